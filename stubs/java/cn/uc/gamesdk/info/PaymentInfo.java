/*
 * Holds the order to pay; UCGameSDK.pay copies only the amount into the paid OrderInfo and only
 * logs the rest.
 */
package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK (sign-in and billing): the order that the game asks to pay.
 */
public class PaymentInfo {

	private String customInfo;
	private int serverId;
	private String roleId;
	private String roleName;
	private String grade;
	private float amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public float getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		return "customInfo=" + customInfo + ",serverId=" + serverId + ",roleId=" + roleId
				+ ",roleName=" + roleName + ",grade=" + grade + ",amount=" + amount;
	}
}
