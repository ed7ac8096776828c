package oracle.sysman.core.bmp.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.core.patch.ulnpatch.Channel;
import oracle.sysman.emInternalSDK.core.patch.ulnpatch.ChannelInfoGetter;
import oracle.sysman.emInternalSDK.core.patch.ulnpatch.ULNManager;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManager;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.BootServer;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.DhcpServer;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.RpmRepository;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage.StagingManager;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage.StagingManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage.StagingService;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage.StagingStorage;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DeploymentConfigPageModel {
	private static Logger logger = Logger.getLogger(DeploymentConfigPageModel.class
			.getName());

	private AdminManagerFactory ADMIN_FACTORY = AdminManagerFactory.getInstance();
	private AdminManager admMgr = null;
	private StagingManagerFactory STAGE_FACTORY = StagingManagerFactory
			.getInstance();
	private StagingManager stgMgr = null;

	// Private attributes to hold Staging Servers and Storages
	private ArrayList<SelectItem> stageServers;
	private ArrayList<SelectItem> stageStorages;
	private StageUI selectedStageServer;
	private StageUI selectedStageStorage;

	// Private attributes to hold Boot Servers
	private ArrayList<SelectItem> bootServers;
	private BootServerUI selectedBootServer;

	// Private attributes to hold DHCP Servers
	private ArrayList<SelectItem> dhcpServers;
	private DhcpServerUI selectedDhcpServer;

	// Private attributes to hold RPM/YUM Repositories
	private ArrayList<SelectItem> rpmRepositories;
	private ArrayList<SelectItem> yumRepositories;
	private RpmRepository selectedRpmRepository;
	private Channel selectedYumRepository;

	// Private attributes to hold provisioning data
	private String provDirective;
	private String osComponent;
	private String diskComponent;
	private String networkComponent;
	private URN provDirUrn;
	private URN osUrn;
	private URN diskUrn;
	private URN networkUrn;
	private boolean directiveSelected;
	private boolean osSelected;
	private boolean diskSelected;
	private boolean networkSelected;
	private boolean showDhcpServers = true;
	private boolean showRPMRepoUIElement = true;
	private boolean showYUMRepoUIElement = false;
	/**
	 * Starts with the RPM repository type, matching showRPMRepoUIElement true and
	 * showYUMRepoUIElement false.
	 */
	private String currentSelectedRepoType = "RPMRepository";
    private boolean osComponentChanged =false;
    private boolean diskComponentChanged =false;
    
	private EntitySelParam entitySel;

	private boolean runStagePrereqs = false;
	private boolean runBootPrereqs = false;
	private boolean runDhcpPrereqs = false;
	
	private boolean editMode = false;

	/**
	 * Empty until set through setDIGuid.
	 */
	private String dIGuid = "";

	// default patching group
	private String selectedPatchingGroup = "";
	
	// default monitoring template
	private String selectedMonitoringTemplate = "";
	
	private String provisioningDirectiveDirectory;


	public DeploymentConfigPageModel() {
		initializeData();
	}

	public String getDIGuid() {
		return dIGuid;
	}

	public void setDIGuid(String guid) {
		this.dIGuid = guid;
	}

	/**
	 * Initializes Boot, DHCP and Staging Servers, Staging Storages,
	 * RPM/YUM Repositories and the search parameters
	 */
	public void initializeData() {
		// The order matters. The steps are independent of each other except that the storage list
		// depends on the server chosen by initializeStageServers.
		try {
			initializeBootServers();
			initializeDhcpServers();
			initializeStageServers();
			// Storages come from selectedStageServer, so this must run after
			// initializeStageServers has chosen the first server. If no server was found,
			// stageStorages stays as it was.
			initializeStageStoragesForServer();
			initializeRpmRepositories();
			initializeYumRepositories();
			initializeEntitySelParams();

		} finally {
			// Each initialize* call sets the BMP context again through initializeContext. This
			// finally block clears it once at the end, even when one of the steps throws an
			// EMSystemException.
			BMPContext.removeContext();
		}
	}

	/**
	 * Initialize BMP Context
	 */
	public void initializeContext() {
		EMExecutionContext emContext = EMExecutionContext
				.getExecutionContext();
		try {
			Connection con = emContext.getConnection();
			Locale locale = emContext.getLocale();
			String user = emContext.getEMUser();
			// The context must be set before the managers are fetched. If getConnection throws,
			// admMgr and stgMgr keep their earlier values, which are null on the first call. The
			// failure is then rethrown to the calling initialize* method.
			BMPContext.setContext(con, locale, user);
			admMgr = ADMIN_FACTORY.getAdminManager();
			stgMgr = STAGE_FACTORY.getStagingManager();
		} catch (SQLException sqe) {
			logger.log(Level.SEVERE, "EM_03353", sqe);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(),
					"EM_03353", null, AdfUtil.getClientLocale());
			// The SQL failure is shown to the user and rethrown, so callers do not go on to use
			// managers that were not set.
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					message), new LocalizedMessage(
					message),sqe);
		} catch (BMPException ae) {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ae.getMessage(),
					ae.getMessage());
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					ae.getMessage()), new LocalizedMessage(
					ae.getMessage()),ae);
		}
	}

	public void initializeEntitySelParams() {
		BasicSearchContext bCtxt = getBasicContext();
		entitySel = new EntitySelParam(bCtxt, null);

	}

	private BasicSearchContext getBasicContext() {
		// Stays null if building the filter fails. EntitySelParam is then built with a null search
		// context.
		BasicSearchContext bCtx = null;
		try {
			BMPUIUtil.setSwLibContext();
			List<UIFilter> filters = new ArrayList<UIFilter>();

			SearchManager sm = ComponentManagerFactory.getInstance()
					.getSearchManager();

			// Restricts the search to the single component type "BMPType".
			ComponentType bmpType = ComponentType.fromKey("BMPType");
			List<ComponentType> types = new ArrayList<ComponentType>();
			types.add(bmpType);
			Filter f = sm.createTypeFilter(types);
			UIFilter uf = new UIFilter(f);
			filters.add(uf);
			bCtx = new BasicSearchContext(filters);

		} catch (ComponentException ce) {
			logger.log(Level.SEVERE, "EM_03351", ce);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(),
					"EM_03351", null, AdfUtil.getClientLocale());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			// As in the ComponentException path, the message is logged and shown in a dialog.
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(),
					"EM_03406", null, AdfUtil.getClientLocale());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
		}
		return bCtx;
	}

	/**
	 * Builds the boot server choices, labelled by TFTP host name, and selects the first one. If
	 * the server list is empty, the list stays empty and the previous selection is kept.
	 */
	public void initializeBootServers() {
		BootServerUI bootServer = null;
		try {
			initializeContext();
			BootServer fetchedServers[] = admMgr.getBootServers();

			bootServers = new ArrayList<SelectItem>();

			for (int i = 0; i < fetchedServers.length; i++) {
				bootServer = new BootServerUI(fetchedServers[i]);

				bootServers.add(new SelectItem(bootServer, fetchedServers[i]
						.getTftpHostname()));

				if (i == 0) {
					setSelectedBootServer(bootServer);
				}
			}
		} catch (BMPException ae) {

			BMPUIUtil.showMessage(ae.getLocalizedMessage(),
					FacesMessage.SEVERITY_WARN);
		}
	}

	/**
	 * Builds the DHCP server choices, labelled by DHCP host name. Unlike boot servers, no default
	 * selection is made, so selectedDhcpServer stays at its earlier value.
	 */
	public void initializeDhcpServers() {
		try {
			initializeContext();
			DhcpServer fetchedServers[] = admMgr.getDhcpServers();

			dhcpServers = new ArrayList<SelectItem>();
			for (int i = 0; i < fetchedServers.length; i++) {
				dhcpServers
						.add(new SelectItem(new DhcpServerUI(
								fetchedServers[i]),
								fetchedServers[i].getDhcpHostname()));
			}
		} catch (BMPException ae) {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ae.getMessage(),
					ae.getMessage());
		} catch(Exception e){
			logger.log(Level.SEVERE, "EM_03406", e);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(),
						"EM_03406", null, AdfUtil.getClientLocale());
			// Anything other than a BMPException is rethrown as an EMSystemException carrying the
			// localized EM_03406 text, and this aborts the rest of initializeData.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					message), new LocalizedMessage(
					message),e);

		}
	}

	/**
	 * Builds one SERVICE node per staging server, each holding one STORAGE child per storage. The
	 * first server becomes the selected server.
	 */
	public void initializeStageServers() {
		try {
			initializeContext();
			// The list is replaced before the fetch. If getAllServices throws a BMPException, the
			// page shows an empty server list instead of the old one.
			stageServers = new ArrayList<SelectItem>();

			StagingService fetchedServers[] = stgMgr.getAllServices();
			StageUI tempService;
			StageUI tempStorage;
			for (int i = 0; i < fetchedServers.length; i++) {
				tempService = new StageUI(StageUIType.SERVICE);
				tempService.setStageServer(fetchedServers[i].getHostname());
				tempService.setUrn(fetchedServers[i].getUrn());

				StagingStorage fetchedStorages[] = fetchedServers[i]
						.getStorage();

				for (int j = 0; j < fetchedStorages.length; j++) {
					tempStorage = new StageUI(StageUIType.STORAGE);
					tempStorage.setStageDir(fetchedStorages[j]
							.getSharedMountPoint());
					// toExternalForm requires each storage to have a non-null base URL. A null one
					// ends up in the generic catch and is rethrown.
					tempStorage.setBaseURL(fetchedStorages[j].getBaseUrl()
							.toExternalForm());
					tempStorage.setUrn(fetchedStorages[j].getUrn());

					tempService.getChildren().add(tempStorage);
				}

				// Each SelectItem holds the whole StageUI node, children included, so that
				// initializeStageStoragesForServer can read storages from the selection alone.
				stageServers.add(new SelectItem(tempService, tempService
						.getStageServer()));

				if (i == 0) {
					setSelectedStageServer(tempService);
				}
			}
		} catch (BMPException se) {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, se.getMessage(),
					se.getMessage());
		} catch(Exception e){
			logger.log(Level.SEVERE, "EM_03406", e);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(),
						"EM_03406", null, AdfUtil.getClientLocale());
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					message), new LocalizedMessage(
					message),e);

		}

	}

	/**
	 * Rebuilds the storage choices from the children of the selected server, labelled by stage
	 * directory, and selects the first storage. If no server is selected, nothing changes,
	 * including the old selectedStageStorage.
	 */
	public void initializeStageStoragesForServer() {
		if (null != selectedStageServer) {
			List<StageUI> storages = selectedStageServer.getChildren();

			stageStorages = new ArrayList<SelectItem>();
			for (StageUI temp : storages) {
				stageStorages.add(new SelectItem(temp, temp.getStageDir()));
			}

			// When the selected server has no storages, the list becomes empty but
			// selectedStageStorage keeps its previous value.
			if (null != storages && !storages.isEmpty()) {
				setSelectedStageStorage(storages.get(0));
			}
		}
	}

	public void initializeRpmRepositories() {
		try {
			initializeContext();
			RpmRepository fetchedRpmRepositories[] = admMgr
					.getRpmRepositories();

			rpmRepositories = new ArrayList<SelectItem>();

			for (int i = 0; i < fetchedRpmRepositories.length; i++) {

				rpmRepositories.add(new SelectItem(fetchedRpmRepositories[i],
						fetchedRpmRepositories[i].getName()));

				// An RPM repository that is already selected is kept on re-initialisation. Only a
				// null selection is defaulted to the first repository.
				if ((i == 0) && (selectedRpmRepository == null)) {
					setSelectedRpmRepository(fetchedRpmRepositories[i]);
				}
			}
		} catch (BMPException ae) {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ae.getMessage(),
					ae.getMessage());
		} catch(Exception e){
			logger.log(Level.SEVERE, "EM_03406", e);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(),
						"EM_03406", null, AdfUtil.getClientLocale());
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					message), new LocalizedMessage(
					message),e);

		}
	}

	/**
	 * Loads ULN channels as YUM repository choices, labelled by channel name. Unlike the RPM case,
	 * the first channel always replaces any earlier selection.
	 */
	public void initializeYumRepositories() {
		// This is called only for its side effects. The channel list uses the EM connection
		// directly, not the BMP managers.
		initializeContext();
		EMExecutionContext emContext = EMExecutionContext
				.getExecutionContext();
		try {
			Connection conn = emContext.getConnection();
			ChannelInfoGetter getter = ULNManager.getChannelInfoGetter(conn);
			List<Channel> channels = getter.getAllChannels();
			yumRepositories = new ArrayList<SelectItem>();
			int count = 0;
			for (Channel channel : channels){
				yumRepositories.add(new SelectItem(channel, channel.getChannelName()));
				if(count == 0){
					selectedYumRepository = channel;
				}
				count++;
			}
			
		} catch (SQLException e1) {
						logger.log(Level.SEVERE, "EM_03406", e1);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(),
						"EM_03406", null, AdfUtil.getClientLocale());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
		} catch(Exception e){
			logger.log(Level.SEVERE, "EM_03406", e);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(),
						"EM_03406", null, AdfUtil.getClientLocale());
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					message), new LocalizedMessage(
					message),e);

		}
	}

	/**
	 * @param stageServers
	 *            the stageServers to set
	 */
	public void setStageServers(ArrayList<SelectItem> stageServers) {
		this.stageServers = stageServers;
		// Replacing the server list also rebuilds the storage list. That rebuild uses the current
		// selectedStageServer, not the new list.
		initializeStageStoragesForServer();
	}

	/**
	 * @return the stageServers
	 */
	public ArrayList<SelectItem> getStageServers() {
		return stageServers;
	}

	/**
	 * @param stageStorages
	 *            the stageStorages to set
	 */
	public void setStageStorages(ArrayList<SelectItem> stageStorages) {
		this.stageStorages = stageStorages;
	}

	/**
	 * @return the stageStorages
	 */
	public ArrayList<SelectItem> getStageStorages() {
		return stageStorages;
	}

	/**
	 * @param selectedStageServer
	 *            the selectedStageServer to set
	 */
	public void setSelectedStageServer(StageUI selectedStageServer) {
		this.selectedStageServer = selectedStageServer;
	}

	/**
	 * @return the selectedStageServer
	 */
	public StageUI getSelectedStageServer() {
		return selectedStageServer;
	}

	/**
	 * @param selectedStageStorage
	 *            the selectedStageStorage to set
	 */
	public void setSelectedStageStorage(StageUI selectedStageStorage) {
		this.selectedStageStorage = selectedStageStorage;
	}

	/**
	 * @return the selectedStageStorage
	 */
	public StageUI getSelectedStageStorage() {
		return selectedStageStorage;
	}

	/**
	 * @param bootServers
	 *            the bootServers to set
	 */
	public void setBootServers(ArrayList<SelectItem> bootServers) {
		this.bootServers = bootServers;
	}

	/**
	 * @return the bootServers
	 */
	public ArrayList<SelectItem> getBootServers() {
		return bootServers;
	}

	/**
	 * @param selectedBootServer
	 *            the selectedBootServer to set
	 */
	public void setSelectedBootServer(BootServerUI selectedBootServer) {
		this.selectedBootServer = selectedBootServer;
	}

	/**
	 * @return the selectedBootServer
	 */
	public BootServerUI getSelectedBootServer() {
		return selectedBootServer;
	}

	/**
	 * @param dhcpServers
	 *            the dhcpServers to set
	 */
	public void setDhcpServers(ArrayList<SelectItem> dhcpServers) {
		this.dhcpServers = dhcpServers;
	}

	/**
	 * @return the dhcpServers
	 */
	public ArrayList<SelectItem> getDhcpServers() {
		return dhcpServers;
	}

	/**
	 * @param selectedDhcpServer
	 *            the selectedDhcpServer to set
	 */
	public void setSelectedDhcpServer(DhcpServerUI selectedDhcpServer) {
		this.selectedDhcpServer = selectedDhcpServer;
	}

	/**
	 * @return the selectedDhcpServer
	 */
	public DhcpServerUI getSelectedDhcpServer() {
		return selectedDhcpServer;
	}

	/**
	 * @param provDirective
	 *            the provDirective to set
	 */
	public void setProvDirective(String provDirective) {
		this.provDirective = provDirective;
	}

	/**
	 * @return the provDirective
	 */
	public String getProvDirective() {
		return provDirective;
	}

	/**
	 * @param osComponent
	 *            the osComponent to set
	 */
	public void setOsComponent(String osComponent) {
		this.osComponent = osComponent;
	}

	/**
	 * @return the osComponent
	 */
	public String getOsComponent() {
		return osComponent;
	}

	/**
	 * @param diskComponent
	 *            the diskComponent to set
	 */
	public void setDiskComponent(String diskComponent) {
		this.diskComponent = diskComponent;
	}

	/**
	 * @return the diskComponent
	 */
	public String getDiskComponent() {
		return diskComponent;
	}

	/**
	 * @param networkComponent
	 *            the networkComponent to set
	 */
	public void setNetworkComponent(String networkComponent) {
		this.networkComponent = networkComponent;
	}

	/**
	 * @return the networkComponent
	 */
	public String getNetworkComponent() {
		return networkComponent;
	}

	/**
	 * @param directiveSelected
	 *            the directiveSelected to set
	 */
	public void setDirectiveSelected(boolean directiveSelected) {
		this.directiveSelected = directiveSelected;
	}

	/**
	 * @return the directiveSelected
	 */
	public boolean isDirectiveSelected() {
		return this.directiveSelected;
	}

	/**
	 * @param osSelected
	 *            the osSelected to set
	 */
	public void setOsSelected(boolean osSelected) {
		this.osSelected = osSelected;
	}

	/**
	 * @return the osSelected
	 */
	public boolean isOsSelected() {
		return this.osSelected;
	}

	/**
	 * @param diskSelected
	 *            the diskSelected to set
	 */
	public void setDiskSelected(boolean diskSelected) {
		this.diskSelected = diskSelected;
	}

	/**
	 * @return the diskSelected
	 */
	public boolean isDiskSelected() {
		return this.diskSelected;
	}

	/**
	 * @param networkSelected
	 *            the networkSelected to set
	 */
	public void setNetworkSelected(boolean networkSelected) {
		this.networkSelected = networkSelected;
	}

	/**
	 * @return the networkSelected
	 */
	public boolean isNetworkSelected() {
		return this.networkSelected;
	}

	/**
	 * @param osUrn
	 *            the osUrn to set
	 */
	public void setOsUrn(URN osUrn) {
		this.osUrn = osUrn;
	}

	/**
	 * @return the osUrn
	 */
	public URN getOsUrn() {
		return osUrn;
	}

	/**
	 * @param diskUrn
	 *            the diskUrn to set
	 */
	public void setDiskUrn(URN diskUrn) {
		this.diskUrn = diskUrn;
	}

	/**
	 * @return the diskUrn
	 */
	public URN getDiskUrn() {
		return diskUrn;
	}

	/**
	 * @param networkUrn
	 *            the networkUrn to set
	 */
	public void setNetworkUrn(URN networkUrn) {
		this.networkUrn = networkUrn;
	}

	/**
	 * @return the networkUrn
	 */
	public URN getNetworkUrn() {
		return networkUrn;
	}

	/**
	 * @param provDirUrn
	 *            the provDirUrn to set
	 */
	public void setProvDirUrn(URN provDirUrn) {
		this.provDirUrn = provDirUrn;
	}

	/**
	 * @return the provDirUrn
	 */
	public URN getProvDirUrn() {
		return provDirUrn;
	}

	/**
	 * @param entitySel
	 *            the entitySel to set
	 */
	public void setEntitySel(EntitySelParam entitySel) {
		this.entitySel = entitySel;
	}

	/**
	 * @return the entitySel
	 */
	public EntitySelParam getEntitySel() {
		return entitySel;
	}

	/**
	 * @param rpmRepositories
	 *            the rpmRepositories to set
	 */
	public void setRpmRepositories(ArrayList<SelectItem> rpmRepositories) {
		this.rpmRepositories = rpmRepositories;
	}

	/**
	 * @return the rpmRepositories
	 */
	public ArrayList<SelectItem> getRpmRepositories() {
		return rpmRepositories;
	}

	/**
	 * @param yumRepositories
	 *            the yumRepositories to set
	 */
	public void setYumRepositories(ArrayList<SelectItem> yumRepositories) {
		this.yumRepositories = yumRepositories;
	}

	/**
	 * @return the yumRepositories
	 */
	public ArrayList<SelectItem> getYumRepositories() {
		return yumRepositories;
	}

	/**
	 * @param selectedRpmRepository
	 *            the selectedRpmRepository to set
	 */
	public void setSelectedRpmRepository(RpmRepository selectedRpmRepository) {
		this.selectedRpmRepository = selectedRpmRepository;
	}

	/**
	 * @return the selectedRpmRepository
	 */
	public RpmRepository getSelectedRpmRepository() {
		return selectedRpmRepository;
	}

	/**
	 * @param channel
	 *            the selectedYumRepository to set
	 */
	public void setSelectedYumRepository(Channel channel) {
		this.selectedYumRepository = channel;
	}

	/**
	 * @return the selectedYumRepository
	 */
	public Channel getSelectedYumRepository() {
		return selectedYumRepository;
	}

	/**
	 * @return whether the staging storages are rendered
	 */
	public boolean isRenderStorage() {
		// Storage controls are shown only once a staging server is selected. With no staging
		// servers at all, they stay hidden.
		return (null != selectedStageServer);
	}

	public boolean isShowRPMRepoUIElement() {
		return showRPMRepoUIElement;
	}

	public boolean isShowYUMRepoUIElement() {
		return showYUMRepoUIElement;
	}

	public void setShowRPMRepoUIElement(boolean showRPMRepoUIElement) {
		this.showRPMRepoUIElement = showRPMRepoUIElement;
	}

	public void setShowYUMRepoUIElement(boolean showYUMRepoUIElement) {
		this.showYUMRepoUIElement = showYUMRepoUIElement;
	}

	/**
	 * @param showDhcpServers
	 *            the showDhcpServers to set
	 */
	public void setShowDhcpServers(boolean showDhcpServers) {
		this.showDhcpServers = showDhcpServers;
	}

	/**
	 * @return the showDhcpServers
	 */
	public boolean isShowDhcpServers() {
		return showDhcpServers;
	}

	/**
	 * @param runStagePrereqs
	 *            the runStagePrereqs to set
	 */
	public void setRunStagePrereqs(boolean runStagePrereqs) {
		this.runStagePrereqs = runStagePrereqs;
	}

	/**
	 * @return the runStagePrereqs
	 */
	public boolean isRunStagePrereqs() {
		return runStagePrereqs;
	}

	/**
	 * @param runBootPrereqs
	 *            the runBootPrereqs to set
	 */
	public void setRunBootPrereqs(boolean runBootPrereqs) {
		this.runBootPrereqs = runBootPrereqs;
	}

	/**
	 * @return the runBootPrereqs
	 */
	public boolean isRunBootPrereqs() {
		return runBootPrereqs;
	}

	/**
	 * @param runDhcpPrereqs
	 *            the runDhcpPrereqs to set
	 */
	public void setRunDhcpPrereqs(boolean runDhcpPrereqs) {
		this.runDhcpPrereqs = runDhcpPrereqs;
	}

	/**
	 * @return the runDhcpPrereqs
	 */
	public boolean isRunDhcpPrereqs() {
		return runDhcpPrereqs;
	}

	/**
	 * @param currentSelectedRepoType
	 *            the currentSelectedRepoType to set
	 */
	public void setCurrentSelectedRepoType(String currentSelectedRepoType) {
		this.currentSelectedRepoType = currentSelectedRepoType;
	}

	/**
	 * @return the currentSelectedRepoType
	 */
	public String getCurrentSelectedRepoType() {
		return currentSelectedRepoType;
	}

	/**
	 * @param provisioningDirectiveDirectory
	 *            the provisioningDirectiveDirectory to set
	 */
	public void setProvisioningDirectiveDirectory(
			String provisioningDirectiveDirectory) {
		this.provisioningDirectiveDirectory = provisioningDirectiveDirectory;
	}

	/**
	 * @return the provisioningDirectiveDirectory
	 */
	public String getProvisioningDirectiveDirectory() {
		return provisioningDirectiveDirectory;
	}

	/**
	 * @param selectedPatchingGroup
	 *            the selectedPatchingGroup to set
	 */
	public void setSelectedPatchingGroup(String selectedPatchingGroup) {
		this.selectedPatchingGroup = selectedPatchingGroup;
	}

	/**
	 * @return the selectedPatchingGroup
	 */
	public String getSelectedPatchingGroup() {
		return selectedPatchingGroup;
	}
	
	/**
	 * @param selectedMonitoringTemplate
	 *            the selectedMonitoringTemplate to set
	 */
	public void setSelectedMonitoringTemplate(
			String selectedMonitoringTemplate) {
		this.selectedMonitoringTemplate = selectedMonitoringTemplate;
	}

	/**
	 * @return the selectedMonitoringTemplate
	 */
	public String getSelectedMonitoringTemplate() {
		return selectedMonitoringTemplate;
	}

	/**
	 * @param osComponentChanged
	 *            the osComponentChanged to set
	 */
	public void setOsComponentChanged(boolean osComponentChanged) {
		this.osComponentChanged = osComponentChanged;
	}

	/**
	 * @return the osComponentChanged
	 */
	public boolean isOsComponentChanged() {
		return osComponentChanged;
	}

	/**
	 * @param diskComponentChanged
	 *            the diskComponentChanged to set
	 */
	public void setDiskComponentChanged(boolean diskComponentChanged) {
		this.diskComponentChanged = diskComponentChanged;
	}

	/**
	 * @return the diskComponentChanged
	 */
	public boolean isDiskComponentChanged() {
		return diskComponentChanged;
	}

	/**
	 * @param editMode
	 *            the editMode to set
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * @return the editMode
	 */
	public boolean isEditMode() {
		return editMode;
	}
}
