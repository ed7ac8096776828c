/*
 * Backs the domain driver configuration pages: a driver table with selection and delete
 * confirmation, and create/edit pages with driver name validation, type selection and a tree table
 * of driver parameters. Each handler fetches DomainDriverConfigModel from the view scope. The only
 * state kept in the bean is treeTableModel, which getParameterTreeModel builds and which
 * addParameter and deleteParameter read to map a clicked button back to its parameter node, so
 * those handlers rely on the getter having run first. Table selection stores sorted indexes and
 * row keys on the model, and handleConfirmation reads them when deleting.
 */
package oracle.sysman.emai.view.sdp;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sdp.DomainDriverConfigModel;
import oracle.sysman.emai.model.sdp.DriverParameterInfo;
import oracle.sysman.emai.rsc.sdp.SDPMsg;

import org.apache.myfaces.trinidad.component.UIXTreeTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * This class represents the ViewBean class of 'Domain Driver Configuration' page
 */
public class DomainDriverConfigViewBean implements ConfirmationDlgListener
{
   /* The name of the ViewBean, this defines the ViewBean object name */
   public static final String BEAN_NAME = "emai_sdp_msgdomaindriver_config_view";
   /**
    * This is tree table model for parameter table, used by tree table bean 
    */
   protected ChildPropertyTreeModel treeTableModel = null;

