/*
 * Discovers Oracle Homes for a list of "host:location" entries and registers them as manageable
 * entities over one repository connection. executeBulkDiscovery opens the connection with
 * auto-commit off. For each entry it either handles a home already known at that location or runs
 * OracleHomeDiscovery and passes the instances it finds to createTargets. createTargets promotes
 * existing entities and creates new ones, committing each batch. Progress goes to standard output
 * and to a StringWriter, but the caller only receives the status list, and the connection is
 * closed in the finally block.
 */
package oracle.sysman.emInternalSDK.core.oraclehome.util.impl;

import java.io.IOException;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.beacon.jobs.AddSimpleTarget;
import oracle.sysman.eml.ecm.track.OracleHomeDiscovery;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class executes bulk Discovery of Oracle Home targets for the hosts given in the below input format <br>
 *
 * <b>HOSTNAME_1:HOME_PATH_1 <br>
 * HOSTNAME_2:HOME_PATH_2 <br>
 * ... <br>
 * HOSTNAME_N:HOME_PATH_N <br></b>
 *
 * Assumptions: The hosts are monitored by agent
 *
 */
public class OracleHomeBulkDiscoverySDK
{
  /**
   * Performs bulk Discovery of Oracle Home targets for given list of hosts.
   * @param targetNameAndLocation , list of hosts along with the oracle home location to be discovered. Must be supplied in the format "host:location"
   * @return ArrayList<String>, list of the status of running discovery on the hosts in the targets list
   * @exception Exception
   */
  public ArrayList<String> executeBulkDiscovery(ArrayList<String> targetNameAndLocation) throws SQLException, Exception {
    // Each line starts with "Success" or "Failed". One entry may add several lines, so positions
    // in this list do not map back to input entries.
    ArrayList<String> status = new ArrayList<String>();
    OracleConnection connection = null;
    StringWriter out = new StringWriter();

    Logger log = Logger.getLogger(OracleHomeBulkDiscoverySDK.class);
    // If getting the connection fails, the error is printed and recorded in the status list, and
    // no host is processed.
    try {
      ConnectionService cs = ConnectionService.getInstance();
      // Waits until the connection service is usable before taking a private connection. This
      // method owns that connection and closes it in the finally block.
      cs.blockUntilValid();
      connection = (OracleConnection)cs.getPrivateConnection();
      try {
        // With auto-commit off, the promote and create calls take effect only at the explicit
        // commits. If the driver refuses the setting, the error is ignored and work goes on in
        // whatever mode the connection has.
        connection.setAutoCommit(false);
      }
      catch (Throwable t) {
        // do nothing
      }
    }	  
    catch (Exception e) {
      e.printStackTrace();
      status.add("Failed : Failed to run bulk discovery:"+e.getMessage());
      return status;
    }
      
    //----- Value for input params ----
     String meType = "oh";
     // Fixed inputs: every entry is treated as an Oracle Home ("oh"). "promote" is the only action
     // on which the promote and create calls run.
     String action = "promote";
           
     try {
       for(String hostLoc : targetNameAndLocation) {
         try {
           // An entry without a colon makes the [1] index below throw, and the per-entry catch
           // records "Failed :" plus the exception message. With several colons, only the text
           // between the first and second colon is used as the location.
           String host = hostLoc.split(":")[0];
           String location = hostLoc.split(":")[1];

           // createTargets applies the same removeSlashIfAny call to INSTALL_LOCATION, so both
           // sides of the exTargets lookup are normalized alike.
           location = (location == null) ? "" : OracleHomeDiscovery.removeSlashIfAny(location);
           if (host == null || meType == null || action == null) {
             status.add("Failed:Invalid param");
           }
           else {
             Properties params = null;
             // With an empty location no discovery properties are built, and params is passed to
             // OracleHomeDiscovery as null.
             if (!location.equals("")) {
               params = new Properties();
               params.setProperty("ME_LOC", location);
               params.setProperty("ME_TYPE", meType);
               params.setProperty("FIXINV", "Yes");
             }

             HashMap<String, Object[]> exTargets =null;
             try {
               // Homes already in the repository for this host, keyed by location. Each row holds
               // the target name at 0, the status as an Integer at 1 and the agent URL at 3.
               exTargets = OracleHomeDiscovery.getOHTargetsOnHost(host, connection);
             }
             catch (Exception e) {
           
               e.printStackTrace();
               throw e;
             }
             // A home already known at this exact location skips discovery. Status 2 is reported
             // as managed and any other status as a not-yet-managed entity; only status 1 is
             // promoted, and the entry counts as "Success" either way.
             if (exTargets != null && meType.equals("oh") && exTargets.containsKey(location)) {
               Object[] row = exTargets.get(location);
               String targetName = (String)row[0];
               int meStatus = ((Integer)row[1]).intValue();
               String emdUrl=(String)row[3];
               if (meStatus == 2)
                 System.out.println( "Home " + location + " is already managed with Target Name - " + targetName);
               else{
                 System.out.println( "Home " + location + " is already added as NYM Entity with Target Name - " + targetName);
               }
               System.out.println("Current managed status of target " + targetName + " is " + meStatus);
               if (action.equals("promote") && meStatus == 1) {
                 ManageableEntity[] me = new ManageableEntity[1];
                 me[0] = new ManageableEntity("oracle_home", targetName);
                 me[0].setAgent(emdUrl);
                 EntityManager mgr = EntityManager.instance();
                 // This promotion is committed here, as auto-commit is off.
                 mgr.promoteEntities(connection, me, true);
                 connection.commit();
                 System.out.println( "Home " + location + " is promoted with Target Name - " + targetName);
                 out.write( "Home " + location + " is promoted with Target Name - " + targetName);
               }
               status.add("Success");
             } else {
               // Discovery needs the host's agent URL. Without one, the entry fails and the loop
               // moves on to the next entry.
               String emdUrl = AddSimpleTarget.getEmdUrl(connection, host, "host");
               if ((null == emdUrl) || (emdUrl.trim().length() == 0)) {
                 System.out.println("emd url is not available yet for host:"+host+". Add the discover job to jobsystem queue to run later");
                 status.add("Failed:emd url is not available for host "+host+". Add the discover job to jobsystem queue to run later");
                 continue;
               }
               // ------Run the discovery for the host target ----------
               OracleHomeDiscovery discovery = new OracleHomeDiscovery(host, connection, log, params, emdUrl);
               Vector<TargetInstance> targets = discovery.getNYMInstances();
               // A failed lookup above is rethrown and recorded as a per-host failure, so
               // createTargets is not reached with it.
               if (createTargets(targets, exTargets, action, connection, null, out) > 0) {
                 // createTargets returns 1 as soon as any instance is present, whether or not
                 // anything was persisted, so this branch only means discovery returned at least
                 // one home.
                 System.out.println("Succesfully added discovered homes matching given criteria.\n");
                 status.add("Success :Succesfully added discovered homes matching given criteria :"+ host+"->"+location);
               } else {
                 System.out.println(
                                 "Oracle Home discovery could not find any home matching given criteria. \n Recheck on a) Access on path on host b) Access on already added target in EM.");
                 // Each warning becomes its own "Failed" line, and one "Success" line follows for
                 // the entry.
                 Vector<DiscoveryWarning> warnings = discovery.getWarnings();
                 if (warnings.size() > 0)
                   System.out.println("Below issues found while running Oracle Home Discovery on host.");
                 for (DiscoveryWarning warning : warnings) {
                   System.out.println(warning.getWarning());  
                   status.add("Failed :"+host+"->"+warning.getWarning());
                 }
                  status.add("Success");
               }
             }
           }
         } catch (Exception  e){
               // Any exception for one entry becomes a failure line, and the loop continues with
               // the next entry.
               status.add("Failed :"+e.getMessage());
         }
     }
    } catch (Exception e){
       // Reached for failures outside the per-entry try, such as a null input list.
       status.add("Failed : Failed to run bulk discovery:"+e.getMessage());
          e.printStackTrace();
    }finally{
              try {
                    out.flush();
                    out.close();
              }catch(IOException e){
              }
              // Runs whether or not processing succeeded; nothing pending on the connection is
              // committed here.
              JDBCUtil.close(connection);
            }
       return status;
    }

