// Stand-in for Google Play Games leaderboards (not the real SDK): the answer to a submitted score.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
    private final String leaderboardId;
    private final String playerId;
    private final long score;

    public ScoreSubmissionData(String leaderboardId, String playerId, long score) {
        this.leaderboardId = leaderboardId;
        this.playerId = playerId;
        this.score = score;
    }

    public String getLeaderboardId() {
        return leaderboardId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String toString() {
        return "ScoreSubmissionData{" + leaderboardId + ", " + playerId + ", " + score + "}";
    }
}
