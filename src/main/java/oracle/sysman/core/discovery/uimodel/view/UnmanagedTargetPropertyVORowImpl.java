package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the unmanaged target property view, built over two entities: index 0 is the target
 * definition and index 1 is the target property. Most accessors read and write attribute slots
 * directly; TransientValue, LocalizedPropertyName and ConfigurationNeeded compute their results on
 * read.
 */
public class UnmanagedTargetPropertyVORowImpl extends EMViewRowImpl {
  /**
   * Each constant is the enum ordinal plus firstIndex(), which is 0, so PROPERTYNAME is 0 and
   * CONFIGURATIONNEEDED is 18. Reordering the enum constants changes these indexes, and they must
   * stay in step with the attribute order the framework uses for this row.
   */
  public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();
  public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
  public static final int TYPEMETAVER = AttributesEnum.TypeMetaVer.index();
  public static final int PROPERTYTYPE = AttributesEnum.PropertyType.index();
  public static final int PROPERTYDISPLAYNAME = AttributesEnum.PropertyDisplayName.index();
  public static final int DEFAULTVALUE = AttributesEnum.DefaultValue.index();
  public static final int REQUIREDFLAG = AttributesEnum.RequiredFlag.index();
  public static final int CREDENTIALFLAG = AttributesEnum.CredentialFlag.index();
  public static final int READONLYFLAG = AttributesEnum.ReadOnlyFlag.index();
  public static final int PROPERTYVALUE = AttributesEnum.PropertyValue.index();
  public static final int TARGETGUID1 = AttributesEnum.TargetGuid1.index();
  public static final int PROPERTYNAME1 = AttributesEnum.PropertyName1.index();
  public static final int PROPERTYTYPE1 = AttributesEnum.PropertyType1.index();
  public static final int ENTITYNAME = AttributesEnum.EntityName.index();
  public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
  public static final int TRANSIENTVALUE = AttributesEnum.TransientValue.index();
  public static final int LOCALIZEDPROPERTYNAME = AttributesEnum.LocalizedPropertyName.index();
  public static final int PROPERTYDISPLAYNLSID = AttributesEnum.PropertyDisplayNlsid.index();
  public static final int CONFIGURATIONNEEDED = AttributesEnum.ConfigurationNeeded.index();

  /**
   * This is the default constructor.
   */
  public UnmanagedTargetPropertyVORowImpl() {
  }

  /**
   * Gets tgtDefEO entity object.
   * @return the tgtDefEO
   */
  public EMEntityImpl getTgtDefEO() {
    // Entity index 0 is the target definition; the cast fails if the entity at that slot is not an
    // EMEntityImpl.
    return (EMEntityImpl) getEntity(0);
  }

  /**
   * Gets targetPropertyEO entity object.
   * @return the targetPropertyEO
   */
  public EMEntityImpl getTargetPropertyEO() {
    // Entity index 1 is the target property. Swapping the entity order in the view definition
    // would swap what these two getters return.
    return (EMEntityImpl) getEntity(1);
  }


