/*
 * Discovers the data model of schemas on a target database and stores it in the repository.
 * performDiscovery calls initialize to read the command parameters, fetch the default database
 * credential, open the repository and target connections, and load the source ADM bean and the DTD
 * URL. It then builds a schema list and hands it to collectAndPopulateADM. That method parses one
 * XML CLOB per schema into a single accumulated ADMBean, can add data-matched reference relations,
 * writes the result through populateADM, and closes both connections. The instance fields carry
 * state between these calls, so initialize must run first.
 */
package oracle.sysman.db.appdatamodels.pojo.jobs;

import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ObjectInfoBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TableInfoBean;
import oracle.sysman.db.appdatamodels.pojo.util.ADMJDBCUtils;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ADMErrorHandler;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ADMHandler;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ParseManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.xml.parser.v2.SAXParser;

/**
 * One instance serves one run, because collectAndPopulateADM closes both connections set by
 * initialize in its finally block.
 */
public class GenericDriverDiscovery
{

	/**
	 * Job owner connection, used for every repository read and write. Autocommit is turned off in
	 * collectAndPopulateADM, and the connection is committed and closed there.
	 */
	Connection	m_reposConn			= null;
	/**
	 * Target database connection opened with the retrieved credential. The only CLOB queries run
	 * on it.
	 */
	Connection	m_targetConn		= null;
	String		m_ddrmId			= null;
	String		m_oracleHome		= null;
	String		m_admTestMode		= null;
	ADMBean		m_sourceADMBean		= null;
	URL			m_dtdBaseURL		= null;
	String		m_targetGuid		= null;
	/**
	 * From customParam2. Only the exact value "1" sets skipRefRels in collectAndPopulateADM.
	 */
	String		m_param				= null;
	/**
	 * From customParam4. "6" turns on both column-name and data-matching discovery, "7" only
	 * column-name discovery, "8" only data matching, and any other value neither.
	 */
	String		m_discoverNonDbRef	= null;
	String		m_pkfkPattern		= null;
	/**
	 * Raw customParam1, which is comma-separated. The data-matching step overwrites it with
	 * semicolons, so "HR,SALES" becomes "HR;SALES".
	 */
	String		apps				= null;
	String		dataPattern			= null;
	/**
	 * Chooses where schema names come from and whether known tables and views are passed to the
	 * CLOB query.
	 */
	boolean		m_isSync			= false;

	public GenericDriverDiscovery(boolean isSync)
	{
		m_isSync = isSync;
	}

	private static final Logger	s_log	= Logger.getLogger(ADMUtils.class);

	/**
	 * If credential lookup fails, an error is written and the method returns early, leaving both
	 * connections and m_sourceADMBean null. performDiscovery then reports DDRM_ID_ERROR because of
	 * that null bean.
	 */
	public void initialize(String commandName, HashMap commandParameters, CommandManager manager) throws SQLException, ClassNotFoundException, InterruptedException
	{
		ConfigContext context = new ConfigContext(manager, commandParameters);
		String user = null, pwd = null, role = null;
		String host = (String) commandParameters.get("targetHost");
		String port = (String) commandParameters.get("targetPort");
		String sid = (String) commandParameters.get("targetSid");
		String targetName = (String) commandParameters.get("targetName");
		String targetType = (String) commandParameters.get("targetType");
		String serviceName = null;
		if ("oracle_pdb".equals(targetType))
			serviceName = (String) commandParameters.get("targetService");
		Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType);

		m_ddrmId = (String) commandParameters.get("ddrmId");
		m_targetGuid = (String) commandParameters.get("targetGuid");
		m_oracleHome = System.getProperty("ORACLE_HOME");

