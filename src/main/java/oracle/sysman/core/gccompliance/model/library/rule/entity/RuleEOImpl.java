package oracle.sysman.core.gccompliance.model.library.rule.entity;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jbo.AttributeList;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Array;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sql.RAW;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object for a rule row, keyed by RuleGuid alone (see createPrimaryKey), with attribute
 * indexes laid out by AttributesEnum.
 */
public class RuleEOImpl extends EMEntityImpl {
  protected void validateEntity() {
  }
  
  /**
   * Fills in defaults just before the row is written, so they are in place for validation and for
   * the statement that super.doDML builds.
   */
  protected void doDML(int operation, TransactionEvent e) {
    // A rule with no internal name takes its display name, so RuleIname is filled whenever
    // RuleDname is. If both are null, it stays null.
    if (getRuleIname() == null) {
      setRuleIname(getRuleDname());
    }
    // Owner and Author fall back to "SYSMAN" only when still null here. create() normally sets
    // both from the EM user, so the fallback applies to rows made without create() or with no EM
    // user in the context.
    if (getOwner() == null) {
      setOwner("SYSMAN");
    }
    if (getAuthor() == null) {
      setAuthor("SYSMAN");
    }
    // This class overrides validateEntity with an empty body, so the usual validation hook does
    // nothing for this entity. The parent's validation runs here instead, after the defaults above
    // are set and before the DML, so defaulted attributes are already present when it checks them.
    super.validateEntity();
    // Must come after the defaults and validation above; anything set after this call is not part
    // of the statement this call issues.
    super.doDML(operation, e);
    
  }
  
  public void lock() {
    System.out.println("Inside LOCK");
  }
  
  @Override
  public void beforeCommit(TransactionEvent e) {
    System.out.println("BEFORE COMMIT - EM_RULE");
    super.beforeCommit(e);
    System.out.println("BEFORE COMMIT END- EM_RULE");
    
  }
  
  /**
   * Fetches a new GUID from the database.
   */
  public Raw getGuid() {
    // The GUID is fetched from the database through an anonymous PL/SQL block rather than made in
    // Java, so every call is one database round trip on the current transaction's connection.
    RAW rguid = null;
    CallableStatement statement = null;
    // The single bind is an OUT parameter that receives sys_guid() as raw bytes.
    String sql = "begin ? := hextoraw(sys_guid()); end;";
    // The statement comes from the entity's own DBTransaction, so it runs in the same session as
    // the rest of the transaction's work.
    statement = this.getDBTransaction().createCallableStatement(sql, 0);
    try {
      statement.registerOutParameter(1, Types.LONGVARBINARY);
      statement.execute();
      // The OUT value is read as a plain Object and wrapped in the SQL RAW type. It is then
      // converted below into the jbo Raw domain type that the GUID attributes hold.
      Object result = statement.getObject(1);
      rguid = new RAW(result);
    } catch (SQLException e) {
      throw new JboException(e);
    } finally {
      // Closing in finally releases the statement whether execute succeeds or throws.
      if (statement != null) {
        try {
          statement.close();
        } catch (SQLException e) {
        }
      }
    }
    Raw raw = null;
    try {
      raw = new Raw(rguid);
    } catch (SQLException e) {
      throw new JboException(e);
    }
    return raw;
  }
  
  /**
   * This method is invoked on the first creation of a row
   * in the current transaction.
   *
   */
  protected void create(AttributeList attributeList) {
    // The parent create runs first so the row and its attribute defaults exist before the values
    // below overwrite them.
    super.create(attributeList);
    // Two separate calls give the rule and its check two distinct GUIDs, at a cost of two database
    // round trips per new row.
    Raw rGuid = getGuid();
    Raw cGuid = getGuid();
    this.setRuleGuid(rGuid);
    this.setCheckGuid(cGuid);
    // Author and Owner both start as the current EM user. doDML fills in "SYSMAN" only if this
    // value is null.
    String emUser = EMExecutionContext.getExecutionContext().getEMUser();
    this.setAuthor(emUser);
    this.setOwner(emUser);
    // A row created through this path is always marked as non-system (IsSystem = 0).
    this.setIsSystem(new Number(0));
  }
  
