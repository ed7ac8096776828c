/*
 * Backs a JVM performance page. initializeInstanceData queues several JVM metric queries for the
 * current server target on one metric batch provider, runs them together and keeps the returned
 * rows in fields, then splits the memory pools into heap and non-heap lists. Getters give the page
 * either the first row of a single-row metric or a whole row list, and fall back to shared empty
 * collections when a query returned nothing. Other methods work over a JMX connection: they read
 * or set thread contention monitoring on the Threading MBean, and they fetch a thread stack dump,
 * formatting dumpAllThreads output when the runtime MBean gives none. setJVMType must run before
 * processMemPools, because pools that have no type value are classified by the JVM flags it sets.
 */
package oracle.sysman.emas.model.as;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.as.WLJVMMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * Page model bean kept in view scope under BEAN_NAME; the metric fields are filled only by
 * initializeInstanceData, so until that runs the getters return their empty fallbacks.
 */
public class JVMPageModel extends EMASObject{
   /**
    * Key to bean in task flow.
    */
   public static final String   BEAN_NAME                             = "viewScope.emas_model_as_JVMPageModel";
   /**
    * Initial value of m_pid, so getPID yields "0" until m_pid is given another value.
    */
   private static final Float   FLOAT_ZERO                            = new Float(0.0);
   private static LoggerWrapper s_log                                 = LoggerWrapper.getLogger(JVMPageModel.class);
   
   /**
    * At most one of these three flags is set, by setJVMType; if there is no runtime row, all stay
    * false and processMemPools classifies every untyped pool as heap.
    */
   private boolean m_isJRockit          = false;
   private boolean m_isSunJVM           = false;
   private boolean m_isIBMJVM           = false;
   private String  m_enablePlatformMBeansText = null;
   /**
    * Starts true; initializeInstanceData clears it and loads the localized warning into
    * m_enablePlatformMBeansText only when an up, non-JRF, repository-backed server returns no
    * memory pool rows.
    */
   private boolean m_isPlatformMBeansEnabled = true;
   private String[] NO_KEYS         = new String[0];
   private Float m_pid = FLOAT_ZERO;
   private Map<String, String> m_keyStore;
   /**
    * Holds "ENABLED" or "DISABLED" and decides whether the jvm_thread_contention query is queued
    * during initialization.
    */
   private String m_thdContentionMonitoring;
   
   /**
    * Each result field pairs with the column list that follows it; rows come back as maps that
    * this class reads by those column names, such as "type.value" and "Name".
    */
   private List<Map<String, Object>> m_threadStats          = null;
   private String m_stackTraceDump;
public static final List<String> threadStatsColumns = Arrays.asList("threadCount.value","daemonThreadCount.value","totalStartedThreadCount.value","peakThreadCount.value","deadlockedThreadCount.value"); 
private List<Map<String, Object>> m_garbageCollectors = null;
/**
 * Name is the key column here; getIfGCRatesAvailable checks whether msecsPerInvocation came back
 * in the first row.
 */
public static final List<String> garbageCollectorsColumns = Arrays.asList("Name","count.value","time.value","invocationsPerMin","msecsPerInvocation"); 
private List<Map<String, Object>> m_threadContentionStats = null;
/**
 * Used only when contention monitoring is ENABLED; threadName is the key column.
 */
public static final List<String> threadContentionColumns = Arrays.asList("threadName","state","cpuUsageInSecs","blockedTimeInSecs","blockedCount","waitTimeInSecs","waitCount","lockName"); 
private List<Map<String, Object>> m_classLoading          = null;
public static final List<String> classLoadingColumns = Arrays.asList("loaded.value","totalLoaded.value","unloaded.value"); 
private List<Map<String, Object>> m_compilationTime;
public static final List<String> compilationTimeColumns = Arrays.asList("totalTime.value"); 
private List<Map<String, Object>> m_memoryUsage          = null;
public static final List<String> memoryUsageColumns = Arrays.asList("heapMemoryUsed.value","nonHeapMemoryUsed.value","objectsPendingFinalization.value"); 
private List<Map<String, Object>> m_runtime;
public static final List<String> runtimeFloatColumns = Arrays.asList("uptime.value"); 
public static final List<String> runtimeStringColumns = Arrays.asList("vmName.value","vmVersion.value"); 
/**
 * Only this combined list is passed to the jvm_runtime query; setJVMType reads vmName.value from
 * its first row.
 */
public static final List<String> runtimeColumns = Arrays.asList("uptime.value","vmName.value","vmVersion.value"); 
private List<Map<String, Object>> m_memoryPools;
/**
 * Both lists are filled by processMemPools from m_memoryPools; they are created here, so the add
 * calls there always have a list to add to.
 */
private List<Map<String, Object>> m_memoryPoolsHeap      = new ArrayList<Map<String, Object>>();
private List<Map<String, Object>> m_memoryPoolsNonHeap   = new ArrayList<Map<String, Object>>();
public static final List<String> memoryPoolFloatColumns = Arrays.asList("usedNow.value","usedNowInMBytes"); 
public static final List<String> memoryPoolStringColumns = Arrays.asList("type.value"); 
public static final List<String> memoryPoolKeyColumns = Arrays.asList("Name"); 
/**
 * Name is the key column; getIfMemAvailableInMBytes checks whether usedNowInMBytes came back.
 */
public static final List<String> memoryPoolColumns = Arrays.asList("Name", "usedNow.value","usedNowInMBytes","type.value"); 
/**
 * Shared by every instance and handed out by the getters in place of null or empty results, so
 * callers must treat these as read-only.
 */
private static Map<String, Object> EMPTY_STRING_OBJ_MAP;
/**
 * The comparator holds no state, so one static instance serves all sorts.
 */
private static final MemPoolComparator S_MEMPOOL_COMPARATOR = new MemPoolComparator();
private static List<Map<String, Object>> EMPTY_LIST_OF_STRING_OBJ_MAPS;
static {
    EMPTY_STRING_OBJ_MAP = new HashMap<String,Object>();
    EMPTY_LIST_OF_STRING_OBJ_MAPS = new ArrayList<Map<String, Object>>();
  }

