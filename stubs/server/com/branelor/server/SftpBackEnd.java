// The replacement of the app's back end for tests and the start: the SFTP server (Apache MINA SSHD)
// on 127.0.0.1. Every account sees the same root folder: uploads land there (register/profile photos
// in the root, shared pictures/videos in ./<wedding uuid>/), album files are in ./<order>/.
package com.branelor.server;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.password.PasswordAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SftpBackEnd {
	private final SshServer sshd = SshServer.setUpDefaultServer();
	private final Set<String> accounts = Collections.synchronizedSet(new HashSet<String>());
	private final Path keyDir;
	public final int port;
	/** an OpenSSH known_hosts file listing this server's host key, for the app's branelor.sftp.knownhosts */
	public final File knownHosts;

	public SftpBackEnd(File root) throws IOException {
		// the accounts the app's code logs in with (SFtpManager's default and its callers')
		addAccount("<USERNAME>", "<PASSWORD>");
		addAccount("vipuser", "YOUR_UPLOAD_PASSWORD");
		addAccount("albumuser", "YOUR_ALBUM_PASSWORD");
		addAccount("albumuser", "ALBUM_PASSWORD");
		addAccount("trialalbumuser", "TRIAL_ALBUM_PASSWORD");
		keyDir = Files.createTempDirectory("branelor-sftp");
		sshd.setHost("127.0.0.1");
		sshd.setPort(0);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(keyDir.resolve("hostkey.ser")));
		sshd.setPasswordAuthenticator(new PasswordAuthenticator() {
			@Override
			public boolean authenticate(String user, String password, ServerSession session) {
				return accepts(user, password);
			}
		});
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.getCanonicalFile().toPath()));
		sshd.start();
		port = sshd.getPort();
		knownHosts = keyDir.resolve("known_hosts").toFile();
		StringBuilder hosts = new StringBuilder();
		try {
			for (KeyPair key : sshd.getKeyPairProvider().loadKeys(null))
				hosts.append("[127.0.0.1]:" + port + " " + PublicKeyEntry.toString(key.getPublic()) + "\n");
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		Files.write(knownHosts.toPath(), hosts.toString().getBytes("UTF-8"));
	}

	/** Lets user log in with password (added to the defaults; may be called while running). */
	public void addAccount(String user, String password) {
		accounts.add(user + "\n" + password);
	}

	public boolean accepts(String user, String password) {
		return accounts.contains(user + "\n" + password);
	}

	public void stop() throws IOException {
		sshd.stop(true);
		for (File f : keyDir.toFile().listFiles())
			f.delete();
		keyDir.toFile().delete();
	}
}
