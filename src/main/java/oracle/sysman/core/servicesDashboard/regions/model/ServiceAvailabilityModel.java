/*
 * Loads the availability of one service target and its members from the gensvc_view PL/SQL package
 * into a tree of SvcAvailabilityData nodes, and gives each node a StackedCigar bar of its state
 * history. initializeModel drives populateTreeDataModel, which builds the root node from the
 * service's own state and history. It then appends child nodes chosen by serviceType: service
 * tests (each with beacon children), associated system components, or sub-services. The caller
 * must set targetName, targetType, serviceType and isKeyMembersEnabled before initializing,
 * because the queries bind them. The fetch path also writes shared fields as side effects:
 * chkBoxKeyMembersLabel, availBasedOn (which later selects the association type in the components
 * call) and the test-type label cache.
 */
package oracle.sysman.core.servicesDashboard.regions.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.core.servicesDashboard.regions.data.ServiceHistoryData;
import oracle.sysman.core.servicesDashboard.regions.data.SvcAvailabilityData;
import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardConstants;
import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.sdkImpl.core.aslm.util.AslmImplUtil;

/**
 *  Model class for component availability.
 */
public class ServiceAvailabilityModel
{
    /**
     * Class-wide logger; each data-loading method logs a severe message here before rethrowing its
     * SQLException.
     */
    private static Logger m_log=Logger.getLogger(ServiceAvailabilityModel.class);

    /**
     * Name and type of the service target; bound as the first two inputs of the calls and queries
     * below, except where registerServiceParameters substitutes a provided_by system.
     */
    private String targetName;
    private String targetType;
    /**
     * Defaults to true. Drives the showKeyOnly flag sent for tests ("Y" or "N"), the association
     * type picked by getComponentsQuery, and which target registerServiceParameters binds.
     */
    private  boolean  isKeyMembersEnabled = true;
    /**
     * Label for the key-members check box, assigned from the gensvc bundle on the tests and
     * system-components paths; the sub-service path leaves it as it was.
     */
    private  String  chkBoxKeyMembersLabel;
    /**
     * Raw selector parsed by getServiceTypeToBeShown: "0" lists tests, "1" lists system
     * components, and anything else, including null or non-numeric text, lets the service's own
     * availability basis decide.
     */
    private  String  serviceType;
    private  boolean  exceptionFound = false;
    private  String  exceptionMessage;
    
    /**
     * Availability basis recorded by getServiceDetailsDependingOnType; getComponentsQuery reads
     * it, so it must be set before getSystemCompDetails runs. It keeps its value across later
     * loads on the same model.
     */
    private String availBasedOn;

    /**
     * Cache from test type to its display label, recreated at the start of each getServiceTestData
     * call so that a label is looked up once per distinct type per load.
     */
    private HashMap<String, String> testTypeLabelMap;


    public ServiceAvailabilityModel()
    {
    }


    /**
     * Root node of the tree. It is assigned before the members are fetched, so if the member fetch
     * fails it holds a root without children.
     */
    private SvcAvailabilityData availabilityData;

    /**
     * Method to initialize the model and do required operations.
     * @return the navigation outcome
     */


    public String initializeModel()
    {
        // Any exception, checked or unchecked, is logged and turned into the error outcome, so
        // callers only ever see one of the two navigation strings.
        try
        {
            populateTreeDataModel();
            return "renderPage";
        }
        catch (Exception ex)
        {
            m_log.severe("Exception occurred during initializing Component Availability model",ex);
            return "goto_error";
        }
    }


    /**
     * Runs the whole load on one connection, root first and then the members that become the
     * root's children. An SQLException is logged and rethrown, leaving initializeModel to map it
     * to the error outcome.
     */
    public void populateTreeDataModel() throws SQLException
    {
        Connection connection=null;
        try
        {
            connection =  EMExecutionContext.getExecutionContext().getConnection();
            availabilityData = populateMainServiceDetails(connection);

            List<SvcAvailabilityData> serviceList = getServiceDataDetails(connection);

            // Members are attached only when a root node was built; otherwise the fetched list is
            // not kept.
            if(availabilityData != null) {
                availabilityData.getChild().addAll(serviceList);
            }
        }
        catch (SQLException ex)
        {
            m_log.severe("SQL Exception during initializing Component Availability model",ex);
            throw ex;
        }
        finally
        {
            // Closes the connection on both success and failure, after every query of the load has
            // used it.
            JDBCUtil.close(connection);
        }
    }