		m_param = (String) commandParameters.get("customParam2");
		m_admTestMode = (String) commandParameters.get("customParam3");
		// A command parameter takes precedence, and the system property is only a fallback.
		if (m_admTestMode == null)
			m_admTestMode = System.getProperty("ADM_TEST_MODE");
		m_discoverNonDbRef = (String) commandParameters.get("customParam4");
		m_pkfkPattern = (String) commandParameters.get("customParam5");
		apps = (String) commandParameters.get("customParam1");
		dataPattern = (String) commandParameters.get("customParam7");
		try
		{
			EMCredential cred = null;
			EMCredentialReference credRef = manager.getCredentialReference("defaultDBCred", target);
			// A credential set holds several credentials, so the one for this target name is
			// picked from it.
			if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
			{
				EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet) credRef;

				cred = refset.getCredential(targetName);
			}
			else
			{
				cred = credRef.getCredential();
			}
			// Any exception from the lookup or these reads is caught below, including a
			// NullPointerException when no credential is returned.
			user = new String(cred.getAttributeValue("DBUserName"));
			pwd = new String(cred.getAttributeValue("DBPassword"));
			role = new String(cred.getAttributeValue("DBRole"));
		}
		catch (Exception e)
		{
			ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_CREDENTIAL_RETRIEVAL"), e, context.getCommandManager());
			return;
		}

		// The DDRM details and the DTD location below are both read through this repository
		// connection.
		m_reposConn = manager.getJobOwnerConnection();
		m_targetConn = ADMJDBCUtils.getConnection(targetName, targetType, user, pwd, role, m_reposConn);
		m_sourceADMBean = ADMUtils.getDDRMDetails(m_reposConn, m_ddrmId);

		// On a '/' file system this is "/archives/dtds/DDRM.dtd". The repository turns it into the
		// base URL the SAX parser resolves against.
		String suffix = File.separator + "archives" + File.separator + "dtds" + File.separator + "DDRM.dtd";
		m_dtdBaseURL = ADMUtils.retrieveDTDUrl(m_reposConn, suffix);
	}

	/**
	 * Returns {5, 0} only when collectAndPopulateADM succeeds. Every failure path writes a message
	 * to the command output and returns {4, -1}.
	 */
	public int[] performDiscovery(String commandName, HashMap commandParameters, CommandManager manager)
	{
		ConfigContext context = new ConfigContext(manager, commandParameters);
		String ddrmName = null;
		String appSuiteName = null;
		String targetGuid = null;

		try
		{
			initialize(commandName, commandParameters, manager);
		}
		catch (SQLException e)
		{
			ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_INITIALIZING"), e, context.getCommandManager());
			s_log.severe("[driverDiscovery] ", e);
			return new int[] { 4, -1 };
		}
		catch (ClassNotFoundException e)
		{
			ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_INITIALIZING"), e, context.getCommandManager());
			s_log.severe("[driverDiscovery] ", e);
			return new int[] { 4, -1 };
		}
		catch (InterruptedException e)
		{
			ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_INITIALIZING"), e, context.getCommandManager());
			s_log.severe("[driverDiscovery] ", e);
			return new int[] { 4, -1 };
		}

		// A null bean covers both an unknown DDRM id and an early return from initialize.
		if (m_sourceADMBean == null)
		{
			String[] params = { m_ddrmId };
			ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("DDRM_ID_ERROR", params), context.getCommandManager());
			s_log.severe("[driverDiscovery] " + ProcessMetadataCommand.getMessage("DDRM_ID_ERROR", params));
			return new int[] { 4, -1 };
		}

		ArrayList<String> schemaList = new ArrayList<String>();

		// In sync mode the schemas are those of applications already recorded for this DDRM and
		// target.
		if (m_isSync)
		{
			try
			{
				ArrayList<ApplicationBean> appList = ADMUtils.getApplications(m_reposConn, m_ddrmId, m_targetGuid);
				for (ApplicationBean app : appList)
				{
					schemaList.add(app.getSchemaName());
				}
			}
			catch (SQLException e)
			{
				ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_RETRIEVING_APP_LIST"), e, context.getCommandManager());
				s_log.severe("[sync] ", e);
				return new int[] { 4, -1 };
			}
			catch (InterruptedException e)
			{
				ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_INITIALIZING"), e, context.getCommandManager());
				s_log.severe("[sync] ", e);
				return new int[] { 4, -1 };
			}
		}
		else
		{
			// StringTokenizer drops empty tokens, so "HR,,SALES" yields [HR, SALES].
			String schemaListStr = (String) commandParameters.get("customParam1");
			StringTokenizer strTok = new StringTokenizer(schemaListStr, ",");
			while (strTok.hasMoreTokens())
			{
				schemaList.add(strTok.nextToken());
			}
		}
		// null is the starting bean handed to the first ADMHandler.
		boolean success = collectAndPopulateADM(schemaList, null, context);
		s_log.fine("[driverDiscovery] success: " + success);
		if (success)
			return new int[] { 5, 0 };
		else
			return new int[] { 4, -1 };
	}

	/**
	 * Returns true once every schema is parsed without an exception and populateADM finishes. A
	 * DTD validation error is only reported, while any exception makes the result false.
	 */
	public boolean collectAndPopulateADM(ArrayList<String> schemaList, ADMBean admBean, ConfigContext context)
	{
		String ddrmName = m_sourceADMBean.getName();
		String appSuiteName = m_sourceADMBean.getAppSuiteName();
		String sourceId = m_sourceADMBean.getSourceId();
		String[] params = { m_ddrmId, ddrmName, appSuiteName };
		ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("DRIVER_DISCOVERY", params), context.getCommandManager());
		long startTime = 0, endTime = 0, timeTaken = 0;
		boolean debug = true;
		String[] msgParams = null;
		boolean skipRefRels = (m_param != null && m_param.equals("1")) ? true : false;
		boolean discNonDbRelColName = (m_discoverNonDbRef != null && ("7".equals(m_discoverNonDbRef) || "6".equals(m_discoverNonDbRef))) ? true : false;
		boolean discNonDbRelColData = (m_discoverNonDbRef != null && ("8".equals(m_discoverNonDbRef) || "6".equals(m_discoverNonDbRef))) ? true : false;
		// Each handler is built from the previous result, so all schemas accumulate into one bean.
		ADMBean beanForApp = admBean;

		if (m_sourceADMBean != null)
		{
			try
			{
				Reader in = null;
				// Autocommit is off, so populateADM's inserts commit together. The finally block
				// commits again whatever was written, even after an exception.
				m_reposConn.setAutoCommit(false);
				for (int i = 0; i < schemaList.size(); i++)
				{
					String shortName = (schemaList).get(i);
					// Null entries are skipped without a message.
					if (shortName != null)
					{
						// The schema name fills both slots, for example "HR(HR)".
						msgParams = new String[] { shortName + "(" + shortName + ")" };
						ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("PROCESSING_APPLICATION", msgParams), context.getCommandManager());
						try
						{
							Clob singleAppClob = null;
							try
							{
								String tableList = null;
								String viewObjList = null;
								String viewTableList = null;
								if (m_isSync)
								{
									// These are semicolon-terminated lists, so tables A and B give
									// "A;B;". In the view lists, the nth view pairs with the nth
									// base table. Outside sync mode all three lists stay null.
									tableList = "";
									ArrayList<TableInfoBean> tabs = ADMUtils.getTableInfo(m_reposConn, m_ddrmId, shortName);
									for (TableInfoBean t : tabs)
									{
										tableList = tableList + t.getName() + ";";
									}
									viewObjList = "";
									viewTableList = "";
									ArrayList<ObjectInfoBean> viewObjs = ADMUtils.getViewInfo(m_reposConn, m_ddrmId, shortName);
									for (ObjectInfoBean v : viewObjs)
									{
										viewObjList = viewObjList + v.getName() + ";";
										viewTableList = viewTableList + v.getBaseTableName() + ";";
									}
								}
								// shortName is passed twice, once as the application name and once
								// as the schema name.
								singleAppClob = ADMUtils.getClobDataForGenericApplication(m_targetConn, ddrmName, appSuiteName, shortName, shortName, tableList, viewObjList,
										viewTableList, skipRefRels, discNonDbRelColName, m_pkfkPattern);
							}
							catch (SQLException e)
							{
								int oraErr = e.getErrorCode();
								// Error codes 1031 and 904 get the privilege message without
								// exception details. Any other code gets the same message with the
								// exception attached.
								if (oraErr == 1031 || oraErr == 904)
								{ // insufficient privileges
									ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_INSUF_PRIV"), context.getCommandManager());
								}
								else
								{
									ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_INSUF_PRIV"), e, context.getCommandManager());
								}
								s_log.severe("[driverDiscovery] Error in collectAndPopulateADM: ", e);
								// Returning here still runs the finally block, which commits and
								// closes both connections.
								return false;
							}

							in = new BufferedReader(singleAppClob.getCharacterStream());

							// Starting from beanForApp is what carries earlier schemas into this
							// parse.
							ADMHandler ddrmHdlr = new ADMHandler(beanForApp);
							ddrmHdlr.setSource("DATA_DICTIONARY");

							// Instantiate the parse manager
							SAXParser parser = new SAXParser();
							ParseManager parseMgr = new ParseManager();

							// Register the object handlers in the parse manager
							parseMgr.setElementHandler("DDRM", ddrmHdlr);
							parser.setValidationMode(2);
							ADMErrorHandler handler = new ADMErrorHandler();
							parser.setErrorHandler(handler);
							parser.setContentHandler(parseMgr);
							// The base URL from initialize is where the parser resolves relative
							// references such as the DTD.
							parser.setBaseURL(m_dtdBaseURL);

							// Parse the document
							parser.parse(in);

							in.close();

							// check for validation error
							if (handler.validationError == true)
							{
								ProcessMetadataCommand.writeOutput(
										"XML Document has Error:" + handler.validationError + " " + handler.saxParseException.getMessage(), context.getCommandManager());
							}
							else
							{
								// get DDRM bean
								beanForApp = ddrmHdlr.getADMBean();
							}
						}
						catch (Exception e)
						{
							// Any other failure, including I/O or SAX errors, ends the whole run
							// with false.
							ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_PARSING_DATA", msgParams) + e.getMessage(),
									context.getCommandManager());
							s_log.severe("[driverDiscovery] Error in collectAndPopulateADM: ", e);
							e.printStackTrace();
							return false;
						}
					}
				} // end for loop

				// Discover RefRelation by matching data
				if (discNonDbRelColData)
				{
					// This step runs once after all schemas, and it takes its schema names from
					// customParam1 (apps), not from schemaList.
					Reader in2 = null;
					// Get DTDBaseURL
					String suffix = File.separator + "archives" + File.separator + "dtds" + File.separator + "DDRM.dtd";
					// The DTD URL is fetched again with the same suffix as in initialize.
					URL dtdBaseURL = ADMUtils.retrieveDTDUrl(m_reposConn, suffix);
					if (apps != null)
						apps = apps.replaceAll(",", ";");
					// The converted apps string is passed twice, with dataPattern from
					// customParam7.
					Clob refClob = RefRelationDiscover.getRefrelClobByMatchingData(m_targetConn, ddrmName, appSuiteName, apps, apps, dataPattern);
					in2 = new BufferedReader(refClob.getCharacterStream());

					ADMHandler ddrmHdlr = new ADMHandler(beanForApp);
					ddrmHdlr.setSource("DATA_DICTIONARY");

					// Instantiate the parse manager
					SAXParser parser = new SAXParser();
					ParseManager parseMgr = new ParseManager();

					// Register the object handlers in the parse manager
					parseMgr.setElementHandler("DDRM", ddrmHdlr);
					parser.setValidationMode(2);
					ADMErrorHandler handler = new ADMErrorHandler();
					parser.setErrorHandler(handler);
					parser.setContentHandler(parseMgr);
					parser.setBaseURL(dtdBaseURL);

					// Parse the document
					parser.parse(in2);

					in2.close();

					// check for validation error
					if (handler.validationError == true)
					{
						ProcessMetadataCommand.writeOutput(
								"XML Document has Error:" + handler.validationError + " " + handler.saxParseException.getMessage(), context.getCommandManager());
					}
					else
					{
						// get DDRM bean
						beanForApp = ddrmHdlr.getADMBean();
					}
				}

				// The bean is still null when no schema produced one, for example with an empty
				// list.
				if (beanForApp != null)
					populateADM(beanForApp, context);
				else
					s_log.fine("ADM has no applications.");
				return true;
			}
			catch (Exception e)
			{
				// The method then runs finally and falls through to return false.
				ProcessMetadataCommand.writeOutput("Caught Exception:", e, context.getCommandManager());
				s_log.severe("[driverDiscovery] Error in collectAndPopulateADM: ", e);
				e.printStackTrace();
			}
			finally
			{
				// commit the data and close the repository connection
				try
				{
					// Each close sits in its own try block, so a failed commit or close on the
					// repository still lets the target connection be closed.
					if (m_reposConn != null)
					{
						m_reposConn.commit();
						JDBCUtil.close(m_reposConn);
					}
				}
				catch (Exception e2)
				{
				}
				try
				{
					if (m_targetConn != null)
						JDBCUtil.close(m_targetConn);
				}
				catch (Exception e3)
				{
				}
			}
		}
		else
		{
			msgParams = new String[] { m_ddrmId };
			ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_PROCESSING", msgParams), context.getCommandManager());
		}
		return false;
	}

	/**
	 * Inserts, in order, the DB keys, table types, sensitive types and then each application, all
	 * under m_ddrmId on the repository connection. The insert helpers share errorString, which is
	 * logged at the end. Thrown exceptions propagate to the caller's catch.
	 */
	public void populateADM(ADMBean admBean, ConfigContext context) throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
	{
		StringBuffer errorString = new StringBuffer();
		String[] msgParams;
		ArrayList<ApplicationBean> appList = admBean.getAppList();

		// Add DBKey Information
		ADMUtils.insertDBKeys(m_reposConn, m_ddrmId, admBean.getDBKeyMap(), errorString, true, false);

		// Add Table Type information
		ADMUtils.insertTableTypes(m_reposConn, m_ddrmId, admBean.getTableTypes(), errorString, true);

		// Add Security information for the target
		ADMUtils.insertSensitiveTypes(m_reposConn, admBean.getSensitiveTypes(), errorString, true);

		// Insert the applicationbeans created from the parsers into the retrieved admbean
		for (int i = 0; i < appList.size(); i++)
		{
			ApplicationBean appBean = (ApplicationBean) appList.get(i);
			// The source id comes from the bean loaded in initialize, not from the parsed bean.
			ADMUtils.insertApplication(m_reposConn, appBean, m_ddrmId, m_sourceADMBean.getSourceId(), errorString, true);

			msgParams = new String[] { appBean.getAppName() + "(" + appBean.getShortName() + ")" };
			ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("COMPLETED_PROCESSING_APPLICATION", msgParams), context.getCommandManager());
		}
		// The caller's finally block commits once more before closing.
		m_reposConn.commit();
		s_log.fine("Errors in populateADM: " + ((errorString.length() > 0) ? errorString.toString() : "NONE"));
	}
}