  public void remove() {
    super.remove();
  }
  
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public static enum AttributesEnum {
    RuleGuid {
      public Object get(RuleEOImpl obj) {
        return obj.getRuleGuid();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setRuleGuid((Raw)value);
      }
      
      
    }
    ,
    RuleIname {
      public Object get(RuleEOImpl obj) {
        return obj.getRuleIname();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setRuleIname((String)value);
      }
      
      
    }
    ,
    RuleDname {
      public Object get(RuleEOImpl obj) {
        return obj.getRuleDname();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setRuleDname((String)value);
      }
      
      
    }
    ,
    Description {
      public Object get(RuleEOImpl obj) {
        return obj.getDescription();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setDescription((String)value);
      }
      
      
    }
    ,
    TargetType {
      public Object get(RuleEOImpl obj) {
        return obj.getTargetType();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setTargetType((String)value);
      }
      
      
    }
    ,
    ReferenceUrl {
      public Object get(RuleEOImpl obj) {
        return obj.getReferenceUrl();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setReferenceUrl((String)value);
      }
      
      
    }
    ,
    Rationale {
      public Object get(RuleEOImpl obj) {
        return obj.getRationale();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setRationale((String)value);
      }
      
      
    }
    ,
    Fixtext {
      public Object get(RuleEOImpl obj) {
        return obj.getFixtext();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setFixtext((String)value);
      }
      
      
    }
    ,
    Warning {
      public Object get(RuleEOImpl obj) {
        return obj.getWarning();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setWarning((String)value);
      }
      
      
    }
    ,
    RuleType {
      public Object get(RuleEOImpl obj) {
        return obj.getRuleType();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setRuleType((Number)value);
      }
      
      
    }
    ,
    CheckGuid {
      public Object get(RuleEOImpl obj) {
        return obj.getCheckGuid();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setCheckGuid((Raw)value);
      }
      
      
    }
    ,
    Message {
      public Object get(RuleEOImpl obj) {
        return obj.getMessage();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setMessage((String)value);
      }
      
      
    }
    ,
    ClearMessage {
      public Object get(RuleEOImpl obj) {
        return obj.getClearMessage();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setClearMessage((String)value);
      }
      
      
    }
    ,
    Severity {
      public Object get(RuleEOImpl obj) {
        return obj.getSeverity();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setSeverity((Number)value);
      }
      
      
    }
    ,
    Version {
      public Object get(RuleEOImpl obj) {
        return obj.getVersion();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setVersion((Number)value);
      }
      
      
    }
    ,
    LifecycleState {
      public Object get(RuleEOImpl obj) {
        return obj.getLifecycleState();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setLifecycleState((Number)value);
      }
      
      
    }
    ,
    Author {
      public Object get(RuleEOImpl obj) {
        return obj.getAuthor();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setAuthor((String)value);
      }
      
      
    }
    ,
    Owner {
      public Object get(RuleEOImpl obj) {
        return obj.getOwner();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setOwner((String)value);
      }
      
      
    }
    ,
    LastUpdatedDate {
      public Object get(RuleEOImpl obj) {
        return obj.getLastUpdatedDate();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setLastUpdatedDate((Date)value);
      }
      
      
    }
    ,
    LastUpdatedBy {
      public Object get(RuleEOImpl obj) {
        return obj.getLastUpdatedBy();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setLastUpdatedBy((String)value);
      }
      
      
    }
    ,
    IsDeleted {
      public Object get(RuleEOImpl obj) {
        return obj.getIsDeleted();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setIsDeleted((Number)value);
      }
      
      
    }
    ,
    EditVersion {
      public Object get(RuleEOImpl obj) {
        return obj.getEditVersion();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setEditVersion((Number)value);
      }
      
      
    }
    ,
    CriticalEditVersion {
      public Object get(RuleEOImpl obj) {
        return obj.getCriticalEditVersion();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setCriticalEditVersion((Number)value);
      }
      
      
    }
    ,
    EvalAlways {
      public Object get(RuleEOImpl obj) {
        return obj.getEvalAlways();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setEvalAlways((Number)value);
      }
      
      
    }
    ,
    TableNames {
      public Object get(RuleEOImpl obj) {
        return obj.getTableNames();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setTableNames((Array)value);
      }
      
      
    }
    ,
    RuleDnameNlsid {
      public Object get(RuleEOImpl obj) {
        return obj.getRuleDnameNlsid();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setRuleDnameNlsid((String)value);
      }
      
      
    }
    ,
    DescriptionNlsid {
      public Object get(RuleEOImpl obj) {
        return obj.getDescriptionNlsid();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setDescriptionNlsid((String)value);
      }
      
      
    }
    ,
    RationaleNlsid {
      public Object get(RuleEOImpl obj) {
        return obj.getRationaleNlsid();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setRationaleNlsid((String)value);
      }
      
      
    }
    ,
    FixtextNlsid {
      public Object get(RuleEOImpl obj) {
        return obj.getFixtextNlsid();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setFixtextNlsid((String)value);
      }
      
      
    }
    ,
    WarningNlsid {
      public Object get(RuleEOImpl obj) {
        return obj.getWarningNlsid();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setWarningNlsid((String)value);
      }
      
      
    }
    ,
    MessageNlsid {
      public Object get(RuleEOImpl obj) {
        return obj.getMessageNlsid();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setMessageNlsid((String)value);
      }
      
      
    }
    ,
    ClearMessageNlsid {
      public Object get(RuleEOImpl obj) {
        return obj.getClearMessageNlsid();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setClearMessageNlsid((String)value);
      }
      
      
    }
    ,
    IsSystem {
      public Object get(RuleEOImpl obj) {
        return obj.getIsSystem();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setIsSystem((Number)value);
      }
      
      
    }
    ,
    /**
     * The lowercase name is used as it stands. It is the only attribute typed as Integer rather
     * than the jbo Number, so the put cast below expects an Integer.
     */
    is_critical_edit {
      public Object get(RuleEOImpl obj) {
        return obj.getis_critical_edit();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setis_critical_edit((Integer)value);
      }
      
      
    }
    ,
    IsPatchRule {
      public Object get(RuleEOImpl obj) {
        return obj.getIsPatchRule();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setIsPatchRule((Number)value);
      }
      
      
    }
    ,
    /**
     * The view accessors have no typed setter, so put writes straight through setAttributeInternal
     * at this constant's own index.
     */
    RuleViolCtxtDef {
      public Object get(RuleEOImpl obj) {
        return obj.getRuleViolCtxtDef();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setAttributeInternal(index(), value); 
      }
      
      
    }
    ,
    RuleTargetPropFilter {
      public Object get(RuleEOImpl obj) {
        return obj.getRuleTargetPropFilter();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setAttributeInternal(index(), value); 
      }
      
      
    }
    ,
    CCCRule {
      public Object get(RuleEOImpl obj) {
        return obj.getCCCRule();
      }
      
      public void put(RuleEOImpl obj, Object value) {
        obj.setAttributeInternal(index(), value); 
      }
      
      
    }
    ;
    /**
     * Caches values(), because values() returns a fresh copy of the array on every call. The lazy
     * fill is not synchronized, but any thread that fills it stores an equal array, so a race only
     * costs an extra copy.
     */
    private static AttributesEnum[] vals = null;
    ;
    /**
     * Offset of the first attribute. All indexes and the range check in the accessor methods
     * derive from it.
     */
    private static int firstIndex = 0;
    
    
    public abstract Object get(RuleEOImpl object);
    
    public abstract void put(RuleEOImpl object, Object value);
    
    /**
     * Example: with firstIndex 0, Owner has ordinal 17, so its index is 17.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    
    public static int firstIndex() {
      return firstIndex;
    }
    
    /**
     * One past the last index. With 38 constants and firstIndex 0, this returns 38, so valid
     * indexes are 0 through 37.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  
  
  /**
   * These constants are computed from the enum when the class initializes, so they always agree
   * with the enum order. The getters and setters below address attributes only through them.
   */
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  
  public static final int RULEINAME = AttributesEnum.RuleIname.index();
  
  public static final int RULEDNAME = AttributesEnum.RuleDname.index();
  
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  
  public static final int REFERENCEURL = AttributesEnum.ReferenceUrl.index();
  
  public static final int RATIONALE = AttributesEnum.Rationale.index();
  
  public static final int FIXTEXT = AttributesEnum.Fixtext.index();
  
  public static final int WARNING = AttributesEnum.Warning.index();
  
  public static final int RULETYPE = AttributesEnum.RuleType.index();
  
  public static final int CHECKGUID = AttributesEnum.CheckGuid.index();
  
  public static final int MESSAGE = AttributesEnum.Message.index();
  
  public static final int CLEARMESSAGE = AttributesEnum.ClearMessage.index();
  
  public static final int SEVERITY = AttributesEnum.Severity.index();
  
  public static final int VERSION = AttributesEnum.Version.index();
  
  public static final int LIFECYCLESTATE = AttributesEnum.LifecycleState.index();
  
  public static final int AUTHOR = AttributesEnum.Author.index();
  
  public static final int OWNER = AttributesEnum.Owner.index();
  
  public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
  
  public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
  
  public static final int ISDELETED = AttributesEnum.IsDeleted.index();
  
  public static final int EDITVERSION = AttributesEnum.EditVersion.index();
  
  public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
  
  public static final int EVALALWAYS = AttributesEnum.EvalAlways.index();
  
  public static final int TABLENAMES = AttributesEnum.TableNames.index();
  
  public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
  
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
  
  public static final int RATIONALENLSID = AttributesEnum.RationaleNlsid.index();
  
  public static final int FIXTEXTNLSID = AttributesEnum.FixtextNlsid.index();
  
  public static final int WARNINGNLSID = AttributesEnum.WarningNlsid.index();
  
  public static final int MESSAGENLSID = AttributesEnum.MessageNlsid.index();
  
  public static final int CLEARMESSAGENLSID = AttributesEnum.ClearMessageNlsid.index();
  
  public static final int ISSYSTEM = AttributesEnum.IsSystem.index();
  
  public static final int IS_CRITICAL_EDIT = AttributesEnum.is_critical_edit.index();
  
  public static final int ISPATCHRULE = AttributesEnum.IsPatchRule.index();
  
  public static final int RULEVIOLCTXTDEF = AttributesEnum.RuleViolCtxtDef.index();
  
  public static final int RULETARGETPROPFILTER = AttributesEnum.RuleTargetPropFilter.index();
  
  public static final int CCCRULE = AttributesEnum.CCCRule.index();
  
  /**
   * Cached definition object, looked up once by its full definition name.
   */
  private static RuleEODefImpl mDefinitionObject;
  
  /**
   * This is the default constructor (do not remove).
   */
  public RuleEOImpl() {
  }
  
  /**
   * Retrieves the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    // The method is synchronized, so the lookup and assignment happen at most once even with
    // concurrent first callers.
    if (mDefinitionObject == null) {
      // The cast assumes the definition registered under this name is a RuleEODefImpl.
      mDefinitionObject =
          (RuleEODefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEO");
    }
    return mDefinitionObject;
  }
  
  /**
   * Gets the attribute value for RuleGuid using the alias name RuleGuid.
   */
  public Raw getRuleGuid() {
    return (Raw)getAttributeInternal(RULEGUID);
  }
  
  /**
   * Sets <code>value</code> as attribute value for RuleGuid.
   */
  public void setRuleGuid(Raw value) {
    setAttributeInternal(RULEGUID, value);
  }
  
  /**
   * Gets the attribute value for RuleIname using the alias name RuleIname.
   */
  public String getRuleIname() {
    return (String)getAttributeInternal(RULEINAME);
  }
  
  /**
   * Sets <code>value</code> as attribute value for RuleIname.
   */
  public void setRuleIname(String value) {
    setAttributeInternal(RULEINAME, value);
  }
  
  /**
   * Gets the attribute value for RuleDname using the alias name RuleDname.
   */
  public String getRuleDname() {
    return (String)getAttributeInternal(RULEDNAME);
  }
  
  /**
   * Sets <code>value</code> as attribute value for RuleDname.
   */
  public void setRuleDname(String value) {
    setAttributeInternal(RULEDNAME, value);
  }
  
  /**
   * Gets the attribute value for Description using the alias name Description.
   */
  public String getDescription() {
    return (String)getAttributeInternal(DESCRIPTION);
  }
  
  /**
   * Sets <code>value</code> as attribute value for Description.
   */
  public void setDescription(String value) {
    setAttributeInternal(DESCRIPTION, value);
  }
  
  /**
   * Gets the attribute value for TargetType using the alias name TargetType.
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }
  
  /**
   * Sets <code>value</code> as attribute value for TargetType.
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }
  
  /**
   * Gets the attribute value for ReferenceUrl using the alias name ReferenceUrl.
   */
  public String getReferenceUrl() {
    return (String)getAttributeInternal(REFERENCEURL);
  }
  
  /**
   * Sets <code>value</code> as attribute value for ReferenceUrl.
   */
  public void setReferenceUrl(String value) {
    setAttributeInternal(REFERENCEURL, value);
  }
  
  /**
   * Gets the attribute value for Rationale using the alias name Rationale.
   */
  public String getRationale() {
    return (String)getAttributeInternal(RATIONALE);
  }
  
  /**
   * Sets <code>value</code> as attribute value for Rationale.
   */
  public void setRationale(String value) {
    setAttributeInternal(RATIONALE, value);
  }
  
  /**
   * Gets the attribute value for Fixtext using the alias name Fixtext.
   */
  public String getFixtext() {
    return (String)getAttributeInternal(FIXTEXT);
  }
  
  /**
   * Sets <code>value</code> as attribute value for Fixtext.
   */
  public void setFixtext(String value) {
    setAttributeInternal(FIXTEXT, value);
  }
  
  /**
   * Gets the attribute value for Warning using the alias name Warning.
   */
  public String getWarning() {
    return (String)getAttributeInternal(WARNING);
  }
  
  /**
   * Sets <code>value</code> as attribute value for Warning.
   */
  public void setWarning(String value) {
    setAttributeInternal(WARNING, value);
  }
  
  /**
   * Gets the attribute value for RuleType using the alias name RuleType.
   */
  public Number getRuleType() {
    return (Number)getAttributeInternal(RULETYPE);
  }
  
  /**
   * Sets <code>value</code> as attribute value for RuleType.
   */
  public void setRuleType(Number value) {
    setAttributeInternal(RULETYPE, value);
  }
  
  /**
   * Gets the attribute value for CheckGuid using the alias name CheckGuid.
   */
  public Raw getCheckGuid() {
    return (Raw)getAttributeInternal(CHECKGUID);
  }
  
  /**
   * Sets <code>value</code> as attribute value for CheckGuid.
   */
  public void setCheckGuid(Raw value) {
    setAttributeInternal(CHECKGUID, value);
  }
  
  /**
   * Gets the attribute value for Message using the alias name Message.
   */
  public String getMessage() {
    return (String)getAttributeInternal(MESSAGE);
  }
  
  /**
   * Sets <code>value</code> as attribute value for Message.
   */
  public void setMessage(String value) {
    setAttributeInternal(MESSAGE, value);
  }
  
  /**
   * Gets the attribute value for ClearMessage using the alias name ClearMessage.
   */
  public String getClearMessage() {
    return (String)getAttributeInternal(CLEARMESSAGE);
  }
  
  /**
   * Sets <code>value</code> as attribute value for ClearMessage.
   */
  public void setClearMessage(String value) {
    setAttributeInternal(CLEARMESSAGE, value);
  }
  
  /**
   * Gets the attribute value for Severity using the alias name Severity.
   */
  public Number getSeverity() {
    return (Number)getAttributeInternal(SEVERITY);
  }
  
  /**
   * Sets <code>value</code> as attribute value for Severity.
   */
  public void setSeverity(Number value) {
    setAttributeInternal(SEVERITY, value);
  }
  
  /**
   * Gets the attribute value for Version using the alias name Version.
   */
  public Number getVersion() {
    return (Number)getAttributeInternal(VERSION);
  }
  
  /**
   * Sets <code>value</code> as attribute value for Version.
   */
  public void setVersion(Number value) {
    setAttributeInternal(VERSION, value);
  }
  
  /**
   * Gets the attribute value for LifecycleState using the alias name LifecycleState.
   */
  public Number getLifecycleState() {
    return (Number)getAttributeInternal(LIFECYCLESTATE);
  }
  
  /**
   * Sets <code>value</code> as attribute value for LifecycleState.
   */
  public void setLifecycleState(Number value) {
    setAttributeInternal(LIFECYCLESTATE, value);
  }
  
  /**
   * Gets the attribute value for Author using the alias name Author.
   */
  public String getAuthor() {
    return (String)getAttributeInternal(AUTHOR);
  }
  
  /**
   * Sets <code>value</code> as attribute value for Author.
   */
  public void setAuthor(String value) {
    setAttributeInternal(AUTHOR, value);
  }
  
  /**
   * Gets the attribute value for Owner using the alias name Owner.
   */
  public String getOwner() {
    return (String)getAttributeInternal(OWNER);
  }
  
  /**
   * Sets <code>value</code> as attribute value for Owner.
   */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }
  
