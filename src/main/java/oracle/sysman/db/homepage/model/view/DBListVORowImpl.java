package oracle.sysman.db.homepage.model.view;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.homepage.model.view.common.DBListVORow;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

/**
 * Row of the database list. The URL, description and icon getters compute their values from the
 * target name, type and status instead of reading stored attributes.
 */
public class DBListVORowImpl extends EMViewRowImpl implements DBListVORow 
{
  public enum AttributesEnum 
  {
    TargetName
    {
      public Object get(DBListVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(DBListVORowImpl obj, Object value)
      {
        obj.setTargetName((String)value);
      }
    },
    CurStatus
    {
      public Object get(DBListVORowImpl obj)
      {
        return obj.getCurStatus();
      }

      public void put(DBListVORowImpl obj, Object value)
      {
        obj.setCurStatus((oracle.jbo.domain.Number)value);
      }
    },
    Dbversion
    {
      public Object get(DBListVORowImpl obj)
      {
        return obj.getDbversion();
      }

      public void put(DBListVORowImpl obj, Object value)
      {
        obj.setDbversion((String)value);
      }
    },
    TargetType
    {
      public Object get(DBListVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(DBListVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    },
    Targeturl
    {
      public Object get(DBListVORowImpl obj)
      {
        return obj.getTargeturl();
      }

      public void put(DBListVORowImpl obj, Object value)
      {
        obj.setTargeturl((String)value);
      }
    },
    Availurl
    {
      public Object get(DBListVORowImpl obj)
      {
        return obj.getAvailurl();
      }

      public void put(DBListVORowImpl obj, Object value)
      {
        obj.setAvailurl((String)value);
      }
    },
    Availdesc
    {
      public Object get(DBListVORowImpl obj)
      {
        return obj.getAvaildesc();
      }

      public void put(DBListVORowImpl obj, Object value)
      {
        obj.setAvaildesc((String)value);
      }
    },
    Availimg
    {
      public Object get(DBListVORowImpl obj)
      {
        return obj.getAvailimg();
      }

      public void put(DBListVORowImpl obj, Object value)
      {
        obj.setAvailimg((String)value);
      }
    };
    /**
     * Cached on first use; values() returns a new array on every call.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    /**
     * The attribute index is the enum ordinal plus firstIndex, so the enum order must match the
     * view object's attribute order.
     */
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
    public abstract Object get(DBListVORowImpl object);
    public abstract void put(DBListVORowImpl object, Object value);
  }

  /**
   * These constants follow the enum order, so reordering the enum renumbers them.
   */
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int CURSTATUS = AttributesEnum.CurStatus.index();
  public static final int DBVERSION = AttributesEnum.Dbversion.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TARGETURL = AttributesEnum.Targeturl.index();
  public static final int AVAILURL = AttributesEnum.Availurl.index();
  public static final int AVAILDESC = AttributesEnum.Availdesc.index();
  public static final int AVAILIMG = AttributesEnum.Availimg.index();
  /**
   * This is the default constructor (do not remove)
   */
  public DBListVORowImpl() 
  {
  }

  /**
   * Gets the attribute value for the calculated attribute TargetName
   * @return the TargetName
   */
  public String getTargetName()
  {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetName
   * @param value value to set the TargetName
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }
  
  public String getTargetURL()
  {
    // Name and type are joined into the query string without encoding.
    String url = "/faces/db-homepage-home?target=" + getTargetName() + 
                 "&type=" + getTargetType();
    return url;
  }
  
  public String getAvailabilityURL()
  {
    // Uses '$' as the separator, and the path goes through PageUtil's path-info encoding before it
    // is returned.
    String url = "/console/monitoring/availOverview$pageType=byDay$target=" + getTargetName() + 
                 "$type=" + getTargetType() + "$ctxType=Databases";
                 
    return PageUtil.__encodePathInfoWorkaround(url);
  }

  /**
   * Gets the attribute value for the calculated attribute CurStatus
   * @return the CurStatus
   */
  public oracle.jbo.domain.Number getCurStatus()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(CURSTATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CurStatus
   * @param value value to set the CurStatus
   */
  public void setCurStatus(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CURSTATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Dbversion
   * @return the Dbversion
   */
  public String getDbversion()
  {
    return (String)getAttributeInternal(DBVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Dbversion
   * @param value value to set the Dbversion
   */
  public void setDbversion(String value)
  {
    setAttributeInternal(DBVERSION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetType
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetType
   * @param value value to set the TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Targeturl
   * @return the Targeturl
   */
  public String getTargeturl()
  {
    // Ignores the stored Targeturl attribute; setTargeturl has no effect on what this getter
    // returns.
    String url = "/faces/db-homepage-home?target=" + getTargetName() + 
                 "&type=" + getTargetType();
    return url;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Targeturl
   * @param value value to set the Targeturl
   */
  public void setTargeturl(String value)
  {
    setAttributeInternal(TARGETURL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Availurl
   * @return the Availurl
   */
  public String getAvailurl()
  {
    // Ignores the stored Availurl attribute and builds the URL the same way as getAvailabilityURL.
    String url = "/console/monitoring/availOverview$pageType=byDay$target=" + getTargetName() + 
                 "$type=" + getTargetType() + "$ctxType=Databases";
                 
    return PageUtil.__encodePathInfoWorkaround(url);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Availurl
   * @param value value to set the Availurl
   */
  public void setAvailurl(String value)
  {
    setAttributeInternal(AVAILURL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Availdesc
   * @return the Availdesc
   */
  public String getAvaildesc()
  {
    String availdesc="";
    // The label comes from the session locale, so it changes with the user's language.
    Locale locale=this.getApplicationModule().getSession().getLocale();

    ResourceBundle srb=ResourceBundle.getBundle(SDKUIMsg.class.getName(),locale);

    // Fails with a NullPointerException when CurStatus is null.
    availdesc = MetricUtil.getAvailabilityLabel(srb, getCurStatus().intValue());
    return availdesc;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Availdesc
   * @param value value to set the Availdesc
   */
  public void setAvaildesc(String value)
  {
    setAttributeInternal(AVAILDESC, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Availimg
   * @return the Availimg
   */
  public String getAvailimg()
  {
    // Fails with a NullPointerException when CurStatus is null.
    return MetricUtil.getAvailShortIconSource(getCurStatus().intValue()); 
 
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Availimg
   * @param value value to set the Availimg
   */
  public void setAvailimg(String value)
  {
    setAttributeInternal(AVAILIMG, value);
  }


  /**
   * getAttrInvokeAccessor: dispatches to the accessor of the indexed attribute.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
          // Indices inside the enum range are sent to the enum accessors; anything else goes to
          // the superclass.
          if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
          {
                   return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
          }
      return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the mutator of the indexed attribute.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
          // Indices outside the enum range are handled by the superclass.
          if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
          {
                   AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
                   return;
          }
      super.setAttrInvokeAccessor(index, value, attrDef);
  }

}
