/*
 * Serves the self-update framework's apply and delete requests for BIP report entities. Both
 * handlers load messages from a resource bundle in the execution context's locale, reject an
 * entity with no archives, and read the version, folder and name attributes. Apply copies each
 * archive to a local path, stores it through BIPRegistration, and writes a status message that
 * names the emcli command. Delete removes the stored archives for that folder, name and version in
 * a single call.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.selfupdate.integration.ApplyHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.DeleteHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.InsufficientPrivilegeException;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchiveAccessor;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * BIP Reports Self-Update Handler Class.
 * On apply, saves the BIP report archives of a Self-Update entity into the
 * repository; on delete, removes them again.
 */
public class BIPReportsSUHandler implements ApplyHandler, DeleteHandler
{
	private static final Log4jLogger m_log = Log4jLogger.getInstance(BIPReportsSUHandler.class);
	/**
	 * System property naming the instance home; EmctlUtil reads the EM properties from there to
	 * find ORACLE_HOME.
	 */
	private static final String INSTANCE_HOME = "INSTANCE_HOME";
	/**
	 * Entity attribute names matched by both handlers; attributes with any other name are ignored,
	 * and a missing one leaves its variable null.
	 */
	private static final String VERSION = "version";
	private static final String FOLDER = "su_bip_folder";
	private static final String NAME = "su_bip_name";

	/**
	 * @see ApplyHandler.doApply
	 */
	public void doApply(HandlerContext context, Entity entity) throws OperationFailedException
	{
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.sdkImpl.core.ip.model.SdkcoreIpPublicModelMsg", locale);

		Connection conn = context.getConnection();
	    String suBIPFolder = null;
	    String suBIPName = null;
	    String suVersion = null;
	    
	    ArrayList<EntityArchive> archiveList = entity.getArchiveList();
		// Fails before any repository work when the entity carries no archives.
		if(archiveList == null || archiveList.size() == 0)
		{
			throw new OperationFailedException(rb.getString("BIP_APPLY_EXPECTING_AT_LEAST_ONE"));
		}
		if(m_log.isDebugEnabled())
			m_log.debug("Number of BIP Reports archives found are : " + archiveList.size());

		// If an attribute name appears more than once, the last value wins.
		for(EntityAttribute attribute : entity.getAttributeList())
		{
			if(VERSION.equals(attribute.getName()))
				suVersion = attribute.getValue();
			else if(FOLDER.equals(attribute.getName()))
				suBIPFolder = attribute.getValue();
			else if(NAME.equals(attribute.getName()))
				suBIPName = attribute.getValue();
		}

		// Archives are handled in list order, and the first failure throws at once, so later
		// archives are not attempted.
		for(EntityArchive archive : archiveList)
		{
			EntityArchiveAccessor archiveAccessor = null;
			String localPath = null;

			try
			{
				// Fetches a local copy of the archive over the context connection; an IOException
				// becomes an OperationFailedException that names the archive.
				archiveAccessor = entity.getArchiveLocal(context.getConnection(), archive);
			}
			catch(IOException ex)
			{
				throw new OperationFailedException(MessageFormat.format(rb.getString("BIP_APPLY_UNABLE_RETRIEVE_ARCHIVE"), archive, ex));
			}
			try
			{
				// The local path is passed with the folder, name and version to saveBIPSUArchive,
				// which stores the archive in the repository.
				localPath = archiveAccessor.getLocalPath();		

				//Insert into DB													
				BIPRegistration.saveBIPSUArchive(conn, suBIPFolder,suBIPName,suVersion,localPath, rb);
		
				String instanceHome = System.getProperty(INSTANCE_HOME);
				Properties emProperties = EmctlUtil.getProperties(instanceHome);
				String oracleHome = emProperties.getProperty("ORACLE_HOME");
				// Builds the emcli path from ORACLE_HOME; for example, a home of /oh gives
				// /oh/bin/emcli on a system whose separator is a slash.
				String emcliCmd = oracleHome + File.separator + "bin" + File.separator + "emcli";

				// Message arguments are the name, folder, version and emcli command, in that
				// order; one status message is written per archive.
				String statusMsg = MessageFormat.format(rb.getString("BIP_APPLY_HANDLER_APPLY_SUCCESS_MSG"), suBIPName,suBIPFolder,suVersion, emcliCmd);
				String deployHelp = rb.getString("BIP_APPLY_DEPLOY_HELP_MSG");
				context.writeOutput(statusMsg + "\n" + deployHelp);

			}
			catch(BIPSelfupdateException be)
			{
				// Keeps the BIPSelfupdateException's own message; other exceptions are formatted
				// through the bundle.
				throw new OperationFailedException(be.getMessage());
			}
			catch(Exception e)
			{
				throw new OperationFailedException(MessageFormat.format(rb.getString("BIP_APPLY_FAILED_SAVE_BIP_REPORT_TYPE"), e));
			}
			finally
			{
				// Closes the accessor on success and on every throw path, so the local copy is
				// released even when saving fails.
				if(archiveAccessor != null)
					archiveAccessor.close();
			}
		}		
	}	

	/**
	 * @see DeleteHandler.doDelete
	 */
	public void doDelete(HandlerContext context, Entity entity) throws OperationFailedException, InsufficientPrivilegeException
	{

		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.sdkImpl.core.ip.model.SdkcoreIpPublicModelMsg", locale);

		entity.getAttributeList();
		Connection conn = context.getConnection();

	    String suBIPFolder = null;
	    String suBIPName = null;
	    String suVersion = null;

	    ArrayList<EntityArchive> archiveList = entity.getArchiveList();
		// Delete also requires at least one archive, even though the deletion itself is keyed only
		// by folder, name and version.
		if(archiveList == null || archiveList.size() == 0)
		{
			throw new OperationFailedException(rb.getString("BIP_APPLY_EXPECTING_AT_LEAST_ONE"));
		}

		if(m_log.isDebugEnabled())
			m_log.debug("Number of BIP Reports archives found are : " + archiveList.size());

		for(EntityAttribute attribute : entity.getAttributeList())
		{
			if(VERSION.equals(attribute.getName()))
				suVersion = attribute.getValue();
			else if(FOLDER.equals(attribute.getName()))
				suBIPFolder = attribute.getValue();
			else if(NAME.equals(attribute.getName()))
				suBIPName = attribute.getValue();
		}

		if(m_log.isDebugEnabled())
		{
			m_log.debug("Attempting to delete BIP Report self-update folder: " + suBIPFolder + ":  name :" + suBIPName + ":Self-update version :" + suVersion);
		}
		try
		{
			BIPRegistration.deleteBIPSUArchives(conn, suBIPFolder, suBIPName, suVersion);

			String statusMsg = MessageFormat.format(rb.getString("BIP_APPLY_HANDLER_DELETE_SUCCESS_MSG"), suBIPName,suBIPFolder,suVersion);
			context.writeOutput(statusMsg);		
		}
		catch(SQLException se)
		{
			// Only SQLException is converted here; a success message is written only when the
			// delete call returns normally.
			throw new OperationFailedException(MessageFormat.format(rb.getString("BIP_APPLY_FAILED_DELETE_BIP_REPORT_TYPE"), se));
		}
		if(m_log.isDebugEnabled())
			m_log.debug("BIP Reports self-update deleted successfully");
	}
}
