/*
 * Fills a fixed XML template for a compliance standard with values from an ExachkStandard: name,
 * NLS id, display name, target type, versions, description and rule names.
 * getStandardProfileContentXML picks a keyword block by target type and substitutes each
 * placeholder with String.replace. It then inserts the rule entries built by
 * getStandardRuleReferences as the Body.
 */
package oracle.sysman.core.compliance.services.exachkparser;

/**
 * This class has functionality to generate standard file content.
 */
public class ExachkStandardTemplateUtil {

	/**
	 * Not used by getStandardRuleReferences, which builds its output in a local buffer.
	 */
	private static String standardRuleReferences = "";

	private static String standardFileName = "";


	/**
	 * Template for one rule entry: __RULE_NAME__ and __TARGET_TYPE__ are filled per rule, and
	 * Importance is fixed at Normal.
	 */
	private static final String ruleReferenceConst = 
			"      <RuleReference>\n" + 
					"        <Name>__RULE_NAME__</Name>\n" + 
					"        <TargetType>__TARGET_TYPE__</TargetType>\n" + 
					"        <Importance>Normal</Importance>\n" + 
					"      </RuleReference>\n";

	/**
	 * EXADATAVERSION does not appear here; it arrives inside the keyword block, so it can be
	 * replaced only after STD_KEYWORD_LIST.
	 */
	private static final String standardProfileTemplate = "<Standard xmlns=\"http://www.oracle.com/DataCenter/ConfigStd\" name=\"STD_NAME\" oms_version=\"13.5.0.0.0\">\n" + 
			"    <DisplayName nlsid=\"STD_NLSID\">STD_DISPLAYNAME</DisplayName>\n" + 
			"    <TargetType>TARGET_TYPE</TargetType>\n" + 
			"    <Author>SYSMAN</Author>\n" + 
			"    <Version>STD_VERSION</Version>\n" + 
			"    <LifeCycleStatus>Production</LifeCycleStatus>\n" + 
			"    <IsSystem>true</IsSystem>\n" + 
			"    <Description>STD_DESCRIPTION</Description>\n" + 
			"<KeywordList>\n" + 
			"STD_KEYWORD_LIST" 
			+ "</KeywordList>\n" +
			"    <Body>\n" + 
			"       STANDARD_RULE_REFERENCE\n" + 
			"    </Body>\n" + 
			"</Standard>\n";

	/**
	 * Keyword block for every target type other than the two checked in
	 * getStandardProfileContentXML.
	 */
	private static final String keywordsForAll = "            <Keyword>COMPLIANCEEXACHK</Keyword>\n" +
			"            <Keyword>Version=EXADATAVERSION</Keyword>\n" +
			"            <Keyword>AHF</Keyword>\n";

	private static final String keywordsForDBMachine = "            <Keyword>COMPLIANCEEXACHK</Keyword>\n" +
			"            <Keyword>Version=EXADATAVERSION</Keyword>\n" +
			"            <Keyword>AHF</Keyword>\n" +
			"            <Keyword>ccs_EXAchkMetadata</Keyword>\n" +
			"            <Keyword>ccs_EXAchkMetadataResult</Keyword>\n";

	/**
	 * Builds the rule reference entries of the standard from the exachkStandard object.
	 */

	private static String getStandardRuleReferences(ExachkStandard exachkStandard) {

		// The buffer is local to each call, so concurrent callers do not share output.
		String standardRuleReferences = "";
		// Entries follow the order of getRuleNames(). An empty list yields an empty string, which
		// leaves only whitespace in the Body.
		for(String ruleName  : exachkStandard.getRuleNames()) {

			String ruleReference = ruleReferenceConst.replace("__RULE_NAME__", ruleName).replace("__TARGET_TYPE__", exachkStandard.getTargetType());
			standardRuleReferences += ruleReference;

		}

		return standardRuleReferences;
	}

	public static String getStandardProfileContentXML(ExachkStandard exachkStandard) {

		// Example: oracle_dbmachine gets five keywords, while any other type gets three. A null
		// target type throws NullPointerException here.
		String keywordList = (exachkStandard.getTargetType().equals("oracle_dbmachine") ||
				exachkStandard.getTargetType().equals("oracle_exadata_infrastructure")) ?  keywordsForDBMachine : keywordsForAll;

		// Each replace is plain text, applied in this order. For release 19.3 and model X8, the
		// keyword becomes Version=19.3_X8. The rule entries go in last, so rule names are never
		// matched against the other placeholders.
		String stdxml = standardProfileTemplate
				.replace("STD_NAME", exachkStandard.getName())
				.replace("STD_NLSID", exachkStandard.getDisplayNlsid())
				.replace("STD_DISPLAYNAME", exachkStandard.getDisplayName())
				.replace("TARGET_TYPE", exachkStandard.getTargetType())
				.replace("STD_VERSION", exachkStandard.getEmStandardVersion())
				.replace("STD_DESCRIPTION", exachkStandard.getDescription())
				.replace("STD_KEYWORD_LIST", keywordList)
				.replace("EXADATAVERSION", exachkStandard.getReleaseVersion()+"_"+exachkStandard.getModelVersion())
				.replace("STANDARD_RULE_REFERENCE", getStandardRuleReferences(exachkStandard));

		return stdxml;

	}

}
