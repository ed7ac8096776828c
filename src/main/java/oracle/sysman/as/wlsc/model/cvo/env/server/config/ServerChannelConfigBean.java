/*
 * Holds the settings of one server network channel as plain properties for a console view. Each
 * setter stores its argument unchanged and each getter returns the stored value, with no
 * validation, conversion or cross-field checks. Listen and public ports are Integer, so they can
 * be null, while the other numeric fields are primitives that start at zero. protocolChoices and
 * channelIdentities are untyped Object fields whose content comes entirely from callers. Setters
 * can be called in any order, since no method reads any field other than its own.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerChannelConfigBean extends ConsoleValueObject {

	private String protocol;
	/**
	 * Typed as Object, so any value the caller supplies, including null, is kept as-is and must be
	 * cast by whoever reads it back.
	 */
	private Object protocolChoices;
	private String listenAddress;
	/**
	 * Integer rather than int, so null can mean no port was given; unboxing the getter result into
	 * an int throws NullPointerException when it is null.
	 */
	private Integer listenPort;
	/**
	 * Same nullable handling as listenPort: null is kept as null, not replaced by zero.
	 */
	private String publicAddress;
	private Integer publicPort;
	private boolean enabled;
	private boolean outboundEnabled;
	private String clusterAddress;
	/**
	 * Primitive int fields like this one hold 0 until their setter runs, so a 0 read back can mean
	 * either never set or explicitly set to 0.
	 */
	private int acceptBacklog;
	private boolean httpEnabledForThisProtocol;
	/**
	 * Unlike the neighbouring timeout fields, this one carries its unit in the name; the class
	 * itself never converts between units.
	 */
	private int loginTimeoutMillis;
	private int completeMessageTimeout;
	private int idleConnectionTimeout;
	private int connectTimeout;
	private boolean timeoutConnectionWithPendingResponses;
	private boolean tunnelingEnabled;
	private int tunnelingClientPingSecs;
	private int tunnelingClientTimeoutSecs;
	private int maxMessageSize;
	private int maxBackoffBetweenFailures;
	private int channelWeight;
	private int maxConnectedClients;
	private boolean twoWaySSLEnabled;
	private String serverKeyStores;
	private String channelIdentity;
	/**
	 * An untyped holder like protocolChoices; channelIdentity keeps the chosen value separately as
	 * a String, and nothing in this class links the two.
	 */
	private Object channelIdentities;
	private String serverPrivateKeyAlias;
	private String customPrivateKeyAlias;
	/**
	 * The pass phrase and its confirmation live in separate fields and are never compared here, so
	 * any match check has to happen in the caller.
	 */
	private String customPrivateKeyPassPhrase;
	private String confirmCustomPrivateKeyPassPhrase;
	private boolean clientCertificateEnforced;
	private boolean useFastSerialization;
	/**
	 * No method in this class reads this flag; it is carried alongside the channel values for
	 * whoever consumes the bean.
	 */
	private boolean serverRunning;
	private boolean sdpEnabled;	
	/**
	 * Stored and returned unchanged; the class neither builds nor checks its format.
	 */
	private String channelsUrl;

	public boolean isSdpEnabled() {
		return sdpEnabled;
	}

	public void setSdpEnabled(boolean sdpEnabled) {
		this.sdpEnabled = sdpEnabled;
	}

	public boolean isServerRunning() {
		return serverRunning;
	}

	public void setServerRunning(boolean serverRunning) {
		this.serverRunning = serverRunning;
	}

	public boolean isTimeoutConnectionWithPendingResponses() {
		return timeoutConnectionWithPendingResponses;
	}

	public void setTimeoutConnectionWithPendingResponses(boolean timeoutConnectionWithPendingResponses) {
		this.timeoutConnectionWithPendingResponses = timeoutConnectionWithPendingResponses;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getChannelWeight() {
		return channelWeight;
	}

	public void setChannelWeight(int channelWeight) {
		this.channelWeight = channelWeight;
	}

	public boolean isClientCertificateEnforced() {
		return clientCertificateEnforced;
	}

	public void setClientCertificateEnforced(boolean clientCertificateEnforced) {
		this.clientCertificateEnforced = clientCertificateEnforced;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getListenAddress() {
		return listenAddress;
	}

	public void setListenAddress(String listenAddress) {
		this.listenAddress = listenAddress;
	}

	public Integer getListenPort() {
		return listenPort;
	}

	/**
	 * Accepts null, and an int argument is autoboxed to Integer.
	 */
	public void setListenPort(Integer listenPort) {
		this.listenPort = listenPort;
	}

	public int getMaxBackoffBetweenFailures() {
		return maxBackoffBetweenFailures;
	}

	public void setMaxBackoffBetweenFailures(int maxBackoffBetweenFailures) {
		this.maxBackoffBetweenFailures = maxBackoffBetweenFailures;
	}

	public int getMaxConnectedClients() {
		return maxConnectedClients;
	}

	public void setMaxConnectedClients(int maxConnectedClients) {
		this.maxConnectedClients = maxConnectedClients;
	}

	public boolean isTwoWaySSLEnabled() {
		return twoWaySSLEnabled;
	}

	public void setTwoWaySSLEnabled(boolean twoWaySSLEnabled) {
		this.twoWaySSLEnabled = twoWaySSLEnabled;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String value) {
		this.protocol = value;
	}

	public String getPublicAddress() {
		return publicAddress;
	}

	public void setPublicAddress(String value) {
		this.publicAddress = value;
	}

	public Integer getPublicPort() {
		return publicPort;
	}

	/**
	 * Like setListenPort, stores null as given.
	 */
	public void setPublicPort(Integer value) {
		this.publicPort = value;
	}

	public boolean isOutboundEnabled() {
		return outboundEnabled;
	}

	public void setOutboundEnabled(boolean value) {
		this.outboundEnabled = value;
	}

	public String getClusterAddress() {
		return clusterAddress;
	}

	public void setClusterAddress(String value) {
		this.clusterAddress = value;
	}

	public int getAcceptBacklog() {
		return acceptBacklog;
	}

	public void setAcceptBacklog(int value) {
		this.acceptBacklog = value;
	}

	public boolean isHttpEnabledForThisProtocol() {
		return httpEnabledForThisProtocol;
	}

	public void setHttpEnabledForThisProtocol(boolean value) {
		this.httpEnabledForThisProtocol = value;
	}

	public int getLoginTimeoutMillis() {
		return loginTimeoutMillis;
	}

	public void setLoginTimeoutMillis(int value) {
		this.loginTimeoutMillis = value;
	}

	public int getCompleteMessageTimeout() {
		return completeMessageTimeout;
	}

	public void setCompleteMessageTimeout(int value) {
		this.completeMessageTimeout = value;
	}

	public int getIdleConnectionTimeout() {
		return idleConnectionTimeout;
	}

	public void setIdleConnectionTimeout(int value) {
		this.idleConnectionTimeout = value;
	}

	public boolean isTunnelingEnabled() {
		return tunnelingEnabled;
	}

	public void setTunnelingEnabled(boolean value) {
		this.tunnelingEnabled = value;
	}

	public int getTunnelingClientPingSecs() {
		return tunnelingClientPingSecs;
	}

	public void setTunnelingClientPingSecs(int value) {
		this.tunnelingClientPingSecs = value;
	}

	public int getTunnelingClientTimeoutSecs() {
		return tunnelingClientTimeoutSecs;
	}

	public void setTunnelingClientTimeoutSecs(int value) {
		this.tunnelingClientTimeoutSecs = value;
	}

	public int getMaxMessageSize() {
		return maxMessageSize;
	}

	public void setMaxMessageSize(int value) {
		this.maxMessageSize = value;
	}

	public Object getProtocolChoices() {
		return protocolChoices;
	}

	public void setProtocolChoices(Object protocolChoices) {
		this.protocolChoices = protocolChoices;
	}

	public boolean isUseFastSerialization() {
		return useFastSerialization;
	}

	public void setUseFastSerialization(boolean useFastSerialization) {
		this.useFastSerialization = useFastSerialization;
	}
	
	public String getChannelIdentity() {
		return channelIdentity;
	}

	public void setChannelIdentity(String channelIdentity) {
		this.channelIdentity = channelIdentity;
	}

	public String getCustomPrivateKeyAlias() {
		return customPrivateKeyAlias;
	}

	public void setCustomPrivateKeyAlias(String customPrivateKeyAlias) {
		this.customPrivateKeyAlias = customPrivateKeyAlias;
	}

	public String getCustomPrivateKeyPassPhrase() {
		return customPrivateKeyPassPhrase;
	}

	/**
	 * Stores the string as given, and the getter above returns it unmasked.
	 */
	public void setCustomPrivateKeyPassPhrase(String customPrivateKeyPassPhrase) {
		this.customPrivateKeyPassPhrase = customPrivateKeyPassPhrase;
	}

	public String getConfirmCustomPrivateKeyPassPhrase() {
		return confirmCustomPrivateKeyPassPhrase;
	}

	/**
	 * Independent of setCustomPrivateKeyPassPhrase; neither setter looks at the other field.
	 */
	public void setConfirmCustomPrivateKeyPassPhrase(
			String confirmCustomPrivateKeyPassPhrase) {
		this.confirmCustomPrivateKeyPassPhrase = confirmCustomPrivateKeyPassPhrase;
	}

	public String getServerKeyStores() {
		return serverKeyStores;
	}

	public void setServerKeyStores(String serverKeyStores) {
		this.serverKeyStores = serverKeyStores;
	}

	public String getServerPrivateKeyAlias() {
		return serverPrivateKeyAlias;
	}

	public void setServerPrivateKeyAlias(String serverPrivateKeyAlias) {
		this.serverPrivateKeyAlias = serverPrivateKeyAlias;
	}

	/**
	 * Replaces the previous value with any object, including null; only the reference is kept, so
	 * later changes to a mutable argument show through the getter.
	 */
	public void setChannelIdentities(Object channelIdentities) {
		this.channelIdentities = channelIdentities;
	}

	public Object getChannelIdentities() {
		return channelIdentities;
	}

	public void setChannelsUrl(String channelsUrl) {
		this.channelsUrl = channelsUrl;
	}

	public String getChannelsUrl() {
		return channelsUrl;
	}	

}
