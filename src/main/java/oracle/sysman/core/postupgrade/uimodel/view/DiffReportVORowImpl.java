package oracle.sysman.core.postupgrade.uimodel.view;

import java.math.BigDecimal;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Row for the diff report view. Attribute indexes come from AttributesEnum ordinals, so the enum's
 * constant order must match the attribute order in the view definition.
 */
public class DiffReportVORowImpl extends EMViewRowImpl
{
  /**
   * Resolved once per row instance, using the client locale at construction time. getCompName
   * looks up component names in this bundle.
   */
  ResourceBundle mntrBundle = ResourceBundle.getBundle(
                                                        PostUGCUIMsg.class.getName(), NLSUtil.getClientLocale());
  /**
   * Each constant equals firstIndex plus the enum ordinal (0 for ReportId up to 12 for
   * StatusImage), so reordering the enum renumbers every index.
   */
  public static final int REPORTID            = AttributesEnum.ReportId.index();
  public static final int COMPNAME            = AttributesEnum.CompName.index();
  public static final int LASTGENTIME         = AttributesEnum.LastGenTime.index();
  public static final int REPORTSTATUS        = AttributesEnum.ReportStatus.index();
  public static final int REPORTTYPE          = AttributesEnum.ReportType.index();
  public static final int REPORTNAME          = AttributesEnum.ReportName.index();
  public static final int XMLREPTABLENAME     = AttributesEnum.XmlRepTableName.index();
  public static final int XMLREPCOLUMNNAME    = AttributesEnum.XmlRepColumnName.index();
  public static final int XSLREPTABLENAME     = AttributesEnum.XslRepTableName.index();
  public static final int XSLREPCOLUMNNAME    = AttributesEnum.XslRepColumnName.index();
  public static final int ERROR               = AttributesEnum.Error.index();
  public static final int ID                  = AttributesEnum.Id.index();
  public static final int STATUSIMAGE         = AttributesEnum.StatusImage.index();

  /**This is the default constructor (do not remove).
   */
  public DiffReportVORowImpl()
  {
  }

  /**Gets the attribute value for ReportId, using the alias name ReportId.
   * @return the ReportId
   */
  public BigDecimal getReportId()
  {
    return (BigDecimal)getAttributeInternal(REPORTID);
  }

  /**Sets <code>value</code> as the attribute value for ReportId.
   * @param value value to set the ReportId
   */
  public void setReportId(BigDecimal value)
  {
    setAttributeInternal(REPORTID, value);
  }


  /**Gets the attribute value for Id, using the alias name Id.
   * @return the Id
   */
  public Number getId()
  {
    return (Number)getAttributeInternal(ID);
  }

  /**Sets <code>value</code> as the attribute value for Id.
   * @param value value to set the Id 
   */
  public void setId(Number value)
  {
    setAttributeInternal(ID, value);
  }
  
  
  /**Gets the image path for the report status.
   * @return the StatusImage
   */
  public String getStatusImage()
  {
    // A null status falls through to the default image. The status text must
    // match exactly, including case and the hyphen in "In-Progress".
    String status = (String)getAttributeInternal(REPORTSTATUS);
      if ("Completed".equals(status))
    {
      return "/images/checkmark.png";
    }
    else if ("Failed".equals(status))
      return "/images/title_error.png";
    else if ("In-Progress".equals(status))
      return "/images/pending_16.png";
    else
      return "/images/checkmark.png";
  }

  /**Sets <code>value</code> as the attribute value for StatusImage.
   * @param value value to set the StatusImage
   */
  public void setStatusImage(String value)
  {
    setAttributeInternal(STATUSIMAGE, value);
  }

  /**Gets the attribute value for CompName, translated through the resource bundle when possible.
   * @return the CompName
   */
  public String getCompName()
  {
    String compName = (String)getAttributeInternal(COMPNAME); 
    try
    {
        // ResourceBundle.getString throws MissingResourceException for an unknown key and
        // NullPointerException for a null key. Both land in the catch block, so a name that has no
        // translation passes through unchanged.
        String rscCompName = mntrBundle.getString(compName);
        if (rscCompName == null)
           return compName;
        else 
           return rscCompName;
    }
    catch (Exception e)
    {
      return compName;
    }
  }

  /**Sets <code>value</code> as the attribute value for CompName.
   * @param value value to set the CompName
   */
  public void setCompName(String value)
  {
    setAttributeInternal(COMPNAME, value);
  }

  /**Gets the attribute value for LastGenTime, using the alias name LastGenTime.
   * @return the LastGenTime
   */
  public Date getLastGenTime()
  {
    return (Date)getAttributeInternal(LASTGENTIME);
  }

