package oracle.sysman.cat.cpa.model.applicationModule;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.cat.cpa.model.view.PlanMappingTargetConfigL2VOImpl;
import oracle.sysman.cat.cpa.model.view.PlanMappingTargetConfigVOImpl;
import oracle.sysman.cat.cpa.model.view.PlanServerPoolForMappingVOImpl;
import oracle.sysman.cat.cpa.model.view.PlanServerPoolForTargetUsageVOImpl;
import oracle.sysman.cat.cpa.model.view.PlanServerPoolForViolationVOImpl;
import oracle.sysman.cat.cpa.model.view.PlanServerPoolVOImpl;
import oracle.sysman.cat.cpa.model.view.PlanViolationTargetL2VOImpl;
import oracle.sysman.cat.cpa.model.view.PlanViolationTargetVOImpl;
import oracle.sysman.cat.cpa.model.view.ProjectServerPoolVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/***
 *  Application module used to refresh the VOs shown in the project and plan reports.
 */
public class ReportingAMImpl extends EMApplicationModuleImpl 
{
  /**
   * The logger is shared by all instances of this application module.
   */
  private static Logger  m_log  =  Logger.getLogger(ReportingAMImpl.class);
  /**
   * This is the default constructor (do not remove)
   */
  public ReportingAMImpl()
  {
  }

  /**
   * Container's getter for PlanCompatibleConfig1
   */
  public EMViewObjectImpl getPlanCompatibleConfig1()
  {
    // findViewObject looks the instance up by name in the data model and returns null when no
    // instance has that name. The cast fails if the instance has a different implementation class.
    return (EMViewObjectImpl) findViewObject("PlanCompatibleConfig1");
  }

  /**
   * Container's getter for PlanCompatibleProperty1
   */
  public EMViewObjectImpl getPlanCompatibleProperty1()
  {
    return (EMViewObjectImpl) findViewObject("PlanCompatibleProperty1");
  }

  /**
   * Container's getter for PlanExclusiveServer1
   */
  public EMViewObjectImpl getPlanExclusiveServer1()
  {
    return (EMViewObjectImpl) findViewObject("PlanExclusiveServer1");
  }

  /**
   * Container's getter for PlanKPI1
   */
  public EMViewObjectImpl getPlanKPI1()
  {
    return (EMViewObjectImpl) findViewObject("PlanKPI1");
  }

  /**
   * Container's getter for PlanMappingSourceServerConfig1
   */
  public EMViewObjectImpl getPlanMappingSourceServerConfig1()
  {
    return (EMViewObjectImpl) findViewObject("PlanMappingSourceServerConfig1");
  }

  /**
   * Container's getter for PlanMappingTargetServerConfig1
   */
  public PlanMappingTargetConfigVOImpl getPlanMappingTargetServerConfig1()
  {
    // This is cast to PlanMappingTargetConfigVOImpl, so the instance must be configured with that
    // implementation class.
    return (PlanMappingTargetConfigVOImpl) findViewObject("PlanMappingTargetServerConfig1");
  }

  /**
   * Container's getter for PlanMinResourceReq1
   */
  public EMViewObjectImpl getPlanMinResourceReq1()
  {
    return (EMViewObjectImpl) findViewObject("PlanMinResourceReq1");
  }

  /**
   * Container's getter for PlanSourceUsage1
   */
  public EMViewObjectImpl getPlanSourceUsage1()
  {
    return (EMViewObjectImpl) findViewObject("PlanSourceUsage1");
  }

  /**
   * Container's getter for PlanTargetResourceLimit1
   */
  public EMViewObjectImpl getPlanTargetResourceLimit1()
  {
    return (EMViewObjectImpl) findViewObject("PlanTargetResourceLimit1");
  }

  /**
   * Container's getter for PlanTargetsConfig1
   */
  public EMViewObjectImpl getPlanTargetsConfig1()
  {
    return (EMViewObjectImpl) findViewObject("PlanTargetsConfig1");
  }

  /**
   * Container's getter for PlanTargetServerUsage1
   */
  public EMViewObjectImpl getPlanTargetServerUsage1()
  {
    return (EMViewObjectImpl) findViewObject("PlanTargetServerUsage1");
  }

  /**
   * Container's getter for PlanUserDefinedReq1
   */
  public EMViewObjectImpl getPlanUserDefinedReq1()
  {
    return (EMViewObjectImpl) findViewObject("PlanUserDefinedReq1");
  }

  /**
   * Container's getter for PlanViolationSource1
   */
  public EMViewObjectImpl getPlanViolationSource1()
  {
    return (EMViewObjectImpl) findViewObject("PlanViolationSource1");
  }

  /**
   * Container's getter for PlanViolationTarget1
   */
  public PlanViolationTargetVOImpl getPlanViolationTarget1()
  {
    return (PlanViolationTargetVOImpl) findViewObject("PlanViolationTarget1");
  }

  /**
   * Container's getter for PlanMappingTargetServerConfig2
   */
  public PlanMappingTargetConfigVOImpl getPlanMappingTargetServerConfig2()
  {
    return (PlanMappingTargetConfigVOImpl) findViewObject("PlanMappingTargetServerConfig2");
  }
  
