/*
 * Describes a fault raised for an EDN event subscriber by adding, to the base fault, the
 * subscriber's name and type, the event's name and namespace, and the component DN. The setters
 * and getters only store and return these values, with no validation or defaulting. Callers must
 * set each field they need before reading it, since an unset field returns null.
 */
package oracle.sysman.emai.model.sca.fault;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.edn.SubscriberType;

import org.apache.log4j.Logger;

public class EDNFault extends Fault implements IEDNFault {
	private static final Logger _sLog = Logger.getLogger(EDNFault.class);

	/**
	 * <pre>
	 *    Identifies the subscriber name.
	 * </pre>
	 */
	private String subscriberName;

	/**
	 * <pre>
	 *    Identifies the subscriber type.
	 * </pre>
	 */
	private SubscriberType subscriberType;

	/**
	 * <pre>
	 *    Identifies the EDN event name.
	 * </pre>
	 */
	private String eventName;

	/**
	 * <pre>
	 *    Identifies the EDN event namespace.
	 * </pre>
	 */
	private String eventNS;

	/**
	 * <pre>
	 *    Identifies the componentDN.
	 * </pre>
	 */
	private ComponentDN componentDN;

	@Override
	public void setSubscriberName(String subscriberName) {

		this.subscriberName = subscriberName;
	}

	@Override
	public String getSubscriberName() {

		return this.subscriberName;
	}

	@Override
	public void setSubscriberType(SubscriberType subscriberType) {

		this.subscriberType = subscriberType;
	}

	@Override
	public SubscriberType getSubscriberType() {

		return this.subscriberType;
	}

	@Override
	public void setEventName(String eventName) {

		this.eventName = eventName;
	}

	@Override
	public String getEventName() {

		return this.eventName;
	}

	@Override
	public void setEventNS(String eventNS) {
		// Stored apart from the event name; the two setters are independent and neither checks the
		// other.
		this.eventNS = eventNS;
	}

	@Override
	public String getEventNS() {

		return this.eventNS;
	}

	@Override
	public void setComponentDN(ComponentDN componentDN) {
		this.componentDN = componentDN;
	}

	@Override
	public ComponentDN getComponentDN() {

		return this.componentDN;
	}

}
