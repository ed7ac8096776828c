package oracle.sysman.db.restfulapi.discovery.beans;

import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;

import org.apache.commons.lang.StringUtils;

public class WalletDetailedCandidate extends WalletCandidate {
	protected String adbOcid = "";
	protected String ociRegionName = "";

	public WalletDetailedCandidate() {

	}

	public WalletDetailedCandidate(String walletCredentials, String adbOcid) {
		setAdbOcid(adbOcid);
		setEncodedWalletPassword(walletCredentials);
		setPreferredWalletName("");
		setPreferredWalletPath("");
	}

	public WalletDetailedCandidate(String walletCredentials, String preferredWalletPath, String preferredWalletName,
			String adbOcid, String ociRegionName) {
		setAdbOcid(adbOcid);
		setEncodedWalletPassword(walletCredentials);
		setOciRegionName(ociRegionName);
		setPreferredWalletPath(preferredWalletPath);
		setPreferredWalletName(preferredWalletName);
	}

	/**
	 * Uses the given wallet name if it is not empty; otherwise builds one from the last
	 * five characters of the ADB OCID (or a random number when no OCID is set) and the
	 * current time in milliseconds.
	 */
	@Override
	public void setPreferredWalletName(String walletName) {
		this.preferredWalletName = (StringUtils.isNotEmpty(walletName)) ? walletName
				: "wallet_ADB_" + ((getAdbOcid().isEmpty()) ? String.valueOf(random.nextInt(1000)) : getAdbOcid().substring(this.adbOcid.length() - 5))
						+ "_" + System.currentTimeMillis() + ".zip";
	}

	public void setAdbOcid(String adbOcid) {
		if (StringUtils.isBlank(adbOcid)) {
			missedParameters.add(ADBDiscoveryConstants.ADB_OCID);
		} else {
			this.adbOcid = adbOcid;
		}
	}

	public String getAdbOcid() {
		return this.adbOcid;
	}

	public void setOciRegionName(String ociRegionName) {
		if (StringUtils.isBlank(ociRegionName)) {
			missedParameters.add(ADBDiscoveryConstants.OCI_REGION_NAME);
		} else {
			this.ociRegionName = ociRegionName;
		}
	}

	public String getOciRegionName() {
		return this.ociRegionName;
	}

}
