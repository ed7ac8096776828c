package oracle.sysman.db.dg.func;

import java.io.File;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

/** 
 * The class CopyControlInitFile copies the control file and the initialization parameter file to the FS
 * and modifies the initialization parameter file there. 
 */
public class CopyControlInitFile extends FSDGAbstractComputeStep {
   
	@Override
	public Object executeFSStep() throws Exception {
		
		String destInitFileLoc          =  null;
		// The control file is taken from the temp staging directory, where it is expected under
		// the fixed name control01.ctl.
		String srcControlFileLoc        =  m_destTempDir+m_destDirLim+"control01.ctl";
	
		printToDebugJob("FS_COPYING_CONTROL_FILE", new String[]{srcControlFileLoc, m_fsControlFile});
		
		// ASM ("+") and Exascale ("@") destinations need their own copy routines
		if (m_fsControlFile.startsWith( "+" ) )
		{
			// ASM destinations cannot be reached by a plain file copy, so the OMS Perl path is
			// passed in for the remote ASM copy.
			StandbyUtil.asmCopy(this.getNormalRepConn(), srcControlFileLoc, m_fsControlFile, 
					DBVerify.getOMSPerlPath(this.getExecutionContext().getServletContext(), null),
					m_fsOH, m_fsHostName, m_destHostCred, m_dgBundle);
		}
		else if (m_fsControlFile.startsWith( "@" ) )
		{
			StandbyUtil.exascaleCopy(this.getNormalRepConn(), srcControlFileLoc, m_fsControlFile,
					m_fsOH, m_fsHostName,  m_destHostCred);
		}
		else
		{
			printToDebugJob("FS_CONTROL_DEST_DIR_CREATION", new String[]{m_fsHostName});
			// Only the parent directory is created; the leaf is the control file name itself.
			createDirectory(m_fsHostName,  DBCloneUtil.getDirAboveLeaf(m_fsControlFile), m_destHostCred);
			printToDebugJob("FS_CONTROL_DEST_DIR_SUCCESS", new String[]{DBCloneUtil.getDirAboveLeaf(m_fsControlFile), m_fsHostName});
		
			copyFile(m_fsHostName,  m_destHostCred, srcControlFileLoc, m_fsControlFile);
		}
		
		printToDebugJob("FS_CONTROL_FILE_COPIED", new String[]{m_fsControlFile});
		
		m_logger.debug(StandbyUtil.getMessage("FS_DUMP_DEST_DIR_CREATION", new String[]{m_fsHostName}, m_dgBundle)); 
		// The audit directory must exist before audit_file_dest in the copied init file points at
		// it.
		createDirectory(m_fsHostName, m_destAuditDir, m_destHostCred);
		m_logger.debug(StandbyUtil.getMessage("FS_DUMP_DEST_DIR_SUCCESS", new String[]{m_destAuditDir, m_fsHostName}, m_dgBundle));
		
		//Create FRA location on the destination host.
		createDirectory(m_fsHostName, m_fsFRALocation, m_destHostCred);         
		m_logger.debug(StandbyUtil.getMessage("FS_FRA_DEST_DIR_SUCCESS", new String[]{m_fsFRALocation, m_fsHostName}, m_dgBundle));
		//build the location of the parameter file in the temp directory
		String srcInitFileLoc           = m_destTempDir + m_destDirLim + m_pFileName;
		//build the parameter file location on the FS. The init file goes to the dbs folder of the read-only home config dir or of the Oracle home.
		
		String destDir = ""; 
		
		ROOHConfig roohConfig = ConfigUtil.getROOHConfig((EMConnection)this.getNormalRepConn(),m_fsHostName,m_destHostCred,
				DBVerify.getOMSPerlPath(this.getExecutionContext().getServletContext(), null),m_fsOH);
        
        if (roohConfig == null) {
        	m_logger.error(StandbyUtil.getMessage("FETCH_ROOH_POJO_FOR_OH_ERROR", new String[]{m_fsOH, m_fsHostName}, m_dgBundle));
        }
		
		// The read-only home config directory is used only when the home is read-only; otherwise
		// destDir stays empty and falls back below.
		if (roohConfig != null && roohConfig.isROOH()) destDir = roohConfig.getDefaultInitOraFileDir();
		
		if( StandbyUtil.checkEmpty( destDir )){
			// A read-only home with no config directory is an error, because falling back to the
			// Oracle home would put the init file where that home does not read it.
			if (roohConfig != null && roohConfig.isROOH()){
				throw new Exception(StandbyUtil.getMessage("EMPTY_ORABASE_CONFIG", new String[]{m_fsOH, m_fsHostName}, m_dgBundle));
			}
			else{
				// A null config lookup is only logged above and ends up here, so the init file
				// goes under the Oracle home's dbs folder.
				destDir = m_fsOH;
			}
		}
		
		// For example, destDir "/u01/app/oh", separator "/" and file "initfs.ora" give
		// "/u01/app/oh/dbs/initfs.ora".
		destInitFileLoc = destDir + m_destDirLim + "dbs"+ m_destDirLim + m_pFileName;
		
		printToDebugJob("FS_COPYING_INIT_FILE", new String[]{srcInitFileLoc});
		copyFile(m_fsHostName,  m_destHostCred, srcInitFileLoc, destInitFileLoc);
		printToDebugJob("FS_INIT_FILE_COPIED", new String[]{destInitFileLoc});
		
		// Editing runs after the copy because the remote script works on the file at its final
		// location.
		modifyInitFile(destInitFileLoc);
		
		return null;
	}
	
