/*
 * Reports memory figures in kilobytes: available memory comes from ActivityManager and total
 * memory is parsed from the kernel's /proc/meminfo, so the two values can be divided directly.
 */
package org.landelio.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 关于内存获取
 *
 */
public class MemeryInfo {
	
	/**
	 * 获取系统剩余内存*
	 * @return
	 */
	public static long getmem_UNUSED(Context mContext) {
		ActivityManager am = (ActivityManager) mContext.getSystemService( Context.ACTIVITY_SERVICE );
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo( mi );
		
		// availMem is in bytes, and dividing by 1024 gives KiB to match the total read from
		// /proc/meminfo.
		return mi.availMem / 1024; //系统剩余内存*
	}
	
	/**
	 * 获取系统总内存*
	 * @return	系统总内存, kb
	 */
	public static long getmem_TOLAL() {
		// /proc/meminfo 读出的内核信息进行解析
		String path = "/proc/meminfo";
		String content = null;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(path), 8);
			String line;
			// Only the first line is read; in /proc/meminfo that line is MemTotal, for example
			// "MemTotal:  2000000 kB".
			if ((line = br.readLine()) != null) {
				content = line;
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e){
					e.printStackTrace();
				}
			}
		}
		

		// beginIndex
		int begin = content.indexOf(':');
		// endIndex
		int end = content.indexOf('k');
		
		// Takes the text between the colon and the first 'k' and trims it, so "  2000000 " becomes
		// 2000000.
		content = content.substring(begin + 1, end).trim();
		return Integer.parseInt(content);
	}
}
