/*
 * Serves mediator component pages with data fetched through the SOA management locator. The
 * component is looked up by its DN in locator format, and its definition, resequencing flag,
 * operations, subscribed and published events and resequencing groups are read from it. Identity
 * getters walk the DN chain from component to composite to partition, so getDN() must yield a
 * ComponentDN whose parents are a CompositeDN and a PartitionDN. Event lists stay cached in fields
 * until initialize() clears them along with the metrics held by the app model. Most lookups catch
 * exceptions and fall back to null, empty or default values instead of throwing.
 */
package oracle.sysman.emai.model.sca.share.mediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.soa.management.facade.BusinessEventInfo;
import oracle.soa.management.facade.mediator.MediatorComponent;
import oracle.soa.management.facade.mediator.MediatorFault;
import oracle.soa.management.facade.mediator.MediatorInstance;
import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstance;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

public class MediatorComponentModel  extends SCASharedEntityModel {

    private static final Logger _sLog = Logger.getLogger(MediatorComponentModel.class);
    
    /**
     * Caches filled on the first successful read by getPublishedEvents and getSubscribedEvents;
     * null means not yet loaded or nothing found.
     */
    private List<MediatorEventInfo> _publishedEvents;
    private List<MediatorEventInfo> _subscribedEvents;

    public MediatorComponentModel(IAppModel appModel) {
      super(appModel);
    }
    
    /**
     * Resets the event caches so the next getter calls query the locator again, and clears metrics
     * through _model, which must implement IMediatorComponentMetrics.
     */
    public void initialize() {
        _publishedEvents = null;
        _subscribedEvents= null;
        ((IMediatorComponentMetrics)_model).clearMetrics();
    }

    public AssemblyMemberDN getAssemblyMemberDN() {
      return (AssemblyMemberDN)getDN();
    }

    public ComponentDN getComponentDN() {
      return (ComponentDN)getDN();
    }

    public CompositeDN getCompositeDN() {
      return (CompositeDN)getComponentDN().getParent();
    }

    public PartitionDN getPartitionDN() {
      return (PartitionDN)getCompositeDN().getParent();
    }

    public String getComponentName() {
      return getComponentDN().getName();
    }

    public String getCompositeName() {
      return getCompositeDN().getName();
    }

    public String getCompositeVersion() {
      return getCompositeDN().getRevision();
    }


    public String getDomainName() {
      return getPartitionDN().getName();
    }

    public String getLocatorFormat() {
      return getComponentDN().getLocatorFormat();
    }

    public String getCommonFormat() {
      return getComponentDN().getCommonFormat();
    }

  

  /**
   * Returns null when the lookup throws, after logging the error; callers check for null or rely
   * on their own catch blocks.
   */
  public MediatorComponent getMediatorComponentLocator() {
      MediatorComponent _componentLocator = null;
      try {
          _componentLocator =
              (MediatorComponent)getLocator().lookupComponent(getLocatorFormat());
      } catch (Exception x) {
          _sLog.error(x.getMessage(),x);
      }
      return _componentLocator;
  }
  /**
   * Yields an empty string when the component cannot be found or reading its definition fails.
   */
  public String getDefinition() {
      String definition = "";
      try {
          getLocatorFormat();
          MediatorComponent _component = getMediatorComponentLocator();
          if (_component != null) {
              definition = _component.getDefinition();
          }
      } catch (Exception x) {
              _sLog.error(x.getMessage(),x);
          }
      return definition;
  }

  /**
   * A missing component makes isResequenced throw a NullPointerException, which is caught and
   * logged, so the result is false.
   */
  public boolean isComponentResequenced() {
      MediatorComponent _componentLocator = null;
      boolean _resequenced = false;
      try {
          _componentLocator =
              getMediatorComponentLocator();
          _resequenced = _componentLocator.isResequenced();          
      } catch (Exception x) {
          _sLog.error(x.getMessage(),x);
      }
      return _resequenced;
  }
  
