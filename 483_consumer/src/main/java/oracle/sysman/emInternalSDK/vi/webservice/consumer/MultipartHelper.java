/*
 * Sends HTTP POST requests to a web service and wraps their failures in
 * WebserviceInteractionException typed Setup or Protocol. handle() writes a list of MultipartItem
 * parts as one multipart/form-data body and returns the status, body text and headers as a
 * MultipartResponse. postBinaryResource() streams a single item's raw body; for the Nimbula
 * resource manager type it first posts JSON credentials and forwards the returned Set-Cookie
 * value. Both paths build an SSL socket factory from the caller's trust managers, send Basic
 * authorization and use the connect and read timeouts held by the instance. Timeouts changed
 * through the setters apply to every request started afterwards.
 */
package oracle.sysman.emInternalSDK.vi.webservice.consumer;

import com.sun.jersey.core.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

import sun.net.www.protocol.https.Handler;

/**
 * Support for multipart webservice requests
 *
 */
public class MultipartHelper {

    private static final Logger LOGGER = Logger.getLogger(MultipartHelper.class);
    /**
     * Default of one minute, applied to each connection this instance opens.
     */
    private int                 connectionTimeout  = 60000;  // milliseconds
    private int                 readTimeout        = 60000;  // milliseconds
    /**
     * Charset used for every delimiter, header line and inline body written to a request.
     */
    private static final String ENCODE             = "UTF-8";


    /**
     * Set the maximum time to connect to the service.
     * If the connection cannot be established within the period,
     * then an exception occurs.
     * @param timeout
     */
    public void setConnectionTimeout(int timeout) {
        // No range check is made here: a negative value makes HttpURLConnection.setConnectTimeout
        // throw IllegalArgumentException when the next request is set up, and 0 means wait without
        // limit.
        connectionTimeout = timeout;

    }

    /**
     * <p>Set the maximum time to read information back from the service.
     * If the information is not received within this period of time then an
     * error occurs.</p>
     * @param timeout
     */
    public void setReadTimeout(int timeout) {
        // Same rules as the connect timeout: 0 waits without limit and a negative value fails when
        // the next connection is configured.
        readTimeout = timeout;

    }

    public MultipartResponse handle(URI resourceLocation,
            String acceptMediaType,
            String username,
            String password,
            TrustManager[] trustManagers,
            List<MultipartItem> items) throws WebserviceInteractionException {
        // Convenience form that sends no extra headers and no query parameters.
        return handle(resourceLocation, acceptMediaType, null, username, password, trustManagers, items, null);

    }

    public MultipartResponse handle(URI resourceLocation, String acceptMediaType,
            Map<String, String> additionalHeaders, String username, String password, TrustManager[] trustManagers,
            List<MultipartItem> items) throws WebserviceInteractionException {
        // Convenience form with extra headers but no query parameters.
        return handle(resourceLocation, acceptMediaType, additionalHeaders, username, password, trustManagers, items,
                null);

    }

    /**
     * An error status (400 and above) is returned inside the MultipartResponse rather than thrown;
     * only URL, SSL setup or I/O failures raise WebserviceInteractionException.
     */
    public MultipartResponse handle(URI resourceLocation,
            String acceptMediaType,
            Map<String, String> additionalHeaders,
            String username,
            String password,
            TrustManager[] trustManagers,
            List<MultipartItem> items, Map<String, String> queryParameters) throws WebserviceInteractionException {
        // append the query parameters
        if (queryParameters != null) {
            UriBuilder builder = UriBuilder.fromUri(resourceLocation);
            for (String key : queryParameters.keySet()) {
                builder = builder.queryParam(key, queryParameters.get(key));
            }
            // The rebuilt URI replaces the parameter, so the error handlers below report the URI
            // with its query included.
            resourceLocation = builder.build();
        }

        // Code to make a webservice HTTP request
        SSLSocketFactory sslSocketFactory = getSSLContext(trustManagers).getSocketFactory();

        HttpURLConnection httpConnection = null;
        // A random boundary makes it unlikely that any part's bytes contain it; the same value
        // goes into the Content-Type header and every delimiter line.
        String boundary = "mp" + UUID.randomUUID();
        String DASH = "--";
        String NEWLINE = "\r\n";
        String returnedContent = null;
        try {
            // setup the connection.
            httpConnection = (HttpURLConnection) resourceLocation.toURL().openConnection();
            // Only https connections take the socket factory, so the trust managers have no effect
            // on a plain http URL.
            if (httpConnection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) httpConnection).setSSLSocketFactory(sslSocketFactory);
            }
            // Chunked streaming sends the body as it is written instead of buffering it all to
            // compute a length, which keeps large file items out of memory; it must be set before
            // getOutputStream.
            httpConnection.setChunkedStreamingMode(8192);
            httpConnection.setUseCaches(false);
            httpConnection.setConnectTimeout(connectionTimeout);
            httpConnection.setRequestMethod("POST");
            httpConnection.setDoInput(true);
            httpConnection.setDoOutput(true);
            httpConnection.setReadTimeout(readTimeout);
            httpConnection.setRequestProperty("Connection", "Keep-Alive");
            httpConnection.setRequestProperty("Transfer-Encoding", "chunked");
            httpConnection.setRequestProperty("ENCTYPE", "multipart/form-data");
            if (acceptMediaType != null) {
                httpConnection.setRequestProperty("Accept", acceptMediaType);
            }
            // Extra headers go on after the fixed ones and can replace them, but Authorization and
            // Content-Type are set afterwards and always win.
            if (additionalHeaders != null && additionalHeaders.keySet() != null && additionalHeaders.keySet().size() > 0) {
                for (String key : additionalHeaders.keySet()) {
                    httpConnection.setRequestProperty(key, additionalHeaders.get(key));
                }
            }

