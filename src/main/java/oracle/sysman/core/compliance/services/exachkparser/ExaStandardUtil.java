/*
 * Produces the XML for one compliance standard. It turns each rule name into a RuleReference
 * fragment, joins the fragments, and places them in the standard template together with the name,
 * display name, target type, description and a computed version.
 */
package oracle.sysman.core.compliance.services.exachkparser;

/**
 * Builds the XML for a compliance standard that references one rule per rule name. It holds its
 * working text in local variables, so concurrent calls do not interfere with each other.
 */
public class ExaStandardUtil 
{
	private static String standardRuleReferences = "";
	private static String standardFileName = "";
	/**
	 * Filled once for each rule name, with the standard's target type inserted into every
	 * fragment.
	 */
	private static final String ruleReferenceConst = 
			"      <RuleReference>\n" +
			"        <Name>__RULE_NAME__</Name>\n" +
			"        <TargetType>__TARGET_TYPE__</TargetType>\n" +
			"        <Importance>Normal</Importance>\n" +
			"      </RuleReference>\n";
	
	/**
	 * These placeholders have no underscores around them, such as STD_NAME and TARGET_TYPE, and
	 * are swapped in full wherever they occur.
	 */
	private static final String standardProfileTemplate = 
			"<Standard xmlns=\"http://www.oracle.com/DataCenter/ConfigStd\" name=\"STD_NAME\" oms_version=\"13.4.0.0.0\">\n" +
			"    <DisplayName>STD_DISPLAYNAME</DisplayName>\n" +
			"    <TargetType>TARGET_TYPE</TargetType>\n" +
			"    <Author>SYSMAN</Author>\n" +
			"    <Version>STD_VERSION</Version>\n" +
			"    <LifeCycleStatus>Production</LifeCycleStatus>\n" +
			"    <IsSystem>false</IsSystem>\n" +
			"    <Description>STD_DESCRIPTION</Description>\n" +
			"<KeywordList>\n" +
			"            <Keyword>COMPLIANCEEXACHK</Keyword>\n" +
			"</KeywordList>\n" +	
			"    <Body>\n" +
			"       STANDARD_RULE_REFERENCE\n" +
			"    </Body>\n" +
			"</Standard>\n";
	/**
	 * The fragments are concatenated in the order getRuleNames returns them. An empty list yields
	 * "", which leaves Body holding only whitespace.
	 */
	private static String getStandardRuleReferences(ExachkStandard exachkStandard)
	{
		String standardRuleReferences = "";
		
		for(String ruleName:exachkStandard.getRuleNames())
		{
			String ruleReference = ruleReferenceConst.replace("__RULE_NAME__", ruleName).replace("__TARGET_TYPE__", exachkStandard.getTargetType());
			standardRuleReferences += ruleReference;
		}
		
		return standardRuleReferences;
		
	}
	
	public static String getStandardProfileContentXML(ExachkStandard exachkStandard)
	{
		// Both strings must parse as plain integers; a dotted value such as "21.1.0" throws
		// NumberFormatException. For example, model "25" and release "21" give Version 4.
		int stdVersion = Integer.parseInt(exachkStandard.getModelVersion()) - Integer.parseInt(exachkStandard.getReleaseVersion());
		
		// The joined rule references are inserted last, so rule names are never scanned by the
		// earlier STD_ and TARGET_TYPE replacements.
		String stdxml = standardProfileTemplate.replace("STD_NAME", exachkStandard.getName())
											 .replace("STD_DISPLAYNAME", exachkStandard.getDisplayName())
											 .replace("TARGET_TYPE", exachkStandard.getTargetType())
											 .replace("STD_VERSION", String.valueOf(stdVersion))
											 .replace("STD_DESCRIPTION", exachkStandard.getDescription())
											 .replace("STANDARD_RULE_REFERENCE", getStandardRuleReferences(exachkStandard));
		
		return stdxml;
	}

}
