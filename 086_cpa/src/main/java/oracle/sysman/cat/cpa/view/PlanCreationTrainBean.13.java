package oracle.sysman.cat.cpa.view;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;
import javax.faces.context.FacesContext;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.view.PlanVORowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

/**
 * Train view bean for creating a consolidation plan. It holds the constraint choices and target
 * CPU details collected by the train, and turns them into an XML plan template.
 */
public class PlanCreationTrainBean extends AbstractTrainViewBean
{
  /**
   * One logger is shared by all instances of this bean.
   */
  private static Logger m_log = Logger.getLogger(PlanCreationTrainBean.class);

  private String[] m_cons_propChoices;
  private String[] m_cons_configChoices;
  private String[] m_cons_exclusiveChoices;
  private String m_template_type;
  /**
   * The index defaults to 0 so the template specification always carries a number.
   */
  private Integer m_template_type_index = 0;
  private oracle.jbo.domain.Number m_template_id;
  private String m_cpuVendor;
  private String m_cpuName;
  private oracle.jbo.domain.Number m_cpuSpeed;
  private oracle.jbo.domain.Number m_cpuEnabledCores;
  private oracle.jbo.domain.Number m_cpuThreads;
  private oracle.jbo.domain.Number m_cpuEnabledChips;
  private oracle.jbo.domain.Number m_cpuPrimaryCache;

