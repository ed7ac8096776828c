/*
 * Keeps the manager's in-memory registry of monitored agent JVMs and DB agents, and carries
 * requests between the manager and those agents. Registry objects live in static concurrent maps
 * for active, disabled and unsupported JVMs, keyed by the decimal jam JVM id, and ipPortToJvmIdMap
 * turns a host ip and ext_jvm_id pair into that id. An agent's hello message enters through
 * initvar. parseJvmString or parseHeapString reads it, Jamlisten.informAgentConnect records it,
 * and the new object is filed in one map. Requests are pipe-delimited strings that get_info sends
 * under the JVM's single-permit lock, putting them on _MGR_SEND_Q and waiting on
 * _MGR_RECV_GET_INFO_Q; any send or reply failure takes the JVM through activeToInactive. Enabling
 * and disabling update the repository first and then move the object between maps in
 * postEnableDisableJvm.
 */
package oracle.sysman.e2e.model.ad4j.business;

import java.nio.charset.Charset;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.remote.CommonUtil;
import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.e2e.model.ad4j.remote.Jamlisten;
import oracle.sysman.e2e.model.ad4j.remote.JvmPollTask;
import oracle.sysman.e2e.model.ad4j.remote.JvmStates;
import oracle.sysman.e2e.model.ad4j.remote.ManagerDataQueue;
import oracle.sysman.e2e.model.ad4j.remote.MessageFromAgent;
import oracle.sysman.e2e.model.ad4j.remote.MessageFromManager;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.JdaaSUtil;
import oracle.sysman.e2e.rsc.ad4j.Ad4jErrMsgID;

public class jvmInfo {

	    private static Ad4jLogger s_logger = Ad4jLogger.getInstance(jvmInfo.class);
	    
	    /**
	     * Control characters (char) 27 to 31 used as separators in the response strings built
	     * below: JAM_EOC separates columns, JAM_EOR rows and JAM_EOT tables. A field value holding
	     * one of them would break the framing that readers split on.
	     */
	    public static char JAMRMI = (char)27;
	    public static char JAMEODATA = (char)28;
	    public static char JAMEOCOL = (char)29;
	    public static char JAMEOROW = (char)30;
	    public static char JAMEOTAB = (char)31;
	    /**
	     * Bit flags OR-ed into console_flags, the first field of each request string. For example
	     * IF_GC_WAIT_MAX | SHOW_JSP_INFO is 0x41 and is sent as "65". IF_GC_WAIT_INDEFINITE (0x03)
	     * uses the same bits as IF_GC_WAIT_MAX and IF_GC_NO_WAIT together.
	     */
	    public static int IF_GC_WAIT_MAX = 0x1;
	    public static int SHOW_JSP_INFO = 0x40;
	    public static int SP_NULL_ENABLE = 0x08;
	    public static int IF_GC_WAIT_INDEFINITE = 0x03;
	    public static int IF_GC_NO_WAIT = 0x02;
	    public static int GC_NOT_REQUIRED = 0x04;
	    public static int GET_SYSTEM_DATA = 0x80;
	    public static int NOT_POLL_OR_TRACE = 0x200;

	    /**
	     * Set by stop(). Once it is true, initvar refuses new hellos and handlePollCmdNonBlocking
	     * skips its failure cleanup.
	     */
	    public static boolean stopThread = false;
	    /**
	     * Boxed copies of the separators, used in string concatenation and, through charValue(),
	     * in indexOf searches on replies.
	     */
	    public static Character JAM_RMI = new Character(JAMRMI);
	    public static Character JAM_EOD = new Character(JAMEODATA);
	    public static Character JAM_EOC = new Character(JAMEOCOL);
	    public static Character JAM_EOR = new Character(JAMEOROW);
	    public static Character JAM_EOT = new Character(JAMEOTAB);
	    /**
	     * Placeholder for an absent request argument. handleMgrCmdBlocking stores it for empty
	     * arguments and compares against it to decide how many fields the request string carries.
	     */
	    public static String null_str = "^";
	    /**
	     * Global settings exposed through the static getters and setters near the end of the
	     * class.
	     */
	    public static int jamloglevel = 3;
	    public static int jamxtierloglevel = 3;
	    public static int jamtimeout;
	    public static int jamlooptimeout;

	    public static int JAMVERSION;
	    
	    /**
	     * Registry maps keyed by String.valueOf(jam_jvm_id). The unsupported, active JVM and
	     * active DB maps have no initializer here, so they must be assigned before any lookup, or
	     * the first access throws NullPointerException. parseJvmString and postEnableDisableJvm
	     * move objects between the active and disabled maps.
	     */
	    public static volatile ConcurrentHashMap<String, jvmInfo> unsupportedJvmMap;
	    public static volatile ConcurrentHashMap<String, jvmInfo> activeJvmMap;
	    public static volatile ConcurrentHashMap<String, jvmInfo> disabledJvmMap=new ConcurrentHashMap<String, jvmInfo>();
	    public static volatile ConcurrentHashMap<String, jvmInfo> activeDBMap;
	    public static volatile ConcurrentHashMap<String, jvmInfo> disabledDBMap=new ConcurrentHashMap<String, jvmInfo>();
	    /**
	     * Maps the signature hostip + ":" + ext_jvm_id to the decimal jam JVM id. parseJvmString
	     * writes it after each accepted hello, and getJvmIdMapKey and getJVM read it.
	     */
	    public static volatile ConcurrentHashMap<String, String>  ipPortToJvmIdMap;
	    
	    /**
	     * Shared queues. Requests leave on _MGR_SEND_Q, and get_info and handlePollCmdNonBlocking
	     * collect replies from _MGR_RECV_GET_INFO_Q by agent id.
	     */
	    public static ManagerDataQueue _MGR_SEND_Q;
	    public static ManagerDataQueue _MGR_RECV_LISTEN_Q;
	    public static ManagerDataQueue _MGR_RECV_GET_INFO_Q;
	    
	    /**
	     * Session id of the agent connection currently bound to this JVM. Each hello builds a
	     * fresh object carrying the new id, and activeToInactive compares against it so that calls
	     * for an older session are ignored.
	     */
	    public String Agent_id = "";
	    String vend = "";
	    String vers = "";
	    String hostip = "";
	    String h_name = "";
	    String jvm_name = "";
	    private String jdaasOwner = "";
	    String osuser = "";
	    String jvmIdSysProp = "";
	    String jvmGroupIdSysProp = "";
	    String target_guid = "";
	    String os_name = "";
	    String jvm_pool = "";
	    int jvmOptimizationlevel;
	    String dump_heap_log;
	    String status;
	    boolean disabled;
	    /**
	     * Heap-dump state. handleMgrCmdBlocking sets 2 while a jvmheapdump request is sent and 0
	     * after the reply, parseHeapString sets 0, and jvmheapsummary turns 1 into 0. A value of 1
	     * blocks new heap dumps in handleMgrCmdBlocking and in allowHeapDump.
	     */
	    int dumping_heap;
	    String ext_jvm_id = "";
	    /**
	     * Stays -1 until parseJvmString reads the id from the informAgentConnect reply. The same
	     * value is the object's map key.
	     */
	    int jam_jvm_id = -1;

	    /**
	     * One fair permit per JVM that serializes requests to its agent. Senders call
	     * get_exclusive_jvm_access before get_info and release_jvm_lock after it, and jvmsInPool
	     * reads availablePermits to treat a JVM as busy.
	     */
	    private Semaphore exclusiveJvmLock = new Semaphore(1,true);

	    String heap_dir = "";

	    String jvm_version = "";
	    String is_bci_loaded;
	    String is_bci_enabled; // jvm's current bci status 
	    private String agentVersion = "";
	    int remport;
	    int jvmport;
	    int is_dbagent=0;
	    int agent_loglevel;
	    int max_heap_size_allowed;
	    int ncpu;
	    int nrmiport;
	    Timestamp last_ping_time;
	    /**
	     * Last times, in milliseconds, that checkAgentPoolChangeRequired asked the repository
	     * about this JVM. Both start at construction, so the first check waits a full interval:
	     * 120000 ms in the default pool, 180000 ms in any other.
	     */
	    long lastStatusCheckFromDBDefaultPool = System.currentTimeMillis();
	    long lastStatusCheckFromDB = System.currentTimeMillis();
	    /**
	     * Global active-thread rules. getInitRequest appends the StringBuffer stored under the
	     * JVM's pool in poolActiveThreadRulesMap, when there is one.
	     */
	    public static String activeThreadRules;
	    public static HashMap<String,StringBuffer> poolActiveThreadRulesMap;
	    
	    /**
	     * Agent ids in the init handshake, each mapped to an AtomicInteger. getInitRequest adds DB
	     * agents at state 0 and removes agents at state 4. get_info and get_dbinfo return null for
	     * any id listed here, so ordinary requests are not sent until the handshake ends.
	     */
	    public static ConcurrentHashMap agentsInInit;
	    
	    /**
	     * Maps each hostip:ext_jvm_id signature to the first String instance seen for it.
	     * parseJvmString and activeToInactive synchronize on that stored instance, so
	     * registrations and deactivations for one signature run one at a time. This private map is
	     * only ever added to in this class.
	     */
	    private static ConcurrentHashMap<String,String> agentsSinceStart=new ConcurrentHashMap<String,String>();
	    
	    /**
	     * initSem admits at most 30 concurrent initvar calls, and reposSemForStatusChange admits
	     * at most 5 concurrent repository status updates from activeToInactive. Both are fair, so
	     * waiting threads go in arrival order.
	     */
	    private static Semaphore initSem = new Semaphore(30,true);
	    private static Semaphore reposSemForStatusChange = new Semaphore(5,true);
	    
	    /**
	     * Key prefixes whose values CommonUtil.hideLogsPassword masks before hello strings and JVM
	     * arguments are logged.
	     */
	    private static String[] pswdArray = {"password=","pwd="};
	    /**
	     * Readable values for the isSessionId argument of the lookup methods: true searches by
	     * agent session id, false by jam JVM id.
	     */
	    public static final boolean IS_SESSION_ID = true;
	    public static final boolean IS_JAMJVM_ID = false;
	    
	    // function to get information from the JVM
	    public static String get_info(jvmInfo cur_jvm, String request, int looping) {

	        // Sends one request to the JVM's agent and blocks until the reply arrives. It returns
	        // null without sending when the agent is in agentsInInit or the status is not
	        // "Active". Callers in this class hold the JVM's exclusive lock around the call, so
	        // the reply taken from _MGR_RECV_GET_INFO_Q belongs to their own request. A reply
	        // becomes host EOC os EOC vendor EOC version EOC ext_jvm_id, followed by the payload.
	        // A failed send or an empty reply marks the JVM inactive and returns null; exceptions
	        // are logged and also return null.
	        String resp;
	        String agentId;
	        s_logger.trace("Entered get_info with request = "+request+"; for agentID:"+cur_jvm.getAgent_id());
	        
	        if (agentsInInit.get(cur_jvm.getAgent_id())!=null)
	        	return null;

	           try{
		   // Adding constant params at tail of request so that agents can know request properties/details
		   request+="|\t|\t\t||";
		   if(!cur_jvm.getStatus().equals("Active"))
		   {
		    return null;
		   }
		   agentId	=cur_jvm.getAgent_id();
		   // A refused queue message is treated as a lost connection. activeToInactive takes the
		   // JVM out of the active maps and sets its status to "InActive", so later calls with
		   // this object return null at the status check.
		   if(!_MGR_SEND_Q.notifyMgrReq(new MessageFromManager(request.getBytes(Charset.defaultCharset()),agentId,true),"_MGR_SEND_Q_GetInfo")){
			   activeToInactive(agentId,cur_jvm);
			     return null;
		   }
		   
		   MessageFromAgent msg = (MessageFromAgent)_MGR_RECV_GET_INFO_Q.waitForNonPollAgentReturn(cur_jvm.getAgent_id());
		   byte[] response	= null;
		   
		   // A null message or a failing getData counts as an empty reply, which leads to
		   // activeToInactive below.
		   try{
				
				response	= msg.getData();
				
			}catch(Exception e){
				response	= null;
			}
			
			if(response != null){
				resp = cur_jvm.getH_name() + JAM_EOC + cur_jvm.getOs_name() + JAM_EOC + cur_jvm.getVend()
			 			+ JAM_EOC + cur_jvm.getVers() + JAM_EOC + cur_jvm.getExt_jvm_id();
			 	s_logger.trace("get_info: response is received for request: "+request+" , info header is: "+resp);
			 		// Requests containing "|showjam|64" (the showjvm request of
			 		// handleMgrCmdBlocking) join the header and payload with JAM_EOC, keeping them
			 		// in one row. Every other request separates them with JAM_EOT. For request
			 		// "65|showjam|64|\t|\t\t||" and payload P, the result is header EOC P.
			 		if (!request.contains("|showjam|64")) {
			 			resp  += JAM_EOT + new String(response, Charset.defaultCharset());
			 			return resp;
			 		} 
			 		resp  += JAM_EOC + new String(response, Charset.defaultCharset());
			 		return resp;
			}
			
			activeToInactive(agentId,cur_jvm);
	   }
	   catch(Exception e) {
	       s_logger.warn(e.getMessage(), e);
	   }

	        return null;
	    }

	    // function to get information from the JVM
	    public static String get_dbinfo(jvmInfo cur_jvm, String request, int looping) {

	        // Same send, wait and failure handling as get_info, but the reply payload is returned
	        // as is, without the host and version header.
	        String resp;
	        String agentId;
	        s_logger.trace("Entered get_dbinfo with request = "+request);
	        if (agentsInInit.get(cur_jvm.getAgent_id())!=null)
	        	return null;

	           try{
		   // Adding constant params at tail of request so that agents can know request properties/details
		   request+="|\t|\t\t||";
		   
		   if(!cur_jvm.getStatus().equals("Active"))
			   return null;
		   
		   agentId	=cur_jvm.getAgent_id();
		   
		   if(!_MGR_SEND_Q.notifyMgrReq(new MessageFromManager(request.getBytes(Charset.defaultCharset()),agentId,true),"_MGR_SEND_Q_GetInfo")){
			   activeToInactive(agentId,cur_jvm);
			     return null;
		   }
		   
		   MessageFromAgent msg = (MessageFromAgent)_MGR_RECV_GET_INFO_Q.waitForNonPollAgentReturn(cur_jvm.getAgent_id());
		   byte[] response	= null;
		   
		   try{
				
				response	= msg.getData();
				
			}catch(Exception e){
				response	= null;
			}
			
			if(response != null){
				resp	= new String(response, Charset.defaultCharset());
				s_logger.trace("get_dbinfo: response string is "+resp);
				return resp;	
			}
			
			activeToInactive(agentId,cur_jvm);
				
	   }
	   catch(Exception e) {
	      s_logger.warn(e.getMessage(), e);
	   }

	        return null;
	    }
	    
	    public static int getConsoleVersion() {
	    	return JAMVERSION;
	    }

	    // give list of jvm's that match the criterion
	    public static String jvmsInPool(String poolName) {
			// Shorthand that keeps busy JVMs in the list.
			return jvmsInPool(poolName, false);
		}
	    
	    /**
	     * Lists the active non-DB JVMs in the given pool after the header "JVMs in Pool" EOR, one
	     * row each: host EOC name EOC ext_jvm_id EOC jam id EOR, with "n/a" for a null or empty
	     * name. With no match the result is "JVMs in Pool" EOT. Only activeJvmMap is read, so
	     * disabled JVMs and DB agents never appear. Example: one JVM on h1, named n1, port 7001,
	     * id 42 gives "JVMs in Pool" EOR h1 EOC n1 EOC 7001 EOC 42 EOR.
	     */
	    public static String jvmsInPool(String poolName, boolean excludeBusyJvms) {

	        int noOfJvms = 0;
	        String line_buf = new String("");
	        jvmInfo   nextJvm;
	        Enumeration<jvmInfo> nextJvmEnum = activeJvmMap.elements();

	        while(nextJvmEnum.hasMoreElements()) {
	          nextJvm = nextJvmEnum.nextElement();
	          if(poolName.equals(nextJvm.getJvm_pool()))
	          {
	        	  s_logger.trace("jvmsInPool: found jvm "+ nextJvm.getJam_jvm_id()+" in pool "+poolName);
	        	  // Check for jvms that aren't being (jvmid-locked)
	        	  if (excludeBusyJvms && nextJvm.exclusiveJvmLock.availablePermits()<1) {
	        		  // The permit count is only a snapshot; the JVM can be locked or freed right
	        		  // after this check.
	        		  s_logger.debug("exclude jvm " + nextJvm.getJam_jvm_id()+" from pool "+poolName + " because it's busy");
	        		  continue;
	        	  }
	        	  if((nextJvm.getJvm_name()==null) || "".equals(nextJvm.getJvm_name()))
	        	  line_buf += nextJvm.getH_name() + JAM_EOC + "n/a" +JAM_EOC
	        	  + nextJvm.getExt_jvm_id() + JAM_EOC  + nextJvm.getJam_jvm_id() + JAM_EOR;
	        	  else line_buf += nextJvm.getH_name() + JAM_EOC + nextJvm.getJvm_name() +JAM_EOC
	        	  + nextJvm.getExt_jvm_id() + JAM_EOC  + nextJvm.getJam_jvm_id() + JAM_EOR;
	        	  
	              noOfJvms++;
	          }
	          else {
	        	  s_logger.trace("jvmsInPool: jvm "+nextJvm.getJam_jvm_id()+" not in pool "+poolName);
	          }
	        
	        }
	        
	        s_logger.trace("noOfJvmds returned for pool "+ poolName+ "="+ noOfJvms);
	        
	        if(noOfJvms==0) {
	      	  return "JVMs in Pool" + JAM_EOT;
	        } else {
	      	  return "JVMs in Pool" + JAM_EOR + line_buf;
	        }
	    }

