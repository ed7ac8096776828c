/*
 * Exports one diagnostics session from a RUEI instance as a zip or XLSX file by posting
 * form-encoded arguments over HTTP and streaming the response body into the caller's OutputStream.
 * Both public methods build an argument string (the command, the session id, the period bounds,
 * and for XLSX also the user id and client IP) and hand it to doExportSession. doExportSession
 * opens the connection through connectToRueiTarget, writes the arguments, checks the status code,
 * copies the bytes and closes every stream, including the caller's. The class overrides
 * getServiceUrl to return the export page path.
 */
package oracle.sysman.apm.ruei.ws.client.sesdiag;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.RueiServiceBase;
import oracle.sysman.apm.ruei.ws.client.RueiServiceUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class RueiSesdiagDownloadBean extends RueiServiceBase {

	/** Emlogger object */
	private final static Logger logger =  Logger.getLogger( RueiSesdiagDownloadBean.class ); 
	
	public static final String SESSION_EXPORT_COMMAND_ZIP_FILE = "export_session";
	public static final String SESSION_EXPORT_COMMAND_XLSX_FILE = "export_session_xlsx";
	public static final int SESSION_EXPORT_DOWNLOAD_MAX_READ_TIME_OUT = 3600000;  //60 min

	public RueiSesdiagDownloadBean() {		
		super("SesdiagService", "uxSesdiagService", "http://model.apm.sysman.oracle/");
	}


    public void exportSessionAsXLSXFile(String sessionID,
            XMLGregorianCalendar periodMin,
    		XMLGregorianCalendar periodMax,
    		String userID,
    		String clientIP,
    		String rueiID,
    		OutputStream outputStream) throws IOException, RUEIWSException {
    	
    	StringBuffer sb = new StringBuffer();
    	
    	//The command argument
    	buildPostedArgument(sb, "command", SESSION_EXPORT_COMMAND_XLSX_FILE);
    	
    	buildPostedArgument(sb, "session_id", sessionID);
    	// XMLGregorianCalendar.toString gives the lexical XML form; a null periodMin or periodMax
    	// throws here, before any connection is opened.
    	buildPostedArgument(sb, "period_min", periodMin.toString());
    	buildPostedArgument(sb, "period_max", periodMax.toString());
    	// A null userID or clientIP leaves that argument out entirely instead of sending an empty
    	// value.
    	buildPostedArgument(sb, "user_id", userID);
    	buildPostedArgument(sb, "client_ip", clientIP);
    	
    	
    	// For example, "&command=export_session&session_id=42" becomes
    	// "command=export_session&session_id=42".
    	String params =  sb.subSequence(1, sb.length()).toString();  //skip the first &
    	
    	doExportSession(params, rueiID, outputStream);
    }

    public void exportSessionAsZipFile(String sessionID,
    		XMLGregorianCalendar periodMin,
    		XMLGregorianCalendar periodMax,
    		String rueiID,
    		OutputStream outputStream) throws IOException, RUEIWSException {
    	
    	StringBuffer sb = new StringBuffer();
    	
    	//The command argument
    	buildPostedArgument(sb, "command", SESSION_EXPORT_COMMAND_ZIP_FILE);
    	
    	buildPostedArgument(sb, "session_id", sessionID);
    	buildPostedArgument(sb, "period_min", periodMin.toString());
    	buildPostedArgument(sb, "period_max", periodMax.toString());

    	String params =  sb.subSequence(1, sb.length()).toString();  //skip the first &
    	
    	doExportSession(params, rueiID, outputStream);
    }
    
    
    
    private void doExportSession(String params, String rueiID, OutputStream outputStream) throws  IOException, RUEIWSException {
    	BufferedInputStream bis = null;
    	PushbackInputStream pb = null;
    	InputStream is = null;
    	OutputStream connOS = null;
    	OutputStreamWriter wr = null;
    	HttpURLConnection conn = null;
    	 
    	try {
	    	 
		    // Each export opens its own connection, and the finally block closes it.
		    conn = connectToRueiTarget(rueiID);
		    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");	
	    	//Increase the reading download timeout to 60 min.
	    	conn.setReadTimeout(SESSION_EXPORT_DOWNLOAD_MAX_READ_TIME_OUT);
	    	 
	    	StringBuffer sb = new StringBuffer();
	    	sb.append(params);
		    // HttpURLConnection needs doOutput set before getOutputStream is called, or that call
		    // fails with a ProtocolException.
		    conn.setDoOutput(true);
		    connOS = conn.getOutputStream(); 
		    wr = new OutputStreamWriter(connOS, "UTF-8"); 
			wr.write(sb.toString());
			// The body must be written and flushed before getResponseCode, because reading the
			// code completes the request.
			wr.flush();
	    	
	    	
			// Every status other than 200, redirects included, ends in a RUEIWSException and
			// nothing is written to outputStream; 401 gets its own message.
			int responseCode = conn.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK)
			{
				if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED){
					throw new RUEIWSException(
							"Problem contacting RUEI webservice: User account is unauthorized");
				}
				
				throw new RUEIWSException(String.format("Response payload is invalid (HTTP response code:%d)",responseCode));
			}	    	

	    	int count = 0;
	    	byte[] buffer1 = new byte[1024];
	    	
	    	is = conn.getInputStream(); 
		    // The raw stream is wrapped with two bytes of pushback before getInputStream(conn, pb)
		    // gives the stream that is actually read.
		    pb = new PushbackInputStream(is, 2);
		    bis = new BufferedInputStream(getInputStream(conn,
							    pb));
	    	
	    	// Data is copied 1024 bytes at a time until read reports end of stream.
	    	while ((count = bis.read(buffer1)) > 0) {
	    		outputStream.write(buffer1, 0, count);
	    	}

	    	outputStream.flush();
	    	
    	} finally  {
    		// These closes run on success and on failure alike; the caller's outputStream is
    		// closed too, so nothing can be appended to it after an export.
    		RueiServiceUtil.closeQuietly(wr, this.getLog());
    		RueiServiceUtil.closeQuietly(connOS, this.getLog());
    		RueiServiceUtil.closeQuietly(bis, this.getLog());
    		RueiServiceUtil.closeQuietly(pb, this.getLog());
    		RueiServiceUtil.closeQuietly(is, this.getLog());
    		RueiServiceUtil.closeQuietly(outputStream, this.getLog());
    		RueiServiceUtil.closeQuietly(conn, this.getLog());
    	}
    }

    
    private void  buildPostedArgument(StringBuffer sb, String Key, String Value) throws UnsupportedEncodingException {
    	// A pair with a null key or value is skipped silently; each added pair starts with "&",
    	// and the callers strip the first one.
    	if (Key != null && Value != null ) 
    		sb.append("&").append(URLEncoder.encode(Key,"UTF-8")).append("=").append(URLEncoder.encode(Value,"UTF-8"));
    }
    
	@Override
	public String getServiceUrl() {

		return "/ruei/sdexport.php";
	}
	
}
