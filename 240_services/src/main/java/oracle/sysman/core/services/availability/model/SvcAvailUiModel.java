/*
 * Backs a view-scoped page that shows and edits how a service target's availability is worked out:
 * from its tests and beacons, from its sub-services, or from a system. initializeData first reads
 * the current availability type and method through a stored procedure, then loads only the detail
 * data for that type. On the test path it fills guid-keyed lists and maps of tests and beacons,
 * and later queries add beacon status, platform and version and test status to those objects.
 * getSvcAvailType loads lazily, reset drops cached state and reloads, and saveSvcAvail builds an
 * aggregate service from the edited state and commits it through a DAO.
 */
package oracle.sysman.core.services.availability.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.core.aslm.AslmManagerFactory;
import oracle.sysman.emSDK.core.aslm.Service;
import oracle.sysman.emSDK.core.aslm.ServiceBeacon;
import oracle.sysman.emSDK.core.aslm.ServiceSystem;
import oracle.sysman.emSDK.core.aslm.SystemMember;
import oracle.sysman.emSDK.core.aslm.Target;
import oracle.sysman.emSDK.core.aslm.Test;
import oracle.sysman.emSDK.core.aslm.util.AslmUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.aslm.AggregateServiceImpl;
import oracle.sysman.sdkImpl.core.aslm.ServiceBeaconImpl;
import oracle.sysman.sdkImpl.core.aslm.TestImpl;
import oracle.sysman.sdkImpl.core.aslm.dal.AggregateServicesDAO;
import oracle.sysman.sdkImpl.core.aslm.util.AslmImplUtil;

public class SvcAvailUiModel extends EMObject
{
	public static final String BEAN_NAME = "viewScope.core_services_avail_ui_model";

	/**
	 * Keys of every map that getSvcAvailTypeList returns: the stored code, such as TEST, and its
	 * localized label.
	 */
	public static final String AVAIL_TYPE_VALUE = "availTypeValue";
	public static final String AVAIL_TYPE_DISPLAY = "availTypeDisplay";
	/**
	 * Base name of the bundle that supplies the SUB_SERVICE, SERVICE_TEST and SYSTEM labels.
	 */
	public static final String GENSVCRB = "oracle.sysman.resources.eml.gensvc.GensvcResourceBundle";
	private static Logger s_log = Logger.getLogger("SvcAvailUiModel");

	/**
	 * Holds a code produced by mapAvailValues, normally TEST, SUBSERVICE or SYSTEM. While it is
	 * null, initializeData treats the basic availability info as not yet loaded.
	 */
	String						svcAvailType;
	/**
	 * AND or OR after mapping, or the raw database value when mapAvailValues does not recognise
	 * it.
	 */
	String						svcAvailMethod;
	ArrayList<HashMap>			svcAvailTypeList;
	ArrayList<Test>				svcTestList;
	List<Service> 				subSvcList;
	ArrayList<ServiceBeacon> 	svcBeaconList;

	ServiceSystem 				svcSystem;
	ArrayList<ServiceSystem>	svcSystemList;

	/**
	 * Both maps are keyed by guid, so that cursor rows from later queries can be matched to the
	 * objects already held in the lists. getTests and getBeacons create them only when they create
	 * the matching list.
	 */
	HashMap<String, ServiceBeacon>	svcBeaconMap;
	HashMap<String, Test>			svcTestMap;

	private HashMap<String, String>	svcTestTypeDisplayMap; // Map of TestType and their display names

	boolean						KeyTestPresent;		// TBD: Remove if not needed
	boolean						KeyBeaconPresent;	// TBD: Remove if not needed


	/**
	 * Denotes whether the target is an aggregate service; decides whether
	 * sub-service based availability is offered.
	 */
	Boolean										isAggregateService			=	null;
	public void setSvcAvailType (String svcAvailType)
	{
		this.svcAvailType = svcAvailType;
	}

	/**
	 * A null type makes initializeData run, which queries the database and can throw
	 * EMSystemException.
	 */
	public String getSvcAvailType ()
	{
		if (svcAvailType == null)
			initializeData();

		return svcAvailType;
	}

	public void setSvcAvailMethod (String svcAvailMethod)
	{
		this.svcAvailMethod = svcAvailMethod;
	}

