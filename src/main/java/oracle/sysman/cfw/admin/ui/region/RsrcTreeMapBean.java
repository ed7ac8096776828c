package oracle.sysman.cfw.admin.ui.region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpSession;

import oracle.adf.view.faces.bi.component.treemap.UITreemap;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.model.NumberRange;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.util.OracleCloudUtil;
import oracle.sysman.emSDK.core.uifwk.view.util.HeatmapSliderUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Bean class for the tree map region
 * 
 * oracle.sysman.cfw.admin.ui.region.RsrcTreeMapBean
 */
public class RsrcTreeMapBean implements RefreshListener  {
	private static Logger LOGGER = Logger.getLogger(RsrcTreeMapBean.class);

	// Keep tack of the heatmap slider's metric range used for a particular session.
	private Map<String, Map<Integer, NumberRange>> m_heatmapSliderRange;
	private Map<String, Integer> m_heatmapSliderColor;
	private String m_grayscaleLinkText;

	// Tree map format settings
	private boolean m_useUniformSize = false;
	private boolean m_hideGreen = false;
	private boolean m_summarize = false;
	
	// Node selected by clicking the tree map
	private RsrcProvTreeNode m_selectedNode;
	
	private List<SelectItem> allRsrcProvItems;
	private String rsrcProvItemValue = "%";
	
	private UITreemap m_treemapBinding;
	private RichPanelGroupLayout m_selectionDetailsBinding;
	
	// Default slider ranges, indexed by color index.
	// * SLIDER_GRAY_INDEX is the index of the color range group that represents the grayscale colors.
	// * SLIDER_COLOR_INDEX is the index of the color range group that represents the color colors.
	private static final int[] SLIDER_MIN_DEFAULTS = new int[] { 0, 25, 0, 25 };
	private static final int[] SLIDER_MAX_DEFAULTS = new int[] { 0, 85, 0, 85 };
	private final int SLIDER_GRAY_INDEX = 1;
	private final int SLIDER_COLOR_INDEX = 3;

	private TreeModel currentModel;
	
	private RsrcProvTreeModel rsrcProvTreeData = null;

	private UITreemap treemap;

	private boolean initialized = false;
 
  /**
   * Do initial data setup.
   */
  @PostConstruct
  public void initializeData() 
  {   
	// reset() checks this flag. Keeping it false while setup runs stops the default-range store
	// inside initializeColorSlider() from throwing away and rebuilding the tree data that was just
	// built.
	initialized = false;
	addAllRsrcProvTypes();
	// This has to run before initializeColorSlider(), because HeatmapSliderUtil is configured
	// after the tree data exists. It also has to run after the provider list is loaded.
	initializeHMData();
	initializeColorSlider();
	initialized = true;
  }
  
  public void initializeHMData(){
	  if (rsrcProvTreeData == null){
		  rsrcProvTreeData = new RsrcProvTreeModel();
	  }
	  rsrcProvTreeData.setMapBean(this);
	  rsrcProvTreeData.setRsrcProvItemValue(rsrcProvItemValue);
	  rsrcProvTreeData.initializeData();
	  clearHeatMapSelection();
  }
  
  /**
   * When a data element is refreshed, we update the data that we have.
   */
	public void reset() {
		// bail if not initialized
		if (!initialized) {
			return;
		}
		
		// We get rid of the current data and regenerate it
		rsrcProvTreeData = null;
		currentModel = null;
		 
		// Clear the selected node
		m_selectedNode = null;
		
		initializeHMData();
	}

  // ========================================================================
  // Accessor methods
  // ========================================================================
  
  public TreeModel getRsrcProvTreeData() {
	  return rsrcProvTreeData.getAllData();
  }

  public TreeModel getData() {
    // Check if the tree data needs to be retrieved again
    if (currentModel != null) {
      return currentModel;
    }

    // Retrieve data and cache the current type
    currentModel = getRsrcProvTreeData();
    return currentModel;
  }

  // ========================================================================
  // Utility methods
  // ========================================================================

