/*
 * Feeds a pie chart of apply-operation status counts taken from the library model's summary map.
 * It uses seven series in a fixed order, failed, pending, completed, aborted, executing, stopped
 * and suspended, and getData, getSeriesLabels, getColors and doNavigate all index by that order.
 * The click listeners store the clicked series index in seriesIdx, and doNavigate turns it into
 * search parameters for the operations page. getTotalCount sums the same seven values.
 */
package oracle.sysman.core.templ.ui;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.dss.util.ComponentInfo;
import oracle.dss.util.DataComponentInfo;
import oracle.sysman.core.templ.library.MonitoringTemplateLibraryModel;
import oracle.sysman.core.templ.resource.MonitoringTemplateMsg;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.graph.GraphConstants;

public class PieViewBean {
    private String ttlapplop = "";

    /**
     * Filled lazily by getColors unless a caller sets it first.
     */
    private Color[] colors;

    GraphDataModel graphData;

    /**
     * Starts at 0, the failed series, so navigating without a click filters on searchChoice 4.
     */
    int seriesIdx = 0;

    public PieViewBean() {
    }

    public void setGraphData(GraphDataModel graphData) {
        this.graphData = graphData;
    }

    /**
     * Rebuilds the data source on every call from the current summary, replacing any model passed
     * to setGraphData. It uses one column label and seven series.
     */
    public GraphDataModel getGraphData() {
        final HashMap<String, Double> operationStatusSummaryMap =
            getModel().getOperStausSumry();

        final Double[][] chartData = this.getData(operationStatusSummaryMap);

        final LocalXMLDataSource ds =
            new LocalXMLDataSource(this.getColumnLables(),
                                   this.getSeriesLabels(operationStatusSummaryMap),
                                   chartData);
        graphData = new GraphDataModel();
        graphData.setDataSource(ds);
        return graphData;
    }

    public void initGraphDataModel() {
    }

    public void setColors(Color[] colors) {
        this.colors = colors;
    }

    /**
     * Entry i colors series i, so the array length and order must match getData. For example,
     * index 0 (failed) gets the down color and index 2 (completed) gets the up color.
     */
    public Color[] getColors() {
        if(colors == null){
        colors = new Color[7];
        colors[0] = GraphConstants.STATE_COLOR_DOWN;
        colors[1] = GraphConstants.WARNING_BAND_COLOR;
        colors[2] = GraphConstants.STATE_COLOR_UP;
        colors[3] = GraphConstants.STATE_COLOR_BLACKOUT;
        colors[4] = GraphConstants.WARNING_BAND_COLOR;
        colors[5] = GraphConstants.STATE_COLOR_BLACKOUT;
        colors[6] = GraphConstants.STATE_COLOR_BLACKOUT;             
        }
        return colors;

    }

    public MonitoringTemplateLibraryModel getModel() {
        final MonitoringTemplateLibraryModel model =
            (MonitoringTemplateLibraryModel)EMObjectUtil.getEMObject("viewScope.core_templ_library_Model");

        return model;
    }

    private MonitoringTemplateLibraryPageModel getPageModel() {
        final MonitoringTemplateLibraryPageModel model =
            (MonitoringTemplateLibraryPageModel)EMObjectUtil.getEMObject(MonitoringTemplateLibraryPageModel.TABLE_PAGE_MODEL);

        return model;
    }

    public void setTtlapplop(String ttlapplop) {
        this.ttlapplop = ttlapplop;
    }

