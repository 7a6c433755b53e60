/*
 * Pull-style body source: readBytes fills a caller's buffer, and hasMore reports whether data
 * remains.
 */
package anetwork.channel;

public interface StreamReader {
    int readBytes(byte[] buffer);

    boolean hasMore();
}
