/*
 * Handles row selection in the SOA infrastructure table on the dashboard and supplies the table's
 * column labels. processSelection turns the selected row key into a list position and looks up
 * that row's details in the SoaInfraModel from page flow scope. It then has the model recompute
 * its top composites for that target and refreshes the bound chart panel. The four label getters
 * each map a metric column key from the same model to its description through
 * SoaInfraConfigurator.
 */
package oracle.sysman.emai.view.soa.dashboard;

import java.util.Iterator;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.UICorrelationChart;
import oracle.sysman.emai.model.soa.dashboard.SoaInfraConfigurator;
import oracle.sysman.emai.model.soa.dashboard.SoaInfraDetails;
import oracle.sysman.emai.model.soa.dashboard.SoaInfraModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class SelectionListenerBean {
    public final String BEAN_NAME = "backingBeanScope.emai_view_soa_dashboard_SelectionListenerBean"; 
    public final int NUM_COMPOSITES = 3;

    UICorrelationChart chart1;
    /**
     * Bound through setChartPanel; processSelection refreshes it, so it must be bound before a
     * selection arrives.
     */
    UIChartPanel chartPanel;


    public SelectionListenerBean() {
        super();
    }

    /**
     * With no selection, x is -1 and nothing is repopulated. The chart panel is refreshed only
     * after the composites are repopulated.
     */
    public void processSelection(SelectionEvent selectionEvent) {
        int x = getSelectedRow(selectionEvent);
        if (x < 0) {
            return;
        }
        SoaInfraModel model = (SoaInfraModel)EMObjectUtil.getEMObject("pageFlowScope.emai_soa_dashboard_SoaInfraModel");
        // The row key is used directly as a list index, so row key 2 selects the third entry of
        // getSoainfraMetricValues; the table rows must follow that list's order.
        SoaInfraDetails details = 
            (SoaInfraDetails)model.getSoainfraMetricValues().get(x);
        model.rePopulateTopNComposites(details.getTargetName());
        AdfFacesContext.getCurrentInstance().addPartialTarget(chartPanel);
    }
    
    /**
     * Each call looks up the model again instead of caching it. getSoaInfraMetric2 to
     * getSoaInfraMetric4 differ only in which column key they read.
     */
    public String getSoaInfraMetric1() {
        SoaInfraModel model = (SoaInfraModel)EMObjectUtil.getEMObject("pageFlowScope.emai_soa_dashboard_SoaInfraModel");
        String s = model.getSoainfraMetricCol1();
        String label = SoaInfraConfigurator.getMetricColDescription(s);
        return label;
    }

    public String getSoaInfraMetric2() {
        SoaInfraModel model = (SoaInfraModel)EMObjectUtil.getEMObject("pageFlowScope.emai_soa_dashboard_SoaInfraModel");
        String s = model.getSoainfraMetricCol2();
        String label = SoaInfraConfigurator.getMetricColDescription(s);
        return label;
    }
    
    public String getSoaInfraMetric3() {
        SoaInfraModel model = (SoaInfraModel)EMObjectUtil.getEMObject("pageFlowScope.emai_soa_dashboard_SoaInfraModel");
        String s = model.getSoainfraMetricCol3();
        String label = SoaInfraConfigurator.getMetricColDescription(s);
        return label;
    }
    
    public String getSoaInfraMetric4() {
        SoaInfraModel model = (SoaInfraModel)EMObjectUtil.getEMObject("pageFlowScope.emai_soa_dashboard_SoaInfraModel");
        String s = model.getSoainfraMetricCol4();
        String label = SoaInfraConfigurator.getMetricColDescription(s);
        return label;
    }
    
    /**
     * Assumes row keys are Integers. A null or empty key set gives -1.
     * With several selected rows, the iterator's first key is used.
     */
    public int getSelectedRow(SelectionEvent e) {
        RichTable co = (RichTable)e.getSource();


        RowKeySet rowsSelected = co.getSelectedRowKeys();

        if (rowsSelected == null || rowsSelected.isEmpty()) {
            return -1;
        } else {


            Iterator it = rowsSelected.iterator();
            // A key of any other type makes this cast throw ClassCastException.
            Integer selectedRow = (Integer)it.next();
            // Auto-unboxing turns the Integer key into the int return value.
            int rowSelection = selectedRow;
            return rowSelection;
        }
    }

    public void setChart1(UICorrelationChart chart1) {
        this.chart1 = chart1;
    }

    public UICorrelationChart getChart1() {
        return chart1;
    }

    public void setChartPanel(UIChartPanel chartPanel) {
        this.chartPanel = chartPanel;
    }

    public UIChartPanel getChartPanel() {
        return chartPanel;
    }
}
