package oracle.sysman.db.stgilmhome.ui.view;

import java.awt.Color;
import java.sql.Date;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.treemap.UITreemap;
import oracle.adf.view.rich.model.NumberRange;
import oracle.sysman.db.stgilmhome.model.DbILMHomeService;
import oracle.sysman.db.stgilmhome.model.Node;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.DbILMHomeModelUtil;
import oracle.sysman.db.stgilmhome.ui.beans.DbILMHomeObjSegActivitySearchBean;
import oracle.sysman.db.stgilmhome.ui.util.DbILMHomeuiUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.AccessibilityUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * DbILMObjectTreemapBean is a backing bean for the Object Size by Activity UI
 * component. It is used to compute the appropriate model based on the
 * parameterized query and to generate the tooltip and legend information.
 * The object size data from the model is translated to a TreeModel, which is
 * passed to UITreemap to generate the output.
 *
 * startDate - start date based on range chosen by user on the color slider
 * endDate - end date based on range chosen by user on the color slider
 * minDate - minimum date of object activity data
 * maxDate - maximum date of object activity data
 *
 */
public class DbILMObjectTreemapBean {
    private ChildPropertyTreeModel treeData;
    private String shortDesc;
    private String labelDisplay;
    private String title;
    private String instrText;
    private List<Map<String,Object>> treemapList =null;

    private static final Logger m_log = Logger.getLogger(DbILMObjectTreemapBean.class);
    private String target = null;
    private String type = null;
    private String selectedMenuItemAccessType ="WRITETIME";

    private ColorSlider m_colorSlider;
    private Date minDate            = null;
    private Date maxDate            = null;
    private Date startDate          = null;
    private Date endDate            = null;
    private boolean drillDown = false;
    private Date tsStartDate        = null;
    private Date tsEndDate        = null;

    /**
     * Check if the initialization is due to "drill down" from tablespace
     * level or user has used resetSliderDates() method to change
     * startdates/enddates
     *
     */
    public boolean getDrillDown() {
        return drillDown;
    }

    /**
     * @param drillDown  - TRUE indicates this call resulted from drilldown from tablespace level or user
     * reset  button on the treemap to change slider dates
     *
     */

    public void setDrillDown(boolean drillDown) {
        this.drillDown = drillDown;
    }

    /**
     *
     * Get the tablespace start date.
     *
     */
    public Date getTsStartDate() {
        return tsStartDate;
    }

    /**
     *
     * Set the tablespace start date.
     * @param  tsStartDate
     *
     */
    public void setTsStartDate(Date tsStartDate) {
        this.tsStartDate = tsStartDate;
    }

    /**
     *
     * Get the tablespace end date.
     *
     */
    public Date getTsEndDate() {
        return tsEndDate;
    }

    /**
     *
     * Set the tablespace end date.
     * @param  tsEndDate
     *
     */
    public void setTsEndDate(Date tsEndDate) {
        this.tsEndDate = tsEndDate;
    }

    /**
     * Get the dbapm type
     * @return- dbapm type
     *
     */
    public String getType() {
        return type;
    }

    /**
     * Set the dbapm type
     * @param p_type:- dbapm type
     *
     */
    public void setType(String p_type){
        this.type = p_type;
    }

    /**
     * Get the dbapm Target
     * @return- dbapm Target
     *
     */
    public String getTarget() {
        return target;
    }

    /**
     * Set the dbapm target
     * @param p_target:- dbapm target
     *
     */
    public void setTarget(String p_target){
        this.target = p_target;
    }

    /**
     * DbILMObjectTreemapBean constructor
     *
     */
    public DbILMObjectTreemapBean() {
        super();
        // The slider is created with the number 600 as its only argument.
        m_colorSlider = new ColorSlider(600L);
    }

