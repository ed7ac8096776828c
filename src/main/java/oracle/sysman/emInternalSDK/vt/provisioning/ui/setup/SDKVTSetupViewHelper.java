/*
 * Static helpers shared by the setup beans for table selection, transaction commit, error messages
 * and component lookup. The table helpers find the RichTable by id through doFind, which searches
 * the current view from its root. They treat each entry of the selected row key set as a list
 * whose first element is the model row Key. Reads return null when nothing is selected rather than
 * failing.
 */
package oracle.sysman.emInternalSDK.vt.provisioning.ui.setup;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * A Helper class for UI beans
 *  that contains some static helper methods
 *
 */
public class SDKVTSetupViewHelper {
    private static String VT_CONSOLE_UI_PROPERTIES_FILE = "oracle.sysman.emInternalSDK.vt.provisioning.ui.VtProvisioningPublicUiMsg";
    

    /**
     * Wrapping the key in a single-element list matches the row key shape that the other helpers
     * read back.
     */
    public static void setCurrentRowForTable(String tableId, Key newKey)
    {
        RichTable rt = (RichTable) doFind(tableId);
        RowKeySet rks = rt.getSelectedRowKeys();
        // clear the current selection
        rks.clear();
        // add a new key as the selection, we assume with single select
        rks.add(Collections.singletonList(newKey));
    }

    public static void commitVTSetupAppModuleTransaction() {
        // Commits the whole transaction behind the named data control, so every pending change in
        // it is saved, not only one table's.
        getVTProvisioningDataControl().commitTransaction();
    }

    public static DCDataControl getVTProvisioningDataControl() {
        return BindingContext.getCurrent().findDataControl("SdkvtProvisioningAMDataControl");
    }
    
    public static void showPageLevelErrorMesaage(String summaryKey, String detailKey)
    {
        // Texts come from the bundle for the client's locale; getString throws
        // MissingResourceException for an absent key.
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle(VT_CONSOLE_UI_PROPERTIES_FILE, NLSUtil.getClientLocale());
        String summaryMsg = resourceBundle.getString(summaryKey);
        String detailMsg = resourceBundle.getString(detailKey);
        FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, summaryMsg, detailMsg);
        // A null client id makes the message global to the page rather than attached to a
        // component.
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    public static boolean isAnyRowSelected(String tablecompId)  {
        RichTable rt = (RichTable) doFind(tablecompId);
        RowKeySet rks = rt.getSelectedRowKeys();
        // A null set and an empty set both count as no selection.
        if (rks == null || rks.isEmpty()) {
            return false;
        } else
        {
            return true;
        }
    }

    public static Row getCurrentSelectedRow(String tableIterBindingId, String tableId)
    {
        Row selectedRow = null;
        JUIteratorBinding iterBind = (JUIteratorBinding) AdfUtil.resolveVariable(tableIterBindingId);
        RowSetIterator iter = iterBind.getRowSetIterator();        

        RichTable rt = (RichTable) doFind(tableId);
        RowKeySet rks = rt.getSelectedRowKeys();
        if (rks != null && !rks.isEmpty()) {
            Iterator rowkeyiter = rks.iterator();
            // Only the first key that the set's iterator yields is used, so with several rows
            // selected, only one is returned.
            List<Key> rowkeys = (List<Key>)rowkeyiter.next();
            selectedRow = iter.getRow(rowkeys.get(0));
        }
        return selectedRow;
    }

    public static Object getCurrentRowAttributeValue(String tableIterBindingId, String tableId, String attributeName)
    {
        Row currentRow = getCurrentSelectedRow(tableIterBindingId, tableId);
        if (currentRow == null) {
            return null;
        }

        return currentRow.getAttribute(attributeName);
    }

    public static UIComponent doFind(String id) {
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent root = context.getViewRoot();
        UIComponent component = null;
        component = findComponent(root, id);
        return component;
    }

    /**
     * Depth-first search for a component whose id ends with the given id
     */
    public static UIComponent findComponent(UIComponent base, String id) {
        // Matching uses endsWith, so an id such as abintyt1 also matches intyt1; components
        // without an id are skipped.
        if (base.getId() != null && base.getId().endsWith(id))
            return base;

        UIComponent result = null;
        Iterator children = base.getFacetsAndChildren();

        // Each child is checked before its own subtree is searched, and the loop stops at the
        // first hit. The result is therefore the first match in depth-first order, or null if
        // nothing matches.
        while (children.hasNext() && result == null) {
            UIComponent child = (UIComponent)children.next();
            if (child.getId() != null && child.getId().endsWith(id)) {
                return child;
            }
            result = findComponent(child, id);
            if (result != null)
                break;
        }
        return result;
    }    

}
