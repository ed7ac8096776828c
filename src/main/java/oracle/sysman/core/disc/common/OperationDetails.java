package oracle.sysman.core.disc.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Class OperationDetails<br>
 * - result of any bulk operation to be done on a range of host targets<br>
 * - refs jobId if asynchronously done<br>
 *
 */
public class OperationDetails
{

  /**
   * Set only for asynchronous operations and null otherwise.
   */
  private String jobId = null;
  /**
   * A failure that stopped the whole operation, separate from the per-host exceptions.
   */
  private Exception overallException;

  public String getJobId()
  {
    return jobId;
  }

  void setJobId(String jobId)
  {
    this.jobId = jobId;
  }

  public List<Detail> getDetails()
  {
    // Returns the live list, so callers can see or change its contents.
    return details;
  }

  void addDetails(List<Detail> details)
  {
    this.details.addAll(details);
  }

  void addDetail(Detail detail)
  {
    details.add(detail);
  }

  public Exception getOverallException()
  {
    return overallException;
  }

  void setOverallException(Exception e)
  {
    overallException = e;
  }

  public static class Detail
  {

    /***
     * @return Host Target emdUrl of target of this operation
     */
    public String getEmdUrl()
    {
      return emdUrl;
    }

    /***
     *
     * @return this sub-operation's exception, where null indicates success
     */
    public Exception getException()
    {
      return exception;
    }

    public void setException(Exception exception)
    {
      this.exception = exception;
    }

    Detail(String emdUrl, Exception e)
    {
      this.emdUrl = emdUrl;
      this.exception = e;
    }

    Detail(String emdUrl)
    {
      this.emdUrl = emdUrl;
    }

    private String emdUrl = null;
    private Exception exception = null;
  }

  public OperationDetails()
  {
  };

  public OperationDetails(String jobId)
  {
    this.jobId = jobId;
  };

  /**
   * Initialised at declaration, so it is never null under either constructor.
   */
  private List<Detail> details = new ArrayList<>();

}
