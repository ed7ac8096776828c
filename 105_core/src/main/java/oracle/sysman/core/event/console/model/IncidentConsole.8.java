package oracle.sysman.core.event.console.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.faces.model.SelectItem;
import oracle.sysman.core.event.common.uimodel.fwk.GraphAttributesObject;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.uimodel.view.NonOobViewSectionsImpl;
import oracle.sysman.core.event.console.uimodel.view.NonOobViewSectionsRowImpl;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateStatus;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.emSDK.model.EMObject;

public class IncidentConsole extends EMObject
{
  private String searchTargetName;
  private int searchTargetMembers;
  private String searchSourceName;
  private String searchSourceOwner;

  private String selectedDateOptionLastUpd;
  private String selectedDateOptionEventTriggered;

  private boolean selectedEscalationState;
  private String selectedADRAware = Integer.toString(0);
  private String selectedRCAStatus = Integer.toString(0);
  private String searchMessage;

  private String selectedMessageComparisonType;

  private String searchEventName;
  private String selectedEventNameComparisonType;

  private String searchIssueID;

  private boolean mSearchAck;
  private boolean mSearchNotAck;

  private boolean searchOwnerIsMe;
  private boolean searchOwnerUnassigned;
  private boolean searchOwnerSpecified;

  private boolean searchOpenEvents;
  private boolean searchClosedEventsAndIssues;
  private boolean searchSpecifiedResStates;
  private boolean mSearchEvtAssocToInc = true;

  private boolean shareFilter = false;
  private boolean filterResultSizeExceedsMax = false;

  private List<SelectItem> mListOfGraphSections;
  public List<GraphAttributesObject> mGraphAttributesList;
  public List<ChartObject> mChartList;
  public GraphAttributesObject mGraphAttributesObject;
  public ChartObject mAddNEditChartObject;
  private ArrayList<SelectItem> mListOfOobSections;
  private HashMap<String, GraphAttributesObject> allReplicableCharts;
  private String mSelectedAttributesFromNonOobGraph;
  private List<Object> mSelectedGraphSection;

