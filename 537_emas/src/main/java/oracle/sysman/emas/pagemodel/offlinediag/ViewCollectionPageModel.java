package oracle.sysman.emas.pagemodel.offlinediag;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticTypeInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.internal.DiagnosticCollectionInternalUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.ViewDiagTypeInputBean;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.offlinediag.DiagnosticCollectionsModel;
import oracle.sysman.emas.model.offlinediag.FeatureUsageUtils;

import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Page model for the View Diagnostic Collection page.
 */
public class ViewCollectionPageModel extends EMObject implements TemplateModelCustomization
{
   /**
    * Name of the bean referenced by ELs
    */
   public static final String BEAN_NAME  = "viewScope.emas_pagemodel_offlinediag_ViewCollectionPageModel";

   /**
    * The sortable model for the targets table.
    */
   private SortableModel         m_targetsSortableModel = new SortableModel(new ArrayList<TargetInstance>());

   /**
    * Indicates whether to display the diagnostic target types or not.
    */
   private boolean               m_showDiagTargetTypes = false;

   /**
    * Indicates whether the ODL diagnostic type region is applicable or not.
    */
   private boolean               m_odlDiagTypeRegionApplicable;

   /**
    * The ODL diagnostic type.
    */
   private DiagnosticType        m_odlDiagType;

   /**
    * Indicates whether the JVMD diagnostic type region is applicable or not.
    */
   private boolean               m_jvmdDiagTypeRegionApplicable;

   /**
    * The JVMD diagnostic type.
    */
   private DiagnosticType        m_jvmdDiagType;

   /**
    * Indicates whether the WLS Performance diagnostic type region is applicable
    * or not.
    */
   private boolean               m_wlsPerfDiagTypeRegionApplicable;

   /**
    * The WLS Performance diagnostic type.
    */
   private DiagnosticType        m_wlsPerfDiagType;

   /**
    * The name of the diagnostic collection to be viewed.
    */
   private String                m_name;

   /**
    * The owner of the diagnostic collection to be viewed.
    */
   private String                m_owner;

   /**
    * The page title field.
    */
   private String                m_pageTitleText;

   /**
    * The offline diagnostics model.
    */
   private DiagnosticCollectionsModel m_model = null;

   /**
    * The diagnostic collection instance to be viewed.
    */
   private DiagnosticCollectionInstance m_viewCollectionInstance = new DiagnosticCollectionInstance();

   /**
    * Indicates whether feature usage data is logged for the "View Diagnostic
    * Collection" page.
    */
   private boolean               m_featureUsageLogged = false;

   /**
    * Logger instance
    */
   private static final Logger   s_log                = Logger.getLogger("oracle.sysman.emas.offlinediag",
                                                                              "oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");

