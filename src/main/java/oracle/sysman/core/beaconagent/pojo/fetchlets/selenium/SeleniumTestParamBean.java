/*
 * Serializable carrier of test parameter settings: the base URL field name, separate maps of
 * sensitive and non-sensitive parameters, an IDE-compliance flag, a parameter usage option and the
 * name of a JVM parameter for a parameter file. Values are stored as given, without checks.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import java.io.Serializable;
import java.util.Map;

public class SeleniumTestParamBean implements Serializable{
	
	private String baseURLFieldName;
	/**
	 * Both maps stay null until set, since no default map is created.
	 */
	private Map<String, String> sensitiveTestParams;
	private Map<String, String> nonSensitiveTestParams;
	
	private boolean IDECompliant;
	/**
	 * A free-form string that this bean neither parses nor validates.
	 */
	private String paramUsageOption ;
	private String paramFilePathJVMParamName;
	
	public void setBaseURLFieldName(String baseURLFieldName) {
		this.baseURLFieldName = baseURLFieldName;
	}
	
	public String getBaseURLFieldName() {
		return baseURLFieldName;
	}
	public void setSensitiveTestParams(Map<String, String> sensitiveTestParams) {
		// The given map reference is stored itself, so later changes to the caller's map show
		// through the getter.
		this.sensitiveTestParams = sensitiveTestParams;
	}
	
	public Map<String, String> getSensitiveTestParams() {
		return sensitiveTestParams;
	}
	
	public void setNonSensitiveTestParams(Map<String, String> nonSensitiveTestParams) {
		this.nonSensitiveTestParams = nonSensitiveTestParams;
	}
	
	public Map<String, String> getNonSensitiveTestParams() {
		return nonSensitiveTestParams;
	}
	
	public void setIDECompliant(boolean iDECompliant) {
		IDECompliant = iDECompliant;
	}
	
	public boolean isIDECompliant() {
		return IDECompliant;
	}
	public void setParamUsageOption(String paramUsageOption) {
		this.paramUsageOption = paramUsageOption;
	}
	
	public String getParamUsageOption() {
		return paramUsageOption;
	}
	
	public void setParamFilePathJVMParamName(String paramFilePathJVMParamName) {
		this.paramFilePathJVMParamName = paramFilePathJVMParamName;
	}
	public String getParamFilePathJVMParamName() {
		return paramFilePathJVMParamName;
	}
}
