package oracle.sysman.core.event.rules.model.targetavailability;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.tgt.TargetUtil;

/**
 * Model behind the target availability selection UI. It keeps a per-target-type summary list in
 * step with the criteria sets of the referenced EvtSelection, and a per-state list of checkboxes
 * for the target type being edited.
 */
public class SelectionSummaryModel 
{
  public static final String ALL_TARGET_TYPES = "ALL_TARGET_TYPES";
  public static final String CA_SUCCEEDED     = "SUCCEEDED";
  public static final String CA_FAILED        = "FAILED";
  public static final String TARGET_TYPE_AGENT = "oracle_emd";
	public static final String TARGET_TYPE_HOST = "host";
  public static final String TARGET_TYPE_SERVICE = "generic_service";
  
  private final String AVAIL_SEV_ATTR = "avail_severity";
  private final String CREATE_MODE = "CREATE";
  /**
   * EDIT_MODE holds the same value as CREATE_MODE.
   */
  private final String EDIT_MODE = "CREATE";
  private final String VIEW_MODE = "VIEW";
  
  // Path to resource bundle messages
  private final String MSG_BUNDLE = "oracle.sysman.core.event.uimodel.CoreEventUiModelMsg";

  private final String ERR_NO_AVAIL_SELECTED = "ERR_NO_AVAIL_SELECTED";

  /**
   * String form of the RCA_UPDATE status value, written into the sys_processing_status criterion
   * when wait-for-RCA is chosen.
   */
  private final String RCA_UPDATE = "" + EventImpl.Status.RCA_UPDATE.getInternalValue();
  
  private EvtSelection selectionReference;
  private String displayMode;
  private ArrayList<SelectionSummaryItem> summaryList = new ArrayList<SelectionSummaryItem>();
  private ArrayList<SpecificSelectionItem> specificSelList = new ArrayList<SpecificSelectionItem>();
  private String targetTypeSelection;
  private boolean isEdit;
  private boolean isView;
  /**
   * True when the selection has no criteria sets, meaning every availability event matches.
   */
  private boolean AllEvtSelected;  
  
	// Returns all the Target Types for the selection
	public List<String> getTargetTypes() throws SQLException
	{
		List<String> types = new ArrayList<String>();

		try
		{
			// A SQLException from the lookup reaches the caller unchanged; the catch adds nothing.
			types = TargetUtil.getTargetTypes(true, EMExecutionContext.getExecutionContext().getConnection());
		}
		catch (SQLException e)
		{
			throw e;
		}

		return types;
	}

