/*
 * Prepares a file-transfer job step between two hosts. executeCommand checks the source and
 * destination targets, files and credentials from the command parameters, maps each target to its
 * host, and picks a transfer mode. The mode depends on whether each host is reached through a
 * forwarder (OPC), whether the destination credentials are SSH, and whether rsync is present on
 * both hosts. For the modes that need it, getPrivateKey and transferDataTransferPL write a private
 * key file and dataTransfer.pl into a JOB_<strDate> staging directory on the chosen host.
 * addCommandParameters then packs every choice into 25 job parameters for the command manager.
 */
package oracle.sysman.db.dg.util;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.MasterFileTransferMsg;
import oracle.sysman.db.util.CommandExecutorImplementer;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

/**
 * Fields inherited from the executor base (commandManager, outputWriter) and this class's emSecCtx
 * and strDate are overwritten at the start of each executeCommand call, so one instance holds the
 * state of only the latest run.
 */
public class DGFileTransfer extends CommandExecutorImplementer
{
	private static final Logger LOGGER = Logger.getLogger(DGFileTransfer.class);
	private EMSecurityContext emSecCtx = null;

	/**
	 * Credential usage names; together with a target they select the stored credential reference
	 * for reading on the source side and writing on the destination side.
	 */
	public static final String SRC_CRED_USAGE = "srcReadCreds";
	public static final String DST_CRED_USAGE = "dstWriteCreds";
	/**
	 * Keys shared by the incoming command parameters and the outgoing job parameters; the methods
	 * below spell these strings out as literals rather than using the constants.
	 */
	public static final String SOURCE_TARGET_NAME = "sourceTargetName";
	public static final String SOURCE_TARGET_TYPE = "sourceTargetType";
	public static final String SOURCE_HOST_TARGET_NAME = "sourceHostTargetName";
	public static final String DEST_TARGET_NAME = "destTargetName";
	public static final String DEST_TARGET_TYPE = "destTargetType";
	public static final String SOURCE_FORWARDER_TARGET_NAME = "srcForwarderTargetName";
	public static final String SOURCE_FORWARDER_TARGET_TYPE = "srcForwarderTargetType";
	public static final String DEST_FORWARDER_TARGET_NAME = "destForwarderTargetName";
	public static final String DEST_FORWARDER_TARGET_TYPE = "destForwarderTargetType";
	public static final String RUNAS = "RUNAS";
	public static final String RUN_AS_USER = "runAsUser";
	public static final String SOURCE_FILE = "sourceFile";
	public static final String DEST_FILE = "destFile";
	public static final String TYPE_OF_FILE_TRANSFER = "typeOfFileTransfer";
	public static final String IS_SRC_OPC = "srcOPC";
	public static final String IS_DEST_OPC = "destOPC";
	public static final String IS_DEST_FORWARDER_EQUALS_SOURCE = "isDestForwarderEqualsSource";
	public static final String IS_SRC_FORWARDER_EQUALS_DEST = "isSourceForwarderEqualsDest";
	public static final String SRC_PRIVATE_KEY = "srcPrivateKey";
	public static final String DEST_PRIVATE_KEY = "destPrivateKey";
	public static final String SRC_REMOTE_USER = "srcRemoteUser";
	public static final String DEST_REMOTE_USER = "destRemoteUser";
	public static final String DATA_TRANSFER_ENTITY_URN = "entityURN";
	public static final String SRC_STAGING_LOCATION = "srcStagingLocation";
	public static final String DEST_STAGING_LOCATION = "destStagingLocation";
	public static final String DEST_FORWARDER_FILE_STAGE_LOC = "destForwarderFileLocation";
	public static final String SRC_FORWARDER_FILE_STAGE_LOC = "srcForwarderFileLocation";
	public static final String DEST_DIR = "destDir";
	private static final String HOST_CRED_SET = "HostCreds";
	private static final int PARAM_COUNT = 25;
	/**
	 * Software library folder that holds dataTransfer.pl and whose URN goes to the job as
	 * entityURN; the same literal path is repeated in transferDataTransferPL and
	 * getDataTransferEntityURN.
	 */
	public static final String DATA_MIGRATION_SWLIB_INTERNAL_PATH = "/DB Provisioning/11.2.0.1.0/Data Transfer";

