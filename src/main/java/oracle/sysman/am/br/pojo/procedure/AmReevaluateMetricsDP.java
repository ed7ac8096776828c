/*
 * Reads a Recovery Appliance target name and a list of metric names from the job's execution data.
 * It writes the metrics' display names to the job output, then asks EmGenericUtils to re-evaluate
 * those metrics on that target as an "oracle_dblra" target. Any failure is logged and rethrown as
 * a ProcedureException. Separator lines open and close the output zone whether or not the step
 * succeeds.
 */
package oracle.sysman.am.br.pojo.procedure;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.EmGenericUtils;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmReevaluateMetricsDP extends AmBaseDP
{
  /*
   * Local logger handle
   */
  private static Logger mLogger =
    Logger.
      getLogger("oracle.sysman.am.br.pojo.procedure.AmReevaluateMetricsDP");

  /**
   * Filled from the "raTargetName" execution variable on each execute call, and also settable
   * through the accessor pair below.
   */
  private String raTargetName;

  /**
   * Output Writer
   */
  private OutputWriter m_out = null;

  @Override
  public Object execute(final ExecutionContext execContext, Object[] arg)
    throws ProcedureException
  {
    mLogger.fine("AmReevaluateMetricsDP:execute()");
    // The writer is created before the try block so that the finally block can always write the
    // closing separator.
    m_out = OutputWriterFactory.createDPOutputWriter(execContext);
    String[] metricsList = null;
    List<String> metricDisplayList = null;

    try {
      /**
       * Open Output Zone in Job output
       */
      AmBaseDP.writeSeparatorDpOutput(m_out);

      //init the execution context for the DP    
      this.setExecutionContext(execContext);

      //init the ProcedureManager being used
      this.getProcedureManager();

      //Get execution data
      ExecutionData execData = getExecData();

      //Extracts the raTargetName value from the Execution data.
      raTargetName = getVariableValue(execData, "raTargetName");

      String msg = null;
      msg =
        MessageFormat.format(mResourceBundle.getString("REVAL_METRICS"),
                             raTargetName);

      ListValue<ScalarValue> varValues =
        getListVarValue(execData, "metrics");
      metricsList = getListArrayPropertyValues(varValues);

      // Display names are resolved and written before re-evaluation starts, so the job output
      // lists the metrics even if the re-evaluation call then fails.
      metricDisplayList =
          EmGenericUtils.getMetricDisplayNames(Arrays.asList(metricsList), raTargetName, "oracle_dblra");

      writeListDpOutput(m_out, "  " + msg, metricDisplayList);

      /**
       * Call EM Generic Util to reevaluate the metrics.
       */
      EmGenericUtils.reevaluateMetrics(metricsList, raTargetName, "oracle_dblra");

    }
    catch (AMManageException ex) {
        mLogger.severe(ex.getMessage(), ex);
        // A message id is treated as a key into the resource bundle to get a localized message;
        // without one, the exception's own text is used.
        if( ex.getMessageId() != null ) {
            throw new ProcedureException(mResourceBundle.getString(ex.getMessageId()), ex);
        }
        else {
            throw new ProcedureException(ex.getMessage(), ex);
        }
    }
    catch (Exception ex) {
      mLogger.severe(ex.getMessage(), ex);
      throw new ProcedureException(ex.getMessage(), ex);
    }
    finally {
      // Closes the output zone opened at the start of the try block, on both the success path and
      // the failure path.
      AmBaseDP.writeSeparatorDpOutput(m_out);
    }

    // Nothing useful is returned; the effects are the job output and the metric re-evaluation.
    return null;
  }

  
  public void setRaTargetName(String raTargetName)
  {
    this.raTargetName = raTargetName;
  }

  public String getRaTargetName()
  {
    return this.raTargetName;
  }

}
