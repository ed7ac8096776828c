/*
 * Builds compliance rule XML from parsed exachk check definitions by filling placeholder tokens in
 * fixed string templates. getRuleContentXml maps the check's alert type to a severity and a
 * threshold element, builds SQL join conditions from the key data columns, shortens long text
 * fields, and substitutes all of these into the rule template, whose embedded SQL query is itself
 * a template. getRulesGroupContentXml places the rule XML for a list of definitions between a
 * numbered ComplianceContent header and footer. The templates and maps are static and are only
 * read here, so calls share no changing state.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExachkRuleTemplateUtil
{

    private static String ruleContentXml = "";
    private static String dataColumnQuery = "";

    String oldRuleQueryWithView =
                    "SELECT res.* FROM MGMT_VIEW.CM$COMPLIANCE_EXACHK_MAPPED_RESULTS res, MGMT$TARGET tgt\n" +
                                    "WHERE RULE_ID='__RULE_ID__' and tgt.target_guid = res.target_guid\n";

    /**
     * SQL that selects a check's collected results for one target, bound through :target_guid and
     * ordered newest collection first. __RULE_ID__ becomes the quoted check ID.
     * __DATA_COLUMN_QUERY__ sits at the start of a line, before the indented AND, so it is
     * replaced by zero or more complete condition lines, each ending in a newline.
     */
    private static String ruleSQLQuerySource =
                    "SELECT\n    EMP.TARGET_GUID    AS TARGET_GUID,\n    ECM.TARGET_GUID    AS CM_TARGET_GUID,\n    ECM.AK1           " +
                                    " AS RULE_ID,\n    ECM.AK2            AS NODENAME,\n    ECM.AK3            AS INSTANCENAME,\n    ECM.AK4            AS DBNAME,\n    ECM.AK5            AS HOMEPATH,\n    ECM.AV1            AS RULE_TYPE,\n    ECM.AV2            AS RESULT_TYPE,\n    ECM.AV3            AS RULE_STATUS,\n    ECM.AV4            AS RESULT_SEVERITY,\n    ECM.AV9            AS EXA_TARGET_TYPE,\n    ECM.AV10           AS EXA_CHECK_TYPE,\n    ECM.AV11           AS EXACHK_MESSAGE,\n    ECM.AV12           AS EXACHK_MSG_DETAIL\nFROM\n    EM_ECM_COLLECTIONS  ECM,\n    EXA_TARGET_PROPERTY_MAPPER EMP\nWHERE\n        ECM.AK1 = '__RULE_ID__'\n__DATA_COLUMN_QUERY__        AND EMP.TARGET_GUID = :target_guid\n        AND ECM.AV1 = 'EXACHK' \n        ORDER BY\n    ECM.COLLECTION_TIMESTAMP DESC\n";

    /**
     * Rule document skeleton whose double-underscore tokens are filled by getRuleContentXml. The
     * SQL text is embedded raw inside SqlSource, so any markup-significant character in it must
     * already be escaped as an entity. The threshold criteria flag rows whose RULE_STATUS equals
     * FAIL, and the ViolationMessage refers to the EXACHK_MESSAGE and EXACHK_MSG_DETAIL columns
     * the query returns.
     */
    private static String ruleTemplate =
                    "<Rule xmlns=\"http://www.oracle.com/DataCenter/ConfigStd\" name=\"__RULE_NAME__\" oms_version=\"13.5.0.0.0\">\n" +
                                    "    <DisplayName>__DISPLAY_NAME__</DisplayName>\n" + "    <TargetType>__TARGET_TYPE__</TargetType>\n" +
                                    "    <IsSystem>false</IsSystem>\n" + "    <Description>__DESCRIPTION__</Description>\n" +
                                    "    <Impact>__IMPACT__</Impact>\n" + "    <Recommendation>__RECOMMENDATION__</Recommendation>\n" +
                                    "    <ViolationContextList>\n" + "        <Column name=\"RULE_ID\" type=\"String\">\n" +
                                    "            <DisplayLabel>RULE_ID</DisplayLabel>\n" +
                                    "            <IsHidden>false</IsHidden>\n" + "            <IsKey>true</IsKey>\n" +
                                    "        </Column>\n" + "        <Column name=\"NODENAME\" type=\"String\">\n" +
                                    "            <DisplayLabel>NODENAME</DisplayLabel>\n" + "            <IsHidden>false</IsHidden>\n" +
                                    "            <IsKey>false</IsKey>\n" + "        </Column>\n" +
                                    "        <Column name=\"INSTANCENAME\" type=\"String\">\n" +
                                    "            <DisplayLabel>INSTANCENAME</DisplayLabel>\n" +
                                    "            <IsHidden>false</IsHidden>\n" + "            <IsKey>false</IsKey>\n" +
                                    "        </Column>\n" + "        <Column name=\"DBNAME\" type=\"String\">\n" +
                                    "            <DisplayLabel>DBNAME</DisplayLabel>\n" + "            <IsHidden>false</IsHidden>\n" +
                                    "            <IsKey>false</IsKey>\n" + "        </Column>\n" +
                                    "        <Column name=\"RULE_STATUS\" type=\"String\">\n" +
                                    "            <DisplayLabel>RULE_STATUS</DisplayLabel>\n" +
                                    "            <IsHidden>false</IsHidden>\n" + "            <IsKey>false</IsKey>\n" +
                                    "        </Column>\n" + "        <Column name=\"RESULT_SEVERITY\" type=\"String\">\n" +
                                    "            <DisplayLabel>RESULT_SEVERITY</DisplayLabel>\n" +
                                    "            <IsHidden>false</IsHidden>\n" + "            <IsKey>false</IsKey>\n" +
                                    "        </Column>\n" + "        <Column name=\"EXA_TARGETTYPE\" type=\"String\">\n" +
                                    "            <DisplayLabel>EXA_TARGETTYPE</DisplayLabel>\n" +
                                    "            <IsHidden>false</IsHidden>\n" + "            <IsKey>false</IsKey>\n" +
                                    "        </Column>\n" + "        <Column name=\"EXA_CHECKTYPE\" type=\"String\">\n" +
                                    "            <DisplayLabel>EXA_CHECKTYPE</DisplayLabel>\n" +
                                    "            <IsHidden>false</IsHidden>\n" + "            <IsKey>false</IsKey>\n" +
                                    "        </Column>\n" + "        <Column name=\"EXACHK_MESSAGE\" type=\"String\">\n" +
                                    "            <DisplayLabel>EXACHK_MESSAGE</DisplayLabel>\n" +
                                    "            <IsHidden>false</IsHidden>\n" + "            <IsKey>false</IsKey>\n" +
                                    "        </Column>\n" + "        <Column name=\"EXACHK_MSG_DETAIL\" type=\"String\">\n" +
                                    "            <DisplayLabel>EXACHK_MSG_DETAIL</DisplayLabel>\n" +
                                    "            <IsHidden>false</IsHidden>\n" + "            <IsKey>false</IsKey>\n" +
                                    "        </Column>\n" + "    </ViolationContextList>\n" + "    <CheckSource>\n" +
                                    "        <RepositoryCheckDefinition>\n" + "            <SqlSource>\n" +
                                    "__RULE_SQL_QUERY_SOURCE__" + "            </SqlSource>\n" +
                                    "            <KeyColumnList>RULE_ID</KeyColumnList>\n" +
                                    "            <ParameterList>\n" + "                <RuleParameter>\n" +
                                    "                    <ParamName>RULE_STATUS</ParamName>\n" +
                                    "                    <ParamType>String</ParamType>\n" +
                                    "                </RuleParameter>\n" + "            </ParameterList>\n" +
                                    "            <ParameterDefaultSettings>\n" + "                <ParamValue>\n" +
                                    "                    <ParamName>RULE_STATUS</ParamName>\n" + "                    <" +
                                    "__THRESHOLD_ELEMENT__>FAIL</__THRESHOLD_ELEMENT__>\n" +
                                    "                </ParamValue>\n" + "            </ParameterDefaultSettings>\n" +
                                    "            <TestCondition>\n" + "                <ThresholdCriteria>\n" +
                                    "                    <ColumnName>RULE_STATUS</ColumnName>\n" +
                                    "                    <TestOperator>EQ</TestOperator>\n" +
                                    "                    <ThresholdValue>FAIL</ThresholdValue>\n" +
                                    "                    <ThresholdType>String</ThresholdType>\n" +
                                    "                </ThresholdCriteria>\n" + "            </TestCondition>\n" +
                                    "        </RepositoryCheckDefinition>\n" + "    </CheckSource>\n" +
                                    "    <Severity>__ALERT_TYPE__</Severity>\n" +
                                    "    <LifeCycleStatus>Production</LifeCycleStatus>\n" +
                                    "    <KeywordList>\n" + "        <Keyword>COMPLIANCEEXACHK</Keyword>\n" +
                                    "        <Keyword>AHF</Keyword>\n" + "    </KeywordList>\n" +
                                    "    <UrlLink>www.oracle.com</UrlLink>\n" +
                                    "    <ViolationMessage>%EXACHK_MESSAGE% . %EXACHK_MSG_DETAIL%</ViolationMessage>\n" +
                                    "    <ClearViolationMessage>__CLEARMSG__</ClearViolationMessage>\n" +
                                    "    <Author>SYSMAN</Author>\n" + "</Rule>\n";

    private static String ruleGroupTemplateHeader =
                    "<ComplianceContent xmlns=\"http://www.oracle.com/DataCenter/ConfigStd\" oms_version=\"13.5.0.0.0\" name=\"__GROUP_NAME__\">\n";
    private static String ruleGroupTemplateFooter = "</ComplianceContent>";


    /**
     * Each optional join condition compares a collection key column with the matching mapper
     * column, ignoring case, and ends in a newline so that several conditions can be chained one
     * per line.
     */
    private static String dcInstanceNameCond =
                    "        AND UPPER(ECM.AK3) = UPPER(EMP.INSTANCENAME) \n";

    private static String dcDBNameCond =
                    "        AND UPPER(ECM.AK4) = UPPER(EMP.DBNAME) \n";
    private static String dcHomePathCond =
                    "        AND UPPER(ECM.AK5) = UPPER(EMP.HOMEPATH) \n";

    /**
     * Matches when the mapper's node name contains the collected node name, ignoring case. The
     * greater-than sign is written as &gt; because this text lands inside the XML, where it reads
     * back as a plain comparison.
     */
    private static String dcNodeNameCond =
            "        AND INSTR(UPPER(EMP.NODENAME),UPPER(ECM.AK2)) &gt; 0 \n";


    /**
     * Maps an exachk alert type to the rule Severity value; FAIL maps to Warning, and WARNING,
     * INFO and ERROR all map to MinorWarning.
     */
    private static final Map<String, String> mapOfExachkToEMSeverity = new HashMap<String, String>() {
            {
                    put("FAIL", "Warning");
                    put("CRITICAL", "Critical");
                    put("WARNING", "MinorWarning");
                    put("INFO", "MinorWarning");
                    put("ERROR", "MinorWarning");
            }
    };

    /**
     * Threshold element name for each alert type, kept in step with the severity map so that a
     * rule's Severity and its default threshold tag agree.
     */
    private static final Map<String, String> mapOfExachkToEMThreshold = new HashMap<String, String>() {
            {
                    put("FAIL", "WarnThreshold");
                    put("CRITICAL", "CritThreshold");
                    put("WARNING", "MinorWarnThreshold");
                    put("INFO", "MinorWarnThreshold");
                    put("ERROR", "MinorWarnThreshold");
            }
    };


    /**
     * Returns the XML for one rule; it needs the rule name, target type, description and check ID
     * to be non-null, because String.replace throws NullPointerException on a null replacement.
     */
    public static String getRuleContentXml(ExachkDefinition exachkDefinition)
    {
        String ruleContentXml = "";
        // An alert type missing from the map, including null, gives null here and falls back to
        // Critical. For example, "FAIL" gives Warning, while "SEVERE" gives Critical.
        String emSeverity = mapOfExachkToEMSeverity.get(exachkDefinition.getAlertType());
        if( null == emSeverity || emSeverity.isEmpty())
        {
           emSeverity = "Critical";
        }

        // The same fallback applies here: an unmapped alert type uses CritThreshold, so it matches
        // the Critical severity chosen above.
        String thresholdElem = mapOfExachkToEMThreshold.get(exachkDefinition.getAlertType());
        if( null == thresholdElem || thresholdElem.isEmpty())
        {
           thresholdElem = "CritThreshold";
        }

        ExachkDataColumns dtcols = exachkDefinition.getDataColumns();
        List<ExachkDataColumn> dtcollist = dtcols.getDataColumns();
        String metadataDtColName = null;
        String metadataDtColKey = null;
        String queryStr = "";

        // Appends one condition for each column whose isKey is exactly "true" (case-sensitive) and
        // whose name is one of the four handled names. Other names add nothing, list order decides
        // the condition order, and a repeated key column adds its condition twice. A null isKey
        // makes equals throw.
        for (ExachkDataColumn dtcol : dtcollist)
        {
            metadataDtColName = dtcol.getName();
            metadataDtColKey = dtcol.getIsKey();
            if( metadataDtColKey.equals("true") )
            {
                    switch(metadataDtColName)
                    {
                        case "NodeName":
                                queryStr = queryStr + dcNodeNameCond;
                                break;
                        case "InstanceName":
                                queryStr = queryStr + dcInstanceNameCond;
                                break;
                        case "DBName":
                                queryStr = queryStr + dcDBNameCond;
                                break;
                        case "HomePath":
                                queryStr = queryStr + dcHomePathCond;
                                break;
                        default:
                                break;
                    }
            }

        }
        // With no matching key columns queryStr is empty, and the query keeps only the rule ID,
        // target and EXACHK filters.
        String rulessqlsource = ruleSQLQuerySource.replace("__DATA_COLUMN_QUERY__", queryStr);

        // Texts are cut to fixed maximum lengths. Only text that is longer than the limit is
        // trimmed first, and the trimmed text is then cut to the limit. For example, a
        // 260-character name with 20 trailing spaces trims to 240 and is kept whole, while a
        // 300-character name becomes its first 250 characters. Text at or under the limit is left
        // untouched, including its whitespace.
        String rDname = exachkDefinition.getCheckName();
        if( rDname != null && rDname.length() > 250 )
        {
            rDname = rDname.trim().substring(0, Math.min(rDname.trim().length(), 250) );
        }

        String rClearViolMessage = exachkDefinition.getPassMessage();
        if( rClearViolMessage != null && rClearViolMessage.length() > 790 )
        {
            rClearViolMessage = rClearViolMessage.trim().substring(0,Math.min(rClearViolMessage.trim().length(), 790));
        }

        String rViolMessage = exachkDefinition.getErrorInfo().getFailMessage();
        if( rViolMessage != null && rViolMessage.length() > 790 )
        {
            rViolMessage = rViolMessage.trim().substring(0,Math.min(rViolMessage.trim().length(), 790));
        }

        // Risk and benefit allow 1900 characters each, because they are combined into one Impact
        // string below.
        String rRisk = exachkDefinition.getErrorInfo().getRisk();
        if( rRisk != null && rRisk.length() > 1900 )
        {
            rRisk = rRisk.trim().substring(0,Math.min(rRisk.trim().length(), 1900));
        }

        String rBenefit = exachkDefinition.getErrorInfo().getBenefit();
        if( rBenefit != null && rBenefit.length() > 1900 )
        {
            rBenefit = rBenefit.trim().substring(0,Math.min(rBenefit.trim().length(), 1900));
        }

        // Recommendation gets the largest limit, 3800 characters.
        String rRecommendation = exachkDefinition.getErrorInfo().getRecommendation();
        if( rRecommendation != null && rRecommendation.length() > 3800 )
        {
            rRecommendation = rRecommendation.trim().substring(0,Math.min(rRecommendation.trim().length(), 3800));
        }

        // The SQL source must be substituted first, because it carries its own __RULE_ID__ token
        // that the later rule-ID replacement fills. Doing it after that step would leave the token
        // in the query. String.replace changes every occurrence, which covers the two
        // __THRESHOLD_ELEMENT__ tags. A null risk or benefit shows up in Impact as the text null,
        // because string concatenation turns null into that word.
        ruleContentXml = ruleTemplate
                .replace("__RULE_SQL_QUERY_SOURCE__", rulessqlsource)
                .replace("__RULE_NAME__", exachkDefinition.getRuleName())
                .replace("__DISPLAY_NAME__", nullToEmpty(rDname))
                .replace("__TARGET_TYPE__", exachkDefinition.getEmTargetType())
                .replace("__DESCRIPTION__", exachkDefinition.getDescription())
                .replace("__IMPACT__", "Risk: - " + rRisk + " Benefit: - " + rBenefit)
                .replace("__RECOMMENDATION__", nullToEmpty(rRecommendation))
                .replace("__RULE_ID__", toSqlLiteralXmlText(exachkDefinition.getCheckID()))
                .replace("__ALERT_TYPE__", emSeverity)
                .replace("__THRESHOLD_ELEMENT__", thresholdElem)
                .replace("__VIOLATIONMSG__", nullToEmpty(rViolMessage))
                .replace("__CLEARMSG__", nullToEmpty(rClearViolMessage) );
        return ruleContentXml;
    }

    /**
     * Turns null into an empty string so that optional fields can be passed to String.replace
     * without throwing.
     */
    private static String nullToEmpty(String value)
    {
        return (value == null) ? "" : value;
    }

    /**
     * Makes the check ID fit inside a quoted SQL literal that sits within XML text. Quotes are
     * doubled first, and then & is escaped before < and >, so that the entities just produced are
     * not escaped again. For example, O'B<1 becomes O''B&lt;1. A null value passes through as
     * null.
     */
    private static String toSqlLiteralXmlText(String value)
    {
        if (value == null)
        {
            return null;
        }
        return value.replace("'", "''")
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    /**
     * Concatenates a header named from groupCount, each definition's rule XML in list order, and
     * the footer. For example, groupCount 3 gives the group name Exadata_rules_group3. An empty
     * list yields just the header and footer, and a null list throws when iterated.
     */
    public static String getRulesGroupContentXml(List<ExachkDefinition> exachkDefinitions, int groupCount)
    {
        String rulesGroupContent = "";
        rulesGroupContent = rulesGroupContent + ruleGroupTemplateHeader.replace("__GROUP_NAME__", "Exadata_rules_group" + groupCount);
        for (ExachkDefinition exachkDefinition : exachkDefinitions)
        {
            rulesGroupContent = rulesGroupContent + ExachkRuleTemplateUtil.getRuleContentXml(exachkDefinition);
        }
        rulesGroupContent = rulesGroupContent + ruleGroupTemplateFooter;
        return rulesGroupContent;
    }


}
