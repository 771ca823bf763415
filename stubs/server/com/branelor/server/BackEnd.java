// The replacement of the app's back end for tests and the start: starts the HTTP and SFTP servers
// on 127.0.0.1 over a data folder (stubs/server/README.md) and points the app's settings at them.
package com.branelor.server;

import java.io.File;
import java.io.IOException;

public class BackEnd {
	/** the app's settings (Java system properties) this sets while running */
	public static final String[] PROPERTIES = {"branelor.server", "branelor.sftp.host", "branelor.sftp.port",
			"branelor.sftp.knownhosts", "branelor.invite", "branelor.trialinvite", "branelor.apps"};

	public final Store store = new Store();
	/** the SFTP root, <data>/sftp: uploads land here, albums are read from <order>/ in it */
	public final File root;
	public final HttpBackEnd http;
	public final SftpBackEnd sftp;

	private BackEnd(File dataDir) throws IOException {
		root = new File(dataDir, "sftp");
		root.mkdirs();
		new File(root, ".res").mkdirs();
		store.load(dataDir, root);
		http = new HttpBackEnd(store, root);
		try {
			sftp = new SftpBackEnd(root);
		} catch (IOException e) {
			http.stop();
			throw e;
		}
	}

	/** Loads dataDir, starts both servers and sets the app's settings to them. */
	public static BackEnd start(File dataDir) throws IOException {
		BackEnd b = new BackEnd(dataDir);
		String base = b.http.base();
		System.setProperty("branelor.server", base + "index.php");
		System.setProperty("branelor.sftp.host", "127.0.0.1");
		System.setProperty("branelor.sftp.port", String.valueOf(b.sftp.port));
		System.setProperty("branelor.sftp.knownhosts", b.sftp.knownHosts.getPath());
		System.setProperty("branelor.invite", base + "invitecode.php");
		System.setProperty("branelor.trialinvite", base + "trialinvitecode.php");
		// stands for http://app.example (GET /invitecode.php?id=, /order/album/.res/<name>)
		System.setProperty("branelor.apps", base.substring(0, base.length() - 1));
		return b;
	}

	/** Stops both servers and clears the settings. */
	public void stop() throws IOException {
		for (String p : PROPERTIES)
			System.clearProperty(p);
		http.stop();
		sftp.stop();
	}

	/** Runs the back end alone: BackEnd <data folder>. */
	public static void main(String[] args) throws IOException {
		BackEnd b = start(new File(args.length > 0 ? args[0] : "."));
		System.out.println("HTTP " + System.getProperty("branelor.server") + "  SFTP 127.0.0.1:" + b.sftp.port);
	}
}