  /**
   * Builds the summary list from the given event selection.
   * @param evtSelection
   * @param mode
   */
  public void initModel(EvtSelection evtSelection, String mode)
  {
    this.selectionReference = evtSelection;
    this.displayMode = mode;
    
    // Reset the summary list
    summaryList = new ArrayList<SelectionSummaryItem>();
    
    // A null selection also counts as all events selected.
    AllEvtSelected = true;
    // All events are selected only when the selection has no criteria sets
    if(selectionReference != null && !selectionReference.getAllSelections().isEmpty())
    {
      AllEvtSelected = false;
    }
    // Process all the selection to create a model for summary list table
    if(selectionReference != null)
    {
	    // Source of truth for all the ids from event selection
	    for(AttrCriSet crSet : selectionReference.getAllSelections())
	    {
	      // A criteria set without a target type criterion is shown under ALL_TARGET_TYPES, the
	      // same rule removeFromEvtSelection and getEvtSelectionIndex use to match sets back to
	      // rows.
	      AttrCriterion crit = crSet.getCriteria("sys_target_type");
	      String targetType = null;
	        
	      if(crit != null)
	      {
	        targetType = crit.getValue();
	      }
	      else
	      {
	        targetType = ALL_TARGET_TYPES;
	      }
	      
	      SelectionSummaryItem item = new SelectionSummaryItem();
	      item.setTargetType(targetType);
	      
	      // Check if this entry already exists
	      boolean rowExists = false;
	      // Several criteria sets can share one target type, for example the extra CA sets added
	      // by processSelection. They all merge into one summary row, so the states and CA
	      // statuses of every set add up on that row.
	      for(SelectionSummaryItem it : summaryList)
	      {
	        if(it.getTargetType().equals(targetType))
	        {
	          item = it;
	          rowExists = true;
	        }
	      }
	      
		    // Every criteria set is expected to carry an avail_severity criterion; a set without
		    // one throws a NullPointerException here. A value that is not an integer throws
		    // NumberFormatException.
		    List<String> avails = crSet.getCriteria(AVAIL_SEV_ATTR).getValues();
		    
		    // Make into an integer List
		    ArrayList<Integer> avlInt = new ArrayList<Integer>();
		    for(String avl : avails)
		    {
		      avlInt.add(new Integer(avl));
		    }
		    
		    /**
		     * This details is reqd to populate specific selection list e.g. JTable. This has to be reflected in the details as well.
		     */
        if(avlInt.contains(AvailabilityState.BROWNOUT_STARTED.getInternalValue()))
            avlInt.add(new Integer(AvailabilityState.MAINTENANCE_BROWNOUT_STARTED.getInternalValue()));

        // When brownout start or end is selected, the maintenance brownout counterpart is added
        // too. populateAvailList hides the maintenance states, so the one visible checkbox stands
        // for both.
        if(avlInt.contains(AvailabilityState.BROWNOUT_ENDED.getInternalValue()))
            avlInt.add(new Integer(AvailabilityState.MAINTENANCE_BROWNOUT_ENDED.getInternalValue()));
    
		    // Check if any values are in the list for this selection
		    if(item.getAvailList() != null && !item.getAvailList().isEmpty())
		    {
		      // Merging can repeat values; for example, the DOWN value comes from both the main
		      // set and each CA set of the same type.
		      item.getAvailList().addAll(avlInt);
		    }
		    else
		    {
		        item.setAvailList(avlInt);
		    }
		    
		    // CA Selection details
	      AttrCriterion caAttr = crSet.getCriteria("sys_ca_status");
	      
	      if(caAttr != null)
	      {
	        // IN marks the SUCCEEDED form and anything else the FAILED form; this mirrors how
	        // processSelection writes sys_ca_status with IN or NOT_IN.
	        List<String> cas = crSet.getCriteria("sys_ca_status").getValues();
	        String caStatus = CA_SUCCEEDED;
	        
	        if(cas != null)
	        {
	          // Based on the operator figure out what the CA was
	          if(caAttr.getOperator().equals(Operator.IN))
	          {
	            caStatus = CA_SUCCEEDED;
	          }
	          else
	          {
	            caStatus = CA_FAILED;
	          }
	          
	          if(item.getCAStatus() != null)
	          {
	            // Need to check if the status already exist. 
	            // 1. 5 5 -- SUCCEEDED  -- No change
	            // 2. 1 1 -- FAILED     -- No change
	            // 3. FAILED  SUCCEEDED -- Yes, Add the SUCCEEDED
	            if(!item.getCAStatus().contains(caStatus))
	            {
	              item.getCAStatus().add(caStatus);
	            }
	          }
	          else
	          {
	            item.setCAStatus(new ArrayList<String>());
	            item.getCAStatus().add(caStatus);
	          }
	        }
	      }
	
        /**
         * Check if RCA is applicable
         */
        AttrCriterion rcaVal = crSet.getCriteria("sys_processing_status");
        
        // Only an EQUAL criterion is read, and it counts only if its value equals RCA_UPDATE. Other
        // sets of the same type, such as the CA sets, leave the flag as it is.
        if(rcaVal != null && rcaVal.getOperator().compareTo(Operator.EQUAL) == 0
            && new Integer(rcaVal.getValue()).intValue() == EventImpl.Status.RCA_UPDATE.getInternalValue())
        {
            item.setWaitForRCA(1);
        }

	      // Merged rows are already in the list, so only new rows are appended.
	      if(!rowExists)
	      {
	        summaryList.add(item);
	      }
	    }
    }
  }
  
  /**
   * This method is invoked to check whether CA is supported for an availability status in a target type
   * @return
   */
  public boolean isCAApplForTgtType()
  {
    // Supported for all except host and agent
    if( (targetTypeSelection != null) && 
        !targetTypeSelection.equals(TARGET_TYPE_HOST) && !targetTypeSelection.equals(TARGET_TYPE_AGENT))
    {
      // CA applies to every selected type except host and agent; with no target type selected it
      // does not apply.
      return true;
    }
    
    return false;
  }
  
