/*
 * Bundles an execution instance, its status and a flattened log into one value object. The object
 * renders itself either as a plain-text line through toString or as an executionStatus XML
 * fragment through toXML. Both renderings read the three fields that the constructor sets, and
 * toXML embeds the instance's own XML.
 */
package oracle.sysman.emInternalSDK.core.patch.deploy;

import java.text.MessageFormat;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * Holds the current status of execution and related details
 */
public class ExecutionStatus {
private ExecutionInstance instance;
private InstanceStatus currentStatus;
private String flattenedLog;
	
	/**
	 * Stores the arguments as given, with no null checks; a null only shows up later, when
	 * toString or toXML uses it.
	 */
	public ExecutionStatus(ExecutionInstance instance, InstanceStatus status, String log) {
		this.instance = instance;
		this.currentStatus = status;
		this.flattenedLog = log;	
	}
	
	public InstanceStatus getCurrentStatus() {
		return currentStatus;
	}
	
	public String getFlattenedLog() {
		return flattenedLog;
	}
	
	
	public ExecutionInstance getInstance() {
		return instance;
	}

	@Override
	public String toString()
	 {
		 StringBuffer buff = new StringBuffer();
		 buff.append("Execution Status : ");
		 // A null instance throws here, whereas a null status or log is appended as the text
		 // "null" by string concatenation.
		 buff.append(instance.toString());
		 buff.append(" , Instance Status - " + currentStatus);
		 buff.append(" , Log = " + flattenedLog);
		 return buff.toString();
	 }
	
	  public String toXML()
	    {
	        // Only the log argument is XML-escaped; the instance XML and the status text go
	        // verbatim into placeholders 0 and 1.
	        MessageFormat EXECUTION_STATUS_RESULT_XML = new MessageFormat(
	                                                                          "<executionStatus> " +
	                                                                          "{0} " + 
	                                                                          "<instanceStatus> {1} </instanceStatus> " +
	                                                                          "<log> {2} </log> " +
	                                                                          "</executionStatus>");

	        // The nested instance XML goes in as {0}. The instance and the current status must
	        // both be non-null, or a NullPointerException is thrown.
	        String xml = EXECUTION_STATUS_RESULT_XML.format(new String[] {instance.toXML(), 
	        		                                                       currentStatus.toString(),
	                                                                       XmlPrintWriter.escape(flattenedLog)
	       });

	        return xml;
	    }
}
