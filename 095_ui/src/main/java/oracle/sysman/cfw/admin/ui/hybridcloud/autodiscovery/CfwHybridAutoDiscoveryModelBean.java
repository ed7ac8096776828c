/*
 * Backs a hybrid cloud auto-discovery page. regionPreTask loads named host SSH credentials, the
 * existing cloud accounts keyed by name, and the service types of one service family keyed by
 * name. It then derives the selected type's icon, display name and service URL, builds a discover
 * action context for the selected account's identity domain, and looks up the task flow id that is
 * exposed as the region id. The selected service type and cloud account must be set through their
 * setters before regionPreTask, because every later step reads them. Each step that uses the
 * framework sets a CfwContext from the current execution context and removes it in a finally
 * block.
 */
package oracle.sysman.cfw.admin.ui.hybridcloud.autodiscovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.sysman.cfw.core.model.impl.action.CfwActionManagerImpl;
import oracle.sysman.cfw.core.model.impl.resourceprovider.cloud.CloudResourceProviderActionManagerImpl;
import oracle.sysman.cfw.core.model.impl.resourceprovider.cloud.OPCDiscoverActionContextImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.instance.CloudResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.cloud.handler.AbstractCloudServiceTypeHandler;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

//Bean for Hybrid cloud Auto discover
public class CfwHybridAutoDiscoveryModelBean
{
    private static final Logger logger =
        Logger.getLogger(CfwHybridAutoDiscoveryModelBean.class);

    // Maps to hold account values and their credential information
    private Map<String, CloudAccount> cloudAccntMap =
        new HashMap<String, CloudAccount>();
    /**
     * Name of the chosen account, used as the key into cloudAccntMap, so it must match a
     * CloudAccount.getName() value.
     */
    private String selectedCloudAccount;
    /**
     * Keyed by "credName:credOwner" from getEMCredNameOwner, so one credential name under two
     * owners keeps two entries, while a repeated name and owner pair overwrites the earlier entry.
     */
    private Map<String, EMCredentialInfo> emCredMap =
        new HashMap<String, EMCredentialInfo>();

    //Holds the region Id which need to be displayed
    private String regionId = null;
    /**
     * Filled by initializeContext and left as it was if any step there throws.
     */
    private OPCDiscoverActionContextImpl discoverCtx = null;
    private CloudResourceProviderActionManagerImpl rscProviderMgr = null;
    /**
     * Passed as the second argument to createDataCenter and getResourceProviderDetail, and as the
     * first argument to getAction.
     */
    private static final String opcIdentityDomain = "opc_identity_domain";
    /**
     * Taken from the selected account's domain; if no account matches, it keeps its previous value
     * (null at first), and that value is still passed on.
     */
    private String identityDomain;

    // cloud service properties
    private String selectedServiceType;
    private final String OPC_SERVICE_FAMILY = "OPC_SERVICE_FAMILY";
    /**
     * Kept in the order the manager returns, for the drop-down; stays null if the fetch fails or
     * returns null.
     */
    private List<ServiceType> opcSvcTypeList = null;
    private boolean svcTypeMenuReadOnly = false;
    /**
     * Keyed by summary name, the same value getCloudServicesSelectItems uses as the item value, so
     * a selected value can be looked up directly here.
     */
    private Map<String, ServiceType> svcTypeMap =
        new HashMap<String, ServiceType>();

    // service type properties
    private String serviceTypeIcon = "";
    private String serviceTypeDisplay;

    // Holds the service Url
    private String serviceUrl;

    public CfwHybridAutoDiscoveryModelBean()
    {
        super();
    }

    /**
     * The order is required: initDefault reads svcTypeMap and cloudAccntMap, initializeContext
     * reads cloudAccntMap, so both populate calls must run first.
     */
    public void regionPreTask()
    {
        populateNamedCreds();
        populateAccntMap();
        populateSvcTypeList();
        initDefault();
        // Needs selectedServiceType to be set: it is upper-cased there, and any exception is
        // logged, leaving discoverCtx unchanged.
        initializeContext();
        computeRegionId();
    }

