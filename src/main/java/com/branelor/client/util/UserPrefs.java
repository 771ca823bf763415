package com.branelor.client.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.branelor.client.bean.RecordInfo;
import crypto.prefs.cipher.PrefCipher;

import java.util.Map;

public class UserPrefs {
	
	private static String nullToEmpty(String src) {
		// Keeps encrypt from receiving null for missing text fields.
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
			// Key names do not match the RecordInfo getters; for example, getValue goes to "email"
			// and getLabel to "password". loadUser must read each key back into the same setter.
			// Every value is stored encrypted, and numeric fields become strings via + "", so they
			// are never null.
			SharedPreferences.Editor edt = getUserEditor(context);
			edt.putString("personId", PrefCipher.encrypt(nullToEmpty(user.getKey())));
			edt.putString("email", PrefCipher.encrypt(nullToEmpty(user.getValue())));
			edt.putString("password", PrefCipher.encrypt(nullToEmpty(user.getLabel())));
			edt.putString("type", PrefCipher.encrypt(nullToEmpty(user.getType() + "")));
			edt.putString("name", PrefCipher.encrypt(nullToEmpty(user.getIcon())));
			edt.putString("sex", PrefCipher.encrypt(nullToEmpty(user.getStatus() + "")));
			edt.putString("birthDate", PrefCipher.encrypt(nullToEmpty(user.getDesc())));
			edt.putString("photoPath", PrefCipher.encrypt(nullToEmpty(user.getImage())));
			edt.putString("introduction", PrefCipher.encrypt(nullToEmpty(user.getExtra())));
			edt.putString("statusMsg", PrefCipher.encrypt(nullToEmpty(user.getTitle())));
			edt.putString("invitecode", PrefCipher.encrypt(nullToEmpty(user.getSubtitle())));
			edt.putString("weddingname", PrefCipher.encrypt(nullToEmpty(user.getAuthor())));
			edt.putString("weddingdate", PrefCipher.encrypt(nullToEmpty(user.getDate())));
			edt.putString("location", PrefCipher.encrypt(nullToEmpty(user.getSource())));
			edt.putString("weddingid", PrefCipher.encrypt(nullToEmpty(user.getTag())));
			edt.putString("cardTemplateId", PrefCipher.encrypt(nullToEmpty(user.getLink())));
			edt.putString("isWeddinManber", PrefCipher.encrypt(nullToEmpty(user.getVersion())));
			edt.putString("lastLoginTime", PrefCipher.encrypt(nullToEmpty(user.getTimestamp() + "")));
			edt.commit();
		}catch(Exception e){
			// A failure before commit leaves nothing written.
			e.printStackTrace();
		}
	}

	public static boolean hasWeddingInfo(Map user) {
		try {
			// Compares against the text "null", not a null value, so a missing key returns null
			// and counts as present. A null map throws, is caught, and gives false.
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
			// Clearing first removes any key that saveUser does not overwrite. The clear is
			// committed on its own, so a failure inside saveUser leaves the store empty.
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
			// getValue and getLabel.
			if(user != null && StringUtil.isNotEmpty(user.getValue()) && StringUtil.isNotEmpty(user.getLabel()))
				result = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public static RecordInfo loadUser(Context context) {
		// Never null unless opening the preferences throws. A RuntimeException during decryption
		// returns the partly filled record.
		RecordInfo user = null;
		try{
			SharedPreferences perf = getUserPrefs(context);
			user = new RecordInfo();
			user.setKey(PrefCipher.decrypt(perf.getString("personId", "")));
			user.setValue(PrefCipher.decrypt(perf.getString("email", "")));
			user.setLabel(PrefCipher.decrypt(perf.getString("password", "")));
			user.setType(StringUtil.toInt(PrefCipher.decrypt(perf.getString("type", ""))));
			user.setIcon(PrefCipher.decrypt(perf.getString("name", "")));
			user.setStatus(StringUtil.toInt(PrefCipher.decrypt(perf.getString("sex", ""))));
			user.setDesc(PrefCipher.decrypt(perf.getString("birthDate", "")));
			user.setImage(PrefCipher.decrypt(perf.getString("photoPath", "")));
			user.setExtra(PrefCipher.decrypt(perf.getString("introduction", "")));
			user.setTitle(PrefCipher.decrypt(perf.getString("statusMsg", "")));
			user.setSubtitle(PrefCipher.decrypt(perf.getString("invitecode", "")));
			user.setAuthor(PrefCipher.decrypt(perf.getString("weddingname", "")));
			user.setDate(PrefCipher.decrypt(perf.getString("weddingdate", "")));
			user.setSource(PrefCipher.decrypt(perf.getString("location", "")));
			user.setTag(PrefCipher.decrypt(perf.getString("weddingid", "")));
			user.setLink(PrefCipher.decrypt(perf.getString("cardTemplateId", "")));
			// Missing keys read as "", except this one and lastLoginTime, which default to "0"
			// before decryption.
			user.setVersion(PrefCipher.decrypt(perf.getString("isWeddinManber", "0")));
			user.setTimestamp(StringUtil.toLong(PrefCipher.decrypt(perf.getString("lastLoginTime", "0"))));
		}catch(java.lang.RuntimeException e){
			e.printStackTrace();
		}
		return user;
	}

	public static void clearUser(Context context) {
		try{
			SharedPreferences.Editor edt = getUserEditor(context);
			edt.clear().commit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private static SharedPreferences getUserPrefs(Context context) {
		// All user fields share this one file, so clearUser and replaceUser wipe every one of
		// them.
		return context.getSharedPreferences("userfilename", Context.MODE_PRIVATE);
	}
	
	private static SharedPreferences.Editor getUserEditor(Context context){
		return getUserPrefs(context).edit();
	}
}
