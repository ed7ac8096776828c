/*
 * Backs a workplace home page by holding component bindings for a spaces metrics table, a set of
 * graphs, their tooltip callbacks and two chart panels. Each graph is stored in graphsMap under a
 * string constant, and the same constant keys one tooltip callback in toolTipsMap, which is
 * created on first request and reused after that. When a graph is bound, setGraph records it and
 * points its tooltip at it; tooltips for the three group-space keys also get the
 * ServiceConfigModel. showDetailedSpacesMetricsGraph reads the table's selected rows and passes
 * their community names to that model, which is looked up from view scope on every call. The
 * series getters read lists from the same model and map them through one lazily created
 * ColorMapping.
 */
package oracle.sysman.emai.view.workplace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.timeSelector.TimeSelectorCorrChartUtil;
import oracle.sysman.emai.model.workplace.ServiceConfigModel;
import oracle.sysman.emai.model.workplace.WebCenterSpaceInfo;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * State lives on the instance, so each bean instance has its own graph, tooltip and color maps;
 * every graph getter returns null for its key until the matching setter has run on that instance.
 */
public class WorkplaceHomePageView
{
  public static final String BEAN_NAME = "workplace_homepage_view";
  
  /**
   * Null until setSpacesMetricsTableBinding runs; showDetailedSpacesMetricsGraph and
   * isSpacesMetricRowSelected dereference it directly, so the binding must be set before the
   * action fires.
   */
  private UIXTable mSpaceAppMetricsTable = null;

  /**
   * Logger tied to the WorkplaceMsg bundle; getModel uses it to report the message key EM-02003
   * with the view-scope expression that failed to resolve.
   */
  private static final Logger s_log = Logger.getLogger(WorkplaceHomePageView.class, WorkplaceMsg.class.getName());

  /**
   * Keyed by the same constants as graphsMap; entries are added lazily by getCustomToolTip and
   * never removed, so one callback object per key outlives any rebinding of its graph and is
   * simply repointed by setGraph.
   */
  private Map<String, CustomToolTipImpl> toolTipsMap = new HashMap<String, CustomToolTipImpl>();

  /**
   * Holds the most recently bound graph per key; put replaces any earlier graph for the same key.
   */
  private Map<String, UIGraph> graphsMap = new HashMap<String, UIGraph>();
  
  /**
   * Keys shared by graphsMap and toolTipsMap; each graph's setter, getter and tooltip getter use
   * the same constant, so all three resolve to the same entries.
   */
  private static final String COMMUNITY_TOP_N_PAGE_COUNT = "communityTopNPageCount";

  private static final String COMMUNITY_TOP_N_THROUGHPUT = "communityTopNThroughput";

  private static final String GROUP_SPACE_PAGE_RESPONSE_TIME = "groupSpacePageResponseTime";

  /**
   * This key and the two beside it are the only ones registered with isHome true, which gives them
   * a HomePageCustomToolTip that also receives the model.
   */
  private static final String MOST_ACTIVE_GROUP_SPACES = "mostActiveGroupSpaces";

  private static final String LEAST_PERFORMANT_GROUP_SPACES = "leastPerformantGroupSpaces";

  private static final String GROUP_SPACES_WITH_MOST_ERRORS = "groupSpacesWithMostErrors";

  private static final String EXTERNAL_APP_AGGREGATED_OPERATION_AVG_TIME =
          "externalAppAggregatedOperationAvgTime";

  private static final String EXTERNAL_APP_AGGREGATED_OPERATION_COUNT =
          "externalAppAggregatedOperationCount";

  private static final String EXTERNAL_APP_POPULAR_EXT_APP = "externalAppPopularExtApp";

  private static final String MAIL_AGGREGATED_OPERATION_COUNT = "mailAggregatedOperationCount";

  private static final String MAIL_AGGREGATED_OPERATION_AVG_TIME = "mailAggregatedOperationAvgTime";

  private static final String FORUM_AGGREGATED_OPERATION_COUNT = "forumAggregatedOperationCount";

  private static final String FORUM_AGGREGATED_OPERATION_AVG_TIME =
          "forumAggregatedOperationAvgTime";

