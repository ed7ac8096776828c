/*
 * Handles the dialog, selection, return and validator events of a page that manages RPM
 * repositories, boot servers, DHCP servers, and stage servers with their storages. Each handler
 * fetches the page-model bean registered under "viewScope.BMPInfraBean". It checks the pending
 * popup values for blanks and duplicates, then calls that bean's add, edit or delete method and
 * its initialize method so the table lists are reloaded. Selection handlers copy the clicked row
 * into the bean's selected and editable slots and set flags, and the later edit and delete
 * handlers act on whatever those slots hold. Exceptions are caught in each handler and logged
 * under the key EM_03406, while a SQL constraint violation two causes deep is turned into an
 * "already exists" dialog where a handler checks for it.
 */
package oracle.sysman.core.bmp.ui;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.RpmRepository;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class BMPInfraViewBean {

	/**
	 * Registry key of the page-model bean; returnListener reads it, while the other handlers pass
	 * the same literal text directly.
	 */
	private String BEAN_NAME = "viewScope.BMPInfraBean";

	@SuppressWarnings("unused")
	private String HOST_TARGET = "host";

	/**
	 * Message bundle resolved once, for the client locale current when this bean instance is
	 * created; every bundle.getString call in the handlers reads from this instance.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.core.bmp.ui.CoreBmpUiMsg",
	NLSUtil.getClientLocale());
	/**
	 * Same bundle base name as a string, for AdfUtil.showMessageDialog calls that take a bundle
	 * name plus message keys instead of finished text.
	 */
	private String bundleName = "oracle.sysman.core.bmp.ui.CoreBmpUiMsg";

	/**
	 * Bundle keys for the blank-storage message and the invalid-URL prefix used by the validators.
	 */
	private static String INVALID_STAGE_STORAGE = "INVALID_STAGE_STORAGE";
	private static String INVALIDURL = "INVALIDURL";

	private static Logger logger = Logger.getLogger(BMPInfraViewBean.class.getName());

	/**
	 * Handle OK for rpm repository addition
	 * @param event -
	 *            DialogEvent event
	 */
	public void handleRpmRepositoryAdd(DialogEvent event) {

		try {
			// The page-model bean holds both the table rows and the values typed into the add
			// popup, and it is looked up again on every event rather than kept in a field.
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);

			List<RpmRepository> rpmRepo = infraBean.getRpmRepositories();
			// Names are compared with a case-sensitive equals, so "Repo" and "repo" both pass; a
			// repository whose name is null makes equals throw, which ends in the catch block
			// below.
			for(RpmRepository repo : rpmRepo) {
				String repoName = repo.getName();
				if(repoName.equals(infraBean.getNewRpmRepositoryName())) {
					// The error text is the localized DUPLICATE_RECORD prefix followed by the
					// bundle's duplicate-name text; returning here keeps the typed name and URL so
					// the user can correct them.
					BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("DUPLICATE_RECORD", new String[] {""}, AdfUtil.getClientLocale())
					                      + bundle.getString("RPM_REPO_NAME_DUPLICATE_EXCEPTION"), FacesMessage.SEVERITY_ERROR);

					return;

				}

			}
			// The add only runs when the scan found no equal name; the getters are read as
			// arguments first, then the pending fields are emptied and the list reloaded so the
			// table shows the new row.
			infraBean.addRpmRepository(infraBean.getNewRpmRepositoryName(), infraBean.getNewRpmRepositoryUrl());
			infraBean.setNewRpmRepositoryName("");
			infraBean.setNewRpmRepositoryUrl("");
			infraBean.initializeRpmRepositories();

		} catch (Exception e) {
			// The localized message is built and displayed so the user sees a notice of this
			// failure.
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale()),
			                      FacesMessage.SEVERITY_ERROR);
		}
	}

	/**
	 * Handler for cancel (or "X") button press for RPM repository add
	 * @param event -
	 *            PopupCanceledEvent
	 */
	public void handleRpmRepositoryAddCancel(PopupCanceledEvent event) {
		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);
			// Emptying the pending name and URL makes the next opening of the add popup start
			// blank.
			infraBean.setNewRpmRepositoryName("");
			infraBean.setNewRpmRepositoryUrl("");

		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Handle OK for Bootserver addition
	 * @param event -
	 *            DialogEvent event
	 */
	public void handleBootAddOK(DialogEvent event) {

		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);
			// Both the TFTP host name and the boot config directory must be non-null and
			// non-empty; the message appends the literal field list after the localized
			// ERROR_BLANK prefix.
			if((infraBean.getNewBootServer().getTftpHostname() == null)
			   || ("".equals(infraBean.getNewBootServer().getTftpHostname()))
			   || (infraBean.getNewBootServer().getBootConfigDirectory() == null)
			   || ("".equals(infraBean.getNewBootServer().getBootConfigDirectory()))){
				BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("ERROR_BLANK", new String[] {""}, AdfUtil.getClientLocale())
				                      + "\n Boot Server, TFTP Boot Directory", FacesMessage.SEVERITY_ERROR);
				return;
			}else {
				List<BootServerUI> allBootservers = infraBean.getBootServers();
				if(allBootservers.size() > 0) {
					for(BootServerUI server : allBootservers) {
						// Host names are compared exactly; an equal name stops the addition with
						// the duplicate message and leaves the pending server in the popup.
						if(server.getTftpHostname().equals(infraBean.getNewBootServer().getTftpHostname())) {
							BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("DUPLICATE_RECORD", new String[] {""},
							                                                    AdfUtil.getClientLocale())
							                      + bundle.getString("BOOT_SERVER_CONFIG_ERROR"), FacesMessage.SEVERITY_ERROR);
							return;
						}
					}
				}
			}
			// After the add, the popup receives a new empty BootServerUI for the next addition,
			// and the list is reloaded from the bean.
			infraBean.addBootServer(infraBean.getNewBootServer());
			infraBean.setNewBootServer(new BootServerUI());
			infraBean.initializeBootServers();

		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Handler for cancel (or "X") button for Bootserver add
	 * @param event -
	 *            PopupCanceledEvent
	 */
	public void handleBootAddCancel(PopupCanceledEvent event) {
		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);
			// Replacing the pending boot server discards whatever was typed into the cancelled
			// popup.
			infraBean.setNewBootServer(new BootServerUI());
		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Handler for rpm repositores table selection
	 * @param event -
	 *            SelectionEvent
	 */
	public void handleRpmRepositorySelection(SelectionEvent event) {
		try {
			// The added set holds only the keys newly selected by this event; an empty set means
			// the selection was cleared and is handled by the else branch.
			RowKeySet addedSet = event.getAddedSet();

			if(addedSet.getSize() != 0) {

				RichTable table = (RichTable) event.getComponent();
				// The table value is cast to a List and the row key to an Integer used as an
				// index, e.g. selecting the third row gives key 2 and rows.get(2).
				List rows = (List) table.getValue();
				Iterator itr = addedSet.iterator();
				RpmRepository selectedRpmRepository = null;
				// Only the first added key is read, since the loop breaks after one pass, which
				// fits a single-selection table.
				while(itr.hasNext()){
					Integer rowKey = (Integer) itr.next();
					selectedRpmRepository = (RpmRepository) rows.get(rowKey);
					break;
				}

				BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
				false);
				// The object, its name and its directory path each go into their own selected
				// field, and the selected flag is set to true.
				infraBean.setSelectedRpmRepository(selectedRpmRepository);
				infraBean.setSelectedRpmRepositoryName(selectedRpmRepository.getName());
				infraBean.setSelectedRpmRepositoryUrl(selectedRpmRepository.getDirectoryPath());
				infraBean.setRpmRepositorySelected(true);
			}else {
				BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
				false);
				// Clearing all four values keeps the bean from holding a repository whose row is
				// no longer selected.
				infraBean.setSelectedRpmRepository(null);
				infraBean.setSelectedRpmRepositoryName(null);
				infraBean.setSelectedRpmRepositoryUrl(null);
				infraBean.setRpmRepositorySelected(false);

			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Handler for boot servers table selection
	 * @param event -
	 *            SelectionEvent
	 */
	public void handleBootSelect(SelectionEvent event) {
		try {
			RowKeySet addedSet = event.getAddedSet();

			if(addedSet.getSize() != 0) {

				// Same row-index lookup as the repository table: the first added key indexes the
				// table's List value.
				RichTable table = (RichTable) event.getComponent();
				List rows = (List) table.getValue();
				Iterator itr = addedSet.iterator();
				BootServerUI selectedBoot = null;
				while(itr.hasNext()){
					Integer rowKey = (Integer) itr.next();
					selectedBoot = (BootServerUI) rows.get(rowKey);
					break;
				}

				BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
				false);
				// Both the selected and the editable slot are set from the same row, and the edit
				// and delete handlers later read these slots.
				infraBean.setSelectedBootServer(selectedBoot);
				infraBean.setEditableBootServer(selectedBoot);
				infraBean.setBootSelected(true);
			}else {
				BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
				false);
				// With nothing selected, both slots are emptied and the flag is set to false.
				infraBean.setSelectedBootServer(null);
				infraBean.setEditableBootServer(null);
				infraBean.setBootSelected(false);

			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Handle OK for RPM repository edit
	 * @param event -
	 *            DialogEvent event
	 */
	public void handleRpmRepositoryEdit(DialogEvent event) {
		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);

			// The selected repository is saved through the bean, and the list is reloaded
			// afterwards so the table shows the stored values.
			infraBean.editRpmRepository(infraBean.getSelectedRpmRepository());

			infraBean.initializeRpmRepositories();

		} catch (Exception e) {
			// A constraint violation two causes deep is reported as a duplicate; any other
			// failure here is logged and reported.
			if((null != e.getCause()) && (null != e.getCause().getCause())
			   && (e.getCause().getCause() instanceof SQLIntegrityConstraintViolationException)) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, bundleName, "RPM_REPOS_ADDED_EXISTS", "RPM_REPOS_ADDED_EXISTS");
			}else {
				logger.log(Level.SEVERE, "EM_03406", e);
				BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale()),
				                      FacesMessage.SEVERITY_ERROR);
			}
		}

	}

	/**
	 * Handle OK for Bootserver edit
	 * @param event -
	 *            DialogEvent event
	 */
	public void handleBootEditOK(DialogEvent event) {

		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);

			// Only the boot directory is checked on edit; "".equals(null) is false, so the null
			// test after it still catches a missing value, and the dialog keeps the entered
			// values.
			if("".equals(infraBean.getEditableBootServer().getBootConfigDirectory())
			   || (infraBean.getEditableBootServer().getBootConfigDirectory() == null)) {
				BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("INVALID_ENTRY", new String[] {""},
				                                                    AdfUtil.getClientLocale())
				                      + bundle.getString("BOOT_SERVER_CONFIG_ERROR"), FacesMessage.SEVERITY_ERROR);
				return;

			}

			// After saving, the editable slot is set back to the selected server before the list
			// is reloaded.
			infraBean.editBootServer(infraBean.getEditableBootServer());
			infraBean.setEditableBootServer(infraBean.getSelectedBootServer());

			infraBean.initializeBootServers();

		} catch (Exception e) {
			// Only an exception whose cause has a SQLIntegrityConstraintViolationException as its
			// own cause produces the BOOT_SERVER_ADDED_EXISTS dialog, with that key used for both
			// the title and the message.
			if((null != e.getCause()) && (null != e.getCause().getCause())
			   && (e.getCause().getCause() instanceof SQLIntegrityConstraintViolationException)) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, bundleName, "BOOT_SERVER_ADDED_EXISTS", "BOOT_SERVER_ADDED_EXISTS");
			}

		}

	}

	/**
	 * Handler for RPM repository delete
	 * @param event -
	 *            DialogEvent event
	 */
	public void handleRpmRepositoryDelete(DialogEvent event) {
		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);
			// The delete call returns a list; a non-empty list is shown in an error dialog and the
			// selection is kept, while a null or empty list leads to clearing the selection and
			// reloading.
			List<String> deployedImagesUsingThisRpmRepository = infraBean.deleteRpmRepository(infraBean.getSelectedRpmRepository());

			if((null != deployedImagesUsingThisRpmRepository) && (deployedImagesUsingThisRpmRepository.size() != 0)) {
				// The dialog text is HTML: a bold title, a line break, the explanation, a colon,
				// then the list's toString form, e.g. "[img1, img2]". The same string is passed as
				// both dialog arguments.
				String errorMessageTitle = "<html>" + "<b>"
				                           + bundle.getString("RPM_REPOSITORY_CANNOT_BE_DELETED_TITLE") + "</b><br>";
				String errorMessageText = bundle.getString("RPM_REPOSITORY_CANNOT_BE_DELETED_TEXT") + " : <br>"
				                          + deployedImagesUsingThisRpmRepository.toString() + "</html>";
				String errorMessage = errorMessageTitle + errorMessageText;
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMessage, errorMessage);
			}else {
				infraBean.setSelectedRpmRepository(null);
				infraBean.setRpmRepositorySelected(false);
				infraBean.initializeRpmRepositories();
				// The table is found by id t8, searching from the dialog's grandparent, so the
				// lookup depends on where the dialog sits in the page tree; its row selection is
				// then cleared to match the bean.
				RichTable table = (RichTable) event.getComponent().getParent().getParent().findComponent("t8");
				BMPUIUtil.unselecttableRow(table);
			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Handle OK for Bootserver delete
	 * @param event -
	 *            DialogEvent event
	 */
	public void handleBootDeleteOK(DialogEvent event) {

		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);

			// Same flow as the repository delete: a non-empty returned list blocks the clearing,
			// otherwise both the selected and editable slots are emptied and the list reloaded.
			List<String> deployedImagesUsingThisBoot = infraBean.deleteBootServer(infraBean.getSelectedBootServer());

			if((null != deployedImagesUsingThisBoot) && (deployedImagesUsingThisBoot.size() != 0)) {
				// Builds the same HTML layout as the repository case, with the boot server title
				// and text keys.
				String errorMessageTitle = "<html>" + "<b>"
				                           + bundle.getString("BOOT_SERVER_CANNOT_BE_DELETED_TITLE") + "</b><br>";
				String errorMessageText = bundle.getString("BOOT_SERVER_CANNOT_BE_DELETED_TEXT") + " : <br>"
				                          + deployedImagesUsingThisBoot.toString() + "</html>";
				String errorMessage = errorMessageTitle + errorMessageText;
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMessage, errorMessage);
			}else {
				infraBean.setSelectedBootServer(null);
				infraBean.setEditableBootServer(null);
				infraBean.setBootSelected(false);
				infraBean.initializeBootServers();
				// Clears the row selection of the table found by id t8 from the dialog's
				// grandparent.
				RichTable table = (RichTable) event.getComponent().getParent().getParent().findComponent("t8");
				BMPUIUtil.unselecttableRow(table);
			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Handle OK for DHCP addition
	 * @param event -
	 *            DialogEvent event
	 */
	public void handleDhcpAddOK(DialogEvent event) {

		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);
			// The DHCP host name and config file are both required; null and empty are treated
			// alike.
			if((infraBean.getNewDhcpServer().getDhcpHostname() == null)
			   || ("".equals(infraBean.getNewDhcpServer().getDhcpHostname()))
			   || (infraBean.getNewDhcpServer().getDhcpConfigFile() == null)
			   || ("".equals(infraBean.getNewDhcpServer().getDhcpConfigFile()))){
				BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("ERROR_BLANK", new String[] {""}, AdfUtil.getClientLocale())
				                      + bundle.getString("DHCP_SERVER_CONFIG_ERROR"), FacesMessage.SEVERITY_ERROR);
				return;
			}else {
				List<DhcpServerUI> allDhcpservers = infraBean.getDhcpServers();
				if(allDhcpservers.size() > 0) {
					for(DhcpServerUI server : allDhcpservers) {
						// DHCP host names are compared exactly against every listed server before
						// the add is allowed.
						if(server.getDhcpHostname().equals(infraBean.getNewDhcpServer().getDhcpHostname())) {
							BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("DUPLICATE_RECORD", new String[] {""},
							                                                    AdfUtil.getClientLocale())
							                      + bundle.getString("DHCP_SERVER_CONFIG_ERROR"), FacesMessage.SEVERITY_ERROR);
							return;
						}
					}
				}
			}
			// Add, then give the popup a fresh DhcpServerUI and reload; a nested constraint
			// violation from the add ends in the DHCP_SERVER_ADDED_EXISTS dialog.
			infraBean.addDhcpServer(infraBean.getNewDhcpServer());
			infraBean.setNewDhcpServer(new DhcpServerUI());
			infraBean.initializeDhcpServers();

		} catch (Exception e) {
			if((null != e.getCause()) && (null != e.getCause().getCause())
			   && (e.getCause().getCause() instanceof SQLIntegrityConstraintViolationException)) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, bundleName, "DHCP_SERVER_ADDED_EXISTS", "DHCP_SERVER_ADDED_EXISTS");
			}else {
				logger.log(Level.SEVERE, "EM_03406", e);
				BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale()),
				                      FacesMessage.SEVERITY_ERROR);
			}
		}
	}

	/**
	 * Handler for cancel (or "X") button for DHCP addition
	 * @param event -
	 *            PopupCanceledEvent
	 */
	public void handleDhcpAddCancel(PopupCanceledEvent event) {
		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);
			// Replacing the pending DHCP server drops the values typed into the cancelled popup.
			infraBean.setNewDhcpServer(new DhcpServerUI());
		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Handler for DHCP servers table selection
	 * @param event -
	 *            SelectionEvent
	 */
	public void handleDhcpSelect(SelectionEvent event) {
		try {
			RowKeySet addedSet = event.getAddedSet();
			if(addedSet.getSize() != 0) {

				RichTable table = (RichTable) event.getComponent();
				// Rows are the table's List value, indexed by the first added Integer key.
				List rows = (List) table.getValue();
				Iterator itr = addedSet.iterator();
				DhcpServerUI selectedDhcp = null;
				while(itr.hasNext()){
					Integer rowKey = (Integer) itr.next();
					selectedDhcp = (DhcpServerUI) rows.get(rowKey);
					break;
				}

				BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
				false);
				// The selected and editable DHCP slots both take the chosen row, and the flag
				// tells the page that a row is selected.
				infraBean.setSelectedDhcpServer(selectedDhcp);
				infraBean.setEditableDhcpServer(selectedDhcp);

				infraBean.setDhcpSelected(true);
			}else {
				BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
				false);
				infraBean.setSelectedDhcpServer(null);
				infraBean.setEditableDhcpServer(null);
				infraBean.setDhcpSelected(false);
			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Handle OK for DHCP edit
	 * @param event -
	 *            DialogEvent event
	 */
	public void handleDhcpEditOK(DialogEvent event) {

		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);
			// The editable DHCP server is saved as it stands, with no blank check, and the
			// editable slot is then set back to the selected server.
			infraBean.editDhcpServer(infraBean.getEditableDhcpServer());
			infraBean.setEditableDhcpServer(infraBean.getSelectedDhcpServer());

		} catch (Exception e) {
			if((null != e.getCause()) && (null != e.getCause().getCause())
			   && (e.getCause().getCause() instanceof SQLIntegrityConstraintViolationException)) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, bundleName, "DHCP_SERVER_ADDED_EXISTS", "DHCP_SERVER_ADDED_EXISTS");
			}
		}
	}

	/**
	 * Handle OK for DHCP delete
	 * @param event -
	 *            DialogEvent event
	 */
	public void handleDhcpDeleteOK(DialogEvent event) {

		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);

			// A non-empty list returned by the delete is listed in the dialog; otherwise the DHCP
			// slots are cleared and the table's selection removed.
			List<String> deployedImagesUsingThisDhcp = infraBean.deleteDhcpServer(infraBean.getSelectedDhcpServer());

			if((null != deployedImagesUsingThisDhcp) && (deployedImagesUsingThisDhcp.size() != 0)) {
				String errorMessageTitle = "<html>" + "<b>"
				                           + bundle.getString("DHCP_SERVER_CANNOT_BE_DELETED_TITLE") + "</b><br>";
				String errorMessageText = bundle.getString("DHCP_SERVER_CANNOT_BE_DELETED_TEXT") + " : <br>"
				                          + deployedImagesUsingThisDhcp.toString() + "</html>";
				String errorMessage = errorMessageTitle + errorMessageText;

				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMessage, errorMessage);
			}else {
				infraBean.setSelectedDhcpServer(null);
				infraBean.setEditableDhcpServer(null);
				infraBean.setDhcpSelected(false);
				infraBean.initializeDhcpServers();
				RichTable table = (RichTable) event.getComponent().getParent().getParent().findComponent("t8");
				BMPUIUtil.unselecttableRow(table);
			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Handler for stage servers table selection
	 * @param event -
	 *            SelectionEvent
	 */
	public void handleStageSelect(SelectionEvent event) {
		try {
			// The stage table is a tree table; when keys were added, the selection is read back
			// from the tree itself by processStageServerTableSelection rather than from the event.
			RowKeySet addedSet = event.getAddedSet();
			if(addedSet.getSize() != 0) {

				RichTreeTable tree = (RichTreeTable) event.getComponent();
				processStageServerTableSelection(tree);

			}else {
				BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
				false);
				// The cleared state matches the fallback branch of
				// processStageServerTableSelection, including the single-storage flag set to true.
				infraBean.setSelectedStageServer(null);
				infraBean.setEditableStageServer(null);
				infraBean.setStageStorageSelected(false);
				infraBean.setStageServiceSelected(false);
				infraBean.setSingleStorageConfigured(true);
			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Reads the selected row of the stage tree; a storage row takes its stage server from its parent row.
	 */
	private void processStageServerTableSelection(RichTreeTable tree) {
		// A TreeModel reads one current row at a time, so each read needs setRowKey first; the
		// previous key is saved so the finally block can restore it for other readers of the
		// model.
		TreeModel treeModel = (TreeModel) tree.getValue();
		StageUI selectedStageUI = new StageUI();
		StageUI parentStageUI = null;
		Object oldRowKey = null;

		if((tree.getRowCount() > 0) && !tree.getSelectedRowKeys().isEmpty()) {
			oldRowKey = treeModel.getRowKey();
			try {
				// Only the first selected key is used.
				Object currentRowKey = tree.getSelectedRowKeys().iterator().next();
				treeModel.setRowKey(currentRowKey);

				// The bean receives a new StageUI built from the row data, not the row object
				// itself.
				selectedStageUI = new StageUI((StageUI) treeModel.getRowData());
				// A row with no stage server is taken as a storage row; the ancestor container
				// keys run from the root down, so the last one is its direct parent, whose stage
				// server is copied in.
				if((selectedStageUI != null) && (selectedStageUI.getStageServer() == null)) {
					List<Object> allAncestorContainerRowKeys = treeModel.getAllAncestorContainerRowKeys(currentRowKey);
					Object parentRowKey = allAncestorContainerRowKeys.get(allAncestorContainerRowKeys.size() - 1);
					treeModel.setRowKey(parentRowKey);
					parentStageUI = (StageUI) treeModel.getRowData();
					if(parentStageUI != null) {
						selectedStageUI.setStageServer(parentStageUI.getStageServer());
					}
				}
			} finally {
				// Restoring the key runs even if a read above throws, so the model is never left
				// pointing at the parent or the selected row.
				treeModel.setRowKey(oldRowKey);
			}

			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);
			infraBean.setSelectedStageServer(selectedStageUI);
			infraBean.setEditableStageServer(selectedStageUI);
			// A service row sets the service flag and clears the storage flags; a storage row with
			// a parent sets the storage flag and marks single storage when the parent has at most
			// one child, e.g. one child gives true and two give false.
			if(StageUIType.SERVICE.equals(selectedStageUI.getType())) {

				infraBean.setStageServiceSelected(true);
				infraBean.setStageStorageSelected(false);
				infraBean.setSingleStorageConfigured(false);

			}else if(null != parentStageUI) {
				if(parentStageUI.getChildren().size() <= 1) {
					infraBean.setSingleStorageConfigured(true);

				}else {
					infraBean.setSingleStorageConfigured(false);
				}

				infraBean.setStageStorageSelected(true);
				infraBean.setStageServiceSelected(false);
			}
		}else {
			// No rows or no selection resets the bean to the same cleared state as
			// handleStageSelect's else branch.
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);
			infraBean.setSelectedStageServer(null);
			infraBean.setEditableStageServer(null);
			infraBean.setStageStorageSelected(false);
			infraBean.setStageServiceSelected(false);
			infraBean.setSingleStorageConfigured(true);
		}
	}

	/**
	 * Handle OK for stage server addition
	 * @param event -
	 *            DialogEvent event
	 */
	public void handleStageServerAddOK(DialogEvent event) {

		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);

			// Stage server host, stage directory and base URL are all required; any null or empty
			// value aborts with STAGE_SERVER_CONFIG_ERROR.
			if((infraBean.getNewStageServer().getStageServer() == null)
			   || ("".equals(infraBean.getNewStageServer().getStageServer()))
			   || (infraBean.getNewStageServer().getStageDir() == null)
			   || ("".equals(infraBean.getNewStageServer().getStageDir()))
			   || (infraBean.getNewStageServer().getBaseURL() == null)
			   || ("".equals(infraBean.getNewStageServer().getBaseURL()))){
				BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("ERROR_BLANK", new String[] {""}, AdfUtil.getClientLocale())
				                      + bundle.getString("STAGE_SERVER_CONFIG_ERROR"), FacesMessage.SEVERITY_ERROR);
				return;
			}else {
				List<StageUI> allStageservers = infraBean.getStageServers();
				if(allStageservers.size() > 0) {
					for(StageUI server : allStageservers) {
						// The new stage server host is compared exactly with each listed stage
						// server's host.
						if(server.getStageServer().equals(infraBean.getNewStageServer().getStageServer())) {
							BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("DUPLICATE_RECORD", new String[] {""},
							                                                    AdfUtil.getClientLocale())
							                      + bundle.getString("STAGE_SERVER_CONFIG_ERROR"), FacesMessage.SEVERITY_ERROR);
							return;
						}
					}

				}
			}

			// After the add, the popup gets a new SERVICE-type StageUI and the list is reloaded;
			// the tree with id tt1 is then collapsed, its selection re-read into the bean, and the
			// tree re-rendered as a partial target.
			infraBean.addStageServer(infraBean.getNewStageServer());
			infraBean.setNewStageServer(new StageUI(StageUIType.SERVICE));
			infraBean.initializeStageServers();
			RichTreeTable tree = (RichTreeTable) event.getComponent().findComponent("tt1");
			if(tree.getDisclosedRowKeys() != null) tree.getDisclosedRowKeys().clear();
			processStageServerTableSelection(tree);
			AdfUtil.addPartialTarget(tree);

		} catch (Exception e) {
			if((null != e.getCause()) && (null != e.getCause().getCause())
			   && (e.getCause().getCause() instanceof SQLIntegrityConstraintViolationException)) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, bundleName, "STAGE_SERVICE_ADDED_EXISTS", "STAGE_SERVICE_ADDED_EXISTS");
			}
		}
	}

	/**
	 * Handler for cancel (or "X") button for stage server addition
	 * @param event -
	 *            PopupCanceledEvent
	 */
	public void handleStageServerAddCancel(PopupCanceledEvent event) {
		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);
			infraBean.setNewStageServer(new StageUI(StageUIType.SERVICE));
		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Handle OK for stage storage addition
	 * @param event -
	 *            DialogEvent event
	 */
	public void handleStageStorageAddOK(DialogEvent event) {

		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);

			List<StageUI> allStageservers = infraBean.getStageServers();

			// Only the stage directory is required for a storage; a blank one shows the
			// INVALID_STAGE_STORAGE text.
			if((infraBean.getNewStageStorage().getStageDir() == null)
			   || ("".equals(infraBean.getNewStageStorage().getStageDir()))){
				BMPUIUtil.showMessage(bundle.getString(INVALID_STAGE_STORAGE));
				return;
			}else {
				if(allStageservers.size() > 0) {
					for(StageUI server : allStageservers) {
						// Storage duplicates are checked against the selected stage server, to
						// which the storage is added below.
						if(server.getStageServer().equals(infraBean.getSelectedStageServer().getStageServer())) {
							List<StageUI> storagesAttachedToStageServer = server.getChildren();
							// A storage clashes when either its directory or its base URL equals
							// the new one, so the same directory with a different URL is still
							// rejected.
							for(StageUI storage : storagesAttachedToStageServer) {
								if((storage.getStageDir().equals(infraBean.getNewStageStorage().getStageDir()))
									|| (storage.getBaseURL().equals(infraBean.getNewStageStorage().getBaseURL()))){
									BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("DUPLICATE_RECORD", new String[] {""},
									                                                    AdfUtil.getClientLocale())
									                      + bundle.getString("STAGE_SERVER_STORAGE_ERROR"),
									                      FacesMessage.SEVERITY_ERROR);
									return;
								}
							}
						}
					}

				}
			}

			// The storage is attached to the currently selected stage server; the popup then gets
			// a fresh STORAGE-type StageUI, and the tree is reloaded, collapsed and re-rendered.
			infraBean.addStageStorage(infraBean.getSelectedStageServer(), infraBean.getNewStageStorage());
			infraBean.setNewStageStorage(new StageUI(StageUIType.STORAGE));
			infraBean.initializeStageServers();
			RichTreeTable tree = (RichTreeTable) event.getComponent().findComponent("tt1");
			if(tree.getDisclosedRowKeys() != null) tree.getDisclosedRowKeys().clear();
			AdfUtil.addPartialTarget(tree);

		} catch (Exception e) {
			if((null != e.getCause()) && (null != e.getCause().getCause())
			   && (e.getCause().getCause() instanceof SQLIntegrityConstraintViolationException)) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, bundleName, "STAGE_SERVICE_ADDED_EXISTS", "STAGE_SERVICE_ADDED_EXISTS");
			}else {
				logger.log(Level.SEVERE, "EM_03406", e);
				BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale()),
				                      FacesMessage.SEVERITY_ERROR);
			}
		}
	}

	/**
	 * Handler for cancel (or "X") button for stage storage addition
	 * @param event -
	 *            PopupCanceledEvent
	 */
	public void handleStageStorageAddCancel(PopupCanceledEvent event) {
		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);
			// Cancelling storage addition resets the new storage, so a half-entered storage does
			// not stay.
			infraBean.setNewStageStorage(new StageUI(StageUIType.STORAGE));
		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Handle OK for stage storage edit
	 * @param event -
	 *            DialogEvent event
	 */
	public void handleStageStorageEditOK(DialogEvent event) {

		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);

			// The editable stage entry is saved, and the editable slot is set back to the selected
			// one before the tree is reloaded and collapsed.
			infraBean.editStageStorage(infraBean.getEditableStageServer());
			infraBean.setEditableStageServer(infraBean.getSelectedStageServer());

			infraBean.initializeStageServers();
			RichTreeTable tree = (RichTreeTable) event.getComponent().findComponent("tt1");
			if(tree.getDisclosedRowKeys() != null) tree.getDisclosedRowKeys().clear();
			AdfUtil.addPartialTarget(tree);

		} catch (Exception e) {
			if((null != e.getCause()) && (null != e.getCause().getCause())
			   && (e.getCause().getCause() instanceof SQLIntegrityConstraintViolationException)) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, bundleName, "STAGE_SERVICE_ADDED_EXISTS", "STAGE_SERVICE_ADDED_EXISTS");
			}
		}

	}

	/**
	 * Handle OK for stage server/storage delete
	 * @param event -
	 *            DialogEvent event
	 */
	public void handleStageDeleteOK(DialogEvent event) {

		try {
			BMPInfraPageModelBean infraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);

			// The selected stage entry may be a service or a storage row, and both go to the same
			// delete call; a non-empty returned list blocks clearing of the selection.
			List<String> deployedImagesUsingThisStage = infraBean.deleteStage(infraBean.getSelectedStageServer());

			if((null != deployedImagesUsingThisStage) && (deployedImagesUsingThisStage.size() != 0)) {
				String errorMessageTitle = "<html>" + "<b>"
				                           + bundle.getString("STAGE_SERVICE_CANNOT_BE_DELETED_TITLE") + "</b><br>";
				String errorMessageText = bundle.getString("STAGE_SERVICE_CANNOT_BE_DELETED_TEXT") + " : <br>"
				                          + deployedImagesUsingThisStage.toString() + "</html>";
				String errorMessage = errorMessageTitle + errorMessageText;

				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMessage, errorMessage);
			}else {
				infraBean.setStageServiceSelected(false);
				infraBean.setStageStorageSelected(false);
				infraBean.setSelectedStageServer(null);
				infraBean.setEditableStageServer(null);
				infraBean.initializeStageServers();
				// On success the tree with id tt1 is collapsed and re-rendered so the removed
				// entry disappears.
				RichTreeTable stageServerTable = (RichTreeTable) event.getComponent().findComponent("tt1");
				if(stageServerTable.getDisclosedRowKeys() != null) stageServerTable.getDisclosedRowKeys().clear();
				AdfUtil.addPartialTarget(stageServerTable);
			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Prepares target selector
	 * @param actionEvent -
	 *            ActionEvent
	 */
	public void prepareTargetSelector(ActionEvent actionEvent) {
		try {
			// Configures a single-selection target selector limited to the "host" type and
			// registers it through TargetSelectorUtils.setTargetSelectorParameters.
			TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
			targetSelectorUIBean.setSingleSelect(true);
			TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
			List<String> targetTypes = new ArrayList<String>();
			targetTypes.add("host");
			targetSelectorSearchBean.setTargetTypes(targetTypes);
			targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
			TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Return from target selector
	 * @param re -
	 *            ReturnEvent
	 */
	public void returnFromTargetSelector(ReturnEvent re) {
		try {

			// A null selector bean or a null target list returns without changing anything.
			TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
			if(bean == null){
				return;
			}
			List<TargetSelectorTarget> targets = bean.getSelectedTargets();
			if(targets == null){
				return;
			}

			BMPInfraPageModelBean BMPInfraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject("viewScope.BMPInfraBean",
			false);
			// The id of the component that raised the event picks the field that gets the host
			// name: cil2 sets the new boot server's TFTP host, cil1 the new stage server, and cil3
			// the new DHCP host; other ids change nothing.
			if(re.getComponent().getId().equals("cil2")) {

				// Only the first target is read; an empty list throws IndexOutOfBoundsException,
				// which is caught and logged below.
				BMPInfraBean.getNewBootServer().setTftpHostname(targets.get(0).getHostName());
			}else if(re.getComponent().getId().equals("cil1")) {

				BMPInfraBean.getNewStageServer().setStageServer(targets.get(0).getHostName());
			}else if(re.getComponent().getId().equals("cil3")) {
				BMPInfraBean.getNewDhcpServer().setDhcpHostname(targets.get(0).getHostName());
			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Return listener for the file chooser; stores the chosen path for the current infrastructure operation
	 * @param event -
	 *            ReturnEvent
	 */
	public void returnListener(ReturnEvent event) {

		String finalVal = "";
		// The chooser returns a list of maps carrying "path" and "name", and only the first entry
		// is used.
		ArrayList selFiles = (ArrayList) event.getReturnValue();
		if(selFiles == null){
			return;
		}

		Map oneRow = (Map) selFiles.get(0);

		String parentPath = (String) oneRow.get("path");
		String filename = (String) oneRow.get("name");
		// Path and name are joined with no separator added, so the path is expected to end with
		// one, e.g. "/srv/boot/" and "pxelinux.cfg" give "/srv/boot/pxelinux.cfg".
		finalVal = parentPath + filename;

		// This handler has no try block, so an exception here propagates out to the framework.
		BMPInfraPageModelBean BMPInfraBean = (BMPInfraPageModelBean) BMPUIUtil.getRegisteredObject(BEAN_NAME, false);

		// The operation stored in the bean decides which pending or editable object receives the
		// path; compareTo returning 0 means the same enum constant, and any operation not listed
		// leaves everything unchanged.
		if(BMPInfraBean.getInfraOps().compareTo(InfrastructureOperation.ADD_BOOT_SERVER) == 0) {
			BMPInfraBean.getNewBootServer().setBootConfigDirectory(finalVal);
		}else if(BMPInfraBean.getInfraOps().compareTo(InfrastructureOperation.ADD_DHCP_SERVER) == 0) {
			BMPInfraBean.getNewDhcpServer().setDhcpConfigFile(finalVal);
		}else if(BMPInfraBean.getInfraOps().compareTo(InfrastructureOperation.ADD_STAGE_STORAGE) == 0) {
			BMPInfraBean.getNewStageStorage().setStageDir(finalVal);
		}else if(BMPInfraBean.getInfraOps().compareTo(InfrastructureOperation.ADD_STAGE_SERVER) == 0) {
			BMPInfraBean.getNewStageServer().setStageDir(finalVal);
		}else if(BMPInfraBean.getInfraOps().compareTo(InfrastructureOperation.EDIT_BOOT_SERVER) == 0) {
			BMPInfraBean.getEditableBootServer().setBootConfigDirectory(finalVal);
		}else if(BMPInfraBean.getInfraOps().compareTo(InfrastructureOperation.EDIT_DHCP_SERVER) == 0) {
			BMPInfraBean.getEditableDhcpServer().setDhcpConfigFile(finalVal);
		}else if(BMPInfraBean.getInfraOps().compareTo(InfrastructureOperation.EDIT_STAGE_STORAGE) == 0) {
			// For a storage edit the path goes into the editable stage slot, which holds the
			// selected storage row.
			BMPInfraBean.getEditableStageServer().setStageDir(finalVal);
		}
	}

	/**
	 * Repository URL validator method.
	 * @param facesContext -
	 *            FacesContext
	 * @param uIComponent -
	 *            UIComponent
	 * @param object -
	 *            URL string
	 */
	public void validateRepositoryUrl(FacesContext facesContext, UIComponent uIComponent, Object object) {
		String rpmRepositoryUrl = (String) object;
		URL url = null;
		if((null != rpmRepositoryUrl) && !("".equals(rpmRepositoryUrl))) {
			try {
				url = new URL(rpmRepositoryUrl);
			} catch (MalformedURLException e) {
				FacesMessage message =
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
					                 bundle.getString(INVALIDURL) + " : "
					                                  + bundle.getString("RPM_REPOSITORY_URL_MALFORMED"), "");
				// The message is attached to this component's client id, and the component is cast
				// to RichInputText and marked invalid so the submitted value is rejected.
				facesContext.addMessage(uIComponent.getClientId(facesContext), message);
				((RichInputText) uIComponent).setValid(false);

			}
		}

	}

	/**
	 * Base URL validator method.
	 * @param facesContext -
	 *            FacesContext
	 * @param uIComponent -
	 *            UIComponent
	 * @param object -
	 *            String BaseUrl
	 */
	public void validateBaseUrl(FacesContext facesContext, UIComponent uIComponent, Object object) {
		String rpmUrl = (String) object;
		boolean valid = false;
		if((rpmUrl != null) && !"".equals(rpmUrl)) {
			if(rpmUrl.startsWith("file://")) {
				// Only plain path characters are accepted after the file:// prefix
				Pattern p = Pattern.compile("file://[A-Za-z0-9/\\-_]*[\\.[A-Za-z0-9/\\-_]*]*");
				Matcher m = p.matcher(rpmUrl);
				if(m.matches()) {
					valid = true;
				}

			}else if(rpmUrl.startsWith("http://")) {
				URL url = null;

				try {
					url = new URL(rpmUrl);
					valid = true;
				} catch (MalformedURLException e) {
					logger.log(Level.WARNING,
					           "BMPInfraViewBean::validateBaseUrl(): MalformedURLException: " + rpmUrl, e);
					valid = false;
				}
			}
		}
		// A single error message built from the INVALIDURL and BASE_URL texts is attached to the
		// field, which is then marked invalid.
		if(valid == false) {
			FacesMessage message =
				new FacesMessage(FacesMessage.SEVERITY_ERROR,
				                 bundle.getString(INVALIDURL) + " : " + bundle.getString("BASE_URL"), "");
			facesContext.addMessage(uIComponent.getClientId(facesContext), message);
			((RichInputText) uIComponent).setValid(false);
		}
		return;
	}

}
