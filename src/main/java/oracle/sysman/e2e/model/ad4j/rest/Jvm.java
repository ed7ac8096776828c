/*
 * Exposes a single monitored JVM as a REST resource under /jvm/{id}, returning this same object,
 * filled in, as the XML response body. Each handler first loads the JVM's stored record through
 * setAgentAttributes, which sets id, uri, pool and status fields. GET then picks one read
 * operation from the "operation" query parameter and stores its result in the matching field. POST
 * starts a trace, heap dump or JFR recording from a TraceHeapDumpAttr body. PUT updates name,
 * pool, log level or heap dump directory from the posted object and then reloads it. Data queries
 * and actions are delegated to GetAgentData, jvmInfo and JvmHealth, so this class only validates
 * inputs, fills defaults and routes.
 */
package oracle.sysman.e2e.model.ad4j.rest;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.e2e.model.ad4j.business.GetAgentData;
import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.dao.FrameIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.HeapDetails;
import oracle.sysman.e2e.model.ad4j.dao.JvmHealth;
import oracle.sysman.e2e.model.ad4j.dao.JvmObjectIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.JvmObjectInfoList;
import oracle.sysman.e2e.model.ad4j.dao.JvmThreadHoldingLock;
import oracle.sysman.e2e.model.ad4j.dao.JvmThreadsInfo;
import oracle.sysman.e2e.model.ad4j.dao.JvmWaitingThreadLockIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.PoolJvmSummary;
import oracle.sysman.e2e.model.ad4j.dao.ThreadIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.ThreadStack;
import oracle.sysman.e2e.model.ad4j.dao.ThreadStackFrameDetails;
import oracle.sysman.e2e.model.ad4j.remote.CommonUtil;
import oracle.sysman.e2e.model.ad4j.remote.PollActivePools;

@Path("/jvm")
@XmlRootElement
public class Jvm extends JvmdResource {


    /**
     * Prefix for the resource's own uri; setAgentAttributes appends the numeric id, so id 42 gives
     * "/jvmd/jvm/42".
     */
    public final static String START_URI = "/jvmd/jvm/";
    private static final String ON =  "on";

    /**
     * Mode string passed to GetAgentData.startTrace by createTrace.
     */
    private final static String TRACE = "trace";


    /**
     * Name of the GET query parameter that selects which read operation getJvm runs.
     */
    private final static String OPERATION = "operation"; 

    /**
     * Accepted values of TraceHeapDumpAttr.getOperation in postJvm, compared case-insensitively,
     * so "create_trace" also matches.
     */
    private final static String CREATE_TRACE = "CREATE_TRACE"; 
    private final static String CREATE_HEAP_DUMP = "CREATE_HEAP_DUMP";
    private final static String CREATE_JFR = "CREATE_JFR";

    /**
     * Values of the "operation" query parameter in getJvm, also compared case-insensitively; each
     * fills a different response field.
     */
    private final static String OBJECT_INFOS = "objectInfos";
    private final static String THREAD_HOLDING_LOCK = "threadHoldingLock";
    private final static String THREADS_INFO = "threadsInfo";
    private final static String THREAD_STACK = "threadStack";
    private final static String THREAD_STACK_FRAME_DETAILS = "threadStackFrameDetails";
    private final static String LIVE_HEAP = "liveHeap";
    private final static String CLASS_HISTOGRAM = "classHistogram";
    private final static String JAM_REQ = "jam_req";
    private final static String HEALTH_CHECK = "healthCheck";

    /**
     * The four monitoring operations share healthCheck's startTime/endTime parsing, but each calls
     * its own JvmHealth compute method on an empty JvmHealth.
     */
    private final static String MONITORING_SAMPLES = "monitoringSamples";

    private final static String MONITORING_OS_PID = "monitoringOsPid";

    private final static String MONITORING_TURN_AROUND_TIME = "monitoringTurnAroundTime";

    private final static String MONITORING_ACTIVE_THREADS = "monitoringActiveThreads";

