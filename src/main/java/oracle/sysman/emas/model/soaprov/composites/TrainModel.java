package oracle.sysman.emas.model.soaprov.composites;

import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model bean for deploying composites
 *
 */
public class TrainModel extends EMASObject {
    /**
     * This is an instance field rather than static, so each bean gets its own logger reference.
     */
    Logger s_log = Logger.getLogger("oracle.sysman.emas.model.soaprov.composites",
    "oracle.sysman.emas.rsc.soaprov.composites.CompositesProvMsg");


    /**
     * Expression key for this bean in the page flow scope; lookups by name must use exactly this
     * string.
     */
    public static final String BEAN_NAME = "pageFlowScope.emas_model_soaprov_composites_TrainModel";
    /**
     * Stays null until setComposites is called, so readers have to handle null.
     */
    private List<SoaComposite> composites;
	
	private String agentHost;
	
	private String soainfraHost;
	private String soainfraPort;
	
	private String soaInfraServerTargetName;
	private String soaInfraServerName;
	private String soaInfraServerProtocol;
	
	private String adminUser;
	/**
	 * Credentials and host keys are held as plain strings on the bean for the life of the page
	 * flow.
	 */
	private String adminPassword;
	private String hostUser;
	private String hostPassword;
	private String hostPrivateKey;
	private String hostPublicKey;
	private String soaOracleHome;
	private String adminServiceURL;
	private String adminServerPort;
	private String weblogicHome;
	private String soaServiceURL;
	private String middlewareHome;
    
	/*
	 * other details which are automatically  determined
	 */
	private String domainTargetName;
	private String domainHost;
	private String domainPort;
	private String domainProtocol;
	private String domainHome;
	
    /**
     * Schedule bean for committing and looking up schedule
     */
    private Schedule scheduleBean = null;
    
    /**
     * Starts as an empty buffer. The setter replaces the whole buffer, and the getter returns the
     * live buffer, so callers can append to it directly.
     */
    private StringBuffer compositeDetails = new StringBuffer();
    //Method to init data    
    @Override
    public void initializeData ()
    {
    	// Prints only; the fields keep their defaults until the setters are called.
    	System.out.println("TrainModel initialized..");
    	
    }//End of initializeData           
    
    

	/**
	 * @param composites the composites to set
	 */
	public void setComposites(List<SoaComposite> composites) {
		this.composites = composites;
	}

	/**
	 * @return the composites
	 */
	public List<SoaComposite> getComposites() {
		return composites;
	}

	/**
	 * @param adminHost the agentHost to set
	 */
	public void setAgentHost(String adminHost) {
		// The parameter name differs from the field, but this sets agentHost.
		this.agentHost = adminHost;
	}

	/**
	 * @return the agentHost
	 */
	public String getAgentHost() {
		return agentHost;
	}

	/**
	 * @param soaHost the soainfraHost to set
	 */
	public void setSoainfraHost(String soaHost) {
		this.soainfraHost = soaHost;
	}

	/**
	 * @return the soainfraHost
	 */
	public String getSoainfraHost() {
		return soainfraHost;
	}

	/**
	 * @param soaPort the soainfraPort to set
	 */
	public void setSoainfraPort(String soaPort) {
		this.soainfraPort = soaPort;
	}

	/**
	 * @return the soainfraPort
	 */
	public String getSoainfraPort() {
		return soainfraPort;
	}

	/**
	 * @param adminUser the adminUser to set
	 */
	public void setAdminUser(String adminUser) {
		this.adminUser = adminUser;
	}

	/**
	 * @return the adminUser
	 */
	public String getAdminUser() {
		return adminUser;
	}

	/**
	 * @param adminPassword the adminPassword to set
	 */
	public void setAdminPassword(String adminPassword) {
		this.adminPassword = adminPassword;
	}

	/**
	 * @return the adminPassword
	 */
	public String getAdminPassword() {
		return adminPassword;
	}

	/**
	 * @param hostUser the hostUser to set
	 */
	public void setHostUser(String hostUser) {
		this.hostUser = hostUser;
	}

	/**
	 * @return the hostUser
	 */
	public String getHostUser() {
		return hostUser;
	}

	/**
	 * @param hostpassWord the hostPassword to set
	 */
	public void setHostPassword(String hostpassWord) {
		this.hostPassword = hostpassWord;
	}

	/**
	 * @return the hostPassword
	 */
	public String getHostpassWord() {
		// The getter's casing differs from setHostPassword, so bean-property tooling sees two
		// property names here, hostPassword and hostpassWord.
		return hostPassword;
	}

	/**
	 * @param hostPrivateKey the hostPrivateKey to set
	 */
	public void setHostPrivateKey(String hostPrivateKey) {
		this.hostPrivateKey = hostPrivateKey;
	}

	/**
	 * @return the hostPrivateKey
	 */
	public String getHostPrivateKey() {
		return hostPrivateKey;
	}

	/**
	 * @param hostPublicKey the hostPublicKey to set
	 */
	public void setHostPublicKey(String hostPublicKey) {
		this.hostPublicKey = hostPublicKey;
	}

