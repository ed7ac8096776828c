/*
 * Backs a JSF dashboard page that lists deployed images and deployment plans, and drives image
 * creation, editing and deletion and saved-plan deletion through the BMP manager APIs. Before
 * calling those APIs, each operation calls initializeContext, which binds the request's
 * connection, locale and EM user into BMPContext and stores the admin, deployed-image and staging
 * managers in fields; several callers clear that context again in a finally block. The constructor
 * loads the image and plan lists once into cached fields that the page's getters then return.
 * Image deletion marks the image "Deleting" and submits a job aimed at the staging host and the
 * PXE host, then stores the job name and job page URL for display; getTopFacetHeight widens the
 * top facet whenever such a link, a procedure link or an infrastructure warning applies.
 */
package oracle.sysman.core.bmp.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManager;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.BootServer;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage.StagingManager;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage.StagingManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage.StagingStorage;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImage;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageManager;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageState;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeploymentPlan;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.OperatingSystemType;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.ui.JobSearchFields;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class BMPDashboardPageModelBean extends EMObject {

  private static Logger     logger             = Logger.getLogger(BMPDashboardPageModelBean.class.getName());

  // cache the list of deployed images
  private List<DeployedImageUI> deployedImages;

  /**
   * Starts as an empty DeployedImageUI, so anything bound to it has a non-null object before any
   * setter runs; addDeployedImage copies only the name from the object it receives.
   */
  private DeployedImageUI       newDeployedImage      = new DeployedImageUI();

  /**
   * Refreshed from the table's selected row when the table binding is set and whenever
   * getSelectedDeployedImage is read; getDirectionAction reads this field directly, so it sees the
   * row from the last such refresh.
   */
  private DeployedImageUI       selectedDeployedImage;

  private DeployedImageUI       editableDeployedImage;

  private boolean               deployedImageSelected = false;

  private RichTable             deployedImageTable;


  /**
   * An empty string means there is no procedure submission to show;
   * isDeploymentProcedureUrlAvailable and getDeploymentProcedureName both treat null and "" as
   * absent.
   */
  private String                deploymentProcedureGuid    = "";
  private String                deploymentProcedureUrl     = "";
  private String                currentlyDeployedImageName = "";

  /**
   * These flags start false, so the matching table buttons stay disabled until a setter turns them
   * on.
   */
  private boolean               enableServerImagesTableButtons = false;
  private boolean               enableDeleteImagesTableButtons = false;
  private boolean               enableEditImageTableButton     = false;

  /**
   * deploymentTabSelected and infrastructureTabSelected always set these two flags as opposites,
   * and initializeTabs resets them to the deployment tab.
   */
  private boolean               selectedDeploymentTab          = true;
  private boolean               selectedInfrastructureTab      = false;
  private String                selectedTab                    = null;

  private String                deployedImageViewActionID      = "";
  /**
   * Stays empty until submitConfigDeletionJob succeeds; a non-empty value makes
   * isImageDeletionJobUrlAvailable true, which selects the taller facet height.
   */
  private String                imageDeletionJobUrl            = "";

  private String                imageDeletionJobName           = "";
  /**
   * Base name of the bundle that getPageTitle loads for the client locale;
   * BMP_DASHBOARD_PAGE_TITLE is the key read from it.
   */
  private static String       m_rscBundle       = "oracle.sysman.sdkImpl.core.swlib.ui.SdkcoreSwlibPublicUiMsg";
  private static final String BMP_DASHBOARD_PAGE_TITLE = "BMP_DASHBOARD_PAGE_TITLE";


  /**
   * getTopFacetHeight uses the larger height when a procedure link, a deletion job link or an
   * infrastructure warning applies, and the smaller one otherwise.
   */
  private final String TOP_FACET_HEIGHT_WITH_DP_URL = "100px";
  private final String TOP_FACET_HEIGHT_WITHOUT_DP_URL = "50px";
  /**
   * Returns "edit_bmp" when OperatingSystemType.getFromString recognises the selected image's OS
   * type, "edit_ovs" when it returns null, and "" when no image is selected; an image whose OS
   * type string is not recognised therefore goes to "edit_ovs".
   */
  public String getDirectionAction()
  {
    if (selectedDeployedImage != null) {
		if( OperatingSystemType.getFromString(selectedDeployedImage.getOsType()) != null)
			return "edit_bmp";
		else
			return "edit_ovs";
	}

    return "";
  }

  /**
  Initializes the data and the tab selection.
  */
  public BMPDashboardPageModelBean() {
    // Loads the images and plans first and then reads the tab parameter; both steps need a live
    // request, because the execution context and FacesContext.getCurrentInstance() are read during
    // construction.
    initializeData();

  	initializeTabs();
  }

  public void initializeTabs() {
	// The selectedTab request parameter is kept in a field, but the tab flags are set to the
	// deployment tab whatever value it has.
	Map<String, String> requestParams = FacesContext
			.getCurrentInstance().getExternalContext()
			.getRequestParameterMap();

	selectedTab = requestParams.get("selectedTab");

	setSelectedDeploymentTab(true);
	setSelectedInfrastructureTab(false);


  	if(selectedTab!=null){
  	}
  }

  /**
   * The manager fields stay null until initializeContext succeeds; on an SQL or BMP failure they
   * keep their earlier values, which are null on the first call.
   */
  private AdminManagerFactory ADMIN_FACTORY = AdminManagerFactory.getInstance();
  private AdminManager adminManager = null;
  private DeployedImageManagerFactory DEPLOYEDIMAGE_FACTORY = DeployedImageManagerFactory
		  .getInstance();

private DeployedImageManager diManager = null;
  private StagingManagerFactory STAGE_FACTORY = StagingManagerFactory.getInstance();
  private StagingManager stagingManager = null;

  /** Initialize the context with database connection and obtain the BMP managers. */
  public void initializeContext() {
	  // BMPContext is set before the factories are asked for managers. Errors are logged and shown
	  // in a dialog rather than rethrown, so callers carry on after a failure; the two list
	  // loaders check diManager for null before using it.
	  EMExecutionContext emContext = EMExecutionContext.getExecutionContext();

	  try {
	    Connection con = emContext.getConnection();

	    Locale locale = emContext.getLocale();

	    String user = emContext.getEMUser();
	    BMPContext.setContext(con, locale, user);
	    adminManager = ADMIN_FACTORY.getAdminManager();
	    diManager = DEPLOYEDIMAGE_FACTORY
				.getDeployedImageManager();
	    stagingManager = STAGE_FACTORY.getStagingManager();

	  } catch (SQLException sqe) {
	      // The dialog's title and body are the same localized EM_03353 text, taken from
	      // BmpLogRBMsg in the client locale.
	      logger.log(Level.SEVERE,"EM_03353",sqe);
	      String message = BMPUIUtil.getLocalizedMessage(
					BmpLogRBMsg.class.getName(), "EM_03353", null, AdfUtil
							.getClientLocale());
		  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message,message);

	  }catch(BMPException ae) {
	      // The BMPException message is logged and is also used as both the dialog's title and its
	      // body.
	      logger.log(Level.SEVERE,ae.getMessage() , ae);
	      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ae.getMessage(),ae.getMessage());
	  }
  }
  /**
   * Method which can be called to (re)initialize data.
   */
  public void initializeData() {
    // Images load before plans, and each load calls initializeContext again; the finally then
    // clears the context in one place, whatever the two loads do.
    try {
    	initializeDeployedImages();
    	initializeDeploymentPlans();
    }finally {
  	  BMPContext.removeContext();
    }

  }


  public void initializeDeploymentPlans() {

    try {
        // This leaves BMPContext set and relies on initializeData to clear it. The new list is
        // created before getAllDeploymentPlans runs, so a failing fetch leaves an empty list; when
        // diManager is null, the previous list stays (null on the first load).
        initializeContext();

        if (null != diManager) {
        	deploymentPlans = new ArrayList<DeploymentPlan>();
            DeploymentPlan[] fetchedPlans = diManager.getAllDeploymentPlans();
            if (null != fetchedPlans) {
              for (int i = 0; i < fetchedPlans.length; i++)
                deploymentPlans.add(fetchedPlans[i]);
            }
          }
      } catch (BMPException bmpe) {
          logger.log(Level.SEVERE,"EM_03406",bmpe);
      } catch (Exception e) {
          logger.log(Level.SEVERE,"EM_03406",e);
      }
  }

  /**
   * Initialized deployed images using BMP framework apis
   */
  public void initializeDeployedImages()  {

    try {
        initializeContext();

        if (null != diManager) {
	        // The fetch runs before the new list is created, so a failing fetch keeps the previous
	        // list, unlike the plan loader, which leaves an empty one.
	        DeployedImage[] fetchedImages = diManager.getAllDeployedImages();
	        deployedImages = new ArrayList<DeployedImageUI>();
	        if (null != fetchedImages) {
	        	for (int i = 0; i < fetchedImages.length; i++) {
	        		// Each backend image is copied field by field into a DeployedImageUI row,
	        		// which is what the page's table binds to.
	        		DeployedImageUI dui = new DeployedImageUI();
	        		dui.setGuid(fetchedImages[i].getGuid());
	        		dui.setName(fetchedImages[i].getName());
	        		dui.setOwner(fetchedImages[i].getOwner());
	        		dui.setTimestamp(fetchedImages[i].getTimestamp());
	        		dui.setStatus(fetchedImages[i].getStatus());
	        		dui.setOsType( fetchedImages[i].getOSType());
		        	dui.setTargetType( fetchedImages[i].getTargetType());
		        	dui.setDpGuid( fetchedImages[i].getDpGuid());

		        	// The boot servers are fetched again for every image. The image's boot server
		        	// guid is compared case-insensitively with each server's URN guid, and the
		        	// first match supplies the TFTP hostname; with no match, or with no boot
		        	// server on the image, the row's boot server stays unset.
		        	BootServer[] fetchedServers = adminManager.getBootServers();
		        	for (int b = 0; b < fetchedServers.length; ++b) {
		        		if (null != fetchedImages[i].getBootServer()
		        				&& fetchedImages[i].getBootServer().getGuid()
		        				.equalsIgnoreCase(
		        						fetchedServers[b].getUrn().getGuid())) {
		        			dui.setBootServer(fetchedServers[b].getTftpHostname());
		        			break;
		        		}
		        	}
		        	// The staging host name is filled in only when both the storage and its
		        	// staging service exist; otherwise the field is left unset.
		        	StagingStorage stage_dir = stagingManager
								.getStorage(fetchedImages[i].getStagingStorage());
		        	if (null != stage_dir
		        			&& null != stage_dir.getStagingService())
		        		dui.setStagingStorage(stage_dir.getStagingService()
		        				.getHostname());

		        	// The full backend state is kept on the row because editDeployedImage and
		        	// submitConfigDeletionJob read it back from there.
		        	dui.setDeployedImageState(fetchedImages[i]
							.getDeployedImageState());
		        	deployedImages.add(dui);
	        	}
	        }

        }
     } catch (BMPException bmpe) {
          // Any exception stops the loop, and the rows already added stay in the list.
          logger.log(Level.SEVERE,"EM_03406",bmpe);
      } catch (Exception e) {
          logger.log(Level.SEVERE,"EM_03406",e);
      }
   }

  /**
   * Only the name is carried into the new DeployedImageState. A creation failure is shown in a
   * dialog, and the finally clears the context that initializeContext set.
   */
  public void addDeployedImage(DeployedImageUI di) {
	  initializeContext();
	  DeployedImageState newDI = new DeployedImageState();
	  newDI.setName(di.getName());
	  try {
		  diManager.createDeployedImage(newDI);
	  } catch(BMPException bmpe) {
	      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, bmpe.getMessage(),bmpe.getMessage());
	  } finally {
	      BMPContext.removeContext();
	  }
  }

  public void editDeployedImage(DeployedImageUI di) {
	  initializeContext();
	  // The name is written onto the same state object the row holds, so that object keeps the new
	  // name even when the update fails.
	  DeployedImageState editDI = di.getDeployedImageState();
	  editDI.setName(di.getName());
	  try {
		  diManager.updateDeployedImage(editDI);

	  } catch(BMPException bmpe) {
	      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, bmpe.getMessage(),bmpe.getMessage());
	  } finally {
	      BMPContext.removeContext();
	  }
  }

  public String submitConfigDeletionJob(DeployedImageUI di) throws Exception {
	    // The image is marked "Deleting" before the job is built; if that update fails, an error
	    // dialog is shown and null is returned, so no job is submitted.
	    EMSecurityContext.getSecurityContext();

	    initializeContext();

		try {
			diManager.updateDeployedImageStatus(di.getGuid(), "Deleting");
	  	} catch(BMPException be) {
	      	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, be.getMessage(),be.getMessage());
	      	return null;
	  	}


	    Calendar cal = Calendar.getInstance();
	    // The job name is "DeleteBMPImage-" followed by the current time's Date.toString text; the
	    // same string is later used as the search key for the job page URL and is stored for
	    // display.
	    String jobName = "DeleteBMPImage-" + cal.getTime().toString();
	    Job configDeletionJob = Job.createForNew(jobName,
	    	        "DeleteStagedAndPxeFiles", "");

	    Schedule sch = new Schedule();
	    configDeletionJob.setSchedule(sch);

	    // The job receives four variables: deployedImageGuid, status, stagingStorage (the
	    // storage's shared mount point) and pxeDirectory.
	    configDeletionJob.addVariable(new JobVariable("deployedImageGuid", di.getGuid()));

		DeployedImageState deployedImageState = di.getDeployedImageState();
	    // di.getStatus() is the status the row held when it was loaded, not the "Deleting" value
	    // just written, because updateDeployedImageStatus receives only the guid and a string.
	    configDeletionJob.addVariable(new JobVariable("status", di.getStatus()));

	    // The storage is looked up through a fresh manager from the factory, using the staging
	    // storage reference held in the row's backend state.
	    StagingStorage stage = StagingManagerFactory.getInstance()
		    				.getStagingManager().getStorage(deployedImageState.getStagingStorage());

	    configDeletionJob.addVariable(new JobVariable("stagingStorage", stage.getSharedMountPoint()));

	    BootServer[] fetchedServers = AdminManagerFactory.getInstance().getAdminManager()
	      			.getBootServers();
	    String pxeServer = null;
	    String pxeDirectory = null;
	    // Here the URN is compared with equals against the state's boot server, with no break, so
	    // the last matching server wins; with no match, pxeServer and pxeDirectory stay null and
	    // are passed on as they are.
	    for (BootServer bootServer : fetchedServers) {
			if (bootServer.getUrn().equals(deployedImageState.getBootServer())) {
				pxeServer = bootServer.getTftpHostname();
				pxeDirectory =bootServer.getBootConfigDirectory();
			}
	    }
	    configDeletionJob.addVariable(new JobVariable("pxeDirectory", pxeDirectory));

	    // There are two targets, both of type "host": the staging service's host name first and
	    // the PXE server's TFTP host name second.
	    Target[] targets = new Target[2];
	    JobTarget target = new JobTarget(stage
	        .getStagingService().getHostname(), "host");
	    JobTarget target1 = new JobTarget(pxeServer, "host");

	    targets[0] = target;
	    targets[1] = target1;
	    configDeletionJob.addTargets(targets);

		// The job is submitted on the connection from EMSecurityContext; the execution id is read
		// after submitJob and returned to the caller.
		JobManager jMgr = JobManager.instance();
		Connection sqlConn = EMSecurityContext.getConnection();
		jMgr.submitJob(sqlConn, configDeletionJob);
	    String executionId = configDeletionJob.getExecutionId();
	    // URL of the Job page
		imageDeletionJobUrl = getJobPageUrlByJobName(jobName, false);
		setDeploymentProcedureGuid("");
		setImageDeletionJobName(jobName);

		return executionId;
	  }

  public void deleteSelectedSavedPlan(DeploymentPlan selectedSavePlan){

	 	// On success, the selection is cleared and the saved-plan button is disabled; a failure is
	 	// only logged, so the selection and the button state stay as they were.
	 	EMSecurityContext.getSecurityContext();

	    initializeContext();

	    try {
	      diManager.deleteSavedPlan(selectedSavePlan);
	      setSelectedPlan(null);
	      setEnableSavedPlanTableButton(false);
	    } catch (BMPException be) {
	    	logger.log(Level.SEVERE,be.getMessage(),be);
	    }
  }

  public String getJobPageUrlByJobName(String jobName, boolean targetLess) {

	    // The search filters on the job name, on the current EM user as owner and on the status
	    // code string "-999"; when targetLess is true, it also filters on the target type given by
	    // TARGETLESS_CATEGORY's int value as a string.
	    JobSearchFields jobSearch = new JobSearchFields();
	    jobSearch.setJobName(jobName);
	    if (targetLess) {
	    	jobSearch.setTargetType(new Integer(JobSearchFields.TARGETLESS_CATEGORY
	      			.intValue()).toString());
	    }
	    jobSearch.setOwner(EMExecutionContext.getExecutionContext()
	        .getEMUser());
	    jobSearch.setStatusCode(new Integer(-999).toString());


	    // The servlet context comes from the current FacesContext, so this method needs an active
	    // JSF request.
	    FacesContext ctx = FacesContext.getCurrentInstance();
	    ServletContext servletContext = (ServletContext) ctx.getExternalContext().getContext();

	    String retUrl = jobSearch.getJobActivityPageURL(servletContext);
	    return retUrl;
  }

  /**
  * @param newDeployedImage The newDeployedImage to set.
  */
  public void setNewDeployedImage(DeployedImageUI newDeployedImage) {
    this.newDeployedImage = newDeployedImage;
  }

  /**
  * @return Returns the newDeployedImage.
  */
  public DeployedImageUI getNewDeployedImage() {
    return newDeployedImage;
  }

  /**
  * @param selectedDeployedImage The selectedDeployedImage to set.
  */
  public void setSelectedDeployedImage(DeployedImageUI selectedDeployedImage) {
    this.selectedDeployedImage = selectedDeployedImage;
  }


  /**
  * @return Returns the selectedDeployedImage.
  */
  public DeployedImageUI getSelectedDeployedImage() {
	  // Reads the table's current selection and also stores it in selectedDeployedImage for
	  // getDirectionAction. The table binding must already be set, and its row data must be
	  // DeployedImageUI objects.
	  selectedDeployedImage = (DeployedImageUI) deployedImageTable.getSelectedRowData(); // TODO HACK

    return (DeployedImageUI) deployedImageTable.getSelectedRowData();
  }

  /**
  * @param editableDeployedImage The editableDeployedImage to set.
  */
  public void setEditableDeployedImage(DeployedImageUI editableDeployedImage) {
    this.editableDeployedImage = editableDeployedImage;
  }

  /**
  * @return Returns the editableDeployedImage.
  */
  public DeployedImageUI getEditableDeployedImage() {
    return editableDeployedImage;
  }

  /**
   * @param deployedImages The deployedImages to set.
   */
  public void setDeployedImages(List<DeployedImageUI> deployedImages) {
     this.deployedImages = deployedImages;
  }

  /**
  * @return Returns the deployedImages.
  */
  public List<DeployedImageUI> getDeployedImages() {
	  return deployedImages;
  }


  /**
  * @param deployedImageSelected The deployedImageSelected to set.
  */
  public void setDeployedImageSelected(boolean deployedImageSelected) {
    this.deployedImageSelected = deployedImageSelected;
  }

  /**
  * @return Returns the deployedImageSelected.
  */
  public boolean isDeployedImageSelected() {
    return deployedImageSelected;
  }

  /**
  * @param deployedImageTable The deployedImageTable to set.
  */
  public void setDeployedImageTable(RichTable deployedImageTable) {
    this.deployedImageTable = deployedImageTable;
    // Binding the table also captures its current selection, so the selection field matches the
    // table as soon as the binding is set.
    selectedDeployedImage = (DeployedImageUI) deployedImageTable.getSelectedRowData();

  }

  /**
  * @return Returns the deployedImageTable.
  */
  public RichTable getDeployedImageTable() {
    return deployedImageTable;
  }



  public String getPageTitle(){
	// The bundle is resolved on every call for the client locale; a missing key makes getString
	// throw MissingResourceException.
	ResourceBundle rb = ResourceBundle.getBundle(BMPDashboardPageModelBean.m_rscBundle,NLSUtil.getClientLocale());
     return rb.getString(BMPDashboardPageModelBean.BMP_DASHBOARD_PAGE_TITLE);
  }

