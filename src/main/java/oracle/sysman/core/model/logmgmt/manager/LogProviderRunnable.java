package oracle.sysman.core.model.logmgmt.manager;

import java.util.List;

import oracle.sysman.core.model.logmgmt.manager.TargetLogMessagesManager.QUERY_OPERATION;
import oracle.sysman.emSDK.logmgmt.LogFileMetadata;
import oracle.sysman.emSDK.logmgmt.LogMessage;
import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.LogViewer;
import oracle.sysman.emSDK.logmgmt.MessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Worker Runnable class for a {@link LogProvider}.
 */
public class LogProviderRunnable implements Runnable {

	/**
	 * Log Writer
	 */
	private static Logger m_log = Logger.getLogger("oracle.sysman.emSDK.logmgmt","oracle.sysman.emSDK.logmgmt.rsc.LogMgmtResBundle");  //$NON-NLS-1$  //$NON-NLS-2$
	/**
	 * Maximum log messages fetch for a query at one time.
	 */
	private static final int MESSAGES_CHUNK_SIZE = 200;
	/**
	 * LogViewer instance
	 */
	private LogViewer m_logViewer;
	/**
	 * LogProvider instance
	 */
	private LogProvider m_logProvider;
	/**
	 * LogProviderResult instance
	 */
	private LogProviderResult m_logProviderResult;
	/**
	 * Search Criteria
	 */
	private SearchCriteria m_searchCriteria;
	/**
	 * Group by Columns
	 */
	private SearchTag[] m_groupByCols;
	/**
	 * Query Operation, type differ on operations
	 */
	private QUERY_OPERATION m_queryOption;
	/**
	 * Boolean flag for checking of the existence of more or less log messages
	 */
	private boolean m_hasMoreMessages;
	/**
	 * Provider Caught Exception
	 */
	private Exception m_providerException;
	/**
	 * Security Context used when execution of the run method.
	 */
	private EMSecurityContext m_securityContext;
	/**
	 * 
	 * @param logViewer
	 * @param logProvider
	 * @param logProviderResult
	 * @param sc
	 * @param groupByCols
	 * @param queryOption
	 */
	public LogProviderRunnable (LogViewer logViewer, LogProvider logProvider, LogProviderResult logProviderResult, SearchCriteria sc, SearchTag[] groupByCols, QUERY_OPERATION queryOption) {
		// This value is only a default. The queryOption argument overwrites it below.
		this.m_queryOption = QUERY_OPERATION.QUERY_LOG_MSGS;
		// Starts as true so the chunked loops in run fetch at least once.
		this.m_hasMoreMessages = true;
		// Captures the security context of the thread that builds this object. run then installs
		// it on the worker thread, which does not inherit it.
		this.m_securityContext = EMSecurityContext.getSecurityContext();
		this.m_logViewer = logViewer;
		this.m_logProvider = logProvider;
		this.m_logProviderResult = logProviderResult;
		this.m_searchCriteria = sc;
		this.m_groupByCols = groupByCols;
		this.m_queryOption = queryOption;
	}
	
