package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK (sign-in and billing): the value that the project uses.
 */
public enum UCOrientation {
	LANDSCAPE
}
