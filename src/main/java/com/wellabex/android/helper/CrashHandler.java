/*
 * Installs itself as the process-wide default handler for uncaught exceptions. It writes a
 * timestamped crash report with app and device details to external storage, then passes the
 * exception on. getInstance builds the one instance, and building it captures the previous default
 * handler before replacing it, so that handler still runs after the report. Each crash gets its
 * own text file in a directory taken from AppConstants.
 */
package com.wellabex.android.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.wellabex.android.AppConstants;
import com.wellabex.android.util.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 统计程序异常，存储到sdCard
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "KpieCrashHandler";

    /**
     * Holds the application context rather than the one passed in, so the static instance does not
     * keep an Activity alive.
     */
    private Context context;
    private static CrashHandler instance;
    /**
     * The handler installed before this one; it may be null.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Context context) {
        init(context);
    }

    public static CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    private void init(Context ctx) {
        // Read before replacing; reversing the two lines would capture this handler itself and
        // make uncaughtException call itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        context = ctx.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        handleException(ex);

        try {
            // The two-second pause runs on the crashing thread before the handoff. An interrupt
            // only cuts it short and is logged.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            Logger.logError(TAG, "error : ", e);
        }

        // Delegating leaves process termination to the earlier handler. With none, the process
        // kills itself rather than keep running after the crash.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * A null throwable is logged and skipped. Otherwise an IOException from writing is printed and
     * swallowed, so this step never throws back into uncaughtException.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            Logger.logInfo(TAG, "Throwable ex为null，不写入记录错误信息");
            return false;
        } else {
            try {
                writeCrashLog(ex);
            } catch (IOException e) {
                e.printStackTrace();
            }
            cleanUp();
            return true;
        }
    }

    private void writeCrashLog(final Throwable ex) throws IOException {
        // sdcard没有挂载退出
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger.logWarn(TAG, "sdcard 没有挂载，跳过异常写入");
            return;
        }

        File dir = new File(AppConstants.CRASH_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        long timeStamp = System.currentTimeMillis();
        // crash时间
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeStamp));
        // log txt path
        String filePath = AppConstants.CRASH_DIR + time.replace(':', '-') + ".txt";
        File logTxt = new File(filePath);
        // writer
        PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(logTxt)));
        writer.println(time);
        try {
            writeSystemInfo(writer);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        writer.println();

        ex.printStackTrace(writer);
        // Closing flushes the buffered writer; without it the report could stay unwritten in
        // memory.
        writer.close();

        Logger.logInfo(TAG, "写入crash信息到sd成功");
    }

    private void writeSystemInfo(PrintWriter writer) throws PackageManager.NameNotFoundException {
        // Prints label lines such as version name and code joined by an underscore, then OS
        // release and SDK level, vendor and CPU ABI.
        PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        writer.print("KpieApp Version:");
        writer.print(pkg.versionName);
        writer.print("_");
        writer.println(pkg.versionCode);

        writer.print("Android OS Version:");
        writer.print(Build.VERSION.RELEASE);
        writer.print("_");
        writer.println(Build.VERSION.SDK_INT);

        writer.print("Vendor:");
        writer.println(Build.MANUFACTURER);

        writer.print("CPU ABI:");
        writer.println(Build.CPU_ABI);
    }

    private void cleanUp() {
        // 一些需要清理的
    }

}
