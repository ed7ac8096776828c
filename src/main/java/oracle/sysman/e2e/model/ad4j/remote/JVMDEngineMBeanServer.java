package oracle.sysman.e2e.model.ad4j.remote;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.management.ManagementFactory;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.common.xtier;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.EngineUtil;

public class JVMDEngineMBeanServer {
	
	public MBeanServer server;
	public String objectName;

	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(JVMDEngineMBeanServer.class);
   
	public JVMDEngineMBeanServer() throws Exception {
		// May be null when no WebLogic runtime MBean is found; the name then has no server prefix.
		String ServerName = getServerName();
		
		// Example: server "ms1" gives "EMDomain:Name=ms1JVMEngineDiag", with no separator between
		// the name and the suffix.
		objectName = "EMDomain:Name=";
		if (ServerName != null && !ServerName.equals("")) {
			objectName = objectName + ServerName;
		}
		objectName = objectName + "JVMEngineDiag";
		// Registered in the platform MBean server, even though the server name was looked up
		// across all servers.
		server = ManagementFactory.getPlatformMBeanServer();
			
		ObjectName mbeanName = new ObjectName(objectName);
		
		//unregister the MBean if it already exists
		if(server.isRegistered(mbeanName)){
			server.unregisterMBean(mbeanName);
		}
		
		JVMDEngine mbean = new JVMDEngine();
		server.registerMBean(mbean, mbeanName);
	}
	
	public String getServerName() {
		// query every registered MBeanServer for the WebLogic runtime server name
		List<MBeanServer> servers = MBeanServerFactory.findMBeanServer(null);
		String serverName = null;

		// Servers without the WebLogic runtime MBean throw and are skipped. The last server that
		// answers wins, and a server that answers null clears an earlier match.
		for(MBeanServer s : servers) {
			try {
				serverName = (String)s.getAttribute(new ObjectName("com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean"), "ServerName");
			} catch (Exception e) {			
            }
		}
		
		return serverName;
	}
	

	/**
     * This method fetches MBean attribute data for all attributes that are part of specific MBean
     * @return HashMap
     */
    public HashMap<String, Object> getEgnineMBeanAttr() {
        // Returns an empty or partial map if the lookup fails partway; the failure is only logged.
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        try {
        	ObjectName mbeanName = new ObjectName(objectName);
            MBeanInfo info = server.getMBeanInfo(mbeanName);
            MBeanAttributeInfo[] attributes = info.getAttributes();
            for (MBeanAttributeInfo attr : attributes) {
                String attrName = attr.getName();
                // Each read runs the getter, so disk usage is recomputed and the aggregation times
                // are reformatted here.
                Object attrVal = server.getAttribute(mbeanName, attr.getName());
                resultMap.put(attrName, attrVal);
            }
        } catch (Exception e) {
            s_logger.error("FAILED to get MBean data response, " + e);
        }
        return resultMap;
    }
    
	/**
	 * The MXBean interface that must be implemented in
	 * order to extract the diag engine's internal information
	 * 
	 */
	public interface JVMDEngineMXBean {

		/** getters and setters for the parameters that can be manipulated over MBeans */
		public String getjvmdEngineVersion();
		
		public int getlogLevel();
		public void setlogLevel(int logLevel);
		
		public int getxtierLogLevel();
		public void setxtierLogLevel(int xtierLogLevel);
		
		public int getlooptimeout();
		public void setlooptimeout(int looptimeout);
		
		public int getsqltiming();
		public void setsqltiming(int sqltiming);
		
		public int getTriggeredHeapDumpIntervalMin();
		public void setTriggeredHeapDumpIntervalMin(int TriggeredHeapDumpIntervalMin);
		
		public int getdbConnRetriesVal();
		public void setdbConnRetriesVal(int dbConnRetries);
		
		public int getdbConnIntervalBetweenRetriesSecVal();
		public void setdbConnIntervalBetweenRetriesSecVal(int dbConnIntervalBetweenRetriesSecVal);
		
		public int getdbConnRetryIntervalMinVal();
		public void setdbConnRetryIntervalMinVal(int dbConnRetryIntervalMinVal);
		
		public String gettraceFilePath();
		public void settraceFilePath(String traceFilePath);

		/** read-only getters */
		public long getPerfDiskSpaceUsedByMonitoringFilesInKB();
		
