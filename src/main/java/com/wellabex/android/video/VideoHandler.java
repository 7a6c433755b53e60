/*
 * Wraps a native ffmpeg service so the app can cut, join, mux, transcode and watermark video,
 * extract frames and convert audio. Most methods first check that each input path exists; if one
 * is missing they log it and return -1 without calling the service. Otherwise they forward their
 * arguments and return the service's result unchanged, with 0 treated as success. Many calls pass
 * one shared listener that logs every output line and the final status. The service is created
 * once in the constructor and shared by all methods.
 */
package com.wellabex.android.video;

import android.content.Context;

import com.wellabex.android.AppConstants;
import com.wellabex.android.util.Logger;
import com.wellabex.ffmpegutils.FfmpegExecutor;
import com.wellabex.ffmpegutils.FfmpegUtils;
import com.wellabex.ffmpegutils.LineListener;
import com.wellabex.ffmpegutils.MediaInfo;
import com.wellabex.ffmpegutils.NativeFfmpegServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频处理 底层支持
 */
public class VideoHandler {

	private final String logTag = "HandleVideo";

	private NativeFfmpegServiceImpl ffmpegService;

	/**
	 * Shared by every call that passes it. onProgress is read as an exit status, not a percentage:
	 * any non-zero value is logged as an error, with the value in the exception message, and 0 is
	 * logged as success.
	 */
	private LineListener callback = new LineListener() {

		@Override
		public void onProgress(int progress) {
			if (progress != 0) {
				Logger.logError(logTag, "处理失败", new RuntimeException(
						"non-zero exit: " + progress));
			} else {
				Logger.logInfo(logTag, "处理成功");
			}
		}

		@Override
		public void onLine(String lineData) {
			Logger.logInfo(logTag, "处理CmdOut:" + lineData);
		}
	};

