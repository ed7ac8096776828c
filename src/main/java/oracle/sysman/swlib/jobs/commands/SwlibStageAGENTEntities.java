/*
 * Stages one file of a software-library entity onto a destination host through agents, as a
 * long-running job command. executeSwlibCommand first has validateInputParameters fill the member
 * fields from the job parameters. It then resolves the entity's file entry through the component
 * manager and, when a transfer ID is given, records a tracker entry. Finally it calls doStage and
 * maps each outcome to a two-element int array. doStage builds the destination path and picks
 * credentials, then chooses an asynchronous agent-to-agent transfer, a stream through the OMS, or
 * a copy on one hybrid agent host.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.InputStream;
import java.sql.Connection;
import java.util.HashMap;

import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.common.util.SwlibPropUtil;
import oracle.sysman.swlib.impl.storage.plugin.AGENTFileEntryImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.EXAGTFileEntryImpl;
import oracle.sysman.swlib.impl.storage.plugin.EXAGTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

/**
 * Implements a job command for staging deployable entity file(s) to a remote target through the OMS agent.
 * <p>
 * Uses the OMS agent files submodule to provide file transfer capability.
 * 
 */
public class SwlibStageAGENTEntities extends AbstractSwlibCommand implements LongRunningCommand
{
  //
  // Static member vars
  //

  private static final String LINE_SEP              = System.getProperty("line.separator");

  // Additional Job Parameters specific to this job command
  private static final String STAGE_FILE_ENTRY_PATH_PARAM = "stageFileEntryPath";
  private static final String DEST_HOST_NAME_PARAM  = "destHostName";
  private static final String DEST_HOST_TYPE_PARAM  = "destHostType";
  /**
   * Name under which the tracker ID is written back in the finally block; the incoming transfer ID
   * is read under a different parameter name.
   */
  private static final String FT_ID_PARAM           = "fileTransferId";

  private static final String STAGE_LOCATION_PARAM        = "stageLocation";
  private static final String ENTITY_URN_PARAM            = "entityURN";
  private static final String STRG_PLUGIN_TYPE_PARAM      = "pluginType";
  /**
   * Only the value "no", in any letter case, turns overwriting off.
   */
  private static final String OVERWRITE_FILES_PARAM       = "overwriteExistingFiles";  

  //
  // Member vars
  //
  private String m_stageFileEntryPath  = null;
  private String m_destHostName    = null;
  private String m_destHostType    = null;
  private String m_stageLocation         = null;
  private URN m_entityURN          = null;
  private StoragePluginType m_pluginType = null;
  private String m_user = null;
  private String m_pwd = null;
  /**
   * Defaults to true, so an absent or any other overwrite value keeps existing files replaceable.
   */
  private boolean m_overwrite = true;

  // the file transfer ID (optional)
  private long                      m_tId                 = -1;
  
