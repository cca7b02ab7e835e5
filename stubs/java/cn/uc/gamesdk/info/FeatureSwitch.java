package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK (sign-in and billing): which SDK features the game switches on.
 */
public class FeatureSwitch {

	private final boolean firstSwitch;
	private final boolean secondSwitch;

	public FeatureSwitch(boolean firstSwitch, boolean secondSwitch) {
		this.firstSwitch = firstSwitch;
		this.secondSwitch = secondSwitch;
	}

	@Override
	public String toString() {
		return "switches=" + firstSwitch + "," + secondSwitch;
	}
}
