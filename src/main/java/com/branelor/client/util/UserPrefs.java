/*
 * Persists the logged-in user's RecordInfo as encrypted strings in the private "userfilename"
 * preferences and reads it back, with helpers to replace, clear or expire it and to test login
 * state. saveUser and loadUser must agree on every key, and each value passes through PrefCipher
 * on the way in and out. isLoggedIn and clearExpiredLogin rebuild the user through loadUser on
 * each call.
 */
package com.branelor.client.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.branelor.client.bean.RecordInfo;
import crypto.prefs.cipher.PrefCipher;

import java.util.Map;

public class UserPrefs {
	
	/**
	 * Makes sure PrefCipher is given a string in every call from saveUser; a null field is stored
	 * as an encrypted empty string.
	 */
	private static String nullToEmpty(String src) {
		return src == null ? "" : src;
	}

	public static void clearExpiredLogin(Context context) {
		RecordInfo user = loadUser(context);
		if(user != null) {
			// 距上次登录的时间超过阈值时清除用户信息
			if(DateUtils2.getCurrentTimeMillis() - user.getTimestamp() > 901177344L) {
				clearUser(context);
			}
		}
	}
	
	public static void saveUser(Context context, RecordInfo user) {
		try{
			// Some key names differ from the RecordInfo getters; for example, getPortrait goes to
			// "photoPath". loadUser must read each key back into the same setter.
			// Every value is stored encrypted, and numeric fields become strings via + "", so they
			// are never null.
			SharedPreferences.Editor edt = getUserEditor(context);
			edt.putString("personId", PrefCipher.encrypt(nullToEmpty(user.getPersonId())));
			edt.putString("email", PrefCipher.encrypt(nullToEmpty(user.getEmail())));
			edt.putString("password", PrefCipher.encrypt(nullToEmpty(user.getPassword())));
			edt.putString("type", PrefCipher.encrypt(nullToEmpty(user.getType() + "")));
			edt.putString("name", PrefCipher.encrypt(nullToEmpty(user.getName())));
			edt.putString("sex", PrefCipher.encrypt(nullToEmpty(user.getSex() + "")));
			edt.putString("birthDate", PrefCipher.encrypt(nullToEmpty(user.getBirthDate())));
			edt.putString("photoPath", PrefCipher.encrypt(nullToEmpty(user.getPortrait())));
			edt.putString("introduction", PrefCipher.encrypt(nullToEmpty(user.getIntroduction())));
			edt.putString("statusMsg", PrefCipher.encrypt(nullToEmpty(user.getStatusMsg())));
			edt.putString("invitecode", PrefCipher.encrypt(nullToEmpty(user.getInviteCode())));
			edt.putString("weddingname", PrefCipher.encrypt(nullToEmpty(user.getWeddingName())));
			edt.putString("weddingdate", PrefCipher.encrypt(nullToEmpty(user.getWeddingDate())));
			edt.putString("location", PrefCipher.encrypt(nullToEmpty(user.getWeddingLocation())));
			edt.putString("weddingid", PrefCipher.encrypt(nullToEmpty(user.getWeddingId())));
			edt.putString("cardTemplateId", PrefCipher.encrypt(nullToEmpty(user.getCardTemplateId())));
			edt.putString("isWeddinManber", PrefCipher.encrypt(nullToEmpty(user.getWeddingMember())));
			edt.putString("lastLoginTime", PrefCipher.encrypt(nullToEmpty(user.getTimestamp() + "")));
			// commit runs only after every put succeeds, so an exception before it leaves the
			// stored record unchanged, and the catch keeps that exception from reaching the
			// caller.
			edt.commit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Checks a raw map, not the saved record: any of the six wedding keys holding the literal
	 * string "null" gives false. A missing key yields a Java null, which does not equal "null", so
	 * it counts as present; a map with only invitecode set to "abc" returns true. A null map
	 * throws inside the try and gives false.
	 */
	public static boolean hasWeddingInfo(Map user) {
		try {
			if ("null".equals(user.get("invitecode"))
					|| "null".equals(user.get("weddingname"))
					|| "null".equals(user.get("weddingdate"))
					|| "null".equals(user.get("location"))
					|| "null".equals(user.get("weddingid"))
					|| "null".equals(user.get("cardTemplateId")))
				return false;
			else
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void replaceUser(Context context, RecordInfo user) {
		try{
			SharedPreferences.Editor edt = getUserEditor(context);
			// The clear is committed on its own before saving, so keys saveUser does not write are
			// dropped; if saveUser then fails, it swallows the error and the file stays empty.
			edt.clear().commit();
			saveUser(context, user);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static boolean isLoggedIn(Context context) {
		boolean result = false;
		try{
			RecordInfo user = loadUser(context);
			// Logged in means a loaded user with non-empty email and password fields, held in
			// getEmail and getPassword.
			if(user != null && StringUtil.isNotEmpty(user.getEmail()) && StringUtil.isNotEmpty(user.getPassword()))
				result = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Missing keys default to "" before decrypting, except isWeddinManber and lastLoginTime, which
	 * default to "0".
	 */
	public static RecordInfo loadUser(Context context) {
		RecordInfo user = null;
		try{
			SharedPreferences perf = getUserPrefs(context);
			// The object exists before any read, so a RuntimeException partway through returns a
			// partly filled user rather than null.
			user = new RecordInfo();
			user.setPersonId(PrefCipher.decrypt(perf.getString("personId", "")));
			user.setEmail(PrefCipher.decrypt(perf.getString("email", "")));
			user.setPassword(PrefCipher.decrypt(perf.getString("password", "")));
			// Numeric fields come back through StringUtil.toInt and toLong, the reverse of the +
			// "" conversion in saveUser.
			user.setType(StringUtil.toInt(PrefCipher.decrypt(perf.getString("type", ""))));
			user.setName(PrefCipher.decrypt(perf.getString("name", "")));
			user.setSex(StringUtil.toInt(PrefCipher.decrypt(perf.getString("sex", ""))));
			user.setBirthDate(PrefCipher.decrypt(perf.getString("birthDate", "")));
			user.setPortrait(PrefCipher.decrypt(perf.getString("photoPath", "")));
			user.setIntroduction(PrefCipher.decrypt(perf.getString("introduction", "")));
			user.setStatusMsg(PrefCipher.decrypt(perf.getString("statusMsg", "")));
			user.setInviteCode(PrefCipher.decrypt(perf.getString("invitecode", "")));
			user.setWeddingName(PrefCipher.decrypt(perf.getString("weddingname", "")));
			user.setWeddingDate(PrefCipher.decrypt(perf.getString("weddingdate", "")));
			user.setWeddingLocation(PrefCipher.decrypt(perf.getString("location", "")));
			user.setWeddingId(PrefCipher.decrypt(perf.getString("weddingid", "")));
			user.setCardTemplateId(PrefCipher.decrypt(perf.getString("cardTemplateId", "")));
			user.setWeddingMember(PrefCipher.decrypt(perf.getString("isWeddinManber", "0")));
			user.setTimestamp(StringUtil.toLong(PrefCipher.decrypt(perf.getString("lastLoginTime", "0"))));
		}catch(java.lang.RuntimeException e){
			e.printStackTrace();
		}
		return user;
	}

	public static void clearUser(Context context) {
		try{
			SharedPreferences.Editor edt = getUserEditor(context);
			// Removes every key in the user file, not only the fields saveUser writes.
			edt.clear().commit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private static SharedPreferences getUserPrefs(Context context) {
		return context.getSharedPreferences("userfilename", Context.MODE_PRIVATE);
	}
	
	private static SharedPreferences.Editor getUserEditor(Context context){
		return getUserPrefs(context).edit();
	}
}
