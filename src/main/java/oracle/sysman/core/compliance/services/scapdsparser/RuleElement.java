/*
 * The parser fills the rule one setter at a time, and each getter returns the stored value
 * unchanged; every field stays null until set, the rule type included.
 */
package oracle.sysman.core.compliance.services.scapdsparser;

/**
 * A rule of an XCCDF benchmark, as the parser reads it: its id (selectIdref), names, texts, type and check.
 */
public class RuleElement
{
	/** The kind of check of a rule. */
	public enum RULETYPE
	{
		/**
		 * DB is the only kind of check that this enum defines.
		 */
		DB
	}

	private String selectIdref;
	private String ruleName;
	/**
	 * Kept apart from ruleName; nothing here derives the file name from the rule name.
	 */
	private String ruleFileName;
	private String displayName;
	private String description;
	private String impact;
	private String recommendation;
	private RULETYPE ruleType;
	/**
	 * Stored as given; this class does not resolve or check the reference.
	 */
	private String checkContentRef;

	public void setSelectIdref(String selectIdref)
	{
		this.selectIdref = selectIdref;
	}

	public String getSelectIdref()
	{
		return selectIdref;
	}

	public void setRuleName(String ruleName)
	{
		this.ruleName = ruleName;
	}

	public String getRuleName()
	{
		return ruleName;
	}

	public void setRuleFileName(String ruleFileName)
	{
		this.ruleFileName = ruleFileName;
	}

	public String getRuleFileName()
	{
		return ruleFileName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}

	public void setImpact(String impact)
	{
		this.impact = impact;
	}

	public String getImpact()
	{
		return impact;
	}

	public void setRecommendation(String recommendation)
	{
		this.recommendation = recommendation;
	}

	public String getRecommendation()
	{
		return recommendation;
	}

	public void setRuleType(RULETYPE ruleType)
	{
		this.ruleType = ruleType;
	}

	public void setCheckContentRef(String checkContentRef)
	{
		this.checkContentRef = checkContentRef;
	}
}
