/*
 * Holds one leaderboard row that Gson fills from the JSON keys player_name, platform and score, or
 * that code builds through the constructor. The getters return the values as stored, and nothing
 * changes them afterwards.
 */
package c.d;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the game leaderboards, as the hi-score endpoints return it.
 */
public class ScoreEntry {

    @SerializedName("player_name")
    private String name;

    @SerializedName("platform")
    private String platform;

    @SerializedName("score")
    private int score;

    public ScoreEntry(String name, String platform, int score) {
        this.name = name;
        this.platform = platform;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public int getScore() {
        return score;
    }
}
