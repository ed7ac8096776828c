package oracle.sysman.core.event.rules.uimodel.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.rulefwk.model.ExpressionType;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.uimodel.entity.EmRuleExpressionsEOImpl;
import oracle.sysman.core.event.rules.uimodel.entity.EmRulesEOImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.CriteriaSet;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.EventSelection;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesMetadataUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ExpImpUtils;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * View row for the rules of a ruleset. Most attributes are read from the
 * underlying EmRules entity; summary attributes are computed on access.
 */
public class EmRulesVORowImpl
  extends EMViewRowImpl
{
  
  //  
  // ENTITY ACCESSORS
  //
  public static final int   ENTITY_EMRULESEO = 0;

  /**
   * These are instance field initialisers, and idList further down is built from them. They run in
   * textual order, so these two lines must stay above idList or the list would hold zeros.
   */
  private final long EVT_CLASS_ATTR_ID = MetadataUtil.getSystemAttributeId("sys_event_class");
  private final long PROCESSING_STATUS_ATTR_ID = MetadataUtil.getSystemAttributeId("sys_processing_status");

  private static final Logger  s_log =  Logger.getLogger("core.event.rules.uimodel.view.EmRulesVORowImpl");
  
  public EmRulesEOImpl getEmRulesEO()
  {
    return (EmRulesEOImpl)getEntity(ENTITY_EMRULESEO);
  }

  //inner enum for all attributes
  public static enum AttributesEnum 
  {                                            
    RulesetId {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getRulesetId();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setRulesetId((oracle.jbo.domain.Number)value);
      }
    },                                                                 
    RuleId {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getRuleId();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setRuleId((oracle.jbo.domain.Number)value);
      }
    },                                                                 
    RuleName {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getRuleName();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setRuleName((String)value);
      }
    },                                                                 
    RuleNameNlsid {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getRuleNameNlsid();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setRuleNameNlsid((String)value);
      }
    },                                                                 
    CreatedBy {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getCreatedBy();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setCreatedBy((String)value);
      }
    },                                                                 
    Description {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getDescription();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setDescription((String)value);
      }
    },                                                                 
    DescriptionNlsid {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getDescriptionNlsid();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setDescriptionNlsid((String)value);
      }
    },                                                                 
    ResourceBundle {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getResourceBundle();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setResourceBundle((String)value);
      }
    },                                                                 
    RuleType {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getRuleType();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setRuleType((oracle.jbo.domain.Number)value);
      }
    },                                                                 
    RuleOrder {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getRuleOrder();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setRuleOrder((oracle.jbo.domain.Number)value);
      }
    },                                                                 
    IsReferedAction {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getIsReferedAction();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setIsReferedAction((oracle.jbo.domain.Number)value);
      }
    },                                                                 
    ReferedRuleId {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getReferedRuleId();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setReferedRuleId((oracle.jbo.domain.Number)value);
      }
    },                                                                 
    IsEnabled {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getIsEnabled();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setIsEnabled((oracle.jbo.domain.Number)value);
      }
    },                                                                 
    IsBroken {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getIsBroken();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setIsBroken((oracle.jbo.domain.Number)value);
      }
    },                                                                 
    CreatedDate {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getCreatedDate();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setCreatedDate((Date)value);
      }
    },                                                                 
    LastUpdatedBy {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getLastUpdatedBy();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setLastUpdatedBy((String)value);
      }
    },                                                                 
    LastUpdatedDate {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getLastUpdatedDate();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setLastUpdatedDate((Date)value);
      }
    },                                                                 
    RlExpression {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getRlExpression();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setRlExpression((ClobDomain)value);
      }
    },                                                                 
    EventClass {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getEventClass();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setEventClass((String)value);
      }
    },                                                                 
    PrivMode {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getPrivMode();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setPrivMode((oracle.jbo.domain.Number)value);
      }
    },                                                                 
    DisplayOrder {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getDisplayOrder();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setDisplayOrder((oracle.jbo.domain.Number)value);
      }
    },                                                                 
    SubscribedUsers {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getSubscribedUsers();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setSubscribedUsers((String)value);
      }
    },                                                                 
    SelectionSummary {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getSelectionSummary();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setSelectionSummary((String)value);
      }
    },                                                                 
    ActionSummary {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getActionSummary();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setActionSummary((String)value);
      }
    },                                                                 
    EnabledYesNo {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getEnabledYesNo();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setEnabledYesNo((String)value);
      }
    },                                                                 
    SendEmail {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getSendEmail();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setSendEmail((Boolean)value);
      }
    },                                                                 
    CreateIncident {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getCreateIncident();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setCreateIncident((Boolean)value);
      }
    },                                                                 
    RuleTypeDisplay {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getRuleTypeDisplay();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setRuleTypeDisplay((String)value);
      }
    },                                                                 
    CreatedDateFormatted {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getCreatedDateFormatted();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setCreatedDateFormatted((String)value);
      }
    },                                                                 
    LastUpdatedDateFormatted {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getLastUpdatedDateFormatted();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setLastUpdatedDateFormatted((String)value);
      }
    },                                                                 
    NodeType {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getNodeType();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setNodeType((String)value);
      }
    },                                                                 
    GenericCriteriaList {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getGenericCriteriaList();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setGenericCriteriaList(value);
      }
    },                                                                 
    NewEmailCc {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getNewEmailCc();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setNewEmailCc((String)value);
      }
    },                                                                 
    RemoveEmailCc {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getRemoveEmailCc();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setRemoveEmailCc((String)value);
      }
    },                                                                 
    EmailMe {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getEmailMe();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setEmailMe((String)value);
      }
    },                                                                 
    BrokenReasonSummary {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getBrokenReasonSummary();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setBrokenReasonSummary((String)value);
      }
    },                                                                 
    RulesetName {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getRulesetName();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setRulesetName((String)value);
      }
    },                                                                 
    EvtSrcData {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getEvtSrcData();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setEvtSrcData(value);
      }
    },                                                                 
    Owner {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getOwner();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setOwner((String)value);
      }
    },                                                                 
    IsBusinessBoolean {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getIsBusinessBoolean();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setIsBusinessBoolean((Boolean)value);
      }
    },                                                                 
    Name {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getName();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setName((String)value);
      }
    },                                                                 
    HasGenConds {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getHasGenConds();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setHasGenConds((Boolean)value);
      }
    },                                                                 
    HasPrivActions {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getHasPrivActions();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setHasPrivActions((Boolean)value);
      }
    },                                                                 
    IsGlobalCompressionEnabled {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getIsGlobalCompressionEnabled();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setIsGlobalCompressionEnabled((oracle.jbo.domain.Number)value);
      }
    },                                                                 
    EmRuleBrokenDetails {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getEmRuleBrokenDetails();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        // Accessor attributes have no typed setter here, so the value is written straight to the
        // attribute slot at this constant's index.
        obj.setAttributeInternal(index(), value);
      }
    },                                                                 
    EmRuleCondActions {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getEmRuleCondActions();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },                                                                 
    EmExpressionsForRules {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getEmExpressionsForRules();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },                                                                 
    EmRuleSets {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getEmRuleSets();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },                                                                 
    EmRuleImportHints {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getEmRuleImportHints();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },                                                                 
    MetadataSvc_EventClass1 {
      @Override
      public Object get(EmRulesVORowImpl obj) {
        return obj.getMetadataSvc_EventClass1();
      }
      @Override
      public void put(EmRulesVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }                                                                  ;
    /**
     * Caches values() on first use, because each call to values() returns a new array clone. The
     * cache holds the constants in declaration order.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(EmRulesVORowImpl object);
    public abstract void put(EmRulesVORowImpl object, Object value);
    public int index() 
    {
      // The attribute index is firstIndex plus the constant's position in the enum. Moving or
      // inserting a constant shifts the index of every later attribute, so the declaration order
      // must match the attribute order of the view definition.
      return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex() 
    {
      return firstIndex;
    }
    public static int count() 
    {
      // This is one past the last index this enum serves. With firstIndex 0 and 50 constants,
      // indexes 0 to 49 are handled here.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    public static AttributesEnum[] staticValues() 
    {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
/**
 * These constants are evaluated once at class load from the enum positions.
 * IsGlobalCompressionEnabled is declared among the data attributes in the enum, so its index comes
 * before the accessor attributes despite its place in this list.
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
  public static final int DISPLAYORDER = AttributesEnum.DisplayOrder.index();
  public static final int SUBSCRIBEDUSERS = AttributesEnum.SubscribedUsers.index();
  public static final int SELECTIONSUMMARY = AttributesEnum.SelectionSummary.index();
  public static final int ACTIONSUMMARY = AttributesEnum.ActionSummary.index();
  public static final int ENABLEDYESNO = AttributesEnum.EnabledYesNo.index();
  public static final int SENDEMAIL = AttributesEnum.SendEmail.index();
  public static final int CREATEINCIDENT = AttributesEnum.CreateIncident.index();
  public static final int RULETYPEDISPLAY = AttributesEnum.RuleTypeDisplay.index();
  public static final int CREATEDDATEFORMATTED = AttributesEnum.CreatedDateFormatted.index();
  public static final int LASTUPDATEDDATEFORMATTED = AttributesEnum.LastUpdatedDateFormatted.index();
  public static final int NODETYPE = AttributesEnum.NodeType.index();
  public static final int GENERICCRITERIALIST = AttributesEnum.GenericCriteriaList.index();
  public static final int NEWEMAILCC = AttributesEnum.NewEmailCc.index();
  public static final int REMOVEEMAILCC = AttributesEnum.RemoveEmailCc.index();
  public static final int EMAILME = AttributesEnum.EmailMe.index();
  public static final int BROKENREASONSUMMARY = AttributesEnum.BrokenReasonSummary.index();
  public static final int RULESETNAME = AttributesEnum.RulesetName.index();
  public static final int EVTSRCDATA = AttributesEnum.EvtSrcData.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int ISBUSINESSBOOLEAN = AttributesEnum.IsBusinessBoolean.index();
  public static final int NAME = AttributesEnum.Name.index();
  public static final int HASGENCONDS = AttributesEnum.HasGenConds.index();
  public static final int HASPRIVACTIONS = AttributesEnum.HasPrivActions.index();
  public static final int EMRULEBROKENDETAILS = AttributesEnum.EmRuleBrokenDetails.index();
  public static final int EMRULECONDACTIONS = AttributesEnum.EmRuleCondActions.index();
  public static final int EMEXPRESSIONSFORRULES = AttributesEnum.EmExpressionsForRules.index();
  public static final int EMRULESETS = AttributesEnum.EmRuleSets.index();
  public static final int EMRULEIMPORTHINTS = AttributesEnum.EmRuleImportHints.index();
  public static final int METADATASVC_EVENTCLASS1 = AttributesEnum.MetadataSvc_EventClass1.index();
  public static final int ISGLOBALCOMPRESSIONENABLED = AttributesEnum.IsGlobalCompressionEnabled.index();

  /**
   * This is entity getter for the RULESET_ID attribute for EmRules
   * @return the RULESET_ID
   */
  public oracle.jbo.domain.Number getRulesetId() 
  { 
    return (oracle.jbo.domain.Number)getAttributeInternal(RULESETID);
  }

  /**
   * This is entity setter for the RULESET_ID attribute for EmRules
   * @param value the RULESET_ID for EmRules 
   */
  public void setRulesetId(oracle.jbo.domain.Number value) 
  { 
    setAttributeInternal(RULESETID, value);
  }

  /**
   * This is entity getter for the RULE_ID attribute for EmRules
   * @return the RULE_ID
   */
  public oracle.jbo.domain.Number getRuleId() 
  { 
    return (oracle.jbo.domain.Number)getAttributeInternal(RULEID);
  }

  /**
   * This is entity setter for the RULE_ID attribute for EmRules
   * @param value the RULE_ID for EmRules 
   */
  public void setRuleId(oracle.jbo.domain.Number value) 
  { 
    setAttributeInternal(RULEID, value);
  }

  /**
   * This is entity getter for the RULE_NAME attribute for EmRules
   * @return the RULE_NAME
   */
  public String getRuleName() 
  { 
    // A non-null RULE_NAME_NLSID takes precedence. The name is then looked up in the row's
    // resource bundle, and the stored RULE_NAME is not read at all.
    String nlsid = (String)getAttributeInternal(RULENAMENLSID);
    if (nlsid != null) {
      String resourceBundle = this.getResourceBundle();
      nlsid=RulesModelUtil.getResourceBundleMsg(nlsid, resourceBundle);
    } else {
      nlsid = (String)getAttributeInternal(RULENAME);
    }
    return nlsid;
   
  }

  /**
   * This is entity setter for the RULE_NAME attribute for EmRules
   * @param value the RULE_NAME for EmRules 
   */
  public void setRuleName(String value) 
  { 
    // Names are stored trimmed, so " Rule A " is kept as "Rule A". A null value is stored as null.
    setAttributeInternal(RULENAME, value!=null? value.trim(): value);
  }

  /**
   * This is entity getter for the RULE_NAME_NLSID attribute for EmRules
   * @return the RULE_NAME_NLSID
   */
  public String getRuleNameNlsid() 
  { 
    return (String)getAttributeInternal(RULENAMENLSID);
  }

  /**
   * This is entity setter for the RULE_NAME_NLSID attribute for EmRules
   * @param value the RULE_NAME_NLSID for EmRules 
   */
  public void setRuleNameNlsid(String value) 
  { 
    setAttributeInternal(RULENAMENLSID, value);
  }

  /**
   * This is entity getter for the CREATED_BY attribute for EmRules
   * @return the CREATED_BY
   */
  public String getCreatedBy() 
  { 
    String r = (String)getAttributeInternal(CREATEDBY);
    // "<SYSTEM>" in CREATED_BY, compared ignoring case, marks a system-generated rule. The shown
    // name is replaced by a localised label, while isOOB still reads the raw value.
    if (r.equalsIgnoreCase("<SYSTEM>")) {
      r=RulesModelUtil.getModelMsg("SYSTEM_GENERATED");
    }
    return r;
  }

  /**
   * This is entity setter for the CREATED_BY attribute for EmRules
   * @param value the CREATED_BY for EmRules 
   */
  public void setCreatedBy(String value) 
  { 
    setAttributeInternal(CREATEDBY, value);
  }

  /**
   * This is entity getter for the DESCRIPTION attribute for EmRules
   * @return the DESCRIPTION
   */
  public String getDescription() 
  { 
    //translated text from the resource bundle when an nlsid is set
    String nlsid = getDescriptionNlsid();
    if (nlsid != null) {
      String resourceBundle = this.getResourceBundle();
      return RulesModelUtil.getResourceBundleMsg(nlsid, resourceBundle);
    } else {
      return (String)getAttributeInternal(DESCRIPTION);
    }
  }

  /**
   * This is entity setter for the DESCRIPTION attribute for EmRules
   * @param value the DESCRIPTION for EmRules 
   */
  public void setDescription(String value) 
  { 
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * This is entity getter for the DESCRIPTION_NLSID attribute for EmRules
   * @return the DESCRIPTION_NLSID
   */
  public String getDescriptionNlsid() 
  { 
    return (String)getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * This is entity setter for the DESCRIPTION_NLSID attribute for EmRules
   * @param value the DESCRIPTION_NLSID for EmRules 
   */
  public void setDescriptionNlsid(String value) 
  { 
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * This is entity getter for the RESOURCE_BUNDLE attribute for EmRules
   * @return the RESOURCE_BUNDLE
   */
  public String getResourceBundle() 
  { 
    return (String)getAttributeInternal(RESOURCEBUNDLE);
  }

  /**
   * This is entity setter for the RESOURCE_BUNDLE attribute for EmRules
   * @param value the RESOURCE_BUNDLE for EmRules 
   */
  public void setResourceBundle(String value) 
  { 
    setAttributeInternal(RESOURCEBUNDLE, value);
  }

  /**
   * This is entity getter for the RULE_TYPE attribute for EmRules
   * @return the RULE_TYPE
   */
  public oracle.jbo.domain.Number getRuleType() 
  { 
    return (oracle.jbo.domain.Number)getAttributeInternal(RULETYPE);
  }

  /**
   * This is entity setter for the RULE_TYPE attribute for EmRules
   * @param value the RULE_TYPE for EmRules 
   */
  public void setRuleType(oracle.jbo.domain.Number value) 
  { 
    setAttributeInternal(RULETYPE, value);
  }

  /**
   * This is entity getter for the RULE_ORDER attribute for EmRules
   * @return the RULE_ORDER
   */
  public oracle.jbo.domain.Number getRuleOrder() 
  { 
    return (oracle.jbo.domain.Number)getAttributeInternal(RULEORDER);
  }

  /**
   * This is entity setter for the RULE_ORDER attribute for EmRules
   * @param value the RULE_ORDER for EmRules 
   */
  public void setRuleOrder(oracle.jbo.domain.Number value) 
  { 
    setAttributeInternal(RULEORDER, value);
  }

  /**
   * This is entity getter for the IS_REFERED_ACTION attribute for EmRules
   * @return the IS_REFERED_ACTION
   */
  public oracle.jbo.domain.Number getIsReferedAction() 
  { 
    return (oracle.jbo.domain.Number)getAttributeInternal(ISREFEREDACTION);
  }

  /**
   * This is entity setter for the IS_REFERED_ACTION attribute for EmRules
   * @param value the IS_REFERED_ACTION for EmRules 
   */
  public void setIsReferedAction(oracle.jbo.domain.Number value) 
  { 
    setAttributeInternal(ISREFEREDACTION, value);
  }

  /**
   * This is entity getter for the REFERED_RULE_ID attribute for EmRules
   * @return the REFERED_RULE_ID
   */
  public oracle.jbo.domain.Number getReferedRuleId() 
  { 
    return (oracle.jbo.domain.Number)getAttributeInternal(REFEREDRULEID);
  }

  /**
   * This is entity setter for the REFERED_RULE_ID attribute for EmRules
   * @param value the REFERED_RULE_ID for EmRules 
   */
  public void setReferedRuleId(oracle.jbo.domain.Number value) 
  { 
    setAttributeInternal(REFEREDRULEID, value);
  }

  /**
   * This is entity getter for the IS_ENABLED attribute for EmRules
   * @return the IS_ENABLED
   */
  public oracle.jbo.domain.Number getIsEnabled() 
  { 
    return (oracle.jbo.domain.Number)getAttributeInternal(ISENABLED);
  }

  /**
   * This is entity setter for the IS_ENABLED attribute for EmRules
   * @param value the IS_ENABLED for EmRules 
   */
  public void setIsEnabled(oracle.jbo.domain.Number value) 
  { 
    setAttributeInternal(ISENABLED, value);
  }

  /**
   * This is entity getter for the IS_BROKEN attribute for EmRules
   * @return the IS_BROKEN
   */
  public oracle.jbo.domain.Number getIsBroken() 
  { 
    return (oracle.jbo.domain.Number)getAttributeInternal(ISBROKEN);
  }

  /**
   * This is entity setter for the IS_BROKEN attribute for EmRules
   * @param value the IS_BROKEN for EmRules 
   */
  public void setIsBroken(oracle.jbo.domain.Number value) 
  { 
    setAttributeInternal(ISBROKEN, value);
  }

  /**
   * This is entity getter for the CREATED_DATE attribute for EmRules
   * @return the CREATED_DATE
   */
  public oracle.jbo.domain.Date getCreatedDate() 
  { 
    return (oracle.jbo.domain.Date)getAttributeInternal(CREATEDDATE);
  }

  /**
   * This is entity setter for the CREATED_DATE attribute for EmRules
   * @param value the CREATED_DATE for EmRules 
   */
  public void setCreatedDate(oracle.jbo.domain.Date value) 
  { 
    setAttributeInternal(CREATEDDATE, value);
  }

  /**
   * This is entity getter for the LAST_UPDATED_BY attribute for EmRules
   * @return the LAST_UPDATED_BY
   */
  public String getLastUpdatedBy() 
  { 
    // A system-generated rule that was never changed after creation has no meaningful last
    // updater. This covers a null update date or one equal to the creation date, and such rules
    // show "not applicable".
    if (this.isOOB() && (this.getLastUpdatedDate()==null ||this.getLastUpdatedDate().equals(this.getCreatedDate()))) {
      return RulesModelUtil.getModelMsg("NOT_APPLICABLE");
    }
    return (String)getAttributeInternal(LASTUPDATEDBY);
  }

  /**
   * This is entity setter for the LAST_UPDATED_BY attribute for EmRules
   * @param value the LAST_UPDATED_BY for EmRules 
   */
  public void setLastUpdatedBy(String value) 
  { 
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**
   * This is entity getter for the LAST_UPDATED_DATE attribute for EmRules
   * @return the LAST_UPDATED_DATE
   */
  public oracle.jbo.domain.Date getLastUpdatedDate() 
  { 
    return (oracle.jbo.domain.Date)getAttributeInternal(LASTUPDATEDDATE);
  }

  /**
   * This is entity setter for the LAST_UPDATED_DATE attribute for EmRules
   * @param value the LAST_UPDATED_DATE for EmRules 
   */
  public void setLastUpdatedDate(oracle.jbo.domain.Date value) 
  { 
    setAttributeInternal(LASTUPDATEDDATE, value);
  }

  /**
   * This is entity getter for the RL_EXPRESSION attribute for EmRules
   * @return the RL_EXPRESSION
   */
  public ClobDomain getRlExpression() 
  { 
    // The getter ignores any stored RL_EXPRESSION and always hands back a new, empty ClobDomain.
    return calRLExpressions();
  }
  private ClobDomain calRLExpressions() 
  {
    ClobDomain  rlExp = new ClobDomain();
    return rlExp;
  } 

  /**
   * This is entity setter for the RL_EXPRESSION attribute for EmRules
   * @param value the RL_EXPRESSION for EmRules 
   */
  public void setRlExpression(ClobDomain value) 
  { 
    setAttributeInternal(RLEXPRESSION, value);
  }

  /**
   * This is entity getter for the SELECTION_SUMMARY attribute for EmRules
   * @return the SELECTION_SUMMARY
   */
  public String getSelectionSummary()
  {
    // The selection summary is recomputed from the expression rows on every read. A value passed
    // to the setter is not what the getter returns.
    return calSelectionSummary2();
  }

  /**
   * This is entity setter for the SELECTION_SUMMARY attribute for EmRules
   * @param value the SELECTION_SUMMARY for EmRules 
   */
  public void setSelectionSummary(String value) 
  { 
    setAttributeInternal(SELECTIONSUMMARY, value);
  }

  /**
   * This is entity getter for the ACTION_SUMMARY attribute for EmRules
   * @return the ACTION_SUMMARY
   */
  public String getActionSummary()
  {
    // The action summary is also rebuilt on each read, from the condition-action rows.
    return calActionSummay();
  }

  /**
   * This is entity setter for the ACTION_SUMMARY attribute for EmRules
   * @param value the ACTION_SUMMARY for EmRules 
   */
  public void setActionSummary(String value) 
  { 
    setAttributeInternal(ACTIONSUMMARY, value);
  }

  /**
   * This is entity getter for the ENABLED_YES_NO attribute for EmRules
   * @return the ENABLED_YES_NO
   */
  public String getEnabledYesNo() 
  {
    // Only the value 1 counts as enabled. Every other number shows "No".
    if (this.getIsEnabled().intValue()==1) {
      return RulesModelUtil.getModelMsg("YES");
    } else {
      return RulesModelUtil.getModelMsg("NO");
    }
  }

  /**
   * This is entity setter for the ENABLED_YES_NO attribute for EmRules
   * @param value the ENABLED_YES_NO for EmRules 
   */
  public void setEnabledYesNo(String value) 
  { 
    setAttributeInternal(ENABLEDYESNO, value);
  }

  /**
   * This is entity getter for the SEND_EMAIL attribute for EmRules
   * @return the SEND_EMAIL
   */
  public Boolean getSendEmail() 
  { 
      return (Boolean)getAttributeInternal(SENDEMAIL);
  }

  /**
   * This is entity setter for the SEND_EMAIL attribute for EmRules
   * @param value the SEND_EMAIL for EmRules 
   */
  public void setSendEmail(Boolean value) 
  { 
    setAttributeInternal(SENDEMAIL, value);
  }

  /**
   * This is entity getter for the CREATE_INCIDENT attribute for EmRules
   * @return the CREATE_INCIDENT
   */
  public Boolean getCreateIncident() 
  { 
        return (Boolean)getAttributeInternal(CREATEINCIDENT);
  }

  /**
   * This is entity setter for the CREATE_INCIDENT attribute for EmRules
   * @param value the CREATE_INCIDENT for EmRules 
   */
  public void setCreateIncident(Boolean value) 
  { 
    setAttributeInternal(CREATEINCIDENT, value);
   }

  /**
   * This is entity getter for the RULE_TYPE_DISPLAY attribute for EmRules
   * @return the RULE_TYPE_DISPLAY
   */
  public String getRuleTypeDisplay() 
  { 
    // Rule type 1 is events, 2 is incidents and 3 is problems. Any other value is shown as events.
    int t = this.getRuleType().intValue();
    switch (t) {
        case 1: {
            return  RulesModelUtil.getModelMsg("EVENTS");
        }
        case 2: {
            return RulesModelUtil.getModelMsg("INCIDENTS");
        }    
        case 3: {
            return  RulesModelUtil.getModelMsg("PROBLEMS");
        }    
        default: return RulesModelUtil.getModelMsg("EVENTS");

    }
  }

  /**
   * This is entity setter for the RULE_TYPE_DISPLAY attribute for EmRules
   * @param value the RULE_TYPE_DISPLAY for EmRules 
   */
  public void setRuleTypeDisplay(String value) 
  { 
    setAttributeInternal(RULETYPEDISPLAY, value);
  }

  /**
   * This is entity getter for the CREATED_DATE_FORMATTED attribute for EmRules
   * @return the CREATED_DATE_FORMATTED
   */
  public String getCreatedDateFormatted() 
  { 
    return RulesModelUtil.getFormattedDateString(this.getCreatedDate());
  }

  /**
   * This is entity setter for the CREATED_DATE_FORMATTED attribute for EmRules
   * @param value the CREATED_DATE_FORMATTED for EmRules 
   */
  public void setCreatedDateFormatted(String value) 
  { 
    setAttributeInternal(CREATEDDATEFORMATTED, value);
  }

  /**
   * This is entity getter for the LAST_UPDATED_DATE_FORMATTED attribute for EmRules
   * @return the LAST_UPDATED_DATE_FORMATTED
   */
  public String getLastUpdatedDateFormatted() 
  { 
    // This uses the same rule as getLastUpdatedBy, so the updater and the update date agree on
    // when "not applicable" is shown.
    if (this.isOOB() && (this.getLastUpdatedDate()==null ||this.getLastUpdatedDate().equals(this.getCreatedDate()))) {
      return RulesModelUtil.getModelMsg("NOT_APPLICABLE");
    }
      return RulesModelUtil.getFormattedDateString(this.getLastUpdatedDate());  
  }

  /**
   * This is entity setter for the LAST_UPDATED_DATE_FORMATTED attribute for EmRules
   * @param value the LAST_UPDATED_DATE_FORMATTED for EmRules 
   */
  public void setLastUpdatedDateFormatted(String value) 
  { 
    setAttributeInternal(LASTUPDATEDDATEFORMATTED, value);
  }

  /**
   * This is entity getter for the EVENT_CLASS attribute for EmRules
   * @return the EVENT_CLASS
   */
  public String getEventClass() 
  { 
    return (String)getAttributeInternal(EVENTCLASS);
  }

  /**
   * This is entity setter for the EVENT_CLASS attribute for EmRules
   * @param value the EVENT_CLASS for EmRules 
   */
  public void setEventClass(String value) 
  { 
    setAttributeInternal(EVENTCLASS, value);
  }

  /**
   * This is entity getter for the DISPLAY_ORDER attribute for EmRules
   * @return the DISPLAY_ORDER
   */
  public oracle.jbo.domain.Number getDisplayOrder() 
  { 
    return (oracle.jbo.domain.Number)getAttributeInternal(DISPLAYORDER);
  }

  /**
   * This is entity setter for the DISPLAY_ORDER attribute for EmRules
   * @param value the DISPLAY_ORDER for EmRules 
   */
  public void setDisplayOrder(oracle.jbo.domain.Number value) 
  { 
    setAttributeInternal(DISPLAYORDER, value);
  }

  /**
   * This is entity getter for the SUBSCRIBED_USERS attribute for EmRules
   * @return the SUBSCRIBED_USERS
   */
  public String getSubscribedUsers() 
  {
    return (String)getAttributeInternal(SUBSCRIBEDUSERS);
  }

  /**
   * This is entity setter for the SUBSCRIBED_USERS attribute for EmRules
   * @param value the SUBSCRIBED_USERS for EmRules 
   */
  public void setSubscribedUsers(String value) 
  { 
    setAttributeInternal(SUBSCRIBEDUSERS, value);
  }

  /**
   * This is entity getter for the IS_GLOBAL_COMPRESSION_ENABLED attribute for EmRules
   * @return the IS_GLOBAL_COMPRESSION_ENABLED
   */
  public oracle.jbo.domain.Number getIsGlobalCompressionEnabled() 
  { 
    // A missing value is reported as 1, so rules without the column read as having global
    // compression enabled.
    if (null ==getAttributeInternal(ISGLOBALCOMPRESSIONENABLED)) {
        return new oracle.jbo.domain.Number(1);
    }
    return (oracle.jbo.domain.Number)getAttributeInternal(ISGLOBALCOMPRESSIONENABLED);
  }

  /**
   * This is entity setter for the IS_GLOBAL_COMPRESSION_ENABLED attribute for EmRules
   * @param value the IS_GLOBAL_COMPRESSION_ENABLED for EmRules 
   */
  public void setIsGlobalCompressionEnabled(oracle.jbo.domain.Number value) 
  { 
    setAttributeInternal(ISGLOBALCOMPRESSIONENABLED, value);
  }

  /**
   * This is entity getter for the NODE_TYPE attribute for EmRules
   * @return the NODE_TYPE
   */
  public String getNodeType() 
  { 
    // This is a constant node type that tells rule rows apart from other node kinds. The stored
    // NODE_TYPE is never read.
    return "RULE";
  }

  /**
   * This is entity setter for the NODE_TYPE attribute for EmRules
   * @param value the NODE_TYPE for EmRules 
   */
  public void setNodeType(String value) 
  { 
    setAttributeInternal(NODETYPE, value);
  }

  /**
   * This is entity getter for the GENERIC_CRITERIA_LIST attribute for EmRules
   * @return the GENERIC_CRITERIA_LIST
   */
  public Object getGenericCriteriaList()  {
      return this.CalGenericCriteriaList();
  }
  private List<HashMap<String, Object>> CalGenericCriteriaList() 
  {
      long  evtClassId = MetadataUtil.getSystemAttributeId("sys_event_class");
      long  prcStsId = MetadataUtil.getSystemAttributeId("sys_processing_status");
      List<HashMap<String, Object>> l = new ArrayList<HashMap<String, Object>>();
    String evtClass = this.getEventClass();
    RowIterator expLists = this.getEmExpressionsForRules();
    expLists.reset();
   while (expLists.hasNext()) {
        Row curExp = expLists.next();
        int expGrpId = ((oracle.jbo.domain.Number)curExp.getAttribute("ExpressionGroupId")).intValue();
        long id = ((oracle.jbo.domain.Number)curExp.getAttribute("AttrId")).longValue();
        // Three kinds of expression are skipped. For event rules (type 1) these are grouped
        // expressions (group id other than -1) and processing-status conditions. The event class
        // condition is skipped for every rule type. What remains are the generic, ungrouped
        // criteria.
        if (((expGrpId!=-1)  && (this.getRuleType().intValue()==1)) ||(id==evtClassId) || ((id==prcStsId) && (this.getRuleType().intValue()==1))) {
           continue;
        }
        HashMap<String,Object> map = new HashMap<String,Object>();
        // These two calls discard their results. The map below holds only ids, operator codes and
        // raw values.
        EMExecutionContext.getExecutionContext().getLocale();
        MetadataUtil.getAttributeById(id, evtClass); 
        // Expressions without an operator code are left out of the list entirely.
        if (null!=curExp.getAttribute("OperatorCode")) {
            int opCode = ((oracle.jbo.domain.Number)curExp.getAttribute("OperatorCode")).intValue();
            map.put("attrId", id);
            map.put("opCode", opCode);
            map.put("attrValue",  curExp.getAttribute("ValuesList"));
            l.add(map);
        }
    }
   return l;
  }
    
  /**
   * This is entity setter for the GENERIC_CRITERIA_LIST attribute for EmRules
   * @param value the GENERIC_CRITERIA_LIST for EmRules 
   */
  public void setGenericCriteriaList(Object value) 
  { 
    setAttributeInternal(GENERICCRITERIALIST, value);
  }

  /**
   * This is entity getter for the NEW_EMAIL_CC attribute for EmRules
   * @return the NEW_EMAIL_CC
   */
  public String getNewEmailCc() 
  { 
    return (String)getAttributeInternal(NEWEMAILCC);
  }

  /**
   * This is entity setter for the NEW_EMAIL_CC attribute for EmRules
   * @param value the NEW_EMAIL_CC for EmRules 
   */
  public void setNewEmailCc(String value) 
  { 
    // The CC address is not stored in this attribute. It is added to every condition-action of the
    // rule, and then the parent ruleset is told to refresh.
    this.addEmailCC(value);
    ((EmRuleSetsVORowImpl)this.getEmRuleSets()).refreshRL();
  }

  /**
   * This is entity getter for the REMOVE_EMAIL_CC attribute for EmRules
   * @return the REMOVE_EMAIL_CC
   */
  public String getRemoveEmailCc() 
  { 
    return (String)getAttributeInternal(REMOVEEMAILCC);
  }

  /**
   * This is entity setter for the REMOVE_EMAIL_CC attribute for EmRules
   * @param value the REMOVE_EMAIL_CC for EmRules 
   */
  public void setRemoveEmailCc(String value) 
  { 
    // The address is removed from every condition-action, and then the parent ruleset refreshes.
    this.rmEmailRecipient(value);
    ((EmRuleSetsVORowImpl)this.getEmRuleSets()).refreshRL();
  }

  /**
   * This is entity getter for the EMAIL_ME attribute for EmRules
   * @return the EMAIL_ME
   */
  public String getEmailMe() 
  { 
    return this.calEmailMe();
  }

  /**
   * This is entity setter for the EMAIL_ME attribute for EmRules
   * @param value the EMAIL_ME for EmRules 
   */
  public void setEmailMe(String value) 
  { 
    setAttributeInternal(EMAILME, value);
  }

  /**
   * This is entity getter for the BROKEN_REASON_SUMMARY attribute for EmRules
   * @return the BROKEN_REASON_SUMMARY
   */
  public String getBrokenReasonSummary() 
  { 
    StringBuffer brokenReasons = new StringBuffer();
    
    RowIterator brkLists = this.getEmRuleBrokenDetails();
    int i=0;
    // A null broken-details iterator gives an empty summary. The reasons are joined with " : " in
    // iteration order.
    while (null != brkLists && brkLists.hasNext()) {
        Row curAct = brkLists.next();
        String reason = (String)curAct.getAttribute("Message");
        brokenReasons.append(reason).append(" : ");
    }
    String brkStr = brokenReasons.toString();
    if (brkStr.endsWith(" : ")) {
       // Drops only the last two characters of the final separator, so "A : B : " becomes "A : B
       // ", with the trailing space kept. An empty iterator gives "".
       brkStr = brkStr.substring(0,brkStr.length()-2);
    }
    
    return brkStr;
  }

  /**
   * This is entity setter for the BROKEN_REASON_SUMMARY attribute for EmRules
   * @param value the BROKEN_REASON_SUMMARY for EmRules 
   */
  public void setBrokenReasonSummary(String value) 
  { 
    setAttributeInternal(BROKENREASONSUMMARY, value);
  }

  /**
   * Access the EmRuleBrokenDetails entities.
   * @return RowIterator
   */
  public RowIterator getEmRuleBrokenDetails() 
  { 
    return (RowIterator) getAttributeInternal(EMRULEBROKENDETAILS);
  }

  /**
   * Access the EmRuleCondActions entities.
   * @return RowIterator
   */
  public RowIterator getEmRuleCondActions() 
  { 
    return (RowIterator) getAttributeInternal(EMRULECONDACTIONS);
  }

  /**
   * Access the EmExpressionsForRules entities.
   * @return RowIterator
   */
  public RowIterator getEmExpressionsForRules() 
  {   
    return (RowIterator) getAttributeInternal(EMEXPRESSIONSFORRULES);
  }

  /**
   * Access the EmRuleSets entity associated with this entity
   */
  public Row getEmRuleSets() 
  { 
    return (Row) getAttributeInternal(EMRULESETS);
  }


  /**
   * Associate with the EmRuleSets with this EmRules object.
   */
  public void setEmRuleSets(Row value) 
  { 
    setAttributeInternal(EMRULESETS, value);
  }


  /**
   * Access the EmRuleImportHints entities.
   * @return RowIterator
   */
  public RowIterator getEmRuleImportHints() 
  {   
    return (RowIterator) getAttributeInternal(EMRULEIMPORTHINTS);
  }

  /**
   * Access the MetadataSvc_EventClass1 view object.
   * @return RowSet
   */
  public RowSet getMetadataSvc_EventClass1() 
  {   
    return (RowSet) getAttributeInternal(METADATASVC_EVENTCLASS1);
  }

  /**
   * This is entity setter for the EVT_SRC_DATA attribute for EmRules
   * @param value the EVT_SRC_DATA for EmRules 
   */
  public void setEvtSrcData(Object value)  
  {     
    setAttributeInternal(EVTSRCDATA, value);
  }

  /**
   * This is entity getter for the EVT_SRC_DATA attribute for EmRules
   * @return the EVT_SRC_DATA
   */
  public Object getEvtSrcData() 
  { 
    return calEvtSrcData();
  }

  /**
   * This is entity getter for the OWNER attribute for EmRules
   * @return the OWNER
   */
  public String getOwner() 
  { 
    return (String)getAttributeInternal(OWNER);
  }

  /**
   * This is entity setter for the OWNER attribute for EmRules
   * @param value the OWNER for EmRules 
   */
  public void setOwner(String value) 
  { 
    setAttributeInternal(OWNER, value);
  }

  /**
   * This is entity getter for the IS_BUSINESS_BOOLEAN attribute for EmRules
   * @return the IS_BUSINESS_BOOLEAN
   */
  public Boolean getIsBusinessBoolean() 
  { 
    return (Boolean)getAttributeInternal(ISBUSINESSBOOLEAN);
  }

  /**
   * This is entity setter for the IS_BUSINESS_BOOLEAN attribute for EmRules
   * @param value the IS_BUSINESS_BOOLEAN for EmRules 
   */
  public void setIsBusinessBoolean(Boolean value) 
  { 
    setAttributeInternal(ISBUSINESSBOOLEAN, value);
  }

  /**
   * This is entity getter for the NAME attribute for EmRules
   * @return the NAME
   */
  public String getName() 
  { 
      return this.getRuleName();
  }

  /**
   * This is entity setter for the NAME attribute for EmRules
   * @param value the NAME for EmRules 
   */
  public void setName(String value) 
  { 
    setAttributeInternal(NAME, value);
  }

  /**
   * This is entity getter for the HAS_GEN_CONDS attribute for EmRules
   * @return the HAS_GEN_CONDS
   */
  public Boolean getHasGenConds() 
  { 
    return calHasGenConds();
  }
  /**
   * Rule of the result: it is true when the rule has no grouped expression at all. Otherwise it is
   * true when at least one expression survives the filter below. For event rules the filter drops
   * grouped expressions and the event class and processing status attributes.
   */
  private Boolean calHasGenConds() {
    MetadataUtil.getSystemAttributeId("sys_event_class");

    Boolean hasGenConds = false;
    
    this.getEventClass();
    RowIterator expLists = getEmExpressionsForRules();
    expLists.reset();
    boolean hasRegionData = false;
    while (expLists.hasNext()) {
        Row curExp = expLists.next();
        int expGrpId = ((oracle.jbo.domain.Number)curExp.getAttribute("ExpressionGroupId")).intValue();
        ((oracle.jbo.domain.Number)curExp.getAttribute("AttrId")).longValue();
        // Any grouped expression marks the rule as having region data, even when the loop later
        // skips that row.
        if (expGrpId!=-1) {
            hasRegionData = true;
        }
        if (((expGrpId != -1)  && (this.getRuleType().intValue()==1)) || isExcludedFromSummary(curExp)) {
           continue;
        }
        hasGenConds = true;
        break;
    }
    // Without any grouped expressions, every condition is generic by definition, so the flag is
    // forced true.
    if (!hasRegionData) {
        hasGenConds = true;
    }
    return hasGenConds;
    
  } 
  /**
   * This is entity setter for the HAS_GEN_CONDS attribute for EmRules
   * @param value the HAS_GEN_CONDS for EmRules 
   */
  public void setHasGenConds(Boolean value) 
  { 
    setAttributeInternal(HASGENCONDS, value);
  }

  /**
   * This is entity getter for the HAS_PRIV_ACTIONS attribute for EmRules
   * @return the HAS_PRIV_ACTIONS
   */
  public Boolean getHasPrivActions() 
  { 
    // This always reports no privileged actions, whatever was set.
    return false;
  }

  /**
   * This is entity setter for the HAS_PRIV_ACTIONS attribute for EmRules
   * @param value the HAS_PRIV_ACTIONS for EmRules 
   */
  public void setHasPrivActions(Boolean value) 
  { 
    setAttributeInternal(HASPRIVACTIONS, value);
  }

  /**
   * This is entity getter for the PRIV_MODE attribute for EmRules
   * @return the PRIV_MODE
   */
  public oracle.jbo.domain.Number getPrivMode() 
  { 
    return (oracle.jbo.domain.Number)getAttributeInternal(PRIVMODE);
  }

  /**
   * This is entity setter for the PRIV_MODE attribute for EmRules
   * @param value the PRIV_MODE for EmRules 
   */
  public void setPrivMode(oracle.jbo.domain.Number value) 
  { 
    setAttributeInternal(PRIVMODE, value);
  }

  public void setRulesetName(String value) 
  { 
    setAttributeInternal(RULESETNAME, value);
  }

   public String getRulesetName()  
  {
     // The ruleset name is read from the parent ruleset row, not from this row's own attribute.
     Row parent =this.getEmRuleSets();
     return (String)parent.getAttribute("RulesetName");
  }
//Called by generated code to programmatically get values of 
//accessors that are based on the entity objects in this class
@Override
protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
{
  // Indexes inside the enum range go to the typed getter, which is where the computed attributes
  // get their values. Anything outside the range falls back to the framework.
  if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
    return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
  } else {
    return super.getAttrInvokeAccessor(index, attrDef);
  }
}
@Override
protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) 
          throws Exception 
{
  // Setting through the framework also routes to the typed setters. For NewEmailCc and
  // RemoveEmailCc that means changing the actions rather than storing a value.
  if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
    AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
  } else {
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}




      
      private String calActionSummay()
      {
        String sum = "";
        RowIterator expLists = (RowIterator)this.getAttributeInternal(EMRULECONDACTIONS);
        int i=0;
        // The row count is taken before iterating, so that the "for all selected issues" fallback
        // applies only when there are two or more condition-actions.
        int condActCount = expLists.getRowCount();
        while (expLists.hasNext()) {
            Row curAct = expLists.next();
   
            String condS = (String)curAct.getAttribute("CondsSummary");
            String actsS = (String)curAct.getAttribute("ActsSummary");
            String CondSum =condS;
            // When several condition-actions exist and this one has no condition text, a label
            // naming the rule type stands in. That way each block of actions still says what it
            // applies to.
            if ((CondSum==null || CondSum.trim().length()==0) && condActCount>1) {
                CondSum = RulesModelUtil.getModelMsg("FOR_ALL_SELECTED_ISSUES",new String[]{this.getRuleTypeDisplay()});
            }
            // Condition-actions without action text add nothing, not even their condition.
            if (actsS!=null && actsS.trim().length()>0) {
                // A "<br>" goes between blocks but not before the first, so two blocks give "c1
                // <br>a1<br>c2  <br>a2".
                if ((i++)>0) {
                    sum = sum+"<br>";
                }
                    if (CondSum!=null && CondSum.trim().length()>0) {
                        sum = sum+CondSum+"  <br>";
                    }
                    sum =sum+actsS;
                }
        }
        return sum;
      }

  /*
   * attributes that are left out of the selection summary
   * */
  Long[] idList = {EVT_CLASS_ATTR_ID, PROCESSING_STATUS_ATTR_ID};
  /**
   * The attribute ids left out of the summaries are the event class and the processing status,
   * read once per row instance. The list is a fixed-size view over idList.
   */
  List<Long> excIDList =  Arrays.asList(idList);



private boolean isExcludedFromSummary(Row r) {
    Long  id1 = ((oracle.jbo.domain.Number)r.getAttribute("AttrId")).longValue();
    // The id is boxed to Long so that contains() compares by value against the boxed ids in
    // excIDList.
    if (excIDList.contains(id1)){
        return true;
    }
    return false;
}

  private String calSelectionSummary2() {
        String sum = "";
        String evtClass = this.getEventClass();
        String evtClassLabel = MetadataUtil.getEventClassLabel(evtClass);
        RowIterator expsIter = (RowIterator)this.getAttributeInternal(EMEXPRESSIONSFORRULES);
        // Expressions are bucketed by group id. Key -1 holds the global, ungrouped conditions, and
        // other keys hold selection groups.
        HashMap<Integer,ArrayList<Row>> ruleExpressionMap = new HashMap<Integer,ArrayList<Row>>();
        Row r=null;
        expsIter.reset();
        while (expsIter.hasNext()) {
            r = expsIter.next();
            Integer key= ((oracle.jbo.domain.Number)r.getAttribute("ExpressionGroupId")).intValue();
        
          //group the expressions by expression group id
            ArrayList<Row> reList = null;
            reList = ruleExpressionMap.get(key);
            if (reList==null){
                reList = new ArrayList<Row>();
                ruleExpressionMap.put(key, reList);
            }
            reList.add(r);
          }
        // The count includes the -1 bucket. Having an event class plus at least one other group is
        // what counts as region data below.
        int grpCount = ruleExpressionMap.keySet().size();
        ArrayList<Row> getCriList = ruleExpressionMap.get(new Integer(-1));//global expressions (group -1)
        String topLevelSum ="";
        if (this.getRuleType().intValue()==1) {
            
              boolean hasEvtClass = false;
              boolean hasRegionData = false;//more than 1 group
              boolean hasOtherConds = false;
    
          //event class is specified
              if (this.getEventClass()!=null &&this.getEventClass().trim().length()>0) {
                  hasEvtClass = true;
                  if (grpCount>1) {
                      hasRegionData = true;
                  }
              } else {
                  hasEvtClass = false;//no event class chosen
              }
    
          //other condtions are present
              if (getCriList!=null && getCriList.size()>0 && this.getRuleType().intValue()==1) {
                  // With one or two global rows, both may be just the excluded event class and
                  // processing status conditions, which do not count as other conditions. Three or
                  // more rows always count.
                  if (getCriList.size()==1) {
                    if (!isExcludedFromSummary(getCriList.get(0))){
                        hasOtherConds = true;
                    }
                  } else if (getCriList.size()==2){
                      if (!isExcludedFromSummary(getCriList.get(0)) || !isExcludedFromSummary(getCriList.get(1)))
                        hasOtherConds = true;
                  } else {
                        hasOtherConds = true;//more than two conditions present
                }
              }
              if (hasEvtClass) {
                  String[] param = {evtClassLabel};
                  String key = "";
                  // There are four headings, one for each pairing of other conditions and region
                  // data, all taking the event class label as their parameter.
                  if (hasOtherConds && hasRegionData) {
                      key = "SP_EVTS_W_CONDS";
                  }
                  if (hasOtherConds && !hasRegionData) {
                      key = "EVT_ADDITIONAL_COND_LABEL";
                  }
                  if (!hasOtherConds && hasRegionData) {
                      key ="SPECIFIC_EVTS";
                  }
                  if (!hasOtherConds && !hasRegionData) {
                      key = "ALL_EVTS";
                  }
                  // The broken-reason key is built from the event class upper-cased with fixed
                  // English rules. For example, "metric_alert" becomes
                  // "METRIC_ALERT_ATTRIBUTES_IN_SELECTION_DELETED".
                  String brokenReasonKeyToSearch = getEventClass().toUpperCase(Locale.ENGLISH)+ "_ATTRIBUTES_IN_SELECTION_DELETED";
                  RowIterator brkLists = this.getEmRuleBrokenDetails();
                  int i=0;
                  if (null != brkLists) {
                     while (brkLists.hasNext()) {
                      Row curAct = brkLists.next();
                      String reason = (String)curAct.getAttribute("Key1");
                      // If selection attributes of this event class were deleted, the heading is
                      // forced to "specific events", whatever was chosen above.
                      if (brokenReasonKeyToSearch.equals(reason)) {
                            key="SPECIFIC_EVTS";
                            break;
                      }
                     }
                  }
                  topLevelSum = RulesModelUtil.getModelMsg(key,param);
              } else { //event class is not chosen
                  // With no event class chosen, the heading parameter is an empty string.
                  String[] param = {""};
                  if (hasOtherConds) {
                      topLevelSum = RulesModelUtil.getModelMsg("EVT_GEN_ONLY_COND_LABEL",param);
                  } else {
                      topLevelSum = RulesModelUtil.getModelMsg("ALL_EVTS_NO_CLASS",param);
                  }
              }
        }
        boolean requireNew =false;

        if (getCriList!=null && getCriList.size()>0) {
            for (Row curExp:  getCriList) {
                Long  id = ((oracle.jbo.domain.Number)curExp.getAttribute("AttrId")).longValue();
                // The event class condition is never listed as a condition line. It is already
                // shown in the heading.
                if (id==EVT_CLASS_ATTR_ID) {
                    continue;
                } 
                // For incident and problem rules, a processing-status condition is not listed. It
                // only switches the empty-summary text to "all new".
                if (this.getRuleType().intValue() !=1 && id == PROCESSING_STATUS_ATTR_ID) {
                    requireNew = true;
                    continue;
                }
                sum = sum + RulesModelUtil.calConditionsForOneRow(this, curExp);
            }
        }
        if (this.getRuleType().intValue() !=1) { // not event 
            if (sum==null || sum.trim().length()==0) {
                if (!requireNew) {
                    // With no listed conditions, an imported rule whose owner attribute was
                    // removed reads as covering specific issues. Otherwise it reads as covering
                    // all issues.
                    if (ExpImpUtils.isOwnerAttributeRemovedFromImportedRule(this)) {
                        String[] params = { this.getRuleTypeDisplay()};
                        sum = RulesModelUtil.getModelMsg("SPEC_ISSUES", params);
                    } else {
                        String[] params = { this.getRuleTypeDisplay()};
                        sum = RulesModelUtil.getModelMsg("ALL_ISSUES", params);
                    }
                } else {
                    // Rule type 2 gets the "all new incidents" text, and every other non-event
                    // type gets "all new problems".
                    sum = this.getRuleType().intValue()==2 ? RulesModelUtil.getModelMsg("ALL_NEW_INC"):RulesModelUtil.getModelMsg("ALL_NEW_PRO");
                }
            } else {
                String[] param = {this.getRuleTypeDisplay()};
                String translatedLabel = RulesModelUtil.getModelMsg("INC_ADDITIONAL_COND_LABEL",param);
                // The condition lines are wrapped in a list under a heading that names the rule
                // type.
                sum = translatedLabel +" <br><ul> "+ sum+ "</ul>" ;
            }
        }
        // Event rules get their heading and list only when global conditions exist. Otherwise the
        // summary stays empty even though a heading was computed.
        if (getCriList!=null && getCriList.size()>0 && this.getRuleType().intValue()==1) {
            sum = topLevelSum+" <br><ul> "+ sum+ "</ul>" ;
        }
        return sum;
      }
      private String calSumForExpGrp(ArrayList<EmRuleExpressionsEOImpl> reList) 
      {
                String sum = "";
                String evtClass = this.getEventClass();
                for (EmRuleExpressionsEOImpl curExp:  reList) {
                    Long  id = curExp.getAttrId().longValue();
                    Locale loc = EMExecutionContext.getExecutionContext().getLocale();
                    EventAttribute cEvtAttr = MetadataUtil.getAttributeById(id, evtClass);
                    int opCode = ((oracle.jbo.domain.Number)curExp.getAttribute("OperatorCode")).intValue();
                    Operator ao = Operator.getOperator(opCode);
                    // Each expression becomes one "<li>label:operator:values;</li>" item. The
                    // attribute must resolve for the event class, since its label is read
                    // directly.
                    sum =sum+"<li>"+ cEvtAttr.getLocalizedLabel(loc)+":"+ao.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale())+":" +curExp.getAttribute("AllValues")+";</li>";
                }

                return sum;
      }
      public String calSearchField() {
          String SEP =";";
          String sum = SEP;
          sum = sum +this.getRuleName()+ SEP + this.getDescription() + SEP;
         // The result is ";NAME;DESCRIPTION;" in upper case, so a search can match whole fields by
         // their delimiters. A null description appears as "NULL".
         return sum.toUpperCase();
      }

      public String calAllSubscribedUsers() {
        RowIterator expLists = (RowIterator)this.getAttributeInternal(EMRULECONDACTIONS);
        String subUsers = "";
        expLists.reset();
        try
        {
            while (expLists.hasNext()) 
            {
                EmRuleCondActionsVORowImpl  row = (EmRuleCondActionsVORowImpl)expLists.next();
                // This guards against an iterator that reports another row but returns null. The
                // loop stops there and logs the rule name.
                if (row == null)
                {
                    s_log.severe("calAllSubscribedUsers: expLists.hasNext() returnstrue while expLists.next() returns null; users in rule "+this.getRuleName()+"are not added", new Object[0]);
                    break;
                }
                for (String s: row.getSubscribedUsers())
                {
                    subUsers=subUsers+ s + ";";
                }
    
            }
            // The joined list, such as "USER1;USER2;", is cached in SUBSCRIBED_USERS, where
            // calEmailMe reads it. On an exception the cache is left unchanged and the partial
            // string is returned.
            this.setSubscribedUsers(subUsers);
        }
        catch(Exception e)
        {
            s_log.severe("Error in calAllSubscribedUsers " + e.getMessage(), new Object[0]);
    
        }
        return subUsers;
      }     




    private void addEmailCC(String recipient)  
    {
        // Null or blank recipients are ignored.
        if (recipient==null || recipient.trim().length()==0) {
            return;
        }
        RowIterator actList = (RowIterator)this.getAttributeInternal(EMRULECONDACTIONS);
        // A rule with no condition-actions gets one created, so the CC address has somewhere to
        // live.
        if (actList.getRowCount()==0) {
            Row  newAct = actList.createRow();
            actList.insertRow(newAct);
            ((EmRuleCondActionsVORowImpl)newAct).addEmailCc(recipient);
        } else {
            actList.reset();
            while (actList.hasNext()) {
                EmRuleCondActionsVORowImpl  row = (EmRuleCondActionsVORowImpl)actList.next();
                row.addEmailCc(recipient);
            }
       }    
    }
    private void rmEmailRecipient(String recipient) 
    {
        if (recipient==null || recipient.trim().length()==0) {
            return;
        }
        RowIterator actList = (RowIterator)this.getAttributeInternal(EMRULECONDACTIONS);
        actList.reset();
        while (actList.hasNext()) {
            EmRuleCondActionsVORowImpl  row = (EmRuleCondActionsVORowImpl)actList.next();
            row.rmEmailCc(recipient);
        }
    }

    private String calEmailMe() 
    {
           String cUser = RulesModelUtil.getCurrentUser().toUpperCase();
            
           if (this.getSubscribedUsers()!=null) {
                String allSubUsers = this.getSubscribedUsers().toString().toUpperCase();
                // Whole names in the upper-cased, semicolon-separated subscriber list are
                // compared, so the match ignores case. A null list always gives "No".
                if (Arrays.asList(allSubUsers.split(";")).contains(cUser)) {
                    return RulesModelUtil.getModelMsg("YES");
                }
            }
            return RulesModelUtil.getModelMsg("NO");
    }

 public int getNextGroupId() {
     int maxGrp = 0;
     RowIterator expVo= this.getEmExpressionsForRules();
     expVo.reset();
     while (expVo.hasNext()) {
       EmRuleExpressionsVORowImpl expRow = (EmRuleExpressionsVORowImpl)expVo.next();
       oracle.jbo.domain.Number expGroup = expRow.getExpressionGroupId();
       int  expGrpNo = expGroup.intValue();
       if (expGrpNo > maxGrp) {
           maxGrp = expGrpNo;
       }
   }
     // The next group id is the largest id in use plus one. Groups -1, 1 and 3 give 4, and no
     // expressions or only global ones give 1.
     return maxGrp+1;
 }



 // Copies the expressions of one group into another group, replacing metric group and column
 // with the supplied values
 public void copyUdmExpressionsForME(int groupId, int copyGroupId, String udmCollName, String mextName, String metColName) 
 {
      RowIterator expVo= this.getEmExpressionsForRules();
      // This is the same accessor as expVo. Copies are inserted into the collection being
      // iterated, with the new group id.
      RowIterator newexpVo= this.getEmExpressionsForRules();//new rows go into the same collection
      expVo.reset();
      EventClass alertClass = EventMetadataManager.getInstance().getEventClass("metric_alert");
      EventAttribute metGrp = alertClass.getAttribute("metric_group");
      EventAttribute metCol = alertClass.getAttribute("metric_column");
      EventAttribute key = alertClass.getAttribute("key_value");
      EventAttribute key1 = alertClass.getAttribute("key_column_1_value");
      EventAttribute key2 = alertClass.getAttribute("key_column_2_value");
      boolean columnExprAdded = false;

      List<EmRuleExpressionsVORowImpl> newRules = new ArrayList<EmRuleExpressionsVORowImpl>();
      while (expVo.hasNext()) {
        EmRuleExpressionsVORowImpl expRow = (EmRuleExpressionsVORowImpl)expVo.next();
        oracle.jbo.domain.Number expGroup = expRow.getExpressionGroupId();
        int  expGrpNo = expGroup.intValue();
        // Only rows of the source group are copied. The key value and key column 1 conditions are
        // dropped from the copy.
        if (expGrpNo==groupId) { 
            int exprAttrId = expRow.getAttrId().intValue();
            int attrId = exprAttrId;
            long operatorCode = expRow.getOperatorCode().longValue();
            //skip the key column 1 and key value conditions
            if (exprAttrId==key1.getAttrId() || exprAttrId == key.getAttrId()) 
               continue;

            
    
            EmRuleExpressionsVORowImpl newRow = (EmRuleExpressionsVORowImpl)newexpVo.createRow();
            String attrValue = expRow.getAttrValue();
            // The metric group and metric column conditions are rewritten to the supplied names
            // with operator code 1. A key column 2 condition is re-pointed to the key value
            // attribute and keeps its value.
            if (attrId == metGrp.getAttrId()) {
               attrValue = mextName;                      
               operatorCode = 1L;
            } else if (attrId == metCol.getAttrId()) {
                attrValue = metColName;
                operatorCode = 1L;
                columnExprAdded = true;
            } else if (attrId == key2.getAttrId()) {
                attrId = (int)key.getAttrId();
            }
            newRow.setAttrId(new oracle.jbo.domain.Number(attrId));
            newRow.setAttrValue(attrValue);
          newRow.setExpressionGroupId(new oracle.jbo.domain.Number(copyGroupId));
            newRow.setExpressionType(expRow.getExpressionType());
            newRow.setSelObjType(expRow.getSelObjType());
            newRow.setOperatorCode(new oracle.jbo.domain.Number(operatorCode));
            newexpVo.insertRow(newRow);
            // The value rows are copied after the new expression row is inserted, so the child
            // collection belongs to the inserted row.
            copyExpValues(newRow,expRow);
        }
      }      
      // Every copied group must end up with a metric column condition. If the source group had
      // none, one is added with the supplied column name.
      if (!columnExprAdded) {
          EmRuleExpressionsVORowImpl newRow = (EmRuleExpressionsVORowImpl)newexpVo.createRow();
          newRow.setAttrId(new oracle.jbo.domain.Number(metCol.getAttrId()));
          newRow.setAttrValue(metColName);
          newRow.setExpressionGroupId(new oracle.jbo.domain.Number(copyGroupId));
          newRow.setExpressionType(new oracle.jbo.domain.Number(2));
          newRow.setSelObjType(new oracle.jbo.domain.Number(2));
          newRow.setOperatorCode(new oracle.jbo.domain.Number(1));
          newexpVo.insertRow(newRow);
      }
      // Nothing is ever added to newRules, so this loop inserts nothing.
      for (EmRuleExpressionsVORowImpl row: newRules) {
          newexpVo.insertRow(row);
      }    
     }
 
 private void copyExpValues(EmRuleExpressionsVORowImpl newexpRow, EmRuleExpressionsVORowImpl oldExpRow) 
 {
    //copy values;
    RowIterator newValuesIter = newexpRow.getEmRuleExpressionValues();
    RowIterator oldValuesIter = oldExpRow.getEmRuleExpressionValues();
    oldValuesIter.reset();
    while (oldValuesIter.hasNext())
    {
           Row r = oldValuesIter.next();
           Row copyRow = newValuesIter.createRow();
           // Only AttrValue is carried over to each copied value row.
           copyRow.setAttribute("AttrValue",r.getAttribute("AttrValue"));
           newValuesIter.insertRow(copyRow);
           
    }
    
 }

    private EventSelection calEvtSrcData()   {
        String evt_class = this.getEventClass();
        EventSelection evtSel = new EventSelection(evt_class);
        // A LinkedHashMap keeps the groups in the order their first expression was seen, which
        // fixes the order of the selections added below.
        HashMap<oracle.jbo.domain.Number,AttrCriSet> expGroups = new LinkedHashMap<oracle.jbo.domain.Number,AttrCriSet>();
        
        EmRuleSetsVORowImpl ruleset = (EmRuleSetsVORowImpl)this.getEmRuleSets();
        String srcType =ruleset.getSourceSelectionType();
        evtSel.setSrcObjType(srcType);
        List allTgtTypes = (List)ruleset.getAllSelectedTgtTypes();
        evtSel.setTgtTypes(allTgtTypes);
    RowIterator expVo= this.getEmExpressionsForRules();
    expVo.reset();
    while (expVo.hasNext()) {
      EmRuleExpressionsVORowImpl expRow = (EmRuleExpressionsVORowImpl)expVo.next();
    
      oracle.jbo.domain.Number expType = expRow.getExpressionType();
      ExpressionType eType;
      // A missing expression type is treated as generic.
      if(expType!=null){
          eType = ExpressionType.getExpressionType(expType.intValue());
      }
      else{
          //no expression type: treat as generic
          eType = ExpressionType.GENERIC;
      }
        oracle.jbo.domain.Number expGroup = expRow.getExpressionGroupId();
      int  expGrpNo = expGroup.intValue();
      // Generic expressions and global ones (group -1) are not part of any selection group. Only
      // event-class-specific grouped rows become criteria.
      if ((eType.equals(ExpressionType.GENERIC) ||expGrpNo ==-1))
      //generic expressions are not part of the selection groups
      {
          continue;
      }
      {
          AttrCriterion rc = RulesModelUtil.createCriteriaFromExpRow(expRow, evt_class);
            // Expressions that cannot be turned into a criterion are dropped without creating an
            // empty group.
            if (rc != null) {
            AttrCriSet cs = expGroups.get(expGroup);
                if (cs == null) {
                    cs = evtSel.createAttrCriSet();
                    ((CriteriaSet)cs).setExpType(ExpressionType.EVENT_CLASS_SPECIFIC);
                    ((CriteriaSet)cs).setExpGroupId(expGrpNo);
                    ((CriteriaSet)cs).setUiGrpId(expRow.getUiGroupId().intValue());
                    expGroups.put(expGroup, cs);
                }
                int excGrpId = expRow.getExclusionGroupId().intValue(); 
                // Criteria with exclusion group 0 that are not key-related are added as plain
                // criteria. Everything else is filed under its exclusion group id.
                if (excGrpId ==0 && !RulesModelUtil.isKeyRelated(rc.getAttrName())) {
                    cs.addCriteria(rc);
                }
                else {
                     ((CriteriaSet)cs).addCriteria(rc, excGrpId);
                }
            }          
      }
    
    } //end of each exp row
    Iterator iter = expGroups.values().iterator();
    while (iter.hasNext()) {
      evtSel.addSelection((AttrCriSet)iter.next());
    }
      
     return evtSel;
    }

    /**
     * This reads the raw CREATED_BY, because getCreatedBy replaces "<SYSTEM>" with a display
     * label.
     */
    boolean isOOB()
    {
        if (((String)getAttributeInternal(CREATEDBY)).equalsIgnoreCase("<SYSTEM>")) {
            return true;
        }
        
        return false;
    }


 /**
  * This collects the target types the rule refers to: first from its condition-actions, then from
  * target-type expressions. Duplicates are dropped and first-seen order is kept.
  */
 private List<String> getReferredTgtTypes() 
{

    List<String> ruleTgtTypes = new ArrayList<String>();
    RowIterator expVo= this.getEmExpressionsForRules();
    expVo.reset();
    EmRuleExpressionsVORowImpl expRow = (EmRuleExpressionsVORowImpl)expVo.first();
    this.getEventClass();
    long  tgtTypeId = (RulesMetadataUtil.getMedadata("sys_target_type")).getId();
    RowIterator condActs = this.getEmRuleCondActions();
    condActs.reset();
    EmRuleCondActionsVORowImpl act = (EmRuleCondActionsVORowImpl)condActs.first();
    while (act != null) {
        List<String> at = act.getReferredTgtTypes();
        for (String s: at) {
            if (!ruleTgtTypes.contains(s)) {
                ruleTgtTypes.add(s);
            }
        }
        act = (EmRuleCondActionsVORowImpl)condActs.next();
    }
    
    while (expRow != null) {       
        Long id = expRow.getAttrId().longValue();
        if (id.longValue() == tgtTypeId) {
          int opCode = expRow.getOperatorCode().intValue();    
          Operator aOp = Operator.getOperator(opCode);

          // Multi-value operators contribute every listed value, and single-value operators
          // contribute the one AttrValue.
          if (aOp.isMultiValue()) {
              List values = expRow.getValues();
              for (Object o: values)
              {
                  if (!ruleTgtTypes.contains((String)o))
                      ruleTgtTypes.add((String)o);
              }
          } else {
            String v = expRow.getAttrValue();
            if (!ruleTgtTypes.contains(v))
                ruleTgtTypes.add(v);
          }
        }
        expRow = (EmRuleExpressionsVORowImpl)expVo.next();
     }
    
    return ruleTgtTypes;
}
    public String validateTgtTypes(List<String> rsTgtTypes)
    {
        List<String> ruleTgtTypes = this.getReferredTgtTypes();
        String valMsg = "";

        // When the ruleset lists no target types, nothing is checked and the result is an empty
        // string.
        if (rsTgtTypes == null || rsTgtTypes.size() == 0)
        {
            return valMsg;
        }
        if (rsTgtTypes != null && rsTgtTypes.size()!=0)
        {
            List<String> missedTgtTypes = new ArrayList<String>();
            // Every target type the rule uses but the ruleset lacks is reported. Extra ruleset
            // types are fine.
            for (String s: ruleTgtTypes) 
            {
                if (!rsTgtTypes.contains(s))
                    missedTgtTypes.add(s);
            }
            if (missedTgtTypes.size()>0)
            {
                int i = 0;
                    for (String s: missedTgtTypes) 
                    {
                        // Missing types are joined with commas using their localised labels, for
                        // example "Host,Database Instance".
                        valMsg=valMsg+ ((i>0)?",":"");
                        valMsg = valMsg + TargetMetricUtil.getLocalizedTargetTypeLabel(s);
                        i++;    
                    }
             }
             // A non-empty list yields a message naming the rule. Otherwise "" means every
             // referenced target type is covered.
             if (!RulesModelUtil.isEmpty(valMsg)) 
                return RulesModelUtil.getModelMsg("RULE_REF_TGT_TYPE", new String[]{this.getRuleName(), valMsg});
            return "";//all_ok
        }
        return valMsg;
    }
 
    
}