    /**
     * Adds to svcTypeMap without clearing it, so entries from earlier calls remain and same-name
     * entries are replaced.
     */
    private void populateSvcTypeList()
    {
        try
        {
            // The factory below is handed CfwContext.getContext(), so the context must be set
            // first.
            CfwContext.setContext(
                EMExecutionContext.getExecutionContext().getConnection(),
                EMExecutionContext.getExecutionContext().getLocale(),
                EMExecutionContext.getExecutionContext().getEMUser());
            ServiceTypeManagerFactory stmf =
                ServiceTypeManagerFactory.getFactoryInstance();
            ServiceTypeManager stm =
                stmf.getServiceTypeManager(CfwContext.getContext());
            opcSvcTypeList = stm.getServiceTypes(OPC_SERVICE_FAMILY);
            if (opcSvcTypeList != null)
            {
                for (ServiceType st : opcSvcTypeList)
                {
                    svcTypeMap.put(st.getSummary().getName(), st);
                }
            }
        }
        catch (Exception e)
        {
            logger.warning("Error in creating resource provider operation", e);
        }
        finally
        {
            // Runs even when the fetch throws, so no context is left behind for later steps.
            CfwContext.removeContext();
        }
    }

    /**
     * Builds the discover context in four steps: create the data center for the account's domain,
     * read back its resource provider, find the "DISCOVER" action for that provider type, and
     * combine them through the resource provider action manager.
     */
    public void initializeContext()
    {
        try
        {
            CfwContext.setContext(
                EMExecutionContext.getExecutionContext().getConnection(),
                EMExecutionContext.getExecutionContext().getLocale(),
                EMExecutionContext.getExecutionContext().getEMUser());
            // Set before any manager is obtained from the context, so every manager below sees
            // this context id.
            CfwContext.getContext().setContextId(CfwContext.OPC_CONTEXT_ID);
            // If the factory returns another implementation, the cast throws, and the catch below
            // leaves discoverCtx unchanged.
            rscProviderMgr =
                    (CloudResourceProviderActionManagerImpl) ResourceProviderManagerFactory.getFactoryInstance()
                                                                                           .getResourceProviderActionManager(CfwContext.getContext());
            ResourceProviderManagerFactory rmf =
                ResourceProviderManagerFactory.getFactoryInstance();
            CloudResourceProviderManager crpm =
                (CloudResourceProviderManager) rmf.getResourceProviderManager(CfwContext.getContext());
            // Yields null when selectedCloudAccount is null or not among the fetched accounts.
            CloudAccount acnt =
                (CloudAccount) getCloudAccntMap().get(getSelectedCloudAccount());
            if (acnt != null)
            {
                identityDomain = acnt.getDomain();
            }
            // The data center is created first and then read back with the same domain and type
            // pair; the provider returned is the one given to createContext.
            crpm.createDataCenter(identityDomain, opcIdentityDomain);
            ResourceProvider rp =
                crpm.getResourceProviderDetail(identityDomain,
                                               opcIdentityDomain);
            CfwActionManagerImpl impl =
                (CfwActionManagerImpl) CfwActionManagerFactory.getFactoryInstance()
                                                              .getCfwActionManager(CfwEntityType.RESOURCE_PROVIDER);
            CfwAction action =
                impl.getAction(opcIdentityDomain, CfwEntityType.RESOURCE_PROVIDER_TYPE,
                               "DISCOVER");
            // The service type is upper-cased here, e.g. "java_cloud_service" becomes
            // "JAVA_CLOUD_SERVICE"; a null selection throws, which is caught below.
            discoverCtx =
                    (OPCDiscoverActionContextImpl) rscProviderMgr.createContext(rp, action,
                                                                                selectedServiceType.toUpperCase());
        }
        catch (Exception e)
        {
            logger.warning("error in getting the context", e);
        }
        finally
        {
            CfwContext.removeContext();
        }
    }

