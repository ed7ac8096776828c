/*
 * Holds the inputs for fetching a wallet: a Base64-encoded wallet password, which is decoded as
 * soon as it is set, plus a directory and a file name that fall back to defaults when empty.
 * Setters that reject a blank value add the parameter's name to missedParameters instead of
 * throwing, so callers construct first and then check isMissingParameters and
 * getMissedParametersErrormessage.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.io.File;
import java.util.Base64;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;
import oracle.sysman.emSDK.conf.ConfigManager;

import org.apache.commons.lang.StringUtils;

public class WalletCandidate {
	protected String encodedWalletPassword;
	protected String decodedWalletPassword;
	protected String preferredWalletPath;
	protected String preferredWalletName;
	protected Set<String> missedParameters = new HashSet<>();
	protected String missedParamsMsgPrefix = " One or more of following parameters are invalid: ";
	protected boolean missingParameters;
	protected static final Base64.Decoder decoder = Base64.getDecoder();
	protected Random random = new Random();

	public WalletCandidate() {

	}

	public WalletCandidate(String walletCredentials) {
		setEncodedWalletPassword(walletCredentials);
		setPreferredWalletName("");
		setPreferredWalletPath("");
	}

	public WalletCandidate(String walletCredentials, String preferredWalletPath, String preferredWalletName) {
		setEncodedWalletPassword(walletCredentials);
		setPreferredWalletPath(preferredWalletPath);
		setPreferredWalletName(preferredWalletName);
	}

	/**
	 * With nothing missed, only the prefix is returned; names come in HashSet order, which is not
	 * fixed.
	 */
	public String getMissedParametersErrormessage() {
		return missedParamsMsgPrefix + String.join(", ", missedParameters);
	}

	public String getEncodedWalletPassword() {
		return encodedWalletPassword;
	}

	public void setEncodedWalletPassword(String encodedWalletPassword) {
		if (StringUtils.isBlank(encodedWalletPassword)) {
			missedParameters.add(ADBDiscoveryConstants.ENCODED_WALLET_CRED);
		} else {
			this.encodedWalletPassword = encodedWalletPassword;
			// A non-blank value that is not valid Base64 makes decode throw
			// IllegalArgumentException after the encoded field is already stored; the bytes become
			// text in the platform default charset.
			setDecodedWalletPassword(new String(decoder.decode(this.encodedWalletPassword)));
		}
	}

	private void setDecodedWalletPassword(String decodedWalletPassword) {
		this.decodedWalletPassword = decodedWalletPassword;
	}

	public String getDecodedWalletPassword() {
		return this.decodedWalletPassword;
	}

	public void setPreferredWalletPath(String preferredWalletPath) {
		// Null or empty falls back to the instance's sysman directory plus tmp and a separator; a
		// supplied path is kept as is and needs its own trailing separator, since
		// getWalletFullPath joins path and name directly.
		this.preferredWalletPath = (StringUtils.isNotEmpty(preferredWalletPath)) ? preferredWalletPath
				: ConfigManager.getSysmanDirForInstance() + "tmp" + File.separator;
	}

	public String getPreferredWalletPath() {
		return preferredWalletPath;
	}

	public void setPreferredWalletName(String walletName) {
		// The default is stamped at call time, e.g. millis 12345 gives wallet_ADB_12345.zip.
		this.preferredWalletName = (StringUtils.isNotEmpty(walletName)) ? walletName
				: "wallet_ADB_" + System.currentTimeMillis() + ".zip";
	}

	public String getPreferredWalletName() {
		return preferredWalletName;
	}

	public boolean isMissingParameters() {
		missingParameters = missedParameters.size() > 0;
		return missingParameters;
	}

	public String getWalletFullPath() {
		return getPreferredWalletPath() + getPreferredWalletName();
	}

}