  /**
   * Gets the attribute value for LastUpdatedDate using the alias name LastUpdatedDate.
   */
  public Date getLastUpdatedDate() {
    return (Date)getAttributeInternal(LASTUPDATEDDATE);
  }
  
  /**
   * Sets <code>value</code> as attribute value for LastUpdatedDate.
   */
  public void setLastUpdatedDate(Date value) {
    setAttributeInternal(LASTUPDATEDDATE, value);
  }
  
  /**
   * Gets the attribute value for LastUpdatedBy using the alias name LastUpdatedBy.
   */
  public String getLastUpdatedBy() {
    return (String)getAttributeInternal(LASTUPDATEDBY);
  }
  
  /**
   * Sets <code>value</code> as attribute value for LastUpdatedBy.
   */
  public void setLastUpdatedBy(String value) {
    setAttributeInternal(LASTUPDATEDBY, value);
  }
  
  /**
   * Gets the attribute value for IsDeleted using the alias name IsDeleted.
   */
  public Number getIsDeleted() {
    return (Number)getAttributeInternal(ISDELETED);
  }
  
  /**
   * Sets <code>value</code> as attribute value for IsDeleted.
   */
  public void setIsDeleted(Number value) {
    setAttributeInternal(ISDELETED, value);
  }
  
  /**
   * Gets the attribute value for EditVersion using the alias name EditVersion.
   */
  public Number getEditVersion() {
    return (Number)getAttributeInternal(EDITVERSION);
  }
  
