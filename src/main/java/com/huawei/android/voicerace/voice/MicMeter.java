/*
 * Wraps one shared MediaRecorder as a loudness meter: startRecording configures and starts it,
 * getMaxAmplitude and getAmplitudeEMA sample it, and the stop methods release it and null the
 * field. The synchronized methods share that recorder and the running average EMA, which restarts
 * at zero each time recording begins.
 */
package com.huawei.android.voicerace.voice;

import android.media.MediaRecorder;

import java.io.IOException;

public class MicMeter {
		
	private static MicMeter micMeter;
	private MicMeterThread micThread;
	private MediaRecorder mediaRecorder;
	private String SD_path;
	/**
	 * Set when prepare or start throws; nothing here clears it again.
	 */
	private boolean micError = false;
	private double EMA = 0.0; // exponential moving average value
	private double EMA_FILTER = 0.8;
	
	public static MicMeter getInstance()
	{
		if ( micMeter == null )
			micMeter = new MicMeter();
		
		return micMeter;
	}
	
	
	public synchronized void startRecording()
	{
		// A call while a recorder exists only schedules its release and starts no new recording.
		if (mediaRecorder != null)
			stopRecording();
		else {
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.setOutputFile(SD_path);

			try {
				mediaRecorder.prepare();
				mediaRecorder.start();
			} catch (IllegalStateException e) {
				micError = true;
				e.printStackTrace();
			} catch (IOException e) {
				micError = true;
				e.printStackTrace();
			}
			
			EMA = 0.0;
		}
	}

	
	public void stopRecording()
	{
			// Stopping runs off the caller's thread; mediaRecorder becomes null only when that
			// thread finishes. The recorder is only touched while holding this MicMeter's lock.
			micThread = new MicMeterThread();
			micThread.start();
	}
	
	private class MicMeterThread extends Thread {
		@Override
		public void run() {
			stopRecordingWithOutThread();
		}
	}
	
	public synchronized void stopRecordingWithOutThread ()
	{
		if (mediaRecorder != null) {
			try
			{
				mediaRecorder.stop();
				mediaRecorder.reset();
			} catch (IllegalStateException e) { 
				e.printStackTrace();
			} catch (RuntimeException e) {
				// stop() throws when no audio was captured yet
			} finally {
				// Release and null happen even when stop fails, so later reads return 0.
				mediaRecorder.release();
				mediaRecorder = null;
			}
		}
	}

	
	public synchronized int getMaxAmplitude()
	{
		int val = 0;
		
		if (mediaRecorder != null) {
			try {
				// MediaRecorder reports the peak since the previous call, so every read also
				// resets that peak.
				val = mediaRecorder.getMaxAmplitude();
			} catch (Exception e) {}
		}
		return val;
	}
	
	
	public synchronized double getAmplitudeEMA()
	{
		double amp = 0;
		
		if (mediaRecorder != null) {
			amp = getMaxAmplitude();
			
			// damp very loud peaks
			if (amp > 10000)
				amp = 4.0 * amp / 10.0;
			
			// With weight 0.8 on the new sample, starting from 0 a sample of 8000 gives 6400; a
			// second 8000 gives 7680.
			EMA = EMA_FILTER * amp + (1.0 - EMA_FILTER) * EMA;
			return EMA;
		}
		return 0.0;
	}
	
	public void setAudioPath( String path )
	{
		SD_path = path;
	}
	
	public boolean getMicError()
	{
		return micError;
	}
	
}