    //Input params for the above Operations
    private final static String OBJ_ADDR = "objAddr";
    /**
     * Query parameter names read by getJvm; which of them are required depends on the operation
     * chosen.
     */
    private final static String OBJ_FLAG = "objFlag";
    private final static String THREAD_ID = "threadId";
    private final static String THREAD_NAME = "threadName";
    private final static String ACTIVE_THREADS_ONLY_FLAG = "activeThreadsOnlyFlag";
    private final static String FRAME_TYPE = "frameType";
    private final static String FRAME_POINTER = "framePointer";
    private final static String PROGRAM_COUNTER = "programCounter";
    private final static String STACK_POINTER = "stackPointer";
    private final static String METHOD_OOP = "methodOop";
    private final static String REQUEST_NAME = "requestName";
    private final static String HOST_NAME = "hostName";
    private final static String PORT = "port";
    private final static String DUMP_FILE = "dumpFile";
    private final static String CONSOLE_FLAGS = "consoleFlags";
    /**
     * Optional time bounds for healthCheck and the monitoring operations; an absent or empty value
     * is passed on as -1.
     */
    private final static String START_TIME="startTime";
    private final static String END_TIME="endTime";



    @XmlElement
    String id;//JVM Id     
    @XmlElement
    String ip;//IP address     
    @XmlElement
    String allowHeapDump;
    /**
     * Set to the stored agent log level by setAgentAttributes; in modifyAgent a non-null value is
     * the requested new level and must parse as an int.
     */
    String logLevel;//log level
    @XmlElement
    boolean isDBAgent = false;
    @XmlElement
    String status;
    @XmlElement
    boolean isEnabled;
    /**
     * Form "/jvmd/jvmpool/<poolName>"; modifyAgent requires that prefix and strips it to get the
     * pool name.
     */
    String poolUri;//pool URI
    @XmlElement
    String jvmdEngineInstanceUri;//JVMD Engine URI
    @XmlElement
    StringBuffer jamRequestResponse;

    //heap Dir
    String heapDumpDir;

    /**
     * Read results from getJvm; a request fills at most one of these, according to the operation.
     */
    @XmlElement
    JvmObjectInfoList objectInfos;
    @XmlElement
    JvmThreadHoldingLock threadHoldingLock;
    @XmlElement
    JvmThreadsInfo threadsInfo;
    @XmlElement
    ThreadStack threadStack;
    @XmlElement
    ThreadStackFrameDetails threadStackFrameDetails;

    /**
     * Filled only by a GET with no query parameters at all.
     */
    @XmlElement
    PoolJvmSummary poolSummary;
    @XmlElement
    HeapDetails liveHeap;
    @XmlElement
    HeapDetails classHistogram;
    /**
     * Filled by healthCheck and by each monitoring operation; each of those replaces any earlier
     * value.
     */
    @XmlElement
    JvmHealth jvmHealth;  

    /**
     * Result fields of postJvm: the id returned by startTrace, and the values returned by dumpHeap
     * and dumpJFR.
     */
    @XmlElement
    String traceId;

    @XmlElement
    String heapDump;
    @XmlElement
    String jfrDump;//JFR related attribute


    /**
     * Settable property only; postJvm reads the operation from its TraceHeapDumpAttr body, not
     * from this field.
     */
    String operation;

