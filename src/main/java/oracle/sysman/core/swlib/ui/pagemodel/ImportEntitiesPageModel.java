/*
 * Backs a page that imports a PAR file from a chosen host into the software library by submitting
 * a job. The page sets the host, PAR file, temporary directory, wallet password and
 * forced-revision flag. getHostList rebuilds m_hosts from m_hostName, and both selection setters
 * and submitImportJob read the credential from m_hosts.get(0), so getHostList must run before
 * them. The selection setters check the row picked in the file browser and save a credential
 * reference that has no GUID yet. submitImportJob checks that the temporary directory can be
 * written on the source host, then builds a job and submits it against the current OMS host.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.util.AdminException;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

/**
 * The UI model class for importing entities from a PAR file.
 */
public class ImportEntitiesPageModel extends EMObject
{

	/**
	 * Used only to log a failure of the writeability check in submitImportJob.
	 */
	private static final Logger s_log = Logger.getLogger("import.ui");

	/**
	 * Holds at most one bean after getHostList. getTmpDirHostList returns this same list, so both
	 * browsers share one host bean and one credential.
	 */
	private List<RfbHostBean> m_hosts = new ArrayList<RfbHostBean>();

	/**
	 * When null, no passwd variable is added to the job.
	 */
	String m_oWalletPwd = null;

	/**
	 * Defaults to true and reaches the job as the string "true" or "false" in the force variable.
	 */
	boolean m_forcedRev = true;

	/**
	 * Store selected host name
	 */
	String m_hostName;

	/**
	 * Store selected PAR file to import
	 */
	String m_parFile;

	/**
	 * Store selected tmp directory of source host
	 */
	String m_tmpDirAtSrcHost;

	/**
	 * Set forced revision option
	 * 
	 * @param forced
	 */
	public void setForcedRev(boolean forced)
	{
		m_forcedRev = forced;
	}

	/**
	 * Nothing to load here; all state comes from the setters and the selection callbacks.
	 */
	public void initializeData()
	{
	}

	/**
	 * Get forced revision option
	 */
	public boolean getForcedRev()
	{
		return m_forcedRev;
	}

	/**
	 * Set /PAR file to be imported <"parfilename".par>.
	 */
	public void setParFile(String parFile)
	{
		m_parFile = parFile;
	}

	/**
	 * Get /PAR file to be imported <"parfilename".par>.
	 */
	public String getParFile()
	{
		return (m_parFile);
	}

	/**
	 * Set oracle wallet password - passed to the import job
	 * 
	 * @param pwd
	 */
	public void setOracleWalletPwd(String pwd)
	{
		m_oWalletPwd = pwd;
	}

	/**
	 * Get the oracle wallet password - passed to the import job
	 * 
	 * @return String
	 */
	public String getOracleWalletPwd()
	{
		return (m_oWalletPwd);
	}

