package oracle.sysman.core.patch;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The parent/utility class for XML (build itself using a DOM parser) related
 * methods for Compliance Standards.
 * 
 */
public class ComplianceStandardDOM
{
  // class member to hold the locale for the request
  private static Locale m_locale         = null;

  /** XML Tags */

  public static final String ELEM_RULE                         = "Rule";
  public static final String ELEM_CS                           = "Standard";
  public static final String ELEM_DISPLAY_NAME                 = "DisplayName";
  public static final String ELEM_TARGET_TYPE                  = "TargetType";
  public static final String ELEM_IS_SYSTEM                    = "IsSystem";
  public static final String ELEM_DESCRIPTION                  = "Description";
  public static final String ELEM_IMPACT                       = "Impact";
  public static final String ELEM_RECOMMENDATION               = "Recommendation";
  public static final String ELEM_VIOLATION_CONTEXT_LIST       = "ViolationContextList";
  public static final String ELEM_COLUMN                       = "Column";
  public static final String ELEM_DISPLAY_LABEL                = "DisplayLabel";
  public static final String ELEM_IS_HIDDEN                    = "IsHidden";
  public static final String ELEM_IS_KEY                       = "IsKey";
  public static final String ELEM_CHECK_SOURCE                 = "CheckSource";
  public static final String ELEM_REPOS_CHECK_DEF              = "RepositoryCheckDefinition";
  public static final String ELEM_SQL_SOURCE                   = "SqlSource";
  public static final String ELEM_KEY_COLUMN_LIST              = "KeyColumnList";
  public static final String ELEM_PARAM_LIST                   = "ParameterList";
  public static final String ELEM_RULE_PARAM                   = "RuleParameter";
  public static final String ELEM_PARAM_NAME                   = "ParamName";
  public static final String ELEM_PARAM_TYPE                   = "ParamType";
  public static final String ELEM_PARAM_DEFAULT_SETTINGS       = "ParameterDefaultSettings";
  public static final String ELEM_PARAM_VALUE                  = "ParamValue";
  public static final String ELEM_MINOR_WARN_THRESHOLD         = "MinorWarnThreshold";
  public static final String ELEM_TEST_CONDITION               = "TestCondition";
  public static final String ELEM_THRESHOLD_CRITERIA           = "ThresholdCriteria";
  public static final String ELEM_COLUMN_NAME                  = "ColumnName";
  public static final String ELEM_TEST_OPERATOR                = "TestOperator";
  public static final String ELEM_THRESHOLD_VALUE              = "ThresholdValue";
  public static final String ELEM_THRESHOLD_TYPE               = "ThresholdType";
  public static final String ELEM_SEVERITY                     = "Severity";
  public static final String ELEM_VIOLATION_MESSAGE            = "ViolationMessage";
  public static final String ELEM_CLEAR_VIOLATION_MESSAGE      = "ClearViolationMessage";
  public static final String ELEM_LIFECYCLE_STATUS             = "LifeCycleStatus";
  public static final String ELEM_KEYWORD_LIST                 = "KeywordList";
  public static final String ELEM_KEYWORD                      = "Keyword";
  public static final String ELEM_AUTHOR                       = "Author";
  public static final String ELEM_VERSION                      = "Version";
  public static final String ELEM_BODY                         = "Body";
  public static final String ELEM_RULE_REF                     = "RuleReference";
  public static final String ELEM_RULE_NAME                    = "Name";
  public static final String ELEM_IMPORTANCE                   = "Importance";
  public static final String ELEM_COMPLIANCE_CONTENT           = "ComplianceContent";
  public static final String ELEM_STANDARD_GROUP               = "StandardGroup";
  public static final String ELEM_GROUP_BODY                   = "GroupBody";
  public static final String ELEM_STANDARD_REFERENCE           = "StandardReference";
  public static final String ELEM_NAME_CAPS                    = "Name";
  public static final String ELEM_COMPLIANCE_FRAMEWORK_SUC     = "compliance_framework_success";
  public static final String ELEM_MESSAGE                      = "message";
  public static final String ELEM_URL                          = "url";

