/*
 * Finds plug-in mismatches between the repository and one agent, named by the page's target name,
 * and repairs them. initializeData must run first: it loads the agent details, runs the calculator
 * and sets the flags that fixMismatch reads. fixMismatch then takes one of three paths: repository
 * only (with the agent unblocked), agent only (by submitting a deployment job for the fix list),
 * or both, with the repository fixed first. Failures while loading are logged and rethrown as
 * EMSystemException with a message for the user.
 */
package oracle.sysman.core.extensibility.ui.pla.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMAgentDetails;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMAgentPluginCalculator;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAttributesInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.SubmitAgentPluginDeployJob;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class PluginMismatchPageModel extends EMObject
{
   public static final String BEAN_NAME     = "core_extensibility_pla_pagemodel_mismatch";
   private static Logger      logger        = Logger.getLogger(PluginMismatchPageModel.class);
   /**
    * Taken from the calculator in initializeData; null until that call succeeds.
    */
   private List<EMPluginAttributesInfo>       mismatchedPlugins;    
   private EMAgentDetails agentDetails;
   private EMAgentPluginCalculator agentPlgCalc;
   /**
    * Both flags start false and are set to true only by initializeData. When neither is set and
    * mismatches exist, fixMismatch runs both repairs.
    */
   private boolean fixOnlyAgent;
   private boolean fixOnlyRepos;
   private boolean mismatchPresent;
   private String deploymentID;

   public PluginMismatchPageModel ()
   {
   } 
   
   public void initializeData()
   {
      try
      {
         Connection conn = getConnection();
         // The lookup returns a map keyed by agent name, so the single target name is used both in
         // the request and as the key.
         agentDetails = (EMAgentDetails)EMAgentDetails.getAgentDetailsFromNames(Collections.singletonList(super.getTargetName()), 
                                                                                          conn).get(super.getTargetName());
         agentPlgCalc = new EMAgentPluginCalculator(agentDetails, true, null);
         agentPlgCalc.initialize(conn);
        
         agentPlgCalc.findPluginMismatches(conn, false);
         mismatchedPlugins = agentPlgCalc.getMismatchedInfoList();
         // True when at least one mismatch was found.
         mismatchPresent = mismatchedPlugins.size() > 0 ? true : false ;
         
         // Agent-only when every mismatch has an entry in the fix list. For example, 3 mismatches
         // and 3 fix entries set fixOnlyAgent, while 3 mismatches and 1 fix entry set neither
         // flag.
         if (agentPlgCalc.getFixList().size() > 0  && mismatchedPlugins.size() == agentPlgCalc.getFixList().size())
         {
            fixOnlyAgent = true;
         }
      
         // An empty fix list with mismatches present means only repository records need repair.
         if (agentPlgCalc.getFixList().size() <= 0   && mismatchedPlugins.size() > 0)
         {
            fixOnlyRepos = true;
         }  
         
         // The transaction is committed only after every calculator step has succeeded.
         conn.commit();
      }
      catch (SQLException se)
      {
         logger.severe(se.getMessage(), se);
         
         // SQL failures are reported as a repository read problem. Because this catch comes before
         // the general one, other exceptions get the agent-availability message instead.
         throw new EMSystemException(MessageType.ERROR,
               new LocalizedMessage("Unable to fetch the list of plug-ins from the repository."),
               new LocalizedMessage(se.getLocalizedMessage()));  
      }
      catch (Exception e)
      {
         logger.warning("Error while getting the list of plugins on  agent/OMS during initialization: "+ this.getTargetName(), new Object[0]);

         logger.severe(e.getMessage(), e);
             
         throw new EMSystemException(MessageType.ERROR,
                        new LocalizedMessage("Unable to fetch the list of plug-ins for agent "
                                                + this.getTargetName()),
               new LocalizedMessage("Check if the agent is up and running and retry."));  
      }
      
   }
   
   public List<EMPluginAttributesInfo> getMismatchedPluginList()
   {
      return mismatchedPlugins;
   }
   
   public void fixMismatch() throws Exception
   {
      Connection conn = getConnection();
      // Only the repository-only path unblocks the agent; the combined path calls fixRepos with
      // false and then submits the agent job.
      if(fixOnlyRepos)
      {
         fixRepos(conn, true);
      }
      else
      {
         if(fixOnlyAgent)
         {
            fixAgent();
         }
         else {
            // Fix the repository first, then redeploy to the agent.
            fixRepos(conn, false);
            fixAgent();  
         }
      }
   }

   private void fixAgent() throws Exception
   {
     
      logger.info("Submitting deployment for agent : " + this.agentDetails.getAgentUrl(), new Object[0]);
      // The job runs as the EM user from the current security context, uses the mismatch-fixer
      // client type and gets a fresh connection.
      SubmitAgentPluginDeployJob jobSubmitter = new SubmitAgentPluginDeployJob("", EMSecurityContext.getSecurityContext().getEMUser(),
                                                                               EMPluginDeploymentClientType.MISMATCH_FIXER, true, getConnection());
      jobSubmitter.setApdJobType("agentFixPluginMismatch");
      jobSubmitter.setApdJobNamePrefix("MismatchFixer");
      // The agent receives the fix list that the calculator built during initializeData.
      jobSubmitter.addAgentToJob(agentDetails, agentPlgCalc.getFixList(), true, false);
      // deploy returns the submitted job's id, which is only logged.
      String jobId = jobSubmitter.deploy();
      logger.info("Job Id of the agent deployment job is "+ jobId, new Object[0]);
   }
   
   
   private void fixRepos(Connection conn, boolean doUnlock) throws SQLException
   {
      // Each mismatch record reported by the calculator is repaired in the repository through the
      // given connection.
      for (EMPluginAttributesInfo plgAttrInfo : agentPlgCalc.getMismatchedInfoList())
      {
         agentPlgCalc.fixReposMismatch(plgAttrInfo,conn);
      }
      if (doUnlock)
      {
         EMPluginDeploymentUtil.unblockAgent(this.agentDetails.getAgentGuid(), conn);
      }
   } 
   
   public boolean isFixOnlyRepos()
   {
      return fixOnlyRepos;
   }

   public boolean isFixOnlyAgent()
   {
      return fixOnlyAgent;
   }
 
   
   public boolean isMismatchPresent()
   {
      return mismatchPresent;
   }

   public String getDeploymentID()
   {
      return deploymentID;
   }
}