public void setEnableServerImagesTableButtons(boolean param) {
	enableServerImagesTableButtons = param;
}

public boolean getEnableServerImagesTableButtons() {
	return enableServerImagesTableButtons;
}

public void setDeploymentProcedureGuid(String deploymentProcedureGuid) {
	this.deploymentProcedureGuid = deploymentProcedureGuid;
}

public String getDeploymentProcedureGuid() {
	return deploymentProcedureGuid;
}

public boolean isDeploymentProcedureUrlAvailable() {
	// True only when the guid is non-null and non-empty.
	if ( null != getDeploymentProcedureGuid() &&  !"".equals(getDeploymentProcedureGuid())) return true;
	return false;
}

public void setCurrentlyDeployedImageName(String currentlyDeployedImageName) {
	this.currentlyDeployedImageName = currentlyDeployedImageName;
}

public String getCurrentlyDeployedImageName() {
	return currentlyDeployedImageName;
}

private String topFacetHeight = "";
public void setTopFacetHeight(String topFacetHeight) {
	this.topFacetHeight = topFacetHeight;
}

public String getTopFacetHeight() {
	// With no procedure guid, infrastructure configured and no deletion URL, the result is "50px";
	// if any one of these fails, it is "100px". Short-circuit evaluation skips the infrastructure
	// check when a procedure link already applies. Each read overwrites the field, so a value
	// passed to setTopFacetHeight lasts only until the next read.
	if(  !isDeploymentProcedureUrlAvailable() &&
		 !isInfrastructureNotConfigured() &&
		 !isImageDeletionJobUrlAvailable())
		this.topFacetHeight = this.TOP_FACET_HEIGHT_WITHOUT_DP_URL;
	else
		this.topFacetHeight = this.TOP_FACET_HEIGHT_WITH_DP_URL;
	return this.topFacetHeight;
}

