/*
 * Records a timed thread-activity snapshot of one JVM and stores it in the database. jam_main
 * parses the interval and duration, fills requestArgs with a flag bitmask, fixes the start and end
 * times, and takes a trace ID from a database sequence. runTrace then polls the JVM synchronously
 * through JvmPollTask, and writeDB loads the written files, counts the stored samples and inserts
 * the jam_trace and jam_jvm_history rows. The fields startTime, endTime, traceID, summaryFile,
 * systemFile and requestArgs carry state between these steps, so runTrace and writeDB depend on
 * jam_main having set them first.
 */
package oracle.sysman.e2e.model.ad4j.remote;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.common.consoleFlags;
import oracle.sysman.e2e.model.ad4j.offlinediag.jvmd.JVMDUtil;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.JVMDConstants;

public class jvmTraceActive  {

	private static Ad4jLogger s_logger = Ad4jLogger.getInstance (jvmTraceActive.class);
	private Timestamp startdate = null;
	private Timestamp enddate = null;
	/**
	 * Stay -1 until jam_main sets them; runTrace stops polling at endTime, and writeDB uses both
	 * values as the sample_no range and as the stored start and end dates.
	 */
	private long startTime = -1;
	private long endTime = -1;
	int	numSamples = 0;
	int totSamples = 0;
	String summaryFile = "";
	String systemFile = "";
	boolean	errFlag;
	boolean	singleThread;
	/**
	 * Seven slots filled by jam_main: command, machine, port, JVM id, an empty slot, the thread
	 * filter and the decimal flag string.
	 */
	String[] requestArgs = new String [7];
	public long traceID = 0;
	String	SysRequestFlags = "";
	Hashtable dbconnCache = new Hashtable();
	public	static	HashMap    stopIDs = new HashMap();
	public	static final int	MAX_DB_NAME_LENGTH = 256;
	public	static final int	MAX_HOST_PORT_SID_SERVICE_LENGTH = 1024;
	HashMap<Long, HashMap<String, StringBuffer[]>> lockMap;
	
	String	BLANK = "";
	private String  returnMsg = "";

	/**
	 * Bound in order to the JVM id, the trace start time and the trace end time.
	 */
	private static final String QRY_GET_COUNT_SAMPLES = "select count(distinct(sample_no))  from " +
    "jam_thread_samples_history where jvm_id = ? and sample_no between ? and ?" ;
	
	/**
	 * The first placeholder is the trace ID, which fills the TRACE_ID column; the second selects
	 * the jam_jvm row to copy.
	 */
	private static String ADD_JAM_JVM_HISTORY_SQL = " insert into jam_jvm_history (JAM_JVM_ID ,POOL , MACHINE , NUMCPU,  LOGLEVEL, MAXHEAPSIZE, \n"+
    " STATUS ,  HEAPDIR , EXT_JVM_ID ,  JVM_NAME,  JVM_ID_SYS_PROP , JVM_GROUP_ID_SYS_PROP,\n"+
    " JVM_ARGS ,  JVM_MANAGER_ID ,   JVM_OPT_LEVEL,  METRIC_STATUS ,TARGET_GUID , V$SESS_MACHINE,    LISTENIP,\n"+   
    " CREATED_DATE, RESOURCE_TYPE ,    ENABLED,  MAIN_CLASS,     CONTAINER_TYPE, BUILD_VERSION ,  \n"+
    " JVM_START_TIME, LAST_CONNECTION_TIME,   LAST_CONNECTION_MSG, LAST_APP_START_TIME, VIP_LIST, RECONNECT_COUNT, TRACE_ID) \n"+
    " (select \n JAM_JVM_ID ,POOL , MACHINE , NUMCPU,  LOGLEVEL, MAXHEAPSIZE,   \n"+
    " STATUS ,  HEAPDIR , EXT_JVM_ID ,  JVM_NAME,  JVM_ID_SYS_PROP , JVM_GROUP_ID_SYS_PROP, \n"+
    " JVM_ARGS ,  JVM_MANAGER_ID ,   JVM_OPT_LEVEL,  METRIC_STATUS ,TARGET_GUID , V$SESS_MACHINE,    LISTENIP, \n"+   
    " CREATED_DATE, RESOURCE_TYPE ,    ENABLED,  MAIN_CLASS,     CONTAINER_TYPE, BUILD_VERSION ,\n"+
    " JVM_START_TIME, LAST_CONNECTION_TIME,   LAST_CONNECTION_MSG, LAST_APP_START_TIME, VIP_LIST, RECONNECT_COUNT, ? \n"+
    " from jam_jvm where jam_jvm_id=?)" ;
																									 