  /**
   * This method returns whether RCA is supported for an availability status on the selected target type
   */
  public boolean isRCAApplForTgtType()
  {
    if((targetTypeSelection != null) &&
        targetTypeSelection.equals(TARGET_TYPE_SERVICE))
    {
      return true;
    }
    
    return false;
  }

  /**
   * Clears the current target type and specific selections
   */
  public void resetSelection()
  {
    // Initialize selections
    targetTypeSelection = null;
    specificSelList = new ArrayList<SpecificSelectionItem>();
  }

  public void initNewSelection()
  {
    resetSelection();
    
    isEdit = false;
  }
  
  public void initEditSelection(SelectionSummaryItem item)
  {
    // resetSelection runs first so no checkboxes from an earlier edit remain.
    // setTargetTypeSelection then builds an unchecked list, which populateAvailList(item) rebuilds
    // with the item's states checked.
    resetSelection();
    isEdit = true;
    
    setTargetTypeSelection(item.getTargetType());
    
    // Enable selections from the Selection item
    populateAvailList(item);
  }
  
  /**
   * @param items
   */
  public void removeSelection(List<SelectionSummaryItem> items)
  {
    // 1. Remove the selection from the summary List
    // 2. Remove the selection from the EvtSelection
    for(SelectionSummaryItem it : items)
    {
      // This removes both the summary rows and every criteria set of each listed target type.
      removeFromEvtSelection(it.getTargetType());
    }
  }

