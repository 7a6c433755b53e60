/*
 * Thread that reads an InputStream to its end line by line, keeping each non-blank line and
 * passing it to an optional LineListener. Read getOutput only after join, because the buffer keeps
 * filling while run is active.
 */
package com.wellabex.ffmpegutils;

import java.io.InputStream;
import java.util.Scanner;

public class StreamLineReader extends Thread {
    InputStream stream;
    StringBuffer output = new StringBuffer();
    String label;
    LineListener listener;

    StreamLineReader(InputStream stream, String label, LineListener listener) {
        this.stream = stream;
        this.label = label;
        this.listener = listener;
    }

    @Override
    public void run() {
        Scanner reader = new Scanner(this.stream);
        String line;
        while (reader.hasNextLine()) {
            line = reader.nextLine();
            // Skips empty and whitespace-only lines, so they neither reach the buffer nor the
            // listener.
            if (line != null && !"".equals(line.trim())) {
                // Appends with no separator, so lines "a" and "b" give "ab".
                this.output.append(line);
                if (this.listener != null) this.listener.onLine(line);
            }
        }
        // Closing the Scanner also closes the wrapped stream.
        if (reader != null) reader.close();
    }

    public StringBuffer getOutput() { return output; }
}
