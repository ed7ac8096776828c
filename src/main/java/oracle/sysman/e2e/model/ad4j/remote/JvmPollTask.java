/*
 * Sends one poll request to a single JVM and turns the tabular response into typed sample rows
 * that are written through a writer shared with other tasks. run either reuses caller-supplied
 * arguments and handles the response at once, or builds a "pollactivethreads" request and hands
 * it, with this task, to a non-blocking call. processPollResponse parses the response with jamDAL
 * and walks its tables in order: each thread-info table may be followed by Call Stack, Lock On and
 * JVM Locks tables, and the other tables carry system, OS, MBean, GC, BCI and DMS data. Rows are
 * buffered as SampleData, written in one pass under the writer lock, and then followed by the
 * assembled system sample. Per-JVM state counters in JvmStates are reset, incremented per thread
 * state and saved during the same call.
 */
package oracle.sysman.e2e.model.ad4j.remote;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.common.jamDisplay;
import oracle.sysman.e2e.model.ad4j.dao.DBWaitLinkIdentifier;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

/**
 * Encapsulates the task of handling multiple, concurrent polling request 
 * executions for a single JVM
 */
public class JvmPollTask implements Runnable 
{   
    
    private static Ad4jLogger s_logger = Ad4jLogger.getInstance (JvmPollTask.class);
    
    /**
     * Table headers that route MBean rows to getServerMBeanData; each is also passed on to
     * jamDisplay to get the column count.
     */
    private static final String SAMPLE_TBL_HEADER_MBEAN_JDBC = "MBEAN JDBC";
    private static final String SAMPLE_TBL_HEADER_MBEAN_JMS  = "MBEAN JMS";
     
    private final Timestamp sampleTimestamp;
    private final boolean getSystemDataInPoll;

        
    /**
     * Shared with other tasks; writeNonSystemSampleDataBuffer locks on this object while writing.
     */
    private BufferedWriterWrapper wrappedWriter;

    private final long poolTraceSampleNumber;
    private final String currFileID;
    private final boolean aggregationRun;

    private final String hostName;
	private final String jvmName;
	private final String jvmPort;
	private final String jvmID;
	
	/**
	 * Package-private and set only by the constructor; the poll ID and pool name become the
	 * leading columns of most sample rows.
	 */
	long currPollID;
	String poolName;
	String[] requestArgsParam;
	/**
	 * Filled by run, either with the caller's array or with a newly built one; requestArgs[1] and
	 * [3] later feed the DB wait lookup.
	 */
	String[] requestArgs;

	private jvmInfo cur_jvm;
	private String request;
	/**
	 * Set true as soon as processPollResponse starts, including for the calls that return early,
	 * or when the non-blocking dispatch in run returns false.
	 */
	private boolean hasEnded = false;
	/**
	 * Handed unchanged to CommonUtil.getDBWaitLinkIdentifier for each DB Wait thread; it stays
	 * null unless setCache is called first.
	 */
	Map cache = null;

	public void setCache( Map cache){
		this.cache = cache;
	}
	
	/**
	 * Owned by this task alone; rows collect here during parsing so the shared writer is locked
	 * only once per response.
	 */
	private List<SampleData> sampleDataBuffer = new ArrayList<>();
	
	/**
	 * Constructor
	 * @param jvmID ID of the JVM to be polled
	 * @param sampleTimestamp
	 * @param getSystemDataNow
	 * @param bufferedWriter
	 * @param poolTraceSampleNumber
	 * @param currFileID
	 * @param aggregationRun
	 */
    public JvmPollTask(String hostName, 
    		           String jvmName,
    		           String jvmPort, 
    		           String jvmID,
    		           Timestamp sampleTimestamp,
                       boolean getSystemDataNow,
                       BufferedWriterWrapper bufferedWriter,
                       long poolTraceSampleNumber,
                       String currFileID,
                       boolean aggregationRun,
                       long currPollID,
                       String poolName,
                       String [] requestArgsParam) 
    {
		this.sampleTimestamp = sampleTimestamp;
        this.getSystemDataInPoll = getSystemDataNow;        
        this.wrappedWriter = bufferedWriter;
        this.poolTraceSampleNumber = poolTraceSampleNumber;
        this.currFileID=currFileID;
        this.aggregationRun=aggregationRun;
        this.hostName=hostName;
        this.jvmName=jvmName;        
        this.jvmPort=jvmPort;
        // No value is checked here; processPollResponse later parses jvmID as an int.
        this.jvmID=jvmID;
        this.currPollID = currPollID;
        this.poolName=poolName;
        this.requestArgsParam=requestArgsParam;
    }
    
    
    /**
     * Method containing the code that is executed in the polling command
     */
    @Override
    public void run() 
    {    	
		s_logger.debug("Executing JvmPollTask for jvmID=" + jvmID + ", fileID=" + poolName + "." + currFileID);

		// With six or more caller-supplied arguments the request is sent as given, blocking, and
		// the response is processed on this thread.
		if ( (requestArgsParam != null ) && (requestArgsParam.length >= 6))
		{
			requestArgs = requestArgsParam;			
			String resp = jvmInfo.handleMgrCmdBlocking(requestArgs,true);
			processPollResponse(resp);
		}
		else
		{

			// Slots 4 and 5 stay empty strings; slot 6 carries the console flag that decides
			// whether system data is requested.
			requestArgs = new String[7];
			requestArgs[0] = "pollactivethreads";

			requestArgs[1] = hostName;
			requestArgs[2] = jvmPort;
			requestArgs[3] = jvmID;
			requestArgs[4] = "";
			requestArgs[5] = "";
			if (getSystemDataInPoll == true)
			{
				requestArgs[6] = PoolMonitor.consoleFlagStrSysData;
			}
			else
			{
				requestArgs[6] = PoolMonitor.consoleFlagStrNoSysData;

			}

			// This task is passed along with the request; if the call returns false the task is
			// marked ended straight away.
			if ( ! jvmInfo.handlePollCmdNonBlocking(requestArgs,this)) 
			{
				hasEnded = true;
			}
		}
    }
    
