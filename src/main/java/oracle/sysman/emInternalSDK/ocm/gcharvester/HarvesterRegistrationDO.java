/*
 * Holds one registration row (home, host, CSI, id) together with the targets grouped under it by
 * HarvesterRegistrationManager.
 */
package oracle.sysman.emInternalSDK.ocm.gcharvester;

import java.util.List;

public class HarvesterRegistrationDO {
	
	private String oracleHome;
	private String host;
	private String csi;
	private Long   regrId;
	private List<HarvesterTargetDO> targets;

	/**
	 * Package-private, so only same-package code such as getRegistrations builds these; the
	 * targets list is kept by reference and filled after construction.
	 */
	HarvesterRegistrationDO(String oracleHome, 
			String host,
			String csi, 
			long regrId, 
			List<HarvesterTargetDO> targets){
		this.oracleHome = oracleHome;
		this.host       = host;
		this.csi        = csi;
		this.targets    = targets;
		this.regrId     = new Long(regrId);
	}
	
	/**
	 * Package-private; updateCSI reads it to collect the ids it registers.
	 */
	Long getRegistration() {
		return regrId;
	}

	public String getOracleHome() {
				return oracleHome;
	}
	public String getHost() {
		return host;
	}
	public String getCSI() {
		return csi;
	}
	public List<HarvesterTargetDO> getTargets() {
		return targets;
	}
	
}
