/*
 * An Oracle ADF Business Components view row that gives typed access to one row of target server
 * configuration: counts, capacities, utilization figures, capacity-type flags, OS details,
 * suggested allocations and a link to related source configuration rows. Each typed getter and
 * setter reads or writes the framework's attribute storage by a numeric index. The nested enum
 * maps each index to a getter and setter pair. The two overridden accessor hooks route index-based
 * reads and writes from the framework through that enum, so both paths go through the typed
 * methods. Four flag getters translate the stored code on every read, and six color getters
 * compute their value from a utilization figure instead of reading their own slot.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * The framework creates rows of this class and fills their attribute slots; this class keeps no
 * fields of its own beyond the static index constants. A value set here lives in the inherited
 * attribute storage, not in a Java field.
 */
public class PlanMappingTargetConfigL2VORowImpl extends EMViewRowImpl {

    /**
     * Each constant's ordinal plus firstIndex is its attribute index, so the declaration order
     * fixes every index and must follow the attribute order the framework uses for this row.
     * Inserting or reordering a constant shifts the index of every constant after it. The get and
     * put bodies call the typed accessors, so overrides such as the translated flag getters also
     * apply to index-based access.
     */
    public enum AttributesEnum {
        /**
         * First constant, ordinal 0, so with firstIndex 0 its index and the TARGETSERVERNAME value
         * are both 0.
         */
        TargetServerName {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetServerName();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                // The cast throws ClassCastException if the framework passes a non-String; the
                // same holds for every typed cast in the put methods below.
                obj.setTargetServerName((String)value);
            }
        },
        NumServers {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getNumServers();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                // Number here is the imported oracle.jbo.domain.Number, not java.lang.Number, so a
                // plain Java Integer or BigDecimal would fail this cast.
                obj.setNumServers((Number)value);
            }
        },
        TargetSpecrate {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetSpecrate();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetSpecrate((Number)value);
            }
        },
        TargetCpumhz {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetCpumhz();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetCpumhz((Number)value);
            }
        },
        TargetMemorygb {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetMemorygb();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetMemorygb((Number)value);
            }
        },
        TargetDiskspace {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetDiskspace();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetDiskspace((Number)value);
            }
        },
        TargetDiskioreq {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetDiskioreq();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetDiskioreq((Number)value);
            }
        },
        TargetDiskiovol {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetDiskiovol();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetDiskiovol((Number)value);
            }
        },
        TargetNetiovol {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetNetiovol();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetNetiovol((Number)value);
            }
        },
        PlanId {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getPlanId();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setPlanId((Number)value);
            }
        },
        /**
         * Ordinal 10. The six utilization constants from here to TargetNetiovolUtil (indices 10 to
         * 15) feed the six color getters further down.
         */
        TargetCpuUtil {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetCpuUtil();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetCpuUtil((Number)value);
            }
        },
        TargetMemUtil {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetMemUtil();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetMemUtil((Number)value);
            }
        },
        TargetDiskstorageUtil {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetDiskstorageUtil();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetDiskstorageUtil((Number)value);
            }
        },
        TargetDiskioreqUtil {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetDiskioreqUtil();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetDiskioreqUtil((Number)value);
            }
        },
        TargetDiskiovolUtil {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetDiskiovolUtil();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetDiskiovolUtil((Number)value);
            }
        },
        TargetNetiovolUtil {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetNetiovolUtil();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetNetiovolUtil((Number)value);
            }
        },
        /**
         * Reading this attribute goes through getSpecRateType, which returns the translated
         * message, while put stores the given value unchanged. Reading a value and writing it back
         * therefore stores the translated text rather than the original code. DiskMbType,
         * DiskIoType and NetworkMbType behave the same way.
         */
        SpecRateType {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getSpecRateType();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setSpecRateType((String)value);
            }
        },
        DiskMbType {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getDiskMbType();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setDiskMbType((String)value);
            }
        },
        DiskIoType {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getDiskIoType();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setDiskIoType((String)value);
            }
        },
        NetworkMbType {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getNetworkMbType();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setNetworkMbType((String)value);
            }
        },
        OsName {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getOsName();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setOsName((String)value);
            }
        },
        OsBaseVersion {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getOsBaseVersion();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setOsBaseVersion((String)value);
            }
        },
        TotalSuggMemAllocationgb {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTotalSuggMemAllocationgb();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTotalSuggMemAllocationgb((Number)value);
            }
        },
        TotalSuggCpuAllocation {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTotalSuggCpuAllocation();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTotalSuggCpuAllocation((Number)value);
            }
        },
        CpuUsage {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getCpuUsage();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setCpuUsage((Number)value);
            }
        },
        MemoryUsage {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getMemoryUsage();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setMemoryUsage((Number)value);
            }
        },
        AdditionalMemory {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getAdditionalMemory();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setAdditionalMemory((Number)value);
            }
        },
        /**
         * The getter behind this constant derives the color from TargetCpuUtil, while put writes
         * index 27's own slot, which that getter does not read. The following five color constants
         * follow the same pattern.
         */
        TargetCpuUtilColor {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetCpuUtilColor();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                // No cast is needed because the color setters take Object.
                obj.setTargetCpuUtilColor(value);
            }
        },
        TargetMemUtilColor {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetMemUtilColor();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetMemUtilColor(value);
            }
        },
        TargetDiskstorageUtilColor {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetDiskstorageUtilColor();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetDiskstorageUtilColor(value);
            }
        },
        TargetDiskioreqUtilColor {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetDiskioreqUtilColor();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetDiskioreqUtilColor(value);
            }
        },
        TargetDiskiovolUtilColor {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetDiskiovolUtilColor();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetDiskiovolUtilColor(value);
            }
        },
        TargetNetiovolUtilColor {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getTargetNetiovolUtilColor();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setTargetNetiovolUtilColor(value);
            }
        },
        /**
         * Last constant, ordinal 33. There is no typed setter for the related-rows attribute, so
         * put writes the slot directly at this constant's own index.
         */
        PlanMappingSourceConfigL2 {
            public Object get(PlanMappingTargetConfigL2VORowImpl obj) {
                return obj.getPlanMappingSourceConfigL2();
            }

            public void put(PlanMappingTargetConfigL2VORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Cache for values(). Each call to values() returns a new array, and the cache avoids
         * building one on every index-based attribute access.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Index of the first constant. At 0, each constant's index equals its ordinal.
         */
        private static int firstIndex = 0;

        public abstract Object get(PlanMappingTargetConfigL2VORowImpl object);

        public abstract void put(PlanMappingTargetConfigL2VORowImpl object,
                                 Object value);

        /**
         * For example, TargetCpuUtil has ordinal 10, so its index is 0 + 10 = 10, the value stored
         * in TARGETCPUUTIL.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound of the indices this enum handles: 0 + 34 constants = 34, so valid
         * indices run from 0 to 33.
         */
        public static int count() {
            return AttributesEnum.firstIndex() +
                AttributesEnum.staticValues().length;
        }

        /**
         * Fills the cache on first use. Callers index into the returned array and must not modify
         * it, because every later lookup shares it.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    };
    /**
     * These constants are computed once when the class initializes, from the enum's ordinals. The
     * getters and setters use them instead of literal numbers, so adding or reordering enum
     * constants renumbers them automatically.
     */
    public static final int TARGETSERVERNAME =
        AttributesEnum.TargetServerName.index();
    public static final int NUMSERVERS = AttributesEnum.NumServers.index();
    public static final int TARGETSPECRATE =
        AttributesEnum.TargetSpecrate.index();
    public static final int TARGETCPUMHZ = AttributesEnum.TargetCpumhz.index();
    public static final int TARGETMEMORYGB =
        AttributesEnum.TargetMemorygb.index();
    public static final int TARGETDISKSPACE =
        AttributesEnum.TargetDiskspace.index();
    public static final int TARGETDISKIOREQ =
        AttributesEnum.TargetDiskioreq.index();
    public static final int TARGETDISKIOVOL =
        AttributesEnum.TargetDiskiovol.index();
    public static final int TARGETNETIOVOL =
        AttributesEnum.TargetNetiovol.index();
    public static final int PLANID = AttributesEnum.PlanId.index();
    public static final int TARGETCPUUTIL =
        AttributesEnum.TargetCpuUtil.index();
    public static final int TARGETMEMUTIL =
        AttributesEnum.TargetMemUtil.index();
    public static final int TARGETDISKSTORAGEUTIL =
        AttributesEnum.TargetDiskstorageUtil.index();
    public static final int TARGETDISKIOREQUTIL =
        AttributesEnum.TargetDiskioreqUtil.index();
    public static final int TARGETDISKIOVOLUTIL =
        AttributesEnum.TargetDiskiovolUtil.index();
    public static final int TARGETNETIOVOLUTIL =
        AttributesEnum.TargetNetiovolUtil.index();
    public static final int SPECRATETYPE = AttributesEnum.SpecRateType.index();
    public static final int DISKMBTYPE = AttributesEnum.DiskMbType.index();
    public static final int DISKIOTYPE = AttributesEnum.DiskIoType.index();
    public static final int NETWORKMBTYPE =
        AttributesEnum.NetworkMbType.index();
    public static final int OSNAME = AttributesEnum.OsName.index();
    public static final int OSBASEVERSION =
        AttributesEnum.OsBaseVersion.index();
    public static final int TOTALSUGGMEMALLOCATIONGB =
        AttributesEnum.TotalSuggMemAllocationgb.index();
    public static final int TOTALSUGGCPUALLOCATION =
        AttributesEnum.TotalSuggCpuAllocation.index();
    public static final int CPUUSAGE = AttributesEnum.CpuUsage.index();
    public static final int MEMORYUSAGE = AttributesEnum.MemoryUsage.index();
    public static final int ADDITIONALMEMORY =
        AttributesEnum.AdditionalMemory.index();
    public static final int TARGETCPUUTILCOLOR =
        AttributesEnum.TargetCpuUtilColor.index();
    public static final int TARGETMEMUTILCOLOR =
        AttributesEnum.TargetMemUtilColor.index();
    public static final int TARGETDISKSTORAGEUTILCOLOR =
        AttributesEnum.TargetDiskstorageUtilColor.index();
    public static final int TARGETDISKIOREQUTILCOLOR =
        AttributesEnum.TargetDiskioreqUtilColor.index();
    public static final int TARGETDISKIOVOLUTILCOLOR =
        AttributesEnum.TargetDiskiovolUtilColor.index();
    public static final int TARGETNETIOVOLUTILCOLOR =
        AttributesEnum.TargetNetiovolUtilColor.index();
    public static final int PLANMAPPINGSOURCECONFIGL2 =
        AttributesEnum.PlanMappingSourceConfigL2.index();

    /**
     * Returns whatever the framework holds in the slot, including null when no value is set. A
     * stored value of another type would fail the cast with ClassCastException.
     */
    public String getTargetServerName() {
        return (String)getAttributeInternal(TARGETSERVERNAME);
    }

    public void setTargetServerName(String value) {
        setAttributeInternal(TARGETSERVERNAME, value);
    }

    /**
     * Like the other Number getters, this returns an oracle.jbo.domain.Number or null, so callers
     * must check for null before converting it to a primitive.
     */
    public Number getNumServers() {
        return (Number)getAttributeInternal(NUMSERVERS);
    }

    public void setNumServers(Number value) {
        setAttributeInternal(NUMSERVERS, value);
    }

    public Number getTargetSpecrate() {
        return (Number)getAttributeInternal(TARGETSPECRATE);
    }

    public void setTargetSpecrate(Number value) {
        setAttributeInternal(TARGETSPECRATE, value);
    }

    public Number getTargetCpumhz() {
        return (Number)getAttributeInternal(TARGETCPUMHZ);
    }

    public void setTargetCpumhz(Number value) {
        setAttributeInternal(TARGETCPUMHZ, value);
    }

    public Number getTargetMemorygb() {
        return (Number)getAttributeInternal(TARGETMEMORYGB);
    }

    public void setTargetMemorygb(Number value) {
        setAttributeInternal(TARGETMEMORYGB, value);
    }

    public Number getTargetDiskspace() {
        return (Number)getAttributeInternal(TARGETDISKSPACE);
    }

    public void setTargetDiskspace(Number value) {
        setAttributeInternal(TARGETDISKSPACE, value);
    }

    public Number getTargetDiskioreq() {
        return (Number)getAttributeInternal(TARGETDISKIOREQ);
    }

    public void setTargetDiskioreq(Number value) {
        setAttributeInternal(TARGETDISKIOREQ, value);
    }

    public Number getTargetDiskiovol() {
        return (Number)getAttributeInternal(TARGETDISKIOVOL);
    }

    public void setTargetDiskiovol(Number value) {
        setAttributeInternal(TARGETDISKIOVOL, value);
    }

    public Number getTargetNetiovol() {
        return (Number)getAttributeInternal(TARGETNETIOVOL);
    }

    public void setTargetNetiovol(Number value) {
        setAttributeInternal(TARGETNETIOVOL, value);
    }

    /**
     * Index 9. It sits between the raw capacity figures (indices 1 to 8) and the utilization
     * figures (10 to 15), and the enum order fixes this position.
     */
    public Number getPlanId() {
        return (Number)getAttributeInternal(PLANID);
    }

    public void setPlanId(Number value) {
        setAttributeInternal(PLANID, value);
    }

    public Number getTargetCpuUtil() {
        return (Number)getAttributeInternal(TARGETCPUUTIL);
    }

    public void setTargetCpuUtil(Number value) {
        setAttributeInternal(TARGETCPUUTIL, value);
    }

    public Number getTargetMemUtil() {
        return (Number)getAttributeInternal(TARGETMEMUTIL);
    }

    public void setTargetMemUtil(Number value) {
        setAttributeInternal(TARGETMEMUTIL, value);
    }

    public Number getTargetDiskstorageUtil() {
        return (Number)getAttributeInternal(TARGETDISKSTORAGEUTIL);
    }

    public void setTargetDiskstorageUtil(Number value) {
        setAttributeInternal(TARGETDISKSTORAGEUTIL, value);
    }

    public Number getTargetDiskioreqUtil() {
        return (Number)getAttributeInternal(TARGETDISKIOREQUTIL);
    }

    public void setTargetDiskioreqUtil(Number value) {
        setAttributeInternal(TARGETDISKIOREQUTIL, value);
    }

    public Number getTargetDiskiovolUtil() {
        return (Number)getAttributeInternal(TARGETDISKIOVOLUTIL);
    }

    public void setTargetDiskiovolUtil(Number value) {
        setAttributeInternal(TARGETDISKIOVOLUTIL, value);
    }

    public Number getTargetNetiovolUtil() {
        return (Number)getAttributeInternal(TARGETNETIOVOLUTIL);
    }

    public void setTargetNetiovolUtil(Number value) {
        setAttributeInternal(TARGETNETIOVOLUTIL, value);
    }

    /**
     * The raw stored code is never returned from here. It is passed to
     * ConsoleAMImpl.getCapacityFlagMessage, and the result of that call is what callers, the
     * enum's get and getAttrInvokeAccessor all see.
     */
    public String getSpecRateType() {
        String type = (String)getAttributeInternal(SPECRATETYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    /**
     * Stores the code unchanged, so the slot holds the raw code, and the getter translates it
     * again on each read.
     */
    public void setSpecRateType(String value) {
        setAttributeInternal(SPECRATETYPE, value);
    }

    /**
     * The same translation as getSpecRateType, applied to the disk megabyte flag at index 17.
     */
    public String getDiskMbType() {
        String type = (String)getAttributeInternal(DISKMBTYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    public void setDiskMbType(String value) {
        setAttributeInternal(DISKMBTYPE, value);
    }

    /**
     * The same translation as getSpecRateType, applied to the disk I/O flag at index 18.
     */
    public String getDiskIoType() {
        String type = (String)getAttributeInternal(DISKIOTYPE);
        return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    public void setDiskIoType(String value) {
        setAttributeInternal(DISKIOTYPE, value);
    }

    /**
     * The same translation as getSpecRateType, applied to the network flag at index 19.
     */
    public String getNetworkMbType() {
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

    /**
     * Index 22. TotalSuggCpuAllocation, index 23, comes next in the enum even though its accessors
     * appear further down in this class.
     */
    public Number getTotalSuggMemAllocationgb() {
        return (Number)getAttributeInternal(TOTALSUGGMEMALLOCATIONGB);
    }

    public void setTotalSuggMemAllocationgb(Number value) {
        setAttributeInternal(TOTALSUGGMEMALLOCATIONGB, value);
    }

    /**
     * Computed on every read from the current TargetCpuUtil value, so changing the utilization
     * changes the color on the next read without writing this attribute. A null utilization is
     * passed on as is; the result depends only on
     * PlanCreationAMImpl.getGaugeIndicatorColorForUtilization.
     */
    public Object getTargetCpuUtilColor() {
        Number util = getTargetCpuUtil();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    /**
     * Writes slot 27. getTargetCpuUtilColor does not read that slot, so a value set here does not
     * change what the getter returns.
     */
    public void setTargetCpuUtilColor(Object value) {
        setAttributeInternal(TARGETCPUUTILCOLOR, value);
    }

    /**
     * Derived from TargetMemUtil (index 11) in the same way as the CPU color.
     */
    public Object getTargetMemUtilColor() {
        Number util = getTargetMemUtil();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setTargetMemUtilColor(Object value) {
        setAttributeInternal(TARGETMEMUTILCOLOR, value);
    }

    /**
     * Derived from TargetDiskstorageUtil (index 12) in the same way as the CPU color.
     */
    public Object getTargetDiskstorageUtilColor() {
        Number util = getTargetDiskstorageUtil();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setTargetDiskstorageUtilColor(Object value) {
        setAttributeInternal(TARGETDISKSTORAGEUTILCOLOR, value);
    }

    /**
     * Derived from TargetDiskioreqUtil (index 13) in the same way as the CPU color.
     */
    public Object getTargetDiskioreqUtilColor() {
        Number util = getTargetDiskioreqUtil();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setTargetDiskioreqUtilColor(Object value) {
        setAttributeInternal(TARGETDISKIOREQUTILCOLOR, value);
    }

    /**
     * Derived from TargetDiskiovolUtil (index 14) in the same way as the CPU color.
     */
    public Object getTargetDiskiovolUtilColor() {
        Number util = getTargetDiskiovolUtil();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setTargetDiskiovolUtilColor(Object value) {
        setAttributeInternal(TARGETDISKIOVOLUTILCOLOR, value);
    }

    /**
     * Derived from TargetNetiovolUtil (index 15) in the same way as the CPU color. Its own slot,
     * index 32, is written only by the setter below.
     */
    public Object getTargetNetiovolUtilColor() {
        Number util = getTargetNetiovolUtil();
        return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    public void setTargetNetiovolUtilColor(Object value) {
        setAttributeInternal(TARGETNETIOVOLUTILCOLOR, value);
    }

    /**
     * The order of methods in this class does not affect indices. This attribute is index 23
     * because of its enum position, even though its methods come after the color accessors.
     */
    public Number getTotalSuggCpuAllocation() {
        return (Number)getAttributeInternal(TOTALSUGGCPUALLOCATION);
    }

    public void setTotalSuggCpuAllocation(Number value) {
        setAttributeInternal(TOTALSUGGCPUALLOCATION, value);
    }

    /**
     * Index 24. It is a plain stored value with no derivation, unlike the color attributes that
     * follow it in the enum.
     */
    public Number getCpuUsage() {
        return (Number)getAttributeInternal(CPUUSAGE);
    }

    public void setCpuUsage(Number value) {
        setAttributeInternal(CPUUSAGE, value);
    }

    public Number getMemoryUsage() {
        return (Number)getAttributeInternal(MEMORYUSAGE);
    }

    public void setMemoryUsage(Number value) {
        setAttributeInternal(MEMORYUSAGE, value);
    }

    /**
     * Index 26, the last plain stored attribute before the six color attributes at 27 to 32.
     */
    public Number getAdditionalMemory() {
        return (Number)getAttributeInternal(ADDITIONALMEMORY);
    }

    public void setAdditionalMemory(Number value) {
        setAttributeInternal(ADDITIONALMEMORY, value);
    }

    /**
     * Gets the associated <code>RowIterator</code> of source config rows.
     */
    public RowIterator getPlanMappingSourceConfigL2() {
        // The framework supplies the slot's value, and the cast requires it to be a RowIterator.
        // The class has no typed setter for this attribute.
        return (RowIterator)getAttributeInternal(PLANMAPPINGSOURCECONFIGL2);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Handles only indices in the range from firstIndex up to, but not including, count(),
        // here 0 to 33. For example, index 16 selects staticValues()[16], which is SpecRateType,
        // so the caller gets the translated message rather than the raw code.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index -
                AttributesEnum.firstIndex()].get(this);
        }
        // Any index outside this enum's range, such as 34 or above, is left to the superclass.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same range check as the read path. For example, index 27 selects
        // TargetCpuUtilColor, whose put calls setTargetCpuUtilColor and stores the value in slot
        // 27.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from handling the same write a second time.
            return;
        }
        // Writes to indices this enum does not cover go to the superclass unchanged.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
