package oracle.sysman.emSDK.logmgmt;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each instance of LogMessage contains metadata for a message in a log file.
 *
 * @see MessageArgument
 */
public class LogMessage implements Cloneable
{
    /** the message's target instance **/		
    private TargetInstance m_targetInstance     = null;

    /** the message timestamp **/
    private long           m_timestamp;

    /** the message normalized timestamp **/
    private long           m_timestampNormalized;

    /** the message organization's ID **/
    private String         m_organizationId;

    /** the message component's ID **/
    private String         m_componentId;

    /** the message instance's ID **/
    private String         m_instanceId;

    /** the message ID **/
    private String         m_messageId;
    
    /** the message hosting client ID **/
    private String         m_hostingClientId;
    
    /** the message type **/
    private MessageType    m_messageType;
    
    /** the message group **/
    private String         m_messageGroup;

    /** the message level **/
    private int            m_messageLevel;
    
    /** the message text **/
    private String         m_messageText;
    
    /** the message host ID **/
    private String         m_hostId;
    
    /** the message host network address **/
    private String         m_hostNwAddr;
    
    /** the message module ID **/
    private String         m_moduleId;
    
    /** the message process ID **/
    private String         m_processId;
    
    /** the message user ID **/
    private String         m_userId;
    
    /** the message supplemental attributes **/
    private Map<String, String> m_supplAttrs;
    
    /** the message upstream component ID **/
    private String         m_upstreamCompId;
    
    /** the message downstream component ID **/
    private String         m_downstreamCompId;
    
    /** the message execution context ID **/
    private String         m_execContextUniqueId;
    
    /** the message execution context RID **/
    private String         m_execContextRID;
    
    /** the message error instance ID @deprecated - Use m_incidentId instead */
    @Deprecated
    private String         m_errorInstanceUniqueId;
    
    /**
     * the message error instance sequence number 
     * @deprecated - Use m_incidentId instead
     */
    @Deprecated
    private String         m_errorInstanceSequenceNumber;

    /** Incident ID */
    private String m_incidentId;

    /** the message arguments **/
    private List<MessageArgument> m_messageArgs;
    
    /** the message detail location **/
    private String         m_detailLocation;
    
    /** the message supplemental details */
    private String         m_supplDetail;
    
    /** the message thread ID */
    private String         m_threadId;

    /** the file path */
    private String m_filePath;

    /** the archive flag of the message */
    private boolean m_archive;

	/**
	 * Constructs an empty <b>LogMessage</b> object.
	 */
	public LogMessage()
	{
	}

