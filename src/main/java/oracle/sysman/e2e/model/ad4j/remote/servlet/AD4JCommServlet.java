/*
 * Accepts multipart messages from JVMD agents through the async servlet framework. doRequest
 * checks the whitelist header, parses the body with MultiParser while a SHA digest is computed
 * over it, and sorts each message into hello, handshake-complete, ready, ping or data. A request
 * is either answered at once or, when doRequest returns true, parked in _AGENTS_READY until a
 * manager request is notified to it or doTimeout answers it with PING. Static maps shared with
 * jvmInfo and ManagerDataQueue hold cached hellos, init step counters, waiting manager requests
 * and per-agent inactivity timers. init must run before any request, and destroy releases parked
 * agents and clears everything.
 */
package oracle.sysman.e2e.model.ad4j.remote.servlet;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.ReadListener;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.remote.CommonUtil;
import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.e2e.model.ad4j.remote.ManagerDataQueue;
import oracle.sysman.e2e.model.ad4j.remote.MessageFromAgent;
import oracle.sysman.e2e.model.ad4j.remote.MultiParser;
import oracle.sysman.e2e.model.ad4j.remote.MultipartUtility;
import oracle.sysman.e2e.model.ad4j.remote.ParsedRequest;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

import weblogic.servlet.http.AbstractAsyncServlet;
import weblogic.servlet.http.RequestResponseKey;

/**
 * Asynchronous servlet through which JVMD agents exchange messages with the manager.
 * Agent requests may be held (delayed) until the manager has something to send back,
 * or until {@link #doTimeout(RequestResponseKey)} answers them with a PING.
 */
public class AD4JCommServlet extends AbstractAsyncServlet {

  private static Ad4jLogger s_logger = Ad4jLogger.getInstance(AD4JCommServlet.class);
  /**
   * Content type of the HTML page written by doGet.
   */
  private static final String TEXT_HTML_CONTENT_TYPE = "text/html; charset=windows-1252";

  // Debug files
  public static final String FILE_ROOT = "C:/tmp/recvd_";
  /**
   * Together with FILE_ROOT and a millisecond timestamp, this forms the file name used by
   * writeContentToFile.
   */
  public static final String FILE_EXT = ".dat";
  /**
   * A multipart part with this content type, compared case-insensitively after trimming, is
   * treated as the agent message; any other part is treated as the digest text.
   */
  public static final String DATA_CONTENT_TYPE = "application/octet-stream";

  /**
   * 1 * 1024 * 1024 = 1048576 bytes, passed to MultiParser as its size limit.
   */
  private static final int MAX_REQUEST_SIZE = 1 * 1024 * 1024;
  /**
   * Holds seconds (default 90) until init runs, then milliseconds: init multiplies the keep-alive
   * value by 1000, so the default becomes 90000.
   */
  private static int ASYNC_TIMEOUT = 90;
  /**
   * Set in init from the default locale.
   */
  private Calendar m_cal;   // Could use this for time-based file names

  /**
   * Assigned as the last step of a successful init, so it stays null if init fails.
   */
  private static AD4JCommServlet _self = null;

  /**
   * Set to true in destroy.
   */
  private static boolean destroyServlet = false;

  // Async Servlet Queues
  private static final String MGR_SEND_Q = "MGR_SEND_Q";
  /**
   * Context attribute names. init stores a queue under each of these names, or a plain HashMap
   * under the three names below.
   */
  private static final String MGR_RECV_LISTEN_Q = "MGR_RECV_LISTEN_Q";
  private static final String MGR_RECV_GET_INFO_Q = "MGR_RECV_GET_INFO_Q";
  private static final String AGENTS_READY = "AGENTS_READY";
  private static final String MGR_REQUESTS = "MGR_REQUESTS";
  private static final String CACHED_HELLOS = "CACHED_HELLOS";
  /**
   * Agent id to the ParsedRequest of that agent's parked request. init hands the same instance to
   * ManagerDataQueue.agentsReadyMap, so entries are visible there too.
   */
  private static ConcurrentHashMap _AGENTS_READY;
  /**
   * Agent id to the MessageFromAgent a manager caller is waiting on. Entries are removed under the
   * map's lock by both forwardGetInfoResponse and handleReadyMessage, so only one of them consumes
   * a given request.
   */
  private static ConcurrentHashMap _MGR_REQUESTS;
  /**
   * Agent id to the hello text cached by processHelloMsg, held until handleHandshakeComplete
   * removes it.
   */
  private static ConcurrentHashMap _CACHED_HELLOS;
  /**
   * Agent id to an AtomicInteger step counter. Its presence means the agent is still initialising,
   * which both checkAgentInit and the longer inactivity timeout rely on.
   */
  private static ConcurrentHashMap _AGENTS_IN_INIT;
  /**
   * Latches to true the first time doRequest sees Jam.isMgrReady. After that the readiness check
   * is skipped until destroy resets it.
   */
  private static volatile boolean _MGR_READY = false;

  /**
   * Servlet context captured in init. getContextObject reads its attributes.
   */
  private ServletContext _ctx;

  //forwarder whitelist related
  private static final String WHITELIST_URI = "whitelist";
  /**
   * Request parameter that replyToWhitelistRequest checks with Jam.isAuthenticForwarderKey.
   */
  private static final String FORWARDER_KEY = "forwarder-key";
  /**
   * Returns the live shared map itself, so callers see and affect the servlet's parked requests.
   */
  public static ConcurrentHashMap getAgentReady() {
    return _AGENTS_READY;
  }

  /**
   * Writes the CSV whitelist when the forwarder key is authentic. Otherwise it answers 403 with
   * the key echoed back in escaped form. It always returns false, so doRequest never parks a
   * whitelist request.
   */
  private boolean replyToWhitelistRequest(HttpServletResponse res, String forwarderKey) {
    if (Jam.isAuthenticForwarderKey(forwarderKey)) {
      res.setContentType("text/html");
      PrintWriter out = null;
      try {
        out = res.getWriter();
        out.print(Jam.getCSVWhitelist());
        out.close();
      } catch (IOException e) {
        s_logger.warn("ERROR: Cannot get writer to prepare response for whitelist", e);
      }
    } else {
      res.setStatus(HttpServletResponse.SC_FORBIDDEN);
      res.setContentType("text/html");
      PrintWriter out = null;
      try {
        out = res.getWriter();
        // The key comes straight from the request parameter and is written into an HTML body, so
        // it goes through escapeHtml first.
        out.print("Error: The forwarder-key parameter contains an invalid value: " + escapeHtml(forwarderKey));
        out.close();
      } catch (IOException e) {
        s_logger.warn("ERROR: Cannot get writer to prepare error respons e for whitelist", e);
      }
    }
    return false;
  }

