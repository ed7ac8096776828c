package oracle.sysman.emas.view.wsmgt.repo.wssvctest.ui;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.xml.soap.SOAPException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Beacon;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmgt.repo.wssvctest.CreateWSTestModel;
import oracle.sysman.emas.pagemodel.wsmgt.repo.wssvctest.WSTestUIUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

@SuppressWarnings("oracle.jdeveloper.java.nested-assignment")
public class CreateWSTestViewBean
{
  /*Name of the ViewBean*/
  public static final String BEAN_NAME = "emas_view_wsmgt_repo_wssvctest_ui_createWSTestViewbean";

  //UI components
  private RichTable m_beaconsTable;

  private RowKeySet m_tableSelection;

  public static final int TARGET_ALREADY_EXISTS_ERR = 20500;//Error code raised to indicate that service is already added or exists

  public CreateWSTestViewBean()
  {
  }

  public void setBeaconsTable(RichTable newbeaconsTable)
  {
    m_beaconsTable = newbeaconsTable;
  }

  public RichTable getBeaconsTable()
  {
    return m_beaconsTable;

  }

  private AbstractTargetSelectorColumn createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN col)
  {
    return (new TargetSelectorColumn(col.getDisplayName(), col));
  }

  /**
   * Method to delete the monitoring beacons
   * @param ae the action event
   */
  public void deleteBeacon(ActionEvent ae)
  {
    // The field is re-resolved from the view root on each delete, so a stale or unbound table
    // reference is replaced before its selection is read.
    m_beaconsTable = (RichTable)findComponentInRoot("bcTable");

    ArrayList<Beacon> m_addedBeacons = getModelBean().getSvctest().getMonitoringbeacons();
    List selectedData = TableUtilBean.getSelectedRowData(m_beaconsTable);

    if (selectedData != null && selectedData.size() != 0) {
      for (int i = 0; i < selectedData.size(); i++) {
        Beacon m_beacon = (Beacon) selectedData.get(i);

        // Removal uses Beacon equality; a selected row that does not match an element of the model
        // list leaves the list unchanged.
        m_addedBeacons.remove(m_beacon);
      }
    }

    // The same list instance is stored back in the model, then the table is added as a partial
    // target so the removed rows disappear.
    refreshBeaconTable(m_addedBeacons);

  }

  /**
   * The message has an empty summary and is added with a null client id, so it appears as a
   * page-level error rather than against a field.
   */
  private final void addErrorMsgInFacesContext(String msg)
  {
    FacesMessage message = new FacesMessage
                        (FacesMessage.SEVERITY_ERROR, "", msg);
    FacesContext.getCurrentInstance().addMessage(null,
                                                 message);

  }

  /**
   * Method To create the een service
   * @return returns the page navigation value
   */
  public String handleCreateService() {
    // Checks run in a fixed order and the first failure adds one error and returns null, which
    // keeps the user on the page; only the last branch reaches the model.
    boolean created = false;
    String errMsg = null;
    String exceptionMsg = null;
    String eMsg = null;
     // A name consisting of exactly one space is rejected here, but longer all-space names pass
     // this check and are left to checkNameSyntax, which rejects a leading space.
     if(getModelBean().getSvctest().getServiceName() == null || getModelBean().getSvctest().getServiceName().length()== 0
     || getModelBean().getSvctest().getServiceName().equals(" ")){
       eMsg = WSTestUIUtil.getMessage(NLSUtil.getClientLocale(),"SERVICE_NAME_BLANK");
       addErrorMsgInFacesContext(eMsg);
       return null;
    } else if(getModelBean().getSvctest().getServiceName().length()> 256){
           eMsg = WSTestUIUtil.getMessage(NLSUtil.getClientLocale(),"SERVICE_NAME_INVALID_LEN");
           addErrorMsgInFacesContext(eMsg);
           return null;
    } else if(!CreateWSTestViewBeanValidator.checkNameSyntax(getModelBean().getSvctest().getServiceName())){
           eMsg = WSTestUIUtil.getMessage(NLSUtil.getClientLocale(),"SERVICE_NAME_INVALID_CHAR");
           addErrorMsgInFacesContext(eMsg);
           return null;
    } else if(getModelBean().getSvctest().getTestName() == null || getModelBean().getSvctest().getTestName().length()==0
    || getModelBean().getSvctest().getTestName().equals(" ")){
           eMsg = WSTestUIUtil.getMessage(NLSUtil.getClientLocale(),"TEST_NAME_EMPTY");
           addErrorMsgInFacesContext(eMsg);
           return null;
    } else if(getModelBean().getSvctest().getTestName().length()> 64){
               eMsg = WSTestUIUtil.getMessage(NLSUtil.getClientLocale(),"TEST_NAME_INVALID_LEN");
               addErrorMsgInFacesContext(eMsg);
               return null;
    } else if(!CreateWSTestViewBeanValidator.checkNameSyntax(getModelBean().getSvctest().getTestName())){
               eMsg = WSTestUIUtil.getMessage(NLSUtil.getClientLocale(),"TEST_NAME_INVALID_CHAR");
               addErrorMsgInFacesContext(eMsg);
               return null;
    } else if( getModelBean().getSvctest().getCollectionFreq() < 1) {
               eMsg = WSTestUIUtil.getMessage(NLSUtil.getClientLocale(),"COLL_FREQ_INVALID");
               addErrorMsgInFacesContext(eMsg);
               return null;
    } else
      if(getModelBean().getSvctest().getMonitoringbeacons() == null || getModelBean().getSvctest().getMonitoringbeacons().isEmpty() || getModelBean().getSvctest().getMonitoringbeacons().size() == 0){
       eMsg = WSTestUIUtil.getMessage(NLSUtil.getClientLocale(),"BEACON_ERROR");

       addErrorMsgInFacesContext(eMsg);
       return null;
      } else {
        //call the model bean to create or return
        try
        {
            getModelBean().CreateService();
            created = true;
        }
        catch (SOAPException e)
        {
          exceptionMsg = e.getMessage();
          e.printStackTrace();
        }
        catch (SQLException e)
        {
          // Vendor error code 20500 is mapped to a localized duplicate-service message; any other
          // SQL error shows the driver's own text.
          int errorCode = e.getErrorCode();

          if (errorCode == TARGET_ALREADY_EXISTS_ERR)
            exceptionMsg = WSTestUIUtil.getFormattedString(NLSUtil.getClientLocale(),
                                                          "SERVICE_ALREADY_EXISTSMSG",
                                                          getModelBean().getSvctest().getServiceName());
          else
          {
            exceptionMsg = e.getMessage();
            e.printStackTrace();
          }
        }
        catch (IOException e)
        {
          exceptionMsg = e.getMessage();
          e.printStackTrace();
        }
        catch (Exception e)
        {
          exceptionMsg = e.getMessage();
          e.printStackTrace();
        }
        if (created)
          {
            String confMsg = WSTestUIUtil.getFormattedString(NLSUtil.getClientLocale(),
                                                          "CREATE_SERVICE_CONFIRMATION_TEXT",
                                                          getModelBean().getSvctest().getServiceName());

            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, confMsg, true);

            // If no inter-page bean is current, a new one is created; its params map carries the
            // target name and type to the next page.
            InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
            
            if(ipmbean == null) {
              ipmbean = new InterPageMessageBean();
            }

            Map paramMap = ipmbean.getParams();

            paramMap.put("target", getModelBean().getTargetName());
            paramMap.put("type", getModelBean().getTargetType());

            // Navigation outcome used only after a successful create; every failure path returns
            // null.
            return "goto_as/wsmgt/repo/saved";
          }
          else
          {   errMsg = WSTestUIUtil.getMessage(NLSUtil.getClientLocale(),
                                               "CREATE_SERVICE_ERROR_TEXT");
              // Example: localized text "Create failed" and exception text "timeout" give "Create
              // failed. timeout"; a null exception message appends the text "null".
              errMsg = errMsg + ". " + exceptionMsg;
              addErrorMsgInFacesContext(errMsg);
          }
      }
    return null;
  }

  /**
   * This function launches target selector to select the monitoring beacon and adds the same to model
   * @param ae the action event
   * @throws SQLException if any database error occurs
   */
  public void addBeacon(ActionEvent ae) throws SQLException {

    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

    List<String> targetTypesToChooseFrom=new ArrayList <String>() ;

    // Restricting both the choosable and default types to this one type limits the selector to
    // beacons.
    targetTypesToChooseFrom.add("oracle_beacon");

    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypesToChooseFrom);

    targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypesToChooseFrom);

    List<String> excludeList = new ArrayList<String>();

    //get the previously added beacon and populate in the exclude target bean so that the duplicates are not added
    ArrayList <Beacon>m_addedBeacons = getModelBean().getSvctest().getMonitoringbeacons();
    // Beacons already in the model are passed as an exclude filter by GUID, so the selector cannot
    // offer them again and duplicates are not added.
    if ((m_addedBeacons != null) && (m_addedBeacons.size() != 0)) {
      for (int i = 0; i < m_addedBeacons.size(); i++) {
        Beacon beacon = m_addedBeacons.get(i);
        excludeList.add(beacon.getGuid());

      }

      ListSQLExcludeTargetFilter filter = 
        new ListSQLExcludeTargetFilter(excludeList);
             
      targetSelectorUIBean.getSearchBean().setHiddenFilters(Arrays.asList(new AbstractTargetFilter[] 
                                                                          {filter}));
    }

    //set Targetname and Targetype fields
    targetSelectorUIBean.setSimpleSearchFilters(2 | 1);

    //set the columns of the target table
    List<AbstractTargetSelectorColumn> columns =
                                Arrays.asList(new AbstractTargetSelectorColumn[] 
      {createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME),
       createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE),
       createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS)});

    targetSelectorUIBean.setColumns(columns);

    //set target _selector parameters
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }

  /**
   * Return listener for Target selector popup (focuses on the selected targets from target selector)
   * @param returnEvent the return event
   */
  public void returnListener(ReturnEvent returnEvent) {
    
    TargetSelectorUIBean bean =
      ((TargetSelectorUIBean)returnEvent.getReturnValue());
    
    // A null return value means the selector was closed without a result, so the model is left
    // untouched.
    if (bean == null) {
      return;
    }
    
    if (bean.getSelectedTargets() == null)
      return;

    ArrayList <Beacon>monitoringBeacons = null;

    // An existing non-empty list is appended to in place; otherwise a fresh list is built and
    // stored through refreshBeaconTable.
    if ((getModelBean().getSvctest().getMonitoringbeacons() != null) && 
        (getModelBean().getSvctest().getMonitoringbeacons().isEmpty() != true) 
        && (getModelBean().getSvctest().getMonitoringbeacons().size() != 0)) {
      monitoringBeacons = getModelBean().getSvctest().getMonitoringbeacons();
    } else {
      monitoringBeacons = new ArrayList<Beacon>();
    }

    if (bean.getSelectedTargets() != null && 
        bean.getSelectedTargets().size() > 0) {
      List<TargetSelectorTarget> targets = bean.getSelectedTargets();
      Iterator iter = targets.iterator();
      
      while (iter.hasNext()) {
        TargetSelectorTarget temp = (TargetSelectorTarget)iter.next();
        // Only name, status and GUID are copied from the selector; the GUID is what addBeacon
        // later uses to exclude this beacon.
        Beacon beacon = new Beacon(temp.getTargetName(), null);
        beacon.setStatus(temp.getCurrentStatus());
        beacon.setGuid(temp.getTargetGUID());

        monitoringBeacons.add(beacon);
      }

      refreshBeaconTable(monitoringBeacons);

    }
   
  }

  /**
   * Method to process table item/row selection
   * @param event the selection event
   * @throws AbortProcessingException if event is aborted
   */
          public void processTableSelection(SelectionEvent event) throws AbortProcessingException{
              RowKeySet m_rowKey = event.getAddedSet();
              RichTable table = (RichTable)event.getSource();
             //nothing was added to the selection
            if(m_rowKey==null)
                return;
              Iterator iter = m_rowKey.iterator();
            while(iter.hasNext()){
                Object rowKey = iter.next();

                // Each newly selected key is made current on the table in turn; after the loop the
                // last added key is the current row.
                table.setRowKey(rowKey);
            }

            // Reads the selection from m_beaconsTable, not from the event source, so it relies on
            // that field being bound to the same table.
            m_tableSelection = m_beaconsTable.getSelectedRowKeys();

            m_beaconsTable.setSelectedRowKeys(m_tableSelection);
        }

  public RowKeySet getTableSelection()
  {
    // On first access a default selection holding row key 0 is created, so the first row starts
    // selected.
    if (m_tableSelection == null)
    {
      m_tableSelection = new RowKeySetImpl();
      //select first row in the table
      m_tableSelection.add(Integer.valueOf(0));
    }
    return m_tableSelection;
  }

  public void setTableSelection(RowKeySet tableSelection)
  {
    if (m_tableSelection == null)
    {
      m_tableSelection = new RowKeySetImpl();
      //select first row in the table
      m_tableSelection.add(Integer.valueOf(0));
    }
    // Whatever default was built above is replaced at once, so the stored value is always the
    // argument, including null.
    m_tableSelection = tableSelection;
  }

  /**
   * Method to refresh the monitoring beacon table
   * @param monBeacons the list of beacons
   */
  private void refreshBeaconTable(ArrayList <Beacon> monBeacons)
  {

    getModelBean().getSvctest().setMonitoringbeacons(monBeacons);

    refreshUIById("bcTable");
  }

  /**
   * refresh UI component by component id
   * @param id the component id
   */
  private void refreshUIById(String id)
  {
    refreshUI(findComponentInRoot(id));
  }

  /**
   * Refresh UI component
   * @param comp the component
   */
  private void refreshUI(UIComponent comp)
  {
    if (comp != null)
      AdfUtil.addPartialTarget(comp);
  }

  /**
   * Locate the UI component in page
   * @param id the component id
   */
  private UIComponent findComponentInRoot(String id)
  {
    UIComponent component = null;
    FacesContext facesContext = FacesContext.getCurrentInstance();
        // Returns null outside a Faces request, and refreshUI ignores a null component.
        if (facesContext != null)
        {
            UIComponent root = facesContext.getViewRoot();
            component = findComponent(root, id);
        }

    return component;
  }

  /**
   * Mehtod to check that name entity is valid or not
   * @param context the Faces context
   * @param toValidate the ui component to validate
   * @param value the value
   */
  public void validateNameEntity(FacesContext context, 
                                 UIComponent          toValidate, 
                                 Object value) {
    Locale currentLocale = NLSUtil.getClientLocale();
    CreateWSTestViewBeanValidator.validateNameEntity(context, toValidate, value, 
                                                     currentLocale);
  }
  
  /**
   * Method to validate service name entity
   * @param context the faces context
   * @param toValidate the ui component to validate
   * @param value the component value
   */
  public void validateServiceNameEntity(FacesContext context, 
                                 UIComponent          toValidate, 
                                 Object value) {
    Locale currentLocale = NLSUtil.getClientLocale();
    CreateWSTestViewBeanValidator.validateServiceNameEntity(context, toValidate, value, 
                                                     currentLocale);
  }
  
  /**
   * Method to validate collection frequency entity
   * @param context the faces context
   * @param toValidate the ui component to validate
   * @param value the component value
   */  
  public void validateCollFreqEntity(FacesContext context,
                                 UIComponent          toValidate,
                                 Object value) {
    Locale currentLocale = NLSUtil.getClientLocale();
    CreateWSTestViewBeanValidator.validateCollectionFreq(context, toValidate, value, 
                                                     currentLocale);
  }
  
  /**
   * Method to find a particular component inside another component
   * @param base the source component
   * @param id the component to find
   * @return UIComponent returns the located component
   */
       private UIComponent findComponent(UIComponent base, String id) {
           // Is the "base" the component we are looking for?
           if (id.equals(base.getId()))
               return base;
       
           // Search through our facets and children
           UIComponent children = null;
           UIComponent result = null;
           Iterator childrens = base.getFacetsAndChildren();
           // Depth-first search over facets and children; the first match in iteration order wins,
           // so duplicate ids resolve to the earliest one.
           while (childrens.hasNext() && (result == null)) {
               children = (UIComponent) childrens.next();
               if (id.equals(children.getId())) {
                   result = children;
                   break;
               }
               result = findComponent(children, id);
               if (result != null) {
                   break;
               }
           }
           return result;
       }

  /**
   * Returns model bean for the view
   * @return CreateWSTestModel the model bean
   */
  private CreateWSTestModel getModelBean()
  {
      // The model bean is looked up in view scope on every call, so its state lives as long as the
      // current view.
      return (CreateWSTestModel)AdfUtil.resolveVariable("viewScope.emas_model_wsmgt_repo_wssvctest_CreateWSTestModel");
  }



}
