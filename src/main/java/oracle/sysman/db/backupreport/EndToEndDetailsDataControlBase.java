/*
 * Exposes the page-flow-scope entry under "endtoend_details_bean" as a typed bean for data-control
 * bindings. The getter first logs whether that entry is missing. It then returns the entry with an
 * unchecked cast to T, or null when it is absent.
 */
package oracle.sysman.db.backupreport;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class EndToEndDetailsDataControlBase <T>  {

    public static final String ENDTOEND_DETAILS_BEAN = "endtoend_details_bean";

    @SuppressWarnings("unchecked")
    public T getEndtoend_details_bean() {
        LOGGER.severe("EndToEndDetailsDataControlBase : getEndtoend_details_bean " + (AdfFacesContext.getCurrentInstance().getPageFlowScope().get(ENDTOEND_DETAILS_BEAN) == null), new Object[0]);
        return (T)AdfFacesContext.getCurrentInstance().getPageFlowScope().get(ENDTOEND_DETAILS_BEAN);
    }

    protected static Logger LOGGER = Logger.getLogger(CommonDetailsView.class);
}
