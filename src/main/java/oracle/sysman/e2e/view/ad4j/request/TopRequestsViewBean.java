/*
 * Backs the top requests region. Its listeners act on a TopRequestsBean page model, fetched lazily
 * from page flow scope, and then redraw table components. The select-all checkbox pushes one value
 * onto every row's selected flag. The popup fetch turns the table's selection into a list of
 * request names on the model, and the group-by toggle reloads the model's data.
 */
package oracle.sysman.e2e.view.ad4j.request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.e2e.pagemodel.ad4j.request.TopRequestsBean;
import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class TopRequestsViewBean extends BaseRegionViewBean {

    private static final String RSC_BUNDLE =
        "oracle.sysman.e2e.rsc.ad4j.ad4jResourceBundle";
    private static final Logger s_log =
        Logger.getLogger("oracle.sysman.emas.view.diagagent.TopRequestsViewBean");

    private TopRequestsBean m_model;
    private transient RichTable tableBinding;


    /**
     * Looks the model up under the key emas_jvmd_topRequestsBean and caches it; if it is absent,
     * callers get null and the lookup repeats on the next call.
     */
    private TopRequestsBean getTopRequestsModel() {
        if (m_model == null) {
            m_model =
                    (TopRequestsBean)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("emas_jvmd_topRequestsBean");
        }
        return m_model;
    }

    public void refreshComponent(ActionEvent actionEvent) {
        UIUtil.refreshComponents("wtopReq");
        UIUtil.refreshComponents("topReq");
    
    }


    public void selectAllRowsListner(ValueChangeEvent event) {
        Boolean selection = (Boolean)event.getNewValue();
        TopRequestsBean handler = getTopRequestsModel();
        // Every element of the model's row list is cast to Request, so the list must hold only
        // Request rows.
        Iterator itr = handler.getRegionModelRowList().iterator();
        while (itr.hasNext()) {
            ((Request)itr.next()).setSelected(selection);

        }
        UIUtil.refreshComponent("topReq");
    }

    public void setTableBinding(RichTable tableBinding) {
        this.tableBinding = tableBinding;
    }

    public RichTable getTableBinding() {
        return tableBinding;
    }

    public void processSelectedRows(PopupFetchEvent popupFetchEvent) {
        // regionModelTable comes from the base class. Rows that are not Request instances are
        // skipped, and with an empty selection nothing on the model changes and auto-refresh is
        // left as it was.
        List<Object> selectedRows = UIUtil.getSelectedTableRows(regionModelTable);
        if(selectedRows != null && selectedRows.size() > 0) {
            TopRequestsBean pageModel = getTopRequestsModel();
            List<String> requests = new ArrayList<String>();
            for (Object row: selectedRows) {
                if (row instanceof Request) {
                    requests.add(((Request)row).getRequestName());
                }
            }
            pageModel.setRequestFiltersList(requests);
            // Flipping refreshTTG hands anything bound to it a changed value; a null flag is left
            // alone.
            if (pageModel.getRefreshTTG() != null) {
                pageModel.setRefreshTTG(!pageModel.getRefreshTTG());
            }
            disableAutoRefreshOnPopup(popupFetchEvent);
        }
    }

  /**
   * Toggle value of group by JVM, reload the data and refresh the enclosing component.
   * @param event the value change carrying the new group-by setting
   */
    public void toggleShowIdleJVMsAndRefreshData(ValueChangeEvent event) {
      TopRequestsBean handler = getTopRequestsModel();
      if (handler != null) {
        handler.setGroupByJVMtargets((Boolean) event.getNewValue());
        handler.populateData();
        // Climbs five parents from the toggle to find the component to redraw, so moving the
        // toggle within the page layout changes which component gets redrawn.
        UIUtil.refreshComponent(event.getComponent().getParent().getParent().getParent().getParent().getParent());
      }
    }

}
