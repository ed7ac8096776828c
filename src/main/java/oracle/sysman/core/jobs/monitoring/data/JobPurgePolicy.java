package oracle.sysman.core.jobs.monitoring.data;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Collection;

import oracle.sysman.core.jobs.model.JsonLink;
import oracle.sysman.core.jobs.model.result.AbstractResourceResult;

/**
 * Data object for EMDRep job purge policy stats
 */
@JsonPropertyOrder({ "policyName", "expirationTimeInDays", "criterions" })
public class JobPurgePolicy extends AbstractResourceResult
{
  /** Name */
  private String policyName;

  /** expiration days */
  private int expirationTimeInDays;

  /** Job purge EMDRep job criterions */
  private Collection<JobPurgePolicyCriterion> criterions;

  /**
   * Constructor
   */
  public JobPurgePolicy(String policyName)
  {
    // The name must be set before the href is built, because the href is built from
    // getPolicyName().
    setPolicyName(policyName);
    // The name is inserted unescaped; a null name makes replace throw NullPointerException.
    String href = "/em/api"
        + "/jobPurge/policies/{policyName}".replace("{policyName}", this.getPolicyName());
    JsonLink self = new JsonLink(href);
    // links comes from AbstractResourceResult, which must set it up before this constructor body
    // runs.
    this.links.put("self", self);
  }

  /**
   * Gets policyName
   * 
   * @return policyName
   */
  public String getPolicyName()
  {
    return policyName;
  }

  /**
   * Sets policyName
   * 
   * @param policyName
   */
  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  /**
   * Gets expirationTimeInDays
   * 
   * @return expirationTimeInDays
   */
  public int getExpirationTimeInDays()
  {
    return expirationTimeInDays;
  }

  /**
   * Sets expirationTimeInDays
   * 
   * @param expirationTimeInDays
   */
  public void setExpirationTimeInDays(int expirationTimeInDays)
  {
    this.expirationTimeInDays = expirationTimeInDays;
  }

  /**
   * Get criterions
   * 
   * @return criterions
   */
  public Collection<JobPurgePolicyCriterion> getCriterions()
  {
    return criterions;
  }

  /**
   * Sets criterions
   * 
   * @param criterions
   */
  public void setCriterions(Collection<JobPurgePolicyCriterion> criterions)
  {
    // The collection is stored as given; later changes by the caller show through here.
    this.criterions = criterions;
  }
}
