/*
 * Holds one virtual host's web settings as a flat bean for a console table, pairing each field
 * with a plain getter and setter. Nothing is derived or checked: every setter stores its argument
 * as given and every getter returns the stored value, so callers own any range or consistency
 * rules between fields, such as a flag and the seconds value that goes with it. Fields that are
 * never set keep Java defaults: null for strings, 0 for ints and false for booleans.
 */
package oracle.sysman.as.wlsc.model.cvo.env.virtualhost;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class VirtualHostTableBean extends ConsoleValueObject {
	/**
	 * Kept as one String rather than a list, so any splitting or joining of several names is left
	 * to the code that fills and reads it.
	 */
	private String virtualHostNames;
	private String networkAccessPoint;

	private String frontendHost;
	/**
	 * Port fields are primitive ints, so an unset port reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	private int frontendHTTPPort;
	private int frontendHTTPSPort;
	/**
	 * The flag and the two seconds values below are stored independently; setting the flag to
	 * false does not clear or zero keepAliveSecs or httpsKeepAliveSecs.
	 */
	private boolean keepAliveEnabled;
	private int keepAliveSecs;
	private int httpsKeepAliveSecs;
	private int postTimeoutSecs;
	private int maxPostTimeSecs;
	/**
	 * No upper or lower bound is applied, so a negative value is stored as is.
	 */
	private int maxPostSize;
	private boolean sendServerHeaderEnabled;
	private String defaultWebAppContextRoot;
	/**
	 * Stored exactly as given; its name runs in the negative sense, unlike the enabled flags
	 * around it, so any inversion belongs to the caller.
	 */
	private boolean chunkedTransferDisabled;
	private boolean useHighestCompatibleHTTPVersion;
	private boolean useHeaderEncoding;
	private boolean authCookieEnabled;
	private boolean wapEnabled;
	/**
	 * loggingEnabled and logFileName are independent, so a file name may be present while logging
	 * is false.
	 */
	private boolean loggingEnabled;
	private String logFileName;

	public VirtualHostTableBean() {
	}

	public boolean isAuthCookieEnabled() {
		return authCookieEnabled;
	}

	public void setAuthCookieEnabled(boolean authCookieEnabled) {
		this.authCookieEnabled = authCookieEnabled;
	}

	public boolean isChunkedTransferDisabled() {
		return chunkedTransferDisabled;
	}

	public void setChunkedTransferDisabled(boolean chunkedTransferDisabled) {
		this.chunkedTransferDisabled = chunkedTransferDisabled;
	}

	public String getDefaultWebAppContextRoot() {
		return defaultWebAppContextRoot;
	}

	public void setDefaultWebAppContextRoot(String defaultWebAppContextRoot) {
		this.defaultWebAppContextRoot = defaultWebAppContextRoot;
	}

	public int getHttpsKeepAliveSecs() {
		return httpsKeepAliveSecs;
	}

	public void setHttpsKeepAliveSecs(int httpsKeepAliveSecs) {
		this.httpsKeepAliveSecs = httpsKeepAliveSecs;
	}

	public boolean isKeepAliveEnabled() {
		return keepAliveEnabled;
	}

	public void setKeepAliveEnabled(boolean keepAliveEnabled) {
		this.keepAliveEnabled = keepAliveEnabled;
	}

	public int getKeepAliveSecs() {
		return keepAliveSecs;
	}

	public void setKeepAliveSecs(int keepAliveSecs) {
		this.keepAliveSecs = keepAliveSecs;
	}

	public String getLogFileName() {
		return logFileName;
	}

	public void setLogFileName(String logFileName) {
		this.logFileName = logFileName;
	}

	public boolean isLoggingEnabled() {
		return loggingEnabled;
	}

	public void setLoggingEnabled(boolean loggingEnabled) {
		this.loggingEnabled = loggingEnabled;
	}

	public int getMaxPostSize() {
		return maxPostSize;
	}

	/**
	 * Stores the size without validation; a negative or overflowed int from a caller passes
	 * through unchanged.
	 */
	public void setMaxPostSize(int maxPostSize) {
		this.maxPostSize = maxPostSize;
	}

	public int getMaxPostTimeSecs() {
		return maxPostTimeSecs;
	}

	public void setMaxPostTimeSecs(int maxPostTimeSecs) {
		this.maxPostTimeSecs = maxPostTimeSecs;
	}

	public String getNetworkAccessPoint() {
		return networkAccessPoint;
	}

	public void setNetworkAccessPoint(String networkAccessPoint) {
		this.networkAccessPoint = networkAccessPoint;
	}

	public int getPostTimeoutSecs() {
		return postTimeoutSecs;
	}

	public void setPostTimeoutSecs(int postTimeoutSecs) {
		this.postTimeoutSecs = postTimeoutSecs;
	}

	public boolean isSendServerHeaderEnabled() {
		return sendServerHeaderEnabled;
	}

	public void setSendServerHeaderEnabled(boolean sendServerHeaderEnabled) {
		this.sendServerHeaderEnabled = sendServerHeaderEnabled;
	}

	public boolean isUseHeaderEncoding() {
		return useHeaderEncoding;
	}

	public void setUseHeaderEncoding(boolean useHeaderEncoding) {
		this.useHeaderEncoding = useHeaderEncoding;
	}

	public boolean isUseHighestCompatibleHTTPVersion() {
		return useHighestCompatibleHTTPVersion;
	}

	public void setUseHighestCompatibleHTTPVersion(boolean useHighestCompatibleHTTPVersion) {
		this.useHighestCompatibleHTTPVersion = useHighestCompatibleHTTPVersion;
	}

	public String getVirtualHostNames() {
		return virtualHostNames;
	}

	public void setVirtualHostNames(String virtualHostNames) {
		this.virtualHostNames = virtualHostNames;
	}

	public boolean isWapEnabled() {
		return wapEnabled;
	}

	public void setWapEnabled(boolean wapEnabled) {
		this.wapEnabled = wapEnabled;
	}

	public String getFrontendHost() {
		return frontendHost;
	}

	public void setFrontendHost(String frontendHost) {
		this.frontendHost = frontendHost;
	}

	public int getFrontendHTTPPort() {
		return frontendHTTPPort;
	}

	public void setFrontendHTTPPort(int frontendHTTPPort) {
		this.frontendHTTPPort = frontendHTTPPort;
	}

	public int getFrontendHTTPSPort() {
		return frontendHTTPSPort;
	}

	public void setFrontendHTTPSPort(int frontendHTTPSPort) {
		this.frontendHTTPSPort = frontendHTTPSPort;
	}
}
