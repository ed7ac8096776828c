package oracle.sysman.emSDK.core.paf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/* _OCCS_LOOK_ = startFormatted
 *
 * OCCS Generated check box flag. Do not modify this comment
 * if guaranteeing all changes below.
 */

/* DO NOT EDIT THIS */

/**
 ****************************************************************************
 * Interface SudoStep - A Step can have property RUNAS_CMD which define the run
 * as command for a step at execution time.
 *
 **/
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface SudoStep
{
  /**************************************************************************
   *
   * Methods
   *
   **************************************************************************/

  /*************************************************************************
   * getRunAsCmd - returns the run as command
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getRunAsCmd();

  /*************************************************************************
   * getPasswordRequired - returns the password required flag
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Boolean getPasswordRequired();
  
  /*************************************************************************
   * Get Execution privilege
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean getExecuteAsRoot();

  /*************************************************************************
   * Get run as shell command
   * @return String
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getShellCommand();
  
  /*************************************************************************
   * Get run as shell type
   * @return String
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getShellType();


  public ExecutionPrivilege getRunAs();

  public String getRunAsUser();

  public String getProfile();
  
}
