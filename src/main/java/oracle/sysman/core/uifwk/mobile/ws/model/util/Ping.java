/*
 * Builds the answer to a mobile client's version check: the client version, the minimum supported
 * client version, whether the client is supported, and a map of server release details. The detail
 * map is filled only by the three-argument constructor, from AboutApplicationUtil.
 */
package oracle.sysman.core.uifwk.mobile.ws.model.util;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.core.common.util.AboutApplicationUtil;

public class Ping {
	
	private Double clientVersion;

	private Double minClientVersion;
	
	/**
	 * Starts as false, so a Ping built with the no-argument constructor reports the client as
	 * unsupported.
	 */
	private Boolean supported = false;

	private Map<String,Object> server;
	
	public Ping() {
	}


	public Ping(Double minClientVersion, Double clientVersion, Boolean supported) {
		super();
		
		this.minClientVersion = minClientVersion;
		this.clientVersion = clientVersion;
		this.supported = supported;
		
		// Uses a LinkedHashMap so the release fields keep this insertion order when serialized.
		server = new LinkedHashMap<String,Object>() {{
			put("productVersion", AboutApplicationUtil.getProductVer());
			put("productReleaseVersion", AboutApplicationUtil.getProductReleaseVersion());
			put("coreReleaseVersion", AboutApplicationUtil.getCoreReleaseVersion());
			put("releaseVersion", AboutApplicationUtil.getReleaseNumber());
			put("applicationType", AboutApplicationUtil.getApplicationType());
		}};
	}
	
	public void setMinClientVersion(Double minClientVersion) {
		this.minClientVersion = minClientVersion;
	}

	public Double getMinClientVersion() {
		return minClientVersion;
	}

	public void setClientVersion(Double clientVersion) {
		this.clientVersion = clientVersion;
	}

	public Double getClientVersion() {
		return clientVersion;
	}

	public void setSupported(Boolean supported) {
		this.supported = supported;
	}

	public Boolean getSupported() {
		return supported;
	}
	
	/**
	 * Has no matching setter, so the map stays null for a Ping built with the no-argument
	 * constructor.
	 */
	public Map<String, Object> getServer() {
		return server;
	}
}
