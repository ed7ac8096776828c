package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for view object ProjectDestinationsConfigVO.
 * 
 */
public class ProjectDestinationsConfigVORowImpl extends EMViewRowImpl {

  /**
   * Enum for handling the attributeDefs in a static inner class
   */
  public static enum AttributesEnum {
    /**
     * First constant, ordinal 0, so with firstIndex 0 its index is 0; each later constant's index
     * is one more than the one before, so TargetName gets 2 and CpuMhz gets 7.
     */
    ServerPool {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getServerPool();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        // The cast means a generic write of a non-String value fails with ClassCastException
        // before anything is stored; a null value passes the cast and is stored as null.
        obj.setServerPool((String)value);
      }
    },
    ServerPoolTargetType {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getServerPoolTargetType();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setServerPoolTargetType((String)value);
      }
    },
    TargetName {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getTargetName();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setTargetName((String)value);
      }
    },
    OsName {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getOsName();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setOsName((String)value);
      }
    },
    OsBaseVersion {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getOsBaseVersion();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setOsBaseVersion((String)value);
      }
    },
    CpuVendor {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getCpuVendor();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setCpuVendor((String)value);
      }
    },
    CpuName {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getCpuName();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setCpuName((String)value);
      }
    },
    /**
     * From here on, most numeric attributes cast to oracle.jbo.domain.Number in put, so a generic
     * write must supply that domain type, not a java.lang.Integer or BigDecimal, or the cast
     * fails.
     */
    CpuMhz {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getCpuMhz();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setCpuMhz((oracle.jbo.domain.Number)value);
      }
    },
    EnabledCores {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getEnabledCores();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setEnabledCores((oracle.jbo.domain.Number)value);
      }
    },
    SpecRate {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getSpecRate();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setSpecRate((oracle.jbo.domain.Number)value);
      }
    },
    DiskSpaceGb {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDiskSpaceGb();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDiskSpaceGb((oracle.jbo.domain.Number)value);
      }
    },
    MemoryGb {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getMemoryGb();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setMemoryGb((oracle.jbo.domain.Number)value);
      }
    },
    DiskIoSec {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDiskIoSec();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDiskIoSec((oracle.jbo.domain.Number)value);
      }
    },
    DiskMbSec {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDiskMbSec();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDiskMbSec((oracle.jbo.domain.Number)value);
      }
    },
    NetworkMbSec {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getNetworkMbSec();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setNetworkMbSec((oracle.jbo.domain.Number)value);
      }
    },
    CpuUtilPct {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getCpuUtilPct();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setCpuUtilPct((oracle.jbo.domain.Number)value);
      }
    },
    MemoryUtilPct {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getMemoryUtilPct();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setMemoryUtilPct((oracle.jbo.domain.Number)value);
      }
    },
    DiskstorageUtilPct {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDiskstorageUtilPct();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDiskstorageUtilPct((oracle.jbo.domain.Number)value);
      }
    },
    DiskioCntUtilPct {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDiskioCntUtilPct();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDiskioCntUtilPct((oracle.jbo.domain.Number)value);
      }
    },
    DiskioMbUtilPct {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDiskioMbUtilPct();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDiskioMbUtilPct((oracle.jbo.domain.Number)value);
      }
    },
    NetworkioMbUtilPct {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getNetworkioMbUtilPct();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setNetworkioMbUtilPct((oracle.jbo.domain.Number)value);
      }
    },
    /**
     * The get side returns the translated message from getSpecRateType, while put stores the raw
     * value, so a generic read does not return what a generic write put in.
     */
    SpecRateType {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getSpecRateType();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setSpecRateType((String)value);
      }
    },
    DiskMbType {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDiskMbType();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDiskMbType((String)value);
      }
    },
    DiskIoType {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDiskIoType();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDiskIoType((String)value);
      }
    },
    NetworkMbType {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getNetworkMbType();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setNetworkMbType((String)value);
      }
    },
    DbstorageAllocatedGb {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDbstorageAllocatedGb();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDbstorageAllocatedGb((oracle.jbo.domain.Number)value);
      }
    },
    DbstorageUsedGb {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDbstorageUsedGb();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDbstorageUsedGb((oracle.jbo.domain.Number)value);
      }
    },
    DbUsageIops {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDbUsageIops();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDbUsageIops((oracle.jbo.domain.Number)value);
      }
    },
    DbUsageMbps {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDbUsageMbps();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDbUsageMbps((oracle.jbo.domain.Number)value);
      }
    },
    /**
     * The get side returns a value computed from this slot and the CpuUtilPct slot, not the stored
     * value alone.
     */
    DbHostCpuUtilPct {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDbHostCpuUtilPct();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDbHostCpuUtilPct((oracle.jbo.domain.Number)value);
      }
    },
    DbHostMemoryUtilPct {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDbHostMemoryUtilPct();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDbHostMemoryUtilPct((oracle.jbo.domain.Number)value);
      }
    },
    /**
     * Put passes the Object through without a cast, but get computes the color from CpuUtilPct and
     * ignores this attribute's own slot, so a written color is never what a read returns.
     */
    CpuUtilColor {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getCpuUtilColor();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setCpuUtilColor(value);
      }
    },
    MemoryUtilColor {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getMemoryUtilColor();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setMemoryUtilColor(value);
      }
    },
    DiskStorgeUtilColor {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDiskStorgeUtilColor();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDiskStorgeUtilColor(value);
      }
    },
    DiskioCntColor {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDiskioCntColor();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDiskioCntColor(value);
      }
    },
    DiskioMbColor {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getDiskioMbColor();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setDiskioMbColor(value);
      }
    },
    NetworkioMbColor {
      @Override
      public Object get(ProjectDestinationsConfigVORowImpl obj) {
        return obj.getNetworkioMbColor();
      }

      @Override
      public void put(ProjectDestinationsConfigVORowImpl obj, Object value) {
        obj.setNetworkioMbColor(value);
      }
    };
    /**
     * Each constant supplies its own body, which reads through the row's typed getter so any
     * derivation in that getter also applies to index-based reads.
     */
    public abstract Object get(ProjectDestinationsConfigVORowImpl obj);
    /**
     * Each constant supplies its own body, which casts the value to the setter's parameter type,
     * so a wrong type surfaces as ClassCastException here.
     */
    public abstract void put(ProjectDestinationsConfigVORowImpl obj, Object value);
    
    /**
     * Slot index = firstIndex + ordinal; for example NetworkioMbColor has ordinal 36, so its index
     * is 0 + 36 = 36.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    
    /**
     * Returns the static firstIndex, which nothing in this class assigns after its initial 0, so
     * enum positions and slot indices coincide.
     */
    public static int firstIndex() {
      return firstIndex;
    }
  
    /**
     * Exclusive upper bound of the indices this enum handles: 0 + 37 constants = 37, so valid
     * indices run from 0 to 36.
     */
    public static int count() {
      return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
    }
    
    /**
     * values() builds a new array on each call, so the result is cached in vals on first use and
     * reused by every dispatch afterwards; callers get the shared array and must not modify it.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    /**
     * Lazily filled cache for staticValues(); stays null until the first call.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset added to every ordinal; being 0, the first constant maps to attribute index 0.
     */
    private static int firstIndex = 0;
  }

  /**
   * Computed once, when the outer class is initialized, from the enum; these are the slot numbers
   * passed to getAttributeInternal and setAttributeInternal by every accessor below.
   */
  public static final int SERVERPOOL = AttributesEnum.ServerPool.index();
  public static final int SERVERPOOLTARGETTYPE = AttributesEnum.ServerPoolTargetType.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int OSNAME = AttributesEnum.OsName.index();
  public static final int OSBASEVERSION = AttributesEnum.OsBaseVersion.index();
  public static final int CPUVENDOR = AttributesEnum.CpuVendor.index();
  public static final int CPUNAME = AttributesEnum.CpuName.index();
  public static final int CPUMHZ = AttributesEnum.CpuMhz.index();
  public static final int ENABLEDCORES = AttributesEnum.EnabledCores.index();
  public static final int SPECRATE = AttributesEnum.SpecRate.index();
  public static final int DISKSPACEGB = AttributesEnum.DiskSpaceGb.index();
  public static final int MEMORYGB = AttributesEnum.MemoryGb.index();
  public static final int DISKIOSEC = AttributesEnum.DiskIoSec.index();
  public static final int DISKMBSEC = AttributesEnum.DiskMbSec.index();
  public static final int NETWORKMBSEC = AttributesEnum.NetworkMbSec.index();
  public static final int CPUUTILPCT = AttributesEnum.CpuUtilPct.index();
  public static final int MEMORYUTILPCT = AttributesEnum.MemoryUtilPct.index();
  public static final int DISKSTORAGEUTILPCT = AttributesEnum.DiskstorageUtilPct.index();
  public static final int DISKIOCNTUTILPCT = AttributesEnum.DiskioCntUtilPct.index();
  public static final int DISKIOMBUTILPCT = AttributesEnum.DiskioMbUtilPct.index();
  public static final int NETWORKIOMBUTILPCT = AttributesEnum.NetworkioMbUtilPct.index();
  public static final int SPECRATETYPE = AttributesEnum.SpecRateType.index();
  public static final int DISKMBTYPE = AttributesEnum.DiskMbType.index();
  public static final int DISKIOTYPE = AttributesEnum.DiskIoType.index();
  public static final int NETWORKMBTYPE = AttributesEnum.NetworkMbType.index();
  public static final int DBSTORAGEALLOCATEDGB = AttributesEnum.DbstorageAllocatedGb.index();
  public static final int DBSTORAGEUSEDGB = AttributesEnum.DbstorageUsedGb.index();
  public static final int DBUSAGEIOPS = AttributesEnum.DbUsageIops.index();
  public static final int DBUSAGEMBPS = AttributesEnum.DbUsageMbps.index();
  public static final int DBHOSTCPUUTILPCT = AttributesEnum.DbHostCpuUtilPct.index();
  public static final int DBHOSTMEMORYUTILPCT = AttributesEnum.DbHostMemoryUtilPct.index();
  public static final int CPUUTILCOLOR = AttributesEnum.CpuUtilColor.index();
  public static final int MEMORYUTILCOLOR = AttributesEnum.MemoryUtilColor.index();
  public static final int DISKSTORGEUTILCOLOR = AttributesEnum.DiskStorgeUtilColor.index();
  public static final int DISKIOCNTCOLOR = AttributesEnum.DiskioCntColor.index();
  public static final int DISKIOMBCOLOR = AttributesEnum.DiskioMbColor.index();
  public static final int NETWORKIOMBCOLOR = AttributesEnum.NetworkioMbColor.index();

  /**
   * Plain accessor: reads slot SERVERPOOL and casts to String, so the slot must hold a String or
   * null.
   */
  public String getServerPool(){
    return (String)getAttributeInternal(SERVERPOOL);
  }

  /**
   * Writes go through setAttributeInternal rather than a field, so the framework's own handling of
   * attribute changes applies to this slot.
   */
  public void setServerPool(String value){
    setAttributeInternal(SERVERPOOL, value);
  }

  public String getServerPoolTargetType(){
    return (String)getAttributeInternal(SERVERPOOLTARGETTYPE);
  }

  public void setServerPoolTargetType(String value){
    setAttributeInternal(SERVERPOOLTARGETTYPE, value);
  }

  /**
   * Plain stored-value accessor; appears here before getTargetName, but the accessor order in the
   * class has no effect because the index constants, not declaration order, select the slot.
   */
  public String getOsName(){
    return (String)getAttributeInternal(OSNAME);
  }

  public void setOsName(String value){
    setAttributeInternal(OSNAME, value);
  }

  public String getOsBaseVersion(){
    return (String)getAttributeInternal(OSBASEVERSION);
  }

  public void setOsBaseVersion(String value){
    setAttributeInternal(OSBASEVERSION, value);
  }

  public String getTargetName(){
    return (String)getAttributeInternal(TARGETNAME);
  }

  public void setTargetName(String value){
    setAttributeInternal(TARGETNAME, value);
  }

  public String getCpuVendor(){
    return (String)getAttributeInternal(CPUVENDOR);
  }

  public void setCpuVendor(String value){
    setAttributeInternal(CPUVENDOR, value);
  }

  public String getCpuName(){
    return (String)getAttributeInternal(CPUNAME);
  }

  public void setCpuName(String value){
    setAttributeInternal(CPUNAME, value);
  }

  /**
   * The cast requires the slot to hold an oracle.jbo.domain.Number or null; any other stored type
   * fails here with ClassCastException.
   */
  public oracle.jbo.domain.Number getCpuMhz(){
    return (oracle.jbo.domain.Number)getAttributeInternal(CPUMHZ);
  }

  public void setCpuMhz(oracle.jbo.domain.Number value){
    setAttributeInternal(CPUMHZ, value);
  }

  public oracle.jbo.domain.Number getEnabledCores(){
    return (oracle.jbo.domain.Number)getAttributeInternal(ENABLEDCORES);
  }

  public void setEnabledCores(oracle.jbo.domain.Number value){
    setAttributeInternal(ENABLEDCORES, value);
  }

  public oracle.jbo.domain.Number getSpecRate(){
    return (oracle.jbo.domain.Number)getAttributeInternal(SPECRATE);
  }

  public void setSpecRate(oracle.jbo.domain.Number value){
    setAttributeInternal(SPECRATE, value);
  }

  public oracle.jbo.domain.Number getDiskSpaceGb(){
    return (oracle.jbo.domain.Number)getAttributeInternal(DISKSPACEGB);
  }

  public void setDiskSpaceGb(oracle.jbo.domain.Number value){
    setAttributeInternal(DISKSPACEGB, value);
  }

  public oracle.jbo.domain.Number getMemoryGb(){
    return (oracle.jbo.domain.Number)getAttributeInternal(MEMORYGB);
  }

  public void setMemoryGb(oracle.jbo.domain.Number value){
    setAttributeInternal(MEMORYGB, value);
  }

  public oracle.jbo.domain.Number getDiskIoSec(){
    return (oracle.jbo.domain.Number)getAttributeInternal(DISKIOSEC);
  }

  public void setDiskIoSec(oracle.jbo.domain.Number value){
    setAttributeInternal(DISKIOSEC, value);
  }

  public oracle.jbo.domain.Number getDiskMbSec(){
    return (oracle.jbo.domain.Number)getAttributeInternal(DISKMBSEC);
  }

  public void setDiskMbSec(oracle.jbo.domain.Number value){
    setAttributeInternal(DISKMBSEC, value);
  }

  public oracle.jbo.domain.Number getNetworkMbSec(){
    return (oracle.jbo.domain.Number)getAttributeInternal(NETWORKMBSEC);
  }

  public void setNetworkMbSec(oracle.jbo.domain.Number value){
    setAttributeInternal(NETWORKMBSEC, value);
  }

  /**
   * CPUUTILPCT is read both here and directly in getDbHostCpuUtilPct, and this getter feeds
   * getCpuUtilColor, so a change to this slot moves three returned values.
   */
  public oracle.jbo.domain.Number getCpuUtilPct(){
    return (oracle.jbo.domain.Number)getAttributeInternal(CPUUTILPCT);
  }

  public void setCpuUtilPct(oracle.jbo.domain.Number value){
    setAttributeInternal(CPUUTILPCT, value);
  }

  /**
   * Also read directly by getDbHostMemoryUtilPct and through this getter by getMemoryUtilColor.
   */
  public oracle.jbo.domain.Number getMemoryUtilPct(){
    return (oracle.jbo.domain.Number)getAttributeInternal(MEMORYUTILPCT);
  }

  public void setMemoryUtilPct(oracle.jbo.domain.Number value){
    setAttributeInternal(MEMORYUTILPCT, value);
  }

  public oracle.jbo.domain.Number getDiskstorageUtilPct(){
    return (oracle.jbo.domain.Number)getAttributeInternal(DISKSTORAGEUTILPCT);
  }

  public void setDiskstorageUtilPct(oracle.jbo.domain.Number value){
    setAttributeInternal(DISKSTORAGEUTILPCT, value);
  }

  public oracle.jbo.domain.Number getDiskioCntUtilPct(){
    return (oracle.jbo.domain.Number)getAttributeInternal(DISKIOCNTUTILPCT);
  }

  public void setDiskioCntUtilPct(oracle.jbo.domain.Number value){
    setAttributeInternal(DISKIOCNTUTILPCT, value);
  }

  public oracle.jbo.domain.Number getDiskioMbUtilPct(){
    return (oracle.jbo.domain.Number)getAttributeInternal(DISKIOMBUTILPCT);
  }

  public void setDiskioMbUtilPct(oracle.jbo.domain.Number value){
    setAttributeInternal(DISKIOMBUTILPCT, value);
  }

  public oracle.jbo.domain.Number getNetworkioMbUtilPct(){
    return (oracle.jbo.domain.Number)getAttributeInternal(NETWORKIOMBUTILPCT);
  }

  public void setNetworkioMbUtilPct(oracle.jbo.domain.Number value){
    setAttributeInternal(NETWORKIOMBUTILPCT, value);
  }

  /**
   * The stored value is a flag that ConsoleAMImpl.getCapacityFlagMessage turns into a message on
   * every read; the setter stores the raw flag, so get after set returns the message, not the
   * value that was set.
   */
  public String getSpecRateType(){
    String type = (String)getAttributeInternal(SPECRATETYPE);
    return ConsoleAMImpl.getCapacityFlagMessage(type);
  }

  /**
   * Stores the raw flag unchanged; translation happens only on read.
   */
  public void setSpecRateType(String value){
    setAttributeInternal(SPECRATETYPE, value);
  }

  /**
   * Same read-time translation of the stored flag as getSpecRateType, applied to the DISKMBTYPE
   * slot.
   */
  public String getDiskMbType(){
    String type = (String)getAttributeInternal(DISKMBTYPE);
    return ConsoleAMImpl.getCapacityFlagMessage(type);   
  }

  public void setDiskMbType(String value){
    setAttributeInternal(DISKMBTYPE, value);
  }

  /**
   * Same read-time translation of the stored flag, applied to the DISKIOTYPE slot.
   */
  public String getDiskIoType(){
    String type = (String)getAttributeInternal(DISKIOTYPE);
    return ConsoleAMImpl.getCapacityFlagMessage(type);  
  }

  public void setDiskIoType(String value){
    setAttributeInternal(DISKIOTYPE, value);
  }

  /**
   * Same read-time translation of the stored flag, applied to the NETWORKMBTYPE slot.
   */
  public String getNetworkMbType(){
    String type = (String)getAttributeInternal(NETWORKMBTYPE);
    return ConsoleAMImpl.getCapacityFlagMessage(type);   
  }

  public void setNetworkMbType(String value){
    setAttributeInternal(NETWORKMBTYPE, value);
  }

  public oracle.jbo.domain.Number getDbstorageAllocatedGb(){
    return (oracle.jbo.domain.Number)getAttributeInternal(DBSTORAGEALLOCATEDGB);
  }

  public void setDbstorageAllocatedGb(oracle.jbo.domain.Number value){
    setAttributeInternal(DBSTORAGEALLOCATEDGB, value);
  }

  public oracle.jbo.domain.Number getDbstorageUsedGb(){
    return (oracle.jbo.domain.Number)getAttributeInternal(DBSTORAGEUSEDGB);
  }

  public void setDbstorageUsedGb(oracle.jbo.domain.Number value){
    setAttributeInternal(DBSTORAGEUSEDGB, value);
  }

  public oracle.jbo.domain.Number getDbUsageIops(){
    return (oracle.jbo.domain.Number)getAttributeInternal(DBUSAGEIOPS);
  }

  public void setDbUsageIops(oracle.jbo.domain.Number value){
    setAttributeInternal(DBUSAGEIOPS, value);
  }

  public oracle.jbo.domain.Number getDbUsageMbps(){
    return (oracle.jbo.domain.Number)getAttributeInternal(DBUSAGEMBPS);
  }

  public void setDbUsageMbps(oracle.jbo.domain.Number value){
    setAttributeInternal(DBUSAGEMBPS, value);
  }

  /**
   * Reads both the DB host slot and the CPUUTILPCT slot straight from the store, not through their
   * getters, and returns whatever ConsoleAMImpl.getDbHostUtilization derives from the pair, so the
   * result can change when only CpuUtilPct changes.
   */
  public oracle.jbo.domain.Number getDbHostCpuUtilPct(){
    oracle.jbo.domain.Number dbHostVal = (oracle.jbo.domain.Number)getAttributeInternal(DBHOSTCPUUTILPCT);
    oracle.jbo.domain.Number dbVal = (oracle.jbo.domain.Number)getAttributeInternal(CPUUTILPCT);
    return ConsoleAMImpl.getDbHostUtilization(dbHostVal, dbVal);
  }

  /**
   * Stores only the DB host figure; reads still pass it through getDbHostUtilization together with
   * CpuUtilPct.
   */
  public void setDbHostCpuUtilPct(oracle.jbo.domain.Number value){
    setAttributeInternal(DBHOSTCPUUTILPCT, value);
  }

  /**
   * Same pairing as getDbHostCpuUtilPct, using the DBHOSTMEMORYUTILPCT and MEMORYUTILPCT slots.
   */
  public oracle.jbo.domain.Number getDbHostMemoryUtilPct(){
    oracle.jbo.domain.Number dbHostVal = (oracle.jbo.domain.Number)getAttributeInternal(DBHOSTMEMORYUTILPCT);
    oracle.jbo.domain.Number dbVal = (oracle.jbo.domain.Number)getAttributeInternal(MEMORYUTILPCT);
    return ConsoleAMImpl.getDbHostUtilization(dbHostVal, dbVal);
  }

  /**
   * Stores only the DB host memory figure; reads still combine it with MemoryUtilPct.
   */
  public void setDbHostMemoryUtilPct(oracle.jbo.domain.Number value){
    setAttributeInternal(DBHOSTMEMORYUTILPCT, value);
  }

  /**
   * The color is recomputed on each read from the current CPU utilization through
   * PlanCreationAMImpl.getGaugeIndicatorColorForUtilization; the CPUUTILCOLOR slot itself is never
   * read here.
   */
  public Object getCpuUtilColor(){
    oracle.jbo.domain.Number util = getCpuUtilPct();
    return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
  }

  /**
   * Writes the CPUUTILCOLOR slot, which getCpuUtilColor does not consult, so the stored value has
   * no effect on what the getter returns.
   */
  public void setCpuUtilColor(Object value){
    setAttributeInternal(CPUUTILCOLOR, value);
  }

  /**
   * Color derived on each read from getMemoryUtilPct; the MEMORYUTILCOLOR slot is not read.
   */
  public Object getMemoryUtilColor(){
    oracle.jbo.domain.Number util = getMemoryUtilPct();
    return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
  }

  /**
   * Stores into a slot the getter above ignores.
   */
  public void setMemoryUtilColor(Object value){
    setAttributeInternal(MEMORYUTILCOLOR, value);
  }

  /**
   * Color derived on each read from getDiskstorageUtilPct; the DISKSTORGEUTILCOLOR slot is not
   * read.
   */
  public Object getDiskStorgeUtilColor(){
    oracle.jbo.domain.Number util = getDiskstorageUtilPct();
    return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
  }

  /**
   * Stores into a slot the getter above ignores.
   */
  public void setDiskStorgeUtilColor(Object value){
    setAttributeInternal(DISKSTORGEUTILCOLOR, value);
  }

  /**
   * Color derived on each read from getDiskioCntUtilPct; the DISKIOCNTCOLOR slot is not read.
   */
  public Object getDiskioCntColor(){
    oracle.jbo.domain.Number util = getDiskioCntUtilPct();
    return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
  }

  /**
   * Stores into a slot the getter above ignores.
   */
  public void setDiskioCntColor(Object value){
    setAttributeInternal(DISKIOCNTCOLOR, value);
  }

  /**
   * Color derived on each read from getDiskioMbUtilPct; the DISKIOMBCOLOR slot is not read.
   */
  public Object getDiskioMbColor(){
    oracle.jbo.domain.Number util = getDiskioMbUtilPct();
    return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
  }

  /**
   * Stores into a slot the getter above ignores.
   */
  public void setDiskioMbColor(Object value){
    setAttributeInternal(DISKIOMBCOLOR, value);
  }

  /**
   * Color derived on each read from getNetworkioMbUtilPct; the NETWORKIOMBCOLOR slot is not read.
   */
  public Object getNetworkioMbColor(){
    oracle.jbo.domain.Number util = getNetworkioMbUtilPct();
    return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
  }

  /**
   * Stores into a slot the getter above ignores.
   */
  public void setNetworkioMbColor(Object value){
    setAttributeInternal(NETWORKIOMBCOLOR, value);
  }

  /**
   * Routes attribute reads by index to the typed getters.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
    AttributeDefImpl attrDef) throws Exception {
    // Only indices in [firstIndex, count), here 0 to 36, belong to this enum; for example index 21
    // selects SpecRateType, whose get calls getSpecRateType and returns the translated message.
    if ((index >= AttributesEnum.firstIndex()) &&
      (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into an array position; with firstIndex 0
      // they are equal.
      return AttributesEnum.staticValues()[index -
        AttributesEnum.firstIndex()].get(this);
    }
    // Indices outside the enum's range, such as 37 or a negative value, are left to the
    // superclass's default handling.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Routes attribute writes by index to the typed setters.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
    AttributeDefImpl attrDef) throws Exception {
    // Same range check as for reads; for example index 31 selects CpuUtilColor, whose put calls
    // setCpuUtilColor with the value uncast.
    if ((index >= AttributesEnum.firstIndex()) &&
      (index < AttributesEnum.count())) {
      // The enum's put performs the cast to the typed setter's parameter type, so a value of the
      // wrong type fails here with ClassCastException.
      AttributesEnum.staticValues()[index -
        AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the write on the typed-setter path only, so the superclass path does
      // not also run for an index this class handled.
      return;
    }
    // Writes to indices outside 0 to 36 go to the superclass unchanged.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
