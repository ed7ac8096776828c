/*
 * Copies one file entry of a software library entity, read as a stream from its HTTP URL source,
 * to a stage location on a destination host, as a long-running job command. executeSwlibCommand
 * drives the work: validateInputParameters fills the instance fields from the job parameters, the
 * component, file set and file entry are looked up, an optional repository record of the transfer
 * is made, and doStage streams the entry to the host. The fields set during validation are shared
 * state that every later step reads, so validation must run first. Failures are logged to the
 * output buffer and reported as a returned int pair rather than thrown.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.HashMap;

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
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

/**
 * Stages HTTP URL file entries to agents
 */
public class SwlibStageHTTPEntities
  extends    AbstractSwlibCommand
  implements LongRunningCommand
{
  private static final String  LINE_SEP                        = System.getProperty("line.separator");
  /**
   * Keys looked up in the commandParameters map passed to executeSwlibCommand.
   */
  private static final String  STAGE_FILE_ENTRY_PATH_PARAM     = "stageFileEntryPath";
  private static final String  DEST_HOST_NAME_PARAM            = "destHostName";
  private static final String  DEST_HOST_TYPE_PARAM            = "destHostType";
  /**
   * Name of the job parameter written at the end of executeSwlibCommand with the repository
   * transfer record id, or -1 when no record was made.
   */
  private static final String  FT_ID_PARAM                     = "fileTransferId";
  private static final String  STAGE_LOCATION_PARAM            = "stageLocation";
  private static final String  ENTITY_URN_PARAM                = "entityURN";
  private static final String  OVERWRITE_FILES_PARAM           = "overwriteExistingFiles";
  private String               m_stageFileEntryPath            = null;
  private String               m_destHostName                  = null;
  private String               m_destHostType                  = null;
  private String               m_stageLocation                 = null;
  private URN                  m_entityURN                     = null;
  /**
   * Stays true unless the overwrite parameter is present and equals "no" in any letter case.
   */
  private boolean              m_overwrite                     = true;
  /**
   * -1 means no transfer id was supplied, and executeSwlibCommand then skips the repository
   * record.
   */
  private long                 m_tId                           = -1;  // The transfer id

  /**
   * Reads and checks the job parameters into the instance fields; any IllegalArgumentException
   * raised here is reported by the caller as a validation failure rather than as an unexpected
   * error.
   */
  private void validateInputParameters(
    HashMap        commandParameters,
    CommandManager manager        ) throws Exception
  {
    info(m_outputBuffer, "Validating input params ...");

    // Get and validate the required parameters
    m_destHostName = getStringParam(commandParameters, DEST_HOST_NAME_PARAM, m_outputBuffer);
    // The host name and type are read first because the target property replacement below needs
    // them.
    m_destHostType = getStringParam(commandParameters, DEST_HOST_TYPE_PARAM, m_outputBuffer);

    // First replace target properties in the stage location
    replaceTargetProperties(manager, commandParameters, m_destHostName, m_destHostType, m_outputBuffer, STAGE_LOCATION_PARAM);

    // Read only after target properties have been replaced, so the field holds the substituted
    // location.
    m_stageLocation          = getStringParam(commandParameters, STAGE_LOCATION_PARAM,       m_outputBuffer);
    m_stageFileEntryPath     = getStringParam(commandParameters, STAGE_FILE_ENTRY_PATH_PARAM,      m_outputBuffer);

    String entityUrnStr = getStringParam(commandParameters, ENTITY_URN_PARAM, m_outputBuffer);

    m_entityURN = URN.fromString(entityUrnStr);
    
    // Unlike the required parameters, this one may be absent, which keeps the default of
    // overwriting.
    String overwrite = getStringParamNullVal(commandParameters, OVERWRITE_FILES_PARAM, m_outputBuffer);
    if (overwrite !=null && 
        overwrite.equalsIgnoreCase("no"))
        m_overwrite = false;
    
    setHackParams (commandParameters, m_outputBuffer);

    // extract the transfer id from the job parameters if
    // the parameter value is non-null, parse it as a long integer
    // and proceed
    String tId = getStringParamNullIfAbsent(commandParameters, SwlibTransferPrereq.TRANSFER_ID_PARAM, m_outputBuffer);

    // An absent transfer id leaves m_tId at -1.
    if (tId != null)
    {
      try
      {
        m_tId = Long.parseLong (tId);
      }
      catch (NumberFormatException nfe)
      {
        // Rethrown as IllegalArgumentException so that a value such as "12a" yields the {3, 22}
        // validation result instead of {3, 21}.
        throw new IllegalArgumentException(
          "Error parsing transfer ID " + tId + " as long integer. Cause : " + nfe.getMessage(),
          nfe);
      } // catch (NumberFormatException nfe) for parsing transfer id as long
    } // if (tId != null)
  } // validateInputParameters

  /**
   * Do the actual staging for the given file entry
   */
  private void doStage (
    CommandManager   manager,
    ProvisionContext context,
    Component        comp,
    FileSet          fs,
    FileEntry        fe        ) throws Exception
  {
    info(m_outputBuffer, "Initiating staging of file entry ["+m_stageFileEntryPath+"] ...");

    Connection conn = context.getRepositoryConnection();
    // For example, a stage location of "/stage" and an entry path of "a/b.zip" give
    // "/stage/a/b.zip", which prepareTargetPath may then adjust for the host.
    String destStagePath          = m_stageLocation + '/' + m_stageFileEntryPath;
           destStagePath          = prepareTargetPath(conn, m_destHostName, m_destHostType, destStagePath);
    Target destTarget             = new Target(m_destHostName, m_destHostType);
    EMCredentialReference destHostCredRef = null;

    // The credentials come from the non-host target when m_hackIsActive is set, otherwise from the
    // destination host itself; the debug message is only built for non-host types.
    if (m_hackIsActive)
    {
      // If the hack is active, get the host credentials of the non-host
      // target. Otherwise, simply get the host's cred set.
      if (s_log.isFineEnabled() &&
          !"host".equals(m_nonHostTargetType))
      {
        String msg = "Retrieving non-host ["+m_nonHostTargetName+","+m_nonHostTargetType+"] target's host creds ...";
        debug(m_outputBuffer, msg);
      } // if (s_log.isFineEnabled() && ...
      Target nonHostTarget = new Target (m_nonHostTargetName, m_nonHostTargetType);
      destHostCredRef = manager.getCredentialReference("stageHostCreds", nonHostTarget);
    }
    else
    {
      destHostCredRef = manager.getCredentialReference("stageHostCreds", destTarget);
    }

    // Only credential-set references get a target name; other reference types are used as
    // returned.
    if (destHostCredRef.getCredReferenceType()
            == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      if (m_hackIsActive)
      {
        if (s_log.isFineEnabled() &&
            !"host".equals(m_nonHostTargetType))
        {
          String msg = "Processing non-host ["+m_nonHostTargetName+","+m_nonHostTargetType+"] target's preferred host creds ...";
          debug(m_outputBuffer, msg);
        } // if (s_log.isFineEnabled() && ...
        ((EMCredentialReferenceForCredSet)destHostCredRef).setTargetName(m_nonHostTargetName);
      }
      else
      {
        ((EMCredentialReferenceForCredSet)destHostCredRef).setTargetName(m_destHostName);
      }
    }

    // The remote size check runs only when overwriting is turned off.
    if (m_overwrite == false)
    {
      try
      {
        // Any Throwable from this check is swallowed and the transfer goes ahead; a zero-byte
        // remote file likewise counts as absent and is replaced.
        long fileSize = RemoteUtil.getRemoteFileSize(m_destHostName, destStagePath, destHostCredRef, m_outputBuffer);
        if (fileSize > 0)
        {
          String msg = "The file ["+destStagePath+"] exists on host ["+m_destHostName+"] with "+fileSize+" bytes. The file will not be overwritten.";
          info(m_outputBuffer, msg);
          return;
        }
        if (s_log.isFineEnabled())
        {
          String msg = "File ["+destStagePath+"] does not exist on host ["+m_destHostName+"] ...";
          debug(m_outputBuffer, msg);
        }
      }
      catch (Throwable e) { } // If we get an exception, then the file is not
      // there and we will create it
    }

    InputStream stream = null;

    try
    {
      // A StorageException is wrapped in a plain Exception, so executeSwlibCommand reports it
      // under the generic {3, 21} result.
      stream = fe.getInputStream();
    }
    catch (StorageException e)
    {
      String msg = "Error retrieving the stream for the HTTP URL file entry ["+fe.getSrcPath()+"]. " +
                   "The possible reasons are: \n" +
                   "1. The network connection to the server is temporarily unavailable\n" +
                   "2. The URL is not valid anymore\n" +
                   "3. The server has issues serving the file\n" +
                   "Check the log file for details.";
      throw new Exception(msg, e);
    }

    if (stream == null)
    {
      throw new StorageError("The stream for HTTP URL file entry ["+fe.getSrcPath()+"] is null!");
    }

    // Transfer the file to the remote host
    try
    {
      String msg = "The file ["+fe.getSrcPath()+"] will be transferred to file ["+destStagePath+"] on host ["+m_destHostName+"]";
      info(m_outputBuffer, msg);

      // Copies the whole stream to the agent and returns once the transfer ends; a failure here
      // leaves the finally block to close the stream.
      RemoteUtil.doSyncStreamTransferFromOMSToAgent(
        m_destHostName, destHostCredRef, destStagePath, stream, -1, s_log);

      info(m_outputBuffer, "File transferred successfully.");

      try
      {
        // The size after transfer is only reported; errors while reading it do not fail the job.
        long fileSize = RemoteUtil.getRemoteFileSize(m_destHostName, destStagePath, destHostCredRef, m_outputBuffer);
        msg = "The size of file ["+destStagePath+"] on host ["+m_destHostName+"] is "+fileSize+" bytes";
        info(m_outputBuffer, msg);
      }
      catch (Throwable e) { } // If we get an exception, continue.
    }
    finally
    {
      // Closing in finally releases the source stream whether the transfer succeeded or threw; an
      // IOException on close is ignored.
      try
      {
        if (stream != null)
          stream.close();
      }
      catch (IOException e){}
    }
  } // doStage

  /**
   * Runs validation, lookup, optional repository recording and staging in that order, stopping at
   * the first failure with {3, 22} for bad parameters, {4, 24} for remote operation errors, {3,
   * 21} for other errors, and {5, 0} on success.
   */
  @Override
  public int[] executeSwlibCommand(
    String              commandName,
    HashMap             commandParameters,
    CommandManager      manager,
    ProvisionContext    context)
  {
    try
    {
      validateInputParameters(commandParameters, manager);
    }
    catch (IllegalArgumentException e)
    {
      String msg = "Parameter validation failure. Reason: "+e.getMessage();
      error(m_outputBuffer, msg); // No stack-trace is necessary.

      return new int[] { 3, 22};
    } // catch (IllegalArgumentException e)
    catch (Throwable e)
    {
      String msg = "Unexpected error validating parameters for stage job. Reason: "+e.getMessage();
      error(m_outputBuffer, msg, e);
      return new int[] { 3, 21};
    } // catch (Throwable e)

    ComponentManager cmgr = null;
    Component        comp = null;
    FileSet          fs   = null;
    FileEntry        fe   = null;

    long             ftrId        = -1;

    try
    {
      // The lookup chain goes from URN to component, then its file set, then the entry at the
      // staging path; an exception at any step returns {3, 21}.
      cmgr = COMP_MGR_FACTORY.getComponentManager();

      // Obtain the desired file.
      comp = cmgr.getComponent(m_entityURN);
      fs   = comp.getFileSet();
      fe   = fs.getFileEntry(m_stageFileEntryPath);
    } // try
    catch (Exception e)
    {
      String msg = "Exception occurred while obtaining entity file details: "+e.getMessage();
      error(m_outputBuffer, msg, e);
      return new int[] { 3, 21};
    }

    // If a transfer id was given, record this file transfer to the
    // destination host in the repository.
    if (m_tId != -1)
    {
      try
      {
        // Here the credential reference is always fetched for the destination host itself,
        // whatever m_hackIsActive holds.
        Target destTarget = new Target( m_destHostName, m_destHostType);
        EMCredentialReference destCred = manager.getCredentialReference ("stageHostCreds", destTarget);
        // ftrId keeps -1 when no transfer id was supplied.
        ftrId = makeReposEntryForFileTransfer(m_tId, destCred, comp, fs, fe, m_stageLocation, m_destHostName, m_destHostType);
      } // try
      catch (Exception e)
      {
        String msg = "Exception occurred while making repository entry for the file transfer: "+e.getMessage();
        error(m_outputBuffer, msg, e);
        return new int[] { 3, 21};
      }
    } // if (m_tId != -1)


    // now do the actual job work
    boolean exception = false;
    try
    {
      doStage(manager, context, comp, fs, fe);
    } // try (try section of try-catch-finally)
    catch (RemoteOperationException e)
    {
      // The flag is set only on this path, so the state dump in finally appears only for remote
      // operation errors.
      exception = true;
      String msg = "Remote operation error while staging file. Reason: "+e.getMessage();
      error(m_outputBuffer, msg, e);

      // Only RemoteOperationException gets the distinct {4, 24} result; every other Throwable from
      // staging gives {3, 21}.
      return new int[] { 4, 24};
    } // catch (RemoteOperationException e)
    catch (Throwable e)
    {
      String msg = "Unexpected error while staging file. Reason: "+e.getMessage();
      error(m_outputBuffer, msg, e);
      return new int[] { 3, 21};
    } // catch (Throwable e)
    finally
    {
      // The job state is written only when fine logging is enabled.
      if (exception && s_log.isFineEnabled())
      {
        String msgState =
          "The job command had state: " +
          " entityUrn=" + m_entityURN +
          "\n stageFileEntryPath=" + m_stageFileEntryPath +
          "\n destHostName=" + m_destHostName +
          "\n stageLocation=" +m_stageLocation +"\n";
        debug (m_outputBuffer, msgState);
      } // if (exception)

      // write out the file transfer id to a job parameter
      try
      {
        // Being in finally, the transfer id parameter is written after staging whether it
        // succeeded or failed, for example "-1" when no record was made.
        Parameter[] params = new Parameter[1];
        params[0] = new Parameter(FT_ID_PARAM, "" + ftrId);

        manager.addJobParams(params);
      } // try (try section of try-catch)
      catch (Exception e)
      {
        String msg = "Exception occurred while updating job parameters : " + e.getMessage();
        error (m_outputBuffer, msg, e);
        // A return from finally replaces any value already being returned, so a failure to add job
        // parameters turns even {4, 24} into {3, 21}.
        return new int[] { 3, 21};
      } // catch (Exception e)
    }
    // Reached only when staging completed without error and the job parameter was written.
    return new int[] { 5, 0};
  } // executeSwlibCommand
} // class SwlibStageHTTPEntities