   /**
    * Splits discovered instances into homes already in exTargets, which are renamed to the
    * existing target name, and new homes, which are named by their display name. For the "promote"
    * action it promotes the first group and creates the second. Returns 1 when targets holds any
    * instance and 0 for null or empty input, whatever was persisted. exTargets must be non-null
    * when targets has instances.
    */
   public int createTargets(Vector<TargetInstance> targets, HashMap exTargets, String action, OracleConnection connection,
                            Logger logger, StringWriter out)
     throws IOException, SQLException, EntityException, EMException, EMPluginDeploymentException {
     int dirty = 0;
     if (targets != null) {
       ArrayList<ManageableEntity> newMEs = new ArrayList<ManageableEntity>();
       ArrayList<ManageableEntity> nyMEs = new ArrayList<ManageableEntity>();
       for (TargetInstance target : targets) {
         dirty = 1;
         String homeLoc = OracleHomeDiscovery.removeSlashIfAny(target.getProperty("INSTALL_LOCATION"));
         String msg = "Found home " + homeLoc;
         String inventory = OracleHomeDiscovery.removeSlashIfAny(target.getProperty("INVENTORY"));
         String mwHome = OracleHomeDiscovery.removeSlashIfAny(target.getProperty("MW_HOME"));
         String homeType = target.getProperty("HOME_TYPE");
         // HOME_TYPE "W" points the message at MW_HOME; any other or missing type points it at
         // INVENTORY.
         String ptrType =
           homeType != null && homeType.equals("W") ? "Middleware Home " : "Inventory ";
         String ptr =
           homeType != null && homeType.equals("W") ? mwHome : inventory;
         if (ptr != null) {
             msg = msg + " in " + ptrType + ptr;
         }
         Object[] row = (Object[])exTargets.get(homeLoc);
         // Any existing row, whatever its status, puts the instance on the promotion list under
         // its existing name, so a managed home with status 2 goes into the promote call too.
         if (row != null && row.length > 0) {
           String targetName = (String)row[0];
           int meStatus = ((Integer)row[1]).intValue();

           if (meStatus == 2) {
               System.out.println(
                               "Home " + homeLoc + " is already managed with Target Name - " + targetName + "\n");
               out.write("Home " + homeLoc + " is already managed with Target Name - " + targetName + "\n");
           }else{ // found NYM
               System.out.println("Home " + homeLoc + " is  found as NYM Entity with Target Name - " + targetName);
               out.write("Home " + homeLoc + " is  found as NYM Entity with Target Name - " + targetName);
           }
           out.write("\n");

             TMTargetInstance tgtInstance = target.toTMTargetInstance();
             tgtInstance.setName(targetName);
             tgtInstance.setType("oracle_home");
             ManageableEntity meInst = new ManageableEntity(tgtInstance);
             nyMEs.add(meInst);
         } else {
           String outMsg = "Discovered Oracle Home Target '" + target.getDisplayName() + "' with home location - " + homeLoc;
           // The if guards only the msg update. The write, the print and the entity build below
           // run for every new home, and a null ptr appears as "null" in the text.
           if (ptr != null)
               msg = msg + " in " + ptrType + ptr;
               out.write("Discovered Oracle Home Target '" + target.getDisplayName() + "' with home location - "  + homeLoc + " in " + ptrType + ptr + ".\n");
               System.out.println("Discovered Oracle Home Target '" + target.getDisplayName() + "' with home location - "  + homeLoc + " in " + ptrType + ptr + ".\n");
               TMTargetInstance tgtInstance = target.toTMTargetInstance();
               tgtInstance.setName(target.getDisplayName());
               tgtInstance.setType("oracle_home");
               ManageableEntity meInst = new ManageableEntity(tgtInstance);
               newMEs.add(meInst);
         }
       }
       EntityManager mgr = EntityManager.instance();
       // Any action other than "promote" persists nothing, yet the method still returns 1.
       if (action.equals("promote")) {
         if (nyMEs.size() > 0) {
               // Promotions are committed before creation starts, so a failure in createEntities
               // leaves the promotions in place.
               ManageableEntity[] nyME1 = new ManageableEntity[nyMEs.size()];
               nyME1 = nyMEs.toArray(nyME1);
               mgr.promoteEntities(connection, nyME1, true);
               connection.commit();
               System.out.println("Successfully promoted " + nyMEs.size() + " Oracle Home Targets.\n");
               out.write("Successfully promoted " + nyMEs.size() + " Oracle Home Targets.\n");
         } 
         if (newMEs.size() > 0) {
               ManageableEntity[] newME1 = new ManageableEntity[newMEs.size()];
               newME1 = newMEs.toArray(newME1);
               mgr.createEntities(connection, newME1, true);
               connection.commit();
               System.out.println("Successfully created " + newMEs.size() + " new Oracle Home Targets.\n");
               out.write("Successfully created " + newMEs.size() + " new Oracle Home Targets.\n");
         }
       }
     }
     return dirty;
   }


}
