package oracle.sysman.db.dv.ui.view.sar;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.sar.SecureApplRoleListModel;
import oracle.sysman.db.dv.model.sar.SecureApplRoleModel;
import oracle.sysman.db.dv.model.sar.SecureApplRoleService;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 *  Secure application role list page view bean. This class has the ADF UI actions
 *  performed on the list page eg. delete, edit, view, search etc
 *
 *  This view bean also holds the "RichTable" component which is used by the
 *  super class for various operations.
 */

public class SecureApplRoleListViewBean extends ListViewBaseBean  implements ConfirmationDlgListener
{
    /**
     * Key for the SecureApplRoleListModel bean
     */
    public static String  SECURE_APP_ROLE_LIST_MODEL = "viewScope.db_dv_secapprole_list_model";
    private static final Log4jLogger s_log = Log4jLogger.getInstance(SecureApplRoleListViewBean.class);
    private FilterableQueryDescriptor filterQueryDesc = new SecureApplRoleFilterQueryDescriptor();


    /**
     * Sets the component tree
     *
     * @param sarListTable Set the component tree
     */
    public void setSecApplRoleListTable(RichTable sarListTable)
    {
        setComponentListTable(sarListTable);
    }

    /**
     * Gets the component tree
     *
     * @return Set the component tree
     */
    public RichTable getSecApplRoleListTable()
    {
        return  getComponentListTable();
    }

    /**
     * Get the Model associated with this view bean.
     * @return Model for the View Bean.
     */
    public SecureApplRoleListModel getModel()
    {
        SecureApplRoleListModel sarListModel = (SecureApplRoleListModel)EMObjectUtil.getEMObject(SECURE_APP_ROLE_LIST_MODEL);
        return sarListModel;
    }


    /**
     * Update this Objects Selected Id. Calls the same method in the parent with the
     * parameter.
     *
     * @param selectedSARId The Id of the selected object.
     */
    public void setSelectedSecureApplRoleId(long selectedSARId)
    {
        setSelectedComponentId(selectedSARId);
    }

    /**
     * Get the current selected object's Id. Calls the same method in the parent to
     * get this value.
     *
     * @return Id of the selected object.
     */
    public long getSelectedSecureApplRoleId()
    {
        return  getSelectedComponentId();
    }

    /**
     * Update the current selected Object Id from the selection in the component tree.
     * This is called from every action which requires a single object to be selected.
     */
    private void  setSelectedSecureApplRoleId()
    {
        setSelectedComponentId();
    }

    /**
     * Edit selected row action method. Update the selected Id and refresh the page.
     */
    public void edit_selected_secureapprole(ActionEvent actionEvent)
    {
        setSelectedSecureApplRoleId();
        clearSelection();
    RefreshBean.refreshPage();
    }

    // Called while pressing the view button.
    public void view_selected_secureapprole(ActionEvent actionEvent)
    {
        setSelectedSecureApplRoleId();

        clearSelection();

        RefreshBean.refreshPage();
    }

    public void delete_selected_secureapproles(ActionEvent actionEvent)
    {
           List <DVBaseModel> selectedObjects = getSelectedObjects();
           // Selection is cleared and the page refresh requested before the null check, so the
           // table is reset even when nothing was selected.
           clearSelection();
           RefreshBean.refreshPage();
           if(selectedObjects == null)
             return;


         // The selection is stored on the model because handleConfirmation runs in a later request
         // and reads it back from there, not from the table.
         getModel().setSelectedObjects(selectedObjects);

         Locale locale = NLSUtil.getClientLocale();
         String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
         int delCount = selectedObjects.size();
         String questionTextKey;
         String postQuestionTextKey = null;
         ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);

