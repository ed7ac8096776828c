package oracle.sysman.cat.cba.model;

import java.math.BigDecimal;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.domain.Date;

/**
 * ConsumerPageModelBean is a model for ConsumerPage to keep the current state for the page.
 * virtual model stores the values for the components on the page.
 */
public class ConsumerPageModelBean 
{
  // used in the getter/setter of the reportChargePeriodId of this object
  oracle.jbo.domain.Number reportChargePeriodId;
  // The Consumer Group Id of the selected consumer groupId.
  private BigDecimal selectedConsumerGroupId;
  // The Consumer Group Display Name of the selected consumer group.
  private String selectedConsumerGroupDisplayName;
  // The Consumer Group Name of the selected consumer group.
  private String selectedConsumerGroupName;  
  // The Consumer Group Email of the selected consumer group.
  private String selectedConsumerGroupEmail;
  // The Consumer Group nodeKey of the selected consumer group.
  private Object selectedConsumerGroupNodeKey;
  // The Consumer ID of the selected consumer
  private BigDecimal selectedConsumerId;
   // The Consumer DisplayName of the selected consumer
  private String selectedConsumerDisplayName;
  // Determines if the current consumer is the latest reported cycle 
  private boolean latestReportCycle;
  // determines wether the main Add page menu items are disabled or not 
  private boolean disabled;
  // determines wether the main Assign page menu items are disabled or not
  private boolean disabledAssign;  
  // The current report cycle start date
  private Date reportCycleStartDate;
  // The current report cycle end date
  private Date reportCycleEndDate;
  // The Consumer Group Associate/UnAssociate radio buttons
  private String addDialogConsumerGroupRadioSelected;
  // The Consumer Group Name
  private String addDialogConsumerGroupName;  
  // The Consumer Group DisplayName
  private String addDialogConsumerGroupDisplayName;   
  // The Consumer Group Email
  private String addDialogConsumerGroupEmail;  
  // The Consumer Group Id of the selected associate move to/select group tree 
  private BigDecimal addDialogSelectedConsumerGroupId;  
  // The Consumer Group DisplayName of the selected Add to/select group tree
  private String addDialogSelectedConsumerGroupDisplayName;  
  // Move Dialog Consumer Group Associate/UnAssociate radio buttons
  private String moveDialogConsumerGroupRadioSelected; 
  // Move Dialog Consumer Group DisplayName of the selected Move to/select group tree 
  private String moveDialogSelectedConsumerGroupDisplayName;
  // Move Dialog Consumer Group Id of the selected Move to/select group tree 
  private BigDecimal moveDialogSelectedConsumerGroupId;  
  // Determines whether the move consumers are organized moves same or different consumer groups
  private boolean moveDialogOrgMove; 
  // Move Dialog source nodeKey
  private Object moveDialogSourceNodeKey;
  // Move Dialog target nodeKey
  private Object moveDialogTargetNodeKey; 
  // The Consumer Group Id of the selected assign move to/select group tree 
  private BigDecimal assignDialogSelectedConsumerGroupId;   
  // The Consumer Group DisplayName of the selected assign move to/select group tree
  private String assignDialogSelectedConsumerGroupDisplayName;   
  // Assign Dialog source nodeKey
  private Object assignDialogSourceNodeKey;  
  // The Consumer Group Name of the rename
  private String renameDialogName;
  // The Consumer Group Email of the rename
  private String renameDialogEmail;
  // The Consumer Group DisplayName of the rename
  private String renameDialogDisplayName;
  // Determines whether the delete consumers are organized deletes same or different consumer groups
  private boolean deactivateDialogOrgdeactivate;   
  // Determines whether the User Detail panel is disclosed
  private boolean userDetailDisclosed;  
  // level of the currently selected consumer tree hierarchy
  private String level;

  public void setLevel(String level)
  {   
    this.level = level;
  }
  
  public String getLevel()
  {  
    return this.level;
  }  
  
