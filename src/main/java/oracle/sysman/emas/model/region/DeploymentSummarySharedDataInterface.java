package oracle.sysman.emas.model.region;

/**
 * Interface to model data shared between instances of a DeploymentSummaryModel.
 */
public interface DeploymentSummarySharedDataInterface
{
  /**
   * The setter and getter names differ in spelling, so a property-style lookup by name will not
   * pair them.
   */
  public void setRequestProccessingTime(Double requestProccessingTime);
  public Double getRequestProcessingTime();
  
  public void setRequestsPerMinute(Double requests);
  public Double getRequestsPerMinute();

}
