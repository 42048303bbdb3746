/*
 * When a player finishes, resets and releases it and clears the shared MusicPlayer.ringPlayer
 * reference, leaving no released player stored.
 */
package com.cyrifen.stickers;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public PlaybackCompletionListener(MusicPlayer musicPlayer) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        mp.release();
        MusicPlayer.ringPlayer = null;
    }
}
