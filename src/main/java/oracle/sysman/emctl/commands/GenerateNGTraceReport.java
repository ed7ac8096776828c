/*
 * Builds an HTML trace report from repository data for a chosen user, client, start time and
 * duration. execute makes a timestamped folder under out_dir and gets the sysman password from the
 * arguments or from a prompt. It then opens a repository connection, checks the duration, flushes
 * trace data from every OMS into the database and asks EMTraceUIReportUtil to write
 * TraceReport.html into the new folder. Setup failures end the JVM through System.exit, while a
 * rejected duration or a failed report returns -1. main runs the command outside emctl with a
 * fixed set of sample arguments.
 */
package oracle.sysman.emctl.commands;

import java.io.File;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.common.ngtrace.clients.ui.EMTraceUIReportUtil;
import oracle.sysman.core.common.ngtrace.fwk.EMTraceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emctl.config.oms.OMSPropMsg;
import oracle.sysman.emctl.config.oms.OMSPropUtil;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.util.passwd.PasswordException;

public class GenerateNGTraceReport extends BaseCommand implements Command{
	
	private final String COMMAND_NAME = "gentracereport";
	private final String USER_NAME    = "user_name";
	private final String START_TIME   = "start_time"; 
	private final String DURATION     = "duration"; 
	private final String CLIENT 	  = "client";
	private final String OUT_DIR      = "out_dir";
	private final String SYSMAN_PWD   = "sysman_pwd";
	/**
	 * Default output folder: the JVM temporary directory, as given by java.io.tmpdir when the
	 * instance is created.
	 */
	private final String DEFAULT_VAL   = System.getProperty("java.io.tmpdir");
	private final String REPORT_FILE_NAME = "TraceReport.html";
	
	//TODO:All this should be configurable..Please don't hard code!
	String headerColour = "lightblue";
	String rowOddColour = "lightyellow";
	String rowEvenColour = "#FFFFFF";
	String fontColour = "white";
	String fontSqlColour = "green";
	String fontJavaColour = "red";
	String fontHttpColour = "blue";
	String fontOtherColour = "pink";
	String charSingleUnit = "=";
	
	
	String m_tableWidth = "100%";
	
	Calendar calendar   = Calendar.getInstance();
	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
	DecimalFormat df     = new DecimalFormat("#.##"); 
	
	boolean ashRowIndicator  = false;
	boolean sqlRowIndicator  = false;
	boolean httpRowIndicator = false;
	
	//Maps a row number to the details string.
    Map<Integer,PageDetailsStructure> m_PageDetailMap = new HashMap<Integer, PageDetailsStructure>();
	
    //Helper class for map for easy expansion, right now details string is what is needed.
    //But we can need other things in future. 
	class PageDetailsStructure
    {
    	String m_sqlDetails;
    	String m_ashDetails;
    	String m_httpDetails;
    	String m_summaryDetails;
    	long incidentId;
    	
    }
	
	//Just to return a modified int value from inner class member function
	class IntRet
	{
		int ret;
	  
	}
	
