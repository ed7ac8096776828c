/*
 * Builds a Trinidad tree model of per-pool thresholds from the rows of the current binding
 * container's JvmPoolThresholdIterator. The tree is pool root, then metric nodes, then threshold
 * leaves. initTreeRoot runs once from the constructor without requerying, and again through
 * rebuildTree after a fresh query. The tree's nodes are instances of the inner ThresholdTreeNode
 * class, and getMetricName turns database metric codes into localized display labels. The view
 * reads the finished tree through getTreeModel.
 */
package oracle.sysman.e2e.ad4j.view;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.e2e.model.ad4j.dao.HeapDumpParams;
import oracle.sysman.e2e.model.ad4j.dao.TraceDumpParams;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class ThresholdTree {
  
  /**
   * Stays null until initTreeRoot succeeds; if a later rebuild returns early or fails, the
   * previous model is kept.
   */
  private TreeModel treeModel = null;

  public ThresholdTree() {
    super();
    initTreeRoot(true);
  }
  
  /**
   * Metric codes in this set are skipped entirely when building the tree, and they do not advance
   * the pairing counter.
   */
  private static final Set<String> excludedMetric = new HashSet<String>();
  static {
    excludedMetric.add("BLOCK_TIME");
    excludedMetric.add("WAIT_TIME");
    excludedMetric.add("CPU_USAGE_PER_THREAD");
    excludedMetric.add("MEMORY_ALLOCATED");
  }
  /**
   * On the first call the iterator's existing rows are used as they are, while later calls
   * re-execute the view object's query first. A separate row set iterator is used so the binding's
   * own current-row position is not moved.
   */
  private void initTreeRoot(boolean firsttime) {
    DCBindingContainer bc = (DCBindingContainer)getMyBindings();
    DCIteratorBinding iter = bc.findIteratorBinding("JvmPoolThresholdIterator");
    iter.getDataControl();
    if(!firsttime) {
      iter.getViewObject().executeQuery();
    }
    // The root's children list is this same metrics list, so metric nodes appended after the root
    // is created still appear under it.
    ArrayList<ThresholdTreeNode> roots = new ArrayList<ThresholdTreeNode>();
    ArrayList<ThresholdTreeNode> metrics = new ArrayList<ThresholdTreeNode>();
    RowSetIterator rootIter = iter.getViewObject().createRowSetIterator(null);
    if(rootIter == null) {
      return;
    }
    // Counts only non-excluded rows; its parity decides whether a row starts a metric node or
    // completes one.
    int count = 0;
    boolean poolAdded = false;
    while(rootIter.hasNext()) {
      Row curRow = rootIter.next();
      // Only the first row's Pool value names the single root node, so all rows are assumed to
      // belong to one pool.
      if(!poolAdded ) {
        String pool = (String)curRow.getAttribute("Pool");
        // Structural nodes get -1 placeholders, no action and editable=false, so only threshold
        // leaves are editable in the view.
        ThresholdTreeNode rootNode = new ThresholdTreeNode(pool, "", -1, -1, null, false, -1, metrics);
        roots.add(rootNode);
        poolAdded = true;
      }
      String metricNameDb = (String)curRow.getAttribute("Metric");
      if (!excludedMetric.contains(metricNameDb)) {
        String metric = getMetricName(metricNameDb);
        int metricnumber = ((oracle.jbo.domain.Number)curRow.getAttribute("Metricnum")).intValue();
        String color = (String)curRow.getAttribute("Color");
        int threshold = ((oracle.jbo.domain.Number)curRow.getAttribute("Baseval")).intValue();
        int samples = ((oracle.jbo.domain.Number)curRow.getAttribute("TriggerSamples")).intValue();
        String action = (String)curRow.getAttribute("ActionUrl");
        // Every threshold leaf compares with ">=" and has null children, which marks it as a leaf
        // for the tree model.
        ThresholdTreeNode thresholdNode = new ThresholdTreeNode(color, ">=", threshold, samples, action, true, metricnumber, null);
       
        // threshold rows come in pairs: the first starts a new metric node, the second joins it
        if(count%2==0) {
          ArrayList<ThresholdTreeNode> thresholds = new ArrayList<ThresholdTreeNode>();
          thresholds.add(thresholdNode);
          ThresholdTreeNode metricNode = new ThresholdTreeNode(metric, "", -1, -1, null, false, metricnumber, thresholds);
         
          metrics.add(metricNode);
        } else {
          metrics.get(metrics.size() - 1).children.add(thresholdNode);
        }
        count++;
      }
    }
    // Closes the secondary iterator created above so it is released from the row set.
    rootIter.closeRowSetIterator();
    try {
      // When the query returned no rows, an unnamed root with an empty metrics list is added so
      // the tree model always has one root.
      if(roots.size()==0){
       ThresholdTreeNode rootNode = new ThresholdTreeNode("", "", -1, -1, null, false, -1, metrics);
       roots.add(rootNode);
      }
      // "children" names the bean property that ChildPropertyTreeModel reads through
      // ThresholdTreeNode.getChildren to walk the hierarchy.
      treeModel = new ChildPropertyTreeModel(roots, "children");
    } catch (Exception e) {
    }
  }
  
  /**
   * Requeries and replaces treeModel; call it after thresholds change so the tree reflects the
   * database.
   */
  public void rebuildTree() {
    initTreeRoot(false);
  }
  
  public TreeModel getTreeModel() {
    return treeModel;
  }
  
  public void setTreeModel(TreeModel t) {
    this.treeModel = t;   
  }
  /**
   * Resolves the bindings of the page currently being processed, so this bean only works inside an
   * ADF request.
   */
  private BindingContainer getMyBindings() {
    BindingContext bindingContext = BindingContext.getCurrent();
    BindingContainer myBindings = bindingContext.getCurrentBindingsEntry();
    return myBindings;
  }
  
  /**
   * Matches codes case-insensitively and returns the resource bundle label, or the given English
   * default. An unknown code, including null, is returned unchanged; for example, "heap" gives the
   * poolthreshold.Heap label, while "XYZ" gives "XYZ".
   */
  public static String getMetricName(String metric){
    if ("CPU".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.CPU", "Host CPU Usage (%)");
    } else if ("Heap".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.Heap", "Heap Usage (%)");
    } else if ("Run".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.Run", "Running State (thread count)");
    } else if ("Net".equalsIgnoreCase(metric)) {
      return  UIUtil.getResourceBundleString("poolthreshold.Net", "Network Wait (thread count)");
    } else if ("IO".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.IO", "IO Wait (thread count)");
    } else if ("OSR".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.OSR", "OS Response Time (microseconds)");
    } else if ("DB".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.DB", "DB Wait (thread count)");
    } else if ("Lock".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.Lock", "Lock (thread count)");
    } else if ("JCPU".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.JCPU", "JVM CPU Usage (%)");
    } else if ("GC".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.GC", "GC Overhead(%)");
    } else if ("RHeap".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.RHeap","Resident Heap Usage (%)");
    } else if ("NStuck".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.NStuck", "Number of [STUCK] Threads");
    } else if ("RMI".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.RMI", "Number of [RMI] Threads");
    } else if ("BLOCK_TIME".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.BLOCK_TIME", "Block Time");
    } else if ("WAIT_TIME".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.WAIT_TIME", "Wait Time");
    } else if ("SWAP_SPACE".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.SWAP_SPACE", "Swap Space Used");
    } else if ("OPEN_FILE_DESCRIPTOR".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.OPEN_FILE_DESCRIPTOR", "Open Files");
    } else if ("CPU_USAGE_PER_THREAD".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.CPU_USAGE_PER_THREAD", "CPU Usage Per Thread");
    } else if ("MEMORY_ALLOCATED".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.MEMORY_ALLOCATED", "Memory Allocated Per Thread");
    } else if ("HOST_MEMORY_USED_PERC".equalsIgnoreCase(metric)) {
      return UIUtil.getResourceBundleString("poolthreshold.HOST_MEMORY_USED_PERC", "Host Memory Used (%)");
    }
    return metric;
  }
  
 
  /**
   * Used for all three tree levels. It is an inner class, so instances need an enclosing
   * ThresholdTree.
   */
  public class ThresholdTreeNode {
    private String metric;
    private String cmpOp;
    private int threshold;
    private int samples;
    private String action;
    private String actionStr;
    private boolean editable;
    private int metricnumber;
    private List<ThresholdTreeNode> children;
    public ThresholdTreeNode(String metric, String cmpOp, int threshold, int samples, String action, boolean editable, int metricnumber, List<ThresholdTreeNode> children) {
      this.metric = metric;
      this.cmpOp = cmpOp;
      this.threshold = threshold;
      this.samples = samples;
      this.action = action;
      this.editable = editable;
      this.metricnumber = metricnumber;
      this.children = children;
      // actionStr is derived once here from the action's prefix. It stays null for a null action
      // and is "" for an unrecognized prefix, and setAction does not recompute it.
      if(null!= this.action) {
        actionStr = "";
        if (this.action.startsWith(HeapDumpParams.HEADER)) {
          actionStr = UIUtil.getResourceBundleString("poolthreshold.HEAP_DUMP", "");
        } else if (this.action.startsWith(TraceDumpParams.HEADER)) {
          actionStr = UIUtil.getResourceBundleString("poolthreshold.TRACE_DUMP", "");
        } else if(this.action.startsWith("jfrDump")){
          actionStr  = UIUtil.getResourceBundleString("jfrinfo.JFR_SNAPSHOT", "");
        } else if(this.action.startsWith("classHistogram")){
          actionStr = UIUtil.getResourceBundleString("classheap.CLASS_HISTOGRAM", "Class Histogram");
        } else if(this.action.startsWith("offlineDiagnostic")){
          actionStr = UIUtil.getResourceBundleString("perfDiag.OFFLINE_DIAGNOSTIC", "Diagnostic Snapshot");
        }
      }
    }
    public void setMetric(String metric) {
      this.metric = metric;
    }
    public String getMetric() {
      return metric;
    }
    public void setCmpOp(String cmpOp) {
      this.cmpOp = cmpOp;
    }
    public String getCmpOp() {
      return cmpOp;
    }
    public void setThreshold(int threshold) {
      this.threshold = threshold;
    }
    public int getThreshold() {
      return threshold;
    }
    public void setAction(String action) {
      this.action = action;
    }
    public String getAction() {
      return action;
    }
    public void setEditable(boolean editable) {
      this.editable = editable;
    }
    public boolean isEditable() {
      return editable;
    }
    public void setChildren(List<ThresholdTreeNode> children) {
      this.children = children;
    }
    public List<ThresholdTreeNode> getChildren() {
      return children;
    }
    public void setSamples(int samples) {
      this.samples = samples;
    }
    public int getSamples() {
      return samples;
    }
    public void setMetricnumber(int metricnumber) {
      this.metricnumber = metricnumber;
    }
    public int getMetricnumber() {
      return metricnumber;
    }
    public void setActionStr(String actionStr) {
      this.actionStr = actionStr;
    }
    public String getActionStr() {
      return actionStr;
    }
  }

}
