package oracle.sysman.core.event.rules.ui.view.region;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.model.SelectItem;

import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.EventSelection;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * UI Bean class for Rules Selected Events Region bean
 */
public class RulesSelEvtRegionUiBean
{
  private EventSelection selectionDetails=null;
  private String _evt_class=null;
  // list containing operators for event name
  private List<SelectItem> evtNameOpList = new ArrayList<SelectItem>(); 
  // list containing operators for event object
  private List<SelectItem> evtObjOpList = new ArrayList<SelectItem>();;
  // holds the value of attribute usr_rep_event_name entered by the user 
  private String evtName="";
  // holds the value of attribute usr_rep_event_key entered by the user 
  private String evtObj="";
  // operator selected for usr_rep_event_name 
  private Operator evtNameOp=Operator.LIKE;
  // operator selected for usr_rep_event_key
  private Operator evtObjOp=Operator.LIKE;
  
  // constants for attribute  which are created 
  private final static String EVT_NAME_ATTR_NAME="usr_rep_event_name";
  private final static String EVT_OJB_ATTR_NAME="usr_rep_event_key";
  // user_reported
  private final static String EVT_CLASS_NAME="user_reported";
  
  // criteria objects which contain the values entered by user
  private AttrCriterion nameCriteria=null;
  private AttrCriterion keyCriteria=null;
  private boolean isEditRegion=false;
  public RulesSelEvtRegionUiBean()
  {
    // The mode string is compared by calling equals on it, so a null mode from RulesUtil throws
    // here; any value other than "edit" leaves the region read only.
    String mode = RulesUtil.getRegionMode();
    if(mode.equals("edit"))
      isEditRegion=true;
    prepareData();
  }
  /**
   * Creates list objects for list boxes 
   */
  private void  prepareData()
  {
    // The page flow must already hold an EventSelection under srcData, otherwise the cast fails or
    // the following call throws on null.
    selectionDetails=(EventSelection)AdfUtil.resolveVariable("pageFlowScope.srcData");
    _evt_class=selectionDetails.getEventClass();
    
    SelectItem isSi=new SelectItem();
    isSi.setLabel(Operator.EQUAL.getLocalizedLabel(RulesUtil.getClientLocale()));
    isSi.setValue(Operator.EQUAL.getInternalCode());
    
    SelectItem likeSi=new SelectItem();
    likeSi.setLabel(Operator.LIKE.getLocalizedLabel(RulesUtil.getClientLocale()));
    likeSi.setValue(Operator.LIKE.getInternalCode());
    
    SelectItem matchesSi=new SelectItem();
    matchesSi.setLabel(Operator.MATCHES.getLocalizedLabel(RulesUtil.getClientLocale()));
    matchesSi.setValue(Operator.MATCHES.getInternalCode());
    
    SelectItem notMatchesSi=new SelectItem();
    notMatchesSi.setLabel(Operator.NOT_MATCHES.getLocalizedLabel(RulesUtil.getClientLocale()));
    notMatchesSi.setValue(Operator.NOT_MATCHES.getInternalCode());
    
    // The same four SelectItem objects are shared by both operator lists, so changing an item
    // through one list also changes it in the other.
    evtNameOpList.add(isSi);
    evtNameOpList.add(likeSi);
    evtNameOpList.add(matchesSi);
    evtNameOpList.add(notMatchesSi);
    
    evtObjOpList.add(isSi);
    evtObjOpList.add(likeSi);
    evtObjOpList.add(matchesSi);
    evtObjOpList.add(notMatchesSi);
    
    
    // This must run after the operator lists are built; it also mutates the shared EventSelection
    // by adding a criteria set and criteria when they are missing.
    initUiBean(selectionDetails);
    
  }
  /**
   * 
   * Mehtod to add a new event selection details in case any selection details do not exist
   * @param  _selectionDetails , the container which holds the selection details for rule set
   * @return AttrCriSet, new AttrCriSet added to the selection details
   *
   */
  private AttrCriSet createNewCriteriaSet(EventSelection _selectionDetails)
  {  
    // The new set is appended to the live list returned by the selection, so the caller's
    // EventSelection gains the set directly.
    List<AttrCriSet> allSelections=_selectionDetails.getAllSelections();
    AttrCriSet cs=_selectionDetails.createAttrCriSet();
    allSelections.add(cs);
    return cs;
  }
  /**
   * 
   * Populates the criteria object if they exist in the attribute criteria object 
   * @param  cs, the attribute criteria set which contains the criterion details
   *
   */
  private void prepareNameAndKeyCriteria(AttrCriSet cs)
  {
    if(cs==null)
      return;
    // Each lookup uses the attribute name, so the set holds at most one criterion per name as far
    // as this bean reads it.
    nameCriteria=cs.getCriteria(EVT_NAME_ATTR_NAME);
    keyCriteria=cs.getCriteria(EVT_OJB_ATTR_NAME);
    if(nameCriteria!=null)
    {
      // Only the first value is shown; an empty but non-null values list makes get(0) throw.
      evtName=(nameCriteria!=null && nameCriteria.getValues()!=null)?nameCriteria.getValues().get(0):"";
      evtNameOp=nameCriteria.getOperator();
    }
    else
    {
       // no attribute set in criterion set so add a new one
       nameCriteria=cs.CreateAttrCriterion();
       nameCriteria.setAttrName(EVT_NAME_ATTR_NAME);
       evtNameOp=Operator.LIKE;
       nameCriteria.setOperator(evtNameOp);
       cs.addCriteria(nameCriteria);
    }
    // do the same for object attribute
    if(keyCriteria!=null)
    {
      evtObj=(keyCriteria!=null && keyCriteria.getValues()!=null)?keyCriteria.getValues().get(0):"";
      evtObjOp=keyCriteria.getOperator();
    }
    else
    {
       // A missing key criterion is created with LIKE, matching the default of evtObjOp, so the
       // list box and the criterion start in agreement.
       keyCriteria=cs.CreateAttrCriterion();
       keyCriteria.setOperator(Operator.LIKE);
       keyCriteria.setAttrName(EVT_OJB_ATTR_NAME);
       evtObjOp=Operator.LIKE;
       cs.addCriteria(keyCriteria);
    }
    
  }
  /**
   * initializes the UI bean data which is used to populate UI components
   * @param  _selectionDetails, the class which contains the selection details 
   *
   * 
   */
  private void  initUiBean(EventSelection _selectionDetails)
  { 
    AttrCriSet cs=null;
    List<AttrCriSet> allSelections=_selectionDetails.getAllSelections();
    // Only the first criteria set is edited; any further sets in the selection are left untouched.
    if(allSelections.size()>0)
    {  
      cs=allSelections.get(0);
    }   
    // if cs=null 
    if(cs==null)
    {  
      // This passes the field rather than the parameter; both refer to the same object when called
      // from prepareData.
      cs=createNewCriteriaSet(selectionDetails);
    }
      
    prepareNameAndKeyCriteria(cs);
  }
  /**
   * 
   * Mehtod returns a list of operators for Event name
   * @return List<SelectItem>, select items representing the operator for Event name
   *
   */
  public List<SelectItem> getEvtNameOpList()
  {
    return evtNameOpList;
  }
  /**
   * 
   * Mehtod returns a list of operator for Event object
   * @return List<SelectItem>, select item representing the operator for Event object
   *
   */
  public List<SelectItem> getEvtObjOpList()
  {
    return evtObjOpList;
  }
  /**
   * 
   * Mehtod sets the value of event name 
   * @param  evtName, value to be set 
   *
   * 
   */
  public void setEvtName(String evtName)
  {
    // set the new value to the backing object
    this.evtName=evtName;
    // create a new list 
    List newList=new ArrayList();
    // The criterion always receives a one-element list, even when the value is null or empty.
    newList.add(evtName);
    // set values in the criteria object
    nameCriteria.setValues(newList);
  }
  /**
   * 
   * Method returns the value of event name attribute
   * @return String, value of event name attribute
   *
   */
  public String getEvtName()
  {
    return evtName;
  }
  /**
   * 
   * Mehtod sets the event object value 
   * @param  evtObj, value of attribute to be set
   *
   * 
   */
  public void setEvtObj(String evtObj)
  {
    // set in the backinf object and criteria class
    this.evtObj=evtObj;
    List newList=new ArrayList();
    newList.add(evtObj);
    
    // keyCriteria was set during construction, so this never sees null unless construction failed.
    keyCriteria.setValues(newList);
  }
  /**
   * 
   * Method returns the value of event object attribute
   * @return String, value of event object object
   *
   */
  public String getEvtObj()
  {
    return evtObj;
  }
  /**
   * 
   * Mehtod sets the operator for event name attribute
   * @param  opCode ,internal code of the event name operator
   *
   */
  public void setEvtNameOp(int opCode)
  {
    // The code comes from the internal codes placed in the operator lists, so it is expected to
    // map to EQUAL, LIKE, MATCHES or NOT_MATCHES.
    evtNameOp=Operator.getOperator(opCode);
    nameCriteria.setOperator(evtNameOp);
  }
  /**
   * 
   * Method returns the internal code of selected operator for event name 
   * @return int, internak code for operator 
   *
   */
  public int getEvtNameOp()
  {
    // The getter returns the internal code so it matches the SelectItem values used by the list
    // box.
    return evtNameOp.getInternalCode();
  }
  /**
   * 
   * Mehtod sets the operator for event objattribute
   * @param  opCode ,internal code of the event object operator
   *
   */
  public void setEvtObjOp(int opCode)
  {
    evtObjOp=Operator.getOperator(opCode);
    keyCriteria.setOperator(evtObjOp);
  }
  /**
   * 
   * Method returns the internal code of selected operator for event object 
   * @return int, internak code for operator 
   *
   */
  public int getEvtObjOp()
  {
    return evtObjOp.getInternalCode();
  }
  /**
   * 
   * Mehtod sets the rules selection Details
   * @param  _selectionDetails, the rules selection details  
   *
   */
  public void setSelectionDetails(EventSelection _selectionDetails)
  {
    selectionDetails = _selectionDetails;
  }
  /**
   * 
   * Method returns the rules selection details
   * @return EventSelection, the object that holds the section details     
   *
   */
  public EventSelection getSelectionDetails()
  {
    return selectionDetails;
  }
  
