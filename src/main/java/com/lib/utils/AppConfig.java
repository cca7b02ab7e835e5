/*
 * Holds compile-time constants: string identifiers for the platform, this app and the game, a
 * platform name, and flags turning user centre and logout off.
 */
package com.lib.utils;

public class AppConfig {
    /** 接入平台应用appID */
    public static final String appID = "557578";

    /** 接入平台ID */
    public static final String patformId = "6";
    /** 游戏平台ID */
    public static final String myAppId = "10000";

    /** 平台名称 */
    public static final String platFormName = "android";

    //是否显示个人中心
    public static final boolean hasUserCenter = false;

    //是否显示 注销
    public static final boolean hasLogout = false;
}