  /** XML Attributes */
  public static final String ATTR_NAMESPACE                    = "xmlns";
  public static final String ATTR_NAME                         = "name";
  public static final String ATTR_TYPE                         = "type";
  public static final String ATTR_OMS_VERSION                  = "oms_version";
  public static final String ATTR_NLS_ID                       = "nlsid";
  public static final String VALUE_TRUE                        = "true";
  public static final String VALUE_FALSE                       = "false";
  public static final String VALUE_SYSMAN                      = "SYSMAN";
  public static final String VALUE_NAMESPACE                   = "http://www.oracle.com/DataCenter/ConfigStd";
  public static final String VALUE_ONE                         = "1";
  public static final String VALUE_ZERO                        = "0";
  public static final String VALUE_EMPTY                       = "";
  public static final String VALUE_NULL                        = "null";
  public static final String VALUE_NORMAL                      = "Normal";
  public static final String VALUE_OMS_VERSION                 = "11.2.0.1.0";
  // String constants
  public static final String VALUE_STRING                      = "String";
  public static final String VALUE_NUMBER                      = "Number";
  public static final String VALUE_NOT_EQUALS                  = "NE";
  public static final String VALUE_CONTAINS                    = "CONTAINS";
  public static final String VALUE_MINOR_WARNING               = "MinorWarning";
  public static final String VALUE_DEVELOPMENT                 = "Development";
  public static final String VALUE_CONFIGURATION               = "Configuration";
  public static final String VALUE_KEYWORD_CONFIG              = "CONFIGURATION";

  /** Column Names in the query result */
  public static final String COL_TARGET_GUID                   = "TARGET_GUID";
  public static final String COL_DESCRIPTION                   = "DESCRIPTION";
  public static final String COL_TYPE_DISPLAY_NAME             = "TYPE_DISPLAY_NAME";
  public static String       COL_DISP_DESCRIPTION              = null;
  public static String       COL_DISP_TARGET_TYPE              = null;

  public static String       MESSAGE_DESCRIPTION               = null;
  public static String       MESSAGE_IMPACT                    = null;
  public static String       MESSAGE_RECOMMENDATION            = null;
  public static String       MESSAGE_VIOLATION                 = null;
  public static String       MESSAGE_CLEAR_VIOLATION           = null;

  public static String       MESSAGE_FRAMEWORK_DESC            = null;
  public static String       RULE_NAME                         = null;
  public static String       COMPLIANCE_STANDARD_NAME          = null;
  public static String       DESC_APPEND_TEXT                  = null;

  /**
   * Script for rule definition
   */
  public static final String RULE_SQL_QUERY                    = "select "
                                                                   + "(LISTAGG(pp.patch_id, ''"
                                                                   + ","
                                                                   + " ''"
                                                                   + ") WITHIN GROUP (ORDER BY pp.patch_id)"
                                                                   + "||''{0}'') "
                                                                   + "\""
                                                                   + COL_DESCRIPTION
                                                                   + "\", "
                                                                   + "t.target_guid \""
                                                                   + COL_TARGET_GUID
                                                                   + "\", "
                                                                   + "t.type_display_name \""
                                                                   + COL_TYPE_DISPLAY_NAME
                                                                   + "\" from "
                                                                   + "SYSMAN.gc$em_pc_plan_patches pp, "
                                                                   + "SYSMAN.mgmt$target t, "
                                                                   + "SYSMAN.mgmt$target_properties tp where "
                                                                   + "pp.plan_guid = hextoraw(''{1}'')"
                                                                   + " "
                                                                   + "and t.target_type = ''{2}'' "
                                                                   + "and tp.target_guid = t.target_guid "
                                                                   + "and tp.property_name = ''OracleHome'' "
                                                                   + "and not exists (select 1 from SYSMAN.mgmt$oh_patch op "
                                                                   + "where op.patch_id = pp.patch_id "
                                                                   + "and op.host_name = t.host_name "
                                                                   + "and op.home_location = tp.property_value) "
                                                                   + "group by t.target_guid, t.type_display_name";

