/*
 * Static helpers for the web service test pages: localized message lookup from the WSTestMsg
 * bundle, and reachability checks for a WSDL or WADL address that return a localized error
 * message, or null when the address checks out. validateWSDL calls testWsdl, which opens an HTTP
 * or HTTPS connection, with Basic credentials when a username is given, and yields either the HTTP
 * status or a negative error code that validateWSDL turns into a message. validateWADL instead
 * lets the WADL parser fetch and parse the document and maps any exception to a message.
 */
package oracle.sysman.emas.pagemodel.wsmgt.repo.wssvctest;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.WadlParser;
import oracle.sysman.emInternalSDK.webservices.rs.wadl.WadlParserFactory;
import oracle.sysman.emas.rsc.wsmgt.WSTestMsg;

import java.util.Base64;

public class WSTestUIUtil
{

	public static String getFormattedString(final Locale locale, final String constKey, final String arg1)
	{
		final Object[] args = { arg1};
		// Fills placeholder {0} of the message named by constKey with arg1; a missing key throws
		// MissingResourceException.
		return MessageFormat.format(getResourceBundle(locale).getString(constKey), args);
	}

	public static ResourceBundle getResourceBundle(final Locale locale)
	{
		final ResourceBundle rb = ResourceBundle.getBundle(WSTestMsg.class.getName(), locale);
		return rb;
	}

	public static String getMessage(final Locale locale, final String constKey)
	{
		return getResourceBundle(locale).getString(constKey);
	}

	public static String validateWSDL(String wsdl, String username, String password, Locale locale)
	{
		String message = null;
		int response;

		if ((response = testWsdl(wsdl, username, password)) != HttpURLConnection.HTTP_OK) // 200
		{
			// The suffix is appended only when absent, compared case-insensitively.
			if (wsdl != null && (!wsdl.toLowerCase().endsWith("?wsdl")))
			{
				response = testWsdl(wsdl + "?wsdl", username, password);
			}

			if (response != HttpURLConnection.HTTP_OK) // 200
			{
				// Positive values are HTTP statuses, shown after WSDL_URL_ERROR with a reason
				// added for 500, 502, 404 and 401 only; negative values are testWsdl's own codes.
				if (response > 0)
				{
					StringBuffer sb = new StringBuffer(WSTestUIUtil.getMessage(locale, "WSDL_URL_ERROR"));
					sb.append(response);
					if (response == 500)
					{
						sb.append("(").append(WSTestUIUtil.getMessage(locale, "WSDL_URL_ERROR_500")).append(")");
					}
					else if (response == 502)
					{
						sb.append("(").append(WSTestUIUtil.getMessage(locale, "WSDL_URL_ERROR_502")).append(")");
					}
					else if (response == 404)
					{
						sb.append("(").append(WSTestUIUtil.getMessage(locale, "WSDL_URL_ERROR_404")).append(")");
					}
					else if (response == 401)
					{
						sb.append("(").append(WSTestUIUtil.getMessage(locale, "WSDL_URL_ERROR_401")).append(")");
					}
					message = sb.toString();
				}
				else if (response == -2)
				{
					message = WSTestUIUtil.getMessage(locale, "WSDL_URL_CONNECTION_ERROR");
				}
				else if (response == -3)
				{
					message = WSTestUIUtil.getMessage(locale, "MALFORMED_URL");
				}
				else if (response == -4)
				{
					message = WSTestUIUtil.getMessage(locale, "WSDL_URL_SSL_ERROR");
				}
				else
				{
					// Also covers 0 and -1, which getResponseCode returns when the reply is not
					// valid HTTP.
					message = WSTestUIUtil.getMessage(locale, "WSDL_URL_CONNECTION_ERROR");
				}
			}
		}

		return message;
	}

	private static int testWsdl(String wsdl, String username, String password)
	{
		int responseCode;

		// Every failure inside maps to a negative code: -3 for a malformed URL, -4 for a TLS
		// failure, and -2 for anything else, including the ClassCastException that a non-HTTP
		// scheme such as file: causes.
		try
		{

			URL url;
			if (wsdl != null)
			{

				if (wsdl.trim().toLowerCase().startsWith("https"))
				{
					url = new URL(null, wsdl, new sun.net.www.protocol.https.Handler());
				}
				else
				{
					url = new URL(wsdl);
				}
			}
			else
			{
				// A null address makes the URL constructor throw MalformedURLException, which ends
				// as -3.
				url = new URL(wsdl);
			}

			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

			if (urlConn instanceof HttpsURLConnection)
			{

				TrustManager[] trustManager = new TrustManager[] { new X509TrustManager() {
					@Override
					public void checkClientTrusted(X509Certificate[] chain, String authType) { }

					@Override
					public void checkServerTrusted(X509Certificate[] chain, String authType) { }

					@Override
					public X509Certificate[] getAcceptedIssuers() { return null; }
				} };

				HostnameVerifier hostnameVerifier = new HostnameVerifier()
				{
					@Override
					public boolean verify(String hostname, SSLSession session)
					{
						return true;
					}

				};

				SSLContext sslContext = SSLContext.getInstance("SSL");
				sslContext.init(null, trustManager, new SecureRandom());

				SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

				((HttpsURLConnection) urlConn).setSSLSocketFactory(sslSocketFactory);
				((HttpsURLConnection) urlConn).setHostnameVerifier(hostnameVerifier);
			}

			// Credentials are sent only when the username has non-blank text, as Basic base64 of
			// user:password in the platform default charset.
			if (username != null && username.trim().length() > 0)
			{
				String userPassword = username + ":" + password;
				String encoding = Base64.getEncoder().encodeToString(userPassword.getBytes());
				urlConn.setRequestProperty("Authorization", "Basic " + encoding);
			}

			// The request is actually sent here, by getResponseCode.
			responseCode = urlConn.getResponseCode();
		} catch (java.net.MalformedURLException e)
		{
			responseCode = -3; // Malformed URL
		} catch (SSLException ssle)
		{
			responseCode = -4; // SSL error
		} catch (Exception e)
		{

			responseCode = -2; // connection error
		}

		return responseCode;
	}

	public static String validateWADL(String wsdl, String username, String password, Locale locale)
	{
		WadlParser parser = null;
		String message = null;

		try
		{

			// Credentials go to the parser for any non-empty username, so unlike testWsdl an
			// all-blank name still counts.
			if (username != null && username.length() != 0)
			{
				parser = WadlParserFactory.newInstance(wsdl, username, password);
			}
			else
			{
				parser = WadlParserFactory.newInstance(wsdl);
			}
			// Success means only that parsing finishes without throwing, leaving message null.
			parser.parse();
		} catch (URISyntaxException e)
		{
			message = WSTestUIUtil.getMessage(locale, "MALFORMED_URL");
		} catch (MalformedURLException e)
		{
			message = WSTestUIUtil.getMessage(locale, "WADL_URL_CONNECTION_ERROR");
		} catch (Exception e)
		{
			message = WSTestUIUtil.getMessage(locale, "WADL_URL_CONNECTION_ERROR");
		}

		// parser is null only if newInstance threw or returned null, so a URISyntaxException from
		// newInstance ends as WADL_URL_CONNECTION_ERROR, and MALFORMED_URL survives only when
		// parse throws it.
		if (parser == null)
		{
			message = WSTestUIUtil.getMessage(locale, "WADL_URL_CONNECTION_ERROR");
		}

		return message;
	}
}
