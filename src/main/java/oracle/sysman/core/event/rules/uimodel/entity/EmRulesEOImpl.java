/*
 * ADF Business Components entity for one event rule row: typed getters and setters read and write
 * attribute slots through getAttributeInternal and setAttributeInternal, using indexes derived
 * from AttributesEnum, and the framework's reflective accessor hooks route through the same enum.
 * On creation the row stamps audit user and date, sets default flags, and derives its rule order
 * from the em_rules maximum and its sibling rows, renumbering the siblings when that order would
 * pass 1000. Reading RlExpression does not return a stored value. Instead it builds RuleDetails
 * from this row, its grouped expressions and its condition-actions, pairs them with the parent
 * rule set's RuleSetDetails, and runs RLExpGenerator on the current connection. Failures on the
 * creation and expression paths are logged and rethrown as EMSystemException with localized
 * concise and detail messages. Rule name uniqueness is checked case-insensitively against the
 * sibling rows of the same rule set.
 */
package oracle.sysman.core.event.rules.uimodel.entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.common.events.rulefwk.model.RuleConditionActionsVO;
import oracle.sysman.core.common.events.rulefwk.model.RuleDetails;
import oracle.sysman.core.common.events.rulefwk.model.RuleExpressionVO;
import oracle.sysman.core.common.events.rulefwk.model.RuleHeader;
import oracle.sysman.core.common.events.rulefwk.model.RuleSetDetails;
import oracle.sysman.core.common.events.rulefwk.model.RuleType;
import oracle.sysman.core.common.events.rulefwk.ruleengine.RLExpGenerator;
import oracle.sysman.core.common.events.rulefwk.ruleengine.RLExpGeneratorException;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Extends RulesFwkEntityImpl, which supplies the getCurrentConnection call used for expression
 * generation; attribute slots come from the EmRulesEO definition resolved in getDefinitionObject.
 */
public class EmRulesEOImpl extends RulesFwkEntityImpl
{
  /**
   * Shared logger. Every failure path logs at severe before rethrowing, so one failure can be
   * logged twice when both generateRLExp and calRLExpression catch it.
   */
  private static final Logger s_log = Logger.getLogger("core.event.rules.uimodel.entity.EmRulesEOImpl");
  /**
   * Definition cached on the first getDefinitionObject call; static, so all instances share one
   * lookup.
   */
  private static RulesFwkEntityDefImpl mDefinitionObject;

