/*
 * Backs a repository-server page. getRepoServerList reads the server list through OSPatchService.
 * repoServerCreateClicked opens the create popup. prepareTargetSelector sets up a single-select
 * host picker. returnFromTargetSelector takes the chosen host, points both credential segment
 * beans at it, looks up its free space and re-renders the bound components. The two credential
 * beans are built once in the constructor and reused by every later step, while the page binds the
 * rich components through their setters.
 */
package oracle.sysman.core.repomgmt.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchService;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.RepoServer;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.impl.OSPatchServiceImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Repo Servers UI Bean
 * 
 *
 */
public class RepoServersUiBean {
    private static final Logger LOGGER = Logger.getLogger(RepoServersUiBean.class);

	private AdfFacesContext ctx = AdfFacesContext.getCurrentInstance();
	/**
	 * Page-bound components that are re-rendered by partial page render after a host is picked, so
	 * that the space value and both credential regions show the new host.
	 */
	private RichOutputText _spaceAvailOutputText;
	private RichPanelBox _credRegionPanelBox;
	private RichPanelBox _credRegionPanelBox2;

	/**
	 * Popup id without its naming-container prefix; the lookup in repoServerCreateClicked adds
	 * "emT:" in front of it.
	 */
	private final String REPO_SERVER_CREATE_POPUP = "createRepoServerPopup";

	/**
	 * These start as empty strings so their getters return "" rather than null before the page
	 * submits a value.
	 */
	private String _hostCred = "";
	private String _privHostCred = "";
	private String _targetName;
	private String _targetGUID;
	private String _spaceAvail;

	/**
	 * Used both as the only type offered by the target selector and as the target and
	 * authenticating type of the credential segments.
	 */
	private String targetType = "host";
	private OSPatchService ops = new OSPatchServiceImpl();
	/**
	 * The two segments are configured identically but are created under distinct ids ("instance1"
	 * and "instance2"), and both are always pointed at the same host.
	 */
	private EMCredsSegmentBean _credsSegmentBean;
	private EMCredsSegmentBean _credsSegmentBean2;

	public RepoServersUiBean() {
		initCredsSegmentBean();
	}
	
	/**
	 * On first call each bean is created and set up for editing with password verification and
	 * saving of new credentials; on later calls an existing bean only reapplies its input
	 * settings. A credential exception is just logged, and a bean that was not yet reached is left
	 * null.
	 */
	private void initCredsSegmentBean(){
		try {
			if (_credsSegmentBean != null ) {
				_credsSegmentBean.applyInputSettings();
			}
			else {
				_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
				_credsSegmentBean
						.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				_credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
				_credsSegmentBean.setStripeName("TARGETS");
				_credsSegmentBean.setTitle(""); // empty title
				_credsSegmentBean.setInstruction(""); // empty instruction
				_credsSegmentBean.setPasswordVerificationAllowed(true);
				_credsSegmentBean.setAlwaysSaveNewCred(true);
			}
			if (_credsSegmentBean2 != null ) {
				_credsSegmentBean2.applyInputSettings();
			}
			else {
				_credsSegmentBean2 = EMCredentialObjectFactory.createCredsSegmentBean("instance2");
				_credsSegmentBean2
						.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				_credsSegmentBean2.setActivity(EMCredentialObjectFactory.createDefaultActivity());
				_credsSegmentBean2.setStripeName("TARGETS");
				_credsSegmentBean2.setTitle(""); // empty title
				_credsSegmentBean2.setInstruction(""); // empty instruction
				_credsSegmentBean2.setPasswordVerificationAllowed(true);
				_credsSegmentBean2.setAlwaysSaveNewCred(true);
			}
		} catch (EMCredentialException e) {
			LOGGER.severe("Error in initCredsSegmentBean()", e);
		}
	}
	
	/**
	 * If the SQL call fails, the empty list created up front is returned, so the table renders
	 * with no rows instead of an error.
	 */
	public List<RepoServer> getRepoServerList() {
		List<RepoServer> ret = new ArrayList<RepoServer>();
		try {
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			ret = ops.loadRepoServers(conn);
		} catch (SQLException se) {
			LOGGER.severe("Fail to get RepoServer list", se);
		}
		return ret;
	}

	public void repoServerCreateClicked(ActionEvent ae) {
		// Fails with an exception if no popup with this id exists in the view.
		RichPopup comp = (RichPopup) AdfUtil.findComponent("emT:" + REPO_SERVER_CREATE_POPUP);
		// provide any optional hints to affect the placement of the popup
		RichPopup.PopupHints ph = new RichPopup.PopupHints();
		comp.show(ph);
	}
	
	public void repoServerEditClicked(ActionEvent ae) {
	}
	
	public void repoServerDeleteClicked(ActionEvent ae) {
	}

	/**
	 * Builds a new selector for each call, with no filter groups, host as the only type and single
	 * selection, then hands it to TargetSelectorUtils for the selector dialog.
	 */
	public void prepareTargetSelector(ActionEvent ae) {
		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
		targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);

		List<String> targetTypes = new ArrayList<String>();
		targetTypes.add(targetType);
		List<String> targetTypesToChooseFrom = new ArrayList<String>();
		targetTypesToChooseFrom.add(targetType);

