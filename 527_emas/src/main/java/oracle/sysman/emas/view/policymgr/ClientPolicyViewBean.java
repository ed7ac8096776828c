/*
 * Backs the client-policy editing page: it reads the selected client policy from the shared policy
 * manager model and copies a chosen configuration property into the view-scoped page model's edit
 * fields. It saves edits through the inherited updatePolicy. A successful save clears the page
 * model's temporary fields and the selections in the config and assertion tables. A failed save
 * logs the error and shows an error popup whose concise message is a localized pattern formatted
 * with the policy name. The selection listener stores the selected rows in the page model, and the
 * two has-selection getters read that list back.
 */
package oracle.sysman.emas.view.policymgr;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.ConfigPropertyInfo;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.pagemodel.policymgr.ClientPolicyPageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class ClientPolicyViewBean extends PolicyViewBean
{
    /**
     * View-scope lookup key, in the same form that getPageModel passes to
     * EMObjectUtil.getEMObject.
     */
    public static final String BEAN_NAME           = "viewScope.emas_view_policymgr_ClientPolicyViewBean";

    static Logger              s_log               = Logger.getLogger(ClientPolicyViewBean.class);

    @Override
    public String saveEdit()
    {
        // Stays "error" unless updatePolicy returns without throwing; both catch blocks return it
        // unchanged.
        String actionResult = "error";
        PolicyInfo pi = getSelectedPolicy();
        try {
            updatePolicy(pi);
            // reset the page model flags only if the update was successful
            actionResult = "success";
        } catch (PolicyMgrException exp) {
            getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp );
            // The PolicyManagerException supplies its own message and detail keys, so the popup
            // text matches the specific failure, while the title key is fixed.
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_UPDATE_POLICY_EXCEPTION_TITLE", exp.getMessageKey(), exp.getDetailMessageKey(), exp, NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString(exp.getMessageKey());
            // The bundle text is used as a MessageFormat pattern whose single argument is the
            // policy name, so any {0} placeholder receives that name.
            String concise = MessageFormat.format(tmp, new String[] {pi.getName()});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
            return actionResult;
        } catch(Exception exp)
        {
            // Any other exception falls back to the fixed generic update-failure keys for the log,
            // popup and concise message.
            getLogger().severe(pmeBundle.getString("PMR_UPDATE_POLICY_EXCEPTION"), exp );
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_UPDATE_POLICY_EXCEPTION_TITLE", "PMR_UPDATE_POLICY_EXCEPTION", "PMR_UPDATE_POLICY_EXCEPTION_DETAIL", exp, NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_UPDATE_POLICY_EXCEPTION");
            String concise = MessageFormat.format(tmp, new String[] {pi.getName()});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
            return actionResult;
        }
        // Reached only after a successful update, because both catch blocks return early, so a
        // failed save keeps the user's edit fields and table selections.
        resetPageModelFlags();
        return actionResult;
    }

    @Override
    protected boolean isClientPolicy() {
        return true;
    }

    @Override
    public void propertySelectionListener(SelectionEvent selectionEvent) {


        List selectedProperties = TableUtilBean.getSelectedRowData(selectionEvent);
        //only the first selected property is used
        if(selectedProperties != null && selectedProperties.size() > 0)
        {
            // Only the first selected row is read, and only for its propset and property names.
            ConfigPropertyInfo conf = (ConfigPropertyInfo)selectedProperties.get(0);
            String propsetName = conf.getPropsetName();
            String propName = conf.getPropName();

            // The matching entry is looked up in the selected assertion's own config list, so the
            // assertion's selected property is that list's instance; both names must be equal, and
            // the loop stops at the first match.
            PolicyInfo pi = getSelectedPolicy();
            AssertionInfo ai = pi.getSelectedAssertion();
            List<ConfigPropertyInfo> list = ai.getConfigs();
            for (Iterator itr = list.iterator(); itr.hasNext();) {
                conf = (ConfigPropertyInfo) itr.next();
                if (conf.getPropsetName().equals(propsetName) && conf.getPropName().equals(propName)) {
                    ai.setSelectedConfigProperty(conf);
                    break;
                }
                
            }

            // The edit fields are filled from the assertion's selected property rather than from
            // the event row.
            getPageModel().setEditPropsetName(trim(ai.getSelectedConfigProperty().getPropsetName()));
            getPageModel().setEditPropName(trim(ai.getSelectedConfigProperty().getPropName()));
            getPageModel().setEditPropDesc(trim(ai.getSelectedConfigProperty().getPropDesc()));
            getPageModel().setEditPropValue(trim(ai.getSelectedConfigProperty().getValue()));
            getPageModel().setEditPropDefault(trim(ai.getSelectedConfigProperty().getDefaultValue()));
            getPageModel().setEditPropContentType(trim(ai.getSelectedConfigProperty().getContentType()));

            // The whole selection list is stored, so the has-selection getters see its real size
            // even though only the first row fills the edit fields.
            getPageModel().setSelectedConfigProperties(selectedProperties);
        }
        else
        {
            // An empty list, not null, is stored so that getHasConfPropSelection and
            // getHasSingleConfPropSelection both report false. The content type field is also
            // cleared here.
            getPageModel().setSelectedConfigProperties(new ArrayList());
            getPageModel().setEditPropsetName("");
            getPageModel().setEditPropName("");
            getPageModel().setEditPropDesc("");
            getPageModel().setEditPropValue("");
            getPageModel().setEditPropDefault("");
            getPageModel().setEditPropContentType("");

        }
        // Registers the edit-property dialog as a partial target so it shows the fields just set
        // or cleared, then updates the config table toolbar.
        addPartialTarget("emT:edit-property-dialog");
        updateConfigTableToolbarState();
    }

    @Override
    public PolicyInfo getSelectedPolicy()
    {
        PolicyManagerModelBean model = getPolicyManagerModel();
        return model.getSelectedClientPolicy();
    }

    @Override
    protected ClientPolicyPageModel getPageModel()
    {
        // Fetched from view scope on every call rather than cached in a field.
        return (ClientPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_ClientPolicyPageModel");
    }

    @Override
    void resetPageModelFlags() {
        ClientPolicyPageModel ppm = getPageModel();
        ppm.resetTempFields();
        // Each table's selection is either cleared in place or replaced by a new empty
        // RowKeySetImpl, so no row stays selected after a save; a table that findComponent cannot
        // find is skipped.
        RichTable configTable = (RichTable) findComponent("emT:config-table");
        if (configTable != null) {
            Object selectedRowKeys = configTable.getSelectedRowKeys();
            if (selectedRowKeys != null) {
                ((RowKeySet)selectedRowKeys).clear();
            }else {
                selectedRowKeys = new RowKeySetImpl();
            }
            configTable.setSelectedRowKeys((RowKeySet) selectedRowKeys);
        }
        RichTable assertionTable = (RichTable) findComponent("emT:assertion-table");
        if (assertionTable != null) {
            Object selectedRowKeys = assertionTable.getSelectedRowKeys();
            if (selectedRowKeys != null) {
                ((RowKeySet)selectedRowKeys).clear();
            }else {
                selectedRowKeys = new RowKeySetImpl();
            }
            assertionTable.setSelectedRowKeys((RowKeySet) selectedRowKeys);
        }

    }

    @Override
    public Logger getLogger()
    {
        return s_log;
    }

    @Override
    public boolean getHasConfPropSelection()
    {
      // True when at least one config property row is selected; a null list counts as no
      // selection.
      return getPageModel().getSelectedConfigProperties() != null && 
             getPageModel().getSelectedConfigProperties().size() > 0;
    }



	@Override
	public boolean getHasSingleConfPropSelection() {
		// True only for exactly one selected row, so a selection of two or more gives false.
		return getPageModel().getSelectedConfigProperties() != null && 
	             getPageModel().getSelectedConfigProperties().size() == 1;
	}

}
