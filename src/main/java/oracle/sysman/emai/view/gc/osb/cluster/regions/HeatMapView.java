/*
 * Drives the cluster heat map. Value-change listeners copy the user's size, group, color and time
 * choices into the page-flow-scoped heat map page model, and a refresh action makes the model
 * reload its data and redraws the treemap. Picking a treemap node opens a summary popup; for a
 * leaf, the node's metric list is split into two halves, l1 and l2, and the model builds chart
 * data. A color toggle switches the shared heatmap slider utility between two color indexes and
 * keeps colorMode and the label colorView in step.
 */
package oracle.sysman.emai.view.gc.osb.cluster.regions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.faces.bi.component.treemap.UITreemap;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.core.uifwk.view.util.HeatmapSliderUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.gc.osb.common.LabelValue;
import oracle.sysman.emai.pagemodel.gc.osb.cluster.regions.HeatMapNode;
import oracle.sysman.emai.pagemodel.gc.osb.cluster.regions.HeatMapPageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * View logic for the heat map region of the Service Bus cluster page
 */
public class HeatMapView {
  public static final String BEAN_NAME =
      "pageFlowScope.emai_view_gc_osb_cluster_regions_HeatMapView";

  private static Logger s_log = Logger.getLogger(HeatMapView.class);
          
  /**
   * Starts true, matching the color index 3 and the gray-scale label set in the constructor.
   */
  private boolean colorMode = true;                  
  /**
   * Label of the mode a toggle would switch to: grayText while colorMode is true, colorText while
   * it is false.
   */
  private String colorView;
  private UITreemap treemapBinding;
  private boolean selectedNode=false;
  private String colorText;
  private String grayText;
  private RichSelectOneChoice socBinding;
  /**
   * Held as text from the input field; onRefresh turns it into an int, and an empty string means
   * 0.
   */
  private String serviceCount="100";
  private RichPanelLabelAndMessage plmBinding;  
  ResourceBundle  msgBundle ;
  private RichPopup summaryPopup;

  public void setL1(List l1) {
    this.l1 = l1;
  }

  public List getL1() {
    return l1;
  }

  public void setL2(List l2) {
    this.l2 = l2;
  }

  public List getL2() {
    return l2;
  }
  /**
   * The two halves of the selected leaf node's metric list, set in nodeSelectionListener.
   */
  private List l1;
  private List l2;

  public void setSummaryPopup(RichPopup summaryPopup) {
    this.summaryPopup = summaryPopup;
  }

  public RichPopup getSummaryPopup() {
    return summaryPopup;
  }
  
  public HeatMapView() {
    
    HeatmapSliderUtil sliderUtil = HeatmapSliderUtil.getInstance();
    // Index 3 goes with colorMode true, and toggleColorMode moves between 1 and 3.
    sliderUtil.setColorIndex(3);
    
    // Labels come from the message bundle for the client's locale; the English literals are used
    // only on the null branch.
    msgBundle = ResourceBundle.getBundle("oracle.sysman.emai.rsc.gc.osb.OSBMsg",NLSUtil.getClientLocale()); 
    if(msgBundle != null)
    {
      grayText = msgBundle.getString("GRAYSCALE");
      colorText = msgBundle.getString("COLOR");
    }
    else
    {
      //default to english if resource bundle fails
      grayText = "Gray Scale";
      colorText = "Color";
    }
    colorView = grayText;     
    
  }

  public HeatMapPageModel getPageModel() {
    // Resolved on every call, so each handler works on whichever page model is in page-flow scope
    // at that moment.
    HeatMapPageModel pm =
      (HeatMapPageModel)AdfUtil.resolveVariable("pageFlowScope.emai_pagemodel_gc_osb_cluster_regions_HeatMapPageModel");
    return pm;
  }
  
  public void onColChange(ValueChangeEvent valueChangeEvent) {
    String sizeAttribute =
      valueChangeEvent.getNewValue().toString();


    HeatMapPageModel pm = getPageModel();
    pm.setSizeAttribute(sizeAttribute);
    
    //Create the list for color columns with labels
    Map metricColMap = pm.getMetricColMap();
    Iterator entries = metricColMap.entrySet().iterator();
    List<LabelValue> colorCols = new ArrayList<LabelValue>();
    while(entries.hasNext()){
    Map.Entry entry = (Map.Entry) entries.next();
    String key = (String)entry.getKey();
    String value = (String)entry.getValue();
    if(!(key.equals(sizeAttribute)))
            colorCols.add(new LabelValue(value,key));
    }
    pm.setColorCols(colorCols);
    
   // When the current color attribute equals the new size attribute, ignoring case, the first
   // remaining column becomes the default color; this needs the map to hold at least one other
   // column.
   if(pm.getSizeAttribute().equalsIgnoreCase(pm.getColorAttribute())){
     pm.setDefaultColorChoice(colorCols.get(0).getValue());
   }else{
     pm.setDefaultColorChoice(pm.getColorAttribute());
   }
    
    // A node picked before the layout change is dropped, so the leaf-only summary content is
    // hidden.
    setSelectedNode(false);
    
    // Only the color dropdown is refreshed here; the treemap waits for onRefresh.
    AdfFacesContext.getCurrentInstance().addPartialTarget(getSocBinding()); 
    
  }

  public void onGroupChange(ValueChangeEvent valueChangeEvent) {
    String groupAttribute =
      valueChangeEvent.getNewValue().toString();
    HeatMapPageModel pm = getPageModel();
    pm.setGroupAttribute(groupAttribute);
    setSelectedNode(false);
  }