  /**
   * Gets the attribute value for the calculated attribute PropertyName.
   * @return the PropertyName
   */
  public String getPropertyName() {
    return (String) getAttributeInternal(PROPERTYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PropertyName.
   * @param value value to set the PropertyName
   */
  public void setPropertyName(String value) {
    setAttributeInternal(PROPERTYNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EntityGuid.
   * @return the EntityGuid
   */
  public Raw getEntityGuid() {
    return (Raw) getAttributeInternal(ENTITYGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute EntityGuid.
   * @param value value to set the EntityGuid
   */
  public void setEntityGuid(Raw value) {
    setAttributeInternal(ENTITYGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TypeMetaVer.
   * @return the TypeMetaVer
   */
  public String getTypeMetaVer() {
    return (String) getAttributeInternal(TYPEMETAVER);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute TypeMetaVer.
   * @param value value to set the TypeMetaVer
   */
  public void setTypeMetaVer(String value) {
    setAttributeInternal(TYPEMETAVER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PropertyType.
   * @return the PropertyType
   */
  public String getPropertyType() {
    return (String) getAttributeInternal(PROPERTYTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PropertyType.
   * @param value value to set the PropertyType
   */
  public void setPropertyType(String value) {
    setAttributeInternal(PROPERTYTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PropertyDisplayName.
   * @return the PropertyDisplayName
   */
  public String getPropertyDisplayName() {
    return (String) getAttributeInternal(PROPERTYDISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PropertyDisplayName.
   * @param value value to set the PropertyDisplayName
   */
  public void setPropertyDisplayName(String value) {
    setAttributeInternal(PROPERTYDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DefaultValue.
   * @return the DefaultValue
   */
  public String getDefaultValue() {
    return (String) getAttributeInternal(DEFAULTVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute DefaultValue.
   * @param value value to set the DefaultValue
   */
  public void setDefaultValue(String value) {
    setAttributeInternal(DEFAULTVALUE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RequiredFlag.
   * @return the RequiredFlag
   */
  public oracle.jbo.domain.Number getRequiredFlag() {
    return (oracle.jbo.domain.Number) getAttributeInternal(REQUIREDFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute RequiredFlag.
   * @param value value to set the RequiredFlag
   */
  public void setRequiredFlag(oracle.jbo.domain.Number value) {
    setAttributeInternal(REQUIREDFLAG, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CredentialFlag.
   * @return the CredentialFlag
   */
  public oracle.jbo.domain.Number getCredentialFlag() {
    return (oracle.jbo.domain.Number) getAttributeInternal(CREDENTIALFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute CredentialFlag.
   * @param value value to set the CredentialFlag
   */
  public void setCredentialFlag(oracle.jbo.domain.Number value) {
    setAttributeInternal(CREDENTIALFLAG, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ReadOnlyFlag.
   * @return the ReadOnlyFlag
   */
  public oracle.jbo.domain.Number getReadOnlyFlag() {
    return (oracle.jbo.domain.Number) getAttributeInternal(READONLYFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute ReadOnlyFlag.
   * @param value value to set the ReadOnlyFlag
   */
  public void setReadOnlyFlag(oracle.jbo.domain.Number value) {
    setAttributeInternal(READONLYFLAG, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PropertyValue.
   * @return the PropertyValue
   */
  public String getPropertyValue() {
    return (String) getAttributeInternal(PROPERTYVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PropertyValue.
   * @param value value to set the PropertyValue
   */
  public void setPropertyValue(String value) {
    setAttributeInternal(PROPERTYVALUE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetGuid1.
   * @return the TargetGuid1
   */
  public Raw getTargetGuid1() {
    return (Raw) getAttributeInternal(TARGETGUID1);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute TargetGuid1.
   * @param value value to set the TargetGuid1
   */
  public void setTargetGuid1(Raw value) {
    setAttributeInternal(TARGETGUID1, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PropertyName1.
   * @return the PropertyName1
   */
  public String getPropertyName1() {
    return (String) getAttributeInternal(PROPERTYNAME1);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PropertyName1.
   * @param value value to set the PropertyName1
   */
  public void setPropertyName1(String value) {
    setAttributeInternal(PROPERTYNAME1, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PropertyType1.
   * @return the PropertyType1
   */
  public String getPropertyType1() {
    return (String) getAttributeInternal(PROPERTYTYPE1);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PropertyType1.
   * @param value value to set the PropertyType1
   */
  public void setPropertyType1(String value) {
    setAttributeInternal(PROPERTYTYPE1, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EntityName.
   * @return the EntityName
   */
  public String getEntityName() {
    return (String) getAttributeInternal(ENTITYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute EntityName.
   * @param value value to set the EntityName
   */
  public void setEntityName(String value) {
    setAttributeInternal(ENTITYNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EntityType.
   * @return the EntityType
   */
  public String getEntityType() {
    return (String) getAttributeInternal(ENTITYTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute EntityType.
   * @param value value to set the EntityType
   */
  public void setEntityType(String value) {
    setAttributeInternal(ENTITYTYPE, value);
  }


  /**
   * supplies the transient value if it is set, or the property's value if exists or the default value
   * @return
   */
  public String getTransientValue() {
    // Falls back in this order: a transient value already stored, then PropertyValue, then
    // DefaultValue. Whichever value is found first gets written back to the transient slot, so
    // later reads return it without falling back again. If the property value changes afterwards,
    // the cached copy is not refreshed.
    String transientValue = (String) getAttributeInternal(TRANSIENTVALUE);
    if(transientValue==null){
      transientValue = (String) getAttributeInternal(PROPERTYVALUE);
      if(transientValue==null)
        transientValue = (String) getAttributeInternal(DEFAULTVALUE);
      // When all three values are null, nothing is stored and null is returned; the next read then
      // tries the fallbacks again. An empty string is not null, so it is cached and returned as
      // is.
      if(transientValue!=null)
        setTransientValue(transientValue);
    }
    return transientValue;
  }

  /**
   * Sets <code>value</code> as attribute value for TransientValue.
   * @param value value to set the TransientValue
   */
  public void setTransientValue(String value) {
    setAttributeInternal(TRANSIENTVALUE, value);
  }

  /**
   * get localized property name to display in UI
   * @return
   */
  public String getLocalizedPropertyName() {
    // The value stored in the LocalizedPropertyName slot is never read here; the name is looked up
    // again on each call. Util receives the entity type, the NLS id and the display name to use as
    // the default label.
    String defaultLabel = getPropertyDisplayName();
    // get properties we need to look up
    String targetType = getEntityType();
    String nlsid = getPropertyDisplayNlsid();
    String localizedPropertyName = Util.getLocalizedPropertyName(targetType, nlsid, defaultLabel);
    return localizedPropertyName;
  }

  public void setLocalizedPropertyName(String value) {
    setAttributeInternal(LOCALIZEDPROPERTYNAME, value);
  }

  /**
   * Supplies the message id that getLocalizedPropertyName passes to Util along with the entity
   * type.
   */
  public String getPropertyDisplayNlsid() {
    return (String) getAttributeInternal(PROPERTYDISPLAYNLSID);
  }

  public void setPropertyDisplayNlsid(String value) {
    setAttributeInternal(PROPERTYDISPLAYNLSID, value);

  }

  /**
   * returns true if the property is required but not set and not read only
   * @return
   */
  public Boolean getConfigurationNeeded() {
    // Computed on every read; the stored ConfigurationNeeded slot is ignored. Neither flag may be
    // null, or getValue() throws a NullPointerException.
    oracle.jbo.domain.Number requiredFlag = getRequiredFlag();
    oracle.jbo.domain.Number readOnlyFlag = getReadOnlyFlag();
    // Reading the effective value through getTransientValue can cache a property or default value
    // into the transient slot as a side effect.
    String transientValue = getTransientValue();
    // Only the value 1 counts as set. Any other number, such as 0 or 2, counts as not required or
    // not read-only.
    boolean isRequired = requiredFlag.getValue() == 1d;
    boolean isReadOnly = readOnlyFlag.getValue() == 1d;
    // Example: RequiredFlag 1, ReadOnlyFlag 0, and no transient, property or default value gives
    // true. A read-only property never needs configuration, even when it is required and empty.
    boolean ret = isRequired && !isReadOnly && Util.isNullOrEmpty(transientValue);
    return ret;
  }

  public void setConfigurationNeeded(Boolean value) {
    setAttributeInternal(CONFIGURATIONNEEDED, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes in the range [firstIndex, count) go to the matching enum constant, so computed
    // getters run even for reads by index; any other index is handled by the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Writes by index take the same route, so a put on ConfigurationNeeded or
    // LocalizedPropertyName stores the value but does not change what the computed getters return.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. Do not modify.
   */
  public enum AttributesEnum {
    /**
     * The declaration order of these constants fixes the attribute indexes, since index() is built
     * from ordinal(). New constants must keep the order the view definition expects.
     */
    PropertyName {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getPropertyName();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setPropertyName((String) value);
      }
    },
    EntityGuid {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getEntityGuid();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setEntityGuid((Raw) value);
      }
    },
    TypeMetaVer {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getTypeMetaVer();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setTypeMetaVer((String) value);
      }
    },
    PropertyType {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getPropertyType();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setPropertyType((String) value);
      }
    },
    PropertyDisplayName {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getPropertyDisplayName();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setPropertyDisplayName((String) value);
      }
    },
    DefaultValue {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getDefaultValue();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setDefaultValue((String) value);
      }
    },
    RequiredFlag {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getRequiredFlag();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setRequiredFlag((oracle.jbo.domain.Number) value);
      }
    },
    CredentialFlag {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getCredentialFlag();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setCredentialFlag((oracle.jbo.domain.Number) value);
      }
    },
    ReadOnlyFlag {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getReadOnlyFlag();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setReadOnlyFlag((oracle.jbo.domain.Number) value);
      }
    },
    PropertyValue {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getPropertyValue();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setPropertyValue((String) value);
      }
    },
    TargetGuid1 {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getTargetGuid1();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setTargetGuid1((Raw) value);
      }
    },
    PropertyName1 {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getPropertyName1();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setPropertyName1((String) value);
      }
    },
    PropertyType1 {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getPropertyType1();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setPropertyType1((String) value);
      }
    },
    EntityName {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getEntityName();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setEntityName((String) value);
      }
    },
    EntityType {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getEntityType();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setEntityType((String) value);
      }
    }
    ,
    TransientValue {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getTransientValue();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setTransientValue((String) value);
      }
    },
    LocalizedPropertyName {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getLocalizedPropertyName();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setLocalizedPropertyName((String) value);
      }
    },
    PropertyDisplayNlsid {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getPropertyDisplayNlsid();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setPropertyDisplayNlsid((String) value);
      }
    },
    /**
     * The put casts the value to Boolean; any other type throws a ClassCastException.
     */
    ConfigurationNeeded {
      public Object get(UnmanagedTargetPropertyVORowImpl obj) {
        return obj.getConfigurationNeeded();
      }

      public void put(UnmanagedTargetPropertyVORowImpl obj, Object value) {
        obj.setConfigurationNeeded((Boolean) value);
      }
    };

    public abstract Object get(UnmanagedTargetPropertyVORowImpl object);

    public abstract void put(UnmanagedTargetPropertyVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return 0;
    }

    public static int count() {
      // firstIndex() + values().length, which is 0 + 19 = 19, an exclusive upper bound.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      // Lazily caches values() so the array is not copied on every call. This check-then-set is
      // not synchronized, but concurrent callers can only end up assigning equal arrays.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
  }
}