  /**
   * Container's getter for PlanMappingSourceServerConfig2
   */
  public EMViewObjectImpl getPlanMappingSourceServerConfig2()
  {
    return (EMViewObjectImpl) findViewObject("PlanMappingSourceServerConfig2");
  }

  /**
   * Container's getter for PlanViolationTarget2
   */
  public PlanViolationTargetVOImpl getPlanViolationTarget2()
  {
    return (PlanViolationTargetVOImpl) findViewObject("PlanViolationTarget2");
  }

  
  /**
   * Container's getter for PlanViolationSource2
   */
  public EMViewObjectImpl getPlanViolationSource2()
  {
    return (EMViewObjectImpl) findViewObject("PlanViolationSource2");
  }

  /**
   * Container's getter for ProjectSourcesConfig1
   */
  public EMViewObjectImpl getProjectSourcesConfig1()
  {
    return (EMViewObjectImpl) findViewObject("ProjectSourcesConfig1");
  }

  /**
   * Container's getter for ProjectPlanInfo1
   */
  public EMViewObjectImpl getProjectPlanInfo1()
  {
    return (EMViewObjectImpl) findViewObject("ProjectPlanInfo1");
  }
  
  /**
   * Container's getter for ProjectKPI1
   */
  public EMViewObjectImpl getProjectKPI1()
  {
    return (EMViewObjectImpl) findViewObject("ProjectKPI1");
  }

  /**
   * Container's getter for PlanConsolidationType1
   */
  public EMViewObjectImpl getPlanConsolidationType1()
  {
    return (EMViewObjectImpl) findViewObject("PlanConsolidationType1");
  }

  /**
   * Container's getter for PlanServerPool1
   */
  public PlanServerPoolVOImpl getPlanServerPool1()
  {
    // The specific PlanServerPoolVOImpl type is returned so that callers can reach setPlanID.
    return (PlanServerPoolVOImpl) findViewObject("PlanServerPool1");
  }
  
  /**
   * Container's getter for ADBSPlanServerPool1
   */
  public EMViewObjectImpl getADBSPlanServerPool1()
  {
    return (EMViewObjectImpl) findViewObject("ADBSPlanServerPool1");
  }

  /**
   * Container's getter for ADBSDestInitParam
   */
  public EMViewObjectImpl getADBSDestInitParam()
  {
    return (EMViewObjectImpl) findViewObject("ADBSDestInitParam");
  }

  
  /**
   * Container's getter for PlanTargetsConfig3
   */
  public EMViewObjectImpl getPlanTargetsConfig3()
  {
    return (EMViewObjectImpl) findViewObject("PlanTargetsConfig3");
  }

  /**
   * Container's getter for PlanServerPoolForMapping1
   */
  public PlanServerPoolForMappingVOImpl getPlanServerPoolForMapping1()
  {
    return (PlanServerPoolForMappingVOImpl) findViewObject("PlanServerPoolForMapping1");
  }
  
  /**
   * Container's getter for PlanServerPoolForViolation1
   */
  public PlanServerPoolForViolationVOImpl getPlanServerPoolForViolation1()
  {
    return (PlanServerPoolForViolationVOImpl) findViewObject("PlanServerPoolForViolation1");
  }

  /**
   * Container's getter for PlanMappingTargetConfig1
   */
  public PlanMappingTargetConfigVOImpl getPlanMappingTargetConfig1()
  {
    return (PlanMappingTargetConfigVOImpl) findViewObject("PlanMappingTargetConfig1");
  }

  /**
   * Container's getter for PlanMappingSourceConfig1
   */
  public EMViewObjectImpl getPlanMappingSourceConfig1()
  {
    return (EMViewObjectImpl) findViewObject("PlanMappingSourceConfig1");
  }

  
  /**
   * Container's getter for PlanViolationTarget3
   */
  public PlanViolationTargetVOImpl getPlanViolationTarget3()
  {
    return (PlanViolationTargetVOImpl) findViewObject("PlanViolationTarget3");
  }

  /**
   * Container's getter for PlanViolationSource3
   */
  public EMViewObjectImpl getPlanViolationSource3()
  {
    return (EMViewObjectImpl) findViewObject("PlanViolationSource3");
  }

  /**
   * Container's getter for PlanMappingTargetConfigL2_1
   */
  public PlanMappingTargetConfigL2VOImpl getPlanMappingTargetConfigL2_1()
  {
    return (PlanMappingTargetConfigL2VOImpl) findViewObject("PlanMappingTargetConfigL2_1");
  }

  /**
   * Container's getter for PlanMappingSourceConfigL2_1
   */
  public EMViewObjectImpl getPlanMappingSourceConfigL2_1()
  {
    return (EMViewObjectImpl) findViewObject("PlanMappingSourceConfigL2_1");
  }

  /**
   * Container's getter for PlanViolationTargetL2_1
   */
  public PlanViolationTargetL2VOImpl getPlanViolationTargetL2_1()
  {
    return (PlanViolationTargetL2VOImpl) findViewObject("PlanViolationTargetL2_1");
  }

  /**
   * Container's getter for PlanViolationSourceL2_1
   */
  public EMViewObjectImpl getPlanViolationSourceL2_1()
  {
    return (EMViewObjectImpl) findViewObject("PlanViolationSourceL2_1");
  }