    /**
     * setMinMaxDates updates the minimum or maximum date if the supplied date
     * is either smaller than an existing minimum date, or greater than an
     * existing maximum date.  If there is no min date then the supplied date becomes
     * the min or max date.
     *
     * @param   date   The supplied date
     *
     */
    private void setMinMaxDates(
        Date date)
    {
            if (date != null)
            {
              //modify the min and max dates current settings with minDate and maxDate
              if (minDate == null || minDate.after(date) )
              {
                minDate = date;
              }

              if (maxDate == null || maxDate.before(date))
              {
                maxDate = date;
              }
            }
    }

    /**
     * updateMinMaxDates - update the minimum and maximum activity dates for the range being investigated.
     *
     * @param treemapResults - output list of segment which are being analyzed
     *
     */
    public void updateMinMaxDates(
        List<Map<String,Object>> treemapResults)
    {
      // The bounds are cleared first, so dates from an earlier result set never widen the range;
      // if no row has a date, both stay null.
      minDate = null;
      maxDate = null;

      for (Map<String,Object> segmentTreeMap : treemapResults)
      {
        setMinMaxDates((Date)segmentTreeMap.get("MAX_WRITETIME"));
        setMinMaxDates((Date)segmentTreeMap.get("MAX_LOOKUPTIME"));
        setMinMaxDates((Date)segmentTreeMap.get("MAX_FTSTIME"));
      }
    }

    /**
     * processSegmentActivityResults - Generate the output used to create tooltips and determine colors.
     *
     * @param segmentActivityResults - output list of segment which are being analyzed
     *
     */
    public List<Map<String,Object>>processSegmentActivityResults(
        List<Map<String,Object>> segmentActivityResults )
    {
        for (Map<String,Object> segmentTreeMap : segmentActivityResults)
        {
          Date writeTime  = (Date)segmentTreeMap.get("MAX_WRITETIME");
          Date lookupTime = (Date)segmentTreeMap.get("MAX_LOOKUPTIME");
          Date fullScanTime = (Date)segmentTreeMap.get("MAX_FTSTIME");

          String wrtTime = DbILMHomeuiUtil.formatDate(writeTime);
          String lkupTime = DbILMHomeuiUtil.formatDate(lookupTime);
          String fllTime = DbILMHomeuiUtil.formatDate(fullScanTime);

          segmentTreeMap.put("formatWrite",wrtTime);
          segmentTreeMap.put("formatLookup",lkupTime);
          segmentTreeMap.put("formatFull",fllTime);

          Date accessTime = getAccessTime(writeTime, lookupTime, fullScanTime);
          segmentTreeMap.put("access",accessTime);

          String acsTime = DbILMHomeuiUtil.formatDate(accessTime);

          segmentTreeMap.put("formatAccess",acsTime);

          // Each color comes from the date's day count placed on the slider's current scale; null
          // dates are passed to getNumDays as they are.
          segmentTreeMap.put("ACCESS_COLOR",m_colorSlider.getColor(DbILMHomeuiUtil.getNumDays(accessTime)));
          segmentTreeMap.put("LOOKUPSCAN_COLOR",m_colorSlider.getColor(DbILMHomeuiUtil.getNumDays(lookupTime)));
          segmentTreeMap.put("FULLSCAN_COLOR",m_colorSlider.getColor(DbILMHomeuiUtil.getNumDays(fullScanTime)));
          segmentTreeMap.put("WRITE_COLOR",m_colorSlider.getColor( DbILMHomeuiUtil.getNumDays(writeTime)));

        }
     return segmentActivityResults;
    }


    /**
     * getAccessTime - Get the access time given segment activity dates.
     *
     * @param writeTime - write time
     * @param lookupTime - index scan time
     * @param fullScanTime - full scan time
     *
     */
    private Date getAccessTime(
        Date writeTime,
        Date lookupTime,
        Date fullScanTime)
    {
      Date accessTime = null;

      // The latest of the three dates is returned; null dates are ignored, and the result is null
      // only when all three are null.
      if (writeTime != null) { accessTime = writeTime; }
      if (lookupTime !=null && (accessTime == null || (accessTime !=null && accessTime.before(lookupTime))))
      {
        accessTime = lookupTime;
      }
      if (fullScanTime !=null && (accessTime == null || (accessTime !=null && accessTime.before(fullScanTime))))
      {
        accessTime = fullScanTime;
      }
      return accessTime;
    }