	    /**
	     * Applies console settings to a known JVM and pushes each changed setting to its agent. It
	     * returns 1 when the id is not active and cannot be re-enabled, otherwise 0. A JVM found
	     * only in the disabled maps is handled only when monitoringEnabled is "Y"; it is first
	     * moved back to the active maps, and the rest of the method works on that same object.
	     * Each push is a "4|NoProcessing|<name>|<value>" request sent under the exclusive lock;
	     * for log level 5 this is "4|NoProcessing|jamloglevel|5".
	     */
	    public static int updateJVM(int jvm_id, String pool, int loglevel, String heapdir, 
	    		                     String jvmName, String is_bci_enabled, String monitoringEnabled) {
	        jvmInfo cur_jvm = null;

	        cur_jvm = getActiveJamJvm(jvm_id);
	        if(cur_jvm==null) {
	        	cur_jvm = getJvmInfoObjFromDisabledMaps(jvm_id+"",false);
	        	if(cur_jvm==null || monitoringEnabled ==null || !("Y".equalsIgnoreCase(monitoringEnabled))) {
	        		// This is the case when jvm_id doesn't exist in jvmInfo maps
	        		return 1;
	        	}
	        	
				postEnableDisableJvm(jvm_id+"", true);
	        	s_logger.info("Updated disable JVM - name: "+jvmName+", monitoringEnabled: "+monitoringEnabled);
	        }

	        // jvmName and pool must not be null, since equals is called on them. A name change
	        // stays in memory and is not sent to the agent.
	        if(!jvmName.equals(cur_jvm.getJvm_name())) {
	        	//EM has updated JVM name
	        	s_logger.info("Updating JVM from name: "+cur_jvm.getJvm_name()+" to name: "+jvmName);
	        	cur_jvm.setJvm_name(jvmName);
	        }

	        // A new pool only changes the in-memory object and asks Jamlisten to start monitoring
	        // that pool if needed; nothing is sent to the agent.
	        if(!pool.equals(cur_jvm.getJvm_pool()))
	    	{
	        	s_logger.info("Updating JVM "+ jvmName +" from pool: "+cur_jvm.getJvm_pool()+" to pool: "+pool);
	    	    cur_jvm.setJvm_pool(pool);
	    	    Jamlisten.checkAndStartPoolMonitoring(pool);
	    	}

	        // -1 keeps the current log level. Any other value that differs from the stored one is
	        // stored and sent.
	        if(loglevel != -1)
	        {
	        	if(cur_jvm.getAgent_loglevel() != loglevel) {
				   cur_jvm.setAgent_loglevel(loglevel);

				   String  req_string;
				 
				   req_string = GC_NOT_REQUIRED + "|"+"NoProcessing"+"|jamloglevel|" +loglevel;
					
				   get_exclusive_jvm_access(cur_jvm);
				   get_info(cur_jvm, req_string,0);
				   release_jvm_lock(cur_jvm);
				   s_logger.info("Updated JVM - name: "+jvmName+", loglevel: "+loglevel);
	        	}
           	}

	        // null keeps the current heap directory. A different value is stored and then sent
	        // with the jamheapdir request.
	        if(heapdir!=null) {
	        	if (!cur_jvm.getHeap_dir().equals(heapdir)) {
		        	s_logger.info("Changing heap dir of jvm id "+jvm_id+" from "+cur_jvm.getHeap_dir()+" to "+heapdir);
		        	cur_jvm.setHeap_dir(heapdir);
		        	//  Send the updated Heap Directory to the agent
				    String  req_string;
		
				    req_string = GC_NOT_REQUIRED + "|"+"NoProcessing"+"|jamheapdir|" +heapdir;
					
				    get_exclusive_jvm_access(cur_jvm);
				    get_info(cur_jvm,req_string,0);
				    release_jvm_lock(cur_jvm);
		
				    s_logger.info("Updated JVM - name: "+jvmName+", heapdir: "+heapdir);
	        	}
	        }
	      
            // A null value keeps the current BCI setting. A different value is stored and sent
            // with the enablebci request.
            if( is_bci_enabled != null && !is_bci_enabled.equals(cur_jvm.isIs_bci_enabled())) {
            	cur_jvm.setIs_bci_enabled(is_bci_enabled);
            	//  send the updated is_bci_enabled status to the agent
            	
            	String request_string = GC_NOT_REQUIRED + "|"+"NoProcessing"+"|enablebci|" + is_bci_enabled;
            	
            	get_exclusive_jvm_access(cur_jvm);
            	get_info(cur_jvm,request_string,0);
            	release_jvm_lock(cur_jvm);            	
            	
            	s_logger.info("Updated JVM - name: "+jvmName+", is_bci_enabled: "+is_bci_enabled);
            }

            
            // Monitoring is toggled only when the requested value differs from the current
            // disabled flag: "N" on an enabled JVM disables it, and "Y" on a disabled one enables
            // it. After the re-enable above, the flag is already false, so that case does not run
            // a second time.
            if (monitoringEnabled!=null && ((cur_jvm.isDisabled() && "Y".equalsIgnoreCase(monitoringEnabled)) 
            		                          || (!(cur_jvm.isDisabled()) && "N".equalsIgnoreCase(monitoringEnabled)) )   ) 
            {
            	if("N".equalsIgnoreCase(monitoringEnabled)) {
            		// disable monitoring
            		// agent shall not be notified of the disabling
            		postEnableDisableJvm(jvm_id+"", false);
            	}
            	else if("Y".equalsIgnoreCase(monitoringEnabled)) {
            		postEnableDisableJvm(jvm_id+"", true);
            	}
            	else {
            		s_logger.warn("Update JVM name: "+jvmName+", incorrect value for parameter , monitoringEnabled: "+monitoringEnabled);
            	}
            	s_logger.info("Updated JVM - name: "+jvmName+", monitoringEnabled: "+monitoringEnabled);
            }
	    	
	        return 0;
	    }

		/**
		 * Blocks until the JVM's single fair permit is free. If the thread is interrupted, this
		 * still waits for the permit and keeps the interrupt status, as callers always call
		 * release_jvm_lock afterward.
		 */
		public static void get_exclusive_jvm_access(jvmInfo curJvm) {
			try {
				curJvm.exclusiveJvmLock.acquire();
				s_logger.debug("Acquired exclusive access to "+curJvm);
			} catch (InterruptedException e) {
				s_logger.warn(e.getMessage(), e);
				curJvm.exclusiveJvmLock.acquireUninterruptibly();
				Thread.currentThread().interrupt();
			}
		}
		
		/**
		 * Releases one permit without checking that the caller holds it. Each call must pair with
		 * exactly one earlier get_exclusive_jvm_access; an extra release would let two requests
		 * reach the same agent at once.
		 */
		public static void release_jvm_lock(jvmInfo curJvm) {
			curJvm.exclusiveJvmLock.release();
			s_logger.debug("Released exclusive access to "+curJvm);
		}
	    
	
	    /**
	     * Copies hello-message fields into this object. Numeric strings that are missing or
	     * malformed take fixed fallbacks: log level 3, max heap 0, ncpu 0, optimization level 2
	     * and RMI port 0, so a null or "" ncpu becomes 0. A null heapdir, isBci_Enabled or
	     * isMonitoringEnabled keeps the current value. isMonitoringEnabled "N", in any case,
	     * disables the JVM and any other value enables it. agentversion is stored as jvm_version,
	     * which isAgentLatest later tests.
	     */
	    public void updateCurJVM(String pool, String loglevel, String heapdir, 
	    		                   String jvmName, String ext_jvm_id,String vers, String os_name, 
	    		                   String os_user, String max_heap_size_allowed_str, 
	    		                   String ncpu_str, String jvmIdSysProp, String jvmGroupIdSysProp,
	    		                   String nrmiport, String jvmOptimizationlevel_str,
	    		                   String agentversion, String vendor, String jdaasOwner, String isBci_Enabled, String isMonitoringEnabled) {
	       
	        this.setJvm_pool(pool);
	        
	        try {
				this.setAgent_loglevel(Integer.parseInt(loglevel));
			} catch (NumberFormatException e) {
				s_logger.debug("Format of agent log level "+ loglevel + " is incorrect. Setting to default value of 3");
				this.setAgent_loglevel(3);
			}
			
			if(isBci_Enabled !=null) this.setIs_bci_enabled(isBci_Enabled);
			if(isMonitoringEnabled!=null) {
			     boolean valDisable = ("N".equalsIgnoreCase(isMonitoringEnabled) ) ?true:false;
			     this.setDisabled(valDisable);
			}
			
			if(heapdir!=null)
			  this.setHeap_dir(heapdir);
			
			this.setJvm_name(jvmName);
			
			this.setExt_jvm_id(ext_jvm_id);
			
			this.setVers(vers);
			                                                               
			this.setOs_name(os_name);
			                                                               
			this.setOsuser(os_user);
			
			try {
				this.setMax_heap_size_allowed(Integer.parseInt(max_heap_size_allowed_str));
			} catch (NumberFormatException e) {
				s_logger.debug("Format of max heap size allowed "+  max_heap_size_allowed_str + " is incorrect. Setting to default value of 0");
				this.setMax_heap_size_allowed(0);
			}
			
			try {
				this.setNcpu(Integer.parseInt(ncpu_str));
			} catch (NumberFormatException e) {
				s_logger.debug("Format of ncpu "+ncpu_str+ " is incorrect. Setting to default value of 0");
				this.setNcpu(0);
			}
			
			this.setJvmIdSysProp(jvmIdSysProp);
			
			this.setJvmGroupIdSysProp(jvmGroupIdSysProp);
			
			try {
				this.setJvmOptimizationlevel(Integer.parseInt(jvmOptimizationlevel_str));
			} catch(NumberFormatException e) {
				s_logger.debug("Format of jvm optimization level "+jvmOptimizationlevel_str+ " is incorrect. Setting to default value of 2");
				this.setJvmOptimizationlevel(2);
			}
			
			try {
				this.setNrmiport(Integer.parseInt(nrmiport));
			} catch (NumberFormatException e) {
				s_logger.debug("Format of nrmi "+nrmiport+ " is incorrect. Setting to default value of 0");
				this.setNrmiport(0);
			}
			
			
			this.setJvm_version(agentversion);
			
			this.setVend(vendor);
										
			this.setJdaasOwner(jdaasOwner);
	    }
	    
	    /**
	     * Returns, as a decimal string, the id of an active non-DB JVM whose name equals
	     * jvmMachine + ":" + ext_jvm_id, or null. For machine h1 and port 7001 it looks for the
	     * name "h1:7001". The map's enumeration order is unspecified, so when names repeat, which
	     * match is returned is arbitrary.
	     */
	    public static String getJvmIdFromActiveList(String jvmMachine, String ext_jvm_id){
	    	Enumeration<jvmInfo> nextJvmEnum = activeJvmMap.elements();
	    	jvmInfo nextJvm;
	    	
	      	while(nextJvmEnum.hasMoreElements()) {
	      		
		          nextJvm = nextJvmEnum.nextElement();
		          
		          if(nextJvm == null)
		        	  continue;
		          
		          if(nextJvm.getJvm_name().equals(jvmMachine + ":" + ext_jvm_id))
		        	  return String.valueOf(nextJvm.getJam_jvm_id());
		        	 
		    }
		        
	      	return null;
	    }
	    
	    /**
	     * Stores the new global rules, then sends "4|NoProcessing|activethreads|<rules>" to each
	     * active non-DB JVM, with the JVM pool's StringBuffer from poolSpecificRules appended when
	     * there is one. A null or empty pools list targets every pool; otherwise JVMs in other
	     * pools are skipped. Requests go out one JVM at a time, each under that JVM's lock, so a
	     * slow agent delays the rest. Example: rules "R" and pool P mapped to "X" send
	     * "4|NoProcessing|activethreads|RX" to JVMs in P.
	     */
	    public static void jamUpdateRules(String updatedRules, List<String> pools, HashMap<String, StringBuffer> poolSpecificRules) {
	    	setActiveThreadRules(updatedRules);
		    String  request_string = GC_NOT_REQUIRED + "|"+"NoProcessing"+"|activethreads|" + updatedRules;
			
		    Enumeration<jvmInfo> nextJvmEnum = activeJvmMap.elements();
		    String poolName = null, poolRule = null;
		    StringBuffer ruleBuff = null;
		    		
		    while (nextJvmEnum.hasMoreElements()) {
		    	jvmInfo cur_jvm = nextJvmEnum.nextElement();
		    	
		    	if(cur_jvm != null){
		    	  poolRule = request_string;
		    	  	poolName = cur_jvm.getJvm_pool();
		    	  	
		    	  	if(poolSpecificRules!=null){
		    	  		ruleBuff = poolSpecificRules.get(poolName);
		    	  		if(ruleBuff==null) {
		    	  			poolRule = request_string;
		    	  		}
		    	  		else {
		    	  			poolRule = request_string + ruleBuff.toString();
		    	  		}		    	  			
		    	  	}
		    	  	
		    	  	if(pools!=null && pools.size()!=0) {
		    	  		if(!pools.contains(poolName))
		    	  			continue;
		    	  	}
		    	  	
				    get_exclusive_jvm_access(cur_jvm);
				    get_info(cur_jvm,poolRule,0);
				    release_jvm_lock(cur_jvm);
		    	}
			}
	    }
	    
	    /**
	     * The maps are keyed by the decimal string of the id, so id 42 is looked up as "42".
	     */
	    public static jvmInfo getActiveJamJvm(int jvm_id)
	    {
	    		return activeJvmMap.get(String.valueOf(jvm_id));
	    }
	    
	    public static jvmInfo getActiveJamDBJvm(int jvm_id)
	    {
	    		return activeDBMap.get(String.valueOf(jvm_id));
	    }
	    
	    public static jvmInfo getUnsupportedJamJvm(int jvm_id)
	    {
	    		return unsupportedJvmMap.get(String.valueOf(jvm_id));
	    }
	    
	    /**
	     * Searches the maps chosen by mode, in this order: 1 is active JVM then active DB, 2 is
	     * disabled JVM then disabled DB, 3 is all four. Any other mode returns null. The first hit
	     * wins. With isSessionId the agent id is matched by scanning each map's values; otherwise
	     * id is used directly as the key. A null or empty id returns null.
	     */
	    private static jvmInfo getJvmInfoObjFromMaps(String id, boolean isSessionId, int mode){
	    	if(id==null || "".equals(id)) return null;
	    	
	    	ConcurrentHashMap<String,jvmInfo> allMaps[];
	    	if(mode == 1) {
	    		allMaps = new ConcurrentHashMap[]{activeJvmMap,activeDBMap};
	    	}
	    	else if (mode == 2) {
	    		allMaps = new ConcurrentHashMap[]{disabledJvmMap,disabledDBMap};
	    	}
	    	else if (mode == 3) {
	    		allMaps = new ConcurrentHashMap[]{activeJvmMap,activeDBMap,disabledJvmMap,disabledDBMap};
	    	}
	    	else {
	     		s_logger.info("invalid mode="+mode+" passed to getJvmInfoObjFromMaps().Returning null");
	    		return null;
	    	}
	    	
	    	for(int i=0;i<allMaps.length;i++) {
	    		if(isSessionId) {
	        		// The monitor only excludes other code that synchronizes on the same map
	        		// object, such as the remove methods and checkDBAgent. Plain put and remove
	        		// calls on the ConcurrentHashMap do not wait for it, and the enumeration
	        		// tolerates changes made during the scan.
	        		synchronized(allMaps[i]) {
	        			Enumeration<jvmInfo> enumJvmInfo = allMaps[i].elements();
	        			
	        	    	while(enumJvmInfo.hasMoreElements()) {
	        	    		jvmInfo nextObj = enumJvmInfo.nextElement();
	        	    		if(nextObj==null) continue;
	        	    		if(nextObj.getAgent_id().equals(id)) return nextObj;
	        	    	}
	        		}
	        	}
	        	else {
	        		jvmInfo returnedObj = allMaps[i].get(id);
	        		if(returnedObj!=null) return returnedObj;
	        	}	    			
	    	}
	    	
	    	return null;
	    }
	    
