/*
 * Serves JVM diagnostics requests. Many methods look up a JVM's machine and external id in the
 * adminDB JAM_JVM table by its JAM id. They build a String request array whose first slot names a
 * command, send it through jamDAL, jvmInfo or a dump helper class, and hand the reply to a parser
 * that builds model objects. In every such array, slots 1 to 3 carry machine, external id and JAM
 * id, written by fillJvmDetails; later slots hold command arguments such as ARG,0=...,1=...
 * strings. Heap and JFR dumps also record the produced file in a database table once the dump is
 * started. getJvmThreadsInfo walks a multi-table reply in which each thread's summary table is
 * followed by optional call stack and lock tables.
 */
package oracle.sysman.e2e.model.ad4j.business;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.common.consoleFlags;
import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.dao.DBWaitLinkIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.FrameIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.HeapDetails;
import oracle.sysman.e2e.model.ad4j.dao.JvmObject;
import oracle.sysman.e2e.model.ad4j.dao.JvmObjectIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.JvmObjectInfoList;
import oracle.sysman.e2e.model.ad4j.dao.JvmThreadHoldingLock;
import oracle.sysman.e2e.model.ad4j.dao.JvmThreadsInfo;
import oracle.sysman.e2e.model.ad4j.dao.JvmWaitingThread;
import oracle.sysman.e2e.model.ad4j.dao.JvmWaitingThreadLockIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.NetworkWaitDetails;
import oracle.sysman.e2e.model.ad4j.dao.PoolJvmSummary;
import oracle.sysman.e2e.model.ad4j.dao.PoolJvmSummaryList;
import oracle.sysman.e2e.model.ad4j.dao.RMIWaitLinkIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.StateDetails;
import oracle.sysman.e2e.model.ad4j.dao.ThreadDetails;
import oracle.sysman.e2e.model.ad4j.dao.ThreadIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.ThreadStack;
import oracle.sysman.e2e.model.ad4j.dao.ThreadStackFrame;
import oracle.sysman.e2e.model.ad4j.dao.ThreadStackFrameDetails;
import oracle.sysman.e2e.model.ad4j.dao.ThreadSummary;
import oracle.sysman.e2e.model.ad4j.dao.pid_port;
import oracle.sysman.e2e.model.ad4j.parsers.JvmHeapSummaryParser;
import oracle.sysman.e2e.model.ad4j.parsers.JvmMethodLocalsParser;
import oracle.sysman.e2e.model.ad4j.parsers.JvmObjectInfoParser;
import oracle.sysman.e2e.model.ad4j.parsers.JvmThreadHoldingLockParser;
import oracle.sysman.e2e.model.ad4j.parsers.JvmThreadStackParser;
import oracle.sysman.e2e.model.ad4j.parsers.PoolJvmSummaryParser;
import oracle.sysman.e2e.model.ad4j.remote.CommonUtil;
import oracle.sysman.e2e.model.ad4j.remote.JVMDEngineMBeanServer;
import oracle.sysman.e2e.model.ad4j.remote.PollActivePools;
import oracle.sysman.e2e.model.ad4j.remote.initiateHeapDump;
import oracle.sysman.e2e.model.ad4j.remote.initiateJfrDump;
import oracle.sysman.e2e.model.ad4j.remote.jvmTraceActive;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.EngineUtil;
import oracle.sysman.e2e.rsc.ad4j.Ad4jErrMsgID;

/**
 * All members are static and the class keeps no mutable state of its own. Every method reaches JVM
 * data through jamDAL, jvmInfo, DbDAL or the remote helper classes rather than through fields.
 */
public class GetAgentData
{

	public enum DumpType
	{
		HEAPDUMP, JFRDUMP
	}

	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(GetAgentData.class);

	/**
	 * Joins the prefix, the slash-free JVM name and the millisecond timestamp in generated dump
	 * file names.
	 */
	private static final String SEPARATOR = "_";

	/**
	 * Method for filling JVM Details (machine and port) into the requestArgs.
	 * 
	 * @param jvmId
	 * @throws JamConException 
	 */
	public static void fillJvmDetails(String jvmId, String[] requestArgs) throws JamConException
	{
		// Empty strings are the fallback when no row is found or the query throws, so slots 1 and
		// 2 are never null and the request is still sent. The array must hold at least four
		// elements because slots 1 to 3 are written unconditionally.
		String jvmMachine = "";
		String jvmPort = "";
		Vector dbData;
		try
		{
			dbData = new Vector();

			String[] bindvars = new String[1];
			bindvars[0] = jvmId;

			// getDBData places the selected columns into dbData in select order, so element 0 is
			// machine and element 1 is ext_jvm_id, which the request format carries in the port
			// slot.
			DbDAL.getDBData("adminDB", "select machine, ext_jvm_id from JAM_JVM where jam_jvm_id = ?", dbData, bindvars);

			if (dbData.size() > 0)
			{
				jvmMachine = (String) dbData.elementAt(0);
				jvmPort = (String) dbData.elementAt(1);
			}
		}
		catch (Exception e)
		{
			// No JVM Found
		}
		// Only slots 1 to 3 are touched, so callers may fill slot 0 and slots 4 and up before or
		// after this call. Slot 3 carries the JAM id itself, which dumpHeap later parses as an
		// integer.
		requestArgs[1] = jvmMachine;
		requestArgs[2] = jvmPort;
		requestArgs[3] = jvmId;
		s_logger.info("Fill JVM Details: jam_jvm_id is " + jvmId + ", jvmMachine is " + jvmMachine + ", jvmPort " + jvmPort);
	}

	/**
	 * Returns {jvmId, machine, ext_jvm_id, pool, jvm_name}, and startTrace reads indexes 1 to 4 by
	 * position, so the order must stay fixed. Any database failure is swallowed and leaves the
	 * four looked-up slots as empty strings rather than null.
	 */
	public static String[] getJvmDetails(String jvmId) throws JamConException
	{

		String jvmDetails[] = new String[5];
		String jvmMachine = "";
		String jvmPort = "";
		String pool = "";
		String jvmName = "";
		Vector dbData;

		try
		{
			dbData = new Vector();
			String[] bindvars = new String[1];
			bindvars[0] = jvmId;

			DbDAL.getDBData("adminDB", "select machine, ext_jvm_id, pool,jvm_name from JAM_JVM where jam_jvm_id = ?", dbData, bindvars);

			if (dbData.size() > 0)
			{
				jvmMachine = (String) dbData.elementAt(0);
				jvmPort = (String) dbData.elementAt(1);
				pool = (String) dbData.elementAt(2);
				jvmName = (String) dbData.elementAt(3);
			}
		}
		catch (Exception e)
		{
		}
		s_logger.debug("Get JVM Details: jvmId is " + jvmId + ", jvmMachine is " + jvmMachine + ", jvmPort is " + jvmPort + "jvm name is " + jvmName);

		jvmDetails[0] = jvmId;
		jvmDetails[1] = jvmMachine;
		jvmDetails[2] = jvmPort;
		jvmDetails[3] = pool;
		jvmDetails[4] = jvmName;

		return jvmDetails;
	}

	/**
	 * Resolves machine, port, pool and name through getJvmDetails and passes them, with the
	 * caller's trace options, to jvmTraceActive.jam_main, tagging the target type as
	 * java_virtual_machine. An IOException is logged and yields an empty return message;
	 * JamConException is not caught here.
	 */
	public static String startTrace(String jvmId, String pollInterval, String pollDuration, String trace,
			String tracenetwork, String traceAll, String samplesfilename, String detailsfile,
			String[] globalSyscalls, String traceThread, String JVM_THREAD_ID, String tryChange,
			String fileName, String description, String stopID, String owner) throws JamConException
	{
		String[] jvmDetails = getJvmDetails(jvmId);
		jvmTraceActive obj = new jvmTraceActive();
		String returnMsg = "";
		String machine = jvmDetails[1];
		String jvmPort = jvmDetails[2];
		String pool = jvmDetails[3];
		String jvmName = jvmDetails[4];

		try
		{
			returnMsg = obj.jam_main(jvmId, jvmName, "java_virtual_machine", machine, jvmPort, pollInterval,
					pollDuration, trace, tracenetwork, traceAll, samplesfilename, detailsfile, globalSyscalls,
					traceThread, JVM_THREAD_ID, tryChange, fileName, description, stopID, pool, owner);
		}
		catch (IOException e)
		{
			s_logger.warn(e.getMessage(), e);
		}

		return returnMsg;
	}

