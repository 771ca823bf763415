/*
 * Shows the user's stored AR albums in a list and downloads an album's files to local storage. For
 * albums with a folder address, downloadRecord fetches the fr.dat list over HTTP, and
 * downloadFiles then requests every listed file in parallel. For other albums it starts a task
 * queue that FileQueueRunner drains every 10 ms on the main handler. The queue ids open an SFTP
 * session, fetch and read fr.dat, compare each file's remote size with the local copy, confirm the
 * total with the user and download the needed files one by one. Cleanup id 8 then resets all
 * shared state, and destroyed, set in onDestroyView, stops the queue and the callbacks.
 */
package com.branelor.client.activity.arcards;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.branelor.client.R;
import com.branelor.client.arwindow.ARRecordManager;
import com.branelor.client.arwindow.CustomGridViewAdapter;
import com.branelor.client.arwindow.SFtpManager;
import com.branelor.client.base.BaseFragment;
import com.branelor.client.net.HttpResult;
import com.branelor.client.util.AppPaths;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UserPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.tsz.afinal.FinalHttp;

public class ArListFragment extends BaseFragment {

	private View rootView;

	private View topView;

	/**
	 * Static, so it is shared by every instance; onDestroyView sets it back to null.
	 */
	public static ARRecordManager recordManager = null;

	private ListView listView = null;

	CustomGridViewAdapter gridAdapter = null;
	String localDir = "";
	String recordTitle = "";
	/**
	 * Adapter index of the album being downloaded, not counting the list header; -1 means no album
	 * is selected.
	 */
	int selectedIndex = -1;
	boolean trial = false;

	private static int recordTimeMinutes = -1;

	private static int recordTimeSeconds = -1;

	/**
	 * weddingId doubles as the HTTP base: every file url is weddingId followed by the listed name.
	 */
	String weddingId = "0", weddingUUId = "0";

	/**
	 * Names from readFileList; needUpdate is index-aligned with this array and is sized in
	 * fetchFileList.
	 */
	String[] files = null;
	private boolean[] needUpdate = null;
	String currentFile = "";
	/**
	 * In queue mode, downloadedBytes divided by totalSize gives the progress on a 0–1000 scale.
	 */
	long downloadedBytes = 0;

	/**
	 * Next entry of files that ids 6 and 7 consider for download.
	 */
	private int updateIndex = 0;

	/**
	 * Next entry of files whose size ids 3 and 4 check.
	 */
	private int fileIndex = 0;

	/**
	 * Sum of the remote sizes of files that need downloading: files of 40 MB and 10 MB give 50 MB.
	 */
	private long totalSize = 0;

	private int neededCount = 0;

	boolean sessionOpen = false;

	/**
	 * Remote size of currentFile, compared in id 4 with the local file's length; a value of zero
	 * or less counts as unknown.
	 */
	long fileSize = 0;

	boolean hasError = false;

	boolean downloading = false;

	boolean busy = false;

	boolean awaitingResult = false;

	/**
	 * FIFO of Integer task ids: processTaskQueue removes from the head, and new ids are appended
	 * to the tail.
	 */
	@SuppressWarnings("unchecked")
	List taskQueue = new ArrayList();

	Handler handler = new Handler();

	private Runnable queueRunner = new FileQueueRunner(this);

	AlertDialog confirmDialog = null;

	AlertDialog deleteDialog = null;

	int retryCount = 0;

	String errorMessage = "";

	/**
	 * Once true, the queue stops and download callbacks drop their results.
	 */
	boolean destroyed = false;

	SFtpManager sftpManager = new SFtpManager();

	SftpProgressTracker progressListener = new SftpProgressTracker(this);

	/* 组件 */
	private Button addButton;

	/**
	 * 格式化大小
	 */
	private String formatSize(long size) {
		int index = 0;
		float mb = size / (1024f * 1024f);
		// Scales down from MB until the value reaches 0.5 or the unit is bytes, then cuts the text
		// to four characters. For example, 2097152 gives "2.0MB", and 5120 gives 0.0049 MB, which
		// becomes 5.0, so "5.0KB".
		while (mb < 0.5f && index < 2) {
			mb *= 1024f;
			index++;
		}
		String[] units = new String[] { "MB", "KB", "B" };
		String text = String.valueOf(mb);
		if (text.length() > 4) {
			text = text.substring(0, 4);
		}
		text = text + units[index];
		return text;
	}

