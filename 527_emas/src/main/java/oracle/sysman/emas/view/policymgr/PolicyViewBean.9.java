package oracle.sysman.emas.view.policymgr;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.namespace.QName;
import oracle.sysman.emInternalSDK.webservices.api.ParsedWSDL;
import oracle.sysman.emInternalSDK.webservices.impl.ParsedWSDLFactory;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.ElementInfo;
import oracle.sysman.emas.model.policymgr.HeaderInfo;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.WsServiceInfo;
import oracle.sysman.emas.model.policymgr.WsServicePortInfo;
import oracle.sysman.emas.pagemodel.policymgr.PolicyPageModel;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policymanager.IPolicyService;
import oracle.wsm.policymanager.PolicyManagerException;

public class PolicyViewBean extends PolicyMgrViewBeanBase
{

  static final Logger           s_log                       = Logger.getLogger(PolicyViewBean.class);

  /* selected service category */
  String                        m_serviceCategory           = "Service Endpoints";

  public void serviceCategoryValueChanged(ValueChangeEvent event)
  {
    try {
	    updatePolicy(getSelectedPolicy());
	  } catch (PolicyMgrException exp) {
	    getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

	    ErrorPopupData error = 
	      new ErrorPopupData(PME_BUNDLE,
	                         ("PMR_SERVICECATEGORY_VALUE_CHANGE_ERROR_TITLE"),
	                         exp.getMessageKey(),
	                         exp.getDetailMessageKey(),
	                         exp,
	                         NLSUtil.getClientLocale());
	    addTargetNameTargetTypeToErrorPopupData(error);
	    ErrorPopupUtil.showErrorPopup(error);
	  }
    // This runs even when updatePolicy failed, so the template list always follows the policy's
    // current category and attachTo.
    setAssertionTemplateNames(getAssertionTemplateNames(getSelectedPolicy().getCategory(), getSelectedPolicy().getAttachTo()));

    addPartialTarget("emT:policy_info");

    addPartialTarget("emT:assertion-info-panel");
    
  }

  public void policyDescriptionValueChanged(ValueChangeEvent event) 
  {
    String newValue = (String) event.getNewValue();
    PolicyInfo pi = getSelectedPolicy();
    IPolicy ip = pi.getIPolicy();
    // make polDescn " " if the input is null or ""
    newValue = (newValue != null && !newValue.isEmpty()?newValue:" ");
    pi.setDescription(newValue);
    ip.setDescription(newValue);
  }


  /**
   * set service category
   */
  public void setServiceCategory(String strVal)
  {
    m_serviceCategory = strVal;
  }

  /**
   * get service category
   */
  public String getServiceCategory()
  {
    return m_serviceCategory;
  }

  /**
   * derives the attachTo string from the applies-to value and the service category
   */
  protected String getAttachToString(String categoryName, String applyTo, String serviceCategory)
  {

    String derivedAttachTo = null;

    // "Any" and "SOA Component" win over the service category. Only other applies-to values are
    // split by category into server, client or "binding.any". Example: applyTo "Service Bindings"
    // with category "Service Clients" gives "binding.client". applyTo and serviceCategory must not
    // be null.
    if (applyTo.equals("Any"))
    {
      derivedAttachTo = "generic";
    } else if (applyTo.equals("SOA Component"))
    {
      derivedAttachTo = "component";
    } else if (serviceCategory.equals("Service Endpoints"))
    {
      derivedAttachTo = "binding.server";
    } else if (serviceCategory.equals("Service Clients"))
    {
      derivedAttachTo = "binding.client";
    } else
    {
      derivedAttachTo = "binding.any";
    }
    return derivedAttachTo;
  }

  @Override
  protected Logger getLogger()
  {
    return s_log;
  }

  @Override
  public boolean getHasConfPropSelection()
  {
    return ((getPageModel().getSelectedConfigProperties() != null) && (getPageModel().getSelectedConfigProperties().size() > 0));
  }

  @Override
  public boolean getHasSingleConfPropSelection()
  {
    return ((getPageModel().getSelectedConfigProperties() != null) && (getPageModel().getSelectedConfigProperties().size() == 1));
  }