    /**
     * Constructs a <b>LogMessage</b> instance that encapsulates the log message
     *
     * @param targetInstance target instance of the log message.
     * @param timestamp The timestamp of the log message.
     * @param timestampNormalized The normalized timestamp of the log message.
     * @param organizationId organizationId of the log message.
     * @param componentId componentId of the log message.
     * @param instanceId instanceId of the log message.
     * @param messageId messageId of the log message.
     * @param hostingClientId hostingClientId of the log message.
     * @param messageGroup messageGroup of the log message.
     * @param messageLevel messageLevel of the log message.
     * @param messageText messageText of the log message.
     * @param hostId hostId of the log message.
     * @param hostNwAddr hostNwAddr of the log message.
     * @param moduleId moduleId of the log message.
     * @param messageType messageType of the log message.
     * @param processId processId of the log message.
     * @param userId userId of the log message.
     * @param supplAttrs supplAttrs of the log message.
     * @param m_upstreamCompId upstreamCompId of the log message.
     * @param m_downstreamCompId downstreamCompId of the log message.
     * @param execContextUniqueId execContextUniqueId of the log message.
     * @param execContextRID execContextRID of the log message.
     * @param errInstanceUniqueId incident ID of the log message.
     * @param errInstanceSeqNum errInstanceSeqNum of the log message (ignored).
     * @param msgArgs messageArrgs of the log message.
     * @param detailLoc detailLoc of the log message.
     * @param supplDetail supplDetail of the log message.
     * @param threadId threadId of the log message.
     */
    public LogMessage(TargetInstance targetInstance,long timestamp,long timestampNormalized,String organizationId, String componentId, String instanceId, String messageId,
            String hostingClientId, String messageGroup, int messageLevel, String messageText, String hostId, String hostNwAddr,
            String moduleId, MessageType messageType, String processId, String userId, Map<String, String> supplAttrs, String m_upstreamCompId, String m_downstreamCompId,
            String execContextUniqueId, String execContextRID, String errInstanceUniqueId, String errInstanceSeqNum, List<MessageArgument> msgArgs, String detailLoc, String supplDetail, String threadId) {

        m_targetInstance = targetInstance;
        m_timestamp = timestamp;
        m_timestampNormalized = timestampNormalized;
        m_organizationId = organizationId;
        m_componentId = componentId;
        m_instanceId = instanceId;
        m_messageId = messageId;
        m_hostingClientId = hostingClientId;
        m_messageType = messageType;
        m_messageGroup = messageGroup;
        m_messageLevel = messageLevel;
        m_messageText = messageText;
        m_hostId = hostId;
        m_hostNwAddr = hostNwAddr;
        m_moduleId = moduleId;
        m_processId = processId;
        m_userId = userId;
        m_supplAttrs = supplAttrs;
        this.m_upstreamCompId = m_upstreamCompId;
        this.m_downstreamCompId = m_downstreamCompId;
        m_execContextUniqueId = execContextUniqueId;
        m_execContextRID = execContextRID;
        // The incident ID is taken from errInstanceUniqueId; errInstanceSeqNum is dropped and the
        // deprecated error instance fields stay null.
        m_incidentId = errInstanceUniqueId;
        m_messageArgs = msgArgs;
        m_detailLocation = detailLoc;
        m_supplDetail = supplDetail;
        m_threadId = threadId;

    }
    
    /**
     * Clones this LogMessage object
     * 
     * @return Clonned LogMessage object
	 */
	@Override
    public Object clone() {
    	// Cloning is a shallow field copy except for the argument list, so the supplemental
    	// attribute map and target instance stay shared with the original.
    	LogMessage logMessage = null;
		try {
	    	// The catch cannot fire since the class implements Cloneable, so logMessage is never
	    	// null here.
	    	logMessage = (LogMessage) super.clone();
		} catch (CloneNotSupportedException e) {
		}
	
		if (m_messageArgs != null) {
			// Deep copy MessageArgument list
			List<MessageArgument> msgArgs = new ArrayList<MessageArgument>();
			for(MessageArgument ma : m_messageArgs) {
				// Each argument is rebuilt from its name and value so edits to the copy's
				// arguments do not reach the original.
				msgArgs.add(new MessageArgument(ma.getName(), ma.getValue()));
			}
	    	logMessage.m_messageArgs = new ArrayList<MessageArgument> (msgArgs);
		}
		
    	return logMessage;
    }

    /**
     * Gets the target instance of the message. It can be <code>null</code>  if the target is not loaded yet.
     *
     * @return the target instance of the message.
     */
	public TargetInstance getTargetInstance()
	{
		return m_targetInstance;
	}

	/**
	 * Sets the target instance of the message.
	 *
	 * @param targetInstance the target instance of the message.
	 */
	public void setTargetInstance(TargetInstance targetInstance)
	{
		m_targetInstance = targetInstance;
	}

	/**
     * Gets the Timestamp of the message.
     * 
     * @return timestamp of the message
     */
    public long getTimestamp() {
        return m_timestamp;
    }
    
    /**
     * gets the normalized Timestamp of the message.
     * 
     * @return the normalized Timestamp of the message.
     */
    public long getTimestampNormalized() {
        return m_timestampNormalized;
    }

    /**
     * gets the organizationId of the message.
     * 
     * @return organizationId of the message.
     */
    public String getOrganizationId() {
        return m_organizationId;
    }

    /**
     * gets the componentId of the message.
     * 
     * @return componentId of the message.
     */
    public String getComponentId() {
        return m_componentId;
    }