    /**
     * initialize - initialize method called from the JSFF lifecycle : post load events.
     * Uses the object owner and name of the tablespace treemap bean to query the model to populate
     * the treemap  object list and treemapList
     *
     */
    public void initialize() {
        DbILMTablespaceTreemapBean treemapBean = DbILMHomeuiUtil.getTablespaceTreemapBean();
        String objectOwner = treemapBean.getObjectOwner();
        String objectName = treemapBean.getObjectName();

        // The owner and name come from the tablespace treemap bean, so every rebuild triggered by
        // a slider or menu change re-reads the object currently selected there.
        initialize(objectOwner, objectName);
    }


    /**
     * initialize - initialize method called from the JSFF lifecycle : post load events.
     * Uses objectName and objectOwner to query the model to populate
     * the treemap  object list and treemapList
     *
     */

    public void initialize(String objectOwner, String objectName) {
        List<Map<String,Object>> resultList =null;
        treemapList = null;

        try {
            String ownerObject = null;

            // Without an owner, only the bare object name is shown, with no "owner." prefix.
            if ( objectOwner != null && !objectOwner.isEmpty()) {
                ownerObject = objectOwner + "." + objectName;

            }
            else {
                ownerObject = objectName;
            }

            setTitle(DbILMHomeuiUtil.
                     getMessage("ILM_OBJECT_LEVEL_TITLE", ownerObject));
            setInstrText(DbILMHomeuiUtil.
                         getMessage("ILM_OBJECT_LEVEL_TIP", ownerObject));

            resultList = DbILMHomeService.getSegmentsForOBJTreeMap(getTarget(),getType(),objectOwner, objectName);

            if (resultList !=null && !resultList.isEmpty() ) {

                // The drill-down branch recomputes the slider dates from the tablespace dates and
                // the object's own activity range. It then clears the flag, so later rebuilds keep
                // the user's slider dates.
                if ( getDrillDown()) {
                    //Get MIN and MAX dates and update color slider dates.
                    updateMinMaxDates(resultList);

                    m_colorSlider.setStartSliderDate(tsStartDate);
                    m_colorSlider.setEndSliderDate(tsEndDate);

                    Date sliderStartDate = m_colorSlider.getStartSliderDate();
                    Date sliderEndDate = m_colorSlider.getEndSliderDate();

                    startDate = sliderStartDate;
                    endDate = sliderEndDate;

                   // Default slider start date = Minimum(sliderStartDate, minDate)
                    if (sliderStartDate != null && minDate != null ) {
                        if ( sliderStartDate.before(minDate)) {
                            startDate = sliderStartDate;
                        }
                        else {
                            startDate = minDate;
                        }
                    }

                    //default slider EndDate date = Maximum (sliderEndDate, maxDate)
                    if (sliderEndDate !=null && maxDate != null ) {
                        if (sliderEndDate.after(maxDate)) {
                            endDate = sliderEndDate;
                        }
                        else {
                            endDate = maxDate;
                        }
                    }

                    // if the values are empty show slider with same date.
                    if (minDate == null && maxDate == null) {
                        java.util.Date utilDate = new java.util.Date();
                        m_colorSlider.setStartSliderDate(new Date(utilDate.getTime()));
                        m_colorSlider.setEndSliderDate(new Date(utilDate.getTime()));
                        startDate   = m_colorSlider.getStartSliderDate();
                        endDate  = m_colorSlider.getEndSliderDate();
                    }
                    updateSliderValues();

                    setDrillDown(false);
                }

                // This must run before the node loop, because the loop reads the colors and
                // formatted strings stored here. It runs on every rebuild, so the colors follow
                // the slider's current range.
                processSegmentActivityResults(resultList);
                treemapList = resultList;
            }
            else {
                // No results: show the slider with today's date.
                java.util.Date utilDate = new java.util.Date();
                m_colorSlider.setStartSliderDate(new Date(utilDate.getTime()));
                m_colorSlider.setEndSliderDate(new Date(utilDate.getTime()));
                startDate = m_colorSlider.getStartSliderDate();
                endDate = m_colorSlider.getEndSliderDate();
                updateSliderValues();
           }
        }
        catch (Exception e) {
            m_log.severe(e.getMessage(), e);
        }

        // No data, or no segment surviving the date filter, gives a null tree model rather than an
        // empty one.
        if (treemapList == null || treemapList.isEmpty()) {
            treeData = null;
            return;
        }

        List<Node> treemapNodes = new ArrayList<Node>();
        NumberFormat  df = NumberFormat.getNumberInstance(NLSUtil.getClientLocale());
        df.setGroupingUsed(true);
        df.setMinimumIntegerDigits(1);
        df.setMaximumFractionDigits(2);

        for (Map<String,Object> segmentTreeMap : treemapList) {
                Date wTime  = (Date)segmentTreeMap.get("MAX_WRITETIME");
                Date lTime  = (Date)segmentTreeMap.get("MAX_LOOKUPTIME");
                Date fTime  = (Date)segmentTreeMap.get("MAX_FTSTIME");

                // A segment is kept only if at least one of its three activity dates falls inside
                // the current slider range from startDate to endDate.
                boolean keepWrite  = DbILMHomeuiUtil.dateFallInto(wTime, startDate, endDate);
                boolean keepLookup = DbILMHomeuiUtil.dateFallInto(lTime, startDate, endDate);
                boolean keepFull   = DbILMHomeuiUtil.dateFallInto(fTime, startDate, endDate);

                boolean keepAccess  = keepWrite || keepLookup || keepFull;

                if(!keepAccess)
                {
                    continue;
                }

                String segmentName = (String)segmentTreeMap.get("segment_name");
                String partitionName = (String)segmentTreeMap.get("partition_name");

                String segparName ="";
                if ( segmentName != null ) { segparName = segmentName ;}
                // A non-null partition name wins over the segment name, so partitioned segments
                // are labelled by partition; if both are null the label is the empty string.
                if ( partitionName != null ) { segparName = partitionName; }

                String segmentType = (String)segmentTreeMap.get("segment_type");
                if ( segmentType == null ) { segmentType = "";}

                // segment_size is taken as bytes and shown in megabytes, e.g. 5242880 / 1024 /
                // 1024 = 5.0. A missing size makes the unboxing throw a NullPointerException,
                // which is not caught here.
                Double segmentSize = ((Double)segmentTreeMap.get("segment_size"))/1024/1024;

                String tooltip = " "+DbILMHomeuiUtil.getResourceBundle().getString("NAME_DESC")+":&nbsp;"+ segparName
                                                          + " <br> "+ DbILMHomeuiUtil.getResourceBundle().getString("TYPE_DESC")+":&nbsp;" + segmentType +
                                 " <br> " + DbILMHomeuiUtil.getResourceBundle().getString("SIZE")+":&nbsp;"+ df.format(segmentSize) +" <br> ";

                Color segmentColor = null;

                // Only the branch matching selectedMenuItemAccessType adds a node. A segment kept
                // only because of a date other than the selected one is silently dropped, so a
                // kept segment may still not appear.
                if ( keepAccess && (selectedMenuItemAccessType.equals("LASTACCESS")))
                {
                    segmentColor = (Color)segmentTreeMap.get("ACCESS_COLOR");
                    String accessTime = (String)segmentTreeMap.get("formatAccess");
                    if (accessTime == null )
                    {
                        accessTime = DbILMHomeuiUtil.getResourceBundle().getString("NOT_AVAILABLE");
                    }
                    String accessTooltip =tooltip + DbILMHomeuiUtil.getResourceBundle().getString("LASTACCESS")+":&nbsp;"+ accessTime;
                    treemapNodes.add(new Node(segparName,segmentSize,segmentName,segmentType,partitionName,
                                              segmentColor,accessTooltip));
                }

                else if ( keepLookup && (selectedMenuItemAccessType.equals("LOOKUP")))

                {

                    segmentColor = (Color)segmentTreeMap.get("LOOKUPSCAN_COLOR");
                    String lookupTime = (String)segmentTreeMap.get("formatLookup");
                    if (lookupTime == null )
                    {
                        lookupTime = DbILMHomeuiUtil.getResourceBundle().getString("NOT_AVAILABLE");
                    }

                    String lookupTooltip = tooltip + DbILMHomeuiUtil.getResourceBundle().getString("LOOKUP")+":&nbsp;"+ lookupTime ;
                    treemapNodes.add(new Node(segparName,segmentSize,segmentName,segmentType,partitionName,
                                              segmentColor,lookupTooltip));

                }

                else if ( keepFull && (selectedMenuItemAccessType.equals("FULL")))

                {
                    segmentColor = (Color)segmentTreeMap.get("FULLSCAN_COLOR");
                    String fullscanTime = (String)segmentTreeMap.get("formatFull");
                    if (fullscanTime == null )
                    {
                        fullscanTime = DbILMHomeuiUtil.getResourceBundle().getString("NOT_AVAILABLE");
                    }

                    String fullscanTooltip = tooltip + DbILMHomeuiUtil.getResourceBundle().getString("FULL")+":&nbsp;"+ fullscanTime;
                    treemapNodes.add(new Node(segparName,segmentSize,segmentName,segmentType,partitionName,
                                              segmentColor,fullscanTooltip));

                }
                else if ( keepWrite && ((selectedMenuItemAccessType == null) ||
                                        (selectedMenuItemAccessType.equals("WRITETIME"))))
                {
                    segmentColor = (Color)segmentTreeMap.get("WRITE_COLOR");
                    String writeTime = (String)segmentTreeMap.get("formatWrite");
                    if (writeTime == null )
                    {
                        writeTime = DbILMHomeuiUtil.getResourceBundle().getString("NOT_AVAILABLE");
                    }

                    String writeTooltip =tooltip + DbILMHomeuiUtil.getResourceBundle().getString("WRITETIME")+":&nbsp;"+ writeTime;
                    treemapNodes.add(new Node(segparName,segmentSize,segmentName,segmentType,partitionName,
                                              segmentColor,writeTooltip));
                }
            }

        if (treemapNodes == null || treemapNodes.isEmpty()) {
             treeData = null;
        }
        else {
                // All segment nodes hang under one synthetic parent, because the tree model needs
                // a single root whose children property holds the rows.
                Node nodeParent = new Node("parent");
                nodeParent.getChildren().addAll(treemapNodes);
                treeData = new ChildPropertyTreeModel(nodeParent,"children");
           }
    }

