package oracle.sysman.emas.model.wsmgt.websocket;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.wsmgt.websocket.client.WebSocketTestClient;
import oracle.sysman.emas.model.wsmgt.websocket.utils.Base64Coder;
import oracle.sysman.emas.model.wsmgt.websocket.utils.WSQueryString;

/**
 * Backing model for the WebSocket test page. It builds a ws or wss endpoint from the form fields,
 * checks that the host is reachable and sends one message through WebSocketTestClient.
 */
public class WebSocketModel extends EMASObject {
	public final static String BEAN_NAME = "viewScope.emas_model_wsmgt_websocket_WebSocketModel";

	// Variables to hold input/output
	private String host;
	private String port;
	private String protocol;
	private String request;
	private String response;
	private String connTimeOut;
	private String resTimeOut;

	private String websocketEndPoint = null;
	private String proxyHost;
	private String proxyPort;
	private String proxyUser;
	private String proxyPwd;

	private String wsProxyURL = null;
	private URL proxyURL = null;

	private String path;

	private String mQueryString = null;
	// List to populate protocol drop down
	private ArrayList<SelectItem> protocolList;
	private ArrayList<SelectItem> messageTypeList;

	private String messageType = null;

	// Check boxes
	private boolean discloseReq = true;
	private boolean discloseRes = false;

	//Request tab read only flag
	private boolean reqTabReadOnly = false;

	// Table to hold query parameter details
	public ArrayList<WebSocketQueryParameter> queryParams = new ArrayList<WebSocketQueryParameter>();

	private Locale m_locale;

	// ResourceBundle for the localized Strings
	private ResourceBundle rb;

	// Response pattern
	private String respattern;

	// Flag to disable the response pattern field
	private boolean resPatternDisable = true;

	public WebSocketModel() {
		super();
		init();
	}

	/**
	 * Loads the client-locale bundle first, because the drop-down lists and the default protocol
	 * and message type are all read from it.
	 */
	private void init() {
		m_locale = NLSUtil.getClientLocale();
		rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.wsmgt.WebSocketTestMsg", m_locale);
		initProtocolList();
		initMessageTypeList();
		protocol = rb.getString("WS");
		messageType = rb.getString("PING");

	}

	/**
	 * Left empty, so inherited initialization sets nothing here. Defaults come from init() in the
	 * constructor and in clear().
	 */
	@Override
	public void initializeData() {

	}

	public void initProtocolList() {
		protocolList = new ArrayList<SelectItem>();
		String wsp = rb.getString("WS");
		String wssp = rb.getString("WSS");
		protocolList.add(new SelectItem(wsp, wsp));
		protocolList.add(new SelectItem(wssp, wssp));
	}

	public void initMessageTypeList() {
		messageTypeList = new ArrayList<SelectItem>();
		String ping = rb.getString("PING");
		String text = rb.getString("TEXT");
		messageTypeList.add(new SelectItem(ping, ping));
		messageTypeList.add(new SelectItem(text, text));
	}