    /**
     * gets the instanceId of the message.
     * 
     * @return instanceId of the message.
     */
    public String getInstanceId() {
        return m_instanceId;
    }

    /**
     * gets the messageId of the message.
     * 
     * @return the messageId of the message.
     */
    public String getMessageId() {
        return m_messageId;
    }

    /**
     * gets the hostingClientId of the message.
     * 
     * @return hostingClientId of the message.
     */
    public String getHostingClientId()
    {
        return m_hostingClientId;
    }

    /**
     * gets the messageType of the message.
     * 
     * @return the messageType of the message.
     */
    public MessageType getMessageType() {
        return m_messageType;
    }

    /**
     * gets the messageGroup of the message.
     * 
     * @return the messageGroup of the message.
     */
    public String getMessageGroup() {
        return m_messageGroup;
    }

    /**
     * gets the messageLevel of the message.
     * 
     * @return the messageLevel of the message.
     */
    public int getMessageLevel() {
        return m_messageLevel;
    }

    /**
     * gets the messageText of the message.
     * 
     * @return the messageText of the message.
     */
    public String getMessageText() {
        return m_messageText;
    }

    /**
     * gets the hostId of the message.
     * 
     * @return the hostId of the message.
     */
    public String getHostId() {
        return m_hostId;
    }

    /**
     * gets the hostNwAddr of the message.
     * 
     * @return the hostNwAddr of the message.
     */
    public String getHostNwAddr() {
        return m_hostNwAddr;
    }

    /**
     * gets the moduleId of the message.
     * 
     * @return the moduleId of the message.
     */
    public String getModuleId() {
        return m_moduleId;
    }

    /**
     * gets the processId of the message.
     * 
     * @return the processId of the message.
     */
    public String getProcessId() {
        return m_processId;
    }

    /**
     * gets the userId of the message.
     * 
     * @return the userId of the message.
     */
    public String getUserId() {
        return m_userId;
    }

    /**
     * gets the supplemental attributes of the message.
     * 
     * @return the supplemental attributes of the message.
     */
    public Map<String, String> getSupplAttrs() {
        return m_supplAttrs;
    }
    
    /**
     * Gets the upstream component identifier of the message.
     * 
     * @return The upstream component identifier of the message.
     */
    public String getUpstreamCompId()
    {
        return m_upstreamCompId;
    }
    
    /**
     * Gets the downstream component identifier of the message.
     * 
     * @return The downstream component identifier of the message.
     */
    public String getDownstreamCompId()
    {
        return m_downstreamCompId; 
    }
    
    /**
     * Gets the execution context unique identifier of the message.
     * 
     * @return The execution context unique identifier of the message.
     */
    public String getExecContextUniqueId()
    {
        return m_execContextUniqueId;
    }
    
    /**
     * Gets the execution context RID of the message.
     * 
     * @return The execution context RID of the message.
     */
    public String getExecContextRID()
    {
        return m_execContextRID;
    }
   
    /**
     * Gets the error instance unique identifier of the message.
     * 
     * @return The error instance unique identifier of the message.
     * @deprecated - Use {@link #getIncidentId()} instead.
     */
    @Deprecated
    public String getErrorInstanceUniqueId()
    {
        return m_errorInstanceUniqueId; 
    }
    
    /**
     * Gets the error instance sequence number of the message.
     * 
     * @return The error instance sequence number of the message.
     * @deprecated - Use {@link #getIncidentId()} instead.
     */
    @Deprecated
    public String getErrorInstanceSequenceNumber()
    {
        return m_errorInstanceSequenceNumber;
    }
    
    /**
     * gets the message arguments of the message.
     * 
     * @return  the message arguments of the message.
     * @see MessageArgument
     */
    public List<MessageArgument> getMessageArgs() {
        return m_messageArgs;
    }

    /**
     * gets the detail location of the message.
     * 
     * @return the detail location of the message.
     */
    public String getDetailLocation() {
        return m_detailLocation;
    }

