/*
 * Decides whether the patches about to be deployed include a root script, and writes the answer as
 * "true" or "false" into the isRootScriptPresent job variable. The public entry point picks target
 * lists by the deployment type index. RAC and cluster ASM targets are visited one at a time, each
 * supplying its own hostBeingPatched list. Other indexes use the job's hostBeingPatched list
 * directly, and indexes 3 and 7 touch nothing. The private overload walks from host targets to
 * their homeBeingPatched targets, gathers patch URNs from each home's patchData, and passes each
 * URN to the URN-level method, which analyses the zipped patch. The stored variable is shared
 * state: the RAC and cluster ASM loops read it back after each target to decide whether to stop.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.DeplContext;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.logging.Logger;

public class CheckPatchMetadata
{
  private static Logger LOGGER = Logger.getLogger(CheckPatchMetadata.class,
                                                 "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");

  /**
   * Sets the isRootScriptPresent job variable depending on whether any of the
   * patches of the given deployment type contain a root script.
   * @param ctx
   * @param dpTypeIndex
   * @throws Exception
   */
  public static void isRootScriptPresent( ExecutionContext ctx,
                                          int dpTypeIndex) throws Exception
  {
    ExecutionData ed = ctx.getExecutionData();
    
    // Indexes 3 and 7 leave the variable untouched, so it keeps whatever value it already had.
    if ((dpTypeIndex == 3)
        || (dpTypeIndex == 7))
    {
      //do nothing -  as ignored to pass variable in xml
    }
    else if ((dpTypeIndex == 4)
             || (dpTypeIndex == 5))
    {
      // The uniqRACDB list may be absent; then nothing is checked and the variable keeps its prior
      // value.
      TargetList racTargetList = ed.getTargetList("uniqRACDB");
      TargetList outerTgtList = null;

      if (racTargetList != null)
      {

        // The variable is rewritten once per RAC target until one of them reports a root script.
        Iterator racIter = racTargetList.getValues().iterator();

        while (racIter.hasNext())
        {
          Target racTarget = (Target) racIter.next();
          if (racTarget != null)
          {
            // Each RAC target carries its own host list as a property. A null list still reaches
            // the overload, which then stores false if the variable exists.
            outerTgtList = (TargetList) racTarget.getProperty("hostBeingPatched");
            
            // check if root script is present in the certain zip
            isRootScriptPresent(ctx, outerTgtList);
            // Stopping on the first true matters, because a later target would overwrite the
            // variable, possibly with false.
            if (isRootScriptStored(ed))
            {
              break;
            }
          }
        }
      }
    }
    else if ((dpTypeIndex == 9)
             || (dpTypeIndex == 10))
    {
      // Mirrors the RAC branch, using the uniqClusterASM list instead.
      TargetList clusterASMTargetList = ed.getTargetList("uniqClusterASM");
      TargetList outerTgtList = null;

      if (clusterASMTargetList != null)
      {

        // The variable is rewritten once per cluster ASM target until one of them reports a root
        // script.
        Iterator clusterASMIter = clusterASMTargetList.getValues().iterator();

        while (clusterASMIter.hasNext())
        {
          // Fill clusterASMTarget related target lists
          Target clusterASMTarget = (Target) clusterASMIter.next();
          if (clusterASMTarget != null)
          {
            outerTgtList = (TargetList) clusterASMTarget.getProperty("hostBeingPatched");
            
            // check if root script is present in the certain zip
            isRootScriptPresent(ctx, outerTgtList);
            if (isRootScriptStored(ed))
            {
              break;
            }
          }
        }
      }
    }
    else
    {
      // For any other index the job's own hostBeingPatched list is checked once, so no early exit
      // is needed.
      TargetList outerTgtList = ed.getTargetList("hostBeingPatched");
      
      //check if root script is present in the server zip
      isRootScriptPresent(ctx, outerTgtList);
    }
  }

  private static boolean isRootScriptStored(ExecutionData ed)
  {
    // Reads back what the overload stored. A missing variable, a missing value, or any text other
    // than exactly "true" counts as no root script.
    return (ed.getVariable("isRootScriptPresent") != null)
           && (ed.getVariable("isRootScriptPresent").getValue() != null)
           && "true".equals(((ScalarValue) ed.getVariable("isRootScriptPresent").getValue()).getActualValue());
  }

  private static boolean hasPatchset(Target innerOHTgt)
  {
    // Each entry of the home's patchTypes list is a ScalarValue, and the home counts as carrying a
    // patchset when at least one entry equals "PATCHSET" exactly. For example, a list with two
    // such entries counts 2 and gives true, while a null list or one with none gives false.
    List patchTypesVector = ((ListValue) innerOHTgt.getProperty("patchTypes")).getValues();

    int numPatchSet = 0;

    if (patchTypesVector != null)
    {
      int size = patchTypesVector.size();
      for (int i = 0; i < size; i++)
      {
        String type = ((ScalarValue) patchTypesVector.get(i)).getActualValue();
        if ("PATCHSET".equals(type))
        {
          numPatchSet++;
        }
      }
    }
    return numPatchSet > 0;
  }
  /**
   * Collects the patch URNs of all homes on the given hosts and stores whether
   * any of them contains a root script. Patchsets are not checked.
   * @param ctx
   * @param outerTgtList
   */
  private static void isRootScriptPresent(ExecutionContext ctx,TargetList outerTgtList) throws Exception
  {
    StringBuffer patchIDs = null;
    // URNs from every home of every host are appended in visit order with duplicates kept, so the
    // same zip may be analysed more than once.
    List<String> urnList = new ArrayList<String>();
    boolean hasPatchSet = false;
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
                Target pafTgt = (Target) innerTargetsList.next();

                // One patchset home anywhere on the host list suppresses all zip analysis below,
                // and the stored result is then false even if other homes' zips hold root scripts.
                hasPatchSet = hasPatchSet || hasPatchset(pafTgt);

                ListValue patchDataLV = (ListValue)pafTgt.getProperty("patchData");

                // Homes with no patchData, or with an empty list, contribute no URNs.
                if ( (patchDataLV != null)
                    && (patchDataLV.getValues().size() > 0) )
                {
                  List<ScalarValue> patchDataList = patchDataLV.getValues();

                  for (int i = 0; i < patchDataList.size(); i++)
                  {
                    String patchURN = patchDataList.get(i).getActualValue();
                    urnList.add( patchURN);
                  }
                }
              }
            }
          }
        }
      }
    }
    boolean isRootScriptPresent = false;
    if (!hasPatchSet)
    {
      // The connection and the deployment context are fetched whenever there is no patchset, even
      // if the URN list is empty.
      Connection conn = ctx.getJobOwnerConnection();

      PatchProcedureHelper dpHelper = PatchHelperFactory.getDefaultProcedureHelper();

      DeplContext DCtx = dpHelper.setNgetProvisionContext(ctx);

      String userName = DCtx.getUserName();
      // Stops at the first URN whose zip reports a root script. An exception from any analysis
      // propagates, and nothing is stored.
      for (String urn : urnList)
      {
        isRootScriptPresent = isRootScriptPresent || isRootScriptPresent(conn, userName, urn);
        if (isRootScriptPresent)
        {
          break;
        }
      }

    }
    // store the result in the execution data
    ExecutionData ed = ctx.getExecutionData();
    // The result is written only into a variable that is already defined and holds a non-null
    // ScalarValue; otherwise it is dropped, and isRootScriptStored then reads false.
    if (ed.getVariable("isRootScriptPresent") != null)
    {
      ScalarValue sv = (ScalarValue)ed.getVariable("isRootScriptPresent").getValue();
      if (sv != null)
      {
        if (isRootScriptPresent)
        {
          sv.setActualValue("true");
        }
        else
        {
          sv.setActualValue("false");
        }
        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("[ isRootScriptPresent ]" + " isRootScriptPresent :=" + isRootScriptPresent);
        }
      }
    }
  }
  public static boolean isRootScriptPresent(Connection conn,
                                            String userName,
                                            String patchURN) throws Exception
  {
    try
    {
        // The URN fills both constructor arguments, and analyze runs with the connection and user
        // before the flag is read.
        ZippedPatch zp = new ZippedPatch(patchURN, patchURN);

        zp.analyze(conn, userName);
        return zp.isRootScriptPresent();
    }
    catch( Exception e)
    {
      // The failure is logged at severe level together with its cause, then the same exception is
      // rethrown unchanged to the caller.
      LOGGER.severe("Error occured while parsing patch metadata in patch file in swlib!",
                    e);
      throw e;
    }
  }
}
