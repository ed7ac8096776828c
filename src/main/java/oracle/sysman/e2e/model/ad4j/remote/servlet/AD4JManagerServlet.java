/*
 * Starts the manager when the servlet container initializes it, reading web.xml init parameters
 * and copying them into static fields on Jam before calling Jam.init. Logging is configured first
 * so later steps can report their values. Both the raw parameters and the resulting Jam settings
 * are logged. Startup fails with a ServletException if adminJam.init_failure is set after
 * Jam.init. destroy hands shutdown to Jam.destroy.
 */
package oracle.sysman.e2e.model.ad4j.remote.servlet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.adminJam;
import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class AD4JManagerServlet extends HttpServlet 
{
	
	/**
	 * Stays null until logging is configured; init only uses it after loggerInitialized is true.
	 */
	private static Ad4jLogger s_logger;
	
	@Override
	public void init(ServletConfig config) throws ServletException
	{
		// Set only after the logger exists, so the catch block does not log through a null logger
		// when configure itself fails.
		boolean loggerInitialized = false;
		try
		{
			super.init(config);
			
			// Integer.valueOf throws NumberFormatException if either size parameter is missing or
			// not numeric, which ends init before the logger is created.
			Ad4jLogger.configure(Integer.valueOf(getInitParameter("logFileMaxSize")), Integer.valueOf(getInitParameter("logFileMaxCount")));
			s_logger = Ad4jLogger.getInstance(AD4JManagerServlet.class);
			loggerInitialized = true;
			
			String jamport= getInitParameter("jamport");
			String jamtracefilepath= getInitParameter("jamtracefilepath");
			// On Windows the trace path comes from winjamtracefilepath instead; the log label
			// below follows the same test.
			if(System.getProperty("os.name").startsWith("Windows"))
				 jamtracefilepath= getInitParameter("winjamtracefilepath");
			String jamloglevel= getInitParameter("jamloglevel");
			String jamxtierloglevel= getInitParameter("jamxtierloglevel");
			String jamtimeout = getInitParameter("jamtimeout");
			String jamlooptimeout = getInitParameter("jamlooptimeout");
			String jamsqltiming = getInitParameter("jamsqltiming");
			String jamsecureCommunication = getInitParameter("jamsecureCommunication");
			int jamTriggeredHeapDumpIntervalMin = 120; //Default value set to 120 minute
			String jammanagerBuildVersionFromWeblogic=getInitParameter("jammanagerSvnVersion");
			// A missing or empty parameter stores "-1" instead.
			if(jammanagerBuildVersionFromWeblogic!=null&&!"".equals(jammanagerBuildVersionFromWeblogic)){
				Jam.managerBuildVersionFromWeblogic=jammanagerBuildVersionFromWeblogic;
			}
			else{
				Jam.managerBuildVersionFromWeblogic="-1";
			}
			String jamTriggeredHeapDumpIntervalMinVal = getInitParameter("jamTriggeredHeapDumpIntervalMin");
			
			// A null value still enters this block, because !"".equalsIgnoreCase(null) is true;
			// parseInt(null) then throws NumberFormatException, so null, empty or non-numeric
			// input such as "abc" all end with 120.
			if(jamTriggeredHeapDumpIntervalMinVal != null || !"".equalsIgnoreCase(jamTriggeredHeapDumpIntervalMinVal)) 
			{
				try 
				{
					jamTriggeredHeapDumpIntervalMin = Integer.parseInt(jamTriggeredHeapDumpIntervalMinVal);
				} 
				catch(NumberFormatException e) 
				{
					jamTriggeredHeapDumpIntervalMin = 120;
				}
			}
			
			// Defaults are written to Jam before parsing, so a parameter that fails to parse
			// leaves these values in place.
			Jam.dbConnectionRetries = 0;
			Jam.dbConnectionIntervalBetweenRetriesSec = 5; // 5 sec
			Jam.dbConnectionRetryIntervalMin = 15; //15 min
			
			String dbConnectionRetriesVal					= getInitParameter("jamDbConnRetries");
			String dbConnectionIntervalBetweenRetriesSecVal = getInitParameter("jamDbConnIntervalBetweenRetriesSec");
			String dbConnectionRetryIntervalMinVal 			= getInitParameter("jamDbConnRetryIntervalMin");
			
			String enableRestAPIs = getInitParameter("jamEnableRestAPIs");
			
			s_logger.info("--------------------web.xml parameters------------------------");
			s_logger.info("jamport= "+jamport);
			if(System.getProperty("os.name").startsWith("Windows"))
			{
				s_logger.info("winjamtracefilepath= "+jamtracefilepath);
			}
			else
			{
				s_logger.info("jamtracefilepath= "+jamtracefilepath);
			}
			s_logger.info("jamloglevel= "+jamloglevel);
			s_logger.info("jamxtierloglevel= "+jamxtierloglevel);			
			s_logger.info("jamtimeout= "+jamtimeout);
			s_logger.info("jamlooptimeout= "+jamlooptimeout);
			s_logger.info("jamsqltiming= "+jamsqltiming);
			s_logger.info("jamsecureCommunication= "+jamsecureCommunication);
			s_logger.info("jammanagerSvnVersion= "+jammanagerBuildVersionFromWeblogic);
			s_logger.info("jamTriggeredHeapDumpIntervalMin= "+jamTriggeredHeapDumpIntervalMinVal);
			s_logger.info("jamDbConnRetriesVal= "+dbConnectionRetriesVal);
			s_logger.info("jamDbConnIntervalBetweenRetriesSecVal= "+dbConnectionIntervalBetweenRetriesSecVal);
			s_logger.info("jamDbConnRetryIntervalMinVal= "+dbConnectionRetryIntervalMinVal);
			s_logger.info("jamEnableRestAPIs= "+enableRestAPIs);
			
			s_logger.info("-----------------------------------------------------------------");			
			
			// Same handling as the heap dump interval: null, empty or non-numeric values throw
			// inside parseInt and keep the default of 0.
			if(dbConnectionRetriesVal != null || !"".equalsIgnoreCase(dbConnectionRetriesVal)) 
			{
				try 
				{
					Jam.dbConnectionRetries = Integer.parseInt(dbConnectionRetriesVal);
				} 
				catch(NumberFormatException e) 
				{
					/*Do nothing. Use default value.*/
				}
			}
			
			// A bad or missing value keeps the 5-second default.
			if(dbConnectionIntervalBetweenRetriesSecVal != null || !"".equalsIgnoreCase(dbConnectionIntervalBetweenRetriesSecVal)) 
			{
				try 
				{
					Jam.dbConnectionIntervalBetweenRetriesSec = Integer.parseInt(dbConnectionIntervalBetweenRetriesSecVal);					
				} 
				catch(NumberFormatException e) 
				{
					/*Do nothing. Use default value.*/
				}
			}
			// A bad or missing value keeps the 15-minute default.
			if(dbConnectionRetryIntervalMinVal != null || !"".equalsIgnoreCase(dbConnectionRetryIntervalMinVal)) 
			{
				try 
				{
					Jam.dbConnectionRetryIntervalMin = Integer.parseInt(dbConnectionRetryIntervalMinVal);					
				} 
				catch(NumberFormatException e) 
				{
					/*Do nothing. Use default value.*/
				}
			}
			
			// Runs after the three DB retry fields are set, so they are already in place when
			// Jam.init executes.
			Jam.init(jamport, jamtracefilepath,jamloglevel, jamtimeout, jamlooptimeout, jamsqltiming, jamsecureCommunication, jamTriggeredHeapDumpIntervalMin, jamxtierloglevel, enableRestAPIs); 
			
			// Logs values read back from Jam and DbDAL after init, which can differ from the raw
			// parameters logged above.
			s_logger.info("--------------------------configuration parameters--------------------------");
			s_logger.info("Jam.jamport= "+Jam.jamport);
			s_logger.info("Jam.jamtracefilepath= "+Jam.jamtracefilepath);
			s_logger.info("Jam.jamloglevel= "+Jam.getLogLevel());
			s_logger.info("Jam.jamxtierloglevel= "+Jam.getXTierLogLevel());
			s_logger.info("Jam.jamtimeout= "+Jam.getTimeout());
			s_logger.info("Jam.jamlooptimeout= "+Jam.getLoopTimeout());
			s_logger.info("dbDAL.jamsqltiming= "+DbDAL.jamsqltiming);
			s_logger.info("Jam.jamsecureCommunication= "+Jam.secureCommunication);
			s_logger.info("Jam.jamTriggeredHeapDumpIntervalMin= "+Jam.jamTriggeredHeapDumpIntervalMin);
			s_logger.info("Jam.jamDbConnRetriesVal= "+Jam.dbConnectionRetries);
			s_logger.info("Jam.jamDbConnIntervalBetweenRetriesSecVal= "+Jam.dbConnectionIntervalBetweenRetriesSec);
			s_logger.info("Jam.jamDbConnRetryIntervalMinVal= "+Jam.dbConnectionRetryIntervalMin);
						
			s_logger.info("---------------------------------------------------------------------------");
		
			// Checked only after Jam.init returns; when set, the thrown exception stops the
			// servlet from starting.
			if(adminJam.init_failure)
			{
				throw new ServletException("Could not start JVMD Manager. Please check error message.");
			}
		}
		catch(Throwable t)
		{
			// Errors are logged only if logging was configured, and are rethrown either way so the
			// container sees the failure with its original type.
			if(loggerInitialized)
			{
				s_logger.error(t.getMessage(), t);
			}
			throw t;
		}
	}
	
	@Override
	public void destroy()
	{
		// Jam shuts down before the container's own servlet cleanup runs.
		Jam.destroy();
		super.destroy();
	}
}
