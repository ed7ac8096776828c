package oracle.sysman.emSDK.core.job.procedure.ui;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;

/**
 * Context required to launch a variable interview.
 */
public interface InterviewContext
{
  /**
   * The procedure configuration for the interview; each
   * variable and metafile is linked to this configuration.
   *
   * @return ProcedureConfiguration
   */
  public ProcedureConfiguration getConfiguration();

  /**
   * The procedure linked to the procedure configuration.
   *
   * @return Procedure
   */
  public Procedure getCurrentProcedure();

  /**
   * True when this procedure has not been ignored
   * and is not the default procedure.
   *
   * @return boolean
   */
  public boolean isLockModifiable();

  /**
   * True when this procedure has not been ignored
   * (the default procedure can be modified).
   *
   * @return boolean
   */
  public boolean isModifiable();
  
  /**
   * Named parameters for this interview; see InterviewParams for how they are stored.
   */
  public InterviewParams getInterviewParams();
  
  /**
   * Whether this interview runs embedded in another page rather than launched on its own.
   */
  public boolean isEmbedded();
  
  /**
   * Ends the interview. The save flag decides whether the configuration is saved on the way out.
   * Throws PAFException when that fails.
   */
  public void finishInterview(boolean save) throws PAFException;
  
  /**
   * Save the given procedure configuration.  If the
   * provided name does not exist in the database,
   * a new configuration is created (but not executed).
   *
   * @deprecated use method with a throws clause
   */
  @Deprecated
  public void saveConfiguration();
  
  /**
   * Save the given procedure configuration.  If the
   * provided name does not exist in the database,
   * a new configuration is created (but not executed).
   *
   * @throws PAFException
   */
  public void saveProcedureConfiguration() throws PAFException;
  
  /**
   * Returns a boolean indicating whether we are showing 
   * local variables that are marked as VISIBLE_ON_VARIABLES_PAGE
   * 
   * When <code>false</code>, local variables on the Variables page
   * are only those that are marked as VISIBLE_ON_VARIABLES_PAGE.
   * 
   * When <code>true</code>, local variables on the Variables page
   * include those that are hidden but need interview because of
   * dependencies.
   * 
   * @return just what the description says.
   */
  public boolean isVariablesInterviewVisible();
}