	    /**
	     * Wrappers for modes 1, 2 and 3. None of them searches unsupportedJvmMap.
	     */
	    public static jvmInfo getJvmInfoObjFromActiveMaps(String id, boolean isSessionId) {
	    	return getJvmInfoObjFromMaps(id, isSessionId,1);
	    }
	    
	    public static jvmInfo getJvmInfoObjFromDisabledMaps(String id, boolean isSessionId) {
	    	return getJvmInfoObjFromMaps(id, isSessionId,2);
	    }
	    
	    public static jvmInfo getJvmInfoObjFromAllMaps(String id, boolean isSessionId) {
	    	return getJvmInfoObjFromMaps(id, isSessionId,3);
	    }
	    
	    /**
	     * The key is the object's current jam_jvm_id, and an existing entry with the same id is
	     * replaced.
	     */
	    private static void addJvmInfoObjToMap(jvmInfo curJvm,ConcurrentHashMap<String, jvmInfo> toMap){
	    	s_logger.debug("Adding jvm "+curJvm.getJam_jvm_id()+" to map "+toMap);
	    	toMap.put(String.valueOf(curJvm.getJam_jvm_id()), curJvm);
	    }
	    
	    /**
	     * Removes the id from the first of the active JVM and active DB maps that holds it, and
	     * returns the removed object or null. The removed object's agent id is also dropped from
	     * ManagerDataQueue.AllAgentIds and agentsInInit, so the old session is no longer listed
	     * there.
	     */
	    public static jvmInfo removeJvmInfoObjFromActiveMap(String jamJvmId){
	    	if(jamJvmId==null || "".equals(jamJvmId)) return null;
	    	ConcurrentHashMap<String,jvmInfo> allMaps[] = new ConcurrentHashMap[]{activeJvmMap,activeDBMap};
	     	jvmInfo returnedObj;
	    	for(int i=0;i<allMaps.length;i++) {
	    		synchronized (allMaps[i]) {
					returnedObj = allMaps[i].remove(jamJvmId);
					if(returnedObj!=null) {
						String oldAgentId = returnedObj.getAgent_id();
						if(oldAgentId!=null) {
							ManagerDataQueue.AllAgentIds.remove(oldAgentId);
							agentsInInit.remove(oldAgentId);
						}
						
						return returnedObj;
					}
				}
	    	}
	    	return null;
	    }
	    
	    /**
	     * Removes the id from the first disabled map that holds it and returns that object or
	     * null. Unlike the active variant, it leaves the agent id in AllAgentIds.
	     */
	    public static jvmInfo removeJvmInfoObjFromDisabledMap(String jamJvmId){
	    	if(jamJvmId==null || "".equals(jamJvmId)) return null;
	    	ConcurrentHashMap<String,jvmInfo> allMaps[] = new ConcurrentHashMap[]{disabledJvmMap,disabledDBMap};
	     	jvmInfo returnedObj;
	    	for(int i=0;i<allMaps.length;i++) {
	    		synchronized (allMaps[i]) {
					returnedObj = allMaps[i].get(jamJvmId);
					if(returnedObj==null) continue;
				   	allMaps[i].remove(jamJvmId);
					return returnedObj;
				}
	    	}
	    	return null;
	    }

	    /**
	     * Reads the name from the active DB map or the active JVM map, chosen by the flag; an id
	     * not found there returns null.
	     */
	    public static String getJvmName(int jvm_id, boolean isDBAgent) {

	        ConcurrentHashMap<String, jvmInfo> searchMap = (isDBAgent ? activeDBMap: activeJvmMap);
	        jvmInfo searchJvm = searchMap.get(String.valueOf(jvm_id));
	    	
	        return (searchJvm != null)?searchJvm.jvm_name:null;
	    }


	    public static void stop() {
	        stopThread = true;
	    }
	    
	    /**
	     * Entry point for an agent's hello message. At most 30 run at once, each holding an
	     * initSem permit that the finally block returns. It returns false when stop() has been
	     * called, when the message or its data is missing or empty, or when parsing throws.
	     * Messages starting "JVM Heap:" report a finished heap dump to parseHeapString; all others
	     * register the agent through parseJvmString. An interrupt while waiting for the permit
	     * returns false before the try block that releases it.
	     */
	    public static boolean initvar(MessageFromAgent msg) {
	    	
		    String agentId  = null;
		    boolean isPaasAgent = false;
	    	
	    	try{
	    		if(msg!=null)   agentId  	= msg.getFromAgentID();
				initSem.acquire();
				s_logger.debug("Semaphore Acquired: "+initSem+" for "+agentId);
			} catch (InterruptedException e1) {
				s_logger.error(e1.getMessage(), e1);
				return false;
			}
			
	        try
	        {
				byte[] response	= null;
				
		        if(stopThread) {
			    	return false;
			    }
		        
				try{
					response	= msg.getData();
					
				}catch(Exception e){
					response	= null;
				}
				
	            if(response == null) {
					return false;
	            }
	            
				String helloBuf = new String(response, Charset.defaultCharset());

	            if (helloBuf == null || "".equals(helloBuf))  {
					return false;
				}
	            
	            agentId = msg.getFromAgentID();
				String hostip = msg.getFromAgentIP();
				String hostname = msg.getFromAgentHost();
				String forwarderIfPresent = msg.getForwarderIfPresent();
				isPaasAgent = msg.isIsPaasAgent();
				
	            // Checked before parseJvmString, whose header test would reject this prefix.
	            if (helloBuf.startsWith("JVM Heap:")) {
	            	return parseHeapString(hostname,agentId,helloBuf,hostip);
	            }
	            else {       
	            	return parseJvmString(hostname,agentId,helloBuf, hostip,forwarderIfPresent,isPaasAgent);
	            }
	            
	        }
	        catch(Exception e) {
	            s_logger.warn(e.getMessage(), e);
	            return false;
	        }
	        finally{
	        	initSem.release();
	        	s_logger.debug("Semaphore Released: "+initSem+" for "+agentId);
	        }

	    }


		/**
		 * Reads a heap-dump notice of the form "JVM Heap:<vendor>|<f>|<ext_jvm_id>|<f>|<heap
		 * log>", clears the JVM's dumping_heap to 0 and stores the log text. Fewer than five
		 * tokens return true with no change. StringTokenizer drops empty fields, so an empty field
		 * shifts later values one place left. Example: "JVM Heap:v|a|7001|b|log" from host ip A
		 * finds the id under "A:7001" and stores "log". An unknown signature, or a JVM not in the
		 * active maps, returns false.
		 */
		public static boolean parseHeapString(String hostname,
				String agentId, String helloBuf, String hostip) {
			String  vendr;
			String  ext_jvm_id;
			String  heap_log;
			
			StringTokenizer heapParam = new StringTokenizer(helloBuf, "|");
			
			int totalCount = heapParam.countTokens();
			
			if(totalCount > 4) {
				
				vendr 		= heapParam.nextToken();
				// substring(9) removes the nine characters of "JVM Heap:", leaving the vendor
				// text.
				vendr		= vendr.substring(9);
				heapParam.nextToken();
				ext_jvm_id	= heapParam.nextToken();
				heapParam.nextToken();
				heap_log	= heapParam.nextToken();
			} else {
				return true;
			}
			
			String jvmIdMapKey = getJvmIdMapKey(hostip, ext_jvm_id);
			
			if(jvmIdMapKey == null) {
				s_logger.warn("parseHeapString not able to identify " + hostip + ":" + ext_jvm_id);
				return false;
			}
			
			jvmInfo curJvm = getJvmInfoObjFromActiveMaps(jvmIdMapKey,false);
			
			if(curJvm == null) {
				s_logger.warn("parseHeapString not able to find jvmInfo object for " + hostname + ":" + ext_jvm_id);
				return false;
			}
			
			curJvm.dump_heap_log = heap_log;
			curJvm.dumping_heap = 0;
			
			return true;
		}

	    /**
	     * Takes a VIP list that starts with "<name>,", rewrites the builder to the text after that
	     * match and returns the bracketed name cut at its first dot. The pattern "<.*>," is greedy
	     * and runs to the last ">,". If the split does not give exactly two parts, the builder is
	     * left as is and null is returned. Example: "<h1.d1>,ipA,nameA" splits into "" and
	     * "ipA,nameA"; the builder becomes "ipA,nameA" and the result is "h1".
	     */
	    public static String extractCanonicalName(StringBuilder vips) {
	    	
	    	String vipList = vips.toString();
	    	String canonicalName = null;
	    	Pattern p = Pattern.compile("<.*>,");
	    	String[] splitList;
	    	String tempList = vipList;
	    	splitList = p.split(vipList);
	    	if(!(splitList.length ==2)){
	    		return canonicalName;
	    	}
	    	tempList = splitList[1];
	    	vips.replace(0, vipList.length(), tempList);
    		canonicalName = vipList.substring(vipList.indexOf('<')+1, vipList.indexOf('>'));
    		if(canonicalName.contains(".")){
    			canonicalName = canonicalName.substring(0,canonicalName.indexOf("."));
    		}
    		return canonicalName;
	    }
	    