		public String getDiagLastAggregationTime();
		public String getDiagNextAggregationTime();
		public long getDiagOpenConnectionCount();
		public long getDiagXtierCount();
		public long getDiagStackHashInsertedInDB();
		public long getDiagStackHashNotInDB();
		public long getDiagSampleFileDirectoryTotalSpaceInMB();
		public long getDiagSampleFileDirectoryAvailableSpaceInMB();
		public boolean getDiagdiskSpaceThresholdReached();	
		public String getDiagEngineLastErrorMsg();
		
		public String getDiagEngineLogFile();
		public String getDiagLastSummaryFile();
		public String getDiagLastSystemFile();
		
		public String getPerfCpuUsedByEngineInSec();
		public String getPerfMemoryUsedByEngineInMBPerMin();
	}
	
	/**
	 * The class that implements the MXBean interface to provide
	 * the diag engine's management bean using StandardMBean
	 * 
	 */
	public class JVMDEngine extends StandardMBean implements JVMDEngineMXBean {
		private String jvmdEngineVersion;
		/**
		 * Log levels are read when the bean is created; changes made through Jam directly are not
		 * reflected here.
		 */
		private int logLevel = Jam.getLogLevel();
		private int xtierLogLevel = Jam.getXTierLogLevel();
		private int timeout;
		private int looptimeout;
		private int sqltiming;
		private int managerSvnVersion;
		private int TriggeredHeapDumpIntervalMin;
		private int dbConnRetriesVal;
		private int dbConnIntervalBetweenRetriesSecVal;
		private int dbConnRetryIntervalMinVal;
		private String propFilePath;
		private String winPropFilePath;
		private String traceFilePath;
		private String winTraceFilePath;
        
		// disk space in KB used by all of the JVMDiag engine polling files
        // recomputed each time getPerfDiskSpaceUsedByMonitoringFilesInKB is called
 		private long PerfDiskSpaceUsedByMonitoringFilesInKB; 
 		// variable to hold the last Aggregation time (number of milli-seconds since January 1, 1970, 00:00:00 GMT)
 		private long DiagLastAggregationTime; 
 		// variable to hold the next Aggregation time (number of milli-seconds since January 1, 1970, 00:00:00 GMT)
 		private long DiagNextAggregationTime;
 		// variable to hold the number of open JDBC connections in this JVM
 		private long DiagOpenConnectionCount; 
 		// variable to hold the number of xtier objects in this JVM
 		private long DiagXtierCount;
 		
 		// Number of callstack hashes inserted into JVMDiagDB
 		private long DiagStackHashInsertedInDB;
 		// Number of callstack hashes that were not recognized in JVMDiagDB
 		private long DiagStackHashNotInDB;
 		
 		//total space of the sample file directory
 		private long DiagSampleFileDirectoryTotalSpaceInMB;
 		
 		//disk space still available to use by JVMD engine
 		private long DiagSampleFileDirectoryAvailableSpaceInMB;
 		
 		private boolean DiagdiskSpaceThresholdReached;
 		
 		//text capturing last error message 
 		private String DiagEngineLastErrorMsg;
 		
 		//path and file name of the diag engine log
 		private String DiagEngineLogFile; 
 		
 		//path and file name of last summary file
 		private String DiagLastSummaryFile; 
 		
 		//path and file name of last system file
 		private String DiagLastSystemFile; 
 		
		/**
		 * Most values are copied from Jam at registration, so the getters return those snapshots
		 * and later changes to Jam are not seen. The Diag/Perf getters read live static state
		 * instead.
		 */
		public JVMDEngine() throws NotCompliantMBeanException {
			super(JVMDEngineMXBean.class);

			// Exposed through the JVMDEngineMXBean interface only; public methods outside it, such
			// as gettimeout, are not visible over JMX.
			this.jvmdEngineVersion = Jam.managerBuildVersionFromWeblogic;
			this.timeout = Jam.Timeout;
			this.looptimeout = Jam.LoopTimeout;
			this.TriggeredHeapDumpIntervalMin = Jam.jamTriggeredHeapDumpIntervalMin;
			
			this.dbConnRetriesVal = Jam.dbConnectionRetries;
			this.dbConnIntervalBetweenRetriesSecVal = Jam.dbConnectionIntervalBetweenRetriesSec;
			this.dbConnRetryIntervalMinVal = Jam.dbConnectionRetryIntervalMin;
			
			this.traceFilePath = Jam.jamtracefilepath;
			
			//initialize all performance metrics to zero
			this.PerfDiskSpaceUsedByMonitoringFilesInKB = 0;
			
			//initialize all diagnostics metrics to zero
			this.DiagLastAggregationTime = 0;
			this.DiagNextAggregationTime = 0;
			this.DiagStackHashInsertedInDB = 0;
			this.DiagStackHashNotInDB = 0;
			this.DiagXtierCount = 0;
			this.DiagSampleFileDirectoryTotalSpaceInMB = 0;
			this.DiagSampleFileDirectoryAvailableSpaceInMB = 0;
			this.DiagdiskSpaceThresholdReached = false;
			this.DiagEngineLastErrorMsg = PoolMonitor.diagEngineLastErrorMsg;
			this.DiagEngineLogFile = Ad4jLogger.getLogFilePath();
			this.DiagLastSummaryFile = WriteMonitorData.diagLastSummaryFile;
			this.DiagLastSystemFile = WriteMonitorData.diagLastSystemFile;
			this.DiagOpenConnectionCount = DbConnection.diagOpenConnectionCount.get();
		}
		