  // Checks whether the id is one of the entries of the CSV whitelist
  private static boolean isWhitelistedId(String whiteListID) {
    // Entries and the id are trimmed before comparing, and blank entries are skipped. Example: the
    // list " a, b ,,c" with id " b " gives the entries "a", "b", "" and "c", and "b" matches. A
    // blank id can therefore never match. The id must not be null, because trim is called on it.
    String csv = String.valueOf(Jam.getCSVWhitelist());
    String id = whiteListID.trim();
    for (String entry : csv.split(",")) {
      if (!entry.trim().isEmpty() && entry.trim().equals(id)) {
        return true;
      }
    }
    return false;
  }

  // Escapes request text before it is echoed into an HTML response
  private static String escapeHtml(String text) {
    // & is replaced first so the & inside entities added by later replacements is not escaped
    // again. Example: "<a&b>" becomes "&lt;a&amp;b&gt;".
    return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&#39;");
  }

  /**
   * Writes the CSV whitelist with no forwarder-key check and returns false, meaning no delay.
   */
  private boolean replyToWhitelistRequest(HttpServletResponse res,long start) {
    boolean isDelayNeeded = false;

    res.setContentType("text/html");
    PrintWriter out = null;
    try {
      out = res.getWriter();
      out.print(Jam.getCSVWhitelist());
      out.close();
    } catch (IOException e) {
      s_logger.warn("ERROR: Cannot get writer to prepare response for whitelist", e);
    }
    return isDelayNeeded;
  }

  /**
   * Wraps a plain InputStream as a ServletInputStream so MultiParser can read through the
   * DigestInputStream. isFinished and isReady always report true and the read listener is ignored,
   * so only blocking reads are supported.
   */
  private class RequestInputStream extends ServletInputStream {

    public RequestInputStream(InputStream is) {
      _is = is;
    }

    private InputStream _is = null;

    /**
     * Each byte read goes through the wrapped stream. When that stream is a DigestInputStream,
     * this also feeds the digest.
     */
    public int read() throws IOException {
      return _is.read();
    }

    @Override
    public void setReadListener(ReadListener listener) {
    }

    @Override
    public boolean isFinished() {
      return true;
    }

    @Override
    public boolean isReady() {
      return true;
    }
  }

  //mark agent Inactive scheduler  
  private static volatile ScheduledExecutorService markInactiveScheduler = null;

  // JFR related DB
  private static final String UPLOAD_JFR_QRY = "update jam_jfrdump_files set jfr_file = ? where file_name = ? ";
  /**
   * Request header naming a JFR file. When present and non-empty, doRequest stores the request
   * body into that file's database row.
   */
  private static final String JFR_FILE_NAME = "jfrFileName";
  /**
   * Request header carrying the whitelist id that isWhitelistedId must find in the CSV whitelist.
   */
  public static final String EM_WHITELIST_ID = "X-EM-WHITELISTID";

  /**
   * Sets the framework timeouts, creates the queues and the maps shared with jvmInfo and
   * ManagerDataQueue, and starts the inactivity scheduler. Any Throwable is logged and rethrown,
   * so a failed init leaves _self unset.
   */
  @Override
  public void init(ServletConfig config) throws ServletException {
    try {
      super.init(config);

      // 10 * 1000 = 10000 is passed as the framework's scavenge interval.
      setScavangeInterval(10 * 1000);

      // Set asynchronous servlet timeout to the configured keep-alive or the default.
      int keepaliveTimeOut = 0;

      try {
        // A missing parameter makes parseInt(null) throw NumberFormatException, and so does a
        // non-numeric value. Either way the catch falls back to ASYNC_TIMEOUT, which is still in
        // seconds at this point.
        keepaliveTimeOut = Integer.parseInt(getInitParameter("jamkeepalivetimeout"));
      } catch (Exception e) {
        s_logger.info(
            "Exception in getting jamkeepalivetimeout from web.xml. Using default = " + (ASYNC_TIMEOUT),
            e);
        keepaliveTimeOut = ASYNC_TIMEOUT;
      }

      // Converts seconds to milliseconds. Example: a parameter value of "120" gives 120000, and
      // the default gives 90000.
      ASYNC_TIMEOUT = keepaliveTimeOut * 1000;

      // A request left parked after doRequest returns true reaches doTimeout once this many
      // milliseconds pass without a notify.
      setTimeout(ASYNC_TIMEOUT);
      s_logger.info(
          "Setting manager PING (servlet doTimeout) interval to " + ASYNC_TIMEOUT + "ms");

      // Pre-establish queues.

      _ctx = this.getServletContext();

      // These context attributes hold plain HashMaps and separate queue instances. The request
      // handling below uses the static ConcurrentHashMaps and the jvmInfo queues instead.
      _ctx.setAttribute(AGENTS_READY, new HashMap());
      _ctx.setAttribute(MGR_REQUESTS, new HashMap());
      _ctx.setAttribute(CACHED_HELLOS, new HashMap());

      _ctx.setAttribute(MGR_SEND_Q, new ManagerDataQueue(MGR_SEND_Q));
      _ctx.setAttribute(MGR_RECV_LISTEN_Q, new ManagerDataQueue(MGR_RECV_LISTEN_Q));
      _ctx.setAttribute(MGR_RECV_GET_INFO_Q, new ManagerDataQueue(MGR_RECV_LISTEN_Q));

      // The static maps exist only after this point. Every handler that touches them therefore
      // depends on init having completed.
      _AGENTS_READY = new ConcurrentHashMap();
      _MGR_REQUESTS = new ConcurrentHashMap();
      _CACHED_HELLOS = new ConcurrentHashMap();

      // ManagerDataQueue receives the same map instances, not copies, so both classes see each
      // other's puts and removes.
      ManagerDataQueue.agentsReadyMap = _AGENTS_READY;
      ManagerDataQueue.managerRequestMap = _MGR_REQUESTS;
      // jvmInfo gets its own queue instances. recvGetInfoResponse and forwardGetInfoResponse both
      // go through jvmInfo._MGR_RECV_GET_INFO_Q.
      jvmInfo._MGR_SEND_Q = new ManagerDataQueue(MGR_SEND_Q);
      jvmInfo._MGR_RECV_LISTEN_Q = new ManagerDataQueue(MGR_RECV_LISTEN_Q);
      jvmInfo._MGR_RECV_GET_INFO_Q = new ManagerDataQueue(MGR_RECV_LISTEN_Q);

      // Cleared here because destroy calls jvmInfo.stop.
      jvmInfo.stopThread = false;

      jvmInfo.unsupportedJvmMap = new ConcurrentHashMap();
      jvmInfo.activeJvmMap = new ConcurrentHashMap();
      jvmInfo.activeDBMap = new ConcurrentHashMap();
      jvmInfo.ipPortToJvmIdMap = new ConcurrentHashMap();

      // The same instance becomes jvmInfo.agentsInInit, so init progress is shared with jvmInfo.
      _AGENTS_IN_INIT = new ConcurrentHashMap();
      jvmInfo.agentsInInit = _AGENTS_IN_INIT;
      // A single thread runs every MarkInactiveTask, so inactivity handling for all agents happens
      // one task at a time.
      markInactiveScheduler = Executors.newScheduledThreadPool(1);

      m_cal = Calendar.getInstance(Locale.getDefault());

      s_logger.info("JVMD Comm servlet is initialized");
      _self = this;
    } catch (Throwable t) {
      s_logger.error(t.getMessage(), t);
      throw t;
    }
  }

