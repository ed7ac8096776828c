/*
 * Holds one row of per-target configuration data: server pool, target name, CPU, memory, disk and
 * network capacity, utilization figures, four type labels and six utilization colors. Each
 * attribute sits at a fixed index in the base row's attribute store and is read and written
 * through getAttributeInternal and setAttributeInternal. AttributesEnum ties each index to a typed
 * getter and setter. The getAttrInvokeAccessor and setAttrInvokeAccessor overrides send the
 * framework's index-based access through that enum, so generic access and typed access run the
 * same accessor code. Some getters return derived values rather than what was stored: the type
 * labels go through ConsoleAMImpl, and three colors are computed from utilization by
 * PlanCreationAMImpl.
 */
package oracle.sysman.cat.cpa.model.view;

import java.math.BigDecimal;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * The EMViewRowImpl base class keeps the attribute values; this subclass adds only index
 * constants, typed accessors and the derived getters.
 */
public class PlanTargetsConfigVORowImpl extends EMViewRowImpl {
    public PlanTargetsConfigVORowImpl() {
		super();
	}
    
    /**
     * Maps each attribute index to its accessor pair. Constant n stands for index firstIndex + n,
     * so the declaration order here fixes every index constant below; inserting or moving a
     * constant shifts the index of every later one.
     */
    public enum AttributesEnum {
        
