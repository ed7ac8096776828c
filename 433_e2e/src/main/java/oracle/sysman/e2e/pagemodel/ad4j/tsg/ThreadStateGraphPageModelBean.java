/*
 * Builds the stacked thread-state graph data for a page region: raw rows from
 * ThreadActivityGraphData sources become [date, state, value] entries across seven states (LOCK,
 * CPU, DB, NET, IO, RMI, Other), and the Y-axis maximum is taken from the tallest stack.
 * getTAGList parses the rows, records bucketWidth and sets the axis. For bar graphs it then calls
 * manipulateThreadList and addDataToStartAndEnd, which both rewrite the same list in place. The
 * bean also holds the selected graph type, seeded in the constructor from a selected menu item,
 * and supplies a tooltip callback that reorders the default text. In the compare modes the axis
 * maximum is kept in a keyed shared store so both series end on the larger value.
 */
package oracle.sysman.e2e.pagemodel.ad4j.tsg;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.tsg.ThreadActivityGraphData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.GraphBaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.ttg.ThreadTransitionGraphPageModelBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class ThreadStateGraphPageModelBean extends GraphBaseRegionPageModel {
    private static final Ad4jLogger logger =
        Ad4jLogger.getInstance(ThreadStateGraphPageModelBean.class);


    /**
     * Returns the instance stored in the page-flow scope under "threadStateViewBean", or null when
     * nothing is stored there.
     */
    public static ThreadStateGraphPageModelBean getInstance() {
        return ((ThreadStateGraphPageModelBean)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("threadStateViewBean"));
    }
    /**
     * Maps graph-type menu item ids to the graph type names accepted by setSelectedGraphType; an
     * id not listed here maps to null.
     */
    private static Map<String,String> idToGraphTypeMap = new HashMap<String,String>();
    static{
        idToGraphTypeMap.put("sitm1","statesGraph");
        idToGraphTypeMap.put("sitm2","memoryGraph");
        idToGraphTypeMap.put("sitm3","cpuGraph");
        idToGraphTypeMap.put("sitm4","gcGraph");
        idToGraphTypeMap.put("sitm5","reqGraph");        
    }
    
    /**
     * Reads the current choice from menu "by_0": each selected item's id is looked up in
     * idToGraphTypeMap, with "statesGraph" for an unknown id, and if several items are selected
     * the last one wins. Field initializers run before this body even though they are declared
     * below, so the value set here is not overwritten by the "statesGraph" default. Any exception,
     * such as a missing menu, leaves that default in place.
     */
    public ThreadStateGraphPageModelBean() {
      try{
       RichMenu menu = (RichMenu)UIUtil.findComponentInRoot("by_0");
       for(UIComponent com:menu.getChildren()){
           if(com instanceof RichCommandMenuItem){
              RichCommandMenuItem menuItem = (RichCommandMenuItem)com;
              if(menuItem.isSelected()){
                 selectedGraphType = idToGraphTypeMap.get(menuItem.getId());
                 if(selectedGraphType == null){
                    selectedGraphType = "statesGraph";  
                 }
              }
           }
       }
      }catch(Exception e){}
    }


    public String selectedGraphType="statesGraph";

    private Boolean showOtherGraphs=Boolean.TRUE;

    /**
     * A null argument is ignored, so the value never becomes null.
     */
    public void setShowOtherGraphs(Boolean showOtherGraphs) {
        if(showOtherGraphs!=null){
            this.showOtherGraphs = showOtherGraphs;
        }
    }

    public Boolean getShowOtherGraphs() {
        return showOtherGraphs;
    }

    public void setSelectedGraphType(String selectedGraphType) {
        // Null, empty, or any string that does not match one of the five names in full
        // (String.matches tests the whole string) leaves the current value unchanged; only the
        // unmatched non-empty case is logged.
        if(selectedGraphType!=null && !selectedGraphType.isEmpty()){
            if(selectedGraphType.matches("statesGraph|cpuGraph|gcGraph|memoryGraph|reqGraph")){
                this.selectedGraphType = selectedGraphType;
            }else{
                logger.error("unsupported type : "+selectedGraphType +", Supported types are (statesGraph,cpuGraph,gcGraph,memoryGraph)");
            }
        }
    }

    public String getSelectedGraphType() {
        return selectedGraphType;
    }

    /**
     * Action listener that only asks the five graph groups to re-render; it stores nothing itself.
     */
    public void setPreferences(ActionEvent event) {
       UIUtil.refreshComponent("jvmdGrp");
       UIUtil.refreshComponent("cpuGrp");
       UIUtil.refreshComponent("memGrp");
       UIUtil.refreshComponent("gcGrp");
       UIUtil.refreshComponent("statGrp");
    }


    @Override
    protected Base createRegionDataSource() {
        // Primary-series data source, limited to graphPlottingPoints points.
        ThreadActivityGraphData tsg = new ThreadActivityGraphData(getDataSource());
        tsg.setGraphPlottingPoints(graphPlottingPoints.intValue());
        return tsg;
    }

    @Override
    protected Base createCompareRegionDataSource() {
        ThreadActivityGraphData tsg = new ThreadActivityGraphData(getCompareWithDataSource());
        tsg.setGraphPlottingPoints(graphPlottingPoints.intValue());
        // The compare data is flagged as baseline in every mode except COMPARE_TO_SET, and it is
        // always flagged as compare data.
        if(this.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode()!=WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET){
            tsg.setBaselineData(true);
        }
        tsg.setCompareWithData(true);
        return tsg;
    }

    public Map<Integer, Series> getActiveThreadGraphColorMap() {
        // This getter resets the time slider as a side effect, then hands back the color map held
        // statically by ThreadTransitionGraphPageModelBean.
        resetTimeSlider();
        return ThreadTransitionGraphPageModelBean.activeThreadGraphColorMap;
    }

    @Override
    protected List toRegionModelRowList(List<Object[]> rawResultList, Base data) {
        try {
            // Summary level 0 keeps bucket labels as they are (multiplier 1); any other level
            // multiplies them by 1000 before they become Dates. Any exception, including a parse
            // failure in getTAGList, is logged, and null is returned instead of a list.
            return getTAGList(rawResultList, data.getRepoData().getSummaryLevel() == 0 ? 1 : 1000);
            }catch(Exception exp){
                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, exp.getMessage());
            }
        return null;
    }

    /**
     * Bucket spacing in the units of the raw labels. getTAGList sets it and manipulateThreadList
     * reads it later, so it only holds a meaningful value once getTAGList has run on at least two
     * buckets.
     */
    private long bucketWidth;
    private List getTAGList(List<Object[]> threadData, long timeMultiplier){
        ArrayList threadList = new ArrayList();
        double[][] values = null;
        String[] colLabels = null;
        String MaxStates = null;
        Map<String,String> dataMap = new LinkedHashMap<String,String>();//graph data point as index, actual time as value.
        // Bar data needs a second column holding the actual sample time; only the first row is
        // checked for it.
        boolean containsBarGraphData = isBarGraph() && threadData!= null && threadData.size()>0 && threadData.get(0).length > 1;
        
        if (threadData != null && threadData.size() > 0) {
            // Index 0 is left null, so labels and values use r - 1. A "|" is appended so the last
            // field also ends with a separator: "600|2|1" becomes "600|2|1|", giving label "600",
            // LOCK=2, CPU=1 and 0 for the rest.
            String[] valuestr = new String[threadData.size() + 1];
            String[] valueActual = (new String[valuestr.length]);
            for (int i = threadData.size() - 1; i > -1; i--) {
                valuestr[i + 1] = threadData.get(i)[0].toString() + "|";
                if(containsBarGraphData){ // first column is bucketed, second value is actual
                    // A null actual time is stored as "", which manipulateThreadList skips.
                    valueActual[i + 1] = threadData.get(i)[1]!=null?threadData.get(i)[1].toString():"";
                }
            }
            MaxStates = valuestr[0];
            colLabels = (new String[valuestr.length - 1]);
            values = (new double[valuestr.length - 1][7]);
            for (int r = 1; r < valuestr.length; r++) {
                if (valuestr[r] != null) {
                    colLabels[r - 1] = valuestr[r].substring(0, valuestr[r].indexOf('|'));
                    if(containsBarGraphData){
                        dataMap.put(colLabels[r - 1],valueActual[r]);
                    }
                    int startpos = valuestr[r].indexOf('|') + 1;
                    int endpos = 0;
                    // Reads up to seven "|"-separated numbers after the label. Once the last field
                    // is read, startpos reaches the end and the remaining states stay 0. A field
                    // that is not numeric throws, and toRegionModelRowList logs it and returns null.
                    for (int i = 0; i <= 6; i++) {
                        if (startpos != -1 && startpos < valuestr[r].length()) {
                            if ((endpos = valuestr[r].indexOf('|', startpos)) == -1) {
                                values[r - 1][i] += Double.parseDouble(valuestr[r].substring(startpos));
                                startpos = -1;
                            } else {
                                values[r - 1][i] += Double.parseDouble(valuestr[r].substring(startpos, endpos));
                                startpos = endpos + 1;
                            }
                        }
                    }
                }
            }
        }

        // Fewer than two buckets yields an empty list.
        if (values == null || colLabels==null || colLabels.length<=1)
            return threadList;

        String[] rowLabels = { "LOCK", "CPU", "DB", "NET", "IO", "RMI", "Other" };
        double tempMaxValue = 0;
        int count = 0;
        // width is the distance between the first two buckets
        bucketWidth = 0;
        // Output is ordered bucket by bucket, with seven entries per bucket in rowLabels order;
        // addDataToStartAndEnd relies on that layout.
        for (int c = 0; c < colLabels.length; c++) {    
            // count++<2 is true only for c = 0 and c = 1, so bucketWidth is first label0 and then
            // label1 - label0. With labels 600 and 660 it ends as 60.
            if(count++<2)
            bucketWidth = Long.parseLong(colLabels[c]) - bucketWidth;
            double sumRow = 0D;
            for (int r = 0; r < rowLabels.length; r++) {
                double tempValue = new Double(values[c][r]);
                Date tmpdate = new Date(timeMultiplier * Long.parseLong(colLabels[c]));
                threadList.add(new Object[] { tmpdate, rowLabels[r], tempValue });
                sumRow+=tempValue;
            }
            // The axis maximum comes from the tallest stack, not the largest single state: states
            // 2, 1 and five zeros give 3.
            tempMaxValue = Math.max(tempMaxValue, sumRow);
        }
        assignYaxisMaxValue(tempMaxValue);
        // The time shifting runs before the padding, so the zero entries added at both ends are
        // never moved.
        if(containsBarGraphData){
            manipulateThreadList(threadList,dataMap);        
            addDataToStartAndEnd(threadList, rowLabels);//modify start time, add one before and two after
        }
        return threadList;
    }

    @Override
    protected String getSearchFilterName() {
        return null;
    }

    @Override
    protected String getGraphID() {
        return "sttG";
    }

    @Override
    protected String getMasterGraphRegionIdID() {
        return "STTG";
    }

    private double axisMaxValue;
    /**
     * Y-axis maximum used outside the compare modes; assignYaxisMaxValue sets it.
     */
    private double axisValue;

    public void setAxisValue(double axisValue) {
        this.axisValue = axisValue;
    }

    public double getAxisValue() {
        return axisValue;
    }

    /**
     * The value is kept in the keyed axis data rather than in a field, and the compare-mode logic
     * reads it back through getAxisMaxValue.
     */
    public void setAxisMaxValue(double value) {
        setAxisValueData("GRAPH_ACTIVE_THREAD_KEY", value);
    }

    public double getAxisMaxValue() {
        return getAxisValueData("GRAPH_ACTIVE_THREAD_KEY");
    }

    public void assignYaxisMaxValue(double axisMaxVal) {
        resetAxisMaxValue();
        // In the compare modes the stored maximum only grows: it is replaced only when this
        // series' total is larger, so the primary and compare graphs end on the same axis. In
        // other modes the stored value is set to 0 and the local axisValue is used instead.
        if (this.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode().equals(WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET) ||
              this.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode().equals(WorkbenchSet.DisplayModeEnum.COMPARE)) {
            double axisMaxValue = getAxisMaxValue();
            if (axisMaxVal > axisMaxValue) {
                axisMaxValue = this.getYAxisMaxValue(axisMaxVal);
                setAxisMaxValue(axisMaxValue);
            }
        } else {
            setAxisMaxValue(0);
            axisValue = this.getYAxisMaxValue(axisMaxVal);
        }
    }
    
    private void addDataToStartAndEnd(List threadList, String[] rowLabels) {
        // Needs more than seven entries, that is at least two buckets, so the width can be read
        // from the first entry of the second bucket.
        if(isBarGraph() && threadList!=null && threadList.size()>rowLabels.length){
        
            try{
                
                Object[] tempFirst = (Object[])threadList.get(0);
                Date firstDate = (Date)tempFirst[0];
                // Example: a first bucket at 60000 ms and a second at 120000 ms give a width of
                // 60000, so zero entries are placed at 0 before the data and at last+60000 and
                // last+120000 after it.
                long widthMillis = ((Date)((Object[])threadList.get(rowLabels.length))[0]).getTime() - firstDate.getTime();
                Date firstDummmyDate=new Date(firstDate.getTime() - widthMillis);
                for (int r = 0; r < rowLabels.length; r++) {
                   Object[] tempNewFirst = new Object[]{ 
                       firstDummmyDate
                       ,rowLabels[r]
                       ,0.0};
                   // Inserting at index r keeps the seven new entries in rowLabels order ahead of
                   // the data. Any exception leaves the list as padded so far.
                   threadList.add(r,tempNewFirst);
                }
                Object[] tempLast= (Object[])threadList.get(threadList.size()-1);
                Date lastDate = (Date)tempLast[0];
                int nOfBufferTime = 2;
                for(int n=0;n<nOfBufferTime;n++){                
                    Date lastDummmyDate=new Date(lastDate.getTime()+(widthMillis*(n+1)));
                    for (int r = 0; r < rowLabels.length; r++) {
                        Object[] tempNewlast = new Object[]{ 
                            lastDummmyDate
                            ,rowLabels[r]
                            ,0.0};
                        threadList.add(tempNewlast);
                    }
                }
              
            }catch(Exception e){}
        }
        
    }
        public CustomToolTipCallback getCustomToolTip() {
                CustomToolTipCallback tcg =    new CustomToolTipCallback() {
                    
                    @Override
                    public String getToolTipText(String defaultText, ComponentHandle componentHandle) {
                        
                        // Reorder the tooltip parts: label, value, series
                        if (defaultText != null && !"".equals(defaultText)) {
                            try {                
                                // The split is on the literal "[R][R]"; text with fewer than three
                                // parts throws, and the default text is kept.
                                String[] tags = defaultText.split("\\[R]\\[R]");
                                StringBuffer formattedText = new StringBuffer().append(tags[0].replaceFirst(": ", "")).append(tags[2].replace("Value", "")).append(tags[1].replaceFirst(": ", ""));
                                defaultText = formattedText.toString();
                            } catch (Exception e) {
                                //Do Nothing in case of exception do not override the defaultText sent by ADF
                            }
                        }
                        return defaultText;
                    }
                };
                return tcg;
            }
    public void manipulateThreadList(List<Object[]> threadList, Map<String, String> dataMap) {
        // Runs only with a time bean, a duration of at most 2*60*1000 and a non-empty set of
        // actual sample times; otherwise the list is left as built.
        if(timeBean==null || timeBean.getDuration()>2*60*1000 || dataMap==null||dataMap.isEmpty()){
            return;
        }
        List<Object[]> tempBucketThreadList = new ArrayList<Object[]>();
        List<Object[]> tempActualValueThreadList = new ArrayList<Object[]>();
        try{
            // remove the bucket time, add it to next value 
            for(Map.Entry<String, String> entry:dataMap.entrySet()){
                // Step one: a bucket whose actual time lies more than half a bucket past its label
                // is marked, and its entries are found by comparing each Date's millis, as a
                // string, with the label. Example: width 60, label 600 and actual 640 give 40 >
                // 30, so bucket 600 is marked.
                String bucketValue = entry.getKey();
                String actualValue = entry.getValue();
                if(actualValue!=null && !"".equals(actualValue)){
                    long diffInBucktAndActualValue = Long.parseLong(actualValue)-Long.parseLong(bucketValue);
                    if(diffInBucktAndActualValue > bucketWidth/2){
                        for(Object[] obj:threadList){
                            String strDateTime = Long.toString(((Date)obj[0]).getTime());
                            if(strDateTime.equals(bucketValue)){
                                tempBucketThreadList.add(obj);                        
                            }
                        }
                    }
                }
            }
            if(tempBucketThreadList!=null && !tempBucketThreadList.isEmpty()){
                for(Object[] obj:tempBucketThreadList){
                    // indexOf and remove match Object[] by identity, so the exact entry is swapped
                    // for a zero-valued copy at the same position, while the original with its
                    // values is kept for step two.
                    int index = threadList.indexOf(obj);
                    tempActualValueThreadList.add(obj);//actual value            
                    threadList.remove(obj);
                    Object[] objToAdd = new Object[]{obj[0],obj[1],0D};
                    threadList.add(index,objToAdd);
                }
            }
            //remove actual time and add to bucket time+width.
            Map<Object[],Object[]> mapToaddTothreadList = new LinkedHashMap<Object[],Object[]>();
            if(tempActualValueThreadList!=null && !tempActualValueThreadList.isEmpty()){
                for(Object[] obj:tempActualValueThreadList){
                    // Step two: each kept value is added to the entry of the same state one
                    // bucketWidth later. Marked buckets were already zeroed, so in a run of marked
                    // buckets each one passes its own values on by one bucket and they do not pile
                    // up. If no entry exists at that time, no entry receives the value.
                    String valTobeAddedAt = Long.toString(((Date)obj[0]).getTime()+bucketWidth);
                    for(Object[] threadObj:threadList){
                        String strDateTime = Long.toString(((Date)threadObj[0]).getTime());
                        if(strDateTime.equals(valTobeAddedAt)){
                            if(((String)obj[1]).equals((String)threadObj[1])){
                                Object[] newObject = new Object[]{threadObj[0],threadObj[1],(Double)threadObj[2]+(Double)obj[2]};
                                mapToaddTothreadList.put(threadObj,newObject);
                            }
                            
                        }
                    }
                }
            }
            
        //now add for each row all the values together.
        if(mapToaddTothreadList!=null && !mapToaddTothreadList.isEmpty()){
           for(Map.Entry<Object[], Object[]> entry:mapToaddTothreadList.entrySet()){
               // Step three puts each summed copy at its target's index, again matching by
               // identity. An exception in any step stops the rewrite and leaves the list as
               // changed so far.
               int index = threadList.indexOf(entry.getKey());
               threadList.remove(entry.getKey());
               threadList.add(index,entry.getValue());
           }
        }
           
        }catch(Exception e){
        }
        
    }
/**
 * Bar graphs round and add 1 (3.4 gives 4, 3.6 gives 5); other graphs round up (3.4 and 3.6 both
 * give 4).
 */
private double getYAxisMaxValue(double axisMaxVal) {
    if (isBarGraph()){
        axisMaxVal = Math.round(axisMaxVal) + 1;
    }else{
        axisMaxVal = Math.ceil(axisMaxVal);
    }
    return axisMaxVal;
}

}
