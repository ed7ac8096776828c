package oracle.sysman.core.ecm.uimodel.vmlic.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUDailyRollupAcrossSystemEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUDailyRollupEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUDailyRollupOnOtherNodeEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUDailyRollupOnVMHostEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.GlobalTargetPropsEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.ManageableEntityHistImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.MgmtTargetEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmEcmVCPUDailyRollupAcrossSystemVORowImpl extends EMViewRowImpl 
{

  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum {
    /**
     * The position of each constant defines its attribute index, so the declaration order here is
     * the contract with the view definition's attribute list.
     */
    CollectionDay {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getCollectionDay();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setCollectionDay((Timestamp)value);}
    }
    ,
    CollectionTime {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getCollectionTime();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setCollectionTime((Timestamp)value);}
    }
    ,
    EmEcmVcpuRollDlAcSysId {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEmEcmVcpuRollDlAcSysId();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEmEcmVcpuRollDlAcSysId((oracle.jbo.domain.Number)value);}
    }
    ,
    IsProductRow {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getIsProductRow();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setIsProductRow((String)value);}
    }
    ,
    PeakCpu {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getPeakCpu();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setPeakCpu((oracle.jbo.domain.Number)value);}
    }
    ,
    ProductOrLicenseEdId {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getProductOrLicenseEdId();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setProductOrLicenseEdId((oracle.jbo.domain.Number)value);}
    }
    ,
    UiRootTargetType {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getUiRootTargetType();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setUiRootTargetType((String)value);}
    }
    ,
    EmEcmVcpuRollDlId {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEmEcmVcpuRollDlId();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEmEcmVcpuRollDlId((oracle.jbo.domain.Number)value);}
    }
    ,
    /**
     * The numbered suffixes such as 1, 2 and 3 mark separate attributes with separate indexes.
     * They are not aliases of the unsuffixed constants, and each has its own getter and setter.
     */
    CollectionDay1 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getCollectionDay1();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setCollectionDay1((Timestamp)value);}
    }
    ,
    CollectionTime1 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getCollectionTime1();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setCollectionTime1((Timestamp)value);}
    }
    ,
    EmEcmVcpuRollDlAcSysId1 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEmEcmVcpuRollDlAcSysId1();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEmEcmVcpuRollDlAcSysId1((oracle.jbo.domain.Number)value);}
    }
    ,
    IsProductRow1 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getIsProductRow1();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setIsProductRow1((String)value);}
    }
    ,
    IsRollupAcrossSystems {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getIsRollupAcrossSystems();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setIsRollupAcrossSystems((String)value);}
    }
    ,
    PeakCpu1 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getPeakCpu1();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setPeakCpu1((oracle.jbo.domain.Number)value);}
    }
    ,
    ProductOrLicenseEdId1 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getProductOrLicenseEdId1();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setProductOrLicenseEdId1((oracle.jbo.domain.Number)value);}
    }
    ,
    UiRootTargetGuid {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getUiRootTargetGuid();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setUiRootTargetGuid((Raw)value);}
    }
    ,
    CollectionTime2 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getCollectionTime2();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setCollectionTime2((Timestamp)value);}
    }
    ,
    EmEcmVcpuRollDlVmhId {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEmEcmVcpuRollDlVmhId();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEmEcmVcpuRollDlVmhId((oracle.jbo.domain.Number)value);}
    }
    ,
    NodeName {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getNodeName();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setNodeName((String)value);}
    }
    ,
    NodeTargetGuid {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getNodeTargetGuid();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setNodeTargetGuid((Raw)value);}
    }
    ,
    CollectionTime3 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getCollectionTime3();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setCollectionTime3((Timestamp)value);}
    }
    ,
    EmEcmVcpuRollDlId1 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEmEcmVcpuRollDlId1();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEmEcmVcpuRollDlId1((oracle.jbo.domain.Number)value);}
    }
    ,
    EmEcmVcpuRollDlVmhId1 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEmEcmVcpuRollDlVmhId1();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEmEcmVcpuRollDlVmhId1((oracle.jbo.domain.Number)value);}
    }
    ,
    VmHostTargetGuid {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getVmHostTargetGuid();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setVmHostTargetGuid((Raw)value);}
    }
    ,
    CostCenter {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getCostCenter();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setCostCenter((String)value);}
    }
    ,
    TargetGuid {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getTargetGuid();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setTargetGuid((Raw)value);}
    }
    ,
    TargetVersion {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getTargetVersion();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setTargetVersion((String)value);}
    }
    ,
    EntityGuid {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEntityGuid();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEntityGuid((Raw)value);}
    }
    ,
    EntityName {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEntityName();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEntityName((String)value);}
    }
    ,
    EntityType {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEntityType();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEntityType((String)value);}
    }
    ,
    EntityGuid1 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEntityGuid1();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEntityGuid1((Raw)value);}
    }
    ,
    EntityName1 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEntityName1();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEntityName1((String)value);}
    }
    ,
    EntityType1 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEntityType1();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEntityType1((String)value);}
    }
    ,
    EntityGuid2 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEntityGuid2();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEntityGuid2((Raw)value);}
    }
    ,
    EntityName2 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEntityName2();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEntityName2((String)value);}
    }
    ,
    EntityType2 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getEntityType2();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setEntityType2((String)value);}
    }
    ,
    Owner {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getOwner();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setOwner((String)value);}
    }
    ,
    TargetGuid1 {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getTargetGuid1();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setTargetGuid1((Raw)value);}
    }
    ,
    CpuCount {
      public Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj) {return obj.getCpuCount();}
      public void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl obj, Object value) {obj.setCpuCount((oracle.jbo.domain.Number)value);}
    }
    /**
     * CpuCount is the last constant, so it fixes count() at 39. Any constant appended after it
     * extends the dispatched range automatically.
     */
    ;
    /**
     * This holds a lazily cached copy of values(), so repeated lookups do not allocate a new array
     * each time. It is filled on first use by staticValues().
     */
    private static AttributesEnum[] vals = null;
    /**
     * Every index() and count() adds this offset. It is never reassigned in the shown code, so
     * indexes start at 0.
     */
    private static int firstIndex = 0;
    
    /**
     * Each constant reads its attribute through the row's typed getter, so any logic placed in
     * that getter also applies to index-based reads.
     */
    public abstract Object get(EmEcmVCPUDailyRollupAcrossSystemVORowImpl object);
    /**
     * Each constant writes through the row's typed setter after casting value to that attribute's
     * type. A null value passes the cast unchanged.
     */
    public abstract void put(EmEcmVCPUDailyRollupAcrossSystemVORowImpl object, Object value);

    /**
     * The attribute index is the enum ordinal offset by firstIndex. Reordering, inserting or
     * removing constants therefore shifts every index after the change. The order must match the
     * attribute order of the view definition, or each getter and setter reads or writes a
     * neighbouring attribute.
     */
    public int index() {
      // With firstIndex 0, CollectionDay is 0, PeakCpu is 4 and CpuCount is 38.
      return AttributesEnum.firstIndex() + ordinal();
    }
        
    public static int firstIndex() {
      return firstIndex;
    }
      
    /**
     * This is one past the last index owned by the enum: firstIndex plus the number of constants.
     * That is 0 + 39 = 39 here, used as the exclusive upper bound in the accessor dispatch.
     */
    public static int count() {
      return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
    }
    
    /**
     * This initializes lazily without synchronization. Concurrent first calls may each assign
     * their own values() array, but every such array holds the same constants in the same order,
     * so lookups agree.
     */
    public static AttributesEnum[] staticValues() {
      // values() returns a fresh array on each call, so the result is cached after the first call.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are computed once at class initialization from the enum ordinals. They are the
   * indexes passed to getAttributeInternal and setAttributeInternal, so they inherit the ordering
   * rule of the enum.
   */
  public static final int COLLECTIONDAY = AttributesEnum.CollectionDay.index();
  public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();
  public static final int EMECMVCPUROLLDLACSYSID = AttributesEnum.EmEcmVcpuRollDlAcSysId.index();
  public static final int ISPRODUCTROW = AttributesEnum.IsProductRow.index();
  public static final int PEAKCPU = AttributesEnum.PeakCpu.index();
  public static final int PRODUCTORLICENSEEDID = AttributesEnum.ProductOrLicenseEdId.index();
  public static final int UIROOTTARGETTYPE = AttributesEnum.UiRootTargetType.index();
  public static final int EMECMVCPUROLLDLID = AttributesEnum.EmEcmVcpuRollDlId.index();
  public static final int COLLECTIONDAY1 = AttributesEnum.CollectionDay1.index();
  public static final int COLLECTIONTIME1 = AttributesEnum.CollectionTime1.index();
  public static final int EMECMVCPUROLLDLACSYSID1 = AttributesEnum.EmEcmVcpuRollDlAcSysId1.index();
  public static final int ISPRODUCTROW1 = AttributesEnum.IsProductRow1.index();
  public static final int ISROLLUPACROSSSYSTEMS = AttributesEnum.IsRollupAcrossSystems.index();
  public static final int PEAKCPU1 = AttributesEnum.PeakCpu1.index();
  public static final int PRODUCTORLICENSEEDID1 = AttributesEnum.ProductOrLicenseEdId1.index();
  public static final int UIROOTTARGETGUID = AttributesEnum.UiRootTargetGuid.index();
  public static final int COLLECTIONTIME2 = AttributesEnum.CollectionTime2.index();
  public static final int EMECMVCPUROLLDLVMHID = AttributesEnum.EmEcmVcpuRollDlVmhId.index();
  public static final int NODENAME = AttributesEnum.NodeName.index();
  public static final int NODETARGETGUID = AttributesEnum.NodeTargetGuid.index();
  public static final int COLLECTIONTIME3 = AttributesEnum.CollectionTime3.index();
  public static final int EMECMVCPUROLLDLID1 = AttributesEnum.EmEcmVcpuRollDlId1.index();
  public static final int EMECMVCPUROLLDLVMHID1 = AttributesEnum.EmEcmVcpuRollDlVmhId1.index();
  public static final int VMHOSTTARGETGUID = AttributesEnum.VmHostTargetGuid.index();
  public static final int COSTCENTER = AttributesEnum.CostCenter.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int TARGETVERSION = AttributesEnum.TargetVersion.index();
  public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
  public static final int ENTITYNAME = AttributesEnum.EntityName.index();
  public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
  public static final int ENTITYGUID1 = AttributesEnum.EntityGuid1.index();
  public static final int ENTITYNAME1 = AttributesEnum.EntityName1.index();
  public static final int ENTITYTYPE1 = AttributesEnum.EntityType1.index();
  public static final int ENTITYGUID2 = AttributesEnum.EntityGuid2.index();
  public static final int ENTITYNAME2 = AttributesEnum.EntityName2.index();
  public static final int ENTITYTYPE2 = AttributesEnum.EntityType2.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int TARGETGUID1 = AttributesEnum.TargetGuid1.index();
  /**
   * CPUCOUNT is 38 with firstIndex 0, the highest index this row dispatches itself.
   */
  public static final int CPUCOUNT = AttributesEnum.CpuCount.index();

  /**
   * This is the default constructor.
   */
  public EmEcmVCPUDailyRollupAcrossSystemVORowImpl() {
  }

  /**
   * Gets EmEcmVCPUDailyRollupAcrossSyst entity object.
   * @return the EmEcmVCPUDailyRollupAcrossSyst
   */
  public EmEcmVCPUDailyRollupAcrossSystemEOImpl getEmEcmVCPUDailyRollupAcrossSy1() {
    // The entity usage index passed to getEntity follows the order of entity usages in the view
    // definition: 0 here, through 8 for MgmtTargetEO. Reordering the usages there breaks these
    // casts with ClassCastException or returns the wrong entity.
    return (EmEcmVCPUDailyRollupAcrossSystemEOImpl)getEntity(0);
  }

  /**
   * Gets EmEcmVCPUDailyRollupEO entity object.
   * @return the EmEcmVCPUDailyRollupEO
   */
  public EmEcmVCPUDailyRollupEOImpl getEmEcmVCPUDailyRollupEO() {
    return (EmEcmVCPUDailyRollupEOImpl)getEntity(1);
  }

  /**
   * Gets EmEcmVCPUDailyRollupOnOtherN entity object.
   * @return the EmEcmVCPUDailyRollupOnOtherN
   */
  public EmEcmVCPUDailyRollupOnOtherNodeEOImpl getEmEcmVCPUDailyRollupOnOtherN1() {
    return (EmEcmVCPUDailyRollupOnOtherNodeEOImpl)getEntity(2);
  }

  /**
   * Gets EmEcmVCPUDailyRollupOnVMHost entity object.
   * @return the EmEcmVCPUDailyRollupOnVMHost
   */
  public EmEcmVCPUDailyRollupOnVMHostEOImpl getEmEcmVCPUDailyRollupOnVMHost1() {
    return (EmEcmVCPUDailyRollupOnVMHostEOImpl)getEntity(3);
  }

  /**             
   * Gets GlobalTargetPropsEO entity object.
   * @return the GlobalTargetPropsEO
   */
  public GlobalTargetPropsEOImpl getGlobalTargetPropsEO() {
    return (GlobalTargetPropsEOImpl)getEntity(4);
  }

  /**             
   * Gets ManageableEntityHist entity object.
   * @return the ManageableEntityHist
   */
  public ManageableEntityHistImpl getManageableEntityHist() {
    // Indexes 5, 6 and 7 all cast to ManageableEntityHistImpl. They are three distinct usages of
    // the same entity type, told apart only by position.
    return (ManageableEntityHistImpl)getEntity(5);
  }

  /**             
   * Gets ManageableEntityHist1 entity object.
   * @return the ManageableEntityHist1
   */
  public ManageableEntityHistImpl getManageableEntityHist1() {
    return (ManageableEntityHistImpl)getEntity(6);
  }

  /**             
   * Gets ManageableEntityHist2 entity object.
   * @return the ManageableEntityHist2
   */
  public ManageableEntityHistImpl getManageableEntityHist2() {
    return (ManageableEntityHistImpl)getEntity(7);
  }

  /**             
   * Gets MgmtTargetEO entity object.
   * @return the MgmtTargetEO
   */
  public MgmtTargetEOImpl getMgmtTargetEO() {
    // Index 8 is the last entity usage referenced by this row.
    return (MgmtTargetEOImpl)getEntity(8);
  }

  /**
   * Gets the attribute value for CollectionDay using the alias name CollectionDay.
   * @return the collection day
   */
  public Timestamp getCollectionDay() {
    // This reads by index rather than through the enum accessor, so it bypasses
    // getAttrInvokeAccessor and cannot recurse into this getter.
    return (Timestamp)getAttributeInternal(COLLECTIONDAY);
  }

  /**
   * Sets <code>value</code> as attribute value for CollectionDay using the alias name CollectionDay.
   * @param value value to set the collection day
   */
  public void setCollectionDay(Timestamp value) {
    // This writes by index through the framework. Any validation attached to the attribute runs
    // there, not in this class.
    setAttributeInternal(COLLECTIONDAY, value);
  }

  /**
   * Gets the attribute value for CollectionTime using the alias name CollectionTime.
   * @return the collection time
   */
  public Timestamp getCollectionTime() {
    return (Timestamp)getAttributeInternal(COLLECTIONTIME);
  }

  /**
   * Sets <code>value</code> as attribute value for CollectionTime using the alias name CollectionTime.
   * @param value value to set the collection time
   */
  public void setCollectionTime(Timestamp value) {
    setAttributeInternal(COLLECTIONTIME, value);
  }

  /**
   * Gets the attribute value for EmEcmVcpuRollDlAcSysId using the alias name EmEcmVcpuRollDlAcSysId.
   * @return the em ecm vcpu roll dl ac sys id
   */
  public Number getEmEcmVcpuRollDlAcSysId() {
    // The stored value is cast to oracle.jbo.domain.Number, which the import shadows over
    // java.lang.Number throughout this class.
    return (Number)getAttributeInternal(EMECMVCPUROLLDLACSYSID);
  }

  /**
   * Sets <code>value</code> as attribute value for EmEcmVcpuRollDlAcSysId using the alias name EmEcmVcpuRollDlAcSysId.
   * @param value value to set the em ecm vcpu roll dl ac sys id
   */
  public void setEmEcmVcpuRollDlAcSysId(Number value) {
    setAttributeInternal(EMECMVCPUROLLDLACSYSID, value);
  }

  /**
   * Gets the attribute value for IsProductRow using the alias name IsProductRow.
   * @return the is product row
   */
  public String getIsProductRow() {
    return (String)getAttributeInternal(ISPRODUCTROW);
  }

  /**
   * Sets <code>value</code> as attribute value for IsProductRow using the alias name IsProductRow.
   * @param value value to set the is product row
   */
  public void setIsProductRow(String value) {
    setAttributeInternal(ISPRODUCTROW, value);
  }

  /**
   * Gets the attribute value for PeakCpu using the alias name PeakCpu.
   * @return the peak cpu
   */
  public Number getPeakCpu() {
    return (Number)getAttributeInternal(PEAKCPU);
  }

  /**
   * Sets <code>value</code> as attribute value for PeakCpu using the alias name PeakCpu.
   * @param value value to set the peak cpu
   */
  public void setPeakCpu(Number value) {
    setAttributeInternal(PEAKCPU, value);
  }

  /**
   * Gets the attribute value for ProductOrLicenseEdId using the alias name ProductOrLicenseEdId.
   * @return the product or license ed id
   */
  public Number getProductOrLicenseEdId() {
    return (Number)getAttributeInternal(PRODUCTORLICENSEEDID);
  }

  /**
   * Sets <code>value</code> as attribute value for ProductOrLicenseEdId using the alias name ProductOrLicenseEdId.
   * @param value value to set the product or license ed id
   */
  public void setProductOrLicenseEdId(Number value) {
    setAttributeInternal(PRODUCTORLICENSEEDID, value);
  }

  /**
   * Gets the attribute value for UiRootTargetType using the alias name UiRootTargetType.
   * @return the ui root target type
   */
  public String getUiRootTargetType() {
    return (String)getAttributeInternal(UIROOTTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for UiRootTargetType using the alias name UiRootTargetType.
   * @param value value to set the ui root target type
   */
  public void setUiRootTargetType(String value) {
    setAttributeInternal(UIROOTTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for EmEcmVcpuRollDlId using the alias name EmEcmVcpuRollDlId.
   * @return the em ecm vcpu roll dl id
   */
  public Number getEmEcmVcpuRollDlId() {
    return (Number)getAttributeInternal(EMECMVCPUROLLDLID);
  }

  /**
   * Sets <code>value</code> as attribute value for EmEcmVcpuRollDlId using the alias name EmEcmVcpuRollDlId.
   * @param value value to set the em ecm vcpu roll dl id
   */
  public void setEmEcmVcpuRollDlId(Number value) {
    setAttributeInternal(EMECMVCPUROLLDLID, value);
  }

  /**
   * Gets the attribute value for CollectionDay1 using the alias name CollectionDay1.
   * @return the collection day1
   */
  public Timestamp getCollectionDay1() {
    return (Timestamp)getAttributeInternal(COLLECTIONDAY1);
  }

  /**
   * Sets <code>value</code> as attribute value for CollectionDay1 using the alias name CollectionDay1.
   * @param value value to set the collection day1
   */
  public void setCollectionDay1(Timestamp value) {
    setAttributeInternal(COLLECTIONDAY1, value);
  }

  /**
   * Gets the attribute value for CollectionTime1 using the alias name CollectionTime1.
   * @return the collection time1
   */
  public Timestamp getCollectionTime1() {
    return (Timestamp)getAttributeInternal(COLLECTIONTIME1);
  }

  /**
   * Sets <code>value</code> as attribute value for CollectionTime1 using the alias name CollectionTime1.
   * @param value value to set the collection time1
   */
  public void setCollectionTime1(Timestamp value) {
    setAttributeInternal(COLLECTIONTIME1, value);
  }

  /**
   * Gets the attribute value for EmEcmVcpuRollDlAcSysId1 using the alias name EmEcmVcpuRollDlAcSysId1.
   * @return the em ecm vcpu roll dl ac sys id1
   */
  public Number getEmEcmVcpuRollDlAcSysId1() {
    return (Number)getAttributeInternal(EMECMVCPUROLLDLACSYSID1);
  }

  /**
   * Sets <code>value</code> as attribute value for EmEcmVcpuRollDlAcSysId1 using the alias name EmEcmVcpuRollDlAcSysId1.
   * @param value value to set the em ecm vcpu roll dl ac sys id1
   */
  public void setEmEcmVcpuRollDlAcSysId1(Number value) {
    setAttributeInternal(EMECMVCPUROLLDLACSYSID1, value);
  }

  /**
   * Gets the attribute value for IsProductRow1 using the alias name IsProductRow1.
   * @return the is product row1
   */
  public String getIsProductRow1() {
    return (String)getAttributeInternal(ISPRODUCTROW1);
  }

  /**
   * Sets <code>value</code> as attribute value for IsProductRow1 using the alias name IsProductRow1.
   * @param value value to set the is product row1
   */
  public void setIsProductRow1(String value) {
    setAttributeInternal(ISPRODUCTROW1, value);
  }

  /**
   * Gets the attribute value for IsRollupAcrossSystems using the alias name IsRollupAcrossSystems.
   * @return the is rollup across systems
   */
  public String getIsRollupAcrossSystems() {
    return (String)getAttributeInternal(ISROLLUPACROSSSYSTEMS);
  }

  /**
   * Sets <code>value</code> as attribute value for IsRollupAcrossSystems using the alias name IsRollupAcrossSystems.
   * @param value value to set the is rollup across systems
   */
  public void setIsRollupAcrossSystems(String value) {
    setAttributeInternal(ISROLLUPACROSSSYSTEMS, value);
  }

  /**
   * Gets the attribute value for PeakCpu1 using the alias name PeakCpu1.
   * @return the peak cpu1
   */
  public Number getPeakCpu1() {
    return (Number)getAttributeInternal(PEAKCPU1);
  }

  /**
   * Sets <code>value</code> as attribute value for PeakCpu1 using the alias name PeakCpu1.
   * @param value value to set the peak cpu1
   */
  public void setPeakCpu1(Number value) {
    setAttributeInternal(PEAKCPU1, value);
  }

  /**
   * Gets the attribute value for ProductOrLicenseEdId1 using the alias name ProductOrLicenseEdId1.
   * @return the product or license ed id1
   */
  public Number getProductOrLicenseEdId1() {
    return (Number)getAttributeInternal(PRODUCTORLICENSEEDID1);
  }

  /**
   * Sets <code>value</code> as attribute value for ProductOrLicenseEdId1 using the alias name ProductOrLicenseEdId1.
   * @param value value to set the product or license ed id1
   */
  public void setProductOrLicenseEdId1(Number value) {
    setAttributeInternal(PRODUCTORLICENSEEDID1, value);
  }

  /**
   * Gets the attribute value for UiRootTargetGuid using the alias name UiRootTargetGuid.
   * @return the ui root target guid
   */
  public Raw getUiRootTargetGuid() {
    // Raw-typed attributes such as this one hold binary values. The cast fails if the attribute is
    // redefined with another type in the view definition.
    return (Raw)getAttributeInternal(UIROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for UiRootTargetGuid using the alias name UiRootTargetGuid.
   * @param value value to set the ui root target guid
   */
  public void setUiRootTargetGuid(Raw value) {
    setAttributeInternal(UIROOTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for CollectionTime2 using the alias name CollectionTime2.
   * @return the collection time2
   */
  public Timestamp getCollectionTime2() {
    return (Timestamp)getAttributeInternal(COLLECTIONTIME2);
  }

  /**
   * Sets <code>value</code> as attribute value for CollectionTime2 using the alias name CollectionTime2.
   * @param value value to set the collection time2
   */
  public void setCollectionTime2(Timestamp value) {
    setAttributeInternal(COLLECTIONTIME2, value);
  }

  /**
   * Gets the attribute value for EmEcmVcpuRollDlVmhId using the alias name EmEcmVcpuRollDlVmhId.
   * @return the em ecm vcpu roll dl vmh id
   */
  public Number getEmEcmVcpuRollDlVmhId() {
    return (Number)getAttributeInternal(EMECMVCPUROLLDLVMHID);
  }

  /**
   * Sets <code>value</code> as attribute value for EmEcmVcpuRollDlVmhId using the alias name EmEcmVcpuRollDlVmhId.
   * @param value value to set the em ecm vcpu roll dl vmh id
   */
  public void setEmEcmVcpuRollDlVmhId(Number value) {
    setAttributeInternal(EMECMVCPUROLLDLVMHID, value);
  }

  /**
   * Gets the attribute value for NodeName using the alias name NodeName.
   * @return the node name
   */
  public String getNodeName() {
    return (String)getAttributeInternal(NODENAME);
  }

  /**
   * Sets <code>value</code> as attribute value for NodeName using the alias name NodeName.
   * @param value value to set the node name
   */
  public void setNodeName(String value) {
    setAttributeInternal(NODENAME, value);
  }

  /**
   * Gets the attribute value for NodeTargetGuid using the alias name NodeTargetGuid.
   * @return the node target guid
   */
  public Raw getNodeTargetGuid() {
    return (Raw)getAttributeInternal(NODETARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for NodeTargetGuid using the alias name NodeTargetGuid.
   * @param value value to set the node target guid
   */
  public void setNodeTargetGuid(Raw value) {
    setAttributeInternal(NODETARGETGUID, value);
  }

  /**
   * Gets the attribute value for CollectionTime3 using the alias name CollectionTime3.
   * @return the collection time3
   */
  public Timestamp getCollectionTime3() {
    return (Timestamp)getAttributeInternal(COLLECTIONTIME3);
  }

  /**
   * Sets <code>value</code> as attribute value for CollectionTime3 using the alias name CollectionTime3.
   * @param value value to set the collection time3
   */
  public void setCollectionTime3(Timestamp value) {
    setAttributeInternal(COLLECTIONTIME3, value);
  }

  /**
   * Gets the attribute value for EmEcmVcpuRollDlId1 using the alias name EmEcmVcpuRollDlId1.
   * @return the em ecm vcpu roll dl id1
   */
  public Number getEmEcmVcpuRollDlId1() {
    return (Number)getAttributeInternal(EMECMVCPUROLLDLID1);
  }

  /**
   * Sets <code>value</code> as attribute value for EmEcmVcpuRollDlId1 using the alias name EmEcmVcpuRollDlId1.
   * @param value value to set the em ecm vcpu roll dl id1
   */
  public void setEmEcmVcpuRollDlId1(Number value) {
    setAttributeInternal(EMECMVCPUROLLDLID1, value);
  }

  /**
   * Gets the attribute value for EmEcmVcpuRollDlVmhId1 using the alias name EmEcmVcpuRollDlVmhId1.
   * @return the em ecm vcpu roll dl vmh id1
   */
  public Number getEmEcmVcpuRollDlVmhId1() {
    return (Number)getAttributeInternal(EMECMVCPUROLLDLVMHID1);
  }

  /**
   * Sets <code>value</code> as attribute value for EmEcmVcpuRollDlVmhId1 using the alias name EmEcmVcpuRollDlVmhId1.
   * @param value value to set the em ecm vcpu roll dl vmh id1
   */
  public void setEmEcmVcpuRollDlVmhId1(Number value) {
    setAttributeInternal(EMECMVCPUROLLDLVMHID1, value);
  }

  /**
   * Gets the attribute value for VmHostTargetGuid using the alias name VmHostTargetGuid.
   * @return the vm host target guid
   */
  public Raw getVmHostTargetGuid() {
    return (Raw)getAttributeInternal(VMHOSTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for VmHostTargetGuid using the alias name VmHostTargetGuid.
   * @param value value to set the vm host target guid
   */
  public void setVmHostTargetGuid(Raw value) {
    setAttributeInternal(VMHOSTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for CostCenter using the alias name CostCenter.
   * @return the cost center
   */
  public String getCostCenter() {
    return (String)getAttributeInternal(COSTCENTER);
  }

  /**
   * Sets <code>value</code> as attribute value for CostCenter using the alias name CostCenter.
   * @param value value to set the cost center
   */
  public void setCostCenter(String value) {
    setAttributeInternal(COSTCENTER, value);
  }

  /**
   * Gets the attribute value for TargetGuid using the alias name TargetGuid.
   * @return the target guid
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid.
   * @param value value to set the target guid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for TargetVersion using the alias name TargetVersion.
   * @return the target version
   */
  public String getTargetVersion() {
    return (String)getAttributeInternal(TARGETVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetVersion using the alias name TargetVersion.
   * @param value value to set the target version
   */
  public void setTargetVersion(String value) {
    setAttributeInternal(TARGETVERSION, value);
  }

  /**
   * Gets the attribute value for EntityGuid using the alias name EntityGuid.
   * @return the entity guid
   */
  public Raw getEntityGuid() {
    return (Raw)getAttributeInternal(ENTITYGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityGuid using the alias name EntityGuid.
   * @param value value to set the entity guid
   */
  public void setEntityGuid(Raw value) {
    setAttributeInternal(ENTITYGUID, value);
  }

  /**
   * Gets the attribute value for EntityName using the alias name EntityName.
   * @return the entity name
   */
  public String getEntityName() {
    return (String)getAttributeInternal(ENTITYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityName using the alias name EntityName.
   * @param value value to set the entity name
   */
  public void setEntityName(String value) {
    setAttributeInternal(ENTITYNAME, value);
  }

  /**
   * Gets the attribute value for EntityType using the alias name EntityType.
   * @return the entity type
   */
  public String getEntityType() {
    return (String)getAttributeInternal(ENTITYTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityType using the alias name EntityType.
   * @param value value to set the entity type
   */
  public void setEntityType(String value) {
    setAttributeInternal(ENTITYTYPE, value);
  }

  /**
   * Gets the attribute value for EntityGuid1 using the alias name EntityGuid1.
   * @return the entity guid1
   */
  public Raw getEntityGuid1() {
    return (Raw)getAttributeInternal(ENTITYGUID1);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityGuid1 using the alias name EntityGuid1.
   * @param value value to set the entity guid1
   */
  public void setEntityGuid1(Raw value) {
    setAttributeInternal(ENTITYGUID1, value);
  }

  /**
   * Gets the attribute value for EntityName1 using the alias name EntityName1.
   * @return the entity name1
   */
  public String getEntityName1() {
    return (String)getAttributeInternal(ENTITYNAME1);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityName1 using the alias name EntityName1.
   * @param value value to set the entity name1
   */
  public void setEntityName1(String value) {
    setAttributeInternal(ENTITYNAME1, value);
  }

  /**
   * Gets the attribute value for EntityType1 using the alias name EntityType1.
   * @return the entity type1
   */
  public String getEntityType1() {
    return (String)getAttributeInternal(ENTITYTYPE1);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityType1 using the alias name EntityType1.
   * @param value value to set the entity type1
   */
  public void setEntityType1(String value) {
    setAttributeInternal(ENTITYTYPE1, value);
  }

  /**
   * Gets the attribute value for EntityGuid2 using the alias name EntityGuid2.
   * @return the entity guid2
   */
  public Raw getEntityGuid2() {
    return (Raw)getAttributeInternal(ENTITYGUID2);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityGuid2 using the alias name EntityGuid2.
   * @param value value to set the entity guid2
   */
  public void setEntityGuid2(Raw value) {
    setAttributeInternal(ENTITYGUID2, value);
  }

  /**
   * Gets the attribute value for EntityName2 using the alias name EntityName2.
   * @return the entity name2
   */
  public String getEntityName2() {
    return (String)getAttributeInternal(ENTITYNAME2);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityName2 using the alias name EntityName2.
   * @param value value to set the entity name2
   */
  public void setEntityName2(String value) {
    setAttributeInternal(ENTITYNAME2, value);
  }

  /**
   * Gets the attribute value for EntityType2 using the alias name EntityType2.
   * @return the entity type2
   */
  public String getEntityType2() {
    return (String)getAttributeInternal(ENTITYTYPE2);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityType2 using the alias name EntityType2.
   * @param value value to set the entity type2
   */
  public void setEntityType2(String value) {
    setAttributeInternal(ENTITYTYPE2, value);
  }

  /**
   * Gets the attribute value for Owner using the alias name Owner.
   * @return the owner
   */
  public String getOwner() {
    return (String)getAttributeInternal(OWNER);
  }

  /**
   * Sets <code>value</code> as attribute value for Owner using the alias name Owner.
   * @param value value to set the owner
   */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }

  /**
   * Gets the attribute value for TargetGuid1 using the alias name TargetGuid1.
   * @return the target guid1
   */
  public Raw getTargetGuid1() {
    return (Raw)getAttributeInternal(TARGETGUID1);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetGuid1 using the alias name TargetGuid1.
   * @param value value to set the target guid1
   */
  public void setTargetGuid1(Raw value) {
    setAttributeInternal(TARGETGUID1, value);
  }

  /**
   * Gets the attribute value for CpuCount using the alias name CpuCount.
   * @return the cpu count
   */
  public Number getCpuCount() {
    return (Number)getAttributeInternal(CPUCOUNT);
  }

  /**
   * Sets <code>value</code> as attribute value for CpuCount using the alias name CpuCount.
   * @param value value to set the cpu count
   */
  public void setCpuCount(Number value) {
    setAttributeInternal(CPUCOUNT, value);
  }

   /**
   * getAttrInvokeAccessor: invokes the accessor of the attribute at the given index.
   * @param index the index identifying the attribute being invoked 
   * @param attrDef the attributedefinition of this attribute
   * @return the attribute value
   * @throws Exception generic exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception  {
    // Only indexes from firstIndex up to, but not including, count belong to this row's enum. With
    // firstIndex 0 and 39 constants that is 0 through 38. Any other index goes to the superclass,
    // so an attribute added to the view definition without a matching enum constant still resolves
    // through the framework.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The enum slot is the index minus firstIndex, so this stays correct if firstIndex is ever
      // nonzero. For example, with firstIndex 0, index 38 maps to staticValues()[38], which is
      // CpuCount.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }
  
  /**
   * setAttrInvokeAccessor: invokes the mutator of the attribute at the given index.
   * @param index the index identifying the attribute being invoked 
   * @param value the value that needs to be set on the attribute
   * @param attrDef the attributedefinition of this attribute
   * @throws Exception generic exception
   */

  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // This is the same range check as the getter, so reads and writes dispatch identically. An
    // index outside the enum range is handed to the superclass mutator rather than failing here.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The put method casts value to the attribute's declared type. A value of the wrong type,
      // for example a String for PeakCpu, raises ClassCastException before anything is stored.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // This returns early so the superclass mutator is not also invoked for an attribute this row
      // has already set.
      return;
      }
    // Indexes not covered by the enum fall through to the framework's own accessor handling.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
