/*
 * Bit flags: async, retry, cache and timeout use 1, 2, 4 and 8, while FLAG_ALL (31) also sets 16.
 */
package anetwork.channel;

public class ConnectionFlags {
    public static final byte FLAG_CACHE = 4;
    public static final byte FLAG_ALL = 31;
    public static final byte FLAG_ASYNC = 1;
    public static final byte FLAG_TIMEOUT = 8;
    public static final byte FLAG_RETRY = 2;
}