	public String getSvcAvailMethod ()
	{
		return svcAvailMethod;
	}

	public void setAvailTypeList (ArrayList<HashMap> svcAvailTypeList)
	{
		this.svcAvailTypeList = svcAvailTypeList;
	}

	public void setSvcTestList (ArrayList<Test> svcTestList)
	{
		this.svcTestList = svcTestList;
	}

	public ArrayList<Test> getSvcTestList ()
	{
		return svcTestList;
	}

	public void setSubSvcList (List<Service> subSvcList)
	{
		this.subSvcList = subSvcList;
	}

	public List<Service> getSubSvcList ()
	{
		return subSvcList;
	}

	public void setSvcBeaconList (ArrayList<ServiceBeacon> svcBeaconList)
	{
		this.svcBeaconList = svcBeaconList;
	}

	public ArrayList<ServiceBeacon> getSvcBeaconList ()
	{
		return svcBeaconList;
	}

	/**
	 * isKeyTestPresent does not read this field. It scans svcTestList instead.
	 */
	public void setKeyTestPresent (boolean KeyTestPresent)
	{
		this.KeyTestPresent = KeyTestPresent;
	}

	/**
	 * Returns false when the list is null or empty, and otherwise true as soon as one test is
	 * marked key.
	 */
	public boolean isKeyTestPresent ()
	{
		if (svcTestList != null)
		{
			for (int i = 0 ; i < svcTestList.size() ; ++i)
				if (svcTestList.get(i).iskeyTest())
					return true;
		}

		return false;
	}

	public void setKeyBeaconPresent (boolean KeyBeaconPresent)
	{
		this.KeyBeaconPresent = KeyBeaconPresent;
	}

	/**
	 * Works like isKeyTestPresent, but reads the key flag on the loaded beacons.
	 */
	public boolean isKeyBeaconPresent ()
	{
		if (svcBeaconList != null)
		{
			for (int i = 0 ; i < svcBeaconList.size() ; ++i)
				if (svcBeaconList.get(i).isKey())
					return true;
		}

		return false;
	}

	public void setSvcSystem (ServiceSystem svcSystem)
	{
		this.svcSystem = svcSystem;
	}

	public ServiceSystem getSvcSystem ()
	{
		return svcSystem;
	}

	public void setSvcSystemList (ArrayList<ServiceSystem> svcSystemList)
	{
		this.svcSystemList = svcSystemList;
	}

	public ArrayList<ServiceSystem> getSvcSystemList ()
	{
		return svcSystemList;
	}

	public void setSvcTestTypeDisplayMap (HashMap<String, String> svcTestTypeDisplayMap)
	{
		this.svcTestTypeDisplayMap = svcTestTypeDisplayMap;
	}

	public HashMap<String, String> getSvcTestTypeDisplayMap ()
	{

		return svcTestTypeDisplayMap;
	}

