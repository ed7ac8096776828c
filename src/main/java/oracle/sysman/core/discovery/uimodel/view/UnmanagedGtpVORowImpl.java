package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row over two entity usages (see getGtpDefEO and getTargetPropertyEO). Each attribute is
 * addressed by an integer index taken from AttributesEnum, so the enum and the index constants
 * below must stay in step.
 */
public class UnmanagedGtpVORowImpl extends EMViewRowImpl
{
  //------------------------- BEGIN DECLARATION OF ATTRIBUTES ------------------------
  
  
  public enum AttributesEnum
  {
    /**
     * Each constant's position fixes its attribute index (firstIndex + ordinal). Reordering,
     * inserting or removing a constant shifts every later index and every constant derived from
     * it, so the order must match the attribute order the framework uses for this row.
     */
    CredentialFlag
    {
          public Object get(UnmanagedGtpVORowImpl obj)
          {
            return obj.getCredentialFlag();
          }

          public void put(UnmanagedGtpVORowImpl obj, Object value)
          {
            // The cast throws ClassCastException if a caller passes anything other than
            // oracle.jbo.domain.Number; null passes through.
            obj.setCredentialFlag((oracle.jbo.domain.Number)value);
          }
    }
    ,    DefaultValue
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getDefaultValue();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setDefaultValue((String) value);
        }
    }
    ,EntityGuid
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getEntityGuid();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setEntityGuid((Raw) value);
        }
    }
    ,EntityName
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getEntityName();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setEntityName((String) value);
        }
    }
    ,EntityType
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getEntityType();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setEntityType((String) value);
        }
    }
    ,PropertyDisplayName
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getPropertyDisplayName();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setPropertyDisplayName((String) value);
        }
    }
    ,PropertyDisplayNlsid
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getPropertyDisplayNlsid();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setPropertyDisplayNlsid((String) value);
        }
    }
    ,PropertyName
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getPropertyName();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setPropertyName((String) value);
        }
    }
    ,PropertyType
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getPropertyType();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setPropertyType((String) value);
        }
    }
    ,ReadOnlyFlag
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getReadOnlyFlag();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setReadOnlyFlag((oracle.jbo.domain.Number) value);
        }
    }
    ,RequiredFlag
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getRequiredFlag();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setRequiredFlag((oracle.jbo.domain.Number) value);
        }
    }
    ,TypeMetaVer
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getTypeMetaVer();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setTypeMetaVer((String) value);
        }
    }
    ,PropertyName1
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getPropertyName1();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setPropertyName1((String) value);
        }
    }
    ,PropertyType1
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getPropertyType1();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setPropertyType1((String) value);
        }
    }
    ,PropertyValue
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getPropertyValue();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setPropertyValue((String) value);
        }
    }
    ,TargetGuid
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getTargetGuid();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setTargetGuid((Raw) value);
        }
    }
    ,LocalizedPropertyName
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getLocalizedPropertyName();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setLocalizedPropertyName((String) value);
        }
    }
    ,TransientValue
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getTransientValue();
        }
        
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setTransientValue((String) value);
        }
    }
    ,PropertyEnum
    {
        public Object get(UnmanagedGtpVORowImpl obj)
        {
            return obj.getPropertyEnum();
        }
        
        // PropertyEnum has a getter but no typed setter, so the value is written straight to its
        // own slot by index.
        public void put(UnmanagedGtpVORowImpl obj, Object value)
        {
            obj.setAttributeInternal(index(), value);
        }
    }
    ;
    /**
     * Each constant reads its attribute through the matching typed getter, so calculated getters
     * such as getTransientValue also run for generic access.
     */
    public abstract Object get(UnmanagedGtpVORowImpl object);
    /**
     * Each constant writes its attribute through the matching typed setter, casting the untyped
     * value first.
     */
    public abstract void put(UnmanagedGtpVORowImpl object, Object value);

    /**
     * With firstIndex 0, CredentialFlag is 0, PropertyType is 8 and PropertyEnum is 18.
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
     * One past the last index of this row's range, so 0 + 19 = 19 with the constants shown.
     * Callers test index < count().
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * values() returns a fresh array on every call, so the first result is kept and reused. The
     * cache is filled lazily without synchronization; concurrent first calls each store an equal
     * array.
     */
    public static AttributesEnum[] staticValues()
    {
        if (vals == null)
        {
            vals = AttributesEnum.values();
        }
        return vals;
    }

    private static AttributesEnum[] vals = null;;
    private static int firstIndex = 0;
  }

  /**
   * These constants are computed once, at class initialization, from the enum order. They must not
   * be hard-coded, or they drift when the enum changes.
   */
  public static final int CREDENTIALFLAG = AttributesEnum.CredentialFlag.index();
  public static final int DEFAULTVALUE = AttributesEnum.DefaultValue.index();
  public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
  public static final int ENTITYNAME = AttributesEnum.EntityName.index();
  public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
  public static final int PROPERTYDISPLAYNAME = AttributesEnum.PropertyDisplayName.index();
  public static final int PROPERTYDISPLAYNLSID = AttributesEnum.PropertyDisplayNlsid.index();
  public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();
  public static final int PROPERTYTYPE = AttributesEnum.PropertyType.index();
  public static final int READONLYFLAG = AttributesEnum.ReadOnlyFlag.index();
  public static final int REQUIREDFLAG = AttributesEnum.RequiredFlag.index();
  public static final int TYPEMETAVER = AttributesEnum.TypeMetaVer.index();
  public static final int PROPERTYNAME1 = AttributesEnum.PropertyName1.index();
  public static final int PROPERTYTYPE1 = AttributesEnum.PropertyType1.index();
  public static final int PROPERTYVALUE = AttributesEnum.PropertyValue.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int LOCALIZEDPROPERTYNAME = AttributesEnum.LocalizedPropertyName.index();
  public static final int TRANSIENTVALUE = AttributesEnum.TransientValue.index();
  public static final int PROPERTYENUM = AttributesEnum.PropertyEnum.index();