	/**
	 * This method modifies the user defined entries in the init.ora file on the FS.
	 * @param file Path and the name of the init.ora file on the FS.
	 * @throws Exception
	 */
	private void modifyInitFile(String file) throws Exception{
		
		printToDebugJob("FS_MODIFY_INIT_FILE");
		// This is list of parameter names from PFile on source, which would be changed on the target DB. 
		String modifiedInitParamNames = null;
		
		// Add parameters and their values, to be inserted in the pf after the clone.
		modifiedInitParamNames = "db_unique_name:::log_archive_dest_1:::audit_file_dest:::instance_name:::db_recovery_file_dest:::db_recovery_file_dest_size:::diagnostic_dest";
		// Names and values are parallel lists split on ":::" and must keep the same order and
		// count; every value is wrapped in single quotes.
		StringBuilder modifiedParamValues = new StringBuilder("'").append(m_fsDBUniqueName);
		modifiedParamValues.append("':::'location=USE_DB_RECOVERY_FILE_DEST','valid_for=(ALL_LOGFILES, ALL_ROLES)':::'");
		modifiedParamValues.append(DBCloneUtil.convertBackslash(m_destAuditDir)).append("':::'");
		modifiedParamValues.append(m_fsSid);
		modifiedParamValues.append("':::'").append(DBCloneUtil.convertBackslash(m_fsFRALocation));
		modifiedParamValues.append("':::'").append(m_fsFRASize);
		modifiedParamValues.append("':::'").append(DBCloneUtil.convertBackslash(m_fsOrabase));
		// Optional parameters are appended to both lists together so the names and values stay
		// paired.
		if(m_fsDBCreateDest!=null&&!m_fsDBCreateDest.isEmpty()){
			modifiedInitParamNames = modifiedInitParamNames+":::db_create_file_dest";
			modifiedParamValues.append("':::'").append(DBCloneUtil.convertBackslash(m_fsDBCreateDest));
		}
		if(m_dbDomain!=null&&!m_dbDomain.isEmpty()){
			modifiedInitParamNames = modifiedInitParamNames+":::db_domain";
			modifiedParamValues.append("':::'").append(DBCloneUtil.convertBackslash(m_dbDomain));
		}
		modifiedParamValues.append("'");
		
		// The values are placed inside a single-quoted Perl literal, so their quotes are converted
		// first.
		String modifiedInitParamValues = convertSingleQuote(modifiedParamValues.toString());
		
		StringBuffer input = new StringBuffer();
		
		input.append("my $modifiedInitParamNames = '"+ modifiedInitParamNames +"';\n");
		input.append("my $modifiedInitParamValues = '"+ modifiedInitParamValues +"';\n");
		input.append("my $destInitFile = \"" + StandbyUtil.convertExascalePath( DBCloneUtil.convertBackslash( file ) ) +  "\";\n" );
		
		// This sets the $v9i variable in the generated script.
		input.append("my $v9i = 'Y';\n");
		String omsPerlPath = DBVerify.getOMSPerlPath(this.getExecutionContext().getServletContext(), null);
		String fileSeparator = "/";
		
        // In embedded console mode the OMS-side path uses the local file separator; otherwise "/"
        // is used.
        if (EMServletUtil.isEmbeddedDBConsoleMode()) {
        	fileSeparator  = File.separator;
        }		
		input.append(DBVerifyRemoteOp.getFileContent(omsPerlPath+fileSeparator+"db_clone_10_2.pl"));
		// Old entries are commented out before modifyInitFile_102 writes the new values, and
		// control_files is added back afterwards from the new location.
		input.append("commentInitFileEntry(\"control_files\", $destInitFile);\n");
		input.append("commentInitFileEntry(\"log_archive\", $destInitFile);\n");
		//Comment out the audit dir entry in the init parameter file.
		input.append("commentInitFileEntry(\"audit_file_dest\", $destInitFile);\n");
		input.append("commentInitFileEntry(\"dg_broker\", $destInitFile);\n");
		input.append("commentInitFileEntry(\"local_listener\", $destInitFile);\n");
		input.append("modifyInitFile_102($modifiedInitParamNames, $modifiedInitParamValues, $destInitFile);\n");
		input.append("my $controlFiles = \"" + StandbyUtil.convertExascalePath(DBCloneUtil.convertBackslash(m_fsControlFile)) + "\";\n");
		input.append("addControlFileToInitFile($controlFiles, $destInitFile);\n");
		input.append("exit 0;\n");
		
		runRemoteScript(m_fsHostName, m_destHostCred, input.toString());
		
		printToDebugJob("FS_INIT_FILE_MODIFIED");
	}
}