	/**
	 * Method for getting threadStack for a particular jvmId details
	 *
	 * @param jvmId,threadIdentifier
	 * @return ThreadStack
	 * @throws JamConException
	 */
	public static ThreadStack getJvmThreadStack(String jvmId, ThreadIdentifier threadIdentifier) throws JamConException
	{
		// Seven slots: command, machine, port, JAM id, an empty argument slot, the ARG string and
		// the flags.
		String[] requestArgs = { null, null, null, null, null, null, null };
		// Flags are the base value 0x41 with 4 OR'd in when consoleFlags.gc_ignore is set; for
		// example 0x41 | 4 is 0x45, sent as the decimal string 69, and without the switch the
		// string is 65.
		int flags = 0x41
				| (consoleFlags.gc_ignore ? 4 : 0);
		requestArgs[0] = "stackinfo";
		fillJvmDetails(jvmId, requestArgs);
		requestArgs[4] = "";
		// Arguments travel as one string; a thread named main with id 12 gives ARG,0=main,1=12.
		requestArgs[5] = "ARG,0=" + threadIdentifier.getThreadName() + ",1=" + threadIdentifier.getThreadId();
		requestArgs[6] = new Integer(flags).toString();

		jamDAL jaminfo = new jamDAL();
		// processRequest keeps the backend reply inside jaminfo. A negative return means there is
		// no usable reply, so the parser is never reached in that case.
		int ret = jaminfo.processRequest(requestArgs);
		if (ret < 0)
		{
			throw new JamConException("Error processing request. Backend returned error code = " + ret);
		}

		// The parser reads the reply stored in jaminfo, so it must be built from the same jamDAL
		// instance that ran the request; it also receives the thread id.
		JvmThreadStackParser parser = new JvmThreadStackParser(jaminfo, threadIdentifier.getThreadId());
		ThreadStack threadStack = parser.parseThreadStack();
		return threadStack;
	}

	/**
	 * Starts an asynchronous heap dump. It allocates a heap id from jam_heap_s and builds a file
	 * name from the JVM name and the current time. It refuses when jvmInfo reports another dump in
	 * progress; otherwise it starts an initiateHeapDump thread and records the file in
	 * jam_heapdump_files without waiting for the dump to finish.
	 */
	public static String dumpHeap(String jvmId, String fileFormat, boolean isForceGC, int numberOfGC)
			throws JamConException
	{
		Vector heapID = new Vector();
		Vector jvmName = new Vector();
		String jvmname = "";
		String path = "";
		String[] bindvars = { String.valueOf(jvmId) };
		try
		{
			DbDAL.getDBData("adminDB", "select jam_heap_s.nextval from dual", heapID);
			// Element 0 is jvm_name and element 1 is heapdir. Every slash in the name becomes an
			// underscore so it can sit inside a file name; for example dom/srv1 becomes dom_srv1.
			DbDAL.getDBData("adminDB", "select jvm_name, heapdir from jam_jvm where jam_jvm_id = ? ", jvmName,
					bindvars);
			if (jvmName != null && jvmName.size() > 0)
			{
				if (jvmName.elementAt(0) != null)
				{
					jvmname = jvmName.elementAt(0).toString().trim();
					jvmname = jvmname.replace("/", "_");
				}
				if (jvmName.elementAt(1) != null)
				{
					path = jvmName.elementAt(1).toString().trim();
				}
			}
		}
		catch (SQLException | JamConException e)
		{
		}

		// The same millisecond instant is used both in the file name and as the timestamp written
		// by writeHeapDB.
		long time = System.currentTimeMillis();

		String currentTime = String.valueOf(time);

		String[] requestArgs = { null, null, null, null, null, null, null, null, null };

		requestArgs[0] = "jvmheapdump";
		// Only TXT, HPROF and PHD set a file name; with jvm name dom_srv1 and format HPROF the
		// name is heapdump_dom_srv1_<millis>.hprof, and any other format leaves slot 4 null.
		if (fileFormat.equals("TXT")) {
			requestArgs[4] = "heapdump" + SEPARATOR + jvmname + SEPARATOR + currentTime + ".txt";
		} else if (fileFormat.equals("HPROF")) {
			requestArgs[4] = "heapdump" + SEPARATOR + jvmname + SEPARATOR + currentTime + ".hprof";
		} else if (fileFormat.equals("PHD")) {
			requestArgs[4] = "heapdump" + SEPARATOR + jvmname + SEPARATOR + currentTime + ".phd";
		}
		// Slot 5 carries the sequence value read above as the heap id. Slots 7 and 8 pass the
		// force-GC switch as 1 or 0 and the GC count as a decimal string.
		requestArgs[5] = heapID.elementAt(0).toString().trim();
		requestArgs[6] = "";
		requestArgs[7] = isForceGC ? "1" : "0";
		requestArgs[8] = String.valueOf(numberOfGC);

		// Called after slots 4 to 8 are set; it writes only slots 1 to 3, so those values survive.
		fillJvmDetails(jvmId, requestArgs);

		// Slot 3 now holds the JAM id from fillJvmDetails and must parse as an int. Any answer
		// other than OK is reported as a dump already in progress, and then no thread is started
		// and no row is written.
		String allowHeapDump = jvmInfo.allowHeapDump(Integer.parseInt(requestArgs[3]));

		if (!allowHeapDump.equals("OK"))
		{
			return "Another Heap Dump already in Progress.";
		}

		// The dump runs on its own thread, so this method returns as soon as the thread starts;
		// the returned message names the file, not a finished dump.
		initiateHeapDump initiateHeapDumpThread = new initiateHeapDump();
		initiateHeapDumpThread.updateParam(requestArgs);
		initiateHeapDumpThread.start();

		// The row is written right after start(), with the heapdir path and the bare file name,
		// whatever the dump's later outcome.
		writeHeapDB(jvmId, time, path, requestArgs[4]);

		return "JVM heap dump started to the file " + requestArgs[4];
	}
	
	/**
	 * Reads the engine MBean attributes through JVMDEngineMBeanServer. Any failure is replaced by
	 * the EMAS6 error text and number, without the original exception attached.
	 */
	public static HashMap<String, Object> dumpJVMDEngineMBean() throws JamConException
	{
		try
		{
			JVMDEngineMBeanServer obj = new JVMDEngineMBeanServer();
			HashMap<String,Object>result=obj.getEgnineMBeanAttr();
			return result;
		}
		catch(Exception e)
		{
			String resp = EngineUtil.getAd4jErrString(Ad4jErrMsgID.EMAS6.errorId());
			s_logger.error(resp);
			throw new JamConException(resp,new Integer(Ad4jErrMsgID.EMAS6.getErrorNumber()));
		}
		
	}

	/**
	 * Extracts the MBean block from a raw manager reply. It skips the marker text plus one
	 * following character, splits the rest on jvmInfo.JAM_EOR and keeps pieces until the first one
	 * containing jvmInfo.JAM_EOT. With records a and b before the end piece, the result is the
	 * marker, a newline, a, a newline and b. Failures return text starting with FAILED, which
	 * lacks the marker.
	 */
	private static String parseAgentMBeanResponse(String response)
	{
		try
		{
			int index = response.indexOf("JVMD Diagnostics MBean Data");
			if (index < 0)
			{
				s_logger.debug("No data from MBean");
				return "FAILED: no data";
			}
			String tmp = response
				.substring(index + "JVMD Diagnostics MBean Data".length() + 1);
			String[] splitData = tmp.split(jvmInfo.JAM_EOR + "");
			String result = "JVMD Diagnostics MBean Data";

			for (int i = 0; i < splitData.length; i++)
			{
				// The piece holding the end marker is dropped entirely, including any text before
				// the marker inside it.
				if (splitData[i].contains(jvmInfo.JAM_EOT + ""))
					break;
				else
					result += "\n" + splitData[i];
			}

			return result;
		}
		catch (Exception e)
		{
			s_logger.error("FAILED to parse MBean data response, " + e);
			return "FAILED to parse MBean data response";
		}
	}

	/**
	 * Sends jvmdiagnosticsmbeandump through handleMgrCmdBlocking and returns the parsed block.
	 * Success is judged only by whether the marker text survives parsing; otherwise EMAS5 is
	 * raised.
	 */
	public static String dumpJVMDDiagnosticsMBean(String jvmId)
			throws JamConException
	{
		long time = System.currentTimeMillis();

		String currentTime = String.valueOf(time);

		String[] requestArgs = { null, null, null, null, null, null, null };

		requestArgs[0] = "jvmdiagnosticsmbeandump";

		fillJvmDetails(jvmId, requestArgs);

		String resp = "";
		resp = jvmInfo.handleMgrCmdBlocking(requestArgs);
		resp = parseAgentMBeanResponse(resp);
		// Both FAILED strings from parseAgentMBeanResponse lack the marker, so every parse failure
		// ends here as EMAS5.
		if (!resp.contains("JVMD Diagnostics MBean Data"))
		{
			resp = EngineUtil.getAd4jErrString(Ad4jErrMsgID.EMAS5
					.errorId());
			s_logger.error(resp);
			throw new JamConException(resp,new Integer(Ad4jErrMsgID.EMAS5.getErrorNumber()));
		}
		else
		{
			s_logger.debug("JVMD Diagnostics MBean Data successfully");
			return resp;
		}

	}