  /**Sets <code>value</code> as the attribute value for LastGenTime.
   * @param value value to set the LastGenTime
   */
  public void setLastGenTime(Date value)
  {
    setAttributeInternal(LASTGENTIME, value);
  }

  /**Gets the attribute value for ReportStatus, using the alias name ReportStatus.
   * @return the ReportStatus
   */
  public String getReportStatus()
  {
    return (String)getAttributeInternal(REPORTSTATUS);
  }

  /**Sets <code>value</code> as the attribute value for ReportStatus.
   * @param value value to set the ReportStatus
   */
  public void setReportStatus(String value)
  {
    setAttributeInternal(REPORTSTATUS, value);
  }

  /**Gets the attribute value for ReportType, using the alias name ReportType.
   * @return the ReportType
   */
  public String getReportType()
  {
    return (String)getAttributeInternal(REPORTTYPE);
  }

  /**Sets <code>value</code> as the attribute value for ReportType.
   * @param value value to set the ReportType
   */
  public void setReportType(String value)
  {
    setAttributeInternal(REPORTTYPE, value);
  }

  /**Gets the attribute value for ReportName, using the alias name ReportName.
   * @return the ReportName
   */
  public String getReportName()
  {
    return (String)getAttributeInternal(REPORTNAME);
  }

  /**Sets <code>value</code> as the attribute value for ReportName.
   * @param value value to set the ReportName
   */
  public void setReportName(String value)
  {
    setAttributeInternal(REPORTNAME, value);
  }

  /**Gets the attribute value for XmlRepTableName, using the alias name XmlRepTableName.
   * @return the XmlRepTableName
   */
  public String getXmlRepTableName()
  {
    return (String)getAttributeInternal(XMLREPTABLENAME);
  }

  /**Sets <code>value</code> as the attribute value for XmlRepTableName.
   * @param value value to set the XmlRepTableName
   */
  public void setXmlRepTableName(String value)
  {
    setAttributeInternal(XMLREPTABLENAME, value);
  }

  /**Gets the attribute value for XmlRepColumnName, using the alias name XmlRepColumnName.
   * @return the XmlRepColumnName
   */
  public String getXmlRepColumnName()
  {
    return (String)getAttributeInternal(XMLREPCOLUMNNAME);
  }

  /**Sets <code>value</code> as the attribute value for XmlRepColumnName.
   * @param value value to set the XmlRepColumnName
   */
  public void setXmlRepColumnName(String value)
  {
    setAttributeInternal(XMLREPCOLUMNNAME, value);
  }

  /**Gets the attribute value for XslRepTableName, using the alias name XslRepTableName.
   * @return the XslRepTableName
   */
  public String getXslRepTableName()
  {
    return (String)getAttributeInternal(XSLREPTABLENAME);
  }

  /**Sets <code>value</code> as the attribute value for XslRepTableName.
   * @param value value to set the XslRepTableName
   */
  public void setXslRepTableName(String value)
  {
    setAttributeInternal(XSLREPTABLENAME, value);
  }

  /**Gets the attribute value for XslRepColumnName, using the alias name XslRepColumnName.
   * @return the XslRepColumnName
   */
  public String getXslRepColumnName()
  {
    return (String)getAttributeInternal(XSLREPCOLUMNNAME);
  }

  /**Sets <code>value</code> as the attribute value for XslRepColumnName.
   * @param value value to set the XslRepColumnName
   */
  public void setXslRepColumnName(String value)
  {
    setAttributeInternal(XSLREPCOLUMNNAME, value);
  }

  /**Gets the attribute value for Error, using the alias name Error.
   * @return the Error
   */
  public String getError()
  {
    return (String)getAttributeInternal(ERROR);
  }

  /**Sets <code>value</code> as the attribute value for Error.
   * @param value value to set the Error
   */
  public void setError(String value)
  {
    setAttributeInternal(ERROR, value);
  }

