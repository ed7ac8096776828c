package oracle.sysman.core.model.logmgmt.manager;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.core.model.logmgmt.manager.TargetLogMessagesManager.MESSAGES_SORT_OPERATION;
import oracle.sysman.core.model.logmgmt.manager.TargetLogMessagesManager.QUERY_MESSAGES_LIMIT;
import oracle.sysman.core.model.logmgmt.manager.TargetLogMessagesManager.QUERY_OPERATION;
import oracle.sysman.core.model.logmgmt.msgs.ExportUtils;
import oracle.sysman.core.view.logmgmt.rsc.LogMgmtViewMsg;
import oracle.sysman.emSDK.logmgmt.DurationMessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.ExportChoice;
import oracle.sysman.emSDK.logmgmt.LogFileMetadata;
import oracle.sysman.emSDK.logmgmt.LogMessage;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.MessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * A composite class to hold the different types of results returned by the log providers:
 * log messages, target and "Group by" message type summaries, duration based message type
 * summaries and log files. <br>
 * 
 * Make sure that the result of only one type of query is added to instance of this class at any 
 * point of time.  
 */
public class LogProviderResult
{
	/* Holds information about the type of query that was performed. */
	private QUERY_OPERATION m_queryOption;
	/* Holds the limit option for fetching the messages. */
	private QUERY_MESSAGES_LIMIT m_messagesSizeOption;
	/* Holds the sort order of the result messages. */
	private MESSAGES_SORT_OPERATION m_messagesSortOption;
	/* Holds the information of how many total messages to fetch. */
	private int m_totalMessages;
	/* Holds the information of the duration based target message type summaries. */
	private List<DurationMessageTypeSummary> m_durationTargetMessageTypeSummaries;
	/* Holds the information of the log messages. */
	private PriorityQueue<LogMessage> m_messagesResultQueue;
	/* Holds the information of the targets and their corresponding message summaries. */
	private Map<TargetInstance, MessageTypeSummary> m_targetMessageTypeSummariesMap;
	/* Holds the information of the "Group by" aggregated message summaries. */
	private Map<Map<SearchTag, String>, MessageTypeSummary> m_groupByMessageTypeSummariesMap;
	/* Holds the information of the durations based target message summaries. */
	private Map<DurationMessageTypeSummary, Map<TargetInstance, MessageTypeSummary>> m_durationTargetMessageTypeSummariesMap;
	/* Holds the target's log files to be viewed. */
	private HashSet<LogFileMetadata> m_targetLogFilesSet;
    /**
     * File Type of the Export.
     */
    private ExportChoice m_exportAs;
    /**
     * Encapsulated Export Output.
     */
    private PrintWriter m_printWriter;
    
    /**
     * CTOR, Constructor
     * @param queryOption Type of the query that would be performed.
     */
	public LogProviderResult(QUERY_OPERATION queryOption)
	{
		// The constructor argument replaces this default at the end of the constructor, so this
		// value only stands until setQueryOption runs.
		this.m_queryOption = QUERY_OPERATION.QUERY_LOG_MSGS;
		this.m_messagesSizeOption = QUERY_MESSAGES_LIMIT.FIXED_SIZE;
		this.m_messagesSortOption = MESSAGES_SORT_OPERATION.SORT_ASCENDING;
		this.m_targetMessageTypeSummariesMap = new HashMap<TargetInstance, MessageTypeSummary>();
		this.m_groupByMessageTypeSummariesMap = new HashMap<Map<SearchTag, String>, MessageTypeSummary>();
		this.m_durationTargetMessageTypeSummariesMap = new HashMap<DurationMessageTypeSummary, Map<TargetInstance,MessageTypeSummary>>();
		this.m_exportAs = ExportChoice.EXPORT_AS_CSV;
		// The default cap applies when setQueryMessagesOption is never called, or is called with
		// zero or a negative count.
		this.m_totalMessages = 5000; //default
		// The comparator reads the current sort option on every comparison. The sort option must
		// therefore be set before any message is added, otherwise the heap order built so far no
		// longer matches the comparator.
		this.m_messagesResultQueue = new PriorityQueue<LogMessage>(this.m_totalMessages, new LogMessageComparator());
		this.m_targetLogFilesSet = new HashSet<LogFileMetadata>(); 
		this.setQueryOption(queryOption);
	}
	