  private static final String IMP_AGGREGATED_OPERATION_COUNT = "impAggregatedOperationCount";

  private static final String IMP_AGGREGATED_OPERATION_AVG_TIME = "impAggregatedOperationAvgTime";

  private static final String LIST_AGGREGATED_OPERATION_COUNT = "listAggregatedOperationCount";

  private static final String LIST_AGGREGATED_OPERATION_AVG_TIME = "listAggregatedOperationAvgTime";

  private static final String EVENTS_AGGREGATED_OPERATION_COUNT = "eventsAggregatedOperationCount";

  private static final String EVENTS_AGGREGATED_OPERATION_AVG_TIME = "eventsAggregatedOperationAvgTime";

  private static final String NOTE_AGGREGATED_OPERATION_COUNT = "noteAggregatedOperationCount";

  private static final String NOTE_AGGREGATED_OPERATION_AVG_TIME = "noteAggregatedOperationAvgTime";

  private static final String POLL_AGGREGATED_OPERATION_COUNT = "pollAggregatedOperationCount";

  private static final String POLL_AGGREGATED_OPERATION_AVG_TIME = "pollAggregatedOperationAvgTime";

  private static final String PEOPLE_CONNECTION_AGGREGATED_OPERATION_COUNT =
          "peopleConnectionAggregatedOperationCount";

  private static final String PEOPLE_CONNECTION_AGGREGATED_OPERATION_AVG_TIME =
          "peopleConnectionAggregatedOperationAvgTime";  
  
  /**
   * Action method: with no selected row it posts an info message and returns without touching the
   * model; otherwise it collects one community name per selected row and hands the list to the
   * model.
   */
  public void showDetailedSpacesMetricsGraph()
  {
    if( !isSpacesMetricRowSelected() )
    {
      showSelectSpacesMetricRowPrompt();
      return;
    }

    // setRowKey below moves the table's current row, so the current row key and the selection are
    // saved first and restored after the loop to leave the table as it was.
    RowKeySet originalSelection = mSpaceAppMetricsTable.getSelectedRowKeys();
    Object originalRowKey = mSpaceAppMetricsTable.getRowKey();
    Iterator selection = originalSelection.iterator();

    WebCenterSpaceInfo space = null;
    // The capacity of 5 is only a starting size; the list grows for larger selections, and names
    // are added in the order the RowKeySet iterator returns them, duplicates included.
    List<String> spaceNameList = new ArrayList<String>(5);

    while (selection.hasNext())
    {
      Object rowKey = selection.next();

      // Making the row current is what lets getRowData return that row's object; the cast requires
      // every row in the table to be a WebCenterSpaceInfo.
      mSpaceAppMetricsTable.setRowKey(rowKey);
      space = (WebCenterSpaceInfo) mSpaceAppMetricsTable.getRowData();  
      spaceNameList.add(space.getCommunityName());
    }
    // Restored in this order so the saved selection is reapplied after the row currency is put
    // back.
    mSpaceAppMetricsTable.setRowKey(originalRowKey);
    mSpaceAppMetricsTable.setSelectedRowKeys(originalSelection);
    
    updateModelForSelectedRows(spaceNameList);
  }
  
  /**
   * Called by the page's component binding; the table stored here is the one every selection check
   * and row read uses.
   */
  public void setSpacesMetricsTableBinding(UIXTable table)
  {
    mSpaceAppMetricsTable = table;
  }

  public UIXTable getSpacesMetricsTableBinding()
  {
    return mSpaceAppMetricsTable;
  }

  /**
   * Returns false both for a null key set and for an empty one, so either case leads the caller to
   * show the prompt instead of reading rows.
   */
  private boolean isSpacesMetricRowSelected()
  {
    RowKeySet rowKeySet = mSpaceAppMetricsTable.getSelectedRowKeys();
    if (rowKeySet != null && rowKeySet.size() > 0 )
    {
      return true;
    }
    return false;
  }

