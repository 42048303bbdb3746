package com.cyrifen.stickers;

import android.media.MediaPlayer;

/**
 * Holds the shared ring player that PlaybackCompletionListener releases and clears.
 */
class MusicPlayer {
    public static MediaPlayer ringPlayer;
}
