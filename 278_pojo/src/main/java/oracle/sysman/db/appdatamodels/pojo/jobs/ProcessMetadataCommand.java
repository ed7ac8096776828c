/*
 * Runs one Application Data Model job action, chosen by the "action" command parameter, and
 * returns a two-element int array to the job framework. executeCommand dispatches to one of four
 * routines: driver discovery, sensitive column discovery, ADM verification or referential
 * discovery. Sensitive discovery and verification each fetch the target's database credential,
 * open a repository connection and a target connection, read the ADM record, do their work, then
 * commit the repository and close both connections. Progress and errors go to the job output
 * through writeOutput. Every early failure returns {4, -1}.
 */
package oracle.sysman.db.appdatamodels.pojo.jobs;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.DBTableKeyBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ReferentialRelationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveDiscoveryBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveDiscoveryInput;
import oracle.sysman.db.appdatamodels.pojo.beans.TableInfoBean;
import oracle.sysman.db.appdatamodels.pojo.rsc.ADMPojoMsg;
import oracle.sysman.db.appdatamodels.pojo.util.ADMJDBCUtils;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.appdatamodels.pojo.util.ValidateADM;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ADMErrorHandler;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ParseManager;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.SensitiveDiscoveryHandler;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.InputSource;

/**
 * Job command that dispatches Application Data Model actions (driver discovery,
 * sensitive column discovery, ADM verification and referential discovery).
 */
