/*
 * Target-selector filter that accepts only WebLogic domains hosting SOA infrastructure. accept
 * rejects every other target type and hands domains to isSoaDomain. isSoaDomain walks the domain's
 * members, descends one level into any WebLogic cluster, and asks isSoaServer about each WebLogic
 * server it finds; a server qualifies when one of its own members is an oracle_soainfra target.
 * Each membership lookup goes through TargetManager.getMembers with a connection from the current
 * execution context, and the search stops at the first SOA server.
 */
package oracle.sysman.emas.view.soaprov;

import java.sql.SQLException;
import java.util.Collection;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class SoaInfraTargetFilter extends AbstractJavaTargetFilter {

    public boolean accept(TargetSelectorTarget target) {
     boolean acceptTarget = false;
	 // Accept soa domains only
        if ("weblogic_domain".equals(target.getTargetType())) {
        	return isSoaDomain(target.getTargetName());
        }
        return acceptTarget;
    }

    // Check if this domain has at least one soa server managed under it
    private boolean isSoaDomain(String domainName)
    {
        TargetManager tgtManager = TargetManager.getInstance();
        try {
            // A TargetException or SQLException from any lookup, including those inside
            // isSoaServer, ends the search and rejects the domain, even if some members were not
            // yet checked.
            Collection<TargetInstance> domainMembers = tgtManager.getMembers(domainName, "weblogic_domain", EMExecutionContext.getExecutionContext().getConnection());
            for(TargetInstance member : domainMembers)
            {
                String memberType = member.getType();
                if(memberType.equals("weblogic_j2eeserver"))
                {
                    boolean soaServer = isSoaServer(member.getName(), tgtManager);
                    if(soaServer)
                    {
                        return soaServer;
                    }
                }
                else if(memberType.equals("weblogic_cluster"))
                {
                    // Only servers directly inside the cluster are checked; other member types of
                    // the cluster are skipped.
                    Collection<TargetInstance> clusterMembers = tgtManager.getMembers(member.getName(), "weblogic_cluster", EMExecutionContext.getExecutionContext().getConnection());
                    for(TargetInstance clusterMember : clusterMembers)
                    {
                        if(clusterMember.getType().equals("weblogic_j2eeserver"))
                        {
                            boolean soaServer = isSoaServer(clusterMember.getName(), tgtManager);
                            if(soaServer)
                            {
                                return soaServer;
                            }
                        }
                    }
                }
            }

        } catch (TargetException targetException) {
            return false;
        } catch (SQLException sqlException) {
            return false;
        }

        // Reached when no server, direct or clustered, hosts SOA infrastructure, including a
        // domain with no members.
        return false;
    }

    private boolean isSoaServer(String j2eeServerName, TargetManager tgtManager) throws TargetException, SQLException
    {
        Collection<TargetInstance> j2eeSvrMembers = tgtManager.getMembers(j2eeServerName, "weblogic_j2eeserver", EMExecutionContext.getExecutionContext().getConnection());
        for(TargetInstance serverComponent : j2eeSvrMembers)
        {
            if (serverComponent.getType().equals("oracle_soainfra"))
            {
                return true;
            }
        }
        return false;
    }
}
