package com.openfeint.api.ui;

import com.openfeint.api.OpenFeint;

/** Stand-in for OpenFeint's dashboard, where the player signs in: opening it signs the player in. */
public class Dashboard {
    public static void open() {
        OpenFeint.signIn();
    }
}
