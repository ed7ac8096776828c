/*
 * Renders one standard as a standard-definition XML document by filling a fixed template with
 * chained string replacement. getStandardProfileContentXML picks a keyword block by target type
 * and substitutes the standard's fields. It then inserts one RuleReference element for each rule
 * name, built by getStandardRuleReferences. Everything is static, and each call builds its result
 * from the given standard alone.
 */
package oracle.sysman.core.compliance.services.exachkparser;

public class ExachkStandardTemplateUtil {

  /**
   * Not used for building rule references; each call builds its own local buffer.
   */
  private static String standardRuleReferences = "";
  private static String standardFileName = "";
  /**
   * Both placeholders are wrapped in double underscores, and each is filled once per rule, with
   * the rule name and the standard's target type.
   */
  private static final String ruleReferenceConst = 
      "      <RuleReference>\n"
      + "        <Name>__RULE_NAME__</Name>\n"
      + "        <TargetType>__TARGET_TYPE__</TargetType>\n"
      + "        <Importance>Normal</Importance>\n"
      + "      </RuleReference>\n";

  /**
   * Each bare placeholder, such as STD_NAME or TARGET_TYPE, is replaced everywhere it occurs in
   * the template. STD_KEYWORD_LIST is followed by no line break of its own, because each keyword
   * block already ends with one.
   */
  private static final String standardProfileTemplate = 
      "<Standard xmlns=\"http://www.oracle.com/DataCenter/ConfigStd\" name=\"STD_NAME\" oms_version=\"13.5.0.0.0\">\n"
      + "    <DisplayName nlsid=\"STD_NLSID\">STD_DISPLAYNAME</DisplayName>\n"
      + "    <TargetType>TARGET_TYPE</TargetType>\n"
      + "    <Author>SYSMAN</Author>\n"
      + "    <Version>STD_VERSION</Version>\n"
      + "    <LifeCycleStatus>Production</LifeCycleStatus>\n"
      + "    <IsSystem>true</IsSystem>\n"
      + "    <Description>STD_DESCRIPTION</Description>\n"
      + "<KeywordList>\n"
      + "STD_KEYWORD_LIST"
      + "</KeywordList>\n"
      + "    <Body>\n"
      + "       STANDARD_RULE_REFERENCE\n"
      + "    </Body>\n" + "</Standard>\n";

  /**
   * EXADATAVERSION appears only inside the keyword blocks, so it can be filled only after a block
   * has been put into the template.
   */
  private static final String keywordsForAll = 
              "            <Keyword>COMPLIANCEEXACHK</Keyword>\n"
              + "            <Keyword>Version=EXADATAVERSION</Keyword>\n"
              + "            <Keyword>AHF</Keyword>\n";
  private static final String keywordsForDBMachine = "            <Keyword>COMPLIANCEEXACHK</Keyword>\n"
                                                    + "            <Keyword>Version=EXADATAVERSION</Keyword>\n"
                                                    + "            <Keyword>AHF</Keyword>\n"
                                                    + "            <Keyword>ccs_EXAchkMetadata</Keyword>\n"
                                                    + "            <Keyword>ccs_EXAchkMetadataResult</Keyword>\n";
  /**
   * Appends one block for each rule name, in the order getRuleNames returns them. A standard with
   * no rules yields an empty string, which leaves the Body element holding only whitespace.
   */
  private static String getStandardRuleReferences(ExachkStandard exachkStandard) {
    String standardRuleReferences = "";
    for (String ruleName : exachkStandard.getRuleNames()) {
      String ruleReference = ruleReferenceConst.replace("__RULE_NAME__", ruleName).replace("__TARGET_TYPE__",
          exachkStandard.getTargetType());
      standardRuleReferences += ruleReference;
    }
    return standardRuleReferences;
  }

  public static String getStandardProfileContentXML(ExachkStandard exachkStandard) {
    // Only the oracle_dbmachine standard gets the two extra ccs_ keywords; every other type gets
    // the three shared ones.
    String keywordList = exachkStandard.getTargetType().equals("oracle_dbmachine") ? keywordsForDBMachine : keywordsForAll;
    // The order matters. STD_KEYWORD_LIST must be filled before EXADATAVERSION, and the rule
    // references go in last, so the earlier replacements never rewrite rule names. For example,
    // release 23.1 and model 5 give "Version=23.1_5". A null field makes replace throw
    // NullPointerException.
    String stdxml = standardProfileTemplate.replace("STD_NAME", exachkStandard.getName())
        .replace("STD_NLSID", exachkStandard.getDisplayNlsid())
        .replace("STD_DISPLAYNAME", exachkStandard.getDisplayName())
        .replace("TARGET_TYPE", exachkStandard.getTargetType())
        .replace("STD_VERSION", exachkStandard.getEmStandardVersion())
        .replace("STD_DESCRIPTION", exachkStandard.getDescription())
        .replace("STD_KEYWORD_LIST", keywordList)
        .replace("EXADATAVERSION", exachkStandard.getReleaseVersion() + "_" + exachkStandard.getModelVersion())
        .replace("STANDARD_RULE_REFERENCE", getStandardRuleReferences(exachkStandard));
    return stdxml;
  }
}