	    /**
	     * Version patterns that decide which optional hello fields apply. Agents matching
	     * agent_ver_regx send owner and resource type (fields 14 and 15), and agents matching
	     * agent_ver_122plus_regx also send fields 16 to 22. The dots are regex wildcards and match
	     * any character; "13.1.0" matches both patterns.
	     */
	    private static String agent_ver_regx = "12.[1-2].[0-5].[6-9].+|1[3-9].+|12.[2-5].+"; // includes 12.1.0.6 and above versions(including 12.2.x.x)
	    private static String agent_ver_122plus_regx = "1[3-9].+|12.[2-5].+"; // This include versions 13.x and 12.2 and above but not 12.1.0.x
	    /**
	     * Parses a registration hello of the form
	     * "<state><JVM|JDB><vendor>|<version>|<ext_jvm_id>|...|<agent version>", records it
	     * through Jamlisten.informAgentConnect, reads back the repository's id and settings, and
	     * files a new jvmInfo object in the matching map. The state letter A, E or U becomes
	     * "Active", "Expired" or "Unsupported"; any other letter becomes "Other". Returns false on
	     * a bad header, a cloud resource without owner or role, a null reply, an active non-DB JVM
	     * without a target guid, or a non-numeric id. By the time of some of these failures, the
	     * previous object for the same host and port has already left the active maps.
	     */
	    public static boolean parseJvmString(String hostname, String agentId,String helloBuf,String hostip, String forwarderIfPresent, boolean isPaasAgent) { 
	    	boolean isDbAgent = false;
	    	String vendor;
	    	String  vers;
	    	String  ext_jvm_id;
	    	String  os_name;
	    	String  os_user;
	    	boolean isUnsupported = false;
	    	String  agent_loglevel_str;			
	    	String  max_heap_size_allowed_str;
	    	String  ncpu_str;
	    	String jvmIdSysProp;
	    	String jvmGroupIdSysProp;
	    	String vipaddrlist;
	    	String nrmiport;
	    	String jvm_pool;
	    	String jvmOptimizationlevel_str;
	    	String agentversion;
	    	String inputArgs;
	    	String owner = "";
	    	String resourceType = "";
	    	String userEMRoleName = "";
	    	
	    	String appServerType = "";
	    	String mainClass = "";
	    	String jvmUpTime = "";
	    	String env_vars = "";
	    	String classPath = "";
	    	String isBciLoaded = "";
	    	String isMonitoringEnabled="";
	    	
	    	String isBciEnabled    = "Y";

	    	// The first four characters must be a state letter followed by "JVM" or "JDB". A hello
	    	// shorter than four characters throws here, and initvar returns false.
	    	if (!( helloBuf.substring(0, 4).matches("^.JVM") || helloBuf.substring(0, 4).matches("^.JDB.*")) ) {
			s_logger.warn("Invalid connection from ["+ hostname +"] with content: "+ helloBuf);
		    return false;
		}
	    	    	
	    s_logger.debug("Connection string received from ["+ hostname +"] , isPaasAgent=" + isPaasAgent +" with content: \n" + CommonUtil.hideLogsPassword(helloBuf, pswdArray) + "\n");

		
		if(helloBuf.substring(0,4).matches("^.JDB.*"))
			isDbAgent = true;
		
		
		// "UJVM" marks an unsupported agent; its state letter "U" also sends the object to
		// unsupportedJvmMap further down.
		if(helloBuf.substring(0,4).matches("^UJVM.*"))
			isUnsupported = true;

		// Read connection state				
		//	State          = "A" if status is active, "E" if expired
		String[] jvmParam = helloBuf.split("\\|");
				
		String JvmStatus = helloBuf.substring(0,1);
				
		vendor	= null;
		// The vendor is the text between the four-character header and the first '|', for example
		// "v1" for "AJVMv1|...". With no '|' it stays null.
		if(helloBuf.indexOf("|") != -1)
			vendor	= helloBuf.substring(4, helloBuf.indexOf("|"));
		
		vers						= new String();
		ext_jvm_id					= new String();
		os_name						= new String();
		os_user						= new String();
		agent_loglevel_str			= new String();
		max_heap_size_allowed_str	= new String();
		ncpu_str					= new String();
		jvmIdSysProp				= new String();
		jvmGroupIdSysProp			= new String();
		vipaddrlist					= new String();
		nrmiport					= new String();
		jvm_pool					= new String();
		jvmOptimizationlevel_str	= new String();
		agentversion				= new String();		
		inputArgs					= new String();
		
		// The last non-blank token is the agent version
		int tokenCnt = jvmParam.length -1;
		
		// Trailing tokens that hold only control characters or blanks are skipped, so the agent
		// version is always the last real token. For "AJVMv|1.8|7001|...|13.1.0\n|", tokenCnt
		// stops at the "13.1.0" token, and that token, without control characters or blanks,
		// becomes the agent version.
		while(tokenCnt>0) {
			String truncated = jvmParam[tokenCnt].replaceAll("\\p{Cntrl}", "").trim();
			if(!("".equals(truncated))) break;
			tokenCnt--;
		}
		
		// If every token after the first is blank, tokenCnt reaches 0, the header token becomes
		// the agent version, and the field loop below reads nothing.
		agentversion = jvmParam[tokenCnt].replaceAll("\\p{Cntrl}", "").trim();
		
		boolean isAgent12_1_0_6_Or_Later = agentversion.matches(agent_ver_regx);
		boolean isAgent13_1_Or_Later = agentversion.matches(agent_ver_122plus_regx);
		
		// Fields are positional. Index 1 is the JVM version and 2 the ext_jvm_id, which also forms
		// the signature, up to 13 for the optimization level; 14 to 22 are read only for agents
		// whose version matches the patterns above.
		for(int i = 1; i <= tokenCnt; i++) {
			String field = jvmParam[i];
			
			switch (i) {
			case 1:
				vers					= field;
				break;
			case 2:
				ext_jvm_id				= field;
				break;
			case 3:
				os_name					= field;
				break;
			case 4:
				os_user					= field;
				break;											
			case 5:
				agent_loglevel_str			= field;
				break;
			case 6:
				max_heap_size_allowed_str	= field;
				break;
			case 7:
				ncpu_str					= field;
				break;
			case 8:
				jvmIdSysProp				= field;
				break;
			case 9:
				jvmGroupIdSysProp			= field;
				break;
			case 10:
				vipaddrlist					= field;
				break;
			case 11:
				nrmiport					= field;
				break;
			case 12:
				jvm_pool					= field;
				break;
			case 13:
				jvmOptimizationlevel_str	= field;
				break;				
			case 14:
				if(isAgent12_1_0_6_Or_Later)
					owner					= field;
				break;
			case 15:
				if(isAgent12_1_0_6_Or_Later)
					resourceType				= field;
				break;
			case 16:
				if(isAgent13_1_Or_Later)
					appServerType				= field;
				break;
			
			case 17:
				if(isAgent13_1_Or_Later)
					mainClass				= field;
				break;
				
			case 18:
				if(isAgent13_1_Or_Later)
					jvmUpTime				= field;
				break;
			case 19:
				if(isAgent13_1_Or_Later)
				{
					// Environment variables arrive joined by JAM_EOC, with one wrapping character
					// at each end; "[A=1<EOC>B=2]" becomes "A=1|B=2". A field shorter than two
					// characters throws, and initvar then returns false.
					env_vars				= field.replace(JAMEOCOL, '|');
					env_vars				= env_vars.substring(1);
					env_vars				= env_vars.substring(0,env_vars.length()-1);
				}
				break;
			case 20:
				if(isAgent13_1_Or_Later)
				{ 
					classPath				= field;
					// Keeps at most the first 2000 characters of the class path.
					classPath 				= classPath.substring(0,Math.min(classPath.length(), 2000));
				}
				break;
			case 21:
				if(isAgent13_1_Or_Later)
				{
					isBciLoaded				= field;
				}
				break;
			case 22:
				// Only "Y" or "N" are accepted; anything else, or an agent not matching
				// agent_ver_122plus_regx, counts as "Y". When the version token sits below index
				// 22 this case never runs and the value stays "", which updateCurJVM treats as
				// enabled.
				if(isAgent13_1_Or_Later && ("Y".equalsIgnoreCase(field) || "N".equalsIgnoreCase(field)))
					isMonitoringEnabled = field;
				else
					isMonitoringEnabled = "Y";
				break;
				
			}
			
			// Tokens past the last known field for the agent's version band (13, 15 or 22) are JVM
			// input arguments, joined again with '|'. The final token, the agent version, is left
			// out. For a matching 12.2-pattern agent with tokens t23 and t24 before the version,
			// inputArgs becomes "t23|t24".
			if((isAgent13_1_Or_Later && (i>22) )|| (!isAgent13_1_Or_Later && isAgent12_1_0_6_Or_Later && (i>15)) || (!isAgent12_1_0_6_Or_Later && (i>13))){
			 	
			 	if(i==tokenCnt) break;//Leave out agent version
			 		
			 	inputArgs	+= ((inputArgs.length() == 0)?field:("|"+field));
			}
		}

		s_logger.trace("--- connection string: " + CommonUtil.hideLogsPassword(helloBuf, pswdArray));
		s_logger.info("Parsing connection string received from agent:");
		s_logger.info("--- vendor: "+vendor);
		s_logger.info("--- version: "+vers);
		s_logger.info("--- ext_jvm_id: "+ext_jvm_id);
		s_logger.info("--- os_name: "+os_name);
		s_logger.info("--- os_user: "+os_user);
		s_logger.info("--- ncpu: "+ncpu_str);
		s_logger.info("--- agent version: "+agentversion);
		s_logger.info("--- agent log level: "+agent_loglevel_str);
		s_logger.info("--- agent optimization level: "+jvmOptimizationlevel_str);
		s_logger.info("--- max heap: "+max_heap_size_allowed_str);
		s_logger.info("--- jvmIdSysProp: "+jvmIdSysProp);
		s_logger.info("--- jvmGroupIdSysProp: "+jvmGroupIdSysProp);
		s_logger.info("--- vipaddrlist: "+vipaddrlist);
		s_logger.info("--- rmi port: "+nrmiport);
		s_logger.info("--- jvm pool: "+jvm_pool);
		s_logger.debug("--- jvm args: "+CommonUtil.hideLogsPassword(inputArgs, pswdArray));		
		s_logger.info("--- main class: "+mainClass);
		s_logger.info("--- app server name: "+appServerType);
		s_logger.info("--- jvm up time: "+jvmUpTime);
		s_logger.debug("--- enviorment variables: "+env_vars);
		s_logger.info("--- classpath: "+classPath);
		s_logger.info("--- isBciLoaded: "+isBciLoaded);
		s_logger.info("--- isMonitoringEnabled: "+isMonitoringEnabled);
		s_logger.info("--- isPaasAgent: "+isPaasAgent);
		
		if( JdaaSUtil.isCloudResource(resourceType))
		{
			s_logger.info("--- Owned By: "+owner);
			s_logger.info("--- resource Type: "+resourceType);
		}
		
		// A cloud resource needs both an owner and a role name from JdaaSUtil.getUserJdaaSRole, or
		// the hello is refused.
		if(JdaaSUtil.isCloudResource(resourceType))
		{
			if(owner.trim().isEmpty())
			{
				s_logger.error("Agent belongs to SSA user but does not have associated user name. " +
				"Please download a new agent from SSA console and redeploy JVMD agent.");
				return false;
			}
		
			userEMRoleName =  JdaaSUtil.getUserJdaaSRole(owner);
			if(userEMRoleName.trim().isEmpty())
			{
				s_logger.error("Did not find SSA user EM Role name. Please download a new agent from SSA console and redeploy JVMD agent.");
				return false;
			}
 		}

		String canonicalName = null;
		// Once the canonical name is removed, a list with at least two non-empty comma-separated
		// entries overrides the message's host ip and host name. "ipA,nameA" makes hostip "ipA"
		// and hostname "nameA", and these values then form the signature and are stored on the
		// object.
		if(vipaddrlist != null){
			s_logger.info("VIP List before parsing Canonical Name: "+vipaddrlist);
			StringBuilder vipList = new StringBuilder(vipaddrlist);
			canonicalName = extractCanonicalName(vipList);
			s_logger.info("Canonical Name: "+ canonicalName);
			vipaddrlist = vipList.toString();
			s_logger.info("VIP List after parsing Canonical Name : "+vipaddrlist);
			String[] vips =  vipaddrlist.split("\\,");
			
			if(vips !=null && vips.length >1){
					if(vips[0] !=null && !vips[0].equals("") && vips[1]!=null && !vips[1].equals("")){
						hostip = vips[0];
						hostname = vips[1];
						s_logger.info("--- hostname: "+hostname);
						s_logger.info("--- hostip: "+hostip);
					}
			}
		}

		// The signature identifies a JVM across reconnects. The first String seen for it is kept
		// in agentsSinceStart and reused, so every hello and deactivation for the same signature
		// locks the same object, even though each call builds its own string.
		String agentSignature=hostip+":"+ext_jvm_id;
		String storedAgentSig=null;
		
		synchronized(agentsSinceStart) {
			storedAgentSig=agentsSinceStart.get(agentSignature);
			
			if (storedAgentSig==null) {
				agentsSinceStart.put(agentSignature, agentSignature);
    			storedAgentSig = agentSignature;
			}
		}
		
		jvmInfo curJvm = null;
		jvmInfo oldCurJvm = null;
		
		synchronized (storedAgentSig) {
			
			s_logger.debug("Processing initvar for " + storedAgentSig +" with agent ID: "+agentId);
			
			// A JVM already registered under this signature is taken out of the active maps, which
			// also drops its old agent id from AllAgentIds and agentsInInit. The detached object
			// gets the new agent id and status "Inactive", so get_info refuses it.
			String storedJvmId = ipPortToJvmIdMap.get(storedAgentSig);
			
			if(storedJvmId != null ){
				s_logger.debug("Found agent with storedAgentSig="+storedAgentSig);
				oldCurJvm = jvmInfo.removeJvmInfoObjFromActiveMap(storedJvmId);
				if(oldCurJvm != null){
					oldCurJvm.setAgent_id(agentId);
					oldCurJvm.setStatus("Inactive");
					s_logger.debug("Found and removed jvmInfo object from map: "+oldCurJvm);
				}
			}
			
			// A fresh object is built for every hello. The empty name, BCI "Y" and default heap
			// directory are placeholders until the repository values are read below.
			curJvm = new jvmInfo();
			
			s_logger.debug("created jvmInfo object "+curJvm);
			// Default values for jvm name, heap dir and bci enablement are set here;
			// the values from the DB are applied below.
			curJvm.updateCurJVM(jvm_pool,agent_loglevel_str, null,
					/*jvm_name*/ "", ext_jvm_id,vers,os_name, os_user,
					max_heap_size_allowed_str, ncpu_str, jvmIdSysProp, 
					jvmGroupIdSysProp, nrmiport, jvmOptimizationlevel_str, 
					agentversion, vendor,owner, 
					/*is_bci_enabled*/isBciEnabled, isMonitoringEnabled);

			curJvm.setHostip(hostip);
			curJvm.setH_name(hostname);
			curJvm.setAgent_id(agentId);
			curJvm.setAgentVersion(agentversion);
			
			// Local parses for informAgentConnect. The fallbacks here are log level 3, 0 for the
			// others and 0 for the optimization level, whereas updateCurJVM falls back to 2 for
			// the optimization level.
			int agent_loglevel 			= 0;			
			int max_heap_size_allowed	= 0;
			int ncpu					= 0;
			int jvmOptimizationlevel	= 2;
			
			try{
				max_heap_size_allowed = Integer.parseInt(max_heap_size_allowed_str);
			}catch(NumberFormatException e) {
				max_heap_size_allowed = 0;
			}
			
			try{
				ncpu = Integer.parseInt(ncpu_str);
			}catch(NumberFormatException e) {
				ncpu = 0;
			}	
			
			try{
				jvmOptimizationlevel = Integer.parseInt(jvmOptimizationlevel_str);
			}catch(NumberFormatException e) {
				jvmOptimizationlevel = 0;
			}
			
			try{
				agent_loglevel = Integer.parseInt(agent_loglevel_str);
			}catch(NumberFormatException e) {
				agent_loglevel = 3;
			}
						
			// The raw state letter is stored first and replaced by the full word after
			// informAgentConnect returns.
			curJvm.setStatus(JvmStatus);
			String fullJvmStatus = "Active";
			
        	if(JvmStatus.equals("A")){
        		fullJvmStatus = "Active";
        	}	
        	else if(JvmStatus.equals("E")){
        		fullJvmStatus = "Expired";
        	}
        	else if(JvmStatus.equals("U")){
        		fullJvmStatus = "Unsupported";
        	}
        	else{
        		fullJvmStatus = "Other";
        	}
        	 // A single-element list that is read back after informAgentConnect; false in element
        	 // 0 files the JVM as disabled below.
        	 List<Boolean> jvmEnabled = new ArrayList<Boolean>();
			 jvmEnabled.add(true);
    		String retstr = Jamlisten.informAgentConnect(isDbAgent,hostname, hostip, ext_jvm_id, fullJvmStatus, 
    	 			 	agent_loglevel, max_heap_size_allowed, ncpu, os_name, os_user, 
    	 			 	vipaddrlist, jvmIdSysProp, jvmGroupIdSysProp, jvm_pool, 
    	 			 	 inputArgs,jvmOptimizationlevel,
    	 			 	 vendor, vers, os_name, inputArgs,agentversion,isUnsupported, owner, userEMRoleName, resourceType,
    	 			 	 jvmEnabled ,appServerType,
    	 			 	 mainClass, jvmUpTime, env_vars,classPath,isBciLoaded, forwarderIfPresent, isPaasAgent, isMonitoringEnabled);
    	        
        	curJvm.setStatus(fullJvmStatus);
            s_logger.debug("informAgentConnect() returned: "+retstr);
	    	
	    	// A null reply from informAgentConnect refuses the hello, and the new object is not
	    	// filed anywhere.
	    	if(retstr == null)
	    	{
	        	return false;
	    	}
	    	else if(retstr != null){        	 
	    		     		    
	            // The reply is "guid|pool|name|id|loglevel|heapdir|bci". Returning delimiters as
	            // tokens lets an empty field show up as a lone "|", which becomes "". Example:
	            // "g1|p1|n1|42|5|d1|Y" gives guid g1, pool p1, name n1, id 42, log level 5, heap
	            // dir d1 and BCI "Y". Six or fewer tokens skip this block and keep the defaults.
	            StringTokenizer jvmInfofromDatabase = new StringTokenizer(retstr, "|", true);
	            if(jvmInfofromDatabase.countTokens() > 6)
	            {
	        	String targetGuid = null;
	        	if(jvmInfofromDatabase.hasMoreTokens()) targetGuid = jvmInfofromDatabase.nextToken();
	        	if(targetGuid.equals("|")) targetGuid = "";
	        	else if(jvmInfofromDatabase.hasMoreTokens()) jvmInfofromDatabase.nextToken();
	        	
	        	curJvm.target_guid = targetGuid;
	        	
	        	// An active non-DB JVM without a target guid is refused.
	        	if(JvmStatus.equals("A") && !isDbAgent && (targetGuid == null || targetGuid.equals(""))) { 
	    			return false;
	    		}
	        	if(jvmInfofromDatabase.hasMoreTokens()) curJvm.jvm_pool = jvmInfofromDatabase.nextToken();
	    					
	            	if(curJvm.jvm_pool.equals("|")) curJvm.jvm_pool = "";
	            	else if(jvmInfofromDatabase.hasMoreTokens()) jvmInfofromDatabase.nextToken();
	                    	
	            	if(jvmInfofromDatabase.hasMoreTokens()) curJvm.jvm_name = jvmInfofromDatabase.nextToken();
	        	if(curJvm.jvm_name.equals("|")) curJvm.jvm_name = "";
	        	else if(jvmInfofromDatabase.hasMoreTokens()) jvmInfofromDatabase.nextToken();
	        	
	        	try {
	    			String jvm_id_from_db = "";
	    			if(jvmInfofromDatabase.hasMoreTokens()) jvm_id_from_db = jvmInfofromDatabase.nextToken();
	    				
	    			if(jvm_id_from_db.equals("|")) jvm_id_from_db = "";
	    			else if(jvmInfofromDatabase.hasMoreTokens()) jvmInfofromDatabase.nextToken();
	    			// A missing or non-numeric id refuses the hello and leaves jam_jvm_id at -1.
	    			curJvm.jam_jvm_id = Integer.parseInt(jvm_id_from_db);	    					    			
	    			s_logger.trace("adding jvm "+ curJvm.jam_jvm_id);
	                        
					// The canonical name, cut at its first dot, is recorded under the jam id in
					// Jamlisten.Agent2CanonicalHostName.
					if(null != canonicalName && !canonicalName.isEmpty()){
						s_logger.info("Enter Agent ID : "+curJvm.jam_jvm_id+"with Canonical Name: "+canonicalName+" in the map.");
						if(canonicalName.contains(".")){
							canonicalName = canonicalName.substring(0,canonicalName.indexOf("."));
						}
		               Jamlisten.Agent2CanonicalHostName.put(String.valueOf(curJvm.jam_jvm_id), canonicalName);
					}

	        	} catch (NumberFormatException e) {
	        		curJvm.jam_jvm_id = -1;
	        		return false;
	        	}

	                int agent_loglevel_db;
	        	try {
	        		String loglevel_from_db = "";
	        		
	        		if(jvmInfofromDatabase.hasMoreTokens()) loglevel_from_db = jvmInfofromDatabase.nextToken();
	    				
	        		if(loglevel_from_db.equals("|")) loglevel_from_db = "";
                    else if(jvmInfofromDatabase.hasMoreTokens()) jvmInfofromDatabase.nextToken();
	        		
	        		// A missing or non-numeric repository log level falls back to 3, and it
	        		// replaces the level parsed from the hello.
	        		agent_loglevel_db = Integer.parseInt(loglevel_from_db);
	        	} catch (NumberFormatException e) {
	        		agent_loglevel_db = 3;
	        	}
            curJvm.agent_loglevel	= agent_loglevel_db;
            
            
        	String heap_dir = "";                    
	           if(jvmInfofromDatabase.hasMoreTokens()) heap_dir = jvmInfofromDatabase.nextToken();
	           curJvm.setHeap_dir(heap_dir);
	           if(jvmInfofromDatabase.hasMoreTokens()) jvmInfofromDatabase.nextToken();
	           
	           // BCI defaults to "Y" when the reply ends before this field.
	           String bci_enabled = "Y";

	           if(jvmInfofromDatabase.hasMoreTokens()) bci_enabled = jvmInfofromDatabase.nextToken();
        	   curJvm.setIs_bci_enabled(bci_enabled);

	    	}
			
			// Enter the new IP:PORT -> JVM ID in hash map
	    	ipPortToJvmIdMap.put(storedAgentSig, String.valueOf(curJvm.jam_jvm_id));
	    	
	    	Boolean enabled = jvmEnabled.get(0);
	    	
	    	if(!enabled) {
	    		curJvm.setDisabled(true);
	    	}	
	    	else {
	    		curJvm.setDisabled(false);
	    	}		
			s_logger.trace("Processed hello from agent with agentID="+agentId+" jvmId="+curJvm.jam_jvm_id+" isDisabled:"+ curJvm.isDisabled()) ; 	
			
			// A disabled JVM goes to the disabled map for its kind and is removed from the active
			// maps. A non-DB agent's id is added to AllAgentIds, so the connection stays known.
			if(curJvm.isDisabled()) {
				if(curJvm.getIs_dbagent()==1)  {
					disabledDBMap.put(String.valueOf(curJvm.jam_jvm_id),curJvm);
				}
				else {
					disabledJvmMap.put(String.valueOf(curJvm.jam_jvm_id),curJvm);
					if(!ManagerDataQueue.AllAgentIds.containsKey(agentId)) ManagerDataQueue.AllAgentIds.put(agentId, agentId);
				}
				
				removeJvmInfoObjFromActiveMap(String.valueOf(curJvm.jam_jvm_id));
			}
			else if(JvmStatus.equals("A")) {
				addJvmInfoObjToMap(curJvm,isDbAgent?activeDBMap:activeJvmMap);
				if(!ManagerDataQueue.AllAgentIds.containsKey(agentId)) ManagerDataQueue.AllAgentIds.put(agentId, agentId);
			}
			else {
				addJvmInfoObjToMap(curJvm,unsupportedJvmMap);
			}
			s_logger.info("Processed hello from agent from: " +hostname + "/" +agentSignature +" with agentID="+agentId+" jvmId="+curJvm.jam_jvm_id ); 
	    	}
	    	
		}  //end of Synchronized block
	    	return true;
		}

