/*
 * Prepares job variables for staging a backup module library onto database hosts. execute first
 * settles the library name (default "ra") and the force-copy flag (default "false"), writing
 * defaults back into the job's variables when they are empty. It then calls harvestProps for each
 * Target argument. That lookup of version, Oracle home and ARU platform id sets per-target values:
 * whether the install-module step runs, the software component path, the zip file name, the
 * directive and the OS name. The static tables translate the ARU id, and harvestProps reads
 * m_dbLibraryName, so execute must settle that name first.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.EMLogger;

public class InitStageDBLibraryDP extends BrBaseDP 
	implements Function 
{
	private static final EMLogger m_logger = new EMLogger(
			InitStageDBLibraryDP.class);

	/**
	 * Looked up per instance in the current execution context's locale; supplies the
	 * unsupported-OS message.
	 */
	private ResourceBundle m_haBundle = ResourceBundle.getBundle(
		HAPageMsg.class.getName(), EMExecutionContext.getExecutionContext()
		.getLocale());

	private static Hashtable<String, String> m_libSoftwareComps = new Hashtable<>();

	/**
	 * Instance state: execute replaces it with the job's DB_LIBRARY_NAME when that is non-empty,
	 * and harvestProps picks the file prefix and paths from it.
	 */
	private String m_dbLibraryName = "ra";

	private String m_forceCopy = "false";

	private static Hashtable<String, String> m_libZipFiles;

	// ARU platform id -> software component and library zip file
	static 
	{
		m_libSoftwareComps.put("226", "Linux64");
		m_libSoftwareComps.put("212", "AIX");
		m_libSoftwareComps.put("197", "HPUX_ia64");
		m_libSoftwareComps.put("23", "Solaris_sparc64");
		m_libSoftwareComps.put("267", "Solaris_x64");
		m_libSoftwareComps.put("233", "Windows64");
		m_libSoftwareComps.put("209", "zLinux64");
		m_libSoftwareComps.put("541", "Linux_ARM_64");

        m_libZipFiles = new Hashtable<>();
        m_libZipFiles.put("226", "linux64.zip");
        m_libZipFiles.put("212", "aix_ppc64.zip");
        m_libZipFiles.put("197", "hpux_ia64.zip");
        m_libZipFiles.put("23", "solaris_sparc64.zip");
        m_libZipFiles.put("267", "solaris_x64.zip");
        m_libZipFiles.put("233", "windows64.zip");
        m_libZipFiles.put("209", "zlinux64.zip");
		m_libZipFiles.put("541",			"aarch64.zip");
	}

	public Object execute(ExecutionContext execContext, Object[] arglist)
			throws ProcedureException {
		m_logger.debug("InitStageDBLibraryDP:execute()");
		setExecutionContext(execContext);
		try {
			Connection repConn = execContext.getConnection();
			// If the connection, procedure manager or execution data is missing, the variables are
			// left untouched and the field defaults stay in force.
			if (repConn != null) {
				ProcedureManager procManager = ProcedureManagerFactory
						.instance(repConn).getManager();
				if (procManager != null) {
					ExecutionData execData = execContext.getExecutionData();
					if (execData != null) {
						String libName = ((ScalarValue) execData.getVar(
								"DB_LIBRARY_NAME").getValue()).getActualValue();

						// Writing the default back means later job steps read "ra" rather than an
						// empty value.
						if ((libName == null) || (libName.length() == 0)) {
							((ScalarValue) execData.getVar("DB_LIBRARY_NAME")
									.getValue()).setActualValue(m_dbLibraryName);
						} else {
							m_dbLibraryName = libName;
						}
						String forceCopy = ((ScalarValue) execData.getVar(
								"FORCE_COPY").getValue()).getActualValue();
						
						if ((forceCopy == null) || (forceCopy.length() == 0)) {
							((ScalarValue) execData.getVar("FORCE_COPY")
									.getValue()).setActualValue(m_forceCopy);
						} else {
							m_forceCopy = forceCopy;
						}
					}
				}
			}
			if (arglist != null) {
				// Only the first element is type-checked; the loop below casts every element to
				// Target, and null elements are skipped.
				if (!(arglist[0] instanceof Target)) {
					m_logger.error(
							"InitStageDBLibraryDP.execute() Insufficient number of arguments or invalid arguments passed.");

					throw new IllegalArgumentException(m_resourceBundle
							.getString("INVALID_ARGUMENTS_ERROR"));
				}

				for (int i = 0; i < arglist.length; i++) 
				{
					Target clientdbTarget = (Target) arglist[i];
					if (clientdbTarget != null) 
					{
						repConn = getExecutionContext().getContextConnection();
						if (repConn != null) 
						{
							harvestProps(repConn, clientdbTarget);
						}
					}
				}

			}
		} catch (Exception e) {
			m_logger.error(e.getMessage());
			writeOutput(e.toString());
			throw new ProcedureException(e.getMessage());
		}

		return null;
	}

	private void harvestProps(Connection repConn, Target dbTarget)
			throws EMCredentialException, Exception, LockedVariableException,
			SQLException
	{
		EMConnection targetConn = null;
		try {
			String dbTargetName = dbTarget.getName();
			String dbTargetType = dbTarget.getType();
			String[] props = RecUtils.getTargetVersionAndPlatform(
					(EMConnection) repConn, dbTargetName, dbTargetType);

			// props[0] holds the version; when it is missing the install step is flagged false and
			// only an error is logged, so the job continues.
			boolean executeInstallModuleStep = props != null
					&& props[0] != null;
			if (executeInstallModuleStep) 
			{
				if (VersionUtil.compareVersions(props[0], "23.0.0.0.0", 4) != -1) 
				{
					executeInstallModuleStep = false;// no install step for 23 and later
				}
			} else {
				m_logger.error(
						"InitStageDBLibraryDP:harvestProps() Version not available for "
								+ dbTargetName + ':' + dbTargetType);
			}
			// Set on every path, so the variable always reflects the version check.
			setTargetScalarValue(dbTarget, "EXECUTE_INSTALL_MODULE_STEP",
					String.valueOf(executeInstallModuleStep));

			Hashtable<String, String> targetProperties = RecUtils
					.getTargetARUIDAndOH(repConn, dbTargetName);

			String dbOracleHome = null;
			String aruID = null;

			if (targetProperties != null) {
				dbOracleHome = targetProperties.get("OracleHome");

				aruID = targetProperties.get("ARUID");
			}

			if ((dbOracleHome != null) && (!dbOracleHome.isEmpty())) {
				setTargetScalarValue(dbTarget, "DB_ORACLE_HOME", dbOracleHome);
			}
			String osName = "unix";
			String libZipFile = null;
			String libComp = null;
			String directiveName = null;
			String libCompPath = null;
			// A missing ARU id aborts this target with the unsupported-OS message before any
			// component values are set.
			if ((aruID != null) && (aruID.length() > 0)) {
				libZipFile = (String) m_libZipFiles.get(aruID);
				libComp = (String) m_libSoftwareComps.get(aruID);
				// For example, ARU id "226" with library "ra" gives "ra_linux64.zip" and a
				// component path ending in "Linux64/Recovery Appliance Backup Module". A library
				// name other than "ra" or "cloud" leaves the unprefixed zip name and a null path
				// and directive.
				if ("ra".equals(m_dbLibraryName)) {
					libZipFile = "ra_" + libZipFile;
					libCompPath = "High Availability Downloads/Recovery Appliance/Components/"
							+ libComp
							+ '/'
							+ "Recovery Appliance Backup Module";
					directiveName = "High Availability/Recovery Appliance/generic/Copy Recovery Appliance Backup Module";
				} else if ("cloud".equals(m_dbLibraryName)) {
					libZipFile = "opc_" + libZipFile;
					libCompPath = "High Availability Downloads/Opc/Components/"
							+ libComp
							+ '/'
							+ "Oracle Database Cloud Backup Module";
					directiveName = "High Availability/Opc/generic/Copy Oracle Datatbase Cloud Backup Module";
				}
			} else {
				String msg = this.m_haBundle.getString("OPC_OS_NOT_SUPPORT");
				writeOutput(msg);
				throw new RuntimeException(msg);
			}
			// An ARU id absent from the tables yields a null libComp. After a prefix is added
			// libZipFile is no longer null, so libComp is what catches that case here.
			if ((libZipFile == null) || (libComp == null)) {
				String msg = this.m_haBundle.getString("OPC_OS_NOT_SUPPORT");
				writeOutput(msg);

				throw new RuntimeException(msg);
			}
			setTargetScalarValue(dbTarget, "SOFTWARE_COMP_URN", libCompPath);
			setTargetScalarValue(dbTarget, "LIB_ZIP_FILE_NAME", libZipFile);
			setTargetScalarValue(dbTarget, "DIRECTIVE_NAME", directiveName);
			// Id "233" is the Windows entry in both tables; every other target keeps osName
			// "unix".
			if ("233".equalsIgnoreCase(aruID)) {
				osName = "window";
			}
			setTargetScalarValue(dbTarget, "TARGET_OS_NAME", osName);
		} catch (Exception ex) {
			// Logs and rethrows the same exception, so execute's handler wraps it and the
			// remaining targets are not processed.
			m_logger.error(
					"InitStageDBLibraryDP:harvestProps() SQLException\n" + ex);
			throw ex;
		} finally {
			if (targetConn != null) {
				JDBCUtil.close(targetConn);
			}
		}
	}
}
