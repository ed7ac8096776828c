/*
 * Describes one compliance standard built from exachk checks: descriptive strings set one at a
 * time, plus an ordered list of rule names that grows through addRuleName or is replaced whole
 * through setRuleNames.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.util.ArrayList;
import java.util.List;

/**
 * A compliance standard made from the exachk checks of one target type, with the names of its rules.
 */
public class ExachkStandard {

	private String name;
	private String displayName;
	private String displayNlsid;
	private String description;
	private String targetType;
	private String releaseVersion;
	private String modelVersion;
	private String emStandardVersion;
	private String standardFileName;
	/**
	 * Starts as an empty list, so addRuleName works without a prior setRuleNames; getRuleNames
	 * hands out this same list, so changes made through it show here.
	 */
	private List<String> ruleNames = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayNlsid() {
		return displayNlsid;
	}

	public void setDisplayNlsid(String displayNlsid) {
		this.displayNlsid = displayNlsid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getReleaseVersion() {
		return releaseVersion;
	}

	public void setReleaseVersion(String releaseVersion) {
		this.releaseVersion = releaseVersion;
	}

	public String getModelVersion() {
		return modelVersion;
	}

	public void setModelVersion(String modelVersion) {
		this.modelVersion = modelVersion;
	}

	public String getEmStandardVersion() {
		return emStandardVersion;
	}

	public void setEmStandardVersion(String emStandardVersion) {
		this.emStandardVersion = emStandardVersion;
	}

	public void setStandardFileName(String standardFileName) {
		this.standardFileName = standardFileName;
	}

	public List<String> getRuleNames() {
		return ruleNames;
	}

	/**
	 * Replaces the held list with the one given; after a null list, later addRuleName calls throw
	 * NullPointerException.
	 */
	public void setRuleNames(List<String> ruleNames) {
		this.ruleNames = ruleNames;
	}

	/**
	 * Appends at the end of whichever list is held; duplicate names are kept, and the name itself
	 * is not checked.
	 */
	public void addRuleName(String ruleName) {
		ruleNames.add(ruleName);
	}
}
