package oracle.sysman.core.event.console.model;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import javax.faces.event.ActionEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.jbo.domain.Number;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.event.common.uimodel.fwk.DualKeyItem;
import oracle.sysman.core.event.common.uimodel.fwk.GraphAttributesObject;
import oracle.sysman.core.event.console.pojo.SearchFilter;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.model.EMObject;

import org.apache.myfaces.trinidad.component.UIXComponent;

public class IncidentConsole extends EMObject
{
  private SearchFilter activeFilter = new SearchFilter();
 // list of target names added in filter
  private List<String> mTargetNameOtherFilter;
  // list of target types added in filter
  private List<String> mTargetTypeOtherFilter;
  // true if target type filter is valid; initially false
  private boolean mTargetTypeFilterValid = false;
  // true if target name filter is valid; initially false
  private boolean mTargetNameFilterValid = false;
  private HashMap<String, String> mapAttributeNames;
  
  private boolean customizeEnabled;
  private boolean mEntitlement;
  private boolean mEntitlementUpdated;
  private boolean mAutoRefresh;
  public List<GraphAttributesObject> mGraphAttributesList;
  public List<ChartObject> mChartList;
  private  List<Object> mSelectedGraphSection;
  
   private boolean mAllsectionsCleared   =  false;

   List<FilterItem> mFiltersOnView;

