package oracle.sysman.core.gccompliance.model.eventRegions.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Array;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class CSRulesInIncRuleVORowImpl extends EMViewRowImpl
{


  /**
   * Each constant maps one attribute to its typed getter and setter. The declaration order defines
   * the attribute index, so it has to stay in step with the index constants below and with the
   * view definition.
   */
  public enum AttributesEnum
  {
    RuleGuid
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getRuleGuid();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setRuleGuid((Raw)value);
      }
    }
    ,
    RuleIname
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getRuleIname();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setRuleIname((String)value);
      }
    }
    ,
    TargetType
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    }
    ,
    ReferenceUrl
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getReferenceUrl();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setReferenceUrl((String)value);
      }
    }
    ,
    RuleType
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getRuleType();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setRuleType((Number)value);
      }
    }
    ,
    CheckGuid
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getCheckGuid();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setCheckGuid((Raw)value);
      }
    }
    ,
    Severity
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getSeverity();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setSeverity((Number)value);
      }
    }
    ,
    Version
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getVersion();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setVersion((Number)value);
      }
    }
    ,
    LifecycleState
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getLifecycleState();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setLifecycleState((Number)value);
      }
    }
    ,
    Author
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getAuthor();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setAuthor((String)value);
      }
    }
    ,
    Owner
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getOwner();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setOwner((String)value);
      }
    }
    ,
    LastUpdatedDate
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getLastUpdatedDate();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setLastUpdatedDate((Date)value);
      }
    }
    ,
    LastUpdatedBy
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getLastUpdatedBy();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setLastUpdatedBy((String)value);
      }
    }
    ,
    IsDeleted
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getIsDeleted();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setIsDeleted((Number)value);
      }
    }
    ,
    EditVersion
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getEditVersion();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setEditVersion((Number)value);
      }
    }
    ,
    CriticalEditVersion
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getCriticalEditVersion();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setCriticalEditVersion((Number)value);
      }
    }
    ,
    EvalAlways
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getEvalAlways();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setEvalAlways((Number)value);
      }
    }
    ,
    TableNames
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getTableNames();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setTableNames((Array)value);
      }
    }
    ,
    RuleDnameNlsid
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getRuleDnameNlsid();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setRuleDnameNlsid((String)value);
      }
    }
    ,
    DescriptionNlsid
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getDescriptionNlsid();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setDescriptionNlsid((String)value);
      }
    }
    ,
    RationaleNlsid
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getRationaleNlsid();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setRationaleNlsid((String)value);
      }
    }
    ,
    FixtextNlsid
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getFixtextNlsid();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setFixtextNlsid((String)value);
      }
    }
    ,
    WarningNlsid
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getWarningNlsid();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setWarningNlsid((String)value);
      }
    }
    ,
    MessageNlsid
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getMessageNlsid();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setMessageNlsid((String)value);
      }
    }
    ,
    ClearMessageNlsid
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getClearMessageNlsid();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setClearMessageNlsid((String)value);
      }
    }
    ,
    RuleDname
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getRuleDname();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setRuleDname((String)value);
      }
    }
    ,
    Description
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getDescription();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setDescription((String)value);
      }
    }
    ,
    Rationale
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getRationale();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setRationale((String)value);
      }
    }
    ,
    Fixtext
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getFixtext();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setFixtext((String)value);
      }
    }
    ,
    Warning
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getWarning();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setWarning((String)value);
      }
    }
    ,
    Message
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getMessage();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setMessage((String)value);
      }
    }
    ,
    ClearMessage
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getClearMessage();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setClearMessage((String)value);
      }
    }
    ,
    IsSystem
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getIsSystem();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setIsSystem((Number)value);
      }
    }
    ,
    IsHidden
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getIsHidden();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setIsHidden((Number)value);
      }
    }
    ,
    IsPatchRule
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getIsPatchRule();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setIsPatchRule((Number)value);
      }
    }
    ,
    LifecycleString
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getLifecycleString();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setLifecycleString((String)value);
      }
    }
    ,
    RuleTypeUI
    {
      public Object get(CSRulesInIncRuleVORowImpl obj)
      {
        return obj.getRuleTypeUI();
      }

      public void put(CSRulesInIncRuleVORowImpl obj, Object value)
      {
        obj.setRuleTypeUI((String)value);
      }
    }
    ;
    /**
     * Cached result of values(), filled on first use so the array is not copied on each dispatch.
     * The lazy fill is not synchronized; concurrent first calls may each build an array, but the
     * contents are the same.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset added to every ordinal; at 0 the attribute index equals the ordinal, for example
     * RuleTypeUI is index 36.
     */
    private static final int firstIndex = 0;

    public abstract Object get(CSRulesInIncRuleVORowImpl object);

    public abstract void put(CSRulesInIncRuleVORowImpl object, Object value);

    /**
     * The index is firstIndex plus the ordinal, so TargetType, the third constant, gives 2.
     */
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      return firstIndex;
    }

    /**
     * One past the last index handled here; with 37 constants and offset 0 this is 37, used as the
     * exclusive upper bound in the accessor dispatch.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Returns the shared cached array, so callers must not modify it.
     */
    public static final AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are computed from the enum order when the class initializes, so moving an enum
   * constant also moves the index used by its getter and setter.
   */
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int RULEINAME = AttributesEnum.RuleIname.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int REFERENCEURL = AttributesEnum.ReferenceUrl.index();
  public static final int RULETYPE = AttributesEnum.RuleType.index();
  public static final int CHECKGUID = AttributesEnum.CheckGuid.index();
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
  public static final int RULEDNAME = AttributesEnum.RuleDname.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int RATIONALE = AttributesEnum.Rationale.index();
  public static final int FIXTEXT = AttributesEnum.Fixtext.index();
  public static final int WARNING = AttributesEnum.Warning.index();
  public static final int MESSAGE = AttributesEnum.Message.index();
  public static final int CLEARMESSAGE = AttributesEnum.ClearMessage.index();
  public static final int ISSYSTEM = AttributesEnum.IsSystem.index();
  public static final int ISHIDDEN = AttributesEnum.IsHidden.index();
  public static final int ISPATCHRULE = AttributesEnum.IsPatchRule.index();
  public static final int LIFECYCLESTRING = AttributesEnum.LifecycleString.index();
  public static final int RULETYPEUI = AttributesEnum.RuleTypeUI.index();

  /**
   * This is the default constructor.
   */
  public CSRulesInIncRuleVORowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute RuleGuid.
   * @return the RuleGuid
   */
  public Raw getRuleGuid()
  {
    // The cast assumes the stored value is a Raw; a value of another type raises
    // ClassCastException here rather than at the time it was set.
    return (Raw)getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleGuid.
   * @param value value to set the RuleGuid
   */
  public void setRuleGuid(Raw value)
  {
    setAttributeInternal(RULEGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleIname.
   * @return the RuleIname
   */
  public String getRuleIname()
  {
    return (String)getAttributeInternal(RULEINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleIname.
   * @param value value to set the RuleIname
   */
  public void setRuleIname(String value)
  {
    setAttributeInternal(RULEINAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetType.
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ReferenceUrl.
   * @return the ReferenceUrl
   */
  public String getReferenceUrl()
  {
    return (String)getAttributeInternal(REFERENCEURL);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ReferenceUrl.
   * @param value value to set the ReferenceUrl
   */
  public void setReferenceUrl(String value)
  {
    setAttributeInternal(REFERENCEURL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleType.
   * @return the RuleType
   */
  public Number getRuleType()
  {
    return (Number)getAttributeInternal(RULETYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleType.
   * @param value value to set the RuleType
   */
  public void setRuleType(Number value)
  {
    setAttributeInternal(RULETYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CheckGuid.
   * @return the CheckGuid
   */
  public Raw getCheckGuid()
  {
    return (Raw)getAttributeInternal(CHECKGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CheckGuid.
   * @param value value to set the CheckGuid
   */
  public void setCheckGuid(Raw value)
  {
    setAttributeInternal(CHECKGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Severity.
   * @return the Severity
   */
  public Number getSeverity()
  {
    return (Number)getAttributeInternal(SEVERITY);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Severity.
   * @param value value to set the Severity
   */
  public void setSeverity(Number value)
  {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Version.
   * @return the Version
   */
  public Number getVersion()
  {
    return (Number)getAttributeInternal(VERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Version.
   * @param value value to set the Version
   */
  public void setVersion(Number value)
  {
    setAttributeInternal(VERSION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LifecycleState.
   * @return the LifecycleState
   */
  public Number getLifecycleState()
  {
    return (Number)getAttributeInternal(LIFECYCLESTATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute LifecycleState.
   * @param value value to set the LifecycleState
   */
  public void setLifecycleState(Number value)
  {
    setAttributeInternal(LIFECYCLESTATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Author.
   * @return the Author
   */
  public String getAuthor()
  {
    return (String)getAttributeInternal(AUTHOR);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Author.
   * @param value value to set the Author
   */
  public void setAuthor(String value)
  {
    setAttributeInternal(AUTHOR, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Owner.
   * @return the Owner
   */
  public String getOwner()
  {
    return (String)getAttributeInternal(OWNER);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Owner.
   * @param value value to set the Owner
   */
  public void setOwner(String value)
  {
    setAttributeInternal(OWNER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastUpdatedDate.
   * @return the LastUpdatedDate
   */
  public Date getLastUpdatedDate()
  {
    return (Date)getAttributeInternal(LASTUPDATEDDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute LastUpdatedDate.
   * @param value value to set the LastUpdatedDate
   */
  public void setLastUpdatedDate(Date value)
  {
    setAttributeInternal(LASTUPDATEDDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastUpdatedBy.
   * @return the LastUpdatedBy
   */
  public String getLastUpdatedBy()
  {
    return (String)getAttributeInternal(LASTUPDATEDBY);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute LastUpdatedBy.
   * @param value value to set the LastUpdatedBy
   */
  public void setLastUpdatedBy(String value)
  {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsDeleted.
   * @return the IsDeleted
   */
  public Number getIsDeleted()
  {
    return (Number)getAttributeInternal(ISDELETED);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsDeleted.
   * @param value value to set the IsDeleted
   */
  public void setIsDeleted(Number value)
  {
    setAttributeInternal(ISDELETED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EditVersion.
   * @return the EditVersion
   */
  public Number getEditVersion()
  {
    return (Number)getAttributeInternal(EDITVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EditVersion.
   * @param value value to set the EditVersion
   */
  public void setEditVersion(Number value)
  {
    setAttributeInternal(EDITVERSION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CriticalEditVersion.
   * @return the CriticalEditVersion
   */
  public Number getCriticalEditVersion()
  {
    return (Number)getAttributeInternal(CRITICALEDITVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CriticalEditVersion.
   * @param value value to set the CriticalEditVersion
   */
  public void setCriticalEditVersion(Number value)
  {
    setAttributeInternal(CRITICALEDITVERSION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EvalAlways.
   * @return the EvalAlways
   */
  public Number getEvalAlways()
  {
    return (Number)getAttributeInternal(EVALALWAYS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EvalAlways.
   * @param value value to set the EvalAlways
   */
  public void setEvalAlways(Number value)
  {
    setAttributeInternal(EVALALWAYS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TableNames.
   * @return the TableNames
   */
  public Array getTableNames()
  {
    // TableNames holds a framework Array domain value; the cast fails if something other than an
    // Array was stored.
    return (Array)getAttributeInternal(TABLENAMES);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TableNames.
   * @param value value to set the TableNames
   */
  public void setTableNames(Array value)
  {
    setAttributeInternal(TABLENAMES, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleDnameNlsid.
   * @return the RuleDnameNlsid
   */
  public String getRuleDnameNlsid()
  {
    return (String)getAttributeInternal(RULEDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleDnameNlsid.
   * @param value value to set the RuleDnameNlsid
   */
  public void setRuleDnameNlsid(String value)
  {
    setAttributeInternal(RULEDNAMENLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DescriptionNlsid.
   * @return the DescriptionNlsid
   */
  public String getDescriptionNlsid()
  {
    return (String)getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute DescriptionNlsid.
   * @param value value to set the DescriptionNlsid
   */
  public void setDescriptionNlsid(String value)
  {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RationaleNlsid.
   * @return the RationaleNlsid
   */
  public String getRationaleNlsid()
  {
    return (String)getAttributeInternal(RATIONALENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RationaleNlsid.
   * @param value value to set the RationaleNlsid
   */
  public void setRationaleNlsid(String value)
  {
    setAttributeInternal(RATIONALENLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute FixtextNlsid.
   * @return the FixtextNlsid
   */
  public String getFixtextNlsid()
  {
    return (String)getAttributeInternal(FIXTEXTNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute FixtextNlsid.
   * @param value value to set the FixtextNlsid
   */
  public void setFixtextNlsid(String value)
  {
    setAttributeInternal(FIXTEXTNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute WarningNlsid.
   * @return the WarningNlsid
   */
  public String getWarningNlsid()
  {
    return (String)getAttributeInternal(WARNINGNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute WarningNlsid.
   * @param value value to set the WarningNlsid
   */
  public void setWarningNlsid(String value)
  {
    setAttributeInternal(WARNINGNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MessageNlsid.
   * @return the MessageNlsid
   */
  public String getMessageNlsid()
  {
    return (String)getAttributeInternal(MESSAGENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MessageNlsid.
   * @param value value to set the MessageNlsid
   */
  public void setMessageNlsid(String value)
  {
    setAttributeInternal(MESSAGENLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ClearMessageNlsid.
   * @return the ClearMessageNlsid
   */
  public String getClearMessageNlsid()
  {
    return (String)getAttributeInternal(CLEARMESSAGENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ClearMessageNlsid.
   * @param value value to set the ClearMessageNlsid
   */
  public void setClearMessageNlsid(String value)
  {
    setAttributeInternal(CLEARMESSAGENLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleDname.
   * @return the RuleDname
   */
  public String getRuleDname()
  {
    return (String)getAttributeInternal(RULEDNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleDname.
   * @param value value to set the RuleDname
   */
  public void setRuleDname(String value)
  {
    setAttributeInternal(RULEDNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Description.
   * @return the Description
   */
  public String getDescription()
  {
    return (String)getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Description.
   * @param value value to set the Description
   */
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Rationale.
   * @return the Rationale
   */
  public String getRationale()
  {
    return (String)getAttributeInternal(RATIONALE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Rationale.
   * @param value value to set the Rationale
   */
  public void setRationale(String value)
  {
    setAttributeInternal(RATIONALE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Fixtext.
   * @return the Fixtext
   */
  public String getFixtext()
  {
    return (String)getAttributeInternal(FIXTEXT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Fixtext.
   * @param value value to set the Fixtext
   */
  public void setFixtext(String value)
  {
    setAttributeInternal(FIXTEXT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Warning.
   * @return the Warning
   */
  public String getWarning()
  {
    return (String)getAttributeInternal(WARNING);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Warning.
   * @param value value to set the Warning
   */
  public void setWarning(String value)
  {
    setAttributeInternal(WARNING, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Message.
   * @return the Message
   */
  public String getMessage()
  {
    return (String)getAttributeInternal(MESSAGE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Message.
   * @param value value to set the Message
   */
  public void setMessage(String value)
  {
    setAttributeInternal(MESSAGE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ClearMessage.
   * @return the ClearMessage
   */
  public String getClearMessage()
  {
    return (String)getAttributeInternal(CLEARMESSAGE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ClearMessage.
   * @param value value to set the ClearMessage
   */
  public void setClearMessage(String value)
  {
    setAttributeInternal(CLEARMESSAGE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsSystem.
   * @return the IsSystem
   */
  public Number getIsSystem()
  {
    return (Number)getAttributeInternal(ISSYSTEM);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsSystem.
   * @param value value to set the IsSystem
   */
  public void setIsSystem(Number value)
  {
    setAttributeInternal(ISSYSTEM, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsHidden.
   * @return the IsHidden
   */
  public Number getIsHidden()
  {
    return (Number)getAttributeInternal(ISHIDDEN);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsHidden.
   * @param value value to set the IsHidden
   */
  public void setIsHidden(Number value)
  {
    setAttributeInternal(ISHIDDEN, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsPatchRule.
   * @return the IsPatchRule
   */
  public Number getIsPatchRule()
  {
    return (Number)getAttributeInternal(ISPATCHRULE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsPatchRule.
   * @param value value to set the IsPatchRule
   */
  public void setIsPatchRule(Number value)
  {
    setAttributeInternal(ISPATCHRULE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LifecycleString.
   * @return the LifecycleString
   */
  public String getLifecycleString()
  {
    // The locale comes from the session of the owning application module, so the row must be
    // attached to one when this is called.
    ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
    // The displayed value is always derived from LifecycleState at read time; anything stored
    // through setLifecycleString is never returned by this getter. A null LifecycleState throws
    // NullPointerException on intValue().
    return ComplianceUtil.getCSLifecycleString(getLifecycleState().intValue(), complianceRscBundle);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute LifecycleString.
   * @param value value to set the LifecycleString
   */
  public void setLifecycleString(String value)
  {
    // Only stores the value. getLifecycleString recomputes its result from LifecycleState, so a
    // value set here is not what that getter returns.
    setAttributeInternal(LIFECYCLESTRING, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleTypeUI.
   * @return the RuleTypeUI
   */
  public String getRuleTypeUI()
  {
    // The bundle is looked up on every call with the session locale, so the label follows the
    // locale of the current application module session. A missing bundle raises
    // MissingResourceException, and a missing key raises the same from getString.
    ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());

    String ruleType = null;
    // Unboxing RuleType throws NullPointerException when the attribute is null, so this getter
    // requires RuleType to be populated. Code 6 has no case and falls to the default, yielding "".
    switch (this.getRuleType().intValue())
    {
    case 1:
      // Code 1 maps to the repository label; the keys must exist in the compliance message bundle
      // for every locale in use, or getString throws.
      ruleType = complianceRscBundle.getString("RULE_TYPE_REPOSITORY");
      break;
    case 2:
      ruleType = complianceRscBundle.getString("RULE_TYPE_AGENT");
      break;
    case 3:
      ruleType = complianceRscBundle.getString("RULE_TYPE_MONITORING");
      break;
    case 4:
      ruleType = complianceRscBundle.getString("RULE_TYPE_AGENT_SIDE");
      break;
    case 5:
      ruleType = complianceRscBundle.getString("RULE_TYPE_MANUAL");
      break;
    // Codes jump from 5 to 7; code 6 is handled by the default case.
    case 7:
      ruleType = complianceRscBundle.getString("RULE_TYPE_CONFIG_DRIFT");
      break;
    case 8:
      ruleType = complianceRscBundle.getString("RULE_TYPE_CONFIG_CONSISTENCY");
      break;
    default:
      // Unmapped codes show as an empty label, never as null.
      ruleType ="";
    };
    // The switch sets ruleType on every path, either to a bundle string or to "" in the default
    // case, so this test is never false and the stored RuleTypeUI value is not read. A RuleType
    // outside the mapped codes gives an empty string, not null.
    if(ruleType !=null)
	  return ruleType;
    else 
      return (String)getAttributeInternal(RULETYPEUI);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleTypeUI.
   * @param value value to set the RuleTypeUI
   */
  public void setRuleTypeUI(String value)
  {
    // Only stores the value. getRuleTypeUI returns a bundle label or an empty string computed from
    // RuleType, so a value set here is not returned through that getter.
    setAttributeInternal(RULETYPEUI, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in [firstIndex, count) belong to this row's attributes; with firstIndex 0 and 37
    // constants that is 0 to 36. Any other index is passed to the superclass unchanged.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The enum ordinal is the attribute index minus firstIndex, so reordering the enum constants
      // changes which getter each index reaches and must match the attribute order of the view
      // definition.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // Same range rule as the getter: only indexes this enum covers are dispatched to a typed
    // setter.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The put cast throws ClassCastException when the value's type does not match the attribute,
      // for example a String given for RuleType.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from also handling an index this row has already set.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
