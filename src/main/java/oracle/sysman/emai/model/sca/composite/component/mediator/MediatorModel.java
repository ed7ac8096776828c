/*
 * Holds a mediator's service name, its subscribed and published event lists, its operations and
 * references, and a map from each reference name to its operations, as filled by
 * MediatorInstanceHelper. It is a plain holder: setters store the given objects as they are, and
 * getters return them.
 */
package oracle.sysman.emai.model.sca.composite.component.mediator;

import java.util.HashMap;
import java.util.List;

public class MediatorModel
{
	// ============================================================================================
	// Instance Variables
	// ============================================================================================
	private String _service = "";

	/**
	 * Starts null like the other collections, unlike the service name, which starts as an empty
	 * string.
	 */
	private List _sevents;

	private List _pevents;

	private List _operations;

	private List _references;

	/**
	 * In the helper's sample, keys are reference names and values are lists of operation names,
	 * for example "WarehouseCA" mapped to shipOrder and checkShippingStatus.
	 */
	private HashMap _roperations;
	
	
	// ============================================================================================
	// Constructor
	// ============================================================================================
	public MediatorModel()
	{
		
	}
	
	// ============================================================================================
	// gett/setters
	// ============================================================================================
	
	public String getServiceName() {
		return _service;
	}

	public void setServiceName(String serviceName) {
		this._service = serviceName;
	}

	public List getSubscribedEvents()
	{
		return _sevents;
	}

	public void setSubscribedEvents(List subscribedEvents)
	{
		_sevents = subscribedEvents;
	}

	public List getPublishedEvents()
	{
		return _pevents;
	}

	public void setPublishedEvents(List publishedEvents)
	{
		_pevents = publishedEvents;
	}

	public List getOperations() {
		return _operations;
	}

	public void setOperations(List operations) {
		this._operations = operations;
	}
	
	public List getReferences()
	{
		return _references;
	}

	public void setReferences(List references)
	{
		_references = references;
	}

	public HashMap getReferenceOperations()
	{
		return _roperations;
	}

	public void setReferenceOperations(HashMap referenceOperations)
	{
		_roperations = referenceOperations;
	}

}
