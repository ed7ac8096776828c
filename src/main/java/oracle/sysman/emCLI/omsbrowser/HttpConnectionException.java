package oracle.sysman.emCLI.omsbrowser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Exception thrown when <code>HttpURLConnection.getInputStream()</code>
 * fails.
 *
 * HTTPUrlConnection.getInputSteam throw java.io.FileNotFoundException, auth errors
 * for any 4xx and 5xx errors but does not make the error content available for the
 * callee. Instead, the callee must use HttpURLConnection.getErrorStream to obtain
 * additional data about the error.  These instances will be wrapped in this exception
 * and the callee can cast this exception to HttpConnectionException and use getConnection
 * to obtain the original HttpURLConnection to obtain more data.
 *
 * @see HttpURLConnection#getErrorStream
 */
public class HttpConnectionException extends IOException {
    private HttpURLConnection connection;
    private String message;

    public HttpConnectionException(Throwable cause) {
        // Only the cause's message is kept; connection stays null and getMessage returns it from
        // the superclass field, not the cache.
        super(cause.getLocalizedMessage());
    }

    public HttpConnectionException(HttpURLConnection connection) {
        this.connection = connection;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public String getMessage() {
        if(message!=null) {
            return message;
        }
        if(connection == null) {
            // Superclass message when there is no connection, but null when the connection has no
            // error stream.
            return super.getMessage();
        }
        InputStream err = connection.getErrorStream();
        if(err == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        try {
            int c;
            while((c=err.read()) != -1) {
                // Bytes are cast one by one to chars, so non-ASCII text in the error body is not
                // decoded.
                sb.append((char) c);
            }
        }
        catch(IOException e) {
            // incomplete read: return what was read without caching it
            return sb.toString();
        }
        finally {
            try {
                err.close();
            }
            catch(IOException e) {
                // ignore
            }
        }
        message = sb.toString();
        return message;
    }
}