    public Jvm() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public String getIp() {
        return this.ip;
    }
    public String getAllowHeapDump() {
        return this.allowHeapDump;
    }
    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }
    public String getLogLevel() {
        return this.logLevel;
    }

    public boolean getIsDBAgent() {
        return this.isDBAgent;
    }

    public String getStatus() {
        return this.status;

    }

    public boolean getIsEnabled() {
        return this.isEnabled;
    }

    public void setPoolUri(String poolUri) {
        this.poolUri = poolUri;
    }

    public String getPoolUri() {
        return this.poolUri;
    }
    public String getJvmdEngineInstanceUri() {
        return this.jvmdEngineInstanceUri;
    }

    public StringBuffer getJamRequestResponse() {
        return this.jamRequestResponse;
    }

    public void  setHeapDumpDir(String heapDirPath) {
        this.heapDumpDir = heapDirPath;
    }

    public String getHeapDumpDir() {
        return this.heapDumpDir;
    }

    public JvmObjectInfoList  getObjectInfos()
    {
        return this.objectInfos;
    }

    public JvmThreadHoldingLock  getThreadHoldingLock()
    {
        return this.threadHoldingLock;
    }

    public JvmThreadsInfo  getThreadsInfo()
    {
        return this.threadsInfo;
    }

    public ThreadStack  getThreadStack()
    {
        return this.threadStack;
    }

    public ThreadStackFrameDetails  getThreadStackFrameDetails()
    {
        return this.threadStackFrameDetails;
    }


    public PoolJvmSummary  getPoolSummary()
    {
        return this.poolSummary;
    }   

    public HeapDetails  getLiveHeap()
    {
        return this.liveHeap;
    }

    public HeapDetails  getClassHistogram()
    {
        return this.classHistogram;
    }

    public String getTraceId() {
        return this.traceId;
    }
    public String getHeapDump() {
        return this.heapDump;
    }

    public String getJfrDump() {
        return this.jfrDump;
    }

    public JvmHealth getJvmHealth() {
        return this.jvmHealth;
    }     

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return this.operation;
    }

    /**
     * Loads the stored record for the id and copies its values onto this instance; throws if no
     * record exists, so each handler calls it first to validate the path id. isDBAgent is set
     * before the name lookup because getJvmName takes it as an argument.
     */
    public void setAgentAttributes(int id) throws Exception {
        jvmInfo jvmInfoObj = jvmInfo.getJvmInfoObjFromAllMaps(String.valueOf(id), false);
        if (jvmInfoObj == null) {
            throw new Exception("JVM Id : " + id + " is invalid");
        }
        // id 42 gives uri "/jvmd/jvm/42"; name, description and resource_state are fields of
        // JvmdResource.
        this.uri = START_URI + String.valueOf(id);
        if (jvmInfoObj.getIs_dbagent() == 1) {
            this.isDBAgent = true;
        }
        this.name = jvmInfo.getJvmName(id, this.isDBAgent);
        this.description = "";
        this.resource_state = new ResourceState("READY","");
        this.id = String.valueOf(id);
        this.ip = jvmInfo.getJvmIP(id);
        this.allowHeapDump = jvmInfo.allowHeapDump(id);
        // The stored log level is an int and is exposed as its decimal string, e.g. 3 becomes "3".
        this.logLevel = String.valueOf(jvmInfoObj.getAgent_loglevel());
        this.status = jvmInfoObj.getStatus();
        // Enabled is the negation of the record's disabled flag.
        this.isEnabled = !jvmInfoObj.isDisabled();
        // A record with pool "poolA" gives poolUri "/jvmd/jvmpool/poolA", the form modifyAgent
        // accepts back.
        this.poolUri = "/jvmd/jvmpool/" + jvmInfoObj.getJvm_pool();
        this.jvmdEngineInstanceUri = "/jvmd/jvmdengineinstance/" ;
        this.heapDumpDir = jvmInfoObj.getHeap_dir();

        return ; 
    }


    /**
     * Starts a trace on the JVM whose id is already on this instance (postJvm sets it through
     * setAgentAttributes) and stores the trace id returned by GetAgentData.startTrace. Each null
     * attribute is replaced by a default before the call, so startTrace never receives null
     * strings.
     */
    public void createTrace(TraceHeapDumpAttr traceAttrObj) throws Exception {       

        // Checks again that the id still has a stored record before starting the trace.
        jvmInfo jvmInfoObj = jvmInfo.getJvmInfoObjFromAllMaps(String.valueOf(this.id), false);
        if (jvmInfoObj == null) {
            throw new Exception("JVM Id : " + this.id + " is invalid");
        }
        //Get the details to create trace.
        String pollInterval = traceAttrObj.getPollInterval();
        String pollDuration = traceAttrObj.getPollDuration();
        String threadDetails = traceAttrObj.getThreadDetails();
        String tryChangingThreads = traceAttrObj.getTryChangingThreads();
        String includeNetworkWaitThreads = traceAttrObj.getIncludeNetworkWaitThreads();
        String allThreads =  traceAttrObj.getAllThreads();
        String samplesFileName = traceAttrObj.getSamplesFileName();
        String detailsFile = traceAttrObj.getDetailsFile();

        String stopThreadId =  traceAttrObj.getStopThreadId();
        String threadId = traceAttrObj.getThreadId();
        String[] systemCalls = traceAttrObj.getSystemCalls();


        String description = traceAttrObj.getDescription();
        String fileName = traceAttrObj.getFileName();
        // Owner is looked up from the JVM id, not taken from the request.
        String owner = CommonUtil.getOwnerFromJVMId(this.id);


        // Defaults used when the body leaves these out: poll interval "200", poll duration "10",
        // samples file "traceactive", details file "on", thread selection "allactive"; the
        // remaining text options become empty strings.
        if (pollInterval == null) {
            pollInterval = "200";
        }
        if (pollDuration == null) {
            pollDuration = "10";
        }
        if (includeNetworkWaitThreads == null) {
            includeNetworkWaitThreads = "";
        }
        if (allThreads == null) {
            allThreads = "";
        }
        if (samplesFileName == null) {
            samplesFileName = "traceactive";
        }
        if (detailsFile == null) {
            detailsFile = "on";
        }

        // With no system calls given, the shared default list in PollActivePools is passed as is.
        if (systemCalls == null) {
            systemCalls = PollActivePools.defaultGlobalSysCalls;
        }
        if (threadDetails == null) {
            threadDetails = "allactive";
        }
        if (threadId == null) {
            threadId = "";
        }
        if(tryChangingThreads ==null){
            tryChangingThreads = "";
        }  
        if (fileName == null)
        fileName = "";

        if (description == null)
        description = "";

        if (stopThreadId == null)
        stopThreadId = "";
        if(owner ==null)
        owner = "";

        //trace related details
        this.traceId = GetAgentData.startTrace(this.id,
                                               pollInterval,
                                               pollDuration,
                                               TRACE,
                                               includeNetworkWaitThreads, allThreads, samplesFileName,
                                               detailsFile, systemCalls,
                                               threadDetails, threadId, tryChangingThreads, fileName, description,
                                               stopThreadId, owner);
        return;
    }


    /**
     * Requests a heap dump for this instance's JVM and stores the value dumpHeap returns in
     * heapDump. The file format is required, forceGC is optional and numGC must be a valid
     * integer.
     */
    public void createHeapDump(TraceHeapDumpAttr traceHeapDumpAttrObj) throws Exception {
        jvmInfo jvmInfoObj = jvmInfo.getJvmInfoObjFromAllMaps(String.valueOf(this.id), false);
        if (jvmInfoObj == null) {
            throw new Exception("JVM Id : " + this.id + " is invalid");
        }

        String heapDumpFileFormat = traceHeapDumpAttrObj.getHeapDumpFileFormat();
        String forceGCStr = traceHeapDumpAttrObj.getForceGC();
        String numGCStr = traceHeapDumpAttrObj.getNumGC();        

        // Boolean.parseBoolean gives true only for "true" in any case, so null, "yes" or "1" all
        // mean false.
        boolean forceGC = Boolean.parseBoolean(forceGCStr);
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, and it runs
        // before the format check, so a body missing numGC fails here before the format is
        // checked.
        int numGC = Integer.parseInt(numGCStr);        

        if (heapDumpFileFormat == null) {
            throw new Exception("Heap Dump File Format cannot be NULL");
        }

        this.heapDump = GetAgentData.dumpHeap(this.id, heapDumpFileFormat, forceGC, numGC);

        return;

    }
    
    /**
     * Updates the stored JVM record from name, poolUri, logLevel and heapDumpDir already set on
     * this instance (in putJvm, the posted object). A null field keeps its stored value, and at
     * least one of them must be non-null. Afterwards the instance is reloaded through
     * setAgentAttributes, so the caller gets the fields those lookups give after the update.
     */
    public void modifyAgent(int id) throws Exception {
         jvmInfo jvmInfoObj = jvmInfo.getJvmInfoObjFromAllMaps(String.valueOf(id), false);
        if (jvmInfoObj == null) {
            throw new Exception("JVM Id : " + id + " is invalid");
        }
        
        // Rejects a request that sets none of the four editable fields, since the update would
        // change nothing.
        if (this.name == null && this.poolUri == null && this.logLevel == null && this.heapDumpDir == null) {
            throw new Exception("JVM Name, JVM Pool, Heap Dump Dir or Log level can only be modified");
            
        }
        // Needed before the name fallback below, because getJvmName takes the DB-agent flag.
        if (jvmInfoObj.getIs_dbagent() == 1) {
            this.isDBAgent = true;
        }
        
        
        if (this.name == null) {
            this.name = jvmInfo.getJvmName(id, this.isDBAgent);
        }

        
        String poolName;
        // A null poolUri keeps the stored pool; otherwise the prefix is required and removed, so
        // "/jvmd/jvmpool/poolB" becomes pool name "poolB".
        if (this.poolUri == null) {
            poolName = jvmInfoObj.getJvm_pool();
        } else {
            if (!this.poolUri.startsWith("/jvmd/jvmpool/")) {
                throw new Exception("JVM Pool URI should start with : /jvmd/jvmpool/");
            }
            // replaceFirst treats its first argument as a regular expression, but this prefix has
            // no special characters, and the startsWith check above means the match is the leading
            // prefix.
            poolName = this.poolUri.replaceFirst("/jvmd/jvmpool/","");
        }
        int log;
        // A non-numeric logLevel such as "debug" makes parseInt throw, and the exception reaches
        // the caller unchanged.
        if (this.logLevel == null) {
            log = jvmInfoObj.getAgent_loglevel();
        } else {
            //Throws an exception if this cannot be represented as an integer
            try {
                log = Integer.parseInt(this.logLevel);
            } catch (NumberFormatException ne) {
                throw ne;
            }
        }
        if (this.heapDumpDir == null) {
            this.heapDumpDir = jvmInfoObj.getHeap_dir();
        }
        // The two trailing arguments are passed as null; every other argument has been resolved to
        // a requested or stored value above.
        jvmInfo.updateJVM(id, poolName, log, this.heapDumpDir, this.name, null, null);
        
        // Overwrites this instance's fields, including name and heapDumpDir, with values read back
        // from the lookups.
        setAgentAttributes(id);
        
        return;
    
    
    }
    
    //this is used to get JVM Info 
    @GET 
    @Path("{id}")
    public Jvm getJvm(@PathParam("id") int id, @Context UriInfo info) throws Exception {

        // Validates the id and fills the common fields before any operation, so every GET response
        // carries them.
        setAgentAttributes(id);

        String jvmId = String.valueOf(id);
        // Set when the chosen operation lacks a required parameter; the backend call is then
        // skipped and the exception is thrown after the branch chain.
        boolean inValidQueryParams = false;
        //According to the operation, we will make calls to the backend
        MultivaluedMap<String, String> queryParams = info.getQueryParameters();
        String operation = queryParams.getFirst(OPERATION); 

        // The summary is returned only when there are no query parameters at all; any parameter
        // without "operation", e.g. only startTime, falls to the next branch and throws.
        if (queryParams.size() == 0) {
            this.poolSummary = GetAgentData.getJvmSummary(jvmId);
        } else if (operation == null) {
            throw new Exception("Invalid operation entered : " + operation);
        } else if (operation.equalsIgnoreCase(OBJECT_INFOS)) {
            String objAddr = queryParams.getFirst(OBJ_ADDR);
            String objFlag = queryParams.getFirst(OBJ_FLAG);

            // objectInfos needs both objAddr and objFlag; either one missing ends as "Invalid
            // query params".
            if (objAddr != null && objFlag != null) {
                JvmObjectIdentifier jvmObjectInfo = new JvmObjectIdentifier(objAddr, objFlag);
                this.objectInfos = GetAgentData.getJvmObjectInfo(String.valueOf(jvmId), jvmObjectInfo);
            } else {
                inValidQueryParams = true;
            }
        }

        else if (operation.equalsIgnoreCase(THREAD_HOLDING_LOCK)) {
            String objAddr = queryParams.getFirst(OBJ_ADDR);
            String threadId = queryParams.getFirst(THREAD_ID);

            if (objAddr != null && threadId != null) {
                JvmWaitingThreadLockIdentifier jvmWaitingThreadLockIdentifier =
                    new JvmWaitingThreadLockIdentifier(objAddr, threadId);
                this.threadHoldingLock = GetAgentData.getJvmThreadHoldingLock(jvmId, jvmWaitingThreadLockIdentifier);
            } else {
                inValidQueryParams = true;
            }
        } else if (operation.equalsIgnoreCase(THREADS_INFO)) {
            // The flag is required: missing means invalid params, "TRUE"/"false" in any case are
            // accepted, and any other text throws at once.
            String activeThreadsOnlyFlag = queryParams.getFirst(ACTIVE_THREADS_ONLY_FLAG);
            boolean activeThreadsOnly = false;
            if (activeThreadsOnlyFlag != null) {
                //throws an exception if the string is other than true/false
                if (activeThreadsOnlyFlag.equalsIgnoreCase("true")) {
                    activeThreadsOnly = true;
                } else if (activeThreadsOnlyFlag.equalsIgnoreCase("false")) {
                    activeThreadsOnly = false;
                } else {
                    throw new Exception("activeThreadsOnlyFlag can only be true/false and not : " +
                                        activeThreadsOnlyFlag);
                }
                this.threadsInfo = GetAgentData.getJvmThreadsInfo(jvmId, activeThreadsOnly);
            } else {
                inValidQueryParams = true;
            }
        } else if (operation.equalsIgnoreCase(THREAD_STACK)) {
            String threadId = queryParams.getFirst(THREAD_ID);
            String threadName = queryParams.getFirst(THREAD_NAME);

            // The stack lookup needs both the thread id and the thread name; ThreadIdentifier
            // takes the name first.
            if (threadId != null && threadName != null) {
                ThreadIdentifier threadIdentifier = new ThreadIdentifier(threadName, threadId);
                this.threadStack = GetAgentData.getJvmThreadStack(jvmId, threadIdentifier);
            } else {
                inValidQueryParams = true;
            }
        } else if (operation.equalsIgnoreCase(THREAD_STACK_FRAME_DETAILS)) {
            String frameType = queryParams.getFirst(FRAME_TYPE);
            String framePointer = queryParams.getFirst(FRAME_POINTER);
            String programCounter = queryParams.getFirst(PROGRAM_COUNTER);
            String stackPointer = queryParams.getFirst(STACK_POINTER);
            String methodOop = queryParams.getFirst(METHOD_OOP);
            // All five frame fields must be present; they are passed on as strings without
            // parsing.
            if (frameType != null && framePointer != null && programCounter != null && stackPointer != null &&
                methodOop != null) {
                FrameIdentifier frameIdentifier =
                    new FrameIdentifier(frameType, framePointer, programCounter, stackPointer, methodOop);
                this.threadStackFrameDetails =
                        GetAgentData.getJvmThreadStackFrameDetails(jvmId            , frameIdentifier);
            } else {
                inValidQueryParams = true;
            }
        } else if (operation.equalsIgnoreCase(LIVE_HEAP)) {
            // liveHeap and classHistogram take no extra parameters and always call the backend.
            this.liveHeap = GetAgentData.showHeap(jvmId);
        } else if (operation.equalsIgnoreCase(CLASS_HISTOGRAM)) {
            this.classHistogram = GetAgentData.showCLHOnly(jvmId);
        } else if (operation.equalsIgnoreCase(JAM_REQ)) {
            String requestName = queryParams.getFirst(REQUEST_NAME);
            String hostName = queryParams.getFirst(HOST_NAME);
            String port = queryParams.getFirst(PORT);
            String dumpFile = queryParams.getFirst(DUMP_FILE);
            String consoleFlags = queryParams.getFirst(CONSOLE_FLAGS);
            // All five parameters are required; the JVM id from the path fills slot 3 of the
            // request array, giving the order requestName, hostName, port, jvmId, dumpFile,
            // consoleFlags.
            if (requestName != null && hostName != null && port != null && dumpFile != null && consoleFlags != null) {
                String[] req = new String[6];
                req[0] = requestName; req[1] = hostName; req[2] = port; req[3] = jvmId;
                req[4] = dumpFile; req[5] = consoleFlags;
                this.jamRequestResponse = new StringBuffer(10240000);
                this.jamRequestResponse = new StringBuffer(jvmInfo.handleMgrCmdBlocking(req));
            } else {
                inValidQueryParams = true;
            }
        } else if (operation.equalsIgnoreCase(HEALTH_CHECK)) {
            // Each bound is parsed after trimming, so " 1000 " gives 1000; an absent or empty
            // value stays -1, a negative value throws, and non-numeric text throws
            // NumberFormatException. No check compares start with end.
            String startTimeStr = queryParams.getFirst(START_TIME);
            String endTimeStr = queryParams.getFirst(END_TIME);
            long startTime = -1;
            long endTime = -1;
            if (startTimeStr != null && !startTimeStr.isEmpty()) {
                try {
                    startTime = Long.parseLong(startTimeStr.toString().trim());
                    if (startTime < 0) {
                        throw new Exception("Start Time cannot be less than 0 : " + startTimeStr);
                    }
                   
                } catch (NumberFormatException ne) {
                    throw ne;
                }
            }
            if (endTimeStr != null && !endTimeStr.isEmpty()) {
                try {
                    endTime = Long.parseLong(endTimeStr.toString().trim());
                    if (endTime < 0) {                        
                        throw new Exception("End Time cannot be less than 0 : " + endTimeStr);
                    }
                } catch (NumberFormatException ne) {
                    throw ne;
                }
            }
            // The health check is computed through the JvmHealth constructor with the path id and
            // both bounds.
            this.jvmHealth = new JvmHealth(id, startTime, endTime);
        }
            
        else if (operation.equalsIgnoreCase(MONITORING_SAMPLES)) {
            String startTimeStr = queryParams.getFirst(START_TIME);
            String endTimeStr = queryParams.getFirst(END_TIME);
            long startTime = -1;
            long endTime = -1;
            if (startTimeStr != null && !startTimeStr.isEmpty()) {
                try {
                    startTime = Long.parseLong(startTimeStr.toString().trim());
                    if (startTime < 0) {
                        throw new Exception("Start Time cannot be less than 0 : " + startTimeStr);
                    }
                   
                } catch (NumberFormatException ne) {
                    throw ne;
                }
            }
            if (endTimeStr != null && !endTimeStr.isEmpty()) {
                try {
                    endTime = Long.parseLong(endTimeStr.toString().trim());
                    if (endTime < 0) {                        
                        throw new Exception("End Time cannot be less than 0 : " + endTimeStr);
                    }
                } catch (NumberFormatException ne) {
                    throw ne;
                }
            }
            // Unlike healthCheck, this and the following monitoring branches build an empty
            // JvmHealth and then call a compute method on it with the same id and bounds.
            jvmHealth = new JvmHealth();
            jvmHealth.computeMonitoringSample(id, startTime, endTime);
            
        } 
        
        else if (operation.equalsIgnoreCase(MONITORING_OS_PID)) {
            String startTimeStr = queryParams.getFirst(START_TIME);
            String endTimeStr = queryParams.getFirst(END_TIME);
            long startTime = -1;
            long endTime = -1;
            if (startTimeStr != null && !startTimeStr.isEmpty()) {
                try {
                    startTime = Long.parseLong(startTimeStr.toString().trim());
                    if (startTime < 0) {
                        throw new Exception("Start Time cannot be less than 0 : " + startTimeStr);
                    }
                   
                } catch (NumberFormatException ne) {
                    throw ne;
                }
            }
            if (endTimeStr != null && !endTimeStr.isEmpty()) {
                try {
                    endTime = Long.parseLong(endTimeStr.toString().trim());
                    if (endTime < 0) {                        
                        throw new Exception("End Time cannot be less than 0 : " + endTimeStr);
                    }
                } catch (NumberFormatException ne) {
                    throw ne;
                }
            }
            jvmHealth = new JvmHealth();
            jvmHealth.computeMonitoringOsPid(id, startTime, endTime);
            
        } 
        
        else if (operation.equalsIgnoreCase(MONITORING_TURN_AROUND_TIME)) {
            String startTimeStr = queryParams.getFirst( START_TIME);
            String endTimeStr = queryParams.getFirst(END_TIME);
            long startTime = -1;
            long endTime = -1;
            if (startTimeStr != null && !startTimeStr.isEmpty()) {
                try {
                    startTime = Long.parseLong(startTimeStr.toString().trim());
                    if (startTime < 0) {
                        throw new Exception("Start Time cannot be less than 0 : " + startTimeStr);
                    }
                   
                } catch (NumberFormatException ne) {
                    throw ne;
                }
            }
            if (endTimeStr != null && !endTimeStr.isEmpty()) {
                try {
                    endTime = Long.parseLong(endTimeStr.toString().trim());
                    if (endTime < 0) {                        
                        throw new Exception("End Time cannot be less than 0 : " + endTimeStr);
                    }
                } catch (NumberFormatException ne) {
                    throw ne;
                }
            }
            jvmHealth = new JvmHealth();
            jvmHealth.computeMonitoringTurnAroundTime(id, startTime, endTime);
            
        } 
        
        else if (operation.equalsIgnoreCase(MONITORING_ACTIVE_THREADS)) {
            String startTimeStr = queryParams.getFirst(START_TIME);
            String endTimeStr = queryParams.getFirst(END_TIME);
            long startTime = -1;
            long endTime = -1;
            if (startTimeStr != null && !startTimeStr.isEmpty()) {
                try {
                    startTime = Long.parseLong(startTimeStr.toString().trim());
                    if (startTime < 0) {
                        throw new Exception("Start Time cannot be less than 0 : " + startTimeStr);
                    }
                   
                } catch (NumberFormatException ne) {
                    throw ne;
                }
            }
            if (endTimeStr != null && !endTimeStr.isEmpty()) {
                try {
                    endTime = Long.parseLong(endTimeStr.toString().trim());
                    if (endTime < 0) {                        
                        throw new Exception("End Time cannot be less than 0 : " + endTimeStr);
                    }
                } catch (NumberFormatException ne) {
                    throw ne;
                }
            }
            jvmHealth = new JvmHealth();
            jvmHealth.computeMonitoringActiveThreads(id, startTime, endTime);
            
        } 
        
        
        
        
        else {
            // Any other operation value is rejected, e.g. "threadstacks"; names are matched
            // ignoring case only.
            throw new Exception("Invalid operation entered : " + operation);
        }
        // Reached only after a known operation; a missing required parameter is reported here,
        // naming the operation.
        if (inValidQueryParams) {
            throw new Exception("Invalid query params for operation : " + operation);
        }
        return this;
    }

    //used to create trace  or heap dump or JFR 
    @POST
    @Path("{id}")
    public Jvm postJvm(TraceHeapDumpAttr traceHeapDumpAttrObj, @PathParam("id") int id) throws Exception {
        // Loads the path id first, because createTrace and createHeapDump use this.id rather than
        // the id argument.
        this.setAgentAttributes(id);

        //Operation should be one of the three operations listed below.
        String operation = traceHeapDumpAttrObj.getOperation();
        // The body must name an operation; empty and null are rejected alike.
        if (operation == null || operation.isEmpty()) {
            throw new Exception("Operation field cannot be NULL/BLANK");
        }

        if (operation.equalsIgnoreCase(CREATE_TRACE)) {
            createTrace(traceHeapDumpAttrObj);
        } else if (operation.equalsIgnoreCase(CREATE_HEAP_DUMP)) {
            createHeapDump(traceHeapDumpAttrObj);

        } else if (operation.equalsIgnoreCase(CREATE_JFR)) {
            String snapshotDescription = traceHeapDumpAttrObj.getSnapshotDescription(); 
            if (snapshotDescription == null) { 
                snapshotDescription = ""; 
            } 
            // JFR takes the path id directly; a missing snapshot description becomes "", and the
            // other arguments are fixed.
            this.jfrDump = GetAgentData.dumpJFR(String.valueOf(id), "",snapshotDescription,true,"");

        } else {
            throw new Exception("Invalid operation : " + operation); //throw an  exception
        }
        // Only the local variable is cleared; the operation field and the body are unchanged.
        operation = null;
        return this;
    }
    
    //update JVM in the repository
    @PUT
    @Path("{id}")
    public Jvm putJvm(Jvm jvm, @PathParam("id") int id) throws Exception {
        // Works on the deserialized body rather than this instance: its name, poolUri, logLevel
        // and heapDumpDir are the requested changes, and the same object, reloaded, is returned.
        jvm.modifyAgent(id);

        return jvm;

    }
    
    


}