  /**
   * Sets <code>value</code> as attribute value for EditVersion.
   */
  public void setEditVersion(Number value) {
    setAttributeInternal(EDITVERSION, value);
  }
  
  /**
   * Gets the attribute value for CriticalEditVersion using the alias name CriticalEditVersion.
   */
  public Number getCriticalEditVersion() {
    return (Number)getAttributeInternal(CRITICALEDITVERSION);
  }
  
  /**
   * Sets <code>value</code> as attribute value for CriticalEditVersion.
   */
  public void setCriticalEditVersion(Number value) {
    setAttributeInternal(CRITICALEDITVERSION, value);
  }
  
  /**
   * Gets the attribute value for EvalAlways using the alias name EvalAlways.
   */
  public Number getEvalAlways() {
    return (Number)getAttributeInternal(EVALALWAYS);
  }
  
  /**
   * Sets <code>value</code> as attribute value for EvalAlways.
   */
  public void setEvalAlways(Number value) {
    setAttributeInternal(EVALALWAYS, value);
  }
  
  /**
   * Gets the attribute value for TableNames using the alias name TableNames.
   */
  public Array getTableNames() {
    return (Array)getAttributeInternal(TABLENAMES);
  }
  
  /**
   * Sets <code>value</code> as attribute value for TableNames.
   */
  public void setTableNames(Array value) {
    setAttributeInternal(TABLENAMES, value);
  }
  