  /**
   * Returns _self at once without waiting. The result is null if init has not completed.
   */
  public static AD4JCommServlet waitForInstance() throws InterruptedException {

    s_logger.debug("waitForInstance:start");

    return _self;
  }

  /**
   * The class check uses exact equality, so a subclass instance is rejected. Both a missing
   * attribute and a wrong type raise IllegalStateException.
   */
  private Object getContextObject(String attrName, Class cls) {

    Object attrObject = _ctx.getAttribute(attrName);
    if (attrObject != null) {
      if (attrObject.getClass() != cls) {
        throw new IllegalStateException(
            "Wrong type: Found " + attrObject.getClass() + " instead of " + cls.getName());
      }
      return attrObject;
    } else {
      throw new IllegalStateException(attrName + " not accessible");
    }
  }

  /**
   * Delegates to waitForNonPollAgentReturn on the GetInfo receive queue for this agent and casts
   * the result to MessageFromAgent.
   */
  public MessageFromAgent recvGetInfoResponse(String agentId) {
    s_logger.debug("Servlet: recvGetInfoResponse");

    MessageFromAgent msg = null;
    msg = (MessageFromAgent) jvmInfo._MGR_RECV_GET_INFO_Q.waitForNonPollAgentReturn(agentId);

    return msg;
  }

  /**
   * Replies to a GET with a simple HTML page, e.g. to verify the servlet deployment.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    String paramValue = "";

    try {
      paramValue =
          request.getParameter("param0");
    } catch (Exception e_) {
      s_logger.warn(e_.getMessage(), e_);
    }

    // Set the response message's MIME type
    response.setContentType(TEXT_HTML_CONTENT_TYPE);
    // Allocate a output writer to write the response message into the network socket
    PrintWriter out = response.getWriter();

    // Write the response message, in an HTML page
    out.println("<html>");
    out.println("<head><title>AD4J Comm Servlet</title></head>");
    out.println("<body>");
    out.println("<p>The servlet has received a GET. This is the reply.</p>");
    out.println("</body></html>");
    out.close();  // Always close the output writer
  }

  /**
   * Cancels the pending MarkInactiveTask of an agent, if any.
   * @param agentId: Agent ID to be aborted
   */
  private static void abortMarkInactiveTask(String agentId) {
    // A null id is ignored. The future is removed before it is cancelled, so it is cancelled at
    // most once, and cancel(true) interrupts it if it is already running.
    if (agentId != null) {
      s_logger.debug("Aborting MarkInactiveTask for " + agentId);
      ScheduledFuture theTask = markInactiveTaskMap.remove(agentId);
      if (theTask != null) {
        theTask.cancel(true);
      }
    }
  }

  /**
   * Streams the body into the BLOB of the row whose file name matches. If no row matches, the
   * update changes nothing. Failures are only logged at debug level, so doRequest carries on with
   * multipart parsing regardless.
   */
  private static void uploadJFRSnapshotFile(InputStream in, String inputFile) {
    Connection conn = null;
    PreparedStatement pstmtUpdate = null;
    try {
      conn = DbConnection.get("dict");
      pstmtUpdate = conn.prepareStatement(UPLOAD_JFR_QRY);
      pstmtUpdate.setBlob(1, in);
      pstmtUpdate.setString(2, inputFile);
      pstmtUpdate.executeUpdate();
    } catch (Exception e) {
      s_logger.debug("Failed to upload jfr snapshot for jfr : " + inputFile, e);
    } finally {
      try {
        if (pstmtUpdate != null) {
          pstmtUpdate.close();
        }
        // Runs in finally, so the connection is handed back whether or not the statement was
        // prepared or executed.
        DbConnection.release("dict", conn);
      } catch (Exception e) {
        s_logger.debug("Failed to release connection", e);
      }
    }
  }
  /**
   * Stores an error naming the whitelist id and agent id against the agent and its target list. It
   * then replies 412 with a generic body that leaves the id out, and returns false so the request
   * is not parked.
   */
  private static boolean processInvalidRequest(RequestResponseKey rrk,HttpServletResponse res,String agentID,String whiteListID)
  {
    String vipList=getFromVipList(rrk);
    StringBuilder errMsg = new StringBuilder();
    errMsg.append("ERROR: Invaid request. Whitelist id = ").append(whiteListID).append(" is not matching for agent id : ").append(agentID);
    CommonUtil.insertUpdateAgentErrMsg(agentID,errMsg.toString(),vipList);
    errMsg.append(" having vipList as: ").append(vipList);
    s_logger.debug(errMsg.toString());
    res.setStatus(412);
    res.setContentType("text/html");
    PrintWriter out = null;
    try {
      out = res.getWriter();
      out.print("Error: Unauthorized request");
      out.close();
    } catch (IOException e) {
      s_logger.warn("ERROR: Cannot get writer to prepare error respons e for white list id", e);
    }
    return false;
  }