  /**
   * Constructor
   */
  public ConsumerPageModelBean() 
  {
  //Initialize to disabled as no consumer is selected yet, and to the latest report cycle
    setDisabled(true);
    // The page starts on the latest cycle, which matches the lazy getters below fetching index 0
    // when no period or dates have been set.
    setLatestReportCycle(true);
    // Assign menu items start disabled for the same reason as the Add items: no consumer is
    // selected yet.
    setDisabledAssign(true);
    //Initialize the User Detail panel as disclosed
    setUserDetailDisclosed(true);
    //Initialize that if the moves on specific nodes are the same consumer group then default radio is selected as same.
    setMoveDialogOrgMove(true); 
  }

  /**
   * @param reportChargePeriodId The reportChargePeriodId to set to a variable
   *                             of this class.
   */
  public void setReportChargePeriodId(oracle.jbo.domain.Number reportChargePeriodId) {
    this.reportChargePeriodId = reportChargePeriodId;
  }

  /**
   * Method that gets the reportChargePeriodId variable for this object. This value gets
   * the latest/current reported chargePeriodId.
   * @return   The latest reported chargePeriodId for this object.
   */
  public oracle.jbo.domain.Number getReportChargePeriodId() {
    
    //if reportChargePeriodId is null
    if (this.reportChargePeriodId == null) {
      //Get the current binding context
      BindingContext bindingContext = BindingContext.getCurrent();
      //Get the current binding container
      BindingContainer bindings = bindingContext.getCurrentBindingsEntry();
      //Get the getReportCycle operation binding
      OperationBinding getReportCycleOper = bindings.getOperationBinding("getReportCycle");      
      //Set the parameter for the getReportCycle operation
      Map params = getReportCycleOper.getParamsMap();
      // The parameter map belongs to the shared binding and may still hold entries from an earlier
      // call, so it is emptied before the index is set; the same getReportCycle binding backs the
      // start and end date getters too.
      params.clear();
      // Fetch the very first index value
      params.put("index", 0);
      
      //execute the operation
      Map result = (Map)getReportCycleOper.execute();
      
      // Errors are checked before reading the result, because a failed execute need not return a
      // map and the cast and lookup below would then fail. The field stays null, so the next call
      // retries the operation rather than caching a failure.
      if (!getReportCycleOper.getErrors().isEmpty()) { 
        // the operation failed, leave the value unset
        this.reportChargePeriodId = null;
        return null;
      } 
      
      // Only PeriodId is kept from this result even though the same row also carries the start and
      // end dates; each of the three lazy getters runs the operation separately the first time it
      // finds its own field null.
      this.reportChargePeriodId = (oracle.jbo.domain.Number)(result.get("PeriodId"));
    }    
     // Once set, the cached value is returned on every later call until the setter replaces it;
     // passing null to the setter makes the next get fetch index 0 again.
     return this.reportChargePeriodId;
  }
    
  /**
   * @param selectedConsumerGroup 
   */
  public void setSelectedConsumerGroupId(BigDecimal  selectedConsumerGroup)
  {
  //Set the id of the selected Consumer Group    
    selectedConsumerGroupId = selectedConsumerGroup;
  }

  /**
   * Method that gets the selected Consumer Group value.
   * returns Id of the selected Consumer Group
   */
  public BigDecimal getSelectedConsumerGroupId()
  {    
    //Get the id of the selected Consumer Group  
    return selectedConsumerGroupId;
  }
  
  /**
   * @param selectedConsumerId 
   */
  public void setSelectedConsumerId(BigDecimal  selectedConsumerId)
  {
  //Set the id of the selected Consumer    
    this.selectedConsumerId = selectedConsumerId;
  }

  /**
   * Method that gets the selected Consumer value.
   * returns Id of the selected Consumer.
   */
  public BigDecimal getSelectedConsumerId()
  {    
    //Get the id of the selected Consumer  
    return selectedConsumerId;
  }
  
  /**
   * @param consumerGroupRadioSelected The value indicates Associate Consumer Group( or Unassociated Consumer Group )
   *                 radio button is selected in Add dailog.
   */
  public void setAddDialogConsumerGroupRadioSelected(String  consumerGroupRadioSelected)
  {
  //Set the value indicates Associate Consumer Group(or Unassociated Consumer Group ) radio is selected    
    this.addDialogConsumerGroupRadioSelected = consumerGroupRadioSelected;
  }

