/*
 * Runs the extracts for one batch of sources on its own thread, under a time limit that covers the
 * whole batch. run() starts executeWithTimeout asynchronously and waits at most threadTimeout
 * milliseconds. The async task walks the sources in order: for each it builds a fresh helper,
 * checks the connection, picks an extractor class and runs it. The counter nextSource is shared
 * between the async task and the timeout handler in run(), and each side claims a source by moving
 * it forward, so no source is handled by both. After each source, postProcessExtract prints the
 * helper's results and logs as JSON, and destroyHelper closes its connection.
 */
package oracle.sysman.db.gefframework.pojo.fwk;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.db.gefframework.pojo.util.ExtractHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFExtractor;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExtractExecutorThread extends Thread {
  private Logger logger = Logger.getLogger(ExtractExecutorThread.class);
  private String rootDir;
  private String analyticId;
  private String emId;
  private String hostName;
  private List<ExtractHelper.ExtractSource> sources;
  private String integratorClass;
  private Map<String, String> execMap;
  /**
   * Passed to Connection.isValid, which JDBC measures in seconds.
   */
  private int connectionTimeout;
  /**
   * Milliseconds run() waits for the whole batch, not for each source.
   */
  private long threadTimeout;
  private GefCredential ociCredentials;
  /**
   * Index of the next unclaimed source, from 0 up to sources.size(); the async task moves it
   * forward by one, and run() jumps it to the end after a timeout or failure.
   */
  private final AtomicInteger nextSource = new AtomicInteger();

  public ExtractExecutorThread(String rootDir, String analyticId, String emId, String hostName,
                              List<ExtractHelper.ExtractSource> sources,
                              GefCredential ociCredentials,
                              String integratorClass, Map<String, String> execMap,
                              int connectionTimeout, long threadTimeout){
    this.rootDir = rootDir;
    this.analyticId = analyticId;
    this.emId = emId;
    this.hostName = hostName;
    this.sources = sources;
    this.ociCredentials = ociCredentials;
    this.integratorClass = integratorClass;
    this.execMap = execMap;
    this.connectionTimeout = connectionTimeout;
    this.threadTimeout = threadTimeout;
  }

  @Override
  public void run() {
    try {
        // On timeout, get() stops waiting but does not stop the async task, so that task may keep
        // running the source it has started; it takes no further sources after the handling below.
        CompletableFuture.supplyAsync(this::executeWithTimeout).get(threadTimeout, TimeUnit.MILLISECONDS);
    } catch(ExecutionException | InterruptedException | TimeoutException e) {
      System.out.println("Exception Occured while extract");
      System.out.println(getExceptionAsString(e));
      // After a timeout or failure, every source the async task has not yet started is claimed
      // here and reported as failed with a fresh helper. Started sources are reported by that task.
      int first = nextSource.getAndSet(sources.size());
      for (ExtractHelper.ExtractSource source: sources.subList(first, sources.size())){
        StringBuilder sourceLoginfo = new StringBuilder();
        ExtractHelper helper = getHelperObjectForSource(source);
        helper.failure("Error running extract: " + e.getMessage());
        postProcessExtract(helper, currentThread().getName(), sourceLoginfo);
        destroyHelper(helper);
      }
    }
  }

  /**
   * Exceptions from a single source are caught inside the loop, so one failing source does not
   * stop the later ones; the returned value only signals completion to the waiting future.
   */
  private boolean executeWithTimeout(){
    // Takes the name of this Thread object, not of the pool thread running the task, so the output
    // carries the ExtractThread name.
    String threadName = this.getName();

    System.out.println("------ Executing Thread: " + threadName + " ------");
    int index = 0;
    for (ExtractHelper.ExtractSource source: sources) {
      // Claims position index only if no one has moved the counter since; once run() has set it to
      // sources.size(), this fails and the loop stops.
      if (!nextSource.compareAndSet(index, index + 1)) {
        break;
      }
      index++;
      ExtractHelper helper = getHelperObjectForSource(source);
      StringBuilder sourceLoginfo = new StringBuilder();
      try {
        sourceLoginfo.append("------ Processing source: " + source.getTargetName() + " ------" + "Executed by " + threadName + "\n");
        try {
          helper.createRootDir(rootDir);
        } catch (Exception e) {
          helper.failure("Error creating root directory for GEF: " + e.getMessage());
          // Rethrowing skips the connection check and the extract for this source; the outer catch
          // only logs it.
          throw e;
        }
        try {
          Connection sourceConn = helper.getSourceConnection();
          // A null connection skips the check and the extract still runs.
          if(sourceConn != null && !sourceConn.isValid(connectionTimeout)){
            helper.log(GEFHelper.LEVEL.ERROR,"[GEF] Target connection not valid. Skipping Target Collection for "+source.getTargetName());
            // The continue still runs the finally block, so this source's output is printed and
            // its helper destroyed, with only an ERROR log and no failure recorded.
            continue;
          }
        } catch (SQLException e) {
          helper.failure("Error running extract: " + e.getMessage());
          throw e;
        }
        GEFExtractor extractor;
        try {
          // resolve the extractor per source when no fixed class was given
          String extractorClass = integratorClass;
          // A fixed extractor class takes precedence. Otherwise the class is looked up by target
          // type, and an unmapped type yields null, which makes Class.forName throw
          // NullPointerException, caught by the catch below.
          if (extractorClass == null) {
            if (execMap != null) {
              String targetType = helper.getTargetType();
              sourceLoginfo.append("target type: " + targetType + "\n");
              extractorClass = execMap.get(targetType);
            } else {
              throw new InstantiationException("No valid extractor found");
            }
          }
          sourceLoginfo.append("instantiating: " + extractorClass + "\n");
          // Needs an accessible no-argument constructor; a class that is not a GEFExtractor fails
          // the cast, and that is also caught below.
          extractor = (GEFExtractor) Class.forName(extractorClass).newInstance();
          extractor.setGEFHelper(helper);
          DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss ");
          Date date = new Date();
          sourceLoginfo.append("extract start time : " + dateFormat.format(date) + "\n");
          sourceLoginfo.append("running extract ...\n");
          // Exceptions thrown here are recorded as a failure on the helper by the catch below
          // before they reach the outer catch.
          extractor.runExtract();
          date = new Date();
          sourceLoginfo.append("extract end time : " + dateFormat.format(date) + "\n");
        } catch (Exception e) {
          helper.failure("Error running extract: " + e.getMessage());
          throw e;
        }
      } catch (Exception e) {
        // The failure is already recorded on the helper by an inner catch; this only writes it to
        // the logger with its stack trace.
        logger.severe("Error running extract: " + e.getMessage(), e);
      } finally {
        postProcessExtract(helper, threadName, sourceLoginfo);
        destroyHelper(helper);
      }
    }
    return true;
  }

  /**
   * Appends a results section and a logs section after the progress lines already in
   * sourceLoginfo, and prints everything with one println so the source's block is written in a
   * single call.
   */
  private void postProcessExtract(ExtractHelper helper, String threadName, StringBuilder sourceLoginfo) {
    List<ExtractHelper.SourceResult> sourceResults = helper.getResults();
    List<ExtractHelper.Log> logs = helper.getLogs();

    StringBuilder extractResult = new StringBuilder();
    extractResult.append("--- Extract Results for source--- " + helper.getTargetName() + ". Executed by : " + threadName);
    for (int i = 0; i < sourceResults.size(); i++) {
      ExtractHelper.SourceResult res = sourceResults.get(i);
      // getJson returns null when serialization fails, which appears here as the text "null".
      extractResult.append("\nExtract Result: " + getJson(res));
    }
    sourceLoginfo.append("\n");
    sourceLoginfo.append(extractResult);

    StringBuilder extractLogs = new StringBuilder();
    extractLogs.append("--- Extract Logs for source--- " + helper.getTargetName() + ". Executed by : " + threadName);
    for (int i = 0; i < logs.size(); i++) {
      ExtractHelper.Log log = logs.get(i);
      extractLogs.append("\nExtract Log: " + getJson(log));
    }
    sourceLoginfo.append("\n\n");
    sourceLoginfo.append(extractLogs);
    System.out.println(sourceLoginfo.toString());
  }

  /**
   * Uses a new mapper on each call; NON_NULL leaves out fields whose value is null. On an
   * IOException it logs the error and returns null.
   */
  public String getJson(Object obj) {
    String json = null;
    ObjectMapper mapper = new ObjectMapper();
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    try {
      json = mapper.writeValueAsString(obj);
    } catch (IOException thrown) {
      logger.severe("Error in converting object to json: " + obj.toString(), thrown);
    }
    return json;
  }

  /**
   * A SQLException is only printed and not rethrown, so the caller carries on with the remaining
   * sources.
   */
  private void destroyHelper(ExtractHelper helper) {
    try {
      Connection conn = helper.getSourceConnection();
      if (conn != null && !conn.isClosed()) {
        conn.close();
      }
    } catch (SQLException e) {
      System.out.println("Error in destroyHelper: " + e.getMessage());
    }
  }

  /**
   * Captures the full stack trace as text so it can be printed to standard output.
   */
  private String getExceptionAsString(Exception e)
  {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    e.printStackTrace(pw);
    return sw.toString();
  }

  /**
   * Each source gets its own helper, so results and logs never mix between sources, while the
   * credential object is the same for all of them.
   */
  private ExtractHelper getHelperObjectForSource(ExtractHelper.ExtractSource source) {
    ExtractHelper helper = new ExtractHelper();
    helper.setRootDir(rootDir);
    helper.setAnalyticsId(analyticId);
    helper.setEMId(emId);
    helper.setHostName(hostName);
    helper.setSource(source);
    helper.setOciCredentials(ociCredentials);
    return helper;
  }
}
