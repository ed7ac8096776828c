package oracle.sysman.cat.cpa.view;

import java.util.Date;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.LaunchPopupEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.cat.cpa.model.view.PlanVORowImpl;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PlanCreationTrainBean extends AbstractTrainViewBean
{
  private static Logger m_log =
    Logger.getLogger(PlanCreationTrainBean.class);

  /*** Holds the user selected consolidation type */
  private String m_consolidation_type;

  /*** Holds the user selected destination role */
  private String m_destination_role;

  // Resource selected checkboxes
  private boolean m_rsc_cpuSelected = true;
  private boolean m_rsc_memSelected = true;
  private boolean m_rsc_stgSelected = false;
  private boolean m_rsc_diskCntSelected = false;
  private boolean m_rsc_diskMbSelected = false;

  // Target Server Type selection checkboxes
  // Oracle Server, Generic Server, Oracle Compute cloud selected boolean checks
  private boolean m_tgt_oracleServerSelected = false;
  private boolean m_tgt_genericServerSelected = true;
  private boolean m_tgt_oracleComputeCloudSelected = false;
  private boolean ociClassicSelected = true;
  private boolean ociDatabaseBmSelected = false;
  private boolean ociDatabaseVmSelected = false;
  private boolean ociDatabaseExaccSelected = false;
  private boolean ociDatabaseExacsSelected = false;
  private boolean ociDatabaseADBSelected = false;
  private boolean ociDatabaseADBSSelected = false;
  
  // Target Resource Capacities
  private String m_tgt_cpuSpec;
  private String m_tgt_memGb;
  private String m_tgt_stgGb;
  private String m_tgt_diskMb;
  private String m_tgt_diskCnt;
  private String m_tgt_netMb;
  private String m_tgt_maxCDBs;

  // Template selected attributes
  private String m_template_type;
  private Integer m_template_type_index = 0;
  private RichSelectOneChoice templateTypeChoice;
  private String m_template_name;
  private oracle.jbo.domain.Number m_template_id;
  private oracle.jbo.domain.Number m_sub_template_id;
  private int m_sub_instance_num = 0;
  private String m_template_name_nls_id;
  private String m_spec_rate_type = "0";

  // Compute selected attributes for HW Configuration
  private String m_gen_cpuSpec;

  // Target Server Type selection boolean checks
  // Exadata, Exalogic
  private boolean m_exadata_selected = true;
  private boolean m_exalogic_selected = false;
  
  //Set storage ids
  private oracle.jbo.domain.Number m_subTemplateId2;
  private oracle.jbo.domain.Number m_subTemplateId3;
  private oracle.jbo.domain.Number m_subTemplateId4;
  private oracle.jbo.domain.Number storageShared;

  // Current Date
  private Date m_currentDate;
  
  // Plan information
  private String m_plan_id;
  private String m_plan_name;
  private String m_description;

  // Project name
  private String m_project_name;

  private Row m_template_row;

  // Gets user project selected Benchmark
  private String m_projectBenchmark;       

  private void populateTemplateNames()
  {
    if (isDatabaseToContainer())
    {
      selectStorageUnit(getStorageTemplateId());
    }
    // Once a template name is set, the queries and default selection below are skipped, so
    // returning to this step keeps the user's earlier choice; only the container storage unit is
    // refreshed above.
    if (m_template_name != null)
      return;

    PlanCreationAMImpl am = (PlanCreationAMImpl)getApplicationModule("PlanForTrainIterator");
    am.setBenchmarkNameSessionData(m_projectBenchmark);
    if ("none".equals(m_projectBenchmark))
    {
      EMViewObjectImpl vo4 = getViewObjImpl("TemplateListByTypeExadataBN1Iterator", "TemplateListByTypeExadataBN1");
      vo4.executeQuery();
      EMViewObjectImpl vo5 = getViewObjImpl("TemplateListByTypeExalogicBN1Iterator", "TemplateListByTypeExalogicBN1");
      vo5.executeQuery();
    }
    else
    {
      EMViewObjectImpl vo1 = getViewObjImpl("TemplateListByType1Iterator", "TemplateListByType1");
      vo1.executeQuery();
      EMViewObjectImpl vo2 = getViewObjImpl("TemplateList1ByType1Iterator", "TemplateList1ByType1");
      vo2.executeQuery();
    }
    
    if (isOracleComputeCloudSelected())
    {
      EMViewObjectImpl vo3 = getOCCTemplatesViewObjectImpl();
      vo3.executeQuery();
    }
    
    Object targetsPlanning = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("targets_planning");

    boolean usingTemplate = false;
    boolean usingOracleTemplate = false;
    boolean usingOracleCloudComputeTemplate = false;

    if ((targetsPlanning != null) && (targetsPlanning.toString().equals("true")))
    {
      usingTemplate = true;
    }

    if (usingTemplate && isNewServerSelected() && isOracleServerSelected())
    {
      usingOracleTemplate = true;
    }
    else if (usingTemplate && isNewServerSelected() && isOracleComputeCloudSelected())
    {
      usingOracleCloudComputeTemplate = true;
    }

    // For an Oracle template, an Oracle cloud compute template, or a create-like plan that already
    // has a template id, the template type is left as it was; the type list is queried only in the
    // other cases.
    if ((usingOracleTemplate || usingOracleCloudComputeTemplate) || (getCreateLike() && (m_template_id != null)))
    {
      //no need to do anything
    }
    else
    {
      ViewObject vo = getViewObjImpl("TemplateTypeList1Iterator", "TemplateTypeList1");
      vo.executeQuery();
      Row row = vo.first();

      // The second TemplateTypeList1 row is taken only for the spec_jbb_metric_name benchmark or
      // P2V consolidation, and only when a second row exists; otherwise the first row is used and
      // the type index stays 0.
      if (((m_projectBenchmark.equals("spec_jbb_metric_name")) || (m_consolidation_type.equals("P2V"))) && vo.hasNext())
      {
        row = vo.next();

        if (row != null)
        {
          m_template_type = (String)row.getAttribute("TemplateType");
          m_template_type_index = 1;
        }
      }
      else
      {
        if (row != null)
        {
          m_template_type = (String)row.getAttribute("TemplateType");
          m_template_type_index = 0;
        }
      }
    }

    ViewObject vo;

    // An Oracle or cloud compute template is looked up by its id, and the benchmark parameter is
    // bound only when the project has a benchmark, since the BN1 query takes no such parameter.
    if (usingOracleTemplate || usingOracleCloudComputeTemplate)
    {
      vo = getViewObjImpl("TemplateById1Iterator", "TemplateById1");
      if ("none".equals(m_projectBenchmark))
      {
        vo = getViewObjImpl("TemplateByIdBN1Iterator", "TemplateByIdBN1");
      }
      vo.setNamedWhereClauseParam("template_id", m_template_id);
      if (!"none".equals(m_projectBenchmark))
      {
        vo.setNamedWhereClauseParam("P_Benchmark", m_projectBenchmark);
      }
    }
    else
    {
      if (isOracleComputeCloudSelected())
      {
        vo = getOCCTemplatesViewObjectImpl();
      }  
      else if ((m_projectBenchmark.equals("spec_jbb_metric_name")) || (m_consolidation_type.equals("P2V")))
      {
        if ("none".equals(m_projectBenchmark))
        {
          vo = getViewObjImpl("TemplateListByTypeExalogicBN1Iterator", "TemplateListByTypeExalogicBN1");
        }
        else
        {
          vo = getViewObjImpl("TemplateList1ByType1Iterator", "TemplateList1ByType1");
        }
        // These two flags are always set as a pair so that exactly one of Exadata and Exalogic is
        // marked for the list that was chosen.
        m_exalogic_selected = true;
        m_exadata_selected = false;
      }
      else
      {
        if ("none".equals(m_projectBenchmark))
        {
          vo = getViewObjImpl("TemplateListByTypeExadataBN1Iterator", "TemplateListByTypeExadataBN1");
        }
        else
        {
          vo = getViewObjImpl("TemplateListByType1Iterator", "TemplateListByType1");
        }
        m_exadata_selected = true;
        m_exalogic_selected = false;
      }
    }

    vo.executeQuery();

    // If create like is true, set the queried template row as current
    if ((getCreateLike()) && (m_template_id != null))
    {
      Row row = vo.first();
      // The filtered row becomes current only on a single exact match; with zero or several
      // matches the first row stays in use, and it may be null when the query returns nothing.
      Row[]   r = vo.getFilteredRows("TemplateId", m_template_id);
      if (r != null && r.length == 1)
      {
        row = r[0];
        vo.setCurrentRow(row);
      }
      setTemplateAttr(row);
    }
    // default to the X9M-2 row when present, otherwise the first row
    else
    {
      Row row = vo.first();
      // With no single row for this name id, the first row of the list is the default.
      Row[]   r = vo.getFilteredRows("TemplateNameNlsId", "Exadata_X9M-2_E");
      if (r != null && r.length == 1)
      {
        row = r[0];
        vo.setCurrentRow(row);
      }
      
      setTemplateAttr(row);            
    }

  }

  public void onOCCBNLovLaunch(LaunchPopupEvent launchPopupEvent)
  {
    String criteriaName = getSelectedViewCriteriaName();
    applyViewCriteria("DisplayedTemplateName8", criteriaName);
  }
  
  public void onOCCSpecBNLovLaunch(LaunchPopupEvent launchPopupEvent)
  {
    String criteriaName = getSelectedViewCriteriaName();
  
    if (isOciComputeSelected())
    {
      applyViewCriteria("DisplayedTemplateName21b", criteriaName);
    }
    else
    {  
      applyViewCriteria("DisplayedTemplateName21", criteriaName);
    }
  }

  public void ReturnFromTemplateLookupListener(ReturnPopupEvent returnPopupEvent)
  {
    ViewObject vo = null;

    if ("none".equals(m_projectBenchmark))
    {
      vo = getViewObjImpl("TemplateListByTypeExadataBN1Iterator", "TemplateListByTypeExadataBN1");
    }
    else
    {
      vo = getViewObjImpl("TemplateListByType1Iterator", "TemplateListByType1");
    }
    
    if (isOracleComputeCloudSelected())
    {
      vo = getOCCTemplatesViewObjectImpl();
    }  
    else if (templateTypeChoice != null)
    {
      // A server type value of "1" switches to the Exalogic list; any other value keeps the list
      // chosen above. The cloud compute check comes first and wins over the choice.
      String serverType = templateTypeChoice.getValue().toString();
      if (serverType.equals("1"))
      {
        if ("none".equals(m_projectBenchmark))
        {
          vo = getViewObjImpl("TemplateListByTypeExalogicBN1Iterator", "TemplateListByTypeExalogicBN1");
        }
        else
        {
          vo = getViewObjImpl("TemplateList1ByType1Iterator", "TemplateList1ByType1");
        }
      }
    }
    vo.executeQuery();

    Row row = vo.first();
    // The loop stops at the first row whose displayed name matches, and with a benchmark the row's
    // benchmark must match too. With no match, row ends as null and setTemplateAttr then leaves
    // the template fields unchanged.
    while (row != null)
    {
      String displayedTemplateName = (String)row.getAttribute("DisplayedTemplateName");
      if ("none".equals(m_projectBenchmark))
      {
        if (displayedTemplateName.equals(m_template_name)) break;
      }
      else
      {
        String benchmark = (String)row.getAttribute("Benchmark");
        if ((displayedTemplateName.equals(m_template_name)) && (benchmark.equals(m_projectBenchmark))) break;
      }
      row = vo.next();
    }

    setTemplateAttr(row);
    if (isDatabaseToContainer())
    {
      preselectStorageUnit();
    }
    //preselect min number of instances if oci enabled
    if(isDatabaseToDatabase() && isOracleComputeCloudSelected() && isOciDatabaseVmSelected())    	
    {   	
      updateMinNumInstances();
    }
  }

  private void preselectStorageUnit()
  {
    if (isGenericServerSelected())
    {
      selectStorageUnit(ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC);
      setStorageRedundancy("ASM_NORMAL");
    }
    else if (isExistingServerSelected())
    {
      selectStorageUnit(ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE);
      setStorageRedundancy("ASM_NORMAL");
    }
    else if (isOracleComputeCloudSelected())
    {
      // Exadata cloud, autonomous database and database VM shapes take their storage unit from
      // SubTemplateId3 and use high redundancy; the other branches use SubTemplateId2, the
      // template id, or no storage unit.
      if (isOciDatabaseExaccSelected() || isOciDatabaseExacsSelected() || isOciDatabaseADBSelected() || isOciDatabaseVmSelected())
      {
        // Get the storage template    
        if (m_template_row == null) return;
        
        oracle.jbo.domain.Number subTemplateId3 = (oracle.jbo.domain.Number)m_template_row.getAttribute("SubTemplateId3");
        if (subTemplateId3 != null)
        {
          selectStorageUnit(subTemplateId3);
        }    
        setStorageRedundancy("ASM_HIGH");
      }
      else if (isOciComputeSelected())
      {
        if (m_template_row == null) return;

        oracle.jbo.domain.Number subTemplateId2 = (oracle.jbo.domain.Number)m_template_row.getAttribute("SubTemplateId2");
        if (subTemplateId2 != null)
        {
          selectStorageUnit(subTemplateId2);
        }
      }
      else if (isOciDatabaseBmSelected())
      {
        if (m_template_row == null) return;

        // On bare metal the template id itself is used as the storage unit.
        selectStorageUnit(m_template_id);
        
        // Set this if BM database is selected
        if (!"ASM_NORMAL".equals(getStorageRedundancy()))
        {
          setStorageRedundancy("ASM_NORMAL");
          
          if(isOciDatabaseBmSelected())
          {
            includeAdditionalResourceTypes(true);
          }
        }
      }
      else
      {
        // Otherwise select no storage unit and set redundancy to none
        selectStorageUnit(ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE);
        setStorageRedundancy("NONE");
      }
    }
    else
    {
      if (m_template_row == null) return;

      oracle.jbo.domain.Number subTemplateId2 = (oracle.jbo.domain.Number)m_template_row.getAttribute("SubTemplateId2");
      if (subTemplateId2 != null)
      {
        selectStorageUnit(subTemplateId2);
      }
      setStorageRedundancy("ASM_NORMAL");
    }
  }

  /**
   * Keeps the chosen row for later storage preselection. When the template has a sub template, the
   * resources come from that sub template row instead, and a missing sub template row raises an
   * error.
   */
  private void setTemplateAttr(Row row)
  {
    m_template_row = row;

    setTemplateAttributes(row);
    // m_sub_template_id is left from an earlier row when row is null, because
    // setTemplateAttributes changes nothing in that case.
    if (m_sub_template_id != null)
    {
      ViewObject vo = getViewObjImpl("TemplateById1Iterator", "TemplateById1");
      if ("none".equals(m_projectBenchmark))
      {
        vo = getViewObjImpl("TemplateByIdBN1Iterator", "TemplateByIdBN1");
      }      
      vo.setNamedWhereClauseParam("template_id", m_sub_template_id);
      if (!"none".equals(m_projectBenchmark))
      {
        vo.setNamedWhereClauseParam("P_Benchmark", m_projectBenchmark);
      }
      vo.executeQuery();
      row = vo.first();
      if (row == null)
      {
        LocalizedMessage lm = new LocalizedMessage(getMsg("COULD_NOT_FIND_COMPUTE_NODE_CONFIG"));
        throw new EMSystemException(MessageType.ERROR, lm, null);
      }
      setTemplateRscAttributes(row);
    }
    else
    {
      setTemplateRscAttributes(row);
    }
  }

  /*** Set the various template attributes */
  private void setTemplateAttributes(Row row)
  {
    if (row != null)
    {
      m_template_name = (String)row.getAttribute("DisplayedTemplateName");
      m_template_id = (oracle.jbo.domain.Number)row.getAttribute("TemplateId");
      m_sub_template_id = (oracle.jbo.domain.Number)row.getAttribute("SubTemplateId");
      String templateType = (String)row.getAttribute("TemplateType");
      // Only the cloud template types overwrite m_template_type; for any other type the value
      // chosen from the type list is kept. Cloud compute also clears the sub instance count before
      // it is read from the row.
      if ("OracleComputeCloud".equals(templateType))
      {
        m_log.fine("PaaS: Replacing existing m_template_type value of " + m_template_type + " with " + templateType);
        m_template_type = templateType;
        m_log.fine("PaaS: m_sub_instance_num was: " + m_sub_instance_num + ", setting it to 0");
        m_sub_instance_num = 0;
      }
      else if ("OCC_Exadata".equals(templateType))
      {
        m_log.fine("PaaS Exadata: Replacing existing m_template_type value of " + m_template_type + " with " + templateType);
        m_template_type = templateType;
      }
      
      if (row.getAttribute("SubInstanceNum") != null)
      {
        m_sub_instance_num = ((oracle.jbo.domain.Number)row.getAttribute("SubInstanceNum")).intValue();
        m_log.fine("PaaS: SubInstanceNum is not null in row, value is " + m_sub_instance_num);
      }
      else
      {
        m_log.fine("PaaS: SubInstanceNum is null in row");
      }

      setTemplateRscAttributes(row);

      // When a row has no NLS id, the plain template name is used in its place.
      if (row.getAttribute("TemplateNameNlsId") != null)
      {
        m_template_name_nls_id = (String)row.getAttribute("TemplateNameNlsId");
      }
      else
      {
        m_template_name_nls_id = (String)row.getAttribute("TemplateName");
      }
      
      if (isDatabaseToContainer())
      {
        m_subTemplateId2 = (oracle.jbo.domain.Number)row.getAttribute("SubTemplateId2");
        m_subTemplateId3 = (oracle.jbo.domain.Number)row.getAttribute("SubTemplateId3");
        m_subTemplateId4 = (oracle.jbo.domain.Number)row.getAttribute("SubTemplateId4");
        // The shared storage value is read only for cloud compute with no benchmark; in other
        // cases the earlier value remains.
        if (isOracleComputeCloudSelected() && isBenchmarkNone())
        {
          storageShared = (oracle.jbo.domain.Number)row.getAttribute("StorageShared"); 
        }
      }
      if(m_log.isFineEnabled())
      {
        m_log.fine("setTemplateAttributes::m_template_name: " + m_template_name);
        m_log.fine("setTemplateAttributes::m_template_id: " + m_template_id);
        m_log.fine("setTemplateAttributes::m_sub_template_id: " + m_sub_template_id);
        m_log.fine("setTemplateAttributes::m_sub_instance_num: " + m_sub_instance_num);
        m_log.fine("setTemplateAttributes::m_template_name_nls_id: " + m_template_name_nls_id);
      }
    }
  }

  /**
   * Set the various template resource attributes, considering the target node configuration
   * @param row - template row
   */
  private void setTemplateRscAttributes(Row row)
  {
    if (row != null)
    {
      // With a benchmark, the CPU capacity is the SpecRate; with "none" it is the enabled core
      // count. SpecRate, MemoryGb and DiskSpaceGb must be present in the row, while the disk,
      // network and CDB values are optional and keep their old values when they are null.
      if (!"none".equals(m_projectBenchmark))
      {
        m_tgt_cpuSpec = ((oracle.jbo.domain.Number)row.getAttribute("SpecRate")).stringValue();
        m_spec_rate_type = (String)row.getAttribute("SpecRateType");
      }
      else
      {
        m_tgt_cpuSpec = ((oracle.jbo.domain.Number)row.getAttribute("EnabledCores")).stringValue();
      }
      m_tgt_memGb = ((oracle.jbo.domain.Number)row.getAttribute("MemoryGb")).stringValue();
      m_tgt_stgGb = ((oracle.jbo.domain.Number)row.getAttribute("DiskSpaceGb")).stringValue();
      if (row.getAttribute("DiskMbSec") != null)
        m_tgt_diskMb = ((oracle.jbo.domain.Number)row.getAttribute("DiskMbSec")).stringValue();
      if (row.getAttribute("DiskIoSec") != null)
        m_tgt_diskCnt = ((oracle.jbo.domain.Number)row.getAttribute("DiskIoSec")).stringValue();
      if (row.getAttribute("NetworkMbSec") != null)
        m_tgt_netMb = ((oracle.jbo.domain.Number)row.getAttribute("NetworkMbSec")).stringValue();
      if (isOracleComputeCloudSelected() && isOciDatabaseADBSelected())
      {
        if (row.getAttribute("MaxCdbs") != null)
          m_tgt_maxCDBs = ((oracle.jbo.domain.Number)row.getAttribute("MaxCdbs")).stringValue();
      }
      if(m_log.isFineEnabled())
      {
        m_log.fine("setTemplateRscAttributes::m_tgt_cpuSpec: " + m_tgt_cpuSpec);
        m_log.fine("setTemplateRscAttributes::m_tgt_memGb: " + m_tgt_memGb);
        m_log.fine("setTemplateRscAttributes::m_tgt_stgGb: " + m_tgt_stgGb);
        m_log.fine("setTemplateRscAttributes::m_tgt_diskMb: " + m_tgt_diskMb);
        m_log.fine("setTemplateRscAttributes::m_tgt_diskCnt: " + m_tgt_diskCnt);
        m_log.fine("setTemplateRscAttributes::m_tgt_netMb: " + m_tgt_netMb);
        m_log.fine("setTemplateRscAttributes::m_spec_rate_type: " + m_spec_rate_type);
        m_log.fine("setTemplateRscAttributes::m_tgt_maxCDBs: " + m_tgt_maxCDBs);
      }
    }
  }

  /**
   * Reset the template attributes.
   */
  private void resetTemplateAttr()
  {
    // The stored row is applied again only for a new Oracle server, which refreshes the resource
    // attributes from the sub template.
    if (isNewServerSelected() && isOracleServerSelected())
    {
      setTemplateAttr(m_template_row);
    }
  }
 
  /*** Called to set defaults for the train */
  private void setDefaults()
  {
    m_project_name = (String)AdfUtil.evaluateExpression("#{pageFlowScope.projectName}", Object.class);
    if(m_log.isFineEnabled())
      m_log.fine("projectName: " + m_project_name);

    m_currentDate = CommonUtility.getLocalTime();

    ViewObject vo = getViewObjImpl("ResourceCapReqByIdForTrainIterator", "ResourceCapReqByIdForTrain");
    vo.clearCache();

    PlanCreationAMImpl am = (PlanCreationAMImpl)getApplicationModule("PlanForTrainIterator");

    PlanVORowImpl vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");
    Row project_row = vr.getProject();

    m_consolidation_type = (String)project_row.getAttribute("ConsolidationType");

    m_destination_role = (String)project_row.getAttribute("DestinationRole");
    // If null, then default to DB Tier
    if (m_destination_role == null)
    {
      m_destination_role = "DB_tier";
    }
    
    // Physical-to-physical plans always start with Oracle Server as the target type, whatever the
    // field defaults are.
    if (isPhysicalToPhysical())
    {
      m_tgt_oracleServerSelected = true;
      m_tgt_genericServerSelected = false;
      m_tgt_oracleComputeCloudSelected = false;
    }

    // Marks the application module as not yet queried for this run of the train.
    am.setAm_executequeried(false);
    
    // A container target starts again with only CPU and memory selected, Oracle Server as the
    // target type, and the OCI classic option.
    if (isDatabaseToContainer())
    {
      m_rsc_cpuSelected = true;
      m_rsc_memSelected = true;
      m_rsc_stgSelected = false;
      m_rsc_diskCntSelected = false;
      m_rsc_diskMbSelected = false;
      m_tgt_oracleServerSelected = true;
      m_tgt_genericServerSelected = false;
      ociClassicSelected = true;
      ociDatabaseBmSelected = false;
      ociDatabaseVmSelected = false;
      ociDatabaseExaccSelected = false;
      ociDatabaseExacsSelected = false;
      ociDatabaseADBSelected = false;
      ociDatabaseADBSSelected = false;
    }
    
    // Gets user project selected Benchmark
    m_projectBenchmark = (String) project_row.getAttribute("Benchmark");
    // With no benchmark, the generic CPU spec defaults to 24.
    if ((m_projectBenchmark != null) && "none".equals(m_projectBenchmark))
    {
      m_gen_cpuSpec = "24";
    }

  }

  /*** Called to initialize the Training UI common elements */
  private void initWizCommon()
  {
    // Defaults must be set before the target maps are built, because they load the project and
    // consolidation type that the rest of the train reads.
    setDefaults();

    // Initialize the Project and Plan derived target maps
    initProjectTargetToScopeTypeMap();
    initRacDbToInstancesMap();
    refreshPlanTargetToScopeTypeMap();
  }

  
  // Set Plan Details
  private void setPlanDetails()
  {
    ApplicationModuleImpl am = (ApplicationModuleImpl)getApplicationModule("PlanForTrainIterator");
    PlanVORowImpl vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");
    // The plan id must be set on the train row, or toString throws.
    m_plan_id = vr.getPlanId().toString();
    m_plan_name = vr.getPlanName();
    m_description = vr.getDescription();
  }

  public String getPlanId()
  {
    return m_plan_id;
  }
  
  public String getPlanName()
  {
    return m_plan_name;
  }
  
  public String getPlanDescription()
  {
    return m_description;
  }

}