    /**
     * getTreeData - getter for tree model
     *
     */
    public TreeModel getTreeData() {
        return treeData;
    }

    /**
     * setShortDesc - setter for shortDesc
     *
     */
    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    /**
     * getShortDesc - getter for shortDesc
     *
     */
    public String getShortDesc() {
        return shortDesc;
    }

    /**
     * setLabelDisplay - setter for labelDisplay
     *
     */
    public void setLabelDisplay(String labelDisplay) {
        this.labelDisplay = labelDisplay;
    }

    /**
     * getLabelDisplay - getter for labelDisplay
     *
     */
    public String getLabelDisplay() {
        return labelDisplay;
    }

    /**
     * respondToSelection - initialize the treemap based on newly selected access or index time.
     *
     */
    public void respondToSelection() {
        initialize();
    }

    /**
     * getSelectedMenuItemAccessType - getter for selectedMenuItemAccessType
     *
     */
    public String getSelectedMenuItemAccessType() {
        return selectedMenuItemAccessType;
    }

    /**
     * setSelectedMenuItemAccessType - setter for selectedMenuItemAccessType
     *
     */
    public void setSelectedMenuItemAccessType(String selectedMenuItemAccessType) {
        this.selectedMenuItemAccessType = selectedMenuItemAccessType;
        // Changing the access type rebuilds the treemap at once. The same happens when the
        // framework sets this property.
        respondToSelection();
    }