   /**
    * {@inheritDoc}
    */
   public PageTemplateModel customizePageTemplateModel(
         PageTemplateModel pageTemplateModel)
   {
      return pageTemplateModel;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void initializeData()
   {
      super.initializeData();

      // get the offline diagnostics model
      m_model = (DiagnosticCollectionsModel) EMObjectUtil.getEMObject("viewScope.emas_model_offlinediag_DiagnosticCollectionsModel");

      // set the updated owner and cache it
      m_owner = DiagnosticCollectionsModel.updateAndGetCache(m_owner);

      // The model must already be loaded, because validation pulls its error messages from it.
      validateURLParams();

      // Retrieve the ODL diagnostic type
      m_odlDiagType = DiagnosticCollectionInternalUtil.getDiagnosticType("ODL", "1.0",
            m_model.getSupportedDiagnosticTypes());

      // Retrieve the JVMD diagnostic type
      m_jvmdDiagType = DiagnosticCollectionInternalUtil.getDiagnosticType("JVMD", "1.0",
            m_model.getSupportedDiagnosticTypes());

      // Retrieve the WLSPERF diagnostic type
      m_wlsPerfDiagType = DiagnosticCollectionInternalUtil.getDiagnosticType("WLSPERF", "1.0",
            m_model.getSupportedDiagnosticTypes());

      // This replaces the default empty instance created at field initialization with the instance
      // fetched from the model.
      m_viewCollectionInstance = m_model.getViewDiagnosticCollection(m_name, m_owner);
   
      // Update the server target table
      updateTargetsSection();

      // Update the diagnostics type table
      updateDiagnosticTypeTableUI();

      // For the first time, log view collection feature usage
      if (m_featureUsageLogged == false)
      {
         // The flag lives in this view scoped bean, so a re-initialization within the same view
         // does not log a second time.
         FeatureUsageUtils.logFeatureUsage(m_viewCollectionInstance, "/as-offlinediag-viewCollection", null);
         m_featureUsageLogged = true;
      }

      // Load the title
      m_pageTitleText = m_model.getResourceBundleMsg("VIEW_DIAG_COLLECTION_TITLE", new String[] { m_name });
   }

   private void validateURLParams()
   {
      if (m_name == null || "".equals(m_name))
      {
         LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("NAME_URL_PARAM_EXPECTED", null));
         throw new EMApplicationException(MessageType.ERROR, lm, lm);
      }
      if (m_owner == null || "".equals(m_owner))
      {
         LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("OWNER_URL_PARAM_EXPECTED", null));
         throw new EMApplicationException(MessageType.ERROR, lm, lm);
      }
   }

   private void updateTargetsSection()
   {
      // The targets list is wrapped directly, with no copy, so the table shows the collection
      // instance's own list.
      List<TargetInstance> targetsList = m_viewCollectionInstance.getTargets();
      List<SortCriterion> sortCriteria = new ArrayList<SortCriterion>();

      m_targetsSortableModel.setWrappedData(targetsList);
      m_targetsSortableModel.setSortCriteria(sortCriteria);
   }

   private void updateDiagnosticTypeTableUI()
   {
      // The section is shown only when the collection holds at least one diagnostic type instance.
      m_showDiagTargetTypes = m_viewCollectionInstance.getDiagTypeInstances().size() > 0;

      // All three flags are reset first so a re-initialization cannot leave a region visible from
      // an earlier collection.
      m_odlDiagTypeRegionApplicable = false;
      m_jvmdDiagTypeRegionApplicable = false;
      m_wlsPerfDiagTypeRegionApplicable = false;

      // The branches are mutually exclusive per instance, but several instances can together
      // enable several regions.
      for (DiagnosticTypeInstance dTypeInstance: m_viewCollectionInstance.getDiagTypeInstances())
      {
         // Based on the diagnostic type, determine the region to display
         if (m_odlDiagType != null && dTypeInstance.getDiagType().equals(m_odlDiagType))
         {
            // A null ODL type means it is not supported, so no instance can match it and the
            // region stays hidden.
            m_odlDiagTypeRegionApplicable = true;
         }
         else if (m_jvmdDiagType != null && dTypeInstance.getDiagType().equals(m_jvmdDiagType))
         {
            m_jvmdDiagTypeRegionApplicable = true;
         }
         else if (m_wlsPerfDiagType != null && dTypeInstance.getDiagType().equals(m_wlsPerfDiagType))
         {
            m_wlsPerfDiagTypeRegionApplicable = true;
         }
      }
   }

   /**
    * Called just before the page request is processed before being passivated prior to
    * shelving.
    */
   @Override
   public void prePassivate()
   {
      super.prePassivate();
   }

   /**
    * Indicates value to show or hide the Diagnostic Target Types.
    */
   public boolean isShowDiagTargetTypes()
   {
      return m_showDiagTargetTypes;
   }

   /**
    * Sets the diagnostic collection name
    */
   public void setName(String name)
   {
      this.m_name = name;
   }

   /**
    * Sets the diagnostic collection owner
    */
   public void setOwner(String owner)
   {
      this.m_owner = owner;
   }

   /**
    * Sets the page title text.
    * 
    * @param pageTitleText
    *           the page title text
    */
   public void setPageTitleText(String pageTitleText)
   {
      this.m_pageTitleText = pageTitleText;
   }

   /**
    * Gets the page title text.
    * 
    * @return the page title text
    */
   public String getPageTitleText()
   {
      return this.m_pageTitleText;
   }

   /**
    * Gets the page title text with the Enterprise Manager prefix.
    * 
    * @return the page title text with the Enterprise Manager prefix
    */
   public String getPageTitleWithEMText()
   {
      return PageUtil.getFormattedPageTitleWithContext(this.m_pageTitleText);
   }

   /**
    * Gets the targets sortable model
    * 
    * @return the targets sortable model
    */
   public SortableModel getTargetsSortableModel()
   {
      return m_targetsSortableModel;
   }

   /**
    * Gets the view collection model instance
    * 
    * @return the collection instance
    */
   public DiagnosticCollectionInstance getViewCollectionInstance()
   {
      return m_viewCollectionInstance;
   }

   /**
    * Indicates whether the ODL diagnostic type region is applicable or not.
    */
   public boolean isOdlDiagTypeRegionApplicable()
   {
      return m_odlDiagTypeRegionApplicable;
   }

   /**
    * Returns the fully-qualified URI for the TaskFlow containing the ODL
    * diagnostic type region.
    * 
    * @return the fully-qualified URI
    */
   public TaskFlowId getOdlDiagTypeRegionTaskFlowId()
   {
      // This dereferences m_odlDiagType and its support implementation, so it is meaningful only
      // while isOdlDiagTypeRegionApplicable is true.
      return TaskFlowId.parse(m_model.getDiagnosticTypeSupportImpl(m_odlDiagType).getViewDiagTypeRegionTaskFlowId());
   }

   /**
    * Returns the attribute containing the ODL view diagnostic types bean.
    * 
    * @return the view diagnostic types bean
    */
   public ViewDiagTypeInputBean getOdlDiagTypeInputBean()
   {
      return m_model.getDiagnosticTypeSupportImpl(m_odlDiagType).getViewDiagTypeRegionBean();
   }

   /**
    * Indicates whether the JVMD diagnostic type region is applicable or not.
    */
   public boolean isJvmdDiagTypeRegionApplicable()
   {
      return m_jvmdDiagTypeRegionApplicable;
   }

   /**
    * Returns the fully-qualified URI for the TaskFlow containing the JVMD
    * diagnostic type region.
    * 
    * @return the fully-qualified URI
    */
   public TaskFlowId getJvmdDiagTypeRegionTaskFlowId()
   {
      // This is meaningful only while isJvmdDiagTypeRegionApplicable is true, because the JVMD
      // type may be null.
      return TaskFlowId.parse(m_model.getDiagnosticTypeSupportImpl(m_jvmdDiagType).getViewDiagTypeRegionTaskFlowId());
   }

   /**
    * Returns the attribute containing the JVMD view diagnostic types bean.
    * 
    * @return the view diagnostic types bean
    */
   public ViewDiagTypeInputBean getJvmdDiagTypeInputBean()
   {
      return m_model.getDiagnosticTypeSupportImpl(m_jvmdDiagType).getViewDiagTypeRegionBean();
   }

   /**
    * Indicates whether the WLS Performance diagnostic type region is applicable
    * or not.
    */
   public boolean isWlsPerfDiagTypeRegionApplicable()
   {
      return m_wlsPerfDiagTypeRegionApplicable;
   }

   /**
    * Returns the fully-qualified URI for the TaskFlow containing the WLS
    * Performance diagnostic type region.
    * 
    * @return the fully-qualified URI
    */
   public TaskFlowId getWlsPerfDiagTypeRegionTaskFlowId()
   {
      // This is meaningful only while isWlsPerfDiagTypeRegionApplicable is true, because the
      // WLSPERF type may be null.
      return TaskFlowId.parse(m_model.getDiagnosticTypeSupportImpl(m_wlsPerfDiagType).getViewDiagTypeRegionTaskFlowId());
   }

   /**
    * Returns the attribute containing the WLS Perf view diagnostic types bean.
    * 
    * @return the view diagnostic types bean
    */
   public ViewDiagTypeInputBean getWlsPerfDiagTypeInputBean()
   {
      return m_model.getDiagnosticTypeSupportImpl(m_wlsPerfDiagType).getViewDiagTypeRegionBean();
   }
}