  public void applyFilterOnView()
  {
    // Each apply starts from the saved view's search filter, so every filter on the view is
    // reapplied from scratch rather than stacked on the last result.
    preInitializeFilters();

    for (int i = 0; i < mFiltersOnView.size(); i++)
    {

      String attribName = mFiltersOnView.get(i).getAttribute();

      String attribValue = mFiltersOnView.get(i).getValue();

      if ("Severity".equalsIgnoreCase(attribName))
      {

        // Integer.valueOf throws NumberFormatException on null or non-numeric text, so a severity
        // item must carry a numeric string; the result is never null once it returns.
        Integer intSev = Integer.valueOf(attribValue); // converting from
                                                       // string to int later
                                                       // to be converted into
                                                       // enum

        if (intSev != null)
        {

          List<SeverityCode> selSev = new ArrayList<SeverityCode>();

          selSev.add(SeverityCode.getSeverityCode(intSev.intValue()));

          activeFilter.enableCriteria(3, activeFilter.getIssueType());
          activeFilter.setSeverity(selSev, activeFilter.getIssueType());
        }

      }
      else if ("Category".equalsIgnoreCase(attribName))
      {

        List<Integer> selCat = new ArrayList<Integer>();
        activeFilter.enableCriteria(21, activeFilter.getIssueType());

        if (attribValue != null)
        {

          Integer intCat = Integer.valueOf(attribValue);

          selCat.add(intCat);
          activeFilter.setCategories(selCat, activeFilter.getIssueType());
          activeFilter.setCategoryExact(true);
        }
      }
      else if ("TargetLifeCycle".equalsIgnoreCase(attribName))
      {
        if (attribValue == null)
        {
          activeFilter.removeTargetProperty("sys_target_lifecycle_status",
            activeFilter.getIssueType());
        }
        else
        {
          List<String> targetValues = new ArrayList<String>();
          // The NO_STATUS_ASSIGNED value adds no lifecycle status; it matches targets whose
          // lifecycle is null, and an empty value list is still registered for the property.
          if (!"NO_STATUS_ASSIGNED".equalsIgnoreCase(attribValue))
          {
            targetValues.add(attribValue);
          }
          else
          {
            activeFilter.setTargetLifeCycleAsNull(true,
              activeFilter.getIssueType());
          }
          activeFilter.addTargetProperty("sys_target_lifecycle_status",
            targetValues, activeFilter.getIssueType());
          activeFilter.enableCriteria(38, activeFilter.getIssueType());

        }
      }
      else if ("Escalation".equalsIgnoreCase(attribName))
      {
        activeFilter.enableCriteria(27, activeFilter.getIssueType());
        List<Integer> escLevels = new ArrayList<Integer>();
        // ESCALATED_RECORDS_ONLY matches any escalated record; any other value must be a numeric
        // escalation level, or Integer.valueOf throws.
        if ("ESCALATED_RECORDS_ONLY".equalsIgnoreCase(attribValue))
        {
          activeFilter.setIsEscalated(true, activeFilter.getIssueType());
        }
        else
        {
          Integer intEsc = Integer.valueOf(attribValue);
          escLevels.add(intEsc);
          activeFilter.setEscLevel(escLevels, activeFilter.getIssueType());
          
        }
      }
      else if ("IncidentStatus".equalsIgnoreCase(attribName))
      {
        if(attribValue == null){
          activeFilter.disableCriteria(2, activeFilter.getIssueType());
          // Returning here ends the whole method, so every filter item after a null incident
          // status is skipped, and populateDashboardSearchResults is never called for this pass.
          return;
        }
        
        List<String> statusValues = new ArrayList<String>();
        statusValues.add(attribValue);
        activeFilter.setEventStatus(statusValues, activeFilter.getIssueType());

      }
      else if ("Assignment".equalsIgnoreCase(attribName))
      {
        if(attribValue !=null){
        
          if ("UNASSIGNED".equalsIgnoreCase(attribValue))
          {
            activeFilter.setIsUnassigned(true, activeFilter.getIssueType());
            activeFilter.setAssignedToMe(null, activeFilter.getIssueType());
            activeFilter.setEventOwner(null, activeFilter.getIssueType());
  
          }
          else if ("UNACKNOWLEDGED".equalsIgnoreCase(attribValue))
          {
            activeFilter.setIsUnassigned(false, activeFilter.getIssueType());
            activeFilter.setAssignedToMe(null, activeFilter.getIssueType());
            activeFilter.setEventOwner(null, activeFilter.getIssueType());
            activeFilter.setIsAcknowledged(false, activeFilter.getIssueType());
  
          }
          else if ("ASSIGNED_AND_ACKNOWLEDGED".equalsIgnoreCase(attribValue))
          {
            activeFilter.setIsUnassigned(false, activeFilter.getIssueType());
            activeFilter.setAssignedToMe(null, activeFilter.getIssueType());
            activeFilter.setEventOwner(null, activeFilter.getIssueType());
            activeFilter.setIsAcknowledged(true, activeFilter.getIssueType());
  
          }
          else if ("YES".equalsIgnoreCase(attribValue))
          {
  
            activeFilter.setIsAcknowledged(true, activeFilter.getIssueType());
          }
          else if ("NO".equalsIgnoreCase(attribValue))
          {
            activeFilter.setIsAcknowledged(false, activeFilter.getIssueType());
          }
       }
      }
      else if ("Assignee".equalsIgnoreCase(attribName))
      {
        // A "-" assignee means no owner, so it is handled the same way as the UNASSIGNED
        // assignment value.
        if (!("-".equalsIgnoreCase(attribValue)))
        {
          List<String> owners = new ArrayList<String>();
          owners.add(attribValue);
          activeFilter.setEventOwner(owners, activeFilter.getIssueType());
        }
        else
        {
          activeFilter.setIsUnassigned(true, activeFilter.getIssueType());
          activeFilter.setAssignedToMe(null, activeFilter.getIssueType());
          activeFilter.setEventOwner(null, activeFilter.getIssueType());
        }
      }
      else if ("Age".equalsIgnoreCase(attribName))
      {
        activeFilter.enableCriteria(9, activeFilter.getIssueType());
        Date tempDate = new Date();
        if ("LESS_THAN_A_DAY".equalsIgnoreCase(attribValue))
        {
          setFilterDatesByPeriod(20);

          // Age buckets are measured back from the current time in milliseconds; one day is 24 *
          // 3600 * 1000 = 86,400,000 ms, and the long suffix keeps the product from overflowing
          // int.
          Date startDate = new Date(tempDate.getTime() - (24 * 3600 * 1000L));
          Date endDate = new Date();

          setSearchDuration(startDate, endDate, 20);

        }
        else if ("IN_BETWEEN_1_7_DAYS".equalsIgnoreCase(attribValue))
        {
          setFilterDatesByPeriod(20);

          // For 1 to 7 days the window runs from now minus 604,800,000 ms up to now minus one day.
          Date startDate = new Date(tempDate.getTime() - (7 * 24 * 3600 * 1000L));

          Date endDate = new Date(tempDate.getTime() - (24 * 3600 * 1000L));

          setSearchDuration(startDate, endDate, 20);
        }

        else if ("IN_BETWEEN_8_30_DAYS".equalsIgnoreCase(attribValue))
        {
          setFilterDatesByPeriod(20);

          // 30 days is 2,592,000,000 ms, which is beyond the int range, so the trailing 1000L is
          // what makes this product come out right.
          Date startDate = new Date(tempDate.getTime() - (30 * 24 * 3600 * 1000L));

          Date endDate = new Date(tempDate.getTime() - (7 * 24 * 3600 * 1000L));

          setSearchDuration(startDate, endDate, 20);
        }
        else if ("GREATER_THAN_30_DAYS".equalsIgnoreCase(attribValue))
        {
          setFilterDatesByPeriod(20);

          // Records older than 30 days are bounded at 365 days back; 365 * 86,400,000 =
          // 31,536,000,000 ms.
          Date startDate = new Date(tempDate.getTime() - (365 * 24 * 3600 * 1000L));

          Date endDate = new Date(tempDate.getTime() - (30 * 24 * 3600 * 1000L));

          setSearchDuration(startDate, endDate, 20);
        }

      }

      else if ("Priority".equalsIgnoreCase(attribName))
      {
        List<PriorityCode> eventPriority = new ArrayList<PriorityCode>();
        activeFilter.enableCriteria(8, activeFilter.getIssueType());
        // Like severity, priority must be a numeric string; a null value throws here.
        Integer intPri = Integer.valueOf(attribValue);

        eventPriority.add(PriorityCode.getPriorityCode(intPri.intValue()));
        activeFilter.setPriority(eventPriority, activeFilter.getIssueType());

      }
      else if ("TargetName".equalsIgnoreCase(attribName))
      { 
        // The "other" bucket stands for every name kept in mTargetNameOtherFilter, matched with
        // comparison type 4, and marks that list as in use.
        if ("other".equalsIgnoreCase(attribValue))
        {
         
          activeFilter.setTargetNameComparisonType(4);
          activeFilter.setFilterTargetName(mTargetNameOtherFilter, activeFilter.getIssueType());
          activeFilter.setTargetName(attribValue, activeFilter.getIssueType());
           
          mTargetNameFilterValid = true;
        }
        else
           if("multiple".equalsIgnoreCase(attribValue))
           {
          
              activeFilter.enableCriteria(47, activeFilter.getIssueType());
           }
           
           else
           {
         
            activeFilter.enableCriteria(1, activeFilter.getIssueType());
            activeFilter.setTargetName(attribValue, activeFilter.getIssueType());
           }
      }
      else if ("TargetType".equalsIgnoreCase(attribName))
      {
        // Same "other" handling as for target names, using mTargetTypeOtherFilter.
        if ("other".equalsIgnoreCase(attribValue))
        {
          activeFilter.enableCriteria(0, activeFilter.getIssueType());
          activeFilter.setTargetType(mTargetTypeOtherFilter, activeFilter.getIssueType());
          activeFilter.setTargetTypeComparisonType(4);
          mTargetTypeFilterValid = true;
        }
        else
          if("multiple".equalsIgnoreCase(attribValue))
          {
            
            activeFilter.enableCriteria(47, activeFilter.getIssueType());
            
          }
        else 
        {
         
          activeFilter.enableCriteria(0, activeFilter.getIssueType());
          List<String> targetTypes = new ArrayList<String>();
          targetTypes.add(attribValue);
          activeFilter.setTargetType(targetTypes , activeFilter.getIssueType());
        }
      }
      else if ("AutoClear".equalsIgnoreCase(attribName))
      {
         activeFilter.enableCriteria(45, activeFilter.getIssueType());
         Integer intAutoClear = Integer.valueOf(attribValue);
         activeFilter.setAutoClear(intAutoClear, activeFilter.getIssueType());
      }
      else if ("OpenStatus".equalsIgnoreCase(attribName))
      {
        activeFilter.enableCriteria(19, activeFilter.getIssueType());
        activeFilter.setOpen(1, activeFilter.getIssueType());

     }

    }
    // Runs once, after all filter items have been applied.
    populateDashboardSearchResults();

  }

