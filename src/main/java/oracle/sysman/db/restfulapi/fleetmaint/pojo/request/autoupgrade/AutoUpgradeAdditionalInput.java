/*
 * Extends OperationInput with settings specific to an autoupgrade operation: three on/off flags
 * that default to false, a tool path, and a free-form option map. All are plain get/set properties
 * with no validation and no checks across fields.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.autoupgrade;

import java.util.Map;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.OperationInput;

/**
 * Java bean to hold the additional input of autoupgrade operation
 *
 */
public class AutoUpgradeAdditionalInput extends OperationInput {
	/**
	 * The Boolean is boxed and starts at false, so leaving it unset means false. Setting null
	 * through the setter makes it null, and unboxing that in an if test would throw
	 * NullPointerException.
	 */
	private Boolean isAutoUpgradeToolFromOracleHome = false;
	/**
	 * The path is null until set; no default tool location is supplied here.
	 */
	private String autoUpgradeToolPath = null;
	private Boolean isEnableArchiveLog = false;
	private Boolean isConvertToAutoLoginWallet = false;
	/**
	 * The map is not initialized, so it is null rather than empty when no options are given. Its
	 * values are untyped Objects whose meaning is left to the consumer.
	 */
	private Map<String, Object> autoUpgradeAdditionalOptions;

	public Boolean getIsAutoUpgradeToolFromOracleHome() {
		return isAutoUpgradeToolFromOracleHome;
	}

	public void setIsAutoUpgradeToolFromOracleHome(Boolean isAutoUpgradeToolFromOracleHome) {
		this.isAutoUpgradeToolFromOracleHome = isAutoUpgradeToolFromOracleHome;
	}

	public String getAutoUpgradeToolPath() {
		return autoUpgradeToolPath;
	}

	public void setAutoUpgradeToolPath(String autoUpgradeToolPath) {
		this.autoUpgradeToolPath = autoUpgradeToolPath;
	}

	public Boolean getIsEnableArchiveLog() {
		return isEnableArchiveLog;
	}

	public void setIsEnableArchiveLog(Boolean isEnableArchiveLog) {
		this.isEnableArchiveLog = isEnableArchiveLog;
	}

	public Boolean getIsConvertToAutoLoginWallet() {
		return isConvertToAutoLoginWallet;
	}

	public void setIsConvertToAutoLoginWallet(Boolean isConvertToAutoLoginWallet) {
		this.isConvertToAutoLoginWallet = isConvertToAutoLoginWallet;
	}

	/**
	 * Returns the stored map itself, so changes made through the result alter this bean.
	 */
	public Map<String, Object> getAutoUpgradeAdditionalOptions() {
		return autoUpgradeAdditionalOptions;
	}

	public void setAutoUpgradeAdditionalOptions(Map<String, Object> autoUpgradeAdditionalOptions) {
		this.autoUpgradeAdditionalOptions = autoUpgradeAdditionalOptions;
	}
}
