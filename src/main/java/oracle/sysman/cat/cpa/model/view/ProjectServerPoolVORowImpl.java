package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the project server pool view. Most getters return the stored attribute, but the
 * four *Type getters, the two DbHost getters and the six *Color getters return values derived from
 * other data, so reading an attribute can give something other than what was last set.
 */
public class ProjectServerPoolVORowImpl extends EMViewRowImpl
{
	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
	 */
	public enum AttributesEnum
	{
		/**
		 * Constant order is the attribute index order: index() is firstIndex plus ordinal, so
		 * ServerPool is 0 and ProjectDestinationsConfig is 37. Inserting, removing or reordering
		 * constants shifts every index constant below and must match the attribute order of the
		 * view definition.
		 */
		ServerPool
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getServerPool();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setServerPool((String) value);
			}
		},
		ProjectId
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getProjectId();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setProjectId((oracle.jbo.domain.Number) value);
			}
		},
		TargetType
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getTargetType();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setTargetType((String) value);
			}
		},
		OsName
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getOsName();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setOsName((String) value);
			}
		},
		OsBaseVersion
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getOsBaseVersion();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setOsBaseVersion((String) value);
			}
		},
		CpuVendor
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getCpuVendor();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setCpuVendor((String) value);
			}
		},
		CpuName
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getCpuName();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setCpuName((String) value);
			}
		},
		CpuMhz
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getCpuMhz();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setCpuMhz((oracle.jbo.domain.Number) value);
			}
		},
		EnabledCores
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getEnabledCores();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setEnabledCores((oracle.jbo.domain.Number) value);
			}
		},
		SpecRate
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getSpecRate();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setSpecRate((oracle.jbo.domain.Number) value);
			}
		},
		DiskSpaceGb
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDiskSpaceGb();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setDiskSpaceGb((oracle.jbo.domain.Number) value);
			}
		},
		MemoryGb
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getMemoryGb();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setMemoryGb((oracle.jbo.domain.Number) value);
			}
		},
		DiskIoSec
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDiskIoSec();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setDiskIoSec((oracle.jbo.domain.Number) value);
			}
		},
		DiskMbSec
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDiskMbSec();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setDiskMbSec((oracle.jbo.domain.Number) value);
			}
		},
		NetworkMbSec
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getNetworkMbSec();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setNetworkMbSec((oracle.jbo.domain.Number) value);
			}
		},
		CpuUtilPct
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getCpuUtilPct();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setCpuUtilPct((oracle.jbo.domain.Number) value);
			}
		},
		MemoryUtilPct
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getMemoryUtilPct();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setMemoryUtilPct((oracle.jbo.domain.Number) value);
			}
		},
		DiskstorageUtilPct
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDiskstorageUtilPct();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setDiskstorageUtilPct((oracle.jbo.domain.Number) value);
			}
		},
		DiskioCntUtilPct
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDiskioCntUtilPct();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setDiskioCntUtilPct((oracle.jbo.domain.Number) value);
			}
		},
		DiskioMbUtilPct
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDiskioMbUtilPct();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setDiskioMbUtilPct((oracle.jbo.domain.Number) value);
			}
		},
		NetworkioMbUtilPct
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getNetworkioMbUtilPct();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setNetworkioMbUtilPct((oracle.jbo.domain.Number) value);
			}
		},
		SpecRateType
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getSpecRateType();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setSpecRateType((String) value);
			}
		},
		DiskMbType
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDiskMbType();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setDiskMbType((String) value);
			}
		},
		DiskIoType
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDiskIoType();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setDiskIoType((String) value);
			}
		},
		NetworkMbType
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getNetworkMbType();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setNetworkMbType((String) value);
			}
		},
		DbstorageAllocatedGb
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDbstorageAllocatedGb();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setDbstorageAllocatedGb((oracle.jbo.domain.Number) value);
			}
		},
		DbstorageUsedGb
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDbstorageUsedGb();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setDbstorageUsedGb((oracle.jbo.domain.Number) value);
			}
		},
		DbUsageIops
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDbUsageIops();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setDbUsageIops((oracle.jbo.domain.Number) value);
			}
		},
		DbUsageMbps
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDbUsageMbps();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setDbUsageMbps((oracle.jbo.domain.Number) value);
			}
		},
		DbHostCpuUtilPct
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDbHostCpuUtilPct();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setDbHostCpuUtilPct((oracle.jbo.domain.Number) value);
			}
		},
		DbHostMemoryUtilPct
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDbHostMemoryUtilPct();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				obj.setDbHostMemoryUtilPct((oracle.jbo.domain.Number) value);
			}
		},
		CpuUtilColor
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getCpuUtilColor();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				// The stored value is never read back through getCpuUtilColor, which computes the
				// color from CpuUtilPct on every call. A value put here does not change what get
				// returns.
				obj.setCpuUtilColor(value);
			}
		},
		MemoryUtilColor
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getMemoryUtilColor();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				// Same as CpuUtilColor: get always recomputes from MemoryUtilPct, so a value
				// stored here is not what get returns.
				obj.setMemoryUtilColor(value);
			}
		},
		DiskStorgeUtilColor
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDiskStorgeUtilColor();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				// Same pattern: get always recomputes from DiskstorageUtilPct rather than reading
				// this stored value.
				obj.setDiskStorgeUtilColor(value);
			}
		},
		DiskioCntColor
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDiskioCntColor();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				// Same pattern: get always recomputes from DiskioCntUtilPct rather than reading
				// this stored value.
				obj.setDiskioCntColor(value);
			}
		},
		DiskioMbColor
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getDiskioMbColor();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				// Same pattern: get always recomputes from DiskioMbUtilPct rather than reading
				// this stored value.
				obj.setDiskioMbColor(value);
			}
		},
		NetworkioMbColor
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getNetworkioMbColor();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				// Same pattern: get always recomputes from NetworkioMbUtilPct rather than reading
				// this stored value.
				obj.setNetworkioMbColor(value);
			}
		},
		ProjectDestinationsConfig
		{
			public Object get(ProjectServerPoolVORowImpl obj)
			{
				return obj.getProjectDestinationsConfig();
			}

			public void put(ProjectServerPoolVORowImpl obj, Object value)
			{
				// There is no typed setter for this attribute, so the value is written directly at
				// this constant's own index.
				obj.setAttributeInternal(index(), value);
			}
		}
		;
		/**
		 * Cache for values(). Java's values() returns a new array copy on every call, and the
		 * accessors below index this array once per attribute access.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * All attribute indexes are offset from this value. With 0, index equals ordinal and the
		 * generic accessors subtract nothing.
		 */
		private static int firstIndex = 0;

		public abstract Object get(ProjectServerPoolVORowImpl object);
		public abstract void put(ProjectServerPoolVORowImpl object, Object value);
		/**
		 * Computes the index of this attribute within the row. For example, CpuMhz has ordinal 7,
		 * so its index is 0 + 7 = 7.
		 */
		public int index()
		{
			return AttributesEnum.firstIndex() + ordinal();
		}
		public static int firstIndex()
		{
			return firstIndex;
		}
		/**
		 * Returns one past the last index this enum covers. With 38 constants and firstIndex 0 it
		 * returns 38, which is the exclusive upper bound used by the accessor range checks.
		 */
		public static int count()
		{
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}
		/**
		 * Returns the cached constant array, filling it on first use. Callers must not modify the
		 * returned array, because it is the shared cache.
		 */
		public static AttributesEnum[] staticValues()
		{
			// This lazy fill is not synchronized. Concurrent first calls may each assign their own
			// copy of values(), and the copies have identical contents.
			if (vals == null)
			{
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}
/**
 * These constants are computed from the enum when the class initializes, so they always follow the
 * enum order. Any code that hard-codes a number instead of using a constant breaks when the order
 * changes.
 */
public static final int SERVERPOOL = AttributesEnum.ServerPool.index();
public static final int PROJECTID = AttributesEnum.ProjectId.index();
public static final int TARGETTYPE = AttributesEnum.TargetType.index();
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
public static final int PROJECTDESTINATIONSCONFIG = AttributesEnum.ProjectDestinationsConfig.index();

	/**
	 * This is the default constructor (do not remove)
	 */
	public ProjectServerPoolVORowImpl()
	{
	}

	/**
	 * Gets the attribute value for ServerPool, using the alias name ServerPool
	 * @return the alias name
	 */
	public String getServerPool()
	{
		// Cast holds only if the attribute is defined as a String in the view definition. A
		// mismatch fails here with ClassCastException.
		return (java.lang.String) getAttributeInternal(SERVERPOOL);
	}

	/**
	 * Sets <code>value</code> as the attribute value for ServerPool
	 * @param value value to set the alias name
	 */
	public void setServerPool(String value)
	{
		setAttributeInternal(SERVERPOOL, value);
	}

	/**
	 * Gets the attribute value for ProjectId, using the alias name ProjectId
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getProjectId()
	{
		// Null is returned when the column is null. There is no default value.
		return (oracle.jbo.domain.Number) getAttributeInternal(PROJECTID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for ProjectId
	 * @param value value to set the alias name
	 */
	public void setProjectId(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(PROJECTID, value);
	}

	/**
	 * Gets the attribute value for TargetType, using the alias name TargetType
	 * @return the alias name
	 */
	public String getTargetType()
	{
		return (java.lang.String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for TargetType
	 * @param value value to set the alias name
	 */
	public void setTargetType(String value)
	{
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for OsName, using the alias name OsName
	 * @return the alias name
	 */
	public String getOsName()
	{
		return (java.lang.String) getAttributeInternal(OSNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for OsName
	 * @param value value to set the alias name
	 */
	public void setOsName(String value)
	{
		setAttributeInternal(OSNAME, value);
	}

	/**
	 * Gets the attribute value for OsBaseVersion, using the alias name OsBaseVersion
	 * @return the alias name
	 */
	public String getOsBaseVersion()
	{
		return (java.lang.String) getAttributeInternal(OSBASEVERSION);
	}

	/**
	 * Sets <code>value</code> as the attribute value for OsBaseVersion
	 * @param value value to set the alias name
	 */
	public void setOsBaseVersion(String value)
	{
		setAttributeInternal(OSBASEVERSION, value);
	}

	/**
	 * Gets the attribute value for CpuVendor, using the alias name CpuVendor
	 * @return the alias name
	 */
	public String getCpuVendor()
	{
		return (java.lang.String) getAttributeInternal(CPUVENDOR);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CpuVendor
	 * @param value value to set the alias name
	 */
	public void setCpuVendor(String value)
	{
		setAttributeInternal(CPUVENDOR, value);
	}

	/**
	 * Gets the attribute value for CpuName, using the alias name CpuName
	 * @return the alias name
	 */
	public String getCpuName()
	{
		return (java.lang.String) getAttributeInternal(CPUNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CpuName
	 * @param value value to set the alias name
	 */
	public void setCpuName(String value)
	{
		setAttributeInternal(CPUNAME, value);
	}

	/**
	 * Gets the attribute value for CpuMhz, using the alias name CpuMHz
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getCpuMhz()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(CPUMHZ);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CpuMhz
	 * @param value value to set the alias name
	 */
	public void setCpuMhz(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(CPUMHZ, value);
	}

	/**
	 * Gets the attribute value for EnabledCores, using the alias name EnabledCores
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getEnabledCores()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(ENABLEDCORES);
	}

	/**
	 * Sets <code>value</code> as the attribute value for EnabledCores
	 * @param value value to set the alias name
	 */
	public void setEnabledCores(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(ENABLEDCORES, value);
	}

	/**
	 * Gets the attribute value for SpecRate, using the alias name SpecRate
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getSpecRate()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(SPECRATE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for SpecRate
	 * @param value value to set the alias name
	 */
	public void setSpecRate(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(SPECRATE, value);
	}

	/**
	 * Gets the attribute value for DiskSpaceGb, using the alias name DiskSpaceGB
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getDiskSpaceGb()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(DISKSPACEGB);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DiskSpaceGb
	 * @param value value to set the alias name
	 */
	public void setDiskSpaceGb(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(DISKSPACEGB, value);
	}

	/**
	 * Gets the attribute value for MemoryGb, using the alias name MemoryGB
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getMemoryGb()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(MEMORYGB);
	}

	/**
	 * Sets <code>value</code> as the attribute value for MemoryGb
	 * @param value value to set the alias name
	 */
	public void setMemoryGb(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(MEMORYGB, value);
	}

	/**
	 * Gets the attribute value for DiskIoSec, using the alias name DiskIOSec
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getDiskIoSec()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(DISKIOSEC);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DiskIoSec
	 * @param value value to set the alias name
	 */
	public void setDiskIoSec(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(DISKIOSEC, value);
	}

	/**
	 * Gets the attribute value for DiskMbSec, using the alias name DiskMBSec
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getDiskMbSec()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(DISKMBSEC);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DiskMbSec
	 * @param value value to set the alias name
	 */
	public void setDiskMbSec(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(DISKMBSEC, value);
	}

	/**
	 * Gets the attribute value for NetworkMbSec, using the alias name NetworkMBSec
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getNetworkMbSec()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(NETWORKMBSEC);
	}

	/**
	 * Sets <code>value</code> as the attribute value for NetworkMbSec
	 * @param value value to set the alias name
	 */
	public void setNetworkMbSec(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(NETWORKMBSEC, value);
	}

	/**
	 * Gets the attribute value for CpuUtilPct, using the alias name CpuUtilPct
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getCpuUtilPct()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(CPUUTILPCT);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CpuUtilPct
	 * @param value value to set the alias name
	 */
	public void setCpuUtilPct(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(CPUUTILPCT, value);
	}

	/**
	 * Gets the attribute value for MemoryUtilPct, using the alias name MemoryUtilPct
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getMemoryUtilPct()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(MEMORYUTILPCT);
	}

	/**
	 * Sets <code>value</code> as the attribute value for MemoryUtilPct
	 * @param value value to set the alias name
	 */
	public void setMemoryUtilPct(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(MEMORYUTILPCT, value);
	}

	/**
	 * Gets the attribute value for DiskstorageUtilPct, using the alias name DiskstorageUtilPct
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getDiskstorageUtilPct()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(DISKSTORAGEUTILPCT);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DiskstorageUtilPct
	 * @param value value to set the alias name
	 */
	public void setDiskstorageUtilPct(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(DISKSTORAGEUTILPCT, value);
	}

	/**
	 * Gets the attribute value for DiskioCntUtilPct, using the alias name DiskioCntUtilPct
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getDiskioCntUtilPct()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(DISKIOCNTUTILPCT);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DiskioCntUtilPct
	 * @param value value to set the alias name
	 */
	public void setDiskioCntUtilPct(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(DISKIOCNTUTILPCT, value);
	}

	/**
	 * Gets the attribute value for DiskioMbUtilPct, using the alias name DiskioMbUtilPct
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getDiskioMbUtilPct()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(DISKIOMBUTILPCT);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DiskioMbUtilPct
	 * @param value value to set the alias name
	 */
	public void setDiskioMbUtilPct(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(DISKIOMBUTILPCT, value);
	}

	/**
	 * Gets the attribute value for NetworkioMbUtilPct, using the alias name NetworkioMbUtilPct
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getNetworkioMbUtilPct()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(NETWORKIOMBUTILPCT);
	}

	/**
	 * Sets <code>value</code> as the attribute value for NetworkioMbUtilPct
	 * @param value value to set the alias name
	 */
	public void setNetworkioMbUtilPct(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(NETWORKIOMBUTILPCT, value);
	}

	/**
	 * Gets the capacity flag message for the SpecRateType attribute value
	 * @return the capacity flag message
	 */
	public String getSpecRateType()
	{
		// The raw code is read directly, bypassing this getter, so the translation below is
		// applied exactly once.
		String type = (String)getAttributeInternal(SPECRATETYPE);
		// Returns the capacity flag message for the stored code, not the code itself. Feeding this
		// result back into setSpecRateType would store the message in place of the code.
		return ConsoleAMImpl.getCapacityFlagMessage(type);
	}

	/**
	 * Sets <code>value</code> as the attribute value for SpecRateType
	 * @param value value to set the alias name
	 */
	public void setSpecRateType(String value)
	{
		// Stores the raw code. The getter returns a translated message, so set and get are not
		// symmetric for this attribute.
		setAttributeInternal(SPECRATETYPE, value);
	}

	/**
	 * Gets the capacity flag message for the DiskMbType attribute value
	 * @return the capacity flag message
	 */
	public String getDiskMbType()
	{
		String type = (String)getAttributeInternal(DISKMBTYPE);
		// Same translation as SpecRateType: the getter returns a message, while the setter stores
		// the raw code.
		return ConsoleAMImpl.getCapacityFlagMessage(type);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DiskMbType
	 * @param value value to set the alias name
	 */
	public void setDiskMbType(String value)
	{
		setAttributeInternal(DISKMBTYPE, value);
	}

	/**
	 * Gets the capacity flag message for the DiskIoType attribute value
	 * @return the capacity flag message
	 */
	public String getDiskIoType()
	{
		String type = (String)getAttributeInternal(DISKIOTYPE);
		// Same translation as SpecRateType: the getter returns a message, while the setter stores
		// the raw code.
		return ConsoleAMImpl.getCapacityFlagMessage(type);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DiskIoType
	 * @param value value to set the alias name
	 */
	public void setDiskIoType(String value)
	{
		setAttributeInternal(DISKIOTYPE, value);
	}

	/**
	 * Gets the capacity flag message for the NetworkMbType attribute value
	 * @return the capacity flag message
	 */
	public String getNetworkMbType()
	{
		String type = (String)getAttributeInternal(NETWORKMBTYPE);
		// Same translation as SpecRateType: the getter returns a message, while the setter stores
		// the raw code.
		return ConsoleAMImpl.getCapacityFlagMessage(type);
	}

	/**
	 * Sets <code>value</code> as the attribute value for NetworkMbType
	 * @param value value to set the alias name
	 */
	public void setNetworkMbType(String value)
	{
		setAttributeInternal(NETWORKMBTYPE, value);
	}

	/**
	 * Gets the attribute value for DbstorageAllocatedGb, using the alias name DbstorageAllocatedGB
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getDbstorageAllocatedGb()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(DBSTORAGEALLOCATEDGB);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DbstorageAllocatedGb
	 * @param value value to set the alias name
	 */
	public void setDbstorageAllocatedGb(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(DBSTORAGEALLOCATEDGB, value);
	}

	/**
	 * Gets the attribute value for DbstorageUsedGb, using the alias name DbstorageUsedGB
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getDbstorageUsedGb()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(DBSTORAGEUSEDGB);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DbstorageUsedGb
	 * @param value value to set the alias name
	 */
	public void setDbstorageUsedGb(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(DBSTORAGEUSEDGB, value);
	}

	/**
	 * Gets the attribute value for DbUsageIops, using the alias name DbUsageIops
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getDbUsageIops()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(DBUSAGEIOPS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DbUsageIops
	 * @param value value to set the alias name
	 */
	public void setDbUsageIops(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(DBUSAGEIOPS, value);
	}

	/**
	 * Gets the attribute value for DbUsageMbps, using the alias name DbUsageMbps
	 * @return the alias name
	 */
	public oracle.jbo.domain.Number getDbUsageMbps()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(DBUSAGEMBPS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DbUsageMbps
	 * @param value value to set the alias name
	 */
	public void setDbUsageMbps(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(DBUSAGEMBPS, value);
	}

	/**
	 * Gets the DB host CPU utilization derived from DbHostCpuUtilPct and CpuUtilPct
	 * @return the DB host CPU utilization
	 */
	public oracle.jbo.domain.Number getDbHostCpuUtilPct()
	{
		// Raw values are read by index, not through the getters, so this combination works only on
		// stored data and never on other derived values.
		oracle.jbo.domain.Number dbHostVal = (oracle.jbo.domain.Number) getAttributeInternal(DBHOSTCPUUTILPCT);
		// Reads the CPU utilization attribute of this row as the second input. Changing CpuUtilPct
		// therefore changes what getDbHostCpuUtilPct returns.
		oracle.jbo.domain.Number dbVal = (oracle.jbo.domain.Number) getAttributeInternal(CPUUTILPCT);
		// The result comes from combining both values and can differ from what setDbHostCpuUtilPct
		// stored.
		return ConsoleAMImpl.getDbHostUtilization(dbHostVal, dbVal);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DbHostCpuUtilPct
	 * @param value value to set the alias name
	 */
	public void setDbHostCpuUtilPct(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(DBHOSTCPUUTILPCT, value);
	}

	/**
	 * Gets the DB host memory utilization derived from DbHostMemoryUtilPct and MemoryUtilPct
	 * @return the DB host memory utilization
	 */
	public oracle.jbo.domain.Number getDbHostMemoryUtilPct()
	{
		oracle.jbo.domain.Number dbHostVal = (oracle.jbo.domain.Number) getAttributeInternal(DBHOSTMEMORYUTILPCT);
		// Reads the memory utilization attribute as the second input. Changing MemoryUtilPct
		// therefore changes what getDbHostMemoryUtilPct returns.
		oracle.jbo.domain.Number dbVal = (oracle.jbo.domain.Number) getAttributeInternal(MEMORYUTILPCT);
		return ConsoleAMImpl.getDbHostUtilization(dbHostVal, dbVal);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DbHostMemoryUtilPct
	 * @param value value to set the alias name
	 */
	public void setDbHostMemoryUtilPct(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(DBHOSTMEMORYUTILPCT, value);
	}

	/**
	 * Gets the gauge indicator color for the CpuUtilPct value
	 * @return the gauge indicator color
	 */
	public Object getCpuUtilColor()
	{
		// The color follows the current utilization on every read. Setting CpuUtilPct changes the
		// color without touching CPUUTILCOLOR.
		oracle.jbo.domain.Number util =  getCpuUtilPct();
		return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util); 
	}

	/**
	 * Sets <code>value</code> as the attribute value for CpuUtilColor
	 * @param value value to set the alias name
	 */
	public void setCpuUtilColor(Object value)
	{
		setAttributeInternal(CPUUTILCOLOR, value);
	}

	/**
	 * Gets the gauge indicator color for the MemoryUtilPct value
	 * @return the gauge indicator color
	 */
	public Object getMemoryUtilColor()
	{
		// The color is recomputed from MemoryUtilPct on each read.
		oracle.jbo.domain.Number util =  getMemoryUtilPct();
		return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
	}

	/**
	 * Sets <code>value</code> as the attribute value for MemoryUtilColor
	 * @param value value to set the alias name
	 */
	public void setMemoryUtilColor(Object value)
	{
		setAttributeInternal(MEMORYUTILCOLOR, value);
	}

	/**
	 * Gets the gauge indicator color for the DiskstorageUtilPct value
	 * @return the gauge indicator color
	 */
	public Object getDiskStorgeUtilColor()
	{
		// The color is recomputed from DiskstorageUtilPct on each read.
		oracle.jbo.domain.Number util =  getDiskstorageUtilPct();
		return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DiskStorgeUtilColor
	 * @param value value to set the alias name
	 */
	public void setDiskStorgeUtilColor(Object value)
	{
		setAttributeInternal(DISKSTORGEUTILCOLOR, value);
	}

	/**
	 * Gets the gauge indicator color for the DiskioCntUtilPct value
	 * @return the gauge indicator color
	 */
	public Object getDiskioCntColor()
	{
		// The color is recomputed from DiskioCntUtilPct on each read.
		oracle.jbo.domain.Number util =  getDiskioCntUtilPct();
		return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DiskioCntColor
	 * @param value value to set the alias name
	 */
	public void setDiskioCntColor(Object value)
	{
		setAttributeInternal(DISKIOCNTCOLOR, value);
	}

	/**
	 * Gets the gauge indicator color for the DiskioMbUtilPct value
	 * @return the gauge indicator color
	 */
	public Object getDiskioMbColor()
	{
		// The color is recomputed from DiskioMbUtilPct on each read.
		oracle.jbo.domain.Number util =  getDiskioMbUtilPct();
		return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DiskioMbColor
	 * @param value value to set the alias name
	 */
	public void setDiskioMbColor(Object value)
	{
		setAttributeInternal(DISKIOMBCOLOR, value);
	}

	/**
	 * Gets the gauge indicator color for the NetworkioMbUtilPct value
	 * @return the gauge indicator color
	 */
	public Object getNetworkioMbColor()
	{
		// The color is recomputed from NetworkioMbUtilPct on each read.
		oracle.jbo.domain.Number util =  getNetworkioMbUtilPct();
		return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
	}

	/**
	 * Sets <code>value</code> as the attribute value for NetworkioMbColor
	 * @param value value to set the alias name
	 */
	public void setNetworkioMbColor(Object value)
	{
		setAttributeInternal(NETWORKIOMBCOLOR, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ProjectDestinationsConfig
	 * @return the alias name
	 */
	public RowIterator getProjectDestinationsConfig()
	{
		// This is an accessor attribute, and the cast requires the framework to supply a
		// RowIterator at this index. There is no setter, so writes go only through the enum's put.
		return (RowIterator) getAttributeInternal(PROJECTDESTINATIONSCONFIG);
	}

	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 * @param index the index identifying the attribute
	 * @param attrDef the attribute
	 * @return the attribute value
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
	{
			// Indexes in [firstIndex, count) belong to this row's enum. Anything outside, for
			// example 38 or higher, is left to the superclass.
			if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
			{
				// Dispatches through the typed getter, so derived getters such as the *Type and
				// *Color ones apply here too. Generic reads see the derived value, not the stored
				// one.
				return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
			}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: generated method. Do not modify.
	 * @param index the index identifying the attribute
	 * @param value the value to assign to the attribute
	 * @param attrDef the attribute
	 * @throws Exception
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
	{
			if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
			{
				// Dispatches through the typed setter, whose cast throws ClassCastException for a
				// value of the wrong type, for example a String passed for a Number attribute.
				AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
				// Returns here so the superclass does not handle the same attribute a second time.
				return;
			}
		// Reached only for indexes this enum does not cover.
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