	/**
	 * Set Configuration for Query Operation.
	 * @param queryOption query operation
	 */
	private void setQueryOption(QUERY_OPERATION queryOption)
	{
		this.m_queryOption = queryOption;
	}
	
	/**
	 * Get Query Operation Configuration.
	 * @return QUERY_OPERATION operation type
	 */
	public QUERY_OPERATION getQueryOption()
	{
		return this.m_queryOption;
	}
	
	/**
	 * Sets the messages limit option and the total number of messages to keep.
	 * @param messagesSizeOption
	 * @param totalMessages
	 */
	public void setQueryMessagesOption(QUERY_MESSAGES_LIMIT messagesSizeOption, int totalMessages)
	{
		this.m_messagesSizeOption = messagesSizeOption;
		// A count of zero or below keeps the previous cap instead of producing an empty or invalid
		// queue size.
		if(totalMessages > 0)
			this.m_totalMessages = totalMessages;
		// A fresh queue is built because the capacity and the retention limit both follow
		// m_totalMessages. Any messages already collected are dropped, so call this before adding
		// messages.
		this.m_messagesResultQueue = new PriorityQueue<LogMessage>(this.m_totalMessages, new LogMessageComparator());
	}
    /**
     * Sets Export Log Messages Configurations
     * @param exportAs      Export, CSV or Text or XML
     * @param pw            an instance of PrintWriter
     */
    public void setExportMessagesOption(ExportChoice exportAs, PrintWriter pw)
    {
        // When both the export choice and the writer are set, addMessages streams messages to the
        // writer and never fills the result queue.
        this.m_exportAs = exportAs;
        this.m_printWriter = pw;
    }
    
	/**
	 * Get The Log Messages Size Configuration
	 * @return QUERY_MESSAGES_LIMIT
	 */
	public QUERY_MESSAGES_LIMIT getMessagesSizeOption()
	{
		return this.m_messagesSizeOption;
	}
	
	/**
	 * Set the sorting configuration for the result returned by {@link LogProviderResult#getMessages()}.  
	 * @param messagesSortOption
	 */
	public void setMessagesSortOption(MESSAGES_SORT_OPERATION messagesSortOption)
	{
		this.m_messagesSortOption = messagesSortOption;
	}

	/**
	 * Get the sort configuration for aggregated result returned by {@link LogProviderResult#getMessages()}.
	 * @return
	 */
	public MESSAGES_SORT_OPERATION getMessagesSortOption()
	{
		return this.m_messagesSortOption;
	}
	
	/**
	 * Returns the result containing list of targets and their corresponding message summary for a particular time interval.
	 * 
	 * @return
	 */
	public List<MessageTypeSummary> getTargetMessageTypeSummaries()
	{
		// Returns a new list on each call, so changes to the list do not reach the map. The order
		// follows the HashMap and is not defined.
		return new ArrayList<MessageTypeSummary>(this.m_targetMessageTypeSummariesMap.values());
	}
	
	/**
	 * Add the list of target based message summaries.
	 * 
	 * @param messageTypeSummaryList
	 */
	public synchronized void addTargetMessageTypeSummaries(List<MessageTypeSummary> messageTypeSummaryList)
	{
		if(messageTypeSummaryList == null)
		{
			return;
		}
		for(MessageTypeSummary messageTypeSummary : messageTypeSummaryList)
		{
			// Summaries without a target cannot be keyed and are skipped silently.
			if(messageTypeSummary == null || messageTypeSummary.getTargetInstance() == null)
			{
				continue;
			}
			MessageTypeSummary messageTypeSummaryTemp = this.m_targetMessageTypeSummariesMap.get(messageTypeSummary.getTargetInstance());
			// The first summary seen for a target is stored as it is and becomes the accumulator.
			// Later summaries for the same target add their counts into that stored object.
			if(messageTypeSummaryTemp == null)
			{
				this.m_targetMessageTypeSummariesMap.put(messageTypeSummary.getTargetInstance(), messageTypeSummary);
			}
			else
			{
				// update the pre existing message type summary
				this.updateMessageTypeCount(MessageType.ERROR, messageTypeSummaryTemp, messageTypeSummary);
				// Every message type is summed separately. A type missing from this list would
				// keep only the count of the first summary.
				this.updateMessageTypeCount(MessageType.INCIDENT_ERROR, messageTypeSummaryTemp, messageTypeSummary);
				this.updateMessageTypeCount(MessageType.NOTIFICATION, messageTypeSummaryTemp, messageTypeSummary);
				this.updateMessageTypeCount(MessageType.TRACE, messageTypeSummaryTemp, messageTypeSummary);
				this.updateMessageTypeCount(MessageType.WARNING, messageTypeSummaryTemp, messageTypeSummary);
				this.updateMessageTypeCount(MessageType.UNKNOWN, messageTypeSummaryTemp, messageTypeSummary);
			}
		}
	}