    /**
     * gets the supplemental detail of the message.
     * 
     * @return the supplemental detail of the message.
     */
    public String getSupplDetail() {
        return m_supplDetail;
    }

    /**
     * gets the threadId of the message.
     * 
     * @return the threadId of the message.
     */
    public String getThreadId() {
        return m_threadId;
    }

    /**
     * sets the Timestamp of the message.
     * 
     * @param timestamp timestamp of the message
     */
    public void setTimestamp(long timestamp) {
        m_timestamp = timestamp;
    }
    
    /**
     * Sets the normalized Timestamp of the message.
     * 
     *@param timestampNormalized The normalized Timestamp of the message.
     */
    public void setTimestampNormalized(long timestampNormalized) {
        m_timestampNormalized = timestampNormalized;
    }

    /**
     * Sets the organizationId of the message.
     * 
     * @param organizationId the organizationId of the message.
     */
    public void setOrganizationId(String organizationId) {
        m_organizationId = organizationId;
    }

    /**
     * Sets the componentId of the message.
     * 
     * @param componentId the componentId of the message.
     */
    public void setComponentId(String componentId) {
        m_componentId = componentId;
    }

    /**
     * Sets the instanceId of the message.
     * 
     * @param instanceId the instanceId of the message.
     */
    public void setInstanceId(String instanceId) {
        m_instanceId = instanceId;
    }

    /**
     * Sets the messageId of the message.
     * 
     * @param messageId the messageId of the message.
     */
    public void setMessageId(String messageId) {
        m_messageId = messageId;
    }

    /**
     * Sets the hostingClientId of the message.
     * 
     * @param hostingClientId the hostingClientId of the message.
     */
    public void setHostingClientId(String hostingClientId)
    {
        m_hostingClientId = hostingClientId;
    }

    /**
     * Sets the messageType of the message.
     * 
     * @param messageType the messageType of the message.
     */
    public void setMessageType(MessageType messageType) {
        m_messageType = messageType;
    }

    /**
     * Sets the messageGroup of the message.
     * 
     * @param messageGroup the messageGroup of the message.
     */
    public void setMessageGroup(String messageGroup) {
        m_messageGroup = messageGroup;
    }

    /**
     * Sets the messageLevel of the message.
     * 
     * @param messageLevel the messageLevel of the message.
     */
    public void setMessageLevel(int messageLevel) {
        m_messageLevel = messageLevel;
    }

    /**
     * Sets the messageText of the message.
     * 
     * @param messageText the messageText of the message.
     */
    public void setMessageText(String messageText) {
        m_messageText = messageText;
    }

    /**
     * Sets the hostId of the message.
     * 
     * @param hostId the hostId of the message.
     */
    public void setHostId(String hostId) {
        m_hostId = hostId;
    }

    /**
     * Sets the hostNwAddr of the message.
     * 
     * @param hostNwAddr the hostNwAddr of the message.
     */
    public void setHostNwAddr(String hostNwAddr) {
        m_hostNwAddr = hostNwAddr;
    }

    /**
     * Sets the moduleId of the message.
     * 
     * @param moduleId the moduleId of the message.
     */
    public void setModuleId(String moduleId) {
        m_moduleId = moduleId;
    }

    /**
     * Sets the processId of the message.
     * 
     * @param processId the processId of the message.
     */
    public void setProcessId(String processId) {
        m_processId = processId;
    }

    /**
     * Sets the userId of the message.
     * 
     * @param userId the userId of the message.
     */
    public void setUserId(String userId) {
        m_userId = userId;
    }

    /**
     * Sets the supplAttrs of the message.
     * 
     * @param supplAttrs the supplAttrs of the message.
     */
    public void setSupplAttrs(Map<String, String> supplAttrs) {
        m_supplAttrs = supplAttrs;
    }
    
    /**
     * Sets the upstreamCompId of the message.
     * 
     * @param upstreamCompId the  upstreamCompId of the message.
     */
    public void setUpstreamCompId(String upstreamCompId)
    {
        m_upstreamCompId = upstreamCompId;
    }

