/*
 * Backing bean for a security properties page with two editing areas: a flat table of key/value
 * properties under the emT:prop850 component ids, and a tree table of property sets under
 * emT:prop44. Most handlers look up the view-scoped PropertiesPageModel by its expression name and
 * hand the data change to it. They then clear the affected selection, enable or disable the
 * matching edit and remove toolbar buttons with their icons, and queue partial refreshes of the
 * toolbar and table. The validators throw a warning-level ValidatorException when the page model
 * reports a duplicate key or set name. The apply action commits pending changes through the model
 * and navigates back with the go_securityConfig outcome.
 */
package oracle.sysman.emas.view.security.config;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.config.PropertyKeyValuePair;
import oracle.sysman.emas.model.security.config.PropertySetTreeNode;
import oracle.sysman.emas.pagemodel.security.config.PropertiesPageModel;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;
import oracle.sysman.emas.view.security.RichTableUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * The view bean for security 'properties' page.
 */
public class PropertiesViewBean
{
  /**
   * Used only when the apply action cannot find the page model.
   */
  private static Logger s_log = Logger.getLogger(PropertiesViewBean.class);
  /**
   * Bound tree table of property sets, filled through setPropsTreeComponent;
   * removePropSet_dialogListener removes nothing while this is still null.
   */
  private RichTreeTable propsTreeTable = null;

  public static final String BEAN_NAME = "emas_view_security_properties";
  
  /**
   * Constructor
   */
  public PropertiesViewBean()
  {
  }
  
  /* The cancel command button action listener
   */
  public String cancelCommandButton_action()
  {
    // Navigates back without calling the page model, so the apply step runs only on the apply
    // path.
    return "go_securityConfig";
  }
  
