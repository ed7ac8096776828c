package oracle.sysman.cat.cpa.view;

import java.sql.SQLException;
import java.util.List;
import java.util.Vector;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.cat.cpa.model.view.PlanVORowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class PlanCreationTrainBean extends AbstractTrainViewBean
{
  private static Logger m_log = Logger.getLogger(PlanCreationTrainBean.class);

  private String m_template_type;
  private Integer m_template_type_index = 0;
  private oracle.jbo.domain.Number m_template_id;

  /**
   * Sets the selected resources and their maximum utilization from the template's resource list;
   * resourceMeasurementAttributes is not read.
   */
  private void populateResourcesInBeanFromTemplate(TemplateUtility.ResourceMeasurementAttributes resourceMeasurementAttributes, List<TemplateUtility.Name> resourceNames)throws SQLException
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateResourcesInBeanFromTemplate", new Object[0]);
    }

    // All six resource flags are cleared first so that only resources listed in the template end
    // up selected; an empty list leaves every resource unselected.
    setCpuSelected(false);
    setMemSelected(false);
    setStgSelected(false);
    setDiskMbSelected(false);
    setDiskCntSelected(false);
    setNetSelected(false);

    oracle.jbo.domain.Number plan_id = null;
    oracle.jbo.domain.Number item_id = null;
    oracle.jbo.domain.Number target_limit = null;
    oracle.jbo.domain.Number target_limit_pct = null;
    oracle.jbo.domain.Number target_cap = null;

    for(int i = 0; i < resourceNames.size(); i++)
    {
      // Each entry's code, limit and flag are wrapped as Numbers; a null code, limit or flag fails
      // here before any selection is made for that entry.
      item_id = new oracle.jbo.domain.Number(resourceNames.get(i).getCode());
      target_limit = new oracle.jbo.domain.Number(resourceNames.get(i).getMaxTargetUtil());
      target_limit_pct = new oracle.jbo.domain.Number(resourceNames.get(i).getMaxTargetUtilPctFlag());

      if(m_log.isFineEnabled())
      {
        m_log.fine("item_id: " + item_id);
        m_log.fine("target_limit: " + target_limit);
        m_log.fine("target_limit_pct: " + target_limit_pct);
      }

      // A flag of 1 means the limit is already a fraction; otherwise it is a percentage
      double t_limit;
      // Comparing intValue means any flag that truncates to 1 is treated as a fraction.
      if(target_limit_pct.intValue() == 1)
      {
        t_limit = target_limit.doubleValue();
      }
      else
      {
        // A flag other than 1 means the value is a whole percentage, so 75 becomes 0.75; with flag
        // 1 a stored 0.75 stays 0.75.
        t_limit = target_limit.doubleValue() / 100;
      }

      // Each resource is matched by either of two item codes, and codes that match no branch are
      // skipped, leaving that resource unselected.
      if(item_id.equals(new oracle.jbo.domain.Number(8055)) || item_id.equals(new oracle.jbo.domain.Number(8101)))
      {
        setCpuSelected(true);
        setCpuPct(String.valueOf(t_limit));

        // target_cap is never assigned in this method, so it stays null and the target spec, GB,
        // MB and count setters below are never reached from here.
        if(target_cap != null)
        {
          setTgtCpuSpec(target_cap.stringValue());
        }
      }
      else if(item_id.equals(new oracle.jbo.domain.Number(8056)) || item_id.equals(new oracle.jbo.domain.Number(8102)))
      {
        setMemSelected(true);
        setMemPct(String.valueOf(t_limit));

        if(target_cap != null)
        {
          setTgtMemGb(target_cap.stringValue());
        }
      }
      else if(item_id.equals(new oracle.jbo.domain.Number(8004)) || item_id.equals(new oracle.jbo.domain.Number(8259)))
      {
        setStgSelected(true);
        setStgPct(String.valueOf(t_limit));

        if(target_cap != null)
        {
          setTgtStgGb(target_cap.stringValue());
        }
      }
      else if(item_id.equals(new oracle.jbo.domain.Number(8003)))
      {
        setDiskMbSelected(true);
        setDiskMb(String.valueOf(t_limit));

        if(target_cap != null)
        {
          setTgtDiskMb(target_cap.stringValue());
        }
      }
      else if(item_id.equals(new oracle.jbo.domain.Number(8002)) || item_id.equals(new oracle.jbo.domain.Number(8105)))
      {
        setDiskCntSelected(true);
        setDiskCnt(String.valueOf(t_limit));

        if(target_cap != null)
        {
          setTgtDiskCnt(target_cap.stringValue());
        }
      }
      else if(item_id.equals(new oracle.jbo.domain.Number(8005)))
      {
        setNetSelected(true);
        setNetMb(String.valueOf(t_limit));

        if(target_cap != null)
        {  
          setTgtNetMb(target_cap.stringValue());
        }
      }
    }
    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateResourcesInBeanFromTemplate");
    }
  }

  /**
   * Restores the targets planning page from a template: server kind, template identity, fewest or
   * most targets, database options and shared storage, then copies storage sharing and redundancy
   * onto the current plan row.
   */
  private void populateTargetsPlanningInBeanFromTemplate(TemplateUtility.TargetsPlanningAttributes targetsPlanningAttributes, 
                                                                TemplateUtility.TemplateSpecificationAttributes templateSpecificationAttributes,
                                                                TemplateUtility.SharedStorageSpecificationAttributes sharedStorageSpecificationAttributes,
                                                                TemplateUtility.CpuSpecificationAttributes cpuSpecificationAttributes,
                                                                TemplateUtility.MemorySpecificationAttributes memorySpecificationAttributes,
                                                                TemplateUtility.DiskSpecificationAttributes diskSpecificationAttributes,
                                                                TemplateUtility.DiskIOReqSpecificationAttributes diskIOReqSpecificationAttributes,
                                                                TemplateUtility.DiskIOMBSpecificationAttributes diskIOMBSpecificationAttributes,
                                                                TemplateUtility.NetworkIOMBSpecificationAttributes networkIOMBSpecificationAttributes) throws SQLException
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateTargetsPlanningInBeanFromTemplate", new Object[0]);
    }

    // The server type must be non-null or equals throws; any value other than the three new-server
    // kinds is treated as an existing server.
    if(targetsPlanningAttributes.getTarget_server_type().equals("NewOracle"))
    {
      setNewServerSelected(true);
      setOracleServerSelected(true);
      setGenericServerSelected(false);
      setOracleComputeCloudSelected(false);

      // Only the Oracle and compute cloud branches set the template type and id fields; the
      // generic and existing branches leave earlier values in place.
      m_template_type_index = new Integer(templateSpecificationAttributes.getTemplate_type_index());
      m_template_type = templateSpecificationAttributes.getTemplate_type();
      m_template_id = new oracle.jbo.domain.Number(templateSpecificationAttributes.getTemplate_id());
    }
    else if(targetsPlanningAttributes.getTarget_server_type().equals("NewOracleComputeCloud"))
    {
      setNewServerSelected(true);
      setOracleServerSelected(false);
      setGenericServerSelected(false);
      setOracleComputeCloudSelected(true);

      m_template_type_index = new Integer(templateSpecificationAttributes.getTemplate_type_index());
      m_template_type = templateSpecificationAttributes.getTemplate_type();

      // For database to container plans the service type defaults to OCI_CLASSIC when the template
      // has none. It is applied only when there is no benchmark or the type is OCI_CLASSIC, so any
      // other type is dropped while a benchmark is set.
      if(isDatabaseToContainer())
      {
        //Default value for service type
        String templateOciServiceType = "OCI_CLASSIC";

        if(templateSpecificationAttributes.getService_type() != null)
        {
          templateOciServiceType = templateSpecificationAttributes.getService_type();
        }

        if(isBenchmarkNone() || templateOciServiceType.equals("OCI_CLASSIC"))
        {
          setOciServiceTypeSelection(templateOciServiceType);
        }
      }
      // The template id is set after the service type handling, so it is set whether or not the
      // service type was applied.
      m_template_id = new oracle.jbo.domain.Number(templateSpecificationAttributes.getTemplate_id());
    }
    else if(targetsPlanningAttributes.getTarget_server_type().equals("NewGeneric"))
    {
      setNewServerSelected(true);
      setOracleServerSelected(false);
      setGenericServerSelected(true);
      setOracleComputeCloudSelected(false);

      setGenCpuSpec(cpuSpecificationAttributes.getSpec_rate());
      setGenReservedCpu(cpuSpecificationAttributes.getReserved_spec_rate());
      setGenMemGb(memorySpecificationAttributes.getMem_size_gb());
      setGenReservedMemGb(memorySpecificationAttributes.getRes_mem_gb());
      setGenStgGb(diskSpecificationAttributes.getDisk_size_gb());
      setGenDiskCnt(diskIOReqSpecificationAttributes.getDisk_io_req_sec());
      setGenDiskMb(diskIOMBSpecificationAttributes.getDisk_io_mb_sec());
      setGenNetMb(networkIOMBSpecificationAttributes.getNetwork_io_mb_sec());
    }
    else
    {
      setExistingServerSelected(true);
      if(isDatabaseToDatabase())
      {
        setExistingDbServerSelected(true);
      }
    }
    // Only the exact string "Yes" selects fewest targets; any other value selects most targets,
    // and null throws.
    if(targetsPlanningAttributes.getUse_fewest_targets().equals("Yes"))
    {
      setUseFewestSelected(true);      
      setUseMostSelected(false);
    }
    else
    {
      setUseFewestSelected(false);
      setUseMostSelected(true);
    }

    // Each optional database and storage setting is applied only when present, so a missing value
    // keeps whatever the bean already holds.
    if(targetsPlanningAttributes.getDatabaseArchitecture() != null)
    {
      setDestinationDbArch(targetsPlanningAttributes.getDatabaseArchitecture());
    }
    if(targetsPlanningAttributes.getDatabaseClusteringType() != null)
    {
      setDbclusterTypeSelection(targetsPlanningAttributes.getDatabaseClusteringType());
    }
    if(targetsPlanningAttributes.getMinimumRACInstances() != null)
    {
      setNumInstances(new Integer(targetsPlanningAttributes.getMinimumRACInstances()));
    }
    if(targetsPlanningAttributes.getDestWorkloadType() != null)
    {
      setDestWorkloadType(targetsPlanningAttributes.getDestWorkloadType());
    }
      
    if(sharedStorageSpecificationAttributes.getStorageTemplateId() != null)
    {
      setStorageTemplateId(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getStorageTemplateId()));
    }
    if(sharedStorageSpecificationAttributes.getUsableStorageSpacePerUnit() != null)
    {
      setStorageSpacePerUnit(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getUsableStorageSpacePerUnit()));
    }
    if(sharedStorageSpecificationAttributes.getIopsPerUnit() != null)
    {
      setStorageDiskIopsPerUnit(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getIopsPerUnit()));
    }
    if(sharedStorageSpecificationAttributes.getIoBandwidthPerUnit() != null)
    {
      setStorageDiskIobwPerUnit(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getIoBandwidthPerUnit()));
    }
    if(sharedStorageSpecificationAttributes.getMaxTargetStorageSpaceUtilPct() != null)
    {
      setStorageSpaceMaxPct(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getMaxTargetStorageSpaceUtilPct()));
    }
    if(sharedStorageSpecificationAttributes.getMaxTargetIOPSUtilPct() != null)
    {
      setStorageIOPSMaxPct(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getMaxTargetIOPSUtilPct()));
    }
    if(sharedStorageSpecificationAttributes.getMaxTargetIOBandwidthUtilPct() != null)
    {
      setStorageIOBWMaxPct(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getMaxTargetIOBandwidthUtilPct()));
    }
    if(sharedStorageSpecificationAttributes.getDestStorageShared() != null)
    {
      setStorageShared(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getDestStorageShared()));
    }
    // Redundancy and compression types are copied without a null check, so a missing value
    // replaces the current one with null.
    setStorageRedundancy(sharedStorageSpecificationAttributes.getAsmRedundancy());
    setCompressionTypeTable(sharedStorageSpecificationAttributes.getTableCompressionType());
    setCompressionTypeIndex(sharedStorageSpecificationAttributes.getIndexCompressionType());
    setCompressionTypeLOB(sharedStorageSpecificationAttributes.getLobCompressionType());

    // Copy the storage settings onto the current plan row
    PlanVORowImpl vr = (PlanVORowImpl)(Object)getViewObjRowImpl("PlanForTrainIterator");
    // Reads the values just set on the bean so the plan row matches it; this must stay after the
    // storage setters above.
    vr.setDestStorageShared(getStorageShared());
    vr.setDestStorageRedundancy(getStorageRedundancy());

    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateTargetsPlanningInBeanFromTemplate");
    }
  }

  /**
   * Collects, for the given plan, the ids of items whose constraint is "compatible" with item type
   * "property", and offers them as property choices.
   */
  private void populateConsPropertiesInBean(oracle.jbo.domain.Number planID)
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateConsPropertiesInBean", new Object[0]);
    }

    ViewObject vo = getViewObjImpl("ConsAttrByIdForTrainIterator", "ConsAttrByIdForTrain");
    // The query is bound to the plan id, yet each row's PlanId is checked again below; a row with
    // a null PlanId throws there.
    vo.setNamedWhereClauseParam("p_planID", planID);
    vo.executeQuery();

    Row row = vo.first();

    oracle.jbo.domain.Number plan_id = null;
    oracle.jbo.domain.Number item_id = null;
    String cons_type = null;
    String item_type = null;

    Vector<String> choices = new Vector<String>();
    while(row != null)
    {
      plan_id = (oracle.jbo.domain.Number)row.getAttribute("PlanId");
      if(plan_id.equals(planID))
      {
        item_id = (oracle.jbo.domain.Number)row.getAttribute("ItemId");
        if(m_log.isFineEnabled())
        {
          m_log.fine("item_id: " + item_id);
        }

        cons_type = (String)row.getAttribute("ConstraintType");
        item_type = (String)row.getAttribute("ItemType");

        // A null constraint type or item type on a matching row throws here.
        if(cons_type.equals("compatible") &&
           item_type.equals("property"))
        {
          choices.add(item_id.stringValue());
        }
      }
      row = vo.next();
    }

    String[] array = new String[choices.size()];
    for(int i = 0; i < array.length; i++)
    {
      array[i] = (String)choices.elementAt(i);
    }
    // An empty result leaves the previous property choices unchanged rather than clearing them.
    if (array.length > 0)
    {
      setPropChoices(array);
    }
    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateConsPropertiesInBean");
    }
  }

  /**
   * Template counterpart of populateConsPropertiesInBean, reading the constraint list instead of
   * the plan's constraint rows; an empty list leaves the choices unchanged.
   */
  private void populateConsPropertiesInBeanFromTemplate(List<TemplateUtility.Name> constraintNames)throws SQLException
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateConsPropertiesInBeanFromTemplate", new Object[0]);
    }

    oracle.jbo.domain.Number plan_id = null;
    oracle.jbo.domain.Number item_id = null;
    String cons_type = null;
    String item_type = null;

    Vector<String> choices = new Vector<String>();
    for(int i = 0; i < constraintNames.size(); i++)
    {
      item_id = new oracle.jbo.domain.Number(constraintNames.get(i).getCode());

      if(m_log.isFineEnabled())
      {
        m_log.fine("item_id: " + item_id);
      }

      cons_type = constraintNames.get(i).getType();
      item_type = constraintNames.get(i).getItemCategory();

      if(cons_type.equals("compatible") && item_type.equals("property"))
      {
        choices.add(item_id.stringValue());
      }
    }

    String[] array = new String[choices.size()];
    for(int i = 0; i < array.length; i++)
    {
      array[i] = (String)choices.elementAt(i);
    }
    if(array.length > 0)
    {
      setPropChoices(array);
    }
    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateConsPropertiesInBeanFromTemplate");
    }
  }

  /**
   * Same as populateConsPropertiesInBean but keeps items of type "config" and sets the config
   * choices.
   */
  private void populateConsConfigsInBean(oracle.jbo.domain.Number planID)
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateConsConfigsInBean", new Object[0]);
    }

    ViewObject vo = getViewObjImpl("ConsAttrByIdForTrainIterator", "ConsAttrByIdForTrain");
    vo.setNamedWhereClauseParam("p_planID", planID);
    vo.executeQuery();

    Row row = vo.first();

    oracle.jbo.domain.Number plan_id = null;
    oracle.jbo.domain.Number item_id = null;
    String cons_type = null;
    String item_type = null;

    Vector<String> choices = new Vector<String>();
    while(row != null)
    {
      plan_id = (oracle.jbo.domain.Number)row.getAttribute("PlanId");
      if(plan_id.equals(planID))
      {
        item_id = (oracle.jbo.domain.Number)row.getAttribute("ItemId");
        if(m_log.isFineEnabled())
        {
          m_log.fine("item_id: " + item_id);
        }
        cons_type = (String)row.getAttribute("ConstraintType");
        item_type = (String)row.getAttribute("ItemType");
        if(cons_type.equals("compatible") &&
           item_type.equals("config"))
        {
          choices.add(item_id.stringValue());
        }
      }
      row = vo.next();
    }

    String[] array = new String[choices.size()];
    for(int i = 0; i < array.length; i++)
    {
      array[i] = (String)choices.elementAt(i);
    }
    // An empty result keeps the earlier config choices.
    if(array.length > 0)
    {
      setConfigChoices(array);
    }

    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateConsConfigsInBean");
    }
  }

  /**
   * Template counterpart of populateConsConfigsInBean; only "compatible" entries with category
   * "config" are kept.
   */
  private void populateConsConfigsInBeanFromTemplate(List<TemplateUtility.Name> constraintNames)throws SQLException
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateConsConfigsInBeanFromTemplate", new Object[0]);
    }

    oracle.jbo.domain.Number plan_id = null;
    oracle.jbo.domain.Number item_id = null;
    String cons_type = null;
    String item_type = null;

    Vector<String> choices = new Vector<String>();
    for(int i = 0; i < constraintNames.size(); i++)
    {
      item_id = new oracle.jbo.domain.Number(constraintNames.get(i).getCode());

      if(m_log.isFineEnabled())
      {
        m_log.fine("item_id: " + item_id);
      }

      cons_type = constraintNames.get(i).getType();
      item_type = constraintNames.get(i).getItemCategory();

      if(cons_type.equals("compatible") && item_type.equals("config"))
      {
        choices.add(item_id.stringValue());
      }
    }

    String[] array = new String[choices.size()];
    for(int i = 0; i < array.length; i++)
    {
      array[i] = (String)choices.elementAt(i);
    }
    if(array.length > 0)
    {
      setConfigChoices(array);
    }

    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateConsConfigsInBeanFromTemplate");
    }
  }

  /**
   * Collects exclusive constraints for the plan: derived association ids first, then, for database
   * to container plans, item ids from the attribute constraints, all in one choice list.
   */
  private void populateConsAssocInBean(oracle.jbo.domain.Number planID)
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateConsAssocInBean", new Object[0]);
    }

    ViewObject vo = getViewObjImpl("ConsAssocByIdForTrainIterator", "ConsAssocByIdForTrain");
    vo.setNamedWhereClauseParam("p_planID", planID);
    vo.executeQuery();

    Row row = vo.first();

    oracle.jbo.domain.Number plan_id = null;
    oracle.jbo.domain.Number assoc_id = null;
    String cons_type = null;

    Vector<String> choices = new Vector<String>();
    while(row != null)
    {
      plan_id = (oracle.jbo.domain.Number)row.getAttribute("PlanId");
      if(plan_id.equals(planID))
      {
        assoc_id = (oracle.jbo.domain.Number)row.getAttribute("DerivedAssociationId");

        if(m_log.isFineEnabled())
        {
          m_log.fine("assoc_id: " + assoc_id);
        }

        cons_type = (String)row.getAttribute("ConstraintType");

        if(cons_type.equals("exclusive"))
        {
          choices.add(assoc_id.stringValue());
        }
      }
      row = vo.next();
    }

    // Repeat constraint check for source database to target container scenario
    if(isDatabaseToContainer())
    {
      ViewObject temp_vo = getViewObjImpl("ConsAttrByIdForTrainIterator", "ConsAttrByIdForTrain");
      temp_vo.setNamedWhereClauseParam("p_planID", planID);
      temp_vo.executeQuery();

      Row temp_row = temp_vo.first();

      oracle.jbo.domain.Number temp_plan_id = null;
      oracle.jbo.domain.Number temp_item_id = null;
      String temp_cons_type = null;

      while(temp_row != null)
      {
        temp_plan_id = (oracle.jbo.domain.Number)temp_row.getAttribute("PlanId");
        if(temp_plan_id.equals(planID))
        {
          temp_item_id = (oracle.jbo.domain.Number)temp_row.getAttribute("ItemId");

          if(m_log.isFineEnabled())
          {
            m_log.fine("item_id: " + temp_item_id);
          }

          temp_cons_type = (String)temp_row.getAttribute("ConstraintType");

          // Item type is not checked here, so every exclusive attribute constraint is added beside
          // the association ids; an id found in both sources appears twice.
          if(temp_cons_type.equals("exclusive"))
          {
            choices.add(temp_item_id.stringValue());
          }
        }
        temp_row = temp_vo.next();
      }

    }

    String[] array = new String[choices.size()];
    for(int i = 0; i < array.length; i++)
    {
      array[i] = (String)choices.elementAt(i);
    }
    // Choices are replaced only when at least one exclusive constraint was found.
    if(array.length > 0)
    {
      setAssocChoices(array);
    }

    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateConsAssocInBean");
    }
  }

  /**
   * Template counterpart of populateConsAssocInBean; every entry typed "exclusive" is kept by its
   * code, and there is no second pass for database to container plans.
   */
  private void populateConsAssocInBeanFromTemplate(List<TemplateUtility.Name> constraintNames)throws SQLException
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateConsAssocInBeanFromTemplate", new Object[0]);
    }

    oracle.jbo.domain.Number plan_id = null;
    oracle.jbo.domain.Number assoc_id = null;
    String cons_type = null;

    Vector<String> choices = new Vector<String>();
    for(int i = 0; i < constraintNames.size(); i++)
    {
      assoc_id = new oracle.jbo.domain.Number(constraintNames.get(i).getCode());

      if(m_log.isFineEnabled())
      {
        m_log.fine("assoc_id: " + assoc_id);
      }

      cons_type = constraintNames.get(i).getType();

      if(cons_type.equals("exclusive"))
      {
        choices.add(assoc_id.stringValue());
      }
    }

    String[] array = new String[choices.size()];
    for(int i = 0; i < array.length; i++)
    {
      array[i] = (String)choices.elementAt(i);
    }
    if(array.length > 0)
    {
      setAssocChoices(array);
    }

    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateConsAssocInBeanFromTemplate");
    }
  }
}
