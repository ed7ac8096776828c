/*
 * Application module that hands out its view object instances by instance name and re-runs the
 * agent, job and sign-off queries under fixed named view criteria. Each getter looks up an
 * instance with findViewObject and casts it to its concrete class. Each refresh method gets one
 * instance through its getter, applies a single named criteria, then executes the query. Because
 * refreshAgents and refreshAgentsUpgradable share the AllAgentsVo1 instance, they cannot both hold
 * filters at the same time.
 */
package oracle.sysman.core.agentupgrade.uimodel.view;

import oracle.jbo.ViewCriteria;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Application module holding all agent upgrade view objects.
 */
public class AgentUpgradeModuleAMImpl extends EMApplicationModuleImpl
{
    /* This is the default constructor
      */
    public AgentUpgradeModuleAMImpl()
    {
    }

    /**
     * Like the other getters, this cast fails with a ClassCastException if the instance registered
     * under this name is of another class.
     */
    public AgentUpgradeJobsImpl getAgentUpgradeJobs1()
    {
        return (AgentUpgradeJobsImpl)findViewObject("AgentUpgradeJobs1");
    }
    
    public AllAgentsVoImpl getAllAgentsVo1()
    {
        return (AllAgentsVoImpl)findViewObject("AllAgentsVo1");
    }
    
    /**
     * Filters AllAgentsVo1 by UpgradableAgentsVoCriteria; passing false to applyViewCriteria
     * replaces any criteria already applied instead of appending to them.
     */
    public void refreshAgents()
    {
        AllAgentsVoImpl agentsVO = getAllAgentsVo1();
        
        ViewCriteria vc = agentsVO.getViewCriteria("UpgradableAgentsVoCriteria");
        agentsVO.applyViewCriteria(vc, false);
        
        // AllAgentsVoImpl overrides executeQuery, so this call also resets the platform-version
        // map and rebuilds the agent-to-group map before the rows are fetched.
        agentsVO.executeQuery();
    }
    
    /**
     * Uses the same AllAgentsVo1 instance as refreshAgents but applies TargetSelector instead, and
     * false again replaces the criteria, so whichever refresh ran last decides which agents are
     * listed.
     */
    public void refreshAgentsUpgradable()
    {
        AllAgentsVoImpl agentsVO = getAllAgentsVo1();
        
        ViewCriteria vc = agentsVO.getViewCriteria("TargetSelector");
        agentsVO.applyViewCriteria(vc, false);
        
        agentsVO.executeQuery();
    }
    
    public void refreshJobs()
    {
        AgentUpgradeJobsImpl jobsVO = this.getAgentUpgradeJobs1();
        
        ViewCriteria vc = jobsVO.getViewCriteria("AgentUpgradeJobsCriteria");
        jobsVO.applyViewCriteria(vc, false);
        
        jobsVO.executeQuery();
       
    }
    
    /**
     * Follows the same get, apply, execute order for the sign-off jobs instance, so it leaves the
     * AgentUpgradeJobs1 filter untouched.
     */
    public void refreshSignOffJobs()
    {
        AgentSignoffJobsImpl jobsVO = this.getAgentSignoffJobs1();
        
        ViewCriteria vc = jobsVO.getViewCriteria("AgentSignoffJobsCriteria");
        jobsVO.applyViewCriteria(vc, false);
        
        jobsVO.executeQuery();
    }
    
    public void refreshSignOffAgents()
    {
        SignOffAgentsImpl agentsVO = this.getSignOffAgents1();
        
        ViewCriteria vc = agentsVO.getViewCriteria("SignOffAgentsCriteria");
        agentsVO.applyViewCriteria(vc, false);
        
        agentsVO.executeQuery();
    }

    public AgentVersionsImpl getAgentVersions1()
    {
        return (AgentVersionsImpl)findViewObject("AgentVersions1");
    }

    public AgentPlatformImpl getAgentPlatform1()
    {
        return (AgentPlatformImpl)findViewObject("AgentPlatform1");
    }

    public EMViewObjectImpl getJobStatus1()
    {
        return (EMViewObjectImpl)findViewObject("JobStatus1");
    }

    public AllGroupsVoImpl getAllGroupsVo1()
    {
        return (AllGroupsVoImpl)findViewObject("AllGroupsVo1");
    }



    public EMViewObjectImpl getGroups1()
    {
        return (EMViewObjectImpl)findViewObject("Groups1");
    }

    public EMViewObjectImpl getGroups2()
    {
        return (EMViewObjectImpl)findViewObject("Groups2");
    }

    public AllGroupsVoImpl getAllGroupsVo2()
    {
        return (AllGroupsVoImpl)findViewObject("AllGroupsVo2");
    }

    public SignOffAgentsImpl getSignOffAgents1()
    {
        return (SignOffAgentsImpl)findViewObject("SignOffAgents1");
    }




    public AgentSignoffJobsImpl getAgentSignoffJobs1()
    {
        return (AgentSignoffJobsImpl)findViewObject("AgentSignoffJobs1");
    }
}
