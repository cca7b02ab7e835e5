/*
 * Static holder for the current server, role, user, login and payment values, which other code
 * reads and writes directly. getString joins them with one newline-prefixed name=value entry per
 * field; unset strings print as null and an unset level prints as 0.
 */
package org.cocos2dx.helper;

public class KFMessage {

	public static String mServiceId;//分区ID
	public static String mServiceName;//分区名
	public static String mRoleId;//角色ID
	public static String mRoleName;//角色名
	
	public static int mRoleLevel;//角色等级
	public static String mUserId;//用户ID
	public static String mUserName;//用户名
	public static String mLoginAuthToken;//登陆认证
	public static String mAmount;//充值金额
	public static String mOrderId;//订单号类
	public static String mLoginOpenId;// 登录后的权限唯一值
	
	
	public static String getString(){
		
		StringBuffer sb = new StringBuffer();
		sb.append("\n mServiceId="+mServiceId);
		sb.append("\n mServiceName="+mServiceName);
		sb.append("\n mRoleId="+mRoleId);
		sb.append("\n mRoleName="+mRoleName);
		sb.append("\n mRoleLevel="+mRoleLevel);
		sb.append("\n mUserId="+mUserId);
		sb.append("\n mUserName="+mUserName);
		sb.append("\n mLoginOpenId="+mLoginOpenId);
		sb.append("\n mLoginAuthToken="+mLoginAuthToken);
		sb.append("\n mAmount="+mAmount);
		sb.append("\n mOrderId="+mOrderId);
		
		return sb.toString();
	}
}
