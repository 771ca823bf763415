/*
 * Tracks SFTP transfer progress for the fragment. init stores the expected size and resets the
 * counters, and each count call adds the bytes just moved and recomputes a whole-number percent.
 */
package com.branelor.client.activity.shared;

import com.jcraft.jsch.SftpProgressMonitor;

/**
 * 文件传输过程监听器
 *
 */
public class SftpTransferProgressMonitor implements SftpProgressMonitor {

	/**
	 * 外部类
	 */
	final SharedFragment fragment;
	/** 文件大小 */
	long maxProgress;
	/** 已经传送大小 */
	long progress ;
	/** 百分比 */
	private long percent = -1;

	/**
	 * 自定义构造函数
	 */
	public SftpTransferProgressMonitor(SharedFragment fragment) {
		this.fragment = fragment;
		maxProgress = 0;
		progress = 0;
	}

	/**
	 * 更新过程
	 */
	@Override
	public boolean count(long count){
		
		progress += count;
		// Example: max 2000 and progress 500 give 500*100/2000 = 25. Multiplying before dividing
		// keeps integer division from rounding small fractions to zero.
		percent = progress * 100 / maxProgress;
		
		return true;
	} 

	/**
	 * 传输结束时回调
	 */
	@Override
	public void end() {
	}

	/**
	 * 初始化设值
	 */
	@Override
	public void init(int op, String src, String dest, long max) {
		maxProgress = max;
		progress = 0;
		percent = -1;
	}
}