  public void setTreemapBinding(UITreemap treemapBinding) {
    this.treemapBinding = treemapBinding;
  }

  public UITreemap getTreemapBinding() {
    return treemapBinding;
  }

  public void setColorMode(boolean colorMode) {
    this.colorMode = colorMode;
  }

  public boolean isColorMode() {
    return colorMode;
  }

  public void setColorView(String colorView) {
    this.colorView = colorView;
  }

  public String getColorView() {
    return colorView;
  }

  /**
   * Action event to toggle the colored view
   * @return null
   */
  public String toggleColorMode(){
    // Each call moves the mode, label and slider index together: true becomes false with colorText
    // and index 1, and false becomes true with grayText and index 3.
    if(colorMode){
      colorMode=false;
      colorView=colorText;
      HeatmapSliderUtil sliderUtil = HeatmapSliderUtil.getInstance();
      sliderUtil.setColorIndex(1);
    }
    else{
      colorMode=true;
      colorView=grayText;
      HeatmapSliderUtil sliderUtil = HeatmapSliderUtil.getInstance();
      sliderUtil.setColorIndex(3);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(getTreemapBinding());
    return null;
  }
  
  
  private void showSummaryPopup()
  {
    // The popup is queued for partial refresh before it is shown, so its content reflects the node
    // just set.
    AdfFacesContext.getCurrentInstance().addPartialTarget(getSummaryPopup());
    RichPopup popup = getSummaryPopup();
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    popup.show(hints);
    
  }

  /**
   * Shows the summary popup for the node selected in the treemap;
   * a leaf node also gets its metric data split into two lists.
   * @param selectionEvent
   */
  public void nodeSelectionListener(SelectionEvent selectionEvent) {
    HeatMapPageModel pm = getPageModel();
    UIComponent component = (UIComponent)selectionEvent.getSource();
    RowKeySet addedSet;
    if (component instanceof UITreemap) {
      UITreemap treemap = (UITreemap)selectionEvent.getSource();
      addedSet = selectionEvent.getAddedSet();
      // Only the first key of the added set is used, and an event with no added keys does nothing.
      if (addedSet.size() > 0) {
        Iterator i = addedSet.iterator();
        TreeModel model = (TreeModel)treemap.getValue();
        // Moving the tree model's current row to that key makes getRowData return the chosen node.
        model.setRowKey(i.next());
        Object selectedNode = model.getRowData();
        HeatMapNode node = (HeatMapNode)selectedNode;

        // A node with no children is a leaf, and only leaves become the model's selected node and
        // get chart data.
        if (node.getChildren() == null) {
          pm.setSelectedNode(node);
          setSelectedNode(true);
          int size = node.getMetricData().size();
          // Both lists are subList views of the node's list, and an odd size puts the extra item
          // in l2, e.g. size 5 gives l1 items 0–1 and l2 items 2–4.
          l1 = node.getMetricData().subList(0, size / 2);
          l2 = node.getMetricData().subList(size / 2, size);
          pm.populateChartData();
          
        } else {
          setSelectedNode(false);
        }
        // The popup also opens for group nodes, with selectedNode false.
        showSummaryPopup();
      }
    }

  }

  public void setSelectedNode(boolean selectedNode) {
    this.selectedNode = selectedNode;
  }

  public boolean isSelectedNode() {
    return selectedNode;
  }  
  
  public void setSocBinding(RichSelectOneChoice socBinding) {
    this.socBinding = socBinding;
  }

  public RichSelectOneChoice getSocBinding() {
    return socBinding;
  }

  public void onColorChange(ValueChangeEvent valueChangeEvent) {
    String colorAttribute =
      valueChangeEvent.getNewValue().toString();
    HeatMapPageModel pm = getPageModel();
    pm.setColorAttribute(colorAttribute);
  }

   public void onTimeChange(ValueChangeEvent valueChangeEvent) {
    String timeAttribute =
      valueChangeEvent.getNewValue().toString();
    HeatMapPageModel pm = getPageModel();
    pm.setTimeAttribute(timeAttribute);
   }
  
   
   public void onRefresh(ActionEvent actionEvent) {
   
      HeatMapPageModel pm = getPageModel(); 
      setSelectedNode(false);
      String s=getServiceCount();
      if(s.length()>0){
          // Non-empty text that is not a plain integer makes parseInt throw NumberFormatException.
          int service = Integer.parseInt(s.toString());
          pm.setServiceCount(service);
      }
      else{
        pm.setServiceCount(0);
      }
      setSelectedNode(false);
      // The data is reloaded first, then the color label and the chart's size and color attributes
      // are copied from the choices in force at this refresh.
      pm.populateHeatMapData(pm.getTimeAttribute());
      String colorAttValue =
      (String)pm.getMetricColMap().get(pm.getColorAttribute());
      pm.setColorAttValue(colorAttValue);
      pm.setChartColorAttribute(pm.getColorAttribute());
      pm.setChartSizeAttribute(pm.getSizeAttribute());
      // Refreshes the label panel and the treemap so the reloaded data shows.
      AdfFacesContext.getCurrentInstance().addPartialTarget(getPlmBinding()); 
      AdfFacesContext.getCurrentInstance().addPartialTarget(getTreemapBinding());

   }

  public void setServiceCount(String serviceCount) {
    this.serviceCount = serviceCount;
  }

  public String getServiceCount() {
    return serviceCount;
  }

  public void setPlmBinding(RichPanelLabelAndMessage panelLabelandMessage) {
    this.plmBinding = panelLabelandMessage;
  }

  public RichPanelLabelAndMessage getPlmBinding() {
    return plmBinding;
  }


}
