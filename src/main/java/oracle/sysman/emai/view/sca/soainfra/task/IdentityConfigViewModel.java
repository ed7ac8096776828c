/*
 * Backs a page that lists the identity service configurations of a task engine target, lets the
 * user add or delete configurations and their providers, and builds a link into the WebLogic
 * security console. The constructor reads the list from the view-scoped TaskEngineModel's
 * IdentityConfigInfo, and every later method works on that same list reference. onRowSelect sets
 * selectedRowIndex, which the name, realm, provider and JPS getters all read. selectedTabIndex
 * points into the selected configuration's provider list; setSelectedTabIndex sets it, while row
 * selection, getConfigProviders and provider deletion reset it to the first tab. The
 * add-configuration dialog fills m_realmName, m_displayName and m_isDefault through setters before
 * addConfiguration reads them.
 */
package oracle.sysman.emai.view.sca.soainfra.task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandNavigationItem;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.task.ConfigProviders;
import oracle.sysman.emai.model.sca.soainfra.task.IdentityConfigInfo;
import oracle.sysman.emai.model.sca.soainfra.task.IdentityServiceConfigurations;
import oracle.sysman.emai.model.sca.soainfra.task.TaskEngineModel;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.ViewIdPropertyMenuModel;

public class IdentityConfigViewModel
{
  public static String BEAN_NAME = "identity_config_view_model";
  /**
   * Holds IdentityServiceConfigurations entries, and every reader casts to that type; the list is
   * taken from the model's IdentityConfigInfo in the constructor.
   */
  private List identityConfigurations;
  /**
   * Index into identityConfigurations of the current row; it starts at 0 so the first
   * configuration is current before any click, and getters skip their lookup when it is negative.
   */
  private int selectedRowIndex = 0;
  private String selectedConfigName;
  private ViewIdPropertyMenuModel  configProviders;
  /**
   * Index into the selected configuration's provider list, read by getSelectedProvider and
   * deleteProviders.
   */
  private int selectedTabIndex = 0;
  private ConfigProviders selectedProvider;
  private final int INDEX_OF_FIRST_TAB = 0;
  /**
   * Upper bound on providers per configuration, checked in addProviders.
   */
  private final int MAXIMUM_NO_OF_PROVIDERS = 2;
  private RichInputText inputTextBox;
  private IdentityConfigInfo identityConfigObject;
  /**
   * Backs getSelectedRowKeys, which seeds it with row key "0" when empty.
   */
  private final RowKeySet _selectedSet = new RowKeySetImpl();
  private RichTable _configTable = null;
  private String _dummyText = null; //Used for initialization of the selectedRowKeys
  static final int FIRST_ROW_INDEX = 0;
  private TaskEngineModel taskEngineModel;
  
 
  public void setConfigTable(RichTable nestedTable)
  {
      _configTable = nestedTable;
  }

  public RichTable getConfigTable()
  {
      return _configTable;
  }
/**
 * Called for its side effect: whenever the table is bound, each call clears its selection and
 * selects row key 0, then returns an empty string; before binding it only returns the empty
 * string.
 */
public String getDummyText()
  {
      _dummyText = "";
      if (getConfigTable() != null)
      {
          RowKeySet sRow = getConfigTable().getSelectedRowKeys();
          if(sRow == null) /* Should not be null */
          {
            sRow = new RowKeySetImpl();
          }
          // Clearing first makes row 0 the only selected row rather than one more selection.
          sRow.clear();
          //Select first row by default
          sRow.add(0);
          getConfigTable().setSelectedRowKeys(sRow);
      }
      return _dummyText;
  }
  