		final List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns = Arrays.asList(
				TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME,
				TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
				TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME,
				TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);

		targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypes);
		targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypesToChooseFrom);
		targetSelectorUIBean.setSingleSelect(true);

		List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
		// Columns are added in the order of standardColumns, each labelled with its display name.
		for (TargetSelectorUIBean.TABLE_COLUMN c : standardColumns) {
			TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
			columns.add(col);
		}
		targetSelectorUIBean.setColumns(columns);
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	/**
	 * Only the first selected target is used, which matches the single-select setting. With no
	 * selection the fields keep their old values, but the components below are still re-rendered.
	 */
	public void returnFromTargetSelector(ReturnEvent re) {
		TargetSelectorUIBean targetSelectorUIBean = (TargetSelectorUIBean) re.getReturnValue();
		if (targetSelectorUIBean.getSelectedTargets() != null && 
				targetSelectorUIBean.getSelectedTargets().size() != 0) {
			_targetName = targetSelectorUIBean.getSelectedTargets().get(0).getTargetName();
			// This must follow the assignment of _targetName, because updateCredsSegmentBean reads
			// that field.
			updateCredsSegmentBean();
			_targetGUID = targetSelectorUIBean.getSelectedTargets().get(0).getTargetGUID();
			try {
				Connection conn = EMExecutionContext.getExecutionContext().getConnection();
				setSpaceAvail(ops.getSpaceAvailableForHost(conn, _targetGUID));
			} catch (SQLException e) {
				LOGGER.severe("Error in getting space available for host " + _targetName, e);
				// A failed lookup stores "N/A" (see setSpaceAvail) instead of leaving the previous
				// host's value in place.
				setSpaceAvail(null);
			}
		}

		final RequestContext adfContext = RequestContext.getCurrentInstance();
		FacesContext facesContext = FacesContext.getCurrentInstance();
		UIXEditableValue lov = (UIXEditableValue) facesContext.getViewRoot().
				findComponent("emT:targetNameInputText");
		if (lov != null) {
			// resetValue drops the field's submitted local value, so the input shows the bean's
			// new target name rather than stale text.
			lov.resetValue();
			adfContext.addPartialTarget(lov);
		}
		AdfFacesContext.getCurrentInstance().addPartialTarget(_spaceAvailOutputText);
		AdfFacesContext.getCurrentInstance().addPartialTarget(_credRegionPanelBox);
		AdfFacesContext.getCurrentInstance().addPartialTarget(_credRegionPanelBox2);
	}

    /**
     * Gives both segments the same host and authenticating type and then applies their input
     * settings. An exception on the first bean skips the second one and is only logged.
     */
    private void updateCredsSegmentBean() {
    	_credsSegmentBean.setTarget(_targetName, targetType);
    	_credsSegmentBean2.setTarget(_targetName, targetType);
		try {
			// set authenticating target type & apply to backend
			_credsSegmentBean.setAuthenticatingTargetType(targetType);
			_credsSegmentBean.applyInputSettings();
			_credsSegmentBean2.setAuthenticatingTargetType(targetType);
			_credsSegmentBean2.applyInputSettings();
		} catch (EMCredentialException e) {
			LOGGER.severe("Error in updateCredsSegmentBean()", e);
		}
	}

	public void setTargetName(String _targetName) {
		this._targetName = _targetName;
	}

	public String getTargetName() {
		return _targetName;
	}

	public void setHostCred(String _hostCred) {
		this._hostCred = _hostCred;
	}

	public String getHostCred() {
		return _hostCred;
	}

	public void setPrivHostCred(String _privHostCred) {
		this._privHostCred = _privHostCred;
	}

	public String getPrivHostCred() {
		return _privHostCred;
	}

	public String getSpaceAvail() {
		return _spaceAvail;
	}

	public RichOutputText getSpaceAvailOutputText() {
		return _spaceAvailOutputText;
	}

	public void setSpaceAvailOutputText(RichOutputText _spaceAvailOutputText) {
		this._spaceAvailOutputText = _spaceAvailOutputText;
	}

	public void setSpaceAvail(String _spaceAvail) {
		// A null value is shown as "N/A". For example, setSpaceAvail(null) makes getSpaceAvail
		// return "N/A", while "12 GB" is stored unchanged.
		this._spaceAvail = (_spaceAvail == null) ? "N/A" : _spaceAvail;
	}

	public EMCredsSegmentBean getCredsSegmentBean() {
		return _credsSegmentBean;
	}

	public EMCredsSegmentBean getCredsSegmentBean2() {
		return _credsSegmentBean2;
	}

	public void setCredRegionPanelBox(RichPanelBox _credRegionPanelBox) {
		this._credRegionPanelBox = _credRegionPanelBox;
	}

	public RichPanelBox getCredRegionPanelBox() {
		return _credRegionPanelBox;
	}

	public void setCredRegionPanelBox2(RichPanelBox _credRegionPanelBox2) {
		this._credRegionPanelBox2 = _credRegionPanelBox2;
	}

	public RichPanelBox getCredRegionPanelBox2() {
		return _credRegionPanelBox2;
	}

	public String getTargetGUID() {
		return _targetGUID;
	}
}