    /**
     * Sets the downstreamCompId of the message.
     * 
     * @param downstreamCompId the  downstreamCompId of the message.
     */
    public void setDownstreamCompId(String downstreamCompId)
    {
        m_downstreamCompId = downstreamCompId; 
    }
    
    /**
     * Sets the execContextUniqueId of the message.
     * 
     * @param execContextUniqueId the  execContextUniqueId of the message.
     */
    public void setExecContextUniqueId(String execContextUniqueId)
    {
        m_execContextUniqueId = execContextUniqueId; 
    }
    
    /**
     * Sets the execContextRID of the message.
     * 
     * @param execContextRID the  execContextRID of the message.
     */
    public void setExecContextRID(String execContextRID)
    {
        m_execContextRID = execContextRID; 
    }
    
    /**
     * Sets the errorInstanceUniqueId of the message.
     * 
     * @param errorInstanceUniqueId the  errorInstanceUniqueId of the message.
     * @deprecated - Use {@link #setIncidentId(String)} instead.
     */
    @Deprecated
    public void setErrorInstanceUniqueId(String errorInstanceUniqueId)
    {
        m_errorInstanceUniqueId = errorInstanceUniqueId; 
    }
    
    /**
     * Sets the errorInstanceSequenceNumber of the message.
     * 
     * @param errorInstanceSequenceNumber the  errorInstanceSequenceNumber of the message.
     * @deprecated - Use {@link #setIncidentId(String)} instead.
     */
    @Deprecated
    public void setErrorInstanceSequenceNumber(String errorInstanceSequenceNumber)
    {
        m_errorInstanceSequenceNumber = errorInstanceSequenceNumber; 
    }

    /**
     * sets the messageArgs of the message.
     * 
     * @param messageArgs messageArgs of the message.
     */
    public void setMessageArgs(List<MessageArgument> messageArgs) {
        m_messageArgs = messageArgs;
    }

    /**
     * sets the detailLocation of the message.
     * 
     * @param detailLocation detailLocation of the message.
     */
    public void setDetailLocation(String detailLocation) {
        m_detailLocation = detailLocation;
    }

    /**
     * sets the supplDetail of the message.
     * 
     * @param supplDetail supplDetail of the message.
     */
    public void setSupplDetail(String supplDetail)
    {
        m_supplDetail = supplDetail;
    }

    /**
     * sets the threadId of the message.
     * 
     * @param threadId threadId of the message.
     */
    public void setThreadId(String threadId) {
        m_threadId = threadId;
    }