	/**
	 *  dump a JFR file.
	 *  @param jvmId the id of jvm.
	 *  @param jfrID the id of JFR needs to dump.
	 * @param snapDesc snapshot description of JFR.
	 * @param isCopy  if it is a copy file.
	 * @param template  "Continuous"|"Profiling".
	 * @return
	 * @throws JamConException
	 */
	public static String dumpJFR(String jvmId, String jfrID, String snapDesc, boolean isCopy, String template)
			throws JamConException
	{
		// Delegates with an empty file name, which makes the six-argument form generate
		// jfrdump_<name>_<millis>.jfr.
		return dumpJFR(jvmId, jfrID, snapDesc, isCopy, template, "");
	}

	/**
	 * dump JFR File.
	 * 
	 * @param jvmId
	 * @param jfrID
	 * @param snapDesc
	 * @param isCopy
	 * @param template
	 * @param fileNameArg
	 * @return
	 * @throws JamConException
	 */
	public static String dumpJFR(String jvmId, String jfrID, String snapDesc, boolean isCopy, String template,
			String fileNameArg) throws JamConException
	{
		// Looks up jvm_name, heapdir and jvm_group_id_sys_prop; the third column is stored as the
		// target name of the recorded snapshot. Lookup errors are swallowed and leave empty
		// strings, so the path can end up as just a leading slash plus the file name.
		Vector jvmDetails = new Vector();
		String jvmname = "";
		String path = "";
		String targetName = "";
		String[] bindvars = { String.valueOf(jvmId) };
		try
		{
			DbDAL.getDBData("adminDB",
					"select jvm_name, heapdir,jvm_group_id_sys_prop from jam_jvm where jam_jvm_id = ? ", jvmDetails,
					bindvars);
			if (jvmDetails != null && jvmDetails.size() > 0)
			{
				if (jvmDetails.elementAt(0) != null)
				{
					jvmname = jvmDetails.elementAt(0).toString().trim();
					jvmname = jvmname.replace("/", "_");
				}
				if (jvmDetails.elementAt(1) != null)
				{
					path = jvmDetails.elementAt(1).toString().trim();
				}
				if (jvmDetails.elementAt(2) != null)
				{
					targetName = jvmDetails.elementAt(2).toString().trim();
				}
			}
		}
		catch (SQLException | JamConException e)
		{
		}

		long time = System.currentTimeMillis();

		String currentTime = String.valueOf(time);

		String[] requestArgs = { null, null, null, null, null, null, null, null, null };

		requestArgs[0] = "jvmjfrdump";
		String fileName = "";
		// A non-empty caller name is used as given. Otherwise the name follows the heap dump
		// pattern; for example jvm name dom_srv1 gives jfrdump_dom_srv1_<millis>.jfr.
		if (fileNameArg != null && fileNameArg.length() > 0)
		{
			fileName = fileNameArg;
		}
		else
		{
			fileName = "jfrdump" + SEPARATOR + jvmname + SEPARATOR + currentTime + ".jfr";
		}
		// Slot 8 carries the JFR recording id and slot 4 the full target path, heapdir joined to
		// the file name with a slash; slot 5 is fixed at 0.
		requestArgs[8] = jfrID;
		requestArgs[4] = (path + "/" + fileName);
		requestArgs[5] = "0";
		requestArgs[6] = "";

		fillJvmDetails(jvmId, requestArgs);

		// Unlike dumpHeap, dump() is called directly and its reply string decides the outcome
		// before this method returns.
		initiateJfrDump initiateJfrDumpThread = new initiateJfrDump(requestArgs);
		String resp = initiateJfrDumpThread.dump();
		// Success is recognised only by this exact prefix, spelled as written; any other reply
		// raises EMAS2 after the raw reply is logged. The table insert happens only on success,
		// and updateJfrTable logs its own failures, so a dump can succeed without a row.
		if (resp.startsWith("JFR dump suceeded"))
		{
			// Save into database
			updateJfrTable(time, snapDesc, path, fileName, targetName);
			s_logger.error("JFR dump created successfully");
			return resp;
		}
		else
		{
			s_logger.error("JFR Dump failed. Response got: " + resp);
			resp = EngineUtil.getAd4jErrString(Ad4jErrMsgID.EMAS2.errorId());
			s_logger.error(resp);
			throw new JamConException(resp, new Integer(Ad4jErrMsgID.EMAS2.getErrorNumber()));
		}
	}

	/**
	 * get JFR List for JVM.
	 * 
	 * @param jvmId
	 * @return
	 * @throws JamConException
	 */
	public static List<Map> getJFRList(String jvmId) throws JamConException
	{
		// jvmId goes to getJRFData beside the array rather than through fillJvmDetails, so slots 2
		// to 6 stay null for the getjfrs subcommand.
		String[] requestArgs = new String[7];
		requestArgs[0] = "jvmjfrdump";
		requestArgs[1] = "getjfrs";
		String resp = "";
		resp = jvmInfo.getJRFData(jvmId, requestArgs);
		List<Map> jfrList = new ArrayList<>();

		// A null or empty reply yields null, not an empty list. Otherwise each line is one
		// recording and each comma-separated field is a key=value pair.
		if (resp != null && ! resp.isEmpty()) {
			String[] jfrs = resp.split("\n");

			if (jfrs != null && jfrs.length > 0)
			{
				for (String jfr : jfrs)
				{
					String[] jfrDetail = jfr.split(",");
					if (jfrDetail != null)
					{
						Map jfrMap = new HashMap<String, Object>();
						for (String det : jfrDetail)
						{
							// The tests run in order and match by substring, so their order
							// matters: a dataStartTime field also contains startTime=, which is
							// why the startTime branch excludes it explicitly. Each value is the
							// text between the first and any second equals sign; for
							// name=allDomainData,id=98,status=RUNNING the map gets name
							// allDomainData, id 98 and status RUNNING.
							if (det.contains("name="))
							{
								jfrMap.put("name", det.split("=")[1]);
							}
							else if (det.contains("id="))
							{
								jfrMap.put("id", det.split("=")[1]);
							}
							else if (det.contains("status="))
							{
								jfrMap.put("status", det.split("=")[1]);
							}
							else if (det.contains("startTime=") && !det.contains("dataStartTime="))
							{
								// Time fields are parsed as epoch milliseconds into Date objects.
								// Other values stay as strings, so a literal null from the reply
								// is kept as the text null.
								jfrMap.put("startTime", new Date(Long.parseLong(det.split("=")[1])));
							}
							else if (det.contains("maxAge="))
							{
								jfrMap.put("maxAge", (det.split("=")[1]));
							}
							else if (det.contains("maxSize="))
							{
								jfrMap.put("maxSize", (det.split("=")[1]));
							}
							else if (det.contains("duration="))
							{
								jfrMap.put("duration", (det.split("=")[1]));
							}
							else if (det.contains("datasize="))
							{
								jfrMap.put("datasize", (det.split("=")[1]));
							}
							else if (det.contains("toDisk="))
							{
								jfrMap.put("toDisk", (det.split("=")[1]));
							}
							else if (det.contains("destinationFile="))
							{
								jfrMap.put("destinationFile", (det.split("=")[1]));
							}
							else if (det.contains("destinationCompressed="))
							{
								jfrMap.put("destinationCompressed", (det.split("=")[1]));
							}
							else if (det.contains("dataStartTime="))
							{
								jfrMap.put("dataStartTime", new Date(Long.parseLong(det.split("=")[1])));
							}
							else if (det.contains("dataEndTime="))
							{
								jfrMap.put("dataEndTime", new Date(Long.parseLong(det.split("=")[1])));
							}
						}
						// Lines with no recognised key, such as a blank line, add nothing to the
						// list.
						if (!jfrMap.isEmpty()) {
							jfrList.add(jfrMap);
						}
					}
				}
				// 		JvmDetail ::: name=allDomainData,id=98,status=RUNNING,startTime=1524976310683,maxAge=null,maxSize=null,duration=0,datasize=118440,toDisk=false,destinationFile=null,destinationCompressed=false,dataStartTime=1524976310683,dataEndTime=1524976310850
				return jfrList;
			}
		}
	    // Reached only when the reply is null or empty, since a non-empty string always splits
	    // into at least one line.
	    return null;
	}

	/**
	 * start/stop/start snapshot
	 * @param jvmId
	 * @return
	 * @throws JamConException 
	 */
	public static Boolean startJFR(String jvmId, String jfrParams) throws JamConException  {
		// jfrParams passes through unchanged in slot 2. Success means the reply contains success
		// in any letter case, so a reply like Success: started counts; null, empty or other
		// replies give false.
		String[] requestArgs = new String[7];
		requestArgs[0] = "jvmjfrdump";
		requestArgs[1] = "startjfr";
		requestArgs[2] = jfrParams;	
		String resp = "";
		resp = jvmInfo.getJRFData(jvmId, requestArgs);
		if (resp != null && ! resp.isEmpty() && resp.toLowerCase().contains("success")) {
			return true;
		}
		return false;
	}	
	
	/**
	 * Same reply rule as startJFR, with the recording name in slot 2 under the stopjfr subcommand.
	 */
	public static Boolean stopJFR(String jvmId,  String jfrName) throws JamConException  {
		String[] requestArgs = new String[7];
		requestArgs[0] = "jvmjfrdump";
		requestArgs[1] = "stopjfr";
		requestArgs[2] = jfrName;	
		String resp = "";
		resp = jvmInfo.getJRFData(jvmId, requestArgs);
		if (resp != null && ! resp.isEmpty() && resp.toLowerCase().contains("success")) {
			return true;
		}
		return false;
	}
	
