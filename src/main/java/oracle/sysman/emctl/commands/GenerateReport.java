/*
 * Turns OMS trace logs under INSTANCE_HOME/sysman/log into HTML reports by running a WLST script
 * once per log. execute takes either every file whose name contains .trace or one named file, and
 * derives a session name from the part before the first dot. It then calls generateReport, which
 * passes the file, session, results folder and ADF-timings flag to the script as environment
 * entries. Each report returns 0 on success and 1 on failure, and the command returns 1 if any
 * report failed.
 */
package oracle.sysman.emctl.commands;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emctl.wls.OMSController;

public class GenerateReport extends BaseCommand implements Command{
	
	private final String COMMAND_NAME = "genreport";
	private final String FILE_NAME    = "file_name";
	private final String DEST_DIR      = "dest_dir"; 
	private final String DEFAULT_VAL   = "default";
	private final String TRC_FILE     = "TRC_FILE";
	private final String SESSION_NAME     = "SESSION_NAME";
	private final String RESULTS_DIR      = "RESULTS_DIR"; 	
	private final String SHOW_ADF_TIMINGS         = "SHOW_ADF_TIMINGS";
	
	@Override
	public int execute(CommandContext context) throws Exception {
		
		String fileName    = context.getValue(FILE_NAME);
		String destDir  = context.getValue(DEST_DIR);
		int result = 0;
		
		//Generate report for all the *.trace log files
		if(fileName.equals(DEFAULT_VAL)){
			// Reached when file_name is left at its default, the literal string default, which
			// selects every trace file in the log folder.
			File trcFolderLoc = new File(
					OMSController.INSTANCE_HOME + File.separator
					+ "sysman" + File.separator + "log");
			
			FileListFilter filter = new FileListFilter("trace");
			File[ ] trcfiles = trcFolderLoc.listFiles(filter);
			// listFiles returns null when the log directory is missing
			if (trcfiles == null) {
				trcfiles = new File[0];
			}
			for (File file : trcfiles) {			
				int pos = file.getName().indexOf(".");
				// The filter only accepts names containing .trace, so a dot is always found; for
				// a.b.trace the session is a.
				String sessionName = file.getName().substring(0 , pos );			     
				// A failure in any file keeps result non-zero, even if later files succeed.
				result |= generateReport(file.getAbsolutePath(), sessionName, destDir, false);
		    }
			// An empty or missing log folder only prints a message, and the command returns 0.
			if(trcfiles.length == 0){
				System.out.println("no trace file cannot be found at " + trcFolderLoc.getAbsolutePath());				
			}
		} else { //generate report only for the file passed in the filename input parameter
			File file = new File(
					OMSController.INSTANCE_HOME + File.separator
					+ "sysman" + File.separator + "log" + File.separator + fileName);
			if(file.exists()){
				int pos = file.getName().indexOf(".");
				// A named file without a dot uses its whole name as the session name.
				String sessionName = pos < 0 ? file.getName() : file.getName().substring(0 , pos );			     
				result = generateReport(file.getAbsolutePath(), sessionName, destDir, false);
		    } else {
		    	System.out.println("trace file cannot be found at " + file.getAbsolutePath());
		    }
			
		}
		return result;
	}

	@Override
	public String getCommandName() {
		return COMMAND_NAME;
	}

	@Override
	public Arg[] getCommandArgs() {
		Arg[] args = { new Arg(FILE_NAME,    Arg.ArgType.STRING, DEFAULT_VAL), 
                new Arg(DEST_DIR,   Arg.ArgType.STRING, System.getProperty("java.io.tmpdir"))};
		return args;
	}
	
	private int generateReport(String fileName, String sessionName, String destDir, boolean showAdfTimings) throws Exception {

		// Reports go to a results subfolder of dest_dir; with dest_dir /tmp and session abc, the
		// printed path is /tmp/results/report_abc.html.
		destDir = destDir + File.separator + "results";
		String[] cmd = null;	
		// The script check runs for each file, so a missing script throws on the first file and
		// stops the loop in execute.
		if (!(new File(genReportJyFile).exists())) {
			throw new Exception("script file cannot be found at "
					+ genReportJyFile);
		}
		Properties wlsProps = getWlsProperties(OMSController.EM_PROP_FILE);
		String common_home = wlsProps.getProperty("COMMON_ORACLE_HOME");

		String wlstCmd = getWLSTCmd(common_home);

		cmd = new String[] { wlstCmd, genReportJyFile };
		m_log.info("executing generate report command  " + cmd[0] + " " + cmd[1]);	

		List<String> prop = getEnvProps();			
		prop.add(TRC_FILE + "=" + fileName);
		prop.add(SESSION_NAME + "=" + sessionName);
		prop.add(RESULTS_DIR + "=" + destDir);
		prop.add(SHOW_ADF_TIMINGS + "=" + showAdfTimings);		

		int result = processCmd(cmd, (String[]) prop.toArray(new String[0]));
		if (result == 0) {
			System.out.println("Report for trace file at " + fileName
					+ " generated at " + destDir + File.separator + "report_"
					+ sessionName + ".html"); 
			return 0;
		} else {
			System.out.println("Please check " + logLoc + " for error details");
		} 
		return 1;
	}
	
	//To filter the files listed under OMS Instance home for the trace log files. 
	class FileListFilter implements FilenameFilter {
		  private String extension;
		  
		  public FileListFilter(String extension) {
		    this.extension = extension;
		  }

		  /**
		   * The match is by substring, so names such as x.trace.1 are accepted too; a null
		   * extension accepts every file.
		   */
		  public boolean accept(File directory, String filename) {
		    boolean fileOK = true;		   
		    if (extension != null) {
		      fileOK &= filename.contains('.' + extension);
		    }		    
		    return fileOK;
		  }
		}

}
