/*
 * Loads the queues or topics visible through an MBeanServerConnection, picks one destination name
 * as selected, and for native destinations looks up that queue's runtime MBean. initQueues fills
 * jmsDestinationInfo and jmsSelectedDest, then calls initQueueDestRunTime, which reads both to set
 * jmsQueue. The connection must be set first, through the constructor or setConn.
 */
package oracle.sysman.emas.model.testClients.jms.data;

import java.io.IOException;
import java.util.ArrayList;

import javax.jms.JMSException;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.OpenDataException;
import javax.naming.NamingException;

import oracle.sysman.emas.model.testClients.jms.constants.JMSConstants;
import oracle.sysman.emas.model.testClients.jms.utils.JMSJMXMBeanUtil;

import weblogic.management.ManagementException;

public class WLListQueues {
		
	private MBeanServerConnection conn;
	private ArrayList<JMSDestinationInfo> jmsDestinationInfo;
	private String jmsSelectedDest;
	private ObjectName jmsQueue;
	
	
	public WLListQueues() {
	}
	
	public WLListQueues(MBeanServerConnection conn) {
		this.conn = conn;
	}
	
	/**
	 * Every exception inside is caught and printed, so callers never see one despite the throws
	 * list, and fields keep whatever was assigned before the failure. On an empty or null result,
	 * jmsSelectedDest and jmsQueue keep their earlier values.
	 */
	public void initQueues(boolean isNative, JMSDestinationInfo selDestInfo, boolean isQueue) throws MalformedObjectNameException, NullPointerException, AttributeNotFoundException, AttributeNotFoundException, InstanceNotFoundException, InstanceNotFoundException, MBeanException, ReflectionException, ReflectionException, IOException, IOException, NamingException, OpenDataException, ManagementException, JMSException, Exception
	{		
		try{			
			if (isQueue == true)
			{
				jmsDestinationInfo = JMSJMXMBeanUtil.fetchQueues(conn, isNative);								
			}
			else
			{
				jmsDestinationInfo = JMSJMXMBeanUtil.fetchTopics(conn, isNative);								
			}			
			if(jmsDestinationInfo != null && jmsDestinationInfo.size() != 0)
			{
				if (selDestInfo != null)
				{
					// The caller's name is used even if it is not in the fetched list; then
					// nothing matches later and jmsQueue keeps its old value.
					jmsSelectedDest = selDestInfo.getDestName();
				}
				else
				{
					// Example: fetching [A, B] with no selection gives jmsSelectedDest = A's name.
					JMSDestinationInfo info = jmsDestinationInfo.get(0);
					if (info != null)
					{
						jmsSelectedDest = info.getDestName();
					}
				}
			
				//Determine the Destinations MBean					
				if(isNative == true)
				{
					initQueueDestRunTime(); 
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	
	}

	
	public void initQueueDestRunTime() throws Exception
	{
		if(jmsDestinationInfo != null && jmsDestinationInfo.size() != 0)
		{
			for(int i = 0; i < jmsDestinationInfo.size(); i++) {

				JMSDestinationInfo info = jmsDestinationInfo.get(i);
				// Matches only entries whose name equals the selection and whose type is exactly
				// "QUEUE"; if several match, the last one wins. A null destName throws here, and
				// initQueues catches it.
				if (info.getDestName().equals(jmsSelectedDest) && info.getDestType().equals(JMSConstants.QUEUE))
				{
					jmsQueue =  info.getDestRunTimeMBean();
				}
			}
		}
	}


	public void setConn(MBeanServerConnection conn) {
		this.conn = conn;
	}


	public MBeanServerConnection getConn() {
		return conn;
	}


	public void setJmsSelectedDest(String jmsSelectedDest) {
		this.jmsSelectedDest = jmsSelectedDest;
	}


	public String getJmsSelectedDest() {
		return jmsSelectedDest;
	}


	public void setJmsQueue(ObjectName jmsQueue) {
		this.jmsQueue = jmsQueue;
	}


	public ObjectName getJmsQueue() {
		return jmsQueue;
	}


	public void setJmsDestinationInfo(ArrayList<JMSDestinationInfo> jmsDestinationInfo) {
		this.jmsDestinationInfo = jmsDestinationInfo;
	}


	public ArrayList<JMSDestinationInfo> getJmsDestinationInfo() {
		return jmsDestinationInfo;
	}
	
}
