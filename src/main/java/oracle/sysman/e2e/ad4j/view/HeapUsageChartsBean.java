/*
 * Colors a bar graph when the page binds it. For each used/free pair in the page-flow list
 * barChartData, the free series is gray and the used series is green, yellow or red according to
 * the used-to-free ratio.
 */
package oracle.sysman.e2e.ad4j.view;

import java.awt.Color;
import java.util.List;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.rich.context.AdfFacesContext;

public class HeapUsageChartsBean {
    private UIGraph barGraph;

    public HeapUsageChartsBean() {

    }


    public void setBarGraph(UIGraph barGraph) {
        this.barGraph = barGraph;
        // Each entry is an Object[] whose element 2 holds a Double value; a null list leaves every
        // series at its default color.
        List barChartData = (List)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("barChartData");
        if(barGraph!=null&&barGraph.getSeriesSet()!=null) {
            if(barChartData==null) return;
            // Entries come in pairs: used value at even index, free value at the next one
            for(int i=0; i*2<barChartData.size(); i++) {
                Series s0 = barGraph.getSeriesSet().getSeries(i*2, true);
                Series s1 = barGraph.getSeriesSet().getSeries(i*2+1, true);
                // A missing series stops the loop, leaving later pairs with their default colors.
                if(s0==null || s1==null) return;
                s1.setColor(java.awt.Color.GRAY);
                double used=((Double)((Object[])barChartData.get(i*2))[2]).doubleValue();
                double free=((Double)((Object[])barChartData.get(i*2+1))[2]).doubleValue();
                // Ratio below 3 gives green, below 19 gives yellow, otherwise red. For example,
                // used 30 and free 5 give a ratio of 6, so yellow. Zero free space is red
                // outright, which also avoids dividing by zero.
                if(free != 0) {
                    double tmp=used/free;
                    if(tmp < 3) s0.setColor(java.awt.Color.GREEN);
                    else if(tmp < 19) s0.setColor(java.awt.Color.YELLOW);
                    else s0.setColor(java.awt.Color.RED); 
                }
                else{
                    s0.setColor(java.awt.Color.RED);
                }
            }
        }
    }

    public UIGraph getBarGraph() {
        return barGraph;
    }
}
