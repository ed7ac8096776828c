package oracle.sysman.db.restfulapi.fleetmaint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;
import oracle.sysman.db.restfulapi.DpUtil;
import oracle.sysman.db.restfulapi.common.CleanupCdbHomesRestfulCollection;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.types.CleanupOperationData;
import oracle.sysman.db.restfulapi.goldimage.pojo.CdbListEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.OracleHomeListEntity;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.CdbTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * REST API for fleet maintenance operations.
 */
@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI
{

  private static final Logger s_log = Logger.getLogger(FleetMaintenanceAPI.class);


  private GIManager mGIManager                     = null;

  
  private Response cleanupCdbsAndHomes(final List<String> cdbTargetGuids, final String targetType, final CleanupOperationData fleetData, final int lineageLength, final Properties props)
      throws ProcedureException, SQLException, IOException, JsonGenerationException, JsonMappingException
  {
    ByteArrayOutputStream os = null;
    PrintStream ps = null;
    StringBuffer responseString = new StringBuffer();
    final CleanupCdbHomesRestfulCollection coll = new CleanupCdbHomesRestfulCollection();
    try{
      setContext();
      os = new ByteArrayOutputStream();
      ps = new PrintStream(os);
      responseString.append(os.toString("UTF8"));
      os.flush();
      os.close();
      ps.close();

      String workDir = fleetData.getWorkdir();
      if (workDir == null || workDir.isEmpty()) {
        responseString.append("\"workDir parameter cannot be empty. Unable to submit deployment procedure.");
        return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
      }
      // get host and home information from one of the given nodes
      String host = "";
      String hostHomeDetails = "";
      String deployType = "";
      String procedureNamePrefix = fleetData.getProcedureNamePrefix();
      // Boolean.valueOf yields true only for the text "true" in any letter case, so null, empty or
      // any other value means no force.
      boolean forceFlag = Boolean.valueOf(fleetData.getForce());
      // Same parsing as force: anything but "true" keeps the run as a real cleanup rather than a
      // report.
      boolean reportOnly = Boolean.valueOf(fleetData.getReportOnly());
     
      String preScriptURN = props.getProperty("CUSTOM_PRE_SCRIPTS_URN");
      String postScriptURN = props.getProperty("CUSTOM_POST_SCRIPTS_URN");
      String runPreScriptAsRoot = props.getProperty("RUN_PRE_SCRIPT_AS_ROOT");
      String runPostScriptAsRoot = props.getProperty("RUN_POST_SCRIPT_AS_ROOT");
      Connection con = null;
      try {
        con = EMExecutionContext.getExecutionContext().getConnection();
      } catch (Exception e) {
        responseString.append("Error While getting the connection\\n\"+e.getMessage().");
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
      }

      LinkedList<OracleHomeTarget> eligibleHomes = null;
      LinkedList<OracleHomeTarget> inEligibleHomes = null;
      List<String> eligibleHomeNames = null;

      String commaSepratedCdbName = null;
      String commaSepratedCdbGuid = null;
      String commaSepratedOhName = null;
      String commaSepratedOhGuid = null;

      String normalCred = fleetData.getNormalCredString();
      String privCred = fleetData.getPrivCredString();
      String databaseCred = fleetData.getDbCredString();

      if (ConfigUtil.isNullOrEmpty(normalCred) || ConfigUtil.isNullOrEmpty(privCred) || ConfigUtil.isNullOrEmpty(databaseCred)) {
        responseString.append("Unable to get credentials");
        return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
      }

      if (!ConfigUtil.validateCredentials(normalCred)) {
        responseString.append("Invalid credential format for normal credential. Credentials should be of the format - <Credential name>:<Credential Owner>");
        return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
      }
      if (!ConfigUtil.validateCredentials(privCred)) {
        responseString.append("Invalid credential format for privilege credential. Credentials should be of the format - <Credential name>:<Credential Owner>");
        return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
      }
      if (!ConfigUtil.validateCredentials(databaseCred)) {
        responseString.append("Invalid credential format for database credential. Credentials should be of the format - <Credential name>:<Credential Owner>");
        return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
      }

      HashMap<CdbTarget, CdbTarget> map = new HashMap<CdbTarget, CdbTarget>();

      FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(), con, ps);

      // Get db to db lineage, return the predecessor and successor for each
      // input database in the targetList

      map = opExecutor.buildCdbLineageTable();
      LinkedList<LinkedList<CdbTarget>> returnVal = opExecutor.cdbTargetLineage(map);

      LinkedList<CdbTarget> tmpTgts = null;

      LinkedList<String> tgts = new LinkedList<String>();
      List<String> eligibleCdbTargetNames = new ArrayList<String>();
      List<String> inEligibleCdbTargetNames = new ArrayList<String>();
      if (targetType == null) {
        responseString.append("Invalid target type found for CDB(s)");
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
      }

      if (cdbTargetGuids == null || cdbTargetGuids.isEmpty()) {
        responseString.append("CDB target Guid list is empty.");
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
      }

      tgts = new LinkedList<String>(cdbTargetGuids);

      // The executer returns two lists by position: index 0 holds the CDBs that may be cleaned up,
      // and index 1 holds those it refused.
      LinkedList<LinkedList<CdbTarget>> outputs = opExecutor.getEligibleCdbsForCleanup(tgts, returnVal, lineageLength);
      LinkedList<CdbTarget> eligibleCdbTargets = outputs.get(0);
      LinkedList<CdbTarget> inEligibleCdbTargets = outputs.get(1);

      List<String> eligibleCdbTargetNamesLDBR = new ArrayList<String>();
      List<String> inEligibleCdbTargetNamesLDBR = new ArrayList<String>();

      List<String> returnCdbListForIneligibles = new ArrayList<String>();
      List<String> returnCdbListForeligibles = new ArrayList<String>();

      if (reportOnly) {

        coll.setReportOnly("true");

      } else {
        coll.setReportOnly("false");
      }

      // With force on, ineligible CDBs are moved into the eligible list so they are cleaned up
      // even though PDBs are attached to them.
      if (forceFlag) {
        coll.setCdbCleanupInformation("Forcefully deleting CDB(s) even though it has some associated PDBs, since -force flag is enabled..");
        for (int i = 0; inEligibleCdbTargets != null && i < inEligibleCdbTargets.size(); i++) {
          CdbTarget cdbTarget = inEligibleCdbTargets.get(i);
          if (cdbTarget != null) {
            eligibleCdbTargets.add(cdbTarget);
            inEligibleCdbTargets.remove(cdbTarget);
          }
        }
      } else {
        // Without force, a CDB that has a successor in the lineage and also shows up in the
        // eligible list is moved back to the ineligible list.
        for (int i = 0; inEligibleCdbTargets != null && i < inEligibleCdbTargets.size(); i++) {
          CdbTarget cdbTarget = inEligibleCdbTargets.get(i);
          if (cdbTarget != null) {
            String successorCdbGuid = ConfigUtil.getHomeFromLineage(con, cdbTarget.getCdbTargetGuid(), "succ");
            if (!ConfigUtil.isNullOrEmpty(successorCdbGuid) && eligibleCdbTargets!=null && eligibleCdbTargets.contains(cdbTarget)) {
              eligibleCdbTargets.remove(cdbTarget);
              inEligibleCdbTargets.add(cdbTarget);
            }
          }
        }
      }
      for (int i = 0; eligibleCdbTargets != null && i < eligibleCdbTargets.size(); i++) {
        if (eligibleCdbTargets.get(i) != null) {
          eligibleCdbTargetNames.add(eligibleCdbTargets.get(i).getCdbTargetName());
        }
      }
      for (int i = 0; inEligibleCdbTargets != null && i < inEligibleCdbTargets.size(); i++) {
        if (inEligibleCdbTargets.get(i) != null) {
          inEligibleCdbTargetNames.add(inEligibleCdbTargets.get(i).getCdbTargetName());
        }
      }

      // Pass 0 reports the ineligible CDBs and pass 1 the eligible ones. Only pass 1 feeds the
      // comma-separated name and GUID lists sent to the procedure.
      for (int k = 0; k < 2; k++) {
        LinkedHashMap<String, CdbTarget> countMap = new LinkedHashMap<String, CdbTarget>();

        LinkedList<String> serialNo = new LinkedList<String>();
        LinkedList<String> cdbTargetGuid = new LinkedList<String>();
        LinkedList<String> cdbTargetName = new LinkedList<String>();
        LinkedList<String> hostName = new LinkedList<String>();
        LinkedList<String> path = new LinkedList<String>();
        LinkedList<String> noOfassociatedPdbs = new LinkedList<String>();

        if (k == 0) {
          tmpTgts = inEligibleCdbTargets;
        } else {
          tmpTgts = eligibleCdbTargets;
        }

        for (int j = 0; tmpTgts != null && j < tmpTgts.size(); j++) {
          CdbTarget tgt = tmpTgts.get(j);

          // Serial numbers are 1-based within each list, so two ineligible CDBs are numbered "1"
          // and "2".
          serialNo.add(new Integer(j + 1).toString());
          cdbTargetGuid.add(tgt.getCdbTargetGuid());
          cdbTargetName.add(tgt.getCdbTargetName());
          hostName.add(tgt.getHostName());
          path.add(tgt.getPath());

          if (tgt.getAssociatedPdbTarget() != null) {
            noOfassociatedPdbs.add(new Integer(tgt.getAssociatedPdbTarget().size()).toString());
          }

          // Eligible CDBs are joined in list order. For example, CDB names a and b give "a,b", and
          // their GUIDs are joined in the same order.
          if (k != 0) {
            if (commaSepratedCdbName == null) {
              commaSepratedCdbName = tgt.getCdbTargetName();
              commaSepratedCdbGuid = tgt.getCdbTargetGuid();
            } else {
              commaSepratedCdbName = commaSepratedCdbName + "," + tgt.getCdbTargetName();
              commaSepratedCdbGuid = commaSepratedCdbGuid + "," + tgt.getCdbTargetGuid();
            }
          }

        }
        // An empty list sets no count or list on the collection, so that section stays unset in
        // the response.
        if (serialNo.size() > 0) {

          List<DBRestfulResource> cdbList = new ArrayList<DBRestfulResource>();
          for (int i = 0; i < serialNo.size(); i++) {
            CdbListEntity cdbEntity = new CdbListEntity();
            cdbEntity.setCdbGuid(cdbTargetGuid.get(i));
            cdbEntity.setCdbName(cdbTargetName.get(i));
            cdbEntity.setHostName(hostName.get(i));
            cdbEntity.setHomeLocation(path.get(i));
            cdbEntity.setNoOfAssociatedPdbs(noOfassociatedPdbs.get(i));
            cdbList.add(cdbEntity);

          }
          if (k == 0) {
            // responseString holds every message appended so far, so the cleanup information
            // carries all of that earlier text plus this notice.
            responseString.append("The given ineligible CDBs are candidate for removal by policy. " + "However, they CANNOT BE DELETED since one or more PDBs are running on " + "these CDBs. " + "It is strongly recommended to update the databases to the newer " + "version.");
            coll.setCdbCleanupInformation(responseString.toString());
            coll.setNoOfIneligibleCdbs(cdbList.size());
            coll.setIneligibelCdbList(cdbList);
          } else {
            coll.setNoOfEligibleCdbs(cdbList.size());
            coll.setEligibelCdbList(cdbList);

          }

        }
      }

      // When neither list has any CDBs, the request ends with 202 ACCEPTED and a plain message
      // instead of the JSON report.
      if ((eligibleCdbTargets == null || eligibleCdbTargets.size() == 0) && (inEligibleCdbTargets == null || inEligibleCdbTargets.size() == 0)) {
        responseString.append("No eligible/ineligible CDB targets found for cleanup.");
        return Response.status(Response.Status.ACCEPTED).entity(responseString.toString()).build();
      }

      List<String> eligibleOracleHomeGuids = new LinkedList<String>();
      List<String> inEligibleOracleHomeGuids = new LinkedList<String>();
      LinkedList<OracleHomeTarget> tmpHomeTgts = null;

      // Single-instance databases use deploy type SIDB. For rac_database, deployType stays empty.
      if (targetType != null && ("oracle_database").equalsIgnoreCase(targetType)) {

        deployType = "SIDB";

        for (int i = 0; eligibleCdbTargets != null && i < eligibleCdbTargets.size(); i++) {

          if (eligibleCdbTargets.get(i) != null) {
            String databaseTargetGuid = eligibleCdbTargets.get(i).getCdbTargetGuid();
            // A database with rac_database subscriptions also pulls in the Oracle homes of its
            // whole cluster, so every node's home is considered together.
            List<GISubscriptionObject> subs = mGIManager.getTargetSubscriptions(databaseTargetGuid, "rac_database");
            String ohGuid = ConfigUtil.getOracleHomeGuid(con, eligibleCdbTargets.get(i).getCdbTargetName(), targetType);
            eligibleOracleHomeGuids.add(ohGuid);

            if (subs != null && subs.size() > 0) {
              // if its a subscribed RAC database, collect all the associated
              // Oracle Homes
              String assocOhGHuids = mGIManager.getAssociateClusterOracleHomes(ohGuid);
              // The associated home GUIDs come back as one comma-separated string. Empty entries
              // are skipped.
              List<String> guidList = explodeString(assocOhGHuids, ",");
              for (String guid : guidList) {
                if (!isNullOrEmpty(guid)) {
                  eligibleOracleHomeGuids.add(guid);
                }
              }
            }
          }

        }

        for (int i = 0; inEligibleCdbTargets != null && i < inEligibleCdbTargets.size(); i++) {
          if (inEligibleCdbTargets.get(i) != null) {
            // homes of ineligible CDBs are kept out of the cleanup
            String ohGuid = ConfigUtil.getOracleHomeGuid(con, inEligibleCdbTargets.get(i).getCdbTargetName(), targetType);
            inEligibleOracleHomeGuids.add(ohGuid);
          }
        }

      } else if (targetType != null && "rac_database".equalsIgnoreCase(targetType)) {
        responseString.append("Processing cleanup Real Application Clusters software.");

        LinkedList<String> eligibleRacTargets = new LinkedList<String>();
        for (int i = 0; eligibleCdbTargets != null && i < eligibleCdbTargets.size(); i++) {
          if (eligibleCdbTargets.get(i) != null) {
            String cdbTargetName = eligibleCdbTargets.get(i).getCdbTargetName();
            if (cdbTargetName != null) {
              eligibleRacTargets.add(cdbTargetName);
            }
          }
        }
        // For RAC, homes are resolved from the database names in one lookup. Entries with a null
        // name were left out above.
        eligibleOracleHomeGuids = ConfigUtil.getAllRacHomeTargets(con, eligibleRacTargets);
        LinkedList<String> inEligibleRacTargets = new LinkedList<String>();
        for (int i = 0; inEligibleCdbTargets != null && i < inEligibleCdbTargets.size(); i++) {
          if (inEligibleCdbTargets.get(i) != null) {
            String cdbTargetName = inEligibleCdbTargets.get(i).getCdbTargetName();
            if (cdbTargetName != null) {
              inEligibleRacTargets.add(cdbTargetName);
            }
          }
        }
        inEligibleOracleHomeGuids = ConfigUtil.getAllRacHomeTargets(con, inEligibleRacTargets);
        // This collects every cluster that hosts a home of an ineligible RAC database. A home
        // whose host is in no cluster adds nothing.
        HashSet<String> inEligibleCluster = new HashSet<String>();
        for (int i = 0; i < inEligibleOracleHomeGuids.size(); i++) {
          String oracleHomeGuid = inEligibleOracleHomeGuids.get(i);
          String hostName = ConfigUtil.getHostNameForGuid(con, oracleHomeGuid);
          if (hostName != null) {
            String targetCluster = ConfigUtil.getClusterContains(con, hostName);
            if (targetCluster != null && !targetCluster.isEmpty()) {
              inEligibleCluster.add(targetCluster);
            }
          }
        }
        // removal of Eligible OH which are part of inEligibleCluster from
        // eligible GUID to inEligible
        LinkedList<String> removeList = new LinkedList<String>();
        // An eligible home sharing a cluster with an ineligible home becomes ineligible. For
        // example, if clusters c1 and c2 hold homes h1 (eligible) and h2 (ineligible) on c1, and
        // h3 (eligible) on c2, only h1 is moved.
        for (int j = 0; j < eligibleOracleHomeGuids.size(); j++) {
          String eligibleHomeGuid = eligibleOracleHomeGuids.get(j);
          String hostName = ConfigUtil.getHostNameForGuid(con, eligibleHomeGuid);
          if (hostName != null) {
            String eligibleTargetCluster = ConfigUtil.getClusterContains(con, hostName);
            if ((eligibleTargetCluster != null && !eligibleTargetCluster.isEmpty()) && inEligibleCluster.contains(eligibleTargetCluster)) {
              removeList.add(eligibleHomeGuid);
            }
          }
        }
        // Moving happens after the scan so the eligible list is not changed while it is being
        // read.
        for (int r = 0; r < removeList.size(); r++) {
          String removeTgt = removeList.get(r);
          inEligibleOracleHomeGuids.add(removeTgt);
          eligibleOracleHomeGuids.remove(removeTgt);
        }
      }
      eligibleHomes = new LinkedList<OracleHomeTarget>();
      inEligibleHomes = new LinkedList<OracleHomeTarget>();

      // The set removes duplicate GUIDs, since one RAC home can be added once for each database
      // that uses it.
      Set<String> eligibleOracleHomeGuidsSet = new HashSet<String>(eligibleOracleHomeGuids);
      Set<String> inEligibleMsgString = new HashSet<String>();

      for (String ohGuid : eligibleOracleHomeGuidsSet) {
        String predecessor = "";
        String successor = "";
        LinkedList<String> assocTargets = null;
        boolean inEligibleFlag = false;

        // This resolves each home from the repository by GUID alone, without a name.
        OracleHomeTarget home = ConfigUtil.getOracleHomeDetails(con, null, ohGuid);

        // if oracle home not found in EM repository, just return back
        // with error
        if (home != null && !isNullOrEmpty(home.getOhGuid())) {
          predecessor = ConfigUtil.getHomeFromLineage(con, home.getOhGuid(), "pred");
          successor = ConfigUtil.getHomeFromLineage(con, home.getOhGuid(), "succ");

          s_log.info("DEBUG: Successor and Predecessor GUID [" + successor + "," + predecessor + "]");

          // A home with both a predecessor and a successor sits in the middle of a lineage. It is
          // held back unless force is set.
          if (!isNullOrEmpty(predecessor) && !isNullOrEmpty(successor) && !forceFlag) {
            inEligibleFlag = true;
            inEligibleMsgString.add("\n Oracle Home is part of the lineage and that might affect database target based cleanup. you can use the flag  <-force=\"true\"> to skip this validation.");
          } else {
            inEligibleFlag = false;
          }

          // These are the targets still running on the home. For RAC they are mapped from
          // instances to their RAC database names before comparison.
          assocTargets = ConfigUtil.getAssocTargetsForHome(con, home.getOhTargetName(), true);
          if (targetType.equalsIgnoreCase("rac_database")) {
            LinkedList<String> assocTgtForHomeTemp = new LinkedList<String>();
            for (String assocTarget : assocTargets) {

              if (assocTarget != null) {
                String racDbName = ConfigUtil.getDBInstanceAssoRACName(con, assocTarget, "oracle_database");
                if (racDbName != null) {
                  assocTgtForHomeTemp.add(racDbName);
                }
              }
            }
            assocTargets = assocTgtForHomeTemp;
          }
          // Databases that are being cleaned up do not count against the home. Any other
          // associated target left over keeps the home ineligible.
          assocTargets.removeAll(eligibleCdbTargetNames);
          if (assocTargets != null && assocTargets.size() > 0) {
            inEligibleFlag = true;
            home.setAssociatedTargetGuid(assocTargets);
            inEligibleMsgString.add("\n One or more instances are running on the Oracle home. In that case, it is strongly recommended to update the databases to the newer version before Cleanup.");
            s_log.info("DEBUG: Targets [" + ConfigUtil.implodeList(assocTargets, ",") + "] associated with oracle home" + home.getOhTargetName());
          }
          if (inEligibleFlag) {
            inEligibleHomes.add(home);
          } else {
            s_log.info("DEBUG: Home " + home.getOhTargetName() + " is eligible and added for cleanup");
            eligibleHomes.add(home);
          }
        } else {
          // A single home that cannot be found aborts the whole request with 500, and no procedure
          // is submitted.
          responseString.append("Couldn't find the target " + (home != null ? home.getOhTargetName() : ohGuid) + " in EM");
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
        }
      }
      // Homes marked ineligible earlier at the CDB or cluster level are always reported as
      // ineligible, along with their associated targets.
      Set<String> inEligibleOracleHomeGuidsSet = new HashSet<String>(inEligibleOracleHomeGuids);

      for (String ohGuid : inEligibleOracleHomeGuidsSet) {
        OracleHomeTarget home = ConfigUtil.getOracleHomeDetails(con, null, ohGuid);
        LinkedList<String> associatedTargets = null;
        associatedTargets = ConfigUtil.getAssocTargetsForHome(con, home.getOhTargetName(), true);
        if (targetType.equalsIgnoreCase("rac_database")) {
          LinkedList<String> assocTgtForHomeTemp = new LinkedList<String>();
          for (String assocTarget : associatedTargets) {

            if (assocTarget != null) {
              String racDbName = ConfigUtil.getDBInstanceAssoRACName(con, assocTarget, "oracle_database");
              if (racDbName != null) {
                assocTgtForHomeTemp.add(racDbName);
              }
            }
          }
          associatedTargets = assocTgtForHomeTemp;
        }

        if (associatedTargets != null && associatedTargets.size() > 0) {
          home.setAssociatedTargetGuid(associatedTargets);
        }

        if (home != null && !isNullOrEmpty(home.getOhGuid())) {
          inEligibleHomes.add(home);
          inEligibleMsgString.add("\n Oracle Home of ineligible CDB cannot be deleted.");
        }

      }

      // A RAC home stays eligible only when every other node's home of that RAC is also in the
      // eligible list. Otherwise it moves to ineligible.
      if (eligibleHomes != null) {
        LinkedList<OracleHomeTarget> removeList = new LinkedList<OracleHomeTarget>();
        for (OracleHomeTarget oracleHome : eligibleHomes) {

          List<String> associatedHomesForRAC = ConfigUtil.getAssocHomeforRAC(con, oracleHome.getHostName(), oracleHome.getPath());
          if (associatedHomesForRAC != null && associatedHomesForRAC.size() > 0) {
            // The eligible home names are built once, before anything is removed, so every RAC
            // check compares against the same full eligible set.
            if (eligibleHomeNames == null) {
              eligibleHomeNames = new ArrayList<String>();
              for (OracleHomeTarget eligibleHome : eligibleHomes) {
                eligibleHomeNames.add(eligibleHome.getOhTargetName());
              }
            }
            associatedHomesForRAC.removeAll(eligibleHomeNames);
            if (associatedHomesForRAC.size() > 0) {
              removeList.add(oracleHome);
              inEligibleMsgString.add("\n Oracle Home is a part of one of the RAC node, you need to provide all the RAC homes for cleanup and all should be eligible for cleanup");
            }
          }
        }
        // move RAC homes whose other node homes are not all eligible
        // from eligible to inEligible
        eligibleHomes.removeAll(removeList);
        inEligibleHomes.addAll(removeList);
      }

      // Pass 0 reports the ineligible homes and pass 1 the eligible ones. Only eligible homes feed
      // the procedure variables.
      for (int k = 0; k < 2; k++) {
        LinkedHashMap<String, OracleHomeTarget> countMap = new LinkedHashMap<String, OracleHomeTarget>();
        LinkedList<String> serialNo = new LinkedList<String>();
        LinkedList<String> hostList = new LinkedList<String>();
        LinkedList<String> path = new LinkedList<String>();
        LinkedList<String> ohTarget = new LinkedList<String>();
        LinkedList<String> noOfAssociatedTgt = new LinkedList<String>();

        if (k == 0) {
          tmpHomeTgts = inEligibleHomes;
        } else {
          tmpHomeTgts = eligibleHomes;
        }

        for (int j = 0; j < tmpHomeTgts.size(); j++) {
          OracleHomeTarget tgt = tmpHomeTgts.get(j);

          serialNo.add(new Integer(j + 1).toString());
          hostList.add(tgt.getHostName());
          path.add(tgt.getPath());
          ohTarget.add(tgt.getOhTargetName());

          if (tgt.getAssociatedTargetGuid() != null) {
            noOfAssociatedTgt.add(new Integer(tgt.getAssociatedTargetGuid().size()).toString());
          }

          if (k != 0) {
            if (commaSepratedOhName == null) {
              commaSepratedOhName = tgt.getOhTargetName();
              commaSepratedOhGuid = tgt.getOhGuid();
            } else {
              commaSepratedOhName = commaSepratedOhName + "," + tgt.getOhTargetName();
              commaSepratedOhGuid = commaSepratedOhGuid + "," + tgt.getOhGuid();
            }

            // Each eligible home adds "host:path;". For example, homes on h1 at /u01/a and h2 at
            // /u01/b give "h1:/u01/a;h2:/u01/b;".
            hostHomeDetails = hostHomeDetails + tgt.getHostName() + ":" + tgt.getPath() + ";";

            // SOURCE_HOST ends up as the host of the last eligible home.
            host = tgt.getHostName();
          }

        }
        if (serialNo.size() > 0) {

          List<DBRestfulResource> homeList = new ArrayList<DBRestfulResource>();
          for (int i = 0; i < serialNo.size(); i++) {
            OracleHomeListEntity homeEntity = new OracleHomeListEntity();
            homeEntity.setHostName(hostList.get(i));
            homeEntity.setHomeLocation(path.get(i));
            homeEntity.setTargetName(ohTarget.get(i));
            homeEntity.setNoOfAssociatedTargets(noOfAssociatedTgt.get(i));
            homeList.add(homeEntity);

          }
          if (k == 0) {

            // The reasons are a set, so each distinct reason appears once no matter how many homes
            // it applies to.
            responseString.append("The given ineligible Oracle homes CANNOT BE DELETED Because of the below reason(s)." + ConfigUtil.implodeList(new ArrayList<String>(inEligibleMsgString), ""));
            coll.setHomeCleanupInformation(responseString.toString());
            coll.setNoOfIneligibleOracleHomes(homeList.size());
            coll.setIneligibelOracleHomeList(homeList);
          } else {
            coll.setNoOfEligibleOracleHomes(homeList.size());
            coll.setEligibeOracleHomeList(homeList);

          }

        }
      }

      // A procedure is submitted only for a real run with at least one eligible CDB. Otherwise the
      // code falls through and returns the report alone.
      if (reportOnly == false && eligibleCdbTargets != null && eligibleCdbTargets.size() > 0) {

        ProcedureManager procMgr;
        try {
          procMgr = ProcedureManagerFactory.instance(con).getManager();

          // The latest version of the CleanupCdbsAndHomes procedure is the one instantiated.
          Procedure createProc = procMgr.getLatestProcedureByName("CleanupCdbsAndHomes");

          // Create the configuration to instantiate the procedure

          ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);

          ConfigData configData = procConfig.getConfigData();

          // Performing the clenups. Returns the submissionGuid and returns the value to user.
          responseString.append("Cleaning up targets " + commaSepratedCdbName + ".");

          // GUID and name lists come from the same loops, so position n in each refers to the same
          // target.
          DpUtil.writeScalarVariableValue(configData, "DATABASE_TARGET_LIST", commaSepratedCdbGuid, false);
          DpUtil.writeScalarVariableValue(configData, "DATABASE_TARGET_NAME_LIST", commaSepratedCdbName, false);
          DpUtil.writeScalarVariableValue(configData, "DATABASE_TARGET_TYPE", targetType, false);
          DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST", commaSepratedOhGuid, false);
          DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_NAME_LIST", commaSepratedOhName, false);
          DpUtil.writeScalarVariableValue(configData, "WORK_DIR_LOC", workDir, false);
          DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME", normalCred, false);
          DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME", privCred, false);
          DpUtil.writeScalarVariableValue(configData, "DB_CREDS_NAME", databaseCred, false);

          DpUtil.writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType, false);
          // This deletes instances and software but keeps listeners, and the run is not a
          // delete-all.
          DpUtil.writeScalarVariableValue(configData, "DELETE_INSTANCES", "true", false);
          DpUtil.writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true", false);
          DpUtil.writeScalarVariableValue(configData, "DELETE_LISTENERS", "false", false);
          DpUtil.writeScalarVariableValue(configData, "DELETE_ALL", "false", false);
          // The deleted-home list is the same as the eligible Oracle home GUID list.
          DpUtil.writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", commaSepratedOhGuid, false);

          DpUtil.writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", preScriptURN, false);
          DpUtil.writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", postScriptURN, false);
          DpUtil.writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT", runPreScriptAsRoot, false);
          DpUtil.writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT", runPostScriptAsRoot, false);

          DpUtil.writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP", false);
          DpUtil.writeScalarVariableValue(configData, "SOURCE_HOST", host, false);
          DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails, false);
          DpUtil.writeScalarVariableValue(configData, "FORCE", String.valueOf(forceFlag), false);

          // If no prefix is supplied, the instance name is derived from "CLEANUP_SOFTWARE__CDB".
          String guid = procMgr.submitProcedure(procConfig, ConfigUtil.getDefaultInstanceName(isNullOrEmpty(procedureNamePrefix)?"CLEANUP_SOFTWARE__CDB":procedureNamePrefix));

          ProcedureManagerFactory factory = ProcedureManagerFactory.instance(con);
          ProcedureExecutionManager pem = factory.getExecutionManager();
          List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
          // The execution GUID is taken from the first execution info of the submission.
          ProcedureExecutionInfo execInfo = procInfoList.get(0);
          String execGUID = execInfo.getGUID();
          coll.setDpSubmissionStatus("Submitted");
          coll.setExecutionGuid(execGUID);
          // Append the URL to get execution details back to the user.
          String dpUrl = getExecutionUrl(execGUID);
          // The execution URL is returned inside a labelled, indented text block.
          String execUrl = "Browser:\n" + "  " + dpUrl + "\n";
          coll.setProcedureExecutionUrl(execUrl);

          return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();

        } catch (Exception e) {

          // A failure during submission returns 400 together with the messages collected so far.
          responseString.append("Error while submitting the Procedure" + e.getMessage());
          s_log.severe(e.getMessage());

          return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();


        }

      }

    } catch (Exception e) {
      // Any other failure also returns 400, with the exception message appended to the accumulated
      // text.
      responseString.append("Error while cleanup CDB and Homes" + e.getMessage());
      s_log.severe(e.getMessage());

      return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();

    }

    // This is reached for report-only runs, or when no CDB is eligible. It returns the filtered
    // JSON of the collected lists.
    return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
  }

 
}
