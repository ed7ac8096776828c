/*
 * Backs a ULN channel page. getUlnRepoList loads the channels that already have repositories and
 * caches them in listedChannels. getAvailableULNChannels fetches the channels subscribed under the
 * preferred MOS credentials and drops any whose name is already cached. channelSelected copies the
 * table selection into selectedChannels as names, and the action handlers open the create, delete
 * and refresh popups by id. The filtering only works if getUlnRepoList has already run on this
 * bean instance; otherwise the cache is empty and nothing is removed.
 */
package oracle.sysman.core.repomgmt.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackageChannelInfo;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackageRepoChannelInfo;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchService;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.impl.OSPatchServiceImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.mos.model.MOSException;
import oracle.sysman.emSDK.core.mos.model.facade.IMOSFacade;
import oracle.sysman.emSDK.core.mos.model.facade.MOSFacadeFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ULNRepositoriesUiBean {
    private static final Logger LOGGER = Logger.getLogger(ULNRepositoriesUiBean.class);

    private OSPatchService ops = new OSPatchServiceImpl();
    private AdfFacesContext ctx = AdfFacesContext.getCurrentInstance();
	/**
	 * Popup ids without the "emT:" prefix, which is added at lookup.
	 */
	private final String ULN_REPO_CREATE_POPUP = "createULNRepoPopup";
	private final String ULN_REPO_DELETE_POPUP = "deleteULNRepoPopup";
	private final String ULN_REPO_REFRESH_POPUP = "refreshPu";
	/**
	 * Table of available channels bound by the page. The create handler and channelSelected
	 * dereference it, so the binding must already be set when they run.
	 */
	private RichTable availChannelRT;
	/**
	 * Reassigned on each successful getUlnRepoList call and read by getRemainingChannels.
	 */
	private List<OSPackageRepoChannelInfo> listedChannels = new ArrayList<OSPackageRepoChannelInfo>();
	private List<String> selectedChannels = new ArrayList<String>();
	private String targetName;
	private String channelName;
	private EMCredsSegmentBean _credsSegmentBean;
	private String targetType = "host";

	public ULNRepositoriesUiBean() {
		initCredsSegmentBean();
	}
	
	/**
	 * Unlike the two-segment bean, this segment also gets its authenticating target type and
	 * applies its settings right after it is created. A credential exception is logged and may
	 * leave the bean null.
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
				_credsSegmentBean.setAuthenticatingTargetType(targetType);
				_credsSegmentBean.applyInputSettings();
			}
		} catch (EMCredentialException e) {
			LOGGER.severe("Error in initCredsSegmentBean()", e);
		}
	}

	public String getDeleteULNRepoMsg() {
		return "You have chosen to " +
				"delete the channel " + channelName + ". Click OK to proceed.";
	}

	/**
	 * After showing the popup, it clears both the table's row selection and selectedChannels, so a
	 * new create dialog starts with nothing chosen.
	 */
	public void ulnRepoCreateClicked(ActionEvent ae) {
		RichPopup comp = (RichPopup) AdfUtil.findComponent("emT:" + ULN_REPO_CREATE_POPUP);
		// provide any optional hints to affect the placement of the popup
		RichPopup.PopupHints ph = new RichPopup.PopupHints();
		comp.show(ph);
		RowKeySet rks = availChannelRT.getSelectedRowKeys();
		if (rks != null) {
			rks.clear();
		}
		AdfFacesContext.getCurrentInstance().addPartialTarget(availChannelRT);
		selectedChannels.clear();
	}

	/**
	 * Hides the popup that contains the alert dialog, which is the dialog's parent, and then
	 * reopens the create popup.
	 */
	public void alertDgClicked(DialogEvent de) {
		RichPopup comp = (RichPopup) ((RichDialog) de.getSource()).getParent();
		comp.hide();
		comp = (RichPopup) AdfUtil.findComponent("emT:" + ULN_REPO_CREATE_POPUP);
		// provide any optional hints to affect the placement of the popup
		RichPopup.PopupHints ph = new RichPopup.PopupHints();
		comp.show(ph);
	}

	public void ulnRepoDeleteClicked(ActionEvent ae) {
		// Points the credential segment at the current targetName before the delete popup shows,
		// so the credentials collected there belong to that host.
		_credsSegmentBean.setTarget(targetName, targetType);
		RichPopup comp = (RichPopup) AdfUtil.findComponent("emT:" + ULN_REPO_DELETE_POPUP);
		// provide any optional hints to affect the placement of the popup
		RichPopup.PopupHints ph = new RichPopup.PopupHints();
		comp.show(ph);
	}

	public void ulnRepoCheckUpdateClicked(ActionEvent ae) {
		RichPopup comp = (RichPopup) AdfUtil.findComponent("emT:" + ULN_REPO_REFRESH_POPUP);
		// provide any optional hints to affect the placement of the popup
		RichPopup.PopupHints ph = new RichPopup.PopupHints();
		comp.show(ph);
	}

	public void ulnRepoReplicateClicked(ActionEvent ae) {
	}

	/**
	 * Rebuilds selectedChannels from scratch on every selection change. Row keys are cast to
	 * Integer row indexes, and row data is cast to OSPackageChannelInfo, the element type produced
	 * by getAvailableULNChannels.
	 */
	public void channelSelected(SelectionEvent se) {
		selectedChannels.clear();
		RowKeySet rks = availChannelRT.getSelectedRowKeys();

		Iterator<?> iter = rks.iterator();
		while (iter.hasNext()) {
			Object rowKey = iter.next();
			OSPackageChannelInfo ulnCh = (OSPackageChannelInfo) availChannelRT.getRowData((Integer) rowKey);
			selectedChannels.add(ulnCh.getChannelName());
		}
	}

	/**
	 * On an SQL failure it returns an empty list and leaves listedChannels at its previous
	 * contents.
	 */
	public List<OSPackageRepoChannelInfo> getUlnRepoList() {
		List<OSPackageRepoChannelInfo> ret = new ArrayList<OSPackageRepoChannelInfo>();
		try {
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			ret = ops.getULNRepoChannels(conn);
			listedChannels = ret;
		} catch (SQLException se) {
			LOGGER.severe("Fail to get ULN repositories", se);
		}
		return ret;
	}
	
	public List<OSPackageChannelInfo> getAvailableULNChannels() {
		List<OSPackageChannelInfo> subscribedChannels = new ArrayList<OSPackageChannelInfo>();
		IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
		try {
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			// The returned array is read as index 0 for the user name and index 1 for the password
			// as char[]. With no credentials, the subscribed list stays empty.
			Object[] mosCreds = mosFacade.getMOSPreferredCredentials(conn);
			if (mosCreds != null && mosCreds.length > 0) {
				String mosUser = mosCreds[0].toString();
				String mosPass = new String((char[])mosCreds[1]);
				subscribedChannels = ops.getULNChannels(conn, mosUser, mosPass);
			}
		} catch (MOSException me) {
			LOGGER.severe("Fail to get MOS user credential", me);
		} catch (SQLException se) {
			LOGGER.severe("Fail to get available channels from ULN", se);
		} 
		// Runs even after a logged exception, so any failure shows up as an empty list.
		return getRemainingChannels(subscribedChannels);
	}
	
	/**
	 * With an empty cache the input list itself is returned. Example: all = {A, B, C} and listed =
	 * {B} gives {A, C}.
	 */
	private List<OSPackageChannelInfo> getRemainingChannels(List<OSPackageChannelInfo> allChannels) {
		if (listedChannels.size() == 0) {
			return allChannels;
		}
		List<OSPackageChannelInfo> ret = new ArrayList<OSPackageChannelInfo>();
		for (OSPackageChannelInfo uch : allChannels) {
			if (!contains(listedChannels, uch)) {
				ret.add(uch);
			}
		}
		return ret;
	}

	/**
	 * Matching is by exact, case-sensitive channel name, and it returns on the first hit.
	 */
	private boolean contains(List<OSPackageRepoChannelInfo> channels, OSPackageChannelInfo channel) {
		for (OSPackageRepoChannelInfo pkci : channels) {
			if (pkci.getChannelName().equals(channel.getChannelName())) {
				return true;
			}
		}
		return false;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelName() {
		return channelName;
	}

	public EMCredsSegmentBean getCredsSegmentBean() {
		return _credsSegmentBean;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setAvailChannelRT(RichTable availChannelRT) {
		this.availChannelRT = availChannelRT;
	}

	public RichTable getAvailChannelRT() {
		return availChannelRT;
	}

	public List<String> getSelectedChannels() {
		return selectedChannels;
	}
}