/**
 * Returns false only when the staging services, the boot servers and the RPM repositories are all
 * present and non-empty. A missing manager, any null or empty list, or a BMPException gives true.
 * Each list is fetched twice, once for the null check and once for the length, and the finally
 * clears the context.
 */
public boolean isInfrastructureNotConfigured() {
	 try {
	      initializeContext();
	      if (null == stagingManager || null == adminManager ||
		  null == stagingManager.getAllServices() ||
		  null == adminManager.getBootServers() ||
		  null == adminManager.getRpmRepositories())
		return true;

	      if (stagingManager.getAllServices().length == 0) return true;
	      if (adminManager.getBootServers().length == 0) return true;
	      if (adminManager.getRpmRepositories().length == 0) return true;
	      return false;
	    } catch (BMPException bmpe) {
	      return true;
	    } finally {
	      BMPContext.removeContext();
	    }
}

public void setSelectedDeploymentTab(boolean selectedDeploymentTab) {
	this.selectedDeploymentTab = selectedDeploymentTab;
}

public boolean isSelectedDeploymentTab() {
	return selectedDeploymentTab;
}

public void setSelectedInfrastructureTab(boolean selectedInfrastructureTab) {
	this.selectedInfrastructureTab = selectedInfrastructureTab;
}

public boolean isSelectedInfrastructureTab() {
	return selectedInfrastructureTab;
}