	/**
	 * Get the duration based targets and their corresponding message summaries.
	 * @return List of {@link DurationMessageTypeSummary}
	 */
	public List<DurationMessageTypeSummary> getDurationTargetMessageTypeSummaries()
	{
		return this.m_durationTargetMessageTypeSummaries;
	}
	
	/**
	 * Set the duration targets and their corresponding message summaries.
	 * @param durationTargetMessageTypeSummaries List of {@link DurationMessageTypeSummary}
	 */
	public void setDurationTargetMessageTypeSummaries(List<DurationMessageTypeSummary> durationTargetMessageTypeSummaries)
	{
		// The caller's list is stored and sorted in place, ordered by start time. It must not be
		// null, and it must be set before addDurationTargetMessageTypeSummaries runs, which reads
		// its size.
		this.m_durationTargetMessageTypeSummaries = durationTargetMessageTypeSummaries;
		Collections.sort(this.m_durationTargetMessageTypeSummaries, new Comparator<DurationMessageTypeSummary>() {

			@Override
			public int compare(DurationMessageTypeSummary sum1,
					DurationMessageTypeSummary sum2) {
				return Long.compare(sum1.getStartTime(), sum2.getStartTime());
			}
		});
	}
	
	/**
	 * Counts the given messages per target and message type within the matching durations.
	 * @param logMessages List of {@link LogMessage}
	 */
	public synchronized void addDurationTargetMessageTypeSummaries(List<LogMessage> logMessages)
	{
		if(logMessages == null)
		{
			return;
		}
		
		// The scan starts from the last matched interval, not from zero. This relies on messages
		// arriving in ascending timestamp order. A message older than the last matched interval
		// finds no interval and is not counted.
		int durationSummaryListIndex = 0;
		// The size is read once per call, so the list must not change while the call runs.
		int durationSummariesSize = this.m_durationTargetMessageTypeSummaries.size();
		for(LogMessage message : logMessages)
		{
			if(message == null)
			{
				continue;
			}
			
			TargetInstance target = message.getTargetInstance();
			
			if(target == null)
			{
				continue;
			}
			
			// check the duration for the particular log message
			int tempIndex = durationSummaryListIndex;
			DurationMessageTypeSummary durationSummary = null;
			for(; tempIndex < durationSummariesSize; ++tempIndex)
			{
				// Both bounds are inclusive. If adjacent intervals share an edge, a message on
				// that edge counts in the earlier interval.
				if((this.m_durationTargetMessageTypeSummaries.get(tempIndex).getStartTime() <=  message.getTimestamp())
				   && this.m_durationTargetMessageTypeSummaries.get(tempIndex).getEndTime() >= message.getTimestamp())
				{
					durationSummary = this.m_durationTargetMessageTypeSummaries.get(tempIndex);
					break;
				}
			}
			
			// Messages that fall outside every interval are ignored.
			if(durationSummary != null)
			{
				// Remembers the matched interval so the next message resumes its search from here.
				durationSummaryListIndex = tempIndex;
				
				// get the target message summary map for this time interval.
				Map<TargetInstance, MessageTypeSummary> targetMessageTypeMap = this.m_durationTargetMessageTypeSummariesMap.get(durationSummary);
				if(targetMessageTypeMap == null)
				{
					targetMessageTypeMap = new HashMap<TargetInstance, MessageTypeSummary>();
					this.m_durationTargetMessageTypeSummariesMap.put(durationSummary, targetMessageTypeMap);
				}
				
				// get the message summary for this particular target
				MessageTypeSummary messageTypeSummary = targetMessageTypeMap.get(target);
				if(messageTypeSummary == null)
				{
					// A new zero-count summary is registered in two places. The map gives fast
					// lookup per interval, and the interval's own target list is what callers read
					// back.
					messageTypeSummary = new MessageTypeSummary(target, 0, 0, 0, 0, 0, 0);
					targetMessageTypeMap.put(target, messageTypeSummary);
					
					List<MessageTypeSummary> targetSummaryList = durationSummary.getTargetSummaries();
					if(targetSummaryList == null)
					{
						targetSummaryList = new ArrayList<MessageTypeSummary>();
						durationSummary.setTargetSummaries(targetSummaryList);
					}
					targetSummaryList.add(messageTypeSummary);
				}
				
				// increment the count for the message type
				MessageType messageType = message.getMessageType();
				long count = messageTypeSummary.getCount(messageType);
				// Increments the count in place, so the summary held in both structures shows the
				// change.
				messageTypeSummary.setCount(messageType, (count+1));
			}
		}
	}
	
