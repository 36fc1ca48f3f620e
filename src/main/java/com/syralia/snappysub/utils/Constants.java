/*
 * Collects the fixed player-facing strings: leaderboard and score labels, sign-in, sign-out and
 * back button texts, share message parts and the sign-in pop-up body. They are compile-time String
 * constants, so Java inlines them into every class that reads them, and changing one needs those
 * classes rebuilt.
 */
package com.syralia.snappysub.utils;

public class Constants {
    public static final String TOP_SCORE_PERSONAL = "PERSONAL TOP SCORE";
    public static final String TOP_ALL_TIME_SCORES = "ALL TIME TOP SCORES";
    public static final String TOP_WEEKLY_SCORES = "TOP SCORES FOR THIS WEEK";
    public static final String ADD_SCORE_TO_LEADERBOARD = "( SIGN IN TO SHARE MY SCORE )";
    public static final String SIGN_OUT = "(SIGN OUT)";
    public static final String BACK = "(BACK)";
    public static final String SHARE = "(SHARE)";
	public static final String TOP_SCORE_PERSONAL_NAME = "ME";
	/**
	 * Ends with a space so that text placed right after it stays separated.
	 */
	public static final String SHARE_I_GOT = "I got: ";
	public static final String SHARE_GAME_LINK = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
	public static final String SHARE_GAME_SCORE_BODY = "Can you beat my score in Subs Away?";
	public static final String SHARE_GAME_USING = "Share using";
	public static final String SIGNIN_POP_UP_TITLE = "Subs Away!";
	/**
	 * Each line ending in a newline is followed by a piece holding a space and another newline,
	 * which leaves a spacer line between paragraphs.
	 */
	public static final String SIGNIN_POP_UP = "Please sign in to upload your score to our Leaderboard for a chance to win a prize from Sandwich Co! \n" +
			" \n" +
			"Use your Google, Facebook or Twitter account to sign in, or create a password for an email address.  \n" +
			" \n" +
			"Your scores will be automatically uploaded until you sign out.  \n" +
			" \n" +
			"The only information we need is your name and email address which is only used to contact you if you win.";

	//the hud texts
	public static final String SCORE = "SCORE";
	public static final String BEST = "BEST";
}
