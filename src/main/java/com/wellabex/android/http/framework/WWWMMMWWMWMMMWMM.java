package com.wellabex.android.http.framework;

/**
 * ResponseParams under the obfuscated name some callers use: MWMWWMWMWWWWWWWM() is
 * parserObject(), MMMMMWMMMMMMWWMW() is string().
 */
public class WWWMMMWWMWMMMWMM extends ResponseParams {

    /**
     * Adds no state. HttpResult extends this, so every HttpResult answers to these names too.
     */
    public WWWMMMWWMWMMMWMM(String string, Object parserObject) {
        super(string, parserObject);
    }

    public Object MWMWWMWMWWWWWWWM() {
        return parserObject();
    }

    public String MMMMMWMMMMMMWWMW() {
        return string();
    }
}
