/*
 * Plays a sound resource once it has loaded, at a volume scaled to the music stream's current
 * level. playSound installs the load listener before calling load, so the completion event is not
 * missed. The listener then plays the id stored by load.
 */
package com.elnorel.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class AppSoundPool{
	private final String TAG = "AppSoundPool";
	private Context mContext;
	private SoundPool soundPool;
	private int soundId;

	public AppSoundPool(Context parent) {
		mContext = parent;
		Tools tools = new Tools(mContext);
		tools.Log("V", TAG, "AppSoundPool", "Created");
		// The pool plays a single stream at a time on the music stream.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	}

	public void playSound(int soundResource){
		Tools tools = new Tools(mContext);
	    tools.Log("V", TAG, "playSound", "started");
		 
	    final AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// Play the sound once it has finished loading
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
		@Override
		public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
			float actualVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// For example, a current volume of 7 with a maximum of 15 gives about 0.47 for both
			// channels.
			float volume = actualVolume / maxVolume;
			soundPool.play(soundId, volume, volume, 1, 0, 1f);
				}
			});
		
		soundId = soundPool.load(mContext, soundResource, 1);
	}
}
