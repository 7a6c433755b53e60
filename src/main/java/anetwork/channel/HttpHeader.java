/*
 * Name/value pair type used for a request's main header list.
 */
package anetwork.channel;

public interface HttpHeader {
    String getName();

    String getValue();
}
