/*
 * Lists OWSM web-service policies and assertion templates for the user to pick and hands the picks
 * to the shared TrainModel. When TrainModel says provisioning is from a reference domain, both
 * lists come from a perl script run by the management agent on the source admin host, and its
 * pipe-separated output is parsed into metadata items. Otherwise the lists come from the gold
 * image metadata. The source domain name and admin host seen at initialization are remembered, and
 * the list getters reload both lists once the user has picked a different source domain. Select
 * and overwrite flags live on the list items, and saveData collects the selected ones into
 * TrainModel.
 */
package oracle.sysman.emas.pagemodel.soaprov.artifacts;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.management.remote.JMXServiceURL;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.soaprov.artifacts.AssertionTemplateMetaData;
import oracle.sysman.emas.model.soaprov.artifacts.DomainInfo;
import oracle.sysman.emas.model.soaprov.artifacts.TrainModel;
import oracle.sysman.emas.model.soaprov.artifacts.WSPolicyMetaData;
import oracle.sysman.emas.model.sslconfig.WalletUtil;

public class OwsmPoliciesPageModel extends EMASObject {

	public static final String BEAN_NAME = "pageFlowScope.emas_soaprov_OwsmPoliciesPageModel";
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.soaprov");
	private TrainModel m_trainModel;
	private List<WSPolicyMetaData> allPolicies;
	private List<AssertionTemplateMetaData> allTemplates;
	private boolean selectAllPolicies;
	private boolean selectAllTemplates;
	private boolean overwriteAllPolicies;
	private boolean overwriteAllTemplates;
	private List<WSPolicyMetaData> selectedPolicies;
	private List<AssertionTemplateMetaData> selectedTemplates;
	/**
	 * Source domain name and admin host, the latter in the next field, as they were when the lists
	 * were last loaded. initializeData sets them only when provisioning is from a reference
	 * domain, and while either is null the list getters skip their reload check.
	 */
	private String m_previousDomainName;
	private String m_previousAdminServerHost;

	/**
	 * Empties both lists first, so a load that throws leaves empty lists instead of stale ones.
	 * The domain identity is recorded before loading, so the getters compare against the domain
	 * the lists were fetched for.
	 */
	@Override
	public void initializeData() {
		resetPageData();
		m_trainModel = (TrainModel) EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
		if (m_trainModel.isProvFromReference()) {
			setPreviousDomainName(m_trainModel.getSourceDomainInfo().getDomainName());
			setPreviousAdminServerHost(m_trainModel.getSourceDomainInfo().getAdminServerHost());
		}
		loadAssertions();
		loadPolicies();
	}

	/**
	 * Looks up TrainModel again on each call, so the source choice and domain details are current.
	 * The GI loaders rely on m_trainModel having been set by this lookup or by initializeData.
	 */
	public void loadAssertions() {
		m_trainModel = (TrainModel) EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
		if (m_trainModel.isProvFromReference()) {
			loadAssertionsFromSelectedDomain();
		} else {
			loadAssertionsFromGI();
		}
	}

	public void loadPolicies() {

		m_trainModel = (TrainModel) EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
		if (m_trainModel.isProvFromReference()) {
			loadPoliciesFromSelectedDomain();
		} else {
			loadPoliciesFromGI();
		}
	}

	public void loadAssertionsFromSelectedDomain() {
		try {
			DomainInfo domain = m_trainModel.getSourceDomainInfo();
			String emdUrl = TargetManager.getInstance().getAgentEmdUrl(domain.getAdminServerHost(), "host");
			String mwHome = domain.getMiddlewareHome();
			String soaInfraHome = domain.getDomainHome() ;
			String wlHome = domain.getWebLogicHome();
			String soaInfraHost = domain.getSoaInfraServerHost();
			String soaInfraPort = domain.getSoaInfraServerPort();
			String soaInfraProtocol = getProtocol(m_trainModel.getDestDomainInfo().getSoaInfraServiceUrl());
			String providerUrl = soaInfraProtocol + "://" + soaInfraHost + ":" + soaInfraPort + "/wsm-pm";
			String hostUserName = m_trainModel.getSourceAdminHostUserName();
			String hostPassword = m_trainModel.getSourceAdminHostPassword();
			String wlUserName = m_trainModel.getSourceDomainUserName();
			String wlPassword = m_trainModel.getSourceDomainPassword();

			StringBuffer inputValues = new StringBuffer();
			inputValues.append(wlUserName).append("\n").append(wlPassword).append("\n").append(providerUrl);

			byte[] inputData = inputValues.toString().getBytes();

			// run perl script to retrieve templates and pojo them
			String templateResult = queryWsmService(emdUrl, hostUserName, hostPassword, new ByteArrayInputStream(inputData),
					"templates", providerUrl, soaInfraHome, wlHome, mwHome);

			// Assigned only after the fetch and parse succeed, so on an exception allTemplates
			// keeps its previous contents.
			allTemplates = readTemplates(templateResult);
		} catch (Exception e) {
			LocalizedMessage detailedMsg = new LocalizedMessage(WalletUtil.getExceptionMessage(e));
			s_log.severe("Failed to load assertions : " + WalletUtil.getExceptionMessage(e), e);
			throw new EMSystemException(MessageType.ERROR, detailedMsg, detailedMsg, e);
		}

	}

