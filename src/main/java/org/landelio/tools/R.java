package org.landelio.tools;

/**
 * 简单实现R.java，解耦项目
 *
 */
public final class R {

	public static final class layout{
		public static final int hjr_framework_channel_window 		 = 0x7f030000;
	}
	
	public static final class id{
		public static final int hjr_channel_dialog_positive 	     = 0x7f050000;
		public static final int hjr_channel_dialog_negative			 = 0x7f050001;
		
	}
}
