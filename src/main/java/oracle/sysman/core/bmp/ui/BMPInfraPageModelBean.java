/*
 * Backs the BMP infrastructure page, which lists and maintains boot servers, DHCP servers, staging
 * services with their storages, and RPM repositories. The constructor binds the request's
 * connection, locale and user into BMPContext and fetches the admin, staging and deployed-image
 * managers. It then loads each list, mostly as UI wrappers, and clears the context afterwards.
 * Add, edit and delete methods each bind the context again, then copy form fields into state
 * objects for the managers. Deletes first ask which deployed images still use the item and, if any
 * do, return those names instead of removing it. Form getters record the chosen host and the
 * operation in progress, which getHostList uses to build a host entry with credentials.
 */
package oracle.sysman.core.bmp.ui;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManager;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.BootServer;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.BootServerState;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.DhcpServer;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.DhcpServerState;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.RpmRepository;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.RpmRepositoryState;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage.StagingManager;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage.StagingManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage.StagingService;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage.StagingStorage;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage.StagingStorageState;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageManager;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Managed page bean which handles the data and actions for the BMP infrastructure page.
 *
 */

public class BMPInfraPageModelBean
{
    private static Logger logger =  Logger.getLogger(BMPInfraPageModelBean.class.getName());
    /**
     * Rows for the boot server table, rebuilt by initializeBootServers; each row wraps one fetched
     * BootServer.
     */
    private List<BootServerUI> bootServers;
    /**
     * Backing bean for the add form; it starts as an empty instance, so its getter returns a
     * non-null bean until the page replaces it.
     */
    private BootServerUI newBootServer = new BootServerUI();
    /**
     * Row chosen in the table; kept apart from editableBootServer, whose getter is the one that
     * records an edit in progress.
     */
    private BootServerUI selectedBootServer;
    private BootServerUI editableBootServer;
    private boolean bootSelected  = false;
    
    /**
     * Rows for the DHCP table; null until the first fetch returns an array, because
     * initializeDhcpServers only replaces the list in that case.
     */
    private List<DhcpServerUI> dhcpServers;
    private DhcpServerUI newDhcpServer = new DhcpServerUI();
    private DhcpServerUI selectedDhcpServer;
    private DhcpServerUI editableDhcpServer;
    private boolean dhcpSelected  = false;
    
    /**
     * Top-level staging service rows, each holding its storages as children; the same objects are
     * the roots of stageServersAsTree.
     */
    private List<StageUI> stageServers;
    /**
     * The add-form beans are created with the SERVICE and STORAGE types, so each form starts with
     * the matching kind of row.
     */
    private StageUI newStageServer = new StageUI(StageUIType.SERVICE);
    private StageUI newStageStorage = new StageUI(StageUIType.STORAGE);
    
    private StageUI selectedStageServer;
    private StageUI editableStageServer;
    /**
     * Boxed Booleans, so both flags stay null until the page sets them.
     */
    private Boolean stageServiceSelected;
    private Boolean stageStorageSelected;
    
    /**
     * Tree view over stageServers that follows the children property; null when no service exists.
     */
    private TreeModel stageServersAsTree;
    
    /**
     * Changed only through its accessors.
     */
    private boolean singleStorageConfigured = false;

    //Handle on the BMP AdminManager API
    private AdminManagerFactory ADMIN_FACTORY = AdminManagerFactory.getInstance();
    /**
     * Null until initializeContext fetches it; each call to initializeContext fetches it again.
     */
    private AdminManager admMgr = null;
    //Handle on the BMP StagingManager API
    private StagingManagerFactory STAGE_FACTORY = StagingManagerFactory.getInstance();
    private StagingManager stgMgr = null;

    //Handle on the DeployedImageManager API
    private DeployedImageManagerFactory DEPLOYEDIMAGE_FACTORY =  DeployedImageManagerFactory.getInstance();
	 /**
	  * Used by the delete methods to find deployed images that still depend on an item before it
	  * is removed.
	  */
	 private DeployedImageManager diManager = null;

    /**
     * Holds the RpmRepository objects themselves, unlike the other lists, which hold UI wrappers.
     */
    private List<RpmRepository> rpmRepositories;
	private boolean rpmRepositorySelected  = false;
    private RpmRepository selectedRpmRepository  = null;
     /**
      * Edit-form values that editRpmRepository writes into the repository's state.
      */
     private String selectedRpmRepositoryName = null;
     private String selectedRpmRepositoryUrl = null;
    /**
     * Add-form values held for the page; addRpmRepository takes its values as arguments and does
     * not read these fields.
     */
    private String newRpmRepositoryName  = null;
    private String newRpmRepositoryUrl = null;
	
