/*
 * Plays an audio resource's file when the context allows audio. Each call creates its own
 * MediaPlayer, prepares it asynchronously and starts it from the prepared callback, so consume
 * returns before playback begins. If setup fails, the player is logged and released at once. A
 * player that prepared is released by its completion listener. dissolve does nothing, so replacing
 * an audio resource on a phrase leaves its file in place.
 */
package com.albenix.wordtutor2.domain;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Log;

import com.albenix.wordtutor2.dao.DataConstants;
import com.albenix.wordtutor2reading.IResourceContext;

import java.io.IOException;

public class AudioResource extends Resource {

	public AudioResource(String path, DataConstants.LOCATION_TYPE locationType) {
		super(path, locationType);
		type = DataConstants.RESOURCE_TYPE.AUDIO;
		TAG = "AudioResource";
	}

	@Override
	public void consume(IResourceContext ctx) {
		// No player is created when the context declines audio or the path is null or empty.
		if(ctx.playAudio()){
			if(path == null || path.isEmpty())
				return;
			MediaPlayer mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(path);				
				mediaPlayer.setOnPreparedListener(new OnPreparedListener()
				{
						@Override
						public void onPrepared(MediaPlayer mp)
						{
								mp.start();
						}
				});					
				// The player is released once it has played; one that could not start is released below.
				mediaPlayer.setOnCompletionListener(new OnCompletionListener()
				{
						@Override
						public void onCompletion(MediaPlayer mp)
						{
								mp.release();
						}
				});
				mediaPlayer.prepareAsync();
				// Returning here skips the release below, which would otherwise free the player
				// while its asynchronous preparation is still running.
				return;
			} catch (IllegalArgumentException e) {
				Log.e(TAG, e.getMessage() + " IllegalArgumentException while attempting to play audio at " + path);
			} catch (IllegalStateException e) {
				Log.e(TAG, e.getMessage() + " IllegalStateException while attempting to play audio at " + path);
			} catch (IOException e) {
				Log.e(TAG, e.getMessage() + " IOException while attempting to play audio at " + path);
			}			
			mediaPlayer.release();
		}		
	}

	@Override
	public void dissolve() {
	}

}