    public void setCurJvm(jvmInfo cur_jvm)
    {
        this.cur_jvm = cur_jvm;
    }
    
    public jvmInfo getCurJvm()
    {
        return cur_jvm;
    }
    
    public void setRequest(String request)
    {
    	this.request = request;
    }
    
    public String getRequest()
    {
    	return request;
    }
    /**
     * True once processing of a response has begun or the non-blocking dispatch was refused.
     */
    public boolean hasEnded(){
    	return hasEnded;
    }
 
	/**
     * Processes the pooling request response for the task JVM
     *  
     * @param resp string containing the polling response
     */
    public void processPollResponse(String resp)
    {
		// Set before any check so that an empty or failed response still leaves the task ended.
		hasEnded = true;
    	// Parsed before the try block, so a jvmID that is not a decimal int throws
    	// NumberFormatException out of this method.
    	int jamJVMID  = Integer.parseInt(jvmID);
    	
    	// create table fields, will be used as templates
    	
   		String [] dbParams = new String[jamDAL.dbParamNames.length];
    	String [] rmiParams = new String[jamDAL.rmiParamNames.length];
    	    	
        String currentThread = null;        
        
        int returnStatus = 0;
        
        // A null or empty response writes nothing and leaves the JvmStates counters untouched.
        if(resp ==null || resp.equals(""))
        {
        	s_logger.debug("Appears the jvm is busy or inactive: " + jvmID);
        	return;
        }
        jamDAL jamDalInst = new jamDAL();  
        	
        try{        	
            // Any exception while parsing is logged and ends processing with nothing written.
            returnStatus = jamDalInst.processResponse(resp);      
        }
        catch (Exception exp )
        {
        	s_logger.error("Error in parsing response: " + exp.getMessage() );
        	return;
        }
        // A negative status from processResponse stops processing. If processResponse threw,
        // processing stops as well.
        if(returnStatus<0){
        	s_logger.warn("error processing poll response for jvmID=" + jvmID);
        	return;
        }
        
        // The raw response is searched for the agent's error text; a match drops the whole sample.
        if (resp.indexOf("Unable to complete Request Error") != -1)
        {
            s_logger.warn("Trace threads:: Dumping current sample");
            return;
        }
        
		s_logger.trace("polling response for jvm " + jvmID + "=" + resp);
		
    	int tableCount;
		// Looked up by pool, host, name, port and the numeric ID re-rendered as a string; counters
		// are reset here and saved at the end of this method.
		JvmStates ThisJVM = JvmStates.findJVM(this.poolName , this.hostName, this.jvmName, this.jvmPort, jamJVMID + "");
		ThisJVM.resetCounts();
    	
        // The jamDAL cursor moves forward only; every getNextTable, getNextRow and getNextColumn
        // call below consumes data, so their order decides which table each block reads.
        tableCount = jamDalInst.getNextTable();
        
		Vector systemSample = null;
        String gcOverhead = null;
        String heapAfterGC = null;
        // Thirty slots filled by header: 0 to 23 from Heap Memory Usage Monitoring, 24 to 28 from
        // Class Loading Info, 29 from MiscTable; slots whose table is absent stay null.
        String[] poolUsages = new String[30];
        String poolingURL = new String();
        String dbname = new String();
        String currentJDBCGroup = new String();
        String dbhostip = "";
        String dbport = "";
        
        String pcontextSwitch = null;
        String osr = null;
        String physicalMemoryUsedPerc = null;
        String swapSpaceUsedPerc = null;
        String opnedFilesPerc = null;
        
        int stackDepth = 0;
        
    	// The set is also used to filter JVM Locks rows; the concatenated string serves only the
    	// trace log.
    	HashSet<String> contendedLocks = jamDalInst.getContendedLocks();
    	Iterator<String> cLockIter = contendedLocks.iterator();
    	String cLocks = "";
    	while (cLockIter.hasNext()) {
    		cLocks += cLockIter.next() + " , ";
    	}
    	
    	s_logger.trace("Contended Locks: " + cLocks);
    	    	
        while (tableCount != -1)//for one table 
        {
        	int currRow;        
        	
        	// Created once per table, so every row of a thread-info table appends to the same
        	// vector.
        	Vector columnData = new Vector();
        	
        	String tableHeader = jamDalInst.getTableHeader(tableCount);
        	// A thread-info table, an error table and a missing-thread table are all handled the
        	// same way as thread rows.
        	if (tableHeader.equals("Thread Info Details")||
        		(tableHeader.indexOf("Unable to complete Request Error") != -1)||
        		(tableHeader.equals("This Thread does not exist on the JVM")) ) {

				boolean isDummyFrame = false;

				while((currRow = jamDalInst.getNextRow(tableCount)) != -1)
				{
					int colCount = 0;
					String currCol;

					// Add the static data
					columnData.add(currPollID+"");
					columnData.add(poolName);
					columnData.add(poolTraceSampleNumber + "");
					columnData.add(sampleTimestamp);
					if (this.aggregationRun)
					{
						columnData.add("1");
					}
					else
					{
						columnData.add("0");
					}
					columnData.add(jamDalInst.getRequestProcessTime());
					columnData.add(jamJVMID + "");
					isDummyFrame = false;

					while ((currCol = jamDalInst.getNextColumn(tableCount, currRow)) != null)
					{
						if (currCol.indexOf("Unable to complete Request Error") != -1) {
						}
						
						// A lone caret in a column is written as a blank.
						if (currCol.equals("^"))
							currCol = " ";
									
						// Column 0 names the thread; it labels the stack and lock rows that
						// follow.
						if (colCount == 0) {
							currentThread = currCol.trim();
						}
						
						s_logger.trace("trace.sum::columnData[" + tableCount + "][" + currRow + "][" +
								colCount + "] = " + currCol);
						columnData.add(currCol.trim());
						
						// Column 8 is the thread state at index 15; extra columns are appended
						// after it, and how many depends on the state.
						if (colCount == 8) {
							StringBuilder hostPortSidService = new StringBuilder();
							
							String tempSqlId = "", tempSqlHash = "", tempSqlText = "", tempDBSchema = "", tempDBSessionId = "", tempDbEvent = "", tempModule = "", tempAction = "";
							long sqlStartTime = 0;
							String sqlElapsedDuration = "";
							
							// Each thread state is counted in JvmStates before the branches below.
							ThisJVM.incrementState(currCol.trim());
							// RMI Wait adds the target as rmiParams 3@2:1:0, or an empty string
							// when getRMIInfo returns -1, then three empty columns.
							if (currCol.trim().equals("RMI Wait")) {
								if (jamDalInst.getRMIInfo(tableCount, currRow, rmiParams) == -1) {
									columnData.add("");
								} else {
									columnData.add(rmiParams[3] + "@" + rmiParams[2] + ":" + rmiParams[1] + ":"
											+ rmiParams[0]);
								}
								columnData.add("");
								columnData.add("");
								columnData.add("");
							} else if (currCol.trim().equals("DB Wait")) {

								// The lookup uses the JVM ID and host from the request arguments
								// along with this task's cache.
								DBWaitLinkIdentifier dbwaitlinkidentifier =
										CommonUtil.getDBWaitLinkIdentifier(jamDalInst,tableCount, currRow,requestArgs[3],requestArgs[1],false, true, this.cache);
								// A missing identifier or an empty DB name is written as "Not
								// Defined"; otherwise the name gets the suffix " cur".
								if ((dbwaitlinkidentifier == null) || 
								    (dbwaitlinkidentifier.getDbName() == null ) ||
								    ("".equals(dbwaitlinkidentifier.getDbName()))) 
								{
									columnData.add("Not Defined");
								} 
								else
								{
									dbname = dbwaitlinkidentifier.getDbName() + " cur";
										columnData.add(dbname);
								}
								
								// Each null field is turned into an empty string so the trims and
								// the concatenation below cannot hit null.
								if ( dbwaitlinkidentifier != null )
								{
									tempSqlId = dbwaitlinkidentifier.getSqlId();
									tempSqlHash = dbwaitlinkidentifier.getSqlHash();
									tempSqlText =  dbwaitlinkidentifier.getSqlText();
									tempDBSchema = dbwaitlinkidentifier.getDbSchema();
									if(tempDBSchema == null){tempDBSchema ="";}
									
									tempDBSessionId = dbwaitlinkidentifier.getDbSid();
									if(tempDBSessionId == null){tempDBSessionId ="";}
									if(tempSqlId == null){tempSqlId ="";}
									if(tempSqlHash == null){tempSqlHash ="";}
									if(tempSqlText == null){tempSqlText ="";}
									
									tempDbEvent = dbwaitlinkidentifier.getDbWaitEvent();
									if(tempDbEvent == null){tempDbEvent ="";}
									
									tempModule = dbwaitlinkidentifier.getModule();
									if(tempModule == null){tempModule ="";}									
									
									tempAction = dbwaitlinkidentifier.getAction();
									if(tempAction == null){tempAction ="";}
									
                                    hostPortSidService.append(dbwaitlinkidentifier.getDbUrl());  
                                    sqlStartTime = dbwaitlinkidentifier.getSql_exec_start();        
                                    sqlElapsedDuration = dbwaitlinkidentifier.getSql_exec_time_seconds();
								}
								
							} else {// if not 'DB Wait' or 'RMI Wait'
								columnData.add("");
							}
							
							// SQL ID and hash are joined as "id-hash", e.g. "abc" and "123" give
							// "abc-123"; an empty hash writes an empty column, so RMI and other
							// states always do.
							if ( "".equals(tempSqlHash))
							{
								columnData.add("");						
							}
							else
							{
								columnData.add(tempSqlId.trim()+ "-"+ tempSqlHash.trim());
							}
							columnData.add(sqlStartTime);
							// Newlines and tabs in the SQL text become spaces, keeping the sample
							// on one output line.
							columnData.add(tempSqlText.trim().replaceAll("[\\n\\t]"," "));
							columnData.add(tempDBSchema);
							columnData.add(tempDBSessionId);
							columnData.add(tempDbEvent);
							columnData.add(tempModule);
							columnData.add(tempAction);
															
							if (hostPortSidService.length() == 0)
							{
								hostPortSidService.append("");
							}								

							// The connection string is cut to its first 1024 characters.
							if (hostPortSidService.length() > 1024)
							{
								hostPortSidService.delete(1024, hostPortSidService.length());
							}
							
							String hostPortSidServiceString = hostPortSidService.toString();
							
							// A caret anywhere in the string blanks the whole value, unlike the
							// single-caret test on ordinary columns.
							if(hostPortSidServiceString.contains("^"))
								hostPortSidServiceString ="";
							
							columnData.add(hostPortSidServiceString);
							
							// Only DB Wait adds the elapsed column, so a DB Wait row has one more
							// column after the connection string than an RMI Wait row has.
							if (currCol.trim().equals("DB Wait")) {
								// elapsed time
								columnData.add(sqlElapsedDuration);
							}
						}
						colCount++;
					}
				}
				
				// Find the next Table Data to see if there are frames
				tableCount = jamDalInst.getNextTable();
								
				// With no further table the outer loop ends here.
				if(tableCount == -1  )
				{
					break;
				}
				else
				{
					tableHeader = jamDalInst.getTableHeader(tableCount);
					// Any table other than Call Stack is examined by the next loop pass, skipping
					// the stack, lock and buffering steps below.
					if(!(tableHeader.equals("Call Stack"))){
						continue;
					}
				}
				
				// ADF data frames are placeholders; the first non-syscall frame replaces them
				if (columnData.size() > 12)
				{
	        		// Index 12 holds response column 5, e.g. 7 fixed columns plus 5; a size above
	        		// 12 means that column was read.
	        		String currCall = (String) columnData.get(12);
	        		if( currCall.contains("ADFELData")    || 
	        		    currCall.contains("ADFViewData")  ||
	        		    currCall.contains("ADFEntityData")||
	        		    currCall.contains("ADFGroovyData")  ) 
	        		{
	        			isDummyFrame = true;
	        		}
				}
        		
        		// Six slots, with the thread in slot 0 and frame columns in slots 1 to 3; slots 4
        		// and 5 stay empty. Each row clones the template.
        		Vector detailsSampleTemplate = new Vector();
        		for (int z = 0; z < 6; z++) {
        			detailsSampleTemplate.add("");        			
        		}
        		detailsSampleTemplate.set(0, currentThread);
        		
				while((currRow = jamDalInst.getNextRow(tableCount)) != -1)
				{
					// The clone is shallow, which is enough because the row only holds Strings
					// that are replaced, never changed.
					Vector detailsSample = (Vector)detailsSampleTemplate.clone();
					for (int colCount = 1; colCount < 4; colCount++)
					{
						String currCol = jamDalInst.getNextColumn(tableCount, currRow);
						if (currCol == null)
							currCol = " ";
	                    if (currCol.indexOf("Unable to complete Request Error") != -1) {
	                        break;
	                    }
	                    
						if (currCol.equals("^"))
							currCol = " ";						
						detailsSample.set(colCount, currCol.trim());
					}					
					// Each frame is buffered as a "D" sample before the dummy-frame test, so
					// skipped frames are still written.
					appendToSampleDataBuffer("D", detailsSample);
					
					stackDepth--;
					
					// While the marker is still set, frames whose slot 1 starts with a global
					// syscall prefix are skipped. The first other frame supplies the call columns
					// 12 to 14, and later frames are ignored.
					if(isDummyFrame)
					{
						boolean syscall=false;
						// Slot 0 holds currentThread, not a frame column. The prefix test is
						// therefore made against the frame call in slot 1.
						String currentCall=(String)detailsSample.get(1);
						
						// The frame counts as a syscall when its call starts with any prefix in
						// this shared list.
						String[] globalSyscalls = PollActivePools.defaultGlobalSysCalls;
						for(int i =0;i<globalSyscalls.length;i++){
							if(currentCall.startsWith(globalSyscalls[i])){
								syscall = true;
								break;
							}
						}
						
						if(!syscall){
		        			isDummyFrame = false;
		        			// A size above 15 means the state column at index 15 exists, so
		        			// indexes 12 to 14 hold the call columns to overwrite.
		        			if(columnData.size()>15){
		        				columnData.set(12,(String)detailsSample.get(1));
		        				columnData.set(13,(String)detailsSample.get(2));
		        				columnData.set(14,(String)detailsSample.get(3));
		        				s_logger.debug("Replaced dummy usercall with actual call");
		        			}
		        		}
					}

				}
				
				// The marker still being set means every frame matched a syscall prefix, or the
				// table had no rows.
				if (isDummyFrame){
					s_logger.debug("Failed to replace the dummy user call with actual call");
				}
				
				tableCount = jamDalInst.getNextTable();

				if(tableCount != -1  )
				{				
					tableHeader = jamDalInst.getTableHeader(tableCount);
					// An optional Lock On table directly after the stack gives "W" rows with the
					// same six-slot layout.
					if(tableHeader.equals("Lock On"))
					{
						Vector lockWaitSampleTemplate = new Vector();						
						for (int z = 0; z < 6; z++) 
						{
							lockWaitSampleTemplate.add("");        			
						}						
						lockWaitSampleTemplate.set(0, currentThread);
						
						while((currRow = jamDalInst.getNextRow(tableCount)) != -1)
						{							
							Vector lockWaitSample = (Vector)lockWaitSampleTemplate.clone();
							
							for (int colCount = 1; colCount < 4; colCount++)
							{
								String currCol = jamDalInst.getNextColumn(tableCount, currRow);
								if (currCol == null)
									currCol = " ";
	                            if (currCol.indexOf("Unable to complete Request Error") != -1) {
	                                break;
	                            }
	                            
								if (currCol.equals("^"))
									currCol = " ";

								lockWaitSample.set(colCount, currCol.trim());
							}
							
							// A row cut short by the error text keeps empty strings in its
							// remaining slots and is still buffered.
							appendToSampleDataBuffer("W", lockWaitSample);
							
						}				

						tableCount = jamDalInst.getNextTable();
					}
					
					if( tableCount != -1 ) 
					{
						tableHeader = jamDalInst.getTableHeader(tableCount);					
						// A JVM Locks table is read here without advancing the cursor; the check
						// after the "S" row then skips it.
						if(tableHeader.equals("JVM Locks"))
						{
							Vector lockHeldSampleTemplate = new Vector();						
							for (int z = 0; z < 6; z++) 
							{
								lockHeldSampleTemplate.add("");        			
							}						
							lockHeldSampleTemplate.set(0, currentThread);
																		
							while((currRow = jamDalInst.getNextRow(tableCount)) != -1)
							{							
								Vector lockHeldSample = (Vector)lockHeldSampleTemplate.clone();
								boolean error = false;
	                            // Slots 1 to 4 are filled, one more column than the stack and Lock
	                            // On rows.
	                            for (int colCount = 1; colCount < 5; colCount++)
								{
									String currCol = jamDalInst.getNextColumn(tableCount, currRow);
									if (currCol == null)
										currCol = " ";
		                            if(colCount == 1)
		                            {
		                                // Only locks held that are also in the contended set are
		                                // kept; any other row is dropped whole.
		                                if(!contendedLocks.contains(currCol))
		                                {
		                                    s_logger.trace("Ignoring lock held: " + currCol);
		                                    error = true;
		                                    break;
		                                }
		                            }   		                    
		                            if (currCol.indexOf("Unable to complete Request Error") != -1) {
										error = true;
										s_logger.info("Not adding info about Thread holding lock to Monitoring file as no data from agent");	
		                            	break;
		                            }

									if (currCol.equals("^"))
										currCol = " ";
																			
									lockHeldSample.set(colCount, currCol.trim());
								}
	                            if (!error) {
	                                appendToSampleDataBuffer("H", lockHeldSample);
	                            }
							}
						}
					}
				}

				// The thread row is buffered after its D, W and H rows, so they precede it in the
				// written output.
				appendToSampleDataBuffer("S", columnData);

				if( tableCount == -1 )
				{
					break;
				}
				else
				{
					tableHeader = jamDalInst.getTableHeader(tableCount);
					// A following "Thread Info Details" table is handled by the next loop pass.
					// A "JVM Locks" table already read above is skipped; any other table is
					// examined by the next loop pass.
					if (tableHeader.equals("Thread Info Details")) 
					{
						continue;						
					} 
					else if (tableHeader.equals("JVM Locks"))
					{
						tableCount = jamDalInst.getNextTable();
					}
				}
        	}
        	else
        	{
        		// System Data rows are read only when system data was requested; the vector is
        		// created once for the table and rows append to it.
        		if (getSystemDataInPoll && tableHeader.equals("System Data"))
        		{
        			systemSample = new Vector();
        			int systemDataRow;
        			while ((systemDataRow = jamDalInst.getNextRow(tableCount)) != -1)
        			{
        				// Five fixed columns come first (poll ID, sample number, pool, process
        				// time, JVM ID), so response column n is at index 5 + n.
        				systemSample.add(currPollID + "");
        				systemSample.add(poolTraceSampleNumber + "");
        				systemSample.add(poolName);
        				systemSample.add(jamDalInst.getRequestProcessTime());
        				systemSample.add(jamJVMID + "");
        				String systemDataCol;
        				while ((systemDataCol = jamDalInst.getNextColumn(tableCount, systemDataRow)) != null)
        				{
        					systemSample.add(systemDataCol.trim());
        				}
        				// Index 11 is response column 6, taken as the snapshot time.
        				if (systemSample.elementAt(11) == null)
        				{
        					systemSample.set(11, "");
        				}
        				// no snapshot time in the data: insert a zero column and use the local time
        				if (systemSample.elementAt(11).equals(""))
        				{
        					// With an empty snapshot column the empty entry is dropped, "0" goes
        					// in at index 5 shifting what follows up one, and the entry now at 11
        					// (formerly at 10) becomes current milliseconds divided by 10, e.g.
        					// 123456789 ms gives "12345678".
        					systemSample.remove(11);
        					systemSample.add(5, "0");
        					systemSample.set(11, System.currentTimeMillis() / 10L + "");
        				}
        				systemSample.add(sampleTimestamp);
        				systemSample.add(aggregationRun ? "1" : "0");
        				// Indexes are read after the adjustment above, so JCPU at index 5 is "0"
        				// whenever the snapshot column was empty.
        				ThisJVM.updateSystem("snap_time", (String) systemSample.elementAt(11));
        				ThisJVM.updateSystem("CPU", (String) systemSample.elementAt(4));
        				ThisJVM.updateSystem("JCPU", (String) systemSample.elementAt(5));
        				ThisJVM.updateSystem("heap_used", (String) systemSample.elementAt(8));
        			}
        		}
        		// Only the first row's first two columns are kept, for appending to the system
        		// sample later.
        		if (getSystemDataInPoll && tableHeader.equals("Java System Data"))
        		{
        			int systemDataRow = jamDalInst.getNextRow(tableCount);
        			gcOverhead = jamDalInst.getNextColumn(tableCount, systemDataRow);
        			heapAfterGC = jamDalInst.getNextColumn(tableCount, systemDataRow);
        		}
        		// OS Data is read whether or not system data was requested, but it is only written
        		// as part of a system sample.
        		if (tableHeader.equals("OS Data"))
        		{
        			int osDataRow = jamDalInst.getNextRow(tableCount);
        			pcontextSwitch = jamDalInst.getNextColumn(tableCount, osDataRow);
        			osr = jamDalInst.getNextColumn(tableCount, osDataRow);
        			physicalMemoryUsedPerc = jamDalInst.getNextColumn(tableCount, osDataRow);
        			swapSpaceUsedPerc = jamDalInst.getNextColumn(tableCount, osDataRow);
        			opnedFilesPerc = jamDalInst.getNextColumn(tableCount, osDataRow);
        		}
        		// The first row supplies 24 columns for slots 0 to 23 of poolUsages.
        		if (getSystemDataInPoll && tableHeader.equals("Heap Memory Usage Monitoring"))
        		{
        			int systemDataRow = jamDalInst.getNextRow(tableCount);
        			for (int i = 0; i < 24; i++)
        			{
        				poolUsages[i] = jamDalInst.getNextColumn(tableCount, systemDataRow);
        			}
        		}
        		else if (getSystemDataInPoll && tableHeader.equals("Class Loading Info"))
        		{
        			int systemDataRow = jamDalInst.getNextRow(tableCount);
        			// Five columns fill slots 24 to 28, right after the heap usage slots.
        			for (int i = 24; i < 29; i++)
        			{
        				poolUsages[i] = jamDalInst.getNextColumn(tableCount, systemDataRow);
        			}
        		}
        		else if (tableHeader.equals(SAMPLE_TBL_HEADER_MBEAN_JDBC))
        		{
        			getServerMBeanData(jamDalInst, tableCount, SAMPLE_TBL_HEADER_MBEAN_JDBC, "M");
        		}
        		else if (tableHeader.equals(SAMPLE_TBL_HEADER_MBEAN_JMS))
        		{
        			getServerMBeanData(jamDalInst, tableCount, SAMPLE_TBL_HEADER_MBEAN_JMS, "J");
        		}
        		else if (getSystemDataInPoll && tableHeader.equals("MiscTable"))
        		{
        			int systemDataRow = jamDalInst.getNextRow(tableCount);
        			// A single column fills the last slot, 29.
        			for (int i = 29; i < 30; i++)
        			{
        				poolUsages[i] = jamDalInst.getNextColumn(tableCount, systemDataRow);
        			}
        		}
        		else if (tableHeader.equals("GC Event Table"))
        		{
        			// Each GC event row is three IDs plus eight columns, eleven in all, buffered
        			// as "G"; BCI rows below use the same layout with "B".
        			while ((currRow = jamDalInst.getNextRow(tableCount)) != -1)
        			{
        				Vector<String> gcEventData = new Vector<>(11);
        				gcEventData.add(currPollID + "");
        				gcEventData.add(poolTraceSampleNumber + "");
        				gcEventData.add(jvmID);
        				for (int i = 0; i < 8; i++)
        				{
        					gcEventData.add(jamDalInst.getNextColumn(tableCount, currRow));
        				}
        				appendToSampleDataBuffer("G", gcEventData);
        			}
        		}
        		else if (tableHeader.equals("BCI Table"))
        		{
        			while ((currRow = jamDalInst.getNextRow(tableCount)) != -1)
        			{
        				Vector<String> bciData = new Vector<>(11);
        				bciData.add(currPollID + "");
        				bciData.add(poolTraceSampleNumber + "");
        				bciData.add(jvmID);
        				for (int i = 0; i < 8; i++)
        				{
        					bciData.add(jamDalInst.getNextColumn(tableCount, currRow));
        				}
        				appendToSampleDataBuffer("B", bciData);
        			}
        		}
        		else if (tableHeader.equals("DMS Table"))
        		{
        			while ((currRow = jamDalInst.getNextRow(tableCount)) != -1)
        			{
        				// DMS rows are three IDs plus five columns, eight in all.
        				Vector<String> dmsData = new Vector<>(8);
        				dmsData.add(currPollID + "");
        				dmsData.add(poolTraceSampleNumber + "");
        				dmsData.add(jvmID);
        				for (int i = 0; i < 5; i++)
        				{
        					dmsData.add(jamDalInst.getNextColumn(tableCount, currRow));
        				}
        				appendToSampleDataBuffer("DMS", dmsData);
        			}
        		}
        		// Every branch of this block reads at most its own table, so the cursor moves on
        		// once per pass.
        		tableCount = jamDalInst.getNextTable();
        	}
        }
            //writing the buffered non-system samples of this poll to file
   			writeNonSystemSampleDataBuffer();
            
            	
			// Only written when a System Data table produced at least two columns; the system
			// sample is written after all other samples of this poll.
			if(systemSample != null && systemSample.size() > 1)
			{// system sample
                
				// Each missing value among GC overhead, heap after GC and the five OS values is
				// written as the Integer 0, not a String.
				if (gcOverhead != null) {
					systemSample.add(gcOverhead);
				} else {
					systemSample.add(0);
				}
				
				if (heapAfterGC != null) {
					systemSample.add(heapAfterGC);
				} else {
					systemSample.add(0);
				}
				
				if (pcontextSwitch != null) {
					systemSample.add(pcontextSwitch);
				} else {
					systemSample.add(0);
				}
                				
				if (osr != null) {
					systemSample.add(osr);
				} else {
					systemSample.add(0);
				}
				if (physicalMemoryUsedPerc != null) {
					systemSample.add(physicalMemoryUsedPerc);
				} else {
					systemSample.add(0);
				}
				if (swapSpaceUsedPerc != null) {
					systemSample.add(swapSpaceUsedPerc);
				} else {
					systemSample.add(0);
				}
				if (opnedFilesPerc != null) {
					systemSample.add(opnedFilesPerc);
				} else {
					systemSample.add(0);
				}
				// All thirty slots are appended, including null ones, keeping the column positions
				// fixed.
				for (String poolUsage : poolUsages) {
					systemSample.add(poolUsage);
				}
							
				// The last argument is true only for the system sample; every buffered sample uses
				// false.
				wrappedWriter.writeSample("", systemSample, true);
			}
            
            // Persists the counters reset and incremented during this call.
            ThisJVM.saveValues();    
            
            s_logger.debug("Finished JvmPollTask for jvmID=" + jvmID + ", fileID=" + poolName + "." + currFileID);

    }
    
