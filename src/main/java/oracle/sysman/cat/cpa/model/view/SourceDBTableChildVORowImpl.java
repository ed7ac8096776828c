package oracle.sysman.cat.cpa.model.view;

import java.sql.SQLException;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View row for a source database child table; every attribute is stored by position, and several
 * getters work out their value from other attributes rather than returning what was stored.
 */
public class SourceDBTableChildVORowImpl extends EMViewRowImpl
{
	private static Logger m_log = Logger.getLogger(SourceDBTableChildVORowImpl.class);

	/*---    Contains the attributes of this class.
	---------------------------------------------------------------------*/
	public enum AttributesEnum {

		/**
		 * Constant order is the attribute index order: index() is firstIndex plus ordinal, so
		 * reordering, inserting or removing a constant shifts every later index and has to match
		 * the attribute order of the view definition.
		 */
		RacTargetGuid {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getRacTargetGuid();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setRacTargetGuid((Raw) value);
			}
		}

		, RacTargetName {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getRacTargetName();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setRacTargetName((String) value);
			}
		}

		, TargetGuid {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getTargetGuid();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setTargetGuid((Raw) value);
			}
		}

		, Target {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getTarget();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setTarget((String) value);
			}
		}

		, Cpuspecrate {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getCpuspecrate();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setCpuspecrate((oracle.jbo.domain.Number) value);
			}
		}

		, Cpuuserspecrate {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getCpuuserspecrate();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setCpuuserspecrate((oracle.jbo.domain.Number) value);
			}
		}

		, Memorygb {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getMemorygb();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setMemorygb((oracle.jbo.domain.Number) value);
			}
		}

		, Diskstoragegb {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getDiskstoragegb();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setDiskstoragegb((oracle.jbo.domain.Number) value);
			}
		}

		, Dbstorageusedgb {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getDbstorageusedgb();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setDbstorageusedgb((oracle.jbo.domain.Number) value);
			}
		}

		, Cpuutil {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getCpuutil();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setCpuutil((oracle.jbo.domain.Number) value);
			}
		}

		, Cpuvendor {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getCpuvendor();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setCpuvendor((String) value);
			}
		}

		, Cpuname {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getCpuname();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setCpuname((String) value);
			}
		}

		, Cpumhz {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getCpumhz();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setCpumhz((oracle.jbo.domain.Number) value);
			}
		}

		, Cpucores {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getCpucores();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setCpucores((oracle.jbo.domain.Number) value);
			}
		}

		, Sga {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getSga();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setSga((oracle.jbo.domain.Number) value);
			}
		}

		, Pga {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getPga();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setPga((oracle.jbo.domain.Number) value);
			}
		}

		, Memutil {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getMemutil();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setMemutil((oracle.jbo.domain.Number) value);
			}
		}

		, Diskutil {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getDiskutil();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setDiskutil((oracle.jbo.domain.Number) value);
			}
		}

		, Useriocps {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getUseriocps();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setUseriocps((oracle.jbo.domain.Number) value);
			}
		}

		, Useriombps {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getUseriombps();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setUseriombps((oracle.jbo.domain.Number) value);
			}
		}

		, Iocps {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getIocps();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setIocps((oracle.jbo.domain.Number) value);
			}
		}

		, Iocpsmax {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getIocpsmax();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setIocpsmax((oracle.jbo.domain.Number) value);
			}
		}

		, Iombps {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getIombps();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setIombps((oracle.jbo.domain.Number) value);
			}
		}

		, Tableuncompsegsizegb {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getTableuncompsegsizegb();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setTableuncompsegsizegb((oracle.jbo.domain.Number) value);
			}
		}

		, Tablecompoltp {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getTablecompoltp();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setTablecompoltp((oracle.jbo.domain.Number) value);
			}
		}

		, Tablecompqueryhigh {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getTablecompqueryhigh();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setTablecompqueryhigh((oracle.jbo.domain.Number) value);
			}
		}

		, Tablecompquerylow {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getTablecompquerylow();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setTablecompquerylow((oracle.jbo.domain.Number) value);
			}
		}

		, Tablecomparchivehigh {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getTablecomparchivehigh();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setTablecomparchivehigh((oracle.jbo.domain.Number) value);
			}
		}

		, Tablecomparchivelow {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getTablecomparchivelow();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setTablecomparchivelow((oracle.jbo.domain.Number) value);
			}
		}

		, Indexcomphigh {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getIndexcomphigh();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setIndexcomphigh((oracle.jbo.domain.Number) value);
			}
		}

		, Indexcomplow {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getIndexcomplow();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setIndexcomplow((oracle.jbo.domain.Number) value);
			}
		}

		, Lobcomphigh {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getLobcomphigh();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setLobcomphigh((oracle.jbo.domain.Number) value);
			}
		}

		, Lobcompmedium {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getLobcompmedium();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setLobcompmedium((oracle.jbo.domain.Number) value);
			}
		}

		, Lobcomplow {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getLobcomplow();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setLobcomplow((oracle.jbo.domain.Number) value);
			}
		}

		, TargetType {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getTargetType();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setTargetType((String) value);
			}
		}

		, Typedisplayname {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getTypedisplayname();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setTypedisplayname((String) value);
			}
		}

		, Dbhostcpuutil {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getDbhostcpuutil();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setDbhostcpuutil((oracle.jbo.domain.Number) value);
			}
		}

		, Dbhostmemutil {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getDbhostmemutil();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setDbhostmemutil((oracle.jbo.domain.Number) value);
			}
		}

		, UserSpec {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getUserSpec();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setUserSpec((oracle.jbo.domain.Number) value);
			}
		}

		, IsUserSpec {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getIsUserSpec();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setIsUserSpec((Boolean) value);
			}
		}

		, RetainSourceLoad {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getRetainSourceLoad();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setRetainSourceLoad((Boolean) value);
			}
		}

		, DestinationCandidate {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getDestinationCandidate();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setDestinationCandidate((Boolean) value);
			}
		}

		, RenderDestination {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getRenderDestination();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setRenderDestination((Boolean) value);
			}
		}

		, RenderSource {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getRenderSource();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setRenderSource((Boolean) value);
			}
		}

		, DisableDestination {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getDisableDestination();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setDisableDestination((Boolean) value);
			}
		}

		, DisableSource {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getDisableSource();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setDisableSource((Boolean) value);
			}
		}

		, Name {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getName();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setName((String) value);
			}
		}

		, ServerType {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getServerType();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setServerType((String) value);
			}
		}

		, CpuUtilColor {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getCpuUtilColor();
			}

			// The value is passed on uncast because the color attributes are typed as Object.
			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setCpuUtilColor(value);
			}
		}

		, MemUtilColor {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getMemUtilColor();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setMemUtilColor(value);
			}
		}

		, DiskUtilColor {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getDiskUtilColor();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setDiskUtilColor(value);
			}
		}

		, EstimatedMaxCompressionRatio {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getEstimatedMaxCompressionRatio();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setEstimatedMaxCompressionRatio((oracle.jbo.domain.Number) value);
			}
		}

		, EstimatedMinCompressionRatio {
			public Object get(SourceDBTableChildVORowImpl obj) {
				return obj.getEstimatedMinCompressionRatio();
			}

			public void put(SourceDBTableChildVORowImpl obj, Object value) {
				obj.setEstimatedMinCompressionRatio((oracle.jbo.domain.Number) value);
			}
		}

		;

		/**
		 * Filled lazily from values() on first use; values() gives a new array on each call, so
		 * the cached copy saves one per accessor call. A race would only build the same contents
		 * twice.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Always zero here, so each attribute index equals its constant's ordinal; RacTargetGuid
		 * is 0 and EstimatedMinCompressionRatio, the 53rd constant, is 52.
		 */
		private static int firstIndex = 0;

		public abstract Object get(SourceDBTableChildVORowImpl object);

		public abstract void put(SourceDBTableChildVORowImpl object, Object value);

		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * One past the last valid index, 53 with the present constants, used as the exclusive
		 * upper bound in the accessor dispatch.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * These constants are fixed at class load from the enum order; getters and setters index
	 * storage with them, so they move whenever the enum order changes.
	 */
	public static final int RACTARGETGUID = AttributesEnum.RacTargetGuid.index();
	public static final int RACTARGETNAME = AttributesEnum.RacTargetName.index();
	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
	public static final int TARGET = AttributesEnum.Target.index();
	public static final int CPUSPECRATE = AttributesEnum.Cpuspecrate.index();
	public static final int CPUUSERSPECRATE = AttributesEnum.Cpuuserspecrate.index();
	public static final int MEMORYGB = AttributesEnum.Memorygb.index();
	public static final int DISKSTORAGEGB = AttributesEnum.Diskstoragegb.index();
	public static final int DBSTORAGEUSEDGB = AttributesEnum.Dbstorageusedgb.index();
	public static final int CPUUTIL = AttributesEnum.Cpuutil.index();
	public static final int CPUVENDOR = AttributesEnum.Cpuvendor.index();
	public static final int CPUNAME = AttributesEnum.Cpuname.index();
	public static final int CPUMHZ = AttributesEnum.Cpumhz.index();
	public static final int CPUCORES = AttributesEnum.Cpucores.index();
	public static final int SGA = AttributesEnum.Sga.index();
	public static final int PGA = AttributesEnum.Pga.index();
	public static final int MEMUTIL = AttributesEnum.Memutil.index();
	public static final int DISKUTIL = AttributesEnum.Diskutil.index();
	public static final int USERIOCPS = AttributesEnum.Useriocps.index();
	public static final int USERIOMBPS = AttributesEnum.Useriombps.index();
	public static final int IOCPS = AttributesEnum.Iocps.index();
	public static final int IOCPSMAX = AttributesEnum.Iocpsmax.index();
	public static final int IOMBPS = AttributesEnum.Iombps.index();
	public static final int TABLEUNCOMPSEGSIZEGB = AttributesEnum.Tableuncompsegsizegb.index();
	public static final int TABLECOMPOLTP = AttributesEnum.Tablecompoltp.index();
	public static final int TABLECOMPQUERYHIGH = AttributesEnum.Tablecompqueryhigh.index();
	public static final int TABLECOMPQUERYLOW = AttributesEnum.Tablecompquerylow.index();
	public static final int TABLECOMPARCHIVEHIGH = AttributesEnum.Tablecomparchivehigh.index();
	public static final int TABLECOMPARCHIVELOW = AttributesEnum.Tablecomparchivelow.index();
	public static final int INDEXCOMPHIGH = AttributesEnum.Indexcomphigh.index();
	public static final int INDEXCOMPLOW = AttributesEnum.Indexcomplow.index();
	public static final int LOBCOMPHIGH = AttributesEnum.Lobcomphigh.index();
	public static final int LOBCOMPMEDIUM = AttributesEnum.Lobcompmedium.index();
	public static final int LOBCOMPLOW = AttributesEnum.Lobcomplow.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int TYPEDISPLAYNAME = AttributesEnum.Typedisplayname.index();
	public static final int DBHOSTCPUUTIL = AttributesEnum.Dbhostcpuutil.index();
	public static final int DBHOSTMEMUTIL = AttributesEnum.Dbhostmemutil.index();
	public static final int USERSPEC = AttributesEnum.UserSpec.index();
	public static final int ISUSERSPEC = AttributesEnum.IsUserSpec.index();
	public static final int RETAINSOURCELOAD = AttributesEnum.RetainSourceLoad.index();
	public static final int DESTINATIONCANDIDATE = AttributesEnum.DestinationCandidate.index();
	public static final int RENDERDESTINATION = AttributesEnum.RenderDestination.index();
	public static final int RENDERSOURCE = AttributesEnum.RenderSource.index();
	public static final int DISABLEDESTINATION = AttributesEnum.DisableDestination.index();
	public static final int DISABLESOURCE = AttributesEnum.DisableSource.index();
	public static final int NAME = AttributesEnum.Name.index();
	public static final int SERVERTYPE = AttributesEnum.ServerType.index();
	public static final int CPUUTILCOLOR = AttributesEnum.CpuUtilColor.index();
	public static final int MEMUTILCOLOR = AttributesEnum.MemUtilColor.index();
	public static final int DISKUTILCOLOR = AttributesEnum.DiskUtilColor.index();
	public static final int ESTIMATEDMAXCOMPRESSIONRATIO = AttributesEnum.EstimatedMaxCompressionRatio.index();
	public static final int ESTIMATEDMINCOMPRESSIONRATIO = AttributesEnum.EstimatedMinCompressionRatio.index();

	/**
	 * This is the default constructor.
	 */
	public SourceDBTableChildVORowImpl() {
	}

	/**
	 * Gets racTargetGuid attribute value.<br>
	 * The RAC target guid
	 * @return the racTargetGuid
	 */
	public Raw getRacTargetGuid() {
		return (Raw) getAttributeInternal(RACTARGETGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for racTargetGuid.<br>
	 * The RAC target guid
	 * @param value value to set the  racTargetGuid
	 */
	public void setRacTargetGuid(Raw value) {
		setAttributeInternal(RACTARGETGUID, value);
	}

	/**
	 * Gets racTargetName attribute value.<br>
	 * The RAC target name
	 * @return the racTargetName
	 */
	public String getRacTargetName() {
		return (String) getAttributeInternal(RACTARGETNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for racTargetName.<br>
	 * The RAC target name
	 * @param value value to set the  racTargetName
	 */
	public void setRacTargetName(String value) {
		setAttributeInternal(RACTARGETNAME, value);
	}

	/**
	 * Gets targetGuid attribute value.<br>
	 * The target guid
	 * @return the targetGuid
	 */
	public Raw getTargetGuid() {
		return (Raw) getAttributeInternal(TARGETGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for targetGuid.<br>
	 * The target guid
	 * @param value value to set the  targetGuid
	 */
	public void setTargetGuid(Raw value) {
		setAttributeInternal(TARGETGUID, value);
	}

	/**
	 * Gets target attribute value.<br>
	 * The target
	 * @return the target
	 */
	public String getTarget() {
		return (String) getAttributeInternal(TARGET);
	}

	/**
	 * Sets <code>value</code> as attribute value for target.<br>
	 * The target
	 * @param value value to set the  target
	 */
	public void setTarget(String value) {
		setAttributeInternal(TARGET, value);
	}

	/**
	 * Gets cpuspecrate attribute value.<br>
	 * The cpuspecrate
	 * @return the cpuspecrate
	 */
	public oracle.jbo.domain.Number getCpuspecrate() {
		return (oracle.jbo.domain.Number) getAttributeInternal(CPUSPECRATE);
	}

	/**
	 * Sets <code>value</code> as attribute value for cpuspecrate.<br>
	 * The cpuspecrate
	 * @param value value to set the  cpuspecrate
	 */
	public void setCpuspecrate(oracle.jbo.domain.Number value) {
		setAttributeInternal(CPUSPECRATE, value);
	}

	/**
	 * Gets cpuuserspecrate attribute value.<br>
	 * The cpuuserspecrate
	 * @return the cpuuserspecrate
	 */
	public oracle.jbo.domain.Number getCpuuserspecrate() {
		return (oracle.jbo.domain.Number) getAttributeInternal(CPUUSERSPECRATE);
	}

	/**
	 * Sets <code>value</code> as attribute value for cpuuserspecrate.<br>
	 * The cpuuserspecrate
	 * @param value value to set the  cpuuserspecrate
	 */
	public void setCpuuserspecrate(oracle.jbo.domain.Number value) {
		setAttributeInternal(CPUUSERSPECRATE, value);
	}

	/**
	 * Gets memorygb attribute value.<br>
	 * The memorygb
	 * @return the memorygb
	 */
	public oracle.jbo.domain.Number getMemorygb() {
		return (oracle.jbo.domain.Number) getAttributeInternal(MEMORYGB);
	}

	/**
	 * Sets <code>value</code> as attribute value for memorygb.<br>
	 * The memorygb
	 * @param value value to set the  memorygb
	 */
	public void setMemorygb(oracle.jbo.domain.Number value) {
		setAttributeInternal(MEMORYGB, value);
	}

	/**
	 * Gets diskstoragegb attribute value.<br>
	 * The diskstoragegb
	 * @return the diskstoragegb
	 */
	public oracle.jbo.domain.Number getDiskstoragegb() {
		return (oracle.jbo.domain.Number) getAttributeInternal(DISKSTORAGEGB);
	}

	/**
	 * Sets <code>value</code> as attribute value for diskstoragegb.<br>
	 * The diskstoragegb
	 * @param value value to set the  diskstoragegb
	 */
	public void setDiskstoragegb(oracle.jbo.domain.Number value) {
		setAttributeInternal(DISKSTORAGEGB, value);
	}

	/**
	 * Gets dbstorageusedgb attribute value.<br>
	 * The dbstorageusedgb
	 * @return the dbstorageusedgb
	 */
	public oracle.jbo.domain.Number getDbstorageusedgb() {
		return (oracle.jbo.domain.Number) getAttributeInternal(DBSTORAGEUSEDGB);
	}

	/**
	 * Sets <code>value</code> as attribute value for dbstorageusedgb.<br>
	 * The dbstorageusedgb
	 * @param value value to set the  dbstorageusedgb
	 */
	public void setDbstorageusedgb(oracle.jbo.domain.Number value) {
		setAttributeInternal(DBSTORAGEUSEDGB, value);
	}

	/**
	 * Gets cpuutil attribute value.<br>
	 * The cpuutil
	 * @return the cpuutil
	 */
	public oracle.jbo.domain.Number getCpuutil() {
		return (oracle.jbo.domain.Number) getAttributeInternal(CPUUTIL);
	}

	/**
	 * Sets <code>value</code> as attribute value for cpuutil.<br>
	 * The cpuutil
	 * @param value value to set the  cpuutil
	 */
	public void setCpuutil(oracle.jbo.domain.Number value) {
		setAttributeInternal(CPUUTIL, value);
	}

	/**
	 * Gets cpuvendor attribute value.<br>
	 * The cpuvendor
	 * @return the cpuvendor
	 */
	public String getCpuvendor() {
		return (String) getAttributeInternal(CPUVENDOR);
	}

	/**
	 * Sets <code>value</code> as attribute value for cpuvendor.<br>
	 * The cpuvendor
	 * @param value value to set the  cpuvendor
	 */
	public void setCpuvendor(String value) {
		setAttributeInternal(CPUVENDOR, value);
	}

	/**
	 * Gets cpuname attribute value.<br>
	 * The cpuname
	 * @return the cpuname
	 */
	public String getCpuname() {
		return (String) getAttributeInternal(CPUNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for cpuname.<br>
	 * The cpuname
	 * @param value value to set the  cpuname
	 */
	public void setCpuname(String value) {
		setAttributeInternal(CPUNAME, value);
	}

	/**
	 * Gets cpumhz attribute value.<br>
	 * The cpumhz
	 * @return the cpumhz
	 */
	public oracle.jbo.domain.Number getCpumhz() {
		return (oracle.jbo.domain.Number) getAttributeInternal(CPUMHZ);
	}

	/**
	 * Sets <code>value</code> as attribute value for cpumhz.<br>
	 * The cpumhz
	 * @param value value to set the  cpumhz
	 */
	public void setCpumhz(oracle.jbo.domain.Number value) {
		setAttributeInternal(CPUMHZ, value);
	}

	/**
	 * Gets cpucores attribute value.<br>
	 * The cpucores
	 * @return the cpucores
	 */
	public oracle.jbo.domain.Number getCpucores() {
		return (oracle.jbo.domain.Number) getAttributeInternal(CPUCORES);
	}

	/**
	 * Sets <code>value</code> as attribute value for cpucores.<br>
	 * The cpucores
	 * @param value value to set the  cpucores
	 */
	public void setCpucores(oracle.jbo.domain.Number value) {
		setAttributeInternal(CPUCORES, value);
	}

	/**
	 * Gets sga attribute value.<br>
	 * The sga
	 * @return the sga
	 */
	public oracle.jbo.domain.Number getSga() {
		return (oracle.jbo.domain.Number) getAttributeInternal(SGA);
	}

	/**
	 * Sets <code>value</code> as attribute value for sga.<br>
	 * The sga
	 * @param value value to set the  sga
	 */
	public void setSga(oracle.jbo.domain.Number value) {
		setAttributeInternal(SGA, value);
	}

	/**
	 * Gets pga attribute value.<br>
	 * The pga
	 * @return the pga
	 */
	public oracle.jbo.domain.Number getPga() {
		return (oracle.jbo.domain.Number) getAttributeInternal(PGA);
	}

	/**
	 * Sets <code>value</code> as attribute value for pga.<br>
	 * The pga
	 * @param value value to set the  pga
	 */
	public void setPga(oracle.jbo.domain.Number value) {
		setAttributeInternal(PGA, value);
	}

	/**
	 * Gets memutil attribute value.<br>
	 * The memutil
	 * @return the memutil
	 */
	public oracle.jbo.domain.Number getMemutil() {
		return (oracle.jbo.domain.Number) getAttributeInternal(MEMUTIL);
	}

	/**
	 * Sets <code>value</code> as attribute value for memutil.<br>
	 * The memutil
	 * @param value value to set the  memutil
	 */
	public void setMemutil(oracle.jbo.domain.Number value) {
		setAttributeInternal(MEMUTIL, value);
	}

	/**
	 * Gets diskutil attribute value.<br>
	 * The diskutil
	 * @return the diskutil
	 */
	public oracle.jbo.domain.Number getDiskutil() {
		return (oracle.jbo.domain.Number) getAttributeInternal(DISKUTIL);
	}

	/**
	 * Sets <code>value</code> as attribute value for diskutil.<br>
	 * The diskutil
	 * @param value value to set the  diskutil
	 */
	public void setDiskutil(oracle.jbo.domain.Number value) {
		setAttributeInternal(DISKUTIL, value);
	}

	/**
	 * Gets useriocps attribute value.<br>
	 * The useriocps
	 * @return the useriocps
	 */
	public oracle.jbo.domain.Number getUseriocps() {
		return (oracle.jbo.domain.Number) getAttributeInternal(USERIOCPS);
	}

	/**
	 * Sets <code>value</code> as attribute value for useriocps.<br>
	 * The useriocps
	 * @param value value to set the  useriocps
	 */
	public void setUseriocps(oracle.jbo.domain.Number value) {
		setAttributeInternal(USERIOCPS, value);
	}

	/**
	 * Gets useriombps attribute value.<br>
	 * The useriombps
	 * @return the useriombps
	 */
	public oracle.jbo.domain.Number getUseriombps() {
		return (oracle.jbo.domain.Number) getAttributeInternal(USERIOMBPS);
	}

	/**
	 * Sets <code>value</code> as attribute value for useriombps.<br>
	 * The useriombps
	 * @param value value to set the  useriombps
	 */
	public void setUseriombps(oracle.jbo.domain.Number value) {
		setAttributeInternal(USERIOMBPS, value);
	}

	/**
	 * Gets iocps attribute value.<br>
	 * The iocps
	 * @return the iocps
	 */
	public oracle.jbo.domain.Number getIocps() {
		return (oracle.jbo.domain.Number) getAttributeInternal(IOCPS);
	}

	/**
	 * Sets <code>value</code> as attribute value for iocps.<br>
	 * The iocps
	 * @param value value to set the  iocps
	 */
	public void setIocps(oracle.jbo.domain.Number value) {
		setAttributeInternal(IOCPS, value);
	}

	/**
	 * Gets iocpsmax attribute value.<br>
	 * The iocpsmax
	 * @return the iocpsmax
	 */
	public oracle.jbo.domain.Number getIocpsmax() {
		return (oracle.jbo.domain.Number) getAttributeInternal(IOCPSMAX);
	}

	/**
	 * Sets <code>value</code> as attribute value for iocpsmax.<br>
	 * The iocpsmax
	 * @param value value to set the  iocpsmax
	 */
	public void setIocpsmax(oracle.jbo.domain.Number value) {
		setAttributeInternal(IOCPSMAX, value);
	}

	/**
	 * Gets iombps attribute value.<br>
	 * The iombps
	 * @return the iombps
	 */
	public oracle.jbo.domain.Number getIombps() {
		return (oracle.jbo.domain.Number) getAttributeInternal(IOMBPS);
	}

	/**
	 * Sets <code>value</code> as attribute value for iombps.<br>
	 * The iombps
	 * @param value value to set the  iombps
	 */
	public void setIombps(oracle.jbo.domain.Number value) {
		setAttributeInternal(IOMBPS, value);
	}

	/**
	 * Gets tableuncompsegsizegb attribute value.<br>
	 * The tableuncompsegsizegb
	 * @return the tableuncompsegsizegb
	 */
	public oracle.jbo.domain.Number getTableuncompsegsizegb() {
		return (oracle.jbo.domain.Number) getAttributeInternal(TABLEUNCOMPSEGSIZEGB);
	}

	/**
	 * Sets <code>value</code> as attribute value for tableuncompsegsizegb.<br>
	 * The tableuncompsegsizegb
	 * @param value value to set the  tableuncompsegsizegb
	 */
	public void setTableuncompsegsizegb(oracle.jbo.domain.Number value) {
		setAttributeInternal(TABLEUNCOMPSEGSIZEGB, value);
	}

	/**
	 * Gets tablecompoltp attribute value.<br>
	 * The tablecompoltp
	 * @return the tablecompoltp
	 */
	public oracle.jbo.domain.Number getTablecompoltp() {
		return (oracle.jbo.domain.Number) getAttributeInternal(TABLECOMPOLTP);
	}

	/**
	 * Sets <code>value</code> as attribute value for tablecompoltp.<br>
	 * The tablecompoltp
	 * @param value value to set the  tablecompoltp
	 */
	public void setTablecompoltp(oracle.jbo.domain.Number value) {
		setAttributeInternal(TABLECOMPOLTP, value);
	}

	/**
	 * Gets tablecompqueryhigh attribute value.<br>
	 * The tablecompqueryhigh
	 * @return the tablecompqueryhigh
	 */
	public oracle.jbo.domain.Number getTablecompqueryhigh() {
		return (oracle.jbo.domain.Number) getAttributeInternal(TABLECOMPQUERYHIGH);
	}

	/**
	 * Sets <code>value</code> as attribute value for tablecompqueryhigh.<br>
	 * The tablecompqueryhigh
	 * @param value value to set the  tablecompqueryhigh
	 */
	public void setTablecompqueryhigh(oracle.jbo.domain.Number value) {
		setAttributeInternal(TABLECOMPQUERYHIGH, value);
	}

	/**
	 * Gets tablecompquerylow attribute value.<br>
	 * The tablecompquerylow
	 * @return the tablecompquerylow
	 */
	public oracle.jbo.domain.Number getTablecompquerylow() {
		return (oracle.jbo.domain.Number) getAttributeInternal(TABLECOMPQUERYLOW);
	}

	/**
	 * Sets <code>value</code> as attribute value for tablecompquerylow.<br>
	 * The tablecompquerylow
	 * @param value value to set the  tablecompquerylow
	 */
	public void setTablecompquerylow(oracle.jbo.domain.Number value) {
		setAttributeInternal(TABLECOMPQUERYLOW, value);
	}

	/**
	 * Gets tablecomparchivehigh attribute value.<br>
	 * The tablecomparchivehigh
	 * @return the tablecomparchivehigh
	 */
	public oracle.jbo.domain.Number getTablecomparchivehigh() {
		return (oracle.jbo.domain.Number) getAttributeInternal(TABLECOMPARCHIVEHIGH);
	}

	/**
	 * Sets <code>value</code> as attribute value for tablecomparchivehigh.<br>
	 * The tablecomparchivehigh
	 * @param value value to set the  tablecomparchivehigh
	 */
	public void setTablecomparchivehigh(oracle.jbo.domain.Number value) {
		setAttributeInternal(TABLECOMPARCHIVEHIGH, value);
	}

	/**
	 * Gets tablecomparchivelow attribute value.<br>
	 * The tablecomparchivelow
	 * @return the tablecomparchivelow
	 */
	public oracle.jbo.domain.Number getTablecomparchivelow() {
		return (oracle.jbo.domain.Number) getAttributeInternal(TABLECOMPARCHIVELOW);
	}

	/**
	 * Sets <code>value</code> as attribute value for tablecomparchivelow.<br>
	 * The tablecomparchivelow
	 * @param value value to set the  tablecomparchivelow
	 */
	public void setTablecomparchivelow(oracle.jbo.domain.Number value) {
		setAttributeInternal(TABLECOMPARCHIVELOW, value);
	}

	/**
	 * Gets indexcomphigh attribute value.<br>
	 * The indexcomphigh
	 * @return the indexcomphigh
	 */
	public oracle.jbo.domain.Number getIndexcomphigh() {
		return (oracle.jbo.domain.Number) getAttributeInternal(INDEXCOMPHIGH);
	}

	/**
	 * Sets <code>value</code> as attribute value for indexcomphigh.<br>
	 * The indexcomphigh
	 * @param value value to set the  indexcomphigh
	 */
	public void setIndexcomphigh(oracle.jbo.domain.Number value) {
		setAttributeInternal(INDEXCOMPHIGH, value);
	}

	/**
	 * Gets indexcomplow attribute value.<br>
	 * The indexcomplow
	 * @return the indexcomplow
	 */
	public oracle.jbo.domain.Number getIndexcomplow() {
		return (oracle.jbo.domain.Number) getAttributeInternal(INDEXCOMPLOW);
	}

	/**
	 * Sets <code>value</code> as attribute value for indexcomplow.<br>
	 * The indexcomplow
	 * @param value value to set the  indexcomplow
	 */
	public void setIndexcomplow(oracle.jbo.domain.Number value) {
		setAttributeInternal(INDEXCOMPLOW, value);
	}

	/**
	 * Gets lobcomphigh attribute value.<br>
	 * The lobcomphigh
	 * @return the lobcomphigh
	 */
	public oracle.jbo.domain.Number getLobcomphigh() {
		return (oracle.jbo.domain.Number) getAttributeInternal(LOBCOMPHIGH);
	}

	/**
	 * Sets <code>value</code> as attribute value for lobcomphigh.<br>
	 * The lobcomphigh
	 * @param value value to set the  lobcomphigh
	 */
	public void setLobcomphigh(oracle.jbo.domain.Number value) {
		setAttributeInternal(LOBCOMPHIGH, value);
	}

	/**
	 * Gets lobcompmedium attribute value.<br>
	 * The lobcompmedium
	 * @return the lobcompmedium
	 */
	public oracle.jbo.domain.Number getLobcompmedium() {
		return (oracle.jbo.domain.Number) getAttributeInternal(LOBCOMPMEDIUM);
	}

	/**
	 * Sets <code>value</code> as attribute value for lobcompmedium.<br>
	 * The lobcompmedium
	 * @param value value to set the  lobcompmedium
	 */
	public void setLobcompmedium(oracle.jbo.domain.Number value) {
		setAttributeInternal(LOBCOMPMEDIUM, value);
	}

	/**
	 * Gets lobcomplow attribute value.<br>
	 * The lobcomplow
	 * @return the lobcomplow
	 */
	public oracle.jbo.domain.Number getLobcomplow() {
		return (oracle.jbo.domain.Number) getAttributeInternal(LOBCOMPLOW);
	}

	/**
	 * Sets <code>value</code> as attribute value for lobcomplow.<br>
	 * The lobcomplow
	 * @param value value to set the  lobcomplow
	 */
	public void setLobcomplow(oracle.jbo.domain.Number value) {
		setAttributeInternal(LOBCOMPLOW, value);
	}

	/**
	 * Gets targetType attribute value.<br>
	 * The TARGET_TYPE
	 * @return the targetType
	 */
	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for targetType.<br>
	 * The TARGET_TYPE
	 * @param value value to set the  targetType
	 */
	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets typedisplayname attribute value.<br>
	 * The type of target to be displayed
	 * @return the typedisplayname
	 */
	public String getTypedisplayname() {
		return (String) getAttributeInternal(TYPEDISPLAYNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for typedisplayname.<br>
	 * The type of target to be displayed
	 * @param value value to set the  typedisplayname
	 */
	public void setTypedisplayname(String value) {
		setAttributeInternal(TYPEDISPLAYNAME, value);
	}

	/**
	 * Gets the host CPU utilization, derived from the stored host value and the database CPU utilization.
	 * @return dbhostcpuutil
	 */
	public oracle.jbo.domain.Number getDbhostcpuutil() {
		// The stored host value is not returned as is; it is combined with the database CPU
		// utilization by the shared helper, so setting DBHOSTCPUUTIL alone does not fix what this
		// getter returns.
		oracle.jbo.domain.Number dbHostVal = (oracle.jbo.domain.Number) getAttributeInternal(DBHOSTCPUUTIL);
		oracle.jbo.domain.Number dbVal = (oracle.jbo.domain.Number) getAttributeInternal(CPUUTIL);
		return ConsoleAMImpl.getDbHostUtilization(dbHostVal, dbVal);
	}

	/**
	 * Sets <code>value</code> as attribute value for dbhostcpuutil.<br>
	 * @param value value to set the  dbhostcpuutil
	 */
	public void setDbhostcpuutil(oracle.jbo.domain.Number value) {
		setAttributeInternal(DBHOSTCPUUTIL, value);
	}

	/**
	 * Gets the host memory utilization, derived from the stored host value and the database memory utilization.
	 * @return dbhostmemutil
	 */
	public oracle.jbo.domain.Number getDbhostmemutil() {
		// Same derivation as the CPU case, but paired with MEMUTIL; keep the two pairings matched
		// to their own utilization attribute.
		oracle.jbo.domain.Number dbHostVal = (oracle.jbo.domain.Number) getAttributeInternal(DBHOSTMEMUTIL);
		oracle.jbo.domain.Number dbVal = (oracle.jbo.domain.Number) getAttributeInternal(MEMUTIL);
		return ConsoleAMImpl.getDbHostUtilization(dbHostVal, dbVal);
	}

	/**
	 * Sets <code>value</code> as attribute value for dbhostmemutil.<br>
	 * @param value value to set the  dbhostmemutil
	 */
	public void setDbhostmemutil(oracle.jbo.domain.Number value) {
		setAttributeInternal(DBHOSTMEMUTIL, value);
	}

	/**
	 * Gets userSpec attribute value.<br>
	 * Chooses between the CPU Spec Rate and the User Estimated CPU Spec Rate; a negative result is returned as positive.
	 * @return the userSpec
	 */
	public oracle.jbo.domain.Number getUserSpec() {
		// Selection rule: with IsUserSpec unset, the user rate wins when present and the spec rate
		// is the fallback; with the flag set, the flag alone decides, so a true flag with no user
		// rate yields null rather than falling back.
		oracle.jbo.domain.Number result = null;
		Boolean isUserSpec = (Boolean) getAttributeInternal(ISUSERSPEC);
		oracle.jbo.domain.Number cpuSpecRate = (oracle.jbo.domain.Number) getAttributeInternal(CPUSPECRATE);
		oracle.jbo.domain.Number cpuUserSpecRate = (oracle.jbo.domain.Number) getAttributeInternal(CPUUSERSPECRATE);
		// This branch reads the raw stored flag, not getIsUserSpec(), because that getter turns
		// null into false and would hide the "not chosen yet" case handled here.
		if (isUserSpec == null) {
			if (cpuUserSpecRate == null) {
				result = cpuSpecRate;
			} else {
				result = cpuUserSpecRate;
			}
		} else {
			if (isUserSpec) {
				result = cpuUserSpecRate;
			} else if (!isUserSpec) {
				result = cpuSpecRate;
			}
		}
		// A negative rate is returned as its absolute value, so -12.5 comes back as 12.5; zero and
		// positive values and null pass through unchanged.
		if(result != null && result.doubleValue() < 0) {
			try {
				// Building the Number from a double can throw SQLException; if it does, the
				// warning is logged and the original negative value is returned unchanged.
				result = new oracle.jbo.domain.Number(-1 * (result.doubleValue()));
			} catch (SQLException e) {
				m_log.log(Level.WARNING, e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Sets <code>value</code> as attribute value for userSpec.<br>
	 * @param value value to set the  userSpec
	 */
	public void setUserSpec(oracle.jbo.domain.Number value) {
		setAttributeInternal(USERSPEC, value);
	}

	/**
	 * Gets isUserSpec attribute value.<br>
	 * The flag to check whether the user Spec rate exists; false when not set
	 * @return the isUserSpec
	 */
	public Boolean getIsUserSpec() {
		// A missing flag reads as false here, so callers of this getter cannot tell "unset" from
		// "false"; getUserSpec reads the stored value directly for that reason.
		Boolean result = (Boolean) getAttributeInternal(ISUSERSPEC);
		if (result == null) {
			result = Boolean.FALSE;
		}
		return result;
	}

	/**
	 * Sets <code>value</code> as attribute value for isUserSpec.<br>
	 * The flag to check whether the user Spec rate exists
	 * @param value value to set the  isUserSpec
	 */
	public void setIsUserSpec(Boolean value) {
		setAttributeInternal(ISUSERSPEC, value);
	}

	/**
	 * Gets retainSourceLoad attribute value.<br>
	 * Check if Source Load has to be retained during the migration to destination
	 * @return the retainSourceLoad
	 */
	public Boolean getRetainSourceLoad() {
		return (Boolean) getAttributeInternal(RETAINSOURCELOAD);
	}

	/**
	 * Sets <code>value</code> as attribute value for retainSourceLoad.<br>
	 * Check if Source Load has to be retained during the migration to destination
	 * @param value value to set the  retainSourceLoad
	 */
	public void setRetainSourceLoad(Boolean value) {
		setAttributeInternal(RETAINSOURCELOAD, value);
	}

	/**
	 * Gets destinationCandidate attribute value.<br>
	 * flag indicating it is a destination candidate or not
	 * @return the destinationCandidate
	 */
	public Boolean getDestinationCandidate() {
		return (Boolean) getAttributeInternal(DESTINATIONCANDIDATE);
	}

	/**
	 * Sets <code>value</code> as attribute value for destinationCandidate.<br>
	 * flag indicating it is a destination candidate or not
	 * @param value value to set the  destinationCandidate
	 */
	public void setDestinationCandidate(Boolean value) {
		setAttributeInternal(DESTINATIONCANDIDATE, value);
	}

	/**
	 * Gets renderDestination attribute value.<br>
	 * The flag specifying rendering destination or not
	 * @return the renderDestination
	 */
	public Boolean getRenderDestination() {
		return (Boolean) getAttributeInternal(RENDERDESTINATION);
	}

	/**
	 * Sets <code>value</code> as attribute value for renderDestination.<br>
	 * The flag specifying rendering destination or not
	 * @param value value to set the  renderDestination
	 */
	public void setRenderDestination(Boolean value) {
		setAttributeInternal(RENDERDESTINATION, value);
	}

	/**
	 * Gets renderSource attribute value.<br>
	 * The flag specifying rendering source or not
	 * @return the renderSource
	 */
	public Boolean getRenderSource() {
		return (Boolean) getAttributeInternal(RENDERSOURCE);
	}

	/**
	 * Sets <code>value</code> as attribute value for renderSource.<br>
	 * The flag specifying rendering source or not
	 * @param value value to set the  renderSource
	 */
	public void setRenderSource(Boolean value) {
		setAttributeInternal(RENDERSOURCE, value);
	}

	/**
	 * Gets disableDestination attribute value.<br>
	 * The flag signifying whether to disable destination or not
	 * @return the disableDestination
	 */
	public Boolean getDisableDestination() {
		return (Boolean) getAttributeInternal(DISABLEDESTINATION);
	}

	/**
	 * Sets <code>value</code> as attribute value for disableDestination.<br>
	 * The flag signifying whether to disable destination or not
	 * @param value value to set the  disableDestination
	 */
	public void setDisableDestination(Boolean value) {
		setAttributeInternal(DISABLEDESTINATION, value);
	}

	/**
	 * Gets disableSource attribute value.<br>
	 * The flag signifying whether to disable Source or not
	 * @return the disableSource
	 */
	public Boolean getDisableSource() {
		return (Boolean) getAttributeInternal(DISABLESOURCE);
	}

	/**
	 * Sets <code>value</code> as attribute value for disableSource.<br>
	 * The flag signifying whether to disable Source or not
	 * @param value value to set the  disableSource
	 */
	public void setDisableSource(Boolean value) {
		setAttributeInternal(DISABLESOURCE, value);
	}

	/**
	 * Gets name attribute value.<br>
	 * display name
	 * @return the name
	 */
	public String getName() {
		return (String) getAttributeInternal(NAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for name.<br>
	 * display name
	 * @param value value to set the  name
	 */
	public void setName(String value) {
		setAttributeInternal(NAME, value);
	}

	/**
	 * Gets serverType attribute value.<br>
	 * The server type
	 * @return the serverType
	 */
	public String getServerType() {
		return (String) getAttributeInternal(SERVERTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for serverType.<br>
	 * The server type
	 * @param value value to set the  serverType
	 */
	public void setServerType(String value) {
		setAttributeInternal(SERVERTYPE, value);
	}

	/**
	 * Gets the gauge indicator color for the CPU utilization.
	 * @return the cpuUtilColor
	 */
	public Object getCpuUtilColor() {
		// The color is worked out fresh from the current CPU utilization on every read; any value
		// stored through setCpuUtilColor is never read back by this getter.
		oracle.jbo.domain.Number util = getCpuutil();
		return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
	}

	/**
	 * Sets <code>value</code> as attribute value for cpuUtilColor.<br>
	 * The cpuUtilColor
	 * @param value value to set the  cpuUtilColor
	 */
	public void setCpuUtilColor(Object value) {
		setAttributeInternal(CPUUTILCOLOR, value);
	}

	/**
	 * Gets the gauge indicator color for the memory utilization.
	 * @return the memUtilColor
	 */
	public Object getMemUtilColor() {
    	// Worked out from the memory utilization on every read, like the CPU color; a stored
    	// MEMUTILCOLOR value is ignored by this getter.
    	oracle.jbo.domain.Number util = getMemutil();
		return PlanCreationAMImpl.getGaugeIndicatorColorForUtilization(util);
	}

	/**
	 * Sets <code>value</code> as attribute value for memUtilColor.<br>
	 * The memUtilColor
	 * @param value value to set the  memUtilColor
	 */
	public void setMemUtilColor(Object value) {
		setAttributeInternal(MEMUTILCOLOR, value);
	}

	/**
	 * Gets diskUtilColor attribute value.<br>
	 * The diskUtilColor
	 * @return the diskUtilColor
	 */
	public Object getDiskUtilColor() {
        // Unlike the CPU and memory colors, the disk color is only the stored attribute and is not
        // derived from DISKUTIL.
        return getAttributeInternal(DISKUTILCOLOR);
	}

	/**
	 * Sets <code>value</code> as attribute value for diskUtilColor.<br>
	 * The diskUtilColor
	 * @param value value to set the  diskUtilColor
	 */
	public void setDiskUtilColor(Object value) {
        setAttributeInternal(DISKUTILCOLOR, value);
	}

	/**
	 * The estimated max compression ratio: the maximum of all the compression ratio values.
	 * @return the estimatedMaxCompressionRatio
	 */
	public oracle.jbo.domain.Number getEstimatedMaxCompressionRatio() {
    	// Worked out on every read from the ten compression ratio attributes; a value stored
    	// through the setter is not returned. How null inputs are treated is decided by the
    	// helper.
    	return SourceDBTableVORowImpl.getMax(this.getTablecompoltp()
    				, this.getTablecompqueryhigh()
    				, this.getTablecompquerylow()
    				, this.getTablecomparchivehigh()
    				, this.getTablecomparchivelow()
    				, this.getIndexcomphigh()
    				, this.getIndexcomplow()
    				, this.getLobcomphigh()
    				, this.getLobcompmedium()
    				, this.getLobcomplow());
	}

	/**
	 * Sets <code>value</code> as attribute value for estimatedMaxCompressionRatio.
	 * @param value the estimatedMaxCompressionRatio to set
	 */
	public void setEstimatedMaxCompressionRatio(oracle.jbo.domain.Number value) {
        setAttributeInternal(ESTIMATEDMAXCOMPRESSIONRATIO, value);

	}

	/**
	 * The estimated min compression ratio: the minimum of all the compression ratio values.
	 * @return the estimatedMinCompressionRatio
	 */
	public oracle.jbo.domain.Number getEstimatedMinCompressionRatio() {
    	// Takes the same ten inputs as the maximum, in the same order; keep the two lists in step
    	// when a ratio attribute is added or removed.
    	return SourceDBTableVORowImpl.getMin(this.getTablecompoltp()
				, this.getTablecompqueryhigh()
				, this.getTablecompquerylow()
				, this.getTablecomparchivehigh()
				, this.getTablecomparchivelow()
				, this.getIndexcomphigh()
				, this.getIndexcomplow()
				, this.getLobcomphigh()
				, this.getLobcompmedium()
				, this.getLobcomplow());
	}

	/**
	 * @param value the estimatedMinCompressionRatio to set
	 */
	public void setEstimatedMinCompressionRatio(oracle.jbo.domain.Number value) {
        setAttributeInternal(ESTIMATEDMINCOMPRESSIONRATIO, value);

	}

	/**
	 * getAttrInvokeAccessor: invokes the getter of the attribute at the given index.
	 * @param index the index identifying the attribute
	 * @param attrDef the attribute
	 * @return the attribute value
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes inside the enum range go to the typed accessors, so derived getters such as
		// getUserSpec take effect on generic attribute reads; any other index goes to the
		// framework default.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: invokes the setter of the attribute at the given index.
	 * @param index the index identifying the attribute
	 * @param value the value to assign to the attribute
	 * @param attrDef the attribute
	 * @throws Exception
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
		// Generic writes inside the enum range go through the typed setters, so a value of the
		// wrong type fails with a ClassCastException in the enum's put.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}

}