	    /**
	     * Request prefixes indexed by init states 0 to 3 in getInitRequest; the leading 4 is
	     * GC_NOT_REQUIRED.
	     */
	    private static final String reqPrefixes[] =  {"4|NoProcessing|jamloglevel|",
	                                    "4|NoProcessing|jamheapdir|",
	                                    "4|NoProcessing|activethreads|",
	    						   "4|NoProcessing|enablebci|"};
	    private static final String REGEX_AGNT_12_2_OR_LATER = "1[3-9].+|12.[2-5].+"; // This include versions 13.x and 12.2 and above but not 12.1.0.x

	    /**
	     * Produces the next message of an agent's init handshake for nState. State 0 sends the log
	     * level and puts DB agents in agentsInInit, 1 the heap directory, 2 the global
	     * active-thread rules plus the pool's rules, 3 the BCI flag, and 4 takes the agent out of
	     * agentsInInit and returns "DATA-ACK" with the trailer. Other states, a status other than
	     * "Active" or a different stored agent id return null. The agent id must be in one of the
	     * maps, since the lookup result is used without a null check. Example: state 1 with heap
	     * dir d1 returns "4|NoProcessing|jamheapdir|d1|\t|\t\t||".
	     */
	    public static String getInitRequest(String agentId, int nState)
	    {
	    	jvmInfo curJvm = getJvmInfoObjFromAllMaps(agentId,true);
	    	String sContent = null;
	    	
	    	if ((curJvm.getStatus().equals("Active")) && (agentId.equals(curJvm.getAgent_id()))) {
	    		
		    	if (nState == 0) {
		    		sContent = curJvm.getAgent_loglevel() + "";
		    		if (curJvm.is_dbagent==1) {
		    			agentsInInit.put(agentId, new AtomicInteger(3));
		    		}
	    		}
	    		else if (nState == 1) {
	    			sContent = curJvm.getHeap_dir();
	    		}
	    		else if (nState == 2) {
	    			String poolName = curJvm.getJvm_pool();
	    			StringBuffer ruleBuff = poolActiveThreadRulesMap.get(poolName);
	    			
	    			if (ruleBuff != null ) {
	    				sContent = getActiveThreadRules() + ruleBuff.toString();
	    			} else {
	    				sContent = getActiveThreadRules();
	    			}
	    		} else if (nState==3) {
	    			sContent = curJvm.isIs_bci_enabled();
	    		} else if (nState==4) {
	    			agentsInInit.remove(agentId);
	    			s_logger.info("Agent exiting init state : " +agentId);
	    			return "DATA-ACK".concat("|\t|\t\t||");
	    		} else return null;
	    	}
	    	else{
	            s_logger.warn("Unrecognized init state: " + agentId +" , status = "+curJvm.getStatus()+" , stored agentId = "+curJvm.getAgent_id());
	            return null;
	        }
	    	
	    	String request_string = reqPrefixes[nState] + sContent + "|\t|\t\t||";
	    	s_logger.debug("Returning init request string: "+ request_string);
	    	return request_string;
	    }
	    /**
	     * An agent is valid when its session id is found in the active or disabled maps, its
	     * status is "Unsupported" or "Active", and the stored agent id equals the one given.
	     * Anything else returns false.
	     */
	    public static boolean checkAgentValid(String agentId)
	    {
	    	jvmInfo curJvm = getJvmInfoObjFromAllMaps(agentId,true);
	    	
	    	if(curJvm==null) {
	    		s_logger.warn("Unknown or deleted agent "+agentId+".Agent is invalid");
	    		return false;
	    	}
	    	
	    	if (!(curJvm.getStatus().equals("Unsupported") || curJvm.getStatus().equals("Active")) || !curJvm.getAgent_id().equals(agentId)) {
	    		s_logger.info("Invalid agent: "+agentId+" , status="+curJvm.getStatus()+" , stored agent Id="+curJvm.getAgent_id());
	    		return false;
	    	}
	        	
	     	return true;
	    }

	    // Agent pool change is required reconciles dirty state between agents and db
	    public static boolean checkAgentPoolChangeRequired(String agentId)
	    {
	    	// Returns true for an agent not in the maps and false for one that fails the validity
	    	// test. Otherwise it calls CommonUtil.checkAgentStatusFromDB at most once per 120000
	    	// ms (two minutes) in the default pool or 180000 ms (three minutes) in other pools,
	    	// returning false between checks. The timestamp is updated before the query, so a
	    	// failing query is not retried until the next interval.
	    	jvmInfo curJvm = getJvmInfoObjFromAllMaps(agentId,true);
	    	
	    	if(curJvm==null) {
	    		s_logger.warn("Unknown or deleted agent "+agentId+". Since Agent id is not in cache" );
	    		return true;
	    	}
	    	
	    	if (!(curJvm.getStatus().equals("Unsupported") || curJvm.getStatus().equals("Active")) || !curJvm.getAgent_id().equals(agentId))
	    		return false;
	        
	    	long timeDiffDefaultPool=System.currentTimeMillis()-curJvm.lastStatusCheckFromDBDefaultPool;
	    	
	    	if (curJvm.getJvm_pool().equals(Jamlisten.DEFAULT_POOL_NAME) &&  timeDiffDefaultPool>=120000L) {
	    		s_logger.debug("jvmInfo::checkAgentPoolChangeRequired, Default pool "+curJvm.getJvm_pool()+" cur_jvm name:"+curJvm.getJvm_name());
	    		curJvm.lastStatusCheckFromDBDefaultPool=System.currentTimeMillis();
	    		return CommonUtil.checkAgentStatusFromDB(curJvm.getExt_jvm_id(), curJvm.getH_name(),curJvm.getJvm_pool());
	    	}else {
	    		 if (!curJvm.getJvm_pool().equals(Jamlisten.DEFAULT_POOL_NAME) &&  System.currentTimeMillis()-curJvm.lastStatusCheckFromDB>=180000L) {
	    			s_logger.debug("jvmInfo::checkAgentPoolChangeRequired, Assoc pool "+curJvm.getJvm_pool()+" cur_jvm name:"+curJvm.getJvm_name());
	    			curJvm.lastStatusCheckFromDB=System.currentTimeMillis();
	    			return CommonUtil.checkAgentStatusFromDB(curJvm.getExt_jvm_id(), curJvm.getH_name(),curJvm.getJvm_pool());
	    		}
	    	}
	        	
	     	return false;
	    }

		/**
		 * Turns hostip + ":" + ext_jvm_id into the decimal jam id, or null.
		 */
		private static String getJvmIdMapKey(String hostip, String ext_jvm_id) {
			return ipPortToJvmIdMap.get(hostip + ":" + ext_jvm_id);
		}

	    /**
	     * Raw-typed helpers keyed by the decimal jam id; activeToInactive uses removeJvmInfo.
	     */
	    public static void removeJvmInfo(String jamJvmId, ConcurrentHashMap jvmMap) {
	    	jvmMap.remove(jamJvmId);
	    }
	    
	    public static void addJvmInfo(String jamJvmId, jvmInfo curJvm, ConcurrentHashMap jvmMap) {
	    	jvmMap.put(jamJvmId, curJvm);
	    }
	    public static int getJamloglevel() {
			return jamloglevel;
		}

		public static void setJamloglevel(int jamloglevel) {
			jvmInfo.jamloglevel = jamloglevel;
		}

		public static int getJamxtierloglevel() {
			return jamxtierloglevel;
		}

		public static void setJamxtierloglevel(int jamxtierloglevel) {
			jvmInfo.jamxtierloglevel = jamxtierloglevel;
		}

		public static int getJamtimeout() {
			return jamtimeout;
		}

		public static void setJamtimeout(int jamtimeout) {
			jvmInfo.jamtimeout = jamtimeout;
		}

		public static int getJamlooptimeout() {
			return jamlooptimeout;
		}

		public static void setJamlooptimeout(int jamlooptimeout) {
			jvmInfo.jamlooptimeout = jamlooptimeout;
		}

		/**
		 * Returns true when any active DB agent has the given host name and OS user. The lock only
		 * excludes code that also synchronizes on this map.
		 */
		public static boolean checkDBAgent(String db_hostname, String osuser) {
	 	        synchronized(activeDBMap){ 
	 	        	Enumeration<jvmInfo> nextDbEnum = activeDBMap.elements();
	 	        	jvmInfo   nextDb;
	 	        	
	 	        	while(nextDbEnum.hasMoreElements()) {
	 	              nextDb = nextDbEnum.nextElement();
	 	        	  if(nextDb.h_name.equals(db_hostname) && nextDb.osuser.equals(osuser)) return true;
	 	        	}
	 	        }
	 	        return false;
		}

		/**
		 * Returns the JVM's dumping_heap value from the active maps, or 0 when the id is not
		 * active.
		 */
		public static int isDumpingHeap(int jvm_id) {
			jvmInfo curJvm = getJvmInfoObjFromActiveMaps(String.valueOf(jvm_id),false);
			if(curJvm==null) return 0;
			return	curJvm.dumping_heap;
		}

		/**
		 * Refuses only when the flag is 1; the values 0 and 2, and an unknown id, all return "OK".
		 */
		public static String allowHeapDump(int jvm_id) {
			if(isDumpingHeap(jvm_id) == 1) return "Prev Heap Dump has not finished, Aborting current heap dump request"; 
			else return "OK";
		}

		// Returns the agent host IP corresponding to the jvm_id
		public static String getJvmIP(int jvm_id) {
	        
			jvmInfo curJvm = getJvmInfoObjFromAllMaps(String.valueOf(jvm_id),false);
			if(curJvm==null) return "0.0.0.0";
			return	curJvm.hostip;
		}
		
		public static String getJamJvmHostname(int jvm_id) {
	        
			jvmInfo curJvm = getJvmInfoObjFromAllMaps(String.valueOf(jvm_id),false);
			if(curJvm==null) return null;
			return	curJvm.h_name;
		}
		
		/**
		 * An id found in no active or disabled map gives -1.
		 */
		public static int getjvmOptimizationlevel(int jvm_id)
		{
			jvmInfo curJvm = getJvmInfoObjFromAllMaps(String.valueOf(jvm_id),false);

			if(curJvm==null) return -1;

			return curJvm.jvmOptimizationlevel;
		}
		
		public static String getJvmPoolName(int jvm_id) {
	        
			jvmInfo curJvm = getJvmInfoObjFromAllMaps(String.valueOf(jvm_id),false);
			if(curJvm==null) return null;
			return	curJvm.jvm_pool;
		}
		
		/**
		 * Finds the id for an ip and port through ipPortToJvmIdMap, then the object in the active
		 * JVM map or, failing that, the disabled JVM map; DB maps are not searched. The result
		 * looks like "JVM_ID=42&JVM_MACHINE=h1&JVM_PORT=7001" for id 42 on h1, port 7001.
		 */
		public static String getJVM(String ipaddr,int port){
			String jvmId  = ipPortToJvmIdMap.get(ipaddr+":"+port);
			
			if(jvmId == null ) return null;
			
			jvmInfo searchJvm = activeJvmMap.get(jvmId);
	    	if (searchJvm == null) {
	    		searchJvm = disabledJvmMap.get(jvmId);
	    		if(searchJvm ==null) {
	    			s_logger.debug("Jvm not found in disabledJvmMap, jvmId:"+jvmId);
	    			return null;
	    		}
	    		else {
	    			s_logger.debug("Jvm found in disabledJvmMap, jvmId:"+jvmId);
	    		}
	    	}
	    
	        return "JVM_ID="+searchJvm.jam_jvm_id+"&JVM_MACHINE="+searchJvm.h_name+"&JVM_PORT="+searchJvm.ext_jvm_id;
		}

		/**
		 * Non-trace form, so the NOT_POLL_OR_TRACE flag is added to the request.
		 */
		public static String handleMgrCmdBlocking (String[] requestArgs) {
			return handleMgrCmdBlocking (requestArgs,false);
		}
		
		
		/**
		 * Starts a poll without waiting for the reply. requestArgs gives the host at 1, port at 2,
		 * id at 3 and console flags at 6. A mismatch with the active object, a "D" status, or a
		 * non-numeric id or flags returns false before any lock is taken. On success it sends
		 * "<flags>|showjam|32768" with the trailer, registers pollTask to receive the reply, and
		 * returns true still holding the JVM's lock; getResponseStringFromPollAgent releases it.
		 */
		public static boolean handlePollCmdNonBlocking(String[] requestArgs, JvmPollTask pollTask) {
			
	        String Host;
	        int JVMId       = -1;
	        String Port;
	        
	        jvmInfo cur_jvm = null;
	        int console_flags = 0;
	        
	        Host     = requestArgs[1];
	        Port     = requestArgs[2];
	        try {
	            JVMId = Integer.parseInt(requestArgs[3]);
	        } catch (NumberFormatException e) {
	            return false;
	        }
	        
	        s_logger.debug("In handlePollCmdNonBlocking, Input Request Args : " + Arrays.toString(requestArgs));
	        
	        cur_jvm = getActiveJamJvm(JVMId);
	        
	        // Sanity check
	        if((cur_jvm == null) ||
	           (cur_jvm.getJam_jvm_id() != JVMId) ||
	           (cur_jvm.getH_name().equals(Host) == false) ||
	           (cur_jvm.getExt_jvm_id().equals(Port) == false) || 
	     	   (cur_jvm.getStatus().equals("D"))) {
	        	s_logger.info("handleMgrCmdBlocking returning null");
	        	return false;
	        }
	        
	    	// The task keeps the JVM object, so the reply handler can release the same lock and
	    	// build the header.
	    	pollTask.setCurJvm(cur_jvm);
	        
	        String ReqId = "32768";
	        String AgentReqName = "showjam";

	         // Console flags come from the request
	         try {
	            console_flags = Integer.parseInt(requestArgs[6]);
	         } catch (NumberFormatException e) {
	        	 return false;
	         }
	        
	        String request_string = null;
	        
	        request_string = console_flags + "|"
			 + AgentReqName  + "|" + ReqId;

	        s_logger.trace("handleMgrCmdBlocking: request string is:  " + request_string);
	        
	        get_exclusive_jvm_access(cur_jvm);
	        
	        request_string+= "|\t|\t\t||";
	        
	        String agentId=cur_jvm.getAgent_id();
	        
	        if(_MGR_SEND_Q.notifyMgrReq(new MessageFromManager(request_string.getBytes(Charset.defaultCharset()),agentId,true),"_MGR_SEND_Q_GetInfo")
	        		&& _MGR_RECV_GET_INFO_Q.justPlacePollAgentInWaitMaps(cur_jvm.getAgent_id(),pollTask)){
	        	return true;
	        }
	        // On a failed send or registration, the JVM is marked inactive and the lock released;
	        // while stopping, both steps are skipped.
	        if (!stopThread) {
	        	activeToInactive(agentId,cur_jvm);
	        	release_jvm_lock(cur_jvm);
	        }
	 		
	 		return false;
		}
		