  /**
   * Clears both "other" lists and every filter on the view, then reruns the search on the saved
   * view's base filter.
   */
  public void resetFilter(ActionEvent actionEvent)
  {
    preInitializeFilters();
    mTargetNameOtherFilter = null;
    mTargetNameFilterValid = false;
    mTargetTypeOtherFilter = null;
    mTargetTypeFilterValid = false;
    if(mFiltersOnView != null)
      mFiltersOnView.clear();
    populateDashboardSearchResults();
  }


  public void preInitializeFilters()
  {
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();

    // The view id from MDS must parse as an int; parseInt throws NumberFormatException otherwise.
    String viewID = this.getViewFromMDS("5");
    int lViewId = Integer.parseInt(viewID);

    this.setActiveFilter(am.populateSearchFilter(lViewId));
    if (isTargetScope() && !hasSearchInputs()  && isAggregateTargetScope())  
    {
      // get rid of composites
      activeFilter.setIncludeMemberTargets(0, activeFilter.getIssueType());
    }
    
    // Drops cached dashboard data from the session so the next render does not use results from
    // before the filter changed.
    ConsoleUtil.removeSessionObject("DashboardTimedData");

  }

  /**
   * The search runs first, so the chart data and the partial page refresh both reflect the new
   * results.
   */
  public void populateDashboardSearchResults()
  {
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
    am.populateSearchResults(activeFilter);
    this.setDataForGraphs();
    ConsoleUtil.pprIncMgrPage();
  }