	/**
	 * Return the result containing list of aggregated summaries.
	 * 
	 * @return
	 */
	public List<MessageTypeSummary> getGroupByMessageTypeSummaries()
	{
		// A copy of the values in HashMap order. Each entry aggregates every summary that shared
		// the same group-by column values.
		return new ArrayList<MessageTypeSummary>(this.m_groupByMessageTypeSummariesMap.values());
	}
	
	/**
	 * Add list of aggregated summaries.
	 *  
	 * @param messageTypeSummaryList
	 */
	public synchronized void addGroupByMessageTypeSummaries(List<MessageTypeSummary> messageTypeSummaryList)
	{
		if(messageTypeSummaryList  == null)
		{
			return;
		}
		for(MessageTypeSummary messageTypeSummary : messageTypeSummaryList)
		{
			// Summaries without group-by values cannot be keyed and are skipped.
			if(messageTypeSummary == null || messageTypeSummary.getSummaryColumnValues() == null)
			{
				continue;
			}
			// The key is the map of column values, so summaries merge when their tag-to-value maps
			// are equal.
			MessageTypeSummary messageTypeSummaryTemp = this.m_groupByMessageTypeSummariesMap.get(messageTypeSummary.getSummaryColumnValues());
			if(messageTypeSummaryTemp == null)
			{
				this.m_groupByMessageTypeSummariesMap.put(messageTypeSummary.getSummaryColumnValues(), messageTypeSummary);
			}
			else
			{
				// update the pre existing message type summary for the Group By column values.
				this.updateMessageTypeCount(MessageType.ERROR, messageTypeSummaryTemp, messageTypeSummary);
				this.updateMessageTypeCount(MessageType.INCIDENT_ERROR, messageTypeSummaryTemp, messageTypeSummary);
				this.updateMessageTypeCount(MessageType.NOTIFICATION, messageTypeSummaryTemp, messageTypeSummary);
				this.updateMessageTypeCount(MessageType.TRACE, messageTypeSummaryTemp, messageTypeSummary);
				this.updateMessageTypeCount(MessageType.WARNING, messageTypeSummaryTemp, messageTypeSummary);
				this.updateMessageTypeCount(MessageType.UNKNOWN, messageTypeSummaryTemp, messageTypeSummary);
			}
		}
	}
	
	/**
	 * Local method that updates the {@link MessageType} for two {@link MessageTypeSummary}.
	 * 
	 * @param messageType
	 * @param messageTypeSummary1
	 * @param messageTypeSummary2
	 */
	private void updateMessageTypeCount(MessageType messageType, MessageTypeSummary messageTypeSummary1, MessageTypeSummary messageTypeSummary2)
	{
		// Adds the count from the second summary into the first. Only the first summary is
		// changed.
		long count1 = messageTypeSummary1.getCount(messageType);
		long count2 = messageTypeSummary2.getCount(messageType);
		messageTypeSummary1.setCount(messageType, count1 + count2);
	}
	
	/**
	 * Return the result containing list of {@link LogMessage}.
	 * 
	 * @return
	 */
	public List<LogMessage> getMessages()
	{
		// A copy of the queue contents. PriorityQueue iteration does not follow comparator order,
		// so sort the list if order matters.
		return new ArrayList<LogMessage>(this.m_messagesResultQueue);
	}
	
