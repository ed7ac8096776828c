/*
 * A table view bean for cluster failover monitoring. It reads the model bean on each call and
 * turns it into a localized page header and the failover data bean. It also builds two sorted
 * filter option lists, one from the model's states and one from its types. Each getter handles a
 * missing model by returning an empty header, null or a list with only a blank option, so the page
 * can render before the model exists.
 */
package oracle.sysman.as.wlsc.ui.view.cluster.monitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cluster.monitor.ClusterFailoverMntrTblModelBean;
import oracle.sysman.as.wlsc.model.cvo.cluster.ClusterMonitorFailoverBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterFailoverMntrTblViewBean extends BaseTableViewBean 
{
  private static final Logger LOG = Logger.getLogger(ClusterMntrViewBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_cluster_monitor_ClusterFailoverMntrTblViewBean";
  
  /**
   * The field keeps the last header built and stays empty while no model is available.
   */
  private String _pageHeader = "";
  
  public ClusterFailoverMntrTblViewBean()
  {    
  }
 
  /**
   * A null handle gives an empty display name rather than failing, so the title pattern is still
   * filled in.
   */
  @Override
  public String getPageHeader()
  {    
    ClusterFailoverMntrTblModelBean model =(ClusterFailoverMntrTblModelBean)getModel();
    if(model != null )
    {
      Handle handle = model.getJMXHandle();
      String name = "";
      if(handle != null )
          name = handle.getDisplayName();
      _pageHeader = getLocalizedMessage("cluster.monitor.header.title", 
                                        new Object[]{name});
    }
    return _pageHeader;
  }
  
  /**
   * A missing model gives null. Any exception from the model is logged as a warning and also gives
   * null, so the page renders with no failover data.
   */
  public ClusterMonitorFailoverBean getClusterMonitorFailoverBean()
  {
    try 
    {
      ClusterFailoverMntrTblModelBean model = (ClusterFailoverMntrTblModelBean)getModel();      
      if( model == null )
        return null;
      return model.getClusterMonitorFailoverBean();
    } 
    catch (Exception e) {
      LOG.warning("Error in getClusterMonitorFailoverBean ",e);
      return null;
    }
  }
  
  
  /**
   * The options are keyed in a TreeMap, so they come out sorted by string. The blank key sorts
   * before every other string and becomes the first option. Duplicate states would collapse into
   * one entry. For example, the states RUNNING and FAILED yield the options blank, FAILED,
   * RUNNING.
   */
  public List<SelectItem> getStates()
  {
    Map<String, SelectItem> options = new TreeMap<String, SelectItem>();
    options.put("", new SelectItem("", ""));
    ClusterFailoverMntrTblModelBean model = (ClusterFailoverMntrTblModelBean)getModel();
    // A null model is replaced with an empty set, so the list then holds only the blank option.
    LinkedHashSet<String> stateList = model != null ? model.getStateList() : new LinkedHashSet<String>();
    Iterator <String> it = stateList.iterator(); 
    while (it.hasNext()) 
    {         
      String stateString = it.next();
      options.put(stateString, new SelectItem(stateString, stateString));    
    }
    
    // The values are copied out in key order, which gives a fresh list on each call.
    List<SelectItem> sis = new ArrayList<SelectItem>(options.values());
    return sis;
  }
  
  /**
   * This builds the type options the same way as getStates: a blank option first, then distinct
   * types in sorted string order.
   */
  public List<SelectItem> getTypes()
  {
    Map<String, SelectItem> options = new TreeMap<String, SelectItem>();
    options.put("", new SelectItem("", ""));
    ClusterFailoverMntrTblModelBean model = (ClusterFailoverMntrTblModelBean)getModel();
    LinkedHashSet<String> typeList = model != null ? model.getTypeList() : new LinkedHashSet<String>();
    Iterator <String> it = typeList.iterator(); 
    while (it.hasNext()) 
    {         
      String typeString = it.next();
      options.put(typeString, new SelectItem(typeString, typeString));      
    }
    
    List<SelectItem> sis = new ArrayList<SelectItem>(options.values());
    return sis;
  }

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_cluster_monitor_ClusterFailoverMntrTblModelBean";
  }

  @Override
  public String  getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
  }
 
}