	/**
	 * The result comes straight from jvmInfo.getJFRSnapshotStream, with no reply-text check here.
	 */
	public static Boolean getJFRSnapshotStream(String jvmId,  String jfrName) throws JamConException
	{
		String[] requestArgs = new String[7];
		requestArgs[0] = "jvmjfrdump";
		requestArgs[1] = "jfrstream";
		requestArgs[2] = jfrName;
		return jvmInfo.getJFRSnapshotStream(jvmId, requestArgs);
	}
	
	/**
	 * Same reply rule as startJFR, with the recording name in slot 2 under removejfr.
	 */
	public static Boolean removeJFR(String jvmId,  String jfrName) throws JamConException  {
		String[] requestArgs = new String[7];
		requestArgs[0] = "jvmjfrdump";
		requestArgs[1] = "removejfr";
		requestArgs[2] = jfrName;	
		String resp = "";
		resp = jvmInfo.getJRFData(jvmId, requestArgs);
		if (resp != null && ! resp.isEmpty() && resp.toLowerCase().contains("success")) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Update the DB with information about JFR dump.
	 * @param time When it was dumped.
	 * @param snapDesc Snap short description.
	 * @param path Path of the JFR file system.
	 * @param filename File name of the JFR file.
	 * @param targetName Target name of the JFR file
	 */
	private static void updateJfrTable(long time, String snapDesc, String path, String filename, String targetName)
	{
		// Takes the next JAM_JFR_SEQ value as JFR_ID, or -1 when the query yields nothing; the
		// String cast and parseInt need that value as numeric text. Any exception, including one
		// from the insert, is logged and not rethrown.
		try
		{
			Vector jvmDetails = new Vector();
			int jfrId = -1;
			DbDAL.getDBData("adminDB", "select JAM_JFR_SEQ.nextval from dual", jvmDetails, null);
			if ((jvmDetails != null) && (jvmDetails.size() > 0) && (jvmDetails.elementAt(0) != null))
			{
				jfrId = Integer.parseInt((String) jvmDetails.elementAt(0));
			}

			String insertQuery = "insert into jam_jfrdump_files (SNAP_TIME,SNAP_DESC,PATH,FILE_NAME,IS_LOADED,TARGET_NAME,JFR_ID,IS_ZIPPED)\n"
					+ "values (?, ?, ?, ?, ?, ?,?,?)";
			String[] bindvars = { Long.toString(time), snapDesc, path, filename, "N", targetName,
					Integer.toString(jfrId), "N" };
			String[] desc = { "T", "S", "S", "S", "S", "S", "I", "S" };
			DbDAL.doDBOperation("adminDB", insertQuery, bindvars, desc);
		}
		catch (Exception e)
		{
			s_logger.error("Exception Commiting data for JFR Snapshot :\n" + e.getMessage(), e);
		}
	}

	/*
	 * Function to include the heap filename into the dict tables
	 */
	private static void writeHeapDB(String jvmId, long time, String path, String filename)
	{
		// Uses the dict pool rather than adminDB and inserts without a column list, so the five
		// values must match the table's column order: JVM id, dump time, path, file name and an N
		// flag.
		Connection conn = null;
		DbConnection dbpool = null;
		PreparedStatement ps = null;
		try
		{
			dbpool = new DbConnection();
			conn = dbpool.get("dict");

			ps = conn.prepareStatement("insert into jam_heapdump_files \n" + "values (?, ?, ?, ?, ?)");
			ps.setString(1, jvmId);
			// The millisecond time from dumpHeap becomes the stored timestamp, converted with a
			// calendar in the default time zone and locale.
			ps.setTimestamp(2, new Timestamp(time), new GregorianCalendar(TimeZone.getDefault(), Locale.getDefault()));
			ps.setString(3, path);
			ps.setString(4, filename);
			ps.setString(5, "N");
			ps.executeUpdate();
		}
		catch (JamConException e)
		{
			s_logger.warn("Exception getting Connection:\n" + e.getMessage());
		}
		catch (SQLException e)
		{
			s_logger.warn("GetAgentData:writeHeapDB(): SQL Exception with SQLSTATE: " + e.getSQLState() + ", Error code: "
					+ e.getErrorCode(), e);
		}
		finally
		{
			// The statement is closed before the connection goes back, and the connection is
			// released under the same dict name it was taken from. A failed get leaves conn null
			// and skips the release.
			if (ps != null)
				try
				{
					ps.close();
				}
				catch (SQLException e)
				{
				}
			if (conn != null)
				dbpool.release("dict", conn);
		}
	}

	/**
	 * Method retrieving the heap details for a particulr jvm id
	 *
	 * @param jvmId
	 * @return HeapDetails
	 * @throws JamConException
	 */
	public static HeapDetails showHeap(String jvmId) throws JamConException
	{

		// Requests jvmheapsummary with all three argument slots empty; showCLHOnly sends the same
		// command with ClassHistogramOnly instead.
		String[] requestArgs = { null, null, null, null, null, null, null };
		requestArgs[0] = "jvmheapsummary";
		fillJvmDetails(jvmId, requestArgs);
		requestArgs[4] = "";
		requestArgs[5] = "";
		requestArgs[6] = "";

		jamDAL jaminfo = new jamDAL();
		int ret = jaminfo.processRequest(requestArgs);
		if (ret < 0)
		{
			throw new JamConException("Error processing request. Backend returned error code = " + ret);
		}

		JvmHeapSummaryParser parser = new JvmHeapSummaryParser(jaminfo);
		HeapDetails heapDetails = parser.parseHeapSummary();

		return heapDetails;
	}

	/**
	 * Method retrieving the CLH (Class List Histogram) details for a particular jvm id
	 *
	 * @param jvmId
	 * @return HeapDetails
	 * @throws JamConException
	 */
	public static HeapDetails showCLHOnly(String jvmId) throws JamConException
	{
		String[] requestArgs = { null, null, null, null, null, null, null };
		requestArgs[0] = "jvmheapsummary";
		fillJvmDetails(jvmId, requestArgs);
		// ClassHistogramOnly in slot 4 and 0 in slot 5 are the only differences from showHeap; the
		// same parser reads the reply.
		requestArgs[4] = "ClassHistogramOnly";
		requestArgs[5] = "0";
		requestArgs[6] = "";

		jamDAL jaminfo = new jamDAL();
		int ret = jaminfo.processRequest(requestArgs);
		if (ret < 0)
		{
			throw new JamConException("Error processing request. Backend returned error code = " + ret);
		}

		JvmHeapSummaryParser parser = new JvmHeapSummaryParser(jaminfo);
		HeapDetails heapDetails = parser.parseHeapSummary();

		return heapDetails;
	}

	/**
	 * Method retrieving the thread stack frame details for a particular jvm id
	 *
	 * @param jvmId,frameIdentifier
	 * @return ThreadStackFrameDetails
	 * @throws JamConException
	 */
	public static ThreadStackFrameDetails getJvmThreadStackFrameDetails(String jvmId, FrameIdentifier frameIdentifier)
			throws JamConException
	{
		String[] requestArgs = { null, null, null, null, null, null, null };
		requestArgs[0] = "showlocals";
		fillJvmDetails(jvmId, requestArgs);
		requestArgs[4] = "";
		// The five frame fields come from a FrameIdentifier, such as those getJvmThreadsInfo fills
		// from the last five Call Stack cells, and are sent as
		// ARG,0=type,1=fp,2=pc,3=sp,4=MethodOop.
		requestArgs[5] = "ARG,0=" + frameIdentifier.getFrameType() +
				",1=" + frameIdentifier.getFp() +
				",2=" + frameIdentifier.getPc() +
				",3=" + frameIdentifier.getSp() +
				",4=" + frameIdentifier.getMethodOop();
		requestArgs[6] = "";

		jamDAL jaminfo = new jamDAL();
		int ret = jaminfo.processRequest(requestArgs);
		if (ret < 0)
		{
			throw new JamConException("Error processing request. Backend returned error code = " + ret);
		}

		JvmMethodLocalsParser parser = new JvmMethodLocalsParser(jaminfo);
		ThreadStackFrameDetails threadStackFrameDetails = parser.parseMethodLocals();

		return threadStackFrameDetails;
	}

	/**
	 * Method for getting all the active JVM details such as HeapSummary,HeapFree,HeapUsed etc.
	 *
	 * @param poolName as input to specify for particular pool.
	 * @return PoolJvmSummaryList
	 * @throws JamConException
	 *
	 * TODO: handle the original error message, right now its generated afresh.
	 */
	public static PoolJvmSummaryList getPoolSummary(String poolName) throws JamConException
	{
		// No JVM lookup is done here: slots 1 to 3 stay empty, the pool name in slot 4 selects
		// what is summarised, and the parser returns a list.
		String[] requestArgs = { null, null, null, null, null, null, null };

		requestArgs[0] = "showjvm";
		requestArgs[1] = "";
		requestArgs[2] = "";
		requestArgs[3] = "";
		requestArgs[4] = poolName;
		requestArgs[5] = "";
		requestArgs[6] = "";

		jamDAL jaminfo = new jamDAL();
		int ret = jaminfo.processRequest(requestArgs);
		if (ret < 0)
		{
			throw new JamConException("Error processing request. Backend returned error code = " + ret);
		}

		PoolJvmSummaryParser parser = new PoolJvmSummaryParser(jaminfo);
		PoolJvmSummaryList poolJvmSummaryList = parser.parsePoolJvmSummary();

		return poolJvmSummaryList;
	}

	/**
	 * Method for getting all the active JVM details such as HeapSummary,HeapFree,HeapUsed etc.
	 *
	 * @param jvmId as input to specify for particular JVM.
	 * @return PoolJvmSummary
	 * @throws JamConException
	 *
	 * TODO: handle the original error message, right now its generated afresh.
	 */
	public static PoolJvmSummary getJvmSummary(String jvmId) throws JamConException
	{
		// Same flag rule as getJvmThreadStack.
		int flags = 0x41
				| (consoleFlags.gc_ignore ? 4 : 0);
		String[] requestArgs = { null, null, null, null, null, null, null };

		requestArgs[0] = "showjvm";
		fillJvmDetails(jvmId, requestArgs);
		requestArgs[4] = "";
		requestArgs[5] = "";
		requestArgs[6] = new Integer(flags).toString();

		jamDAL jaminfo = new jamDAL();
		int ret = jaminfo.processRequest(requestArgs);
		if (ret < 0)
		{
			throw new JamConException("Error processing request. Backend returned error code = " + ret);
		}

		// A reply can carry this text despite a non-negative return code. It is turned into an
		// exception before parsing, with a message asking the user to try again.
		if (jaminfo.responseData.toString().indexOf("Garbage Collector currently running") != -1)
		{
			s_logger.warn("Error: Garbage Collector currently running");
			throw new JamConException(
					"Unable to complete Request. Please Try Again. Garbage Collector currently running");
		}

		PoolJvmSummaryParser parser = new PoolJvmSummaryParser(jaminfo);
		PoolJvmSummary poolJvmSummary = parser.parseJvmSummary();

		return poolJvmSummary;
	}

	/**
	 * Method for getting jvm holding lock.
	 *
	 * @param jvmId,jvmWaitingThreadLockIdentifier
	 * @return JvmThreadHoldingLock
	 * @throws JamConException
	 */
	public static JvmThreadHoldingLock getJvmThreadHoldingLock(String jvmId,
			JvmWaitingThreadLockIdentifier jvmWaitingThreadLockIdentifier) throws JamConException
	{
		// fillJvmDetails runs before slot 0 is set, which is harmless because it writes only slots
		// 1 to 3. The object address and thread id match what getJvmThreadsInfo stores in a Lock
		// On entry, where the thread id is the thread's OS pid column.
		String[] requestArgs = { null, null, null, null, null, null, null };

		fillJvmDetails(jvmId, requestArgs);
		requestArgs[0] = "monwaitinfo";
		requestArgs[4] = "";
		requestArgs[5] = "ARG,0=" + jvmWaitingThreadLockIdentifier.getObj_addr() +
				",1=" + jvmWaitingThreadLockIdentifier.getThreadId();
		requestArgs[6] = "";

		jamDAL jaminfo = new jamDAL();
		int ret = jaminfo.processRequest(requestArgs);
		if (ret < 0)
		{
			throw new JamConException("Error processing request. Backend returned error code = " + ret);
		}

		JvmThreadHoldingLockParser parser = new JvmThreadHoldingLockParser(jaminfo);
		JvmThreadHoldingLock jvmThreadHoldingLock = parser.getThreadHoldingLock();

		return jvmThreadHoldingLock;
	}

	/**
	 * Method for getting jvm object info for specified object address and auxillary flag.
	 *
	 * @param jvmId,jvmObjectIdentifier
	 * @return JvmObjectInfoList
	 * @throws JamConException
	 */
	public static JvmObjectInfoList getJvmObjectInfo(String jvmId, JvmObjectIdentifier jvmObjectIdentifier)
			throws JamConException
	{
		String[] requestArgs = { null, null, null, null, null, null, null };

		fillJvmDetails(jvmId, requestArgs);
		requestArgs[0] = "showobject";
		requestArgs[4] = "";
		// Address and flag pair as ARG,0=addr,1=flag. Lock On entries built in getJvmThreadsInfo
		// carry flag 0, while JVM Locks entries carry the flag from their second cell.
		requestArgs[5] = "ARG,0=" + jvmObjectIdentifier.getObjAddr() +
				",1=" + jvmObjectIdentifier.getObjFlag();
		requestArgs[6] = "";

		jamDAL jaminfo = new jamDAL();
		int ret = jaminfo.processRequest(requestArgs);
		if (ret < 0)
		{
			throw new JamConException("Error processing request. Backend returned error code = " + ret);
		}

		JvmObjectInfoParser parser = new JvmObjectInfoParser(jaminfo);
		JvmObjectInfoList jvmObjectInfoList = parser.getObjectInfo();

		return jvmObjectInfoList;
	}

	/**
	 * Method for getting the DB Wait SQL activity from a agent
	 * 
	 * @param req
	 * @param agent_ind
	 * @param dbip
	 */

	public static String getDBWaitResp(String req, int agent_ind, String dbip)
			throws JamConException
	{
		String resp = null;

		try
		{

			// Any exception from pid_port is wrapped with its cause kept, so callers see only
			// JamConException.
			resp = pid_port.getDBWaitResp(req, agent_ind, dbip);

		}
		catch (Exception e1)
		{
			throw new JamConException("Exception occured in pid_port.getDBWaitResp", e1);
		}

		return resp;
	}

	/**
	 * Method for getting jvm threads info. for specified jvm id
	 *
	 * @param jvmId,activeThreadsOnly
	 * @return JvmThreadsInfo
	 * @throws JamConException
	 */
	public static JvmThreadsInfo getJvmThreadsInfo(String jvmId, boolean activeThreadsOnly)
			throws JamConException
	{
		// Returned as is, with no thread list set, when the JVM is neither active nor in the
		// disabled map.
		JvmThreadsInfo jvmThreadInfo = new JvmThreadsInfo();
		int flags = 0x41
				| (consoleFlags.gc_ignore ? 4 : 0);
		// Active JVMs are looked up by integer id and disabled ones by the string id, so jvmId
		// must parse as an int even for a disabled JVM.
		jvmInfo jvmInfoObj = jvmInfo.getActiveJamJvm(Integer.parseInt(jvmId));
		if (jvmInfoObj == null)
		{
			jvmInfoObj = jvmInfo.getDisabledJvmMap().get(jvmId);

			if (jvmInfoObj == null)
				return jvmThreadInfo;
		}

		String[] requestArgs = { null, null, null, null, null, null, null };

		// Machine, external id and pool come from the in-memory jvmInfo entry, not from the
		// database as in fillJvmDetails. The pool name later selects pool-specific system-call
		// prefixes.
		String poolname = jvmInfoObj.getJvm_pool();
		requestArgs[0] = "pollactivethreads";
		requestArgs[1] = jvmInfoObj.getH_name();
		requestArgs[2] = jvmInfoObj.getExt_jvm_id();
		requestArgs[3] = jvmId;
		requestArgs[4] = "";
		requestArgs[5] = "";
		// Slot 6 is fixed at 82 for this command.
		requestArgs[6] = "82";

		// All threads are requested with ARG,0=JVMALLTHREADS; otherwise slot 5 stays empty.
		if (activeThreadsOnly)
			requestArgs[5] = "";
		else
			requestArgs[5] = "ARG,0=" + "JVMALLTHREADS";

		jamDAL jamDalInst = new jamDAL();
		int ret = jamDalInst.processRequest(requestArgs);
		if (ret < 0)
		{
			s_logger.warn("return status < 0 from jamDalInst.processRequest");
			throw new JamConException("Unable to complete Request. Please Try Again.");
		}

		// Error and garbage-collection texts can arrive inside a reply with a non-negative code,
		// so both are checked on the raw text before any table is walked.
		if (jamDalInst.responseData.toString().indexOf("Unable to complete Request Error") != -1)
		{
			s_logger.warn("Not Able to process Request");
			throw new JamConException("Unable to complete Request. Please Try Again.");
		}

		if (jamDalInst.responseData.toString().indexOf("Garbage Collector currently running") != -1)
		{
			s_logger.warn("Garbage Collector currently running");
			throw new JamConException(
					"Unable to complete Request. Please Try Again. Garbage Collector currently running");
		}

		// Filled by getRMIInfo for each RMI Wait row.
		String[] rmiParams = new String[jamDAL.rmiParamNames.length];

		// The reply is a sequence of tables read by position. For each thread, a Thread Info
		// Details table is followed by optional Call Stack, Lock On and JVM Locks tables in that
		// order, and a timing table, when reached, ends the walk.
		int tableCount = jamDalInst.getNextTable();

		List<ThreadDetails> listThreadDetails = new ArrayList<ThreadDetails>();

		List<JvmWaitingThread> listJvmWaitingThread = new ArrayList<JvmWaitingThread>();
		ThreadSummary threadSummary = new ThreadSummary();
		List<ThreadStackFrame> listThreadStackFrame = new ArrayList<ThreadStackFrame>();
		ThreadDetails threadDetails = new ThreadDetails();
		ThreadStackFrame threadStackFrame = new ThreadStackFrame();
		List<JvmThreadHoldingLock> listJvmThreadHoldingLock = new ArrayList<JvmThreadHoldingLock>();
		JvmThreadHoldingLock threadHoldingLock = new JvmThreadHoldingLock();
		JvmWaitingThread jvmWaitingThread = new JvmWaitingThread();

		// Taken once, so every thread's age is measured against the same instant.
		long currentTime = System.currentTimeMillis();
		// Set when the current table does not start a thread, so the bottom of the loop moves past
		// it.
		boolean increaseTableCount = false;

		// At the top of each pass, tableCount points at a table not yet consumed.
		while (tableCount != -1)
		{
			String tableHeader = jamDalInst.getTableHeader(tableCount);

			if (tableHeader.equals("Thread Info Details"))
			{
				increaseTableCount = false;
				int currRow;
				// Reset so a thread table with no rows, or with no usable name, produces no entry.
				threadDetails = null;
				threadSummary = null;
				while ((currRow = jamDalInst.getNextRow(tableCount)) != -1)
				{
					int colCount = 0;
					String currCol;

					// A fresh summary is made per row; with several rows each one replaces the
					// last, so only the last row reaches ThreadDetails.
					threadSummary = new ThreadSummary();
					String nwrkIp = "";
					int nwrkPort = -1;
					// Cells are read positionally until the row ends or an error text appears;
					// colCount is the zero-based index that picks the field.
					while ((currCol = jamDalInst.getNextColumn(tableCount, currRow)) != null
							&& currCol.indexOf("Unable to complete Request Error") == -1)
					{
						// ^ marks an empty cell and becomes a single space, which trim then
						// empties.
						if (currCol.equals("^"))
							currCol = " ";
						if (colCount == 0){

							threadSummary.setThreadName(currCol.trim());}
						else if (colCount == 1){

							threadSummary.setUser(currCol.trim());}
						else if (colCount == 2){
							threadSummary.setRequest(currCol.trim());}
						else if (colCount == 3){
							threadSummary.setIpAddr(currCol.trim());}
						else if (colCount == 4){
							threadSummary.setOsPid(currCol.trim());}
						else if (colCount == 5)
						{
							// The current call is cut to its first 256 characters.
							if (currCol.trim().length() > 256)
								threadSummary.setCurrCall(currCol.trim().substring(0, 256));
							else
								threadSummary.setCurrCall(currCol.trim());
						}
						else if (colCount == 6)
							threadSummary.setFileName(currCol.trim());
						else if (colCount == 7)
							threadSummary.setLineNo(currCol.trim());
						else if (colCount == 8)
						{
							String threadState = currCol.trim();
							threadSummary.setThreadState(threadState);
							StateDetails stateDetails = new StateDetails();

							// getRMIInfo returns -1 when the row has no RMI details; the link
							// identifier takes the four values in reverse index order.
							if (threadState.equals("RMI Wait"))
							{
								if (jamDalInst.getRMIInfo(tableCount, currRow, rmiParams) != -1)
								{
									RMIWaitLinkIdentifier rmiWaitLinkIdentifier = new RMIWaitLinkIdentifier(
											rmiParams[3], rmiParams[2], rmiParams[1], rmiParams[0]);
									stateDetails.setRmiWaitLinkIdentifier(rmiWaitLinkIdentifier);
								}
							}
							else if (threadState.equals("DB Wait"))
							{
								// A non-null DB link gets Not Available in place of a null or
								// empty SID or service. A null link is still stored, so
								// StateDetails may hold null there.
								DBWaitLinkIdentifier dbWaitLinkIdentifier = CommonUtil.getDBWaitLinkIdentifier(
										jamDalInst, tableCount, currRow, requestArgs[3], requestArgs[1], true, false, null);
								if (dbWaitLinkIdentifier != null)
								{
									if (dbWaitLinkIdentifier.getOracleSID() == null ||
											"".equals(dbWaitLinkIdentifier.getOracleSID()))
										dbWaitLinkIdentifier.setOracleSID("Not Available");
	
									if (dbWaitLinkIdentifier.getService() == null || 
											"".equals(dbWaitLinkIdentifier.getService()))
										dbWaitLinkIdentifier.setService("Not Available");
								}
								stateDetails.setDbWaitLinkIdentifier(dbWaitLinkIdentifier);
							}

							// Every row that reaches column 8 gets a StateDetails, which the
							// Network Wait step after the cell loop depends on.
							threadSummary.setStateDetails(stateDetails);

							// Any state outside these six, including an empty one, marks the
							// thread idle.
							boolean isActive =
									"Runnable".equals(threadState) ||
									"Lock".equals(threadState) ||
									"DB Wait".equals(threadState) ||
									"IO Wait".equals(threadState) ||
									"RMI Wait".equals(threadState) ||
									"Network Wait".equals(threadState);
							threadSummary.setIdleThread(!isActive);
						}
						else if (colCount == 9) {
							threadSummary.setEcid(currCol.trim());
						}
						else if (colCount == 11) {
							threadSummary.setRid(currCol.trim());
						}
						else if (colCount == 13) {
							// A non-empty step name is appended to the request type derived from
							// column 2, which is already set because cells arrive in ascending
							// order.
							String stepname = currCol.trim();
							if (!stepname.isEmpty()) {
								threadSummary.setRequest(
									EngineUtil.getRequestType(threadSummary.getRequest()) + stepname);
							}
						} else if (colCount == 15) {
							try {
								// Age is now minus start; for example now 10,000 and start 7,500
								// give 2,500. A zero, negative or future start, or text that is
								// not a number, gives 0.
								long startTime = Long.parseLong(currCol);
								Long age = (long)0;
								if ((startTime > 0) && (currentTime - startTime) > 0) {
									age = (currentTime - startTime);
								}
								threadSummary.setAge(age);
							} catch(Exception e) {
								threadSummary.setAge((long)0);
							}
						}
						else if (colCount == 17) {
							threadSummary.setUserId(currCol.trim());
						} else if (colCount == 18) {
							threadSummary.setSessionId(currCol.trim());
						} else if (colCount == 19) {
							// The cell holds two numbers joined by an underscore: 2500000000_12.5
							// gives a utilization of 2.5 after dividing by 1,000,000,000 and a
							// percentage of 12.5. An empty cell skips the first part and then
							// fails the second parse, which is caught, so both stay unset.
							String cpu = currCol.trim();
							try {
								if (cpu != null && ! cpu.isEmpty())
								{
									threadSummary.setCpuUtilization(Double.valueOf(cpu.substring(0, cpu.indexOf("_")))/1000000000);
								}
								threadSummary.setCpuUtilizationPerc(Double.valueOf(cpu.substring(cpu.indexOf("_") + 1)));
							} catch (Exception e) {}
						} else if (colCount == 20) {
							// Same layout as the CPU cell with a divisor of 1,000,000: 3000000_40
							// gives 3.0 and 40.0.
							String mem = currCol.trim();
							try {
								if (mem != null && ! mem.isEmpty())
								{
									threadSummary.setThreadAllocation(Double.valueOf(mem.substring(0, mem.indexOf("_")))/1000000);
								}
								threadSummary.setThreadAllocationPerc(Double.valueOf(mem.substring(mem.indexOf("_") + 1)));
							} catch (Exception e) {}
						} else if (colCount == 21) {
							// The counts and times in columns 21 to 24 are set only when they
							// parse as longs; blank or bad cells leave the summary's defaults.
							String blockCount = currCol.trim();
							try {
								if (blockCount != null && ! blockCount.isEmpty())
								{
									threadSummary.setBlockCount(Long.valueOf(blockCount));
								}
							} catch (Exception e) {}
						} else if (colCount == 22) {
							String blockTime = currCol.trim();
							try {
								if (blockTime != null && ! blockTime.isEmpty())
								{
									threadSummary.setBlockTime(Long.valueOf(blockTime));
								}
							} catch (Exception e) {}
						} else if (colCount == 23) {
							String waitCount = currCol.trim();
							try {
								if (waitCount != null && ! waitCount.isEmpty())
								{
									threadSummary.setWaitCount(Long.valueOf(waitCount));
								}
							} catch (Exception e) {}
						} else if (colCount == 24) {
							String waitTime = currCol.trim();
							try {
								if (waitTime != null && ! waitTime.isEmpty())
								{
									threadSummary.setWaitTime(Long.valueOf(waitTime));
								}
							} catch (Exception e) {}
						} else if (colCount == 25) {
							// Unlike the counters above, rchar and wchar are set to -1 for a blank
							// or unparsable cell, so -1 stands for no value.
							String rchar = currCol.trim();
							try {
								if (rchar != null && ! rchar.isEmpty())
								{
									threadSummary.setRchar(Long.valueOf(rchar));
								}
								else
								{
									threadSummary.setRchar(-1L);
								}
							} catch (Exception ignore) {
								threadSummary.setRchar(-1L);
							}
						} else if (colCount == 26) {
							String wchar = currCol.trim();
							try {
								if (wchar != null && ! wchar.isEmpty())
								{
									threadSummary.setWchar(Long.valueOf(wchar));
								}
								else
								{
									threadSummary.setWchar(-1L);
								}
							} catch (Exception ignore) {
								threadSummary.setWchar(-1L);
							}
						} else if (colCount == 27) {
							threadSummary.setIoFileName(currCol.trim());
						} else if (colCount == 28) {
							String frameCount = currCol.trim();
							try {
								if (frameCount != null && ! frameCount.isEmpty())
								{
									threadSummary.setFramesCount(Integer.parseInt(frameCount));
								}
							} catch (Exception e) {}
						} else if (colCount == 29) {
							// Same -1 rule as rchar and wchar.
							String osThreadId = currCol.trim();
							try {
								if (osThreadId != null && !osThreadId.isEmpty())
								{
									threadSummary.setOsThreadId(Long.valueOf(osThreadId));
								}
								else
								{
									threadSummary.setOsThreadId(-1L);
								}
							} catch (Exception ignore) {
								threadSummary.setOsThreadId(-1L);
							}
						} else if (colCount == 30) {
							threadSummary.setAppName(currCol.trim());
						} else if (colCount == 31) {
							threadSummary.setModuleName(currCol.trim());
						} else if (colCount == 32) {
							threadSummary.setWorkManager(currCol.trim());
						} else if (colCount == 33) {
							String isStuck = currCol.trim();
							try {
								if (isStuck != null && ! isStuck.isEmpty())
								{
									threadSummary.setIsStuckThread(Integer.parseInt(isStuck));
								}
							} catch (Exception e) {}
						} else if (colCount == 34) {
							String isHogger = currCol.trim();
							try {
								if (isHogger != null && ! isHogger.isEmpty())
								{
									threadSummary.setisHoggerThread(Integer.parseInt(isHogger));
								}
							} catch (Exception e) {}
						} else if (colCount == 35) {
							// Columns 35 and 36 set session id and user id again, so when present
							// they replace the values from columns 18 and 17.
							threadSummary.setSessionId(currCol.trim());
						} else if (colCount == 36) {
							threadSummary.setUserId(currCol.trim());
						} else if (colCount == 37) {
							// The port and address in columns 37 and 38 are used only after the
							// row is read, and only for Network Wait threads.
							String port = currCol.trim();
							try {
								if (port.length() > 0) {
									nwrkPort = Integer.parseInt(port);
								}
							} catch (Exception e) {}
						} else if (colCount == 38) {
							nwrkIp = currCol.trim();
						}
						colCount++;
					} 

					// Needs both a parsed port and a non-empty address. The state details exist
					// because a matching state proves column 8 was read.
					if (("Network Wait".equalsIgnoreCase(threadSummary.getThreadState())) &&
							(nwrkPort > -1) && (nwrkIp.length() > 0))
					{
						StateDetails state = threadSummary.getStateDetails();
						NetworkWaitDetails networkDetails = new NetworkWaitDetails(nwrkIp, nwrkPort);
						state.setNetworkWaitDetails(networkDetails);
					}
				} 

				// A ThreadDetails is built only for a named thread; otherwise the outer loop skips
				// this thread's following tables one by one.
				if (threadSummary != null &&
						threadSummary.getThreadName() != null &&
						! "".equals(threadSummary.getThreadName()))
				{
					threadDetails = new ThreadDetails();
					threadDetails.setThreadSummary(threadSummary);
				}

				// Breaking here leaves the whole loop, so when the reply ends right after a thread
				// table, that thread is not added to the list.
				tableCount = jamDalInst.getNextTable();
				if (tableCount == -1)
					break;

				// A current call naming one of these ADF data markers is a placeholder. The call
				// stack walk below replaces it with the first frame that is not a system call.
				boolean isDummyFrame = false;
				if (threadSummary != null) {
					String currCall = threadSummary.getCurrCall();
					if (currCall != null && (currCall.contains("ADFELData") || 
							currCall.contains("ADFViewData") || currCall.contains("ADFEntityData") ||
							currCall.contains("ADFGroovyData"))) {
						isDummyFrame = true;
					}
				}
				tableHeader = jamDalInst.getTableHeader(tableCount);
				// Reset so a thread without a Call Stack table keeps no frames.
				listThreadStackFrame = null;

				if (threadDetails != null)
				{
					// Lock On and JVM Locks are parsed only inside this branch, so they are read
					// only when they follow a Call Stack table.
					if (tableHeader.equals("Call Stack"))
					{
						listThreadStackFrame = new ArrayList<ThreadStackFrame>();
						while ((currRow = jamDalInst.getNextRow(tableCount)) != -1)
						{
							int colCount = 2;
							String currCol;
							threadStackFrame = new ThreadStackFrame();

							{
								FrameIdentifier frameIdentifier = new FrameIdentifier();
								// Each frame row has eight cells: method, file and line, then
								// frame type, fp, pc, sp and the MethodOop value; the last five
								// are kept for getJvmThreadStackFrameDetails.
								for (colCount = 1; colCount < 9; colCount++)
								{
									// A missing cell becomes a space, so short rows still get
									// empty fields instead of null.
									if ((currCol = jamDalInst.getNextColumn(tableCount, currRow)) == null)
										currCol = " ";

									if (currCol.indexOf("Unable to complete Request Error") != -1)
										break;

									if (currCol.equals("^"))
										currCol = " ";

									if (colCount == 1)
									{
										// Truncate the method name to 256 characters
										if (currCol.trim().length() > 256)
											threadStackFrame.setThreadStackMethod(currCol.trim().substring(0, 256));
										else
											threadStackFrame.setThreadStackMethod(currCol.trim());
									}

									else if (colCount == 2)
										threadStackFrame.setThreadStackMethodFile(currCol.trim());
									else if (colCount == 3)
										threadStackFrame.setThreadStackMethodFileLineNo(currCol.trim());
									else if (colCount == 4)
										frameIdentifier.setFrameType(currCol.trim());
									else if (colCount == 5)
										frameIdentifier.setFp(currCol.trim());
									else if (colCount == 6)
										frameIdentifier.setPc(currCol.trim());
									else if (colCount == 7)
										frameIdentifier.setSp(currCol.trim());
									else if (colCount == 8)
										frameIdentifier.setMethodOop(currCol.trim());
								}
								threadStackFrame.setFrameIdentifier(frameIdentifier);
							}
							// Frames with an empty method name are left out of the list.
							if (threadStackFrame.getThreadStackMethod() != null &&
									! "".equals(threadStackFrame.getThreadStackMethod()))
								listThreadStackFrame.add(threadStackFrame);
							
							// Runs for each frame until one fails to match any prefix;
							// isDummyFrame is cleared then, so later frames leave the summary
							// alone.
							if (isDummyFrame && threadStackFrame != null)
							{
								try {
									boolean syscall = false;
									String currentCall = threadStackFrame.getThreadStackMethod();

									String[] globalSyscalls = null;
									HashMap<String, List<String>> poolDefaultSysCallsMap = null;	

									globalSyscalls = PollActivePools.defaultGlobalSysCalls;
									poolDefaultSysCallsMap = PollActivePools.poolDefaultSysCallsMap;

									// A method counts as a system call when it starts with any
									// global prefix from PollActivePools or, failing that, with
									// any prefix listed for this JVM's pool.
									for (int i = 0; i < globalSyscalls.length; i++)
									{
										if (currentCall.startsWith(globalSyscalls[i]))
										{
											syscall = true;
											break;
										}
									}

									if (!syscall)
									{
										List<String> poolSystemCalls = poolDefaultSysCallsMap.get(poolname);
										if (poolSystemCalls != null)
										{
											Iterator<String> iter = poolSystemCalls.iterator();
											String rule = null;
											while (iter.hasNext())
											{
												rule = iter.next();
												if ((currentCall).startsWith(rule))
												{
													syscall = true;
													break;
												}
											}
										}
									}

									// The first frame that is not a system call supplies the
									// current call, file and line in place of the placeholder.
									if (!syscall)
									{
										isDummyFrame = false;
										if (threadStackFrame != null)
										{
											threadSummary.setCurrCall(threadStackFrame.getThreadStackMethod());
											threadSummary.setFileName(threadStackFrame.getThreadStackMethodFile());
											threadSummary.setLineNo(threadStackFrame.getThreadStackMethodFileLineNo());
											threadDetails.setThreadSummary(threadSummary);
											s_logger.debug("Replaced dummy usercall with actual call");
										}

									}
								} catch(Exception ex) {
									// Failures, such as a frame with no method name, leave the
									// placeholder in place.
									s_logger.debug("Failed to change curr call : " + ex.getMessage());
								}
							}
						}

						// When no request was reported, the request becomes the first non-system
						// frame found searching from the last frame in the list back to the first.
						// With frames A, B, C where C matches a prefix and B does not, the request
						// is B.
						if ("".equals(threadDetails.getThreadSummary().getRequest()))
						{

							String[] syscalls = null;
							HashMap<String, List<String>> poolDefaultSysCallsMap = null;	

							syscalls = PollActivePools.defaultGlobalSysCalls;
							poolDefaultSysCallsMap = PollActivePools.poolDefaultSysCallsMap;

							ThreadStackFrame[] frames =
								listThreadStackFrame.toArray(new ThreadStackFrame[0]);
							if (frames != null)
							{
								int syscallcnt = 0;
								boolean userCall = true;
								for (int index = frames.length - 1; index >= 0; index--)
								{
									userCall = true;
									String methodName = frames[index].getThreadStackMethod(); 

									for (syscallcnt = 0; syscallcnt < syscalls.length; syscallcnt++)
									{
										if (methodName.startsWith(syscalls[syscallcnt]))
										{
											userCall = false;
											break;
										}
									}

									if (userCall)
									{
										List<String> poolSystemCall = poolDefaultSysCallsMap.get(poolname);
										if (poolSystemCall != null)
										{
											Iterator<String> iter = poolSystemCall.iterator();
											String rule = null;
											while (iter.hasNext())
											{
												rule = iter.next();
												if (methodName.startsWith(rule))
												{
													userCall = false;
													break;
												}
											}
										}
									}

									if (userCall)
									{
										threadDetails.getThreadSummary().setRequest(methodName);
										break;
									}
								}
							}

						}

						// An empty frame list is not attached, which matters at the end of the
						// reply, where only threads with frames are added.
						if (listThreadStackFrame != null && listThreadStackFrame.size() > 0)
							threadDetails.setListThreadStackFrame(listThreadStackFrame);

						// At the end of the reply the thread is added only if it kept frames, and
						// the walk stops.
						tableCount = jamDalInst.getNextTable();
						if (tableCount == -1) {
							if (threadDetails != null) {
								if (threadDetails.getListThreadStackFrame() != null) {
									listThreadDetails.add(threadDetails);
								}
							}
							break;
						}

						tableHeader = jamDalInst.getTableHeader(tableCount);
						jvmWaitingThread = null;
						// Each Lock On row has an address, a cell whose text is ignored in favour
						// of the thread's OS pid, and the class. Several rows overwrite one
						// another, so the last row wins.
						if (tableHeader.equals("Lock On"))
						{
							jvmWaitingThread = new JvmWaitingThread();

							while ((currRow = jamDalInst.getNextRow(tableCount)) != -1)
							{
								int colCount = 2;
								String currCol;

								{
									JvmObject jvmObject = new JvmObject();
									JvmWaitingThreadLockIdentifier jvmWaitingThreadLockIdentifier = new JvmWaitingThreadLockIdentifier();

									for (colCount = 1; colCount < 4; colCount++)
									{
										if ((currCol = jamDalInst.getNextColumn(tableCount, currRow)) == null)
											currCol = " ";


										if (currCol.indexOf("Unable to complete Request Error") != -1)
										{
											break;
										}

										if (currCol.equals("^"))
											currCol = " ";

										if (colCount == 1)
										{
											// The identifier always uses flag 0, so the address
											// and flag can be passed on to getJvmObjectInfo.
											JvmObjectIdentifier jvmObjectIdentifier = new JvmObjectIdentifier(currCol, "0");
											jvmObject.setJvmObjectIdentifier(jvmObjectIdentifier);
											jvmWaitingThreadLockIdentifier.setObj_addr(currCol.trim());
										}
										else if (colCount == 2)
											jvmWaitingThreadLockIdentifier.setThreadId(threadSummary.getOsPid().trim());
										else if (colCount == 3)
											jvmObject.setJvmObjectClass(currCol.trim());

									}
									jvmWaitingThread.setLockObject(jvmObject);
									jvmWaitingThread.setJvmWaitingThreadLockIdentifier(jvmWaitingThreadLockIdentifier);
								}
							} 
							// Attached only when a row has set both the lock object and its
							// identifier; with no rows the lock object stays null.
							if (jvmWaitingThread != null
									&& jvmWaitingThread.getJvmWaitingThreadLockIdentifier() != null
									&& jvmWaitingThread.getLockObject() != null)
								threadDetails.setJvmWaitingThread(jvmWaitingThread);

							// If Lock On was the last table, the thread is added here and the walk
							// stops.
							tableCount = jamDalInst.getNextTable();
							if (tableCount == -1) {
								if (threadDetails != null) {
									listThreadDetails.add(threadDetails);
								}
								break;
							}
						}

						// Read again because the index may have moved past Lock On or may still
						// point at the table after Call Stack.
						tableHeader = jamDalInst.getTableHeader(tableCount);
						listJvmThreadHoldingLock = null;
						if (tableHeader.equals("JVM Locks"))
						{
							listJvmThreadHoldingLock = new ArrayList<JvmThreadHoldingLock>();
							while ((currRow = jamDalInst.getNextRow(tableCount)) != -1)
							{
								threadHoldingLock = new JvmThreadHoldingLock();
								JvmObject lockObject = new JvmObject();
								JvmObjectIdentifier jvmObjectIdentifier = new JvmObjectIdentifier();
								int colCount = 2;
								String currCol;

								// Four cells per lock: address, flag, class and line. The
								// identifier is attached at the flag cell and the lock object at
								// the class cell.
								for (colCount = 1; colCount < 5; colCount++)
								{
									if ((currCol = jamDalInst.getNextColumn(tableCount, currRow)) == null)
										currCol = " ";

									if (currCol.indexOf("Unable to complete Request Error") != -1)
									{
										break;
									}

									if (currCol.equals("^"))
										currCol = " ";

									if (colCount == 1)
										jvmObjectIdentifier.setObjAddr(currCol.trim());
									else if (colCount == 2) {
										jvmObjectIdentifier.setObjFlag(currCol.trim());
										lockObject.setJvmObjectIdentifier(jvmObjectIdentifier);
									} else if (colCount == 3) {
										lockObject.setJvmObjectClass(currCol.trim());
										threadHoldingLock.setLockObject(lockObject);
									} else if (colCount == 4) {
										threadHoldingLock.setLineNo(currCol.trim());
									}
								}

								// Only rows that reached the class cell are kept.
								if (threadHoldingLock.getLockObject().getJvmObjectClass() != null)
										listJvmThreadHoldingLock.add(threadHoldingLock);
							}

							if (listJvmThreadHoldingLock != null && listJvmThreadHoldingLock.size() > 0)
								threadDetails.setListJvmThreadHoldingLock(listJvmThreadHoldingLock);

							// Moving on here leaves tableCount on the next unread table for the
							// outer loop, as the earlier steps do.
							tableCount = jamDalInst.getNextTable();
							if (tableCount == -1) {
								if (threadDetails != null) {
									listThreadDetails.add(threadDetails);
								}
								break;
							}
						}
					}
				}
				// Reached when the per-thread tables end before the reply does; tableCount then
				// points at the next unread table.
				if (threadDetails != null) {
					listThreadDetails.add(threadDetails);
				}
			}
			else
			{
				// Any other table, including a Call Stack for a thread that produced no
				// ThreadDetails, is skipped at the bottom of the loop.
				increaseTableCount = true;
			}

			tableHeader = jamDalInst.getTableHeader(tableCount);

			// The timing table ends the walk; its first cell is stored, prefixed with the header,
			// as the agent response time.
			if (tableHeader.equals("Time spent in JVM for processing request")) 
			{
				jvmThreadInfo.setAgentResposeTime(tableHeader + ": " + jamDalInst.getColumn(tableCount, 0, 0));

				break;
			}

			//Note: Avoid the tableCount increment for the "Call Stack", "Lock On", "JVM Locks" and "Thread Info Details" tables
			if (increaseTableCount || shouldIncreaseTableCount(tableHeader))
			{
				// After a thread block, tableCount already points at an unread table. Advancing
				// when that table has one of the four per-thread headers would skip it, so the
				// loop instead re-reads it from the top.
				tableCount = jamDalInst.getNextTable();

				if (tableCount == -1)
				{
					break;
				}	
			}			
		}

		// Threads are listed in the order their tables appear.
		jvmThreadInfo.setListThreadDetails(listThreadDetails);

		return jvmThreadInfo;
	}

	/**
	 * Returns false for the four headers that start or continue a thread block, so the main loop
	 * keeps those tables for its next pass; any other header returns true.
	 */
	private static boolean shouldIncreaseTableCount(String tableHeader)
	{
		if (tableHeader.equals("JVM Locks") ||
				tableHeader.equals("Lock On") ||
				tableHeader.equals("Call Stack") ||
				tableHeader.equals("Thread Info Details"))
			return false;

		return true;
	}

}
