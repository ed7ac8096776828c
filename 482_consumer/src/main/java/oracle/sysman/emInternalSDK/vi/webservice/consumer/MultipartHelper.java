/*
 * Sends data by HTTP POST with Basic authentication. handle frames a list of MultipartItem parts
 * as multipart/form-data and returns the status, body and headers as a MultipartResponse, whatever
 * the status. postBinaryResource streams one item's raw body, reads no response body and throws on
 * failure statuses. For the Nimbula type it first posts JSON credentials to the model's
 * authenticate endpoint and sends the returned Set-Cookie value back. Each call builds its own
 * SSLContext from the caller's trust managers and applies it only to its own connections. Timeouts
 * come from instance fields, and I/O failures surface as WebserviceInteractionException of type
 * Setup or Protocol.
 */
package oracle.sysman.emInternalSDK.vi.webservice.consumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Base64;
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

public class MultipartHelper {
	private static final Logger LOGGER = Logger.getLogger(MultipartHelper.class);

	/**
	 * Both values are in milliseconds, so 60 * 1000 is a 60-second default; each connection reads
	 * them when it is opened, and 0 means no timeout under HttpURLConnection.
	 */
	private int connectionTimeout = 60 * 1000;
	private int readTimeout = 60 * 1000;
	/**
	 * Charset used to encode every boundary, header and text body written, and to decode the
	 * response read in handle.
	 */
	private static final String ENCODE = "UTF-8";

	/**
	 * @param connectionTimeout
	 *            the connectionTimeout to set
	 */
	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	/**
	 * @param readTimeout
	 *            the readTimeout to set
	 */
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/**
	 * Sends no extra headers and no query parameters.
	 */
	public MultipartResponse handle(URI resourceLocation, String acceptMediaType, String username,
			String password, TrustManager[] trustManagers, List<MultipartHelper.MultipartItem> items)
					throws WebserviceInteractionException {
		return (handle(resourceLocation, acceptMediaType, null, username, password, trustManagers, items,
				null));
	}

	/**
	 * Sends extra headers but no query parameters.
	 */
	public MultipartResponse handle(URI resourceLocation, String acceptMediaType,
			Map<String, String> additionalHeaders, String username, String password,
			TrustManager[] trustManagers, List<MultipartHelper.MultipartItem> items)
					throws WebserviceInteractionException {
		return (handle(resourceLocation, acceptMediaType, additionalHeaders, username, password,
				trustManagers, items, null));
	}

