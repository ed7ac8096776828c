/*
 * Backs the TDE home page. It reports keystore and database-version state, lets the user pick
 * tablespaces and schedule encrypt, decrypt, rekey, finish, offline and online jobs, shows job
 * progress, purges job logs, runs the dictionary credential actions, and checks or stores OKV and
 * host credentials. State is shared through two models: getModel and
 * getTablespaceOperationPageModel fetch them from TDEClassURLMapping on every call, and no
 * reference is cached here. A tablespace operation runs in a fixed order: an action listener calls
 * its fetch-details method, which resets the page model, sets the operation flag and tablespace
 * and builds a ScheduleInfo; then the popup is shown. The popup's dialog listener validates the
 * input and dispatches to a perform method, which calls TablespaceOperationService and shows the
 * result. Confirmation dialogs carry a user-data tag, and handleConfirmation matches that tag to
 * pick the action.
 */
package oracle.sysman.db.datasecurity.ui.tde.viewbean;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.datasecurity.model.tde.TDEHomeModel;
import oracle.sysman.db.datasecurity.model.tde.service.TargetPropertyFinder;
import oracle.sysman.db.datasecurity.tde.DBTablespace;
import oracle.sysman.db.datasecurity.tde.Keystore;
import oracle.sysman.db.datasecurity.tde.exceptions.OKVConnectException;
import oracle.sysman.db.datasecurity.tde.exceptions.OKVCredentialException;
import oracle.sysman.db.datasecurity.tde.schedulerjobs.JobInProgress;
import oracle.sysman.db.datasecurity.tde.schedulerjobs.ScheduleInfo;
import oracle.sysman.db.datasecurity.tde.service.TDEInitializationService;
import oracle.sysman.db.datasecurity.tde.service.TDEService;
import oracle.sysman.db.datasecurity.tde.table.TableOperationService;
import oracle.sysman.db.datasecurity.tde.tablespace.DatafileInfo;
import oracle.sysman.db.datasecurity.tde.tablespace.TablespaceManager;
import oracle.sysman.db.datasecurity.tde.tablespace.TablespaceOperationService;
import oracle.sysman.db.datasecurity.ui.tde.TDEClassURLMapping;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.jobs.JobInProgressPageModel;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.tablespace.TablespaceOperationPageModel;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.AttributeChangeEvent;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/** 
 * Bean to display information about TDE configuration.
*/
public class TDEHomeView extends EMObject implements AdvConfirmationDlgListener {
	/**
	 * Only checkSharedLocationExists writes to this logger, and only at debug level.
	 */
	private static final Log4jLogger s_log =
			Log4jLogger.getInstance(TDEHomeView.class);

	/**
	 * Bundle base name that getEMApplicationException passes with a key to LocalizedMessage.
	 * Several methods declare a local of the same name, which shadows this field inside them.
	 */
	private String                       rb                                           =
			"oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
	/**
	 * The matching listener sets this to true, and nothing in this class sets it back to false, so
	 * once disclosed the sub-sections stay disclosed for the life of the bean.
	 */
	private boolean tdeHomeKeystoreSubSectionsDisclosed                               = false;
	private boolean tdeHomeEncyrptedObjectSubSectionsDisclosed                        = false;
	private EMCredsSegmentBean           credsBean;
	/**
	 * Built in the constructor from the target name and type. It supplies the repository
	 * connection for the RAC parent lookup and the host file separator used for rekey scheduling
	 * and default target file names.
	 */
	private TargetPropertyFinder         tpf                                          = null;
	/**
	 * Copied once from the model in the constructor. isRACEnvironment() reads the model live
	 * instead, so the two can differ if the model changes later.
	 */
	private boolean                      isRACEnvironment                             = false;
	private boolean                      isRootOrStandAloneContainer                  = false;
	/**
	 * Set by the constructor, either from a fresh probe or from the value cached in the model, and
	 * rewritten by checkSharedLocationExists.
	 */
	private boolean                      isSharedLocationExists                       = false;
	private String                       target                                       = null;
	private String                       type                                         = null;
	/**
	 * Recomputed on every isUserRoleSyskm call; the field only keeps the last answer.
	 */
	private boolean                      userRoleSyskm                                = false;
	private RichPopup                    okvIntegrationPopup                          =
			null;
	/**
	 * Bound from the OKV popup. testOKVCredentials passes this value to keystore validation, and
	 * setHostAndOKVCreds copies it into the model.
	 */
	private String                       okvPassword                                  =
			null;
	private RichPopup                    tsOperationPopup                             =
			null;
	private RichPopup                    offlineOnlineTSOperationPopup                =
			null;
	private RichPopup                    tsOfflineOperationPopup                      =
			null;
	/**
	 * Component bindings like this one are kept so that listeners can add them as partial-refresh
	 * targets after an operation or a search.
	 */
	private UIComponent                  dataFilesHeader;
	private UIComponent                  offlineDataFilesHeader;
	/**
	 * Name of the tablespace operation to finish. isTSOperationsEnabled and
	 * isPreviousTSOperationSuccess write it as a side effect of being evaluated, so
	 * getFinishOperation returns whatever the last of those calls stored.
	 */
	private String	                     finishOperation                              =
			"";
	/**
	 * Popup titles start as the encryption title in the constructor; each fetch-details method
	 * then replaces the title of the popup it prepares.
	 */
	private String                       tsOpTitle                                    =
			"";
	private String                       tsOfflineOpTitle                             =
			"";
	private List<DBTablespace>           unEncryptedtablespaces                       =
			new ArrayList<DBTablespace>();
	private UIComponent                  searchOnlineTSNameText                       =
			null;
	private UIComponent                  searchOfflineTSNameText                      =
			null;
	private UIComponent                  searchTSNameText                             =
			null;
	/**
	 * One search string is shared by the unencrypted, offline and online search buttons, so text
	 * typed in one search box applies to whichever search runs next.
	 */
	private String                       searchTSName                                 =
			"";
	private RichTable                    unEncryptedTablespaceUITable                 =
			null;
	//Used for Offline Datafiles selection
	private RichTable                    unEncryptedOfflineTablespaceUITable          =
			null;
	/**
	 * Bound to the encrypted-tablespace table. getSelectedEncryptedTablespace reads its selection,
	 * and the perform methods clear that selection after they submit a job.
	 */
	private RichTable                    encryptedTablespaceUITable                   =
			null;
	private RichTable                    onlineTablespaceUITable                      =
			null;
	private UIComponent                  timeZoneText                                 =
			null;
	private UIComponent                  schDate                                      =
			null;
	private UIComponent                  tablespaceName                               =
			null;
	private UIComponent                  tablespaceNameForOfflineOp                   =
			null;
	private UIComponent                  onlineTablespaceName                         =
			null;
	private UIComponent                  tsOperationBtnGrp                            =
			null;
	/**
	 * Job tables and panel are refreshed by the job refresh listeners and by the log purge.
	 */
	private RichTable                    jinptable;
	private RichTable                    jctable;
	private UIComponent                  jcPanelBox;
	/**
	 * Read from the model once in the constructor and served unchanged afterwards.
	 */
	private boolean isCompatibleVersion12202orHigher=false;