    /**
     * nodeSelected - bring up object activity
     *
     * @param selectionEvent - selection event from treemap
     *
     */
    public void nodeSelected(SelectionEvent selectionEvent) {
        UITreemap treemap = (UITreemap)selectionEvent.getSource();

        // Only the first row key of the added selection is used
        RowKeySet addedSet = selectionEvent.getAddedSet();
        // Get an iterator for the set
        Iterator i = addedSet.iterator();
        // Get the rowkey from the iterator
        ChildPropertyTreeModel model = (ChildPropertyTreeModel)treemap.getValue();
        // Only the first row key added to the selection is used, and the iterator is assumed to be
        // non-empty.
        model.setRowKey(i.next());
        // Using this rowkey, obtain the row
        Node selectedNode = (Node)model.getRowData();

        DbILMHomeObjSegActivitySearchBean searchBean = DbILMHomeuiUtil.getObjectActivityModel();

        // Populate the segment name textbox.
        searchBean.setNameTextBox(DbILMHomeModelUtil.enquote(selectedNode.getSegmentName()));
        if (DbILMHomeModelUtil.isNotEmpty(selectedNode.getPartitionName())) {
            searchBean.setPartitionTextBox(DbILMHomeModelUtil.enquote(selectedNode.getPartitionName()));
        }
        // Populate the segment type.
        searchBean.setSelectedType(selectedNode.getSegmentType());
        // Populate the tablespace.
        searchBean.setTablespaceTextBox(DbILMHomeModelUtil.enquote(selectedNode.getTablespaceName()));
        // Initiate search
        DbILMObjActivityViewBean viewBean = DbILMHomeuiUtil.getObjActivityViewBean();
        // The search bean's boxes must be filled before this call, since the search reads them.
        viewBean.searchActivity(null);
    }