/**
 * Both tab listeners ignore the event and only flip the two flags, one to true and the other to
 * false.
 */
public void deploymentTabSelected(DisclosureEvent disclosureEvent) {
	setSelectedDeploymentTab(true);
	setSelectedInfrastructureTab(false);
}

public void infrastructureTabSelected(DisclosureEvent disclosureEvent) {
	setSelectedDeploymentTab(false);
	setSelectedInfrastructureTab(true);
}
public void setEnableDeleteImagesTableButtons(boolean param) {
	enableDeleteImagesTableButtons = param;
}

public boolean isEnableDeleteImagesTableButtons() {
	return enableDeleteImagesTableButtons;
}

public void setEnableEditImageTableButton(boolean param) {
	enableEditImageTableButton = param;
}

public boolean isEnableEditImageTableButton() {
	return enableEditImageTableButton;
}

public void setDeployedImageViewActionID(String deployedImageViewActionID) {
	this.deployedImageViewActionID = deployedImageViewActionID;
}

public String getDeployedImageViewActionID() {
	return deployedImageViewActionID;
}

public void setImageDeletionJobUrl(String imageDeletionJobUrl) {
	this.imageDeletionJobUrl = imageDeletionJobUrl;
}

public String getImageDeletionJobUrl() {
	return imageDeletionJobUrl;
}