       /**
        * Parses a JMX service URL of the form service:jmx:<protocol>://... and returns its
        * protocol part. On a malformed URL it logs and returns an empty string, and the caller
        * then builds a provider URL that begins with "://".
        */
       private String getProtocol(String serviceUrl){
           String protocol = "";
	   try{
	    JMXServiceURL jmxServiceURL = new JMXServiceURL(serviceUrl);
            protocol= jmxServiceURL.getProtocol();
           }
           catch(MalformedURLException e){
              String errMsg = "Error while framing the URL :"+ e.getMessage();
              s_log.severe(errMsg, e);
           }
           return protocol;    
        }

	/**
	 * Same steps as loadAssertionsFromSelectedDomain, but the script is asked for "policies" and
	 * its output is parsed into WSPolicyMetaData items.
	 */
	public void loadPoliciesFromSelectedDomain() {
		try {
			DomainInfo domain = m_trainModel.getSourceDomainInfo();
			String emdUrl = TargetManager.getInstance().getAgentEmdUrl(domain.getAdminServerHost(), "host");
			String mwHome = domain.getMiddlewareHome();
			String soaInfraHome = domain.getDomainHome() ;			
			String wlHome = domain.getWebLogicHome();
			String soaInfraHost = domain.getSoaInfraServerHost();
			String soaInfraPort = domain.getSoaInfraServerPort();
			String soaInfraProtocol = getProtocol(m_trainModel.getDestDomainInfo().getSoaInfraServiceUrl());
			String providerUrl = soaInfraProtocol + "://" + soaInfraHost + ":" + soaInfraPort + "/wsm-pm";
			String hostUserName = m_trainModel.getSourceAdminHostUserName();
			String hostPassword = m_trainModel.getSourceAdminHostPassword();
			String wlUserName = m_trainModel.getSourceDomainUserName();
			String wlPassword = m_trainModel.getSourceDomainPassword();

			StringBuffer inputValues = new StringBuffer();
			inputValues.append(wlUserName).append("\n").append(wlPassword).append("\n").append(providerUrl);

			byte[] inputData = inputValues.toString().getBytes();

			// run perl script to retrieve policies and pojo them
			String policyResult = queryWsmService(emdUrl, hostUserName, hostPassword, new ByteArrayInputStream(inputData),
					"policies", providerUrl, soaInfraHome, wlHome, mwHome);

			// Replaced only on success, so a failed fetch leaves the earlier policy list in place.
			allPolicies = readPolicies(policyResult);

		} catch (Exception e) {
			LocalizedMessage detailedMsg = new LocalizedMessage(WalletUtil.getExceptionMessage(e));
			s_log.severe("Failed to load policies : " + WalletUtil.getExceptionMessage(e), e);
			throw new EMSystemException(MessageType.ERROR, detailedMsg, detailedMsg, e);
		}

	}

