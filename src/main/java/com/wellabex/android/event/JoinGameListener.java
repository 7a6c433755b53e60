/*
 * Callback given the dialog and untyped values when joining a game.
 */
package com.wellabex.android.event;

import android.app.Dialog;

public interface JoinGameListener {

    public void onJoinGame(Dialog dialog,Object... objects);
}