  public boolean getHasAssertionSelection()
  {
    return ((getPageModel().getSelectedAssertions() != null) && (getPageModel().getSelectedAssertions().size() > 0));
  }

  public boolean getHasSingleAssertionSelection()
  {
    return ((getPageModel().getSelectedAssertions() != null) && (getPageModel().getSelectedAssertions().size() == 1));
  }

  public String getAddAssertionIcon()
  {
    // Assertions cannot be added to or deleted from a "wsrm" policy, so the add and delete icons
    // are always disabled for it.
    boolean enable = !(getSelectedPolicy().getCategory().equals("wsrm"));
    return getAddIcon(enable);
  }

  public String getAddAssertionDepressedIcon()
  {
    boolean enable = !(getSelectedPolicy().getCategory().equals("wsrm"));
    return getAddDepressedIcon(enable);
  }

  public String getAddAssertionHoverIcon()
  {
    boolean enable = !(getSelectedPolicy().getCategory().equals("wsrm"));
    return getAddHoverIcon(enable);
  }

  public String getDeleteAssertionIcon()
  {
    // keep the table row selection on the single selected assertion
    if (getHasSingleAssertionSelection())
    {
      int index = getSelectedPolicy().getAssertionList().indexOf(getSelectedAssertion());
      setTableRowSelection("emT:assertion-table", index);
    }
    boolean enable = getHasAssertionSelection() && !(getSelectedPolicy().getCategory().equals("wsrm"));
    return getDeleteIcon(enable);
  }

  public String getDeleteAssertionDepressedIcon()
  {
    boolean enable = getHasAssertionSelection() && !(getSelectedPolicy().getCategory().equals("wsrm"));
    return getDeleteDepressedIcon(enable);
  }

  public String getDeleteAssertionHoverIcon()
  {
    boolean enable = getHasAssertionSelection() && !(getSelectedPolicy().getCategory().equals("wsrm"));
    return getDeleteHoverIcon(enable);
  }

  public String getMoveUpAssertionIcon()
  {
    return getMoveupIcon(getHasSingleAssertionSelection() && !getSelectedPolicy().getIsFirstAssertionSelected());
  }

  public String getMoveUpAssertionDepressedIcon()
  {
    return getMoveupDepressedIcon(getHasSingleAssertionSelection() && !getSelectedPolicy().getIsFirstAssertionSelected());
  }

  public String getMoveUpAssertionHoverIcon()
  {
    return getMoveupHoverIcon(getHasSingleAssertionSelection() && !getSelectedPolicy().getIsFirstAssertionSelected());
  }

  public String getMoveDownAssertionIcon()
  {
    return getMovedownIcon(getHasSingleAssertionSelection() && !getSelectedPolicy().getIsLastAssertionSelected());
  }

  public String getMoveDownAssertionDepressedIcon()
  {
    return getMovedownDepressedIcon(getHasSingleAssertionSelection() && !getSelectedPolicy().getIsLastAssertionSelected());
  }

  public String getMoveDownAssertionHoverIcon()
  {
    return getMovedownHoverIcon(getHasSingleAssertionSelection() && !getSelectedPolicy().getIsLastAssertionSelected());
  }
  
  /**
   * Returns true when a header with the same namespace and name is already listed. No message is
   * shown; the caller reports the error. Every listed entry must have a non-null namespace and
   * name.
   */
  protected boolean isDuplicateHeaderInfo(List<HeaderInfo> pHdrInfoList, HeaderInfo pHdrInfo) {
    String lnamespace = pHdrInfo.getNamespace();
    String lname = pHdrInfo.getName();
    for (HeaderInfo lHdrInfo : pHdrInfoList) {
      if ( lHdrInfo.getNamespace().equals(lnamespace) && lHdrInfo.getName().equals(lname)) {
        return true;
      }
    }
    return false;
  }
  