  /**
   * Creates the rule element of the Compliance Standard XML.
   * 
   * @param doc XML document
   * @param targetType The HostTarget type
   * @param planId p_plan_guid of the plan
   * @param ruleName rule name
   * @return the rule element of the Compliance Standard XML
   * @throws Exception in case of any errors.
   */
  private static Element getRuleElement(Document doc, String targetType, String planId,
      String ruleName) throws Exception
  {
    // Create the elements for the rule and add to the document
    Element ruleElem = doc.createElement(ELEM_RULE);
    /** Add attributes to the "RULE" element */
    ruleElem.setAttribute(ATTR_OMS_VERSION, VALUE_OMS_VERSION);
    // The name attribute and the DisplayName element both carry the generated rule name.
    ruleElem.setAttribute(ATTR_NAME, ruleName);
    /** Add "DisplayName" element */
    Element dispNameElem = doc.createElement(ELEM_DISPLAY_NAME);
    dispNameElem.appendChild(doc.createTextNode(ruleName));
    ruleElem.appendChild(dispNameElem);
    /** Add "TargetType" element */
    Element targetTypeElem = doc.createElement(ELEM_TARGET_TYPE);
    targetTypeElem.appendChild(doc.createTextNode(targetType));
    ruleElem.appendChild(targetTypeElem);
    /** Add "IsSystem" element */
    Element isSystemElem = doc.createElement(ELEM_IS_SYSTEM);
    isSystemElem.appendChild(doc.createTextNode(VALUE_FALSE));
    ruleElem.appendChild(isSystemElem);
    /** Add "Description" element */
    Element descriptionElem = doc.createElement(ELEM_DESCRIPTION);
    // The message fields are read from static state, so they are null unless getComplianceFwkXML
    // has set them first.
    descriptionElem.appendChild(doc.createTextNode(MESSAGE_DESCRIPTION));
    ruleElem.appendChild(descriptionElem);
    /** Add "Impact" element */
    Element impactElem = doc.createElement(ELEM_IMPACT);
    impactElem.appendChild(doc.createTextNode(MESSAGE_IMPACT));
    ruleElem.appendChild(impactElem);
    /** Add "Recommendation" element */
    Element recommendElem = doc.createElement(ELEM_RECOMMENDATION);
    recommendElem.appendChild(doc.createTextNode(MESSAGE_RECOMMENDATION));
    ruleElem.appendChild(recommendElem);
    /** Add the "ViolationContextList" element */
    Element violationListElem = doc.createElement(ELEM_VIOLATION_CONTEXT_LIST);
    ruleElem.appendChild(violationListElem);
    /** Adding TargetType and Description columns */
    String columnNames[] = { "TYPE_DISPLAY_NAME", "DESCRIPTION" };
    String columnDispNames[] = { COL_DISP_TARGET_TYPE, COL_DISP_DESCRIPTION };
    for (int index = 0; index < 2; index++)
    {
      /** Add the "Column" element */
      Element columnElem = doc.createElement(ELEM_COLUMN);
      columnElem.setAttribute(ATTR_TYPE, VALUE_STRING);
      columnElem.setAttribute(ATTR_NAME, columnNames[index]);
      violationListElem.appendChild(columnElem);
      Element dispName1Elem = doc.createElement(ELEM_DISPLAY_LABEL);
      dispName1Elem.appendChild(doc.createTextNode(columnDispNames[index]));
      columnElem.appendChild(dispName1Elem);
      Element isHiddenElem = doc.createElement(ELEM_IS_HIDDEN);
      isHiddenElem.appendChild(doc.createTextNode(VALUE_FALSE));
      columnElem.appendChild(isHiddenElem);
      Element isKeyElem = doc.createElement(ELEM_IS_KEY);
      // Only the first column, TYPE_DISPLAY_NAME, is marked as a key, which agrees with the single
      // name written to KeyColumnList below.
      if (index == 0)
      {
        isKeyElem.appendChild(doc.createTextNode(VALUE_TRUE));
      }
      else
      {
        isKeyElem.appendChild(doc.createTextNode(VALUE_FALSE));
      }
      columnElem.appendChild(isKeyElem);
    }
    /** Add the "CheckSource" element */
    Element checkSourceElem = doc.createElement(ELEM_CHECK_SOURCE);
    ruleElem.appendChild(checkSourceElem);
    /** Add the "RepositoryCheckDefinition" element */
    Element reposCheckElem = doc.createElement(ELEM_REPOS_CHECK_DEF);
    checkSourceElem.appendChild(reposCheckElem);
    /** Add the "SqlSource" element */
    Element sqlSourceElem = doc.createElement(ELEM_SQL_SOURCE);
    // The arguments are passed in the order {0}, {1}, {2}. Any single quote inside planId or
    // targetType goes into the SQL text unchanged.
    sqlSourceElem.appendChild(doc.createTextNode(MessageFormat.format(RULE_SQL_QUERY,
        DESC_APPEND_TEXT, planId, targetType)));
    reposCheckElem.appendChild(sqlSourceElem);
    /** Add the "KeyColumnList" element */
    Element keyColumnListElem = doc.createElement(ELEM_KEY_COLUMN_LIST);
    keyColumnListElem.appendChild(doc.createTextNode(COL_TYPE_DISPLAY_NAME));
    reposCheckElem.appendChild(keyColumnListElem);
    /** Add the "ParameterList" element */
    Element parameterListElem = doc.createElement(ELEM_PARAM_LIST);
    reposCheckElem.appendChild(parameterListElem);
    /** Add the "RuleParameter" element */
    Element ruleParameterElem = doc.createElement(ELEM_RULE_PARAM);
    parameterListElem.appendChild(ruleParameterElem);
    /** Add the "ParamName" element */
    Element paramNameElem = doc.createElement(ELEM_PARAM_NAME);
    paramNameElem.appendChild(doc.createTextNode(COL_DESCRIPTION));
    ruleParameterElem.appendChild(paramNameElem);
    /** Add the "ParamType" element */
    Element paramTypeElem = doc.createElement(ELEM_PARAM_TYPE);
    paramTypeElem.appendChild(doc.createTextNode(VALUE_STRING));
    ruleParameterElem.appendChild(paramTypeElem);
    /** Add the "ParameterDefaultSettings" element */
    Element parameterDefaultSettingElem = doc.createElement(ELEM_PARAM_DEFAULT_SETTINGS);
    reposCheckElem.appendChild(parameterDefaultSettingElem);
    /** Add the "ParamValue" element */
    Element paramValueElem = doc.createElement(ELEM_PARAM_VALUE);
    parameterDefaultSettingElem.appendChild(paramValueElem);
    /** Add the "ParamName" element */
    Element paramName1Elem = doc.createElement(ELEM_PARAM_NAME);
    paramName1Elem.appendChild(doc.createTextNode(COL_DESCRIPTION));
    paramValueElem.appendChild(paramName1Elem);
    /** Add the "MinorWarnThreshold" element */
    Element minorWarnThresholdElem = doc.createElement(ELEM_MINOR_WARN_THRESHOLD);
    // VALUE_NULL is the four-letter string "null", not an absent value, so the element always has
    // text.
    minorWarnThresholdElem.appendChild(doc.createTextNode(VALUE_NULL));
    paramValueElem.appendChild(minorWarnThresholdElem);
    /** Add the "TestCondition" element */
    Element testConditionElem = doc.createElement(ELEM_TEST_CONDITION);
    reposCheckElem.appendChild(testConditionElem);
    /** Add the "ThresholdCriteria" element */
    Element thresholdCriteriaElem = doc.createElement(ELEM_THRESHOLD_CRITERIA);
    testConditionElem.appendChild(thresholdCriteriaElem);
    /** Add the "ColumnName" element */
    Element columnNameElem = doc.createElement(ELEM_COLUMN_NAME);
    columnNameElem.appendChild(doc.createTextNode(COL_DESCRIPTION));
    thresholdCriteriaElem.appendChild(columnNameElem);
    /** Add the "TestOperator" element */
    Element testOperatorElem = doc.createElement(ELEM_TEST_OPERATOR);
    // The threshold compares the DESCRIPTION column against the literal string "null" using the NE
    // operator.
    testOperatorElem.appendChild(doc.createTextNode(VALUE_NOT_EQUALS));
    thresholdCriteriaElem.appendChild(testOperatorElem);
    /** Add the "ThresholdValue" element */
    Element thresholdValueElem = doc.createElement(ELEM_THRESHOLD_VALUE);
    thresholdValueElem.appendChild(doc.createTextNode(VALUE_NULL));
    thresholdCriteriaElem.appendChild(thresholdValueElem);
    /** Add the "ThresholdType" element */
    Element thresholdTypeElem = doc.createElement(ELEM_THRESHOLD_TYPE);
    thresholdTypeElem.appendChild(doc.createTextNode(VALUE_STRING));
    thresholdCriteriaElem.appendChild(thresholdTypeElem);
    /** Add the "Severity" element */
    Element severityElem = doc.createElement(ELEM_SEVERITY);
    severityElem.appendChild(doc.createTextNode(VALUE_MINOR_WARNING));
    ruleElem.appendChild(severityElem);
    /** Add the "LifeCycleStatus" element */
    Element lifeCycleStatusElem = doc.createElement(ELEM_LIFECYCLE_STATUS);
    lifeCycleStatusElem.appendChild(doc.createTextNode(VALUE_DEVELOPMENT));
    ruleElem.appendChild(lifeCycleStatusElem);
    /** Add the "KeywordList" element */
    Element keywordListElem = doc.createElement(ELEM_KEYWORD_LIST);
    ruleElem.appendChild(keywordListElem);
    /** Add the "Keyword" element */
    Element keywordElem = doc.createElement(ELEM_KEYWORD);
    keywordElem.setAttribute(ATTR_NLS_ID, VALUE_KEYWORD_CONFIG);
    keywordElem.appendChild(doc.createTextNode(VALUE_CONFIGURATION));
    keywordListElem.appendChild(keywordElem);
    /** Add the "ViolationMessage" element */
    Element violationMessageElem = doc.createElement(ELEM_VIOLATION_MESSAGE);
    violationMessageElem.appendChild(doc.createTextNode(MESSAGE_VIOLATION));
    ruleElem.appendChild(violationMessageElem);
    /** Add the "ClearViolationMessage" element */
    Element clearViolationMessageElem = doc.createElement(ELEM_CLEAR_VIOLATION_MESSAGE);
    clearViolationMessageElem.appendChild(doc.createTextNode(MESSAGE_CLEAR_VIOLATION));
    ruleElem.appendChild(clearViolationMessageElem);
    /** Add the "Author" element */
    Element authorElem = doc.createElement(ELEM_AUTHOR);
    authorElem.appendChild(doc.createTextNode(VALUE_SYSMAN));
    ruleElem.appendChild(authorElem);

    // The returned element is not attached to the document yet. The caller appends it to the root.
    return ruleElem;
  }

