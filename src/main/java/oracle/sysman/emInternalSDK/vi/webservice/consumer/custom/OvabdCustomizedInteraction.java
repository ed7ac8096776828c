/*
 * Sends one HTTP POST with no request body and returns the reply parsed as a JSON object. The URI
 * is built by joining the host and path text, and the connection carries a form-encoded content
 * type, an optional Accept header and Basic credentials. The reply is read whole from the success
 * or the error stream. Failures to build the address, talk to the server or parse the reply become
 * a WebserviceInteractionException, and the connection is disconnected on every path once opened.
 */
package oracle.sysman.emInternalSDK.vi.webservice.consumer.custom;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Base64;
import java.util.Scanner;

import javax.ws.rs.core.UriBuilder;

import oracle.sysman.emInternalSDK.vi.webservice.consumer.WebserviceInteractionException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class OvabdCustomizedInteraction {
    private static final Logger LOGGER = Logger.getLogger(OvabdCustomizedInteraction.class);

    public static final String POST = "POST";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_TYPE_URL_ENCODED = "application/x-www-form-urlencoded";
    public static final String ACCEPT = "Accept";
    public static final String AUTHORIZATION = "Authorization";
    public static final String BASIC_ = "Basic ";
    public static final String ENCODE_UTF8 = "UTF-8";

    /**
     * A status of 400 or more does not throw here: the error body is parsed and returned like a
     * success, so the status shows only in the returned JSON.
     */
    public static JSONObject handlePostWithoutData(URI httpHost, String postString, String acceptMediaType, String ovabdUsername, String ovabdPassword)
            throws WebserviceInteractionException {
        JSONObject rtnVal = null;
        URI resourceLocation = null;
        try {
            resourceLocation = new URI(httpHost + postString);
        }
        catch (URISyntaxException e) {
            //Note this exception
            LOGGER.severe("Could not get URL for resourceLocation:" + httpHost + postString, e);
            WebserviceInteractionException wie = new WebserviceInteractionException(WebserviceInteractionException.Type.Setup, null, null);
            wie.setServiceContent("resourceLocation:" + httpHost + postString);
            throw wie;
        }
        // convert to URI and parse and check for errors
        UriBuilder builder = UriBuilder.fromUri(resourceLocation);
        resourceLocation = builder.build();
        HttpURLConnection httpConnection = null;
        try {
            httpConnection = (HttpURLConnection) resourceLocation.toURL().openConnection();
            // 2) set the doInput to true for handling input side of the HTTP
            // communication
            httpConnection.setDoInput(true);

            // 3) provide the desired method i.e. POST
            httpConnection.setRequestMethod(POST);
            httpConnection.setRequestProperty(CONTENT_TYPE, CONTENT_TYPE_URL_ENCODED);
            if (acceptMediaType != null) {
                httpConnection.setRequestProperty(ACCEPT, acceptMediaType);
            }
            //Add basic authentication
            String credentials = ovabdUsername + ":" + ovabdPassword;

            // Encodes "username:password" in the platform default charset, since getBytes() is
            // given none; a null username or password becomes the text "null".
            httpConnection.setRequestProperty(AUTHORIZATION, BASIC_ + new String(Base64.getEncoder().encodeToString(credentials.getBytes())));

            //must set these before calling connect
            // 5) open the actual connection using connect)
            httpConnection.connect();
            // 6) Use HttpURLConnection to get the input stream
            InputStream is = null;
            int responseCode = httpConnection.getResponseCode();
            // check for http response code; 400 and above read from the error stream
            if (responseCode >= 400) {
                is = httpConnection.getErrorStream(); // error
            }
            else {
                is = httpConnection.getInputStream(); // success
            }
            // If no stream or no content is available, this text stays empty, fails JSON parsing,
            // and is reported as a Protocol failure.
            String responseContent = "";
            if (is != null) {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // stream, decoded as UTF-8, as one token.
                Scanner scanner = new Scanner(is, ENCODE_UTF8).useDelimiter("\\A");
                if (scanner.hasNext()) {
                    responseContent = scanner.next();
                }
            }

            rtnVal = new JSONObject(responseContent);

        }
        catch (MalformedURLException exception) {
            //Note this exception
            LOGGER.severe("Could not get URL for resourceLocation:" + resourceLocation, exception);
            // MalformedURLException extends IOException, so this handler must stay ahead of the
            // IOException one to report bad addresses as Setup.
            WebserviceInteractionException wie = new WebserviceInteractionException(WebserviceInteractionException.Type.Setup, null, null);
            wie.setServiceContent("resourceLocation:" + resourceLocation);
            throw wie;
        }
        catch (IOException exception) {
            // note the exception
            LOGGER.severe("Could not complete webservice interaction", exception);
            // Connection, request and stream failures keep the original exception as cause.
            WebserviceInteractionException wie = new WebserviceInteractionException(WebserviceInteractionException.Type.Protocol, null, null);
            wie.initCause(exception);
            throw wie;
        }
        catch (JSONException e) {
            // note the exception
            LOGGER.severe("Could not format the HTTP response as JSONObject", e);
            WebserviceInteractionException wie = new WebserviceInteractionException(WebserviceInteractionException.Type.Protocol, null, null);
            wie.initCause(e);
            throw wie;
        }
        finally {
            // 9) disconnect the HttpURLConnection
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }

        return rtnVal;
    }

}
