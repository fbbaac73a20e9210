package unnamed;

import com.torvonex.media.FFPlayer;

/**
 * The local screen's players: the one playing, and the FFmpeg player that knows the file's
 * streams (the same one when it plays).
 */
public final class PlayerHolder {
    private final Player player;
    private final FFPlayer ffPlayer;

    public PlayerHolder(Player player, FFPlayer ffPlayer) {
        this.player = player;
        this.ffPlayer = ffPlayer;
    }

    public Player getPlayer() {
        return player;
    }

    public FFPlayer getFFPlayer() {
        return ffPlayer;
    }
}
