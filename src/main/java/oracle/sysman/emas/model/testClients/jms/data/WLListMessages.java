package oracle.sysman.emas.model.testClients.jms.data;

import java.util.ArrayList;

import javax.management.MBeanServerConnection;

import oracle.sysman.emas.model.testClients.jms.utils.JMSJMXMBeanUtil;

/**
 * Holds the messages listed for one destination; the list starts empty rather than null.
 */
public class WLListMessages {
		
	private MBeanServerConnection conn;


	private ArrayList<JMSMessage> jmsMsg = new ArrayList<JMSMessage>(); 

	
	public WLListMessages() {
	}
	
	public WLListMessages(MBeanServerConnection conn) {
		this.conn = conn;
	}

	/**
	 * Loads the messages of a native destination through the MBean connection.
	 * 
	 * @param destInfo
	 * @param selector
	 * @throws Exception
	 */
	public void initNativeMessages(JMSDestinationInfo destInfo, String selector) throws Exception
	{
		
		// Replaces the whole list with the result; no results from an earlier load are kept.
		jmsMsg = JMSJMXMBeanUtil.fetchMessages(destInfo, conn, selector);
		

	}
	
	/**
	 * Loads the messages of an AQ destination.
	 * 
	 * @param destInfo
	 * @param selector
	 * @throws Exception
	 */
	public void initAQMessages(JMSDestinationInfo destInfo, String selector) throws Exception
	{
		
		// Reads AQ messages without the MBean connection, so this works even when conn was never
		// set.
		jmsMsg = JMSJMXMBeanUtil.initAQMessages(destInfo, selector);
		
	}


	public void setJmsMsg(ArrayList<JMSMessage> jmsMsg) {
		this.jmsMsg = jmsMsg;
	}


	public ArrayList<JMSMessage> getJmsMsg() {
		return jmsMsg;
	}

	
}
