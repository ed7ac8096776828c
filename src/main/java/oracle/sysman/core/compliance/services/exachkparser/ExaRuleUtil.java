/*
 * Fills a fixed XML template for one configuration compliance rule with text from one
 * ExachkDefinition, using chained literal string replacements. The template's embedded repository
 * SQL reads the newest collected row for the rule's ID, and its threshold criteria mark a
 * violation when RULE_STATUS equals FAIL.
 */
package oracle.sysman.core.compliance.services.exachkparser;

/**
 * Builds the XML for one compliance rule by filling placeholders in a fixed template. The result
 * is built in a local variable, so concurrent callers each receive their own value.
 */
public class ExaRuleUtil 
{
	private static String ruleContentXml = "";
	/**
	 * Placeholders are double-underscore tokens, and __KEWORDLIST__ must keep that exact spelling
	 * to match the replace call. The SQL matches rows by ECM.AK1 against the substituted rule ID,
	 * requires AV1 = 'OSCAP' and AV2 = 'RULE_STATUS', keeps only insert or 'U' opcodes, and FETCH
	 * FIRST 1 ROWS ONLY after ORDER BY COLLECTION_TIMESTAMP DESC keeps just the latest collection
	 * per target.
	 */
	private static final String ruleTemplate = 
"<Rule xmlns=\"http://www.oracle.com/DataCenter/ConfigStd\" name=\"__RULE_NAME__\" oms_version=\"13.4.0.0.0\">\n" +
"    <DisplayName>__DISPLAY_NAME__</DisplayName>\n" +
"    <TargetType>__TARGET_TYPE__</TargetType>\n" +
"    <IsSystem>false</IsSystem>\n" +
"    <Description>__DESCRIPTION__</Description>\n" +
"    <Impact>__IMPACT__</Impact>\n" +
"    <Recommendation>__RECOMMENDATION__</Recommendation>\n" +
"    <ViolationContextList>\n" +
"        <Column name=\"RULE_ID\" type=\"String\">\n" +
"            <DisplayLabel>RULE_ID</DisplayLabel>\n" +
"            <IsHidden>false</IsHidden>\n" +
"            <IsKey>true</IsKey>\n" +
"        </Column>\n" +
"        <Column name=\"WEIGHT\" type=\"String\">\n" +
"            <DisplayLabel>WEIGHT</DisplayLabel>\n" +
"            <IsHidden>false</IsHidden>\n" +
"            <IsKey>false</IsKey>\n" +
"        </Column>\n" +
"        <Column name=\"RULE_STATUS\" type=\"String\">\n" +
"            <DisplayLabel>RULE_STATUS</DisplayLabel>\n" +
"            <IsHidden>false</IsHidden>\n" +
"            <IsKey>false</IsKey>\n" +
"        </Column>\n" +
"        <Column name=\"RULE_SEVERITY\" type=\"String\">\n" +
"            <DisplayLabel>RULE_SEVERITY</DisplayLabel>\n" +
"            <IsHidden>false</IsHidden>\n" +
"            <IsKey>false</IsKey>\n" +
"        </Column>\n" +
"        <Column name=\"VIOL_COMMENT\" type=\"String\">\n" +
"            <DisplayLabel>VIOL_COMMENT</DisplayLabel>\n" +
"            <IsHidden>false</IsHidden>\n" +
"            <IsKey>false</IsKey>\n" +
"        </Column>\n" +
"    </ViolationContextList>\n" +
"    <CheckSource>\n" +
"        <RepositoryCheckDefinition>\n" +
"            <SqlSource>SELECT\n" +
"            TGT.TARGET_GUID    AS TARGET_GUID,\n" +
"    ECM.AK1            AS RULE_ID,\n" +
"    ECM.AK2            AS RULE_STATUS,\n" +
"    ECM.AK3            AS RULE_SEVERITY,\n" +
"    ECM.AK4            AS WEIGHT,\n" +
"    ECM.AV3            AS VIOL_COMMENT\n" +
"FROM\n" +
"    EM_ECM_COLLECTIONS  ECM,\n" +
"    MGMT$TARGET           TGT\n" +
"WHERE\n" +
"        ECM.TARGET_GUID = TGT.TARGET_GUID\n" +
"    AND ( ECM.ROW_OPCODE IS NULL\n" +
"          OR ECM.ROW_OPCODE = 'U' )\n" +
"    AND ECM.AK1 = '__RULE_ID__'\n" +
"    AND ECM.AV1 = 'OSCAP'\n" +
"    AND ECM.AV2 = 'RULE_STATUS'\n" +
"ORDER BY\n" +
"    COLLECTION_TIMESTAMP DESC\n" +
"    FETCH FIRST 1 ROWS ONLY\n" +
"            </SqlSource>\n" +
"            <KeyColumnList>RULE_ID;TARGET_NAME;TARGET_TYPE</KeyColumnList>\n" +
"            <ParameterList>\n" +
"                <RuleParameter>\n" +
"                    <ParamName>RULE_STATUS</ParamName>\n" +
"                    <ParamType>String</ParamType>\n" +
"                </RuleParameter>\n" +
"            </ParameterList>\n" +
"            <ParameterDefaultSettings>\n" +
"                <ParamValue>\n" +
"                    <ParamName>RULE_STATUS</ParamName>\n" +
"                    <CritThreshold>FAIL</CritThreshold>\n" +
"                </ParamValue>\n" +
"            </ParameterDefaultSettings>\n" +
"            <TestCondition>\n" +
"                <ThresholdCriteria>\n" +
"                    <ColumnName>RULE_STATUS</ColumnName>\n" +
"                    <TestOperator>EQ</TestOperator>\n" +
"                    <ThresholdValue>FAIL</ThresholdValue>\n" +
"                    <ThresholdType>String</ThresholdType>\n" +
"                </ThresholdCriteria>\n" +
"            </TestCondition>\n" +
"        </RepositoryCheckDefinition>\n" +
"    </CheckSource>\n" +
"    <Severity>Critical</Severity>\n" +
"    <LifeCycleStatus>Production</LifeCycleStatus>\n" +
"    <KeywordList><Keyword>COMPLIANCEEXACHK</Keyword><Keyword>__KEWORDLIST__</Keyword></KeywordList>\n" +
"    <UrlLink>www.oracle.com</UrlLink>\n" +
"    <ViolationMessage>__VIOLATIONMSG__</ViolationMessage>\n" +
"    <ClearViolationMessage>__CLEARMSG__</ClearViolationMessage>\n" +
"    <Author>SYSMAN</Author>\n" +
"</Rule>\n";

