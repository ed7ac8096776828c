/*
 * JSF backing bean for the home page's polling. Each poll event re-renders one page region. A
 * newly chosen poll interval is written into the view-scoped DbcsHomepageViewModel, which is
 * resolved once when this bean is created.
 */
package oracle.sysman.db.cloudhomepage.ui;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.PollEvent;

public class DbcsHomepageViewBean {

    private DbcsHomepageViewModel viewModel =
        (DbcsHomepageViewModel)AdfUtil.resolveVariable("viewScope.db_cloudhomepage_dbcsHomepageViewModel");



    public void handlePolling(PollEvent pe) {
        if (null != pe) {
            // Only the component with id pgl2 is re-rendered. If it cannot be found, the poll
            // changes nothing.
            UIComponent component = AdfUtil.findComponent("pgl2");
            if (null != component) {
                AdfUtil.addPartialTarget(component);
            }
        }
    }

    public void handlePollingChange(ValueChangeEvent vce) {
        Object obj = vce.getNewValue();
        // Values that are not Integer, including null, are ignored, and the stored frequency is
        // left unchanged.
        if (null != obj && obj instanceof Integer) {
            Integer pollfre = (Integer)obj;
            viewModel.setAutoRefreshFrequency(pollfre.intValue());
            refreshUIElements();
        }
    }

    public void refreshUIElements() {
    }
}