            // Basic credentials are Base64 of "user:password", for example "a:b" becomes "YTpi"; a
            // null username is concatenated as the text "null".
            httpConnection.setRequestProperty("Authorization",
                    "Basic " + new String(Base64.encode(username + ":" + password)));
            httpConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // write the parts of the multipart http request.
            OutputStream outputStream = httpConnection.getOutputStream();
            int i = 0;
            for (MultipartItem item : items) {
                // Each part is laid out as "--boundary", CRLF, the disposition line, CRLF, the
                // Content-Type line, a blank line, the body, then CRLF; the next delimiter follows
                // directly.
                outputStream.write((DASH + boundary + NEWLINE).getBytes(ENCODE));
                if (i > 0) {

                    outputStream.flush();
                }

                item.writeContentDisposition(outputStream);
                outputStream.write((NEWLINE).getBytes(ENCODE));
                item.writeContentType(outputStream);
                outputStream.write((NEWLINE).getBytes(ENCODE));
                outputStream.write((NEWLINE).getBytes(ENCODE));
                outputStream.flush();
                // For a stream item this reads the caller's stream to its end, so the same item
                // cannot be sent twice.
                item.writeBody(outputStream);
                outputStream.write((NEWLINE).getBytes(ENCODE));

                outputStream.flush();

                i++;
            }
            // The closing delimiter "--boundary--" ends the body; with an empty item list it is
            // the only line sent.
            outputStream.write((DASH + boundary + DASH + NEWLINE).getBytes(ENCODE));
            outputStream.flush();
            // Closing the stream finishes the chunked body, which must happen before
            // getResponseCode waits for the reply.
            outputStream.close();

            // read response

            InputStream is = null;
            int responseCode = httpConnection.getResponseCode();