	/**
	 * Adds the query parameters, opens the connection, writes each part between boundaries, then
	 * reads the whole response body into a string. A 4xx or 5xx status is still returned as a
	 * MultipartResponse; only URL, SSL or I/O failures throw.
	 */
	public MultipartResponse handle(URI resourceLocation, String acceptMediaType, Map<String, String> additionalHeaders,
			String username, String password, TrustManager[] trustManagers, List<MultipartHelper.MultipartItem> items,
			Map<String,String> queryParameters)
					throws WebserviceInteractionException {
		if(queryParameters != null) {
			UriBuilder builder = UriBuilder.fromUri(resourceLocation);
			for (String key : queryParameters.keySet()) {
				builder = builder.queryParam(key, queryParameters.get(key));
			}
			resourceLocation = builder.build();			
		}
		// The socket factory is set on this connection only, not as the JVM-wide default.
		SSLSocketFactory sslSocketFactory = getSSLContext(trustManagers).getSocketFactory();
		
		HttpURLConnection httpConnection = null;
		// A fresh random boundary for each request, "mp" followed by a UUID, makes it unlikely
		// that the boundary also appears inside a part's body.
		String boundary = "mp" + UUID.randomUUID();
		String DASH = "--";
		String NEWLINE = "\r\n";
		String returnedContent = null; // used during exception processing
		try {
			httpConnection = (HttpURLConnection) resourceLocation.toURL().openConnection();
			// Only https URLs yield an HttpsURLConnection, so plain http ignores the socket
			// factory.
			if (httpConnection instanceof HttpsURLConnection) {
				((HttpsURLConnection) httpConnection).setSSLSocketFactory(sslSocketFactory);
			}
			// Chunked streaming sends the body in 8192-byte chunks instead of buffering it all to
			// compute a length; it has to be set before getOutputStream is called.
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
			// Caller headers go in before Authorization and Content-Type, so those two are
			// overwritten if the caller supplies them; Accept and any other header can be replaced
			// by the caller.
			if (additionalHeaders != null && additionalHeaders.keySet() != null
					&& additionalHeaders.keySet().size() > 0) {
				for (String key : additionalHeaders.keySet()) {
					httpConnection.setRequestProperty(key, additionalHeaders.get(key));
				}
			}
			// The credentials join as "user:password" and are Base64 encoded, for example "a:b"
			// becomes "YTpi"; a null username becomes the text "null", and getBytes uses the
			// platform default charset.
			String credentials = username + ":" + password;
			httpConnection.setRequestProperty("Authorization",
					"Basic " + new String(Base64.getEncoder().encodeToString(credentials.getBytes())));
			// Content-Type has to carry the same boundary that delimits the parts below, or the
			// server cannot split the body.
			httpConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			OutputStream outputStream = httpConnection.getOutputStream();

			// a multipart POST request looks like this:
			//
			// --BOUNDARY[CRLF]
			// optional HEADER: VALUE[CRLF]
			// optional HEADER: VALUE[CRLF]
			// [CRLF]
			// body of the part
			// --BOUNDARY[CRLF]

			int i = 0;
			// Each part is written as: boundary line, Content-Disposition, Content-Type, a blank
			// line, the body, then CRLF.
			for (MultipartItem item : items) {
				outputStream.write((DASH + boundary + NEWLINE).getBytes(ENCODE));
				// From the second part on, this flushes the boundary line at once; the first
				// part's boundary goes out with the flush after its headers.
				if (i > 0) {
					outputStream.flush();
				}
				// Neither header writer ends its line, so each CRLF here ends one header line.
				item.writeContentDisposition(outputStream);
				outputStream.write(NEWLINE.getBytes(ENCODE));
				item.writeContentType(outputStream);
				outputStream.write(NEWLINE.getBytes(ENCODE));
				// end of headers
				outputStream.write(NEWLINE.getBytes(ENCODE));
				// The extra CRLF written just before this flush is the blank line that ends the
				// part headers.
				outputStream.flush();
				// Stream items are copied until end of stream; the trailing CRLF keeps the next
				// boundary on its own line.
				item.writeBody(outputStream);
				outputStream.write(NEWLINE.getBytes(ENCODE));
				outputStream.flush();
				i++;
			}

			// The closing delimiter is the boundary with "--" on both sides, which marks the end
			// of the multipart body.
			outputStream.write((DASH + boundary + DASH + NEWLINE).getBytes(ENCODE));
			outputStream.flush();

			// The body has to be complete and closed before getResponseCode sends the request and
			// reads the status.
			outputStream.close();

			InputStream is = null;
			int responseCode = httpConnection.getResponseCode();
			Map<String, List<String>> headers = httpConnection.getHeaderFields();

			// For statuses of 400 and above getInputStream throws an IOException, so the error
			// stream is read instead; if that stream is null the content stays "".
			if (responseCode >= 400) {
				is = httpConnection.getErrorStream();
			} else {
				is = httpConnection.getInputStream();
			}
			String responseContent = "";
			if (is != null) {
				// The "\A" delimiter matches only the start of input, so next() returns the whole
				// stream as a single token; an empty stream leaves the content as "".
				Scanner scanner = new Scanner(is, ENCODE).useDelimiter("\\A");
				if (scanner.hasNext()) {
					responseContent = scanner.next();
				}
			}

			// The returned object holds error statuses too, so callers must check getResponseCode
			// themselves.
			return (new MultipartResponse(responseCode, responseContent, headers));
		} catch (MalformedURLException exception) {
			// This handler comes before the IOException one because MalformedURLException is a
			// subclass of IOException.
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
			// The connection is disconnected on every path, including success, after the response
			// body has been read.
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
	}

	/**
	 * Builds a new context on each call, using no key managers (so no client certificate is sent)
	 * and the caller's trust managers, which decide which server certificates are accepted.
	 */
	private SSLContext getSSLContext(TrustManager[] trustManagers) throws WebserviceInteractionException {
		try {
			SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, trustManagers, new SecureRandom());
			return (sslContext);
		} catch (Exception exception) {
			// Any failure to obtain or initialise the context surfaces as a Setup error, with the
			// original kept as its cause.
			LOGGER.severe("Could not init SSL context", exception);
			WebserviceInteractionException wie = new WebserviceInteractionException(
					WebserviceInteractionException.Type.Setup, null, null);
			wie.initCause(exception);
			throw wie;
		}
	}

