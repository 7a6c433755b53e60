/*
 * Custom conversion of response text, used when the response type is MODE_PARSER.
 */
package com.wellabex.android.http.framework;

public interface Parser {
    Object parse(String reqult) throws Exception;
}
