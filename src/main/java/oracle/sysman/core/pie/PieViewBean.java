/*
 * Builds the pie graph from counts held by the model bean, which is resolved from page-flow scope
 * on each access. getGraphData copies the model's map into a field and turns it into a one-row
 * table whose columns follow OperationState indexes. It labels each series with a localized
 * "Name(count)" text. getPieSeries supplies a colored Series keyed by the same indexes, so data,
 * labels and colors line up by index.
 */
package oracle.sysman.core.pie;

import java.text.MessageFormat;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.core.pie.resource.OperationsPieChartMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PieViewBean  {
  
	/**
	 * Resolved on every getModel call, so each getter reads whichever model instance the page flow
	 * currently holds.
	 */
	private static final String PIE_MODEL_BEAN="pageFlowScope.core_templ_pie_model_bean";
	private static final String EMPTY_TEXT="";
	private static final String MSGCLASS = OperationsPieChartMsg.class.getName();
	
	/*
	 * This MAP holds the number of operations in each status.
	 */
	protected EnumMap<OperationState, Double> operationStatusSummaryMap;
	
	/* this Map contains the color specific to Operation/Status
   */
	private static volatile Map colorMap;
	
	/*
	 * GraphData Model which has the data to be shown as part of the graph
	 */
    GraphDataModel graphData;
    
    
    /*
     * to have the starting index for a series(i.e. Failed) in a 
     * category(i.e. Statuses) 
     */
    int seriesIdx = 0;
    
    /*
     * Formatted text of the total applied operations.
     */
   private String ttlapplop="";


    public void setGraphData(GraphDataModel graphData1) {
        this.graphData = graphData1;
    }

    public PieModelBean getModel() {
        PieModelBean model =
            (PieModelBean) AdfUtil.resolveVariable(PIE_MODEL_BEAN);
        return model;
    }

    public GraphDataModel getGraphData() {
       
 
     // The field is set first because getSeriesLabels, called just below, reads counts from it
     // through getFormattedLabel.
     operationStatusSummaryMap = getModel().getOperStausSumry();
        Double[][] chartData = getData(operationStatusSummaryMap);
        LocalXMLDataSource ds =
            new LocalXMLDataSource(getColumnLables(), getSeriesLabels(), chartData);
       
       // A new model is created on each call, so every read reflects the model's current counts.
       graphData = new GraphDataModel();
        graphData.setDataSource(ds);
        return graphData;
    }
    
    /*
     * convert the given EnumMap into 2 dimensional array
     */

    private Double[][] getData(
            EnumMap<OperationState, Double> operationStatusSummaryMap) {

        // One row with one column per state, placed at getIndex; for example, PASSED goes to
        // column 2. A state absent from the map leaves a null cell.
        Double[][] data = new Double[1][OperationState.values().length];
        for (OperationState state : OperationState.values())
            data[0][state.getIndex()] = operationStatusSummaryMap.get(state);
        return data;
    }
    
    public Map getPieSeries() {
        // Built on first use and shared by every instance through the static field; each entry
        // maps a state index to a Series carrying that state's color.
        if (colorMap == null) {
            Map map = new HashMap();
            for (OperationState state : OperationState.values()) {
                
                Series s = new Series();
                s.setColor(state.getColor());
                map.put(state.getIndex(), s);
            }
            colorMap = map;
        }
        return colorMap;
    }
    
    private String[] getSeriesLabels() {
        String[] seriesLabels = new String[OperationState.values().length];
        for (OperationState state : OperationState.values()) {
            
            // Example: "Complete" becomes key COMPLETE, and a count of 5.0 formats as "Passed(5)"
            // with the default English text.
            seriesLabels[state.getIndex()] =
                    getFormattedLabel(state.getName().toUpperCase(Locale.US),
                            state);
        }
        return seriesLabels;
    }

     public Locale getLocale() {
         // This locale selects the bundle variant used for every label and for the total text.
         return EMExecutionContext.getExecutionContext().getLocale();
     }


    public void setTtlapplop(String ttlapplop) {
        this.ttlapplop = ttlapplop;
    }

    public String getTtlapplop() {
        // Example: a total of 10.0 gives "Total Apply Operations : 10".
        ttlapplop = MessageFormat.format(getResourceBundleMsg(MSGCLASS,
                "TTLAPPLOP"), this.getTotalCount());
        return ttlapplop;
    }
    
    private String getFormattedLabel(String messageID, OperationState state) {
        return MessageFormat.format(getResourceBundleMsg(MSGCLASS, messageID),
                operationStatusSummaryMap.get(state));
    }
    
    private String getResourceBundleMsg(String className, String sMsg) {
        // The bundle is fetched on every call; a key absent from it makes getString throw
        // MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle(className, getLocale());
        return rb.getString(sMsg);
     }

    private String[] getColumnLables() {

        // A single empty label for the one data row.
        String[] columnLabels= {EMPTY_TEXT};
        return columnLabels;
    }
 
  public double getTotalCount() {
        // Read through the model each time rather than cached here.
        return getModel().getTotalCount();
    }
  
  /**
   * Only stored and returned in this class.
   */
  public void setSeriesIdx(int seriesIdx) {
      this.seriesIdx = seriesIdx;
  }

  public int getSeriesIdx() {
      return seriesIdx;
  }

  public EnumMap<OperationState, Double> getOperationStatusSummaryMap() {
      return operationStatusSummaryMap;
  }
}
