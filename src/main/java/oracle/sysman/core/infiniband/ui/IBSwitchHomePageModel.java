/*
 * Page model for the InfiniBand switch home page. It builds throughput rows for switch-to-node and
 * switch-to-switch links from ADF binding values and groups Ethernet port statuses from a bound
 * iterator into two connector rows. It also reports whether the throughput component is licensed
 * and holds a flag for showing the last known state, which IBSwitchHomeView sets. Throughput rows
 * are built once and cached in the instance, while Ethernet rows are rebuilt on every call.
 */
package oracle.sysman.core.infiniband.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;

public class IBSwitchHomePageModel extends EMObject
{
  private boolean displayLastKnownState = false;
  private static final String UI_MSG_BUNDLE = "oracle.sysman.core.infiniband.ui.CoreInfinibandUiMsg";

  public List<Map<String, Object>> getSwitchThroughputStats()
  {
    // Once built, the same list is returned, so later changes to the bindings are not seen by this
    // instance.
    if (switchLinkThroughput != null)
      return switchLinkThroughput;

    switchLinkThroughput = new ArrayList<Map<String, Object>>();
    
    // Any of these may be null when the binding holds no value; that statistic is then stored as
    // null.
    oracle.jbo.domain.Number avgSwitchToNode = (oracle.jbo.domain.Number)AdfUtil.resolveVariable("bindings.AvgSwitchToNode.inputValue");
    oracle.jbo.domain.Number minSwitchToNode = (oracle.jbo.domain.Number)AdfUtil.resolveVariable("bindings.MinSwitchToNode.inputValue");
    oracle.jbo.domain.Number maxSwitchToNode = (oracle.jbo.domain.Number)AdfUtil.resolveVariable("bindings.MaxSwitchToNode.inputValue");
    oracle.jbo.domain.Number avgSwitchToSwitch = (oracle.jbo.domain.Number)AdfUtil.resolveVariable("bindings.AvgSwitchToSwitch.inputValue");
    oracle.jbo.domain.Number minSwitchToSwitch = (oracle.jbo.domain.Number)AdfUtil.resolveVariable("bindings.MinSwitchToSwitch.inputValue");
    oracle.jbo.domain.Number maxSwitchToSwitch = (oracle.jbo.domain.Number)AdfUtil.resolveVariable("bindings.MaxSwitchToSwitch.inputValue");
    
    ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, EMExecutionContext.getExecutionContext().getLocale());
    
    // Each row map has the keys linkType, avg, min and max; the node row is added first, then the
    // switch row.
    Map< String, Object > switchToNodeLink = new HashMap< String, Object >();
    switchToNodeLink.put("linkType", msgBundle.getString("SWITCH_TO_NODE_LINK"));
    // Rounds to two decimals: 12.3456 times 100 is 1234.56, which rounds to 1235 and divides back
    // to 12.35.
    switchToNodeLink.put("avg", (avgSwitchToNode == null) ? null : 
        Double.valueOf((Math.round(avgSwitchToNode.getValue() * 100.0) / 100.0)));
    switchToNodeLink.put("min", (minSwitchToNode == null) ? null : 
      Double.valueOf((Math.round(minSwitchToNode.getValue() * 100.0) / 100.0)));
    switchToNodeLink.put("max", (maxSwitchToNode == null) ? null : 
      Double.valueOf((Math.round(maxSwitchToNode.getValue() * 100.0) / 100.0)));
    switchLinkThroughput.add(switchToNodeLink);
    
