/*
 * Backs a page that creates or edits a host discovery scope spec: a name, description and excluded
 * IPs, plus a list of scanning agents, each with an IP spec and a template of service names and
 * ports. The constructor reads the page-flow action to choose edit or create mode and builds the
 * credentials segment. initModel must run next: it loads the existing spec and agent rows in edit
 * mode, then loads the default template and each agent's services. Agents come back from the
 * target selector and are removed into a deleted list for later reuse, while services are edited
 * on the selected agent's Template. handleCommit flattens the agents, validates the schedule, rows
 * and credentials, writes the spec, templates and IP specs in one repository transaction, and then
 * submits the discovery job. The static default template fields are shared by every instance, and
 * the no-argument Template constructor copies them.
 */
package oracle.sysman.core.discovery.host;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.discovery.ui.DiscoveryConstants;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.core.discovery.uimodel.applicationModule.HostDiscoveryAMImpl;
import oracle.sysman.core.discovery.uimodel.view.DiscSsIpspecVOImpl;
import oracle.sysman.core.discovery.uimodel.view.DiscSsServicesVOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.disc.command.FlattenedIpSpec;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Keeps the edited scope spec fields, the agent rows in discIpSpecs, the rows removed since the
 * page opened, and the agent selection as Integer indexes into discIpSpecs.
 */
