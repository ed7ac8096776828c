/*
 * Checks whether a gold image version may be made Current, Restricted or Draft, and then applies
 * those status changes or deletes a version through one shared GoldImageManager. Each validate
 * method collects error and warning messages and then throws an ActionValidateException. Errors
 * are thrown at SEVERE before warnings are looked at, so a caller sees warnings only when there
 * are no errors. A normal return means the action may go ahead. A manager failure during
 * validation becomes a single SEVERE message. checkHostPlatform reads one property by counting
 * matching rows over the execution context's connection.
 */
package oracle.sysman.core.goldagentimage.uimodel.home;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.core.goldagentimage.exception.GoldImageOperationException;
import oracle.sysman.core.goldagentimage.metadata.GoldAgentImage;
import oracle.sysman.core.goldagentimage.metadata.GoldImagePatches;
import oracle.sysman.core.goldagentimage.metadata.GoldImagePlugins;
import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;
import oracle.sysman.core.goldagentimage.uimodel.exception.ActionValidateException;
import oracle.sysman.core.goldagentimage.util.ApplicationUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Validations and status changes for gold image versions.
 * 
 *       3 actions have validate models here:
 * 
 *       1. Set Current
 *       2. Revert to Draft
 *       3. Set Status as Restricted.
 */
public class ManageImageModel
{
    private Logger           m_logger = Logger.getLogger(ManageImageModel.class);
    
    /**
     * Shared by every validation and status-change method in this model, so one model instance
     * works through one manager.
     */
    private GoldImageManager mgr      = new GoldImageManager();

    public static final String GIA_MODEL_PROPERTIES_FILE = "oracle.sysman.core.goldagentimage.uimodel.CoreGoldagentimageUiModelMsg";
    
    /**
     * ResourceBundle.getBundle runs when the model is built, so a missing bundle makes
     * construction fail with MissingResourceException.
     */
    private ResourceBundle rb = ResourceBundle.getBundle(GIA_MODEL_PROPERTIES_FILE, NLSUtil.getClientLocale());

    
    public ManageImageModel()
    {
    }
    
    //This method checks that the series of the version has no restricted version yet.