  /**
   * Resolves the WorkplaceMsg bundle in the client's locale on each call; ResourceBundle.getString
   * throws MissingResourceException if either key is absent from that bundle.
   */
  private void showSelectSpacesMetricRowPrompt()
  {
    Locale locale = NLSUtil.getClientLocale();

    ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), locale);
    FacesMessage message;

    message =
            new FacesMessage(FacesMessage.SEVERITY_INFO,
                    rb.getString("SPACES_METRICS_TABLE_NO_ROW_SELECTED_SUMMARY"),
                    rb.getString("SPACES_METRICS_TABLE_NO_ROW_SELECTED_DETAILS"));
    
    // A null client id adds the message to the faces context as a global message not attached to
    // any component.
    FacesContext.getCurrentInstance().addMessage(null, message);
  }  
  
  /**
   * getModel can return null, in which case this call throws a NullPointerException after the
   * failed lookup has already been logged.
   */
  private void updateModelForSelectedRows(List<String> spaceNameList)
  {
    ServiceConfigModel model = this.getModel();

    model.setSelectedCommunitiesForDetailedView(spaceNameList);
  }   
  
  /**
   * Looks the model up by its view-scope expression on every call rather than caching it; when the
   * lookup yields null it logs at severe level and still returns null to the caller.
   */
  private ServiceConfigModel getModel()
  {
    ServiceConfigModel model =
            (ServiceConfigModel) EMObjectUtil
                    .getEMObject("viewScope.webcenter_service_config_model");

    if(model == null){
      s_log.severe("EM-02003", new Object[]{"viewScope.webcenter_service_config_model"});      
    }
    return model;
  }
  
  /**
   * Order matters: the graph is recorded, then its tooltip is fetched or created and pointed at
   * it; for home keys the tooltip also gets the model as it stands at bind time. The cast holds
   * because each key is always paired with the same isHome flag in this class, so a home key's
   * cached tooltip was created as a HomePageCustomToolTip.
   */
  private void setGraph(String key, UIGraph graph, boolean isHome)
  {
    graphsMap.put(key, graph);
    CustomToolTipImpl toolTip = getCustomToolTip(key, isHome);
    toolTip.setGraph(graph);
    if (isHome)
    {
      ((HomePageCustomToolTip) toolTip).setModel(getModel());
    }
  }
  
  /**
   * The isHome flag only decides the type on the first call for a key; later calls return the
   * cached object whatever flag is passed. A tooltip getter that runs before its graph setter
   * yields a callback with no graph until setGraph attaches one.
   */
  private CustomToolTipImpl getCustomToolTip(String key, boolean isHome)
  {
    CustomToolTipImpl result = toolTipsMap.get(key);
    if (result == null)
    {
      result = isHome ? new HomePageCustomToolTip() : new CustomToolTipImpl();
      toolTipsMap.put(key, result);
    }
    return result;
  } 
  
  /**
   * Every graph follows this triple: the setter registers the bound graph, the getter reads it
   * back (null before binding), and the tooltip getter returns the shared callback for the same
   * key.
   */
  public void setGroupSpacePageResponseTimeGraph(UIGraph graph)
  {
    setGraph(GROUP_SPACE_PAGE_RESPONSE_TIME, graph, false);
  }

  public UIGraph getGroupSpacePageResponseTimeGraph()
  {
    return graphsMap.get(GROUP_SPACE_PAGE_RESPONSE_TIME);
  }

  public CustomToolTipCallback getGroupSpacePageResponseTimeToolTip()
  {
    return getCustomToolTip(GROUP_SPACE_PAGE_RESPONSE_TIME, false);
  }

  public void setCommunityTopNPageCountGraph(UIGraph graph)
  {
    setGraph(COMMUNITY_TOP_N_PAGE_COUNT, graph, false);
  }

  public UIGraph getCommunityTopNPageCountGraph()
  {
    return graphsMap.get(COMMUNITY_TOP_N_PAGE_COUNT);
  }

  public CustomToolTipCallback getCommunityTopNPageCountToolTip()
  {
    return getCustomToolTip(COMMUNITY_TOP_N_PAGE_COUNT, false);
  }

  public void setCommunityTopNThroughputGraph(UIGraph graph)
  {
    setGraph(COMMUNITY_TOP_N_THROUGHPUT, graph, false);
  }

  public UIGraph getCommunityTopNThroughputGraph()
  {
    return graphsMap.get(COMMUNITY_TOP_N_THROUGHPUT);
  }

  public CustomToolTipCallback getCommunityTopNThroughputToolTip()
  {
    return getCustomToolTip(COMMUNITY_TOP_N_THROUGHPUT, false);
  }

  public void setExternalAppAggregatedOperationAvgTimeGraph(UIGraph graph)
  {
    setGraph(EXTERNAL_APP_AGGREGATED_OPERATION_AVG_TIME, graph, false);
  }

  public UIGraph getExternalAppAggregatedOperationAvgTimeGraph()
  {
    return graphsMap.get(EXTERNAL_APP_AGGREGATED_OPERATION_AVG_TIME);
  }

  public CustomToolTipCallback getExternalAppAggregatedOperationAvgTimeToolTip()
  {
    return getCustomToolTip(EXTERNAL_APP_AGGREGATED_OPERATION_AVG_TIME, false);
  }

  /**
   * Some setters run the static setY1AxisMinAutoMajorTickStep helper on the graph before
   * registering it; which graphs get it is decided in each setter, not by the key.
   */
  public void setExternalAppAggregatedOperationCountGraph(UIGraph graph)
  {
    CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(graph);
    setGraph(EXTERNAL_APP_AGGREGATED_OPERATION_COUNT, graph, false);
  }

  public UIGraph getExternalAppAggregatedOperationCountGraph()
  {
    return graphsMap.get(EXTERNAL_APP_AGGREGATED_OPERATION_COUNT);
  }

  public CustomToolTipCallback getExternalAppAggregatedOperationCountToolTip()
  {
    return getCustomToolTip(EXTERNAL_APP_AGGREGATED_OPERATION_COUNT, false);
  }

  public void setExternalAppPopularExtAppGraph(UIGraph graph)
  {
    CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(graph);
    setGraph(EXTERNAL_APP_POPULAR_EXT_APP, graph, false);
  }

  public UIGraph getExternalAppPopularExtAppGraph()
  {
    return graphsMap.get(EXTERNAL_APP_POPULAR_EXT_APP);
  }

  public CustomToolTipCallback getExternalAppPopularExtAppToolTip()
  {
    return getCustomToolTip(EXTERNAL_APP_POPULAR_EXT_APP, false);
  }

  public void setMailAggregatedOperationCountGraph(UIGraph graph)
  {
    CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(graph);
    setGraph(MAIL_AGGREGATED_OPERATION_COUNT, graph, false);
  }

  public UIGraph getMailAggregatedOperationCountGraph()
  {
    return graphsMap.get(MAIL_AGGREGATED_OPERATION_COUNT);
  }

  public CustomToolTipCallback getMailAggregatedOperationCountToolTip()
  {
    return getCustomToolTip(MAIL_AGGREGATED_OPERATION_COUNT, false);
  }

  /**
   * No axis helper here, unlike the mail count setter just above.
   */
  public void setMailAggregatedOperationAvgTimeGraph(UIGraph graph)
  {
    setGraph(MAIL_AGGREGATED_OPERATION_AVG_TIME, graph, false);
  }

  public UIGraph getMailAggregatedOperationAvgTimeGraph()
  {
    return graphsMap.get(MAIL_AGGREGATED_OPERATION_AVG_TIME);
  }

  public CustomToolTipCallback getMailAggregatedOperationAvgTimeToolTip()
  {
    return getCustomToolTip(MAIL_AGGREGATED_OPERATION_AVG_TIME, false);
  }

  public void setForumAggregatedOperationCountGraph(UIGraph graph)
  {
    CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(graph);
    setGraph(FORUM_AGGREGATED_OPERATION_COUNT, graph, false);
  }

  public UIGraph getForumAggregatedOperationCountGraph()
  {
    return graphsMap.get(FORUM_AGGREGATED_OPERATION_COUNT);
  }

  public CustomToolTipCallback getForumAggregatedOperationCountToolTip()
  {
    return getCustomToolTip(FORUM_AGGREGATED_OPERATION_COUNT, false);
  }

  public void setForumAggregatedOperationAvgTimeGraph(UIGraph graph)
  {
    setGraph(FORUM_AGGREGATED_OPERATION_AVG_TIME, graph, false);
  }

  public UIGraph getForumAggregatedOperationAvgTimeGraph()
  {
    return graphsMap.get(FORUM_AGGREGATED_OPERATION_AVG_TIME);
  }

  public CustomToolTipCallback getForumAggregatedOperationAvgTimeToolTip()
  {
    return getCustomToolTip(FORUM_AGGREGATED_OPERATION_AVG_TIME, false);
  }

  /**
   * Same pattern as the forum pair: the count setter applies the axis helper and the avg-time
   * setter does not.
   */
  public void setImpAggregatedOperationCountGraph(UIGraph graph)
  {
    CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(graph);
    setGraph(IMP_AGGREGATED_OPERATION_COUNT, graph, false);
  }

  public UIGraph getImpAggregatedOperationCountGraph()
  {
    return graphsMap.get(IMP_AGGREGATED_OPERATION_COUNT);
  }

  public CustomToolTipCallback getImpAggregatedOperationCountToolTip()
  {
    return getCustomToolTip(IMP_AGGREGATED_OPERATION_COUNT, false);
  }

  public void setImpAggregatedOperationAvgTimeGraph(UIGraph graph)
  {
    setGraph(IMP_AGGREGATED_OPERATION_AVG_TIME, graph, false);
  }

  public UIGraph getImpAggregatedOperationAvgTimeGraph()
  {
    return graphsMap.get(IMP_AGGREGATED_OPERATION_AVG_TIME);
  }

  public CustomToolTipCallback getImpAggregatedOperationAvgTimeToolTip()
  {
    return getCustomToolTip(IMP_AGGREGATED_OPERATION_AVG_TIME, false);
  }

  /**
   * For the list pair the choice is reversed: the count setter leaves the axis alone and the
   * avg-time setter below applies the helper.
   */
  public void setListAggregatedOperationCountGraph(UIGraph graph)
  {
    setGraph(LIST_AGGREGATED_OPERATION_COUNT, graph, false);
  }

  public UIGraph getListAggregatedOperationCountGraph()
  {
    return graphsMap.get(LIST_AGGREGATED_OPERATION_COUNT);
  }

  public CustomToolTipCallback getListAggregatedOperationCountToolTip()
  {
    return getCustomToolTip(LIST_AGGREGATED_OPERATION_COUNT, false);
  }

  public void setListAggregatedOperationAvgTimeGraph(UIGraph graph)
  {
    CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(graph);
    setGraph(LIST_AGGREGATED_OPERATION_AVG_TIME, graph, false);
  }

  public UIGraph getListAggregatedOperationAvgTimeGraph()
  {
    return graphsMap.get(LIST_AGGREGATED_OPERATION_AVG_TIME);
  }

  public CustomToolTipCallback getListAggregatedOperationAvgTimeToolTip()
  {
    return getCustomToolTip(LIST_AGGREGATED_OPERATION_AVG_TIME, false);
  }

  /**
   * The poll and people-connection pairs follow the list pattern, with the helper only on the
   * avg-time setter.
   */
  public void setPollAggregatedOperationCountGraph(UIGraph graph)
  {
    setGraph(POLL_AGGREGATED_OPERATION_COUNT, graph, false);
  }

  public UIGraph getPollAggregatedOperationCountGraph()
  {
    return graphsMap.get(POLL_AGGREGATED_OPERATION_COUNT);
  }

  public CustomToolTipCallback getPollAggregatedOperationCountToolTip()
  {
    return getCustomToolTip(POLL_AGGREGATED_OPERATION_COUNT, false);
  }

  public void setPollAggregatedOperationAvgTimeGraph(UIGraph graph)
  {
    CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(graph);
    setGraph(POLL_AGGREGATED_OPERATION_AVG_TIME, graph, false);
  }

  public UIGraph getPollAggregatedOperationAvgTimeGraph()
  {
    return graphsMap.get(POLL_AGGREGATED_OPERATION_AVG_TIME);
  }

  public CustomToolTipCallback getPollAggregatedOperationAvgTimeToolTip()
  {
    return getCustomToolTip(POLL_AGGREGATED_OPERATION_AVG_TIME, false);
  }

  public void setPeopleConnectionAggregatedOperationCountGraph(UIGraph graph)
  {
    setGraph(PEOPLE_CONNECTION_AGGREGATED_OPERATION_COUNT, graph, false);
  }

  public UIGraph getPeopleConnectionAggregatedOperationCountGraph()
  {
    return graphsMap.get(PEOPLE_CONNECTION_AGGREGATED_OPERATION_COUNT);
  }

  public CustomToolTipCallback getPeopleConnectionAggregatedOperationCountToolTip()
  {
    return getCustomToolTip(PEOPLE_CONNECTION_AGGREGATED_OPERATION_COUNT, false);
  }

  public void setPeopleConnectionAggregatedOperationAvgTimeGraph(UIGraph graph)
  {
    CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(graph);
    setGraph(PEOPLE_CONNECTION_AGGREGATED_OPERATION_AVG_TIME, graph, false);
  }

  public UIGraph getPeopleConnectionAggregatedOperationAvgTimeGraph()
  {
    return graphsMap.get(PEOPLE_CONNECTION_AGGREGATED_OPERATION_AVG_TIME);
  }

  public CustomToolTipCallback getPeopleConnectionAggregatedOperationAvgTimeToolTip()
  {
    return getCustomToolTip(PEOPLE_CONNECTION_AGGREGATED_OPERATION_AVG_TIME, false);
  }

  /**
   * The events and note pairs go back to the count setter applying the helper.
   */
  public void setEventsAggregatedOperationCountGraph(UIGraph graph)
  {
    CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(graph);
    setGraph(EVENTS_AGGREGATED_OPERATION_COUNT, graph, false);
  }

  public UIGraph getEventsAggregatedOperationCountGraph()
  {
    return graphsMap.get(EVENTS_AGGREGATED_OPERATION_COUNT);
  }

  public CustomToolTipCallback getEventsAggregatedOperationCountToolTip()
  {
    return getCustomToolTip(EVENTS_AGGREGATED_OPERATION_COUNT, false);
  }

  public void setEventsAggregatedOperationAvgTimeGraph(UIGraph graph)
  {
    setGraph(EVENTS_AGGREGATED_OPERATION_AVG_TIME, graph, false);
  }

  public UIGraph getEventsAggregatedOperationAvgTimeGraph()
  {
    return graphsMap.get(EVENTS_AGGREGATED_OPERATION_AVG_TIME);
  }

  public CustomToolTipCallback getEventsAggregatedOperationAvgTimeToolTip()
  {
    return getCustomToolTip(EVENTS_AGGREGATED_OPERATION_AVG_TIME, false);
  }

  public void setNoteAggregatedOperationCountGraph(UIGraph graph)
  {
    CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(graph);
    setGraph(NOTE_AGGREGATED_OPERATION_COUNT, graph, false);
  }

  public UIGraph getNoteAggregatedOperationCountGraph()
  {
    return graphsMap.get(NOTE_AGGREGATED_OPERATION_COUNT);
  }

  public CustomToolTipCallback getNoteAggregatedOperationCountToolTip()
  {
    return getCustomToolTip(NOTE_AGGREGATED_OPERATION_COUNT, false);
  }

  public void setNoteAggregatedOperationAvgTimeGraph(UIGraph graph)
  {
    setGraph(NOTE_AGGREGATED_OPERATION_AVG_TIME, graph, false);
  }

  public UIGraph getNoteAggregatedOperationAvgTimeGraph()
  {
    return graphsMap.get(NOTE_AGGREGATED_OPERATION_AVG_TIME);
  }

  public CustomToolTipCallback getNoteAggregatedOperationAvgTimeToolTip()
  {
    return getCustomToolTip(NOTE_AGGREGATED_OPERATION_AVG_TIME, false);
  }  
  
  /**
   * Registered as a home key, so setGraph also hands its HomePageCustomToolTip the current model;
   * the axis helper runs first.
   */
  public void setGroupSpacesWithMostErrorsGraph(UIGraph graph)
  {
    CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(graph);
    setGraph(GROUP_SPACES_WITH_MOST_ERRORS, graph, true);
  }

  public UIGraph getGroupSpacesWithMostErrorsGraph()
  {
    return graphsMap.get(GROUP_SPACES_WITH_MOST_ERRORS);
  }

  /**
   * Passes true to match the setter; a mismatched flag on first use would create a plain
   * CustomToolTipImpl and break the cast in setGraph.
   */
  public CustomToolTipCallback getGroupSpacesWithMostErrorsToolTip()
  {
    return getCustomToolTip(GROUP_SPACES_WITH_MOST_ERRORS, true);
  }

  public void setMostActiveGroupSpacesGraph(UIGraph graph)
  {
    CustomToolTipImpl.setY1AxisMinAutoMajorTickStep(graph);
    setGraph(MOST_ACTIVE_GROUP_SPACES, graph, true);
  }

  public UIGraph getMostActiveGroupSpacesGraph()
  {
    return graphsMap.get(MOST_ACTIVE_GROUP_SPACES);
  }

  public CustomToolTipCallback getMostActiveGroupSpacesToolTip()
  {
    return getCustomToolTip(MOST_ACTIVE_GROUP_SPACES, true);
  }

  /**
   * Home key like the two above, but this setter applies no axis helper.
   */
  public void setLeastPerformantGroupSpacesGraph(UIGraph graph)
  {
    setGraph(LEAST_PERFORMANT_GROUP_SPACES, graph, true);
  }

  public UIGraph getLeastPerformantGroupSpacesGraph()
  {
    return graphsMap.get(LEAST_PERFORMANT_GROUP_SPACES);
  }

  public CustomToolTipCallback getLeastPerformantGroupSpacesToolTip()
  {
    return getCustomToolTip(LEAST_PERFORMANT_GROUP_SPACES, true);
  }  
  
  /**
   * True only when the model's error count list has at least one entry; a null model or a null
   * list throws instead of returning false.
   */
  public boolean isShowErrorGraph()
  {
    ServiceConfigModel model = getModel();
    return !model.getCommunityTopNErrorCount().isEmpty();
  }

  /**
   * Each series getter fetches its list fresh from the model and passes it, as a raw List, to the
   * shared ColorMapping, getting back a map from Integer to Series.
   */
  public Map<Integer, Series> getCommunityTopNPageCountSeries()
  {
    List infos = getModel().getCommunityTopNPageCount();
    return getColorMapping().getColors(infos);
  }

  public Map<Integer, Series> getCommunityTopNAvgPageTimeSeries()
  {
    List infos = getModel().getCommunityTopNAvgPageTime();
    return getColorMapping().getColors(infos);
  }

  public Map<Integer, Series> getCommunityTopNErrorCountSeries()
  {
    List infos = getModel().getCommunityTopNErrorCount();
    return getColorMapping().getColors(infos);
  }  
  
  /**
   * Created once per bean instance on first use and shared by all three series getters.
   */
  private ColorMapping colorMapping = null;

  /**
   * Lazy creation without synchronization; the null check decides whether a new ColorMapping is
   * built or the existing one is reused.
   */
  private ColorMapping getColorMapping()
  {
    if (colorMapping == null)
    {
      colorMapping = new ColorMapping();
    }
    return colorMapping;
  }  
  
  // Chart panels hooked up to the time selector
  public UIChartPanel tmpPanel;

  /**
   * Stores the bound panel and registers it with the time selector under the id "tmpCP"; each call
   * to this setter runs hookup again with the new panel.
   */
  public void setTmpPanel(UIChartPanel tmpPanel) {
    this.tmpPanel = tmpPanel;
    TimeSelectorCorrChartUtil.hookup(this.tmpPanel, "tmpCP");
  }

  public UIChartPanel getTmpPanel() {
    return tmpPanel;
  }

  public UIChartPanel tmpPanel2;

  /**
   * Same as setTmpPanel but with its own id string, "tmpCP2", so the two panels are registered
   * under different ids.
   */
  public void setTmpPanel2(UIChartPanel tmpPanel2) {
    this.tmpPanel2 = tmpPanel2;
    TimeSelectorCorrChartUtil.hookup(this.tmpPanel2, "tmpCP2");
  }

  public UIChartPanel getTmpPanel2() {
    return tmpPanel2;
  }  
}
