/*
 * Backs a storage server capacity page with two pie charts, one for hard disk space and one for
 * flash space, built lazily from a StorageServerCapacity model resolved from page flow scope. Each
 * chart getter builds its slice list, its matching color array and its formatted total on the
 * first call, so the footnote totals stay empty until a chart or color getter has run. Only slices
 * with a positive size are included, and each color array is filled in the same order as its
 * slices so every color lines up with its slice. Changing the view-space option clears the cached
 * chart data so the next getter rebuilds it from the updated model, and the legend styles come
 * from the same color map used for the slices.
 */
package oracle.sysman.db.exadata.ui.view;

import java.awt.Color;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.db.exadata.model.view.StorageServerCapacity;
import oracle.sysman.db.exadata.ui.util.XaUiUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;

public class StorageServerCapacityViewBean {

	private List<Object[]> m_fd_pie_data   = null;
	private List<Object[]> m_hd_pie_data   = null;
	/**
	 * Cached chart models, where null means not built yet, so the next getter call rebuilds it.
	 */
	private CollectionModel fd_chart_data  = null;
	private CollectionModel hd_chart_data  = null;
	/**
	 * Color arrays parallel to the chart data; trailing slots stay null, so hdColors holds up to
	 * three colors and fdColors up to seven, one per possible slice.
	 */
	private Color[]			fdColors	   = null;
	private Color[]			hdColors	   = null;
	private String[]		legendStyle	   = null;
	/**
	 * Maps each slice key to a palette color; it is filled once by the constructor and shared by
	 * both pies and the legend.
	 */
	private Map<String,Color>	COLOR_MAP;
	StorageServerCapacity model = null;
	private boolean flashOnly = false;
	private boolean m_bHardDriveOnly = false;
	private boolean m_exaStorageTypeConfigAvail = true;
	private Double m_hdTotalInGB = 0.0;			//save results from initHDPieData so we don't have to calculate it again for footnote
	/**
	 * Formatted footnote text for the hard disk pie; it stays empty until initHdPieData runs, and
	 * also when no slice is positive.
	 */
	private String m_hdTotalToDisplay = "";
	private Double m_fdTotalInGB = 0.0;			//save results from initFdPieData so we don't have to calculate it again for footnote
	private String m_fdTotalToDispaly = "";
	
	/**
	 * The color map is built here because it must exist before any chart or legend style is built.
	 */
	public StorageServerCapacityViewBean() {
		super();	
		initPieColorMap();
	}
	
	/**
	 * Runs after construction and evaluates the storage-type flags once per bean, from the model's
	 * target name and type.
	 */
	@PostConstruct
	public void initData()
	{
		flashOnly =	   XaModelUtil.isFlashOnly(getModel().getTargetName(), getModel().getTargetType());
		this.m_exaStorageTypeConfigAvail = XaModelUtil.isExaStorageTypeConfigAvail(getModel().getTargetName(), getModel().getTargetType()) != XaModelUtil.ExaStorageTypeIsAvail.NOT_AVAILABLE;
		// The hard-drive-only check runs only when the storage type configuration is available;
		// otherwise m_bHardDriveOnly stays false.
		if(this.m_exaStorageTypeConfigAvail)
			this.m_bHardDriveOnly = XaModelUtil.isHardDriveOnly(getModel().getTargetName(), getModel().getTargetType());
	}

	/**
	 * The first call builds the flash chart, which also sets fdColors and the flash footnote
	 * total.
	 */
	public CollectionModel getFdPieData()
	{
		if (fd_chart_data == null)
			initFdPieData();
		return fd_chart_data;
	}	
	
	public CollectionModel getHdPieData()
	{
		if (hd_chart_data == null)
			initHdPieData();
		return hd_chart_data;
	}	

	/**
	 * The chart getter and the color getter trigger the same build, so whichever the page asks for
	 * first fills both.
	 */
	public Color[] getHdColors()
	{
		if (hdColors == null)
			initHdPieData();
		return hdColors;
	}

	public Color[] getFdColors()
	{
		if (fdColors == null)
			initFdPieData();
		return fdColors;
	}
	
	/**
	 * Resolves the model once through the EL expression and caches it; every other method reaches
	 * the model through here.
	 */
	private StorageServerCapacity getModel()
	{
		if (model == null)
		{
			model = (StorageServerCapacity) AdfUtil.resolveVariable("pageFlowScope.storageServerCapacity");
		}
		return model;
	}
	