  /**
   * Container's getter for PlanExceptionSourceConfig1
   */
  public EMViewObjectImpl getPlanExceptionSourceConfig1()
  {
    return (EMViewObjectImpl) findViewObject("PlanExceptionSourceConfig1");
  }

  /**
   * Container's getter for PlanServerPoolForTargetUsage1
   */
  public PlanServerPoolForTargetUsageVOImpl getPlanServerPoolForTargetUsage1()
  {
    return (PlanServerPoolForTargetUsageVOImpl) findViewObject("PlanServerPoolForTargetUsage1");
  }

  /**
   * Container's getter for PlanTargetServerUsage2
   */
  public EMViewObjectImpl getPlanTargetServerUsage2()
  {
    return (EMViewObjectImpl) findViewObject("PlanTargetServerUsage2");
  }

  /**
   * Container's getter for MappingViewLink
   */
  public ViewLinkImpl getMappingViewLink()
  {
    // findViewLink looks the view link up by its data model instance name, and the name must match
    // exactly.
    return (ViewLinkImpl)findViewLink("MappingViewLink");
  }

  /**
   * Container's getter for ViolationsViewLink
   */
  public ViewLinkImpl getViolationsViewLink()
  {
    return (ViewLinkImpl)findViewLink("ViolationsViewLink");
  }

  /**
   * Container's getter for PlanServerPoolVOToPlanTargetsConfig1
   */
  public ViewLinkImpl getPlanServerPoolVOToPlanTargetsConfig1()
  {
    return (ViewLinkImpl)findViewLink("PlanServerPoolVOToPlanTargetsConfig1");
  }

  /**
   * Container's getter for PlanServerPoolForMappingVOToPlanMappingTargetConfig1
   */
  public ViewLinkImpl getPlanServerPoolForMappingVOToPlanMappingTargetConfig1()
  {
    return (ViewLinkImpl)findViewLink("PlanServerPoolForMappingVOToPlanMappingTargetConfig1");
  }

  /**
   * Container's getter for PlanMappingSourceConfigVOtoPlanMappingTargetConfig1
   */
  public ViewLinkImpl getPlanMappingSourceConfigVOtoPlanMappingTargetConfig1()
  {
    return (ViewLinkImpl)findViewLink("PlanMappingSourceConfigVOtoPlanMappingTargetConfig1");
  }

  /**
   * Container's getter for PlanServerPoolForViolationVOToPlanViolationTarget1
   */
  public ViewLinkImpl getPlanServerPoolForViolationVOToPlanViolationTarget1()
  {
    return (ViewLinkImpl)findViewLink("PlanServerPoolForViolationVOToPlanViolationTarget1");
  }

  /**
   * Container's getter for PlanViolationTargetVOToPlanViolationSource1
   */
  public ViewLinkImpl getPlanViolationTargetVOToPlanViolationSource1()
  {
    return (ViewLinkImpl)findViewLink("PlanViolationTargetVOToPlanViolationSource1");
  }

  /**
   * Container's getter for PlanMappingTargetConfigL2VOToPlanMappingSourceConfigL2_1
   */
  public ViewLinkImpl getPlanMappingTargetConfigL2VOToPlanMappingSourceConfigL2_1()
  {
    return (ViewLinkImpl)findViewLink("PlanMappingTargetConfigL2VOToPlanMappingSourceConfigL2_1");
  }

  /**
   * Container's getter for PlanViolationTargetL2VOToPlanViolationSourceL2_1
   */
  public ViewLinkImpl getPlanViolationTargetL2VOToPlanViolationSourceL2_1()
  {
    return (ViewLinkImpl)findViewLink("PlanViolationTargetL2VOToPlanViolationSourceL2_1");
  }

  /**
   * Container's getter for PlanServerPoolForTargetUsageVOToPlanTargetServerUsage1
   */
  public ViewLinkImpl getPlanServerPoolForTargetUsageVOToPlanTargetServerUsage1()
  {
    return (ViewLinkImpl)findViewLink("PlanServerPoolForTargetUsageVOToPlanTargetServerUsage1");
  }
  
  /**
   *  This is method is used to refresh all the data displayed in Project Creation Report.
   *  @param project_id: ID of project to be refreshed.
   *  @param showProjectServerPool: Flag indicating which Project Destinations VO to refresh.
   *  @param showProjectSourceServerPool: Flag indicating which Project Sources VO to refresh.
   */
  public void refreshProjectReport (int project_id,
          boolean showProjectServerPool, boolean showProjectSourceServerPool)
  {
    // The level check means the entry record is only built when finer logging is on.
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshProjectReport");
    }
    
