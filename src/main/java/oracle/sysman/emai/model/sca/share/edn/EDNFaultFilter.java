/*
 * Extends the generic fault filter with EDN criteria: event name and namespace, fault id,
 * subscriber name and subscriber type. EDNFaultModel casts the filter it receives to this class
 * and copies the non-null criteria into the backend's filter.
 */
package oracle.sysman.emai.model.sca.share.edn;

import oracle.sysman.emai.model.sca.fault.FaultFilter;

import org.apache.log4j.Logger;

public class EDNFaultFilter extends FaultFilter {

	private static final Logger _sLog = Logger
			.getLogger(EDNFaultFilter.class);

	/**
	 * The name of the EDN event
	 */
	private String eventName;

	/**
	 * The namespace of the EDN event
	 */
	private String eventNamespace;

	/**
	 * identifier of the EDN fault
	 */
	private String faultId;

	/**
	 * One of the SubscriberType's. The default is ALL
	 * 
	 * @see SubscriberType
	 */
	private SubscriberType subscriberType = SubscriberType.ALL;

	/**
	 * Subscriber name
	 */
	private String subscriberName;

    public void setEventName(String eventName)
    {
        this.eventName = eventName;
    }

    public String getEventName()
    {
        return eventName;
    }

    public void setEventNamespace(String eventNamespace)
    {
        this.eventNamespace = eventNamespace;
    }

    public String getEventNamespace()
    {
        return eventNamespace;
    }

    public void setFaultId(String faultId)
    {
        this.faultId = faultId;
    }

    public String getFaultId()
    {
        return faultId;
    }

    /**
     * EDNFaultModel maps JAVA and DB to the matching backend types and every other value to BOTH.
     * A null value makes its equals call throw NullPointerException.
     */
    public void setSubscriberType(SubscriberType subscriberType)
    {
        this.subscriberType = subscriberType;
    }

    public SubscriberType getSubscriberType()
    {
        return subscriberType;
    }

    public void setSubscriberName(String subscriberName)
    {
        this.subscriberName = subscriberName;
    }

    public String getSubscriberName()
    {
        return subscriberName;
    }

}