    /**
     * 
     * @param goldImageName gold image version name which has to be promoted to Restricted status
     * @throws ActionValidateException
     */
    public void validateSetRestrictedAction(String goldImageName) throws ActionValidateException
    {
        // Messages are only gathered inside the try block and raised after it, so a manager
        // failure in the catch block is reported instead of them.
        List<String> errorMessageList = new ArrayList<String>();
        List<String> warningMessageList = new ArrayList<String>();

        try
        {
            /**
             * 1. check for the image series of current selected version.
             * 2. check if series has any restricted version . If yes flag it.
             */

            String seriesName = mgr.getSeriesFromImageName(goldImageName);
            // A null or empty series skips the check entirely, and the action then passes
            // validation.
            if(!GoldImageCommonUtil.isNullOrEmpty(seriesName))
            {

                // Any restricted count above zero blocks the action. For example, a count of 1
                // adds the single error and leads to a SEVERE throw below.
                int count = mgr.getRestrictedCount(seriesName);
                if( count > 0)
                {
                    errorMessageList.add("There is an already one restricted version present. You can have only one restricted version at a time.");
                }
            }

        }
        catch (GoldImageOperationException e)
        {
            m_logger.severe("Not able to validate the set Restricted action: " + e.getMessage(),e);
            // Wraps the manager's message as a one-element list so callers handle it like any
            // other SEVERE validation result.
            throw new ActionValidateException(Arrays.asList(new String[]{e.getMessage()}), Level.SEVERE);
        }
        
        // Errors are checked first, and the throw ends the method, so the warning branch runs only
        // when the error list is empty.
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

    //This method checks that the version (which needs to set to current) is not older than the promoted version
    //and is not missing plugins or patches of the promoted version (which is already set as current).

    /**
     * 
     * @param goldImageName
     * @throws ActionValidateException
     */
    public void validateSetCurrentAction(String goldImageName) throws ActionValidateException
    {
        // Collects component identifiers that are passed to the patch comparison: the candidate's
        // core and sbin entries, then one entry per plugin of the promoted image.
        List destComp = new ArrayList();

        List<String> errorMessageList = new ArrayList<String>();
        List<String> warningMessageList = new ArrayList<String>();

        try
        {

            String seriesName = mgr.getSeriesFromImageName(goldImageName);
            // Each lookup in this chain guards the next. A null series, no promoted image in the
            // series, or a missing GUID skips every check, and the method returns without
            // complaint.
            if(seriesName != null)
            {
                String consumableImage = mgr.getConsumableGoldImageNameFromSeries(seriesName);
                if(consumableImage != null)
                {
                    String guid = mgr.getGoldImageGuidFromName(goldImageName);
                    String consumableGuid = mgr.getGoldImageGuidFromName(consumableImage);
                    if(guid != null && consumableGuid != null)
                    {
                        GoldAgentImage destinationGai = mgr.getGoldAgentImage(guid);
                        GoldAgentImage consumableGai = mgr.getGoldAgentImage(consumableGuid);

                        String destVersion = destinationGai.getVersion();
                        // Adds an error when ApplicationUtils.isVersionLaterOrEqual returns false
                        // for the pair (promoted version, candidate version). The message then
                        // reports the candidate as lower.
                        if(!ApplicationUtils.isVersionLaterOrEqual(consumableGai.getVersion(), destVersion))
                        {
                            String message = "The gold image version " + destVersion + " is lesser than the version " +
                                consumableGai.getVersion() + " of latest promoted gold image.";
                            errorMessageList.add(message);
                        }

                        // Entries are keyed on the candidate's version. For a version 1.2, this
                        // adds "agent:core:1.2" and then "agent:sbin:1.2".
                        destComp.add("agent:core:" + destVersion);

                        destComp.add("agent:sbin:" + destVersion);


                        List<GoldImagePlugins> sourcePlugins = consumableGai.getPlugins();
                        List<GoldImagePlugins> destinationPlugins = destinationGai.getPlugins();

                        // A non-null, non-empty plugin list is an error, so a plugin mismatch
                        // blocks promotion outright.
                        List<String> pluginList = GoldImageManager.getHigherVersionPluginsInSource(sourcePlugins,
                                                                                      destinationPlugins);
                        if(pluginList != null && !pluginList.isEmpty())
                        {
                            errorMessageList.add("The gold image " + goldImageName +
                                            " to be promoted does not have or has lesser version of the plugins than the latest promoted gold image " +
                                            consumableImage + " :" + pluginList);
                        }

                        // A null plugin list on the promoted image adds no entries. Each plugin
                        // adds "id.plugin.type:id:version"; for id X, content type T and version
                        // 1.0 this is "X.plugin.T:X:1.0".
                        if(sourcePlugins != null)
                        {
                            for(int i = 0; i < sourcePlugins.size(); ++i)
                            {
                                GoldImagePlugins gp = sourcePlugins.get(i);
                                String COLON_SEPERATOR = ":";
                                String tmpComp = gp.getPluginId() + ".plugin." + gp.getContentType() +
                                        COLON_SEPERATOR + gp.getPluginId() + COLON_SEPERATOR +
                                        gp.getVersion();
                                destComp.add(tmpComp);
                            }
                        }

                        List<GoldImagePatches> sourcePatches = consumableGai.getPatches();
                        List<GoldImagePatches> destinationPatches = destinationGai.getPatches();

                        // The patch comparison also receives the component list built above, so
                        // the order matters: the core, sbin and plugin entries must be added
                        // before this call.
                        List<String> patchList = GoldImageManager.getMissingPatchInDest(sourcePatches,
                                                                           destinationPatches,
                                                                           destComp);



                        
                        
                        // Missing patches are only a warning. They reach the caller only if none
                        // of the version or plugin errors above were found.
                        if(patchList != null && !patchList.isEmpty())
                        {
                            warningMessageList.add("The gold image " + goldImageName +
                                            " to be promoted does not have or has lesser patches than the latest promoted gold image " +
                                            consumableImage + " :\n" + patchList);
                            
                            
                            
                        }

                    }
                }
            }
        }
        catch (GoldImageOperationException e)
        {
            m_logger.severe("Not able to validate the set Current action: " + e.getMessage(),e);
            throw new ActionValidateException(Arrays.asList(new String[]{e.getMessage()}), Level.SEVERE);
        }
        
        if(errorMessageList.size() > 0 )
        {
            m_logger.severe("Validation failed for set Current action: ");
            m_logger.severe(GoldImageCommonUtil.getMessagesString(errorMessageList));
            throw new ActionValidateException(errorMessageList, Level.SEVERE);
        }

        if(warningMessageList.size() > 0 )
        {
            m_logger.severe("Validation warning for set Current action: ");
            m_logger.warning(GoldImageCommonUtil.getMessagesString(warningMessageList));
            throw new ActionValidateException(warningMessageList, Level.WARNING);
        }
    }
    
    /**
     * deployments must be non-null. The comparison below unboxes it, and unboxing a null throws
     * NullPointerException.
     */
    public void validateRevertToDraftAction(String goldImageName, Long deployments) throws ActionValidateException
    {

        List<String> errorMessageList = new ArrayList<String>();
        List<String> warningMessageList = new ArrayList<String>();

        try
        {
            //if there are deployments and status is set to draft, throw error
            mgr.getSeriesFromImageName(goldImageName);
            // Any positive deployment count blocks the revert. Zero or a negative value passes.
            if(deployments > 0)
            {
                errorMessageList.add("There are deployed targets in this image version. You cannot set this to Draft status.");
            }
        }
        catch (GoldImageOperationException e)
        {
            m_logger.severe("Not able to validate the set Draft action: " + e.getMessage(),e);
            throw new ActionValidateException(Arrays.asList(new String[]{e.getMessage()}), Level.SEVERE);
        }
        
        if(errorMessageList.size() > 0 )
        {
            m_logger.severe("Validation failed for set Draft action: ");
            m_logger.severe(GoldImageCommonUtil.getMessagesString(errorMessageList));
            throw new ActionValidateException(errorMessageList, Level.SEVERE);
        }

        if(warningMessageList.size() > 0 )
        {
            m_logger.severe("Validation warning for set Draft action: ");
            m_logger.warning(GoldImageCommonUtil.getMessagesString(warningMessageList));
            throw new ActionValidateException(warningMessageList, Level.WARNING);
        }
        
    }

    /**
     * Promotes the version with the literal status "Current". A manager failure is rethrown
     * carrying only its message, with no severity level.
     */
    public void setCurrentVersion(String gaiId, String user) throws ActionValidateException
    {
        try
        {
            mgr.promoteGoldAgentImage(gaiId, "Current", user);
        }
        catch (GoldImageOperationException e)
        {
            m_logger.severe("Not able to set Version : "+gaiId +" to Current from "+ user + " \n Reason:"+e.getMessage(),e);
            throw new ActionValidateException(e.getMessage());
        }
    }
    
    
    /**
     * Same flow as setCurrentVersion, but with the status "Restricted".
     */
    public void setRestrictedVersion(String gaiId, String user) throws ActionValidateException
    {
        try
        {
            mgr.promoteGoldAgentImage(gaiId, "Restricted", user);
        }
        catch (GoldImageOperationException e)
        {
            m_logger.severe("Not able to set version: "+gaiId +" to Restricted from "+ user + " \n Reason:"+e.getMessage(),e);
            throw new ActionValidateException(e.getMessage());
        }
    }
    
    
    /**
     * Same flow as setCurrentVersion, but with the status "Draft".
     */
    public void revertToDraft(String gaiId, String user) throws ActionValidateException
    {
        try
        {
            mgr.promoteGoldAgentImage(gaiId, "Draft", user);
        }
        catch (GoldImageOperationException e)
        {
            m_logger.severe("Not able to set version: "+gaiId +" to Draft from "+ user + " \n Reason:"+e.getMessage(),e);
            throw new ActionValidateException(e.getMessage());
        }
    }
    
    
    /**
     * Deletes the version through the manager. A failure is logged with the id and rethrown as
     * ActionValidateException carrying the manager's message.
     */
    public void deleteImageVersion(String gaiId) throws ActionValidateException
    {
        try
        {
            mgr.deleteGoldAgentImage(gaiId);
        }
        catch (GoldImageOperationException e)
        {
            m_logger.severe("Not able to delete image version: "+gaiId +  e.getMessage(),e);
            throw new ActionValidateException(e.getMessage());
        }
    }

    /**
     * Returns false only when the query succeeds and its count is 0. A positive count, an empty
     * result or an SQLException all lead to true; the exception is logged first.
     */
    public boolean checkHostPlatform()
    {
        final String IS_USE_HOST_PLATFORM = "select  count(*)  from EM_GI_MASTER_INFO where PROPERTY_NAME='checkHostPlatform' and PROPERTY_VALUE='true'";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try
        {
            // The connection belongs to the execution context and is not closed here. Only the
            // statement and result set are released in the finally block.
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            pStmt = conn.prepareStatement(IS_USE_HOST_PLATFORM);
            rs = pStmt.executeQuery();

            // The property is on when at least one matching row exists; defaults to true when nothing is returned
            if(rs != null)
            {
                if(rs.next())
                {
                    long value = rs.getLong(1);
                    if(value > 0)
                        return true;
                    else
                        return false;
                }
            }
         
        }
        catch (SQLException e)
        {
            m_logger.severe("Not able to fetch  checkHostPlatform property value.",e);
        }
        finally
        {
            // Runs even on the early returns above, so the statement and result set are closed on
            // every path.
            JDBCUtil.close(pStmt, rs);
       }
        return true;
    }
}