public boolean isImageDeletionJobUrlAvailable() {
	// Same rule as the procedure check: true only for a non-null, non-empty URL.
	if ( null != getImageDeletionJobUrl() &&  !"".equals(getImageDeletionJobUrl())) return true;
	return false;
}
/**
 * Only a positive answer is cached: once this is true, later calls return it without touching
 * BMPContext, and while it is false every call queries again.
 */
boolean vtPluginFound = false;
public boolean isVtPlugInAvailable() {
  if (!vtPluginFound) {
    EMExecutionContext emContext = EMExecutionContext.getExecutionContext();
    DeployedImageManagerFactory DEPLOYEDIMAGE_FACTORY = DeployedImageManagerFactory
        .getInstance();
	// A local manager is used here, so the diManager field set by initializeContext is left
	// untouched.
	DeployedImageManager diManager = null;
	try {

      Connection con = emContext.getConnection();

      Locale locale = emContext.getLocale();

      String user = emContext.getEMUser();
      BMPContext.setContext(con, locale, user);
      diManager = DEPLOYEDIMAGE_FACTORY
          .getDeployedImageManager();
      vtPluginFound = diManager.findVtPlugin();
      return vtPluginFound;
    } catch (BMPException e) {
        logger.log(Level.SEVERE,e.getMessage() , e);
        // A BMPException returns false. Any other exception is logged and falls through to the
        // final return, which gives the cached value (false at that point), after the finally has
        // cleared the context.
        return false;
    } catch (Exception e) {
        logger.log(Level.SEVERE,"EM_03406",e);
    } finally {
      BMPContext.removeContext();
    }
  }
  return vtPluginFound;
}

