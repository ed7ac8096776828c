/*
 * Holds one outgoing OCI request: method, original URL, host, path with query, body and headers.
 * Headers live in a case-insensitive TreeMap, so keys like Authorization and authorization name
 * the same entry. The constructor seeds that map with a host header parsed from the URL, and
 * callers add or read headers through addHeader and getHeaders.
 */
package oracle.sysman.db.restfulapi.db.homepage.common.util;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings("restriction")
public class OCIRequestData {

        /**
         * Header-name constants; lookups through the default map ignore their case.
         */
        public static final String ACCEPT_HEADER = "Accept";
        public static final String CONTENT_TYPE = "content-type";
        public static final String CONTENT_LENGTH = "content-length";
        public static final String X_DATE = "x-date";
        public static final String OBJECT_STORAGE_PREFIX = "objectstorage";
        public static final String HOST = "host";
        public static final String X_CONTENT_SHA_256 = "x-content-sha256";
        public static final String AUTHORIZATION = "Authorization";
        public static final String REQUEST_TARGET = "(request-target)";
        public static final String ALGORITHM = "rsa-sha256";
        public static final String SIGNATURE = "Signature";

        public void setPayloadInputStream(InputStream payloadInputStream) {
                this.payloadInputStream = payloadInputStream;
        }

        public InputStream getPayloadInputStream() {
                return payloadInputStream;
        }

        public String getHost() {
                return host;
        }

        public String getMethod() {
                return method;
        }

        public void addHeaders(Map<String, String> headersMap) {
                // Ensures the map exists before adding, in case setHeaders(null) cleared it.
                getHeaders();
                headers.putAll(headersMap);
        }

        public void addHeader(String key, String value) {
                getHeaders();
                headers.put(key, value);
        }

        /**
         * The given map is stored as is, so later lookups follow that map's own key ordering
         * rather than case-insensitive matching.
         */
        public void setHeaders(Map<String, String> headers) {
                this.headers = headers;
        }

        public void setBody(String body) {
                this.body = body;
        }

        public String getBody() {
                return body;
        }

        public Map<String, String> getHeaders() {
            // Lazily creates the case-insensitive map, so callers never see null here.
            if(headers == null ) {
            	headers = new TreeMap<String, String> (String.CASE_INSENSITIVE_ORDER);
            }
        	return headers;
        }

        private String host;
        private String method;
        private Map<String, String> headers;
        private String body;
        private String fullUri;
        private String url;
        private InputStream payloadInputStream;
        private boolean objectPutStorage;

        public OCIRequestData(String method, String url, Map<String,String> headers) throws URISyntaxException {

                // A malformed URL throws URISyntaxException before any field is set.
                URI nurl = new URI(url);
                this.url = url;
                this.host = nurl.getHost();
                this.fullUri = nurl.getRawPath();
                String query = nurl.getRawQuery();
                if (query != null && !query.trim().isEmpty()) {
                        this.fullUri += "?" + query;
                }
                this.method = method;
                this.headers = new TreeMap<String, String> (String.CASE_INSENSITIVE_ORDER);
                if ( headers != null && !headers.isEmpty()) {
                	this.headers.putAll(headers);
                }
                // This is put after the caller's headers are copied, so it overwrites the value of
                // any supplied host entry, whatever its case.
                this.headers.put(HOST, host);
        }

        public String getUrl() {
        	return url;
        }

        public String getFullUri() {
                return fullUri;
        }

        @Override
        public String toString() {
                return "OCIRequestData [host=" + host + ", method=" + method
                                + ", headers=" + headers + ", body=" + body + ", fullUri="
                                + fullUri + ", payloadInputStream=" + payloadInputStream + "]";
        }

}