  /**
   * Picks a message by issue type: 1 is an incident, 2 a problem, 3 an event. Any other type
   * leaves formattedMsg null, so the method returns null. A null issue also returns null.
   */
  private String getHighLevelSummaryForDisplay(IssueSummary issue)
  {
    if (issue == null)
    {
      return null;
    }

    String formattedMsg = null;

    int issueType = issue.getIssueType();
    String issNum = issue.getIssueNum();
    String issMsg = issue.getLocalizedMsg();
    // The target name is read only for target-based issues. The with-target message arrays are
    // used only on that branch, so the empty string never reaches a message.
    String issTgt = issue.isTargetBased() ? issue.getTargetName() : "";

    String[] issueParamsWithTgt =
    { issNum, issMsg, issTgt };

    String[] issueParamsNoTgt =
    { issNum, issMsg };

    String nlsid = "INC_WITH_TGT";

    switch (issueType)
    {
      case 1: // incident
        if (issue.isTargetBased())
        {
          nlsid = "INC_WITH_TGT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsWithTgt);
        }
        else
        {
          nlsid = "INC_NO_TGT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsNoTgt);
        }

        break;
      case 2: // problem
        if (issue.isTargetBased())
        {
          nlsid = "PBM_WITH_TGT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsWithTgt);
        }
        else
        {
          nlsid = "ERR_UPD_ONE_PBM_NO_TGT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsNoTgt);
        }
        break;
      case 3: // event
        if (issue.isTargetBased())
        {
          nlsid = "EVT_WITH_TGT";
          // Event messages have no issue number, so they take only the message text and, when
          // there is one, the target name.
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, new String[]
          { issMsg, issTgt });
        }
        else
        {
          formattedMsg = ConsoleUtil.getUiMessage("EVT_NO_TGT", new String[]
          { issMsg });
        }
        break;
    }
    return formattedMsg;
  }

  /**
   * Returns null when the status, its issue or its exception is missing, so callers must handle
   * null. Otherwise it returns the issue line, then a newline, a tab and the exception's localized
   * text. For example: "<incident line>\n\t<exception text>".
   */
  private String getFormattedErrorMessage(EventUpdateStatus eus)
  {
    if (eus == null)
    {
      return null;
    }

    IssueSummary issue = eus.getIssue();
    EventManagerException eme = eus.getException();
    if (issue == null || eme == null)
      return null;

    String formattedMsg = null;

    int issueType = issue.getIssueType();
    String issNum = issue.getIssueNum();
    String issMsg = issue.getLocalizedMsg();
    // The target name is read for every issue. It is passed to the message only on the
    // target-based branches.
    String issTgt = issue.getTargetName();

    String[] issueParamsWithTgt =
    { issNum, issMsg, issTgt };

    String[] issueParamsNoTgt =
    { issNum, issMsg };

    String nlsid = "ERR_UPD_ONE_INC";

    switch (issueType)
    {
      case 1: // incident
        if (issue.isTargetBased())
        {
          nlsid = "ERR_UPD_ONE_INC";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsWithTgt);
        }
        else
        {
          nlsid = "ERR_UPD_ONE_INC_NO_TGT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsNoTgt);
        }

        break;
      case 2: // problem
        if (issue.isTargetBased())
        {
          nlsid = "ERR_UPD_ONE_PBM";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsWithTgt);
        }
        else
        {
          nlsid = "ERR_UPD_ONE_PBM_NO_TGT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsNoTgt);
        }
        break;
      case 3: // event
        if (issue.isTargetBased())
        {
          nlsid = "ERR_UPD_ONE_EVT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, new String[]
          { issMsg, issTgt });
        }
        else
        {
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, new String[]
          { issMsg });
        }
        break;
    }
    // String concatenation turns a null formattedMsg into the text "null", so an unknown issue
    // type still yields a line with the exception text.
    return formattedMsg + "\n" + "\t" + eme.getLocalizedMessage();
  }

  /**
   * Restores every search field to its default. The comparison types go back to "2", the ADR and
   * RCA selections to "0", the target-members flag to 1, and event-to-incident association to
   * true. These values must stay the same as the field initializers so that a cleared search
   * matches a fresh one.
   */
  private void cleanUpLocalSearchCriteria()
  {
    String defaultCompareType = Integer.toString(2);

    searchTargetName = null;
    searchTargetMembers = 1;
    searchSourceName = null;
    searchSourceOwner = null;

    selectedDateOptionLastUpd = null;
    selectedDateOptionEventTriggered = null;

    selectedEscalationState = false;
    selectedADRAware = Integer.toString(0);
    selectedRCAStatus = Integer.toString(0);
    searchMessage = null;

    selectedMessageComparisonType = defaultCompareType;
    mSearchEvtAssocToInc = true;

    searchEventName = null;
    selectedEventNameComparisonType = defaultCompareType;
    searchIssueID = null;
    mSearchAck = false;
    mSearchNotAck = false;

    searchOwnerIsMe = false;
    searchOwnerUnassigned = false;
    searchOwnerSpecified = false;

    searchOpenEvents = false;
    searchClosedEventsAndIssues = false;
    searchSpecifiedResStates = false;
  }

  private void setFilterResultSizeExceedsMax(boolean exceedsMax)
  {
    this.filterResultSizeExceedsMax = exceedsMax;
  }

  /**
   * Drops duplicates while keeping first-seen order, then joins the values as " value," pieces.
   * For example, ["a","b","a"] becomes " a, b," before removeLastComma runs. The contains check
   * makes this quadratic, which is fine only for short lists.
   */
  private String format(List<String> values)
  {
    List<String> uniqueStrings = new ArrayList<String>();
    for (String value : values)
    {
      if (!uniqueStrings.contains(value))
        uniqueStrings.add(value);
    }
    StringBuffer label = new StringBuffer();
    for (String uniqueString : uniqueStrings)
    {
      label.append(" " + uniqueString + ",");
    }
    return removeLastComma(label.toString());
  }

  public void setShareFilter(boolean shareFilter)
  {
      this.shareFilter = shareFilter;
  }

  public boolean isShareFilter()
  {
      return shareFilter;
  }

  public void setGraphAttributesObject(GraphAttributesObject graphAttributesObject)
  {
        mGraphAttributesObject = graphAttributesObject;
  }

  /**
   * Created lazily so the getter never returns null, even after a null is set.
   */
  public GraphAttributesObject getGraphAttributesObject()
  {
        if (mGraphAttributesObject == null )
            mGraphAttributesObject = new GraphAttributesObject();
        return mGraphAttributesObject;
  }

  public void setAddNEditChartObject(ChartObject addNEditChartObject)
  {
      mAddNEditChartObject = addNEditChartObject;
  }

  /**
   * A lazily created chart shares the current graph attributes object instead of copying it, so
   * edits through either one show in both.
   */
  public ChartObject getAddNEditChartObject()
  {
      if (mAddNEditChartObject == null)
      {
          mAddNEditChartObject = new ChartObject();
          mAddNEditChartObject.setGraphAttributesObject(getGraphAttributesObject());
      }
      return mAddNEditChartObject;
  }

  /**
   * Rebuilt on every call. Each item's value is the ChartObject itself and its label is the chart
   * title. A chart with no attributes object would throw here.
   */
  public List<SelectItem> getListOfGraphSections()
  {
      mListOfGraphSections = new ArrayList<SelectItem>();
      if(mChartList != null)
      {
          for (int i=0; i < mChartList.size(); i++ )
          {
              ChartObject co = mChartList.get(i);
              mListOfGraphSections.add(new SelectItem(co,co.getGraphAttributesObject().getGraphTitle()));
          }
      }
      return mListOfGraphSections;
  }

  public void setSelectedAttributesFromNonOobGraph(String selectedAttributesFromNonOobGraph)
  {
      mSelectedAttributesFromNonOobGraph = selectedAttributesFromNonOobGraph;
  }


  public String getSelectedAttributesFromNonOobGraph()
  {
      return mSelectedAttributesFromNonOobGraph;
  }

  /**
   * Builds the list of charts that can be copied into the current view. It rebuilds the list and
   * the lookup map on every call and returns null rather than an empty list. Charts from other
   * views are keyed by title plus view id. The same key is the SelectItem value and the map key,
   * so setGraphAttributesObjectFromNonOobGraph can resolve a selection.
   */
  public List<SelectItem> getListOfOobSections()
  {
      String currentViewID = "";
      mListOfOobSections = new ArrayList<SelectItem>();

      IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
      currentViewID = getViewFromMDS("5");

      List<ChartObject> defaultChartObjects = createDefaultAttributeObjects();
      String currentViewDisplayLabel="";

      List<GraphAttributesObject> currentViewOobCharts = new ArrayList<GraphAttributesObject>();
      // The map is cleared, not replaced, so callers holding it see only the charts from the
      // latest build and no stale keys.
      if (allReplicableCharts != null)
      {
        allReplicableCharts.clear();
      }
      else
      {
        allReplicableCharts =  new HashMap<String, GraphAttributesObject>();
      }
      NonOobViewSectionsImpl nonOobViewSectionsImpl = am.getNonOobViewSections1();
      nonOobViewSectionsImpl.setcurrentViewId(currentViewID);
      nonOobViewSectionsImpl.executeQuery();
      while (nonOobViewSectionsImpl.hasNext())
      {
          NonOobViewSectionsRowImpl row = (NonOobViewSectionsRowImpl)nonOobViewSectionsImpl.next();
          String userName = row.getUserName();
          String viewID = row.getViewId().toString();

          // Only super users see the sections of every user; others see their own
          if ( (am.isSuperUser()) || (isNotEmpty(userName) && userName.equalsIgnoreCase(am.getEMUser())) )
          {

              // Charts of the current view are not offered for copying. They are gathered below
              // and used to decide which default charts the view lacks.
              if (!currentViewID.equalsIgnoreCase(viewID))
              {
                  GraphAttributesObject gnew = new GraphAttributesObject();

                  String attribute1 = row.getPrimaryAttr() ;
                  // A stored "None" means the attribute is absent. It becomes an empty string so
                  // the case-insensitive comparisons against the defaults, whose second attribute
                  // can be "", still match.
                  if ( !"None".equalsIgnoreCase(attribute1) )
                  {
                      gnew.setAttribute1(attribute1);
                  }
                  else
                  {
                    gnew.setAttribute1("");
                  }

                  String attribute2 = row.getSecondaryAttr();
                  if (!"None".equalsIgnoreCase(attribute2))
                  {
                       gnew.setAttribute2(attribute2);
                  }
                  else
                  {
                     gnew.setAttribute2("");
                  }
                  String graphType = row.getSectionType();
                  gnew.setGraphType(graphType);
                  String graphSubtype = row.getSectionSubtype();
                  // A "None" subtype is skipped, so gnew keeps whatever subtype
                  // GraphAttributesObject starts with.
                  if (!"None".equalsIgnoreCase(graphSubtype)) {
                      gnew.setGraphSubType(graphSubtype);
                  }
                  gnew.setGraphTitle(row.getSectionTitle());
                  gnew.setGraphOrder(row.getSectionOrder());
                  gnew.setOobGraph(row.getOobSection());

                  String formatedTitle[] = {row.getSectionTitle(),row.getViewDisplayLabel()};
                  String formattedTitle = ConsoleUtil.getUiMessage("NON_OOB_CHART_NAME_WITH_VIEW",formatedTitle);
                  SelectItem si = new SelectItem(row.getSectionTitle()+row.getViewId().toString(),formattedTitle );
                  allReplicableCharts.put(row.getSectionTitle()+row.getViewId().toString(),gnew );
                  mListOfOobSections.add(si);
              }
              else
              {
                GraphAttributesObject gnew = new GraphAttributesObject();

                String attribute1 = row.getPrimaryAttr() ;
                if ( !"None".equalsIgnoreCase(attribute1) )
                {
                    gnew.setAttribute1(attribute1);
                }
                else
                {
                  gnew.setAttribute1("");
                }

                String attribute2 = row.getSecondaryAttr();
                if (!"None".equalsIgnoreCase(attribute2))
                {
                     gnew.setAttribute2(attribute2);
                }
                else
                {
                   gnew.setAttribute2("");
                }
                String graphType = row.getSectionType();
                gnew.setGraphType(graphType);
                String graphSubtype = row.getSectionSubtype();
                if (!"None".equalsIgnoreCase(graphSubtype)) {
                    gnew.setGraphSubType(graphSubtype);
                }
                gnew.setGraphTitle(row.getSectionTitle());
                gnew.setGraphOrder(row.getSectionOrder());
                gnew.setOobGraph(row.getOobSection());

                currentViewOobCharts.add(gnew);
                // The label of the last current-view row wins. It is used only to title the
                // default charts added below.
                currentViewDisplayLabel = row.getViewDisplayLabel();
              }
          }
      }
      boolean found = false;
      // Missing default charts are offered only when the current view had at least one chart row
      // visible to this user. Otherwise no defaults are added.
      if (currentViewOobCharts.size() > 0 )
      {
        // Charts that are defined as default but not added to the Current View should be added to the List
        for (ChartObject co: defaultChartObjects)
        {
            for(GraphAttributesObject gao: currentViewOobCharts)
            {
                // A default counts as present when both attributes match ignoring case. Title,
                // type and order are not compared.
                if ((co.getGraphAttributesObject().getAttribute1().equalsIgnoreCase(gao.getAttribute1())) &&
                    (co.getGraphAttributesObject().getAttribute2().equalsIgnoreCase(gao.getAttribute2())) )
                    {
                      found = true;
                      break;
                    }
            }
            if (!found)
            {
                String formatedTitle[] = {co.getGraphAttributesObject().getGraphTitle(),currentViewDisplayLabel};
                String formattedTitle = ConsoleUtil.getUiMessage("NON_OOB_CHART_NAME_WITH_VIEW",formatedTitle);
                SelectItem si = new SelectItem(co.getGraphAttributesObject().getGraphTitle()+currentViewID,formattedTitle );
                allReplicableCharts.put(co.getGraphAttributesObject().getGraphTitle()+currentViewID, co.getGraphAttributesObject());
                mListOfOobSections.add(si);

            }
            // found is reset for each default. Without this reset, one match would hide every
            // later default.
            found = false;
        }
      }

      return (mListOfOobSections.size() > 0 ? mListOfOobSections : null);
  }

  /**
   * An unknown key, or one left over from before the map was rebuilt, stores null.
   * getGraphAttributesObject then lazily replaces that null with a new empty object.
   */
  public void setGraphAttributesObjectFromNonOobGraph(String replicableChartString)
  {
        if (allReplicableCharts != null)
        {
            setGraphAttributesObject(allReplicableCharts.get(replicableChartString));
        }
  }

  /**
   *  Helper method to get the selected graph sections
   */
  public List<Object> getSelectedGraphSections()
  {
      mSelectedGraphSection = new ArrayList<Object>();
      if (mListOfGraphSections == null)
      {
          mListOfGraphSections = getListOfGraphSections();
      }
      if(mChartList != null)
      {
          for (int i=0; i < mChartList.size(); i++ )
          {
              ChartObject co = mChartList.get(i);
              mSelectedGraphSection.add(co);
          }
      }
      return mSelectedGraphSection;
  }

  public void setSelectedGraphSections(List<Object> selectedGraphSection)
  {
        mSelectedGraphSection = selectedGraphSection;
  }

  /**
   * Returns seven new default charts on each call, so callers may change them without affecting
   * later calls. The graph orders are 1 and 3 to 8, with 2 unused. All seven are flagged as
   * out-of-box with the value 1.
   */
  public List<ChartObject> createDefaultAttributeObjects()
  {
      ChartObject co1 = new ChartObject();
      GraphAttributesObject ga1 = new GraphAttributesObject();
      ga1.setAttribute1("Severity");
      ga1.setAttribute2("");
      ga1.setAttribute1Label(ConsoleUtil.getUiMessage("SEVERITY_LABEL"));
      ga1.setGraphType("TYPE_PIEGRAPH");
      ga1.setGraphTitle(ConsoleUtil.getUiMessage("SEVERITY_LABEL"));
      ga1.setGraphOrder(new oracle.jbo.domain.Number(1));
      ga1.setOobGraph(new oracle.jbo.domain.Number(1));
      co1.setGraphAttributesObject(ga1);

      ChartObject co2 = new ChartObject();
      GraphAttributesObject ga2 = new GraphAttributesObject();
      ga2.setAttribute1("Severity");
      ga2.setAttribute2("Category");
      ga2.setAttribute1Label(ConsoleUtil.getUiMessage("SEVERITY_LABEL"));
      ga2.setAttribute2Label(ConsoleUtil.getUiMessage("CATEGORY_LABEL"));
      ga2.setGraphType("TYPE_HORIZONTAL_BARGRAPH");
      ga2.setGraphSubType("BAR_HORIZ_STACK");
      ga2.setGraphTitle(ConsoleUtil.getUiMessage("CATEGORY_VS_SEVERITY"));
      ga2.setGraphOrder(new oracle.jbo.domain.Number(3));
      ga2.setOobGraph(new oracle.jbo.domain.Number(1));
      co2.setGraphAttributesObject(ga2);

      ChartObject co3 = new ChartObject();
      GraphAttributesObject ga3 = new GraphAttributesObject();
      ga3.setAttribute1("Severity");
      ga3.setAttribute2("TargetLifeCycle");
      ga3.setAttribute1Label(ConsoleUtil.getUiMessage("SEVERITY_LABEL"));
      ga3.setAttribute2Label(ConsoleUtil.getUiMessage("TARGET_LIFECYCLE_LABEL"));
      ga3.setGraphType("TYPE_HORIZONTAL_BARGRAPH");
      ga3.setGraphSubType("BAR_HORIZ_STACK");
      ga3.setGraphTitle(ConsoleUtil.getUiMessage("TARGET_LIFECYCLE_VS_SEVERITY"));
      ga3.setGraphOrder(new oracle.jbo.domain.Number(4));
      ga3.setOobGraph(new oracle.jbo.domain.Number(1));
      co3.setGraphAttributesObject(ga3);

      ChartObject co4 = new ChartObject();
      GraphAttributesObject ga4 = new GraphAttributesObject();
      ga4.setAttribute1("IncidentStatus");
      ga4.setAttribute2("Escalation");
      ga4.setAttribute1Label(ConsoleUtil.getUiMessage("INCIDENT_STATUS_LABEL"));
      ga4.setAttribute2Label(ConsoleUtil.getUiMessage("ESCALATION_LABEL"));
      ga4.setGraphType("TYPE_HORIZONTAL_BARGRAPH");
      ga4.setGraphSubType("BAR_HORIZ_STACK");
      ga4.setGraphTitle(ConsoleUtil.getUiMessage("ESCALATION_VS_INCIDENT_STATUS"));
      ga4.setGraphOrder(new oracle.jbo.domain.Number(5));
      ga4.setOobGraph(new oracle.jbo.domain.Number(1));
      co4.setGraphAttributesObject(ga4);

      ChartObject co5 = new ChartObject();
      GraphAttributesObject ga5 = new GraphAttributesObject();
      ga5.setAttribute1("IncidentStatus");
      ga5.setAttribute2("Age");
      ga5.setAttribute1Label(ConsoleUtil.getUiMessage("INCIDENT_STATUS_LABEL"));
      ga5.setAttribute2Label(ConsoleUtil.getUiMessage("AGE_LABEL"));
      ga5.setGraphType("TYPE_BARGRAPH");
      ga5.setGraphTitle(ConsoleUtil.getUiMessage("AGE_VS_INCIDENT_STATUS"));
      ga5.setGraphOrder(new oracle.jbo.domain.Number(6));
      ga5.setOobGraph(new oracle.jbo.domain.Number(1));
      co5.setGraphAttributesObject(ga5);

      ChartObject co6 = new ChartObject();
      GraphAttributesObject ga6 = new GraphAttributesObject();
      ga6.setAttribute1("Assignment");
      ga6.setAttribute2("IncidentStatus");
      ga6.setAttribute1Label(ConsoleUtil.getUiMessage("ASSIGNMENT_LABEL"));
      ga6.setAttribute2Label(ConsoleUtil.getUiMessage("INCIDENT_STATUS_LABEL"));
      ga6.setGraphType("TYPE_BARGRAPH");
      ga6.setGraphSubType("BAR_VERT_STACK");
      ga6.setGraphTitle(ConsoleUtil.getUiMessage("INCIDENT_STATUS_VS_ACKNOWLEDGEMENT"));
      ga6.setGraphOrder(new oracle.jbo.domain.Number(7));
      ga6.setOobGraph(new oracle.jbo.domain.Number(1));
      co6.setGraphAttributesObject(ga6);

      ChartObject co7 = new ChartObject();
      GraphAttributesObject ga7 = new GraphAttributesObject();
      ga7.setAttribute1("Assignment");
      ga7.setAttribute2("Assignee");
      ga7.setAttribute1Label(ConsoleUtil.getUiMessage("ASSIGNMENT_LABEL"));
      ga7.setAttribute2Label(ConsoleUtil.getUiMessage("ASSIGNEE_LABEL"));
      ga7.setGraphType("TYPE_BARGRAPH");
      ga7.setGraphSubType("BAR_VERT_STACK");
      ga7.setGraphTitle(ConsoleUtil.getUiMessage("OWNER_VS_ACKNOWLEDGEMENT"));
      ga7.setGraphOrder(new oracle.jbo.domain.Number(8));
      ga7.setOobGraph(new oracle.jbo.domain.Number(1));
      co7.setGraphAttributesObject(ga7);

      List<ChartObject> chartList = new ArrayList<ChartObject>();

      chartList.add(co1);
      chartList.add(co2);
      chartList.add(co3);
      chartList.add(co4);
      chartList.add(co5);
      chartList.add(co6);
      chartList.add(co7);

      return chartList;
  }

  /**
   * Despite the getter-style name, this resets mChartList to the seven defaults and rebuilds the
   * matching attributes list in the same order.
   */
  public void getGraphAttributeObjects()
  {
        mChartList = createDefaultAttributeObjects();
        mGraphAttributesList = new ArrayList<GraphAttributesObject>();
        for (ChartObject o:mChartList)
        {
            mGraphAttributesList.add(o.getGraphAttributesObject());
        }

  }

  private boolean mAllsectionsCleared = false;

  public List<ChartObject> getElements()
  {
      // An empty list is filled again unless mAllsectionsCleared is set. This lets a user who
      // removed every section keep an empty list.
      if (mChartList == null || (mChartList.size()==0 && !mAllsectionsCleared))
      {
          initializeData();
      }
      return mChartList;
  }

  public boolean isAddChartVisibility()
  {
      // && binds tighter than ||, so this test is the same as the one in getElements.
      if (mChartList == null || mChartList.size() == 0 && !mAllsectionsCleared)
      {
          initializeData();
      }
      // True only when there are more than seven charts. The default set of seven alone gives
      // false.
      return mChartList.size() > 7;
  }

  public boolean isSaveCustomization()
  {
      // mChartList must already be set, for example by getElements. It returns true only when the
      // list is empty.
      return (mChartList.size() < 1);
  }
}