		/**
		 * Releases the lock taken in handlePollCmdNonBlocking, so it must run exactly once per
		 * successful poll. A reply becomes "Request" EOR id EOC host EOC os EOC vendor EOC version
		 * EOC port EOT payload. A null reply marks the JVM inactive and yields only "Request" EOR
		 * id EOC, for example "Request" EOR 42 EOC.
		 */
		public static String getResponseStringFromPollAgent(byte[] response, JvmPollTask pollTask) {
			
			jvmInfo cur_jvm = pollTask.getCurJvm();
			
			release_jvm_lock(cur_jvm);
		 		
			String resp = "";
			
			if(response != null){
				resp = cur_jvm.getH_name() + JAM_EOC + cur_jvm.getOs_name() + JAM_EOC + cur_jvm.getVend()
				 			+ JAM_EOC + cur_jvm.getVers() + JAM_EOC + cur_jvm.getExt_jvm_id();
				 	s_logger.debug("getResponseStringFromPollAgent: response is received for request:  , info header is: "+resp);
				 			
				 	resp  += JAM_EOT + new String(response, Charset.defaultCharset());		
		   }
		   else{
		    	activeToInactive(cur_jvm.getAgent_id(),cur_jvm);
		   }
			
		   resp = "Request" + JAM_EOR + cur_jvm.getJam_jvm_id() + JAM_EOC + resp;
			        
		   return resp;
		}
		
		/**
		 * Runs one console request to completion. requestArgs holds name, host, port, jam id, dump
		 * file or pool, argument string, console flags and, optionally, a force-GC flag and a GC
		 * count or JFR id, at indexes 0 to 8; indexes 0 to 6 must exist. Empty or null arguments
		 * become "^". A null or empty name, an unknown name or an empty reply return "", and a JVM
		 * failing validation returns null. "showjvm" gathers activity from one or many JVMs; every
		 * other name maps to an agent request, is sent under the JVM's lock through get_info and
		 * comes back as "Request" EOR id EOC reply.
		 */
		public static String handleMgrCmdBlocking (String[] requestArgs, boolean isTraceRequest) {
	        String ReqName  = new String();
	        String Host     = new String();
	        String DumpFile = new String();
	        String ArgStr   = new String();
	        int JVMId       = -1;
	        String Port     = new String();
	        
	        jvmInfo cur_jvm = null;
	        boolean looping = false;
	        String outbuf	= null;
	        String data_buf	= null;
	        String response_string = null;
	        int ret_code_get_info = -1;
	        int console_flags = 0;
	        int flags = 0;
	        int argcharlen = 0;
	        String emptystr = null;

	        outbuf = new String();
	        response_string = new String();

	        s_logger.debug("Input Request Args : " + Arrays.toString(requestArgs));
	        
	        if (requestArgs == null || requestArgs[0] == null || "".equals(requestArgs[0])) {
	        	s_logger.warn("Request name is null or empty");
	        	return "";
	        }
	        
	        ReqName     = requestArgs[0];
	        
	        s_logger.trace("handleMgrCmdBlocking:"+ReqName+" , isTraceRequest="+isTraceRequest);
	        
	        if (requestArgs[1] != null && !"".equals(requestArgs[1])) Host = requestArgs[1];
	        else Host = null_str;
	        
	        if (requestArgs[2] != null && !"".equals(requestArgs[2])) Port = requestArgs[2];
	        else Port = null_str;
	        
            if (requestArgs[3] != null && !"".equals(requestArgs[3])) try {
	        	JVMId    = Integer.parseInt(requestArgs[3]);
	                } catch (NumberFormatException e) {
	        	JVMId = -1;
	            }
            else JVMId = -1;
            
            // An id found in unsupportedJvmMap gets a fixed message instead of a request. An
            // unparsable id becomes -1.
            jvmInfo unsupportedJvm = getUnsupportedJamJvm(JVMId);
        	
            if (unsupportedJvm!=null)
            {
              	 return "Agent is not supported ";
            }             
	        if (requestArgs[4] != null && !"".equals(requestArgs[4])) DumpFile = requestArgs[4];
	        else DumpFile = null_str;
	        
	        if (requestArgs[5] != null && !"".equals(requestArgs[5])) ArgStr   = requestArgs[5];
	        else ArgStr = null_str;
	        
	     if (requestArgs[6] != null && !"".equals(requestArgs[6])) try {
	         console_flags =
	        		 Integer.parseInt(requestArgs[6]);
			   
	         } catch (NumberFormatException e) {
	        	 console_flags = 0;
	             }
	     else console_flags = 0;
	     
	     // Non-trace requests always carry NOT_POLL_OR_TRACE, which makes console_flags non-zero,
	     // so the per-request default flags below apply only to trace requests sent without flags.
	     // A trace "thrinfo" with empty flags sends 1, and a non-trace one with flags "0" sends
	     // 512.
	     console_flags |=    isTraceRequest ? 0 : NOT_POLL_OR_TRACE; 
	     
	     String isForceGCDump;
	     
	     if (requestArgs.length>7 && requestArgs[7]!=null && !"".equals(requestArgs[7])) 
	    	 isForceGCDump  = requestArgs[7];
 	     else 
 	    	isForceGCDump = null_str;
	     
	     String numOfGC;
	     if (requestArgs.length>8 && requestArgs[8]!=null && !"".equals(requestArgs[8])) 
	    	 numOfGC  = requestArgs[8];
 	     else 
 	    	numOfGC = null_str;
	        
	        // With no pool argument, showjvm reads a single JVM by id from any active or disabled
	        // map. Otherwise it queries, in turn, every active non-DB JVM whose pool equals the
	        // argument, or every one for "All". Rows are id EOC pool EOC id EOC activity and
	        // follow the header "Request" EOR "showjvm" EOC "^" EOC "^" EOC "^" EOT "JVM Activity"
	        // EOR.
	        if (ReqName.equals("showjvm")) {
	        	cur_jvm = null;
	        	looping = true;
	        	
	        	 response_string = "Request"  + JAM_EOR
                    + "showjvm" + JAM_EOC + null_str +
                    JAM_EOC + null_str +
                    JAM_EOC + null_str +
                    JAM_EOT + "JVM Activity" + JAM_EOR;
	        	 
	        	 if (DumpFile.length() == 1 && null_str.equals(DumpFile)) {
	        			cur_jvm = getJvmInfoObjFromMaps(JVMId+"",false,3);
		        		ret_code_get_info = 0;
	        		
	        		String request_string = console_flags + "|"
   						 		 + "showjam" + "|" + "64";
	        		
			 		// An id found in no map returns null, not the header.
			 		if(cur_jvm == null) return null;
		         
			        get_exclusive_jvm_access(cur_jvm);
			        
			        outbuf = get_info(cur_jvm, request_string,1);
			        
			        release_jvm_lock(cur_jvm);
			        
			        // Only the reply text before the trailer and before its first JAM_EOT is kept
			        // for the row.
			        if (outbuf!=null && outbuf.indexOf("|\t|\t\t||") != -1) {
						outbuf = outbuf.substring(0,outbuf.indexOf("|\t|\t\t||"));
					}
			        
			        if (outbuf!=null && outbuf.indexOf(JAM_EOT.charValue()) != -1) {
						outbuf = outbuf.substring(0,outbuf.indexOf(JAM_EOT.charValue()));
					}
			        
			        response_string += cur_jvm.getJam_jvm_id() +""+ JAM_EOC.toString()
                    + cur_jvm.getJvm_pool() + JAM_EOC.toString() + cur_jvm.getJam_jvm_id() + JAM_EOC.toString() +outbuf + JAM_EOT;
	        	 }
	        	 
	        	 else {
	        			
	        	 Enumeration<jvmInfo> nextJvmEnum = activeJvmMap.elements();
	    	
	        	 while (nextJvmEnum.hasMoreElements()) {
	        		cur_jvm = nextJvmEnum.nextElement();
	        		
	        		if (cur_jvm != null &&      // DumpFile = pool (wildcard to ^)
	        				(("^".equals(DumpFile)) || ("All".equals(DumpFile)) || (DumpFile.equals(cur_jvm.jvm_pool)))) {
	        			
	        			String request_string = console_flags + "|"
	        			 		 + "showjam" + "|" + "64";
				        
				        get_exclusive_jvm_access(cur_jvm);
				        
				        outbuf = get_info(cur_jvm, request_string,1);
				        
				        release_jvm_lock(cur_jvm);
				        
				        if (outbuf!=null && outbuf.indexOf("|\t|\t\t||") != -1) {
							outbuf = outbuf.substring(0,outbuf.indexOf("|\t|\t\t||"));
						}
				        
				        if (outbuf!=null && outbuf.indexOf(JAM_EOT.charValue()) != -1) {
							outbuf = outbuf.substring(0,outbuf.indexOf(JAM_EOT.charValue()));
						}
				        
	        				response_string += cur_jvm.getJam_jvm_id() +""+ JAM_EOC.toString()
	        				+ cur_jvm.getJvm_pool() + JAM_EOC.toString() + cur_jvm.getJam_jvm_id() + JAM_EOC.toString() +outbuf + JAM_EOR;
	        			
	        		} //if (cur_jvm != null &&)
	        	  }
	        	  
	        	 response_string += JAM_EOT;
	        	 
	        	 }
	            return response_string;
	        } else {
	            // Look up the JVM and verify the status
	        	cur_jvm = getJvmInfoObjFromMaps(JVMId+"",false,3);
	            // The JVM must match the requested id, host name and port and must not have status
	            // "D"; otherwise null is returned.
	            if((cur_jvm == null)           ||
	               (cur_jvm.getJam_jvm_id() != JVMId)   ||
	               !cur_jvm.getH_name().equals(Host)      ||
	               !cur_jvm.getExt_jvm_id().equals(Port) ||
	               cur_jvm.getStatus().equals("D")) {
	            	s_logger.info("handleMgrCmdBlocking returning null");
	                return null;
	            }

	            s_logger.trace("Param pairs after calling getActiveJamJvm("+ JVMId+"): "
	                  + "\njvmid : "+cur_jvm.getJam_jvm_id()+" and " +JVMId
	                  + "\nhost : "+cur_jvm.getH_name()+" and " +Host
	                  + "\nport : "+cur_jvm.getExt_jvm_id()+" and " + Port
	                  + "\ncur_jvm status : "+ cur_jvm.getStatus());
	        }

	        String AgentReqName;
	        String ReqId;

	        // Each console request name maps to an agent request name, a request id and default
	        // flags. For example, "stackinfo" becomes "showstack" with id "512" and flags
	        // IF_GC_WAIT_MAX | SHOW_JSP_INFO (65).
	        if (ReqName.equals("thrinfo")) {
	        	AgentReqName = "showstack";
	            ReqId = "256";
	            flags  = IF_GC_WAIT_MAX;
	        }

	        else if (ReqName.equals("stackinfo")) {
	        	AgentReqName = "showstack";
	            ReqId = "512";
	            flags  = IF_GC_WAIT_MAX | SHOW_JSP_INFO;
	        }

	        else if (ReqName.equals("showobject")) {
	        	AgentReqName = "showstack";
	            ReqId = "1024";
	            flags  = IF_GC_WAIT_MAX;
	        }
	        
	        else if (ReqName.equals("jvminfo")) {
	        	AgentReqName = "showjam";
	            ReqId = "128";
	            flags  = IF_GC_WAIT_MAX | SHOW_JSP_INFO;
	        }

	        else if (ReqName.equals("jvmheapdump")) {
	        
	        	// A heap dump is refused while dumping_heap is 1; otherwise the flag is set to 2
	        	// before the request is sent.
	        	if(cur_jvm.getDumping_heap() == 1) {
	        		outbuf = "Another Heap Dump already in Progress" + JAM_EOT;
	        		response_string = "Request%c%d%c%s%c%s%c%s%c%s%c%s%c%s" + JAM_EOR + cur_jvm.getJam_jvm_id() +JAM_EOC+cur_jvm.getH_name()+ JAM_EOC+cur_jvm.getOs_name() + JAM_EOC+cur_jvm.getVend()+ JAM_EOC+cur_jvm.getVers() + JAM_EOC+cur_jvm.getExt_jvm_id() + JAM_EOT + outbuf;
	        		return response_string;
	        		}
	        	AgentReqName = "showmem";
	            ReqId = "256";
	            flags  = IF_GC_WAIT_INDEFINITE | SP_NULL_ENABLE;	            
	            cur_jvm.setDumping_heap(2);
	            
	        }  else if (ReqName.equals("jvmjfrdump")) {
	        	// The JFR id comes from index 8 when present, otherwise a single blank.
	        	AgentReqName = "showjfr jfrID="+(requestArgs.length>8? requestArgs[8]:" ")+" ";	        	
	            ReqId = "256";
	            flags  = IF_GC_WAIT_INDEFINITE | SP_NULL_ENABLE;
	            
	        } else if (ReqName.equals("jvmdiagnosticsmbeandump")) {
	        	AgentReqName = "showjvmddiagnosticsmbean";	        	
	            ReqId = "256";
	            flags  = IF_GC_WAIT_INDEFINITE | SP_NULL_ENABLE;
	            
	        } else if (ReqName.equals("jvmheapsummary")) {
	        	AgentReqName = "showmem";
	            
	            // A heap summary clears a pending flag of 1.
	            if(cur_jvm.getDumping_heap() == 1) cur_jvm.setDumping_heap(0);
	            ReqId = "512";
	            flags  = IF_GC_WAIT_INDEFINITE;
	            
	        }

	        else if (ReqName.equals("monwaitinfo")) {
	        	AgentReqName = "showstack";
	            ReqId = "2048";
	            flags  = IF_GC_WAIT_MAX;
	        }

	        else if (ReqName.equals("showlocals")) {
	        	AgentReqName = "showstack";
	            ReqId = "4096";
	            flags  = IF_GC_WAIT_MAX;
	        }
	        
	        else if (ReqName.equals("activethreads")) {
	        	AgentReqName = "showstack";
	            ReqId = "8192";
	             flags  = IF_GC_WAIT_MAX | SHOW_JSP_INFO;
	        }
	        else if (ReqName.equals("getdbdata")) {
	        	AgentReqName = "showstack";
	            ReqId = "16384";
	            flags  = IF_GC_WAIT_MAX;
	        }
	        
	        else if (ReqName.equals("pollactivethreads")) {
	        	AgentReqName = "showjam";
	            ReqId = "32768";
	            flags  = IF_GC_NO_WAIT | SHOW_JSP_INFO | GET_SYSTEM_DATA;
	            
	            looping = true;
	        }
            else if(ReqName.equals("jamloglevel")) {
                 // NoProcessing requests only change agent settings and carry GC_NOT_REQUIRED as
                 // their default flags.
                 AgentReqName = "NoProcessing";
                 ReqId = "jamloglevel";
                 flags = GC_NOT_REQUIRED;
            }

	        else if(ReqName.equals("getJavaString")) {
	            AgentReqName = "NoProcessing";
	            ReqId = "getJavaString";
	            flags = GC_NOT_REQUIRED;
	       }
		    else if(ReqName.equals("jamretry")) {
			AgentReqName = "NoProcessing";
			ReqId = "jamretry";
			flags = GC_NOT_REQUIRED;
	        }

		    else if(ReqName.equals("jamheapdir")) {
              AgentReqName = "NoProcessing";
              ReqId = "jamheapdir";
              flags = GC_NOT_REQUIRED;
	        }
		    
	        else {
	        	outbuf = "Invalid request name - " + ReqName;
	        	return "";
	        }
                
			// Only if FX console itself did not provide any console flags then
			// default ones are used thru this if condition
				       if (console_flags ==0){
				        console_flags = 
				        	flags | 
				        	(isTraceRequest ? 0 : NOT_POLL_OR_TRACE); 
				        }
	       
	        // Build our string to be sent to console.
	        // Part II breaks from part I with a '|' delimiter and similarly
	        // for Part III
	        
	        String request_string = null;
	        
	        // The request carries the fields that are present, in the order id, dump file,
	        // argument string. When all three are present, agents matching
	        // REGEX_AGNT_12_2_OR_LATER also get the force-GC flag and the GC count. A trace
	        // "jvminfo" with no flags or arguments gives "65|showjam|128"; get_info adds the
	        // trailer.
	        if (!null_str.equals(ReqId) && !null_str.equals(ArgStr) && !null_str.equals(DumpFile)) {
	        	if(isAgentLatest(cur_jvm.getJvm_version())){
	        		request_string = console_flags + "|"
	    			 		 + AgentReqName  + "|" + ReqId + "|" + DumpFile + "|" + ArgStr + "|" + isForceGCDump + "|" +numOfGC;	        		
	        	}
	        	else{
	                 request_string = console_flags + "|"
	   			 		 + AgentReqName  + "|" + ReqId + "|" + DumpFile + "|" + ArgStr;
	        	}

	        }
	        else if (!null_str.equals(ReqId) && !null_str.equals(ArgStr))
	                 request_string = console_flags + "|"
	   			 		 + AgentReqName  + "|" + ReqId + "|" + ArgStr;
	             else if (!null_str.equals(ReqId))
	                 request_string = console_flags + "|"
	   			 		 + AgentReqName  + "|" + ReqId;
	                  else request_string = console_flags + "|"
	   			 		 + AgentReqName;

	        s_logger.trace("handleMgrCmdBlocking: request string is:  " + request_string);
	        
	        get_exclusive_jvm_access(cur_jvm);
	        
	        outbuf = get_info(cur_jvm, request_string,1);
	        
	        release_jvm_lock(cur_jvm);
	        
	        String temp	= outbuf;
	        
	        // A null reply, from an agent in init, not active or lost, returns "".
	        if(temp == null) return "";
	        
	        // getdbdata replies are returned without their first character and without the
	        // "Request" header.
	        if (ReqName.equals("getdbdata")) {
	            response_string = temp.substring(1);
	        } else {
	            response_string = "Request" + JAM_EOR + cur_jvm.getJam_jvm_id() +JAM_EOC+ temp ;
	        }
	        
		        int index = temp.indexOf(JAM_EOD.charValue());
			
				// Reset dumping_heap unless the optimization level is 2
				if(cur_jvm.getJvmOptimizationlevel() != 2) {
			    	if(ReqName.equals("jvmheapdump")) {
			    		cur_jvm.setDumping_heap(0);
			    	}
			    }

		        if (index != -1) {
		        	if((index = temp.indexOf(JAM_RMI.charValue())) == -1) {
		        		while(index != -1) {
		        			index = temp.indexOf(JAM_EOC.charValue(), index + 1);
		        			index = temp.indexOf(JAM_EOC.charValue(), index + 1);
		        			int client_port = 0;
		        			try {
		        				index++;
		        				client_port = Integer.parseInt(
		        						temp.substring(index,
		        								temp.indexOf(JAM_EOC.charValue(),
		        										index)));
		        			} catch (NumberFormatException e) {
		        				client_port = -1;
		        			}
			        
		        			jam_Client_Port temp_jam_client_port = null;
		        			for(int i = 0; i < jam_Client_Port.jam_client_port.size(); i++) {
		        				temp_jam_client_port = (jam_Client_Port)jam_Client_Port.jam_client_port.
		        										get(i);
		        				if(temp_jam_client_port.getClient_port() ==
		        							client_port &&
		        							temp_jam_client_port.getH_name().
		        								equals(cur_jvm.getH_name())) {
			    				break;
			    		}
		        	}

		        	if(temp_jam_client_port != null &&
		        		temp_jam_client_port.getClient_port() == client_port) {
		        		temp_jam_client_port.setExt_jvm_id(cur_jvm.getExt_jvm_id());
		        		temp_jam_client_port.setId(cur_jvm.getJam_jvm_id());
		        		temp_jam_client_port.setH_name(cur_jvm.getH_name());
		        	} else {
		        		temp_jam_client_port = new jam_Client_Port();
		        		
		        		temp_jam_client_port.setClient_port(client_port);
		        		temp_jam_client_port.setExt_jvm_id(cur_jvm.getExt_jvm_id());
		        		temp_jam_client_port.setId(cur_jvm.getJam_jvm_id());
		        		temp_jam_client_port.setH_name(cur_jvm.getH_name());
		        	}
		        }	
		        }
	        } // if (index != -1)

	        return response_string;
	    }

