package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

/**
 * Stand-in for an OpenFeint score: submitTo keeps the best (highest) score per leaderboard id in
 * OpenFeint.bestScores() and tells whether this one beat it; it fails when OpenFeint was not
 * initialised or nobody is signed in.
 */
public class Score {
    public final long score;
    public final String displayText;

    public Score(long score, String displayText) {
        this.score = score;
        this.displayText = displayText;
    }

    public interface SubmitToCB {
        void onSuccess(boolean newHighScore);

        void onFailure(String exceptionMessage);
    }

    public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
        if (OpenFeint.getSettings() == null) {
            cb.onFailure("OpenFeint is not initialised");
        } else if (!OpenFeint.isUserLoggedIn()) {
            cb.onFailure("No user is signed in");
        } else {
            Long best = OpenFeint.bestScores().get(leaderboard.id);
            boolean newHighScore = best == null || score > best;
            if (newHighScore) {
                OpenFeint.bestScores().put(leaderboard.id, score);
            }
            cb.onSuccess(newHighScore);
        }
    }
}
