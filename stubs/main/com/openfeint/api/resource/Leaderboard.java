package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an OpenFeint leaderboard, named by its id; list answers with those holding scores. */
public class Leaderboard {
    public final String id;

    public Leaderboard(String id) {
        this.id = id;
    }

    public interface ListCB {
        void onSuccess(List<Leaderboard> leaderboards);
    }

    public static void list(ListCB cb) {
        List<Leaderboard> leaderboards = new ArrayList<Leaderboard>();
        for (String id : OpenFeint.bestScores().keySet()) {
            leaderboards.add(new Leaderboard(id));
        }
        cb.onSuccess(leaderboards);
    }
}
