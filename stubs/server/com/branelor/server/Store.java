// The replacement of the app's back end for tests and the start: what the server stores (in memory),
// seeded from the data folder (format in stubs/server/README.md). Tests read the public fields.
package com.branelor.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class Store {

	public static class Account {
		public String id, email = "", password = "", type = "", account = "";
		public String name = "", sex = "0", birth = "", portrait = "", signature = "";
		/** ids of the weddings joined with an invitation code */
		public final List<String> weddings = new ArrayList<String>();
	}

	public static class Wedding {
		public String id, name = "", date = "", location = "", uuid = "", code = "", order = "", owner = "", cardTemplateId = "0";
	}

	public static class Order {
		public String id, code = "", title = "", date = "";
		public boolean trial;
	}

	public static class Item {
		public String id, weddingId, senderId, type, title, mediaFile, date;
		public final Set<String> likes = new HashSet<String>();
	}

	public static class Comment {
		public String id, itemId, senderId, text, date;
	}

	/** by id */
	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	public final Map<String, Wedding> weddings = new LinkedHashMap<String, Wedding>();
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/** in the order they were added (ids grow) */
	public final List<Item> items = new ArrayList<Item>();
	public final List<Comment> comments = new ArrayList<Comment>();
	/** emails a password reset was asked for */
	public final List<String> resets = new ArrayList<String>();
	private long nextId = 1;

	synchronized String newId() {
		return String.valueOf(nextId++);
	}

	/** Loads weddings.properties, orders.properties and accounts.properties from dir, where present. */
	public synchronized void load(File dir, File sftpRoot) throws IOException {
		for (Map.Entry<String, Map<String, String>> e : blocks(new File(dir, "orders.properties")).entrySet()) {
			Map<String, String> m = e.getValue();
			Order o = new Order();
			o.id = e.getKey();
			o.code = get(m, "code", o.code);
			o.title = get(m, "title", o.title);
			o.date = get(m, "date", o.date);
			o.trial = Boolean.parseBoolean(get(m, "trial", "false"));
			orders.put(o.id, o);
			new File(sftpRoot, o.id).mkdirs();
		}
		for (Map.Entry<String, Map<String, String>> e : blocks(new File(dir, "weddings.properties")).entrySet()) {
			Map<String, String> m = e.getValue();
			Wedding w = new Wedding();
			w.id = e.getKey();
			w.name = get(m, "name", w.name);
			w.date = get(m, "date", w.date);
			w.location = get(m, "location", w.location);
			w.uuid = get(m, "uuid", w.id);
			w.code = get(m, "code", w.code);
			w.order = get(m, "order", w.order);
			w.owner = get(m, "owner", w.owner);
			w.cardTemplateId = get(m, "cardTemplateId", w.cardTemplateId);
			weddings.put(w.id, w);
			// the app uploads shared pictures with "cd ./<uuid>"
			new File(sftpRoot, w.uuid).mkdirs();
		}
		for (Map.Entry<String, Map<String, String>> e : blocks(new File(dir, "accounts.properties")).entrySet()) {
			Map<String, String> m = e.getValue();
			Account a = new Account();
			a.id = newId();
			a.email = e.getKey();
			a.password = get(m, "password", a.password);
			a.name = get(m, "name", a.name);
			a.sex = get(m, "sex", a.sex);
			a.birth = get(m, "birth", a.birth);
			a.portrait = get(m, "portrait", a.portrait);
			a.signature = get(m, "signature", a.signature);
			for (String w : get(m, "weddings", "").split(","))
				if (w.trim().length() > 0)
					a.weddings.add(w.trim());
			accounts.put(a.id, a);
		}
	}

	private static String get(Map<String, String> m, String key, String def) {
		String v = m.get(key);
		return v == null ? def : v.trim();
	}

	/** "<id>.<field>=value" lines (UTF-8) grouped by id; the field is after the last dot. */
	private static Map<String, Map<String, String>> blocks(File f) throws IOException {
		Map<String, Map<String, String>> res = new LinkedHashMap<String, Map<String, String>>();
		if (!f.isFile())
			return res;
		Properties p = new Properties();
		Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8");
		try {
			p.load(r);
		} finally {
			r.close();
		}
		List<String> keys = new ArrayList<String>(p.stringPropertyNames());
		java.util.Collections.sort(keys);
		for (String k : keys) {
			int dot = k.lastIndexOf('.');
			if (dot <= 0)
				continue;
			String id = k.substring(0, dot);
			if (!res.containsKey(id))
				res.put(id, new LinkedHashMap<String, String>());
			res.get(id).put(k.substring(dot + 1), p.getProperty(k));
		}
		return res;
	}

	public synchronized Account byEmail(String email) {
		for (Account a : accounts.values())
			if (a.email.length() > 0 && a.email.equalsIgnoreCase(email))
				return a;
		return null;
	}

	public synchronized Account byAccount(String type, String account) {
		for (Account a : accounts.values())
			if (a.account.length() > 0 && a.account.equals(account) && a.type.equals(type))
				return a;
		return null;
	}

	public synchronized Wedding weddingByCode(String code) {
		for (Wedding w : weddings.values())
			if (w.code.length() > 0 && w.code.equals(code))
				return w;
		return null;
	}

	/** The order of an album invitation code, or of the wedding whose invitation code it is. */
	public synchronized Order orderByCode(String code) {
		for (Order o : orders.values())
			if (o.code.length() > 0 && o.code.equals(code))
				return o;
		Wedding w = weddingByCode(code);
		return w == null ? null : orders.get(w.order);
	}

	/** The wedding the account owns (weddings.properties "owner" = its email), or null. */
	public synchronized Wedding ownWedding(Account a) {
		for (Wedding w : weddings.values())
			if (a.email.length() > 0 && w.owner.equalsIgnoreCase(a.email))
				return w;
		return null;
	}

	/** Owned wedding first, then the joined ones in the order they were joined. */
	public synchronized List<Wedding> joined(Account a) {
		List<Wedding> res = new ArrayList<Wedding>();
		Wedding own = ownWedding(a);
		if (own != null)
			res.add(own);
		for (String id : a.weddings)
			if (weddings.containsKey(id) && !res.contains(weddings.get(id)))
				res.add(weddings.get(id));
		return res;
	}

	public synchronized Item item(String id) {
		for (Item i : items)
			if (i.id.equals(id))
				return i;
		return null;
	}

	public synchronized int commentCount(String itemId) {
		int n = 0;
		for (Comment c : comments)
			if (c.itemId.equals(itemId))
				n++;
		return n;
	}
}
