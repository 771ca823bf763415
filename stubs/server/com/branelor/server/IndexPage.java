// The replacement of the app's back end for tests and the start: index.php, one answer per `tag`,
// from what the Store holds. Every reply is a JSON object with "result" "1" (ok) or "0" plus "msg";
// lists are in "data". File names the app uploaded by SFTP are answered as URLs under /files/.
package com.branelor.server;

import com.branelor.server.Store.Account;
import com.branelor.server.Store.Comment;
import com.branelor.server.Store.Item;
import com.branelor.server.Store.Wedding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IndexPage {
	private final Store store;
	/** e.g. http://127.0.0.1:port/files/ */
	private final String files;

	public IndexPage(Store store, String files) {
		this.store = store;
		this.files = files;
	}

	public String answer(Map<String, String> p) {
		synchronized (store) {
			return HttpBackEnd.json(reply(p));
		}
	}

	private Map<String, Object> reply(Map<String, String> p) {
		String tag = String.valueOf(p.get("tag"));
		if (tag.equals("loginEmail")) {
			Account a = store.byEmail(p.get("email"));
			if (a == null)
				return fail("该邮箱未注册");
			if (!a.password.equals(p.get("password")))
				return fail("密码错误");
			return user(a);
		}
		if (tag.equals("loginAcc")) {
			// type 1 = Sina Weibo, 2 = QZone; account = the sign-in service's user id
			String type = str(p, "type"), acc = str(p, "account");
			if (acc.length() == 0 || acc.equals("null"))
				return fail("登录失败");
			Account a = store.byAccount(type, acc);
			if (a == null) {
				a = newAccount();
				a.type = type;
				a.account = acc;
			}
			return user(a);
		}
		if (tag.equals("registerEmail")) {
			String email = str(p, "email");
			if (email.length() == 0 || email.equals("null"))
				return fail("请输入邮箱");
			if (store.byEmail(email) != null)
				return fail("该邮箱已注册");
			Account a = newAccount();
			a.email = email;
			a.password = str(p, "password");
			a.type = "0";
			setPerson(a, p);
			return user(a);
		}
		if (tag.equals("resetPassword")) {
			String email = str(p, "email");
			if (store.byEmail(email) == null)
				return fail("该邮箱未注册");
			// No mail is sent here: the address is only added to store.resets, though the reply
			// says a reset mail went out.
			store.resets.add(email);
			return ok("重置密码的邮件已发送");
		}
		if (tag.equals("updatePersonInfo")) {
			Account a = store.accounts.get(p.get("personId"));
			if (a == null)
				return fail("用户不存在");
			setPerson(a, p);
			return user(a);
		}
		if (tag.equals("getJoinedWeddingList")) {
			Account a = store.accounts.get(p.get("personId"));
			if (a == null)
				return fail("用户不存在");
			List<Object> data = new ArrayList<Object>();
			Wedding own = store.ownWedding(a);
			for (Wedding w : store.joined(a)) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("weddingId", w.id);
				m.put("uuid", w.uuid);
				m.put("weddingName", w.name);
				m.put("date", w.date);
				m.put("weddingLocation", w.location);
				m.put("orderid", w.order.length() == 0 ? "0" : w.order);
				Account owner = store.byEmail(w.owner);
				m.put("ownerPortraitFile", owner == null ? "" : url(owner.portrait));
				m.put("identity", w == own ? "1" : "0");
				data.add(m);
			}
			return list(data);
		}
		if (tag.equals("addWeddingMember")) {
			Account a = store.accounts.get(p.get("personId"));
			if (a == null)
				return fail("用户不存在");
			Wedding w = store.weddingByCode(str(p, "invitationCode"));
			if (w == null)
				return fail("邀请码无效");
			if (!a.weddings.contains(w.id))
				a.weddings.add(w.id);
			Map<String, Object> m = ok(null);
			m.put("weddingId", w.id);
			m.put("uuid", w.uuid);
			m.put("name", w.name);
			m.put("date", w.date);
			m.put("location", w.location);
			m.put("orderid", w.order.length() == 0 ? "0" : w.order);
			return m;
		}
		if (tag.equals("getShareItemList")) {
			// newest first; beforeId "0" = first page, else the items after that id in this order
			String wid = str(p, "weddingId");
			long before = num(p.get("beforeId"));
			int count = (int) num(p.get("itemCount"));
			List<Object> data = new ArrayList<Object>();
			for (int i = store.items.size() - 1; i >= 0 && data.size() < (count > 0 ? count : 20); i--) {
				Item it = store.items.get(i);
				if (it.weddingId.equals(wid) && (before <= 0 || num(it.id) < before))
					data.add(item(it));
			}
			return list(data);
		}
		if (tag.equals("addShareItem")) {
			Account a = store.accounts.get(p.get("senderId"));
			Wedding w = store.weddings.get(p.get("weddingId"));
			if (a == null || w == null)
				return fail(a == null ? "用户不存在" : "婚礼不存在");
			Item it = new Item();
			it.id = store.newId();
			it.weddingId = w.id;
			it.senderId = a.id;
			it.type = str(p, "type");
			it.title = str(p, "title");
			// uploaded before the POST into ./<wedding uuid>/
			it.mediaFile = w.uuid + "/" + str(p, "mediaFile");
			it.date = str(p, "date");
			store.items.add(it);
			return ok("分享成功");
		}
		if (tag.equals("removeShareItem")) {
			Item it = store.item(str(p, "shareItemId"));
			if (it == null)
				return fail("分享不存在");
			if (!it.senderId.equals(p.get("senderId")))
				return fail("只能删除自己的分享");
			store.items.remove(it);
			for (int i = store.comments.size() - 1; i >= 0; i--)
				if (store.comments.get(i).itemId.equals(it.id))
					store.comments.remove(i);
			return ok("删除成功");
		}
		if (tag.equals("getShareItemCommentList")) {
			// oldest first; beforeId "0" = from the start, else the comments after that id
			String iid = str(p, "shareItemId");
			long before = num(p.get("beforeId"));
			int count = (int) num(p.get("itemCount"));
			List<Object> data = new ArrayList<Object>();
			for (Comment c : store.comments) {
				if (data.size() >= (count > 0 ? count : 20))
					break;
				if (c.itemId.equals(iid) && num(c.id) > before) {
					Account s = store.accounts.get(c.senderId);
					Map<String, Object> m = new LinkedHashMap<String, Object>();
					m.put("commentID", c.id);
					m.put("senderId", c.senderId);
					m.put("senderName", s == null ? "" : s.name);
					m.put("senderPortrait", s == null ? "" : url(s.portrait));
					m.put("text", c.text);
					m.put("date", c.date);
					data.add(m);
				}
			}
			return list(data);
		}
		if (tag.equals("addShareItemComment")) {
			Account a = store.accounts.get(p.get("senderId"));
			Item it = store.item(str(p, "shareItemId"));
			if (a == null || it == null)
				return fail(a == null ? "用户不存在" : "分享不存在");
			Comment c = new Comment();
			c.id = store.newId();
			c.itemId = it.id;
			c.senderId = a.id;
			c.text = str(p, "text");
			c.date = str(p, "date");
			store.comments.add(c);
			return ok("评论成功");
		}
		if (tag.equals("addShareroomItemLike") || tag.equals("getShareroomItemLike")) {
			Item it = store.item(str(p, "shareroomItemId"));
			if (it == null)
				return fail("分享不存在");
			if (tag.equals("addShareroomItemLike")) {
				if (store.accounts.get(p.get("personId")) == null)
					return fail("用户不存在");
				if (!it.likes.add(p.get("personId")))
					return fail("已经赞过了");
			}
			Map<String, Object> m = ok(null);
			m.put("itemLikeCount", String.valueOf(it.likes.size()));
			return m;
		}
		return fail("unknown tag: " + tag);
	}

	private Account newAccount() {
		Account a = new Account();
		a.id = store.newId();
		store.accounts.put(a.id, a);
		return a;
	}

	/** registerEmail / updatePersonInfo fields; a missing one is left as it was */
	private static void setPerson(Account a, Map<String, String> p) {
		if (p.containsKey("name"))
			a.name = p.get("name");
		if (p.containsKey("Sex"))
			a.sex = p.get("Sex");
		if (p.containsKey("dateOfBirth"))
			a.birth = p.get("dateOfBirth");
		if (p.containsKey("statusMsg"))
			a.signature = p.get("statusMsg");
		if (p.containsKey("portraitFile"))
			a.portrait = p.get("portraitFile");
	}

	/**
	 * Login/register/update reply (read by welcome/LoginActivity.saveUser and PersonalProfileActivity):
	 * {"result":"1","personid","Name","Sex","dateOfBirth","portraitFile" (URL or ""),"email","statusMsg",
	 * "type","account" (loginAcc), and the wedding the user owns: "invitecode","weddingname",
	 * "weddingdate","location","weddingid","cardTemplateId" (JSON null without one)}.
	 */
	private Map<String, Object> user(Account a) {
		Map<String, Object> m = ok(null);
		m.put("personid", a.id);
		m.put("Name", a.name);
		m.put("Sex", a.sex);
		m.put("dateOfBirth", a.birth);
		m.put("portraitFile", url(a.portrait));
		// a loginAcc account has no email: its account id stands in (as LoginActivity stores it)
		m.put("email", a.email.length() > 0 ? a.email : a.account);
		m.put("statusMsg", a.signature);
		m.put("type", a.type);
		m.put("account", a.account);
		Wedding w = store.ownWedding(a);
		m.put("invitecode", w == null ? null : w.code);
		m.put("weddingname", w == null ? null : w.name);
		m.put("weddingdate", w == null ? null : w.date);
		m.put("location", w == null ? null : w.location);
		m.put("weddingid", w == null ? null : w.id);
		m.put("cardTemplateId", w == null ? null : w.cardTemplateId);
		return m;
	}

	private Map<String, Object> item(Item it) {
		Account s = store.accounts.get(it.senderId);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("shareitemID", it.id);
		m.put("senderId", it.senderId);
		m.put("senderName", s == null ? "" : s.name);
		m.put("senderPortrait", s == null ? "" : url(s.portrait));
		m.put("type", it.type);
		m.put("title", it.title);
		m.put("mediaFile", url(it.mediaFile));
		m.put("date", it.date);
		m.put("itemLikeCount", String.valueOf(it.likes.size()));
		m.put("commentCount", String.valueOf(store.commentCount(it.id)));
		return m;
	}

	private String url(String file) {
		return file == null || file.length() == 0 || file.equals("null") ? "" : file.startsWith("http") ? file : files + file;
	}

	private static String str(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	private static long num(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static Map<String, Object> ok(String msg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("result", "1");
		if (msg != null)
			m.put("msg", msg);
		return m;
	}

	private static Map<String, Object> fail(String msg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("result", "0");
		m.put("msg", msg);
		return m;
	}

	private static Map<String, Object> list(List<Object> data) {
		Map<String, Object> m = ok(null);
		m.put("data", data);
		return m;
	}
}