  /**
   * Create a Compliance Standard Element.
   * 
   * @param doc XML document
   * @param targetType The HostTarget type
   * @param csName CS name
   * @param ruleName rule name
   * @return a Compliance Standard element
   * @throws Exception in case of any errors.
   */
  private static Element getStandardElement(Document doc, String targetType, String csName,
      String ruleName) throws Exception
  {
    /** Create the Standard element */
    Element csElem = doc.createElement(ELEM_CS);
    /** Add attributes to the "CS" element */
    csElem.setAttribute(ATTR_OMS_VERSION, VALUE_OMS_VERSION);
    // The name attribute and the DisplayName element both carry the generated standard name.
    csElem.setAttribute(ATTR_NAME, csName);
    /** Add "DisplayName" element */
    Element dispNameElem = doc.createElement(ELEM_DISPLAY_NAME);
    dispNameElem.appendChild(doc.createTextNode(csName));
    csElem.appendChild(dispNameElem);
    /** Add "TargetType" element */
    Element targetTypeElem = doc.createElement(ELEM_TARGET_TYPE);
    targetTypeElem.appendChild(doc.createTextNode(targetType));
    csElem.appendChild(targetTypeElem);
    /** Add "Author" element */
    Element authorElem = doc.createElement(ELEM_AUTHOR);
    authorElem.appendChild(doc.createTextNode(VALUE_SYSMAN));
    csElem.appendChild(authorElem);
    /** Add "Version" element */
    Element versionElem = doc.createElement(ELEM_VERSION);
    versionElem.appendChild(doc.createTextNode(VALUE_ONE));
    csElem.appendChild(versionElem);
    /** Add "LifeCycleStatus" element */
    Element lifeCycleStatusElem = doc.createElement(ELEM_LIFECYCLE_STATUS);
    lifeCycleStatusElem.appendChild(doc.createTextNode(VALUE_DEVELOPMENT));
    csElem.appendChild(lifeCycleStatusElem);
    /** Add "IsSystem" element */
    Element isSystemElem = doc.createElement(ELEM_IS_SYSTEM);
    isSystemElem.appendChild(doc.createTextNode(VALUE_FALSE));
    csElem.appendChild(isSystemElem);
    /** Add "Description" element */
    Element descriptionElem = doc.createElement(ELEM_DESCRIPTION);
    descriptionElem.appendChild(doc.createTextNode(MESSAGE_DESCRIPTION));
    csElem.appendChild(descriptionElem);
    /** Add "KeywordList" element */
    Element keywordListElem = doc.createElement(ELEM_KEYWORD_LIST);
    csElem.appendChild(keywordListElem);
    /** Add "Keyword" element */
    Element keywordElem = doc.createElement(ELEM_KEYWORD);
    keywordElem.setAttribute(ATTR_NLS_ID, VALUE_KEYWORD_CONFIG);
    keywordElem.appendChild(doc.createTextNode(VALUE_CONFIGURATION));
    keywordListElem.appendChild(keywordElem);
    /** Add "Body" element */
    Element bodyElem = doc.createElement(ELEM_BODY);
    csElem.appendChild(bodyElem);
    /** Add "RuleReference" element */
    Element ruleRefElem = doc.createElement(ELEM_RULE_REF);
    bodyElem.appendChild(ruleRefElem);
    /** Add "Name" element */
    Element ruleNameElem = doc.createElement(ELEM_RULE_NAME);
    // This must equal the name attribute of the matching Rule element, because the rule is
    // referenced by name. The caller passes in the same ruleName it used to build that rule.
    ruleNameElem.appendChild(doc.createTextNode(ruleName));
    ruleRefElem.appendChild(ruleNameElem);
    // Add TargetType element
    Element ruleTargetTypeElem = doc.createElement(ELEM_TARGET_TYPE);
    ruleTargetTypeElem.appendChild(doc.createTextNode(targetType));
    ruleRefElem.appendChild(ruleTargetTypeElem);
    /** Add "Importance" element */
    Element ruleImportanceElem = doc.createElement(ELEM_IMPORTANCE);
    ruleImportanceElem.appendChild(doc.createTextNode(VALUE_NORMAL));
    ruleRefElem.appendChild(ruleImportanceElem);

    // The returned element is not attached yet. The caller appends it right after its rule.
    return csElem;
  }

