/*
 * Rewinds the MediaPlayer to position zero each time playback completes, so a later start plays
 * the clip from the beginning.
 */
package com.norrira.activity;

import android.media.MediaPlayer;

class CaptureCompletionListener
    implements MediaPlayer.OnCompletionListener
{

	final CaptureActivity activity;

    CaptureCompletionListener(final CaptureActivity captureActivity)
    {
        activity = captureActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        mediaPlayer.seekTo(0);
    }
}