	/**
	 * An empty string means no host has been chosen; setTargetHostName keeps targetSelected in
	 * step with this value.
	 */
	private String targetHostName =""; // host used for credentials in infrastructure pages
    /**
     * Set as a side effect when the form getters are read, so the last getter read decides the
     * value.
     */
    private InfrastructureOperation infraOps; // operation in progress on the infrastructure pages
	 /**
	  * Resource key for the message shown when the credential segment cannot be built in
	  * getHostList.
	  */
	 private static String CREDS_ERROR = "CREDS_ERROR";
    /**
     * Looked up once per bean instance with the client locale; getHostList reads its messages from
     * it.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.core.bmp.ui.CoreBmpUiMsg" , NLSUtil.getClientLocale());

	
	/**
	 * True only while targetHostName is non-empty, as long as the name is changed through
	 * setTargetHostName.
	 */
	private boolean targetSelected = false;
    public BMPInfraPageModelBean() 
    {
        // Must run before initializeData, because the loaders use the managers that this call
        // fetches.
        initializeContext();
        initializeData();
    }
    
    /**
     * Binds the current request's connection, locale and user into BMPContext, then fetches new
     * manager handles. Every loader except initializeRpmRepositories calls it first, and so does
     * every add, edit and delete method.
     */
    public void initializeContext()
    {
        EMExecutionContext emContext = EMExecutionContext.getExecutionContext();
        try {
            Connection con = emContext.getConnection();
            Locale locale = emContext.getLocale();
            String user = emContext.getEMUser();
            // With no connection the context is not bound, but the managers are still fetched.
            if (con != null)
            {
                BMPContext.setContext(con, locale, user);
            }
            admMgr = ADMIN_FACTORY.getAdminManager();
            stgMgr = STAGE_FACTORY.getStagingManager();
			diManager = DEPLOYEDIMAGE_FACTORY.getDeployedImageManager();
        	} 
		catch (SQLException sqe) 
        	{
			logger.log(Level.SEVERE,"EM_03353",sqe);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
				"EM_03353", null, 
				AdfUtil.getClientLocale());
			
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
        	} 
		catch (BMPException ae) 
        	{
	    		logger.log(Level.SEVERE, ae.getMessage(), ae);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,ae.getMessage(),ae.getMessage());
        	} 
		catch (Exception e) 
	    	{
			logger.log(Level.SEVERE,"EM_03406",e);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
				"EM_03406", null, 
				AdfUtil.getClientLocale());
			throw new EMSystemException(MessageType.ERROR, 
				new LocalizedMessage(message), 
				new LocalizedMessage(message), e);
        	}
    }
    
    /**
     * Loads all four lists, then removes the BMPContext binding even if a loader throws.
     */
    public void initializeData() 
    {
            try 
		{
                initializeBootServers();
                initializeDhcpServers();
                initializeStageServers();
				// initializeRpmRepositories does not bind the context itself; it runs last, so it
				// still uses the binding made by initializeStageServers just before it.
				initializeRpmRepositories();
            	} 
		finally 
            	{
                // Only this method removes the context; the add, edit and delete methods bind it
                // and leave it bound.
                BMPContext.removeContext();
            	}
    }

    /**
     * Copies the fetched repositories into a new list, using the admMgr handle set by an earlier
     * initializeContext call.
     */
    public void initializeRpmRepositories() {
    
    	try 
		{
			RpmRepository [] rpmRepositoryList = admMgr.getRpmRepositories();
            		// Replaced before the null check, so a null fetch leaves an empty list; if the
            		// fetch throws, this line is not reached and the previous list stays.
            		rpmRepositories = new ArrayList();
	        	if( null  != rpmRepositoryList){
            			for (int i=0; i < rpmRepositoryList.length; i++)
            			{
            			    rpmRepositories.add(rpmRepositoryList[i]);
            			}
                }
        	} 
		catch (BMPException ae) 
        	{
			// A BMPException is shown in a dialog but neither logged nor rethrown, so page loading
			// goes on.
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,ae.getMessage(),ae.getMessage());
        	} 
		catch (Exception e) 
	    	{
		    logger.log(Level.SEVERE,"EM_03406", e);
		    String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
			    "EM_03406", null, 
			    AdfUtil.getClientLocale());
		    throw new EMSystemException(MessageType.ERROR, 
			    new LocalizedMessage(message), 
			    new LocalizedMessage(message), e);
        }
    }
    
    /**
     * Binds the context, then rebuilds the boot server rows from the admin manager.
     */
    public void initializeBootServers() 
    {
    	try 
	    {

		initializeContext();
		BootServer [] fetchedServers = admMgr.getBootServers();
        	// The list is reset even when the fetch returns null, so the table shows no rows; if
        	// the fetch throws, the previous list stays.
        	bootServers = new ArrayList();
	        if( null != fetchedServers){
        	    for (int i=0; i < fetchedServers.length; i++)
        	    {
        	        // Each row wraps the fetched server; editBootServer later reads that server's
        	        // state back through getBootServerState.
        	        BootServerUI thisServer = new BootServerUI(fetchedServers[i]);
        		bootServers.add(thisServer);
        	    }
        	}
        } 
	catch (BMPException ae) 
	{
		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,ae.getMessage(),ae.getMessage());
        } 
	catch (Exception e) 
	{
		logger.log(Level.SEVERE,"EM_03406", e);
		String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
			"EM_03406", null, 
			AdfUtil.getClientLocale());
		throw new EMSystemException(MessageType.ERROR, 
			new LocalizedMessage(message), 
			new LocalizedMessage(message), e);
        }
    }
    
    /**
     * Builds a new state from the two arguments. The URL string is stored as the directory path
     * without being parsed. A BMPException from the manager reaches the caller unchanged, with no
     * dialog.
     */
    public void addRpmRepository(String rpmRepositoryName, String rpmRepositoryUrl) throws BMPException {
    	initializeContext();
    	RpmRepositoryState rpmRepositoryState = new RpmRepositoryState();
    	rpmRepositoryState.setName(rpmRepositoryName);
       	rpmRepositoryState.setDirectoryPath(rpmRepositoryUrl);
	    try 
        {
            	admMgr.addRpmRepository(rpmRepositoryState);
        } 
        catch (BMPException ae) 
        {
            throw ae;
        }
        return;	
    }

    /**
     * Only the boot config directory and the TFTP host name are copied from the UI bean into a new
     * state object before it is submitted.
     */
    public void addBootServer (BootServerUI bs) throws BMPException 
    {
        initializeContext();
        BootServerState newBS = new BootServerState();
        newBS.setBootConfigDirectory(bs.getBootConfigDirectory());
        newBS.setTftpHostname(bs.getTftpHostname());
        try 
        {
            admMgr.addBootSever(newBS);
        } 
        catch (BMPException ae) 
        {
            throw ae;
        }
        return;
    }
     /**
      * Takes the argument's repository state and writes onto it the name and URL held in
      * selectedRpmRepositoryName and selectedRpmRepositoryUrl, not values from the argument. It
      * then submits that state as an update.
      */
     public void editRpmRepository (RpmRepository rpmRepository) throws BMPException 
    {
        initializeContext();
        RpmRepositoryState rpmRepositoryState  = rpmRepository.getRpmRepositoryState();
        rpmRepositoryState.setName(getSelectedRpmRepositoryName());
        rpmRepositoryState.setDirectoryPath(getSelectedRpmRepositoryUrl());
        try 
        {
            admMgr.updateRpmRepository(rpmRepositoryState);
        } 
        catch (BMPException ae) 
        {
            throw ae;
        }
        return;
    }
    
    /**
     * Starts from the state held by the UI bean rather than a new one, then overwrites the two
     * editable fields with the bean's current values before sending the update.
     */
    public void editBootServer (BootServerUI bs) throws BMPException 
    {
        initializeContext();
        BootServerState editBS = bs.getBootServerState();
        editBS.setBootConfigDirectory(bs.getBootConfigDirectory());
        editBS.setTftpHostname(bs.getTftpHostname());
        try 
        {
            admMgr.updateBootSever(editBS);
        } 
        catch (BMPException ae) 
        {
            throw ae;
        }
        return;
    }
    
    /**
     * Removes the repository only when no deployed image uses it. It returns the names of the
     * images that block removal, or null after a removal. Example: if image names [a, b] come
     * back, that list is returned and nothing is removed; if none come back, removeRpmRepository
     * runs and the method returns null.
     */
    public List<String> deleteRpmRepository(RpmRepository rpmRepository) throws BMPException 
    {
        initializeContext();
        List<String> deployedImagesUsingThisRpmRepository = new ArrayList();
        try 
        {
            if( null != rpmRepository){
                deployedImagesUsingThisRpmRepository = diManager.getAllImagesUsingRpmRepository(rpmRepository.getUrn());
              }

            // A null result from the usage lookup is treated the same as an empty list, meaning
            // nothing uses the repository.
            if((null != deployedImagesUsingThisRpmRepository) && (deployedImagesUsingThisRpmRepository.size() > 0)){
        	   	return deployedImagesUsingThisRpmRepository;
            }
            else{
                admMgr.removeRpmRepository(rpmRepository.getUrn());
            	return null;
                }	
        } 
        catch (BMPException ae) 
            {
            // Errors are shown in a dialog and also rethrown, unlike the add and edit methods,
            // which only rethrow.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,ae.getMessage(),ae.getMessage());
            throw ae;	
        }
    }


    /**
     * Follows the same rule as deleteRpmRepository: it returns the image names that use the boot
     * server, or removes the server by URN and returns null.
     */
    public List<String> deleteBootServer(BootServerUI bs) throws BMPException 
    {
        initializeContext();
		List<String> deployedImagesUsingThisBootServer = new ArrayList();
        try 
        {
            if( null != bs){
                deployedImagesUsingThisBootServer = diManager.getAllImagesUsingBootServer(bs.getUrn());
              }

            // A non-empty list means at least one deployed image still uses this server, so
            // removal is skipped.
            if((null != deployedImagesUsingThisBootServer) && (deployedImagesUsingThisBootServer.size() > 0)){

        	   	return deployedImagesUsingThisBootServer;

            }
            else{
                admMgr.removeBootServer(bs.getUrn());
            	return null;
                }
        } 
        catch (BMPException ae) 
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,ae.getMessage(),ae.getMessage());
            throw ae;
        }

    }
    
    /**
     * Unlike the boot server loader, this replaces the list only when the fetch returns an array;
     * a null fetch keeps the previous list.
     */
    public void initializeDhcpServers() 
    {
    	try 
            	{
				initializeContext();
				DhcpServer [] fetchedServers = admMgr.getDhcpServers();
				if( null != fetchedServers ){
					dhcpServers = new ArrayList();
					for (int i=0; i < fetchedServers.length; i++)
					{
				  	DhcpServerUI thisServer = new DhcpServerUI(fetchedServers[i]);
					dhcpServers.add(thisServer);
				   }
		         }
			}  
			catch (BMPException ae) 
			{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,ae.getMessage(),ae.getMessage());
			} 
			catch (Exception e) 
	    		{
					logger.log(Level.SEVERE,"EM_03406", e);
					String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
					"EM_03406", null, 
					AdfUtil.getClientLocale());
					throw new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage(message), 
					new LocalizedMessage(message), e);
			}
    }
    
    /**
     * The bean's config file value is stored in the state's config directory field, together with
     * the DHCP host name.
     */
    public void addDhcpServer (DhcpServerUI ds) throws BMPException 
    {
        initializeContext();
        DhcpServerState newDS = new DhcpServerState();
        newDS.setDhcpConfigDirectory(ds.getDhcpConfigFile());
        newDS.setDhcpHostname(ds.getDhcpHostname());
        try 
        {
            admMgr.addDhcpServer(newDS);
        } 
        catch (BMPException ae) 
        {
            throw ae;
        }
        return;
    }

    /**
     * Updates the state the UI bean already holds with the bean's current config file and host
     * name, then submits it.
     */
    public void editDhcpServer (DhcpServerUI ds) throws BMPException 
    {
        initializeContext();
        DhcpServerState editDS = ds.getDhcpServerState();
        editDS.setDhcpConfigDirectory(ds.getDhcpConfigFile());
        editDS.setDhcpHostname(ds.getDhcpHostname());
        try 
        {
            admMgr.updateDhcpServer(editDS);
        } 
        catch (BMPException ae) 
        {
            throw ae;
        }
        return;
    }
    
    /**
     * Returns the names of deployed images that use the DHCP server; only when there are none is
     * the server removed by URN, and then the method returns null.
     */
    public List<String> deleteDhcpServer(DhcpServerUI ds) throws BMPException 
    {
        initializeContext();
		List<String> deployedImagesUsingThisDhcpServer = new ArrayList();
        try 
        {
            if( null != ds){
                deployedImagesUsingThisDhcpServer = diManager.getAllImagesUsingDhcpServer(ds.getUrn());
              }	

            if((null != deployedImagesUsingThisDhcpServer) && (deployedImagesUsingThisDhcpServer.size() > 0)){

        	   	return deployedImagesUsingThisDhcpServer;

            }
            else{
                admMgr.removeDhcpServer(ds.getUrn());
            	return null;
                }	
        } 
        catch (BMPException ae) 
        {
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,ae.getMessage(),ae.getMessage());
            throw ae;
        }
    }
    
    /**
     * Builds a two-level list with one SERVICE row per staging service, each holding one STORAGE
     * row per storage, then wraps the list in a tree model. Example: service A with one storage
     * and service B with two gives two roots and three leaves.
     */
    public void initializeStageServers() 
    {
        initializeContext();
        // Reset before the fetch; if the fetch throws, the list stays empty and stageServersAsTree
        // keeps its previous value.
        stageServers = new ArrayList();
        try 
            {
            StagingService [] fetchedServers = stgMgr.getAllServices();
	        if( null != fetchedServers ){
        	    
	    	    for (int i=0; i < fetchedServers.length; i++)
	    	    {
            	        StageUI tempService = new StageUI(StageUIType.SERVICE);
	        	// A service row carries only the host name and URN; its storages are added as
	        	// children below.
	        	tempService.setStageServer(fetchedServers[i].getHostname());
		        tempService.setUrn(fetchedServers[i].getUrn());
        	        StagingStorage [] fetchedStorages = fetchedServers[i].getStorage();
	    	        for (int j=0; j < fetchedStorages.length; j++)
		        {
        	    	    	StageUI tempStorage = new StageUI(StageUIType.STORAGE);
	    	        	tempStorage.setStageDir(fetchedStorages[j].getSharedMountPoint());
			        // The base URL is kept in string form, which the add and edit methods parse
			        // back into a URL.
			        tempStorage.setBaseURL(fetchedStorages[j].getBaseUrl().toExternalForm());
            			tempStorage.setUrn(fetchedStorages[j].getUrn());
					// A StagingStorageState built from the storage is kept on the row, and
					// editStageStorage changes and submits it.
					tempStorage.setStageStorageState(new StagingStorageState(fetchedStorages[j]));
					tempService.getChildren().add(tempStorage);	
		    	}
		    	stageServers.add(tempService);
	    	    }
        	}
        	
        	// ChildPropertyTreeModel reads each row's children property to find its sub-rows; when
        	// there are no services the tree is set to null rather than left empty.
        	if( stageServers.size() > 0 ) {
        		stageServersAsTree = new ChildPropertyTreeModel(stageServers, "children");
        	} else {
        		stageServersAsTree = null;
        	}
        	
        	
        } 
        catch (BMPException se) 
	    {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,se.getMessage(),se.getMessage());
	    } 
	    catch (Exception e) 
	    {
		logger.log(Level.SEVERE,"EM_03406", e);
		String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
			"EM_03406", null, 
		    	AdfUtil.getClientLocale());
		throw new EMSystemException(MessageType.ERROR, 
			new LocalizedMessage(message), 
			new LocalizedMessage(message), e);
        }
    }
    
    /**
     * Creates a staging service on the form's host with one initial storage made from the form's
     * directory and base URL.
     */
    public void addStageServer (StageUI newSS) throws BMPException 
    {
        initializeContext();
        StagingStorageState ssState = new StagingStorageState();
        ssState.setSharedMountPoint(newSS.getStageDir());
        try 
	    {
            	// Parsing happens inside the try, so a malformed base URL is logged, shown in a
            	// dialog and rethrown as a BMPException that wraps it; the service is not created.
            	ssState.setBaseUrl(new URL(newSS.getBaseURL()));
		        stgMgr.newStagingService(newSS.getStageServer(), ssState);
    	}
	catch (BMPException se) 
        {
            throw se;
        }
	catch (MalformedURLException mue) 
        {
		logger.log(Level.SEVERE,"EM_03373",mue);
		String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
			"EM_03373", null, 
			AdfUtil.getClientLocale());
		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
		throw new BMPException(mue);
	} 
    }
    
    /**
     * Looks up the parent service by the server row's URN and adds a storage built from the
     * storage row's base URL and directory.
     */
    public void addStageStorage (StageUI server, StageUI storage) throws Exception 
    {
        initializeContext();
        try 
        {
		StagingService sService = 
			stgMgr.getService(server.getUrn());
        
        	StagingStorageState sState = new StagingStorageState();
		// A malformed URL is handled as in addStageServer: it is logged, shown, and rethrown
		// wrapped in a BMPException before any storage is added.
		sState.setBaseUrl(new URL(storage.getBaseURL()));
		sState.setSharedMountPoint(storage.getStageDir());
		sService.addStorage(sState);
        }
        
        catch (BMPException se) 
	    {
		throw se;
	    }
        
        catch (MalformedURLException mue) 
	    {
		logger.log(Level.SEVERE,"EM_03373",mue);
		String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
			"EM_03373", null, 
			AdfUtil.getClientLocale());
            	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
	    	throw new BMPException(mue);
	    } 
    }

    /**
     * Fetches the storage by URN to reach the service that owns it, then writes the row's
     * directory and parsed base URL into the row's saved state and submits it through that
     * service.
     */
    public void editStageStorage (StageUI storage) throws BMPException 
    {
        initializeContext();
        StagingService sService = null;
        StagingStorage sStorage = null;
        try 
        {
            	sStorage = stgMgr.getStorage(storage.getUrn());
		sService = sStorage.getStagingService();
            	StagingStorageState sState = storage.getStageStorageState();
		URL newBaseUrl = new URL(storage.getBaseURL());
		sState.setBaseUrl(newBaseUrl);
		sState.setSharedMountPoint(storage.getStageDir());
 		sService.updateStorage(sState);
        }
        catch (BMPException se) 
        {
            throw se;
        }
        catch (MalformedURLException mue) 
        {
            // Logged without the exception object attached, unlike in the add methods, though the
            // dialog and the wrapped rethrow are the same.
            logger.log(Level.SEVERE,"EM_03373", new Object[]{});
		    String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName() ,
		    	  "EM_03373", null,
		    	  AdfUtil.getClientLocale());
	        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,  message, message);
            throw new BMPException(mue);
        }
    }

    /**
     * Handles both row types and returns the image names that block removal, or null once
     * something has been removed. A SERVICE row pools the users of all its child storages, and any
     * name blocks removal of the whole service. A STORAGE row checks only that storage before
     * removing it from its service.
     */
    public List<String> deleteStage(StageUI stage) throws BMPException 
    {
        initializeContext();
        StagingService sService = null;
        StagingStorage sStorage = null;
		List<String> deployedImagesUsingThisStageServer = new ArrayList();
		List<String> deployedImagesUsingThisStorage = new ArrayList();
        try 
        {
            if (StageUIType.SERVICE.equals(stage.getType()))
            {
                // Example: storages S1 used by [x] and S2 used by [y, z] pool into [x, y, z], so
                // the service is kept and that list is returned.
                for (int i = 0; i < stage.getChildren().size() ; i++) {
                    StageUI stageStorage = stage.getChildren().get(i);
				    if( null != stageStorage){
                           deployedImagesUsingThisStorage = diManager.getAllImagesUsingStageServer(stageStorage.getUrn());
                    } 
				    if(null != deployedImagesUsingThisStorage){
				        deployedImagesUsingThisStageServer.addAll(deployedImagesUsingThisStorage);
				    		}
             
                }
				if(deployedImagesUsingThisStageServer.size() > 0){
				 	 return deployedImagesUsingThisStageServer;
                }
				else{	
                	 // Reached only when none of the child storages has a user; the whole service
                	 // is removed by its own URN.
                	 stgMgr.removeStagingService(stage.getUrn());
					 return null;
                	}
            }
            else
            {
			// Fetched before the usage check; the storage is needed later to reach its owning
			// service and to remove it.
			sStorage = stgMgr.getStorage(stage.getUrn());
				// checking if deployed images are using this storage
				deployedImagesUsingThisStorage = diManager.getAllImagesUsingStageServer(stage.getUrn());
		        deployedImagesUsingThisStageServer.addAll(deployedImagesUsingThisStorage);
		        if (deployedImagesUsingThisStageServer.size() > 0)
				{
		          return deployedImagesUsingThisStageServer;
		         }
		        else
				{
	            	sService = sStorage.getStagingService();
		            sService.removeStorage(sStorage);
					return null;

			    }
            }
        } 
        catch (BMPException se) 
        {
			// Shown in a dialog and then rethrown, as in the other delete methods.
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,se.getMessage(),se.getMessage());
			throw se;
        }
    }
	
	// hosts for the remote file browser, with host credentials attached
 public ArrayList getHostList()
    {

      // The host list is built from the single targetHostName, so the array always has exactly one
      // entry.
      String arrTargetNames[] =  new  String[1] ;
      
     arrTargetNames[0] = this.targetHostName;
 
      ArrayList listTargets = new ArrayList();

 
                    // A null or empty host shows NO_TARGETS_SELECTED and returns null, not an
                    // empty list.
                    if (!(null == this.targetHostName || "".equals(this.targetHostName)))
                    {
                        for (int i = 0; i < arrTargetNames.length; i++)
                        {
                            // The host name is trimmed for the browser bean, while the credential
                            // segment below gets the untrimmed targetHostName.
                            RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
                            objBean.setRestrictToStartingPath(false);
                            // New credentials entered for this host are always saved.
                            objBean.setAlwaysSaveNewCred(true);
                             EMCredsSegmentBean m_credsSegmentBean=null;
                            EMCredentialReference ref = null;		
                        	
						    try
	                			{
                            	if (m_credsSegmentBean == null) 
                               	 {
                            		
                                	
                                	// A new credentials segment is built on each call. It runs in
                                	// edit mode with new credentials allowed and is aimed at the
                                	// host target in the TARGETS stripe; applyInputSettings is
                                	// called last, after every setting.
                                	m_credsSegmentBean =  EMCredentialObjectFactory.createCredsSegmentBean("FilebrowserHostCreds");
	                                m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
           	                    	         m_credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
                       	                 	         m_credsSegmentBean.setStripeName("TARGETS"); 
				      	                m_credsSegmentBean.setInstruction("");
				      	                m_credsSegmentBean.setNewCredAllowed(true); 
	    	 	                       	m_credsSegmentBean.setAuthenticatingTargetType("host"); 
				      	                m_credsSegmentBean.setTarget( this.targetHostName , "host");
				           	        m_credsSegmentBean.applyInputSettings();
                                	    }
                                	// The reference is attached only when the segment was set up
                                	// without an EMCredentialException.
                                	ref = m_credsSegmentBean.getCredentialReference();
                                	objBean.setCredentialReference(ref);
                            	}
				  	  		catch (EMCredentialException ce)
				  	  			{			  	  	                BMPUIUtil.showMessage(bundle.getString(CREDS_ERROR));
                	         	    	// On a credential failure the message is shown, the stack
                	         	    	// trace printed and the error logged; the bean is still
                	         	    	// returned, with no credential reference.
                	         	    	ce.printStackTrace();
				  	  	                logger.log(Level.SEVERE, "EM_03353", ce);
				  	          	  }
                            
                             // Added whether or not credentials were attached.
                             listTargets.add(objBean);
                        }
                    } else {
                        BMPUIUtil.showMessage(bundle.getString("NO_TARGETS_SELECTED"));
                        return null;
                    }

        return listTargets;
    }
    public String getSelectionType()
    {
        // Constant values exposed to the page: single selection, display type RFS_ALL, and the
        // tree shown.
        return "single";

    }
    
    public String getDisplayType()
    {
        return "RFS_ALL";

    }
    public boolean isShowTree()
    {
        return true;
    }

    public void setBootServers(List<BootServerUI> bootServers)
    {
        this.bootServers = bootServers;
    }

    public List<BootServerUI> getBootServers()
    {
        return bootServers;
    }

    /**
     * Setting a form bean also points targetHostName at its TFTP host; a null bean leaves the host
     * unchanged.
     */
    public void setNewBootServer(BootServerUI newBootServer)
    {
		if(newBootServer != null){
			setTargetHostName(newBootServer.getTftpHostname());
		}
        this.newBootServer = newBootServer;
    }

    /**
     * Reading this property records ADD_BOOT_SERVER and syncs the host again, so whichever form
     * getter is read last decides infraOps and targetHostName.
     */
    public BootServerUI getNewBootServer()
    {
		if(newBootServer != null){
			setTargetHostName(newBootServer.getTftpHostname());
			infraOps = InfrastructureOperation.ADD_BOOT_SERVER;
			}
        return newBootServer;
    }

    public void setSelectedBootServer(BootServerUI selectedBootServer)
    {
        this.selectedBootServer = selectedBootServer;
		
    }

    public BootServerUI getSelectedBootServer()
    {
        return selectedBootServer;
    }

    public void setEditableBootServer(BootServerUI editableBootServer)
    {
		if(editableBootServer != null){
			setTargetHostName(editableBootServer.getTftpHostname());
		}
        this.editableBootServer = editableBootServer;
    }

    /**
     * Reading this property records EDIT_BOOT_SERVER and points the target host at the bean's TFTP
     * host.
     */
    public BootServerUI getEditableBootServer()
    {
		if(	editableBootServer != null){
			setTargetHostName(editableBootServer.getTftpHostname());
			infraOps = InfrastructureOperation.EDIT_BOOT_SERVER;
			}
        return editableBootServer;
    }

    /**
     * Points targetHostName at the DHCP host of the new bean, but does not change infraOps.
     */
    public void setNewDhcpServer(DhcpServerUI newDhcpServer)
    {
		if(newDhcpServer != null){
			setTargetHostName(newDhcpServer.getDhcpHostname());
		}
        this.newDhcpServer = newDhcpServer;
    }

    /**
     * Reading this property records ADD_DHCP_SERVER and syncs the host from the bean.
     */
    public DhcpServerUI getNewDhcpServer()
    {
		if(newDhcpServer != null){
			setTargetHostName(newDhcpServer.getDhcpHostname());
			infraOps = InfrastructureOperation.ADD_DHCP_SERVER;
			}
        return newDhcpServer;
    }

    public void setSelectedDhcpServer(DhcpServerUI selectedDhcpServer)
    {
        this.selectedDhcpServer = selectedDhcpServer;	
		
    }

    public DhcpServerUI getSelectedDhcpServer()
    {
        return selectedDhcpServer;
    }

    public void setEditableDhcpServer(DhcpServerUI editableDhcpServer)
    {
		if(editableDhcpServer != null){
			setTargetHostName(editableDhcpServer.getDhcpHostname());
		}
        this.editableDhcpServer = editableDhcpServer;
		 
    }

    /**
     * Reading this property records EDIT_DHCP_SERVER and points the target host at the bean's DHCP
     * host.
     */
    public DhcpServerUI getEditableDhcpServer()
    {
		if(editableDhcpServer != null){
			setTargetHostName(editableDhcpServer.getDhcpHostname());
			infraOps = InfrastructureOperation.EDIT_DHCP_SERVER;
			}
        return editableDhcpServer;
    }

    public void setDhcpServers(List<DhcpServerUI> dhcpServers)
    {
        this.dhcpServers = dhcpServers;
    }

    public List<DhcpServerUI> getDhcpServers()
    {
        return dhcpServers;
    }

    public void setBootSelected(boolean bootSelected)
    {
        this.bootSelected = bootSelected;
    }

    public boolean isBootSelected()
    {
        return bootSelected;
    }

    public void setDhcpSelected(boolean dhcpSelected)
    {
        this.dhcpSelected = dhcpSelected;
    }

    public boolean isDhcpSelected()
    {
        return dhcpSelected;
    }

    /**
     * Unlike the boot and DHCP setters, this setter also records the operation, not just the host.
     */
    public void setNewStageServer(StageUI newStageServer)
    {
		if(newStageServer != null){
				setTargetHostName(newStageServer.getStageServer());
			infraOps = InfrastructureOperation.ADD_STAGE_SERVER;
		}
		this.newStageServer = newStageServer;	
    }

    public StageUI getNewStageServer()
    {
		if(	newStageServer != null){
				setTargetHostName(newStageServer.getStageServer());
			infraOps = InfrastructureOperation.ADD_STAGE_SERVER;
			}
        return newStageServer;
    }

    /**
     * ADD_STAGE_STORAGE is recorded on both set and get, and targetHostName is left alone.
     */
    public void setNewStageStorage(StageUI newStageStorage)
    {
        this.newStageStorage = newStageStorage;
		infraOps = InfrastructureOperation.ADD_STAGE_STORAGE;
    }

    public StageUI getNewStageStorage()
    {
		infraOps = InfrastructureOperation.ADD_STAGE_STORAGE;
        return newStageStorage;
    }

    /**
     * Selecting a stage row points targetHostName at the row's stage server without changing
     * infraOps.
     */
    public void setSelectedStageServer(StageUI selectedStageServer)
    {
        this.selectedStageServer = selectedStageServer;
		if(selectedStageServer != null){
			setTargetHostName(selectedStageServer.getStageServer());	
		}
    }

    public StageUI getSelectedStageServer()
    {
		if(selectedStageServer != null){
			setTargetHostName(selectedStageServer.getStageServer());	
		}
        return selectedStageServer;
    }

    /**
     * Records EDIT_STAGE_STORAGE whatever the row's type, and does not touch targetHostName.
     */
    public void setEditableStageServer(StageUI editableStageServer)
    {
		this.editableStageServer = editableStageServer;	
		infraOps = InfrastructureOperation.EDIT_STAGE_STORAGE;
    }

    public StageUI getEditableStageServer()
    {
		infraOps = InfrastructureOperation.EDIT_STAGE_STORAGE;
		
        return editableStageServer;
    }

    public void setStageServiceSelected(Boolean stageServiceSelected)
    {
        this.stageServiceSelected = stageServiceSelected;
    }

    public Boolean getStageServiceSelected()
    {
        return stageServiceSelected;
    }

    public void setStageStorageSelected(Boolean stageStorageSelected)
    {
        this.stageStorageSelected = stageStorageSelected;
    }

    public Boolean getStageStorageSelected()
    {
        return stageStorageSelected;
    }

    public void setStageServers(List<StageUI> stageServers)
    {
        // Replacing the list does not rebuild stageServersAsTree; only initializeStageServers
        // builds the tree again.
        this.stageServers = stageServers;
    }

    public List<StageUI> getStageServers()
    {
        return stageServers;
    }
    
    public void setStageServersAsTree(TreeModel stageServersAsTree)
    {
        this.stageServersAsTree = stageServersAsTree;
    }

    public TreeModel getStageServersAsTree()
    {
        return stageServersAsTree;
    }
    
	public void setRpmRepositories(List<RpmRepository> rpmRepositories)
    {
        this.rpmRepositories = rpmRepositories;
    }

    public List<RpmRepository> getRpmRepositories()
    {
        return rpmRepositories;
    }
	
	 public void setRpmRepositorySelected(boolean rpmRepositorySelected)
    {
        this.rpmRepositorySelected = rpmRepositorySelected;
    }

    public boolean isRpmRepositorySelected()
    {
        return rpmRepositorySelected;
    }


	public void setSelectedRpmRepository( RpmRepository selectedRpmRepository)
    {
        // Only stores the selection; the name and URL edit fields are set separately through their
        // own setters.
        this.selectedRpmRepository = selectedRpmRepository;	
		
    }

    public RpmRepository getSelectedRpmRepository()
    {
        return selectedRpmRepository;
    }
	
	 public void setNewRpmRepositoryName(String newRpmRepositoryName)
    {
        this.newRpmRepositoryName = newRpmRepositoryName;
    }

    public String getNewRpmRepositoryName()
    {
        return newRpmRepositoryName;
    }

    public void setNewRpmRepositoryUrl(String newRpmRepositoryUrl)
    {
        this.newRpmRepositoryUrl = newRpmRepositoryUrl;
    }

    public String getNewRpmRepositoryUrl()
    {
        return newRpmRepositoryUrl;
    }


	
	 public void setSelectedRpmRepositoryName(String selectedRpmRepositoryName)
    {
        this.selectedRpmRepositoryName = selectedRpmRepositoryName;
    }

    public String getSelectedRpmRepositoryName()
    {
        return selectedRpmRepositoryName;
    }

    public void setSelectedRpmRepositoryUrl(String selectedRpmRepositoryUrl)
    {
        this.selectedRpmRepositoryUrl = selectedRpmRepositoryUrl;
    }

    public String getSelectedRpmRepositoryUrl()
    {
        return selectedRpmRepositoryUrl;
    }
	
	
    
    public void setSingleStorageConfigured(boolean singleStorageConfigured)
    {
        this.singleStorageConfigured = singleStorageConfigured;
    }

    public boolean isSingleStorageConfigured()
    {
        return singleStorageConfigured;
    }

	// also marks whether a target host has been chosen
	public void setTargetHostName(String targetHostName)
    {
		   // Example: "hostA" sets targetSelected to true, while null or "" sets it to false.
		   this.targetHostName = targetHostName ;
		   if (targetHostName != null && !("".equals(targetHostName))){
		   		setTargetSelected(true);
		   }
		   else{
		   		setTargetSelected(false);
		   }
		   
    }

	public String getTargetHostName()
    {
        return targetHostName;
    }
	
	public void setInfraOps(InfrastructureOperation infraOps)
    {
        // A value set here is overwritten the next time a form getter that records an operation is
        // read.
        this.infraOps = infraOps;
    }

	public InfrastructureOperation getInfraOps()
    {
        return infraOps;
    }
	
	public void setTargetSelected(boolean targetSelected)
    {
        // Setting this directly can leave it out of step with targetHostName until the next call
        // to setTargetHostName.
        this.targetSelected = targetSelected;
    }

	public boolean isTargetSelected()
    {
        return targetSelected;
    }

}
