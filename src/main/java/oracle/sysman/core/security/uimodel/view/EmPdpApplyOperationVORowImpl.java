package oracle.sysman.core.security.uimodel.view;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Row of PDP apply operations. JobNlsStatus and PdpTypeLabel are computed from ExecutionStatus and
 * PdpType in the client locale on every read.
 */
public class EmPdpApplyOperationVORowImpl extends EMViewRowImpl
{
  /**
   * Index constants are firstIndex plus the enum ordinal, so they follow the AttributesEnum
   * declaration order.
   */
  public static final int SETTINGNAME = AttributesEnum.SettingName.index();
  public static final int PDPTYPE = AttributesEnum.PdpType.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int APPLIEDBY = AttributesEnum.AppliedBy.index();
  public static final int LASTUPDATEDTIMESTAMP = AttributesEnum.LastUpdatedTimestamp.index();
  public static final int EXECUTIONSTATUS = AttributesEnum.ExecutionStatus.index();
  public static final int ERRORMESSAGE = AttributesEnum.ErrorMessage.index();
  public static final int OPERATIONGUID = AttributesEnum.OperationGuid.index();
  public static final int EXECUTIONID = AttributesEnum.ExecutionId.index();
  public static final int SETTINGGUID = AttributesEnum.SettingGuid.index();
  public static final int JOBNLSSTATUS = AttributesEnum.JobNlsStatus.index();
  public static final int PDPTYPELABEL = AttributesEnum.PdpTypeLabel.index();

  /**
   * This is the default constructor.
   */
  public EmPdpApplyOperationVORowImpl()
  {
  }

