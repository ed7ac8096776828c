package oracle.sysman.swlib.jobs.commands;

import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

/**
 * Follow-up job command that deletes the remote temp directory which SwlibImportEntities created
 * on the import source host.
 */
public class SwlibImportEntitiesCleanup extends AbstractSwlibCommand implements LongRunningCommand
{
  // *********************************************************************
  // ******************Input Parameter Names Start***********************
  // *********************************************************************
  
  /** Parameter for source host for import */
  private static final String SRC_HOST_NAME = "srcHostName";
  
  /** Parameter for name of directory at source host to clean. */
  private static final String TMP_DIR_AT_SRC_HOST_TO_CLEAN = "tmpDirAtSrcHostToClean";
  
  /** Parameter for name of import source host's credential */
  private static final String IMPORT_HOST_CREDS = "importHostCreds";
  
  // *********************************************************************
  // ******************Input Parameter Names End*************************
  // *********************************************************************
  
  /**
   * This is the job implementation for command
   * @param commandName - the name of the command being executed
   * @param commandParameters - Job parameters for the command, details for
   *          which are
   *          {@link oracle.sysman.swlib.jobs.commands.SwlibImportEntities
   *          here}
   * @param manager - bridge between the command and Job framework
   * @param context - Provisioning context
   */
  @Override
  protected final int[] executeSwlibCommand(String commandName,
                                            @SuppressWarnings("rawtypes") HashMap commandParameters,
                                            CommandManager manager, ProvisionContext context)
  {
    String srcHostname = (String) commandParameters.get(SRC_HOST_NAME);
    String tmpDirAtSrcHostToClean = (String) commandParameters.get(TMP_DIR_AT_SRC_HOST_TO_CLEAN);
    Target hostTarget = new Target(srcHostname, "host");
    EMCredentialReference importHostCredRef = null;
    try
    {
      // This uses the same credential name and host target as the import, so it runs as the same
      // user that created the directory.
      importHostCredRef = manager.getCredentialReference(IMPORT_HOST_CREDS, hostTarget);
    }
    catch (Exception e)
    {
      error(m_outputBuffer, "Unable to get credential reference " + IMPORT_HOST_CREDS + ". Cause : "
          + e.getMessage(), e);
      return new int[] {4, 21};
    }
    try
    {
      // A failure here fails this step with {4, 21}. Success returns {5, 0}, the same codes the
      // import command uses.
      RemoteUtil.remoteCleanup(srcHostname, importHostCredRef, tmpDirAtSrcHostToClean, m_outputBuffer, s_log);
    }
    catch (Exception e)
    {
      error(m_outputBuffer, "Error cleaning up directory " + tmpDirAtSrcHostToClean + " at remote host "
          + srcHostname + ". Cause : " + e.getMessage(), e);
      return new int[] {4, 21};
    }

    return new int[] {5, 0};
  }
}