  protected boolean isDuplicateElementInfo(List<ElementInfo> pElemInfoList, ElementInfo pElemInfo) {
    String lnamespace = pElemInfo.getNamespace();
    String lname = pElemInfo.getName();
    for (ElementInfo lElemInfo : pElemInfoList) {
      if ( lElemInfo.getNamespace().equals(lnamespace) && lElemInfo.getName().equals(lname)) {
        // Unlike isDuplicateHeaderInfo, this check shows the duplicate-row dialog itself, so a
        // caller must not show it again or the user sees two dialogs.
        showErrorMessage("DUPLICATE_DATA_ROW_EXCEPTION", "DUPLICATE_DATA_ROW_EXCEPTION_DETAIL");
        return true;
      }
    }
    return false;
  }
  
  /*
   * Checks whether "*" is already added in the list for this namespace.
   */
  private boolean isAllHdrNameAlreadyAdded(List<HeaderInfo> pNamespaceNameList, String pNamespace) {
    for (HeaderInfo lNamespaceName : pNamespaceNameList) {
      if (lNamespaceName.getNamespace().equals(pNamespace) && lNamespaceName.getName().equals("*"))
        return true;
    }
    return false;
  }

  /*
   * Checks whether this namespace is already added in the list.
   */
  private boolean isAnyHdrNameAlreadyAdded(List<HeaderInfo> pNamespaceNameList, String pNamespace) {
    for (HeaderInfo lNamespaceName : pNamespaceNameList) {
      if (lNamespaceName.getNamespace().equals(pNamespace))
        return true;
    }
    return false;
  }
  
  /*
   * Checks whether "*" is already added in the list for this namespace.
   */
  private boolean isAllElemNameAlreadyAdded(List<ElementInfo> pNamespaceNameList, String pNamespace) {
    for (ElementInfo lNamespaceName : pNamespaceNameList) {
      if (lNamespaceName.getNamespace().equals(pNamespace) && lNamespaceName.getName().equals("*"))
        return true;
    }
    return false;
  }

  /*
   * Checks whether this namespace is already added in the list.
   */
  private boolean isAnyElemNameAlreadyAdded(List<ElementInfo> pNamespaceNameList, String pNamespace) {
    for (ElementInfo lNamespaceName : pNamespaceNameList) {
      if (lNamespaceName.getNamespace().equals(pNamespace))
        return true;
    }
    return false;
  }
  