	/**
	 * Adds up to three slices in the order grid disk, unallocated, metadata, each only when
	 * positive, and sums the included sizes for the footnote. For example, grid disk 100, free 0
	 * and metadata 2 give two slices, hdColors of the grid-disk color, the metadata color and
	 * null, and a total of 102.
	 */
	private void initHdPieData()
	{
		List<Object> data = new ArrayList<Object>();
		int colorIndex = 0;
		hdColors = new Color[3];
		
		// Reset so that a rebuild after a view change does not add to the previous total.
		m_hdTotalInGB = 0.0;
		if(getModel().getHdAllocatedToGriddisk() > 0)
		{
			HashMap<String, Object > griddiskMap = new HashMap<String, Object>();
			griddiskMap.put("label", getExadataMsg("ALLOC_TO_GRIDDISK"));
			griddiskMap.put("value", getModel().getHdAllocatedToGriddisk());
			griddiskMap.put("color", COLOR_MAP.get("GRID_DISK"));
			data.add(griddiskMap);
			hdColors[colorIndex++] = COLOR_MAP.get("GRID_DISK");
			m_hdTotalInGB += getModel().getHdAllocatedToGriddisk();
			
		}
		
		if (getModel().getHdFree() > 0)
		{
			HashMap<String, Object > freeMap   = new HashMap<String, Object>();
			freeMap.put("label", getExadataMsg("UNALLOCATED_LABEL"));
			freeMap.put("value", getModel().getHdFree());
			freeMap.put("color", COLOR_MAP.get("UNALLOCATED"));
			data.add(freeMap);
			hdColors[colorIndex++] = COLOR_MAP.get("UNALLOCATED");
			m_hdTotalInGB += getModel().getHdFree();
		}

		if(getModel().getHdMetadata() > 0)
    	{
			HashMap<String, Object > metadataMap = new HashMap<String, Object>();
			metadataMap.put("label", getExadataMsg("METADATA"));
			metadataMap.put("value", (Double)getModel().getHdMetadata());
			metadataMap.put("color", COLOR_MAP.get("METADATA"));
			data.add(metadataMap);
			hdColors[colorIndex++] = COLOR_MAP.get("METADATA");
			m_hdTotalInGB += getModel().getHdMetadata();
    	}	
				
		// When no slice is positive, the data is empty and the footnote is cleared.
		hd_chart_data = ModelUtils.toCollectionModel(data);
		//only show footnote when have data display
		if (data != null && data.size() != 0)
			m_hdTotalToDisplay = prepareValueToDisplay("HD_PIE_GROUP_LABLE", m_hdTotalInGB);
		else
			m_hdTotalToDisplay = "";
	}

	/**
	 * Formats size in the client locale with at most two fraction digits and inserts it as the
	 * first argument of the resource message; in an English locale 1234.567 becomes 1,234.57.
	 */
	private String prepareValueToDisplay(String rscMsgID, Double size)
	{
		NumberFormat numFormat = NumberFormat.getInstance(NLSUtil.getClientLocale());
		numFormat.setMaximumFractionDigits(2);
		return MessageFormat.format(getExadataMsg(rscMsgID), numFormat.format(size));
	}
	
