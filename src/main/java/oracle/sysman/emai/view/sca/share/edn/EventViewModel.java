/*
 * Backs a page that shows events as a two-level tree table, with namespaces as parent rows and
 * their events as child rows. The constructor turns the event model's EventInfo list into that
 * tree, and getModel and getTreeState expose it fully expanded. A row selection is parsed into a
 * namespace and an event name, which are written into both the events page model and the event
 * model. showCreateSubscriptionPopup and fetchNVP read them back from there. Page-model failures
 * become localized error messages instead of exceptions. As the counter popup's listener, the bean
 * supplies name/value rows chosen by the fetch key.
 */
package oracle.sysman.emai.view.sca.share.edn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.LaunchPopupEvent;
import oracle.adf.view.rich.event.ReturnPopupDataEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.edn.EDNEventModel;
import oracle.sysman.emai.model.sca.share.edn.EventInfo;
import oracle.sysman.emai.model.sca.share.util.BPELPrettyPrint;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.EventsPageModel;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.SubscriptionLOVPageModel;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.SubscriptionPageModel;
import oracle.sysman.emai.view.sca.share.common.CounterPopupViewModel;
import oracle.sysman.emai.view.sca.share.common.CounterPopupViewModel.CounterPopupListener;
import oracle.sysman.emai.view.sca.share.common.CounterPopupViewModel.NameValuePair;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class EventViewModel 
       implements CounterPopupListener  {

  /**
   * Component bindings stay null until the page calls the setters; the table is read for selection
   * state and all four are sent to addPartialTarget.
   */
  private RichTreeTable _eventTreeTable = null;
  private RichCommandButton _createSubBtn = null;
  private RichCommandButton _publishEvtBtn = null;
  private RichCommandButton _showEDLBtn = null;
  /**
   * Top-level namespace nodes, built once in the constructor; their list positions are the parent
   * indices found in tree row keys.
   */
  List<EventViewObj> eventViewObjList = null;
  
  //------------------------
  private static final LoggerWrapper _ednLog = LoggerWrapper.getLogger(EventViewModel.class);
  private EDNViewHelper _ednViewHelper = new EDNViewHelper();

  public static final String BEAN_NAME = "edn_event_view_model";

  List<Integer> selection = new ArrayList<Integer>();
  /**
   * Shares its selected namespace and name with the page model; fetchNVP reads the selection from
   * here.
   */
  EDNEventModel ednEventModel = null;
  
  //private variable for storing the key associated with a command link
  //this will be used to determine the action performeed in the popup counter model
  private String _fetchKey;


  public EventViewModel() {
    ednEventModel = _ednViewHelper.getEDNEventModel();

    // Must run after ednEventModel is assigned, because the event list is read from it.
    _constructEventList();
  }

  /**
   * Refreshes all subscription LOVs and passes the current selection as the default event for the
   * new subscription.
   */
  public void showCreateSubscriptionPopup(ActionEvent event) {

    //RefreshLOV Data and set appropriate event on subscribe
    SubscriptionLOVPageModel.getInstance().refreshLOVModel(SubscriptionLOVPageModel.LOVModel.ALL);
    SubscriptionLOVPageModel.getInstance().setEventNSOnCreate(_getPageModel().getSelectedEventNS());
    SubscriptionLOVPageModel.getInstance().setEventNameOnCreate(_getPageModel().getSelectedEventName());

    //If the user chose a specific event, lock down its name so he can't change it
    if (_getPageModel().getSelectedEventNS() != null &&
        !_getPageModel().getSelectedEventNS().equals("") &&
        _getPageModel().getSelectedEventName() != null &&
        !_getPageModel().getSelectedEventName().equals("")) {
        // The lock is set only when both namespace and name are non-empty, that is, after a leaf
        // row was chosen; a namespace row leaves the name "" and skips this. This method never
        // sets the lock back to false.
        _getSubscriptionPageModel().setLockEventSelection(true);
    }
    _getSubscriptionPageModel().setSubscriptionDialogMode(SubscriptionPageModel.SubscriptionMode.CREATE_FOR_SELECTED_EVENT);
                    
                    //show popup
                    FacesContext fc = FacesContext.getCurrentInstance();
                    // The dialog opens on the client through a script added to the current
                    // response, not through a server-side popup call.
                    ExtendedRenderKitService service = (ExtendedRenderKitService)Service.getRenderKitService(fc, ExtendedRenderKitService.class);
                    service.addScript(fc, "showSubscribePopupDialog();");
  }

  /**
   * Any exception from publishing is shown as one localized error message; success shows an info
   * message. Both are global messages because the client id is null.
   */
  public void publishEvent(ActionEvent ae) {
    try {
      _ednLog.info("testEvent clicked");
      _getPageModel().publishEvent();
      ResourceBundle rb =
        ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                 NLSUtil.getClientLocale());
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_INFO,
                         rb.getString("EDN_PUB_EVT_PASSED_MSG"),
                         "");
      FacesContext.getCurrentInstance().addMessage(null, message);
    } catch (Exception _e) {
      ResourceBundle rb =
        ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                 NLSUtil.getClientLocale());
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         rb.getString("EDN_PUB_EVT_FAILED_MSG"),
                         "");
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }

  /**
   * The selection is cleared even when filtering throws, since that call sits outside the try
   * block.
   */
  public void filterEvents(ActionEvent ae) {
    _ednLog.info("filterEvents clicked");
    try {
      _getPageModel().filterEvents();
    } catch (Exception _e) {
      ResourceBundle rb =
        ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                 NLSUtil.getClientLocale());
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         rb.getString("EDN_GET_EVENT_LIST_ERROR"),
                         "");
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
    
    //deselect any previous selection after a refresh is done
    _clearTreeTableSelection();
  }

  /**
   * Returns "" on failure, returns null if the page model gives null, and pretty-prints only
   * non-empty text.
   */
  public String getEDL() {
    String _edl = "";
    try {
      _edl = _getPageModel().getEDL();
      if (_edl != null)
        if(!_edl.equals("")) _edl = BPELPrettyPrint.convert(_edl);
    } catch (Exception _e) {
      ResourceBundle rb =
        ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                 NLSUtil.getClientLocale());
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         rb.getString("EDN_GET_EDL_ERROR"),
                         "");
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
    return _edl;
  }
  

  /**
   * Each call builds a new key set over a new model; marking it contained and adding all keys
   * discloses every node, so the tree renders fully expanded.
   */
  public RowKeySet getTreeState()
  {
    RowKeySet treeState = new RowKeySetTreeImpl();
    TreeModel model = getModel();
    treeState.setCollectionModel(model);
    treeState.setContained(true);
    treeState.addAll();

    return treeState;
  }
  
  public TreeModel getModel()
  {
	// A new tree model is built on each call; the "kids" property resolves to EventViewObj.getKids
	// for child rows.
	return new ChildPropertyTreeModel(eventViewObjList, "kids");
    
  }
  
  /**
   * Row keys of this tree are index lists whose string form looks like "[2]" for a namespace row
   * or "[2, 0]" for an event row. The added keys are joined into one string and passed on for
   * parsing.
   */
  public void rowSelected(SelectionEvent se)
  {
    System.out.println("Row Selected" + se.getAddedSet().toString());
    RowKeySet sel = se.getAddedSet();
    StringBuilder selStr = new StringBuilder();
    for(Object key : sel)
        if(key != null) selStr.append(key.toString());

    _setSelectedParentChildViewObj(selStr.toString()); 

    System.out.println("\nSelected Row:\n" +selStr.toString());
    _partialUpdateActionButtons();
  }
  
  private void _clearTreeTableSelection() {
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.getCurrentInstance();
    FacesContext ctx = FacesContext.getCurrentInstance();
    ctx.getViewRoot();
    
    if (getEventTreeTable() != null) {
      // The old set is cloned before being emptied so the broadcast event can report both the old
      // and the new selection.
      org.apache.myfaces.trinidad.model.RowKeySet selectionState = getEventTreeTable().getSelectedRowKeys();
      if(null != selectionState) {
          RowKeySet oldSelectionState = selectionState.clone();
          selectionState.removeAll();
          getEventTreeTable().setSelectedRowKeys(selectionState);
          SelectionEvent selectionEvent = new SelectionEvent(oldSelectionState, selectionState, getEventTreeTable());
          // Broadcasting makes the table's selection listeners see the deselection just as they
          // would see a user click.
          getEventTreeTable().broadcast(selectionEvent);  // tell listeners about it
      }
     }

    // Re-renders the table, and then the buttons, in the partial response so the cleared selection
    // shows at once.
    adfContext.addPartialTarget(getEventTreeTable());
    
    _partialUpdateActionButtons();
  }
  
  /**
   * The three action buttons are re-rendered so their display follows the current selection.
   */
  private void _partialUpdateActionButtons() {
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(getCreateSubBtn());
    adfContext.addPartialTarget(getPublishEvtBtn());
    adfContext.addPartialTarget(getShowEDLBtn());    
  }

  public boolean isRowSelected() {
      // True only when the bound table has a non-null, non-empty selected key set; the table
      // binding must already be set.
      RowKeySet selectionState = getEventTreeTable().getSelectedRowKeys();
      boolean anySelectionMade = false;
      if (null != selectionState  && !selectionState.isEmpty() ) {
          anySelectionMade = true;
      }
      return anySelectionMade; 
  }

  /**
   * Groups events by namespace, keeping namespaces in the order they first appear. For example,
   * A(ns1, 2 subscribers), B(ns2, 1), C(ns1, 3) give [ns1{A,C} with 5, ns2{B} with 1]. Events with
   * the same name are not merged.
   */
  private void _constructEventList(){
	  eventViewObjList = new ArrayList<EventViewObj>();

      List<EventInfo> evnetInfoList = ednEventModel.getEventInfoList(); 

      for(EventInfo eventInfo: evnetInfoList){

          String eventNameSpace = eventInfo.getNameSpace();
          EventViewObj eventViewObj = null;
          eventViewObj = _getEventViewObjFromExistingList(eventNameSpace);
          
          if(eventViewObj == null){
              eventViewObj = new EventViewObj();
              eventViewObj.setNameSpaceOrName(eventNameSpace);
              eventViewObjList.add(eventViewObj);  
          }
            
          //add all eventInfo to subscriber kids
          EventViewObj newMember = new EventViewObj();
          newMember.setNameSpaceOrName(eventInfo.getName());
          try{
        	  newMember.setSubscribers(eventInfo.getSubscribers());
          } catch (Exception _e){
	            // If reading a subscriber count throws, the error is logged and that event counts
	            // 0, so the namespace total still adds up.
	            _ednLog.error("Error ..", _e);
	            _e.printStackTrace();
	            newMember.setSubscribers(0);
          }
          newMember.setPublished(eventInfo.getPublished());
          newMember.setDelivered(eventInfo.getDelivered());
          // Only event nodes get the published, delivered and failed counts; namespace nodes keep
          // 0 for them.
          newMember.setFailed(eventInfo.getFailed());
          
		  //the namespace node accumulates the subscriber count of its events
		  eventViewObj.setSubscribers(eventViewObj.getSubscribers() + newMember.getSubscribers());
          eventViewObj.getKids().add(newMember);
      }
  }
  
  /**
   * Linear search that returns the first node whose name equals the namespace, or null so the
   * caller makes a new node.
   */
  private EventViewObj _getEventViewObjFromExistingList(String eventNameSpace){
	  EventViewObj eventViewObj = null;
      Iterator it = eventViewObjList.iterator();
      while (it.hasNext()){
    	  EventViewObj evo = (EventViewObj) it.next();
    	  if(evo.getNameSpaceOrName().equals(eventNameSpace)){
    		  eventViewObj = evo;
    		  break;
    	  }
      }
      
      return eventViewObj;
  }

  private void _setSelectedParentChildViewObj(String sStr){
      // The text is split on its single comma. For "[3, 1]", parentID is the text between "[" and
      // "," ("3"). childID skips the comma and the space after it and stops before "]" ("1").
      if (sStr.startsWith("[") && sStr.contains(",") && sStr.endsWith("]")) {
          //Leaf item in tree selected
          Integer parentID = new Integer(sStr.substring(1, sStr.indexOf(",")));
          Integer childID = new Integer(sStr.substring(sStr.indexOf(",") + 2, sStr.length() - 1));

          // If the list is null, nothing is updated and the previous selection stays.
          if (eventViewObjList != null) {
              String selectedEventNS = eventViewObjList.get(parentID).getNameSpaceOrName();
              System.out.println("Selected Event Namespace is " +
                                 selectedEventNS);
              
              // A leaf sets namespace and name in both models; a branch below does the same with an
              // empty name.
              _getPageModel().setSelectedEventNS(selectedEventNS);
              ednEventModel.setSelectedEventNS(selectedEventNS);

              String selectedEventName =
                  ((EventViewObj)eventViewObjList.get(parentID).getKids().get(childID)).getNameSpaceOrName();
              System.out.println("Selected Event Name is " +
                                  selectedEventName);
              
              _getPageModel().setSelectedEventName(selectedEventName);
              ednEventModel.setSelectedEventName(selectedEventName);
          }
      } else if (sStr.startsWith("[") && !sStr.contains(",") && sStr.endsWith("]")) {
          //Branch item in tree selected
          Integer parentID = new Integer(sStr.substring(1, sStr.indexOf("]")));
          
          if (eventViewObjList != null) {
              String selectedEventNS = eventViewObjList.get(parentID).getNameSpaceOrName();

              _getPageModel().setSelectedEventNS(selectedEventNS);
              ednEventModel.setSelectedEventNS(selectedEventNS);
              // Setting the name to "" marks the selection as a whole namespace. Later checks
              // treat "" as "no specific event".
              _getPageModel().setSelectedEventName("");
              ednEventModel.setSelectedEventName("");
          }
      }
  }


  public boolean isDbSubscriptionSupported() {
    return ednEventModel.isDbSubscriptionSupported();
  }

  private EventsPageModel _getPageModel() {
    EventsPageModel myEventsPageModel = 
       _ednViewHelper.getEventsPageModel();
    return myEventsPageModel;
    
  }

  private SubscriptionPageModel _getSubscriptionPageModel() {
    SubscriptionPageModel mySubscriptionPageModel = 
       _ednViewHelper.getSubscriptionPageModel();
    return mySubscriptionPageModel;
  }
  /**
   * These popup lifecycle hooks only log; no data is read from the events.
   */
  public void processLaunch(LaunchPopupEvent event) 
  {
    // PopupEvent is fired by the main popup when it's launched
    _ednLog.info("In processLaunch");
  }
    
  public void processDataReturn(ReturnPopupDataEvent event){    // ReturnPopupDataEvent is fired by the main popup when it's closing and is passing data from the popup to its designated property in the pagedef
      _ednLog.info("In processDataReturn");
  }
  
  public void processReturn(ReturnPopupEvent event){    // ReturnPopupEvent is fired by the main popup when it's closing and is passing data from the popup to its designated property in the pagedef
      _ednLog.info("In processReturn");
  }

  public void setEventTreeTable(RichTreeTable _eventTreeTable) {
    this._eventTreeTable = _eventTreeTable;
  }

  public RichTreeTable getEventTreeTable() {
    return _eventTreeTable;
  }

  public void setCreateSubBtn(RichCommandButton aCreateSubBtn) {
    _createSubBtn = aCreateSubBtn;
  }

  public RichCommandButton getCreateSubBtn() {
    return _createSubBtn;
  }

  public void setPublishEvtBtn(RichCommandButton aPublishEvtBtn) {
    _publishEvtBtn = aPublishEvtBtn;
  }

  public RichCommandButton getPublishEvtBtn() {
    return _publishEvtBtn;
  }

  public void setShowEDLBtn(RichCommandButton aShowEDLBtn) {
      _showEDLBtn = aShowEDLBtn;
  }

  public RichCommandButton getShowEDLBtn() {
    return _showEDLBtn;
  }

  /**
   * Resolves the view-scoped counter popup model and registers this bean as its listener, which
   * supplies the rows through fetchNVP. The fetch key must be set before this runs, because it is
   * dereferenced directly. Keys other than "evtfault" leave the popup's title as it was.
   */
  public void showCounterPopup() {
    CounterPopupViewModel popModel =
      (CounterPopupViewModel) AdfUtil.resolveVariable("viewScope.counter_popup_view_model");
    
    popModel.setListener(this);
    //set the popup title
    ResourceBundle rb =
      ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

    if (getFetchKey().equals("evtfault")){
      popModel.setPopupTitle(rb.getString("PROCESSING_FAILED_DELIVERIES"));
    } 

    popModel.doLaunchPopup();
  }
  
  /**
   * The namespace row is always added, even when null. The event-name row is added only when a
   * leaf was selected. For "evtfault", the fault count is also added. After a namespace row is
   * selected it is requested with an empty name, for example getNumberOfFaults("ns1", "").
   */
  @Override
  public List<NameValuePair> fetchNVP() {
    ResourceBundle rb =
      ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
    List<NameValuePair> lst = new ArrayList<CounterPopupViewModel.NameValuePair>();
    //get the selected event
    String selectedEvent = ednEventModel.getSelectedEventName();
    String selectedEventNS = ednEventModel.getSelectedEventNS();

    lst.add(new NameValuePair(rb.getString("EDN_EVENT_NS"), selectedEventNS));

    if (selectedEvent != null && !selectedEvent.equals("")) {
      lst.add(new NameValuePair(rb.getString("EDN_EVENT_NAME"), selectedEvent));
    }
    if (getFetchKey().equals("evtfault")){

      String failedDeliveries = Integer.toString(ednEventModel.getNumberOfFaults(selectedEventNS, selectedEvent));
      lst.add(new NameValuePair(rb.getString("EDN_FAILED_DELI"), failedDeliveries));
    }
    return lst;


  }
  
  public void setFetchKey(String aFetchKey) {
    _fetchKey = aFetchKey;
  }

  public String getFetchKey() {
    return _fetchKey;
  }

}
