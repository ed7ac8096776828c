/*
 * Builds a MediatorModel filled with fixed sample values. These are a service name, two subscribed
 * and two published events, two operations, three references, and for each reference the
 * operations it offers. parseInstances returns a new empty list on each call.
 */
package oracle.sysman.emai.model.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emai.model.sca.share.mediator.MediatorInstanceInfo;

public class MediatorInstanceHelper
{

	public MediatorModel parseComponentModel()
	{
		MediatorModel  model = new MediatorModel();
		
		model.setServiceName("OrderRouterService");
		
		ArrayList list = new ArrayList();
		list.add("ExpediteOrderEvent");
		list.add("OrderModifiedEvent");
		model.setSubscribedEvents(list);
		
		list = new ArrayList();
		list.add("ExpediteShippingEvent");
		list.add("SLATimeoutEvent");
		model.setPublishedEvents(list);
		
		list = new ArrayList();
		list.add("onOrder");
		list.add("onCancelOrder");
		model.setOperations(list);
		
		list = new ArrayList();
		list.add("WarehouseCA");
		list.add("WarehouseNY");
		list.add("WarehouseTX");
		model.setReferences(list);
		
		// Each reference gets its own new list, so editing one reference's operations in the map
		// does not change the others.
		list = new ArrayList();
		list.add("shipOrder");
		list.add("checkShippingStatus");
		HashMap referenceOperations = new HashMap();
		referenceOperations.put("WarehouseCA", list);
		
		list = new ArrayList();
		list.add("shipOrder");
		list.add("checkShippingStatus");
		referenceOperations.put("WarehouseNY", list);
		
		list = new ArrayList();
		list.add("shipOrder");
		list.add("checkShippingStatus");
		referenceOperations.put("WarehouseTX", list);

		model.setReferenceOperations(referenceOperations);
		
		return model;
	}
	
	
	public List<MediatorInstanceInfo>  parseInstances()
	{
		// A fresh mutable list each time, so a caller may add to it without affecting other
		// callers.
		ArrayList<MediatorInstanceInfo>  al = new ArrayList<MediatorInstanceInfo>();
		return al;
	}
	
	
}