public String getDeploymentProcedureName(){
	try{
		String deploymentProcedureGuid = getDeploymentProcedureGuid();
		// Returns null when there is no procedure guid.
		if(null == deploymentProcedureGuid || "".equals(deploymentProcedureGuid)){
			return null;
		}

        ServletContext servletContext = AdfUtil.servletContext();
		ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(getConnection());
	  	ProcedureExecutionManager peManager = pmFactory.getExecutionManager();
	  	try{
	  		// The first execution info for the submission id supplies the name. An empty result
	  		// makes get(0) throw, which the outer catch turns into an EMSystemException carrying
	  		// the localized EM_03406 text.
	  		ProcedureExecutionInfo peInfo = peManager.getExecutionInfosBySubmissionID(deploymentProcedureGuid).get(0);
	  		return peInfo.getName();
	  	}catch(PAFException pafe){
	  		logger.log(Level.SEVERE,"EM_03406",pafe);
		    String message = BMPUIUtil.getLocalizedMessage(
					BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil
							.getClientLocale());
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),new LocalizedMessage(message),pafe);
	  	}
	} catch (Exception e) {
        logger.log(Level.SEVERE,"EM_03406", e);
	    String message = BMPUIUtil.getLocalizedMessage(
				BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil
						.getClientLocale());
		throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),new LocalizedMessage(message),e);
    } 
}