	public static final String CREDS_SET_DB_HOST_CREDS = "DBHostCreds";
	public static final String CREDS_SET_HOST_CREDS_NORMAL = "HostCredsNormal";
	public static final String CREDS_SET_HOST_CREDS_PRIV = "HostCredsPriv";

	private StringBuilder output = new StringBuilder("");
	/**
	 * 14-digit ddMMyyyyHHmmss stamp set once per executeCommand; getPrivateKey and every staging
	 * branch read it, so the key file and dataTransfer.pl on one host land in the same JOB_
	 * directory.
	 */
	private String strDate;

	/**
	 * Bundle for every appendMsg call and for the exception text built in getPrivateKey.
	 */
	public ResourceBundle resBundle = NLSUtil.getBundle(MasterFileTransferMsg.class.getName(), null);

	/**
	 * Validates inputs in a fixed order: source target, destination target, source file,
	 * destination file, source credentials, destination credentials. It stops at the first gap,
	 * logging a message and returning {3, 1}. Any exception afterwards returns {3, 5}, and only
	 * reaching the end returns {5, 0}. The finally block runs for the early returns as well.
	 */
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
	{
		// Declared outside the try so the finally block can close it.
		Connection repConn = null;
		// HH is the 24-hour clock, so 9 a.m. and 9 p.m. on the same day give different stamps; the
		// stamp also names the JOB_ staging directory, so two runs in the same second share one
		// directory.
		SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
		this.strDate = formatter.format(new Date());

		try
		{
			this.emSecCtx = EMSecurityContext.getSecurityContext();
			this.commandManager = manager;

			// This one connection serves every repository lookup and remote file operation below
			// and is closed in finally.
			repConn = manager.getContextConnection();
			this.outputWriter = manager.getOutputWriter(repConn);

			// fetchTarget already logs a warning when a name or type is missing, so the null
			// checks below only add the side-specific message.
			JobTarget srcTarget = fetchTarget(manager, commandParameters, "sourceTargetName", "sourceTargetType");
			JobTarget destTarget = fetchTarget(manager, commandParameters, "destTargetName", "destTargetType");

			if (srcTarget == null)
			{
				appendMsg("SRC_NOT_PROVIDED", null, resBundle);
				return new int[] { 3, 1 };
			}

			// The source is logged before the destination check, so a run that fails on the
			// destination still records which source it had.
			appendMsg("SRC_TARGET_NAME_TYPE", new String[] { srcTarget.getName(), srcTarget.getType() }, resBundle);
			if (destTarget == null)
			{
				appendMsg("DEST_NOT_PROVIDED", null, resBundle);
				return new int[] { 3, 1 };
			}

			appendMsg("DEST_TARGET_NAME_TYPE", new String[] { destTarget.getName(), destTarget.getType() }, resBundle);
			// The casts assume String values; any other type throws ClassCastException, which the
			// catch turns into {3, 5}.
			String sourceFile = (String)commandParameters.get("sourceFile");
			String destFile = (String)commandParameters.get("destFile");
			if (isEmpty(sourceFile))
			{
				appendMsg("SRC_FILE_PARAM_MISSING", null, resBundle);
				return new int[] { 3, 1 };
			}

			appendMsg("SRC_FILE", new String[] { sourceFile }, resBundle);
			if (isEmpty(destFile))
			{
				appendMsg("DEST_FILE_PARAM_MISSING", null, resBundle);
				return new int[] { 3, 1 };
			}

			appendMsg("DEST_FILE", new String[] { destFile }, resBundle);
			// An empty reference GUID is rejected the same way as a missing reference.
			EMCredentialReference srcCredRef = manager.getCredentialReference("srcReadCreds", srcTarget);
			EMCredentialReference destCredRef = manager.getCredentialReference("dstWriteCreds", destTarget);

			if ((srcCredRef == null) || (isEmpty(srcCredRef.getReferenceGuid())))
			{
				appendMsg("SRC_TARGET_CREDS_MISSING", null, resBundle);
				return new int[] { 3, 1 };
			}

			appendMsg("SRC_TARGET_CREDS", new String[] { srcCredRef.getReferenceGuid(), DBCloneUtil.getCredName(srcCredRef) }, resBundle);
			if ((destCredRef == null) || (isEmpty(destCredRef.getReferenceGuid())))
			{
				appendMsg("DEST_TARGET_CREDS_MISSING", null, resBundle);
				return new int[] { 3, 1 };
			}

			appendMsg("DEST_TARGET_CREDS", new String[] { destCredRef.getReferenceGuid(), DBCloneUtil.getCredName(destCredRef) }, resBundle);

			// Host targets are used as they are; any other type is resolved to its host, because
			// the OPC, rsync, temp-path and file-split lookups below all work at host level.
			JobTarget srcHostTarget = srcTarget;
			JobTarget destHostTarget = destTarget;

			if (!srcTarget.getType().equals("host"))
			{
				srcHostTarget = DBCloneUtil.fetchHostTarget(repConn, srcTarget.getName(), srcTarget.getType());
			}

			if (!destTarget.getType().equals("host"))
			{
				destHostTarget = DBCloneUtil.fetchHostTarget(repConn, destTarget.getName(), destTarget.getType());
			}

			appendMsg("SRC_HOST", new String[] { srcHostTarget.getName() }, resBundle);
			appendMsg("DEST_HOST", new String[] { destHostTarget.getName() }, resBundle);

			boolean isSrcOPCTarget = DBCloneUtil.isTargetOPC(repConn, srcHostTarget.getName(), srcHostTarget.getType());
			boolean isDestOPCTarget = DBCloneUtil.isTargetOPC(repConn, destHostTarget.getName(), destHostTarget.getType());

			String srcForwarderHost = null;
			String destForwarderHost = null;

			// Forwarder names are fetched only for OPC hosts; for the other side the name stays
			// null and reaches the job parameters as null.
			if (isSrcOPCTarget)
			{
				srcForwarderHost = DBCloneUtil.fetchHybridHost(repConn, srcHostTarget.getName());
				appendMsg("SRC_FWD_HOST", new String[] { srcForwarderHost }, resBundle);
			}

			if (isDestOPCTarget)
			{
				destForwarderHost = DBCloneUtil.fetchHybridHost(repConn, destHostTarget.getName());
				appendMsg("DEST_FWD_HOST", new String[] { destForwarderHost }, resBundle);
			}

			// Both forwarder credential lookups run even when a forwarder name is null; only the
			// OPC branches read their results.
			EMCredentialReference srcForwarderHostCreds = manager.getCredentialReference("srcForwarderCreds", new JobTarget(srcForwarderHost, "host"));
			EMCredentialReference destForwarderHostCreds = manager.getCredentialReference("destForwarderCreds", new JobTarget(destForwarderHost, "host"));

			// Each host is checked with its own side's credentials; when source and destination
			// share a host name, the source result is reused and no second remote check runs.
			boolean rSyncChkSrc = StandbyUtil.checkRsync(repConn, srcHostTarget.getName(), "host", srcCredRef);
			boolean rSyncChkDest = rSyncChkSrc;
			if (!srcHostTarget.getName().equals(destHostTarget.getName()))
				rSyncChkDest = StandbyUtil.checkRsync(repConn, destHostTarget.getName(), "host", destCredRef);

			appendMsg("IS_RSYNC_SRC", new String[] { Boolean.toString(rSyncChkSrc) }, resBundle);
			appendMsg("IS_RSYNC_DEST", new String[] { Boolean.toString(rSyncChkDest) }, resBundle);

			String typeOfFileTransfer = "";
			boolean isDestForwarderEqualsSource = false;
			boolean isSourceForwarderEqualsDest = false;

			String srcPrivateKey = "";
			String destPrivateKey = "";
			String destForwarderFileStageLoc = "";
			String srcForwarderFileStageLoc = "";
			String destStagingLocation = "";
			String srcStagingLocation = "";

			// getFileNameDir returns {name, directory}. Each path is split against its own host,
			// so the destination directory reflects the destination host and the source name
			// reflects the source host.
			String[] fileNameDir = new String[2];
			fileNameDir = ConfigUtil.getFileNameDir(destFile, repConn, destHostTarget.getName(), "host");
			String destFileName = fileNameDir[0];
			String destFileDir = fileNameDir[1];

			fileNameDir = ConfigUtil.getFileNameDir(sourceFile, repConn, srcHostTarget.getName(), "host");
			String srcFileName = fileNameDir[0];
			String srcFileDir = fileNameDir[1];

			// Both hosts need rsync: if either check is false while the destination credentials
			// are SSH, the next test falls into noOPC.
			boolean isRSyncSet = (rSyncChkSrc) && (rSyncChkDest);

			appendMsg("IS_RSYNC_SET", new String[] { Boolean.toString(isRSyncSet) }, resBundle);

			// Plain transfer when no OPC target or SSH route applies, or when SSH credentials lack rsync on either host
			if (((!isSrcOPCTarget) && (!isDestOPCTarget) && ((!DBCloneUtil.getOPCEMCTLProperty()) || (!(destCredRef.getCredential() instanceof HostSSHCreds)))) || 
					((destCredRef.getCredential() instanceof HostSSHCreds) && (!isRSyncSet)))
			{
				// Worked cases: two non-OPC hosts with password destination credentials match the
				// first clause whatever the property says. Two non-OPC hosts with SSH credentials
				// and the property on land here only when rsync is missing on either side. In
				// noOPC every staging path and key stays empty.
				typeOfFileTransfer = "noOPC";
			}
			else if ((isSrcOPCTarget) && (isDestOPCTarget))
			{
				// Both sides are OPC, yet staging happens on the source host itself with the
				// source credentials, not on either forwarder.
				typeOfFileTransfer = "bothOPC";
				boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, srcHostTarget.getName(), "host");
				String sep = isUnix == true ? "/" : "\\";

				// If the temp path were /tmp on a Unix host and destFile named data.dmp, this
				// gives /tmp/JOB_<stamp> and the staged file /tmp/JOB_<stamp>/data.dmp.
				destStagingLocation = ConfigUtil.getDefaultTempPath(repConn, srcHostTarget.getName()) + sep + "JOB_" + this.strDate;
				destForwarderFileStageLoc = destStagingLocation + sep + destFileName;

				// When the names match, the source file is used in place and nothing is copied.
				// Otherwise a copy under the destination's name is made in staging, so the staged
				// file already carries the destination name.
				if (srcFileName.equals(destFileName))
				{
					destForwarderFileStageLoc = sourceFile;
				}
				else
				{
					ConfigUtil.createDir(srcHostTarget.getName(), destStagingLocation, srcCredRef);
					DBCloneUtil.copyFile(srcHostTarget.getName(), sourceFile, destForwarderFileStageLoc, srcCredRef);
				}

				// The key is read from the destination credentials but written on the source host
				// using the source credentials; this call also creates the staging directory.
				destPrivateKey = getPrivateKey(srcCredRef, destCredRef, repConn, srcHostTarget.getName());
				// dataTransfer.pl goes into the same JOB_ directory as the key file.
				transferDataTransferPL(repConn, manager, srcCredRef, srcHostTarget.getName(), destStagingLocation);
			}
			else if (isSrcOPCTarget)
			{
				typeOfFileTransfer = "srcOPC";
				// Only the source is OPC. Staging is on the source forwarder using its
				// credentials, the key written there comes from the source credentials, and no
				// file is copied into staging in this branch.
				appendMsg("SRC_FWD_CREDS", new String[] { srcForwarderHostCreds.getReferenceGuid(), DBCloneUtil.getCredName(srcForwarderHostCreds) }, resBundle);
				boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, srcForwarderHost, "host");
				String sep = isUnix == true ? "/" : "\\";

				srcStagingLocation = ConfigUtil.getDefaultTempPath(repConn, srcForwarderHost) + sep + "JOB_" + this.strDate;
				srcForwarderFileStageLoc = srcStagingLocation + sep + srcFileName;

				// Passed to the job as isSourceForwarderEqualsDest for the case where the
				// forwarder is the destination host itself.
				if (srcForwarderHost.equals(destHostTarget.getName()))
				{
					isSourceForwarderEqualsDest = true;
				}

				srcPrivateKey = getPrivateKey(srcForwarderHostCreds, srcCredRef, repConn, srcForwarderHost);
				transferDataTransferPL(repConn, manager, srcForwarderHostCreds, srcForwarderHost, srcStagingLocation);
			}
			else if (isDestOPCTarget)
			{
				// Only the destination is OPC; staging paths are built on the destination
				// forwarder with that forwarder's temp path and OS separator.
				typeOfFileTransfer = "destOPC";
				boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, destForwarderHost, "host");
				String sep = isUnix == true ? "/" : "\\";

