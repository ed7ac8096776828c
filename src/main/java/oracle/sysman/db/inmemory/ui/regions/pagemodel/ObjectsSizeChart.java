/*
 * Supplies a graph model showing in-memory object sizes by segment type, and handles clicks on the
 * graph. getChartData reads rows from the bound ImcObjectsSizeChart1Iterator into a one-row data
 * source labelled with localized series names. It builds the model once per instance and reuses
 * it, recording each size under its label in sizeMap for getMapEntries. clickListener passes the
 * clicked series label to the home bean as the selected segment type.
 */
package oracle.sysman.db.inmemory.ui.regions.pagemodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.binding.BindingContainer;
import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.db.inmemory.ui.home.IMCHomeBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ObjectsSizeChart
 {
    GraphDataModel graphData;
    IMCHomeBean homeBean;

    private Map sizeMap = new HashMap();
    /**
     * Number of columns in the single data row, which is the most segment-type rows the chart can
     * hold.
     */
    static final int OBJ_SIZE = 4;
    
    public ObjectsSizeChart()
    {
        
    }
    /**
     * Each view-object row becomes one series whose only value is its SIZE; a row past OBJ_SIZE
     * would index past the data array.
     */
    public GraphDataModel getChartData()
    {
        String seriesLabel=null;
        Double size=0.0;
        if(graphData != null)return graphData;
        List seriesLabels = new ArrayList();
        ViewObject vo = getViewObject();
        String[] columnLabels =
                  {getUiBundle().getString("SEGMENT_TYPE_LABEL")};
        Object[][] data = new Object[1][OBJ_SIZE];
        int count = 0;
        while(vo.hasNext()){
          Row r = vo.next();
          seriesLabel = (String)r.getAttribute("SEGMENT_TYPE");
          size = (Double)(r.getAttribute("SIZE"));
          seriesLabels.add(getSeriesLabel(seriesLabel));
          data[0][count++]=size;
          // The map is keyed by the localized label, the same text shown as the series name and
          // returned on click.
          sizeMap.put(getSeriesLabel(seriesLabel),size);
          }
        LocalXMLDataSource ds =
          new LocalXMLDataSource(columnLabels, seriesLabels.toArray(),data) ;
        graphData = new GraphDataModel();
        graphData.setDataSource(ds);
        return graphData;
    }

    /**
     * Maps the four known segment type names to their bundle texts; any other name is used
     * unchanged as its own label.
     */
    private String getSeriesLabel(String series)
    {
        ResourceBundle rb = getUiBundle();
        if(series.equals("Tables")){ 
        	return rb.getString("TABLES");
        }else if(series.equals("Partitions")){
        	return rb.getString("PARTITIONS");
        }else if(series.equals("Sub Partitions")){
        	return rb.getString("SUB_PARTITIONS");
        }else if(series.equals("Materialized Views")){
        	return rb.getString("MATERIALIZED_VIEWS");
        }else{ 
        	return series;
        }
        
    }

    /**
     * Re-executes the iterator's query on each call, though getChartData only calls it while no
     * model has been built.
     */
    private ViewObject getViewObject() 
    {
       BindingContext bctx = BindingContext.getCurrent();
       BindingContainer bindings = bctx.getCurrentBindingsEntry();
       DCIteratorBinding iter =
                    (DCIteratorBinding)bindings.get("ImcObjectsSizeChart1Iterator");
       ViewObject vo = null;
       vo =  iter.getViewObject();
       vo.executeQuery();
       return vo;
    }
    



    public ResourceBundle  getUiBundle() {
        return ResourceBundle.getBundle("oracle.sysman.db.inmemory.ui.DbInmemoryUiMsg",NLSUtil.getClientLocale());
    }

    /**
     * The home bean is resolved lazily from backingBeanScope on the first click and kept on this
     * object.
     */
    public void clickListener(ClickEvent ce) 
    {
      
      ComponentHandle handle = ce.getComponentHandle();        
      String segment_type = "";
      if (homeBean == null)
        homeBean = (IMCHomeBean)AdfUtil.evaluateExpression("#{backingBeanScope.db_imc_home_bean}", IMCHomeBean.class);

      Attributes[] seriesInfo;

      
      if(handle instanceof DataComponentHandle)
      {
        DataComponentHandle dhandle = (DataComponentHandle)handle;
        seriesInfo = dhandle.getSeriesAttributes();
	
          // When several series attributes are present, the label of the last one wins; a click
          // not on a data component sets an empty segment type.
          if (seriesInfo != null)
            for (Attributes attrs : seriesInfo) {
              segment_type = (String)attrs.getValue("label");
            }
      }
      homeBean.setSegmentType(segment_type);
    }
    
    /**
     * Builds the chart first when needed, so the map is filled before its entries are returned.
     */
    public Object[] getMapEntries(){
      if(graphData == null)
       getChartData();
      
      if(sizeMap != null)
        return sizeMap.entrySet().toArray();
      return null;
    
      
    }
  }
