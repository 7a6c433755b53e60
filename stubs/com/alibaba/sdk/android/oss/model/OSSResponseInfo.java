// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss.model), which no Maven
// registry serves. An OSS error response: status, error code, message, request and host ids, and
// the <Error> XML document they are read from.
package com.alibaba.sdk.android.oss.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class OSSResponseInfo {

    private final int statusCode;
    private final String code;
    private final String message;
    private final String requestId;
    private final String hostId;
    private Document responseInfoDom;

    public OSSResponseInfo(int statusCode, String code, String message, String requestId, String hostId) {
        this.statusCode = statusCode;
        this.code = code;
        this.message = message;
        this.requestId = requestId;
        this.hostId = hostId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    /**
     * In this stub the document is not a service response: it is built from the code, message,
     * request id and host id on the first call and then cached, leaves out the status code, and is
     * null if no XML parser can be configured.
     */
    public synchronized Document getResponseInfoDom() {
        if (responseInfoDom == null) {
            try {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element error = doc.createElement("Error");
                doc.appendChild(error);
                String[][] fields = {{"Code", code}, {"Message", message}, {"RequestId", requestId}, {"HostId", hostId}};
                for (String[] f : fields) {
                    Element e = doc.createElement(f[0]);
                    e.setTextContent(f[1]);
                    error.appendChild(e);
                }
                responseInfoDom = doc;
            } catch (ParserConfigurationException e) {
                return null;
            }
        }
        return responseInfoDom;
    }

    // ProGuard names used by utils/HandleException.

    public String a() {
        return getCode();
    }

    public String b() {
        return getMessage();
    }

    public String c() {
        return getRequestId();
    }

    public String d() {
        return getHostId();
    }

    public Document e() {
        return getResponseInfoDom();
    }

    public int f() {
        return getStatusCode();
    }
}