	/**
	 * Each String.replace swaps every literal occurrence of its token, and values are inserted
	 * verbatim. The rule name fills both the name attribute and the SQL literal, and the check
	 * name fills both DisplayName and Description. A null value from any getter, or a null error
	 * info, makes the call throw NullPointerException. The replacements run in sequence, so text
	 * inserted by an earlier step is scanned again by later steps. For example, risk "Data loss"
	 * and benefit "Stability" give the Impact "Risk: - Data loss Benefit: - Stability".
	 */
	public static String getRuleContentXml(ExachkDefinition exachkDefinition) 
	{
		String ruleContentXml = "";
		ruleContentXml = ruleTemplate.replace("__RULE_NAME__", exachkDefinition.getRuleName())
									 .replace("__DISPLAY_NAME__", exachkDefinition.getCheckName())
									 .replace("__TARGET_TYPE__", exachkDefinition.getEmTargetType())
									 .replace("__DESCRIPTION__", exachkDefinition.getCheckName())
									 .replace("__IMPACT__", "Risk: - " + exachkDefinition.getErrorInfo().getRisk() + " Benefit: - " + exachkDefinition.getErrorInfo().getBenefit())
									 .replace("__RECOMMENDATION__", exachkDefinition.getErrorInfo().getRecommendation())
									 .replace("__RULE_ID__", exachkDefinition.getRuleName())
									 .replace("__KEWORDLIST__", exachkDefinition.getKewordList())
									 .replace("__VIOLATIONMSG__", exachkDefinition.getErrorInfo().getFailMessage())
									 .replace("__CLEARMSG__", exachkDefinition.getPassMessage());
		return ruleContentXml;
	}

}
