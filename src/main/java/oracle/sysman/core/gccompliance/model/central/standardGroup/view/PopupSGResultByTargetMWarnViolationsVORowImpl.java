package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for the warning-violations popup view; each attribute is read and written by a fixed
 * slot index taken from AttributesEnum.
 */
public class PopupSGResultByTargetMWarnViolationsVORowImpl extends EMViewRowImpl
{

  /**
   * The declaration order of these constants is the attribute slot order: index() is firstIndex
   * plus ordinal, so reordering, inserting or removing a constant shifts every slot after it and
   * must match the view definition.
   */
  public enum AttributesEnum
  {
    SubgroupGuid
    {
      public Object get(PopupSGResultByTargetMWarnViolationsVORowImpl obj)
      {
        return obj.getSubgroupGuid();
      }

      public void put(PopupSGResultByTargetMWarnViolationsVORowImpl obj, Object value)
      {
        obj.setSubgroupGuid((Raw)value);
      }
    },
    CsDname
    {
      public Object get(PopupSGResultByTargetMWarnViolationsVORowImpl obj)
      {
        return obj.getCsDname();
      }

      public void put(PopupSGResultByTargetMWarnViolationsVORowImpl obj, Object value)
      {
        obj.setCsDname((String)value);
      }
    },
    TargetGuid
    {
      public Object get(PopupSGResultByTargetMWarnViolationsVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(PopupSGResultByTargetMWarnViolationsVORowImpl obj, Object value)
      {
        obj.setTargetGuid((Raw)value);
      }
    },
    SumTotalViolations
    {
      public Object get(PopupSGResultByTargetMWarnViolationsVORowImpl obj)
      {
        return obj.getSumTotalViolations();
      }

      public void put(PopupSGResultByTargetMWarnViolationsVORowImpl obj, Object value)
      {
        obj.setSumTotalViolations((oracle.jbo.domain.Number)value);
      }
    },
    RootTargetName
    {
      public Object get(PopupSGResultByTargetMWarnViolationsVORowImpl obj)
      {
        return obj.getRootTargetName();
      }

      public void put(PopupSGResultByTargetMWarnViolationsVORowImpl obj, Object value)
      {
        obj.setRootTargetName((String)value);
      }
    },
    CsGuid
    {
      public Object get(PopupSGResultByTargetMWarnViolationsVORowImpl obj)
      {
        return obj.getCsGuid();
      }

      public void put(PopupSGResultByTargetMWarnViolationsVORowImpl obj, Object value)
      {
        obj.setCsGuid((Raw)value);
      }
    },
    RqsGuid
    {
      public Object get(PopupSGResultByTargetMWarnViolationsVORowImpl obj)
      {
        return obj.getRqsGuid();
      }

      public void put(PopupSGResultByTargetMWarnViolationsVORowImpl obj, Object value)
      {
        obj.setRqsGuid((Raw)value);
      }
    },
    RootTargetType
    {
      public Object get(PopupSGResultByTargetMWarnViolationsVORowImpl obj)
      {
        return obj.getRootTargetType();
      }

      public void put(PopupSGResultByTargetMWarnViolationsVORowImpl obj, Object value)
      {
        obj.setRootTargetType((String)value);
      }
    },
    Severity
    {
      public Object get(PopupSGResultByTargetMWarnViolationsVORowImpl obj)
      {
        return obj.getSeverity();
      }

      public void put(PopupSGResultByTargetMWarnViolationsVORowImpl obj, Object value)
      {
        obj.setSeverity((oracle.jbo.domain.Number)value);
      }
    },
    CsDnameNlsid
    {
      public Object get(PopupSGResultByTargetMWarnViolationsVORowImpl obj)
      {
        return obj.getCsDnameNlsid();
      }

      public void put(PopupSGResultByTargetMWarnViolationsVORowImpl obj, Object value)
      {
        obj.setCsDnameNlsid((String)value);
      }
    },
    SumTotalViolations1_1_1
    {
      public Object get(PopupSGResultByTargetMWarnViolationsVORowImpl obj)
      {
        return obj.getSumTotalViolations1_1_1();
      }

      public void put(PopupSGResultByTargetMWarnViolationsVORowImpl obj, Object value)
      {
        obj.setSumTotalViolations1_1_1((oracle.jbo.domain.Number)value);
      }
    },
    /**
     * The last two constants are view link accessors that return a RowIterator; they have no typed
     * setter, so put writes the raw slot directly.
     */
    PopupMWarnViolByTargetInCS
    {
      public Object get(PopupSGResultByTargetMWarnViolationsVORowImpl obj)
      {
        return obj.getPopupMWarnViolByTargetInCS();
      }

      public void put(PopupSGResultByTargetMWarnViolationsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    ICSTargetViol
    {
      public Object get(PopupSGResultByTargetMWarnViolationsVORowImpl obj)
      {
        return obj.getICSTargetViol();
      }

      public void put(PopupSGResultByTargetMWarnViolationsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * The values() array is cached after the first call; values() returns a new copy each time, so
     * the cache avoids an allocation per attribute access.
     */
    private static AttributesEnum[] vals = null;
    /**
     * With firstIndex at 0, count() equals the number of constants, here 13, so valid slots are 0
     * through 12.
     */
    private static int firstIndex = 0;

    public abstract Object get(PopupSGResultByTargetMWarnViolationsVORowImpl object);

    public abstract void put(PopupSGResultByTargetMWarnViolationsVORowImpl object, Object value);

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    /**
     * One past the last slot this enum covers; used as the exclusive upper bound in the accessor
     * dispatch.
     */
    public static int count()
    {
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

  private static Logger logger = Logger.getLogger(PopupSGResultByTargetMWarnViolationsVORowImpl.class);
  private ResourceBundle complianceRscBundle = null;
  /**
   * These constants are computed from the enum at class load, so they always agree with the enum
   * order; for example CSDNAME is 0 + 1 = 1 and ICSTARGETVIOL is 0 + 12 = 12.
   */
  public static final int SUBGROUPGUID = AttributesEnum.SubgroupGuid.index();
  public static final int CSDNAME = AttributesEnum.CsDname.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int SUMTOTALVIOLATIONS = AttributesEnum.SumTotalViolations.index();
  public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
  public static final int SUMTOTALVIOLATIONS1_1_1 = AttributesEnum.SumTotalViolations1_1_1.index();
  public static final int POPUPMWARNVIOLBYTARGETINCS = AttributesEnum.PopupMWarnViolByTargetInCS.index();
  public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

  /**
   * This is the default constructor (do not remove).
   */
  public PopupSGResultByTargetMWarnViolationsVORowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute SubgroupGuid.
   * @return the SubgroupGuid
   */
  public Raw getSubgroupGuid()
  {
    return (Raw)getAttributeInternal(SUBGROUPGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute SubgroupGuid.
   * @param value value to set the SubgroupGuid
   */
  public void setSubgroupGuid(Raw value)
  {
    setAttributeInternal(SUBGROUPGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CsDname.
   * @return the CsDname
   */
  public String getCsDname()
  {
    // The bundle is looked up on every call using the session locale, so the same row can give
    // different text to sessions with different locales.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    // With no NLS id, the stored CsDname value is returned without a bundle lookup.
    if ((getCsDnameNlsid()) != null)
    {
      try
      {
        nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
      }
      catch (MissingResourceException me)
      {
        // A missing key is logged and not rethrown, so nlsValue stays null and the stored CsDname
        // is used instead.
        logger.severe("MissingResourceException for NLSID : " + getCsDnameNlsid());
      }
    }

    // A translated string wins over the stored attribute; the stored value is only the fallback.
    if (nlsValue != null)
    {
      return nlsValue;
    }
    return (String)getAttributeInternal(CSDNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CsDname.
   * @param value value to set the CsDname
   */
  public void setCsDname(String value)
  {
    setAttributeInternal(CSDNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid()
  {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SumTotalViolations.
   * @return the SumTotalViolations
   */
  public oracle.jbo.domain.Number getSumTotalViolations()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(SUMTOTALVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute SumTotalViolations.
   * @param value value to set the SumTotalViolations
   */
  public void setSumTotalViolations(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(SUMTOTALVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootTargetName.
   * @return the RootTargetName
   */
  public String getRootTargetName()
  {
    return (String)getAttributeInternal(ROOTTARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetName.
   * @param value value to set the RootTargetName
   */
  public void setRootTargetName(String value)
  {
    setAttributeInternal(ROOTTARGETNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CsGuid.
   * @return the CsGuid
   */
  public Raw getCsGuid()
  {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CsGuid.
   * @param value value to set the CsGuid
   */
  public void setCsGuid(Raw value)
  {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RqsGuid.
   * @return the RqsGuid
   */
  public Raw getRqsGuid()
  {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RqsGuid.
   * @param value value to set the RqsGuid
   */
  public void setRqsGuid(Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootTargetType.
   * @return the RootTargetType
   */
  public String getRootTargetType()
  {
    return (String)getAttributeInternal(ROOTTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetType.
   * @param value value to set the RootTargetType
   */
  public void setRootTargetType(String value)
  {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Severity.
   * @return the Severity
   */
  public oracle.jbo.domain.Number getSeverity()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(SEVERITY);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Severity.
   * @param value value to set the Severity
   */
  public void setSeverity(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CsDnameNlsid.
   * @return the CsDnameNlsid
   */
  public String getCsDnameNlsid()
  {
    return (String)getAttributeInternal(CSDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CsDnameNlsid.
   * @param value value to set the CsDnameNlsid
   */
  public void setCsDnameNlsid(String value)
  {
    setAttributeInternal(CSDNAMENLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SumTotalViolations1_1_1.
   * @return the SumTotalViolations1_1_1
   */
  public oracle.jbo.domain.Number getSumTotalViolations1_1_1()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(SUMTOTALVIOLATIONS1_1_1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute SumTotalViolations1_1_1.
   * @param value value to set the SumTotalViolations1_1_1
   */
  public void setSumTotalViolations1_1_1(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(SUMTOTALVIOLATIONS1_1_1, value);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link PopupMWarnViolByTargetInCS.
   */
  public RowIterator getPopupMWarnViolByTargetInCS()
  {
    return (RowIterator)getAttributeInternal(POPUPMWARNVIOLBYTARGETINCS);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link ICSTargetViol.
   */
  public RowIterator getICSTargetViol()
  {
    return (RowIterator)getAttributeInternal(ICSTARGETVIOL);
  }

  /**
   * Reads an attribute through its typed accessor in AttributesEnum.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes inside this enum's range go through the typed accessors; any other index is
    // passed to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the slot index into the enum position; with firstIndex 0 they
      // are the same.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Writes an attribute through its typed accessor in AttributesEnum.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The return keeps the superclass from writing the same attribute a second time.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