public class
		DiscoverHostBacking {

	/**
	 * Returns the live set, so the table and selectionListener both change the same object that
	 * getSelectedRow reads.
	 */
	public RowKeySet getSelectedRowKeys() {
		return this.selectedRowKeys;
	}

	/**
	 * Merges the table's selection delta into selectedRowKeys rather than replacing the set, then
	 * re-renders the components whose state depends on which agent is selected.
	 */
	public void selectionListener(SelectionEvent event) {
		// append selected and remove deselected from the rowkeyset
		if (event != null) {
			selectedRowKeys.addAll(event.getAddedSet());
			selectedRowKeys.removeAll(event.getRemovedSet());
		}

		// These four components are refreshed even when the event is null.
		oracle.sysman.core.discovery.ui.Util.addPPR("scank");
		oracle.sysman.core.discovery.ui.Util.addPPR("btnaddA");
		oracle.sysman.core.discovery.ui.Util.addPPR("btnedit");
		oracle.sysman.core.discovery.ui.Util.addPPR("tagent");

	}

	/**
	 * Replaces the set with index 0, which is the position where createDiscIpSpecBean inserts a
	 * new row, so the row just added becomes the selected one.
	 */
	private void makeFirstRowSelected() {
		selectedRowKeys = new RowKeySetImpl();
		selectedRowKeys.add(new Integer(0));
	}

	/**
	 * Indexes shift after a removal, so the selection is cleared to stop a stale index from
	 * pointing at a different agent.
	 */
	private void clearSelectedRows() {
		selectedRowKeys.clear();
	}

	public int getSelectedRowCount() {
		int result = selectedRowKeys.size();
		return result;
	}

	/**
	 * Visits every key and keeps the last Integer key that resolves to a row in discIpSpecs, so
	 * with several keys the result depends on the set's iteration order. A non-Integer key is
	 * ignored. An index past the end throws inside the try; the exception is logged and the
	 * previous result is kept. With no usable key the result is null.
	 */
	public DiscIpSpecBean getSelectedRow() {
		DiscIpSpecBean result = null;
		if (selectedRowKeys.getSize() > 0) {
			for (Iterator it = selectedRowKeys.iterator(); it.hasNext();) {
				Object rowKey = it.next();
				if (rowKey instanceof Integer) {
					try {
						int index = ((Integer) rowKey).intValue();
						result = discIpSpecs.get(index);
					} catch (Exception e) {
						logger.warning("Exception: ", e);
					}
				}
			}
		}
		return result;
	}

	public boolean isAddagentEmpty() {
		boolean result = discIpSpecs.isEmpty();
		return result;
	}

	/**
	 * Yields an empty string instead of null when no agent is selected, so the MessageFormat
	 * headers built from it get a blank argument.
	 */
	public String getSelectedAgent() {
		DiscIpSpecBean ipSpecBean = getSelectedRow();
		String selectedAgent = (ipSpecBean == null) ? "" : ipSpecBean
				.getAgentName();
		return selectedAgent;
	}

	/**
	 * Counts the rows selected in the ports table that is bound through setPortstable.
	 */
	public int getSelectedServicesCount() {
		RichTable portstable = getPortstable();
		int result = oracle.sysman.core.discovery.ui.Util
				.getSelectedRowCount(portstable);
		return result;
	}

	public boolean isPortsRowSel() {
		int selcount = getSelectedServicesCount();
		return selcount > 0;
	}

	/**
	 * Reads each selected row by moving the table's current row key onto it and taking the row
	 * data. Only rows whose data is a Service are collected.
	 */
	@SuppressWarnings("unchecked")
	public List<Service> getSelectedServices() {
		List<Service> result = new ArrayList<Service>();
		RichTable table = getPortstable();
		Object current = table.getRowKey();
		RowKeySet rowKeySet = (table == null) ? null : table
				.getSelectedRowKeys();
		Iterator iterator = (rowKeySet == null) ? null : rowKeySet.iterator();
		while (iterator != null && iterator.hasNext()) {
			Object rowKey = iterator.next();
			table.setRowKey(rowKey);
			Object rowData = table.getRowData();
			if (rowData instanceof Service) {
				Service service = (Service) rowData;
				result.add(service);
			}
		}
		// Puts back the row key that was current before the loop, so the table's own current row
		// does not change after the call.
		table.setRowKey(current);
		return result;
	}

	/**
	 * Clears the table's selection and sets it back so the table holds the emptied set.
	 */
	public void clearSelectedServices() {
		RichTable table = getPortstable();
		RowKeySet rowKeySet = (table == null) ? null : table
				.getSelectedRowKeys();
		if (rowKeySet != null) {
			rowKeySet.clear();
			table.setSelectedRowKeys(rowKeySet);
		}
	}

	/**
	 * Picks the HD_EDIT or HD_CREATE label by mode and inserts it as argument {0} of the
	 * TITLE_HOSEDISCSPEC pattern.
	 */
	public String getTitle() {
		String incAction = isEditAction ? oracle.sysman.core.discovery.ui.Util
				.getLocalizedName("HD_EDIT", rb)
				: oracle.sysman.core.discovery.ui.Util.getLocalizedName(
						"HD_CREATE", rb);
		return MessageFormat.format(oracle.sysman.core.discovery.ui.Util
				.getLocalizedName("TITLE_HOSEDISCSPEC", rb), incAction);
	}

	public String getEditHeader() {
		String title = oracle.sysman.core.discovery.ui.Util.getLocalizedName(
				"EDIT_SERVICES_PORTS", rb);
		return MessageFormat.format(title, getSelectedAgent());
	}

	/**
	 * A value of "1" means service-tags-only; getTPTableData and updateRepository read it that
	 * way. Setting the flag makes updateRepository rewrite the scope spec in edit mode.
	 */
	public void setSelectedRadioButtonValue(String value) {
		selectedRadioButtonValue = value;
		"1".equals(selectedRadioButtonValue);
		isScopeSpecModified = true;
	}

	public String getSelectedRadioButtonValue() {
		return selectedRadioButtonValue;
	}

	/**
	 * Maps the stored flag to the radio value: true gives "1" and false gives "0".
	 */
	private void initSelectedRadioButtonValue(boolean value) {
		selectedRadioButtonValue = (value) ? "1" : "0";
	}

	/**
	 * The radio choice can only be changed while creating a spec.
	 */
	public boolean isRadioButtonEditable() {
		return !isEditAction;
	}

	public String getSsName() {
		return ssName;
	}

	/**
	 * Stores the name trimmed. A null value throws NullPointerException from trim, and any call
	 * marks the spec for update in edit mode.
	 */
	public void setSsName(String ivalue) {
		ssName = ivalue.trim();
		isScopeSpecModified = true;
	}



	/**
	 * Trims the input and asks the application module whether the owner already has a spec with
	 * that name. On a match it throws ValidatorException carrying ERR_DUPNAME formatted with the
	 * trimmed name, and JSF then shows the message on the field and skips the model update.
	 */
	public void validateSsName(FacesContext facesContext,
			UIComponent uiComponent, Object value) {
		String newValue = ((String) value).trim();
		boolean isValid = !isDuplicateSsName(newValue);
		if (!isValid) {
			String errMsg = MessageFormat.format(oracle.sysman.core.discovery.ui.Util
					.getLocalizedName("ERR_DUPNAME", rb), newValue);
			FacesMessage message = new FacesMessage();
			message.setDetail(errMsg);
			message.setSeverity(FacesMessage.SEVERITY_ERROR);
			throw new ValidatorException(message);
		}
	}

	public void setDescription(String description) {
		this.description = description;
		isScopeSpecModified = true;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Delegates the syntax check to the repository utility and rejects a malformed spec with the
	 * localized MALFORMED_IPSPEC message.
	 */
	public void validateIpSpec(FacesContext facesContext,
			UIComponent uiComponent, Object value) {
		String newValue = (String) value;
		boolean isValid = oracle.sysman.emdrep.disc.util.Util
				.validateIpSpec(newValue);
		if (!isValid) {
			FacesMessage message = new FacesMessage();
			message.setDetail(oracle.sysman.core.discovery.ui.Util
					.getLocalizedName("MALFORMED_IPSPEC", rb));
			message.setSeverity(FacesMessage.SEVERITY_ERROR);
			throw new ValidatorException(message);
		}
	}

	public void setExcludeIp(String excludeIp) {
		this.excludeIp = excludeIp;
		isScopeSpecModified = true;
	}

	public String getExcludeIp() {
		return excludeIp;
	}

	public List<DiscIpSpecBean> getDiscIpSpecs() {
		return discIpSpecs;
	}

	public void setSchedule(Schedule schedule) {
		this.schedule = schedule;
	}

	public Schedule getSchedule() {
		return schedule;
	}

	public void setCreds(EMCredsSegmentBean creds) {
		this.creds = creds;
	}

	public EMCredsSegmentBean getCreds() {
		return creds;
	}

	/**
	 * Keeps a ComponentReference instead of the component itself; getPortstable resolves it and
	 * returns null if no table was ever bound.
	 */
	public void setPortstable(RichTable portstable) {
		portstableReference = ComponentReference
				.newUIComponentReference(portstable);
	}

	public RichTable getPortstable() {
		RichTable portstable = (portstableReference == null) ? null
				: (RichTable) portstableReference.getComponent();
		return portstable;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * Expects an agent row to be selected. The selected agent's template returns a message key
	 * such as DUPLICATE_SERVICENAME, or null when the name is free, and the key is localized into
	 * the validation error.
	 */
	public void validateServiceName(FacesContext facesContext,
			UIComponent uiComponent, Object value) {

		String newValue = (String) value;

		DiscIpSpecBean discIpSpecBean = getSelectedRow();
		String errorMessage = discIpSpecBean.validateService(newValue);
		if (errorMessage != null) {
			FacesMessage message = new FacesMessage();
			message
					.setDetail(oracle.sysman.core.discovery.ui.Util
							.getLocalizedName(errorMessage, rb));
			message.setSeverity(FacesMessage.SEVERITY_ERROR);
			throw new ValidatorException(message);
		}
	}

	public void setPorts(String ports) {
		this.ports = ports;
	}

	public String getPorts() {
		return ports;
	}

	/**
	 * Uses rb.getString directly, so a missing HDR_CONFIGURESERVICES key throws
	 * MissingResourceException instead of falling back.
	 */
	public String getDetailsHeader() {
		String agent = getSelectedAgent();
		String hdr = MessageFormat.format(this.rb
				.getString("HDR_CONFIGURESERVICES"), new Object[] { agent });
		return hdr;
	}

	/**
	 * Sets up the target selector to offer only agent targets whose host OS property is Linux or
	 * SunOS. Agents already in the list are excluded, so the same agent cannot be picked twice.
	 */
	public void prepareTargetSelector(ActionEvent actionEvent) {
		List<String> targetTypes = new ArrayList<String>();

		targetTypes.add("oracle_emd");

		// restricts the target selector to agents on Linux or SunOS hosts
		String sqlFilter = "select t.target_guid from mgmt_targets t, mgmt_target_properties p where t.target_type = 'oracle_emd' and t.target_guid = p.target_guid and p.property_name = 'OS' and (p.property_value = 'Linux' or p.property_value = 'SunOS')";

		List<String> excludedEmdGuids = getExcludedEmdGuids();

		oracle.sysman.core.discovery.ui.Util.setTargetSelectorRequest(
				targetTypes, sqlFilter, Boolean.valueOf(false), excludedEmdGuids);
	}

	/**
	 * Collects the agent GUID of every current row. Removed rows are not included, so a removed
	 * agent can be picked again.
	 */
	private List<String> getExcludedEmdGuids() {
		List<String> result = new ArrayList<String>();
		for (DiscIpSpecBean discIpSpec : discIpSpecs) {
			result.add(discIpSpec.getEmdGuid());
		}
		return result;
	}

	/**
	 * Handles the selector's return. It first maps each agent GUID linked to a chosen network onto
	 * that network; if two networks share an agent, the one seen later wins. Each chosen agent is
	 * then rejected when it is already listed or its host lacks privilege delegation. Otherwise a
	 * row is added using the mapped network, or the default network when none is mapped. Any
	 * exception is logged and only the agents table is refreshed.
	 */
	public void returnFromTargetSelector(ReturnEvent re) {
		try {
			TargetSelectorUIBean bean = (TargetSelectorUIBean) re
					.getReturnValue();
			if (bean == null || bean.getSelectedTargets() == null) {
				return;
			}
			List<TargetSelectorTarget> targets = bean.getSelectedTargets();
			List<Util.NetworkTarget> selectedNetworkTargets = oracle.sysman.core.discovery.ui.Util
					.getSelectedNetworkTargets(bean);
			Map<String, Util.NetworkTarget> networkFilterEmdToNetworkMap = new HashMap<String, Util.NetworkTarget>();
			for (Util.NetworkTarget networkTarget : selectedNetworkTargets) {
				List<String> associatedEmdGuids = networkTarget
						.getAssociatedEmdGuids();
				networkTarget.getTargetGuid();
				for (String emdGuid : associatedEmdGuids) {
					networkFilterEmdToNetworkMap.put(emdGuid, networkTarget);
				}
			}

			for (TargetSelectorTarget target : targets) {
				// handle one target at a time
				String returnAgent = target.getTargetName();
				String hostName = target.getHostName();
				if (this.isDuplicateAgent(returnAgent)) {
					String msg = MessageFormat.format(rb
							.getString("ERRDUPAGENT"),
							new Object[] { returnAgent });
					String msgHdr = rb.getString("ERRDUP");
					showErrorMsg(msgHdr, msg);
				} else if (!isHostPdpPrivilege(hostName)) {
					String msg = rb.getString("ERR_PRIV_DELEGATION");
					String errMsg = MessageFormat.format(msg, hostName);
					showErrorMsg(errMsg, errMsg);
				} else {
					// The agent's target GUID is the key of the network map built above.
					String targetGuid = target.getTargetGUID();
					Util.NetworkTarget networkTarget = networkFilterEmdToNetworkMap
							.get(targetGuid);
					// When the selector returned no network for this agent, the default network
					// for the agent is looked up among allNetworkTargets.
					if (networkTarget == null) {
						networkTarget = oracle.sysman.core.discovery.ui.Util
								.getDefaultNetwork(targetGuid,
										allNetworkTargets);
					}
					// Without a network the new row gets null network GUID, IP spec and name, and
					// isValidInputs then rejects it for a missing IP spec.
					String networkGuidString = (networkTarget == null) ? null
							: networkTarget.getTargetGuid();
					String networkIpSpec = (networkTarget == null) ? null
							: networkTarget.getIpSpec();
					String networkName = (networkTarget == null) ? null
							: networkTarget.getName();
					createDiscIpSpecBean(targetGuid, returnAgent,
							networkGuidString, networkIpSpec, networkName,
							hostName);
				}
			}
			// Refreshes the agents table and the selection-dependent controls after all targets
			// are processed, so the dialogs above do not stop the refresh.
			pprTPTable();
			oracle.sysman.core.discovery.ui.Util.addPPR("scank");
			oracle.sysman.core.discovery.ui.Util.addPPR("btnaddA");
			oracle.sysman.core.discovery.ui.Util.addPPR("btnedit");
			oracle.sysman.core.discovery.ui.Util.addPPR("tagent");
		} catch (Exception e) {
			logger.warning("Exception: ", e);
			pprTPTable();
		}
	}

	private Schedule initSchedule() {
		Schedule s = new Schedule();
		return s;
	}

	/**
	 * Builds the credentials segment in edit mode for host targets in the TARGETS stripe. It
	 * accepts named credentials, the HostCredsPriv credential set, or a new HostCreds or
	 * HostSSHCreds credential, which is always saved. applyInputSettings comes after every setter.
	 * On failure the error is shown in a dialog.
	 */
	private void initCreds() {
		try {
			this.creds = EMCredentialObjectFactory
					.createCredsSegmentBean("instance1");
			this.creds.setTitle(null);
			this.creds.setInstruction(null);
			this.creds
					.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			this.creds.setAuthenticatingTargetType("host");
			this.creds.setStripeName("TARGETS");
			this.creds.setSearchByCredName(true);
			this.creds.setSearchByCredSet(true);
			this.creds.setNewCredAllowed(true);
			String[] supportedCredTypes = { "HostCreds", "HostSSHCreds" };
			this.creds.setSupportedCredTypes(supportedCredTypes);
			String[] preferredCredSets = { "HostCredsPriv" };
			this.creds.setSupportedCredSets(preferredCredSets);
			this.creds.setAlwaysSaveNewCred(true);
			this.creds.applyInputSettings();

		} catch (EMCredentialException e) {
			String errMsg = e.getMessage();
			String errHdr = oracle.sysman.core.discovery.ui.Util
					.getLocalizedName("DISC_ERRHDRCREDS", rb);
			showErrorMsg(errHdr, errMsg);
		}

	}

	/**
	 * Returns true only when the host's privilege delegation type is something other than "NONE".
	 * A SQLException is logged and yields false, so the host is treated as lacking privilege.
	 */
	private boolean isHostPdpPrivilege(String hostName) {
		boolean result = false;
		try {
			Connection connection = EMSecurityContext.getConnection();
			EMCredentialService emCredentialService = EMSecurityContext
					.getCredentialService();
			PdpSetting pdpSetting = emCredentialService.getHostPdpSetting(
					connection, hostName, "host");
			String pdpType = pdpSetting.getPdpType();
			result = !"NONE".equals(pdpType);
		} catch (SQLException e) {
			logger.warning("Unable to determine PDP Settings on host "
					+ hostName);
		}
		return result;
	}

	public boolean isValidateCredsOnHost() {
		return validateCredsOnHost;
	}

	public void setValidateCredsOnHost(boolean value) {
		validateCredsOnHost = value;
	}

	/**
	 * Resolves the segment's credential reference into the credRef field, which isValidInputs
	 * later saves and handleCommit passes to the job. A credential-set reference is first pointed
	 * at the host so that it resolves that host's credential. The result is a description of the
	 * reference, and callers in this class ignore it.
	 */
	private String validateCredsSelection(EMCredsSegmentBean bean,
			String hostName) throws EMCredentialException {
		String debugString = null;
		credRef = bean.getCredentialReference();
		if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
			EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet) credRef;
			refset.setTargetName(hostName);
		}
		EMCredential cred = credRef.getCredential();
		String credTypeName = cred.getCredTypeName();
		// A HostCreds credential for a user other than root must carry RUNAS set to root. For
		// example, user "oracle" with RUNAS "root" passes, "oracle" without RUNAS throws
		// InsufficientPrivilege, and "root" skips the check.
		if (!credTypeName.isEmpty()
				&& credTypeName.equals("HostCreds")) {
			String userName = cred.getTargetUsername();
			if (!userName.isEmpty() && !userName.equals("root")) {
				// Get the RUNAS attribute
				char[] runas = cred.getAttributeValue("RUNAS");
				String runasstr = "";
				if (runas != null) {
					runasstr = new String(runas);
				}
				if (runas == null || !runasstr.equals("root")) {
					throw new EMCredentialException(
							EMCredentialException.ErrorCode.InsufficientPrivilege,
							"RUNASROOT");
				}
			}
		}
		// The live test against the host runs only when validateCredsOnHost is set, and that flag
		// defaults to false. A failed test throws TestCredentialFailed carrying the test's error
		// text.
		if (this.validateCredsOnHost) {
			EMTestResult testResult = new TestHostCredential().testCredential(
					hostName, "host", cred);
			if (testResult.isTestFailed()) {
				String msg = testResult.getError();
				throw new EMCredentialException(
						EMCredentialException.ErrorCode.TestCredentialFailed,
						msg);
			}
		}
		// The remaining branches only build the returned description; the final else covers
		// credential-set references.
		if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
			EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName) credRef;
			ref.getCredOwner();
			ref.getCredName();
			debugString = ref.getCredOwner() + ":" + ref.getCredName();
		} else if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
			EMCredentialReferenceForNewCred ref = (EMCredentialReferenceForNewCred) credRef;
			String credName = ref.getCredentialInfo().getCredName();
			EMCredential credential = ref.getCredential();
			if (credential instanceof HostCreds) {
				HostCreds creds = (HostCreds) credential;
				String uname = creds.getUsername();
				String pw = creds.getPassword();
				debugString = "Name:" + credName + " un:" + uname + " pwd:"
						+ pw;
			} else if (credential instanceof HostSSHCreds) {
				HostSSHCreds creds = (HostSSHCreds) credential;
				String userName = creds.getUsername();
				String publicKey = creds.getPublicKey();
				String privateKey = creds.getPrivateKey();
				debugString = "Name:" + credName + " un:" + userName
						+ " pubk:" + publicKey + " privk=" + privateKey;
			}

		} // EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET
		else {
			EMCredentialReferenceForCredSet ref = (EMCredentialReferenceForCredSet) credRef;
			debugString = ref.getCredSetName();
		}

		return debugString;
	}

	/**
	 * Reuses a row removed earlier for the same agent name instead of building a new one. That
	 * keeps its isNew flag, template edits and its previous network and IP spec, and the network
	 * values passed in are then ignored. For example, removing a loaded agent and picking it again
	 * brings back the same row, which is later updated rather than created. The row goes to the
	 * head of the list and is selected.
	 */
	private void createDiscIpSpecBean(String targetGuid, String returnAgent,
			String networkGuidString, String ipSpec, String networkName,
			String hostName) {
		DiscIpSpecBean bean = getDeletedIpSpecBean(returnAgent);
		if (bean != null) {
			deletedDiscIpSpecs.remove(bean);
		} else {
			bean = new DiscIpSpecBean(targetGuid, returnAgent, hostName,
					networkGuidString, networkName, ipSpec);
		}
		discIpSpecs.add(0, bean);

		makeFirstRowSelected();
	}

	/**
	 * Matches on the exact agent name and returns the first removed row found, or null.
	 */
	private DiscIpSpecBean getDeletedIpSpecBean(String agentString) {
		DiscIpSpecBean result = null;
		for (DiscIpSpecBean bean : deletedDiscIpSpecs) {
			if (agentString.equals(bean.getAgentName())) {
				result = bean;
				break;
			}
		}
		return result;
	}

	/**
	 * Produces one FlattenedIpSpec per agent row, in list order, with the comma-joined service
	 * names and ports and the service-tags-only flag. Each iteration points the credentials
	 * segment at that row's host, so after the loop it targets the last row's host.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<FlattenedIpSpec> getTPTableData() {
		boolean isServiceTagsOnly = "1".equals(selectedRadioButtonValue);

		ArrayList<FlattenedIpSpec> flatIpSpecs = new ArrayList<FlattenedIpSpec>();
		for (DiscIpSpecBean bean : discIpSpecs) {
			String emdGuid = bean.getEmdGuid();
			String agentName = bean.getAgentName();
			String ipSpec = bean.getIpSpec();
			Number tid = bean.getTemplateId();
			String hostName = bean.getHostName();
			logger.warning("for Commit IPSpec for " + agentName
					+ " **ID:SsId*: " + ssId);
			logger.warning("for Commit TemplateID for " + agentName
					+ " **ID:TemplateId*: " + tid);
			this.creds.setTarget(hostName, "host");

			HashMap pdata = getPortsTableData(bean);
			String serviceNameList = (String) pdata.get("serviceNameList");
			String portsList = (String) pdata.get("portsList");
			FlattenedIpSpec flattenedIpSpec = new FlattenedIpSpec(agentName,
					ipSpec, serviceNameList, portsList, null,
					isServiceTagsOnly, hostName, emdGuid);
			flatIpSpecs.add(flattenedIpSpec);
		}
		return flatIpSpecs;
	}

	/**
	 * Joins the template's services in getServices order, which sorts them by name ignoring case.
	 * For example, ssh on port 22 and HTTP on port 80 give "HTTP,ssh" and "80,22". An empty
	 * template gives two empty strings, and isValidInputs reports that as missing ports.
	 */
	private HashMap getPortsTableData(DiscIpSpecBean bean) {
		StringBuilder nameList = new StringBuilder();
		StringBuilder portList = new StringBuilder();
		Template template = bean.getTemplate();
		int i = 0;
		for (Service service : template.getServices()) {
			String serviceName = service.getServiceName();
			nameList.append((i > 0) ? "," : "").append(serviceName);
			String ports = service.getPorts();
			portList.append((i > 0) ? "," : "").append(ports);
			i++;
		}
		String serviceNameList = nameList.toString();
		String portsList = portList.toString();
		HashMap hmap = new HashMap();
		hmap.put("serviceNameList", serviceNameList);
		hmap.put("portsList", portsList);
		return hmap;
	}

	/**
	 * Adds the dialog's service name and ports to the selected agent's template. A duplicate name
	 * leaves the template unchanged and shows the localized error. It returns null, so navigation
	 * stays on the page.
	 */
	private String doAddPortsRow() {
		DiscIpSpecBean discIpSpecBean = getSelectedRow();
		String newServiceName = getServiceName();
		String newPorts = getPorts();
		String errorMessage = discIpSpecBean.addService(newServiceName,
				newPorts);
		if (errorMessage != null) {
			String errMsg = oracle.sysman.core.discovery.ui.Util
					.getLocalizedName(errorMessage, rb);
			showErrorMsg(errMsg, errMsg);
		}
		return null;
	}

	/**
	 * Moves the selected row to the deleted list so that createDiscIpSpecBean can restore it if
	 * the same agent is added again.
	 */
	private void doRmvAgentsRow() {
		DiscIpSpecBean row = getSelectedRow();
		if (row != null) {
			discIpSpecs.remove(row);
			deletedDiscIpSpecs.add(row);
		}
	}

	/**
	 * Checks are made in order: the schedule first, and a bad schedule skips every other check.
	 * Then it requires at least one agent, and for each row an IP spec, ports, privilege
	 * delegation and acceptable credentials. Every failing row is reported, not just the first.
	 * The credential reference is saved only when all checks pass, and a failed save also cancels
	 * the commit.
	 */
	private boolean isValidInputs(ArrayList<FlattenedIpSpec> flatIpSpecs) {
		boolean cancelCommit = false;
		// SCHEDULE
		String errScheduleNlsid = isValidLaterDate(schedule);
		if (errScheduleNlsid != null) {
			cancelCommit = true;
			String errHdr = oracle.sysman.core.discovery.ui.Util
					.getLocalizedName("MSGHDR_DATEINVALID", rb);
			String errMsg = oracle.sysman.core.discovery.ui.Util
					.getLocalizedName(errScheduleNlsid, rb);
			showErrorMsg(errHdr, errMsg);
		} else {
			// an empty schedule comes with frequency code zero; replace it
			// with a new one-time schedule
			if (schedule != null && schedule.getFrequencyCode() == 0) {
				schedule = new Schedule();
			}
			logger.warning("for Commit ScopeSpec **ID:SsId*: " + ssId);
			if (!cancelCommit && flatIpSpecs.size() == 0) {
				cancelCommit = true;
				String errMsg = rb.getString("ERR_ADDAGENT");
				String errHdr = rb.getString("ERRHDR_ADDAGENT");
				showErrorMsg(errHdr, errMsg);
			}
			for (FlattenedIpSpec flatIpSpec : flatIpSpecs) {
				String ipspec = flatIpSpec.getIpSpec();
				String ports = flatIpSpec.getFlattenedPorts();
				String agent = flatIpSpec.getAgentName();
				String hostName = flatIpSpec.getHostName();
				// The per-row checks are exclusive, so each row reports only its first failing
				// check.
				if (oracle.sysman.core.discovery.ui.Util.isNullOrEmpty(ipspec)) {
					cancelCommit = true;
					String errMsg = MessageFormat.format(rb
							.getString("ERR_ADDIPSPEC"), new Object[] { agent });
					String errHdr = rb.getString("ERRHDR_ADDIPSPEC");
					showErrorMsg(errHdr, errMsg);
				} else if (oracle.sysman.core.discovery.ui.Util.isNullOrEmpty(ports)) {
					cancelCommit = true;
					String errMsg = MessageFormat.format(rb
							.getString("ERR_ADDPORTS"), new Object[] { agent });
					String errHdr = rb.getString("ERRHDR_ADDPORTS");
					showErrorMsg(errHdr, errMsg);
				} else if (!isHostPdpPrivilege(hostName)) {
					cancelCommit = true;
					String errHdr = rb.getString("ERR_PRIV_DELEGATION");
					String errMsg = MessageFormat.format(errHdr, hostName);
					showErrorMsg(errMsg, errMsg);
				} else {

					try {
						validateCredsSelection(creds, hostName);
					} catch (EMCredentialException e) {
						// A missing selection, a credential that was not found, or an unset
						// preferred credential all map to the ERR_ADDCREDS message. A non-root
						// user without sudo maps to ERR_SUDOCREDS, a failed host test shows the
						// test's own error, and any other code shows ERR_SETCREDS with the
						// exception text.
						if (e.getErrorCode().equals(
								EMCredentialException.ErrorCode.NoSelectionDone)
								|| e
										.getErrorCode()
										.equals(
												EMCredentialException.ErrorCode.CredentialNotFound)
								|| e.getErrorCode().equals(
										EMCredentialException.ErrorCode.PrefCredNoSet)) {
							cancelCommit = true;
							String errMsg = rb.getString("ERR_ADDCREDS");
							String errHdr = rb.getString("ERRHDR_ADDCREDS");
							showErrorMsg(errHdr, errMsg);
						} else if (e
								.getErrorCode()
								.equals(
										EMCredentialException.ErrorCode.InsufficientPrivilege)) {
							cancelCommit = true;
							String errMsg = rb.getString("ERR_SUDOCREDS");
							String errHdr = rb.getString("ERRHDR_SUDOCREDS");
							showErrorMsg(errHdr, errMsg);
						} else if (e
								.getErrorCode()
								.equals(
										EMCredentialException.ErrorCode.TestCredentialFailed)) {
							cancelCommit = true;
							showErrorMsg(rb.getString("VALIDATE_CREDS"), e
									.getMessage());
						} else {
							cancelCommit = true;
							logger.warning("User did not select credentials " + e);
							String errMsg = MessageFormat.format(rb
									.getString("ERR_SETCREDS"),
									new Object[] { e.getMessage() });
							String errHdr = rb.getString("ERRHDR_ADDCREDS");
							showErrorMsg(errHdr, errMsg);
						}
					}
				}
			}
			// credRef holds the reference resolved for the last row validated, because the same
			// segment is checked once per host.
			if (!cancelCommit) {
				try {
					Connection conn = EMSecurityContext.getConnection();
					EMSecurityContext.getCredentialService()
							.saveCredentialReference(conn, credRef);
					// Credential stored ... Move on
				} catch (Exception e) {
					cancelCommit = true;
					logger.warning("EMSecurityContext creds Error: " + e);
					String errMsg = MessageFormat.format(rb
							.getString("ERR_SAVECREDS"),
							new Object[] { e.getMessage() });
					String errHdr = rb.getString("ERRHDR_SAVECREDS");
					showErrorMsg(errHdr, errMsg);
				}
			}
		}
		boolean isValid = !cancelCommit;
		return isValid;
	}

	/**
	 * Order matters: validation saves the credentials, updateRepository then sets ssId when
	 * creating, and only after the commit is the job submitted with ssId as an int and the job id
	 * as a string, or null when there is none. It returns "docommit" for navigation, or null to
	 * stay on the page with the error dialogs. Any exception is rethrown as the system exception
	 * built by Util.
	 */
	public String handleCommit() {
		String outcome = null;
		try {
			ArrayList<FlattenedIpSpec> flatIpSpecs = getTPTableData();
			if (isValidInputs(flatIpSpecs)) {

				updateRepository();

				int intSsId = Integer.parseInt(ssId.toString());
				String jobIdString = (jobId == null) ? null : jobId.toString();

				getHostDiscoveryAM().submitHostDiscJob(credRef, schedule,
						intSsId, flatIpSpecs, jobIdString);

				outcome = "docommit";
				logger.warning(" **DOCOMMIT** ");
			}
			return outcome;
		} catch (Exception e) {
			logger.warning("Exception:", e);
			 throw oracle.sysman.core.discovery.ui.Util.getEMSystemException(e);
		}
	}

	/**
	 * Writes the scope spec first, so that ssId exists in create mode. Templates are written next
	 * so new template ids exist before the IP specs refer to them. The IP specs follow, and a
	 * single commit on the application module's connection ends the work. In edit mode the spec
	 * itself is rewritten only when one of its fields was set.
	 */
	private void updateRepository() throws Exception {
		try {
			HostDiscoveryAMImpl hdAM = getHostDiscoveryAM();

			if (!isEditAction) {
				// CREATE SCOPE SPEC
				boolean isServiceTagsOnly = "1".equals(selectedRadioButtonValue);
				Number flags = oracle.sysman.core.discovery.ui.Util
						.toNumber(isServiceTagsOnly);
				ssId = hdAM.createDiscSsScopeSpec(ssName, description,
						excludeIp, flags);
			} else if (isScopeSpecModified) {
				// UPDATE SCOPE SPEC
				boolean isServiceTagsOnly = "1".equals(selectedRadioButtonValue);
				Number flags = oracle.sysman.core.discovery.ui.Util
						.toNumber(isServiceTagsOnly);
				hdAM.updateDiscSsScopeSpec(ssId, ssName, description,
						excludeIp, flags);
			}
			// COMMIT NEW/UPDATED/REMOVED SERVICE TEMPLATES
			for (DiscIpSpecBean bean : discIpSpecs) {
				Template template = bean.getTemplate();
				if (template.isModified()) {
					// A modified template still carrying the default id becomes a new template
					// holding all of its services. For example, adding db on port 1521 to a copied
					// default template creates a new template with the default services plus db,
					// and the row then points at the new id.
					if (template.isDefault()) {
						Map<String, String> map = template.getNewServiceMap();
						Number templateId = hdAM.createTemplate();
						template.setTemplateId(templateId);
						hdAM.createServices(templateId, map);
					} else {
						Number templateId = template.getTemplateId();
						Map<String, String> map = template.getNewServiceMap();
						if (!map.isEmpty()) {
							hdAM.createServices(templateId, map);
						}
						map = template.getUpdatedServiceMap();
						if (!map.isEmpty()) {
							hdAM.updateServices(templateId, map);
						}
						map = template.getRemovedServiceMap();
						if (!map.isEmpty()) {
							hdAM.removeServices(templateId, map);
						}
					}
				}
			}
			// Rows taken from the selector are created and loaded rows are updated only when
			// changed. A change to the template's own modified flag, such as a new template id,
			// also counts as a change.
			for (DiscIpSpecBean bean : discIpSpecs) {
				if (bean.isNew()) {
					hdAM.createDiscSsIpSpec(ssId, bean.getEmdGuid(), bean
							.getNetworkGuid(), bean.getIpSpec(), bean
							.getTemplateId());
				} else if (bean.isModified()) {
					hdAM.updateDiscSsIpSpec(ssId, bean.getEmdGuid(), bean
							.getNetworkGuid(), bean.getIpSpec(), bean
							.getTemplateId());
				}
			}

			Connection connection = oracle.sysman.core.discovery.ui.Util
					.getConnection(getHostDiscoveryAM());
			
			connection.commit();
		} catch (SQLException e) {
			logger.warning("Exception: ", e);
			throw e;
		}
	}

	/**
	 * Returns the navigation outcome for leaving without saving; no state is reset here.
	 */
	public String handleCancel() {
		String outcome = "docancel";
		logger.warning(" **DOCANCEL** ");
		return outcome;
	}

	/**
	 * Only the yes and ok outcomes add the service; any other outcome closes the dialog without
	 * changes.
	 */
	public void addPortsDialogListener(DialogEvent dialogEvent) {
		DialogEvent.Outcome outcome = dialogEvent.getOutcome();
		boolean ok = DialogEvent.Outcome.yes.equals(outcome)
				|| DialogEvent.Outcome.ok.equals(outcome);
		if (ok) {
			doAddPortsRow();
			pprPortsTable();
		}
	}

	public String getNewIp() {
		return newIp;
	}

	public void setNewIp(String value) {
		this.newIp = value;
	}

	public String getNewNetwork() {
		return newNetwork;
	}

	public void setNewNetwork(String value) {
		this.newNetwork = value;
	}

	public String getNewAgent() {
		return this.newAgent;
	}

	public void setNewAgent(String value) {
		this.newAgent = value;
	}

	private String newIp = "";

	private String newNetwork = "";

	private String newAgent = "";

	private Schedule schedule;

	private EMCredsSegmentBean creds;

	private EMCredentialReference credRef;

	/**
	 * Clears the dialog fields each time the popup is fetched, so it opens empty instead of
	 * showing the last entry.
	 */
	public void initializeAddPopup(PopupFetchEvent popupFetchEvent) {
		serviceName = "";
		ports = "";
	}

	/**
	 * Removes the checked services from the selected agent's template. Services loaded from the
	 * repository are recorded for deletion. The selection is cleared because the removed rows are
	 * gone.
	 */
	public String deleteSelectedServices() {
		String outcome = null;
		DiscIpSpecBean discIpSpecBean = getSelectedRow();
		List<Service> selectedServices = getSelectedServices();
		discIpSpecBean.removeServices(selectedServices);
		pprPortsTable();
		clearSelectedServices();
		return outcome;
	}

	/**
	 * Removes the selected agent and then clears the selection, because the remaining rows shift
	 * to lower indexes.
	 */
	public String deleteSelectedRows() {
		String outcome = null;
		doRmvAgentsRow();
		clearSelectedRows();
		pprTPTable();
		return outcome;
	}

	/**
	 * Returns the NLS key of the first failing rule or null. A schedule whose frequency code is
	 * zero is not checked. A start before the current time gives MSG_LATERDATEINVALID, and an end
	 * before the start gives MSG_ENDDATEINVALID, which replaces the first key because it is
	 * checked later. For example, a start yesterday with an end two days ago returns the end-date
	 * key.
	 */
	private String isValidLaterDate(Schedule s) {
		String result = null;
		boolean isValid = true;
		if ((s != null) && (s.getFrequencyCode() != 0)) {
			Calendar calendar = new GregorianCalendar(TimeZone
					.getTimeZone(NLSUtil.getDefaultTimeZone()),
					EMExecutionContext.getExecutionContext().getLocale());
			Timestamp initTime = new Timestamp(calendar.getTimeInMillis());
			Timestamp start = s.getStartTime();
			Timestamp end = s.getEndTime();
			formatDate(start);
			formatDate(end);
			formatDate(initTime);
			if ((s.getStartTime() != null) && (start.before(initTime))) {
				// if bad then the date was invalid.
				result = "MSG_LATERDATEINVALID";
				isValid = false;
			}
			if ((start != null) && (end != null) && (end.before(start))) {
				// if bad then the date was invalid.
				result = "MSG_ENDDATEINVALID";
				isValid = false;
			}
		}
		return result;
	}

	/**
	 * Compares trimmed names, skips rows with a null name and ignores removed rows, so " agent1"
	 * and "agent1" count as the same agent.
	 */
	private boolean isDuplicateAgent(String returnAgent) {
		boolean exists = false;
		for (DiscIpSpecBean bean : discIpSpecs) {
			String agentName = bean.getAgentName();
			if (agentName != null && agentName.trim().equals(returnAgent.trim())) {
				exists = true;
				break;
			}
		}
		return exists;
	}

	private boolean isDuplicateSsName(String newName) {
		HostDiscoveryAMImpl hdAM = getHostDiscoveryAM();
		return hdAM.isDuplicateSsNameOwner(newName);
	}

	/**
	 * Formats the time in medium date and time style for the client locale. Null input, or a
	 * formatting exception, which is logged, yields an empty string.
	 */
	private String formatDate(Timestamp selTime) {
		String formatted_date = "";
		if (selTime != null) {
			selTime.getTime();
			try {

				DateFormat formatter = DateFormat.getDateTimeInstance(
						DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil
								.getClientLocale());
				formatted_date = formatter.format(selTime);
			} catch (Exception e) {
				logger.warning("Error attempting to format date: " + e);
			}
		}
		return formatted_date;
	}

	/**
	 * Shows nothing when the message is null; the header may be null.
	 */
	private void showErrorMsg(String msgHdr, String msgErr) {
		if (msgErr != null) {
			AdfUtil
					.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msgHdr,
							msgErr, false);
		}
	}

	/**
	 * Queues a partial-page refresh of the services table, whose component id is "ports".
	 */
	private void pprPortsTable() {
		oracle.sysman.core.discovery.ui.Util.addPPR("ports");
	}

	/**
	 * Queues a partial-page refresh of the agents table, whose component id is "tptable".
	 */
	private void pprTPTable() {
		oracle.sysman.core.discovery.ui.Util.addPPR("tptable");
	}

	/**
	 * Looks up the application module behind the HostDiscoveryAMDataControl data control and casts
	 * it to the host discovery implementation.
	 */
	private HostDiscoveryAMImpl getHostDiscoveryAM() {
		HostDiscoveryAMImpl retAM = (HostDiscoveryAMImpl) oracle.sysman.core.discovery.ui.Util
				.getCurrentApplicationModule("HostDiscoveryAMDataControl");
		return retAM;
	}

	/**
	 * In edit mode the spec's rows are loaded before initTemplates, so their services are loaded
	 * too, and the first row is selected. In create mode the name is generated from the
	 * HOST_DISCOVERY_SSNAME pattern with the current date formatted in the client locale.
	 * initTemplates must run before any agent is added, because new rows copy the default
	 * template. A schedule loaded in edit mode is kept; otherwise a new one is created.
	 */
	public String initModel() {
		String outcome = "goto_page";
		if (isEditAction) {
			initFromCurrentSelectedRow();
			makeFirstRowSelected();
		} else {
			String ccatDate = NLSUtil.getFormattedDateWithTZ(NLSUtil
					.getClientLocale(), new Date(), NLSUtil
					.getDefaultTimeZone());
			String tmp = oracle.sysman.core.discovery.ui.Util
					.getLocalizedName("HOST_DISCOVERY_SSNAME", rb);
			this.ssName = MessageFormat.format(tmp,
					new Object[] { ccatDate });
		}
		initTemplates();
		if (schedule == null) {
			schedule = initSchedule();
		}
		return outcome;
	}

	/**
	 * Fills the spec fields from the current row of the summary iterator. The schedule is read
	 * only when the status is not STATUS_DOESNTEXIST. With no current row it falls back to create
	 * mode. An exception is logged and leaves whatever fields were already set.
	 */
	private void initFromCurrentSelectedRow() {
		try {
			Row row = oracle.sysman.core.discovery.ui.Util
					.getCurrentRow("DiscScopeSpecSummary1Iterator");
			if (row != null) {
				ssName = (String) row.getAttribute("SsName");
				ssId = (Number) row.getAttribute("SsId");
				description = (String) row.getAttribute("Description");
				Number flags = (Number) row.getAttribute("Flags");
				initSelectedRadioButtonValue(oracle.sysman.core.discovery.ui.Util
						.isTrue(flags));
				jobId = (Raw) row.getAttribute("JobId");
				statusInternal = (Number) row.getAttribute("Statusinternal");
				if (!statusInternal.equals(DiscoveryConstants.STATUS_DOESNTEXIST)) {
					schedule = getHostDiscoveryAM().getSchedule(jobId);
				}
				initIpSpecs(ssId);
			} else {
				logger.warning("Unexpected no current selected row");
				isEditAction = false;
			}
		} catch (Exception e) {
			logger.warning("Exception: ", e);
		}
	}

	/**
	 * Queries the IP spec rows for the spec id and builds one loaded row for each, carrying its
	 * repository template id. The services of those templates are filled in later by
	 * initTemplates.
	 */
	private void initIpSpecs(Number ssId) {
		try {
			ApplicationModule am = oracle.sysman.core.discovery.ui.Util
					.getCurrentApplicationModule("HostDiscoveryAMDataControl");
			DiscSsIpspecVOImpl vo = (DiscSsIpspecVOImpl) oracle.sysman.core.discovery.ui.Util
					.getViewObject("DiscSsIpspec2", am);
			vo.setssidBind(ssId);
			vo.setApplyViewCriteriaName("DiscSsIpspecVOCriteriabySsId", false);
			vo.executeQuery();
			RowSetIterator iterator = vo.createRowSetIterator(null);
			iterator.reset();
			boolean moreRows = true;
			Row row = iterator.first();
			// Advances with hasNext and next after reading the first row, so an empty result
			// leaves the list unchanged. The private iterator is closed afterwards.
			while (moreRows && row != null) {
				String emdGuid = ((Raw) row.getAttribute("EmdGuid"))
						.toString();
				String scanningAgent = (String) row.getAttribute("TargetName");
				String hostName = (String) row.getAttribute("HostName");
				Raw networkGuidRaw = (Raw) row.getAttribute("NetworkGuid");
				String networkGuid = (networkGuidRaw == null) ? null
						: networkGuidRaw.toString();
				String network = (String) row.getAttribute("NetworkName");
				String ipSpec = (String) row.getAttribute("IpSpec");
				Number templateId = (Number) row.getAttribute("TemplateId");
				DiscIpSpecBean bean = new DiscIpSpecBean(emdGuid,
						scanningAgent, hostName, networkGuid, network, ipSpec,
						templateId);
				discIpSpecs.add(bean);
				moreRows = iterator.hasNext();
				if (moreRows) {
					row = iterator.next();
				}
			}
			iterator.closeRowSetIterator();
		} catch (Exception e) {
			logger.warning("Exception: ", e);
		}
	}

	/**
	 * Loads the default template's services into a fresh object before publishing it, then loads
	 * each agent template by its own id.
	 */
	private void initTemplates() {
		HostDiscoveryAMImpl am = getHostDiscoveryAM();
		DiscSsServicesVOImpl vo = (DiscSsServicesVOImpl) oracle.sysman.core.discovery.ui.Util
				.getViewObject("DiscSsServices2", am);

		Number newDefaultTemplateId = am.getDefaultTemplateId();
		Template newDefaultTemplate = new Template(newDefaultTemplateId);
		initializeServices(newDefaultTemplate, vo);
		// getServices sorts the list in place, so it is sorted once here, before the template is
		// shared and copied by other sessions.
		newDefaultTemplate.getServices();
		// The fields are static, so these assignments replace the default template seen by every
		// instance.
		defaultTemplateId = newDefaultTemplateId;
		defaultTemplate = newDefaultTemplate;

		for (DiscIpSpecBean bean : discIpSpecs) {
			Template template = bean.getTemplate();
			initializeServices(template, vo);
		}
	}

	/**
	 * Binds the template id, applies the template criteria and appends each row's service as a
	 * loaded, unmodified Service. An exception is logged and the template keeps whatever was
	 * appended before it.
	 */
	private void initializeServices(Template template, DiscSsServicesVOImpl vo) {
		try {
			Number templateId = template.getTemplateId();
			vo.setptemplateId(templateId);
			vo
					.setApplyViewCriteriaName(
							"DiscSsServicesVOCriteriaTemplateId", false);
			vo.executeQuery();
			RowSetIterator iterator = vo.createRowSetIterator(null);
			iterator.reset();
			boolean moreRows = true;
			Row row = iterator.first();
			while (moreRows && row != null) {
				String serviceName = (String) row.getAttribute("ServiceName");
				String ports = (String) row.getAttribute("Ports");
				template.initService(serviceName, ports);
				moreRows = iterator.hasNext();
				if (moreRows) {
					row = iterator.next();
				}
			}
			iterator.closeRowSetIterator();
		} catch (Exception e) {
			logger.warning("Exception: ", e);
		}
	}

	/**
	 * One scanning agent row. isNew is true for rows built from the selector and false for rows
	 * loaded from the repository.
	 */
	public static class DiscIpSpecBean {
		/**
		 * Reads the template's modified field directly, not its isModified method, so a row counts
		 * as changed after its own setters or after add, remove or setTemplateId-driven changes
		 * recorded on the template flag.
		 */
		public boolean isModified() {
			return isModified || template.isModified;
		}

		public boolean isNew() {
			return isNew;
		}

		String emdGuid;

		public void setEmdGuid(String emdGuid) {
			this.emdGuid = emdGuid;
		}

		public String getEmdGuid() {
			return this.emdGuid;
		}

		String scanningAgent;

		public void setAgentName(String scanningAgent) {
			this.scanningAgent = scanningAgent;
		}

		public String getAgentName() {
			return this.scanningAgent;
		}

		String hostName;

		public String getHostName() {
			return hostName;
		}

		public void setHostName(String hostName) {
			this.hostName = hostName;
		}

		String networkGuid;

		public void setNetworkGuid(String networkGuid) {
			// Only the network and IP spec setters mark the row modified; changes to the agent
			// GUID, agent name or host do not.
			this.networkGuid = networkGuid;
			isModified = true;
		}

		public String getNetworkGuid() {
			return this.networkGuid;
		}

		String network;

		public void setNetworkName(String network) {
			this.network = network;
			isModified = true;
		}

		public String getNetworkName() {
			return this.network;
		}

		String ipSpec;

		public void setIpSpec(String ipSpec) {
			this.ipSpec = ipSpec;
			isModified = true;
		}

		public String getIpSpec() {
			return this.ipSpec;
		}

		Template template;

		public Template getTemplate() {
			return template;
		}

		public Number getTemplateId() {
			return template.getTemplateId();
		}

		public void initService(String serviceName, String ports) {
			template.initService(serviceName, ports);
		}

		public String addService(String serviceName, String ports) {
			String result = template.addService(serviceName, ports);
			return result;
		}

		public String validateService(String serviceName) {
			String result = template.validateService(serviceName);
			return result;
		}

		public void removeService(Service service) {
			template.removeService(service);
		}

		private void removeServices(List<Service> services) {
			for (Service service : services) {
				removeService(service);
			}
		}

		/**
		 * Used for repository rows: the template starts empty with the stored id, and
		 * initializeServices fills it.
		 */
		DiscIpSpecBean(String emdGuid, String scanningAgent, String hostName,
				String networkGuid, String network, String ipSpec,
				Number templateId) {
			this.emdGuid = emdGuid;
			this.scanningAgent = scanningAgent;
			this.hostName = hostName;
			this.networkGuid = networkGuid;
			this.network = network;
			this.ipSpec = ipSpec;
			this.template = new Template(templateId);
			this.isNew = false;
		}

		/**
		 * Used for agents added from the selector: the template is a copy of the shared default
		 * template.
		 */
		DiscIpSpecBean(String emdGuid, String scanningAgent, String hostName,
				String networkGuid, String network, String ipSpec) {
			this.emdGuid = emdGuid;
			this.scanningAgent = scanningAgent;
			this.hostName = hostName;
			this.networkGuid = networkGuid;
			this.network = network;
			this.ipSpec = ipSpec;
			this.isNew = true;
			this.template = new Template();
		}

		boolean isModified = false;

		boolean isNew = false;
	}

	/**
	 * A service list plus the loaded services removed since load. The template's modified flag
	 * records adds and removes, and each Service's flag records port changes.
	 */
	public static class Template {

		Number templateId;

		String templateName;

		String templateDescription;

		List<Service> services;

		/**
		 * Sorts the live list in place on every call, case-insensitively by name, so a service
		 * inserted at the head by doAddService moves to its sorted place on the next read.
		 */
		public List<Service> getServices() {
			Collections.sort(services);
			return services;
		}

		public void initService(String serviceName, String ports) {
			services.add(new Service(serviceName, ports));
		}

		/**
		 * Returns null after adding, or the DUPLICATE_SERVICENAME key when the name is taken.
		 * Ports are not checked.
		 */
		public String addService(String serviceName, String ports) {
			String result = validateService(serviceName, ports);
			if (result == null) {
				doAddService(serviceName, ports);
			}
			return result;
		}

		public String validateService(String serviceName, String ports) {
			String result = validateService(serviceName);
			return result;
		}

		/**
		 * The name comparison is case-sensitive, so "SSH" is accepted beside "ssh" even though
		 * sorting treats them alike.
		 */
		public String validateService(String serviceName) {
			String result = null;
			for (Service service : services) {
				if (service.getServiceName().equals(serviceName)) {
					result = "DUPLICATE_SERVICENAME";
					break;
				}
			}
			return result;
		}

		/**
		 * Re-adding a name that was removed earlier restores that same Service with the new ports.
		 * For example, removing the loaded ssh and re-adding it on port 2222 puts it in the
		 * updated map rather than the removed map. Other names become new services.
		 */
		private void doAddService(String serviceName, String ports) {
			Service service = getRemovedService(serviceName);
			if (service != null) {
				removedServices.remove(service);
				service.setPorts(ports);
			} else {
				service = new Service(serviceName, ports, true);
			}
			services.add(0, service);
			isModified = true;
		}

		/**
		 * Only services that came from the repository are recorded for deletion; new ones were
		 * never stored.
		 */
		public void removeService(Service service) {
			if (!service.isNew) {
				removedServices.add(service);
			}
			services.remove(service);
			isModified = true;
		}

		/**
		 * Scans all removed services without stopping, so if several share the name the last one
		 * is returned.
		 */
		private Service getRemovedService(String serviceName) {
			Service result = null;
			for (Service service : removedServices) {
				if (service.getServiceName().equals(serviceName)) {
					result = service;
				}
			}
			return result;
		}

		/**
		 * For the default template every service is returned, because updateRepository creates a
		 * whole new template for it; otherwise only services added here are returned. Keys are
		 * service names.
		 */
		public Map<String, String> getNewServiceMap() {
			Map<String, String> result = new HashMap<String, String>();
			for (Service service : services) {
				if (isDefault() || service.isNew) {
					result.put(service.getServiceName(), service.getPorts());
				}
			}
			return result;
		}

		public Map<String, String> getUpdatedServiceMap() {
			Map<String, String> result = new HashMap<String, String>();
			for (Service service : services) {
				if (service.isModified) {
					result.put(service.getServiceName(), service.getPorts());
				}
			}
			return result;
		}

		public Map<String, String> getRemovedServiceMap() {
			Map<String, String> result = new HashMap<String, String>();
			for (Service service : removedServices) {
				result.put(service.getServiceName(), service.getPorts());
			}
			return result;
		}

		public boolean isModified() {
			return isModified || isServiceModified();
		}

		private boolean isServiceModified() {
			boolean isServiceModified = false;
			for (Service service : services) {
				if (service.isModified) {
					isServiceModified = true;
					break;
				}
			}
			return isServiceModified;
		}

		/**
		 * Relies on initTemplates having set defaultTemplateId; while it is null this throws
		 * NullPointerException.
		 */
		public boolean isDefault() {
			return defaultTemplateId.equals(templateId);
		}

		public Number getTemplateId() {
			return this.templateId;
		}

		public void setTemplateId(Number value) {
			this.templateId = value;
		}

		/**
		 * Copies each default service as a fresh loaded Service while keeping the default id, so
		 * the first edit leads updateRepository to create a separate template instead of changing
		 * the shared one. defaultTemplate must already be set.
		 */
		public Template() {
			this.templateId = DiscoverHostBacking.defaultTemplateId;
			services = new ArrayList<Service>();
			List<Service> defaultServices = DiscoverHostBacking.defaultTemplate.services;
			for (Service service : defaultServices) {
				Service copy = new Service(service.getServiceName(), service.getPorts());
				services.add(copy);
			}
		}

		public Template(Number templateId) {
			this.templateId = templateId;
			services = new ArrayList<Service>();
		}

		List<Service> removedServices = new ArrayList<Service>();

		boolean isModified = false;
	}

	/**
	 * Orders services by name, ignoring case, for the sorted list returned by getServices.
	 */
	public static class Service implements Comparable<Service> {

		@Override
		public int compareTo(Service other) {
			return getServiceName().compareToIgnoreCase(other.getServiceName());
		}

		String serviceName;

		public String getServiceName() {
			return serviceName;
		}

		String ports;

		public String getPorts() {
			return ports;
		}

		/**
		 * Marks the service so it appears in getUpdatedServiceMap and makes the template count as
		 * modified.
		 */
		public void setPorts(String value) {
			this.ports = value;
			isModified = true;
		}

		Service(String serviceName, String ports) {
			this(serviceName, ports, false);
		}

		Service(String serviceName, String ports, boolean isNew) {
			this.serviceName = serviceName;
			this.ports = ports;
			this.isNew = isNew;
		}

		boolean isModified = false;

		boolean isNew = false;

	}

	/**
	 * Any value of the hostdiscoveryaction page-flow entry other than "edit", including null,
	 * selects create mode. The credentials segment is built here, before initModel runs.
	 */
	public DiscoverHostBacking() {
		rb = oracle.sysman.core.discovery.ui.Util.getResourceBundle();
		selectedRowKeys = new RowKeySetImpl();
		String action = (String) oracle.sysman.core.discovery.ui.Util
				.getPageFlowScopeValue("hostdiscoveryaction");
		isEditAction = ("edit".equals(action));
		initCreds();
	}

	private ResourceBundle rb = null;

	/**
	 * When set, validateCredsSelection also tests the credential against each host.
	 */
	private boolean validateCredsOnHost = false;

	private ComponentReference<RichTable> portstableReference;

	private RowKeySet selectedRowKeys = null;

	private String serviceName = null;

	private String ports = null;

	private boolean isEditAction;

	private boolean isScopeSpecModified = false;

	private String ssName = null;

	private String description = null;

	private String excludeIp = null;

	private Number ssId = null;

	private Raw jobId = null;

	private Number statusInternal = null;

	private List<DiscIpSpecBean> discIpSpecs = new ArrayList<DiscIpSpecBean>();

	private List<DiscIpSpecBean> deletedDiscIpSpecs = new ArrayList<DiscIpSpecBean>();

	/**
	 * Static and shared by every instance; initTemplates sets them, and the no-argument Template
	 * constructor and isDefault read them.
	 */
	protected static Number defaultTemplateId;

	protected static Template defaultTemplate;

	/**
	 * Passed to getDefaultNetwork as the candidate networks when the selector returned none for an
	 * agent.
	 */
	private List<Util.NetworkTarget> allNetworkTargets = null;

	/**
	 * Starts at "0", so a new spec is not service-tags-only unless the user chooses it.
	 */
	private String selectedRadioButtonValue = "0";

	private static final Logger logger = Logger
			.getLogger("DiscoverHostBacking.class");
}
