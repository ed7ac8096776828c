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
 * Interface Step - A Phase contains 1 or more Steps. A Step can be either
 * of a Phase or Entity. For e.g.
 * A Phase can contain (and is to execute) either a (sub)Phase or a Entity.
 *
 **/
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface Step extends BaseElement
{
  /**************************************************************************
   *
   * Methods
   *
   **************************************************************************/

  /*************************************************************************
   * getGUID - returns the GUID of this Step.
   **/
  public String getGUID();

  /*************************************************************************
   * getType - returns the Step Type of this Step.
   **/
  public StepType getType();

  /*************************************************************************
   * getParent - returns the Phase of this Step
   */
  public Phase getParent();

  /*************************************************************************
   * isEnabled - returns the enabled flag of this Step
   */
  public boolean isEnabled();

  /*************************************************************************
   * getPurpose - returns the purpose of this Step
   */
  public String getPurpose();

  /*************************************************************************
   * getGroup - returns the Group of this Step
   */
  public Group getGroup();


  /*************************************************************************
   * getGroupID - returns the GroupID of this Step
   */
  public String getGroupID();

  /*************************************************************************
   * getCondition - returns the condition of this Step
   */
  public String getCondition();

  /*************************************************************************
   * isIgnoreFailure - returns the boolean whether user wants to ignore failure for this Step
   */
  public boolean isIgnoreFailure();

}