  /* The apply command button action listener
   */
  public String applyCommandButton_action()
  {
    // The page model is kept in view scope, so each request of the same view sees the same pending
    // edits.
    PropertiesPageModel pageModel = (PropertiesPageModel)EMObjectUtil.
      getEMObject("viewScope.emas_pagemodel_security_properties");
    if (null != pageModel)
    {
      try
      {
        // If applyChanges throws EMSystemException, the selection resets and the information
        // message below are skipped and control goes straight to the catch block.
        pageModel.applyChanges();
        
        // Both selections are cleared after a successful commit, so their edit and remove buttons
        // are disabled until the user selects a row again.
        this.resetPropTableSelection();
        this.resetPropSetTreeTableSelection();
        
        // The same resource key is passed twice, once as the summary and once as the detail of the
        // information message.
        String msgID = "INFO_MSG_OC4J_RESTART_REQUIRED";
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION,
                            SecurityConfigMsg.class.getName(), msgID, msgID, true);
      }
      catch (EMSystemException e)
      {
        RichTableUtil.showMessageDialog(e);
        // An empty outcome replaces go_securityConfig, so the usual navigation back does not
        // happen and the error dialog shows on this page.
        return "";
      }
    }
    else
    {
      // With no page model there is nothing to apply; the error text is formatted with the model's
      // class name and logged, and the method still returns go_securityConfig.
      ResourceBundle rb = ResourceBundle.getBundle(SecurityConfigMsg.class.getName(), AdfUtil.getClientLocale());
      String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), PropertiesPageModel.class.getName());
      s_log.severe(msg, new Object[]{});
    }
    
    return "go_securityConfig";
  }
  
  /*
   * return system properties tree model
   */
  public ChildPropertyTreeModel getPropertySetTreeModel()
  {
    // The tree model reads each node's "children" property to find its child nodes; when the page
    // model is missing, null is returned and the tree has no model.
    PropertiesPageModel pagemodel = (PropertiesPageModel)
      EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_properties",true);
    
    ChildPropertyTreeModel treeModel = null;
           
    if (pagemodel != null)
      treeModel = new ChildPropertyTreeModel(pagemodel.getPropertySetList(),"children");
        
    return treeModel;       
  }
  
  /**
   * Property table selection listener
   * @param selectionEvent
   */
  public void propertiesTable_selectionListener(SelectionEvent selectionEvent)
  {
    if (selectionEvent  == null) return;
    // Resolved before the page model check so a missing selection can be told apart from a missing
    // model.
    PropertyKeyValuePair lInfo = getSelectedPropertyKeyValuePairObject(selectionEvent);
    
    PropertiesPageModel pagemodel = (PropertiesPageModel)
            EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_properties");
    if(pagemodel != null)
    {
      // Buttons are found by absolute component ids, so these strings must change whenever the
      // page's naming containers change; a missing button yields null and is skipped.
      FacesContext context = FacesContext.getCurrentInstance();
      RichCommandToolbarButton remButton =  (RichCommandToolbarButton)
                       context.getViewRoot().findComponent("emT:prop850:toolbar_prop_remove_");
      
      RichCommandToolbarButton editButton =  (RichCommandToolbarButton)
                       context.getViewRoot().findComponent("emT:prop850:toolbar_prop_edit_");
      if (lInfo != null)
      {

        // Each button is only touched when its state has to flip, so an already enabled button
        // keeps its current icons.
        if (remButton != null && remButton.isDisabled())
        {
          remButton.setDisabled(false);
          remButton.setIcon("/images/delete_ena.png");
          remButton.setHoverIcon("/images/delete_ovr.png");
          remButton.setDepressedIcon("/images/delete_dwn_2.png");
        }
        
        if (editButton != null && editButton.isDisabled())
        {
          editButton.setDisabled(false);
          editButton.setIcon("/images/update_ena.png");
          editButton.setHoverIcon("/images/update_ovr.png");
          editButton.setDepressedIcon("/images/update_dwn.png");
        }
        
        // The chosen row is kept in the model so that the later edit and remove dialogs act on it.
        pagemodel.setSelectedCustomProp(lInfo);

      } else
      {
        // No row is selected, so both buttons are disabled and switched to their disabled icons.
        if (remButton != null && remButton.isDisabled() == false)
        {
          remButton.setDisabled(true);
          remButton.setIcon("/images/delete_dis.png");
          remButton.setHoverIcon("/images/delete_ovr.png");
          remButton.setDepressedIcon("/images/delete_dwn_2.png");
        }
        
        if (editButton != null && editButton.isDisabled() == false)
        {
          editButton.setDisabled(true);
          editButton.setIcon("/images/update_dis.png");
          editButton.setHoverIcon("/images/update_ovr.png");
          editButton.setDepressedIcon("/images/update_dwn.png");
        }
      }
    }
    // The toolbar is refreshed even when the page model is missing, so the client always gets the
    // current button state.
    AdfUtil.addPartialTarget("emT:prop850:toolbar_properties_");
  }
  
  /**
   * Returns the row object for the first non-null selected key, or null when there is no table, no
   * key set or no non-null key.
   */
  private PropertyKeyValuePair getSelectedPropertyKeyValuePairObject(SelectionEvent event)
  {
    if(event == null) return null;
    PropertyKeyValuePair selectedObj = null;

    RichTable table = (RichTable)event.getComponent();
    if(table != null)
    {
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      if(rowKeySet != null)
      {
        // save the 'active' current row key, just in case
        Object oldRowKey = table.getRowKey();
        try
        {
          for(Object rowKey : rowKeySet)
          {
            if(rowKey != null)
            {
              // Making the selected key current is what lets getRowData return that row instead of
              // the row the table was on.
              table.setRowKey(rowKey);
              selectedObj = (PropertyKeyValuePair)table.getRowData();
              break;
            }
          }
        }
        finally
        {
          // Restoring the previous current row in finally keeps the table's own iteration state
          // intact even if the cast above fails.
          table.setRowKey(oldRowKey);
        }
      }
    }
    return selectedObj;
  }
  
  /**
   * The removeProperty_dialogListener
   * @param event
   */
  public void removeProperty_dialogListener(DialogEvent event)
  {
    if (event == null) return;
    // Any outcome other than yes leaves the model, the selection and the client view as they are.
    if(event.getOutcome() == DialogEvent.Outcome.yes)
    {
      PropertiesPageModel pageModel = (PropertiesPageModel)EMObjectUtil.
        getEMObject("viewScope.emas_pagemodel_security_properties");
      if(pageModel != null)
      {
        // Uses the same model call shape as the tree's edit path, which passes true where this
        // table path passes false.
        pageModel.removeProperty(false);
        resetPropTableSelection();
      }
    
      AdfUtil.addPartialTarget("emT:prop850:toolbar_properties_");
      AdfUtil.addPartialTarget("emT:prop850:tblProp");
    }
  }
  
  /**
   * The addNewProperty_dialogListener 
   * @param event
   */
  public void addNewProperty_dialogListener(DialogEvent event)
  {
    if (event == null) return;
      // Unlike the remove dialog, the outcome is not checked here, so the model's addNewProperty
      // runs for any dialog event.
      PropertiesPageModel pageModel = (PropertiesPageModel)EMObjectUtil.
        getEMObject("viewScope.emas_pagemodel_security_properties");
      
      if(pageModel != null)
      {
        pageModel.addNewProperty();
        resetPropTableSelection();
      }
    
    AdfUtil.addPartialTarget("emT:prop850:toolbar_properties_");
    AdfUtil.addPartialTarget("emT:prop850:tblProp");
  }
  
  /**
   * The editProperty_dialogListener (to edit an config properties)
   * @param event
   */
  public void editProperty_dialogListener(DialogEvent event)
  {
    if (event == null) return;
    PropertiesPageModel pageModel = (PropertiesPageModel)EMObjectUtil.
      getEMObject("viewScope.emas_pagemodel_security_properties");
    
    if(pageModel != null)
    {
      // False selects the name and value pair edit of the flat table;
      // editPropInPropSet_dialogListener passes true for the tree.
      pageModel.editProperty(false); //edit a name and value pair
      resetPropTableSelection();
    }
    
    AdfUtil.addPartialTarget("emT:prop850:toolbar_properties_");
    AdfUtil.addPartialTarget("emT:prop850:tblProp");
  }
  
  /*
   * Check if the new key already exist or not? (not allow to have duplicated key)
   */
  public void validatePropKey(FacesContext facesContext,
                              UIComponent uiComponent, Object value)
  {
    // A value that is not a String throws ClassCastException here, before the model is consulted.
    String lmKey = (String)value;
    
    PropertiesPageModel pageModel = (PropertiesPageModel)EMObjectUtil.
      getEMObject("viewScope.emas_pagemodel_security_properties");

    if (pageModel != null)
    {
      // Throwing ValidatorException marks the input invalid, so JSF shows the warning and stops
      // that request before the model is updated; with no page model the value always passes.
      boolean bExist = pageModel.containsPropKey(lmKey);
      if (bExist)
      {
        ResourceBundle rb = pageModel.getRscBundle();
        // The detail text is formatted with the rejected key, so the resource string is expected
        // to hold one placeholder.
        String msgDetail = String.format(rb.getString("MSG_PROPKEY_EXIST_DETAIL"), lmKey);
        String msgSum = rb.getString("MSG_PROPKEY_EXIST_SUMMARY");

        FacesMessage message = new FacesMessage();
        message.setDetail(msgDetail);
        message.setSummary(msgSum);
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        throw new ValidatorException(message);
      }
    }
  }
  
  public void validatePropSetName(FacesContext facesContext,
                                  UIComponent uiComponent, Object value)
  {
    String name = (String)value;
    
    PropertiesPageModel pageModel = (PropertiesPageModel)EMObjectUtil.
      getEMObject("viewScope.emas_pagemodel_security_properties");

    if (pageModel != null)
    {
      boolean bExist = pageModel.containsPropSetName(name);
      if (bExist)
      {
        ResourceBundle rb = pageModel.getRscBundle();
        String msgDetail = String.format(rb.getString("MSG_PROPSETNAME_EXIST_DETAIL"), name);
        // Unlike the key validators, the summary is also formatted with the name, so both resource
        // strings get the name as their argument.
        String msgSum = String.format(rb.getString("MSG_PROPSETNAME_EXIST_SUMMARY"), name);
        
        FacesMessage message = new FacesMessage();
        message.setDetail(msgDetail);
        message.setSummary(msgSum);
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        throw new ValidatorException(message);
      }
    }
  }
  
  /**
   * Property key validator (check if key already exist in the property set)
   * @param facesContext
   * @param uiComponent
   * @param value
   */
  public void validatePropKeyInPropSet(FacesContext facesContext,
                              UIComponent uiComponent, Object value)
  {
    String lmKey = (String)value;
    String propSet = null;
    // The target set comes from a separate choice component; if that component is not found, the
    // key is accepted without any check.
    RichSelectOneChoice selectPropSet = (RichSelectOneChoice)
      facesContext.getViewRoot().findComponent("emT:selectPropSetName");
    
    if (selectPropSet != null)
    {
      propSet = (String)selectPropSet.getValue();
      
      PropertiesPageModel pageModel = (PropertiesPageModel)EMObjectUtil.
        getEMObject("viewScope.emas_pagemodel_security_properties");
      
      if (pageModel != null)
      {
        // The same key may exist in other sets; only a match inside the chosen set is rejected,
        // and propSet is null when the choice has no value.
        boolean bExist = pageModel.containsPropKeyInPropSet(propSet, lmKey);
        if (bExist)
        {
          ResourceBundle rb = pageModel.getRscBundle();
          String msgDetail = String.format(rb.getString("MSG_PROPKEY_EXIST_DETAIL"), lmKey);
          String msgSum = rb.getString("MSG_PROPKEY_EXIST_SUMMARY");
         
          FacesMessage message = new FacesMessage();
          message.setDetail(msgDetail);
          message.setSummary(msgSum);
          message.setSeverity(FacesMessage.SEVERITY_WARN);
          throw new ValidatorException(message);
        }
      }
    }
  }
  
  /**
   * Asks the model to add a new property set for any dialog event, then clears the tree selection
   * and refreshes the tree toolbar and the tree.
   */
  public void createPropSet_dialogListener(DialogEvent event)
  {
    if (event == null) return;
      PropertiesPageModel pageModel = (PropertiesPageModel)EMObjectUtil.
        getEMObject("viewScope.emas_pagemodel_security_properties");
      
      if(pageModel != null)
      {
        // The tree selection is reset after the model change so the edit and remove buttons start
        // out disabled for the changed tree.
        pageModel.addNewPropertySet();
        resetPropSetTreeTableSelection();
      }
    
    AdfUtil.addPartialTarget("emT:prop44:toolbar");
    AdfUtil.addPartialTarget("emT:prop44:prSTree");
  }
  
  /**
   * The createPropInPropSet_dialogListener (create a property with key and value in a set)
   * @param event
   */
  public void createPropInPropSet_dialogListener(DialogEvent event)
  {
    if(event == null) return;
      PropertiesPageModel pageModel = (PropertiesPageModel)EMObjectUtil.
        getEMObject("viewScope.emas_pagemodel_security_properties");
      if(pageModel != null)
      {
        // Adds the property to a set in the model, without checking the dialog outcome.
        pageModel.addNewPropertyIntoPropertySet();
        resetPropSetTreeTableSelection();
      }
    AdfUtil.addPartialTarget("emT:prop44:toolbar");
    AdfUtil.addPartialTarget("emT:prop44:prSTree");
  }
  
  /**
   * The editPropInPropSet_dialogListener (to edit an property key and value in a set)
   * @param event
   */
  public void editPropInPropSet_dialogListener(DialogEvent event)
  {
    if(event == null) return;
    PropertiesPageModel pageModel = (PropertiesPageModel)EMObjectUtil.
      getEMObject("viewScope.emas_pagemodel_security_properties");
    if(pageModel != null)
    {
      // True selects editing a property inside a set rather than in the flat table.
      pageModel.editProperty(true);
      resetPropSetTreeTableSelection();
    }
    AdfUtil.addPartialTarget("emT:prop44:toolbar");
    AdfUtil.addPartialTarget("emT:prop44:prSTree");
  }
  
  /**
   * The propSetTree_selectionListener 
   * @param selectionEvent
   */
  public void propSetTree_selectionListener(SelectionEvent selectionEvent)
  {
    // Enables remove for any selected node, but enables edit only when the model reports that the
    // node is not a whole property set.
    if (selectionEvent == null) return;
    
    PropertiesPageModel pageModel = (PropertiesPageModel)EMObjectUtil.
      getEMObject("viewScope.emas_pagemodel_security_properties");
    
    if (pageModel != null)
    {
      FacesContext context = FacesContext.getCurrentInstance();
      
      RichCommandToolbarButton editButton =  (RichCommandToolbarButton)
                       context.getViewRoot().findComponent("emT:prop44:editKey");
      RichCommandToolbarButton remButton =  (RichCommandToolbarButton)
                       context.getViewRoot().findComponent("emT:prop44:deleteKey");
      //the user select one row only
      List objs = TableUtilBean.getSelectedRowData(selectionEvent);
      if(objs != null && objs.size() > 0)
      {
        PropertySetTreeNode selectedObject = 
          (PropertySetTreeNode)objs.get(0);
        if(selectedObject != null)
        {
          // Recorded first, and getPropSetSelected is read only afterwards, on each selection of a
          // node.
          pageModel.setSelectedPropertySet(selectedObject);//to have the selected propset name come back.
          if (remButton != null && remButton.isDisabled())
          {
            remButton.setDisabled(false);
            remButton.setIcon("/images/delete_ena.png");
            remButton.setHoverIcon("/images/delete_ovr.png");
            remButton.setDepressedIcon("/images/delete_dwn_2.png");
          }
          
          // When the model does not report a set selection, the node is also stored as the
          // selected property inside its set, which the edit dialog then uses.
          if (editButton != null && pageModel.getPropSetSelected() == false)
          {
            pageModel.setSelectedPropInPropertySet(selectedObject);
      
            if (editButton.isDisabled())
            {
              editButton.setDisabled(false);
              editButton.setIcon("/images/update_ena.png");
              editButton.setHoverIcon("/images/update_ovr.png");
              editButton.setDepressedIcon("/images/update_dwn.png");
            }
          } 
          else if (editButton != null)
          {
            //it's a property set selected. so always 'disable' the edit button
            editButton.setDisabled(true);
            // This branch always sets the disabled state and icons, even if the button was already
            // disabled.
            editButton.setIcon("/images/update_dis.png");
            editButton.setHoverIcon("/images/update_ovr.png");
            editButton.setDepressedIcon("/images/update_dwn.png");


          }
        }
      } else
      { //here is none selected at all
        if (remButton != null && remButton.isDisabled() == false)
        {
          remButton.setDisabled(true);
          remButton.setIcon("/images/delete_dis.png");
          remButton.setHoverIcon("/images/delete_ovr.png");
          remButton.setDepressedIcon("/images/delete_dwn_2.png");
        }
        
        // The edit button is only disabled here when the model does not report a set selection and
        // the button is still enabled.
        if (editButton != null && pageModel.getPropSetSelected() == false && editButton.isDisabled() == false)
        {
          editButton.setDisabled(true);
          editButton.setIcon("/images/update_dis.png");
          editButton.setHoverIcon("/images/update_ovr.png");
          editButton.setDepressedIcon("/images/update_dwn.png");
        }

      }
    }
    AdfUtil.addPartialTarget("emT:prop44:toolbar");
  }
  
  /**
   * Component binding setter; a null argument clears the bound tree and turns set removal into
   * only a selection reset.
   */
  public void setPropsTreeComponent(RichTreeTable p_propsTreeComponent)
  {
    propsTreeTable = p_propsTreeComponent;
  }
  public RichTreeTable getPropsTreeComponent()
  {
    return propsTreeTable;
  }
  
  /**
   * The removePropSet_dialogListener 
   * @param event
   */
  public void removePropSet_dialogListener(DialogEvent event)
  {
    if (event == null) return;
    if(event.getOutcome() == DialogEvent.Outcome.yes)
    {
      PropertiesPageModel pageModel = (PropertiesPageModel)EMObjectUtil.
        getEMObject("viewScope.emas_pagemodel_security_properties");
      if(pageModel != null)
      {
        // The set is removed from the model only when the tree is bound, but the selection reset
        // below runs either way.
        if(propsTreeTable != null)
        {
          pageModel.removePropertySet();
          
          // All nodes are collapsed after the removal, since expanded-row keys saved before it may
          // no longer match the changed tree.
          propsTreeTable.getDisclosedRowKeys().clear();
        }
        resetPropSetTreeTableSelection();
      }
    
      AdfUtil.addPartialTarget("emT:prop44:toolbar");
      AdfUtil.addPartialTarget("emT:prop44:prSTree");
    }
  }
  
  /**
   * Reset properties table selection status
   */
  private void resetPropTableSelection()
  {
    // Unlike the selection listeners, only the main icon is swapped here; the hover and depressed
    // icons keep their earlier values.
    FacesContext context = FacesContext.getCurrentInstance();
    RichCommandToolbarButton removeButton =  (RichCommandToolbarButton)
                       context.getViewRoot().findComponent("emT:prop850:toolbar_prop_remove_");
    if (removeButton != null && removeButton.isDisabled() == false)
    {
      removeButton.setDisabled(true);
      removeButton.setIcon("/images/delete_dis.png");
    }
    
    RichCommandToolbarButton editButton =  (RichCommandToolbarButton)
                       context.getViewRoot().findComponent("emT:prop850:toolbar_prop_edit_");
    if(editButton != null && editButton.isDisabled() == false)
    {
      editButton.setDisabled(true);
      editButton.setIcon("/images/update_dis.png");
    }
    
    UIComponent polTable =
      context.getViewRoot().findComponent("emT:prop850:tblProp");
    if (polTable != null)
    {
      // The found component is cast to RichTable, and its selected key set is expected to be
      // non-null before it is cleared.
      RichTable table = (RichTable)polTable;
      RowKeySet keySet = table.getSelectedRowKeys();
      keySet.clear();
    }
  }
  
  /**
   * Reset property sets tree table selection status
   */
  private void resetPropSetTreeTableSelection()
  {
    // Same reset as for the flat table, applied to the property set tree's buttons and its
    // selected row keys.
    FacesContext context = FacesContext.getCurrentInstance();
    RichCommandToolbarButton removeButton =  (RichCommandToolbarButton)
                       context.getViewRoot().findComponent("emT:prop44:deleteKey");
    if (removeButton != null && removeButton.isDisabled() == false)
    {
      removeButton.setDisabled(true);
      removeButton.setIcon("/images/delete_dis.png");
    }

    
    RichCommandToolbarButton editButton =  (RichCommandToolbarButton)
                       context.getViewRoot().findComponent("emT:prop44:editKey");
    if(editButton != null && editButton.isDisabled() == false)
    {
      editButton.setDisabled(true);
      editButton.setIcon("/images/update_dis.png");
    }
    
    UIComponent polTable =
      context.getViewRoot().findComponent("emT:prop44:prSTree");
    if (polTable != null)
    {
      // Clearing the selected keys deselects the rows on the server side; the callers then queue
      // the tree for a partial refresh so the client catches up.
      RichTreeTable treeTable = (RichTreeTable)polTable;
      RowKeySet keySet = treeTable.getSelectedRowKeys();
      keySet.clear();
    }
  }
  
  /**
   * The table record property set name Change listener
   * @param event
   */
  public void valueChangedListener_propSetName(ValueChangeEvent event)
  {
    if (event == null) return;
    // The new value is cast to String and passed to setSelectedPropSet, a different model call
    // from setSelectedPropertySet used by the tree selection listener.
    String setName = (String)event.getNewValue();
    
    PropertiesPageModel pageModel = (PropertiesPageModel)EMObjectUtil.
      getEMObject("viewScope.emas_pagemodel_security_properties");
    if(pageModel != null)
    {
      pageModel.setSelectedPropSet(setName);
    }
  }
}
