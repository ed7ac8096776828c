/*
 * Backing bean for the client policy list page. It reads a WSDL URL, parses it to fill service and
 * port dropdowns in the view-scoped page model, and generates client policies from the chosen
 * port. The user can then select, edit, delete, commit or discard those policies. The policy
 * manager model comes from the page-flow scope and is cached in a field, and the page model is
 * looked up again on every use. Refresh must run before a service change or Generate, because
 * those read the parsed WSDL and the selections that Refresh stores. Most actions end by clearing
 * the table selection and repainting the toolbar.
 */
package oracle.sysman.emas.view.policymgr;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.webservices.api.ParsedWSDL;
import oracle.sysman.emInternalSDK.webservices.impl.ParsedWSDLFactory;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.WsServiceInfo;
import oracle.sysman.emas.model.policymgr.WsServicePortInfo;
import oracle.sysman.emas.model.wsmmt.discovery.ServiceInfo;
import oracle.sysman.emas.pagemodel.policymgr.ClientPolicyListPageModel;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.wsdl.extensions.PolicyExtensionRegistry;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Backing bean for ClientPolicyList page
 *
 */
public class ClientPolicyListViewBean extends PolicyMgrViewBeanBase
{
  static Logger s_log = Logger.getLogger(PolicyManagerViewBean.class, "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg");
  /**
   * The same expression is the prefix of the callback expression registered in
   * servicePickerLaunch, so the picker resolves back to this bean.
   */
  public static final String BEAN_NAME = "viewScope.emas_view_policymgr_ClientPolicyListViewBean";

  SelectItem[] m_templateNames = null;

  /**
   * This is filled lazily by getPolicyManagerModel. getClientPolicies reads the field directly
   * after calling that getter, so the getter must run first.
   */
  PolicyManagerModelBean m_policyManager = null;

  /**
   * Constructor
   */
  public ClientPolicyListViewBean()
  {
  }

  /******************************************************
   *                 Policy List Methods                *
   ******************************************************/

  /**
   * Getter method for PolicyManagerModelBean so the model is initialized the first time it's needed.
   *
   */
  @Override
  public PolicyManagerModelBean getPolicyManagerModel()
  {
    // Only a call that finds the field null reads the page-flow entry "policyManager". Later calls
    // reuse the cached reference, and a null lookup result is simply retried on the next call.
    if (m_policyManager == null)
    {
      RequestContext requestContext = RequestContext.getCurrentInstance();
      m_policyManager = (PolicyManagerModelBean)requestContext.getPageFlowScope().get("policyManager");
    }
    return m_policyManager;
  }

  /**
   * With several rows selected, each row in turn becomes the selected client policy, so the last
   * row wins. For example, selecting A then B leaves B's name and B's single-assertion flag in the
   * page model. The full selection list is stored only after the loop finishes.
   */
  public void policySelectionListener(SelectionEvent selectionEvent)
  {
    entering("policySelectionListener()");
    RichTable table = (RichTable)selectionEvent.getComponent();
    List selectedPolicies = TableUtilBean.getSelectedRowData(selectionEvent);
    // The error bundle is reloaded on each event so that messages follow the client's current
    // locale.
    pmeBundle = getPolicymgrErrorMsgForClientLocale();

    try {
      if (selectedPolicies != null && selectedPolicies.size() > 0) {
        Iterator itr = selectedPolicies.iterator();
        while (itr.hasNext()) {
          PolicyInfo pi = (PolicyInfo)itr.next();
          String policyName = pi.getName();
          getPageModel().setSelectedClientPolicyName(policyName);

          PolicyManagerModelBean model = getPolicyManagerModel();
          if (model != null) {
            model.initializeClientPolicyFields(policyName);
            // The policy is re-read from the model after initialization, so the assertion count
            // comes from the model's selected policy and not from the table row object.
            pi = model.getSelectedClientPolicy();
            List list = pi.getAssertionList();
            if (list != null && list.size() == 1) { // Record whether the policy has exactly one assertion
              getPageModel().setHavingSingleAssertion(true);
            } else {
              getPageModel().setHavingSingleAssertion(false);
            }
          }
        }
        getPageModel().setSelectedPolicies(selectedPolicies);
      } else { // No selection
        getPageModel().setSelectedPolicies(new ArrayList<PolicyInfo>());
        getPageModel().setSelectedClientPolicyName(null);
        getPolicyManagerModel().resetClientPolicyFields(); // To clear residual values
      }
    } catch (PolicyMgrException exp) {
      // The detail text is built by formatting the exception's client-locale message into the
      // pattern named by its detail key.
      getLogger().severe(pmeBundle.getString("PMR_POLICY_ACCESS_EXCEPTION"), exp);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString(exp.getMessageKey()),
          MessageFormat.format(pmeBundle.getString(exp.getDetailMessageKey()), exp.getLocalizedMessage(AdfUtil.getClientLocale())));
    }