  /**
   * Generate the XML for the Compliance Framework import to repository
   * 
   * @param fwkName Compliance Framework Name
   * @param planId p_plan_guid of the plan
   * @param targetTypes List of host target types for which rules and CS need to be created
   * @param targetTypeDisplayNames The display names of <code>targetTypes</code>
   * @param locale The locale in which the description is required
   * @return XML document for Compliance Framework import to repository
   * @throws Exception in case of any errors.
   */
  public static Document getComplianceFwkXML(String fwkName, String planId,
      List<String> targetTypes, List<String> targetTypeDisplayNames, Locale locale) throws Exception
  {
    // This static locale is kept so that getSuccessXML can format its message in the same locale,
    // so this method has to run before getSuccessXML. Each call overwrites the value, so the
    // success message uses whichever locale was set most recently.
    m_locale = locale;
    /** Initialise the messages for the given locale */
    COL_DISP_DESCRIPTION = PCHelper.getString(locale, "COL_DESCRIPTION");
    COL_DISP_TARGET_TYPE = PCHelper.getString(locale, "COL_TARGET_TYPE");

    MESSAGE_DESCRIPTION = PCHelper.getString(locale, "RULE_DESCRIPTION");
    MESSAGE_IMPACT = PCHelper.getString(locale, "RULE_IMPACT");
    MESSAGE_RECOMMENDATION = PCHelper.getString(locale, "RULE_RECOMMENDATION");
    MESSAGE_VIOLATION = PCHelper.getString(locale, "RULE_VIOLATION");
    MESSAGE_CLEAR_VIOLATION = PCHelper.getString(locale, "RULE_CLEAR_VIOLATION");

    MESSAGE_FRAMEWORK_DESC = PCHelper.getString(locale, "FRAMEWORK_DESCRIPTION");
    RULE_NAME = PCHelper.getString(locale, "RULE_NAME");
    COMPLIANCE_STANDARD_NAME = PCHelper.getString(locale, "COMPLIANCE_STANDARD_NAME");
    // This text becomes argument {0} of RULE_SQL_QUERY and is appended to every DESCRIPTION value
    // the query returns.
    DESC_APPEND_TEXT = PCHelper.getString(locale, "COL_DESCRIPTION_TEXT");

    Document doc;
    DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
    DocumentBuilder builder = domFactory.newDocumentBuilder();
    doc = builder.newDocument();
    /** Add the Content element to the document */
    Element root = doc.createElement(ELEM_COMPLIANCE_CONTENT);
    doc.appendChild(root);
    // The namespace is set as a plain xmlns attribute on an element created without a namespace.
    // The elements themselves carry no namespace URI in the DOM, but the attribute appears in the
    // serialized output.
    root.setAttribute(ATTR_NAMESPACE, VALUE_NAMESPACE);
    root.setAttribute(ATTR_OMS_VERSION, VALUE_OMS_VERSION);
    // The framework name is also used as the StandardGroup name, and it is embedded in every rule
    // name and standard name.
    root.setAttribute(ATTR_NAME, fwkName);
    /** Create Compliance Standard XML nodes */
    int numberOfRules = targetTypes.size();
    // List to hold the names of the created CS
    List<String> csList = new ArrayList<String>();
    // For each target type we will have a rule and CS created
    for (int index = 0; index < numberOfRules; index++)
    {
      // Get the Rule name
      String ruleName = MessageFormat.format(RULE_NAME, targetTypeDisplayNames.get(index), fwkName,
          Long.toString(new Date().getTime()));
      // Create the elements for the rule and add to the document
      Element ruleElem = getRuleElement(doc, targetTypes.get(index), planId, ruleName);
      // Standard name
      String csName = MessageFormat.format(COMPLIANCE_STANDARD_NAME,
          targetTypeDisplayNames.get(index), fwkName, Long.toString(new Date().getTime()));
      // Create the elements for the Compliance Standard and add to the document
      Element standardElem = getStandardElement(doc, targetTypes.get(index), csName, ruleName);
      // Add rule and CS to the content element
      root.appendChild(ruleElem);
      // Each rule is written directly before the standard that references it. All rule and
      // standard pairs come before the StandardGroup.
      root.appendChild(standardElem);
      // Add the name to the standard list
      csList.add(csName);
    }
    /** Add the ComplianceFramework element to the document */
    Element standardGroupElem = doc.createElement(ELEM_STANDARD_GROUP);
    /** Add attributes to the "StandardGroup" element */
    standardGroupElem.setAttribute(ATTR_NAME, fwkName);
    standardGroupElem.setAttribute(ATTR_OMS_VERSION, VALUE_OMS_VERSION);
    // The group is attached to the root before its children are added. DOM allows this, and the
    // output is the same either way.
    root.appendChild(standardGroupElem);
    /** Add "DisplayName" element */
    Element dispNameElem = doc.createElement(ELEM_DISPLAY_NAME);
    dispNameElem.appendChild(doc.createTextNode(fwkName));
    standardGroupElem.appendChild(dispNameElem);
    /** Add "Author" element */
    Element authorElem = doc.createElement(ELEM_AUTHOR);
    authorElem.appendChild(doc.createTextNode(VALUE_SYSMAN));
    standardGroupElem.appendChild(authorElem);
    /** Add "Version" element */
    Element versionElem = doc.createElement(ELEM_VERSION);
    versionElem.appendChild(doc.createTextNode(VALUE_ONE));
    standardGroupElem.appendChild(versionElem);
    /** Add "LifeCycleStatus" element */
    Element lifeCycleStatusElem = doc.createElement(ELEM_LIFECYCLE_STATUS);
    lifeCycleStatusElem.appendChild(doc.createTextNode(VALUE_DEVELOPMENT));
    standardGroupElem.appendChild(lifeCycleStatusElem);
    /** Add "Description" element */
    Element descriptionElem = doc.createElement(ELEM_DESCRIPTION);
    descriptionElem.appendChild(doc.createTextNode(MESSAGE_FRAMEWORK_DESC));
    standardGroupElem.appendChild(descriptionElem);
    /** Add "KeywordList" element */
    Element keywordListElem = doc.createElement(ELEM_KEYWORD_LIST);
    standardGroupElem.appendChild(keywordListElem);
    /** Add "Keyword" element */
    Element keywordElem = doc.createElement(ELEM_KEYWORD);
    keywordElem.setAttribute(ATTR_NLS_ID, VALUE_KEYWORD_CONFIG);
    keywordElem.appendChild(doc.createTextNode(VALUE_CONFIGURATION));
    keywordListElem.appendChild(keywordElem);
    /** Add "IsHidden" element */
    Element isHiddenElem = doc.createElement(ELEM_IS_HIDDEN);
    isHiddenElem.appendChild(doc.createTextNode(VALUE_FALSE));
    standardGroupElem.appendChild(isHiddenElem);
    /** Add "IsSystem" element */
    Element isSystemElem = doc.createElement(ELEM_IS_SYSTEM);
    isSystemElem.appendChild(doc.createTextNode(VALUE_FALSE));
    standardGroupElem.appendChild(isSystemElem);
    /** Add "GroupBody" element */
    Element groupBodyElem = doc.createElement(ELEM_GROUP_BODY);
    standardGroupElem.appendChild(groupBodyElem);
    // This loop writes one StandardReference for each standard created above, in the same order.
    for (int index = 0; index < numberOfRules; index++)
    {
      /** Add "StandardReference" element */
      Element standardRefElem = doc.createElement(ELEM_STANDARD_REFERENCE);
      groupBodyElem.appendChild(standardRefElem);
      /** Add "Name" element */
      Element name1Elem = doc.createElement(ELEM_NAME_CAPS);
      name1Elem.appendChild(doc.createTextNode(csList.get(index)));
      standardRefElem.appendChild(name1Elem);
      /** Add "Author" element */
      authorElem = doc.createElement(ELEM_AUTHOR);
      authorElem.appendChild(doc.createTextNode(VALUE_SYSMAN));
      standardRefElem.appendChild(authorElem);
      /** Add "Version" element */
      versionElem = doc.createElement(ELEM_VERSION);
      versionElem.appendChild(doc.createTextNode(VALUE_ONE));
      standardRefElem.appendChild(versionElem);
      /** Add "Importance" element */
      Element importanceElem = doc.createElement(ELEM_IMPORTANCE);
      importanceElem.appendChild(doc.createTextNode(VALUE_NORMAL));
      standardRefElem.appendChild(importanceElem);
    }
    return doc;
  }