public void setImageDeletionJobName(String imageDeletionJobName) {
	this.imageDeletionJobName = imageDeletionJobName;
}

public String getImageDeletionJobName() {
	return imageDeletionJobName;
}

/**
 * Null until initializeDeploymentPlans runs with a manager available, and empty if that fetch
 * fails.
 */
private List<DeploymentPlan> deploymentPlans;
public void setDeploymentPlans(List<DeploymentPlan> deploymentPlans) {
	this.deploymentPlans = deploymentPlans;
}

public List<DeploymentPlan> getDeploymentPlans() {
	
	return deploymentPlans;
}

private String actionIdForCreationFromPlan;

/**
 * Package-private, so only classes in this package can set the action id; the page reads it
 * through the public getter.
 */
void setActionIdForCreationFromPlan(String actionId) {
	actionIdForCreationFromPlan = actionId;
}

public String getActionIdForCreationFromPlan() {
	return actionIdForCreationFromPlan;
}

/**
 * The plan chosen in the popup is kept apart from selectedPlan, which deleteSelectedSavedPlan
 * clears after a successful delete.
 */
private DeploymentPlan selectedDeploymentPlanFromPopUp;

public void setSelectedDeploymentPlanFromPopUp(DeploymentPlan selectedPlan) {
	this.selectedDeploymentPlanFromPopUp = selectedPlan;
}