    /**
     * Each row gets jvmID, poll ID and sample number, then as many columns as jamDisplay reports
     * for the header; the two numbers are added as boxed longs, not Strings.
     */
    private void getServerMBeanData(jamDAL jamDalInst, int tableCount, 
			String tableHeader, String sampleType) {
		int currRow;
		while ((currRow = jamDalInst.getNextRow(tableCount)) != -1)
		{							

			Vector mbeanJDBCSample =  new Vector();
			boolean error = false;
			// The count comes from jamDisplay for the header, not from the row, so a shorter row
			// yields caret-free blanks for the missing columns.
			int columnCount = jamDisplay.getNumAllColumns(tableHeader);
			// Here we add in the static columns of the JDBC sample row.
			mbeanJDBCSample.add(jvmID);
			mbeanJDBCSample.add(currPollID);
			mbeanJDBCSample.add(poolTraceSampleNumber);
			
			for (int i = 0; i < columnCount; i++) 
			{
				String currCol = jamDalInst.getNextColumn(tableCount, currRow);
				
				if (currCol == null)
					currCol = " ";
	            // A column carrying the error text drops the whole row.
	            if (currCol.indexOf("Unable to complete Request Error") != -1) {
					error = true;
					s_logger.info("Not adding info about Thread holding lock to Monitoring file as no data from agent");	
	            	break;
	            }

				if (currCol.equals("^"))
					currCol = " ";
				
				mbeanJDBCSample.add(currCol.trim());
			}
			if (!error) {
	     		appendToSampleDataBuffer(sampleType, mbeanJDBCSample);
			}
		}
	}
    /**
     * Only buffers the row; nothing reaches the writer until writeNonSystemSampleDataBuffer runs.
     */
    private void appendToSampleDataBuffer(String sampleType, Vector sampleData) 
    {
    	SampleData sample = new SampleData(sampleType, sampleData);
    	sampleDataBuffer.add(sample);
    }
    
    /**
     * Writes the buffered samples while holding the writer lock, so samples of
     * concurrently running tasks are not interleaved, then clears the buffer.
     */
    private void writeNonSystemSampleDataBuffer() {
        synchronized (this.wrappedWriter) 
        {
    	    for (SampleData sample : this.sampleDataBuffer) 
    	    {
    		    this.wrappedWriter.writeSample(sample.getSampleType(), sample.getSampleData(), false);
    	    }        	
    	}
    	// The buffer belongs to this task alone, so clearing it after the lock is released cannot
    	// touch another task's rows.
    	this.sampleDataBuffer.clear();
    }
    
    /**
     * Pairs a sample type code such as "S", "D" or "G" with its row; the type is passed to the
     * writer with the row.
     */
    private class SampleData 
    {        	
    	private String sampleType;
    	private Vector sampleData;
    	
    	public SampleData(String sampleType, Vector sampleData) 
    	{
    		this.sampleType = sampleType;
    		this.sampleData = sampleData;
        }

    	public Vector getSampleData() 
    	{
    		return sampleData;
    	}
    	
    	public String getSampleType() 
    	{
    		return sampleType;
    	}        	
    }
}