  /**
   *  Event listener that removes a section from the dashboard
   *  */
      public void attributeChangePopupListener(ActionEvent ae)
      {
        // The firing component must carry a ChartObject under "attributeObject"; both the chart
        // and its graph attributes are removed so the two lists stay in step.
        UIXComponent actionItem = (UIXComponent) ae.getSource();
      
        Map attribs = actionItem.getAttributes();
        ChartObject attributeObject = (ChartObject) attribs.get("attributeObject");
        mChartList.remove(attributeObject);
        mGraphAttributesList.remove(attributeObject.getGraphAttributesObject());
        // Records that the user removed every section.
        if(mChartList.size()==0)
          mAllsectionsCleared = true;
      }

      /**
       * Event listener to edit the section
       * @param ae
       */
      public void editSectionInDashboard(ActionEvent ae)
      {
        UIXComponent actionItem = (UIXComponent) ae.getSource();
        Map attribs = actionItem.getAttributes();
        ChartObject attributeObject =(ChartObject)attribs.get("attributeObject");
        setAddNEditChartObject(attributeObject);
        setGraphAttributesObject(attributeObject.getGraphAttributesObject());
        updateListofGraphSubType();
      }
  
      /**
       * mGraphAttributesList is rebuilt from mChartList so the saved order and set of sections
       * match what is on screen.
       */
      public void saveCustomization(){
        
        IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
        this.mGraphAttributesList.clear();
        for(int i=0;i<mChartList.size();i++){
          mGraphAttributesList.add(mChartList.get(i).getGraphAttributesObject());
        }
        am.saveCustomizationForDashboard(this.getViewFromMDS("5"), this.mGraphAttributesList);
        
      }
      