  /**
   * Fills the member fields read later by doStage and executeSwlibCommand, so it must run before
   * them; IllegalArgumentException is mapped by the caller to { 3, 22 }, other failures to { 3, 21
   * }.
   */
  private void validateInputParameters(CommandManager manager, HashMap commandParameters) throws Exception
  {
    info(m_outputBuffer, "Validating input params ...");

    // destination host with parameter "destHostName"
    m_destHostName = getStringParam(commandParameters, DEST_HOST_NAME_PARAM, m_outputBuffer);
    m_destHostType = getStringParam(commandParameters, DEST_HOST_TYPE_PARAM, m_outputBuffer);
    // Receives the stage-location parameter name and runs before that parameter is read on the
    // next line, so the read sees whatever this call leaves in the map.
    replaceTargetProperties(manager, commandParameters, m_destHostName, m_destHostType, m_outputBuffer, STAGE_LOCATION_PARAM);
    
    m_stageLocation = getStringParam(commandParameters,STAGE_LOCATION_PARAM , m_outputBuffer);
    m_stageFileEntryPath = getStringParam(commandParameters, STAGE_FILE_ENTRY_PATH_PARAM, m_outputBuffer);
    String entityUrnStr = getStringParam(commandParameters, ENTITY_URN_PARAM, m_outputBuffer);
    m_entityURN = URN.fromString(entityUrnStr);
    String pluginTypeKey = getStringParam(commandParameters, STRG_PLUGIN_TYPE_PARAM, m_outputBuffer);
    m_pluginType = StoragePluginType.fromKey(pluginTypeKey);
    // Only AGENT and EXTAGENT are accepted because doStage casts the file entry to the matching
    // implementation class for each.
    if (!StoragePluginType.AGENT.equals(m_pluginType) && !StoragePluginType.EXTAGENT.equals(m_pluginType))
    {
      throw new IllegalArgumentException("The storage plugin type specified [" + pluginTypeKey + "] is unexpected!");
    }
    String overwrite = getStringParamNullVal(commandParameters, OVERWRITE_FILES_PARAM, m_outputBuffer);
    if (overwrite != null && overwrite.equalsIgnoreCase("no"))
    {
        m_overwrite = false;
    }
    
    // Sets the m_hackIsActive and non-host target fields that doStage uses to choose whose
    // credentials to fetch.
    setHackParams(commandParameters, m_outputBuffer);
    
    // When absent, m_tId stays -1 and executeSwlibCommand skips the tracker entry; for example
    // "42" parses to 42, while "abc" becomes an IllegalArgumentException and thus { 3, 22 }.
    String tId = getStringParamNullIfAbsent(commandParameters, SwlibTransferPrereq.TRANSFER_ID_PARAM, m_outputBuffer);
    if (tId != null)
    {
      try
      {
        m_tId = Long.parseLong(tId);
      }
      catch (NumberFormatException nfe)
      {
        throw new IllegalArgumentException("Error parsing transfer ID " + tId + " as long integer. Cause : " + nfe.getMessage(), nfe);
      }
    }
  }

