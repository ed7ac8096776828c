/*
 * Stages a disk discovery tool and its directive script from the software library onto a remote
 * host, runs them through Perl there, and returns the output. submitAsmJob first normalizes the
 * disk string and chooses the library paths: a Windows tool, or on other platforms either a
 * per-platform uploaded tool or an older kfod tool. It then creates the remote work directory,
 * copies the files with remotePut, runs the directive, and deletes the staged files in its finally
 * block. getComponent sets the provisioning context before every library lookup. Caught
 * exceptions, a non-zero exit and empty output are logged and give a null result.
 */
package oracle.sysman.db.provcommon.pojo.util;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

import oracle.sysman.db.provcommon.pojo.constants.DbProvCommonPojoConstants;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.util.DbProvisioningSwlibProvisionContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvCommonAsmJobUtil {
	/**
	 * Shared by all the static methods of this class.
	 */
	private static Logger LOGGER = Logger
    .getLogger(DbProvCommonAsmJobUtil.class);

	/**
	 * Gets the component and directive paths from the repository, copies these
	 * to the remote node and executes these. Finally, returns the output of
	 * the execution.
	 *
	 * @param repConn
	 * @param targetName
	 * @param isWindows
	 * @param diskString
	 * @param remoteWorkDir
	 * @param credRef
	 * @param platformName
	 * @return the command output on success, null otherwise
	 */
	public static String submitAsmJob(
			Connection repConn, String targetName, boolean isWindows,
			String diskString, String remoteWorkDir, EMCredentialReference credRef, String platformName) {
		RemoteOperationResult result = null;
		String command = null;
		String parms = null;
		String[] args = null;
		String stdinComp = null;
		String stdinDir = null;
		String output = null;
		String planFileName = null;
		// Starts at -1 so that a null remote result fails the success check further down.
		int exitVal = -1;
		String planCompSWLibPath = null;
		String planCompName = null;
		String planDirSWLibPath = null;
		String planDirName = null;
		final String TARGET_TYPE = "host";
		String targetPlanComp = null;
		String targetPlanDir = null;
		// Becomes true only when the uploaded per-platform component exists and the KFOD_TYPE
		// property is "new". It decides both the library paths and whether every file entry is
		// staged and unzipped.
		boolean newKfodExisted = false;
		if (!diskString.endsWith("/*")) {
			if(diskString.startsWith("AFD:")){
				if(!diskString.endsWith("*")){
					diskString+="*";
				}
			}
			else{
				diskString += "/*";
			}
		}
		try {
			// Resolve component and directive paths
			if (isWindows) {
				planCompSWLibPath = DbProvCommonPojoConstants.DB_PROB_WINDOWS_ASM_TOOL_COMPONENT_NAME;
				planDirSWLibPath = DbProvCommonPojoConstants.DB_PROB_WINDOWS_ASM_TOOL_DIRECTIVE_NAME;
			} else {
			  String kfodType=null;
			  // If the property is missing, kfodType stays null and the older tool is chosen.
			  ProvAppMetadataProperty kfodProp = DbProvCommonUtil.getStringProperty("DBPROV", "DB_INIT", "13.2.1.0.0", "KFOD_TYPE");
			  if(null != kfodProp){
			    kfodType = kfodProp.getPropertyValueAsString();
			  }
        String kfodCompName = DbProvCommonPojoConstants.DB_PROB_LINUX_ASM_TOOL_COMPONENT_NAME_UPLOAD;
        // Fills in the "$platorm_name" placeholder. For example, platformName "Linux x86-64" gives
        // the path ".../ASM Disk Discovery/Linux x86-64/ASM Disk Discovery Utility".
        String compPath = kfodCompName.replace("$platorm_name", platformName);
			  Component uploadedComp = getComponent(repConn, compPath);
			  // The comparison ignores case, so "NEW" also selects the uploaded tool.
			  if(null != uploadedComp && null != kfodType && kfodType.equalsIgnoreCase("new")){
			    newKfodExisted = true;
			  }
			  if(newKfodExisted){
			    planCompSWLibPath = compPath;//new asm disk discovery tool
	        planDirSWLibPath = DbProvCommonPojoConstants.DB_PROB_LINUX_ASM_TOOL_DIRECTIVE_NAME_UPLOAD;
			  }else{
				  planCompSWLibPath = DbProvCommonPojoConstants.DB_PROB_LINUX_ASM_TOOL_COMPONENT_NAME;//old disk discovery tool
  				planDirSWLibPath = DbProvCommonPojoConstants.DB_PROB_LINUX_ASM_TOOL_DIRECTIVE_NAME;
			  }
			}
		} catch (Exception e) {
			// Any failure while choosing the paths, including the library lookup, ends the job
			// before any remote work starts.
			LOGGER.severe("Exception in submitAsmJob(): ", e);
			return null;
		}
		// Created outside the try block so that the finally cleanup can use it.
		RemoteCtrl remoteOp = new RemoteCtrl(targetName, TARGET_TYPE);
		try {
			// If there is no main file entry, planCompName stays null here; for the new tool the
			// staging loop reassigns it anyway.
			if(null != getComponent(repConn, planCompSWLibPath).getFileSet().getMainFileEntry()){
			  planCompName = getComponentFileName(repConn, planCompSWLibPath);
			}
			planDirName = getComponentFileName(repConn, planDirSWLibPath);

			// Backslashes become forward slashes, so for example "C:\w" gives "C:/w" followed by
			// the separator and the file name.
			targetPlanComp = remoteWorkDir.replace("\\", "/")
					+ File.separator + planCompName;
			targetPlanDir = remoteWorkDir.replace("\\", "/")
					+ File.separator + planDirName;
			// On Windows, each argument is also wrapped in single quotes inside the Perl literal.
			// For example, "C:\w" becomes 'C:\w' including the quotes once Perl reads it.
			String diskArg = isWindows ? "'" + diskString + "'" : diskString;
			String workDirArg = isWindows ? "'" + remoteWorkDir + "'" : remoteWorkDir;
			parms = "\"-diskString\", " + perlQuote(diskArg) + ", \"-workDir\", "
					+ perlQuote(workDirArg);

			if (isWindows) {
				targetPlanComp = targetPlanComp.replace("\\", "/");
				targetPlanDir = targetPlanDir.replace("\\", "/");
				// The script is fed to perl on stdin ("-" argument) and exits with the exit code
				// from system()'s status so the exit value reaches the caller.
				stdinComp = "my @execute_command=(\"perl\", " + perlQuote(targetPlanComp) + ", "
						+ parms + ");\nsystem(@execute_command);\nexit($? >> 8);\n";
				stdinDir = "my @execute_command=(\"perl\", " + perlQuote(targetPlanDir) + ", "
						+ parms + ");\nsystem(@execute_command);\nexit($? >> 8);\n";

				// On Windows, the Perl directory is read from the agent's PerlBin property for
				// this host.
				command = getPerlBin(targetName, repConn) + "\\perl.exe";


			} else {
				stdinComp = "my @execute_command=(\"perl\", " + perlQuote(targetPlanComp) + ", "
						+ parms + ");\nsystem(@execute_command);\nexit($? >> 8);\n";
				stdinDir = "my @execute_command=(\"perl\", " + perlQuote(targetPlanDir) + ", "
						+ parms + ");\nsystem(@execute_command);\nexit($? >> 8);\n";
				// Passed to remoteOperation as it stands; this class does no substitution on it.
				command = "%perlbin%/perl";

			}
			// The single "-" argument makes perl read its program from standard input, which is
			// how every script string here is sent.
			args = new String[] {

			"-" };
			LOGGER.info("DBProvDebug: prepare directory "+(remoteWorkDir.replace("\\", "/")));
			// mkpath also creates missing parent directories. The script always exits 0, and only
			// its output is logged.
			String dirscript = "use File::Path;\nmy $mydir=" + perlQuote(remoteWorkDir.replace("\\", "/"))
			                     +  ";\nmkpath($mydir);\nexit 0;\n";
			RemoteOperationResult remoteResult = remoteOp.remoteOperation(
			          credRef, command, args, dirscript, false);
			LOGGER.info("DBProvDebug: Execute mkdir command. Result is: "
			          + remoteResult.getOutput());
			LOGGER.info("DBProvDebug: Going to stage kfod component: "+planCompSWLibPath+" to destination: "+targetPlanComp);
			Component comp = getComponent(repConn, planCompSWLibPath);
			// Each entry is copied into the work directory. planCompName and targetPlanComp end up
			// pointing at the last entry, which is the one unzipped and later unlinked.
			if(newKfodExisted){//new tool: stage all files, then unzip
			  FileSet fileS = comp.getFileSet();
			  Iterator<FileEntry> fileEIterator = fileS.getFileEntries()
			    .iterator();
			  while (fileEIterator.hasNext()) {
			    FileEntry fileE = fileEIterator.next();
			    planCompName = fileE.getFileName();
			    targetPlanComp = remoteWorkDir.replace("\\", "/")
	          + File.separator + planCompName;
			    LOGGER.info("Going to stage kfod component: "+planCompSWLibPath+" to destination: "+remoteWorkDir.replace("\\", "/"), false);
			    long length = fileE.getSize();
			    InputStream compData = fileE.getInputStream();
			    // Entries with no stream or a size of zero are skipped, not copied.
			    if (compData != null && length > 0L) {
			      remoteOp.remotePut(credRef, compData,
			          length, targetPlanComp, false);
			    }
			  }
			  LOGGER.info("Unzip "+planCompName+"at the location:"+remoteWorkDir, false);
			  //unzip
			  dirscript = "use warnings;\nuse strict;\nmy $file = " + perlQuote(targetPlanComp) +  ";\nmy $rc = system( \"unzip\", \"-qo\", $file, \"-d\", " + perlQuote(remoteWorkDir + "/") + ") or warn \"$!\\n\";\nexit 0;\n";
			  remoteResult = remoteOp.remoteOperation(
			          credRef, command, args, dirscript, false);
			  LOGGER.info("Execute unzip command.\n" + command+" "+dirscript+", Exit value is: "
			            + remoteResult.getExitVal(), false);
			}else{
			    // The older tool copies only the main file entry, to targetPlanComp.
			    long length = comp.getFileSet().getMainFileEntry().getSize();
			    InputStream compData = comp.getFileSet().getMainFileEntry()
			        .getInputStream();
			    if (compData != null && length > 0L) {
			      remoteOp.remotePut(credRef, compData,
			          length, targetPlanComp, false);
			    }
			}


			LOGGER.info("DBProvDebug: Going to stage kfod component: "+planDirSWLibPath+" to destination: "+targetPlanDir);
			// Both tool variants need the directive's main file copied to targetPlanDir.
			comp = getComponent(repConn, planDirSWLibPath);
			long length = comp.getFileSet().getMainFileEntry().getSize();
			InputStream compData = comp.getFileSet().getMainFileEntry()
					.getInputStream();
			if (compData != null && length > 0) {
				remoteOp.remotePut(credRef, compData, length,
						targetPlanDir, false);
			}
			// Only stdinDir is executed: the directive script is run with the disk string and work
			// dir arguments.
			LOGGER.info("DBProvDebug: Going to execute command.");
			// Execute the kfod command
			remoteResult = remoteOp
					.remoteOperation(credRef, command, args, stdinDir, false);

			// A null result leaves exitVal at -1 and output null, so null is returned.
			if (remoteResult != null) {
				exitVal = remoteResult.getExitVal();
				LOGGER.info("Exit Value:" + exitVal);
				output = remoteResult.getOutput();

				LOGGER.info("DBProvDebug: Execute command. Result is: "
						+ remoteResult.getOutput());
			}
			// Finally return the output string if success
			if (exitVal == 0 && !ProvCommonUtil.isNullOrEmpty(output)) {
				// Output is returned only when the exit value is 0 and the output is non-empty;
				// exit 0 with empty output still returns null.
				return output;
			} else {
				LOGGER.severe("Error at fetching raw disk info from the traget machine");
				return null;
			}
		} catch (CommException e) {
			LOGGER
					.severe("DBProvDebug: Error Occurred: CommException. Exception attached:"
							+ e.getMessage());
			return null;
		} catch (RemoteOperationException e) {
			LOGGER
					.severe("DBProvDebug: Error Occurred: RemoteOperationException. Exception attached:"
							+ e.getMessage());
			return null;
		} catch (ComponentException e) {
			LOGGER.severe("DBProvDebug: Error Occurred: ComponentException. "
					+ "Unable to access software library.\n"
					+ "Make sure software library is configured correctly and is accessible.\n"
					+ e.getMessage());
			return null;
		} catch (SQLException e) {
			LOGGER.severe("DBProvDebug: Error Occurred: Exception. Exception attached:" + e.getMessage());
			return null;
		} catch (Exception e) {
			LOGGER.severe("DBProvDebug: Error Occurred: Exception. Exception attached:" + e.getMessage());
			return null;
		} finally {
			// Runs whether the job succeeded or failed, as long as both target paths and the
			// command were set. It sends a Perl unlink of both staged files.
			if (targetPlanComp != null && targetPlanDir != null
					&& remoteOp != null && command != null) {
				try {
					remoteOp.remoteOperation(credRef, command, args,
							"unlink " + perlQuote(targetPlanComp) + ","
									+ perlQuote(targetPlanDir) + ";exit 0;", false);
				} catch (EMCredentialException e) {
					LOGGER
							.severe("DBProvDebug: Error Occurred: EMCredentialException. Exception attached:"
									+ e.getMessage());
					// Cleanup failures are only logged; the value chosen by the try block is kept.
				} catch (CommException e) {
					LOGGER
							.severe("DBProvDebug: Error Occurred: CommException. Exception attached:"
									+ e.getMessage());
				} catch (RemoteOperationException e) {
					LOGGER
							.severe("DBProvDebug: Error Occurred: RemoteOperationException. Exception attached:"
									+ e.getMessage());
				}
			}
		}
	}

	/**
	 * Returns the value as a Perl single-quoted string literal.
	 */
	private static String perlQuote(String value) {
		// Backslashes are doubled first so that the backslash added before a quote is not doubled
		// again. For example, a'b\c becomes 'a\'b\\c'.
		return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	/**
	 * Fetches the component from the repository.
	 *
	 * @param repConn
	 * @param componentPath
	 * @return
	 * @throws ComponentException
	 * @throws SQLException
	 */
	private static Component getComponent(Connection repConn, String componentPath)
			throws ComponentException, SQLException {
		// The context is built from the repository connection and the current EM user, and it must
		// be set before the component manager resolves the path to a URN.
		ProvisionContext context = new DbProvisioningSwlibProvisionContext(repConn, EMExecutionContext.getExecutionContext().getEMUser());
		ProvisioningRequest.setContext(context);
		ComponentManagerFactory cmFactory = ComponentManagerFactory.getInstance();
		ComponentManager compManager = cmFactory.getComponentManager();
		URN compURN = compManager.getURNForInternalPath(componentPath);
		Component comp = compManager.getComponent(compURN);

		return comp;
	}

	/**
	 * Get name of file of the component.
	 *
	 * @param repConn -
	 *            repository connection
	 * @param compPath -
	 *            component path
	 * @return
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static String getComponentFileName(Connection repConn, String compPath)
			throws ComponentException, SQLException {
		String compFileName = null;
		Component comp = getComponent(repConn, compPath);
		FileEntry ent = comp.getFileSet().getMainFileEntry();
		// This main file name is what submitAsmJob uses to build the staged file paths.
		compFileName = ent.getFileName();
		return compFileName;
	}

	/**
	 * Fetches the Perl binary
	 *
	 * @param targetName
	 * @param conn
	 * @return
	 */
	private static String getPerlBin(String targetName, Connection conn)
			throws SQLException {
		String retVal = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		// Reads PerlBin from the oracle_emd target whose HOST_NAME matches targetName. Only the
		// first row is used, and retVal stays null if there is none.
		String sqlString = "select p.PROPERTY_VALUE from mgmt_targets t, mgmt_target_properties p where t.target_guid = p.TARGET_GUID "
				+ "and t.HOST_NAME = ?"
				+ " and t.TARGET_TYPE = 'oracle_emd' and p.PROPERTY_NAME = 'PerlBin'";

		try {
			pStmt = conn.prepareStatement(sqlString);
			pStmt.setString(1, targetName);
			rs = pStmt.executeQuery();
			if (rs != null) {
				if (rs.next()) {
					retVal = rs.getString(1);
				}
			}
			LOGGER.info("PerlBin:" + retVal);
		} catch (SQLException sqle) {
			// The SQLException is logged and not rethrown, so the caller gets null.
			LOGGER
					.severe("DBProvDebug: Error Occurred: SQLException. Exception attached:"
							+ sqle.getMessage());
			return retVal;
		} catch (Exception e) {
			LOGGER.severe("DBProvDebug: Error Occurred: Exception. Exception attached:" + e.getMessage());
			return retVal;
		} finally {
			// Closes the statement and result set on every path, including the early returns.
			JDBCUtil.close(pStmt, rs);
		}
		return retVal;
	}
}