	/**
	 * Builds a new list of options on each call. The aggregate-service check is cached in
	 * isAggregateService, so only the first call opens a connection. Options appear in a fixed
	 * order: SUBSERVICE, offered only for aggregate services, then TEST, then SYSTEM. For example,
	 * a non-aggregate service gets two entries, TEST and SYSTEM.
	 */
	public ArrayList<HashMap> getSvcAvailTypeList ()
	{
		ResourceBundle gensvcRB = ResourceBundle.getBundle(GENSVCRB, this.getLocale());
		ArrayList<HashMap> svcAvailTypeList = new ArrayList<HashMap>();
		OracleConnection conn = null;

		if (isAggregateService == null)
		{
			try
			{

				conn = (OracleConnection) this.getConnection();
				isAggregateService = AslmImplUtil.isAggregateService(conn, getTargetType());
			}
			catch (SQLException ex)
			{
				s_log.severe("SQLException occured during retrieval of  availability data " + ex);
				String errorMsg = GenSvcUtil.getErrorMessage(getLocale(), ex);
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errorMsg), null, ex);
			}
			finally
			{
				JDBCUtil.close(conn);
			}

		}

		// isAggregateService was set just above, so unboxing it here finds a value unless the
		// lookup itself returned null.
		if (isAggregateService)
		{
			HashMap availTypeMapServiceTest = new HashMap();
			availTypeMapServiceTest.put(AVAIL_TYPE_VALUE, "SUBSERVICE");
			availTypeMapServiceTest.put(AVAIL_TYPE_DISPLAY, gensvcRB.getString("SUB_SERVICE"));
			svcAvailTypeList.add(availTypeMapServiceTest);
		}
		HashMap availTypeMapSubService = new HashMap();
		availTypeMapSubService.put(AVAIL_TYPE_VALUE, "TEST");
		availTypeMapSubService.put(AVAIL_TYPE_DISPLAY, gensvcRB.getString("SERVICE_TEST"));
		svcAvailTypeList.add(availTypeMapSubService);
		HashMap availTypeMapSystem = new HashMap();
		availTypeMapSystem.put(AVAIL_TYPE_VALUE, "SYSTEM");
		availTypeMapSystem.put(AVAIL_TYPE_DISPLAY, gensvcRB.getString("SYSTEM"));
		svcAvailTypeList.add(availTypeMapSystem);
		return svcAvailTypeList;

	}
	/**
	 * Nulling svcAvailType makes initializeData read the type and method again. Nulling the lists
	 * also makes getTests and getBeacons build new guid maps.
	 */
	public void reset ()
	{
		svcAvailType = null;
		subSvcList = null;
		svcTestList = null;
		svcBeaconList = null;
		svcSystem = null;
		svcSystemList = null;
		initializeData();
	}

	@Override
	public void initializeData()
	{
		OracleConnection conn = null;

		try
		{
			if (svcAvailType == null)
			{
				conn = (OracleConnection) this.getConnection();
				getAvailbasicInfoForService(conn);
			}
			// At most one branch runs, and only when that type's data is not already cached.
			// Changing the type through setSvcAvailType and then calling initializeData therefore
			// loads the new type's details and leaves the others in place.
			if (svcAvailType != null && svcAvailType.equals("SUBSERVICE") && subSvcList == null)
			{
				conn = (OracleConnection) this.getConnection();
				getSvcAvailDetailsforSubService(conn);
			}
			else if (svcAvailType != null && svcAvailType.equals("TEST") && svcTestList == null)
			{
				conn = (OracleConnection) this.getConnection();
				getSvcAvailDetailsforTest(conn);
				// Must come after getSvcAvailDetailsforTest, because it reads the test and beacon
				// lists and guid maps that call fills.
				getTestAndBeaconMiscInfo(conn);
			}
			else if (svcAvailType != null && svcAvailType.equals("SYSTEM") && svcSystem == null)
			{
				conn = (OracleConnection) this.getConnection();
				getSvcAvailDetailsforSystem(conn);
			}
		}
		catch (SQLException ex)
		{
			s_log.severe("SQLException occured during retrieval of  availability data " + ex);
			String errorMsg = GenSvcUtil.getErrorMessage(getLocale(), ex);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errorMsg), null, ex);
		}
		catch (Exception e)
		{
			s_log.severe("Exception occured during retrieval of  availability data " + e);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.toString()), null, e);
		}
		finally
		{
			if (conn != null)
				JDBCUtil.close(conn);
		}
	}

	/**
	 * Calls GENSVC.GET_AVAIL_DTLS with the target name and type and reads back two VARCHAR
	 * outputs, the availability type and then the method. Both go through mapAvailValues before
	 * they are stored.
	 */
	private void getAvailbasicInfoForService(OracleConnection conn) throws SQLException
	{
		OracleCallableStatement stmt = null;
		try
		{
			stmt = (OracleCallableStatement) conn
			  .prepareCall("BEGIN GENSVC.GET_AVAIL_DTLS(?,?,?,?); END;");
			stmt.clearParameters();
			int iBind = 1;
			stmt.setString(iBind++, getTargetName());
			stmt.setString(iBind++, getTargetType());
			// Keeps the first output position, 3, so the values are read back in the order they
			// were registered, from 3 and then 4.
			int iFirstOut = iBind;
			stmt.registerOutParameter(iBind++, Types.VARCHAR);
			stmt.registerOutParameter(iBind++, Types.VARCHAR);
			stmt.execute();
			String strAvailType = stmt.getString(iFirstOut++);
			String strAvailMethod = stmt.getString(iFirstOut++);
			setSvcAvailType(mapAvailValues(strAvailType));
			setSvcAvailMethod(mapAvailValues(strAvailMethod));
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Matching ignores case, and any value it does not recognise is returned unchanged. The input
	 * must be non-null, because equalsIgnoreCase is called on it. For example,
	 * subsvc_based_availability becomes SUBSERVICE, and MGMT_SEVERITY_HELPER.OR_AVAIL_EVAL_PROC
	 * becomes OR.
	 */
	private String mapAvailValues(String strInput)
	{

		if (strInput.equalsIgnoreCase("MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC"))
		{
			return "AND";
		}
		if (strInput.equalsIgnoreCase("MGMT_SEVERITY_HELPER.OR_AVAIL_EVAL_PROC"))
		{
			return "OR";
		}
		if (strInput.equalsIgnoreCase("service_test_based_availability"))
		{
			return "TEST";
		}
		if (strInput.equalsIgnoreCase("subsvc_based_availability"))
		{
			return "SUBSERVICE";
		}
		if (strInput.equalsIgnoreCase("system_based_availability"))
		{
			return "SYSTEM";
		}
		return strInput;

	}

	/**
	 * Refills subSvcList from the cursor that em_aggsvc_ui.get_subservices_list returns in
	 * parameter 3. Each row becomes a Service carrying its current status, sub-status and brownout
	 * status.
	 */
	private void getSvcAvailDetailsforSubService(OracleConnection conn) throws SQLException
	{

		OracleCallableStatement stmt = null;
		ResultSet result = null;

		try
		{
			// Sub Services
			if (subSvcList != null)
				subSvcList.clear();
			else
				subSvcList = new ArrayList<Service>();

			String query  = "begin em_aggsvc_ui.get_subservices_list(?,?,?); end;";
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.clearParameters();
			stmt.setString(1,getTargetName());
			stmt.setString(2,getTargetType());
			stmt.registerOutParameter(3,OracleTypes.CURSOR);
			stmt.execute();
			result = (ResultSet) stmt.getCursor(3);

			// Column positions are looked up once by name before the loop. The sub-status and
			// brownout columns are read by name on every row.
			int targetNameIdx    = result.findColumn("target_name");
			int targetTypeIdx = result.findColumn("target_type");
			int currentStatusIdx   = result.findColumn("cur_status");

			while (result != null && result.next())
			{
				String subServiceName = result.getString(targetNameIdx);
				String subServiceType = result.getString(targetTypeIdx);
				// A row naming this same target is skipped, so the service never shows up in its
				// own sub-service list.
				if (subServiceName.equals(getTargetName()) && subServiceType.equals(getTargetType())) {
					continue;
				}
				int subServiceStatus = result.getInt(currentStatusIdx);
				Service subService = AslmManagerFactory.getFactory().getServiceManager().newService(subServiceName, subServiceType);
				subService.setStatus(subServiceStatus);
				subService.setSubStatus(result.getInt("current_sub_status"));
				subService.setBrownoutStatus(result.getInt("current_brownout_status"));

				subSvcList.add(subService);
			}
		}

		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			JDBCUtil.close(result);
			JDBCUtil.close(stmt);
		}
	}


	/**
	 * The procedure takes the name and type and returns two cursors followed by two VARCHARs. Only
	 * the test and beacon cursors are read here; the type and method come from
	 * getAvailbasicInfoForService.
	 */
	private void getSvcAvailDetailsforTest(OracleConnection conn) throws SQLException
	{
		OracleCallableStatement stmt = null;
		ResultSet tstCursor = null;
		ResultSet bcnCursor = null;

		try
		{
			stmt = (OracleCallableStatement) conn
			.prepareCall("BEGIN GENSVC.GET_SVC_TESTS_BCNS_DTLS(?,?,?,?,?,?); END;");
			stmt.clearParameters();

			int iBind = 1;
			stmt.setString(iBind++, getTargetName());
			stmt.setString(iBind++, getTargetType());

			int iFirstOut = iBind;
			stmt.registerOutParameter(iBind++, OracleTypes.CURSOR); // tests
			stmt.registerOutParameter(iBind++, OracleTypes.CURSOR); // beacons
			stmt.registerOutParameter(iBind++, Types.VARCHAR); // avail type
			stmt.registerOutParameter(iBind++, Types.VARCHAR); // avail method

			stmt.execute();

			// Moves back to position 3, so the tests cursor is read from 3 and the beacons cursor
			// from 4.
			iBind = iFirstOut;
			tstCursor = (ResultSet) stmt.getCursor(iBind++);
			getTests(tstCursor);
			bcnCursor = (ResultSet) stmt.getCursor(iBind++);
			getBeacons(bcnCursor);

		}
		catch (SQLException ex)
		{
			throw ex;
		}
		finally
		{
			JDBCUtil.close(tstCursor);
			JDBCUtil.close(bcnCursor);
			JDBCUtil.close(stmt);	
		}
	}

	/**
	 * Reads columns by position: guid, name, test type, state and key flag. A row with no guid,
	 * name or type is skipped. An existing list is cleared and refilled, and each kept test is
	 * also put into svcTestMap under its guid.
	 */
	private void getTests(ResultSet tstCursor) throws SQLException
	{

		boolean isKeyTest = false;
		if (tstCursor != null)
		{
			if (svcTestList != null)
				svcTestList.clear();
			else
			{
				svcTestList = new ArrayList<Test>();
				svcTestMap = new HashMap<String, Test>();
			}

			while (tstCursor.next())
			{
				String guid = tstCursor.getString(1);
				String name = tstCursor.getString(2);
				String type = tstCursor.getString(3);
				String state = tstCursor.getString(4);
				String key = tstCursor.getString(5);
				if (guid != null && name != null && type != null)
				{
					Test serviceTest = AslmManagerFactory.getFactory().getServiceManager().newTest(name, type);
					((TestImpl)serviceTest).setGuid(guid);
					// Only a state of exactly M enables the test, and only Y marks it as key. Any
					// other value, null included, gives false.
					serviceTest.setEnabled("M".equals(state));
					serviceTest.setKeyTest("Y".equals(key));
					svcTestList.add(serviceTest);
					svcTestMap.put(guid, serviceTest);
					if ("Y".equals(key))
						isKeyTest = true;
				}
			}
		}
	}

	/**
	 * Reads columns by position: guid, name, key flag and local flag. Both flags are true only for
	 * Y. A row with no guid or name is skipped.
	 */
	private void getBeacons(ResultSet bcnCursor) throws SQLException
	{
		boolean isKeyBeacon = false;

		if (bcnCursor != null)
		{
			if (svcBeaconList != null)
				svcBeaconList.clear();
			else
			{
				svcBeaconList = new ArrayList<ServiceBeacon>();
				svcBeaconMap = new HashMap<String, ServiceBeacon>();
			}

			while (bcnCursor.next())
			{
				String guid = bcnCursor.getString(1);
				String name = bcnCursor.getString(2);
				String key = bcnCursor.getString(3);
				String local = bcnCursor.getString(4);

				if (guid != null && name != null)
				{
					ServiceBeacon beacon = AslmManagerFactory.getFactory().getServiceManager().newServiceBeacon(name);
					((ServiceBeaconImpl)beacon).setGuid(guid);
					beacon.setKey("Y".equals(key));
					beacon.setLocal("Y".equals(local));
					svcBeaconList.add(beacon);
					svcBeaconMap.put(guid, beacon);
					if ("Y".equals(key))
						isKeyBeacon = true;
				}
			}
		}
	}

	/**
	 * Needs both lists to exist already, because the array sizes are taken from them. The guid
	 * arrays follow list order and feed the three lookups below.
	 */
	private void getTestAndBeaconMiscInfo(OracleConnection conn ) throws SQLException
	{
		String[] beaconIds = new String[getSvcBeaconList().size()];
		String[] testIds = new String[getSvcTestList().size()];

		int i=0;
		for(ServiceBeacon beacon : getSvcBeaconList())
				beaconIds[i++] = beacon.getGuid();

		i=0;
		for(Test test : getSvcTestList())
			testIds[i++] = test.getGuid();

		getBeaconStatus(conn, beaconIds);
		getBeaconVersionAndPlatForm(conn, beaconIds);
		getTestMiscInfo(conn, testIds);
	}

	/**
	 * Sends the beacon guids as an SMP_EMD_STRING_ARRAY collection and receives a cursor of guid
	 * and status pairs in parameter 2. Each status is written onto the beacon that svcBeaconMap
	 * holds for that guid.
	 */
	private void getBeaconStatus(OracleConnection conn,
			String[] beaconIds) throws SQLException
	{
		ResultSet cursor = null;
		OracleCallableStatement stmt = null;
		try
		{
			stmt = (OracleCallableStatement) conn
			.prepareCall("begin MGMT_BCN_TXN_VIEW.GET_CUR_BEACONS_STATUS(?, ?); end;");
			ARRAY beaconArray = (ARRAY)oracle.sysman.util.jdbc.JDBCUtil.getArray(conn,"SMP_EMD_STRING_ARRAY", beaconIds);
			int index = 1;
			stmt.setARRAY(index++, beaconArray);
			// index is not advanced here, so the same position, 2, is used both to register the
			// cursor and to fetch it.
			stmt.registerOutParameter(index, OracleTypes.CURSOR);
			stmt.execute();

			cursor = (ResultSet) stmt.getCursor(index);

			if (cursor != null)
			{
				for(int j=0; cursor.next() ;j++)
				{
					String beaconId = cursor.getString(1);
					int beaconStatus = cursor.getInt(2);
					svcBeaconMap.get(beaconId).setStatus(beaconStatus);
				}
			}

		}
		catch (SQLException ex)
		{
			throw ex;
		}
		finally
		{
			JDBCUtil.close(cursor);
		  JDBCUtil.close(stmt);
		}
	}

	/**
	 * Reads the deployed beacon plugin version once and applies it to every matched beacon. It
	 * then fetches the platform of each beacon's agent, using N/A when the platform is null.
	 */
	private void getBeaconVersionAndPlatForm(OracleConnection conn,
			String[] beaconIds) throws SQLException
	{
		PreparedStatement stmtGetVersion = null;
		ResultSet rsGetVersion = null;
		OracleCallableStatement stmt = null;
		String strVersion = null;
		ResultSet cursor = null;
		try
		{
 			stmtGetVersion = conn.prepareStatement("SELECT version FROM GC$CURRENT_DEPLOYED_PLUGIN WHERE PLUGIN_ID= ? AND DESTINATION_TYPE = ?");

			stmtGetVersion.setString(1, "oracle.sysman.beacon");
			stmtGetVersion.setString(2, "Agent");
			rsGetVersion = stmtGetVersion.executeQuery();
			
			if (rsGetVersion != null)
			{
				// When several rows come back, the last one read wins. When none come back,
				// strVersion stays null.
				while(rsGetVersion.next())
				{
					strVersion = rsGetVersion.getString(1);
				}
			}

			stmt = (OracleCallableStatement) conn
			.prepareCall("begin MGMT_BCN_TXN_VIEW.GET_CUR_BEACONS_AGENT_INFO(?, ?); end;");
			ARRAY beaconArray = (ARRAY)oracle.sysman.util.jdbc.JDBCUtil.getArray(conn,"SMP_EMD_STRING_ARRAY", beaconIds);
			int index = 1;
			stmt.setARRAY(index++, beaconArray);
			stmt.registerOutParameter(index++, OracleTypes.CURSOR);
			stmt.execute();

			// The post-increment above left index at 3, so it steps back to 2, where the cursor
			// was registered.
			index--;
			cursor = (ResultSet) stmt.getCursor(index);

			if (cursor != null)
			{
				while (cursor.next())
				{
					String beaconId = cursor.getString(1);
					String platform = cursor.getString(2);
					ServiceBeacon beacon = ((ServiceBeacon)svcBeaconMap.get(beaconId));

					// Rows whose guid is not a loaded beacon are ignored.
					if (beacon != null)
					{
						if (platform != null)
							beacon.setPlatform(platform);
						else
							beacon.setPlatform("N/A");
						
						if(strVersion != null)
							beacon.setVersion(new Version(strVersion));
						else
							beacon.setVersion(new Version(strVersion));
					}
				}
			}

		}
		catch (SQLException ex)
		{
			throw ex;
		}
		finally
		{
			JDBCUtil.close(rsGetVersion);
			JDBCUtil.close(stmtGetVersion);
			JDBCUtil.close(cursor);
			JDBCUtil.close(stmt);
		}
	}
	/**
	 * Rebuilds svcTestTypeDisplayMap on each call. It runs a plain query that joins current test
	 * availability with transaction definitions and test types. The query is limited to this
	 * target's guid and to the given test guids, which are bound as a MGMT_TARGET_GUID_ARRAY
	 * collection.
	 */
	private void getTestMiscInfo(OracleConnection conn, String[] testGuids) throws SQLException
	{
		ResultSet rs = null;
		OracleCallableStatement stmt = null;
		svcTestTypeDisplayMap = new HashMap<String, String>();
		try
		{
			stmt = (OracleCallableStatement) conn
			.prepareCall("select txn.txn_guid, avail.current_status,test.test_type,test.label, test.nlsid, test.resource_bundle " +
					"from mgmt_gensvc_test_cur_avail avail join  mgmt_bcn_txn_defn txn on (txn.txn_guid = avail.test_guid) " +
					"join mgmt_test test on (txn.txn_type = test.test_type) where avail.target_guid in "+
					 "(SELECT TARGET_GUID FROM Mgmt_Targets WHERE TARGET_NAME = ? AND TARGET_TYPE = ?)" +

					 "and avail.test_guid in (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) ");

			 stmt.clearParameters();
			 ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
			 int index = 1;
			 stmt.setString(index++, getTargetName());
			 stmt.setString(index++, getTargetType());

			 ARRAY testArr =  new ARRAY(arrayDescriptor, conn, testGuids);
			 stmt.setARRAY(index, testArr);
			 rs = stmt.executeQuery();

			while (rs.next())
			{
				String testGuid = rs.getString(1);
				int testStatus = rs.getInt(2);
				String testType = rs.getString(3);

				// Arguments are the resource_bundle, nlsid and label columns, which sit at select
				// positions 6, 5 and 4. The display map is keyed by test type, so tests of the
				// same type share one entry and the last row read sets it.
				String testTypeDisplayName = AslmImplUtil.getLocalizedString(rs.getString(6),rs.getString(5), rs.getString(4));
			  svcTestTypeDisplayMap.put(testType, testTypeDisplayName);

				// Maps status codes to Test.STATUS values: 0 DOWN, 1 UP, 2 ERROR, 3 AGENTDOWN, 4
				// UNREACHABLE, 5 BLACKOUT, 6 UNKNOWN. Any other code leaves the test's status as
				// it was.
				if (testStatus == 1)
				  svcTestMap.get(testGuid).setStatus(Test.STATUS.UP);
				else if (testStatus == 0)
				  svcTestMap.get(testGuid).setStatus(Test.STATUS.DOWN);
				else if (testStatus == 5)
				  svcTestMap.get(testGuid).setStatus(Test.STATUS.BLACKOUT);
				else if (testStatus == 6)
				  svcTestMap.get(testGuid).setStatus(Test.STATUS.UNKNOWN);
				else if (testStatus == 4)
				  svcTestMap.get(testGuid).setStatus(Test.STATUS.UNREACHABLE);
				else if (testStatus == 3)
				  svcTestMap.get(testGuid).setStatus(Test.STATUS.AGENTDOWN);
				else if (testStatus == 2)
				  svcTestMap.get(testGuid).setStatus(Test.STATUS.ERROR);
			}

		}
		catch (SQLException ex)
		{
			throw ex;
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Returns the names of key beacons in list order, or an empty array when none are key.
	 * svcBeaconList must already be loaded, because it is iterated directly.
	 */
	public String[] getKeyBeaconName ()
	{
		ArrayList<String> keyBeaconArrList = new ArrayList<String>();

		for (ServiceBeacon beacon : getSvcBeaconList())
		{
			if (beacon.isKey())
			{
				keyBeaconArrList.add(beacon.getName());
			}
		}
		String[] keyBeaconArr = keyBeaconArrList.toArray(new String[keyBeaconArrList.size()]);
		return keyBeaconArr;
	}

	/**
	 * Returns the names of all loaded sub-services in list order. subSvcList must be loaded first.
	 */
	public ArrayList getSubServiceName ()
	{
		ArrayList<String> keySubServiceArrList = new ArrayList<String>();

		for (Service subServiceData : getSubSvcList())
		{
				keySubServiceArrList.add(subServiceData.getName());
		}
		return keySubServiceArrList;
	}

  /**
   * Builds an aggregate service from the current type and method. For TEST it attaches only key
   * tests and key beacons, for SUBSERVICE the whole sub-service list, and for SYSTEM the system.
   * The DAO then saves it on this method's own connection. svcAvailType must be loaded beforehand,
   * because equals is called on it.
   */
  public void saveSvcAvail () throws AslmException
  {
  	OracleConnection conn = (OracleConnection) this.getConnection();

  	AggregateServicesDAO aggSvcDao = null;
		AggregateServiceImpl aggSvc = null;

		List<Test> keyTestList = new ArrayList<Test>();
		List<ServiceBeacon> keyBeaconList = new ArrayList<ServiceBeacon>();

		try
		{
			// The factory result is cast through Object to the implementation class, whose setters
			// are used below.
			aggSvc = (AggregateServiceImpl)(Object)AslmManagerFactory.getFactory().getServiceManager().newAggregateService(getTargetName(), getTargetType());

			aggSvc.setAvailType(AslmUtil.getAvailTypeEnum(svcAvailType));
			aggSvc.setAvailabilityCriteria(AslmUtil.getAvailLogicEnum(svcAvailMethod));

			if(svcAvailType.equals("TEST"))
			{
				if(svcTestList != null)
				{
					for(Test test : svcTestList)
						if(test.iskeyTest())
							keyTestList.add(test);

					aggSvc.setTests(keyTestList);
				}
				if(svcBeaconList !=null)
				{
					for(ServiceBeacon beacon : svcBeaconList)
						if(beacon.isKey())
							keyBeaconList.add(beacon);

					aggSvc.setBeacons(keyBeaconList);
				}
			}
			else if(svcAvailType.equals("SUBSERVICE"))
			{
				aggSvc.setDependentServices(subSvcList);
			}
			else if(svcAvailType.equals("SYSTEM"))
			{
				aggSvc.setSystem(svcSystem);
			}

			aggSvcDao = new AggregateServicesDAO();
			aggSvcDao.saveSvcAvailConfig(conn, aggSvc);
			// The commit runs only after the DAO returns normally, so an exception skips it.
			// AslmException is rethrown as it is, and a SQLException is wrapped along with its
			// vendor error code.
			conn.commit();
		}
		catch (AslmException ex)
		{
			s_log.severe("SQLException occured during save of  availability data " + ex);
			throw ex;
		}
		catch (SQLException sqlex)
		{
			s_log.severe("SQLException occured during save of  availability data " + sqlex);
			throw new AslmException(sqlex.getErrorCode(), sqlex);
		}
		finally {
			JDBCUtil.close(conn);
			aggSvcDao = null;

		}
	}

	/**
	 * Asks the DAO for the target's availability system. When there is none, it substitutes a
	 * system with empty name and type, so the page still has an object to bind to. svcSystemList
	 * then holds that one system.
	 */
	private void getSvcAvailDetailsforSystem(OracleConnection conn)
	throws SQLException
	{
		try
		{
		  AggregateServicesDAO aggSvcDao = new AggregateServicesDAO();
		  Target target = (Target)AslmManagerFactory.getFactory().getServiceManager().newTarget(getTargetName(),getTargetType());
			svcSystem = aggSvcDao.getSvcAvailDetailsforSystem(conn, target);
			
			if( null == svcSystem )
				svcSystem = (ServiceSystem) AslmManagerFactory.getFactory().getServiceManager().newServiceSystem("","");

			svcSystemList = new ArrayList<ServiceSystem>();
			if(svcSystem != null)
				svcSystemList.add( svcSystem);
		}
		catch (SQLException e)
		{
			throw e;
		}
	}


	/**
	 * Sets every member target of the loaded system to critical or not critical. It does nothing
	 * when no system or no member list is loaded. The change is stored only when saveSvcAvail
	 * runs.
	 */
	public void setKeySystemComp(boolean isSelectAll)
	{
	  if( null != svcSystem && null != svcSystem.getMemberTargets() )
	  {
	  	for(SystemMember systemTarget : svcSystem.getMemberTargets())
			systemTarget.setCritical(isSelectAll);
	  }
	}
}