	public TDEHomeView() {
		 tsOpTitle=getResourceBundle().getString("TS_ENCRYPTION_OPERATION"); 
		 tsOfflineOpTitle=getResourceBundle().getString("TS_ENCRYPTION_OPERATION");
		// Holds the keystore location in a local that shadows the target field. It is only used by
		// the error check at the end of the constructor; the field gets the target name on the
		// next line.
		String target =
			getModel().getTdeSummary().getKeystore().getLocation();
		this.target = getModel().getTargetName();
		this.type = getModel().getTargetType();

		this.tpf =
				new TargetPropertyFinder(getModel().getTargetName(), getModel().getTargetType());
		this.isCompatibleVersion12202orHigher =  getModel().isCompatibleVersionEqualorHigher12202();
		this.isRACEnvironment = getModel().isRACEnvironment();
		this.isRootOrStandAloneContainer =
				getModel().isIsRootOrStandAloneContainer();
		// The shared-location probe runs at most once per model on RAC. When it has not been done
		// and a creds bean exists, the result is computed and stored in the model. On RAC without
		// a creds bean the field stays false. Otherwise, when the check is already done or the
		// target is not RAC, the value cached in the model is used.
		if (getModel().isSharedLocationCheckDone() == false &&
				this.isRACEnvironment) {
			if (getModel().getCredsBean() != null) {
				this.isSharedLocationExists =
						checkSharedLocationExists(getModel().getTargetName(), getModel().getTargetType());
				getModel().setSharedLocationExists(this.isSharedLocationExists);
			}
		} else {
			this.isSharedLocationExists =
					getModel().isSharedLocationExists();
		}
		// An error dialog appears when a root or standalone container has no keystore location at
		// all, or when any location is the empty string. A non-empty location never triggers it,
		// and a null location on other containers is accepted.
		if ((this.isRootOrStandAloneContainer == true && target == null) ||
				(target != null && target.equals(""))) {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					"Keystore Error",
					getResourceBundle().getString("INCORRECT_CONTENT_SQLNET_ERROR"),
					true);
		}
	}

	/**
	 * No model reference is kept in the bean; every caller goes through TDEClassURLMapping, so all
	 * methods see the same model that the mapping returns.
	 */
	private TDEHomeModel getModel() {
		return (TDEClassURLMapping.getTDEHomeModel());
	}

	/**
	 * True only when a creds bean exists and its credential reference yields a non-null
	 * credential. A credential lookup failure is reported as false rather than thrown, so the page
	 * can render without host credentials.
	 */
	public boolean isRACHostCredsSet() {
		boolean isRACHostCredsSet = false;
		if (getModel().getCredsBean() != null) {
			try {
				if (getModel().getCredsBean().getCredentialReference().getCredential() !=
						null) {
					isRACHostCredsSet = true;
				}
			} catch (EMCredentialException e) {
				isRACHostCredsSet = false;
			}
		}

		return isRACHostCredsSet;
	}

	/**
	 * Reads the model on every call, unlike isIsRACEnvironment, which returns the value captured
	 * at construction.
	 */
	public boolean isRACEnvironment() {
		return getModel().isRACEnvironment();
	}

	public void tdeHomeKeystoreSubSectionListener(ActionEvent event) {
		this.tdeHomeKeystoreSubSectionsDisclosed = true;
	}

	public boolean isTdeHomeKeystoreSubSectionsDisclosed() {
		return tdeHomeKeystoreSubSectionsDisclosed;
	}

	public void tdeHomeEncyrptedObjectSubSectionListener(ActionEvent event) {
		this.tdeHomeEncyrptedObjectSubSectionsDisclosed = true;
	}

	public boolean isTdeHomeEncyrptedObjectSubSectionsDisclosed() {
		return tdeHomeEncyrptedObjectSubSectionsDisclosed;
	}

	/**
	 * Loaded on each call for the client locale given by NLSUtil, so messages follow the current
	 * request. A missing key makes getString throw MissingResourceException.
	 */
	private ResourceBundle getResourceBundle() {
		Locale locale = NLSUtil.getClientLocale();
		String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
		ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
		return (resourceBundle);
	}


	/**
	 * The bean returned by the lookup is discarded; the only effect of this listener is the
	 * view-scope lookup itself.
	 */
	public void initializeRFBBean(ActionEvent event) {
		getRemoteFileBrowserBean();
	}


	private TDEHomeRFBBean getRemoteFileBrowserBean() {
		TDEHomeRFBBean remoteFileBrowserBean =
			(TDEHomeRFBBean)EMObjectUtil.getEMObject("viewScope.db_data_security_tde_home_rfb");
		return remoteFileBrowserBean;
	}

	/**
	 * Returns null when there is no current FacesContext or no view root, so callers must allow
	 * for a null locale.
	 */
	public Locale getLocale() {
		Locale locale = null;
		FacesContext fc = FacesContext.getCurrentInstance();
		if (fc != null && fc.getViewRoot() != null) {
			locale = fc.getViewRoot().getLocale();
		}
		return locale;
	}

	/**
	 * The summary text is looked up by key in the rb bundle, and the detail is the exception's
	 * localized message; the original exception is kept as the cause. Callers throw the returned
	 * value themselves.
	 */
	private EMApplicationException getEMApplicationException(String resouceBundleKey,
			Exception e) {
		EMApplicationExceptionMessage appMsg =
			new EMApplicationExceptionMessage(MessageType.ERROR,
				new LocalizedMessage(rb, resouceBundleKey),
				new LocalizedMessage(e.getLocalizedMessage()));

		return new EMApplicationException(appMsg, e);
	}


	/**
	 * Returns true only when the keystore status is exactly NOT_AVAILABLE and the target is a root
	 * container or a root-or-standalone container; any other status gives false. The status is
	 * compared by calling equals on it, so it must be non-null.
	 */
	public boolean isKeystoreConfigPanelDisplayed() {
		boolean isConfigPanelHidden = false;
		String keystoreStatus =
			getModel().getTdeSummary().getKeystore().getStatus();
		if (keystoreStatus.equals("NOT_AVAILABLE")) {
			if (getModel().isIsRootContainer() ||
					getModel().isIsRootOrStandAloneContainer()) {
				isConfigPanelHidden = true;
			}
		}
		return isConfigPanelHidden;
	}
	
	/**
	 * Queries the target database through the model's connection each time it is evaluated.
	 */
	public boolean isWalletRootAndTDEConfig(){
		return TDEService.isWalletRootAndTDEConfigInitParamSet(getModel().getEMConnection());		
	}
	
	/**
	 * The version helpers below delegate to the model on each call, and the "pre" variants negate
	 * the model's at-least checks.
	 */
	public boolean isPre12DB()
	{
		return !getModel().isDBVersionEqualOrGreaterThan121();
	}
	
	public boolean isCompatibleVersion12202orHigher() {
		return this.isCompatibleVersion12202orHigher;
	}
	 /*  
     * Checks if DB version is 12.2.0.2 or higher
     */	
	public boolean isDB12202() {
		return getModel().isDBVersionEqualOrGreaterThan12202();
	}
	
	public boolean isPre11DB()
	{
		return !getModel().isDBVersionEqualOrGreaterThan111();
	}
	
	public boolean isDB19orHigher(){
		return getModel().isDBVersionEqualOrGreaterThan191();
	}
	
	/*
	 * Checks if DB version is 23+
	 */
	public boolean isDB23orHigher(){
		return getModel().isDBVersionEqualOrGreaterThan23();
	}
	
	/**
	 * Decides whether the keystore location is shared across RAC instances. If the ASM check
	 * throws, the location is treated as not on ASM. On ASM, a location starting with '+' counts
	 * as shared without further probing. Otherwise StandbyUtil is asked, using the composite RAC
	 * target name. Any exception yields false. The result is stored in the field and in the model,
	 * except on the warning path, which returns false early without storing anything.
	 */
	private boolean checkSharedLocationExists(String targetName,
			String targetType) {
		s_log.debug("checkSharedLocationExists:start");
		boolean checkASM = false;
		try {
			try {
				checkASM =
						StandbyUtil.checkASM(getModel().getEMConnection());
			} catch (Exception e) {
				checkASM = false;
			}
			String location =
				getModel().getTdeSummary().getKeystore().getLocation();
			// An ASM location is recognised here only by its leading '+' character, and only when
			// the ASM check succeeded.
			if (checkASM == true && location != null && location.charAt(0) == '+') {
				isSharedLocationExists = true;
			} else {
				// For a rac_database target the composite name is the target itself; for any other
				// type it is the parent found through the repository, looked up with the
				// oracle_database type.
				String composite_target_type = "rac_database";
				String composite_target_name = getModel().getTargetName();
				if (!getModel().getTargetType().equalsIgnoreCase(composite_target_type))
					composite_target_name =
							RacTargetUtil.getParent(tpf.getRepositoryConnection(), getModel().getTargetName(),
								"oracle_database");
				Map result =
					StandbyUtil.isSharedLocationAcrossInstances(
						getModel().getTdeSummary().getKeystore().getLocation(), targetName,
						getModel().getCredsBean().getCredentialReference(true), tpf.getRepositoryConnection(),
						getModel().getEMConnection().getLocale(), composite_target_name, targetType);
				// A Warn entry of true short-circuits to false and leaves both the field and the
				// model's shared-location value unchanged.
				if (result != null && result.get("Warn") != null &&
						(Boolean)result.get("Warn") == true) {
					s_log.debug("Warning StandbyUtil.isSharedLocationAcrossInstances :" +
						result.size() + "::" + result.toString());
					return false;
				}
				// Result replaces the current value only when present; a map without Warn or
				// Result keeps whatever the field already held.
				if (result != null && result.get("Result") != null) {
					s_log.debug("Result StandbyUtil.isSharedLocationAcrossInstances :" +
						result.size() + "::" + result.toString());
					isSharedLocationExists = (Boolean)result.get("Result");
				}
			}
		} catch (EMCredentialException e) {
			isSharedLocationExists = false;
		} catch (Exception e) {

			isSharedLocationExists = false;
		}

		s_log.debug("Is location " +
			getModel().getTdeSummary().getKeystore().getLocation() +
			" : " + isSharedLocationExists);
		s_log.debug("checkSharedLocationExists:end");
		getModel().setSharedLocationExists(isSharedLocationExists);
		return isSharedLocationExists;
	}

	public boolean isSharedLocationExists() {
		return isSharedLocationExists;
	}

	/**
	 * Looks up the live target connection on every call and compares its role with SYSKM, ignoring
	 * case; any other role, such as SYSDBA, gives false.
	 */
	public boolean isUserRoleSyskm() {
		EMSecurityContext secContext =
			EMSecurityContext.getSecurityContext();
		DBMetaConnection metaConn =
			(DBMetaConnection)secContext.getTargetConnection(getModel().getTargetName(),
				getModel().getTargetType());
		if ("SYSKM".equalsIgnoreCase(metaConn.getRole()))
			this.userRoleSyskm = true;
		else
			this.userRoleSyskm = false;

		return userRoleSyskm;
	}

	/**
	 * Adds a global error message, with no client id. It returns null, which as a JSF action
	 * outcome keeps the current view.
	 */
	public String showValidationMessage(String msg) {
		FacesMessage fm = new FacesMessage(msg);
		fm.setSeverity(FacesMessage.SEVERITY_ERROR);
		FacesContext fc = FacesContext.getCurrentInstance();
		fc.addMessage(null, fm);
		return null;

	}

	/**
	 * Every call rewrites the finish-operation message on each encrypted tablespace before
	 * returning the model's own list, so the objects in that list are changed in place.
	 */
	public List<DBTablespace> getEncryptedTablespaces() {
		List<DBTablespace> tsList =
			getModel().getTdeSummary().getEncryptedTablespaces();
		for (DBTablespace ts : tsList) {
			setExactTSOperationErrorMessage(ts);
		}
		return tsList;
	}

	//Sets the finish operation message on the tablespace
	private void setExactTSOperationErrorMessage(DBTablespace ts) {
		// Argument 0 of the formatted message is the tablespace's operation and argument 1 its
		// name. For example, operation ENCRYPT on tablespace USERS fills those two slots before
		// the text is stored on the tablespace.
		Locale locale = NLSUtil.getClientLocale();
		String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
		ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
		String ERROR_MSG = "TDE_TS_FINISH_OPERATION_CONFIRMATION";
		String msgId1 = resourceBundle.getString(ERROR_MSG);
		MessageFormat msgFmt = new MessageFormat(msgId1, locale);
		Object[] args =
		{ ts.getOperation(), ts.getName() };
		String msg = msgFmt.format(args);
		ts.setFinishOperationMsg(msg);

	}

	/* Listener registered on ts search popup
	 */
	public void tsSearchPopupFetchListener(PopupFetchEvent popupFetchEvent) {
		// A null filter asks the model for all unencrypted online tablespaces, so the popup opens
		// with the full list; the table and search box are then refreshed.
		TDEHomeModel model = getModel();
		boolean offline = false;
		//Null to display all tablespaces
		model.fetchUnEncryptedTablespaces(null, offline);

		AdfUtil.addPartialTarget(this.unEncryptedTablespaceUITable);
		AdfUtil.addPartialTarget(this.searchTSNameText);
	}


	public void tsSearchPopupReturn(DialogEvent dialogEvent) {
		// Only OK refreshes the selected-name field and the datafiles header; a cancel leaves them
		// as they were.
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			AdfUtil.addPartialTarget(this.tablespaceName);
			AdfUtil.addPartialTarget(this.dataFilesHeader);
		}
	}

	/* Listener registered on off line ts search popup
	 */
	public void tsOfflineSearchPopupFetchListener(PopupFetchEvent popupFetchEvent) {
		// Same as the online search fetch, but lists unencrypted offline tablespaces into the
		// offline table.
		TDEHomeModel model = getModel();
		boolean offline = true;
		//Null to display all tablespaces
		model.fetchUnEncryptedOfflineTablespaces(null, offline);

		AdfUtil.addPartialTarget(this.unEncryptedOfflineTablespaceUITable);
		AdfUtil.addPartialTarget(this.searchOfflineTSNameText);
	}
	
	public void tsOfflineSearchPopupReturn(DialogEvent dialogEvent) {
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			AdfUtil.addPartialTarget(this.tablespaceNameForOfflineOp);
			AdfUtil.addPartialTarget(this.offlineDataFilesHeader);
		}
	}
	
	public void tsOnlineSearchPopupFetchListener(PopupFetchEvent popupFetchEvent) {
		// One popup serves both directions: for the online task it lists the offline tablespaces,
		// and otherwise it lists the online ones.
		TDEHomeModel model = getModel();
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
		if(tsOpModel.isOnlineTSTask())
			model.fetchOfflineTablespaces(null);
		else
			model.fetchOnlineTablespaces(null);

		AdfUtil.addPartialTarget(this.onlineTablespaceUITable);
		AdfUtil.addPartialTarget(this.searchOnlineTSNameText);
	}
	
	public void tsOnlineSearchPopupReturn(DialogEvent dialogEvent) {
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			AdfUtil.addPartialTarget(this.onlineTablespaceName);
		}
	}

	/**
	 * Listener registered on search button for unencrypted tablespaces
	 */
	public void searchTablespaceButtonListener(ActionEvent actionEvent) {
		// A null search string skips the query, but the table and search box are still refreshed.
		if (this.searchTSName != null) {
			getModel().fetchUnEncryptedTablespaces(this.searchTSName, false);
		}
		AdfUtil.addPartialTarget(this.unEncryptedTablespaceUITable);
		AdfUtil.addPartialTarget(this.searchTSNameText);
	}
	
	public void searchOfflineTablespaceButtonListener(ActionEvent actionEvent) {
		// Uses the shared searchTSName with the offline flag set, and refreshes the offline table.
		if (this.searchTSName != null) {
			getModel().fetchUnEncryptedOfflineTablespaces(this.searchTSName, true);
		}
		AdfUtil.addPartialTarget(this.unEncryptedOfflineTablespaceUITable);
		AdfUtil.addPartialTarget(this.searchTSNameText);
	}
	
	/**
	 * Listener registered on search button for finding ONLINE tablespaces
	 */
	public void searchOnlineTablespaceButtonListener(ActionEvent actionEvent) {
		// Filters online tablespaces by the shared search string; a null string leaves the current
		// list in place.
		if (this.searchTSName != null) {
			getModel().fetchOnlineTablespaces(this.searchTSName);
		}
		AdfUtil.addPartialTarget(this.onlineTablespaceUITable);
		AdfUtil.addPartialTarget(this.searchOnlineTSNameText);
	}

	/**
	 * Listener registered on OK/cancel button of Tablespace Operation Popup
	 */
	public void handleTablespaceOperation(DialogEvent dialogEvent) {
		// On OK the input is validated first; a failure throws before any job is scheduled. The
		// flags are then tested in the order encrypt, decrypt, rekey, finish, and only the first
		// true one runs. Any other outcome resets the page model. Both paths refresh the encrypted
		// table and the button group so the enabled state follows the new selection.
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			
			TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
			if(tsOpModel!=null) {
				boolean validationSuccess = validateInputsForTSOperation(tsOpModel);
				if(!validationSuccess) {
					// The detail text comes from the NUMBER_LESS_THAN_ZERO key and the summary
					// from VALIDATION_ERROR, both resolved in the client locale before being
					// wrapped.
					Exception e = new Exception(getResourceBundle().getString("NUMBER_LESS_THAN_ZERO"));
					EMApplicationExceptionMessage appMsg =
							new EMApplicationExceptionMessage(MessageType.ERROR,
								new LocalizedMessage(getResourceBundle().getString("VALIDATION_ERROR")),
								new LocalizedMessage(e.getMessage()));
					throw new EMApplicationException(appMsg, e);
				}
				if(tsOpModel.isTsEncryptOperation()) {
					performTablespaceEncryption();
				}else if(tsOpModel.isTsDecryptOperation()) {
					performTablespaceDecryption();
				}else if(tsOpModel.isTsRekeyOperation()) {
					performTablespaceRekey();
				}else if(tsOpModel.isTsFinishOperation()) {
					finishTablespaceOperation();
				}
			}
			AdfUtil.addPartialTarget(this.encryptedTablespaceUITable);
			AdfUtil.addPartialTarget(this.tsOperationBtnGrp);
		} else {
			TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
			tsOpModel.resetObject();
			AdfUtil.addPartialTarget(this.encryptedTablespaceUITable);
			AdfUtil.addPartialTarget(this.tsOperationBtnGrp);
		}
	}
	
	/**
	 * Listener registered on OK/cancel button for Offline Tablespace Operation Popup
	 */
	public void handleOfflineTablespaceOperation(DialogEvent dialogEvent) {
		// Same flow as handleTablespaceOperation, but uses the offline validation and supports
		// only encrypt and decrypt.
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
			if(tsOpModel!=null) {
				boolean validationSuccess = validateInputsForOfflineTSOperation(tsOpModel);
				if(!validationSuccess) {
					Exception e = new Exception(getResourceBundle().getString("NUMBER_LESS_THAN_ZERO"));
					EMApplicationExceptionMessage appMsg =
							new EMApplicationExceptionMessage(MessageType.ERROR,
								new LocalizedMessage(getResourceBundle().getString("VALIDATION_ERROR")),
								new LocalizedMessage(e.getMessage()));
					throw new EMApplicationException(appMsg, e);
				}
				if(tsOpModel.isTsEncryptOperation()) {
					performOfflineTablespaceEncryption();
				}else if(tsOpModel.isTsDecryptOperation()) {
					performOfflineTablespaceDecryption();
				}
			}
			AdfUtil.addPartialTarget(this.encryptedTablespaceUITable);
			AdfUtil.addPartialTarget(this.tsOperationBtnGrp);
		} else {
			TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
			tsOpModel.resetObject();
			AdfUtil.addPartialTarget(this.encryptedTablespaceUITable);
			AdfUtil.addPartialTarget(this.tsOperationBtnGrp);
		}
	}
	
	/**
	 * Listener registered on OK/cancel button for Offline/online Tablespace Operation Popup
	 */
	public void handleOfflinOnlineTablespaceOperation(DialogEvent dialogEvent) {
		// Accepts either OK or Yes, because the dialog type can be okCancel (as
		// getOnoffTSDialogType returns) or a yes/no variant. Unlike the other two handlers, a
		// cancel here does not reset the page model.
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok) || dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
			TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
			if(tsOpModel!=null) {
				boolean validationSuccess = validateInputsForOfflineTSOperation(tsOpModel);
				if(!validationSuccess) {
					Exception e = new Exception(getResourceBundle().getString("NUMBER_LESS_THAN_ZERO"));
					throw getEMApplicationException("VALIDATION_ERROR", e);					
				}
								
				// The two task flags are tested independently; the fetch methods call resetObject
				// before setting one of them.
				if(tsOpModel.isOfflineTSTask()) {
					performTablespaceOfflineOperation();
				}
				
				if(tsOpModel.isOnlineTSTask()) {
					performTablespaceOnlineOperation();
				}				
			}
			
			AdfUtil.addPartialTarget(this.encryptedTablespaceUITable);
			AdfUtil.addPartialTarget(this.tsOperationBtnGrp);
		} else {
			AdfUtil.addPartialTarget(this.encryptedTablespaceUITable);
			AdfUtil.addPartialTarget(this.tsOperationBtnGrp);
		}
	}
	
	/**
	 * Immediate execution is the opposite of the schedule option. A result map with no FAILURE
	 * entry counts as success: its SUCCESS value becomes message argument 0 and the tablespace
	 * name argument 1. Otherwise FAILURE_MSG holds a bundle key whose text is appended to the
	 * error template after " : ". The table selection is cleared on both paths.
	 */
	private void performTablespaceOnlineOperation() {
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
		
		if(tsOpModel!=null) {
			DBTablespace ts = tsOpModel.getTablespace();
			ScheduleInfo schInfo = tsOpModel.getScheduleInfo();
			
			// Missing schedule info, tablespace or name throws here, with TS_OPERATION as the
			// summary key, before the service is called.
			if(schInfo==null ||  ts==null || ts.getName() == null || ts.getName().length()<=0) {
				Exception e = new Exception(getResourceBundle().getString("NUMBER_LESS_THAN_ZERO"));
				throw getEMApplicationException("TS_OPERATION", e);								
			}
			
			boolean isImmediateExecution = !tsOpModel.isScheduleOption();
			Map<String,String> result= TablespaceOperationService.scheduleOnlineTablespaceOperation(getModel().getEMConnection(), ts, schInfo, isImmediateExecution);

			
			if(result!=null && result.get("FAILURE")==null) {
				//Deselect the row
				clearTableSelection(encryptedTablespaceUITable);
				String key="JOB_SUBMISSION_TS_ONLINE_CONFIRMATION";
				String msgId = getResourceBundle().getString(key);
				String[] args = new String[3];
				args[0]=result.get("SUCCESS");
				args[1]=ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Tablespace ONLINE job successfully submitted",
										  msg1, true);
			
			}else {
				clearTableSelection(encryptedTablespaceUITable);
				String key="JOB_SUBMISSION_TS_ONLINE_ERROR";
				String msgId = getResourceBundle().getString(key);
				// The failure text is resolved from the bundle in the client locale, so
				// FAILURE_MSG must be a key in this bundle and not a literal message.
				msgId = msgId+" : "+getResourceBundle().getString(result.get("FAILURE_MSG"));
				String[] args = new String[1];
				args[0]=ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error while scheduling Tablespace ONLINE job",
										  msg1, true);	
			}
						
		}
		
		
	}

	/**
	 * Mirrors performTablespaceOnlineOperation, but calls the offline scheduler and uses the
	 * OFFLINE confirmation and error keys.
	 */
	private void performTablespaceOfflineOperation() {
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
		
		if(tsOpModel!=null) {
			DBTablespace ts = tsOpModel.getTablespace();
			ScheduleInfo schInfo = tsOpModel.getScheduleInfo();
			
			if(schInfo==null ||  ts==null || ts.getName() == null || ts.getName().length()<=0) {
				Exception e = new Exception(getResourceBundle().getString("NUMBER_LESS_THAN_ZERO"));
				throw getEMApplicationException("TS_OPERATION", e);								
			}
			
			boolean isImmediateExecution = !tsOpModel.isScheduleOption();
			Map<String,String> result= TablespaceOperationService.scheduleOfflineTablespaceOperation(getModel().getEMConnection(), ts, schInfo, isImmediateExecution);

			
			if(result!=null && result.get("FAILURE")==null) {
				//Deselect the row
				clearTableSelection(encryptedTablespaceUITable);
				String key="JOB_SUBMISSION_TS_OFFLINE_CONFIRMATION";
				String msgId = getResourceBundle().getString(key);
				String[] args = new String[3];
				args[0]=result.get("SUCCESS");
				args[1]=ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Tablespace OFFLINE job successfully submitted",
										  msg1, true);
			
			}else {
				clearTableSelection(encryptedTablespaceUITable);
				String key="JOB_SUBMISSION_TS_OFFLINE_ERROR";
				String msgId = getResourceBundle().getString(key);
				msgId = msgId+" : "+getResourceBundle().getString(result.get("FAILURE_MSG"));
				String[] args = new String[1];
				args[0]=ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error while scheduling Tablespace OFFLINE job",
										  msg1, true);	
			}
						
		}
		
	}

	/**
	 * Schedules encryption of the chosen tablespace, passing the page model's keep flag to the
	 * service. It reports success or failure exactly as the online operation does, using the ENC
	 * message keys.
	 */
	private void performTablespaceEncryption() {
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
		if(tsOpModel!=null) {
			DBTablespace ts = tsOpModel.getTablespace();
			ScheduleInfo schInfo = tsOpModel.getScheduleInfo();
			boolean keep = tsOpModel.isKeep();
			if(schInfo==null ||  ts==null || ts.getName() == null || ts.getName().length()<=0) {
				Exception e = new Exception(getResourceBundle().getString("NUMBER_LESS_THAN_ZERO"));
				throw getEMApplicationException("TABLESPACE_ENCRYPTION", e);								
			}
			boolean isImmediateExecution = !tsOpModel.isScheduleOption();
			Map<String,String> result= TablespaceOperationService.scheduleTablespaceEncryption(getModel().getEMConnection(), ts, keep, schInfo, isImmediateExecution);
			if(result!=null  && result.get("FAILURE")==null) {
				//Deselect the row
				clearTableSelection(encryptedTablespaceUITable);
				String key="JOB_SUBMISSION_ENC_CONFIRMATION";
				String msgId = getResourceBundle().getString(key);
				String[] args = new String[3];
				args[0]=result.get("SUCCESS");
				args[1]=ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Tablespace encryption job successfully submitted",
										  msg1, true);
			
			}else {
				clearTableSelection(encryptedTablespaceUITable);
				String key="JOB_SUBMISSION_ENC_ERROR";
				String msgId = getResourceBundle().getString(key);
				msgId = msgId+" : "+getResourceBundle().getString(result.get("FAILURE_MSG"));
				String[] args = new String[1];
				args[0]=ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error while scheduling Tablespace Encryption job",
										  msg1, true);	
			}
		}		
	}
		
	
	/**
	 * There are two reporting modes. On 12.2 or later, when no individual datafiles were chosen,
	 * the result is a single SUCCESS or FAILURE job, reported like the online path. In every other
	 * case the service result holds per-job counts, SUC_JOB_SUBMISSION_COUNT and
	 * ERR_JOB_SUBMISSION_COUNT, shown in an information dialog. A null result in that mode shows
	 * no dialog.
	 */
	private void performOfflineTablespaceEncryption() {
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
		// The version is read before the null check on the page model, so it is fetched even when
		// no operation follows.
		boolean isDB122Version = getModel().isDBVersionEqualOrGreaterThan122();
		if(tsOpModel!=null) {
			DBTablespace ts = tsOpModel.getTablespace();
			ScheduleInfo schInfo = tsOpModel.getScheduleInfo();
			if(schInfo==null ||  ts==null || ts.getName() == null || ts.getName().length()<=0) {
				Exception e = new Exception(getResourceBundle().getString("NUMBER_LESS_THAN_ZERO"));
				throw getEMApplicationException("TABLESPACE_ENCRYPTION", e);								
			}
			boolean isImmediateExecution = !tsOpModel.isScheduleOption();
			boolean isDataFilesSelected = tsOpModel.isSelectDataFilesOption(); 
			Map<String,String> result= TablespaceOperationService.scheduleOfflineTablespaceEncryption(getModel().getEMConnection(), ts, isDataFilesSelected, schInfo, isImmediateExecution);
			if(!isDataFilesSelected && isDB122Version){
				if(result!=null  && result.get("FAILURE")==null) {
				//Deselect the row
				clearTableSelection(encryptedTablespaceUITable);
				String key="JOB_SUBMISSION_ENC_CONFIRMATION";
				String msgId = getResourceBundle().getString(key);
				String[] args = new String[3];
				args[0]=result.get("SUCCESS");
				args[1]=ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Tablespace encryption job successfully submitted",
										  msg1, true);
			
				
				}else {
				clearTableSelection(encryptedTablespaceUITable);
				String key="JOB_SUBMISSION_ENC_ERROR";
				String msgId = getResourceBundle().getString(key);
				msgId = msgId+" : "+getResourceBundle().getString(result.get("FAILURE_MSG"));
				String[] args = new String[1];
				args[0]=ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error while scheduling Tablespace(Offline) Encryption  job",
										  msg1, true);	
				}
			}else{
				
				if(result!=null){
					//Deselect the row
					clearTableSelection(encryptedTablespaceUITable);
					String key="ENC_SUC_JOB_SUBMISSION_CONFIRMATION";
					String msgId = getResourceBundle().getString(key);
					String[] args = new String[3];
					// Argument 0 is the success count and argument 1 the error count. For example,
					// counts "3" and "1" give the success sentence, then a newline, then the error
					// sentence built from "1".
					args[0]= result.get("SUC_JOB_SUBMISSION_COUNT");
					args[1]= result.get("ERR_JOB_SUBMISSION_COUNT");
					MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
					String msg1 = msgFmt.format(args);
					String[] args1 = new String[3];
					args1[0]= result.get("ERR_JOB_SUBMISSION_COUNT");
					boolean errorCheck=false;
					// The error sentence is added only when the error count is a non-empty string
					// other than "0"; a count of "0", an empty string or null adds nothing.
					if((args1[0]!=null) && (args1[0].length()!=0) && !"0".equals(args1[0]))
						errorCheck=true;
					if(errorCheck){
						String errkey="ENC_ERR_JOB_SUBMISSION_CONFIRMATION";
						String errMsgId = getResourceBundle().getString(errkey);
						MessageFormat errMsgFmt = new MessageFormat(errMsgId, NLSUtil.getClientLocale());
						String errMsg = errMsgFmt.format(args1);
						if(errMsg!=null)
							msg1=msg1 + "\n"+errMsg;
					}
					
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "Tablespace encryption job successfully submitted", msg1, true);
				}
		
				
			}
		}
	}
	
	/**
	 * Schedules decryption with the keep flag and the same single-job reporting as encryption,
	 * using the DEC message keys.
	 */
	private void performTablespaceDecryption() {				
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
		if(tsOpModel!=null) {
			DBTablespace ts = tsOpModel.getTablespace();
			ScheduleInfo schInfo = tsOpModel.getScheduleInfo();
			boolean keep = tsOpModel.isKeep();
			
			if(schInfo==null ||  ts==null || ts.getName() == null || ts.getName().length()<=0) {
				Exception e = new Exception(getResourceBundle().getString("NUMBER_LESS_THAN_ZERO"));
				throw getEMApplicationException("TABLESPACE_ENCRYPTION", e);				
			}
			
			boolean isImmediateExecution = !tsOpModel.isScheduleOption();
			Map<String,String> result= TablespaceOperationService.scheduleTablespaceDecryption(getModel().getEMConnection(), ts, keep, schInfo, isImmediateExecution);
			if(result!=null  && result.get("FAILURE")==null) {
				
				//Deselect the row
				clearTableSelection(encryptedTablespaceUITable);
				
				String key="JOB_SUBMISSION_DEC_CONFIRMATION";
				String msgId = getResourceBundle().getString(key);
				String[] args = new String[3];
				args[0]=result.get("SUCCESS");
				args[1]=ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Tablespace decryption job successfully submitted",
										  msg1, true);
			
			}else {
				clearTableSelection(encryptedTablespaceUITable);
				String key="JOB_SUBMISSION_DEC_ERROR";
				String msgId = getResourceBundle().getString(key);
				msgId = msgId+" : "+getResourceBundle().getString(result.get("FAILURE_MSG"));
				String[] args = new String[1];
				args[0]=ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error while scheduling Tablespace (Offline) DEcryption job",
										  msg1, true);	
			}
		}

	}
	
	/**
	 * Mirrors performOfflineTablespaceEncryption: on 12.2 or later without chosen datafiles it
	 * reports a single job, and otherwise it reports the SUC and ERR counts using the DEC message
	 * keys.
	 */
	private void performOfflineTablespaceDecryption() {				
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
		if(tsOpModel!=null) {
			DBTablespace ts = tsOpModel.getTablespace();
			ScheduleInfo schInfo = tsOpModel.getScheduleInfo();
			if(schInfo==null ||  ts==null || ts.getName() == null || ts.getName().length()<=0) {
				Exception e = new Exception(getResourceBundle().getString("NUMBER_LESS_THAN_ZERO"));
				throw getEMApplicationException("TABLESPACE_ENCRYPTION", e);								
			}
			boolean isImmediateExecution = !tsOpModel.isScheduleOption();
			boolean isDataFilesSelected = tsOpModel.isSelectDataFilesOption();
			Map<String,String> result= TablespaceOperationService.scheduleOfflineTablespaceDecryption(getModel().getEMConnection(), ts, isDataFilesSelected, schInfo, isImmediateExecution);
			if(!isDataFilesSelected && getModel().isDBVersionEqualOrGreaterThan122()){
				if(result!=null  && result.get("FAILURE")==null) {
				//Deselect the row
				clearTableSelection(encryptedTablespaceUITable);
				String key="JOB_SUBMISSION_DEC_CONFIRMATION";
				String msgId = getResourceBundle().getString(key);
				String[] args = new String[3];
				args[0]=result.get("SUCCESS");
				args[1]=ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Tablespace decryption job successfully submitted",
										  msg1, true);
			
			}else {
				clearTableSelection(encryptedTablespaceUITable);
				String key="JOB_SUBMISSION_DEC_ERROR";
				String msgId = getResourceBundle().getString(key);
				msgId = msgId+" : "+getResourceBundle().getString(result.get("FAILURE_MSG"));
				String[] args = new String[1];
				args[0]=ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error whiel scheduling Tablespace DEcryption job",
										  msg1, true);	
			}
			}else {
				if(result!=null){
					//Deselect the row
					clearTableSelection(encryptedTablespaceUITable);
					String key="DEC_SUC_JOB_SUBMISSION_CONFIRMATION";
					String msgId = getResourceBundle().getString(key);
					String[] args = new String[3];
					args[0]= result.get("SUC_JOB_SUBMISSION_COUNT");
					args[1]= result.get("ERR_JOB_SUBMISSION_COUNT");
					MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
					String msg1 = msgFmt.format(args);
					String[] args1 = new String[3];
					args1[0]= result.get("ERR_JOB_SUBMISSION_COUNT");
					boolean errorCheck=false;
					if((args1[0]!=null) && (args1[0].length()!=0) && !"0".equals(args1[0]))
						errorCheck=true;
					if(errorCheck){
						String errkey="DEC_ERR_JOB_SUBMISSION_CONFIRMATION";
						String errMsgId = getResourceBundle().getString(errkey);
						MessageFormat errMsgFmt = new MessageFormat(errMsgId, NLSUtil.getClientLocale());
						String errMsg = errMsgFmt.format(args1);
						if(errMsg!=null)
							msg1=msg1 + "\n"+errMsg;
					}
					
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "Tablespace decryption job successfully submitted", msg1, true);
				}
		
				
			}

		}
	}
	
	/**
	 * Besides the common checks, rekey needs an encryption algorithm on the tablespace. It passes
	 * the target host's file separator so the service can work with the datafile paths, whose
	 * default target names were set in tsRekeyPopupFetchDetails.
	 */
	private void performTablespaceRekey() {
		
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
		
		if(tsOpModel!=null) {
			DBTablespace ts = tsOpModel.getTablespace();
			ScheduleInfo schInfo = tsOpModel.getScheduleInfo();
			boolean keep = tsOpModel.isKeep();
			if(schInfo==null ||  ts==null || ts.getName() == null || ts.getName().length()<=0
					|| ts.getEncryptionAlgo() == null) {
				Exception e = new Exception(getResourceBundle().getString("NUMBER_LESS_THAN_ZERO"));
				throw getEMApplicationException("TABLESPACE_ENCRYPTION", e);								
			}

			
			boolean isImmediateExecution = !tsOpModel.isScheduleOption();
			Map<String,String> result= TablespaceOperationService.scheduleTablespaceRekey(getModel().getEMConnection(), ts, keep, tpf.getFileSeparator(),
																						  schInfo, isImmediateExecution);
			if(result!=null && result.get("FAILURE")==null) {
				//Deselect the row
				clearTableSelection(encryptedTablespaceUITable);
				String key="JOB_SUBMISSION_REKEY_CONFIRMATION";
				String msgId = getResourceBundle().getString(key);
				String[] args = new String[3];
				args[0]=result.get("SUCCESS");
				args[1]=ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Tablespace rekey job successfully submitted",
										  msg1, true);
			
			}else {
				clearTableSelection(encryptedTablespaceUITable);
				String key="JOB_SUBMISSION_REKY_ERROR";
				String msgId = getResourceBundle().getString(key);
				msgId = msgId+" : "+getResourceBundle().getString(result.get("FAILURE_MSG"));
				String[] args = new String[1];
				args[0]=ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error whilE scheduling Tablespace REKEY job",
										  msg1, true);	
			}
			
		}		
	}
	
	/**
	 * Unlike the other operations, missing input returns silently instead of throwing. The
	 * tablespace must also carry an operation name, which isPreviousTSOperationSuccess sets from
	 * its status. The success message takes the job result, the operation and the name as
	 * arguments 0 to 2; the error message takes the operation and the name as arguments 0 and 1.
	 */
	private void finishTablespaceOperation() {
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
		if (tsOpModel != null) {
			DBTablespace ts = tsOpModel.getTablespace();
			ScheduleInfo schInfo = tsOpModel.getScheduleInfo();
			boolean keep = tsOpModel.isKeep();
			if (schInfo == null || ts == null || ts.getName() == null ||
					ts.getName().length() <= 0||ts.getOperation()==null) {
				return;
			}

			boolean isImmediateExecution = !tsOpModel.isScheduleOption();
			Map<String, String> result =
				TablespaceOperationService.finishTablespaceOperation(getModel().getEMConnection(), ts,
					keep, schInfo, isImmediateExecution);
			if (result != null && result.get("FAILURE") == null) {
				//Deselect the row
				clearTableSelection(encryptedTablespaceUITable);
				String key = "JOB_SUBMISSION_FINISH_CONFIRMATION";
				String msgId = getResourceBundle().getString(key);
				String[] args = new String[3];
				args[0] = result.get("SUCCESS");
				args[1] = ts.getOperation();
				args[2] = ts.getName();
				MessageFormat msgFmt =
					new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
					"Tablespace Operation FINISH job successfully submitted",
					msg1, true);

			} else {
				clearTableSelection(encryptedTablespaceUITable);
				String key = "JOB_SUBMISSION_FINISH_ERROR";
				String msgId = getResourceBundle().getString(key);
				msgId =
						msgId + " : " + getResourceBundle().getString(result.get("FAILURE_MSG"));
				String[] args = new String[2];
				args[0] = ts.getOperation();
				args[1] = ts.getName();
				MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
				String msg1 = msgFmt.format(args);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					"Error whilE scheduling Tablespace FINISH OPERATION job",
					msg1, true);
			}
		}
	}
	

	/**
	 * Does nothing for a null table or a null selection; otherwise it empties the selected row
	 * keys so no row stays highlighted after a job is submitted.
	 */
	private void clearTableSelection(RichTable table) {
		RowKeySet rowKeySet = null;
		if (table != null) {
			rowKeySet = table.getSelectedRowKeys();
			if (rowKeySet != null) {
				rowKeySet.clear();
			}
		}
	}
	
	/**
	 * Listener registered on encrypted tablespace row selection
	 */
	public void selectEncryptedTablespaceListener(SelectionEvent selectionEvent) {
	}

	/**
	 * Takes the first non-null selected key. setRowKey makes that row current, so getRowData
	 * returns it, and the table is left positioned on it. The selection itself is kept, unlike in
	 * the selection listeners below. Returns null when there is no table or nothing is selected.
	 */
	public DBTablespace getSelectedEncryptedTablespace(){
		DBTablespace ts=null;
		RowKeySet rkSet = null;
		RichTable tsTable = getEncryptedTablespaceUITable();
		if(tsTable!=null){
			rkSet = tsTable.getSelectedRowKeys();
			if (rkSet != null) {
				Iterator it = rkSet.iterator();
				while (it.hasNext()) {
					Object rowKey = it.next();
					if (rowKey != null) {
						tsTable.setRowKey(rowKey);
						ts = (DBTablespace)tsTable.getRowData();
						break;
					}
				}
			}			
		}
		return ts;
	}
	
	/**
	 * Listener registered on online tablespace row selection
	 */	
	public void selectOnlineTablespaceListener(SelectionEvent selectionEvent) {
		DBTablespace ts=null;
		RowKeySet rkSet = null;
		RichTable tsTable = getOnlineTablespaceUITable();
		if(tsTable!=null){
			rkSet = tsTable.getSelectedRowKeys();
			if (rkSet != null) {
				Iterator it = rkSet.iterator();
				while (it.hasNext()) {
					Object rowKey = it.next();
					if (rowKey != null) {
						tsTable.setRowKey(rowKey);
						ts = (DBTablespace)tsTable.getRowData();
						getTablespaceOperationPageModel().setTablespace(ts);
						rkSet.clear();
						break;
					}
				}
			}			
		}
	}

	/**
	 * Listener registered on unencrypted offline tablespace row selection
	 */
	public void selectUnEncryptedOfflineTablespaceListener(SelectionEvent selectionEvent) {
		DBTablespace ts=null;
		RowKeySet rkSet = null;
		RichTable tsTable = getUnEncryptedOfflineTablespaceUITable();
		if(tsTable!=null){
			rkSet = tsTable.getSelectedRowKeys();
			if (rkSet != null) {
				Iterator it = rkSet.iterator();
				while (it.hasNext()) {
					Object rowKey = it.next();
					if (rowKey != null) {
						tsTable.setRowKey(rowKey);
						ts = (DBTablespace)tsTable.getRowData();
						getTablespaceOperationPageModel().setTablespace(ts);
						rkSet.clear();
						break;
					}
				}
			}			
		}
		
	
	}
	
	
	/*
	 *Listener registered on unencrypted tablespace row selection 
	 */
	public void selectUnEncryptedTablespaceListener(SelectionEvent selectionEvent) {
		DBTablespace ts=null;
		RowKeySet rkSet = null;
		RichTable tsTable = getUnEncryptedTablespaceUITable();
		if(tsTable!=null){
			rkSet = tsTable.getSelectedRowKeys();
			if (rkSet != null) {
				Iterator it = rkSet.iterator();
				while (it.hasNext()) {
					Object rowKey = it.next();
					if (rowKey != null) {
						tsTable.setRowKey(rowKey);
						ts = (DBTablespace)tsTable.getRowData();
						getTablespaceOperationPageModel().setTablespace(ts);
						rkSet.clear();
						break;
					}
				}
			}			
		}
	}
	
	/**
	 * Listener registered on data files disclosure of tablespace
	 */
	public void loadDatafiles(DisclosureEvent disclosureEvent) {
		// Datafiles are loaded only on expand, and only when the page model's tablespace has a
		// name. The page model must already hold a tablespace object, since its name is read
		// before the query runs.
		if (disclosureEvent.isExpanded()) {
			TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
			if(tsOpModel!=null && tsOpModel.getTablespace().getName()!=null){
				TablespaceManager.updateDatafilesForTheGivenTablespace(getModel().getEMConnection(), tsOpModel.getTablespace());
			}			
		}
	}	

	public void setSearchTSName(String searchTSName) {
		this.searchTSName = searchTSName;
	}

	public String getSearchTSName() {
		return searchTSName;
	}

	public void setSearchTSNameText(UIComponent searchTSNameText) {
		this.searchTSNameText = searchTSNameText;
	}

	public UIComponent getSearchTSNameText() {
		return searchTSNameText;
	}
	
	public void setSearchOfflineTSNameText(UIComponent searchOfflineTSNameText) {
		this.searchOfflineTSNameText = searchOfflineTSNameText;
	}

	public UIComponent getSearchOfflineTSNameText() {
		return searchOfflineTSNameText;
	}
	

	public void setSearchOnlineTSNameText(UIComponent searchOnlineTSNameText) {
		this.searchOnlineTSNameText = searchOnlineTSNameText;
	}

	public UIComponent getSearchOnlineTSNameText() {
		return searchOnlineTSNameText;
	}


	public void setDataFilesHeader(UIComponent dataFilesHeader) {
		this.dataFilesHeader = dataFilesHeader;
	}

	public UIComponent getDataFilesHeader() {
		return dataFilesHeader;
	}
	public void setOfflineDataFilesHeader(UIComponent offlineDataFilesHeader) {
		this.offlineDataFilesHeader = offlineDataFilesHeader;
	}

	public UIComponent getOfflineDataFilesHeader() {
		return offlineDataFilesHeader;
	}
	public void setTimeZoneText(UIComponent timeZoneText) {
		this.timeZoneText = timeZoneText;
	}

	public UIComponent getTimeZoneText() {
		return timeZoneText;
	}

	public void setSchDate(UIComponent schDate) {
		this.schDate = schDate;
	}

	public UIComponent getSchDate() {
		return schDate;
	}

	public void setTablespaceName(UIComponent tablespaceName) {
		this.tablespaceName = tablespaceName;
	}

	public UIComponent getTablespaceName() {
		return tablespaceName;
	}
	
	public void setTablespaceNameForOfflineOp(UIComponent tablespaceNameForOfflineOp) {
		this.tablespaceNameForOfflineOp = tablespaceNameForOfflineOp;
	}

	public UIComponent getTablespaceNameForOfflineOp() {
		return tablespaceNameForOfflineOp;
	}
	

	public void setOnlineTablespaceName(UIComponent onlineTablespaceName) {
		this.onlineTablespaceName = onlineTablespaceName;
	}

	public UIComponent getOnlineTablespaceName() {
		return onlineTablespaceName;
	}

	public void setUnEncryptedTablespaceUITable(RichTable unEncryptedTablespaceUITable) {
		this.unEncryptedTablespaceUITable = unEncryptedTablespaceUITable;
	}

	public RichTable getUnEncryptedTablespaceUITable() {
		return unEncryptedTablespaceUITable;
	}
	
	public void setUnEncryptedOfflineTablespaceUITable(RichTable unEncryptedOfflineTablespaceUITable) {
		this.unEncryptedOfflineTablespaceUITable = unEncryptedOfflineTablespaceUITable;
	}

	public RichTable getUnEncryptedOfflineTablespaceUITable() {
		return unEncryptedOfflineTablespaceUITable;
	}
	
	public void setOnlineTablespaceUITable(RichTable onlineTablespaceUITable) {
		this.onlineTablespaceUITable = onlineTablespaceUITable;
	}

	public RichTable getOnlineTablespaceUITable() {
		return onlineTablespaceUITable;
	}


	public void setTsOperationBtnGrp(UIComponent tsOperationBtnGrp) {
		this.tsOperationBtnGrp = tsOperationBtnGrp;
	}

	public UIComponent getTsOperationBtnGrp() {
		return tsOperationBtnGrp;
	}

	public void setEncryptedTablespaceUITable(RichTable encryptedTablespaceUITable) {
		this.encryptedTablespaceUITable = encryptedTablespaceUITable;
	}

	public RichTable getEncryptedTablespaceUITable() {
		return encryptedTablespaceUITable;
	}

	public void setTsOperationPopup(RichPopup tsOperationPopup) {
		this.tsOperationPopup = tsOperationPopup;
	}

	public RichPopup getTsOperationPopup() {
		return tsOperationPopup;
	}
	
	public void setTsOfflineOperationPopup(RichPopup tsOfflineOperationPopup) {
		this.tsOfflineOperationPopup = tsOfflineOperationPopup;
	}

	public RichPopup getTsOfflineOperationPopup() {
		return tsOfflineOperationPopup;
	}
	
	public void setOfflineOnlineTSOperationPopup(RichPopup offlineOnlineTSOperationPopup) {
		this.offlineOnlineTSOperationPopup = offlineOnlineTSOperationPopup;
	}

	public RichPopup getOfflineOnlineTSOperationPopup() {
		return offlineOnlineTSOperationPopup;
	}
	

	/**
	 * The value reflects whichever of isTSOperationsEnabled or isPreviousTSOperationSuccess ran
	 * last in the request, so the page must evaluate one of them before reading this.
	 */
	public String getFinishOperation() {
		return finishOperation;
	}

	public String getTsOpTitle() {
		return tsOpTitle;
	}
	
	public String getTsOfflineOpTitle() {
		return tsOfflineOpTitle;
	}
	
	public void setJinptable(RichTable jinptable) {
		this.jinptable = jinptable;
	}

	public RichTable getJinptable() {
		return jinptable;
	}

	public void setJctable(RichTable jctable) {
		this.jctable = jctable;
	}

	public RichTable getJctable() {
		return jctable;
	}

	public void setJcPanelBox(UIComponent jcPanelBox) {
		this.jcPanelBox = jcPanelBox;
	}

	public UIComponent getJcPanelBox() {
		return jcPanelBox;
	}
	
	/**
	 * Reloads all tablespace job run details into the model, then refreshes only the
	 * completed-jobs table.
	 */
	public void refreshJobsCompleted(ActionEvent actionEvent) {
		TDEHomeModel model = getModel();
		model.fetchAllTSJobRunDetails();
		AdfUtil.addPartialTarget(this.jctable);		
	}



	/**
	 * Reloads job details and the in-progress list. The encrypted-tablespace table is refreshed
	 * only when no job remains in progress, so it picks up the final state after the last job
	 * ends.
	 */
	public void refreshJobsInProgress(ActionEvent actionEvent) {
		TDEHomeModel model = getModel();	
		model.fetchAllTSJobRunDetails(); 
		List<JobInProgress> jip = model.fetchJobInProgess();
		
		int jipCount = jip.size();
		// Refresh the encrypted tablespace table once no jobs are in progress
		if(jipCount == 0){
          AdfUtil.addPartialTarget(this.encryptedTablespaceUITable);
		}		
		AdfUtil.addPartialTarget(this.jinptable);
		AdfUtil.addPartialTarget(this.jctable);	
	}
	
	 /**
     * Listener for alert while purging logs of jobs 
     * @param actionEvent
     */
   public void purgeLogOperationConfirmDialog(ActionEvent actionEvent) {
	   Locale locale = NLSUtil.getClientLocale();
	   String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
	   String postQuestionTextKey = null;

	   ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);

	   String questionTextKey = "PURGE_LOGS_CONFIRM_DIALOG_TITLE";
	   postQuestionTextKey = "PURGE_LOGS_CONFIRM_DIALOG_MSG";

	   String msgId1 = resourceBundle.getString(questionTextKey);
	   String msgId2 = resourceBundle.getString(postQuestionTextKey);


	   ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.INFORMATION, rb, questionTextKey,
													postQuestionTextKey, locale);

	   data.setQuestionText(msgId1);
	   data.setPostQuestionText(msgId2);
	   data.setUserData("PURGE_LOGS_CONFIRMATION");


	   ConfirmationDlgUtil.showConfirmationDlg(data, "db_data_security_tde_home_view");
   }

   /**
    * Only the button with id sdk_cnf_yes_id runs an action, chosen by the USER_DATA tag. Any other
    * button undoes state set up for the keystore actions: rekey clears the rekey tag and the
    * keystore password held in the model, and set-key-in-use clears the password. Dictionary
    * actions read CHECK_BOX_DATA, call TableOperationService with the CDB flag, refresh the page
    * and confirm. A SQLException becomes an error with the matching title key. The method returns
    * null on every path.
    */
   @Override
	public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData) {
		if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
			Object userData = confirmInputData.get("USER_DATA");
			//Purge all the logs of the jobs which are completed.
			if (userData != null) {
				// The purge tag is matched with Object.equals, while the other tags cast USER_DATA
				// to String before comparing.
				if (userData.equals("PURGE_LOGS_CONFIRMATION")) {				
					purgeLogsOfCompletedJob();					
				} else if (((String) userData).equals("REKEY_CONFIRMATION")) {
					TDEClassURLMapping.getMKDialogEventMgr().rekeyMasterKey();
				} else if (((String) userData).equals("SET_KEY_IN_USE_CONFIRMATION")) {
					TDEClassURLMapping.getMKDialogEventMgr().setMasterKeyInUse();
				}else if(((String)userData).equals("ENCRYPT_DICTIONARY_CREDS_CONFIRMATION")) {
					// A null checkbox value counts as false; the checkbox exists only when the
					// confirmation was built for a CDB root.
					Boolean allContainerTemp = (Boolean)confirmInputData.get("CHECK_BOX_DATA");
					boolean allContainer = false;
					if(allContainerTemp==null) {
						allContainer = false;
					}else {
						allContainer = allContainerTemp.booleanValue();
					}
					
					try {
						boolean isCDBEnv = TDEInitializationService.getInstance().isCdbEnabled();
						TableOperationService.getInstance().encryptDictionay(getModel().getEMConnection(), allContainer,isCDBEnv);
						// The page is refreshed before the success dialog, so the dialog appears
						// over the reloaded state.
						RefreshBean.refreshPage();
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "ENCRYPT_DICTIONARY_CREDS", getResourceBundle().getString("TDE_ENCRYPT_DICTIONARY_CREDS_SUCCESS"), true);
					}catch(SQLException e) {
						throw getEMApplicationException("ENCRYPT_DICTIONARY_CREDS_ERROR_TITLE", e);
					}                   
				}else if(((String)userData).equals("REKEY_DICTIONARY_CREDS_CONFIRMATION")) {
					Boolean allContainerTemp = (Boolean)confirmInputData.get("CHECK_BOX_DATA");
					boolean allContainer = false;
					if(allContainerTemp==null) {
						allContainer = false;
					}else {
						allContainer = allContainerTemp.booleanValue();
					}
					try {
						boolean isCDBEnv = TDEInitializationService.getInstance().isCdbEnabled();
						TableOperationService.getInstance().rekeyDictionay(getModel().getEMConnection(), allContainer,isCDBEnv);
						RefreshBean.refreshPage();
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "REKEY_DICTIONARY_CREDS", getResourceBundle().getString("TDE_REKEY_DICTIONARY_CREDS_SUCCESS"), true);
					}catch(SQLException e) {
						throw getEMApplicationException("REKEY_DICTIONARY_CREDS_ERROR_TITLE", e);
					}                   
				}else if(((String)userData).equals("DECRYPT_DICTIONARY_CREDS_CONFIRMATION")) {
					Boolean allContainerTemp =  (Boolean)confirmInputData.get("CHECK_BOX_DATA");
					boolean allContainer = false;
					if(allContainerTemp==null) {
						allContainer = false;
					}else {
						allContainer = allContainerTemp.booleanValue();
					}
					try {
						boolean isCDBEnv = TDEInitializationService.getInstance().isCdbEnabled();
						TableOperationService toService = TableOperationService.getInstance();
						EMConnection emConn = getModel().getEMConnection();
						// The dictionary decryption is skipped when the model has no connection;
						// the page refresh and dialog still follow.
						if(emConn!=null)
						{
							toService.decryptDictionay(emConn, allContainer,isCDBEnv);
						}
						RefreshBean.refreshPage();
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "DECRYPT_DICTIONARY_CREDS", getResourceBundle().getString("TDE_DECRYPT_DICTIONARY_CREDS_SUCCESS"), true);
					}catch(SQLException e) {
						throw getEMApplicationException("DECRYPT_DICTIONARY_CREDS_ERROR_TITLE", e);
					}                   
				}
			}
		} else {
			// A cancel for rekey or set-key-in-use drops the password entered for the keystore, so
			// it does not linger in the model for a later action.
			Object userData = confirmInputData.get("USER_DATA");
			if (userData != null) {
				if (((String) userData).equals("REKEY_CONFIRMATION")) {
					getModel().setRekeyTag("");
					getModel().getTdeSummary().getKeystore().setPassword(null);
				} else if (((String) userData).equals("SET_KEY_IN_USE_CONFIRMATION")) {
					getModel().getTdeSummary().getKeystore().setPassword(null);
				}
			}			

		}

		return null;
	}
   
   /**
    * Asks the model to purge logs of completed jobs. On success only the completed-jobs panel is
    * refreshed and a confirmation is shown; on failure an error dialog is shown and nothing is
    * refreshed.
    */
   private void purgeLogsOfCompletedJob(){
	   TDEHomeModel model = getModel();		
		boolean success = model.purgeLogsOfCompletedJobs();
		if(success){			
			AdfUtil.addPartialTarget(jcPanelBox);
			String msg = getResourceBundle().getString("PURGE_JOB_CONFIRMATION");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Purging job logs",
									  msg, true);	
		}else{			
			String msg = getResourceBundle().getString("PURGE_JOB_FAILURE");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error purging job logs",
									  msg, true);
		}
	   
   }

	/**
	 * Enabled only while the model holds at least one completed job.
	 */
	public boolean isPurgeLogsAllowed(){
		TDEHomeModel model = getModel();
		return (model.getCompletedJobs().size() > 0);
	}
	
	/**
	 * A new wrapper list is built on each call. Each wrapper carries its job and, as its value,
	 * the job's total percentage complete, for a progress display.
	 */
	public List<JobInProgressPageModel> getJobsInProgress() {
		TDEHomeModel model = getModel();		
		List<JobInProgressPageModel> jipList = new ArrayList<JobInProgressPageModel>();	
		List<JobInProgress> jobsInProgress = model.getJobsInProgress();	
		jipList.clear();	
		for(JobInProgress job: jobsInProgress){
			JobInProgressPageModel jipModel = new JobInProgressPageModel();	
			jipModel.setValue(job.getTotalPercentageComplete());
			jipModel.setJobInProgress(job);
			jipList.add(jipModel);						
		}
		return jipList;
	}

	/**
	 * True only when a tablespace is selected and its status equals OFFLINE, ignoring case; no
	 * selection gives false.
	 */
	public boolean isSelectedTSOffline() {
		DBTablespace tablespace = getSelectedEncryptedTablespace();

		if (tablespace != null && "OFFLINE".equalsIgnoreCase(tablespace.getStatus()))
			return true;

		return false;			
	}
	
	
	/**
	 * Only a root container compares the container of the selected tablespace with its own name,
	 * ignoring case. With no selection, or in any other container, the answer is true.
	 */
	public boolean isTSBelongsToCurrentContainer(){
		DBTablespace tablespace = getSelectedEncryptedTablespace();

		if (tablespace != null && getModel().isIsRootContainer()) {
			if(getModel().getContainerName().equalsIgnoreCase(tablespace.getContainerName()))
				return true;
			return false;
			
		}

		return true;//No selection or not a root container
	}
	
	/**
	 * True when the selected tablespace has a rekeying count of 0. For any other count, its
	 * operation is stored in finishOperation, and the result is true only if that operation is the
	 * empty string. For example, a count of 1 with operation ENCRYPT stores ENCRYPT and returns
	 * false. No selection returns false.
	 */
	public boolean isTSOperationsEnabled() {
		DBTablespace tablespace = getSelectedEncryptedTablespace();
	
		if ((tablespace != null) && (tablespace.getRekeying() == 0)) {
			return true;
		}else if(tablespace!=null){
			finishOperation = tablespace.getOperation();
			if ("".equals(finishOperation))
				return true;
		}
		
		return false;		
	}
	
	/*
	 * Returns false if the last operation on the selected tablespace did not complete
	 * normally, and records that operation as the one to finish.
	 */
	public boolean isPreviousTSOperationSuccess() {
		
		DBTablespace tablespace = getSelectedEncryptedTablespace();
		
		if(tablespace==null)
			return true;
		
		if ("NORMAL".equalsIgnoreCase(tablespace.getOperationStatus()))
			return true;
		String operation=tablespace.getOperationStatus();
		if(operation!=null && !operation.isEmpty()){
			int ingIndex=operation.indexOf("ING");
			finishOperation = operation.substring(0,ingIndex);
			tablespace.setOperation(finishOperation);
		}
		return false;		
	}

	/** Listeners registered on the tablespace operations(Encrypt, Decrypt, Rekey, Finish) **/

	public void tsEncryptPopupActionListener(ActionEvent event) {
		// Details are prepared before the popup is shown, so the popup renders the freshly reset
		// page model and the new title.
		tsEncryptPopupFetchDetails();
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		this.tsOperationPopup.show(hints);
	}


	/**
	 * No tablespace is set here. The user picks one in the search popup, and
	 * selectUnEncryptedTablespaceListener stores it in the page model.
	 */
	public void tsEncryptPopupFetchDetails() {
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();	 
		tsOpModel.resetObject();
		tsOpModel.setEncryptionOperation();
		setUpTablespaceOperationPageModel(tsOpModel);
		tsOpTitle=getResourceBundle().getString("TS_ENCRYPTION_OPERATION");
	}


	public void tsDecryptPopupActionListener(ActionEvent event) {
		tsDecryptPopupFetchDetails();
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		this.tsOperationPopup.show(hints);
	}

	/**
	 * The datafiles of the selected tablespace are reloaded before it is stored, so the popup
	 * lists its current files; this needs a selection to exist.
	 */
	public void tsDecryptPopupFetchDetails() {
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel(); 
		tsOpModel.resetObject();
		tsOpTitle = getResourceBundle().getString("TS_DECRYPTION_OPERATION");
		DBTablespace tablespace = getSelectedEncryptedTablespace();
		TablespaceManager.updateDatafilesForTheGivenTablespace(getModel().getEMConnection(), tablespace);
		tsOpModel.setTablespace(tablespace);		
		tsOpModel.setDecryptionOperation();
		setUpTablespaceOperationPageModel(tsOpModel);
	}
	
	public void tsOfflineEncryptPopupActionListener(ActionEvent event) {
		tsOfflineEncryptPopupFetchDetails();
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		this.tsOfflineOperationPopup.show(hints);
	}

	/**
	 * The offline flag is set between two setUp calls; the second call rebuilds the ScheduleInfo
	 * from the current database date and time zone.
	 */
	public void tsOfflineEncryptPopupFetchDetails() {
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel(); 
		tsOpModel.resetObject();
		tsOpModel.setEncryptionOperation();
		setUpTablespaceOperationPageModel(tsOpModel);
		tsOpModel.setOfflineOperation(true);
		tsOfflineOpTitle=getResourceBundle().getString("TS_ENCRYPTION_OPERATION");
		tsOpModel.setEncryptionOperation();
		setUpTablespaceOperationPageModel(tsOpModel);
											
	}
	
	public void offlineTSPopupActionListener(ActionEvent event) {
		offlineTSPopupFetchDetails();
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		this.offlineOnlineTSOperationPopup.show(hints);
	}
	
	/**
	 * The selected tablespace is carried into the popup when one exists; otherwise the popup
	 * starts without a tablespace.
	 */
	public void offlineTSPopupFetchDetails() {
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel(); 
		tsOpModel.resetObject();
		tsOpModel.setOfflineTSTask(true);
		setUpTablespaceOperationPageModel(tsOpModel);
		
		DBTablespace tablespace = getSelectedEncryptedTablespace();
		if(tablespace!=null)
		{
			tsOpModel.setTablespace(tablespace);
		}
		tsOfflineOpTitle=getResourceBundle().getString("OFFLINE");
	}
	
	public void onlineTSPopupActionListener(ActionEvent event) {
		onlineTSPopupFetchDetails();
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		this.offlineOnlineTSOperationPopup.show(hints);
	}
	
	/**
	 * Fixed information text for the online popup, read from the bundle in the client locale.
	 */
	public String getOnlineTSMessage()
	{
		String key = "ONLINE_TS_INFO";
		String msg = getResourceBundle().getString(key);
		return msg;
	}
	
	/**
	 * Picks the encryption info text when the page model holds an encrypt operation, and the
	 * decryption text in every other case.
	 */
	public String getOfflineTSMessage()
	{
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
		String key = "TS_DECRYPTION_OFFLINE_INFO";
		if(tsOpModel.isTsEncryptOperation())
		{
			key = "TS_ENCRYPTION_OFFLINE_INFO";
		}
		
		String msg = getResourceBundle().getString(key);
		return msg;
	}
	
	/**
	 * Returns okCancel on every call; the page model lookup has no effect on the result.
	 */
	public String getOnoffTSDialogType()
	{
		getTablespaceOperationPageModel();
		String type = "okCancel";
			
		return type;
		
	}
	
	/**
	 * A selected tablespace is pre-filled only when its status is not ONLINE. An online one is
	 * left out, and the user must pick an offline tablespace from the search popup.
	 */
	public void onlineTSPopupFetchDetails() {
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel(); 
		tsOpModel.resetObject();
		tsOpModel.setOnlineTSTask(true);
		
		DBTablespace tablespace = getSelectedEncryptedTablespace();
		if(tablespace!=null && !"ONLINE".equalsIgnoreCase(tablespace.getStatus()))
		{
			tsOpModel.setTablespace(tablespace);
		}
		tsOfflineOpTitle=getResourceBundle().getString("ONLINE");
											
		setUpTablespaceOperationPageModel(tsOpModel);
	}
	
	
	public void tsOfflineDecryptPopupActionListener(ActionEvent event) {
		tsOfflineDecryptPopupFetchDetails();
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		this.tsOfflineOperationPopup.show(hints);
	}

	/**
	 * The tablespace is set from the selection before the name check, so the page model must get a
	 * non-null tablespace from the selection; datafiles are then reloaded into it.
	 */
	public void tsOfflineDecryptPopupFetchDetails() {
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
		tsOpModel.resetObject();
		tsOpModel.setOfflineOperation(true);
		tsOfflineOpTitle = getResourceBundle().getString("TS_DECRYPTION_OPERATION");
		
		DBTablespace tablespace = getSelectedEncryptedTablespace();
		tsOpModel.setTablespace(tablespace);		
		tsOpModel.setDecryptionOperation();
		setUpTablespaceOperationPageModel(tsOpModel);
		
		if(tsOpModel!=null && tsOpModel.getTablespace().getName()!=null){
			TablespaceManager.updateDatafilesForTheGivenTablespace(getModel().getEMConnection(), tsOpModel.getTablespace());
		}
		
	}
	
	
	public void tsRekeyPopupActionListener(ActionEvent event) {
		tsRekeyPopupFetchDetails();
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		this.tsOperationPopup.show(hints);
	}

	/**
	 * Needs a selected tablespace. Its datafiles are reloaded and counted, and each datafile is
	 * given a default target name before the rekey popup is shown.
	 */
	public void tsRekeyPopupFetchDetails() {
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();	
		tsOpModel.resetObject();
		tsOpTitle=getResourceBundle().getString("TS_REKEY_OPERATION");
		DBTablespace tablespace = getSelectedEncryptedTablespace();
		//Update datafiles info of the selected tablespace
		TablespaceManager.updateDatafilesForTheGivenTablespace(getModel().getEMConnection(), tablespace);

		int datafilesCount=tablespace.getDatafiles().size();
		tablespace.setCountDataFiles(datafilesCount);
		updateTargetFileForRekeyOperation(tablespace);
		tsOpModel.setTablespace(tablespace);				
		tsOpModel.setRekeyOperation();
		setUpTablespaceOperationPageModel(tsOpModel);
	}
	
	/**
	 * The target name is the last path component plus "_1". For example, /u01/data/users01.dbf
	 * with separator "/" becomes users01.dbf_1. A path without the separator keeps the whole path
	 * before the suffix.
	 */
	private void updateTargetFileForRekeyOperation(DBTablespace tablespace){
		if(tablespace!=null){
			for(DatafileInfo file:tablespace.getDatafiles()){
				String fileSeparator=tpf.getFileSeparator();
				String srcPath=file.getSourcePath();
				int lastIndex=srcPath.lastIndexOf(fileSeparator);
				String targetFileName=file.getSourcePath().substring(lastIndex+1,srcPath.length());
				targetFileName=targetFileName+"_"+ 1;//By default
				file.setTargetPath(targetFileName);
			}
		}		
	}


	public void tsFinishOpPopupActionListener(ActionEvent event) {
		tsFinishPopupFetchDetails();
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		this.tsOperationPopup.show(hints);
	}

	/**
	 * Reloads and counts the selected tablespace's datafiles, as rekey does, but leaves target
	 * names untouched and marks the page model as a finish operation.
	 */
	public void tsFinishPopupFetchDetails() {
		TablespaceOperationPageModel tsOpModel = getTablespaceOperationPageModel();
		tsOpModel.resetObject();
		tsOpTitle=getResourceBundle().getString("TS_FINISH_OPERATION");
		DBTablespace tablespace = getSelectedEncryptedTablespace();
		
		TablespaceManager.updateDatafilesForTheGivenTablespace(getModel().getEMConnection(), tablespace);

		int datafilesCount=tablespace.getDatafiles().size();
		tablespace.setCountDataFiles(datafilesCount);
		tsOpModel.setTablespace(tablespace);				
		tsOpModel.setTSFinishOperation();
		setUpTablespaceOperationPageModel(tsOpModel);
	}

	/**
	 * Re-queries encrypted tablespaces and stores them in the summary, so getEncryptedTablespaces
	 * returns the new list when the table re-renders.
	 */
	public void refreshEncryptedTSTable(ActionEvent actionEvent) {
		List<DBTablespace> encryptedTablespaces =
			getModel().getEncryptedTablespaces();
		getModel().getTdeSummary().setEncryptedTablespaces(encryptedTablespaces);
		AdfUtil.addPartialTarget(this.encryptedTablespaceUITable);
		AdfUtil.addPartialTarget(this.tsOperationBtnGrp);
	}


	/**
	 * The schedule starts at the target database's current date, not the server clock. The
	 * time-zone label is "UTC " followed by the database offset; for example, an offset of +05:30
	 * gives "UTC +05:30". The three headers are then set from the bundle.
	 */
	private void setUpTablespaceOperationPageModel(TablespaceOperationPageModel tsOprModel) {
		Timestamp targetDbDate =TDEService.getSysDate((EMConnection) getConnection());
		
		//Get the target time zone 
		String tzOffSetString = TDEService.getDBTimeZone((EMConnection) getConnection());
		
		ScheduleInfo  schInfo = new ScheduleInfo(targetDbDate);
		schInfo.setTimeZoneID("UTC "+ tzOffSetString);
		tsOprModel.setScheduleInfo(schInfo);
		
		tsOprModel.setImmediateHeader(getResourceBundle().getString("TS_ENCRYPTION_IMMEDIATE"));
		tsOprModel.setRunOrStop(getResourceBundle().getString("TS_ENCRYPTION_SCHEDULE_RUN"));
		tsOprModel.setScheduleHeader(getResourceBundle().getString("TS_ENCRYPTION_SCHEDULE_LATER"));
		
	}
	
	/**
	 * Only encrypt operations are checked, and they also need an encryption algorithm. Decrypt,
	 * rekey and finish pass here and rely on the checks in their perform methods.
	 */
	private boolean validateInputsForTSOperation(TablespaceOperationPageModel tsOprModel){
		boolean validationResult = false;
		if(tsOprModel.isTsEncryptOperation()) {	
			DBTablespace ts = tsOprModel.getTablespace();
			ScheduleInfo schInfo = tsOprModel.getScheduleInfo();
			if(schInfo==null ||  ts==null || ts.getName() == null || ts.getName().length()<=0
					|| ts.getEncryptionAlgo() == null) {
				return validationResult;
			}
		}
		
		validationResult = true;
		return  validationResult;
	}
	
	/**
	 * The online task always passes. Offline encryption is checked like online encryption but
	 * without the algorithm; all other cases pass.
	 */
	private boolean validateInputsForOfflineTSOperation(TablespaceOperationPageModel tsOprModel){
		boolean validationResult = false;
		if(tsOprModel.isOnlineTSTask())
			return true;
		if(tsOprModel.isTsEncryptOperation()) {	
			DBTablespace ts = tsOprModel.getTablespace();
			ScheduleInfo schInfo = tsOprModel.getScheduleInfo();
			if(schInfo==null ||  ts==null || ts.getName() == null || ts.getName().length()<=0) {
				return validationResult;
			}
		}
		
		validationResult = true;
		return  validationResult;
	}

	/**
	 * Each call fetches the shared page model from TDEClassURLMapping, so the fetch, dialog and
	 * perform methods all work on that same object.
	 */
	public TablespaceOperationPageModel getTablespaceOperationPageModel() {
		return (TDEClassURLMapping.getTablespaceOperationPageModel());
	}
	
	public boolean isIsRACEnvironment() {
		return isRACEnvironment;
	}

	/**
	 * Compares the keystore type with ASM, ignoring case; the keystore and its type must be
	 * non-null.
	 */
	public boolean isIsKeystoreASMType() {
		Keystore keystore = getModel().getTdeSummary().getKeystore();
		if (keystore.getType().equalsIgnoreCase("ASM")) {			
			return true;
		}
		return false;
	}

	/**
	 * HSM and OKV keystores are both reported as HSM type here.
	 */
	public boolean isIsKeystoreHSMType() {
		Keystore keystore = getModel().getTdeSummary().getKeystore();
		if (keystore.getType().equalsIgnoreCase("HSM")||keystore.getType().equalsIgnoreCase("OKV")) {			
			return true;
		}
		return false;
	}
	
	/**
	 * True for auto-login or local auto-login keystores; a null keystore gives false.
	 */
	public boolean isAutoLoginKeystore() {
		Keystore keystore = getModel().getTdeSummary().getKeystore();
		if(keystore != null)
			return(keystore.isAutoOpen() || keystore.isLocalAutoOpen());
		return false;
	}

	/**
	 * Refreshes the offline datafiles header whenever the datafile choice changes, so it follows
	 * the user's current pick.
	 */
	public void offlineDataFileSelectListener(AttributeChangeEvent attributeChangeEvent) {
		AdfUtil.addPartialTarget(this.offlineDataFilesHeader);
	}

	public void setOkvIntegrationPopup(RichPopup okvIntegrationPopup) {
		this.okvIntegrationPopup = okvIntegrationPopup;
	}

	public RichPopup getOkvIntegrationPopup() {
		return okvIntegrationPopup;
	}


	public void setOkvPassword(String okvPassword) {
		this.okvPassword = okvPassword;
	}

	public String getOkvPassword() {
		return okvPassword;
	}
	

	/**
	 * Listener registered on the ignore button of the Key Management section in 
	 * tdehome page
	 */
	public void ignoreOKVAssociationListener(ActionEvent event) {
		getModel().ignoreOKVAssociation();
		RefreshBean.refreshPage();
	}



	/**
	 * Listener registered on test button for checking the validation 
	 * of OKV password and library path of the oracle key vault for active tde configuration  
	 */
	public void testOKVCredentials(ActionEvent event) {

		TDEHomeModel model = getModel();
		
		if (model != null) {

			if (model.getOkvLibPath() == null &&
					model.getOkvPassword() == null) {
				String msg =
					getResourceBundle().getString("MANDATORY_FIELDS_EMPTY");
				EMApplicationExceptionMessage appMsg =
					new EMApplicationExceptionMessage(MessageType.ERROR,
						new LocalizedMessage("Error setting host creds " +
							msg),
						new LocalizedMessage("Error setting host creds  " +
							msg));
				throw new EMApplicationException(appMsg, new Exception(msg));
			}

			Keystore keystore =
				model.getTdeSummary().getKeystore();
			if (keystore != null) {

				try {
					if (model.getCredsBean().getCredentialReference().getCredential() ==
							null) {
						String msg =
							getResourceBundle().getString("TDE_CREDENTIAL_REGION_ERROR");
						EMApplicationExceptionMessage appMsg =
							new EMApplicationExceptionMessage(MessageType.ERROR,
								new LocalizedMessage("Error setting host creds " +
									msg),
								new LocalizedMessage("Error setting host creds  " +
									msg));
						throw new EMApplicationException(appMsg, new Exception(msg));
					}
					

					keystore.validateOKVCredentials(model.getTargetName(),
						model.getTargetType(),   
						model.getOkvLibPath(), 
						model.getOkvWalletGroup(),
						getOkvPassword(), 
						getModel().getCredsBean(),
						model.getEMConnection());
					String resultMsg=getResourceBundle().getString("OKV_CONNECT_SUCCESS");
					this.showMessage(resultMsg);
				} catch (EMCredentialException credException) {
					String msg =
						getResourceBundle().getString("TDE_CREDENTIAL_REGION_ERROR");
					EMApplicationExceptionMessage appMsg =
						new EMApplicationExceptionMessage(MessageType.ERROR,
							new LocalizedMessage("Error setting host creds " +
								msg),
							new LocalizedMessage("Error setting host creds  " +
								msg));
					throw new EMApplicationException(appMsg, credException);
				} catch (OKVConnectException okvException) {
					Exception e =
						new Exception(getResourceBundle().getString("OKV_CONNECTION_ERROR")+okvException.getMessage());
					throw getEMApplicationException("OKV_CONNECTION_ERROR",
						e);										
				} catch (OKVCredentialException okvException) {
					Exception e =
						new Exception(getResourceBundle().getString("OKV_INVALID_CREDS_ERROR")+okvException.getMessage());
					throw getEMApplicationException("OKV_INVALIDE_CREDS_ERROR",
						e);										
				} catch (EMApplicationException appException) {
					throw appException;
				} catch (Exception e) {
					Exception e1 =
						new Exception(getResourceBundle().getString("TDE_OKV_ERROR"));
					throw getEMApplicationException("TDE_OKV_ERROR",
						e1);										
				}
			}
		}
	}



	/**
	 *Shows an informational message
	 * @param message
	 * @return
	 */
	public String showMessage(String message) {
		String messageText = message;
		FacesMessage fm = new FacesMessage(messageText);
		fm.setSeverity(FacesMessage.SEVERITY_INFO);
		FacesContext context = FacesContext.getCurrentInstance();
		context.addMessage(null, fm);
		return null;
	}


	/**
	 *Listener registered on the ok button of the Okv popup 
	 *for saving the host credentials and the Oracle key vault password
	 * @param dialogEvent
	 */
	public void setHostAndOKVCreds(DialogEvent dialogEvent) {
		
	
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
				TDEHomeModel model = getModel();
			if (model != null) {
						
				try {
					if (model.getCredsBean().getCredentialReference().getCredential() ==
							null) {
						String msg =
							getResourceBundle().getString("TDE_CREDENTIAL_REGION_ERROR");
						EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR,
																								new LocalizedMessage("Error setting host creds " +msg),																								new LocalizedMessage("Error setting host creds  " +  msg));
						throw new EMApplicationException(appMsg, new Exception(msg));
					}
							
					saveHostCreds(model.getCredsBean());
					getModel().setOkvPassword(getOkvPassword());
					getModel().updateOKVInstallationDetails();
					RefreshBean.refreshPage();
				} catch (EMCredentialException e) {
					String msg =
						getResourceBundle().getString("TDE_CREDENTIAL_REGION_ERROR");
					EMApplicationExceptionMessage appMsg =
						new EMApplicationExceptionMessage(MessageType.ERROR,
							new LocalizedMessage("Error setting host creds " +
								msg),
							new LocalizedMessage("Error setting host creds  " +
								msg));
					throw new EMApplicationException(appMsg, e);
					} 
				
		}

	}
	}

	
	/**
	 * Saves only when the user chose to save and the reference has no GUID yet; a reference that
	 * already has a GUID is left as it is. The save is committed on the connection from
	 * EMSecurityContext, and a credential failure rolls that connection back before rethrowing.
	 */
	public void saveHostCreds(EMCredsSegmentBean credsBean){
		Connection conn = null;
		try {
			if (credsBean.isSaveCredSelected() &&
					credsBean.getCredentialReference().getReferenceGuid() ==
					null) {
				EMCredentialReference ref1 = credsBean.getCredentialReference();
				EMSecurityContext.getSecurityContext();
				EMCredentialService cs =
					EMSecurityContext.getCredentialService();
				conn = EMSecurityContext.getConnection();
				cs.saveCredentialReference(conn, ref1);
				conn.commit();
			}
	
		}catch(SQLException se){
		 throw getEMApplicationException("HOST_CREDENTIALS",
				se);
									
		}catch (EMCredentialException e) {
			JDBCUtil.forceTransactionRollback(conn);
			throw getEMApplicationException("HOST_CREDENTIALS",
				e);
							
			}
	}
	
	/**
	 * Builds a confirmation tagged ENCRYPT_DICTIONARY_CREDS_CONFIRMATION. In a CDB root it adds an
	 * all-containers checkbox, unchecked by default, and handleConfirmation reads that choice back
	 * as CHECK_BOX_DATA.
	 */
	public void encryptDictCreds(ActionEvent actionEvent) {
		Locale locale = NLSUtil.getClientLocale();
		String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
		String postQuestionTextKey = null;
		ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
		String questionTextKey = "ENCRYPT_DICTIONARY_CREDS_TITLE";
		postQuestionTextKey = "ENCRYPT_DICTIONARY_CREDS_QUESTION";
		resourceBundle.getString(questionTextKey);
		String msgId2 = resourceBundle.getString(postQuestionTextKey);
		ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.INFORMATION, rb, questionTextKey, postQuestionTextKey, locale);
		data.setPostQuestionText(msgId2);
		data.setUserData("ENCRYPT_DICTIONARY_CREDS_CONFIRMATION");
		String allContainer = resourceBundle.getString("ALL_CONTAINER");
		if(getModel().isIsCDBRoot()) {
			data.addInputCheckBoxString(allContainer);
			data.setCheckBoxValue(false);
		}
		ConfirmationDlgUtil.showConfirmationDlg(data, "db_data_security_tde_home_view");
	}
	
	/**
	 * Same as encryptDictCreds, but uses the rekey title, question and tag.
	 */
	public void rekeyDictCreds(ActionEvent actionEvent) {
		Locale locale = NLSUtil.getClientLocale();
		String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
		String postQuestionTextKey = null;
		ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
		String questionTextKey = "REKEY_DICTIONARY_CREDS_TITLE";
		postQuestionTextKey = "REKEY_DICTIONARY_CREDS_QUESTION";
		resourceBundle.getString(questionTextKey);
		String msgId2 = resourceBundle.getString(postQuestionTextKey);
		ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.INFORMATION, rb, questionTextKey, postQuestionTextKey, locale);
		data.setPostQuestionText(msgId2);
		data.setUserData("REKEY_DICTIONARY_CREDS_CONFIRMATION");
		String allContainer = resourceBundle.getString("ALL_CONTAINER");
		if(getModel().isIsCDBRoot()) {
			data.addInputCheckBoxString(allContainer);
			data.setCheckBoxValue(false);
		}
		ConfirmationDlgUtil.showConfirmationDlg(data, "db_data_security_tde_home_view");
	}

	/**
	 * Same as encryptDictCreds, but uses the decrypt title, question and tag.
	 */
	public void decryptDictCreds(ActionEvent actionEvent) {
		Locale locale = NLSUtil.getClientLocale();
		String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
		String postQuestionTextKey = null;
		ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
		String questionTextKey = "DECRYPT_DICTIONARY_CREDS_TITLE";
		postQuestionTextKey = "DECRYPT_DICTIONARY_CREDS_QUESTION";
		resourceBundle.getString(questionTextKey);
		String msgId2 = resourceBundle.getString(postQuestionTextKey);
		ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.INFORMATION, rb, questionTextKey, postQuestionTextKey, locale);
		data.setPostQuestionText(msgId2);
		data.setUserData("DECRYPT_DICTIONARY_CREDS_CONFIRMATION");
		String allContainer = resourceBundle.getString("ALL_CONTAINER");
		if(getModel().isIsCDBRoot()) {
			data.addInputCheckBoxString(allContainer);
			data.setCheckBoxValue(false);
		}
		ConfirmationDlgUtil.showConfirmationDlg(data, "db_data_security_tde_home_view");
	}
	

}
