/*
 * Collects fixed text used by the game's sharing, sign-in and leaderboard screens, including
 * button labels, a share message, the store address to share and the sign-in prompt.
 */
package com.syralia.burgerkinggame.utils;

public class Constants {
    public static final String ADD_SCORE_TO_LEADERBOARD = "( SIGN IN TO SHARE MY SCORE )";
    public static final String SHARE = "(SHARE)";
    public static final String SIGN_OUT = "(SIGN OUT)";
    public static final String BACK = "(BACK)";

    public static final String SHARE_GAME_LINK = "https://play.google.com/store/apps/details?id=com.example.app";

    public static final String SHARE_GAME_USING = "Share using";
    public static final String SHARE_GAME_SCORE_BODY = "Can you beat my score in Dragon Run?";
    public static final String SHARE_I_GOT = "I got: ";

    public static final String TOP_SCORE_PERSONAL = "PERSONAL TOP SCORE";
    public static final String TOP_SCORE_PERSONAL_NAME = "ME";
    public static final String TOP_ALL_TIME_SCORES = "ALL TIME TOP SCORES";
    public static final String TOP_WEEKLY_SCORES = "TOP SCORES FOR THIS WEEK";
    public static final String SCORE = "SCORE";
    public static final String BEST = "BEST";

    public static final String SIGNIN_POP_UP_TITLE = "Dragon Run!";
    /**
     * The pieces join into one string whose \n sequences make line breaks, with " \n \n" leaving a
     * blank line between paragraphs; the spaces around them stay in the text.
     */
    public static final String SIGNIN_POP_UP = "Please sign in to upload your score to our Leaderboard\n " +
            "\nUse your Google, Twitter account to sign in, or create a password for an email address. " +
            " \n \nYour scores will be automatically uploaded until you sign out. " +
            " \n \nThe only information we need is your name and email address which is only used to contact you if you win.";

}
