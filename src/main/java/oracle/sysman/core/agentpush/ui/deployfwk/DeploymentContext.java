package oracle.sysman.core.agentpush.ui.deployfwk;

import java.util.List;
import java.util.Locale;

import oracle.sysman.core.agentpush.ui.datastore.AdaGroupVo;
import oracle.sysman.core.agentpush.ui.datastore.ProxyDetails;
import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.deployer.Action;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Paths;

/**
 * <p>Holds all the information needed for a particular deployer to do its task.
 * A DeploymentContext object is passed to the deploy() method of the corresponding deployer
 *
 */
public class DeploymentContext{
	/**
	 * Plain mutable holder with no synchronization; every field may be null unless a constructor
	 * or setter assigned it.
	 */
	private String product; 
	private String hostName;
    private String localHostname;
	private UserInputsBean uiBean;
	private RemoteHostsInfo remoteHostsBean;
	private AdaGroupVo groupVo=null;
	private String execStatus;
	private List<Action> actions=null;
	private Paths remotePaths=null;
	private Locale locale=null;
	private EMSecurityContext sc=null;
    private ProxyDetails proxyDetails;
    /**
     * Stays null until setRemoteCacheRoot is called; no constructor assigns it.
     */
    private String remoteCacheRoot =null; 
    
    
    /**
     * @return remote cache directory
     */
    public String getRemoteCacheRoot() {
		return remoteCacheRoot;
	}

    /**
     * Sets remote cache directory
     * @param remoteCacheRoot String
     */
	public void setRemoteCacheRoot(String remoteCacheRoot) {
		// Stored as given, with no check for null or empty.
		this.remoteCacheRoot = remoteCacheRoot;
	}

	/**
	 * Sets proxy information if user has provided it 
	 * @param proxyDetails ProxyDetails
	 */
	public void setProxyDetails(ProxyDetails proxyDetails) {
		this.proxyDetails = proxyDetails;
	}

	/**
	 * Get Proxy details set by user (null if none)
	 * @return proxy details
	 */
	public ProxyDetails getProxyDetails() {
		return proxyDetails;
	}

	/**
	 * Creates a DeployemntContext object with the following essential attributes
	 * @param product Constant indicating which product is being operated
	 * @param uiBean Beans holding the inputs passed by the UI
	 * @param remoteHostsBean Beans holding the list of remote hosts
	 */
	public DeploymentContext(String product,UserInputsBean uiBean,RemoteHostsInfo remoteHostsBean){
		// Only the three essential values are set here; hostName, actions, remotePaths, locale and
		// sc stay null until their setters are called.
		this.product=product;
		this.uiBean=uiBean;
		this.remoteHostsBean=remoteHostsBean;

	}

	/**
	 * Creates a DeployemntContext object with the following essential attributes plus the remote host name and remote interation plan
	 * @param product Constant indicating which product is being operated
	 * @param hostName Remote hostname against the deployment context needs to be serialized
	 * @param uiBean Beans holding the inputs passed by the UI
	 * @param remoteHostsBean Beans holding the list of remote hosts
	 * @param actions Remote interaction plan
	 */

	public DeploymentContext(String product,String hostName,UserInputsBean uiBean,RemoteHostsInfo remoteHostsBean,List<Action> actions){
		// The list reference is stored as given, so later changes by the caller show up in this
		// context too.
		this.product=product;
		this.hostName=hostName;
		this.uiBean=uiBean;
		this.remoteHostsBean=remoteHostsBean;
		this.actions = actions;
	}

	/**
	 * Creates a DeployemntContext object with the following essential attributes plus the remote host name and remote interation plan and some other parameters
	 * @param product Constant indicating which product is being operated
	 * @param hostName Remote hostname against the deployment context needs to be serialized
	 * @param uiBean Beans holding the inputs passed by the UI
	 * @param remoteHostsBean Beans holding the list of remote hosts
	 * @param actions Remote interaction plan
	 * @param remotePaths Paths object on remote host
	 * @param locale Locale object generated during registration
	 * @param sc ESC object generated during registration
	 */
	public DeploymentContext(String product,String hostName,UserInputsBean uiBean,RemoteHostsInfo remoteHostsBean,List<Action> actions,Paths remotePaths,Locale locale, EMSecurityContext sc){
		// Delegates to the five-argument constructor so the shared fields are assigned in one
		// place; localHostname stays null here.
		this(product, hostName,uiBean,remoteHostsBean,actions);
		this.remotePaths=remotePaths;
		this.locale=locale;
		this.sc=sc;
	}
   
	
    /** Creates a DeployemntContext object with the following essential attributes plus the remote host name and remote interation plan and some other parameters plus the localhost name 
	 * @param product Constant indicating which product is being operated
	 * @param hostName Remote hostname against the deployment context needs to be serialized
	 * @param localHostname Localhost name against the deployment context needs to be serialized
	 * @param uiBean Beans holding the inputs passed by the UI
	 * @param remoteHostsBean Beans holding the list of remote hosts
	 * @param actions Remote interaction plan
	 * @param remotePaths Paths object on remote host
	 * @param locale Locale object generated during registration
	 * @param sc ESC object generated during registration
	 */
	public DeploymentContext(String product,String hostName,String localHostname,UserInputsBean uiBean,RemoteHostsInfo remoteHostsBean,List<Action> actions,Paths remotePaths,Locale locale, EMSecurityContext sc){
		// Same as the eight-argument form plus localHostname; the arguments are in a different
		// order, so check the position of each String when calling.
		this(product, hostName,uiBean,remoteHostsBean,actions);
		this.remotePaths=remotePaths;
		this.locale=locale;
		this.localHostname = localHostname;
		this.sc=sc;
	}
	
   
	/**
	 * Sets the product constant
	 * @param product Constant indicating the product for which this context is being constructed
	 */
	