    public String getTtlapplop() {
        // Recomputed on each read, so a value given to setTtlapplop is overwritten. The double
        // total is substituted as {0} of TTLAPPLOP.
        ttlapplop =
                MessageFormat.format(this.getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(),
                                                                              "TTLAPPLOP"),
                                     getTotalCount());
        return ttlapplop;
    }


    private String[] getSeriesLabels(HashMap<String, Double> operationStatusSummaryMap) {

        String failed =
            this.getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(),
                                                     "FAILED");
        // A missing map key yields a null argument, which MessageFormat prints as "null".
        failed =
                MessageFormat.format(failed, operationStatusSummaryMap.get("FAILED"));

        String pending =
            this.getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(),
                                                     "PENDING");
        pending =
                MessageFormat.format(pending, operationStatusSummaryMap.get("PENDING"));

          String passed =
              this.getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(),
                                                       "COMPLETED");
          passed =
                  MessageFormat.format(passed, operationStatusSummaryMap.get("COMPLETED"));
          
          String aborted =
              this.getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(),
                                                      "ABORTED");
          aborted =
                  MessageFormat.format(aborted, operationStatusSummaryMap.get("ABORTED"));

        // The bundle key here is EXEC, while the count is read from the EXECUTING map key.
        String executing =
            this.getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(),
                                                     "EXEC");
        executing =
                MessageFormat.format(executing, operationStatusSummaryMap.get("EXECUTING"));

        String stopped =
            this.getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(),
                                                    "STOPPED");
        stopped =
                MessageFormat.format(stopped, operationStatusSummaryMap.get("STOPPED"));

        String suspended =
            this.getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(),
                                                    "SUSPENDED");
        suspended =
                MessageFormat.format(suspended, operationStatusSummaryMap.get("SUSPENDED"));

        // This order must stay aligned with getData and getColors.
        final String[] seriesLabels =
        { failed, pending, passed, aborted, executing, stopped, suspended};
        return seriesLabels;
    }

    private Double[][] getData(HashMap<String, Double> operationStatusSummaryMap) {
        // A 1x7 array, one row for the single column label and one entry per series.
        final Double[][] data = new Double[1][7];
        
        final Double failed = operationStatusSummaryMap.get("FAILED");
        final Double pending =
            operationStatusSummaryMap.get("PENDING");
        final Double passed =
            operationStatusSummaryMap.get("COMPLETED");
                final Double aborted =
                    operationStatusSummaryMap.get("ABORTED");
        final Double executing =
            operationStatusSummaryMap.get("EXECUTING");
        final Double stopped =
                operationStatusSummaryMap.get("STOPPED");
        final Double suspended =
                operationStatusSummaryMap.get("SUSPENDED");
                
                

        data[0][0] = failed;
        data[0][1] = pending;
        data[0][2] = passed;
        data[0][3] = aborted;
        data[0][4] = executing;
        data[0][5] = stopped;
        data[0][6] = suspended;

        return data;
    }

    private String[] getColumnLables() {
        // Formatting with no arguments still applies MessageFormat quoting rules to the OPSTATUS
        // pattern.
        final String opstatus =
            MessageFormat.format(this.getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(),
                                                                          "OPSTATUS"),
                                 null);
        final String[] columnLabels = { opstatus };
        return columnLabels;
    }


    public boolean isClick(ComponentHandle handle) {
        int seriesIndex = -1;

        if (handle instanceof DataComponentHandle) {
            seriesIndex = ((DataComponentHandle)handle).getSeries();
        }

        if (handle instanceof SeriesComponentHandle) {
            seriesIndex = ((SeriesComponentHandle)handle).getSeries();
        }
        // Returns true for every handle, whatever its type.
        return true;
    }

    public String doNavigate() {

        // Parameters placed in this bean's map travel with the navigation to the operations page.
        final InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
        final Map paramMap = ipmbean.getParams();
        // map the selected pie series to the matching operations search filter
        if(seriesIdx == 0){
            paramMap.put("searchChoice", 4);
        } else if(seriesIdx == 1){
            paramMap.put("searchChoice", 1);
        } else if(seriesIdx == 2){
            paramMap.put("searchChoice", 5);
        } else if(seriesIdx == 3){
            paramMap.put("searchChoice", 3);
        } else if(seriesIdx == 4){
            paramMap.put("searchChoice", 2);
        } else if(seriesIdx == 5){
            paramMap.put("searchChoice", 8);
        } else if(seriesIdx == 6){
            paramMap.put("searchChoice", 6);
        }
        // showByFilter is always set. An index outside 0-6 leaves searchChoice unset; for example,
        // index 3 (aborted) gives searchChoice 3.
        paramMap.put("showByFilter", 2);

        // Navigation outcome returned to JSF.
        return "goto_core-templ-applyOperations";
    }

    public void clickPieLegend(ClickEvent event) {
        final ComponentHandle component = event.getComponentHandle();
        // Only legend clicks carrying a SeriesComponentHandle update the index; other handles are
        // ignored.
        if (component instanceof SeriesComponentHandle) {
            this.setSeriesIdx(((SeriesComponentHandle)component).getSeries());
        }

    }

    public void clickListenerPieSlice(ClickEvent event) {
        final ComponentHandle component = event.getComponentHandle();
        final ComponentInfo info = component.getComponentInfo();
        if (info instanceof DataComponentInfo) {
            // Uses the clicked data point's row as the series index, the same index that legend
            // clicks store.
            seriesIdx = ((DataComponentInfo)info).getRow();
            }
    }
    
    public double getTotalCount (){
        final HashMap<String, Double> operationStatusSummaryMap =
            getModel().getOperStausSumry();

        final Double[][] chartData = this.getData(operationStatusSummaryMap);
        
        // Accumulates as an int, dropping fractions at each step, and a null count throws on
        // unboxing. Counts 3.0, 2.0 and five zeros give 5, returned as 5.0.
        int totalCount = 0;
        for(Double data : chartData[0] ){
            totalCount = (int) (totalCount + data);
        }
        
        return totalCount;
    }
    
    /**
     * Called by clickPieLegend; doNavigate reads the value later.
     */
    public void setSeriesIdx(int seriesIdx){
        this.seriesIdx = seriesIdx;
    }
    
    public int getSeriesIdx(){
        return seriesIdx;
    }
}
