/*
 * Manages EDN event subscriptions for the subscriber management task: it reads, creates, updates
 * and deletes DB subscriptions through the EDN facade and keeps filtered lists of DB and Java
 * subscriptions for the view. initialize must run first, because it obtains the facade from the
 * locator and builds the helpers that share it. filterSubscriberList asks the filter handler for
 * matching facade subscriptions and converts each one into a DBSubscriberInfo or
 * JavaSubscriberInfo. It also attaches a failed-delivery count to each, unless counts are
 * disabled. Each successful create, update or delete re-runs the last filter, so the lists always
 * follow the backend state.
 */
package oracle.sysman.emai.model.sca.share.edn;

import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.edn.EDNFault;
import oracle.soa.management.facade.edn.IEDN;
import oracle.soa.management.internal.facade.edn.Event;
import oracle.soa.management.internal.facade.edn.Subscription;
import oracle.soa.management.util.ComponentFilter;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.ComponentType;

/**
 *
 *The Model contains the business logic for the EDN Subscriber Management task.
 */
public class EDNSubscriberModel extends SCASharedModel
{
  //EDNFacade
  IEDN edn = null;
  /**
   * Lists of the subscriptions matching the current filter.
   */
  List<JavaSubscriberInfo> javaSubscriptionList = null;
  /**
   * Replaced with new lists on every filterSubscriberList call, so callers holding an old list do
   * not see later refreshes.
   */
  List<DBSubscriberInfo> dbSubscriptionList = null;
  DBAgentModel _dbAgentModel = null;

  /**
   * Built in initialize with the same facade as this model, and it does the actual filtering
   * against the backend.
   */
  SubscriptionFilterHandler _subscriptionFilterHandler = null;

  /**
   * The last filter applied; create, update and delete reuse it so the refreshed lists keep the
   * user's current filter.
   */
  SubscriptionFilter subscriptionFilter = null;

  /**
   * Tells if db subscriptions are supported, as reported by the EDN backend.
   */
  boolean dbSubscriptionSupported = true;

  /**
   * The Logger instance.
   */
  private static final LoggerWrapper _ednLog = LoggerWrapper.getLogger(EDNSubscriberModel.class);

  public EDNSubscriberModel(IAppModel appModel)
  {
    super(appModel);
  }

  public void initialize()
  {
    // The application model reached through _model must implement IAppEDNSubscriberModel, because
    // the error paths here and in _setEDNBackend cast to it.
    _ednLog.info("In the initializeData of EDNSubscriberModel");
    // If the lookup fails, edn stays null. The helpers below are then built with null, the first
    // edn call inside the try throws, and the subscription-list error handler also fires.
    _setEDNBackend();
    _dbAgentModel = new DBAgentModel(edn);
    _subscriptionFilterHandler = new SubscriptionFilterHandler(edn);
    try
    {
      //check whether DB subscriptions are supported
      dbSubscriptionSupported = edn.dbSubscriptionsSupported();

      // Initial load uses a freshly constructed filter, which sets subscriptionFilter for later
      // refreshes.
      filterSubscriberList(new SubscriptionFilter());
    }
    catch (Exception _e)
    {
      _ednLog.error("Error initializing EDNSubscriberModel", _e);
      ((IAppEDNSubscriberModel) _model).handleGetSubscriptionListError(_e);
    }
  }

  private void _setEDNBackend()
  {
    try
    {
      Locator locator = getLocator();
      edn = locator.getEDN();
    }
    catch (Exception _e)
    {
      _ednLog.error("Exception while setting EDN backend ", _e);
      _e.printStackTrace();
      ((IAppEDNSubscriberModel) _model).handleGetEDNConnectionError(_e);
    }
  }

