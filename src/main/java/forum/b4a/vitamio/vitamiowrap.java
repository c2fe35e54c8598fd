package forum.b4a.vitamio;

import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.HashMap;

@BA.Author("ExampleAuthor")
@BA.ShortName("VideoView")
@BA.Version(1.05f)
@BA.ActivityObject
public class vitamiowrap extends
		ViewWrapper<io.vov.vitamio.widget.VideoView> {

	/**
	 * Null until Initialize runs, so every method that calls the view directly needs Initialize
	 * first; only toString and VideoLayout check for null.
	 */
	io.vov.vitamio.widget.VideoView vitamioExt = null;

	//Initializes the object and registers the playback event listeners.
	@Override
	public void Initialize(final BA ba, final String EventName) {

		vitamioExt = new io.vov.vitamio.widget.VideoView(ba.context);
		// The view is set before the base initialization so getObject() in the listeners below
		// returns this same instance.
		super.setObject(vitamioExt);
		super.Initialize(ba, EventName);

		// The OnCompletionListener will be called upon completion of the video playback. 
		vitamioExt.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				ba.raiseEvent(getObject(), EventName + "_complete");

			}
		});

		// Registers a callback to be invoked when an error occurs during video playback.  
		vitamioExt.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				ba.raiseEvent(getObject(), EventName + "_error", what, extra);
				// Returning true tells the player the error has been handled here.
				return true;
			}
		});

		//  The OnPreparedListener will be called when a MediaPlayer has finished preparing for video playback.
		vitamioExt.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				ba.raiseEvent(getObject(), EventName + "_prepared");
			}
		});

		// Registers a callback to be invoked when an info/warning is available. 
		vitamioExt.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				ba.raiseEvent(getObject(), EventName + "_info", what, extra);
				// Returning true tells the player the info callback has been handled here.
				return true;
			}
		});

		// The callback that is invoked periodically as the audio/video source is being buffered.
		vitamioExt.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				ba.raiseEvent(getObject(), EventName + "_buffering", percent);

			}
		});

	}

	/**
	 *  Sets video path URI. Depending on the URI specified, you may want to use
		e.g.: LoadVideo(File.DirRootExternal ,"external/mystream.mp4")
		e.g: LoadVideo("ContentDir", content_uri)
		e.g: LoadVideo("http", "http://media.example/stream.mp4")
		Loading from File.DirAssets is not supported.
	 * @param Dir - Directory where video file is located
	 * @param FileName - FileName of the video resource to load
	 */
	public void LoadVideo(String Dir,String FileName ) {
		//Cannot load video from the assets at this time
		if(Dir.equals(File.getDirAssets())) {
			// Dir is compared before any path is built, so a null Dir throws a
			// NullPointerException here.
			throw new RuntimeException("Cannot load video from assets folder.");
		} 
		else if(Dir.equals("ContentDir"))  // Url of a content provider
			vitamioExt.setVideoPath(FileName);
		else if(Dir.equals("http"))
		{
			// For "http", FileName must be a full URI, since it is parsed as given.
			Uri uri=Uri.parse(FileName);
			vitamioExt.setVideoURI(uri);
		}
		else 
		{ 
			// Any other Dir is joined with FileName as a file path, e.g. "/sdcard" and "a.mp4"
			// give "/sdcard/a.mp4".
			java.io.File f = new java.io.File(Dir,FileName);
			vitamioExt.setVideoPath(f.toString());
		}
	}

	//Starts playing the video asynchronous.
	public void Play() {
		vitamioExt.start();

	}
	
	public void Pause() {
		vitamioExt.pause();
	}
	
	//stopPlayback(). Stops playback.
	public void Stop() {
		vitamioExt.stopPlayback();
	}
	
	// Resumes playback.
	public void Resume() {
		vitamioExt.resume();
	}
	

	//Returns whether the media is playing.
	public boolean IsPlaying() {
		return vitamioExt.isPlaying();
	}

	// Returns the position of the current video in milliseconds.
	public long getPosition() {
		return vitamioExt.getCurrentPosition();
	}

	//Sets the position of the video in milliseconds.
	public void setPosition(int v) {
		// Takes an int, so positions above Integer.MAX_VALUE milliseconds need seekTo(long).
		vitamioExt.seekTo(v);
	}

	//Returns the current playback position in milliseconds.
	public long getCurrentPosition() {
		// Returns the same value as getPosition.
		return vitamioExt.getCurrentPosition();
	}

	//Returns the duration of the file in milliseconds.
	public long getDuration () {
		return vitamioExt.getDuration();
	}

	/** 
	 * 	Seeks to a specific time position.
	 * @param msec -  the offset in milliseconds from the start to seek to
	 * @throws IllegalStateException 
	 */

	public void seekTo(long msec) throws IllegalStateException
	{
		vitamioExt.seekTo(msec);
	}


	//Checks whether the backward seek operation is allowed. 
	public boolean canSeekBackward() {
		return vitamioExt.canSeekBackward();
	}
	
	//Checks whether the forward seek operation is allowed. 
	public boolean canSeekForward () {
		return vitamioExt.canSeekForward();
	}

	//Returns the Aspect Ratio of the Video .
	public float getVideoAspectRatio () {
		return vitamioExt.getVideoAspectRatio();
	}
	
	//Returns the width of the Video in pixels .
	public int getVideoWidth () {
		return vitamioExt.getVideoWidth();
	}
	
	//Returns the height of the Video in pixels .
	public int getVideoHeight ()
	{
		return vitamioExt.getVideoHeight();
	}
	
	// Check whether the video is valid and can be played .
	public boolean isValid ()
	{
		return vitamioExt.isValid();
	}
	
	//Returns whether the video stream is buffering.
	public boolean isBuffering ()
	{
		return vitamioExt.isBuffering();
	}
	
	/**
	 * 	Sets the buffer size.
	 * @param bufSize - buffer size
	 */
	public void setBufferSize (int bufSize)
	{
		vitamioExt.setBufferSize(bufSize);
	}
	
	//Returns the current buffer percentage of the video.
	public int getBufferPercentage () {
		return vitamioExt.getBufferPercentage();
	}

	/**
	 * Sets the volume for the video.
	 * @param leftVolume - left volume
	 * @param rightVolume - right volume
	 */
	public void setVolume (float leftVolume, float rightVolume)
	{
		vitamioExt.setVolume(leftVolume,rightVolume);
	}
	

    public void setMediaControllerEnabled(boolean v)
    {
	// Passing false sets no controller, which removes any existing one; passing true creates a new
	// controller on each call.
	vitamioExt.setMediaController(v ? new MediaController(ba.context) : null);
	vitamioExt.requestFocus();
    }
    
	//toString Method overridden
	@Override
	public String toString() {

		// Before Initialize there is no view, so the base text is returned.
		if (getObjectOrNull() == null)
			return super.toString();
		if (vitamioExt.isPlaying() == false)
			return "Not playing";
		return "Playing, Position=" + String.valueOf(getPosition()) + ", Duration=" +
		String.valueOf(getDuration());

	}
    
	// variable used by VideoLayout 
	private int mLayout = 3;

	/**
	 * Returns the type of current video layout .
	 */
	public int  getCurrentLayout() { 	
		// Stays 3 until VideoLayout is called, even though nothing has been applied to the view
		// yet.
		return mLayout;
	}

	/** 
	 * Sets the Video Layout (0 to 3; other values fall back to 0)
	 * @param vLayout
	 * @param vAspectRatio - not used, the layout is always applied with aspect ratio 0
	 */
	public void VideoLayout(int vLayout,float vAspectRatio) { 	

		// Only 0 to 3 are kept; any other value, e.g. 5 or -1, becomes 0.
		if(vLayout ==0)
			mLayout =0;
		else if(vLayout ==1)
			mLayout =1;
		else if(vLayout ==2)
			mLayout =2;
		else if(vLayout ==3)
			mLayout =3;
		else 
			mLayout =0;

		// The layout is stored even before Initialize, but it is only applied when the view
		// exists.
		if (vitamioExt != null)
			vitamioExt.setVideoLayout(mLayout, 0);
	}
	
	
	/**
	 * Sets the Video Quality
	 *@param vQuality -can be 16 (high), -16 (low) or 0 (medium);
						any other value selects -16
	 */
	// Setting up Video Quality
	private int vidQuality = 16;
	public void VideoQuality(int vQuality) { 	

		// Only 16, -16 and 0 are kept; any other value, e.g. 8, becomes -16.
		if(vQuality ==16)
			vidQuality =16;
		else if(vQuality ==-16)
			vidQuality =-16;
		else if(vQuality ==0)
			vidQuality =0;
		else 
			vidQuality =-16;

		// There is no null check here, so this must be called after Initialize.
		vitamioExt.setVideoQuality(vidQuality);
	}

	/*
	 * Obtain the current audio track of the video
	 */
	public int obtainAudioTrack ()
	{
		return vitamioExt.getAudioTrack();
	}
	
	/**
	 *	Obtain the audio tracks from the video.
	 * @param encoding -  encoding of the audio track names
	 * @return HashMap with all audio track names as the keys and the corresponding ids
	 */
	public HashMap<String, Integer> getAudioTrackMap(String encoding)
	{
		return vitamioExt.getAudioTrackMap(encoding);
		}

	/**
	 * Selects an audio track.
	 * @param audioIndex - audio track index
	 */
	public void selectAudioTrack(int audioIndex)
	{
		vitamioExt.setAudioTrack(audioIndex);
	}
	
}
