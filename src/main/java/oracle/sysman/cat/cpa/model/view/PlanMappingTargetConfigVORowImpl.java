package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This is a view row whose attributes are addressed by integer index. The index of each attribute
 * comes from the order of AttributesEnum, and the framework's index-based get and set calls are
 * routed through that enum to the typed accessors.
 */
public class PlanMappingTargetConfigVORowImpl extends EMViewRowImpl {
    /**
     * The declaration order of these constants is the attribute index order: index() is
     * firstIndex() + ordinal(), so moving, inserting or removing a constant shifts every later
     * index. That breaks the mapping to the view's attribute positions and the static int
     * constants below. There are 35 constants, so the indexes run from 0 (ServerPool) to 34
     * (PlanMappingSourceServerConfig).
     */
    public enum AttributesEnum {
        ServerPool {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getServerPool();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setServerPool((String)value);
            }
        }
        ,
        TargetServerName {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetServerName();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetServerName((String)value);
            }
        }
        ,
        NumServers {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getNumServers();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setNumServers((Number)value);
            }
        }
        ,
        TargetSpecrate {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetSpecrate();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetSpecrate((Number)value);
            }
        }
        ,
        TargetCpumhz {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetCpumhz();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetCpumhz((Number)value);
            }
        }
        ,
        TargetMemorygb {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetMemorygb();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetMemorygb((Number)value);
            }
        }
        ,
        TargetDiskspace {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetDiskspace();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetDiskspace((Number)value);
            }
        }
        ,
        TargetDiskioreq {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetDiskioreq();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetDiskioreq((Number)value);
            }
        }
        ,
        TargetDiskiovol {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetDiskiovol();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetDiskiovol((Number)value);
            }
        }
        ,
        TargetNetiovol {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetNetiovol();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetNetiovol((Number)value);
            }
        }
        ,
        PlanId {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getPlanId();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setPlanId((Number)value);
            }
        }
        ,
        TargetCpuUtil {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetCpuUtil();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetCpuUtil((Number)value);
            }
        }
        ,
        TargetMemUtil {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetMemUtil();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetMemUtil((Number)value);
            }
        }
        ,
        TargetDiskstorageUtil {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetDiskstorageUtil();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetDiskstorageUtil((Number)value);
            }
        }
        ,
        TargetDiskioreqUtil {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetDiskioreqUtil();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetDiskioreqUtil((Number)value);
            }
        }
        ,
        TargetDiskiovolUtil {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetDiskiovolUtil();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetDiskiovolUtil((Number)value);
            }
        }
        ,
        TargetNetiovolUtil {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetNetiovolUtil();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetNetiovolUtil((Number)value);
            }
        }
        ,
        /**
         * The getters for SpecRateType, DiskMbType, DiskIoType and NetworkMbType return a message
         * built from the stored flag. So get through this enum does not simply echo what put
         * stored.
         */
        SpecRateType {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getSpecRateType();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setSpecRateType((String)value);
            }
        }
        ,
        DiskMbType {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getDiskMbType();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setDiskMbType((String)value);
            }
        }
        ,
        DiskIoType {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getDiskIoType();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setDiskIoType((String)value);
            }
        }
        ,
        NetworkMbType {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getNetworkMbType();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setNetworkMbType((String)value);
            }
        }
        ,
        OsName {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getOsName();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setOsName((String)value);
            }
        }
        ,
        OsBaseVersion {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getOsBaseVersion();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setOsBaseVersion((String)value);
            }
        }
        ,
        TotalSuggMemAllocationgb {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTotalSuggMemAllocationgb();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTotalSuggMemAllocationgb((Number)value);
            }
        }
        ,
        TotalSuggCpuAllocation {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTotalSuggCpuAllocation();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTotalSuggCpuAllocation((Number)value);
            }
        }
        ,
        CpuUsage {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getCpuUsage();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setCpuUsage((Number)value);
            }
        }
        ,
        MemoryUsage {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getMemoryUsage();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setMemoryUsage((Number)value);
            }
        }
        ,
        AdditionalMemory {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getAdditionalMemory();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setAdditionalMemory((Number)value);
            }
        }
        ,
        /**
         * The get methods for the color attributes return a computed color rather than the stored
         * attribute. A put followed by a get therefore does not round-trip.
         */
        TargetCpuUtilColor {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetCpuUtilColor();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                // The color attributes are typed Object, so no cast is applied and any value is
                // accepted.
                obj.setTargetCpuUtilColor(value);
            }
        }
        ,
        TargetMemUtilColor {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetMemUtilColor();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetMemUtilColor(value);
            }
        }
        ,
        TargetDiskstorageUtilColor {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetDiskstorageUtilColor();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetDiskstorageUtilColor(value);
            }
        }
        ,
        TargetDiskioreqUtilColor {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetDiskioreqUtilColor();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetDiskioreqUtilColor(value);
            }
        }
        ,
        TargetDiskiovolUtilColor {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetDiskiovolUtilColor();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetDiskiovolUtilColor(value);
            }
        }
        ,
        TargetNetiovolUtilColor {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getTargetNetiovolUtilColor();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                obj.setTargetNetiovolUtilColor(value);
            }
        }
        ,
        /**
         * This is the last constant, so it has the highest index (34). Any new attribute added
         * after it takes index 35, and count() grows to 36.
         */
        PlanMappingSourceServerConfig {
            public Object get(PlanMappingTargetConfigVORowImpl obj) {
                return obj.getPlanMappingSourceServerConfig();
            }

            public void put(PlanMappingTargetConfigVORowImpl obj, Object value) {
                // The accessor attribute has no typed setter, so this writes the raw value
                // straight into the attribute slot at this constant's own index.
                obj.setAttributeInternal(index(), value);
            }
        }
        ;

        private static AttributesEnum[] vals = null;
        /**
         * This is the offset added to every ordinal to get the attribute index. Nothing in the
         * shown code assigns it, so it stays 0 and ordinal equals index.
         */
        private static int firstIndex = 0;

        /**
         * Each constant reads its attribute through the row's typed getter. Derived getters, such
         * as those for the flag and color attributes, therefore apply here too.
         */
        public abstract Object get(PlanMappingTargetConfigVORowImpl object);

        /**
         * Each constant casts the value to its attribute's Java type before calling the typed
         * setter. A value of another type throws ClassCastException. A null value passes the cast.
         */
        public abstract void put(PlanMappingTargetConfigVORowImpl object, Object value);

        /**
         * This is the attribute index used with getAttributeInternal and setAttributeInternal. For
         * example, PlanId has ordinal 10, so with firstIndex 0 its index is 10.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * This is one past the last valid attribute index, not just the number of constants,
         * because firstIndex is added. With firstIndex 0 and 35 constants it returns 35.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * values() returns a fresh copy of the constant array on every call, so the first result
         * is cached. Callers must not modify the returned array, because it is shared. If two
         * threads make the first call at once, each may assign its own array, but both arrays hold
         * the same constants.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are computed from the enum when the class is initialized. Their values
     * follow the enum order, not the order of these declarations, so reordering these lines
     * changes nothing, but reordering the enum changes them all.
     */
    public static final int SERVERPOOL = AttributesEnum.ServerPool.index();

    public static final int TARGETSERVERNAME = AttributesEnum.TargetServerName.index();

    public static final int NUMSERVERS = AttributesEnum.NumServers.index();

    public static final int TARGETSPECRATE = AttributesEnum.TargetSpecrate.index();

    public static final int TARGETCPUMHZ = AttributesEnum.TargetCpumhz.index();

    public static final int TARGETMEMORYGB = AttributesEnum.TargetMemorygb.index();

    public static final int TARGETDISKSPACE = AttributesEnum.TargetDiskspace.index();

    public static final int TARGETDISKIOREQ = AttributesEnum.TargetDiskioreq.index();

    public static final int TARGETDISKIOVOL = AttributesEnum.TargetDiskiovol.index();

    public static final int TARGETNETIOVOL = AttributesEnum.TargetNetiovol.index();

    public static final int PLANID = AttributesEnum.PlanId.index();

    public static final int TARGETCPUUTIL = AttributesEnum.TargetCpuUtil.index();

    public static final int TARGETMEMUTIL = AttributesEnum.TargetMemUtil.index();

    public static final int TARGETDISKSTORAGEUTIL = AttributesEnum.TargetDiskstorageUtil.index();

    public static final int TARGETDISKIOREQUTIL = AttributesEnum.TargetDiskioreqUtil.index();

    
    public static final int TARGETDISKIOVOLUTIL = AttributesEnum.TargetDiskiovolUtil.index();

    public static final int TARGETNETIOVOLUTIL = AttributesEnum.TargetNetiovolUtil.index();

    public static final int SPECRATETYPE = AttributesEnum.SpecRateType.index();

    public static final int DISKMBTYPE = AttributesEnum.DiskMbType.index();

    public static final int DISKIOTYPE = AttributesEnum.DiskIoType.index();

    public static final int NETWORKMBTYPE = AttributesEnum.NetworkMbType.index();

    public static final int OSNAME = AttributesEnum.OsName.index();

    public static final int OSBASEVERSION = AttributesEnum.OsBaseVersion.index();

    public static final int TOTALSUGGMEMALLOCATIONGB = AttributesEnum.TotalSuggMemAllocationgb.index();

    
    public static final int TOTALSUGGCPUALLOCATION = AttributesEnum.TotalSuggCpuAllocation.index();

    public static final int CPUUSAGE = AttributesEnum.CpuUsage.index();

    public static final int MEMORYUSAGE = AttributesEnum.MemoryUsage.index();

    public static final int ADDITIONALMEMORY = AttributesEnum.AdditionalMemory.index();
    
    public static final int TARGETCPUUTILCOLOR = AttributesEnum.TargetCpuUtilColor.index();

    public static final int TARGETMEMUTILCOLOR = AttributesEnum.TargetMemUtilColor.index();

    public static final int TARGETDISKSTORAGEUTILCOLOR = AttributesEnum.TargetDiskstorageUtilColor.index();

    public static final int TARGETDISKIOREQUTILCOLOR = AttributesEnum.TargetDiskioreqUtilColor.index();

    public static final int TARGETDISKIOVOLUTILCOLOR = AttributesEnum.TargetDiskiovolUtilColor.index();

    public static final int TARGETNETIOVOLUTILCOLOR = AttributesEnum.TargetNetiovolUtilColor.index();

    public static final int PLANMAPPINGSOURCESERVERCONFIG = AttributesEnum.PlanMappingSourceServerConfig.index();
    

    /**This is the default constructor
     */
    public PlanMappingTargetConfigVORowImpl() {
    }

    /**Gets the attribute value for ServerPool using the alias name ServerPool
     */
    public String getServerPool() {
        return (String)getAttributeInternal(SERVERPOOL);
    }

    /**Sets <code>value</code> as the attribute value for ServerPool using the alias name ServerPool
     */
    public void setServerPool(String value) {
        setAttributeInternal(SERVERPOOL, value);
    }

    /**Gets the attribute value for TargetServerName using the alias name TargetServerName
     */
    public String getTargetServerName() {
        return (String)getAttributeInternal(TARGETSERVERNAME);
    }

    /**Sets <code>value</code> as the attribute value for TargetServerName using the alias name TargetServerName
     */
    public void setTargetServerName(String value) {
        setAttributeInternal(TARGETSERVERNAME, value);
    }

    /**Gets the attribute value for NumServers using the alias name NumServers
     */
    public Number getNumServers() {
        return (Number)getAttributeInternal(NUMSERVERS);
    }

    /**Sets <code>value</code> as the attribute value for NumServers using the alias name NumServers
     */
    public void setNumServers(Number value) {
        setAttributeInternal(NUMSERVERS, value);
    }

    /**Gets the attribute value for TargetSpecrate using the alias name TargetSpecrate
     */
    public Number getTargetSpecrate() {
        return (Number)getAttributeInternal(TARGETSPECRATE);
    }

    /**Sets <code>value</code> as the attribute value for TargetSpecrate using the alias name TargetSpecrate
     */
    public void setTargetSpecrate(Number value) {
        setAttributeInternal(TARGETSPECRATE, value);
    }

    /**Gets the attribute value for TargetCpumhz using the alias name TargetCpumhz
     */
    public Number getTargetCpumhz() {
        return (Number)getAttributeInternal(TARGETCPUMHZ);
    }

    /**Sets <code>value</code> as the attribute value for TargetCpumhz using the alias name TargetCpumhz
     */
    public void setTargetCpumhz(Number value) {
        setAttributeInternal(TARGETCPUMHZ, value);
    }

    /**Gets the attribute value for TargetMemorygb using the alias name TargetMemorygb
     */
    public Number getTargetMemorygb() {
        return (Number)getAttributeInternal(TARGETMEMORYGB);
    }

    /**Sets <code>value</code> as the attribute value for TargetMemorygb using the alias name TargetMemorygb
     */
    public void setTargetMemorygb(Number value) {
        setAttributeInternal(TARGETMEMORYGB, value);
    }

    /**Gets the attribute value for TargetDiskspace using the alias name TargetDiskspace
     */
    public Number getTargetDiskspace() {
        return (Number)getAttributeInternal(TARGETDISKSPACE);
    }

    /**Sets <code>value</code> as the attribute value for TargetDiskspace using the alias name TargetDiskspace
     */
    public void setTargetDiskspace(Number value) {
        setAttributeInternal(TARGETDISKSPACE, value);
    }

    /**Gets the attribute value for TargetDiskioreq using the alias name TargetDiskioreq
     */
    public Number getTargetDiskioreq() {
        return (Number)getAttributeInternal(TARGETDISKIOREQ);
    }

    /**Sets <code>value</code> as the attribute value for TargetDiskioreq using the alias name TargetDiskioreq
     */
    public void setTargetDiskioreq(Number value) {
        setAttributeInternal(TARGETDISKIOREQ, value);
    }

    /**Gets the attribute value for TargetDiskiovol using the alias name TargetDiskiovol
     */
    public Number getTargetDiskiovol() {
        return (Number)getAttributeInternal(TARGETDISKIOVOL);
    }

    /**Sets <code>value</code> as the attribute value for TargetDiskiovol using the alias name TargetDiskiovol
     */
    public void setTargetDiskiovol(Number value) {
        setAttributeInternal(TARGETDISKIOVOL, value);
    }

    /**Gets the attribute value for TargetNetiovol using the alias name TargetNetiovol
     */
    public Number getTargetNetiovol() {
        return (Number)getAttributeInternal(TARGETNETIOVOL);
    }

    /**Sets <code>value</code> as the attribute value for TargetNetiovol using the alias name TargetNetiovol
     */
    public void setTargetNetiovol(Number value) {
        setAttributeInternal(TARGETNETIOVOL, value);
    }

    /**Gets the attribute value for PlanId using the alias name PlanId
     */
    public Number getPlanId() {
        return (Number)getAttributeInternal(PLANID);
    }

    /**Sets <code>value</code> as the attribute value for PlanId using the alias name PlanId
     */
    public void setPlanId(Number value) {
        setAttributeInternal(PLANID, value);
    }

    /**Gets the attribute value for TargetCpuUtil using the alias name TargetCpuUtil
     */
    public Number getTargetCpuUtil() {
        return (Number)getAttributeInternal(TARGETCPUUTIL);
    }

    /**Sets <code>value</code> as the attribute value for TargetCpuUtil using the alias name TargetCpuUtil
     */
    public void setTargetCpuUtil(Number value) {
        setAttributeInternal(TARGETCPUUTIL, value);
    }

    /**Gets the attribute value for TargetMemUtil using the alias name TargetMemUtil
     */
    public Number getTargetMemUtil() {
        return (Number)getAttributeInternal(TARGETMEMUTIL);
    }

    /**Sets <code>value</code> as the attribute value for TargetMemUtil using the alias name TargetMemUtil
     */
    public void setTargetMemUtil(Number value) {
        setAttributeInternal(TARGETMEMUTIL, value);
    }

    /**Gets the attribute value for TargetDiskstorageUtil using the alias name TargetDiskstorageUtil
     */
    public Number getTargetDiskstorageUtil() {
        return (Number)getAttributeInternal(TARGETDISKSTORAGEUTIL);
    }

    /**Sets <code>value</code> as the attribute value for TargetDiskstorageUtil using the alias name TargetDiskstorageUtil
     */
    public void setTargetDiskstorageUtil(Number value) {
        setAttributeInternal(TARGETDISKSTORAGEUTIL, value);
    }

    /**Gets the attribute value for TargetDiskioreqUtil using the alias name TargetDiskioreqUtil
     */
    public Number getTargetDiskioreqUtil() {
        return (Number)getAttributeInternal(TARGETDISKIOREQUTIL);
    }

    /**Sets <code>value</code> as the attribute value for TargetDiskioreqUtil using the alias name TargetDiskioreqUtil
     */
    public void setTargetDiskioreqUtil(Number value) {
        setAttributeInternal(TARGETDISKIOREQUTIL, value);
    }

    /**Gets the attribute value for TargetDiskiovolUtil using the alias name TargetDiskiovolUtil
     */
    public Number getTargetDiskiovolUtil() {
        return (Number)getAttributeInternal(TARGETDISKIOVOLUTIL);
    }

    /**Sets <code>value</code> as the attribute value for TargetDiskiovolUtil using the alias name TargetDiskiovolUtil
     */
    public void setTargetDiskiovolUtil(Number value) {
        setAttributeInternal(TARGETDISKIOVOLUTIL, value);
    }

    /**Gets the attribute value for TargetNetiovolUtil using the alias name TargetNetiovolUtil
     */
    public Number getTargetNetiovolUtil() {
        return (Number)getAttributeInternal(TARGETNETIOVOLUTIL);
    }

    /**Sets <code>value</code> as the attribute value for TargetNetiovolUtil using the alias name TargetNetiovolUtil
     */
    public void setTargetNetiovolUtil(Number value) {
        setAttributeInternal(TARGETNETIOVOLUTIL, value);
    }

    /**Gets the capacity flag message for the stored SpecRateType value
     */
    public String getSpecRateType() {        
    	// The stored raw flag is not returned. The caller gets the result of
    	// ConsoleAMImpl.getCapacityFlagMessage instead, so a value passed to setSpecRateType may
    	// not come back unchanged from this getter.
    	String type = (String)getAttributeInternal(SPECRATETYPE);
    	return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    /**Sets <code>value</code> as the attribute value for SpecRateType using the alias name SpecRateType
     */
    public void setSpecRateType(String value) {
        setAttributeInternal(SPECRATETYPE, value);
    }

    /**Gets the capacity flag message for the stored DiskMbType value
     */
    public String getDiskMbType() {
    	// As with SpecRateType, this returns the capacity flag message for the stored flag, not
    	// the stored value itself.
    	String type = (String)getAttributeInternal(DISKMBTYPE);
    	return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    /**Sets <code>value</code> as the attribute value for DiskMbType using the alias name DiskMbType
     */
    public void setDiskMbType(String value) {
        setAttributeInternal(DISKMBTYPE, value);
    }

    /**Gets the capacity flag message for the stored DiskIoType value
     */
    public String getDiskIoType() {
    	// This returns the capacity flag message derived from the stored flag, not the raw
    	// attribute value.
    	String type = (String)getAttributeInternal(DISKIOTYPE);
    	return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    /**Sets <code>value</code> as the attribute value for DiskIoType using the alias name DiskIoType
     */
    public void setDiskIoType(String value) {
        setAttributeInternal(DISKIOTYPE, value);
    }

    /**Gets the capacity flag message for the stored NetworkMbType value
     */
    public String getNetworkMbType() {
    	// This returns the capacity flag message derived from the stored flag, not the raw
    	// attribute value.
    	String type = (String)getAttributeInternal(NETWORKMBTYPE);
    	return ConsoleAMImpl.getCapacityFlagMessage(type);
    }

    /**Sets <code>value</code> as the attribute value for NetworkMbType using the alias name NetworkMbType
     */
    public void setNetworkMbType(String value) {
        setAttributeInternal(NETWORKMBTYPE, value);
    }

    /**Gets the attribute value for OsName using the alias name OsName
     */
    public String getOsName() {
        return (String)getAttributeInternal(OSNAME);
    }

    /**Sets <code>value</code> as the attribute value for OsName using the alias name OsName
     */
    public void setOsName(String value) {
        setAttributeInternal(OSNAME, value);
    }

    /**Gets the attribute value for OsBaseVersion using the alias name OsBaseVersion
     */
    public String getOsBaseVersion() {
        return (String)getAttributeInternal(OSBASEVERSION);
    }

    /**Sets <code>value</code> as the attribute value for OsBaseVersion using the alias name OsBaseVersion
     */
    public void setOsBaseVersion(String value) {
        setAttributeInternal(OSBASEVERSION, value);
    }

    /**Gets the attribute value for TotalSuggMemAllocationgb using the alias name TotalSuggMemAllocationgb
     */
    public Number getTotalSuggMemAllocationgb() {
        return (Number)getAttributeInternal(TOTALSUGGMEMALLOCATIONGB);
    }

    /**Sets <code>value</code> as the attribute value for TotalSuggMemAllocationgb using the alias name TotalSuggMemAllocationgb
     */
    public void setTotalSuggMemAllocationgb(Number value) {
        setAttributeInternal(TOTALSUGGMEMALLOCATIONGB, value);
    }

    /**Gets the gauge indicator color derived from TargetCpuUtil
     */
    public Object getTargetCpuUtilColor() {
    	// The color is recomputed from the current TargetCpuUtil on every read. Whatever
    	// setTargetCpuUtilColor stored is never read here, so the color always follows the
    	// utilization value.
    	Number util = getTargetCpuUtil();
    	return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    /**Sets <code>value</code> as the attribute value for TargetCpuUtilColor using the alias name TargetCpuUtilColor
     */
    public void setTargetCpuUtilColor(Object value) {
        // The value stored here is not used by getTargetCpuUtilColor, which derives the color from
        // TargetCpuUtil.
        setAttributeInternal(TARGETCPUUTILCOLOR, value);
    }

    /**
     * This derives the gauge color from TargetMemUtil on each call, ignoring any stored
     * TargetMemUtilColor value.
     */
    public Object getTargetMemUtilColor() {
    	Number util = getTargetMemUtil();
    	return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    /**Sets <code>value</code> as the attribute value for TargetMemUtilColor using the alias name TargetMemUtilColor
     */
    public void setTargetMemUtilColor(Object value) {
        setAttributeInternal(TARGETMEMUTILCOLOR, value);
    }

    /**
     * This derives the gauge color from TargetDiskstorageUtil on each call, ignoring any stored
     * TargetDiskstorageUtilColor value.
     */
    public Object getTargetDiskstorageUtilColor() {
    	Number util = getTargetDiskstorageUtil();
    	return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    /**Sets <code>value</code> as the attribute value for TargetDiskstorageUtilColor using the alias name TargetDiskstorageUtilColor
     */
    public void setTargetDiskstorageUtilColor(Object value) {
        setAttributeInternal(TARGETDISKSTORAGEUTILCOLOR, value);
    }

    /**
     * This derives the gauge color from TargetDiskioreqUtil on each call, ignoring any stored
     * TargetDiskioreqUtilColor value.
     */
    public Object getTargetDiskioreqUtilColor() {
    	Number util = getTargetDiskioreqUtil();
    	return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    /**Sets <code>value</code> as the attribute value for TargetDiskioreqUtilColor using the alias name TargetDiskioreqUtilColor
     */
    public void setTargetDiskioreqUtilColor(Object value) {
        setAttributeInternal(TARGETDISKIOREQUTILCOLOR, value);
    }

    /**
     * This derives the gauge color from TargetDiskiovolUtil on each call, ignoring any stored
     * TargetDiskiovolUtilColor value.
     */
    public Object getTargetDiskiovolUtilColor() {
    	Number util = getTargetDiskiovolUtil();
    	return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    /**Sets <code>value</code> as the attribute value for TargetDiskiovolUtilColor using the alias name TargetDiskiovolUtilColor
     */
    public void setTargetDiskiovolUtilColor(Object value) {
        setAttributeInternal(TARGETDISKIOVOLUTILCOLOR, value);
    }

    /**
     * This derives the gauge color from TargetNetiovolUtil on each call, ignoring any stored
     * TargetNetiovolUtilColor value.
     */
    public Object getTargetNetiovolUtilColor() {
    	Number util = getTargetNetiovolUtil();
    	return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
    }

    /**Sets <code>value</code> as the attribute value for TargetNetiovolUtilColor using the alias name TargetNetiovolUtilColor
     */
    public void setTargetNetiovolUtilColor(Object value) {
        setAttributeInternal(TARGETNETIOVOLUTILCOLOR, value);
    }
    /**Gets the association accessor <code>RowIterator</code> PlanMappingSourceServerConfig
     */
    public RowIterator getPlanMappingSourceServerConfig() {
        // This returns the row iterator that the accessor attribute yields. There is no setter,
        // and writes through the enum go to setAttributeInternal directly.
        return (RowIterator)getAttributeInternal(PLANMAPPINGSOURCESERVERCONFIG);
    }

    /**Gets the attribute value for TotalSuggCpuAllocation using the alias name TotalSuggCpuAllocation
     */
    public Number getTotalSuggCpuAllocation() {
        return (Number)getAttributeInternal(TOTALSUGGCPUALLOCATION);
    }

    /**Sets <code>value</code> as the attribute value for TotalSuggCpuAllocation using the alias name TotalSuggCpuAllocation
     */
    public void setTotalSuggCpuAllocation(Number value) {
        setAttributeInternal(TOTALSUGGCPUALLOCATION, value);
    }

    /**Gets the attribute value for CpuUsage using the alias name CpuUsage
     */
    public Number getCpuUsage() {
        return (Number)getAttributeInternal(CPUUSAGE);
    }

    /**Sets <code>value</code> as the attribute value for CpuUsage using the alias name CpuUsage
     */
    public void setCpuUsage(Number value) {
        setAttributeInternal(CPUUSAGE, value);
    }

    /**Gets the attribute value for MemoryUsage using the alias name MemoryUsage
     */
    public Number getMemoryUsage() {
        return (Number)getAttributeInternal(MEMORYUSAGE);
    }

    /**Sets <code>value</code> as the attribute value for MemoryUsage using the alias name MemoryUsage
     */
    public void setMemoryUsage(Number value) {
        setAttributeInternal(MEMORYUSAGE, value);
    }

    /**Gets the attribute value for AdditionalMemory using the alias name AdditionalMemory
     */
    public Number getAdditionalMemory() {
        return (Number)getAttributeInternal(ADDITIONALMEMORY);
    }

    /**Sets <code>value</code> as the attribute value for AdditionalMemory using the alias name AdditionalMemory
     */
    public void setAdditionalMemory(Number value) {
        setAttributeInternal(ADDITIONALMEMORY, value);
    }

    /**getAttrInvokeAccessor: dispatches known attribute indexes to the enum accessors.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indexes in [firstIndex(), count()) are routed to the enum; anything else goes to
        // the superclass. With firstIndex 0 and 35 constants, index 34 maps to staticValues()[34],
        // PlanMappingSourceServerConfig, and index 35 falls through to super.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index back into an ordinal before the
            // array lookup.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: dispatches known attribute indexes to the enum accessors.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // This uses the same range rule as getAttrInvokeAccessor, so reads and writes for an index
        // always hit the same enum constant. A value of the wrong type makes the cast inside put
        // throw ClassCastException.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // This returns right after put, so the superclass setter does not also run for an
            // attribute the enum owns.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