	public void sendReq() {
		boolean error = false;

		//Create the WebSocket client using the UI input
		WebSocketTestClient ws = new WebSocketTestClient();

		//Construct the WebSocket end point
		StringBuffer wsURL = new StringBuffer();
		wsURL.append(protocol.toLowerCase(m_locale));
		wsURL.append("://");
		wsURL.append(host);
		wsURL.append(":");
		wsURL.append(port);
		wsURL.append("/");
		wsURL.append(path);

		websocketEndPoint = wsURL.toString();

		//Check the Time proper time values are entered
		int timeOut = 100;
		int _resTimeOut = 100;
		if ((connTimeOut != null) && (!connTimeOut.equals("")))
		{
			timeOut = Integer.parseInt(connTimeOut.trim());
		}

		if ((resTimeOut != null) && (!resTimeOut.equals("")))
		{
			_resTimeOut = Integer.parseInt(resTimeOut.trim());
		}

		// Construct the proxy URL
		if ((proxyHost != null) && (proxyPort != null) && (!proxyHost.equals("")) && (!proxyPort.equals(""))) {
			String mprotocol = null;
			// A protocol of "ws" routes through an http proxy. Anything else, including "wss",
			// uses https.
			if ((protocol != null) && (protocol.trim().toLowerCase().equals("ws"))) {
				mprotocol = "http";
			} else {
				mprotocol = "https";
			}

			try {
				// This URL constructor takes an int port, so the proxy port is parsed to a number.
				proxyURL = new URL(mprotocol, proxyHost, Integer.parseInt(proxyPort.trim()), "");
			} catch (MalformedURLException e) {
				error = true;
				response = e.getMessage();
			}

			// When construction fails, proxyURL keeps its previous value, which after clear() is
			// null and throws here.
			wsProxyURL = proxyURL.toString();
		}

		// Add query paramters if any
		if ((queryParams != null) && (!queryParams.isEmpty()) && (queryParams.size() != 0)) {
			WSQueryString queryString = new WSQueryString();
			for (int i = 0; i < queryParams.size(); i++) {
				WebSocketQueryParameter param = queryParams.get(i);
				// The first parameter creates the query string and later ones are appended. This
				// relies on a new WSQueryString returning "" from getQuery().
				if (queryString.getQuery().equals("")) {
					queryString = new WSQueryString(param.getParamName(), param.getParamValue());
				} else // not the first query param 
				{
					queryString.add(param.getParamName(), param.getParamValue());
				}
			}

			mQueryString = queryString.getQuery();
			// The whole joined query is encoded once and then added after "?".
			mQueryString = Base64Coder.encodeURLQueryParam(mQueryString);
			websocketEndPoint = websocketEndPoint + "?" + mQueryString;

		}

		// Test connection by pinging host from client before constructing web socket connection
		try
		{			
	    	// A host that cannot be resolved or reached stops the send and sets the same failure
	    	// message either way.
	    	boolean reachable = InetAddress.getByName(host).isReachable(timeOut);
	    		
	    	if (!reachable)
	    	{
	    		error = true;
	    		response = rb.getString("TEST_FAIL") + "\n" + rb.getString("ERROR") + rb.getString("TEST_CONN_FAIL_MSG");
	    	}
		}
		catch (Exception e)
		{
			error = true;
			response = rb.getString("TEST_FAIL") + "\n" + rb.getString("ERROR") + rb.getString("TEST_CONN_FAIL_MSG");
		}

		//Invoke the WebSocket Client to log in to the websocket and send request
		if (!error) {
			response = ws.invokeClient(websocketEndPoint, wsProxyURL, proxyUser, proxyPwd, rb, messageType, request,respattern, timeOut, _resTimeOut);
		}
	}

	/**
	 * Resets every field to its starting value and reruns init(). This reloads the locale and
	 * lists and restores the default protocol and message type that the blank protocol just
	 * cleared.
	 */
	public void clear() {
		host = "";
		port = "";
		protocol = "";
		path = "";
		proxyHost = "";
		proxyPort = "";
		proxyUser = "";
		proxyPwd = "";
		request = "";
		response = "";

		connTimeOut = "";
		resTimeOut = "";

		websocketEndPoint = null;
		wsProxyURL = null;
		proxyURL = null;

		mQueryString = null;
		discloseReq = true;
		discloseRes = false;
		reqTabReadOnly = false;

		queryParams = new ArrayList<WebSocketQueryParameter>();
		respattern = "";
		resPatternDisable= true;
		init();
	}

	/**
	 * @param host
	 *            the host to set
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * @param port
	 *            the port to set
	 */
	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * @return the port
	 */
	public String getPort() {
		return port;
	}

	/**
	 * @param proxyHost
	 *            the proxyHost to set
	 */
	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	/**
	 * @return the proxyHost
	 */
	public String getProxyHost() {
		return proxyHost;
	}