  /**
   * Returning true tells the framework to keep the request open until notify or doTimeout.
   * Returning false means the response is complete. The checks run in this order: whitelist URI,
   * agent id, whitelist id, optional JFR upload, manager readiness, then multipart parsing and
   * dispatch.
   */
  public boolean doRequest(RequestResponseKey rrk) throws ServletException, IOException {
    int partCount = 0;
    boolean delayedResponse = false;
    MultiParser parser = null;
    MessageDigest md = null;
    String msgType = null;

    msgType = "UNKNOWN-MSG";

    HttpServletRequest req = rrk.getRequest();
    HttpServletResponse res = rrk.getResponse();
    //agent should check this param before sending data to whitelist uri
    if (req.getRequestURI().contains(WHITELIST_URI)) {
      String forwarderKey = req.getParameter(FORWARDER_KEY);
      return replyToWhitelistRequest(res, forwarderKey);
    }
    //agent ID
    String agentID = getFromAgentId(rrk);
    s_logger.trace("Received request from agent with Agent Id : " + agentID);
    // A null or empty FROM-AGENT-ID skips all agent handling and gets the empty-request reply.
    if (agentID != null && !agentID.equals("")) {
      //white list check
      String whiteListID = req.getHeader(EM_WHITELIST_ID);
      // Any id that is missing, empty or not in the CSV whitelist falls through to
      // processInvalidRequest and a 412.
      if (whiteListID != null && !whiteListID.isEmpty() && isWhitelistedId(whiteListID)) {
        //try to read input stream only when jfr header is set
        String jfrFile = req.getHeader(JFR_FILE_NAME);
        // The upload reads the same body stream that parseRequest reads afterwards.
        if (jfrFile != null && !jfrFile.isEmpty()) {
          String fileName;
          // Keeps only the part after the last '/'. Example: "/tmp/jfr/a.jfr" becomes "a.jfr".
          // Backslashes are not treated as separators.
          if (jfrFile.contains("/")) {
            fileName = jfrFile.substring(jfrFile.lastIndexOf("/")+1, jfrFile.length());
          } else {
            fileName = jfrFile;
          }
          InputStream is = req.getInputStream();
          uploadJFRSnapshotFile(is, fileName);
        }
        //Do this only if the Mgr is not ready. Assign to true variable
        if (!_MGR_READY) {
          if (Jam.isMgrReady) {
            _MGR_READY = true;
          } else {
            rrk.getResponse().setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            replyMgrNotReady(rrk);
            s_logger.info("Replying manager not ready to rrk " + CommonUtil.getObjHexString(rrk));
            return false;
          }
        }
        s_logger.debug(
            "doRequest for rrk:" + CommonUtil.getObjHexString(rrk) + " with agentID=" + agentID);
        // A request from the agent proves it is alive, so its pending inactivity timer is
        // cancelled. A new timer is scheduled when the reply is sent.
        abortMarkInactiveTask(agentID);

        // Stays true if parsing or dispatch throws. The finally block then marks the agent
        // inactive right away on the request thread and clears its caches. The exception is
        // swallowed and delayedResponse stays false.
        boolean errorEncountered = true;
        try {
          //TODO: Remove hardcoded delimiters and buflen
          parser = new MultiParser("-----boundary", MAX_REQUEST_SIZE);
          // "SHA" selects SHA-1 in the standard providers. The digest covers every byte the parser
          // reads.
          md = MessageDigest.getInstance("SHA"); // TODO: Remove hardcoded value

          partCount = this.parseRequest(req, parser, md);
          //TODO: Remove partCount magic numbers
          if (partCount != 0) {
            delayedResponse = processAgentRequest(parser, md, rrk);
            msgType = "AGENT-MSG";
            errorEncountered = false;
          } else {
            delayedResponse = processEmptyRequest(res, rrk);
            msgType = "UNKNOWN-MSG";
            errorEncountered = false;
          }
        } catch (Exception e) {
          s_logger.warn("Exception in doRequest for " + getFromAgentId(rrk) + " from "
              + getFromAgentHost(rrk) + ":" + getFromAgentPort(rrk), e);
        } finally {
          if (errorEncountered) {
            new MarkInactiveTask(agentID).markInactive();
          }
        }

        s_logger.debug("Delay for " + msgType + "=" + delayedResponse + ", rrk:" + CommonUtil
            .getObjHexString(rrk));
        s_logger.trace("Sent response to agent with Agent Id : " + agentID);
        return delayedResponse;
      } else {
        return processInvalidRequest(rrk, res, agentID, whiteListID);
      }
    } else {
      // Requests without an agent id are answered immediately and never parked.
      s_logger.debug("Received requests from non-JVMD agent.");
      delayedResponse = processEmptyRequest(res, rrk);
      msgType = "UNKNOWN-MSG";
    }

    return delayedResponse;
  }

  // Use this method to cause the async servlet framework's doRequest() to REPLY to a "delayed" request rrk
  protected void doResponse(RequestResponseKey rrk, Object object)
      throws ServletException, IOException {
    // The framework calls this to answer a parked request that was notified. object must be a
    // String, because it is cast before writing. The inactivity timer is restarted only once the
    // manager is ready and the agent has a real id rather than "NOT-SET".
    HttpServletRequest req = rrk.getRequest();
    HttpServletResponse res = rrk.getResponse();
    String agentID = getFromAgentId(rrk);

    res.setContentType("text/html");

    if (object != null) {
      s_logger.debug("doResponse for rrk:" + CommonUtil.getObjHexString(rrk) + " agentID=" + agentID
          + " with passed object:\n" + object.toString());

      PrintWriter out = res.getWriter();
      out.print((String) object);    // Send REPLY
      out.close();

      // Mark agent active
      if (_MGR_READY && agentID != null && !agentID.equals("NOT-SET")) {
        scheduleMarkInactiveTask(agentID);
      }
    } else {
      s_logger.debug("Response without passed object" + this.toString());
    }
  }

  /**
   * Scans linearly, comparing by identity, removes the first entry whose ParsedRequest holds this
   * rrk, and stops. It locks the map like every other writer here so that the scan and the removal
   * happen together.
   */
  public void removeRRKFromAgentReadyMap(RequestResponseKey rrk) {
    // Need to remove rrk and agent from _AGENTS_READY so that it doesn't branch when jvmInfo is freed.
    ParsedRequest readyAgent = null;

    ConcurrentHashMap agentsReadyMap = _AGENTS_READY;

    synchronized (agentsReadyMap) {
      Iterator iterator = agentsReadyMap.keySet().iterator();
      Object key = null;
      while (iterator.hasNext()) {
        key = iterator.next();
        readyAgent = (ParsedRequest) agentsReadyMap.get(key);
        RequestResponseKey agent_rrk = null;

        agent_rrk = readyAgent.getKey();
        if (agent_rrk == rrk) {
          agentsReadyMap.remove(key);
          return;
        }
      }
    }
  }

  /**
   * Clean Up an Agent from servlet caches if it is not valid
   * @param agentId
   */
  private static void cleanupInvalidAgent(String agentId) {
    // Removes the agent from every per-agent map and from ManagerDataQueue. The inactivity future
    // is dropped from its map without cancel, so a MarkInactiveTask calling this from its own run
    // is not interrupted.
    _AGENTS_IN_INIT.remove(agentId);
    _CACHED_HELLOS.remove(agentId);
    markInactiveTaskMap.remove(agentId);
    _MGR_REQUESTS.remove(agentId);
    _AGENTS_READY.remove(agentId);
    ManagerDataQueue.cleanupInactiveAgent(agentId);
    s_logger.info("Cleaned up invalid agent : " + agentId);
  }

  /**
   * Clean up all agent related caches in servlet
   */
  private static void cleanupCaches() {
    // Clears every agent map at once. destroy uses this after the scheduler has been shut down.
    _AGENTS_IN_INIT.clear();
    _CACHED_HELLOS.clear();
    markInactiveTaskMap.clear();
    _MGR_REQUESTS.clear();
    _AGENTS_READY.clear();
    ManagerDataQueue.cleanupMaps();
    s_logger.info("Cleaned up caches");
  }

  /**
   * Agent id to its pending inactivity future. put replaces any earlier future for the same agent,
   * and abortMarkInactiveTask is the only code that cancels one.
   */
  private static ConcurrentHashMap<String, ScheduledFuture> markInactiveTaskMap =
      new ConcurrentHashMap<String, ScheduledFuture>();

  /**
   * Task which marks an agent active to inactive and cleansup all states from servlet
   *
   */
  private class MarkInactiveTask implements Runnable {
    /**
     * Id of the agent this task moves to inactive and clears from the caches.
     */
    private final String agentId;

    /**
     * @param agentId: Agent ID which will be marked as Inactive
     */
    public MarkInactiveTask(String agentId) {
      this.agentId = agentId;
    }

