/*
 * Lookup tables that map a table title to a row of column names. The first static block maps 48
 * titles to the Integers 0 to 47, and each Integer is the row used in both allColumns and
 * columnHeaders, so all three must stay in the same order. getNumAllColumns reports the width of
 * an allColumns row and returns negative codes instead of throwing. getColumnNames returns the
 * matching columnHeaders row, or null. A second static block maps the six thread-state labels of
 * columnDisplayNames to their positions in that array.
 */
package oracle.sysman.e2e.model.ad4j.common;

import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class jamDisplay { 
	/**
	 * Used only by getNumAllColumns, to log an unknown title at debug level.
	 */
	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(jamDisplay.class);
	
/**
 * Full column lists, one row per table index, with 48 rows so that index 47 ("DMS Table") is the
 * last. A row can be wider than the matching columnHeaders row: row 7 ("Call Stack") has nine
 * names here but three there, so getNumAllColumns gives 9 for it.
 */
public static String[][] allColumns = {
    new String[]{"JVM ID", "Machine", "OS Name", "JVM Vendor", "JVM Version", "Port"},
	new String[]{"CUR_JVM_ID", "Pool", "DB_JVM_ID", "Machine", "OS Name", "JVM Vendor", "JVM Version", "Port", "CPU", "OSR", "Mem", "Run", "DB", "Lock", "Net", "IO", "Obj Wait", "Sleep", "RMI", "Other", "JCPU", "PCONTEXTSWITCH", "PHYSICAL_MEM_USED_PERC", "SWAP_MEM_USED_PERC", "OPENED_FILE_PERC"},
	new String[]{"Space Name", "Total(KB)", "Used(KB)", "%", "Avail(KB)"},
	new String[]{"Type", "Number"},
	new String[]{"Thread Type", "Thread", "User", "Request", "IP Addr", "OS PID", "Current Call", "File", "Line", "State", "ECID", "PARENT_ID", "RID", "SERVERNAME", "STEPNAME", "STEPTYPE", "TIMESTAMP", "MAPSTEPDATA", "USERID", "SESSIONID", "DMSECID", "DMSRID"},
	new String[]{"Thread Type", "Thread", "User", "Request", "IP Addr", "OS PID", "Current Call", "File", "Line", "State"},
	new String[]{"Thread", "User", "Request", "IP Addr", "OS PID", "Current Call", "File", "Line", "State", "ECID", "PARENT_ID", "RID", "SERVERNAME", "STEPNAME", "STEPTYPE", "TIMESTAMP", "MAPSTEPDATA", "USERID", "SESSIONID", "DMSECID", "DMSRID", "BlockCount", "BlockTime", "WaitCount", "WaitTime", "RCHAR", "WCHAR", 
            "IO_FILE_NAME", "FRAMES_COUNT", "OS_THREAD_ID", "APP_NAME", "MODULE_NAME", "WORK_MGR", "IS_STUCK_THREAD", "IS_HOGER_THREAD", "SESSION_ID", "USER_ID", "NETWORK_PORT", "NETWORK_IP"},
	new String[]{"Call type", "frame type", "fp", "pc", "addr1", "addr2", "Class Method", "File", "Line"},
	new String[]{"addr1", "addr2", "Lock", "Held By"},
	new String[]{"Addr", "obj flag", "Type", "Name", "Value"},
	new String[]{"Object", "object flag", "object type", "Current Lock"},
	new String[]{"Space Name", "Klass", "Method", "Instance", "Array", "ConstantPool", "Symbol", "CompiledICHolder", "Used (KB)", "Total (KB)"},
	new String[]{"Space Name", "Klass", "Method", "Instance", "Array", "ConstantPool", "Symbol", "CompiledICHolder", "Total"},
	new String[]{"Call type", "Thread", "OS PID", "Call Holding Lock", "File", "Line", "State"},
	new String[]{"Addr", "Obj Flag", "Type", "Value"},
	new String[]{"Heap", "Total(KB)", "Used(KB)", "%", "Avail(KB)"},
	new String[]{"Thread Type", "Thread", "User", "Request", "IP Addr", "OS PID", "Current Call", "File", "Line", "State", "ECID", "PARENT_ID", "RID", "SERVERNAME", "STEPNAME", "STEPTYPE", "TIMESTAMP", "MAPSTEPDATA", "USERID", "SESSIONID", "DMSECID", "DMSRID"},
	new String[]{"Heap Name", "Class", "Primitive Array", "Object Array", "Object", "Used", "Total"},
	new String[]{"Heap Name", "Class", "Primitive Array", "Object Array", "Object", "Used", "Total"},
	new String[]{"Addr", "object flag", "Name"},
	new String[]{"Addr", "object flag", "Type", "Value"},
	new String[]{"Null"},
	new String[]{"Null"},
	new String[]{"Addr", "object flag", "Name"},
	new String[]{"Name"},
	new String[]{"Name"},
	new String[]{"cpu", "jcpu", "minorgc", "majorgc", "heapused", "minorgctime", "majorgctime", "timestamp"},
	new String[]{"Time"},
	new String[]{"clientport", "ipaddr"},
	new String[]{"Context ID"},
	new String[]{"Thread", "User", "Request", "IP Addr", "OS PID", "Current Call", "File", "Line", "State"},
	new String[]{"gcoverhead", "heapaftergc"},
	new String[]{"Class Name", "Instance", "Size"},
	new String[]{"JVMVersion", "FinalizerCount", "InputArgueMents"},
	new String[]{"Space Name", "Used(KB)", "Free(KB)", "isHeap"},
	new String[]{"numClassLoaded", "numClassUnloaded","TotalLoadTime","TotalCompiles","TotalCompileTime","ObjctPendingFinalization"},
	new String[]{"GCType", "GCDuration", "GCCount"},
	new String[]{"GcType", "gcName", "id", "gcThreadCount", "startTime", "endTime", "duration", "pauseTime", "memoryUsageBeforeGc", "memoryUsageAfterGc", "ManagedPools", "GcCause"},
	new String[]{"TenureThreshold", "TenuresBytes", "CurrentTenuringThreshold", "MaxTenuringThreshold", "DesiredSurvivorSize", "SurvivedSize", "PromotedSize"},
	new String[]{"data"},
	new String[]{"process contextswitch count", "osr", "physicalMemoryUsedPerc", "swapSpaceUsedPerc", "opnedFilesPerc"},
	new String[]{"P1U", "P1S", "P1MB", "P1MA", "P2U", "P2S", "P2MB", "P2MA", "P3U", "P3S", "P3MB", "P3MA", "P4U", "P4S", "P4MB", "P4MA", "P5U", "P5S", "P5MB", "P5MA", "P6U", "P6S", "P6MB", "P6MA"},
	new String[]{"TLAB_WASTE"},
	new String[]{"startTime", "endTime", "gcName", "id", "pauseTime", "duration", "GcType", "GcCause"},
	new String[]{"MBEAN","WaitingForConnectionCurrentCount","WaitingForConnectionTotal","WaitingForConnectionSuccessTotal","ActiveConnectionsCurrentCount","ReserveRequestCount"},  
	new String[]{"MBEAN","MessagesCurrentCount", "MessagesReceivedCount","BytesReceivedCount","DestinationType"},
	new String[]{"RequestName", "Count", "Duration", "User Time", "CPU Time", "memAlloc", "minDuration", "maxDuration"},
        new String[]{"ECID", "RID", "CpuTime", "BytesAllocated", "Duration"}
    
};

/**
 * Header rows returned by getColumnNames, indexed like allColumns but with only 41 rows (0 to 40),
 * so the titles mapped to 41 through 47, from "Heap Memory Usage Monitoring" to "DMS Table", have
 * no header row. A row may add names that allColumns lacks, such as "JVM Name" in row 0, or drop
 * some, as row 40 drops "osr".
 */
public static String[][] columnHeaders = {
    new String[]{"JVM ID", "Machine", "JVM Name", "OS Name", "JVM Vendor", "JVM Version", "Port"},
	new String[]{"Machine", "JVM Name", "OS Name", "JVM Vendor", "JVM Version", "Port", "CPU", "OSR", "Mem", "Run", "DB", "Lock", "Net", "IO", "Obj Wait", "Sleep", "RMI", "JCPU"},
	new String[]{"Space Name", "Total(KB)", "Used(KB)", "%", "Avail(KB)"},
	new String[]{"Type", "Number"},
	new String[]{"Thread", "User", "Request", "IP Addr", "OS PID", "Current Call", "File", "Line", "State", "ECID", "PARENT_ID", "RID", "SERVERNAME", "STEPNAME", "STEPTYPE", "TIMESTAMP", "MAPSTEPDATA", "USERID", "SESSIONID", "DMSECID", "DMSRID"},
	new String[]{"Thread", "User", "Request", "IP Addr", "OS PID", "Current Call", "File", "Line", "State"},
	new String[]{"Thread", "User", "Request", "IP Addr", "OS PID", "Current Call", "File", "Line", "State", "ECID", "PARENT_ID", "RID", "SERVERNAME", "STEPNAME", "STEPTYPE", "TIMESTAMP", "MAPSTEPDATA", "USERID", "SESSIONID", "DMSECID", "DMSRID"},
	new String[]{"Class Method", "File", "Line"},
	new String[]{"Lock", "Held By"},
	new String[]{"Type", "Name", "Value"},
	new String[]{"Object", "Current Lock"},
	new String[]{"Space Name", "Klass", "Method", "Instance", "Array", "ConstantPool", "Symbol", "CompiledICHolder", "Used (KB)", "Total (KB)"},
	new String[]{"Space Name", "Klass", "Method", "Instance", "Array", "ConstantPool", "Symbol", "CompiledICHolder", "Total"},
	new String[]{"Thread", "OS PID", "Call Holding Lock", "File", "Line", "State"},
	new String[]{"Type", "Value"},
	new String[]{"Heap", "Total(KB)", "Used(KB)", "%", "Avail(KB)"},
	new String[]{"Thread", "User", "Request", "IP Addr", "OS PID", "Current Call", "File", "Line", "State", "ECID", "PARENT_ID", "RID", "SERVERNAME", "STEPNAME", "STEPTYPE", "TIMESTAMP", "MAPSTEPDATA", "USERID", "SESSIONID", "DMSECID", "DMSRID"},
	new String[]{"Heap Name", "Class", "Primitive Array", "Object Array", "Object", "Used", "Total"},
	new String[]{"Heap Name", "Class", "Primitive Array", "Object Array", "Object", "Used", "Total"},
	new String[]{"Name"},
	new String[]{"Type", "Value"},
	new String[]{"Null"},
	new String[]{"Null"},
	new String[]{"Name"},
	new String[]{"Name"},
	new String[]{"Name"},
	new String[]{"cpu", "jcpu", "minorgc", "majorgc", "heapused", "minorgctime", "majorgctime", "timestamp"},
	new String[]{"Time"},
	new String[]{"Client Port", "IP Address"},
	new String[]{"Context ID"},
	new String[]{"Thread", "User", "Request", "IP Addr", "OS PID", "Current Call", "File", "Line", "State"},
	new String[]{"gcoverhead", "heapaftergc"},
	new String[]{"Class Name", "Instance", "Size"},
	new String[]{"JVMVersion", "FinalizerCount", "InputArgueMents"},
	new String[]{"Space Name", "Used(KB)", "Free(KB)"},
	new String[]{"numClassLoaded", "numClassUnloaded","TotalLoadTime","TotalCompiles","TotalCompileTime"},
	new String[]{"majorGcCount", "majorGcDuration", "minorGcCount", "minorGcDuration"},
	new String[]{"GcType", "gcName", "id", "gcThreadCount", "startTime", "endTime", "duration", "pauseTime", "memoryUsageBeforeGc", "memoryUsageAfterGc", "ManagedPools", "GcCause"},
	new String[]{"TenureThreshold", "TenuresBytes", "CurrentTenuringThreshold", "MaxTenuringThreshold", "DesiredSurvivorSize", "SurvivedSize", "PromotedSize"},
	new String[]{"data"},
	new String[]{"process contextswitch count", "physicalMemoryUsedPerc", "swapSpaceUsedPerc", "opnedFilesPerc"}
	};

	/**
	 * Each label's position here equals the Integer it maps to in jvmMemActivityStates; for
	 * example, "DB Wait" is at 2 in both.
	 */
	public static String[] columnDisplayNames = {"Runnable", "Sleeping", "DB Wait", "Object Wait", "Monitor Wait", "Network Wait"};
	/**
	 * Raw map from state label to its Integer position. ConcurrentHashMap rejects null keys, so a
	 * lookup with null throws NullPointerException.
	 */
	public static ConcurrentHashMap jvmMemActivityStates = new ConcurrentHashMap();
	/**
	 * Title-to-row map shared by both getters. Keys must match exactly, including case, the
	 * trailing colon in "Parent of the Object above:" and the trailing digit in "Thread Info
	 * Details1".
	 */
	public static ConcurrentHashMap tableNamesIndex = new ConcurrentHashMap();
	
	
	static {
		// Indices run from 0 to 47 with no gaps and follow the row order of allColumns. Adding a
		// table means appending a row to allColumns, a row to columnHeaders if it needs headers,
		// and a key here with the next index.
		tableNamesIndex.put("Request", new Integer(0));
		tableNamesIndex.put("JVM Activity", new Integer(1));
		tableNamesIndex.put("JVM Memory Usage", new Integer(2));
		tableNamesIndex.put("JVM Garbage Collections", new Integer(3));
		tableNamesIndex.put("JVM Memory Activity", new Integer(4));
		tableNamesIndex.put("Thread Info Summary", new Integer(5));
		tableNamesIndex.put("Thread Info Details", new Integer(6));
		tableNamesIndex.put("Call Stack", new Integer(7));
		tableNamesIndex.put("JVM Locks", new Integer(8));
		tableNamesIndex.put("Object Description", new Integer(9));
        tableNamesIndex.put("Lock On", new Integer(10));
        tableNamesIndex.put("JVM Heap Memory Usage", new Integer(11));
        tableNamesIndex.put("JVM Heap Number of Objects", new Integer(12));
        tableNamesIndex.put("Thread Holding Lock", new Integer(13));
        tableNamesIndex.put("Method Arguments", new Integer(14));
        tableNamesIndex.put("JVM Heap Usage", new Integer(15));
        tableNamesIndex.put("JVM Active Threads", new Integer(16));
        tableNamesIndex.put("Heap Memory Usage", new Integer(17));
        tableNamesIndex.put("Heap Number of Objects", new Integer(18));
        tableNamesIndex.put("This Object", new Integer(19));
        tableNamesIndex.put("Method Locals", new Integer(20));
        tableNamesIndex.put("Parent of the Object above:", new Integer(21));
        tableNamesIndex.put("Object Description - No Information available", new Integer(22));
        tableNamesIndex.put("This Class", new Integer(23));
        tableNamesIndex.put("Message", new Integer(24));
        tableNamesIndex.put("Frame", new Integer(25));
        tableNamesIndex.put("System Data", new Integer(26));
        tableNamesIndex.put("Time spent in JVM for processing request", new Integer(27));
        tableNamesIndex.put("RMI Client", new Integer(28));
        tableNamesIndex.put("Context ID", new Integer(29));
        // Row 30 lists the nine basic thread columns in both arrays, without the ECID and DMS
        // fields of row 6.
        tableNamesIndex.put("Thread Info Details1", new Integer(30));
        tableNamesIndex.put("Java System Data", new Integer(31));
        tableNamesIndex.put("JVM Class Details", new Integer(32));
        tableNamesIndex.put("JVM Runtime Details", new Integer(33));
        tableNamesIndex.put("JVM Heaps Memory Usage", new Integer(34));
        tableNamesIndex.put("Class Loading Info", new Integer(35));
        tableNamesIndex.put("GC Count Duration", new Integer(36)); 
        tableNamesIndex.put("Last GC Info", new Integer(37));
        tableNamesIndex.put("AgeTable", new Integer(38));
        tableNamesIndex.put("TlabTable", new Integer(39));
        tableNamesIndex.put("OS Data", new Integer(40));
        tableNamesIndex.put("Heap Memory Usage Monitoring", new Integer(41));
        tableNamesIndex.put("MiscTable", new Integer(42));
        tableNamesIndex.put("GC Event Table", new Integer(43));
        tableNamesIndex.put("MBEAN JDBC", new Integer(44));
        tableNamesIndex.put("MBEAN JMS", new Integer(45));
        tableNamesIndex.put("BCI Table", new Integer(46));
        tableNamesIndex.put("DMS Table", new Integer(47));
	}

    static {
	// Keys are the same strings as columnDisplayNames, in the same order.
	jvmMemActivityStates.put("Runnable", new Integer(0));
	jvmMemActivityStates.put("Sleeping", new Integer(1));
	jvmMemActivityStates.put("DB Wait", new Integer(2));
	jvmMemActivityStates.put("Object Wait", new Integer(3));
	jvmMemActivityStates.put("Monitor Wait", new Integer(4));
	jvmMemActivityStates.put("Network Wait", new Integer(5));
    } 

    /**
     * Looks up the title's index and returns that allColumns row's length, so "Call Stack" gives
     * index 7 and then 9. An unknown title returns -3 after a debug log. An index below 0 or above
     * the map size returns -1. A NullPointerException, which a null title raises inside the
     * ConcurrentHashMap lookup, is caught and gives -2.
     */
    public static int getNumAllColumns(String tableHeader) {
	try {
		Integer colIndex = (Integer) tableNamesIndex.get(tableHeader);
        if (colIndex == null)
        {
            s_logger.debug("JAM Console: Invalid Table Header " + tableHeader);
			return -3;
        }
		int i = colIndex.intValue();
		// The upper bound uses the number of titles, so this relies on allColumns having a row for
		// every index the map holds.
		if (i < 0 || i > tableNamesIndex.size()) {
		    return -1;
		}
		return allColumns[i].length;
	} catch (NullPointerException e) {
	}
	// Reached only after the catch, that is, for a null tableHeader.
	return -2;
    }

    /**
     * Returns the columnHeaders row itself rather than a copy, so changes made by a caller show up
     * in later calls. An unknown title unboxes a null Integer and a null title fails in the map
     * lookup; both throw NullPointerException, which is caught and gives null. Indices 41 to 47
     * also give null; for example, "GC Event Table" maps to 43.
     */
    public static String[] getColumnNames(String tableHeader) {
	try {
	    int i = ((Integer) tableNamesIndex.get(tableHeader)).intValue();
	    // columnHeaders has fewer rows than there are table names
	    if (i < 0 || i > tableNamesIndex.size() || i >= columnHeaders.length) {
		return null;
	    }
	    return columnHeaders[i];
	} catch (NullPointerException e) {
	}
	return null;
    }
}
