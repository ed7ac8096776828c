/*
 * Returns the view-scope entry stored under "db_backupreport_ui_bean", cast unchecked to T, or
 * null when the entry is absent.
 */
package oracle.sysman.db.backupreport;

import oracle.adf.view.rich.context.AdfFacesContext;

public abstract class FlowScopedDataControlBase <T> {

    public static final String BACKUPREPORT_UI_BEAN = "db_backupreport_ui_bean";

    @SuppressWarnings("unchecked")
    public T getDb_backupreport_ui_bean() {
        return (T) AdfFacesContext.getCurrentInstance().getViewScope().get(BACKUPREPORT_UI_BEAN);
    }
}
