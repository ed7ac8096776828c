/*
 * Backs a page that lists factor types. Table access and row selection go to the inherited list
 * base bean, and the list data sits in a view-scoped FactorTypeListModel that is looked up on
 * every call. Deletion takes two steps: delete_selected_factortypes stores the selection on the
 * model, refuses if a selected type has dependent factors, and opens a confirmation dialog naming
 * this bean. handleConfirmation then reads that stored selection back and deletes each entry.
 * search_factorTypes and process_query both rebuild the model's list through
 * FactorTypeService.getFilteredFactorTypes, the first from a text field and the second from the
 * table's filter descriptor.
 */
package oracle.sysman.db.dv.ui.view.factortype;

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
import oracle.sysman.db.dv.model.factortype.FactorTypeListModel;
import oracle.sysman.db.dv.model.factortype.FactorTypeModel;
import oracle.sysman.db.dv.model.factortype.FactorTypeService;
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

public class FactorTypeListViewBean extends ListViewBaseBean implements ConfirmationDlgListener
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(FactorTypeListViewBean.class);
    /**
     * Filter descriptor the page reads through getFactorTypeFilterQueryDescriptor. process_query
     * casts the query event's descriptor to this inner type, so the table's filter must be bound
     * to an instance of it.
     */
    private FilterableQueryDescriptor filterQueryDesc = new FactorTypeFilterQueryDescriptor();
    
    /**
     * EL key of the list model. getModel resolves it on every call, so this bean never holds its
     * own reference to the model.
     */
    public static final String FACTORTYPE_LIST_MODEL = "viewScope.db_dv_factortype_list_model";
    
    public FactorTypeListViewBean()
    {
    }
    
    public void setFactorTypeListTable(RichTable factorTypeListTable)
    { 
        setComponentListTable(factorTypeListTable); 
    }
    
    public RichTable getFactorTypeListTable()
    { 
        return getComponentListTable(); 
    }  
    
    public RichTable getFactorTypeTable()
    { 
        return getComponentListTable(); 
    }
    
    public FactorTypeListModel getModel()
    {
        FactorTypeListModel factorTypeListModel = (FactorTypeListModel)EMObjectUtil.getEMObject(FACTORTYPE_LIST_MODEL);
        return factorTypeListModel;
    }
    
    public void setSelectedFactorTypeId(long selectedRuleId)
    {
       setSelectedComponentId(selectedRuleId);
    }
    
    public long getSelectedFactorTypeId()
    {
        return getSelectedComponentId();
    }
    
    private void setSelectedFactorTypeId()
    {
        setSelectedComponentId();        
    }
    
    /**
     * Order matters here: the selected id is captured first, and only then is the table selection
     * cleared and the page refreshed.
     */
    public void edit_selected_factortype(ActionEvent actionEvent)
    {
        setSelectedFactorTypeId();
        clearSelection();
        RefreshBean.refreshPage(); 
    }
    
    /**
     * Takes the same steps as edit_selected_factortype. The two differ only in the action bound to
     * them.
     */
    public void view_selected_factortype(ActionEvent actionEvent)
    {
       setSelectedFactorTypeId();
       clearSelection();
       RefreshBean.refreshPage();
    }
    
    public void delete_selected_factortypes(ActionEvent actionEvent)
    {
    	// The selection is read before clearSelection. The table is cleared and refreshed even
    	// when the method returns early below.
    	List<DVBaseModel> selectedObjects = getSelectedObjects();
        clearSelection();
        RefreshBean.refreshPage();
        int i;
        
    	// A null selection stops here. An empty list passes on and takes the multi-delete branch,
    	// because its size is not 1.
    	if (selectedObjects == null)
        {            
          return;
        }
        // Kept on the model so that handleConfirmation, which runs after the user answers the
        // dialog, finds the same objects once the table selection is gone.
        getModel().setSelectedObjects(selectedObjects);
        
        Locale locale = NLSUtil.getClientLocale();
        // Together with the suffix below this builds the key
        // FACTOR_TYPE_HAS_DEPENDENT_FACTORS_INFO. handleConfirmation uses the prefix FACTORTYPE
        // for its keys.
        String dvPrefix = "FACTOR_TYPE";
        String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
        String questionTextKey, postQuestionTextKey=null;
        int delCount = selectedObjects.size();
        FactorTypeModel selObj;
        String msgId, msg, delRules;
        ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
        if (selectedObjects != null && selectedObjects.size() > 0) {
            // Each selected type is checked in order. The first one with dependent factors shows
            // an info dialog naming it and ends the method, so nothing is deleted and no
            // confirmation appears. For example, if A and B are selected and only B has
            // dependents, the message names B.
            for (i = 0; i < selectedObjects.size(); i++) {
                selObj = (FactorTypeModel)selectedObjects.get(i);
                if (FactorTypeService.hasAnyDependentFactors(getModel().getEMConnection(), selObj.getName())) {
                    msgId = resourceBundle.getString(dvPrefix+"_HAS_DEPENDENT_FACTORS_INFO");
                    MessageFormat msgFmt = new MessageFormat(msgId);
                    Object[] args = { selObj.getName() };
                    String msg1 = msgFmt.format(args);
            	    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "Has dependent factors", msg1);
                    RefreshBean.refreshPage();
                    return;
                }
            }
        }
        // Example: one selected object uses the single-delete keys; zero or three objects use the
        // multi-delete keys.
        if (delCount == 1) {
            questionTextKey = "FACTORTYPE_SINGLE_DELETE_CONFIRMATION";
            postQuestionTextKey = "FACTORTYPE_SINGLE_DELETE_CONFIRMATION_DETAILS";
        } else {
            questionTextKey = "FACTORTYPE_MULTI_DELETE_CONFIRMATION";
            postQuestionTextKey = "FACTORTYPE_MULTI_DELETE_CONFIRMATION_DETAILS";
        }
        msgId = resourceBundle.getString(postQuestionTextKey);
        MessageFormat msgFmt = new MessageFormat(msgId);
        // The model's names of the selected objects fill {0} of the details text, which then
        // replaces the details text taken from the bundle.
        delRules = getModel().getSelectedObjectsNames();
        Object[] args = { delRules };
        msg = msgFmt.format(args);
        ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING,rb,questionTextKey,postQuestionTextKey,locale);
        data.setPostQuestionText(msg);
        // The second argument names the bean that the dialog calls back through the
        // ConfirmationDlgListener interface, which leads to handleConfirmation.
        ConfirmationDlgUtil.showConfirmationDlg(data,"db_dv_factortypelist_view_bean");
    }
    public void handleConfirmation(ActionEvent event)
    {
       // Only the yes button's component id starts deletion. Any other answer does nothing and
       // leaves the stored selection on the model.
       if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
       {
          FactorTypeModel factorTypeModel = null;
          getModel().getEMConnection();
          List<DVBaseModel> selectedObjects = getModel().getSelectedObjects();
          if (selectedObjects == null)
          { 
             return;
          }
          Iterator itr = selectedObjects.iterator();
          Locale locale = NLSUtil.getClientLocale();
          String dvPrefix = "FACTORTYPE";
          String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
          // The success message is built before deleting, so it lists every selected name whether
          // or not the loop finishes.
          int delCount = selectedObjects.size();
          String key = null;
          ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
          String msgId;
          if (delCount == 1) {
              key =  dvPrefix+"_SINGLE_DELETED_CONFIRMATION";
          } else {
              key =  dvPrefix+"_MULTI_DELETED_CONFIRMATION";
          }
          msgId = resourceBundle.getString(key);
          MessageFormat msgFmt = new MessageFormat(msgId);
          String delFactorTypes = getModel().getSelectedObjectsNames();
          Object[] args = { delFactorTypes };
          String msg1 = msgFmt.format(args);
          // Deletes one object at a time. On the first exception the loop stops: earlier objects
          // have already had delete() called and later ones are never tried. The error is rethrown
          // as EMSystemException with the exception's message, and the selection is left
          // uncleared.
          try 
          {
             while (itr.hasNext())
             {
                factorTypeModel = (FactorTypeModel)itr.next();
                s_log.debug("Deleting Factor type" +factorTypeModel.getName());
                factorTypeModel.delete();
             }             
          }
          catch(Exception e)
          {
             s_log.debug("Exception in deleting Factor type -" +e);
             LocalizedMessage msg = new LocalizedMessage(e.getMessage());
             throw new EMSystemException(MessageType.INFO,msg,msg,(Throwable)e);
          }
          // Reached only when every delete returned without an exception.
          clearSelection();
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Factortype Deleted", msg1, true);
          RefreshBean.refreshPage();
       }
   }
   
   public void search_factorTypes(ActionEvent actionEvent)
   {
      
      RichInputText factortypenameTextField = (RichInputText)AdfUtil.findComponent("emT:factortypenameTextField");
      String criteria = (String)factortypenameTextField.getValue();
      // Turns the typed text into a prefix pattern. For example, null or an empty string becomes
      // "%" (all types), "ab" becomes "ab%", and "ab%" stays as it is.
      if(criteria == null) criteria = "%";
      else {
          if (!criteria.endsWith("%")) {
              criteria = criteria + "%";
          }
      }

      /*
       *Search only based on the factor type name. The passed in filterCriteria should 
       *return elements from the model based on the proper search filter.
       */
      Map filterCriteria = new HashMap();
      // Uses the same "name" key that FactorTypeFilterQueryDescriptor seeds, so both search paths
      // give the service the same kind of map.
      filterCriteria.put("name", criteria);
      List<FactorTypeModel> filteredFactorTypeList;
      try
      {
         filteredFactorTypeList = FactorTypeService.getFilteredFactorTypes(getModel().getEMConnection(), 
                                                                     filterCriteria);
      }
      catch (SQLException e)
      {
        s_log.debug("Exception in process_query -"+e);
        LocalizedMessage msg = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.INFO, msg, msg, e);
      }
      
      // The selection is cleared before the list is replaced, so no row of the old list stays
      // selected.
      clearSelection();
      getModel().setFactorTypeList(filteredFactorTypeList);
   }
   
   public void process_query(QueryEvent queryEvent)
   {      
      // Throws ClassCastException if the event carries any other descriptor type.
      FactorTypeFilterQueryDescriptor qDesc = (FactorTypeFilterQueryDescriptor)queryEvent.getDescriptor();
      s_log.debug("the filtercriteria is " + qDesc.getFilterCriteria());
      List<FactorTypeModel> filteredFactorTypeList;
      try
      {
         filteredFactorTypeList = FactorTypeService.getFilteredFactorTypes(getModel().getEMConnection(), 
                                                                     qDesc.getFilterCriteria());
      }
      catch (SQLException e)
      {
        s_log.debug("Exception in process_query -"+e);
        LocalizedMessage msg = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.INFO, msg, msg, e);
      }
      
      // Unlike search_factorTypes, this path replaces the list without clearing the selection.
      getModel().setFactorTypeList(filteredFactorTypeList);                                                  
   }

   public QueryDescriptor getFactorTypeFilterQueryDescriptor()
   {
      return filterQueryDesc;     
   }
   
   public void processSelection(SelectionEvent selectionEvent)
   {
   }
   
    /**
     * A minimal FilterableQueryDescriptor in which only the filter-criteria map does anything.
     * Every other method either does nothing or returns null or an empty map.
     */
    public class FactorTypeFilterQueryDescriptor extends FilterableQueryDescriptor
    {
        private Map _filterCriteria = new HashMap();

        public FactorTypeFilterQueryDescriptor()
        {
            // Seeds "name" with an empty string so the filter field starts blank.
            // setFilterCriteria discards its argument, so this one map is all that
            // getFilterCriteria ever returns.
            _filterCriteria.put("name", new String(""));
        }

        public Map<String, Object> getFilterCriteria()
        {
          return _filterCriteria;
        }

        public void setFilterCriteria(Map<String, Object> filterCriteria)
        {

        }

        public void addCriterion(String string)
        {
        }

        public void changeMode(QueryMode queryMode)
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
