/*
 * Holds the data a job execution results page reads. Callers fill it through setters: the step and
 * retry-error lists, the display map, the detail flags and the tree root. It builds fixed
 * five-column format and header lists for the results table. Header text comes from a resource
 * bundle, which the request constructor or setBundle must load first. handleAllExecutionEvent
 * turns the grid's event, state, root and node values into an HGrid proxy and stores it on the
 * request as "proxy".
 */
package oracle.sysman.eml.jobs.results;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * This is the Data Object which holds ALL the data required for hosting the
 * multiple step page.
 */

public class JobExecutionData
{
  private static final Logger     m_log = Logger.getLogger
    (JobExecutionData.class);
  /*
   * Grid display block size for Hierarchical grid
   */
  private static final int GRID_DISPLAY_BLOCK_SIZE = 10;
  /**
   * Anonymous PL/SQL block that calls get_run_details with five positional bind parameters, all of
   * which must be bound before it runs.
   */
  private static final String     QUERY = "BEGIN MGMT_JOB_UI.get_run_details(?,?,?,?,?); END;";

  private static final int ROOT_NODE   = 0;
  private static final int METRIC_NODE = 1;
  private static final int COLUMN_NODE = 2;

  /**
   * Always returns the constant 10.
   */
  public int getGridBlockSize()
  {
    return GRID_DISPLAY_BLOCK_SIZE;
  }

  public JobExecutionData()
  {
  }

  /**
   * Loads the jobs resource bundle for this request so that getColumnHeaderData can return labels.
   * The no-argument constructor leaves the bundle null.
   */
  public JobExecutionData (HttpServletRequest request)
  {
    setBundle(request);
  }
  private int m_nodeCounter = 0;
  private Map m_nodeMap;
  private ResourceBundle m_bundle = null;
  /**
   * Starts as an empty map, so getDisplayMap returns null only after setDisplayMap(null).
   */
  private Map m_displayMap = new HashMap();
  // Root Node object
  private DataObject m_rootNode = null;
  private GenDataObjectList   m_singleStepJobList;
  private GenDataObjectList   m_retryRunErrorList;
  boolean m_allDetailsEnabled;
  private boolean m_singleExecutionJob;

  public void setRetryRunErrorList (GenDataObjectList list)
  {
    m_retryRunErrorList = list;
  }

  public GenDataObjectList getRetryRunErrorList()
  {
    return m_retryRunErrorList;
  }
  public void setSingleStepJobList (GenDataObjectList list)
  {
    m_singleStepJobList = list;
  }

  public GenDataObjectList getSingleStepJobList()
  {
    return m_singleStepJobList;
  }

  public Map getDisplayMap()
  {
    return m_displayMap;
  }

  public boolean getAllDetailsEnabled()
  {
    return m_allDetailsEnabled;
  }

  public void setAllDetailsEnabled (boolean val)
  {
    m_allDetailsEnabled = val;
  }

  /**
   * Stores the caller's map reference and does not copy its entries, so later changes the caller
   * makes to that map show through getDisplayMap.
   */
  public void setDisplayMap (Map mp)
  {
    m_displayMap = mp;
  }

  public boolean isSingleExecutionJob()
  {
    return m_singleExecutionJob;
  }

  public void setSingleExecutionJob (boolean val)
  {
    m_singleExecutionJob = val;
  }

  /**
   * Returns five column descriptors in order: text 10%, text 10%, text 20%, text 20%, then number
   * 10%. They line up position for position with the five headers from getColumnHeaderData, and
   * the last one is a number column for the running time.
   */
  public DataObjectList getColumnFormats()
  {
    GenDataObjectList list = new GenDataObjectList (false);
    DictionaryData column = new DictionaryData()  ;
    column.put ("columnDataFormat", "textFormat");
    column.put ("width", "10%");
    list.addItem (column);
    column = new DictionaryData()  ;
    column.put ("columnDataFormat", "textFormat");
    column.put ("width", "10%");
    list.addItem (column);
    column = new DictionaryData()  ;
    column.put ("columnDataFormat", "textFormat");
    column.put ("width", "20%");
    list.addItem (column);
    column = new DictionaryData()  ;
    column.put ("columnDataFormat", "textFormat");
    column.put ("width", "20%");
    list.addItem (column);
    column = new DictionaryData()  ;
    column.put ("columnDataFormat", "numberFormat");
    column.put ("width", "10%");
    list.addItem (column);

    return list;
  }