  public void deleteConfiguration()
  {
    System.out.println("*********DEBUG::Sending delete request.");
   
    if(selectedRowIndex < 0 ) return;
    else
    {
      try
      {
        // With exactly one entry left the method posts an info message and returns, so this method
        // never empties the list.
        if(identityConfigurations != null && identityConfigurations.size() == 1)
        {
          FacesContext context = FacesContext.getCurrentInstance();
          context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Warning", "Cannot delete the only configuration"));
          return;
        }
        
        // Deleting the last row moves selectedRowIndex back to the new last row, so later getters
        // stay within the list.
        identityConfigurations.remove(selectedRowIndex);
        if(selectedRowIndex >= identityConfigurations.size())
          selectedRowIndex = identityConfigurations.size() - 1;
       
        // Re-rendering only the table shows the removed row as gone without a full page refresh.
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(_configTable);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

  }

  private  String  m_realmName=null;
  private  String  m_displayName=null;
  /**
   * addConfiguration treats the configuration as default only when this equals "default"; the
   * constructor sets it to "true", so a new configuration is non-default unless setDefault passes
   * "default".
   */
  private  String  m_isDefault="notDefault";
  
  /**
   * Builds a configuration from the dialog fields, marks it as not JPS-provided, appends it to the
   * end of the list and re-renders the table; the DialogEvent itself is not read.
   */
  public void addConfiguration(DialogEvent event)
  {
    System.out.println("*********DEBUG::About to add a new Configuration.");
    IdentityServiceConfigurations newConfig = new IdentityServiceConfigurations(m_displayName, m_realmName, m_isDefault.equals("default"));
    newConfig.setIsJpsProvided(false);
    System.out.println("*********DEBUG::creating a new Configuration with values = " + m_displayName + "," + m_realmName + "," + m_isDefault);
    identityConfigurations.add(newConfig);
    
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(_configTable);
  }
  
  /**
   * Needs the view-scoped task_engine_model to exist when the bean is created, because
   * getIdentityConfigInfo and getConfigurations are called on the results without null checks.
   */
  public IdentityConfigViewModel()
  {
    System.out.println("***********DEBUG::IdentityConfigViewModel.Initializing");
    taskEngineModel = (TaskEngineModel)EMObjectUtil.getEMObject("viewScope.task_engine_model");   
    System.out.println("***********DEBUG::IdentityConfigViewModel.taskEngineModel:" + taskEngineModel);   
     
    identityConfigObject = taskEngineModel.getIdentityConfigInfo();
    System.out.println("***********DEBUG::IdentityConfigViewModel.identityConfigObject:" + identityConfigObject);   
    identityConfigurations = identityConfigObject.getConfigurations();
    m_isDefault = "true";
    System.out.println("***********DEBUG::IdentityConfigViewModel.identityConfigurations:" + identityConfigurations);   
    
  } 

  /**
   * Wraps the current list in a new CollectionModel on each call; onRowSelect parses the row keys
   * of this model as integer list indexes.
   */
  public CollectionModel getIdentityConfigurations()
  {

    return ModelUtils.toCollectionModel(identityConfigurations);
  }
  public void setIdentityConfigurations(List identityConfigurations)
  {
    this.identityConfigurations = identityConfigurations;
  }
  
  /**
   * Returns a set holding the first row's key when the table has a model with a known row count,
   * null when the count is -1 or there is no model, and an empty set when no table is bound.
   */
  public RowKeySet getInitialSelection() {
    RowKeySet selectionState = null;
  
    if (_configTable != null) {
      CollectionModel model =  (CollectionModel)_configTable.getValue();
  
      if (model == null || model.getRowCount() == -1) {
        // no table or is -1, our initial selection state is none.
  
      } else {
        selectionState = new RowKeySetImpl();
  
        // for the selection set, we will use the CollModels current row
        // to keep things easy.
        selectionState.setCollectionModel(model);
  
        Object oldRowKey = model.getRowKey();
        int oldIndex = model.getRowIndex();
  
        // for our initial state, we will set one row as selected.
        // Here, we use the model, to change the row to the first row, and then
        // add that to the selection set, using the row key from the model.
        model.setRowKey(null);
        model.setRowIndex(FIRST_ROW_INDEX);
        selectionState.add(model.getRowKey());
  
        // Restoring the previous key and index leaves the model's current row as it was before, so
        // later table rendering is unaffected.
        model.setRowKey(oldRowKey);
        model.setRowIndex(oldIndex);
      }
    } else {
      selectionState = new RowKeySetImpl();
    }
    return selectionState;
  }
  
  /**
   * Each key in the added set is parsed as an int and stored, so with several keys the last one
   * wins; the tab resets so the provider panel opens on the new configuration's first provider.
   */
  public void onRowSelect(SelectionEvent event)
  {
   System.out.println("********DEBUG::Captured click on Table Row");
    StringBuilder unselected = new StringBuilder();
    StringBuilder selected = new StringBuilder();
    RowKeySet sel = event.getAddedSet();
    
    selectedTabIndex = INDEX_OF_FIRST_TAB;
    for (Object key : sel) 
    {
      selectedRowIndex = Integer.parseInt(key.toString());  
      System.out.println("********DEBUG::Captured click on row, current selectedRowIndex="+selectedRowIndex);
    }   
  }
  
  public boolean isConfigTableSelected()
  {
    // True for any non-negative index, including the initial 0 before any click.
    return (selectedRowIndex >= 0) ? true : false;
  }

  /**
   * Uses the display name and falls back to the realm name when that is null; an out-of-range
   * index leaves the previously cached name, so e.g. a display name of Config1 yields the title
   * text followed by "Config1" in double quotes.
   */
  public String getSelectedConfigName()
  {
     
    try 
    {     
        if(identityConfigurations != null && identityConfigurations.size() > 0)
        {
          selectedConfigName = ((IdentityServiceConfigurations)identityConfigurations.get(selectedRowIndex)).getDisplayName();
        }
        
        if(selectedConfigName == null) 
        { 
          selectedConfigName = ((IdentityServiceConfigurations)identityConfigurations.get(selectedRowIndex)).getRealmName();          
        }
     
    }
    catch(IndexOutOfBoundsException e)     {
         }
    String providerTitle = ResourceUtils.getInfraMessage("TASK_ENGINE_IDENTITY_PROVIDERS_TITLE", NLSUtil.getClientLocale());
    
    return  providerTitle + " \"" + selectedConfigName  +"\"" ;
  }

  /**
   * Builds a new menu model on each call over the selected configuration's providers, with
   * providerName as the view id property, or over an empty list when nothing is selected; because
   * the lookup happens before the new model is made, an out-of-range index returns the model from
   * the previous call.
   */
  public ViewIdPropertyMenuModel getConfigProviders()
  {
    selectedTabIndex = INDEX_OF_FIRST_TAB;

      try
      { 
        IdentityServiceConfigurations selectedConfig = null;
        if(identityConfigurations != null && selectedRowIndex >=0 )
        {
          selectedConfig =   (IdentityServiceConfigurations)identityConfigurations.get(selectedRowIndex);
        }
        configProviders = new ViewIdPropertyMenuModel();
        configProviders.setViewIdProperty("providerName"); 
        if(selectedConfig != null)
        {
          List  providerList = selectedConfig.getProviders();
          if(providerList != null && providerList.size() <= 0)
          {
          }
          configProviders.setWrappedData(providerList);  
        }
        else
        {
          configProviders.setWrappedData(new ArrayList<ConfigProviders>());  
        }
      }
      catch(IndexOutOfBoundsException e)     {
       }
    return configProviders;
  }
  

  /**
   * Expects tab text of the form name followed by a space and a parenthesised order, e.g. "LDAP
   * (1)" gives name "LDAP"; the tab index is then looked up by that name in the selected
   * configuration.
   */
  public void setSelectedTabIndex(ActionEvent evt)
  {  
      RequestContext context = RequestContext.getCurrentInstance();
      System.out.println("********DEBUG::Retrieved ContextObject :"+context);
      System.out.println("********DEBUG::About to add textBox as partialTarget on :"+inputTextBox);
      // The text box is added as a partial target so it re-renders for the newly chosen tab.
      context.addPartialTarget(inputTextBox);
      
      if(evt.getSource() instanceof RichCommandNavigationItem)
      {
        RichCommandNavigationItem item  = (RichCommandNavigationItem)evt.getSource();
        String tabText = item.getText();
        String selectedProviderName = tabText.substring(0,tabText.indexOf(" ("));
        String providerOrder = tabText.substring(tabText.indexOf(" (")+2,tabText.indexOf(")"));

        IdentityServiceConfigurations selectedConfig = null;
        selectedConfig =   (IdentityServiceConfigurations)identityConfigurations.get(selectedRowIndex);
        selectedTabIndex = selectedConfig.getProviderIndex(selectedProviderName);
      }

  }
  
  /**
   * Returns the provider at selectedTabIndex within the selected configuration, or null when
   * nothing is selected or either index is out of range.
   */
  public ConfigProviders getSelectedProvider()
  {
    ConfigProviders providers = null;
    IdentityServiceConfigurations selectedConfig = null;
    try
    {
      if(identityConfigurations != null && selectedRowIndex >=0 )
      {
        selectedConfig =   (IdentityServiceConfigurations)identityConfigurations.get(selectedRowIndex);
        providers = (ConfigProviders)selectedConfig.getProviders().get(selectedTabIndex);
        
      }
    }
    catch(IndexOutOfBoundsException e )
    {
      e.printStackTrace();
    }
    return providers;
  }

  public void addProviders()
  {
    IdentityServiceConfigurations selectedConfig = null;
    selectedConfig =   (IdentityServiceConfigurations)identityConfigurations.get(selectedRowIndex);
    // With the limit of 2, a third add leaves the configuration unchanged and gives no message.
    if(selectedConfig.getNoOfProviders() < MAXIMUM_NO_OF_PROVIDERS)
      selectedConfig.addProviders(new ConfigProviders());
  }

  public void deleteProviders()
  {
    IdentityServiceConfigurations selectedConfig = null;
    selectedConfig =   (IdentityServiceConfigurations)identityConfigurations.get(selectedRowIndex);

    if(selectedConfig.getNoOfProviders() > 0)
    {
      // After the provider at the current tab is removed, the tab resets to 0 so it never points
      // past the shortened list.
      selectedConfig.deleteProviders(selectedTabIndex);
      selectedTabIndex = INDEX_OF_FIRST_TAB;
    }
  }
  public void setInputTextBox(RichInputText inputTextBox)
  {
    System.out.println("********DEBUG::Bounded to text box:" + inputTextBox);
    this.inputTextBox = inputTextBox;
  }

  public RichInputText getInputTextBox()
  {
    return inputTextBox;
  }
  /**
   * Resolves the farm id for the task engine target through EMAS; any Throwable is printed and
   * null is returned.
   */
  public String getMasFarmTargetName()
  {
   try 
    {
      TaskEngineModel taskEngineModel = (TaskEngineModel)EMObjectUtil.getEMObject("viewScope.task_engine_model");
      String farmName = EMASConnectionHandler.getFarmID(taskEngineModel.getTargetName(),taskEngineModel.getTargetType());
      return farmName;
    }
    catch(Throwable th)
    { 
      th.printStackTrace();
    } 
    return null;
  } 

  /**
   * Re-reads the view-scoped model on each call; any Throwable yields null.
   */
  public String getTargetName()
  {
     try 
    {
      TaskEngineModel taskEngineModel = (TaskEngineModel)EMObjectUtil.getEMObject("viewScope.task_engine_model");
      return taskEngineModel.getTargetName();
    }
    catch(Throwable th)
    { 
      th.printStackTrace();
    } 
    return null;
  } 
  public boolean getIsJpsProvided()
  {    
    // No selection means false rather than a lookup.
    if(selectedRowIndex >= 0)
    {
      IdentityServiceConfigurations selectedConfig = null;
      selectedConfig =   (IdentityServiceConfigurations)identityConfigurations.get(selectedRowIndex);
         return selectedConfig.getIsJpsProvided();
    }
    return false;
  }
  public RowKeySet getSelectedRowKeys()
  {
    // Seeds the set with key "0" on first read, so the first row shows as selected by default.
    if(_selectedSet.isEmpty())
    {
      _selectedSet.add("0");
    }
      
    return _selectedSet;
  }
  public void doApplyChanges()
  {
    
  }
  
  public void doCancel()
  {
    
  }
  
  /**
   * The dialog texts come from the app resource bundle under the client locale, with yes and no
   * labels overridden by task engine keys.
   */
  public ConfirmationData getConfirmationData()
  {
     ConfirmationData applyConfirmData =
              new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,      // confirm type
                 ResourceUtils.APP_RSC_BUNDLE_NAME,                        // resource bundle name
                 "SAVE_PROPERTIES_TITLE",                                          // title msg key
                 "PROPERTIES_SAVE_CONFIRM",                    // confirmation message ibody text msg key    
                 NLSUtil.getClientLocale());   // locale   
    
      applyConfirmData.setYesButtonLabelKey("TASK_ENGINE_YES");   // Set the texts for the buttons on the message window
      applyConfirmData.setNoButtonLabelKey("TASK_ENGINE_NO");
    
      return applyConfirmData;
  }

  //Used for Add Configuration
  public void setRealmName(String realmName)
  {
    this.m_realmName = realmName;
  }
  public String getRealmName()
  {
    return m_realmName;
  }
  public void setDisplayName(String displayName)
  {
    this.m_displayName = displayName;
  }
   public String getDisplayName()
  {
    return m_displayName;
  }
  public void setDefault(String isDefault)
  {
    this.m_isDefault = isDefault;
  }
   public String getDefault()
  {
    return m_isDefault ;
  }
  /**
   * Returns an empty string when nothing is selected or the index is out of range, otherwise the
   * selected configuration's realm name, which may be null.
   */
  public String getSelectedRealmName()
  {
    String realmName = "";
        
    try 
    {
        if( identityConfigurations != null && selectedRowIndex >= 0)
        {    
          realmName = ((IdentityServiceConfigurations)identityConfigurations.get(selectedRowIndex)).getRealmName();          
        }     
    }
    catch(IndexOutOfBoundsException e)
    {
    }
    
    return realmName;
  }

  /**
   * Walks two hops: from the task engine target's composites to the first weblogic_j2eeserver,
   * then from that server's composites to the first weblogic_domain, returning its display name;
   * with no match or on any error the result is an empty string.
   */
  public String getAssociatedWLSTargetDisplayName()
  {
    String wlsName = "";
    String domainName = "";
     try 
    {
      TaskEngineModel taskEngineModel = (TaskEngineModel)EMObjectUtil.getEMObject("viewScope.task_engine_model");
      
      TargetManager targetManager = TargetManager.getInstance();
      Collection<TargetInstance> wls_compTargets = targetManager.getComposites(taskEngineModel.getTargetName(), taskEngineModel.getTargetType());

      for (TargetInstance assocTarget : wls_compTargets)
      {
        if (assocTarget != null && assocTarget.getType().equals("weblogic_j2eeserver"))
        {
          wlsName = assocTarget.getName();
          break;
        }
      
      }
      Collection<TargetInstance> wls_assocTargets = targetManager.getComposites(wlsName, "weblogic_j2eeserver");
      for (TargetInstance assocTarget : wls_assocTargets)
      {
              if (assocTarget != null && assocTarget.getType().equals("weblogic_domain"))
              {
                domainName = assocTarget.getDisplayName();
                break;
              }
     }
    }
    catch(Throwable th)
    { 
      th.printStackTrace();
    } 
      return domainName;
  }

  public String getWLSSecurityURL()
  {
     // Reacquires the model when the constructor-set field is null.
     if(taskEngineModel == null)
    {
      taskEngineModel = (TaskEngineModel)EMObjectUtil.getEMObject("viewScope.task_engine_model");   
    }
    
    MBeanServerConnection conn = taskEngineModel.getMasConn();
    String domainDisplayName = getAssociatedWLSTargetDisplayName();
    // For a domain display name of base_domain this gives "com.bea:Name=base_domain,Type=Domain".
    String domainBeanName = "com.bea:" + "Name" + "=" + domainDisplayName +","+ "Type=Domain";
    
     ObjectName domainBean = JMXUtil.createObjectName(domainBeanName);
      String m_realmName = getSelectedRealmName();
      // The fallback applies only when the configuration's realm is null; with no selection
      // getSelectedRealmName returns an empty string, which is passed on as is.
      if(m_realmName == null)
        m_realmName = "jazn.com";
     
      return  WLSConsoleIntegration.getSecurityProviderHomeUrl(conn, domainBean,m_realmName);
  }
  
}