  /**
   * The casts happen before the try block, so a non-ComponentInstance argument or a
   * non-MediatorInstance locator throws to the caller. Failures of the engine call instead return
   * an empty MediatorGroup.
   */
  public MediatorGroup getMediatorGroup( IComponentInstance componentInstance ) {
    MediatorInstance _mediatorInstance = (MediatorInstance) ( ( ComponentInstance ) componentInstance ).getInstanceLocator();
    MediatorGroup _group = new MediatorGroup();
    try{
    Object[] params = new Object[]{_mediatorInstance};
    oracle.soa.management.facade.mediator.MediatorGroup _groupLoc = (oracle.soa.management.facade.mediator.MediatorGroup) getLocator().executeServiceEngineMethod("mediator", "getGroup", params );
    _group = getGroup( _groupLoc );
    }catch( Exception x ) {
    x.printStackTrace();
    }
    return _group;
  }
  
  /**
   * Works like the instance overload but is keyed by the fault's locator object; the cast to
   * MediatorFault also sits outside the try block.
   */
  public MediatorGroup getMediatorGroup( IFault iFault ){
  MediatorFault _mediatorFault =  ( MediatorFault ) iFault.getFaultLocator(); 
  MediatorGroup _group = new MediatorGroup();
  try{
  Object[] params = new Object[]{_mediatorFault};
  oracle.soa.management.facade.mediator.MediatorGroup _groupLoc = (oracle.soa.management.facade.mediator.MediatorGroup) getLocator().executeServiceEngineMethod("mediator", "getGroup", params );
  _group = getGroup( _groupLoc );
  }catch( Exception x ){
  x.printStackTrace();
  }
  return _group;
  }
  
  /**
   * Copies the locator group's id, state, last processed time, last and next instance ids, last
   * and next sequence ids and faulted instance, and keeps the locator itself for unlockGroup. A
   * null locator yields a group with none of these set.
   */
  private MediatorGroup getGroup( oracle.soa.management.facade.mediator.MediatorGroup _groupLoc ){
  MediatorGroup _group = new MediatorGroup();
  try{
  
  if( _groupLoc != null ) {
      _group.setGroupLocator( _groupLoc );
      _group.setGroupId( _groupLoc.getGroupId() );
      _group.setState( _groupLoc.getState() );
      _group.setLastProcessedTime( _groupLoc.getLastProcessedTime() );
      _group.setLastInstanceId( _groupLoc.getLastProcessedInstanceId() );
      _group.setNextInstanceId( _groupLoc.getNextInstanceId() );
      _group.setLastSeqId( _groupLoc.getLastProcessedSequenceId() );
      _group.setNextSeqId( _groupLoc.getNextSequenceId() );
      _group.setFaultedInstance( _groupLoc.getFaultedInstance() );
      
  }
  } catch( Exception x ) {
  x.printStackTrace();
  }
  return _group;
  }
  
  /**
   * Sends the group's stored locator, as set by getGroup, to the engine's unlockGroup method;
   * failures are printed and not rethrown.
   */
  public void unlockGroup( MediatorGroup group ) {
  try{
  Object[] params = new Object[]{group.getGroupLocator()};
  getLocator().executeServiceEngineMethod("mediator", "unlockGroup", params );
  } catch( Exception x ) {
  x.printStackTrace();
  }
  }
  
  /**
   * Each BusinessEventInfo becomes a MediatorEventInfo holding its local name, namespace URI and
   * consistency level. When the component is missing, has no events or the call fails, the method
   * returns null and the cache stays empty, so the next call queries again.
   */
  public List<MediatorEventInfo> getSubscribedEvents(){
  if(_subscribedEvents != null)
   return _subscribedEvents;
  
      try {
        MediatorComponent _component = getMediatorComponentLocator();
        if (_component != null) {
            BusinessEventInfo[] eventsArray =
                _component.getSubscribedEvents();
            if (eventsArray != null && eventsArray.length > 0) {
                _subscribedEvents = new ArrayList<MediatorEventInfo>();
                for ( BusinessEventInfo eventInfo : eventsArray ) {
                    MediatorEventInfo _mediatorEventInfo = new MediatorEventInfo( eventInfo.getLocalName(), eventInfo.getNamespaceURI(), eventInfo.getConsistencyLevel() );
                    _subscribedEvents.add( _mediatorEventInfo );
                }
            }
        }
     } catch (Exception x) {
          _sLog.error(x.getMessage(),x);
     }

  return _subscribedEvents;
  
  }
  
