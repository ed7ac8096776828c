/*
 * Holds one JMS message for display or export: header fields and extra details are kept as strings
 * alongside the optional javax.jms.Message they describe. The constructor sets every string field
 * to the empty string, so getters return "" rather than null until a setter runs; only msg starts
 * out null. Unlike the data classes beside it, this class is not Serializable.
 */
package oracle.sysman.emas.model.testClients.jms.data;

import javax.jms.Message;

public class JMSMessage {

	/**
	 * All seventeen string fields are set here; a new string field declared below also needs a
	 * line here, or its getter returns null instead of "".
	 */
	public JMSMessage() {
        this.jmsCorrelationID="";
        this.jmsMessageID ="";
        this.jmsTimeStamp ="";
        this.jmsType ="";
        this.jmsDeliveryMode ="";
        this.jmsPriority ="";
        this.jmsExpiration ="";
        this.jmsDestination ="";
        this.jmsRedelivered ="";
        this.jmsMsgSize ="";
        this.jmsMsgState ="";
        this.jmsXIDString ="";
        this.sequenceNumber ="";
        this.jmsDeliveryTime ="";
        this.jmsRedeliveryLimit ="";
        this.jmsReplyTo ="";
        this.jmsOracleDeploy ="";
    }

	/**
	 * Setters accept null and store it, which undoes the empty-string default set by the
	 * constructor.
	 */
	public void setJmsCorrelationID(String jmsCorrelationID) {
		this.jmsCorrelationID = jmsCorrelationID;
	}
	public String getJmsCorrelationID() {
		return jmsCorrelationID;
	}
	public void setJmsMessageID(String jmsMessageID) {
		this.jmsMessageID = jmsMessageID;
	}
	public String getJmsMessageID() {
		return jmsMessageID;
	}
	public void setJmsTimeStamp(String jmsTimeStamp) {
		this.jmsTimeStamp = jmsTimeStamp;
	}
	public String getJmsTimeStamp() {
		return jmsTimeStamp;
	}
	public void setJmsType(String jmsType) {
		this.jmsType = jmsType;
	}
	public String getJmsType() {
		return jmsType;
	}
	public void setJmsDeliveryMode(String jmsDeliveryMode) {
		this.jmsDeliveryMode = jmsDeliveryMode;
	}
	public String getJmsDeliveryMode() {
		return jmsDeliveryMode;
	}
	public void setJmsPriority(String jmsPriority) {
		this.jmsPriority = jmsPriority;
	}
	public String getJmsPriority() {
		return jmsPriority;
	}
	public void setJmsExpiration(String jmsExpiration) {
		this.jmsExpiration = jmsExpiration;
	}
	public String getJmsExpiration() {
		return jmsExpiration;
	}
	public void setJmsDestination(String jmsDestination) {
		this.jmsDestination = jmsDestination;
	}
	public String getJmsDestination() {
		return jmsDestination;
	}
	public void setJmsRedelivered(String jmsRedelivered) {
		this.jmsRedelivered = jmsRedelivered;
	}
	public String getJmsRedelivered() {
		return jmsRedelivered;
	}
	public void setJmsMsgSize(String jmsMsgSize) {
		this.jmsMsgSize = jmsMsgSize;
	}
	public String getJmsMsgSize() {
		return jmsMsgSize;
	}
	public void setJmsMsgState(String jmsMsgState) {
		this.jmsMsgState = jmsMsgState;
	}
	public String getJmsMsgState() {
		return jmsMsgState;
	}
	public void setJmsXIDString(String jmsXIDString) {
		this.jmsXIDString = jmsXIDString;
	}
	public String getJmsXIDString() {
		return jmsXIDString;
	}
	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	public String getSequenceNumber() {
		return sequenceNumber;
	}
	public void setJmsDeliveryTime(String jmsDeliveryTime) {
		this.jmsDeliveryTime = jmsDeliveryTime;
	}
	public String getJmsDeliveryTime() {
		return jmsDeliveryTime;
	}
	public void setJmsRedeliveryLimit(String jmsRedeliveryLimit) {
		this.jmsRedeliveryLimit = jmsRedeliveryLimit;
	}
	public String getJmsRedeliveryLimit() {
		return jmsRedeliveryLimit;
	}
	private String jmsCorrelationID;
	private String jmsMessageID;
	private String jmsTimeStamp;
	private String jmsType;
	private String jmsDeliveryMode;
	/**
	 * Priority, expiration, timestamp, size and similar numeric JMS values are held as text, so
	 * callers format them when setting and parse them when reading.
	 */
	private String jmsPriority;
	private String jmsExpiration;
	private String jmsDestination; 
	private String jmsRedelivered;
	private String jmsMsgSize;
	private String jmsMsgState;
	private String jmsXIDString;
	private String sequenceNumber;
	private String jmsDeliveryTime;
	private String jmsRedeliveryLimit;
	private String jmsReplyTo;	
	private String jmsOracleDeploy;	
	
	/**
	 * Not set by the constructor, so it is null unless setMsg is called; this class does not
	 * derive the string fields from it, so the two can get out of step.
	 */
	private Message msg;
	public void setMsg(Message msg) {
		this.msg = msg;
	}
	public Message getMsg() {
		return msg;
	}
	public void setJmsReplyTo(String jmsReplyTo) {
		this.jmsReplyTo = jmsReplyTo;
	}
	public String getJmsReplyTo() {
		return jmsReplyTo;
	}
	public void setJmsOracleDeploy(String jmsOracleDeploy) {
		this.jmsOracleDeploy = jmsOracleDeploy;
	}
	public String getJmsOracleDeploy() {
		return jmsOracleDeploy;
	}

}