  public void setTreemap(UITreemap treemap) {
    this.treemap = treemap;
  }

  public UITreemap getTreemap() {
    return treemap;
  }
  
  public void clearHeatMapSelection() {
      if (m_treemapBinding != null) {
      	// The cleared selection is recorded through the Trinidad ChangeManager, so it applies to
      	// the component state and not only to this request's rendering.
      	ChangeManager changeManager = RequestContext.getCurrentInstance().getChangeManager();
      	AttributeComponentChange compChange = 
          new AttributeComponentChange(UITreemap.SELECTED_ROW_KEYS_KEY.getName(), null);
      	changeManager.addComponentChange(FacesContext.getCurrentInstance(), m_treemapBinding, compChange);
      }     
  }

	//========================================================================
	// Tree map formatting methods
	//========================================================================
  
  /**
   * Initialize the  the slider. Must be done prior to rendering.
   * Slider range defaults to 25-85 for both heatmap color and grayscale
   */
  private void initializeColorSlider() 
  {
	  HeatmapSliderUtil sliderUtil = HeatmapSliderUtil.getInstance();
	  sliderUtil.setColorIndex(getHeatmapSliderColor());
	  sliderUtil.setRange(getHeatmapSliderRange());
  }
  
  /**
   * Fetch the ID of the current session
   * 
   * @return Current session ID
   */
  private String getSessionID() {
	  HttpSession httpSession = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(false);
	  // getSession(false) does not create a session. This assumes one already exists during any
	  // JSF request that reaches this bean.
	  return httpSession.getId();
  }

  /**
   * sets the min and max values for the slider.
   * 
   * @param range the slider range for the current color index
   */
	private void setHeatmapSliderRangeValue(NumberRange range) {
		if (m_heatmapSliderRange == null) {
			m_heatmapSliderRange = new HashMap<String, Map<Integer, NumberRange>>();
		}

		String s_id = getSessionID();

		if (!m_heatmapSliderRange.containsKey(s_id)) {
			m_heatmapSliderRange.put(s_id, new HashMap<Integer, NumberRange>());
		}

		// Ranges are kept per session id and per color index, so gray and color each remember
		// their own last range. Switching the color index brings back the range saved for that
		// index.
		m_heatmapSliderRange.get(s_id).put(new Integer(getHeatmapSliderColor()), range);
		HeatmapSliderUtil.getInstance().setRange(range);
		updateHeatMap();
		// reset() does nothing until initializeData() has finished, so during @PostConstruct setup
		// this store does not rebuild the tree.
		reset();

	}
  
  /**
   * Returns the current NumberRange (in JSF class) used for settings.
   */
  public NumberRange getHeatmapSliderRange()
  {
	  NumberRange range = null;
	  if (m_heatmapSliderRange != null && m_heatmapSliderRange.containsKey(getSessionID()))
	  {
		  range = m_heatmapSliderRange.get(getSessionID()).get(getHeatmapSliderColor());
	  }
	  if (range == null)
	  {
		  // The color index is used directly as an array position, so it must stay within 0 to 3.
		  // The gray index (1) and color index (3) both default to 25-85, and indexes 0 and 2
		  // default to 0-0.
		  range = new NumberRange(SLIDER_MIN_DEFAULTS[getHeatmapSliderColor()], SLIDER_MAX_DEFAULTS[getHeatmapSliderColor()]);
		  // Storing the default right away fills the per-session map, so the next read finds this
		  // range instead of building a new one. This store calls reset(), which rebuilds the tree
		  // data once the bean is initialized.
		  setHeatmapSliderRangeValue(range);
	  }	  
	  return range;
  }

  /**
   * Sets the color index.
   */
	public void setHeatmapSliderColor(int color) {
		if (m_heatmapSliderColor == null) {
			m_heatmapSliderColor = new HashMap<String, Integer>();
		}
		m_heatmapSliderColor.put(getSessionID(), color);
		HeatmapSliderUtil sliderUtil = HeatmapSliderUtil.getInstance();
		sliderUtil.setColorIndex(color);
		sliderUtil.setRange(getHeatmapSliderRange());
		updateHeatMap();
	}
	