    /**
     * Actually move the agent to inactive and clean up the caches.
     */
    public void markInactive() {
      // Looks in the active maps first and then the disabled maps, and moves the agent to inactive
      // only if either lookup finds it. Cleanup runs in finally, so the caches are cleared even
      // when no jvmInfo is found or a lookup throws. doRequest calls this directly after a
      // failure, and the scheduler calls it through run.
      try {
        s_logger.debug("MarkInactiveTask invoked for " + agentId);
        jvmInfo curJvm;
        curJvm = jvmInfo.getJvmInfoObjFromActiveMaps(agentId, true);
        if (curJvm == null) {
          curJvm = jvmInfo.getJvmInfoObjFromDisabledMaps(agentId, true);
        }
        if (curJvm != null) {
          jvmInfo.activeToInactive(agentId, curJvm);
        }
      } catch (Exception e) {
        s_logger.warn("Exception caught in MarkInactiveTask for " + agentId);
      } finally {
        cleanupInvalidAgent(agentId);
      }
    }

    @Override
    public void run() {
      // Any Throwable is caught and logged, so a failure is logged here rather than only recorded
      // in the future.
      try {
        markInactive();
      } catch (Throwable t) {
        s_logger.error(t.getMessage(), t);
      }
    }
  }

  // Called by the async servlet framework when a delayed request got no reply within the timeout.
  public void doTimeout(RequestResponseKey rrk) throws ServletException, IOException {
    // The rrk is removed from the ready map first, so no later notify targets a request that has
    // already timed out. An invalid agent gets no body and has its caches cleared. A valid agent
    // receives PING and a fresh inactivity timer.
    String agentID = getFromAgentId(rrk);

    s_logger.debug("doTimeout to rrk:" + CommonUtil.getObjHexString(rrk) + " (agentID=" + agentID
        + ")");

    // Need to remove rrk and agent from _AGENTS_READY so that it doesn't branch when jvmInfo is freed.
    removeRRKFromAgentReadyMap(rrk);

    // Only valid agents get a PING.
    if (!jvmInfo.checkAgentValid(agentID)) {
      s_logger.warn("Abort doTimeout for inactive agent " + agentID);
      cleanupInvalidAgent(agentID);
      return;
    }

    HttpServletRequest req = rrk.getRequest();
    HttpServletResponse res = rrk.getResponse();

    s_logger.debug("doTimeout in " + this.toString());
    res.setContentType("text/html");

    PrintWriter out = res.getWriter();
    // Uses the same "|\t|\t\t||" suffix as the other protocol replies, here after the PING message
    // name.
    out.println("PING|\t|\t\t||");
    out.close();

    // Mark agent active
    scheduleMarkInactiveTask(agentID);
  }

  // Schedules a task that marks the agent inactive unless it is aborted by the agent's next request.
  private void scheduleMarkInactiveTask(String agentID) {

    // The timeout in seconds is Jam.getTimeout(). For agents still initialising it is ten times
    // that, capped at 300. Example: 20 becomes 200, while 45 becomes 450 and is capped to 300. If
    // scheduling throws, the scheduler is shut down and replaced with a new single-thread one, and
    // this timer is not retried.
    try {
      int agentTimeout = Jam.getTimeout();

      s_logger.debug(
          "scheduling MarkInactiveTask for " + agentID + " with timeout(sec):" + agentTimeout);

      if (_AGENTS_IN_INIT.get(agentID) != null) {
        agentTimeout = (Jam.getTimeout() * 10 > 300) ? 300 : Jam.getTimeout() * 10;
      }

      ScheduledFuture newTask = markInactiveScheduler.schedule(new MarkInactiveTask(agentID),
          agentTimeout, TimeUnit.SECONDS);
      markInactiveTaskMap.put(agentID, newTask);
    } catch (Exception e) {
      s_logger.warn("Exception received when scheduling MarkInactiveTask for " + agentID);
      markInactiveScheduler.shutdown();
      markInactiveScheduler = Executors.newScheduledThreadPool(1);
    }
  }

  /**
   * Wraps the body in a DigestInputStream so every byte MultiParser consumes also updates md, and
   * returns the number of parts found. An IOException reaches the caller unchanged.
   */
  private int parseRequest(HttpServletRequest req, MultiParser parser, MessageDigest md)
      throws IOException {
    int partCount = 0;

    try {
      InputStream is = req.getInputStream();
      DigestInputStream dis = new DigestInputStream(is, md);

      partCount = parser.parse(new RequestInputStream(dis));
      dis.close();
    } catch (IOException ioex) {
      throw ioex;
    }

    return partCount;
  }

  /**
   * Decodes the request with the platform default charset and passes it to the framework's notify
   * for the agent's parked rrk, which leads to doResponse writing it. An IOException is only
   * logged.
   */
  void forwardGetInfoRequest(byte[] getInfoRequest, String agentID,
      RequestResponseKey agent_rrk) {
    s_logger.debug("forward GetInfo:" + new String(getInfoRequest, Charset.defaultCharset()) + " to "
        + agentID);
    // Notify agent
    try {
      AbstractAsyncServlet.notify(agent_rrk,
          new String(getInfoRequest, Charset.defaultCharset()));
    } catch (IOException e) {
      s_logger.warn(e.getMessage(), e);
    }
    s_logger.debug("Agent request is notified :" + agentID);

  }

  /**
   * Every data-typed part is tested for a hello, and every other part is checked as a digest. With
   * several data parts, the last one decides both dataPart and isHelloMsg. A hello is never
   * parked: a suspended manager answers it with a not-ready reply, and otherwise it is cached.
   */
  private boolean processAgentRequest(MultiParser parser, MessageDigest md, RequestResponseKey rrk) {
    String partName;
    Enumeration names = parser.partNames();
    boolean isHelloMsg = false, isDelayNeeded = true;
    byte dataPart[] = null, digestPart[] = null;
    String partType;

    while (names.hasMoreElements()) {
      partName = (String) names.nextElement();
      partType = parser.getContentType(partName).trim();

      s_logger.trace("part: " + partName + " content-type: " + partType);
      if (partType.compareToIgnoreCase(DATA_CONTENT_TYPE) == 0) {
        dataPart = parser.getPart(partName);
        isHelloMsg = handleDataContent(rrk, dataPart);
      } else {
        digestPart = parser.getPart(partName);
        // A digest mismatch is only logged and does not reject the message.
        handleDigestContent(new String(digestPart, Charset.defaultCharset()), md);
      }
    }

    if (isHelloMsg) {
      isDelayNeeded = false;

      if (Jam.isMgrSuspended) {
        replyMgrNotReady(rrk);
      } else {
        processHelloMsg(rrk, dataPart);
      }
    } else {
      isDelayNeeded = processNonHelloMsg(rrk, dataPart);
    }
    return isDelayNeeded;
  }

