/*
 * Plugs the provisioning advisor pages into the console when the integration is initialized. init
 * maps each page path to one controller instance and registers access page segments. It then gives
 * the PAFDepot singleton the connection service and host URL, registers two step URL generators
 * under public page type names, and starts the startup thread; destroy shuts the depot down. The
 * static helpers build step view and edit links with the same generators, so the property names in
 * the static block must match the keys that getStepProperties puts in its map.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.intg;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFStartupThread;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.ConfirmationPageController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.CreateComponentController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.CreateController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.CreateDirectiveController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.CreateFileTransferStepController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.CreateHostCommandController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.CreateJobStepController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.CreateManualController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.CreateMapPropertiesController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.CreateReviewController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.CreateSelectTargetListController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.InstancesController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.PAFAccessController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.ProcedureCurrentStatusController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.ProcedureEditController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.ProcedureRevertController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.ProcedureStatusController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.ProcedureStatusDetailController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.ProcedureStatusJobsController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.ProcedureStatusPhaseDetailController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.ProcedureViewController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.ProvisioningAdvisorController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.RecycleBinController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.RetryStepController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.StepChangeInfoController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.StepsEditorController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.TargetListsEditorController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.VariablesEditorController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.ViewStepController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.admin.PARDeployController;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.admin.ProcedureInstallController;
import oracle.sysman.eml.app.Console;

public class ProvisioningAdvisorIntegration extends Integration {
	
	/**
	 * Page type keys under which init registers the step generators with IntegrationManager, so
	 * other code can ask for these URLs by type.
	 */
	public static final String PAGE_TYPE_STEP_VIEW="PAFStepViewPage";
	public static final String PAGE_TYPE_STEP_EDIT="PAFStepEditPage";
    
	/**
	 * Created once in the static block and shared by init and the static link helpers.
	 */
	private static final URLGenerator stepViewURLGenerator;
	private static final URLGenerator stepEditURLGenerator;

	static {
	    
	    // Must match the keys set in getStepProperties, or the generated URLs lack those values.
	    String[] stepPropNames = new String[] {
                "procedureGUID",
                "stepGUID" };

        // The view URL targets "paf/viewStep" and the edit URL targets "paf/create"; init maps
        // these paths to ViewStepController and CreateController.
        stepViewURLGenerator = URLGenerator
                .create( "paf/viewStep", stepPropNames );
        stepEditURLGenerator = URLGenerator
                .create( "paf/create", stepPropNames );	    
	        	    
	}

    /**
     * Constructor.
     */
    public ProvisioningAdvisorIntegration() {
        super();
    }

    /*
     * @see oracle.sysman.emSDK.intg.Integration#init(javax.servlet.ServletContext)
     */
    public void init(ServletContext servletContext) {
        System.out.println( "PAF Integration init BEGIN"); 
        
        /*
         * set PAF's pages with PageHandlerManager
         */
        PageHandlerManager phm = PageHandlerManager.getInstance( servletContext );
        phm.setPageHandler( "paf/provisioningAdvisor", new ProvisioningAdvisorController() );
        phm.setPageHandler( "paf/instances", new InstancesController() );
        phm.setPageHandler( "paf/procedureView", new ProcedureViewController() );
        phm.setPageHandler( "paf/procedureVariables", new VariablesEditorController() );
        phm.setPageHandler( "paf/procedureTargetLists", new TargetListsEditorController() );
        phm.setPageHandler( "paf/procedureSteps", new StepsEditorController() );
        phm.setPageHandler( "paf/procedureEdit", new ProcedureEditController() );
        phm.setPageHandler( "paf/create", new CreateController() );
        phm.setPageHandler( "paf/createDirective", new CreateDirectiveController() );
        phm.setPageHandler( "paf/createComponent", new CreateComponentController() );
        phm.setPageHandler( "paf/createJobStep", new CreateJobStepController() );  
        phm.setPageHandler( "paf/createMapProperties", new CreateMapPropertiesController() );
        phm.setPageHandler( "paf/createManual", new CreateManualController() );
        phm.setPageHandler( "paf/createHostCommand", new CreateHostCommandController() );
        phm.setPageHandler( "paf/mapFileTransferProperties", new CreateFileTransferStepController() );
        phm.setPageHandler( "paf/createSelectTargetList", new CreateSelectTargetListController() );
        phm.setPageHandler( "paf/createReview", new CreateReviewController() );
        phm.setPageHandler( "paf/procedureStatus", new ProcedureStatusController() );
        phm.setPageHandler( "paf/procedureStatusJobs", new ProcedureStatusJobsController() );
        phm.setPageHandler( "paf/procedureStatusDetail", new ProcedureStatusDetailController() );
        phm.setPageHandler( "paf/procedureStatusPhaseDetail", new ProcedureStatusPhaseDetailController() );
        phm.setPageHandler( "paf/viewStep", new ViewStepController() );
        phm.setPageHandler( "paf/procedureCurrentStatus", new ProcedureCurrentStatusController() );
        phm.setPageHandler( "paf/procedureRevert", new ProcedureRevertController() );
        phm.setPageHandler( "paf/recycleBin", new RecycleBinController() );
        phm.setPageHandler( "paf/retryStep", new RetryStepController() );
        phm.setPageHandler( "paf/stepChangeInfo", new StepChangeInfoController() );
        phm.setPageHandler( "paf/confirmationPage", new ConfirmationPageController() );
        // PARDeployController sends users back to "paf/admin/procedureInstall" whenever the
        // session holds no PAR file.
        phm.setPageHandler( "paf/admin/procedureInstall", new ProcedureInstallController() );
        phm.setPageHandler( "paf/admin/parDeploy", new PARDeployController() );
        phm.setPageHandler( "paf/access", new PAFAccessController() );
        // The same access segment is added under the access page path and under the
        // "INCLUDING_PAGE_NODE_PAF" key.
        phm.addPageSegment("paf/access", "ACCESS_PAGE_SEGMENT");
        phm.addPageSegment("INCLUDING_PAGE_NODE_PAF", "ACCESS_PAGE_SEGMENT");
        
        /*
         * set PAF's ConnectionService with PAFDepot
         */
        ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.conn.ConnectionService");
        PAFDepot.instance().setConnectionService( connSvc );

        /*
         * set PAF's URLGenerator
         */
        IntegrationManager im = IntegrationManager.getInstance(servletContext);
        // Registers the generators that getStepViewLink and getStepEditLink also use directly.
        im.setPageURLGenerator(PAGE_TYPE_STEP_VIEW, stepViewURLGenerator); 
        im.setPageURLGenerator(PAGE_TYPE_STEP_EDIT, stepEditURLGenerator); 
		
        //set HOST URL
        String  hostUrl = Console.getHostUrl( servletContext );
        String  omsName = Console.getOmsName( servletContext );

        // The host URL is given to the depot, also before the startup thread starts.
        PAFDepot.instance().setHostURL( hostUrl );
        
        // Started as the last step of init, after the page handlers, connection service, URL
        // generators and host URL are all set.
        PAFStartupThread.getInstance().start();
        
        System.out.println( "PAF Integration init END"); 
    }

    /*
     * @see oracle.sysman.emSDK.intg.Integration#destroy(javax.servlet.ServletContext)
     */
    public void destroy(ServletContext servletContext) {
        System.out.println( "PAF Integration destroy BEGIN"); 
        
        // Shutting down the depot is the only cleanup destroy performs.
        PAFDepot.instance().shutdown();        
        
        System.out.println( "PAF Integration destroy END"); 
    }

    
    /**
     * Get URL for PAF step view.
     * 
     * @param request                   HttpServletRequest object from the page calling this method
     * @param procedureGUID
     * @param stepGUID
     * @return String
     */
    public static String getStepViewLink( HttpServletRequest request, String procedureGUID, String stepGUID) {  
        // request.getSession() creates a session if none exists, so calling this link helper can
        // start one.
        ServletContext servletContext = request.getSession().getServletContext();
        return stepViewURLGenerator.getURL(servletContext, request, getStepProperties(procedureGUID, stepGUID));
    }
    
    /**
     * Get URL for PAF step edit.
     * 
     * @param request                   HttpServletRequest object from the page calling this method
     * @param procedureGUID
     * @param stepGUID
     * @return String
     */
    public static String getStepEditLink( HttpServletRequest request, String procedureGUID, String stepGUID) {
        ServletContext servletContext = request.getSession().getServletContext();
        return stepEditURLGenerator.getURL(servletContext, request, getStepProperties(procedureGUID, stepGUID));
    }

    
    /**
     * Get required properties for building step view/edit URL.
     * 
     * @param procedureGUID
     * @param stepGUID
     * @return Map  
     */    
    private static Map getStepProperties(String procedureGUID, String stepGUID) {
        // A new map is built on each call; null GUIDs are stored as given, since HashMap accepts
        // null values.
        Map properties = new HashMap();
        properties.put( "procedureGUID", procedureGUID);
        properties.put( "stepGUID", stepGUID);       
        return properties;
    }

}
