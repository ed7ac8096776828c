package oracle.sysman.core.ecm.uimodel.vmlic.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object for one hourly vCPU rollup row on a VM host. Its primary key is CollectionTime,
 * EmEcmVcpuRollHrId and VmHostTargetGuid, in that order, as built by createPrimaryKey.
 */
public class EmEcmVCPUHourlyRollupOnVMHostEOImpl extends EMEntityImpl
{
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum
  {
    /**
     * The order of these constants sets each attribute's index (firstIndex + ordinal). It must
     * match the attribute order in the entity definition, or get and put will reach the wrong
     * attribute.
     */
    CollectionTime
    {
      @Override
      public Object get(EmEcmVCPUHourlyRollupOnVMHostEOImpl obj)
      {
        return obj.getCollectionTime();
      }

      @Override
      public void put(EmEcmVCPUHourlyRollupOnVMHostEOImpl obj,
                      Object value)
      {
        obj.setCollectionTime((Timestamp) value);
      }
    }
    ,
    EmEcmVcpuRollHrId
    {
      @Override
      public Object get(EmEcmVCPUHourlyRollupOnVMHostEOImpl obj)
      {
        return obj.getEmEcmVcpuRollHrId();
      }

      @Override
      public void put(EmEcmVCPUHourlyRollupOnVMHostEOImpl obj,
                      Object value)
      {
        obj.setEmEcmVcpuRollHrId((oracle.jbo.domain.Number) value);
      }
    }
    ,
    VmHostTargetGuid
    {
      @Override
      public Object get(EmEcmVCPUHourlyRollupOnVMHostEOImpl obj)
      {
        return obj.getVmHostTargetGuid();
      }

      @Override
      public void put(EmEcmVCPUHourlyRollupOnVMHostEOImpl obj,
                      Object value)
      {
        obj.setVmHostTargetGuid((Raw) value);
      }
    }
    ,
    CpuCount
    {
      @Override
      public Object get(EmEcmVCPUHourlyRollupOnVMHostEOImpl obj)
      {
        return obj.getCpuCount();
      }

      @Override
      public void put(EmEcmVCPUHourlyRollupOnVMHostEOImpl obj,
                      Object value)
      {
        obj.setCpuCount((oracle.jbo.domain.Number) value);
      }
    }
    ,
    VmHostTargetName
    {
      @Override
      public Object get(EmEcmVCPUHourlyRollupOnVMHostEOImpl obj)
      {
        return obj.getVmHostTargetName();
      }

      @Override
      public void put(EmEcmVCPUHourlyRollupOnVMHostEOImpl obj,
                      Object value)
      {
        obj.setVmHostTargetName((String) value);
      }
    }
    ,
    EmEcmVcpuRollHrVmhId
    {
      @Override
      public Object get(EmEcmVCPUHourlyRollupOnVMHostEOImpl obj)
      {
        return obj.getEmEcmVcpuRollHrVmhId();
      }

      @Override
      public void put(EmEcmVCPUHourlyRollupOnVMHostEOImpl obj,
                      Object value)
      {
        obj.setEmEcmVcpuRollHrVmhId((oracle.jbo.domain.Number) value);
      }
    }
    ;
    /**
     * Caches values() so that each index lookup does not clone a new array. The lazy fill is not
     * synchronized, but a race only builds an equal array twice.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Zero, so attribute indexes start at 0. With six constants, count() returns 6.
     */
    private static int firstIndex = 0;

    public abstract Object get(EmEcmVCPUHourlyRollupOnVMHostEOImpl object);

    public abstract void put(EmEcmVCPUHourlyRollupOnVMHostEOImpl object,
                             Object value);

    /**
     * For example, VmHostTargetGuid has ordinal 2, so its index is 0 + 2 = 2.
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
     * One past the last index this enum handles. The accessor overrides use it as the exclusive
     * upper bound.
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

  /**
   * These constants are computed once when the class loads and are passed to getAttributeInternal
   * and setAttributeInternal. Reordering the enum changes them.
   */
  public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();

  public static final int EMECMVCPUROLLHRID = AttributesEnum.EmEcmVcpuRollHrId.index();

  public static final int VMHOSTTARGETGUID = AttributesEnum.VmHostTargetGuid.index();

  public static final int CPUCOUNT = AttributesEnum.CpuCount.index();

  public static final int VMHOSTTARGETNAME = AttributesEnum.VmHostTargetName.index();

  public static final int EMECMVCPUROLLHRVMHID = AttributesEnum.EmEcmVcpuRollHrVmhId.index();

  /**
   * This is the default constructor.
   */
  public EmEcmVCPUHourlyRollupOnVMHostEOImpl()
  {
  }

  /**
   * Gets the attribute value for CollectionTime using the alias name CollectionTime.
   * @return the CollectionTime
   */
  public Timestamp getCollectionTime()
  {
    return (Timestamp) getAttributeInternal(COLLECTIONTIME);
  }

  /**
   * Sets <code>value</code> as the attribute value for CollectionTime.
   * @param value value to set the CollectionTime
   */
  public void setCollectionTime(Timestamp value)
  {
    setAttributeInternal(COLLECTIONTIME, value);
  }

  /**
   * Gets the attribute value for EmEcmVcpuRollHrId using the alias name EmEcmVcpuRollHrId.
   * @return the EmEcmVcpuRollHrId
   */
  public oracle.jbo.domain.Number getEmEcmVcpuRollHrId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(EMECMVCPUROLLHRID);
  }