  /**
   * Method that gets the selected Consumer Group Type(Associated/UnAssociated) for Add Dialog
   * returns the value indicates Associate Consumer Group( or Unassociated Consumer Group )
   *                 radio button is selected in Add dailog.
   */
  public String getAddDialogConsumerGroupRadioSelected()
  {    
    //Get the value indicates Associate Consumer Group( or Unassociated Consumer Group ) radio is selected  
    return addDialogConsumerGroupRadioSelected;
  }
  
  /**
   * @param addConsumerGroupId The new consumer group name. 
   */
  public void setAddDialogConsumerGroupName(String  addConsumerGroupId)
  {
  //Set the new consumer group Name
    this.addDialogConsumerGroupName = addConsumerGroupId;
  }

  /**
   * Method that gets the new consumer group Name.
   * returns Name of the new consumer group.
   */
  public String getAddDialogConsumerGroupName()
  {    
    //Get the new consumer group Name  
    return addDialogConsumerGroupName;
  }
  
  /**
   * @param addConsumerGroupName The display name of the selected consumer group in Add dialog. 
   */
  public void setAddDialogSelectedConsumerGroupDisplayName(String  addConsumerGroupName)
  {
  //Set the selected consumer group Display name    
    this.addDialogSelectedConsumerGroupDisplayName = addConsumerGroupName;
  }

  /**
   * Method that gets the display name of the selected consumer group in Add dialog.
   * returns display name of the selected consumer group.
   */
  public String getAddDialogSelectedConsumerGroupDisplayName()
  {    
    //Get the selected consumer group Display name  
    return addDialogSelectedConsumerGroupDisplayName;
  }

  /**
   * @param addConsumerGroupEmail The new consumer group email 
   */
  public void setAddDialogConsumerGroupEmail(String  addConsumerGroupEmail)
  {
  //Set the new consumer group email   
    this.addDialogConsumerGroupEmail = addConsumerGroupEmail;
  }

  /**
   * Method that gets the new consumer group email.
   * returns email of the new consumer group.
   */
  public String getAddDialogConsumerGroupEmail()
  {    
   //Get the new consumer group email   
    return addDialogConsumerGroupEmail;
  }
  
 /**
  * @param addDialogSelectedConsumerGroupId
   *            The Consumer Group Id of the selected associate move to/select group trees
   *            radio button is selected in Add dailog.
  */
 public void setAddDialogSelectedConsumerGroupId(BigDecimal addDialogSelectedConsumerGroupId) 
 {
 // Set the Consumer Group Id of the selected associate move to/select group trees radio button
   this.addDialogSelectedConsumerGroupId = addDialogSelectedConsumerGroupId;
 }

 /**
 * Method that gets the selected Consumer Group id .
 * return Add Dialog Selected Consumer Group Id.
 */
 public BigDecimal getAddDialogSelectedConsumerGroupId() 
 {
 // Get the Consumer Group Id of the selected associate move to/select group trees radio button
 return addDialogSelectedConsumerGroupId;
 }
  
  /**
   * @param moveDialogConsumerGroupRadioSelected The value indicates move Associate Consumer Group( or Unassociated Consumer Group )
   *                 radio button is selected in Move dailog.
   */
  public void setMoveDialogConsumerGroupRadioSelected(String  moveDialogConsumerGroupRadioSelected)
  {
  //Set the value indicates move Associate Consumer Group(or Unassociated Consumer Group ) radio is selected    
    this.moveDialogConsumerGroupRadioSelected = moveDialogConsumerGroupRadioSelected;
  }

  /**
   * Method that gets the selected Move Consumer Group Type(Associated/UnAssociated) for Move Dialog
   * returns the move value indicates Associate Consumer Group( or Unassociated Consumer Group )
   *                 radio button is selected in Move dailog.
   */
  public String getMoveDialogConsumerGroupRadioSelected()
  {    
    //Get the move value indicates Associate Consumer Group( or Unassociated Consumer Group ) radio is selected  
    return moveDialogConsumerGroupRadioSelected;
  }
  

