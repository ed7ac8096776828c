/*
 * Collects directory-server monitoring values and returns them as String tables: rows are entries
 * or backends, and columns are the requested attributes followed by derived totals, rates and
 * averages. Each public method reads its settings from a Properties request, such as host, port,
 * credentials, the useSSL flag, base DNs, comma-separated column lists and often METRIC_NAME,
 * which picks the extra columns. getOVDWebServiceMetrics instead posts a SOAP payload over HTTP or
 * HTTPS and resolves multiRef references in the reply. getServerMetrics opens its own LDAP
 * context, while the other LDAP metric methods get one from getDirContext, search with it and
 * close it in a finally block. Rates divide a counter by the server uptime in whole seconds,
 * derived from starttime and currenttime through parseTime and one shared SimpleDateFormat.
 */
package oracle.sysman.emas.model.iam.common;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.util.jdk.Base64;
import oracle.sysman.emas.model.iam.oid.OIDMBeanSSLSocketFactory;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class OVDMetrics {

	/**
	 * Shared by every static method here; the metric methods log failures through it before
	 * rethrowing them, except getDSEEResponse and getGenericLDAPMetrics, which fall back to a
	 * result instead.
	 */
	private static Logger m_logger = LoggerFactory.getLogger(OVDMetrics.class);

	/**
	 * Posts the Payload property to the status service and turns the XML reply into one row per
	 * child node of the first TopElement element. Each row holds the ColType values in order, then
	 * the props values in the order listed. Values are found through multiRef elements: a child
	 * carrying href="#x" points at the multiRef whose id is x. Any Exception is logged and
	 * rethrown to the caller.
	 */
	public static String[][] getOVDWebServiceMetrics(Properties request)
			throws Throwable {

		try {

			// useSSL must be present, because equals is called on the returned value; when it is
			// missing, the resulting NullPointerException goes to the catch below and is rethrown.
			// Any value other than "true" selects plain http.
			String url = request.getProperty("useSSL").equals("true") ? "https"
					: "http";
			url = url + "://" + request.getProperty("machine") + ":"
					+ request.getProperty("port") + "/services/VDEStatusService";

			String userName = request.getProperty("authUser");
			String passwd = request.getProperty("authPasswd");
			String dontTrustAllCerts = request.getProperty("DontTrustAllCerts");
			String columns = request.getProperty("ColType");
			String topElement = request.getProperty("TopElement");
			// ColType is required; "a,b" gives two value columns, which are filled in that order
			// for every row.
			String[] cols = columns.split(",");
			String prop = request.getProperty("props");
			// With no props property the array stays empty, so rows get no property columns and
			// the props lookup below is skipped.
			String[] props = new String[0];
			if (prop != null) {
				props = prop.split(",");
			}
			// Names at most one ColType column whose extracted text is Base64-decoded and read
			// back as UTF-8; the comparison is exact and case-sensitive.
			String base64Decode = request.getProperty("base64decode");
			String payload = request.getProperty("Payload");

			Base64 base64 = new Base64();
			// Basic credentials are the Base64 form of "user:password", sent in the Authorization
			// header below.
			String encodedUsrPwd = base64.encode(userName + ":" + passwd);

			URL httpURL = new URL(url);

			HttpURLConnection urlConn = null;

			// For an https URL the returned object is an HttpsURLConnection, which is still an
			// HttpURLConnection, so the same cast serves both schemes.
			urlConn = (HttpURLConnection) httpURL.openConnection();
			urlConn.setRequestMethod("POST");
			// Output must be enabled before getOutputStream, or the POST body cannot be written.
			urlConn.setDoOutput(true);

			urlConn.setRequestProperty("Content-type", "text/xml");
			urlConn.setRequestProperty("Content-Lenth", payload.trim()
					.length()
					+ "");
			urlConn.setRequestProperty("Authorization", "Basic " + encodedUsrPwd);
			// An empty SOAPAction header is sent because SOAP 1.1 servers look for the header on
			// every request.
			urlConn.setRequestProperty("SOAPAction", "");
			OutputStream oStream = null;
			if (request.getProperty("useSSL").equals("true")) {
				// The trust store sits next to the wallet directory; for example, emdWalletDest
				// "/w/agent" yields "/w/agent/../montrust/AgentTrust.jks".
				String keyStoreLoc = request.getProperty("emdWalletDest")
						+ File.separator + ".." + File.separator + "montrust"
						+ File.separator + "AgentTrust.jks";

				// This is a JVM-wide system property, so it is shared by every other TLS
				// connection in the same process, not only this request.
				System.setProperty("javax.net.ssl.trustStore", keyStoreLoc);
				try {
					// Opening the output stream connects, and for https this runs the TLS
					// handshake. A handshake failure is logged with the store path and rethrown
					// unchanged.
					oStream = urlConn.getOutputStream();
				} catch (SSLHandshakeException sshe) {
					m_logger
							.error("SSLHandshakeException, import OVD Trust Cert into Agent KeyStore "
									+ keyStoreLoc);
					throw sshe;
				}
			} else {
				oStream = urlConn.getOutputStream();
			}

			// The payload is trimmed and written as UTF-8; closing the writer ends the request
			// body before the reply is read.
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(
					oStream, "UTF-8"));
			pw.print(payload.trim());
			pw.flush();
			pw.close();

			InputStream istream = null;

			// This waits for the reply; HttpURLConnection throws an IOException here for an error
			// status, and that reaches the outer catch.
			istream = urlConn.getInputStream();

			BufferedInputStream bis = new BufferedInputStream(istream);

			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			// The reply is copied one byte at a time until read returns -1 at end of stream.
			// BufferedInputStream keeps each single-byte read from reaching the socket.
			try {
				int result = bis.read();
				while (result != -1) {
					byte b = (byte) result;
					buf.write(b);
					result = bis.read();
				}
			} finally {
				// Runs even when the copy fails, so the stream is closed and the connection
				// released on every path.
				bis.close();
				urlConn.disconnect();
			}

			String res = buf.toString("UTF-8");
			// A new builder is made on each call. The factory defaults to not namespace-aware, so
			// tag names below are matched as written in the reply, prefix included.
			DocumentBuilder m_documentBuilder = DocumentBuilderFactory
					.newInstance().newDocumentBuilder();
			// external entities and DTDs referenced by the response are not loaded
			m_documentBuilder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			// The whole reply is buffered first and decoded as UTF-8 by toString,
			// then re-encoded as UTF-8 for parsing.
			Document doc = m_documentBuilder.parse(new ByteArrayInputStream(res
					.trim().getBytes("UTF-8")));
			// Merges adjacent text nodes, which affects what getChildNodes, getFirstChild and
			// getLastChild return below.
			doc.getDocumentElement().normalize();
			Element element = doc.getDocumentElement();

			// Only the first matching element is used. If the reply has none, item(0) is null and
			// the next call throws.
			NodeList nodeList = element.getElementsByTagName(topElement);
			Node n = nodeList.item(0);

			// Every child of that element becomes a row and is cast to Element, so the element
			// must contain only element children, with no text between them.
			NodeList nodeList1 = n.getChildNodes();
			int k = nodeList1.getLength();
			// Row width is the column count plus the property count. With ColType "a,b" and props
			// "x", index 2 holds x; properties not found in the reply stay null.
			String[][] resultArr = new String[k][cols.length + props.length];

			for (int i = 0; i < k; i++) {

				Node node = nodeList1.item(i);
				((XMLNode) node).print(System.out);
				// getAttribute returns an empty string when href is absent, and getMutliRef then
				// fails on it, so every row child must carry a reference.
				String id = ((Element) node).getAttribute("href");
				Element multiRef = (Element) getMutliRef(element, id);
				for (int m = 0; m < cols.length; m++) {
					m_logger.debug("Fetching value for prop " + cols[m]);
					NodeList nodeList2 = multiRef
							.getElementsByTagName(cols[m]);
					// getElementsByTagName searches all descendants, not only direct children, and
					// the first match is taken; a missing field gives a null child and the call on
					// the next step throws.
					Element child = (Element) nodeList2.item(0);
					String id1 = child.getAttribute("href");

					// A field with its own href holds its value in another multiRef; otherwise the
					// field's own text is the value.
					if (id1 != null && !id1.trim().equals("")) {
						Element multiRefChild = (Element) getMutliRef(element,
								id1);
						resultArr[i][m] = multiRefChild.getTextContent();

					} else {
						resultArr[i][m] = child.getTextContent();
					}

					// Decoding runs after extraction, so it applies whether the text was inline or
					// came from a referenced multiRef.
					if (base64Decode != null && base64Decode.equals(cols[m])) {
						resultArr[i][m] = new String(base64.decode(resultArr[i][m]),"UTF-8");
					}
				}

				// Fetch the props
				if (prop != null) {
					// The props element of the row's multiRef must carry an href to the multiRef
					// that holds the item list.
					NodeList nodeList2 = multiRef
							.getElementsByTagName("props");
					Element child = (Element) nodeList2.item(0);
					String id1 = child.getAttribute("href");
					Element multiRefChild = (Element) getMutliRef(element,
							id1);

					// Each item is read as a key-value pair: its first child gives the key and its
					// last child gives the value.
					NodeList items = multiRefChild
							.getElementsByTagName("item");

					// For every item, the property names are scanned and the first equal name
					// takes the value. Example: props "x,y" and an item with key y and value 5 put
					// "5" in column cols.length+1. Keys that are not listed are ignored, and a
					// later item with the same key overwrites the earlier one.
					for (int m = 0; m < items.getLength(); m++) {
						Element item = (Element) items.item(m);
						for (int c = 0; c < props.length; c++) {
							String key = item.getFirstChild()
									.getTextContent();
							String value = item.getLastChild()
									.getTextContent();

							// Check for each property

							if (props[c].equals(key)) {
								resultArr[i][cols.length + c] = value;
								break;
							}
						}
					}
				}
			}
			return resultArr;
		} catch (Exception e) {
			m_logger.error("Exception", e);
			throw e;
		}
	}

	/**
	 * Scans every multiRef under the root element in document order and returns the first whose id
	 * equals the reference without its first character, so "#id3" finds id="id3". It returns null
	 * when nothing matches, and the callers then fail when they use the result. An empty reference
	 * makes substring throw.
	 */
	private static Node getMutliRef(Element element, String id)
			throws Exception {

		NodeList nodeList = element.getElementsByTagName("multiRef");
		int k = nodeList.getLength();
		id = id.substring(1);
		for (int i = 0; i < k; i++) {
			Node node = nodeList.item(i);
			String id1 = ((Element) node).getAttribute("id");
			if (id.equals(id1))
				return node;
		}
		return null;
	}

	/**
	 * Binds with authUser and authPasswd to machine:port and reads nine counters from one entry,
	 * returning a single row in the order of the attrs array. Attributes that are absent read as
	 * "0"; if no entry matches, the row stays all null.
	 */
	public static String[][] getServerMetrics(Properties request) throws Throwable {

		try {

			DirContext m_dirCtx = null;
			String binddn = request.getProperty("authUser");
			String bindpw = request.getProperty("authPasswd");
			String host = request.getProperty("machine");
			String sslport = request.getProperty("port");
			// These literal keys are the values of Context.SECURITY_CREDENTIALS and
			// Context.SECURITY_PRINCIPAL, so the JNDI LDAP provider reads them as the bind DN and
			// password.
			String credentialName = "java.naming.security.credentials";
			String dnName = "java.naming.security.principal";
			Hashtable<String, String> env = new Hashtable<String, String>();
			env.put(Context.INITIAL_CONTEXT_FACTORY,
					"com.sun.jndi.ldap.LdapCtxFactory");

			String OVD_METRIC_DN = "vdeSearchTime=*";
			env.put(dnName, binddn);
			env.put(credentialName, bindpw);
			// Here useSSL must be present, as above. On a CommunicationException only an SSL
			// handshake cause is logged, but every such failure leaves the context null, so
			// control ends at the FetchletException below.
			if (request.getProperty("useSSL").equals("true")){
			String keyStoreLoc = request.getProperty("emdWalletDest")
					+ File.separator + ".." + File.separator + "montrust"
					+ File.separator + "AgentTrust.jks";
				try{
					System.setProperty("javax.net.ssl.trustStore", keyStoreLoc);
					env.put(Context.PROVIDER_URL, "ldaps://" + host + ":"
							+ sslport + "/");
					env.put(Context.SECURITY_AUTHENTICATION, "simple");
					m_dirCtx = new InitialDirContext(env);
				}
				catch(CommunicationException sshe)
				{
					Throwable t = sshe.getCause();
					if(t instanceof SSLHandshakeException){
						m_logger.error("SSLHandshakeException, import OVD Trust Cert into Agent KeyStore "
										+ keyStoreLoc);
					}
				}
			} else {
				// In plain mode, connection and authentication errors propagate straight to the
				// outer catch, where they are logged and rethrown.
				env.put(Context.PROVIDER_URL, "ldap://" + host
						+ ":" + sslport + "/");
				 
				m_dirCtx = new InitialDirContext(env);
			}
			

			// The order of these names fixes the column order of the single result row.
			String[] attrs = new String[] { "vdeNumSearches", "vdeNumAdds",
					"vdeNumBinds", "vdeNumDeletes", "vdeNumModifies",
					"vdeNumRenames", "vdeMinSearchCompleteTime",
					"vdeMaxSearchCompleteTime",
					"vdeAverageSearchCompletionTime" };

			String[][] result = new String[1][attrs.length];

			// An empty base with OBJECT_SCOPE examines only the root entry of the server, which
			// must match the filter for any values to be filled.
			String base = "";
			String filter = "vdeSearchTime=*";
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.OBJECT_SCOPE);
			
			// When the context exists it is searched and then closed in the finally block, even if
			// reading attributes fails.
			if (m_dirCtx != null){
				try {
					NamingEnumeration<SearchResult> ldapResult = m_dirCtx.search(base, filter, sc);
					while (ldapResult.hasMore()) {
						SearchResult sr = ldapResult.next();
						Attributes ldapAttrs = sr.getAttributes();
	
						for (int i = 0; i < attrs.length; i++) {
							Attribute attr = ldapAttrs.get(attrs[i]);
							// Only the first value of each attribute is used.
							String val1 = attr != null ? attr.get(0).toString() : "0";
							result[0][i] = val1;
						}
					}
				} finally {
					m_dirCtx.close();
				}
			} else {
                // This is reached only when the LDAPS connection failed; the caller gets an
                // alertable FetchletException, which the outer catch logs and rethrows.
                throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "<<<METRIC SKIP>>>cannot communicate with Target");
			}
			
			return result;
		} catch (Exception e) {
			m_logger.error("Exception", e);
			throw e;
		}
	}
	
	/**
	 * Opens and returns an LDAP context for LDAPHostName:LDAPPort, keys that differ from the
	 * machine and port keys used above. useSSL is compared without case and may be absent, which
	 * means plain ldap. It returns null only when the LDAPS connect throws CommunicationException;
	 * other naming errors, such as AuthenticationException, propagate. The caller owns the
	 * returned context and must close it.
	 */
	public static InitialDirContext getDirContext(Properties request) throws Throwable {
		
		InitialDirContext m_dirCtx = null;
		String binddn = request.getProperty("authUser");
		String bindpw = request.getProperty("authPasswd");
		String host = request.getProperty("LDAPHostName");
		String sslport = request.getProperty("LDAPPort");
		String credentialName = "java.naming.security.credentials";
		String dnName = "java.naming.security.principal";

		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		env.put(dnName, binddn);
		env.put(credentialName, bindpw);
		// For SSL, the same process-wide trust store property as above is set before the context
		// is created, and simple authentication is requested with the given DN and password.
		if (request.getProperty("useSSL") != null && request.getProperty("useSSL").equalsIgnoreCase("true")){
		String keyStoreLoc = request.getProperty("emdWalletDest")
				+ File.separator + ".." + File.separator + "montrust"
				+ File.separator + "AgentTrust.jks";
			try{
				System.setProperty("javax.net.ssl.trustStore", keyStoreLoc);
				env.put(Context.PROVIDER_URL, "ldaps://" + host + ":"
						+ sslport + "/");
				env.put(Context.SECURITY_AUTHENTICATION, "simple");
				m_dirCtx = new InitialDirContext(env);
			}
			catch(CommunicationException sshe)
			{
				Throwable t = sshe.getCause();
				if(t instanceof SSLHandshakeException){
					m_logger.error("SSLHandshakeException, import ODSEE Trust Cert into Agent KeyStore "
									+ keyStoreLoc);
				}
			}
		} 
		else 
		{
			// Plain connections set no authentication type, and any failure here propagates to the
			// caller.
			env.put(Context.PROVIDER_URL, "ldap://" + host + ":" + sslport + "/");
			m_dirCtx = new InitialDirContext(env);
		}
		
		return m_dirCtx;
		
	}

	/**
	 * Reports reachability as a one-cell table: "1" when a context opens and "0" otherwise. Every
	 * exception except an authentication failure is logged and turned into "0".
	 */
	public static String[][] getDSEEResponse(Properties request) throws Throwable {

		String[][] result = new String[1][1];
		InitialDirContext m_dirCtx = null;
		try
		{
			
			m_dirCtx=getDirContext(request);
			// A null context from an LDAPS communication failure reports "0", as a thrown
			// exception does.
			result[0][0]= m_dirCtx != null ? "1" : "0";
			
		}
		catch (Exception e)
		{
			// An authentication failure is rethrown without logging, so bad credentials reach the
			// caller as an error rather than as a "0" result.
			if (e instanceof AuthenticationException )
			{
				throw e;
			}
			m_logger.error("Error in computing resposne for DSEE Server",e);
			result[0][0]="0";
		}
		finally
		{
			// The context is opened only for the probe and is closed here on every path that
			// created one.
			if (m_dirCtx !=null) m_dirCtx.close();
		}
		return result;
		
		
	}
	
	/**
	 * The pattern uses kk, hours 1 to 24, and parses in the default time zone; the format instance
	 * is shared by all callers, so parsing goes through parseTime, which locks it.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddkkmmss",Locale.getDefault());

	/**
	 * Every caller parses through this lock because SimpleDateFormat keeps mutable state and is
	 * not thread-safe.
	 */
	private static Date parseTime(String s) throws ParseException {
		synchronized (sdf) {
			return sdf.parse(s);
		}
	}

	/**
	 * Reads the single entry at DN and returns one row per search result. The row holds the raw
	 * Columns values, then the PerSecAttrs values divided by the uptime in seconds. Any exception,
	 * including a missing attribute, ends the method with whatever result holds at that moment:
	 * null before the array exists, otherwise a partly filled table.
	 */
	public static String[][] getGenericLDAPMetrics(Properties request) throws Throwable{

		String[][] result = null;
		InitialDirContext m_dirCtx = null;
		
		String columns = request.getProperty("Columns");
		// Columns is read outside the try, so a missing value raises NullPointerException directly
		// to the caller.
		String[] attrs = columns.split(",");
		
		ArrayList<SearchResult> resultList = new ArrayList<SearchResult>();
		
		try
		{
			
			m_dirCtx=getDirContext(request);
			String base = request.getProperty("DN");
			String filter = "objectclass=*";
			String persec = request.getProperty("PerSecAttrs");
			String[] pAttrs = new String[0];
			if (persec != null)
				pAttrs = persec.split(",");
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.OBJECT_SCOPE);
			// A null context from getDirContext skips the search, and null is returned.
			if (m_dirCtx != null){
				NamingEnumeration<SearchResult> ldapResult = m_dirCtx.search(base, filter, sc);
				while (ldapResult.hasMore()) {
					SearchResult sr = ldapResult.next();
					resultList.add(sr);
				}
				
				// Example: Columns "a,b" and PerSecAttrs "c" give three columns per row, with c
				// divided by the uptime at index 2.
				result = new String[resultList.size()][attrs.length+pAttrs.length];
				
				for (int k= 0; k< resultList.size(); k++){
					SearchResult sr = resultList.get(k);
					Attributes ldapAttrs = sr.getAttributes();

					for (int i = 0; i < attrs.length; i++) {
						Attribute attr = ldapAttrs.get(attrs[i]);
						String val1 = attr.get(0).toString(); 
						result[k][i] = val1;
					}	
					if (persec != null){

						// getTimeDiff runs a separate cn=monitor search for each row.
						long timediff = getTimeDiff(m_dirCtx);	
						for (int i = 0; i < pAttrs.length; i++) {
							Attribute attr = ldapAttrs.get(pAttrs[i]);
							String val1 = attr.get(0).toString();						
							// Example: a counter of 3600 with an uptime of 1800 seconds is stored
							// as "2.0".
							result[k][attrs.length+i] = new Double(val1).doubleValue()/timediff + "";
						}
					} 
				}
			}		
		}
		catch (Exception e)
		{
			
			return result;
		}
		finally{
			if (m_dirCtx !=null) m_dirCtx.close();
		}
		return result;
	
	}
	
	/**
	 * Like getGenericLDAPMetrics, but it can append values from a second entry DN2 to the same
	 * rows. The layout is Columns, PerSecAttrs rates, Columns2, then PerSecAttrs2 rates. Row k of
	 * the second search fills row k of the first, so DN2 must return no more results than DN.
	 * Errors are logged with METRIC_NAME and rethrown.
	 */
	public static String[][] getGenericLDAPMetricsMultiDN(Properties request) throws Throwable{

		String[][] result = null;
		InitialDirContext m_dirCtx = null;
		
		String columns = request.getProperty("Columns");
		String[] attrs = columns.split(",");
		
		ArrayList<SearchResult> resultList = new ArrayList<SearchResult>();
		
		try
		{
			
			m_dirCtx=getDirContext(request);
			String base = request.getProperty("DN");
			String filter = "objectclass=*";
			String persec = request.getProperty("PerSecAttrs");
			String[] pAttrs =  persec != null? persec.split(",") : new String[0];
			
			String base2 = request.getProperty("DN2");
			String columns2 = request.getProperty("Columns2");
			String persec2 = request.getProperty("PerSecAttrs2");
			String[]  attrs2 = columns2 != null ? columns2.split(",") : new String[0];
			String[] pAttrs2 = persec2 != null ? persec2.split(",") : new String[0];
			
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.OBJECT_SCOPE);
			// A failed LDAPS connect becomes an alertable FetchletException. The finally block
			// then has no context to close.
			if (m_dirCtx == null){
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "<<<METRIC SKIP>>>cannot communicate with Target");
			}
			NamingEnumeration<SearchResult> ldapResult = m_dirCtx.search(base, filter, sc);
			while (ldapResult.hasMore()) {
				SearchResult sr = ldapResult.next();
				resultList.add(sr);
			}
			
			// Example: Columns "a", PerSecAttrs "b", Columns2 "c" and PerSecAttrs2 "d" give four
			// columns, with d divided by the uptime at index 3.
			result = new String[resultList.size()][attrs.length+pAttrs.length + attrs2.length + pAttrs2.length];
			
			for (int k= 0; k< resultList.size(); k++){
				SearchResult sr = resultList.get(k);
				Attributes ldapAttrs = sr.getAttributes();

				for (int i = 0; i < attrs.length; i++) {
					Attribute attr = ldapAttrs.get(attrs[i]);
					String val1 = attr.get(0).toString(); 
					result[k][i] = val1;
				}	
				if (persec != null){

					long timediff = getTimeDiff(m_dirCtx);	
					for (int i = 0; i < pAttrs.length; i++) {
						Attribute attr = ldapAttrs.get(pAttrs[i]);
						String val1 = attr.get(0).toString();						
						result[k][attrs.length+i] = new Double(val1).doubleValue()/timediff + "";
					}
				} 
			}
			
			// Without DN2, any columns reserved for Columns2 and PerSecAttrs2 stay null.
			if (base2 != null)
			{
				resultList = new ArrayList<SearchResult>();
				if (m_dirCtx != null){
					ldapResult = m_dirCtx.search(base2, filter, sc);
					while (ldapResult.hasMore()) {
						SearchResult sr = ldapResult.next();
						resultList.add(sr);
					}
					
					for (int k= 0; k< resultList.size(); k++){
						SearchResult sr = resultList.get(k);
						Attributes ldapAttrs = sr.getAttributes();

						for (int i = 0; i < attrs2.length; i++) {
							Attribute attr = ldapAttrs.get(attrs2[i]);
							String val1 = attr.get(0).toString(); 
							result[k][attrs.length+pAttrs.length+i] = val1;
						}	
						if (persec2 != null){

							long timediff = getTimeDiff(m_dirCtx);	
							for (int i = 0; i < pAttrs2.length; i++) {
								Attribute attr = ldapAttrs.get(pAttrs2[i]);
								String val1 = attr.get(0).toString();
								result[k][attrs.length+pAttrs.length+attrs2.length + i] = new Double(val1).doubleValue()/timediff + "";
							}
						} 
					}
				}	
					
			}
		}
		catch (Exception e)
		{
			m_logger.error("Error in fetching metrics for " + request.getProperty("METRIC_NAME"),e);
			throw e;
		}
		finally{
			if (m_dirCtx !=null) m_dirCtx.close();
		}
		return result;
	
	}
	/**
	 * Writes each Columns attribute as a pair (raw, raw divided by uptime), then the
	 * ColumnsNoPerSec values raw, then the same layout for DN2 with Columns2 and ColumnsNoPerSec2.
	 * METRIC_NAME "Errors" adds the total of securityerrors and errors, with its rate. Errors are
	 * logged and rethrown.
	 */
	public static String[][] getGenericLDAPMetricsMultiDN2(Properties request) throws Throwable{

		String[][] result = null;
		InitialDirContext m_dirCtx = null;
		
		String columns = request.getProperty("Columns");
		// Columns is read before the try, so a missing value reaches the caller without being
		// logged.
		String[] attrs = columns.split(",");
		String noperseccolumns = request.getProperty("ColumnsNoPerSec");
		String[] nopersecattrs =  noperseccolumns != null? noperseccolumns.split(",") : new String[0];
		
		ArrayList<SearchResult> resultList = new ArrayList<SearchResult>();
		
		try
		{
			
			m_dirCtx=getDirContext(request);
			String base = request.getProperty("DN");
			String filter = "objectclass=*";
			
			
			String base2 = request.getProperty("DN2");
			String columns2 = request.getProperty("Columns2");
			
			String[]  attrs2 = columns2 != null ? columns2.split(",") : new String[0];
			String noperseccolumns2 = request.getProperty("ColumnsNoPerSec2");
			String[] nopersecattrs2 =  noperseccolumns2 != null? noperseccolumns2.split(",") : new String[0];
			
			
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.OBJECT_SCOPE);
			if (m_dirCtx == null){
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "<<<METRIC SKIP>>>cannot communicate with Target");
			}
			NamingEnumeration<SearchResult> ldapResult1 = m_dirCtx.search(base, filter, sc);
			while (ldapResult1.hasMore()) {
				SearchResult sr = ldapResult1.next();
				resultList.add(sr);
			}
			
			// Example: Columns "a,b", ColumnsNoPerSec "c" and Columns2 "d" give 2*2+1+2*1 = 7
			// columns: a, a/s, b, b/s, c, d, d/s.
			result = new String[resultList.size()][2 * attrs.length+nopersecattrs.length + 2*attrs2.length + nopersecattrs2.length];
			// METRIC_NAME must be set, because equals is called on it. For "Errors" the width
			// holds only the Columns pairs and the error total with its rate.
			if (request.getProperty("METRIC_NAME").equals("Errors")){
				result = new String[resultList.size()][2 * attrs.length+ 2];
			}
			
			// Unlike the methods above, the uptime is read once and used for every row and for the
			// DN2 rows too.
			long timediff = getTimeDiff(m_dirCtx);
			for (int k= 0; k< resultList.size(); k++){
				SearchResult sr = resultList.get(k);
				Attributes ldapAttrs = sr.getAttributes();
				// m is the next free column and restarts at zero for each row.
				int m = 0;
				 
				for (int i = 0; i < attrs.length; i++) {
					Attribute attr = ldapAttrs.get(attrs[i]);
					String val1 = attr.get(0).toString(); 
					result[k][m++] = val1;
					result[k][m++] = new Double(val1).doubleValue()/timediff + "";
				}	
				if (noperseccolumns != null){

						for (int i = 0; i < nopersecattrs.length; i++) {				
							Attribute attr = ldapAttrs.get(nopersecattrs[i]);
							String val1 = attr.get(0).toString();						
							result[k][m++] = val1;
						}
				} 

				if (request.getProperty("METRIC_NAME").equals("Errors")){
					Attribute attr1 = ldapAttrs.get("securityerrors");
					Attribute attr2 = ldapAttrs.get("errors");
					// Example: securityerrors 2 and errors 5 give "7", then 7 divided by the
					// uptime.
					long val1 =  Long.parseLong(attr1.get(0).toString()) +
						Long.parseLong(attr2.get(0).toString());
					result[k][m++] = val1 + "";
					result[k][m++] = new Double(val1 + "").doubleValue()/timediff + "";
				}				
			}
			
			if (base2 != null)
			{
				resultList = new ArrayList<SearchResult>();
				if (m_dirCtx != null){
					ldapResult1 = m_dirCtx.search(base2, filter, sc);
					while (ldapResult1.hasMore()) {
						SearchResult sr = ldapResult1.next();
						resultList.add(sr);
					}
					
					for (int k= 0; k< resultList.size(); k++){
						SearchResult sr = resultList.get(k);
						Attributes ldapAttrs = sr.getAttributes();
						int m = 0;
						
						for (int i = 0; i < attrs2.length; i++) {
							
							Attribute attr = ldapAttrs.get(attrs2[i]);
							String val1 = attr.get(0).toString(); 
							
							// DN2 values start right after the first entry's pairs and plain
							// columns, at 2*attrs.length+nopersecattrs.length, with m restarting
							// at zero for each row.
							result[k][2*attrs.length+nopersecattrs.length +m++] = val1;
							
							result[k][2*attrs.length+nopersecattrs.length +m++] = new Double(val1).doubleValue()/timediff + "";
						}	
						if (noperseccolumns2 != null){

							for (int i = 0; i < nopersecattrs2.length; i++) {				
								Attribute attr = ldapAttrs.get(nopersecattrs2[i]);
								String val1 = attr.get(0).toString();						
								result[k][2*attrs.length+nopersecattrs.length +m++] = val1;
							}
						} 
					}
				}	
					
			}
		}
		catch (Exception e)
		{
			m_logger.error("Error in fetching metrics for " + request.getProperty("METRIC_NAME"),e);
			throw e;
		}
		finally{
			if (m_dirCtx !=null) m_dirCtx.close();
		}
		return result;
	
	}
	
	/**
	 * Returns the raw Columns values of the entry at DN, with absent attributes read as "0". A
	 * last column holds opsinitiated minus opscompleted; for example, 120 and 118 give "2". Unlike
	 * Columns, those two attributes must be present.
	 */
	public static String[][] getDSEEQueues(Properties request) throws Throwable{

		String[][] result = null;
		InitialDirContext m_dirCtx = null;
		
		String columns = request.getProperty("Columns");
		String[] attrs = columns.split(",");
		
		ArrayList<SearchResult> resultList = new ArrayList<SearchResult>();
		
		try
		{
			
			m_dirCtx=getDirContext(request);
			String base = request.getProperty("DN");
			String filter = "objectclass=*";
				
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.OBJECT_SCOPE);
			if (m_dirCtx == null){
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "<<<METRIC SKIP>>>cannot communicate with Target");
			}
			NamingEnumeration<SearchResult> ldapResult = m_dirCtx.search(base, filter, sc);
			while (ldapResult.hasMore()) {
				SearchResult sr = ldapResult.next();
				resultList.add(sr);
			}
			
			result = new String[resultList.size()][attrs.length+1];
			
			for (int k= 0; k< resultList.size(); k++){
				SearchResult sr = resultList.get(k);
				Attributes ldapAttrs = sr.getAttributes();
				
				for (int i = 0; i < attrs.length; i++) {
					Attribute attr = ldapAttrs.get(attrs[i]);
					if (attr != null){
						String val1 = attr.get(0).toString(); 
						result[k][i] = val1;
					} else {
						result[k][i] = "0";
					}
				}	
				Attribute attr1 = ldapAttrs.get("opsinitiated");
				Attribute attr2 = ldapAttrs.get("opscompleted");
				result[k][attrs.length] = new Long(attr1.get(0).toString()).longValue() -
						new Long(attr2.get(0).toString()).longValue() + "";
			}
		}
		catch (Exception e)
		{
			m_logger.error("Error in fetching metrics for " + request.getProperty("METRIC_NAME"),e);
			throw e;
		}
		finally{
			if (m_dirCtx !=null) m_dirCtx.close();
		}
		return result;
	
	}
	
	/**
	 * Returns the raw Columns values of the entry at DN. When PerSecAttrs is set it adds their
	 * rates and four more columns: the sum of eleven operation counters from cn=snmp,cn=monitor,
	 * its rate, the sum of seven elapsed-time sums from cn=counters,cn=monitor scaled by 1000, and
	 * that sum divided by the operation total. Without PerSecAttrs the last columns stay null.
	 */
	public static String[][] getDSEEOperation(Properties request) throws Throwable{

		String[][] result = null;
		InitialDirContext m_dirCtx = null;
		
		String columns = request.getProperty("Columns");
		String[] attrs = columns.split(",");
		
		ArrayList<SearchResult> resultList = new ArrayList<SearchResult>();
		
		try
		{
			
			m_dirCtx=getDirContext(request);
			String base = request.getProperty("DN");
			String filter = "objectclass=*";
			String persec = request.getProperty("PerSecAttrs");
			String[] pAttrs = new String[0];
			if (persec != null)
				pAttrs = persec.split(",");
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.OBJECT_SCOPE);
			if (m_dirCtx == null){
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "<<<METRIC SKIP>>>cannot communicate with Target");
			}
			NamingEnumeration<SearchResult> ldapResult = m_dirCtx.search(base, filter, sc);
			while (ldapResult.hasMore()) {
				SearchResult sr = ldapResult.next();
				resultList.add(sr);
			}
			
			result = new String[resultList.size()][attrs.length+pAttrs.length+4];
			
			for (int k= 0; k< resultList.size(); k++){
				SearchResult sr = resultList.get(k);
				Attributes ldapAttrs = sr.getAttributes();

				for (int i = 0; i < attrs.length; i++) {
					Attribute attr = ldapAttrs.get(attrs[i]);
					String val1 = attr.get(0).toString(); 
					result[k][i] = val1;
				}	
				if (persec != null){
					String stime = ldapAttrs.get("starttime").get(0).toString();
					stime = stime.substring(0,stime.length()-1);//Removing Tzid
					// After the last character is dropped, the rest must match the yyyyMMddkkmmss
					// pattern or parseTime throws ParseException.
					Date starttime = parseTime(stime);
					stime = ldapAttrs.get("currenttime").get(0).toString();
					stime = stime.substring(0,stime.length()-1);//Removing Tzid
					Date currtime = parseTime(stime);
					for (int i = 0; i < pAttrs.length; i++) {
						Attribute attr = ldapAttrs.get(pAttrs[i]);
						String val1 = attr.get(0).toString();						
						// The millisecond gap is integer-divided to whole seconds before the
						// double division; for example, 90500 ms becomes 90 seconds.
						result[k][attrs.length+i] = new Double(val1).doubleValue()/((currtime.getTime()-starttime.getTime())/1000) + "";
					}
					
					if (m_dirCtx != null){
						// All eleven counters must be present, because a missing one makes attr
						// null and the call fails.
						NamingEnumeration<SearchResult> ldapResult1 = m_dirCtx.search("cn=snmp,cn=monitor", filter, sc);
						String[] opAttrs = new String[] { "unauthbinds",
								"simpleauthbinds", "strongauthbinds",
								"compareops", "searchops",
								"onelevelsearchops", "wholesubtreesearchops",
								"addentryops", "removeentryops",
								"modifyentryops", "modifyrdnops" };
						long allops = 0;
						while (ldapResult1.hasMore()) {
							SearchResult sr1 = ldapResult1.next();
							Attributes ldapAttrs1 = sr1.getAttributes();
	
							for (int i = 0; i < opAttrs.length; i++) {
								Attribute attr = ldapAttrs1.get(opAttrs[i]);
								String val1 = attr.get(0).toString();
	
								allops += new Long(val1);
	
							}
	
						}
						result[k][attrs.length+pAttrs.length] = allops +"";
						result[k][attrs.length+pAttrs.length + 1] = new Double(allops+"").doubleValue()/((currtime.getTime()-starttime.getTime())/1000) + "";
						
						ldapResult1 = m_dirCtx.search("cn=counters,cn=monitor", filter, sc);
						opAttrs = new String[] { "bindetimesum",
								"searchetimesum", "modifyetimesum",
								"addetimesum", "deleteetimesum",
								"modrdnetimesum", "compareetimesum" };
						// Unlike the counters above, a missing or empty elapsed-time sum counts as
						// 0, and each value is multiplied by 1000 before it is added.
						double alletime = 0;
						while (ldapResult1.hasMore()) {
							SearchResult sr1 = ldapResult1.next();
							Attributes ldapAttrs1 = sr1.getAttributes();
	
							for (int i = 0; i < opAttrs.length; i++) {
								Attribute attr = ldapAttrs1.get(opAttrs[i]);
								String val1 = "0";
								if (attr!= null && attr.size() > 0)
									val1 = attr.get(0).toString();
								alletime += new Double(val1) * 1000;
	
							}
	
						}
						result[k][attrs.length+pAttrs.length + 2] = alletime + "";
	
						// Example: an elapsed total of 500.0 over 250 operations is stored as
						// "2.0".
						result[k][attrs.length+pAttrs.length + 3] = alletime / allops	+ "";
					}
				}
			}
		}
		catch (Exception e)
		{
			m_logger.error("Error in fetching metrics for " + request.getProperty("METRIC_NAME"),e);
			throw e;
		}
		finally{
			if (m_dirCtx !=null) m_dirCtx.close();
		}
		return result;
	
	}
	
	// Seconds between the server start time and its current time, both read from cn=monitor.
	public static long getTimeDiff(InitialDirContext m_dirCtx) throws Exception{
		String filter = "objectclass=*";
		SearchControls sc = new SearchControls();
		sc.setSearchScope(SearchControls.OBJECT_SCOPE);
		// A null context raises the same alertable FetchletException as the metric methods.
		if (m_dirCtx == null){
			throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "<<<METRIC SKIP>>>cannot communicate with Target");
		}
		// Only the first cn=monitor result is used; if the search returns nothing, the uptime is
		// 0.
		NamingEnumeration<SearchResult> ldapResult1 = m_dirCtx.search("cn=monitor", filter, sc);
		while (ldapResult1.hasMore()) {
			SearchResult sr = ldapResult1.next();
			Attributes ldapAttrs = sr.getAttributes();
			String stime = ldapAttrs.get("starttime").get(0).toString();
			stime = stime.substring(0,stime.length()-1);//Removing Tzid
			Date starttime = parseTime(stime);
			stime = ldapAttrs.get("currenttime").get(0).toString();
			stime = stime.substring(0,stime.length()-1);//Removing Tzid
			Date currtime = parseTime(stime);
			// Long division truncates, so 3,599,900 ms gives 3599 seconds.
			return ((currtime.getTime()-starttime.getTime())/(1000));
		}
		return 0;
	}
	
	/**
	 * Writes each Columns attribute of the entry at DN as a pair (raw, rate). METRIC_NAME
	 * "ReadOperations" adds the total of the three bind counters and its rate. "SearchOperations"
	 * adds bytessent and its rate, then the sum of the Columns values and its rate. Other names
	 * leave the last two columns null.
	 */
	public static String[][] getDSEEReadOperation(Properties request) throws Throwable{

		String[][] result = null;
		InitialDirContext m_dirCtx = null;
		
		String columns = request.getProperty("Columns");
		String[] attrs = columns.split(",");
		
		ArrayList<SearchResult> resultList = new ArrayList<SearchResult>();
		
		try
		{
			
			m_dirCtx=getDirContext(request);
			String base = request.getProperty("DN");
			String filter = "objectclass=*";
		
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.OBJECT_SCOPE);
			if (m_dirCtx == null){
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "<<<METRIC SKIP>>>cannot communicate with Target");
			}
			NamingEnumeration<SearchResult> ldapResult = m_dirCtx.search(base, filter, sc);
			while (ldapResult.hasMore()) {
				SearchResult sr = ldapResult.next();
				resultList.add(sr);
			}
			// Width is 2*attrs.length+4 for SearchOperations and 2*attrs.length+2 otherwise. For
			// example, two Columns give 8 or 6 columns.
			if (request.getProperty("METRIC_NAME").equals("SearchOperations")){
				result = new String[resultList.size()][2*attrs.length+4];
			} else {
				result = new String[resultList.size()][2*attrs.length+2];
			}
			long timediff = getTimeDiff(m_dirCtx);	
			for (int k= 0; k< resultList.size(); k++){
				SearchResult sr = resultList.get(k);
				Attributes ldapAttrs = sr.getAttributes();
				// allbinds is reused as the accumulator: for bind totals, then for bytessent, then
				// for the Columns sum.
				long allbinds = 0;
				int m = 0;
				for (int i = 0; i < attrs.length; i++) {
					Attribute attr = ldapAttrs.get(attrs[i]);
					String val1 = attr.get(0).toString(); 
					result[k][m++] = val1;
					result[k][m++] = new Double(val1).doubleValue()/timediff + "";
				}	
				if (request.getProperty("METRIC_NAME").equals("ReadOperations")){
					String[] pAttrs = new String[] {"unauthbinds","simpleauthbinds","strongauthbinds"};					
						for (int i = 0; i < pAttrs.length ; i++ ){
							Attribute attr = ldapAttrs.get(pAttrs[i]);
							String val1 = attr.get(0).toString();
							allbinds += new Long(val1);
						}
					result[k][2*attrs.length] = allbinds + "";
					result[k][2*attrs.length + 1] =new Double(allbinds).doubleValue()/timediff + "";
				}
				if (request.getProperty("METRIC_NAME").equals("SearchOperations")){
					Attribute attr = ldapAttrs.get("bytessent");
					String val1 = attr.get(0).toString();
					allbinds = new Long(val1);
					result[k][2*attrs.length] = allbinds + "";
					result[k][2*attrs.length + 1] =new Double(allbinds).doubleValue()/timediff + "";
					allbinds = 0;
					for (int i = 0; i < attrs.length; i++) {
						Attribute attr1 = ldapAttrs.get(attrs[i]);
						String val11 = attr1.get(0).toString(); 
						allbinds += new Long(val11);
					}
					result[k][2*attrs.length + 2] = allbinds + "";
					result[k][2*attrs.length + 3] =  new Double(allbinds).doubleValue()/timediff + "";						
				}
				 
			}
		}
		catch (Exception e)
		{
			m_logger.error("Error in fetching metrics for " + request.getProperty("METRIC_NAME"),e);
			throw e;
		}
		finally{
			if (m_dirCtx !=null) m_dirCtx.close();
		}
		return result;
	
	}
	
	/**
	 * Searches the whole subtree under DN, leaving out the cn=snmp,cn=monitor entry itself
	 * (matched after trimming and without case). Each row starts with the entry's DN, then the raw
	 * Columns values, then either the bind total or bytessent followed by the Columns sum. No
	 * rates are written.
	 */
	public static String[][] getDSEEProtocolReadOperation(Properties request) throws Throwable{

		String[][] result = null;
		InitialDirContext m_dirCtx = null;
		
		String columns = request.getProperty("Columns");
		String[] attrs = columns.split(",");
		
		ArrayList<SearchResult> resultList = new ArrayList<SearchResult>();
		
		try
		{
			
			m_dirCtx=getDirContext(request);
			String base = request.getProperty("DN");
			String filter = "objectclass=*";
		
			
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
			if (m_dirCtx == null){
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "<<<METRIC SKIP>>>cannot communicate with Target");
			}
			NamingEnumeration<SearchResult> ldapResult = m_dirCtx.search(base, filter, sc);
			while (ldapResult.hasMore()) {
				SearchResult sr = ldapResult.next();
				if (sr != null && !sr.getNameInNamespace().trim().equalsIgnoreCase("cn=snmp,cn=monitor")) 
					resultList.add(sr);
			}
			// Width is attrs.length+3 for ProtocolSpecificSearchOperations and attrs.length+2
			// otherwise: the DN, the Columns values, and one or two totals.
			if (request.getProperty("METRIC_NAME").equals("ProtocolSpecificSearchOperations")){
				result = new String[resultList.size()][attrs.length+3];
			} else {
				result = new String[resultList.size()][attrs.length+2];
			}
			long timediff = getTimeDiff(m_dirCtx);	
			for (int k= 0; k< resultList.size(); k++){
				SearchResult sr = resultList.get(k);
				Attributes ldapAttrs = sr.getAttributes();
				result[k][0] = sr.getNameInNamespace();
				long allbinds = 0;
				// Column 0 holds the DN, so the values start at index 1 and the totals land at
				// attrs.length+1 and attrs.length+2.
				int m = 1;
				for (int i = 0; i < attrs.length; i++) {
					Attribute attr = ldapAttrs.get(attrs[i]);
					String val1 = attr.get(0).toString(); 
					result[k][m++] = val1;						
				}	
				if (request.getProperty("METRIC_NAME").equals("ProtocolSpecificReadOperations")){
					String[] pAttrs = new String[] {"unauthbinds","simpleauthbinds","strongauthbinds"};					
						for (int i = 0; i < pAttrs.length ; i++ ){
							Attribute attr = ldapAttrs.get(pAttrs[i]);
							String val1 = attr.get(0).toString();								
							allbinds += new Long(val1);
						}
					result[k][attrs.length + 1] = allbinds + "";						
				}
				if (request.getProperty("METRIC_NAME").equals("ProtocolSpecificSearchOperations")){
					Attribute attr = ldapAttrs.get("bytessent");
					String val1 = attr.get(0).toString();
					allbinds = new Long(val1);
					result[k][attrs.length + 1] = allbinds + "";
					allbinds = 0;
					for (int i = 0; i < attrs.length; i++) {
						Attribute attr1 = ldapAttrs.get(attrs[i]);
						String val11 = attr1.get(0).toString(); 
						allbinds += new Long(val11);
					}
					result[k][attrs.length + 2] = allbinds + "";						
				}
				 
			}
		}
		catch (Exception e)
		{
			m_logger.error("Error in fetching metrics for " + request.getProperty("METRIC_NAME"),e);
			throw e;
		}
		finally{
			if (m_dirCtx !=null) m_dirCtx.close();
		}
		return result;
	
	}
	/**
	 * Combines operation counts from cn=snmp,cn=monitor with elapsed-time sums from the entry at
	 * DN, chosen by METRIC_NAME. ReadOperationETimes gives 12 columns for binds, unbinds and
	 * searches; CompareOperationETimes gives 5; WriteOperationETimes gives 17. Any other name
	 * returns null. Elapsed sums are multiplied by 1000, and their squared sums are copied raw.
	 */
	public static String[][] getDSEEReadOperationETimes(Properties request) throws Throwable{

		String[][] result = null;
		InitialDirContext m_dirCtx = null;
		
		String columns = request.getProperty("Columns");
		// Columns must be present for its split, although none of the three branches reads the
		// resulting names.
		String[] attrs = columns.split(",");
		
		ArrayList<SearchResult> resultList = new ArrayList<SearchResult>();
		
		try
		{
			
			m_dirCtx=getDirContext(request);
			String base = request.getProperty("DN");
			String filter = "objectclass=*";
			
		
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.OBJECT_SCOPE);
			if (m_dirCtx == null){
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "<<<METRIC SKIP>>>cannot communicate with Target");
			}
			NamingEnumeration<SearchResult> ldapResult = m_dirCtx.search(base, filter, sc);
			while (ldapResult.hasMore()) {
				SearchResult sr = ldapResult.next();
				resultList.add(sr);
			}
			if (request.getProperty("METRIC_NAME").equals("ReadOperationETimes")){
				
				result = new String[resultList.size()][12];
				if (m_dirCtx != null){
					NamingEnumeration<SearchResult> ldapResult1 = m_dirCtx.search("cn=snmp,cn=monitor", filter, sc);
					// Bind and search totals each sum three counters from the snmp entry, and
					// every one of the six counters must be present.
					long allbinds = 0;
					long allsearch = 0;
					while (ldapResult1.hasMore()) {
						SearchResult sr1 = ldapResult1.next();
						Attributes ldapAttrs1 = sr1.getAttributes();
						String[] pAttrs = new String[] {"unauthbinds","simpleauthbinds","strongauthbinds"};					
							for (int i = 0; i < pAttrs.length ; i++ ){
								Attribute attr = ldapAttrs1.get(pAttrs[i]);
								String val1 = attr.get(0).toString();								
								allbinds += new Long(val1);
							}
							String[] pAttrs1 = new String[] {"searchops","onelevelsearchops","wholesubtreesearchops"};					
							for (int i = 0; i < pAttrs1.length ; i++ ){
								Attribute attr = ldapAttrs1.get(pAttrs1[i]);
								String val1 = attr.get(0).toString();								
								allsearch += new Long(val1);
							}
					}
					for (int k= 0; k< resultList.size(); k++){
						SearchResult sr = resultList.get(k);
						Attributes ldapAttrs = sr.getAttributes();

						
						Attribute attr = ldapAttrs.get("bindetimesum");
						String val1 = attr.get(0).toString(); 
						// Columns 0 to 3 hold the scaled bind time, the time per bind, the raw
						// squared sum and the bind total. The unbind average is also divided by
						// the bind total.
						result[k][0] = new Double(val1).doubleValue()*1000 +"";
						result[k][1] = new Double(val1).doubleValue()*1000/allbinds +"";
						attr = ldapAttrs.get("bindetimesumsq");
						val1 = attr.get(0).toString(); 
						result[k][2] = val1;
						result[k][3] = allbinds + "";
						
						attr = ldapAttrs.get("unbindetimesum");
						val1 = attr.get(0).toString(); 
						result[k][4] = new Double(val1).doubleValue()*1000 +"";
						result[k][5] = new Double(val1).doubleValue()*1000/allbinds + "";
						attr = ldapAttrs.get("unbindetimesumsq");
						val1 = attr.get(0).toString(); 
						result[k][6] = val1;
						result[k][7] = allsearch + "";

						attr = ldapAttrs.get("searchetimesum");
						val1 = attr.get(0).toString(); 
						result[k][8] = new Double(val1).doubleValue()*1000 +"";
						result[k][9] = new Double(val1).doubleValue()*1000/allsearch +"";
						attr = ldapAttrs.get("searchetimesumsq");
						val1 = attr.get(0).toString(); 
						result[k][10] = val1;
						// backlogsum is optional; when it is absent, the last column stays null.
						attr = ldapAttrs.get("backlogsum");
						if (attr != null && attr.get(0) != null)
							result[k][11] = attr.get(0).toString();						
					}
				}
			} else if (request.getProperty("METRIC_NAME").equals("CompareOperationETimes")) {
				  result = new String[resultList.size()][5];

				  // The compare count is taken from the last snmp result; with object scope there
				  // is at most one.
				  NamingEnumeration<SearchResult> ldapResult1 = m_dirCtx.search("cn=snmp,cn=monitor", filter, sc);
				  long compareops = 0;
				  while (ldapResult1.hasMore()) {
					  SearchResult sr1 = ldapResult1.next();
					  Attributes ldapAttrs1 = sr1.getAttributes();
					  Attribute attr = ldapAttrs1.get("compareops");
					  String val1 = attr.get(0).toString();
					  compareops = new Long(val1);
				  }
				  for (int k= 0; k< resultList.size(); k++){
					  SearchResult sr = resultList.get(k);
					  Attributes ldapAttrs = sr.getAttributes();

						Attribute attr = ldapAttrs.get("compareetimesum");
						String val1 = attr.get(0).toString();
						result[k][0] = compareops + "";
						result[k][1] =  new Double(val1).doubleValue()*1000 +"";
						// With no compare operations the average is written as "0" instead of
						// being divided.
						result[k][2] = compareops>0 ? new Double(val1).doubleValue()*1000/compareops + "" : "0";
						attr = ldapAttrs.get("compareetimesumsq");
						val1 = attr.get(0).toString();
						result[k][3] = val1;
						attr = ldapAttrs.get("backlogsum");
						if (attr != null && attr.get(0) != null)
							result[k][4] = attr.get(0).toString();
					}						
		    }

			// This test stands apart from the chain above, but the names differ, so at most one
			// branch runs for a given METRIC_NAME.
			if (request.getProperty("METRIC_NAME").equals("WriteOperationETimes")) {
			  result = new String[resultList.size()][17];
			  NamingEnumeration<SearchResult> ldapResult1 = m_dirCtx.search("cn=snmp,cn=monitor", filter, sc);
			  long allbinds = 0;
			  long allsearch = 0;
			  String[] writeOps = new String [] {"modifyentryops","addentryops","removeentryops","modifyrdnops"};
			  String[] writeEtimes = new String[] {"modifyetimesum","addetimesum","deleteetimesum","modrdnetimesum"};
			  Attributes ldapAttrs1 = null;
			  // Keeps the attributes of the last snmp result; the counts below are read from it
			  // for every row.
			  while (ldapResult1.hasMore()) {
			     SearchResult sr1 = ldapResult1.next();
			     ldapAttrs1 = sr1.getAttributes();
			 }
			 for (int k= 0; k< resultList.size(); k++){
				 SearchResult sr = resultList.get(k);
				 Attributes ldapAttrs = sr.getAttributes();
				 int i = 0;
				 int m = 0;
				 i = 0;
				 m = 0;
				 // Each of the four write operations gives four columns (count, scaled time,
				 // average, squared sum); 4*4 = 16, and backlogsum goes at index 16. Each count
				 // pairs by index with its time attribute, as modifyentryops with modifyetimesum.
				 for (; i < writeOps.length;i++){
					 Attribute ops = ldapAttrs1.get(writeOps[i]);
                     String opsval = ops.get(0).toString();
                     long opsvallong = Long.parseLong(opsval);
                     result[k][m++] = opsval;
                     Attribute etime = ldapAttrs.get(writeEtimes[i]);
                     String etimeval = etime.get(0).toString();
                     result[k][m++] = Double.parseDouble(etimeval)*1000 + "";
                     // Example: a count of 4 and a time sum of 0.02 give 0.02*1000/4 = 5.0; a
                     // count of 0 gives "0".
                     result[k][m++] = opsvallong>0 ? new Double(etimeval).doubleValue()*1000/opsvallong + "" : "0";
                     // The squared-sum name is the time name plus "sq", so addetimesum is paired
                     // with addetimesumsq.
                     Attribute etimesq = ldapAttrs.get(writeEtimes[i]+"sq");
                     String etimesqval = etimesq.get(0).toString();
                     result[k][m++] = etimesqval;
                 }
                 Attribute attr = ldapAttrs.get("backlogsum");
                 if (attr != null && attr.get(0) != null)
                     result[k][m++] = attr.get(0).toString();
             }
			}

			
		}
		catch (Exception e)
		{
			m_logger.error("Error in fetching metrics for " + request.getProperty("METRIC_NAME"),e);
			throw e;
		}
		finally{
			if (m_dirCtx !=null) m_dirCtx.close();
		}
		return result;
	
	}
	
	
	/**
	 * Reads nbackends and backendmonitordn from the entry at DN and writes one row per backend
	 * monitor entry, with that entry's DN in column 0. Then come Columns pairs (raw, rate),
	 * ColumnsNoPerSec raw values, and for BackendEntryCache the cache size divided by the entry
	 * count. Both column lists may be absent.
	 */
	public static String[][] getDSEEBackendOperations(Properties request) throws Throwable{

		String[][] result = null;
		InitialDirContext m_dirCtx = null;
		
		String columns = request.getProperty("Columns");
		String[] attrs = columns != null? columns.split(",") :new String[0];
		String noperseccolumns = request.getProperty("ColumnsNoPerSec");
		String[] nopersecattrs =  noperseccolumns != null? noperseccolumns.split(",") : new String[0];
		
		ArrayList<SearchResult> resultList = new ArrayList<SearchResult>();
		
		try
		{
			
			m_dirCtx=getDirContext(request);
			String base = request.getProperty("DN");
			String filter = "objectclass=*";
		
			
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.OBJECT_SCOPE);
			if (m_dirCtx == null){
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "<<<METRIC SKIP>>>cannot communicate with Target");
			}
			NamingEnumeration<SearchResult> ldapResult = m_dirCtx.search(base, filter, sc);
			while (ldapResult.hasMore()) {
				SearchResult sr = ldapResult.next();
				Attributes ldapAttrs = sr.getAttributes();
				Attribute nbackends = ldapAttrs.get("nbackends");
				int backends = Integer.parseInt(nbackends.get(0).toString());
				// One row is allocated per backend reported by nbackends; the number of
				// backendmonitordn values must not exceed it.
				result = new String[backends][2*attrs.length+nopersecattrs.length];
				Attribute backendmonitordn = ldapAttrs.get("backendmonitordn");
				long timediff = 0;
					timediff = getTimeDiff(m_dirCtx);	
				for (int i = 0; backendmonitordn != null && i < backendmonitordn.size(); i++){
				
					if (m_dirCtx != null){
						NamingEnumeration<SearchResult> ldapResult1 = m_dirCtx.search(backendmonitordn.get(i).toString(), filter, sc);
						result[i][0] = backendmonitordn.get(i).toString();
						while (ldapResult1.hasMore()) {
							int m = 1;
							SearchResult sr1 = ldapResult1.next();
							Attributes ldapAttrs1 = sr1.getAttributes();
							if (columns != null) {
								// The loop starts at index 1, so the first Columns name is skipped
								// and its place is taken by the DN column. Example: Columns "x,a"
								// and ColumnsNoPerSec "c" give [dn, a, a/s, c] plus one free slot.
								for (int k = 1; k < attrs.length; k++) {
									Attribute attr = ldapAttrs1.get(attrs[k]);
									String val1 = attr.get(0).toString();
									result[i][m++] = val1;
									result[i][m++] = new Double(val1).doubleValue() / timediff + "";
								}
							}	
							if (noperseccolumns != null){
								// When Columns is absent, the first ColumnsNoPerSec name is
								// skipped instead, for the same reason.
								int l = columns == null ? 1 : 0;
								for (int k = l; k < nopersecattrs.length; k++) {
									Attribute attr = ldapAttrs1.get(nopersecattrs[k]);
									result[i][m++] = attr.get(0).toString();
								}
							}
							if (request.getProperty("METRIC_NAME").equals("BackendEntryCache")){
								Attribute attr1 = ldapAttrs1.get("currententrycachesize");
								Attribute attr2 = ldapAttrs1.get("currententrycachecount");
								// Example: currententrycachesize 1048576 and
								// currententrycachecount 512 give "2048.0".
								result[i][m++] = new Double(attr1.get(0).toString()).doubleValue()/new Double(attr2.get(0).toString()).doubleValue() + "";									
							}
						
						}
					}

				}

				
			}
		}
		catch (Exception e)
		{
			m_logger.error("Error in fetching metrics for " + request.getProperty("METRIC_NAME"),e);
			throw e;
		}
		finally{
			if (m_dirCtx !=null) m_dirCtx.close();
		}
		return result;
	
	}
	
	/**
	 * Lists database files per backend. For every backend monitor DN, each attribute named
	 * dbfilename plus a suffix yields a 10-column row: the backend DN, the file name, then cache
	 * hits, cache misses, pages in and pages out, each as a raw value and a rate. Rows are
	 * gathered in a list because their count is only known after all searches.
	 */
	public static String[][] getDSEEBackendFiles(Properties request) throws Throwable{

		String[][] result = null;
		InitialDirContext m_dirCtx = null;
		
		ArrayList<SearchResult> resultList = new ArrayList<SearchResult>();
		
		try
		{
			
			m_dirCtx=getDirContext(request);
			String base = request.getProperty("DN");
			String filter = "objectclass=*";
		
			
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.OBJECT_SCOPE);
			if (m_dirCtx == null){
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "<<<METRIC SKIP>>>cannot communicate with Target");
			}
			NamingEnumeration<SearchResult> ldapResult = m_dirCtx.search(base, filter, sc);
			ArrayList tmpresult = new ArrayList();
			while (ldapResult.hasMore()) {
				SearchResult sr = ldapResult.next();
				Attributes ldapAttrs = sr.getAttributes();
				Attribute nbackends = ldapAttrs.get("nbackends");
				int backends = Integer.parseInt(nbackends.get(0).toString());
				Attribute backendmonitordn = ldapAttrs.get("backendmonitordn");
				long timediff = getTimeDiff(m_dirCtx);
				String[] firstpart= new String[] {"dbfilename","dbfilecachehit","dbfilecachemiss","dbfilepagein","dbfilepageout"};
				for (int i = 0; backendmonitordn != null && i < backendmonitordn.size(); i++){
				
					if (m_dirCtx != null){
						NamingEnumeration<SearchResult> ldapResult1 = m_dirCtx.search(backendmonitordn.get(i).toString(), filter, sc);
						ArrayList secondpart = new ArrayList();
						while (ldapResult1.hasMore()) {								
							SearchResult sr1 = ldapResult1.next();
							Attributes ldapAttrs1 = sr1.getAttributes();
							NamingEnumeration<String> allAttrs = ldapAttrs1.getIDs();
							while (allAttrs.hasMore()){
								String attr = allAttrs.next();
								if (attr.startsWith("dbfilename")){
									// The suffix is the text between the first and second '-',
									// kept with its leading dash. For example, dbfilename-3 gives
									// "-3", which then selects dbfilecachehit-3 and the other
									// counters for that file.
									String arr1[] = attr.split("-");
									secondpart.add("-"+ arr1[1]);
								}
							}

							for (int k = 0; k<secondpart.size(); k++){
								int m = 1;
								String[] onerow = new String[10];
								onerow[0] = backendmonitordn.get(i).toString();
								// dbfilename gives one column and each of the other four names
								// gives two, so 1 + 1 + 4*2 = 10 columns per row.
								for (int j = 0; j < firstpart.length; j++){
									if ( firstpart[j].equals("dbfilename")){																						
										onerow[m++] = ldapAttrs1.get(firstpart[j]+secondpart.get(k)).get(0).toString();
									} else {
										onerow[m++] = ldapAttrs1.get(firstpart[j]+secondpart.get(k)).get(0).toString();
										onerow[m++] = Double.parseDouble(ldapAttrs1.get(firstpart[j]+secondpart.get(k)).get(0).toString())/timediff + "";
									}
								}
								tmpresult.add(onerow);									
							}
						}
					}
				}
			}
			
			// Each row of the new array is replaced by a collected row; with no files found, an
			// empty table is returned.
			result = new String[tmpresult.size()][10];
			for (int i = 0; i< tmpresult.size(); i++){
				result[i] = (String[])tmpresult.get(i);
			}
		}
		catch (Exception e)
		{
			m_logger.error("Error in fetching metrics for " + request.getProperty("METRIC_NAME"),e);
			throw e;
		}
		finally{
			if (m_dirCtx !=null) m_dirCtx.close();
		}
		return result;
	
	}
}
