package oracle.sysman.core.event.rules.uimodel.view;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.DBTransaction;
import oracle.sysman.core.common.events.rulefwk.model.ExpressionType;
import oracle.sysman.core.common.events.rulefwk.model.RuleType;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.uimodel.applicationModule.RulesAMImpl;
import oracle.sysman.core.event.rules.uimodel.entity.EmRuleSetsEOImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.ComparableChoiceItem;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.CriteriaSet;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesConstants;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesMetadataUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.SrcObjSelection;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

// --- Custom code may be added to this class.
// --- Warning: Do not modify method signatures of generated methods.

public class EmRuleSetsVORowImpl extends EMViewRowImpl {

  /**
   * Never read or written within this class.
   */
  private boolean transientValueInitialized = false;

  private final static String RULESET_LIT = "RULESET";

  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    RulesetId {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getRulesetId();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setRulesetId((oracle.jbo.domain.Number)value);
      }
    },
    RulesetName {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getRulesetName();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setRulesetName((String)value);
      }
    },
    RulesetNameNlsid {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getRulesetNameNlsid();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setRulesetNameNlsid((String)value);
      }
    },
    Owner {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getOwner();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setOwner((String)value);
      }
    },
    CreatedBy {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getCreatedBy();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setCreatedBy((String)value);
      }
    },
    Description {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getDescription();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setDescription((String)value);
      }
    },
    DescriptionNlsid {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getDescriptionNlsid();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setDescriptionNlsid((String)value);
      }
    },
    ResourceBundle {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getResourceBundle();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setResourceBundle((String)value);
      }
    },
    RulesetOrder {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getRulesetOrder();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setRulesetOrder((oracle.jbo.domain.Number)value);
      }
    },
    IsEnabled {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getIsEnabled();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setIsEnabled((oracle.jbo.domain.Number)value);
      }
    },
    IsVisible {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getIsVisible();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setIsVisible((oracle.jbo.domain.Number)value);
      }
    },
    IsReadonly {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getIsReadonly();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setIsReadonly((oracle.jbo.domain.Number)value);
      }
    },
    IsBroken {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getIsBroken();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setIsBroken((oracle.jbo.domain.Number)value);
      }
    },
    Pluginid {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getPluginid();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setPluginid((String)value);
      }
    },
    IsBusiness {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getIsBusiness();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setIsBusiness((oracle.jbo.domain.Number)value);
      }
    },
    LastUpdatedBy {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getLastUpdatedBy();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setLastUpdatedBy((String)value);
      }
    },
    LastUpdatedDate {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getLastUpdatedDate();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setLastUpdatedDate((Date)value);
      }
    },
    CreatedDate {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getCreatedDate();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setCreatedDate((Date)value);
      }
    },
    TargetSelectionType {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getTargetSelectionType();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setTargetSelectionType((oracle.jbo.domain.Number)value);
      }
    },
    SourceSelectionType {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getSourceSelectionType();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setSourceSelectionType((String)value);
      }
    },
    RlExpression {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getRlExpression();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setRlExpression((ClobDomain)value);
      }
    },
    RulesetGuid {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getRulesetGuid();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setRulesetGuid((Raw)value);
      }
    },
    PrivMode {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getPrivMode();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setPrivMode((oracle.jbo.domain.Number)value);
      }
    },
    DisplayOrder {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getDisplayOrder();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setDisplayOrder((oracle.jbo.domain.Number)value);
      }
    },
    AllSubscribeUsers {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getAllSubscribeUsers();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setAllSubscribeUsers((String)value);
      }
    },
    EnabledYesNo {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getEnabledYesNo();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setEnabledYesNo((String)value);
      }
    },
    AllTgtSelected {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getAllTgtSelected();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setAllTgtSelected((Boolean)value);
      }
    },
    AllTgtOfTypeSelected {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getAllTgtOfTypeSelected();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setAllTgtOfTypeSelected((Boolean)value);
      }
    },
    SpecificTgtSelected {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getSpecificTgtSelected();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setSpecificTgtSelected((Boolean)value);
      }
    },
    ExcludingTgtsSelected {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getExcludingTgtsSelected();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setExcludingTgtsSelected((Boolean)value);
      }
    },
    EnabledBoolean {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getEnabledBoolean();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setEnabledBoolean((Boolean)value);
      }
    },
    LastUpdatedDateFormatted {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getLastUpdatedDateFormatted();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setLastUpdatedDateFormatted((String)value);
      }
    },
    CreatedDateFormatted {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getCreatedDateFormatted();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setCreatedDateFormatted((String)value);
      }
    },
    NodeType {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getNodeType();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setNodeType((String)value);
      }
    },
    AllSelectedTgtTypes {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getAllSelectedTgtTypes();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setAllSelectedTgtTypes(value);
      }
    },
    SearchField {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getSearchField();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setSearchField((String)value);
      }
    },
    AllOwnersAndCreators {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getAllOwnersAndCreators();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setAllOwnersAndCreators((String)value);
      }
    },
    EmailMe {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getEmailMe();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setEmailMe((String)value);
      }
    },
    IsBusinessBoolean {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getIsBusinessBoolean();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setIsBusinessBoolean((String)value);
      }
    },
    AllSelectedTgtGuid {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getAllSelectedTgtGuid();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setAllSelectedTgtGuid((String)value);
      }
    },
    isOOB {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getisOOB();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setisOOB((Boolean)value);
      }
    },
    SrcObjData {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getSrcObjData();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setSrcObjData(value);
      }
    },
    Name {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getName();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setName((String)value);
      }
    },
    BrokenReasonSummary {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getBrokenReasonSummary();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setBrokenReasonSummary((String)value);
      }
    },
    NewEmailCc {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getNewEmailCc();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setNewEmailCc((String)value);
      }
    },
    RemoveEmailCc {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getRemoveEmailCc();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setRemoveEmailCc((String)value);
      }
    },
    UpdateSubscribers {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getUpdateSubscribers();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setUpdateSubscribers((Boolean)value);
      }
    },
    BrokenReasons {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getBrokenReasons();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setBrokenReasons(value);
      }
    },
    RemoveReason {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getRemoveReason();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setRemoveReason((String)value);
      }
    },
    HasPrivActions {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getHasPrivActions();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setHasPrivActions((Boolean)value);
      }
    },
    HasMgmTgtPriv {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getHasMgmTgtPriv();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setHasMgmTgtPriv((Boolean)value);
      }
    },
    CanViewSelectedTgts {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getCanViewSelectedTgts();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setCanViewSelectedTgts((Boolean)value);
      }
    },
    ImportRulesetHints {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getImportRulesetHints();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setImportRulesetHints(value);
      }
    },
    IsGlobalCompressionEnabled {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getIsGlobalCompressionEnabled();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setIsGlobalCompressionEnabled((oracle.jbo.domain.Number)value);
      }
    },
    EmRules {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getEmRules();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    EmExpressionsForRulesets1 {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getEmExpressionsForRulesets1();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    EmRuleBrokenDetails1 {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getEmRuleBrokenDetails1();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    EmImportHints {
      public Object get(EmRuleSetsVORowImpl obj) {
        return obj.getEmImportHints();
      }

      public void put(EmRuleSetsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    };
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(EmRuleSetsVORowImpl object);

    public abstract void put(EmRuleSetsVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * The values array is cached lazily. A race can only build identical copies, so no lock is
     * needed.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  public static final int RULESETID = AttributesEnum.RulesetId.index();
  public static final int RULESETNAME = AttributesEnum.RulesetName.index();
  public static final int RULESETNAMENLSID = AttributesEnum.RulesetNameNlsid.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int CREATEDBY = AttributesEnum.CreatedBy.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
  public static final int RESOURCEBUNDLE = AttributesEnum.ResourceBundle.index();
  public static final int RULESETORDER = AttributesEnum.RulesetOrder.index();
  public static final int ISENABLED = AttributesEnum.IsEnabled.index();
  public static final int ISVISIBLE = AttributesEnum.IsVisible.index();
  public static final int ISREADONLY = AttributesEnum.IsReadonly.index();
  public static final int ISBROKEN = AttributesEnum.IsBroken.index();
  public static final int PLUGINID = AttributesEnum.Pluginid.index();
  public static final int ISBUSINESS = AttributesEnum.IsBusiness.index();
  public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
  public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
  public static final int CREATEDDATE = AttributesEnum.CreatedDate.index();
  public static final int TARGETSELECTIONTYPE = AttributesEnum.TargetSelectionType.index();
  public static final int SOURCESELECTIONTYPE = AttributesEnum.SourceSelectionType.index();
  public static final int RLEXPRESSION = AttributesEnum.RlExpression.index();
  public static final int RULESETGUID = AttributesEnum.RulesetGuid.index();
  public static final int PRIVMODE = AttributesEnum.PrivMode.index();
  public static final int DISPLAYORDER = AttributesEnum.DisplayOrder.index();
  public static final int ALLSUBSCRIBEUSERS = AttributesEnum.AllSubscribeUsers.index();
  public static final int ENABLEDYESNO = AttributesEnum.EnabledYesNo.index();
  public static final int ALLTGTSELECTED = AttributesEnum.AllTgtSelected.index();
  public static final int ALLTGTOFTYPESELECTED = AttributesEnum.AllTgtOfTypeSelected.index();
  public static final int SPECIFICTGTSELECTED = AttributesEnum.SpecificTgtSelected.index();
  public static final int EXCLUDINGTGTSSELECTED = AttributesEnum.ExcludingTgtsSelected.index();
  public static final int ENABLEDBOOLEAN = AttributesEnum.EnabledBoolean.index();
  public static final int LASTUPDATEDDATEFORMATTED = AttributesEnum.LastUpdatedDateFormatted.index();
  public static final int CREATEDDATEFORMATTED = AttributesEnum.CreatedDateFormatted.index();
  public static final int NODETYPE = AttributesEnum.NodeType.index();
  public static final int ALLSELECTEDTGTTYPES = AttributesEnum.AllSelectedTgtTypes.index();
  public static final int SEARCHFIELD = AttributesEnum.SearchField.index();
  public static final int ALLOWNERSANDCREATORS = AttributesEnum.AllOwnersAndCreators.index();
  public static final int EMAILME = AttributesEnum.EmailMe.index();
  public static final int ISBUSINESSBOOLEAN = AttributesEnum.IsBusinessBoolean.index();
  public static final int ALLSELECTEDTGTGUID = AttributesEnum.AllSelectedTgtGuid.index();
  public static final int ISOOB = AttributesEnum.isOOB.index();
  public static final int SRCOBJDATA = AttributesEnum.SrcObjData.index();
  public static final int NAME = AttributesEnum.Name.index();
  public static final int BROKENREASONSUMMARY = AttributesEnum.BrokenReasonSummary.index();
  public static final int NEWEMAILCC = AttributesEnum.NewEmailCc.index();
  public static final int REMOVEEMAILCC = AttributesEnum.RemoveEmailCc.index();
  public static final int UPDATESUBSCRIBERS = AttributesEnum.UpdateSubscribers.index();
  public static final int BROKENREASONS = AttributesEnum.BrokenReasons.index();
  public static final int REMOVEREASON = AttributesEnum.RemoveReason.index();
  public static final int HASPRIVACTIONS = AttributesEnum.HasPrivActions.index();
  public static final int HASMGMTGTPRIV = AttributesEnum.HasMgmTgtPriv.index();
  public static final int CANVIEWSELECTEDTGTS = AttributesEnum.CanViewSelectedTgts.index();
  public static final int IMPORTRULESETHINTS = AttributesEnum.ImportRulesetHints.index();
  public static final int ISGLOBALCOMPRESSIONENABLED = AttributesEnum.IsGlobalCompressionEnabled.index();
  public static final int EMRULES = AttributesEnum.EmRules.index();
  public static final int EMEXPRESSIONSFORRULESETS1 = AttributesEnum.EmExpressionsForRulesets1.index();
  public static final int EMRULEBROKENDETAILS1 = AttributesEnum.EmRuleBrokenDetails1.index();
  public static final int EMIMPORTHINTS = AttributesEnum.EmImportHints.index();
  private static final Logger s_log =
    Logger.getLogger("oracle.sysman.core.event.rules.uimodel.entity.EmRuleSetsVORowImpl");

  public EmRuleSetsVORowImpl() {
  }

  /**
   * Gets EmRuleSetsEO entity object.
   */
  public EmRuleSetsEOImpl getEmRuleSetsEO() {
    return (EmRuleSetsEOImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for the calculated attribute RulesetId.
   */
  public oracle.jbo.domain.Number getRulesetId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(RULESETID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RulesetId.
   */
  public void setRulesetId(oracle.jbo.domain.Number value) {
    setAttributeInternal(RULESETID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RulesetName.
   */
  public String getRulesetName() {

    // Out-of-box rulesets show a name from the resource bundle, using the stored NLS id as the
    // key. A user ruleset, or one with a null NLS id, returns the stored name.
    if (isOOB()) {
      String key = (String)getAttributeInternal(RULESETNAMENLSID);
      if (key != null) {
        String rbName = getResourceBundle();
        return RulesModelUtil.getResourceBundleMsg(key, rbName);
      }
    }
    return (String)getAttributeInternal(RULESETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RulesetName.
   */
  public void setRulesetName(String value) {

    // The name is trimmed before storage, so "  Disk Rule " is saved as "Disk Rule". Null is
    // stored as null.
    setAttributeInternal(RULESETNAME, (value != null ? value.trim() : value));
  }

  /**
   * Gets the attribute value for the calculated attribute RulesetNameNlsid.
   */
  public String getRulesetNameNlsid() {
    return (String)getAttributeInternal(RULESETNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RulesetNameNlsid.
   */
  public void setRulesetNameNlsid(String value) {
    setAttributeInternal(RULESETNAMENLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Owner.
   */
  public String getOwner() {
    // The stored owner "<SYSTEM>" is shown as a localized label. Because this getter rewrites it,
    // code that checks ownership must read the raw attribute, as isOOB does, rather than call this
    // getter.
    String o = (String)getAttributeInternal(OWNER);
    if (o.equalsIgnoreCase("<SYSTEM>")) {
      return RulesModelUtil.getModelMsg("SYSTEM_GENERATED");
    }
    return o;

  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Owner.
   */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CreatedBy.
   */
  public String getCreatedBy() {
    // Same display rewrite of "<SYSTEM>" as getOwner. A null creator throws NullPointerException.
    String o = (String)getAttributeInternal(CREATEDBY);
    if (o.equalsIgnoreCase("<SYSTEM>")) {
      return RulesModelUtil.getModelMsg("SYSTEM_GENERATED");
    }
    return o;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CreatedBy.
   */
  public void setCreatedBy(String value) {
    setAttributeInternal(CREATEDBY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Description.
   */
  public String getDescription() {
    // Works like getRulesetName: for out-of-box rows with an NLS id, the text comes from the
    // resource bundle instead of the stored column.
    if (isOOB()) {
      String key = (String)getAttributeInternal(DESCRIPTIONNLSID);
      if (key != null) {
        String rbName = getResourceBundle();
        return RulesModelUtil.getResourceBundleMsg(key, rbName);
      }
    }
    return (String)getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Description.
   */
  public void setDescription(String value) {
    // Formatting characters are removed before the description is stored.
    String newStr = RulesModelUtil.removeFormattingCharacters(value);
    setAttributeInternal(DESCRIPTION, newStr);
  }

  /**
   * Gets the attribute value for the calculated attribute DescriptionNlsid.
   */
  public String getDescriptionNlsid() {
    return (String)getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute DescriptionNlsid.
   */
  public void setDescriptionNlsid(String value) {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ResourceBundle.
   */
  public String getResourceBundle() {
    return (String)getAttributeInternal(RESOURCEBUNDLE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ResourceBundle.
   */
  public void setResourceBundle(String value) {
    setAttributeInternal(RESOURCEBUNDLE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RulesetOrder.
   */
  public oracle.jbo.domain.Number getRulesetOrder() {
    return (oracle.jbo.domain.Number)getAttributeInternal(RULESETORDER);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RulesetOrder.
   */
  public void setRulesetOrder(oracle.jbo.domain.Number value) {
    setAttributeInternal(RULESETORDER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsEnabled.
   */
  public oracle.jbo.domain.Number getIsEnabled() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISENABLED);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsEnabled.
   */
  public void setIsEnabled(oracle.jbo.domain.Number value) {
    // Changing the enabled flag also stamps the audit columns and cascades to every child rule.
    // The value must not be null, since intValue is called on it. Only 1 counts as enabled; any
    // other number disables the children.
    setAttributeInternal(ISENABLED, value);
    setAttributeInternal(LASTUPDATEDDATE, RulesModelUtil.getConvertedCurrentDate());
    setAttributeInternal(LASTUPDATEDBY, RulesModelUtil.getCurrentUser());
    int v = value.intValue();
    this.setEnabledForChildrenRules((v == 1) ? Boolean.TRUE : Boolean.FALSE);
  }

  /**
   * Gets the attribute value for the calculated attribute IsVisible.
   */
  public oracle.jbo.domain.Number getIsVisible() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISVISIBLE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsVisible.
   */
  public void setIsVisible(oracle.jbo.domain.Number value) {
    setAttributeInternal(ISVISIBLE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsReadonly.
   */
  public oracle.jbo.domain.Number getIsReadonly() {
    oracle.jbo.domain.Number readonly =
        (oracle.jbo.domain.Number)getAttributeInternal(ISREADONLY);

    return readonly;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsReadonly.
   */
  public void setIsReadonly(oracle.jbo.domain.Number value) {
    setAttributeInternal(ISREADONLY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsBroken.
   */
  public oracle.jbo.domain.Number getIsBroken() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISBROKEN);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsBroken.
   */
  public void setIsBroken(oracle.jbo.domain.Number value) {
    setAttributeInternal(ISBROKEN, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Pluginid.
   */
  public String getPluginid() {
    return (String)getAttributeInternal(PLUGINID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Pluginid.
   */
  public void setPluginid(String value) {
    setAttributeInternal(PLUGINID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsBusiness.
   */
  public oracle.jbo.domain.Number getIsBusiness() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISBUSINESS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsBusiness.
   */
  public void setIsBusiness(oracle.jbo.domain.Number value) {
    setAttributeInternal(ISBUSINESS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastUpdatedBy.
   */
  public String getLastUpdatedBy() {
    // For out-of-box rows never edited after creation, shown as a null update date or one equal to
    // the creation date, "not applicable" is shown instead of the stored user.
    if (isOOB()) {
      if (getLastUpdatedDate() == null || getLastUpdatedDate().equals(getCreatedDate())) {
        return RulesModelUtil.getModelMsg("NOT_APPLICABLE");
      }
    }
    return (String)getAttributeInternal(LASTUPDATEDBY);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute LastUpdatedBy.
   */
  public void setLastUpdatedBy(String value) {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastUpdatedDate.
   */
  public oracle.jbo.domain.Date getLastUpdatedDate() {
    return (oracle.jbo.domain.Date)getAttributeInternal(LASTUPDATEDDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute LastUpdatedDate.
   */
  public void setLastUpdatedDate(oracle.jbo.domain.Date value) {
    setAttributeInternal(LASTUPDATEDDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CreatedDate.
   */
  public oracle.jbo.domain.Date getCreatedDate() {
    return (oracle.jbo.domain.Date)getAttributeInternal(CREATEDDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CreatedDate.
   */
  public void setCreatedDate(oracle.jbo.domain.Date value) {
    setAttributeInternal(CREATEDDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetSelectionType.
   */
  public oracle.jbo.domain.Number getTargetSelectionType() {
    return (oracle.jbo.domain.Number)getAttributeInternal(TARGETSELECTIONTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetSelectionType.
   */
  public void setTargetSelectionType(oracle.jbo.domain.Number value) {
    setAttributeInternal(TARGETSELECTIONTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SourceSelectionType.
   */
  public String getSourceSelectionType() {
    return (String)getAttributeInternal(SOURCESELECTIONTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute SourceSelectionType.
   */
  public void setSourceSelectionType(String value) {
    setAttributeInternal(SOURCESELECTIONTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RlExpression.
   */
  public ClobDomain getRlExpression() {
    return (ClobDomain)getAttributeInternal(RLEXPRESSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RlExpression.
   */
  public void setRlExpression(ClobDomain value) {
    setAttributeInternal(RLEXPRESSION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EnabledYesNo.
   */
  public String getEnabledYesNo() {
    // Only 1 maps to the "yes" label; any other value, including 0, maps to "no". A null IsEnabled
    // throws.
    if (getIsEnabled().intValue() == 1) {
      return RulesModelUtil.getModelMsg("YES");
    } else {
      return RulesModelUtil.getModelMsg("NO");
    }
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EnabledYesNo.
   */
  public void setEnabledYesNo(String value) {
    setAttributeInternal(ENABLEDYESNO, value);

  }

  /**
   * Gets the attribute value for the calculated attribute AllTgtSelected.
   */
  public Boolean getAllTgtSelected() {
    return (Boolean)getAttributeInternal(ALLTGTSELECTED);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute AllTgtSelected.
   */
  public void setAllTgtSelected(Boolean value) {
    setAttributeInternal(ALLTGTSELECTED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute AllTgtOfTypeSelected.
   */
  public Boolean getAllTgtOfTypeSelected() {
    return (Boolean)getAttributeInternal(ALLTGTOFTYPESELECTED);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute AllTgtOfTypeSelected.
   */
  public void setAllTgtOfTypeSelected(Boolean value) {
    setAttributeInternal(ALLTGTOFTYPESELECTED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SpecificTgtSelected.
   */
  public Boolean getSpecificTgtSelected() {
    return (Boolean)getAttributeInternal(SPECIFICTGTSELECTED);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute SpecificTgtSelected.
   */
  public void setSpecificTgtSelected(Boolean value) {
    setAttributeInternal(SPECIFICTGTSELECTED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ExcludingTgtsSelected.
   */
  public Boolean getExcludingTgtsSelected() {
    return (Boolean)getAttributeInternal(EXCLUDINGTGTSSELECTED);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ExcludingTgtsSelected.
   */
  public void setExcludingTgtsSelected(Boolean value) {
    setAttributeInternal(EXCLUDINGTGTSSELECTED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EnabledBoolean.
   */
  public Boolean getEnabledBoolean() {
    // Compares the raw attribute with Number(1). A null IsEnabled throws NullPointerException.
    return getAttributeInternal(ISENABLED).equals(new oracle.jbo.domain.Number(1));
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EnabledBoolean.
   */
  public void setEnabledBoolean(Boolean value) {
    // Keeps the numeric IsEnabled column in step with the boolean view: true stores 1, false
    // stores 0. Unlike setIsEnabled, the ruleset's own audit columns are not stamped here. A null
    // value throws.
    if (value.booleanValue()) {
      setAttributeInternal(ISENABLED, new oracle.jbo.domain.Number(1));
    } else {
      setAttributeInternal(ISENABLED, new oracle.jbo.domain.Number(0));
    }
    this.setEnabledForChildrenRules(value);
  }

  /**
   * Resets the rules iterator and walks every rule, so all rules are updated. Each rule also gets
   * fresh LastUpdatedDate and LastUpdatedBy values.
   */
  private void setEnabledForChildrenRules(Boolean value) {
    RowIterator rules = getEmRules();
    rules.reset();
    while (rules.hasNext()) {
      Row r = rules.next();
      r.setAttribute("IsEnabled", value.booleanValue() ? new oracle.jbo.domain.Number(1) :
                                  new oracle.jbo.domain.Number(0));
      r.setAttribute("LastUpdatedDate", RulesModelUtil.getConvertedCurrentDate());
      r.setAttribute("LastUpdatedBy", RulesModelUtil.getCurrentUser());
    }
  }

  /**
   * Gets the attribute value for the calculated attribute LastUpdatedDateFormatted.
   */
  public String getLastUpdatedDateFormatted() {
    // Same rule as getLastUpdatedBy: an out-of-box row whose update date is null or equals its
    // creation date shows "not applicable" instead of a date.
    if (isOOB()) {
      if (getLastUpdatedDate() == null || getLastUpdatedDate().equals(getCreatedDate())) {
        return RulesModelUtil.getModelMsg("NOT_APPLICABLE");
      }
    }
    return RulesModelUtil.getFormattedDateString(getLastUpdatedDate());
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute LastUpdatedDateFormatted.
   */
  public void setLastUpdatedDateFormatted(String value) {
    setAttributeInternal(LASTUPDATEDDATEFORMATTED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CreatedDateFormatted.
   */
  public String getCreatedDateFormatted() {
    return RulesModelUtil.getFormattedDateString(getCreatedDate());
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CreatedDateFormatted.
   */
  public void setCreatedDateFormatted(String value) {
    setAttributeInternal(CREATEDDATEFORMATTED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute NodeType.
   */
  public String getNodeType() {
    return RULESET_LIT;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute NodeType.
   */
  public void setNodeType(String value) {
    setAttributeInternal(NODETYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute AllSelectedTgtTypes.
   */
  public Object getAllSelectedTgtTypes() {
    // Builds the list of target types this ruleset selects from its expressions. Only IN criteria
    // add types. A type criterion adds its values directly. A guid criterion adds the types
    // resolved for those guids, or every known type when none resolve. Duplicates are not removed.
    List<String> allSelTgtTypes = new ArrayList<String>();
    RowIterator exps = getEmExpressionsForRulesets1();
    exps.reset();
    // The attribute ids are looked up by system attribute name on each call rather than cached.
    long TGT_TYPES_ATTR_ID = MetadataUtil.getSystemAttributeId("sys_target_type");
    long TGT_GUID_ATTR_ID = MetadataUtil.getSystemAttributeId("sys_target_guid");
    for (EmExpressionsForRulesetsVORowImpl row =
           (EmExpressionsForRulesetsVORowImpl)exps.first(); row != null;
         row = (EmExpressionsForRulesetsVORowImpl)exps.next()) {
      long id = row.getAttrId().longValue();
      int opCode = row.getOperatorCode().intValue();
      if (TGT_TYPES_ATTR_ID == id) {
        List lTypes = row.getValues();
        if (opCode == oracle.sysman.emInternalSDK.core.common.events.metadata.Operator.IN.getInternalCode()) {
          allSelTgtTypes.addAll(lTypes);
        }
      }
      if (TGT_GUID_ATTR_ID == id) {
        List allGuids = row.getValues();
        List<String> allTgtTypes =
          RulesModelUtil.getTypesForGuids(allGuids); // will be empty if not found
        if (allTgtTypes.isEmpty()) {
          // No type could be resolved for the selected guids: fall back to all target types
          List<ComparableChoiceItem> lst =
            RulesMetadataUtil.getAllTgtTypes();
          for (Object o: lst) {
            ComparableChoiceItem item = (ComparableChoiceItem)o;
            allTgtTypes.add(item.getValue().toString());
          }
        }
        // The guid-to-type fallback above runs even when the operator is not IN, and its result is
        // then dropped.
        if (opCode ==
            oracle.sysman.emInternalSDK.core.common.events.metadata.Operator.IN.getInternalCode()) {
          allSelTgtTypes.addAll(allTgtTypes);
        }
      }
    }
    return allSelTgtTypes;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute AllSelectedTgtTypes.
   */
  public void setAllSelectedTgtTypes(Object value) {
    setAttributeInternal(ALLSELECTEDTGTTYPES, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RulesetGuid.
   */
  public Raw getRulesetGuid() {
    return (Raw)getAttributeInternal(RULESETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RulesetGuid.
   */
  public void setRulesetGuid(Raw value) {
    setAttributeInternal(RULESETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DisplayOrder.
   */
  public oracle.jbo.domain.Number getDisplayOrder() {
    return (oracle.jbo.domain.Number)getAttributeInternal(DISPLAYORDER);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute DisplayOrder.
   */
  public void setDisplayOrder(oracle.jbo.domain.Number value) {
    setAttributeInternal(DISPLAYORDER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SearchField.
   */
  public String getSearchField() {
    return calSearchField();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute SearchField.
   */
  public void setSearchField(String value) {
    setAttributeInternal(SEARCHFIELD, value);
  }

  /**
   * Gets the attribute value for the calculated attribute AllOwnersAndCreators.
   */
  public String getAllOwnersAndCreators() {
    return calAllOwnersAndCreators();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute AllOwnersAndCreators.
   */
  public void setAllOwnersAndCreators(String value) {
    setAttributeInternal(ALLOWNERSANDCREATORS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute AllSubscribeUsers.
   */
  public String getAllSubscribeUsers() {
    return (String)getAttributeInternal(ALLSUBSCRIBEUSERS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute AllSubscribeUsers.
   */
  public void setAllSubscribeUsers(String value) {
    setAttributeInternal(ALLSUBSCRIBEUSERS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsGlobalCompressionEnabled.
   */
  public oracle.jbo.domain.Number getIsGlobalCompressionEnabled() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISGLOBALCOMPRESSIONENABLED);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsGlobalCompressionEnabled.
   */
  public void setIsGlobalCompressionEnabled(oracle.jbo.domain.Number value) {
    setAttributeInternal(ISGLOBALCOMPRESSIONENABLED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EmailMe.
   */
  public String getEmailMe() {
    return calEmailMe();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EmailMe.
   */
  public void setEmailMe(String value) {
    setAttributeInternal(EMAILME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsBusinessBoolean.
   */
  public String getIsBusinessBoolean() {
    // Only an IsBusiness value of 1 gives "yes". A null attribute throws.
    return getAttributeInternal(ISBUSINESS).equals(new oracle.jbo.domain.Number(1)) ?
      RulesModelUtil.getModelMsg("YES") : RulesModelUtil.getModelMsg("NO");
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsBusinessBoolean.
   */
  public void setIsBusinessBoolean(String value) {
    setAttributeInternal(ISBUSINESSBOOLEAN, value);
  }

  /**
   * Gets the attribute value for the calculated attribute AllSelectedTgtGuid.
   */
  public String getAllSelectedTgtGuid() {
    return calSelectedTgtGuid();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute AllSelectedTgtGuid.
   */
  public void setAllSelectedTgtGuid(String value) {
    setAttributeInternal(ALLSELECTEDTGTGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute isOOB.
   */
  public Boolean getisOOB() {
    return isOOB();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute isOOB.
   */
  public void setisOOB(Boolean value) {
    setAttributeInternal(ISOOB, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SrcObjData.
   */
  public Object getSrcObjData() {
    return calSrcObjData();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute SrcObjData.
   */
  public void setSrcObjData(Object value) {
    setAttributeInternal(SRCOBJDATA, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Name.
   */
  public String getName() {
    return getRulesetName();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Name.
   */
  public void setName(String value) {
    setAttributeInternal(NAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute BrokenReasonSummary.
   */
  public String getBrokenReasonSummary() {
    // Joins the broken-detail messages with " : ". For example, messages A and B give "A : B". No
    // details give an empty string. Iteration starts from the iterator's current position without
    // a reset.
    StringBuffer brokenReasons = new StringBuffer();

    RowIterator brkLists = getEmRuleBrokenDetails1();
    while (brkLists.hasNext()) {
      Row curAct = brkLists.next();
      String reason = (String)curAct.getAttribute("Message");
      if (brokenReasons.length() > 0) {
        brokenReasons.append(" : ");
      }
      brokenReasons.append(reason);
    }
    return brokenReasons.toString();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute BrokenReasonSummary.
   */
  public void setBrokenReasonSummary(String value) {
    setAttributeInternal(BROKENREASONSUMMARY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute NewEmailCc.
   */
  public String getNewEmailCc() {
    return (String)getAttributeInternal(NEWEMAILCC);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute NewEmailCc.
   */
  public void setNewEmailCc(String value) {
    // The value is not stored on this row. It is pushed to every rule, and the ruleset expression
    // is then recomputed so it reflects the changed rules.
    RowIterator rules = getEmRules();
    while (rules.hasNext()) {
      EmRulesVORowImpl rule = (EmRulesVORowImpl)rules.next();
      rule.setNewEmailCc(value);
    }
    refreshRL();

  }

  /**
   * Gets the attribute value for the calculated attribute RemoveEmailCc.
   */
  public String getRemoveEmailCc() {
    return (String)getAttributeInternal(REMOVEEMAILCC);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RemoveEmailCc.
   */
  public void setRemoveEmailCc(String value) {
    // Like setNewEmailCc: the value goes to each rule, followed by a recompute of the expression.
    RowIterator rules = getEmRules();
    while (rules.hasNext()) {
      EmRulesVORowImpl rule = (EmRulesVORowImpl)rules.next();
      rule.setRemoveEmailCc(value);
    }
    refreshRL();

  }

  /**
   * Gets the attribute value for the calculated attribute UpdateSubscribers.
   */
  public Boolean getUpdateSubscribers() {
    return (Boolean)getAttributeInternal(UPDATESUBSCRIBERS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute UpdateSubscribers.
   */
  public void setUpdateSubscribers(Boolean value) {
    // The passed value is ignored. Any call refreshes AllSubscribeUsers from the current rules'
    // subscribers.
    setAllSubscribeUsers(calAllSubscribeUsers());
  }

  /**
   * Gets the attribute value for the calculated attribute BrokenReasons.
   */
  public Object getBrokenReasons() {
    List brokenReasons = new ArrayList();
    RowIterator brkLists = getEmRuleBrokenDetails1();
    // The counter is never used.
    int i = 0;
    while (brkLists.hasNext()) {
      Row curAct = brkLists.next();
      String reason = (String)curAct.getAttribute("BrokenReason");
      brokenReasons.add(reason);
    }
    return brokenReasons;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute BrokenReasons.
   */
  public void setBrokenReasons(Object value) {
    setAttributeInternal(BROKENREASONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RemoveReason.
   */
  public String getRemoveReason() {
    return (String)getAttributeInternal(REMOVEREASON);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RemoveReason.
   */
  public void setRemoveReason(String value) {
    // Removes every broken detail whose reason equals the value. When none are left, the ruleset
    // is marked not broken. A detail with a null reason throws NullPointerException.
    RowIterator brkLists = getEmRuleBrokenDetails1();
    while (brkLists.hasNext()) {
      Row curAct = brkLists.next();
      String reason = (String)curAct.getAttribute("BrokenReason");
      if (reason.equals(value)) {
        curAct.remove();
      }

    }
    if (brkLists.getRowCount() == 0) {
      setIsBroken(new oracle.jbo.domain.Number(0));
    }
  }

  /**
   * Disables each rule that has privileged actions. If no remaining rule is enabled, including
   * when there are no rules, the ruleset itself is disabled too, which cascades to all rules
   * through setIsEnabled.
   */
  public void disableRulesWithPrivActions() {
    RowIterator rules = getEmRules();
    rules.reset();
    boolean hasRuleEnabled = false;
    for (EmRulesVORowImpl row =
           (EmRulesVORowImpl)rules.first(); row != null; row = (EmRulesVORowImpl)rules.next()) {
      // Auto-unboxing throws if the rule returns a null Boolean.
      if (row.getHasPrivActions() == true) {
        row.setIsEnabled(new oracle.jbo.domain.Number(0));
      } else {
        if (row.getIsEnabled().intValue() == 1) {
          hasRuleEnabled = true;
        }
      }
    }
    if (!hasRuleEnabled) {
      this.setIsEnabled(new oracle.jbo.domain.Number(0));
    }

  }

  /**
   * Gets the attribute value for the calculated attribute HasPrivActions.
   */
  public Boolean getHasPrivActions() {
    // The row attribute is ignored; this always reports false.
    return false;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute HasPrivActions.
   */
  public void setHasPrivActions(Boolean value) {
    setAttributeInternal(HASPRIVACTIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute HasMgmTgtPriv.
   */
  public Boolean getHasMgmTgtPriv() {
    // The row attribute is ignored; this always reports true.
    return true;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute HasMgmTgtPriv.
   */
  public void setHasMgmTgtPriv(Boolean value) {

    setAttributeInternal(HASMGMTGTPRIV, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CanViewSelectedTgts.
   */
  public Boolean getCanViewSelectedTgts() {
    return calCanViewSelectedTgt();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CanViewSelectedTgts.
   */
  public void setCanViewSelectedTgts(Boolean value) {
    setAttributeInternal(CANVIEWSELECTEDTGTS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ImportRulesetHints.
   */
  public Object getImportRulesetHints() {
    // Ruleset-level hints come first, each as a localized label with its values substituted.
    // Rule-level hints follow, each prefixed "ruleName:". Neither iterator is reset, so both are
    // read from their current positions.
    List importHints = new ArrayList();
    RowIterator hintsList = getEmRulesetImportHints();
    while (hintsList.hasNext()) {
      Row curAct = hintsList.next();
      String hintValues = (String)curAct.getAttribute("HintValues");
      String hintLabelKey = (String)curAct.getAttribute("MessageKey");
      String hintLabel =
        RulesModelUtil.getModelMsg(hintLabelKey, new String[] { hintValues });

      importHints.add(hintLabel);
    }
    RowIterator rulesList = getEmRules();
    while (rulesList.hasNext()) {
      EmRulesVORowImpl curRule = (EmRulesVORowImpl)rulesList.next();
      RowIterator ruleHintsList = curRule.getEmRuleImportHints();
      while (ruleHintsList.hasNext()) {
        Row curHint = ruleHintsList.next();
        String hintValues = (String)curHint.getAttribute("HintValues");
        String hintLabelKey = (String)curHint.getAttribute("MessageKey");
        String hintLabel =
          RulesModelUtil.getModelMsg(hintLabelKey, new String[] { hintValues });

        importHints.add(curRule.getRuleName() + ":" + hintLabel);

      }
    }
    return importHints;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ImportRulesetHints.
   */
  public void setImportRulesetHints(Object value) {
    setAttributeInternal(IMPORTRULESETHINTS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PrivMode.
   */
  public oracle.jbo.domain.Number getPrivMode() {
    return (oracle.jbo.domain.Number)getAttributeInternal(PRIVMODE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute PrivMode.
   */
  public void setPrivMode(oracle.jbo.domain.Number value) {
    setAttributeInternal(PRIVMODE, value);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link EmRules.
   */
  public RowIterator getEmRules() {
    return (RowIterator)getAttributeInternal(EMRULES);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link EmExpressionsForRulesets1.
   */
  public RowIterator getEmExpressionsForRulesets1() {
    return (RowIterator)getAttributeInternal(EMEXPRESSIONSFORRULESETS1);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link EmRuleBrokenDetails1.
   */
  public RowIterator getEmRuleBrokenDetails1() {
    return (RowIterator)getAttributeInternal(EMRULEBROKENDETAILS1);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link EmImportHints.
   */
  public RowIterator getEmImportHints() {
    return (RowIterator)getAttributeInternal(EMIMPORTHINTS);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link EmImportHints.
   */
  public RowIterator getEmRulesetImportHints() {
    return (RowIterator)getAttributeInternal(EMIMPORTHINTS);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes inside the enum's range go to the generated get; all others go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Indexes inside the enum's range go to the generated put; all others go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                             value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Target selection is derived from the checkbox flags in priority order: all targets, then all
   * of a type, then specific. The exclusion flag picks the variant that has exclusions. When no
   * flag is set, the stored type is kept unchanged. The flags used must be non-null.
   */
  public void calTargetSelectionType() {
    int currentSel = getTargetSelectionType().intValue();

    if (this.getAllTgtSelected()) {
      currentSel =
          getExcludingTgtsSelected().booleanValue() ? RulesConstants.TGT_SEL_ALL_W_EXC :
          RulesConstants.TGT_SEL_ALL;
    } else if (this.getAllTgtOfTypeSelected()) {
      currentSel =
          getExcludingTgtsSelected().booleanValue() ? RulesConstants.TGT_SEL_TYPE_W_EXC :
          RulesConstants.TGT_SEL_TYPE;
    } else if (this.getSpecificTgtSelected()) {
      currentSel = RulesConstants.TGT_SEL_SPECIFIC_W_EXC;
    }

    setTargetSelectionType(new oracle.jbo.domain.Number(currentSel));
  }

  /**
   * Returns a list of all existing event rules name
   * @return list of choice items of all existing event rules name
   */
  public List<ComparableChoiceItem> getEvtRulesWithIncCreation() {
    // Lists only rules of the EVENT type as (id, name) items. The iterator's current row is saved
    // and restored, so scanning does not move the UI's selection.
    List<ComparableChoiceItem> list = new ArrayList<ComparableChoiceItem>();
    RowIterator rules = getEmRules();
    Row currentRow = rules.getCurrentRow();
    rules.reset();
    while (rules.hasNext()) {
      Row rule = rules.next();
      int ruleType =
        ((oracle.jbo.domain.Number)rule.getAttribute("RuleType")).intValue();
      if (ruleType == RuleType.EVENT.getInternalValue()) {
        oracle.jbo.domain.Number ruleID =
          (oracle.jbo.domain.Number)rule.getAttribute("RuleId");
        String ruleName = (String)rule.getAttribute("RuleName");
        ComparableChoiceItem item =
          new ComparableChoiceItem(ruleID.toString(), ruleName);
        list.add(item);
      }
    }
    rules.setCurrentRow(currentRow);
    return list;
  }

  /**
   * A row is out-of-box exactly when its stored owner equals "<SYSTEM>", compared without case.
   * Reading a null owner throws NullPointerException, so every row must carry an owner.
   */
  public boolean isOOB() {
    String o = (String)getAttributeInternal(OWNER);
    return o.equalsIgnoreCase("<SYSTEM>");
  }

  /**
   * Builds an uppercase, ";"-delimited string for text search, made of search data, target types
   * with their localized labels, and name, owner and description. For example, name "Disk" and
   * owner "SYSMAN" add ";DISK;SYSMAN;…". The leading and trailing separators allow whole-token
   * matching on ";X;".
   */
  private String calSearchField() {
    String sep = ";";
    String sum = sep;

    sum +=
        ((RulesAMImpl)getApplicationModule()).getSearchData().getSearchStringForRs(getRulesetId().toString());
    List tgtTypes =
      ((RulesAMImpl)getApplicationModule()).getSearchData().getTypesForRs(getRulesetId().toString());
    sum += calTypeSearchStr(tgtTypes, sep);

    // Out-of-box rulesets also become searchable through the contents of their rules.
    if (isOOB()) // include all rules info as well
      sum += sep + getAllRulesRelatedString() + sep;

    sum += getRulesetName() + sep + getOwner() + sep + getDescription() + sep;

    return sum.toUpperCase();

  }

  /**
   * Returns "" for a null list. Otherwise each type contributes its name, a separator, its
   * localized label and a separator.
   */
  private String calTypeSearchStr(List tgtTypes, String sep) {
    if (tgtTypes == null) {
      return "";
    }
    String s = sep;
    for (Object o: tgtTypes) {
      String t = (String)o;
      s += t + sep + TargetMetricUtil.getLocalizedTargetTypeLabel(t) + sep;
    }
    return s;
  }

  private String getAllRulesRelatedString() {
    String sum = "";

    RowIterator rules = getEmRules();
    rules.reset();
    while (rules.hasNext()) {
      EmRulesVORowImpl row = (EmRulesVORowImpl)rules.next();
      sum += row.calSearchField();
    }
    return sum;
  }

  private List<String> getSelectedTgtNames(List<TargetSelectorTarget> tgtInfoList) {
    List<String> l = new ArrayList<String>();
    for (TargetSelectorTarget tt: tgtInfoList) {
      l.add(tt.getDisplayName());
      l.add(tt.getTargetName());
    }
    return l;
  }

  /**
   * Gives ";OWNER;CREATOR;" followed by each rule's creator and ";", all uppercased. The owner
   * here is the display form, so "<SYSTEM>" appears as its localized label.
   */
  private String calAllOwnersAndCreators() {
    String allUsers = ";";
    allUsers += getOwner() + ";" + getCreatedBy() + ";";

    RowIterator rules = getEmRules();
    rules.reset();
    while (rules.hasNext()) {
      EmRulesVORowImpl row = (EmRulesVORowImpl)rules.next();
      allUsers += row.getCreatedBy() + ";";
    }
    return allUsers.toUpperCase();
  }

  /**
   * Uppercased so calEmailMe can match against the uppercased current user.
   */
  public String calAllSubscribeUsers() {
    String subUsers = ";";

    RowIterator rules = getEmRules();
    rules.reset();
    while (rules.hasNext()) {
      EmRulesVORowImpl row = (EmRulesVORowImpl)rules.next();
      subUsers += row.calAllSubscribedUsers() + ";";
    }
    return subUsers.toUpperCase();
  }

  /**
   * Returns "at least one" when the current user's name is a whole entry of the ";"-delimited
   * subscriber string; otherwise "no".
   */
  private String calEmailMe() {
    String cUser = RulesModelUtil.getCurrentUser().toUpperCase();
    String allSubUser = getAllSubscribeUsers();
    String sum = RulesModelUtil.getModelMsg("NO");

    if ((allSubUser == null) || (allSubUser.trim().length() == 0)) {
      return sum;
    }

    if ((cUser != null) && (allSubUser.indexOf(";" + cUser + ";") > -1)) {
      sum = RulesModelUtil.getModelMsg("AT_LEAST_ONE");
    }

    return sum;
  }

  /**
   * Returns 1 when every rule has global compression, including when there are no rules (0 of 0),
   * 0 when none have it, and 2 for a mix. For example, 2 of 3 rules gives 2.
   */
  private oracle.jbo.domain.Number calGCPStatus() {
    RowIterator rules = getEmRules();
    rules.reset();

    int totalRuleGPCnt = 0;
    while (rules.hasNext()) {
      EmRulesVORowImpl row = (EmRulesVORowImpl)rules.next();
      if (null != row.getIsGlobalCompressionEnabled() &&
          row.getIsGlobalCompressionEnabled().intValue() == 1) {
        ++totalRuleGPCnt;
      }
    }

    if (totalRuleGPCnt == rules.getRowCount()) {
      return new oracle.jbo.domain.Number(1);
    } else {
      if (totalRuleGPCnt == 0) {
        return new oracle.jbo.domain.Number(0);
      } else {
        return new oracle.jbo.domain.Number(2);
      }
    }
  }

  /**
   * Delegates to the entity, which holds the expression logic.
   */
  public ClobDomain calRLExpression() {
    EmRuleSetsEOImpl entity = getEmRuleSetsEO();
    return entity.calRLExpression();
  }

  /**
   * Gives ";" followed by each guid and ";" from the IN criteria on target guid, for example
   * ";G1;G2;". When there are none, the result is ";".
   */
  private String calSelectedTgtGuid() {
    String sum = ";";

    RowIterator exps = getEmExpressionsForRulesets1();
    exps.reset();

    long TGT_GUID_ATTR_ID = MetadataUtil.getSystemAttributeId("sys_target_guid");
    while (exps.hasNext()) {
      EmExpressionsForRulesetsVORowImpl row =
        (EmExpressionsForRulesetsVORowImpl)exps.next();
      long id = row.getAttrId().longValue();
      int opCode = row.getOperatorCode().intValue();
      if (TGT_GUID_ATTR_ID == id &&
          opCode == oracle.sysman.emInternalSDK.core.common.events.metadata.Operator.IN.getInternalCode()) {
        List allGuids = row.getValues();
        for (Object tn: allGuids) {
          sum += (String)tn + ";";
        }
      }
    }
    return sum;
  }

  // return
  // SrcObjSelection object
  private SrcObjSelection calSrcObjData() {
    // Groups the expression rows by expression group id into criterion sets. The LinkedHashMap
    // keeps the sets in the order their groups first appear.
    String srcObjType = getSourceSelectionType();
    HashMap<oracle.jbo.domain.Number, AttrCriSet> expGroups =
      new LinkedHashMap<oracle.jbo.domain.Number, AttrCriSet>();
    SrcObjSelection srcSel = new SrcObjSelection();
    srcSel.setSrcObjType(srcObjType);
    int tgtSelType = getTargetSelectionType().intValue();
    srcSel.setTgtSelType(tgtSelType);

    RowIterator expVo = getEmExpressionsForRulesets1();
    expVo.reset();
    // The rows are cast to EmRuleExpressionsVORowImpl here, whereas other methods cast the same
    // iterator to EmExpressionsForRulesetsVORowImpl.
    for (EmRuleExpressionsVORowImpl expRow =
           (EmRuleExpressionsVORowImpl)expVo.first(); expRow != null;
         expRow = (EmRuleExpressionsVORowImpl)expVo.next()) {
      oracle.jbo.domain.Number expGroup = expRow.getExpressionGroupId();
      AttrCriSet cs = expGroups.get(expGroup);
      if (cs == null) {
        // add criterion set
        cs = srcSel.createAttrCriSet();
        ((CriteriaSet)cs).setExpGroupId(expGroup.intValue());
        ((CriteriaSet)cs).setExpType(ExpressionType.GENERIC);
        expGroups.put(expGroup, cs);
      }
      AttrCriterion rc = RulesModelUtil.createCriteriaFromExpRow(expRow, null);
      cs.addCriteria(rc);
    }
    Iterator iter = expGroups.values().iterator();
    while (iter.hasNext())
      srcSel.addSelection((AttrCriSet)iter.next());

    return srcSel;
  }

  // Returns the values of the first specific-target guid criterion, or null if there is none.
  public List<String> getAllSelectedTgtGuids() {

    // Null is returned unless the source is TARGET and the selection is specific targets. A null
    // source type throws NullPointerException.
    String srcObjType = getSourceSelectionType();
    if (!srcObjType.equalsIgnoreCase("TARGET"))
      return null;
    int tgtSelType = getTargetSelectionType().intValue();
    if (tgtSelType != RulesConstants.TGT_SEL_SPECIFIC_W_EXC)
      return null;

    RowIterator expVo = getEmExpressionsForRulesets1();
    expVo.reset();

    for (EmRuleExpressionsVORowImpl expRow =
           (EmRuleExpressionsVORowImpl)expVo.first(); expRow != null;
         expRow = (EmRuleExpressionsVORowImpl)expVo.next()) {
      AttrCriterion rc = RulesModelUtil.createCriteriaFromExpRow(expRow, null);
      if (rc.getAttrName().equalsIgnoreCase("sys_target_guid") &&
          rc.getOperator().getInternalCode() ==
          oracle.sysman.emInternalSDK.core.common.events.metadata.Operator.IN.getInternalCode()) {
        return rc.getValues();

      }

    }
    return null;
  }

  public void addCoAuthors(DBTransaction txn, String coAuthor) {
    grantEditOnRuleset(txn, getRulesetGuid().toString(), coAuthor);
  }

  /**
   * Validate if there will be any identical rule name after the change of rule name
   * @param id: Id of changed rule
   * @param ruleName: changed rule name
   * @return true if there will be any identical rule name after the change of rule name
   */
  public boolean ruleNameExists(oracle.jbo.domain.Number id, String ruleName) {
    // Reports whether another rule already has this name, ignoring case and skipping the rule with
    // the given id. Both identical references, such as two nulls, and equal values count as a
    // match. The current row is restored afterwards.
    boolean exists = false;
    RowIterator rules = getEmRules();
    Row currentRow = rules.getCurrentRow();
    rules.reset();
    while (rules.hasNext()) {

      EmRulesVORowImpl r = (EmRulesVORowImpl)rules.next();
      oracle.jbo.domain.Number ruleId = r.getRuleId();
      if (ruleId == id || (ruleId != null && ruleId.equals(id))) {
        continue;
      }
      String curRowRulename = r.getRuleName();
      // A rule with a null name throws NullPointerException here.
      if (curRowRulename.equalsIgnoreCase(ruleName)) {
        exists = true;
        break;
      }
    }
    rules.setCurrentRow(currentRow);
    return exists;
  }

  /**
   * Grants the named user the edit-business-ruleset privilege on this ruleset's guid through the
   * given transaction. SQL errors are wrapped in JboException, and the statement is closed on
   * every path.
   */
  private void grantEditOnRuleset(DBTransaction txn, String rsid, String name) {

    String query =
      "begin mgmt_user.grant_priv(grantee_in     => ?, priv_name_in   => 'EDIT_BUSINESS_RULESET', guid_in        => ?); end;";

    CallableStatement updateStmt = null;
    try {

      updateStmt = txn.createCallableStatement(query, 0);
      updateStmt.setString(1, name);
      updateStmt.setString(2, rsid);
      updateStmt.execute();
    } catch (SQLException sqle) {
      throw new JboException(sqle);
    } finally {
      JDBCUtil.close(updateStmt);
    }
  }


  public String validateTgtTypes(List<String> types) {
    String key = "MISS_RULE_TGT_TYPE";
    return validateTgtTypes(types, key);
  }

  /**
   * Always returns "", whatever the arguments.
   */
  public String validateTgtTypes(List<String> types, String key) {
    return "";
  }

  // if all rules belonging to this ruleset are disabled, return true
  public boolean isAllRulesDisabled() {
    // True also when there are no rules.
    RowIterator rules = this.getEmRules();

    rules.reset();
    for (EmRulesVORowImpl row =
           (EmRulesVORowImpl)rules.first(); row != null; row = (EmRulesVORowImpl)rules.next()) {
      if (row.getIsEnabled().intValue() == 1) {
        return false;
      }
    }
    return true;
  }

  public boolean getHasManageTgtPriv() {
    RulesAMImpl am = (RulesAMImpl)getApplicationModule();
    return am.hasManageTgtEvtPriv(getOwner(), getRulesetId());
  }

  public boolean calCanViewSelectedTgt() {
    RulesAMImpl am = (RulesAMImpl)getApplicationModule();
    return am.isCanViewAllTgts(getOwner(), getRulesetId());
  }

  public String getFormatForDisplayOrder() {
    // Always "#0" here, since getNodeType always returns RULESET_LIT.
    if (this.getNodeType().equals(RULESET_LIT)) {
      return "#0";
    } else {
      return "#0.000";
    }
  }

  protected void refreshRL() {
    setAttribute("RlExpression", calRLExpression());
  }

  /**
   * Returns one more than the largest expression group id, or 1 when there are no expressions. For
   * example, groups 1, 3 and 2 give 4.
   */
  public int getNextGroupId() {
    int maxGrp = 0;
    RowIterator expVo = getEmExpressionsForRulesets1();
    expVo.reset();
    while (expVo.hasNext()) {
      EmExpressionsForRulesetsVORowImpl expRow =
        (EmExpressionsForRulesetsVORowImpl)expVo.next();
      oracle.jbo.domain.Number expGroup = expRow.getExpressionGroupId();
      int expGrpNo = expGroup.intValue();
      if (expGrpNo > maxGrp)
        maxGrp = expGrpNo;
    }
    return maxGrp + 1;
  }
}