	public static boolean resourceDataSupported(String jvmId) {
		try {
			jvmInfo jvmInfoObj = jvmInfo.getJvmInfoObjFromAllMaps(jvmId, false);
			String agentVersion = jvmInfoObj.getAgentVersion();
			if (agentVersion == null || agentVersion.isEmpty() || agentVersion.startsWith("12.2") || agentVersion.startsWith("13.")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			s_logger.info("Exception getting target version : ", e);
			//In case of exception return true
			return true;
		}
	}

	public void runTrace(long interval,  int duration, Long currTime, String jvmId, String jvmMachine,
		String jvmPort, String jvmName, String poolName, BufferedWriterWrapper bufferedWriterContainer, 
		String[] requestArgs) {
		  JvmPollTask  newPollTask = null ;

		// Number of samples necessary to collect for the
		//number of seconds specified.
		// a polling interval of 1 sec for 10 seconds would record 10 samples
		int count = duration*1000/(int)interval;
		// count is the number of samples needed; for example, an interval of 500 ms and a duration
		// of 10 s give 10*1000/500 = 20. interval must be nonzero, and jam_main returns before
		// calling when it is 0.
		numSamples = 0;
		long threadDumpStartTime = 0;
		// Starting at startTime makes the first loop test compare the trace start against endTime;
		// after that, the test uses each poll's finish time.
		long finishTime = startTime;
		long sleepTime = 0;
		// Cache shared by the poll tasks of this trace
		Map cache = new HashMap();
		while (numSamples < count && finishTime < endTime)
		{
			threadDumpStartTime = System.currentTimeMillis();
			// The poll ID is the sample start time in whole seconds.
			long currPollID = (threadDumpStartTime / 1000);

			Timestamp sampleTimestamp = new Timestamp(threadDumpStartTime);
			newPollTask = new JvmPollTask(jvmMachine, jvmName, jvmPort, jvmId, sampleTimestamp,
					true, bufferedWriterContainer, threadDumpStartTime, currTime + "", false, currPollID, 
					poolName, requestArgs);
			newPollTask.setCache(cache);
			newPollTask.run();
			
			numSamples++;
			finishTime = System.currentTimeMillis();
			// The time left in the interval after the poll; for example, a 1000 ms interval with a
			// 300 ms poll sleeps for 700 ms. A poll slower than the interval is followed at once
			// by the next one.
			sleepTime = interval - (finishTime - threadDumpStartTime);

			if (sleepTime < 0)
				sleepTime = 0;

			if (sleepTime > 0)
			{
				try
				{
					s_logger.debug("Sleeping for Trace " + sleepTime);

					Thread.currentThread().sleep(sleepTime);
				}
				catch (InterruptedException ie)
				{
					// An interrupt only cuts this sleep short; the loop goes on until count or
					// endTime is reached.
					s_logger.warn("Trace Sleep interrupted " + ie.getMessage());
				}
			}
		}
	}

	public String	jam_main(
	    String JVM_ID,
	    String targetName,
	    String targetType,
		String JVM_MACHINE,
		String JVM_PORT,
		String pollInterval,
		String pollDuration,
		String trace,
		String tracenetwork,
		String traceAll,
		String samplesfilename,
		String detailsfile,
		String[] globalSyscalls,
		String traceThread,
		String JVM_THREAD_ID,
		String tryChange,
		String fileName,
	    String description ,
		String stopID,
		String poolName,
		String owner) throws IOException {
		      
		String collectionName = "";
		returnMsg = "";
		singleThread = false;
		// Request flag bits passed to the poll task
		int	flags = 0x42 | (consoleFlags.gc_ignore ? 0x4 : 0) | 0x400;
		requestArgs[0] = "pollactivethreads";
		requestArgs[1] = JVM_MACHINE;
		requestArgs[2] = JVM_PORT;
		requestArgs[3] = JVM_ID;
		requestArgs[4] = "";
		if (traceThread.equals("allactive")) {
			requestArgs[5] = "";
		} else {
			// A single-thread trace sends the filter as ARG,0=<thread>,1=<thread id> and sets bit
			// 0x20.
			requestArgs[5] = "ARG,0="+traceThread+",1="+JVM_THREAD_ID;
			flags |= 0x20;
			singleThread = true;
		}
		if (tryChange.equals("on"))
		{
			flags |= 0x8;
		}
		if (traceAll.equals("on"))
		{
			flags |= 0x100;
		}

		int	interval = 0;
		int	duration = 0;

		try{
			interval  = Integer.parseInt(pollInterval);
			}
		catch(NumberFormatException n){
			// This message appears only when parsing fails. A parsed zero is caught by the check
			// below and returns an empty message; negative values pass that check, make count
			// negative, and so produce no samples.
			returnMsg = returnMsg+"Polling interval must be greater than 0.";
			interval = 0;
		}

		try{
			duration  = Integer.parseInt(pollDuration);
			}
		catch(NumberFormatException n){
			returnMsg = returnMsg+"Duration must be greater than 0.";
			duration = 0;
		}

		// An empty trace argument ends the call before any database work and returns only the
		// parse messages.
		if (trace.equals(""))
		{
			return returnMsg;
		}

		if (interval == 0 || duration == 0)
		{
			return returnMsg;
		}

		String	jvmName = CommonUtil.getJvmName(JVM_ID);

		if (jvmName == null || jvmName.isEmpty()) {
			return "Unable to get jvm details for jvm Id " + JVM_ID;
		}
		// The details-file bit is set only for all-active traces.
		if (!detailsfile.equals("") && !singleThread) {
			flags |= 0x10;
		}
		
		flags |= 0x80;
		SysRequestFlags = flags + "";
		requestArgs[6] = SysRequestFlags;
		long currTime = System.currentTimeMillis();
		
		StringBuffer tmp = new StringBuffer(samplesfilename).append(".sum.");
		// The writer gets the bare names, and the fields then get full paths. For example,
		// samplesfilename "a/b" with currTime 1000 gives jamtracefilepath/a|b.sum.1000 and
		// jamtracefilepath/a/b.sys.1000, because only the summary name has its slashes replaced.
		summaryFile = tmp.toString().replace('/', '|');
		systemFile = samplesfilename + ".sys." ;

		BufferedWriterWrapper bufferedWriterContainer = new BufferedWriterWrapper(currTime+"", poolName, summaryFile, systemFile);

		summaryFile = Jam.jamtracefilepath + "/" + summaryFile + currTime;
		systemFile = Jam.jamtracefilepath + "/" + systemFile + currTime;


		//get start time
		this.startTime = System.currentTimeMillis();

		this.startdate = new Timestamp(startTime);

		//milli secs
		this.endTime = System.currentTimeMillis() + 1000 * duration;

		this.enddate = new Timestamp(endTime);
		Connection conn = null;
		Map<Object, Object> additionalJVMDParmas = new HashMap<Object, Object>();
		additionalJVMDParmas.put("JVMD_SKIP_TRACE_CREATION", true);
		try{
			// Once obtained, the connection is released in finally on every path.
			conn = DbConnection.get("dict");
			// Get next trace ID
			this.getTraceID(conn);
			
			collectionName = "ThreadSnapshot_"+traceID;
			// Blocks the caller for up to the trace duration, since every poll runs on this
			// thread.
			this.runTrace(interval, duration, Long.valueOf(currTime), JVM_ID, JVM_MACHINE,
				JVM_PORT, jvmName, poolName, 
				bufferedWriterContainer, this.requestArgs);
			
			// The writer is closed before writeDB so the summary and system files are complete
			// when WriteMonitorData reads them.
			bufferedWriterContainer.closeBufferWriter();
			if (this.writeDB (conn, JVM_ID, poolName, description, traceThread, JVM_THREAD_ID, owner)) {
				// When no parse message came first, the result starts with ". Thread SnapShot ID
				// =".
				returnMsg = returnMsg+". Thread SnapShot ID ="+this.traceID ;
			}

		} catch (Exception e) {
			// getTraceID failures arrive here wrapped in IllegalStateException; the caller then
			// gets no trace ID in the message.
			s_logger.error("Exception while creating trace ", e);
			bufferedWriterContainer.closeBufferWriter();
		} finally {
			if (conn != null) {
				DbConnection.release("dict", conn);
			}
		}

		return returnMsg;
	}
	
	/**
	 * Sets traceID from the jam_trace_s sequence. If the query returns no row, it only logs and
	 * leaves traceID at its previous value, which is 0 for a new instance.
	 */
	private void getTraceID (Connection conn)
	{
		PreparedStatement ps = null;
		PreparedStatement ps_trace = null;
		ResultSet rs = null;

		try
		{
			ps = conn.prepareStatement ("select jam_trace_s.nextval from dual");

			rs = ps.executeQuery ();
			if (rs.next ())
			{
				this.traceID = rs.getLong (1);
			}
			else
			{
				s_logger.warn ("jvmTraceActive:getTraceID(): get uniq val failed");
				return;
			}

			rs.close ();
			ps.close ();
		}
		catch (Exception e)
		{
			s_logger.error ("jvmTraceActive:getTraceID(): exception");
			throw new IllegalStateException ("jvmTraceActive:getTraceID(): exception", e);
		}

		return;
	}

	/**
	 * Returns false if the jam_trace or history rows could not be written. Database errors
	 * are logged.
	 */
	public boolean writeDB(Connection conn, String jvmId, String poolName, String Description, String threadName, String threadId, String owner) throws IOException {
		PreparedStatement ps_trace = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		long     maxheapsize = 0l;
		String   collectionName = "ThreadSnapshot_"+traceID;
		String   Request = "All";
		String   Method = "All";
		String   traceName = collectionName;
		String   traceType = JVMDConstants.TRACE_TYPE[0];
		int numcpu = 0;
		
		WriteMonitorData writeMonitorData = new	WriteMonitorData();
		writeMonitorData.curPoolName =   poolName;
		// Loads this trace's summary and system files under traceID before the trace row is
		// inserted.
		writeMonitorData.writeDB (this.summaryFile, this.systemFile, this.traceID); //threads monitor file
		
		Vector jvmdata = new Vector();
		int totSamples = 0;
		try {
			// getDBData fills jvmdata in column order, target_guid, numcpu, maxheapsize, and binds
			// the JVM id as type "L".
			JVMDUtil.getDBData (conn, "select target_guid,numcpu, maxheapsize from jam_jvm where jam_jvm_id = ?",
							jvmdata, new String [] {jvmId}, new String [] {"L"});
		} catch (Exception e) {
			s_logger.warn("Trace Exception getting jvm info from jam_jvm", e);
		}    	
		String targetGuid = jvmdata.elementAt(0).toString();
		// Stored thread label is "All Active" or "thread,threadId".
		if (threadName.equals("allactive")) {
			threadName = "All Active";
		} else {
			threadName = threadName +","+threadId;
		}
		try {
			// Non-numeric numcpu or maxheapsize text is stored as 0.
			numcpu  = Integer.valueOf(jvmdata.elementAt(1).toString().trim());
		} catch (NumberFormatException e) {
			numcpu = 0;
		}
		try {
			maxheapsize = Long.parseLong(jvmdata.elementAt(2).toString().trim());
		} catch (NumberFormatException e) {
			maxheapsize = 0l;
		}
		Request = "All";
		Method = "All";
		try {
			ps_trace = conn.prepareStatement("insert into jam_trace \n" +
					"(trace_id, start_date, end_date, thread_name, description, samples, numcpu, maxheapsize,request,method,trace_name, trace_type, jam_target_guid, trace_owner)\n" +
					" values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?)");
			Vector samplesCount = new Vector();
			// Counts the distinct samples between the start and end times. totSamples, a local
			// that hides the field, stays 0 when no row comes back or the count cannot be parsed.
			JVMDUtil.getDBData (conn, QRY_GET_COUNT_SAMPLES, samplesCount, new String [] {jvmId, startTime+BLANK,  endTime+BLANK},
							new String [] {"I", "L", "L"});
			if (samplesCount.size() > 0) {
				try { 
					totSamples = Integer.parseInt(samplesCount.get(0).toString());
				}catch(NumberFormatException excp) {
					totSamples = 0;
					s_logger.warn("NumberFormat excp", excp);
				}
			}

			ps_trace.setLong(1, traceID);
			// Start and end are stored as raw millisecond values.
			ps_trace.setLong(2, startTime);
			ps_trace.setLong(3, endTime); 
			ps_trace.setString(4, threadName);
			ps_trace.setString(5, Description);
			ps_trace.setInt(6, totSamples);
			ps_trace.setInt(7, numcpu);
			ps_trace.setLong(8, maxheapsize);
			
			ps_trace.setString(9, Request);
			ps_trace.setString(10, Method);
			ps_trace.setString(11, traceName);
			ps_trace.setString(12, traceType);
			ps_trace.setString(13, targetGuid);
			ps_trace.setString(14, owner);
			ps_trace.executeUpdate();
			ps_trace.close();
			// Now the history table with metadata for the jvm
			// The history row copies the current jam_jvm row tagged with this trace ID. A jvmId
			// that is not numeric throws here after the jam_trace row has already been inserted.
			ps = conn.prepareStatement(ADD_JAM_JVM_HISTORY_SQL);
			ps.setLong(1, traceID);
			ps.setLong(2, Long.valueOf(jvmId));
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			// Any failure in the count query or either insert ends here with false. An insert that
			// already ran is not undone here.
			s_logger.warn("Trace Exception getting jvm info from jam_jvm", e);
			return false;
		} finally {
			// Closes the statements again on every path and ignores errors, so one that was
			// already closed or failed to close does no harm.
			try { if (ps_trace != null) ps_trace.close(); } catch (Exception e) { }
			try { if (ps != null) ps.close(); } catch (Exception e) { }
		}
		return true;
	}

}
