/*
 * Stages a gold image version on a host's agent by submitting a stage job and returning its name.
 * validateAndStageImageVersion first requires that the host name resolve to exactly one agent,
 * that the agent have a non-blank GUID, and that its availability code equal 1. Only then does it
 * delegate to stageImageVersionOnHost. Each failed check and each manager failure surfaces as an
 * ActionValidateException.
 */
package oracle.sysman.core.goldagentimage.uimodel.manage;

import java.util.List;

import oracle.sysman.core.goldagentimage.deployer.GoldImageJobDispatcher;
import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.core.goldagentimage.deployer.StageInputsBean;
import oracle.sysman.core.goldagentimage.exception.GoldImageOperationException;
import oracle.sysman.core.goldagentimage.metadata.AgentProperties;
import oracle.sysman.core.goldagentimage.uimodel.bean.StageImageInputBean;
import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;
import oracle.sysman.core.goldagentimage.uimodel.exception.ActionValidateException;
import oracle.sysman.core.goldagentimage.util.ApplicationUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class StageImageModel
{
    private Logger     m_logger = Logger.getLogger(StageImageModel.class);
    
    private GoldImageManager mgr = new GoldImageManager();
    /**
     * Empty Constructor
     */
    public StageImageModel()
    {
        super();
    }
    
    // validate the single running agent on the host and stage the image version there
    public String validateAndStageImageVersion(StageImageInputBean inputBean) throws ActionValidateException
    {
           
        String hostName = inputBean.getHostName();
        String location = inputBean.getLocation();
        String imageVersionName = inputBean.getImageVersionName();
        String jobName = "";
        try
        {
           List<String> agentList= GoldImageManager.getAgentsFromHostName(hostName);

           // Zero agents is rejected here and two or more below. Only a host with exactly one
           // agent gets past this block.
           if(agentList == null || agentList.isEmpty())
           {
               String message = "There is no agent corresponding to host name " + hostName ;
               m_logger.severe(message);
               throw new ActionValidateException(message);
           }
           else if(agentList.size() >= 2)
           {
               // The rejection message lists every agent found, so the user can see which agents
               // conflict.
               String message = "Error : More than one agent was detected for the host name " + hostName + " :"+ GoldImageCommonUtil.getMessagesString(agentList);
               m_logger.severe(message);
               throw new ActionValidateException(message);
           }
           
           String destinationAgent = agentList.get(0);
           
           AgentProperties agentProperties = GoldImageManager.getAgentProperties(destinationAgent);
           m_logger.fine("Agent Properties "+ agentProperties);

           // A null or blank GUID in the returned properties is taken to mean the agent target
           // does not exist.
           if(agentProperties.getAgentGuid() == null || agentProperties.getAgentGuid().trim().equals(""))
           {
               String message="Agent target does not exist :" + destinationAgent;
               m_logger.severe(message);
               throw new ActionValidateException(message);
           }
              
           // Only the exact code 1 is accepted. Any other availability code rejects the stage
           // before a job is submitted.
           if(agentProperties.getAvailabilityStatusCode() != 1)
           {
               String message="Agent is not up and running:" + destinationAgent;
               m_logger.severe(message);
               throw new ActionValidateException(message);
           }
           jobName = stageImageVersionOnHost(imageVersionName, destinationAgent, location);
        }
        catch (GoldImageOperationException e)
        {
            m_logger.severe("Not able to validate stage action",e);
            throw new ActionValidateException("Not able to validate stage action",e);
        }
        return jobName;
    }
    
    /**
     * Submits the stage job directly, without the host and agent checks, for callers that already
     * have a destination agent.
     */
    public String stageImageVersionOnHost(String goldImageVersionName,String destinationAgent,String stageLocation) throws ActionValidateException
    {
        String jobName = "";
        try
        {
            StageInputsBean input = new StageInputsBean();
       
            input.setGoldAgentName(goldImageVersionName);
            input.setStageLocation(stageLocation);
     
            input.setAgentName(destinationAgent);
            
            // The name is generated for the STAGE job kind and returned, so the caller can follow
            // the submitted job.
            jobName = ApplicationUtils.defaultJobName("STAGE");
            GoldImageJobDispatcher.submitStageJob(jobName,input);
        }
        catch (GoldImageOperationException e)
        {
            m_logger.severe("Not able to validate stage action",e);
            throw new ActionValidateException("Not able to validate stage action",e);
        }
        return jobName;

    }
}
