/*
 * Serializable holder pairing a durable subscription's client ID and subscription name with the
 * JMX ObjectName of its runtime MBean; each field is set and read on its own with no checks.
 */
package oracle.sysman.emas.model.testClients.jms.data;

import java.io.Serializable;

import javax.management.ObjectName;

/**
 * This is the JMS DURABLE SUBSCRIBER. 
 */
public class DurableSubscriber implements Serializable { 
	
	/**
	 * Fixed at 1L, so serialized copies stay readable only while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String clientID;
	private String subscriptionName;
	private ObjectName durSubRunTimeMBean;
			
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public String getClientID() {
		return clientID;
	}
	public void setSubscriptionName(String subscriptionName) {
		this.subscriptionName = subscriptionName;
	}
	public String getSubscriptionName() {
		return subscriptionName;
	}
	public void setDurSubRunTimeMBean(ObjectName durSubRunTimeMBean) {
		this.durSubRunTimeMBean = durSubRunTimeMBean;
	}
	public ObjectName getDurSubRunTimeMBean() {
		return durSubRunTimeMBean;
	}
		
}