  private void showErrorMessage(String pException, String pExceptionDetail) {
    getLogger().severe(pmeBundle.getString(pException), new Object[0]);      
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                              pmeBundle.getString(pException),
                              pmeBundle.getString(pExceptionDetail), true);
  }
  
  private boolean isHdrInfoValid(List<HeaderInfo> pHdrInfoList, String pns, String pname) {
    // This default of "*" is always overwritten when validation passes; a null namespace returns
    // false before the name is used.
    String lname = "*"; 
    
    if(pns != null) {
      String lnamespace = pns;
      // A namespace that is empty or only whitespace is refused before the name is checked, so the
      // namespace error is the one shown when both are blank.
      if( lnamespace.isEmpty() || lnamespace.trim().equals("")) {
        showErrorMessage("PMR_INVALID_MSG_SEC_NAMESPACE_EXCEPTION", "PMR_VALID_NAMESPACE_IS_NOT_SPECIFIED");
        return false;
      }
      if(pname == null || pname.isEmpty() || pname.trim().equals("")) {
        showErrorMessage("PMR_INVALID_MSG_SEC_NAME_EXCEPTION", "PMR_VALID_NAME_IS_NOT_SPECIFIED");
        return false;
      }
      lname = pname;
     
      HeaderInfo lnewHeaderInfo = new HeaderInfo(lname, lnamespace);
      // Both the namespace and the name must match for a row to count as a duplicate; the same
      // name under another namespace is accepted.
      if(isDuplicateHeaderInfo(pHdrInfoList,lnewHeaderInfo)) {
        showErrorMessage("DUPLICATE_DATA_ROW_EXCEPTION", "DUPLICATE_DATA_ROW_EXCEPTION_DETAIL");
        return false;
      }
      
      // A "*" name stands for every header in its namespace, so it may not be added once any
      // header of that namespace exists, and a named header may not follow an existing "*".
      // Example: with (ns1, "*") listed, adding (ns1, "To") fails with the all-exists message.
      if(lname.equals("*") && isAnyHdrNameAlreadyAdded(pHdrInfoList,lnamespace)) {
        showErrorMessage("PMR_HEADERNAME_CONFLICT_ALL_NOT_ALLOWED_EXCEPTION", "PMR_HEADERNAME_CONFLICT_ALL_NOT_ALLOWED_EXCEPTION_DETAIL");
        return false;
      }
      
      if(!lname.equals("*") && isAllHdrNameAlreadyAdded(pHdrInfoList,lnamespace)) {
        showErrorMessage("PMR_HEADERNAME_CONFLICT_ALL_EXISTS_EXCEPTION", "PMR_HEADERNAME_CONFLICT_ALL_EXISTS_EXCEPTION_DETAIL");
        return false;
      }
    } else {
        showErrorMessage("PMR_INVALID_MSG_SEC_NAMESPACE_EXCEPTION", "PMR_VALID_NAMESPACE_IS_NOT_SPECIFIED");
        return false;
    }
    return true;
  }

  public List<String> getKeyRefMechanismOptionList()
  {
    List<String> list = PolicyMgrUtil.getKeyRefMechanismOptionList();
    AssertionInfo ai = getSelectedAssertion();
    if(ai != null && ai.getWssVersion().equals("10"))
    {
      // For WSS version "10" the last entry of the shared option list is dropped; subList returns
      // a view over that list, so adding to or clearing the returned list writes through to it.
      list = list.subList(0, list.size()-1);
    }
    return list;
  }

  public void assertionDescriptionValueChanged(ValueChangeEvent event) 
  {
    assertionDescriptionValueChanged(event, getSelectedPolicy().getSelectedAssertion());
  }

  public boolean getIsAddOrOperatorAllowed()
  {
    PolicyInfo p = getSelectedPolicy(); 
    // An OR operator is offered only for security or management policies that apply to service
    // endpoints or to an SOA component. It is then refused if any assertion already has node type
    // 2 or 5.
    boolean _allow = ((p.getCategory().equals("security") || p.getCategory().equals("management"))
    && ((p.getAppliesTo().equalsIgnoreCase("Service Bindings") && p.getServiceCategory().equalsIgnoreCase("Service Endpoints")) || p.getAppliesTo().equalsIgnoreCase("SOA Component")));
    if(_allow)
    {
      List<AssertionInfo> list = p.getAssertionList();
      for(AssertionInfo ai : list)
      {
        if(ai.getNodeType() == 2 || ai.getNodeType() == 5)
        {
          _allow = false;
          break;
        }
      }
    }
    return _allow;
  }    
    
    public List<String> getSamlNameIdFormatList() 
    {
	// SAML 2.0 assertions get the 2.0 name-id formats. Every other case gets the 1.1 list,
	// including no selected assertion and a null version.
	if ( getSelectedAssertion() != null )
	{
	    String samlVersion = getSelectedAssertion().getSamlVersion();
	    if ( samlVersion != null && samlVersion.equals("2.0") )
	    {
		return PolicyMgrUtil.getSaml20NameIdFormatList(); 
	    }
	}
	return PolicyMgrUtil.getSaml11NameIdFormatList(); 
    }

    public void wsdlExistsOptionValueChanged(ValueChangeEvent event)
    {
	String newValue = (String)event.getNewValue();
	if ( newValue != null )
	{
	    if ( newValue.equals("yes") )
	    {
	    }
	}
	addPartialTarget("emT:wsdl-yes-no");
    }
    /**
     * parse given wsdl to obtain Service info
     */
    public void parseWsdlActionListener(ActionEvent event) {
	PolicyPageModel pageModel = getPageModel();
	List<String> portUriList = new ArrayList<String>();

	PolicyInfo pi = getSelectedPolicy();
	AssertionInfo ai = pi.getSelectedAssertion();
	final String newURL =  ai.getWsdlUri();
	ParsedWSDL wsdl = null;

	List services = null;
	WsServiceInfo serviceInfo = null;
	List<WsServiceInfo> serviceInfoList = new ArrayList<WsServiceInfo>();
	QName selectedServiceQName = null;
	List<WsServicePortInfo> portInfoList = new ArrayList<WsServicePortInfo>();

	try {
	    wsdl = ParsedWSDLFactory.newInstance().getParsedWSDL(newURL);
	    services = wsdl.getServiceNames();
		
	    if(services != null && services.size() > 0) {
		Iterator serviceItr = services.iterator();
		while(serviceItr.hasNext()) {
		    QName serviceQName = (QName)serviceItr.next();
		    serviceInfoList.add(new WsServiceInfo(serviceQName));
		}
		// The first service, and its first port, become the default selection. Only the first
		// service's ports are listed; ports of other services are never offered.
		serviceInfo = serviceInfoList.get(0);
		selectedServiceQName = (QName)serviceInfo.getServiceName();
		pageModel.setStsService(selectedServiceQName.getLocalPart());
		pageModel.setServiceInfo(serviceInfo);
		List ports = wsdl.getPortNamesForService((QName)services.get(0));
		if(ports != null && ports.size() > 0) {
		    Iterator portItr = ports.iterator();
		    while (portItr.hasNext()) {
			QName portQName = (QName)portItr.next();
			portInfoList.add(new WsServicePortInfo(portQName));
			// The port key is "namespaceURI/localPart". portUriValueChangeListener rebuilds the
			// same string to find the chosen port, so both places must build it the same way.
			portUriList.add(portQName.getNamespaceURI()+"/"+portQName.getLocalPart());
		    }
		    pageModel.setPortInfoList(portInfoList); 
		    pageModel.setStsPortUriList(portUriList);
		    pageModel.setPortInfo(portInfoList.get(0));
		}
		setClientCompatiblePolicies();
	    }

	    // add partial targets
	    addPartialTarget("emT:porturi-sts");
	    addPartialTarget("emT:sts-service");
	    addPartialTarget("sts-policyuri");
	} catch (Exception e) {
	    getLogger().severe(e.getLocalizedMessage(), e);
	}
    }

    public void portUriValueChangeListener(ValueChangeEvent event)
    {
	String newValue = (String) event.getNewValue();
	String portQName = null;
	String portEndpoint ="";
	
	PolicyPageModel pageModel = getPageModel();
	PolicyInfo pi = getSelectedPolicy();
	AssertionInfo ai = pi.getSelectedAssertion();

	if(newValue != null && pageModel != null) {
	    for(WsServicePortInfo portInfo:pageModel.getPortInfoList()) {
		portQName = (portInfo.getPortName().getNamespaceURI()+"/"+portInfo.getPortName().getLocalPart());
		if(portQName.equals(newValue)) {
		    pageModel.setPortInfo(portInfo);
		    pageModel.setStsPort(portInfo.getPortName().getLocalPart());
		    // Builds a WSDL 1.1 endpoint reference. Example: namespace "urn:x", service "S", port
		    // "P" give "urn:x#wsdl.endpoint(S/P)". The service name comes from the last parsed
		    // WSDL.
		    portEndpoint = portInfo.getPortName().getNamespaceURI() + "#wsdl.endpoint(" + 
			pageModel.getStsService() + "/"+ portInfo.getPortName().getLocalPart() + ")";
		    ai.setPortEndpoint(portEndpoint);
		    break;
		}
	    }
	    // Compatible client policies are fetched again even when no port matched the new value. In
	    // that case they use the port that was selected before.
	    setClientCompatiblePolicies();
	    // add partial targets
	    addPartialTarget("emT:sts-port");
	    addPartialTarget("emT:sts-portendpoint");
	    addPartialTarget("sts-policyuri");
	}

    }

    public void showClientPoliciesOptionValueChanged(ValueChangeEvent event)
    {
	String newValue = (String) event.getNewValue();
	if ( newValue != null )
	{
	    if ( newValue.equals("no") )
	    {
		setClientCompatiblePolicies();
	    }
	    else
	    {
		PolicyPageModel pageModel = getPageModel();
		// show all the client policies
		List<String> policyrefList = 
		    PolicyMgrUtil.getClientCompatiblePolicies(null, "security", "service-clients", null);
		pageModel.setClientPolicyUriList(policyrefList);
	    }
	    addPartialTarget("sts-policyuri");
	}
    }

    private void setClientCompatiblePolicies()
    {
	PolicyManagerModelBean model = getPolicyManagerModel();

	PolicyPageModel pageModel = getPageModel();
	PolicyInfo pi = model.getSelectedPolicy();
	if ( pi != null )
	{
	    AssertionInfo ai = pi.getSelectedAssertion();
	    if ( ai != null )
	    {
		String wsdlUri = ai.getWsdlUri();
		if(pageModel != null && wsdlUri != null) {

		    String wsdlString = null;
		    Definition wsdlDef = null;
		    try {
			// The WSDL is read and written back out to get it as one string for
			// getCompatibleClientPolicies. If that fails, wsdlString stays null and the lookup
			// still goes ahead with null.
			WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
			wsdlDef = reader.readWSDL(wsdlUri);
			WSDLWriter writer = WSDLFactory.newInstance().newWSDLWriter();
			OutputStream os = new ByteArrayOutputStream();
			writer.writeWSDL(wsdlDef, os);
			wsdlString = os.toString();
		    } catch (WSDLException e) {
			s_log.warning("WSDLException has been thrown while using WSDLReader/WSDLWriter to extract wsdl string...", e);
		    }

		    // This needs a service and a port already set in the page model by
		    // parseWsdlActionListener.
		    QName serviceQName = pageModel.getServiceInfo().getServiceName();
		    String portName = pageModel.getPortInfo().getPortName().getLocalPart();
		    Map<String, List<IPolicy>> allCompatiblePolicies = null;
		    List<String> policyrefList = new ArrayList<String>();

		    try {
			IPolicyService policyService = model.getPolicyService();
			allCompatiblePolicies = policyService.getCompatibleClientPolicies(wsdlString, serviceQName, portName);
			// Policy names from every key of the map are merged into one list in map order;
			// duplicates are not removed.
			if(allCompatiblePolicies.size() > 0) {
			    Iterator<String> it = allCompatiblePolicies.keySet().iterator();
			    while(it.hasNext()) {
				List<IPolicy> list = allCompatiblePolicies.get(it.next());
				for(int j=0;j<list.size();j++) {
				    policyrefList.add((list.get(j)).getPolicyName());
				}
			    }
			}
			// The list is replaced only when the lookup succeeds. After an exception the earlier
			// list stays on the page.
			pageModel.setClientPolicyUriList(policyrefList);
		    } catch (PolicyMgrException e) {
			s_log.warning("PolicyMgrException has been thrown while accessing IPolicyService...", e);
		    } catch (PolicyManagerException e) {
			s_log.warning("PolicyManagerException has been thrown while accessing IPolicyService...", e);
		    }
		}
		else
		{
		    s_log.warning("PolicyPageModel object is null", new Object[0]);
		}
	    }
	}
    }

    public List<Item> getAttachToItemListForCategory()
    {
      PolicyInfo pi = getSelectedPolicy();
      String category = null;
      // With no selected policy or no category, null is passed through as the category.
      if(pi != null && pi.getCategory() != null)
        category = pi.getCategory();
      return getAttachToItemShortList(category);
    }

    public void secureConversationStatusChanged(ValueChangeEvent event)
    {
      // The new value is unboxed directly, so a null value from the event throws here.
      boolean statusFlag = ((Boolean)event.getNewValue()).booleanValue();
      secureConversationStatusChanged(getSelectedPolicy().getSelectedAssertion(), statusFlag);
    }

    public void conversationMsgSecurityChanged(ValueChangeEvent event)
    {
      String inheritFromAppFlag = (String)event.getNewValue();
      conversationMsgSecurityChanged(getSelectedPolicy().getSelectedAssertion(), inheritFromAppFlag);
    }    

}
