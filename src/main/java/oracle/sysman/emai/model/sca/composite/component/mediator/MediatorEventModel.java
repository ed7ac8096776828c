/*
 * Reads a mediator component's subscribed and published business events through the management
 * Locator. Each event becomes a MediatorEvent holding its local name, namespace URI and
 * consistency level. Each getter fills its own list on the first call and returns that same list
 * on later calls, so each lookup runs at most once per list per model instance. The subscribed
 * getter keeps the component handle in a field, while the published getter uses a local handle
 * when it builds its list.
 */
package oracle.sysman.emai.model.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.facade.BusinessEventInfo;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.mediator.MediatorComponent;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

public class MediatorEventModel extends SCAObject
{
	
	// ================================================================
	// CONSTANTS
	// ================================================================
	
	// static fields
	public static String  BEAN_NAME = "emPageScope.mediator_event_model";
	
	// ================================================================
	// INSTANCE VARIABLES
	// ================================================================
	private MediatorComponent  _mediatorComponent = null;
	/**
	 * Null means not yet loaded; once set, the list stays, even if it is empty.
	 */
	private List<MediatorEvent> _subscribedEvents = null;
	private List<MediatorEvent> _publishedEvents = null;

	
	/**
	 * Constructor
	 */
	public MediatorEventModel()
	{
		System.out.println("DEBUG: ---------> MEDIATOR EVENT MODEL . constructor ...");
	} 

	/**
	 * Wraps the given common-format string in a ComponentDN, so this model is addressed as a
	 * component.
	 */
	public SCAEntityDN  _createDN(String commonFormat)
	{
		return new ComponentDN(commonFormat);
	}
	
	/**
	 * Nothing to prepare here; both event lists load lazily in their getters.
	 */
	public void initializeSCAData()
	{
		
	}	
	
	// ================================================================
	// PUBLIC Methods
	// ================================================================

	public List  getSubscribedEvents()
	{
		System.out.println("---->>>> MediatorEventModel.getSubscribedEvents()");
		
		if(_subscribedEvents != null)
		{
			return _subscribedEvents;
		}
		
		try
		{
			// Assigned before the lookup, so if the Locator or the component throws, the empty or
			// partly filled list is cached. Every later call returns it without trying again.
			_subscribedEvents = new ArrayList<MediatorEvent>();
			
			// init the Locator
			Locator loc = getLocator();
			System.out.println("DEBUG: ---------> locator\t\t\t: " + loc);
			
			// get the mediator handle
			if(this._mediatorComponent == null){
				// Only looked up when no handle is cached. The published-events getter looks up its
				// own component, because the two getters pass different paths.
				_mediatorComponent = 
					(MediatorComponent) loc.lookupComponent("Mediator/EventOrderProcessing!1.0*2006-08-05_12-20-54_123/OrderMediator");
			}
			
			if(_mediatorComponent != null){					
				// List the sub/published events
				BusinessEventInfo[] eventsArray = _mediatorComponent.getSubscribedEvents();
				// A null array from the component leaves the list empty rather than failing.
				if(eventsArray != null)
				{
					System.out.println("DEBUG: ---------> no. of subscribed events\t\t\t: " + eventsArray.length);
					
					for(int i=0; i<eventsArray.length; i++)
					{
						BusinessEventInfo eventInfo = eventsArray[i];
						// Copies the three event attributes in array order, so the list order
						// follows the component's array.
						MediatorEvent  me = new MediatorEvent(eventInfo.getLocalName(),
								eventInfo.getNamespaceURI(), eventInfo.getConsistencyLevel());
						_subscribedEvents.add(me);
					}
				}
			}
			
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}
		return _subscribedEvents;
	}

	
	public List  getPublishedEvents()
	{
		System.out.println("---->>>> MediatorEventModel.getPublishedEvents()");
		
		if(_publishedEvents != null)
		{
			return _publishedEvents;
		}
		
		try
		{
			// As in the subscribed getter, the list is cached before the lookup, so a failure here
			// is not retried on later calls.
			_publishedEvents = new ArrayList<MediatorEvent>();
			
			// init the Locator
			Locator loc = getLocator();
			System.out.println("DEBUG: ---------> locator\t\t\t: " + loc);
			
			// get the mediator handle
			// Looked up separately, because the subscribed-events getter caches a handle to a
			// different component path.
			MediatorComponent eventMediator = 
				(MediatorComponent) loc.lookupComponent("Mediator/EventOrderProcessing!1.0*2006-08-05_12-20-54_123/EventMediator");
			
			if(eventMediator != null){		
			// List the sub/published events
			BusinessEventInfo[] eventsArray = eventMediator.getPublishedEvents();
			if(eventsArray != null)
			{
				System.out.println("DEBUG: ---------> no. of subscribed events\t\t\t: " + eventsArray.length);
				
				for(int i=0; i<eventsArray.length; i++)
				{
					BusinessEventInfo eventInfo = eventsArray[i];
					MediatorEvent  me = new MediatorEvent(eventInfo.getLocalName(),
							eventInfo.getNamespaceURI(), eventInfo.getConsistencyLevel());
					_publishedEvents.add(me);
				}
			}
			}
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}
		return _publishedEvents;
	}

	
}
