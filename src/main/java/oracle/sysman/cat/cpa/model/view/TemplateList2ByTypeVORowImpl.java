/*
 * Exposes the 31 attributes of one view row as typed getters and routes the framework's generic
 * attribute reads and writes to them by position. AttributesEnum lists the attributes in index
 * order, and each constant's ordinal plus firstIndex gives the slot that its getter reads and its
 * put writes. The int constants hold those slots once the enum has initialized.
 * getAttrInvokeAccessor and setAttrInvokeAccessor check that an incoming index lies in the enum's
 * range and send it to the matching constant; any other index goes to the superclass. Thirty
 * attributes are Number or String values, and the last one is a RowSet.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class whose attributes are all addressed by integer position. Both positional entry points
 * at the bottom pass through AttributesEnum, so the enum's order and the constants below have to
 * stay in step with each other.
 */
public class TemplateList2ByTypeVORowImpl extends EMViewRowImpl {

    /**
     * The position of each constant fixes the slot it serves, because index() is firstIndex plus
     * ordinal. Inserting, removing or moving a constant shifts the slot of every constant after
     * it, and with it every int constant derived from them.
     */
    public static enum AttributesEnum {
        /**
         * Ordinal 0, so with firstIndex at 0 this attribute lives in slot 0.
         */
        TemplateId {
          // Reads go through the typed getter, so a generic read gets the same cast, and the same
          // ClassCastException on a wrong stored type, as a direct call to getTemplateId.
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getTemplateId();
          }
            
