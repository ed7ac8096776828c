package oracle.sysman.core.gccompliance.model.library.standard.assoc.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Array;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row for a compliance-standard-to-target association; every attribute is read and written
 * through the numbered slots declared in AttributesEnum below.
 */
public class EmCsTargetAssocForTargetAssocEOImpl extends EMEntityImpl
{
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum
  {
    /**
     * Constant order matters: each constant's ordinal plus firstIndex is its attribute slot, so
     * reordering, inserting or removing constants shifts every index that follows.
     */
    RootCsGuid {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getRootCsGuid();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        // The cast throws ClassCastException when a generic setter passes anything other than a
        // Raw; null passes through unchanged.
        obj.setRootCsGuid((Raw)value);
      }
    }
    ,
    RqsGuid {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getRqsGuid();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setRqsGuid((Raw)value);
      }
    }
    ,
    CsGuid {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getCsGuid();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setCsGuid((Raw)value);
      }
    }
    ,
    RootTargetGuid {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getRootTargetGuid();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setRootTargetGuid((Raw)value);
      }
    }
    ,
    TargetGuid {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setTargetGuid((Raw)value);
      }
    }
    ,
    /**
     * This attribute holds an Array, not a Raw, so the generic put path must be given an Array for
     * this slot.
     */
    ParentTgtGuidList {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getParentTgtGuidList();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        // A value of the wrong type fails here at the cast, before any attribute is changed.
        obj.setParentTgtGuidList((Array)value);
      }
    }
    ,
    Importance {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getImportance();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setImportance((Number)value);
      }
    }
    ,
    ObjectType {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getObjectType();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setObjectType((Number)value);
      }
    }
    ,
    EditVersion {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getEditVersion();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setEditVersion((Number)value);
      }
    }
    ,
    CriticalEditVersion {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getCriticalEditVersion();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setCriticalEditVersion((Number)value);
      }
    }
    ,
    Reason {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getReason();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setReason((String)value);
      }
    }
    ,
    CritThreshold {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getCritThreshold();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setCritThreshold((Number)value);
      }
    }
    ,
    WarnThreshold {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getWarnThreshold();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setWarnThreshold((Number)value);
      }
    }
    ,
    Status {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getStatus();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setStatus((Number)value);
      }
    }
    ,
    StatusCode {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getStatusCode();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setStatusCode((Number)value);
      }
    }
    ,
    IsCustomized {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getIsCustomized();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setIsCustomized((Number)value);
      }
    }
    ,
    RootCsName {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getRootCsName();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setRootCsName((String)value);
      }
    }
    ,
    RootCsAuthor {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getRootCsAuthor();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setRootCsAuthor((String)value);
      }
    }
    ,
    RootCsVersion {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getRootCsVersion();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setRootCsVersion((Number)value);
      }
    }
    ,
    TargetType {
      public Object get(EmCsTargetAssocForTargetAssocEOImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(EmCsTargetAssocForTargetAssocEOImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    }
    /**
     * The constant list ends here; count() is derived from its length, so no separate total needs
     * updating.
     */
    ;
    /**
     * Filled lazily on first use, so every later call returns the same array without copying
     * values() again.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Always 0 in this class, so attribute slots run from 0 to 19 in declaration order.
     */
    private static int firstIndex = 0;

    public abstract Object get(EmCsTargetAssocForTargetAssocEOImpl object);

    public abstract void put(EmCsTargetAssocForTargetAssocEOImpl object, Object value);

    public int index()
    {
      // For example, RootCsGuid is 0 + 0 = 0 and TargetType is 0 + 19 = 19.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // Here this is 0 + 20 = 20; it is the exclusive upper bound used by the accessor range
      // checks.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // The lazy fill is unsynchronized, but a race only builds an equal array twice, so callers
      // always see the same constants in the same order.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are computed from the enum when the class initializes, so they always agree
   * with the enum order.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int PARENTTGTGUIDLIST = AttributesEnum.ParentTgtGuidList.index();
  public static final int IMPORTANCE = AttributesEnum.Importance.index();
  public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
  public static final int EDITVERSION = AttributesEnum.EditVersion.index();
  public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
  public static final int REASON = AttributesEnum.Reason.index();
  public static final int CRITTHRESHOLD = AttributesEnum.CritThreshold.index();
  public static final int WARNTHRESHOLD = AttributesEnum.WarnThreshold.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int STATUSCODE = AttributesEnum.StatusCode.index();
  public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();
  public static final int ROOTCSNAME = AttributesEnum.RootCsName.index();
  public static final int ROOTCSAUTHOR = AttributesEnum.RootCsAuthor.index();
  public static final int ROOTCSVERSION = AttributesEnum.RootCsVersion.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();

  /**
   * This is the default constructor.
   */
  public EmCsTargetAssocForTargetAssocEOImpl()
  {
  }

  /**
   * Gets the attribute value for RootCsGuid using the alias name RootCsGuid.
   * @return the RootCsGuid
   */
  public Raw getRootCsGuid()
  {
    // The cast fails if the stored value for this slot is not a Raw; a missing value comes back as
    // null.
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RootCsGuid using the alias name RootCsGuid.
   * @param value value to set the RootCsGuid
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for RqsGuid using the alias name RqsGuid.
   * @return the RqsGuid
   */
  public Raw getRqsGuid()
  {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RqsGuid using the alias name RqsGuid.
   * @param value value to set the RqsGuid
   */
  public void setRqsGuid(Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for CsGuid using the alias name CsGuid.
   * @return the CsGuid
   */
  public Raw getCsGuid()
  {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for CsGuid using the alias name CsGuid.
   * @param value value to set the CsGuid
   */
  public void setCsGuid(Raw value)
  {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for RootTargetGuid using the alias name RootTargetGuid.
   * @return the RootTargetGuid
   */
  public Raw getRootTargetGuid()
  {
    return (Raw)getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RootTargetGuid using the alias name RootTargetGuid.
   * @param value value to set the RootTargetGuid
   */
  public void setRootTargetGuid(Raw value)
  {
    setAttributeInternal(ROOTTARGETGUID, value);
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
   * Gets the attribute value for ParentTgtGuidList using the alias name ParentTgtGuidList.
   * @return the ParentTgtGuidList
   */
  public Array getParentTgtGuidList()
  {
    // The returned Array is whatever is stored in the slot; changes made through it are not routed
    // through setParentTgtGuidList.
    return (Array)getAttributeInternal(PARENTTGTGUIDLIST);
  }

  /**
   * Sets <code>value</code> as attribute value for ParentTgtGuidList using the alias name ParentTgtGuidList.
   * @param value value to set the ParentTgtGuidList
   */
  public void setParentTgtGuidList(Array value)
  {
    setAttributeInternal(PARENTTGTGUIDLIST, value);
  }

  /**
   * Gets the attribute value for Importance using the alias name Importance.
   * @return the Importance
   */
  public Number getImportance()
  {
    return (Number)getAttributeInternal(IMPORTANCE);
  }

  /**
   * Sets <code>value</code> as attribute value for Importance using the alias name Importance.
   * @param value value to set the Importance
   */
  public void setImportance(Number value)
  {
    setAttributeInternal(IMPORTANCE, value);
  }

  /**
   * Gets the attribute value for ObjectType using the alias name ObjectType.
   * @return the ObjectType
   */
  public Number getObjectType()
  {
    return (Number)getAttributeInternal(OBJECTTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for ObjectType using the alias name ObjectType.
   * @param value value to set the ObjectType
   */
  public void setObjectType(Number value)
  {
    setAttributeInternal(OBJECTTYPE, value);
  }

  /**
   * Gets the attribute value for EditVersion using the alias name EditVersion.
   * @return the EditVersion
   */
  public Number getEditVersion()
  {
    return (Number)getAttributeInternal(EDITVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for EditVersion using the alias name EditVersion.
   * @param value value to set the EditVersion
   */
  public void setEditVersion(Number value)
  {
    setAttributeInternal(EDITVERSION, value);
  }

  /**
   * Gets the attribute value for CriticalEditVersion using the alias name CriticalEditVersion.
   * @return the CriticalEditVersion
   */
  public Number getCriticalEditVersion()
  {
    return (Number)getAttributeInternal(CRITICALEDITVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for CriticalEditVersion using the alias name CriticalEditVersion.
   * @param value value to set the CriticalEditVersion
   */
  public void setCriticalEditVersion(Number value)
  {
    setAttributeInternal(CRITICALEDITVERSION, value);
  }

  /**
   * Gets the attribute value for Reason using the alias name Reason.
   * @return the Reason
   */
  public String getReason()
  {
    return (String)getAttributeInternal(REASON);
  }

  /**
   * Sets <code>value</code> as attribute value for Reason using the alias name Reason.
   * @param value value to set the Reason
   */
  public void setReason(String value)
  {
    setAttributeInternal(REASON, value);
  }

  /**
   * Gets the attribute value for CritThreshold using the alias name CritThreshold.
   * @return the CritThreshold
   */
  public Number getCritThreshold()
  {
    return (Number)getAttributeInternal(CRITTHRESHOLD);
  }

  /**
   * Sets <code>value</code> as attribute value for CritThreshold using the alias name CritThreshold.
   * @param value value to set the CritThreshold
   */
  public void setCritThreshold(Number value)
  {
    setAttributeInternal(CRITTHRESHOLD, value);
  }

  /**
   * Gets the attribute value for WarnThreshold using the alias name WarnThreshold.
   * @return the WarnThreshold
   */
  public Number getWarnThreshold()
  {
    return (Number)getAttributeInternal(WARNTHRESHOLD);
  }

  /**
   * Sets <code>value</code> as attribute value for WarnThreshold using the alias name WarnThreshold.
   * @param value value to set the WarnThreshold
   */
  public void setWarnThreshold(Number value)
  {
    setAttributeInternal(WARNTHRESHOLD, value);
  }

  /**
   * Gets the attribute value for Status using the alias name Status.
   * @return the Status
   */
  public Number getStatus()
  {
    return (Number)getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for Status using the alias name Status.
   * @param value value to set the Status
   */
  public void setStatus(Number value)
  {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets the attribute value for StatusCode using the alias name StatusCode.
   * @return the StatusCode
   */
  public Number getStatusCode()
  {
    return (Number)getAttributeInternal(STATUSCODE);
  }

  /**
   * Sets <code>value</code> as attribute value for StatusCode using the alias name StatusCode.
   * @param value value to set the StatusCode
   */
  public void setStatusCode(Number value)
  {
    setAttributeInternal(STATUSCODE, value);
  }

  /**
   * Gets the attribute value for IsCustomized using the alias name IsCustomized.
   * @return the IsCustomized
   */
  public Number getIsCustomized()
  {
    return (Number)getAttributeInternal(ISCUSTOMIZED);
  }

  /**
   * Sets <code>value</code> as attribute value for IsCustomized using the alias name IsCustomized.
   * @param value value to set the IsCustomized
   */
  public void setIsCustomized(Number value)
  {
    setAttributeInternal(ISCUSTOMIZED, value);
  }

  /**
   * Gets the attribute value for RootCsName using the alias name RootCsName.
   * @return the RootCsName
   */
  public String getRootCsName()
  {
    return (String)getAttributeInternal(ROOTCSNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for RootCsName using the alias name RootCsName.
   * @param value value to set the RootCsName
   */
  public void setRootCsName(String value)
  {
    setAttributeInternal(ROOTCSNAME, value);
  }

  /**
   * Gets the attribute value for RootCsAuthor using the alias name RootCsAuthor.
   * @return the RootCsAuthor
   */
  public String getRootCsAuthor()
  {
    return (String)getAttributeInternal(ROOTCSAUTHOR);
  }

  /**
   * Sets <code>value</code> as attribute value for RootCsAuthor using the alias name RootCsAuthor.
   * @param value value to set the RootCsAuthor
   */
  public void setRootCsAuthor(String value)
  {
    setAttributeInternal(ROOTCSAUTHOR, value);
  }

  /**
   * Gets the attribute value for RootCsVersion using the alias name RootCsVersion.
   * @return the RootCsVersion
   */
  public Number getRootCsVersion()
  {
    return (Number)getAttributeInternal(ROOTCSVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for RootCsVersion using the alias name RootCsVersion.
   * @param value value to set the RootCsVersion
   */
  public void setRootCsVersion(Number value)
  {
    setAttributeInternal(ROOTCSVERSION, value);
  }

  /**
   * Gets the attribute value for TargetType using the alias name TargetType.
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetType using the alias name TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Indexes from firstIndex up to count() - 1 go to the typed getter for that slot; anything
   * outside that range is handled by the superclass.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The index is rebased by firstIndex; for example, index 5 maps to TargetGuid.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Mirrors getAttrInvokeAccessor: indexes in range go to the typed setter, and all others go to
   * the superclass.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // A value of the wrong type fails at the cast inside put with ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from also setting the same slot.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * createPrimaryKey: builds the primary key from its attribute values.
   */
  public static Key createPrimaryKey(Raw rootCsGuid, Raw rqsGuid, Raw csGuid, Raw rootTargetGuid, Raw targetGuid)
  {
    // The key values must follow this order (root standard, rqs, standard, root target, target),
    // which is the order of the first five attributes.
    return new Key(new Object[] { rootCsGuid, rqsGuid, csGuid, rootTargetGuid, targetGuid });
  }

  /**
   * getDefinitionObject: looks up and caches the entity definition.
   */
  public synchronized static EntityDefImpl getDefinitionObject()
  {
    // The definition is looked up once and cached, and synchronized keeps concurrent first calls
    // from racing on the cache.
    if (mDefinitionObject == null)
    {
      // The cast fails if the definition registered under this name is not an EMEntityDefImpl.
      mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocForTargetAssocEO");
    }
    return mDefinitionObject;
  }

  private static EMEntityDefImpl mDefinitionObject;
}