public DeploymentPlan getSelectedDeploymentPlanFromPopUp() {
	return selectedDeploymentPlanFromPopUp;
}

private DeploymentPlan selectedPlan;

public void setSelectedPlan(DeploymentPlan selectedPlan) {
	this.selectedPlan = selectedPlan;
}

public DeploymentPlan getSelectedPlan() {
	return selectedPlan;
}

/**
 * Starts false; deleteSelectedSavedPlan turns it off again after a successful delete.
 */
private boolean enableSavedPlanTableButton = false;

public void setEnableSavedPlanTableButton(boolean enableSavedPlanTableButton) {
	this.enableSavedPlanTableButton = enableSavedPlanTableButton;
}

public boolean isEnableSavedPlanTableButton() {
	return enableSavedPlanTableButton;
}

/**
 * A plain binding: unlike setDeployedImageTable, setting this table does not read its selection.
 */
private RichTable deploymentPlansTable;

public void setDeploymentPlansTable(RichTable deploymentPlansTable) {
	this.deploymentPlansTable = deploymentPlansTable;
}

public RichTable getDeploymentPlansTable() {
	return deploymentPlansTable;
}
/**
 * Starts false and is changed only through its setter.
 */
private boolean savedPlanPopupContinueButtonEnabled = false;

public void setSavedPlanPopupContinueButtonEnabled(
		boolean savedPlanPopupContinueButtonEnabled) {
	this.savedPlanPopupContinueButtonEnabled = savedPlanPopupContinueButtonEnabled;
}

public boolean isSavedPlanPopupContinueButtonEnabled() {
	return savedPlanPopupContinueButtonEnabled;
}
}
