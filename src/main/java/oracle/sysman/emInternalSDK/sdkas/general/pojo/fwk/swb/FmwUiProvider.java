package oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.eml.swb.uiProvider.standard.StandardUiProvider;

/**
 * The support workbench's pages of a middleware target: those of any target, with its host login,
 * related links and topology. A middleware product's provider extends it with the login to the
 * WebLogic Server that its target is deployed on (FmwSwbLoginUtil).
 */
public class FmwUiProvider extends StandardUiProvider
{
  /**
   * The targets that the target is a member of (its domain, its cluster, ...), by their target
   * type; of several of one type, the last listed.
   */
  protected Map<String, TargetInstance> getServerMemberships(String targetName, String targetType)
    throws TargetException
  {
    Map<String, TargetInstance> memberships = new HashMap<String, TargetInstance>();
    Collection<TargetInstance> composites = TargetManager.getInstance().getComposites(targetName, targetType);
    if (composites != null)
    {
      for (TargetInstance composite : composites)
        memberships.put(composite.getType(), composite);
    }
    return memberships;
  }
}