  /**
   *
   * Returns the current color index used for settings.
   */
	public int getHeatmapSliderColor() {
		if (m_heatmapSliderColor == null) {
			// On the first read the map does not exist yet, so the default index is stored before
			// returning. Setting it also pushes the index and its range into HeatmapSliderUtil and
			// repaints the tree map.
			setHeatmapSliderColor(SLIDER_COLOR_INDEX); // THIS IS THE DEFAULT
														// COLOR, BETWEEN
														// COLORS AND GRAYSCALE
			return SLIDER_COLOR_INDEX;
		}
		Integer color = m_heatmapSliderColor.get(getSessionID());
		if (color == null) {
			setHeatmapSliderColor(SLIDER_COLOR_INDEX);
			return SLIDER_COLOR_INDEX;
		}
		return color;
	}
  
  /**
   * Used to specify if treemap renders entities as uniform size squares (may make labels easier to read)
   * @param useUniformSize
   */
  public void setUseUniformSize(boolean useUniformSize) {

    m_useUniformSize = useUniformSize;

    // Trigger a full data reload
    reset();
    updateHeatMap();
  }

  /**
   * Used to specify if treemap renders entities as uniform size squares (may make labels easier to read)
   */
  public boolean getUseUniformSize() {
    return m_useUniformSize;
  }
  
  /**
	 * Sets if the heatmap hides metrics that don't meet some threshold.
	 * @param hideGreen
	 */
  public void setHeatmapHideGreen(boolean hideGreen)
  {
	  m_hideGreen = hideGreen;
	  // Trigger a full data reload
	  this.reset();
	  updateHeatMap();
  }
  
  /**
	 * Returns if the heatmap hides metric that don't meet some threshold.
	 */
  public boolean getHeatmapHideGreen()
  {
	 return m_hideGreen;
  }
  
  /**
	 * Sets if the heatmap will summarize metrics at the first level. For
	 * example, if we have the metric "Host Performance" with "CPU Utilization"
	 * and "Memory Utilization," the second level metrics won't be displayed;
	 * And only the "Host Performance" value, and if any of its children exceed
	 * the threshold, will be highlighted.
	 * 
	 * @param summarize
	 *            The metric summary setting
	 */
	public void setSummarize(boolean summarize) {
		m_summarize = summarize;
		this.reset();
		updateHeatMap();
	}

 /**
	 * Returns if the heatmap metric summary.
	 */
  public boolean getSummarize() {
    return m_summarize;
  }
  
  /**
	 * Returns the number of levels to display. If the summary setting is
	 * activated, return 1, indicating top level metrics ("Host Performance" in
	 * example above); If summary is disabled, return 2 (Second level metrics,
	 * "CPU Utilization" and "Memory Utilization" in example above)
	 * 
	 * @return The number of levels to display
	 */
  public int getDisplayLevels()
  {
	  if (m_summarize)
	  {
		return 1;
	  }
	  return 2;
  }

  /**
   * Toggles the heatmap slider between grayscale and color.
   */
  public void toggleHeatmapSliderColor() {
	switch (getHeatmapSliderColor()) {
	// Any index other than gray, including 0 and 2, switches to the color index.
	case SLIDER_GRAY_INDEX:
		setHeatmapSliderColor(SLIDER_COLOR_INDEX);
		break;
	default:
		setHeatmapSliderColor(SLIDER_GRAY_INDEX);
		break;
	}
}
  
  /**
   * Re-applies the current color index; the argument is not used.
   * @param coloring
   */
  public void setHeatmapColoringValue(String coloring)
  {
	  // Whatever color index is current is simply applied again, so this re-pushes that index and
	  // its stored range into HeatmapSliderUtil.
	  if (this.isHeatmapColor())
	  {
		  setHeatmapSliderColor(SLIDER_COLOR_INDEX);
	  }
	  else
	  {
		  setHeatmapSliderColor(SLIDER_GRAY_INDEX);
	  }	
	  updateHeatMap();
  }