	/**
	 * Adds up to seven slices in the order grid disk, keep cache, non-keep cache, unused cache,
	 * unallocated, metadata, flash log, skipping any that are not positive, and sums the included
	 * sizes. Because there are seven checks, the seven-slot color array always has room for every
	 * slice.
	 */
	private void initFdPieData()
	{
		List<Object> data = new ArrayList<Object>();
		
		int colorIndex = 0;
		fdColors = new Color[7];
		
		// Reset so that a rebuild after a view change starts the flash total from zero.
		m_fdTotalInGB = 0.0;
		
		if(getModel().getFdAllocatedToGriddisk() > 0)
		{
			HashMap<String, Object > griddiskMap = new HashMap<String, Object>();
			griddiskMap.put("label", getExadataMsg("ALLOC_TO_GRIDDISK"));
			griddiskMap.put("value", getModel().getFdAllocatedToGriddisk());
			griddiskMap.put("color", COLOR_MAP.get("GRID_DISK"));
			data.add(griddiskMap);
			fdColors[colorIndex++] = COLOR_MAP.get("GRID_DISK");
			
			m_fdTotalInGB += getModel().getFdAllocatedToGriddisk();
		}
    		
		if(getModel().getFlashcacheKeepUsed() > 0)
    	{
			HashMap<String, Object > flashcache_keepMap = new HashMap<String, Object>();
			flashcache_keepMap.put("label", getExadataMsg("FLASHCACHE_KEEP"));
			flashcache_keepMap.put("value", getModel().getFlashcacheKeepUsed());
			flashcache_keepMap.put("color", COLOR_MAP.get("FC_KEEP"));
			data.add(flashcache_keepMap);
			fdColors[colorIndex++] = COLOR_MAP.get("FC_KEEP");
			
			m_fdTotalInGB += getModel().getFlashcacheKeepUsed();
    	}

		if(getModel().getFlashcacheNonkeepUsed() > 0)
    	{
			HashMap<String, Object > flashcache_nokeepMap = new HashMap<String, Object>();
			flashcache_nokeepMap.put("label", getExadataMsg("FLASHCACHE_NONKEEP"));
			flashcache_nokeepMap.put("value", getModel().getFlashcacheNonkeepUsed());
			flashcache_nokeepMap.put("color", COLOR_MAP.get("FC_NONKEEP"));
			data.add(flashcache_nokeepMap);
			fdColors[colorIndex++] = COLOR_MAP.get("FC_NONKEEP");
			
			m_fdTotalInGB += getModel().getFlashcacheNonkeepUsed();
    	}		

		if(getModel().getFlashcache_unused() > 0)
    	{
			HashMap<String, Object > flashcache_unusedMap = new HashMap<String, Object>();
			flashcache_unusedMap.put("label", getExadataMsg("FLASHCACHE_UNUSED"));
			flashcache_unusedMap.put("value", getModel().getFlashcache_unused());
			flashcache_unusedMap.put("color", COLOR_MAP.get("FC_UNUSED"));
			data.add(flashcache_unusedMap);
			fdColors[colorIndex++] = COLOR_MAP.get("FC_UNUSED");
			
			m_fdTotalInGB += getModel().getFlashcache_unused();
    	}		
				
		if (getModel().getFdFree() > 0)
		{
			HashMap<String, Object > flash_freeMap   = new HashMap<String, Object>();
			flash_freeMap.put("label", getExadataMsg("UNALLOCATED_LABEL"));
			flash_freeMap.put("value", getModel().getFdFree());
			flash_freeMap.put("color", COLOR_MAP.get("UNALLOCATED"));
			data.add(flash_freeMap);
			fdColors[colorIndex++] = COLOR_MAP.get("UNALLOCATED");
			
			m_fdTotalInGB += getModel().getFdFree();
		}

		if(getModel().getFdMetadata() > 0)
    	{
			HashMap<String, Object > metadataMap = new HashMap<String, Object>();
			metadataMap.put("label", getExadataMsg("METADATA"));
			metadataMap.put("value", getModel().getFdMetadata());
			metadataMap.put("color", COLOR_MAP.get("METADATA"));
			data.add(metadataMap);
			fdColors[colorIndex++] = COLOR_MAP.get("METADATA");
			
			m_fdTotalInGB += getModel().getFdMetadata();
    	}

		if(getModel().getFlashLog() > 0)
    	{
			HashMap<String, Object > flashlogMap = new HashMap<String, Object>();
			flashlogMap.put("label", getExadataMsg("FLASHLOG"));
			flashlogMap.put("value", getModel().getFlashLog());
			flashlogMap.put("color", COLOR_MAP.get("FLASHLOG"));
			data.add(flashlogMap);
			fdColors[colorIndex++] = COLOR_MAP.get("FLASHLOG");
			
			m_fdTotalInGB += getModel().getFlashLog();
    	}

		
		fd_chart_data = ModelUtils.toCollectionModel(data);
		//Only show footnote when have data display
		if(data != null && data.size() != 0)
		{
			m_fdTotalToDispaly = prepareValueToDisplay("FD_PIE_GROUP_LABLE", m_fdTotalInGB);

		}
		else
			m_fdTotalToDispaly = "";
	}

	/**
	 * Assigns one palette entry per slice kind; GRID_DISK, UNALLOCATED and METADATA are used by
	 * both pies, so the same kind of space gets the same color in each.
	 */
	private void initPieColorMap()
	{
		COLOR_MAP   = new HashMap<String, Color>();
		COLOR_MAP.put("GRID_DISK",  GraphConstants.COLOR_PALETTE.get(0));
		COLOR_MAP.put("FC_KEEP" , 	GraphConstants.COLOR_PALETTE.get(3));
		COLOR_MAP.put("FC_NONKEEP" , GraphConstants.COLOR_PALETTE.get(6));
		COLOR_MAP.put("FC_UNUSED" , GraphConstants.COLOR_PALETTE.get(14));
		COLOR_MAP.put("UNALLOCATED",GraphConstants.COLOR_PALETTE.get(13));
		COLOR_MAP.put("METADATA",	GraphConstants.COLOR_PALETTE.get(11));
		COLOR_MAP.put("FLASHLOG",	GraphConstants.COLOR_PALETTE.get(8));
	}
	
	
	private String getExadataMsg(String key) {
		return XaUiUtil.getUiMsg(key);
	}
	