    /**
     * Method to get the region Id based on the selected service
     */
    public void computeRegionId()
    {
        // The handler is looked up by the selected name as stored, without upper-casing it as
        // initializeContext does.
        HandlerType hType =
            new HandlerType(CfwEntityType.SERVICE_TYPE, selectedServiceType);
        AbstractCloudServiceTypeHandler cloudSvcHandler;
        try
        {
            // Any failure here, from a handler of another class or a null result, is caught, and
            // regionId keeps its previous value.
            cloudSvcHandler =
                    (AbstractCloudServiceTypeHandler) HandlerManager.getHandler(hType);
            regionId = cloudSvcHandler.getTaskFlowId();
        }
        catch (Exception e)
        {
            logger.fine("error in getting handler for region Id");
        }
    }

    /**
     * Method to get the account list created already
     */
    private void populateAccntMap()
    {
        try
        {
            CfwContext.setContext(
                EMExecutionContext.getExecutionContext().getConnection(),
                EMExecutionContext.getExecutionContext().getLocale(),
                EMExecutionContext.getExecutionContext().getEMUser());
            HybridCloudAccountManagerFactory hcaf =
                HybridCloudAccountManagerFactory.getFactoryInstance();
            CloudAccountManager mgr =
                hcaf.getHybridAccountManager(CfwContext.getContext());
            // Accounts are keyed by name, so a later account with the same name replaces an
            // earlier one.
            List<CloudAccount> accntList = mgr.fetchCloudAccounts();
            if (accntList != null)
            {
                for (CloudAccount accnt : accntList)
                {
                    cloudAccntMap.put(accnt.getName(), accnt);
                }
            }
        }
        catch (Exception e)
        {
            logger.warning("error in getting the account list", e);
        }
        finally
        {
            CfwContext.removeContext();
        }
    }

    /**
     * Getter for the acount list value
     * @return account list
     */
    public List<CloudAccount> getAccountList()
    {
        // Returns null, not an empty list, when there are no accounts; the order follows HashMap
        // iteration, not fetch order.
        List<CloudAccount> accntList = null;
        if (cloudAccntMap != null && !cloudAccntMap.isEmpty())
        {
            accntList = new ArrayList<CloudAccount>(cloudAccntMap.values());
        }
        return accntList;
    }

    /**
     * Method to set the default values
     */
    private void initDefault()
    {
        // The selected type must be a key of svcTypeMap as loaded by populateSvcTypeList, because
        // st is used without a null check and nothing here catches.
        if (getSelectedServiceType() != null)
        {
            ServiceType st = svcTypeMap.get(getSelectedServiceType());
            serviceTypeIcon = st.getIcon();
            serviceTypeDisplay = st.getSummary().getDisplayName().toString();
            // Also needs selectedCloudAccount to be a key of cloudAccntMap for the two service
            // types that buildServiceUrl handles.
            buildServiceUrl();
        }
    }

    public Map<String, CloudAccount> getCloudAccntMap()
    {
        return cloudAccntMap;
    }

    public void setSelectedCloudAccount(String selectedCloudAccount)
    {
        this.selectedCloudAccount = selectedCloudAccount;
    }

    public String getSelectedCloudAccount()
    {
        return selectedCloudAccount;
    }

    /**
     * Method to get the named credentials
     */
    private void populateNamedCreds()
    {
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        String sTargetName = "";
        String sauthTargetType = "host";
        List<String> credTypeList = new ArrayList<String>();
        // Only the HostSSHCreds credential type is searched.
        credTypeList.add("HostSSHCreds");
        try
        {
            // Searches named credentials of scope "TARGETS" for the "host" target type.
            List<EMCredentialInfo> tmpCredList =
                cs.searchNamedCredentials("TARGETS", sTargetName, "host",
                                          sauthTargetType, credTypeList);
            // A null or empty result leaves emCredMap unchanged.
            if (null != tmpCredList && tmpCredList.size() > 0)
            {
                for (EMCredentialInfo csInfo : tmpCredList)
                {
                    logger.fine(" cred owner : " + csInfo.getCredOwner());
                    logger.fine("  named creds cred reference :" + csInfo);
                    emCredMap.put(getEMCredNameOwner(csInfo), csInfo);
                }
            }
            else
                logger.fine("Credlist null");
        }
        catch (EMCredentialException e)
        {
            // The error is printed to the standard error stream rather than the logger, and
            // emCredMap is left as it was.
            e.printStackTrace();
        }
    }