  /**
   * Gets the attribute value for SettingName.
   */
  public String getSettingName()
  {
    return (String) getAttributeInternal(SETTINGNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for SettingName.
   */
  public void setSettingName(String value)
  {
    setAttributeInternal(SETTINGNAME, value);
  }

  /**
   * Gets the attribute value for PdpType.
   */
  public String getPdpType()
  {
    return (String) getAttributeInternal(PDPTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for PdpType.
   */
  public void setPdpType(String value)
  {
    setAttributeInternal(PDPTYPE, value);
  }

  /**
   * Gets the attribute value for TargetName.
   */
  public String getTargetName()
  {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetName.
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for AppliedBy.
   */
  public String getAppliedBy()
  {
    return (String) getAttributeInternal(APPLIEDBY);
  }

  /**
   * Sets <code>value</code> as the attribute value for AppliedBy.
   */
  public void setAppliedBy(String value)
  {
    setAttributeInternal(APPLIEDBY, value);
  }

  /**
   * Gets the attribute value for LastUpdatedTimestamp.
   */
  public Timestamp getLastUpdatedTimestamp()
  {
    return (Timestamp) getAttributeInternal(LASTUPDATEDTIMESTAMP);
  }

  /**
   * Sets <code>value</code> as the attribute value for LastUpdatedTimestamp.
   */
  public void setLastUpdatedTimestamp(Timestamp value)
  {
    setAttributeInternal(LASTUPDATEDTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for ExecutionStatus.
   */
  public BigDecimal getExecutionStatus()
  {
    return (BigDecimal) getAttributeInternal(EXECUTIONSTATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for ExecutionStatus.
   */
  public void setExecutionStatus(BigDecimal value)
  {
    setAttributeInternal(EXECUTIONSTATUS, value);
  }

  /**
   * Gets the attribute value for ErrorMessage.
   */
  public String getErrorMessage()
  {
    return (String) getAttributeInternal(ERRORMESSAGE);
  }

  /**
   * Sets <code>value</code> as the attribute value for ErrorMessage.
   */
  public void setErrorMessage(String value)
  {
    setAttributeInternal(ERRORMESSAGE, value);
  }

  /**
   * Gets the attribute value for OperationGuid.
   */
  public String getOperationGuid()
  {
    return (String) getAttributeInternal(OPERATIONGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for OperationGuid.
   */
  public void setOperationGuid(String value)
  {
    setAttributeInternal(OPERATIONGUID, value);
  }

  /**
   * Gets the attribute value for ExecutionId.
   */
  public String getExecutionId()
  {
    return (String) getAttributeInternal(EXECUTIONID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ExecutionId.
   */
  public void setExecutionId(String value)
  {
    setAttributeInternal(EXECUTIONID, value);
  }

  /**
   * Gets the attribute value for SettingGuid.
   */
  public String getSettingGuid()
  {
    return (String) getAttributeInternal(SETTINGGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for SettingGuid.
   */
  public void setSettingGuid(String value)
  {
    setAttributeInternal(SETTINGGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute JobNlsStatus.
   */
  public String getJobNlsStatus()
  {

    // A null status yields an empty string rather than a lookup, so rows without a status show
    // blank.
    if (getExecutionStatus() != null)
    {
    Locale locale = NLSUtil.getClientLocale();
    // The BigDecimal is truncated to int before lookup, so a fractional status loses its fraction.
    // The code after Status.get assumes it returns a non-null Status for every stored value.
    int jobStatus = getExecutionStatus().intValue();
    Status tempStatus = Status.get(jobStatus);
    String status = tempStatus.getString(locale);
    return status;
  }
    return "";
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute JobNlsStatus.
   */
  public void setJobNlsStatus(String value)
  {
    setAttributeInternal(JOBNLSSTATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PdpTypeLabel.
   */
  public String getPdpTypeLabel()
  {
    
    // The bundle is loaded for the client locale on each call, so the label follows the current
    // user's locale, not the one in use when the row was fetched.
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle  coresecurityuiBundle =
      ResourceBundle.getBundle("oracle.sysman.core.security.ui.CoreSecurityUiMsg",
                               locale);
    
      // PdpType is read straight from storage, bypassing getPdpType.
      String pdpType = (String) getAttributeInternal(PDPTYPE);
      
        if (pdpType != null)
      {
        // Matching is exact and case-sensitive. Only "SUDO" and "POWERBROKER" get labels; any
        // other value, or null, gives an empty string.
        if (pdpType.equals("SUDO"))
        return coresecurityuiBundle.getString("PDP_TYPE_SUDO");
        if (pdpType.equals("POWERBROKER"))
        return coresecurityuiBundle.getString("PDP_TYPE_POWERBROKER");
      }
      
      return "";

  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute PdpTypeLabel.
   */
  public void setPdpTypeLabel(String value)
  {
    // Stores a value that getPdpTypeLabel ignores, since the label is always recomputed.
    setAttributeInternal(PDPTYPELABEL, value);
  }

  /**
   * Routes attribute reads for this row's attributes to the typed getters.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in [firstIndex, count), here 0 to 11, go to this row's typed getters; all others go
    // to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Routes attribute writes for this row's attributes to the typed setters.
   */
  @Override
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // The same range as reads. The enum's put casts the value, so a value of the wrong type throws
    // ClassCastException.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * The attributes of this row, in attribute index order.
   */
  public static enum AttributesEnum
  {
    /**
     * Declaration order sets the attribute indexes and must match the framework's attribute order
     * for this row.
     */
    SettingName
    {
      public Object get(EmPdpApplyOperationVORowImpl obj)
      {
        return obj.getSettingName();
      }

      public void put(EmPdpApplyOperationVORowImpl obj,
                      Object value)
      {
        obj.setSettingName((String) value);
      }

    },
    PdpType
    {
      public Object get(EmPdpApplyOperationVORowImpl obj)
      {
        return obj.getPdpType();
      }

      public void put(EmPdpApplyOperationVORowImpl obj,
                      Object value)
      {
        obj.setPdpType((String) value);
      }

    },
    TargetName
    {
      public Object get(EmPdpApplyOperationVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(EmPdpApplyOperationVORowImpl obj,
                      Object value)
      {
        obj.setTargetName((String) value);
      }

    },
    AppliedBy
    {
      public Object get(EmPdpApplyOperationVORowImpl obj)
      {
        return obj.getAppliedBy();
      }

      public void put(EmPdpApplyOperationVORowImpl obj,
                      Object value)
      {
        obj.setAppliedBy((String) value);
      }

    },
    LastUpdatedTimestamp
    {
      public Object get(EmPdpApplyOperationVORowImpl obj)
      {
        return obj.getLastUpdatedTimestamp();
      }

      public void put(EmPdpApplyOperationVORowImpl obj,
                      Object value)
      {
        obj.setLastUpdatedTimestamp((Timestamp) value);
      }

    },
    ExecutionStatus
    {
      public Object get(EmPdpApplyOperationVORowImpl obj)
      {
        return obj.getExecutionStatus();
      }

      public void put(EmPdpApplyOperationVORowImpl obj,
                      Object value)
      {
        obj.setExecutionStatus((BigDecimal) value);
      }

    },
    ErrorMessage
    {
      public Object get(EmPdpApplyOperationVORowImpl obj)
      {
        return obj.getErrorMessage();
      }

      public void put(EmPdpApplyOperationVORowImpl obj,
                      Object value)
      {
        obj.setErrorMessage((String) value);
      }

    },
    OperationGuid
    {
      public Object get(EmPdpApplyOperationVORowImpl obj)
      {
        return obj.getOperationGuid();
      }

      public void put(EmPdpApplyOperationVORowImpl obj,
                      Object value)
      {
        obj.setOperationGuid((String) value);
      }

    },
    ExecutionId
    {
      public Object get(EmPdpApplyOperationVORowImpl obj)
      {
        return obj.getExecutionId();
      }

      public void put(EmPdpApplyOperationVORowImpl obj,
                      Object value)
      {
        obj.setExecutionId((String) value);
      }

    },
    SettingGuid
    {
      public Object get(EmPdpApplyOperationVORowImpl obj)
      {
        return obj.getSettingGuid();
      }

      public void put(EmPdpApplyOperationVORowImpl obj,
                      Object value)
      {
        obj.setSettingGuid((String) value);
      }

    },
    JobNlsStatus
    {
      public Object get(EmPdpApplyOperationVORowImpl obj)
      {
        return obj.getJobNlsStatus();
      }

      public void put(EmPdpApplyOperationVORowImpl obj,
                      Object value)
      {
        obj.setJobNlsStatus((String) value);
      }

    },
    PdpTypeLabel
    {
      public Object get(EmPdpApplyOperationVORowImpl obj)
      {
        return obj.getPdpTypeLabel();
      }

      public void put(EmPdpApplyOperationVORowImpl obj,
                      Object value)
      {
        obj.setPdpTypeLabel((String) value);
      }

    };
    /**
     * Lazily cached copy of values(); a race only stores equal arrays twice.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(EmPdpApplyOperationVORowImpl object);

    public abstract void put(EmPdpApplyOperationVORowImpl object,
                             Object value);

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // Exclusive upper index bound used by both routing checks.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

}