  /**
   * Both lists are emptied before filtering, so if the handler or a conversion throws, the lists
   * stay empty or partly filled. With counts enabled, each converted subscription costs one extra
   * fault query.
   */
  public void filterSubscriberList(SubscriptionFilter aSubscriptionFilter) throws Exception
  {
    subscriptionFilter = aSubscriptionFilter;
    // get the list of subscribers
    dbSubscriptionList = new ArrayList();
    javaSubscriptionList = new ArrayList();
    _subscriptionFilterHandler.performFiltering(subscriptionFilter);
    List<Subscription> myFacadeDBSubscriptions = _subscriptionFilterHandler.getFacadeDBSubscriptions();
    for (Subscription subs : myFacadeDBSubscriptions)
    {
      dbSubscriptionList.add(_getDBSubscriptionInfo(subs));
    }

    List<Subscription> myFacadeJavaSubscriptions = _subscriptionFilterHandler.getFacadeJavaSubscriptions();
    for (Subscription subs : myFacadeJavaSubscriptions)
    {
      javaSubscriptionList.add(_getJavaSubscriptionInfo(subs));

    }

  }

  public void createDBSubscription(DBSubscriberInfo aDBSubscriberInfo) throws Exception
  {
    _ednLog.info("Creating DB Subscripotion with following info->");

    try
    {
      // false leaves the subscription id unset so the backend assigns one, which
      // createSubscription returns.
      Subscription mySubscription = _getLocatorDBSubsctipionObj(aDBSubscriberInfo, false);
      String subscriptionID = edn.createSubscription(mySubscription);
      _ednLog.info("New subscription created with the id " + subscriptionID);

    }
    catch (Exception _e)
    {
      _ednLog.error("Exception while creating subscription ", _e);
      _e.printStackTrace();
      // Rethrowing here skips the refresh below, so the lists change only after a successful
      // create.
      throw _e;
    }
    //refresh subscription list as 1 more subscription is added
    filterSubscriberList(subscriptionFilter);

  }

  public void updateDBSubscription(DBSubscriberInfo aDBSubscriberInfo) throws Exception
  {
    _ednLog.info("Updating DB Subscripotion with following info->");

    // A null info skips the backend call, but the lists are still refreshed.
    if (aDBSubscriberInfo != null)
    {
      try
      {
        // true copies the existing subscription id so the backend knows which subscription to
        // replace.
        Subscription mySubscription = _getLocatorDBSubsctipionObj(aDBSubscriberInfo, true);
        _ednLog.info("Calling Facade API for UPDATING subsctipion");
        edn.updateSubscription(mySubscription);
      }
      catch (Exception _e)
      {
        _ednLog.error("Exception while updating subscription ", _e);
        _e.printStackTrace();
        throw _e;
      }
    }
    //refresh subscription list as a subscription is updated
    filterSubscriberList(subscriptionFilter);

  }
  
  /**
   * Builds a fault filter from the event namespace and name and returns how many faults the
   * backend reports. DB and JAVA set the subscriber type; ALL leaves it unset. A null or empty
   * subscriber name leaves the name unset, so faults for every subscriber of that type are
   * counted.
   */
  private int _getNumberOfFaults(String anEventNS,String anEvent,SubscriberType aSubscriberType,String aSubscriberName)
    throws Exception
  {
    int myFaults = 0;
    try
    {
      oracle.soa.management.util.EDNFaultFilter ednFaultFilter = new oracle.soa.management.util.EDNFaultFilter();
      ednFaultFilter.setEventNS(anEventNS);
      ednFaultFilter.setEventName(anEvent);
      if(aSubscriberType.equals(SubscriberType.DB))
      {
        ednFaultFilter.setSubscriberType(EDNFault.SubscriberType.DB);
      }
      else if(aSubscriberType.equals(SubscriberType.JAVA))
      {
        ednFaultFilter.setSubscriberType(EDNFault.SubscriberType.JAVA); 
      }
      
      if(aSubscriberName != null && !aSubscriberName.equals(""))
      {
        ednFaultFilter.setSubscriberName(aSubscriberName);
      }
      myFaults = edn.getEventFaults(ednFaultFilter).size();
      return myFaults; 
    }
    catch (Exception _e)
    {
      _ednLog.error("Exception during getting number of faults", _e);
      _e.printStackTrace();
      
      throw _e;
    }
  }

