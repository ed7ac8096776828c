/*
 * Backs a hybrid-cloud provisioning train step that chooses a cloud account, edition and release.
 * regionPreTask must run after setReqCtxt. It loads the service type's icon, display name and
 * internal name. It also loads the cloud accounts into a map keyed by account name, defaults each
 * selection to the first available choice, and builds the service URL. Edition and release choices
 * come from value holders in the request's configuration map. Reading that map also marks those
 * holders and three others hidden. The service URL is built from the selected account's domain and
 * the service type, and is rebuilt whenever the account selection is set.
 */
package oracle.sysman.cfw.admin.ui.hybridcloud.provision;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.cfw.admin.ui.common.BaseTrainViewModel;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwHybridProvisionTrainModelBean extends BaseTrainViewModel {

    private static Logger LOGGER =Logger.getLogger(CfwHybridProvisionTrainModelBean.class);

    /**
     * Must be set before regionPreTask; populateAccntMap reads the service type from it.
     */
    private RequestContext m_reqCtxt = null;

    //edit options --- dropdown of all accounts+ create new
    private Map<String,CloudAccount> cloudAccntMap = new HashMap<String,CloudAccount>();
    /**
     * Holds a key of cloudAccntMap; buildServiceUrl looks the account up by this name.
     */
    private String selectedCloudAccount ;
    /**
     * Stays true unless initDefault finds at least one account.
     */
    private boolean createNewAccnt = true;
    private String selectedEditon;
    private String selectedRelease;
    private  String iconSource = "";
    private String serviceTypeDisplayName;
    private String serviceUrl;
    private String serviceType;

    public CfwHybridProvisionTrainModelBean(){

    }

    /**
     * Loads the service type and accounts, then sets the default selections and service URL.
     */ 
    public void regionPreTask(){
            //load the accounts, then default to the first account, edition and release
            populateAccntMap();
            // initDefault reads the map that populateAccntMap fills, and buildServiceUrl needs
            // both the map and the serviceType set there, so this order matters.
            initDefault();
            buildServiceUrl();
        }


    private void initDefault(){
        // getAccountList copies HashMap values, so the "first" account follows the map's iteration
        // order, not the order of the fetched list.
        if(getAccountList()!=null && !getAccountList().isEmpty()){
            setSelectedCloudAccount(getAccountList().get(0).getName());
            createNewAccnt=false; //by default set accnt as the first one in the list
        }

        // Each default is the first possible value, cast to String, from the configuration's value
        // holder.
        if(getEditionSelectItem()!=null && !getEditionSelectItem().isEmpty())
                setSelectedEditon((String)getEditionSelectItem().get(0).getValue());

        if(getReleaseSelectItem()!=null && !getReleaseSelectItem().isEmpty())
                setSelectedRelease((String)getReleaseSelectItem().get(0).getValue());
    }

    private void populateAccntMap(){
        try {
            // The manager factories read CfwContext.getContext(), so it is set first; the finally
            // block removes it whether or not loading fails.
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                                  EMExecutionContext.getExecutionContext().getLocale(),
                                  EMExecutionContext.getExecutionContext().getEMUser());
            //get the servicetype manager
            ServiceTypeManagerFactory stmf=ServiceTypeManagerFactory.getFactoryInstance();
            ServiceTypeManager stm=stmf.getServiceTypeManager(CfwContext.getContext());
            // If m_reqCtxt is null this throws; the exception is logged as a warning and the map
            // stays empty.
            ServiceType st=stm.getServiceType(m_reqCtxt.getCurrentRequestDetails().getServiceType());
            // When no service type is found, icon, display name and serviceType keep their earlier
            // values. With serviceType null, buildServiceUrl matches neither branch.
            if(st!=null){
                iconSource=st.getIcon();
                serviceTypeDisplayName=st.getSummary().getDisplayName().toString();
                serviceType=st.getSummary().getName();
            }
            //get the cloudaccount manager
            HybridCloudAccountManagerFactory hcaf=    HybridCloudAccountManagerFactory.getFactoryInstance();
            CloudAccountManager mgr=hcaf.getHybridAccountManager(CfwContext.getContext());
            List<CloudAccount> accntList=mgr.fetchCloudAccounts();
            if(accntList!=null){
                for(CloudAccount accnt:accntList) {
                    // Accounts that share a name overwrite one another, so the last one fetched is
                    // kept.
                    cloudAccntMap.put(accnt.getName(), accnt);
                }
            }
        }

        catch(Exception ex) {
            LOGGER.warning("error in getting the account list",ex);
        }
        finally {
            CfwContext.removeContext();
        }
    }

    public void setReqCtxt(RequestContext m_reqCtxt) {
        this.m_reqCtxt = m_reqCtxt;
    }

    public RequestContext getReqCtxt() {
        return m_reqCtxt;
    }

    public void setSelectedCloudAccount(String selectedCloudAccount) {
        this.selectedCloudAccount = selectedCloudAccount;
        // Rebuilds the URL at once. If the name is not in the map, the previous URL is left
        // unchanged.
        buildServiceUrl();
    }

    public String getSelectedCloudAccount() {
        return selectedCloudAccount;
    }

    public List<CloudAccount> getAccountList() {
        List<CloudAccount> accntList=null;
        // Returns null, not an empty list, when there are no accounts, so callers check for null.
        // Each call builds a new list.
        if(cloudAccntMap != null && !cloudAccntMap.isEmpty()){
            accntList =new ArrayList<CloudAccount>(cloudAccntMap.values());
        }
        return accntList;
    }

    public void setCreateNewAccnt(boolean createNewAccnt) {
        this.createNewAccnt = createNewAccnt;
    }

    /**
     * Returns true if selected option is create  new account.False otherwise.
     * @return true when a new account is to be created
     */
    public boolean isCreateNewAccnt() {
        return createNewAccnt;
    }

    /**
     * Value change listener for the dropdown rendered.
     * @param valueChangeEvent JSF value change event
     */
    public void accntModeChangeListener(ValueChangeEvent valueChangeEvent){
            // Flips the flag instead of reading the event's new value, so it stays in step only if
            // the listener fires exactly once per change between the two modes.
            createNewAccnt = !createNewAccnt;

        }

    public Map<String,CloudAccount> getCloudAccntMap() {
        return cloudAccntMap;
    }

    public List<SelectItem> getEditionSelectItem() {
                // Reading through getRequiredValueHolder also marks the configuration holders
                // hidden.
                Map<String, ValueHolder> configMap = getRequiredValueHolder();
                if (configMap != null) {
                    ValueHolder vh = configMap.get("edition");
                    if (vh != null) {
                        return vh.getPossibleValues();
                    }
                }
                // An empty list is returned when there is no configuration or no "edition" holder.
                return Collections.emptyList();
        }

    public List<SelectItem> getReleaseSelectItem() {
        Map<String, ValueHolder> configMap = getRequiredValueHolder();
        if (configMap != null) {
            ValueHolder vh = configMap.get("release");
            if (vh != null) {
                return vh.getPossibleValues();
            }
        }
        return Collections.emptyList();
    }

    /**
     * Expects the current request details to carry a service configuration once a request context
     * is set. A null or empty map is returned as it is; otherwise five holders are marked hidden
     * on every call.
     */
    public Map<String, ValueHolder> getRequiredValueHolder() {
        Map<String, ValueHolder> ret                = null;
        if (getReqCtxt() != null) {
            ret = getReqCtxt().getCurrentRequestDetails().getServiceConfiguration().getConfigurationMap();
        }
        if (null != ret && !ret.isEmpty()) {
            ValueHolder vh = ret.get("edition");
            if (vh != null) {
                vh.getValueDescriptor().setHidden(true);
            }
            vh = ret.get("release");
            if (vh != null) {
                vh.getValueDescriptor().setHidden(true);
            } vh = ret.get("serviceUrl");
            if (vh != null) {
                vh.getValueDescriptor().setHidden(true);
            } vh = ret.get("account");
            if (vh != null) {
                vh.getValueDescriptor().setHidden(true);
            } vh = ret.get("serviceName");
            if (vh != null) {
                vh.getValueDescriptor().setHidden(true);
            }
        }
        return ret;
    }

    public void setSelectedEditon(String selectedEditon) {
        this.selectedEditon = selectedEditon;
    }

    public String getSelectedEditon() {
        return selectedEditon;
    }

    public void setSelectedRelease(String selectedRelease) {
        this.selectedRelease = selectedRelease;
    }


    public String getSelectedRelease() {
        return selectedRelease;
    }

    public String getIconSource() {
        return iconSource;
    }

    public String getServiceTypeDisplayName() {
        return serviceTypeDisplayName;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    private void buildServiceUrl(){
        // With no selection yet, the key is null and the HashMap lookup yields null, so the method
        // returns early.
        CloudAccount account = cloudAccntMap.get(selectedCloudAccount);
        // no account selected yet, nothing to build the URL from
        if(account == null){
            return;
        }

        // The service type is matched case-insensitively against two names. For example, a domain
        // of "mydomain" gives a URL ending in "/instances/mydomain/". Any other type leaves
        // serviceUrl unchanged.
        if("OPC_DBCS_SERVICE_TYPE".equalsIgnoreCase(getServiceType())){
            serviceUrl="https://dbaas.oraclecloud.com/paas/service/dbcs/api/v1.1/instances/"+account.getDomain()+"/";
        }
        else if("java_cloud_service".equalsIgnoreCase(getServiceType())){
            serviceUrl="https://jaas.oraclecloud.com/paas/service/jcs/api/v1.1/instances/"+account.getDomain()+"/";
        }
    }

    /**
     * Does not rebuild the URL; the new type takes effect the next time an account is set or
     * regionPreTask runs.
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }
}