 /**
  * @param moveDialogSelectedConsumerGroupId
   *            The Consumer Group Id of the selected associate move to/select group trees
   *            radio button is selected in Move dailog.
  */
 public void setMoveDialogSelectedConsumerGroupId(BigDecimal moveDialogSelectedConsumerGroupId) 
 {
 // Set the Consumer Group Id of the selected associate move to/select group trees radio button
   this.moveDialogSelectedConsumerGroupId = moveDialogSelectedConsumerGroupId;
 }

 /**
 * Method that gets the selected Consumer Group id .
 * return MoveDialog Selected Consumer Group Id.
 */
 public BigDecimal getMoveDialogSelectedConsumerGroupId() 
 {
 // Get the Consumer Group Id of the selected associate move to/select group trees radio button
 return moveDialogSelectedConsumerGroupId;
 }
 
 /**
  * @param moveDialogSourceNodeKey
   *            The MoveDialog source Consumer Group nodeKey of the selected
   
  */
 public void setMoveDialogSourceNodeKey(Object moveDialogSourceNodeKey) 
  {
      // Set the MoveDialog source Consumer Group nodeKey
        this.moveDialogSourceNodeKey = moveDialogSourceNodeKey;
  }
 
  /**
 * Method that gets the MoveDialog source Consumer Group nodeKey .
 * return MoveDialog source Consumer Group nodeKey.
 */
  public Object getMoveDialogSourceNodeKey() 
  {
  // Get the MoveDialog source Consumer Group nodeKey
   return moveDialogSourceNodeKey;
  } 
  
  /**
  * @param moveDialogTargetNodeKey
   *            The MoveDialog target Consumer Group nodeKey of the selected
  */
 public void setMoveDialogTargetNodeKey(Object moveDialogTargetNodeKey) 
  {
      // Set the MoveDialog target Consumer Group nodeKey
        this.moveDialogTargetNodeKey = moveDialogTargetNodeKey;
  }
 
  /**
 * Method that gets the MoveDialog target Consumer Group nodeKey .
 * return MoveDialog target Consumer Group nodeKey.
 */
  public Object getMoveDialogTargetNodeKey() 
  {
    // Get the MoveDialog target Consumer Group nodeKey
   return moveDialogTargetNodeKey;
  } 
  
 /**
  * @param assignDialogSelectedConsumerGroupId
   *            The Consumer Group Id of the selected assign move to/select group trees
   *            radio button is selected in Assign dailog.
  */
 public void setAssignDialogSelectedConsumerGroupId(BigDecimal assignDialogSelectedConsumerGroupId) 
 {
 // Set the Consumer Group Id of the selected assign move to/select group trees radio button
   this.assignDialogSelectedConsumerGroupId = assignDialogSelectedConsumerGroupId;
 }

 /**
 * Method that gets the selected Consumer Group id .
 * return AssignDialog Selected Consumer Group Id.
 */
 public BigDecimal getAssignDialogSelectedConsumerGroupId() 
 {
 // Get the Consumer Group Id of the selected assign move to/select group trees radio button
 return assignDialogSelectedConsumerGroupId;
 }  
  
   /**
   * @param assignDialogSourceNodeKey
   *            The assignDialog source Consumer Group nodeKey of the selected
   
  */
 public void setAssignDialogSourceNodeKey(Object assignDialogSourceNodeKey) 
  {
      // Set the assignDialog source Consumer Group nodeKey
        this.assignDialogSourceNodeKey = assignDialogSourceNodeKey;
  }
 
  /**
 * Method that gets the assignDialog source Consumer Group nodeKey .
 * return assignDialog source Consumer Group nodeKey.
 */
  public Object getAssignDialogSourceNodeKey() 
  {
  // Get the assignDialog source Consumer Group nodeKey
   return assignDialogSourceNodeKey;
  }    
  
    
 /**
  * @param renameDialogName
   *            The new renamed consumer group Name
  */
 public void setRenameDialogName(String renameDialogName) 
 {
 // Set the new renamed consumer group Name
   this.renameDialogName = renameDialogName;
 }