	private void initTopView() {
		topView = LayoutInflater.from(getActivity()).inflate(
				R.layout.arlist_topview, null);
		addButton = (Button) topView.findViewById(R.id.btnAddAR);
		initList();
	}

	private FinalHttp downloader = new FinalHttp();

	/**
	 * 点击侦听
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
			this);

	/**
	 * Shared resources listed as "../.res/<name>" are fetched from this address and stored once in
	 * resourceDir for all albums.
	 */
	private String remoteResUrl = System.getProperty("branelor.apps", "http://app.example") + "/order/album/.res/";
	private String resourceDir = "";

	/**
	 * 下载文件
	 */
	void downloadRecord(final int position) {
		// Position counts the header view added in initList, so the adapter index is one less: the
		// first album is position 1 and index 0.
		selectedIndex = position - 1;
		recordTitle = gridAdapter.getItemTitle(selectedIndex);
		trial = gridAdapter.getItemIsTrial(selectedIndex);
		weddingId = gridAdapter.getItemWeddingId(selectedIndex);
		weddingUUId = gridAdapter.getItemWeddingUUId(selectedIndex);
		busy = true;
		prepareDirs();
		// An album that came with a wedding holds the wedding's id, not its folder's address: it is
		// fetched by SFTP from the order's folder, as its preview was.
		if (!weddingId.endsWith("/")) {
			taskQueue.add(0);
			handler.post(queueRunner);
			return;
		}
		Log.e("ardebug", "fr  url    " + weddingId + "fr.dat" + "\n   path "
				+ localDir + "fr.dat");
		// fr.dat is saved into the album folder, where ArDownloadCallback reads it back on
		// success.
		downloader.download(weddingId + "fr.dat", localDir + "fr.dat",
				new ArDownloadCallback(this));
	}

	/**
	 * 绑定侦听
	 */
	private void bindListeners() {
		topView.findViewById(R.id.mImageView1).setOnClickListener(
				new OpenAdClickListener(this));
		addButton.setOnClickListener(new OpenAddArClickListener(this));
	}

	int successCount = 0;

	int progress = 0;

	int stepSize = 0;

	/**
	 * Called once per finished file with len, the total file count. Each call adds stepSize, and
	 * the call that reaches len marks the item and the record completed and resets the bar to 0.
	 */
	final void onFileDownloaded(int len) {
		if (destroyed)
			return;
		progress += stepSize;
		gridAdapter.setItemDownloadProgress(selectedIndex, progress);
		successCount++;
		Log.e("ardebug", "onSuccess    " + successCount + "     " + len);
		if (successCount == len) {
			gridAdapter.setItemDownloadCompleted(selectedIndex, true);
			recordManager.setRecordDownloadCompleted(recordTitle, userId);
			busy = false;
			ToastUtils.show(getActivity(), "下载成功");
			gridAdapter.setItemDownloadProgress(selectedIndex, 0);
		}
	}