  /**
   * Returns normally both after starting or finishing a transfer and when an existing file is
   * kept; any unsupported hybrid combination or transfer failure propagates as an exception to
   * executeSwlibCommand.
   */
  private void doStage(CommandManager manager, ProvisionContext context, Component comp, FileSet fs, FileEntry fe) 
            throws Exception
  {
    info(m_outputBuffer, "Initiating staging of file entry [" + m_stageFileEntryPath + "] ...");

    StorageLocation loc = fe.getStorageLocation();
    EMCredentialReference srcHostCredRef = (EMCredentialReference) loc.getAuthInfo();
    Connection conn = context.getRepositoryConnection();
    // For example, a stage location of "/u01/stage" and an entry path of "bin/app.zip" give
    // "/u01/stage/bin/app.zip" before prepareTargetPath rewrites it.
    String destStagePath = m_stageLocation + '/' + m_stageFileEntryPath;
    
    //Processing destination files starting with configured / or starting with host properties            
    destStagePath = prepareTargetPath(conn, m_destHostName, m_destHostType, destStagePath);
    
    Target destTarget = new Target(m_destHostName, m_destHostType);
    EMCredentialReference destHostCredRef = null;
    
    // With the hack active, credentials come from the non-host target's "stageHostCreds" rather
    // than from the destination host itself.
    if (m_hackIsActive)
    {
      if (s_log.isFineEnabled())
      {
        String msg = "Retrieving non-host [" + m_nonHostTargetName + "," + m_nonHostTargetType + "] target's host creds ...";
        debug(m_outputBuffer, msg);
      }
      
      // Use the non-host target to look up the host credentials
      Target nonHostTarget = new Target(m_nonHostTargetName, m_nonHostTargetType);
      destHostCredRef  = manager.getCredentialReference("stageHostCreds", nonHostTarget);
      
    }
    else
    {
      // Use the overloaded method to specify the cred label
      destHostCredRef  = manager.getCredentialReference("stageHostCreds", destTarget);
    }
    
    // A credential-set reference must name the target it is resolved against, which is the same
    // target whose credentials were looked up above.
    if (destHostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      if (m_hackIsActive)
      {
        if (s_log.isFineEnabled())
        {
          String msg = "Processing non-host [" + m_nonHostTargetName + "," + m_nonHostTargetType + "] target's preferred host creds ...";
          debug(m_outputBuffer, msg);
        }
        
        ((EMCredentialReferenceForCredSet)destHostCredRef).setTargetName(m_nonHostTargetName);
      }
      else
      {
        ((EMCredentialReferenceForCredSet)destHostCredRef).setTargetName(m_destHostName);
      }
    }
    
    // The existence check runs only when overwriting is off; it needs the destination credentials
    // chosen above.
    if (!m_overwrite)
    {
      try 
      {
        long fileSize = RemoteUtil.getRemoteFileSize(m_destHostName, destStagePath, destHostCredRef, m_outputBuffer);
        // A zero-byte remote file is treated as absent and is staged again.
        if (fileSize > 0)
        {
            String msg = "The file [" + destStagePath + "] exists on host [" + m_destHostName 
                    + "] with " + fileSize + " bytes. The file will not be overwritten.";
            info(m_outputBuffer, msg);
            // Skips the transfer entirely; executeSwlibCommand still reports { 5, 0 } and records
            // the tracker parameter.
            return;
        }
        else
        {
          if (s_log.isFineEnabled())
          {
            String msg = "File [" + destStagePath + "] does not exist on host [" + m_destHostName + "] ...";
            debug(m_outputBuffer, msg);
          }
        }
      }
      catch (Throwable t)
      {
        // Fine. This means there is no existing file, so continue on to try to stage
      }
    }
    
    String srcFilePath = fe.getSrcPath();
    long   srcFileSize = fe.getSize();

    // The job step ID lets the asynchronous transfer report back to this step.
    long stepId = manager.getStepId();
    
    String srcHostName = null;
    
    if (StoragePluginType.AGENT.equals(m_pluginType))
    {
      AGENTFileEntryImpl efe = (AGENTFileEntryImpl) fe;
      AGENTStorageLocationImpl eloc = efe.getStorageLocation();
      srcHostName = eloc.getHostName();
      String msg = "The file [" + srcFilePath + "] on OMS host [" + srcHostName 
              + "] of size [" + srcFileSize + " bytes]" 
              + " will be transferred to file [" + destStagePath + "]"
              + " on host [" + m_destHostName + "]";
      info(m_outputBuffer, msg);
    }
    else if (StoragePluginType.EXTAGENT.equals(m_pluginType))
    {
      EXAGTFileEntryImpl efe = (EXAGTFileEntryImpl) fe;
      EXAGTStorageLocationImpl eloc = efe.getStorageLocation();
      srcHostName = eloc.getHostName();
      
      // ensure srcFileSize is actually set
      srcFileSize = RemoteUtil.getRemoteFileSize(srcHostName, srcFilePath, srcHostCredRef, m_outputBuffer);
      
      // For external agents the logged size is the one just read from the source host, not the
      // entry's recorded size.
      String msg = "The file [" + srcFilePath + "] on host [" + srcHostName 
                + "] of size [" + srcFileSize + " bytes]" 
                + " will be transferred to file [" + destStagePath + "]"
                + " on host [" + m_destHostName + "]";
      info(m_outputBuffer, msg);
    }
        
    /*
     * Choose the transfer path depending on whether the source and/or target host is monitored by a hybrid agent.
     */
    boolean isSrcHybrid = RemoteUtil.isPaaSAgent(srcHostName, "host");//(host is harcoded for source)
    // The source is always checked as a "host" target, while the destination uses its own
    // configured type.
    boolean isTgtHybrid = RemoteUtil.isPaaSAgent(m_destHostName, m_destHostType);
    
    // Neither side hybrid: the agents transfer directly and asynchronously, so this method returns
    // once the transfer is initiated.
    if((!isSrcHybrid) && (!isTgtHybrid) )
      {
      RemoteUtil.startAsyncFileTransferBtwAgents(srcHostName, srcHostCredRef, 
              srcFilePath,
              m_destHostName,
              destHostCredRef, destStagePath,
              manager, stepId, -1, s_log);
      String msg = "async file transfer has been initiated ...";
      info(m_outputBuffer, msg);
    }
    else
    {
      //Hybrid cloud is involved.
      if(StoragePluginType.AGENT.equals(m_pluginType))
      {
        // The OMS-agent plugin has no hybrid path, so any hybrid side fails here.
        throw new Exception("Staging from an OMS Agent file system where the source or target is monitored by a hybrid agent cannot be handled by this command.");
      }
      else if(StoragePluginType.EXTAGENT.equals(m_pluginType))
      {
        // Three EXTAGENT cases follow: only the target hybrid (stream through the OMS), both
        // hybrid (local copy on the source host), and only the source hybrid (rejected).
        if ((!isSrcHybrid) && isTgtHybrid)
        {
          //Non-hybrid source: stream the content through the OMS to the hybrid agent
          if(!SwlibPropUtil.isStageToHybTgtFromRefAgtAllowed())
          {
            // This path is gated by a library property and fails before any stream is opened when
            // disabled.
            throw new Exception("Host target "+ m_destHostName +" is monitored by a hybrid agent. "
                              + "Staging to hosts monitored by hybrid agents from reference agent file system location is disabled. "
                              + "Contact Oracle Support for details.");
          }

          InputStream stream = null;
          try
          {
              // Any failure to open the stream is folded into the null check below, so it reports
              // one uniform message.
              stream = fe.getInputStream();
          }
          catch (Exception e)
          {
              stream = null;
          }
          if (null == stream)
          {
              throw new Exception("Unable to get the stream from the agent for the file :" + m_stageFileEntryPath);
          }

          info(m_outputBuffer, "Transferring " + m_stageFileEntryPath + " from agent to " + m_stageLocation + " on " + m_destHostName);
          try
          {
            // The stage directory is created first so the streamed write has a parent directory;
            // the target file is placed under fe.getPath() rather than destStagePath.
            RemoteUtil.remoteMkdir(m_destHostName, m_destHostType, destHostCredRef, m_stageLocation, m_outputBuffer);
            RemoteUtil.doSyncStreamTransferFromOMSToAgent(m_destHostName, destHostCredRef,
                  m_stageLocation + "/" + fe.getPath(),
                  stream, -1, s_log);
          }
          finally
          {
            try
            {
              // The stream is known non-null here because a null stream throws before this try
              // block.
              stream.close();
            }
            catch (Exception e)
            {
              // ignore close failures so the transfer outcome is reported
            }
          }
        }
        else if(isSrcHybrid && isTgtHybrid)
        {
          //Copy the file on the hybrid agent host
          info(m_outputBuffer, "Hybrid Ref agent -> Hybrid Target transfer by copying. Transferring " + srcFilePath
				                 + " from " + srcHostName + " to " + m_stageLocation + " on " + srcHostName);
          // Both agents are hybrid, so the file is copied on the source host itself and the
          // directory is created there rather than on m_destHostName.
          RemoteUtil.remoteMkdir(srcHostName, "host", srcHostCredRef, m_stageLocation, m_outputBuffer);
          RemoteUtil.doSyncAgentCopyFile(srcHostName, srcHostCredRef, srcFilePath,
                                     m_stageLocation + "/" + fe.getPath(),-1, s_log);
        }
        else
        {
          throw new Exception("Staging from hybrid agent to a non-hybrid target is not supported in this job type.");
        }
      }
    }
  }

