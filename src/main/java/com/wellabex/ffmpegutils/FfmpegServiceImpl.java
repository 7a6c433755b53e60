/*
 * Runs a bundled ffmpeg executable on Android. The constructor copies the binary from the app's
 * assets into a private "bin" directory, makes it executable and keeps its canonical path in
 * binaryPath. Each operation builds an ffmpeg argument list that starts with that path and passes
 * it to runInBinaryDir. That re-applies chmod and calls runProcess, which starts the process in
 * the binary's directory, hands stdout and stderr to StreamThread objects with the CmdCallback,
 * waits, and reports the exit code. binaryPath is the state every command depends on, so
 * installBinary has to succeed before any operation is useful.
 */
package com.wellabex.ffmpegutils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FfmpegServiceImpl extends FfmpegServiceBase implements FfmpegService {

	private final static String TAG = "FfmpegService";
	
    private File baseDir;
    
    /**
     * Used both as the asset name that copyAssetToFile opens and as the file name created inside
     * the bin directory.
     */
    private final static String binaryName = "ffmpeg";
	
	/**
	 * Set by installBinary to the canonical path of the extracted executable, or to null when
	 * extraction threw.
	 */
	private String binaryPath;
	
	private Double duration = null;
	
	private String shellPrefix = "sh cat";
	

	/**
	 * Installation happens at once, so each new instance writes a fresh copy of the binary before
	 * any command can run.
	 */
	public FfmpegServiceImpl(Context context, File basePath) 
			throws FileNotFoundException, IOException {
		
		baseDir = basePath;
		installBinary(context, false);
	}
	
	/**
	 * Every launch first re-applies mode 700 to the binary and then hands the list to runProcess.
	 */
	private int runAfterChmod(List<String> cmd, CmdCallback cb, File dir) throws Exception {
		chmodBinary();
		return runProcess(cmd, cb, dir);
	}
	
	/**
	 * The working directory is the binary's own directory. concatVideos writes its list file
	 * there, so its relative "concatlists.txt" argument resolves against this directory.
	 */
	private int runInBinaryDir(List<String> cmd, CmdCallback cb) throws Exception {
		return runAfterChmod(cmd, cb, new File(binaryPath).getParentFile());
	}
	
	/**
	 * Mode 700 gives read, write and execute to the app's own user only.
	 */
	private void chmodBinary() throws IOException {
		String cmd = "chmod 700 " + binaryPath;
		Runtime.getRuntime().exec(cmd);
	}

	/**
	 * Prepends binaryPath to the caller's list in place, so the caller passes only ffmpeg
	 * arguments, and a list reused for a second call would carry the path twice. The exit code is
	 * discarded here; callers see it only through cb.onExit.
	 */
	public void executeCommand(List<String> cmd, CmdCallback cb) throws Exception {
		
		cmd.add(0, binaryPath);
		
		log(cmd.toString());
		
		runInBinaryDir(cmd, cb);
		
	}	
	
	/**
	 * The whole string goes to ProcessBuilder as a single program name, so it isn't split into
	 * arguments. Unlike runProcess, the command text reaches onOutput after the process has
	 * started.
	 */
	private int runShellCommand(String cmd, CmdCallback cb, File dir) throws Exception {
		// Formatting with "%s" returns cmd unchanged.
		String shellCommandString = String.format(Locale.US, "%s", cmd);
		ProcessBuilder pb = new ProcessBuilder(shellCommandString);
		pb.directory(dir);
		Process process = pb.start();
		
		
		if (cb != null)
		{
			cb.onOutput(shellCommandString.toString());
		}
		
		// Both streams are passed to StreamThread objects that are started before waitFor. A child
		// whose pipe output isn't consumed can stall once the pipe buffer fills.
		StreamThread errorThread = new StreamThread(process.getErrorStream(), "ERROR", cb);
		StreamThread outputThread = new StreamThread(process.getInputStream(), "OUTPUT", cb);
		errorThread.start();
		outputThread.start();
		
		if (isLogEnabled())
		{
			log(errorThread.getOutput().toString());
			log(outputThread.getOutput().toString());
		}
		
		// Blocks the calling thread until the process exits. The exit code then goes to onExit and
		// is returned.
		int ret = process.waitFor();
	
		if (cb != null)
			cb.onExit(ret);
		
		return ret;
	}
	
	
	/**
	 * Each list element becomes one argv entry with no shell in between. Paths with spaces and
	 * filter strings containing semicolons, brackets or backslashes therefore reach ffmpeg without
	 * extra quoting.
	 */
	private int runProcess(List<String> cmd, CmdCallback cb, File dir) throws Exception {
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.directory(dir);
		
		// Builds a space-joined copy of the command for display only. For example, [ffmpeg, -y,
		// -i, a.mp4] becomes "ffmpeg -y -i a.mp4 " with a trailing space.
		StringBuffer cmdlog = new StringBuffer();
		for (String c : cmd) {
			String ws = String.format(Locale.US, "%s", c);
			cmdlog.append(ws);
			cmdlog.append(' ');
		}

		// The command text is reported before start, so the callback sees it even when start
		// throws.
		if (cb != null)
		{
			cb.onOutput(cmdlog.toString());
		}
		
		Process process = pb.start();

		StreamThread outputThread = new StreamThread(process.getInputStream(), "OUTPUT", cb);
		StreamThread errorThread = new StreamThread(process.getErrorStream(), "ERROR", cb);
		
		outputThread.start();
		errorThread.start();
		
		if (isLogEnabled())
		{
			log(errorThread.getOutput().toString());
			log(outputThread.getOutput().toString());
		}
		
		int ret = process.waitFor();
	
		if (cb != null)
			cb.onExit(ret);
		
		return ret;
	}
	
	public String getBinaryPath() {
		return binaryPath;
	}
	
	/**
	 * Can be called again to re-extract the binary; binaryPath is replaced by the new result,
	 * which may be null.
	 */
	public void installBinary(Context context, boolean overwrite) {
		
		this.binaryPath = 
				extractBinary(context, Context.MODE_PRIVATE, binaryName, overwrite);
		
		log(binaryPath);
	}	
	
	/**
	 * getDir("bin", MODE_PRIVATE) returns the app-private directory Android names "app_bin",
	 * creating it if needed. Any exception is logged and swallowed, and null is returned.
	 */
	private String extractBinary(Context context, int mode, String filename, boolean overwrite) {

		String outputPath = null;
		
		try {
			
			
			File fileBinary = new File(context.getDir("bin", Context.MODE_PRIVATE), filename);
			// An existing copy is always deleted first, so a fresh file is written on every call
			// whatever overwrite says.
			if (fileBinary.exists())
				fileBinary.delete();
			
			

			// The copy is given 0755 first; runAfterChmod later narrows this to 700 before each
			// launch.
			String chmod = "0755";
			copyAssetToFile(context, mode, fileBinary, chmod);
			
			outputPath = fileBinary.getCanonicalPath();
			
		} catch (Exception e) {
			logError("loadFfmpegBinary failed: ", e);
		}

		return outputPath;
	}
	
	/**
	 * Copies the asset named binaryName, not file.getName(), in 1 KB chunks. read returns -1 at
	 * end of stream, which ends the loop. The chmod process is waited for, so the mode is applied
	 * before the caller continues.
	 */
	private void copyAssetToFile(Context context, int mode, File file, String mod)
			throws Exception {

		String outputPath = file.getAbsolutePath();

		FileOutputStream fos = new FileOutputStream(file);
		InputStream is = context.getResources().getAssets().open(binaryName);

		byte[] buffer = new byte[1024];
		int read;
		while ((read = is.read(buffer)) > 0) {
			fos.write(buffer, 0, read);
		}
		fos.close();
		is.close();
		
		log(outputPath);
		
		String cmdchmod = "chmod " + mod + " " + outputPath;
		Runtime.getRuntime().exec(cmdchmod).waitFor();
		

	}	

	/**
	 * Returns -1 without launching ffmpeg if CmdUtils.writeConcatList reports failure for the list
	 * of sources. Otherwise it runs the concat demuxer on that list and returns ffmpeg's exit
	 * code, or -2 if launching threw.
	 */
	@Override
	public int concatVideos(List<String> srcFiles,
			String destFile, boolean copy, boolean mute, CmdCallback callback) {
		
		int ret = -1;
		if (CmdUtils.writeConcatList(srcFiles, new File(binaryPath).getParentFile().getAbsolutePath()))
		{
		
			List<String> command = new ArrayList<String>();
			command.add(binaryPath);
			command.add("-y");
			if (mute)
				command.add("-an");
			command.add("-f");
			command.add("concat");
			command.add("-i");
			
			
			command.add("concatlists.txt");
			
			// With copy the streams are stream-copied. Otherwise video is re-encoded as H.264
			// baseline at the fastest preset. The -b:v 512k and -r 20 options after this branch
			// are added in both cases.
			if (copy)
			{
				command.add("-c");
				command.add("copy");
			}
			else
			{
				command.add("-vcodec");
				command.add("libx264");
				// "-strict -2" lets ffmpeg use encoders it marks as experimental, such as its
				// native AAC encoder.
				command.add("-strict");
				command.add("-2");
				command.add("-profile:v");
				command.add("baseline");
				command.add("-preset");
				command.add("ultrafast");
			
				
			}


			command.add("-b:v");
			command.add("512k");
			command.add("-r");
			command.add("20");

			// faststart moves the MP4 index to the front of the file, so playback can begin before
			// the whole file is read.
			command.add("-movflags");
			command.add("faststart");
			
		
		
			command.add("-f");
			command.add("mp4");
			
			command.add(destFile);

			
			try {
				ret = runInBinaryDir(command,callback);
			} catch (Exception e) {
	
				logError("合并视频异常",e);
	
				ret = -2;
			}
		}
		
		return ret;
		
	}
	

	

	/**
	 * tsList must already hold the joined input names for ffmpeg's concat protocol. For example,
	 * "a.ts|b.ts" becomes "concat:a.ts|b.ts". An empty buffer returns -1 without launching
	 * anything.
	 */
	@Override
	public int concatTs(StringBuffer tsList, String destFile, final CmdCallback callback) {
		int ret = -1;
		
		if(tsList.length() == 0)
		{
		return ret;
		}
		
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		
		command.add("-i");
		command.add("concat:"+tsList.toString());
		// aac_adtstoasc rewrites the ADTS-framed AAC carried in TS into the form the MP4 muxer
		// stores.
		command.add("-bsf:a");
		command.add("aac_adtstoasc");
		command.add("-vcodec");
		command.add("libx264");
		command.add("-strict");
		command.add("-2");
		command.add("-f");
		command.add("mp4");
		
		command.add(destFile);
		try {
			ret = runInBinaryDir(command,callback);
		} catch (Exception e) {

			logError("合并视频异常",e);

			ret = -2;
		}
		return ret;
	}

	
	
	/**
	 * Options placed before -i (format and codecs) force how the input is read; those after it
	 * shape the output. Null strings and numeric fields of zero or less are left out, so ffmpeg
	 * uses its defaults for them. Exceptions propagate to the caller.
	 */
	public int transcodeClip(Clip clipIn, Clip clipOut, boolean useTwoPass, CmdCallback callback) throws Exception {
		
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		
		  if(clipIn.format!=null) {
	        command.add("-f");
	        command.add(clipIn.format);
	    }
	    if(clipIn.videoCodec!=null) {
	        command.add("-vcodec");
	        command.add(clipIn.videoCodec);
	    }
	    if(clipIn.audioCodec!=null) {
	        command.add("-acodec");
	        command.add(clipIn.audioCodec);
	    }
		
		command.add("-i");
		// getCanonicalPath resolves relative segments and symlinks and may throw IOException.
		File f = new File(clipIn.path);
		String path = f.getCanonicalPath();
		
		
		command.add(path);

	    if(clipOut.videoBitrate > 0) {
	        command.add("-b:v");
	        command.add(clipOut.videoBitrate + "k");
	    }
	    // Written as widthxheight; for example, width 640 and height 360 give -s 640x360.
	    if(clipOut.width > 0)  {
	        command.add("-s");
	        command.add(clipOut.width + "x" + clipOut.height);
	    }
	    if(clipOut.videoFps != null) {
	        command.add("-r");
	        command.add(clipOut.videoFps);
	    }
	    if(clipOut.videoCodec != null) {
	        command.add("-vcodec");
	        command.add(clipOut.videoCodec);
	    }
	    if(clipOut.videoBitStreamFilter != null)   {
	        command.add("-vbsf");
	        command.add(clipOut.videoBitStreamFilter);
	    }
	    if(clipOut.videoFilter != null) {
	        command.add("-vf");
	        command.add(clipOut.videoFilter);
	    }

		if(clipOut.audioCodec!=null) {
			command.add("-acodec");
			command.add(clipOut.audioCodec);
		}
		if(clipOut.audioBitStreamFilter!=null) {
			command.add("-absf");
			command.add(clipOut.audioBitStreamFilter);
		}
		if(clipOut.audioChannels>0) {
			command.add("-ac");
			command.add(new Integer(clipOut.audioChannels).toString());
		}
		if(clipOut.audioBitrate>0) {
			command.add("-b:a");                            
			command.add(clipOut.audioBitrate + "k");
		}
		
	    if(clipOut.format!=null) {
	        command.add("-f");
	        command.add(clipOut.format);
	    }
	    
	    // The flag only adds "-strict -2"; no pass-related options are built.
	    if(useTwoPass)
	    {
			command.add("-strict");
			command.add("-2");
	    }
	    
		f = new File(clipOut.path);
		path = f.getCanonicalPath();
	    command.add(path);

		
		int out = runInBinaryDir(command,callback);

		return out;
		
	}

	
	/**
	 * Re-encodes the file into tmp.<ext> in the same directory and renames it over the original
	 * only when ffmpeg exits with 0. A name without a dot gives lastIndexOf -1, so the whole name
	 * becomes the extension: "clip" turns into "tmp.clip". Exceptions are swallowed and yield
	 * false.
	 */
	private boolean reencodeIntra(String path, final CmdCallback cb)
	{
		boolean success = false;
		File f = new File(path);
		String wd = f.getParentFile().getAbsolutePath();
		
		String fileName = f.getName();
		String ext = fileName.substring(fileName.lastIndexOf(".")+1);
		
		String tmpFile = "tmp." + ext;
		
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		command.add("-i");
		command.add(path);
		// "-q:v 0" requests the highest quantizer quality, and -intra asks for intra-only coding,
		// so every frame is a keyframe.
		command.add("-q:v");
		command.add("0");
		command.add("-intra");
		command.add("-strict");
		command.add("-2");
		command.add(wd + "/" + tmpFile);
		
		try {
			int exit = runInBinaryDir(command,cb);
			success = (exit == 0);
			if (success)
			{
				success = CmdUtils.renameFile(wd,tmpFile, fileName);
			}
		}
		catch (Exception e) {}
		
		return success;
	}

	/**
	 * Codecs default to copy when out leaves them null. Bitrates are omitted only when exactly -1,
	 * so 0 would produce "0k". The exit code is discarded, and out is returned as passed in.
	 */
	public Clip mixClips (Clip inVideo, Clip inAudio, Clip out, CmdCallback callback)  throws Exception
	{
		
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		
		command.add("-i");
		File f = new File(inVideo.path);
		String path = f.getCanonicalPath();
		command.add(path);
		
		command.add("-i");
		f = new File(inAudio.path);
		path = f.getCanonicalPath();
		
		command.add(path);

		command.add("-strict");
		command.add("-2");
		
	    command.add("-acodec");
	    if(out.audioCodec != null)
	        command.add(out.audioCodec);
	    else
	        command.add("copy");
	    command.add("-vcodec");
	    if(out.videoCodec != null) 
	        command.add(out.videoCodec);
	    else
	        command.add("copy");
	    if(out.videoBitrate != -1)  {
	        command.add("-b:v");
	        command.add(out.videoBitrate+"k");
	    }

	    if(out.videoFps!=null) {
	        command.add("-r");
	        command.add(out.videoFps);
	    }

	    if(out.audioBitrate !=-1) {
	        command.add("-b:a");
	        command.add(out.audioBitrate+"k");
	    }

		command.add("-y");
		// -cutoff sets the audio encoder's cutoff frequency, here 15000 Hz.
		command.add("-cutoff");
		command.add("15000");
		
	    if(out.width>0) {
	        command.add("-s");
	        command.add(out.width+"x"+out.height);
	    }
	    if(out.format!=null) {
	        command.add("-f");
	        command.add(out.format);
	    }

		f = new File(out.path);
		path = f.getCanonicalPath();
		command.add(path);
		
		runInBinaryDir(command, callback);
		
		return out;
	}
	
	
	/**
	 * Repeatedly looks up a PID for binaryPath, sends kill -9 through CmdUtils.runCommands, and
	 * sleeps 300 ms before searching again. The loop ends only when findProcessId returns -1. The
	 * result is the last runCommands value, or -1 if no process was found.
	 */
	public int killVideoProcessors(final boolean tryNice1st, boolean doSleep) throws IOException {
		
		int ret = -1;
		
		while (true)
		{
			int pid = CmdUtils.findProcessId(binaryPath);
			
			if (pid == -1)
			{
				break;
			}
			else
			{
				Log.d(TAG,"Found PID=" + pid + " - killing now...");
				
				String[] exe = { "kill -9 " + pid};
				
				try {
					ret = CmdUtils.runCommands(exe, new CmdCallback() {

						@Override
						public void onOutput(String output) {
						}
	
						@Override
						public void onExit(int exitValue) {

						}
		        			
		        	}, tryNice1st, doSleep);
					
					Thread.sleep(300);
					
				} catch (Exception e) {
		        		logError("killVideoProcessor",e);
		        }
				
			}
		}
	
		return ret;
	}

	
	/**
	 * "-ss" and "-t" placed before -i act on the input, so ffmpeg seeks before decoding. When
	 * useSS is false, audio is dropped with -an. The exit code is discarded; the returned Clip has
	 * only its path set.
	 */
	public Clip trimClip(Clip in, boolean useSS, String output, CmdCallback callback) throws Exception {
		
		List<Clip> clipsToMerge = new ArrayList<Clip>();
		Clip trimmedClip = new Clip();
		
		String inp = in.path;
		

			List<String> command = new ArrayList<String>();
			command.add(binaryPath);
			command.add("-y");

	        if(in.startTime != null) {
		        command.add("-ss");
		        command.add(in.startTime);
	        }
		
	        if(in.duration !=-1) {
	            command.add("-t");
	            // Locale.US keeps a dot as the decimal separator; 2.5 is written as "2.500000".
	            command.add(String.format(Locale.US, "%f", in.duration));
	        }
	        
        command.add("-i");
		command.add(inp);
		
	    if(!useSS) {
	    	command.add("-an");
	    }
		command.add("-strict");
		command.add("-2");
			
		trimmedClip.path = output;
		command.add(trimmedClip.path);
			
			runInBinaryDir(command, callback);
			
		
		
		return trimmedClip;	
	}

	/**
	 * ffmpeg is given an input and no output, so it only reports stream information and exits.
	 * That output goes to an InfoCopy built around out, and out itself is returned. A null
	 * directory makes the process inherit the app's working directory.
	 */
	@Override
	public Clip getClipInfo(Clip out)
			throws Exception {
		List<String> command = new ArrayList<String>();

		List<Clip> clipsToMerge = new ArrayList<Clip>();

		command.add(binaryPath);
		command.add("-y");

		command.add("-i");
		File f = new File(out.path);
		String path = f.getCanonicalPath();
		
		command.add(path);
		
		InfoCopy copier = new InfoCopy(out);
		
		runAfterChmod(command, copier, null);
		
		// The sleep runs after waitFor, which gives the stream threads extra time to deliver
		// remaining lines to the copier.
		try { Thread.sleep(200);} catch (Exception e){}
		
		return out;
	}

	/**
	 * Both streams are copied without re-encoding, so with -ss the cut tends to start at a
	 * keyframe rather than exactly at start.
	 */
	@Override
	public int cutVideo(String source, String destFile, int start, int duration,
			CmdCallback callback) {
	
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		command.add("-ss");
		command.add(CmdUtils.formatTime(start));
		command.add("-t");
		command.add(CmdUtils.formatTime(duration));
		command.add("-i");
		command.add(source);
		command.add("-vcodec");
		command.add("copy");
		command.add("-acodec");
		command.add("copy");
		command.add("-f");
		command.add("mp4");
		command.add(destFile);
		
		int ret = -1;
		try {
			ret = runInBinaryDir(command,callback);
		} catch (Exception e) {

			logError("剪切视频异常",e);

			ret = -2;
		}
		return ret;
	}

	@Override
	public int mergeVideoAudio(String vidSource, String audSource,
			String destFile, CmdCallback callback) {
		
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		command.add("-i");
		command.add(vidSource); 
		command.add("-i");
		command.add(audSource);
		
		
		// The filter takes stream 1 of the first input into amerge with two inputs. The audio is
		// then encoded with libfdk_aac, which the bundled binary must include.
		command.add("-filter_complex"); 
		command.add("[0:1] amerge=inputs=2");
		
		command.add("-vcodec"); 
		command.add("libx264");
		
		command.add("-profile:v");
		command.add("baseline");
		command.add("-strict");
		command.add("-2");
		
        command.add("-c:a");
        command.add("libfdk_aac");
		command.add("-profile:a");
        command.add("aac_low"); 
         command.add("-q:a");
        command.add("100");
        
		
		command.add("-preset");
		command.add("ultrafast");
		
		command.add("-f");
		command.add("mp4");
		command.add(destFile);
		
		int ret = -1;
		try {
			ret = runInBinaryDir(command,callback);
		} catch (Exception e) {
			
			logError("合并视频和音频异常",e);

			ret = -2;
		}
		return ret;
	}

	
	
	/**
	 * The image2 muxer writes the picture to destFile, and "-t 0.001" limits the output to about
	 * one frame. Because -ss follows -i, ffmpeg decodes up to begin rather than seeking. total and
	 * fps become the size: 320 and 240 give "320x240".
	 */
	@Override
	public int captureScreenshot(String vidSource, String destFile,
			int begin, int total, int fps, CmdCallback callback) {
		
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		command.add("-i");
		command.add(vidSource);
		command.add("-f");
		command.add("image2");
		command.add("-ss");
		command.add(CmdUtils.formatTime(begin));
		command.add("-t");
		command.add("0.001");
		command.add("-s");
		command.add(String.format("%1$sx%2$s", total, fps));
		command.add(destFile);
		
		int ret = -1;
		try {
			ret = runInBinaryDir(command,callback);
		} catch (Exception e) {
			logError("视频截图异常",e);
			ret = -2;
		}
		return ret;
	}

	@Override
	public int addWatermark(String vidSource, String picSource,
			String picTarget, CmdCallback callback) {
		
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		command.add("-i");
		command.add(vidSource); 
		command.add("-i");
		command.add(picSource); 
		command.add("-filter_complex"); 
		// The second input is scaled to 50x50 and labelled s, then overlaid on the first input's
		// video at x=10, y=10. Audio is copied.
		command.add("[1:v]scale=50:50[s];[0:v][s]overlay=10:10:1");
		command.add("-acodec"); 
		command.add("copy");
		command.add("-f");
		command.add("mp4");
		command.add(picTarget);
		
		int ret = -1;
		try {
			ret = runInBinaryDir(command,callback);
		} catch (Exception e) {
			logError("视频打水印异常",e);
			ret = -2;
		}
		return ret;
	}
	
	
	@Override
	public int overlayImage (String vidSource, String picSource, String picTarget, int offset, int duration, CmdCallback callback)
	{
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		command.add("-i");
		command.add(vidSource); 
		command.add("-i");
		command.add(picSource); 
		command.add("-filter_complex"); 
		command.add("overlay=0:0"); 
		command.add("-ss");
		command.add(CmdUtils.formatTime(offset));
		command.add("-t");
		// offset goes through CmdUtils.formatTime, while duration is passed as a plain number; 5
		// becomes "5" seconds.
		command.add(duration + ""); 
		command.add("-acodec"); 
		command.add("copy");
		command.add("-f");
		command.add("mp4");
		command.add(picTarget);
		
		int ret = -1;
		try {
			ret = runInBinaryDir(command,callback);
		} catch (Exception e) {
			logError("给视频叠加图片异常",e);
			ret = -2;
		}
		return ret;
	}

	@Override
	public int removeAudio (String video, String output, CmdCallback callback)
	{
		
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		command.add("-i");
		command.add(video); 
		// "-an" drops audio and the video stream is copied unchanged.
		command.add("-an"); 
		command.add("-vcodec"); 
		command.add("copy"); 
		command.add("-f");
		command.add("mp4");
		command.add(output);

		
		int ret = -1;
		try {
			ret = runInBinaryDir(command,callback);
		} catch (Exception e) {
			logError(" 去掉原音异常",e);
			ret = -2;
		}
		return ret;
	}
	
	@Override
	public int overlayImagesTimed(String videoSource, List<String> imageSources, String output, int offset, CmdCallback callback)
	{
		// An offset of 0 is treated as 2. Each image i is shown from second offset-1+0.15*i, at
		// x=200+i and y=135-i. For example, offset 2 with three images gives thresholds 1.0, 1.15
		// and 1.3 and positions (200,135), (201,134) and (202,133).
		if (offset == 0)
			offset = 2;
		
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		command.add("-i");
		command.add(videoSource); 
		
		for (String image : imageSources)
		{
			command.add("-i");
			command.add(image);
		}
	
		command.add("-filter_complex");

		double textWaterSize = 0.15;
	    String complex = "";
	    int offsetTopY = 135;
	    int displayStartTime = offset - 1;
	    
	    // one overlay per image, each enabled a bit later and shifted by one pixel
	    for (int i = 0; i < imageSources.size(); i++)
	    {
	    	int offsetX = 200+i;
	        // The escaped commas keep the filter parser from splitting the if() arguments. Before
	        // the threshold x evaluates to nan. The overlays are chained without labels, so each
	        // one takes the previous result and the next unused input.
	        complex += ",overlay=x=if(gte(t\\,"
	        			+ (displayStartTime + textWaterSize * i) 
	        			+ ")\\," + offsetX
	        			+ "\\,nan\\):y=" 
	        			+ (offsetTopY - i);
	    }
	    
	    // Drops the leading comma. With an empty imageSources list, complex is empty and
	    // substring(1) throws StringIndexOutOfBoundsException, which isn't caught because it runs
	    // outside the try.
	    command.add(complex.substring(1));
	    
		command.add("-strict");
		command.add("-2");
		command.add("-vcodec"); 
		command.add("libx264"); 
		command.add("-f");
		command.add("mp4");
		command.add(output);
		
		int ret = -1;
		try {
			ret = runInBinaryDir(command,callback);
		} catch (Exception e) {
			logError("处理水印异常",e);
			ret = -2;
		}
		return ret;
	}

	
	

	@Override
	public int compressVideo(String output, String source,
			CmdCallback callback) {
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		command.add("-i");
		command.add(source); 
		command.add("-s");  
		command.add("854*480"); 
		command.add("-vcodec");
		command.add("libx264");
		command.add("-strict");
		command.add("-2");
		command.add("-b:v");
		command.add("600k");
		command.add("-f");
		command.add("mp4");
		command.add(output);
		
		int ret = -1;
		try {
			ret = runInBinaryDir(command,callback);
		} catch (Exception e) {
			logError("处理水印异常",e);
			ret = -1;
		}
		return ret;
	}


	@Override
	public int processVideo(String vidTarget, String pngSource,
			String txtSource) {
		return 0;
	}


	@Override
	public int transcodeWithParams(String videoSource, String vidTarget,
			int newWidth, int newHeight, int bitrate, int framerate,
			int startSec, int endSec, int vbrRate, int channels,
			int bitrateAudio) {
		
		return 0;
	}


	@Override
	public int mergeFiles(ArrayList<String> videoSources, String audioSource,
			String vidTarget) {
		return 0;
	}




	@Override
	public int convertToTs(String source, String output, int inPoint, int duration,
			CmdCallback callback) {
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		
		// Both options are added together when either value is positive, as plain seconds; inPoint
		// 0 with duration 10 gives "-ss 0 -t 10".
		if (inPoint > 0 || duration > 0)
		{
			command.add("-ss");
			command.add(String.valueOf(inPoint));
			command.add("-t");
			command.add(String.valueOf(duration));
		}
		
		
		command.add("-i");
		command.add(source); 
		
		command.add("-vcodec");
		command.add("libx264");
		
		command.add("-acodec");
		command.add("libfdk_aac");
		
		command.add("-strict");
		command.add("-2");
		
		
		
		command.add("-r");
		command.add("15");
		
		// MPEG-TS output can be joined byte-wise, which is how the concat: protocol in concatTs
		// combines files.
		command.add("-f");
		command.add("mpegts");
		command.add(output);
		
		int ret = -1;
		try {
			ret = runInBinaryDir(command,callback);
		} catch (Exception e) {
			logError("处理TS异常",e);
			ret = -1;
		}
		
		return ret;
	}


	@Override
	public int applyWatermarkFade(String videoSource, String waterSource, int offset, String output,
			CmdCallback callback) {
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		// Placed before the first -i, -ss seeks only the video input.
		command.add("-ss");
		command.add(String.valueOf(offset));
		command.add("-i");
		command.add(videoSource); 
		command.add("-i");
		command.add(waterSource); 
		command.add("-filter_complex");
		
		
		
		
		// Overlays the second input at 0,0, then fades out starting at frame 30 over 50 frames.
		// Frames 30 to 79 darken, and the rest stay black.
		command.add("[0][1]overlay=x=0:y=0[a];[a]fade=out:30:50");
		
		// h264_mp4toannexb rewrites H.264 into start-code form. With no -f, the container is
		// chosen from the output file's extension.
		command.add("-bsf:v");
		command.add("h264_mp4toannexb");
		
		
		
		
		
		command.add(output);
		
		int ret = -1;
		try {
			ret = runInBinaryDir(command,callback);
		} catch (Exception e) {
			logError("处理水印异常",e);
			ret = -1;
		}
		
		return ret;
	}


	/**
	 * Re-encodes to a fixed 640*480 size, 1024k and 15 fps in MP4.
	 */
	@Override
	public int scaleVideo(String videoSource, String output,
			CmdCallback callback) {
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);

		command.add("-y");
		
		
		command.add("-i");
		command.add(videoSource); 
		
		
		command.add("-s");
		command.add("640*480");
		
		
		
		command.add("-vcodec");
		command.add("libx264");
		
        command.add("-b:v");
        command.add("1024k");

		
		
        command.add("-r");
        command.add("15"); 
		
		
		
        command.add("-f");
        command.add("mp4");
		command.add(output);

		
		int ret = -1;
		try {
			ret = runInBinaryDir(command, callback);
		} catch (Exception e) {
			logError("YUV",e);
			ret = -1;
		}
		return ret;
	}
	
	@Override
	public int pcmToAac(ArrayList<String> tsList, String source,
			CmdCallback callback) {
		
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		command.add("-y");
		
		// Raw PCM has no header, so the rate (44.1 kHz), mono channel count and signed 16-bit
		// little-endian sample format must be declared before -i.
		command.add("-ar");
		command.add("44100");
		command.add("-ac");
		command.add("1");
		
		command.add("-f");
		command.add("s16le");
		
		String inlist = buildInputList(tsList);
		command.add("-i");
		command.add(inlist);

		

		command.add("-acodec");
		command.add("libfdk_aac");

		command.add("-profile:a");
		command.add("aac_low");
		
		
		command.add("-b:a");
		command.add("128k");
		
		// Despite its name, source is the output file, encoded as AAC-LC at 128k.
		command.add(source);
		
		int ret = -1;
		try {
			ret = runInBinaryDir(command, callback);
		} catch (Exception e) {
			logError("PCM",e);
			ret = -1;
		}
		return ret;
	}


	@Override
	public int rotateVideo(String videoSource, String output,
			int rotation, CmdCallback callback) {
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		
		command.add("-y");
		command.add("-i");
		command.add(videoSource); 
		
		command.add("-filter_complex");
		// rotation is passed straight to transpose, where 1 rotates 90° clockwise and 2 rotates
		// 90° counterclockwise. Values 0 and 3 add a vertical flip.
		command.add(String.format("[0:0]transpose=%d", rotation));
		
		command.add("-f");
		command.add("mp4");
		command.add(output);

		
		int ret = -1;
		try {
			ret = runInBinaryDir(command, callback);
		} catch (Exception e) {
			logError("recorder",e);
			ret = -1;
		}
		return ret;
	}
	

	@Override
	public int cropVideo(String videoSource, String output,
			int ratioWidth, int ratioHeight, CmdCallback callback) {
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		
		command.add("-y");
		command.add("-i");
		command.add(videoSource); 
		
		
		command.add("-filter_complex");
		
		// Crops a fixed 480x270 area, centred by default; ratioWidth and ratioHeight don't enter
		// the command.
		command.add("[0:0]crop=480:270");
		
		
		
		
		
		command.add("-strict");
		command.add("-2");		
		
		command.add("-f");
		command.add("mp4");
		command.add(output);

		
		int ret = -1;
		try {
			ret = runInBinaryDir(command, callback);
		} catch (Exception e) {
			logError("recorder",e);
			ret = -1;
		}
		return ret;
	}
	
	@Override
	public int rotateAndCrop(String videoSource, String output,
			int rotation) {
		
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		
		command.add("-y");
		
		command.add("-i");
		command.add(videoSource); 
		
		command.add("-filter_complex");
		// Video is transposed and then cropped to 480x360 as v1, and stream 0:1 passes through
		// afade with defaults as a1. The two -map options write only these labelled outputs.
		command.add(String.format("[0:0]transpose=%d[a];[a]crop=480:360[v1];[0:1]afade[a1]", rotation));
		
		command.add("-map");
		command.add("[v1]");
		
		command.add("-map");
		command.add("[a1]");
		
		command.add("-strict");
		command.add("-2");		
		
		command.add("-vcodec");
		command.add("libx264");
		
		command.add("-profile:v");
		command.add("baseline");
		
		command.add("-acodec");
		command.add("libfdk_aac");
				
		command.add("-movflags");
		command.add("faststart");
		
		command.add("-preset");
		command.add("ultrafast");
		
		command.add("-f");
		command.add("mp4");
		command.add(output);
		
		int ret = -1;
		try {
			// A null callback means no output or exit notifications; the exit code is available
			// only as the return value.
			ret = runInBinaryDir(command, null);
		} catch (Exception e) {
			logError("recorder",e);
			ret = -1;
		}
		return ret;
	}

	@Override
	public int extractFrames(String videoSource, String output) {
		List<String> command = new ArrayList<String>();
		command.add(binaryPath);
		
		command.add("-y");
		
		command.add("-i");
		command.add(videoSource); 
		
		// "-r 1" with "-vsync 1" writes one image per second, duplicating or dropping frames to
		// keep that rate. Output names follow img-001, img-002 and so on. The pattern has no
		// extension, so -f image2 selects the muxer.
		command.add("-vsync");
		command.add("1");
		
			
		
		command.add("-r");
		command.add("1");
		
		command.add("-f");
		command.add("image2");
		command.add(output + "/img-%03d");
	
		int ret = -1;
		try {
			ret = runInBinaryDir(command, null);
		} catch (Exception e) {
			logError("recorder",e);
			ret = -1;
		}
		return ret;
	}





	@Override
	public int concatFiles(List<String> srcFiles, String destFile) {
		return 0;
	}
}