  /**
   * Mirrors getSubscribedEvents for published events, with the same null result and
   * query-again-on-next-call behaviour when nothing is found.
   */
  public List<MediatorEventInfo> getPublishedEvents() {
      if( _publishedEvents != null )
        return _publishedEvents;
      
      try {
          
          MediatorComponent _component =
              getMediatorComponentLocator();
          if (_component != null) {
              BusinessEventInfo[] eventsArray = _component.getPublishedEvents();
              if (eventsArray != null && eventsArray.length > 0) {
                  _publishedEvents = new ArrayList<MediatorEventInfo>();
                  for (BusinessEventInfo eventInfo : eventsArray) {
                      MediatorEventInfo _mediatorEventInfo = new MediatorEventInfo( eventInfo.getLocalName(), eventInfo.getNamespaceURI(), eventInfo.getConsistencyLevel() );
                      _publishedEvents.add( _mediatorEventInfo );
                  }
              }
          }
      } catch (Exception x) {
             _sLog.error(x.getMessage(),x);
      }
          return _publishedEvents;

  }
      /**
       * Fills the component name into the localized title message.
       */
      public String getComponentHomeTitle() {
      return ResourceUtils.getAppMessage("MEDIATOR_COMPONENT_TITLE",new String[]{ getComponentName()},getLocale());
  }
  //For Quick Links
  public List<Map> getQuickLinks() {
    List<Map> superList = new ArrayList<Map>();
    Map<String,String> qLink = new HashMap<String,String>();
    String soainfra_target_name = "";
    qLink.put( "link_text", ResourceUtils.getAppMessage("SOA_SE_MEDIATOR",getLocale()) );
    qLink.put( "link_action", "/em/faces/ai/soa/mediatorEngine" );
    qLink.put( "target_from", soainfra_target_name);
    qLink.put( "target_type_from", "" );
    superList.add(qLink);       
    return(superList);
  }
  
  /**
   * Builds one map per routing source, operations first and then subscribed events, each with the
   * keys source and type, where type is the localized operation or event label. For example, two
   * operations and one event give three maps in that order. A missing component or a failure
   * partway returns whatever was collected so far, which may be empty.
   */
  public List<Map> getRoutingSources(){
    List<Map> sources = new ArrayList<Map>();
    
    try{
      _debug("\t\t\t\t\t #### MediatorComponentModel.getRoutingSources().. starts....");
      MediatorComponent _component = getMediatorComponentLocator();
      _debug("\t\t\t\t\t #### Mediator Compoent : "+_component);
      List operations = _component.getOperations();
      _debug("\t\t\t\t\t #### Operations List : "+operations);
      if( operations != null ) {
        for( Object operation : operations ){
          Map<String, String> m = new HashMap<String, String>();
          // Operations are cast to String, so a non-string entry throws and ends collection.
          m.put("source", (String) operation);
          m.put("type", ResourceUtils.getAppMessage("MEDIATOR_INSTANCE_OPR_OPTION",getLocale()));
          sources.add(m);
        }
      }
      _debug("\t\t\t\t\t #### Source List ... 1 : "+sources);
      BusinessEventInfo[] events = _component.getSubscribedEvents();
      _debug("\t\t\t\t\t #### Events List : "+events);
      if( events != null )
      {
                for( BusinessEventInfo evnt : events )
                {
                                Map<String, String> m = new HashMap<String, String>();
                                m.put("source", evnt.getLocalName());
                                m.put("type", ResourceUtils.getAppMessage("MEDIATOR_INSTANCE_EVT_OPTION",getLocale()));
                                sources.add(m);
                }
      }
      _debug("\t\t\t\t\t #### Source List ... 2 : "+sources);
      _debug("\t\t\t\t\t #### MediatorComponentModel.getRoutingSources().. ends....");
    }catch( Exception x ){
      _sLog.error(x.getMessage(),x);
    }
    return sources;
  }
  
  /**
   * Both metric getters delegate to _model, which must implement IMediatorComponentMetrics.
   */
  public List<Map<String, Object>> getReferenceMetrics() {
    
     return ((IMediatorComponentMetrics)_model).getReferenceMetrics();
  }

  public RoutingStatistics getRoutingStatistics() {
    
    return ((IMediatorComponentMetrics)_model).getRoutingStatistics();
  }
  
    /**
     * Both _debug overloads log at debug level only.
     */
    public void _debug(String msg )
    {
        _sLog.debug( msg );
    }

    public void _debug( Throwable t )
    {
        _sLog.debug( t.getMessage(),t );
    }
}