          // This class declares no typed setters, so put writes straight to the constant's own
          // slot by index. Unlike get, it applies no cast to value here.
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        /**
         * Ordinal 1; a String attribute, as the cast in getTemplateType shows.
         */
        TemplateType {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getTemplateType();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        SubTemplateId {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getSubTemplateId();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        TemplateName {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getTemplateName();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        TemplateNameNlsId {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getTemplateNameNlsId();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        TargetType {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getTargetType();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        SubInstanceNum {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getSubInstanceNum();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        SystemVendor {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getSystemVendor();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        SystemConfig {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getSystemConfig();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        /**
         * Ordinal 9, a Number read by getSpecRate; the matching String in slot 20 is SpecRateType.
         */
        SpecRate {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getSpecRate();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        CpuVendor {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getCpuVendor();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        CpuName {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getCpuName();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        /**
         * Ordinal 12, so CPUMHZ is 12, and a generic read of index 12 ends in getCpuMhz.
         */
        CpuMhz {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getCpuMhz();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        EnabledChips {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getEnabledChips();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        EnabledCores {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getEnabledCores();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        MemoryGb {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getMemoryGb();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        DiskSpaceGb {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getDiskSpaceGb();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        DiskMbSec {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getDiskMbSec();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        DiskIoSec {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getDiskIoSec();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        NetworkMbSec {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getNetworkMbSec();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        SpecRateType {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getSpecRateType();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        DiskMbType {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getDiskMbType();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        DiskIoType {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getDiskIoType();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        NetworkMbType {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getNetworkMbType();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        /**
         * Ordinal 24, the last String-valued attribute before the run of Number attributes in
         * slots 25 to 28.
         */
        Benchmark {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getBenchmark();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        SubInstanceNum2 {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getSubInstanceNum2();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        SubTemplateId2 {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getSubTemplateId2();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        SubTemplateId3 {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getSubTemplateId3();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        SubTemplateId4 {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getSubTemplateId4();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        /**
         * Ordinal 29, the last String attribute; everything before slot 30 is a Number or a
         * String.
         */
        DisplayedTemplateName {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getDisplayedTemplateName();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        ,
        /**
         * Last constant, ordinal 30. Its getter returns a RowSet rather than a scalar, and put
         * stores whatever value is given in slot 30 without a cast.
         */
        TemplateList2ByTypeVO1 {
          public Object get(TemplateList2ByTypeVORowImpl obj) {
            return obj.getTemplateList2ByTypeVO1();
          }
            
          public void put(TemplateList2ByTypeVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        }
        /**
         * Ends the constant list; the fields and methods below are shared by all 31 constants.
         */
        ;
        /**
         * Cache for the array returned by values(). It stays null until the first call to
         * staticValues and is then reused for every later lookup.
         */
        static AttributesEnum[] vals = null;
        /**
         * At 0, every slot equals the constant's ordinal. A different value would shift every
         * index, the bounds in count(), and the subtraction in both accessor overrides together.
         */
        private static int firstIndex = 0;

        /**
         * Every constant overrides this to call its own typed getter on the given row.
         */
        public abstract Object get(TemplateList2ByTypeVORowImpl object);

        /**
         * Every constant overrides this with an index-based write for its own slot.
         */
        public abstract void put(TemplateList2ByTypeVORowImpl object, Object value);

        /**
         * For example, CpuMhz has ordinal 12, so this returns 0 + 12 = 12, the slot that getCpuMhz
         * reads.
         */
        public int index() {
          return firstIndex() + ordinal();
        }

        public static int firstIndex() {
          return firstIndex;
        }

        /**
         * This is an exclusive upper bound on the slots the enum owns: 0 + 31 = 31, so valid slots
         * run from 0 to 30.
         */
        public static int count() {
          return firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Enum values() returns a new array on every call. Caching it here avoids that copy on
         * each positional read or write. Callers share this one array, so writing into it would
         * change the lookup for everyone.
         */
        public static AttributesEnum[] staticValues() {
          // Lazy fill on first use, so the first accessor call pays for the single values() copy.
          if (vals == null) {
            vals = AttributesEnum.values();
          }
          return vals;
        }
    }

    /**
     * The first call to index() here triggers initialization of AttributesEnum. This constant and
     * TEMPLATELIST2BYTYPEVO1 below both take the slot of TemplateList2ByTypeVO1, which is 30.
     */
    public static final int TEMPLATELISTBYTYPEVO1 = AttributesEnum.TemplateList2ByTypeVO1.index();
    /**
     * From here on each constant copies its enum constant's slot: TEMPLATEID is 0, TEMPLATETYPE is
     * 1, and so on up to DISPLAYEDTEMPLATENAME at 29.
     */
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
    /**
     * Same value, 30, as TEMPLATELISTBYTYPEVO1; getTemplateList2ByTypeVO1 reads through the other
     * name.
     */
    public static final int TEMPLATELIST2BYTYPEVO1 = AttributesEnum.TemplateList2ByTypeVO1.index();

    /**
     * Gets the attribute value for TemplateId.
     */
    public Number getTemplateId() {
        // Slot 0 cast to Number. A null stored value passes the cast and comes back as null; a
        // value of another type throws ClassCastException here.
        return (Number) getAttributeInternal(TEMPLATEID);
    }

    /**
     * Gets the attribute value for TemplateType.
     */
    public String getTemplateType() {
        // Slot 1 cast to String; like every getter here, it returns null when nothing is stored.
        return (String) getAttributeInternal(TEMPLATETYPE);
    }

    /**
     * Gets the attribute value for SubTemplateId.
     */
    public Number getSubTemplateId() {
        // Slot 2, the first of the Number sub-template slots; the others sit at 26, 27 and 28.
        return (Number) getAttributeInternal(SUBTEMPLATEID);
    }

    /**
     * Gets the attribute value for TemplateName.
     */
    public String getTemplateName() {
        return (String) getAttributeInternal(TEMPLATENAME);
    }

    /**
     * Gets the attribute value for TemplateNameNlsId.
     */
    public String getTemplateNameNlsId() {
        // Slot 4, a String kept separate from the TemplateName value in slot 3.
        return (String) getAttributeInternal(TEMPLATENAMENLSID);
    }

    /**
     * Gets the attribute value for TargetType.
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Gets the attribute value for SubInstanceNum.
     */
    public Number getSubInstanceNum() {
        // Slot 6, read as Number; its counterpart SubInstanceNum2 is slot 25.
        return (Number) getAttributeInternal(SUBINSTANCENUM);
    }

    /**
     * Gets the attribute value for SystemVendor.
     */
    public String getSystemVendor() {
        return (String) getAttributeInternal(SYSTEMVENDOR);
    }

    /**
     * Gets the attribute value for SystemConfig.
     */
    public String getSystemConfig() {
        return (String) getAttributeInternal(SYSTEMCONFIG);
    }

    /**
     * Gets the attribute value for SpecRate.
     */
    public Number getSpecRate() {
        // Slot 9 as a Number. The related descriptive String lives separately in slot 20.
        return (Number) getAttributeInternal(SPECRATE);
    }

    /**
     * Gets the attribute value for CpuVendor.
     */
    public String getCpuVendor() {
        return (String) getAttributeInternal(CPUVENDOR);
    }

    /**
     * Gets the attribute value for CpuName.
     */
    public String getCpuName() {
        return (String) getAttributeInternal(CPUNAME);
    }

    /**
     * Gets the attribute value for CpuMhz.
     */
    public Number getCpuMhz() {
        // Slot 12, the target of the generic read traced in getAttrInvokeAccessor for index 12.
        return (Number) getAttributeInternal(CPUMHZ);
    }

    /**
     * Gets the attribute value for EnabledChips.
     */
    public Number getEnabledChips() {
        return (Number) getAttributeInternal(ENABLEDCHIPS);
    }

    /**
     * Gets the attribute value for EnabledCores.
     */
    public Number getEnabledCores() {
        return (Number) getAttributeInternal(ENABLEDCORES);
    }

    /**
     * Gets the attribute value for MemoryGb.
     */
    public Number getMemoryGb() {
        // Slot 15 as Number; no unit conversion happens here, and the stored value is returned as
        // it is.
        return (Number) getAttributeInternal(MEMORYGB);
    }

    /**
     * Gets the attribute value for DiskSpaceGb.
     */
    public Number getDiskSpaceGb() {
        return (Number) getAttributeInternal(DISKSPACEGB);
    }

    /**
     * Gets the attribute value for DiskMbSec.
     */
    public Number getDiskMbSec() {
        // Slot 17, a Number; its String companion DiskMbType sits in slot 21.
        return (Number) getAttributeInternal(DISKMBSEC);
    }

    /**
     * Gets the attribute value for DiskIoSec.
     */
    public Number getDiskIoSec() {
        return (Number) getAttributeInternal(DISKIOSEC);
    }

    /**
     * Gets the attribute value for NetworkMbSec.
     */
    public Number getNetworkMbSec() {
        // Slot 19, a Number; its String companion NetworkMbType sits in slot 23.
        return (Number) getAttributeInternal(NETWORKMBSEC);
    }

    /**
     * Gets the attribute value for SpecRateType.
     */
    public String getSpecRateType() {
        return (String) getAttributeInternal(SPECRATETYPE);
    }

    /**
     * Gets the attribute value for DiskMbType.
     */
    public String getDiskMbType() {
        return (String) getAttributeInternal(DISKMBTYPE);
    }

    /**
     * Gets the attribute value for DiskIoType.
     */
    public String getDiskIoType() {
        return (String) getAttributeInternal(DISKIOTYPE);
    }

    /**
     * Gets the attribute value for NetworkMbType.
     */
    public String getNetworkMbType() {
        return (String) getAttributeInternal(NETWORKMBTYPE);
    }

    /**
     * Gets the attribute value for Benchmark.
     */
    public String getBenchmark() {
        return (String) getAttributeInternal(BENCHMARK);
    }

    /**
     * Gets the attribute value for SubInstanceNum2.
     */
    public Number getSubInstanceNum2() {
        // Slot 25, read independently of slot 6; nothing in this class ties the two values
        // together.
        return (Number) getAttributeInternal(SUBINSTANCENUM2);
    }

    /**
     * Gets the attribute value for SubTemplateId2.
     */
    public Number getSubTemplateId2() {
        return (Number) getAttributeInternal(SUBTEMPLATEID2);
    }

    /**
     * Gets the attribute value for SubTemplateId3.
     */
    public Number getSubTemplateId3() {
        return (Number) getAttributeInternal(SUBTEMPLATEID3);
    }

    /**
     * Gets the attribute value for SubTemplateId4.
     */
    public Number getSubTemplateId4() {
        // Slot 28, the last Number slot in the list.
        return (Number) getAttributeInternal(SUBTEMPLATEID4);
    }

    /**
     * Gets the attribute value for DisplayedTemplateName.
     */
    public String getDisplayedTemplateName() {
        // Slot 29, the last scalar attribute before the RowSet in slot 30.
        return (String) getAttributeInternal(DISPLAYEDTEMPLATENAME);
    }

    /**
     * Gets the view accessor <code>RowSet</code> TemplateList2ByTypeVO1.
     */
    public RowSet getTemplateList2ByTypeVO1() {
        // Reads slot 30 through TEMPLATELISTBYTYPEVO1, which holds the same index as
        // TEMPLATELIST2BYTYPEVO1. The stored value must be a RowSet or the cast fails.
        return (RowSet) getAttributeInternal(TEMPLATELISTBYTYPEVO1);
    }

    /**
     * Reads known attributes through AttributesEnum.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, 
                                                       AttributeDefImpl attrDef) throws Exception {
        // This accepts only indices from firstIndex() up to but not including count(), that is 0
        // to 30. Negative indices and 31 or above skip the enum, which also keeps the array lookup
        // below from going out of bounds.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex() turns the slot back into an array position, and the chosen
            // constant calls its typed getter. For example, index 12 becomes position 12, which is
            // CpuMhz, and the result is getCpuMhz() with its Number cast.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        else {
            // Indices outside the enum's range are handled entirely by the inherited accessor.
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**
     * Writes known attributes through AttributesEnum.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, 
                                                     AttributeDefImpl attrDef) throws Exception {
        // Same bounds as the read path, so the two methods agree on which indices this class owns.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Index 3, for example, selects TemplateName, whose put stores value in slot 3 with
            // setAttributeInternal, with no cast and no typed setter involved.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        }
        else {
            // Writes outside 0 to 30 fall through to the inherited accessor unchanged.
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}