	public String[] getLegendStyle()
	{
		if (legendStyle == null)
		{
			initLegendStyle();
		}
		return legendStyle;
	}
	
	/**
	 * Builds one inline CSS style per key in this fixed order, so the page must list legend
	 * entries in the same order; index 5 is flash log and index 6 is metadata.
	 */
	private void initLegendStyle()
	{
		String[] keys = {"GRID_DISK", "FC_KEEP" , "FC_NONKEEP",  "FC_UNUSED","UNALLOCATED", "FLASHLOG", "METADATA"} ;
		legendStyle = new String[keys.length];
		for (int i=0; i<7; i++)
		{
			Color r = COLOR_MAP.get(keys[i]);
			String style = "background-color:" + toHexString(r) + "; margin:3px; vertical-align:top";
			legendStyle[i] = style;
		}
	}
	
	/**
	 * Drops the alpha byte and left-pads to six hex digits; pure blue gives ff, which is padded to
	 * #0000ff.
	 */
	private static String toHexString(Color colour) {
        String hexColour = Integer.toHexString(colour.getRGB() & 0xffffff);
        if (hexColour.length() < 6) {
            hexColour = "000000".substring(0, 6 - hexColour.length()) + hexColour;
        }
        return "#" + hexColour;
    }	
	
	public boolean isFlashOnly() {
		return flashOnly;
	}	
	
	/**
	 * Passes the selected ASM target to the model and re-renders the component three levels above
	 * the event source, so that ancestor must enclose the content that depends on the selection.
	 */
	public void asmClusterValueChangeListener(ValueChangeEvent event)
	{
		this.getModel().setNewAsmTgt((String) event.getNewValue());
		
		UIComponent src = (UIComponent)event.getSource();
		AdfFacesContext.getCurrentInstance().addPartialTarget(src.getParent().getParent().getParent());
		
	}	
	/***
	 * used for changing pie chart for HD and FD when select a different option on View Space By 
	 * @param event
	 */
	public void viewSpaceBychanged(ValueChangeEvent event) {

		// The chart data and colors are cleared here. The legend and the footnote totals keep their
		// values until the charts are rebuilt.
		if (event != null && event.getNewValue() != null)
		{
			m_fd_pie_data      = null ;
			m_hd_pie_data      = null ;
			fd_chart_data      = null ;
			hd_chart_data      = null ;
			fdColors           = null ;
			hdColors           = null ;
			
			
			// Converted to a string only after the null checks above.
			String newValue = event.getNewValue().toString();
			
			// The model updates itself here, and the charts are rebuilt on the next getter call,
			// which reads the updated model.
			this.getModel().viewSpaceBychanged(newValue);			
		}
	}
	
	/*
	 * Return the title of the popup window
	 */
	public String getSparseDGPopupTitle()
	{
		return XaUiUtil.getUiMsg("DG_EFFICIENCY");
	}

	public boolean isHardDriveOnly() {
		return m_bHardDriveOnly;
	}

	public void setExaStorageTypeConfigAvail(boolean m_exaStorageTypeConfigAvail) {
		this.m_exaStorageTypeConfigAvail = m_exaStorageTypeConfigAvail;
	}

	public boolean isExaStorageTypeConfigAvail() {
		return m_exaStorageTypeConfigAvail;
	}
	
	/**
	 * Number pattern for pie values, with grouping separators, up to two decimals and the quoted
	 * text (GB) as a literal suffix.
	 */
	public String getCapacityPieChartFormat()
	{
		return "###,###,###.##'(GB)'";
	}
	
	/**
	 * Returns the same text as getHdTotalToDisplay; both return empty until the hard disk chart
	 * has been built.
	 */
	public String getHdPieFootNote()
	{
		return 	m_hdTotalToDisplay;
	}

	public String getHdTotalToDisplay() {
		return m_hdTotalToDisplay;
	}

	/**
	 * Empty until the flash chart has been built, and also when that chart has no slices.
	 */
	public String getFdTotalToDispaly() {
		return m_fdTotalToDispaly;
	}
	
}