  //
  // Interface inherited by AbstractSwlibCommand
  //

  /**
   * @see oracle.sysman.swlib.jobs.commands.AbstractSwlibCommand#executeSwlibCommand(java.lang.String,
   *      java.util.HashMap, oracle.sysman.emSDK.job.CommandManager,
   *      oracle.sysman.emSDK.swlib.context.ProvisionContext)
   */
  @Override
  public int[] executeSwlibCommand(String commandName, HashMap commandParameters, CommandManager manager, ProvisionContext context)
  {
    //Component being targeted for staging
    ComponentManager cmgr = null;
    Component comp = null;
    FileSet fs = null;
    FileEntry fe = null;
    // Stays -1 unless a tracker entry is made, and that value is what the finally block records.
    long  ftrId      = -1;
    
    try
    {
      validateInputParameters(manager, commandParameters);
    }
    catch (IllegalArgumentException e)
    {
      String msg = "Parameter validation failure. Reason: " + e.getMessage();
      error(m_outputBuffer, msg);
      // Validation failures from bad parameter values return { 3, 22 }; all other validation
      // errors return { 3, 21 }.
      return new int[] { 3, 22 };
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      String msg = "Exception occurred while validating input params: " + e.getMessage();
      error(m_outputBuffer, msg, e);
      return new int[] { 3, 21 };
    }

    try
    {
      cmgr = COMP_MGR_FACTORY.getComponentManager();
      comp = cmgr.getComponent(m_entityURN);
      fs = comp.getFileSet();
      // we expect that the FileEntry will always be a sub-case of the entity path
      fe = fs.getFileEntry(m_stageFileEntryPath);
    }
    catch (Exception e)
    {
      String msg = "Exception occurred while obtaining entity file details: " + e.getMessage();
      error(m_outputBuffer, msg, e);
      return new int[] { 3, 21 };
    }

    // A tracker entry is made only when a transfer ID was supplied and parsed.
    if (m_tId != -1)
    {
      // create and insert a new tracker entry for this file transfer
      try
      {
        Target destTarget = new Target(m_destHostName, m_destHostType);
        // The tracker entry uses the destination target's own credentials, without the non-host or
        // credential-set adjustments that doStage applies.
        EMCredentialReference destCred = manager.getCredentialReference("stageHostCreds", destTarget);
        ftrId = makeReposEntryForFileTransfer(m_tId, destCred, comp, fs, fe, m_stageLocation, m_destHostName, m_destHostType);
      }
      catch (Exception e)
      {
        String msg = "Exception occurred while making repository entry for the file transfer: " + e.getMessage();
        error(m_outputBuffer, msg, e);
        return new int[] { 3, 21 };
      }
    }

    // Set only in the RemoteOperationException branch, so the state dump below appears only for
    // that failure.
    boolean exception = false;
    try
    {
      doStage(manager, context, comp, fs, fe);
      return new int[] { 5, 0 };
    }
    catch (RemoteOperationException e)
    {
      exception = true;
      String msg = "RemoteOperationException occurred while staging files: reason=" + e.getMessage();
      error(m_outputBuffer, msg + "\n", e);
      // Remote operation failures get their own { 4, 24 } pair, distinct from the general { 3, 21
      // }.
      return new int[] { 4, 24 };
    }
    catch (Throwable e)
    {
      String msg = "Unexpected error while staging file.";
      // TMExchangeException contributes its stacked message instead of getMessage().
      if (e instanceof TMExchangeException)
      {
        msg = msg + " Reason: " + ((TMExchangeException)e).getStackedMessage();
      }
      else
      {
        msg = msg + " Reason: " + e.getMessage();
      }
      error(m_outputBuffer, msg, e);
      return new int[] { 3, 21 };
    }
    finally
    {
      // just dump the state of the command to the debug log
      if (exception && s_log.isFineEnabled())
      {
        String msgState = "The job command had state: " + " entityUrn=" + m_entityURN + "\n" + " stageFileEntryPath="
                          + m_stageFileEntryPath + "\n" + " destHostName=" + m_destHostName + "\n" + " stageLocation="
                          + m_stageLocation + "\n";
        debug(m_outputBuffer, msgState);
      }

      // Runs on every path after validation succeeds, so the tracker ID, or -1 when none was made,
      // is always written as a job parameter.
      try
      {
        // record the file transfer ID as a job parameter
        Parameter[] params = new Parameter[1];
        params[0] = new Parameter(FT_ID_PARAM, "" + ftrId);
        manager.addJobParams(params);
      }
      catch (Exception e)
      {
        String msg = "Exception occurred while updating job parameters : " + e.getMessage();
        error(m_outputBuffer, msg, e);
        // A return here replaces whatever the try or catch blocks already returned, so a failure
        // to record the parameter yields { 3, 21 } even after a normal stage.
        return new int[] { 3, 21 };
      }
    }
  }
}
