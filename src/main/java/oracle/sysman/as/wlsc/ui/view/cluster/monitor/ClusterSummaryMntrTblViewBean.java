/*
 * Backs a server summary monitor table. It builds the page title from the display name of the
 * model's JMX handle, and it supplies two filter option lists: one for server state and one for
 * drop-out frequency. Each getter reads the model through getModel() on every call and copes with
 * a null model. State options come from the model's state set. Drop-out options come from four
 * localized messages in the core resource bundle. The last two methods name the view-scoped model
 * bean and the message resource class for this view.
 */
package oracle.sysman.as.wlsc.ui.view.cluster.monitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cluster.monitor.ClusterSummaryMntrTblModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Server summary monitor table with state and drop-out frequency filter dropdowns.
 */
public class ClusterSummaryMntrTblViewBean extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(ClusterMntrViewBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_cluster_monitor_ClusterSummaryMntrTblViewBean";

  /**
   * The cached header starts as "", so getPageHeader returns an empty string until a model has
   * been seen.
   */
  private String _pageHeader = "";
  
  public ClusterSummaryMntrTblViewBean()
  {
  }

  /**
   * A null handle yields an empty title name; a null model keeps the previous header.
   */
  @Override
  public String getPageHeader()
  {    
    // The model is fetched again on each call, so the header follows whichever model is current at
    // render time.
    ClusterSummaryMntrTblModelBean model =(ClusterSummaryMntrTblModelBean)getModel();
    if(model != null )
    {
      Handle handle = model.getJMXHandle();
      String name = "";
      if(handle != null )
          name = handle.getDisplayName();
      // The title key is formatted with the display name as its only argument; a handle named
      // "Cluster1" passes {"Cluster1"}.
      _pageHeader = getLocalizedMessage("cluster.monitor.header.title", 
                                        new Object[]{name});
    }
    // Returns the cached value, so when no model is present the last computed header is shown
    // again.
    return _pageHeader;
  }

  /**
   * Options are keyed by value in a TreeMap, so they come out sorted with duplicates removed and
   * the blank "" entry first.
   */
  public List<SelectItem> getStates()
  {
    Map<String, SelectItem> options = new TreeMap<String, SelectItem>();
    options.put("", new SelectItem("", ""));
    ClusterSummaryMntrTblModelBean model = (ClusterSummaryMntrTblModelBean) getModel();
    // With no model, the empty set leaves only the blank option, so the list holds exactly one
    // entry.
    LinkedHashSet<String> stateList = model != null ? model.getStateList() : new LinkedHashSet<String>();
    Iterator<String> it = stateList.iterator();
    while (it.hasNext())
    {
      String stateString = it.next();
      // The value and the label are both the raw state string, and a repeated key replaces the
      // earlier SelectItem.
      options.put(stateString, new SelectItem(stateString, stateString));
    }

    // Example: states {"RUNNING", "ADMIN"} yield "", "ADMIN", "RUNNING" in that order, whatever
    // order the model's set holds.
    List<SelectItem> sis = new ArrayList<SelectItem>(options.values());
    return sis;
  }

  // Populates the drop-out frequency options
  public List<SelectItem> getDropOutFreqStates()
  {
    // Kept in insertion order, from least to most frequent: Never, Rarely, Occasionally,
    // Frequently.
    Map<String, SelectItem> options = new LinkedHashMap<String, SelectItem>();
    options.put("", new SelectItem("", ""));
    // If two keys localize to the same text, the later put replaces the earlier one and one option
    // disappears.
    options.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.cluster.clustermonitorsummary.table.dropoutfrequency.never"),
                new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.cluster.clustermonitorsummary.table.dropoutfrequency.never"),
                                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.cluster.clustermonitorsummary.table.dropoutfrequency.never")));
    options.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.cluster.clustermonitorsummary.table.dropoutfrequency.rarely"),
                new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.cluster.clustermonitorsummary.table.dropoutfrequency.rarely"),
                                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.cluster.clustermonitorsummary.table.dropoutfrequency.rarely")));
    // Each localized text serves as the map key, the value and the label. The submitted filter
    // value is therefore the display text in the current locale, not the message key.
    options.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.cluster.clustermonitorsummary.table.dropoutfrequency.occasionally"),
                new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.cluster.clustermonitorsummary.table.dropoutfrequency.occasionally"),
                                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.cluster.clustermonitorsummary.table.dropoutfrequency.occasionally")));
    options.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.cluster.clustermonitorsummary.table.dropoutfrequency.frequently"),
                new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.cluster.clustermonitorsummary.table.dropoutfrequency.frequently"),
                                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                     "core.cluster.clustermonitorsummary.table.dropoutfrequency.frequently")));

    // "" is inserted first, so the blank choice always heads the list.
    List<SelectItem> sis = new ArrayList<SelectItem>(options.values());
    // A new ArrayList is built on every call, so a caller that changes it does not affect later
    // calls.
    return sis;
  }
  
  @Override
  public String getModelBeanName()
  {
    // Results of getModel() are cast to ClusterSummaryMntrTblModelBean in this class, so this name
    // must refer to a bean of that type.
    return "viewScope.oracle_sysman_as_wlsc_model_cluster_monitor_ClusterSummaryMntrTblModelBean";
  }

  @Override
  public String  getMsgResourceClassName()
  {
    // Same bundle name as the one given to LOG.
    return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
  }
}