  /**
   * Takes the waiting manager request out of the map under its lock, so each request is answered
   * once. It fills in the agent id and data, wakes any thread waiting on that holder, then posts
   * it to the GetInfo queue. It returns the queue's verdict, or false when no request was waiting,
   * in which case processNonHelloMsg parks the agent.
   */
  boolean forwardGetInfoResponse(HttpServletResponse response, byte[] getInfoResponse,
      String agentID) {
    ConcurrentHashMap mgrRequestsMap = _MGR_REQUESTS;
    boolean isAgentActive = false;
    s_logger.debug("Preparing to forward GetInfo response: " + agentID);
    MessageFromAgent msgFromAgentHolder;
    synchronized (mgrRequestsMap) {
      msgFromAgentHolder = (MessageFromAgent) mgrRequestsMap.remove(agentID);
    }
    if (msgFromAgentHolder != null) {
      //Found manager request waiting response
      //Prep
      s_logger.debug("Found manager request waiting response:t" + "agent id=" + agentID);
      msgFromAgentHolder.setFromAgentID(agentID);
      msgFromAgentHolder.setData(getInfoResponse);

      //Notify mgr
      s_logger.debug("Notifying mgr of response");
      // notify must be called while holding the holder's monitor, otherwise it throws
      // IllegalMonitorStateException.
      synchronized (msgFromAgentHolder) {
        msgFromAgentHolder.notify();
      }

      isAgentActive =
          jvmInfo._MGR_RECV_GET_INFO_Q.postAgentReturnProcessOrNotify(msgFromAgentHolder);
      s_logger
          .debug("forwardGetInfoResponse for : " + agentID + " , isAgentActive=" + isAgentActive);
    } else {
      s_logger.warn(
          "Could not forward GetInfo Response because the request is not on the map: " + agentID);
    }
    return isAgentActive;
  }

  private void writeContentToFile(byte[] content) {
    FileOutputStream fos = null;
    // The name is FILE_ROOT followed by the current time in milliseconds and FILE_EXT, so two
    // calls in the same millisecond share a file name.
    String fileName =
        FILE_ROOT + Calendar.getInstance(Locale.getDefault()).getTimeInMillis() + FILE_EXT;
    s_logger.debug("Value written to: " + fileName);
    try {
      fos = new FileOutputStream(fileName);
      fos.write(content);
      fos.close();
    } catch (IOException e) {
      s_logger.warn(e.getMessage(), e);
    } finally {
      try {
        if (fos != null) {
          fos.close();
        }
      } catch (IOException e) {
        s_logger.debug(e.getMessage(), e);
      }
    }
  }

  /**
   * The result comes only from CommonUtil.checkForHello on the raw bytes. The content is also
   * logged at trace level.
   */
  protected boolean handleDataContent(RequestResponseKey rrk, byte[] content) {
    boolean isHelloMsg = false;
    String agentID = null;

    agentID = getFromAgentId(rrk);

    s_logger.trace("Agent data content: " + new String(content, Charset.defaultCharset()));
    if (CommonUtil.checkForHello(content)) {
      isHelloMsg = true;
    }

    return isHelloMsg;
  }

  protected void handleDigestContent(String content, MessageDigest md) {
    // A digest longer than 256 characters is logged as substring(0, 255). Example: a 300-character
    // digest logs its first 255 characters.
    final int OUTPUT_LIMIT = 256;

    if (content.length() > OUTPUT_LIMIT) {
      s_logger.trace("Digest (truncated): " + content.substring(0, OUTPUT_LIMIT - 1));
    } else {
      s_logger.trace("Digest: " + content);
    }

    // Compared against the hex form of the digest of the bytes parsed so far. The outcome is only
    // logged.
    if (content.compareTo(MultipartUtility.getHex(md.digest())) == 0) {
      s_logger.trace("Digests Match");
    } else {
      s_logger.debug("Digests do *NOT* Match");
    }
  }

  /**
   * The branches are tested in a fixed order: handshake complete, agent validity, pool change,
   * ready, ping, and otherwise data. The reply defaults to DATA-ACK. Only ready and ping messages,
   * or data that cannot be forwarded, park the request.
   */
  private boolean processNonHelloMsg(RequestResponseKey rrk, byte[] data) {
    // When true, the request is held on the agent ready map until the manager replies
    boolean isDelayNeeded = false;
    String reply_to_agent = "DATA-ACK".concat("|\t|\t\t||");
    String agentID = getFromAgentId(rrk);
    String agentIP = getFromAgentIP(rrk);
    String agentHost = getFromAgentHost(rrk);

    // Tested before checkAgentValid, so a handshake completion is processed whatever that check
    // would report.
    if (CommonUtil.checkForHandshakeComplete(data)) {
      if (!handleHandshakeComplete(agentID, agentIP, agentHost, rrk, data)) {
        StringBuilder msgSb = new StringBuilder("asd");
        msgSb.append("processNonHelloMsg: Failed to process cached hello for ").append(agentID);
        s_logger.warn(msgSb.toString());
        reply_to_agent = "DATA-REPLY-FAIL".concat("|\t|\t\t||");
        msgSb.append(reply_to_agent);
        CommonUtil.insertUpdateAgentErrMsg(agentID, msgSb.toString(), getFromVipList(rrk));
      }
    } else if (!jvmInfo.checkAgentValid(agentID)) {
      s_logger.warn("processNonHelloMsg: Agent is not valid: " + agentID);
      cleanupInvalidAgent(agentID);

      // Command agent to reconnect.

      isDelayNeeded = false;
      reply_to_agent = "AGENT-RECONNECT-CMD".concat("|\t|\t\t||");
      String errMsg = "RECONNECT:: AgentID not know to current manager sending the reconnect command:"
          + reply_to_agent;
      s_logger.info(errMsg);
      CommonUtil.insertUpdateAgentErrMsg(agentID, errMsg, getFromVipList(rrk));
    } else if (jvmInfo.checkAgentPoolChangeRequired(agentID)) {
      s_logger.warn(
          "processNonHelloMsg: Agent needs to reconnect since it's associated target is discovered/removed in EM.: "
              + agentID);
      cleanupInvalidAgent(agentID);
      isDelayNeeded = false;
      reply_to_agent =
          "AGENT-RECONNECT-CMD".concat("|\t|\t\t||");
    } else if (CommonUtil.checkForReadyMsg(data)) {
      s_logger.debug("Ready from agent: " + agentID);

      reply_to_agent = handleReadyMessage(agentID, rrk, data);
      if (reply_to_agent == null) {
        isDelayNeeded = true;
      }
    } else if (CommonUtil.checkForPing(data)) {
      isDelayNeeded = true;
    } else {
      // An agent still initialising is answered with its next init request. Any other data is
      // forwarded as a GetInfo response, and the request is parked if forwarding fails.
      reply_to_agent = checkAgentInit(agentID, data);
      if (reply_to_agent == null) {
        if (!forwardGetInfoResponse(rrk.getResponse(), data, agentID)) {
          s_logger.warn("processNonHelloMsg: failed to forward agent data from " + agentID);
          isDelayNeeded = true;
        } else {
          reply_to_agent = "DATA-ACK".concat("|\t|\t\t||");
        }
      }
    }

    // Both headers are set here, before the reply body is written below.
    rrk.getResponse().setHeader("FROM-AGENT-ID", agentID);
    rrk.getResponse().setHeader("X-EM-WHITELISTID-LASTUPDATETIME",
        String.valueOf(Jam.whitelistLastUpdateTime));

    // Send response back to agent
    if (isDelayNeeded) {
      s_logger.debug("doRequest: Will Delay. Inserting " + agentID + " into agent ready list");

      // put replaces any earlier parked request for the same agent id, so at most one
      // ParsedRequest is kept per agent.
      ConcurrentHashMap agentsReadyMap = _AGENTS_READY;
      synchronized (agentsReadyMap) {
        agentsReadyMap.put(agentID, new ParsedRequest(rrk, data));
      }
    } else if (reply_to_agent != null && !reply_to_agent.equals("")) {
      s_logger.debug(
          "doRequest: No Delay. reply to agent: " + agentID + " with content: " + reply_to_agent);
      PrintWriter out;
      try {
        out = rrk.getResponse().getWriter();
        out.print(reply_to_agent);
        out.close();
      } catch (IOException e) {
        s_logger.warn(e.getMessage(), e);
      }

    } else {
      s_logger.warn("doRequest: No Delay. no output to " + agentID);
    }

    // Only requests answered now restart the inactivity timer. Parked requests restart it later
    // through doResponse or doTimeout.
    if (!isDelayNeeded) {
      // Mark agent active
      scheduleMarkInactiveTask(agentID);
    }

    return isDelayNeeded;
  }