    Map< String, Object > switchToSwitchLink = new HashMap< String, Object >();
    switchToSwitchLink.put("linkType", msgBundle.getString("SWITCH_TO_SWITCH_LINK"));
    switchToSwitchLink.put("avg", (avgSwitchToSwitch == null) ? null : 
      Double.valueOf((Math.round(avgSwitchToSwitch.getValue() * 100.0) / 100.0)));
    switchToSwitchLink.put("min", (minSwitchToSwitch == null) ? null : 
      Double.valueOf((Math.round(minSwitchToSwitch.getValue() * 100.0) / 100.0)));
    switchToSwitchLink.put("max", (maxSwitchToSwitch == null) ? null : 
      Double.valueOf((Math.round(maxSwitchToSwitch.getValue() * 100.0) / 100.0)));
    switchLinkThroughput.add(switchToSwitchLink);
    
    return switchLinkThroughput;
  }

  
  public void setDisplayLastKnownState(boolean displayLastKnown)
  {
    this.displayLastKnownState = displayLastKnown;
  }

  public boolean getDisplayLastKnownState()
  {
    return this.displayLastKnownState;
  }
  
  /**
   * The license is checked for the target named by the current page context, under the component
   * path /exadata_ib_throughput.
   */
  public boolean isThroughputLicensed()
  {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    String targetName = pageContext.getName();
    String targetType = pageContext.getType();
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
    boolean isLicensed =  DbMachineUtil.isComponentLicensed(request, targetName, targetType, "/exadata_ib_throughput");
    return isLicensed;
  }


  
  /**
   * Cache for getSwitchThroughputStats; null until the first call.
   */
  private List<Map<String, Object>> switchLinkThroughput = null;
  
  
   /**
    * Returns two rows, one per Ethernet connector, each with a fixed PortNumber and ConnectorName
    * plus numbered Port and Status pairs for the matching ports.
    */
   public List<Map<String, Object>> getEthernetPorts()
   {
     List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

     // Get the bindings..
     // -----------------
     DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
     DCIteratorBinding iter = bindings.findIteratorBinding("Ethernet10GBSwitchPort1Iterator");
     RowSetIterator rowSetIter = iter.getRowSetIterator();
     RowSet accessor = (RowSet)rowSetIter.getRowSet();

     Map<String, Object> map1 = new HashMap<String, Object>();
     map1.put("PortNumber", "3");
     map1.put("ConnectorName", "0A-ETH");

     Map<String, Object> map2 = new HashMap<String, Object>();
     map2.put("PortNumber", "1");
     map2.put("ConnectorName", "1A-ETH");

     // i and j hold the next free index for each connector; if one is still 1 after the loop, no
     // port matched that connector.
     int i = 1, j = 1;
     int size = accessor.getRowCount();
     for (int k=0; k<size; k++)
     {
         // Moves the row set's current row to each range index in turn, so the row set's current
         // row changes as a side effect.
         accessor.setCurrentRowAtRangeIndex(k);
         Row row = accessor.getCurrentRow();
         String port = (String) row.getAttribute("MetricKeyValue");
         String status = (String) row.getAttribute("Value");
         // Ports are matched by prefix in row order, and other ports are dropped. Rows 0A-ETH-1,
         // 1A-ETH-1 and 0A-ETH-2 give map1 Port1 and Port2 (i ends at 3) and map2 Port1 (j ends at
         // 2).
         if (port.startsWith("0A-ETH"))
         {
             map1.put("Port" + new Integer(i).toString(), port);
             map1.put("Status" + new Integer(i).toString(), status);
             i++;
         }
         else if (port.startsWith("1A-ETH"))
         {
             map2.put("Port" + new Integer(j).toString(), port);
             map2.put("Status" + new Integer(j).toString(), status);
             j++;
         }
     }
     // IsEmpty is stored as the string true or false, not as a Boolean.
     if (i == 1)
       map1.put("IsEmpty", "true");
     else 
       map1.put("IsEmpty", "false");
     
     if (j == 1)
       map2.put("IsEmpty", "true");
     else 
       map2.put("IsEmpty", "false");
     // The order is fixed: the 0A-ETH row first, then 1A-ETH, even when either one is empty.
     list.add(map1);
     list.add(map2);
     return list;
   }
}
