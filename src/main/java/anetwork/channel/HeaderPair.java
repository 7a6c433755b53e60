/*
 * Name/value pair type used for a request's extra headers and header lookups.
 */
package anetwork.channel;

public interface HeaderPair {
    String getName();

    String getValue();
}
