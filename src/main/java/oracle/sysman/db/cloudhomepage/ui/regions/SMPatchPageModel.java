/*
 * Holds the state of a page that lists patches for the current target and submits an apply request
 * for the chosen one. initializeData and reset fetch the patch list through DbcsHomePageUtil into
 * smPatchInfo and availablePatches. selectPatchItem turns the table's selected row key into
 * selectedPatch. getApplyPatchInstr builds the prompt text from that patch, and applyPatch submits
 * its id and hides the popup. Both of these check selectedPatch for null, so they depend on a
 * selection having been made first.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.db.cloudhomepage.model.SMPatch;
import oracle.sysman.db.cloudhomepage.model.SMPatchInfo;
import oracle.sysman.db.cloudhomepage.model.ServiceInformation;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.component.UIXCollection;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * The SM patch page model.
 *
 */
public class SMPatchPageModel extends EMObject {
    private static Logger s_log = Logger.getLogger(SMPatchPageModel.class);

    private ServiceInformation serviceInfo;
    private SMPatchInfo smPatchInfo;
    private List<SMPatch> availablePatches;
    private SMPatch selectedPatch;
    private RowKeySet selectedPatchRks;
    private RichPopup applyPatchPopup;

    public void setApplyPatchPopup(RichPopup applyPatchPopup) {
        this.applyPatchPopup = applyPatchPopup;
    }

    public RichPopup getApplyPatchPopup() {
        return applyPatchPopup;
    }

    public void setServiceInfo(ServiceInformation serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public ServiceInformation getServiceInfo() {
        return serviceInfo;
    }

    public void setAvailablePatches(List<SMPatch> availablePatches) {
        this.availablePatches = availablePatches;
    }

    public List<SMPatch> getAvailablePatches() {
        return availablePatches;
    }

    @Override
    public void initializeData() {
        initializeAvailablePatches();
    }

    public void setSmPatchInfo(SMPatchInfo smPatchInfo) {
        this.smPatchInfo = smPatchInfo;
    }

    public SMPatchInfo getSmPatchInfo() {
        return smPatchInfo;
    }

    public void setSelectedPatch(SMPatch selectedPatch) {
        this.selectedPatch = selectedPatch;
    }

    public SMPatch getSelectedPatch() {
        return selectedPatch;
    }

    public void setSelectedPatchRks(RowKeySet selectedPatchRks) {
        this.selectedPatchRks = selectedPatchRks;
    }

    public RowKeySet getSelectedPatchRks() {
        return selectedPatchRks;
    }

    /**
     * Failures are logged, not rethrown. If the list call returns null, smPatchInfo becomes null,
     * the following line throws and is logged, and availablePatches keeps its earlier value.
     */
    private void initializeAvailablePatches() {
        try {
            smPatchInfo = DbcsHomePageUtil.getSMPatchList(getTargetName());
            this.availablePatches = smPatchInfo.getPatches();
        }
        catch (Exception e) {
            s_log.severe("Error while get SM patch list: " + getTargetName(), e);
        }
    }

    public void applyPatch() {
        // With no selection, a localized error is shown and no request is sent.
        if (selectedPatch == null) {
            ResourceBundle rb = DbcsHomePageUtil.getResourceBundle();
            DbcsHomePageUtil.showErrorMessage(rb.getString("DBCS_APPLY_NO_PATCH_SELECTED"));
            return;
        }
        try {
            // applyPatchPopup must already be bound here. The popup is hidden only after the
            // request returns, so on an exception it stays open and the error names the patch id.
            String response = DbcsHomePageUtil.getSMApplyPatch(getTargetName(), selectedPatch.getPatchId());
            applyPatchPopup.hide();
            DbcsHomePageUtil.showConfirmMessage(response);
        }
        catch (Exception e) {
            DbcsHomePageUtil.showErrorMessage("Error while submitting apply patch request for " + selectedPatch.getPatchId());
        }

    }

    public String getApplyPatchInstr() {
        ResourceBundle rb = DbcsHomePageUtil.getResourceBundle();
        if (selectedPatch == null) {
            return rb.getString("DBCS_APPLY_NO_PATCH_SELECTED");
        }
        // Placeholders are replaced with plain String.replace, so a bundle text such as "Apply {0}
        // to {1}" with patch P1 on target db1 becomes "Apply P1 to db1".
        String msg = rb.getString("DBCS_APPLY_PATCH_INSTR");
        msg = msg.replace("{0}", selectedPatch.getPatchId());
        msg = msg.replace("{1}", getTargetName());
        return msg;
    }

    public void selectPatchItem(SelectionEvent se) {
        if (se == null) {
            return;
        }
        // Only the first key in the selection set is read. An empty or null set leaves
        // selectedPatch at its previous value.
        if (null != selectedPatchRks) {
            Iterator it = selectedPatchRks.iterator();
            if (it.hasNext()) {
                UIXCollection table = (UIXCollection)se.getComponent();
                // The table's current row key is saved and restored around reading the selected
                // row, so the table's position stays the same after this method.
                Object oldKey = table.getRowKey();
                table.setRowKey(it.next());
                this.selectedPatch = (SMPatch)table.getRowData();
                table.setRowKey(oldKey);
            }
        }
    }

    /**
     * This reloads the list but does not clear selectedPatch or selectedPatchRks.
     */
    public void reset() {
        initializeData();
    }
}
