/*
 * Puts an encryption tunnel in front of a servlet request and response when the X-ORCL-KEYNAME
 * header is present, and passes both through unchanged when it is absent or empty. The constructor
 * runs processRequest at once. It looks up a key ID and then an alias in the tunnel configuration,
 * loads the matching private key from the keystore whose path the static initializer fixes, and
 * uses it to turn the hex session-ID header into a symmetric key. That key decrypts the hex body
 * into an envelope, which a request wrapper then serves as body and parameters. A response wrapper
 * buffers everything written through its writer and, on close, encrypts it with the same key and
 * writes it as hex to the original output stream.
 */
package oracle.sysman.ccr.midtier.common;

import HTTPClient.NVPair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringBufferInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.GeneralSecurityException;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.ccr.ocmSDK.common.Config;
import oracle.sysman.ccr.common.logging.LogMsgID;
import oracle.sysman.ccr.common.logging.Logger;
import oracle.sysman.ccr.common.network.EncryptionKeysManager;
import oracle.sysman.ccr.common.network.MessageEnvelopeHandler;
import oracle.sysman.ccr.common.network.OCMTunnelCommon;
import oracle.sysman.ccr.util.FileSpec;
import oracle.sysman.ccr.util.Utils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.properties.PropertiesConfigurationBuilder;
import org.xml.sax.SAXException;

/**
 * The purpose of this service is to provide encryption through tunneling
 * This service will be atached between requests and services that do not
 * understand how to deal with encrypted messages
 * <p>
 * 
 * Service expects 2 headers
 * <ul>
 * <li>X-ORCL-KEYNAME
 * <li>X-ORCL-OCMSID - contains the sessionID for this request
 * </ul>
 * <p>
 * 
 * KeyName contains the name of the calculated key that is to be used to encrypt
 * any responses while the session id contains the symmetric key that was
 * encrypted via the public key
 * <p>
 * 
 * Based on above information, a previously generated private key from the
 * keystore is used to decrypt the session id back into the symmetric key.
 * <p>
 * Knowing this key will allow the decryption of the input and will also allow
 * the encryption of the output.
 */
public class OCMTunnelService 
{
	/**
	 * The header value has the form "keyName" or "keyName:version"; processRequest splits it on
	 * the colon.
	 */
	private static final String ENCRYP_KEY_NAME = "X-ORCL-KEYNAME";

	private static final Logger s_logger = Logger.getInstance(OCMTunnelService.class);

	private static final String KEYSTORE_FILENAME = "repeaterKS.vfy";
	/**
	 * Built once in the static block and handed to EncryptionKeysManager on every tunneled
	 * request.
	 */
	private static String KEYSTORE_COMPLETE_PATH = null;
	private static String SYSMAN_PATH = "sysman";
	private static String CONFIG_PATH = "config";
	/**
	 * Assigned only when oracle.home or ORACLE_HOME yields a non-blank value after trimming.
	 */
	private static String CONFIGDIR_PATH = null;
	/**
	 * Prefix for the key-ID property; for example, getKeyPropertyName("abc") gives
	 * "ccr.repeater.key.abc".
	 */
	public static String REPEATER_KEY = "ccr.repeater.key";
	/**
	 * Prefix for the alias property; processRequest builds the full name from the key ID, not from
	 * the key name.
	 */
	public static String REPEATER_ALIAS = "oracle.sysman.ccr.key.alias";

	static {
		// ORACLE_HOME is read only when oracle.home is null or exactly empty, so an oracle.home
		// made only of spaces is not replaced and the trim below then leaves the config directory
		// unassigned.
		String oracleHomeDir = System.getProperty("oracle.home");
		if (oracleHomeDir == null || oracleHomeDir.equals(""))
			oracleHomeDir = System.getProperty("ORACLE_HOME");
		if (oracleHomeDir != null) {
			oracleHomeDir = oracleHomeDir.trim();
			if (oracleHomeDir.length() != 0) {
				/*
				 * If the oracle.home is set then override the config directory
				 * path
				 */
				CONFIGDIR_PATH = FileSpec.catfile(new String[] { 
						oracleHomeDir, SYSMAN_PATH, CONFIG_PATH });
			}
		}
		// The keystore file name is joined onto whatever the config directory holds at this point.
		KEYSTORE_COMPLETE_PATH = FileSpec.catfile(new String[] { CONFIGDIR_PATH, KEYSTORE_FILENAME });
	}