    /**
     * Updates the color of all nodes in the tree map to reflect the current slider settings
     */
	public void updateHeatMap() {
		if (null != currentModel) {
			RsrcProvTreeNode root = (RsrcProvTreeNode) currentModel.getWrappedData();
			if (null != root) {
				root.updateColor();
			}
		}
		if (m_treemapBinding != null) {
			AdfUtil.addPartialTarget(m_treemapBinding);
		}
		if (m_selectionDetailsBinding != null) {
			AdfUtil.addPartialTarget(m_selectionDetailsBinding);
		}
	}
  
  /**
   * Toggles/Switches between grayscale and color
   * @return always null
   */
  public String toggleGrayscale() {
    this.toggleHeatmapSliderColor();
    // After the toggle, the link names the mode the user can switch to: "GRAYSCALE" while in
    // color, and "COLOR" while in gray.
    if (!(this.isHeatmapGrayscale()))
      this.m_grayscaleLinkText = CfwAdminUiUtil.getResourceString("GRAYSCALE");
    else
      this.m_grayscaleLinkText = CfwAdminUiUtil.getResourceString("COLOR");
    return null;
  }
  
  public String getGrayscaleLinkText() {
    // Before any toggle the link defaults to "GRAYSCALE", which matches the default color index.
    if (null == m_grayscaleLinkText || m_grayscaleLinkText.isEmpty())
      m_grayscaleLinkText = CfwAdminUiUtil.getResourceString("GRAYSCALE");
    return m_grayscaleLinkText;
  }
  
  /**
   * Passed into the JSF range slider to set the range from the slider display itself.
   * @param valueChangeEvent
   */
  public void userSetHeatmapRange(ValueChangeEvent valueChangeEvent) {
	 NumberRange range = (NumberRange)valueChangeEvent.getNewValue();
	 setHeatmapSliderRangeValue(range);
	 LOGGER.warning("New value: ",
	         new Object[] { Integer.valueOf(HeatmapSliderUtil.getInstance().getRange().getMinimum().intValue()) });
  }
  
  /**
   * Nice and clean wrapper to return if we are grayscale or not for the toggle menu.
   */
  public boolean isHeatmapGrayscale()
  {
	  int color = this.getHeatmapSliderColor();
	  if (color == SLIDER_GRAY_INDEX) return true;
	  return false; 
  }

  /**
   * Nice and clean wrapper to return if we are color or not or the toggle menu.
   */
  public boolean isHeatmapColor()
  {
	  int color = this.getHeatmapSliderColor();
	  if (color == SLIDER_COLOR_INDEX) return true;
	  return false;	  
  }
  
  // ========================================================================
  // Treemap selection handling methods
  // ========================================================================
  
  /**
   * Update selected data elements into variables
   * @param selectedRowKeys
   */
  private void treeMap_updateSelected(RowKeySet selectedRowKeys) {
    if (null != selectedRowKeys) {
    	// getData() fills currentModel, so row keys can be resolved even if the tree map has not
    	// rendered yet.
    	if (currentModel == null) {
    		getData();
    	}
      // With more than one key selected, the last node found ends up as the selected node.
      for (Object rowKey : selectedRowKeys) {
        Object rowData = currentModel.getRowData(rowKey);
        if (rowData instanceof RsrcProvTreeNode) {
        	RsrcProvTreeNode node = (RsrcProvTreeNode) rowData;	  		
          // The instanceof check already excludes null, so this test is always true.
          if (node != null) {
            setSelectedNode(node);
            AdfUtil.addPartialTarget(m_selectionDetailsBinding);
          }
        }
      }
    }
  }
  
  public void setTreemapBinding(UITreemap treemapBinding) {
    m_treemapBinding = treemapBinding;
  }

  public UITreemap getTreemapBinding() {
    return m_treemapBinding;
  }
  