  /**
   * Gets the attribute value for RuleDnameNlsid using the alias name RuleDnameNlsid.
   */
  public String getRuleDnameNlsid() {
    return (String)getAttributeInternal(RULEDNAMENLSID);
  }
  
  /**
   * Sets <code>value</code> as attribute value for RuleDnameNlsid.
   */
  public void setRuleDnameNlsid(String value) {
    setAttributeInternal(RULEDNAMENLSID, value);
  }
  
  /**
   * Gets the attribute value for DescriptionNlsid using the alias name DescriptionNlsid.
   */
  public String getDescriptionNlsid() {
    return (String)getAttributeInternal(DESCRIPTIONNLSID);
  }
  
  /**
   * Sets <code>value</code> as attribute value for DescriptionNlsid.
   */
  public void setDescriptionNlsid(String value) {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }
  
  /**
   * Gets the attribute value for RationaleNlsid using the alias name RationaleNlsid.
   */
  public String getRationaleNlsid() {
    return (String)getAttributeInternal(RATIONALENLSID);
  }
  
  /**
   * Sets <code>value</code> as attribute value for RationaleNlsid.
   */
  public void setRationaleNlsid(String value) {
    setAttributeInternal(RATIONALENLSID, value);
  }
  
  /**
   * Gets the attribute value for FixtextNlsid using the alias name FixtextNlsid.
   */
  public String getFixtextNlsid() {
    return (String)getAttributeInternal(FIXTEXTNLSID);
  }
  