      /**
       * The selected sections become the new chart list in the order they were selected, and their
       * graph order is renumbered 0, 1, 2 and so on; an empty or null selection leaves no charts.
       */
      public void doReordering(){
        List<ChartObject> newList = new ArrayList<ChartObject>();
        if(mSelectedGraphSection != null)
        {
          for(int i = 0; i < mSelectedGraphSection.size(); i++)
          {
            ChartObject co = (ChartObject)mSelectedGraphSection.get(i);
            co.getGraphAttributesObject().setGraphOrder(new Number(i));
            newList.add(co);
          }
        }
        mChartList = newList;
        setDataForGraphs();
      }
      
      /**
       * Add the current GraphAttributesObject as a new chart section
       */
      public void refreshListener()
      {
        // Turns the section being edited into a new, non-OOB chart and clears the edit slot so the
        // next add starts fresh.
        GraphAttributesObject gNew = getGraphAttributesObject();
        gNew.setOobGraph(new Number(0));
        ChartObject aNew = new ChartObject();
        setGraphAttributesObject(null);
        aNew.setGraphAttributesObject(gNew);

        // place the new section after the last one
        GraphAttributesObject lastGobject = 
          this.mChartList.get(mChartList.size()-1).getGraphAttributesObject();
        Number graphOrder = lastGobject.getGraphOrder();
        graphOrder = graphOrder.add(1);
        gNew.setGraphOrder(graphOrder);
        
        // Labels come from mapAttributeNames; an unmapped attribute gets a null label.
        gNew.setAttribute1Label(this.mapAttributeNames.get(gNew.getAttribute1()));
        gNew.setAttribute2Label(this.mapAttributeNames.get(gNew.getAttribute2()));
        
        
        mChartList.add(aNew);
        setDataForGraphs();
        
      }
      
      /**
       * Each chart's intermediate data map is emptied, or created when absent, before
       * getDataPoints refills it, so old points do not mix with new ones.
       */
      public void setDataForGraphs(){
        if(this.mChartList!= null && this.mChartList.size() >0)
        {
          for(int i=0;i<mChartList.size();i++)
          {
              GraphAttributesObject g = mChartList.get(i).getGraphAttributesObject();
              HashMap<String, DualKeyItem> hashInterMap = g.getIntermediateData();
              if(hashInterMap!=null)
              {
                hashInterMap.clear();
              }else
              {
                hashInterMap = new HashMap<String, DualKeyItem> ();
              }
            g.setIntermediateData(hashInterMap);
          }
        }
        this.getDataPoints();
        
      }
      
      public void refreshDataListener(PopupCanceledEvent popupCanceledEvent)
      {
        this.setDataForGraphs();
      }

      public void setCustomizeEnabled(boolean customizeEnabled)
      {
        this.customizeEnabled = customizeEnabled;
      }

      public boolean isCustomizeEnabled()
      {
        return customizeEnabled;
      }

      public void setEntitlement(boolean mEntitlement)
      {
        this.mEntitlement = mEntitlement;
      }

      public boolean isEntitlement()
      {
        // Entitlement is loaded lazily the first time it is read.
        if (!mEntitlementUpdated)
        {
          initializeData();
        }
        return mEntitlement;
      }

      public void setAutoRefresh(boolean mAutoRefresh)
      {
        this.mAutoRefresh = mAutoRefresh;
      }

