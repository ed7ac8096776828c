/*
 * Exposes one row of a view object as typed properties. Each getter and setter reads or writes a
 * numbered attribute slot through getAttributeInternal and setAttributeInternal, and
 * AttributesEnum ties each slot number to its accessor pair. When the framework asks for an
 * attribute by index, getAttrInvokeAccessor and setAttrInvokeAccessor look up the enum constant at
 * that position and call its get or put, so indexed access and the typed getters run the same
 * code. Most attributes are stored values, but a few getters derive their result: the spec-rate
 * type becomes a message, the CPU and memory colors come from the matching utilization percentage,
 * and the estimated compression ratios are the maximum and minimum of ten compression fields.
 * Every index depends on the order of the enum constants, so that order and the static index
 * constants must stay in step.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Attribute numbering runs from AttributesEnum.firstIndex(), here 0, through 52, with one slot per
 * enum constant. Indices outside that range are handed to EMViewRowImpl.
 */
public class ProjectRacSourcesConfigVORowImpl extends EMViewRowImpl {

	/**
	 * A constant's index is its ordinal plus firstIndex, and its get and put bodies call the
	 * matching typed getter and setter. With firstIndex 0 and 53 constants, ServerPool is index 0,
	 * TargetName is 2 and EstimatedMinCompressionRatio is 52. Inserting, removing or moving a
	 * constant shifts the index of every constant after it. That changes every static index
	 * constant derived from them and the slot each accessor reads.
	 */
	public enum AttributesEnum {
		ServerPool {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getServerPool();
			}