  /**
   * Sets <code>value</code> as attribute value for FixtextNlsid.
   */
  public void setFixtextNlsid(String value) {
    setAttributeInternal(FIXTEXTNLSID, value);
  }
  
  /**
   * Gets the attribute value for WarningNlsid using the alias name WarningNlsid.
   */
  public String getWarningNlsid() {
    return (String)getAttributeInternal(WARNINGNLSID);
  }
  
  /**
   * Sets <code>value</code> as attribute value for WarningNlsid.
   */
  public void setWarningNlsid(String value) {
    setAttributeInternal(WARNINGNLSID, value);
  }
  
  /**
   * Gets the attribute value for MessageNlsid using the alias name MessageNlsid.
   */
  public String getMessageNlsid() {
    return (String)getAttributeInternal(MESSAGENLSID);
  }
  
  /**
   * Sets <code>value</code> as attribute value for MessageNlsid.
   */
  public void setMessageNlsid(String value) {
    setAttributeInternal(MESSAGENLSID, value);
  }
  
  /**
   * Gets the attribute value for ClearMessageNlsid using the alias name ClearMessageNlsid.
   */
  public String getClearMessageNlsid() {
    return (String)getAttributeInternal(CLEARMESSAGENLSID);
  }
  
  /**
   * Sets <code>value</code> as attribute value for ClearMessageNlsid.
   */
  public void setClearMessageNlsid(String value) {
    setAttributeInternal(CLEARMESSAGENLSID, value);
  }
  
