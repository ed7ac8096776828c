package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/*-----------------------------------------------------------------------------------
 |  File handling -
 |     TemplateList21ByTypeVORowImpl.java
 |
 |  DESCRIPTION -
 |    Manage all rows of TemplateList21ByTypeVO instance
 *----------------------------------------------------------------------------------*/

public class TemplateList21ByTypeVORowImpl extends EMViewRowImpl 
{

  /**
   * This constant, TemplateList21ByTypeVO1 below and TEMPLATELIST21BYTYPEVO1 at the end all
   * resolve to the same index, the last enum constant (32 while firstIndex is 0). Any one of the
   * three names reaches the same accessor attribute.
   */
  public static final int TEMPLATELISTBYTYPEVO1 = AttributesEnum.TemplateList21ByTypeVO1.index();
  public static final int TemplateList21ByTypeVO1 = AttributesEnum.TemplateList21ByTypeVO1.index();
  public static final int TEMPLATEID = AttributesEnum.TemplateId.index();
  public static final int TEMPLATETYPE = AttributesEnum.TemplateType.index();
  public static final int SUBTEMPLATEID = AttributesEnum.SubTemplateId.index();
  public static final int TEMPLATENAME = AttributesEnum.TemplateName.index();
  public static final int TEMPLATENAMENLSID = AttributesEnum.TemplateNameNlsId.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int SUBINSTANCENUM = AttributesEnum.SubInstanceNum.index();
  public static final int SYSTEMVENDOR = AttributesEnum.SystemVendor.index();
  public static final int SYSTEMCONFIG = AttributesEnum.SystemConfig.index();
  public static final int SPECRATE = AttributesEnum.SpecRate.index();
  public static final int CPUVENDOR = AttributesEnum.CpuVendor.index();
  public static final int CPUNAME = AttributesEnum.CpuName.index();
  public static final int CPUMHZ = AttributesEnum.CpuMhz.index();
  public static final int ENABLEDCHIPS = AttributesEnum.EnabledChips.index();
  public static final int ENABLEDCORES = AttributesEnum.EnabledCores.index();
  public static final int MEMORYGB = AttributesEnum.MemoryGb.index();
  public static final int DISKSPACEGB = AttributesEnum.DiskSpaceGb.index();
  public static final int DISKMBSEC = AttributesEnum.DiskMbSec.index();
  public static final int DISKIOSEC = AttributesEnum.DiskIoSec.index();
  public static final int NETWORKMBSEC = AttributesEnum.NetworkMbSec.index();
  public static final int SPECRATETYPE = AttributesEnum.SpecRateType.index();
  public static final int DISKMBTYPE = AttributesEnum.DiskMbType.index();
  public static final int DISKIOTYPE = AttributesEnum.DiskIoType.index();
  public static final int NETWORKMBTYPE = AttributesEnum.NetworkMbType.index();
  public static final int BENCHMARK = AttributesEnum.Benchmark.index();
  public static final int SUBINSTANCENUM2 = AttributesEnum.SubInstanceNum2.index();
  public static final int SUBTEMPLATEID2 = AttributesEnum.SubTemplateId2.index();
  public static final int SUBTEMPLATEID3 = AttributesEnum.SubTemplateId3.index();
  public static final int SUBTEMPLATEID4 = AttributesEnum.SubTemplateId4.index();
  public static final int DISPLAYEDTEMPLATENAME = AttributesEnum.DisplayedTemplateName.index();
  public static final int OCICLASSIC = AttributesEnum.OCIClassic.index();
  public static final int OCICOMPUTE = AttributesEnum.OCICompute.index();
  public static final int TEMPLATELIST21BYTYPEVO1 = AttributesEnum.TemplateList21ByTypeVO1.index();
  /**
   * This is the default constructor (do not remove).
   */
  public TemplateList21ByTypeVORowImpl() {
  }

  /**
   * Gets the attribute value for the calculated attribute TemplateId.
   *
   * @return the TemplateId
   */
  public oracle.jbo.domain.Number getTemplateId() {
    // The cast fails with ClassCastException if the stored value is not an
    // oracle.jbo.domain.Number. A null value is returned as null.
    return (oracle.jbo.domain.Number)getAttributeInternal(TEMPLATEID);
  }