      /**
       * A title clashes only with a different section's title, ignoring case, so the section being
       * edited may keep its own title.
       */
      public boolean validateGraphSectionTitle(String graphTitle)
      {
        boolean valid = true;
        if(this.mChartList!= null && this.mChartList.size() >0)
        {
           for(int i=0; i< this.mChartList.size(); i++)
           {
             GraphAttributesObject g = this.mChartList.get(i).getGraphAttributesObject();
             if(g.getGraphTitle().equalsIgnoreCase(graphTitle))
             {
               if(!(g.equals(this.getGraphAttributesObject()))){
                 valid = false;
                 break;
               }
             }
           }
        }
        
        return valid;
      }

      
      /**
       * This is invalid only when another section matches the current one on title, type, subtype
       * and both attributes, ignoring case; none of these fields may be null on either side.
       */
      public boolean validateGraphSection()
      {
        boolean valid = true;
        if(this.mGraphAttributesList!= null && this.mGraphAttributesList.size() >0)
        {
           for(int i=0; i< this.mGraphAttributesList.size(); i++)
           {
             GraphAttributesObject g = this.mGraphAttributesList.get(i);
             if(!(g.equals(this.getGraphAttributesObject())))
             {
               if(g.getGraphTitle().equalsIgnoreCase(this.getGraphAttributesObject().getGraphTitle()))
               {
                 if(g.getGraphType().equalsIgnoreCase(this.getGraphAttributesObject().getGraphType()))
                 {
                   if(g.getGraphSubType().equalsIgnoreCase(this.getGraphAttributesObject().getGraphSubType()))
                   {
                     if(g.getAttribute1().equalsIgnoreCase(this.getGraphAttributesObject().getAttribute1()))
                     {
                       if(g.getAttribute2().equalsIgnoreCase(this.getGraphAttributesObject().getAttribute2()))
                       {
                         valid = false;
                         break;
                       }
                     }
                   }
                 }
               }
             }
           }
        }
        return valid;
      }
      
      
      
      
      /**
       * An aggregate chart needs two different attributes, compared ignoring case.
       */
      public boolean validateAggregateAttribute()
      {
          boolean valid = true;
          if(this.getGraphAttributesObject().getAttribute1().equalsIgnoreCase(this.getGraphAttributesObject().getAttribute2()))
          {
            valid = false; 
          }
          
          return valid;
      }
   
      public List<FilterItem> getFiltersOnView()
      {
        return mFiltersOnView;
      }
    
      public void addFiltersOnView(List<FilterItem> filtersOnView)
      {
        if(this.mFiltersOnView == null)
        {
          this.mFiltersOnView = new ArrayList<FilterItem>();
        }
        this.mFiltersOnView.addAll(filtersOnView);
        // Passing the list through a HashSet drops duplicates, as FilterItem equals defines them,
        // but it does not keep the order the items were added in.
        List<FilterItem> list2 = new ArrayList<FilterItem>(new HashSet<FilterItem>(mFiltersOnView));
        mFiltersOnView = list2;
       
      }
    
    public void removeFiltersOnView(List<FilterItem> filterToRemove)
    {
      if(this.mFiltersOnView != null)
      { 
        for(FilterItem fi : filterToRemove)
        { 
            // Clears the saved "other" list for a name or type filter unless the removed item is
            // itself the "other" entry.
            resetOtherOptionInFilter(fi);
            this.mFiltersOnView.remove(fi);
        }
      }
    }

   public void resetOtherOptionInFilter(FilterItem fi)
   {
     if("TargetName".equalsIgnoreCase(fi.getAttribute()))
     {
       if(!"other".equalsIgnoreCase((fi.getValue())))
       {
         mTargetNameOtherFilter = null;
         mTargetNameFilterValid =  false;
       }
     }
     else
       if("TargetType".equalsIgnoreCase(fi.getAttribute()))
       {
         if(!"other".equalsIgnoreCase((fi.getValue())))
         {
           mTargetTypeOtherFilter = null;
           mTargetTypeFilterValid =  false;
         }
       }
   }

}
