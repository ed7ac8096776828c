/*
 * Backs the monitoring credentials UI for one target type. setTargetType blanks the view object's
 * set and target filters, then calls doRefresh, which rebuilds the credential set dropdown with a
 * leading blank entry. setCredTypeKey splits a "targetType:credType" key and fetches the handler,
 * test view bean, test class and task flow ids from the metadata service, falling back to the
 * static defaults when an id is empty. The two dynamic task flow getters parse whichever ids are
 * current. getCredFromAgent builds a credential from the target properties an agent reports.
 * Failures are logged or shown as faces messages rather than thrown to the page.
 */
package oracle.sysman.core.security.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.core.security.uimodel.view.EmTargetMonitoringCredsROVOImpl;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMMonitoringCredsRegionBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMUICredTypeHandler;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

public class TargetMonCredModelBean {

	private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, TargetMonCredModelBean.class);
	private String m_montargetType = null;
	private String m_montargetTypeLabel = null;
	private String m_targetName = "";
	private String m_setName = "";
	/**
	 * Only getCredFromAgent sets this to true, and only setCredFetchedFromAgent can clear it.
	 */
	private boolean m_credFetchedFromAgent = false;
	private List<SelectItem> m_credsetListData = null;
	private List<SelectItem> m_credtypeListData = null;
	private String m_credTypeKey = "";
	private String m_credType = "";
	private String m_credTypeTargetType = "";
	private EMUICredTypeHandler m_credTypeHandler = null;
	/**
	 * Both task flow ids start at the static defaults until setCredTypeKey replaces them.
	 */
	private String m_credTaskFlowId = s_taskFlowId;
	private String m_testcredtaskFlowId = s_testcredtaskFlowId;
	private EMTestCredsViewBean m_testViewBean = null;
	private EMTestCredentials m_testCredetialObj = null;
	private EMTestResult m_testResult = null;
	private EMCredential m_currentCredential = null;
	private EMMonitoringCredsRegionBean m_monCredBean = null;
	/**
	 * Fallback used whenever the metadata service gives no new-credential task flow for the
	 * selected type.
	 */
	private static String s_taskFlowId = "/WEB-INF/core/security/region/credstore/newcred-credtypenotsupported-task-flow.xml#newcred-credtypenotsupported";
	static String s_testcredtaskFlowId = "/WEB-INF/core/security/region/credstore/testcreds-task-flow.xml#testcreds";
	private boolean m_testEnabled = false;

	public TargetMonCredModelBean() {
	}

	public void setTargetType(String targetType) {
		// A null type is ignored, leaving the previous type, label and set list as they were.
		if (targetType == null)
			return;

		m_montargetType = targetType;
		m_montargetTypeLabel = EMCredNLSUtils.getLocalizedTargetTypeLabel(targetType);
		// With no localized label the raw type string is shown, for example "host" stays "host".
		if (m_montargetTypeLabel == null || m_montargetTypeLabel.length() == 0)
			m_montargetTypeLabel = targetType;


		CoreSecurityAppModuleAMImpl appModdule = CredentialUIUtils.getApplicationModuleUsingIteratorName("EmTargetMonitoringCredsROVOIterator");
		EmTargetMonitoringCredsROVOImpl obj = (EmTargetMonitoringCredsROVOImpl) appModdule.getEmTargetMonitoringCredsROVO();
		// Both filters are blanked before the refresh, so rows for the new type are not narrowed
		// by the previous type's search.
		obj.setQuerySetName("");
		obj.setQueryTargetName("");

		// Reload the credential data for the new target type
		doRefresh();
	}

	//
	// Refresh the monitoring credential sets for the current target type.
	//
	public void doRefresh() {
		CoreSecurityAppModuleAMImpl appModdule = CredentialUIUtils.getApplicationModuleUsingIteratorName("EmTargetMonitoringCredsROVOIterator");
		appModdule.initTargetMonitoringCred(m_montargetType);

		EMSecurityContext.getSecurityContext();
		EMSecurityContext.getCredentialService();
		try {
			List<NVPair> setlist = EMCredentialUtil.getAllMonitoringCredentialSets(m_montargetType);
			m_credsetListData = new ArrayList<SelectItem>();
			// The blank first entry has an empty value and label; two sets from the service
			// therefore give a three-item list.
			SelectItem item = new SelectItem("", "");
			m_credsetListData.add(item);

			for (Iterator it = setlist.iterator(); it.hasNext();) {
				NVPair pair = (NVPair) it.next();
				// The pair's name becomes the submitted value and its value becomes the shown
				// label.
				item = new SelectItem(pair.getName(), pair.getValue());
				m_credsetListData.add(item);
			}

		} catch (EMCredentialException e) {
			// On failure the list is reset to the blank entry only and the error is shown on the page.
			s_log.error("Error", e);
			m_credsetListData = new ArrayList<SelectItem>();
			m_credsetListData.add(new SelectItem("", ""));
			showErrorMessage(e.getMessage());
		}
	}

	public String getTargetType() {
		return m_montargetType;
	}
	
	public String getTargetTypeLabel() { 
		return m_montargetTypeLabel;
	}

	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public String setFilter() {
		CoreSecurityAppModuleAMImpl appModule = CredentialUIUtils.getApplicationModuleUsingIteratorName("EmTargetMonitoringCredsROVOIterator");
		// Pushes the target name and set name bound on the page into the app module's search
		// criteria.
		appModule.setMonitoringPageSearchCriteria(m_targetName, m_setName);
		return "";
	}

	public boolean isCredFetchedFromAgent() {
		return m_credFetchedFromAgent;
	}

	/**
	 * Returns null when the set has no columns, when no reported property matches a column, or
	 * when anything throws; such exceptions are logged only at debug level. The agent URL and
	 * target id use m_montargetType, while tt selects the set's column metadata.
	 */
	public EMCredential getCredFromAgent(Connection conn, String tn, String tt, String cs) {
		EMCredential cred = null;
		try {
			EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance();
			if (cms.credSetHasColumns(tt, cs)) {
				s_log.debug("Getting credentials from agent for cred set " + cs + " for target" + tn + ":" + tt);
				// The remote implementation is loaded before getTMClient is asked for a client.
				TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
				TMClient tmc = TMClientFactory.getTMClient(EMCredentialUtil.getEmdURL(conn, tn, m_montargetType));
				TMTargetInstance ti = tmc.getTargetInstance(TargetID.generateID(m_montargetType, tn));
				List<TMTargetInstanceProperty> props = ti.getProperties();
				Set<String> cols = cms.getCredSetColumns(tt, cs);
				List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
				s_log.debug("Got properties, Creating EMCredential object");
				// Each set column is compared with every property name, and each match adds one
				// attribute named by the credential type column mapped to that set column.
				for (String col : cols) {
					for (TMTargetInstanceProperty prop : props) {
						if (col.equals(prop.getName())) {
							EMCredentialAttribute att = EMCredentialObjectFactory.createCredentialAttribute(cms.getCredTypeColumnForSetColumn(tt, cs, col),
									prop.getValue().toCharArray());
							atts.add(att);
						}
					}					
				}
				// With no matches, cred stays null and the fetched flag keeps its old value.
				if (atts.size() != 0) {
					cred = EMCredentialObjectFactory.createCredential(tt, cms.getCredTypeForSetName(tt, cs), atts);
					m_credFetchedFromAgent = true;
				}
			}
		} catch (Exception ex) {
			s_log.debug("Exception getting credential from agent:" + ex.getMessage());
			cred = null;
		}
		return cred;

	}

	@SuppressWarnings("deprecation")
	private EMCredential cleanCred(EMCredential cred) throws EMCredentialException {
		// Only a host HostCreds credential is rebuilt, using just its HostUserName and
		// HostPassword values. The type fields start as "", so before setCredTypeKey runs the
		// credential is returned as passed.
		if (m_credTypeTargetType.equals("host") && m_credType.equals("HostCreds")) {
			String un = new String(cred.getAttributeValue("HostUserName"));
			String pwd = new String(cred.getAttributeValue("HostPassword"));
			cred = HostCreds.createHostCreds(un, pwd);
			return cred;
		}
		return cred;
	}

	public TaskFlowId getDynamicTaskFlowIdForProps() {
		return TaskFlowId.parse(m_credTaskFlowId);
	}

	public EMUICredTypeHandler getCredTypeHandler() {
		return m_credTypeHandler;
	}

	public TaskFlowId getDynamicTaskFlowIdForTest() {
		return TaskFlowId.parse(m_testcredtaskFlowId);
	}

	public void setTestViewBean(EMTestCredsViewBean m_testViewBean) {
		this.m_testViewBean = m_testViewBean;
	}

	public EMTestCredsViewBean getTestViewBean() {
		return m_testViewBean;
	}

	public void setTestResult(EMTestResult m_testResult) {
		this.m_testResult = m_testResult;
	}

	public EMTestResult getTestResult() {
		// Returns a placeholder with empty strings and -1 rather than null; use
		// isTestResultsAvailable to tell whether a real result exists.
		if (m_testResult == null)
			return new EMTestResult("", "", -1, "", null);
		return m_testResult;
	}

	public boolean isTestSupported() {
		// False until setMonCredBean supplies a region bean.
		if (m_monCredBean != null)
			return m_monCredBean.isTestSupported();
		return false;
	}

	public boolean isTestResultsAvailable() {
		if (m_testResult != null)
			return true;
		return false;
	}

	public void setSetName(String m_setName) {
		this.m_setName = m_setName;
	}

	public String getSetName() {
		return m_setName;
	}

	public void credSetSelectionChangedListener(ValueChangeEvent valueChangeEvent) {
		// Only stores the new set name; the table is filtered when setFilter runs.
		m_setName = (String) valueChangeEvent.getNewValue();
	}

	public void credTypeSelectionChangedListener(ValueChangeEvent valueChangeEvent) {
		String s = (String) valueChangeEvent.getNewValue();
		// Routing through setCredTypeKey reloads the handler, test objects and task flows for the
		// newly chosen type.
		setCredTypeKey(s);
	}

	public boolean isOnlyOneCredType() {
		// Treats a list that is null or has a single entry as one credential type.
		if (m_credtypeListData == null)
			return true;
		if (m_credtypeListData.size() == 1)
			return true;
		return false;
	}

	public void setCredTypeKey(String s) {
		try {
			// The key is stored before parsing, so it is kept even if a later lookup fails. It
			// must hold two ':'-separated tokens, for example "host:HostCreds" gives target type
			// "host" and credential type "HostCreds".
			m_credTypeKey = s;
			// The key has the form "<targetType>:<credType>"; create the
			// EMUICredTypeHandler and related objects for it.
			StringTokenizer st = new StringTokenizer(m_credTypeKey, ":");
			m_credTypeTargetType = st.nextToken();
			m_credType = st.nextToken();
			EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
			@SuppressWarnings("rawtypes")
			HashMap map = new HashMap();
			// An empty map is passed as the handler's parameters.
			m_credTypeHandler = ms.getCredTypeHandler(m_credTypeTargetType, m_credType, "", map);
			m_testViewBean = ms.getTestViewBean(m_credTypeTargetType, m_credType);
			m_testCredetialObj = ms.getTestClass(m_credTypeTargetType, m_credType);
			m_credTaskFlowId = ms.getNewCredTaskflowName(m_credTypeTargetType, m_credType);
			if (m_credTaskFlowId == null || m_credTaskFlowId.length() == 0)
				m_credTaskFlowId = s_taskFlowId;
			m_testcredtaskFlowId = ms.getTestTaskflowName(m_credTypeTargetType, m_credType);
			if (m_testcredtaskFlowId == null || m_testcredtaskFlowId.length() == 0)
				m_testcredtaskFlowId = s_testcredtaskFlowId;

			// Clearing the old result makes isTestResultsAvailable false for the newly selected
			// type.
			m_testResult = null;
		} catch (EMCredentialException e) {
			// Fields assigned before the failing lookup keep their new values, and the error is
			// added as a global message.
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
			FacesContext.getCurrentInstance().addMessage(null, message);
		}
	}

	public String getCredTypeKey() {
		return m_credTypeKey;
	}

	public void showErrorMessage(String msg) {
		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, msg);
		// A null client id makes the message global rather than tied to one component.
		FacesContext.getCurrentInstance().addMessage(null, message);
	}

	public EMMonitoringCredsRegionBean getMonCredRegionBean() {
		return m_monCredBean;
	}

	public List<SelectItem> getCredsetListData() {
		return m_credsetListData;
	}

	public List<SelectItem> getCredtypeListData() {
		return m_credtypeListData;
	}

	public void setCredFetchedFromAgent(boolean m_credFetchedFromAgent) {
		this.m_credFetchedFromAgent = m_credFetchedFromAgent;
	}

	public void setMonCredBean(EMMonitoringCredsRegionBean m_monCredBean) {
		this.m_monCredBean = m_monCredBean;
	}

	public void setCurrentCredential(EMCredential m_currentCredential) {
		this.m_currentCredential = m_currentCredential;
	}

	public EMCredential getCurrentCredential() {
		return m_currentCredential;
	}

	public void setTestCredetialObj(EMTestCredentials m_testCredetialObj) {
		this.m_testCredetialObj = m_testCredetialObj;
	}

	public EMTestCredentials getTestCredetialObj() {
		return m_testCredetialObj;
	}

	public void setTestcredtaskFlowId(String m_testcredtaskFlowId) {
		this.m_testcredtaskFlowId = m_testcredtaskFlowId;
	}

	public String getTestcredtaskFlowId() {
		return m_testcredtaskFlowId;
	}

	public boolean getTestEnabled() {
		return m_testEnabled;
	}

	public void setTestEnabled(boolean f) {
		m_testEnabled = f;
	}

	public static TargetMonCredModelBean getInstance() {
		// Looks the bean up by its view-scope EL name, so it finds the instance the current view
		// is using.
		return (TargetMonCredModelBean) AdfUtil.resolveVariable("viewScope.core_security_credstore_MonitoringCredModelBean");
	}
}