    public String toString()
    {
        // The date object is reused for both timestamps by resetting its time before each format.
        Date alarmDate = new Date((long) 0);
        // A new formatter is built per call because SimpleDateFormat is not thread safe; Z prints
        // the zone offset, e.g. +0000.
        DateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS Z");

        StringBuffer result = new StringBuffer();
        alarmDate.setTime(m_timestamp);
        result.append("Timestamp: " + format.format(alarmDate));
        alarmDate.setTime(m_timestampNormalized);
        result.append(", Timestamp Normalized: "
                + format.format(alarmDate));
        // An unset message type prints as null, so equals and hashCode still work.
        result.append(", Message Type: " + m_messageType);
        result.append(", Message Level: " + m_messageLevel);
        if (m_messageId != null) result.append(", Message ID: " + m_messageId);
        if (m_messageGroup != null)
            result.append(", Message Group: " + m_messageGroup);
        if (m_messageText != null)
            result.append(", Message Text: " + m_messageText);
        if (m_organizationId != null)
            result.append(", Organization ID: " + m_organizationId);
        if (m_componentId != null)
            result.append(", Component ID: " + m_componentId);
        if (m_moduleId != null) result.append(", Module ID: " + m_moduleId);
        if (m_instanceId != null)
            result.append(", Instance ID: " + m_instanceId);
        if (m_processId != null)
            result.append(", Process ID: " + m_processId);
        if (m_threadId != null) result.append(", Thread ID: " + m_threadId);
        if(m_upstreamCompId!=null) result.append(", Upstream Component ID: " + m_upstreamCompId);
        if(m_downstreamCompId!=null) result.append(", Downstream Component ID: " + m_downstreamCompId);
        if(m_execContextUniqueId!=null) result.append(", Execution Context Unique ID: " + m_execContextUniqueId);
        if(m_execContextRID!=null) result.append(", Execution Context RID: " + m_execContextRID);
        if(m_incidentId!=null) result.append(", Incident ID: " + m_incidentId);

        if (m_messageArgs != null && m_messageArgs.size() > 0) {
            String name = m_messageArgs.get(0).getName();
            String value = m_messageArgs.get(0).getValue();
            result.append(", Message Arguments: {" + name + " = " + value + "}");
            for (int i = 1; i < m_messageArgs.size(); i++) {
                result.append(", {" + m_messageArgs.get(i).getName() + " = " +
                              m_messageArgs.get(i).getValue() + "}");
            }
        }

        if (m_supplAttrs != null && m_supplAttrs.size() > 0) {
            // Copying into a TreeMap sorts keys so the output, and therefore equals and hashCode,
            // does not depend on the source map's iteration order.
            TreeMap<String, String> treemap =
                new TreeMap<String, String>(m_supplAttrs);
            // get keys but filter away TN_ID and TN_PATH
            Iterator it = treemap.keySet().iterator();
            ArrayList<String> keys = new ArrayList<String>();
            while (it.hasNext()) {
                String key = (String)it.next();
                // TN_ID and TN_PATH are filtered in any letter case, while instanceId below is
                // skipped only in exact case.
                if (!(key.equalsIgnoreCase("TN_ID") ||
                      key.equalsIgnoreCase("TN_PATH"))) {
                    keys.add(key);
                }
            }
            if (keys.size() > 0) {
                boolean headerPrinted = false;
                for (String key : keys) {
                    if (key.equals("instanceId")) continue;
                    if (!headerPrinted) {
                        // This header has no leading comma, unlike the other sections.
                        result.append("Supplemental Attributes: ");
                        headerPrinted = true;
                    }

                    String value = treemap.get(key);
                    result.append("{" + key + " = " + value + "}");
                }
            }
        }
        if (m_detailLocation != null)
            result.append(", Detail Location: " + m_detailLocation);
        if (m_hostingClientId != null)
            result.append(", Hosting Client ID: " + m_hostingClientId);
        if (m_hostId != null) result.append(", Host ID: " + m_hostId);
        if (m_hostNwAddr != null)
            result.append(", Host Network Address: " + m_hostNwAddr);

        return result.toString();
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LogMessage)) return false;
        final LogMessage msg = (LogMessage)obj;
        // Equality compares rendered strings, so only fields printed by toString count: file path,
        // archive flag, user ID, supplemental detail and the deprecated error fields are ignored.
        return this.toString().equals(msg.toString());
    }

    public int hashCode() {
        // Kept consistent with equals by hashing the same string.
        return this.toString().hashCode();
    }
    
    /**
     * Treats obj as a pattern: zero or null fields in obj match anything, so this is not
     * symmetric; a pattern level or timestamp of 0 can never require a 0 value.
     */
    public boolean isEqual(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LogMessage)) return false;
        final LogMessage msg = (LogMessage)obj;
        
            // Subset matching: fields left unset in obj are not compared
            if (   ((msg.getTimestamp()==0)||(msg.getTimestamp()==m_timestamp)) 
                && ((msg.getTimestampNormalized()==0)||(msg.getTimestampNormalized()==m_timestampNormalized)) 
                && ((msg.getMessageType()==null)||(msg.getMessageType().equals(m_messageType))) 
                && ((msg.getMessageLevel()==0)||(msg.getMessageLevel()==m_messageLevel)) 
                && ((msg.getMessageId()==null)||(msg.getMessageId().equals(m_messageId)))
                && ((msg.getMessageGroup() == null)||(msg.getMessageGroup().equals(m_messageGroup)))
                && ((msg.getOrganizationId()==null)||(msg.getOrganizationId().equals(m_organizationId))) 
                && ((msg.getComponentId()==null)||(msg.getComponentId().equals(m_componentId))) 
                && ((msg.getModuleId()==null)||(msg.getModuleId().equals(m_moduleId)))
                && ((msg.getInstanceId()==null)||(msg.getInstanceId().equals(m_instanceId))) 
                && ((msg.getProcessId()==null)||(msg.getProcessId().equals(m_processId)))
                && ((msg.getThreadId()==null)||(msg.getThreadId().equals(m_threadId)))
                && ((msg.getUpstreamCompId()==null)||(msg.getUpstreamCompId().equals(m_upstreamCompId))) 
                && ((msg.getDownstreamCompId()==null)||(msg.getDownstreamCompId().equals(m_downstreamCompId)))
                && ((msg.getExecContextUniqueId()==null)||(msg.getExecContextUniqueId().equals(m_execContextUniqueId)))
                && ((msg.getExecContextRID()==null)||(msg.getExecContextRID().equals(m_execContextRID)))
                && ((msg.getIncidentId() == null)||(msg.getIncidentId().equals(m_incidentId)))
                && ((msg.getDetailLocation()==null)||(msg.getDetailLocation().equals(m_detailLocation))) 
                && ((msg.getHostingClientId()==null)||(msg.getHostingClientId().equals(m_hostingClientId)))
                && ((msg.getHostId()==null)||(msg.getHostId().equals(m_hostId))) 
                && ((msg.getHostNwAddr()==null)||(msg.getHostNwAddr().equals(m_hostNwAddr))) 
               )
            {
                // Message text matches as a prefix, so a pattern of "Conn" matches "Connection
                // refused"; an empty pattern matches any non-null text.
                if (   (msg.getMessageText()==null)||((m_messageText!=null)&&(m_messageText.startsWith(msg.getMessageText())))
                    )
                {
                    
                    boolean isEqual = true;
                    
                    List<MessageArgument> msgArgs = msg.getMessageArgs();
                    if (msgArgs != null && msgArgs.size() > 0) {
                        // Arguments need the same count and each pattern argument must be found by
                        // indexOf, which relies on MessageArgument.equals; duplicates in the
                        // pattern are not counted separately.
                        if (  (m_messageArgs!=null)&&((m_messageArgs == null)||(m_messageArgs!=null && m_messageArgs.size()==msgArgs.size())) )
                        {
                            for(MessageArgument ma : msgArgs) {
                                int index = m_messageArgs.indexOf(ma);
                                if (index == -1) {
                                    isEqual = false;
                                    break;
                                }
                            }
                            if( !isEqual) return false;
                        } else {
                            return false;
                        }
                    }
                    
                    Map<String, String> supplAttrs = msg.getSupplAttrs();
                    if (supplAttrs != null && supplAttrs.size() > 0) {
                        // Attribute maps must be the same size; a pattern key with a null value
                        // only needs the key to exist.
                        if (  (m_supplAttrs!=null)&&((m_supplAttrs == null)||(m_supplAttrs!=null && m_supplAttrs.size()==supplAttrs.size())) )
                        {
                            for(String key : supplAttrs.keySet()) {
                                if (   !m_supplAttrs.containsKey(key) 
                                    || ((supplAttrs.get(key)!=null)&&(!supplAttrs.get(key).equals(m_supplAttrs.get(key))))  )
                                {
                                    isEqual = false;
                                    break;
                                }
                            }
                            if( !isEqual) return false;
                        } else {
                            return false;
                        }
                    }
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        
        // Reached only when every supplied pattern field matched.
        return true;
    }

    public void setIncidentId(String incidentId)
    {
        m_incidentId = incidentId;
    }

    public String getIncidentId()
    {
        return m_incidentId;
    }

    public void setFilePath(String filePath)
    {
        m_filePath = filePath;
    }

    public String getFilePath()
    {
        return m_filePath;
    }

    public void setArchive(boolean archive)
    {
        m_archive = archive;
    }

    public boolean isArchive()
    {
        return m_archive;
    }
}
