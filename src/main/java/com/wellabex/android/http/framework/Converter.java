package com.wellabex.android.http.framework;

/**
 * Parser used by HttpRequest.Builder.setConverter: turns the response text into the result object.
 */
public interface Converter extends Parser {
}