  /**
   * @return boolean - Whether a selection was made.
   */
  public boolean processSelection()
  {
    // Check if any of the availabilites are selected.
    ArrayList<Integer> avList = new ArrayList<Integer>();
    List<String> avsList = new ArrayList<String>();
    ArrayList<String> caSel = new ArrayList<String>();
    
    // Check if wait for RCA is set to true
    boolean waitForRca = false;
    
    // Only checked states are collected. CA statuses are taken only from a checked DOWN row, and
    // wait-for-RCA is ORed over all checked rows.
    for(SpecificSelectionItem sel : specificSelList)
    {
      if(sel.isSelected())
      {
        avList.add(new Integer(sel.getAvail().getInternalValue()));
        avsList.add("" + sel.getAvail().getInternalValue());
        
        // The hidden maintenance brownout counterpart goes with the visible brownout state
        if(sel.getAvail().equals(AvailabilityState.BROWNOUT_STARTED))
        {
          avList.add(new Integer(AvailabilityState.MAINTENANCE_BROWNOUT_STARTED.getInternalValue()));
          avsList.add("" + AvailabilityState.MAINTENANCE_BROWNOUT_STARTED.getInternalValue());
        }
        if(sel.getAvail().equals(AvailabilityState.BROWNOUT_ENDED))
        {
          avList.add(new Integer(AvailabilityState.MAINTENANCE_BROWNOUT_ENDED.getInternalValue()));
          avsList.add("" + AvailabilityState.MAINTENANCE_BROWNOUT_ENDED.getInternalValue());
        }
        
        /**
         * If this supportes CA then add it to CA Status list as well
         */
        if(sel.getAvail().equals(AvailabilityState.DOWN) && sel.getCAStatus() != null && sel.getCAStatus().length > 0)
        {
          String[] caArr = sel.getCAStatus();
          
          if(caArr != null && caArr.length > 0)
          {
            for(int i = 0 ; i < caArr.length ; i++)
            {
              caSel.add(caArr[i]);
            }
          }
        }

        // Update the rca status
        waitForRca = waitForRca || sel.isWaitForRCA();
        
      }
    }
    
    // If nothing is selected
    if(avList == null || avList.isEmpty())
    {
      // With nothing checked, neither the summary list nor the selection changes.
      return false;
    }
    
    // Check if the selection was already set for this target then over ride it instead of adding it
    int index = getEvtSelectionIndex(targetTypeSelection);

    // We will use SelectionItem approach to manage the JTable.
    SelectionSummaryItem item = new SelectionSummaryItem();
    item.setTargetType(targetTypeSelection);
    item.setAvailList(avList);
    item.setCAStatus(caSel);
    item.setWaitForRCA((waitForRca ? 1 : 0));
    
    // Update the item with if it is already selected
    if(index > -1)
    {
      summaryList.set(index, item);
    }
    else
    {
      summaryList.add(item);
    }
    
    // Create a new criteria for all target avails
    AttrCriSet cs = selectionReference.createAttrCriSet();
    
    // If selected Target type is not ALL then add the target type attribute
    if (!targetTypeSelection.equals(ALL_TARGET_TYPES))
    {
	    // Add the selected target type to the selection
	    AttrCriterion ac = cs.CreateAttrCriterion();
	    ac.setAttrName("sys_target_type");
	    ac.setOperator(Operator.EQUAL);
	    ac.setValue(targetTypeSelection);
	    cs.addCriteria(ac); 
    }
    
    // Add availability states selected for the target list
    AttrCriterion acv = cs.CreateAttrCriterion();
    acv.setAttrName(AVAIL_SEV_ATTR);
    acv.setOperator(Operator.IN);
    
    /**
     * Multiple values are put inside the Attr criterion instead of multiple AttrCriterion
     */
    acv.setValues(avsList);
    
    // Add the availability selection criteria to the overall list
    cs.addCriteria(acv);
    
    /* Expected to look like below
    <AttrCriSet> 
    <AttrCriterion attrLabel="" attrName="sys_target_type" operator="=" value="oracle_emd" viaCategory="false"/> 
    <AttrCriterion attrLabel="" attrName="avail_severity" operator="in" value="5" viaCategory="false" valueName1="5"/> 
    </AttrCriSet>
    */
    
    /*
     * Set the RCA attribute 
     */
    if(waitForRca)
    {
        AttrCriterion statAttr = cs.CreateAttrCriterion();
        statAttr.setAttrName("sys_processing_status");
        statAttr.setOperator(Operator.EQUAL);
        statAttr.setValue(RCA_UPDATE);
        cs.addCriteria(statAttr);
    }
    
    selectionReference.addSelection(cs);
    
    // Attributtes to be added to the crSet
    if (caSel != null && caSel.size() > 0)
    {
      // Each CA status gets its own criteria set: target type (unless ALL), avail_severity IN
      // DOWN, sys_ca_status, and sys_processing_status = CA_UPDATE. For example, a DOWN row with
      // both statuses gives the main set plus two CA sets.
      for (String cas : caSel)
      {
        // If the CA status is selected then to make it usable by the evaluator we will add it to a single
        // availability criterion only
        AttrCriSet csCa = selectionReference.createAttrCriSet();

        // If selected Target type is not ALL then add the target type attribute
        if (!targetTypeSelection.equals(ALL_TARGET_TYPES))
        {
          // Add the selected target type to the selection
          AttrCriterion ac = cs.CreateAttrCriterion();
          ac.setAttrName("sys_target_type");
          ac.setOperator(Operator.EQUAL);
          ac.setValue(targetTypeSelection);
          csCa.addCriteria(ac);
        }
        
        // Add availability state
        AttrCriterion acvca = cs.CreateAttrCriterion();
        acvca.setAttrName(AVAIL_SEV_ATTR);
        acvca.setOperator(Operator.IN);

        // Only DOWN state has a CA status
        acvca.setValue("" + AvailabilityState.DOWN.getInternalValue());
        
        // Add to crset
        csCa.addCriteria(acvca);

        // CA Status
        AttrCriterion ac = csCa.CreateAttrCriterion();
        ac.setAttrName("sys_ca_status");
    
        List<String> vals = new ArrayList<String>();
        
        // SUCCEEDED matches CA status 5 with IN; any other status matches with NOT_IN over 5 and
        // 1.
        if(cas.equals(SelectionSummaryModel.CA_SUCCEEDED))
        {
          ac.setOperator(Operator.IN);
          vals.add("5");
        }
        else
        {
          ac.setOperator(Operator.NOT_IN);
          vals.add("5");
          vals.add("1");
        }
        
        ac.setValues(vals);
        
        // Add the CA status criterion
        csCa.addCriteria(ac);
        
        AttrCriterion acnCa = csCa.CreateAttrCriterion();
        acnCa.setAttrName("sys_processing_status");
        acnCa.setOperator(Operator.EQUAL);
        acnCa.setValue("" + EventImpl.Status.CA_UPDATE.getInternalValue());
        
        // Add to the criteriaset
        csCa.addCriteria(acnCa);
        
        selectionReference.addSelection(csCa);
      }
    }
    // Selection was successful
    return true;
  }
  
