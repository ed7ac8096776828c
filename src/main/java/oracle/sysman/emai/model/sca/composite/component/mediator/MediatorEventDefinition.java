/*
 * Holds one mediator event's name, type and XML definition as three strings, filled either through
 * the three-argument constructor or through the setters, and read back through the matching
 * getters. No value is checked or converted, so any field may hold null. The no-argument
 * constructor leaves all three null until they are set.
 */
package oracle.sysman.emai.model.sca.composite.component.mediator;

public class MediatorEventDefinition
{
	// ==================================================================
	// Instance variables
	// ==================================================================

	private String eventName;
	private String eventType;
	/**
	 * Kept as raw text; nothing here parses or validates it as XML.
	 */
	private String xmlDefinition;

	// ==================================================================
	// Constructors
	// ==================================================================

	// ==================================================================
	// Constructor
	//
	// ==================================================================
	public MediatorEventDefinition()
	{

	}	// end of constructor

	// ==================================================================
	// Constructor
	//
	// ==================================================================
	public MediatorEventDefinition(String evtName, String evtType,
			String xmlDef)
	{
		// Goes through the setters rather than assigning the fields directly, so a subclass that
		// overrides a setter also sees the constructor's values.
		setEventName(evtName);
		setEventType(evtType);
		setXmlDefinition(xmlDef);
	}	// end of constructor


	// ==================================================================
	// Public methods
	// ==================================================================

	// ==================================================================
	// setEventName
	//
	// ==================================================================
	public void setEventName(String evtName)
	{
		eventName = evtName;
	}


	// ==================================================================
	// setEventType
	//
	// ==================================================================
	public void setEventType(String evtType)
	{
		// The type is free text, such as the model's "Subscribed"; no set of allowed types is
		// enforced here.
		eventType = evtType;
	}


	// ==================================================================
	// setXmlDefinition
	//
	// ==================================================================
	public void setXmlDefinition(String def)
	{
		xmlDefinition = def;
	}


	// ==================================================================
	// getEventName
	//
	// ==================================================================
	public String getEventName()
	{
		return eventName;
	}


	// ==================================================================
	// getEventType
	//
	// ==================================================================
	public String getEventType()
	{
		return eventType;
	}


	// ==================================================================
	// getXmlDefinition
	//
	// ==================================================================
	public String getXmlDefinition()
	{
		// Returns the stored string itself, or null if it was never set.
		return xmlDefinition;
	}

}
