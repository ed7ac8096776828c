/*
 * Keeps a process-wide, two-way cache linking database sessions to the client socket endpoints
 * that opened them, so a session can be traced to its client JVM and an endpoint can be traced to
 * its session. pids2ports parses a connect URL and a list of session tuples, asks an agent for the
 * process-id and client-port pairs of sessions not yet cached, and stores the results through
 * insert_cache. getThreadInfo searches by instance and session id and returns the client JVM
 * description from jam_client_port. findSID4portincache searches by client address and port. Both
 * static caches and their element counter are shared by every caller and are searched and updated
 * under lock_xcache.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.common.jamLRU;
import oracle.sysman.e2e.model.ad4j.common.xtier;
import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.e2e.model.ad4j.remote.Jamlisten;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.EJBUtil;

public class pid_port
{

  /**
   * Cache entries carry the client endpoint (claddr, clport) used by xcache1 lookups and the
   * session identity (inst_id, sid, audsid, dbpid) used by xcache2 lookups; dburl, dbip, dbService
   * and dbOracleSid identify the database for both.
   */
  public int    clport;
  public String claddr;
  public long   sid;
  public long   audsid;

  public long   inst_id;

  public int    lock_flag;
  public String dburl;
  public String dbip;
  public String dbpid;
  public String dbService;
  public String dbOracleSid;

  /**
   * insert_cache puts the same pid_port object into both caches as key and value, so one entry is
   * reachable from either side: xcache1 is matched by database plus client address and port,
   * xcache2 by database plus inst_id and sid.
   */
  public static jamLRU xcache1  = new jamLRU(500);
  public static jamLRU xcache2  = new jamLRU(500);

  /**
   * Counts fresh inserts only, since replacements in insert_cache leave it unchanged; while it is
   * zero insert_cache skips both searches and findSID4portincache returns an empty string at once.
   */
  public static int           xcachesizeinelements = 0;
  /**
   * Shared monitor: searches and updates of xcache1 and xcache2 in this class run while holding
   * it, and the search helpers below expect their caller to hold it.
   */
  public static String lock_xcache = "Lock Object for xcache list";

  /**
   * Maps a database session back to its client JVM. Here dburl is a comma list rather than a JDBC
   * URL: service, Oracle SID, then one or more database IPs tried in turn until one gives a cache
   * hit, for example "svc,sid1,ipA,ipB". The result is "host,extJvmId,id,port", or null when the
   * session, its audsid or its client port cannot be matched.
   */
  public static String getThreadInfo(long inst_id,long sid,long audsid,String dburl,String jvmid,String clhost,String osuser)
  {
    pid_port searchkey   = new pid_port();
    pid_port dbptr       = null;
    String   db_oracle_sid   = "";
    String   temp        = "";
    String   db_service = "";
    String   result_str  = "";

    // StringTokenizer without returned delimiters skips empty fields, so "svc,,ipA" yields service
    // "svc" and SID "ipA".
    StringTokenizer parseDbUrl = new StringTokenizer(dburl, ",");
    if (parseDbUrl.hasMoreTokens())
    {
      db_service = parseDbUrl.nextToken();
    }
    if (parseDbUrl.hasMoreTokens())
    {
      db_oracle_sid = parseDbUrl.nextToken();
    }

    searchkey.setDbService(db_service);
    searchkey.setDbOracleSid(db_oracle_sid);
    searchkey.setInst_id(inst_id);
    searchkey.setSid(sid);
    // An empty dburl makes url_instid_sid skip the URL comparison, so a cached entry matches when
    // its dbip equals the current IP, or its service or SID equals the key's ignoring case, and
    // then inst_id and sid are equal.
    searchkey.setDburl("");
    while(parseDbUrl.hasMoreTokens())
    {
      temp = parseDbUrl.nextToken();
      if(temp.length()>0)
      {
        searchkey.setDbip(temp);
      }
      else
      {
        break;
      }
      synchronized(lock_xcache)
      {
        // The lock is held only for the search; the returned entry is read after it is released.
        dbptr= pid_port.bsearch_url_instid_sid(searchkey,pid_port.xcache2,pid_port.xcachesizeinelements);
      }
      if(dbptr !=null)
      {
        break;
      }
    }
    if(dbptr == null)
    {
      s_logger.warn("xtier cache search for ["+db_service+" "+ db_oracle_sid+" " +temp+"] [" + inst_id + "] [" + sid + "] failed");
      return null;
    }
    // A hit on inst_id and sid with another audsid means that slot now belongs to a different
    // session, so no answer is given.
    if(dbptr.getAudsid() != audsid)
    {
      s_logger.warn("xtier audsid Match Failure [" + dbptr.getAudsid() + "] != [" + audsid + "]");
      return null;
    }
    int client_port   = dbptr.getClport();
    jam_client_port temp_jam_client_port = null;
    // Linear scan of the shared client-port list up to jcp_index. On no match the loop leaves the
    // last entry inspected in temp_jam_client_port, and the port check below rejects it; the
    // variable stays null when jcp_index is zero.
    for(int i=0;i< jam_client_port.jcp_index;i++)
    {
      temp_jam_client_port =jam_client_port.jam_client_port_list.get(i);
      if(temp_jam_client_port.getClient_port() == client_port)
      {
        break;
      }
    }
    if(temp_jam_client_port == null)
    {
      return null;
    }
    if(temp_jam_client_port.getClient_port() != client_port)
    {
      s_logger.warn("xtier ID Match Failure ["+temp_jam_client_port.getClient_port()+"] != [" + client_port + "]");
      return null;
    }
    // For host "hostA", external id "ext1", id 7 and port 40001 the result is
    // "hostA,ext1,7,40001".
    result_str = temp_jam_client_port.getH_name()     + ","
      + temp_jam_client_port.getExt_jvm_id() + ","
      + temp_jam_client_port.getId()          + ","
      + client_port;
    return result_str;
  }

  /**
   * Each agent request from pids2ports runs here as a task so that the caller can wait with a
   * timeout and interrupt it.
   */
  private static ExecutorService getDbInfoExecutor = Executors.newCachedThreadPool();

  /**
   * These markers travel as response text: pids2ports checks resp.contains for EXPIRED_AGENT and
   * INACTIVE_AGENT to evict the agent, and VALID_INPUT is the pass value of
   * validateGetDBWaitRespInput.
   */
  private static final String INVALID_REQUEST  = "Incorrect request to getDBWaitResp";
  private static final String INVALID_DBIP     = "Incorrect dbIP";
  private static final String INVALID_AGENTID  = "Invalid agentId";
  private static final String VALID_INPUT      = "Valid Input";
  private static final String EXPIRED_AGENT    = "Expired agent";
  private static final String INACTIVE_AGENT   = "Inactive agent";
  private static final String INVALID_MANAGER  = "Invalid manager";

  /**
   * Runs one wait-info request off the caller's thread. managerID picks the route: 0 calls
   * getDBWaitResp in this JVM, a positive id calls the manager through EJBUtil, and a negative id
   * is answered with INVALID_MANAGER.
   */
  private static class GetDBInfoTask implements Callable<String>
  {
    //Input
    private int managerID;
    private String req;
    private String dbip;
    private int agent_ind;

    //Output - Can be any one of the following.
    //1.  Success: valid output from agent
    //2.  Error: from processing in local jvm or
    //3.  Error: from remote exception
    private String resp = null;

    public GetDBInfoTask(int managerID,
      String request,
      int agent_ind,
      String dbip)
    {
      this.managerID  = managerID;
      this.agent_ind  = agent_ind;
      this.req        = request;
      this.dbip       = dbip;
    }

    /*
     * Fetches the DB wait response either from the remote manager or from the local jvm.
     */
    @Override
    public String call()
    {
      s_logger.debug("GetDBInfoTask invoked for " + agent_ind);

      /* Validate input */
      resp = validateGetDBWaitRespInput(req, agent_ind, dbip);
      // A validation failure is returned as the response text itself and is not thrown.
      if(!resp.equals(pid_port.VALID_INPUT))
      {
        s_logger.warn("getDBWaitResp( req=" + req  + ", managerID=" + managerID + ", agent_id=" + agent_ind +
          ", dbip=" + dbip + " ) received error: " + resp);
        return resp;
      }

      if(managerID != 0)
      {
        if(managerID < 0)
        {
          s_logger.warn("getDBWaitResp( req=" + req  + ", managerID=" + managerID + ", agent_id=" + agent_ind +
            ", dbip=" + dbip + " ) error due to managerID.");
          return pid_port.INVALID_MANAGER;
        }

        /* Call remote EJB method on the manager. */
        try
        {
          resp = EJBUtil.getDBWaitResp(req, agent_ind, dbip, managerID);
          return resp;
        }
        catch(JamConException jce)
        {
          // Remote failures are logged and not rethrown, so the Future completes normally.
          s_logger.warn("getDBWaitResp( req=" + req  + ", managerID=" + managerID + ", agent_id=" + agent_ind +
            ", dbip=" + dbip + " ) received error", jce);
        }
        catch(Exception e)
        {
          s_logger.warn("getDBWaitResp( req=" + req  + ", managerID=" + managerID + ", agent_id=" + agent_ind +
            ", dbip=" + dbip + " ) received unknown exception", e);
        }
      }
      else
      {
        /* Call non-remote API on local jvm. */
        resp = pid_port.getDBWaitResp(req, agent_ind, dbip);
      }
      return resp;
    }
  }

  /**
   * Refreshes the cache for one client connection. pidlist is "count,inst_id,sid,audsid,dbpid,..."
   * with four fields per session. Sessions already cached with the same audsid and dbpid are
   * skipped; the rest go out in one request, either to an agent (isDBAgentRequired == 1) or,
   * without one, through a reply built from dbSpid and dbremoteport. The "dbpid,clport,...|" reply
   * is matched back to those sessions by dbpid, and each match is stored through insert_cache.
   */
  public static void pids2ports(String dburl,String dbhost,String dbport,String clhost,String pidlist,int agent_ind,int managerID,int isDBAgentRequired,int dbSpid,int dbremoteport)
  {
    pid_port keyval         = new pid_port();
    pid_port searchval         = new pid_port();
    // dbptr and dbkey are reused on every pass of the reply loop; only the dbpid of dbkey is set.
    xtier     dbptr         = new xtier();
    xtier     dbkey         = new xtier();
    // Holds one xtier per session that was not found in the cache; the reply loop looks up dbpid
    // here.
    List  xvals  = new ArrayList();
    int   numpids           = 0;
    jvmInfo   cur_jvm		= null	;
    String  ret_str         = null;
    int     ret_code_get_info = 0;
    String  resp 		= "";
    String  clip 		= "";
    String OracleSid        = null;
    String Service = null;

    int pidstart,endofpids,portstart ;
    pidstart = endofpids = portstart = -1;


    /* Find ip for dbhost */
    String dbip = Jamlisten.getIpFromHostName(dbhost);
    if (dbip == null || dbip.equals(""))
    {
      dbip = "0.0.0.0";
    }
    s_logger.debug( "Found ip for dbhost " + dbhost + " : " + dbip);

    clip = Jamlisten.getIpFromHostName(clhost);
    if (clip == null || clip.equals(""))
    {
      clip = "0.0.0.0";
    }
    s_logger.debug("Found ip for clhost " + clhost + " : " + clip);

    String claddr = new String(clip);

    /* Set key and ips*/
    keyval.setDbip(dbip);
    int indexServicename = -1;
	// The keyword is searched in lower case, but the value is cut from the original text between
	// the next "=" and ")": "(CONNECT_DATA=(SERVICE_NAME=orcl))" gives Service "orcl". SID is only
	// tried when no service_name appears.
	String lowerCaseDbUrl = dburl.toLowerCase(Locale.ROOT);
    boolean serviceFound = (indexServicename = lowerCaseDbUrl.indexOf("service_name")) != -1;
    boolean sidFound = !serviceFound ? (indexServicename = lowerCaseDbUrl.indexOf("sid")) !=-1:false;
    String val = "";
    if (serviceFound || sidFound)
    {
      indexServicename = dburl.indexOf("=", indexServicename);
      if(indexServicename != -1)
      { 
        int indexClosingParenthesis = dburl.indexOf(")", indexServicename);
        if (indexClosingParenthesis != -1)
        {
          val = dburl.substring(indexServicename + 1, indexClosingParenthesis).trim();
        }
      }
    }
    if (serviceFound)
    {
      Service = val;
    }
    else if (sidFound)
    {
      OracleSid = val;
    }
    else
    {
      // With neither keyword, the text after the last colon is taken as the SID, so
      // "jdbc:oracle:thin:@host:1521:ORCL" gives "ORCL".
      indexServicename = dburl.lastIndexOf(":");
      if (indexServicename != -1)
      {
          OracleSid = dburl.substring(indexServicename + 1).trim();
      }
    }

    // Empty strings are stored instead of null because the comparators call length() on these
    // fields.
    if (Service != null)
      keyval.setDbService(Service);
    else
      keyval.setDbService("");
    if (OracleSid != null)
      keyval.setDbOracleSid(OracleSid);
    else
      keyval.setDbOracleSid("");
    keyval.setDburl(dburl);
    keyval.setCladdr(claddr);

    /* parse out the pid and endpools info */
    if((pidlist!=null) && (!pidlist.equals(""))){
      int count = 0;
      String field = null;
      long longField = 0;
      numpids = 0;
      String numpidstr = null ;
      // The text before the first comma is the session count; numpids is then raised once for each
      // session that has to be queried.
      numpidstr = pidlist.substring(0,pidlist.indexOf(",")) ;
      numpidstr = numpidstr.trim() ;
      try{
        numpids = Integer.parseInt(numpidstr);
      }catch(Exception e){
        s_logger.warn(e.getMessage(), e);
      }
      // Delimiters come back as tokens, so an empty field between two commas appears as a ","
      // token and becomes 0 or an empty dbpid rather than being skipped.
      StringTokenizer pidparams = new StringTokenizer(pidlist,",",true);
      String tempstr = null;
      // First parse counts if any.
      count = 1;
      // Consumes the leading count token and the comma after it; a leading comma means the count
      // was empty.
      if(pidparams.hasMoreTokens()){
        tempstr = pidparams.nextToken() ;
        if(tempstr.equals(",")){
          tempstr = "";
        }else{
          if(pidparams.hasMoreTokens()){
            tempstr = pidparams.nextToken();
          }
        }
      }
      while(pidparams.hasMoreTokens()){
        field = pidparams.nextToken() ;
        longField = 0;

        if(field.equals(",")){
          field = "" ;
        }else{
          try{
            // The fourth field is the process id and is kept as text, so only fields 1 to 3 are
            // parsed as long; a non-numeric field is logged and stays 0.
            if(count != 4 ){
              longField = Long.parseLong(field);
            }
          }catch(Exception e){
            s_logger.warn(e.getMessage(), e);
          }
          // Consumes the comma after a value so that the next token is the next field.
          if(pidparams.hasMoreTokens())pidparams.nextToken() ;
        }
        // For "2,1,101,5001,1234,1,102,5002,1235," the first group sets inst_id 1, sid 101, audsid
        // 5001 and dbpid "1234"; after the fourth field count becomes 5, the group is checked
        // against the cache and count starts again at 1.
        switch(count++){
          case 1 :
            keyval.setInst_id(0); keyval.setSid(0); keyval.setAudsid(0); keyval.setDbpid("");
            keyval.setInst_id(longField) ;
          break ;
          case 2 :
             keyval.setSid(longField) ;
          break ;
          case 3 :
             keyval.setAudsid(longField) ;
          break ;
          case 4 :
             keyval.setDbpid(field) ;
          break ;
        }
        Ad4jLogger.s_xtierLogger.trace("field is " + field + "and count is " + count + "keyval.setDbpid is " + keyval.getDbpid());
        if(count == 5){
          count = 1 ;
          synchronized(lock_xcache){
            searchval = bsearch_url_instid_sid(keyval,xcache2,xcachesizeinelements) ;
            // A hit whose audsid or dbpid differs is treated as stale, so that session is queried
            // again.
            if(searchval != null && ((searchval.getAudsid() != keyval.getAudsid())
              || (!searchval.getDbpid().equals(keyval.getDbpid()))))
            {
            searchval = null ;
            }
          }

          // Only sessions not already cached are queried
          if(searchval== null){
            // pidlist forms the tail of the request below, so each session to be queried appends
            // the database IP and a comma to it.
            pidlist = pidlist + keyval.getDbip() + "," ;
            xtier temp_xtier = new xtier() ;
              temp_xtier.setInst_id(keyval.getInst_id()) ;
              temp_xtier.setSid(keyval.getSid()) ;
              temp_xtier.setAudsid(keyval.getAudsid()) ;
              temp_xtier.setDbpid(keyval.getDbpid()) ;
            xvals.add(temp_xtier);
            numpids++;
          }
        }
      }
    }
    else
    {
      s_logger.warn("pids2ports: Obtained empty list.");
    }

    if (isDBAgentRequired == 1)
    {
      Ad4jLogger.s_xtierLogger.debug("pids2ports:calling manager id " + managerID);
      // Note: there is no GC info for a DB agent request
      String req = jvmInfo.GC_NOT_REQUIRED + "|xtier01|" + dbport + "|" + clip + "|" + pidlist;
      //Execute command in a separate thread with timeout
      Callable<String> callable = new GetDBInfoTask(managerID, req, agent_ind, dbip);
      Future<String> getDbInfoTask = getDbInfoExecutor.submit(callable);
      try
      {
        // The wait is a fifteenth of Jam.getTimeout() in seconds; for example, a timeout of 300
        // gives a 20 second wait.
        resp = getDbInfoTask.get(Jam.getTimeout() / 15, TimeUnit.SECONDS);
      }
      catch(TimeoutException toe)
      {
        // cancel(true) interrupts the task, and the timeout is reported as INACTIVE_AGENT so that
        // the agent is dropped from the DB info cache below.
        getDbInfoTask.cancel(true);
        Ad4jLogger.s_xtierLogger.debug("Aborting getDbInfoTask after " + Jam.getTimeout() / 15 +
          " seconds. Please raise AgentTimeout if xtier requires longer time.");
        resp = pid_port.INACTIVE_AGENT;
      }
      catch(Exception e)
      {
        s_logger.warn("getDbInfoTask.get() received exception", e);
      }
    }
    else
    {
      // Without an agent, a reply is built in the agent's shape that carries only the known dbSpid
      // and dbremoteport.
      resp = dbip + jvmInfo.JAM_EOC + dbSpid + "," + dbremoteport + "," + "|";
    }
    if (resp == null)
    {
      return;
    }

    // Either marker means the agent cannot answer, so its DB info cache entry is removed and no
    // cache update is made.
    if(resp.contains(pid_port.EXPIRED_AGENT) || resp.contains(pid_port.INACTIVE_AGENT))
    {
      Ad4jLogger.s_xtierLogger.debug("Refreshing caches due to inactive/expired DB agentId=" + agent_ind);
      Jam.removeAgentFromDbInfoCache(String.valueOf(agent_ind));
      return;
    }

    /* Parse the response into dbpid {dbip,dbpid,clport} */
    pidstart = 0;
    String respWithEOC = new String(resp);
    if(isDBAgentRequired != 1)
    {
      // Keeps only the text after the last JAM_EOC position, so the parser below sees
      // "dbSpid,dbremoteport,|".
      resp = new String(respWithEOC.substring(resp.lastIndexOf(jvmInfo.JAM_EOC + "") + 1, resp.length()));
    }

    // The reply is a run of "dbpid,clport," pairs ended by "|". Without "|" the scan stops one
    // character short of the end, and an empty reply gives -1 so no entries are read.
    endofpids = resp.indexOf("|",pidstart);
    if(endofpids == -1){
      endofpids = resp.length() - 1 ;
    }
    while(pidstart < endofpids){
      pid_port temppid_port = null ;
      if(pidstart==-1)break ;
      temppid_port = new pid_port();
      // For "1234,40001,1235,40002,|" the first pass reads dbpid "1234" and clport 40001 and
      // leaves pidstart on the "1" of "1235"; the second pass reads "1235" and 40002 and stops at
      // the "|".
      portstart = resp.indexOf(",",pidstart+1) ;
      if(portstart > endofpids || portstart==-1){
        s_logger.warn("Error 42 getting DB info");
        break ;
      }
      temppid_port.setDbpid(resp.substring(pidstart,portstart));

      pidstart = resp.indexOf(",",portstart+1) ;
      if(pidstart > endofpids || pidstart==-1){
        s_logger.warn("Error 43 getting DB info");
        break ;
      }
      dbkey.setDbpid(temppid_port.getDbpid());
      try{
        temppid_port.clport = Integer.parseInt(resp.substring(portstart+1,pidstart));
      }catch(Exception e){s_logger.warn(e.getMessage(), e);}
      pidstart = pidstart + 1 ;
      /* orderdbinfo     */
      synchronized (lock_xcache)
      {
        // A reply pair is tied to a session only through dbpid. A dbpid that is not among the
        // queried sessions is logged and skipped, and pidstart has already moved past its pair.
        if((dbptr=bsearch_orderdbinfo(dbkey,xvals,numpids))==null) {
          s_logger.debug("Error 44 getting DB info");
          continue ;
        }
      }
      // Each stored entry combines the database identity and client address from this call, the
      // session identity from the request list and the client port from the reply.
      temppid_port.setDbService(keyval.getDbService());
      temppid_port.setDbOracleSid(keyval.getDbOracleSid());
      temppid_port.setDburl(dburl);
      temppid_port.setCladdr(claddr);
      temppid_port.setDbip(dbip);
      temppid_port.setInst_id(dbptr.getInst_id());
      temppid_port.setAudsid(dbptr.getAudsid());
      temppid_port.setSid(dbptr.getSid());
      insert_cache(temppid_port) ;
    }
  }

  public static void lock_xcache()
  {
    synchronized(xcache1)
    {}
  }

  /**
   * Checks if input parameters are valid, catches error associated with it.
   *
   * @param req
   * @param agent_ind
   * @param dbip
   * @return the validation error message, or the valid input marker
   */
  private static String validateGetDBWaitRespInput(String req, int agent_ind, String dbip)
  {
    if (req == null || "".equals(req))
    {
      return INVALID_REQUEST;
    }
    else if (dbip == null || "".equals(dbip))
    {
      return INVALID_DBIP;
    }
    else if (agent_ind <= 0)
    {
      return INVALID_AGENTID;
    }
    else
    {
      return VALID_INPUT;
    }
  }

  /**
   * Function to get jvm parameters for use by xtier framework.
   *
   * @param req 	Client side db information.
   * @param agent_ind 	agent indicator.
   * @param dbip Database agent ip.
   * @return String 	DB resp.
   *
   */
  public static String getDBWaitResp(String req, int agent_ind, String dbip)
  {
    String resp = null;

    /* First try to find jvm for DB agent id. */
    jvmInfo cur_jvm = jvmInfo.getActiveJamDBJvm(agent_ind);
    // Otherwise fall back to any active jvm of this agent.
    if(cur_jvm == null)
    {
      cur_jvm = jvmInfo.getActiveJamJvm(agent_ind);
    }

    if(cur_jvm !=null)
    {
      // Only a jvm whose status is exactly "Active" is asked. A jvm that exists but is not active
      // yields INACTIVE_AGENT and no jvm at all yields EXPIRED_AGENT; both make pids2ports evict
      // the agent.
      if(cur_jvm.getStatus().equals("Active"))
      {
        // Exclusive access is held only around get_dbinfo and is released in finally even if it
        // throws; a null answer becomes "" so callers always get text.
        jvmInfo.get_exclusive_jvm_access(cur_jvm);
        try
        {
          resp = jvmInfo.get_dbinfo(cur_jvm, req, 0);
          if (resp == null)
          {
            resp = "";
          }
        }
        finally
        {
          jvmInfo.release_jvm_lock(cur_jvm);
        }
      }
      else
      {
        resp = pid_port.INACTIVE_AGENT;
      }
    }
    else
    {
      resp = pid_port.EXPIRED_AGENT;
    }
    return resp;
  }

  public pid_port()
  {

  }

  /**
   * Returns the textual IP address that InetAddress.getByName resolves for hostIp, or hostIp
   * itself when it cannot be resolved.
   */
  public static String name4ip(String hostIp)
  {
    InetAddress inetAddress = null;
    try
    {
      inetAddress = InetAddress.getByName(hostIp);
      if (inetAddress.getHostAddress() == null)
      {
        //If we are not able to lookup Host name using host Ip address, return the host Ip
        return hostIp;
      }
      return inetAddress.getHostAddress();
    }
    catch(UnknownHostException e)
    {
        //If we are not able to lookup Host name using host Ip address, return the host Ip
        s_logger.debug("UnknownHostException occurred while trying to get Host Address for hostIp : " + hostIp);
        return hostIp;
    }
  }

  /**
   * Finds the session for a client endpoint and returns "inst_id,sid", for example "1,101", or ""
   * when the cache is empty or nothing matches. The client host is resolved to an IP when possible
   * because pids2ports stores claddr as an IP, and a non-numeric port is searched as 0.
   */
  public static String findSID4portincache(String dburl,String clhost,String clport)
  {
    pid_port searchkey   = new pid_port();
    pid_port dbptr       = null;
    String   retval      = "";

    if( xcachesizeinelements <=0 )
      return retval;

    String clip = Jamlisten.getIpFromHostName(clhost);
    if (clip == null || clip.equals(""))
    {
      searchkey.setCladdr(clhost);
    }
    else
    {
        searchkey.setCladdr(clip);
    }
    if(searchkey.getCladdr() == null)
    {
      searchkey.setCladdr(clhost);
    }
    searchkey.setDburl(dburl);
    int intClport = 0;
    try
    {
      intClport = Integer.parseInt(clport);
    }
    catch(NumberFormatException e)
    {
      intClport = 0;
    }
    searchkey.setClport(intClport);
    synchronized(lock_xcache){
      dbptr = bsearch_url_clhost_clport(searchkey,xcache1,xcachesizeinelements);
    }
    if(dbptr !=null)
    {
      retval  = dbptr.getInst_id()+","+dbptr.getSid();
      Ad4jLogger.s_xtierLogger.debug("findSID4portincache : DB Session found in console cache");
    }
    else
    {
      Ad4jLogger.s_xtierLogger.debug("findSID4portincache : DB Session not in console cache");
    }
    return retval;
  }

  /**
   * Keeps xcache1 and xcache2 in step. If an entry exists for the same database and client
   * endpoint, it is replaced in both caches only when its audsid changed. Otherwise, if one exists
   * for the same database, inst_id and sid, its xcache1 twin is replaced by newval, and the
   * xcache2 entry is replaced when the audsid differs or the dbpid is equal. Only when neither
   * search hits is newval added to both caches and the counter raised.
   */
  public static void insert_cache(pid_port newval)
  {
    pid_port dbptr  = null;
    pid_port dbptr2 = null;
    int allow_insert = 1;

    synchronized(lock_xcache)
    {
      if(xcachesizeinelements > 0)
      {
        if((dbptr=bsearch_url_clhost_clport(newval,xcache1,xcachesizeinelements))!=null)
        {
          if((dbptr.getAudsid() != newval.getAudsid()) )
          {
            dbptr2  = bsearch_url_instid_sid(dbptr,xcache2,xcachesizeinelements);
            if(dbptr2  != null)
            {
              xcache2.remove(dbptr2);
              xcache2.put(newval, newval);
            }
            xcache1.remove(dbptr);
            xcache1.put(newval, newval);
          }
          allow_insert = 0 ;
        }
        // check if need to update xcache
        if(allow_insert==1  && (dbptr2=bsearch_url_instid_sid(newval,xcache2,xcachesizeinelements))!=null)
        {
          dbptr=bsearch_url_clhost_clport(dbptr2,xcache1,xcachesizeinelements) ;
          if(dbptr!=null)
          {
            xcache1.remove(dbptr);
            xcache1.put(newval, newval);
          }
          if(
            (dbptr2.getAudsid()!=newval.getAudsid()) ||
            (dbptr2.getDbpid().equals(newval.getDbpid())))
          {
            xcache2.remove(dbptr2);
            xcache2.put(newval, newval);
          }
            allow_insert = 0 ;
        }
      }
      if(allow_insert==1)
      {
        xcache2.put(newval, newval);
        xcache1.put(newval, newval);
        xcachesizeinelements++;
      }
    }
  }

  /**
   * Walks every cached key in the cache's iteration order and returns the first one for which
   * url_clhost_clport gives 0; the caller holds lock_xcache.
   */
  public static pid_port bsearch_url_clhost_clport(pid_port dbkeys,jamLRU xvals, int count)
  {
    for(Object cachedKey : xvals.keySet())
    {
      if(url_clhost_clport(dbkeys,(pid_port)cachedKey) == 0)
      {
        return (pid_port)cachedKey;
      }
    }
    return null;
  }

  /**
   * Same walk as above, but matching with url_instid_sid on database, inst_id and sid.
   */
  public static pid_port bsearch_url_instid_sid(pid_port dbkeys,jamLRU xvals, int count)
  {
    for(Object cachedKey : xvals.keySet())
    {
      if(url_instid_sid(dbkeys,(pid_port)cachedKey)==0)
      {
        Ad4jLogger.s_xtierLogger.trace(" match a.clport is " + dbkeys.getClport() + " b.clport is " + ((pid_port)cachedKey).getClport());
        return (pid_port)cachedKey;
      }
    }
    return null;
  }

  /**
   * Linear walk of the list that returns the first element whose dbpid equals the key's.
   */
  public static xtier bsearch_orderdbinfo(xtier dbkeys,List xvals, int count)
  {
    int size = xvals.size();
    Ad4jLogger.s_xtierLogger.trace("size of xvals is " + size);
    for(int i = 0; i < size ; i++){
      if(orderdbinfo(dbkeys,(xtier)xvals.get(i))==0){
        return (xtier)xvals.get(i);
      }
    }
    return null;
  }

  // compare only dbpid.
  public static int orderdbinfo(xtier a,xtier b)
  {
    return a.getDbpid().compareTo(b.getDbpid());
  }

  /**
   * Match test for xcache2 keys. When both dburl values are non-empty they alone decide the
   * database. Otherwise an equal dbip decides it, and a differing dbip still counts as a match
   * when both services, or failing that both SIDs, are non-empty and equal ignoring case; with
   * neither, the result is 1. After a database match, entries are ordered by inst_id then sid. A
   * null argument gives 1.
   */
  public static int url_instid_sid(pid_port a,pid_port b)
  {
    int retCode = 1 ;
    if((a!= null) && (b !=null))
    {
      // compare dburl fields
      if(!"".equals(a.getDburl()) && (!"".equals(b.getDburl())) && (a.getDburl().length() != 0) && (b.getDburl().length() != 0))
      {
	retCode = a.getDburl().compareTo(b.getDburl()) ;
      }
      else if((retCode = a.getDbip().compareTo(b.getDbip())) != 0)
      {
        //compare 'dbService' fields
        if(!"".equals(a.getDbService()) && (!"".equals(b.getDbService())) && (a.getDbService().length() != 0) && (b.getDbService().length() != 0))
        {
            retCode = a.getDbService().compareToIgnoreCase(b.getDbService());
        }
        else if(!"".equals(a.getDbOracleSid()) && (!"".equals(b.getDbOracleSid())) && (a.getDbOracleSid().length() != 0) && (b.getDbOracleSid().length() != 0))
        {
            //compare 'dbOracleSid' fields
            retCode = a.getDbOracleSid().compareToIgnoreCase(b.getDbOracleSid());
        }
        else
        {
            return 1;
        } 
      }

      // When match compare on inst_id and sids
      if(retCode == 0)
      {
	// For a with inst 1 and sid 5 against b with inst 1 and sid 7 the result is -1; inst 2 against
	// inst 1 gives 1 without looking at sid.
	if((a.getInst_id()==b.getInst_id())){
	  if(a.getSid()==b.getSid())return 0 ;
	  if(a.getSid()>b.getSid())return 1 ;
	}else {
	  if(a.getInst_id()>b.getInst_id())return 1 ;;
	}
        return -1 ;
      }

    }
    return retCode ;
  }

  /**
   * Uses the same database test as url_instid_sid but without the empty-string guards, so every
   * field it reaches must be non-null. After a database match, claddr is compared ignoring case
   * and then clport; differing addresses give 1 rather than an order.
   */
  public static int url_clhost_clport(pid_port a,pid_port b)
  {
    int retCode = 1 ;
    if((a!= null) && (b !=null)){

      Ad4jLogger.s_xtierLogger.trace("a.clport is " + a.getClport() + " b.clport is " + b.getClport());
      Ad4jLogger.s_xtierLogger.trace("a.clDburl is " + a.getDburl() + " b.clDburl is " + b.getDburl());
      // compare dburl fields
      if((a.getDburl().length() != 0) && (b.getDburl().length() != 0))
      {
	retCode = a.getDburl().compareTo(b.getDburl());
      }
      else if((retCode = a.getDbip().compareTo(b.getDbip())) != 0)
      {
        //compare 'dbService' fields
        if((a.getDbService().length() != 0) && (b.getDbService().length() != 0))
        {
            retCode = a.getDbService().compareToIgnoreCase(b.getDbService());
        }
        else if((a.getDbOracleSid().length() != 0) && (b.getDbOracleSid().length() != 0))
        {
            //compare 'dbOracleSid' fields
            retCode = a.getDbOracleSid().compareToIgnoreCase(b.getDbOracleSid());
        }
        else
        {
            return 1;
        }
      }

      // When match compare on client address and client port
      if(retCode==0){
	if((retCode = a.getCladdr().compareToIgnoreCase(b.getCladdr()))==0){
	  if(a.getClport()==b.getClport())return 0 ;
	  if(a.getClport()>b.getClport())return 1 ;
	  return -1 ;
	}
	else
	  return 1 ;
      }
    }
    return retCode ;
  }

  public int getClport()
  {
    return clport;
  }

  public void setClport(int clport)
  {
    this.clport = clport;
  }

  public String getCladdr()
  {
    return claddr;
  }

  public void setCladdr(String claddr)
  {
    this.claddr = claddr;
  }

  public long getSid()
  {
    return sid;
  }

  public void setSid(long sid)
  {
    this.sid = sid;
  }

  public long getAudsid()
  {
    return audsid;
  }

  public void setAudsid(long audsid)
  {
    this.audsid = audsid;
  }

  public long getInst_id()
  {
    return inst_id;
  }

  public void setInst_id(long inst_id)
  {
    this.inst_id = inst_id;
  }

  public int getLock_flag()
  {
    return lock_flag;
  }

  public void setLock_flag(int lock_flag)
  {
    this.lock_flag = lock_flag;
  }

  public String getDburl()
  {
    return dburl;
  }

  public void setDburl(String dburl)
  {
    this.dburl = dburl;
  }

  public String getDbip()
  {
    return dbip;
  }

  public void setDbip(String dbip)
  {
    this.dbip = dbip;
  }

  public String getDbpid()
  {
    return dbpid;
  }

  public void setDbpid(String dbpid)
  {
    this.dbpid = dbpid;
  }

  public String getDbService()
  {
    return dbService;
  }

  public void setDbService(String dbService)
  {
    this.dbService = dbService;
  }

  public String getDbOracleSid()
  {
    return dbOracleSid;
  }

  public void setDbOracleSid(String dbOracleSid)
  {
    this.dbOracleSid = dbOracleSid;
  }


  private static Ad4jLogger s_logger = Ad4jLogger.getInstance(pid_port.class);
}