            Map<String, List<String>> headers = httpConnection.getHeaderFields();
            // For a 400 or higher status getInputStream would throw, so the error stream is read
            // instead; it can be null when the server sent no body, leaving the content empty.
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                is = httpConnection.getErrorStream();
            }
            else {
                is = httpConnection.getInputStream();
            }
            String responseContent = "";
            if (is != null) {

                // parse response
                Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
                if (scanner.hasNext()) {
                    responseContent = scanner.next();
                }
            }

            return new MultipartResponse(responseCode, responseContent, headers);
        } catch (MalformedURLException exception) {
            // MalformedURLException is a subclass of IOException, so it must be caught first to be
            // reported as Setup rather than Protocol.
            LOGGER.severe("Could not get URL for resourceLocation:" + resourceLocation, exception);
            WebserviceInteractionException wie = new WebserviceInteractionException(
                    WebserviceInteractionException.Type.Setup, null, null);
            wie.setServiceContent("resourceLocation:" + resourceLocation);
            throw wie;
        } catch (IOException exception) {
            LOGGER.severe("Could not complete webservice interaction", exception);
            WebserviceInteractionException wie = new WebserviceInteractionException(
                    WebserviceInteractionException.Type.Protocol, null, null);
            wie.initCause(exception);
            wie.setServiceContent(returnedContent);
            throw wie;
        } finally {
            if (httpConnection != null) {
                // Runs on success too; the body has already been read into a string by then.
                httpConnection.disconnect();
            }
        }
    }

    /**
     * A new context is made per call with default key managers; a null trust manager array makes
     * SSLContext.init use the installed default trust. Any failure becomes a Setup exception
     * carrying the cause.
     */
    private SSLContext getSSLContext(TrustManager[] trustManagers) throws WebserviceInteractionException {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");

            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext;
        } catch (Exception exception) {
            LOGGER.severe("Could not init SSL context", exception);
            WebserviceInteractionException wie = new WebserviceInteractionException(
                    WebserviceInteractionException.Type.Setup, null, null);
            wie.initCause(exception);
            throw wie;
        }
    }

    /**
     * Holds the result of handle(); it has no setters, and the headers map is the one the
     * connection returned.
     */
    public static class MultipartResponse {
        private int               responseCode;
        private String            content;
        private Map<String, List<String>> headers;

        public MultipartResponse(int responseCode, String content, Map<String, List<String>> headers) {
            super();
            this.responseCode = responseCode;
            this.content = content;
            this.headers = headers;
        }

        /**
         * @return the responseCode
         */
        public int getResponseCode() {
            return responseCode;
        }

        /**
         * @return the content
         */
        public String getContent() {
            return content;
        }

        /**
         * @return the headers
         */
        public Map<String, List<String>> getHeaders() {
            return headers;
        }

    }

    /**
     * One part of a multipart request: either inline string content or a caller-supplied
     * InputStream, chosen by isFile. The constructor is private, so instances come only from the
     * factory methods.
     */
    public static class MultipartItem {
        private String      itemName;
        private boolean     isFile;
        private String      alias;
        private InputStream file;
        private String      contentType;
        private String      content;

        /**
         * Only inline items can be turned into JSON, since a stream has no text form;
         * createMetadataItem(JSONObject) reads the same four keys back.
         */
        public JSONObject serialize() throws IllegalArgumentException {
            if (isFile) {
                throw new IllegalArgumentException("Cannot serialize the multipart item because it represents a file");
            }
            try {

                JSONObject object = new JSONObject();

                object.put("name", itemName);
                object.put("alias", alias);
                object.put("contentType", contentType);
                object.put("content", content);
                return object;
            } catch (Exception exception) {
                throw new IllegalArgumentException("Cannot serialize the multipart item", exception);
            }
        }

        /**
         * Keys missing from the object leave the name as "" and the other fields null; the result
         * is always an inline item, never a stream item.
         */
        public static MultipartItem createMetadataItem(JSONObject object) {

            try {
                MultipartItem m = new MultipartItem("", false);
                if (object.has("name")) {
                    m.itemName = object.getString("name");
                }
                if (object.has("alias")) {
                    m.alias = object.getString("alias");
                }
                if (object.has("contentType")) {
                    m.contentType = object.getString("contentType");
                }
                if (object.has("content")) {
                    m.content = object.getString("content");
                }
                return m;
            } catch (JSONException exception) {
                throw new IllegalArgumentException("Cannot deserialize the multipart item", exception);
            }
        }

        public static MultipartItem createMetadataItem(String itemName, String contentType, String content) {
            MultipartItem mi = new MultipartItem(itemName, false);
            mi.contentType = contentType;
            mi.content = content;
            return mi;
        }

        /**
         * The stream is read to its end by writeBody but never closed here, so closing it stays
         * with the caller.
         */
        public static MultipartItem createStreamItem(String itemName, String contentType, String alias,
                InputStream stream) {
            MultipartItem mi = new MultipartItem(itemName, true);
            mi.contentType = contentType;
            mi.alias = alias;
            mi.file = stream;
            return mi;
        }

        private MultipartItem(String item, boolean fileItem) {
            itemName = item;
            isFile = fileItem;
        }

        /**
         * Writes, for example, Content-Disposition: form-data; name="meta"; and adds
         * filename="x.bin" when an alias is set. No line ending is written; handle() adds it.
         */
        public void writeContentDisposition(OutputStream dos) throws IOException {
            dos.write(("Content-Disposition: form-data; name=\"" + itemName + "\";").getBytes(ENCODE));

            if (alias != null) {
                dos.write((" filename=\"" + alias + "\"").getBytes(ENCODE));
            }

        }

        public void writeBody(OutputStream dos) throws IOException {
            // An inline item with null content writes an empty body.
            if (isFile == false) {
                if (content != null) {
                    dos.write((content).getBytes(ENCODE));
                }
            }
            else {
                // Copies in 8192-byte blocks; read returns -1 at end of stream, and a zero-length
                // read simply loops again.
                byte[] buffer = new byte[8192];
                long totalbytes = 0;
                int read;
                while ((read = file.read(buffer)) >= 0) {
                    totalbytes += read;
                    dos.write(buffer, 0, read);
                }
            }
        }

        /**
         * A null content type is sent as application/octet-stream, so every part carries a
         * Content-Type line.
         */
        public void writeContentType(OutputStream dos) throws IOException {
            if (contentType != null) {
                dos.write(("Content-Type: " + contentType).getBytes(ENCODE));
            }
            else {
                dos.write(("Content-Type: application/octet-stream".getBytes(ENCODE)));
            }
        }

    }

    /**
     * Posts the body of the given item as a binary resource.
     * @param resourceManagerType
     * @param username
     * @param password
     * @param headers
     * @param baseURI
     * @param postURI
     * @param binary
     * @param trustManagers
     * @param totalSize
     * @throws WebserviceInteractionException
     */
    public void postBinaryResource(ResourceManager.Type resourceManagerType, String username, String password,
            Map<String, String> headers, URI baseURI, URI postURI, MultipartItem binary, TrustManager[] trustManagers,
            Integer totalSize) throws WebserviceInteractionException {

        HttpURLConnection httpConnection = null;
        try {
            // Built inside the try block, so a Setup failure here is caught by the general handler
            // below and rethrown as Protocol with the original as its cause.
            SSLSocketFactory sslSocketFactory = getSSLContext(trustManagers).getSocketFactory();

            String cookie = null;
            // For Nimbula a separate authentication POST runs first against baseURI, and its
            // cookie is attached to the upload below.
            if (ResourceManager.Type.Nimbula.equals(resourceManagerType)) {
                cookie = authenticateAndSetCookie(resourceManagerType, baseURI, username, password, sslSocketFactory);
            }

            String uri = postURI.toString();
            httpConnection = getHttpURLConnection(URI.create(uri).normalize().toURL(), sslSocketFactory);
            httpConnection.setUseCaches(false);
            httpConnection.setConnectTimeout(connectionTimeout);
            httpConnection.setRequestMethod("POST");
            httpConnection.setDoInput(true);
            httpConnection.setDoOutput(true);
            httpConnection.setReadTimeout(readTimeout);
            // With a size the body must be exactly totalSize bytes, or the connection throws
            // IOException on write or close; without one HttpURLConnection buffers the whole body
            // before sending.
            if (totalSize != null) {
                httpConnection.setFixedLengthStreamingMode(totalSize.intValue());
            }
            if (ResourceManager.Type.Nimbula.equals(resourceManagerType)) {
                httpConnection.setRequestProperty("Cookie", cookie);
            }
            httpConnection.setRequestProperty("Connection", "Keep-Alive");
            // Caller headers are set before Authorization, so they can replace Cookie or
            // Connection but not the credentials.
            if (headers != null && headers.keySet() != null && headers.keySet().size() > 0) {
                for (String key : headers.keySet()) {
                    httpConnection.setRequestProperty(key, headers.get(key));
                }
            }
            httpConnection.setRequestProperty("Authorization",
                    "Basic " + new String(Base64.encode(username + ":" + password)));
            OutputStream outputStream = httpConnection.getOutputStream();
            // Only the raw body is sent, with no multipart framing; any Content-Type must come
            // from the caller's headers.
            binary.writeBody(outputStream);

            outputStream.flush();
            outputStream.close();

            int responseCode = httpConnection.getResponseCode();
            String responseMsg = httpConnection.getResponseMessage();
            // Only the status is checked and no response body is read. The exception thrown here
            // is caught by the general handler below and rethrown as a new Protocol exception
            // whose cause it is.
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                 LOGGER.severe("Could not complete webservice interaction " + responseMsg, new Object[]{
                });
                WebserviceInteractionException wie = new WebserviceInteractionException(
                        WebserviceInteractionException.Type.Protocol, null, null);
                wie.setServiceContent(postURI.toString());
                throw wie;
            }
        } catch (MalformedURLException exception) {
            // Raised by toURL when the normalized URI is not absolute or its scheme has no
            // handler.
            LOGGER.severe("Could not get URL for resourceLocation:" + postURI.toString(), exception);
            WebserviceInteractionException wie = new WebserviceInteractionException(
                    WebserviceInteractionException.Type.Setup, null, null);
            wie.setServiceContent("resourceLocation:" + postURI.toString());
            throw wie;
        } catch (Exception exception) {
            LOGGER.severe("Could not complete webservice interaction", exception);
            WebserviceInteractionException wie = new WebserviceInteractionException(
                    WebserviceInteractionException.Type.Protocol, null, null);
            wie.initCause(exception);
            wie.setServiceContent(postURI.toString());
            throw wie;
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    /**
     * 
     * @param resourceManagerType
     * @param baseURI - baseURI without prefix
     * @param username
     * @param password
     * @return the cookie set by the service
     * @throws WebserviceInteractionException
     */
    public String authenticateAndSetCookie(ResourceManager.Type resourceManagerType, URI baseURI, String username, String password) throws WebserviceInteractionException {
        // Passes no socket factory, so the connection uses the default SSL socket factory.
        return authenticateAndSetCookie(resourceManagerType, baseURI, username, password, null);
    }

    /**
     * A null socket factory leaves the https connection on the default factory.
     */
    private String authenticateAndSetCookie(ResourceManager.Type resourceManagerType, URI baseURI, String username, String password,
            SSLSocketFactory sslSocketFactory) throws WebserviceInteractionException {
        HttpURLConnection httpConnection = null;
        ResourceModel resourceModel = null;
        String cookie = null;

        try {
            // The "authenticate" resource model supplies both the path segment and the request
            // media type used below.
            resourceModel = ResourceManager.getResourceModel(resourceManagerType, "authenticate");
            httpConnection = getHttpURLConnection(URI.create(baseURI.toString() + "/" + resourceModel.getUriSpace() + "/").normalize().toURL(), sslSocketFactory);
            httpConnection.setUseCaches(false);
            httpConnection.setConnectTimeout(connectionTimeout);
            httpConnection.setRequestMethod("POST");
            httpConnection.setDoOutput(true);
            httpConnection.setReadTimeout(readTimeout);
            httpConnection.setRequestProperty("Content-Type", resourceModel.getItemMediaType());

            OutputStream outputStream = httpConnection.getOutputStream();
            // Credentials go as a JSON body {"user":..., "password":...}, not as Basic
            // authorization.
            JSONObject source = new JSONObject();
            source.put("user", username);
            source.put("password", password);
            outputStream.write((source.toString()).getBytes(ENCODE));
            outputStream.flush();
            outputStream.close();

            int responseCode = httpConnection.getResponseCode();

            // Status 400 and above fails before the cookie is read.
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                LOGGER.severe("Inappropriate status", new Object[] {});

                WebserviceInteractionException wie = new WebserviceInteractionException(
                        WebserviceInteractionException.Type.Setup, null, null);
                wie.setServiceContent("resourceLocation:");
                throw wie;
            }
            // getHeaderField returns the last Set-Cookie value when several are sent, and null
            // when there is none; that null is returned to the caller unchanged.
            cookie = httpConnection.getHeaderField("Set-Cookie");
        } catch (MalformedURLException exception) {
            // resourceModel is null if getResourceModel threw, so these handlers then report a
            // null uri space.
            LOGGER.severe("Could not get URL for resourceLocation:" + (resourceModel == null ? null : resourceModel.getUriSpace()), exception);
            WebserviceInteractionException wie = new WebserviceInteractionException(
                    WebserviceInteractionException.Type.Setup, null, null);
            wie.setServiceContent("resourceLocation:" + (resourceModel == null ? null : resourceModel.getUriSpace()));
            throw wie;
        } catch (Exception exception) {
            LOGGER.severe("Could not complete webservice interaction", exception);
            WebserviceInteractionException wie = new WebserviceInteractionException(
                    WebserviceInteractionException.Type.Protocol, null, null);
            wie.initCause(exception);
            wie.setServiceContent(resourceModel == null ? null : resourceModel.getUriSpace());
            throw wie;
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        return cookie;
    }

    /**
     * An https URL is rebuilt with an explicit JDK https Handler, so the JDK connection class is
     * used whatever handler is installed for the scheme; that connection gets the given socket
     * factory when there is one.
     */
    private HttpURLConnection getHttpURLConnection(URL url, SSLSocketFactory sslSocketFactory) throws IOException {
        // The scheme is lower-cased so "HTTPS" is also routed through the explicit handler.
        String protocol = url.getProtocol().toLowerCase();
        if ("https".equals(protocol)) {
            // The port is carried over as given, so -1 still means the scheme's default port.
            url = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getFile(), new Handler());
        }

        HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
        // A null factory leaves the connection on the default SSL socket factory.
        if (sslSocketFactory != null && httpConnection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) httpConnection).setSSLSocketFactory(sslSocketFactory);
        }
        return httpConnection;
    }
}
