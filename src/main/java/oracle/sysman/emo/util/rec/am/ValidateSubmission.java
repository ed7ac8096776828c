/*
 * Checks a backup configuration submission before it runs, using flags the database target already
 * carries as properties. Each of the three flags checked, when it parses as true, fails the job
 * with a message naming FAILURE_TARGETS. For GOLD and GOLD_WITH_REP setups, the job also fails if
 * a standby that is still to be configured uses the same appliance as the primary. Every failure
 * is wrapped in a ProcedureException after the footer is written.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.text.MessageFormat;

import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

public class ValidateSubmission extends BrBaseDP implements Function
{

  private static EMLogger m_logger = new EMLogger("ValidateSubmission.class");
  JobOutputWriter writer;

  public ValidateSubmission()
  {
  }

  /**
   * Checks run only when the repository connection, the execution data and arglist are all
   * non-null. Otherwise the job writes a header and a footer and succeeds.
   */
  public Object execute(ExecutionContext execContext, Object[] arglist)
    throws ProcedureException
  {
    m_logger.info("ValidateSubmission:execute()");
    try
    {
      //set the execution context with the base data processor
      setExecutionContext(execContext);

      //Grab useful objects from the context
      Connection repConn = execContext.getConnection();
      execContext.getJobOwner();

      // create the writer to write to jobLog
      writer = new JobOutputWriter(getExecutionContext(), repConn);
      writer.writeDebugMsgToJobLog(RecUtils.getHeader());

      //obtain the execution data
      if(repConn != null)
      {
        ExecutionData execData = execContext.getExecutionData();
        if (execData != null)
        {
          writer.writeDebugMsgToJobLog(m_resourceBundle.getString("VALIDATE_SUBMISSION_INITIALIZE"));
          if (arglist != null)
          {
            // A null first argument also fails this instanceof test, so it is rejected here with
            // the same message.
            if (!(arglist[0] instanceof Target))
            {
              m_logger.error("RunRmanRemoteOp.execute() Insufficient number of arguments or invalid arguments passed.");
              throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
            }
            Target dbTarget = (Target) arglist[0];
            if (dbTarget == null)
            {
              m_logger.error("RunRmanRemoteOp.execute() Insufficient number of arguments or invalid arguments passed.");
              throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
            }

            String failForMultiRAS = getTargetScalarValue(dbTarget, "MULTIRA");
            String failForMultiVPCS = getTargetScalarValue(dbTarget, "MULTIVPC");
            String failForSubsetStandbysS = getTargetScalarValue(dbTarget, "SUBSET_STANDBYS");
            String failForMemberAlreadyConfiguredWithDifferentRAS = getTargetScalarValue(dbTarget, "ALREADY_CONFIGURED");
            String failureTargets = getTargetScalarValue(dbTarget, "FAILURE_TARGETS");
            // An absent, empty or "null" property counts as false. Any other text goes to
            // Boolean.parseBoolean, so only "true" in any case gives true.
            boolean failForMultiRA = (checkEmpty(failForMultiRAS) ? false : Boolean.parseBoolean(failForMultiRAS));
            boolean failForMultiVPC = (checkEmpty(failForMultiVPCS) ? false : Boolean.parseBoolean(failForMultiVPCS));
            boolean failForSubsetStandbys = (checkEmpty(failForSubsetStandbysS) ? false : Boolean.parseBoolean(failForSubsetStandbysS));
            boolean failForMemberAlreadyConfiguredWithDifferentRA = (checkEmpty(failForMemberAlreadyConfiguredWithDifferentRAS) ? false : Boolean.parseBoolean(failForMemberAlreadyConfiguredWithDifferentRAS));

            // The checks run in this order, and the first flag that is true gives the failure
            // message.
            if (failForMultiRA)
            {
              writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("VALIDATE_SUBMISSION_MULTI_RA"), new String[] {failureTargets}));
            }
            if (failForSubsetStandbys)
            {
              writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("VALIDATE_SUBMISSION_SUBSET_STANDBYS"), new String[] {failureTargets}));
            }
            if (failForMemberAlreadyConfiguredWithDifferentRA)
            {
              writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("VALIDATE_SUBMISSION_OTHER_MEMBERS_ALREADY_CONFIGURED"), new String[] {failureTargets}));
            }

            // Read from job execution data, not from the target. Only the two GOLD values lead to
            // the standby appliance check below.
            String setupConfig = ((ScalarValue) execData.getVariable("SETUP_CONFIGURATION").getValue()).getActualValue();
            if (setupConfig.equalsIgnoreCase("GOLD_WITH_REP") || setupConfig.equalsIgnoreCase("GOLD"))
            {
              String recoveryAppliance = getTargetScalarValue(dbTarget, "AMDB_UNIQUE_NAME");
              TargetList standbyTargets = (TargetList) dbTarget.getProperty("standbyTargets");

              // Each standby is compared in list order, and the first clash found ends the check.
              for (Target stby : standbyTargets.getValues())
              {
                String standbyRecoveryAppliance = getTargetScalarValue(stby, "AMDB_UNIQUE_NAME");
                String isStandbyNotToBeConfigured = getTargetScalarValue(stby, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO");
                // A standby on a different appliance, or one whose
                // DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO property is "true", is allowed.
                if (standbyRecoveryAppliance.equalsIgnoreCase(recoveryAppliance) && !isStandbyNotToBeConfigured.equalsIgnoreCase("true"))
                {
                  if (setupConfig.equalsIgnoreCase("GOLD_WITH_REP"))
                  {
                    writer.writeToErrLogAndThrowException(m_resourceBundle.getString("VALIDATE_SUBMISSION_GOLD_WITH_REP_SAME_RA"));
                  }
                  else if (setupConfig.equalsIgnoreCase("GOLD"))
                  {
                    writer.writeToErrLogAndThrowException(m_resourceBundle.getString("VALIDATE_SUBMISSION_GOLD_SAME_RA"));
                  }
                }
              }
            }
          }
        }
      }
    }
    catch (Throwable ex)
    {
      m_logger.error(ex.getMessage(), ex);
      // The writer is null when the failure happens before it is built, so the footer is written
      // only if it exists.
      if (writer != null)
      {
        writer.writeDebugMsgToJobLog(RecUtils.getFooter()+"\n");
      }
      // Any Throwable, including the IllegalArgumentException for bad arguments, reaches the job
      // as a ProcedureException carrying the original's text.
      throw new ProcedureException (ex.toString());
    }   
  
    //no return value
    writer.writeDebugMsgToJobLog(RecUtils.getFooter()+"\n");    
    return null;
  }

  //Check if string is empty or null
  private boolean checkEmpty (String val)
  {
    // Treats the literal text "null" like a missing value, as a property can hold that string, so
    // "null" and "" both give true here.
    return (val == null || val.isEmpty() || val.equals("null"));
  }
}
