package oracle.sysman.core.ecm.uimodel.vmlic.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUMonthlyRollupAcrossSystemEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUMonthlyRollupEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUMonthlyRollupOnVMHostEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.GlobalTargetPropsEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.ManageableEntityHistImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.MgmtTargetEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Attribute access goes through AttributesEnum. Each constant maps one index to a typed getter and
 * setter, and the row also exposes the entity usages at positions 0 to 8.
 */
public class EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl extends EMViewRowImpl {
  /**
   * The declaration order of these constants is the attribute numbering for the whole row. Each
   * constant's index is firstIndex plus its ordinal, and the getters and setters below use those
   * indexes to reach attribute slots. Inserting, removing or reordering a constant moves every
   * later attribute to a different slot. With firstIndex at 0, CollectionMonth is 0,
   * UiRootTargetType is 6, CostCenter is 24 and CpuCount is 38. A new attribute belongs at the end
   * unless every slot after it is meant to move too.
   */
  public enum AttributesEnum {
    CollectionMonth {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getCollectionMonth();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        // A value that is not a Timestamp throws ClassCastException here, before the setter runs.
        // A null is passed on to the setter.
        obj.setCollectionMonth((Timestamp) object);
      }
    }
    ,
    CollectionTime {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getCollectionTime();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setCollectionTime((Timestamp) object);
      }
    }
    ,
    EmEcmVcpuRollMhAcSysId {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEmEcmVcpuRollMhAcSysId();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEmEcmVcpuRollMhAcSysId((Number) object);
      }
    }
    ,
    IsProductRow {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getIsProductRow();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setIsProductRow((String) object);
      }
    }
    ,
    PeakCpu {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getPeakCpu();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setPeakCpu((Number) object);
      }
    }
    ,
    ProductOrLicenseEdId {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getProductOrLicenseEdId();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setProductOrLicenseEdId((Number) object);
      }
    }
    ,
    UiRootTargetType {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getUiRootTargetType();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setUiRootTargetType((String) object);
      }
    }
    ,
    /**
     * The numbered suffix marks a separate attribute with its own slot, not another name for
     * CollectionMonth. CollectionMonth is index 0 and CollectionMonth1 is index 7, and writing one
     * leaves the other unchanged.
     */
    CollectionMonth1 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getCollectionMonth1();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setCollectionMonth1((Timestamp) object);
      }
    }
    ,
    CollectionTime1 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getCollectionTime1();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setCollectionTime1((Timestamp) object);
      }
    }
    ,
    EmEcmVcpuRollMhAcSysId1 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEmEcmVcpuRollMhAcSysId1();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEmEcmVcpuRollMhAcSysId1((Number) object);
      }
    }
    ,
    EmEcmVcpuRollMhId {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEmEcmVcpuRollMhId();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEmEcmVcpuRollMhId((Number) object);
      }
    }
    ,
    IsProductRow1 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getIsProductRow1();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setIsProductRow1((String) object);
      }
    }
    ,
    IsRollupAcrossSystems {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getIsRollupAcrossSystems();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setIsRollupAcrossSystems((String) object);
      }
    }
    ,
    PeakCpu1 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getPeakCpu1();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setPeakCpu1((Number) object);
      }
    }
    ,
    ProductOrLicenseEdId1 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getProductOrLicenseEdId1();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setProductOrLicenseEdId1((Number) object);
      }
    }
    ,
    UiRootTargetGuid {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getUiRootTargetGuid();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        // GUID attributes take oracle.jbo.domain.Raw, not byte[] or String. Passing any other type
        // fails this cast.
        obj.setUiRootTargetGuid((Raw) object);
      }
    }
    ,
    /**
     * CollectionTime, CollectionTime1, CollectionTime2 and CollectionTime3 are four independent
     * slots: 1, 8, 16 and 20. Each getter reads only its own slot.
     */
    CollectionTime2 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getCollectionTime2();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setCollectionTime2((Timestamp) object);
      }
    }
    ,
    EmEcmVcpuRollMhVmhId {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEmEcmVcpuRollMhVmhId();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEmEcmVcpuRollMhVmhId((Number) object);
      }
    }
    ,
    NodeName {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getNodeName();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setNodeName((String) object);
      }
    }
    ,
    NodeTargetGuid {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getNodeTargetGuid();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setNodeTargetGuid((Raw) object);
      }
    }
    ,
    CollectionTime3 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getCollectionTime3();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setCollectionTime3((Timestamp) object);
      }
    }
    ,
    EmEcmVcpuRollMhId1 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEmEcmVcpuRollMhId1();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEmEcmVcpuRollMhId1((Number) object);
      }
    }
    ,
    EmEcmVcpuRollMhVmhId1 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEmEcmVcpuRollMhVmhId1();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEmEcmVcpuRollMhVmhId1((Number) object);
      }
    }
    ,
    VmHostTargetGuid {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getVmHostTargetGuid();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setVmHostTargetGuid((Raw) object);
      }
    }
    ,
    CostCenter {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getCostCenter();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setCostCenter((String) object);
      }
    }
    ,
    TargetGuid {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getTargetGuid();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setTargetGuid((Raw) object);
      }
    }
    ,
    TargetVersion {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getTargetVersion();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setTargetVersion((String) object);
      }
    }
    ,
    EntityGuid {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEntityGuid();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEntityGuid((Raw) object);
      }
    }
    ,
    EntityName {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEntityName();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEntityName((String) object);
      }
    }
    ,
    EntityType {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEntityType();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEntityType((String) object);
      }
    }
    ,
    /**
     * EntityGuid, EntityGuid1 and EntityGuid2 are three independent slots: 27, 30 and 33. The same
     * applies to the matching EntityName and EntityType attributes.
     */
    EntityGuid1 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEntityGuid1();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEntityGuid1((Raw) object);
      }
    }
    ,
    EntityName1 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEntityName1();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEntityName1((String) object);
      }
    }
    ,
    EntityType1 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEntityType1();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEntityType1((String) object);
      }
    }
    ,
    EntityGuid2 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEntityGuid2();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEntityGuid2((Raw) object);
      }
    }
    ,
    EntityName2 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEntityName2();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEntityName2((String) object);
      }
    }
    ,
    EntityType2 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getEntityType2();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setEntityType2((String) object);
      }
    }
    ,
    Owner {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getOwner();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setOwner((String) object);
      }
    }
    ,
    TargetGuid1 {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getTargetGuid1();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setTargetGuid1((Raw) object);
      }
    }
    ,
    CpuCount {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj) {
        return obj.getCpuCount();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl obj,
                      Object object) {
        obj.setCpuCount((Number) object);
      }
    }
    ;
    /**
     * This starts null and is filled on the first staticValues() call. It is read through
     * staticValues(), never directly, so the array is always filled before use.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Every index is offset by this value. It is 0 here, so indexes equal ordinals. Changing it
     * shifts all the int constants below together.
     */
    private static int firstIndex = 0;

    /**
     * This returns the attribute's current value through the typed getter. A null result means the
     * attribute is null, not that it is missing.
     */
    public abstract Object get(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl object);

    /**
     * Each constant casts the value to its own declared type, so a caller must pass the matching
     * domain type or null.
     */
    public abstract void put(EmEcmVCPUMonthlyRollupAcrossSystemVORowImpl object,
                             Object value);

    /**
     * This is the slot number passed to getAttributeInternal and setAttributeInternal. It depends
     * on both firstIndex and declaration order, so it changes if either one changes.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    /**
     * This is kept as a method so that index() and count() share one source for the offset.
     */
    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * This is one past the last valid index, not the number of constants, whenever firstIndex is
     * above 0. With 39 constants and firstIndex 0 it returns 39. Callers use it as an exclusive
     * upper bound.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * values() builds a new array on every call, and dispatch needs one on every attribute read
     * and write, so the first result is kept and reused. The field is not synchronized. Two
     * threads calling this for the first time may each build and store an array, but both arrays
     * hold the same constants in the same order, so lookups give the same result.
     */
    public static AttributesEnum[] staticValues() {
      // A null field means no call has happened yet. After the first call the field is never
      // reset, so later calls return the same array object.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are computed once, when the class is initialized, from the enum order. They
   * are not literals, so they always follow any reordering of the enum. Code elsewhere that
   * hard-codes a number instead of using a constant would not follow it.
   */
  public static final int COLLECTIONMONTH = AttributesEnum.CollectionMonth.index();
  public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();
  public static final int EMECMVCPUROLLMHACSYSID =
    AttributesEnum.EmEcmVcpuRollMhAcSysId.index();
  public static final int ISPRODUCTROW = AttributesEnum.IsProductRow.index();
  public static final int PEAKCPU = AttributesEnum.PeakCpu.index();
  public static final int PRODUCTORLICENSEEDID =
    AttributesEnum.ProductOrLicenseEdId.index();
  public static final int UIROOTTARGETTYPE =
    AttributesEnum.UiRootTargetType.index();
  public static final int COLLECTIONMONTH1 =
    AttributesEnum.CollectionMonth1.index();
  public static final int COLLECTIONTIME1 =
    AttributesEnum.CollectionTime1.index();
  public static final int EMECMVCPUROLLMHACSYSID1 =
    AttributesEnum.EmEcmVcpuRollMhAcSysId1.index();
  public static final int EMECMVCPUROLLMHID = AttributesEnum.EmEcmVcpuRollMhId.index();
  public static final int ISPRODUCTROW1 = AttributesEnum.IsProductRow1.index();
  public static final int ISROLLUPACROSSSYSTEMS =
    AttributesEnum.IsRollupAcrossSystems.index();
  public static final int PEAKCPU1 = AttributesEnum.PeakCpu1.index();
  public static final int PRODUCTORLICENSEEDID1 =
    AttributesEnum.ProductOrLicenseEdId1.index();
  public static final int UIROOTTARGETGUID =
    AttributesEnum.UiRootTargetGuid.index();
  public static final int COLLECTIONTIME2 =
    AttributesEnum.CollectionTime2.index();
  public static final int EMECMVCPUROLLMHVMHID =
    AttributesEnum.EmEcmVcpuRollMhVmhId.index();
  public static final int NODENAME = AttributesEnum.NodeName.index();
  public static final int NODETARGETGUID =
    AttributesEnum.NodeTargetGuid.index();
  public static final int COLLECTIONTIME3 =
    AttributesEnum.CollectionTime3.index();
  public static final int EMECMVCPUROLLMHID1 =
    AttributesEnum.EmEcmVcpuRollMhId1.index();
  public static final int EMECMVCPUROLLMHVMHID1 =
    AttributesEnum.EmEcmVcpuRollMhVmhId1.index();
  public static final int VMHOSTTARGETGUID =
    AttributesEnum.VmHostTargetGuid.index();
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
   * This is the last constant and the highest index, 38 with firstIndex 0. Any attribute added
   * after CpuCount takes 39.
   */
  public static final int CPUCOUNT = AttributesEnum.CpuCount.index();

  /**
   * Entity usages are addressed by position. The cast here assumes position 0 holds this entity
   * type, and a different type there throws ClassCastException when this method is called.
   */
  public EmEcmVCPUMonthlyRollupAcrossSystemEOImpl getEmEcmVCPUMonthlyRollupAcross1() {
    return (EmEcmVCPUMonthlyRollupAcrossSystemEOImpl) getEntity(0);
  }

  public EmEcmVCPUMonthlyRollupEOImpl getEmEcmVCPUMonthlyRollupEO() {
    return (EmEcmVCPUMonthlyRollupEOImpl) getEntity(1);
  }

  public EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl getEmEcmVCPUMonthlyRollupOnOthe1() {
    return (EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl) getEntity(2);
  }

  public EmEcmVCPUMonthlyRollupOnVMHostEOImpl getEmEcmVCPUMonthlyRollupOnVMHo1() {
    return (EmEcmVCPUMonthlyRollupOnVMHostEOImpl) getEntity(3);
  }

  public GlobalTargetPropsEOImpl getGlobalTargetPropsEO() {
    return (GlobalTargetPropsEOImpl) getEntity(4);
  }

  /**
   * Positions 5, 6 and 7 all hold ManageableEntityHistImpl. Only the position tells the three
   * usages apart, so swapping these indexes would return a different usage with no type error.
   */
  public ManageableEntityHistImpl getManageableEntityHist() {
    return (ManageableEntityHistImpl) getEntity(5);
  }

  /**
   * This is the second ManageableEntityHistImpl usage, at position 6. It is separate from the one
   * at position 5.
   */
  public ManageableEntityHistImpl getManageableEntityHist1() {
    return (ManageableEntityHistImpl) getEntity(6);
  }

  /**
   * This is the third ManageableEntityHistImpl usage, at position 7.
   */
  public ManageableEntityHistImpl getManageableEntityHist2() {
    return (ManageableEntityHistImpl) getEntity(7);
  }

  /**
   * Position 8 is the last entity usage accessed by this row.
   */
  public MgmtTargetEOImpl getMgmtTargetEO() {
    return (MgmtTargetEOImpl) getEntity(8);
  }

  /**Gets the attribute value for the attribute CollectionMonth
     */
  public Timestamp getCollectionMonth() {
    // The cast does not fail on a null slot, so callers must handle a null return.
    return (Timestamp) getAttributeInternal(COLLECTIONMONTH);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CollectionMonth
     */
  public void setCollectionMonth(Timestamp value) {
    // The write goes through setAttributeInternal with the slot from COLLECTIONMONTH, so it
    // follows the enum order like every other setter.
    setAttributeInternal(COLLECTIONMONTH, value);
  }

  /**Gets the attribute value for the attribute CollectionTime
     */
  public Timestamp getCollectionTime() {
    return (Timestamp) getAttributeInternal(COLLECTIONTIME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CollectionTime
     */
  public void setCollectionTime(Timestamp value) {
    setAttributeInternal(COLLECTIONTIME, value);
  }

  /**Gets the attribute value for the attribute EmEcmVcpuRollMhAcSysId
     */
  public Number getEmEcmVcpuRollMhAcSysId() {
    return (Number) getAttributeInternal(EMECMVCPUROLLMHACSYSID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EmEcmVcpuRollMhAcSysId
     */
  public void setEmEcmVcpuRollMhAcSysId(Number value) {
    setAttributeInternal(EMECMVCPUROLLMHACSYSID, value);
  }

  /**Gets the attribute value for the attribute IsProductRow
     */
  public String getIsProductRow() {
    return (String) getAttributeInternal(ISPRODUCTROW);
  }

  /**Sets <code>value</code> as the attribute value for the attribute IsProductRow
     */
  public void setIsProductRow(String value) {
    setAttributeInternal(ISPRODUCTROW, value);
  }

  /**Gets the attribute value for the attribute PeakCpu
     */
  public Number getPeakCpu() {
    return (Number) getAttributeInternal(PEAKCPU);
  }

  /**Sets <code>value</code> as the attribute value for the attribute PeakCpu
     */
  public void setPeakCpu(Number value) {
    setAttributeInternal(PEAKCPU, value);
  }

  /**Gets the attribute value for the attribute ProductOrLicenseEdId
     */
  public Number getProductOrLicenseEdId() {
    return (Number) getAttributeInternal(PRODUCTORLICENSEEDID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute ProductOrLicenseEdId
     */
  public void setProductOrLicenseEdId(Number value) {
    setAttributeInternal(PRODUCTORLICENSEEDID, value);
  }

  /**Gets the attribute value for the attribute UiRootTargetType
     */
  public String getUiRootTargetType() {
    return (String) getAttributeInternal(UIROOTTARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute UiRootTargetType
     */
  public void setUiRootTargetType(String value) {
    setAttributeInternal(UIROOTTARGETTYPE, value);
  }

  /**Gets the attribute value for the attribute CollectionMonth1
     */
  public Timestamp getCollectionMonth1() {
    return (Timestamp) getAttributeInternal(COLLECTIONMONTH1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CollectionMonth1
     */
  public void setCollectionMonth1(Timestamp value) {
    setAttributeInternal(COLLECTIONMONTH1, value);
  }

  /**Gets the attribute value for the attribute CollectionTime1
     */
  public Timestamp getCollectionTime1() {
    return (Timestamp) getAttributeInternal(COLLECTIONTIME1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CollectionTime1
     */
  public void setCollectionTime1(Timestamp value) {
    setAttributeInternal(COLLECTIONTIME1, value);
  }

  /**Gets the attribute value for the attribute EmEcmVcpuRollMhAcSysId1
     */
  public Number getEmEcmVcpuRollMhAcSysId1() {
    return (Number) getAttributeInternal(EMECMVCPUROLLMHACSYSID1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EmEcmVcpuRollMhAcSysId1
     */
  public void setEmEcmVcpuRollMhAcSysId1(Number value) {
    setAttributeInternal(EMECMVCPUROLLMHACSYSID1, value);
  }

  /**Gets the attribute value for the attribute EmEcmVcpuRollMhId
     */
  public Number getEmEcmVcpuRollMhId() {
    return (Number) getAttributeInternal(EMECMVCPUROLLMHID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EmEcmVcpuRollMhId
     */
  public void setEmEcmVcpuRollMhId(Number value) {
    setAttributeInternal(EMECMVCPUROLLMHID, value);
  }

  /**Gets the attribute value for the attribute IsProductRow1
     */
  public String getIsProductRow1() {
    return (String) getAttributeInternal(ISPRODUCTROW1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute IsProductRow1
     */
  public void setIsProductRow1(String value) {
    setAttributeInternal(ISPRODUCTROW1, value);
  }

  /**Gets the attribute value for the attribute IsRollupAcrossSystems
     */
  public String getIsRollupAcrossSystems() {
    return (String) getAttributeInternal(ISROLLUPACROSSSYSTEMS);
  }

  /**Sets <code>value</code> as the attribute value for the attribute IsRollupAcrossSystems
     */
  public void setIsRollupAcrossSystems(String value) {
    setAttributeInternal(ISROLLUPACROSSSYSTEMS, value);
  }

  /**Gets the attribute value for the attribute PeakCpu1
     */
  public Number getPeakCpu1() {
    return (Number) getAttributeInternal(PEAKCPU1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute PeakCpu1
     */
  public void setPeakCpu1(Number value) {
    setAttributeInternal(PEAKCPU1, value);
  }

  /**Gets the attribute value for the attribute ProductOrLicenseEdId1
     */
  public Number getProductOrLicenseEdId1() {
    return (Number) getAttributeInternal(PRODUCTORLICENSEEDID1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute ProductOrLicenseEdId1
     */
  public void setProductOrLicenseEdId1(Number value) {
    setAttributeInternal(PRODUCTORLICENSEEDID1, value);
  }

  /**Gets the attribute value for the attribute UiRootTargetGuid
     */
  public Raw getUiRootTargetGuid() {
    return (Raw) getAttributeInternal(UIROOTTARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute UiRootTargetGuid
     */
  public void setUiRootTargetGuid(Raw value) {
    setAttributeInternal(UIROOTTARGETGUID, value);
  }

  /**Gets the attribute value for the attribute CollectionTime2
     */
  public Timestamp getCollectionTime2() {
    return (Timestamp) getAttributeInternal(COLLECTIONTIME2);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CollectionTime2
     */
  public void setCollectionTime2(Timestamp value) {
    setAttributeInternal(COLLECTIONTIME2, value);
  }

  /**Gets the attribute value for the attribute EmEcmVcpuRollMhVmhId
     */
  public Number getEmEcmVcpuRollMhVmhId() {
    return (Number) getAttributeInternal(EMECMVCPUROLLMHVMHID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EmEcmVcpuRollMhVmhId
     */
  public void setEmEcmVcpuRollMhVmhId(Number value) {
    setAttributeInternal(EMECMVCPUROLLMHVMHID, value);
  }

  /**Gets the attribute value for the attribute NodeName
     */
  public String getNodeName() {
    return (String) getAttributeInternal(NODENAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute NodeName
     */
  public void setNodeName(String value) {
    setAttributeInternal(NODENAME, value);
  }

  /**Gets the attribute value for the attribute NodeTargetGuid
     */
  public Raw getNodeTargetGuid() {
    return (Raw) getAttributeInternal(NODETARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute NodeTargetGuid
     */
  public void setNodeTargetGuid(Raw value) {
    setAttributeInternal(NODETARGETGUID, value);
  }

  /**Gets the attribute value for the attribute CollectionTime3
     */
  public Timestamp getCollectionTime3() {
    return (Timestamp) getAttributeInternal(COLLECTIONTIME3);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CollectionTime3
     */
  public void setCollectionTime3(Timestamp value) {
    setAttributeInternal(COLLECTIONTIME3, value);
  }

  /**Gets the attribute value for the attribute EmEcmVcpuRollMhId1
     */
  public Number getEmEcmVcpuRollMhId1() {
    return (Number) getAttributeInternal(EMECMVCPUROLLMHID1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EmEcmVcpuRollMhId1
     */
  public void setEmEcmVcpuRollMhId1(Number value) {
    setAttributeInternal(EMECMVCPUROLLMHID1, value);
  }

  /**Gets the attribute value for the attribute EmEcmVcpuRollMhVmhId1
     */
  public Number getEmEcmVcpuRollMhVmhId1() {
    return (Number) getAttributeInternal(EMECMVCPUROLLMHVMHID1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EmEcmVcpuRollMhVmhId1
     */
  public void setEmEcmVcpuRollMhVmhId1(Number value) {
    setAttributeInternal(EMECMVCPUROLLMHVMHID1, value);
  }

  /**Gets the attribute value for the attribute VmHostTargetGuid
     */
  public Raw getVmHostTargetGuid() {
    return (Raw) getAttributeInternal(VMHOSTTARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute VmHostTargetGuid
     */
  public void setVmHostTargetGuid(Raw value) {
    setAttributeInternal(VMHOSTTARGETGUID, value);
  }

  /**Gets the attribute value for the attribute CostCenter
     */
  public String getCostCenter() {
    return (String) getAttributeInternal(COSTCENTER);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CostCenter
     */
  public void setCostCenter(String value) {
    setAttributeInternal(COSTCENTER, value);
  }

  /**Gets the attribute value for the attribute TargetGuid
     */
  public Raw getTargetGuid() {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TargetGuid
     */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**Gets the attribute value for the attribute TargetVersion
     */
  public String getTargetVersion() {
    return (String) getAttributeInternal(TARGETVERSION);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TargetVersion
     */
  public void setTargetVersion(String value) {
    setAttributeInternal(TARGETVERSION, value);
  }

  /**Gets the attribute value for the attribute EntityGuid
     */
  public Raw getEntityGuid() {
    return (Raw) getAttributeInternal(ENTITYGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EntityGuid
     */
  public void setEntityGuid(Raw value) {
    setAttributeInternal(ENTITYGUID, value);
  }

  /**Gets the attribute value for the attribute EntityName
     */
  public String getEntityName() {
    return (String) getAttributeInternal(ENTITYNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EntityName
     */
  public void setEntityName(String value) {
    setAttributeInternal(ENTITYNAME, value);
  }

  /**Gets the attribute value for the attribute EntityType
     */
  public String getEntityType() {
    return (String) getAttributeInternal(ENTITYTYPE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EntityType
     */
  public void setEntityType(String value) {
    setAttributeInternal(ENTITYTYPE, value);
  }

  /**Gets the attribute value for the attribute EntityGuid1
     */
  public Raw getEntityGuid1() {
    return (Raw) getAttributeInternal(ENTITYGUID1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EntityGuid1
     */
  public void setEntityGuid1(Raw value) {
    setAttributeInternal(ENTITYGUID1, value);
  }

  /**Gets the attribute value for the attribute EntityName1
     */
  public String getEntityName1() {
    return (String) getAttributeInternal(ENTITYNAME1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EntityName1
     */
  public void setEntityName1(String value) {
    setAttributeInternal(ENTITYNAME1, value);
  }

  /**Gets the attribute value for the attribute EntityType1
     */
  public String getEntityType1() {
    return (String) getAttributeInternal(ENTITYTYPE1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EntityType1
     */
  public void setEntityType1(String value) {
    setAttributeInternal(ENTITYTYPE1, value);
  }

  /**Gets the attribute value for the attribute EntityGuid2
     */
  public Raw getEntityGuid2() {
    return (Raw) getAttributeInternal(ENTITYGUID2);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EntityGuid2
     */
  public void setEntityGuid2(Raw value) {
    setAttributeInternal(ENTITYGUID2, value);
  }

  /**Gets the attribute value for the attribute EntityName2
     */
  public String getEntityName2() {
    return (String) getAttributeInternal(ENTITYNAME2);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EntityName2
     */
  public void setEntityName2(String value) {
    setAttributeInternal(ENTITYNAME2, value);
  }

  /**Gets the attribute value for the attribute EntityType2
     */
  public String getEntityType2() {
    return (String) getAttributeInternal(ENTITYTYPE2);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EntityType2
     */
  public void setEntityType2(String value) {
    setAttributeInternal(ENTITYTYPE2, value);
  }

  /**Gets the attribute value for the attribute Owner
     */
  public String getOwner() {
    return (String) getAttributeInternal(OWNER);
  }

  /**Sets <code>value</code> as the attribute value for the attribute Owner
     */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }

  /**Gets the attribute value for the attribute TargetGuid1
     */
  public Raw getTargetGuid1() {
    return (Raw) getAttributeInternal(TARGETGUID1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TargetGuid1
     */
  public void setTargetGuid1(Raw value) {
    setAttributeInternal(TARGETGUID1, value);
  }

  /**Gets the attribute value for the attribute CpuCount
     */
  public Number getCpuCount() {
    return (Number) getAttributeInternal(CPUCOUNT);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CpuCount
     */
  public void setCpuCount(Number value) {
    setAttributeInternal(CPUCOUNT, value);
  }

  /**getAttrInvokeAccessor: dispatches reads of this row's attributes to their typed getters.
     */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Only indexes from firstIndex up to, but not including, count() belong to this enum. With 39
    // constants and firstIndex 0, indexes 0 to 38 are handled here and index 39 or higher falls
    // through to the superclass. The lower bound matters only if firstIndex is ever above 0.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the framework index back into an array position, and the
      // range check above keeps that position inside the array. With firstIndex at 0 the two are
      // equal, so index 12 reads staticValues()[12], which is IsRollupAcrossSystems, through its
      // typed getter.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside this enum's range are left to the superclass. An attribute added to the row
    // without a matching constant is served only by that path.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches writes of this row's attributes to their typed setters.
     */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // This is the same range test as in getAttrInvokeAccessor, and the two must stay identical.
    // Otherwise a read and a write of the same index would be dispatched differently.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // put casts the value to the attribute's declared type. A value of the wrong type, such as a
      // String for PeakCpu, throws ClassCastException before anything is stored. A null passes
      // every cast and is stored as null.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                             value);
      // Returning here stops the write from also reaching the superclass accessor, so each
      // in-range attribute is set exactly once, through its typed setter.
      return;
    }
    // This is reached only for indexes outside the enum's range, so in-range writes never run the
    // superclass logic.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
