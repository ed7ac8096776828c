package oracle.sysman.emai.model.sca.util;

import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Where the SOA targets stand among the targets of their application server: the SOA
 * infrastructure of a composite or partition, and the server that hosts it. WLSTargetUtil and
 * WASTargetUtil answer for WebLogic and WebSphere.
 */
public abstract class TargetUtil
{
  /** The name of the server that hosts the SOA target, or null when none is found. */
  public abstract String getSOAParentTargetName(String soaTargetName, String soaTargetType);

  /** The name of the SOA infrastructure that the server hosts, or null when none is found. */
  public abstract String getSOAInfraTargetNameForParent(String parentTargetName);

  /** The SOA infrastructure of the source's target, or null for a target of another type. */
  public abstract TargetInstance getSOAInfraInstance(EMASObject source) throws Exception;

  /** Whether the SOA infrastructure soaTarget lies within the context target. */
  protected abstract boolean checkInDeployContext(String contextTargetName, String contextTargetType,
                                                  TargetInstance soaTarget, TargetManager targetManager)
    throws TargetException;

  /** Adds the target that deployments to soaTarget go to, by its name. */
  protected abstract void addDeployTarget(HashMap<String, TargetInstance> targetsMap, TargetInstance soaTarget);

  /**
   * The name of the SOA infrastructure of a composite (directly, or through its partition), of
   * a partition, or of the infrastructure itself; null when none is found.
   */
  public String getSOAInfraTargetName(String targetName, String targetType)
  {
    if ("oracle_soainfra".equals(targetType))
      return targetName;
    try
    {
      TargetManager targetManager = TargetManager.getInstance();
      Vector<CompositeTarget> memberships =
        targetManager.getTargetInstance(targetName, targetType).getMemberships();
      for (CompositeTarget membership : memberships)
      {
        if ("oracle_soainfra".equals(membership.getType()))
          return membership.getName();
        if ("oracle_soa_composite".equals(targetType) && "oracle_soa_folder".equals(membership.getType()))
          return getSOAInfraTargetName(membership.getName(), membership.getType());
      }
    }
    catch (TargetException e)
    {
      return null;
    }
    return null;
  }
}
