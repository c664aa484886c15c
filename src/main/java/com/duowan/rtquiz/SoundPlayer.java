package com.duowan.rtquiz;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Sound effects (SoundPool) and looping background music (MediaPlayer) from raw resources,
 * honouring the sound and music settings.
 */
public class SoundPlayer implements SoundPool.OnLoadCompleteListener {

	private final Context context;
	private final SoundPool soundPool;
	/** raw resource id -> SoundPool sample id */
	private final SparseIntArray samples = new SparseIntArray();
	/** sample to play once it has loaded */
	private int pendingSample;
	private int streamId;

	private MediaPlayer musicPlayer;
	private int musicRes;

	public SoundPlayer(Context context) {
		this.context = context.getApplicationContext();
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(this);
	}

	public void playSound(int rawRes) {
		if (rawRes == 0 || !SettingsPrefs.isSettingSound(context)) {
			return;
		}
		int sample = samples.get(rawRes);
		if (sample == 0) {
			sample = soundPool.load(context, rawRes, 1);
			samples.put(rawRes, sample);
			pendingSample = sample;
			return;
		}
		pendingSample = 0;
		streamId = soundPool.play(sample, 1f, 1f, 1, 0, 1f);
	}

	@Override
	public void onLoadComplete(SoundPool pool, int sampleId, int status) {
		if (status == 0 && sampleId == pendingSample) {
			pendingSample = 0;
			streamId = soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
		}
	}

	public void stopSound() {
		pendingSample = 0;
		if (streamId != 0) {
			soundPool.stop(streamId);
			streamId = 0;
		}
	}

	/**
	 * Loops the given music; 0 stops it. The same music already playing goes on.
	 */
	public void playMusic(int rawRes) {
		if (rawRes != 0 && rawRes == musicRes && musicPlayer != null && musicPlayer.isPlaying()) {
			return;
		}
		stopMusic();
		if (rawRes == 0 || !SettingsPrefs.isSettingMusic(context)) {
			return;
		}
		musicPlayer = MediaPlayer.create(context, rawRes);
		if (musicPlayer != null) {
			musicPlayer.setLooping(true);
			musicPlayer.start();
			musicRes = rawRes;
		}
	}

	public void stopMusic() {
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
		musicRes = 0;
	}
}
