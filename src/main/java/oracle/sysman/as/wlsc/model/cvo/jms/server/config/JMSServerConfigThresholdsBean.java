/*
 * Holds a JMS server's byte and message quota and threshold settings, plus its maximum message
 * size and blocking send policy, as a value object. Each field is set and read through its own
 * accessor pair, with no validation and no link between fields.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Value Object used to hold JMS server threshold and quota settings
 */
public class JMSServerConfigThresholdsBean extends ConsoleValueObject {
    //bytes parameters
    private long bytesMaximum;
    /**
     * Byte and message thresholds are stored as given, with no range or ordering check. A high
     * threshold below the low one, or above the maximum, is kept unchanged.
     */
    private long bytesThresholdHigh;
    private long bytesThresholdLow;
    /**
     * The paging flag for bytes is separate from the one for messages, and setting one does not
     * touch the other.
     */
    private boolean bytesPagingEnabled;
    
    //messages parameters
    private long messagesMaximum;
    private long messagesThresholdHigh;
    private long messagesThresholdLow;
    private boolean messagesPagingEnabled;
    
    //maximum message size
    private int maximumMessageSize;
    
    //blocking send policy
    private String blockingSendPolicy;
    
    /**
     * Default Constructor
     */
    public JMSServerConfigThresholdsBean(){
    }
	
	
	public long getBytesMaximum() {
		return bytesMaximum;
	}


	public void setBytesMaximum(long bytesMaximum) {
		this.bytesMaximum = bytesMaximum;
	}


	public long getBytesThresholdHigh() {
		return bytesThresholdHigh;
	}


	public void setBytesThresholdHigh(long bytesThresholdHigh) {
		this.bytesThresholdHigh = bytesThresholdHigh;
	}


	public long getBytesThresholdLow() {
		return bytesThresholdLow;
	}


	public void setBytesThresholdLow(long bytesThresholdLow) {
		this.bytesThresholdLow = bytesThresholdLow;
	}


	public boolean getBytesPagingEnabled() {
		return bytesPagingEnabled;
	}


	public void setBytesPagingEnabled(boolean bytesPagingEnabled) {
		this.bytesPagingEnabled = bytesPagingEnabled;
	}


	public long getMessagesMaximum() {
		return messagesMaximum;
	}


	public void setMessagesMaximum(long messagesMaximum) {
		this.messagesMaximum = messagesMaximum;
	}


	public long getMessagesThresholdHigh() {
		return messagesThresholdHigh;
	}


	public void setMessagesThresholdHigh(long messagesThresholdHigh) {
		this.messagesThresholdHigh = messagesThresholdHigh;
	}


	public long getMessagesThresholdLow() {
		return messagesThresholdLow;
	}


	public void setMessagesThresholdLow(long messagesThresholdLow) {
		this.messagesThresholdLow = messagesThresholdLow;
	}


	public boolean getMessagesPagingEnabled() {
		return messagesPagingEnabled;
	}


	public void setMessagesPagingEnabled(boolean messagesPagingEnabled) {
		this.messagesPagingEnabled = messagesPagingEnabled;
	}


	/**
	 * This value is an int, unlike the long quota fields, so values above Integer.MAX_VALUE cannot
	 * be stored here.
	 */
	public int getMaximumMessageSize() {
		return maximumMessageSize;
	}


	public void setMaximumMessageSize(int maximumMessageSize) {
		this.maximumMessageSize = maximumMessageSize;
	}


	public String getBlockingSendPolicy() {
		return blockingSendPolicy;
	}


	/**
	 * The policy is free text that stays null until set, and it is not checked against any fixed
	 * set of values.
	 */
	public void setBlockingSendPolicy(String blockingSendPolicy) {
		this.blockingSendPolicy = blockingSendPolicy;
	}
}
