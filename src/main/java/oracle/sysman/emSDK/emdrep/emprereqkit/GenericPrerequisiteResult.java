/*
 * Holds the outcome of one prerequisite check or validation as plain mutable fields, filled
 * through setters and read back through getters with no checks, defaults or derived values; every
 * field starts null. Besides status, severity, error code and output and error text, it links to
 * the corrective and post-corrective action holders and to a resource bundle handler.
 * Recommendation texts are kept in separate fields from their parameter lists.
 */
package oracle.sysman.emSDK.emdrep.emprereqkit;

import java.util.List;

/**
 * This class will be used to store the result of prerequisite check, validation operation once it is completed.
 *
 *
 *
 */
public class GenericPrerequisiteResult
{
  private String                      name;
  private String                      detailedName;
  private String                      status;
  private String                      recommendation;
  private String                      detailedRecommendation;
  /**
   * The list is stored by reference, so later changes the caller makes to the same list show
   * through getRecommendationParamList; the same holds for the detailed list below.
   */
  private List<String>                recommendationParamList;
  private List<String>                detailedRecommendationParamList;
  private String                      errorCode;
  /**
   * outStr, errStr and errType are independent fields; nothing here ties them to errorCode or
   * status.
   */
  private String                      outStr;
  private String                      errStr;
  private String                      errType;
  private String                      severity;
  /**
   * Stays null until set, so a result with no corrective action carries null rather than an empty
   * holder; readers must check for null before calling getActions.
   */
  private GenericCorrectiveAction     correctiveAction;
  private GenericPostCorrectiveAction postCorrectiveAction;
  private EMPrereqResourceBundleHandler resourceBundleHandler;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDetailedName(String detailedName)
  {
    this.detailedName = detailedName;
  }

  public String getDetailedName()
  {
    return detailedName;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setRecommendation(String recommendation)
  {
    this.recommendation = recommendation;
  }

  public String getRecommendation()
  {
    return recommendation;
  }

  public void setRecommendationParamList(List<String> recommendationParamList)
  {
    this.recommendationParamList = recommendationParamList;
  }

  public List<String> getRecommendationParamList()
  {
    return recommendationParamList;
  }

  public void setDetailedRecommendation(String detailedRecommendation)
  {
    this.detailedRecommendation = detailedRecommendation;
  }

  public String getDetailedRecommendation()
  {
    return detailedRecommendation;
  }

  public void setDetailedRecommendationParamList(List<String> detailedRecommendationParamList)
  {
    this.detailedRecommendationParamList = detailedRecommendationParamList;
  }

  public List<String> getDetailedRecommendationParamList()
  {
    return detailedRecommendationParamList;
  }

  public void setErrorCode(String errorCode)
  {
    this.errorCode = errorCode;
  }

  public String getErrorCode()
  {
    return errorCode;
  }

  public void setOutStr(String outStr)
  {
    this.outStr = outStr;
  }

  public String getOutStr()
  {
    return outStr;
  }

  public void setErrStr(String errStr)
  {
    this.errStr = errStr;
  }

  public String getErrStr()
  {
    return errStr;
  }

  public void setErrType(String errType)
  {
    this.errType = errType;
  }

  public String getErrType()
  {
    return errType;
  }

  public void setSeverity(String severity)
  {
    this.severity = severity;
  }

  public String getSeverity()
  {
    return severity;
  }

  public void setCorrectiveAction(GenericCorrectiveAction correctiveAction)
  {
    this.correctiveAction = correctiveAction;
  }

  public GenericCorrectiveAction getCorrectiveAction()
  {
    return correctiveAction;
  }

  /**
   * The parameter name differs in case from the field, but the explicit this reference makes the
   * assignment reach the field.
   */
  public void setPostCorrectiveAction(GenericPostCorrectiveAction postcorrectiveAction)
  {
    this.postCorrectiveAction = postcorrectiveAction;
  }

  public GenericPostCorrectiveAction getPostCorrectiveAction()
  {
    return postCorrectiveAction;
  }

  /**
   * The handler is stored by reference and never used within this class; it simply travels with
   * the result to whoever reads it.
   */
  public void setResourceBundleHandler(EMPrereqResourceBundleHandler resourceBundleHandler) {
    this.resourceBundleHandler = resourceBundleHandler;
  }

  public EMPrereqResourceBundleHandler getResourceBundleHandler() {
    return resourceBundleHandler;
  }

}