  /**
   * @param targetType
   */
  private void removeFromEvtSelection(String targetType)
  {
    // Remove it from the summary list
    List<SelectionSummaryItem> sumToRm = new ArrayList<SelectionSummaryItem>();
    for(SelectionSummaryItem it : summaryList)
    {
      if(it.getTargetType().equals(targetType))
      {
        sumToRm.add(it);
      }
    }
    
    summaryList.removeAll(sumToRm);
    
    List<AttrCriSet> rmcsList = new ArrayList<AttrCriSet>();
    for(AttrCriSet cs : selectionReference.getAllSelections())
    {
      // Verify the target type attribute
      if((cs.getCriteria("sys_target_type") == null && targetType.equals(ALL_TARGET_TYPES)) || 
          (cs.getCriteria("sys_target_type") != null && cs.getCriteria("sys_target_type").getValue().equals(targetType)))
      {
        rmcsList.add(cs);
      }
    }
    
    // Remove all the criteria
    for(AttrCriSet rc : rmcsList)
    {
      selectionReference.rmSelection(rc);
    }
  }

  /**
   * @param targetType
   * @return int 
   */
  private int getEvtSelectionIndex(String targetType)
  {
    int index = -1;
    // The first summary row with this target type gives the index; -1 means none.
    for(int i = 0 ; i < summaryList.size() ; i++)
    {
      SelectionSummaryItem it = summaryList.get(i);
      it.getTargetType();
      if(it.getTargetType().equals(targetType))
      {
        index = i;
        break;
      }
    }
    
    List<AttrCriSet> rmcsList = new ArrayList<AttrCriSet>();
    for(AttrCriSet cs : selectionReference.getAllSelections())
    {
      // Verify the target type attribute for a given target
      if((cs.getCriteria("sys_target_type") == null && targetType.equals(ALL_TARGET_TYPES)) || 
          (cs.getCriteria("sys_target_type") != null && cs.getCriteria("sys_target_type").getValue().equals(targetType)))
      {
        rmcsList.add(cs);
      }
    }
    
    // Remove all the criteria
    for(AttrCriSet rc : rmcsList)
    {
      selectionReference.rmSelection(rc);
    }

    return index;
  }
  
  /**
   * @return int - Number of specific selections
   */
  public int getSpecificSelListSize()
  {
    return getSpecificSelList().size();
  }

  /**
   * This has all the values for the table to display.
   * @param item 
   */
  private void populateAvailList(SelectionSummaryItem item)
  {
    // All the availability states
    AvailabilityState[] avails = AvailabilityState.values();
    
    // Clear up the list 
    specificSelList = new ArrayList<SpecificSelectionItem>();
    
    // Brownout states are shown only when brownout notification is enabled
    ConfigManager manager = ConfigManager.getInstance();
    // Brownout states are listed only when this property is true; a null result counts as enabled.
    Boolean isBrownoutNotificationEnabled = manager.getBooleanProperty("oracle.sysman.core.notification.publish_brownout_events",false);    
    
    // Build an entry for every applicable availability state
    for(int i = 0 ; i < avails.length ; i++)
    {
      SpecificSelectionItem sel = new SpecificSelectionItem();
      
      // This has to check if this specific availability is applicable on the target.
      if(targetTypeSelection == null || // No target type selected, all states apply
          // Should apply to the target type selected
          (!(avails[i].isAppliesToAgent() == false && targetTypeSelection.equals(TARGET_TYPE_AGENT)) && !(avails[i].isAppliesToHost() == false && targetTypeSelection.equals(TARGET_TYPE_HOST)) && !(avails[i].isApplicableToOthers() == false && !(targetTypeSelection.equals(TARGET_TYPE_HOST) || targetTypeSelection.equals(TARGET_TYPE_AGENT))))
          )
      {
        // No need to show Brownout States in the UI.
        if(avails[i] == AvailabilityState.MAINTENANCE_BROWNOUT_STARTED || // Maints brownout start and end are redundant
            avails[i] == AvailabilityState.MAINTENANCE_BROWNOUT_ENDED)
        {
            // We want both the brownout event values to be added. So skip this one.
            continue;
        }
        
        // Display this value. We need to have selection for this. We just don't want redundant items in the list.
        if(isBrownoutNotificationEnabled == null || isBrownoutNotificationEnabled)
        {    
            // Display everything
        }
        else if(avails[i] == AvailabilityState.BROWNOUT_STARTED || // Both or none
                avails[i] == AvailabilityState.BROWNOUT_ENDED)
        {
            // Skip this one if both of those are not true. 
            continue;
        }
              
        sel.setAvail(avails[i]);
        sel.setTargetType(targetTypeSelection); 
        
        // item must have a non-null avail list here. Every checked row gets the item's full CA
        // status list, not just the DOWN row; processSelection reads CA only from DOWN.
        if(item != null && item.getAvailList().contains(new Integer(avails[i].getInternalValue())))
        {
          // Selected item and has to check it
          sel.setSelected(true);
          
          // Check if this has any atributes in the criteria
          if(item.getCAStatus() != null && !item.getCAStatus().isEmpty())
          {
            String[] cas = new String[item.getCAStatus().size()];
            for(int idx = 0 ; idx < item.getCAStatus().size() ; idx++)
            {
              cas[idx] = item.getCAStatus().get(idx);
            }
            
            sel.setCAStatus(cas);
          }
          
          // Check if RCA is enabled
          sel.setWaitForRCA(item.getWaitForRCA() > 0);
        }
        else
        {
          sel.setSelected(false);
        }
        
        specificSelList.add(sel);
      }
    }
  }
  
