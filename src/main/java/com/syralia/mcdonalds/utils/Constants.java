/*
 * Holds fixed user-facing strings for the score, leaderboard, sharing and sign-in screens as
 * static final fields, so each text is referenced by name wherever it appears. Nothing here is
 * computed, so editing a value changes what players see at every place the constant is used.
 */
package com.syralia.mcdonalds.utils;

public class Constants {
	public static final String TOP_WEEKLY_SCORES = "TOP SCORES FOR THIS WEEK";
	public static final String TOP_ALL_TIME_SCORES = "ALL TIME TOP SCORES";
	public static final String TOP_SCORE_PERSONAL = "PERSONAL TOP SCORE";
	public static final String TOP_SCORE_PERSONAL_NAME = "ME";
	public static final String SCORE = "SCORE";
	public static final String BEST = "BEST";
	public static final String SHARE = "(SHARE)";
	public static final String SHARE_GAME_SCORE_BODY = "Can you beat my score in Space Hopper?";
	public static final String SHARE_GAME_LINK = "https://play.google.com/store/apps/details?id=com.syralia.mcdonalds";
	public static final String BACK = "(BACK)";
	public static final String SIGN_OUT = "(SIGN OUT)";
	public final static String ADD_SCORE_TO_LEADERBOARD = "( SIGN IN TO SHARE MY SCORE )";
	public final static String SHARE_GAME_USING = "Share using";
	public final static String SHARE_I_GOT = "I got: ";
	public final static String SIGNIN_POP_UP_TITLE = "Space Hopper";
	/**
	 * Concatenated at compile time into one constant; each standalone " \n" piece produces a line
	 * holding only a space, which gives the blank lines between paragraphs.
	 */
	public final static String SIGNIN_POP_UP = "Please sign in to upload your score to our Leaderboard for a chance to win a prize from Example Diner! \n" +
			" \n" +
			"Use your Google, Facebook or Twitter account to sign in, or create a password for an email address. " +
			" \n" +
			" \n" +
			"Your scores will be automatically uploaded until you sign out. "+
			" \n" +
			" \n" +
			"The only information we need is your name and email address which is only used to contact you if you win.";
}