    // This runs after both success and failure, so the toolbar buttons always re-evaluate against
    // the new selection state.
    updatePolicyTableToolbarState();
  }

  /**
   * True for one or more selected rows. The delete icon getters use it.
   */
  public boolean getHasPolicySelection()
  {
    return (getPageModel().getSelectedPolicies() != null &&
            getPageModel().getSelectedPolicies().size() > 0);
  }

  /**
   * True only when exactly one row is selected. A null or empty list gives false.
   */
  public boolean getHasSinglePolicySelection()
  {
    return (getPageModel().getSelectedPolicies() != null &&
            getPageModel().getSelectedPolicies().size() == 1);
  }

  /**
   * This adds a category check to the single-selection test. The category is compared without
   * regard to case, so "MTOM" is also blocked. Any exception, such as a missing selected policy or
   * a null category, turns the result into false.
   */
  public boolean getHasSingleEditablePolicySelection()
  {
    boolean result = getHasSinglePolicySelection();
    if (result) {
      try {
        // mtom and addressing policies are not editable
        PolicyManagerModelBean model = getPolicyManagerModel();
        PolicyInfo pi = model.getSelectedClientPolicy();
        result = !(pi.getCategory().equalsIgnoreCase("mtom")
            || pi.getCategory().equalsIgnoreCase("addressing"));
      } catch (Exception exp) {
        result = false;
      }
    }
    return result;
  }

  // Update all components that depend on the current selection
  protected void updatePolicyTableToolbarState()
  {
    // These ids are re-rendered by partial page rendering, so getter-bound values such as the edit
    // and delete icons are evaluated again.
    addPartialTarget("emT:policies-table-toolbar");
    addPartialTarget("emT:toolbar-btn-delete");
    addPartialTarget("emT:toolbar-btn-edit");
    addPartialTarget("emT:client-policy-table");
  }

  /******************************************************
   *                 Generated Policy Methods            *
   ******************************************************/
  public String editPolicy()
  {
    // The return value is the navigation outcome: "editPolicy" on success and "error" when a
    // PolicyMgrException is caught.
    String actionResult = "error"; //default to failure
    pmeBundle = getPolicymgrErrorMsgForClientLocale();

    try {
      PolicyManagerModelBean model = getPolicyManagerModel();
      model.refreshTemplateList();

      PolicyInfo pi = model.getSelectedClientPolicy();
      // The default name comes from pmBundle, the general message bundle, not from pmeBundle, the
      // error bundle.
      pi.setAddAssertionName(pmBundle.getString("DEFAULT_ASSERTION_NAME"));
      pi.setPageMode("EDIT");
      getPageModel().setPageMode("EDIT");

      // Provide a non-null attachTo value based on the category when none is set
      IPolicy ip = pi.getIPolicy();
      // A missing attachTo is filled in from the category, ignoring case. "Security" becomes
      // "binding.client", "management" becomes "generic", and any other category becomes
      // "binding.any".
      if (ip.getAttachTo() == null)
      {
        if (ip.getCategory().equalsIgnoreCase("security"))
          ip.setAttachTo("binding.client");
        else if (ip.getCategory().equalsIgnoreCase("management"))
          ip.setAttachTo("generic");
        else
          ip.setAttachTo("binding.any");
      }

      pi.setBackup();
      pi.setupFields();

      // The WSDL URL held in the page model is passed to the model so the edit flow can use it.
      model.setClientWsdlUrl(getPageModel().getWsdlURL());

      actionResult = "editPolicy";
    } catch (PolicyMgrException exp) {
      getLogger().severe(pmeBundle.getString("PMR_POLICY_ACCESS_EXCEPTION"), exp);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString(exp.getMessageKey()),
          MessageFormat.format(pmeBundle.getString(exp.getDetailMessageKey()), exp.getLocalizedMessage(AdfUtil.getClientLocale())));
    }
    // The table selection is cleared whatever the outcome, so the edit and delete buttons revert
    // to their no-selection state.
    resetTableStatus();
    // Update all components that depend on the current selection
    updatePolicyTableToolbarState();

    return actionResult;
  }

  // Deletion action listener
  public void deletePolicyDialogListener(DialogEvent event)
  {
    // The model's currently selected client policy is removed. Any exception is logged and shown
    // in a dialog under the deletion-failed message.
    PolicyManagerModelBean model = getPolicyManagerModel();
    model.getSelectedClientPolicy();
    pmeBundle = getPolicymgrErrorMsgForClientLocale();
    try {
      model.removeSelectedClientPolicy();
    } catch (Exception exp) {
      getLogger().severe("Failed to client delete policy ..", exp);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("PMR_DELETE_POLICY_EXCEPTION"),
                                MessageFormat.format(pmeBundle.getString("PMR_POLICY_DELETION_FAILED"), exp.getLocalizedMessage()));
    }
    resetTableStatus();
    updatePolicyTableToolbarState();
  }

  /**
   * This empties the page model's selection and clears the table's selected row keys. If the table
   * reports no key set, a new empty one is installed. If the table component is not found, only
   * the page model is reset.
   */
  protected void resetTableStatus()
  {
    getPageModel().setSelectedPolicies(new ArrayList<PolicyInfo>());
    RichTable policyTable = (RichTable)findComponent("emT:client-policy-table");
    if (policyTable != null)
    {
      Object selectedRowKeys = policyTable.getSelectedRowKeys();
      if (selectedRowKeys != null)
        ((RowKeySet) selectedRowKeys).clear();
      else
        selectedRowKeys = new RowKeySetImpl();
      policyTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
    }
  }

  private ClientPolicyListPageModel getPageModel()
  {
    // Fetched fresh on each call by its view-scope name. Nothing is cached in this bean.
    return (ClientPolicyListPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_ClientPolicyListPageModel");
  }

  /**
   * ActionListener for the 'Refresh' button that loads the services and ports of the new WSDL
   * @param event
   */
  public void refreshWithNewWSDLActionListener(ActionEvent event)
  {
    RichInputText inputComp = null;
    inputComp = (RichInputText)findComponent("emT:mirror-policies-server-url-inputText");
    // An invalid URL makes isWsdlUrlValid show an error message, and the page model is then left
    // untouched.
    String newURL = (String)inputComp.getValue();

    if (isWsdlUrlValid(newURL))
    {
        ClientPolicyListPageModel pm = getPageModel();

        List<WsServiceInfo> serviceInfoList = new ArrayList<WsServiceInfo>();
        List<WsServicePortInfo> portInfoList = new ArrayList<WsServicePortInfo>();
        boolean isServiceSelected = false;
        boolean isPortSelected = false;
        WsServiceInfo serviceInfo = null;
        WsServicePortInfo portInfo = null;
        pmeBundle = getPolicymgrErrorMsgForClientLocale();

        ParsedWSDL wsdl = null;
        List services = null;
        try
        {
            // All service names are collected, but only the first service's ports are listed, and
            // the first service and first port are preselected. For example, services S1 and S2,
            // with S1 holding ports P1 and P2, give services [S1,S2] with S1 selected and ports
            // [P1,P2] with P1 selected.
            wsdl = ParsedWSDLFactory.newInstance().getParsedWSDL(newURL);
            services = wsdl.getServiceNames();
            if(services != null && services.size() > 0)
            {
                Iterator serviceItr = services.iterator();
                while (serviceItr.hasNext())
                {
                    QName serviceQName = (QName)serviceItr.next();
                    serviceInfoList.add(new WsServiceInfo(serviceQName));
                }
                serviceInfo = serviceInfoList.get(0);
                isServiceSelected = true;
                pm.setIsServiceSelected(isServiceSelected);

                List ports = wsdl.getPortNamesForService((QName)services.get(0));
                if(ports != null && ports.size() > 0)
                {
                    Iterator portItr = ports.iterator();
                    while (portItr.hasNext())
                    {
                        QName portQName = (QName)portItr.next();
                        portInfoList.add(new WsServicePortInfo(portQName));
                    }
                    portInfo = portInfoList.get(0);
                    isPortSelected = true;
                    pm.setIsWsPortSelected(isPortSelected);
                }
            }
        }
        catch(SoapTestException stx)
        {
            getLogger().info("EM-00360", new Object[] {newURL});
            if(getLogger().isFineEnabled())
            {
                getLogger().fine("Unable tp parse WSDL", stx);
            }
          String summary = pmeBundle.getString("PMR_POLICY_MIRROR_EXCEPTION");
          String detail = MessageFormat.format(pmeBundle.getString("EM-00360"),
                                               newURL);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, summary, detail ,true);
        }

        // The URL and the parsed WSDL are stored even after a failure. serviceSelectionChanged
        // later reads the parsed WSDL from here instead of parsing the URL again.
        pm.setWsdlURL(newURL);
        pm.setParsedWsdl(wsdl);
        pm.setAvailableServices(serviceInfoList);
        pm.setSelectedWsService(serviceInfo);
        pm.setIsServiceSelected(isServiceSelected);
        pm.setAvailablePorts(portInfoList);
        pm.setSelectedWsPort(portInfo);
        pm.setIsWsPortSelected(isPortSelected);

        // The dropdowns and the Generate button are repainted so they show the new lists and
        // selections.
        addPartialTarget("emT:mirror-policies-service-onechoice");
        addPartialTarget("emT:mirror-policies-port-onechoice");
        addPartialTarget("emT:generate-button");
    }
  }


  /**
   * ValueChangeListener for the Service selection dropdown
   * @param event
   */
  public void serviceSelectionChanged(ValueChangeEvent event)
  {
      WsServiceInfo newServiceName = (WsServiceInfo)event.getNewValue();
      ClientPolicyListPageModel pm = getPageModel();

      List<WsServicePortInfo> portInfoList = new ArrayList<WsServicePortInfo>();
      // Ports of the newly selected service are loaded from the WSDL parsed on refresh; the
      // first one is preselected.
      List ports = null;
      WsServicePortInfo portInfo = null;
      boolean isPortSelected = false;
      // If there is no parsed WSDL, the new service is null, or the port lookup fails, the port
      // list stays empty, no port is selected and the port flag becomes false.
      try
      {
          ParsedWSDL wsdl = pm.getParsedWsdl();
          if(wsdl != null && newServiceName != null)
          {
              ports = wsdl.getPortNamesForService(newServiceName.getServiceName());
          }
      }
      catch(SoapTestException stx)
      {
          if(getLogger().isFineEnabled())
          {
              getLogger().fine("Unable to load ports for the selected service", stx);
          }
      }
      if(ports != null && ports.size() > 0)
      {
          Iterator portItr = ports.iterator();
          while (portItr.hasNext())
          {
              QName portQName = (QName)portItr.next();
              portInfoList.add(new WsServicePortInfo(portQName));
          }
          portInfo = portInfoList.get(0);
          isPortSelected = true;
      }

      pm.setSelectedWsService(newServiceName);
      pm.setAvailablePorts(portInfoList);
      pm.setSelectedWsPort(portInfo);
      pm.setIsWsPortSelected(isPortSelected);

      addPartialTarget("emT:mirror-policies-port-onechoice");
      addPartialTarget("emT:generate-button");
  }

  /**
   * ValueChangeListener for the Port selection dropdown
   * @param event
   */
  public void servicePortSelectionChanged(ValueChangeEvent event)
  {
    // Only the Generate button is repainted, so its state reflects the newly chosen port.
    addPartialTarget("emT:generate-button");
  }

  /**
   * ActionListener for the 'Generate' button
   *
   * This method generates the client side policies for the selected service port and refreshes the
   * client policy table.
   */
  public void fetchClientPoliciesActionListener(ActionEvent event)
  {
    ClientPolicyListPageModel pm = getPageModel();

    WSDLFactory factory = null;
    Definition def = null;
    Service service = null;
    Port port = null;
    // A service and a port must already be selected. Refresh and the service change set them only
    // when the WSDL provides them.
    QName portName = pm.getSelectedWsPort().getPortName();
    QName serviceName = pm.getSelectedWsService().getServiceName();
    String wsdlURL = pm.getWsdlURL();
    pmeBundle = getPolicymgrErrorMsgForClientLocale();
    // This is set before generation and whether or not generation succeeds, so the next
    // getClientPolicies call drops its cached list.
    clientPolicyListNeedsToReload = true;
    try {
      // The WSDL is read again from its URL through a reader that has the policy extension
      // registry, so the WSDL's policy extension elements are read through that registry into the
      // definition.
      WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
      reader.setExtensionRegistry(new PolicyExtensionRegistry());
      def = reader.readWSDL(wsdlURL);
      service = def.getService(serviceName);
      // The port is looked up by the local part of its QName within the selected service.
      port = service.getPort(portName.getLocalPart());

      PolicyManagerModelBean model = getPolicyManagerModel();
      model.generateClientPolicies(def, port);
    } catch (WSDLException exp) {
      if (getLogger().isFineEnabled()) {
        getLogger().severe(pmeBundle.getString("PMR_WSDL_ACCESS_EXCEPTION"), exp);
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("PMR_POLICY_MIRROR_EXCEPTION"),
          MessageFormat.format(pmeBundle.getString("PMR_FAILED_IN_WSDL_ACCESS"), exp.getLocalizedMessage()));
    } catch (PolicyMgrException exp) {
      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString(exp.getMessageKey()),
          MessageFormat.format(pmeBundle.getString(exp.getDetailMessageKey()), exp.getLocalizedMessage(AdfUtil.getClientLocale())));
  }
    resetTableStatus();
    updatePolicyTableToolbarState();
}


  /**
   * Every generated policy name is checked against the model's existing policies. Each conflict
   * shows its own dialog and blocks the whole commit. For example, with generated [A,B] where A
   * already exists, there is one dialog and nothing is committed.
   */
  public void commitGeneratedClientPoliciesActionListener(ActionEvent event) {
    PolicyManagerModelBean model = getPolicyManagerModel();
    List<PolicyInfo> list = model.getClientPolicies();
    Iterator itr = list.iterator();
    pmeBundle = getPolicymgrErrorMsgForClientLocale();
    boolean checkPassed = true;
    while (itr.hasNext()) {
      PolicyInfo pi = (PolicyInfo)itr.next();
      String name = pi.getName();
      if (model.getPolicyByName(name) != null) { // name conflict
        checkPassed = false; //stop committing, and report error
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                  pmeBundle.getString("PMR_PRE_COMMIT_CHECKING_EXCEPTION"),
                                  MessageFormat.format(pmeBundle.getString("PMR_POLICY_NAME_HAS_ALREADY_BEEN_USED"), name));
      }
    }

    if (checkPassed) {
      try {
        List selectedPolicies = getPageModel().getSelectedPolicies();
        // When rows are selected, only those are committed. Otherwise the model commits all of its
        // generated client policies.
        if (selectedPolicies != null && selectedPolicies.size() > 0) {
          getPolicyManagerModel().commitClientPolicies(selectedPolicies);
        } else {
          getPolicyManagerModel().commitClientPolicies();
        }
      } catch (PolicyMgrException exp) {
        getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString(exp.getMessageKey()),
                                  MessageFormat.format(getLocalizedErrorMessage(exp.getDetailMessageKey()),
                                                       exp.getLocalizedMessage(AdfUtil.getClientLocale())), true);
      }
    }
    resetTableStatus();
    updatePolicyTableToolbarState();
  }

  public void discardGeneratedClientPoliciesActionListener(ActionEvent event) {
    pmeBundle = getPolicymgrErrorMsgForClientLocale();
    try {
      PolicyManagerModelBean model = getPolicyManagerModel();
      // Generated policies are discarded by replacing the list with an empty one and clearing the
      // selected policy.
      model.setClientPolicies(new ArrayList<PolicyInfo>()); // reset
      model.setSelectedClientPolicy(null);
    }catch (PolicyMgrException exp) {
      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getLocalizedErrorMessage(exp.getMessageKey()),
                                MessageFormat.format(getLocalizedErrorMessage(exp.getDetailMessageKey()),
                                                     exp.getLocalizedMessage(AdfUtil.getClientLocale())), true);
    }
    resetTableStatus();
    updatePolicyTableToolbarState();
  }

  /**
   * Repaints only the client policy table, adding it as a partial target directly through the
   * request context.
   */
  void refreshClientPolicyListView()
  {
    UIComponent policyTable = findComponent("emT:client-policy-table");
    RequestContext.getCurrentInstance().addPartialTarget(policyTable);
  }

  @Override
  protected AssertionInfo getCurrentAssertion()
  {
    AssertionInfo currentAssertion = null;
    return currentAssertion;
  }

  @Override
  public Logger getLogger()
  {
    return s_log;
  }

  /**
   * The icon variants are chosen by the base class from the selection state. Edit needs exactly
   * one editable policy, and delete needs any selection.
   */
  public String getEditIcon()
  {
    return getEditIcon(getHasSingleEditablePolicySelection());
  }

  public String getEditDepressedIcon()
  {
    return getEditDepressedIcon(getHasSingleEditablePolicySelection());
  }

  public String getEditHoverIcon()
  {
    return getEditHoverIcon(getHasSingleEditablePolicySelection());
  }

  public String getDeleteIcon()
  {
    return getDeleteIcon(getHasPolicySelection());
  }

  public String getDeleteDepressedIcon()
  {
    return getDeleteDepressedIcon(getHasPolicySelection());
  }

  public String getDeleteHoverIcon()
  {
    return getDeleteHoverIcon(getHasPolicySelection());
  }

  /**
   * Holds the decorated list between calls. It is dropped when the reload flag is set, and it is
   * rebuilt whenever the model does not report needsRefresh as "false".
   */
  List<PolicyInfo> clientPolicies = null; // a temporary cache
  /**
   * The cached list is returned only when the model's needsRefresh equals "false", ignoring case,
   * and a cache exists. Otherwise the list is rebuilt from the model, or left empty when the query
   * service is down. Each entry then gets display category, display name, description, formatted
   * version date and applies-to text set on it.
   */
  public List<PolicyInfo> getClientPolicies()
  {
    PolicyManagerModelBean model = getPolicyManagerModel();
    pmeBundle = getPolicymgrErrorMsgForClientLocale();

    if (clientPolicyListNeedsToReload) {
      clientPolicies = null;
      clientPolicyListNeedsToReload = false;
    }

    // This reads the field that the getPolicyManagerModel call above has just filled.
    if (m_policyManager.getNeedsRefresh().equalsIgnoreCase("false") && clientPolicies != null) {
      return clientPolicies;
    }

    clientPolicies = new ArrayList<PolicyInfo>();
    if (model.getIsQueryServiceUp())
    {
      clientPolicies = model.getClientPolicies();
    }

    for (PolicyInfo pi : clientPolicies) {
      if (pi.getCategory() == null) {
        // For fields whose values are not available right after new generated, assign them default value to
        // avoid NullPointerException
        pi.setCategory("security"); // a dummy value
        // The default category is copied onto the underlying policy so that both objects report
        // the same category.
        pi.getIPolicy().setCategory(pi.getCategory());
      }
      pi.setDisplayCategoryName(getCategoryDisplayName(pi.getCategory()));
      IPolicy ip = pi.getIPolicy();
      pi.setDisplayName(ip.getDisplayName(AdfUtil.getClientLocale()));
      pi.setDescription(ip.getDescription(AdfUtil.getClientLocale()));

      String fDateTime = getDateTimeFormatter().format(pi.getVersionRawDate());
      pi.setVersionDate(fDateTime);
      String attachTo = pi.getAttachTo();
      pi.setDisplayAppliesTo(getAttachToDisplayName(attachTo));
    }
    return clientPolicies;
  }

  /**
   * Policy Manager Service picker internals -----------------------------------
   */

  public void servicePickerLaunch(LaunchEvent event)
  {
    // Registers the expression of serviceLauncherCallback under the page-flow key, so the service
    // picker can call back into this bean.
    RequestContext.getCurrentInstance().getPageFlowScope().put("registered_service_popup_callback", "viewScope.emas_view_policymgr_ClientPolicyListViewBean.serviceLauncherCallback");
  }

  public void serviceLauncherCallback()
  {
    // The picked service's WSDL URL goes into the page model and is also pushed into the
    // client-side URL field by script, because the field is updated in the browser and not
    // re-rendered.
    ServiceInfo info = (ServiceInfo)EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_discovery_serviceinfo");
    String wsdl = info.getWsdlURL();
    ClientPolicyListPageModel pm = getPageModel();
    pm.setWsdlURL(wsdl);
    // The URL is embedded inside a double-quoted JavaScript string literal, so it must be escaped
    // to keep the generated script well formed.
    AdfUtil.addScript("AdfPage.PAGE.findComponent(\"emT:mirror-policies-server-url-inputText\").setValue(\"" + escapeJsString(wsdl) + "\");");
  }

  public void serviceLauncherReturn(ReturnEvent returnEvent)
  {
    // A null return value means nothing was picked, and the field is then left unchanged.
    String service = (String)returnEvent.getReturnValue();
    if (service != null) {
      AdfUtil.addScript("AdfPage.PAGE.findComponent(\"emT:mirror-policies-server-url-inputText\").setValue(\"" + escapeJsString(service) + "\");");
    }
  }

  // Escapes a value for use inside a double-quoted JavaScript string literal
  private static String escapeJsString(String value)
  {
    // Null passes through unchanged.
    if (value == null)
      return null;
    return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
                .replace("\r", "\\r").replace("\n", "\\n").replace("<", "\\u003C");
  }

  private boolean isWsdlUrlValid(String wsdlUrlStr)
  {
    // Validity is assumed unless PolicyMgrUtil throws. On an exception the message and detail keys
    // are raised as an error faces message and false is returned.
    boolean wsdlUrlValid = true;
    try
    {
      PolicyMgrUtil.isWsdlUrlValid(wsdlUrlStr);
    }
    catch (PolicyMgrException e)
    {
      wsdlUrlValid = false;
      notifyException(FacesMessage.SEVERITY_ERROR, e.getMessageKey(), e.getDetailMessageKey());
    }
    return wsdlUrlValid;
  }

}