  /**
   * The cached hello is removed, so a handshake completion is accepted once per hello.
   * X-EM-Forwarder is passed on as is. PAAS_MODE counts only if it equals "true" after trimming
   * and is case-sensitive: " true " counts, "TRUE" does not. Without a cached hello the result is
   * false.
   */
  boolean handleHandshakeComplete(String agentID, String agentIP, String agentHost,
      RequestResponseKey rrk, byte[] data) {
    ConcurrentHashMap cachedHellos = _CACHED_HELLOS;
    boolean result = false;
    if (cachedHellos != null) {
      // A "handshake done" request will cause the initialization to begin
      // for a given agent ID.
      String cached = (String) cachedHellos.remove(agentID);
      if (null != cached) {
        s_logger.debug(
            "Preparing to complete Handshake. agent ID=" + agentID + "\n\t cached=" + cached);

        String forwarderIfPresent = rrk.getRequest().getHeader("X-EM-Forwarder");
        String paasHeader = rrk.getRequest().getHeader("PAAS_MODE");
        boolean isPaasAgent = false;
        if (paasHeader != null && "true".equals(paasHeader.trim())) {
          isPaasAgent = true;
        }
        result = processCachedHello(cached.getBytes(Charset.defaultCharset()), agentID, agentIP,
            agentHost, forwarderIfPresent, isPaasAgent);
        s_logger.info("Handshake complete:" + agentID + ", rrk:" + CommonUtil.getObjHexString(rrk)
            + ", result=" + result);
      } else {
        s_logger.warn("Could not to complete Handshake! agent ID=" + agentID);
        result = false;
      }
      return result;
    } else {
      throw new IllegalStateException("Cached Hello Map not accessible");
    }
  }

  /**
   * Returns the manager's request after notifying it to rrk as "", the init step reply, or null
   * when there is nothing to send or the notify failed. The caller parks the request when it gets
   * null.
   */
  String handleReadyMessage(String agentID, RequestResponseKey rrk, byte[] data) {
    String reply_to_agent = null;

    s_logger.debug("Ready Msg: " + agentID + ", rrk:" + CommonUtil.getObjHexString(rrk));
    ConcurrentHashMap mgrRequestsMap = _MGR_REQUESTS;

    MessageFromAgent mgrRequest = null;
    synchronized (mgrRequestsMap) {
      mgrRequest = (MessageFromAgent) mgrRequestsMap.remove(agentID);
    }

    if (mgrRequest != null) {
      // A waiting entry without data has already been removed from the map at this point. The
      // agent is then treated as having no manager request.
      if (mgrRequest.getData() == null) {
        s_logger.warn("handleReadyMessage: Found empty mgrRequest on map for " + agentID);
        return checkAgentInit(agentID, data);
      }

      s_logger.warn("handleReadyMessage: Found mgrRequest on map for " + agentID + " : " + new String(
          mgrRequest.getData(), Charset.defaultCharset()));

      try {
        AbstractAsyncServlet.notify(rrk,
            new String(mgrRequest.getData(), Charset.defaultCharset()));
      } catch (IOException e1) {
        s_logger.warn("IOException caught in handleReadyMessage", e1);
        return null;
      }
      s_logger.debug("Agent request is notified :" + agentID);
      reply_to_agent = "";
    } else {
      //Agent is is still processing, so continue.
      reply_to_agent = checkAgentInit(agentID, data);
    }

    return reply_to_agent;
  }

  /**
   * getAndIncrement returns the current step before advancing it, so successive calls ask jvmInfo
   * for steps 0, 1, 2 and so on. A null from jvmInfo clears the agent and replies DATA-REPLY-FAIL.
   * Agents not in init get null.
   */
  String checkAgentInit(String agentID, byte[] data) {
    String reply_to_agent = null;
    // Check agent initialization.
    AtomicInteger initState = (AtomicInteger) _AGENTS_IN_INIT.get(agentID);
    if (initState != null) {
      int nState = initState.getAndIncrement();
      reply_to_agent = jvmInfo.getInitRequest(agentID, nState);
      if (reply_to_agent == null) {
        cleanupInvalidAgent(agentID);
        s_logger.warn("Empty init requeste returned for agent in init: " + agentID);
        reply_to_agent = "DATA-REPLY-FAIL".concat("|\t|\t\t||");
      }
    }

    return reply_to_agent;
  }

  /**
   * An agent sending "NOT-SET" is given its HTTP session id as its id. The FROM-AGENT-ID header
   * must be present, because equals is called on it. HELLO-ACCEPTED is written at once, the hello
   * text is cached for handleHandshakeComplete, and an inactivity timer starts.
   */
  private String processHelloMsg(RequestResponseKey rrk, byte[] data) {
    String agentIDSent = rrk.getRequest().getHeader("FROM-AGENT-ID");
    String agentID = agentIDSent;

    if (agentIDSent.equals("NOT-SET")) {
      agentID = newAgentID(rrk);
      s_logger.info("Changing agentID to: " + agentID);
    }

    s_logger.info(
        "Received hello from agent: " + agentID + "], rrk:" + CommonUtil.getObjHexString(rrk));

    // Acknowledge Hello.
    rrk.getResponse().setHeader("FROM-AGENT-ID", agentID);
    // These headers carry the id chosen above and the whitelist update time. They are set before
    // the writer is obtained.
    rrk.getResponse().setHeader("X-EM-WHITELISTID-LASTUPDATETIME",
        String.valueOf(Jam.whitelistLastUpdateTime));
    try {
      PrintWriter out = rrk.getResponse().getWriter();
      out.print("HELLO-ACCEPTED");    // Send REPLY
      out.close();
    } catch (IOException e) {
      s_logger.warn("ERROR: Cannot get writer to prepare response", e);
    }

    // The hello is processed once the agent reports the handshake complete
    String cached = new String(data, Charset.defaultCharset());
    ConcurrentHashMap cachedHellos = _CACHED_HELLOS;
    if (cachedHellos != null) {
      cachedHellos.put(agentID, cached);
      s_logger.info("Cached a hello for:" + agentID + ", data:" + cached);
      scheduleMarkInactiveTask(agentID);
      return agentID;
    } else {
      throw new IllegalStateException("Cached Hello Map is not accessible");
    }

  }