		/**
		 * Sums the size of the PoolMonitor sample files in the trace directory.
		 * 
		 * @return long total size in KB
		 */
		public long calculateSampleFilesTotalSize() {			
			// Returns the total in KB of files whose names start with "PoolMonitor." in
			// Jam.jamtracefilepath, not in the settable traceFilePath.
			long totalSize = 0;
			try {
				File sampleFilesDirectory = new File(Jam.jamtracefilepath);
				
				FilenameFilter filter = new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						if (name.startsWith("PoolMonitor.")) {
							return true;
						} else {
							return false;
						}
					}
				};
				
				// listFiles returns null when the path is not a readable directory; the loop then
				// throws, the exception is caught, and 0 is returned.
				File[] samplesFiles = sampleFilesDirectory.listFiles(filter);
				
				for (File sampleFile : samplesFiles) {
					// Each file is truncated to whole KB before adding, so files under 1024 bytes
					// count as 0. Example: 1500 + 3000 bytes gives 1 + 2 = 3, not 4.
					totalSize = totalSize + sampleFile.length() / 1024; // total size in KB
				}
			} catch (Exception e) {
				// return the size accumulated so far
			}
			
			return totalSize;
		}
		
		/** getters and setters for the parameters that can be manipulated over MBeans */
		
		@Override
		public String getjvmdEngineVersion(){
			return this.jvmdEngineVersion;
		}
		
		@Override
		public int getlogLevel() {
			return logLevel;
		}
		@Override
		public void setlogLevel(int logLevel) {
			this.logLevel = logLevel;
			Jam.setLogLevel(logLevel);
		}

		@Override
		public int getxtierLogLevel() {
			return xtierLogLevel;
		}
		@Override
		public void setxtierLogLevel(int xtierLogLevel) {
			this.xtierLogLevel = xtierLogLevel;
			Jam.setXTierLogLevel(xtierLogLevel);
		}
		
		public int gettimeout() {
			return timeout;
		}
		public void settimeout(int timeout) {
			this.timeout = timeout;
		}
		
		@Override
		public int getlooptimeout() {
			return looptimeout;
		}
		@Override
		public void setlooptimeout(int looptimeout) {
			this.looptimeout = looptimeout;
			Jam.setLoopTimeout(looptimeout);
		}
		
		@Override
		public int getsqltiming() {
			return sqltiming;
		}
		@Override
		public void setsqltiming(int sqltiming) {
			this.sqltiming = sqltiming;
		}
		
		@Override
		public int getTriggeredHeapDumpIntervalMin() {
			return TriggeredHeapDumpIntervalMin;
		}
		@Override
		public void setTriggeredHeapDumpIntervalMin(int TriggeredHeapDumpIntervalMin) {
			this.TriggeredHeapDumpIntervalMin = TriggeredHeapDumpIntervalMin;
		}
		
		@Override
		public int getdbConnRetriesVal() {
			return dbConnRetriesVal;
		}
		@Override
		public void setdbConnRetriesVal(int dbConnRetriesVal) {
			this.dbConnRetriesVal = dbConnRetriesVal;
		}
		
		@Override
		public int getdbConnIntervalBetweenRetriesSecVal() {
			return dbConnIntervalBetweenRetriesSecVal;
		}
		@Override
		public void setdbConnIntervalBetweenRetriesSecVal(int dbConnIntervalBetweenRetriesSecVal) {
			this.dbConnIntervalBetweenRetriesSecVal = dbConnIntervalBetweenRetriesSecVal;
		}
		
		@Override
		public int getdbConnRetryIntervalMinVal() {
			return dbConnRetryIntervalMinVal;
		}
		@Override
		public void setdbConnRetryIntervalMinVal(int dbConnRetryIntervalMinVal) {
			this.dbConnRetryIntervalMinVal = dbConnRetryIntervalMinVal;
		}
		
		@Override
		public String gettraceFilePath(){
			return traceFilePath;
		}
		@Override
		public void settraceFilePath(String traceFilePath) {
			this.traceFilePath = traceFilePath;
		}
		
		/** read-only getters */
		@Override
		public long getPerfDiskSpaceUsedByMonitoringFilesInKB() {
			PerfDiskSpaceUsedByMonitoringFilesInKB = calculateSampleFilesTotalSize();
			return PerfDiskSpaceUsedByMonitoringFilesInKB;
		}
		
		@Override
		public String getDiagLastAggregationTime() {
			// pollCounter is treated as seconds since the epoch. Example: 1700000000 becomes
			// 1700000000000 ms.
			this.DiagLastAggregationTime = AggregatorThread.pollCounter * 1000L; //date is in milliseconds
			try {
				Date d = new Date(this.DiagLastAggregationTime);
				return EngineUtil.getStringFromDate(d, "MMM d, yyyy hh:mm:ss a z");
			} catch (Exception e) {
				return "n/a";
			}
		}

		@Override
		public long getDiagOpenConnectionCount() {
			return (DbConnection.diagOpenConnectionCount.get());
		}

		@Override
		public long getDiagXtierCount() {
			return (xtier.diagXtierCount.get());
		}

		@Override
		public long getDiagSampleFileDirectoryTotalSpaceInMB() {
			// Byte count converted to whole MB with integer division. Example: 5368709120 bytes
			// gives 5120.
			return (PoolMonitor.diagSampleFileDirectoryTotalSpace/(1024L*1024L));
		}
		
		@Override
		public boolean getDiagdiskSpaceThresholdReached() {
			return (PoolMonitor.diagdiskSpaceThresholdReached);
		}
		
		@Override
		public long getDiagSampleFileDirectoryAvailableSpaceInMB() {
			return (PoolMonitor.diagSampleFileDirectoryAvailableSpace/(1024L*1024L));
		}
		
		@Override
		public String getDiagNextAggregationTime() {
			// Next time is pollCounter plus getAggInterval(), in seconds. Example: 1700000000 +
			// 300 gives 1700000300000 ms.
			this.DiagNextAggregationTime = (AggregatorThread.pollCounter + AggregatorThread.getAggInterval()) * 1000L; //date is in milliseconds
			
			try {
				Date d = new Date(this.DiagNextAggregationTime);
				return EngineUtil.getStringFromDate(d, "MMM d, yyyy hh:mm:ss a z");
			} catch (Exception e) {
				return "n/a";
			}
		}
		
		@Override
		public String getDiagEngineLogFile() {
			return Ad4jLogger.getLogFilePath();
		}
		
		@Override
		public String getDiagLastSummaryFile() {
			return WriteMonitorData.diagLastSummaryFile;
		}
		
		// Number of callstack hashes inserted into JVMDiagDB
		@Override
		public long getDiagStackHashInsertedInDB() {
			return WriteMonitorData.diagStackHashInsertedInDB;
		}
		// Number of callstack hashes that were not recognized in JVMDiagDB
		@Override
		public long getDiagStackHashNotInDB() {
			return WriteMonitorData.diagStackHashNotInDB;
		}
		
		@Override
		public String getDiagLastSystemFile() {
			return WriteMonitorData.diagLastSystemFile;
		}
		
		@Override
		public String getPerfCpuUsedByEngineInSec() {
			return JVMDEngineThreadUtil.getJVMDEngineThreadsTotalCpuUtilizationInSec();
		}
				
		@Override
		public String getPerfMemoryUsedByEngineInMBPerMin() {
			return JVMDEngineThreadUtil.getJVMDEngineThreadsTotalMemoryUtilizationPerMin();
		}
		
		@Override
		public String getDiagEngineLastErrorMsg() {
			return PoolMonitor.diagEngineLastErrorMsg;
		}
	}
}
