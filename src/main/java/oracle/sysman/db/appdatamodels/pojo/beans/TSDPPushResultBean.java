package oracle.sysman.db.appdatamodels.pojo.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a push of sensitive columns and types. It defaults to "not successful, nothing
 * pushed", so callers must set the counts and flag explicitly.
 */
public class TSDPPushResultBean
{
  private boolean pushSuccessful;
  private int numberOfColumnsPushed;
  private int numberOfTypesPushed;
  /**
   * This is a raw List, so the element type is not checked. The setter may replace it with null,
   * leaving getRejectedElements to return null.
   */
  private List rejectedElements;
  /**
   * Stays null unless a failure is recorded. The pushSuccessful flag is set on its own and is not
   * derived from this field.
   */
  private Exception errorDetails;

  /**
   * Default public constructor - initializes class variables to default values.
   * Default values:
   * <UL>
   * <LI>pushSuccessful = false -> no push has been successfully done
   * <LI>numberOfColumnsPushed = 0 -> no columns have been pushed
   * <LI>numberOfTypesPushed = 0 -> no sensitive types have been pushed
   * <LI>rejectedElements = new ArrayList()
   * <LI>errorDetails = null
   * </UL>
   */
  public TSDPPushResultBean()
  {
    pushSuccessful = false;
    numberOfColumnsPushed = 0;
    numberOfTypesPushed = 0;
    rejectedElements = new ArrayList();
    errorDetails = null;
  }


  public void setPushSuccessful(boolean isPushSuccessful)
  {
    pushSuccessful = isPushSuccessful;
  }


  public boolean isPushSuccessful()
  {
    return pushSuccessful;
  }


  public void setNumberOfColumnsPushed(int numberOfColumnsPushed)
  {
    this.numberOfColumnsPushed = numberOfColumnsPushed;
  }


  public int getNumberOfColumnsPushed()
  {
    return numberOfColumnsPushed;
  }


  public void setNumberOfTypesPushed(int numberOfTypesPushed)
  {
    this.numberOfTypesPushed = numberOfTypesPushed;
  }


  public int getNumberOfTypesPushed()
  {
    return numberOfTypesPushed;
  }


  public void setRejectedElements(List rejectedElements)
  {
    this.rejectedElements = rejectedElements;
  }


  public List getRejectedElements()
  {
    return rejectedElements;
  }


  public void setErrorDetails(Exception errorDetails)
  {
    this.errorDetails = errorDetails;
  }


  public Exception getErrorDetails()
  {
    return errorDetails;
  }
}
