/*
 * Holds the sender, recipients and subject for emailing a dashboard page, and sends the mail. It
 * fetches the current page back from the local server over HTTP with email-rendering parameters,
 * forwarding the caller's cookies. It then hands the fetched bytes and content type to Email as
 * the message body. The subject defaults to a localized message naming the page and the current
 * time.
 */
package oracle.sysman.core.servicesDashboard.regions.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.mail.MessagingException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.servicesDashboard.regions.util.Email;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.notification.EmailDeliveryException;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;

/* Model for email functionality */
public class EmailDashboardData {
	
	private String _from;
	/**
	 * Computed when the object is constructed, so construction needs an active EM execution
	 * context and page context.
	 */
	private String _subject = defaultSubject();
	private String _to;
	private String _fromName;	
	/**
	 * Appended last to the fetched page URL; these parameters ask the renderer for email output
	 * with a multipart/related content type.
	 */
	private final static String _EMAIL_MIME_MODE_QUERY_STRING = 
		"&org.apache.myfaces.trinidad.agent.email=true&oracle.adf.view.rich.render.emailContentType=multipart/related"; 
	private static Logger	m_log	= Logger.getLogger(EmailDashboardData.class);
	
	public void setFromName(String _fromName)
	{
		this._fromName = _fromName;
	}

	public String getFromName()
	{
		return _fromName;
	}
	
	public void setFrom(String from)
	{
		this._from = from;
	}

	public String getFrom()
	{
		return _from;
	}	
	
	/**
	 * Falls back to a freshly built default subject if setSubject(null) was called.
	 */
	public String getSubject()
	{
		if ( _subject == null)
		{
			return defaultSubject();
		}
		return _subject;
	}
	
	public void setTo(String to)
	{
		this._to = to;
	}

	public String getTo()
	{
		return _to;
	}	

	public void setSubject(String subject)
	{
		this._subject = subject;
	}
	
	/**
	 * Fills the SVC_DEFAULT_SUB bundle message with the page name and the current time. The page
	 * name comes from the page context's pageName parameter and is null when that parameter is
	 * absent. The time uses FULL date and time styles in the user's locale.
	 */
	public String defaultSubject()
	{
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.resources.eml.gensvc.GensvcResourceBundle", locale);
		ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();
		Map<String,Object> paramMap = pageContext.getParamMap();
		String pageName = paramMap.get("pageName") == null ? null : paramMap.get("pageName").toString();
		Calendar cl = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		String formattedTime = DateFormat.getDateTimeInstance(DateFormat.FULL,DateFormat.FULL,locale).format(cl.getTime());			
        String subject = MessageFormat.format(bundle.getString("SVC_DEFAULT_SUB"), new String[] { pageName, formattedTime });
		return subject;
	}

	/**
	 * Replaces every space with '+', so "a b c" becomes "a+b+c"; text must be non-null.
	 */
	public String removeSpaces(String text) {
		
		String plus = "+";
		String res = text.replaceAll(" ", "+");
		
		return res;
	}
	/**
	 * When the request is not a ServletRequest, the method returns without sending anything.
	 * Otherwise it fetches the rendered page, reads it fully into memory and mails it with the
	 * page's own content type.
	 */
	public void sendMimeMultipartMail(FacesContext context) throws MessagingException, MalformedURLException, IOException, Exception {
		
		String viewId = context.getViewRoot().getViewId();
		ExternalContext ec = context.getExternalContext();
		String requestContextPath = ec.getRequestContextPath();
		String requestServletPath = ec.getRequestServletPath();
		Object opaqueRequest = ec.getRequest();
		// The pageName request parameter must be present, because it is URL-encoded without a null
		// check; emUifwkDBID is encoded only when present.
		String pageNameParam = URLEncoder.encode( ec.getRequestParameterMap().get("pageName"), "UTF-8" );
		String pageIdParam = ec.getRequestParameterMap().get("emUifwkDBID");
		if (pageIdParam != null) {
			pageIdParam = URLEncoder.encode(pageIdParam, "UTF-8");
		}
		String paramString = "?pageName=" + pageNameParam + "&emUifwkDBID=" + pageIdParam;
		if (opaqueRequest instanceof ServletRequest) {
			ServletRequest request = (ServletRequest) opaqueRequest;
			// The URL is built from the request's scheme, local host and local port, then the
			// context path, servlet path and view id, then the page parameters and the email-mode
			// parameters.
			String emailPageUrl = request.getScheme() + "://" +
				localHostForUrl(request) +
				":" + request.getLocalPort() +
				requestContextPath + requestServletPath + // these hold the value of the context path and svc path
				viewId + 
				paramString +
				_EMAIL_MIME_MODE_QUERY_STRING; 
			String emailCookies = null;
			// Forwarding the caller's Cookie header lets the server-side fetch run in the same
			// session as the user.
			if (opaqueRequest instanceof HttpServletRequest) {
				HttpServletRequest httpRequest = (HttpServletRequest) opaqueRequest;
				emailCookies = httpRequest.getHeader("Cookie");
			}
			URL mailGenerator = new URL(emailPageUrl);
			URLConnection mailConnection = mailGenerator.openConnection();
			if (null != emailCookies) {
				mailConnection.setRequestProperty("Cookie", emailCookies);
			}
			// Load stream to byte array
			ByteArrayOutputStream mailSink = new ByteArrayOutputStream();
			String sourceContentType = mailConnection.getContentType();
			InputStream mailBodyStream = mailConnection.getInputStream();
			// Reads in chunks of up to 65536 bytes until read returns -1; the stream is closed in
			// finally even if a read throws.
			int readMax = 65536;
			byte buffer[] = new byte[readMax];
			try {
				int readLength = mailBodyStream.read(buffer, 0, readMax);
				while (0 <= readLength) {
					mailSink.write(buffer, 0, readLength);
					readLength = mailBodyStream.read(buffer, 0, readMax);
				}
			} finally {
				mailBodyStream.close();
			}
			byte allMessageBytes[] = mailSink.toByteArray();
			// Decodes the bytes with the platform default charset.
			String body = new String(allMessageBytes);
			// Recipients are separated by ';', so "a;b" yields two addresses; getTo() must be
			// non-null.
			String[] toRecipients = getTo().split(";");
			String senderAddress = getFrom();
			String senderName = getFromName();
			Locale locale = EMExecutionContext.getExecutionContext().getLocale(); 
			try
			{
				Email.getInstance(locale);
				Email.getInstance(locale).sendEmail(senderAddress, senderName, toRecipients, null, null, getSubject(), body, sourceContentType, null,locale);
			}catch(EmailDeliveryException e)
			{
				// Logs the delivery failure, then rethrows it to the caller.
				m_log.severe("EmailDeliveryException occured in sending the dashboard as email "+ e);
				throw e;
			}
		
		
		}
		return;
	}

	/**
	 * Uses the local host name, or the local address when the name is null or empty. An address
	 * containing ':' and not already bracketed is an IPv6 literal, so it is wrapped, turning ::1
	 * into [::1] so that the port separator that follows stays unambiguous.
	 */
	private static String localHostForUrl(ServletRequest request) {
		String host = request.getLocalName();
		if (host == null || host.length() == 0) {
			host = request.getLocalAddr();
		}
		if (host.indexOf(':') >= 0 && !host.startsWith("[")) {
			host = "[" + host + "]";
		}
		return host;
	}

	
		

		
}
