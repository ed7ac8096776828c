package oracle.sysman.emai.model.bi;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscPluginBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscTargetsModifier;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class used by FMW Discovery.
 */
public class FMWBIDiscoveryIntegration extends FMWDiscPluginBase
{

    private static Logger slog = Logger.getLogger(FMWBIDiscoveryIntegration.class);

    public FMWBIDiscoveryIntegration()
    {
    }

    @Override
    public boolean shallUpdateDiscTargets()
    {
        return true;
    }

    /**
     * Re-parents the BI instance under the first farm for versions before 12, drops the BI domain
     * target, and attaches the component targets to the instance.
     */
    public void updateTargets(FMWDiscTargetsModifier pFTM, Connection pCon) throws Exception
    {
        List<TargetInstance> biFarmTargetsList = pFTM.getTargetsListOfType("oracle_ias_farm");
        List<TargetInstance> lModifiedTrgtsList = new ArrayList<TargetInstance>();

        List<TargetInstance> biInstanceList = pFTM.getTargetsListOfType("oracle_bi_instance");
        TargetInstance instanceTarget = null;
        boolean post12version = false;
        // Only the first BI instance is examined; its major version decides whether the farm
        // re-parenting below is done.
        if (biInstanceList != null && biInstanceList.size() > 0)
        {
          instanceTarget = biInstanceList.get(0);
          String targetVersion = (String)instanceTarget.getProperty("version");
          // Only the text before the first '.' is parsed, so "12.2.1" gives 12; a version with no
          // '.' makes indexOf return -1 and substring throw, and a missing property throws a
          // NullPointerException.
          Integer versionBeginsWith = Integer.parseInt(targetVersion.substring(0,targetVersion.indexOf('.')));
          if (versionBeginsWith.intValue() > 11)
            post12version = true;
        }

        TargetInstance farmTgt = null;
        // Without a farm, a pre-12 instance has nothing to re-parent to, so the method returns
        // early; a post-12 instance carries on without one.
        if (biFarmTargetsList != null && biFarmTargetsList.size() > 0)
        {
          //only the first farm is used
          farmTgt = biFarmTargetsList.get(0);
        }
        else if (!post12version)
          return;

        // Every later step attaches components to the instance, so with no instance target nothing
        // is changed at all.
        if (instanceTarget == null)
          return;

        //for instance target:  drop the first existing "memberOf" association, then point it at the farm.
        if (!post12version)
        {
          // Only the first "memberOf" membership is removed, so the farm link added below replaces
          // it rather than adding a second parent.
          Iterator itr = instanceTarget.getMemberships().iterator();
          CompositeTarget tgt;
          while (itr.hasNext())
          {
            tgt = (CompositeTarget)itr.next();
            if (tgt.getAssociation().equals("memberOf"))
            {
              itr.remove();
              break;
            }
          }
          //mark edited instance target; make sure to add it to the array of new targets, and add back-pointers to farm.
          lModifiedTrgtsList.add(instanceTarget);

          //add the Farm as an immediate parent of the Instance.
          CompositeTarget cmpTgt = new CompositeTarget(farmTgt.getType(), farmTgt.getName(), "memberOf");
          // This check is always true because a constructor result is never null.
          if (cmpTgt != null)
            instanceTarget.addMembership(cmpTgt);
        }

        /* disable the creation of the domain target now. */

        List<TargetInstance> biDomainTargets = pFTM.getTargetsListOfType("oracle_bi_domain");
        // The first domain target has its links cleared on both sides before removal, so no target
        // is left pointing at it.
        if (biDomainTargets != null && biDomainTargets.size() > 0)
        {
          TargetInstance domainTarget = biDomainTargets.get(0);
          if (domainTarget.getMemberships().size() != 0)
            domainTarget.getMemberships().removeAllElements();
          if (domainTarget.getMembers().size() != 0)
            domainTarget.getMembers().removeAllElements();

          //removed, not fixed up.
          pFTM.remove(domainTarget);
        }

        //retrieve any registered service/component targets of belonging BI instance; fix-up membership relationship link.

        List<String> biComponentTargetTypes = new ArrayList<String>();
        biComponentTargetTypes.add("oracle_bi_scheduler");
        biComponentTargetTypes.add("oracle_bi_presentation_services");
        biComponentTargetTypes.add("oracle_bi_cluster_controller");
        biComponentTargetTypes.add("oracle_bi_java_host");
        biComponentTargetTypes.add("oracle_bi_server");
        biComponentTargetTypes.add("oracle_bi_publisher");
        List<TargetInstance> biComponentsList = pFTM.getTargetsListOfType(biComponentTargetTypes);
        // Each component is re-parented to the instance; publisher targets keep their existing
        // memberships and gain the instance link in addition.
        Iterator itr = biComponentsList.iterator();
        while (itr.hasNext())
        {
          TargetInstance target = (TargetInstance)itr.next();
          if (target.getMemberships().size() != 0)
          {
            // existing memberships of oracle_bi_publisher are kept.
            if(!"oracle_bi_publisher".equals(target.getType())) {
              target.getMemberships().removeAllElements();
            }
          }
          //add membership to the BI instance.
          CompositeTarget instanceCmpTgt = new CompositeTarget(instanceTarget.getType(), instanceTarget.getName(), "memberOf");
          if (instanceCmpTgt != null)
            target.addMembership(instanceCmpTgt);

          //mark edited component/service target; make sure to add it to the array of new targets, and add back-pointers to instance.
          lModifiedTrgtsList.add(target);
        }

        //add the full collection of modified target instances.
        pFTM.add(lModifiedTrgtsList);

    }

}