//------------------------- END DECLARATION OF ATTRIBUTES --------------------------

  public EMEntityImpl getGtpDefEO()
  {
    // Entity usage 0 of this view row; the cast assumes it is an EMEntityImpl.
    return (EMEntityImpl)getEntity(0);
  }

  /**
   * Entity usage 1 of this view row.
   */
  public EMEntityImpl getTargetPropertyEO()
  {
    return (EMEntityImpl)getEntity(1);
  }


  /**
   * Gets the attribute value for CredentialFlag using the alias name CredentialFlag.
   * @return the CredentialFlag
   */
  public oracle.jbo.domain.Number getCredentialFlag()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(CREDENTIALFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for CredentialFlag using the alias name CredentialFlag.
   * @param value value to set the CredentialFlag
   */
  public void setCredentialFlag(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CREDENTIALFLAG, value);
  }

  /**
   * Gets the attribute value for DefaultValue using the alias name DefaultValue.
   * @return the DefaultValue
   */
  public String getDefaultValue()
  {
    return (String)getAttributeInternal(DEFAULTVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for DefaultValue using the alias name DefaultValue.
   * @param value value to set the DefaultValue
   */
  public void setDefaultValue(String value)
  {
    setAttributeInternal(DEFAULTVALUE, value);
  }

  /**
   * Gets the attribute value for EntityGuid using the alias name EntityGuid.
   * @return the EntityGuid
   */
  public Raw getEntityGuid()
  {
    return (Raw)getAttributeInternal(ENTITYGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityGuid using the alias name EntityGuid.
   * @param value value to set the EntityGuid
   */
  public void setEntityGuid(Raw value)
  {
    setAttributeInternal(ENTITYGUID, value);
  }

  /**
   * Gets the attribute value for EntityName using the alias name EntityName.
   * @return the EntityName
   */
  public String getEntityName()
  {
    return (String)getAttributeInternal(ENTITYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityName using the alias name EntityName.
   * @param value value to set the EntityName
   */
  public void setEntityName(String value)
  {
    setAttributeInternal(ENTITYNAME, value);
  }

  /**
   * Gets the attribute value for EntityType using the alias name EntityType.
   * @return the EntityType
   */
  public String getEntityType()
  {
    return (String)getAttributeInternal(ENTITYTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityType using the alias name EntityType.
   * @param value value to set the EntityType
   */
  public void setEntityType(String value)
  {
    setAttributeInternal(ENTITYTYPE, value);
  }

  /**
   * Gets the attribute value for PropertyDisplayName using the alias name PropertyDisplayName.
   * @return the PropertyDisplayName
   */
  public String getPropertyDisplayName()
  {
    return (String)getAttributeInternal(PROPERTYDISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for PropertyDisplayName using the alias name PropertyDisplayName.
   * @param value value to set the PropertyDisplayName
   */
  public void setPropertyDisplayName(String value)
  {
    setAttributeInternal(PROPERTYDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for PropertyDisplayNlsid using the alias name PropertyDisplayNlsid.
   * @return the PropertyDisplayNlsid
   */
  public String getPropertyDisplayNlsid()
  {
    return (String)getAttributeInternal(PROPERTYDISPLAYNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for PropertyDisplayNlsid using the alias name PropertyDisplayNlsid.
   * @param value value to set the PropertyDisplayNlsid
   */
  public void setPropertyDisplayNlsid(String value)
  {
    setAttributeInternal(PROPERTYDISPLAYNLSID, value);
  }

  /**
   * Gets the attribute value for PropertyName using the alias name PropertyName.
   * @return the PropertyName
   */
  public String getPropertyName()
  {
    return (String)getAttributeInternal(PROPERTYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for PropertyName using the alias name PropertyName.
   * @param value value to set the PropertyName
   */
  public void setPropertyName(String value)
  {
    setAttributeInternal(PROPERTYNAME, value);
  }

  /**
   * Gets the attribute value for PropertyType using the alias name PropertyType.
   * @return the PropertyType
   */
  public String getPropertyType()
  {
    return (String)getAttributeInternal(PROPERTYTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for PropertyType using the alias name PropertyType.
   * @param value value to set the PropertyType
   */
  public void setPropertyType(String value)
  {
    setAttributeInternal(PROPERTYTYPE, value);
  }

  /**
   * Gets the attribute value for ReadOnlyFlag using the alias name ReadOnlyFlag.
   * @return the ReadOnlyFlag
   */
  public oracle.jbo.domain.Number getReadOnlyFlag()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(READONLYFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for ReadOnlyFlag using the alias name ReadOnlyFlag.
   * @param value value to set the ReadOnlyFlag
   */
  public void setReadOnlyFlag(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(READONLYFLAG, value);
  }

  /**
   * Gets the attribute value for RequiredFlag using the alias name RequiredFlag.
   * @return the RequiredFlag
   */
  public oracle.jbo.domain.Number getRequiredFlag()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(REQUIREDFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for RequiredFlag using the alias name RequiredFlag.
   * @param value value to set the RequiredFlag
   */
  public void setRequiredFlag(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(REQUIREDFLAG, value);
  }

  /**
   * Gets the attribute value for TypeMetaVer using the alias name TypeMetaVer.
   * @return the TypeMetaVer
   */
  public String getTypeMetaVer()
  {
    return (String)getAttributeInternal(TYPEMETAVER);
  }

  /**
   * Sets <code>value</code> as attribute value for TypeMetaVer using the alias name TypeMetaVer.
   * @param value value to set the TypeMetaVer
   */
  public void setTypeMetaVer(String value)
  {
    setAttributeInternal(TYPEMETAVER, value);
  }

  /**
   * Gets the attribute value for PropertyName1 using the alias name PropertyName1.
   * @return the PropertyName1
   */
  public String getPropertyName1()
  {
    return (String)getAttributeInternal(PROPERTYNAME1);
  }

  /**
   * Sets <code>value</code> as attribute value for PropertyName1 using the alias name PropertyName1.
   * @param value value to set the PropertyName1
   */
  public void setPropertyName1(String value)
  {
    setAttributeInternal(PROPERTYNAME1, value);
  }

  /**
   * Gets the attribute value for PropertyType1 using the alias name PropertyType1.
   * @return the PropertyType1
   */
  public String getPropertyType1()
  {
    return (String)getAttributeInternal(PROPERTYTYPE1);
  }

  /**
   * Sets <code>value</code> as attribute value for PropertyType1 using the alias name PropertyType1.
   * @param value value to set the PropertyType1
   */
  public void setPropertyType1(String value)
  {
    setAttributeInternal(PROPERTYTYPE1, value);
  }

  /**
   * Gets the attribute value for PropertyValue using the alias name PropertyValue.
   * @return the PropertyValue
   */
  public String getPropertyValue()
  {
    return (String)getAttributeInternal(PROPERTYVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for PropertyValue using the alias name PropertyValue.
   * @param value value to set the PropertyValue
   */
  public void setPropertyValue(String value)
  {
    setAttributeInternal(PROPERTYVALUE, value);
  }

  /**
   * Gets the attribute value for TargetGuid using the alias name TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid()
  {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TransientValue.
   * @return the TransientValue
   */
  public String getTransientValue()
  {
      String result = (String) getAttributeInternal(TRANSIENTVALUE);
      if (result == null)
      {
          // Lazy evaluation: fall back to the property value, then the default value.
          String value = getPropertyValue();
          String defaultValue = getDefaultValue();
          // Only null counts as missing. An empty PropertyValue still wins over DefaultValue.
          result = (value != null) ? value : defaultValue;
          // When both sources are null, nothing is stored, so the fallback is tried again on every
          // call and null is returned.
          if (result != null)
              setTransientValue(result);
      }
      
      return result;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TransientValue.
   * @param value value to set the TransientValue
   */
  public void setTransientValue(String value)
  {
      setAttributeInternal(TRANSIENTVALUE, value);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> PropertyEnum.
   */
  public RowIterator getPropertyEnum()
  {
    return (RowIterator)getAttributeInternal(PROPERTYENUM);
  }

  /**
   * Gets the attribute value for the calculated attribute LocalizedPropertyName.
   * @return the LocalizedPropertyName
   */
  public String getLocalizedPropertyName()
  {
      String displayName = getPropertyDisplayName();
      String nlsid = getPropertyDisplayNlsid();
      
      // The first argument is passed as null; the nlsid and display name come from this row and
      // either may be null.
      String localizedName = Util.getLocalizedPropertyName(null, nlsid, displayName);
      
      return localizedName;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute LocalizedPropertyName.
   * @param value value to set the  LocalizedPropertyName
   */
  public void setLocalizedPropertyName(String value)
  {
    setAttributeInternal(LOCALIZEDPROPERTYNAME, value);
  }

  /**
   * Reads attributes in this view row's range through the typed getters.
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {   
        // The index is shifted by firstIndex to find the enum constant. With firstIndex 0, index
        // 17 selects TransientValue.
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }    
    
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Writes attributes in this view row's range through the typed setters.
   */
  protected void setAttrInvokeAccessor(int index, Object value, 
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        return;
    }
    
    super.setAttrInvokeAccessor(index, value, attrDef);
  }


}