  public int getNumberOfFaultsForDBSubscriber(DBSubscriberInfo dbs)
  {
    // -1 signals that no count exists, either for null input or for any failure during the query,
    // because the exception is only printed here.
    int count = -1;

    if(dbs == null)
    {
      return count;     
    }

    try
    {
      // For DB subscribers the agent id serves as the subscriber name, so the count covers only
      // that agent's faults.
      count = _getNumberOfFaults(dbs.getEventNamespace(), dbs.getEventName(), SubscriberType.DB,dbs.getAgentInfo().getId());
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return count;
  }

  public int getNumberOfFaultsForJavaSubscriber(JavaSubscriberInfo jbs)
  {
    int count = -1;
    
    if(jbs == null)
    {
      return count; 
    }
    
    try
    {
      // The empty name means no subscriber-name filter, so the count covers all Java subscribers
      // of this event. For example, two Java listeners on one event with 3 faults each both report
      // 6.
      count = _getNumberOfFaults(jbs.getEventNamespace(), jbs.getEventName(), SubscriberType.JAVA,"");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return count;

  }

  public void deleteDBSubscription(DBSubscriberInfo aDBSubscriberInfo) throws Exception
  {
    _ednLog.info("Deleting DB Subscripotion with following info->");
    // A null info skips the delete but still refreshes the lists.
    if (aDBSubscriberInfo != null)
    {
      try
      {
        _ednLog.info("Deleting subscrtion with the id number" + aDBSubscriberInfo.getSubscriptionID());
        edn.deleteSubscription(aDBSubscriberInfo.getSubscriptionID());
      }
      catch (Exception _e)
      {
        _ednLog.error("Exception while updating subscription ", _e);
        _e.printStackTrace();
        throw _e;
      }
    }
    //refresh subscription list as 1 subscription is deleted
    filterSubscriberList(subscriptionFilter);
  }


  /**
   * Gets the list of java subscriptions.
   *
   * @return the java subscription list
   */
  public List<JavaSubscriberInfo> getJavaSubscriptionList()
  {
    return javaSubscriptionList;
  }

  /**
   * Gets the list of DB Subscriptions.
   *
   * @return the DB subscription list
   */
  public List<DBSubscriberInfo> getDBSubscriptionList()
  {
    return dbSubscriptionList;
  }

  public List<String> getNameSpaces() throws Exception
  {
    //non-null default so an empty list is returned when the backend has none
    List<String> eventNSList = new ArrayList<String>();
    try
    {
      if (edn.getNamespaces() != null)
      {
        eventNSList = edn.getNamespaces();
      }
    }
    catch (Exception _e)
    {
      _ednLog.error("Exception occured while getting list of Namespaces from backend", _e);
      _e.printStackTrace();
      throw _e;
    }
    return eventNSList;

  }

  /**
   * Gives a list of EventInfo objects which contains event name, namespace
   * and the number of subscribers.
   * @return
   * @throws Exception
   */
  public List<EventInfo> getEventInfoList() throws Exception
  {
    // Only the subscriber count is filled in; published, delivered and failed remain 0.
    List<EventInfo> eventInfoList = new ArrayList<EventInfo>();
    try
    {
      List<Event> myEvents = edn.getEvents();

      if (myEvents != null)
      {
        for (Event myEvent : myEvents)
        {
          String myEventNS = myEvent.getNamespace();
          String myEventName = myEvent.getName();
          EventInfo myEventInfo = new EventInfo(myEventNS, myEventName);
          // One backend call per event, so the cost grows with the number of events.
          long mySubsNumbers = edn.getNumberOfSubscriptions(myEventNS, myEventName);
          myEventInfo.setSubscribers(mySubsNumbers);

          eventInfoList.add(myEventInfo);
        }
      }

    }
    catch (Exception _e)
    {
      _ednLog.error("Exception while getting event list", _e);
      _e.printStackTrace();
      throw _e;
    }
    return eventInfoList;
  }

  public List<String> getEventsUsingNamespace(String aNameSpace) throws Exception
  {
    List<String> eventList = new ArrayList<String>();
    // A null or empty namespace returns an empty list without contacting the backend.
    if (aNameSpace != null && !aNameSpace.equals(""))
    {
      try
      {
        List<Event> myEvents = edn.findEventsUsingNamespace(aNameSpace);

        if (myEvents != null)
        {
          for (Event myEvent : myEvents)
          {
            eventList.add(myEvent.getName());
          }
        }
      }
      catch (Exception _e)
      {
        _ednLog.error("Exception while getting event list", _e);
        _e.printStackTrace();
        throw _e;
      }
    }
    return eventList;
  }

  /**
   * Immediate, Guranteed and OneAndOnlyOne map to a consistency; any other level leaves it unset.
   * A null level throws NullPointerException.
   */
  private Subscription _getLocatorDBSubsctipionObj(DBSubscriberInfo aDBSubscriptionInfo, boolean isUpdateSubscription)
  {

    Subscription mySubscription = new Subscription();
    mySubscription.setType(Subscription.SubscriptionType.DB);
    mySubscription.setEventNS(aDBSubscriptionInfo.getEventNamespace());
    mySubscription.setEventName(aDBSubscriptionInfo.getEventName());
    // The agent's id becomes the subscription's agent id, the same value later used as the
    // subscriber name when counting DB faults.
    mySubscription.setAgentId(aDBSubscriptionInfo.getAgentInfo().getId());
    mySubscription.setXpathFilter(aDBSubscriptionInfo.getXPathFilter());
    if (aDBSubscriptionInfo.getConsistencyLevel().equals(ConsistencyLevel.Immediate))
    {
      mySubscription.setConsistencyLevel(Subscription.Consistency.IMMEDIATE);
    }
    else if (aDBSubscriptionInfo.getConsistencyLevel().equals(ConsistencyLevel.Guranteed))
    {
      mySubscription.setConsistencyLevel(Subscription.Consistency.GUARANTEED_DELIVERY);
    }
    else if (aDBSubscriptionInfo.getConsistencyLevel().equals(ConsistencyLevel.OneAndOnlyOne))
    {
      mySubscription.setConsistencyLevel(Subscription.Consistency.ONE_AND_ONLY_ONE);
    }

    // Only updates carry the id, because a create must let the backend assign it.
    if (isUpdateSubscription)
    {
      mySubscription.setId(aDBSubscriptionInfo.getSubscriptionID());

    }

    return mySubscription;
  }

  /**
   * DB. This method converts Subscription information retrieved from EDN
   * facade to DBSubscriberInfo.
   * @param aSubscription
   * @return DBSubscriberInfo
   * @throws Exception
   */
  private DBSubscriberInfo _getDBSubscriptionInfo(Subscription aSubscription) throws Exception
  {

    DBSubscriberInfo myDBSubscriptionInfo = new DBSubscriberInfo();

    myDBSubscriptionInfo.setEventNamespace(aSubscription.getEventNS());
    myDBSubscriptionInfo.setEventName(aSubscription.getEventName());

    // A consistency outside the three mapped values leaves the info's level null.
    Subscription.Consistency myConsistency = aSubscription.getConsistencyLevel();
    if (myConsistency.equals(Subscription.Consistency.GUARANTEED_DELIVERY))
    {
      myDBSubscriptionInfo.setConsistencyLevel(ConsistencyLevel.Guranteed);
    }
    else if (myConsistency.equals(Subscription.Consistency.ONE_AND_ONLY_ONE))
    {
      myDBSubscriptionInfo.setConsistencyLevel(ConsistencyLevel.OneAndOnlyOne);
    }
    else if (myConsistency.equals(Subscription.Consistency.IMMEDIATE))
    {
      myDBSubscriptionInfo.setConsistencyLevel(ConsistencyLevel.Immediate);

    }

    myDBSubscriptionInfo.getAgentInfo().setId(aSubscription.getAgentId());
    myDBSubscriptionInfo.setXPathFilter(aSubscription.getXpathFilter());
    myDBSubscriptionInfo.setSubscriptionID(aSubscription.getId());

        // When counts are disabled, 0 is stored instead of querying faults, so 0 here does not
        // mean there were no faults.
        if(!_model.getDisableCounts())
        {
        myDBSubscriptionInfo.setDeliveryFailed(_getNumberOfFaults(
                aSubscription.getEventNS(),
                aSubscription.getEventName(),
                SubscriberType.DB,
                aSubscription.getAgentId()));
        }
        else
        {
            myDBSubscriptionInfo.setDeliveryFailed(0);
        }
    return myDBSubscriptionInfo;
  }

  /**
   * JAVA listener. This method converts Subscription information retrieved from EDN
   * facade to JavaSubscriptionInfo.
   * @param aSubscription
   * @return JavaSubscriberInfo
   * @throws Exception
   */
  private JavaSubscriberInfo _getJavaSubscriptionInfo(Subscription aSubscription) throws Exception
  {
    JavaSubscriberInfo myJavaSubscriptionInfo = new JavaSubscriberInfo();

    myJavaSubscriptionInfo.setEventNamespace(aSubscription.getEventNS());
    myJavaSubscriptionInfo.setEventName(aSubscription.getEventName());

    Subscription.Consistency myConsistency = aSubscription.getConsistencyLevel();
    if (myConsistency.equals(Subscription.Consistency.GUARANTEED_DELIVERY))
    {
      myJavaSubscriptionInfo.setConsistencyLevel(ConsistencyLevel.Guranteed);
    }
    else if (myConsistency.equals(Subscription.Consistency.ONE_AND_ONLY_ONE))
    {
      myJavaSubscriptionInfo.setConsistencyLevel(ConsistencyLevel.OneAndOnlyOne);
    }
    else if (myConsistency.equals(Subscription.Consistency.IMMEDIATE))
    {
      myJavaSubscriptionInfo.setConsistencyLevel(ConsistencyLevel.Immediate);
    }
    // The facade gives the composite in locator format, and the component DN is built from the
    // parsed composite plus the component name.
    CompositeDN compositeDN = CompositeDN.parseLocatorFormat(aSubscription.getComposite());
    myJavaSubscriptionInfo.setCompositeDN(compositeDN);
    ComponentDN componentDN = new ComponentDN(compositeDN, aSubscription.getComponent());

    myJavaSubscriptionInfo.setComponentDN(componentDN);

    myJavaSubscriptionInfo.setXPathFilter(aSubscription.getXpathFilter());
    myJavaSubscriptionInfo.setSubscriptionID(aSubscription.getId());

        // Unlike the DB case, no subscriber name is passed, so the value counts faults for every
        // Java subscriber of the event.
        if(!_model.getDisableCounts())
        {
          myJavaSubscriptionInfo.setDeliveryFailed(_getNumberOfFaults(
                  aSubscription.getEventNS(),
                  aSubscription.getEventName(),
                  SubscriberType.JAVA,
                  ""));
        }
        else
        {
            myJavaSubscriptionInfo.setDeliveryFailed(0);
        }
    return myJavaSubscriptionInfo;
  }

  public ComponentType getComponentType(String aComponentDN)
  {
    ComponentType retCompType = null;
    try
    {
      ComponentFilter cf = new ComponentFilter();
      cf.setComponentDN(aComponentDN);
      // Only the first matching component is used. An empty list makes get(0) throw, and the catch
      // below turns that into a null return.
      List<Component> compList = getLocator().getComponents(cf);
      if (compList != null)
      {
        Component comp = compList.get(0);
        retCompType = ComponentType.mapFromLocatorType(comp.getImplementationType());
      }
    }
    catch (Exception _e)
    {
      _ednLog.error("Exception while retriving the component type", _e);
      _e.printStackTrace();
    }
    return retCompType;
  }

  public DBAgentModel getDbAgentModel()
  {
    // Null until initialize has run.
    return _dbAgentModel;
  }

  public boolean isDbSubscriptionSupported()
  {
    // Starts as true and is overwritten only when initialize reads the backend successfully.
    return (dbSubscriptionSupported);
  }
}