			// The cast means a non-String value throws ClassCastException here, while null passes
			// the cast and is stored as null; every String-typed put below behaves the same way.
			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setServerPool((String) value);
			}
		}
		,
		ServerPoolTargetType {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getServerPoolTargetType();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setServerPoolTargetType((String) value);
			}
		}
		,
		TargetName {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getTargetName();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setTargetName((String) value);
			}
		}
		,
		TargetType {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getTargetType();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setTargetType((String) value);
			}
		}
		,
		OsName {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getOsName();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setOsName((String) value);
			}
		}
		,
		OsBaseVersion {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getOsBaseVersion();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setOsBaseVersion((String) value);
			}
		}
		,
		CpuVendor {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getCpuVendor();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setCpuVendor((String) value);
			}
		}
		,
		CpuName {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getCpuName();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setCpuName((String) value);
			}
		}
		,
		CpuMhz {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getCpuMhz();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				// Number is oracle.jbo.domain.Number from the import, not java.lang.Number, so a
				// plain Integer or BigDecimal fails this cast. The same holds for every
				// Number-typed put below.
				obj.setCpuMhz((Number) value);
			}
		}
		,
		EnabledCores {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getEnabledCores();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setEnabledCores((Number) value);
			}
		}
		,
		SpecRate {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getSpecRate();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setSpecRate((Number) value);
			}
		}
		,
		DiskSpaceGb {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDiskSpaceGb();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDiskSpaceGb((Number) value);
			}
		}
		,
		MemoryGb {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getMemoryGb();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setMemoryGb((Number) value);
			}
		}
		,
		DiskIoSec {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDiskIoSec();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDiskIoSec((Number) value);
			}
		}
		,
		DiskMbSec {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDiskMbSec();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDiskMbSec((Number) value);
			}
		}
		,
		NetworkMbSec {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getNetworkMbSec();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setNetworkMbSec((Number) value);
			}
		}
		,
		SpecRateType {
			// This returns the message form produced by getSpecRateType rather than the raw stored
			// value, while put stores the raw string. A value read through this constant and
			// written back is therefore the converted text, not the original.
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getSpecRateType();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setSpecRateType((String) value);
			}
		}
		,
		CpuUtilPct {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getCpuUtilPct();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setCpuUtilPct((Number) value);
			}
		}
		,
		MemoryUtilPct {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getMemoryUtilPct();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setMemoryUtilPct((Number) value);
			}
		}
		,
		DiskstorageUtilPct {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDiskstorageUtilPct();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDiskstorageUtilPct((Number) value);
			}
		}
		,
		NetworkioUtilPct {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getNetworkioUtilPct();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setNetworkioUtilPct((Number) value);
			}
		}
		,
		DiskioCntSec {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDiskioCntSec();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDiskioCntSec((Number) value);
			}
		}
		,
		DiskioMbSec {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDiskioMbSec();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDiskioMbSec((Number) value);
			}
		}
		,
		NetworkioMbSec {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getNetworkioMbSec();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setNetworkioMbSec((Number) value);
			}
		}
		,
		DiskMbType {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDiskMbType();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDiskMbType((String) value);
			}
		}
		,
		DiskIoType {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDiskIoType();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDiskIoType((String) value);
			}
		}
		,
		NetworkMbType {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getNetworkMbType();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setNetworkMbType((String) value);
			}
		}
		,
		DbstorageAllocatedGb {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDbstorageAllocatedGb();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDbstorageAllocatedGb((Number) value);
			}
		}
		,
		DbstorageUsedGb {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDbstorageUsedGb();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDbstorageUsedGb((Number) value);
			}
		}
		,
		DbUsageIops {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDbUsageIops();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDbUsageIops((Number) value);
			}
		}
		,
		DbUsageMbps {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDbUsageMbps();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDbUsageMbps((Number) value);
			}
		}
		,
		DbVersion {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDbVersion();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDbVersion((String) value);
			}
		}
		,
		TableUncompSegSize {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getTableUncompSegSize();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setTableUncompSegSize((Number) value);
			}
		}
		,
		TableCompOltp {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getTableCompOltp();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setTableCompOltp((Number) value);
			}
		}
		,
		TableCompArchiveHigh {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getTableCompArchiveHigh();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setTableCompArchiveHigh((Number) value);
			}
		}
		,
		TableCompArchiveLow {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getTableCompArchiveLow();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setTableCompArchiveLow((Number) value);
			}
		}
		,
		TableCompQueryHigh {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getTableCompQueryHigh();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setTableCompQueryHigh((Number) value);
			}
		}
		,
		TableCompQueryLow {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getTableCompQueryLow();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setTableCompQueryLow((Number) value);
			}
		}
		,
		IndexCompHigh {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getIndexCompHigh();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setIndexCompHigh((Number) value);
			}
		}
		,
		IndexCompLow {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getIndexCompLow();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setIndexCompLow((Number) value);
			}
		}
		,
		LobCompHigh {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getLobCompHigh();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setLobCompHigh((Number) value);
			}
		}
		,
		LobCompMedium {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getLobCompMedium();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setLobCompMedium((Number) value);
			}
		}
		,
		LobCompLow {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getLobCompLow();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setLobCompLow((Number) value);
			}
		}
		,
		DbHostCpuUtilPct {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDbHostCpuUtilPct();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDbHostCpuUtilPct((Number) value);
			}
		}
		,
		DbHostMemoryUtilPct {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDbHostMemoryUtilPct();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDbHostMemoryUtilPct((Number) value);
			}
		}
		,
		CpuUtilColor {
			// get goes through getCpuUtilColor, which computes the color from CpuUtilPct on each
			// call, so a value stored by put is not what get returns. MemoryUtilColor works the
			// same way.
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getCpuUtilColor();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				// There is no cast here: the color setters take Object, so a value of any type is
				// stored as given.
				obj.setCpuUtilColor(value);
			}
		}
		,
		MemoryUtilColor {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getMemoryUtilColor();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setMemoryUtilColor(value);
			}
		}
		,
		DiskStorgeUtilColor {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDiskStorgeUtilColor();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDiskStorgeUtilColor(value);
			}
		}
		,
		DiskioCntColor {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDiskioCntColor();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDiskioCntColor(value);
			}
		}
		,
		DiskioMbColor {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getDiskioMbColor();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setDiskioMbColor(value);
			}
		}
		,
		NetworkioMbColor {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getNetworkioMbColor();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setNetworkioMbColor(value);
			}
		}
		,
		EstimatedMaxCompressionRatio {
			// get returns the maximum computed from ten compression fields, while put stores into
			// a slot that the getter does not read. EstimatedMinCompressionRatio below is the same
			// with the minimum.
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getEstimatedMaxCompressionRatio();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setEstimatedMaxCompressionRatio((Number) value);
			}
		}
		,
		EstimatedMinCompressionRatio {
			public Object get(ProjectRacSourcesConfigVORowImpl obj) {
				return obj.getEstimatedMinCompressionRatio();
			}

			public void put(ProjectRacSourcesConfigVORowImpl obj, Object value) {
				obj.setEstimatedMinCompressionRatio((Number) value);
			}
		}
		/**
		 * This ends the constant list. A constant added just before this semicolon takes the next
		 * free index and leaves every existing index unchanged.
		 */
		;

		/**
		 * Each constant implements this to read its attribute from the given row through the typed
		 * getter, so derived getters apply to indexed reads as well.
		 */
		public abstract Object get(ProjectRacSourcesConfigVORowImpl object);

		/**
		 * Each constant implements this to cast the value to its setter's parameter type and write
		 * it through that typed setter.
		 */
		public abstract void put(ProjectRacSourcesConfigVORowImpl object, Object value);

		/**
		 * Adds firstIndex to the ordinal. For example, CpuMhz has ordinal 8, so with firstIndex 0
		 * its index is 8.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		/**
		 * Base offset for every index of this row. It is 0 here, so index and ordinal coincide.
		 */
		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * One past the last valid index: firstIndex plus the number of constants, 0 + 53 = 53
		 * here. The accessor dispatch uses it as an exclusive upper bound.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		/**
		 * Caches the array from values(), which builds a new copy on every call, so the
		 * per-attribute dispatch in getAttrInvokeAccessor and setAttrInvokeAccessor does not
		 * allocate each time. The cache is filled on first use and then reused as is.
		 */
		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
		/**
		 * Starts null and is filled by the first call to staticValues.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Offset added to every ordinal. Changing it moves all indices and the count() bound
		 * together.
		 */
		private static int firstIndex = 0;
	}

	/**
	 * These indices are taken from the enum constants when the class initializes, so they follow
	 * the constant order: SERVERPOOL is 0 and NETWORKMBSEC is 15. Because each is set by a method
	 * call rather than a literal, they are not compile-time constants and cannot serve as switch
	 * case labels.
	 */
	public static final int SERVERPOOL = AttributesEnum.ServerPool
			.index();
	public static final int SERVERPOOLTARGETTYPE = AttributesEnum.ServerPoolTargetType
			.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int OSNAME = AttributesEnum.OsName.index();
	public static final int OSBASEVERSION = AttributesEnum.OsBaseVersion
			.index();
	public static final int CPUVENDOR = AttributesEnum.CpuVendor.index();
	public static final int CPUNAME = AttributesEnum.CpuName.index();
	public static final int CPUMHZ = AttributesEnum.CpuMhz.index();
	public static final int ENABLEDCORES = AttributesEnum.EnabledCores
			.index();
	public static final int SPECRATE = AttributesEnum.SpecRate.index();
	public static final int DISKSPACEGB = AttributesEnum.DiskSpaceGb.index();
	public static final int MEMORYGB = AttributesEnum.MemoryGb.index();
	public static final int DISKIOSEC = AttributesEnum.DiskIoSec.index();
	public static final int DISKMBSEC = AttributesEnum.DiskMbSec.index();
	public static final int NETWORKMBSEC = AttributesEnum.NetworkMbSec.index();
	public static final int SPECRATETYPE = AttributesEnum.SpecRateType
			.index();
	public static final int CPUUTILPCT = AttributesEnum.CpuUtilPct.index();
	public static final int MEMORYUTILPCT = AttributesEnum.MemoryUtilPct
			.index();
	public static final int DISKSTORAGEUTILPCT = AttributesEnum.DiskstorageUtilPct
			.index();
	public static final int NETWORKIOUTILPCT = AttributesEnum.NetworkioUtilPct
			.index();
	public static final int DISKIOCNTSEC = AttributesEnum.DiskioCntSec
			.index();
	public static final int DISKIOMBSEC = AttributesEnum.DiskioMbSec.index();
	public static final int NETWORKIOMBSEC = AttributesEnum.NetworkioMbSec
			.index();
	public static final int DISKMBTYPE = AttributesEnum.DiskMbType.index();
	public static final int DISKIOTYPE = AttributesEnum.DiskIoType.index();
	public static final int NETWORKMBTYPE = AttributesEnum.NetworkMbType
			.index();
	public static final int DBSTORAGEALLOCATEDGB = AttributesEnum.DbstorageAllocatedGb
			.index();
	public static final int DBSTORAGEUSEDGB = AttributesEnum.DbstorageUsedGb
			.index();
	public static final int DBUSAGEIOPS = AttributesEnum.DbUsageIops.index();
	public static final int DBUSAGEMBPS = AttributesEnum.DbUsageMbps.index();
	public static final int DBVERSION = AttributesEnum.DbVersion.index();
	public static final int TABLEUNCOMPSEGSIZE = AttributesEnum.TableUncompSegSize
			.index();
	public static final int TABLECOMPOLTP = AttributesEnum.TableCompOltp
			.index();
	public static final int TABLECOMPARCHIVEHIGH = AttributesEnum.TableCompArchiveHigh
			.index();
	public static final int TABLECOMPARCHIVELOW = AttributesEnum.TableCompArchiveLow
			.index();
	public static final int TABLECOMPQUERYHIGH = AttributesEnum.TableCompQueryHigh
			.index();
	public static final int TABLECOMPQUERYLOW = AttributesEnum.TableCompQueryLow
			.index();
	public static final int INDEXCOMPHIGH = AttributesEnum.IndexCompHigh
			.index();
	public static final int INDEXCOMPLOW = AttributesEnum.IndexCompLow.index();
	public static final int LOBCOMPHIGH = AttributesEnum.LobCompHigh.index();
	public static final int LOBCOMPMEDIUM = AttributesEnum.LobCompMedium
			.index();
	public static final int LOBCOMPLOW = AttributesEnum.LobCompLow.index();
	public static final int DBHOSTCPUUTILPCT = AttributesEnum.DbHostCpuUtilPct
			.index();
	public static final int DBHOSTMEMORYUTILPCT = AttributesEnum.DbHostMemoryUtilPct
			.index();
	public static final int CPUUTILCOLOR = AttributesEnum.CpuUtilColor
			.index();
	public static final int MEMORYUTILCOLOR = AttributesEnum.MemoryUtilColor
			.index();
	public static final int DISKSTORGEUTILCOLOR = AttributesEnum.DiskStorgeUtilColor
			.index();
	public static final int DISKIOCNTCOLOR = AttributesEnum.DiskioCntColor
			.index();
	public static final int DISKIOMBCOLOR = AttributesEnum.DiskioMbColor
			.index();
	public static final int NETWORKIOMBCOLOR = AttributesEnum.NetworkioMbColor
			.index();
	public static final int ESTIMATEDMAXCOMPRESSIONRATIO = AttributesEnum.EstimatedMaxCompressionRatio
			.index();
	public static final int ESTIMATEDMINCOMPRESSIONRATIO = AttributesEnum.EstimatedMinCompressionRatio
			.index();

	/**
	 * Reads the stored value at SERVERPOOL and casts it to String. A stored null is returned as
	 * null, and a stored non-String would throw ClassCastException. The plain getters below follow
	 * this pattern with their own index and type.
	 */
	public String getServerPool() {
		return (String) getAttributeInternal(SERVERPOOL);
	}

	/**
	 * Writes through setAttributeInternal at the same index the getter reads. Each plain setter
	 * below does the same with its own index.
	 */
	public void setServerPool(String value) {
		setAttributeInternal(SERVERPOOL, value);
	}

	public String getServerPoolTargetType() {
		return (String) getAttributeInternal(SERVERPOOLTARGETTYPE);
	}

	public void setServerPoolTargetType(String value) {
		setAttributeInternal(SERVERPOOLTARGETTYPE, value);
	}

	public String getTargetName() {
		return (String) getAttributeInternal(TARGETNAME);
	}

	public void setTargetName(String value) {
		setAttributeInternal(TARGETNAME, value);
	}

	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	public String getOsName() {
		return (String) getAttributeInternal(OSNAME);
	}

	public void setOsName(String value) {
		setAttributeInternal(OSNAME, value);
	}

	public String getOsBaseVersion() {
		return (String) getAttributeInternal(OSBASEVERSION);
	}

	public void setOsBaseVersion(String value) {
		setAttributeInternal(OSBASEVERSION, value);
	}

	public String getCpuVendor() {
		return (String) getAttributeInternal(CPUVENDOR);
	}

	public void setCpuVendor(String value) {
		setAttributeInternal(CPUVENDOR, value);
	}

	public String getCpuName() {
		return (String) getAttributeInternal(CPUNAME);
	}

	public void setCpuName(String value) {
		setAttributeInternal(CPUNAME, value);
	}

	/**
	 * The Number return and parameter types here and below are the imported
	 * oracle.jbo.domain.Number.
	 */
	public Number getCpuMhz() {
		return (Number) getAttributeInternal(CPUMHZ);
	}

	public void setCpuMhz(Number value) {
		setAttributeInternal(CPUMHZ, value);
	}

	public Number getEnabledCores() {
		return (Number) getAttributeInternal(ENABLEDCORES);
	}

	public void setEnabledCores(Number value) {
		setAttributeInternal(ENABLEDCORES, value);
	}

	public Number getSpecRate() {
		return (Number) getAttributeInternal(SPECRATE);
	}

	public void setSpecRate(Number value) {
		setAttributeInternal(SPECRATE, value);
	}

	public Number getDiskSpaceGb() {
		return (Number) getAttributeInternal(DISKSPACEGB);
	}

	public void setDiskSpaceGb(Number value) {
		setAttributeInternal(DISKSPACEGB, value);
	}

	public Number getMemoryGb() {
		return (Number) getAttributeInternal(MEMORYGB);
	}

	public void setMemoryGb(Number value) {
		setAttributeInternal(MEMORYGB, value);
	}

	public Number getDiskIoSec() {
		return (Number) getAttributeInternal(DISKIOSEC);
	}

	public void setDiskIoSec(Number value) {
		setAttributeInternal(DISKIOSEC, value);
	}

	public Number getDiskMbSec() {
		return (Number) getAttributeInternal(DISKMBSEC);
	}

	public void setDiskMbSec(Number value) {
		setAttributeInternal(DISKMBSEC, value);
	}

	public Number getNetworkMbSec() {
		return (Number) getAttributeInternal(NETWORKMBSEC);
	}

	public void setNetworkMbSec(Number value) {
		setAttributeInternal(NETWORKMBSEC, value);
	}

	/**
	 * Unlike the other String getters, this does not return stored text directly. It reads the
	 * stored value, converts it with toString when present or passes null when absent, and returns
	 * whatever ConsoleAMImpl.getCapacityFlagMessage maps that to.
	 */
	public String getSpecRateType() {
		// Reading as Object instead of casting to String lets a stored value of any type reach the
		// message lookup through toString.
		Object type = getAttributeInternal(SPECRATETYPE);
		return ConsoleAMImpl
				.getCapacityFlagMessage(type != null ? type.toString() : null);
	}

	/**
	 * Stores the raw value. The getter converts on every read, so reading back yields the mapped
	 * message rather than this string.
	 */
	public void setSpecRateType(String value) {
		setAttributeInternal(SPECRATETYPE, value);
	}

	public Number getCpuUtilPct() {
		return (Number) getAttributeInternal(CPUUTILPCT);
	}

	public void setCpuUtilPct(Number value) {
		setAttributeInternal(CPUUTILPCT, value);
	}

	public Number getMemoryUtilPct() {
		return (Number) getAttributeInternal(MEMORYUTILPCT);
	}

	public void setMemoryUtilPct(Number value) {
		setAttributeInternal(MEMORYUTILPCT, value);
	}

	public Number getDiskstorageUtilPct() {
		return (Number) getAttributeInternal(DISKSTORAGEUTILPCT);
	}

	public void setDiskstorageUtilPct(Number value) {
		setAttributeInternal(DISKSTORAGEUTILPCT, value);
	}

	public Number getNetworkioUtilPct() {
		return (Number) getAttributeInternal(NETWORKIOUTILPCT);
	}

	public void setNetworkioUtilPct(Number value) {
		setAttributeInternal(NETWORKIOUTILPCT, value);
	}

	public Number getDiskioCntSec() {
		return (Number) getAttributeInternal(DISKIOCNTSEC);
	}

	public void setDiskioCntSec(Number value) {
		setAttributeInternal(DISKIOCNTSEC, value);
	}

	public Number getDiskioMbSec() {
		return (Number) getAttributeInternal(DISKIOMBSEC);
	}

	public void setDiskioMbSec(Number value) {
		setAttributeInternal(DISKIOMBSEC, value);
	}

	public Number getNetworkioMbSec() {
		return (Number) getAttributeInternal(NETWORKIOMBSEC);
	}

	public void setNetworkioMbSec(Number value) {
		setAttributeInternal(NETWORKIOMBSEC, value);
	}

	public String getDiskMbType() {
		return (String) getAttributeInternal(DISKMBTYPE);
	}

	public void setDiskMbType(String value) {
		setAttributeInternal(DISKMBTYPE, value);
	}

	public String getDiskIoType() {
		return (String) getAttributeInternal(DISKIOTYPE);
	}

	public void setDiskIoType(String value) {
		setAttributeInternal(DISKIOTYPE, value);
	}

	public String getNetworkMbType() {
		return (String) getAttributeInternal(NETWORKMBTYPE);
	}

	public void setNetworkMbType(String value) {
		setAttributeInternal(NETWORKMBTYPE, value);
	}

	public Number getDbstorageAllocatedGb() {
		return (Number) getAttributeInternal(DBSTORAGEALLOCATEDGB);
	}

	public void setDbstorageAllocatedGb(Number value) {
		setAttributeInternal(DBSTORAGEALLOCATEDGB, value);
	}

	public Number getDbstorageUsedGb() {
		return (Number) getAttributeInternal(DBSTORAGEUSEDGB);
	}

	public void setDbstorageUsedGb(Number value) {
		setAttributeInternal(DBSTORAGEUSEDGB, value);
	}

	public Number getDbUsageIops() {
		return (Number) getAttributeInternal(DBUSAGEIOPS);
	}

	public void setDbUsageIops(Number value) {
		setAttributeInternal(DBUSAGEIOPS, value);
	}

	public Number getDbUsageMbps() {
		return (Number) getAttributeInternal(DBUSAGEMBPS);
	}

	public void setDbUsageMbps(Number value) {
		setAttributeInternal(DBUSAGEMBPS, value);
	}

	public String getDbVersion() {
		return (String) getAttributeInternal(DBVERSION);
	}

	public void setDbVersion(String value) {
		setAttributeInternal(DBVERSION, value);
	}

	public Number getTableUncompSegSize() {
		return (Number) getAttributeInternal(TABLEUNCOMPSEGSIZE);
	}

	public void setTableUncompSegSize(Number value) {
		setAttributeInternal(TABLEUNCOMPSEGSIZE, value);
	}

	public Number getTableCompOltp() {
		return (Number) getAttributeInternal(TABLECOMPOLTP);
	}

	public void setTableCompOltp(Number value) {
		setAttributeInternal(TABLECOMPOLTP, value);
	}

	public Number getTableCompArchiveHigh() {
		return (Number) getAttributeInternal(TABLECOMPARCHIVEHIGH);
	}

	public void setTableCompArchiveHigh(Number value) {
		setAttributeInternal(TABLECOMPARCHIVEHIGH, value);
	}

	public Number getTableCompArchiveLow() {
		return (Number) getAttributeInternal(TABLECOMPARCHIVELOW);
	}

	public void setTableCompArchiveLow(Number value) {
		setAttributeInternal(TABLECOMPARCHIVELOW, value);
	}

	public Number getTableCompQueryHigh() {
		return (Number) getAttributeInternal(TABLECOMPQUERYHIGH);
	}

	public void setTableCompQueryHigh(Number value) {
		setAttributeInternal(TABLECOMPQUERYHIGH, value);
	}

	public Number getTableCompQueryLow() {
		return (Number) getAttributeInternal(TABLECOMPQUERYLOW);
	}

	public void setTableCompQueryLow(Number value) {
		setAttributeInternal(TABLECOMPQUERYLOW, value);
	}

	public Number getIndexCompHigh() {
		return (Number) getAttributeInternal(INDEXCOMPHIGH);
	}

	public void setIndexCompHigh(Number value) {
		setAttributeInternal(INDEXCOMPHIGH, value);
	}

	public Number getIndexCompLow() {
		return (Number) getAttributeInternal(INDEXCOMPLOW);
	}

	public void setIndexCompLow(Number value) {
		setAttributeInternal(INDEXCOMPLOW, value);
	}

	public Number getLobCompHigh() {
		return (Number) getAttributeInternal(LOBCOMPHIGH);
	}

	public void setLobCompHigh(Number value) {
		setAttributeInternal(LOBCOMPHIGH, value);
	}

	public Number getLobCompMedium() {
		return (Number) getAttributeInternal(LOBCOMPMEDIUM);
	}

	public void setLobCompMedium(Number value) {
		setAttributeInternal(LOBCOMPMEDIUM, value);
	}

	public Number getLobCompLow() {
		return (Number) getAttributeInternal(LOBCOMPLOW);
	}

	public void setLobCompLow(Number value) {
		setAttributeInternal(LOBCOMPLOW, value);
	}

	public Number getDbHostCpuUtilPct() {
		return (Number) getAttributeInternal(DBHOSTCPUUTILPCT);
	}

	public void setDbHostCpuUtilPct(Number value) {
		setAttributeInternal(DBHOSTCPUUTILPCT, value);
	}

	public Number getDbHostMemoryUtilPct() {
		return (Number) getAttributeInternal(DBHOSTMEMORYUTILPCT);
	}

	public void setDbHostMemoryUtilPct(Number value) {
		setAttributeInternal(DBHOSTMEMORYUTILPCT, value);
	}

	/**
	 * Recomputes the color on every call from the current CpuUtilPct, so it reflects later changes
	 * to that percentage. The CPUUTILCOLOR slot is never read here.
	 */
	public Object getCpuUtilColor() {
		// Goes through getCpuUtilPct, so the same slot and cast apply. The result is null when the
		// percentage slot holds null, and that null is passed on as is.
		oracle.jbo.domain.Number util = getCpuUtilPct();
		return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
	}

	/**
	 * Stores into the CPUUTILCOLOR slot, which getCpuUtilColor does not read.
	 */
	public void setCpuUtilColor(Object value) {
		setAttributeInternal(CPUUTILCOLOR, value);
	}

	/**
	 * Same derivation as getCpuUtilColor, but taken from MemoryUtilPct; the MEMORYUTILCOLOR slot
	 * is not read.
	 */
	public Object getMemoryUtilColor() {
		oracle.jbo.domain.Number util = getMemoryUtilPct();
		return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
	}

	public void setMemoryUtilColor(Object value) {
		setAttributeInternal(MEMORYUTILCOLOR, value);
	}

	/**
	 * Unlike the CPU and memory colors, this getter and the remaining color getters return the
	 * stored slot exactly as set, with no derivation from a utilization field.
	 */
	public Object getDiskStorgeUtilColor() {
		return getAttributeInternal(DISKSTORGEUTILCOLOR);
	}

	public void setDiskStorgeUtilColor(Object value) {
		setAttributeInternal(DISKSTORGEUTILCOLOR, value);
	}

	public Object getDiskioCntColor() {
		return getAttributeInternal(DISKIOCNTCOLOR);
	}

	public void setDiskioCntColor(Object value) {
		setAttributeInternal(DISKIOCNTCOLOR, value);
	}

	public Object getDiskioMbColor() {
		return getAttributeInternal(DISKIOMBCOLOR);
	}

	public void setDiskioMbColor(Object value) {
		setAttributeInternal(DISKIOMBCOLOR, value);
	}

	public Object getNetworkioMbColor() {
		return getAttributeInternal(NETWORKIOMBCOLOR);
	}

	public void setNetworkioMbColor(Object value) {
		setAttributeInternal(NETWORKIOMBCOLOR, value);
	}

	/**
	 * Passes the ten compression fields, in this fixed order, to SourceDBTableVORowImpl.getMax;
	 * TableUncompSegSize is not among them. The result is computed on every call, so it follows
	 * later changes to any of the ten inputs.
	 */
	public Number getEstimatedMaxCompressionRatio() {
		return SourceDBTableVORowImpl.getMax(getTableCompOltp(),
				getTableCompQueryHigh(), getTableCompQueryLow(),
				getTableCompArchiveHigh(), getTableCompArchiveLow(),
				getIndexCompHigh(), getIndexCompLow(), getLobCompHigh(),
				getLobCompMedium(), getLobCompLow());
	}

	/**
	 * Stores into the ESTIMATEDMAXCOMPRESSIONRATIO slot, which getEstimatedMaxCompressionRatio
	 * does not read.
	 */
	public void setEstimatedMaxCompressionRatio(Number value) {
		setAttributeInternal(ESTIMATEDMAXCOMPRESSIONRATIO, value);
	}

	/**
	 * Same ten inputs in the same order as the maximum, passed instead to
	 * SourceDBTableVORowImpl.getMin.
	 */
	public Number getEstimatedMinCompressionRatio() {
		return SourceDBTableVORowImpl.getMin(getTableCompOltp(),
				getTableCompQueryHigh(), getTableCompQueryLow(),
				getTableCompArchiveHigh(), getTableCompArchiveLow(),
				getIndexCompHigh(), getIndexCompLow(), getLobCompHigh(),
				getLobCompMedium(), getLobCompLow());
	}

	/**
	 * Stores into the ESTIMATEDMINCOMPRESSIONRATIO slot, which getEstimatedMinCompressionRatio
	 * does not read.
	 */
	public void setEstimatedMinCompressionRatio(Number value) {
		setAttributeInternal(ESTIMATEDMINCOMPRESSIONRATIO, value);
	}

	/**
	 * Framework hook for reading an attribute by index. An index in the range firstIndex to
	 * count() - 1, here 0 to 52, selects the enum constant at index minus firstIndex. For example,
	 * index 2 resolves to TargetName and calls getTargetName. Because dispatch goes through the
	 * typed getters, indexed reads see the derived spec-rate message, colors and compression
	 * ratios.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
			throws Exception {
		// Both bounds are checked, so a negative index or one past the last constant never reaches
		// the array, where it would throw ArrayIndexOutOfBoundsException.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].get(this);
		} else {
			// Indices outside this row's range, such as 53 or a negative value, are handled by
			// EMViewRowImpl.
			return super.getAttrInvokeAccessor(index, attrDef);
		}
	}

	/**
	 * Write counterpart of getAttrInvokeAccessor. An in-range index calls the constant's put,
	 * which casts the value and calls the typed setter, so a wrongly typed value throws
	 * ClassCastException from here. Any other index goes to the superclass.
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()]
					.put(this, value);
			// Returns at once, so an in-range write is not also passed to the superclass.
			return;
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
		}
	}
}