	/**
	 * The original request, kept so that processRequest can read its headers and its encrypted
	 * body.
	 */
	private HttpServletRequest m_origReq;

	/**
	 * The original response; in the tunneled path it is wrapped, and the encrypted output is
	 * written to its output stream.
	 */
	private HttpServletResponse m_origRes;

	/**
	 * Set by processRequest to either the decrypting wrapper or the original request.
	 */
	private HttpServletRequest m_request;

	/**
	 * Set by processRequest to either the encrypting wrapper or the original response.
	 */
	private HttpServletResponse m_response;

	// To set protocol version number, by default is '1'

	private int m_encryptionProtocolVersion = 1;

	/**
	 * Assigned by decryptAndParseRequest and used only in the tunneled path to supply the body and
	 * parameters.
	 */
	private MessageEnvelopeHandler.Envelope m_envelope;

	/**
	 * Filled lazily by initTunnelConfig and shared by every instance.
	 */
	private static Config sTunnelConfig = null;

	/**
	 * All decryption happens here, so the getters can be used once construction returns; a bad or
	 * incomplete header makes construction throw instead.
	 */
	public OCMTunnelService(HttpServletRequest request, HttpServletResponse response) throws IOException,
			ParserConfigurationException, SAXException 
	{
		m_origReq = request;
		m_origRes = response;
		if (s_logger.isDebugEnabled()) 
		{
			s_logger.debug("OCM TunnelService is created");
		}
		processRequest();
	}

	public HttpServletRequest getRequest() 
	{
		return m_request;
	}

	public HttpServletResponse getResponse() 
	{
		return m_response;
	}