 /**
 * Method that gets the new renamed consumer group name.
 * return the new renamed consumer group name.
 */
 public String getRenameDialogName() 
 {
  // Get the new renamed consumer group Name
  return this.renameDialogName;
 }
  
  
 /**
  * @param renameDialogEmail
   *            The new renamed consumer group email
  */
 public void setRenameDialogEmail(String renameDialogEmail) 
 {
 // Set the new renamed consumer group Email
   this.renameDialogEmail = renameDialogEmail;
 }

 /**
 * Method that gets the new renamed consumer group email.
 * return the new renamed consumer group email.
 */
 public String getRenameDialogEmail() 
 {
  // Get the new renamed consumer group email
  return this.renameDialogEmail;
 }  
  
  /**
   * @param disabled The disabled state
   */
  public void setDisabled(boolean disabled)
  {
    this.disabled = disabled;
  }

  /**
   * @return The disabled state
   */
  public boolean isDisabled()
  {
    return disabled;
  }
  
 /**
   * @param disabledAssign The disabledAssign state
   */
  public void setDisabledAssign(boolean disabledAssign)
  {
    this.disabledAssign = disabledAssign;
  }

  /**
   * @return The disabledAssign state
   */
  public boolean isDisabledAssign()
  {
    return disabledAssign;
  }
  
  /**
   * @param isCurrentReportCycle The isCurrentReportCycle state
   */
  public void setLatestReportCycle(boolean isCurrentReportCycle)
  {
    this.latestReportCycle = isCurrentReportCycle;
  }

  /**
   * @return The isCurrentReportCycle state
   */  
  public boolean isLatestReportCycle()
  {
    return this.latestReportCycle;
  }

  /**
   * @param reportCycleStartDate The ReportCycleStartDate that will be set to private variable of the
   *                             object 
   */
  public void setReportCycleStartDate(Date reportCycleStartDate) 
  {
    this.reportCycleStartDate = reportCycleStartDate;
  }
  /**
   * Method that gets the ReportCycleStartDate.
   * @return    Returns the reportCycleStartDate  
   */
  public Date getReportCycleStartDate() 
  {
    // Lazy load on first access: a null field means "not yet fetched", so a start date that really
    // is null in the result is fetched again on every call.
    if (this.reportCycleStartDate == null) {
      //Get the current binding context
      BindingContext bindingContext = BindingContext.getCurrent();
      //Get the current binding container
      BindingContainer bindings = bindingContext.getCurrentBindingsEntry();
      //Get the getReportCycle operation binding
      OperationBinding getReportCycleOper = bindings.getOperationBinding("getReportCycle");      
      //Set the parameter for the getReportCycle operation
      Map params = getReportCycleOper.getParamsMap();
      // The map is cleared first so no entry left by another caller of the shared getReportCycle
      // binding goes along with this request.
      params.clear();
      // Fetch the very first index value
      params.put("index", 0);      
      //execute the operation
      Map result = (Map)getReportCycleOper.execute();
      
      // On error nothing is cached and null is returned, so a page reading this getter sees no
      // date rather than an exception, and the fetch is tried again next time.
      if (!getReportCycleOper.getErrors().isEmpty()) { 
        // the operation failed, leave the value unset
        this.reportCycleStartDate = null;
        return null;
      } 
      
      // Takes the StartDate entry of the index 0 row; the period id and end date of the same row
      // are cached by their own getters, each on its own first call.
      this.reportCycleStartDate = (Date)(result.get("StartDate"));
    }    
     return this.reportCycleStartDate;
   }