  public void setIsEditRegion(boolean isEditRegion)
  {
    this.isEditRegion = isEditRegion;
  }

  public boolean isIsEditRegion()
  {
    return isEditRegion;
  }
  /**
   * 
   * Mehtod returns the html string of the values of event name and object to display in read only mode
   * @return String, a html string of the values to populate in html marker
   *
   */
  public String getFormattedReadonlySum()
  {
    //<li> CanStartOverrideCA_TEST1 is Like CA_TEST</li>
    String sum="";
    Locale loc=RulesUtil.getClientLocale();
    // Blank or whitespace-only values are omitted, so an empty string is returned when neither
    // field is filled.
    if(evtName!=null && evtName.trim().length()>0)
      sum=sum+"<li> Event name "+evtNameOp.getLocalizedLabel(loc)+" "+escapeHtml(evtName)+"</li> <br>";
    if(evtObj!=null && evtObj.trim().length()>0)
      sum=sum+"<li> Event key "+evtObjOp.getLocalizedLabel(loc)+" "+escapeHtml(evtObj)+"</li>";
    
    return sum;
  }
  /**
   * Escapes html special characters of a user entered value
   */
  private static String escapeHtml(String value)
  {
    // Besides the five characters listed, everything is copied unchanged; for example a<b&c
    // becomes a&lt;b&amp;c.
    StringBuilder sb=new StringBuilder(value.length());
    for(int i=0;i<value.length();i++)
    {
      char c=value.charAt(i);
      switch(c)
      {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  
  
  public String getSpEvtLabel() {
    // The label is looked up once per bean instance and cached.
    if(selectedEvtLabel ==null){
      selectedEvtLabel =  RulesUtil.getSelectedEvtLabel(_evt_class);
    }
    return selectedEvtLabel;
  }
  
  String selectedEvtLabel = null;
}
