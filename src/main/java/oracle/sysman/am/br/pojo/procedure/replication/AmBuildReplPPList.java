/*
 * Reads the protection policy target list from the job's execution data, renames each target after
 * its "upProtectionPolicy" value, and writes those policy names as a titled list to the procedure
 * output, between a separator and a dashed closing line. Every failure, including an empty list,
 * surfaces as a ProcedureException.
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
 * Procedure to get protection policy target list for replication flow.
 */

public class AmBuildReplPPList extends AmBaseDP
{

  private static Logger mLogger = Logger
      .getLogger("oracle.sysman.am.br.pojo.procedure.replication.AmBuildReplPPList");

  /**
   * The arg array is not read. The method always returns null, so its only effects are the output
   * text and the renamed Target objects left in the execution data.
   */
  public Object execute(ExecutionContext execContext, Object[] arg) throws ProcedureException
  {

    mLogger.fine("AmBuildReplPPList:execute()");
    List<Target> replPPTargetItems;

    try
    {

      setExecutionContext(execContext);
      m_out = OutputWriterFactory.createDPOutputWriter(execContext);

      getProcedureManager();

      ExecutionData execData = getExecData();

      // Each returned Target stands for one protection policy and must carry a ScalarValue
      // property "upProtectionPolicy", or the cast or read below fails.
      replPPTargetItems = extractAmDatabase(execData, "protectionPolicyList");

      ArrayList<String> alProtectionPolicyList = new ArrayList<String>();

      if (AmBrUtil.isEmpty(replPPTargetItems))
      {
        // Thrown inside the try, so the catch below logs it and wraps it in a second
        // ProcedureException with the same message.
        throw new ProcedureException(mResourceBundle.getString("PROTECTEDDB_DP_INVALID_TARGETLIST"));
      }

      // Setting the name for target items from the protection policy name
      replPPTargetItems.forEach(s -> s.setName(((ScalarValue) s.getProperty("upProtectionPolicy"))
          .getActualValue()));

      // The same property is read again in list order, so the printed names match the names just
      // set on the targets.
      for (int i = 0; i < replPPTargetItems.size(); i++)
      {
        // get protection policy name
        String sProtectionPolicyName = ((ScalarValue) replPPTargetItems.get(i)
            .getProperty("upProtectionPolicy")).getActualValue();
        alProtectionPolicyList.add(sProtectionPolicyName);
      }

      writeSeparatorDpOutput(m_out);

      if (!alProtectionPolicyList.isEmpty())
        writeListDpOutput(m_out, mResourceBundle.getString("REPLICATION_DP_MANAGE_PP_LIST"),
                          alProtectionPolicyList);

      writeDpOutput(m_out, "----------------------------------------------------------\n");

    }
    catch (Throwable ex)
    {
      // Catching Throwable also turns runtime errors, such as a non-scalar property, into a
      // ProcedureException.
      mLogger.severe(ex.getMessage(), ex);
      throw new ProcedureException(ex.getMessage(), ex);
    }

    return null;

  }

}