  public DataObjectList getColumnHeaderData()
  {
    GenDataObjectList list = new GenDataObjectList (false);
    // Without a loaded bundle the header list comes back empty, while getColumnFormats still
    // returns five entries.
    if (m_bundle != null)
    {
      DictionaryData column = new DictionaryData()  ;
      column.put ("text", m_bundle.getString("JOBS_TABLE_HEADER_TARGET"));
      list.addItem (column);
      column = new DictionaryData()  ;
      column.put ("text", m_bundle.getString("SUMMARY_STATUS"));
      list.addItem (column);
      column = new DictionaryData()  ;
      column.put ("text", m_bundle.getString("SUMMARY_STARTED"));
      list.addItem (column);
      column = new DictionaryData()  ;
      column.put ("text", m_bundle.getString("JOBS_TABLE_HEADER_ENDED"));
      list.addItem (column);
      column = new DictionaryData()  ;
      column.put ("text", m_bundle.getString("SUMMARY_RUNNING_TIME"));
      list.addItem (column);
    }
    return list;
  }

  /**
   * Returns the same object as getRootNode.
   */
  public DataObject getTreeData()
  {
    return m_rootNode;
  }

  public void setRootNode (DataObject node)
  {
    m_rootNode = node;
  }

  public DataObject getRootNode()
  {
    return m_rootNode;
  }

  /**
   * Handle all execution tree
   */
  public void handleAllExecutionEvent (HttpServletRequest request)
  {
    HGridDataProxy proxy;
    String event = request.getParameter ("event");
    String state = request.getParameter ("state");
    String root = request.getParameter ("root");
    String node = request.getParameter ("node");
    String prevCount = (String)(request.getAttribute("PreviousStepsCount"));
    String currentCount = (String)(request.getAttribute("CurrentStepsCount"));
    // The defaults differ on purpose. If neither step-count attribute is set, "" never equals
    // "-1", so the attribute fallback below cannot fire.
    prevCount = (prevCount == null ? "" : prevCount);
    currentCount = (currentCount == null ? "-1" : currentCount);
    
    if (m_log.isFinestEnabled())
    {
      m_log.finest(" inside handleAllExecutionEvent event=$"+event +
                   "$, state=$" +state + "$ root=$" + root + "$ node $" + node + "$ CURRENT COUNT=$"+currentCount + 
                   "$ PREVIOUS COUNT"+prevCount);
    }
    
    // Falls back to the underscore-prefixed request attributes only when both event and state
    // parameters are absent and the counts match. For example, Previous "4" and Current "4" take
    // the fallback, and "3" against "4" do not.
    if (event == null && state == null && currentCount.equals(prevCount))
    {
      event = (String) request.getAttribute ("_event");  
      state = (String) request.getAttribute ("_state");
      root = (String) request.getAttribute ("_root");
      node = (String) request.getAttribute ("_node");
      m_log.finest(" inside handleAllExecutionEvent event == null && state == null && currentCount.equals(prevCount) event=$" +event + 
                   "$, state=$" +state + "$ root=$" + root + "$ node $" + node + "$ CURRENT COUNT=$"+currentCount + 
                   "$ PREVIOUS COUNT"+prevCount);
    }
    
    // A missing root defaults to "0".
    if (root == null)
    {
      root = "0";
    }
    if( "next".equals (event) || "previous".equals (event))
    {
      // event is known to be non-null here, and the last argument is true only for "previous".
      proxy = new ClientStateHGridDataProxy (state,
                                             root,
                                             node,
                                             event.equals
                                             ("previous"));
    }
    else if( "expand".equals (event))
    {
      proxy = new ClientStateHGridDataProxy (state,
                                             root, node);
    }
    else if( "focus".equals (event))
    {
      proxy = new ClientStateHGridDataProxy (state,
                                             root);
    }
    else if( "expandAll".equals (event))
    {
      proxy = new ClientStateHGridDataProxy (state,
                                             root, true);
    }
    else if( "collapseAll".equals (event))
    {
      proxy = new ClientStateHGridDataProxy (state,
                                             root, false);
    }
    else
    {
      // Any other event, including null, gets a proxy built with no client state.
      proxy =  new ClientStateHGridDataProxy();
      // The initial event. Do not do anything
     
    }
    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    // Breadcrumbs are turned off before the proxy is stored under "proxy", where the page reads it
    // afterwards.
    request.setAttribute ("proxy", proxy);
  }

  public void setBundle (HttpServletRequest request)
  {
    // Each call replaces the bundle, so the headers follow the locale of the latest request passed
    // in.
    m_bundle = NLSUtil.getBundle (JobsResource.class.getName(), request);
  }
}