    /**
     * Picks the member list by the parsed serviceType and sets the check-box label on the tests
     * and components paths. Cases 0 and 1 do not set availBasedOn, so getComponentsQuery falls
     * back to isKeyMembersEnabled. Any other value, for example 2, 7 or -1, takes the same path as
     * case 2.
     */
    private List<SvcAvailabilityData> getServiceDataDetails(final Connection conn) throws SQLException
    {
        int st = getServiceTypeToBeShown();
        //Get the locale to display the labels
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.resources.eml.gensvc.GensvcResourceBundle", 
                                                          EMExecutionContext.getExecutionContext().getLocale());
        switch (st)
        {
            case 0:
                chkBoxKeyMembersLabel = bundle.getString("SVCD_AVAIL_KEY_TEST_CHECK_BOX");
                return getServiceTestsList(conn);

            case 1:
                chkBoxKeyMembersLabel = bundle.getString("SVCD_AVAIL_KEY_COMPONENET_CHECK_BOX");
                return getSystemCompDetails(conn);

            case 2:
                return getServiceDetailsDependingOnType(conn, bundle);

            default:
                return getServiceDetailsDependingOnType(conn, bundle);

        }
    }

    /**
     * Asks ServiceDashboardUtil for the service's availability basis and fetches the matching
     * members. The basis is stored with setAvailBasedOn before the fetch because
     * getSystemCompDetails builds its call text from it. An unrecognized basis returns an empty
     * list and leaves the label untouched.
     */
    private List getServiceDetailsDependingOnType(final Connection conn,final ResourceBundle bundle) throws SQLException{
        List<SvcAvailabilityData> svcAvailabilityListData = new ArrayList();
        //Determine if the composite is a System Based or Test Based
        String basedOn = ServiceDashboardUtil.getServiceBasedOn(targetName, targetType, conn);
        if (basedOn.equals("system_based_availability")) {
            // get the list of underlying system or host depending system type
            setAvailBasedOn("system_based_availability");
            chkBoxKeyMembersLabel = bundle.getString("SVCD_AVAIL_KEY_COMPONENET_CHECK_BOX");
            svcAvailabilityListData = getSystemCompDetails(conn);
        } else if (basedOn.equals("service_test_based_availability")) {
            // get the list of underlying tests
            setAvailBasedOn("service_test_based_availability");
            chkBoxKeyMembersLabel = bundle.getString("SVCD_AVAIL_KEY_TEST_CHECK_BOX");
            svcAvailabilityListData = getServiceTestsList(conn);
        } else if (basedOn.equals("subsvc_based_availability")) {
            // get the list of sub-services
            setAvailBasedOn("subsvc_based_availability");
            // Same fetch as for systems; the stored basis makes getComponentsQuery choose the
            // internal-contains association, and no check-box label is set on this branch.
            svcAvailabilityListData = getSystemCompDetails(conn);
        }
        
        return svcAvailabilityListData;
    }

    /**
     * Converts serviceType to an int and falls back to 2 when it does not parse. For example, "1"
     * gives 1, while "abc" or null both give 2, because Integer.parseInt throws
     * NumberFormatException for null as well.
     */
    private int getServiceTypeToBeShown(){
        int st = 0;

        try
        {
           st =  Integer.parseInt(serviceType);
        }
        catch (NumberFormatException nfe)
        {
            st = 2;
        }

        return st;
    }


    /**
     * Loads the service's tests with their current status and history bars, then hangs each test's
     * beacons under it with their own bars. The tests are returned in HashMap iteration order, not
     * in cursor order.
     */
    private List<SvcAvailabilityData> getServiceTestsList(final Connection conn) throws SQLException
    {

        List<SvcAvailabilityData> tests = new ArrayList<SvcAvailabilityData> ();
        OracleCallableStatement stmt = null;
        ResultSet serviceTest_resultSet = null;
        ResultSet beacon_resultSet = null;
        String timezone = null;
        try{
            // Sixteen parameters: ten inputs, three scalar outputs, two cursors and one
            // beacon-transaction array, in that order.
            String query = "begin gensvc_view.get_test_bcn_avail(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
            stmt = (OracleCallableStatement)conn.prepareCall(query);
            stmt.clearParameters();

            int idx = 1;
            stmt.setString(idx++, targetName);
            stmt.setString(idx++, targetType);
            // user param
            stmt.setString(idx++, null);
            // useSettings
            stmt.setString(idx++, null);
            //timeZoneRegion
            stmt.setString(idx++, timezone);
            // startDate
            stmt.setDate(idx++, null);
            // endDate
            stmt.setDate(idx++, null);

            // ResPass
            stmt.setInt(idx++, 1);
            // showKeyOnly
            stmt.setString(idx++, isKeyMembersEnabled?"Y":"N");
            // showBSA
            stmt.setString(idx++, "Y");

            // Positions 11 to 13 hold two dates and a string; position 12, the second date,
            // supplies the end time used to close open-ended states.
            stmt.registerOutParameter(idx++, OracleTypes.DATE);
            stmt.registerOutParameter(idx++, OracleTypes.DATE);
            stmt.registerOutParameter(idx++, OracleTypes.VARCHAR);

            stmt.registerOutParameter(idx++, OracleTypes.CURSOR);
            stmt.registerOutParameter(idx++, OracleTypes.CURSOR);
            stmt.registerOutParameter(idx++,  OracleTypes.ARRAY, "MGMT_BCN_TXN_AVAIL_ARRAY");
            // After the last registration idx is 17, one past the array at 16, so each decrement
            // below steps back one output: 16 array, 15 beacon cursor, 14 test cursor, 13 skipped
            // string, 12 end time.
            stmt.execute();

            idx--;
            ARRAY bcn_txn_avail_states = stmt.getARRAY(idx);

            idx--;
            beacon_resultSet = stmt.getCursor(idx);

            idx--;
            serviceTest_resultSet =  stmt.getCursor(idx);

            idx--;

            idx--;
            Timestamp lastEndTime = stmt.getTimestamp(idx);


            idx--;
            // Builds the test nodes first. Beacon rows and beacon histories both look tests up by
            // guid in this map, so this call must come before the next two.
            Map<String, SvcAvailabilityData> serviceTestData = getServiceTestData(conn, serviceTest_resultSet, lastEndTime);

            populateServiceBeaconData(beacon_resultSet, serviceTestData);


            // Beacon bars are attached to the beacon nodes that populateServiceBeaconData created,
            // so this must run after that call.
            constructBeaconHistoryStatus(bcn_txn_avail_states, lastEndTime, serviceTestData);


            tests.addAll(serviceTestData.values());
        }catch(SQLException e){
            m_log.severe("SQL Exception while loading test based service data", e);
            throw e;
        }finally{
            // Closes the statement together with the beacon cursor, and the test cursor
            // separately, on success or failure.
            JDBCUtil.close(stmt, beacon_resultSet);
            JDBCUtil.close(serviceTest_resultSet);
        }

        return tests;
    }


    /**
     * Builds the root node from the service's current status, sub status and brownout status, with
     * a bar made from its history cursor. Outputs are read by stepping back from 19, the index
     * returned by bindParametersForServiceRoot.
     */
    private SvcAvailabilityData populateMainServiceDetails(final Connection conn) throws SQLException
    {
        String query = "begin gensvc_view.get_avail_state_single_target(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
        OracleCallableStatement stmt = null;
        ResultSet availStatesResult = null;
        SvcAvailabilityData data = null;
        try
        {
            stmt = (OracleCallableStatement) conn.prepareCall(query);
            stmt.clearParameters();
            int idx = bindParametersForServiceRoot( stmt);

            stmt.execute();
            // Starting at 19, these two decrements move past the string at 19 and the second
            // cursor at 18, so the history cursor is read from 17.
            idx--;
            idx--;
            availStatesResult =  stmt.getCursor(idx--);
            // Steps past 16 (a date) and 15 (the numeric), then reads brownout, sub status and
            // status from 14, 13 and 12.
            idx--;
            idx--;
            int brownoutStatus = stmt.getInt(idx--);
            int subStatus = stmt.getInt(idx--);
            int status = stmt.getInt(idx--);
            // Steps past the string at 11 and reads the end time from 10, the second date output.
            idx--;
            Timestamp lastEndTime  = stmt.getTimestamp(idx--);
            idx--;
            data =  new SvcAvailabilityData(targetName, targetType, status, subStatus, brownoutStatus);

            List<ServiceHistoryData>availSates = constructAvailListForMainService(lastEndTime, availStatesResult);
            StackedCigar cigar = constructAvailCigarData(availSates);
            data.setCigar(cigar);
        }
        catch (SQLException e)
        {
            m_log.severe("SQL Exception thrown during getting the service details",e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, availStatesResult);
        }
        return data;
    }


    /**
     * Looks up the target's guid and type display name in Mgmt_Targets and stores them as the
     * node's object id and object type. With no matching row the node is left unchanged; if
     * several rows matched, the last one read would win.
     */
    private void populateServiceTargetDisplayName(final Connection conn, final String targetName, final String targetType, final SvcAvailabilityData svcData ) throws SQLException
    {
        OraclePreparedStatement pst = null;
        ResultSet resultSet = null;
        try{
            pst = (OraclePreparedStatement)conn.prepareStatement("SELECT Target_Guid, Type_Display_Name FROM Mgmt_Targets WHERE TARGET_NAME = ? AND TARGET_TYPE = ?");

            pst.setString(1, targetName);
            pst.setString(2, targetType);
            pst.execute();
            resultSet = pst.getResultSet();
            while(resultSet != null && resultSet.next())
            {
                String targetGuid = resultSet.getString(1);
                String displayName = resultSet.getString(2);
                svcData.setObjectId(targetGuid);
                svcData.setObjectType(displayName);
            }
        }catch(SQLException e)
        {
            m_log.severe("SQLException while retrieving target details",e);
            throw e;
        }finally
        {
            JDBCUtil.close(pst, resultSet);
        }
    }

    /**
     * An utility method which takes in the array list of ServiceHistoryData object
     * to construct the StackedCigar element which is displayed as the Availability bar
     * in the UI.
     * @param availSates  - List<ServiceHistoryData> which contains the list of all availability
     * states for a given target
     * @return StackedCigar - The stacked cigar object constructed represents the availability color chip.
     */
    private StackedCigar constructAvailCigarData(final List<ServiceHistoryData> availSates ){
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle mntrRB = ResourceBundle.getBundle("oracle.sysman.resources.MntrResourceBundle", locale);

        StackedCigar cigar = new StackedCigar();
        // Fixed bar of 15 by 300 pixels; each state becomes one element, in list order.
        cigar.setHeight(15);
        cigar.setWidthInPixel(300);
        for(int index = 0; index < availSates.size(); index++){
            // A non-negative status indexes the chip-name array in ServiceDashboardConstants; a
            // negative one, such as -9, gets the empty image.
            String colorChipFileName = (availSates.get(index).getStatus() >=0)?ServiceDashboardConstants.StateColorFileChipNames[(availSates.get(index).getStatus())]:StackedCigar.IMAGE_EMPTY;
            String displayLabel = getStatusName(availSates.get(index).getStatus(), mntrRB );

            // A brownout status of 2 or more overrides both chip and label, whatever the
            // availability status is.
            if(availSates.get(index).getBrownoutStatus() >= 2){
                colorChipFileName = StackedCigar.IMAGE_MAINT_BROWNOUT;
                displayLabel = mntrRB.getString("BROWNOUT_STATUS");
            }
            // The label gets the state's start and end formatted for the viewer's locale, giving
            // text of the form "<status> <start> - <end>".
            displayLabel = displayLabel + " " + NLSUtil.getFormattedDate(locale, availSates.get(index).getStartTime()) + " - "+ NLSUtil.getFormattedDate(locale, availSates.get(index).getEndTime());
            // The element's size is the interval divided by 288.0, so an interval of 144 gives 0.5
            // and 288 gives 1.0.
            cigar.addElement(new StackedCigar.CigarElement(colorChipFileName,displayLabel,  availSates.get(index).getInterval()/288.0));
        }


        return cigar;
    }


    /**
     * Turns each history row into a ServiceHistoryData in cursor order; a null cursor yields an
     * empty list and so a bar with no elements.
     */
    private List<ServiceHistoryData> constructAvailListForMainService( final Timestamp lastEndTime, final ResultSet availStatesResult) throws SQLException{
        List<ServiceHistoryData>availSates = new ArrayList<ServiceHistoryData>();

        if (availStatesResult != null)
        {
            while (availStatesResult.next())
            {
                int historicStatus = availStatesResult.getInt("historical_status");
                int brownoutStatus = availStatesResult.getInt("brownout_status");
                double interval = -1;
                
                interval = availStatesResult.getDouble("duration");
                
                Timestamp startDateHistoryStatus = availStatesResult.getTimestamp("start_timestamp");
                Timestamp endDateHistoryStatus = availStatesResult.getTimestamp("end_timestamp");
                // A null end time marks a state that is still in progress, so it is closed at
                // lastEndTime taken from the procedure's outputs.
                endDateHistoryStatus = endDateHistoryStatus == null?lastEndTime:endDateHistoryStatus;
                ServiceHistoryData availState = null;
                // The constructor that takes the duration is used unless the column value is
                // exactly -1; in that case the state is built from its timestamps alone.
                if(interval != -1){
                    availState =  new ServiceHistoryData(historicStatus,interval ,startDateHistoryStatus, endDateHistoryStatus, brownoutStatus);
                }else{
                    availState = new ServiceHistoryData(historicStatus, startDateHistoryStatus, endDateHistoryStatus, brownoutStatus);
                }
                availSates.add(availState);
            }
        }

        return availSates;
    }



    /**
     * Binds the eight inputs and registers the eleven outputs of get_avail_state_single_target,
     * and returns 19, the last position used. populateMainServiceDetails reads outputs by counting
     * back from that value, so inserting, removing or reordering a parameter here must be mirrored
     * there.
     */
    private int bindParametersForServiceRoot(final OracleCallableStatement stmt) throws SQLException
    {
        String timezone = null;
        int idx=0;
        // targetname
        stmt.setString(++idx, targetName);
        // targettype
        stmt.setString(++idx, targetType);
        // user param
        stmt.setString(++idx, null);
        // useSettings
        stmt.setString(++idx, null);
        //timeZoneRegion
        stmt.setString(++idx, timezone);
        // startDate
        stmt.setDate(++idx, null);
        // endDate
        stmt.setDate(++idx, null);

        // ResPass
        stmt.setInt(++idx, 1);
        // availability VC
        stmt.registerOutParameter(++idx, OracleTypes.DATE);
        stmt.registerOutParameter(++idx, OracleTypes.DATE);
        stmt.registerOutParameter(++idx,   OracleTypes.VARCHAR);

        // current status
        stmt.registerOutParameter(++idx,  OracleTypes.INTEGER);
        // current sub status
        stmt.registerOutParameter(++idx,  OracleTypes.INTEGER);
        // current brownout status
        stmt.registerOutParameter(++idx,  OracleTypes.INTEGER);
        // Position 15, a numeric output that the caller steps over.
        stmt.registerOutParameter(++idx,  OracleTypes.NUMERIC);

        // Position 16, a date the caller also steps over; the history cursor follows at 17.
        stmt.registerOutParameter(++idx, OracleTypes.DATE);
        // availability history cursor
        stmt.registerOutParameter(++idx, OracleTypes.CURSOR);
        // Positions 18 and 19, a second cursor and a string, complete the procedure's signature;
        // the caller steps over them.
        stmt.registerOutParameter(++idx,  OracleTypes.CURSOR);
        stmt.registerOutParameter(++idx, OracleTypes.VARCHAR);

        return idx;

    }
    /**
     * An utility method which takes in a integer status code and resource bundle
     * @param status - int  target status code
     * @param rb - ResourceBundle  the bundle to be used to get the corresponding string
     * @return String the corresponding status for a given status code.
     */

    public String getStatusName(final int status, final ResourceBundle rb)
    {
        switch (status)
        {
            case -9:
                return rb.getString("NA_SMALL");
            case 0:
                return rb.getString("DOWN_STATUS");
            case 1:
                return rb.getString("UP_STATUS");
            case 2:
                return rb.getString("ERROR_STATUS");
            case 3:
                return rb.getString("AGENT_DOWN_STATUS");
            case 4:
                return rb.getString("UNREACHABLE_STATUS");
            case 5:
                return rb.getString("BLACKOUT_STATUS");
            case 6:
                return rb.getString("UNKNOWN_STATUS");
            case 7:
                return rb.getString("REM_HOST_UNREACHABLE_STATUS");
            default:
                return rb.getString("UNKNOWN_STATUS");
        }
    }


    /**
     * Adds one beacon node per cursor row under the test whose guid matches the row's test_guid;
     * rows for tests not in the map are skipped. A test can receive several beacons, which are
     * appended in cursor order.
     */
    private void populateServiceBeaconData(final ResultSet beacon_resultSet, final Map<String, SvcAvailabilityData> serviceTestData)
            throws SQLException
    {
        if (beacon_resultSet != null)
        {
            while (beacon_resultSet.next())
            {
                String test_guid = beacon_resultSet.getString("test_guid");
                String beaconGuid = beacon_resultSet.getString("bcn_guid");
                SvcAvailabilityData serviceTest = serviceTestData.get(test_guid);
                if (serviceTest == null)
                    continue;
                String beaconName = beacon_resultSet.getString("bcn_name");
                int beaconStatus = beacon_resultSet.getInt("status");
                // Keyed by beacon guid so that constructBeaconHistoryStatus can find the node by
                // object id; like test nodes, it uses 99 as sub status and no brownout.
                SvcAvailabilityData beaconData = new SvcAvailabilityData(beaconGuid, beaconName, "", beaconStatus, 99, AvailState.BrownoutStatus.NO_BROWNOUT.getBrownoutStatusCode());
                // The bundle and its "BEACON" label are fetched again for every row.
                ResourceBundle bundle = ServiceDashboardUtil.getGenSvcResourceBundle();
                String strBeaconTypeDisplayLabel = bundle.getString("BEACON");
                beaconData.setObjTypeForDisplay(strBeaconTypeDisplayLabel);
                serviceTest.getChild().add(beaconData);

            }
        }
    }


    /**
     * Walks the array of beacon-transaction structs, builds one history bar per struct and
     * attaches it to the matching beacon under the matching test. Each state is built with
     * brownout 0, so these bars never show the brownout chip.
     */
    private void constructBeaconHistoryStatus(final ARRAY bcn_txn_avail_states, final Timestamp endTime, final Map<String, SvcAvailabilityData> serviceTestData)
            throws SQLException
    {

        Datum[] oracleArray = bcn_txn_avail_states.getOracleArray();


        for ( int y=0; y<oracleArray.length;y++)
        {
            // Each struct carries attribute 0, the beacon id; attribute 1, the test guid; and
            // attribute 2, a nested array of state structs.
            STRUCT singlebcnTxn =  (STRUCT) oracleArray[y];
            Datum[] bcnTxnAttr =  singlebcnTxn.getOracleAttributes();
            // first attr is bcn id
            String  bcn_id = (String) bcnTxnAttr[0].stringValue();
            // second attr is test guid
            String test_id = (String) bcnTxnAttr[1].stringValue();

            List<ServiceHistoryData>historyDataList = new ArrayList<ServiceHistoryData>();
            StackedCigar availCigarData = null;
            ARRAY availStream = (ARRAY) bcnTxnAttr[2];

            Datum[] stateData = availStream.getOracleArray();

            for (int i=0;i<stateData.length;i++)
            {
                STRUCT singleState = (STRUCT) stateData[i];

                // Null entries in the nested state array are skipped.
                if(singleState != null){

                    Datum[] singleStateData =  singleState.getOracleAttributes();
                    // In a state struct, attribute 2 is the status, 3 the start and 4 the end; a
                    // null end means the state is still open and is closed at the procedure's end
                    // time.
                    int status = singleStateData[2].intValue();
                    Timestamp availStateStartTimeStamp = new Timestamp(singleStateData[3].timestampValue().getTime());

                    Timestamp endTimeOfLastAvailState =  singleStateData[4]== null?endTime:new Timestamp(singleStateData[4].timestampValue().getTime());

                    ServiceHistoryData historyData = new ServiceHistoryData(status, availStateStartTimeStamp, endTimeOfLastAvailState,0);
                    historyDataList.add(historyData);
                }
            }
            availCigarData = constructAvailCigarData(historyDataList);
            SvcAvailabilityData svcAvailabilityData = serviceTestData.get(test_id);
            // Only the first child whose object id equals the beacon id gets the bar; if none
            // matches, the bar is built but not attached.
            for (SvcAvailabilityData data : svcAvailabilityData.getChild())
            {
                if (data.getObjectId().equals(bcn_id))
                {
                    data.setCigar(availCigarData);
                    break;
                }
            }


        }
    }


   /**
    * This is an utility method which performs a bulk operation and caches all the service test details
    * for the given service
    * @param conn  - Connection for representing the DB connection
    * @param test_status - ResultSet   which has all the historic availability state for the given test
    * @param lastEndTime - Timestamp  - the end time of last availability data.
    * @return Map<String, SvcAvailabilityData> - Returns the cached availability data for all the tests
    * @throws SQLException
    */
    private Map<String, SvcAvailabilityData> getServiceTestData(final Connection conn, final ResultSet test_status, final Timestamp lastEndTime) throws SQLException
    {


        Map<String, SvcAvailabilityData> testDataMap = new HashMap<String, SvcAvailabilityData>();
        testTypeLabelMap = new HashMap<String, String>();
        if (test_status != null)
        {
            String test_name = null;
            String prev_guid = "";
            String test_type = null;
            String test_guid = null;
            int curr_status = 0;
            List<ServiceHistoryData>historyDataList = new ArrayList<ServiceHistoryData>();
            SvcAvailabilityData data = null;
            StackedCigar availCigarData = null;
            // Rows arrive grouped by test guid. A change of guid closes the previous test by
            // turning its collected states into a bar and then starts a new node. For example,
            // rows A, A, B give A a two-element bar when the first B row is read, and B's bar is
            // set after the loop.
            while (test_status.next())
            {
                test_guid = test_status.getString("test_guid");
                if (!test_guid.equals(prev_guid))
                {
                    // data is null before the first group, so nothing is closed on the first row.
                    if(data != null && historyDataList.size() > 0){
                        availCigarData = constructAvailCigarData(historyDataList);
                        data.setCigar(availCigarData);
                    }

                    test_name = test_status.getString("test_name");
                    test_type = test_status.getString("test_type");
                    curr_status = test_status.getInt("current_status");
                    prev_guid = test_guid;
                    // Test nodes use 99 as sub status and no brownout; the node goes into the map
                    // at once, keyed by its guid.
                    data = new SvcAvailabilityData(test_guid, test_name, test_type, curr_status, 99, AvailState.BrownoutStatus.NO_BROWNOUT.getBrownoutStatusCode());
                    historyDataList = new ArrayList<ServiceHistoryData>();
                    // Display label for Test type
                    String strTestTypeDisplayLabel = testTypeLabelMap.get(test_type);
                    // AslmImplUtil is queried only on a cache miss, so once per distinct test
                    // type.
                    if ( strTestTypeDisplayLabel == null)
                    {
                        strTestTypeDisplayLabel = AslmImplUtil.getTestTypeDisplayLabel(conn, test_type);
                        testTypeLabelMap.put(test_type, strTestTypeDisplayLabel);
                    }
                    data.setObjTypeForDisplay(strTestTypeDisplayLabel);
                    testDataMap.put(test_guid, data);

                }

                // Every row, including the one that opened the group, adds one state to the
                // current test. A null end is replaced by lastEndTime.
                int historical_status =  test_status.getInt(test_status.findColumn("historical_status"));
                Timestamp startTime = test_status.getTimestamp("start_timestamp");
                Timestamp endTime  =  test_status.getTimestamp("end_timestamp");
                endTime  = endTime ==null?lastEndTime:endTime;
                ServiceHistoryData historyData = new ServiceHistoryData(historical_status, startTime, endTime, 0);
                historyDataList.add(historyData);
            }

            // Closes the last group, which no change of guid ever closes.
            if(data != null &&  historyDataList != null && historyDataList.size() > 0){
                availCigarData = constructAvailCigarData(historyDataList);
                data.setCigar(availCigarData);
            }
        }
        return testDataMap;
    }


    /**
     * Returns the first system linked to the service by a provided_by association, with its
     * current availability, or null when there is none. The left outer join keeps systems that
     * have no current-availability row; their three status columns then read as 0 through getInt.
     */
    private SvcAvailabilityData getUnderlyingSystemDetails(final Connection conn) throws SQLException
    {
        OraclePreparedStatement   ops = null;
        SvcAvailabilityData data = null;
        ResultSet resultSet = null;
        try{

            String query = "Select  TargetSystem.Target_Name, TargetSystem.Target_Type, Avail.Current_Status, Avail.CURRENT_SUB_STATUS, Avail.BROWNOUT_STATUS " +
                           " From  Gc_Assoc_Instances Svc_Sys_Assoc " +
                           " Join Mgmt_Targets Targets On (Targets.Target_Guid = Svc_Sys_Assoc.Source_Me_Guid) " +
                           " Join Mgmt_Targets Targetsystem On (Targetsystem.Target_Guid = Svc_Sys_Assoc.Dest_Me_Guid) " +
                           " left outer Join Mgmt_Current_Availability Avail on (Avail.Target_Guid = Targetsystem.Target_Guid) " +
                           "  Where  Svc_Sys_Assoc.Assoc_Type = 'provided_by' And Targets.Target_Name = ?  And Targets.Target_Type = ? ";
            ops = (OraclePreparedStatement)conn.prepareStatement(query);
            ops.setString(1, targetName);
            ops.setString(2, targetType);
            ops.execute();
            resultSet = ops.getResultSet();
            String tgtName = "";
            String tgtType = "";
            // Only the first row is used; any further provided_by systems are ignored.
            if (resultSet.next()){
                tgtName = resultSet.getString(1);
                tgtType = resultSet.getString(2);
                int status = resultSet.getInt(3);
                int subStatus = resultSet.getInt(4);
                int brownOutStatus = resultSet.getInt(5);
                data = new SvcAvailabilityData(tgtName, tgtType, status, subStatus, brownOutStatus);
            }
        }catch (SQLException sqle)
        {
            m_log.severe("SQL Exception caught on while getting system components",sqle);
            throw sqle;
        }
        finally
        {
            JDBCUtil.close(ops, resultSet);
        }
        return data;
    }


    /**
     * Calls get_avail_all_assoc_targets for the service's associated targets and builds one node
     * per target with its history bar, in first-seen cursor order. The call has 13 placeholders:
     * target name and type, six inputs, three scalar outputs and two cursors. getComponentsQuery
     * writes the association type into the call text.
     */
    private List<SvcAvailabilityData> getSystemCompDetails(final Connection conn) throws SQLException
    {
        OracleCallableStatement stmt = null;
        List<SvcAvailabilityData> svcAvail = new ArrayList<SvcAvailabilityData>();
        ResultSet compAvail = null;
        try{
            String query = getComponentsQuery();
            stmt = (OracleCallableStatement)conn.prepareCall(query);
            String timezone = null;


            int idx = 0;
            // Binds positions 1 and 2 and returns 2, so the next input lands at 3.
            idx = registerServiceParameters(stmt, idx, conn);


            // user param
            idx++;
            stmt.setString(idx,null);

            // useSettings
            idx++;
            stmt.setString(idx, null);

            //timeZoneRegion
            idx++;
            stmt.setString(idx, null);

            // startDate
            idx++;
            stmt.setDate(idx, null);
            // endDate
            idx++;
            stmt.setDate(idx, null);
            // ResPass
            idx++;
            stmt.setInt(idx,1);


            // availability VC
            idx++;
            // Positions 9 to 13: two dates, a string and two cursors.
            stmt.registerOutParameter(idx,  OracleTypes.DATE);
            idx++;
            stmt.registerOutParameter(idx,  OracleTypes.DATE);
            idx++;
            stmt.registerOutParameter(idx,  OracleTypes.VARCHAR);

            // cursors
            idx++;
            stmt.registerOutParameter(idx,  OracleTypes.CURSOR);
            idx++;
            stmt.registerOutParameter(idx,  OracleTypes.CURSOR);

            stmt.execute();

            // Reading back from 13, this decrement steps past the second cursor; the component
            // cursor comes from 12, the string from 11, and the end time from 10, the second date.
            idx--;
            compAvail = stmt.getCursor(idx--);

            timezone = stmt.getString(idx--);

            Timestamp endTime =  stmt.getTimestamp(idx--) ;

            idx--;
            String comp_name=null;
            String comp_type=null;
            String target_guid="";
            String prev_guid="";


            List<ServiceHistoryData>historyDataList = null;
            SvcAvailabilityData data =null;
            StackedCigar availCigarData = null;
            if(compAvail != null){
                while(compAvail.next())
                {
                    target_guid = compAvail.getString("target_guid");
                    int current_status = compAvail.getInt("current_status");
                    int currentBrownOutStatus = compAvail.getInt("current_brownout_status");
                    int currentSubStatus = compAvail.getInt("current_sub_status");
                    
                    //Check for status, in case of listing Entity members, if the status is n/a, we want to ignore the rows
                    if (current_status < 0)
                        continue;

                    // Rows with a negative current status were already skipped, so such targets
                    // get no node. A new guid closes the previous target's bar and adds the new
                    // node to the list at once, which keeps nodes in cursor order.
                    if(!prev_guid.equals(target_guid)){
                        if(data != null){
                            availCigarData = constructAvailCigarData(historyDataList);
                            data.setCigar(availCigarData);
                        }
                        comp_name=compAvail.getString("target_name");
                        comp_type=compAvail.getString("target_type");
                        data = new SvcAvailabilityData(target_guid, comp_name, comp_type,current_status, currentSubStatus,  currentBrownOutStatus );
                        historyDataList = new ArrayList<ServiceHistoryData>();
                        svcAvail.add(data);
                        prev_guid=target_guid;
                    }
                    int historicalStatus = compAvail.getInt("historical_status");
                    int brownoutStatus = compAvail.getInt("brownout_status");
                    Timestamp startHistoryTimeStamp =  compAvail.getTimestamp("start_timestamp");
                    Timestamp endHistoryTimeStamp =  compAvail.getTimestamp("end_timestamp");
                    // An open state is closed at the procedure's end time, as in the other history
                    // readers.
                    endHistoryTimeStamp = endHistoryTimeStamp ==null?endTime:endHistoryTimeStamp;
                    historyDataList.add(new ServiceHistoryData(historicalStatus,startHistoryTimeStamp,  endHistoryTimeStamp, brownoutStatus));
                }
                // Closes the last target. historyDataList is never empty here, because every new
                // node receives its first state in the same iteration.
                if(data != null &&   historyDataList != null){
                    availCigarData = constructAvailCigarData(historyDataList);
                    data.setCigar(availCigarData);

                }
            }
        }catch (SQLException sqle)
        {
            m_log.severe("SQL Exception caught on while getting system components",sqle);
            throw sqle;
        }
        finally
        {
            JDBCUtil.close(stmt, compAvail);
        }
        return svcAvail;

    }


    /**
     * Binds the two target positions after idx and returns idx + 2; getSystemCompDetails passes 0
     * and continues from 2.
     */
    private int registerServiceParameters(final OracleCallableStatement stmt, int idx,
                                          final Connection conn) throws SQLException
    {
        // With key members enabled, the service itself is bound. Otherwise the first provided_by
        // system is bound, or the service itself when it has no such system.
        if(isKeyMembersEnabled){
            getUnderlyingSystemDetails(conn);
            idx++;
            stmt.setString(idx, targetName);
            idx++;
            stmt.setString(idx, targetType);
        }else{
            SvcAvailabilityData availabilityData =  getUnderlyingSystemDetails(conn);
            idx++;
            stmt.setString(idx, availabilityData != null ? availabilityData.getObjectName() : targetName);
            idx++;
            stmt.setString(idx, availabilityData != null ? availabilityData.getObjectType() : targetType);

        }

        return idx;
    }

    /**
     * Chooses the association type for the components call. A sub-service basis always uses
     * internal-contains; otherwise relies-on-keys is used when key members are enabled and
     * internal-contains when they are not. Each of the three strings has 13 placeholders, matching
     * the binding in getSystemCompDetails.
     */
    private String getComponentsQuery(){

        if("subsvc_based_availability".equals(availBasedOn)){
             return "begin gensvc_view.get_avail_all_assoc_targets(?,?,?,?, ?,?,?,?,MGMT_ASSOC_NG.ASSOC_TYPE_INTERNAL_CONTAINS, ?,?,?,?,?); end;";
        }
        if(isKeyMembersEnabled){
            return "begin gensvc_view.get_avail_all_assoc_targets(?, ?,?,?,?,?,?,?,MGMT_ASSOC_NG.ASSOC_TYPE_RELIES_ON_KEYS, ?,?,?,?,?); end;";
        }

        return "begin gensvc_view.get_avail_all_assoc_targets(?,?,?,?, ?,?,?,?,MGMT_ASSOC_NG.ASSOC_TYPE_INTERNAL_CONTAINS, ?,?,?,?,?); end;";

    }


    /**
     * Takes effect on the next load, where it changes both the bound parameters and the call text.
     */
    public void setIsKeyMembersEnabled(boolean isKeyMembersEnabled)
    {
        this.isKeyMembersEnabled = isKeyMembersEnabled;
    }

    public boolean isIsKeyMembersEnabled()
    {
        return isKeyMembersEnabled;
    }


    public void setChkBoxKeyMembersLabel(String chkBoxKeyMembersLabel)
    {
        this.chkBoxKeyMembersLabel = chkBoxKeyMembersLabel;
    }

    public String getChkBoxKeyMembersLabel()
    {
        return chkBoxKeyMembersLabel;
    }


    /**
     * Parsed only when a load starts, by getServiceTypeToBeShown.
     */
    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    public String getServiceType()
    {
        return serviceType;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }


     public boolean isExceptionFound()
     {
         return exceptionFound;
     }

    public String getExceptionMessage()
    {
        return exceptionMessage;
    }

    /**
     * Setting "subsvc_based_availability" here makes every later components call use
     * internal-contains, even when serviceType is 1.
     */
    public void setAvailBasedOn(String availBasedOn) {
        this.availBasedOn = availBasedOn;
    }

    public String getAvailBasedOn() {
        return availBasedOn;
    }

    /**
     * Root of the tree built by populateTreeDataModel; null until a root fetch has succeeded.
     */
    public SvcAvailabilityData getAvailabilityData()
    {
        return availabilityData;
    }
}
