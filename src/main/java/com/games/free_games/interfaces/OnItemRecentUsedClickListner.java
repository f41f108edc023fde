/*
 * Passes the clicked row's position, which Mainpage reads from recentlist.
 */
package com.games.free_games.interfaces;

public interface OnItemRecentUsedClickListner {
    void OnClickRecentUsedRecycle(int position);
}