    /**
     * Private Method, Worker Method for Iteratively fetch the Messages into the result for each Query Instance.
     * @param queryHandle handle of the query
     * @throws Exception
     * @see LogProviderRunnable#MESSAGES_CHUNK_SIZE
     */
    private void queryLogMessages(Object queryHandle) throws Exception
    {
        // Each call fetches the next chunk of up to 200 messages from the same handle.
        List<LogMessage> messages = this.m_logViewer.getLogMessages(queryHandle, MESSAGES_CHUNK_SIZE);
        
        this.m_logProviderResult.addMessages(messages);
        // Only a full chunk means more messages may remain. A short chunk, an empty chunk or a
        // null result ends the loop. A final chunk of exactly 200 costs one more fetch, which
        // returns fewer messages.
        this.m_hasMoreMessages = (messages != null && (messages.size() >= MESSAGES_CHUNK_SIZE ? true : false));
    }
    /**
     * Queries for Duration MessageType.
     * @param queryHandle  handle of the query
     * @throws Exception
     * @see LogProviderRunnable#MESSAGES_CHUNK_SIZE
     */
    private void queryDurationTargetMessageTypeSummaries(Object queryHandle) throws Exception
    {
        List<LogMessage> messages = this.m_logViewer.getLogMessages(queryHandle, MESSAGES_CHUNK_SIZE);
        
        this.m_logProviderResult.addDurationTargetMessageTypeSummaries(messages);
        // Uses the same stop rule as queryLogMessages. The messages only feed the counts and are
        // not kept.
        this.m_hasMoreMessages = (messages != null && (messages.size() >= MESSAGES_CHUNK_SIZE ? true : false));
    }
    /**
     * Queries for for MessageType.
     * @throws Exception
     */
    private void queryTargetMessageTypeSummaries() throws Exception
    {
        // Integer.MAX_VALUE is passed as the limit, so all summaries come back in one call with no
        // chunking.
        List<MessageTypeSummary> summaries = this.m_logViewer.getMessageTypeSummaries(this.m_logProvider, this.m_searchCriteria, Integer.MAX_VALUE);
        
        this.m_logProviderResult.addTargetMessageTypeSummaries(summaries);
    }
    /**
     * Groups By MessageType Summaries.
     * @throws Exception
     */
    private void queryGroupByMessageTypeSummaries() throws Exception
    {
        // The summaries are grouped by m_groupByCols. Equal column values from several providers
        // are merged later in the shared result.
        List<MessageTypeSummary> summaries = this.m_logViewer.getMessageTypeSummaries(this.m_logProvider, this.m_searchCriteria,
                                                                                      this.m_groupByCols, Integer.MAX_VALUE);
        
        this.m_logProviderResult.addGroupByMessageTypeSummaries(summaries);
    }
    /**
     * Queries for Log Files.
     * @throws Exception
     */
    private void queryTargetLogFiles() throws Exception
    {
        // Files are listed per provider. The shared result set removes duplicates.
        List<LogFileMetadata> logFiles = this.m_logViewer.getFiles(this.m_logProvider);
        
        this.m_logProviderResult.addTargetLogFiles(logFiles);
    }
    /**
     * Method runs a query whose information is represented by this instance.
     */
    public void run()
    {
    	try
    	{
    		// set the security context
    		EMSecurityContext.setSecurityContext(this.m_securityContext);
            //m_queryOption = xxx, where xx is the QUERY_OPERATION that defines the Query.
            if (this.m_queryOption == QUERY_OPERATION.QUERY_LOG_MSGS)
            {
                // One handle is shared by every chunk fetch, so the chunks continue one query and
                // do not restart it.
                Object queryHandle = this.m_logViewer.getQueryHandle(this.m_logProvider, this.m_searchCriteria, -1);
                //Iteratively Fetch Messages Chunk.
                while (this.m_hasMoreMessages) {
                    this.queryLogMessages(queryHandle);
                }
            }
            else if (this.m_queryOption == QUERY_OPERATION.QUERY_TARGET_BASED_MSG_COUNTS_BY_DURATION)
            {
                // The duration intervals must already be set on the result before this loop runs,
                // because each chunk is matched against them.
                Object queryHandle = this.m_logViewer.getQueryHandle(this.m_logProvider, this.m_searchCriteria, -1);
                //Iteratively Fetch Messages Chunk.
                while (this.m_hasMoreMessages) {
                    this.queryDurationTargetMessageTypeSummaries(queryHandle);
                }
            }
            else if (this.m_queryOption == QUERY_OPERATION.QUERY_TARGET_BASED_MSG_COUNTS)
            {
                this.queryTargetMessageTypeSummaries();
            }
            else if (this.m_queryOption == QUERY_OPERATION.QUERY_COLUMN_BASED_MSG_COUNTS)
            {
                this.queryGroupByMessageTypeSummaries();
            }
            else if (this.m_queryOption == QUERY_OPERATION.QUERY_LOG_FILES)
            {
                this.queryTargetLogFiles();
            }
        }
        catch(Exception ex) {
        	// The exception is kept so a caller can inspect it after the thread ends. run itself
        	// never throws, because of this catch.
        	m_log.severe("Failed to execute the provider operation", ex); //$NON-NLS-1$
        	// Results already added to the shared LogProviderResult before the failure stay there.
        	this.m_providerException = ex;
        }
        finally {
        	// clear the security context
        	EMSecurityContext.clearSecurityContext();
        }
        
        m_log.info("Provider operation successfull"); //$NON-NLS-1$
    }
}