    /**
     * Each constant's get calls the typed getter, and put casts the untyped value to the setter's
     * parameter type. A value of any other type makes put throw ClassCastException, while null
     * passes the cast.
     */
    ServerPool {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getServerPool();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setServerPool((String) value);
		}
	},
	TargetName {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getTargetName();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setTargetName((String) value);
		}
	},
	Specrate {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getSpecrate();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			// Number here is the imported oracle.jbo.domain.Number, not java.lang.Number, so a
			// java.lang.Integer or BigDecimal passed to put fails this cast.
			obj.setSpecrate((Number) value);
		}
	},
	Cpuvendor {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getCpuvendor();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setCpuvendor((String) value);
		}
	},
	Cpuname {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getCpuname();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setCpuname((String) value);
		}
	},
	Cpumhz {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getCpumhz();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setCpumhz((Number) value);
		}
	},
	Cpucores {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getCpucores();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setCpucores((Number) value);
		}
	},
	Memorygb {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getMemorygb();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setMemorygb((Number) value);
		}
	},
	Diskspace {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getDiskspace();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setDiskspace((Number) value);
		}
	},
	Diskioreq {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getDiskioreq();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			// The IO request and volume attributes and their utilizations are held as
			// java.math.BigDecimal rather than the domain Number used by the other numeric
			// attributes, and put casts accordingly.
			obj.setDiskioreq((BigDecimal) value);
		}
	},
	Diskiovol {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getDiskiovol();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setDiskiovol((BigDecimal) value);
		}
	},
	Netiovol {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getNetiovol();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setNetiovol((BigDecimal) value);
		}
	},
	CpuUtil {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getCpuUtil();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setCpuUtil((Number) value);
		}
	},
	MemUtil {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getMemUtil();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setMemUtil((Number) value);
		}
	},
	DiskstorageUtil {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getDiskstorageUtil();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setDiskstorageUtil((Number) value);
		}
	},
	DiskioreqUtil {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getDiskioreqUtil();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setDiskioreqUtil((BigDecimal) value);
		}
	},
	DiskiovolUtil {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getDiskiovolUtil();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setDiskiovolUtil((BigDecimal) value);
		}
	},
	NetiovolUtil {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getNetiovolUtil();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setNetiovolUtil((BigDecimal) value);
		}
	},
	/**
	 * get returns what getSpecRateType produces from the stored flag, not the raw stored value, so
	 * put(row, get(row)) stores that converted text.
	 */
	SpecRateType {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getSpecRateType();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setSpecRateType((String) value);
		}
	},
	DiskMbType {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getDiskMbType();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setDiskMbType((String) value);
		}
	},
	DiskIoType {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getDiskIoType();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setDiskIoType((String) value);
		}
	},
	NetworkMbType {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getNetworkMbType();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setNetworkMbType((String) value);
		}
	},
	/**
	 * The six color constants pass the value to the setter without a cast, since those setters
	 * take Object.
	 */
	CpuUtilColor {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getCpuUtilColor();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setCpuUtilColor(value);
		}
	},
	MemUtilColor {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getMemUtilColor();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setMemUtilColor(value);
		}
	},
	DiskStorageUtilColor {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getDiskStorageUtilColor();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setDiskStorageUtilColor(value);
		}
	},
	DiskIOReqUtilColor {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getDiskIOReqUtilColor();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setDiskIOReqUtilColor(value);
		}
	},
	DiskIOVolUtilColor {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getDiskIOVolUtilColor();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setDiskIOVolUtilColor(value);
		}
	},
	NetIOVolUtilColor {
		@Override
		public Object get(PlanTargetsConfigVORowImpl obj) {
			return obj.getNetIOVolUtilColor();
		}

		@Override
		public void put(PlanTargetsConfigVORowImpl obj, Object value) {
			obj.setNetIOVolUtilColor(value);
		}
	};
    /**
     * Every constant implements both methods. get reads through the typed getter and put writes
     * through the typed setter, so any logic in those methods also applies to index-based access.
     */
    public abstract Object get(PlanTargetsConfigVORowImpl object);
	public abstract void put(PlanTargetsConfigVORowImpl object, Object value);

	/**
	 * Attribute index of this constant. With firstIndex 0, ServerPool is 0, CpuUtil is 12,
	 * CpuUtilColor is 22 and NetIOVolUtilColor, the 28th constant, is 27.
	 */
	public int index() {
		return AttributesEnum.firstIndex() + ordinal();
	}

	/**
	 * Offset added to every ordinal; it is 0 here, so the enum's indexes start at attribute index
	 * 0.
	 */
	public static int firstIndex() {
		return firstIndex;
	}

	/**
	 * Exclusive upper bound of the enum's index range: 0 plus 28 constants gives 28, so the
	 * accessor overrides handle indexes 0 through 27.
	 */
	public static int count() {
		return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
	}

	/**
	 * values() returns a new array copy on each call, so this caches the first copy and reuses it
	 * in the accessor overrides. All callers share that one array and must not modify it.
	 */
	public static AttributesEnum[] staticValues() {
		if (vals == null) {
			vals = AttributesEnum.values();
		}
		return vals;
	}
    private static AttributesEnum[] vals = null;
	private static int firstIndex = 0;
    };
    /**
     * The index constants are computed from the enum when the class initializes rather than
     * written as literals, so they always agree with the enum order; SERVERPOOL is 0 and
     * SPECRATETYPE is 18.
     */
    public static final int SERVERPOOL = AttributesEnum.ServerPool.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int SPECRATE = AttributesEnum.Specrate.index();
	public static final int CPUVENDOR = AttributesEnum.Cpuvendor.index();
	public static final int CPUNAME = AttributesEnum.Cpuname.index();
	public static final int CPUMHZ = AttributesEnum.Cpumhz.index();
	public static final int CPUCORES = AttributesEnum.Cpucores.index();
	public static final int MEMORYGB = AttributesEnum.Memorygb.index();
	public static final int DISKSPACE = AttributesEnum.Diskspace.index();
	public static final int DISKIOREQ = AttributesEnum.Diskioreq.index();
	public static final int DISKIOVOL = AttributesEnum.Diskiovol.index();
	public static final int NETIOVOL = AttributesEnum.Netiovol.index();
	public static final int CPUUTIL = AttributesEnum.CpuUtil.index();
	public static final int MEMUTIL = AttributesEnum.MemUtil.index();
	public static final int DISKSTORAGEUTIL = AttributesEnum.DiskstorageUtil.index();
	public static final int DISKIOREQUTIL = AttributesEnum.DiskioreqUtil.index();
	public static final int DISKIOVOLUTIL = AttributesEnum.DiskiovolUtil.index();
	public static final int NETIOVOLUTIL = AttributesEnum.NetiovolUtil.index();
	public static final int SPECRATETYPE = AttributesEnum.SpecRateType.index();
	public static final int DISKMBTYPE = AttributesEnum.DiskMbType.index();
	public static final int DISKIOTYPE = AttributesEnum.DiskIoType.index();
	public static final int NETWORKMBTYPE = AttributesEnum.NetworkMbType.index();
	public static final int CPUUTILCOLOR = AttributesEnum.CpuUtilColor.index();
	public static final int MEMUTILCOLOR = AttributesEnum.MemUtilColor.index();
	public static final int DISKSTORAGEUTILCOLOR = AttributesEnum.DiskStorageUtilColor.index();
	public static final int DISKIOREQUTILCOLOR = AttributesEnum.DiskIOReqUtilColor.index();
	public static final int DISKIOVOLUTILCOLOR = AttributesEnum.DiskIOVolUtilColor.index();
	public static final int NETIOVOLUTILCOLOR = AttributesEnum.NetIOVolUtilColor.index();

	/**
	 * Each plain getter casts the stored value to its declared type, and a null stored value comes
	 * back as null.
	 */
	public String getServerPool() {
		return (String) getAttributeInternal(SERVERPOOL);
	}

	public void setServerPool(String value) {
		setAttributeInternal(SERVERPOOL, value);
	}

	public String getTargetName() {
		return (String) getAttributeInternal(TARGETNAME);
	}

	public void setTargetName(String value) {
		setAttributeInternal(TARGETNAME, value);
	}

	public Number getSpecrate() {
		return (Number) getAttributeInternal(SPECRATE);
	}

	public void setSpecrate(Number value) {
		setAttributeInternal(SPECRATE, value);
	}

	public String getCpuvendor() {
		return (String) getAttributeInternal(CPUVENDOR);
	}

	public void setCpuvendor(String value) {
		setAttributeInternal(CPUVENDOR, value);
	}

	public String getCpuname() {
		return (String) getAttributeInternal(CPUNAME);
	}

	public void setCpuname(String value) {
		setAttributeInternal(CPUNAME, value);
	}

	public Number getCpumhz() {
		return (Number) getAttributeInternal(CPUMHZ);
	}

	public void setCpumhz(Number value) {
		setAttributeInternal(CPUMHZ, value);
	}

	public Number getCpucores() {
		return (Number) getAttributeInternal(CPUCORES);
	}

	public void setCpucores(Number value) {
		setAttributeInternal(CPUCORES, value);
	}

	public Number getMemorygb() {
		return (Number) getAttributeInternal(MEMORYGB);
	}

	public void setMemorygb(Number value) {
		setAttributeInternal(MEMORYGB, value);
	}

	public Number getDiskspace() {
		return (Number) getAttributeInternal(DISKSPACE);
	}

	public void setDiskspace(Number value) {
		setAttributeInternal(DISKSPACE, value);
	}

	public BigDecimal getDiskioreq() {
		return (BigDecimal) getAttributeInternal(DISKIOREQ);
	}

	public void setDiskioreq(BigDecimal value) {
		setAttributeInternal(DISKIOREQ, value);
	}

	public BigDecimal getDiskiovol() {
		return (BigDecimal) getAttributeInternal(DISKIOVOL);
	}

	public void setDiskiovol(BigDecimal value) {
		setAttributeInternal(DISKIOVOL, value);
	}

	public BigDecimal getNetiovol() {
		return (BigDecimal) getAttributeInternal(NETIOVOL);
	}

	public void setNetiovol(BigDecimal value) {
		setAttributeInternal(NETIOVOL, value);
	}

	public Number getCpuUtil() {
		return (Number) getAttributeInternal(CPUUTIL);
	}

	public void setCpuUtil(Number value) {
		setAttributeInternal(CPUUTIL, value);
	}

	public Number getMemUtil() {
		return (Number) getAttributeInternal(MEMUTIL);
	}

	public void setMemUtil(Number value) {
		setAttributeInternal(MEMUTIL, value);
	}

	public Number getDiskstorageUtil() {
		return (Number) getAttributeInternal(DISKSTORAGEUTIL);
	}

	public void setDiskstorageUtil(Number value) {
		setAttributeInternal(DISKSTORAGEUTIL, value);
	}

	public BigDecimal getDiskioreqUtil() {
		return (BigDecimal) getAttributeInternal(DISKIOREQUTIL);
	}

	public void setDiskioreqUtil(BigDecimal value) {
		setAttributeInternal(DISKIOREQUTIL, value);
	}

	public BigDecimal getDiskiovolUtil() {
		return (BigDecimal) getAttributeInternal(DISKIOVOLUTIL);
	}

	public void setDiskiovolUtil(BigDecimal value) {
		setAttributeInternal(DISKIOVOLUTIL, value);
	}

	public BigDecimal getNetiovolUtil() {
		return (BigDecimal) getAttributeInternal(NETIOVOLUTIL);
	}

	public void setNetiovolUtil(BigDecimal value) {
		setAttributeInternal(NETIOVOLUTIL, value);
	}

	public String getSpecRateType() {
		// The stored value is passed to ConsoleAMImpl.getCapacityFlagMessage, and the getter
		// returns that method's result. It need not equal what setSpecRateType stored, because the
		// setter stores its argument unchanged.
		String type = (String)getAttributeInternal(SPECRATETYPE);
		return ConsoleAMImpl.getCapacityFlagMessage(type);
	}

	public void setSpecRateType(String value) {
		setAttributeInternal(SPECRATETYPE, value);
	}

	/**
	 * Same conversion as getSpecRateType, applied to the DISKMBTYPE value; getDiskIoType and
	 * getNetworkMbType below do the same for their own attributes.
	 */
	public String getDiskMbType() {
		String type = (String)getAttributeInternal(DISKMBTYPE);
		return ConsoleAMImpl.getCapacityFlagMessage(type);
	}

	public void setDiskMbType(String value) {
		setAttributeInternal(DISKMBTYPE, value);
	}

	public String getDiskIoType() {
		String type = (String)getAttributeInternal(DISKIOTYPE);
		return ConsoleAMImpl.getCapacityFlagMessage(type);
	}

	public void setDiskIoType(String value) {
		setAttributeInternal(DISKIOTYPE, value);
	}

	public String getNetworkMbType() {
		String type = (String)getAttributeInternal(NETWORKMBTYPE);
		return ConsoleAMImpl.getCapacityFlagMessage(type);
	}

	public void setNetworkMbType(String value) {
		setAttributeInternal(NETWORKMBTYPE, value);
	}

	/**
	 * Computed on each call from the current CpuUtil value by PlanCreationAMImpl. The value stored
	 * by setCpuUtilColor is not read here, so a change to CpuUtil changes the returned color
	 * without any set call.
	 */
	public Object getCpuUtilColor() {
		 Number util = getCpuUtil();
		 return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);	 
	}

	public void setCpuUtilColor(Object value) {
		setAttributeInternal(CPUUTILCOLOR, value);
	}

	/**
	 * Same derivation as getCpuUtilColor, but from MemUtil.
	 */
	public Object getMemUtilColor() {
		Number util =getMemUtil();
		return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
	}

	public void setMemUtilColor(Object value) {
		setAttributeInternal(MEMUTILCOLOR, value);
	}

	/**
	 * Same derivation as getCpuUtilColor, but from DiskstorageUtil.
	 */
	public Object getDiskStorageUtilColor() {
		Number util = getDiskstorageUtil();
		return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
	}

	public void setDiskStorageUtilColor(Object value) {
		setAttributeInternal(DISKSTORAGEUTILCOLOR, value);
	}

	/**
	 * The three IO colors return whatever was stored, with no derivation from DiskioreqUtil,
	 * DiskiovolUtil or NetiovolUtil, unlike the CPU, memory and disk storage colors.
	 */
	public Object getDiskIOReqUtilColor() {
		return getAttributeInternal(DISKIOREQUTILCOLOR);
	}

	public void setDiskIOReqUtilColor(Object value) {
		setAttributeInternal(DISKIOREQUTILCOLOR, value);
	}

	public Object getDiskIOVolUtilColor() {
		return getAttributeInternal(DISKIOVOLUTILCOLOR);
	}

	public void setDiskIOVolUtilColor(Object value) {
		setAttributeInternal(DISKIOVOLUTILCOLOR, value);
	}

	public Object getNetIOVolUtilColor() {
		return getAttributeInternal(NETIOVOLUTILCOLOR);
	}

	public void setNetIOVolUtilColor(Object value) {
		setAttributeInternal(NETIOVOLUTILCOLOR, value);
	}

	
    
    /**
     * The framework calls this for index-based reads. Indexes inside the enum's range go to the
     * typed getter, so derived getters apply: index 12 selects CpuUtil and calls getCpuUtil. Any
     * other index falls through to the base class.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into an array position. With
            // firstIndex 0 the two are equal, so index 22 selects CpuUtilColor and returns the
            // color computed from CpuUtil.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Write counterpart of getAttrInvokeAccessor. An in-range index goes through put, which casts
     * the value and calls the typed setter; for example, index 18 stores a String through
     * setSpecRateType.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns here so the base class does not also handle an index the enum has already
            // written.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