  /**getAttrInvokeAccessor: dispatches to the attribute's accessor.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
      AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes in [firstIndex, count) are handled by the enum, which for 13 attributes
    // starting at 0 means 0 to 12. Anything outside that range falls back to the framework's
    // default accessor.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      // Subtracting firstIndex turns an attribute index back into an enum ordinal. The framework's
      // reads therefore go through the getters above, including the derived getStatusImage and
      // getCompName.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches to the attribute's mutator.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @param value the value to assign to the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index,
      Object value,
      AttributeDefImpl attrDef) throws Exception
  {
    // Uses the same range rule as getAttrInvokeAccessor, so framework writes go through the typed
    // setters.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      // The put implementations cast value to the attribute's Java type. A value of the wrong type
      // throws ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**Enum of attributes in this class including supers.*/
  public static enum AttributesEnum
  {
    ReportId
    {
      public Object get(DiffReportVORowImpl obj)
      {
        return obj.getReportId();
      }

      public void put(DiffReportVORowImpl obj, Object value)
      {
        obj.setReportId((BigDecimal)value);
      }
    }
    ,
    CompName
    {
      public Object get(DiffReportVORowImpl obj)
      {
        return obj.getCompName();
      }

      public void put(DiffReportVORowImpl obj, Object value)
      {
        obj.setCompName((String)value);
      }
    }
    ,
    LastGenTime
    {
      public Object get(DiffReportVORowImpl obj)
      {
        return obj.getLastGenTime();
      }

      public void put(DiffReportVORowImpl obj, Object value)
      {
        obj.setLastGenTime((Date)value);
      }
    }
    ,
    ReportStatus
    {
      public Object get(DiffReportVORowImpl obj)
      {
        return obj.getReportStatus();
      }

      public void put(DiffReportVORowImpl obj, Object value)
      {
        obj.setReportStatus((String)value);
      }
    }
    ,
    ReportType
    {
      public Object get(DiffReportVORowImpl obj)
      {
        return obj.getReportType();
      }

      public void put(DiffReportVORowImpl obj, Object value)
      {
        obj.setReportType((String)value);
      }
    }
    ,
    ReportName
    {
      public Object get(DiffReportVORowImpl obj)
      {
        return obj.getReportName();
      }

      public void put(DiffReportVORowImpl obj, Object value)
      {
        obj.setReportName((String)value);
      }
    }
    ,
    XmlRepTableName
    {
      public Object get(DiffReportVORowImpl obj)
      {
        return obj.getXmlRepTableName();
      }

      public void put(DiffReportVORowImpl obj, Object value)
      {
        obj.setXmlRepTableName((String)value);
      }
    }
    ,
    XmlRepColumnName
    {
      public Object get(DiffReportVORowImpl obj)
      {
        return obj.getXmlRepColumnName();
      }

      public void put(DiffReportVORowImpl obj, Object value)
      {
        obj.setXmlRepColumnName((String)value);
      }
    }
    ,
    XslRepTableName
    {
      public Object get(DiffReportVORowImpl obj)
      {
        return obj.getXslRepTableName();
      }

      public void put(DiffReportVORowImpl obj, Object value)
      {
        obj.setXslRepTableName((String)value);
      }
    }
    ,
    XslRepColumnName
    {
      public Object get(DiffReportVORowImpl obj)
      {
        return obj.getXslRepColumnName();
      }

      public void put(DiffReportVORowImpl obj, Object value)
      {
        obj.setXslRepColumnName((String)value);
      }
    }
    ,
    Error
    {
      public Object get(DiffReportVORowImpl obj)
      {
        return obj.getError();
      }

      public void put(DiffReportVORowImpl obj, Object value)
      {
        obj.setError((String)value);
      }
    }
    ,
    Id
    {
      public Object get(DiffReportVORowImpl obj)
      {
        return obj.getId();
      }

      public void put(DiffReportVORowImpl obj, Object value)
      {
        obj.setId((Number)value);
      }
    }
    ,
    StatusImage
    {
      public Object get(DiffReportVORowImpl obj)
      {
        return obj.getStatusImage();
      }

      public void put(DiffReportVORowImpl obj, Object value)
      {
        obj.setStatusImage((String)value);
      }
    };
    /**
     * The values() array is cached lazily because values() returns a new array on each call. The
     * null check and assignment are not synchronized.
     */
    private static DiffReportVORowImpl.AttributesEnum[] vals = null;
    /**
     * Attribute indexes start at 0 because this row has no inherited attributes before the enum's
     * own.
     */
    private static int firstIndex = 0;

    public abstract Object get(DiffReportVORowImpl object);

    public abstract void put(DiffReportVORowImpl object, Object value);

    public int index()
    {
      return DiffReportVORowImpl.AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // With firstIndex 0 this is simply the number of constants, 13. It is the exclusive upper
      // bound used by the accessor dispatch.
      return DiffReportVORowImpl.AttributesEnum.firstIndex() + DiffReportVORowImpl.AttributesEnum.staticValues().length;
    }
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = DiffReportVORowImpl.AttributesEnum.values();
      }
      return vals;
    }
  }
}