  /**
   * Sets <code>value</code> as the attribute value for EmEcmVcpuRollHrId.
   * @param value value to set the EmEcmVcpuRollHrId
   */
  public void setEmEcmVcpuRollHrId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(EMECMVCPUROLLHRID, value);
  }

  /**
   * Gets the attribute value for VmHostTargetGuid using the alias name VmHostTargetGuid.
   * @return the VmHostTargetGuid
   */
  public Raw getVmHostTargetGuid()
  {
    return (Raw) getAttributeInternal(VMHOSTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for VmHostTargetGuid.
   * @param value value to set the VmHostTargetGuid
   */
  public void setVmHostTargetGuid(Raw value)
  {
    setAttributeInternal(VMHOSTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for CpuCount using the alias name CpuCount.
   * @return the CpuCount
   */
  public oracle.jbo.domain.Number getCpuCount()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(CPUCOUNT);
  }

  /**
   * Sets <code>value</code> as the attribute value for CpuCount.
   * @param value value to set the CpuCount
   */
  public void setCpuCount(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CPUCOUNT, value);
  }

  /**
   * Gets the attribute value for VmHostTargetName using the alias name VmHostTargetName.
   * @return the VmHostTargetName
   */
  public String getVmHostTargetName()
  {
    return (String) getAttributeInternal(VMHOSTTARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for VmHostTargetName.
   * @param value value to set the VmHostTargetName
   */
  public void setVmHostTargetName(String value)
  {
    setAttributeInternal(VMHOSTTARGETNAME, value);
  }

  /**
   * Gets the attribute value for EmEcmVcpuRollHrVmhId using the alias name EmEcmVcpuRollHrVmhId.
   * @return the EmEcmVcpuRollHrVmhId
   */
  public oracle.jbo.domain.Number getEmEcmVcpuRollHrVmhId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(EMECMVCPUROLLHRVMHID);
  }

  /**
   * Sets <code>value</code> as the attribute value for EmEcmVcpuRollHrVmhId.
   * @param value value to set the EmEcmVcpuRollHrVmhId
   */
  public void setEmEcmVcpuRollHrVmhId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(EMECMVCPUROLLHRVMHID, value);
  }

  /**
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes from firstIndex up to count() - 1 go to the typed getters. Any other index falls
    // through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index into an array position. It is a no-op
      // while firstIndex is 0.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  @Override
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The put casts the value to the attribute's declared type. A value of another type throws
      // ClassCastException here.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps a handled attribute from also being set by the superclass.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Creates the primary key from the key attribute values.
   */
  public static Key createPrimaryKey(Timestamp collectionTime,
                                     oracle.jbo.domain.Number emEcmVcpuRollHrId,
                                     Raw vmHostTargetGuid)
  {
    // Values must be given in the same order as the key attributes in the definition: time, rollup
    // id, then host GUID.
    return new Key(new Object[]
      {
        collectionTime, emEcmVcpuRollHrId, vmHostTargetGuid
      });
  }

  private static EMEntityDefImpl mDefinitionObject;

  /**
   * @return the Definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    if (mDefinitionObject == null)
    {
      // The lookup is by the fully qualified definition name. Renaming or moving the definition
      // means this string must change too.
      mDefinitionObject =
          (EMEntityDefImpl) EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUHourlyRollupOnVMHostEO");
    }
    return mDefinitionObject;
  }
}