				destStagingLocation = ConfigUtil.getDefaultTempPath(repConn, destForwarderHost) + sep + "JOB_" + this.strDate;
				destForwarderFileStageLoc = destStagingLocation + sep + destFileName;

				// The file is prepared in staging only when the forwarder is the source host
				// itself. Otherwise the staged path is computed but nothing is copied in this
				// step.
				if (destForwarderHost.equals(srcHostTarget.getName()))
				{
					isDestForwarderEqualsSource = true;

					if (srcFileName.equals(destFileName))
					{
						destForwarderFileStageLoc = sourceFile;
					}
					else
					{
						ConfigUtil.createDir(destForwarderHost, destStagingLocation, destForwarderHostCreds);
						DBCloneUtil.copyFile(destForwarderHost, sourceFile, destForwarderFileStageLoc, destForwarderHostCreds);
					}
				}

				appendMsg("DEST_FWD_CREDS", new String[] { destForwarderHostCreds.getReferenceGuid(), DBCloneUtil.getCredName(destForwarderHostCreds) }
				, resBundle);

				// The key comes from the destination credentials and is written on the forwarder
				// with the forwarder credentials.
				destPrivateKey = getPrivateKey(destForwarderHostCreds, destCredRef, repConn, destForwarderHost);
				transferDataTransferPL(repConn, manager, destForwarderHostCreds, destForwarderHost, destStagingLocation);
			}
			else if (((destCredRef.getCredential() instanceof HostSSHCreds)) && (isRSyncSet))
			{
				typeOfFileTransfer = "sshTransferNonOPC";

				boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, srcHostTarget.getName(), "host");
				String sep = isUnix == true ? "/" : "\\";

				destStagingLocation = ConfigUtil.getDefaultTempPath(repConn, srcHostTarget.getName()) + sep + "JOB_" + this.strDate;
				destForwarderFileStageLoc = destStagingLocation + sep + destFileName;

				if (srcFileName.equals(destFileName))
				{
					destForwarderFileStageLoc = sourceFile;
				}
				else
				{
					ConfigUtil.createDir(srcHostTarget.getName(), destStagingLocation, srcCredRef);
					DBCloneUtil.copyFile(srcHostTarget.getName(), sourceFile, destForwarderFileStageLoc, srcCredRef);
				}

				destPrivateKey = getPrivateKey(srcCredRef, destCredRef, repConn, srcHostTarget.getName());
				transferDataTransferPL(repConn, manager, srcCredRef, srcHostTarget.getName(), destStagingLocation);
			}

			// Job parameters are added only after every earlier step succeeded; any exception
			// above skips this call.
			manager.addJobParams(addCommandParameters(repConn, srcTarget, destTarget, typeOfFileTransfer, isDestForwarderEqualsSource, 
					isSourceForwarderEqualsDest, srcPrivateKey, destPrivateKey, isSrcOPCTarget, isDestOPCTarget, srcCredRef, destCredRef, 
					srcForwarderHost, destForwarderHost, srcStagingLocation, destStagingLocation, srcForwarderFileStageLoc, destForwarderFileStageLoc, 
					destFileDir, srcHostTarget));
		}
		catch (Exception e)
		{
			// Covers every failure after validation, including non-SSH credentials rejected by
			// getPrivateKey; the detail goes to the server log only, not to the job output.
			LOGGER.severe("Error in [DGFileTransfer:executeCommand] ", e);
			return new int[] { 3, 5 };
		}
		finally
		{
			// The writer is closed before the connection.
			try
			{
				if (this.outputWriter != null)
				{
					this.outputWriter.close();
				}

				if (repConn != null)
				{
					repConn.close();
				}
			}
			catch (SQLException e)
			{
				LOGGER.severe("Exception occurred while closing the repository connection. Please refer to the Management Server Logs for more information.", e);
			}
			catch (IOException e)
			{
				LOGGER.severe("Exception occurred while closing the output writer. Please refer to the Management Server Logs for more information.", e);
			}
		}

		return new int[] { 5, 0 };
	}

	/**
	 * Writes the SSH private key from toHostCredRef into a hidden file under hostName's
	 * JOB_<strDate> directory and returns that remote path, for example
	 * /tmp/JOB_<stamp>/.id_rsa_<nanoTime>. fromCredRef is the account used to create the directory
	 * and write the file. strDate must already be set by executeCommand. If toHostCredRef is not
	 * SSH, an exception naming the credential is thrown, which executeCommand reports as {3, 5}.
	 */
	private String getPrivateKey(EMCredentialReference fromCredRef, EMCredentialReference toHostCredRef, Connection repConn, String hostName)
	throws Exception
			{
		boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, hostName, "host");
		EMCredential cred = toHostCredRef.getCredential();
		if ((cred instanceof HostSSHCreds))
		{
			HostSSHCreds sshCreds = (HostSSHCreds)cred;
			String privateKey = sshCreds.getPrivateKey();
			String sep = isUnix == true ? "/" : "\\";
			String tempPath = ConfigUtil.getDefaultTempPath(repConn, hostName) + sep + "JOB_" + this.strDate;
			// The nanoTime suffix gives each key file written in this directory its own name.
			String remotePath = tempPath + sep + ".id_rsa_" + System.nanoTime();
			ConfigUtil.createDir(hostName, tempPath, fromCredRef);
			// The newline is appended so the key file ends with a line break.
			ConfigUtil.putRemoteFile(repConn, hostName, privateKey + "\n", remotePath, fromCredRef);
			return remotePath;
		}
		throw new Exception(StandbyUtil.getMessage("INVALID_HOST_SSH_CREDS", new String[] { DBCloneUtil.getCredName(toHostCredRef) }, this.resBundle));
			}

	/**
	 * Reads dataTransfer.pl from the software library through the repository and writes it, under
	 * the same name, into stagingArea on hostName using credRef. The separator follows the host's
	 * OS, not this JVM's.
	 */
	private void transferDataTransferPL(Connection repConn, CommandManager manager, EMCredentialReference credRef, String hostName, String stagingArea)
			throws Exception
			{
		boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, hostName, "host");
		String sep = isUnix == true ? "/" : "\\";

		String dataTransferFileContent = DBCloneUtil.getFileFromSWLIB(repConn, "/DB Provisioning/11.2.0.1.0/Data Transfer", "dataTransfer.pl");
		String remotePath = stagingArea + sep + "dataTransfer.pl";

		// The directory is created before the upload so the target path exists, even in branches
		// where getPrivateKey has not already made it.
		ConfigUtil.createDir(hostName, stagingArea, credRef);
		ConfigUtil.putRemoteFile(repConn, hostName, dataTransferFileContent, remotePath, credRef);
			}

	/**
	 * Returns null when either parameter is null or empty, after a warning to the user log and a
	 * message to the job output; otherwise it returns a new JobTarget built from the two strings.
	 */
	private JobTarget fetchTarget(CommandManager manager, Map commandParameters, String targetNameParam, String targetTypeParam)
	{
		String targetName = (String)commandParameters.get(targetNameParam);
		String targetType = (String)commandParameters.get(targetTypeParam);
		if ((isEmpty(targetName)) || (isEmpty(targetType)))
		{
			manager.getUserLogger().warning("EM-00174", new Object[0]);
			appendMsg("TARGET_NAME_OR_TYPE_MISSING", null, resBundle);
			return null;
		}
		return new JobTarget(targetName, targetType);
	}

	private boolean isEmpty(String value)
	{
		// Only null or a zero-length string counts as empty; a string of spaces is treated as
		// present.
		return (value == null) || (value.equalsIgnoreCase(""));
	}

	/**
	 * Logs a summary, then fills exactly 25 slots in a fixed order: 18 before the run-as lookup
	 * and 7 after it. A 26th assignment would throw ArrayIndexOutOfBoundsException, and a dropped
	 * one would leave a null entry at the end.
	 */
	private Parameter[] addCommandParameters(Connection repConn, JobTarget srcTarget, JobTarget destTarget, String typeOfFileTransfer, boolean isDestForwarderEqualsSource, boolean isSourceForwarderEqualsDest, String srcPrivateKey, String destPrivateKey, boolean isSrcOPC, boolean isDestOPC, EMCredentialReference srcCredRef, EMCredentialReference destCredRef, String srcForwarderHost, String destForwarderHost, String srcStagingLocation, String destStagingLocation, String srcForwarderFileStageLoc, String destForwarderFileStageLoc, String destDir, JobTarget srcHostTarget)
					throws EMCredentialException, Exception
					{
		appendMsg("PARAMETERS_PASSED", new String[] { srcTarget.getName(), srcTarget.getType(), srcHostTarget.getName(), srcHostTarget.getType(), 
				destTarget.getName(), destTarget.getType(), typeOfFileTransfer, srcPrivateKey, destPrivateKey, srcStagingLocation, destStagingLocation, destDir }, this.resBundle);

		Parameter[] params = new Parameter[25];
		int index = 0;
		params[(index++)] = new Parameter("sourceTargetName", srcTarget.getName());
		params[(index++)] = new Parameter("sourceTargetType", srcTarget.getType());
		params[(index++)] = new Parameter("sourceHostTargetName", srcHostTarget.getName());
		params[(index++)] = new Parameter("destTargetName", destTarget.getName());
		params[(index++)] = new Parameter("destTargetType", destTarget.getType());
		params[(index++)] = new Parameter("srcForwarderTargetName", srcForwarderHost);
		params[(index++)] = new Parameter("srcForwarderTargetType", "host");
		params[(index++)] = new Parameter("destForwarderTargetName", destForwarderHost);
		params[(index++)] = new Parameter("destForwarderTargetType", "host");
		params[(index++)] = new Parameter("typeOfFileTransfer", typeOfFileTransfer);
		params[(index++)] = new Parameter("srcOPC", isSrcOPC ? "Y" : "N");
		params[(index++)] = new Parameter("destOPC", isDestOPC ? "Y" : "N");
		params[(index++)] = new Parameter("isDestForwarderEqualsSource", String.valueOf(isDestForwarderEqualsSource));
		params[(index++)] = new Parameter("isSourceForwarderEqualsDest", String.valueOf(isSourceForwarderEqualsDest));
		params[(index++)] = new Parameter("srcPrivateKey", srcPrivateKey);
		params[(index++)] = new Parameter("destPrivateKey", destPrivateKey);
		// Both remote user names come from the stored credentials themselves, not from the command
		// parameters.
		params[(index++)] = new Parameter("srcRemoteUser", srcCredRef.getCredential().getTargetUsername());
		params[(index++)] = new Parameter("destRemoteUser", destCredRef.getCredential().getTargetUsername());
		// RUNAS is read from the destination credentials only. A null or zero-length value leaves
		// runAsUser as an empty string, while a value such as oracle sets it.
		char[] runas = destCredRef.getCredential().getAttributeValue("RUNAS");
		String username = "";
		if ((runas != null) && (runas.length > 0))
		{
			if (LOGGER.isFineEnabled())
			{
				LOGGER.fine("DGFileTransfer.addCommandParameters: runas details:" + runas.toString());
			}
			username = new String(runas);
			appendMsg("RUN_AS_USER", new String[] { username }, this.resBundle);

			if (LOGGER.isFineEnabled())
			{
				LOGGER.fine("DGFileTransfer.addCommandParameters: RUN_AS_USER details:" + username);
			}

		}

		params[(index++)] = new Parameter("runAsUser", username);
		params[(index++)] = new Parameter("srcStagingLocation", srcStagingLocation);
		params[(index++)] = new Parameter("destStagingLocation", destStagingLocation);
		params[(index++)] = new Parameter("srcForwarderFileLocation", srcForwarderFileStageLoc);
		params[(index++)] = new Parameter("destForwarderFileLocation", destForwarderFileStageLoc);
		// This software library lookup runs last, so its failure comes after all remote staging
		// has already happened.
		params[(index++)] = new Parameter("entityURN", getDataTransferEntityURN(repConn));
		params[(index++)] = new Parameter("destDir", destDir);
		return params;
					}

	private String getDataTransferEntityURN(Connection repConn)
			throws Exception
			{
		return getUrnFromInternalPath(repConn, "/DB Provisioning/11.2.0.1.0/Data Transfer");
			}

	/**
	 * A software library context on repConn is set first, then the component manager is fetched
	 * and asked for the URN of the internal path. toString gives the string stored in the
	 * entityURN parameter.
	 */
	private static String getUrnFromInternalPath(Connection repConn, String internalPath)
			throws Exception
			{
		ProvisionContext context = new SwlibProvisionContext(repConn);
		ProvisioningRequest.setContext(context);
		ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
		return mgr.getURNForInternalPath(internalPath).toString();
			}

	/**
	 * Builds <omsPerlPath>/config/dataTransfer.pl using this JVM's file separator; for example
	 * /perl becomes /perl/config/dataTransfer.pl on Unix.
	 */
	private String getDataTransferFilePath(String omsPerlPath)
	{
		return omsPerlPath + System.getProperty("file.separator") + "config" + System.getProperty("file.separator") + "dataTransfer.pl";
	}
}