		/**
		 * Runs a JFR management command on an active JVM. requestArgs[0] must be "jvmjfrdump", [1]
		 * one of getjfrs, startjfr, stopjfr or removejfr, and [2] the recording argument, which
		 * gives requests such as "0|showjfr getjfrs |256". A non-numeric id throws
		 * NumberFormatException, and a missing or "D" JVM throws JamConException. The reply text
		 * after " JFR List : " is returned when present, otherwise the whole reply, which can be
		 * null; other request names return "".
		 */
		public static String getJRFData(String JVMId, String[] requestArgs) throws JamConException {
			jvmInfo cur_jvm = getActiveJamJvm(Integer.valueOf(JVMId));

			if((cur_jvm == null) ||
			 	       (cur_jvm.getStatus().equals("D"))    ) {
				s_logger.debug("JVM is not active : "+ Integer.valueOf(JVMId));
				throw new JamConException("jvm not active",JamConException.JVM_NOT_ACTIVE);	
			}
			
			String ReqName = requestArgs[0];
			
			String AgentReqName = "";
		
			String ReqId = "256";

			int console_flags = 0;
			String request_string;
		
			if (ReqName.equals("jvmjfrdump")) {
			AgentReqName = "showjfr";
			if (requestArgs[1] != null) {
				if ("getjfrs".equals(requestArgs[1])) {
					AgentReqName = AgentReqName + " getjfrs ";
				} else if ("startjfr".equals(requestArgs[1])) {
					AgentReqName = AgentReqName + " startjfr "+ requestArgs[2];
				} else if ("stopjfr".equals(requestArgs[1])) {
					AgentReqName = AgentReqName + " stopjfr "+ requestArgs[2];
				} else if ("removejfr".equals(requestArgs[1])) {
					AgentReqName = AgentReqName + " removejfr "+ requestArgs[2];
				}
			}
		
			request_string = console_flags + "|"
					+ AgentReqName + "|" + ReqId;
		
			get_exclusive_jvm_access(cur_jvm);
		
			String outbuf = get_info(cur_jvm, request_string, 1);
		
			release_jvm_lock(cur_jvm);
		
			String startListIndicator = " JFR List : ";
			if (outbuf != null && outbuf.contains(startListIndicator)) {
				return outbuf.substring(outbuf.indexOf(startListIndicator)
						+ startListIndicator.length());
			}
		
			return outbuf;
			} else {
				return "";
			}
		}
	
	 /**
	  * For a jvmjfrdump request, sends "0|showjfr jfrstream <arg>|256" and returns true once
	  * get_info returns, whatever the reply. Other names return false without sending, and an
	  * inactive JVM throws JamConException.
	  */
	 public static Boolean getJFRSnapshotStream(String JVMId, String[] requestArgs) throws JamConException{

		jvmInfo cur_jvm = getActiveJamJvm(Integer.valueOf(JVMId));

		if((cur_jvm == null) ||
		 	       (cur_jvm.getStatus().equals("D"))    ) {
			s_logger.debug("JVM is not active : "+ Integer.valueOf(JVMId));
			throw new JamConException("jvm not active",JamConException.JVM_NOT_ACTIVE);
		}
		 
		String ReqName = requestArgs[0];
		
		String AgentReqName = "";
		String ReqId = "256";
		
		int console_flags = 0;
		String request_string;
		
		if (ReqName.equals("jvmjfrdump")) {
			
		AgentReqName = "showjfr";
		if (requestArgs[1] != null ) {
			if ("jfrstream".equals(requestArgs[1])) {
				AgentReqName = AgentReqName + " jfrstream "+ requestArgs[2];
			}
		}
		
		request_string = console_flags + "|"
				+ AgentReqName + "|" + ReqId;
		
		get_exclusive_jvm_access(cur_jvm);
		
		get_info(cur_jvm, request_string, 1);
		
		release_jvm_lock(cur_jvm);
		
		return true;
		} else {
			return false;
		}
		
	 }

		/**
		 * Checks whether the agent is version 12.2 or later.
		 * @param jamAgentReleaseVersion agent release version
		 * @return true if the agent is 12.2 or later
		 */
		private static boolean isAgentLatest(String jamAgentReleaseVersion) {
			// An empty version, the field's default, does not match, so the shorter request form
			// is used.
			boolean isAgent13_1_Or_Later = jamAgentReleaseVersion.matches(REGEX_AGNT_12_2_OR_LATER); // This include versions 13.x and 12.2 and above but not 12.1.0.x
			s_logger.debug("Agent version: " + jamAgentReleaseVersion+ " isAgent13_1_Or_Later: " + isAgent13_1_Or_Later);

			return isAgent13_1_Or_Later;
		}

	// Moves the JavaBuf section of the data buffer after the System Data section
	public static String patchJavaBuf(String data_buf) {

		// Rebuilds a reply around the "|\t|JB|\t|" marker. The text from the JAM_EOC after a
		// "System Data" label found past the marker, up to the next JAM_EOT, is spliced in where
		// the first "System Data" section ends. The result is the text before that section's
		// JAM_EOT, then the spliced text, then the text after that JAM_EOT up to the marker. If
		// any searched item is missing, the text before the marker less its last character is
		// returned, so the input must contain the marker.
		int javabuf = data_buf.indexOf("|\t|JB|\t|");
		int java_buf_start = javabuf;
		int java_buf_end = data_buf.indexOf("System Data", java_buf_start);
		int data_buf_end = -1;
		int data_buf_start = 0;
		
		String tmp_buf = null;
			if(java_buf_end == -1) return data_buf.substring(0,javabuf-1);

		java_buf_end = data_buf.indexOf(JAM_EOC+"", java_buf_end);
			if(java_buf_end == -1) return data_buf.substring(0,javabuf-1);

		java_buf_start = java_buf_end;

		java_buf_end = data_buf.indexOf(JAM_EOT+"", java_buf_end);
			if(java_buf_end == -1) return data_buf.substring(0,javabuf-1);

		data_buf_end = data_buf.indexOf("System Data");
			if(data_buf_end == -1) return data_buf.substring(0,javabuf-1);

		data_buf_end = data_buf.indexOf(JAM_EOT+"", data_buf_end);
			if(data_buf_end == -1) return data_buf.substring(0,javabuf-1);

		 // data before JavaBuf
		 tmp_buf = data_buf.substring(data_buf_start, data_buf_end);
		 // JavaBuf
		 tmp_buf += data_buf.substring(java_buf_start, java_buf_end);
		 // data after JavaBuf
		 tmp_buf += data_buf.substring(data_buf_end + 1, javabuf);

	return tmp_buf;
	}

	  /**
	   * Changes a JVM's enabled state. The repository is updated first, directly for ordinary JVMs
	   * and through the quota check for cloud resources, and only then does postEnableDisableJvm
	   * move the in-memory object; a failing repository step throws and leaves memory unchanged. A
	   * null or empty id throws JamConException with JVM_ID_NULL_OR_EMPTY.
	   */
	  public static void enableDisableJvm(String jvm_id, boolean enable) throws Exception
	  {
		  if(jvm_id==null || "".equals(jvm_id)) {
			  String errorMsg = "jvm_id="+jvm_id+" passed to enableDisableJvm() i s null or blank";
			  s_logger.debug(errorMsg);
			  JamConException expJvmIdNull = new JamConException(errorMsg,Ad4jErrMsgID.ErrorCodeEnum.JVM_ID_NULL_OR_EMPTY);
			  throw expJvmIdNull;
		  }
		  
		  if(enable) {
			  if(!JdaaSUtil.isCloudResourceFromJvmId(jvm_id)) {
				  enableJvmForNonJDaaS(jvm_id);
			  }
			  else {
				  enableJvmForJDaaS(jvm_id);
			  }
		  }
		  else {
			  disableJvm(jvm_id,enable);
		  }
		  postEnableDisableJvm(jvm_id,enable);
		  s_logger.info("Successfully changed enabled="+enable+" for jvm_id="+jvm_id);
	  }
	  
	  /**
	   * Sets metric_status 1, status "Active" and enabled "Y" on this manager's row for the id.
	   * Any result other than DAL_SUCCESS throws, and SQL and JamCon exceptions are logged and
	   * rethrown.
	   */
	  public static void enableJvmForNonJDaaS(String jvm_id) throws Exception{

			String query = "update jam_jvm set metric_status = ?, status = ?, enabled = ?  where jam_jvm_id = ? and jvm_manager_id = ?";
			String bindvars[] = {"1", "Active", "Y", jvm_id, Jam.managerId};
			String desc[]	= { "I", "S","S", "I","I"};
			int error_code;
			try {
				error_code = DbDAL.doDBOperation("adminDB", query, bindvars, desc);
			
				if(error_code == DbDAL.DAL_SUCCESS) return;
				else {
					s_logger.info("Got Error code="+error_code+" while changing enable=true for jvm_id="+jvm_id);
					throw new Exception("Got Error code="+error_code+" while changing enable=true for jvm_id="+jvm_id);
				}
				
			} catch (SQLException e) {
				s_logger.info("Got SQLException while changing enabled=true for jvm_id="+jvm_id,e);
				throw e;
				
			}catch (JamConException e) {
				s_logger.info("Got JamConException while changing enabled=true for jvm_id="+jvm_id,e);
				throw e;
			}
	  }
	  /**
	   * Enables a cloud-resource JVM through Jamlisten.checkQuotaAndEnableDisableJvm. The object
	   * must be in some map and have a non-empty owner, and each failure throws JamConException.
	   * The enabled column is then read back: "N" means the owner's role quota is used up and
	   * throws JDAAS_QUOTA_EXCEEDED. A missing row or a null column returns normally, so
	   * enableDisableJvm still moves the object to the active maps.
	   */
	  public static void enableJvmForJDaaS(String jvm_id) throws Exception{

			  jvmInfo jvmInfoObject = getJvmInfoObjFromAllMaps(jvm_id, IS_JAMJVM_ID);
			  if(jvmInfoObject == null) {
				  String errorMsg = "Not enabling jvm_id="+jvm_id+" as jvmInfo object not found";
				  s_logger.info(errorMsg);
				  JamConException exp = new JamConException(errorMsg,Ad4jErrMsgID.ErrorCodeEnum.JVM_INFO_NOT_FOUND);
				  throw exp;
			  }
			  
			  String owner = jvmInfoObject.getJdaasOwner();
			  if(owner==null || "".equals(owner)) {
				  String errorMsg = "Not enabling jvm_id="+jvm_id+" as owner in jvmInfo object is null/blank";
				  s_logger.info(errorMsg);
				  JamConException expOwnerNull = new JamConException(errorMsg,Ad4jErrMsgID.ErrorCodeEnum.JVM_OWNER_NULL_OR_EMPTY);
				  throw expOwnerNull;
			  }
			  
			  boolean isMwaasLinked=JdaaSUtil.isAssociatedWithServer(jvm_id);
		
			  Jamlisten.checkQuotaAndEnableDisableJvm(null, null, null, jvm_id, false, owner, isMwaasLinked);
			  
			  String qryBindvars[] = {jvm_id};
			  String qryDesc[]	= { "I"};
			  Vector result= new Vector();
			  try {
				  DbDAL.getDBData("adminDB","select enabled from jam_jvm where jam_jvm_id = ?",result,qryBindvars,qryDesc);
				  if(result.size()!=0) {
						  String enabled = (String)result.get(0);
						  if(enabled == null) {
							  s_logger.info("Null column  found for jvm_id="+jvm_id+" in jam_jvm.Don't know enabled/disabled status.Returning");
							  return;
						  }
						  else {
							  
							  if("N".equalsIgnoreCase(enabled)) {
								  String errorMsg = "Not enabling jvm_id="+jvm_id+" as quota of role of owner has exceeded";
								  s_logger.info(errorMsg);
								  JamConException quotaExceededExp = new JamConException(errorMsg,Ad4jErrMsgID.ErrorCodeEnum.JDAAS_QUOTA_EXCEEDED);
								  throw quotaExceededExp;
							  }
							  else {
								  s_logger.info("Enabled jvm_id="+jvm_id);
								  return;
							  }
						  }
					  }
					  else {
						  s_logger.info("No row found for jvm_id="+jvm_id+" in jam_jvm.Don't know enabled/disabled status.Returning");
						  return;
					  } 
			  	}catch (SQLException e) {
					s_logger.info("SQLException while checking enablement for jvmId="+jvm_id+"Returning.Message="+ e.getMessage());
					throw e;
					
				}catch (JamConException e) {
					s_logger.info("JamConException while checking enablement for jvmId="+jvm_id+"Returning.Message="+ e.getMessage());
					throw e;
				}
	  }	  
	  /**
	   * Sets enabled "N" with metric_status 1 and status "Active" on this manager's row; the
	   * enable argument only appears in log and error text.
	   */
	  public static void disableJvm(String jvm_id, boolean enable) throws Exception
	  {
		  String query = "update jam_jvm set  metric_status = ?, status = ?, enabled = ?  where jam_jvm_id = ? and jvm_manager_id = ?";
		  String bindvars[] = {"1", "Active", "N", jvm_id, Jam.managerId};
		  String desc[]	= { "I", "S","S", "I","I"};
		  int error_code;
		  try {
			  error_code = DbDAL.doDBOperation("adminDB", query, bindvars, desc);
		  	 
			  if(error_code == DbDAL.DAL_SUCCESS) return;
			  else {
				  s_logger.info("Got Error code="+error_code+" while changing enabled="+enable+" for jvm_id="+jvm_id);
				  throw new Exception("Got Error code="+error_code+" while changing enabled="+enable+" for jvm_id="+jvm_id);
			  }
		  	
		  } catch (SQLException e) {
		  	s_logger.info("Got SQLException while changing enabled="+enable+" for jvm_id="+jvm_id,e);
		  	throw e;
		  	
		  }catch (JamConException e) {
		  	s_logger.info("Got JamConException while changing enabled="+enable+" for jvm_id="+jvm_id,e);
		  	throw e;
		  }
	  }
	  