    // The four project sections are refreshed independently for the same project_id. Two flags
    // pick which source and destination view objects are queried.
    refreshProjectGeneralVO(project_id);
    refreshProjectPlanVO(project_id);
    refreshProjectSourceVO(project_id, showProjectSourceServerPool);
    refreshProjectDestinationVO(project_id, showProjectServerPool);
    
    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshProjectReport");
    }
    
  }

  /**
   * Method to refresh ProjectGeneralVO
   * @param project_id The project id
   */
  public void refreshProjectGeneralVO(int project_id)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshProjectGeneralVO");
    }
    
    // The message string is only concatenated when fine logging is enabled.
    if (m_log.isFineEnabled()) 
    {
      m_log.fine("project_id: "+project_id);
    }
    
    ViewObject projKpiVO = getProjectKPI1();
    // The int id is wrapped in oracle.jbo.domain.Number, the type the bind variable takes. A
    // java.lang.Integer would not be the same kind of value.
    projKpiVO.setNamedWhereClauseParam("p_projectID", new Number(project_id));
    projKpiVO.executeQuery();
    
    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshProjectGeneralVO");
    }

  }
  
  /**
   * Method to refresh the Project Plan VO
   * @param project_id The project id
   */
  public void refreshProjectPlanVO(int project_id)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshProjectGeneralVO");
    }
    
    if (m_log.isFineEnabled()) 
    {
      m_log.fine("project_id: "+project_id);
    }
    
    ViewObject projPlanVO = getProjectPlanInfo1();
    projPlanVO.setNamedWhereClauseParam("p_projectID", new Number(project_id));
    projPlanVO.executeQuery();
    
    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshProjectGeneralVO");
    }
    
  }
  
  /**
   * Method to refresh the Project Sources VO.
   * @param project_id The project. 
   * @param showProjectSourceServerPool flag to decide which VOs to display.
   *  
   */
  public void refreshProjectSourceVO(int project_id,
                                      boolean showProjectSourceServerPool)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshProjectSourceVO");
    }
    
    if (m_log.isFineEnabled()) 
    {
      m_log.fine("project_id: "+project_id);
    }
    
    // With showProjectSourceServerPool set, both the server-pool source view object and the RAC
    // sources configuration view object are requeried. Otherwise only ProjectSourcesConfig1 is,
    // and the server-pool pair keeps its earlier rows.
    if(showProjectSourceServerPool) 
    {      
      ViewObject projSourceServerPoolVO = getProjectSourceServerPool1();
      projSourceServerPoolVO.setNamedWhereClauseParam("p_projectID",
                                                      new Number(project_id));
      projSourceServerPoolVO.executeQuery();
      
      ViewObject projRacSourcesConfigVO = getProjectRacSourcesConfig1();
      projRacSourcesConfigVO.setNamedWhereClauseParam("p_projectID",
                                                      new Number(project_id));
      projRacSourcesConfigVO.executeQuery();
      
    }
    else 
    {
      ViewObject projSourceVO = getProjectSourcesConfig1();
      projSourceVO.setNamedWhereClauseParam("p_projectID", new Number(project_id));
      projSourceVO.executeQuery();
    }
    

    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshProjectSourceVO");
    }
  }
  
  /**
   * Method to refresh the Project Destinations VO.  
   * <br>This method refreshes either ProjectDestinationsConfig1 or ProjectServerPool1 
   * depending of showProjectServerPool value.
   * @param project_id The project id.
   * @param showProjectServerPool Flag indicating which VO has to be refreshed.
   */
  public void refreshProjectDestinationVO(int project_id, 
                                          boolean showProjectServerPool)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshProjectDestinationVO");
    }
    
    if (m_log.isFineEnabled()) 
    {
      m_log.fine("project_id: "+project_id);
      m_log.fine("showProjectServerPool: "+showProjectServerPool);
    }
    
    // Only one of the two destination view objects is requeried for the project. The other one
    // keeps the rows from its last execution.
    if(showProjectServerPool)
    {
      ProjectServerPoolVOImpl projServerPoolVO = getProjectServerPool1();
      projServerPoolVO.setNamedWhereClauseParam("p_projectID",
                                                new Number(project_id));
      projServerPoolVO.executeQuery();
      
    }
    else
    {
      ViewObject projDestVO = getProjectDestinationsConfig1();
      projDestVO.setNamedWhereClauseParam("p_projectID", new Number(project_id));
      projDestVO.executeQuery();
    }

    
    
    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshProjectDestinationVO");
    }
  }
  
  
  /**This is method is used to refresh all the data displayed in Plan Report.
   * 
   * @param plan_id The plan id.
   * @param showServerPool Flag to decide which VO will be refreshed. The same is passed
   *  down to various refresh methods.
   * @param benchmark Current benchmark. Used in refreshPlanGeneralVO.
   */
  public void refreshPlanReport (int plan_id, boolean showServerPool, 
                                 String benchmark)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshPlanReport");
    }
    
    // Each step binds and executes its own view objects for plan_id, so the order does not pass
    // data from one step to the next. Every report section is requeried on each call. The same
    // showServerPool flag picks between the server-pool view objects and the flat ones in each
    // section.
    refreshPlanGeneralVO(plan_id, showServerPool, benchmark);
    refreshPlanDefinitionVO(plan_id, showServerPool);
    refreshPlanTargetVO(plan_id, showServerPool);
    refreshPlanTargetUsageVO(plan_id, showServerPool);
    refreshPlanViolationVO(plan_id, showServerPool);
    refreshPlanMappingVO(plan_id, showServerPool);
    refreshPlanStorageVO(plan_id);
    refreshPlanExceptionVO(plan_id, showServerPool);
    
    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshPlanReport");
    }
    
  }

  /**
   * Method to refresh PlanKPI1, TemplateByID1, TemplateByIDBN1 and DataMissingByPlanID1.
   * <br> The actual VO being refreshed depends on the benchmark. 
   * @param plan_id Plan id.
   * @param showServerPool showServerPool flag.
   * @param benchmark Current benchmark.
   */
  public void refreshPlanGeneralVO(int plan_id, boolean showServerPool, 
                                   String benchmark)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshPlanGeneralVO");
    }
    
    if (m_log.isFineEnabled()) 
    {
      m_log.fine("plan_id: "+plan_id);
      m_log.fine("showServerPool: "+showServerPool);
    }
    
    // This value must equal the benchmark string that callers pass for "no benchmark". Both the
    // choice of view object and the rebinding of P_Benchmark depend on this match.
    final String BENCHMARK_NONE_INTERNAL_NAME = "none";
    
    ViewObject kpiVO = getPlanKPI1();
    kpiVO.setNamedWhereClauseParam("p_planID", new Number(plan_id));
    kpiVO.executeQuery();
    Row row = kpiVO.first();
    
    // When the KPI query returns no row for the plan, all template handling is skipped. Execution
    // still goes on to the data-missing refresh below.
    if(row != null)
    {
      // The attribute is cast to Boolean and unboxed straight away, so ShowTemplateDetails has to
      // come back as a non-null Boolean for the first KPI row.
      boolean showTemplate = (Boolean)row.getAttribute("ShowTemplateDetails");    
      if(showTemplate)    
      {
        
        // The template id that drives the template queries is read from the SavePlanTemplateFlag
        // attribute of the KPI row. It is passed on unchanged as an oracle.jbo.domain.Number.
        Number template_id = (Number)row.getAttribute("SavePlanTemplateFlag");

        ViewObject templateByIdVO = null;
        
        // With the internal benchmark name "none", TemplateByIdBN1 is used and no P_Benchmark bind
        // is set. Any other value, null included, selects TemplateById1 and binds the benchmark
        // string as P_Benchmark. The comparison is case-sensitive, so "None" takes the
        // TemplateById1 path.
        if(BENCHMARK_NONE_INTERNAL_NAME.equals(benchmark))
        {
          templateByIdVO = getTemplateByIdBN1();
          
        }
        else
        {
          templateByIdVO = getTemplateById1();
          templateByIdVO.setNamedWhereClauseParam("P_Benchmark", benchmark);
        }
        
        templateByIdVO.setNamedWhereClauseParam("template_id", template_id);
        templateByIdVO.executeQuery();
        
        // Only the first row of the template query is checked. If it carries a SubTemplateId, the
        // same view object is run again for that id. The report then shows the sub-template's
        // rows, not the parent template's. Only one level is followed: a SubTemplateId on the
        // sub-template's own row is not looked at.
        row = templateByIdVO.first();
        
        if(row != null)
        {
          Number sub_template_id = (Number)row.getAttribute("SubTemplateId");
          if(sub_template_id != null)
          {
            //change the id
            templateByIdVO.setNamedWhereClauseParam("template_id", sub_template_id);

            //set the BN if only its not none
            if(!BENCHMARK_NONE_INTERNAL_NAME.equals(benchmark))
            {
              // The benchmark is bound again before the second run, so the re-executed
              // TemplateById1 query keeps the same benchmark as the first one. TemplateByIdBN1
              // never receives this bind.
              templateByIdVO.setNamedWhereClauseParam("P_Benchmark", benchmark);
            }

            //execute the query
            templateByIdVO.executeQuery();
          }
        }
      }
    }
    
    //now refresh the DataMissingByPlanId VO
    ViewObject dataMissingVo = getDataMissingByPlanId1();
    // This runs whether or not a KPI row or template was found, so the data-missing rows always
    // match the requested plan.
    dataMissingVo.setNamedWhereClauseParam("p_planID", new Number(plan_id));
    dataMissingVo.executeQuery();
    
    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshPlanGeneralVO");
    }

  }
  
  /**
   * Refreshes the seven plan definition view objects for plan_id. showServerPool is only logged
   * here and does not change which view objects are queried.
   */
  public void refreshPlanDefinitionVO(int plan_id, 
                                      boolean showServerPool)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshPlanDefinitionVO");
    }
    
    if (m_log.isFineEnabled()) 
    {
      m_log.fine("plan_id: "+plan_id);
      m_log.fine("showServerPool: "+showServerPool);
    }
    
    //Refresh PlanCompatibleConfig1
    ViewObject compConfigVO = getPlanCompatibleConfig1();
    compConfigVO.setNamedWhereClauseParam("p_planID", new Number(plan_id));
    compConfigVO.executeQuery();
    
    //Refresh PlanCompatibleProperty1
    ViewObject compPropVO = getPlanCompatibleProperty1();
    compPropVO.setNamedWhereClauseParam("p_planID", new Number(plan_id));
    compPropVO.executeQuery();
    
    //Refresh PlanExclusiveServer1
    ViewObject excluVO = getPlanExclusiveServer1();
    excluVO.setNamedWhereClauseParam("p_planID", new Number(plan_id));
    excluVO.executeQuery();
    
    //Refresh PlanMinResourceReq1
    ViewObject minResVO = getPlanMinResourceReq1();
    minResVO.setNamedWhereClauseParam("p_planID", new Number(plan_id));
    minResVO.executeQuery();
    
    //Refresh PlanSourceUsage1
    ViewObject sourceUseVO = getPlanSourceUsage1();
    sourceUseVO.setNamedWhereClauseParam("p_planID", new Number(plan_id));
    sourceUseVO.executeQuery();
    
    //Refresh PlanTargetResourceLimit1
    ViewObject resLimitVO = getPlanTargetResourceLimit1();
    resLimitVO.setNamedWhereClauseParam("p_planID", new Number(plan_id));
    resLimitVO.executeQuery();
    
    //Refresh PlanUserDefinedReq1
    ViewObject userReqVO = getPlanUserDefinedReq1();
    userReqVO.setNamedWhereClauseParam("p_planID", new Number(plan_id));
    userReqVO.executeQuery();
    
    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshPlanDefinitionVO");
    }

  }
  /**
   * Method to refresh the Plan Sources VO. 
   * <br>This method refreshes the ResourceCapReqById1 VO for the given plan and project.
   * @param project_id The project id.
   * @param plan_id The plan id.
   */
  public void refreshPlanSourcesVO(int project_id, int plan_id)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshPlanSourcesVO");
    }
    
    if (m_log.isFineEnabled()) 
    {
      m_log.fine("plan_id: "+plan_id);
    }
    
    EMViewObjectImpl vo = getResourceCapReqById1();
    // This view object takes both a plan id and a project id, under the names p_plan_ID and
    // p_project_ID. Both must be set before executeQuery, or the earlier values stay in effect.
    vo.setNamedWhereClauseParam("p_plan_ID", new Number(plan_id));
    vo.setNamedWhereClauseParam("p_project_ID", new Number(project_id));
    vo.executeQuery();

    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshPlanSourcesVO");
    }
  }
  
  
  /**
   * This method refreshes the Plan Target ViewObjects depending on the value
   * of the showServerPool.
   * @param plan_id The plan id.
   * @param showServerPool.
   */
  public void refreshPlanTargetVO(int plan_id, boolean showServerPool)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshPlanTargetVO");
    }
    
    if (m_log.isFineEnabled()) 
    {
      m_log.fine("plan_id: "+plan_id);
      m_log.fine("showServerPool: "+showServerPool);
    }
    
    if(showServerPool)
    {
      PlanServerPoolVOImpl vo = getPlanServerPool1();
      vo.setNamedWhereClauseParam("p_planID", new Number(plan_id));
      //the server pool VO also keeps the plan id
      vo.setPlanID(new Number(plan_id));
      vo.executeQuery();
      
      //also refresh the VO associated with the DBS
      EMViewObjectImpl vo2 = getADBSPlanServerPool1();
      // This bind is named p_plan_ID, unlike the p_planID used by the other plan view objects.
      // Bind names must match each view object's own definition exactly.
      vo2.setNamedWhereClauseParam("p_plan_ID", new Number(plan_id));
      vo2.executeQuery();
    }
    else
    {
      // Without server pools, only the flat target configuration view object is requeried. The
      // server-pool view objects keep whatever rows they held before.
      ViewObject targetConfigVO = getPlanTargetsConfig1();
      targetConfigVO.setNamedWhereClauseParam("p_planID", new Number(plan_id));
      targetConfigVO.executeQuery();
    }

    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshPlanTargetVO");
    }
  }
  
  /**
   * This method refreshes the Target Usage ViewObjects depending on the value of 
   * showServerPool flag.
   * @param plan_id The plan id.
   * @param showServerPool
   */
  public void refreshPlanTargetUsageVO(int plan_id, boolean showServerPool)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshPlanTargetUsageVO");
    }
    
    if (m_log.isFineEnabled()) 
    {
      m_log.fine("plan_id: "+plan_id);
      m_log.fine("showServerPool: "+showServerPool);
    }
    
    if(showServerPool)
    {      
      PlanServerPoolForTargetUsageVOImpl vo = getPlanServerPoolForTargetUsage1();
      vo.setNamedWhereClauseParam("p_planID", new Number(plan_id));
      //the server pool VO also keeps the plan id
      vo.setPlanID(new Number(plan_id));      
      vo.executeQuery();
    }
    else
    {
      // Without server pools, only PlanTargetServerUsage1 is requeried. PlanTargetServerUsage2 is
      // not bound here.
      ViewObject targetUseVO = getPlanTargetServerUsage1();
      targetUseVO.setNamedWhereClauseParam("p_planID", new Number(plan_id));
      targetUseVO.executeQuery();
    }

    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshPlanTargetUsageVO");
    }
  }
  
  
  /**
   * Method to refresh the violation sources, targets depending on the value
   * of showServerPool.
   * @param plan_id The plan id.
   * @param showServerPool
   */
  public void refreshPlanViolationVO(int plan_id, 
                                     boolean showServerPool)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshPlanViolationVO");
    }
    
    if (m_log.isFineEnabled()) 
    {
      m_log.fine("plan_id: "+plan_id);
      m_log.fine("showServerPool: "+showServerPool);
    }

    if(showServerPool)
    {
      PlanServerPoolForViolationVOImpl pvo = getPlanServerPoolForViolation1();
      pvo.setNamedWhereClauseParam("p_planID", new Number(plan_id));
      //the server pool VO also keeps the plan id
      pvo.setPlanID(new Number(plan_id));      
      pvo.executeQuery();
    }
    else
    {
      // Without server pools, the level-two violation target view object is the one queried. Its
      // sources sit behind the PlanViolationTargetL2VOToPlanViolationSourceL2_1 view link and get
      // no bind here.
      PlanViolationTargetL2VOImpl vo = getPlanViolationTargetL2_1();
      vo.setNamedWhereClauseParam("p_planID", new Number(plan_id));
      vo.executeQuery();
    }

    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshPlanViolationVO");
    }

  }

  /**
   * Method to refresh the mapping related ViewObjects.
   * @param plan_id
   * @param showServerPool
   */
  public void refreshPlanMappingVO(int plan_id, boolean showServerPool)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshPlanMappingVO");
    }
    
    if (m_log.isFineEnabled()) 
    {
      m_log.fine("plan_id: "+plan_id);
      m_log.fine("showServerPool: "+showServerPool);
    }
    
    if(showServerPool)
    {
      PlanServerPoolForMappingVOImpl pvo = getPlanServerPoolForMapping1();
      pvo.setNamedWhereClauseParam("p_planID", new Number(plan_id));
      //the server pool VO also keeps the plan id
      pvo.setPlanID(new Number(plan_id));      
      pvo.executeQuery();
      
      //also refresh the VO associated with the DBS
      EMViewObjectImpl vo2 = getADBSPlanServerPool1();
      vo2.setNamedWhereClauseParam("p_plan_ID", new Number(plan_id));
      vo2.executeQuery();
    }
    else
    {
      // Without server pools, the level-two mapping target view object is queried. Source
      // configuration rows are reached through the L2 target-to-source view link rather than bound
      // here.
      PlanMappingTargetConfigL2VOImpl mvo = getPlanMappingTargetConfigL2_1();
      mvo.setNamedWhereClauseParam("p_planID", new Number(plan_id));
      mvo.executeQuery();
      
    }
    
    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshPlanMappingVO");
    }
  }
  
  /**
   * This method refreshes the exception ViewObjects. 
   * @param plan_id
   * @param showServerPool.
   */
  public void refreshPlanExceptionVO(int plan_id, boolean showServerPool)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshPlanExceptionVO");
    }
    
    if (m_log.isFineEnabled()) 
    {
      m_log.fine("plan_id: "+plan_id);
      m_log.fine("showServerPool: "+showServerPool);
    }
    
    // showServerPool is only logged in this method. PlanExceptionSourceConfig1 is queried the same
    // way in both cases.
    ViewObject vo = getPlanExceptionSourceConfig1();
    vo.setNamedWhereClauseParam("p_planID", new Number(plan_id));
    vo.executeQuery();
    
    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshPlanExceptionVO");
    }
  }

  /**
   * Method to refresh schema conflict ViewObjects
   * @param plan_id plan id
   */
  public void refreshPlanSchemaConflictVO(int plan_id)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ProjectCreationAMImpl.class.getName(), "refreshPlanSchemaConflictVO");
    }
    
    if (m_log.isFineEnabled()) 
    {
      m_log.fine("plan_id: "+plan_id);
    }
    
    ViewObject vo = getSchemaConflict1();
    // The schema conflict and storage view objects use the bind name p_plan_id in lower case. It
    // is not interchangeable with p_planID.
    vo.setNamedWhereClauseParam("p_plan_id", new Number(plan_id));
    vo.executeQuery();

    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ProjectCreationAMImpl.class.getName(), "refreshPlanSchemaConflictVO");
    }
  }
  
  /**
   * This method refreshes the entire storage report for a Plan.
   * @param plan_id
   */
  public void refreshPlanStorageVO(int plan_id)
  {
    if (m_log.isFinerEnabled()) 
    {
      m_log.entering(ReportingAMImpl.class.getName(), "refreshPlanStorageVO");
    }
    
    if (m_log.isFineEnabled()) 
    {
      m_log.fine("plan_id: "+plan_id);
    }
    
    ViewObject vo;
    //First refresh the StorageAllSources
    vo = getStorageAllSources1();
    vo.setNamedWhereClauseParam("p_plan_id", new Number(plan_id));
    vo.executeQuery();
    
    //Next refresh the ASM Destinations
    vo = getASMDestinations1();
    vo.setNamedWhereClauseParam("p_plan_id", new Number(plan_id));
    vo.executeQuery();
    
    //next refresh the Storage rack master detail
    vo = getStorageAllRacks1();
    vo.setNamedWhereClauseParam("p_plan_id", new Number(plan_id));
    vo.executeQuery();
    
    if (m_log.isFinerEnabled()) 
    {
      m_log.exiting(ReportingAMImpl.class.getName(), "refreshPlanStorageVO");
    }
  }
  
  
  
  /**
   * Container's getter for TemplateById1
   */
  public EMViewObjectImpl getTemplateById1()
  {
    // This instance is used for templates with a real benchmark, and it is given both template_id
    // and P_Benchmark.
    return (EMViewObjectImpl) findViewObject("TemplateById1");
  }

  /**
   * Container's getter for ScopeAssoc1
   */
  public EMViewObjectImpl getScopeAssoc1()
  {
    return (EMViewObjectImpl) findViewObject("ScopeAssoc1");
  }

  /**
   * Container's getter for ProjectDestinationsConfig1
   */
  public EMViewObjectImpl getProjectDestinationsConfig1()
  {
    return (EMViewObjectImpl) findViewObject("ProjectDestinationsConfig1");
  }

  /**
   * Container's getter for ProjectServerPool1
   */
  public ProjectServerPoolVOImpl getProjectServerPool1()
  {
    return (ProjectServerPoolVOImpl) findViewObject("ProjectServerPool1");
  }

  /**
   * Container's getter for ProjectDestinationsConfig2
   */
  public EMViewObjectImpl getProjectDestinationsConfig2()
  {
    return (EMViewObjectImpl) findViewObject("ProjectDestinationsConfig2");
  }

  /**
   * Container's getter for ProjectServerPoolVOToProjectDestinationsConfig1
   */
  public ViewLinkImpl getProjectServerPoolVOToProjectDestinationsConfig1()
  {
    return (ViewLinkImpl)findViewLink("ProjectServerPoolVOToProjectDestinationsConfig1");
  }

  /**
   * Container's getter for SchemaConflict1
   */
  public EMViewObjectImpl getSchemaConflict1()
  {
    return (EMViewObjectImpl) findViewObject("SchemaConflict1");
  }

  /**
   * Container's getter for ProjectSourceServerPool1
   */
  public EMViewObjectImpl getProjectSourceServerPool1()
  {
    return (EMViewObjectImpl) findViewObject("ProjectSourceServerPool1");
  }

  /**
   * Container's getter for ProjectRacSourcesConfig1
   */
  public EMViewObjectImpl getProjectRacSourcesConfig1()
  {
    return (EMViewObjectImpl) findViewObject("ProjectRacSourcesConfig1");
  }

  /**
   * Container's getter for ProjectSourceServerPoolVOToProjectRacSourcesConfig1
   */
  public ViewLinkImpl getProjectSourceServerPoolVOToProjectRacSourcesConfig1()
  {
    return (ViewLinkImpl)findViewLink("ProjectSourceServerPoolVOToProjectRacSourcesConfig1");
  }

  /**
   * Container's getter for EmctCpaDbStorage1
   */
  public EMViewObjectImpl getEmctCpaDbStorage1()
  {
    return (EMViewObjectImpl) findViewObject("EmctCpaDbStorage1");
  }

  /**
   * Container's getter for StorageAllSources1
   */
  public EMViewObjectImpl getStorageAllSources1()
  {
    return (EMViewObjectImpl) findViewObject("StorageAllSources1");
  }

  /**
   * Container's getter for Storage1
   */
  public EMViewObjectImpl getStorage1()
  {
    return (EMViewObjectImpl) findViewObject("Storage1");
  }

  /**
   * Container's getter for StorageAllSourcesVOToStorageVO
   */
  public ViewLinkImpl getStorageAllSourcesVOToStorageVO()
  {
    return (ViewLinkImpl)findViewLink("StorageAllSourcesVOToStorageVO");
  }

  /**
   * Container's getter for ResourceCapReqById1
   */
  public EMViewObjectImpl getResourceCapReqById1()
  {
    return (EMViewObjectImpl) findViewObject("ResourceCapReqById1");
  }

  /**
   * Container's getter for PlanScopeAssoc1
   */
  public EMViewObjectImpl getPlanScopeAssoc1()
  {
    return (EMViewObjectImpl) findViewObject("PlanScopeAssoc1");
  }

  /**
   * Container's getter for ASMDestinations1
   */
  public EMViewObjectImpl getASMDestinations1()
  {
    return (EMViewObjectImpl) findViewObject("ASMDestinations1");
  }

  /**
   * Container's getter for TemplateByIdBN1
   */
  public EMViewObjectImpl getTemplateByIdBN1()
  {
    // This instance is used for templates when the benchmark is "none", and it is queried without
    // a P_Benchmark bind.
    return (EMViewObjectImpl) findViewObject("TemplateByIdBN1");
  }

  /**
   * Container's getter for StorageAllRacks1
   */
  public EMViewObjectImpl getStorageAllRacks1()
  {
    return (EMViewObjectImpl) findViewObject("StorageAllRacks1");
  }

  /**
   * Container's getter for Storage2
   */
  public EMViewObjectImpl getStorage2()
  {
    return (EMViewObjectImpl) findViewObject("Storage2");
  }

  /**
   * Container's getter for StorageAllRacksVOToStorageVO
   */
  public ViewLinkImpl getStorageAllRacksVOToStorageVO()
  {
    return (ViewLinkImpl)findViewLink("StorageAllRacksVOToStorageVO");
  }

  /**
   * Container's getter for DataMissingByPlanId1
   */
  public EMViewObjectImpl getDataMissingByPlanId1()
  {
    // This view object is requeried on every plan general refresh, using the p_planID bind.
    return (EMViewObjectImpl) findViewObject("DataMissingByPlanId1");
  }
  
}
