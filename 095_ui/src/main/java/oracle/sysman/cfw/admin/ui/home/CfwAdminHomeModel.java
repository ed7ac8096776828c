/*
 * Backs the admin home page: on creation and on every refresh it binds the current connection,
 * locale and user into CfwContext, asks the resource provider type manager for all resource
 * provider target types, and then makes sure the page's sub-models exist. The general-info,
 * top-templates, request-summary and resource-provider-utilization models are each created once
 * and kept across refreshes, while only the general-info model is re-initialized each time. Any
 * failure during loading is logged and the page keeps whatever data it already held.
 */
package oracle.sysman.cfw.admin.ui.home;

import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.cfw.admin.ui.home.general.CfwAdminGenInfo;
import oracle.sysman.cfw.admin.ui.home.general.CfwAdminRequestSummaryModel;
import oracle.sysman.cfw.admin.ui.home.general.CfwAdminTemplates;
import oracle.sysman.cfw.admin.ui.home.general.CfwRsrcProvUtilModel;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model POJO for admin home page
 */
public class CfwAdminHomeModel implements RefreshListener
{   
    private static Logger logger = Logger.getLogger(CfwAdminHomeModel.class);

    private String targetType;
    private String targetName;

    // models for different UI regions
    private List<String> m_targetTypeList;
    private CfwAdminGenInfo genInfo = null;
    private CfwAdminTemplates topTemplates = null;
    private CfwAdminRequestSummaryModel cfwAdminRequestSummaryModel = null;
    private CfwRsrcProvUtilModel cfwRsrcProvUtilModel = null;

    /**
     * Refreshing the page repeats the full load, so the target type list and general info are
     * fetched again while existing sub-model objects are reused.
     */
    @Override
    public void reset()
    {  
        initializeData();
    }
 
    /**
     * Runs once after the container builds the bean, so the first render already has data.
     */
    @PostConstruct
    public void initializeData()
    {
      try
      {
        // The context must be set before the factory call below, because the type manager is
        // obtained with CfwContext.getContext().
        CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
        ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
        ResourceProviderTypeManager rpmTypeMgr = rpmFactory.getResourceProviderTypeManager(CfwContext.getContext());
        // If anything above throws, this assignment and initAllModels are skipped, so the list
        // stays null on first load or keeps its previous value on a refresh.
        m_targetTypeList = rpmTypeMgr.getAllResourceProviderTargetTypes();
        initAllModels();
      }
      catch(Exception exp)
      {
        logger.severe("Unexpected error while processing settings", exp);
      } 
      logger.fine("Done init");
    } 
    
    /**
     * Each null check lets a sub-model supplied through its setter, or built on an earlier load,
     * survive a refresh instead of being replaced.
     */
    private void initAllModels()
    {
      logger.fine("Starting initAllModels"); 
      if(genInfo == null) {
        genInfo = new CfwAdminGenInfo();
      }
      if (topTemplates == null) {
        topTemplates = new CfwAdminTemplates();
      }
      if (cfwAdminRequestSummaryModel == null) {
        cfwAdminRequestSummaryModel = new CfwAdminRequestSummaryModel();
      }
      if (cfwRsrcProvUtilModel == null) {
        cfwRsrcProvUtilModel = new CfwRsrcProvUtilModel();
      }

      // Only general info is reloaded here; the other three models are just constructed and left
      // to load their own data.
      genInfo.initializeInfo();

      logger.fine("Finished initAllModels");
    }

    public void setTargetType(String targetType){
      this.targetType = targetType;
    }

    public String getTargetType(){
      return targetType;
    }

    public void setTargetName(String targetName){
      this.targetName = targetName;
    } 
	
    public String getTargetName(){
      return targetName;
    } 

    public void setGenInfo(CfwAdminGenInfo genInfo) {
      this.genInfo = genInfo;
    }
    public CfwAdminGenInfo getGenInfo() {
      return genInfo;
    }

    public void setCfwAdminRequestSummaryModel(CfwAdminRequestSummaryModel cfwAdminRequestSummaryModel) {
      this.cfwAdminRequestSummaryModel = cfwAdminRequestSummaryModel;
    }

    public CfwAdminRequestSummaryModel getCfwAdminRequestSummaryModel() {
      return cfwAdminRequestSummaryModel;
    }

    public void setCfwRsrcProvUtilModel(CfwRsrcProvUtilModel cfwRsrcProvUtilModel) {
      this.cfwRsrcProvUtilModel = cfwRsrcProvUtilModel;
    }

    public CfwRsrcProvUtilModel getCfwRsrcProvUtilModel() {
      return cfwRsrcProvUtilModel;
    }

    public void setTopTemplates(CfwAdminTemplates topTemplates)
    {
      this.topTemplates = topTemplates;
    }

    public CfwAdminTemplates getTopTemplates(){
      return topTemplates;
    }
    /**
     * Returns the raw list of resource provider target types read during the last successful load,
     * or null if none has succeeded yet.
     */
    public List getChargeTargetTypeList() {
        return this.m_targetTypeList;
    }
}