         // Exactly one row picks the singular wording; any other count, including zero, uses the
         // plural keys.
         if(delCount == 1)
         {
             questionTextKey = "SEC_APP_ROLE_SINGLE_DELETE_CONFIRMATION";
             postQuestionTextKey = "SEC_APP_ROLE_SINGLE_DELETE_CONFIRMATION_DETAILS";
         }
         else
         {
             questionTextKey = "SEC_APP_ROLE_MULTI_DELETE_CONFIRMATION";
             postQuestionTextKey = "SEC_APP_ROLE_MULTI_DELETE_CONFIRMATION_DETAILS";
         }

         // The details text is a MessageFormat pattern whose single argument is the list of
         // selected role names.
         String msgId = resourceBundle.getString(postQuestionTextKey);
         MessageFormat msgFmt = new MessageFormat(msgId);
         String delSecAppRoles = getModel().getSelectedObjectsNames();
         s_log.debug("SEC_APP_ROLEs selected for delete are " + delSecAppRoles);
         Object[] args = {delSecAppRoles};
         String msg = msgFmt.format(args);

        // The pre-formatted details text replaces whatever the bundle key alone would yield, so
        // the dialog shows the actual names.
        ConfirmationData data =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, rb, questionTextKey, postQuestionTextKey, locale);
         data.setPostQuestionText(msg);

         // The id passed here must match how this bean is registered, since the dialog calls
         // handleConfirmation on it once the user answers.
         ConfirmationDlgUtil.showConfirmationDlg(data, "db_dv_secapprole_list_view_bean");
    }

    /**
     * Deletes the selected roles once the user has confirmed the deletion.
     */
    @Override
    public void handleConfirmation(ActionEvent event)
    {
       // Only the yes button deletes; any other button leaves the stored selection untouched and
       // does nothing.
       if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
         // The return value is unused; the call only makes sure the model has its connection
         // before the roles are deleted.
         getModel().getEMConnection();
         List <DVBaseModel> selectedObjects = getModel().getSelectedObjects();
         if (selectedObjects ==null)
             return;
         Iterator itr = selectedObjects.iterator();

         Locale locale = NLSUtil.getClientLocale();
         String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
         int delCount = selectedObjects.size();
         String key = null;
         ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);

         if(delCount == 1)
         {
             key = "SEC_APP_ROLE_SINGLE_DELETED_CONFIRMATION";
         }
         else
         {
             key = "SEC_APP_ROLE_MULTI_DELETED_CONFIRMATION";
         }

         // The success message is built before any delete runs, so it names every selected role
         // even if a delete fails partway.
         String msgId = resourceBundle.getString(key);
         MessageFormat msgFmt = new MessageFormat(msgId);
         String delSars = getModel().getSelectedObjectsNames();
         Object[] args = {delSars};
         String msg1 = msgFmt.format(args);

         try
          {
             // Roles are deleted one at a time with no rollback; if one fails, those already
             // deleted stay deleted and the rest are skipped.
             while(itr.hasNext())
             {
               // The cast assumes every stored selection entry is a SecureApplRoleModel; any other
               // DVBaseModel would throw ClassCastException here.
               SecureApplRoleModel sarModel = (SecureApplRoleModel)itr.next();
               s_log.debug("Deleting SAR" + sarModel.getName());
               sarModel.delete();
             }
         }
         catch (Exception e)
          {
             s_log.debug("Exception in deleting SARs -" + e);
             final LocalizedMessage msg = new LocalizedMessage(e.getMessage());
             // Any failure, not only SQL errors, is rethrown as an EMSystemException carrying the
             // original message.
             throw new EMSystemException(MessageType.INFO,msg ,msg,e);
          }

         AdfUtil.showMessageDialog(
          AdfUtil.MESSAGE_TYPE.CONFIRMATION,
          "Sars Deleted",
          msg1, true);
         // Selection is cleared and the page refreshed only after every delete succeeded; an
         // exception skips both.
         clearSelection();
         RefreshBean.refreshPage();
       }
   }

    /**
     * For the search action.
     * @param actionEvent
     */
   public void search_secAppRoles(ActionEvent actionEvent)
        {
           // The client id must match the search field on the page; if the component is not found
           // this throws NullPointerException.
           RichInputText text = (RichInputText) AdfUtil.findComponent("emT:roleTextField");
           String criteria = (String)text.getValue();


           // The name is matched as a prefix pattern: empty input becomes "%" (all roles), and
           // "APP" becomes "APP%". Input already ending in "%" is left as is.
           if(criteria == null)
           {
              criteria = "%";
           }
           else if(!criteria.endsWith("%"))
           {
              criteria += "%";
           }
           List<SecureApplRoleModel> filteredSecureAppplRoleList ;
           Map filterCriteria = new HashMap();
           filterCriteria.put("name", criteria);


           try
           {
               filteredSecureAppplRoleList = SecureApplRoleService.getFilteredSecureApplRoles(getModel().getEMConnection(), filterCriteria);

           }
           catch (SQLException e)
           {
                   s_log.debug("Exception in process_query -" + e);
                   final LocalizedMessage msg = new LocalizedMessage(e.getMessage());
                   throw new EMSystemException(MessageType.INFO,msg ,msg,e);
           }
           getModel().setSecApplRoleList(filteredSecureAppplRoleList);
           clearSelection();
        }

    /**
     * Handles the search
     * @param queryEvent
     */
    public void process_query(QueryEvent queryEvent)
    {
        // The cast holds because the page's query component is bound to filterQueryDesc through
        // getSecureApplRoleFilterQueryDescriptor.
        SecureApplRoleFilterQueryDescriptor qDesc = (SecureApplRoleFilterQueryDescriptor)queryEvent.getDescriptor();
        s_log.debug("the filtercriteria is " + qDesc.getFilterCriteria());
        List<SecureApplRoleModel> filteredSecureAppplRoleList ;


        try
        {
            // The descriptor's criteria map is passed as is; the "name" value is not given a
            // trailing "%" here as it is in search_secAppRoles.
            filteredSecureAppplRoleList = SecureApplRoleService.getFilteredSecureApplRoles(getModel().getEMConnection(), qDesc.getFilterCriteria());

        }
        catch (SQLException e)
        {
            s_log.debug("Exception in process_query -" + e);
            final LocalizedMessage msg = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.INFO,msg ,msg,e);
        }

        getModel().setSecApplRoleList(filteredSecureAppplRoleList);
    }

      /**
         * query descriptor for the filter
         * @return
         */
        public QueryDescriptor getSecureApplRoleFilterQueryDescriptor()
        {
            // The same descriptor instance is returned on every call, so the filter value the
            // table writes into it persists for this bean's lifetime.
            return filterQueryDesc;
        }

    /**
     * Selection changes need no handling here.
     * @param selectionEvent
     */
    public void processSelection(SelectionEvent selectionEvent)
    {
    }


    /* Query descriptor for the query event of the single-field name search.
     */
    public class SecureApplRoleFilterQueryDescriptor extends FilterableQueryDescriptor
    {
        /* filter criteria */
        private Map _filterCriteria;

        /**
         * constructor
         */
        public SecureApplRoleFilterQueryDescriptor()
        {
             _filterCriteria = new HashMap();
             // "name" is seeded with an empty string so the filter field starts blank and the key
             // is always present.
             _filterCriteria.put("name", "");
        }

        public Map<String, Object> getFilterCriteria()
        {
            // The live map is returned, so the table's filter row writes its values straight into
            // it.
            return _filterCriteria;
        }

        public void setFilterCriteria(Map<String, Object> filterCriteria)
        {
        }


        public void addCriterion(String name)
        {
        }

        public void changeMode(QueryMode mode)
        {
        }

        public ConjunctionCriterion getConjunctionCriterion()
        {
            return null;
        }

        public String getName()
        {
            return null;
        }

        public Map<String, Object> getUIHints()
        {
            return Collections.emptyMap();
        }

        public void removeCriterion(Criterion object)
        {
        }

        public AttributeCriterion getCurrentCriterion()
        {
            return null;
        }

        public void setCurrentCriterion(AttributeCriterion attrCriterion)
        {
        }
    }

}