  /**
   * Maps each attribute position to a get/put pair. index() is firstIndex plus the ordinal, so the
   * order of the constants fixes every index used in this class: there are 27 constants with
   * indexes 0 to 26, and moving one constant shifts the index of every constant after it.
   */
  public enum AttributesEnum {
    RulesetId {
      public Object get(EmRulesEOImpl obj)   { return obj.getRulesetId(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setRulesetId((oracle.jbo.domain.Number)value); }
    }
    ,RuleId {
      public Object get(EmRulesEOImpl obj)   { return obj.getRuleId(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setRuleId((oracle.jbo.domain.Number)value); }
    }
    ,RuleName {
      public Object get(EmRulesEOImpl obj)   { return obj.getRuleName(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setRuleName((String)value); }
    }
    ,RuleNameNlsid {
      public Object get(EmRulesEOImpl obj)   { return obj.getRuleNameNlsid(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setRuleNameNlsid((String)value); }
    }
    ,CreatedBy {
      public Object get(EmRulesEOImpl obj)   { return obj.getCreatedBy(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setCreatedBy((String)value); }
    }
    ,Description {
      public Object get(EmRulesEOImpl obj)   { return obj.getDescription(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setDescription((String)value); }
    }
    ,DescriptionNlsid {
      public Object get(EmRulesEOImpl obj)   { return obj.getDescriptionNlsid(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setDescriptionNlsid((String)value); }
    }
    ,ResourceBundle {
      public Object get(EmRulesEOImpl obj)   { return obj.getResourceBundle(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setResourceBundle((String)value); }
    }
    ,RuleType {
      public Object get(EmRulesEOImpl obj)   { return obj.getRuleType(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setRuleType((oracle.jbo.domain.Number)value); }
    }
    ,RuleOrder {
      public Object get(EmRulesEOImpl obj)   { return obj.getRuleOrder(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setRuleOrder((oracle.jbo.domain.Number)value); }
    }
    ,IsReferedAction {
      public Object get(EmRulesEOImpl obj)   { return obj.getIsReferedAction(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setIsReferedAction((oracle.jbo.domain.Number)value); }
    }
    ,ReferedRuleId {
      public Object get(EmRulesEOImpl obj)   { return obj.getReferedRuleId(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setReferedRuleId((oracle.jbo.domain.Number)value); }
    }
    ,IsEnabled {
      public Object get(EmRulesEOImpl obj)   { return obj.getIsEnabled(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setIsEnabled((oracle.jbo.domain.Number)value); }
    }
    ,IsBroken {
      public Object get(EmRulesEOImpl obj)   { return obj.getIsBroken(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setIsBroken((oracle.jbo.domain.Number)value); }
    }
    ,CreatedDate {
      public Object get(EmRulesEOImpl obj)   { return obj.getCreatedDate(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setCreatedDate((Date)value); }
    }
    ,LastUpdatedBy {
      public Object get(EmRulesEOImpl obj)   { return obj.getLastUpdatedBy(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setLastUpdatedBy((String)value); }
    }
    ,LastUpdatedDate {
      public Object get(EmRulesEOImpl obj)   { return obj.getLastUpdatedDate(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setLastUpdatedDate((Date)value); }
    }
    ,RlExpression {
      public Object get(EmRulesEOImpl obj)   { return obj.getRlExpression(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setRlExpression((ClobDomain)value); }
    }
    ,EventClass {
      public Object get(EmRulesEOImpl obj)   { return obj.getEventClass(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setEventClass((String)value); }
    }
    ,PrivMode {
      public Object get(EmRulesEOImpl obj)   { return obj.getPrivMode(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setPrivMode((oracle.jbo.domain.Number)value); }
    }
    ,IsGlobalCompressionEnabled {
      public Object get(EmRulesEOImpl obj)   { return obj.getIsGlobalCompressionEnabled(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setIsGlobalCompressionEnabled((oracle.jbo.domain.Number)value); }
    }
    ,EmRuleBrokenDetails {
      public Object get(EmRulesEOImpl obj)   { return obj.getEmRuleBrokenDetails(); }
      // Accessor attributes such as EmRuleBrokenDetails have no typed setter, so put writes the
      // slot directly at index().
      public void put(EmRulesEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    ,EmRuleCondActions {
      public Object get(EmRulesEOImpl obj)   { return obj.getEmRuleCondActions(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    ,EmRuleSets {
      public Object get(EmRulesEOImpl obj)   { return obj.getEmRuleSets(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setEmRuleSets((EmRuleSetsEOImpl)value); }
    }
    ,EmExpressionsEOForRules {
      public Object get(EmRulesEOImpl obj)   { return obj.getEmExpressionsEOForRules(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    ,EmRuleSets1 {
      public Object get(EmRulesEOImpl obj)   { return obj.getEmRuleSets1(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setEmRuleSets1((EmRuleSetsEOImpl)value); }
    }
    ,EmRuleImportHints {
      public Object get(EmRulesEOImpl obj)   { return obj.getEmRuleImportHints(); }
      public void put(EmRulesEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    ;
    /**
     * Lazily cached result of values(), which builds a fresh array on each call; staticValues
     * hands out this one array for every accessor dispatch.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Always 0 here, so each constant's index equals its ordinal.
     */
    private static int firstIndex = 0;
    public abstract Object get(EmRulesEOImpl object);
    public abstract void put(EmRulesEOImpl object, Object value);

    /**
     * For example, RuleOrder has ordinal 9, so its index is 0 + 9 = 9.
     */
    public int index()              { return AttributesEnum.firstIndex() + ordinal(); }
    public static int firstIndex()  { return firstIndex; }
    /**
     * One past the last valid index: 0 + 27 = 27, the exclusive upper bound checked by the
     * accessor hooks.
     */
    public static int count()       { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * Slot numbers passed to getAttributeInternal and setAttributeInternal, computed once at class
   * load from the enum; for example, RULEORDER is 9 and RLEXPRESSION is 17.
   */
  public static final int RULESETID = AttributesEnum.RulesetId.index();
  public static final int RULEID = AttributesEnum.RuleId.index();
  public static final int RULENAME = AttributesEnum.RuleName.index();
  public static final int RULENAMENLSID = AttributesEnum.RuleNameNlsid.index();
  public static final int CREATEDBY = AttributesEnum.CreatedBy.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
  public static final int RESOURCEBUNDLE = AttributesEnum.ResourceBundle.index();
  public static final int RULETYPE = AttributesEnum.RuleType.index();
  public static final int RULEORDER = AttributesEnum.RuleOrder.index();
  public static final int ISREFEREDACTION = AttributesEnum.IsReferedAction.index();
  public static final int REFEREDRULEID = AttributesEnum.ReferedRuleId.index();
  public static final int ISENABLED = AttributesEnum.IsEnabled.index();
  public static final int ISBROKEN = AttributesEnum.IsBroken.index();
  public static final int CREATEDDATE = AttributesEnum.CreatedDate.index();
  public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
  public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
  public static final int RLEXPRESSION = AttributesEnum.RlExpression.index();
  public static final int EVENTCLASS = AttributesEnum.EventClass.index();
  public static final int PRIVMODE = AttributesEnum.PrivMode.index();
  public static final int ISGLOBALCOMPRESSIONENABLED = AttributesEnum.IsGlobalCompressionEnabled.index();
  /**
   * Indexes 21 to 26 are association and accessor slots, whose values are row iterators or parent
   * rows rather than column data.
   */
  public static final int EMRULEBROKENDETAILS = AttributesEnum.EmRuleBrokenDetails.index();
  public static final int EMRULECONDACTIONS = AttributesEnum.EmRuleCondActions.index();
  public static final int EMRULESETS = AttributesEnum.EmRuleSets.index();
  public static final int EMEXPRESSIONSEOFORRULES = AttributesEnum.EmExpressionsEOForRules.index();
  public static final int EMRULESETS1 = AttributesEnum.EmRuleSets1.index();
  public static final int EMRULEIMPORTHINTS = AttributesEnum.EmRuleImportHints.index();

  /**
   * This is the default constructor
   */
  public EmRulesEOImpl()
  {
  }

  /**
   * @return the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    // The method is synchronized, so concurrent first calls perform a single lookup; later calls
    // return the cached definition.
    if(mDefinitionObject == null)
    {
      // The lookup uses the full definition name, and the cast requires that definition to be a
      // RulesFwkEntityDefImpl.
      mDefinitionObject = (RulesFwkEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.event.rules.uimodel.entity.EmRulesEO");
    }
    return mDefinitionObject;
  }

  /**
   * Gets the attribute value for RULESET_ID, using the alias name RulesetId
   */
  public oracle.jbo.domain.Number getRulesetId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(RULESETID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RULESET_ID
   */
  public void setRulesetId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(RULESETID, value);
  }

  /**
   * Gets the attribute value for RULE_ID, using the alias name RuleId
   */
  public oracle.jbo.domain.Number getRuleId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(RULEID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RULE_ID
   */
  public void setRuleId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(RULEID, value);
  }

  /**
   * Gets the attribute value for RULE_NAME, using the alias name RuleName
   */
  public String getRuleName()
  {
    return (String)getAttributeInternal(RULENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for RULE_NAME
   */
  public void setRuleName(String value)
  {
    setAttributeInternal(RULENAME, value);
  }

  /**
   * Gets the attribute value for RULE_NAME_NLSID, using the alias name RuleNameNlsid
   */
  public String getRuleNameNlsid()
  {
    return (String)getAttributeInternal(RULENAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RULE_NAME_NLSID
   */
  public void setRuleNameNlsid(String value)
  {
    setAttributeInternal(RULENAMENLSID, value);
  }

  /**
   * Gets the attribute value for CREATED_BY, using the alias name CreatedBy
   */
  public String getCreatedBy()
  {
    return (String)getAttributeInternal(CREATEDBY);
  }

  /**
   * Sets <code>value</code> as the attribute value for CREATED_BY
   */
  public void setCreatedBy(String value)
  {
    setAttributeInternal(CREATEDBY, value);
  }

  /**
   * Gets the attribute value for DESCRIPTION, using the alias name Description
   */
  public String getDescription()
  {
    return (String)getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as the attribute value for DESCRIPTION
   */
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for DESCRIPTION_NLSID, using the alias name DescriptionNlsid
   */
  public String getDescriptionNlsid()
  {
    return (String)getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for DESCRIPTION_NLSID
   */
  public void setDescriptionNlsid(String value)
  {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * Gets the attribute value for RESOURCE_BUNDLE, using the alias name ResourceBundle
   */
  public String getResourceBundle()
  {
    return (String)getAttributeInternal(RESOURCEBUNDLE);
  }

  /**
   * Sets <code>value</code> as the attribute value for RESOURCE_BUNDLE
   */
  public void setResourceBundle(String value)
  {
    setAttributeInternal(RESOURCEBUNDLE, value);
  }

  /**
   * Gets the attribute value for RULE_TYPE, using the alias name RuleType
   */
  public oracle.jbo.domain.Number getRuleType()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(RULETYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for RULE_TYPE
   */
  public void setRuleType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(RULETYPE, value);
  }

  /**
   * Gets the attribute value for RULE_ORDER, using the alias name RuleOrder
   */
  public oracle.jbo.domain.Number getRuleOrder()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(RULEORDER);
  }

  /**
   * Sets <code>value</code> as the attribute value for RULE_ORDER
   */
  public void setRuleOrder(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(RULEORDER, value);
  }

  /**
   * Gets the attribute value for IS_REFERED_ACTION, using the alias name IsReferedAction
   */
  public oracle.jbo.domain.Number getIsReferedAction()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISREFEREDACTION);
  }

  /**
   * Sets <code>value</code> as the attribute value for IS_REFERED_ACTION
   */
  public void setIsReferedAction(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISREFEREDACTION, value);
  }

  /**
   * Gets the attribute value for REFERED_RULE_ID, using the alias name ReferedRuleId
   */
  public oracle.jbo.domain.Number getReferedRuleId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(REFEREDRULEID);
  }

  /**
   * Sets <code>value</code> as the attribute value for REFERED_RULE_ID
   */
  public void setReferedRuleId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(REFEREDRULEID, value);
  }

  /**
   * Gets the attribute value for IS_ENABLED, using the alias name IsEnabled
   */
  public oracle.jbo.domain.Number getIsEnabled()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISENABLED);
  }

  /**
   * Sets <code>value</code> as the attribute value for IS_ENABLED
   */
  public void setIsEnabled(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISENABLED, value);
  }

  /**
   * Gets the attribute value for IS_BROKEN, using the alias name IsBroken
   */
  public oracle.jbo.domain.Number getIsBroken()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISBROKEN);
  }

  /**
   * Sets <code>value</code> as the attribute value for IS_BROKEN
   */
  public void setIsBroken(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISBROKEN, value);
  }

  /**
   * Gets the attribute value for CREATED_DATE, using the alias name CreatedDate
   */
  public Date getCreatedDate()
  {
    return (Date)getAttributeInternal(CREATEDDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for CREATED_DATE
   */
  public void setCreatedDate(Date value)
  {
    setAttributeInternal(CREATEDDATE, value);
  }

  /**
   * Gets the attribute value for LAST_UPDATED_BY, using the alias name LastUpdatedBy
   */
  public String getLastUpdatedBy()
  {
    return (String)getAttributeInternal(LASTUPDATEDBY);
  }

  /**
   * Sets <code>value</code> as the attribute value for LAST_UPDATED_BY
   */
  public void setLastUpdatedBy(String value)
  {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**
   * Gets the attribute value for LAST_UPDATED_DATE, using the alias name LastUpdatedDate
   */
  public Date getLastUpdatedDate()
  {
    return (Date)getAttributeInternal(LASTUPDATEDDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for LAST_UPDATED_DATE
   */
  public void setLastUpdatedDate(Date value)
  {
    setAttributeInternal(LASTUPDATEDDATE, value);
  }

  /**
   * Computes the rule expression (RlExpression) from the current rule and rule set details.
   */
  public ClobDomain getRlExpression()
  {
    // Each read regenerates the expression from the current state; the value setRlExpression
    // stores in the RLEXPRESSION slot is never returned here.
    return calRLExpression();
  }

  protected ClobDomain calRLExpression()
  {
    // Left null only when generateRLExp throws, and every catch below then throws, so the
    // ClobDomain is built only from a generated string. That string is empty when the rule has no
    // parent rule set.
    String elExp = null;
    try
    {
      elExp = generateRLExp();
    }
    catch (RLExpGeneratorException f)
    {
      // Generator failures use RULE_RL_FAILED_DETAIL as the detail key. All three branches share
      // the concise key RULESET_FAILED_CONCISE, with the rule name as its one argument.
      s_log.severe("RLExpGeneratorException: Failed to generate rule expression block for rule "+getRuleName() + "id is" + getRuleId()+ "Exception msg: "+ f.getMessage(), f);
      Object[] args = {getRuleName()};
      LocalizedMessage cMsg = new LocalizedMessage("oracle.sysman.core.event.uimodel.CoreEventUiModelMsg","RULESET_FAILED_CONCISE", args);
      LocalizedMessage dMsg = new LocalizedMessage("oracle.sysman.core.event.uimodel.CoreEventUiModelMsg","RULE_RL_FAILED_DETAIL", args);
      throw new EMSystemException(MessageType.ERROR, cMsg, dMsg, f);
   }
   catch (SQLException f)
   {
      // The SQLException is kept as the cause, so the JDBC error travels inside the
      // EMSystemException.
      s_log.severe("SQLException: Failed to generate rule expression block for rule "+getRuleName() + "id is" + getRuleId()+ "Exception msg: "+ f.getMessage(), f);
      Object[] args = {getRuleName()};
      LocalizedMessage cMsg = new LocalizedMessage("oracle.sysman.core.event.uimodel.CoreEventUiModelMsg","RULESET_FAILED_CONCISE", args);
      LocalizedMessage dMsg = new LocalizedMessage("oracle.sysman.core.event.uimodel.CoreEventUiModelMsg","RULE_SQL_FAILED_DETAIL", args);
      throw new EMSystemException(MessageType.ERROR, cMsg, dMsg, f);
 }
 catch (Exception f)
 {
      // Catch-all for any other exception, including unchecked ones raised while getRuleDetails
      // reads attributes; it reuses the SQL detail key.
      s_log.severe("Exception: Failed to generate rule expression block for rule "+getRuleName() + "id is" + getRuleId()+ "Exception msg: "+ f.getMessage(), f);
      Object[] args = {getRuleName()};
      LocalizedMessage cMsg = new LocalizedMessage("oracle.sysman.core.event.uimodel.CoreEventUiModelMsg","RULESET_FAILED_CONCISE", args);
      LocalizedMessage dMsg = new LocalizedMessage("oracle.sysman.core.event.uimodel.CoreEventUiModelMsg","RULE_SQL_FAILED_DETAIL", args);
      throw new EMSystemException(MessageType.ERROR, cMsg, dMsg, f);
 }
    // For a rule without a parent rule set this wraps the empty string.
    return (new ClobDomain(elExp));
  }

  /**
   * Builds the rule-engine text by handing the parent rule set's details, this rule's details and
   * a live connection to RLExpGenerator.
   */
  private String generateRLExp() throws RLExpGeneratorException, SQLException
  {
    String newRl;
    EmRuleSetsEOImpl rset = getEmRuleSets();
    // With no parent rule set there is nothing to generate; calRLExpression turns the empty result
    // into an empty CLOB.
    if(rset == null)
      {
          return "";
      }
    // Both detail objects are built before the connection is obtained, so a failure while building
    // them never reaches the connection.
    RuleSetDetails ruleset = rset.getRuleSetDetails();
    RuleDetails rule = getRuleDetails();
    Connection conn = null;
      newRl = null;
      try
      {
          // The connection comes from the inherited getCurrentConnection and is not closed in this
          // method.
          conn = getCurrentConnection();
          RLExpGenerator generator = new RLExpGenerator(ruleset, rule, conn);
          newRl = generator.generateRLRule();
          return newRl;
    }
    catch (RLExpGeneratorException re)
    {
        // Logged here and rethrown unchanged, so calRLExpression can wrap it with the matching
        // detail key.
        s_log.severe("Failed to generate rule expression block for rule "+getRuleName(), re);
        throw re;
    }
    catch (SQLException e)
    {
        s_log.severe("Failed to generate rule expression block for rule "+getRuleName(), e);
        throw e;
    }
  }

  /**
   * Chooses the order for a new rule in ruleSetId. It reads the maximum rule_order from em_rules,
   * compares it with the in-memory sibling count minus one, and returns one past the larger; if
   * that passes 1000, the whole set is renumbered. getEmRuleSets() must return a rule set and
   * ruleSetId must be non-null, since both are dereferenced directly.
   */
  public oracle.jbo.domain.Number getRuleOrderForRuleSet(oracle.jbo.domain.Number ruleSetId) throws SQLException 

  {
      
    ResultSet rs = null;
    PreparedStatement st = null;
    int maxRuleOrder =0;
    // Returned as 0 only if the query yields no row.
    oracle.jbo.domain.Number newRuleOrder = new oracle.jbo.domain.Number(0);
    try

    {
        RowIterator rules = getEmRuleSets().getEmRules();
        // In-memory row count of the parent rule set's iterator; it is lowered by one below, so 4
        // rows count as 3.
        int currentRowcnt = rules.getRowCount();
        String query = null;
        // NVL turns the NULL maximum of a rule set with no rows into 0, and an aggregate without
        // GROUP BY returns exactly one row.
        query = "select NVL(max(rule_order),0) as ruleordercount from em_rules where ruleset_id=?";
        st = getDBTransaction().createPreparedStatement(query,0);

        st.setLong(1, (ruleSetId.longValue()));
        rs = st.executeQuery();
        int i;
        if (rs.next())
        {
            maxRuleOrder=rs.getInt("ruleordercount");
            // Lowers the count by one but never below zero: 4 becomes 3, and 0 stays 0.
            if (currentRowcnt > 0)
            {

               --currentRowcnt;
              i=currentRowcnt;
            }
            else

            {

                i=0;

            }
            currentRowcnt=i;
            // No stored orders and at most one in-memory row give order 1.
            if (maxRuleOrder == 0 && currentRowcnt == 0)
            {
                newRuleOrder = new oracle.jbo.domain.Number(1);

            }

            else if(maxRuleOrder < currentRowcnt)
            {

                // In-memory rows outrun the stored maximum: a maximum of 2 with 4 rows (count 3)
                // gives order 4.
                newRuleOrder = new oracle.jbo.domain.Number(++currentRowcnt);
            }

            else

            {

                // Otherwise the order is one past the stored maximum: a maximum of 7 with 3 rows
                // (count 2) gives order 8.
                newRuleOrder = new oracle.jbo.domain.Number(++maxRuleOrder);
                // Reached only when the stored maximum is already 1000, which becomes 1001.
                // reorderRules then renumbers the set to 1..n, and its n+1 replaces the 1001.
                if (maxRuleOrder > 1000)
                newRuleOrder = reorderRules();
            }
        }
    return newRuleOrder;
    }

    catch (SQLException e)

    {

        s_log.severe("Failed to get the Rule Order from Rule Table"+getRuleName(), e);

        throw e;

    }

    catch(EMSystemException e)

    {

        // An EMSystemException can come from reorderRules; it is logged and rethrown unchanged.
        s_log.severe("Failed to Rule Order the Rules for rules order > 1000 "+ getRuleName(), e);

        throw e;

    }

    finally

    {

        // Closes the statement and the result set on every path, including the normal return
        // inside the try.
        JDBCUtil.close(st,rs);

    }

    }
  /**
   * Renumbers the rules of this rule's rule set to 1..n, keeping their current relative order, and
   * returns n+1 as the next free order. Orders 10, 500 and 1000 become 1, 2 and 3, and 4 is
   * returned. The TreeMap sorts by the current order; rules that share an order share one key and
   * are numbered in the order they were read.
   */
  public oracle.jbo.domain.Number reorderRules() 
  {
      
    RowIterator rules = getEmRuleSets().getEmRules();

    try
    {
        // Starts from the first row, so an iterator position left by an earlier caller does not
        // cause rules to be skipped.
        rules.reset();
        boolean exists = false;
        // TreeMap is Sorted map
        TreeMap<oracle.jbo.domain.Number,ArrayList<oracle.jbo.domain.Number>> ruleTreemap = new  TreeMap<oracle.jbo.domain.Number,ArrayList<oracle.jbo.domain.Number>>();
        while (rules.hasNext())
        {
            EmRulesEOImpl r = (EmRulesEOImpl)rules.next();
            // Groups rule ids by their current order. With natural ordering a TreeMap cannot take
            // a null key, so every sibling needs a non-null order.
            ArrayList<oracle.jbo.domain.Number> ids = ruleTreemap.get(r.getRuleOrder());
            if (ids == null)
            {
                ids = new ArrayList<oracle.jbo.domain.Number>();
                ruleTreemap.put(r.getRuleOrder(),ids);
            }
            ids.add(r.getRuleId());
        }
        HashMap<oracle.jbo.domain.Number,oracle.jbo.domain.Number> sortedHm = new HashMap<oracle.jbo.domain.Number,oracle.jbo.domain.Number>();
        int  orderCount = 1;
        // Walks the orders in ascending order and hands out 1, 2, 3 and so on, so orderCount ends
        // one past the last number handed out.
        for (Map.Entry<oracle.jbo.domain.Number,ArrayList<oracle.jbo.domain.Number>> en : ruleTreemap.entrySet())
        {
            for (oracle.jbo.domain.Number id : en.getValue())
                sortedHm.put(id,new  oracle.jbo.domain.Number(orderCount++));
        } 
        // Second pass over the same iterator, writing each rule's new order back to its row.
        rules.reset();
        while (rules.hasNext())
        {
            EmRulesEOImpl r = (EmRulesEOImpl)rules.next();
            // The lookup is by rule id, so it depends on Number equality between the id read here
            // and the one stored in the first pass.
            oracle.jbo.domain.Number newOrderCount = sortedHm.get(r.getRuleId());
            r.setRuleOrder(newOrderCount);
        }
        // The next free order, which getRuleOrderForRuleSet uses as the new rule's order; for an
        // empty rule set it is 1.
        return new oracle.jbo.domain.Number(orderCount);
    }
    catch (EMSystemException e)
    {
        s_log.severe("Failed to reOrder the Rules "+getRuleName(), e);
        throw e;
    } 
      
  }

  /**
   * Sets <code>value</code> as the attribute value for RL_EXPRESSION
   */
  public void setRlExpression(ClobDomain value)
  {
    // Stores the value in the RLEXPRESSION slot, but getRlExpression never reads that slot back.
    setAttributeInternal(RLEXPRESSION, value);
  }

  /**
   * Gets the attribute value for EVENT_CLASS, using the alias name EventClass
   */
  public String getEventClass()
  {
    return (String)getAttributeInternal(EVENTCLASS);
  }

  /**
   * Sets <code>value</code> as the attribute value for EVENT_CLASS
   */
  public void setEventClass(String value)
  {
    setAttributeInternal(EVENTCLASS, value);
  }

  /**
   * Gets the attribute value for PRIV_MODE, using the alias name PrivMode
   */
  public oracle.jbo.domain.Number getPrivMode()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(PRIVMODE);
  }

  /**
   * Sets <code>value</code> as the attribute value for PRIV_MODE
   */
  public void setPrivMode(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(PRIVMODE, value);
  }

  /**
   * Gets the attribute value for IS_GLOBAL_COMPRESSION_ENABLED, using the alias name IsGlobalCompressionEnabled
   */
  public oracle.jbo.domain.Number getIsGlobalCompressionEnabled()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISGLOBALCOMPRESSIONENABLED);
  }

  /**
   * Sets <code>value</code> as the attribute value for IS_GLOBAL_COMPRESSION_ENABLED
   */
  public void setIsGlobalCompressionEnabled(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISGLOBALCOMPRESSIONENABLED, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Dispatches framework reads of indexes 0 to 26 to the enum. For example, index 9 reaches
    // getRuleOrder, and index 17 reaches getRlExpression and so regenerates the expression; any
    // other index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
        // Column attributes are written through their typed setters, so a value of the wrong
        // domain type fails at the cast in put.
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> EmRuleBrokenDetails.
   */
  public RowIterator getEmRuleBrokenDetails()
  {
    return (RowIterator)getAttributeInternal(EMRULEBROKENDETAILS);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> EmRuleCondActions.
   */
  public RowIterator getEmRuleCondActions()
  {
    return (RowIterator)getAttributeInternal(EMRULECONDACTIONS);
  }

  /**
   * Gets the associated <code>Row</code> using master-detail link EmRuleSets.
   */
  public EmRuleSetsEOImpl getEmRuleSets()
  {
    // generateRLExp allows this to be null. getRuleOrderForRuleSet, reorderRules and
    // validateRuleName call methods on the result directly.
    return (EmRuleSetsEOImpl)getAttributeInternal(EMRULESETS);
  }

  /**
   * Sets <code>value</code> as the associated entity <code>Row</code> using master-detail link EmRuleSets.
   */
  public void setEmRuleSets(EmRuleSetsEOImpl value)
  {
    setAttributeInternal(EMRULESETS, value);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> EmExpressionsEOForRules.
   */
  public RowIterator getEmExpressionsEOForRules()
  {
    return (RowIterator)getAttributeInternal(EMEXPRESSIONSEOFORRULES);
  }

  /**
   * Gets the associated <code>Row</code> using master-detail link EmRuleSets1.
   */
  public EmRuleSetsEOImpl getEmRuleSets1()
  {
    return (EmRuleSetsEOImpl)getAttributeInternal(EMRULESETS1);
  }

  /**
   * Sets <code>value</code> as the associated entity <code>Row</code> using master-detail link EmRuleSets1.
   */
  public void setEmRuleSets1(EmRuleSetsEOImpl value)
  {
    setAttributeInternal(EMRULESETS1, value);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> EmRuleImportHints.
   */
  public RowIterator getEmRuleImportHints()
  {
    return (RowIterator)getAttributeInternal(EMRULEIMPORTHINTS);
  }

  /**
   * @param ruleId key constituent
   *
   * @return a Key object based on given key constituents.
   */
  public static Key createPrimaryKey(oracle.jbo.domain.Number ruleId)
  {
    // The key holds only the rule id, so the rule id alone identifies a row of this entity.
    return new Key(new Object[]{ruleId});
  }

/**
 * Returns true when no other rule in the parent rule set has this name, ignoring case. For
 * example, with a sibling named CPU Alert, the name cpu alert returns false. The iterator's
 * current row is saved first and restored after the scan, so the scan leaves the selection where
 * it was.
 */
public boolean validateRuleName(String rulename)

{
        RowIterator rules = getEmRuleSets().getEmRules();
        Row currentRow =  rules.getCurrentRow();
        rules.reset();
        boolean exists = false;
        rules.reset();
        while (rules.hasNext())
        {
            EmRulesEOImpl  r = (EmRulesEOImpl)rules.next();
            oracle.jbo.domain.Number  ruleId= r.getRuleId();
            if (ruleId == getRuleId())
            {
                continue;
            }

            // Sibling names must be non-null, because equalsIgnoreCase is called on them; a null
            // rulename argument never matches.
            String curRowRulename = r.getRuleName();
            if (curRowRulename.equalsIgnoreCase(rulename))
            {
                exists = true;
                break;
            }
        }
        // Restores the row that was current before the scan.
        rules.setCurrentRow(currentRow);
        return (exists == false);
}

/**
* create - override to set created/modified date and user
*
* @param attributeList list of attributes to create
*/
@Override
protected void create(AttributeList attributeList)
{
    try
    {
        // The date is read once, so the created and last-updated dates get the same value.
        Date dbDate = RulesModelUtil.getConvertedCurrentDate();
        // super.create runs before the setters, so the values in attributeList, which may include
        // the rule set id read below, are applied first.
        super.create(attributeList);
        String currentUser = RulesModelUtil.getCurrentUser();
        setLastUpdatedBy(currentUser);
        setLastUpdatedDate(dbDate);
        setCreatedBy(currentUser);
        setCreatedDate(dbDate);
        // Used as yes and no for the flag attributes set below; RuleType is also set to 1.
        oracle.jbo.domain.Number yesNum = new oracle.jbo.domain.Number(1);
        oracle.jbo.domain.Number noNum = new oracle.jbo.domain.Number(0);
        setRuleType(yesNum);
        setIsEnabled(yesNum);
        setIsBroken(noNum);
        setIsReferedAction(noNum);
        // Needs RulesetId to be set already. It may renumber every sibling when the stored maximum
        // order has reached 1000.
        setRuleOrder(getRuleOrderForRuleSet((getRulesetId())));
        // Temporary name built from the id, for example rule 42 for id 42; if RuleId has no value
        // yet, the name ends in null.
        String tempName = "rule "+getRuleId();
        setRuleName(tempName);
        // PrivMode is 0 when RulesModelUtil allows creating backward rule sets, and 1 otherwise.
        if (RulesModelUtil.isAllowCreateBackwardRS())
        {
            setPrivMode(new oracle.jbo.domain.Number(0));
        }
        else
        {
            setPrivMode(new oracle.jbo.domain.Number(1));
        }
    }
    catch (EMSystemException e)
    {
        // Ordering failures, including those from reorderRules, are rewrapped with the
        // rule-expression detail key; SQL failures below use the SQL detail key.
        s_log.severe("RLExpGeneratorException: Failed to generate get the Rule Order for "+getRuleName() + "id is" + getRuleId()+ "Exception msg: "+ e.getMessage(), e);
        Object[] args = {getRuleName()};
        LocalizedMessage cMsg = new LocalizedMessage("oracle.sysman.core.event.uimodel.CoreEventUiModelMsg","RULESET_FAILED_CONCISE", args);
        LocalizedMessage dMsg = new LocalizedMessage("oracle.sysman.core.event.uimodel.CoreEventUiModelMsg","RULE_RL_FAILED_DETAIL", args);
        throw new EMSystemException(MessageType.ERROR, cMsg, dMsg, e);
    }
    catch (SQLException f)
    {
        s_log.severe("RLExpGeneratorException: Failed to generate get the Rule Order for "+getRuleName() + "id is" + getRuleId()+ "Exception msg: "+ f.getMessage(), f);
        Object[] args = {getRuleName()};
        LocalizedMessage cMsg = new LocalizedMessage("oracle.sysman.core.event.uimodel.CoreEventUiModelMsg","RULESET_FAILED_CONCISE", args);
        LocalizedMessage dMsg = new LocalizedMessage("oracle.sysman.core.event.uimodel.CoreEventUiModelMsg","RULE_SQL_FAILED_DETAIL", args);
        throw new EMSystemException(MessageType.ERROR, cMsg, dMsg, f);
    }
}

/**
 * Converts this row into the RuleDetails model that RLExpGenerator consumes: header fields, rule
 * type, grouped expressions and condition-actions. RuleId, RuleOrder, RulesetId, CreatedDate,
 * PrivMode and RuleType are dereferenced directly and must be non-null; LastUpdatedDate is the
 * only one checked.
 */
protected RuleDetails getRuleDetails()
{
    RuleHeader header = new RuleHeader();
    header.setRuleID(getRuleId().longValue());
    header.setResourceBundle(getResourceBundle());
    header.setRuleName(getRuleName());
    header.setRuleNameNLSID(getRuleNameNlsid());
    header.setDescription(getDescription());
    header.setDescriptionNLSID(getDescriptionNlsid());
    header.setRuleOrder((int)getRuleOrder().getValue());
    header.setRuleSetID(getRulesetId().longValue());
    header.setCreatedBy(getCreatedBy());
    header.setCreatedDate(getCreatedDate().getValue());
    header.setUpdatedBy(getLastUpdatedBy());
    header.setPrivMode(getPrivMode().intValue());
    header.setEventClass(getEventClass());
    
    if (getLastUpdatedDate() != null)

    {

        header.setUpdatedDate(getLastUpdatedDate().getValue());

    }

    RuleDetails rule = new RuleDetails(header);
    // The numeric RuleType code is mapped through RuleType.getRuleType; create stores 1.
    rule.setRuleType(RuleType.getRuleType(getRuleType().intValue()));
    RowIterator expsIter = getEmExpressionsEOForRules();
    // Reset, so every expression row is read even if the iterator was advanced earlier.
    expsIter.reset();

      //Group the expressions based on the expression group id.
      HashMap<Integer, ArrayList<RuleExpressionVO>> ruleExpressionMap = new HashMap<Integer, ArrayList<RuleExpressionVO> > ();

      while (expsIter.hasNext()) {
          EmRuleExpressionsEOImpl row = (EmRuleExpressionsEOImpl)expsIter.next();
          // The group id is the map key, so expressions that share a group id end up in one list;
          // for example, group ids 1, 1 and 2 give one list of two and one list of one.
          Integer key = new Integer(row.getExpressionGroupId().intValue());
          ArrayList<RuleExpressionVO> reList = null;
          // The VO is built against this rule's event class. A group whose rows all return null
          // never gets an entry.
          RuleExpressionVO currentExpVo = row.getRuleExpressionVO(getEventClass());
          //skip expressions that yield no VO
          if (currentExpVo != null) {
              reList = ruleExpressionMap.get(key);
              if (reList==null) //new expression group
                  {
                  reList = new ArrayList<RuleExpressionVO>();
                  ruleExpressionMap.put(key, reList);
              }
              reList.add(currentExpVo);
          }
      }

      //Filter the duplicate filters for each of the group ids
      ArrayList<RuleExpressionVO>[] ruleExpression = new ArrayList[ruleExpressionMap.keySet().size()];
      // Copies the groups into the array in HashMap iteration order, not in group id order. The
      // array is a raw ArrayList array because Java cannot create a generic array directly.
      Iterator keyIterator = ruleExpressionMap.keySet().iterator();
      int i =0;
      while(keyIterator.hasNext()) {
        ruleExpression[i++] =  ruleExpressionMap.get(keyIterator.next());
      }
      // Every group is passed to RulesModelUtil.filterDuplicateKeyExps, and its result becomes the
      // rule's expression set.
      rule.setRuleExpression(RulesModelUtil.filterDuplicateKeyExps(ruleExpression));

    ArrayList<RuleConditionActionsVO> conditionActionList = new ArrayList<RuleConditionActionsVO>();
    RowIterator condActsIter = getEmRuleCondActions();
    // Reset, so all condition-action rows are read from the start.
    condActsIter.reset();
    while (condActsIter.hasNext())
    {

        EmRuleCondActionsEOImpl row = (EmRuleCondActionsEOImpl)condActsIter.next();

        RuleConditionActionsVO caVo = row.getRuleConditionActionsVO();
        // Rows that yield no VO are left out; the list is set on the rule even when it ends up
        // empty.
        if (caVo != null)
        {

            conditionActionList.add(caVo);
        }
    }
    rule.setConditionActionList(conditionActionList);

    return rule;
}

}