	  /**
	   * Moves the in-memory object between maps by jam id without touching the repository or the
	   * agent. Enabling takes the object from the disabled maps, clears the flag and adds it to
	   * the active map for its kind before removing it from the disabled map, so a lookup across
	   * all maps finds it throughout; it then makes sure the pool is monitored. An id not in the
	   * disabled maps is only logged. Disabling sets the flag and adds the object to the disabled
	   * map for its kind, and non-DB objects also leave activeJvmMap. In both directions the agent
	   * id stays in AllAgentIds.
	   */
	  public static void postEnableDisableJvm(String jvm_id, boolean enable) {
		 
		  if(enable) {
			  
			  jvmInfo curJvm = getJvmInfoObjFromDisabledMaps(jvm_id,IS_JAMJVM_ID);
			  
			 if(curJvm!=null) {
				 curJvm.setDisabled(false);
				 addJvmInfoObjToMap(curJvm,curJvm.is_dbagent==1?activeDBMap:activeJvmMap);
				 String agentId = curJvm.getAgent_id();
				 if (agentId!=null && !ManagerDataQueue.AllAgentIds.containsKey(agentId))
					 ManagerDataQueue.AllAgentIds.put(agentId, agentId);
				 removeJvmInfoObjFromDisabledMap(jvm_id); 
			 } else {
				   s_logger.info("Not found entry for jvm_id=" + jvm_id + " in disabledmaps");
				   return;
			 }
			 
			 // Start monitoring the agent's pool if it is not monitored yet
			 String pool = curJvm.getJvm_pool();
			 Jamlisten.checkAndStartPoolMonitoring(pool);
		  }      
		  else {
			  
			  jvmInfo curJvm = getJvmInfoObjFromActiveMaps(jvm_id,IS_JAMJVM_ID);
			  
			  if (curJvm==null) {
				  s_logger.info("jvmInfo object is null for jvm_id="+jvm_id+" to be disabled");
				  return;
			  }
			  
			  curJvm.setDisabled(true);
			  if(curJvm.is_dbagent==1) {
				  disabledDBMap.put(jvm_id,curJvm);
			  }
			  else {
				  disabledJvmMap.put(jvm_id,curJvm);
				  activeJvmMap.remove(jvm_id);
			  }
			  String agentId = curJvm.getAgent_id();
			  if (agentId!=null && !ManagerDataQueue.AllAgentIds.containsKey(agentId))
				  ManagerDataQueue.AllAgentIds.put(agentId, agentId);
			  s_logger.info("Agent from: "+curJvm.getH_name() + "/"+curJvm.getExt_jvm_id()+" with agentID="+curJvm.getAgent_id()+" jvmId="+curJvm.getJam_jvm_id()+ " is disabled. Marking it inactive");
		  }
	}
	  
	  /**
	   * Looks the id up in the active maps only; an unknown id, or one without an agent id, does
	   * nothing.
	   */
	  public static void activeToInactive(String jamJvmId){
		  jvmInfo curJvm = getJvmInfoObjFromActiveMaps(jamJvmId,IS_JAMJVM_ID);
		  if (curJvm==null) return;
		  String agentId=curJvm.getAgent_id();
		  if (agentId==null) return;
		  activeToInactive(agentId,curJvm);
	  }
	  
	  /**
	   * Method removes AgentId and Jvm object (with session details) from memory.  
	   * JvmId and its Status is just marked inactive in Jam_jvm.
	   * 
	   * @param agentId agent session id
	   * @param curJvm When null, only the agent id is removed
	   */
	  public static void activeToInactive(String agentId,jvmInfo curJvm){
		  //Clearing Agent id reference irrespective of whether we 
		  // get jvminfo object or not 
		  ManagerDataQueue.AllAgentIds.remove(agentId);
		  if (curJvm==null) return;
		  
		  String jvmId=String.valueOf(curJvm.getJam_jvm_id());
		  s_logger.info("activeToInactive() called for jvmId="+jvmId+" with agentId="+agentId);
		  //Clearing Manager Request Queue so as to make sure no delayed responses are placed against stale request.
		  synchronized(ManagerDataQueue.managerRequestMap){
			  if(ManagerDataQueue.managerRequestMap.remove(agentId)!=null){
				  s_logger.debug("Removed outstanding manager request for : "+agentId+" ["+jvmId+"]");
			  }else{
				  s_logger.debug("No outstanding manager request for : "+agentId+" ["+jvmId+"]");
			  }
		  }
		  // Locks the signature object shared with parseJvmString, so deactivation and a new
		  // registration for the same host and port do not interleave. A signature never
		  // registered is only logged, after the agent id and any pending request were already
		  // cleared.
		  String storedAgentSig  = agentsSinceStart.get(curJvm.getHostip() + ":" + curJvm.getExt_jvm_id());
		  if(storedAgentSig ==null){
			  s_logger.warn("Unexpected condition in activeToInactive for agentID "+agentId+" ; cannot find stored agent with signature: " + curJvm.getHostip() + ":" + curJvm.getExt_jvm_id());
			  return;
		  }
		  
		  synchronized (storedAgentSig) { //do not remove synchronization
			  // Only a call whose agent id still matches, on an object not already "Unsupported"
			  // or "InActive", does the work; a repeat call, or one for an older session, is
			  // logged and ignored.
			  if(curJvm.getAgent_id().equals(agentId) && (!(curJvm.getStatus().equals("Unsupported") || curJvm.getStatus().equals("InActive")))){
				  curJvm.setStatus("InActive");
				  // The object leaves the active DB map when it is a DB agent or when that map
				  // holds this very object; otherwise it leaves the active JVM map.
				  removeJvmInfo(jvmId,((curJvm.is_dbagent==1 || activeDBMap.get(jvmId)==curJvm) ? activeDBMap: activeJvmMap));
				 
				  AtomicInteger initState=(AtomicInteger)agentsInInit.get(agentId);
				  if(initState!=null){
					  s_logger.info("Aborting agent init from state " +initState+" for agent "+agentId);
					  agentsInInit.remove(agentId);
				  }
				  
				  // Drops the JVM from the per-id caches in Jam, Jamlisten and JvmStates, using
				  // the jam id and host ip.
				  Jam.removeAgentFromDbInfoCache(jvmId);
				  Jamlisten.removeAgentFromCaches(curJvm.getHostip(),jvmId);
				  JvmStates.removeJvmFromCache(jvmId);
				  
				  String dbSql="update jam_jvm set metric_status = ?, status = ?  where jam_jvm_id = ? and jvm_manager_id = ?";
				  try{
					  // Limits concurrent status updates to the repository
					  reposSemForStatusChange.acquire();
					  s_logger.debug("DBSemaphore acquired from activeToInactive: "+reposSemForStatusChange);
					  // Marks the row with metric_status 0 and status "Not Active". Failures are
					  // only logged, and the in-memory removal above stands.
					  DbDAL.doDBOperation("adminDB",dbSql, new String[] {"0","Not Active" , jvmId, Jam.managerId}, new String[] {"I", "S", "I", "I"});
					  s_logger.debug("Updating agent status as Inactive in DB for jvm: "+jvmId);
				  }catch (Exception e){
					  s_logger.warn("Problem running SQL: "+dbSql, e);
				  }finally{
					  reposSemForStatusChange.release();
					  s_logger.debug("DBSemaphore Released from activeToInactive: "+reposSemForStatusChange);
				  }
				  
			  }else{
				  s_logger.info("Race condition avoided in activeToInactive for agentID "+agentId+" , agentId match="+curJvm.getAgent_id().equals(agentId)+ " , Unsupport="+(curJvm.getStatus().equals("Unsupported") )+ " , InActive="+(curJvm.getStatus().equals("InActive")));
			  }
		  }
	  }
	  
	/**
	 * Deactivates by jam id through activeToInactive; JVMs in the disabled maps are not affected.
	 */
	public static void removeAgent(String agentJvmId) {
		s_logger.info("Removing agent "+agentJvmId);
		activeToInactive(agentJvmId);
	  }
	
	/**
	 * The JVM leaves the active maps through activeToInactive before Jam.updateAgentOwner records
	 * the new manager.
	 */
	public static void changeAgentOwner(String agentJvmId, String newManagerId) {
		s_logger.info("Updating agent "+agentJvmId+" owner to "+newManagerId);
		activeToInactive(agentJvmId);
		Jam.updateAgentOwner(agentJvmId, newManagerId);
	}

	  public String getVend() {
	    	return vend;
	    }
	    
	    public void setVend(String vend) {
			this.vend = vend;
		}

	    public String getVers() {
	    	return vers;
	    }
	    
	    public void setVers(String vers) {
			this.vers = vers;
		}
	    
	    public String getHostip() {
			return hostip;
		}
	    
	    public void setHostip(String hostip) {
			this.hostip = hostip;
		}
	     
	    public String getH_name() {
			return h_name;
		}
	    
	    public void setH_name(String h_name) {
			this.h_name = h_name;
		}
	    
	    public String getJvm_name() {
			return jvm_name;
		}
	    
	    public void setJvm_name(String jvm_name) {
			this.jvm_name = jvm_name;
		}
	    
	    public String getTarget_guid() {
			return target_guid;
		}

	    public String getOsuser() {
			return osuser;
		}

	    public void setOsuser(String osuser) {
			this.osuser = osuser;
		}

	    public String getJvmIdSysProp() {
	    	return jvmIdSysProp;
	    }

	    public void setJvmIdSysProp(String jvmIdSysProp) {
	    	this.jvmIdSysProp = jvmIdSysProp;
	    }

	    public String getJvmGroupIdSysProp() {
	    	return jvmGroupIdSysProp;
	    }

	    public void setJvmGroupIdSysProp(String jvmGroupIdSysProp) {
	    	this.jvmGroupIdSysProp = jvmGroupIdSysProp;
	    }

	    public String getOs_name() {
	    	return os_name;
	    }
	    
	    public void setOs_name(String os_name) {
			this.os_name = os_name;
		}
	    
	    public String getJvm_pool() {
			return jvm_pool;
		}
	    
	    public void setJvm_pool(String jvm_pool) {
			this.jvm_pool = jvm_pool;
		}

	    public int getJvmOptimizationlevel() {
			return jvmOptimizationlevel;
		}

	    public void setJvmOptimizationlevel(int jvmOptimizationlevel) {
			this.jvmOptimizationlevel = jvmOptimizationlevel;
		}

	    public String getDump_heap_log() {
			return dump_heap_log;
		}

	    public void setDump_heap_log(String dump_heap_log) {
			this.dump_heap_log = dump_heap_log;
		}

	    public String getStatus() {
			return status;
		}

	    public void setStatus(String status) {
			this.status = status;
		}

	    public int getDumping_heap() {
			return dumping_heap;
		}

	    public void setDumping_heap(int dumping_heap) {
			this.dumping_heap = dumping_heap;
		}

	    public String getExt_jvm_id() {
			return ext_jvm_id;
		}

	    public void setExt_jvm_id(String ext_jvm_id) {
			this.ext_jvm_id = ext_jvm_id;
		}

	    public int getJam_jvm_id() {
			return jam_jvm_id;
		}

	    public void setJam_jvm_id(int jam_jvm_id) {
			this.jam_jvm_id = jam_jvm_id;
		}

	    public String getHeap_dir() {
			return heap_dir;
		}

	    public void setHeap_dir(String heap_dir) {
			this.heap_dir = heap_dir;
		}

	    public void setIs_bci_enabled(String is_bci_enabled) {
			this.is_bci_enabled = is_bci_enabled;
		}
	    
    /**
     * Returns the stored BCI flag as a string; new registrations start with "Y" until the
     * repository value is applied.
     */
    public String isIs_bci_enabled() {
		return is_bci_enabled;
	}

	    public int getRemport() {
			return remport;
		}

	    public void setRemport(int remport) {
			this.remport = remport;
		}

	    public int getJvmport() {
			return jvmport;
		}

	    public void setJvmport(int jvmport) {
			this.jvmport = jvmport;
		}

	    public int getIs_dbagent() {
			return is_dbagent;
		}

	    public void setIs_dbagent(int is_dbagent) {
			this.is_dbagent = is_dbagent;
		}

	    public int getAgent_loglevel() {
			return agent_loglevel;
		}

	    public void setAgent_loglevel(int agent_loglevel) {
			this.agent_loglevel = agent_loglevel;
		}

	    public int getMax_heap_size_allowed() {
			return max_heap_size_allowed;
		}

	    public void setMax_heap_size_allowed(int max_heap_size_allowed) {
			this.max_heap_size_allowed = max_heap_size_allowed;
		}

	    public int getNcpu() {
			return ncpu;
		}

	    public void setNcpu(int ncpu) {
			this.ncpu = ncpu;
		}

	    public int getNrmiport() {
			return nrmiport;
		}

	    public void setNrmiport(int nrmiport) {
			this.nrmiport = nrmiport;
		}

	    public Timestamp getLast_ping_time() {
			return last_ping_time;
		}

	    public void setLast_ping_time(Timestamp last_ping_time) {
			this.last_ping_time = last_ping_time;
		}

	    public String getAgent_id()
		{
	    	return Agent_id;
		}
		
		public void setAgent_id(String agent_id)
		{
			Agent_id = agent_id;
		}

		public static String getActiveThreadRules() {
		    	return activeThreadRules;
		}

		public static void setActiveThreadRules(String activeThrRules) {
			    activeThreadRules = activeThrRules;
		}

		public String getJvm_version() {
			return jvm_version;
		}

		public void setJvm_version(String jvm_version) {
			this.jvm_version = jvm_version;
		}

		public void setDisabled(boolean disabled) {
			this.disabled = disabled;
		}

		public boolean isDisabled() {
			return disabled;
		}

		/**
		 * Replaces the shared map; the field is volatile, so other threads see the new map on
		 * their next read.
		 */
		public static void setDisabledJvmMap(
				ConcurrentHashMap<String, jvmInfo> disabledJvmMap) {
			jvmInfo.disabledJvmMap = disabledJvmMap;
		}

		public static ConcurrentHashMap<String, jvmInfo> getDisabledJvmMap() {
			return disabledJvmMap;
		}

		public static void setDisabledDBMap(
				ConcurrentHashMap<String, jvmInfo> disabledDBMap) {
			jvmInfo.disabledDBMap = disabledDBMap;
		}

		public static ConcurrentHashMap<String, jvmInfo> getDisabledDBMap() {
			return disabledDBMap;
		}

		public void setJdaasOwner(String jdaasOwner) {
			this.jdaasOwner = jdaasOwner;
		}

		public String getJdaasOwner() {
			return jdaasOwner;
		}

		public static void setPoolActiveThreadRulesMap(
				HashMap<String, StringBuffer> poolActiveThreadRulesMap) {
			jvmInfo.poolActiveThreadRulesMap = poolActiveThreadRulesMap;
		}

		public static HashMap<String, StringBuffer> getPoolActiveThreadRulesMap() {
			return poolActiveThreadRulesMap;
		}

		public void setAgentVersion(String agentVersion) {
			this.agentVersion = agentVersion;
		}

		public String getAgentVersion() {
			return agentVersion;
		}

}