	@Override
	public int execute(CommandContext context) 
	{
		String instHome = System.getProperty("INSTANCE_HOME");
		Connection conn = null;
		ResourceBundle rb = ResourceBundle.getBundle(OMSPropMsg.class.getName(), Locale.getDefault());
		String userName   = context.getValue(USER_NAME); 
		String client     = context.getValue(CLIENT); 
		String strStartTime  = context.getValue(START_TIME); 
		String strDuration   = context.getValue(DURATION); 
		String sysmanPwd  = context.getValue(SYSMAN_PWD); 
    	SimpleDateFormat sdformatter = new SimpleDateFormat("MM-dd-yyyy-hh-mm-ss", Locale.US);
		// Each run gets its own folder named with the pattern MM-dd-yyyy-hh-mm-ss in the US
		// locale; hh is the 12-hour clock and no AM/PM marker is included.
		String outDir   = context.getValue(OUT_DIR)+File.separator+sdformatter.format(new Date().getTime()); 
		File theDir = new File(outDir);
		// If the folder cannot be made, the process ends with status -1 rather than returning, so
		// no password prompt, connection or report is attempted.
		if (!theDir.exists())
		{
			boolean result = theDir.mkdirs();
			if (!result)
			{
				m_log.error("Cannot create output directory: " + outDir);
				System.out.println("Cannot create output directory: " + outDir);
				System.exit(-1);
			}
		}
		String outFile  = outDir + File.separator + REPORT_FILE_NAME;
		//get the repository password
		if (null == sysmanPwd || 0 == sysmanPwd.trim().length())
		{
			// Reached when sysman_pwd is missing or all blank (its default is the empty string);
			// the user is prompted with the PWD_PROMPT message from OMSPropMsg.
			try 
			{
				Password reposPwd = Password.readPassword(rb.getString("PWD_PROMPT"));
				sysmanPwd = new String(reposPwd.getPassword());
			}
			catch (PasswordException e)
			{
				m_log.error(e.getMessage(), e);
				System.out.println("Unable to read sysman password");
				System.exit(-1);
				
			}
		}
	    
		try
		{		
			// The connection is opened from the INSTANCE_HOME system property and the password,
			// and the finally block closes it on each path that returns.
			conn = OMSPropUtil.getReposConnection(instHome, sysmanPwd);
			if (conn == null)
			{
				System.out.println("Unable to connect to repository");
				System.exit(-1);
				
			}
		    String module = null;//Always as null as of now
			EMTraceUIReportUtil util = new EMTraceUIReportUtil();
			int durValid;
			// A nonzero code from isDurationValid means the duration is rejected; no trace data is
			// flushed and no report is attempted.
			if ((durValid = util.isDurationValid(strDuration)) != 0)
			{
				System.out.println("Can not generate report. Invalid duration. Duration should be specified in HH:MM " +
						"format and should be less then 24 hours");
				
				return -1;
			}
			
			//First flush all trace data to db 
			EMTraceUtil.flushTraceDataAcrossOMS(conn);
			// The flush above runs first so that data it writes to the database is available to
			// this report; module is always null, and any nonzero code from the report builder is
			// reported as -1.
			int ret = util.generateUITraceReport(outFile, userName, client, module, strStartTime, strDuration, conn);
			if (ret != 0)
			{
				System.out.println("Could  not generate report");
				return -1;
			}
			System.out.println("Successfully generated report " + outFile);
	
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
		finally 
		{
			JDBCUtil.close(conn);
		}
		
		return 0;
	}

	@Override
	public String getCommandName() 
	{
		
		return COMMAND_NAME;
	}

	@Override
	public Arg[] getCommandArgs() 
	{
		// Only client has no default; out_dir falls back to the temporary directory and the other
		// options to the empty string.
		Arg[] args = { new Arg(OUT_DIR,    Arg.ArgType.STRING, DEFAULT_VAL), 
				new Arg(CLIENT,   Arg.ArgType.STRING),
                new Arg(START_TIME,Arg.ArgType.STRING, ""),
                new Arg(DURATION,  Arg.ArgType.STRING, ""), 
                new Arg(SYSMAN_PWD,Arg.ArgType.STRING, ""),
                new Arg(USER_NAME,Arg.ArgType.STRING, "")};
		return args;
	}
	
	public static void main(String[] args)
	{

			
		// Sample definitions; module, action and end_time are defined here, but execute never
		// reads them.
		Arg[] argDefs = { new Arg("user_name", Arg.ArgType.STRING, "jdoe"), 
                new Arg("client",   Arg.ArgType.STRING, "UI"), 
                new Arg("module",   Arg.ArgType.STRING, "SOMEPAGE"),
                new Arg("action", Arg.ArgType.STRING, "LOAD"), 
                new Arg("start_time",    Arg.ArgType.STRING, "06-12-2013 00:00:00"), 
                new Arg("end_time",   Arg.ArgType.STRING, "01-01-2070 00:00:00"),
                new Arg("duration",  Arg.ArgType.STRING, "1440"), 
                new Arg("out_dir",  Arg.ArgType.STRING, System.getProperty("java.io.tmpdir")), 
                new Arg("sysman_pwd", Arg.ArgType.STRING, "<SYSMAN_PASSWORD>")};
		CommandContext ctx = new CommandContext(args, argDefs );
		try
		{
			new GenerateNGTraceReport().execute(ctx);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}


}
