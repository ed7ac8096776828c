package oracle.sysman.db.exadata.ui.view;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.db.exadata.model.view.CellPerfChartDataSrc;
import oracle.sysman.db.exadata.model.view.CellPerformBean;
import oracle.sysman.db.exadata.model.view.MultiCellPerfChartDataSrc;
import oracle.sysman.db.exadata.ui.util.XaUiUtil;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * Page bean for cell performance charts. It registers itself with the shared view time range on
 * construction, so each instance keeps receiving time range changes.
 */
public class CellPerfViewBean implements TimeRangeListener {

    public CellPerfViewBean() {
        super();
        TimeSelectorModel.getInstance().getViewTimeRange().addTimeRangeListener(this);
    }

    /**
     * The getters always return null; the setters bind each panel to the time selector under the
     * client ID passed with it.
     */
    public UIChartPanel getChartPanel() {
        return null;
    }

    public UIChartPanel getChartPanel2() {
        return null;
    }

    public UIChartPanel getChartPanel3() {
        return null;
    }

    public UIChartPanel getChartPanel4() {
        return null;
    }

    public UIChartPanel getChartPanel5() {
        return null;
    }

    public UIChartPanel getChartPanel6() {
        return null;
    }

    public UIChartPanel getChartPanelFCOLTP() {
        return null;
    }

    public UIChartPanel getChartPanelFCDW() {
        return null;
    }

    public UIChartPanel getChartPanelCommon() {
        return null;
    }

    public UIChartPanel getChartPanelFL01() {
        return null;
    }

    public UIChartPanel getChartPanelFL02() {
        return null;
    }

    public void setChartPanel(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, "emT:chartPanel");
    }

    public void setChartPanel2(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, "emT:chartPanel2");
    }

    public void setChartPanel3(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, "emT:chartPanel3");
    }

    public void setChartPanel4(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, "emT:chartPanel4");
    }

    public void setChartPanel5(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, "emT:chartPanel5");
    }

    public void setChartPanel6(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, "emT:chartPanel6");
    }

    public void setChartPanelFCOLTP(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, "emT:cpoltp");
    }

    public void setChartPanelFCDW(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, "emT:cpdw");
    }

    public void setChartPanelCommon(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, "emT:cpcom");
    }

    public void setChartPanelFL01(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, "emT:chartPanelFL");
    }

    public void setChartPanelFL02(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, "emT:chartPanel2FL");
    }

    // listener for disclosing a tab; tracks whether the CPU and Memory tab is shown
    public void onTabClick(DisclosureEvent disclosureEvent) {
        // The tab is recognised by "cmTab" appearing anywhere in the component ID, and it only
        // counts as shown while expanded. Any other disclosure, including collapsing this tab,
        // marks it hidden.
        CellPerformChartOptions bean = XaUiUtil.getCellPerfChartOptionsBean();
        if (disclosureEvent.getComponent().getId().indexOf("cmTab") > -1 && disclosureEvent.isExpanded()) {
            // when user expands the cmTab, set the boolean indicating the tab
            // is shown, then execute the query binding
            bean.setIsCpuMemtabVisible(true);
            // The query runs only when the tab opens, and timeRangeChanged runs it again only
            // while this flag is set.
            AdfUtil.invokeEL("#{bindings.ExecuteWithParams.execute}");
        } else {
            bean.setIsCpuMemtabVisible(false);
        }

    }

    // when user has clicked on the checkbox "include incomplete data"
    // refresh every chart objects that were last come from DB
    public void showIncomplDataChangeListener(ValueChangeEvent valueChangeEvent) {
        // The new value may be null; whether the callees accept null is not shown here.
        Boolean val = (Boolean)valueChangeEvent.getNewValue();
        CellPerformChartOptions bean = XaUiUtil.getCellPerfChartOptionsBean();
        // The options bean is null-checked, but the perform bean further down is not, so a missing
        // perform bean throws after the first panels have already been cleared.
        if (bean != null) {
            bean.updateChartDataSources(val /*show incomplete data*/);
        }
        // Each panel is looked up by client ID and cleared only if it is in the current view.
        // Clearing drops its cached data, so the next render fetches again using the new setting.
        UIChartPanel panel3 =
            (UIChartPanel)(Object)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:chartPanel3");
        UIChartPanel panel4 =
            (UIChartPanel)(Object)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:chartPanel4");

        if (panel3 != null) {
            panel3.clearCachedData();
        }
        if (panel4 != null) {
            panel4.clearCachedData();
        }

        // now update the flashcache panel:
        // also use the incomplete setting to tell
        // MultiCellPerfChartDataSrc to
        // refresh the cached data
        CellPerformBean perfBean = XaUiUtil.getCellPerformBean();
        CellPerfChartDataSrc src = perfBean.getChartDataSrc();
        // Only the multi-cell source has the incomplete-data flag; other source types keep their
        // current setting.
        if (src instanceof MultiCellPerfChartDataSrc) {
            ((MultiCellPerfChartDataSrc)src).setInclIncomplData(val);
        }
        // now get the flashcache panel and clear it data cache
        // so it will pick up the new property of including incomplete source
        UIChartPanel panel6 =
            (UIChartPanel)(Object)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:fcCp");
        if (panel6 != null) {
            panel6.clearCachedData();
        }

        // now the two panels for OLTP, and DW
        UIChartPanel fcPanelOltp =
            (UIChartPanel)(Object)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:cpoltp");
        UIChartPanel fcPanelDw =
            (UIChartPanel)(Object)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:cpdw");
        if (fcPanelOltp != null) {
            fcPanelOltp.clearCachedData();
        }
        if (fcPanelDw != null) {
            fcPanelDw.clearCachedData();
        }

        // now the two panels for Flash Logging
        UIChartPanel panelFL1 =
            (UIChartPanel)(Object)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:chartPanelFL");
        if (panelFL1 != null) {
            panelFL1.clearCachedData();
        }
        UIChartPanel panelFL2 =
            (UIChartPanel)(Object)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:chartPanel2FL");
        if (panelFL2 != null) {
            panelFL2.clearCachedData();
        }

        // now the chart panel for CM CPU and Memory utilization
        UIChartPanel panel5 =
            (UIChartPanel)(Object)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:cmCP");
        if (panel5 != null) {
            panel5.clearCachedData();
        }

    }

    public void timeRangeChanged(TimeRangeEvent event) {
        // re-execute the query binding when the CPU and Memory tab is shown
        CellPerformChartOptions bean = XaUiUtil.getCellPerfChartOptionsBean();
        if ((bean != null) && bean.isIsCpuMemtabVisible()) {
            BindingContext context = BindingContext.getCurrent();
            DCBindingContainer bindingContainer = (DCBindingContainer)(Object)context.getCurrentBindingsEntry();
            // The ExecuteWithParams binding is checked before invoking it, so pages without it
            // skip the query instead of failing in EL.
            OperationBinding oper = bindingContainer.getOperationBinding("ExecuteWithParams");
            // in case an operation binding doesn't exist anymore for some reason
            if (oper != null) {
                AdfUtil.invokeEL("#{bindings.ExecuteWithParams.execute}");
            }
        }
    }
}