    /**
     * setTitle - setter for title
     *
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getTitle - getter for title
     *
     */

    public String getTitle() {
        return title;
    }

    /**
     * setInstrText - setter for instrText
     *
     */
    public void setInstrText(String instrText) {
        this.instrText = instrText;
    }

    /**
     * getInstrText - getter for instrText
     *
     */
    public String getInstrText() {
        return instrText;
    }

    /**
     * getColorSlider - return the color slider
     *
     */
    public ColorSlider getColorSlider() {
        return m_colorSlider;
    }

    /**
     * onColorSliderChange - respond to heatmapSlider changes.
     * Reinitialise (and recalculate) the tooltips when that happens.
     * Compare the old and new to save time.
     *
     * @param   valueChangeEvent  The value change event.
     *
     */
    public void onColorSliderChange(
        ValueChangeEvent valueChangeEvent)
    {
        // Detect if range slider has actually changed - not just the dragging
        NumberRange oldRange = (NumberRange)valueChangeEvent.getOldValue();
        NumberRange newRange = (NumberRange)valueChangeEvent.getNewValue();
        // Only the integer parts of the range ends are compared, so fractional changes made while
        // dragging do not trigger a rebuild.
        if ((oldRange.getMaximum().intValue() == newRange.getMaximum().intValue()) &&
            (oldRange.getMinimum().intValue() == newRange.getMinimum().intValue()))
        {
            return;
        }
        m_colorSlider.setHeatmapSliderRange(newRange);
        initialize();
    }

