/*
 * Keeps the state behind a policy management page: a cached list of policies loaded from the
 * policy manager query service, the selected policy, version, template and client policy, and the
 * lists the page shows. Searches filter on the server by category and attachTo, then narrow the
 * result in memory with a name pattern in which '*' is a wildcard, and store the sorted result in
 * m_policies. Create, copy, update, delete, restore and promote calls go to the update service
 * first and only then patch the cached list and selection, so a failed server call leaves the
 * cache as it was. Client policies generated from a WSDL stay in a separate list until a commit
 * call saves them. Assertion templates are cached three ways (a list, a name list and a name-keyed
 * map), which addTemplate keeps in step. Many operations act on the current selection, so a policy
 * or version must be selected before calling them.
 */
package oracle.sysman.emas.model.policymgr;

import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.xml.namespace.QName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.IPolicyAttachment;
import oracle.wsm.policy.model.IPolicySubject;
import oracle.wsm.policy.model.impl.Policy;
import oracle.wsm.policy.parser.IPolicyWriter;
import oracle.wsm.policy.util.PolicyCloneUtil;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;
import oracle.wsm.policy.util.PolicyUtil;
import oracle.wsm.policyimport.mirror.ServerPolicyMirror;
import oracle.wsm.policymanager.IQueryService;
import oracle.wsm.policymanager.PolicyManagerException;
import oracle.wsm.policymanager.SearchCriteria;

/**
 * Underlying model for the Policy Manager page mainly for managing the
 * policies selected for a specific WS and the query ability for all policies
 * maintained in the system.<br>
 *
 */
public class PolicyManagerModelBean extends ManagerModelBase {
	/**
	 * Class-level logger tied to the policy manager error message bundle; getLogger hands it out,
	 * so the getLogger() calls in this class log through it.
	 */
	final static Logger										s_log						=
			Logger.getLogger(PolicyManagerModelBean.class, "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg");
	public static String									BEAN_NAME					=
			"viewScope.emas_model_policymgr_PolicyManagerModelBean";
	//---- Backing properties in manager ---
	private static final String								METRIC_FOR_WS_POLICY_FAULT	=
			"web_service_policy_faults_no_rate";

	private static final String[]							NUM_COLS_FOR_WS_POLICY_FAULT = { "policy_faults" };

	private static final String[]							STR_COLS_FOR_WS_POLICY_FAULT = new String[0];
	/**
	 * Column names for the policy fault metric; fillMetricDetail reads "policy_version" and
	 * "policy_faults" from each row, the same names listed in these arrays.
	 */
	private static final String[]							KEY_COLS_FOR_WS_POLICY_FAULT = { "policy_subject", "policy_name", "policy_version" };

	/**
	 * Fallback returned by getApplyToString when no apply-to value is set; getPolicyList passes it
	 * on to the apply-to conversion in searchPolicies.
	 */
	private static final String								DEFAULT_APPLY_TO			 = "any";
	/**
	 * Fallback returned by getCategorySearchName; getPolicies treats "all", in any case, as no
	 * category filter at all.
	 */
	private static final String								DEFAULT_SEARCH_CATEGORY		 = "all";

	/**
	 * Empty value used to reset the name and path search strings; getPolicies skips the in-memory
	 * name filter when the trimmed search string is empty.
	 */
	private static final String								NO_VALUE					 = "";

	/**
	 * Cached result of the last policy search. Null means never loaded, which initializeData and
	 * getPolicyList both treat as the signal to start fresh. Create, copy, delete, restore and
	 * promote patch this list in place instead of searching again.
	 */
	List<PolicyInfo>										m_policies					 = null;
	/**
	 * Version history of the selected policy, replaced after every restore, promote or version
	 * delete.
	 */
	List<PolicyInfo>										m_versions					 = null;
	List<AssertionTemplateInfo>								m_templates					 = null;
	/**
	 * Client policies staged by generateClientPolicies; they exist only here until one of the
	 * commit methods creates them on the server.
	 */
	List<PolicyInfo>										m_clientPolicies			 = null;

	/**
	 * Template names, built lazily from the keys of m_templateMap when null. The index-based
	 * createPolicy and getAssertionTemplateInfo overloads index into it, so its order decides
	 * which template an index picks.
	 */
	private List											m_templateNames				 = null;
	/**
	 * Template name to AssertionTemplateInfo; when two templates share a name, the one added last
	 * wins.
	 */
	private Map												m_templateMap				 = null;

	/**
	 * Current policy. Most single-policy operations read it, and createPolicy, createNewPolicy,
	 * restore, promote and the suffix copy replace it with their result.
	 */
	private PolicyInfo										m_selectedPolicy			 = null;
	private PolicyInfo										m_selectedClientPolicy		 = null;
	private AssertionTemplateInfo							m_selectedTemplate			 = null;
	private PolicyInfo										m_selectedVersion			 = null;
	private WsPolicyAttachmentInfo							m_selectedPolicyAttachment	 = null;

	/**
	 * Starting values for the create and copy form fields; the getters return these placeholders
	 * until a setter replaces them.
	 */
	private String											m_newPolicyName				 = "NewPolicyName";
	private String											m_newPolicyDescription		 = "<Enter policy description...>";
	private String											m_newCategoryName			 = NO_VALUE;

	private String											m_copyPolicyName			 = "NewCopyPolicyName";
	private String											m_copyPolicyPath			 = "Copy_Policy_Path";
	private String											m_copyPolicyDescription		 = "<Enter policy description...>";

	private String											m_deletePolicyMessage		 =
			"Click OK to confirm deleting selected policy.";

	private String											m_saveToFileName			 = "saveToFileName";
	private String											m_readFromFileName			 = "readFromFileName";

	private String											m_categorySearchName		 = null;
	private String											m_policySearchString		 = NO_VALUE;
	private String											m_attachToSearchString		 = "binding.server.soap.http";
	private String											m_scopeString				 = "All";
	private String											m_protocolString			 = "All";
	private String											m_applyToString				 = null;
	private String											m_pathSearchString			 = NO_VALUE;
	/**
	 * Put in front of the policy id, or of a random number, when generated client policies are
	 * renamed.
	 */
	private String											m_defaultClientPolicyPrefix	 = "client/ClientPolicy_";

	private String											m_clientWsdlUrl				 = null;

	/**
	 * Runs the base initialization on every call, but resets the search filters only while
	 * m_policies is still null; later calls keep the cached list and filters. Because an empty
	 * list is stored here, getPolicyList queries only once getNeedsRefresh reports "true".
	 */
	@Override
	public void initializeData() {
		super.initializeData();

		if (m_policies != null) {
			return;
		}

		m_categorySearchName = null;
		m_applyToString = null;
		m_pathSearchString = NO_VALUE;
		setPolicies(new ArrayList<PolicyInfo>());
		checkPMService();
	}

	/**
	 *
	 * Method to get the list of PolicyInfo beans, searching again when a
	 * refresh is needed.
	 */
	public List<PolicyInfo> getPolicyList()
			throws PolicyMgrException {

		// Queries again when the refresh flag is "true" in any case or nothing is cached. The list
		// is replaced by an empty one before the search, so a failed search leaves it empty rather
		// than stale, and the search sets the flag back to "false" either way.
		if (getNeedsRefresh().equalsIgnoreCase("true") || (m_policies == null)) {

			m_policies = new ArrayList<PolicyInfo>();
			searchPolicies(null, getCategorySearchName(), getApplyToString(), m_policySearchString);
		}

		return m_policies;
	}



	/**
	 * Method to update the existing list of policies
	 *
	 * @param applyToSearchStr
	 *            apply-to value which is converted to the attachTo values
	 *            matched against the policy to determine if it should be
	 *            included in the list of results
	 */
	public void searchPolicies(String pathNameStr, String categorySearchStr, String applyToSearchStr,
			String policySearchStr)
					throws PolicyMgrException {

		entering("searchPolicies(pathNameStr=" + pathNameStr + ", categorySearchStr=" + categorySearchStr
				+ ", applyToSearchStr=" + applyToSearchStr + ", policySearchStr=" + policySearchStr + ")");

		// The single apply-to choice is turned into the list of attachTo values the query needs by
		// PolicyMgrUtil; getApplyToString supplies "any" when nothing was chosen.
		ArrayList<String> attachToList = PolicyMgrUtil.convertToAttachToListFromApplyTo(applyToSearchStr);

		if (getLogger().isFineEnabled()) {
			for (String attachTo : attachToList) {
				getLogger().fine("attachTo: " + attachTo);
			}
		}
		// Delegates to the list overload, which replaces m_policies and clears the refresh flag
		// once the search succeeds.
		searchPolicies(pathNameStr, categorySearchStr, attachToList, policySearchStr);
	}







	/**
	 * Method to update the existing list of policies
	 *
	 * @param attachToList
	 *            attachTo values which are matched against the policy to
	 *            determine if it should be included in the list of results
	 */
	public void searchPolicies(String pathNameStr, String categorySearchStr, ArrayList<String> attachToList,
			String policySearchStr)
					throws PolicyMgrException {
		// attachToList must be non-null here, because its size is read for this log line before
		// getPolicies ever checks it for null.
		entering("searchPolicies(pathNameStr=" + pathNameStr + ", categorySearchStr=" + categorySearchStr
				+ ", attachToList (size=" + attachToList.size() + "), policySearchStr=" + policySearchStr + ")");

		List newList = getPolicies(pathNameStr, categorySearchStr, attachToList, policySearchStr);
		// Reached only after a successful search; on failure getPolicies has already emptied the
		// list, cleared the flag and thrown.
		setPolicies(newList);
		setNeedsRefresh("false");
	}



