package com.wellabex.android.bean;

/**
 * The newest app version the server offers: its version code, the apk url and the change notes.
 */
public class Version extends BaseEntity {

    /**
     * Kept as text, as the server sends it; compare versions only after parsing it.
     */
    private String code;
    /**
     * The url the apk is fetched from.
     */
    private String download;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
