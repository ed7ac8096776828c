package oracle.sysman.core.gccompliance.model.library.standard.assoc.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Array;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row whose attribute values are read and written by slot index, with AttributesEnum
 * mapping each index to its typed getter and setter.
 */
public class EmCsrfTargetAssocEOImpl extends EMEntityImpl
{

  /**
   * Cached entity definition, filled on first use by getDefinitionObject and shared by all
   * instances.
   */
  private static EMEntityDefImpl mDefinitionObject;

  /**
   * Constant order must match the attribute order of the entity definition, because each index is
   * firstIndex plus ordinal. Inserting or reordering a constant shifts every index constant below
   * and changes which accessor an index reaches.
   */
  public enum AttributesEnum
  {
    RootCsGuid
    {
      public Object get(EmCsrfTargetAssocEOImpl obj)
      {
        return obj.getRootCsGuid();
      }

      public void put(EmCsrfTargetAssocEOImpl obj, Object value)
      {
        // Each put casts to the accessor's declared type, so a value of another type throws
        // ClassCastException. Null passes the cast and is stored.
        obj.setRootCsGuid((Raw)value);
      }
    }
    ,
    RqsGuid
    {
      public Object get(EmCsrfTargetAssocEOImpl obj)
      {
        return obj.getRqsGuid();
      }

      public void put(EmCsrfTargetAssocEOImpl obj, Object value)
      {
        obj.setRqsGuid((Raw)value);
      }
    }
    ,
    RulefolderGuid
    {
      public Object get(EmCsrfTargetAssocEOImpl obj)
      {
        return obj.getRulefolderGuid();
      }

      public void put(EmCsrfTargetAssocEOImpl obj, Object value)
      {
        obj.setRulefolderGuid((Raw)value);
      }
    }
    ,
    RootTargetGuid
    {
      public Object get(EmCsrfTargetAssocEOImpl obj)
      {
        return obj.getRootTargetGuid();
      }

      public void put(EmCsrfTargetAssocEOImpl obj, Object value)
      {
        obj.setRootTargetGuid((Raw)value);
      }
    }
    ,
    TargetGuid
    {
      public Object get(EmCsrfTargetAssocEOImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(EmCsrfTargetAssocEOImpl obj, Object value)
      {
        obj.setTargetGuid((Raw)value);
      }
    }
    ,
    ParentTgtGuidList
    {
      public Object get(EmCsrfTargetAssocEOImpl obj)
      {
        return obj.getParentTgtGuidList();
      }

      public void put(EmCsrfTargetAssocEOImpl obj, Object value)
      {
        obj.setParentTgtGuidList((Array)value);
      }
    }
    ,
    Importance
    {
      public Object get(EmCsrfTargetAssocEOImpl obj)
      {
        return obj.getImportance();
      }

      public void put(EmCsrfTargetAssocEOImpl obj, Object value)
      {
        obj.setImportance((oracle.jbo.domain.Number)value);
      }
    }
    ,
    ObjectType
    {
      public Object get(EmCsrfTargetAssocEOImpl obj)
      {
        return obj.getObjectType();
      }

      public void put(EmCsrfTargetAssocEOImpl obj, Object value)
      {
        obj.setObjectType((oracle.jbo.domain.Number)value);
      }
    }
    ,
    Reason
    {
      public Object get(EmCsrfTargetAssocEOImpl obj)
      {
        return obj.getReason();
      }

      public void put(EmCsrfTargetAssocEOImpl obj, Object value)
      {
        obj.setReason((String)value);
      }
    }
    ,
    Status
    {
      public Object get(EmCsrfTargetAssocEOImpl obj)
      {
        return obj.getStatus();
      }

      public void put(EmCsrfTargetAssocEOImpl obj, Object value)
      {
        obj.setStatus((oracle.jbo.domain.Number)value);
      }
    }
    ,
    IsCustomized
    {
      public Object get(EmCsrfTargetAssocEOImpl obj)
      {
        return obj.getIsCustomized();
      }

      public void put(EmCsrfTargetAssocEOImpl obj, Object value)
      {
        obj.setIsCustomized((oracle.jbo.domain.Number)value);
      }
    }
    ,
    StatusCode
    {
      public Object get(EmCsrfTargetAssocEOImpl obj)
      {
        return obj.getStatusCode();
      }

      public void put(EmCsrfTargetAssocEOImpl obj, Object value)
      {
        // Unlike the other numeric attributes this one takes Integer, so an
        // oracle.jbo.domain.Number value fails the cast here.
        obj.setStatusCode((Integer)value);
      }
    }
    ;

    /**
     * Lazily cached copy of values(), so the index lookups do not clone the array on every call.
     * This is unsynchronized; two threads racing here each build an equal array.
     */
    private static AttributesEnum[] vals = null;
    /**
     * With firstIndex at 0, each index equals its ordinal: RootCsGuid is 0 and StatusCode is 11.
     */
    private static int firstIndex = 0;

    public abstract Object get(EmCsrfTargetAssocEOImpl object);
    public abstract void put(EmCsrfTargetAssocEOImpl object, Object value);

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
      // One past the last index this enum owns: 0 + 12 constants = 12.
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
  /**
   * These are computed once at class initialization from the enum, so they follow any change in
   * constant order.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int RULEFOLDERGUID = AttributesEnum.RulefolderGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int PARENTTGTGUIDLIST = AttributesEnum.ParentTgtGuidList.index();
  public static final int IMPORTANCE = AttributesEnum.Importance.index();
  public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
  public static final int REASON = AttributesEnum.Reason.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();
  public static final int STATUSCODE = AttributesEnum.StatusCode.index();

  /**
   * This is the default constructor.
   */
  public EmCsrfTargetAssocEOImpl()
  {
  }


  /**
   * Retrieves the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    // Only the first call looks the definition up by its full name; later calls return the cached
    // object. The method is synchronized so concurrent first calls do not both assign it.
    if (mDefinitionObject == null)
    {
      // The cast throws ClassCastException if the registered definition is not an EMEntityDefImpl.
      mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrfTargetAssocEO");
    }
    return mDefinitionObject;
  }




  /**
   * Gets the attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
   * @return the ROOT_CS_GUID
   */
  public Raw getRootCsGuid()
  {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets  value as the attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
   * @param value value to set the ROOT_CS_GUID
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for RQS_GUID using the alias name RqsGuid.
   * @return the RQS_GUID
   */
  public Raw getRqsGuid()
  {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**
   * Sets  value as the attribute value for RQS_GUID using the alias name RqsGuid.
   * @param value value to set the RQS_GUID
   */
  public void setRqsGuid(Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for RULEFOLDER_GUID using the alias name RulefolderGuid.
   * @return the RULEFOLDER_GUID
   */
  public Raw getRulefolderGuid()
  {
    return (Raw)getAttributeInternal(RULEFOLDERGUID);
  }

  /**
   * Sets  value as the attribute value for RULEFOLDER_GUID using the alias name RulefolderGuid.
   * @param value value to set the RULEFOLDER_GUID
   */
  public void setRulefolderGuid(Raw value)
  {
    setAttributeInternal(RULEFOLDERGUID, value);
  }

  /**
   * Gets the attribute value for ROOT_TARGET_GUID using the alias name RootTargetGuid.
   * @return the ROOT_TARGET_GUID
   */
  public Raw getRootTargetGuid()
  {
    return (Raw)getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets  value as the attribute value for ROOT_TARGET_GUID using the alias name RootTargetGuid.
   * @param value value to set the ROOT_TARGET_GUID
   */
  public void setRootTargetGuid(Raw value)
  {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for TARGET_GUID using the alias name TargetGuid.
   * @return the TARGET_GUID
   */
  public Raw getTargetGuid()
  {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets  value as the attribute value for TARGET_GUID using the alias name TargetGuid.
   * @param value value to set the TARGET_GUID
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for PARENT_TGT_GUID_LIST using the alias name ParentTgtGuidList.
   * @return the PARENT_TGT_GUID_LIST
   */
  public Array getParentTgtGuidList()
  {
    return (Array)getAttributeInternal(PARENTTGTGUIDLIST);
  }

  /**
   * Sets  value as the attribute value for PARENT_TGT_GUID_LIST using the alias name ParentTgtGuidList.
   * @param value value to set the PARENT_TGT_GUID_LIST
   */
  public void setParentTgtGuidList(Array value)
  {
    setAttributeInternal(PARENTTGTGUIDLIST, value);
  }

  /**
   * Gets the attribute value for IMPORTANCE using the alias name Importance.
   * @return the IMPORTANCE
   */
  public oracle.jbo.domain.Number getImportance()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(IMPORTANCE);
  }

  /**
   * Sets  value as the attribute value for IMPORTANCE using the alias name Importance.
   * @param value value to set the IMPORTANCE
   */
  public void setImportance(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(IMPORTANCE, value);
  }

  /**
   * Gets the attribute value for OBJECT_TYPE using the alias name ObjectType.
   * @return the OBJECT_TYPE
   */
  public oracle.jbo.domain.Number getObjectType()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(OBJECTTYPE);
  }

  /**
   * Sets  value as the attribute value for OBJECT_TYPE using the alias name ObjectType.
   * @param value value to set the OBJECT_TYPE
   */
  public void setObjectType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(OBJECTTYPE, value);
  }

  /**
   * Gets the attribute value for REASON using the alias name Reason.
   * @return the REASON
   */
  public String getReason()
  {
    return (String)getAttributeInternal(REASON);
  }

  /**
   * Sets  value as the attribute value for REASON using the alias name Reason.
   * @param value value to set the REASON
   */
  public void setReason(String value)
  {
    setAttributeInternal(REASON, value);
  }

  /**
   * Gets the attribute value for STATUS using the alias name Status.
   * @return the STATUS
   */
  public oracle.jbo.domain.Number getStatus()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(STATUS);
  }

  /**
   * Sets  value as the attribute value for STATUS using the alias name Status.
   * @param value value to set the STATUS
   */
  public void setStatus(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets the attribute value for IS_CUSTOMIZED using the alias name IsCustomized.
   * @return the IS_CUSTOMIZED
   */
  public oracle.jbo.domain.Number getIsCustomized()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISCUSTOMIZED);
  }

  /**
   * Sets  value as the attribute value for IS_CUSTOMIZED using the alias name IsCustomized.
   * @param value value to set the IS_CUSTOMIZED
   */
  public void setIsCustomized(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISCUSTOMIZED, value);
  }

  /**
   * Gets the attribute value for STATUS_CODE using the alias name StatusCode.
   * @return the STATUS_CODE
   */
  public Integer getStatusCode()
  {
    return (Integer)getAttributeInternal(STATUSCODE);
  }

  /**
   * Sets  value as the attribute value for STATUS_CODE using the alias name StatusCode.
   * @param value value to set the STATUS_CODE
   */
  public void setStatusCode(Integer value)
  {
    setAttributeInternal(STATUSCODE, value);
  }


  /**
   * getAttrInvokeAccessor: reads the attribute through its typed accessor.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indices in [firstIndex, count), here 0 to 11, are read through the enum so the typed getter
    // runs. Any other index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
        // The index is shifted back by firstIndex to reach the array slot, for example index 5
        // reaches ParentTgtGuidList.
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: writes the attribute through its typed accessor.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Writes go through the typed setter, which casts the value and stores it with
      // setAttributeInternal.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from handling an index the enum already wrote.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Creates a Key object based on given key constituents
   * @param rootCsGuid key constituent
   * @param rqsGuid key constituent
   * @param rulefolderGuid key constituent
   * @param rootTargetGuid key constituent
   * @param targetGuid key constituent
   * @return Key object based on given key constituents.
   */
  public static Key createPrimaryKey(Raw rootCsGuid, Raw rqsGuid, Raw rulefolderGuid, Raw rootTargetGuid, Raw targetGuid)
  {
    // Constituent order must match the key attribute order of the definition, which here is the
    // first five attributes RootCsGuid through TargetGuid. Passing them in another order builds a
    // key that matches no row.
    return new Key(new Object[] {rootCsGuid, rqsGuid, rulefolderGuid, rootTargetGuid, targetGuid });
  }

  
}