	/**
	 * Runs the OWSM fetch script on the agent and returns its raw output.
	 */
	private String queryWsmService(String emdUrl, String hostUserName, String hostPassword, InputStream input,
			String queryType, String providerUrl, String soaInfraHome, String wlHome, String mwHome) {
		// Asks the agent at emdUrl to run perl under the host credentials and plugin id. The
		// script receives the provider URL, domain home, WebLogic home, query type and middleware
		// home, in that order, and reads the credentials from input. Each of the three
		// communication exceptions is logged and rethrown as EMSystemException.
		EMDClient client = EMDClient.createRemoteEMDClient(emdUrl);
		RemoteOperationInputStream policiesStream;
		try {
			policiesStream = client.remoteOperation(hostUserName, hostPassword, FMWPlugin.getPluginId(), "%perlbin%/perl",
					new String[] {
							"%plugin_root%/scripts/soaprov/soaprov_fetch_owsm_policies.pl",
							providerUrl, soaInfraHome, wlHome, queryType, mwHome }, input);
		} catch (CommException e) {
			LocalizedMessage detailedMsg = new LocalizedMessage(WalletUtil.getExceptionMessage(e));
			s_log.severe(WalletUtil.getExceptionMessage(e), e);
			throw new EMSystemException(MessageType.ERROR, detailedMsg, detailedMsg, e);
		} catch (RemoteOperationException e) {
			LocalizedMessage detailedMsg = new LocalizedMessage(WalletUtil.getExceptionMessage(e));
			s_log.severe(WalletUtil.getExceptionMessage(e), e);
			throw new EMSystemException(MessageType.ERROR, detailedMsg, detailedMsg, e);
		} catch (IOException e) {
			LocalizedMessage detailedMsg = new LocalizedMessage(WalletUtil.getExceptionMessage(e));
			s_log.severe(WalletUtil.getExceptionMessage(e), e);
			throw new EMSystemException(MessageType.ERROR, detailedMsg, detailedMsg, e);
		}
		// Reads until read returns -1. The bytes are collected and decoded once at the end, so a
		// multibyte character split across chunks stays whole.
		int nread = 0;
		byte[] buf = new byte[1024];
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			nread = policiesStream.read(buf);
			while (nread >= 0) {
				buffer.write(buf, 0, nread);
				nread = policiesStream.read(buf);
			}
		} catch (IOException e) {
			LocalizedMessage detailedMsg = new LocalizedMessage(WalletUtil.getExceptionMessage(e));
			s_log.severe(WalletUtil.getExceptionMessage(e), e);
			throw new EMSystemException(MessageType.ERROR, detailedMsg, detailedMsg, e);
		} finally {
			try {
				policiesStream.close();
			} catch (IOException e) {
				s_log.severe(WalletUtil.getExceptionMessage(e), e);
			}
		}
		// ByteArrayOutputStream.toString decodes the collected bytes with the platform default
		// charset.
		return buffer.toString();
	}

	/**
	 * Parses "|"-separated id, name, category triples into policies.
	 */
	private ArrayList<WSPolicyMetaData> readPolicies(String responseString) {
		ArrayList<WSPolicyMetaData> policies = new ArrayList<WSPolicyMetaData>();
		StringTokenizer st = new StringTokenizer(responseString, "|");
		// Only whole triples are read: 7 tokens give a count of 2, and the last token is dropped.
		// StringTokenizer merges neighbouring delimiters, so "a|b||c" yields just a, b, c. Empty
		// output gives an empty list.
		int count = st.countTokens() / 3;
		for (int i = 0; i < count; ++i) {
			String id = st.nextToken();
			String name = st.nextToken();
			String category = st.nextToken();
			WSPolicyMetaData policy = new WSPolicyMetaData(id, name, category);
			policies.add(policy);
		}
		return policies;
	}

	/**
	 * Parses "|"-separated id, name, category triples into assertion templates.
	 */
	private ArrayList<AssertionTemplateMetaData> readTemplates(String responseString) {
		ArrayList<AssertionTemplateMetaData> templates = new ArrayList<AssertionTemplateMetaData>();
		StringTokenizer st = new StringTokenizer(responseString, "|");
		// Same whole-triple rule as readPolicies: leftover tokens are dropped, and an empty field
		// shifts the later fields.
		int count = st.countTokens() / 3;
		for (int i = 0; i < count; ++i) {
			String id = st.nextToken();
			String name = st.nextToken();
			String category = st.nextToken();
			AssertionTemplateMetaData template = new AssertionTemplateMetaData(id, name, category);
			templates.add(template);
		}
		return templates;
	}

	/**
	 * Uses the template list returned by the gold image metadata. It needs m_trainModel to have
	 * been set by loadAssertions or initializeData.
	 */
	public void loadAssertionsFromGI() {
		allTemplates = m_trainModel.getGoldImageMetadata().getAssertionTemplates();
	}

	/**
	 * Uses the policy list returned by the gold image metadata. It has the same need for
	 * m_trainModel as loadAssertionsFromGI.
	 */
	public void loadPoliciesFromGI() {
		allPolicies = m_trainModel.getGoldImageMetadata().getWsPolicies();
	}

	private void resetPageData() {
		allPolicies = new ArrayList<WSPolicyMetaData>();
		allTemplates = new ArrayList<AssertionTemplateMetaData>();
	}

	public void setAllPolicies(ArrayList<WSPolicyMetaData> allPolicies) {
		this.allPolicies = allPolicies;
	}

	public List<WSPolicyMetaData> getAllPolicies() {
		// If the source domain differs from the one seen at initialization,
		// reload the policies
		if (null != m_previousDomainName && null != m_previousAdminServerHost) {
			// Both values must have been recorded at initialization; if the user has since picked
			// a different domain or admin host, the list is fetched again. Templates share the
			// remembered values, so they are reloaded too before the values are updated.
			if (!m_previousDomainName.equals(m_trainModel.getSourceDomainInfo().getDomainName())
					|| !m_previousAdminServerHost.equals(m_trainModel.getSourceDomainInfo().getAdminServerHost())) {
				s_log.info("reloading policies as source domain changed.");
				loadPolicies();
				loadAssertions();
				setPreviousDomainName(m_trainModel.getSourceDomainInfo().getDomainName());
				setPreviousAdminServerHost(m_trainModel.getSourceDomainInfo().getAdminServerHost());
			}
		}
		// Without remembered values, for example when loading from the gold image, the list is
		// returned as loaded with no check.
		return this.allPolicies;
	}

	public void setAllTemplates(List<AssertionTemplateMetaData> allTemplates) {
		this.allTemplates = allTemplates;
	}

	public List<AssertionTemplateMetaData> getAllTemplates() {
		// Same change check as getAllPolicies, reloading both lists and updating the remembered values.
		if (null != m_previousDomainName && null != m_previousAdminServerHost) {
			if (!m_previousDomainName.equals(m_trainModel.getSourceDomainInfo().getDomainName())
					|| !m_previousAdminServerHost.equals(m_trainModel.getSourceDomainInfo().getAdminServerHost())) {
				s_log.info("reloading assertion templates as source domain changed.");
				loadAssertions();
				loadPolicies();
				setPreviousDomainName(m_trainModel.getSourceDomainInfo().getDomainName());
				setPreviousAdminServerHost(m_trainModel.getSourceDomainInfo().getAdminServerHost());
			}
		}

		return this.allTemplates;
	}

	public void setSelectAllPolicies(boolean selectAllPolicies) {
		this.selectAllPolicies = selectAllPolicies;
	}

	public boolean isSelectAllPolicies() {
		return this.selectAllPolicies;
	}

	public void setSelectAllTemplates(boolean selectAllTemplates) {
		this.selectAllTemplates = selectAllTemplates;
	}

	public boolean isSelectAllTemplates() {
		return this.selectAllTemplates;
	}

	/**
	 * Sets the flag on each item in the current list. The selectAllPolicies field is changed only
	 * by its setter, not here.
	 */
	public void doSelectAllPolicies() {
		Iterator iter = allPolicies.iterator();
		while (iter.hasNext()) {
			((WSPolicyMetaData) iter.next()).setSelected(true);
		}
	}

	/**
	 * Clears the selection flag on each loaded policy. An empty list leaves nothing to change.
	 */
	public void doUnSelectAllPolicies() {
		Iterator iter = allPolicies.iterator();
		while (iter.hasNext()) {
			((WSPolicyMetaData) iter.next()).setSelected(false);
		}
	}

	/**
	 * Overwrite is a per-item flag. It reaches TrainModel only on items that saveData collects as
	 * selected, and overwriteAllPolicies is not read there.
	 */
	public void selectOverWriteAllPolicies() {
		Iterator iter = allPolicies.iterator();
		while (iter.hasNext()) {
			((WSPolicyMetaData) iter.next()).setOverwrite(true);
		}
	}

	public void unSelectOverWriteAllPolicies() {

		Iterator iter = allPolicies.iterator();
		while (iter.hasNext()) {
			((WSPolicyMetaData) iter.next()).setOverwrite(false);
		}
	}

	/**
	 * Same per-item overwrite marking as for policies, applied to every loaded template.
	 */
	public void selectOverWriteAllTemplates() {

		Iterator iter = allTemplates.iterator();
		while (iter.hasNext()) {
			((AssertionTemplateMetaData) iter.next()).setOverwrite(true);
		}

	}

	public void unSelectOverWriteAllTemplates() {

		Iterator iter = allTemplates.iterator();
		while (iter.hasNext()) {
			((AssertionTemplateMetaData) iter.next()).setOverwrite(false);
		}
	}

	/**
	 * Sets the flag on each loaded template. The selectAllTemplates field changes only through its
	 * setter.
	 */
	public void doSelectAllTemplates() {
		Iterator iter = allTemplates.iterator();
		while (iter.hasNext()) {
			((AssertionTemplateMetaData) iter.next()).setSelected(true);
		}
	}

	public void doUnSelectAllTemplates() {
		Iterator iter = allTemplates.iterator();
		while (iter.hasNext()) {
			((AssertionTemplateMetaData) iter.next()).setSelected(false);
		}
	}

	/**
	 * Rebuilds both selections from the flags on the current lists and stores them in a freshly
	 * looked-up TrainModel. As a side effect it also replaces the selectedPolicies and
	 * selectedTemplates fields.
	 */
	public void saveData() {
		TrainModel model = (TrainModel) EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
		model.setSelectedOwsmPolicies(doGetSelectedOwsmPolicies());
		model.setSelectedOwsmTemplates(doGetSelectedOwsmTemplates());

	}

	/**
	 * Returns a new list of the selected items in list order. The items are the same objects as in
	 * allPolicies, so later flag changes show through in both lists.
	 */
	public List<WSPolicyMetaData> doGetSelectedOwsmPolicies() {
		selectedPolicies = new ArrayList<WSPolicyMetaData>();
		WSPolicyMetaData wm;
		Iterator iter = allPolicies.iterator();
		while (iter.hasNext()) {
			wm = (WSPolicyMetaData) iter.next();
			if (wm.isSelected()) {
				selectedPolicies.add(wm);
			}
		}
		return selectedPolicies;
	}

	/**
	 * Same filtering as doGetSelectedOwsmPolicies, applied to allTemplates. The result also
	 * replaces the selectedTemplates field.
	 */
	public List<AssertionTemplateMetaData> doGetSelectedOwsmTemplates() {
		selectedTemplates = new ArrayList<AssertionTemplateMetaData>();
		AssertionTemplateMetaData wm;
		Iterator iter = allTemplates.iterator();
		while (iter.hasNext()) {
			wm = (AssertionTemplateMetaData) iter.next();
			if (wm.isSelected()) {
				selectedTemplates.add(wm);
			}
		}
		return selectedTemplates;
	}

	public void setSelectedPolicies(ArrayList<WSPolicyMetaData> selectedPolicies) {
		this.selectedPolicies = selectedPolicies;
	}

	public List<WSPolicyMetaData> getSelectedPolicies() {
		return this.selectedPolicies;
	}

	public void setSelectedTemplates(ArrayList<AssertionTemplateMetaData> selectedTemplates) {
		this.selectedTemplates = selectedTemplates;
	}

	public List<AssertionTemplateMetaData> getSelectedTemplates() {
		return this.selectedTemplates;
	}

	public void setOverwriteAllPolicies(boolean overwriteAllPolicies) {
		this.overwriteAllPolicies = overwriteAllPolicies;
	}

	public boolean isOverwriteAllPolicies() {
		return this.overwriteAllPolicies;
	}

	public void setOverwriteAllTemplates(boolean overwriteAllTemplates) {
		this.overwriteAllTemplates = overwriteAllTemplates;
	}

	public boolean isOverwriteAllTemplates() {
		return this.overwriteAllTemplates;
	}

	/**
	 * @param domainName
	 *            the previousDomainName to set
	 */
	public void setPreviousDomainName(String domainName) {
		m_previousDomainName = domainName;
	}

	/**
	 * @return the m_previousDomainName
	 */
	public String getPreviousDomainName() {
		return m_previousDomainName;
	}

	/**
	 * @param previousAdminServerHost
	 *            the m_previousAdminServerHost to set
	 */
	public void setPreviousAdminServerHost(String previousAdminServerHost) {
		m_previousAdminServerHost = previousAdminServerHost;
	}

	/**
	 * @return the m_previousAdminServerHost
	 */
	public String getPreviousAdminServerHost() {
		return m_previousAdminServerHost;
	}

}
