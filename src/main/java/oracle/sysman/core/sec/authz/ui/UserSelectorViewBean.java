/*
 * View-side bean for the principal selector dialog; it forwards search text, the displayed list,
 * the title and filter actions to the model it resolves from page flow scope. selectPrincipals
 * reads the bound table's selected row keys, maps them to entries of the displayed list, and
 * passes them to the input bean's setSelectedPrincipals. Principal types cross to the page as
 * integer SQL bindings and are converted back here. The filter actions change the model's search
 * text or types and then rebuild the displayed list.
 */
package oracle.sysman.core.sec.authz.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class UserSelectorViewBean {
    private static final Logger m_log = Logger.getLogger(UserSelectorViewBean.class);

    UserSelectorModelBean m_modelBean = null;
    RichTable m_table = null;

    /**
     * If resolving the model throws, an EMSystemException is shown as an error dialog with its
     * concise and detail messages in the client locale. Any other exception is only logged. In
     * both cases m_modelBean stays null.
     */
    public UserSelectorViewBean() {
        try {
            m_modelBean = getModelBean();
        } catch (EMSystemException eme) {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
                                      eme.getConciseMessage().getValue(AdfUtil.getClientLocale()),
                                      eme.getDetailMessage().getValue(AdfUtil.getClientLocale()), false, null);
        } catch (Exception e) {
            m_log.severe("Could not instantiated user selector model bean", e);
        }
    }

    public String getSearchPrincipalName() {
        return m_modelBean.getSearchPrincipalName();
    }

    public void setSearchPrincipalName(String searchPrincipalName) {
        m_modelBean.setSearchPrincipalName(searchPrincipalName);
    }

    public List<EMUserRolePrincipal> getDisplayPrincipals() {
        return m_modelBean.getDisplayPrincipals();
    }

    public void setDisplayPrincipals(List<EMUserRolePrincipal> principals) {
        m_modelBean.setDisplayPrincipals(principals);
    }

    /**
     * Returns page title  for user selector dialog
     */
    public String getUserSelectorPageTitle() {
        return m_modelBean.getUserSelectorPageTitle();
    }

    public UserSelectorModelBean getModelBean() {
        return UserSelectorModelBean.getInstance();
    }

    public UIXTable getUITable() {
        return getTable();
    }

    /**
     * Selects the principals from the UI layer and sends them  to the
     * model layer for further processing
     * @param ae
     */
    public void selectPrincipals(ActionEvent ae) {
        UIXTable table = getUITable();
        // Each selected row key is taken as an Integer index into the current display list, so the
        // table's rows must be that same list in the same order. For example, keys 0 and 2 select
        // the first and third principals shown.
        RowKeySet selectedKeys = table.getSelectedRowKeys();

        List<EMUserRolePrincipal> selectedRows = new ArrayList<EMUserRolePrincipal>();

        // Save old row Key
        Object oldRowKey = table.getRowKey();

        List<EMUserRolePrincipal> principals = getDisplayPrincipals();

        Object rowKey;

        for (Iterator selection = selectedKeys.iterator(); selection.hasNext(); ) {
            rowKey = selection.next();
            selectedRows.add(principals.get(((Integer)rowKey).intValue()));
        }

        // Restore old row key
        table.setRowKey(oldRowKey);
        // Replaces the input bean's selection with the chosen principals, in the key set's
        // iteration order.
        m_modelBean.getUserSelectorBean().setSelectedPrincipals(selectedRows);
    }

    public void setTable(RichTable table) {
        m_table = table;
    }

    public RichTable getTable() {
        return m_table;
    }

    public void selectionListener(SelectionEvent se) {

    }

    public void updateFilters(ActionEvent ae) {
        // Rebuilds the displayed list from the current search text and selected types.
        m_modelBean.updateDisplayPrincipals();
    }

    public void clearFilters(ActionEvent ae) {
        // Both filters are reset before the rebuild. The empty type list is refilled with all
        // types on its next read, and the empty search text is then converted and matched as
        // usual.
        m_modelBean.setSelectedTypes(new ArrayList<EMPrincipalTypeInfo>());
        m_modelBean.setSearchPrincipalName("");
        m_modelBean.updateDisplayPrincipals();
    }

    public String getSelection() {
        UserRoleSelectorBean.SelectionMode selection = m_modelBean.getUserSelectorBean().getSelectionMode();
        
        // Any mode other than SINGLE, null included, maps to "multiple".
        if (selection == UserRoleSelectorBean.SelectionMode.SINGLE) {
            return "single";
        } else {
            return "multiple";
        }
    }
    
    public List<EMPrincipalTypeInfo> getPrincipalTypes() {
        return m_modelBean.getPrincipalTypes();
    }
    
    /**
     * A null list leaves the selection as it is. Otherwise the model's current list is cleared in
     * place and then replaced by the mapped types. An empty list makes the model show all types
     * again, since an empty selection is refilled. This method resolves the model again through
     * getModelBean instead of using m_modelBean.
     */
    public void setSelectedTypes(List<Integer> selectedTypes) {
        if(selectedTypes != null) {
            getModelBean().getSelectedTypes().clear();
            List<EMPrincipalTypeInfo> selectedTypeInfos = new ArrayList<EMPrincipalTypeInfo>(selectedTypes.size());
            for (int selectedType : selectedTypes) {
                selectedTypeInfos.add(EMPrincipalTypeInfo.getPrincipalTypeInfoBySqlBinding(selectedType));
            }
            getModelBean().setSelectedTypes(selectedTypeInfos);
        }        
    }

    public List<Integer> getSelectedTypes() {
        List<Integer> selectedTypes = new ArrayList<Integer>();
        // Because the model refills an empty selection with every type, the page sees all types
        // checked when none were chosen.
        for (EMPrincipalTypeInfo selectedType : m_modelBean.getSelectedTypes()) {
            selectedTypes.add(selectedType.getSqlBinding());
        }

        return selectedTypes;
    }
}
