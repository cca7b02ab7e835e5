/*
 * Keeps one process-wide record of the current server and role as plain strings. Setters overwrite
 * a field, getters read it back, and toString joins all six fields for logs. A field that is never
 * set stays null.
 */
package org.landelio.tools;

/**
 * 当前角色和区服信息 单例, 由 GameToolsUtils 写入
 */
public class RoleInfo {

	private static RoleInfo instance = null;

	private String serviceId;
	private String serviceName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String diamond;

	private RoleInfo() {
	}

	/**
	 * Built on the first call; every later call gives the same object.
	 */
	public static RoleInfo getInstance() {
		if (instance == null) {
			instance = new RoleInfo();
		}
		return instance;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setDiamond(String diamond) {
		this.diamond = diamond;
	}

	@Override
	public String toString() {
		// An unset field prints as null, for example serviceId=null,serviceName=null at the start.
		return "serviceId=" + serviceId + ",serviceName=" + serviceName + ",roleId=" + roleId
				+ ",roleName=" + roleName + ",roleLevel=" + roleLevel + ",diamond=" + diamond;
	}
}