	/**
	 * Logs the exception, copies its message into the X-ORCL-RESP header and sends 500; an
	 * IOException from sendError is only logged and is not thrown on.
	 */
	public static void processTunnelingException(Exception e, HttpServletResponse respose) 
	{
		s_logger.error(e);
		try 
		{
			respose.addHeader("X-ORCL-RESP", e.getMessage());
			respose.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		catch (IOException ioe) 
		{
			s_logger.error(ioe);
		}
	}

	/**
	 * Chooses tunneling or pass-through from the key-name header, and for tunneling builds the two
	 * wrappers in a fixed order of steps, each of which throws when its input is missing.
	 */
	protected void processRequest() throws IOException, ParserConfigurationException, SAXException 
	{
		/*
		 * Determine if we can decrypt the input before we continue
		 */
		String keyNameFieldValue = m_origReq.getHeader(ENCRYP_KEY_NAME);
		s_logger.debug("keyNameFieldValue = " + keyNameFieldValue);
		String keyName = null;
		if (keyNameFieldValue != null && keyNameFieldValue.length() != 0) 
		{
			// For example, "abc:2" gives key "abc" and version 2, while "abc" and "abc:" (split
			// drops trailing empty strings) keep version 1, and ":2" gives an empty key name.
			String[] keyStringElements = keyNameFieldValue.split(":");
			if (keyStringElements.length >= 1) 
			{
				keyName = keyStringElements[0];
			}
			if (keyStringElements.length >= 2 && keyStringElements[1] != null && keyStringElements[1].length() != 0) 
			{
				try 
				{
					m_encryptionProtocolVersion = Integer.parseInt(keyStringElements[1]);
				}
				catch (NumberFormatException ne) 
				{
					// A version such as "abc:x" fails here, so the constructor throws before any
					// key lookup.
					throw new SAXException("Encryption Protocol Version is not an interger. " + ne.getMessage());
				}
			} 
		}

		// This is the same test as above, so the key name and version parsed there are the ones
		// used below.
		if (keyNameFieldValue != null && keyNameFieldValue.length() != 0) 
		{
			if (s_logger.isDebugEnabled()) 
			{
				s_logger.debug("Encrypted tunneling is prepared for key '" + keyName + "'");
			}
			// The hex form of the symmetric key, encrypted with the public key that pairs with the
			// private key loaded below.
			String sessionID = m_origReq.getHeader("X-ORCL-OCMSID");
			/*
			 * Verify that a session ID was sent along
			 */
			if (sessionID == null || sessionID.length() == 0) 
			{
				throw new ParserConfigurationException("Request with KEY_NAME=" + keyName
						+ " is missing OCM_SESSION_ID Property");
			}
			String keyPropertyName = getKeyPropertyName(keyName);
			if (keyPropertyName==null) 
			{
				throw new ParserConfigurationException("Key Property for key_nane=" + keyName + " does not exist");
			}
			else 
			{
			    if (s_logger.isDebugEnabled()) 
			    {
				s_logger.debug("Key Property used in tunneling is:"+keyPropertyName);
			    }
			}
			
			// The first lookup maps the key name to a key ID; that ID both names the keystore
			// entry and builds the alias property name.
			String keyID = getTunnelProperty(keyPropertyName);
			if (keyID == null) 
			{
				throw new ParserConfigurationException("Error: invalid key=" + keyPropertyName);
			}

			//Reading the alias from the tunnel configuration
			String keyAliasPropertyName = getKeyAliasPropertyName(keyID);
			// For example, key name "abc" → property "ccr.repeater.key.abc" → key ID, and then
			// "oracle.sysman.ccr.key.alias.<keyID>" → alias.
			String keyAlias = getTunnelProperty(keyAliasPropertyName);
			if (keyAlias == null) 
			{
				throw new ParserConfigurationException("Error: invalid key=" + keyAliasPropertyName);
			}
			
			PrivateKey privateKey;
			try 
			{
					// A KeyStoreException is rethrown as ParserConfigurationException, like the
					// other failures in this method, so callers catch one type for key setup
					// errors.
					privateKey = (PrivateKey) EncryptionKeysManager.getInstanse(KEYSTORE_COMPLETE_PATH).getPrivateKey(keyID,keyAlias);
			}
			catch (KeyStoreException ex) 
			{
				throw new ParserConfigurationException("Error with keystore " + ex.getMessage());
			}
			if (s_logger.isDebugEnabled()) 
			{
				s_logger.debug("ocm_session_id= " + sessionID);
			}
			if (privateKey == null) 
			{
				throw new ParserConfigurationException("failed to find key in keystore to match:" + keyID);
			}
			/*
			 * We got the private key! Now, decode the request session ID back
			 * into a symmetric key to be used to decrypt the request message.
			 * We decode using the private key we got from the keystore
			 */
			byte[] encryptedData = Utils.fromHex(sessionID);
			byte[] symmetricKey;
			try 
			{
				// The session ID is hex-decoded first, and the asymmetric decryption of those
				// bytes yields the raw symmetric key.
				symmetricKey = OCMTunnelCommon.decryptAsymmetric(encryptedData, privateKey);
			}
			catch (GeneralSecurityException ex) 
			{
				throw new ParserConfigurationException("Error decrypting sessionID " + ex.getMessage());
			}
			if (symmetricKey == null) 
			{
				throw new ParserConfigurationException("decryption of session id failed");
			}
			if (s_logger.isDebugEnabled()) 
			{
				s_logger.debug("Symmetric key was decrypted");
			}
			/*
			 * At this point, all we should have left to do is to decrypt the
			 * input.
			 */
			decryptAndParseRequest(symmetricKey);
			// This must follow decryptAndParseRequest, which is what assigns m_envelope.
			m_request = new DecryptedRequestWrapper(m_origReq, m_envelope.getBody(), m_envelope.getParameters());
			// The response wrapper gets the same symmetric key and protocol version that decrypted
			// the request.
			m_response = new EncryptedResponseWrapper(m_origRes, symmetricKey, m_encryptionProtocolVersion);
		}
		else 
		{
			// Without the header the caller gets the original objects, and no key or keystore
			// lookups happen.
			m_request = m_origReq;
			m_response = m_origRes;
			if (s_logger.isDebugEnabled()) 
			{
				s_logger.debug("No encryption tunneling is used");
			}
		}
	}

	/**
	 * Decrypts the whole body to a string and parses it as an envelope, keeping the result in
	 * m_envelope for processRequest.
	 */
	protected void decryptAndParseRequest(byte[] symmetricKey) throws IOException, ParserConfigurationException,
			SAXException 
	{
		m_envelope = MessageEnvelopeHandler.parseEnvelope(decryptMessage(symmetricKey));
	}

	/**
	 * Always returns a new string: the prefix, a dot, then the name as given, so a null name
	 * becomes "ccr.repeater.key.null".
	 */
	public static String getKeyPropertyName(String keyName) 
	{
		StringBuffer statementBuilder = new StringBuffer(REPEATER_KEY);
		statementBuilder.append(".").append(keyName);
		return statementBuilder.toString();
	}
	
	/**
	 * Builds the alias property name in the same way; processRequest passes the key ID here.
	 */
	public static String getKeyAliasPropertyName(String keyName) 
	{
		StringBuffer statementBuilder = new StringBuffer(REPEATER_ALIAS);
		statementBuilder.append(".").append(keyName);
		return statementBuilder.toString();
	}
	/**
	 * Reads the entire body into memory in 2048-char chunks until read returns -1, hex-decodes it,
	 * then decrypts it using the key and the current protocol version.
	 */
	protected String decryptMessage(byte[] symmetricKey) throws IOException 
	{
		StringBuffer msg = new StringBuffer();
		char[] buf = new char[2048];
		int r;
		// Reading through the original reader consumes the body, so from here on only the wrapper
		// can supply it.
		BufferedReader reader = m_origReq.getReader();
		while ((r = reader.read(buf)) >= 0) 
		{
			msg.append(buf, 0, r);
		}
		byte[] decrypted;
		try 
		{
			decrypted = OCMTunnelCommon.decryptSymmetric(Utils.fromHex(msg.toString( )), symmetricKey,m_encryptionProtocolVersion);
		}
		catch (GeneralSecurityException ex) 
		{
			// Security failures are rethrown as IOException, so decryption errors come out of the
			// constructor as IOException.
			throw new IOException("Error decrypting message " + ex.getMessage());
		}
		// The decrypted bytes are decoded with the platform default charset.
		return new String(decrypted);
	}

	/**
	 * Double-checked: the null test outside the lock skips synchronizing once the config is set,
	 * and the test inside stops a second thread from assigning it again.
	 */
	private static void initTunnelConfig() 
	{
		if (s_logger.isDebugEnabled()) 
		{
			s_logger.debug("Initializing tunnel.AuthConfig");
		}
		if (sTunnelConfig == null) 
		{
			synchronized (OCMTunnelService.class) 
			{
				if (sTunnelConfig == null) 
				{
					sTunnelConfig = AuthConfig.getInstance();
				}
			}
		}
	}

	/**
	 * Returns null when the configuration cannot be obtained or has no such property;
	 * processRequest treats that null as an invalid key.
	 */
	public static String getTunnelProperty(String propertyName) 
	{
		String propertyValue = null;
		if (sTunnelConfig == null) 
		{
			initTunnelConfig();
		}
		if (sTunnelConfig == null) 
		{
			s_logger.debug("failed to get AuthConfig");
		}
		else 
		{
			propertyValue = sTunnelConfig.getProperty(propertyName);
		}
		return propertyValue;
	}

	/**
	 * Runs the service by hand with console logging at DEBUG: first a plain body with no
	 * parameters, then an envelope body with one parameter entry added.
	 */
	public static void main(String[] args) 
	{
		try 
		{
			
			// These are log4j2 properties-format keys, which configure turns into a Configuration.
			Properties props = new Properties();
			props.put("name", "OCMTunnelServiceLogger");
			props.put("status", "ERROR");
			props.put("dest", "out");
			props.put("appender.Console.type", "Console");
			props.put("appender.Console.name", "Console");
			props.put("appender.Console.layout.type", "PatternLayout");
			props.put("appender.Console.layout.pattern", "%d [%t] %-5p - %m%n");
			props.put("rootLogger.level", "DEBUG");
			props.put("rootLogger.appenderRef.Console.ref", "Console");
			
			OCMTunnelService.configure( props);
			Map map = new HashMap();

			/* Test process plain text */

			String body = "  This is my testing body  . \n next line is here";
			testService(body, map);

			/* Test wiht encryption service */

			body = MessageEnvelopeHandler.writeEnvelope("  This is my second testing body  . \n next line is here for second",
					new NVPair[] { new NVPair("dummpy-test-key", "dummy-value1") }, "TEST_ENCRYPTION_KEY");
			// The key name goes into the parameter map, which the test request returns from its
			// parameter methods.
			map.put(ENCRYP_KEY_NAME, new String[] { "test-key-name" });
			testService(body, map);

		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the service on the test wrappers, prints the body and parameters it sees, then writes
	 * a reply and closes the writer.
	 */
	private static void testService(String msg, Map params) 
	{
		try 
		{
			System.out.println("Starting {" + msg + "} {" + params.keySet() + "}");
			System.out.println("=============================================");

			OCMTunnelService service = new OCMTunnelService(new TestHttpServletRequestWrapper(msg, params),
					new TestHttpServletResponseWrapper());
			BufferedReader reader = service.getRequest().getReader();
			StringBuffer sbuf = new StringBuffer();
			char[] cbuf = new char[1024];

			int ch;
			// read returns -1 at end of stream, which also ends this loop.
			while ((ch = reader.read(cbuf)) > 0) 
			{
				sbuf.append(cbuf, 0, ch);
			}
			System.out.println("BODY = {" + msg + "}");
			System.out.println("RECEIVED = {" + sbuf + "}");

			System.out.println("\n----------\nRequest parameters:");
			Map requestParams = service.getRequest().getParameterMap();
			if (requestParams == null) 
			{
				System.out.println("NULL parameters");
			}
			else 
			{
				Set keys = requestParams.keySet();
				String key;
				for (Iterator i = keys.iterator(); i.hasNext();) 
				{
					key = (String) i.next();
					String[] vals = (String[]) requestParams.get(key);
					System.out.print("Param: " + key + " { ");
					for (int ii = 0; ii < vals.length; ii++)
						System.out.print(vals[ii] + ", ");
					System.out.println("}");
				}
			}
			System.out.println("----------");

			PrintWriter writer = service.getResponse().getWriter();

			writer.println("---Starting the response---");
			writer.print("Part1");
			writer.print(",Part2");
			writer.println(",last part");
			writer.println("---Closing---");
			// Closing matters: in the tunneled path the response writer encrypts and sends only on
			// close.
			writer.close();

			System.out.println("Test ended");
			System.out.println("=============================================");
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Builds a log4j2 Configuration from the properties with no configuration source and applies
	 * it through the overload below.
	 */
	public static void configure(final Properties props) 
	{
	    final PropertiesConfigurationBuilder factory = new PropertiesConfigurationBuilder();
		factory.setConfigurationSource(null).setRootProperties(props);
		final Configuration config = factory.build();
		configure(config);
	}

	public static void configure(final Configuration config) 
	{
		// getContext(false) gives the context for the calling class loader; the configuration is
		// initialized before the context switches to it.
		final LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
		config.initialize();
		ctx.reconfigure(config);
	}

	/**
	 * Invocation handler behind dynamic proxies that print each call's interface name, method and
	 * arguments, so the test wrappers can show which servlet calls reach them.
	 */
	private static class DebugProxyHandler implements InvocationHandler 
	{
		private String m_className;

		public DebugProxyHandler(String className) 
		{
			m_className = className;
		}

		public static Object create(Class clazz) 
		{
			DebugProxyHandler h = new DebugProxyHandler(clazz.getName());
			return Proxy.newProxyInstance(clazz.getClassLoader(), new Class[] { clazz }, h);
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String methodName = method.getName();
			// hashCode, equals and toString are not printed.
			if (!(methodName.equals("hashCode") || methodName.equals("equals") || methodName.equals("toString"))) 
			{
				System.out.print(m_className + ": " + methodName);
				if (args != null) 
				{
					System.out.print(" - {" + Arrays.asList(args) + "}");
				}
				System.out.println();
			}
			// Object's methods are invoked on the handler itself; a bare interface's own methods
			// answer null.
			return method.getDeclaringClass().isInstance(this) ? method.invoke(this, args) : null;
		}
	}

	/**
	 * Test response that prints status and error calls, and whose writer goes to System.out.
	 */
	private static class TestHttpServletResponseWrapper extends HttpServletResponseWrapper 
	{
		public TestHttpServletResponseWrapper() 
		{
			super((HttpServletResponse) DebugProxyHandler.create(HttpServletResponse.class));
		}

		public void sendError(int sc, String msg) throws IOException 
		{
			System.out.println("TSRW: sendError: " + sc + " - '" + msg + "'");
		}

		public void setStatus(int sc) 
		{
			System.out.println("TSRW: setStatus: " + sc);
		}

		public void setStatus(int sc, String sm) 
		{
			System.out.println("TSRW: setStatus: " + sc + " - '" + sm + "'");
		}

		public void sendError(int sc) throws IOException 
		{
			System.out.println("TSRW: sendError: " + sc);
		}

		public ServletResponse getResponse() 
		{
			System.out.println("TSRW: getResponse");
			return null;
		}

		public PrintWriter getWriter() throws IOException 
		{
			System.out.println("TSRW: getWriter");
			return new PrintWriter(System.out) 
			{
				public void close() 
				{
					// do not close off System.out so that we can see the
					// results for multiple runs
					flush();
					System.out.println("NOT closing System.out");
				}
			};
		}

		public void flushBuffer() throws IOException 
		{
			System.out.println("TSRW: flushBuffer");
		}

		public void reset() 
		{
			System.out.println("TSRW: reset");
		}

		public void resetBuffer() 
		{
			System.out.println("TSRW: resetBuffer");
		}
	}

	/**
	 * Test request whose body comes from a string and whose parameters come from a map; calls it
	 * does not override reach the printing proxy.
	 */
	private static class TestHttpServletRequestWrapper extends HttpServletRequestWrapper 
	{
		private String m_msg;

		private Map m_params;

		public TestHttpServletRequestWrapper(String body, Map params) 
		{
			super((HttpServletRequest) DebugProxyHandler.create(HttpServletRequest.class));
			m_msg = body;
			m_params = params;
		}

		public String getParameter(String name) 
		{
			String[] values = getParameterValues(name);
			if (values == null || values.length == 0) 
			{
				return null;
			}
			return values[0];
		}

		public Map getParameterMap() 
		{
			return m_params;
		}

		public Enumeration getParameterNames() 
		{
			return Collections.enumeration(m_params.keySet());
		}

		public String[] getParameterValues(String name) 
		{
			return (String[]) m_params.get(name);
		}

		public BufferedReader getReader() throws IOException 
		{
			return new BufferedReader(new StringReader(m_msg));
		}
	}

	/**
	 * Buffers the whole response in memory and only produces output when the writer is closed;
	 * only the writer path is supported.
	 */
	private static class EncryptedResponseWrapper extends HttpServletResponseWrapper 
	{
		private byte[] m_key;
		private int encryptionProtocolVersion;

		private PrintWriterWrapper m_writer;

		public EncryptedResponseWrapper(HttpServletResponse res, byte[] key, int encryptionProtocolVer) 
		{
			super(res);
			m_key = key;
			encryptionProtocolVersion = encryptionProtocolVer;
			// Holds every character written until close, so nothing reaches the client before
			// then.
			m_writer = new PrintWriterWrapper(new StringWriter());
			if (s_logger.isDebugEnabled()) 
			{
				s_logger.debug("Creating a EncryptedResponseWrapper with key '" + key + "'\n");
			}
		}

		/**
		 * What reaches the client is the hex of the encrypted buffer, so its length differs from
		 * any length the caller could give, and this call throws.
		 */
		public void setContentLength(int len) 
		{
			throw new UnsupportedOperationException();
		}

		public PrintWriter getWriter() throws IOException 
		{
			return m_writer;
		}

		/**
		 * Reports the number of characters buffered so far, not a capacity.
		 */
		public int getBufferSize() 
		{
			return m_writer.getBufferSize();
		}

		public void setBufferSize(int len) 
		{
			throw new UnsupportedOperationException();
		}

		public void flushBuffer() throws IOException 
		{
			// Flushing only moves text into the StringWriter; nothing is encrypted or sent here.
			m_writer.flush();
		}

		public void resetBuffer() 
		{
			throw new UnsupportedOperationException();
		}

		public ServletOutputStream getOutputStream() throws IOException 
		{
			throw new UnsupportedOperationException("Only the getWriter method is currently supported");
		}

		/**
		 * Encrypts the buffered text, taken as bytes in the platform default charset, with the
		 * request's key and version; any exception becomes a 500 through processError.
		 */
		protected void encryptAndSendResponse(String text) 
		{
			try 
			{
				if (s_logger.isDebugEnabled()) 
				{
					s_logger.debug("Encrypting a response for:\n==========\n" + text
							+ "\n==========\n");
				}
				
				if (s_logger.isDebugEnabled()) 
				{
					s_logger.debug("Encryption is done, writing the response");
				}
				byte enc[] = OCMTunnelCommon.encryptSymmetric(text.getBytes(), m_key,encryptionProtocolVersion);
				writeResponse(enc);
			}
			catch (Exception ex) 
			{
				processError(ex);
			}
		}

		/**
		 * Hex-encodes the encrypted bytes and writes them to the wrapped response's output stream,
		 * then closes it; an IOException is logged and not thrown on.
		 */
		protected void writeResponse(byte[] encResult) 
		{
			try 
			{
				String hexString = Utils.toHex(encResult);
				OutputStream os = getResponse().getOutputStream();
				os.write(hexString.getBytes());
				os.close();
			}
			catch (IOException ioe) 
			{
				s_logger.debug("ERROR writing response to original");
				s_logger.error(LogMsgID.EXCEPTION_LOG, ioe);
			}
		}

		/**
		 * Reports the failure on the wrapped response, not on this wrapper.
		 */
		protected void processError(Exception ex) 
		{
			processTunnelingException(ex, (HttpServletResponse) getResponse());
		}

		/*
		 * Wrap the PrintWriter so that it keeps track of written data. When the
		 * PrintWriter is closed, the data is encrypted and sent.
		 */
		private class PrintWriterWrapper extends PrintWriter 
		{
			/**
			 * The same StringWriter the superclass writes into, kept so close can read back the
			 * full text.
			 */
			private StringWriter m_writer;

			public PrintWriterWrapper(StringWriter writer) 
			{
				super(writer);
				m_writer = writer;
			}

			/**
			 * super.close runs first so every pending character is in the StringWriter before it
			 * is encrypted.
			 */
			public void close() 
			{
				super.close();
				encryptAndSendResponse(m_writer.toString());
			}

			public int getBufferSize() 
			{
				return m_writer.getBuffer().length();
			}
		}
	}

	/**
	 * Presents the decrypted envelope as the request: its body replaces the input, and its
	 * parameters replace the original parameters and also stand in for missing headers.
	 */
	private static class DecryptedRequestWrapper extends HttpServletRequestWrapper 
	{
		private StringServletInputStream m_istream;

		private String m_buf;

		private BufferedReader m_reader;

		private Map m_params;

		public DecryptedRequestWrapper(HttpServletRequest req, String decrypted, Map params) 
		{
			super(req);
			m_buf = decrypted;
			m_params = params;
		}

		public ServletInputStream getInputStream() throws IOException 
		{
			// Created once and reused, so repeated calls share the same read position.
			if (m_istream == null) 
			{
				m_istream = new StringServletInputStream(m_buf);
			}
			return m_istream;
		}

		public String getHeader(String name) 
		{
			// A header that is missing or empty falls back to the first value of the parameter
			// with the same name.
			String header = super.getHeader(name);
			if (header == null || header.length() == 0) 
			{
				header = getParameter(name);
			}
			return header;
		}

		public Enumeration getHeaderNames() 
		{
			// A set merges names that are both headers and parameters, so each name appears once.
			Set<String> headerNames = new HashSet<String>();
			Enumeration origHeaders = super.getHeaderNames();
			if (origHeaders != null) 
			{
				while (origHeaders.hasMoreElements()) 
				{
					headerNames.add(origHeaders.nextElement().toString());
				}
			}
			headerNames.addAll(m_params.keySet());
			return Collections.enumeration(headerNames);
		}

		public String getParameter(String name) 
		{
			String[] values = getParameterValues(name);
			if (values == null || values.length == 0) 
			{
				if (s_logger.isDebugEnabled()) 
				{
					s_logger.debug("getParameter('" + name + "') returns:null");
				}
				return null;
			}
			if (s_logger.isDebugEnabled()) 
			{
				s_logger.debug("getParameter('" + name + "') returns:" + values[0]);
			}
			return values[0];
		}

		public Map getParameterMap() 
		{
			return m_params;
		}

		public Enumeration getParameterNames() 
		{
			return Collections.enumeration(m_params.keySet());
		}

		public String[] getParameterValues(String name) 
		{
			return (String[]) m_params.get(name);
		}

		public BufferedReader getReader() throws IOException 
		{
			// Cached like the input stream; the reader and the stream each read the full body on
			// their own.
			if (m_reader == null) 
			{
				m_reader = new BufferedReader(new StringReader(m_buf));
			}
			return m_reader;
		}

	        /**
	         * Returns a placeholder query string when the decrypted envelope carries
	         * parameters, so callers see the request as having a query string.
	         *
	         * @return                   a non-null placeholder if there are parameters,
	         *                           otherwise null.
	         */
	        public String getQueryString()
	        {
	        	// The placeholder is returned only when the envelope has at least one parameter;
	        	// otherwise the result is null.
	        	String queryStr = null;
	        	if(m_params != null && m_params.size() > 0)
	        	{
	        		queryStr = "valid querystring";
	        	}
	            return queryStr;
	        }
	    
		/**
		 * Adapts a plain InputStream to ServletInputStream by passing each call through; it
		 * supports only blocking reads.
		 */
		private static class ServletInputStreamWrapper extends ServletInputStream 
		{
			private InputStream m_istream;

			public ServletInputStreamWrapper(InputStream istream) 
			{
				m_istream = istream;
			}

			public boolean isFinished() 
			{
				try 
				{
					// Reports finished when no bytes remain available, and also on an IOException.
					return m_istream.available() == 0;
				}
				catch (IOException e) 
				{
					return true;
				}
			}

			public boolean isReady() 
			{
				return true;
			}

			public void setReadListener(javax.servlet.ReadListener listener) 
			{
				// Non-blocking reads are not offered; isReady always reports true instead.
				throw new UnsupportedOperationException();
			}

			public int available() throws IOException 
			{
				return m_istream.available();
			}

			public int read() throws IOException 
			{
				return m_istream.read();
			}

			public void close() throws IOException 
			{
				m_istream.close();
			}

			public synchronized void reset() throws IOException 
			{
				m_istream.reset();
			}

			public boolean markSupported() 
			{
				return m_istream.markSupported();
			}

			public synchronized void mark(int readLimit) 
			{
				m_istream.mark(readLimit);
			}

			public long skip(long n) throws IOException 
			{
				return m_istream.skip(n);
			}

			public int read(byte[] b, int off, int len) throws IOException 
			{
				return m_istream.read(b, off, len);
			}
		}

		/**
		 * Turns the decrypted string into a byte stream, one byte per char taken from its low
		 * eight bits.
		 */
		private static class StringServletInputStream extends ServletInputStreamWrapper 
		{
			public StringServletInputStream(String str) 
			{
				super(new StringBufferInputStream(str));
			}
		}
	}
}
