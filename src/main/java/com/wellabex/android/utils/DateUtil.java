/*
 * Formats and parses dates, times, durations and file sizes, and carries a few string helpers used
 * next to them. Most static date methods build a new SimpleDateFormat on each call.
 * getCurrentHourMinute instead reuses HOUR_MINUTE_FORMAT, and the singleton from getInstance keeps
 * two formatters that formatDateTime, formatCompactDate and format(long) reuse. Parsing goes
 * through parseTimeMillis, which turns a ParseException into 0, so getAge and formatYear read 0 as
 * an unknown date. Everything works in the device's default time zone except getCurrentDateInZone.
 */
package com.wellabex.android.utils;

import com.wellabex.android.util.StringUtils;
import android.annotation.SuppressLint;
import android.text.TextPaint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期 帮助类
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * The milliseconds follow a colon, as in 12:30:05:250, not a dot; parseTime tries this pattern
	 * before the shorter ones.
	 */
	public static final String DATE_TIME_MS_FORMAT = "yyyy-MM-dd HH:mm:ss:SSS";
	public static final SimpleDateFormat HOUR_MINUTE_FORMAT = new SimpleDateFormat("HH:mm");
	public static final SimpleDateFormat MINUTE_SECOND_FORMAT = new SimpleDateFormat("mm:ss", Locale.getDefault());
	/**
     * Time stamp format for file name. A String in the form yyyy-MM-dd-HH-mm-ss.
     */
    private static final String FILE_TIMESTAMP_FORMAT = "yyyy-MM-dd-HH-mm-ss";
    
	/**
	 * Created on first use by getInstance and kept from then on; only the instance methods use its
	 * formatters.
	 */
	private static DateUtil instance;
	
	/**
	 * Reused by formatDateTime and format(long), in the default zone and locale.
	 */
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Reused by formatCompactDate: eight digits with no separators.
	 */
	private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	
	/**
	 * Binary units, so formatFileSize treats 1024 bytes as 1KB and 1048576 bytes as 1MB.
	 */
	private static final double KILOBYTE = 1024;
    private static final double MEGABYTE = KILOBYTE * KILOBYTE;
    private static final double GIGABYTE = MEGABYTE * KILOBYTE;
	
	public static final String EMPTY = "";
	
	private DateUtil() {
	}
	
	/**
	 * 单例方法
	 * 
	 * @return
	 */
	public synchronized static DateUtil getInstance() {
		// The method is synchronized, so two threads arriving here together still get one shared
		// instance.
		if (instance == null) {
			instance = new DateUtil();
		}
		return instance;
	}
	
    /**
     * 格式化字符串
     * @param time
     * @return
     */
	public String formatDateTime(long time) {
		// The argument is milliseconds since the epoch; 0 prints the epoch as seen in the device's
		// time zone.
		Date date = new Date(time);
		return dateTimeFormat.format(date);
	}
	
	/**
	 * 格式化字符串
	 * @param time
	 * @return
	 */
	public String formatCompactDate(long time) {
		Date date = new Date(time);
		return compactDateFormat.format(date);
	}
	/**
	 * 获得当前时间，格式为小时：分钟
	 * @return
	 */
	public static String getCurrentHourMinute(){
		// Reads the clock on each call; HOUR_MINUTE_FORMAT uses the default zone.
		return HOUR_MINUTE_FORMAT.format(Calendar.getInstance().getTime());
	}
	public static String formatMinuteSecond(int seconds){
		// Minutes wrap at 60 and hours are dropped, as formatSeconds does.
		return formatSeconds(seconds);
	}
	/*
	* @param text 传入的字符串
	* @param pos 字符串指针
	* @return
	*/
	public static char charAtOrSpace(String text, int pos) {
	    // Null or empty text yields a space; otherwise pos must lie in 0..length-1, or charAt
	    // throws StringIndexOutOfBoundsException.
	    return text != null && text.length() > 0 ? text.charAt(pos) : ' ';
	}
	/*	
	* @param text 传入的字符
	* @param textSize 字符大小
	* @return
	*/
	public static float measureTextWidth(String text, float textSize) {
		// Null or empty text measures 0 without creating a TextPaint.
		if(isEmpty(text)){
			return 0;
		}
		TextPaint paint = new TextPaint();
		paint.setTextSize(textSize);
		// A tenth of the text size, truncated to int, is added once for the whole string rather
		// than per letter: size 36 adds 3, and size 9 adds 0.
		int letterSpace = (int) (textSize * 0.1);
		// Leading and trailing blanks are not measured, so a string made only of blanks still
		// returns the letter space.
		float letterW = paint.measureText(text.trim()) + letterSpace;
		return letterW;
	}
	/**
	* 按照指定的日期格式格式化一个日期
	* <p>
	* @param date
	*            日期
	* @param dateFormat
	*            日期格式
	* @return
	*/
	public static String formatDateWithPattern(Date date, String dateFormat) {
		// A fresh formatter is built per call, in the default zone and locale; an invalid pattern
		// throws IllegalArgumentException.
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		return format.format(date);
	}

	public static String formatMillisWithPattern(long millis, String dateFormat) {
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		// DateFormat.format accepts the boxed long as a Number of milliseconds.
		return format.format(millis);
	}
	public static long parseTimeMillis(String timeStr, String dateFormat) {
		// Stays 0 when parsing fails, and callers cannot tell that apart from the epoch itself.
		long millisTime = 0;
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		try {
			// parse reads only as much of timeStr as the pattern needs and ignores what follows,
			// so "yyyy-MM-dd" also accepts a full date-time text and drops its time.
			millisTime = format.parse(timeStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millisTime;
	}

	/**
	* 按 yyyy-MM-dd 格式返回格式化之后的日期串
	* <p>
	* @param date
	* @return
	*/
	public static String formatDate(Date date) {
		return formatDateWithPattern(date, DATE_FORMAT);
	}
	public static String formatDateOnly(long millis) {
		return formatDateWithPattern(new Date(millis), DATE_FORMAT);
	}
	public static String getCurrentDate(){
		return DateUtil.formatDateWithPattern(new Date(),"yyyy-MM-dd");
	}
	public static String getFileTimestamp() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(FILE_TIMESTAMP_FORMAT);
        return formatter.format(date);
    }
	public static String getCurrentDateTime() {
		return formatDateWithPattern(new Date(),DATE_TIME_FORMAT);
	}
	public static String formatDateTimeOf(Date date) {
		return formatDateWithPattern(date,DATE_TIME_FORMAT);
	}
	public static String formatDateTimeFromLong(Long dateTime) {
		// A null value prints the epoch instead of throwing.
		return formatDateWithPattern(dateTime==null?new Date(0):new Date(dateTime),DATE_TIME_FORMAT);
	}
	public static long parseDateTime(String dateTime) {
		return parseTimeMillis(dateTime, DATE_TIME_FORMAT);
	}
	public static String getCurrentDateInZone(String timeZone){
		 // Calendar.getTimeInMillis is the same instant in every zone, so the formatter is set
		 // to the given zone.
		 Calendar c = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
		 // An unknown zone ID gives GMT, because TimeZone.getTimeZone falls back to it.
		 SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		 format.setTimeZone(c.getTimeZone());
		 return format.format(c.getTime());
	}
	/**
	 * 将LIST中的字符串，使用SEPARATOR来分隔，拼接为一个字符串
	 * @param list
	 * @return String
	 */
	public static String joinList(ArrayList<String> list,String SEPARATOR){
		StringBuffer sb=new StringBuffer();
		// A null or empty list returns an empty string.
		if(list != null &&list.size()>0)
	  	{
			for(String tmp : list){
				sb.append(tmp).append(SEPARATOR);
			}
			// Each item is followed by SEPARATOR, and then one trailing character is removed:
			// items a and b with "," build "a,b," and return "a,b".
			sb.delete(sb.length()-1, sb.length());
	  	}
		return sb.toString();
	}
	public static String joinIterator(Iterator<String> it,String SEPARATOR){
		StringBuffer sb=new StringBuffer();
		if(it != null)
	  	{
			while(it.hasNext()){
				sb.append(it.next()).append(SEPARATOR);
			}
			// This guard stops an iterator with no elements from deleting at index -1.
			if(sb.length()>0){
				sb.delete(sb.length()-1, sb.length());
			}
	  	}
		return sb.toString();
	}
	 public static boolean isEmpty(String input) {
	        // Only null and length 0 count as empty; a string of spaces does not.
	        return input == null || 0 == input.length();
	    }
	 public static String trimToEmpty(final String str) {
	        return str == null ? EMPTY : str.trim();
	    }
	 /**
	     * 将毫秒数微妙成00:00:00的字符串格式
	     * @param milliseconds 毫秒数
	     * @return 返回hh:mm:ss或mm:ss格式的数据
	     */
	    public static String formatDuration(final long milliseconds) {
	        // Each part comes from the whole-second count. 3,725,000 ms is 3725 s, which gives 5
	        // s, 62 % 60 = 2 min and 1 h, so "01:02:05". 65,000 ms has no hours and gives "01:05".
	        final int seconds = (int) (milliseconds / 1000) % 60;
	        final int minutes = (int) (milliseconds / 1000) / 60 % 60;
	        final int hours   = (int) (milliseconds / 1000) / 3600;

	        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
	    }
	    /**
	     * 将秒数格式化为mm:ss的字符串格式
	     * @param seconds 秒数
	     * @return
	     */
	    public static String formatSeconds(int seconds) {
	        // Minutes are taken modulo 60 and hours are not shown: 125 gives "02:05", and 3725
	        // also gives "02:05".
	        return String.format("%02d:%02d", seconds / 60 % 60, seconds % 60);
	    }
		 public static  String formatFileSize(long size) {

		        // Sizes below 1024 print as whole bytes, so 1023 gives "1023B"; larger sizes get
		        // one decimal in the next unit, so 1536 gives "1.5KB".
		        if (size < KILOBYTE) {
		            return String.valueOf(size) + "B";
		        } else if (size < MEGABYTE) {
		            // String.format uses the default locale, so the decimal mark may be a comma.
		            return String.format("%.1f", size / KILOBYTE) + "KB";
		        } else if (size < GIGABYTE) {
		            return String.format("%.1f", size / MEGABYTE) + "MB";
		        }

		        return String.format("%.1f", size / GIGABYTE) + "GB";
		    }
		/* 相对时间 格式化显示 */
		public static String formatRelativeTime(long recordTime) {
			// A positive delta means recordTime lies in the past; a future time gives a negative
			// delta and so a negative seconds count.
			long delta = (System.currentTimeMillis() - recordTime);
			String display = "";
			// Checks run from the largest span down, and the first that holds wins. The 30-day
			// limit needs the L suffix because 2,592,000,000 exceeds int range, while 21 days in
			// milliseconds still fits.
			if (delta > 30L * 24 * 3600 * 1000) {
				display = "1个月前";
			} else if (delta > 21 * 24 * 3600 * 1000) {
				display = "3周前";
			} else if (delta > 14 * 24 * 3600 * 1000) {
				display = "2周前";
			} else if (delta > 7 * 24 * 3600 * 1000) {
				display = "1周前";
			} else if (delta > 24 * 3600 * 1000) {
				// Days are floored: 3 days and 5 hours is 3.2 days and shows "3天前".
				display = (int) Math.floor(delta / (1000 * 24 * 3600f)) + "天前";
			} else if (delta > 5 * 3600 * 1000) {
				// Hours are shown only past 5 hours; shorter spans fall through to minutes, so 2
				// hours shows "120分钟前".
				display = (int) Math.floor(delta / (1000 * 3600f)) + "小时前";
			} else if (delta > 1000 * 60) {
				display = (int) Math.floor(delta / (1000 * 60)) + "分钟前";
			} else {
				// Anything up to one minute shows whole seconds.
				display = (int) Math.floor(delta / 1000) + "秒前";
			}
			return display;
		}
    public static String extractBetween(final String src, final String beginTag, final String endTag, String defaultVal) {
    	// beginTag is read before the emptiness check, so it must not be null; an empty beginTag
    	// starts at index 0.
    	int beginTagLen = beginTag.length();
        int start = StringUtils.isEmpty(beginTag) ? 0 : src.indexOf(beginTag);
        if(start > -1) {
            // For src "a<b>c</b>d" with tags "<b>" and "</b>" the result is "c". When endTag has
            // no match or is empty, everything after beginTag is returned. When beginTag is not
            // found, defaultVal comes back unchanged.
            int end = StringUtils.isEmpty(endTag) ? -1 : src.indexOf(endTag, start + beginTagLen);
            defaultVal = end > -1 ? src.substring(start + beginTag.length(), end) : src.substring(start + beginTag.length());
        }

        return defaultVal;
    }

    public static String extractBetweenDefault(final String src, final String beginTag, final String endTag) {
        return extractBetween(src, beginTag, endTag, EMPTY);
    }
    public static String concatAll(String ...texts) {
    	StringBuffer sb=new StringBuffer();
		if(texts != null)
	  	{
			for(String tmp : texts){
				// Null entries, and a null array, add nothing.
				if(tmp != null){
					sb.append(tmp);
				}
			}
	  	}
		return sb.toString();
    }
    public static int countWideChars(String str) {
    	int cnt=0;
    	for(int i=0;i<str.length();i++){
    		// getBytes uses the platform default charset, UTF-8 on Android, where CJK ideographs
    		// take three bytes and ASCII letters take one; only three-byte characters are counted.
    		byte[] byte_len = String.valueOf(str.charAt(i)).getBytes();
            if(byte_len.length ==3) {
            	cnt++;
            }
    	}
    	return cnt;
    }
    public static int countNarrowChars(String str) {
    	int cnt=0;
    	for(int i=0;i<str.length();i++){
    		byte[] byte_len = String.valueOf(str.charAt(i)).getBytes();
            // Counts every character whose encoding is not three bytes, so this count plus
            // countWideChars always equals str.length().
            if(byte_len.length !=3) {
            	cnt++;
            }
    	}
    	return cnt;
    }
    public static String urlEncode(String string) {
    	 try {
			// URLEncoder turns spaces into "+"; if the catch ever ran, the input would come back
			// unencoded.
			string = URLEncoder.encode(string,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
         return string;
    }

	// ---- the names other callers use (util.DateUtil, DateUtils, TimeUtils) ----

	/** Relative time ("5分钟前") of a moment in milliseconds. */
	public static String formatTime(long millis) {
		return formatRelativeTime(millis);
	}

	/** Relative time of a moment given as milliseconds text or as a date text. */
	public static String formatTimestamp(String time) {
		// An unreadable text parses to 0, which lies more than 30 days back and so shows "1个月前".
		return formatRelativeTime(parseTime(time));
	}

	/** Milliseconds of a time given as digits, or as "yyyy-MM-dd HH:mm:ss[:SSS]". */
	public static long parseTime(String time) {
		// Null or blank text gives 0.
		if (time == null || time.trim().length() == 0) {
			return 0;
		}
		String t = time.trim();
		// A pure run of digits is taken as milliseconds; a run too long for a long makes parseLong
		// throw NumberFormatException.
		if (t.matches("\\d+")) {
			return Long.parseLong(t);
		}
		// The longest pattern goes first because parse ignores trailing text, so trying
		// DATE_FORMAT first would accept a full date-time and drop its time.
		long millis = parseTimeMillis(t, DATE_TIME_MS_FORMAT);
		if (millis == 0) {
			millis = parseTimeMillis(t, DATE_TIME_FORMAT);
		}
		if (millis == 0) {
			millis = parseTimeMillis(t, DATE_FORMAT);
		}
		return millis;
	}

	/** The moment of a time text, as parseTime reads it. */
	public static Date parseDate(String time) {
		// Never returns null: an unreadable text gives the epoch.
		return new Date(parseTime(time));
	}

	/** "yyyy-MM-dd" of a moment in milliseconds. */
	public static String formatDate(long millis) {
		return formatDateOnly(millis);
	}

	/**
	 * "yyyy-MM-dd" of a shooting moment: the material and draft lists group their videos by this
	 * text, a day each, as MvCreateActivity and PhoneVideoFragment do with formatDate.
	 */
	public static String toShootTime(long millis) {
		return formatMillisWithPattern(millis, DATE_FORMAT);
	}

	public static String format(Date date, String pattern) {
		return formatDateWithPattern(date, pattern);
	}

	public static String format(long millis, String pattern) {
		return formatMillisWithPattern(millis, pattern);
	}

	public static String format(String time, String pattern) {
		// An unreadable text formats the epoch.
		return formatMillisWithPattern(parseTime(time), pattern);
	}

	/** "yyyy-MM-dd HH:mm:ss" of a moment in milliseconds. */
	public String format(long millis) {
		// Uses the singleton's shared formatter, which is why this overload is an instance method
		// and the others are static.
		return formatDateTime(millis);
	}

	/** Whole years from a birth date ("yyyy-MM-dd") to today, as text; empty when it is unknown. */
	public static String getAge(String birthdate) {
		long millis = parseTime(birthdate);
		if (millis == 0) {
			return EMPTY;
		}
		// Both calendars use the default zone and locale.
		Calendar birth = Calendar.getInstance();
		birth.setTimeInMillis(millis);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// One year is taken off when today's day of the year comes before the birthday's, meaning
		// the birthday has not come yet this year.
		if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		// A birth date in the future would give a negative count, which is shown as 0.
		return String.valueOf(Math.max(age, 0));
	}

	/** The year ("yyyy") of a birth date; empty when it is unknown. */
	public static String formatYear(String birthdate) {
		long millis = parseTime(birthdate);
		// An unreadable text, or the epoch itself, gives an empty string.
		return millis == 0 ? EMPTY : formatMillisWithPattern(millis, "yyyy");
	}

	public static String formatBirthYear(String birthdate) {
		return formatYear(birthdate);
	}

	public static String getYear(String birthdate) {
		return formatYear(birthdate);
	}
}
