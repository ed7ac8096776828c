/*
 * A JAXB-annotated holder for the result of a fleet operation. It carries a prereqsOnly flag,
 * error messages, per-target validation beans and per-target submission beans. The three lists
 * start empty, so a fresh instance serializes empty lists rather than null unless a setter is
 * given null. Setters store the caller's list reference without copying it, so later changes to
 * that list show up in this response.
 */
package oracle.sysman.db.restfulapi.fleetmaint.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetSubmissionBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean;

@XmlRootElement
public class FleetOperationResponse
{
  /**
   * A primitive boolean, so it reads false until it is set.
   */
  private boolean prereqsOnly;
  private List<String> errorMessages = new ArrayList<>();
  private List<FleetOpTargetValidationBean> targetValidations = new ArrayList<>();
  private List<FleetOpTargetSubmissionBean> targetSubmissions = new ArrayList<>();;

  /**
   * JAXB needs a public no-argument constructor to create the bean when it unmarshals.
   */
  public FleetOperationResponse()
  {
  }

  public void setPrereqsOnly(boolean prereqsOnly)
  {
    this.prereqsOnly = prereqsOnly;
  }

  public boolean isPrereqsOnly()
  {
    return prereqsOnly;
  }

  public void setTargetValidations(List<FleetOpTargetValidationBean> targetValidations)
  {
    // Replaces the initial empty list, and a null argument makes the getter return null.
    this.targetValidations = targetValidations;
  }

  public List<FleetOpTargetValidationBean> getTargetValidations()
  {
    return targetValidations;
  }

  public void setTargetSubmissions(List<FleetOpTargetSubmissionBean> targetSubmissions)
  {
    this.targetSubmissions = targetSubmissions;
  }

  public List<FleetOpTargetSubmissionBean> getTargetSubmissions()
  {
    return targetSubmissions;
  }

  public void setErrorMessages(List<String> errorMessages) {
    this.errorMessages = errorMessages;
  }

  public List<String> getErrorMessages() {
    return errorMessages;
  }
}
