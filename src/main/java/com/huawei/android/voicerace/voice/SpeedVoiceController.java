/*
 * Turns microphone loudness from the shared MicMeter into a velocity: listenVoice scales the given
 * direction by a smoothed level, and startVoice must run first so there is a recorder to read.
 */
package com.huawei.android.voicerace.voice;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;

public class SpeedVoiceController {
	
	private MicMeter micMeter;
	/**
	 * Static, so every instance shares it, and each new instance resets it to false.
	 */
	private static boolean voiceEnabled;
	private Vector2 velocity = new Vector2();
	private float NEWpValueX;
	private float NEWpValueY;
	private double micLevel2;
	
	
	public SpeedVoiceController()
	{
		this.micMeter = MicMeter.getInstance();
		SpeedVoiceController.voiceEnabled = false;
	}
	

	public void startVoice()
	{
		this.micMeter.setAudioPath("/dev/null");
		this.micMeter.startRecording();
		if (this.micMeter.getMaxAmplitude() > 0)
			this.voiceEnabled = true;
		
		this.NEWpValueX = 0f;
		this.NEWpValueY = 0f;
	}
	
	
	public void testVoiceEnabled()
	{
		// Polls up to 30 times back to back with no pause between reads.
		for (int t = 0; t < 30; t++) {
			if(this.micMeter.getMaxAmplitude() >= 10){
				this.voiceEnabled = true;
				Log.d("SPEEDVOICE","Se encontro Amplitud");
				break;
			}
		}
	}
	
	public int testMic()
	{
		int valueMicrophone = this.micMeter.getMaxAmplitude();
		return valueMicrophone;
	}
	
	
	public boolean isVoiceEnabled()
	{
		return SpeedVoiceController.voiceEnabled;
	}
	
	public Vector2 listenVoice(float pValueX, float pValueY, int voiceSensivity)
	{
		// The cast truncates the average and the division is integer, e.g. 6400.7 with sensitivity
		// 1000 gives 6.0.
		double micLevel = (int)this.micMeter.getAmplitudeEMA() / voiceSensivity;
		// From 0, a level of 6 gives 1.8, still not above 2, so speed stays zero until several
		// loud reads build up.
		this.micLevel2 = 0.3 * micLevel + 0.7 * this.micLevel2;
		
		if ( this.micLevel2 > 2 ) {
			this.NEWpValueX = (float) (pValueX * this.micLevel2);
			this.NEWpValueY = (float) (pValueY * this.micLevel2);
		} else {
			this.NEWpValueX = 0;
			this.NEWpValueY = 0;
		}	
		
		this.velocity = Vector2Pool.obtain(NEWpValueX, NEWpValueY);
		
		return velocity;
	}
	
	public double getCurrentSpeed()
	{
		return this.micLevel2;
	}
	
	public void stopVoice()
	{
		this.micMeter.stopRecording();
	}
	
	public void stopVoiceNoThread()
	{
		this.micMeter.stopRecordingWithOutThread();
	}
}
