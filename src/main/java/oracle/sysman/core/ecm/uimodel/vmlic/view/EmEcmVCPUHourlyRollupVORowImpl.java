package oracle.sysman.core.ecm.uimodel.vmlic.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUHourlyRollupEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUHourlyRollupOnOtherNodeEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUHourlyRollupOnVMHostEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.GlobalTargetPropsEOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.ManageableEntityHistImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.entity.MgmtTargetEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmEcmVCPUHourlyRollupVORowImpl extends EMViewRowImpl
{
  /**
   * The declaration order of these constants is the attribute index order for this row. The int
   * constants below and the accessor dispatch at the end of the class both rely on it.
   */
  public static enum AttributesEnum {
    CollectionHour{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getCollectionHour();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       // The cast throws ClassCastException for a value that is not a Timestamp. A null value is
       // passed through.
       obj.setCollectionHour((Timestamp)value);
    }
     }
    ,     PeakCpu{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getPeakCpu();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       // The cast targets the framework Number domain type, not java.lang.Number or a boxed
       // primitive.
       obj.setPeakCpu((oracle.jbo.domain.Number)value);
    }
     }
    ,     UiRootTargetGuid{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getUiRootTargetGuid();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       // The value must already be a Raw. Other byte or string forms are not converted here.
       obj.setUiRootTargetGuid((Raw)value);
    }
     }
    ,     ProductOrLicenseEdId{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getProductOrLicenseEdId();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setProductOrLicenseEdId((oracle.jbo.domain.Number)value);
    }
     }
    ,     IsProductRow{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getIsProductRow();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       // The string is stored as given, with no check on its content.
       obj.setIsProductRow((String)value);
    }
     }
    ,     EmEcmVcpuRollHrId{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getEmEcmVcpuRollHrId();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setEmEcmVcpuRollHrId((oracle.jbo.domain.Number)value);
    }
     }
    ,     CollectionTime{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getCollectionTime();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setCollectionTime((Timestamp)value);
    }
     }
    ,     IsRollupAcrossSystems{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getIsRollupAcrossSystems();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setIsRollupAcrossSystems((String)value);
    }
     }
    ,     CollectionTime1{
    // The numeric suffixes keep attributes with the same base name apart. Each suffixed form has
    // its own index and must not be merged with the unsuffixed one.
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getCollectionTime1();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setCollectionTime1((Timestamp)value);
    }
     }
    ,     EmEcmVcpuRollHrVmhId{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getEmEcmVcpuRollHrVmhId();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setEmEcmVcpuRollHrVmhId((oracle.jbo.domain.Number)value);
    }
     }
    ,     NodeName{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getNodeName();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setNodeName((String)value);
    }
     }
    ,     NodeTargetGuid{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getNodeTargetGuid();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setNodeTargetGuid((Raw)value);
    }
     }
    ,     CollectionTime2{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getCollectionTime2();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setCollectionTime2((Timestamp)value);
    }
     }
    ,     EmEcmVcpuRollHrId1{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getEmEcmVcpuRollHrId1();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setEmEcmVcpuRollHrId1((oracle.jbo.domain.Number)value);
    }
     }
    ,     EmEcmVcpuRollHrVmhId1{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getEmEcmVcpuRollHrVmhId1();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setEmEcmVcpuRollHrVmhId1((oracle.jbo.domain.Number)value);
    }
     }
    ,     VmHostTargetGuid{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getVmHostTargetGuid();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setVmHostTargetGuid((Raw)value);
    }
     }
    ,     CostCenter{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getCostCenter();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setCostCenter((String)value);
    }
     }
    ,     TargetGuid{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getTargetGuid();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setTargetGuid((Raw)value);
    }
     }
    ,     TargetVersion{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getTargetVersion();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setTargetVersion((String)value);
    }
     }
    ,     EntityGuid{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getEntityGuid();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setEntityGuid((Raw)value);
    }
     }
    ,     EntityName{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getEntityName();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setEntityName((String)value);
    }
     }
    ,     EntityType{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getEntityType();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setEntityType((String)value);
    }
     }
    ,     EntityGuid1{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getEntityGuid1();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setEntityGuid1((Raw)value);
    }
     }
    ,     EntityName1{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getEntityName1();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setEntityName1((String)value);
    }
     }
    ,     EntityType1{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getEntityType1();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setEntityType1((String)value);
    }
     }
    ,     Owner{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getOwner();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setOwner((String)value);
    }
     }
    ,     TargetGuid1{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getTargetGuid1();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setTargetGuid1((Raw)value);
    }
     }
    ,     CpuCount{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getCpuCount();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setCpuCount((oracle.jbo.domain.Number)value);
    }
     }
    ,     CollectionTime3{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getCollectionTime3();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setCollectionTime3((Timestamp)value);
    }
     }
    ,     EmEcmVcpuRollHrVmhId2{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getEmEcmVcpuRollHrVmhId2();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setEmEcmVcpuRollHrVmhId2((oracle.jbo.domain.Number)value);
    }
     }
    ,     NodeName1{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getNodeName1();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setNodeName1((String)value);
    }
     }
    ,     NodeTargetGuid1{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getNodeTargetGuid1();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setNodeTargetGuid1((Raw)value);
    }
     }
    ,     EntityGuid2{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getEntityGuid2();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setEntityGuid2((Raw)value);
    }
     }
    ,     EntityName2{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getEntityName2();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setEntityName2((String)value);
    }
     }
    ,     EntityType2{
    public Object get(EmEcmVCPUHourlyRollupVORowImpl obj) {
       return obj.getEntityType2();
     }
     public void put(EmEcmVCPUHourlyRollupVORowImpl obj, Object value){
       obj.setEntityType2((String)value);
    }
     }
    /**
     * This semicolon ends the constant list. Members after it are shared by all constants.
     */
    ;

    /**
     * Each constant reads its own attribute through the row's typed getter.
     */
    public abstract Object get(EmEcmVCPUHourlyRollupVORowImpl object);
    /**
     * Each constant writes through the row's typed setter, casting the untyped value first.
     */
    public abstract void put(EmEcmVCPUHourlyRollupVORowImpl object, Object value);
    /**
     * The attribute index equals firstIndex plus the declaration position. Reordering, inserting
     * or removing constants shifts every later index, and they must still match the attribute
     * order the framework expects for this row.
     */
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }
   public static int firstIndex(){
     return firstIndex;
    }
   public static int count() {
      // This is an exclusive upper bound, not a plain size. With firstIndex 0 and 35 constants it
      // returns 35.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
      /**
       * values() builds a new array on every call, so the result is cached after the first use.
       * Two threads racing here can each assign an equal array, which leaves the result the same
       * either way.
       */
      public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    /**
     * This stays null until staticValues() is first called. It should be read through that method,
     * never directly.
     */
    private static AttributesEnum[] vals = null;
    /**
     * This is zero, so each attribute index is exactly its enum ordinal.
     */
    private static int firstIndex = 0;
  }

  /**
   * These indices are computed once, when the class is initialised, from the enum order. They must
   * not be replaced with literals that could drift from that order.
   */
  public static final int COLLECTIONHOUR = AttributesEnum.CollectionHour.index();
  public static final int PEAKCPU = AttributesEnum.PeakCpu.index();
  public static final int UIROOTTARGETGUID = AttributesEnum.UiRootTargetGuid.index();
  public static final int PRODUCTORLICENSEEDID = AttributesEnum.ProductOrLicenseEdId.index();
  public static final int ISPRODUCTROW = AttributesEnum.IsProductRow.index();
  public static final int EMECMVCPUROLLHRID = AttributesEnum.EmEcmVcpuRollHrId.index();
  public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();
  public static final int ISROLLUPACROSSSYSTEMS = AttributesEnum.IsRollupAcrossSystems.index();
  public static final int COLLECTIONTIME1 = AttributesEnum.CollectionTime1.index();
  public static final int EMECMVCPUROLLHRVMHID = AttributesEnum.EmEcmVcpuRollHrVmhId.index();
  public static final int NODENAME = AttributesEnum.NodeName.index();
  public static final int NODETARGETGUID = AttributesEnum.NodeTargetGuid.index();
  public static final int COLLECTIONTIME2 = AttributesEnum.CollectionTime2.index();
  public static final int EMECMVCPUROLLHRID1 = AttributesEnum.EmEcmVcpuRollHrId1.index();
  public static final int EMECMVCPUROLLHRVMHID1 = AttributesEnum.EmEcmVcpuRollHrVmhId1.index();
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
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int TARGETGUID1 = AttributesEnum.TargetGuid1.index();
  public static final int CPUCOUNT = AttributesEnum.CpuCount.index();
  public static final int COLLECTIONTIME3 = AttributesEnum.CollectionTime3.index();
  public static final int EMECMVCPUROLLHRVMHID2 = AttributesEnum.EmEcmVcpuRollHrVmhId2.index();
  public static final int NODENAME1 = AttributesEnum.NodeName1.index();
  public static final int NODETARGETGUID1 = AttributesEnum.NodeTargetGuid1.index();
  public static final int ENTITYGUID2 = AttributesEnum.EntityGuid2.index();
  public static final int ENTITYNAME2 = AttributesEnum.EntityName2.index();
  public static final int ENTITYTYPE2 = AttributesEnum.EntityType2.index();

  /**
   * This is the default constructor.
   */
  public EmEcmVCPUHourlyRollupVORowImpl() {
  }

  /**
   * Entity accessors pick an entity usage by its position in the row. The cast fails at runtime if
   * the usage at that position is of a different class.
   */
  public EmEcmVCPUHourlyRollupEOImpl getEmEcmVCPUHourlyRollupEO() {
    return (EmEcmVCPUHourlyRollupEOImpl)getEntity(0);
  }

  /**
   * Position 1 is expected to hold an EmEcmVCPUHourlyRollupOnOtherNodeEOImpl.
   */
  public EmEcmVCPUHourlyRollupOnOtherNodeEOImpl getEmEcmVCPUHourlyRollupOnOther1() {
    return (EmEcmVCPUHourlyRollupOnOtherNodeEOImpl)getEntity(1);
  }

  /**
   * Position 2 is expected to hold an EmEcmVCPUHourlyRollupOnVMHostEOImpl.
   */
  public EmEcmVCPUHourlyRollupOnVMHostEOImpl getEmEcmVCPUHourlyRollupOnVMHos1() {
    return (EmEcmVCPUHourlyRollupOnVMHostEOImpl)getEntity(2);
  }

  /**
   * Position 3 is expected to hold a GlobalTargetPropsEOImpl.
   */
  public GlobalTargetPropsEOImpl getGlobalTargetPropsEO() {
    return (GlobalTargetPropsEOImpl)getEntity(3);
  }

  /**
   * Positions 4 and 5 both hold ManageableEntityHistImpl usages. The accessor name, not the class,
   * tells them apart.
   */
  public ManageableEntityHistImpl getManageableEntityHist() {
    return (ManageableEntityHistImpl)getEntity(4);
  }

  public ManageableEntityHistImpl getManageableEntityHist1() {
    return (ManageableEntityHistImpl)getEntity(5);
  }

  /**
   * Position 6 is expected to hold a MgmtTargetEOImpl.
   */
  public MgmtTargetEOImpl getMgmtTargetEO() {
    return (MgmtTargetEOImpl)getEntity(6);
  }

  /**
   * This reads position 8 and casts it to ManageableEntityHistImpl.
   */
  public ManageableEntityHistImpl getManageableEntityHist2() {
    return (ManageableEntityHistImpl)getEntity(8);
  }

  /**
   * This reads position 7 and casts it to EmEcmVCPUHourlyRollupOnOtherNodeEOImpl.
   */
  public EmEcmVCPUHourlyRollupOnOtherNodeEOImpl getEmEcmVCPUHourlyRollupOnOther2() {
    return (EmEcmVCPUHourlyRollupOnOtherNodeEOImpl)getEntity(7);
  }

  /**
   * Gets the attribute value for CollectionHour using the alias name CollectionHour.
   * @return the CollectionHour
   */
  public Timestamp getCollectionHour() {
    // The cast relies on the attribute at this index holding a Timestamp or null. A different
    // stored type fails here.
    return (Timestamp)getAttributeInternal(COLLECTIONHOUR);
  }

  /**
   * Sets <code>value</code> as attribute value for CollectionHour using the alias name CollectionHour.
   * @param value value to set the CollectionHour
   */
  public void setCollectionHour(Timestamp value) {
    setAttributeInternal(COLLECTIONHOUR, value);
  }

  /**
   * Gets the attribute value for PeakCpu using the alias name PeakCpu.
   * @return the PeakCpu
   */
  public oracle.jbo.domain.Number getPeakCpu() {
    // Number here is the framework's domain type, written fully qualified so it cannot be confused
    // with java.lang.Number.
    return (oracle.jbo.domain.Number)getAttributeInternal(PEAKCPU);
  }

  /**
   * Sets <code>value</code> as attribute value for PeakCpu using the alias name PeakCpu.
   * @param value value to set the PeakCpu
   */
  public void setPeakCpu(oracle.jbo.domain.Number value) {
    setAttributeInternal(PEAKCPU, value);
  }

  /**
   * Gets the attribute value for UiRootTargetGuid using the alias name UiRootTargetGuid.
   * @return the UiRootTargetGuid
   */
  public Raw getUiRootTargetGuid() {
    // GUID attributes are carried as Raw values.
    return (Raw)getAttributeInternal(UIROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for UiRootTargetGuid using the alias name UiRootTargetGuid.
   * @param value value to set the UiRootTargetGuid
   */
  public void setUiRootTargetGuid(Raw value) {
    setAttributeInternal(UIROOTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for ProductOrLicenseEdId using the alias name ProductOrLicenseEdId.
   * @return the ProductOrLicenseEdId
   */
  public oracle.jbo.domain.Number getProductOrLicenseEdId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(PRODUCTORLICENSEEDID);
  }

  /**
   * Sets <code>value</code> as attribute value for ProductOrLicenseEdId using the alias name ProductOrLicenseEdId.
   * @param value value to set the ProductOrLicenseEdId
   */
  public void setProductOrLicenseEdId(oracle.jbo.domain.Number value) {
    setAttributeInternal(PRODUCTORLICENSEEDID, value);
  }

  /**
   * Gets the attribute value for IsProductRow using the alias name IsProductRow.
   * @return the IsProductRow
   */
  public String getIsProductRow() {
    // This flag is kept as a String, and its allowed values are not checked in this class.
    return (String)getAttributeInternal(ISPRODUCTROW);
  }

  /**
   * Sets <code>value</code> as attribute value for IsProductRow using the alias name IsProductRow.
   * @param value value to set the IsProductRow
   */
  public void setIsProductRow(String value) {
    setAttributeInternal(ISPRODUCTROW, value);
  }

  /**
   * Gets the attribute value for EmEcmVcpuRollHrId using the alias name EmEcmVcpuRollHrId.
   * @return the EmEcmVcpuRollHrId
   */
  public oracle.jbo.domain.Number getEmEcmVcpuRollHrId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLHRID);
  }

  /**
   * Sets <code>value</code> as attribute value for EmEcmVcpuRollHrId using the alias name EmEcmVcpuRollHrId.
   * @param value value to set the EmEcmVcpuRollHrId
   */
  public void setEmEcmVcpuRollHrId(oracle.jbo.domain.Number value) {
    setAttributeInternal(EMECMVCPUROLLHRID, value);
  }

  /**
   * Gets the attribute value for CollectionTime using the alias name CollectionTime.
   * @return the CollectionTime
   */
  public Timestamp getCollectionTime() {
    return (Timestamp)getAttributeInternal(COLLECTIONTIME);
  }

  /**
   * Sets <code>value</code> as attribute value for CollectionTime using the alias name CollectionTime.
   * @param value value to set the CollectionTime
   */
  public void setCollectionTime(Timestamp value) {
    setAttributeInternal(COLLECTIONTIME, value);
  }

  /**
   * Gets the attribute value for IsRollupAcrossSystems using the alias name IsRollupAcrossSystems.
   * @return the IsRollupAcrossSystems
   */
  public String getIsRollupAcrossSystems() {
    // This flag is also a String with no validation in this row.
    return (String)getAttributeInternal(ISROLLUPACROSSSYSTEMS);
  }

  /**
   * Sets <code>value</code> as attribute value for IsRollupAcrossSystems using the alias name IsRollupAcrossSystems.
   * @param value value to set the IsRollupAcrossSystems
   */
  public void setIsRollupAcrossSystems(String value) {
    setAttributeInternal(ISROLLUPACROSSSYSTEMS, value);
  }

  /**
   * Gets the attribute value for CollectionTime1 using the alias name CollectionTime1.
   * @return the CollectionTime1
   */
  public Timestamp getCollectionTime1() {
    return (Timestamp)getAttributeInternal(COLLECTIONTIME1);
  }

  /**
   * Sets <code>value</code> as attribute value for CollectionTime1 using the alias name CollectionTime1.
   * @param value value to set the CollectionTime1
   */
  public void setCollectionTime1(Timestamp value) {
    setAttributeInternal(COLLECTIONTIME1, value);
  }

  /**
   * Gets the attribute value for EmEcmVcpuRollHrVmhId using the alias name EmEcmVcpuRollHrVmhId.
   * @return the EmEcmVcpuRollHrVmhId
   */
  public oracle.jbo.domain.Number getEmEcmVcpuRollHrVmhId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLHRVMHID);
  }

  /**
   * Sets <code>value</code> as attribute value for EmEcmVcpuRollHrVmhId using the alias name EmEcmVcpuRollHrVmhId.
   * @param value value to set the EmEcmVcpuRollHrVmhId
   */
  public void setEmEcmVcpuRollHrVmhId(oracle.jbo.domain.Number value) {
    setAttributeInternal(EMECMVCPUROLLHRVMHID, value);
  }

  /**
   * Gets the attribute value for NodeName using the alias name NodeName.
   * @return the NodeName
   */
  public String getNodeName() {
    return (String)getAttributeInternal(NODENAME);
  }

  /**
   * Sets <code>value</code> as attribute value for NodeName using the alias name NodeName.
   * @param value value to set the NodeName
   */
  public void setNodeName(String value) {
    setAttributeInternal(NODENAME, value);
  }

  /**
   * Gets the attribute value for NodeTargetGuid using the alias name NodeTargetGuid.
   * @return the NodeTargetGuid
   */
  public Raw getNodeTargetGuid() {
    return (Raw)getAttributeInternal(NODETARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for NodeTargetGuid using the alias name NodeTargetGuid.
   * @param value value to set the NodeTargetGuid
   */
  public void setNodeTargetGuid(Raw value) {
    setAttributeInternal(NODETARGETGUID, value);
  }

  /**
   * Gets the attribute value for CollectionTime2 using the alias name CollectionTime2.
   * @return the CollectionTime2
   */
  public Timestamp getCollectionTime2() {
    return (Timestamp)getAttributeInternal(COLLECTIONTIME2);
  }

  /**
   * Sets <code>value</code> as attribute value for CollectionTime2 using the alias name CollectionTime2.
   * @param value value to set the CollectionTime2
   */
  public void setCollectionTime2(Timestamp value) {
    setAttributeInternal(COLLECTIONTIME2, value);
  }

  /**
   * Gets the attribute value for EmEcmVcpuRollHrId1 using the alias name EmEcmVcpuRollHrId1.
   * @return the EmEcmVcpuRollHrId1
   */
  public oracle.jbo.domain.Number getEmEcmVcpuRollHrId1() {
    return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLHRID1);
  }

  /**
   * Sets <code>value</code> as attribute value for EmEcmVcpuRollHrId1 using the alias name EmEcmVcpuRollHrId1.
   * @param value value to set the EmEcmVcpuRollHrId1
   */
  public void setEmEcmVcpuRollHrId1(oracle.jbo.domain.Number value) {
    setAttributeInternal(EMECMVCPUROLLHRID1, value);
  }

  /**
   * Gets the attribute value for EmEcmVcpuRollHrVmhId1 using the alias name EmEcmVcpuRollHrVmhId1.
   * @return the EmEcmVcpuRollHrVmhId1
   */
  public oracle.jbo.domain.Number getEmEcmVcpuRollHrVmhId1() {
    return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLHRVMHID1);
  }

  /**
   * Sets <code>value</code> as attribute value for EmEcmVcpuRollHrVmhId1 using the alias name EmEcmVcpuRollHrVmhId1.
   * @param value value to set the EmEcmVcpuRollHrVmhId1
   */
  public void setEmEcmVcpuRollHrVmhId1(oracle.jbo.domain.Number value) {
    setAttributeInternal(EMECMVCPUROLLHRVMHID1, value);
  }

  /**
   * Gets the attribute value for VmHostTargetGuid using the alias name VmHostTargetGuid.
   * @return the VmHostTargetGuid
   */
  public Raw getVmHostTargetGuid() {
    return (Raw)getAttributeInternal(VMHOSTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for VmHostTargetGuid using the alias name VmHostTargetGuid.
   * @param value value to set the VmHostTargetGuid
   */
  public void setVmHostTargetGuid(Raw value) {
    setAttributeInternal(VMHOSTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for CostCenter using the alias name CostCenter.
   * @return the CostCenter
   */
  public String getCostCenter() {
    return (String)getAttributeInternal(COSTCENTER);
  }

  /**
   * Sets <code>value</code> as attribute value for CostCenter using the alias name CostCenter.
   * @param value value to set the CostCenter
   */
  public void setCostCenter(String value) {
    setAttributeInternal(COSTCENTER, value);
  }

  /**
   * Gets the attribute value for TargetGuid using the alias name TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for TargetVersion using the alias name TargetVersion.
   * @return the TargetVersion
   */
  public String getTargetVersion() {
    return (String)getAttributeInternal(TARGETVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetVersion using the alias name TargetVersion.
   * @param value value to set the TargetVersion
   */
  public void setTargetVersion(String value) {
    setAttributeInternal(TARGETVERSION, value);
  }

  /**
   * Gets the attribute value for EntityGuid using the alias name EntityGuid.
   * @return the EntityGuid
   */
  public Raw getEntityGuid() {
    return (Raw)getAttributeInternal(ENTITYGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityGuid using the alias name EntityGuid.
   * @param value value to set the EntityGuid
   */
  public void setEntityGuid(Raw value) {
    setAttributeInternal(ENTITYGUID, value);
  }

  /**
   * Gets the attribute value for EntityName using the alias name EntityName.
   * @return the EntityName
   */
  public String getEntityName() {
    return (String)getAttributeInternal(ENTITYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityName using the alias name EntityName.
   * @param value value to set the EntityName
   */
  public void setEntityName(String value) {
    setAttributeInternal(ENTITYNAME, value);
  }

  /**
   * Gets the attribute value for EntityType using the alias name EntityType.
   * @return the EntityType
   */
  public String getEntityType() {
    return (String)getAttributeInternal(ENTITYTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityType using the alias name EntityType.
   * @param value value to set the EntityType
   */
  public void setEntityType(String value) {
    setAttributeInternal(ENTITYTYPE, value);
  }

  /**
   * Gets the attribute value for EntityGuid1 using the alias name EntityGuid1.
   * @return the EntityGuid1
   */
  public Raw getEntityGuid1() {
    return (Raw)getAttributeInternal(ENTITYGUID1);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityGuid1 using the alias name EntityGuid1.
   * @param value value to set the EntityGuid1
   */
  public void setEntityGuid1(Raw value) {
    setAttributeInternal(ENTITYGUID1, value);
  }

  /**
   * Gets the attribute value for EntityName1 using the alias name EntityName1.
   * @return the EntityName1
   */
  public String getEntityName1() {
    return (String)getAttributeInternal(ENTITYNAME1);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityName1 using the alias name EntityName1.
   * @param value value to set the EntityName1
   */
  public void setEntityName1(String value) {
    setAttributeInternal(ENTITYNAME1, value);
  }

  /**
   * Gets the attribute value for EntityType1 using the alias name EntityType1.
   * @return the EntityType1
   */
  public String getEntityType1() {
    return (String)getAttributeInternal(ENTITYTYPE1);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityType1 using the alias name EntityType1.
   * @param value value to set the EntityType1
   */
  public void setEntityType1(String value) {
    setAttributeInternal(ENTITYTYPE1, value);
  }

  /**
   * Gets the attribute value for Owner using the alias name Owner.
   * @return the Owner
   */
  public String getOwner() {
    return (String)getAttributeInternal(OWNER);
  }

  /**
   * Sets <code>value</code> as attribute value for Owner using the alias name Owner.
   * @param value value to set the Owner
   */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }

  /**
   * Gets the attribute value for TargetGuid1 using the alias name TargetGuid1.
   * @return the TargetGuid1
   */
  public Raw getTargetGuid1() {
    return (Raw)getAttributeInternal(TARGETGUID1);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetGuid1 using the alias name TargetGuid1.
   * @param value value to set the TargetGuid1
   */
  public void setTargetGuid1(Raw value) {
    setAttributeInternal(TARGETGUID1, value);
  }

  /**
   * Gets the attribute value for CpuCount using the alias name CpuCount.
   * @return the CpuCount
   */
  public oracle.jbo.domain.Number getCpuCount() {
    return (oracle.jbo.domain.Number)getAttributeInternal(CPUCOUNT);
  }

  /**
   * Sets <code>value</code> as attribute value for CpuCount using the alias name CpuCount.
   * @param value value to set the CpuCount
   */
  public void setCpuCount(oracle.jbo.domain.Number value) {
    setAttributeInternal(CPUCOUNT, value);
  }

  /**
   * Gets the attribute value for CollectionTime3 using the alias name CollectionTime3.
   * @return the CollectionTime3
   */
  public Timestamp getCollectionTime3() {
    return (Timestamp)getAttributeInternal(COLLECTIONTIME3);
  }

  /**
   * Sets <code>value</code> as attribute value for CollectionTime3 using the alias name CollectionTime3.
   * @param value value to set the CollectionTime3
   */
  public void setCollectionTime3(Timestamp value) {
    setAttributeInternal(COLLECTIONTIME3, value);
  }

  /**
   * Gets the attribute value for EmEcmVcpuRollHrVmhId2 using the alias name EmEcmVcpuRollHrVmhId2.
   * @return the EmEcmVcpuRollHrVmhId2
   */
  public oracle.jbo.domain.Number getEmEcmVcpuRollHrVmhId2() {
    return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLHRVMHID2);
  }

  /**
   * Sets <code>value</code> as attribute value for EmEcmVcpuRollHrVmhId2 using the alias name EmEcmVcpuRollHrVmhId2.
   * @param value value to set the EmEcmVcpuRollHrVmhId2
   */
  public void setEmEcmVcpuRollHrVmhId2(oracle.jbo.domain.Number value) {
    setAttributeInternal(EMECMVCPUROLLHRVMHID2, value);
  }

  /**
   * Gets the attribute value for NodeName1 using the alias name NodeName1.
   * @return the NodeName1
   */
  public String getNodeName1() {
    return (String)getAttributeInternal(NODENAME1);
  }

  /**
   * Sets <code>value</code> as attribute value for NodeName1 using the alias name NodeName1.
   * @param value value to set the NodeName1
   */
  public void setNodeName1(String value) {
    setAttributeInternal(NODENAME1, value);
  }

  /**
   * Gets the attribute value for NodeTargetGuid1 using the alias name NodeTargetGuid1.
   * @return the NodeTargetGuid1
   */
  public Raw getNodeTargetGuid1() {
    return (Raw)getAttributeInternal(NODETARGETGUID1);
  }

  /**
   * Sets <code>value</code> as attribute value for NodeTargetGuid1 using the alias name NodeTargetGuid1.
   * @param value value to set the NodeTargetGuid1
   */
  public void setNodeTargetGuid1(Raw value) {
    setAttributeInternal(NODETARGETGUID1, value);
  }

  /**
   * Gets the attribute value for EntityGuid2 using the alias name EntityGuid2.
   * @return the EntityGuid2
   */
  public Raw getEntityGuid2() {
    return (Raw)getAttributeInternal(ENTITYGUID2);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityGuid2 using the alias name EntityGuid2.
   * @param value value to set the EntityGuid2
   */
  public void setEntityGuid2(Raw value) {
    setAttributeInternal(ENTITYGUID2, value);
  }

  /**
   * Gets the attribute value for EntityName2 using the alias name EntityName2.
   * @return the EntityName2
   */
  public String getEntityName2() {
    return (String)getAttributeInternal(ENTITYNAME2);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityName2 using the alias name EntityName2.
   * @param value value to set the EntityName2
   */
  public void setEntityName2(String value) {
    setAttributeInternal(ENTITYNAME2, value);
  }

  /**
   * Gets the attribute value for EntityType2 using the alias name EntityType2.
   * @return the EntityType2
   */
  public String getEntityType2() {
    return (String)getAttributeInternal(ENTITYTYPE2);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityType2 using the alias name EntityType2.
   * @param value value to set the EntityType2
   */
  public void setEntityType2(String value) {
    setAttributeInternal(ENTITYTYPE2, value);
  }

  /**
   * getAttrInvokeAccessor: reads the attribute through its enum accessor.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Only indices from firstIndex() up to but not including count() belong to this row's enum.
    // With 35 constants and firstIndex 0, indices 0 to 34 are dispatched here. Index 35 or any
    // negative index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex() turns the framework's attribute index back into an enum ordinal,
      // so the lookup stays correct even if firstIndex is ever non-zero.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: writes the attribute through its enum accessor.
   * @param index the index identifying the attribute
   * @param value value of the attribute to be set
   * @param attrDef the attribute
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // This uses the same range rule as the read path, so reads and writes always dispatch the same
    // way for a given index.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // put casts the value to the attribute's declared type, so a value of the wrong type fails
      // here with a ClassCastException. A null value passes the cast unchanged.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    } else {
      // Indices outside this enum's range are left to the framework's own write handling.
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }
}
