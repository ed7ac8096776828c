package oracle.sysman.emInternalSDK.core.patch.dp;

import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import oracle.sysman.core.patch.dp.PatchCompDownload;
import oracle.sysman.emInternalSDK.core.patch.DeplContext;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchDownloadException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class PatchProcedureHelperImpl implements PatchProcedureHelper
{

  //  Declaration of static variables
  private static final Logger LOGGER = Logger.getLogger(PatchProcedureHelperImpl.class, "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");
  /**
   * The instance is created eagerly, so the null check in instance() only matters if the field is
   * cleared. The check is not synchronized.
   */
  private static PatchProcedureHelperImpl instance = new PatchProcedureHelperImpl();

  /**
   * Get instance variable
   * @return instance
   */
  public static PatchProcedureHelperImpl instance()
  {
    if (instance == null)
    {
      instance = new PatchProcedureHelperImpl();
    }
    return instance;
  }





  @Override
  public void doDownload(ExecutionContext ctx, int dpTypeIndex) throws PatchDownloadException
  {
  // Delegates straight to PatchCompDownload with the same index. Its exceptions pass through
  // unchanged.
  PatchCompDownload.doDownload(ctx, dpTypeIndex);
  }

  /**
   * @param ctx Job Context
   * @return DeplContext Deployment context for provisioning requests.
   */
  @Override
  public DeplContext setNgetProvisionContext(ExecutionContext ctx) throws PAFException, SQLException
  {
    // The job owner's connection and EM user are put into a new DeplContext, which is registered
    // as the current provisioning context. This replaces any context set by an earlier call.
    Connection repConn = ctx.getJobOwnerConnection();
    String emUser = PAUtils.getEMUser(repConn);
    DeplContext dContext = new DeplContext(repConn, emUser);
    ProvisioningRequest.setContext(dContext);

    return dContext;
  }




  /**
   * This method actually writes the message to file and commits
   * without affecting the other Connection-related variables in the Job
   *
   * @param cMgr reference to the <code> CommandManager </code>
   * @param msg String containing the message that has to be written to
   *        the file
   */
  @Override
  public void writeCommandMsg(CommandManager cMgr, String msg)
  {
    // Writes the message to the command output and commits on the context connection. Any failure
    // is logged and swallowed, and the transaction is rolled back instead, so callers never see an
    // exception from this method.
    Connection conn = null;
    boolean isCommitted = false;
    try
    {

      conn = cMgr.getContextConnection();
      Writer outputWriter = cMgr.getOutputWriter(conn);
      outputWriter.write(msg);
      // The writer is closed before the commit so the written text is flushed into the transaction
      // that gets committed.
      outputWriter.close();
      conn.commit();
      isCommitted = true;
    }
    catch (Exception e)
    {
      LOGGER.severe(PAUtils.getAdvisorMessage("EM-01901"), e);
    }
    finally
    {
      // The rollback runs on every path that did not reach the commit, including a failure to get
      // the connection itself.
      if (!isCommitted)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
    }
  }

  /**
   * This method gets the particular string from the resource bundle for the
   * matching key and actually writes the message to file and commits without
   * affecting the other Connection-related variables in the Job
   *
   * @param cMgr reference to the <code> CommandManager </code>
   * @param key String containing the key to be retrieved from the resource
   *        bundle
   * @param rbName String containing fully qualified location of
   *        the resource bundle
   * @param args List of strings or substitutable parameters which can be
   *        used to construct the message
   */
  @Override
  public void writeCommandMsgFromKey(CommandManager cMgr, String key, String rbName, Object args[])
  {
    // The message is resolved from the given bundle with args substituted, then written with the
    // same commit and rollback rules.
    String msg = PAUtils.getString(rbName, key, args);
    writeCommandMsg(cMgr, msg);
  }




  /**
   * Method which needs to be executed as a Pre-processing step before doing the actual
   * patching operation on a Oracle Home. This method does 3 things:
   * 1. It takes the pre-defined variable of stage directory and then replaces the
   * %oracle_home% substitution variable with the actual oracle home value
   * 2. Also, it will retrieve and set the PAF Staging location
   * 3. Make sure the OOPS version is set up properly.
   * Note: Update below all the TargetLists, which have to be used further by anyother actions
   * (i.e. Deploy Initial Files, PatchOracleHomes and Finalize Procedure)
   * OTHERWISE THE MODIFICATIONS WON'T REFLECT IN THE OTHER ACTIONS
   *
   * @param ctx The ExecutionContext variable of the current procedure.
   * This method will not return anything. If any error happens in the method, a
   * ProcedureException will be thrown which will abort further opertations.
   */
  @Override
  public void doOracleHomePreProcessing(ExecutionContext ctx, TargetList outerTgtList)
    throws ProcedureException
  {
    // A missing host list is logged at fine level only, and nothing is processed.
    if (outerTgtList == null)
    {
      String msg = PAUtils.getString("OUTER_TARGETLIST_NOT_PRESENT", new Object[] {
      "hostBeingPatched" });
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine(msg);
      }
      // return and complete the operation
      return;
    }

    // Else we need to go and set the values for all the lists
    // We have the Host Names. Now iterate through each host:

    Iterator outerIter = outerTgtList.getValues().iterator();
    while (outerIter.hasNext())
    {
      Target outerTgt = (Target) outerIter.next();

      // Get the host
      String hostName = outerTgt.getName();

      // Get access to the inner list for this host
      TargetList innerTgtList = (TargetList) outerTgt.getProperty("homeBeingPatched");
      // A host without homeBeingPatched aborts the whole run. Homes already processed for earlier
      // hosts keep their updated values.
      if (innerTgtList == null)
      {
        String msg = PAUtils.getString("INNER_TARGETLIST_NOT_PRESENT", new Object[] {
        outerTgt.getName(), "homeBeingPatched" });
        writeCommandMsg(ctx, msg);
        LOGGER.severe(msg, new Object[]{});
        throw new ProcedureException(msg);
      }

      // If control comes here, we have the inner target list.
      // So for each inner target, we need to extract the OracleHome and then do processing

      Iterator innerIter = innerTgtList.getValues().iterator();
      while (innerIter.hasNext())
      {
        Target innerTgt = (Target) innerIter.next();

        // Get access to the value of the variable being patched
        String oraHome = ((ScalarValue) innerTgt.getProperty("oraHome")).getActualValue();
        // A null oraHome is fatal here. This only applies when the property exists; a missing
        // property fails on the cast call before this check.
        if (oraHome == null)
        {
          String msg = PAUtils.getString("VAR_NOT_PRESENT", new Object[] {"oraHome" });
          writeCommandMsg(ctx, msg);
          LOGGER.severe(msg, new Object[]{});
          throw new ProcedureException(msg);
        }

        // Execute the pre-processor
        executeOHPreProcessor(ctx, hostName, oraHome, innerTgt);
      }
    }
  }

  /**
   * Method which executes the pre-processor which will be responsible for modifying the
   * patch options and replacing the %oracle_home% variable
   * @param ctx The ExecutionContext variable of the current procedure
   * @param hostName name of the host being patched
   * @param oh the oracle home being patched
   * @param tgt reference to the <code> Target </code>
   * @return always null
   */

  @Override
  public Object executeOHPreProcessor(ExecutionContext ctx, String hostName, String oh, Target tgt) throws ProcedureException
  {
    Connection conn = null;

    DeplContext dCtx = null;
    // Print out the log message indicating this step first
    writeCommandMsgFromKey(ctx, "OH_PRE_PROCESSING", "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorResourceMsg", new Object[] {
                           hostName, oh });

    try
    {
      // First, retrieve the Procedure context. Note, this will hold the procedure
      // which is currently under execution.

      ExecutionData ed = ctx.getExecutionData();
      Procedure proc = ctx.getCurrentProcedure();
      dCtx = setNgetProvisionContext(ctx);
      LOGGER.fine("Provision context for OHPreProcessor has been set");


      if (proc == null)
      {
        throw new ProcedureException("Procedure retrieved from the context is null");
      }

      // Next, we need to get access to the connection
      conn = ctx.getJobOwnerConnection();
      // The plain Exception thrown here ends up in the catch below and becomes a
      // ProcedureException.
      if(conn == null) throw new Exception("Connection was null");

      // Get access to the procedure manager first
      ProcedureManagerFactory pmf = ProcedureManagerFactory.instance(conn);
      ProcedureManager pm = pmf.getManager();


      // Along with the patch options, get the oracle home
      String oraHome = ((ScalarValue) tgt.getProperty("oraHome")).getActualValue();

      // Retrieve the patch options
      String patchOption = ((ScalarValue) ed.getVariable("patchOpts").getValue()).getActualValue();
      // A null patchOpts or stageDir is treated as an empty string, so the substitution still runs
      // and writes "" to the target.
      if(patchOption == null)
        patchOption = "";
      StringBuffer sbp = new StringBuffer(patchOption);

      int oh_index = -1;
      // Every occurrence of %oracle_home% is replaced, not just the first. For example, "-ih
      // %oracle_home% -local %oracle_home%/x" with home /u01/db becomes "-ih /u01/db -local
      // /u01/db/x".
      while ((oh_index = sbp.indexOf("%oracle_home%")) != -1)
      {
        sbp = sbp.replace(oh_index, oh_index + "%oracle_home%".length(), oraHome);
      }

      // Now set the modified replaced value back to the variable
      ((ScalarValue) tgt.getProperty("patchOpts")).setActualValue(sbp.toString());
      if (LOGGER.isFineEnabled())
        LOGGER.fine("[PATCH_OPTIONS]patchOpts =: " + patchOption + "( " + sbp.toString() + " )");



      // Get access to the stageDir value
      String stageDir = ((ScalarValue) ed.getVariable("stageDir").getValue()).getActualValue();
      if(stageDir == null)
        stageDir = "";
      StringBuffer sb = new StringBuffer(stageDir);

      // Now, we need to substitute the oracle home value with the variable
      //   "%oracle_home%"
      // First lets get access to the index of the string
      int index = -1;
      // The stage directory uses the same replace-all loop. If the home path itself contained
      // %oracle_home%, this loop would keep matching, because every replacement inserts the token
      // again.
      while ((index = sb.indexOf("%oracle_home%")) != -1)
      {
        sb = sb.replace(index, index + "%oracle_home%".length(), oraHome);
      }

      // At this stage, we set the new value to the replaced stage var
      String replacedStageDir = sb.toString();
      ctx.writeToLog(Level.INFO,"Oracle Home:"+oraHome);
      ctx.writeToLog(Level.INFO,"Setting variable replacedStageDir to:" + replacedStageDir);
      ((ScalarValue) tgt.getProperty("replacedStageDir")).setActualValue(replacedStageDir);


      // Continuing with the same context, get access to the PAF Staging Location and then set
      // the variable
      String pafStageLocn = getPAFStagingLocn(ctx);

      // Set the value to the pafStagingLocn variable
      ctx.writeToLog(Level.INFO,"Setting variable pafStagingLocn to:" + pafStageLocn);
      ((ScalarValue) tgt.getProperty("pafStagingLocn")).setActualValue(pafStageLocn);

      String targetOSName = PAUtils.getHostOSName(conn, hostName);
      ctx.writeToLog(Level.INFO,"Setting targetPlatform to " + targetOSName);

      // A host without a recorded OS name aborts the pre-processing. The OS name is needed later
      // to pick the prerequisite component URN.
      if (targetOSName == null || targetOSName.isEmpty())
      {
        String msg = "OS Name is missing for Host - "+ hostName;
        LOGGER.severe(msg,new Object[]{});
        throw new ProcedureException(msg);
      }

      // Set the value. Be cautious and pull the variable instead of setting directly
      if(tgt.getProperty("targetPlatform") instanceof ScalarValue)
      {
        ((ScalarValue) tgt.getProperty("targetPlatform")).setActualValue(targetOSName);
      }

      // Get the target version here iteself
      String targetVersion = ((ScalarValue) tgt.getProperty("targetVersion")).getActualValue();
      targetVersion = (targetVersion == null)?"":targetVersion;

      // If the targetVersion is null, that means - this wasn't collected properly - Next:
      if(targetVersion.equals(""))
      {
        ctx.writeToLog(Level.INFO,"Target Oracle Home version could not be retrieved for "+tgt.getName()+". Hence using OUI/OPatch from Oracle Home");
      }

      // Check targetVersion to see if OUI/OPatch needs to be provided - else use OUI/OPatch from the oracle home itself
      // Let us not set these parameters if the targetVersion is not established. If not established, always OUI/OPatch from Oracle Home
      boolean isPre10203 = targetVersion.equals("")?false:PAUtils.isVersionLesser(targetVersion, "10.2.0.3.0");
      String usePrereqComp = "false";


      // For pre10203 targets, we need to add the URN of OUI/OPatch binaries to the
      // prereqCompsData list
      if(isPre10203)
      {
        // Set the value to true
        usePrereqComp = "true";

        // Add to the OUI_OPATCH type
        ListValue prereqComps = (ListValue) tgt.getProperty("prereqComps");
        prereqComps.add(pm.createScalarValue("OUI_OPATCH"));

        // Add to the prereqCompsData
        ListValue prereqCompData = (ListValue) tgt.getProperty("prereqCompsData");
        String prereqCompURN = PAUtils.getPrereqComponentURN(targetOSName);
        prereqCompData.add(pm.createScalarValue(prereqCompURN));

        // Add to the prereqCompsSrc
        ListValue prereqCompSrcs = (ListValue) tgt.getProperty("prereqCompsSrcs");

        // Always set 'SWLIB'. Don't ever try to modify this.
        prereqCompSrcs.add(pm.createScalarValue("SWLIB"));
      }


      // Set the usePrereqComp value here itself
      ((ScalarValue) tgt.getProperty("usePrereqComp")).setActualValue(usePrereqComp);
      ctx.writeToLog(Level.INFO, "usePrereqComp is set to " + usePrereqComp + " for Oracle Home: " +oraHome+" on host: "+hostName);


    }
    catch (Exception e)
    {
      LOGGER.severe("Unexcepted error occurred", e);
      throw new ProcedureException(e.toString());
    }
    return null;
  }


  /**
   * Method which calls the doOracleHomePreprocessing function to process the individual oracle homes
   */
  @Override
  public void doOHPreProcessing(ExecutionContext ctx, TargetList outerTgtList)
    throws ProcedureException
  {
    String initMsg = PAUtils.getString("EXECUTING_OH_PRE_PROCESSOR");
    // The start message is written before any home is processed, so it appears even if
    // pre-processing later fails.
    writeCommandMsg(ctx, initMsg);

    if (LOGGER.isFineEnabled())
    {
      LOGGER.fine(initMsg);
    }

    // Once we are done with the processing, call the method which corresponds
    // to any Oracle Home pre-Processing
    doOracleHomePreProcessing(ctx, outerTgtList);
  }

  /**
   * This method gets the PAF Staging Location
   *
   */
  @Override
  public String getPAFStagingLocn(ExecutionContext ctx)
  {
    // Get the 'Current Procedure' from the context. Note, this will have the
    // procedure currently under execution.
    Procedure dp = ctx.getCurrentProcedure();

    // We need to give back the stage area of this procedure.
    String pafStagingLocn = dp.getStagingArea(true);

    // The staging area of the procedure currently running is returned with true passed to
    // getStagingArea. The procedure is not checked for null here.
    return pafStagingLocn;
  }

  @Override
  public String needToRunOpatchUpgradeStep(ExecutionData ed) throws LockedVariableException
  {
    // The value is read and written back unchanged, then returned as is, including null.
    String runOpatchUpgrade = ((ScalarValue) ed.getVariable("runOpatchUpgrade").getValue()).getActualValue();
    ((ScalarValue) ed.getVariable("runOpatchUpgrade").getValue()).setActualValue(runOpatchUpgrade);

    return runOpatchUpgrade;
  }

  /**
   * No-op variant of the patchset compatibility check.
   * @param ed reference to the <code> ExecutionData </code>
   */
  @Override
  public void checkForTargetPatchSetCompatibility(ExecutionData ed, int dpIndex)
    throws LockedVariableException
  {
  }

  /**
   * This method is written to check if Agents for all targets to be patched are reachable
   * or not. Reachability may be an issue due to multiple reasons
   * - Agent is down
   * - The agent is not properly registered with the server
   * - Communication issues such that the server is not able to talk to the agent
   * @param ctx reference to the <code> ExecutionContext </code>
   *
   */
  @Override
  public void checkIfAgentsAreReachable(ExecutionContext ctx, int dpIndex, StringBuffer errorMsgsPrereqs)
    throws SQLException
  {
    // First get hold of the ExecutionData instance first. Make sure all methods get
    // passed with the executionData
    ExecutionData ed = ctx.getExecutionData();

    // Index 4 or 5: RAC; 9 or 10: cluster ASM; otherwise plain hosts
    if ((dpIndex == 4 || dpIndex == 5))
    {
      TargetList racTargetList = ed.getTargetList("uniqRACDB");
      if (racTargetList != null)
      {
        Iterator racIter = racTargetList.getValues().iterator();
        while (racIter.hasNext())
        {
          Target racTarget = (Target) racIter.next();
          if (racTarget != null)
          {
            TargetList outerTgtList = (TargetList) racTarget.getProperty("hostBeingPatched");
            checkIfAgentsAreReachable(ctx, outerTgtList, errorMsgsPrereqs);
          }
        }
      }
    }
    else if ((dpIndex == 9
              || dpIndex == 10))
    {
      TargetList clusterASMTargetList = ed.getTargetList("uniqClusterASM");
      if (clusterASMTargetList != null)
      {
        Iterator clusterASMIter = clusterASMTargetList.getValues().iterator();
        while (clusterASMIter.hasNext())
        {
          Target clusterASMTarget = (Target) clusterASMIter.next();
          if (clusterASMTarget != null)
          {
            TargetList outerTgtList = (TargetList) clusterASMTarget.getProperty("hostBeingPatched");
            checkIfAgentsAreReachable(ctx, outerTgtList, errorMsgsPrereqs);
          }
        }
      }

    }
    else
    {
      TargetList outerTgtList = ed.getTargetList("hostBeingPatched");
      checkIfAgentsAreReachable(ctx, outerTgtList, errorMsgsPrereqs);
    }
  }

  /**
   * Every host is checked. Unreachable hosts and communication errors both add a message and mark
   * the check as failed. The cause and action text is appended once at the end, not once per host.
   */
  private void checkIfAgentsAreReachable(ExecutionContext ctx, TargetList outerTgtList, StringBuffer errorMsgsPrereqs)
    throws SQLException
  {

    writeCommandMsg(ctx, PAUtils.getString("CHECK_AGENT_REACHABLE"));
    boolean failedAgentReachability = false;
    Connection conn = ctx.getJobOwnerConnection();
    // A null host list writes only the opening message and adds no errors.
    if (outerTgtList != null)
    {
      Iterator outerTargetsList = outerTgtList.getValues().iterator();

      if (outerTargetsList != null)
      {
        while (outerTargetsList.hasNext())
        {
          Target aHost = (Target) outerTargetsList.next();
          String hostName = aHost.getName();

          try
          {
            if (PAUtils.checkIfAgentForHostIsReachable(conn, hostName))
            {
              if (LOGGER.isFineEnabled())
              {
                LOGGER.fine("Agent is reachable for host " + hostName);
              }
              writeCommandMsg(ctx, "STATUS: " + PAUtils.getString("CHECK_AGENT_REACHABLE_PASSED", new Object[]{ hostName }));
            }
            else
            {
              String msg = PAUtils.getString("AGENT_NOT_REACHABLE", new Object[] { hostName });
              errorMsgsPrereqs.append("\n" + msg + "\n");
              // Print out the message that Agent is not reachable for some hostname
              writeCommandMsg(ctx, "ERROR: " + msg);
              if (LOGGER.isFineEnabled())
              {
                LOGGER.fine("[ checkIfAgentsAreReachable ] " + msg);
              }
              failedAgentReachability = true;
            }
          }
          catch (CommException ce)
          {
            LOGGER.severe(ce.getMessage(), new Object[]{});

            // We need to print the attribute messages also like we are doing it for failed Agents
            errorMsgsPrereqs.append("\n" + "ERROR: " + PAUtils.getString("AGENT_NOT_REACHABLE", new Object[] { hostName }) + "\n");

            failedAgentReachability = true;
          }
        }
      }
    }

    if (failedAgentReachability)
    {
      StringBuffer buff = new StringBuffer();
      buff.append("\nCAUSE: " + PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceAttrMsg", "EM-01917_CAUSE_1"));
      buff.append("\n");
      buff.append("ACTION: " + PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceAttrMsg", "EM-01917_ACTION_1"));
      buff.append("\n");

      // Appending the cause and action for this exception
      errorMsgsPrereqs.append(buff.toString());
    }
  }

  /**
   * This method should be called to check if all desired targets for the deployment have been inventory collected
   * before kicking off the operation.
   * @param ctx reference to the <code> ExecutionContext </code>
   */
  @Override
  public boolean checkIfInventoryCollectionHasHappened(ExecutionContext ctx, int dpIndex, StringBuffer errorMsgsPrereqs)
    throws SQLException
  {
    ExecutionData ed = ctx.getExecutionData();

    boolean collectionHappened = true;

    if ((dpIndex == 4 || dpIndex == 5))
    {
      TargetList racTargetList = ed.getTargetList("uniqRACDB");
      if (racTargetList != null)
      {
        Iterator racIter = racTargetList.getValues().iterator();
        while (racIter.hasNext())
        {
          Target racTarget = (Target) racIter.next();
          if (racTarget != null)
          {
            TargetList outerTgtList = (TargetList) racTarget.getProperty("hostBeingPatched");
            // For RAC and cluster ASM, the first host list that fails stops the loop, so later
            // lists are not checked or reported.
            if (!checkIfInventoryCollectionHasHappened(ctx, outerTgtList, errorMsgsPrereqs))
            {
              collectionHappened = false;
              return collectionHappened;
            }
          }
        }
      }
    }
    else if ((dpIndex == 9
              || dpIndex == 10))
    {
      TargetList clusterASMTargetList = ed.getTargetList("uniqClusterASM");
      if (clusterASMTargetList != null)
      {
        Iterator clusterASMIter = clusterASMTargetList.getValues().iterator();
        while (clusterASMIter.hasNext())
        {
          Target clusterASMTarget = (Target) clusterASMIter.next();
          if (clusterASMTarget != null)
          {
            TargetList outerTgtList = (TargetList) clusterASMTarget.getProperty("hostBeingPatched");
            if (!checkIfInventoryCollectionHasHappened(ctx, outerTgtList, errorMsgsPrereqs))
            {
              collectionHappened = false;
              return collectionHappened;
            }
          }
        }
      }

    }
    else
    {
      TargetList outerTgtList = ed.getTargetList("hostBeingPatched");
      // For plain hosts the result of the single list is returned directly.
      collectionHappened = checkIfInventoryCollectionHasHappened(ctx, outerTgtList, errorMsgsPrereqs);
    }
    return collectionHappened;
  }

  /**
   * Every home on every host is checked, with no early exit, so all homes lacking inventory are
   * reported in one pass. The result is true only if none failed.
   */
  private boolean checkIfInventoryCollectionHasHappened(ExecutionContext ctx, TargetList outerTgtList, StringBuffer errorMsgsPrereqs)
    throws SQLException
  {
    // Check here from the MGMT$OH_HOME_INFO for entries inserted regarding this particular Oracle Home and Host Name. If not present,
    // mention this error

    writeCommandMsg(ctx, PAUtils.getString("CHECK_INVENTORY_COLLECTION"));

    Connection conn = ctx.getJobOwnerConnection();
    boolean failedCollections = false;

    // Just an additional if-not-null check. This won't harm
    if (outerTgtList != null)
    {
      Iterator outerTargetsList = outerTgtList.getValues().iterator();
      if (outerTargetsList != null)
      {
        while (outerTargetsList.hasNext())
        {
          Target aHost = (Target) outerTargetsList.next();

          TargetList innerTargets = (TargetList) aHost.getProperty("homeBeingPatched");
          String hostName = aHost.getName();

          if (innerTargets != null)
          {
            Iterator innerTargetsList = innerTargets.getValues().iterator();

            if (innerTargetsList != null)
            {
              while (innerTargetsList.hasNext())
              {
                // get hold of inner target
                Target pafTgt = (Target) innerTargetsList.next();
                // Retrieve the oracle Home
                String oraHome = ((ScalarValue) pafTgt.getProperty("oraHome")).getActualValue();

                PreparedStatement ps = null;
                ResultSet rs = null;
                String inventoryCollectionCount = "";
                String[] oraHomeCombinations = PAUtils.getPathCombinations(oraHome);

                try
                {
                  if(LOGGER.isFineEnabled())
                    LOGGER.fine("Get Inventory Collection = \n Calling SQL Query 'CHECK_INV_COLLECTION'\n STATEMENT = SELECT   count(*) FROM   MGMT$OH_HOME_INFO WHERE   host_name = ?   AND home_location IN (?,?,?)   AND home_type = 'O'\n PARAMETERS = "+hostName+", "+ oraHomeCombinations[0]+", "+ oraHomeCombinations[1]+", "+ oraHomeCombinations[2]);

                  ps = conn.prepareStatement("SELECT   count(*) FROM   MGMT$OH_HOME_INFO WHERE   host_name = ?   AND home_location IN (?,?,?)   AND home_type = 'O'");
                  ps.setString(1, hostName);
                  ps.setString(2, oraHomeCombinations[0]);
                  // Setting these with setObject binds the same string values as setString would.
                  ps.setObject(3, oraHomeCombinations[1]);
                  ps.setObject(4, oraHomeCombinations[2]);

                  rs = ps.executeQuery();

                  if (rs.next())
                  {
                    inventoryCollectionCount = rs.getString(1);
                  }
                }
                catch(SQLException e)
                {
                  LOGGER.severe("SQLException while running CHECK_INV_COLLECTION", new Object[]{});
                  // A query failure is rethrown, so the remaining homes are not checked and no
                  // status line is written.
                  throw e;
                }
                finally
                {
                  // Statement and result set are released here, whether the query succeeded or
                  // threw.
                  JDBCUtil.close(ps, rs);
                }

                // Exactly one matching Oracle Home entry is expected; otherwise the inventory was not collected
                if (inventoryCollectionCount == null || !inventoryCollectionCount.trim().equals("1"))
                {
                  LOGGER.severe(PAUtils.getAdvisorMessage("EM-01931"), new Object[] {oraHome, hostName});
                  String msg = PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg", "EM-01931", new Object[] { oraHome, hostName });
                  errorMsgsPrereqs.append(msg + "\n");
                  writeCommandMsg(ctx, "ERROR: " + msg);
                  failedCollections = true;
                }
                else
                {
                  if (LOGGER.isFineEnabled())
                  {
                    LOGGER.fine("Inventory is collected for host:home " + hostName + ":" + oraHome);
                  }
                }
              }
            }
          }
        }
      }
    }

    if (!failedCollections)
    {
      writeCommandMsg(ctx, "STATUS: " + PAUtils.getString("CHECK_INVENTORY_COLLECTION_PASSED"));
    }
    else
    {
      StringBuffer buff = new StringBuffer();
      buff.append("CAUSE: " + PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceAttrMsg", "EM-01931_CAUSE_1"));
      buff.append("\n");
      buff.append("ACTION: " + PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceAttrMsg", "EM-01931_ACTION_1"));
      buff.append("\n");

      // Appending the cause and action for this exception
      errorMsgsPrereqs.append(buff.toString() + "\n");
    }

    return !failedCollections;
  }

  /**
   * Check for a mix of patches and patchsets; it always reports that no such
   * combination is present.
   * @return false
   */
  @Override
  public boolean checkPatchAndPatchsetCombination()
  {
    // This check always reports that no patch and patchset combination is present.
    return false;
  }

  /**
   * This method checks the patch types of the targets to be patched - either a patch or a patchset - in case of patch,
   * it sets the hasPatchRootScript to the DeploymentDescriptor and in case of a patchset it sets hasPatchRootScript
   * to false.
   * @param ctx reference to the <code> ExecutionContext </code>
   */
  @Override
  public void checkPatchTypesAndSetRD(ExecutionContext ctx, int dpIndex, Boolean hasPatchSet, Boolean hasPatch)
    throws PAFException, SQLException
  {
    ExecutionData ed = ctx.getExecutionData();

    if ((dpIndex == 4 || dpIndex == 5))
    {
      TargetList racTargetList = ed.getTargetList("uniqRACDB");
      if (racTargetList != null)
      {
        Iterator racIter = racTargetList.getValues().iterator();
        while (racIter.hasNext())
        {
          Target racTarget = (Target) racIter.next();
          if (racTarget != null)
          {
            TargetList outerTgtList = (TargetList) racTarget.getProperty("hostBeingPatched");
            checkPatchTypesAndSetRD(ctx, outerTgtList, dpIndex, hasPatchSet, hasPatch);
          }
        }
      }
    }
    else if ((dpIndex == 9
              || dpIndex == 10))
    {
      TargetList clusterASMTargetList = ed.getTargetList("uniqClusterASM");
      if (clusterASMTargetList != null)
      {
        Iterator clusterASMIter = clusterASMTargetList.getValues().iterator();
        while (clusterASMIter.hasNext())
        {
          Target clusterASMTarget = (Target) clusterASMIter.next();
          if (clusterASMTarget != null)
          {
            TargetList outerTgtList = (TargetList) clusterASMTarget.getProperty("hostBeingPatched");
            checkPatchTypesAndSetRD(ctx, outerTgtList, dpIndex, hasPatchSet, hasPatch);
          }
        }
      }

    }
    else
    {
      TargetList outerTgtList = ed.getTargetList("hostBeingPatched");
      checkPatchTypesAndSetRD(ctx, outerTgtList, dpIndex, hasPatchSet, hasPatch);
    }
  }

  /**
   * numPatch and numPatchSet are reset for every home, so each home takes the patchset branches
   * only when its own patch types include a PATCHSET.
   */
  private void checkPatchTypesAndSetRD(ExecutionContext ctx, TargetList outerTgtList, int dpIndex, Boolean hasPatchSet, Boolean hasPatch)
    throws PAFException, SQLException
  {
    int numPatchSet = 0;
    int numPatch = 0;

    Connection conn = ctx.getJobOwnerConnection();
    // This call also replaces the registered provisioning context. It is done once per host list,
    // before any home is processed.
    DeplContext dCtx = setNgetProvisionContext(ctx);
    String userName = dCtx.getUserName();

    if (outerTgtList != null)
    {
      Iterator outerTargetsList = outerTgtList.getValues().iterator();
      if (outerTargetsList != null)
      {
        while (outerTargetsList.hasNext())
        {
          Target aHost = (Target) outerTargetsList.next();

          TargetList innerTargets = (TargetList) aHost.getProperty("homeBeingPatched");

          if (innerTargets != null)
          {
            Iterator innerTargetsList = innerTargets.getValues().iterator();

            if (innerTargetsList != null)
            {
              while (innerTargetsList.hasNext())
              {
                // get hold of inner target
                Target pafTgt = (Target) innerTargetsList.next();

                String oraHome = ((ScalarValue) pafTgt.getProperty("oraHome")).getActualValue();

                numPatchSet = 0;
                numPatch = 0;
                List patchTypesVector = ((ListValue) pafTgt.getProperty("patchTypes")).getValues();
                if (patchTypesVector != null)
                {
                  int size = patchTypesVector.size();

                  for (int i = 0; i < size; i++)
                  {
                    String type = ((ScalarValue) patchTypesVector.get(i)).getActualValue();

                    // Any type other than exactly "PATCHSET", including null, is counted as a
                    // patch.
                    if ("PATCHSET".equals(type))
                    {
                      numPatchSet++;
                    }
                    else
                    {
                      numPatch++;
                    }
                  }

                  // At least one patch or patchset is ready for deployment
                  hasPatch = (numPatch > 0);
                  hasPatchSet = (numPatchSet > 0);
                }
                else
                {
                  // The patch type list is null for this oracle home. It is not treated as an error;
                  // just log it and proceed to the next target
                  if (LOGGER.isFineEnabled())
                  {
                    LOGGER.fine("[ execute ] patchTypesVector is null for home target <" + oraHome + ">!");
                  }
                }

                // If there are no patchsets and if there are patches to be dealt with,
                // we need to set the hasPatchRootScript variable based on whether
                // the patch has a corresponding post script associated or not
                if ((dpIndex != 3) && (dpIndex != 7) && (dpIndex != 2))
                {
                  String runPostScript = "false";
                  if (numPatchSet > 0)
                  {
                    ((ScalarValue) pafTgt.getProperty("hasPatchRootScript")).setActualValue("false");
                  }
                  else
                  {
                    List patchURNs = ((ListValue) pafTgt.getProperty("patchData")).getValues();
                    runPostScript = PAUtils.hasPostScriptLSV(patchURNs, conn, userName);
                    ((ScalarValue) pafTgt.getProperty("hasPatchRootScript")).setActualValue(runPostScript);
                  }
                }

                // If the patchset flag has been set, then we don't check for patchSetCompatibility for the patches anymore
                if (numPatchSet > 0)
                {
                   // Set the patchsetSupportPrereqCheck variable to false, since we are only applying patchset and not patches
                   if (dpIndex != 4 && dpIndex != 2)
                   {
                     ((ScalarValue) pafTgt.getProperty("patchsetSupportPrereqCheck")).setActualValue("false");
                   }

                }
              }
            }
          }
        }
      }
    }
  }


  /**
   * This method gets the instances from each target and checks if user
   * has operator privileges on them or not.
   * @param ctx reference to the <code> ExecutionContext </code>
   * @return true if the user has operator privileges on every target else false
   * @throws SQLException, PAFException
   */
  @Override
  public boolean checkUserHaveOperatorPrivilegeGeneric(ExecutionContext ctx, String targetType, StringBuffer errorMsgsPrereqs)
    throws SQLException, PAFException
  {
    // The result stays false when no home lists any instance, so an empty instance set counts as
    // failing the privilege check.
    boolean result = false;

    //Get set of instances from all the targets being patched
    Set <String>setOfInstances = new HashSet<String>();
    Connection conn = ctx.getJobOwnerConnection();

    // Retrieving the oracle homes to be patched from the Execution Data
    ExecutionData ed = ctx.getExecutionData();

    // Only the top-level hostBeingPatched list is used here, whatever the deployment kind.
    TargetList outerTargets = ed.getTargetList("hostBeingPatched");

    if (outerTargets != null)
    {
      Iterator outerTargetsList = outerTargets.getValues().iterator();

      while (outerTargetsList.hasNext())
      {
        Target aHost = (Target) outerTargetsList.next();
        TargetList innerTargets = (TargetList) aHost.getProperty("homeBeingPatched");

        if (innerTargets != null)
        {
          Iterator innerTargetsList = innerTargets.getValues().iterator();
          while (innerTargetsList.hasNext())
          {
            // get hold of inner target
            Target aHome = (Target) innerTargetsList.next();

            List instancesList = ((ListValue) aHome.getProperty("instances")).getValues();

            // If the instances List is not empty, we need to proceed processing
            if (instancesList != null && instancesList.size() > 0)
            {
              int size = instancesList.size();

              for (int i = 0; i < size; i++)
              {
                setOfInstances.add(((ScalarValue) instancesList.get(i)).getActualValue());

                if (LOGGER.isFineEnabled())
                {
                  LOGGER.fine("[ checkUserHaveOperatorPrivilegeGeneric ] aHost := " + aHost.getName() + " , aHome := " + aHome.getName() + " , instaceName := " + ((ScalarValue) instancesList.get(i)).getActualValue());
                }
              }
            }
          }
        }
      }
    }

    //Now we have setOfInstnaces filled with distinct instances from all targets that are being patched
    //Let's traverse this Set and get a list of TargetProperties
    if (setOfInstances != null && setOfInstances.size() > 0)
    {
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("[ checkUserHaveOperatorPrivilegeGeneric ] setOfInstances := " + setOfInstances.toString());
      }
      Vector listOfTargetProps = getTargetPropListForInstances(conn, setOfInstances, targetType);
      if (listOfTargetProps != null)
      {
        result = checkOperatorPrivilegeForTargets(ctx, listOfTargetProps, errorMsgsPrereqs);
      }
    }
    return result;
  }

  /**
   * This method gets list of instances for target
   * also gets guids for the targets and returns list of hashtables
   * containing target information (target name, type, guid)
   * @param conn Database connection
   * @param setOfInstances Set containing distinct instances for the oracle homes' targets being patched
   * @param targetType type of target for which guids are sought
   * @return listOfTargetProps Vector which contains target name type and guid of the target
   * @throws ProcedureException
   */
  @Override
  public Vector getTargetPropListForInstances(Connection conn, Set setOfInstances, String targetType)
    throws ProcedureException
  {
    // Builds one Hashtable per instance with target_name, target_type and target_guid. Any
    // failure, including a null GUID rejected by Hashtable.put, becomes a ProcedureException.
    Vector listOfTargetProps = new Vector();
    String targetGuid = null;

    try
    {
      Iterator list = setOfInstances.iterator();

      if (LOGGER.isFineEnabled())
      {
        // This query text is only logged. The lookup itself is done by PAUtils.getTargetGuid.
        String query = " SELECT rawtohex(target_guid)  FROM mgmt$target_properties  WHERE target_name = ?  AND target_type = ?";
        LOGGER.fine("[ getTargetPropListForInstances ] " + "Calling Query \n " + "Query =: " + query);
      }

      while (list.hasNext())
      {
        String instanceName = (String) list.next();

        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("[ getTargetPropListForInstances ] Parameter [ instanceName, targetType ] := " + instanceName + ", " + targetType);
        }

        targetGuid = PAUtils.getTargetGuid(conn, instanceName, targetType);

        Hashtable ht = new Hashtable();
        ht.put("target_name", instanceName);
        ht.put("target_type", targetType);
        ht.put("target_guid", targetGuid);

        listOfTargetProps.add(ht);

        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("[ getTargetPropListForInstances ] Target Properties =: " + ht.toString());
        }
      }
    }
    catch (Exception e)
    {
      LOGGER.severe(PAUtils.getAdvisorMessage("EM-01901"), e);
      throw new ProcedureException("SQL Exception while getting guids for targets !");
    }
    return listOfTargetProps;
  }

  /**
   * This method is called to check operatorPriviesges for targets
   * @param ctx Job Execution context
   * @param listOfTargetProps Vector containing data regarding all instance targets
   * @return result boolean true if the user has operator privileges on all the targets
   *
   * @throws ProcedureException
   */
  @Override
  public boolean checkOperatorPrivilegeForTargets(ExecutionContext ctx, Vector listOfTargetProps,
                                                  StringBuffer errorMsgsPrereqs)
    throws ProcedureException, SQLException, PAFException
  {
    writeCommandMsg(ctx, PAUtils.getString("CHECK_OP_PRIV"));
    Connection conn = ctx.getJobOwnerConnection();
    boolean result = true;

    int size = listOfTargetProps.size();

    DeplContext dCtx = setNgetProvisionContext(ctx);
    String userName = dCtx.getUserName();

    try
    {
      for (int i = 0; i < size; i++)
      {
        Hashtable ht = (Hashtable) listOfTargetProps.get(i);

        String targetGuid = (String) ht.get("target_guid");

        boolean hasPriv = PAUtils.checkIfUserHasManagePatchTargetPriv(conn, userName, targetGuid);

        // Every target is still checked after the first failure, so all targets lacking the
        // privilege are listed. The final result is the AND of all of them.
        result = result && hasPriv;

        // The privilege status is recorded in each caller-supplied Hashtable as "true" or "false".
        ht.put("hasPrivilege", Boolean.toString(hasPriv));

        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("[ checkOperatorPrivilegeForTargets ] Privilege Status of Target =: " + ht.toString());
        }

        String msg = PAUtils.getString("TARGET_HAS_PRIVILEGE", new Object[] {
        (String) ht.get("target_name"), (String) ht.get("target_type"), userName });

        if (!hasPriv)
        {
          errorMsgsPrereqs.append("\n" + msg);
        }
      }
    }
    catch (Exception e)
    {
      LOGGER.severe(PAUtils.getAdvisorMessage("EM-01901"), e);
      throw new ProcedureException("SQL Exception while getting privilege status for targets !");
    }
    if (!result)
    {
      writeCommandMsg(ctx, "ERROR: " + PAUtils.getString("CHECK_OP_PRIV_FAILED"));
    }
    else
    {
      writeCommandMsg(ctx, "STATUS: " + PAUtils.getString("CHECK_OP_PRIV_PASSED"));
    }
    return result;

  }

  /**
   * This method normalizes the Oracle Home path of each target
   * using PAUtils.getTrimmedPath
   * @param ed reference to the <code> ExecutionData </code>
   *
   */
  @Override
  public void fixOracleHomePathInRD(ExecutionData ed, int dpIndex) throws LockedVariableException
  {
    // The index selects the host lists the same way as the other prerequisite checks: 4 or 5 for
    // RAC, 9 or 10 for cluster ASM, and otherwise hostBeingPatched.
    if ((dpIndex == 4 || dpIndex == 5))
    {
      TargetList racTargetList = ed.getTargetList("uniqRACDB");
      if (racTargetList != null)
      {
        Iterator racIter = racTargetList.getValues().iterator();
        while (racIter.hasNext())
        {
          Target racTarget = (Target) racIter.next();
          if (racTarget != null)
          {
            TargetList outerTgtList = (TargetList) racTarget.getProperty("hostBeingPatched");
            fixOracleHomePathInRD(outerTgtList);
          }
        }
      }
    }
    else if ((dpIndex == 9
              || dpIndex == 10))
    {
      TargetList clusterASMTargetList = ed.getTargetList("uniqClusterASM");
      if (clusterASMTargetList != null)
      {
        Iterator clusterASMIter = clusterASMTargetList.getValues().iterator();
        while (clusterASMIter.hasNext())
        {
          Target clusterASMTarget = (Target) clusterASMIter.next();
          if (clusterASMTarget != null)
          {
            TargetList outerTgtList = (TargetList) clusterASMTarget.getProperty("hostBeingPatched");
            fixOracleHomePathInRD(outerTgtList);
          }
        }
      }

    }
    else
    {
      TargetList outerTgtList = ed.getTargetList("hostBeingPatched");
      fixOracleHomePathInRD(outerTgtList);
    }
  }

  private void fixOracleHomePathInRD(TargetList outerTgtList) throws LockedVariableException
  {
    if (outerTgtList != null)
    {
      Iterator outerTargetsList = outerTgtList.getValues().iterator();
      if (outerTargetsList != null)
      {
        while (outerTargetsList.hasNext())
        {
          Target aHost = (Target) outerTargetsList.next();

          TargetList innerTargets = (TargetList) aHost.getProperty("homeBeingPatched");

          if (innerTargets != null)
          {
            Iterator innerTargetsList = innerTargets.getValues().iterator();

            if (innerTargetsList != null)
            {
              while (innerTargetsList.hasNext())
              {
                // get hold of inner target
                Target innerTgt = (Target) innerTargetsList.next();

                // Each oraHome is replaced in place with its trimmed form, so later checks and
                // queries see the normalized path.
                String oraHome = ((ScalarValue) innerTgt.getProperty("oraHome")).getActualValue();
                oraHome = PAUtils.getTrimmedPath(oraHome);
                ((ScalarValue) innerTgt.getProperty("oraHome")).setActualValue(oraHome);
              }
            }
          }
        }
      }
    }
  }

  /**
   * This method checks if the targets to be patched belong to one major release.
   * Patches have to be applied on targets only if targets belong to same major release.
   * @param ctx reference to the <code> ExecutionContext </code>
   */
  @Override
  public void checkForTargetPatchSetCompatibility(ExecutionContext ctx, int dpIndex, StringBuffer errorMsgsPrereqs)
    throws LockedVariableException
  {
    // dpIndex picks where the host lists come from. 4 or 5 use the hosts of each uniqRACDB target,
    // 9 or 10 the hosts of each uniqClusterASM target, and every other index the top-level
    // hostBeingPatched list.
    ExecutionData ed = ctx.getExecutionData();

    if ((dpIndex == 4 || dpIndex == 5))
    {
      TargetList racTargetList = ed.getTargetList("uniqRACDB");
      if (racTargetList != null)
      {
        Iterator racIter = racTargetList.getValues().iterator();
        while (racIter.hasNext())
        {
          Target racTarget = (Target) racIter.next();
          if (racTarget != null)
          {
            TargetList outerTgtList = (TargetList) racTarget.getProperty("hostBeingPatched");
            checkForTargetPatchSetCompatibility(ctx, outerTgtList, dpIndex, errorMsgsPrereqs);
          }
        }
      }
    }
    else if ((dpIndex == 9
              || dpIndex == 10))
    {
      TargetList clusterASMTargetList = ed.getTargetList("uniqClusterASM");
      if (clusterASMTargetList != null)
      {
        Iterator clusterASMIter = clusterASMTargetList.getValues().iterator();
        while (clusterASMIter.hasNext())
        {
          Target clusterASMTarget = (Target) clusterASMIter.next();
          if (clusterASMTarget != null)
          {
            TargetList outerTgtList = (TargetList) clusterASMTarget.getProperty("hostBeingPatched");
            checkForTargetPatchSetCompatibility(ctx, outerTgtList, dpIndex, errorMsgsPrereqs);
          }
        }
      }

    }
    else
    {
      TargetList outerTgtList = ed.getTargetList("hostBeingPatched");
      checkForTargetPatchSetCompatibility(ctx, outerTgtList, dpIndex, errorMsgsPrereqs);
    }
  }

  /**
   * Walks host -> homeBeingPatched -> patchReleases and writes every incompatibility to the job
   * output and to errorMsgsPrereqs. Nothing is thrown, so the caller decides what to do with the
   * collected messages.
   */
  private void checkForTargetPatchSetCompatibility(ExecutionContext ctx, TargetList outerTgtList, int dpIndex, StringBuffer errorMsgsPrereqs)
    throws LockedVariableException
  {
    writeCommandMsg(ctx, PAUtils.getString("CHECK_TARGET_COMPATIBLE_PATCHSET"));
    boolean result = false;
    if (outerTgtList != null)
    {
      Iterator outerTargetsList = outerTgtList.getValues().iterator();
      if (outerTargetsList != null)
      {
        while (outerTargetsList.hasNext())
        {
          Target aHost = (Target) outerTargetsList.next();

          TargetList innerTargets = (TargetList) aHost.getProperty("homeBeingPatched");

          if (innerTargets != null)
          {
            Iterator innerTargetsList = innerTargets.getValues().iterator();

            if (innerTargetsList != null)
            {
              while (innerTargetsList.hasNext())
              {
                // get hold of inner target
                Target pafTgt = (Target) innerTargetsList.next();

                String targetVersion = ((ScalarValue) pafTgt.getProperty("targetVersion")).getActualValue();
                // A missing targetVersion stops the whole check for this host list at the first
                // home without one. No later home is examined, and the PASSED status is not
                // written.
                if (targetVersion == null)
                {
                  LOGGER.severe("Target Version is null", new Object[]{});
                  errorMsgsPrereqs.append("Target Version is null\n");
                  writeCommandMsg(ctx, "ERROR: Target Version is null");
                  return;
                }

                List tgtInstances = ((ListValue) pafTgt.getProperty("instances")).getValues();

                if (LOGGER.isFineEnabled())
                {
                  LOGGER.fine("[ checkForTargetPatchSetCompatibility ] : " + "TargetInstance = " + tgtInstances.toString() + " TargetVersion = " + targetVersion);
                }

                List patchReleasesVector = ((ListValue) pafTgt.getProperty("patchReleases")).getValues();

                // Each release in patchReleases is checked on its own, so one target can add
                // several error lines to errorMsgsPrereqs.
                for (int i = 0; i < patchReleasesVector.size(); i++)
                {
                  // Compare the release of each patchset with the oracle home version;
                  // the first two components of both versions have to match
                  String patchReleaseVal = ((ScalarValue) patchReleasesVector.get(i)).getActualValue();
                  // When compareRelease rejects the pair, the target is reported as incompatible
                  // and the two-component split below is skipped for this release.
                  if (PAUtils.compareRelease(patchReleaseVal, targetVersion))
                  {
                    StringTokenizer stTgtVer = new StringTokenizer(targetVersion, ".");
                    StringTokenizer stpatchVer = new StringTokenizer(((ScalarValue) patchReleasesVector.get(i)).getActualValue(), ".");

                    String stTgtVer1 = null;
                    String stTgtVer2 = null;
                    String stpatchVer1 = null;
                    String stpatchVer2 = null;

                    if (stTgtVer.hasMoreTokens())
                    {
                      stTgtVer1 = stTgtVer.nextToken();
                    }

                    if (stTgtVer.hasMoreTokens())
                    {
                      stTgtVer2 = stTgtVer.nextToken();
                    }

                    if (stpatchVer.hasMoreTokens())
                    {
                      stpatchVer1 = stpatchVer.nextToken();
                    }

                    if (stpatchVer.hasMoreTokens())
                    {
                      stpatchVer2 = stpatchVer.nextToken();
                    }


                    if (LOGGER.isFineEnabled())
                    {
                      LOGGER.fine("[ checkForTargetPatchSetCompatibility ] : " + "TargetVersion = " + targetVersion + "Patchset Release = " + ((ScalarValue) patchReleasesVector.get(i)).getActualValue());
                    }
                    if (stTgtVer1 != null && stpatchVer1 != null)
                    {
                      // Versions must agree on both of the first two dot-separated components. For
                      // example, target 10.2.0.1.0 against patchset 10.2.0.4.0 gives 10/2 on both
                      // sides and passes, while 10.2.0.4.0 against 11.1.0.6.0 is reported as a
                      // major upgrade.
                      if (!( stTgtVer1.equals(stpatchVer1) && stTgtVer2.equals(stpatchVer2) ))
                      {
                        String msg = PAUtils.getString(PAUtils.getString("TARGET_PATCHSET_MAJOR_UPGRADE", new Object[]{ targetVersion, patchReleaseVal }) );
                        LOGGER.severe(msg, new Object[]{});
                        errorMsgsPrereqs.append(msg + "\n");
                        writeCommandMsg(ctx,"ERROR: " + msg);
                        // Here result means "a failure was recorded", not success. Only when it
                        // stays false is the PASSED status written below.
                        result = true;
                      }
                      else
                      {
                        if(dpIndex != 4 && dpIndex != 9)
                        {
                          // Compare the patchset release with 10.2.0.3.0
                          if (PAUtils.compareRelease(patchReleaseVal, "10.2.0.3.0"))
                          {
                            // Enable the patchsetSupportPrereqCheck
                            ((ScalarValue) pafTgt.getProperty("patchsetSupportPrereqCheck")).setActualValue("true");
                          }
                          else
                          {
                            ((ScalarValue) pafTgt.getProperty("patchsetSupportPrereqCheck")).setActualValue("false");
                          }
                        }

                      }
                    }
                    else
                    {
                      // This is reached when either version string has no dot-separated tokens, so
                      // no major/minor pair can be compared.
                      String msg =   "TargetInstance = " + tgtInstances.toString() + "TargetVersion = " + targetVersion + "Patchset Release = " + ((ScalarValue) patchReleasesVector.get(i)).getActualValue();
                      LOGGER.severe(msg, new Object[]{});
                      errorMsgsPrereqs.append(msg + "\n");
                      writeCommandMsg(ctx,"ERROR: " + msg);
                      result = true;
                    }

                  }
                  else
                  {
                    String msg = PAUtils.getString(PAUtils.getString("TARGET_PATCHSET_NOT_COMPATIBLE", new Object[]{ targetVersion, patchReleaseVal }) );
                    LOGGER.severe(msg, new Object[]{});
                    errorMsgsPrereqs.append(msg + "\n");
                    writeCommandMsg(ctx,"ERROR: " + msg);
                    result = true;
                  }
                }
              }
            }
          }
        }
      }
    }

    if (!result)
    {
      writeCommandMsg(ctx, "STATUS: " + PAUtils.getString("CHECK_TARGET_COMPATIBLE_PATCHSET_PASSED"));
    }
  }

}
