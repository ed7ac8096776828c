/*
 * Exposes one mediator event definition with fixed sample values as a named bean whose getters
 * page code can read. Each getter builds a fresh definition, stores it in the shared field and
 * returns one of its values. So a getter gives the same result whether or not initializeSCAData
 * ran first.
 */
package oracle.sysman.emai.model.sca.composite.component.mediator;

import oracle.sysman.emai.model.sca.SCAObject;

public class MediatorEventDefinitionModel extends SCAObject
{

	// static fields
	public static String  BEAN_NAME = "emPageScope.mediator_event_definition_model";
	

	/**
	 * Replaced on every getter call and by initializeSCAData; only the latest instance is kept.
	 */
	private MediatorEventDefinition med;

	
	/**
	 *  This method initializes the mediator event definition.
	 */
	@Override
	public void initializeSCAData()
	{
		System.out.println("Init MediatorEventDefinitionModel");
		med = new MediatorEventDefinition();
		med.setEventName("NotifyShippingEvent");
		med.setEventType("Subscribed");
		med.setXmlDefinition("xml definition string here...");
	}
	
	
	// ==================================================================
	// getEventName
	//
	// ==================================================================
	public String getEventName()
	{
		System.out.println("Init event name");
		// Rebuilding here makes the result independent of call order, since med may still be null
		// if initialization has not run.
		med = new MediatorEventDefinition();
		med.setEventName("NotifyShippingEvent");
		med.setEventType("Subscribed");
		med.setXmlDefinition("xml definition string here...");
		return med.getEventName();
	}
	
	
	
	public String getEventType()
	{
		System.out.println("Init event type");
		med = new MediatorEventDefinition();
		med.setEventName("NotifyShippingEvent");
		med.setEventType("Subscribed");
		med.setXmlDefinition("xml definition string here...");
		return med.getEventType();
	}
	
	
	
	public String getXmlDefinition()
	{
		System.out.println("Init xml definition");
		med = new MediatorEventDefinition();
		med.setEventName("NotifyShippingEvent");
		med.setEventType("Subscribed");
		med.setXmlDefinition("xml definition string here...");
		return med.getXmlDefinition();
	}

	

}