	/**
	 * @return the hostPublicKey
	 */
	public String getHostPublicKey() {
		return hostPublicKey;
	}

	/**
	 * @param scheduleBean the scheduleBean to set
	 */
	public void setScheduleBean(Schedule scheduleBean) {
		this.scheduleBean = scheduleBean;
	}

	/**
	 * @return the scheduleBean
	 */
	public Schedule getScheduleBean() {
		return scheduleBean;
	}

	/**
	 * @param soaOracleHome the soaOracleHome to set
	 */
	public void setSoaOracleHome(String soaOracleHome) {
		this.soaOracleHome = soaOracleHome;
	}

	/**
	 * @return the soaOracleHome
	 */
	public String getSoaOracleHome() {
		return soaOracleHome;
	}

	
	/**
	 * @param compositeDetails the compositeDetails to set
	 */
	public void setCompositeDetails(StringBuffer compositeDetails) {
		this.compositeDetails = compositeDetails;
	}



	/**
	 * @return the compositeDetails
	 */
	public StringBuffer getCompositeDetails() {
		return compositeDetails;
	}

	/**
	 * @param adminServiceURL the adminServiceURL to set
	 */
	public void setAdminServiceURL(String adminServiceURL) {
		this.adminServiceURL = adminServiceURL;
	}

	/**
	 * @return the adminServiceURL
	 */
	public String getAdminServiceURL() {
		return adminServiceURL;
	}

	/**
	 * @param soaServiceURL the soaServiceURL to set
	 */
	public void setSoaServiceURL(String soaServiceURL) {
		this.soaServiceURL = soaServiceURL;
	}

	/**
	 * @return the soaServiceURL
	 */
	public String getSoaServiceURL() {
		return soaServiceURL;
	}

	/**
	 * @param domainTargetName the domainTargetName to set
	 */
	public void setDomainTargetName(String domainTargetName) {
		this.domainTargetName = domainTargetName;
	}

	/**
	 * @return the domainTargetName
	 */
	public String getDomainTargetName() {
		return domainTargetName;
	}

	/**
	 * @param soaInfraServerTargetName the soaInfraServerTargetName to set
	 */
	public void setSoaInfraServerTargetName(String soaInfraServerTargetName) {
		this.soaInfraServerTargetName = soaInfraServerTargetName;
	}

	/**
	 * @return the soaInfraServerTargetName
	 */
	public String getSoaInfraServerTargetName() {
		return soaInfraServerTargetName;
	}

	/**
	 * @param soaInfraServerName the soaInfraServerName to set
	 */
	public void setSoaInfraServerName(String soaInfraServerName) {
		this.soaInfraServerName = soaInfraServerName;
	}

	/**
	 * @return the soaInfraServerName
	 */
	public String getSoaInfraServerName() {
		return soaInfraServerName;
	}

	/**
	 * @param domainHost the domainHost to set
	 */
	public void setDomainHost(String domainHost) {
		this.domainHost = domainHost;
	}

	/**
	 * @return the domainHost
	 */
	public String getDomainHost() {
		return domainHost;
	}

	/**
	 * @param domainPort the domainPort to set
	 */
	public void setDomainPort(String domainPort) {
		this.domainPort = domainPort;
	}

	/**
	 * @return the domainPort
	 */
	public String getDomainPort() {
		return domainPort;
	}

	/**
	 * @param domainProtocol the domainProtocol to set
	 */
	public void setDomainProtocol(String domainProtocol) {
		this.domainProtocol = domainProtocol;
	}

	/**
	 * @return the domainProtocol
	 */
	public String getDomainProtocol() {
		return domainProtocol;
	}

	/**
	 * @param domainHome the domainHome to set
	 */
	public void setDomainHome(String domainHome) {
		this.domainHome = domainHome;
	}

	/**
	 * @return the domainHome
	 */
	public String getDomainHome() {
		return domainHome;
	}

	/**
	 * @param adminServerPort the adminServerPort to set
	 */
	public void setAdminServerPort(String adminServerPort) {
		this.adminServerPort = adminServerPort;
	}

	/**
	 * @return the adminServerPort
	 */
	public String getAdminServerPort() {
		return adminServerPort;
	}

	/**
	 * @param soaInfraServerProtocol the soaInfraServerProtocol to set
	 */
	public void setSoaInfraServerProtocol(String soaInfraServerProtocol) {
		this.soaInfraServerProtocol = soaInfraServerProtocol;
	}

	/**
	 * @return the soaInfraServerProtocol
	 */
	public String getSoaInfraServerProtocol() {
		return soaInfraServerProtocol;
	}



	/**
	 * @param middlewareHome the middlewareHome to set
	 */
	public void setMiddlewareHome(String middlewareHome) {
		this.middlewareHome = middlewareHome;
	}



	/**
	 * @return the middlewareHome
	 */
	public String getMiddlewareHome() {
		return middlewareHome;
	}



	/**
	 * @param weblogicHome the weblogicHome to set
	 */
	public void setWeblogicHome(String weblogicHome) {
		this.weblogicHome = weblogicHome;
	}



	/**
	 * @return the weblogicHome
	 */
	public String getWeblogicHome() {
		return weblogicHome;
	}
}