	/**
	 * Submit the job to import the .par file into the repository. The wallet password is passed to the
	 * job only when one was given.
	 */
	public Job submitImportJob()
	{
		// Needs getHostList to have filled m_hosts first; with an empty list, get(0) throws
		// IndexOutOfBoundsException.
		EMCredentialReference credRef = m_hosts.get(0).getCredentialReference();

		//Import job can't be run without credential info
		Locale locale = NLSUtil.getClientLocale();
		if (credRef == null)
		{
			String msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "IMPORT_MISS_CRED_INFO_ERR",
					locale);
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(msg), null);
		}

		Job job = null;
		boolean dirWriteable = false;
		try
		{
			UIUtil.setSwlibContext();
			
			// Validate input
			StringBuffer m_outputBuffer = new StringBuffer();
			// Any exception from the remote check is logged and wrapped as EMSystemException. A
			// plain false result is reported separately below as DIR_NOT_WRITEABLE.
			dirWriteable = RemoteUtil.isDirectoryWriteable(m_hostName, m_tmpDirAtSrcHost, credRef, m_outputBuffer);
		}
		catch(Exception e)
		{
			s_log.severe("An error was encountered while validating input for importing entities. Reason : " + e.getMessage(), e);
			throw new EMSystemException(
					MessageType.ERROR,
					new LocalizedMessage("An error was encountered while validating input for importing entities. Please check the logs."),
					null, e);
		}
				
		if (!dirWriteable)
		{
			String errMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DIR_NOT_WRITEABLE",
					NLSUtil.getClientLocale());
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg),
					new LocalizedMessage(errMsg), null);
		}
		
		// Appending the current time in milliseconds keeps repeated submissions from reusing one
		// job name.
		String jobName = "SwlibImportEntities_" + System.currentTimeMillis();
		// Declared outside the try so the AdminException handler can put it in the message. It is
		// still null if the failure happens before the OMS host name is looked up.
		String hostName = null;

		try
		{
			job = Job.createForNew(jobName, "SwlibImportEntitiesNg",
					"Imports the specified Provisioning Archive (PAR) file into Software Library.");

			Variable var = new JobVariable("parFile", m_parFile);
			job.addVariable(var);

			if (m_oWalletPwd != null)
			{
				var = new JobVariable("passwd", m_oWalletPwd);
				job.addVariable(var);
			}

			var = new JobVariable("force", Boolean.toString(m_forcedRev));
			job.addVariable(var);

			var = new JobVariable("srcHostName", m_hostName);
			job.addVariable(var);

			var = new JobVariable("tmpDirAtSrcHost", m_tmpDirAtSrcHost);
			job.addVariable(var);

			// The credential is bound to the source host under srcHostCreds, while the job's
			// target is the OMS host added below.
			Target target1 = new Target(m_hostName, "host");
			job.addJobCredential(target1, "srcHostCreds", credRef);

			hostName = AdminUtil.getCurrentOMSHostName(getConnection());
			// An AdminException from this check or from the host lookup becomes
			// IMPORT_JOB_SUBMISSION_ERRMSG, filled with hostName and the cause's localized
			// message.
			AdminUtil.isValidTarget(hostName, "host");

			JobTarget omsHost = new JobTarget(hostName, "host");
			job.addTarget(omsHost);
			JobManager.instance().submitJob(getConnection(), job);
		}
		catch (AdminException ae)
		{
			Object[] args =
			{ hostName, ae.getLocalizedMessage() };
			String errorMessage = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
					"IMPORT_JOB_SUBMISSION_ERRMSG", args, NLSUtil.getClientLocale());
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage),
					new LocalizedMessage(errorMessage));
		}
		catch (SQLException sqe)
		{
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					"An error was encountered during import job invocation"), new LocalizedMessage(
					"Please see the log for detail."), sqe);
		}
		return (job);
	}

	public List getHostList()
	{
		// Each call drops the previous bean and builds a new one for m_hostName, so any credential
		// held by the old bean is dropped with it.
		m_hosts.clear();
		RfbHostBean rfb = new RfbHostBean(m_hostName);
		rfb.setAlwaysSaveNewCred(true);
		m_hosts.add(rfb);
		return m_hosts;
	}

	public String getSelectionType()
	{
		return "single";
	}

	public boolean isShowTree()
	{
		return true;
	}

	public String getDisplayType()
	{
		return "RFS_FILES";
	}

	public List getTmpDirHostList()
	{
		// Returns the list as it stands, without rebuilding it, so it shares the bean that
		// getHostList created.
		return m_hosts;
	}

	public String getTmpDirDisplayType()
	{
		return "RFS_DIRS";
	}

	public String getHostName()
	{
		return m_hostName;
	}

	public void setHostName(String hostName)
	{
		this.m_hostName = hostName;
	}

	public boolean isTarSelEnabled()
	{
		return true;
	}

	public boolean isRfbEnabled()
	{
		// File browsing is enabled only once a host has been chosen.
		return m_hostName != null;
	}

	public void setSelectedParFile(List selFiles)
	{
		if (selFiles != null)
		{
			// Only the first selected row is used. It must carry the keys isDirectory, path and
			// name.
			Map oneRow = (Map) selFiles.get(0);
			Boolean isDir = (Boolean) oneRow.get("isDirectory");
			if (isDir)
			{
				String errMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ERR_A_DIR",
						NLSUtil.getClientLocale());
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg), null,
						null);
			}

			String parentPath = (String) oneRow.get("path");
			String filename = (String) oneRow.get("name");
			// The parts are joined with no separator added, so the path is taken to end with one;
			// for example "/stage/" and "a.par" give "/stage/a.par".
			String fullPathandFile_Name = parentPath + filename ;

			try
			{
				// Is the path allowed to be accessed?
				if (!AdminUtil.isDirectoryPathAllowed(fullPathandFile_Name, "")) throw new LocationAccessException(CommonMsgID.ERR_INVALID_TEMP_LOC_PATH, new String[] {fullPathandFile_Name});
			}
			catch (LocationAccessException lae)
			{
				// Clears any previously accepted file, so a rejected selection cannot leave an old
				// PAR path to be submitted.
				m_parFile = null;
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(lae
						.getLocalizedMessage()), null, null);
			}

			// Check that full path length is all OK (length <= 230).
			if (230 < fullPathandFile_Name.length())
			{
				// The limit counts the whole joined path: 230 characters pass, 231 fail. The path
				// access check runs before this test.
				String errMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
						"PAR_NAME_LENGTH_EXCEEDS", NLSUtil.getClientLocale());
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg), null,
						null);
			}

			// Check if file has ".par" extension
			if ((filename == null) || (! (filename.toUpperCase(Locale.getDefault()).endsWith(".PAR"))))
			{
				// Upper-casing makes the extension test case-insensitive, so "a.Par" passes. A
				// null file name is rejected here.
				String errMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
						"IMP_NAME_PATTERN_PAR_INCORRECT", NLSUtil.getClientLocale());
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg), null,
						null);
			}

			// Stored only after the access, length and extension checks have all passed.
			m_parFile = parentPath + filename;
		}
		else
		{
			// A null selection clears the chosen file but still goes on to the credential step
			// below.
			m_parFile = null;
		}
		EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
		EMCredentialReference credRef = m_hosts.get(0).getCredentialReference();
		try
		{
			if (credRef != null)
			{
				// A reference without a GUID has not been stored yet, so it is saved through the
				// credential service on the execution context connection. A reference that already
				// has a GUID is left as it is.
				if (credRef.getReferenceGuid() == null)
				{
					EMSecurityContext.getSecurityContext();
					EMCredentialService svc = EMSecurityContext.getCredentialService();
					svc.saveCredentialReference(emCtx.getConnection(), credRef);
				}
			}
		}
		catch (EMCredentialException ce)
		{
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					"An error was encountered while processing selected location. Please see logs for detail."),
					null, ce);
		}
		catch (SQLException e)
		{
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					"An error was encountered during setting selected PAR file to import."),
					new LocalizedMessage("Please see the log for detail."), e);
		}
	}

	public void setSelectedTmpDirAtSrcHost(List selFiles)
	{
		if (selFiles != null)
		{
			Map oneRow = (Map) selFiles.get(0);
			Boolean isDir = (Boolean) oneRow.get("isDirectory");

			// Check if selected path is a directory node
			if (!isDir)
			{
				// The mirror of the PAR check: here a plain file is rejected. No length or
				// extension check applies to the directory.
				String errMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ERR_NOT_A_DIR",
						NLSUtil.getClientLocale());
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg), null,
						null);
			}
			// Set full temporary directory at source host
			String parentPath = (String) oneRow.get("path");
			String filename = (String) oneRow.get("name");
			// Assigned before the access check, so the catch below resets it when the path is
			// refused.
			m_tmpDirAtSrcHost = parentPath + filename;

			try
			{
				// Is the path allowed to be accessed?
				if (!AdminUtil.isDirectoryPathAllowed(m_tmpDirAtSrcHost, "")) throw new LocationAccessException(CommonMsgID.ERR_INVALID_TEMP_LOC_PATH, new String[] {m_tmpDirAtSrcHost});
			}
			catch (LocationAccessException lae)
			{
				m_tmpDirAtSrcHost = null;
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(lae
						.getLocalizedMessage()), null, null);
			}
		}
		else
		{
			m_tmpDirAtSrcHost = null;
		}
		EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
		// The same credential save as in setSelectedParFile, so whichever selection runs first
		// stores the new reference.
		EMCredentialReference credRef = m_hosts.get(0).getCredentialReference();
		try
		{
			if (credRef != null)
			{
				if (credRef.getReferenceGuid() == null)
				{
					EMSecurityContext.getSecurityContext();
					EMCredentialService svc = EMSecurityContext.getCredentialService();
					svc.saveCredentialReference(emCtx.getConnection(), credRef);
				}
			}
		}
		catch (EMCredentialException ce)
		{
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					"An error was encountered while processing selected location. Please see logs for detail."),
					null, ce);
		}
		catch (SQLException e)
		{
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					"An error was encountered during setting selected PAR file to import."),
					new LocalizedMessage("Please see the log for detail."), e);
		}
	}

	public String getTmpDirAtSrcHost()
	{
		return m_tmpDirAtSrcHost;
	}

	public void setTmpDirAtSrcHost(String tmpDirAtSrcHost)
	{
		// Direct setter that skips the directory and path checks done by
		// setSelectedTmpDirAtSrcHost.
		this.m_tmpDirAtSrcHost = tmpDirAtSrcHost;
	}
}