	/**
	 * @param proxyPort
	 *            the proxyPort to set
	 */
	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}

	/**
	 * @return the proxyPort
	 */
	public String getProxyPort() {
		return proxyPort;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @param protocol
	 *            the protocol to set
	 */
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/**
	 * @return the protocol
	 */
	public String getProtocol() {
		return protocol;
	}

	/**
	 * @param request
	 *            the request to set
	 */
	public void setRequest(String request) {
		this.request = request;
	}

	/**
	 * @return the request
	 */
	public String getRequest() {
		return request;
	}

	/**
	 * @param connTimeOut
	 *            the connTimeOut to set
	 */
	public void setConnTimeOut(String connTimeOut) {
		this.connTimeOut = connTimeOut;
	}

	/**
	 * @return the connTimeOut
	 */
	public String getConnTimeOut() {
		return connTimeOut;
	}

	/**
	 * @param resTimeOut
	 *            the resTimeOut to set
	 */
	public void setResTimeOut(String resTimeOut) {
		this.resTimeOut = resTimeOut;
	}

	/**
	 * @return the resTimeOut
	 */
	public String getResTimeOut() {
		return resTimeOut;
	}

	/**
	 * @param response
	 *            the response to set
	 */
	public void setResponse(String response) {
		this.response = response;
	}

	/**
	 * @return the response
	 */
	public String getResponse() {
		return response;
	}

	/**
	 * @param discloseReq
	 *            the discloseReq to set
	 */
	public void setDiscloseReq(boolean discloseReq) {
		this.discloseReq = discloseReq;
	}

	/**
	 * @return the discloseReq
	 */
	public boolean isDiscloseReq() {
		return discloseReq;
	}

	/**
	 * @param discloseRes
	 *            the discloseRes to set
	 */
	public void setDiscloseRes(boolean discloseRes) {
		this.discloseRes = discloseRes;
	}

	/**
	 * @return the discloseRes
	 */
	public boolean isDiscloseRes() {
		return discloseRes;
	}

	/**
	 * @param messageType
	 *            the messageType to set
	 */
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	/**
	 * @return the messageType
	 */
	public String getMessageType() {
		return messageType;
	}

	/**
	 * @param websocketEndPoint
	 *            the websocketEndPoint to set
	 */
	public void setWebsocketEndPoint(String websocketEndPoint) {
		this.websocketEndPoint = websocketEndPoint;
	}

	/**
	 * @return the websocketEndPoint
	 */
	public String getWebsocketEndPoint() {
		return websocketEndPoint;
	}

	/**
	 * @param wsProxyURL
	 *            the wsProxyURL to set
	 */
	public void setWsProxyURL(String wsProxyURL) {
		this.wsProxyURL = wsProxyURL;
	}

	/**
	 * @return the wsProxyURL
	 */
	public String getWsProxyURL() {
		return wsProxyURL;
	}

	/**
	 * @param proxyURL
	 *            the proxyURL to set
	 */
	public void setProxyURL(URL proxyURL) {
		this.proxyURL = proxyURL;
	}

	/**
	 * @return the proxyURL
	 */
	public URL getProxyURL() {
		return proxyURL;
	}

	/**
	 * @param protocolList
	 *            the protocolList to set
	 */
	public void setProtocolList(ArrayList<SelectItem> protocolList) {
		this.protocolList = protocolList;
	}

	/**
	 * @return the protocolList
	 */
	public ArrayList<SelectItem> getProtocolList() {
		return protocolList;
	}

	/**
	 * @param messageTypeList
	 *            the messageTypeList to set
	 */
	public void setMessageTypeList(ArrayList<SelectItem> messageTypeList) {
		this.messageTypeList = messageTypeList;
	}

	/**
	 * @return the messageTypeList
	 */
	public ArrayList<SelectItem> getMessageTypeList() {
		return messageTypeList;
	}

	/**
	 * @param reqTabReadOnly
	 *            the reqTabReadOnly to set
	 */
	public void setReqTabReadOnly(boolean reqTabReadOnly) {
		this.reqTabReadOnly = reqTabReadOnly;
	}

	/**
	 * @return the reqTabReadOnly
	 */
	public boolean getReqTabReadOnly() {
		return reqTabReadOnly;
	}

	/**
	 * @param proxyUser
	 *            the proxyUser to set
	 */
	public void setProxyUser(String proxyUser) {
		this.proxyUser = proxyUser;
	}

	/**
	 * @return the proxyUser
	 */
	public String getProxyUser() {
		return proxyUser;
	}

	/**
	 * @param proxyPwd
	 *            the proxyPwd to set
	 */
	public void setProxyPwd(String proxyPwd) {
		this.proxyPwd = proxyPwd;
	}

	/**
	 * @return the proxyPwd
	 */
	public String getProxyPwd() {
		return proxyPwd;
	}


	/**
	 * @param respattern
	 * 			to set
	 */
	public void setRespattern(String respattern){
		this.respattern = respattern;
	}

	/**
	 * @return the respattern
	 */
	public String getRespattern(){
		return this.respattern;
	}

	/**
	 * @param resPatternDisable
	 * 			to set
	 */
	public void setResPatternDisable(boolean resPatternDisable){
		this.resPatternDisable = resPatternDisable;
	}

	/**
	 * @return the resPatternDisable
	 */
	public boolean getResPatternDisable(){
		return this.resPatternDisable;
	}


	/**
	 * @param queryParams
	 *            the queryParams to set
	 */
	public void setQueryParams(ArrayList<WebSocketQueryParameter> queryParams) {
		this.queryParams = queryParams;
	}

	/**
	 * @return the queryParams
	 */
	public ArrayList<WebSocketQueryParameter> getQueryParams() {
		return queryParams;
	}

	/**
	 * @param mQueryString
	 *            the mQueryString to set
	 */
	public void setMQueryString(String mQueryString) {
		this.mQueryString = mQueryString;
	}

	/**
	 * @return the mQueryString
	 */
	public String getMQueryString() {
		return mQueryString;
	}

}