	/**
	 * Add the list of {@link LogMessage}.
	 * 
	 * @param logMessages
	 */
	public synchronized void addMessages(List<LogMessage> logMessages)
	{
		if(logMessages == null) {
			return;
		}
        /** Export Part */
        if (this.m_exportAs != null && this.m_printWriter != null)
        {
            // Exporting
            Calendar calendar = new GregorianCalendar(TimeZone.getDefault(), NLSUtil.getClientLocale());
            // Uses the client locale so exported CSV labels match the user's language.
            ResourceBundle logmgmtViewMsg = ResourceBundle.getBundle(LogMgmtViewMsg.class.getName(), NLSUtil.getClientLocale());
            // Any choice other than CSV or TXT falls through to XML.
            if (this.m_exportAs.equals(ExportChoice.EXPORT_AS_CSV))
            {
            	for(LogMessage message : logMessages) {
        			if(message == null) {
        				continue;
        			}
                    ExportUtils.toCsv(message, this.m_printWriter, logmgmtViewMsg);
                }
            }
            else if (this.m_exportAs.equals(ExportChoice.EXPORT_AS_TXT))
            {
            	for(LogMessage message : logMessages) {
        			if(message == null) {
        				continue;
        			}
                    ExportUtils.toText(message, this.m_printWriter, calendar, false, false);
                }
            }
            else
            {
            	for(LogMessage message : logMessages) {
        			if(message == null) {
        				continue;
        			}
                    ExportUtils.toXml(message, this.m_printWriter, calendar, false, false);
                }
            }
        }
        else {
        	for(LogMessage message : logMessages) {
    			if(message == null) {
    				continue;
    			}
	        	// Adding and then polling keeps at most m_totalMessages entries. In ascending mode
	        	// the head is the oldest message, so the newest are kept. In descending mode the
	        	// head is the newest, so the oldest are kept. With the default 5000 cap, the
	        	// 5001st message evicts the current head.
	        	this.m_messagesResultQueue.add(message);
	        	if(this.m_messagesResultQueue.size() > this.m_totalMessages) {
	        		this.m_messagesResultQueue.poll();
	        	}
        	}
        }
	}
	
	/**
	 * Get the target's log files to be viewed.
	 * 
	 * @return
	 */
	public List<LogFileMetadata> getTargetLogFiles()
	{
		return new ArrayList<LogFileMetadata>(this.m_targetLogFilesSet);
	}
	
	/**
	 * Add the target's log files to be viewed
	 * 
	 * @param logFilesList
	 */
	public synchronized void addTargetLogFiles(List<LogFileMetadata> logFilesList) {
		if(logFilesList == null) {
			return;
		}

		// Duplicates across providers collapse by LogFileMetadata equality. The later copy of an
		// equal entry is not added.
		m_targetLogFilesSet.addAll(logFilesList);
	}
	
	
	/**
	 * Local class used to compare the {@link LogMessage} based on timestamp.
	 */
	class LogMessageComparator implements Comparator<LogMessage>
	{
		public int compare(LogMessage logRecord1, LogMessage logRecord2)
		{
			// Messages are ordered by the raw timestamp plus the normalized offset, so messages
			// from different sources can be compared on one scale.
			Long logRecord1Time = logRecord1.getTimestamp() + logRecord1.getTimestampNormalized();
			Long logRecord2Time = logRecord2.getTimestamp() + logRecord2.getTimestampNormalized();
			long primaryCompareResult = logRecord1Time - logRecord2Time;
			if(primaryCompareResult > 0)
			{
				// Ascending places the later time after the earlier one. Descending inverts the
				// comparison, so the queue head is the latest message.
				return LogProviderResult.this.m_messagesSortOption == MESSAGES_SORT_OPERATION.SORT_ASCENDING ? 1 : -1;
			}
			else if(primaryCompareResult < 0)
			{
				return LogProviderResult.this.m_messagesSortOption == MESSAGES_SORT_OPERATION.SORT_DECENDING ? 1 : -1;
			}
			// Equal times compare as equal, so their relative order in the queue is not defined.
			return 0;
		}
	}
}
