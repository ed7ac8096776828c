package oracle.sysman.core.gccompliance.model.library.standard.assoc.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row for an association transfer request; the key columns are declared in a different
 * order than in EmCsTargetAssocForTargetAssocEOImpl.
 */
public class EmCsTgtAssocTxfReqEOImpl extends EMEntityImpl
{
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum
  {
    /**
     * Here RootTargetGuid is slot 0 and RootCsGuid is slot 2, the reverse of the other entity, so
     * slot numbers cannot be shared between the two classes.
     */
    RootTargetGuid {
      public Object get(EmCsTgtAssocTxfReqEOImpl obj)
      {
        return obj.getRootTargetGuid();
      }

      public void put(EmCsTgtAssocTxfReqEOImpl obj, Object value)
      {
        obj.setRootTargetGuid((Raw)value);
      }
    }
    ,
    TargetGuid {
      public Object get(EmCsTgtAssocTxfReqEOImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(EmCsTgtAssocTxfReqEOImpl obj, Object value)
      {
        obj.setTargetGuid((Raw)value);
      }
    }
    ,
    RootCsGuid {
      public Object get(EmCsTgtAssocTxfReqEOImpl obj)
      {
        return obj.getRootCsGuid();
      }

      public void put(EmCsTgtAssocTxfReqEOImpl obj, Object value)
      {
        obj.setRootCsGuid((Raw)value);
      }
    }
    ,
    RqsGuid {
      public Object get(EmCsTgtAssocTxfReqEOImpl obj)
      {
        return obj.getRqsGuid();
      }

      public void put(EmCsTgtAssocTxfReqEOImpl obj, Object value)
      {
        obj.setRqsGuid((Raw)value);
      }
    }
    ,
    CsGuid {
      public Object get(EmCsTgtAssocTxfReqEOImpl obj)
      {
        return obj.getCsGuid();
      }

      public void put(EmCsTgtAssocTxfReqEOImpl obj, Object value)
      {
        obj.setCsGuid((Raw)value);
      }
    }
    ,
    CreationTs {
      public Object get(EmCsTgtAssocTxfReqEOImpl obj)
      {
        return obj.getCreationTs();
      }

      public void put(EmCsTgtAssocTxfReqEOImpl obj, Object value)
      {
        obj.setCreationTs((Timestamp)value);
      }
    }
    ,
    Status {
      public Object get(EmCsTgtAssocTxfReqEOImpl obj)
      {
        return obj.getStatus();
      }

      public void put(EmCsTgtAssocTxfReqEOImpl obj, Object value)
      {
        // Status is an Integer here, unlike the Number used in the other entity, so a Number
        // passed to put fails this cast.
        obj.setStatus((Integer)value);
      }
    }
    ,
    SyncId {
      public Object get(EmCsTgtAssocTxfReqEOImpl obj)
      {
        return obj.getSyncId();
      }

      public void put(EmCsTgtAssocTxfReqEOImpl obj, Object value)
      {
        // SyncId is a BigDecimal, so put needs a BigDecimal and not a jbo Number.
        obj.setSyncId((BigDecimal)value);
      }
    }
    ;
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(EmCsTgtAssocTxfReqEOImpl object);

    public abstract void put(EmCsTgtAssocTxfReqEOImpl object, Object value);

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
      // Here this is 0 + 8 = 8, so the valid slots are 0 through 7.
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

  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int CREATIONTS = AttributesEnum.CreationTs.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int SYNCID = AttributesEnum.SyncId.index();
  /**
   * This field is declared with the concrete definition type, so the lookup below casts to
   * EmCsTgtAssocTxfReqEODefImpl.
   */
  private static EmCsTgtAssocTxfReqEODefImpl mDefinitionObject;

  /**
   * This is the default constructor.
   */
  public EmCsTgtAssocTxfReqEOImpl()
  {
  }

  /**
   * getDefinitionObject - looks up and caches the entity definition.
   */
  public synchronized static EntityDefImpl getDefinitionObject()
  {
    if (mDefinitionObject == null)
    {
      // The cast fails if the registered definition is not an EmCsTgtAssocTxfReqEODefImpl.
      mDefinitionObject =
          (EmCsTgtAssocTxfReqEODefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTgtAssocTxfReqEO");
    }
    return mDefinitionObject;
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
   * Gets the attribute value for RootCsGuid using the alias name RootCsGuid.
   * @return the RootCsGuid
   */
  public Raw getRootCsGuid()
  {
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
   * Gets the attribute value for CreationTs using the alias name CreationTs.
   * @return the CreationTs
   */
  public Timestamp getCreationTs()
  {
    return (Timestamp)getAttributeInternal(CREATIONTS);
  }

  /**
   * Sets <code>value</code> as attribute value for CreationTs using the alias name CreationTs.
   * @param value value to set the CreationTs
   */
  public void setCreationTs(Timestamp value)
  {
    setAttributeInternal(CREATIONTS, value);
  }

  /**
   * Gets the attribute value for Status using the alias name Status.
   * @return the Status
   */
  public Integer getStatus()
  {
    return (Integer)getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for Status using the alias name Status.
   * @param value value to set the Status
   */
  public void setStatus(Integer value)
  {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets the attribute value for SyncId using the alias name SyncId.
   * @return the SyncId
   */
  public BigDecimal getSyncId()
  {
    return (BigDecimal)getAttributeInternal(SYNCID);
  }

  /**
   * Sets <code>value</code> as attribute value for SyncId using the alias name SyncId.
   * @param value value to set the SyncId
   */
  public void setSyncId(BigDecimal value)
  {
    setAttributeInternal(SYNCID, value);
  }

  /**
   * @param index index of the attribute
   * @param attrDef attribute definition
   * @return attribute invoke accessor
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // For example, index 6 maps to Status and index 7 to SyncId.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the attribute
   * @param value value of the attribute
   * @param attrDef attribute definition
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * createPrimaryKey: builds the primary key from its attribute values.
   */
  public static Key createPrimaryKey(Raw rootTargetGuid, Raw targetGuid, Raw rootCsGuid, Raw rqsGuid, Raw csGuid)
  {
    // The key values must follow this order (root target, target, root standard, rqs, standard),
    // matching slots 0 through 4 of this entity.
    return new Key(new Object[] { rootTargetGuid, targetGuid, rootCsGuid, rqsGuid, csGuid });
  }
}
