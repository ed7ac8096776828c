/*
 * Wraps a JAX-WS Dispatch<SOAPMessage> built from a WSDL URL, service name and port name. It can
 * configure that dispatch with policy references, credentials, an endpoint, a proxy and a reply-to
 * address, then send SOAP messages through it. Besides plain invoke, it can capture the raw HTTP
 * traffic: it swaps the HTTPConnection default socket factory for an intercepting one and runs the
 * dispatch on a daemon thread, while grabber threads pass each request and response through and
 * queue them as MessagePair objects. The capture threads share m_stopThreads, m_interceptorThreads
 * and m_messagePairs, and setting the flag and interrupting the list ends the capture. Setup,
 * invoke and every capture first restore the saved default factory, so an earlier capture does not
 * intercept later connections.
 */
package oracle.sysman.emInternalSDK.webservices.impl;

import HTTPClient.HTTPConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPMessageContext;
import javax.xml.ws.spi.ServiceDelegate;

import oracle.j2ee.ws.client.jaxws.DispatchImpl;
import oracle.j2ee.ws.common.InternalMessageProperties;
import oracle.j2ee.ws.common.jaxws.OracleDispatch;
import oracle.j2ee.ws.common.jaxws.ServiceDelegateImpl;
import oracle.j2ee.ws.common.jaxws.WSDLMetadata;
import oracle.j2ee.ws.wsdl.conn.ConnectionConfigImpl;
import oracle.sysman.emInternalSDK.webservices.api.ServiceDispatch;
import oracle.sysman.emInternalSDK.webservices.dispatch.HttpRequest;
import oracle.sysman.emInternalSDK.webservices.dispatch.HttpResponse;
import oracle.sysman.emInternalSDK.webservices.dispatch.InputStreamInterceptor;
import oracle.sysman.emInternalSDK.webservices.dispatch.OutputStreamInterceptor;
import oracle.sysman.emInternalSDK.webservices.dispatch.SocketInterceptor;
import oracle.sysman.emInternalSDK.webservices.dispatch.SocketInterceptorFactory;
import oracle.sysman.emInternalSDK.webservices.msg.SoapTestLogMsg;
import oracle.sysman.emInternalSDK.webservices.util.MessagePair;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.webservices.ConnectionConfig;
import oracle.webservices.OracleService;
import oracle.webservices.addressing.AddressingHelper;
import oracle.webservices.rm.ReliableSession;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLPrintDriver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ServiceDispatchImpl implements ServiceDispatch {

	/**
	 * Used only when building the SSL context in SocketInterceptorThread: "TLS" when os.name is
	 * exactly "AIX", otherwise "SSL".
	 */
	private static final String SECURE_PROTOCOL =
			"AIX".equals(System.getProperty("os.name")) ? "TLS" : "SSL";

	/**
	 * Static, so it is shared by all instances. A constructor fills it only while it is null, so
	 * later restores put back the factory first seen, not an interceptor installed afterwards; if
	 * the lookup returns null, the next constructor tries again.
	 */
	private static SocketFactory m_defaultSocketFactory = null;
	/**
	 * Every capture thread adds itself here, and stopping interrupts every entry; access is
	 * guarded by synchronizing on the list itself.
	 */
	private ArrayList<Thread> m_interceptorThreads = new ArrayList<Thread>();
	private String m_wsdlURL = null;
	private QName m_serviceQName = null;
	private QName m_portQName = null;
	private String m_endpointURL = null;
	private String m_policyDef = null;
	private String m_username = null;
	private String m_password = null;
	/**
	 * Set to true by buildPolicyDef when a policy category equals "wsrm" in any case, and never
	 * set back to false; it makes grabbers tag application requests and getSyncWireRequest search
	 * for one.
	 */
	private boolean m_isRM = false;
	private boolean m_useSoap12 = false;
	/**
	 * Volatile because the caller and the invoker thread write it while the interceptor and
	 * grabber loops read it on other threads.
	 */
	private volatile boolean m_stopThreads = false;
	private ReliableSession m_session = null;
	private Dispatch<SOAPMessage> m_dispatch = null;
	private ArrayList<String> m_wireRequests = null;
	private ArrayList<String> m_wireResponses = null;
	/**
	 * Bounded to 10 pairs: once it is full, a grabber blocks in put until a consumer takes a pair.
	 */
	private ArrayBlockingQueue<MessagePair> m_messagePairs = new ArrayBlockingQueue<MessagePair>(10);
	private Map<String, String> m_policies;
	private Set<String> m_disabledPolicyCategories;
	private Map<String, String> m_policyConfigProperties;
	private String m_replyTo;
	private static final Logger S_LOG = Logger.getLogger(ServiceDispatchImpl.class,  "oracle.sysman.emInternalSDK.webservices.msg.SoapTestLogMsg");

	private static ResourceBundle msgBundle = SoapTestLogMsg.getBundle( "oracle.sysman.emInternalSDK.webservices.msg.SoapTestLogMsg", Locale.getDefault() ); ;
	private static final String MESSAGE_PROPERTY_NAME = "oracle.j2ee.ws.context.Message";
	/**
	 * Name/value pairs queued while no dispatch exists yet; they are replayed into the request
	 * context by the setup overload that takes a policy map.
	 */
	private ArrayList<String[]> m_userProperties = null;

	private String httpProxyHost = null;
	private int httpProxyPort = 0;


	/**
	 * Only records the WSDL and names; setup must still be called before invoke or any capture.
	 */
	public ServiceDispatchImpl(String wsdlURL, String serviceQName, String portQName) {
		if (m_defaultSocketFactory == null) {
			m_defaultSocketFactory = (SocketFactory)httpDefault("getDefaultSocketFactory");
		}
		m_wsdlURL = wsdlURL;
		// QName.valueOf accepts "{namespace}local" or a bare local part with no namespace.
		m_serviceQName = QName.valueOf(serviceQName);
		m_portQName = QName.valueOf(portQName);
	}

	public ServiceDispatchImpl(String wsdlURL, QName serviceQName, QName portQName) {
		if (m_defaultSocketFactory == null) {
			m_defaultSocketFactory = (SocketFactory)httpDefault("getDefaultSocketFactory");
		}
		m_wsdlURL = wsdlURL;
		m_serviceQName = serviceQName;
		m_portQName = portQName;
	}

	/**
	 * Stores every setting and calls setup() at once. A failure is logged only at finest level and
	 * swallowed, leaving m_dispatch null, so a later invoke fails with a SoapTestException.
	 */
	public ServiceDispatchImpl(String wsdlURL, QName serviceQName, QName portQName,
			String username, String password, String endpointURL,
			boolean useSoap12,
			Map<String, String> policies,
			Set<String> disabledPolicyCategories,
			Map<String, String> policyConfigProperties) {
		if (m_defaultSocketFactory == null) {
			m_defaultSocketFactory = (SocketFactory)httpDefault("getDefaultSocketFactory");
		}
		m_wsdlURL = wsdlURL;
		m_serviceQName = serviceQName;
		m_portQName = portQName;
		m_username = username;
		m_password = password;
		m_endpointURL = endpointURL;
		m_useSoap12 = useSoap12;
		m_policies = policies;
		m_disabledPolicyCategories = disabledPolicyCategories;
		m_policyConfigProperties = policyConfigProperties;

		try {
			setup();
		}
		catch (Exception e) {
			if (S_LOG.isFinestEnabled()) {
				S_LOG.finest(e.getMessage());
			}
		}
	}

	/**
	 * This method can be called before the dispatch is setup.
	 * Properties set before setup are applied to the request context during setup.
	 */
	public void setUserProperty(String propertyName, String value) {
		// Before setup the pair is buffered in call order, so a repeated name ends with the last
		// value once it is replayed; after setup it goes straight into the live request context.
		if (m_dispatch == null) {
			if (m_userProperties == null) {
				m_userProperties = new ArrayList<String[]>();
			}
			m_userProperties.add(new String[]{propertyName, value});
		}
		else {
			m_dispatch.getRequestContext().put(propertyName, value);
		}
	}

	@Override
	public void setProxyInfo(String proxyHost, int proxyPort) {
		// Read only by the setup overload that takes a policy map, and only when the host is
		// non-empty and the port is positive.
		this.httpProxyHost = proxyHost;
		this.httpProxyPort = proxyPort;
	}

	@Override
	public void setup(HashMap<String, String> policies,
			String username, String password,
			String endpointURL, boolean useSoap12)
					throws SoapTestException {
		// Passing null for the disabled categories means no interceptors are disabled.
		setup(policies, null, username, password, endpointURL, useSoap12);
	}


	@Override
	public void setup(HashMap<String, String> policies,
			Set<String> disabledPolicyCategories,
			String username, String password,
			String endpointURL, boolean useSoap12)
					throws SoapTestException {
		// Restore the default socket factory before the HTTP connection is created.
		httpDefault("setDefaultSocketFactory", m_defaultSocketFactory);
		// The assert runs only with assertions enabled; it checks that the restore took effect.
		assert((SocketFactory)httpDefault("getDefaultSocketFactory") == m_defaultSocketFactory);

		try {
			// When the map is null or empty, m_policyDef keeps whatever an earlier setup built, so
			// the old policy XML is applied again.
			buildPolicyDef(policies);
			m_username = username;
			m_password = password;

			URL wsdlURL = new URL(m_wsdlURL);

			ServiceDelegate serviceDelegate = new ServiceDelegateImpl(wsdlURL, m_serviceQName, OracleService.class);
			serviceDelegate.addPort(m_portQName, "http://schemas.xmlsoap.org/wsdl/soap/http", endpointURL);
			// MESSAGE mode means the whole SOAP envelope is passed in and returned, not just the
			// body payload.
			m_dispatch = serviceDelegate.createDispatch(m_portQName, SOAPMessage.class, Service.Mode.MESSAGE);

			Map<String, Object> requestContext = m_dispatch.getRequestContext();

			if (m_policyDef != null) {
				// The client config key takes a DOM element, so the XML string is parsed first; a
				// parse error ends up as a SoapTestException.
				Element config = parse(m_policyDef).getDocumentElement();

				requestContext.put("oracle.webservices.client.config", config);
				// toString casts to XMLElement, so it is only called when the parsed element is of
				// that type.
				if (S_LOG.isFinestEnabled() && (config instanceof XMLElement)) {
					S_LOG.finest("Setting client config... " + toString(config));
				}
			}

			if (disabledPolicyCategories != null) {
				S_LOG.finest("Disabling policies... " + disabledPolicyCategories);
				requestContext.put("oracle.webservices.policy.disabledInterceptors", disabledPolicyCategories);
			}

			if (S_LOG.isFinestEnabled()) {
				S_LOG.finest("Setting username, password, and endpoint address on the " +
						" request context username = " + " " + m_username +
						" endpoint address is " + endpointURL);
			}
			// Unlike setup(), this overload puts the credentials even when they are null or blank.
			requestContext.put("javax.xml.ws.security.auth.username", m_username);
			requestContext.put("javax.xml.ws.security.auth.password", m_password);
			requestContext.put("javax.xml.ws.service.endpoint.address", endpointURL);

			// If I have userProperties at this point, then I need to apply them
			if (m_userProperties != null) {
				for (String[] property : m_userProperties) {
					requestContext.put(property[0], property[1]);
				}

				// Cleared so the queued pairs are applied once; from now on setUserProperty writes
				// directly to the dispatch.
				m_userProperties = null;
			}
			
			// For example, a host with port 0 sets no proxy at all. The port goes into the context
			// as a String, so 8080 becomes "8080".
			if (httpProxyHost != null && !httpProxyHost.isEmpty() && httpProxyPort > 0) {
				requestContext.put("oracle.webservices.proxyHost", httpProxyHost);
				requestContext.put("oracle.webservices.proxyPort", "" + httpProxyPort);
				
				InetSocketAddress proxy = new InetSocketAddress(httpProxyHost, httpProxyPort);
				ConnectionConfig config = new ConnectionConfigImpl();
				config.setProxyAddress(proxy);

				// Besides the context strings, the proxy is set as a ConnectionConfig on the
				// delegate's WSDL metadata when that metadata exists.
				if (serviceDelegate instanceof oracle.j2ee.ws.common.jaxws.ServiceDelegateImpl) {
					WSDLMetadata metadata=
							((ServiceDelegateImpl)serviceDelegate).getWSDLMetadata();
					if(metadata != null) {
						metadata.setConnectionConfig(config);
					}
				}
			}

			if (S_LOG.isFinestEnabled()) {
				S_LOG.finest("Using dispatch on endpoint: " + endpointURL);
			}
		}
		catch (Exception ex) {
			// Every failure, from a malformed WSDL URL to a policy parse error, reaches the caller
			// wrapped in a SoapTestException.
			throw new SoapTestException(ex);
		}
	}

	/**
	 * Builds the dispatch from fields only. Unlike the overload above, it copies policy config
	 * properties, skips blank credentials and applies the reply-to address. It does not apply the
	 * proxy or the buffered user properties.
	 */
	public void setup() throws SoapTestException {
		// Restore the default socket factory before the HTTP connection is created.
		httpDefault("setDefaultSocketFactory", m_defaultSocketFactory);
		assert((SocketFactory)httpDefault("getDefaultSocketFactory") == m_defaultSocketFactory);

		try {
			buildPolicyDef(m_policies);

			URL wsdlURL = new URL(m_wsdlURL);

			ServiceDelegate serviceDelegate = new ServiceDelegateImpl(wsdlURL, m_serviceQName, OracleService.class);
			serviceDelegate.addPort(m_portQName, "http://schemas.xmlsoap.org/wsdl/soap/http", m_endpointURL);
			m_dispatch = serviceDelegate.createDispatch(m_portQName, SOAPMessage.class, Service.Mode.MESSAGE);

			Map<String, Object> requestContext = m_dispatch.getRequestContext();

			if (m_policyDef != null) {
				Element config = parse(m_policyDef).getDocumentElement();

				requestContext.put("oracle.webservices.client.config", config);
				if (S_LOG.isFinestEnabled() && (config instanceof XMLElement)) {
					S_LOG.finest("Setting client config... " + toString(config));
				}
			}

			if (m_disabledPolicyCategories != null) {
				S_LOG.finest("Disabling policies... " + m_disabledPolicyCategories);
				requestContext.put("oracle.webservices.policy.disabledInterceptors", m_disabledPolicyCategories);
			}

			if (S_LOG.isFinestEnabled()) {
				S_LOG.finest("Setting username, password, and endpoint address on the " +
						" request context username = " + " " + m_username +
						" endpoint address is " + m_endpointURL);
			}


			// These entries are copied before the credentials and the endpoint address, so an
			// entry using one of those keys is overwritten below.
			if (m_policyConfigProperties != null) {
				Iterator it = m_policyConfigProperties.entrySet().iterator();

				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					requestContext.put((String)entry.getKey(), entry.getValue());
				}
			}

			// A value made only of spaces counts as absent, so "  " leaves the username key unset.
			if ((m_username != null) && (m_username.trim().length() > 0)){
				requestContext.put("javax.xml.ws.security.auth.username", m_username);
			}

			if ( (m_password != null) && (m_password.trim().length() > 0)) {
				requestContext.put("javax.xml.ws.security.auth.password", m_password);
			}

			requestContext.put("javax.xml.ws.service.endpoint.address", m_endpointURL);

			// The reply-to address goes in through the addressing helper, and only when it is
			// non-blank.
			if ( (m_replyTo != null) && (m_replyTo.trim().length() > 0)) {
				AddressingHelper.setOutgoingReplyToAddress(requestContext, m_replyTo);
			}


			if (S_LOG.isFinestEnabled()) {
				S_LOG.finest("Using dispatch on endpoint: " + m_endpointURL);
			}
		}
		catch (Exception ex) {
			throw new SoapTestException(ex);
		}
	}

	public SOAPMessage invoke(SOAPMessage requestMsg)
			throws SoapTestException {
		// Any running capture is stopped before this plain call, so its threads do not grab this
		// request.
		m_stopThreads = true;
		synchronized (m_interceptorThreads) {
			for (Thread t : m_interceptorThreads) {
				t.interrupt();
			}
		}

		// Restore the default socket factory before the HTTP connection is created.
		httpDefault("setDefaultSocketFactory", m_defaultSocketFactory);
		assert((SocketFactory)httpDefault("getDefaultSocketFactory") == m_defaultSocketFactory);

		try {
			// A null m_dispatch (setup never run or failed) throws NullPointerException here,
			// which the catch below turns into a SoapTestException.
			return (m_dispatch.invoke(requestMsg));
		}
		catch (Exception ex) {
			S_LOG.info(msgBundle.getString("EM-00409"), new Object[]{ex});
			throw new SoapTestException(ex);
		}
	}



	public String getSyncWireRequest(SOAPMessage requestMsg)
			throws SoapTestException {
		// Results of an earlier capture are dropped and the stop flag is cleared so new capture
		// loops can run.
		m_messagePairs.clear();
		m_stopThreads = false;
		// Created before the invoker so the intercepting factory is installed before the dispatch
		// opens its connection; the constructor starts the thread.
		new SocketInterceptorThread();
		try {

			DispatchInvokerThread disp = new DispatchInvokerThread(requestMsg);
			// Waits until the dispatch call returns. Errors inside the invoker thread are
			// swallowed there, so the outcome is seen only through the queue.
			disp.join();
		}
		catch (Exception ex) {
			S_LOG.info(msgBundle.getString("EM-00410"), new Object[]{ex});
			m_stopThreads = true;
			synchronized (m_interceptorThreads) {
				for (Thread t : m_interceptorThreads) {
					t.interrupt();
				}
			}
			throw new SoapTestException(ex);
		}

		// The dispatch has finished, so all capture threads are told to stop, and each grabber
		// then adds its END pair.
		m_stopThreads = true;
		synchronized (m_interceptorThreads) {
			for (Thread t : m_interceptorThreads) {
				t.interrupt();
			}
		}

		// Nothing captured at all gives a SoapTestException with the message "NOWIREREQ".
		if (m_messagePairs.peek() == null) {
			S_LOG.info(msgBundle.getString("EM-00411"), new Object[0]);
			throw(new SoapTestException("NOWIREREQ"));
		}
		if (m_isRM) {
			// A snapshot array is searched so the queue keeps its contents; the first pair a
			// grabber tagged as an application request wins, and if none is tagged the result is
			// "NOAPPREQ".
			MessagePair[] reqResps = m_messagePairs.toArray(new MessagePair[0]);

			for (MessagePair reqResp:reqResps) {
				if (reqResp.isAppRequest()) {

					return(reqResp.getRequest());
				}
			}
			S_LOG.info(msgBundle.getString("EM-00411"), new Object[0]);
			throw(new SoapTestException("NOAPPREQ"));
		}
		else {
			String wireReq = null;
			try{
				// The head is not null, so take returns at once. If a grabber ended before any
				// exchange, the head can be its END pair, and "END" is returned. An interrupt
				// leaves wireReq null.
				wireReq = m_messagePairs.take().getRequest();
			}
			catch (InterruptedException e){
			}
			return(wireReq);
		}
	}




	/**
	 * Returns the live queue at once, while the capture threads keep filling it; the caller ends
	 * the capture with stopWireRequest, or it ends when the dispatch call returns.
	 */
	public ArrayBlockingQueue<MessagePair> getAsyncWireRequest(SOAPMessage requestMsg)
			throws SoapTestException {
		m_messagePairs.clear();
		m_stopThreads = false;

		new SocketInterceptorThread();

		DispatchInvokerThread disp = new DispatchInvokerThread(requestMsg);

		return(m_messagePairs);
	}

	
	public void stopWireRequest() {
		// Grabbers that see the flag or the interrupt close their sockets and put an END pair on
		// the queue.
		m_stopThreads = true;
		synchronized (m_interceptorThreads) {
			for (Thread t : m_interceptorThreads) {
				t.interrupt();
			}
		}
	}

	private void buildPolicyDef(Map<String, String> policies) {
		// Empty input builds nothing and leaves m_isRM and any earlier m_policyDef unchanged.
		if ((policies == null) || (policies.isEmpty())) {
			return;
		}
		m_policyDef = "<oracle-webservice-clients>\n" +
				"    <webservice-client>\n" +
				"        <port-info>\n" +
				"            <policy-references>\n";
		// Entries follow the map's key order. For example, {"security" -> "a/b"} yields one line
		// <policy-reference category='security' uri='a/b'/> inside the policy-references element.
		Iterator<String> pCs = policies.keySet().iterator();
		while (pCs.hasNext()) {
			String categ = pCs.next();
			String uri = policies.get(categ);

			m_policyDef += "               <policy-reference category='" + escapeXmlAttribute(categ) + "' uri='" + escapeXmlAttribute(uri) + "'/>\n";
			if(categ.equalsIgnoreCase("wsrm")) {
				m_isRM = true;
			}
		}
		m_policyDef +=
				"            </policy-references>\n" +
						"        </port-info>\n" +
						"    </webservice-client>\n" +
						"</oracle-webservice-clients>";
	}

	// Escapes a value for use inside a single-quoted XML attribute.
	private static String escapeXmlAttribute(String value) {
		// A null becomes the literal text "null", the same text plain string concatenation would
		// have produced.
		if (value == null) {
			return "null";
		}
		// The ampersand is replaced first so the entities added by later replacements are not
		// escaped again; for example, "a'b" becomes "a&apos;b".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}


	/**
	 * The constructor registers the thread and starts it, so creating an instance is enough to
	 * send the request on a daemon thread.
	 */
	private class DispatchInvokerThread extends Thread {
		private SOAPMessage request = null;

		public DispatchInvokerThread(SOAPMessage requestMsg) {
			super("DispatchInvokerThread");
			setDaemon(true);
			synchronized (m_interceptorThreads) {
				m_interceptorThreads.add(this);
			}
			this.request = requestMsg;
			start();
		}

		public void run() {
			try {
				// The reply and any error are discarded; captured traffic reaches callers only
				// through the queue.
				SOAPMessage message = m_dispatch.invoke(request);
			} catch (Exception e) {
			}
			// When the call returns, it stops the whole capture, including interrupting itself.
			m_stopThreads = true;
			synchronized (m_interceptorThreads) {
				for (Thread t : m_interceptorThreads) {
					t.interrupt();
				}
			}
		}
	}

	/**
	 * Its constructor installs the intercepting factory as the HTTPConnection default, so any
	 * connection created through those defaults is intercepted until a later restore. Its loop
	 * then hands each new socket to its own grabber.
	 */
	private class SocketInterceptorThread extends Thread {
		SocketInterceptorFactory socketFactory;
		public SocketInterceptorThread() {
			super("SocketInterceptorThread");
			setDaemon(true);
			// The interceptor wraps the platform's default plain socket factory.
			socketFactory = new SocketInterceptorFactory(SocketFactory.getDefault());
			httpDefault("setDefaultSocketFactory", socketFactory);
			assert((SocketFactory)httpDefault("getDefaultSocketFactory") == socketFactory);

			SSLContext sc = null;
			try {
				// Initializing with null managers uses the default key and trust managers. If that
				// fails, the intercepting factory becomes the SSL default as well.
				sc = SSLContext.getInstance(SECURE_PROTOCOL);
				sc.init(null, null, new SecureRandom());
				httpDefault("setDefaultSSLSocketFactory", sc.getSocketFactory());
			} catch (Exception e) {
				httpDefault("setDefaultSSLSocketFactory", socketFactory);
			}

			synchronized (m_interceptorThreads) {
				m_interceptorThreads.add(this);
			}

			start();
		}


		public void run() {

			// Runs until the stop flag is set or the thread is interrupted; an interrupt inside
			// waitForCreate ends the loop through the break below.
			while ((!m_stopThreads) && !Thread.currentThread().isInterrupted()) {
				try {
					// Blocks until the intercepting factory creates a socket, then spawns one
					// grabber per socket.
					SocketInterceptor socket = socketFactory.waitForCreate();
					if (S_LOG.isFinestEnabled()) {
						S_LOG.finest("Intercepted socket create.");
					}
					new WireRequestGrabberThread(socket);
					if (S_LOG.isFinestEnabled()) {
						S_LOG.finest("Created MessageInterceptorThread.");
					}
				}
				catch (InterruptedException e) {
					break;
				}
			}
		}
	}


	/**
	 * Serves one intercepted socket. It loops so several HTTP exchanges on the same connection are
	 * each relayed and queued.
	 */
	private class WireRequestGrabberThread extends Thread {
		SocketInterceptor socket;

		public WireRequestGrabberThread(SocketInterceptor socket) {
			super("WireRequestGrabberThread");
			setDaemon(true);
			this.socket = socket;

			synchronized (m_interceptorThreads) {
				m_interceptorThreads.add(this);
			}

			start();
		}

		public void run() {
			ByteArrayOutputStream wireRequestBos = new ByteArrayOutputStream();
			ByteArrayOutputStream wireResponseBos = new ByteArrayOutputStream();
			while ((!m_stopThreads) && !Thread.currentThread().isInterrupted()) {
				try {
					OutputStreamInterceptor output = socket.getOutputStreamInterceptor();
					HttpRequest wireRequest = new HttpRequest();
					// Reads one complete HTTP request from what the client wrote, copies it into
					// the buffer for logging and queuing, then forwards it to the server.
					wireRequest.read(output.getInputStream());

					wireRequest.write(wireRequestBos);

					byte[] bytes = wireRequestBos.toByteArray();
					// Decodes with the platform default charset.
					String wireRequestStr = new String(bytes);

					if (S_LOG.isFinestEnabled()) {
						S_LOG.finest("Intercepted HTTP request.");
						S_LOG.finest("Wire request = \n" + wireRequestStr);
					}

					// Send the HttpRequest off to the server, even if it wasn't an app req!
					wireRequest.write(output.getOutputStream());

					InputStreamInterceptor input = socket.getInputStreamInterceptor();
					HttpResponse wireResponse = new HttpResponse();
					wireResponse.read(input.getInputStream());
					// Besides buffering, the response is echoed to standard output.
					wireResponse.write(System.out);
					wireResponse.write(wireResponseBos);
					bytes = wireResponseBos.toByteArray();
					String wireResponseStr = new String(bytes);

					if (S_LOG.isFinestEnabled()) {
						S_LOG.finest("Intercepted HTTP response.");
						S_LOG.finest("Wire response = \n" + wireResponseStr);
					}

					MessagePair reqResp = new MessagePair(wireRequestStr, wireResponseStr);
					// Under RM, a request counts as the application request when it contains
					// "Sequence", "MessageNumber" and "Identifier" but not "LastMessage"; a
					// request with all four is left untagged.
					if (m_isRM && wireRequestStr.contains("Sequence") && wireRequestStr.contains("MessageNumber") && wireRequestStr.contains("Identifier") && !wireRequestStr.contains("LastMessage")) {
						reqResp.setAppReq();
					}

					// Always put the pair on the queue, and let the invoker determine which is the app req for RM
					m_messagePairs.put(reqResp);

					// Send the response back to the client, even if it wasn't an app req!
					wireResponse.write(input.getOutputStream());
					input.getOutputStream().close();

					// The buffers are reset so the next exchange on this socket does not carry the
					// previous bytes into its strings.
					wireRequestBos.flush();
					wireRequestBos.reset();
					wireResponseBos.flush();
					wireResponseBos.reset();
				}
				catch (InterruptedException ex) {
					// After an interrupt, it marks the end of this socket's capture and closes
					// everything. The put can block while the queue is full, and any error during
					// cleanup is ignored.
					try {
						// Put an END message pair on the queue to mark the end of the capture
						MessagePair endPair = new MessagePair("END", "END");
						m_messagePairs.put(endPair);
						socket.close();
						socket.closeSockets();
						wireRequestBos.close();
						wireResponseBos.close();
					}
					catch (Exception e) {

					}
					return;
				}
				catch (IOException e) {
					// An I/O failure, for example the peer closing the connection, ends this
					// grabber with the same END marker and cleanup.
					try {
						// Put an END message pair on the queue to mark the end of the capture
						MessagePair endPair = new MessagePair("END", "END");
						m_messagePairs.put(endPair);
						socket.close();
						socket.closeSockets();
						wireRequestBos.close();
						wireResponseBos.close();
					}
					catch (Exception e2) {

					}
					return;
				}
			}
			// Reached when the loop condition ends it, either through the stop flag or through an
			// interrupt flag seen between exchanges.
			try {
				// Put an END message pair on the queue to mark the end of the capture
				MessagePair endPair = new MessagePair("END", "END");
				m_messagePairs.put(endPair);
				socket.close();
				socket.closeSockets();
				wireRequestBos.close();
				wireResponseBos.close();
			}
			catch (Exception e2) {

			}
		}
	}

	/**
	 * Prints the element through the Oracle print driver, so input that is not an XMLElement
	 * throws ClassCastException, which is not caught here.
	 */
	public String toString(Element input) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		XMLPrintDriver printDriver = new XMLPrintDriver(out);

		try {
			printDriver.printElement((XMLElement)input);
			printDriver.flush();
			printDriver.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String str;
		byte[] bytes = out.toByteArray();

		// toByteArray never returns null, so the empty-string branch is not taken.
		str = (bytes == null) ? "" : new String(bytes);

		// Strips a leading XML declaration, so "<?xml version="1.0"?><a/>" becomes "<a/>".
		if (str.startsWith("<?xml version=")) {
			str = str.substring(str.indexOf("?>") + 2, str.length()   );
		}

		if (S_LOG.isFinestEnabled()) {
			S_LOG.finest("Size of the document: " + str.length());
			S_LOG.finest("Document being sent is: " + str);
		}

		return(str);
	}
	private static Document parse(String string) throws ParserConfigurationException,
	IOException,
	SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		// Parsed without namespace awareness, so prefixed names in the policy XML stay plain
		// qualified names.
		factory.setNamespaceAware(false);

		DocumentBuilder parser = factory.newDocumentBuilder();
		Document document = parser.parse(new InputSource(new StringReader(string)));

		return(document);
	}

	/**
	 * Returns null for a null message or before setup. Otherwise it reads the private "delegate"
	 * field of the dispatch class and runs private methods of that delegate through reflection:
	 * checkForDefinitionAndConnectionProperties, then createMessageContext with the message, then
	 * initInterceptorPipeline and handleRequest with the same context. A missing field or method
	 * throws out of this method.
	 */
	public SOAPMessage getSOAPMessage(SOAPMessage message) throws Exception {
		if (message == null) {
			return null;
		}
		if (m_dispatch == null) {
			return null;
		}
		Class oracleDispatchClass = m_dispatch.getClass();
		Field delegate = oracleDispatchClass.getDeclaredField("delegate");
		if (delegate != null) {
			delegate.setAccessible(true);
			DispatchImpl dispatch = (DispatchImpl)delegate.get(m_dispatch);
			// Registers the outer dispatch in the delegate's request context before the delegate's
			// methods run.
			InternalMessageProperties.setDispatch(dispatch.getRequestContext(),(OracleDispatch) m_dispatch);
			if (dispatch != null) {
				Class dispatchClass = dispatch.getClass();
				Method checkForDefinitionAndConnectionProperties = dispatchClass.getDeclaredMethod("checkForDefinitionAndConnectionProperties", null);
				checkForDefinitionAndConnectionProperties.setAccessible(true);
				checkForDefinitionAndConnectionProperties.invoke(dispatch,null);
				Object[] argMessage = {message};
				Method createMessageContext = dispatchClass.getDeclaredMethod("createMessageContext",Object.class);
				createMessageContext.setAccessible(true);
				SOAPMessageContext context = (SOAPMessageContext)createMessageContext.invoke(dispatch,argMessage);
				if (context != null) {
					Object[] argContext = {context};
					Method initInterceptorPipeline = dispatchClass.getDeclaredMethod("initInterceptorPipeline",Map.class);
					initInterceptorPipeline.setAccessible(true);
					initInterceptorPipeline.invoke(dispatch,argContext);
					Method handleRequest = dispatchClass.getDeclaredMethod("handleRequest",MessageContext.class);
					handleRequest.setAccessible(true);
					handleRequest.invoke(dispatch,argContext);
					// Takes the message as the request handling left it in the context, and
					// saveChanges brings its content up to date before it is returned.
					SOAPMessage soapMessage = (SOAPMessage)context.get(MESSAGE_PROPERTY_NAME);
					soapMessage.saveChanges();

					return soapMessage;
				}
			}
		}
		return null;
	}

	/**
	 * Read only by setup(), so it must be set before that call to take effect.
	 */
	public void setReplyTo(String replyTo){
		this.m_replyTo = replyTo;
	}

	// The HTTP library in the build has no default socket factories: they are looked up at run
	// time, and a missing one is left alone (null).
	private static Object httpDefault(String name, Object... args) {
		// Picks the first public HTTPConnection method whose name and argument count match, and
		// invokes it statically with a null target. Any failure returns null, and so does a getter
		// whose value is null.
		for (Method m : HTTPConnection.class.getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				try {
					return m.invoke(null, args);
				}
				catch (Exception e) {
					return null;
				}
			}
		}
		return null;
	}

}
