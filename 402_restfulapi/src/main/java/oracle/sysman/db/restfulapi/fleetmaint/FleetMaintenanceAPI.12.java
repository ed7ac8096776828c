package oracle.sysman.db.restfulapi.fleetmaint;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.types.CdbPdbData;
import oracle.sysman.db.restfulapi.fleetmaint.types.GenerateSidData;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetDetails;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationUtilUniqueSidGenerator;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI  {

    private static final Logger s_log = Logger.getLogger(FleetMaintenanceAPI.class);

    private Connection m_repConn = null;
    private GIManager mGIManager = null;
    /**
     * Set only by getGimrHomeGuid and never reset in this class.
     */
    private  boolean isGimrUpgrade = false;

    /**
     * Looks up an oracle_home target and its INSTALL_LOCATION, by name or by GUID. When both are
     * given, the name wins. Returns null when neither is given and no row matches.
     */
    private  OracleHomeTarget getOracleHomeDetails(Connection conn, String homeName, String homeGuid) throws ProcedureException {

        String query = null;
        if(homeName!=null) {
            query = "select t.TARGET_GUID, t.TARGET_NAME, t.HOST_NAME,tp.PROPERTY_VALUE from MGMT$TARGET t," +
                "MGMT$TARGET_PROPERTIES tp "+
                "where t.TARGET_GUID=tp.TARGET_GUID and t.TARGET_NAME=? and t.TARGET_TYPE ='oracle_home' and tp.PROPERTY_NAME='INSTALL_LOCATION'";
        } else if (homeGuid!=null){
            query = "select t.TARGET_GUID, t.TARGET_NAME, t.HOST_NAME,tp.PROPERTY_VALUE from MGMT$TARGET t," +
                "MGMT$TARGET_PROPERTIES tp "+
                "where t.TARGET_GUID=tp.TARGET_GUID and t.TARGET_GUID=hextoraw(?) and tp.PROPERTY_NAME='INSTALL_LOCATION'";
        }

        PreparedStatement stmt = null;
        ResultSet rset = null;

        OracleHomeTarget home = null;

        try {
            stmt = conn.prepareStatement (query);

            // The statement was just prepared, so clearing parameters has no effect here. It is
            // kept in the same pattern as the other lookups.
            stmt.clearParameters();

            if(homeName!=null) {
                ((PreparedStatement) stmt).setString(1, homeName);
            } else if (homeGuid!=null) {
                ((PreparedStatement) stmt).setString(1, homeGuid);
            }

            rset = stmt.executeQuery ();

            // Only the first matching row is used.
            if (rset.next ())
            {
                String ohGuid = rset.getString(1);
                String ohName = rset.getString(2);
                String hostName = rset.getString(3);
                String homeLoc = rset.getString(4);

                home = new OracleHomeTarget();

                home.setOhGuid(ohGuid);
                home.setOhTargetName(ohName);
                home.setHostName(hostName);
                home.setPath(homeLoc);

                // setting empty list
                LinkedList<String> assocTargets = new LinkedList<String>();
                // The associated-target list is set to empty rather than left null, so callers can
                // add to it without a null check.
                home.setAssociatedTargetGuid(assocTargets);
            }

            JDBCUtil.close(rset);
            JDBCUtil.close(stmt);

        } catch (SQLException se) {
            s_log.severe("Unable to get Oracle Home details for " + homeName,se.getMessage());
            throw new ProcedureException("Unable to get Oracle Home details for " +homeName  +se.getMessage());
        } finally {
            JDBCUtil.close (stmt, rset);
        }
        return home;
    }

    /**
     * oper selects the direction, case-insensitively. "pred" returns the home this one succeeded,
     * "succ" returns its successor. Any other value returns "" without touching the database. ""
     * is also returned when no lineage row exists.
     */
    private String getHomeFromLineage(Connection conn,String homeGuid,String oper) throws ProcedureException
    {
        String query = "";
        String ohGuid = "";

        // ROWNUM = 1 makes the query return at most one row when the lineage has several links.
        String getPred = "select OH_GUID from DB_GI_OH_LINEAGE where SUCCESSOR_OH_GUID=? AND ROWNUM = 1";
        String getSucc = "select SUCCESSOR_OH_GUID from DB_GI_OH_LINEAGE where OH_GUID=? AND ROWNUM = 1";

        if ("pred".equalsIgnoreCase(oper)) {
            query = getPred;
        }
        else if ("succ".equalsIgnoreCase(oper)) {
            query = getSucc;
        }
        else
            return ohGuid;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.prepareStatement(query);
            stmt.clearParameters();

            stmt.setString(1, homeGuid);
            rs = stmt.executeQuery();

            if (rs.next()) {
                ohGuid = rs.getString(1);
            }

            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);

        } catch (SQLException se) {
            s_log.severe("Unable to get the successor/Predeccor for oracle home " + homeGuid, se.getMessage());
            throw new ProcedureException(
            "Unable to get the successor/Predeccor for oracle home " +homeGuid  + se.getMessage());
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return ohGuid;
    }

    /**
     * Returns the names of non-composite targets associated with the home. The list is null, not
     * empty, when there are none, so callers must check for null. With isCleanupCdb set, only
     * databases and listeners are returned.
     */
    private LinkedList<String> getAssocTargetsForHome(Connection conn,String homeName,boolean isCleanupCdb) throws ProcedureException {

        String query = null;
        if(isCleanupCdb) {
            query = "SELECT assoct.TARGET_NAME \n" +
                 "FROM MGMT$TARGET_ASSOCIATIONS Assoc,\n" +
                 "MGMT$TARGET assoct,  MGMT$TARGET t\n" +
                 "WHERE ASSOC_TARGET_NAME = t.TARGET_NAME\n" +
                 "AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME \n" +
                 "AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE\n" +
                 "AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n" +
                 "AND t.target_name = ? \n" +
                 " AND assoct.TARGET_TYPE in ('oracle_database', 'oracle_listener')";
        } else {
            query = "SELECT assoct.TARGET_NAME \n" +
                    "FROM MGMT$TARGET_ASSOCIATIONS Assoc,\n" +
                    "MGMT$TARGET assoct,  MGMT$TARGET t\n" +
                    "WHERE ASSOC_TARGET_NAME = t.TARGET_NAME\n" +
                    "AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME \n" +
                    "AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE\n" +
                    "AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n" +
                    "AND t.target_name = ? ";
        }

        LinkedList<String> assocTargetList = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = conn.prepareStatement (query);

            stmt.clearParameters();
            stmt.setString(1, homeName);

            rset = stmt.executeQuery();

            while(rset.next())
            {
                if(assocTargetList==null) {
                    assocTargetList = new LinkedList<String>();
                }

                String assocTargetName = rset.getString(1);

                assocTargetList.add(assocTargetName);
            }

            JDBCUtil.close(rset);
            JDBCUtil.close(stmt);

        } catch (SQLException se) {
            s_log.severe("Unable to get Oracle Home details for " + homeName,se.getMessage());
            throw new ProcedureException("Unable to get Oracle Home details for " +homeName  +se.getMessage());
        } finally {
            JDBCUtil.close (stmt, rset);
        }
        return assocTargetList;
    }

    // Gets the Oracle homes at the given location on the other hosts of the given host's cluster.
    private List<String> getAssocHomeforRAC(Connection conn,String hostName,String homeLoc) throws ProcedureException
    {
        String query = "select mt.TARGET_NAME from MGMT$TARGET mt," +
                "MGMT$TARGET_PROPERTIES mtp where " +
                "mt.TARGET_GUID=mtp.TARGET_GUID and mtp.PROPERTY_NAME='INSTALL_LOCATION' " +
                "and mtp.PROPERTY_VALUE=? and mt.HOST_NAME in ( select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where  " +
                "ASSOC_DEF_NAME ='cluster_contains' and ASSOC_TARGET_TYPE = 'host' and ASSOC_TARGET_NAME <> ? "+
                "and SOURCE_TARGET_NAME = (select SOURCE_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS "+
                "where ASSOC_DEF_NAME='cluster_contains' and ASSOC_TARGET_NAME=? and rownum = 1 ))";

        List<String> associatedHomes = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = conn.prepareStatement (query);

            stmt.clearParameters();

            ((PreparedStatement) stmt).setString(1, homeLoc);
            ((PreparedStatement) stmt).setString(2, hostName);
            ((PreparedStatement) stmt).setString(3, hostName);

            rset = stmt.executeQuery();

            while(rset.next())
            {
                if(associatedHomes==null) {
                    associatedHomes = new ArrayList<String>();
                }

                String home = rset.getString(1);
                associatedHomes.add(home);
            }

            JDBCUtil.close(rset);
            JDBCUtil.close(stmt);

        } catch (SQLException se) {
            s_log.severe("Unable to get all Host for Cluster",se.getMessage());
            throw new ProcedureException(""+hostName  +se.getMessage());
        } finally {
            JDBCUtil.close (stmt, rset);
        }
        return associatedHomes;
    }

    /**
     * Returns false both when the image is missing and when the lookup fails. The two cases differ
     * only in what is logged.
     */
    private boolean checkValidImageId(String imageId)
    {
        boolean imageExists = false;
        try {
                GIObject giObj = mGIManager.getImage(imageId);
                if (giObj != null)
                {
                    imageExists = true;
                }
                else
                {
                    imageExists = false;
                }
            }
            catch (SQLException e) {
                s_log.severe("Error in retrieving image details for the given image id " + imageId +".Check OMS logs for more details.", new Object[]{e.getMessage()});
                return false;
            }
            if ( !imageExists )
            {
                s_log.severe("Unable to find the image ID: "+imageId);
                return false;
            }
        return true;
    }
    
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @Path("/generateSid")
    public Response generateSid(GenerateSidData sidData) {

        Response res = null;

        Connection conn = null;
        String cdbPrefix = null;

        JSONArray sidGenArray = new JSONArray();

        if (sidData.getCdbPrefix() != null) {
            cdbPrefix = sidData.getCdbPrefix();
        }

        try {
            // The prefix is checked before any repository access, so a bad request never opens a
            // connection.
            if (isNullOrEmpty(cdbPrefix)) {
                List<String> errorMessages = new ArrayList<String>(Arrays.asList("Mandatory input operation CDB Prefix (CDB Prefix) not specified."));
                return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(errorMessages)).build();
            }
            String[] targetCDBName= null;
            if (!isNullOrEmpty(sidData.getSourceCDBName())) {
                // The names are split on bare commas with no trimming, so "a, b" yields " b" as
                // the second name. An input of "a,,b" yields an empty entry that still gets a SID.
                targetCDBName = (sidData.getSourceCDBName().split(","));
            }
            JSONArray result = new JSONArray();
            // The null case covers a missing or empty sourceCDBName. A string of only commas
            // splits to a zero-length array and is rejected here too.
            if (targetCDBName == null || targetCDBName.length == 0) {
                List<String> errorMessages = new ArrayList<String>(Arrays.asList("Mandatory input operation Source Container Database Name(sourceCDBName) not specified."));
                return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(errorMessages)).build();
            } else {
                FleetOperationUtilUniqueSidGenerator sidGen = new FleetOperationUtilUniqueSidGenerator();
                List<String> existingSids = new ArrayList<>();

                try {
                    conn = EMExecutionContext.getExecutionContext().getConnection();
                    // The in-progress SIDs for this prefix are merged in so that a SID reserved by
                    // an operation still running is treated as taken, just like a registered
                    // target.
                    existingSids = sidGen.getExistingEMTargetSid(conn,null);
                    List<String> inprogSids = sidGen.getInProgressSids(conn,cdbPrefix,null);
                    existingSids.addAll(inprogSids);
                } catch (SQLException ex) {
                    s_log.severe("Error occurred while getting existing database target details " + ex.getMessage());
                    String internalErrMsg = "Error occurred while getting database target details";
                    List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
                    return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
                }

                for (String targetName : targetCDBName) {
                    boolean newSidUnique = false;
                    String newSid = null;

                    while ( !newSidUnique ) {
                        // Each CDB in the request needs a SID that clashes neither with known SIDs
                        // nor with one handed out earlier in this request. Every candidate is
                        // added to existingSids, duplicate or not, so a SID given to one CDB is
                        // never reused for a later one. The loop ends only when the generator
                        // yields a value not already in the list. The 8 is passed as the length
                        // argument on every call.
                        newSid = sidGen.generateSID(cdbPrefix, 8, existingSids);

                        if ( !existingSids.contains(newSid) ) {
                            newSidUnique = true;
                        }

                        existingSids.add(newSid);
                    }
                    JSONObject newSIDDetails = new JSONObject();

                    newSIDDetails.put("sourceCDBName",targetName);
                    newSIDDetails.put("newSid",newSid);

                    sidGenArray.put(newSIDDetails);
                }
                // The result holds one object per input name, in input order, each with
                // sourceCDBName and newSid, pretty-printed with an indent of 4.
                return Response.ok(sidGenArray.toString(4)).build();
            }

        } catch (JSONException ex) {
            s_log.severe("Error occurred while generating new Database Sid" + ex.getMessage());
            String internalErrMsg = "Error occurred while generating new Database Sid";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (Exception ex) {
            s_log.severe("Error occurred while generating new Database Sid" + ex.getMessage());
            String internalErrMsg = "Error occurred while generating new Database Sid";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
    }

    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @Path("/getJobID")
    public Response getJobId(TargetDetails targetDetails) {

        Response res = null;

        Connection conn = null;
        String targetGuid = null;

        JSONArray result = new JSONArray();

        if (targetDetails.getTargetGuid() != null) {
            targetGuid = targetDetails.getTargetGuid();
        }

        try {
            if (isNullOrEmpty(targetGuid)) {
                List<String> errorMessages = new ArrayList<String>(Arrays.asList("Mandatory input operation  target guid (targetGuid) not specified."));
                return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(errorMessages)).build();
            }
            // The job id comes back as is, and a null id is put into the JSON object unchanged.
            String id = FleetOperationsUtil.getJobid(EMExecutionContext.getExecutionContext().getConnection(),targetGuid);

            JSONObject details = new JSONObject();

            details.put("jobId",id);

            return Response.ok(details.toString(4)).build();

        } catch (JSONException ex) {
            s_log.severe("Error occurred while getting Job Id for the target " + ex.getMessage());
            String internalErrMsg = "Error occurred while getting Job Id for the target ";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (Exception ex) {
            s_log.severe("Error occurred while getting Job Id for the target " + ex.getMessage());
            String internalErrMsg = "Error occurred while getting Job Id for the target ";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
    }

    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @Path("/validatePDB")
    public Response validatePDB(List<CdbPdbData> cdbPdbData)
    {
        try {
            // An empty list is rejected as well as a missing one, so the validator always gets at
            // least one entry.
            if (cdbPdbData == null || cdbPdbData.size() == 0 ) {
                List<String> errorMessages = new ArrayList<String>(Arrays.asList("Mandatory input is not specified."));
                return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(errorMessages)).build();
            }

            List<CdbPdbData> updatedData = new ArrayList<CdbPdbData>();

            updatedData = validateIfPDBAlreadyExistsOnCDB(cdbPdbData);

            // The result is written through the filtered writer, so only the fields the filter
            // allows appear in the response.
            return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(updatedData)).build();

        }catch (Exception ex) {
            s_log.severe("Error occurred while validating the PDB " + ex.getMessage());
            String internalErrMsg = "Error occurred while validating the PDB ";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
    }

    /**
     * Finds the GUID of the GIMR Oracle home for a CRS target. Returns null when nothing is found
     * or any step fails.
     */
    private String getGimrHomeGuid(Connection conn, String targetName, String targetType, String normalCred)
            throws ProcedureException {

        String gimrHomeLocation = null;
        String currentCRSHomeLocation = null;
        
        try {
            currentCRSHomeLocation =
                    ConfigUtil.getOracleHomeLocationByGuid(m_repConn, ConfigUtil.getTargetGuid(conn, targetName, targetType));

            if (isNullOrEmpty(currentCRSHomeLocation)) {
                throw new ProcedureException("Could not find CRS home location.");
            }

            String targetHostName =
                    ConfigUtil.getTargetMachineName(m_repConn, targetName, targetType);

            if (!isNullOrEmpty(targetHostName)) {
                gimrHomeLocation =
                        ConfigUtil.getGIMRHomeLocation(currentCRSHomeLocation, targetHostName,normalCred);
            }
            // If no host name is known, or no GIMR location is found, the CRS home location is
            // used as the GIMR location.
            if (isNullOrEmpty(gimrHomeLocation)) {
                gimrHomeLocation = currentCRSHomeLocation;
            }
            if (!isNullOrEmpty(gimrHomeLocation)) {
                // "<CRS home>" is read as a marker rather than a path. The location is looked up
                // again from the target's home, and the instance is flagged as a GIMR upgrade. The
                // flag is an instance field, so it stays set for any later call on this object.
                if ("<CRS home>".equalsIgnoreCase(gimrHomeLocation)) {
                    gimrHomeLocation =
                            ConfigUtil.getOracleHomeLocationByGuid(m_repConn, ConfigUtil.getTargetGuid(conn, targetName, targetType));
                    isGimrUpgrade = true;
                }

                HashMap<String, String> gimrHomeNameGuidMap = new HashMap<String, String>();
                gimrHomeNameGuidMap = ConfigUtil.getGimrHomeNameGuidFromLocation(m_repConn, gimrHomeLocation);

                // Only the first entry of the name-to-GUID map is used. Which entry comes first
                // depends on HashMap iteration order, so if the location maps to several homes the
                // result is not defined by this code.
                Iterator iterator = gimrHomeNameGuidMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, String> gimrEntry = (Map.Entry) iterator.next();

                    return gimrEntry.getValue();

                }
            }

        } catch (SQLException e) {
            s_log.severe("Unable to retrieve the GIMR home name for the given target.", e);
        } catch (ProcedureException e) {
            s_log.severe("Unable to retrieve the GIMR home name for the given target.", e);
        } catch (Exception e) {
            s_log.severe("Unable to retrieve the GIMR home name for the given target.", e);
        }

        return null;
    }
}
