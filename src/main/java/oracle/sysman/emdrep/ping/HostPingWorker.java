/*
 * Pings the hosts behind a batch of agent URLs and records each host's status in the repository
 * through a stored procedure. The constructor takes the return state id and URL list; run() gets a
 * connection, builds host and host:port argument arrays from the URLs, then pings by one of two
 * paths. One path runs the coordinator's custom command once for the whole batch; the other runs
 * the per-host ping command for each host in turn. Both produce "host=status;host=status" text,
 * which parseHostPingOutput maps back to URLs and counts before uploadResultToRepo sends it and
 * run() commits. The coordinator supplies configuration, the output thread pool, the connection
 * and a shared per-worker log map.
 */
package oracle.sysman.emdrep.ping;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class HostPingWorker implements Runnable
{
  
  
  /* Queue Message Format: (String RETURN_STATE_ID, List EMDURLS) */
  
  private static final String SIGNAL_QUEUE_PREFIX = "S";
  static final Log4jLogger m_log = Log4jLogger.getLogger("em.ping.HostPingWorker");
  /**
   * Separates host entries in ping output, e.g. "h1=1;h2=2".
   */
  private static final String DELIMITER_FOR_HOST = ";";
  /**
   * Separates a host from its status code inside one entry, and the status from optional error
   * text, as in "h2=2=timeout".
   */
  private static final String DELIMITER_FOR_HOST_STATUS = "=";
  /**
   * Status codes written into ping output; parseHostPingOutput counts any status other than 1 or 2
   * as unknown.
   */
  private static final int HOSTPING_STATUS_CODE_UP = 1;
  private static final int HOSTPING_STATUS_CODE_UNRCH = 2;
  private static final int HOSTPING_STATUS_CODE_UNK = 3;
  private static final String OUTPUT_THREAD_NAME = "hostPingOutput";
  private STRUCT m_hostPingList;
  private STRUCT m_qMessage = null;
  private List m_emdUrlList = null;
  private List m_hostNameList = null;
  private List m_hostStatusList = null;
  private List m_hostPingErrors = null;
  private String m_returnStateId = null;
  private String[] m_hostNameArgsArray = null;
  private String[] m_hostNamePortArgsArray = null;
  /**
   * Keyed by bare host name; if two URLs share a host, the later put wins, so only that URL is
   * found again when parsing.
   */
  private HashMap m_hostToEmdUrls = new HashMap();
  /**
   * Keyed by "host:port"; a URL without an explicit port gives port -1, so the key becomes
   * "host:-1".
   */
  private HashMap m_hostNamePortToEmdUrls = new HashMap();
  private HostPingCoordinator m_hostPingCoordinator;
  private ProcessExecutor.ProcessExecutionResult m_result = null;
  private static final String RECORD_HOSTPING_RESPONSE = "BEGIN EM_PING.RECORD_HOST_PING_RESPONSE(?); END; ";
  private boolean extendedSQLTraceON = false;

  /**
   * Incremented only while parsing successful output and reported in run's log map; they start at
   * zero for each worker.
   */
  private int m_hostUp =0;
  private int m_hostUnr =0;
  private int m_hostUnk =0;

  /**
   * Constructs a new instance of {@link HostPingWorker}.
   * 
   * @param hostPingCoordinator the coordinator associated with this worker
   * @param qMessageAsList a List containing the return state id and the list of EMD URLs
   *                       extracted from the dequeued message.
   */
  public HostPingWorker(HostPingCoordinator hostPingCoordinator, List qMessageAsList)
  {
    m_emdUrlList = new ArrayList();
    m_hostNameList = new ArrayList();
    m_hostStatusList = new ArrayList();
    m_returnStateId = null;
    // Element 0 must be the return state id and element 1 the URL list; any further elements are
    // ignored.
    m_returnStateId = (String)qMessageAsList.get(0);
    // Replaces the empty list created above with the caller's list, which is used directly.
    m_emdUrlList = (List)qMessageAsList.get(1);
    
    m_hostPingCoordinator = hostPingCoordinator;
    
    log_debug("Data in m_emdUrlList : "+ m_emdUrlList.size());
    
  }

 /**
  * Runs the configured per-host ping command with no extra arguments; the timeout in ms is passed
  * along with one tenth of it, e.g. 40000 and 4000.
  */
 private ProcessExecutor.ProcessExecutionResult executeHostPingOfReversePing(String hostName, int timeout) throws ProcessTimeoutException, ProcessExecutionException
{
    log_debug("executeHostPingOfReversePing : Entry");
    ProcessExecutor p = new ProcessExecutor();
    ProcessExecutor.ProcessExecutionResult result = null;
    //Get the ping command  from PingFailureCfm.java
    String[] cmdArray = PingFailureCfm.getPingCommand(m_hostPingCoordinator.m_configManager, hostName);
    

    result = p.execute(cmdArray, null, null, m_hostPingCoordinator.m_hostPingWorkerOutputThreadPool, OUTPUT_THREAD_NAME, timeout,timeout/10);

    log_debug("executeHostPingOfReversePing : Exit");

    return result;
  }
  /**
   * Parses every URL into a host name and a host:port pair; malformed URLs are logged and skipped,
   * so the arrays may be shorter than m_emdUrlList. Both lists grow together, so the two arrays
   * always have equal length.
   */
  private void generateArgsArray() throws Exception
  {
    log_debug("generateArgsArray : Entry");
    try
    {
      int desPort;
      String hostName = null;
      String hostNamePort = null;
      String emdUrl = null;
      
      int listCount = m_emdUrlList.size();
      ArrayList hostNames = new ArrayList();
      ArrayList hostPortNames = new ArrayList();
      URL url = null;
      
      for(int i=0; i<listCount; i++)
      {
		
	emdUrl = (String)m_emdUrlList.get(i);
	
        try
        {
          url = new URL(emdUrl);
          hostName = url.getHost();
	  
	  // getPort returns -1 when the URL names no port.
	  desPort = url.getPort();
		hostNamePort =  hostName + ":" + desPort;
	  
	  hostNames.add(hostName);
	  hostPortNames.add(hostNamePort);
          m_hostToEmdUrls.put(hostName, emdUrl);
	  m_hostNamePortToEmdUrls.put(hostNamePort, emdUrl);
        }
        catch(java.net.MalformedURLException mfue)
        {
          m_log.error("Bad URL " + emdUrl + "." + mfue.getMessage());
        }
      }

      // When no URL parsed, both arrays stay null, which run() checks before pinging.
      if(hostPortNames.size() > 0)
      {
        
	m_hostNameArgsArray = new String[hostNames.size()];
	m_hostNamePortArgsArray = new String[hostPortNames.size()];
	Object[] forICMP   = hostNames.toArray();
	System.arraycopy(forICMP, 0, m_hostNameArgsArray, 0, hostNames.size());
	
	Object[] forTCP = hostPortNames.toArray();
        System.arraycopy(forTCP, 0, m_hostNamePortArgsArray, 0, hostPortNames.size());
        log_debug("m_hostNameArgsArray length : " + m_hostNameArgsArray.length);        
      }
      else
      {
        log_debug("No valid URL for processing.");
      }
      log_debug("generateArgsArray : Exit");
    }
    catch(Exception e)
    {
      log_debug("generateArgsArray exception : Exit : " + e.getMessage());
      throw e;

    }
  }
  
  /**
   * Fixed order: connection, argument arrays, ping, parse, upload, commit. No step after a failure
   * runs, and the finally block always releases the connection.
   */
  public void run()
  {
    Connection conn = null;
    try
    {
      log_debug("Start : hostping worker thread for OMS :" + m_hostPingCoordinator.getOMSId() + "Number of host to ping : " + m_emdUrlList.size());

      long startTime = System.currentTimeMillis();

      extendedSQLTraceON = m_hostPingCoordinator.m_extendedSQLTraceON;

      ProcessExecutor.ProcessExecutionResult finalResult = null;
      // The connection is taken before any pinging, so with no connection no host is pinged at
      // all.
      conn = getConnection(extendedSQLTraceON);

      if( conn != null)
      {
        generateArgsArray();

        if(m_hostNamePortArgsArray != null && m_hostNamePortArgsArray.length > 0)
        {
         // A configured custom command pings the whole batch in one process; otherwise hosts are
         // pinged one at a time.
         if(m_hostPingCoordinator.m_customHostPingCommand != null)
          {
            	finalResult = hostPingUsingCustomCommand();
          }
          else
          {
		finalResult = hostPingUsingReversePingCommand();
          }
              
          // The custom-command path returns null when execution threw, leading to the error branch
          // below.
          if(finalResult != null)
	  {
            List parsedResult[] = parseHostPingOutput(finalResult);

            long startTimeInDB = System.currentTimeMillis();

	  	log_debug("Connection conn = " + conn); 
            //update Ping Status repository based on new status of host
            uploadResultToRepo(parsedResult, conn);
            log_debug("Updated results");
            // Commit only after the procedure call succeeds; an SQLException from the upload skips
            // it and is logged below.
            conn.commit();
            log_debug("Commit done ");

            long totalTimeInDB = System.currentTimeMillis() - startTimeInDB;
            log_debug("DB update time for list of " + m_emdUrlList.size() + " is " + totalTimeInDB);

            long totalTime = System.currentTimeMillis() - startTime;
      
	    Map logMap = new HashMap();
	    // These counts are read back by the coordinator under this worker's toString() key.
	    logMap.put(HostPingCoordinator.WORKER_TIME_KEY,new Long(totalTime));
            // Counts every URL received, including any skipped as malformed.
            logMap.put(HostPingCoordinator.WORKER_HOST_PINGED_KEY, new Integer(m_emdUrlList.size()));
	    logMap.put(HostPingCoordinator.WORKER_HOST_UP_KEY, new Integer(m_hostUp));
	   	            logMap.put(HostPingCoordinator.WORKER_HOST_UNR_KEY, new Integer(m_hostUnr));
	    logMap.put(HostPingCoordinator.WORKER_HOST_UNK_KEY, new Integer(m_hostUnk));
	    
	    m_hostPingCoordinator.m_workerXlog.put(this.toString(), logMap);

            log_debug("HostPingWorker summary : (Total Time = " + totalTime + "ms)(Total Host Pinged = " + m_emdUrlList.size() + ")(Total Host Up = " + m_hostUp + ")(Total Host Unr = " + m_hostUnr + ")(Total Host Unk = " + m_hostUnk+ ")");
	  }
	  else
	  {
	     m_log.error("No output from hostPing command");
	  }
       }
       else
       {
          m_log.error("No valid URLs for processing. Exiting");
       }
     }
     else
     {
        m_log.error("Connection object is null");
     }
     
    }
    catch (SQLException sqle)
    {
      m_log.error("Caught SQLException while uploading result to repository: " +sqle.getMessage(),sqle);
    }
    catch(Throwable e)
    {
      m_log.error("Exception in processing result of hostPing" + e.getMessage(), e);
    }

    finally
    {
      closeConnection(conn);
    }

   
  }
  
  /**
   * Runs the custom command once, passing host names for ICMP and host:port pairs for any other
   * protocol. Timeout is the configured seconds times 1000 plus 3000 ms, e.g. 30 gives 33000.
   * Exceptions are logged and yield null.
   */
  private ProcessExecutor.ProcessExecutionResult hostPingUsingCustomCommand()
  {
        log_debug("hostPingUsingCustomCommand : Entry - Using hostPing Command as : "+ m_hostPingCoordinator.m_customHostPingCommand);

	ProcessExecutor.ProcessExecutionResult result = null;
        String[] cmdArray = m_hostPingCoordinator.m_customHostPingCommandArray;

	try
        {
		int timeout = m_hostPingCoordinator.m_processTimeoutValue *1000 ;
		timeout = timeout + 3000;
                // Execute hostping via the ProcessExecutor utility.
                ProcessExecutor p = new ProcessExecutor();
		
		if(m_hostPingCoordinator.m_hostPingProtocol.equals("ICMP"))
		{
			log_debug("m_hostNameArgsArray length : " + m_hostNameArgsArray.length);
                	result =  p.execute(cmdArray,m_hostNameArgsArray, null, m_hostPingCoordinator.m_hostPingWorkerOutputThreadPool,OUTPUT_THREAD_NAME, timeout, timeout/10);
		}
		else
		{
			log_debug("m_hostNamePortArgsArray length : " + m_hostNamePortArgsArray.length);
			// This branch passes a fixed 1000 ms as the last argument instead of one tenth of the
			// timeout.
			result = p.execute(cmdArray, m_hostNamePortArgsArray, null, m_hostPingCoordinator.m_hostPingWorkerOutputThreadPool, OUTPUT_THREAD_NAME,timeout, 1000L);
		}
		String errorMsg = null;
                // Standard error is only logged here; parseHostPingOutput decides by exit code and
                // standard output.
                if(result.m_error != null)
		{
                	errorMsg = new String(result.m_error);
		}
                
	        if(errorMsg != null && !errorMsg.trim().equals(""))
		{
			m_log.error("Error from hostping utility : "+ errorMsg);
		}
		
	}

       catch (ProcessTimeoutException pte)
       {
		m_log.error("Timed out pinging the host list. " + pte.getMessage());
	}
       catch( ProcessExecutionException pee)
       {
		m_log.error("Internal Error pinging the host list. " + pee.getMessage());
	}
        catch(Exception e)
        {
		m_log.error("Unknown Exception occurred: " + e.getMessage());
	}


  	log_debug("hostPingUsingCustomCommand : Exit");

  	return result;
  } 

  /**
   * Pings each host in turn with its own process and builds output in the custom command's format.
   * Exit code 0 gives status 1, any other exit code 2, and any exception 3, so every host gets
   * exactly one entry.
   */
  private ProcessExecutor.ProcessExecutionResult hostPingUsingReversePingCommand()
  {
        log_debug("hostPingUsingReversePingCommand : Entry");

	StringBuffer op =new StringBuffer();

        ProcessExecutor.ProcessExecutionResult perHostResult= new ProcessExecutor.ProcessExecutionResult();
	
	ProcessExecutor.ProcessExecutionResult result= new ProcessExecutor.ProcessExecutionResult();

	String l_hostName = null;   
	String l_emd_url = null;

  	int timeout = 40000;
  	// The property is in seconds with default 40, giving 40000 ms, the same as the initial value.
  	timeout = m_hostPingCoordinator.m_configManager.getIntProperty("emdrep.ping.pingHostTimeout", 40)*1000;

  	int hostNameArraySize = m_hostNameArgsArray.length;
	
        log_debug("Processing OS ping command for total host : " + hostNameArraySize);
		
	for(int i=0; i<hostNameArraySize;i++ )
	{	

		l_hostName = m_hostNameArgsArray[i];
		
		try
		{

		    perHostResult = executeHostPingOfReversePing(l_hostName, timeout);
		    
		    if(perHostResult.m_retCode ==0)
		    	op.append(l_hostName+DELIMITER_FOR_HOST_STATUS+HOSTPING_STATUS_CODE_UP);
		     else 
		    	op.append(l_hostName+DELIMITER_FOR_HOST_STATUS+HOSTPING_STATUS_CODE_UNRCH);

		}
		catch (ProcessTimeoutException pte)
		{
		    m_log.error("Timed out pinging the host for EMD URL" + l_emd_url + "." + pte.getMessage());
		    op.append(l_hostName+DELIMITER_FOR_HOST_STATUS+HOSTPING_STATUS_CODE_UNK);
		}
		catch( ProcessExecutionException pee)
		{
		    m_log.error("Internal Error pinging the host for EMD_URL "+ l_emd_url + "." + pee.getMessage());
		    op.append(l_hostName+DELIMITER_FOR_HOST_STATUS+HOSTPING_STATUS_CODE_UNK);
		}
		catch(Exception e)
		{
		    m_log.error("Unknown Exception occurred: " + e.getMessage());
		    op.append(l_hostName+DELIMITER_FOR_HOST_STATUS+HOSTPING_STATUS_CODE_UNK);
		}
		
		// separate entries, also after a failed ping
		if(i!= (hostNameArraySize-1))
			op.append(DELIMITER_FOR_HOST);
		
	}

        log_debug("Using OS Ping Command  final result : "+op.toString());

        // Only m_output is set; the text has no newline, so the parser treats it all as the last
        // line.
        result.m_output = op.toString().getBytes();

        log_debug(" Size of result.m_output : "+ result.m_output.length);

	log_debug("hostPingUsingReversePingCommand : Exit");

	return result;

  }
  

   /* Utility function to convert java objects to MGMT_HOSTPING_OBJ pl/sql obj
    */
    private STRUCT javaToPlSqlObject(String retunStateId, List emdUrlList, List currentStatusList, List hostPingErrorList, Connection conn) throws SQLException
    {
      log_debug("javaToPlSqlObject : Enter");

      STRUCT  l_ret_struct = null;
      StructDescriptor HOST_PING_OBJ_DESC = null;
      
      ArrayDescriptor LONG_STRING_ARRAY_DESC = null;
      ArrayDescriptor INTEGER_ARRAY_DESC = null;
      
      HOST_PING_OBJ_DESC = StructDescriptor.createDescriptor("MGMT_HOSTPING_OBJ", conn);

      LONG_STRING_ARRAY_DESC = ArrayDescriptor.createDescriptor("MGMT_LONG_STRING_ARRAY", conn);
      INTEGER_ARRAY_DESC = ArrayDescriptor.createDescriptor("MGMT_INTEGER_ARRAY", conn);

      Object[] hostPingObj = new Object[4];

      hostPingObj[0] = retunStateId;

      Object[] emdUrls = new Object[emdUrlList.size()];
      Object[] hostStatuses = new Object[emdUrlList.size()];
      Object[] hostPingErrors = new Object[emdUrlList.size()];

      for(int i=0;i<emdUrlList.size();i++)
      {
        emdUrls[i] = emdUrlList.get(i);
        hostStatuses[i] = currentStatusList.get(i);
        hostPingErrors[i] = hostPingErrorList.get(i);
      }

      ARRAY emdUrlArray = null;
      ARRAY hostStatusArray = null;
      ARRAY hostPingErrorsArray = null;


      emdUrlArray = new ARRAY(LONG_STRING_ARRAY_DESC, conn, emdUrls);
      hostPingObj[1] = emdUrlArray;

      hostStatusArray = new ARRAY(INTEGER_ARRAY_DESC, conn, hostStatuses);
      hostPingObj[2] = hostStatusArray;

      hostPingErrorsArray = new ARRAY(LONG_STRING_ARRAY_DESC, conn, hostPingErrors);
      hostPingObj[3] = hostPingErrorsArray;

      log_debug("Size of emdUrlArray : "+emdUrlArray.length());
      log_debug("Size of hostStatusArray : "+hostStatusArray.length());
      log_debug("Size of hostPingErrors : "+hostPingErrorsArray.length());

      l_ret_struct = new STRUCT(HOST_PING_OBJ_DESC, conn, hostPingObj);

      log_debug("Exiting javaToPlSqlObject : return STRUCT = " + l_ret_struct);
      return l_ret_struct;
    }

    /**
     * Returns three parallel lists: URLs, new status codes as strings, and error text ("-1" when
     * absent). For "h1=1;h2=2=timeout" it gives statuses ["1","2"], errors ["-1","timeout"], and
     * raises m_hostUp and m_hostUnr by one each.
     */
    private List[] parseHostPingOutput(ProcessExecutor.ProcessExecutionResult hostPingResult)
    {
      log_debug("parseHostPingOutput : Entry");

      String cmdOutput = null;
      String error = null;
      boolean ishostNameInResult = true;

      if(m_hostPingCoordinator.m_hostPingProtocol != null)
      {
      		// With TCP_FULL the output names "host:port", so lookups use the host:port map instead
      		// of the host name map.
      		if(m_hostPingCoordinator.m_hostPingProtocol.equals("TCP_FULL"))
		{
    			ishostNameInResult = false;
		}		
      }
      if(hostPingResult.m_output != null)
      {
        cmdOutput = new String(hostPingResult.m_output);
      }

      if(hostPingResult.m_error != null && hostPingResult.m_error.length > 0)
      {
        error = new String(hostPingResult.m_error);
      }
      int retCode = hostPingResult.m_retCode;

      List emdUrls = new ArrayList();
      List hostNewStatuses = new ArrayList();
      List hostPingErrors = new ArrayList();
      String hostPingError = "-1";


      // Only the last line of standard output is parsed; split drops trailing empty strings, so
      // "log\nh1=1\n" yields "h1=1".
      String outputArray[] = cmdOutput.split("\n");
      String output = outputArray[outputArray.length -1];


      //parse output and get Host & Status for each Host
      //fill respective EMDURLs   


      if(retCode == 0 && output != null)
      {
	StringTokenizer allHostsAndStatusesT = null;
	String oneHostAndStatus = null;
	String hostName = null;
	String hostNewStatus =null ;
	
        allHostsAndStatusesT = new StringTokenizer(output, DELIMITER_FOR_HOST);
        log_debug("in parseHostPingOutput retCode = 0");

	// Token count is taken once so the loop reads exactly that many entries.
	int hostCount = allHostsAndStatusesT.countTokens();

	for (int i = 0 ; i < hostCount ; i++)
	{
	    oneHostAndStatus = allHostsAndStatusesT.nextToken();
	    StringTokenizer hostAndStatusT = new StringTokenizer(oneHostAndStatus, DELIMITER_FOR_HOST_STATUS);
	    hostName = hostAndStatusT.nextToken();
	    hostNewStatus = hostAndStatusT.nextToken();
	    // hostPingError is reset per entry, so a host without error text gets "-1".
	    hostPingError = "-1";
	    if(hostAndStatusT.hasMoreTokens()){
	       hostPingError=hostAndStatusT.nextToken();
	    }	    
	   
	    	
	    // A host name not found in the map adds a null URL, keeping the three lists the same
	    // length.
	    if(ishostNameInResult)
	    	emdUrls.add(m_hostToEmdUrls.get(hostName));
	    else
		emdUrls.add(m_hostNamePortToEmdUrls.get(hostName));

	    
	    hostNewStatuses.add(hostNewStatus);
            hostPingErrors.add(hostPingError);

	    if(hostNewStatus.equals(String.valueOf(HOSTPING_STATUS_CODE_UP)))
	    	m_hostUp ++;
            else if(hostNewStatus.equals(String.valueOf(HOSTPING_STATUS_CODE_UNRCH))) 
	    	m_hostUnr ++;
            else
            	m_hostUnk ++;
 	 	    
	}

      }
      else
      {
        // Something has gone wrong and we have no status information, so every host
        // is marked as unreachable
        m_log.error("Error while executing hostPing utility : " + error);
	
        // Uses every URL received, including malformed ones, and leaves the three host counters
        // unchanged.
        for(int i=0; i<m_emdUrlList.size(); i++)
	{
	    emdUrls.add(m_emdUrlList.get(i));
	    hostNewStatuses.add(String.valueOf(HOSTPING_STATUS_CODE_UNRCH));
            hostPingErrors.add(hostPingError);
	    
	}
           
      }


      List resultArray[] = new ArrayList[3];
      resultArray[0] = emdUrls;
      resultArray[1] = hostNewStatuses;
      resultArray[2] = hostPingErrors;

      log_debug("parseHostPingOutput : Exit");

      return resultArray;

    }

  
  /**
   * Updated Database on outcome of hostPing i.e updated host status.
   * @throws SQLException 
   */
  private void uploadResultToRepo(List[] resultList, Connection conn) throws SQLException
  {

    OracleCallableStatement hostPingRecordStmt = null;

    try
    {
      log_debug("uploadResultToRepo : Entry");
      // Copies the result lists so the conversion works on its own lists.
      List emdUrlsList = new ArrayList(resultList[0]);
      List newStatusList = new ArrayList(resultList[1]);
      List errorDataList = new ArrayList(resultList[2]);

      STRUCT hostPingObj = null;
    
      log_debug("uploadResultToRepo : Size of emdUrlsList in result list = " + emdUrlsList.size());
      log_debug("uploadResultToRepo : Size of newStatusList in result list = " + newStatusList.size());
      log_debug("uploadResultToRepo : Size of errorDataList in result list = " + errorDataList.size());

      hostPingObj = javaToPlSqlObject(m_returnStateId, emdUrlsList, newStatusList, errorDataList, conn);

     

      hostPingRecordStmt = (OracleCallableStatement) conn.prepareCall(RECORD_HOSTPING_RESPONSE);

      hostPingRecordStmt.setSTRUCT(1, hostPingObj);

      hostPingRecordStmt.execute();
      
      log_debug("Exit uploadResultToRepo of HostPingWorker");
    }
    catch (SQLException sqle)
    {
      m_log.error("Error in uploadResultToRepo", sqle);
      throw sqle;
    }
    finally
    {
      log_debug("closing stmt in finally of uploadResultToRepo");
      JDBCUtil.close(hostPingRecordStmt);
    }
  }

  /**
   * Gets a connection from the coordinator.
   * @param enableSQLTraceON - if sql trace is required 
   * @return connection to be used by HostPingWorker
   * @throws SQLException
   */
  private Connection getConnection(boolean enableSQLTraceON) throws SQLException {
    log_debug("Entering getConnection of HostPingWorker");

    Connection conn = m_hostPingCoordinator.getHostPingWorkerConnection();
    log_debug("Got connection " + conn);

    if (enableSQLTraceON)
    {
      long omsFailoverID = m_hostPingCoordinator.getOMSId();

      // hashCode can be negative; replacing '-' with '_' keeps the minus sign out of the trace
      // name.
      String name = "HPW_" + omsFailoverID + Thread.currentThread().getName() + Integer.toString(Long.toString(System.currentTimeMillis()).hashCode()).replace('-', '_');
      boolean traced = false;
      try
      {
        ConnectionService.enableSQLTrace(name, conn);
        traced = true;
      }
      finally
      {
        if (!traced)
        {
          closeConnection(conn);
        }
      }
    }

    return conn;
  }

  /**
   * If extended SQL trace is turned ON, physically close the connection.
   * Otherwise do a normal close.
   * 
   * @param conn Oracle connection handle
   */
  private void closeConnection(Connection conn)
  {
    if (conn == null)
    {
      return;
    }
    // Reads the field set in run(), so the close mode matches how getConnection was called; a
    // failure here is only logged as a warning.
    if (extendedSQLTraceON)
    {
      try
      {
        ((OracleConnection)conn).close(4096);
      }
      catch (SQLException e)
      {
        m_log.warn("SQLException caught while closing connection " + e.getMessage());
      }
    }
    else
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Skips the logger call when debug is off, though callers still build the message string.
   */
  private void log_debug(String s)
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug(s);
    }

  }

}
