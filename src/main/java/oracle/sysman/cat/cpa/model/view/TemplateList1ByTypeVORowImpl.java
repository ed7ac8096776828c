/*
 * Gives typed access to one row of an ADF Business Components view object: 26 template and
 * hardware attributes plus one view link row set. The framework calls getAttrInvokeAccessor or
 * setAttrInvokeAccessor with an attribute index. An index inside the enum range is sent to the
 * AttributesEnum constant at that position. That constant calls the matching typed getter or
 * setter, which reads or writes the slot through getAttributeInternal or setAttributeInternal,
 * using the static index constants. All of these share one mapping: a constant's ordinal plus
 * firstIndex gives its attribute index, so the order of the enum constants sets which slot each
 * accessor uses.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Numeric attributes use oracle.jbo.domain.Number from the import, not java.lang.Number, so every
 * value passed to a numeric setter, or to the enum put for a numeric attribute, must be of that
 * domain type.
 */
public class TemplateList1ByTypeVORowImpl extends EMViewRowImpl {

    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        /**
         * The order of the constants is the attribute order: TemplateId has ordinal 0 and
         * therefore index 0, and each later constant takes the next index. Inserting, removing or
         * moving a constant shifts every later index, so getters and setters would touch other
         * slots.
         */
        TemplateId {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getTemplateId();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                // The cast throws ClassCastException for any other type, for example a
                // java.math.BigDecimal, before anything is stored; a null value passes the cast
                // and is stored as null.
                obj.setTemplateId((oracle.jbo.domain.Number)value);
            }

            
        }
        ,
        TemplateType {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getTemplateType();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                // String attributes take the same path: a value of another type fails this cast,
                // and null is written through unchanged.
                obj.setTemplateType((String)value);
            }

            
        }
        ,
        SubTemplateId {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getSubTemplateId();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setSubTemplateId((oracle.jbo.domain.Number)value);
            }

            
        }
        ,
        TemplateName {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getTemplateName();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setTemplateName((String)value);
            }

            
        }
        ,
        TemplateNameNlsId {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getTemplateNameNlsId();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setTemplateNameNlsId((String)value);
            }

            
        }
        ,
        TargetType {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }

            
        }
        ,
        SubInstanceNum {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getSubInstanceNum();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setSubInstanceNum((oracle.jbo.domain.Number)value);
            }

            
        }
        ,
        SystemVendor {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getSystemVendor();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setSystemVendor((String)value);
            }

            
        }
        ,
        SystemConfig {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getSystemConfig();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setSystemConfig((String)value);
            }

            
        }
        ,
        /**
         * SpecRate is the tenth constant, ordinal 9, so with firstIndex 0 its slot is index 9 and
         * SPECRATE equals 9.
         */
        SpecRate {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getSpecRate();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setSpecRate((oracle.jbo.domain.Number)value);
            }

            
        }
        ,
        CpuVendor {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getCpuVendor();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setCpuVendor((String)value);
            }

            
        }
        ,
        CpuName {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getCpuName();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setCpuName((String)value);
            }

            
        }
        ,
        CpuMhz {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getCpuMhz();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setCpuMhz((oracle.jbo.domain.Number)value);
            }

            
        }
        ,
        EnabledChips {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getEnabledChips();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setEnabledChips((oracle.jbo.domain.Number)value);
            }

            
        }
        ,
        EnabledCores {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getEnabledCores();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setEnabledCores((oracle.jbo.domain.Number)value);
            }

            
        }
        ,
        MemoryGb {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getMemoryGb();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setMemoryGb((oracle.jbo.domain.Number)value);
            }

            
        }
        ,
        DiskSpaceGb {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getDiskSpaceGb();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setDiskSpaceGb((oracle.jbo.domain.Number)value);
            }

            
        }
        ,
        DiskMbSec {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getDiskMbSec();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setDiskMbSec((oracle.jbo.domain.Number)value);
            }

            
        }
        ,
        DiskIoSec {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getDiskIoSec();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setDiskIoSec((oracle.jbo.domain.Number)value);
            }

            
        }
        ,
        NetworkMbSec {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getNetworkMbSec();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setNetworkMbSec((oracle.jbo.domain.Number)value);
            }

            
        }
        ,
        /**
         * SpecRateType sits at ordinal 20, well after SpecRate at 9, so the two related values
         * occupy separate slots, 20 and 9.
         */
        SpecRateType {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getSpecRateType();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setSpecRateType((String)value);
            }

            
        }
        ,
        DiskMbType {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getDiskMbType();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setDiskMbType((String)value);
            }

            
        }
        ,
        DiskIoType {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getDiskIoType();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setDiskIoType((String)value);
            }

            
        }
        ,
        NetworkMbType {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getNetworkMbType();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setNetworkMbType((String)value);
            }

            
        }
        ,
        Benchmark {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getBenchmark();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setBenchmark((String)value);
            }

            
        }
        ,
        /**
         * DisplayedTemplateName is the last scalar attribute, at index 25; the only thing after it
         * is the row set accessor.
         */
        DisplayedTemplateName {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getDisplayedTemplateName();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                obj.setDisplayedTemplateName((String)value);
            }

            
        }
        ,
        /**
         * This is the last constant, ordinal 26, so it has index 26 and count() returns 27. It
         * exposes the view link row set rather than a column value.
         */
        TemplateList1ByTypeVO1 {
            public Object get(TemplateList1ByTypeVORowImpl obj) {
                return obj.getTemplateList1ByTypeVO1();
            }

            public void put(TemplateList1ByTypeVORowImpl obj, Object value) {
                // The row set accessor has no typed setter, so put writes straight through
                // setAttributeInternal at this constant's own index(), which is 26, with no cast.
                obj.setAttributeInternal(index(), value);
            }

            
        }
        ;

        /**
         * Each constant implements get by calling the typed getter for its attribute and returning
         * the result as Object.
         */
        public abstract Object get(TemplateList1ByTypeVORowImpl object);

        /**
         * Each constant implements put by casting value to its attribute's type and calling the
         * typed setter; the row set constant skips the cast.
         */
        public abstract void put(TemplateList1ByTypeVORowImpl object, Object value);

        /**
         * Turns the constant's position into an attribute index. Example: CpuMhz has ordinal 12,
         * so it returns 0 + 12 = 12.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        /**
         * Returns the static firstIndex; since nothing reassigns it, this is always 0 and the enum
         * range starts at attribute 0.
         */
        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Gives the exclusive upper bound of the enum range, not just a count of constants: 0 + 27
         * = 27, so indexes 0 to 26 belong to the enum.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Builds the array lazily on the first call and reuses it afterwards, because values()
         * returns a new array on each call and this runs on every dispatched get or set.
         */
        public static AttributesEnum[] staticValues() {
            // On a null field, values() is called and stored; later calls skip this branch and
            // return the stored array, whose order matches the ordinals used by index().
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        /**
         * Cache for staticValues(); it stays null until the first dispatch needs it.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal. Changing it moves the whole enum range, and both the
         * static index constants and the range checks below follow it.
         */
        private static int firstIndex = 0;
    }

    /**
     * These finals are set when the row class initializes, after the enum has finished
     * initializing, so firstIndex is already 0 here; TEMPLATEID becomes 0 and the constants that
     * follow run up to 26.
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
    public static final int DISPLAYEDTEMPLATENAME = AttributesEnum.DisplayedTemplateName.index();
    /**
     * TEMPLATELIST1BYTYPEVO1 evaluates to 26, the highest index in the enum range, and is read by
     * the row set getter.
     */
    public static final int TEMPLATELIST1BYTYPEVO1 = AttributesEnum.TemplateList1ByTypeVO1.index();

    /**This is the default constructor.
     */
    public TemplateList1ByTypeVORowImpl() {
    }

    /**Gets the attribute value TemplateId.
     */
    public Number getTemplateId() {
        // The cast assumes the slot holds an oracle.jbo.domain.Number or null; a null slot returns
        // null, and any other stored type throws ClassCastException here.
        return (Number)getAttributeInternal(TEMPLATEID);
    }

    /**Sets <code>value</code> as attribute value TemplateId.
     */
    public void setTemplateId(Number value) {
        // Writes by index, so this setter and the TemplateId constant's put reach the same slot 0;
        // the framework's setAttrInvokeAccessor also ends up here for index 0.
        setAttributeInternal(TEMPLATEID, value);
    }

    /**Gets the attribute value TemplateType.
     */
    public String getTemplateType() {
        return (String)getAttributeInternal(TEMPLATETYPE);
    }

    /**Sets <code>value</code> as attribute value TemplateType.
     */
    public void setTemplateType(String value) {
        setAttributeInternal(TEMPLATETYPE, value);
    }

    /**Gets the attribute value SubTemplateId.
     */
    public Number getSubTemplateId() {
        return (Number)getAttributeInternal(SUBTEMPLATEID);
    }

    /**Sets <code>value</code> as attribute value SubTemplateId.
     */
    public void setSubTemplateId(Number value) {
        setAttributeInternal(SUBTEMPLATEID, value);
    }

    /**Gets the attribute value TemplateName.
     */
    public String getTemplateName() {
        return (String)getAttributeInternal(TEMPLATENAME);
    }

    /**Sets <code>value</code> as attribute value TemplateName.
     */
    public void setTemplateName(String value) {
        setAttributeInternal(TEMPLATENAME, value);
    }

    /**Gets the attribute value TemplateNameNlsId.
     */
    public String getTemplateNameNlsId() {
        return (String)getAttributeInternal(TEMPLATENAMENLSID);
    }

    /**Sets <code>value</code> as attribute value TemplateNameNlsId.
     */
    public void setTemplateNameNlsId(String value) {
        setAttributeInternal(TEMPLATENAMENLSID, value);
    }

    /**Gets the attribute value TargetType.
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**Sets <code>value</code> as attribute value TargetType.
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**Gets the attribute value SubInstanceNum.
     */
    public Number getSubInstanceNum() {
        // SubInstanceNum is read from slot 6, its enum ordinal; the value is not converted or
        // checked beyond the cast.
        return (Number)getAttributeInternal(SUBINSTANCENUM);
    }

    /**Sets <code>value</code> as attribute value SubInstanceNum.
     */
    public void setSubInstanceNum(Number value) {
        setAttributeInternal(SUBINSTANCENUM, value);
    }

    /**Gets the attribute value SystemVendor.
     */
    public String getSystemVendor() {
        return (String)getAttributeInternal(SYSTEMVENDOR);
    }

    /**Sets <code>value</code> as attribute value SystemVendor.
     */
    public void setSystemVendor(String value) {
        setAttributeInternal(SYSTEMVENDOR, value);
    }

    /**Gets the attribute value SystemConfig.
     */
    public String getSystemConfig() {
        return (String)getAttributeInternal(SYSTEMCONFIG);
    }

    /**Sets <code>value</code> as attribute value SystemConfig.
     */
    public void setSystemConfig(String value) {
        setAttributeInternal(SYSTEMCONFIG, value);
    }

    /**Gets the attribute value SpecRate.
     */
    public Number getSpecRate() {
        return (Number)getAttributeInternal(SPECRATE);
    }

    /**Sets <code>value</code> as attribute value SpecRate.
     */
    public void setSpecRate(Number value) {
        setAttributeInternal(SPECRATE, value);
    }

    /**Gets the attribute value CpuVendor.
     */
    public String getCpuVendor() {
        return (String)getAttributeInternal(CPUVENDOR);
    }

    /**Sets <code>value</code> as attribute value CpuVendor.
     */
    public void setCpuVendor(String value) {
        setAttributeInternal(CPUVENDOR, value);
    }

    /**Gets the attribute value CpuName.
     */
    public String getCpuName() {
        return (String)getAttributeInternal(CPUNAME);
    }

    /**Sets <code>value</code> as attribute value CpuName.
     */
    public void setCpuName(String value) {
        setAttributeInternal(CPUNAME, value);
    }

    /**Gets the attribute value CpuMhz.
     */
    public Number getCpuMhz() {
        // CpuMhz occupies slot 12; the result keeps the domain Number type, so callers needing a
        // Java primitive must convert it themselves.
        return (Number)getAttributeInternal(CPUMHZ);
    }

    /**Sets <code>value</code> as attribute value CpuMhz.
     */
    public void setCpuMhz(Number value) {
        setAttributeInternal(CPUMHZ, value);
    }

    /**Gets the attribute value EnabledChips.
     */
    public Number getEnabledChips() {
        return (Number)getAttributeInternal(ENABLEDCHIPS);
    }

    /**Sets <code>value</code> as attribute value EnabledChips.
     */
    public void setEnabledChips(Number value) {
        setAttributeInternal(ENABLEDCHIPS, value);
    }

    /**Gets the attribute value EnabledCores.
     */
    public Number getEnabledCores() {
        return (Number)getAttributeInternal(ENABLEDCORES);
    }

    /**Sets <code>value</code> as attribute value EnabledCores.
     */
    public void setEnabledCores(Number value) {
        setAttributeInternal(ENABLEDCORES, value);
    }

    /**Gets the attribute value MemoryGb.
     */
    public Number getMemoryGb() {
        // MemoryGb is slot 15; like the other numeric getters it may return null when the slot
        // holds no value.
        return (Number)getAttributeInternal(MEMORYGB);
    }

    /**Sets <code>value</code> as attribute value MemoryGb.
     */
    public void setMemoryGb(Number value) {
        setAttributeInternal(MEMORYGB, value);
    }

    /**Gets the attribute value DiskSpaceGb.
     */
    public Number getDiskSpaceGb() {
        return (Number)getAttributeInternal(DISKSPACEGB);
    }

    /**Sets <code>value</code> as attribute value DiskSpaceGb.
     */
    public void setDiskSpaceGb(Number value) {
        setAttributeInternal(DISKSPACEGB, value);
    }

    /**Gets the attribute value DiskMbSec.
     */
    public Number getDiskMbSec() {
        return (Number)getAttributeInternal(DISKMBSEC);
    }

    /**Sets <code>value</code> as attribute value DiskMbSec.
     */
    public void setDiskMbSec(Number value) {
        setAttributeInternal(DISKMBSEC, value);
    }

    /**Gets the attribute value DiskIoSec.
     */
    public Number getDiskIoSec() {
        return (Number)getAttributeInternal(DISKIOSEC);
    }

    /**Sets <code>value</code> as attribute value DiskIoSec.
     */
    public void setDiskIoSec(Number value) {
        setAttributeInternal(DISKIOSEC, value);
    }

    /**Gets the attribute value NetworkMbSec.
     */
    public Number getNetworkMbSec() {
        return (Number)getAttributeInternal(NETWORKMBSEC);
    }

    /**Sets <code>value</code> as attribute value NetworkMbSec.
     */
    public void setNetworkMbSec(Number value) {
        setAttributeInternal(NETWORKMBSEC, value);
    }

    /**Gets the attribute value SpecRateType.
     */
    public String getSpecRateType() {
        return (String)getAttributeInternal(SPECRATETYPE);
    }

    /**Sets <code>value</code> as attribute value SpecRateType.
     */
    public void setSpecRateType(String value) {
        setAttributeInternal(SPECRATETYPE, value);
    }

    /**Gets the attribute value DiskMbType.
     */
    public String getDiskMbType() {
        return (String)getAttributeInternal(DISKMBTYPE);
    }

    /**Sets <code>value</code> as attribute value DiskMbType.
     */
    public void setDiskMbType(String value) {
        setAttributeInternal(DISKMBTYPE, value);
    }

    /**Gets the attribute value DiskIoType.
     */
    public String getDiskIoType() {
        return (String)getAttributeInternal(DISKIOTYPE);
    }

    /**Sets <code>value</code> as attribute value DiskIoType.
     */
    public void setDiskIoType(String value) {
        setAttributeInternal(DISKIOTYPE, value);
    }

    /**Gets the attribute value NetworkMbType.
     */
    public String getNetworkMbType() {
        return (String)getAttributeInternal(NETWORKMBTYPE);
    }

    /**Sets <code>value</code> as attribute value NetworkMbType.
     */
    public void setNetworkMbType(String value) {
        setAttributeInternal(NETWORKMBTYPE, value);
    }

    /**Gets the attribute value Benchmark.
     */
    public String getBenchmark() {
        return (String)getAttributeInternal(BENCHMARK);
    }

    /**Sets <code>value</code> as attribute value Benchmark.
     */
    public void setBenchmark(String value) {
        setAttributeInternal(BENCHMARK, value);
    }

    /**Gets the attribute value DisplayedTemplateName.
     */
    public String getDisplayedTemplateName() {
        // Reads slot 25 as a String; this value is stored in its own attribute, separate from
        // TemplateName in slot 3.
        return (String)getAttributeInternal(DISPLAYEDTEMPLATENAME);
    }

    /**Sets <code>value</code> as attribute value DisplayedTemplateName.
     */
    public void setDisplayedTemplateName(String value) {
        setAttributeInternal(DISPLAYEDTEMPLATENAME, value);
    }

    /**Gets the view link accessor row set.
     */
    public RowSet getTemplateList1ByTypeVO1() {
        // Returns the view link row set stored in slot 26, cast to RowSet; there is no matching
        // setter, and writes go only through the enum constant's put.
        return (RowSet)getAttributeInternal(TEMPLATELIST1BYTYPEVO1);
    }

    /**getAttrInvokeAccessor: reads attributes in the enum range through AttributesEnum.
     */
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
        // Checks the inclusive lower and exclusive upper bounds of the enum range. With firstIndex
        // 0 and count() 27, indexes 0 to 26 go to the enum, and 27 or above, or any negative
        // index, falls through.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracts firstIndex to turn the attribute index into an array position. Example:
            // index 9 selects SpecRate, whose get calls getSpecRate, which reads slot 9 through
            // getAttributeInternal.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Indexes outside the enum range are handled by the superclass accessor logic with the
        // same arguments.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: writes attributes in the enum range through AttributesEnum.
     */
    protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same range test as getAttrInvokeAccessor, so reads and writes dispatch the same
        // set of indexes to the enum.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Example: index 13 with a domain Number goes to EnabledChips.put, which casts the
            // value and calls setEnabledChips, which writes slot 13. A value of the wrong type
            // throws ClassCastException, which leaves this method through its throws clause.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns right after the enum write so the superclass setter is not also called for
            // the same index.
            return;
        }
        // Indexes outside the enum range are written by the superclass with the original value and
        // attribute definition.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
