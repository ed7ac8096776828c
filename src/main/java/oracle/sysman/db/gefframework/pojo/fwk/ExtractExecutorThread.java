/*
 * Runs one extract per source in a list, each through a freshly built helper, and prints each
 * source's results and logs to standard output. run hands the whole loop to an async task and
 * waits at most threadTimeout milliseconds for it. The task and run's timeout handler share
 * nextSource, so every source is claimed by only one of them. For each claimed source the loop
 * creates the root directory, checks the connection, loads the extractor class by name and runs
 * it, then prints the results and closes the connection. Sources still unclaimed when the wait
 * fails are reported as failed by run itself.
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.db.gefframework.pojo.util.ExtractHelper;
import oracle.sysman.db.gefframework.pojo.util.ExtractHelper.ExtractSource;
import oracle.sysman.db.gefframework.pojo.util.ExtractHelper.SecuredExtractSource;
import oracle.sysman.db.gefpublic.pojo.api.GEFExtractor;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExtractExecutorThread extends Thread
{
    private Logger logger = Logger.getLogger(ExtractExecutorThread.class);
    private String rootDir;
    private String analyticId;
    private String emId;
    private String hostName;
    private List<ExtractSource> sources;
    /**
     * Fully qualified extractor class name. When it is null, the first source that reaches the
     * lookup resolves it from execMap by target type, and the resolved value then stays in this
     * field for all later sources.
     */
    private String integratorClass;
    private Map<String, String> execMap;
    /**
     * Handed to Connection.isValid, which takes seconds, whereas threadTimeout is in milliseconds
     * and covers the whole batch rather than each source.
     */
    private int connectionTimeout;
    private long threadTimeout;
    private GefCredential ociCredentials;
    private String agentRUVersion;
    private Map<String, SecuredExtractSource> keyStoreInfoMap;
    /**
     * Names of the log levels that get printed; the constructor replaces this initial empty set,
     * and the set it receives is given to every helper.
     */
    private Set<String> levels = new HashSet<String>();
    /**
     * Index of the next source nobody has claimed; the task advances it one step at a time with
     * compareAndSet, and run jumps it to sources.size() on failure, so no source is processed
     * twice.
     */
    private final AtomicInteger nextSource = new AtomicInteger();

    public ExtractExecutorThread(String rootDir, String analyticId, String emId, String hostName,
                                 List<ExtractSource> sources, GefCredential ociCredentials, String integratorClass,
                                 Map<String, String> execMap,
                                 int connectionTimeout, long threadTimeout, String agentRUVersion,
                                 Map<String, SecuredExtractSource> keyStoreInfoMap, Set<String> levels) {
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
        this.agentRUVersion = agentRUVersion;
        this.keyStoreInfoMap = keyStoreInfoMap;
        this.levels = levels;
    }

    @Override
    public void run() {
        try {
            // The whole batch of sources runs on the common pool and is waited on for
            // threadTimeout milliseconds. On timeout the async task is not cancelled and may keep
            // running the source it has started; it takes no further sources after the catch below.
            CompletableFuture.supplyAsync(()->executeWithTimeout())
            .get(threadTimeout,TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            System.out.println("Exception Occured while extract");
            System.out.println(getExceptionAsString(e));
            // Every source the async task has not yet started is claimed here and reported as
            // failed with a fresh helper. Started sources are reported by that task.
            int first = nextSource.getAndSet(sources.size());
            for(ExtractSource source: sources.subList(first, sources.size())){
                    // The buffer stays empty, so the printed block holds only the failure result
                    // and the helper's logs.
                    StringBuilder sourceLoginfo = new StringBuilder();
                    ExtractHelper helper = getHelperObjectForSource(source);
                    helper.failure("Error running extract: " + e.getMessage());
                    postProcessExtract( helper, Thread.currentThread().getName(), sourceLoginfo);
                    destroyHelper(helper);
            }
        }
    }

    /**
     * Claims each index before touching its source and returns true only when the loop ends; the
     * value exists only to give supplyAsync a result. Building a helper happens outside the
     * per-source try, so an exception there ends the task and reaches run as an
     * ExecutionException.
     */
    private boolean executeWithTimeout() {
        final String threadName = this.getName();

        System.out.println("------ Executing Thread: " + threadName + " ------");

        int index = 0;
        for(ExtractSource source: sources){
            // The claim succeeds only while the counter still equals this loop's index; once run
            // has moved it to sources.size(), the task stops before starting another source.
            if (!nextSource.compareAndSet(index, index + 1)) {
                break;
            }
            index++;
            ExtractHelper helper = getHelperObjectForSource(source);
            StringBuilder sourceLoginfo = new StringBuilder();
            try {
                sourceLoginfo.append("------ Processing source: "+source.getTargetName()+" ------Executed by "+threadName+"\n");

                try {
                    helper.createRootDir(rootDir);
                } catch (Exception e) {
                    helper.failure("Error creating root directory for GEF: "
                            + e.getMessage());
                    throw e; 
                }

                try {
                    Connection sourceConn = helper.getSourceConnection();
                    // A null connection skips this check and the extract still runs; isValid waits
                    // up to connectionTimeout seconds, and zero means no limit.
                    if (sourceConn != null && !sourceConn.isValid(connectionTimeout)) {
                        helper.log(GEFHelper.LEVEL.ERROR,
                            "[GEF] Target connection not valid. Skipping Target Collection for "
                            + source.getTargetName());
                        // continue still passes through the finally below, so a skipped source is
                        // printed and its connection closed like any other.
                        continue;
                    }
                } catch (SQLException e) {
                    helper.failure("Error running extract: " + e.getMessage());
                    throw e;
                }

                try {
                    if (this.integratorClass == null) {
                        if (this.execMap == null) {
                            // This throw is caught by the catch below, which records the
                            // failure on the helper before rethrowing.
                            throw new InstantiationException("No valid extractor found");
                        }
                        String targetType = helper.getTargetType();
                        sourceLoginfo.append("target type: "+targetType+"\n");
                        // If execMap has no entry for the target type, integratorClass becomes
                        // null. Class.forName(null) then throws a NullPointerException, which
                        // the catch below records as a failure.
                        this.integratorClass = this.execMap.get(targetType);
                    }
                    
                    sourceLoginfo.append("instantiating: "+this.integratorClass+"\n");
                    GEFExtractor extractor =
                        (GEFExtractor)Class.forName(this.integratorClass).newInstance();
                    extractor.setGEFHelper(helper);
                    // Start and end times bracket only runExtract, not class loading, and are
                    // formatted in local time.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss ");
                    Date date = new Date();
                    sourceLoginfo.append("extract start time : "+dateFormat.format(date)+"\n");
                    sourceLoginfo.append("running extract ...\n");
                    extractor.runExtract();
                    date = new Date();
                    sourceLoginfo.append("extract end time : "+dateFormat.format(date)+"\n");
                } catch (Exception e) {
                    helper.failure("Error running extract: " + e.getMessage());
                    throw e;
                }

            } catch (Exception e) {
                // Each inner stage has already recorded its failure on the helper, so this only
                // logs with the stack trace; nothing is rethrown, and the loop goes on to the next
                // source.
                this.logger.severe("Error running extract: " + e.getMessage(), e);
            } finally {
                // Runs for every claimed source, whether it succeeded, failed or was skipped.
                postProcessExtract( helper, threadName, sourceLoginfo);
                destroyHelper(helper);
            }
        }
        return true;
    }

    /**
     * Appends the helper's results and its level-filtered logs to the per-source buffer, then
     * prints the whole buffer with one println call. The header lists the levels even when no log
     * matches them.
     */
    private void postProcessExtract( ExtractHelper helper, String threadName , StringBuilder sourceLoginfo){
        // Print the results and logs to console
        List<ExtractHelper.SourceResult> sourceResults = helper.getResults();
        List<ExtractHelper.Log> logs = helper.getLogs();

        StringBuilder extractResult = new StringBuilder();
        extractResult.append("--- Extract Results for source--- " + helper.getTargetName() + ". Executed by : "+threadName );
        for(int i =0; i < sourceResults.size(); i++){
            ExtractHelper.SourceResult res = sourceResults.get(i);
            extractResult.append("\nExtract Result: "+getJson(res));
        }
        sourceLoginfo.append("\n");
        sourceLoginfo.append(extractResult);


        StringBuilder extractLogs = new StringBuilder();
        extractLogs.append("--- Extract Logs ("+String.join(", ", helper.getLevels())+")"+" for source --- " + helper.getTargetName() + ". Executed by : "+threadName );
        for (int i =0; i < logs.size(); i++ ){
            ExtractHelper.Log log = logs.get(i);
            // Compares the level's toString against the set entries exactly, so names must match
            // including case.
            if(helper.getLevels().contains(log.getLevel().toString())){
                extractLogs.append("\nExtract Log: "+getJson(log));
            }
        }
        sourceLoginfo.append("\n\n");
        sourceLoginfo.append(extractLogs);

        System.out.println(sourceLoginfo.toString());
    }

    /**
     * Builds a new ObjectMapper on each call, and NON_NULL leaves null fields out. On a
     * serialization error it returns null, which the caller's concatenation prints as the text
     * "null".
     */
    public String getJson(Object obj){
        String json = null;
        ObjectMapper mapper = new ObjectMapper();
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

        try {
            json = mapper.writeValueAsString(obj);
        }
        catch( IOException thrown) {
            logger.severe("Error in converting object to json: "+obj.toString(), thrown);
        }
        return json;
    }

    /**
     * Closes the source connection only if one exists and is still open; an SQLException is
     * printed and not rethrown, so it cannot break the caller's finally or loop.
     */
    private void destroyHelper(ExtractHelper helper){
        // Close the source connection
        try{
            Connection conn =  helper.getSourceConnection();
            if( conn != null && !conn.isClosed()){
                conn.close();
            }
        }catch(SQLException e){
            System.out.println("Error in destroyHelper: "+e.getMessage());
        }
    }

    private String getExceptionAsString(Exception e){
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Builds a new helper from the job-wide settings plus the given source. keyStoreInfoMap must
     * not be null, and the secured source is attached only when the map holds this source's target
     * GUID.
     */
    private ExtractHelper getHelperObjectForSource(ExtractSource source){
        //Prepare the ExtractHelper
        ExtractHelper helper = new ExtractHelper();
        helper.setRootDir(this.rootDir);
        helper.setAnalyticsId(this.analyticId);
        helper.setEMId(this.emId);
        helper.setHostName(this.hostName);
        helper.setSource(source);
        helper.setOciCredentials(this.ociCredentials);
        helper.setAgentRUVersion( this.agentRUVersion);

        if(!this.keyStoreInfoMap.isEmpty() && this.keyStoreInfoMap.containsKey(source.getTargetGuid())){
            helper.setSecuredSource(this.keyStoreInfoMap.get(source.getTargetGuid()));
        }
        helper.setLevels(this.levels);
        return helper;
    }


}