    // Key of the form "credName:credOwner"
    private String getEMCredNameOwner(EMCredentialInfo credInfo)
    {
        // Returns null for null input; e.g. name "prod" and owner "admin" give "prod:admin".
        String result = null;
        if (null != credInfo)
        {
            result = credInfo.getCredName() + ":" + credInfo.getCredOwner();
        }
        return result;
    }

    /**
     * Only null is checked, so an empty map gives an empty list, unlike getAccountList, which
     * returns null in that case.
     */
    public List<EMCredentialInfo> getCredList()
    {
        List<EMCredentialInfo> credList = null;
        if (null != emCredMap)
        {
            credList = new ArrayList<EMCredentialInfo>(emCredMap.values());
        }
        return credList;
    }

    // for region
    public void setRegionId(String regionId)
    {
        this.regionId = regionId;
    }

    /**
     * Method to return the regionId
     * @return region Id
     */
    public String getRegionId()
    {
        return regionId;
    }

    // For discover action context
    public void setDiscoverCtx(OPCDiscoverActionContextImpl discoverCtx)
    {
        this.discoverCtx = discoverCtx;
    }

    /**
     * Method to return the discover action context value
     * @return discover action context
     */
    public OPCDiscoverActionContextImpl getDiscoverCtx()
    {
        return discoverCtx;
    }

    // For Cloud Service Drop down
    public List<SelectItem> getCloudServicesSelectItems()
    {
        // Always returns a list, possibly empty; each item uses the type name as its value and the
        // display name as its label.
        List<SelectItem> itemList = new ArrayList<SelectItem>();
        if (opcSvcTypeList != null && !opcSvcTypeList.isEmpty())
        {
            for (ServiceType st : opcSvcTypeList)
            {
                itemList.add(new SelectItem(st.getSummary().getName(),
                                            st.getSummary().getDisplayName().toString()));
            }
        }
        return itemList;
    }

    public void setSelectedServiceType(String selectedServiceType)
    {
        this.selectedServiceType = selectedServiceType;
    }

    public String getSelectedServiceType()
    {
        return selectedServiceType;
    }

    public void setSvcTypeMenuReadOnly(boolean svcTypeMenuReadOnly)
    {
        this.svcTypeMenuReadOnly = svcTypeMenuReadOnly;
    }

    public boolean isSvcTypeMenuReadOnly()
    {
        return svcTypeMenuReadOnly;
    }

    public String getServiceTypeIcon()
    {
        return serviceTypeIcon;
    }

    public String getServiceTypeDisplay()
    {
        return serviceTypeDisplay;
    }

    /**
     * @param serviceUrl the serviceUrl to set
     */
    public void setServiceUrl(String serviceUrl)
    {
        this.serviceUrl = serviceUrl;
    }

    /**
     * @return the serviceUrl
     */
    public String getServiceUrl()
    {
        return serviceUrl;
    }


    /**
     * Matches the selected type case-insensitively against two names and appends the account
     * domain plus "/" to a fixed base, e.g. domain "d1" gives a URL ending "instances/d1/"; any
     * other type leaves serviceUrl unchanged.
     */
    private void buildServiceUrl()
    {
        if (getSelectedServiceType().equalsIgnoreCase("OPC_DBCS_SERVICE_TYPE"))
        {
            // The selected account must be present in cloudAccntMap, since getDomain is called on
            // the lookup result directly.
            serviceUrl =
                    "https://dbaas.oraclecloud.com/paas/service/dbcs/api/v1.1/instances/" +
                    getCloudAccntMap().get(selectedCloudAccount).getDomain() + "/";
        }
        else if (getSelectedServiceType().equalsIgnoreCase("java_cloud_service"))
        {
            serviceUrl =
                    "https://jaas.oraclecloud.com/paas/service/jcs/api/v1.1/instances/" +
                    getCloudAccntMap().get(selectedCloudAccount).getDomain() + "/";
        }

    }
}