 /**
   * @param reportCycleEndDate The ReportCycleEndDate that will be set to private variable of the
   *                             object 
   */
  public void setReportCycleEndDate(Date reportCycleEndDate) 
  {
    this.reportCycleEndDate = reportCycleEndDate;
  }
  /**
   * Method that gets the reportCycleEndDate.
   * @return    Returns the reportCycleEndDate  
   */
  public Date getReportCycleEndDate() 
  {
    // Same lazy pattern as the start date: a null field triggers a fetch of cycle index 0, and a
    // null EndDate in the result is never cached as a final value.
    if (this.reportCycleEndDate == null) {
      //Get the current binding context
      BindingContext bindingContext = BindingContext.getCurrent();
      //Get the current binding container
      BindingContainer bindings = bindingContext.getCurrentBindingsEntry();
      //Get the getReportCycle operation binding
      OperationBinding getReportCycleOper = bindings.getOperationBinding("getReportCycle");      
      //Set the parameter for the getReportCycle operation
      Map params = getReportCycleOper.getParamsMap();
      // The shared binding's parameter map is emptied before the index is put, so entries from
      // another getter's call are not sent again.
      params.clear();
      // Fetch the very first index value
      params.put("index", 0);      
      //execute the operation
      Map result = (Map)getReportCycleOper.execute();
      
      // A failed operation leaves the field null and returns null, so the end date can be fetched
      // again once the binding succeeds.
      if (!getReportCycleOper.getErrors().isEmpty()) { 
        // the operation failed, leave the value unset
        this.reportCycleEndDate = null;
        return null;
      } 
      
      // Setting start and end dates one by one through their setters can mix values from different
      // cycles, because each getter loads only its own field.
      this.reportCycleEndDate = (Date)(result.get("EndDate"));
    }    
     return this.reportCycleEndDate;
   }  

  /**
   * True means the moved consumers keep the same grouping; the constructor sets it to true so the
   * "same" radio option is the default.
   */
  public void setMoveDialogOrgMove(boolean moveDialogSelectCheckBox)
  {
    this.moveDialogOrgMove = moveDialogSelectCheckBox;
  }

  /**
   * @return The org/deorg the moves
   */
  public boolean isMoveDialogOrgMove()
  {
    return this.moveDialogOrgMove;
  }

  /**
   * This flag is not set in the constructor, so it starts false, unlike the move flag.
   */
  public void setDeactivateDialogOrgdeactivate(boolean deactivateDialogSelectCheckBox)
  {
    this.deactivateDialogOrgdeactivate = deactivateDialogSelectCheckBox;
  }

  /**
   * @return The org/deorg the deactivates
   */
  public boolean isDeactivateDialogOrgdeactivate()
  {
    return this.deactivateDialogOrgdeactivate;
  }
  
  
 /**
  * @param selectedConsumerGroupDisplayName
  *             The Selected Consumer Group Display Name
  */
 public void setSelectedConsumerGroupDisplayName(String selectedConsumerGroupDisplayName) 
 {
  // Set the Selected Consumer Group Display Name
  this.selectedConsumerGroupDisplayName = selectedConsumerGroupDisplayName;
 }

 /**
  * Method that gets the Selected Consumer Group Display Name
  * @return    Returns the Selected Consumer Group Display Name
  */
 public String getSelectedConsumerGroupDisplayName() 
 {
  // Get the Selected Consumer Group Display Name
  return this.selectedConsumerGroupDisplayName;
 }  
 
 /**
  * @param selectedConsumerDisplayName
  *             The Selected Consumer  Display Name
  */
 public void setSelectedConsumerDisplayName(String selectedConsumerDisplayName) 
 {
  // Set the Selected Consumer Display Name
  this.selectedConsumerDisplayName = selectedConsumerDisplayName;
 }

 /**
  * Method that gets the Selected Consumer Display Name
  * @return    Returns the Selected Consumer Display Name
  */
 public String getSelectedConsumerDisplayName() 
 {
  // Get the Selected Consumer Display Name
  return this.selectedConsumerDisplayName;
 }
  /** 
   * @param moveDialogSelectedConsumerGroupDisplayName
   *            The moveDialog Selected Consumer Group DisplayName
   */
  public void setMoveDialogSelectedConsumerGroupDisplayName(String moveDialogSelectedConsumerGroupDisplayName) 
  {
   // Set the moveDialog Selected Consumer Group DisplayName
    this.moveDialogSelectedConsumerGroupDisplayName = moveDialogSelectedConsumerGroupDisplayName;
  }

  /**
  * Method that gets the moveDialog Selected Consumer Group DisplayName
  * @return    Returns the moveDialog Selected Consumer Group DisplayName
  */
  public String getMoveDialogSelectedConsumerGroupDisplayName() 
  {
   // Get the moveDialog Selected Consumer Group DisplayName
   return this.moveDialogSelectedConsumerGroupDisplayName;
  }
  
