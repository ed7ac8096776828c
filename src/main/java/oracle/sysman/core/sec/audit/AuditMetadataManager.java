/*
 * Registers and removes a plugin's audit operations in the repository database, using an XML
 * descriptor as the source. parse and deleteMetadataInstance first call the private validateXml,
 * which unmarshals the file into the shared field m_auditManager. registerAuditOps or
 * deregisterAuditOps then read that field, so validation must come first on the same instance.
 * Registration packs every operation into a MGMT_AUDIT_OP_OBJ struct and sends them all in one
 * PL/SQL call. Deregistration calls a procedure once per operation name, and deleteMetadata drops
 * everything for the plugin id without reading any XML. The SQL-output parse, getDoc and
 * generateResource throw EMMethodNotImplementedException.
 */
package oracle.sysman.core.sec.audit;

import java.io.File;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.audit.auditOpsJaxb.AuditColumnType;
import oracle.sysman.core.sec.audit.auditOpsJaxb.AuditManager;
import oracle.sysman.core.sec.audit.auditOpsJaxb.AuditOperationType;
import oracle.sysman.emSDK.core.extensibility.metadata.AbstractMetadataService;
import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstance;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstanceID;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataValidationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMethodNotImplementedException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLOutputContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class AuditMetadataManager extends AbstractMetadataService
{
	/**
	 * Plugin being handled: each method that reaches the database overwrites it from its argument
	 * first, and registerAuditOps sends its id as the procedure's first parameter.
	 */
	EMPluginId m_emPluginId;
	/**
	 * Root of the descriptor last unmarshalled by validateXml; it stays null until then, and both
	 * register and deregister helpers need it filled.
	 */
	AuditManager m_auditManager = null;

	/**
	 * Variant that would write SQL to an output context instead of a live connection; here it
	 * always throws.
	 */
	public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, EMConfigMode mode, SQLOutputContext sqlContext, Logger logger, ProgressListener pl) throws EMMetadataRegistrationFailureException,
			EMMetadataValidationFailureException, EMMethodNotImplementedException
	{
		throw new EMMethodNotImplementedException();
	}

	/**
	 * Any exception from validation or registration, including runtime errors while building
	 * structs, is rewrapped as EMMetadataRegistrationFailureException with the original kept as
	 * cause.
	 */
	public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, EMConfigMode mode, Connection conn, Logger loggerMetadata, ProgressListener pl) throws EMMetadataRegistrationFailureException,
			EMMetadataValidationFailureException, EMMethodNotImplementedException
	{
		m_emPluginId = plugin.getPluginId();

		try
		{
			loggerMetadata.info("Registering the Audit Operations for  " + m_emPluginId.getId());
			// Must run before registerAuditOps because it fills m_auditManager, which the
			// registration reads.
			validateXml(xmlFile, m_emPluginId, instanceSdkLevel, loggerMetadata);

			registerAuditOps(conn, loggerMetadata);
			loggerMetadata.info("Successfully registered the Audit Operations for  " + m_emPluginId.getId());
		}
		catch (Exception e)
		{
			throw new EMMetadataRegistrationFailureException(e.toString(), e);
		}

	}

	public EMMetadataInstance[] getDoc(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, Logger l, ProgressListener pl) throws EMMetadataValidationFailureException, EMMethodNotImplementedException
	{

		throw new EMMethodNotImplementedException();
	}

	public void generateResource(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, OutputStream outFileStream, Logger logger, ProgressListener pl) throws EMMetadataValidationFailureException, EMMethodNotImplementedException
	{
		logger.log(Level.SEVERE, "Method not implemented");
		throw new EMMethodNotImplementedException();

	}

	/**
	 * Unmarshals the file through the private overload, which also replaces m_auditManager, and
	 * returns null rather than a collection of instance IDs.
	 */
	public Collection<EMMetadataInstanceID> validateXml(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, Connection conn, Logger l, ProgressListener pl) throws EMMetadataValidationFailureException,
			EMMethodNotImplementedException
	{

		validateXml(xmlFile, plugin.getPluginId(), instanceSdkLevel, l);
		return null;

	}

	/**
	 * Every failure path throws, so a normal return is always true.
	 */
	private boolean validateXml(File xmlFile, EMPluginId pluginId, EMSDKLevel instanceSdkLevel, Logger l) throws EMMetadataValidationFailureException, EMMethodNotImplementedException
	{
		boolean bReturn = false;

		m_emPluginId = pluginId;

		try
		{

			// The context is built from the package holding the audit binding classes, so the
			// unmarshalled root is the AuditManager element.
			JAXBContext jaxbContext = JAXBContext.newInstance("oracle.sysman.core.sec.audit.auditOpsJaxb");
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

			// A missing file is reported by its absolute path instead of surfacing as a parse
			// error.
			if (xmlFile.exists() == false)
			{
				throw new EMMetadataValidationFailureException("File " + xmlFile.getAbsolutePath() + " not found. ");
			}
			l.log(Level.FINE, xmlFile.getAbsolutePath());

			// Replaces any descriptor held from an earlier call.
			m_auditManager = (AuditManager) unmarshaller.unmarshal(xmlFile);
			bReturn = true;
		}

		catch (JAXBException jexc)
		{
			// Only the message text is kept; the JAXBException is not attached as a cause.
			throw new EMMetadataValidationFailureException(jexc.toString());
		}
		return bReturn;
	}

	/**
	 * Removes every operation the plugin registered with one call keyed by plugin id. SQL errors
	 * are logged and rethrown unchanged, and the statement is closed in finally either way.
	 */
	public void deleteMetadata(EMPlugin plugin, Connection conn, Logger loggerMetadata, ProgressListener pl) throws SQLException
	{

		m_emPluginId = plugin.getPluginId();
		String pluginId = m_emPluginId.getId();

		
		loggerMetadata.info("Deleting the audit operations registered by plugin "+pluginId);

		OracleCallableStatement cstmt = null;
		
		try
		{

			String unregisterPlugin = "begin MGMT_AUDIT_ADMIN.unregister_plugin_operations(?); end;";

			cstmt = (OracleCallableStatement) conn.prepareCall(unregisterPlugin);
			cstmt.setString(1, pluginId);
			cstmt.execute();
			
			loggerMetadata.info("Successfully removed audit operations registered by plugin");
		}
		catch (SQLException e)
		{
			loggerMetadata.log(Level.SEVERE, "Audit Operations removal failed for plugin :" + m_emPluginId.getId());
			throw e;
		}

		finally
		{
			JDBCUtil.close(cstmt);
		}

	}

	/**
	 * Unregisters only the operations listed in xmlFile, one by one, unlike deleteMetadata, which
	 * removes all of the plugin's operations. It returns true on success and wraps any failure as
	 * a registration failure.
	 */
	public boolean deleteMetadataInstance(File xmlFile, File oldXmlFile, EMPlugin plugin, Connection conn, Logger loggerMetadata, ProgressListener pl) throws EMMetadataValidationFailureException,
			EMMetadataRegistrationFailureException, EMMethodNotImplementedException
	{

		m_emPluginId = plugin.getPluginId();

		try
		{
			loggerMetadata.info("Deregistering the Audit Operations for  " + m_emPluginId.getId());
			// Reloads m_auditManager from xmlFile, so deregistration sees this file's operations
			// and not those of an earlier parse.
			validateXml(xmlFile, m_emPluginId, null, loggerMetadata);

			deregisterAuditOps(conn, loggerMetadata);
			loggerMetadata.info("Successfully deregistered the Audit Operations for  " + m_emPluginId.getId());
		}
		catch (Exception e)
		{
			throw new EMMetadataRegistrationFailureException(e.toString(), e);
		}

		return true;
	}

	/**
	 * Rejects a missing or empty operation list before any SQL. Otherwise it builds one struct per
	 * operation and passes them all, with the plugin id, to register_audit_operations in a single
	 * call.
	 */
	private void registerAuditOps(Connection conn, Logger logger) throws EMMetadataRegistrationFailureException
	{
		List auditOperations = m_auditManager.getAuditOperation();

		if (auditOperations == null || auditOperations.size() < 1)
		{
			throw new EMMetadataRegistrationFailureException("Empty XML file for Audit Operations registration");
		}
		String registerAuditOps = "begin MGMT_AUDIT_ADMIN.register_audit_operations(?,?); end;";

		// Length equals the operation count, one struct slot per operation; JDBCUtil.setArray
		// later binds it as MGMT_AUDIT_OP_ARRAY.
		Object[] auditOpObjArr = new STRUCT[auditOperations.size()];

		OracleCallableStatement cstmt = null;
		try
		{

			for (int i = 0; i < auditOperations.size(); i++)
			{

				AuditOperationType auditOp = (AuditOperationType) auditOperations.get(i);
				// Indices 0 to 7 are placed positionally into MGMT_AUDIT_OP_OBJ, so their order
				// must follow that type's attribute order.
				Object[] auditOpObj = new Object[8];

				auditOpObj[0] = auditOp.getName(); // name
				auditOpObj[1] = auditOp.getDescription(); // description
				auditOpObj[2] = auditOp.getDisplayName(); // displayName
				auditOpObj[3] = auditOp.getNlsId(); // nlsid
				auditOpObj[4] = auditOp.getResourceBundle(); // resource_bundle
				// The plugin attribute is left null inside each struct; the plugin id reaches the
				// procedure as its separate first parameter.
				auditOpObj[5] = null; // plugin

				// Only the exact string "false" maps to 0; "true", "False" or any other value maps
				// to 1.
				auditOpObj[6] = auditOp.getIsActive().equals("false") ? 0 /*
																	 * false
																	 */: 1; /*
																			 * true
																			 */

				List auditCols = auditOp.getAuditColumn();

				// Fixed 15 slots. An operation with columns c1 and c2 yields [c1, c2, null ×13],
				// and all 15 elements are sent. A sixteenth column raises
				// ArrayIndexOutOfBoundsException, which passes the SQLException catch below.
				String[] auditColObjs = new String[15];

				for (int j = 0; j < auditCols.size(); j++)
				{
					AuditColumnType auditCol = (AuditColumnType) auditCols.get(j);
					
					auditColObjs[j] = auditCol.getName();
				}

				// The collection descriptor for the column names is created again for each
				// operation.
				ArrayDescriptor shortStrArrayDesc = ArrayDescriptor.createDescriptor("MGMT_MAX_STRING_ARRAY", conn);
				ARRAY auditColsArray = new ARRAY(shortStrArrayDesc, conn, auditColObjs);

				auditOpObj[7] = auditColsArray; // columns

				auditOpObjArr[i] = JDBCUtil.getStruct(conn, "MGMT_AUDIT_OP_OBJ", auditOpObj);

			}

			// Prepared only after every struct is built, so a failure while building leaves no
			// statement open.
			cstmt = (OracleCallableStatement) conn.prepareCall(registerAuditOps);
			cstmt.setString(1, m_emPluginId.getId());
			JDBCUtil.setArray(conn, cstmt, 2, "MGMT_AUDIT_OP_ARRAY", auditOpObjArr);

			cstmt.execute();
		}
		catch (SQLException e)
		{

			logger.log(Level.SEVERE, "SQLException in Regitering Audit Operations: " + e.getMessage());
			throw new EMMetadataRegistrationFailureException(e.toString(), e);
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}

	}

	/**
	 * Reuses one prepared statement and clears its parameters before binding each name. A failure
	 * stops the loop after earlier operations have already been sent.
	 */
	private void deregisterAuditOps(Connection conn, Logger logger) throws EMMetadataRegistrationFailureException
	{
		List auditOperations = m_auditManager.getAuditOperation();

		if (auditOperations == null || auditOperations.size() < 1)
		{
			throw new EMMetadataRegistrationFailureException("Empty XML file for Audit Operations deregistration");
		}
		String deregisterAuditOps = "begin MGMT_AUDIT_ADMIN.unregister_audit_operation(?); end;";

		OracleCallableStatement cstmt = null;
		try
		{

			cstmt = (OracleCallableStatement) conn.prepareCall(deregisterAuditOps);

			for (int i = 0; i < auditOperations.size(); i++)
			{

				AuditOperationType auditOp = (AuditOperationType) auditOperations.get(i);

				cstmt.clearParameters();
				cstmt.setString(1, auditOp.getName());
				cstmt.execute();
			}
		}
		catch (SQLException e)
		{

			logger.log(Level.SEVERE, "SQLException in Deregitering Audit Operations: " + e.getMessage());
			throw new EMMetadataRegistrationFailureException(e.toString(), e);
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}

	}

}
