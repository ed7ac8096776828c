package oracle.sysman.core.gccompliance.model.library.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.entity.MgmtTargetTypesEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * View row over one MgmtTargetTypesEO entity; attribute access goes through AttributesEnum, so the
 * enum order must match the attribute index order the framework uses for this view.
 */
public class MgmtTargetTypesVORowImpl extends EMViewRowImpl
{
  /**
   * Each constant's ordinal plus firstIndex is its attribute index; inserting or reordering
   * constants shifts every index after it.
   */
  public static enum AttributesEnum
  {
    TargetType
    {
      public Object get(MgmtTargetTypesVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(MgmtTargetTypesVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    },
    TypeDisplayName
    {
      public Object get(MgmtTargetTypesVORowImpl obj)
      {
        return obj.getTypeDisplayName();
      }

      public void put(MgmtTargetTypesVORowImpl obj, Object value)
      {
        obj.setTypeDisplayName((String)value);
      }
    },
    TypeDisplayNlsid
    {
      public Object get(MgmtTargetTypesVORowImpl obj)
      {
        return obj.getTypeDisplayNlsid();
      }

      public void put(MgmtTargetTypesVORowImpl obj, Object value)
      {
        obj.setTypeDisplayNlsid((String)value);
      }
    },
    TypeResourceBundle
    {
      public Object get(MgmtTargetTypesVORowImpl obj)
      {
        return obj.getTypeResourceBundle();
      }

      public void put(MgmtTargetTypesVORowImpl obj, Object value)
      {
        obj.setTypeResourceBundle((String)value);
      }
    },
    TargetTypeGuid
    {
      public Object get(MgmtTargetTypesVORowImpl obj)
      {
        return obj.getTargetTypeGuid();
      }

      public void put(MgmtTargetTypesVORowImpl obj, Object value)
      {
        obj.setTargetTypeGuid((Raw)value);
      }
    },
    MaxTypeMetaVer
    {
      public Object get(MgmtTargetTypesVORowImpl obj)
      {
        return obj.getMaxTypeMetaVer();
      }

      public void put(MgmtTargetTypesVORowImpl obj, Object value)
      {
        obj.setMaxTypeMetaVer((String)value);
      }
    },
    MeClass
    {
      public Object get(MgmtTargetTypesVORowImpl obj)
      {
        return obj.getMeClass();
      }

      public void put(MgmtTargetTypesVORowImpl obj, Object value)
      {
        obj.setMeClass((String)value);
      }
    },
    MonitoredBy
    {
      public Object get(MgmtTargetTypesVORowImpl obj)
      {
        return obj.getMonitoredBy();
      }

      public void put(MgmtTargetTypesVORowImpl obj, Object value)
      {
        obj.setMonitoredBy((Number)value);
      }
    },
    ParentTargetType
    {
      public Object get(MgmtTargetTypesVORowImpl obj)
      {
        return obj.getParentTargetType();
      }

      public void put(MgmtTargetTypesVORowImpl obj, Object value)
      {
        obj.setParentTargetType((String)value);
      }
    },
    ComponentParentType
    {
      public Object get(MgmtTargetTypesVORowImpl obj)
      {
        return obj.getComponentParentType();
      }

      public void put(MgmtTargetTypesVORowImpl obj, Object value)
      {
        obj.setComponentParentType((String)value);
      }
    };
    /**
     * Cached copy of values() so index lookups do not allocate a new array on each call.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Zero means the first constant, TargetType, is attribute index 0 and ComponentParentType is
     * 9.
     */
    private static int firstIndex = 0;
    abstract public Object get(MgmtTargetTypesVORowImpl object);
    abstract public void put(MgmtTargetTypesVORowImpl object, Object value);
    /**
     * For example, MonitoredBy has ordinal 7, so its index is 0 + 7 = 7.
     */
    public int index()
    {
    return AttributesEnum.firstIndex() + ordinal();
 }
    public static int firstIndex()
    {
    return firstIndex;
 }
    /**
     * One past the last index handled here; with ten constants and firstIndex 0 this is 10.
     */
    public static int count()
    {
    return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
 }
    /**
     * The lazy fill is not synchronized, but concurrent callers can only both store an equal
     * values() array.
     */
    public static AttributesEnum[] staticValues()
    {
    if (vals == null)
    {
    vals = AttributesEnum.values();
 }
    return vals;
 }
  }
  /**
   * These constants are computed once at class load from the enum, so they stay in step with its
   * order.
   */
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
  public static final int TYPEDISPLAYNLSID = AttributesEnum.TypeDisplayNlsid.index();
  public static final int TYPERESOURCEBUNDLE = AttributesEnum.TypeResourceBundle.index();
  public static final int TARGETTYPEGUID = AttributesEnum.TargetTypeGuid.index();
  public static final int MAXTYPEMETAVER = AttributesEnum.MaxTypeMetaVer.index();
  public static final int MECLASS = AttributesEnum.MeClass.index();
  public static final int MONITOREDBY = AttributesEnum.MonitoredBy.index();
  public static final int PARENTTARGETTYPE = AttributesEnum.ParentTargetType.index();
  public static final int COMPONENTPARENTTYPE = AttributesEnum.ComponentParentType.index();

  /**This is the default constructor.
   */
  public MgmtTargetTypesVORowImpl()
  {
  }

  /**Gets the MgmtTargetTypesEO entity object.
   */
  public MgmtTargetTypesEOImpl getMgmtTargetTypesEO()
  {
    // The row is backed by a single entity usage, at position 0.
    return (MgmtTargetTypesEOImpl)(super.getEntity(0));
  }

  /**Gets the attribute value for TargetType.
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**Sets <code>value</code> as attribute value for TargetType.
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**Gets the localized label of the target type, falling back to the stored TypeDisplayName.
   */
  public String getTypeDisplayName()
  {
    // The label lookup runs first, so a stored TypeDisplayName is returned only when no localized
    // label is found for the target type.
    String tgtLabel = null;
    
		tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
		// A null target type is still passed to the lookup; the stored name is the fallback
		// whenever it yields null.
		if(tgtLabel == null)
			tgtLabel = (String) getAttributeInternal(TYPEDISPLAYNAME);
		
		return tgtLabel;
    
  }

  /**Sets <code>value</code> as attribute value for TypeDisplayName.
   */
  public void setTypeDisplayName(String value)
  {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**Gets the attribute value for TypeDisplayNlsid.
   */
  public String getTypeDisplayNlsid()
  {
    return (String)getAttributeInternal(TYPEDISPLAYNLSID);
  }

  /**Sets <code>value</code> as attribute value for TypeDisplayNlsid.
   */
  public void setTypeDisplayNlsid(String value)
  {
    setAttributeInternal(TYPEDISPLAYNLSID, value);
  }

  /**Gets the attribute value for TypeResourceBundle.
   */
  public String getTypeResourceBundle()
  {
    return (String)getAttributeInternal(TYPERESOURCEBUNDLE);
  }

  /**Sets <code>value</code> as attribute value for TypeResourceBundle.
   */
  public void setTypeResourceBundle(String value)
  {
    setAttributeInternal(TYPERESOURCEBUNDLE, value);
  }

  /**Gets the attribute value for TargetTypeGuid.
   */
  public Raw getTargetTypeGuid()
  {
    return (Raw)getAttributeInternal(TARGETTYPEGUID);
  }

  /**Sets <code>value</code> as attribute value for TargetTypeGuid.
   */
  public void setTargetTypeGuid(Raw value)
  {
    setAttributeInternal(TARGETTYPEGUID, value);
  }

  /**Gets the attribute value for MaxTypeMetaVer.
   */
  public String getMaxTypeMetaVer()
  {
    return (String)getAttributeInternal(MAXTYPEMETAVER);
  }

  /**Sets <code>value</code> as attribute value for MaxTypeMetaVer.
   */
  public void setMaxTypeMetaVer(String value)
  {
    setAttributeInternal(MAXTYPEMETAVER, value);
  }

  /**Gets the attribute value for MeClass.
   */
  public String getMeClass()
  {
    return (String)getAttributeInternal(MECLASS);
  }

  /**Sets <code>value</code> as attribute value for MeClass.
   */
  public void setMeClass(String value)
  {
    setAttributeInternal(MECLASS, value);
  }

  /**Gets the attribute value for MonitoredBy.
   */
  public Number getMonitoredBy()
  {
    return (Number)getAttributeInternal(MONITOREDBY);
  }

  /**Sets <code>value</code> as attribute value for MonitoredBy.
   */
  public void setMonitoredBy(Number value)
  {
    setAttributeInternal(MONITOREDBY, value);
  }

  /**Gets the attribute value for ParentTargetType.
   */
  public String getParentTargetType()
  {
    return (String)getAttributeInternal(PARENTTARGETTYPE);
  }

  /**Sets <code>value</code> as attribute value for ParentTargetType.
   */
  public void setParentTargetType(String value)
  {
    setAttributeInternal(PARENTTARGETTYPE, value);
  }

  /**Gets the attribute value for ComponentParentType.
   */
  public String getComponentParentType()
  {
    return (String)getAttributeInternal(COMPONENTPARENTTYPE);
  }

  /**Sets <code>value</code> as attribute value for ComponentParentType.
   */
  public void setComponentParentType(String value)
  {
    setAttributeInternal(COMPONENTPARENTTYPE, value);
  }

  /** @param index index of the attribute whose value is required
   * @return the attribute value
   * @throws Exception
   * @Description get the attribute value given the index of the attribute 
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indices in [firstIndex, count) are served by the enum's typed getters, which lets
    // getTypeDisplayName's localization apply to generic reads; others go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /** @param index index of the attribute whose value is to be set
   * @param value value to be set for the specified attribute
   * @throws Exception
   * @Description set the attribute value given the index of the attribute 
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Same range check as the getter; the enum's put casts the value, so a wrong type fails with
    // ClassCastException.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    else
    {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }
}