  /**
   * Writes MGR-NOT-READY-RESPONSE. The error text is recorded against the agent only when the
   * write succeeded.
   */
  private void replyMgrNotReady(RequestResponseKey rrk) {
    String agentID = getFromAgentId(rrk);
    String vipList = getFromVipList(rrk);

    s_logger.debug("replyMgrNotReady to agent:" + agentID);
    PrintWriter out = null;
    try {
      out = rrk.getResponse().getWriter();
      out.print("MGR-NOT-READY-RESPONSE");
      out.close();
      String msg = "Replying manager not ready to rrk " + CommonUtil.getObjHexString(rrk) + " , agentID = " + agentID;
      s_logger.info(msg);
      CommonUtil.insertUpdateAgentErrMsg(agentID, msg, vipList);
    } catch (IOException e) {
      s_logger.warn("ERROR: Cannot get writer to prepare response", e);
    }
  }

  /**
   * Always returns false. The timestamped reply text is also recorded as the agent's error, with
   * an agent id and target list that may be null.
   */
  private boolean processEmptyRequest(HttpServletResponse res, RequestResponseKey rrk) {
    boolean isDelayNeeded = false;

    res.setContentType("text/html");

    PrintWriter out = null;
    try {
      out = res.getWriter();
      StringBuilder msg = new StringBuilder("Reply to empty request: " + CommonUtil.getCurrentDate());
      out.print(msg.toString());
      out.close();
      CommonUtil.insertUpdateAgentErrMsg(getFromAgentId(rrk), msg.toString(), getFromVipList(rrk));
    } catch (IOException e) {
      s_logger.warn("ERROR: Cannot get writer to prepare response", e);
    }

    return isDelayNeeded;
  }

  /**
   * The agent is entered into _AGENTS_IN_INIT at step 0 before jvmInfo.initvar runs, so the first
   * checkAgentInit asks for step 0. If initvar fails, the entry is removed again along with the
   * rest of the agent's caches.
   */
  protected boolean processCachedHello(byte[] dataPart, String agentID, String agentIP,
      String agentHost, String forwarderIfPresent, boolean isPaasAgent) {
    s_logger.debug("ListenResponse: agent ID: " + agentID);
    s_logger.debug("ListenResponse: agent IP: " + agentIP);
    s_logger.debug("ListenResponse: agent Host: " + agentHost);

    MessageFromAgent msg =
        new MessageFromAgent(dataPart, agentID, agentIP, agentHost, forwarderIfPresent, isPaasAgent);

    _AGENTS_IN_INIT.put(agentID, new AtomicInteger(0));
    if (jvmInfo.initvar(msg)) {
      s_logger.debug("initvar success for " + agentID);
      return true;
    } else {
      cleanupInvalidAgent(agentID);
    }
    s_logger.info("initvar failes for " + agentID);
    return false;
  }

  /**
   * True only when FROM-AGENT-ID equals "MGR-CLIENT". For a non-null request the header must be
   * present, because compareTo is called on it.
   */
  private boolean checkForMgr(HttpServletRequest request) {
    boolean isMgr = false;
    if (request != null) {
      String agent_id = request.getHeader("FROM-AGENT-ID");
      s_logger.debug("Agent ID: " + agent_id);
      isMgr = (agent_id.compareTo("MGR-CLIENT") == 0);
    } else {
      s_logger.debug("checkForMgr: request is null");
    }

    return isMgr;
  }

  private static String getFromAgentId(RequestResponseKey rrk) {
    // May be null when the header is absent, which doRequest checks for.
    return rrk.getRequest().getHeader("FROM-AGENT-ID");
  }

  private static String getFromVipList(RequestResponseKey rrk) {
    // The X-EM-TARGETID header value, recorded with agent errors as the target list.
    return rrk.getRequest().getHeader("X-EM-TARGETID");
  }

  private static String getFromAgentIP(RequestResponseKey rrk) {
    return rrk.getRequest().getRemoteAddr();
  }

  private static String getFromAgentHost(RequestResponseKey rrk) {
    return rrk.getRequest().getRemoteHost();
  }

  private static String getFromAgentPort(RequestResponseKey rrk) {
    // The remote port as a decimal string, used only in log text.
    return "" + rrk.getRequest().getRemotePort();
  }

  private static String newAgentID(RequestResponseKey rrk) {
    // Uses the HTTP session id, creating a session if the request has none.
    return rrk.getRequest().getSession().getId();
  }

  /**
   * The readiness flags are cleared first, so doRequest answers any request that arrives during
   * shutdown as not ready. Each parked request is then notified with the shutdown message and the
   * map is cleared. The scheduler is stopped and set to null, the caches are cleared, and jvmInfo
   * is stopped before the framework's own destroy runs.
   */
  @Override
  public void destroy() {
    Jam.isMgrReady = false;
    _MGR_READY = false;

    // Need to notify all pending agent request that the MW is now inaccessible
    ParsedRequest readyAgent = null;

    ConcurrentHashMap agentsReadyMap = _AGENTS_READY;

    s_logger.info(
        "Destroying jamservlet... Notifying " + agentsReadyMap.size() + " ready agents ");
    synchronized (agentsReadyMap) {
      for (Object key : agentsReadyMap.keySet()) {
        s_logger.debug("Notifying agent " + key + " manager shutdown");

        readyAgent = (ParsedRequest) agentsReadyMap.get(key);
        RequestResponseKey agent_rrk = null;
        agent_rrk = readyAgent.getKey();
        // Uses the same "|\t|\t\t||" suffix as the other protocol replies, so agents receive the
        // shutdown notice in the usual message format.
        String destroyConnection = "Manager Shutting down.".concat("|\t|\t\t||");
        try {
          AbstractAsyncServlet.notify(agent_rrk, destroyConnection);
        } catch (IOException e) {
          s_logger.warn(e.getMessage(), e);
        }
      }
      agentsReadyMap.clear();
    }

    destroyServlet = true;

    markInactiveScheduler.shutdown();
    markInactiveScheduler = null;
    cleanupCaches();

    jvmInfo.stop();

    super.destroy();
  }
}
