/*
 * Reads the replication server target list from the job's execution data, renames each target
 * after its "rsTargetName" value, and writes those names as a titled list to the procedure output,
 * closed by a dashed line. Any failure, including an empty list, is logged and rethrown as a
 * ProcedureException.
 */
package oracle.sysman.am.br.pojo.procedure.replication;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.procedure.AmBaseDP;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * Procedure to get the RS target list for replication flow.
 */

public class AmBuildReplRSList extends AmBaseDP
{
  private static Logger mLogger = Logger
                                        .getLogger("oracle.sysman.am.br.pojo.procedure.replication.AmBuildReplRSList");

  /**
   * The arg array is not read and the result is always null; the effects are the output text and
   * the renamed targets.
   */
  public Object execute(ExecutionContext execContext, Object[] arg) throws ProcedureException
  {

    mLogger.fine("AmBuildReplRSList:execute()");
    List<Target> rsTargetItem;

    try
    {
      setExecutionContext(execContext);
      m_out = OutputWriterFactory.createDPOutputWriter(execContext);

      getProcedureManager();
      ExecutionData execData = getExecData();

      // Each Target must hold a ScalarValue "rsTargetName", or the cast in the rename step fails.
      rsTargetItem = extractAmDatabase(execData, "rsTargetList");

      ArrayList<String> rsList = new ArrayList<String>();

      if (AmBrUtil.isEmpty(rsTargetItem))
      {
        // Raised inside the try, so the catch below logs it and wraps it again with the same
        // message.
        throw new ProcedureException(mResourceBundle.getString("PROTECTEDDB_DP_INVALID_TARGETLIST"));
      }

      //Setting the name for target items from the RS target name
      rsTargetItem.forEach(s -> s.setName(((ScalarValue) s.getProperty("rsTargetName")).getActualValue()));

      // Names are collected in list order, matching the names just assigned to the targets.
      for (int i = 0; i < rsTargetItem.size(); i++)
      {
        //get RS target name
        String rsName = ((ScalarValue) rsTargetItem.get(i).getProperty("rsTargetName")).getActualValue();
        rsList.add(rsName);

      }

      writeSeparatorDpOutput(m_out);

      if (!rsList.isEmpty())
      {
        writeListDpOutput(m_out, mResourceBundle.getString("REPLICATION_DP_MANAGE_RS_LIST"), rsList);
      }

      writeDpOutput(m_out, "----------------------------------------------------------\n");

    }
    catch (Throwable ex)
    {
      // Catching Throwable turns any error, including runtime ones, into a ProcedureException.
      mLogger.severe(ex.getMessage(), ex);
      throw new ProcedureException(ex.getMessage(), ex);

    }

    return null;

  }

}