	/**
	 * 下载文件
	 */
	final void downloadFiles() {
		successCount = 0;
		int len = files.length;
		// Progress runs from 0 to 1000. Eight files give steps of 125, so the bar is full after
		// the eighth; seven files give 142 and end at 994 because of integer division.
		stepSize = 1000 / len;
		progress = 0;
		for (int i = 0; i < len; i++) {
			try {
				String s = files[i], url, path;
				// For example, "../.res/a.png" splits into "..", ".res" and "a.png", so the name
				// is the third piece and is fetched from remoteResUrl into resourceDir.
				if (s.contains("../.res/")) {
					String resName = s.split("/")[2];
					url = remoteResUrl + resName;
					path = resourceDir + resName;
					// isInsideDir rejects names that resolve outside the target folder; the
					// exception is caught below, and only that file is skipped.
					if (!isInsideDir(resourceDir, path)) {
						throw new IOException("Invalid file name: " + s);
					}
				} else {
					url = weddingId + s;
					path = localDir + s;
					if (!isInsideDir(localDir, path)) {
						throw new IOException("Invalid file name: " + s);
					}
				}

				Log.e("ardebug", "  url    " + weddingId + s);
				FinalHttp http = new FinalHttp();
				// XML files are fetched as text and saved by the text callbacks, with BraneLor.xml
				// and Scene.xml using different handlers; every other file is streamed straight to
				// path.
				if (s.contains("xml")) {
					if (s.contains("BraneLor.xml")) {
						http.get(url, new TextSaveCallback(this, path, len));
					} else if (s.contains("Scene.xml")) {
						http.get(url, new TextSaveRetryCallback(this, path, len));
					}
				} else {
					http.download(url, path, new FileDownloadCallback(this, len));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示下载确认对话框
	 */
	final void showConfirmDialog(final int position) {
		// The dialog is rebuilt on each call, and its positive button hands the list position to
		// DownloadConfirmListener.
		confirmDialog = new AlertDialog.Builder(getActivity()).create();
		String yes = getActivity().getString(R.string.button_yes);
		String no = getActivity().getString(R.string.button_no);
		confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, yes,
				new DownloadConfirmListener(this, position));
		confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, no,
				new DismissClickListener(this));
		confirmDialog.setTitle("确定下载该AR记录？");
		confirmDialog.show();
	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		userId = UserPrefs.loadUser(getActivity()).getUserId();
		recordManager = ARRecordManager.getInstance(getActivity());
		gridAdapter = recordManager.getGridViewAdapter();
		listView = (ListView) rootView.findViewById(R.id.gvStoredARRecord);
		// The top view is a non-selectable header, which shifts every item's list position by one.
		listView.addHeaderView(topView, null, false);
		listView.setAdapter(gridAdapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		// Fills the shared adapter with the records stored for this user.
		recordManager.reloadGridViewList(userId);
	}

	String userId;

	private void initDialogs() {
		deleteDialog = new AlertDialog.Builder(getActivity()).create();
		String yes = getActivity().getString(R.string.button_yes);
		String no = getActivity().getString(R.string.button_no);
		deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, yes,
				new DeleteRecordClickListener(this));
		deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, no,
				new NoOpClickListener(this));
	}

	private Runnable openSessionRunnable = new OpenSessionTask(this);

	private Runnable closeSessionRunnable = new CloseSessionTask(this);

	/**
	 * 长按侦听
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(
			this);

	private Runnable downloadRunnable = new DownloadFileTask(this);

	private Runnable fileSizeRunnable = new FetchFileSizeTask(this);

	/**
	 * 处理任务队列
	 */
	final boolean processTaskQueue() {
		// Runs at most one task per call and then refreshes the progress; the return value tells
		// FileQueueRunner whether to post itself again.
		if (!destroyed) {
			if (taskQueue.size() > 0) {
				int tid = (Integer) taskQueue.remove(0);
				switch (tid) {

				// Opening the session, downloads and size checks run on new threads, off the
				// handler's thread.
				case 0:
					new Thread(openSessionRunnable).start();
					break;
				case 1:
					gridAdapter.setItemPBCheckSizeVisible(selectedIndex, true);
					currentFile = "fr.dat";
					new Thread(downloadRunnable).start();
					break;
				case 2:
					fetchFileList();
					break;
				case 3:
					currentFile = files[fileIndex];
					new Thread(fileSizeRunnable).start();
					break;
				// Cleanup closes any open session, reports a pending error and sets the item back
				// to restartable, then resets every per-download field. Returning false stops
				// FileQueueRunner, which downloadRecord posts again for the next album.
				case 8:
					if (sessionOpen) {
						new Thread(closeSessionRunnable).start();
					}
					if (hasError) {
						ToastUtils.show(getActivity(), errorMessage);
						if (selectedIndex >= 0) {
							gridAdapter.setItemDownloadRestart(selectedIndex);
						}
						hasError = false;
					}
					if (selectedIndex >= 0) {
						gridAdapter.setItemPBCheckSizeVisible(selectedIndex,
								false);
					}
					updateIndex = 0;
					fileIndex = 0;
					files = null;
					selectedIndex = -1;
					downloadedBytes = 0;
					totalSize = 0;
					neededCount = 0;
					retryCount = 0;
					taskQueue.clear();
					downloading = false;
					busy = false;
					return false;
				case 4:
					// Compares the local copy with the remote size: an equal length keeps it, a
					// different length deletes it, and a missing file counts as needed.
					File file = new File(localDir + files[fileIndex]);
					// Shared resources ("../.res/<n>") land in resourceDir, as in downloadFiles.
					if (!isInsideDir(files[fileIndex].contains("../.res/") ? resourceDir : localDir, file.getPath())) {
						errorMessage = getActivity().getString(
								R.string.download_error_failed);
						hasError = true;
						taskQueue.add(8);
						return true;
					}
					if (file.exists()) {
						if (file.length() == fileSize) {
							needUpdate[fileIndex] = false;
						} else {
							file.delete();
							needUpdate[fileIndex] = true;
						}
					} else {
						needUpdate[fileIndex] = true;
					}
					if (needUpdate[fileIndex]) {
						// A needed file with no known size sets an error and queues cleanup, yet
						// this call still advances fileIndex and may queue id 3 behind it; cleanup
						// then clears the queue.
						if (fileSize > 0) {
							totalSize += fileSize;
						} else {
							errorMessage = "Failed to get file size of "
									+ files[fileIndex];
							hasError = true;
							taskQueue.add(8);
						}
						neededCount++;
					}
					fileIndex++;
					// After the last file, an album with nothing needed is marked complete at
					// once. Otherwise free external storage must exceed totalSize before the user
					// is asked: 100 MB free against 120 MB needed stops with an error.
					if (fileIndex >= files.length) {
						if (neededCount == 0) {
							gridAdapter.setItemDownloadCompleted(selectedIndex,
									true);
							recordManager.setRecordDownloadCompleted(
									recordTitle, userId);
							taskQueue.add(8);
							return true;
						}
						try {
							StatFs statFs = new StatFs(Environment
									.getExternalStorageDirectory().getPath());
							long blockSize = statFs.getBlockSize();
							long blocks = statFs.getAvailableBlocks();
							long size = blocks * blockSize;
							if (size <= totalSize) {
								errorMessage = "Not enough storage space for update. Avialble size: "
										+ formatSize(size)
										+ " , Required size: "
										+ formatSize(totalSize);
								hasError = true;
								taskQueue.add(8);
								return true;
							}
						} catch (Exception ex) {
							errorMessage = "Failed to get available storage size.";
							hasError = true;
							taskQueue.add(8);
							return true;
						}

						gridAdapter.setItemPBCheckSizeVisible(selectedIndex,
								false);
						String msg = getActivity()
								.getString(
										R.string.download_downloadnotice_downloadsize)
								+ formatSize(totalSize)
								+ getActivity()
										.getString(
												R.string.download_downloadnotice_proceed);
						// confirmDialog from showConfirmDialog is reused with the size as its
						// title, and the queue stays empty, so FileQueueRunner keeps polling idly.
						confirmDialog.setTitle(msg);
						confirmDialog.show();

					} else {
						taskQueue.add(3);
					}
					break;
				// Downloads the next file flagged in needUpdate; when none remain, the album is
				// marked complete and cleanup is queued.
				case 6:
					if (hasNeededFile()) {
						currentFile = files[updateIndex];
						new Thread(downloadRunnable).start();
					} else {
						downloading = false;
						gridAdapter.setItemDownloadProgress(selectedIndex, 0);
						gridAdapter.setItemDownloadCompleted(selectedIndex,
								true);
						recordManager.setRecordDownloadCompleted(recordTitle,
								userId);
						taskQueue.add(8);
					}
					break;
				// Moves past the file just handled and resets the retry count for the next one.
				case 7:
					updateIndex++;
					retryCount = 0;
					taskQueue.add(6);
					break;
				}
			}
			// While downloading, progress is downloadedBytes per mille of totalSize: 25 MB of 100
			// MB gives 250.
			if (downloading)
				gridAdapter.setItemDownloadProgress(selectedIndex, (int) (1000
						* downloadedBytes / totalSize));
		}
		return !destroyed;
	}

	/**
	 * 获取文件列表
	 */
	private void fetchFileList() {
		try {
			// readFileList returns null on read errors, so files.length throws and control reaches
			// the error branch.
			files = readFileList(localDir + "fr.dat");
			needUpdate = new boolean[files.length];
			taskQueue.add(3);
		} catch (Exception ex) {
			errorMessage = getActivity().getString(
					R.string.download_error_failed);
			hasError = true;
			taskQueue.add(8);
		}
	}

	/**
	 * 是否还有需要更新的文件
	 */
	private boolean hasNeededFile() {
		// Skips entries that need no update, leaving updateIndex on the next needed one or at
		// files.length.
		while (updateIndex < files.length) {
			if (needUpdate[updateIndex]) {
				return true;
			}
			updateIndex++;
		}
		return false;
	}

	/**
	 * 重试下载
	 */
	final void retryDownload() {
		// Allows 11 retries per file. retryCount climbs from 0 to 11, and the twelfth call, made
		// with retryCount 11, reports failure and queues cleanup.
		if (retryCount > 10) {
			errorMessage = getActivity().getString(
					R.string.download_error_failed);
			hasError = true;
			taskQueue.add(8);
		} else {
			retryCount++;
			taskQueue.add(6);
		}
	}

	/**
	 * 判断路径是否位于指定文件夹内
	 */
	private static boolean isInsideDir(String dir, String path) {
		try {
			// Canonical paths resolve "..", "." and symbolic links. The trailing separator stops
			// "/a/bc" from matching the folder "/a/b", and any I/O error counts as outside.
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 准备文件夹
	 */
	private void prepareDirs() {
		// Trial albums get a "t_" prefix, so a trial copy and a full copy of the same title keep
		// separate folders.
		localDir = AppPaths.getAppPath(getActivity());
		if (trial) {
			localDir += "t_";
		}
		localDir += recordTitle + "/";
		// The resource folder is shared by all albums, unlike localDir.
		resourceDir = AppPaths.getAppPath(getActivity()) + "res/";
		File dir = new File(localDir);
		if (!dir.exists())
			dir.mkdirs();
		File resDir = new File(resourceDir);
		if (!resDir.exists()) {
			resDir.mkdirs();
		}
	}

	@Override
	public void OnHttpTaskSuccess(HttpResult r) {

	}

	/**
	 * 读取文件列表，返回需要从远端下载的文件名
	 */
	public String[] readFileList(String fileName) {
		String[] fileNames = null;
		try {
			FileInputStream fis = new FileInputStream(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			// Each line containing "File=" contributes the text between its first "=" and first
			// comma: "File=a.png,Size=9" gives "a.png".
			String line = br.readLine();
			Vector fileList = new Vector();
			while (line != null) {
				if (line.contains("File=")) {
					String name = line.split(",")[0].split("=")[1];
					fileList.add(name);

				}
				line = br.readLine();
			}
			// Four fixed names always lead the list, so files[0] is Scene.xml, and a list with two
			// entries yields six names.
			fileNames = new String[fileList.size() + 4];
			fileNames[0] = "Scene.xml";
			fileNames[1] = "BraneLor.xml";
			fileNames[2] = "BraneLor.dat";
			fileNames[3] = "tn.dat";
			for (int i = 0; i < fileList.size(); i++) {
				fileNames[i + 4] = (String) fileList.get(i);
			}
			br.close();
			fis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return fileNames;
	}

	/**
	 * 界面返回的数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with data stores the returned record time, and missing extras become
		// -1.
		if (requestCode == 1 && data != null) {
			System.gc();
			recordTimeMinutes = data.getIntExtra("rTimeM", -1);
			recordTimeSeconds = data.getIntExtra("rTimeS", -1);
			awaitingResult = false;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.a_ar_fragment, null);
		initTopView();
		bindListeners();
		initDialogs();
		busy = false;
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// destroyed makes processTaskQueue return false and the download callbacks drop later
		// results; an open session is closed on its own thread.
		destroyed = true;
		listView = null;
		gridAdapter = null;
		recordManager = null;
		if (sessionOpen) {
			new Thread(closeSessionRunnable).start();
		}
	}

}
