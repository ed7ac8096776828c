/*
 * Prepares and submits the creation of a gold image version from a UI input bean.
 * validateCreateImageVersion first normalizes the bean in place, filling blank fields with
 * defaults or the NOT_PROVIDED marker and making the source agent and import directory exclusive.
 * It then runs GoldImageManager's create validation and turns a failure message into an error or a
 * warning. createImageVersion reads the normalized bean, resolves the source agent's properties
 * and submits a create job, returning the job name. Because createImageVersion calls equals on the
 * source agent, it needs the non-null value that the normalization step guarantees.
 * populateInputBean prefills a bean from an existing version so it can be copied.
 */
package oracle.sysman.core.goldagentimage.uimodel.manage;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import oracle.sysman.core.goldagentimage.deployer.CreateInputsBean;
import oracle.sysman.core.goldagentimage.deployer.GoldImageJobDispatcher;
import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.core.goldagentimage.exception.GoldImageOperationException;
import oracle.sysman.core.goldagentimage.metadata.AgentProperties;
import oracle.sysman.core.goldagentimage.uimodel.bean.CreateImageVersionInputBean;
import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;
import oracle.sysman.core.goldagentimage.uimodel.exception.ActionValidateException;
import oracle.sysman.core.goldagentimage.util.ApplicationUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class CreateImageVersionModel
{
    /**
     * Messages from this class are logged under StageImageModel's logger name.
     */
    private Logger     m_logger = Logger.getLogger(StageImageModel.class);
    
    /**
     * Used only to list central agents. Validation, input lookup and agent property lookups go
     * through static GoldImageManager calls.
     */
    private GoldImageManager mgr = new GoldImageManager();
    /**
     * Empty Constructor
     */
    public CreateImageVersionModel()
    {
        super();
    }
    
    /**
     * Writes every default back into inputBean before validating, so the caller's bean leaves this
     * method normalized even when validation throws.
     */
    public void validateCreateImageVersion(CreateImageVersionInputBean inputBean, Connection conn) throws ActionValidateException, SQLException
    {
        String workDir = inputBean.getWorkDir();
        String status = inputBean.getStatus();
        String imageVersionDesc = inputBean.getImageVersionDesc();
        String configProperties = inputBean.getConfigProperties();
        String sourceAgent = inputBean.getSourceAgent();
        String imageVersionName = inputBean.getImageVersionName();
        String seriesName = inputBean.getSeriesName();
        String excludeFiles = inputBean.getExcludeFiles();
        String imageImportDir = inputBean.getImageImportDir();

        if(workDir == null || workDir.trim().equals(""))
        {
            // The placeholder directory is stored exactly as written; nothing here expands it.
            inputBean.setWorkDir("%agentStateDir%/install");
            workDir = inputBean.getWorkDir();
        }
        if(status == null || status.trim().equals(""))
        {
            inputBean.setStatus("Draft");
            status = inputBean.getStatus();
        }
        if(imageVersionDesc == null || imageVersionDesc.trim().equals(""))
        {
            inputBean.setImageVersionDesc("NOT_PROVIDED");
            imageVersionDesc = inputBean.getImageVersionDesc();
        }
        if(configProperties == null || configProperties.trim().equals(""))
        {
            inputBean.setConfigProperties("NOT_PROVIDED");
            configProperties = inputBean.getConfigProperties();
        }
        if(excludeFiles == null || excludeFiles.trim().equals(""))
        {
            inputBean.setExcludeFiles("NOT_PROVIDED");
            excludeFiles = inputBean.getExcludeFiles();
        }
        // Supplying an import directory overrides any source agent. For example, import dir
        // "/tmp/img" together with agent "a1" leaves the source agent as NOT_PROVIDED. Without an
        // import directory, the directory gets the marker instead.
        if(imageImportDir != null && !imageImportDir.trim().equals(""))
        {
            inputBean.setSourceAgent("NOT_PROVIDED");
            sourceAgent = inputBean.getSourceAgent();
        }
        else
        {
            inputBean.setImageImportDir("NOT_PROVIDED");
            imageImportDir = inputBean.getImageImportDir();
        }
        // Also covers the case where neither an import directory nor a source agent was given, so
        // both end up as NOT_PROVIDED.
        if(sourceAgent == null || sourceAgent.trim().equals(""))
        {
            inputBean.setSourceAgent("NOT_PROVIDED");
            sourceAgent = inputBean.getSourceAgent();
        }
        
        List<String> errorMessageList = new ArrayList<String>();
        List<String> warningMessageList = new ArrayList<String>();
        try
        {
            // Problems are reported only by throwing. Returning normally means the inputs passed,
            // and this method then returns without throwing.
            GoldImageManager.validateCreateImage(conn,imageVersionName,sourceAgent,imageImportDir,seriesName,
                                             imageVersionDesc,excludeFiles);
        
        }
        catch (GoldImageOperationException e)
        {
            m_logger.warning("validation failed for create image version", e);
            String message=e.getMessage();
            
            // The message must be non-null and long enough for the cut below. A message starting
            // with "Error" loses its first 7 characters; "Error: name taken" becomes "name taken".
            if(message.startsWith("Error"))
            {
                String errMsg = e.getMessage();
                errMsg = errMsg.substring(7,errMsg.length());
                errorMessageList.add(errMsg);
            }
            else
            {
                // Any other message counts as a warning and loses its first 8 characters, so a
                // message shorter than that throws StringIndexOutOfBoundsException.
                String warnMsg = e.getMessage();
                warnMsg = warnMsg.substring(8,warnMsg.length());

                warningMessageList.add(warnMsg);                
            }
            // Exactly one list holds an entry at this point, so exactly one of the two throws
            // fires inside the catch block.
            if(errorMessageList.size() > 0 )
            {
                m_logger.severe("Validation failed for set Restrict action: ");
                m_logger.severe(GoldImageCommonUtil.getMessagesString(errorMessageList));
                throw new ActionValidateException(errorMessageList, Level.SEVERE);
            }

            if(warningMessageList.size() > 0 )
            {
                m_logger.severe("Validation warning for set Restrict action: ");
                m_logger.warning(GoldImageCommonUtil.getMessagesString(warningMessageList));
                throw new ActionValidateException(warningMessageList, Level.WARNING);
            }

        }
        
        
    }
    
    public String createImageVersion(CreateImageVersionInputBean inputBean, Connection conn) throws ActionValidateException
    {
        String workDir = inputBean.getWorkDir();
        String status = inputBean.getStatus();
        String imageVersionDesc = inputBean.getImageVersionDesc();
        String configProperties = inputBean.getConfigProperties();
        String sourceAgent = inputBean.getSourceAgent();
        String imageVersionName = inputBean.getImageVersionName();
        String seriesName = inputBean.getSeriesName();
        String excludeFiles = inputBean.getExcludeFiles();
        String imageImportDir = inputBean.getImageImportDir();

        String jobName = "";
        try
        {
            CreateInputsBean input = new CreateInputsBean();

            // The UID is a digest of the version name, so the same name always yields the same
            // UID.
            String uid = ApplicationUtils.getDigest(imageVersionName);
            input.setGoldImageUid(uid);

            input.setGoldImageDescription(imageVersionDesc);
            input.setGoldImageName(imageVersionName);
            input.setSeriesName(seriesName);

            input.setWorkingDirectory(workDir);
            input.setMaturityLevel(status);

            input.setSourceAgentName(sourceAgent);


            input.setAgentConfigProperties(configProperties);
            input.setExcludeFiles(excludeFiles);

            // check if we have to import or not.
            // NOT_PROVIDED is the status of 'sourceAgent' or 'imageImportDir' when source agent / import dir is not specified.
            if (sourceAgent.equals("NOT_PROVIDED") && !("".equals(imageImportDir))) // if import dir is provided.
            {
                input.setImportLocation(imageImportDir);

                // In import mode the first central agent becomes the source agent. A null list
                // leaves the marker in place, and the property lookup below then runs with it.
                List<String> centralAgents = mgr.getCentralAgents();
                if (centralAgents != null)
                {
                    input.setSourceAgentName(centralAgents.get(0));
                    sourceAgent = centralAgents.get(0);
                }
            }
            else
            {
                input.setImportLocation("NOT_PROVIDED");
            }

            // Looks up the agent finally chosen, which is the central agent in import mode, and
            // copies its GUID, URL and homes into the job input.
            AgentProperties agentProperties = GoldImageManager.getAgentProperties(sourceAgent);
            input.setSourceAgentGuid(agentProperties.getAgentGuid());
            input.setSourceAgentEmdUrl(agentProperties.getAgentEmdUrl());
            input.setSourceAgentOracleHome(agentProperties.getOracleHome());
            input.setSourceAgentInstanceHome(agentProperties.getInstanceHome());

            // The job is submitted under the generated name, and that name is returned so the
            // caller can track the job.
            jobName = ApplicationUtils.defaultJobName("CREATE");
            GoldImageJobDispatcher.submitCreateJob(jobName, input);
            
        }
        catch (GoldImageOperationException e)
        {
            m_logger.severe("Not able to create image version",e);
            // The HTML line break separates the fixed text from the manager's message when it is
            // shown in the UI.
            throw new ActionValidateException("Not able to create image version due to : <br/>"+ e.getMessage(),e);
        }
        return jobName;
    
    }
    
    /**
     * Fills the bean from the stored create inputs of version name, with "_COPY" appended to the
     * name; "img1" becomes "img1_COPY". The status and import directory are not copied. If the
     * lookup fails, the error is only logged and no setter runs.
     */
    public void populateInputBean(String name,CreateImageVersionInputBean inputBean)
    {
        try
        {
            HashMap<String,String> inputMap = GoldImageManager.getCreateInputs(name);        
            
            inputBean.setImageVersionName(name+"_COPY");
            inputBean.setWorkDir(inputMap.get("Working Directory"));
            inputBean.setSourceAgent(inputMap.get("Source Agent"));        
            // The series comes from the stored "Gold Image Name" entry.
            inputBean.setSeriesName(inputMap.get("Gold Image Name"));
            inputBean.setImageVersionDesc(inputMap.get("Gold Image Description"));
            inputBean.setConfigProperties(inputMap.get("Configuration Properties"));
            inputBean.setExcludeFiles(inputMap.get("Exclude Files"));
        }
        catch (GoldImageOperationException e)
        {
             m_logger.severe("Not able to fetch image version details." + name,e);
        }
    }
}