  /**
   * Update selected data elements when changed
   * @param selectionEvent
   */
  public void treeMap_selectionListener(SelectionEvent selectionEvent) {
    UIComponent component = selectionEvent.getComponent();
    if (component instanceof UITreemap) {
    	UITreemap treemap = (UITreemap) component;
      RowKeySet selectedRowKeys = treemap.getSelectedRowKeys();
      treeMap_updateSelected(selectedRowKeys);
      return;
    }
  }

  // ========================================================================
  // Selected node methods
  // ========================================================================

 public void setSelectedNode(RsrcProvTreeNode m_selectedNode) {
    this.m_selectedNode = m_selectedNode;
  }

  public RsrcProvTreeNode getSelectedNode() {
    return m_selectedNode;
  }

  /**
   * @return Whether a node is currently selected
   */
  public boolean isNodeSelected() {
    if (m_selectedNode == null) {
      return false;
    }
    if (m_selectedNode.isMetric()) {
    	// A metric node counts as selected on its own. Any other node counts only if it has a top
    	// child.
    	return true;
    }
    if (m_selectedNode.getTopChild() == null) {
      return false;
    }
    return true;
  }

  public void setSelectionDetailsBinding(RichPanelGroupLayout m_selectionDetailsBinding) {
    this.m_selectionDetailsBinding = m_selectionDetailsBinding;
  }

  public RichPanelGroupLayout getSelectionDetailsBinding() {
    return m_selectionDetailsBinding;
  }
    
  /** 
   * Find and add all resource provider types, plus an "all" entry, to the list of values
   */
  public void addAllRsrcProvTypes()
  {
	  allRsrcProvItems = new ArrayList<SelectItem>();
	  List<ResourceProviderType> rpList = null;
	  try{
		  // If the lookup fails, it is logged and the list still ends up with the "all" entry.
		  rpList = CfwServiceUiUtil.getResourceProviderTypes(false, true);
	  }catch (Exception e) {
		  LOGGER.severe(e.getMessage(),e);
	  }
	  if (null != rpList)
	  {
		  for (ResourceProviderType rp : rpList) 
		  {
			  String internalName = rp.getInstanceTargetType();
			  String displayName = rp.getSummary().getDisplayName().getLocalizedString();
			  SelectItem item = new SelectItem(internalName, displayName );
			  allRsrcProvItems.add(item);
		  }
	  }
	  // "%" is the "all resource providers" value. It is always added last and matches the initial
	  // rsrcProvItemValue.
	  allRsrcProvItems.add(new SelectItem("%", CfwAdminUiUtil.getResourceString("ALL_RESOURCE_PROVIDERS"), ""));
  }
    
  public void setRsrcProvItemValue(String rsrcProvItemValue) {
	  this.rsrcProvItemValue = rsrcProvItemValue;
	  // This needs rsrcProvTreeData to be non-null, which initializeHMData() guarantees once setup
	  // has run.
	  rsrcProvTreeData.setRsrcProvItemValue(rsrcProvItemValue);
  }

  public String getRsrcProvItemValue() {
	  return rsrcProvTreeData.getRsrcProvItemValue();
  }

  public List<SelectItem> getAllRsrcProvItems() {
    return allRsrcProvItems;
  }

  public void setAllRsrcProvItems(List<SelectItem> allRsrcProvItems) {
    this.allRsrcProvItems = allRsrcProvItems;
  }
 
  /**
   * @return Whether OPC mode is enabled
   */
  public boolean isOpcModeEnabled() {
      return OracleCloudUtil.isOpcModeEnabled();
  }
  /**
   * Listener for the value changed event of the primary list of values
   * @param valueChangeEvent
   */
  public void rsrcProvSelectItemChangeListener(ValueChangeEvent valueChangeEvent) {
	  // Only the field changes here. reset() then rebuilds the tree data, and that rebuild passes
	  // the new value to the fresh model.
	  rsrcProvItemValue = (String) valueChangeEvent.getNewValue();
	  
	  // Reload the tree map
	  reset();
	  AdfUtil.addPartialTarget(m_treemapBinding);
	  AdfUtil.addPartialTarget(m_selectionDetailsBinding);
  }
  

}