	public void setProduct(String product) {
		// Replaces the value given at construction; nothing here checks it against any known
		// product constant.
		this.product = product;
	}
	/**
	 * Get the product constant
	 * @return product associated with this deployment context 
	 */
	public String getProduct() {
		return product;
	}
	/**
	 * Sets the remote host name
	 * @param hostName
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	/**
	 * Get the remote host name
	 * @return hostname associated with this context
	 */
	public String  getHostName() {
		return hostName;
	}
	/**
	 * Gets the localhost name for remote operations
	 * @return localhost name to be operated on remote host
	 */
	public String getLocalHostname() {
		return localHostname;
	}
	/**
	 * Sets the localhost name
	 * @param localHostname String
	 */
	public void setLocalHostname(String localHostname) {
		// May be null, which is the state left by every constructor except the one that takes
		// localHostname.
		this.localHostname = localHostname;
	}
	
	/**
	 * Sets the UserInputsBean for this context
	 * @param uiBean
	 */
	public void setUiBean(UserInputsBean uiBean) {
		this.uiBean = uiBean;
	}
	/**
	 * Gets the UserInputsBean corresponding to this context
	 * @return
	 */
	public UserInputsBean getUiBean() {
		return uiBean;
	}
	/**
	 * @param remoteHostsBean The remoteHostsBean to set.
	 */
	public void setRemoteHostsBean(RemoteHostsInfo remoteHostsBean) {
		this.remoteHostsBean = remoteHostsBean;
	}
	/**
	 * @return Returns the remoteHostsBean.
	 */
	public RemoteHostsInfo  getRemoteHostsBean() {
		return remoteHostsBean;
	}

	/**
	 * @param groupVo The groupVo to set.
	 */
	public void setGroupVo(AdaGroupVo groupVo) {
		// groupVo is never set by a constructor, so getGroupVo returns null until this is called.
		this.groupVo = groupVo;
	}
	/**
	 * @return Returns the groupVo.
	 */
	public AdaGroupVo  getGroupVo() {
		return groupVo;
	}

	/**
	 * @param execStatus The execStatus to set.
	 */
	public void setExecStatus(String execStatus) {
		// execStatus is only ever set through this setter; it starts as null.
		this.execStatus = execStatus;
	}
	/**
	 * @return Returns the execStatus.
	 */
	public String  getExecStatus() {
		return execStatus;
	}
	/**
	 * @param actions The Action List to set.
	 */
	public void setActions(List<Action> actions) {
		// Replaces the whole plan reference; the list is not copied.
		this.actions = actions;
	}
	/**
	 * @return Returns the Action List.
	 */
	public List<Action>  getActions() {
		return actions;
	}
	/**
	 * @param remotePaths The remotePaths to set.
	 */
	public void setRemotePaths(Paths remotePaths) {
		// Null unless one of the two longest constructors or this setter supplied it.
		this.remotePaths = remotePaths;
	}
	/**
	 * @return Returns the remotePaths.
	 */
	public Paths  getRemotePaths() {
		return remotePaths;
	}
	/**
	 * @param locale The locale to set.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	/**
	 * @return Returns the locale.
	 */
	public Locale  getLocale() {
		return locale;
	}
	/**
	 * @param sc The sc to set.
	 */
	public void setSc(EMSecurityContext sc) {
		// sc is the EMSecurityContext handed in at construction or here; it is stored as given,
		// with no check.
		this.sc = sc;
	}
	/**
	 * @return Returns the sc.
	 */
	public EMSecurityContext  getSc() {
		return sc;
	}
    
    
	
}
