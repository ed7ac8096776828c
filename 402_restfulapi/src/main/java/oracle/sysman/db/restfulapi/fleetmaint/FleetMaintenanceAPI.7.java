package oracle.sysman.db.restfulapi.fleetmaint;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import oracle.sysman.db.restfulapi.common.DBRestfulCollection;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.types.CleanupOperationData;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.AttachCDBInputData;
import oracle.sysman.emInternalSDK.db.gis.beans.CDBHost;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import org.codehaus.jettison.json.JSONException;

@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI
{

  private static final Logger s_log = Logger.getLogger(FleetMaintenanceAPI.class);
  private GIManager mGIManager = null;

  /**
   * Returns the CDBs eligible for attach on the given hosts for the given image
   * @param attachCDBInputData
   * @return Response
   */
  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @Path("/getCdbForAttach")
  public Response getCdbsForAttach( AttachCDBInputData attachCDBInputData)
  {

    // Reject a missing image id, or a null or empty host list, with 400 before the context is set
    // up, so no lookup runs on incomplete input.
    if (isNullOrEmpty(attachCDBInputData.getImageId()) || null==attachCDBInputData.getHostList() || attachCDBInputData.getHostList().isEmpty()) {
      List<String> errorMessages = new ArrayList<String>(Arrays.asList("imageID and hostList are mandatory inputs"));
      return Response.status(Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(errorMessages)).build();
    }
    try{
      // The context has to be set before the manager is used on the next line.
      setContext();
      List<CDBHost> destCDBs = mGIManager.getCDBForAttach(attachCDBInputData);
      return Response.status(Status.OK).entity( destCDBs ).build();
    }
    catch (SQLException ex)
    {
      s_log.severe("Error occurred while getting eligible CDBs for attach CDB"
          + ex.getMessage());
      String internalErrMsg = "Error occurred while getting eligible CDBs for attach CDB";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    }
    catch (JSONException ex)
    {
      s_log.severe("Error occurred while getting eligible CDBs for attach CDB"
          + ex.getMessage());
      String internalErrMsg = "Error occurred while getting eligible CDBs for attach CDB";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    }
    catch (Exception ex)
    {
      s_log.severe("Error occurred while getting eligible CDBs for attach CDB"
          + ex.getMessage());
      String internalErrMsg = "Error occurred while getting eligible CDBs for attach CDB";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    }
  }

  /**
   * Cleanup CDBs based on FleetMaintenanceData
   * @param fleetData
   * @return
   */
  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @Path("/performOperation/cleanup")
  public Response cleanupCDBAndHomes(CleanupOperationData fleetData){
    Response res = null;
    Properties props = new Properties();
    StringBuffer responseString = new StringBuffer();
    ByteArrayOutputStream os = null;
    PrintStream ps = null;
    String validateStr = validateMandatoryInputsForCleanup(fleetData);
    DBRestfulCollection errorList = new DBRestfulCollection();
    List<DBRestfulCollection> errors = new ArrayList<DBRestfulCollection>();
    initializeManager();

    // Any non-empty validation message is sent back as the 400 body exactly as it is.
    if (!isNullOrEmpty(validateStr))
    {
      return Response.status(Status.BAD_REQUEST).entity(validateStr).build();
    }
    
    // Operation properties handed over to the cleanup procedure
    props.setProperty("purpose", "CLEANUP");
    props.setProperty("name", fleetData.getName());
    props.setProperty("target_type", fleetData.getTargetType());
    props.setProperty("normal_credential", fleetData.getNormalCredString());
    props.setProperty("privilege_credential", fleetData.getPrivCredString());

    // The optional script settings are added only when non-empty, so the procedure sees them as
    // absent rather than as empty strings.
    if (!ConfigUtil.isNullOrEmpty(fleetData.getPreScriptURN()))
    {
      props.setProperty("CUSTOM_PRE_SCRIPT_URN", fleetData.getPreScriptURN());
    }
    if (!ConfigUtil.isNullOrEmpty(fleetData.getPostScriptURN()))
    {
      props.setProperty("CUSTOM_POST_SCRIPT_URN", fleetData.getPostScriptURN());
    }
    if (!ConfigUtil.isNullOrEmpty(fleetData.getRunPreScriptAsRoot()))
    {
      props.setProperty("RUN_PRE_SCRIPT_AS_ROOT", fleetData.getRunPreScriptAsRoot()); 
    }
    if (!ConfigUtil.isNullOrEmpty(fleetData.getRunPostScriptAsRoot()))
    {
      props.setProperty("RUN_POST_SCRIPT_AS_ROOT", fleetData.getRunPostScriptAsRoot());
    }
    try
    {
      // The lineage length defaults to 3. A configured value replaces it. A null value keeps 3. A
      // non-numeric value makes parseInt throw, which the outer catch turns into a 400.
      int lineageLength = 3;
      String length = "3";
      ConfigManager mgr = ConfigManager.getInstance();
      try
      {
        // If reading the property fails, a 400 is prepared here but processing goes on. A later
        // assignment to res replaces it.
        length = mgr.getProperty("oracle.sysman.emInternalSDK.db.gis.lineageLength");
      }
      catch (Exception e)
      {
        responseString.append("\n\n " + e.getMessage());
        res = Response.status(Response.Status.BAD_REQUEST).entity(
            responseString.toString()).build();
        s_log.severe(e.getMessage());
      }

      if (length != null)
      {
        lineageLength = Integer.parseInt(length);
      }

      HashMap<String, ManageableEntity> targetCdbMap = null;
      String commaSeperatedtargetList = fleetData.getTargetList();
      String tgtType = fleetData.getTargetType();
      if (ConfigUtil.isNullOrEmpty(commaSeperatedtargetList))
      {
        responseString.append("Target list is empty.");
        res = Response.status(Response.Status.BAD_REQUEST).entity(
            responseString.toString()).build();
        return res;
      }

      if (ConfigUtil.isNullOrEmpty(tgtType))
      {
        responseString.append("Target type is empty.");
        res = Response.status(Response.Status.BAD_REQUEST).entity(
            responseString.toString()).build();
        return res;
      }

      // The list is split on commas only and nothing is trimmed, so "a, b" looks up " b" with its
      // leading space.
      List<String> dbTargets = Arrays
          .asList(commaSeperatedtargetList.split(","));
      // PDB names are resolved to the CDBs that contain them. Any other type is treated as naming
      // the CDBs directly.
      if (tgtType != null && tgtType.equalsIgnoreCase("oracle_pdb"))
      {
        targetCdbMap = ConfigUtil.getCDBsForPDBs(EMExecutionContext
            .getExecutionContext().getConnection(), dbTargets, "oracle_pdb");

        for (Map.Entry entry : targetCdbMap.entrySet())
        {
        }

        // All CDBs behind the given PDBs must pass the homogeneity check, so one target type can
        // stand for every entry when tgtType is overwritten below.
        if (!ConfigUtil.checkCdbHomogenity(targetCdbMap))
        {
          responseString.append("The given PDBs are associated with different type of CDBs.");
          res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
          return res;
        }
      }
      else
      {
        // Names that are unknown or not CDBs are noted in responseString and skipped. The request
        // fails only when no valid CDB is left, which is caught below.
        targetCdbMap = getCdbTargetDetails(EMExecutionContext.getExecutionContext()
            .getConnection(), dbTargets, tgtType, responseString);
      }

      List<String> cdbTargetNames = new ArrayList<String>();
      List<String> cdbTargetGuids = new ArrayList<String>();

      if (targetCdbMap != null && targetCdbMap.size() > 0)
      {
        ManageableEntity me = null;
        for (String i : targetCdbMap.keySet())
        {
          me = targetCdbMap.get(i);
          if (me != null)
          {
            // tgtType takes the type of the last non-null entity visited. On the PDB path it
            // changes from oracle_pdb to the type of the containing CDB, and the homogeneity check
            // makes every entry agree.
            tgtType = me.getType();
            cdbTargetNames.add(me.getName());
            cdbTargetGuids.add(me.getEntityGuid());
          }
        }
      }
      // An empty or null map, or one holding only null entries, leaves no GUIDs and gives a 400.
      if (cdbTargetGuids == null || cdbTargetGuids.isEmpty())
      {
        responseString.append("\"Could not find CDB Target GUID(s).");
        res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
      }
      else
      {
        // Notes about skipped targets that were collected in responseString are not passed on to
        // the cleanup call.
        res = cleanupCdbsAndHomes(cdbTargetGuids, tgtType, fleetData, lineageLength,props);
      }

    }
    catch (Exception e)
    {
      try
      {
        responseString.append(os.toString("UTF8"));
        os.flush();
        os.close();
        ps.close();
      }
      catch (Exception f)
      {
        s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
      }
      // Any failure in the steps above becomes a 400 whose body ends with the exception message.
      responseString.append("\n\n " + e.getMessage());
      res = Response.status(Response.Status.BAD_REQUEST).entity(
          responseString.toString()).build();
      return res;
    }
    return res;
  }

  /**
   * This methos will fetch the target details based on target list and returns
   * the target name and target guid
   * 
   * @param conn
   * @param targetNameList
   * @param targetType
   * @param responseString
   * @return HashMap<String, ManageableEntity>
   */
  protected HashMap<String, ManageableEntity> getCdbTargetDetails(
      Connection conn, List<String> targetNameList, String targetType,
      StringBuffer responseString) throws ProcedureException
  {
    ManageableEntity cdbEntity = null;
    HashMap<String, ManageableEntity> targetCdbMap = null;
    try
    {
      // A null or empty name list returns null, not an empty map.
      if (targetNameList != null && targetNameList.size() > 0)
      {
        targetCdbMap = new HashMap<String, ManageableEntity>();
        for (int i = 0; i < targetNameList.size(); i++)
        {
          // A null GUID means the name was not found for this target type.
          String targetGuid = ConfigUtil.getTargetGuid(conn, targetNameList
              .get(i), targetType);

          if (targetGuid != null)
          {
            if (!ConfigUtil
                .isTargetCdb(conn, targetNameList.get(i), targetType, targetGuid))
            {
              responseString.append(targetNameList.get(i)
                  + " target is not valid CDB target.");
            }
            else
            {
              cdbEntity = new ManageableEntity(targetType, targetNameList
                  .get(i));
              cdbEntity.setEntityGuid(targetGuid);
              // The map is keyed by target name, so a name given twice produces a single entry.
              targetCdbMap.put(targetNameList.get(i), cdbEntity);
            }
          }
          else
            responseString.append(targetNameList.get(i)
                + " target is not valid target.");
        }
      }
    }
    catch (Exception e) {}

    return targetCdbMap;
  }

}
