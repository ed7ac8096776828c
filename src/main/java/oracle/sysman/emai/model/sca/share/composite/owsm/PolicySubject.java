package oracle.sysman.emai.model.sca.share.composite.owsm;

import java.util.List;

import oracle.sysman.emai.model.sca.share.common.SCAEntityType;

/**
 * Represents an artifact which a policy may be attached.
 */
public interface PolicySubject
{
  /**
   * Artifact onto which policies may be attached.
   */
  public String getName ();

  public List<Policy> getPolicies();

  public String getMbeanName ();

  public SCAEntityType getType ();
}