  /**
   * Gets the attribute value for the calculated attribute TemplateType.
   *
   * @return the TemplateType
   */
  public String getTemplateType() {
    // A null attribute comes back as null. A non-String value makes the cast throw.
    return (String)getAttributeInternal(TEMPLATETYPE);
  }


  /**
   * Gets the attribute value for the calculated attribute SubTemplateId.
   *
   * @return the SubTemplateId
   */
  public oracle.jbo.domain.Number getSubTemplateId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SUBTEMPLATEID);
  }


  /**
   * Gets the attribute value for the calculated attribute TemplateName.
   *
   * @return the TemplateName
   */
  public String getTemplateName() {
    return (String)getAttributeInternal(TEMPLATENAME);
  }


  /**
   * Gets the attribute value for the calculated attribute TemplateNameNlsId.
   *
   * @return the TemplateNameNlsId
   */
  public String getTemplateNameNlsId() {
    return (String)getAttributeInternal(TEMPLATENAMENLSID);
  }


  /**
   * Gets the attribute value for the calculated attribute TargetType.
   *
   * @return the TargetType
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }


  /**
   * Gets the attribute value for the calculated attribute SubInstanceNum.
   *
   * @return the SubInstanceNum
   */
  public oracle.jbo.domain.Number getSubInstanceNum() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SUBINSTANCENUM);
  }


  /**
   * Gets the attribute value for the calculated attribute SystemVendor.
   *
   * @return the SystemVendor
   */
  public String getSystemVendor() {
    return (String)getAttributeInternal(SYSTEMVENDOR);
  }


  /**
   * Gets the attribute value for the calculated attribute SystemConfig.
   *
   * @return the SystemConfig
   */
  public String getSystemConfig() {
    return (String)getAttributeInternal(SYSTEMCONFIG);
  }


  /**
   * Gets the attribute value for the calculated attribute SpecRate.
   *
   * @return the SpecRate
   */
  public oracle.jbo.domain.Number getSpecRate() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SPECRATE);
  }


  /**
   * Gets the attribute value for the calculated attribute CpuVendor.
   *
   * @return the CpuVendor
   */
  public String getCpuVendor() {
    return (String)getAttributeInternal(CPUVENDOR);
  }


  /**
   * Gets the attribute value for the calculated attribute CpuName.
   *
   * @return the CpuName
   */
  public String getCpuName() {
    return (String)getAttributeInternal(CPUNAME);
  }


  /**
   * Gets the attribute value for the calculated attribute CpuMhz.
   *
   * @return the CpuMhz
   */
  public oracle.jbo.domain.Number getCpuMhz() {
    return (oracle.jbo.domain.Number)getAttributeInternal(CPUMHZ);
  }


  /**
   * Gets the attribute value for the calculated attribute EnabledChips.
   *
   * @return the EnabledChips
   */
  public oracle.jbo.domain.Number getEnabledChips() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ENABLEDCHIPS);
  }


  /**
   * Gets the attribute value for the calculated attribute EnabledCores.
   *
   * @return the EnabledCores
   */
  public oracle.jbo.domain.Number getEnabledCores() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ENABLEDCORES);
  }


  /**
   * Gets the attribute value for the calculated attribute MemoryGb.
   *
   * @return the MemoryGb
   */
  public oracle.jbo.domain.Number getMemoryGb() {
    return (oracle.jbo.domain.Number)getAttributeInternal(MEMORYGB);
  }


  /**
   * Gets the attribute value for the calculated attribute DiskSpaceGb.
   *
   * @return the DiskSpaceGb
   */
  public oracle.jbo.domain.Number getDiskSpaceGb() {
    return (oracle.jbo.domain.Number)getAttributeInternal(DISKSPACEGB);
  }


  /**
   * Gets the attribute value for the calculated attribute DiskMbSec.
   *
   * @return the DiskMbSec
   */
  public oracle.jbo.domain.Number getDiskMbSec() {
    return (oracle.jbo.domain.Number)getAttributeInternal(DISKMBSEC);
  }


  /**
   * Gets the attribute value for the calculated attribute DiskIoSec.
   *
   * @return the DiskIoSec
   */
  public oracle.jbo.domain.Number getDiskIoSec() {
    return (oracle.jbo.domain.Number)getAttributeInternal(DISKIOSEC);
  }


  /**
   * Gets the attribute value for the calculated attribute NetworkMbSec.
   *
   * @return the NetworkMbSec
   */
  public oracle.jbo.domain.Number getNetworkMbSec() {
    return (oracle.jbo.domain.Number)getAttributeInternal(NETWORKMBSEC);
  }


  /**
   * Gets the attribute value for the calculated attribute SpecRateType.
   *
   * @return the SpecRateType
   */
  public String getSpecRateType() {
    return (String)getAttributeInternal(SPECRATETYPE);
  }


  /**
   * Gets the attribute value for the calculated attribute DiskMbType.
   *
   * @return the DiskMbType
   */
  public String getDiskMbType() {
    return (String)getAttributeInternal(DISKMBTYPE);
  }


  /**
   * Gets the attribute value for the calculated attribute DiskIoType.
   *
   * @return the DiskIoType
   */
  public String getDiskIoType() {
    return (String)getAttributeInternal(DISKIOTYPE);
  }


  /**
   * Gets the attribute value for the calculated attribute NetworkMbType.
   *
   * @return the NetworkMbType
   */
  public String getNetworkMbType() {
    return (String)getAttributeInternal(NETWORKMBTYPE);
  }


  /**
   * Gets the attribute value for the calculated attribute Benchmark.
   *
   * @return the Benchmark
   */
  public String getBenchmark() {
    return (String)getAttributeInternal(BENCHMARK);
  }


  /**
   * Gets the attribute value for the calculated attribute SubInstanceNum2.
   *
   * @return the SubInstanceNum2
   */
  public oracle.jbo.domain.Number getSubInstanceNum2() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SUBINSTANCENUM2);
  }


  /**
   * Gets the attribute value for the calculated attribute SubTemplateId2.
   *
   * @return the SubTemplateId2
   */
  public oracle.jbo.domain.Number getSubTemplateId2() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SUBTEMPLATEID2);
  }


  /**
   * Gets the attribute value for the calculated attribute SubTemplateId3.
   *
   * @return the SubTemplateId3
   */
  public oracle.jbo.domain.Number getSubTemplateId3() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SUBTEMPLATEID3);
  }


  /**
   * Gets the attribute value for the calculated attribute SubTemplateId4.
   *
   * @return the SubTemplateId4
   */
  public oracle.jbo.domain.Number getSubTemplateId4() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SUBTEMPLATEID4);
  }


  /**
   * Gets the attribute value for the calculated attribute DisplayedTemplateName.
   *
   * @return the DisplayedTemplateName
   */
  public String getDisplayedTemplateName() {
    return (String)getAttributeInternal(DISPLAYEDTEMPLATENAME);
  }


  /**
   * Gets the attribute value for the calculated attribute OCIClassic.
   *
   * @return the OCIClassic
   */
  public oracle.jbo.domain.Number getOCIClassic() {
    return (oracle.jbo.domain.Number)getAttributeInternal(OCICLASSIC);
  }


  /**
   * Gets the attribute value for the calculated attribute OCICompute.
   *
   * @return the OCICompute
   */
  public oracle.jbo.domain.Number getOCICompute() {
    return (oracle.jbo.domain.Number)getAttributeInternal(OCICOMPUTE);
  }


  /**
   * Gets the row set of the accessor attribute TemplateList21ByTypeVO1.
   *
   * @return the TemplateList21ByTypeVO1 row set
   */
  public RowSet getTemplateList21ByTypeVO1() {
    // TEMPLATELISTBYTYPEVO1 has the same value as TEMPLATELIST21BYTYPEVO1, so this reads the
    // accessor attribute at index 32. The cast assumes the stored value is a RowSet.
    return (RowSet)getAttributeInternal(TEMPLATELISTBYTYPEVO1);
  }


  /**
   * Attribute accessors of this row, indexed by ordinal from firstIndex().
   */
  public enum AttributesEnum
  { TemplateId
  {
    // Each get goes through the typed getter, so reads through the enum and direct getter calls
    // return the same value and apply the same cast.
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getTemplateId();
    }

    // Each put stores the raw value at this constant's index without a type check. A later read
    // through the typed getter casts it, and that cast throws if the stored type does not match.
    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  TemplateType
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getTemplateType();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  SubTemplateId
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getSubTemplateId();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  TemplateName
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getTemplateName();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  TemplateNameNlsId
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getTemplateNameNlsId();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  TargetType
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getTargetType();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  SubInstanceNum
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getSubInstanceNum();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  SystemVendor
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getSystemVendor();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  SystemConfig
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getSystemConfig();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  SpecRate
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getSpecRate();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  CpuVendor
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getCpuVendor();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  CpuName
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getCpuName();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  CpuMhz
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getCpuMhz();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  EnabledChips
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getEnabledChips();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  EnabledCores
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getEnabledCores();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  MemoryGb
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getMemoryGb();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  DiskSpaceGb
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getDiskSpaceGb();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  DiskMbSec
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getDiskMbSec();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  DiskIoSec
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getDiskIoSec();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  NetworkMbSec
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getNetworkMbSec();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  SpecRateType
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getSpecRateType();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  DiskMbType
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getDiskMbType();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  DiskIoType
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getDiskIoType();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  NetworkMbType
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getNetworkMbType();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  Benchmark
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getBenchmark();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  SubInstanceNum2
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getSubInstanceNum2();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  SubTemplateId2
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getSubTemplateId2();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  SubTemplateId3
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getSubTemplateId3();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  SubTemplateId4
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getSubTemplateId4();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  DisplayedTemplateName
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getDisplayedTemplateName();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  OCIClassic
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getOCIClassic();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  OCICompute
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getOCICompute();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  ,
  /**
   * This constant must stay last. The public constants at the top of the class and the getter for
   * the row set rely on its index, 32.
   */
  TemplateList21ByTypeVO1
  {
    protected Object get(TemplateList21ByTypeVORowImpl obj)
    {
      return obj.getTemplateList21ByTypeVO1();
    }

    protected void put(TemplateList21ByTypeVORowImpl obj, Object value )
    {
      obj.setAttributeInternal(index(), value);
    }
  }
  /**
   * The index is firstIndex plus the ordinal, so the order of the constants above fixes each
   * attribute's index. With firstIndex 0, TemplateId is 0, SpecRate is 9, OCICompute is 31 and
   * TemplateList21ByTypeVO1 is 32. Inserting or reordering constants shifts every later index,
   * including the public int constants of the row class.
   */
  ;public int index()
  {
    return AttributesEnum.firstIndex() + ordinal();
  }

  /**
   * Each constant supplies its own read, called by getAttrInvokeAccessor with the row as argument.
   */
  protected abstract Object get(TemplateList21ByTypeVORowImpl object);

  /**
   * Each constant supplies its own write, called by setAttrInvokeAccessor with the value it was
   * given.
   */
  protected abstract void put(TemplateList21ByTypeVORowImpl object, Object value);

  public static int firstIndex()
  {
    return firstIndex;
  }

  public static int count()
  {
    // Count is one past the last index, not the number of constants alone. With firstIndex 0 and
    // 33 constants it is 33, which makes it the exclusive upper bound in the range checks.
    return AttributesEnum.firstIndex() + staticValues().length;
  }

  /**
   * Retrieves the static enumerated values, creating them first if necessary.
   */
  public static AttributesEnum[] staticValues()
  {
    // Enum values() returns a new array on every call. The array is built on first use and kept in
    // vals, so later lookups reuse it.
    if (vals == null)
    {
      vals = AttributesEnum.values();
    }
    return vals;
  }

  /**
   * This holds null until staticValues first runs; after that it holds the cached constant array.
   */
  private static AttributesEnum[] vals = null;
  /**
   * Every index in this enum is offset by this start value. It stays 0 here because nothing in
   * this class reassigns it.
   */
  private static int firstIndex = 0;
}
;

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes in [firstIndex, count) go through the enum. With firstIndex 0 and 33 constants,
    // that is 0..32. Anything else falls through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The enum slot is found by subtracting firstIndex from the attribute index. For index 9
      // with firstIndex 0 that is slot 9, SpecRate, whose get calls getSpecRate.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside this row's enum range are left to the superclass accessor, so attributes it
    // defines still resolve.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // This range check mirrors the one in getAttrInvokeAccessor. Both must keep using firstIndex
    // and count so reads and writes reach the same slots.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Every put writes straight through setAttributeInternal with the constant's own index. No
      // setter in this class adds checks or conversions before the value is stored.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Return here so a handled index is never passed to the superclass a second time.
      return;
    }
    // Writes outside the enum range are delegated unchanged to the superclass.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }


}