  /**
   * Get the import success XML document.
   * 
   * @param cfName Compliance name
   * @param url The URL for the compliance framework
   * @return XML document with the import success message
   * @throws Exception in case of any errors.
   */
  public static Document getSuccessXML(String cfName, String url) throws Exception
  {
    Document doc;
    DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
    DocumentBuilder builder = domFactory.newDocumentBuilder();
    doc = builder.newDocument();
    /** Add the success element to the document */
    Element root = doc.createElement(ELEM_COMPLIANCE_FRAMEWORK_SUC);
    doc.appendChild(root);
    /** Add the message element to the document */
    Element messageElem = doc.createElement(ELEM_MESSAGE);
    // The message uses the locale that the last getComplianceFwkXML call stored. cfName fills the
    // first placeholder.
    messageElem.appendChild(doc.createTextNode(PCHelper.getString(m_locale,
        "COMPLIANCE_FRAMEWORK_SUC_MSG", new Object[] { cfName })));
    root.appendChild(messageElem);
    /** Add the URL element to the document */
    Element urlElem = doc.createElement(ELEM_URL);
    // url is written as text content, so characters that are special in XML are escaped when the
    // document is serialized.
    urlElem.appendChild(doc.createTextNode(url));
    root.appendChild(urlElem);
    return doc;
  }
}