   @Override
  public void initializeData(){
       initializeInstanceData();
    }
   public void initializeInstanceData(){
       // test takes the current target name here, replacing its initial value, and is also used in
       // the debug line below.
       test=getTargetName();
       String type=getTargetType();
       s_log.debug("Initialize Data called on JVMPageModel for "+test+":"+type);
       
       // Contention monitoring is read live over JMX only in repositoryless mode; any exception
       // from that read falls back to DISABLED, so the metric queries below still run.
       try {
           if (EMServletUtil.isEMRepositoryless()) {
               m_thdContentionMonitoring = (threadContentionMonitoring(false, false) ? "ENABLED" : "DISABLED");
           } else {
               m_thdContentionMonitoring = "DISABLED";
           }
         } catch (Exception e) {
             m_thdContentionMonitoring = "DISABLED";
         }
       try {
           String[] keyNames = {"name"};

           // get metricbatchprovider instance optimized for
           // displaying latest data
           MetricBatchProvider mbp =
             MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
           mbp.setStrColDataReqd(true);
           String serverTargetName = getTargetName();
           mbp.setTargetName(serverTargetName);
           // The provider and the keyed and runtime queries name the weblogic_j2eeserver type, and
           // every result is read back below with that same target name and type.
           mbp.setTargetType("weblogic_j2eeserver");
           // add metric queries
           MetricQueryInput mqi = null;       
           // Queries built with a null key map are treated as single-row metrics, and their
           // getters return only the first row.
           mqi = new MetricQueryInput("jvm_threads", threadStatsColumns, null);
           mbp.addMetricParams(mqi);
             
           LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();                    
           // Keyed by the Name column; getGarbageCollectors returns all of its rows, one list
           // entry per row.
           mqiKeyInfo.put("Name",null);                    
           mqi = new MetricQueryInput("jvm_garbage_collectors", garbageCollectorsColumns, mqiKeyInfo);
           mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
           mbp.addMetricParams(mqi);
             
           // Contention rows are requested only when monitoring was found ENABLED; when the read
           // below yields null, getThreadContentionStats returns the shared empty list instead.
           if(m_thdContentionMonitoring!=null && m_thdContentionMonitoring.equalsIgnoreCase("ENABLED")){
               mqiKeyInfo = new LinkedHashMap<String, String>();                    
               mqiKeyInfo.put("threadName",null);                    
               mqi = new MetricQueryInput("jvm_thread_contention", threadContentionColumns, mqiKeyInfo);
               mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
               mbp.addMetricParams(mqi);
           }
           else
           {
               // The monitoring value came from JMX only in repositoryless mode, so only there
               // does DISABLED reflect the MBean attribute this log line names.
               if ((EMServletUtil.isEMRepositoryless())) {
               s_log.debug("Thread contention is not enabled as per JMX attribute ThreadContentionMonitoringEnabled on MBean java.lang:type=Threading ");
               }
           }
             
           mqi = new MetricQueryInput("jvm_class_loading", classLoadingColumns, null);
           mbp.addMetricParams(mqi);
             
        mqi = new MetricQueryInput("jvm_compilation_time", compilationTimeColumns, null);
           mbp.addMetricParams(mqi);
           
           mqi = new MetricQueryInput("jvm_memory_usage", memoryUsageColumns, null);
           mbp.addMetricParams(mqi);
        
        mqi = new MetricQueryInput("jvm_runtime", runtimeColumns, null);
        mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
           mbp.addMetricParams(mqi);
        
        mqiKeyInfo = new LinkedHashMap<String, String>();                    
        mqiKeyInfo.put("Name",null);                    
        mqi = new MetricQueryInput("jvm_memory_pools", memoryPoolColumns, mqiKeyInfo);
           mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
           mbp.addMetricParams(mqi);
          
           // Multi-target query
           mbp.queryMultiMetricsOneQuery();
           // Results are taken per metric after the single combined query, using the same target
           // and type the queries were added with.
           m_threadStats =
             mbp.getMetricRows("jvm_threads", serverTargetName,"weblogic_j2eeserver");
           m_garbageCollectors =
             mbp.getMetricRows("jvm_garbage_collectors", serverTargetName,"weblogic_j2eeserver");
           m_threadContentionStats =
             mbp.getMetricRows("jvm_thread_contention", serverTargetName,"weblogic_j2eeserver");
           m_classLoading =
             mbp.getMetricRows("jvm_class_loading", serverTargetName,"weblogic_j2eeserver");
           m_compilationTime =
             mbp.getMetricRows("jvm_compilation_time", serverTargetName,"weblogic_j2eeserver");
           m_memoryUsage =
             mbp.getMetricRows("jvm_memory_usage", serverTargetName,"weblogic_j2eeserver");  
           String[] rt_keyNames = {};
           String[] rt_keys = {};
           
        m_runtime =
          mbp.getMetricRows("jvm_runtime", serverTargetName,"weblogic_j2eeserver");  
        // The pools are sorted by Name, case-insensitively and descending, with null names first,
        // before the heap/non-heap split, so both split lists keep that order.
        m_memoryPools =
          mbp.getMetricRows("jvm_memory_pools", serverTargetName,"weblogic_j2eeserver");
           
           // Sort memory pools in reverse alphabetical order of name
           if (m_memoryPools != null)
               Collections.sort(m_memoryPools, S_MEMPOOL_COMPARATOR);
        
        // Must come before processMemPools, whose name-based branch depends on the flags set here.
        this.setJVMType();
        this.processMemPools();
               
           // Platform MBeans are not enabled
           boolean isJRF = WLSUtils.isJrfEnabled(getTargetName(), getTargetType());          
           // The availability status comes from the page template's context header through an EL
           // expression, not from the metrics queried above.
           String statusStr=(String)AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.availStatus}", String.class);
          AvailState serverStatus = AvailState.findByName(statusStr);          
        // When a server is up, has no JRF and is not repositoryless, an empty pool list is taken
        // to mean that platform MBeans are off.
        if(!isJRF && (AvailState.AVAIL_UP.getStatusCode()==(serverStatus.getStatusCode())) && (!(EMServletUtil.isEMRepositoryless()))) {
            if((null==m_memoryPools) || (m_memoryPools.size() <= 0)) {
               // The bundle is resolved for the page locale; the key is the non-JRF variant of the
               // message.
               ResourceBundle bundle = ResourceBundle.getBundle(WLJVMMsg.class.getName(),getLocale());   
               m_isPlatformMBeansEnabled = false;
               m_enablePlatformMBeansText = bundle.getString("JVM_PERF_PLATFORM_MBEANS_NOT_ENABLED_NJRF");
            }
        } 
       }catch (Exception exe) {
           // Any failure, including one from the metric queries, is only logged; fields assigned
           // before it keep their values, and the rest stay null, so their getters return the
           // empty fallbacks.
           s_log.error("Error initializing all weblogic_j2eeserver data " + GeneralUtil.getStackTrace(exe));
                             }  
   }
    /**
     * getStackTraceDump uses this to pick the runtime MBean type.
     */
    public boolean getIfJRockit() {
     return m_isJRockit;
    }
    
    /**
     * Defaults to true and turns false only when a first pool row exists and lacks
     * usedNowInMBytes; for example, a first row holding only Name and usedNow.value gives false.
     * Only the first row is checked.
     */
    public boolean getIfMemAvailableInMBytes() {
        boolean isMBytesPresent = true; // for server side paging, we know that we will have it. For Client side pagination, let's hope we have it        
        if((m_memoryPools != null) && (m_memoryPools.size() > 0)) {
            Map firstMap = m_memoryPools.get(0);
            if(null != firstMap) {
               Object extraCol = firstMap.get("usedNowInMBytes"); // Client side paging will not have this so it is null
               if(null == extraCol)
                   isMBytesPresent = false;
            }
        }
        return isMBytesPresent;
    }

    /**
     * Works like getIfMemAvailableInMBytes: true unless the first garbage collector row exists and
     * has no msecsPerInvocation value.
     */
    public boolean getIfGCRatesAvailable() {
         boolean ratePresent = true; 
         if((m_garbageCollectors != null) && (m_garbageCollectors.size() > 0)) {
             Map firstMap = m_garbageCollectors.get(0);
             if(null != firstMap) {
                Object extraCol = firstMap.get("msecsPerInvocation"); // Client side paging will not have this so it is null
                if(null == extraCol)
                    ratePresent = false;
             }
         }
         return ratePresent;
     }    
    /**
     * Upper-cases vmName.value from the first runtime row, tests it first for the marker tied to
     * m_isJRockit, then for the one tied to m_isIBMJVM, and sets m_isSunJVM when neither appears.
     */
    private void setJVMType() {     
       // get runtime metrics
       if ((m_runtime != null) && (m_runtime.size() >= 1)) {
          Map<String, Object> rtMetrics = m_runtime.get(0);
          String vmName = (String)rtMetrics.get("vmName.value");
          if(vmName.toUpperCase().indexOf("JROCKIT") >= 0)
            m_isJRockit = true;
          else if(vmName.toUpperCase().indexOf("IBM") >= 0)
            m_isIBMJVM = true;
          else
            m_isSunJVM = true;
       }
    }
    

    /**
     * longValue drops any fraction, so the initial 0.0 renders as "0".
     */
    public String getPID() {
     return String.valueOf(m_pid.longValue());
    }

    public void forceGC() throws Exception {
             MBeanServerConnection conn = getMasConn();
             String serverDisplayName   = getTargetName();
    }

    /**
     * With doSet true, writes value to ThreadContentionMonitoringEnabled and returns value; with
     * doSet false, reads the attribute and returns it, ignoring value. The Threading MBean is
     * addressed with a Location key set to the target's ServerNames property.
     */
    public boolean threadContentionMonitoring(boolean doSet, boolean value) throws Exception {
        MBeanServerConnection conn = getMasConn();
        String serverDisplayName   = getTargetName();
          String displayName=null;
          try {
              // A TargetException here is only logged at debug level, and displayName stays null.
              TargetInstance serverInstance = TargetManager.getInstance().getTargetInstance(
                                                                                                                      getTargetName(), "weblogic_j2eeserver");
           displayName = serverInstance.getProperty("ServerNames");
             } catch (TargetException e) {
                    s_log.debug("Error getting weblogic_j2eeserver TargetInstance for target: " + getTargetName());
          }
        ObjectName fedObjectName = new ObjectName("java.lang:type=Threading" + ",Location=" + displayName); //fed operation
        Boolean thdMonitoring = value;
        if(fedObjectName!=null){
                if(doSet)
                conn.setAttribute(fedObjectName, new Attribute("ThreadContentionMonitoringEnabled",value));
                else
                thdMonitoring = (Boolean) conn.getAttribute(fedObjectName,"ThreadContentionMonitoringEnabled");
        }
        return thdMonitoring;
    }
    
    private String test="devuser";
    public void setTest(String param){
        test=param;
    }
    
    public String getTest(){
        return test;
    }
    
    /**
     * Returns the text cached by an earlier getStackTraceDump call, error or no-dump messages
     * included, and fetches a new dump only when nothing is cached yet.
     */
    public String getStackDumpForSave() throws Exception{
        if(m_stackTraceDump!=null) return m_stackTraceDump;
        return getStackTraceDump();
    }
    /**
     * Reads ThreadStackDump from the server's runtime MBean and falls back to the platform
     * Threading MBean when the result is null or empty. The dump, or a localized message in its
     * place, is cached in m_stackTraceDump and returned. Exceptions from the attribute read or the
     * fallback become the message, while those from getting the connection, the bundle or the
     * object name propagate.
     */
    public String getStackTraceDump() throws Exception {
             MBeanServerConnection conn = getMasConn();
             String serverDisplayName   = getTargetName();
             
             ResourceBundle bundle = ResourceBundle.getBundle(WLJVMMsg.class.getName(),getLocale());
           String displayName=null;
           try {
               TargetInstance serverInstance = TargetManager.getInstance().getTargetInstance(
                                                                                                                       getTargetName(), "weblogic_j2eeserver");
            displayName = serverInstance.getProperty("ServerNames");
              } catch (TargetException e) {
                     s_log.error("Error getting weblogic_j2eeserver TargetInstance for target: " + getTargetName());
           }
             
         
       ObjectName fedObjectName = null;
       if (getIfJRockit()) {
           // Both names repeat the server name as the ServerRuntime, Name and Location keys; only
           // the Type key differs, chosen by getIfJRockit.
           fedObjectName = new ObjectName("com.bea:ServerRuntime=" + displayName + 
                                               ",Name=" + displayName + ",Location=" + displayName + 
                                               ",Type=JRockitRuntime");
         } else
          fedObjectName = new ObjectName("com.bea:ServerRuntime=" + displayName + 
                                               ",Name=" + displayName + ",Location=" + displayName + 
                                               ",Type=JVMRuntime"); 
       String exceptionMsg = null;
       if(fedObjectName!=null){
           try {
               m_stackTraceDump = (String) conn.getAttribute(fedObjectName, "ThreadStackDump");
               if (m_stackTraceDump==null || m_stackTraceDump.length() <= 0)
                   m_stackTraceDump = getStackTraceFromPlatformMBean(conn, displayName);
           } catch (Exception exe) {
               exceptionMsg = exe.toString();
           }
       }
       // An error message takes priority over an empty dump: it is STACK_DUMP_ERROR, then the
       // exception text, then VERIFY_METRIC_SERVICE_UP_MSG.
       if((null != exceptionMsg) || (null==m_stackTraceDump || m_stackTraceDump.length() <= 0)) {
           if(null != exceptionMsg)
             m_stackTraceDump = bundle.getString("STACK_DUMP_ERROR") + exceptionMsg + bundle.getString("VERIFY_METRIC_SERVICE_UP_MSG");
           else
             m_stackTraceDump = bundle.getString("NO_STACK_DUMP_AVAIL");
       }
     return m_stackTraceDump;
    }

     // Uses the Platform MBean (java.lang:type=Threading) dumpAllThreads and formats
     // the output so it looks similar to the text returned by the Fed MBean
     public String getStackTraceFromPlatformMBean(MBeanServerConnection conn, String servername) throws Exception{
        
         // This is the same Threading MBean that threadContentionMonitoring uses, with servername
         // as the Location key.
         ObjectName thObjectName = new ObjectName("java.lang" + ":type=Threading,Location=" + servername);
         boolean bTrue = true; 
         // The two booleans ask dumpAllThreads for locked monitors and locked synchronizers; the
         // signature must name the primitive boolean type to match that operation.
         Object[] params = {bTrue, bTrue};
         String[] opSignature = {Boolean.TYPE.getName(),Boolean.TYPE.getName()};
         Object retVal =                                                
         conn.invoke(thObjectName,"dumpAllThreads",params, opSignature);
         
         // Each element is the open-type CompositeData form of a ThreadInfo, so its fields and
         // stack frames are read by item name.
         CompositeData[] cd = (CompositeData[])retVal;
         StringBuffer sb = new StringBuffer();
         for (int k = 0; k < cd.length; k++){          
             CompositeData thisThread = cd[k];
             thisThread.get("stackTrace");
             CompositeData[] stElem = ((CompositeData[])thisThread.get("stackTrace"));
             String threadId = this.getPropFromCDAsString(thisThread,"threadId");
             String threadName = this.getPropFromCDAsString(thisThread,"threadName");
             String threadState = this.getPropFromCDAsString(thisThread,"threadState");
             String lockName = this.getPropFromCDAsString(thisThread,"lockName");
             
            String lockOwnerName = this.getPropFromCDAsString(thisThread,"lockOwnerName");
            String lockOwnerId= this.getPropFromCDAsString(thisThread,"lockOwnerId");
            
           // A thread header looks like "main" tid=1 RUNNABLE, or includes " waiting for lock X"
           // before the state, and is followed by a blank line.
           sb.append("\"" + threadName); sb.append("\"");
           if (threadId != null)
              // don't display the threadId if it isn't in the MBean output
              sb.append(" tid=" + threadId);
           if (lockName != null)
              sb.append(" waiting for lock " + lockName);
           sb.append(" " + threadState); sb.append("\n"); sb.append("\n");
           // Each frame becomes a line such as "   at pkg.Cls.run(Cls.java:42)" followed by a
           // blank line; the native flag is checked first, so a native frame prints "Native
           // Method)" even when a file name and line number are present.
           for(int p = 0; p < stElem.length; p++){
               CompositeData thisElem = stElem[p];
               String className= this.getPropFromCDAsString(thisElem,"className");
               String fileName= this.getPropFromCDAsString(thisElem,"fileName");
               String lineNum= this.getPropFromCDAsString(thisElem,"lineNumber");
               String isNativeMethod = this.getPropFromCDAsString(thisElem,"nativeMethod");
               String methodName = this.getPropFromCDAsString(thisElem,"methodName");
               sb.append("   at " + className + "." + methodName + "(");
                  if ((isNativeMethod != null) && (isNativeMethod.toUpperCase().equals("TRUE"))) {
                    sb.append("Native Method)");
                } else if ((fileName != null) && (lineNum != null))
                    sb.append(fileName + ":" + lineNum + ")");
                else                    
                   sb.append("Unknown Source)");
                        
                        sb.append("\n"); sb.append("\n");
           }     
        }
          return sb.toString();
        }


     /**
      * Returns the item as a string, or null when cd is null or the item's value is null; a name
      * that is not in the composite type makes cd.get throw rather than return null.
      */
     private String getPropFromCDAsString(CompositeData cd, String propName)
     {
       if (cd == null)
         return null;
       String retString = null;
       Object ret = cd.get(propName);
       if (ret != null)
         retString = ret.toString();

       return retString;
     }
     /**
      * Single-row metric getters like this one return the first row, or the shared empty map when
      * the query returned no rows.
      */
     public Map<String, Object> getThreadStats() {
          if((null!=m_threadStats) && (m_threadStats.size() > 0))
          return m_threadStats.get(0);
          else
             return EMPTY_STRING_OBJ_MAP;
       }           
     /**
      * Row-list getters return the stored list itself, or the shared empty list when the read gave
      * null.
      */
     public List<Map<String, Object>> getGarbageCollectors() {

        if(null!=m_garbageCollectors)
        return m_garbageCollectors;
        else
           return EMPTY_LIST_OF_STRING_OBJ_MAPS;
     }    
     public List<Map<String, Object>> getThreadContentionStats() {

        if(null!=m_threadContentionStats)
        return m_threadContentionStats;
        else
           return EMPTY_LIST_OF_STRING_OBJ_MAPS;
     }
     
     public Map<String, Object> getClassLoading() {
             if((null!=m_classLoading) && (m_classLoading.size() > 0))
             return m_classLoading.get(0);
             else
                 return EMPTY_STRING_OBJ_MAP;
          }

     public Map<String, Object> getCompilationTime() {
           if((null!=m_compilationTime)&& (m_compilationTime.size() > 0))
           return m_compilationTime.get(0);
           else
               return EMPTY_STRING_OBJ_MAP;
     }
     
     /**
      * Splits each pool into heap or non-heap. With a type value, a type containing "NON" when
      * upper-cased goes to non-heap; otherwise fixed pool names decide according to the JVM flag
      * that is set. A failure on one pool is logged, that pool is left out of both lists, and the
      * loop continues.
      */
     private void processMemPools() {
        if((m_memoryPools != null) && (m_memoryPools.size() > 0)) {
           for(int i=0; i<m_memoryPools.size(); i++) {
         s_log.debug("Mem Pool at " + i + " is " + m_memoryPools.get(i));
             try {
               Map<String, Object> thisPool = m_memoryPools.get(i);
               String type = (String)thisPool.get("type.value");
               s_log.debug("Mem Pool Type is " + type );
             
               if(null != type) {
                  // For example, "Non-heap memory" upper-cases to text containing NON and goes to
                  // non-heap, while "Heap memory" goes to heap.
                  if(type.toUpperCase().indexOf("NON") >= 0)
                    m_memoryPoolsNonHeap.add(thisPool);
                  else
                    m_memoryPoolsHeap.add(thisPool);
               } else { // client pagination will never have type attribute
                  String name = (String)thisPool.get("Name");
                  if(m_isJRockit) {
                    // Under this flag, only the "Class Memory" pool counts as non-heap.
                    if(name.equalsIgnoreCase("Class Memory"))
                      m_memoryPoolsNonHeap.add(thisPool);
                    else
                      m_memoryPoolsHeap.add(thisPool);
                  } else if(m_isSunJVM) {
                    // We need to see if PermGen Space always gives the same result.
                    if(name.equalsIgnoreCase("Perm Gen") || name.equalsIgnoreCase("Code Cache"))
                      m_memoryPoolsNonHeap.add(thisPool);
                     else
                      m_memoryPoolsHeap.add(thisPool);
                  } else if(m_isIBMJVM) {
                    // Under this flag the rule is reversed: only "Java heap" is heap, and every
                    // other name is non-heap.
                    if(name.equalsIgnoreCase("Java heap"))
                      m_memoryPoolsHeap.add(thisPool);
                     else
                      m_memoryPoolsNonHeap.add(thisPool);
                  } else { // Worst case scenario
                    // This branch is reached when setJVMType set no flag, for example when no
                    // runtime row came back.
                    s_log.warn("Unrecognized JVM type. Classifying all pools as Heap. ");
                    m_memoryPoolsHeap.add(thisPool);
                  }
               }
             } catch(Exception ex) {
               s_log.error("Exception getting JVM memory pools: " + GeneralUtil.getStackTrace(ex));
           }
         }
       }
     }
    
    /**
     * Returns the list built by processMemPools, or the shared empty list when no pool was
     * classified as heap.
     */
    public List<Map<String, Object>> getMemoryPoolsHeap() {
       if((null!=m_memoryPoolsHeap) && (m_memoryPoolsHeap.size() > 0))
        return m_memoryPoolsHeap;
       else
          return EMPTY_LIST_OF_STRING_OBJ_MAPS;
     }

     public List<Map<String, Object>> getMemoryPoolsNonHeap() {
        if((null!=m_memoryPoolsNonHeap) && (m_memoryPoolsNonHeap.size() > 0))
         return m_memoryPoolsNonHeap;
        else
            return EMPTY_LIST_OF_STRING_OBJ_MAPS;
     }
     
     public Map<String, Object> getMemoryUsage() {
             if((null!=m_memoryUsage) && (m_memoryUsage.size() > 0))
              return m_memoryUsage.get(0);
             else
                 return EMPTY_STRING_OBJ_MAP;
          }
     public void setKeyStore(Map<String, String> keyStore) {
           m_keyStore = keyStore;
     }

     public Map<String, String> getKeyStore() {
           return m_keyStore;
     }

     /**
      * initializeInstanceData overwrites this at its start, so a value set here does not change
      * which queries have already run.
      */
     public void setThdContentionMonitoring(String thdContentionMonitoring) {
           m_thdContentionMonitoring = thdContentionMonitoring;
     }

     public String getThdContentionMonitoring() {
           return m_thdContentionMonitoring;
     }
     
     public boolean getIsPlatformMBeansEnabled() {
        return m_isPlatformMBeansEnabled;
     }
    
     public String getEnablePlatformMBeansText() {
        return m_enablePlatformMBeansText;
     }
     /**
      * Orders pools by Name in reverse case-insensitive order, with null names first; for example,
      * "Perm Gen" sorts before "Code Cache" because name2.compareToIgnoreCase(name1) is positive
      * for that pair.
      */
     private static class MemPoolComparator implements Comparator<Map<String, Object>> {

         public MemPoolComparator() {
         }

         @Override
         public int compare(Map<String, Object> pool1, Map<String, Object> pool2) {
             String name1 = (String)pool1.get("Name");
             String name2 = (String)pool2.get("Name");
             // A null name sorts before any non-null name, and two null names compare equal.
             if (name1 == null) {
                 return (name2 == null) ? 0 : -1;
             }
             else {
                 return (name2 == null) ? 1 : name2.compareToIgnoreCase(name1);
             }
         }
     }
}