  /**
   * Gets the attribute value for IsSystem using the alias name IsSystem.
   */
  public Number getIsSystem() {
    return (Number)getAttributeInternal(ISSYSTEM);
  }
  
  /**
   * Sets <code>value</code> as attribute value for IsSystem.
   */
  public void setIsSystem(Number value) {
    setAttributeInternal(ISSYSTEM, value);
  }
  
  /**
   * Gets the attribute value for is_critical_edit using the alias name is_critical_edit.
   */
  public Integer getis_critical_edit() {
    return (Integer)getAttributeInternal(IS_CRITICAL_EDIT);
  }
  
  /**
   * Sets <code>value</code> as attribute value for is_critical_edit.
   */
  public void setis_critical_edit(Integer value) {
    setAttributeInternal(IS_CRITICAL_EDIT, value);
  }
  
  /**
   * Gets the attribute value for IsPatchRule using the alias name IsPatchRule.
   */
  public Number getIsPatchRule() {
    return (Number)getAttributeInternal(ISPATCHRULE);
  }
  
  /**
   * Sets <code>value</code> as attribute value for IsPatchRule.
   */
  public void setIsPatchRule(Number value) {
    setAttributeInternal(ISPATCHRULE, value);
  }
  
  /**
   * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes inside [firstIndex, count) are dispatched to the enum's typed getter. For example,
    // index 38 or above, or anything below firstIndex, goes to the parent.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index back into an array position. With
      // firstIndex 0 the two are the same.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }
  
  /**
   * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Same range rule as the getter. The return afterwards keeps a handled index from also
    // reaching the parent's setter.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
  
  /**
   * Gets the view accessor <code>RowIterator</code> RuleViolCtxtDef.
   */
  public RowIterator getRuleViolCtxtDef() {
    // These three are view accessors, so each read returns a RowIterator rather than a stored
    // column value.
    return (RowIterator)getAttributeInternal(RULEVIOLCTXTDEF);
  }
  
  /**
   * Gets the view accessor <code>RowIterator</code> RuleTargetPropFilter.
   */
  public RowIterator getRuleTargetPropFilter() {
    return (RowIterator)getAttributeInternal(RULETARGETPROPFILTER);
  }
  
  /**
   * Gets the view accessor <code>RowIterator</code> CCCRule.
   */
  public RowIterator getCCCRule() {
    return (RowIterator)getAttributeInternal(CCCRULE);
  }
  
  /**
   * @param ruleGuid key constituent
   *
   * @return a Key object based on given key constituents.
   */
  public static Key createPrimaryKey(Raw ruleGuid) {
    // The key has one part, the rule GUID, matching the single-attribute primary key. A null
    // ruleGuid gives a key with a single null part.
    return new Key(new Object[] { ruleGuid });
  }
}
