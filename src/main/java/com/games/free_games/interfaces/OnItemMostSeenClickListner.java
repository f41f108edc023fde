/*
 * Passes the clicked app's table id, not its row position, and Mainpage looks it up in
 * mostseenlist.
 */
package com.games.free_games.interfaces;

public interface OnItemMostSeenClickListner {
    void OnClickMostSeenRecycle(int id);
}
