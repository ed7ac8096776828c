/*
 * Gathers metrics for one mediator component on behalf of EMMediatorComponentModel. Reference
 * metrics are delegated to MediatorComponentMetricsHelper. Routing statistics are assembled here:
 * the component is looked up through the model's locator, each operation and each subscribed
 * business event is treated as a routing source, and the helper supplies each source's own metrics
 * and target metrics. The model creates a new instance per fetch and reads _eventsFetched to
 * decide whether to cache the result.
 */
package oracle.sysman.emai.model.sca.mediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.soa.management.facade.BusinessEventInfo;
import oracle.soa.management.facade.mediator.MediatorComponent;
import oracle.sysman.emai.model.sca.share.mediator.RoutingStatistics;

public class MediatorComponentMetrics
{
    private EMMediatorComponentModel _mediatorModel;

    /** False once getRoutingStatistics could not fetch the subscribed events. */
    boolean _eventsFetched = true;
    
    public MediatorComponentMetrics(EMMediatorComponentModel model)
    {
       _mediatorModel = model;   
    }
    
    public String getLocatorFormat()
    {
        return _mediatorModel.getDN().getLocatorFormat();
    }
    
    public MediatorComponent getMediatorComponentLocator()
    {
        // Returns null when the lookup throws; the error is printed rather than passed on.
        MediatorComponent _componentLocator=null;
        try
        {
           _componentLocator=(MediatorComponent) _mediatorModel.getLocator().lookupComponent(getLocatorFormat());
        }
        catch(Exception x)
        {
            x.printStackTrace();
        }
        return _componentLocator; 
       
    }

    public ArrayList<Map<String, Object>> getReferenceMetrics()
    {
       return MediatorComponentMetricsHelper.getReferenceMetrics(_mediatorModel);
    }

    public RoutingStatistics getRoutingStatistics()
    {
       try
       {
           MediatorComponent _locatorComponent = getMediatorComponentLocator();
           // sourceNames keeps sources in the order found, operations first and then events, while
           // metricsBySource maps each name to its metric map. A name shared by an operation and
           // an event appears twice in the list, but the event's map replaces the operation's.
           HashMap metricsBySource = new HashMap();
           ArrayList<String> sourceNames = new ArrayList<String>();
          
           List operations = _locatorComponent.getOperations();
           if (operations != null)
           {
               for (int i=0;i<operations.size();i++)
               {
                   HashMap tmetrics = new HashMap();
                   String source = (String)operations.get(i);
                   String flowtype = "operation";
                   sourceNames.add(source);
                   ArrayList tmetrics2 =
                       MediatorComponentMetricsHelper.getRoutingTargetMetrics(_mediatorModel,source,flowtype);
                   HashMap smetrics =
                       MediatorComponentMetricsHelper.getRoutingSourceMetrics(_mediatorModel, source, flowtype);
                   // Each source map gets its target metrics list under target_metrics and its
                   // kind under source_type.
                   smetrics.put("target_metrics", tmetrics2);
                   smetrics.put("source_type", "Operation");

                   metricsBySource.put(source, smetrics);
               }
           }
           // Starts as an empty array, so a failed event fetch adds nothing, and the operation
           // sources already gathered are still returned.
           BusinessEventInfo[] sevents = new BusinessEventInfo[0];
           try
           {
           sevents = _locatorComponent.getSubscribedEvents();
           } catch (Throwable e)
           {
             // Clearing the flag keeps EMMediatorComponentModel from caching this partial result.
             _eventsFetched = false;
             e.printStackTrace();
           }

           // subscribed events are routing sources too
           if (sevents != null)
           {
               for (int i=0;i< sevents.length;i++)
               {
                   HashMap tmetrics = new HashMap();
                   BusinessEventInfo ev = sevents[i];
                   String source = ev.getLocalName();
                   String flowtype = "event";
                   sourceNames.add(source);
                   ArrayList tmetrics2 = MediatorComponentMetricsHelper.getRoutingTargetMetrics(_mediatorModel,source,flowtype);
                   HashMap smetrics = MediatorComponentMetricsHelper.getRoutingSourceMetrics(_mediatorModel, source, flowtype);
                   smetrics.put("target_metrics", tmetrics2);
                   smetrics.put("source_type", "Event");

                   metricsBySource.put(source, smetrics);
               }
           }
           return new RoutingStatistics(sourceNames, metricsBySource);
       }
       catch(Exception e)
       {
        e.printStackTrace();
       }
       // Reached when anything outside the event fetch throws, such as calling getOperations on a
       // null component from a failed lookup; the result then has no sources.
       return new RoutingStatistics(new ArrayList<String>(), new HashMap());
    }
}