	/**
	 * Method to get a list of policies
	 *
	 * @param attachToList
	 *            attachTo values used as search criteria
	 */
	public List<PolicyInfo> getPolicies(String pathNameStr, String categorySearchStr,
			ArrayList<String> attachToList, String policySearchStr)
					throws PolicyMgrException {

		checkPMService();

		String _policySearchStr = null;
		List<IPolicy> srcList = new ArrayList<IPolicy>();
		try {
			TestAgent.ticking();
			// The criteria ask the service to expand attachTo values, fetch subject counts and
			// return full rather than slim policies.
			SearchCriteria sc = new SearchCriteria();
			sc.setExpandAttachTo(true);
			sc.setFetchSubjectCount(true);
			sc.setfetchSlimPolicies(false);
			// A null category or "all" in any case adds no category criterion, so every category
			// is searched.
			if (!(categorySearchStr == null || categorySearchStr.equalsIgnoreCase("all"))) {
				sc.addAndCriteria(IQueryService.Attributes.POLICY_CATEGORY, categorySearchStr);
			}

			// A null list, or a list holding only "generic" in any case, adds no attachTo
			// criterion; otherwise each value becomes its own criterion through addAndCriteria.
			// For example ["generic"] searches every attachTo, while ["generic", "binding.server"]
			// adds both values.
			if ((attachToList != null)
					&& !(attachToList.size() == 1 && attachToList.get(0).equalsIgnoreCase("generic"))) {

				for (String attachTo : attachToList) {
					if (getLogger().isFineEnabled()) {
						getLogger().fine("OR'ed attachTo: " + attachTo);
					}
					sc.addAndCriteria(IQueryService.Attributes.POLICY_ATTACHTO, attachTo);
				}
			}

			// Server-side part of the search; the name pattern is applied afterwards in memory on
			// this result.
			srcList = getQueryService().searchPolicies(sc);
		} catch (PolicyManagerException exp) {
			setPolicies(new ArrayList<PolicyInfo>());
			String errMsg = null;
			PolicyMgrException tobeThrown = null;
			errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_QUERY_SERVER_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			tobeThrown = new PolicyQueryException(errMsg, exp);
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed in searchPolicies(pathName, categoryName, attachToList, policyName) method on: [\n\tpathName: "
								+ pathNameStr + "\tcategoryName: " + categorySearchStr
								+ "\tattachToList: " + attachToList + "\tpolicyName: " + policySearchStr
								+ "] with error: " + exp.getLocalizedMessage());
			}
			setNeedsRefresh("false");
			throw tobeThrown;
		} catch (Exception exp) {
			setPolicies(new ArrayList<PolicyInfo>());
			String errMsg = null;
			errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_QUERY_SERVER_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			PolicyMgrException tobeThrown = new PolicyQueryException(errMsg, exp);
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed in searchPolicies(pathName, categoryName, attachToList, policyName) method on: [\n\tpathName: "
								+ pathNameStr + "\tcategoryName: " + categorySearchStr
								+ "\tattachToList: " + attachToList + "\tpolicyName: " + policySearchStr
								+ "] with error: " + exp.getLocalizedMessage());
			}
			resetServiceHandles();
			setNeedsRefresh("false");
			throw tobeThrown;
		}

		List newList = null;
		IPolicy p = null;

		// The name filter runs only for a non-blank search string; surrounding spaces are trimmed
		// first.
		if (policySearchStr != null && policySearchStr.trim().length() > 0) {
			_policySearchStr = policySearchStr.trim();

			StringBuffer buf = new StringBuffer();
			// Builds a regular expression: each '*' becomes a run of letters, digits, '_', '/' or
			// backslash, and every other character is copied as regex syntax, so '.', '?' and
			// brackets keep their regex meaning. For example "wss*token" becomes
			// "wss[0-9_/a-zA-Z\\]*token".
			for (int i = 0; i < _policySearchStr.length(); i++) {
				char c = _policySearchStr.charAt(i);
				if (c == '*') {
					buf.append("[0-9_/a-zA-Z\\\\]*");
				} else {
					buf.append(c);
				}
			}
			_policySearchStr = buf.toString();

			newList = new ArrayList<IPolicy>();
			Iterator itr = srcList.iterator();
			try {
				// Matching ignores case and uses find, so the pattern may occur anywhere in the
				// full policy name: "wss*token" matches "my/WSS11_token_policy", because find
				// locates "WSS11_token" inside it.
				Pattern pattern = Pattern.compile(_policySearchStr, Pattern.CASE_INSENSITIVE);
				Matcher matcher = null;
				while (itr.hasNext()) {
					p = (IPolicy) itr.next();
					matcher = pattern.matcher(p.getPolicyName());
					if (matcher.find()) {
						newList.add(p);
					}
				}
			} catch (PatternSyntaxException exp) {
				String errMsg = null;
				PolicyMgrException tobeThrown = null;
				errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_QUERY_STRING_EXCEPTION");
				errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
				tobeThrown =
						new PolicyMgrException("PMR_POLICY_QUERY_STRING_EXCEPTION",
								"PMR_POLICY_QUERY_STRING_EXCEPTION_DETAIL", errMsg, exp);
				logError(errMsg, exp);
				if (getLogger().isFineEnabled()) {
					getLogger().fine(
							"Failed in searchPolicies(pathName, categoryName, attachToList, policyName) method on: [\n\tpathName: "
									+ pathNameStr + "\tcategoryName: " + categorySearchStr
									+ "\tattachToList: " + attachToList + "\tpolicyName: "
									+ policySearchStr + "] with error: " + exp.getLocalizedMessage());
				}
				setNeedsRefresh("false");
				throw tobeThrown;
			}

			srcList = newList;
		}

		// Wraps every remaining policy and sorts by PolicyInfo's natural order; an empty server
		// result gives an empty list, never null.
		newList = new ArrayList<PolicyInfo>();
		if (srcList.size() > 0) {
			Iterator itr = srcList.iterator();
			while (itr.hasNext()) {
				p = (IPolicy) itr.next();
				PolicyInfo pi = new PolicyInfo(p);
				newList.add(pi);
			}
		}
		Collections.sort(newList);
		return newList;
	}



	/**
	 * Counts the subjects in the policy's attachment record. Returns 0 when there is no
	 * attachment, no subject list, or the query throws, since any exception is swallowed without
	 * logging.
	 */
	public int getSubjectCount(IPolicy ip) {
		int cnt = 0;
		try {
			IPolicyAttachment attachment = getQueryService().getAttachmentByPolicyName(ip.getPolicyName());
			if (attachment != null) {
				List<IPolicySubject> subjects = attachment.getPolicySubjectsObj();
				if (subjects != null) {
					cnt = subjects.size();
				}
			}
		} catch (Exception e) {
		}

		return cnt;
	}



	// ---- Templates ----//

	public void refreshTemplateList()
			throws PolicyMgrException {
		fetchAssertionTemplates();
	}

	public PolicyInfo createPolicy(String policyId, String pathName, String policyDesc, int templateNameIndex)
			throws PolicyMgrException {
		// Resolves the index against getTemplateNames in whatever order that list currently holds;
		// an index outside it throws IndexOutOfBoundsException before any policy is built.
		String templateName = (String) getTemplateNames().get(templateNameIndex);
		return createPolicy(policyId, pathName, policyDesc, templateName);
	}




	public PolicyInfo createPolicy(String policyId, String policyDesc, int templateNameIndex)
			throws PolicyMgrException {
		// Same index lookup without a path, so the stored policy name equals the id.
		String templateName = (String) getTemplateNames().get(templateNameIndex);
		return createPolicy(policyId, policyDesc, templateName);
	}

	public PolicyInfo createPolicy(String policyId, String policyDesc, String templateName)
			throws PolicyMgrException {
		return createPolicy(policyId, null, policyDesc, templateName);
	}

	// Create a new policy based on the given template
	public PolicyInfo createPolicy(String newPolicyId, String pathName, String policyDesc,
			String templateName)
					throws PolicyMgrException {
		// Commits by default: the policy is created on the server, appended to the cache and
		// selected.
		return createPolicy(newPolicyId, pathName, policyDesc, templateName, true);
	}

	public PolicyInfo createPolicy(String newPolicyId, String pathName, String policyDesc,
			String templateName, boolean commitRequired)
					throws PolicyMgrException {
		// With commitRequired false the policy is only built and returned; nothing is sent to the
		// server and neither the cached list nor the selection changes.
		PolicyInfo pi = null;
		IPolicy ip = null;
		try {
			TestAgent.ticking();
			// An unknown template name gives null here, and the exception that follows on the next
			// line is reported as PolicyCreationException like any other failure.
			AssertionTemplateInfo ati = (AssertionTemplateInfo) getTemplateMap().get(templateName);

			String categoryName = ati.getCategory();
			ip = new Policy();
			// The name is "path/id" when a path is given, so path "custom" and id "p1" give
			// "custom/p1"; with a null path it is just the id.
			String policyName = pathName == null ? newPolicyId : pathName + "/" + newPolicyId;
			ip.setPolicyName(policyName);
			ip.setPolicyId(newPolicyId);
			ip.setDescription(policyDesc);
			ip.setCategory(categoryName);
			IAssertion assertion = null;
			IAssertionTemplate iat = ati.getIAssertionTemplate();
			assertion = iat.getAssertion();
			// The template's assertion becomes the only assertion, then the assembled policy is
			// cloned, and the clone is what gets created on the server and wrapped.
			ip.addAssertion(assertion);
			ip = PolicyCloneUtil.clonePolicy(ip);
			if (commitRequired) {
				getUpdateService().createPolicy(ip);
			}
			pi = new PolicyInfo(ip);
			if (commitRequired) {
				addPolicy(pi);
				setSelectedPolicy(pi);
			}
			return pi;
		} catch (Exception exp) {
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_CREATION_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed in createPolicy() method with: [\n\tpolicyID: " + newPolicyId
								+ "\tpathName: " + pathName + "\tpolicyDesc: " + policyDesc
								+ "\ttemplateName: " + templateName + "] with error: "
								+ exp.getLocalizedMessage());
			}
			throw new PolicyCreationException(errMsg, exp);
		}
	}

	// Create a new security policy with default values
	public PolicyInfo createNewPolicy()
			throws PolicyMgrException {
		// Uses the "security" category, so the draft gets the "binding.server" attachTo in the
		// overload below.
		return createNewPolicy(new String("security"), new String("path/POLICY_NAME"), new String());
	}


	// Create a new policy so a new policy can be added
	public PolicyInfo createNewPolicy(String policyCategory, String policyName, String policyDesc)
			throws PolicyMgrException {
		// Builds an unsaved draft with an empty assertion list and selects it; nothing reaches the
		// server or the cached list here, so it must be stored later, for example through
		// updatePolicy or createPolicy(IPolicy).
		PolicyInfo pi = null;
		IPolicy ip = null;
		try {
			ip = new Policy();
			ip.setAssertions(new ArrayList<IAssertion>()); //this will clear the assertion list
			ip.setPolicyName(policyName);
			// The id is derived from the full name by PolicyMgrUtil.getPolicyLeafName.
			ip.setPolicyId(PolicyMgrUtil.getPolicyLeafName(policyName));
			ip.setDescription(policyDesc);

			ip.setCategory(policyCategory);

			//Add default attachtTo
			if (policyCategory.equals("security")) {
				ip.setAttachTo("binding.server");
			} else if (policyCategory.equals("management")) {
				ip.setAttachTo("generic");
			} else {
				ip.setAttachTo("binding.any");
			}

			pi = new PolicyInfo(ip);
			pi.setDescription(policyDesc);
			pi.setupFields();
			setSelectedPolicy(pi);
			TestAgent.ticking();
			return pi;
		} catch (Exception exp) {
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_CREATION_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed in createNewPolicy() method with: [\n\tpolicyCategory: "
								+ policyCategory + "\tpolicyName: " + policyName + "\tpolicyDesc: "
								+ policyDesc + "] with error: " + exp.getLocalizedMessage());
			}
			throw new PolicyCreationException(errMsg, exp);
		}
	}

	// Utilities for restoring policy versions
	public PolicyInfo restoreSelectedPolicyVersionToTip()
			throws PolicyMgrException {
		// Returns null without touching the server or the cache when no version is selected.
		PolicyInfo vpi = getSelectedVersion();
		if (vpi != null) {
			return restorePolicyToTip(vpi);
		}
		return null;
	}

	/**
	 * Sends the chosen historical version back to the server as an update, replaces the cached
	 * entry of the same name with the result, selects it and reloads the version history. The new
	 * entry is appended at the end rather than sorted into place.
	 */
	public PolicyInfo restorePolicyToTip(PolicyInfo version)
			throws PolicyMgrException {

		String policyName = version.getName();
		// Looked up before the update. If no cached entry has this name, pi is null and the
		// setHistoryVersions call below throws, which is reported as PolicyVersionException after
		// the server update has already run.
		PolicyInfo pi = getPolicyByName(policyName);
		PolicyInfo npi = null;
		try {
			IPolicy nip = getUpdateService().updatePolicy(version.getIPolicy());
			removePolicy(pi);
			npi = new PolicyInfo(nip);

			addPolicy(npi);
			setSelectedPolicy(npi);

			// Update version information
			List<PolicyInfo> newVersionList = getVersionHistory(npi);
			// Both the old and the new PolicyInfo get the refreshed history, so any holder of the
			// old object sees it too. The selected version is cleared because the new list holds
			// fresh PolicyInfo objects, of which the old selection is not one.
			pi.setHistoryVersions(newVersionList);
			npi.setHistoryVersions(newVersionList);
			setVersions(newVersionList);
			setSelectedVersion(null);
			return npi;
		} catch (Exception exp) {
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_RESTORE_POLICY_VERSION_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed in restorePolicyToTip method on: [\n\tversion: "
								+ version.getIPolicy().toString() + "]  with error: "
								+ exp.getMessage());
			}
			PolicyVersionException pve = new PolicyVersionException(errMsg, exp);
			pve.setDetailMessageKey("PMR_POLICY_RESTORE_POLICY_VERSION_EXCEPTION");
			throw pve;
		}
	}

	public void deleteSelectedPolicyVersion()
			throws PolicyMgrException {
		// Works on the selected version of the selected policy and does nothing unless both are
		// set.
		PolicyInfo vpi = getSelectedVersion();
		PolicyInfo pi = getSelectedPolicy();
		if (vpi != null && pi != null) {
			String policyName = pi.getName();
			long versionNumber = vpi.getIPolicy().getVersionInfo().getVersion();
			// The version whose number equals the selected policy's own version number is the tip
			// and is refused with PolicyVersionException; with tip 5, selecting version 5 fails
			// while selecting version 3 deletes it.
			if (versionNumber == pi.getIPolicy().getVersionInfo().getVersion()) {
				String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_ATTEMPT_DELETE_TIP_VERSION_EXCEPTION");
				logError(errMsg);
				if (getLogger().isFineEnabled()) {
					getLogger().fine(
							"Attemped to deltete tip version: [\n\tpolicyName: " + policyName
									+ "\tversionNumber: " + versionNumber + "]\n");
				}
				PolicyVersionException pve = new PolicyVersionException(errMsg);
				pve.setDetailMessageKey("PMR_ATTEMPT_DELETE_TIP_VERSION_EXCEPTION");
				throw pve;
			}
			List versionNumbers = new ArrayList();
			// The service takes a list of Long version numbers, so the single number is boxed and
			// wrapped.
			versionNumbers.add(new Long(versionNumber));
			deletePolicyVersions(pi, versionNumbers);
		}
	}

	/**
	 * Deletes the given versions on the server, then reloads the history into pi and m_versions
	 * and clears the selected version. On failure the log line casts the first element to Long, so
	 * the list is expected to hold Longs and not be empty.
	 */
	protected void deletePolicyVersions(PolicyInfo pi, List versionNumbers)
			throws PolicyMgrException {

		try {
			getUpdateService().deletePolicyVersions(pi.getName(), versionNumbers);
		} catch (Exception exp) {
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_DELETE_POLICY_VERSIONS_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed in deleteSelectedPolicyVersion(policyName, versionNumbers) method on: [\n\tpolicyName: "
								+ pi.getName() + "\tversionNumber: "
								+ ((Long) versionNumbers.get(0)).longValue() + " and so on] with error: "
								+ exp.getLocalizedMessage());
			}
			PolicyVersionException pve = new PolicyVersionException(errMsg, exp);
			pve.setDetailMessageKey("PMR_DELETE_POLICY_VERSIONS_EXCEPTION");
			throw pve;
		}

		// Runs only after a successful delete, since any failure has already been thrown.
		List<PolicyInfo> newVersionList = getVersionHistory(pi);
		pi.setHistoryVersions(newVersionList);
		setVersions(newVersionList);
		setSelectedVersion(null);
	}

	public PolicyInfo promoteSelectedPolicyVersionToTip()
			throws PolicyMgrException {
		// Needs both a selected policy and a selected version; if either is null the calls below
		// throw NullPointerException, which is not wrapped.
		PolicyInfo pi = getSelectedPolicy();
		PolicyInfo vpi = getSelectedVersion();
		String policyName = pi.getName();
		long version = vpi.getIPolicy().getVersionInfo().getVersion();
		return promotePolicyToTip(policyName, version);
	}

	public PolicyInfo promotePolicyToTip(String policyName, long version)
			throws PolicyMgrException {
		// Asks the server to make the given version the tip, then swaps the cached entry, selects
		// it and reloads the history in the same way as restorePolicyToTip; the same case of a
		// missing cached entry applies to pi here.
		PolicyInfo pi = getPolicyByName(policyName);
		PolicyInfo npi = null;
		IPolicy nip = null;
		try {
			nip = getUpdateService().promotePolicyToTip(policyName, version);
			removePolicy(pi);
			npi = new PolicyInfo(nip);
			addPolicy(npi);
			setSelectedPolicy(npi);

			// Update version information
			List<PolicyInfo> newVersionList = getVersionHistory(npi);
			pi.setHistoryVersions(newVersionList);
			npi.setHistoryVersions(newVersionList);
			setVersions(newVersionList);
			setSelectedVersion(null);
			TestAgent.ticking();
			return npi;
		} catch (Exception exp) {
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_PROMOTE_VERSION_TO_TIP_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed in promotePolicyToTip(policyName, version) method on: [\n\tpolicyName: "
								+ policyName + "\tversionNumber: " + version + "] with error: "
								+ exp.getLocalizedMessage());
			}
			PolicyVersionException pve = new PolicyVersionException(errMsg, exp);
			pve.setDetailMessageKey("PMR_PROMOTE_VERSION_TO_TIP_EXCEPTION");
			throw pve;
		}
	}

	// Non Manager methods for Policy management
	// Create a new policy from the given IPolicy
	public PolicyInfo createPolicy(IPolicy policy)
			throws PolicyMgrException {
		PolicyInfo pi = null;
		IPolicy ip = null;
		try {
			// A null or blank id is filled from PolicyMgrUtil.getLeafName of the name on the
			// passed object itself, so the caller's policy is changed before it is cloned.
			if (policy.getPolicyId() == null || policy.getPolicyId().trim().isEmpty()) {
				policy.setPolicyId(PolicyMgrUtil.getLeafName(policy.getPolicyName()));
			}
			ip = PolicyCloneUtil.clonePolicy(policy);

			// The clone is created and then updated on the server, and the object returned by
			// updatePolicy, not the one sent to createPolicy, is what gets wrapped, cached and
			// selected.
			getUpdateService().createPolicy(ip);
			ip = getUpdateService().updatePolicy(ip);

			pi = new PolicyInfo(ip);
			addPolicy(pi);
			setSelectedPolicy(pi);

			// Sorts the cached list in place; setPolicies then stores that same list again.
			List newList = getPolicies();
			Collections.sort(newList);
			setPolicies(newList);
			TestAgent.ticking();

			return pi;
		} catch (Exception exp) {
			// If createPolicy succeeded but updatePolicy failed, the policy already exists on the
			// server but is not cached, and PolicyCreationException is still thrown.
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_CREATION_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed in createPolicy(IPolicy) method on: [\n\tpolicy: " + String.valueOf(ip)
								+ "] with error: " + exp.getLocalizedMessage());
			}
			throw new PolicyCreationException(errMsg, exp);
		}
	}

	public PolicyInfo copySelectedPolicy(String newPolicyName, String newDescription)
			throws PolicyMgrException {
		// Copy without a path, so the new name is just the id.
		return copySelectedPolicy(newPolicyName, null, newDescription);
	}

	public PolicyInfo copySelectedPolicy(String newPolicyId, String pathName, String newDescription)
			throws PolicyMgrException {
		// Reads m_selectedPolicy directly; with nothing selected copyPolicy returns null and
		// nothing else happens.
		return copyPolicy(m_selectedPolicy, newPolicyId, pathName, newDescription);
	}

	/**
	 * Clones the source, renames it to "path/id" or just the id, sets the description, creates it
	 * on the server and appends it to the cache. Unlike createPolicy, the copy is not selected and
	 * the list is not re-sorted.
	 */
	private PolicyInfo copyPolicy(PolicyInfo policyInfo, String newPolicyId, String pathName,
			String newDescription)
					throws PolicyMgrException {

		PolicyInfo pi = null;
		IPolicy ip = null;
		IPolicy copy = null;

		if (policyInfo != null) {
			try {
				ip = policyInfo.getIPolicy();
				copy = PolicyCloneUtil.clonePolicy(ip);
				String policyName = pathName == null ? newPolicyId : pathName + "/" + newPolicyId;
				copy.setPolicyName(policyName);
				copy.setPolicyId(newPolicyId);
				copy.setDescription(newDescription);
				getUpdateService().createPolicy(copy);
				pi = new PolicyInfo(copy);
				addPolicy(pi);
				TestAgent.ticking();
			} catch (Exception exp) {
				String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_CLONE_EXCEPTION");
				errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
				logError(errMsg, exp);
				if (getLogger().isFineEnabled()) {
					getLogger().fine(
							"Failed in copySelectedPolicy() method with: [\n\tpolicyId: "
									+ newPolicyId + "\tpathName: " + pathName + "\tpolicyDesc: "
									+ newDescription + "] with error: " + exp.getLocalizedMessage());
				}
				throw new PolicyCloneException(errMsg, exp);
			}
		}
		// Null only when policyInfo was null; every failure throws PolicyCloneException instead.
		return pi;
	}

	//Copy the current policy with a suffix
	public PolicyInfo copySelectedPolicyWithSuffix(String suffix)
			throws PolicyMgrException {
		// Makes a local, unsaved copy of the selected policy with the suffix added to both name
		// and id: suffix "_copy" turns name "custom/p1" and id "p1" into "custom/p1_copy" and
		// "p1_copy". The copy replaces the selection and nothing is sent to the server. With no
		// selection the resulting exception is reported as PolicyCloneException.
		PolicyInfo pi = null;
		IPolicy ip = null;
		IPolicy copy = null;

		try {
			ip = getSelectedPolicy().getIPolicy();
			copy = PolicyCloneUtil.clonePolicy(ip);
			copy.setPolicyName(copy.getPolicyName() + suffix);
			copy.setPolicyId(copy.getPolicyId() + suffix);
			pi = new PolicyInfo(copy);
			pi.setupFields();
			setSelectedPolicy(pi);
			TestAgent.ticking();
			return pi;
		} catch (Exception exp) {
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_CLONE_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed in copySelectedPolicy() method with error: "
								+ exp.getLocalizedMessage());
			}
			throw new PolicyCloneException(errMsg, exp);
		}
	}

	public void deleteSelectedPolicy()
			throws PolicyMgrException {
		// The selection is cleared only after deletePolicy returns, so a failed delete leaves the
		// policy selected.
		PolicyInfo pi = getSelectedPolicy();
		if (pi != null) {
			deletePolicy(pi);
			setSelectedPolicy(null);
		}
	}

	public void deletePolicy(PolicyInfo pi)
			throws PolicyMgrException {
		IPolicy ip = null;
		// A null argument is ignored. Both catch blocks report PolicyDeletionException with the
		// same message; they differ only in which exception type reaches them.
		if (pi != null) {
			try {
				TestAgent.ticking();
				// The entry leaves the cached list only after the server delete succeeds.
				ip = pi.getIPolicy();
				getUpdateService().deletePolicy(ip);
				getPolicies().remove(pi);
			} catch (PolicyManagerException exp) {
				String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_DELETE_POLICY_EXCEPTION");
				errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
				logError(errMsg, exp);
				if (getLogger().isFineEnabled()) {
					getLogger().fine(
							"Failed in deletePolicy(PolicyInfo pi) method with: [\n\tpolicy: "
									+ pi.toString() + "] with error: " + exp.getLocalizedMessage());
				}
				throw new PolicyDeletionException(errMsg, exp);
			} catch (Exception exp) {
				String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_DELETE_POLICY_EXCEPTION");
				errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
				logError(errMsg, exp);
				if (getLogger().isFineEnabled()) {
					getLogger().fine(
							"Failed in deletePolicy(PolicyInfo pi) method with: [\n\tpolicy: "
									+ pi.toString() + "] with error: " + exp.getLocalizedMessage());
				}
				throw new PolicyDeletionException(errMsg, exp);
			}
		}
	}

	public void updateSelectedPolicy()
			throws PolicyMgrException {
		// Saves the selected policy without reloading the list; with no selection, updatePolicy
		// does nothing.
		updatePolicy(getSelectedPolicy(), false);
	}

	/**
	 * Saves pi to the server: page mode "EDIT" updates an existing policy and any other mode
	 * creates it, and the server's returned policy replaces the one in pi. With needsRefresh the
	 * whole list is searched again with the current filters and the selection cleared; otherwise
	 * pi stays in the list and gets a fresh backup clone and subject count.
	 */
	public void updatePolicy(PolicyInfo pi, boolean needsRefresh)
			throws PolicyMgrException {
		IPolicy ip = null;
		IPolicy nip = null;
		if (pi != null) {
			ip = pi.getIPolicy();
			IPolicy backup = null;
			// getPageMode must not return null. The comparison is case-sensitive, so "edit" takes
			// the create path.
			if (pi.getPageMode().equals("EDIT")) {
				try {
					TestAgent.ticking();
					nip = getUpdateService().updatePolicy(ip);
				} catch (Exception exp) {
					String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_UPDATE_POLICY_EXCEPTION");
					errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
					logError(errMsg, exp);
					if (getLogger().isFineEnabled()) {
						getLogger().fine(
								"Failed in updatePolicy(PolicyInfo pi) method on: [\n\tpolicy: "
										+ ip.toString() + "] with error: "
										+ exp.getLocalizedMessage());
					}
					throw new PolicyUpdateException(errMsg, exp);
				}
			} else {
				try {
					// A policy being created with a null or blank id gets one from
					// PolicyMgrUtil.getLeafName of its name first.
					if (ip.getPolicyId() == null || ip.getPolicyId().trim().isEmpty()) {
						ip.setPolicyId(PolicyMgrUtil.getLeafName(ip.getPolicyName()));
					}
					TestAgent.ticking();
					nip = getUpdateService().createPolicy(ip);
				} catch (Exception exp) {
					String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_CREATION_EXCEPTION");
					errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
					logError(errMsg, exp);
					if (getLogger().isFineEnabled()) {
						getLogger().fine(
								"Failed in updatePolicy(PolicyInfo pi) method on: [\n\tpolicy: "
										+ ip.toString() + "] with error: "
										+ exp.getLocalizedMessage());
					}
					throw new PolicyCreationException(errMsg, exp);
				}
			}

			// Set before either branch, so pi holds the saved policy even if the backup clone
			// below fails.
			pi.setIPolicy(nip);
			if (needsRefresh) {
				// Just update the whole list
				m_policies = new ArrayList<PolicyInfo>();
				// searchPolicies replaces m_policies with freshly built PolicyInfo objects, so pi
				// is no longer one of them; the selection is cleared to match.
				searchPolicies(null, getCategorySearchName(), getApplyToString(),
						m_policySearchString);
				setSelectedPolicy(null);
			} else {
				try {
					// A clone failure throws PolicyCloneException even though the server save has
					// already succeeded and pi already holds the saved policy.
					backup = PolicyCloneUtil.clonePolicy(nip);
				} catch (Exception exp) {
					String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_CLONE_EXCEPTION");
					errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
					logError(errMsg, exp);
					if (getLogger().isFineEnabled()) {
						getLogger().fine(
								"Failed in updatePolicy(PolicyInfo pi) method on: [\n\tpolicy: "
										+ ip.toString() + "] with error: "
										+ exp.getLocalizedMessage());
					}
					throw new PolicyCloneException(errMsg, exp);
				}
				pi.setBackup(backup);
				// The subject count is fetched fresh from the query service; query errors give 0.
				pi.setSubjectCount(getSubjectCount(pi.getIPolicy()));
			}
		}
	}

	public void writeSelectedPolicy(OutputStream outputStream)
			throws PolicyMgrException {
		// Writes nothing when no policy is selected.
		PolicyInfo pi = getSelectedPolicy();
		if (pi != null) {
			writePolicy(pi, outputStream);
		}
	}

	public void writePolicy(PolicyInfo pi, OutputStream outputStream)
			throws PolicyMgrException {
		// Serializes the policy with the writer obtained from PolicySerializerDeSerializerFactory
		// into the caller's stream, which is not closed here. Serialization failures become
		// PolicyExportException.
		try {
			IPolicyWriter policyWriter =
					PolicySerializerDeSerializerFactory.getPolicyWriter(2);
			policyWriter.writePolicy(pi.getIPolicy(), outputStream);
			TestAgent.ticking();
		} catch (Exception exp) {
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_EXPORT_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed in writePolicy(PolicyInfo pi, OutputStream os) method on: [\n\tpolicy: "
								+ pi.getIPolicy().toString() + "] with error: "
								+ exp.getLocalizedMessage());
			}
			throw new PolicyExportException(errMsg, exp);
		}
	}

	/**
	 * Never returns null. The returned list is the cache itself, so callers that add, remove or
	 * sort it change the cached state directly.
	 */
	public List<PolicyInfo> getPolicies() {
		if (m_policies == null) {
			m_policies = new ArrayList<PolicyInfo>();
		}
		return m_policies;
	}

	/**
	 * Null is ignored; no duplicate check is made, so the same policy can be appended twice.
	 */
	public void addPolicy(PolicyInfo pi) {
		if (pi != null) {
			getPolicies().add(pi);
		}
	}

	/**
	 * Null is ignored; List.remove drops only the first element equal to pi.
	 */
	public void removePolicy(PolicyInfo pi) {
		if (pi != null) {
			getPolicies().remove(pi);
		}
	}

	/**
	 * Replaces the reference only. A null argument makes getPolicies start a new empty list on
	 * next use and makes getPolicyList query again.
	 */
	public void setPolicies(List<PolicyInfo> policyList) {
		m_policies = policyList;
	}

	/**
	 * Shared by all instances of the bean; supplies a random long, possibly negative, for
	 * generated client policies that have no id, giving names such as "client/ClientPolicy_-4213".
	 */
	static Random	policyIdSequencer	= new Random();

	// Client policy manipulation methods
	public void generateClientPolicies(Definition def, Port port)
			throws PolicyMgrException {
		// Derives client policies from one WSDL port through ServerPolicyMirror, renames each
		// under the client prefix and replaces the staged list, clearing its selection; nothing is
		// stored on the server here. A null definition or port throws PolicyGenerationException
		// with the expected-input message keys.
		List list = null;
		if (def != null && port != null) {
			try {
				new ServerPolicyMirror();
				TestAgent.ticking();
				list = ServerPolicyMirror.generatePoliciesFromWSDL(def, port);
			} catch (Exception exp) {
				String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_GENERATE_CLIENT_POLICY_EXCEPTION");
				errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
				logError(errMsg, exp);
				if (getLogger().isFineEnabled()) {
					getLogger().fine(
							"Failed in generateClientPolicies(Definition def, Port port) method with: [\n\tdefinition: "
									+ def.toString() + "\tport: " + port + "] with error: "
									+ exp.getLocalizedMessage());
				}
				throw new PolicyGenerationException(errMsg, exp);
			}

			List<PolicyInfo> policyList = new ArrayList<PolicyInfo>();
			Iterator itr = list.iterator();
			while (itr.hasNext()) {
				IPolicy ip = (IPolicy) itr.next();
				// The name becomes prefix plus id, so "client/ClientPolicy_" and id "p7" give
				// "client/ClientPolicy_p7". Without an id a random number is used and the id stays
				// null, to be filled from the name by createPolicy(IPolicy) at commit time.
				if (ip.getPolicyId() == null) {
					ip.setPolicyName(getDefaultClientPolicyPrefix()
							+ policyIdSequencer.nextLong());
				} else {
					ip.setPolicyName(getDefaultClientPolicyPrefix() + ip.getPolicyId());
				}
				policyList.add(new PolicyInfo(ip));
			}
			setClientPolicies(policyList);
			setSelectedClientPolicy(null);
		} else {
			PolicyGenerationException exp =
					new PolicyGenerationException("Both WSDL definition and ported are expected");
			exp.setMessageKey("PMR_GENERATE_CLIENT_POLICY_EXCEPTION");
			exp.setDetailMessageKey("PMR_WSDL_DEFINITION_AND_PORT_ARE_EXPECTED");
			throw exp;
		}
	}

	/**
	 * Tries every staged policy. Each failure is logged as a warning and kept, so the staged list
	 * ends up holding only the failures and no exception escapes. Each success goes through
	 * createPolicy(IPolicy), which also selects it, so the last success becomes the selected
	 * policy.
	 */
	public void commitClientPolicies()
			throws PolicyMgrException {
		if (getClientPolicies().size() > 0) {

			List<PolicyInfo> list = getClientPolicies();
			Iterator itr = list.iterator();
			List<PolicyInfo> leftOvers = new ArrayList<PolicyInfo>(); // Used to store the
			// uncommitted
			// policies, if any
			while (itr.hasNext()) {
				PolicyInfo p = (PolicyInfo) itr.next();

				try {
					createPolicy(p.getIPolicy());
				} catch (PolicyMgrException ex) {
					logWarning("Saving client policy: " + p.getIPolicy().getPolicyName()
							+ "failed with exception." + ex.getLocalizedMessage());
					leftOvers.add(p);
				}
			}
			// Only failures stay staged, and the staged selection is cleared.
			setClientPolicies(leftOvers);
			setSelectedClientPolicy(null);

			// Need to update the policy list
			Collections.sort(getPolicies());
		}
	}

	// Commit only the selected client policies
	public void commitClientPolicies(List selectedListPolicies)
			throws PolicyMgrException {
		// Commits only the given PolicyInfo elements and stops at the first failure, which is
		// rethrown and left selected; the ones before it are already saved and unstaged. leftOvers
		// is the staged list itself, not a copy, so each remove updates it at once. A null or
		// empty argument changes nothing.
		List<PolicyInfo> leftOvers = getClientPolicies();

		if (selectedListPolicies != null && selectedListPolicies.size() > 0) {

			Iterator itr = selectedListPolicies.iterator();
			while (itr.hasNext()) {
				PolicyInfo p = (PolicyInfo) itr.next();

				try {
					createPolicy(p.getIPolicy());
					leftOvers.remove(p);
				} catch (PolicyMgrException ex) {
					logWarning("Saving client policy: " + p.getIPolicy().getPolicyName()
							+ "failed with exception." + ex.getLocalizedMessage());
					setClientPolicies(leftOvers);
					setSelectedClientPolicy(p);
					throw ex;
				}

			}
			setClientPolicies(leftOvers);
			setSelectedClientPolicy(null);

		}
	}

	/**
	 * Never returns null; the list returned is the staged list itself.
	 */
	public List<PolicyInfo> getClientPolicies() {
		if (m_clientPolicies == null) {
			m_clientPolicies = new ArrayList<PolicyInfo>();
		}
		return m_clientPolicies;
	}

	public void setClientPolicies(List<PolicyInfo> policyList) {
		m_clientPolicies = policyList;
	}

	public void addClientPolicy(PolicyInfo pi) {
		if (pi != null) {
			getClientPolicies().add(pi);
		}
	}

	public void removeClientPolicy(PolicyInfo pi) {
		if (pi != null) {
			getClientPolicies().remove(pi);
		}
	}

	/**
	 * Unstages the selected client policy but leaves it selected.
	 */
	public void removeSelectedClientPolicy() {
		PolicyInfo pi = getSelectedClientPolicy();
		if (pi != null) {
			removeClientPolicy(pi);
		}
	}

	/**
	 * Returns the first staged policy whose name matches exactly and case-sensitively, or null
	 * when none does.
	 */
	public PolicyInfo getClientPolicyByName(String nameStr) {
		PolicyInfo result = null;
		Iterator itr = getClientPolicies().iterator();
		while (itr.hasNext()) {
			PolicyInfo pi = (PolicyInfo) itr.next();
			if (pi.getName().equals(nameStr)) {
				result = pi;
				break;
			}
		}
		return result;
	}

	public PolicyInfo getSelectedClientPolicy() {
		return m_selectedClientPolicy;
	}

	public void setSelectedClientPolicy(PolicyInfo pi)
			throws PolicyMgrException {
		m_selectedClientPolicy = pi;
	}

	/**
	 * Selects the staged client policy with that name, or clears the selection when none matches.
	 */
	public void initializeClientPolicyFields(String nameStr)
			throws PolicyMgrException {
		PolicyInfo pi = getClientPolicyByName(nameStr);
		setSelectedClientPolicy(pi);
	}

	public void resetClientPolicyFields()
			throws PolicyMgrException {
		// The net effect of these two calls is a cleared client policy selection.
		setSelectedClientPolicy(getSelectedClientPolicy());
		setSelectedClientPolicy(null);
	}

	public List<AssertionTemplateInfo> getTemplates() {
		if (m_templates == null) {
			m_templates = new ArrayList<AssertionTemplateInfo>();
		}
		return m_templates;
	}

	/**
	 * Keeps the template list, name list and map in step. A repeated name appears twice in the
	 * list and the names, while the map keeps only the latest template.
	 */
	public void addTemplate(AssertionTemplateInfo ati) {
		if (ati != null) {
			getTemplates().add(ati);
			String tm = ati.getName();
			// getTemplateNames runs before the map put, so a name list that is still null is built
			// from the map without this name and then gets it exactly once; reversing the order
			// would list the name twice.
			getTemplateNames().add(tm);
			getTemplateMap().put(tm, ati);
		}
	}

	/**
	 * Removes ati from the template list only; the name list and map still hold it, so index and
	 * name-map lookups can still return it. Any selected template, whether or not it is ati, has
	 * its edit changes cleaned up and is unselected.
	 */
	public void removeTemplate(AssertionTemplateInfo ati)
			throws PolicyMgrException {
		if (ati != null) {
			getTemplates().remove(ati);
			if (getSelectedTemplate() != null) {
				getSelectedTemplate().cleanUpEditChanges();
				setSelectedTemplate(null);
			}
		}
	}

	public void setTemplates(List<AssertionTemplateInfo> aList) {
		m_templates = aList;
	}

	// Assertion Methods
	public AssertionTemplateInfo getAssertionTemplateInfo(int assertionTemplateIndex) {
		// Index into getTemplateNames; an index out of range throws IndexOutOfBoundsException, and
		// a name missing from the map gives null.
		String assertionTypeName = (String) getTemplateNames().get(assertionTemplateIndex);
		return getAssertionTemplateInfo(assertionTypeName);
	}

	public AssertionTemplateInfo getAssertionTemplateInfo(String assertionTypeName) {

		// Null for an unknown name.
		return (AssertionTemplateInfo) getTemplateMap().get(assertionTypeName);
	}

	// ---------------------------------------
	// Policy field management methods
	// They simply manage the backing model properties
	public void setNewPolicyName(String strValue) {
		m_newPolicyName = strValue;
	}

	public String getNewPolicyName() {
		return m_newPolicyName;
	}

	public void setNewCategoryName(String strValue) {
		m_newCategoryName = strValue;
	}

	public String getNewCategoryName() {
		return m_newCategoryName;
	}

	public void setCopyPolicyName(String strValue) {
		m_copyPolicyName = strValue;
	}

	public String getCopyPolicyName() {
		return m_copyPolicyName;
	}

	public void setCopyPolicyPath(String strValue) {
		m_copyPolicyPath = strValue;
	}

	public String getCopyPolicyPath() {
		return m_copyPolicyPath;
	}

	public void setNewPolicyDescription(String strValue) {
		m_newPolicyDescription = strValue;
	}

	public String getNewPolicyDescription() {
		return m_newPolicyDescription;
	}

	public void setCopyPolicyDescription(String strValue) {
		m_copyPolicyDescription = strValue;
	}

	public String getCopyPolicyDescription() {
		return m_copyPolicyDescription;
	}

	public void setSaveToFileName(String strValue) {
		m_saveToFileName = strValue;
	}

	public String getSaveToFileName() {
		return m_saveToFileName;
	}

	public void setReadFromFileName(String strValue) {
		m_readFromFileName = strValue;
	}

	public String getReadFromFileName() {
		return m_readFromFileName;
	}

	public void setDeletePolicyMesssage(String strValue) {
		m_deletePolicyMessage = strValue;
	}

	public String getDeletePolicyMesssage() {
		return m_deletePolicyMessage;
	}

	public void setCategorySearchName(String strValue) {
		m_categorySearchName = strValue;
	}

	/**
	 * Fills in and stores "all" when the value is null, so later reads and getPolicies see "all",
	 * meaning no category filter.
	 */
	public String getCategorySearchName() {
		if (m_categorySearchName == null) {
			m_categorySearchName = DEFAULT_SEARCH_CATEGORY;
		}
		return m_categorySearchName;
	}

	public void setPolicySearchString(String strValue) {
		m_policySearchString = strValue;
	}

	public String getPolicySearchString() {
		return m_policySearchString;
	}

	public void setPathSearchString(String strValue) {
		m_pathSearchString = strValue;
	}

	public String getPathSearchString() {
		return m_pathSearchString;
	}

	public void setDefaultClientPolicyPrefix(String strValue) {
		m_defaultClientPolicyPrefix = strValue;
	}

	public String getDefaultClientPolicyPrefix() {
		return m_defaultClientPolicyPrefix;
	}

	public void setAttachToSearchString(String strValue) {
		m_attachToSearchString = strValue;
	}

	public String getAttachToSearchString() {
		return m_attachToSearchString;
	}

	public void setScopeString(String strValue) {
		m_scopeString = strValue;
	}

	public String getScopeString() {
		return m_scopeString;
	}

	public void setProtocolString(String strValue) {
		m_protocolString = strValue;
	}

	public String getProtocolString() {
		return m_protocolString;
	}

	public void setApplyToString(String strValue) {
		m_applyToString = strValue;
	}

	public String getApplyToString() {
		// Fills in and stores "any" when no apply-to value is set.
		if (m_applyToString == null) {
			m_applyToString = DEFAULT_APPLY_TO;
		}
		return m_applyToString;
	}

	/**
	 * Searches only the cached list, comparing full names exactly and case-sensitively, and
	 * returns the first match or null.
	 */
	public PolicyInfo getPolicyByName(String nameStr) {
		PolicyInfo result = null;
		Iterator itr = getPolicies().iterator();
		while (itr.hasNext()) {
			PolicyInfo pi = (PolicyInfo) itr.next();
			if (pi.getName().equals(nameStr)) {
				result = pi;
				break;
			}
		}
		return result;
	}


	/**
	 * Loads one policy straight from the server, appends it to the cache and selects it, without
	 * checking whether the cache already has an entry of that name. Any error gives null, with
	 * nothing logged.
	 */
	public PolicyInfo fetchPolicyByName(String policyName) {
		PolicyInfo pi = null;
		IPolicy ip = null;
		try {
			ip = getQueryService().getPolicy(policyName);
			if (ip != null) {
				pi = new PolicyInfo(ip);
				addPolicy(pi);
				setSelectedPolicy(pi);
			}
		} catch (Exception e) {
		}
		return pi;
	}

	/**
	 * Checks the cache first, then asks the server for policies whose id equals
	 * PolicyMgrUtil.getLeafName of the name, and counts only a result whose full name matches
	 * exactly. Server errors are swallowed and count as not in use.
	 */
	public boolean isPolicyNameInUse(String policyName) {
		boolean isUsed = getPolicyByName(policyName) != null;
		if (!isUsed) {
			try {
				String polId = PolicyMgrUtil.getLeafName(policyName);
				SearchCriteria sc = new SearchCriteria();
				sc.addAndCriteria(IQueryService.Attributes.POLICY_ID, polId);
				List<IPolicy> pols = getQueryService().searchPolicies(sc);
				if (pols != null && pols.size() > 0) {
					Iterator itr = pols.iterator();
					IPolicy p;
					while (itr.hasNext()) {
						p = (IPolicy) itr.next();
						if (p.getPolicyName().equals(policyName)) {
							isUsed = true;
							break;
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return isUsed;
	}

	public PolicyInfo getSelectedPolicy() {
		return m_selectedPolicy;
	}

	public void setSelectedPolicy(PolicyInfo pi) {
		m_selectedPolicy = pi;
	}

	// Version related methods
	public void setVersions(List<PolicyInfo> policyList) {
		m_versions = policyList;
	}

	/**
	 * Never returns null; an empty list is created on first use.
	 */
	public List<PolicyInfo> getVersions() {
		if (m_versions == null) {
			m_versions = new ArrayList<PolicyInfo>();
		}
		return m_versions;
	}

	public PolicyInfo getSelectedVersion() {
		return m_selectedVersion;
	}

	public void setSelectedVersion(PolicyInfo vpi) {
		m_selectedVersion = vpi;
	}

	/**
	 * Builds a fresh PolicyInfo for each version the server returns for pi's name, keeping the
	 * server's order and skipping entries without a name. Any failure becomes
	 * PolicyAccessException.
	 */
	public List<PolicyInfo> getVersionHistory(PolicyInfo pi)
			throws PolicyMgrException {
		ArrayList<PolicyInfo> versionList = new ArrayList<PolicyInfo>();

		try {
			TestAgent.ticking();
			List policyList = getQueryService().getPolicyVersionHistory(pi.getName());
			Iterator itr = policyList.iterator();
			while (itr.hasNext()) {
				IPolicy p = (IPolicy) itr.next();
				if (p.getPolicyName() != null) {
					PolicyInfo vpi = new PolicyInfo(p);
					versionList.add(vpi);
				}
			}
			return versionList;
		} catch (Exception exp) {
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_ACCESS_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed in getVersionHistory(PolicyInfo pi) method with: [\n\tpolicy: "
								+ pi.getIPolicy().toString() + "] with error: "
								+ exp.getLocalizedMessage());
			}
			throw new PolicyAccessException(errMsg, exp);
		}
	}

	// Violation related methods
	List<SOAComponentViolationInfo>		m_soaCompViolations		= null;
	List<SOAReferenceViolationInfo>		m_soaRefViolations		= null;
	List<SOAServiceViolationInfo>		m_soaServiceViolations	= null;
	List<WebServiceEndpointViolationInfo> m_wsEndpointViolations = null;
	List<ServiceRefViolationInfo>		m_serviceRefViolations	= null;
	List<ServiceConnViolationInfo>		m_serviceConnViolations	= null;

	/**
	 * The violation lists are holders filled by callers through their setters; each getter creates
	 * and stores an empty list the first time it finds null.
	 */
	public void setSoaComponentViolations(List<SOAComponentViolationInfo> list) {
		m_soaCompViolations = list;
	}

	public List<SOAComponentViolationInfo> getSoaComponentViolations() {
		if (m_soaCompViolations == null) {
			m_soaCompViolations = new ArrayList<SOAComponentViolationInfo>();
		}
		return m_soaCompViolations;
	}

	public void setSoaReferenceViolations(List<SOAReferenceViolationInfo> list) {
		m_soaRefViolations = list;
	}

	public List<SOAReferenceViolationInfo> getSoaReferenceViolations() {
		if (m_soaRefViolations == null) {
			m_soaRefViolations = new ArrayList<SOAReferenceViolationInfo>();
		}
		return m_soaRefViolations;
	}

	public void setSoaServiceViolations(List<SOAServiceViolationInfo> list) {
		m_soaServiceViolations = list;
	}

	public List<SOAServiceViolationInfo> getSoaServiceViolations() {
		if (m_soaServiceViolations == null) {
			m_soaServiceViolations = new ArrayList<SOAServiceViolationInfo>();
		}
		return m_soaServiceViolations;
	}

	public void setWebServiceEndpointViolations(List<WebServiceEndpointViolationInfo> list) {
		m_wsEndpointViolations = list;
	}

	public List<WebServiceEndpointViolationInfo> getWebServiceEndpointViolations() {
		if (m_wsEndpointViolations == null) {
			m_wsEndpointViolations = new ArrayList<WebServiceEndpointViolationInfo>();
		}
		return m_wsEndpointViolations;
	}

	public void setServiceRefViolations(List<ServiceRefViolationInfo> list) {
		m_serviceRefViolations = list;
	}

	public List<ServiceRefViolationInfo> getServiceRefViolations() {
		if (m_serviceRefViolations == null) {
			m_serviceRefViolations = new ArrayList<ServiceRefViolationInfo>();
		}
		return m_serviceRefViolations;
	}

	public void setServiceConnViolations(List<ServiceConnViolationInfo> list) {
		m_serviceConnViolations = list;
	}

	public List<ServiceConnViolationInfo> getServiceConnViolations() {
		if (m_serviceConnViolations == null) {
			m_serviceConnViolations = new ArrayList<ServiceConnViolationInfo>();
		}
		return m_serviceConnViolations;
	}

	// Attachment Manipulation routines
	List<WsPolicyAttachmentInfo> m_policyAttachments = null;

	public void setPolicyAttachments(List<WsPolicyAttachmentInfo> attachmentList) {
		m_policyAttachments = attachmentList;
	}

	public List<Item> getPolicyAssertionTemplateNames()
			throws PolicyMgrException {
		// Offers the template names that fit the selected policy's selected assertion, matched by
		// its QName and the policy's attachTo, and is empty when no assertion is selected. A
		// selected policy is required, since pi is used without a null check.
		PolicyInfo pi = getSelectedPolicy();
		AssertionInfo ai = pi.getSelectedAssertion();
		List<Item> result = new ArrayList<Item>(); // Would only be used for the assertion list
		// associated with the selected policy
		if (ai != null) {
			QName assertionQName = ai.getIAssertion().getQName();
			List<IAssertionTemplate> list = getAssertionTemplates(assertionQName, pi.getAttachTo());
			result = getTemplateNames(list);
		}
		return result;
	}

	public List<Item> getClientPolicyAssertionTemplateNames()
			throws PolicyMgrException {
		// Same as getPolicyAssertionTemplateNames but for the selected client policy, which must
		// be set.
		PolicyInfo pi = getSelectedClientPolicy();
		AssertionInfo ai = pi.getSelectedAssertion();
		List<Item> result = new ArrayList<Item>(); // Would only be used for the assertion list
		// associated
		// with the selected policy
		if (ai != null) {
			QName assertionQName = ai.getIAssertion().getQName();
			List<IAssertionTemplate> list = getAssertionTemplates(assertionQName, pi.getAttachTo());
			result = getTemplateNames(list);
		}
		return result;
	}

	/**
	 * Wraps each template name in an Item for selection lists, keeping the input order.
	 */
	protected List<Item> getTemplateNames(List<IAssertionTemplate> templateList) {
		List<Item> list = new ArrayList<Item>();
		Iterator itr = templateList.iterator();
		while (itr.hasNext()) {
			IAssertionTemplate template = (IAssertionTemplate) itr.next();
			String name = template.getName();
			Item item = new Item();
			item.setValue(name);
			list.add(item);
		}
		return list;
	}

	public List<WsPolicyAttachmentInfo> getPolicyAttachments() {
		if (m_policyAttachments == null) {
			m_policyAttachments = new ArrayList<WsPolicyAttachmentInfo>();

		}
		return m_policyAttachments;
	}

	public void setSelectedPolicyAttachment(WsPolicyAttachmentInfo attachmentInfo) {
		m_selectedPolicyAttachment = attachmentInfo;
	}

	public WsPolicyAttachmentInfo getSelectedPolicyAttachment() {
		return m_selectedPolicyAttachment;
	}

	/**
	 * Lists where a policy is attached as one BacktracingRecord per subject's resource pattern,
	 * and updates pi's subject count as a side effect. A query failure is logged only at fine
	 * level and returns the info without calling the count or record setters; a subject that fails
	 * is logged and skipped.
	 */
	public PolicyUsageInfo getUsageInfo(PolicyInfo pi)
			throws PolicyMgrException {
		PolicyUsageInfo info = new PolicyUsageInfo(pi.getName());

		IPolicyAttachment attachment = null;
		try {
			attachment = getQueryService().getAttachmentByPolicyName(pi.getName());
		} catch (PolicyManagerException exp) {
			if (getLogger().isFineEnabled()) {
				String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_ACCESS_EXCEPTION");
				getLogger().fine(errMsg, exp);
			}
		}

		if (attachment != null) {
			List list = attachment.getPolicySubjectsObj();

			// The count is the number of subjects, including any that fail and are skipped below.
			info.setAttachmentCount(list.size());
			pi.setSubjectCount(info.getAttachmentCount());

			List<BacktracingRecord> backtracingRecords = new ArrayList<BacktracingRecord>();
			Iterator itr = list.iterator();
			while (itr.hasNext()) {
				try {
					IPolicySubject pSubject = (IPolicySubject) itr.next();
					String pattern = pSubject.getResourcePattern();
					backtracingRecords.add(new BacktracingRecord(pattern));
				} catch (Exception exp) {
					String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_ACCESS_EXCEPTION");
					errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
					logError(errMsg, exp);
					if (getLogger().isFineEnabled()) {
						getLogger().fine(
								"Failed in getUsageInfo(PolicyInfo pi) method on: [\n\tpolicy: "
										+ pi.getIPolicy().toString() + "] with error: "
										+ exp.getLocalizedMessage());
					}
				}
			}

			info.setBacktracingRecords(backtracingRecords);
		}

		return info;
	}

	/**
	 * Reads the fault metric rows for this target through MetricUtil, adds one ViolationDetail per
	 * row, then sets the tip count and the total. Any Throwable from the read, or a null result,
	 * counts as no rows, giving 0 for both.
	 */
	void fillMetricDetail(PolicyViolationInfo info, String metricTableName, String[] numColumns,
			String[] strColumns, String[] keyColumns)
					throws PolicyMgrException {
		List<Map<String, Object>> violationMetric = null;
		try {
			violationMetric =
					MetricUtil.getMetrics(this, metricTableName, numColumns, strColumns, keyColumns);
		} catch (Throwable exp) {
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICY_ACCESS_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed to access policy faults metrics with error: "
								+ exp.getLocalizedMessage());
			}
			violationMetric = new ArrayList<Map<String, Object>>();
		}

		if (violationMetric == null) {
			violationMetric = new ArrayList<Map<String, Object>>();
		}
		long totalFault = 0;
		long versionFault = 0;
		for (int i = 0; i < violationMetric.size(); i++) {
			Map<String, Object> row = violationMetric.get(i);
			// Values arrive as Float and are truncated by intValue; a value of any other type
			// throws ClassCastException out of this method.
			long version = ((Float) row.get("policy_version")).intValue();
			versionFault = ((Float) row.get("policy_faults")).intValue();
			ViolationDetail detailItem = new ViolationDetail(version, versionFault);
			info.addDetail(detailItem);
			totalFault += versionFault;
		}
		// The tip count is the fault count of the last row in the order returned, not of the
		// highest version: rows (version 1, 3.0) and (version 2, 5.0) give details (1,3) and
		// (2,5), tip 5 and total 8.
		info.setTipCount(versionFault);
		info.setTotalVltnCount(totalFault);
	}

	// Map a resource pattern to its policy subject type code, -1 if unknown
	int inferSubjectType(String resourcePattern) {
		// Checks the markers in this order and returns the code of the first one found. A marker
		// counts only after the first character, since indexOf must be above 0: "/COMPONENTs/x"
		// gives -1 while "app/COMPONENTs/x" gives 2. A null pattern throws NullPointerException.
		if (resourcePattern.indexOf("/CallbackClient") > 0) {
			return 20;
		} else if (resourcePattern.indexOf("/WEBSERVICECLIENTs") > 0) {
			return 22;
		} else if (resourcePattern.indexOf("/COMPONENTs") > 0) {
			return 2;
		} else if (resourcePattern.indexOf("/REFERENCEs") > 0) {
			return 8;
		} else if (resourcePattern.indexOf("/SERVICEs") > 0) {
			return 9;
		} else if (resourcePattern.indexOf("/WEBSERVICEs") > 0) {
			return 23;
		} else if (resourcePattern.indexOf("/WEBSERVICECONNECTIONs") > 0) {
			return 21;
		} else {
			return -1;
		}
	}

	public void initializePolicyFields(String nameStr) {
		// Selects by name in "EDIT" mode.
		initializePolicyFields(nameStr, "EDIT");
	}

	public void initializePolicyFields(String nameStr, String mode) {
		// Selects the cached policy with that name, or clears the selection when none matches.
		PolicyInfo pi = getPolicyByName(nameStr);
		setSelectedPolicy(pi);
	}

	public void resetPolicyFields() {
		// The net effect of these two calls is a cleared policy selection.
		setSelectedPolicy(getSelectedPolicy());
		setSelectedPolicy(null);
	}

	// Template related methods
	public AssertionTemplateInfo getSelectedTemplate() {
		return m_selectedTemplate;
	}

	public void setSelectedTemplate(AssertionTemplateInfo ati)
			throws PolicyMgrException {
		// A non-null template has its edit fields set up each time it is selected; null only
		// clears the selection.
		m_selectedTemplate = ati;
		if (ati != null) {
			ati.setupFields();
		}
	}

	public void initializeAssertionTemplateFields(String nameStr)
			throws PolicyMgrException {
		// Selects by name from the template list, or clears the selection when none matches.
		AssertionTemplateInfo ati = getTemplateByName(nameStr);
		setSelectedTemplate(ati);
	}

	public void resetTemplateFields()
			throws PolicyMgrException {
		setSelectedTemplate(null);
	}

	/**
	 * Searches the template list rather than the map, so a template removed by removeTemplate is
	 * not found here even though the map still has it.
	 */
	public AssertionTemplateInfo getTemplateByName(String nameStr) {
		AssertionTemplateInfo result = null;
		Iterator itr = getTemplates().iterator();
		while (itr.hasNext()) {
			AssertionTemplateInfo ati = (AssertionTemplateInfo) itr.next();
			if (ati.getName().equals(nameStr)) {
				result = ati;
				break;
			}
		}
		return result;
	}

	/**
	 * Builds the name list from the map keys, sorted, only while it is null; afterwards
	 * addTemplate appends without sorting. After fetchAssertionTemplates the names are therefore
	 * in the order the server returned them, and rebuildTemplateNames restores sorted order.
	 */
	public List getTemplateNames() {
		if (m_templateNames == null) {
			m_templateNames = new ArrayList<String>();

			// Build m_templateNames from the map
			Iterator itr = getTemplateMap().keySet().iterator();
			while (itr.hasNext()) {
				String name = (String) itr.next();
				m_templateNames.add(name);
			}
			Collections.sort(m_templateNames);
		}
		return m_templateNames;
	}

	// Return all template names as items
	public List<Item> getAssertionTemplateNames() {
		// Items follow the order of getTemplateNames.
		List<Item> list = new ArrayList<Item>();
		Iterator itr = getTemplateNames().iterator();
		while (itr.hasNext()) {
			String name = (String) itr.next();
			Item item = new Item();
			item.setValue(name);
			list.add(item);
		}
		return list;
	}

	public List<IAssertionTemplate> getAssertionTemplates(QName assertionQName, String attachTo)
			throws PolicyMgrException {
		entering("getAssertionTemplates(" + assertionQName + ", " + attachTo + " )");
		// When nothing matches the QName and attachTo, or the service returns null, this falls
		// back to the full template list, so callers get every template rather than an empty
		// choice.
		List<IAssertionTemplate> result = null;
		try {
			result = getQueryService().getAssertionTemplatesByQNameAndAttachTo(assertionQName, attachTo);

			if (result == null || result.size() <= 0) {
				// For cases where no templates are found, fall back to all templates.
				result = getQueryService().getAssertionTemplates(null);
			}
		} catch (Exception exp) {
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("TMR_TEMPLATE_ACCESS_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed in getAssertionTemplates(QName assertionQName,String attachTo)"
								+ " with: [\n\tassertion: " + assertionQName + ",  attachTo: "
								+ attachTo.toString() + "] with error: "
								+ exp.getLocalizedMessage(), exp);
			}
			throw new TemplateAccessException(errMsg, exp);
		}
		exiting("getAssertionTemplates(assertionQName,attachTo)");
		return result;
	}

	public List<IAssertionTemplate> getAssertionTemplates(String attachTo)
			throws PolicyMgrException {
		// Returns the full list from getAssertionTemplates(null) for any attachTo value; failures
		// become TemplateAccessException.
		List<IAssertionTemplate> resultList = new ArrayList<IAssertionTemplate>();

		try {
			List<IAssertionTemplate> atList = getQueryService().getAssertionTemplates(null);
			resultList = atList;
		} catch (Exception exp) {
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("TMR_TEMPLATE_ACCESS_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			logError(errMsg, exp);
			throw new TemplateAccessException(errMsg, exp);
		}
		return resultList;
	}



	public void fetchAssertionTemplates()
			throws PolicyMgrException {
		// Reloads all templates from the server and rebuilds the list, map and name list through
		// addTemplate, skipping templates without a name.
		IAssertionTemplate iat = null;
		AssertionTemplateInfo ati = null;
		try {
			// The name list and map are reset before the query, so a failed query leaves them
			// empty while m_templates keeps its earlier contents. The name list is nulled so the
			// first addTemplate builds it from the new, still empty map.
			m_templateNames = null;
			m_templateMap = new HashMap<String, AssertionTemplateInfo>();

			// Just rebuild the template list
			List templateList = getQueryService().getAssertionTemplates(null);

			m_templates = new ArrayList<AssertionTemplateInfo>();
			Iterator itr = templateList.iterator();
			while (itr.hasNext()) {
				iat = (IAssertionTemplate) itr.next();
				if (iat.getName() != null) {
					ati = new AssertionTemplateInfo(iat);
					addTemplate(ati);
				}
			}
		} catch (Exception exp) {
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("TMR_TEMPLATE_ACCESS_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed in fetchAssertionTemplates() method with error: "
								+ exp.getLocalizedMessage(), exp);
			}
			throw new TemplateAccessException(errMsg, exp);
		}
	}

	public List<IAssertionTemplate> getTemplates(QName assertionQName, String attachTo)
			throws PolicyMgrException {
		// Unlike getAssertionTemplates, there is no fallback: an empty or null result is returned
		// just as the service gives it.
		List<IAssertionTemplate> atList = null;
		try {
			atList = getQueryService().getAssertionTemplatesByQNameAndAttachTo(assertionQName, attachTo);
		} catch (Exception exp) {
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("TMR_TEMPLATE_ACCESS_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			logError(errMsg, exp);
			if (getLogger().isFineEnabled()) {
				getLogger().fine(
						"Failed in getTemplates(QName assertionQName,String attachTo)"
								+ " method with: [\n\tassertion: " + assertionQName.toString()
								+ ",  attachTo: " + attachTo.toString() + "] with error: "
								+ exp.getLocalizedMessage());
			}
			throw new TemplateAccessException(errMsg, exp);
		}
		return atList;
	}

	// Get the AttachTo values
	public List<Item> getPossibleAttachToValues() {
		// Wraps each attachTo value offered by PolicyUtil in an Item, keeping its order.
		List<Item> list = new ArrayList<Item>();
		Iterator itr = PolicyUtil.getPossibleAttachToValues(null).iterator();
		while (itr.hasNext()) {
			String name = (String) itr.next();
			Item item = new Item();
			item.setValue(name);
			list.add(item);
		}
		return list;
	}

	public void rebuildTemplateNames() {
		// Forces a rebuild from the map keys, giving a sorted list without duplicates and dropping
		// any order or repeats left by addTemplate.
		m_templateNames = null;
		// Build the list
		getTemplateNames();
	}

	public Map getTemplateMap() {
		// Never returns null; fetchAssertionTemplates swaps in a new map on each reload.
		if (m_templateMap == null) {
			m_templateMap = new HashMap<String, AssertionTemplateInfo>();
		}
		return m_templateMap;
	}

	public String getClientWsdlUrl() {
		// A null URL reads as an empty string and is stored as such.
		if (m_clientWsdlUrl == null) {
			m_clientWsdlUrl = "";
		}
		return m_clientWsdlUrl;
	}

	public void setClientWsdlUrl(String strValue) {
		m_clientWsdlUrl = strValue;
	}

	/**
	 * Hands out s_log, so the getLogger() calls in this class log through the policy manager
	 * message bundle.
	 */
	@Override
	public Logger getLogger() {
		return s_log;
	}
}
