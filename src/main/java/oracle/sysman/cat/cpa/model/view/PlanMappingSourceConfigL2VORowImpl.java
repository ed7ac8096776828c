/*
 * Backs one row of a view object whose attributes describe a source server: its capacity and
 * utilization figures, its operating system, suggested allocations, and the target server, CDB and
 * PDB names it maps to. Each attribute has a typed getter and setter over the inherited internal
 * attribute slots. The nested AttributesEnum ties each attribute index to those accessors. When
 * the framework reads or writes an attribute by index, getAttrInvokeAccessor and
 * setAttrInvokeAccessor pick the enum constant at that position and call its get or put, which
 * calls the typed accessor. Most getters return the stored slot directly, but the four type
 * getters pass the stored flag through ConsoleAMImpl and the six color getters compute their value
 * from the matching utilization attribute through PlanCreationAMImpl.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Extends EMViewRowImpl and uses its inherited getAttributeInternal and setAttributeInternal for
 * storage. It also overrides its index-based accessor hooks at the end of the class.
 */
public class PlanMappingSourceConfigL2VORowImpl extends EMViewRowImpl {
    /**
     * Constant order is the attribute order: each constant's index is firstIndex plus its ordinal.
     * Inserting, removing or reordering constants therefore shifts the slot that every accessor
     * and every index constant below points at. With firstIndex 0, SourceServerName is 0 and
     * TargetPdbDisplayName is 33.
     */
    public enum AttributesEnum {
        SourceServerName {
            // get reads through the typed getter, not the raw slot, so any conversion a getter
            // does also applies to reads by index.
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceServerName();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                // put casts the incoming Object to String; null passes the cast, while a value of
                // another type throws ClassCastException before anything is stored.
                obj.setSourceServerName((String)value);
            }
        }
        ,
        TargetServerName {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getTargetServerName();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetServerName((String)value);
            }
        }
        ,
        SourceSpecrate {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceSpecrate();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                // Numeric attributes use the oracle.jbo.domain.Number type, so passing a plain
                // Integer or BigDecimal here fails the cast.
                obj.setSourceSpecrate((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SourceCpumhz {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceCpumhz();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceCpumhz((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SourceMemorygb {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceMemorygb();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceMemorygb((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SourceDiskspace {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceDiskspace();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceDiskspace((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SourceDiskioreq {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceDiskioreq();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceDiskioreq((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SourceDiskiovol {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceDiskiovol();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceDiskiovol((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SourceNetiovol {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceNetiovol();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceNetiovol((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SourceCpuUtilPct {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceCpuUtilPct();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceCpuUtilPct((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SourceMemoryUtilPct {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceMemoryUtilPct();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceMemoryUtilPct((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SourceDiskstorageUtilPct {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceDiskstorageUtilPct();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceDiskstorageUtilPct((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SourceDiskioreqUtilPct {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceDiskioreqUtilPct();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceDiskioreqUtilPct((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SourceDiskiovolUtilPct {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceDiskiovolUtilPct();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceDiskiovolUtilPct((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SourceNetiovolUtilPct {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceNetiovolUtilPct();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceNetiovolUtilPct((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SpecRateType {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                // Reads go through getSpecRateType, so a read by index yields the converted
                // message rather than the stored flag.
                return obj.getSpecRateType();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSpecRateType((String)value);
            }
        }
        ,
        DiskMbType {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getDiskMbType();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setDiskMbType((String)value);
            }
        }
        ,
        DiskIoType {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getDiskIoType();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setDiskIoType((String)value);
            }
        }
        ,
        NetworkMbType {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getNetworkMbType();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setNetworkMbType((String)value);
            }
        }
        ,
        OsName {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getOsName();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setOsName((String)value);
            }
        }
        ,
        OsBaseVersion {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getOsBaseVersion();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setOsBaseVersion((String)value);
            }
        }
        ,
        SuggMemAllocationgb {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSuggMemAllocationgb();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSuggMemAllocationgb((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SuggCpuAllocation {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSuggCpuAllocation();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSuggCpuAllocation((oracle.jbo.domain.Number)value);
            }
        }
        ,
        /**
         * CpuUsage and MemoryUsage are plain stored numbers; unlike the UtilPct attributes, they
         * feed no color getter.
         */
        CpuUsage {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getCpuUsage();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setCpuUsage((oracle.jbo.domain.Number)value);
            }
        }
        ,
        MemoryUsage {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getMemoryUsage();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setMemoryUsage((oracle.jbo.domain.Number)value);
            }
        }
        ,
        TargetCdbName {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getTargetCdbName();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetCdbName((String)value);
            }
        }
        ,
        TargetPdbName {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getTargetPdbName();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetPdbName((String)value);
            }
        },
        SourceCpuUtilPctColor {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                // Returns the color computed from SourceCpuUtilPct at the moment of the call, not
                // a stored value.
                return obj.getSourceCpuUtilPctColor();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                // No cast here: the color setters take Object, so put forwards any value
                // unchanged.
                obj.setSourceCpuUtilPctColor(value);
            }
        }
        ,
        SourceMemoryUtilPctColor {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceMemoryUtilPctColor();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceMemoryUtilPctColor(value);
            }
        }
        ,
        SourceDiskstorageUtilPctColor {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceDiskstorageUtilPctColor();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceDiskstorageUtilPctColor(value);
            }
        }
        ,
        SourceDiskioreqUtilPctColor {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceDiskioreqUtilPctColor();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceDiskioreqUtilPctColor(value);
            }
        }
        ,
        SourceDiskiovolUtilPctColor {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceDiskiovolUtilPctColor();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceDiskiovolUtilPctColor(value);
            }
        }
        ,
        SourceNetiovolUtilPctColor {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getSourceNetiovolUtilPctColor();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setSourceNetiovolUtilPctColor(value);
            }
        },
        /**
         * Last constant, ordinal 33; its get calls getTargetPdbDisplayName.
         */
        TargetPdbDisplayName {
            public Object get(PlanMappingSourceConfigL2VORowImpl obj) {
                return obj.getTargetPdbDisplayName();
            }

            public void put(PlanMappingSourceConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetPdbDisplayName((String)value);
            }
        };
        /**
         * Cache for values(), filled on first use by staticValues. values() builds a new array on
         * every call, so the cache avoids one array copy per lookup.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal; at 0 the enum positions equal the framework's attribute
         * indexes.
         */
        private static int firstIndex = 0;

        /**
         * Each constant implements get and put by calling exactly one typed accessor on the row it
         * is given.
         */
        public abstract Object get(PlanMappingSourceConfigL2VORowImpl object);

        public abstract void put(PlanMappingSourceConfigL2VORowImpl object,
                                 Object value);

        /**
         * Example: DiskIoType has ordinal 17, so index() gives 0 + 17 = 17.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        /**
         * firstIndex is never reassigned in this class, so every index equals the ordinal.
         */
        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last valid index: 0 + 34 constants = 34, so valid indexes run from 0 to 33.
         * The accessor hooks use this value as an exclusive upper bound.
         */
        public static int count() {
            return AttributesEnum.firstIndex() +
                   AttributesEnum.staticValues().length;
        }

        /**
         * Fills vals lazily without locking; if two threads race on first use, each may assign its
         * own values() array, and both arrays hold the same constants in the same order. Callers
         * must not write into the returned array, because every later lookup shares it.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * Each index constant is fixed when the class initializes, taken from the enum's index();
     * SOURCESERVERNAME is 0.
     */
    public static final int SOURCESERVERNAME =
        AttributesEnum.SourceServerName.index();
    public static final int TARGETSERVERNAME =
        AttributesEnum.TargetServerName.index();
    public static final int SOURCESPECRATE =
        AttributesEnum.SourceSpecrate.index();
    public static final int SOURCECPUMHZ = AttributesEnum.SourceCpumhz.index();
    public static final int SOURCEMEMORYGB =
        AttributesEnum.SourceMemorygb.index();
    public static final int SOURCEDISKSPACE =
        AttributesEnum.SourceDiskspace.index();
    public static final int SOURCEDISKIOREQ =
        AttributesEnum.SourceDiskioreq.index();
    public static final int SOURCEDISKIOVOL =
        AttributesEnum.SourceDiskiovol.index();
    public static final int SOURCENETIOVOL =
        AttributesEnum.SourceNetiovol.index();
    public static final int SOURCECPUUTILPCT =
        AttributesEnum.SourceCpuUtilPct.index();
    public static final int SOURCEMEMORYUTILPCT =
        AttributesEnum.SourceMemoryUtilPct.index();
    public static final int SOURCEDISKSTORAGEUTILPCT =
        AttributesEnum.SourceDiskstorageUtilPct.index();
    public static final int SOURCEDISKIOREQUTILPCT =
        AttributesEnum.SourceDiskioreqUtilPct.index();
    public static final int SOURCEDISKIOVOLUTILPCT =
        AttributesEnum.SourceDiskiovolUtilPct.index();
    public static final int SOURCENETIOVOLUTILPCT =
        AttributesEnum.SourceNetiovolUtilPct.index();
    /**
     * SPECRATETYPE is 15; the four type constants occupy indexes 15 to 18.
     */
    public static final int SPECRATETYPE = AttributesEnum.SpecRateType.index();
    public static final int DISKMBTYPE = AttributesEnum.DiskMbType.index();
    public static final int DISKIOTYPE = AttributesEnum.DiskIoType.index();
    public static final int NETWORKMBTYPE =
        AttributesEnum.NetworkMbType.index();
    public static final int OSNAME = AttributesEnum.OsName.index();
    public static final int OSBASEVERSION =
        AttributesEnum.OsBaseVersion.index();
    public static final int SUGGMEMALLOCATIONGB =
        AttributesEnum.SuggMemAllocationgb.index();
    public static final int SUGGCPUALLOCATION =
        AttributesEnum.SuggCpuAllocation.index();
    public static final int CPUUSAGE = AttributesEnum.CpuUsage.index();
    public static final int MEMORYUSAGE = AttributesEnum.MemoryUsage.index();
    public static final int TARGETCDBNAME =
        AttributesEnum.TargetCdbName.index();
    public static final int TARGETPDBNAME =
        AttributesEnum.TargetPdbName.index();
    /**
     * The six color constants occupy indexes 27 to 32, directly after TARGETPDBNAME at 26.
     */
    public static final int SOURCECPUUTILPCTCOLOR =
        AttributesEnum.SourceCpuUtilPctColor.index();
    public static final int SOURCEMEMORYUTILPCTCOLOR =
        AttributesEnum.SourceMemoryUtilPctColor.index();
    public static final int SOURCEDISKSTORAGEUTILPCTCOLOR =
        AttributesEnum.SourceDiskstorageUtilPctColor.index();
    public static final int SOURCEDISKIOREQUTILPCTCOLOR =
        AttributesEnum.SourceDiskioreqUtilPctColor.index();
    public static final int SOURCEDISKIOVOLUTILPCTCOLOR =
        AttributesEnum.SourceDiskiovolUtilPctColor.index();
    public static final int SOURCENETIOVOLUTILPCTCOLOR =
        AttributesEnum.SourceNetiovolUtilPctColor.index();
    /**
     * Last index, 33.
     */
    public static final int TARGETPDBDISPLAYNAME =
        AttributesEnum.TargetPdbDisplayName.index();

    /**
     * Reads slot 0 through the inherited getAttributeInternal; the cast throws ClassCastException
     * if a non-String value was stored there.
     */
    public String getSourceServerName() {
        return (String)getAttributeInternal(SOURCESERVERNAME);
    }

    /**
     * Stores the value as given; no trimming or validation happens in this class.
     */
    public void setSourceServerName(String value) {
        setAttributeInternal(SOURCESERVERNAME, value);
    }

    public String getTargetServerName() {
        return (String)getAttributeInternal(TARGETSERVERNAME);
    }

    public void setTargetServerName(String value) {
        setAttributeInternal(TARGETSERVERNAME, value);
    }

    /**
     * Returns the Number stored in slot 2, or null when the slot holds nothing; no unit conversion
     * happens here.
     */
    public oracle.jbo.domain.Number getSourceSpecrate() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCESPECRATE);
    }

    public void setSourceSpecrate(oracle.jbo.domain.Number value) {
        setAttributeInternal(SOURCESPECRATE, value);
    }

    public oracle.jbo.domain.Number getSourceCpumhz() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCECPUMHZ);
    }

    public void setSourceCpumhz(oracle.jbo.domain.Number value) {
        setAttributeInternal(SOURCECPUMHZ, value);
    }

    public oracle.jbo.domain.Number getSourceMemorygb() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCEMEMORYGB);
    }

    public void setSourceMemorygb(oracle.jbo.domain.Number value) {
        setAttributeInternal(SOURCEMEMORYGB, value);
    }

    public oracle.jbo.domain.Number getSourceDiskspace() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCEDISKSPACE);
    }

    public void setSourceDiskspace(oracle.jbo.domain.Number value) {
        setAttributeInternal(SOURCEDISKSPACE, value);
    }

    public oracle.jbo.domain.Number getSourceDiskioreq() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCEDISKIOREQ);
    }

    public void setSourceDiskioreq(oracle.jbo.domain.Number value) {
        setAttributeInternal(SOURCEDISKIOREQ, value);
    }

    public oracle.jbo.domain.Number getSourceDiskiovol() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCEDISKIOVOL);
    }

    public void setSourceDiskiovol(oracle.jbo.domain.Number value) {
        setAttributeInternal(SOURCEDISKIOVOL, value);
    }

    public oracle.jbo.domain.Number getSourceNetiovol() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCENETIOVOL);
    }

    public void setSourceNetiovol(oracle.jbo.domain.Number value) {
        setAttributeInternal(SOURCENETIOVOL, value);
    }

    /**
     * This stored utilization value is what getSourceCpuUtilPctColor reads, so setting it changes
     * the color returned on the next read.
     */
    public oracle.jbo.domain.Number getSourceCpuUtilPct() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCECPUUTILPCT);
    }

    public void setSourceCpuUtilPct(oracle.jbo.domain.Number value) {
        setAttributeInternal(SOURCECPUUTILPCT, value);
    }

    public oracle.jbo.domain.Number getSourceMemoryUtilPct() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCEMEMORYUTILPCT);
    }

    public void setSourceMemoryUtilPct(oracle.jbo.domain.Number value) {
        setAttributeInternal(SOURCEMEMORYUTILPCT, value);
    }

    public oracle.jbo.domain.Number getSourceDiskstorageUtilPct() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCEDISKSTORAGEUTILPCT);
    }

    public void setSourceDiskstorageUtilPct(oracle.jbo.domain.Number value) {
        setAttributeInternal(SOURCEDISKSTORAGEUTILPCT, value);
    }

    public oracle.jbo.domain.Number getSourceDiskioreqUtilPct() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCEDISKIOREQUTILPCT);
    }

    public void setSourceDiskioreqUtilPct(oracle.jbo.domain.Number value) {
        setAttributeInternal(SOURCEDISKIOREQUTILPCT, value);
    }

    public oracle.jbo.domain.Number getSourceDiskiovolUtilPct() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCEDISKIOVOLUTILPCT);
    }

    public void setSourceDiskiovolUtilPct(oracle.jbo.domain.Number value) {
        setAttributeInternal(SOURCEDISKIOVOLUTILPCT, value);
    }

    public oracle.jbo.domain.Number getSourceNetiovolUtilPct() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCENETIOVOLUTILPCT);
    }

    public void setSourceNetiovolUtilPct(oracle.jbo.domain.Number value) {
        setAttributeInternal(SOURCENETIOVOLUTILPCT, value);
    }

    /**
     * The result depends on getCapacityFlagMessage, so it need not equal what setSpecRateType
     * stored. Code that needs the raw flag must obtain it other than through this getter.
     */
    public String getSpecRateType() {
        // The stored capacity flag is returned as its display message
        String type = (String)getAttributeInternal(SPECRATETYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    /**
     * Stores the raw flag; only the getter applies the message conversion.
     */
    public void setSpecRateType(String value) {
        setAttributeInternal(SPECRATETYPE, value);
    }

    /**
     * Same conversion as getSpecRateType, applied to slot 16.
     */
    public String getDiskMbType() {
        // The stored capacity flag is returned as its display message
        String type = (String)getAttributeInternal(DISKMBTYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    public void setDiskMbType(String value) {
        setAttributeInternal(DISKMBTYPE, value);
    }

    /**
     * Same conversion, applied to slot 17.
     */
    public String getDiskIoType() {
        // The stored capacity flag is returned as its display message
        String type = (String)getAttributeInternal(DISKIOTYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    public void setDiskIoType(String value) {
        setAttributeInternal(DISKIOTYPE, value);
    }

    /**
     * Same conversion, applied to slot 18.
     */
    public String getNetworkMbType() {
        // The stored capacity flag is returned as its display message
        String type = (String)getAttributeInternal(NETWORKMBTYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    public void setNetworkMbType(String value) {
        setAttributeInternal(NETWORKMBTYPE, value);
    }

    public String getOsName() {
        return (String)getAttributeInternal(OSNAME);
    }

    public void setOsName(String value) {
        setAttributeInternal(OSNAME, value);
    }

    public String getOsBaseVersion() {
        return (String)getAttributeInternal(OSBASEVERSION);
    }

    public void setOsBaseVersion(String value) {
        setAttributeInternal(OSBASEVERSION, value);
    }

    public oracle.jbo.domain.Number getSuggMemAllocationgb() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SUGGMEMALLOCATIONGB);
    }

    public void setSuggMemAllocationgb(oracle.jbo.domain.Number value) {
        setAttributeInternal(SUGGMEMALLOCATIONGB, value);
    }

    /**
     * Computed on every read from the current SourceCpuUtilPct, so it always follows that
     * attribute. util is null when that slot is empty and is passed to
     * getGaugeIndicatorColorForUtilization as is.
     */
    public Object getSourceCpuUtilPctColor() {
        oracle.jbo.domain.Number util = this.getSourceCpuUtilPct();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setSourceCpuUtilPctColor(Object value) {
        setAttributeInternal(SOURCECPUUTILPCTCOLOR, value);
    }

    /**
     * Same derivation, from SourceMemoryUtilPct.
     */
    public Object getSourceMemoryUtilPctColor() {
        oracle.jbo.domain.Number util = this.getSourceMemoryUtilPct();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setSourceMemoryUtilPctColor(Object value) {
        setAttributeInternal(SOURCEMEMORYUTILPCTCOLOR, value);
    }

    /**
     * Same derivation, from SourceDiskstorageUtilPct.
     */
    public Object getSourceDiskstorageUtilPctColor() {
        oracle.jbo.domain.Number util =
            this.getSourceDiskstorageUtilPct();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setSourceDiskstorageUtilPctColor(Object value) {
        setAttributeInternal(SOURCEDISKSTORAGEUTILPCTCOLOR, value);
    }

    /**
     * Same derivation, from SourceDiskioreqUtilPct.
     */
    public Object getSourceDiskioreqUtilPctColor() {
        oracle.jbo.domain.Number util = this.getSourceDiskioreqUtilPct();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setSourceDiskioreqUtilPctColor(Object value) {
        setAttributeInternal(SOURCEDISKIOREQUTILPCTCOLOR, value);
    }

    /**
     * Same derivation, from SourceDiskiovolUtilPct.
     */
    public Object getSourceDiskiovolUtilPctColor() {
        oracle.jbo.domain.Number util = this.getSourceDiskiovolUtilPct();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setSourceDiskiovolUtilPctColor(Object value) {
        setAttributeInternal(SOURCEDISKIOVOLUTILPCTCOLOR, value);
    }

    /**
     * Same derivation, from SourceNetiovolUtilPct.
     */
    public Object getSourceNetiovolUtilPctColor() {
        oracle.jbo.domain.Number util = this.getSourceNetiovolUtilPct();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setSourceNetiovolUtilPctColor(Object value) {
        setAttributeInternal(SOURCENETIOVOLUTILPCTCOLOR, value);
    }

    public String getTargetPdbDisplayName() {
        return (String)getAttributeInternal(TARGETPDBNAME);
    }

    public void setTargetPdbDisplayName(String value) {
        setAttributeInternal(TARGETPDBDISPLAYNAME, value);
    }
    
    /**
     * Returns the Number stored in slot 22 as is; unlike the color values, nothing is derived.
     */
    public oracle.jbo.domain.Number getSuggCpuAllocation() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SUGGCPUALLOCATION);
    }

    public void setSuggCpuAllocation(oracle.jbo.domain.Number value) {
        setAttributeInternal(SUGGCPUALLOCATION, value);
    }

    /**
     * Slot 23, returned as stored.
     */
    public oracle.jbo.domain.Number getCpuUsage() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUUSAGE);
    }

    public void setCpuUsage(oracle.jbo.domain.Number value) {
        setAttributeInternal(CPUUSAGE, value);
    }

    public oracle.jbo.domain.Number getMemoryUsage() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MEMORYUSAGE);
    }

    public void setMemoryUsage(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEMORYUSAGE, value);
    }

    /**
     * Slot 25, returned as stored.
     */
    public String getTargetCdbName() {
        return (String)getAttributeInternal(TARGETCDBNAME);
    }

    public void setTargetCdbName(String value) {
        setAttributeInternal(TARGETCDBNAME, value);
    }

    /**
     * Slot 26, returned as stored.
     */
    public String getTargetPdbName() {
        return (String)getAttributeInternal(TARGETPDBNAME);
    }

    public void setTargetPdbName(String value) {
        setAttributeInternal(TARGETPDBNAME, value);
    }


    /**
     * Framework hook for reads by index. An index in [firstIndex, count) selects the enum constant
     * at index minus firstIndex and calls its get, which calls the typed getter. Example: index 15
     * selects SpecRateType, so the caller receives the converted message; index 34 or above falls
     * through to the superclass.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Both bounds are needed, because a negative index, or one at or past count, would
        // otherwise index outside the cached array.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        // Indexes outside this row's enum are left to the inherited behavior.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Framework hook for writes by index. The enum constant's put casts the value and calls the
     * typed setter, so a value of the wrong type raises ClassCastException from here, and the
     * declared Exception propagates to the caller.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this,
                                                                           value);
            // Returning here stops the call from also reaching the superclass, so each in-range
            // write is applied only once.
            return;
        }
        // Out-of-range indexes go to the inherited handling.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
