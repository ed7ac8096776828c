/*
 * Handles the statistical summary page's tree map type selector: the change handler looks up the
 * page-flow-scoped model bean and stores the newly chosen value on it as a string.
 */
package oracle.sysman.cat.cba.view;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.cat.cba.model.StatisticalSummaryPageModelBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View layer object for the statistical summary page.
 */
public class StatisticalSummaryPageViewBean extends BaseSummaryPageViewBean {
    public StatisticalSummaryPageViewBean() {
        super();
    }

    public StatisticalSummaryPageModelBean getModel() {
        // The model is resolved from pageFlowScope on every call rather than cached, so each call
        // works on the bean currently held by the page flow.
        return (StatisticalSummaryPageModelBean)AdfUtil.resolveVariable("pageFlowScope.statisticalSummary_pageModelBean");
    }
    
    public void mapTypeValueChangeHandler(ValueChangeEvent valueChangeEvent) {
        StatisticalSummaryPageModelBean statisticalPageModel = getModel();
        String newVal = valueChangeEvent.getNewValue().toString();
        statisticalPageModel.setTreeMapVal(newVal);
    }
}