	/**
	 * Any exception while building the service is printed and swallowed, so the object is still
	 * created and ffmpegService stays null.
	 */
	public VideoHandler(Context context) {
		try {
			ffmpegService = new NativeFfmpegServiceImpl(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 截取视频
	 */
	public int cutVideo(String inputPath, String outputPath, int seek,
			int limit) {
		if (!FfmpegUtils.fileExists(inputPath)) {
			Logger.logError(logTag, "cutVideo:" + "没有找到视频文件");
			return -1;
		}
		// seek and limit are forwarded unchanged; the output path is not checked or cleared here.
		return ffmpegService.cutVideo(inputPath, outputPath, seek, limit,
				callback);
	}

	public int cutVideoRange(String inputPath, String outputPath, int seek,
			int end) {

		if (!FfmpegUtils.fileExists(inputPath)) {
			Logger.logError(logTag, "cutVideo:" + "没有找到视频文件");
			return -1;
		}
		// Unlike cutVideo, the fourth argument is an end position, not a length. addWatermark
		// relies on this when it cuts from 0 to endTime minus the overlay length.
		return ffmpegService.cutVideoRange(inputPath, outputPath, seek, end,
				callback);
	}

	public int combineVideoAndAudio(String video, String audio, String output) {
		if (!FfmpegUtils.fileExists(video)) {
			Logger.logError(logTag, "combineVideoAndAudio:" + "没有找到视频文件");
			return -1;
		}
		if (!FfmpegUtils.fileExists(audio)) {
			Logger.logError(logTag, "combineVideoAndAudio:" + "没有找到音频文件");
			return -1;
		}
		return ffmpegService.combineVideoAndAudio(video, audio, output, callback);
	}

	/**
	 * 去掉视频声音
	 */
	public int removeSound(String inputPath, String outputPaht) {
		if (!FfmpegUtils.fileExists(inputPath)) {
			Logger.logError(logTag, "removeSound:" + "没有找到视频文件");
			return -1;
		}
		// An existing file at the output path is deleted first, so the service always writes to a
		// path that holds no file.
		if (FfmpegUtils.fileExists(outputPaht)) {
			FfmpegUtils.deleteFile(outputPaht);
		}
		return ffmpegService.removeSound(inputPath, outputPaht, callback);
	}

	/**
	 * 合并视频
	 */
	public int concatVideo(List<String> videoList, String outputPath, boolean framerate, boolean needSound) {
		// Every path must exist. An empty list passes this loop and still reaches the service.
		for (String inputPath : videoList) {
			if (!FfmpegUtils.fileExists(inputPath)) {
				Logger.logError(logTag, "contcatVideo:" + "没有找到视频文件");
				return -1;
			}
		}
		return ffmpegService.concatVideo(videoList, outputPath, framerate, needSound, callback);
	}

	/**
	 * 获取视频的某一帧图片
	 */
	public int extractJpegFrame(String inputPath, String outputPath, int second, int width, int height) {
		if (!FfmpegUtils.fileExists(inputPath)) {
			Logger.logError(logTag, "getImageofVideo:" + "没有找到视频文件");
			return -1;
		}
		// Passes 1 as the last createJPEG argument, where createImages passes 15.
		return ((NativeFfmpegServiceImpl) ffmpegService).createJPEG(inputPath, outputPath, 1);
    }

    public MediaInfo getVideoInfo(String inputPath) {
        // The MediaInfo is built before the existence check, but a missing file returns null. If
        // transform throws, the MediaInfo built from the path alone is returned instead.
        MediaInfo mediaInfo = new MediaInfo(inputPath);
        if (!FfmpegUtils.fileExists(inputPath)) {
            Logger.logError(logTag, "getImageofVideo:" + "没有找到视频文件");
            return null;
        }

        try {
            mediaInfo = ffmpegService.transform(mediaInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaInfo;
    }

    public int addWatermark(String input, List<String> pics, int endTime, String output) {
        // Only pics.get(0) is used; any further pictures are ignored. An empty list is rejected
        // here.
        if (!FfmpegUtils.fileExists(input) || pics.size() == 0) {
            Logger.logError(logTag, "getImageofVideo:" + "没有找到视频文件");
            return -1;
        }

        int overlayDur = 2;

        int ret = 0;
        // Both temporary segments are named from the current time in milliseconds and written as
        // .ts files under the alternate video directory.
        String tmp01Path = AppConstants.VIDEO_DIR_ALT + System.currentTimeMillis() + ".ts";
        // Step one overlays the picture on the input for overlayDur seconds, giving the tail
        // segment.
        ret = ffmpegService.overlayAtTime(input, pics.get(0), overlayDur, tmp01Path, callback);

        if (ret == 0) {
            String tmp02 = AppConstants.VIDEO_DIR_ALT + System.currentTimeMillis() + ".ts";
            // Step two cuts the head from 0 to endTime - overlayDur. For example, with endTime 10
            // the head is 0 to 8, and the 2-second overlaid segment follows it.
            ret = ffmpegService.cutVideoRange(input, tmp02, 0, endTime - overlayDur, callback);

            if (ret == 0) {
                // The head comes before the tail, joined with "|", and this list string goes to
                // runBuffer to produce the final output. The method returns the first non-zero
                // step result, or runBuffer's result if both steps succeed.
                StringBuffer strBuffer = new StringBuffer();
                strBuffer.append(tmp02);
                strBuffer.append("|");
                strBuffer.append(tmp01Path);
                ret = ffmpegService.runBuffer(strBuffer, output, callback);
            } else {
                Logger.logError(logTag, "处理水印，002失败");
            }
        } else {
            Logger.logError(logTag, "处理水印，001失败");
        }
        return ret;
    }

	public int transcodeVideo(String inputPath, String outputPath) {

		if (!FfmpegUtils.fileExists(inputPath)) {
			Logger.logError(logTag, "getImageofVideo:" + "没有找到视频文件");
			return -1;
		}
		// The service receives outputPath before inputPath here.
		return ffmpegService.transcodeVideo(outputPath, inputPath, callback);
	}

	/**
	 * Converts the input video to a YUV file.
	 */
	public int convertYuv(String inputPath, String outputPath) {

		if (FfmpegUtils.fileExists(inputPath)) {
			return ffmpegService.convertYuv(inputPath, outputPath, callback);
		} else {
			Logger.logError(logTag, "convertYUV:" + "没有找到视频文件");
			return -1;
		}
	}

	/**
	 * Converts the input files to a PCM audio file.
	 */
	public int convertPcm(ArrayList<String> inputPaths, String outputPath) {
		for (String path : inputPaths) {
			if (!FfmpegUtils.fileExists(path)) {
				Logger.logError(logTag, "convertPCM:" + "没有找到视频文件");
				return -1;
			}
		}
		return ffmpegService.convertPcm(inputPaths, outputPath, callback);
	}

	public int recordVideo(String filepathRaw, String outputPath, int height, int rotation) {
		if (FfmpegUtils.fileExists(filepathRaw)) {
			// Passes a null listener, so this call logs neither output lines nor exit status.
			return ffmpegService.recordVideo(filepathRaw, outputPath, height, rotation, null);
		} else {
			Logger.logError(logTag, "recorder:" + "没有找到视频文件");
			return -1;
		}
	}

	public int transpose(String in, String out, int direction) {
		if (FfmpegUtils.fileExists(in)) {
			return ffmpegService.transpose(in, out, direction, callback);
		} else {
			Logger.logError(logTag, "transpose:" + "没有找到视频文件");
			return -1;
		}
	}

	public int pcmToAac(String inputPaths[], String outputPath) {
		for (String path : inputPaths) {
			if (!FfmpegUtils.fileExists(path)) {
				Logger.logError(logTag, "pcm2aac:" + "没有找到音频文件");
				return -1;
			}
		}
		// Every input path must exist. No listener is passed, so no progress is logged.
		return ((NativeFfmpegServiceImpl) ffmpegService).runPCM2AAC(inputPaths, outputPath);
	}

	public int encodePcm(String inputPath, String outputPath, int offset) {
		if (!FfmpegUtils.fileExists(inputPath)) {
			Logger.logError(logTag, "pcm2aac:" + "没有找到音频文件");
			return -1;
		}
		// offset is forwarded unchanged, with no listener.
		return ffmpegService.encodePcm(inputPath, outputPath, offset);
	}

    public int createImages(String in, String out) {
        if (!FfmpegUtils.fileExists(in)) {
            Logger.logError(logTag, "createImages:" + "没有找到音频文件");
            return -1;
        }
        return ((NativeFfmpegServiceImpl) ffmpegService).createJPEG(in, out, 15);
    }

	public int runFfmpeg2(String args[]) {
		// Performs no file checks: the argument count and array go straight to the native runner.
		return ((NativeFfmpegServiceImpl) ffmpegService).runFfmpeg(args.length, args);

	}

	/**
	 * Encodes the video with a fixed 480x360 size.
	 */
	public int encodeVideoScaled(String in, String out, int frameRate, int oMap, int iAac, int oAac, int bitrate, int height, int rotation) {
		// The fixed 480 and 360 sit between oAac and bitrate in the service's argument order.
		// height and rotation are forwarded as given.
		return ffmpegService.encodeVideo(in, out, frameRate, oMap, iAac, oAac, 480, 360, bitrate, height, rotation);
	}

	/**
	 * Returns 0 when no rotation is set, 1 for 90 degrees and 2 for any other value.
	 */
	public int getRotation(String inputFile) {
		String retString = ((NativeFfmpegServiceImpl) ffmpegService).getRotate(inputFile);
        // For example, a reported "270" yields 2 and "90" yields 1.
        return retString == null || retString.equals("") ? 0 : retString.equals("90") ? 1 : 2;
	}

    public int mergeFiles(ArrayList<String> inputFiles, String key, String outputFile) {
        // Unlike concatVideo, an empty list is rejected here. The error is logged through the
        // single-argument logger, without logTag.
        if (!inputFiles.isEmpty()) {
            for (String inFile : inputFiles) {
                if (!FfmpegUtils.fileExists(inFile)) {
                    Logger.logError("输入文件不存在");
                    return -1;
                }
            }
        } else {
            Logger.logError("输入文件不存在");
            return -1;
        }
        return ffmpegService.mergeFiles(inputFiles, key, outputFile);
    }

	/**
	 * Combines a video input and an audio input into one output file.
	 */
	public int combineInputs(String inputVideoFile, String inputAudioFile, String outputFile) {
		// Both inputs must exist; if either is missing, the method logs the error and returns -1.
		if (FfmpegUtils.fileExists(inputVideoFile) && FfmpegUtils.fileExists(inputAudioFile)) {
			return ffmpegService.combineInputs(inputVideoFile, inputAudioFile, outputFile);
		} else {
			Logger.logError(logTag, "没有找到输入文件");
			return -1;
		}

	}

	/**
	 * Creates a video from input images; all per-input arrays must have the same length.
	 */
    public int createVideoFromImages(String[] inputFiles, float[] timeStart, float[] timeEnd, int[] rotation, int framerate, int addSound,
                                     int scale, String filters[]) {
        // Existence is checked before array lengths, so a missing file returns -1 even when the
        // lengths also differ. The filters length is not compared.
        for (String input : inputFiles) {
            if (!FfmpegUtils.fileExists(input)) {
                Logger.logError(logTag, "没有找到输入文件");
                return -1;
            }
        }
        if (inputFiles.length != timeStart.length || inputFiles.length != timeEnd.length || inputFiles.length != rotation.length) {
            Logger.logError(logTag, "参数不正确");
            return -1;
        }
        return ((NativeFfmpegServiceImpl) ffmpegService).createVideo(inputFiles, timeStart, timeEnd, rotation, framerate, addSound, scale,
                filters);
    }
	
	/**
	 * length and outputFile are forwarded without checks; only the input images must exist.
	 */
	public int createVideoFromPhoto(String[] inputFiles, int length, String outputFile) {
		for (String input : inputFiles) {
			if (!FfmpegUtils.fileExists(input)) {
				Logger.logError(logTag, "没有找到输入文件");
				return -1;
			}
		}
		return ((NativeFfmpegServiceImpl) ffmpegService).createVideoByPhoto(inputFiles, length, outputFile);
	}
	
	public String getKey2() {
		// Returns whatever getKey reports, with no file checks or logging.
		return ((NativeFfmpegServiceImpl) ffmpegService).getKey();
	}

	public int overlayVideo(String[] videos, int type, int bit, float startTime, float endTime, float transLength, String output) {
		// Performs no existence check on the videos; every argument is forwarded as given.
		return ((NativeFfmpegServiceImpl) ffmpegService).createOverlayVideo(videos, type, bit, startTime, endTime, transLength, output);
	}
}