  public boolean isCreateMode()
  {
    // The comparison ignores case; displayMode must be non-null.
    return this.displayMode.toUpperCase().equals(CREATE_MODE);
  }
  
  public boolean isEditMode()
  {
    // This checks CREATE_MODE, the same as isCreateMode.
    return this.displayMode.toUpperCase().equals(CREATE_MODE);
  }
  
  public boolean isViewMode()
  {
    return this.displayMode.toUpperCase().equals(VIEW_MODE);
  }

  public void setSummaryList(ArrayList<SelectionSummaryItem> summaryList) 
  {
    this.summaryList = summaryList;
  }

  public ArrayList<SelectionSummaryItem> getSummaryList()
  {
    return summaryList;
  }

  public void setSelectionReference(EvtSelection selectionReference) 
  {
    this.selectionReference = selectionReference;
  }

  public EvtSelection getSelectionReference() {
    return selectionReference;
  }

  public void setSpecificSelList(ArrayList<SpecificSelectionItem> specificSelList) 
  {
    this.specificSelList = specificSelList;
  }

  public ArrayList<SpecificSelectionItem> getSpecificSelList() 
  {
    return specificSelList;
  }
  
  /**
   * @param ptargetTypeSelection
   */
  public void setTargetTypeSelection(String ptargetTypeSelection) {
    this.targetTypeSelection = ptargetTypeSelection;
    
    // No summary item here, so nothing is preselected
    populateAvailList(null);
  }

  public String getTargetTypeSelection() {
    return targetTypeSelection;
  }

  public void setEdit(boolean isEdit) {
    this.isEdit = isEdit;
  }

  public boolean getEdit() {
    return isEdit;
  }

  public void setView(boolean isView) {
    this.isView = isView;
  }

  public boolean getView() {
    return isView;
  }

  public void setDisplayMode(String displayMode) {
    this.displayMode = displayMode;
  }

  public String getDisplayMode() {
    return displayMode;
  }
  /**
   * @param AllEvtSelected the AllEvtSelected to set
   */
  public void setAllEvtSelected(boolean AllEvtSelected)
  {
    this.AllEvtSelected = AllEvtSelected;
    
    // Remove all the elements from the Selection
    if(AllEvtSelected)
    {
      // This clears the selection's own criteria list in place, assuming getAllSelections returns
      // that live list. The summary list is left as it is.
      selectionReference.getAllSelections().clear();
    }
  }

  /**
   * @return the AllEvtSelected
   */
  public boolean isAllEvtSelected()
  {
    return AllEvtSelected;
  }
  
  /**
   * The argument is inverted: true means specific events, so AllEvtSelected becomes false. Unlike
   * setAllEvtSelected, no criteria are cleared.
   */
  public void setSpecEvtSelected(boolean AllEvtSelected)
  {
    this.AllEvtSelected = !AllEvtSelected;
  }

  /**
   * @return whether specific events are selected
   */
  public boolean isSpecEvtSelected()
  {
    return !AllEvtSelected;
  }

}