   public DomainDriverConfigViewBean()
   {
   }

   
   /**
    * The getter function for 'parameterTreeModel'
    * @return parameterTreeModel
    */
   public TreeModel getParameterTreeModel()
   {
      DomainDriverConfigModel model = (DomainDriverConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdomaindriver_config_model");
      if (model != null)
      {
         // The tree model is rebuilt on each call from the current driver's parameters, using the
         // "values" property for children, and it overwrites the field; when no model is found the
         // previously built tree, possibly null, is returned.
         this.treeTableModel = new ChildPropertyTreeModel(model.getCurrentDriver().getParameters(), "values");
         // Lets the model apply its stored expansion state to the freshly built tree.
         model.initInitialTreeState(this.treeTableModel);
      }
      return this.treeTableModel;
   }
   
   /**
    * Value change event handler for selecting type 
    * @param ve
    */
   public void selectDriverTypeValueChanged(ValueChangeEvent ve)
   {
      Object obj = ve.getNewValue();
      DomainDriverConfigModel model = (DomainDriverConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdomaindriver_config_model");
      // The current driver is reset before the new type's template is applied, so settings of the
      // previous type are not mixed with the template.
      model.getCurrentDriver().reset();
      model.populateTemplateInfo(model.getCurrentDriver(), (String)obj);
   }
   
   
   
   /**
    * Value change event handler for selecting password type 
    * @param ve
    */
   public void selectPasswordTypeValueChanged(ValueChangeEvent ve)
   {
      Object obj = ve.getNewValue();
      // Redraws the grandparent of the changed component in the partial request.
      AdfUtil.addPartialTarget(ve.getComponent().getParent().getParent());
   }
   
   /**
    * Action event handler for add parameter button 
    * 
    * @param ae
    * 
    */
   public void addParameter(ActionEvent ae)
   {
      DomainDriverConfigModel model = (DomainDriverConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdomaindriver_config_model");
      DriverParameterInfo newNode = null;
      // A null node means the button has no enclosing tree table row or the tree was not built
      // yet; the handler then does nothing.
      DriverParameterInfo node = getTreeNodeForCellComponent(this.treeTableModel, ae.getComponent());
      if (node == null)
      {
         return;
      }
      // The parent is expanded even when addEmptyChild returns null; a new child is also expanded
      // so it shows at once.
      newNode = node.addEmptyChild();
      node.setExpanded(true);
      if (newNode != null)
      {
         newNode.setExpanded(true);
      }
      /*re-initialize the tree state*/
      model.initInitialTreeState(this.treeTableModel);
      // Refreshes the parameter tree so the added row appears.
      AdfUtil.addPartialTarget("emT:pmTree");
   }
   
   /**
    * Action event handler for delete parameter button 
    * 
    * @param ae
    */
   public void deleteParameter(ActionEvent ae)
   {
      DomainDriverConfigModel model = (DomainDriverConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdomaindriver_config_model");
      DriverParameterInfo node = getTreeNodeForCellComponent(this.treeTableModel, ae.getComponent());
      if (node == null)
      {
         return;
      }
      
      node.removeFromParent();
      /*clear the tree expanded status */
      model.getTreeDisclosureState().clear();
      model.initInitialTreeState(this.treeTableModel);
      AdfUtil.addPartialTarget("emT:pmTree");
   }
   
   /**
    * get the treeNode from component
    * 
    * @param paramTreeModel
    * @param comp
    * @return
    */
   private DriverParameterInfo getTreeNodeForCellComponent(ChildPropertyTreeModel paramTreeModel, UIComponent comp)
   {
      UIComponent c = comp.getParent();
      Object rowKeyForCell = null;
      // The loop runs up to the root without stopping, so with nested tree tables the row key of
      // the outermost one wins.
      while (c != null) {
        if (c instanceof UIXTreeTable)
          rowKeyForCell = ((UIXTreeTable)c).getRowKey();
        c = c.getParent();
      }
      // The field is checked while the parameter is used below; the callers pass the field, so
      // both refer to the same tree.
      if ((rowKeyForCell != null)&&(this.treeTableModel != null))
      {
         // The model's current row key is saved and restored so that reading the clicked row does
         // not change the tree's own row currency.
         Object oldRowKey = paramTreeModel.getRowKey();
         paramTreeModel.setRowKey(rowKeyForCell);
         DriverParameterInfo data = null;
         try
         {
            data = (DriverParameterInfo)paramTreeModel.getRowData();
         }
         catch (Exception e)
         {
            // When the row data cannot be read, a new empty DriverParameterInfo is returned
            // instead of null, so callers act on a node outside the tree.
            data = new DriverParameterInfo();
         }
         paramTreeModel.setRowKey(oldRowKey);
         return data;
      }
      return null;
   }
   
   /**
    * This is validator for driver name 
    * 
    * @param facesContext
    * @param uiComponent
    * @param obj
    */
   public void validateDriverName(FacesContext facesContext, UIComponent uiComponent, Object obj)
   {
      String driverName = (String)obj;
      DomainDriverConfigModel model = (DomainDriverConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdomaindriver_config_model");
      // Skipped when the name is read-only, so only a name the user can type is checked against
      // the existing drivers.
      if ((model != null)&&(!model.getCurrentDriver().getDriverNameReadonly()))
      {
         Locale locale = AdfUtil.getClientLocale(); 
         ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
         if (model.containsDriver(driverName))
         {
            // The driver name is passed as the first format argument of the duplicate message.
            String msg = MessageFormat.format(rb.getString("DOMAIN_DRIVER_DUPLICATE_ERROR"), driverName);
            FacesMessage message = new FacesMessage();
            message.setDetail(msg);
            message.setSummary(rb.getString("DOMAIN_DRIVER_NAME_EXIST"));
            message.setSeverity(FacesMessage.SEVERITY_WARN);            
            // Throwing ValidatorException makes JSF treat the value as invalid and show the
            // warning message.
            throw new ValidatorException(message); 
         }
      }
   }
   
   /**
    * Action event handler for page enter when create new driver
    * @return action result string
    */
   public String enterCreateDriver()
   {
      // Stays "error" when no model is found in the view scope.
      String actionResult = "error";
      DomainDriverConfigModel model = (DomainDriverConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdomaindriver_config_model");
      if (model != null)
      {
         actionResult = "goto_ai/sdp/msgCreateDriverConfig";
      }
      return actionResult;
   }
   
   public String enterEditDriver()
   {
      String actionResult = "error";
      DomainDriverConfigModel model = (DomainDriverConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdomaindriver_config_model");
      if (model != null)
      {
         actionResult = "goto_ai/sdp/msgEditDriverConfig";
      }
      return actionResult;      
   }
   
   /**
    * Action even handler for cancel driver 
    * 
    * @return
    */
   public String cancelDriverAction()
   {
      // Always navigates back to the domain driver list.
      return "goto_ai/sdp/msgDomainDriverConfig";
   }
   
   /**
    * Action event handler for deleting command 
    * 
    * @param event
    */
   public void deleteCommandShowDialog(ActionEvent event)
   {
      DomainDriverConfigModel model = (DomainDriverConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdomaindriver_config_model");
      if (model != null)
      {
         Locale locale = AdfUtil.getClientLocale();
         ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
         // The confirmation text takes no arguments and uses the client locale.
         ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SDPMsg.class.getName(), "DOMAIN_DRIVER_DELETE_CONFIRM_MSG", null, AdfUtil.getClientLocale());
         // BEAN_NAME identifies this bean as the listener for the dialog's buttons.
         ConfirmationDlgUtil.showConfirmationDlg(data, DomainDriverConfigViewBean.BEAN_NAME); 
      }
   }
   
   /**
    * This is handler for confirm yes/no button press event
    * @param event
    */
   public void handleConfirmation(ActionEvent event)
   {
      if (event == null)
      {
         return;
      }
      Locale locale = AdfUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
      // Only the yes button deletes; any other button just refreshes the table and toolbar below.
      if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
      {
         DomainDriverConfigModel model = (DomainDriverConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdomaindriver_config_model");
         if (model != null)
         {
            try
            {
               // The count is taken before deleteDriver, so the message reports how many rows were
               // selected; for example, 3 gives DOMAIN_DRIVER_DELETED_2 with 3, while 1 or 0 gives
               // the singular message.
               int count = model.getSelectedDriverIndexes().size();
               model.deleteDriver(); 
               String msg = null;
               if (count > 1)
               {
                  msg = MessageFormat.format(rb.getString("DOMAIN_DRIVER_DELETED_2"), count);
               }
               else
               {
                  msg = rb.getString("DOMAIN_DRIVER_DELETED");
               }
               // The same text is used as summary and detail, shown inline within the
               // "emT:inlineMsgParentLayout" area.
               AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
            }
            catch (EMSystemException ex)
            {
               // Only EMSystemException is turned into the error popup; other exceptions
               // propagate.
               showErrorPopup(model.getTargetName(),model.getTargetType(),"OPERATION_FAIL_SUMMARY",null, ex);
            }
         }
      }
      AdfUtil.addPartialTarget("emT:drvDeco:drvTbl");
      AdfUtil.addPartialTarget("emT:drvDeco:toolbar");
   }
   
   /**
    * DomainDriverConfigModel page selection event handler 
    * @param selectionEvent
    * @throws AbortProcessingException
    */
   public void processSelection(SelectionEvent selectionEvent) throws AbortProcessingException
   {
      DomainDriverConfigModel model = (DomainDriverConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdomaindriver_config_model");
      List<Integer> selectedIndexes = getSelectedIndexes(selectionEvent, model);
      // The model receives ascending indexes, and the toolbar is refreshed so its buttons reflect
      // the new selection.
      model.setSelectedDriverIndexes(selectedIndexes);
      AdfUtil.addPartialTarget("emT:drvDeco:toolbar");
   }

   /**
    * Collects the selected row indexes in ascending order
    * @param selectionEvent
    * @param model
    * @return
    */
   private List<Integer> getSelectedIndexes(SelectionEvent selectionEvent, DomainDriverConfigModel model)
   {
      List<Integer> selIdxes = new ArrayList<Integer>();
      RichTable table = (RichTable)selectionEvent.getComponent();
      if (table != null)
      {
         RowKeySet rowKeySet = table.getSelectedRowKeys();
         // The raw row key set is stored on the model before it is converted to indexes.
         model.setSelectedRowKeys(rowKeySet);
         if (rowKeySet != null)
         {
            Iterator  it = rowKeySet.iterator();
            while (it.hasNext())
            {
               // Row keys are cast to Integer indexes; null keys are skipped.
               Integer index = (Integer)it.next();
               if (index != null)
               {
                  // Insertion sort: the index goes before the first stored value greater than it,
                  // else at the end; keys arriving as 5, 2, 7 give [5], then [2, 5], then [2, 5,
                  // 7], and equal values are placed after each other.
                  int insertLoc = selIdxes.size(); 
                  boolean found = false;
                  for (int j = 0; (j < selIdxes.size())&&(!found); j++)
                  {
                     if (index.compareTo(selIdxes.get(j)) < 0)
                     {
                        insertLoc = j;
                        found = true;
                     }
                  }
                  selIdxes.add(insertLoc, index);
               }
            }
         }
      }
      return selIdxes;
   }
   
   
   /**
    * The utility method to show popup exception dialog
    * @param targetName
    * @param targetType
    * @param conciseMsgId
    * @param detailMsgId
    * @param e
    */
   public static void showErrorPopup(String targetName, String targetType, String conciseMsgId, String detailMsgId, Exception e)
   {
      // The concise message id is passed for both of the first two message-id arguments.
      ErrorPopupData popupData = new ErrorPopupData(SDPMsg.class.getName(), conciseMsgId, conciseMsgId, detailMsgId, e, NLSUtil.getClientLocale());
      /*use the farm target when one is found for the given target*/
      String farmTargetName = EMASConnectionHandler.getFarmID(targetName, targetType);
      String farmTargetType = "oracle_ias_farm";
      // A null or blank farm name leaves the popup on the given target; otherwise the popup points
      // at the farm target.
      if ((farmTargetName != null)&&(farmTargetName.trim().length()>0))
      {
         popupData.setTargetName(farmTargetName);
         popupData.setTargetType(farmTargetType);
      }
      ErrorPopupUtil.showErrorPopup(popupData);
   }
}