  /**
   * @param assignDialogSelectedConsumerGroupDisplayName
   *            The assignDialog Selected Consumer Group DisplayName
   */
  public void setAssignDialogSelectedConsumerGroupDisplayName(String assignDialogSelectedConsumerGroupDisplayName) 
  {
   // Set the assignDialog Selected Consumer Group DisplayName
    this.assignDialogSelectedConsumerGroupDisplayName = assignDialogSelectedConsumerGroupDisplayName;
  }

  /**
  * Method that gets the assignDialog Selected Consumer Group DisplayName
  * @return    Returns the assignDialog Selected Consumer Group DisplayName
  */
  public String getAssignDialogSelectedConsumerGroupDisplayName() 
  {
   // Get the assignDialog Selected Consumer Group DisplayName
   return this.assignDialogSelectedConsumerGroupDisplayName;
  }
  
  /**
  * @param renameDialogDisplayName
   *            The new renamed consumer group DisplayName
  */
 public void setRenameDialogDisplayName(String renameDialogDisplayName) 
 {
 // Set the new renamed consumer group DisplayName
   this.renameDialogDisplayName = renameDialogDisplayName;
 }

 /**
 * Method that gets the new renamed consumer group displayName.
 * return the new renamed consumer group displayName.
 */
 public String getRenameDialogDisplayName() 
 {
  // Get the new renamed consumer group DisplayName
  return this.renameDialogDisplayName;
 }
 
  /**
   * @param addDialogConsumerGroupDisplayName The new consumer group Display name. 
   */
  public void setAddDialogConsumerGroupDisplayName(String  addDialogConsumerGroupDisplayName)
  {
  //Set the new consumer group Display name    
    this.addDialogConsumerGroupDisplayName = addDialogConsumerGroupDisplayName;
  }

  /**
   * Method that gets the new consumer group Display name.
   * returns Display name of the new consumer group.
   */
  public String getAddDialogConsumerGroupDisplayName()
  {    
    //Get the new consumer group Display name  
    return addDialogConsumerGroupDisplayName;
  }
  
     /**
  * @param selectedConsumerGroupName The name of the selected consumer group
  */
  public void setSelectedConsumerGroupName(String selectedConsumerGroupName) 
  {
  // Set the name of the selected consumer group
   this.selectedConsumerGroupName = selectedConsumerGroupName;
  }

 /**
 * Method that gets the name of the selected consumer group.
 * return the name of the selected consumer group
 */
 public String getSelectedConsumerGroupName() 
 {
  // Get the name of the selected consumer group
  return selectedConsumerGroupName;
 }
 
   /**
  * @param selectedConsumerGroupEmail The email of the selected consumer group
  */
  public void setSelectedConsumerGroupEmail(String selectedConsumerGroupEmail) 
  {
  // Set the email of the selected consumer group
   this.selectedConsumerGroupEmail = selectedConsumerGroupEmail;
  }

   /**
   * Method that gets the email of the selected consumer group.
   * return the email of the selected consumer group
   */
   public String getSelectedConsumerGroupEmail() 
   {
    // Get the email of the selected consumer group
    return selectedConsumerGroupEmail;
   } 
   
  /**
  * Method that sets the nodeKey structure of the selected consumer group.
  * @param selectedConsumerGroupKey nodeKey
  */
  public void setSelectedConsumerGroupNodeKey(Object selectedConsumerGroupKey) 
  {
   // Set the nodeKey structure of the selected consumer group
   this.selectedConsumerGroupNodeKey = selectedConsumerGroupKey;   
  }
  
 /**
  * Method that gets the nodeKey structure of the selected consumer group.
  * @return    Returns the nodeKey structure object of the selected consumer group.
  */
  public Object getSelectedConsumerGroupNodeKey() 
  {
    return this.selectedConsumerGroupNodeKey;
  }  
  
  /**
   * Sets whether the User Detail panel is disclosed.
   */
  public void setUserDetailDisclosed(boolean userDetailDisclosed) 
  {
    this.userDetailDisclosed = userDetailDisclosed;
  }  
    
  /**
  * Method that gets userDetailDisclosed.
  * @return    Returns the userDetailDisclosed
  */
  public boolean isUserDetailDisclosed() 
  {
    return this.userDetailDisclosed;
  }
   
}