  /**
   * Builds the XML template of the consolidation plan from the plan row and the selected
   * resources, constraints and targets, and writes it as UTF-8 to the given stream.
   */
  public void saveTemplate(FacesContext context, OutputStream out) throws IOException {
    if (m_log.isFinerEnabled()) {
      m_log.entering(PlanCreationTrainBean.class.getName(), "saveTemplate", new Object[0]);
    }

    ApplicationModuleImpl am = (ApplicationModuleImpl) this.getApplicationModule("PlanForTrainIterator");
    PlanVORowImpl vr = (PlanVORowImpl) this.getViewObjRowImpl("PlanForTrainIterator");

    // Plan id and project id must be non-null on the current row, or toString throws before any
    // output is written.
    String plan_id = vr.getPlanId().toString();
    String plan_name = vr.getPlanName();
    String plan_desc = vr.getDescription();
    String project_id = vr.getProjectId().toString();
    // The creation date records when the template is saved, not when the plan was created.
    String creation_date = oracle.jbo.domain.Date.getCurrentDate().toString();
    String start_date = null;
    if (vr.getStartDate() != null) {
      start_date = vr.getStartDate().toString();
    }
    String end_date = null;
    if (vr.getEndDate() != null) {
      end_date = vr.getEndDate().toString();
    }
    String cons_type = getConsolidation_type();
    String aggr_meth = vr.getAggregationMethod();
    // The granularity is derived from the aggregation method, so both are written from the same
    // row value.
    String gran = getUsageMeasurement(aggr_meth);
    // Yes/No strings are what the UseFewestTargets and BalanceLoadOnAllTargets attributes expect.
    String usefewest = "No";
    if (this.isUseFewestSelected()) {
      usefewest = "Yes";
    }
    String balanceload = "No";
    if (this.isUseMostSelected()) {
      balanceload = "Yes";
    }

    String cpuSpeed = null;
    String cpuEnabledCores = null;
    String cpuEnabledChips = null;
    String cpuThreads = null;
    String cpuPrimaryCache = null;

    // Optional CPU details stay null when unset and are later written as empty attributes.
    if (m_cpuSpeed != null)
    {
      cpuSpeed = m_cpuSpeed.toString();
    }
    if (m_cpuEnabledCores != null)
    {
      cpuEnabledCores = m_cpuEnabledCores.toString();
    }
    if (m_cpuEnabledChips != null)
    {
      cpuEnabledChips = m_cpuEnabledChips.toString();
    }
    if (m_cpuThreads != null)
    {
      cpuThreads = m_cpuThreads.toString();
    }
    if (m_cpuPrimaryCache != null)
    {
      cpuPrimaryCache = m_cpuPrimaryCache.toString();
    }

    // The check keeps the string concatenations from running when fine logging is off.
    if (m_log.isFineEnabled()) {
      m_log.fine("plan_id:" + plan_id);
      m_log.fine("plan_name:" + plan_name);
      m_log.fine("plan_desc:" + plan_desc);
      m_log.fine("project_id:" + project_id);
      m_log.fine("creation_date:" + creation_date);
      m_log.fine("start_date:" + start_date);
      m_log.fine("end_date:" + end_date);
      m_log.fine("cons_type:" + cons_type);
      m_log.fine("aggr_meth:" + aggr_meth);
      m_log.fine("gran:" + gran);
      m_log.fine("usefewest:" + usefewest);
      m_log.fine("balanceload:" + balanceload);
      m_log.fine("cpuSpeed:" + cpuSpeed);
      m_log.fine("cpuEnabledCores:" + cpuEnabledCores);
      m_log.fine("cpuEnabledChips:" + cpuEnabledChips);
      m_log.fine("cpuThreads:" + cpuThreads);
      m_log.fine("cpuPrimaryCache:" + cpuPrimaryCache);
      m_log.fine("m_cpuVendor:" + m_cpuVendor);
      m_log.fine("m_cpuName:" + m_cpuName);
    }

    // the free-text name and description are escaped for use in XML attributes
    String xml_plan_name = plan_name == null ? null : plan_name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    // A null description stays null and ends up as an empty attribute through the "null"
    // replacement before writing.
    String xml_plan_desc = plan_desc == null ? null : plan_desc.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");

    // The template is built as one string and written only at the end, so a failure part way
    // through writes nothing to the stream.
    String temxml = "<?xml version=\"1.0\"?>\n";

    temxml += "<ConsolidationPlanTemplate name=\"" + xml_plan_name + "\" description=\"" + xml_plan_desc + "\" version=\"11.2.0.1\">\n";

    // Plan Attributes

    temxml += "<PlanAttributes>\n";
    temxml += "<attr name=\"PlanID\" value=\"" + plan_id + "\"/>\n";
    temxml += "<attr name=\"ProjectID\" value=\"" + project_id + "\"/>\n";
    temxml += "<attr name=\"ConsolidationType\" value=\"" + cons_type + "\"/>\n";
    temxml += "<attr name=\"CreationDate\" value=\"" + creation_date + "\"/>\n";
    temxml += "</PlanAttributes>\n";

    // Resources

    temxml += "<Resources>\n";

    temxml += "<Measurement>\n";
    temxml += "<attr name=\"ApplicableDays\" value=\"" + getSelectedDayForReview() + "\"/>\n";
    temxml += "<attr name=\"AggregationMethod\" value=\"" + aggr_meth + "\"/>\n";
    temxml += "<attr name=\"Granularity\" value=\"" + gran + "\"/>\n";
    temxml += "<attr name=\"StartDate\" value=\"" + start_date + "\"/>\n";
    temxml += "<attr name=\"EndDate\" value=\"" + end_date + "\"/>\n";
    temxml += "</Measurement>\n";

    if (isCpuSelected()) {
      int order = 1;
      // For P2V plans CPU and memory swap importance, memory becoming order 1 and CPU order 2; all
      // other types keep CPU first.
      if (cons_type.equals("P2V"))
        order = 2;
      // The resource code depends on whether the plan is database to database; the other resources
      // follow the same pairing, except network, which always uses one code.
      temxml += "<Name Code=\"" + (isDatabaseToDatabase() ? 8101 : 8055) + "\" ImportanceOrder=\"" + order + "\" MaxTargetUtil=\"" + getCpuPct() + "\" MaxTargetUtilPctFlag=\"1\">CPU (SPEC rate)</Name>\n";
    }

    if (isMemSelected()) {
      int order = 2;
      // This mirrors the CPU rule above, so the two entries never share the same ImportanceOrder.
      if (cons_type.equals("P2V"))
        order = 1;
      temxml += "<Name Code=\"" + (isDatabaseToDatabase() ? 8102 : 8056) + "\" ImportanceOrder=\"" + order + "\" MaxTargetUtil=\"" + getMemPct() + "\" MaxTargetUtilPctFlag=\"1\">Memory (GB)</Name>\n";
    }

    if (isStgSelected()) {
      temxml += "<Name Code=\"" + (isDatabaseToDatabase() ? 8259 : 8004) + "\" ImportanceOrder=\"3\" MaxTargetUtil=\"" + getStgPct() + "\" MaxTargetUtilPctFlag=\"1\">";
      // Only the label text differs between database to container plans and the rest; the code
      // still follows the database to database test.
      if (isDatabaseToContainer()) {
        temxml += "Storage Space (GB)";
      }
      else {
        temxml += "Disk Storage (GB)";
      }
      temxml += "</Name>\n";
    }

    if (isDiskCntSelected()) {
      temxml += "<Name Code=\"" + (isDatabaseToDatabase() ? 8105 : 8002) + "\" ImportanceOrder=\"4\" MaxTargetUtil=\"" + getDiskCnt() + "\" MaxTargetUtilPctFlag=\"1\">Disk I/O (Request/Second)</Name>\n";
    }

    if (isDiskMbSelected()) {
      temxml += "<Name Code=\"" + (isDatabaseToDatabase() ? 8104 : 8003) + "\" ImportanceOrder=\"5\" MaxTargetUtil=\"" + getDiskMb() + "\" MaxTargetUtilPctFlag=\"1\">Disk I/O (MB/Second)</Name>\n";
    }

    if (isNetSelected()) {
      temxml += "<Name Code=\"8005\" ImportanceOrder=\"6\" MaxTargetUtil=\"" + getNetMb() + "\" MaxTargetUtilPctFlag=\"1\">Network I/O (MB/Second)</Name>\n";
    }

    temxml += "</Resources>\n";

    // Constraints

    temxml += "<Constraints>\n";

    if (m_cons_propChoices != null) {
      for (int i = 0; i < m_cons_propChoices.length; i++) {
        // Unknown codes in the choice arrays are skipped silently, and a code that appears twice
        // is written twice.
        if (m_cons_propChoices[i].equals("8024")) {
          temxml += "<Name Code=\"8024\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Department</Name>\n";
        } else if (m_cons_propChoices[i].equals("8025")) {
          temxml += "<Name Code=\"8025\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Lifecyle Status</Name>\n";
        } else  if (m_cons_propChoices[i].equals("8026")) {
          temxml += "<Name Code=\"8026\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Location</Name>\n";
        } else  if (m_cons_propChoices[i].equals("8027")) {
          temxml += "<Name Code=\"8027\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Application Category</Name>\n";
        } else  if (m_cons_propChoices[i].equals("8028")) {
          temxml += "<Name Code=\"8028\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Server Role</Name>\n";
        } else  if (m_cons_propChoices[i].equals("8226")) {
          temxml += "<Name Code=\"8226\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Department</Name>\n";
        } else  if (m_cons_propChoices[i].equals("8227")) {
          temxml += "<Name Code=\"8227\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Lifecyle Status</Name>\n";
        } else if (m_cons_propChoices[i].equals("8228")) {
            temxml += "<Name Code=\"8228\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Location</Name>\n";
        }
      }
    }

    if (m_cons_configChoices != null) {
      for (int i = 0; i < m_cons_configChoices.length; i++) {
        if (m_cons_configChoices[i].equals("8007")) {
          temxml += "<Name Code=\"8007\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">CPU Vendor</Name>\n";
        } else if (m_cons_configChoices[i].equals("8008")) {
          temxml += "<Name Code=\"8008\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">CPU Name</Name>\n";
        } else if (m_cons_configChoices[i].equals("8016")) {
          temxml += "<Name Code=\"8016\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">System Vendor</Name>\n";
        } else if (m_cons_configChoices[i].equals("8017")) {
            temxml += "<Name Code=\"8017\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">System Configuration</Name>\n";
          } else if (m_cons_configChoices[i].equals("8018")) {
            temxml += "<Name Code=\"8018\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">Domain</Name>\n";
          } else if (m_cons_configChoices[i].equals("8022")) {
            temxml += "<Name Code=\"8022\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">Operating System</Name>\n";
          } else if (m_cons_configChoices[i].equals("8252")) {
            temxml += "<Name Code=\"8252\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">Operating System</Name>\n";
          } else if (m_cons_configChoices[i].equals("8254")) {
            temxml += "<Name Code=\"8254\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">Network Domain</Name>\n";
          } else if (m_cons_configChoices[i].equals("8255")) {
            temxml += "<Name Code=\"8255\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">Database Version</Name>\n";
          } else if (m_cons_configChoices[i].equals("8256")) {
            temxml += "<Name Code=\"8256\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">Database Edition</Name>\n";
          }
      }
    }

    // Exclusive constraints carry an empty ItemCategory, unlike the property and config entries.
    if (m_cons_exclusiveChoices != null) {
      for (int i = 0; i < m_cons_exclusiveChoices.length; i++) {
        if (m_cons_exclusiveChoices[i].equals("1000")) {
          temxml += "<Name Code=\"1000\" Type=\"exclusive\" ItemType=\"association\" ItemCategory=\"\">RAC Nodes</Name>\n";
        } else if (m_cons_exclusiveChoices[i].equals("1001")) {
          temxml += "<Name Code=\"1001\" Type=\"exclusive\" ItemType=\"association\" ItemCategory=\"\">Cluster Nodes</Name>\n";
        } else if (m_cons_exclusiveChoices[i].equals("8258")) {
            temxml += "<Name Code=\"8258\" Type=\"exclusive\" ItemType=\"association\" ItemCategory=\"\">Data Guard Primary and Standby Databases</Name>\n";
          }
      }
    }
    temxml += "</Constraints>\n";

    // Targets

    temxml += "<TargetsPlanning>\n";
    temxml += "<attr name=\"TargetServerType\" value=\"" + getSelectedTargetServerType() + "\"/>\n";
    temxml += "<attr name=\"UseFewestTargets\" value=\"" + usefewest + "\"/>\n";
    temxml += "<attr name=\"BalanceLoadOnAllTargets\" value=\"" + balanceload + "\"/>\n";

    // The constant strings are compared first so that a null server type matches neither branch
    // here; the NewGeneric test below calls equals on the value and throws on null.
    if ("NewOracle".equals(getSelectedTargetServerType())
        || "NewOracleComputeCloud".equals(getSelectedTargetServerType())) {
      temxml += "<TemplateSpecification>\n";
      temxml += "<attr name=\"TemplateTypeIndex\" value=\"" + m_template_type_index  + "\"/>\n";
      temxml += "<attr name=\"TemplateType\" value=\""      + m_template_type  + "\"/>\n";
      // The service type is written only for database to container plans on the compute cloud.
      if (isDatabaseToContainer() && isOracleComputeCloudSelected())
    	temxml += "<attr name=\"ServiceType\" value=\""  + this.getOciServiceTypeSelection() + "\"/>\n"; 
      // A null template id becomes an empty value through the later "null" replacement.
      temxml += "<attr name=\"TemplateID\" value=\""        + m_template_id + "\"/>\n";
      temxml += "</TemplateSpecification>\n";
    }
    else if (getSelectedTargetServerType().equals("NewGeneric")) {
      if (isCpuSelected()) {
        temxml += "<CPUSpecification>\n";
        temxml += "<attr name=\"SPECRate\" value=\"" + getTgtCpuSpec() + "\"/>\n";
        temxml += "<attr name=\"ResSpecRate\" value=\"" + this.getTgtReservedCpu() + "\"/>\n";
        temxml += "<attr name=\"CPUVendor\" value=\"" + m_cpuVendor + "\"/>\n";
        temxml += "<attr name=\"CPUName\" value=\"" + m_cpuName + "\"/>\n";
        temxml += "<attr name=\"CPUMHz\" value=\"" + cpuSpeed + "\"/>\n";
        temxml += "<attr name=\"CPUCores\" value=\"" + cpuEnabledCores + "\"/>\n";
        temxml += "<attr name=\"CPUChips\" value=\"" + cpuEnabledChips + "\"/>\n";
        temxml += "<attr name=\"CPUThreads\" value=\"" + cpuThreads + "\"/>\n";
        temxml += "<attr name=\"CPUPrimaryCacheMB\" value=\"" + cpuPrimaryCache + "\"/>\n";
        temxml += "</CPUSpecification>\n";
      }

      if (isMemSelected()) {
        temxml += "<MemorySpecification>\n";
        temxml += "<attr name=\"MemSizeGB\" value=\"" + getTgtMemGb() + "\"/>\n";
        temxml += "<attr name=\"ResMemSizeGB\" value=\"" + this.getTgtReservedMemGb() + "\"/>\n";
        temxml += "</MemorySpecification>\n";
      }

      if (isStgSelected()) {
        temxml += "<DiskStorageSpecification>\n";
        temxml += "<attr name=\"DiskSizeGB\" value=\"" + getTgtStgGb() + "\"/>\n";
        temxml += "</DiskStorageSpecification>\n";
      }

      if (isDiskCntSelected()) {
        temxml += "<DiskIOReqSpecification>\n";
        temxml += "<attr name=\"DiskIOReqPerSec\" value=\"" + getTgtDiskCnt() + "\"/>\n";
        temxml += "</DiskIOReqSpecification>\n";
      }

      if (isDiskMbSelected()) {
        temxml += "<DiskIOMBSpecification>\n";
        temxml += "<attr name=\"DiskIOMbPerSec\" value=\"" + getTgtDiskMb() + "\"/>\n";
        temxml += "</DiskIOMBSpecification>\n";
      }

      if (isNetSelected()) {
        temxml += "<NetworkIOMBSpecification>\n";
        temxml += "<attr name=\"NetworkIOMbPerSec\" value=\"" + getTgtNetMb() + "\"/>\n";
        temxml += "</NetworkIOMBSpecification>\n";
      }
    }

    // These attributes sit directly under TargetsPlanning and are not inside a specification
    // element; they are added whatever the target server type is.
    if (this.isDatabaseToDatabase()) {
      temxml += "<attr name=\"DatabaseArchitecture\" value=\"" + this.getDestinationDbArch() + "\"/>\n";
      temxml += "<attr name=\"DatabaseClusterType\" value=\"" + this.getDbclusterTypeSelection() + "\"/>\n";
      temxml += "<attr name=\"MinimumRACInstances\" value=\"" + this.getNumInstances() + "\"/>\n";
      if ((this.isOracleComputeCloudSelected()) && (this.isOciDatabaseADBSelected())) {
    	temxml += "<attr name=\"DestWorkloadType\" value=\"" + this.getDestWorkloadType() + "\"/>\n";
      }
    }

    if (this.isDatabaseToContainer()) {
      temxml += "<SharedStorageSpecification>\n";
      temxml += "<attr name=\"StorageTemplateID\" value=\"" + getStorageTemplateId() + "\"/>\n";
      // Per unit space, IOPS and bandwidth are written only for the generic storage template.
      if (ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(getStorageTemplateId()))
      {
        temxml += "<attr name=\"UsableStorageSpacePerUnit\" value=\"" + getStorageSpacePerUnit() + "\"/>\n";
        temxml += "<attr name=\"IOPSPerUnit\" value=\"" + getStorageDiskIopsPerUnit() + "\"/>\n";
        temxml += "<attr name=\"IOBandwidthPerUnit\" value=\"" + getStorageDiskIobwPerUnit() + "\"/>\n";
      }
      temxml += "<attr name=\"ASMRedundancy\" value=\"" + getStorageRedundancy() + "\"/>\n";
      temxml += "<attr name=\"TableCompressionType\" value=\"" + getCompressionTypeTable() + "\"/>\n";
      temxml += "<attr name=\"IndexCompressionType\" value=\"" + getCompressionTypeIndex() + "\"/>\n";
      temxml += "<attr name=\"LOBCompressionType\" value=\"" + getCompressionTypeLOB() + "\"/>\n";
      temxml += "<attr name=\"MaxTargetStorageSpaceUtilPct\" value=\"" + getStorageSpaceMaxPct() + "\"/>\n";
      temxml += "<attr name=\"MaxTargetIOPSUtilPct\" value=\"" + getStorageIOPSMaxPct() + "\"/>\n";
      temxml += "<attr name=\"MaxTargetIOBandwidthUtilPct\" value=\"" + getStorageIOBWMaxPct() + "\"/>\n";

      // The shared storage flag is left out entirely when it is unset, rather than written as an
      // empty value.
      if (getStorageShared() != null) {
        temxml += "<attr name=\"DestStorageShared\" value=\"" + getStorageShared() + "\"/>\n";
      }
      temxml += "</SharedStorageSpecification>\n";
    }

    temxml += "</TargetsPlanning>\n";
    temxml += "</ConsolidationPlanTemplate>\n";
    // Every concatenated value that was null prints as "null", so each attribute value written as
    // "null" becomes an empty string here; a plan name or description that is literally "null" is
    // emptied as well.
    temxml = temxml.replaceAll("\"null\"", "\"\"");
    // The writer is flushed but not closed, so the caller keeps ownership of the stream and must
    // close it.
    OutputStreamWriter w = new OutputStreamWriter(out, "UTF-8");

    w.write(temxml);
    w.flush();
    if (m_log.isFinerEnabled()) {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "saveTemplate");
    }
  }

  private String m_template;

  public void setTemplate(String m_template)
  {
    this.m_template = m_template;
  }

  public String getTemplate()
  {
    return m_template;
  }
}
