// Stand-in for the NetEase live player SDK (com.netease.neliveplayer), written for this project: the player type and its listener interfaces only; there is no player.
package com.netease.neliveplayer;

/**
 * The player type the listeners are told about. This build has no NetEase player: nothing here
 * decodes or plays, and the class has no members besides the listener interfaces. A view that
 * reports to these listeners passes its own (sub)instance or null.
 */
public abstract class NELivePlayer {

    public interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    public interface OnErrorListener {
        /**
         * @return true when the error was handled
         */
        boolean onError(NELivePlayer player, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }
}