public class ProcessMetadataCommand implements CommandExecutor,
		LongRunningCommand {

	private static final Logger s_log = Logger.getLogger(ADMUtils.class);
	/**
	 * Loaded once when the class loads, using the default locale. Every message key used below is
	 * looked up here, and a key the bundle lacks makes ResourceBundle throw
	 * MissingResourceException.
	 */
	private static ResourceBundle m_rb = ResourceBundle.getBundle(
			ADMPojoMsg.class.getName(), java.util.Locale.getDefault());

	/**
	 * The bundle text is used as a MessageFormat pattern with US locale. params[0] replaces {0},
	 * params[1] replaces {1}, and so on. For example, DDRM_ID_ERROR formatted with {ddrmId} puts
	 * that id in place of {0}.
	 */
	static String getMessage(final String msgId, final Object[] params) {
		final MessageFormat msgFmt = new MessageFormat(m_rb.getString(msgId),
				java.util.Locale.US);
		return msgFmt.format(params);
	}

	/**
	 * Returns the bundle text as is, without formatting, so any placeholders in it stay literal.
	 */
	static String getMessage(final String msgId) {
		return m_rb.getString(msgId);
	}

	/**
	 * Writes the message, a newline and the exception's stack trace to the job output. Each call
	 * takes its own job-owner connection and output writer, and commits that connection so the
	 * text is stored. Any error while writing is swallowed, so reporting can never change a
	 * command's result. If ex is null, the message is still written and the trace step fails
	 * silently.
	 */
	public static void writeOutput(final String str, final Exception ex,
			final CommandManager cmdMgr) {
		Connection conn = null;
		PrintWriter pWriter = null;
		try {
			conn = cmdMgr.getJobOwnerConnection();
			pWriter = new PrintWriter(cmdMgr.getOutputWriter(conn));
			pWriter.write(str + "\n");
			ex.printStackTrace(pWriter);
			pWriter.write("\n");
		} catch (final Throwable t) {
			// output failures are ignored
		} finally {
			// Flush comes before close so buffered text reaches the job output. Errors here are
			// caught on their own so the commit below is still attempted.
			try {
				if (pWriter != null) {
					pWriter.flush();
					pWriter.close();
				}
			} catch (final Throwable e) {
			}
			// The commit persists the output just written through this connection.
			try {
				if (conn != null) {
					conn.commit();
				}
			} catch (final Throwable t) {
			}
		}
	}

	/**
	 * Same sequence as the overload above, but with no stack trace, writing straight to the Writer
	 * returned by the command manager.
	 */
	public static void writeOutput(final String str, final CommandManager cmdMgr) {
		Connection conn = null;
		Writer pWriter = null;
		try {
			conn = cmdMgr.getJobOwnerConnection();
			pWriter = cmdMgr.getOutputWriter(conn);
			pWriter.write(str + "\n");
		} catch (final Throwable t) {
			// output failures are ignored
		} finally {
			try {
				if (pWriter != null) {
					pWriter.flush();
					pWriter.close();
				}
			} catch (final Throwable e) {
			}
			try {
				if (conn != null) {
					conn.commit();
				}
			} catch (final Throwable t) {
			}
		}
	}
	
	/**
	 * Chooses a discovery implementation from the ADM's application suite name and returns its
	 * performDiscovery result unchanged. executeCommand calls it with isSync false;
	 * executeVerifyADM calls it with isSync true to resync a reference database.
	 */
	private int[] executeDriverDiscovery(final String cmd, final HashMap commandParameters,
            final CommandManager cm, final boolean isSync) {

		final ConfigContext ctx = new ConfigContext(cm, commandParameters);

		Connection reposConn = null;
		final String ddrmId = (String) commandParameters.get("ddrmId");
		ADMBean ddrm = null;

		try {
			reposConn = cm.getJobOwnerConnection();
            ddrm = ADMUtils.getDDRMDetails(reposConn, ddrmId);
            // An id with no ADM record is reported to the job output and ends the command with {4,
            // -1}.
            if (ddrm == null) {
                final String[] params = { ddrmId };
                writeOutput(getMessage("DDRM_ID_ERROR", params), ctx.getCommandManager());
                return new int[] {
                        4, -1 };
            }
			final String appSuiteName = ddrm.getAppSuiteName();
			
			GenericDriverDiscovery instance = null;

            boolean isGeneric = true;
            // The match is case-insensitive through the US-locale upper case. For example, a suite
            // named "my fusion apps" contains FUSION and gets AppsDriverDiscovery; any name
            // without either substring gets GenericDriverDiscovery.
            final String asUpperCase = appSuiteName.toUpperCase(java.util.Locale.US);
            if((asUpperCase.indexOf("ORACLE EBS") > -1) || asUpperCase.indexOf("FUSION") > -1)
            {
            	isGeneric = false;
            }
            
            if(!isGeneric)
            {
            	instance = new AppsDriverDiscovery(isSync);
            }
            else
            {
            	instance = new GenericDriverDiscovery(isSync);
            }
			
			// A null suite name would throw NullPointerException here, which neither catch below
			// handles.
			return instance.performDiscovery(cmd, commandParameters, cm);
			
        } catch (final SQLException e) {
    		writeOutput(getMessage("ERROR_INITIALIZING"), e, ctx.getCommandManager());
    		s_log.severe("[driverDiscovery] ", e);
    		return new int[] {
    				4, -1 };
        } catch (final InterruptedException e) {
    		writeOutput(getMessage("ERROR_INITIALIZING"), e, ctx.getCommandManager());
    		s_log.severe("[driverDiscovery] ", e);
    		return new int[] {
    				4, -1 };
        }
	}


	/**
	 * Decodes a backtick-separated string. The first record is a comma-separated application list;
	 * each later record is an apostrophe-separated sensitive type followed by five pattern fields.
	 * For example, "A,B`T'n'c'd'10'Y" gives applications A and B, plus type T with column name n,
	 * comment c, data d, sample size 10 and andResults Y. StringTokenizer skips empty tokens, so
	 * "A,,B" still yields only A and B. A record with fewer than six fields throws
	 * NoSuchElementException. Null input returns null.
	 */
	private SensitiveDiscoveryInput parseSensitiveDiscoveryAttrs(
			final String inputFromUI, final ConfigContext ctx) {
		SensitiveDiscoveryInput bean = null;
		if (inputFromUI == null) {
			return null;
		}
		bean = new SensitiveDiscoveryInput();
		final StringTokenizer strTok = new StringTokenizer(inputFromUI, "`");
		if (strTok.hasMoreTokens()) {
			String str = strTok.nextToken();
			final StringTokenizer strTok2 = new StringTokenizer(str, ",");
			while (strTok2.hasMoreTokens()) {
				str = strTok2.nextToken();
				bean.addApplication(str);
			}
		}
		String type = null;
		while (strTok.hasMoreTokens()) {
			// Each record will have sensitivetype +data based on schema
			type = strTok.nextToken();

			final StringTokenizer strTok2 = new StringTokenizer(type, "'");
			type = null;
			// An inner-class instance tied to bean. It is created even for records that carry no
			// fields.
			SensitiveDiscoveryInput.SensitiveTypeSearchPatterns patterns = bean.new SensitiveTypeSearchPatterns();
			if (strTok2.hasMoreTokens()) {
				// Should be Sensitive Type String
				type = strTok2.nextToken();
				// get patterns
				patterns.setColName(strTok2.nextToken());
				patterns.setColComment(strTok2.nextToken());
				patterns.setColData(strTok2.nextToken());
				patterns.setDataSampleSize(strTok2.nextToken());
				patterns.setAndResults(strTok2.nextToken());
			}
			// A record that is nothing but apostrophes adds a null type with empty patterns.
			bean.addSensitiveTypePattern(type, patterns);
		}
		return bean;
	}

	/**
	 * Runs sensitive column discovery for every application and sensitive type named in
	 * customParam1. The order is: credential, decoded input, repository connection, ADM record,
	 * target connection, then existing columns and dependencies. Each app/type pair then fetches
	 * an XML result, parses it and stores the columns. Per-pair parse or store failures set
	 * exitCode to -2 but do not stop the loop. Setup failures, and any SQLException while fetching
	 * a result, return {4, -1}.
	 */
	private int[] executeSensitiveDiscovery(final String cmd, final HashMap commandParameters,
			final CommandManager cm) {
		int exitCode = 0; 
	    final ConfigContext ctx = new ConfigContext(cm, commandParameters);
		String user = null;
        String pwd = null;
		String role = null;
		final String host = (String) commandParameters.get("targetHost");
		final String port = (String) commandParameters.get("targetPort");
		final String sid = (String) commandParameters.get("targetSid");
		final String ddrmId = (String) commandParameters.get("ddrmId");
		final String targetName = (String) commandParameters.get("targetName");
		final String targetType = (String) commandParameters.get("targetType");
		final Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName,
				targetType);
		String serviceName = null;
		if ("oracle_pdb".equals(targetType))
		{
			serviceName = (String) commandParameters.get("targetService");
		}
		final String jobName = cm.getJobName();
		final String jobId = cm.getJobId();
		final String executionId = cm.getExecutionId();

		final String sensitiveDiscoveryAttrs = (String) commandParameters
				.get("customParam1");

		String oracleHome = System.getProperty("ORACLE_HOME");

		// In test mode, the XML comes from files under ORACLE_HOME instead of the target database.
		// The job parameter takes precedence over the system property.
		String admTestMode = (String) commandParameters.get("customParam3");
		if (admTestMode == null) {
			admTestMode = System.getProperty("ADM_TEST_MODE");
		}
		
		final String customParam = (String) commandParameters.get("customParam2");
		boolean scanEmptyTables = false;
		// Empty tables are scanned only when customParam2 is exactly "2". Null or any other value
		// leaves scanning off.
		if(customParam != null && customParam.equals("2"))
		{
			scanEmptyTables = true;
		}

		try {
		    EMCredential cred = null;
            // When the reference is a credential set, the credential recorded for this target name
            // is used. Any failure, including a missing attribute, writes two output lines and
            // returns {4, -1}.
            EMCredentialReference credRef = cm.getCredentialReference("defaultDBCred", target);
            if(credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
            {
                EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)credRef;

                /*
                 * Since the job is executing on repository and latest os authentication was done against targetName
                 * we will pick target most recent credential
                 */
                cred = refset.getCredential(targetName);
            }
            else
            {
                cred = credRef.getCredential();
            }
            user = new String(cred.getAttributeValue("DBUserName"));
            pwd = new String(cred.getAttributeValue("DBPassword"));
            role = new String(cred.getAttributeValue("DBRole"));
		} catch (final Exception e) {
			writeOutput("Failed to get credential: " +e.getMessage(), ctx.getCommandManager()); 
			writeOutput("Fail", ctx.getCommandManager());
			return new int[] { 4,
					-1 };
		}
		
		SensitiveDiscoveryInput sensitiveInputBean = null;
		try {
			// Decodes the encoded input through a job-owner connection into the application list
			// and the ordered type-to-patterns map used by the loop below.
			sensitiveInputBean = SensitiveDiscoveryInput
					.convertEncodedStringToBean(cm.getJobOwnerConnection(), sensitiveDiscoveryAttrs);
			long startTime = 0;
			long endTime = 0;
			long timeTaken = 0;
			final boolean debug = true;
		} catch (final Exception e) {
			writeOutput("Failed to get sensitive type details: " +e.getMessage(), ctx.getCommandManager()); 
			return new int[] { 4,
					-1 };
		}

		Connection reposConn = null;
		Connection targetConn = null;
		SensitiveDiscoveryHandler sensHdlr = null;
		Clob apps = null;
		ADMBean ddrm = null;

		try {
			// This connection serves every repository read and write that follows, and it is the
			// one committed and closed at the end.
			reposConn = cm.getJobOwnerConnection();
        } catch (final SQLException e) {
    		String[] params = {"repository", "EMRepos"};
    		writeOutput(getMessage("ERROR_WHILE_CONNECTING", params), e, ctx.getCommandManager());
    		s_log.severe("[sensitiveDiscovery] ", e);
    		return new int[] {
    				4, -1 };
        }
		String appSuiteName = null;
        try {
            ddrm = ADMUtils.getDDRMDetails(reposConn, ddrmId);
            if(ddrm == null) {
                String[] params = {ddrmId};
                writeOutput(getMessage("DDRM_ID_ERROR", params), ctx.getCommandManager());
                s_log.severe("[sensitiveDiscovery] " + getMessage("DDRM_ID_ERROR", params));
                return new int[] {
                        4, -1 };
            }
            // Feature usage is recorded before any discovery work starts.
            ADMUtils.logSDFeatureUsage(reposConn, ddrm.getTargetName(), ddrm.getTargetType());
            appSuiteName = ddrm.getAppSuiteName();
            // Any suite name containing "EBS" is reduced to exactly "EBS". For example, "XEBS R12"
            // becomes "EBS". Other names pass through unchanged to getSensitiveDiscoveryClob and
            // the messages.
            if(appSuiteName.contains("EBS"))
            {
                appSuiteName = "EBS";
            }
        } catch (final SQLException e) {
            String[] params = {ddrmId};
            writeOutput(getMessage("ERROR_RETRIEVING_DDRM", params), e, ctx.getCommandManager());
            s_log.severe("[sensitiveDiscovery] ", e);
            return new int[] {
                    4, -1 };
        } catch (final InterruptedException e) {
            String[] params = {ddrmId};
            writeOutput(getMessage("ERROR_RETRIEVING_DDRM", params), e, ctx.getCommandManager());
            s_log.severe("[sensitiveDiscovery] ", e);
            return new int[] {
                    4, -1 };
        }
        
		try {
			targetConn = ADMJDBCUtils.getConnection(targetName, targetType, user, pwd, role, reposConn);
        } catch (final SQLException e) {
    		// The connect string shown in the error hides the password, for example
    		// scott/<***>@h1:1521:orcl.
    		String[] params = {"target", user + "/<***>@" + host + ":" + port + ":" + sid};
			writeOutput(getMessage("ERROR_WHILE_CONNECTING", params), e, ctx.getCommandManager());
			s_log.severe("[sensitiveDiscovery] ", e);
			return new int[] {
					4, -1 };
		}

        HashMap<String, String> existingCols = null;
        HashMap<String, ReferentialRelationBean> dependencyMap = null;
        HashMap<String, ArrayList<DBTableKeyBean>> dbKeyMap = null;
		try {
            // These three lookups are done once and shared by every processSensitiveDiscovery call
            // below. dependencyMap is keyed by the foreign key's hash code, so two relations with
            // the same key keep only the last one. Any failure closes both connections and returns
            // {4, -1}.
            existingCols = ADMUtils.getSensitiveInfoMap(reposConn, ddrmId, null);
            final ApplicationBean app = ADMUtils.getDependencies(reposConn, ddrmId);
            final ArrayList<ReferentialRelationBean> dep = app
                    .getReferentialRelationship();
            dependencyMap = new HashMap<String, ReferentialRelationBean>();
            for (int i = 0; i < dep.size(); i++)
            {
                final ReferentialRelationBean depbean = dep.get(i);
                final String depHashCode = depbean.getFKey().getHashCode();
                dependencyMap.put(depHashCode, depbean);
            }
            dbKeyMap = app.getDBKeyMap();
        } catch (final Exception e) {
            s_log.severe("Error while retrieving required data for adm:" + ddrmId, e);
            String[] params = {ddrmId};
            writeOutput(getMessage("ERROR_RETRIEVING_DDRM", params), e, ctx.getCommandManager());
            JDBCUtil.close(reposConn);
            JDBCUtil.close(targetConn);
            return new int[] {
                    4, -1 };
        }
        
        Reader reader = null;
		final ArrayList<String> appList = sensitiveInputBean.getAppList();
		final LinkedHashMap<String, SensitiveDiscoveryInput.SensitiveTypeSearchPatterns> typesMap = sensitiveInputBean
				.getSensitiveTypePatternsMap();
		// The map is a LinkedHashMap, so types are processed in the order they were decoded.
		final String[] types = typesMap.keySet().toArray(
				new String[typesMap.size()]);
		int totalDiscCols = 0, totalDupCols = 0;
		// One XML result is fetched and parsed for each application × type pair. With 2
		// applications and 3 types, that is 6 rounds.
		for (int i = 0; i < appList.size(); i++) {

			String tableListStr = null;
			String schema = null;
			String owner = null;
			final String curApp = appList.get(i);
			ApplicationBean appBean = null;
			ArrayList<TableInfoBean> tableList = null;
			try {
				appBean = ADMUtils.getApplicationDetails(reposConn, ddrmId, curApp);

                schema = appBean.getSchemaName();
                tableList = ADMUtils.getTableInfo(reposConn, ddrmId, curApp);
            } catch (final SQLException e) {
                String[] params = {ddrmId};
                writeOutput(getMessage("ERROR_RETRIEVING_TABLES_DDRM", params), e, ctx
						.getCommandManager());
				s_log.severe("[sensitiveDiscovery] ", e);
				JDBCUtil.close(reposConn);
				JDBCUtil.close(targetConn);
				return new int[] {
						4, -1 };
            } catch (final InterruptedException e) {
                String[] params = {ddrmId};
                writeOutput(getMessage("ERROR_RETRIEVING_TABLES_DDRM", params), e, ctx
                        .getCommandManager());
                s_log.severe("[sensitiveDiscovery] ", e);
                JDBCUtil.close(reposConn);
                JDBCUtil.close(targetConn);
                return new int[] {
                        4, -1 };
            }
			// The owner comes from the ADM record, so it is the same for every application, yet it
			// is written once per application.
			owner = ddrm.getOwner();
			writeOutput("Owner:" + owner, ctx.getCommandManager());
			// Table names are joined with semicolons. Tables T1, T2, T3 give "T1;T2;T3", and an
			// empty table list gives "".
			final StringBuffer tableBuf = new StringBuffer();
			if (tableList.size() > 0) {
				tableBuf.append(tableList.get(0).getName());
			}
			for (int tableCnt = 1; tableCnt < tableList.size(); tableCnt++)
			{
				tableBuf.append(";" + tableList.get(tableCnt).getName());
			}
			tableListStr = tableBuf.toString();

			for (int numTypes = 0; numTypes < types.length; numTypes++) {
				// Reset on every round. If the round fails before a handler is created, the null
				// check after the parse skips storing results for this type.
				sensHdlr = null;
				final String curType = types[numTypes];
				final SensitiveDiscoveryInput.SensitiveTypeSearchPatterns patterns = typesMap
						.get(curType);
                String[] params = {curApp, curType};
				writeOutput(getMessage("DISCOVERING_SENSITIVE_COLUMNS", params), ctx.getCommandManager());
                String[] msgParams;
                msgParams = new String[] {"ADM id:" + ddrmId + "AppSuite:" + appSuiteName +", App:"+curApp+", SensitiveType:"+curType};

				try {
					try {
						// In test mode, the file
						// ORACLE_HOME/sysman/tdmpkgs/data/sd/<app>_<type>.xml is read as UTF-8. A
						// missing file is not an SQLException, so it reaches the outer catch:
						// exitCode becomes -2 and, because sensHdlr is still null, the type is
						// skipped.
						if (admTestMode != null
								&& admTestMode.equalsIgnoreCase("ADM_TEST_MODE")) {
							reader = new InputStreamReader(new FileInputStream(oracleHome
									+ "/sysman/tdmpkgs/data/sd/" + curApp + "_"
									+ curType + ".xml"),"UTF-8");
						} else {
							// Otherwise the target database builds the discovery result as a CLOB
							// from the schema, the joined table list and the type's five patterns.
							// The XML is then read through the CLOB's character stream.
							apps = ADMUtils.getSensitiveDiscoveryClob(targetConn,
									appSuiteName, curApp, schema, tableListStr, curType,
									patterns.getColName(), patterns.getColComment(), patterns
											.getColData(), patterns.getDataSampleSize(),
									patterns.getAndResults(), owner, scanEmptyTables);
							reader = apps.getCharacterStream();
						}
					} catch (final SQLException se) {
						// Error codes 1031 and 904 get the ERROR_INSUF_PRIV message; other codes
						// get the detailed message. Either way, the whole job stops here with both
						// connections closed.
						int oraErr = se.getErrorCode();
						if (oraErr == 1031 || oraErr == 904) {
							writeOutput(getMessage("ERROR_INSUF_PRIV"), ctx.getCommandManager());
						} else {
							writeOutput(getMessage("ERROR_DISCOVERING_SENSITIVE_COLUMNS", msgParams), se, ctx
									.getCommandManager());
						}
						s_log.severe("[sensitiveDiscovery] ", se);
						JDBCUtil.close(reposConn);
						JDBCUtil.close(targetConn);
						return new int[] {
								4, -1 };
					}
					// Sets a JVM-wide system property before each parse. It stays set for the rest
					// of the process.
					System.setProperty("IGNORE_ERRORS", "true");

					sensHdlr = new SensitiveDiscoveryHandler();
					final SAXParser parser = new SAXParser();
					final ParseManager parseMgr = new ParseManager();
					// ParseManager forwards DDRM_SENSITIVE_DISCOVERY elements to sensHdlr, which
					// builds the SensitiveDiscoveryBean read after parsing.
					parseMgr.setElementHandler("DDRM_SENSITIVE_DISCOVERY", sensHdlr);
					parser.setValidationMode(2);

					// Instantiate error handler and register with parser
					final ADMErrorHandler handler = new ADMErrorHandler();
					parser.setErrorHandler(handler);
					parser.setContentHandler(parseMgr);

					// The DTD location is resolved through the repository. It becomes the parser's
					// base URL so the document's DTD reference can be found.
					final String suffix = File.separator + "archives" + File.separator
							+ "dtds" + File.separator + "SensitiveDiscovery.dtd";

					final URL baseURL = ADMUtils.retrieveDTDUrl(reposConn, suffix);
					parser.setBaseURL(baseURL);

					final InputSource is = new InputSource(reader);
					try {
						parser.parse(is);
					} finally {
						// The reader is closed even if parse throws. The outer
						// catch only records exitCode -2.
						reader.close();
					}

					// Validation errors recorded by the error handler are only reported. They do
					// not change exitCode.
					if (handler.validationError) {
						writeOutput("XML Document has Error:"  + handler.validationError + " "+ handler.saxParseException.getMessage(), ctx.getCommandManager());
					}
				} catch (final Exception e) {
					writeOutput(getMessage("ERROR_PARSING_DATA") + e.getMessage(), ctx.getCommandManager());
					s_log.fine("[sensitiveDiscovery] ", e);
					e.printStackTrace();
					exitCode=-2;
				}
				// This runs even after a parse failure. In that case it reads the handler built
				// for this type, which may hold partial results. If no handler was created for
				// this type, the type is skipped.
				if (sensHdlr == null) {
					continue;
				}
				final SensitiveDiscoveryBean sensDiscBean = sensHdlr
						.getSensitiveDiscoveryBean();
				// The parsed bean is tagged with the current type before storing, so its columns
				// are recorded against that type.
				sensDiscBean.setType(curType);
				final int discCols = sensDiscBean.getAttrBeanList().size();
                String[] discParams = {curApp, curType, Integer.toString(discCols)};
                writeOutput(getMessage("DISCOVERED_SENSITIVE_COLUMNS", discParams), ctx.getCommandManager());
				totalDiscCols += discCols;

				int dupCols = 0;
				try {
                    // Returns how many discovered columns were already known, checked against
                    // existingCols, dependencyMap and dbKeyMap. An SQLException is only reported
                    // and leaves exitCode as it is. Any other exception sets it to -2. In both
                    // cases dupCols stays 0 for this type.
                    dupCols = ADMUtils.processSensitiveDiscovery(reposConn, ddrmId, jobId,
                            executionId, jobName, sensDiscBean, existingCols, dependencyMap, dbKeyMap);
				} catch (final SQLException e) {
					writeOutput(getMessage("IGNORING_ERROR_IN_DATA", msgParams) + e.getMessage(), e, ctx
							.getCommandManager());
					s_log.fine("[sensitiveDiscovery] ", e);
				} catch (final Exception e) {
					writeOutput(getMessage("ERROR_PROCESSING", msgParams) + e.getMessage(), e, ctx.getCommandManager());
					s_log.fine("[sensitiveDiscovery] ", e);
					exitCode=-2;
				}
				totalDupCols += dupCols;
			}
		}
        // For example, 12 columns discovered with 3 duplicates reports 12 discovered and 9 added.
        String[] totalCols = {Integer.toString(totalDiscCols)};
        writeOutput(getMessage("TOTAL_DISCOVERED_COLUMNS", totalCols), ctx.getCommandManager());
        totalCols[0] = Integer.toString(totalDiscCols - totalDupCols);
        writeOutput(getMessage("TOTAL_ADDED_COLUMNS", totalCols), ctx.getCommandManager());
        writeOutput(getMessage("DUPLICATE_COLUMNS"), ctx.getCommandManager());
		
		 // commit all changes to db, if any and clean-up db connection
		try {
			if (reposConn != null) {
				// A failed commit is reported, but it does not change the returned pair. Both
				// connections are closed either way.
				reposConn.commit();
			}
		} catch (final Exception e) {
			writeOutput("Caught Exception:",e, ctx.getCommandManager());
			s_log.severe("[sensitiveDiscovery] ", e);
			e.printStackTrace();
		} finally {
			JDBCUtil.close(reposConn);
			JDBCUtil.close(targetConn);
		}
		
		// {5, 0} when every round succeeded. For example, one failed parse gives exitCode -2, so
		// the result is {4, -2}.
		int retVal = 5;
		if(exitCode < 0)
		{
			retVal = 4;
		}
		
		s_log.fine("[sensitiveDiscovery] success: " + (exitCode >= 0));
		return new int[] {retVal, exitCode};
	}

    /**
     * Verifies the ADM against the target database. When the target is the ADM's source, it may
     * first resync it through driver discovery and record the sync time. Setup follows the same
     * credential, repository, ADM record and target connection order as sensitive discovery, with
     * {4, -1} on any failure.
     */
    private int[] executeVerifyADM(final String cmd, final HashMap commandParameters,
            final CommandManager cm)
    {
        s_log.fine("ADM verification started.");
        int exitCode = 0;
        final ConfigContext ctx = new ConfigContext(cm, commandParameters);
        final String host = (String) commandParameters.get("targetHost");
        final String port = (String) commandParameters.get("targetPort");
        final String sid = (String) commandParameters.get("targetSid");
        String user = null;
        String pwd = null;
        String role = null;
        final String targetName = (String) commandParameters.get("targetName");
        final String targetType = (String) commandParameters.get("targetType");
        final Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName,
                targetType);
        String serviceName = null;
        if ("oracle_pdb".equals(targetType))
        {
            serviceName = (String) commandParameters.get("targetService");
        }
        final String ddrmId = (String) commandParameters.get("ddrmId");
        final String targetGuid = (String) commandParameters.get("targetGuid");
        final String newAppSuiteName = (String) commandParameters.get("customParam1");
        final String jobId = cm.getJobId();
        final String executionId = cm.getExecutionId();

        final String oracleHome = System.getProperty("ORACLE_HOME");
        String admTestMode = (String) commandParameters.get("customParam3");
        final String syncOption = (String) commandParameters.get("customParam2");
        if (admTestMode == null) {
            admTestMode = System.getProperty("ADM_TEST_MODE");
        }
        
        try {
            EMCredential cred = null;
            // Same credential selection as in sensitive discovery. Here a failure writes
            // ERROR_CREDENTIAL_RETRIEVAL with the exception.
            EMCredentialReference credRef = cm.getCredentialReference("defaultDBCred", target);
            if(credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
            {
                EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)credRef;

                /*
                 * Since the job is executing on repository and latest os authentication was done against targetName
                 * we will pick target most recent credential
                 */
                cred = refset.getCredential(targetName);
            }
            else
            {
                cred = credRef.getCredential();
            }
            user = new String(cred.getAttributeValue("DBUserName"));
            pwd = new String(cred.getAttributeValue("DBPassword"));
            role = new String(cred.getAttributeValue("DBRole"));
        } catch (final Exception e) {
            writeOutput(getMessage("ERROR_CREDENTIAL_RETRIEVAL"), e, ctx.getCommandManager());
            return new int[] {
                    4, -1 };
        }
        long startTime = 0;
        long endTime = 0;
        long timeTaken = 0;
        final boolean debug = true;

        Connection reposConn = null;
        Connection targetConn = null;
        ADMBean ddrm = null;
        try {
            reposConn = cm.getJobOwnerConnection();
        } catch (final SQLException e) {
            String[] params = { "repository", "EMRepos" };
            writeOutput(getMessage("ERROR_WHILE_CONNECTING", params),
                    e, ctx.getCommandManager());
            return new int[] {
                    4, -1 };
        }

        String appSuiteName;
        boolean isRefDB = false;
        try {
            ddrm = ADMUtils.getDDRMDetails(reposConn, ddrmId);
            if (ddrm == null) {
                final String[] params = { ddrmId };
                writeOutput(getMessage("DDRM_ID_ERROR", params), ctx
                        .getCommandManager());
                return new int[] {
                        4, -1 };
            }
            appSuiteName = ddrm.getAppSuiteName();
            // Any suite name containing "EBS" is reduced to exactly "EBS".
            if (appSuiteName.contains("EBS")) {
                appSuiteName = "EBS";
            }
        } catch (final SQLException e) {
            final String[] params = { ddrmId };
            writeOutput(getMessage("ERROR_RETRIEVING_DDRM", params),
                    e, ctx.getCommandManager());
            return new int[] {
                    4, -1 };
        } catch (final InterruptedException e) {
            final String[] params = { ddrmId };
            writeOutput(getMessage("ERROR_RETRIEVING_DDRM", params),
                    e, ctx.getCommandManager());
            return new int[] {
                    4, -1 };
        }

        try {
            targetConn = ADMJDBCUtils.getConnection(targetName, targetType, user, pwd, role, reposConn);
        } catch (final SQLException e) {
            final String[] params = { "target",
                    user + "/<***>@" + host + ":" + port + ":" + sid };
            writeOutput(getMessage("ERROR_WHILE_CONNECTING", params),
                    e, ctx.getCommandManager());
            return new int[] {
                    4, -1 };
        }
        
		try 
		{
			// A resync runs only for the ADM's source target, and only when customParam2 is
			// present with any value or the ADM status is "1". A null targetGuid throws here and
			// ends in the catch below with {4, -1}.
			if (targetGuid.equals(ddrm.getSourceId())) {
				final String ddrmFlag = ddrm.getStatus();
				final boolean needsUpgrade = ddrmFlag != null && ddrmFlag.equals("1") ? true : false;
				
				if(syncOption != null || needsUpgrade)
				{
					s_log.fine("[sync] Performing SYNC on reference database.");
					
	                // Driver discovery runs in sync mode. A result of 4 with a negative second
	                // value is returned as this command's result.
	                final int[] syncStatus = executeDriverDiscovery(cmd, commandParameters, cm, true);
	                
	                if(syncStatus[0] == 4 && syncStatus[1] < 0)
	                {
	                	s_log.severe("[sync] driverDiscovery failed.");
	                	return syncStatus;
	                }
					//Record the time when sync was performed
	                final String updateSql = "update DB_DDRM_DEFS set MTIME = mgmt_global.sysdate_UTC where DDRM_ID = ?";
			        final ArrayList<String> params = new ArrayList<String>();
			        params.add(ddrmId);
			        // A fresh job-owner connection is taken before the update and again before
			        // verification. Whichever connection reposConn holds at the end is the one
			        // committed and closed.
			        reposConn = cm.getJobOwnerConnection();
			        ADMUtils.executeSQL(reposConn, updateSql, params);
				}
			}
			reposConn = cm.getJobOwnerConnection();
			// Passes the suite name from customParam1 along with the job and execution ids, so the
			// results are tied to this run.
			ValidateADM.verifyADM(reposConn, targetConn, ddrmId, targetGuid, jobId, 
						executionId, newAppSuiteName);
            s_log.fine("[verify] Completed ADM verification.");
        } catch (final Exception e) {
            s_log.severe("[verify] Error while verifying data for adm:" + ddrmId, e);
            String[] params = {ddrmId};
            writeOutput(getMessage("ERROR_RETRIEVING_DDRM", params), e, ctx.getCommandManager());
            JDBCUtil.close(reposConn);
            JDBCUtil.close(targetConn);
            return new int[] {
                    4, -1 };
        }
        
         // commit all changes to db, if any and clean-up db connection
        try {
            if (reposConn != null) {
                reposConn.commit();
            }
        } catch (final Exception e) {
            writeOutput("[verify] Caught Exception:",e, ctx.getCommandManager());
            e.printStackTrace();
        } finally {
            JDBCUtil.close(reposConn);
            JDBCUtil.close(targetConn);
        }
        
        // When this point is reached, the method returns {5, 0}.
        int retVal = 5;
        if(exitCode < 0)
        {
            retVal = 4;
        }

        s_log.fine("[verify] ADM verification finished.");
        return new int[] {retVal, exitCode};
    }
    
    /**
     * The action name is matched case-insensitively. A missing action runs driver discovery
     * without sync. An unrecognised action does nothing beyond writing the action line and returns
     * {5, 0}.
     */
    public int[] executeCommand(final String cmd, final HashMap commandParameters,
            final CommandManager cm) {

        final ConfigContext ctx = new ConfigContext(cm, commandParameters);
        final String action = (String) commandParameters.get("action");
        final String[] params = {action};
        // The action is logged and written to the job output before dispatch, even when it is
        // null.
        s_log.fine("[ProcessMetadataCommand] " + getMessage("ACTION", params));
        writeOutput(getMessage("ACTION", params), ctx.getCommandManager());

        if ((action == null)
                || "DriverDiscovery".equalsIgnoreCase(action)) {
			return executeDriverDiscovery(cmd, commandParameters, cm, false);
		} else if ("SensitiveDiscovery".equalsIgnoreCase(action)) {
			return executeSensitiveDiscovery(cmd, commandParameters, cm);
		} else if ("VerifyADM".equalsIgnoreCase(action)) {
			return executeVerifyADM(cmd, commandParameters, cm);
		} else if("RefDiscovery".equalsIgnoreCase(action))
        {
            return executeRefDiscovery(cmd, commandParameters, cm);
        }
		return new int[] {5,
				0 };
	}
	
	/**
	 * ref discovery command.
	 * @param cmd String
	 * @param commandParameters HashMap
	 * @param cm CommandManager
	 * @return int[]
	 */
    private int[] executeRefDiscovery(final String cmd, final HashMap commandParameters,
            final CommandManager cm)
    {
        // The whole command, including its result pair, is delegated to RefRelationDiscover.
        final RefRelationDiscover rd = new RefRelationDiscover();
        return rd.performDiscovery(cmd, commandParameters, cm);
    }
}