    /**
     * onStartSliderDateChange - respond to startDate changes.
     * Reinitialise (and recalculate) the tooltips when that happens.
     * Compare the old and new to save time.
     *
     * @param   valueChangeEvent  The value change event.
     *
     */
    public void onStartSliderDateChange(
        ValueChangeEvent valueChangeEvent)
    {
        Date oldDate = (Date)valueChangeEvent.getOldValue();
        Date newDate = (Date)valueChangeEvent.getNewValue();
        // A null old or new date always counts as a change, so a date cleared to null still
        // rebuilds the treemap with a null bound.
        if ((oldDate != null) && (newDate != null) && (oldDate.compareTo(newDate) == 0))
        {
            return;
        }
        startDate = newDate;

        updateSliderValues();
        initialize();
    }

    /**
     * onEndSliderDateChange - respond to endDate changes.
     * Reinitialise (and recalculate) the tooltips when that happens.
     * Compare the old and new to save time.
     *
     * @param   valueChangeEvent  The value change event.
     *
     */
    public void onEndSliderDateChange(ValueChangeEvent valueChangeEvent)
    {
        Date oldDate = (Date)valueChangeEvent.getOldValue();
        Date newDate = (Date)valueChangeEvent.getNewValue();
        if ((oldDate != null) && (newDate != null) && (oldDate.compareTo(newDate) == 0))
        {
            return;
        }
        endDate = newDate;
        updateSliderValues();

        initialize();
    }

    /**
     * updateSliderValues - update the dates and values on the color slider.
     *
     */
    public void updateSliderValues() {

        //If startDate and EndDate both points to same day, subtract 1 day from startDate for slider to work properly.
        if (startDate !=null && endDate !=null && startDate.compareTo(endDate) ==0) {
            // Equal start and end dates are widened by one day (86400000 ms) so the slider never
            // gets a zero-width range, e.g. start 10 days ago and end 10 days ago become start 11
            // days ago and end 10 days ago.
            startDate = new Date(startDate.getTime() - 86400000L );
        }

        // If the color slider rejects the pair of dates, nothing on the slider changes, and
        // startDate and endDate are taken back from it.
        if (! m_colorSlider.validateDates(startDate, endDate)) {
            startDate = m_colorSlider.getStartSliderDate();
            endDate = m_colorSlider.getEndSliderDate();
            return;
        }

        m_colorSlider.setStartSliderDate(startDate);
        m_colorSlider.setEndSliderDate(endDate);

        // Slider values are day counts derived from the dates, not the dates themselves. The
        // heatmap range is reset to the full span on every update.
        long startNumDays = DbILMHomeuiUtil.getNumDays(startDate);
        long endNumDays = DbILMHomeuiUtil.getNumDays(endDate);

        m_colorSlider.setMinValue(startNumDays);
        m_colorSlider.setMaxValue(endNumDays);

        NumberRange nr = new NumberRange(startNumDays,endNumDays);
        m_colorSlider.setHeatmapSliderRange(nr);
    }

    /**
     * Checks whether accessibility mode is enabled.
     */
    public boolean isImmediate() {
        return AccessibilityUtil.isInAccessibleMode((HttpServletRequest)AdfUtil.servletRequest());
    }

    /**
     * regionPreTask - pretask for the region
     *@return outcome to load
     */
    public String regionPreTask()
    {
        return "init_obj_model";
    }


    /**
     * resetSliderDates - Reset Slider dates
     *
     */

    public void resetSliderDates(ActionEvent actionEvent) {
        // The drill-down flag makes the next initialize recompute the slider dates from the
        // tablespace dates and the object's activity range.
        setDrillDown(true);
        initialize();
    }
}