	/**
	 * Holds the outcome of one multipart POST: the HTTP status, the body decoded as UTF-8, and the
	 * header map from getHeaderFields.
	 */
	public static class MultipartResponse {
		private int responseCode;
		private String content;
		private Map<String, List<String>> headers;

		public MultipartResponse(int responseCode, String content, Map<String, List<String>> headers) {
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
	 * A part is either a metadata item with string content or a stream item whose body is read
	 * from an InputStream. itemName is the form field name, and a non-null alias is sent as the
	 * filename.
	 */
	public static class MultipartItem {
		private String itemName;
		private boolean isFile;
		private String alias;
		private InputStream file;
		private String contentType;
		private String content;

		/**
		 * Only metadata items can be turned into JSON, because a stream cannot be stored in it;
		 * the keys match those read by createMetadataItem(JSONObject).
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
				return (object);
			} catch (Exception exception) {
				throw new IllegalArgumentException("Cannot serialize the multipart item", exception);
			}
		}

		/**
		 * Rebuilds a metadata item from the JSON that serialize produces. A missing key leaves its
		 * field null, except the name, which stays "". For example {"name":"meta","content":"x"}
		 * gives a part sent with Content-Type application/octet-stream.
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

		/**
		 * Creates a part whose body is the content string encoded as UTF-8.
		 */
		public static MultipartItem createMetadataItem(String itemName, String contentType, String content) {
			MultipartItem mi = new MultipartItem(itemName, false);
			mi.contentType = contentType;
			mi.content = content;
			return (mi);
		}

		/**
		 * writeBody reads the stream to its end and never closes it, so the caller keeps ownership
		 * of the stream; it can be sent only once.
		 */
		public static MultipartItem createStreamItem(String itemName, String contentType, String alias,
				InputStream stream) {
			MultipartItem mi = new MultipartItem(itemName, true);
			mi.contentType = contentType;
			mi.alias = alias;
			mi.file = stream;
			return (mi);
		}

		/**
		 * Private so that items are created only through the factories, which set isFile to match
		 * the fields they fill.
		 */
		private MultipartItem(String item, boolean fileItem) {
			itemName = item;
			isFile = fileItem;
		}

		/**
		 * Writes, for example, form-data; name="meta"; filename="a.iso" without a line ending;
		 * handle adds the CRLF.
		 */
		public void writeContentDisposition(OutputStream dos) throws IOException {
			dos.write(("Content-Disposition: form-data; name=\"" + itemName + "\";").getBytes(ENCODE));
			if (alias != null) {
				dos.write((" filename=\"" + alias + "\"").getBytes(ENCODE));
			}
		}

		/**
		 * Writes bytes only; the part framing and CRLFs are added by the caller.
		 */
		public void writeBody(OutputStream dos) throws IOException {
			// A metadata item whose content is null writes an empty body.
			if (isFile) {
				byte[] buffer = new byte[8192];
				long totalbytes = 0;
				int read;
				// Copies 8192-byte blocks until read returns -1 at end of stream.
				while ((read = file.read(buffer)) >= 0) {
					totalbytes += read;
					dos.write(buffer, 0, read);
				}
			} else if (content != null) {
				dos.write(content.getBytes(ENCODE));
			}
		}

		/**
		 * A null content type falls back to application/octet-stream; no CRLF is written.
		 */
		public void writeContentType(OutputStream dos) throws IOException {
			if (contentType != null) {
				dos.write(("Content-Type: " + contentType).getBytes(ENCODE));
			} else {
				dos.write(("Content-Type: " + "application/octet-stream").getBytes(ENCODE));
			}
		}

	}
	

	/**
	 * POSTs one item's body as is, with no multipart framing, to postURI. baseURI is used only for
	 * Nimbula authentication, and the response body is never read. When totalSize is given it must
	 * equal the exact number of body bytes.
	 */
	public void postBinaryResource(
			ResourceManager.Type resourceManagerType, 
			String username, String password, 
			Map<String, String> headers,
			URI baseURI, 
			URI postURI, 
			MultipartHelper.MultipartItem binary,
			TrustManager[] trustManagers, 
			Integer totalSize) throws WebserviceInteractionException {
		HttpURLConnection httpConnection = null;
		try {
			// The socket factory is set on these connections only, not as the JVM-wide default.
			SSLSocketFactory sslSocketFactory = getSSLContext(trustManagers).getSocketFactory();
			String cookie = null;
			// Only the Nimbula type authenticates first and sends a cookie; other types rely on
			// Basic authentication alone.
			if (ResourceManager.Type.Nimbula.equals(resourceManagerType)) {
				// authenticate and get cookie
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
			// With a fixed length, writing more or fewer bytes than totalSize makes the connection
			// throw an IOException; when it is null, HttpURLConnection buffers the whole body to
			// compute Content-Length.
			if(totalSize != null) {
        		httpConnection.setFixedLengthStreamingMode(totalSize);
        	}
			
			// The cookie is null if the authentication response had no Set-Cookie header.
			if (ResourceManager.Type.Nimbula.equals(resourceManagerType)) {
				httpConnection.setRequestProperty("Cookie", cookie);
			}
			httpConnection.setRequestProperty("Connection", "Keep-Alive");
			if (headers != null && headers.keySet() != null
					&& headers.keySet().size() > 0) {
				for (String key : headers.keySet()) {
					httpConnection.setRequestProperty(key, headers.get(key));
				}
			}

			// Basic credentials are sent for every type, in addition to the Nimbula cookie.
			String credentials = username + ":" + password;
			httpConnection.setRequestProperty("Authorization",
					"Basic " + new String(Base64.getEncoder().encodeToString(credentials.getBytes())));

			OutputStream outputStream = httpConnection.getOutputStream();
			
			
			binary.writeBody(outputStream);
			outputStream.flush();
			outputStream.close();

			int responseCode = httpConnection.getResponseCode();
			String responseMsg = httpConnection.getResponseMessage();

			// A status of 400 or above is thrown as a Protocol error naming postURI; any lower
			// status returns normally.
			if (responseCode >= 400) {
				LOGGER.severe("Could not complete webservice interaction " + responseMsg);
				WebserviceInteractionException wie = new WebserviceInteractionException(
						WebserviceInteractionException.Type.Protocol, null, null);
				wie.setServiceContent(postURI.toString());
				throw wie;
			} 

		} catch (MalformedURLException exception) {
			LOGGER.severe("Could not get URL for resourceLocation:" + postURI.toString(), exception);
			WebserviceInteractionException wie = new WebserviceInteractionException(
					WebserviceInteractionException.Type.Setup, null, null);
			wie.setServiceContent("resourceLocation:" + postURI.toString());
			throw wie;
		} catch (WebserviceInteractionException exception) {
			// Rethrown as is so the catch-all below does not wrap it into a second Protocol error.
			throw exception;
		} catch (Exception exception) {
			// Also catches runtime failures such as the IllegalArgumentException from URI.create,
			// wrapping them as Protocol errors with the cause attached.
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
	 * This method first authenticates the user and returns a cookie
	 * 
	 * @param baseURI
	 *            The base URI for the tool
	 * @return the Set-Cookie header value of the authentication response
	 * @throws WebserviceInteractionException
	 */

	public String authenticateAndSetCookie(ResourceManager.Type resourceManagerType, URI baseURI, String username,
			String password) throws WebserviceInteractionException {
		// Passes a null factory, so the connection keeps the default HTTPS socket factory.
		return authenticateAndSetCookie(resourceManagerType, baseURI, username, password, null);
	}

	/**
	 * Looks up the "authenticate" model, then POSTs {"user":…,"password":…} as JSON, using the
	 * model's item media type as Content-Type. It returns the Set-Cookie value of a response below
	 * 400.
	 */
	private String authenticateAndSetCookie(ResourceManager.Type resourceManagerType, URI baseURI, String username,
			String password, SSLSocketFactory sslSocketFactory) throws WebserviceInteractionException {
		HttpURLConnection httpConnection = null;
		ResourceModel resourceModel = null;
		String cookie = null;
		try {
			resourceModel = ResourceManager.getResourceModel(resourceManagerType, "authenticate");
			httpConnection = getHttpURLConnection(
					URI.create(baseURI.toString() + "/" + resourceModel.getUriSpace() + "/").normalize().toURL(),
					sslSocketFactory);
			httpConnection.setUseCaches(false);
			httpConnection.setConnectTimeout(connectionTimeout);
			httpConnection.setRequestMethod("POST");
			httpConnection.setDoOutput(true);
			httpConnection.setReadTimeout(readTimeout);
			httpConnection.setRequestProperty("Content-Type", resourceModel.getItemMediaType());

			OutputStream outputStream = httpConnection.getOutputStream();
			// The credentials are sent in the JSON body; this request sets no Authorization
			// header.
			JSONObject source = new JSONObject();
			source.put("user", username);
			source.put("password", password);
			outputStream.write(source.toString().getBytes(ENCODE));
			outputStream.flush();
			outputStream.close();

			int responseCode = httpConnection.getResponseCode();

			// Any status of 400 or above is treated as a failure.
			if (responseCode >= 400) {
				LOGGER.severe("Inappropriate status");
				WebserviceInteractionException wie = new WebserviceInteractionException(
						WebserviceInteractionException.Type.Setup, null, null);
				wie.setServiceContent("resourceLocation:");
				throw wie;
			} else {
				// getHeaderField returns only the last Set-Cookie value if the server sent
				// several, and null if it sent none.
				cookie = httpConnection.getHeaderField("Set-Cookie");
			}

		} catch (MalformedURLException exception) {
			LOGGER.severe("Could not get URL for resourceLocation:" + resourceModel.getUriSpace(), exception);
			WebserviceInteractionException wie = new WebserviceInteractionException(
					WebserviceInteractionException.Type.Setup, null, null);
			wie.setServiceContent("resourceLocation:" + resourceModel.getUriSpace());
			throw wie;
		} catch (WebserviceInteractionException exception) {
			throw exception;
		} catch (Exception exception) {
			LOGGER.severe("Could not complete webservice interaction", exception);
			WebserviceInteractionException wie = new WebserviceInteractionException(
					WebserviceInteractionException.Type.Protocol, null, null);
			wie.initCause(exception);
			wie.setServiceContent(resourceModel.getUriSpace());
			throw wie;
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
		return cookie;
	}

	/**
	 * Opens a connection for a URL and applies the SSL factory only when one is given and the
	 * connection is HTTPS.
	 */
	private HttpURLConnection getHttpURLConnection(URL url, SSLSocketFactory sslSocketFactory) throws IOException {
		String protocol = url.getProtocol().toLowerCase();
		if ("https".equals(protocol)) {
			// Rebuilding the URL with an explicit JDK HTTPS Handler makes it ignore any URL stream
			// handler factory registered in the JVM, so openConnection yields the JDK's
			// HttpsURLConnection.
			url = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getFile(), new Handler());
		}
		HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
		// A null factory leaves the connection's default socket factory in place.
		if (sslSocketFactory != null && httpConnection instanceof HttpsURLConnection) {
			((HttpsURLConnection) httpConnection).setSSLSocketFactory(sslSocketFactory);
		}
		return httpConnection;
	}

}
