package oracle.sysman.cat.cpa.view;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.cat.cpa.model.view.PlanVORowImpl;
import oracle.sysman.cat.cpa.model.view.ResourceCapUsedPoolByIdVOImpl;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class PlanCreationTrainBean extends AbstractTrainViewBean
{

  /**
   * Fields set by doDestUsageEstimate are only ever switched one way there (to true or to false),
   * so they keep their value across later calls on this bean.
   */
  private static Logger m_log = Logger.getLogger(PlanCreationTrainBean.class);
  private boolean m_first = true; // first time into refreshTargetsAssignRscReq() method
  private boolean m_is_associated_with_targets = false;
  private long m_rsc_cpuRequired = 0;
  private long m_rsc_memRequired = 0;
  private long m_rsc_stgRequired = 0;
  private long m_rsc_diskCntRequired = 0;
  private long m_rsc_diskMbRequired = 0;
  private long m_rsc_netRequired = 0;
  private boolean m_createLike = false;
  private static final oracle.jbo.domain.Number ZERO = new oracle.jbo.domain.Number(0);
  private boolean m_hasExistingServers = true;
  private boolean m_hasVSNodeForVSP = true;
  private Set<String> m_missingUsageDestinationServers = new HashSet<String>();
  private Set<String> m_missingUsageDestinationDatabases = new HashSet<String>();
  private Set<String> m_missingResources = new HashSet<String>();

  private ArrayList m_mapped_rows = new ArrayList();
  private HashMap<Raw, String[]> m_manual_tgt_mappings = new HashMap<Raw, String[]>();

  public String doDestUsageEstimate(PlanCreationAMImpl am, PlanVORowImpl vr, ResourceCapUsedPoolByIdVOImpl vo1, EMViewObjectImpl vo2, ProgressHandler ph)
  {
    if (m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "doDestUsageEstimate", new Object[0]);
    Number plan_id = vr.getPlanId();
    Number project_id = vr.getProjectId();

    // check if the project to be associated with targets or not
    ViewObject vo = am.findViewObject("ScopeAssoc1");
    vo.setNamedWhereClauseParam("project_id", project_id);
    vo.executeQuery();
    int cnt = vo.getRowCount();
    // Any matching scope association row counts. The flag is never cleared here, so a later call
    // cannot turn it back to false.
    if (cnt >= 1)
    {
      m_is_associated_with_targets = true;
    }

    Number[] rsc_ids = getResourceIds();

    am.doDestUsageEstimate(vr, rsc_ids);

    if ( isPhysicalToVirtual() || isAssociatedWithTargets() )
    {
      vo1.setNamedWhereClauseParam("p_project_ID", project_id);
      vo1.setProjectID(project_id);
      vo1.setPlanID(plan_id);
      vo1.executeQuery();

      // Collect destination targets that have no CPU or memory usage data.
      if ( !vo1.hasNext() ) // No servers / nodes to consider.
      {
        m_hasExistingServers = false;
      }
      else if (isDatabaseToContainer() && vo1.hasNext())
      {
        // The sets are cleared before being refilled, so results from an earlier estimate do not
        // carry over.
        m_missingUsageDestinationServers.clear();
        m_missingUsageDestinationDatabases.clear();
        m_missingResources.clear();

        while ( vo1.hasNext() )
        {
          Row row = vo1.next();

          RowIterator ri = (RowIterator)row.getAttribute("ResourceCapUsedServerById");

          while (ri.hasNext())
          {
            Row childRow = ri.next();

            String targetName = (String)childRow.getAttribute("TargetName");
            String scopeType = (String)childRow.getAttribute("ScopeType");

            // A null usage is treated as 0, so a target with no collected data is reported as
            // missing.
            Double cpuUsage = 0.0;
            Double memoryUsage = 0.0;

            if ( childRow.getAttribute("CpuUsed") != null )
            {
              cpuUsage = Double.parseDouble(childRow.getAttribute("CpuUsed").toString());
            }

            if ( childRow.getAttribute("MemoryUsed") != null )
            {
              memoryUsage = Double.parseDouble(childRow.getAttribute("MemoryUsed").toString());
            }

            // Only rows whose scope type is "target" are checked. A target is reported when any
            // selected resource has no positive usage.
            if ( "target".equals(scopeType) && 
                ((isCpuSelected() && cpuUsage <= 0.0) || (isMemSelected() && memoryUsage <= 0.0)) )
            {
              if (isDatabaseToServer())
              {
                m_missingUsageDestinationServers.add(targetName);
              }
              else
              {
                m_missingUsageDestinationDatabases.add(targetName);
              }
              
              // The CPU resource key depends on the benchmark. With no benchmark, cores are
              // reported; otherwise the spec-rate key is used.
              if ( isCpuSelected() && cpuUsage <= 0.0 )
              {
                  if (isBenchmarkNone())
                  {
                     m_missingResources.add("CPU_USED_CORES");
                  }
                  else
                  {
                     m_missingResources.add("CPU_USED_SPEC_RATE");
                  }
              }

              if ( isMemSelected() && memoryUsage <= 0.0 )
              {
                  m_missingResources.add("MEMORY_USED_GB");
              }
            }
          }
        }
      }
      else if ( isPhysicalToVirtual() && vo1.hasNext() )
      {
        // A server with a CPU capacity means a virtual server platform is available.
        boolean isVSFound = false;
        while( vo1.hasNext() )
        {
          Row row = vo1.next();

          RowIterator ri = (RowIterator)row.getAttribute("ResourceCapUsedServerById");

          while ( ri.hasNext() )
          {
            Row childRow = ri.next();

            if ( null != childRow.getAttribute("CpuCapacity") )
            {
              isVSFound = true;
              // The break leaves only the inner child loop. The outer loop still runs through the
              // remaining parent rows, but the result is already settled.
              break;
            }
          }
        }
        
        // When no server has a CPU capacity, both flags become false.
        if ( !isVSFound )
        {
          m_hasExistingServers = false;
          m_hasVSNodeForVSP = false;
        }
        
      }
    }
    else
    {
      vo2.setNamedWhereClauseParam("p_plan_ID", plan_id);
      vo2.setNamedWhereClauseParam("p_project_ID", project_id);
      vo2.executeQuery();

      // Collect destination targets that have no CPU or memory usage data.
      if ( isDatabaseToContainer() && !vo2.hasNext() ) // No servers / nodes to consider.
      {
        m_hasExistingServers = false;
      }
      else if (isDatabaseToContainer() && vo2.hasNext()) 
      {
          m_missingUsageDestinationServers.clear();
          m_missingUsageDestinationDatabases.clear();
          m_missingResources.clear();
        
        while ( vo2.hasNext() )
        {
          Row row = vo2.next();
          
          String targetName = (String)row.getAttribute("TargetName");
          String scopeType = (String)row.getAttribute("ScopeType");

          Double cpuUsage = 0.0;
          Double memoryUsage = 0.0;

          if ( row.getAttribute("CpuUsed") != null )
          {
            cpuUsage = Double.parseDouble(row.getAttribute("CpuUsed").toString());
          }

          if ( row.getAttribute("MemoryUsed") != null )
          {
            memoryUsage = Double.parseDouble(row.getAttribute("MemoryUsed").toString());
          }
          
          if ( "target".equals(scopeType) && 
              ((isCpuSelected() && cpuUsage <= 0.0) || (isMemSelected() && memoryUsage <= 0.0)) )
          {
            if (isDatabaseToServer())
            {
              m_missingUsageDestinationServers.add(targetName);
            }
            else
            {
              m_missingUsageDestinationDatabases.add(targetName);
            }

            if ( isCpuSelected() && cpuUsage <= 0.0 )
            {
                if (isBenchmarkNone())
                {
                    m_missingResources.add("CPU_USED_CORES");
                }
                else
                {
                    m_missingResources.add("CPU_USED_SPEC_RATE");
                }
            }

            if ( isMemSelected() && memoryUsage <= 0.0 )
            {
                m_missingResources.add("MEMORY_USED_GB");
            }
          }
        }
      } 
    }


    if (m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "doDestUsageEstimate");
    // A null outcome keeps JSF on the current view.
    return null;
  }
  
  /**
   * The ids differ between database-to-database and other plans, but the order of resource kinds
   * is the same in both. setTotalResourcesRequired and getScaleFactors depend on that order.
   */
  private Number[] getResourceIds()
  {

    Number[] rsc_ids = null;
    Vector ids = new Vector();

    if (isDatabaseToDatabase())
    {
      if (isCpuSelected())
      {
        ids.add(new Number(8101));
      }
      if (isMemSelected())
      {
        ids.add(new Number(8102));
      }
      if (isStgSelected())
      {
        ids.add(new Number(8259));
      }
      if (isDiskMbSelected())
      {
        ids.add(new Number(8104));
      }
      if (isDiskCntSelected())
      {
        // Number.equals compares values, so only a storage-shared value of exactly 0 adds the two
        // extra ids.
        if (getStorageShared() != null && getStorageShared().equals(ZERO))
        {
          ids.add(new Number(8170));
          ids.add(new Number(8173));
        }
        ids.add(new Number(8105));
      }
      if (isOciDatabaseADBS())
      {
        if (!isUseSessionConfigValueSelected() && isUseSessionCustomValueSelected())
        {
          ids.add(new Number(8282));
        }
        if (!isUseSgaTargetConfigValueSelected() && isUseSgaTargetCustomValueSelected())
        {
          ids.add(new Number(8283));
        }
      }

    }

    else
    {
      if (isCpuSelected())
      {
        ids.add(new Number(8055));
      }
      if (isMemSelected())
      {
        ids.add(new Number(8056));
      }
      if (isStgSelected())
      {
        ids.add(new Number(8004));
      }
      if (isDiskMbSelected())
      {
        ids.add(new Number(8003));
      }
      if (isDiskCntSelected())
      {
        if (getStorageShared() != null && getStorageShared().equals(ZERO))
        {
          ids.add(new Number(8170));
          ids.add(new Number(8173));
        }
        ids.add(new Number(8002));
      }
      if (isNetSelected())
      {
        ids.add(new Number(8005));
      }
    }



    rsc_ids = new Number[ids.size()];
    for (int i = 0; i < rsc_ids.length; i++)
    {
      rsc_ids[i] = (Number) ids.elementAt(i);
    }

    return rsc_ids;
  }

  /**
   * Builds one scale factor per requested resource, in the same order as getResourceIds, so the
   * two arrays can be read side by side. Any factor that cannot be read or converted falls back to
   * 1.
   */
  private Number[] getScaleFactors()
  {

    Number[] scale_factors = null;
    Vector sfs = new Vector();

    try
    {
      if (isCpuSelected())
      {
        try
        {
          sfs.add(new Number(getCpu_scale_factor()));
        }
        catch (Exception e)
        {
          sfs.add(new Number("1"));
        }
      }
      if (isMemSelected())
      {
        try
        {
          sfs.add(new Number(getMemory_scale_factor()));
        }
        catch (Exception e)
        {
          sfs.add(new Number("1"));
        }
      }
      if (isStgSelected())
      {
        try
        {
          sfs.add(new Number(getDiskstg_scale_factor()));
        }
        catch (Exception e)
        {
          sfs.add(new Number("1"));
        }
      }
      if (isDiskMbSelected())
      {
        try
        {
          sfs.add(new Number(getDiskmbps_scale_factor()));
        }
        catch (Exception e)
        {
          sfs.add(new Number("1"));
        }
      }
      // When storage is not shared, getResourceIds adds two extra ids ahead of the disk count id.
      // Three identical factors are added here so the counts still match; because all three are
      // equal, their order does not matter.
      if (isDiskCntSelected())
      {
        try
        {
          Number scaleFactor = new Number(getDiskiops_scale_factor());
          sfs.add(scaleFactor);
          if (getStorageShared() != null && getStorageShared().equals(ZERO))
          {
            sfs.add(scaleFactor);
            sfs.add(scaleFactor);
          }
        }
        catch (Exception e)
        {
          sfs.add(new Number("1"));
          if (getStorageShared() != null && getStorageShared().equals(ZERO))
          {
            sfs.add(new Number("1"));
            sfs.add(new Number("1"));
          }
        }
      }
      if (isNetSelected())
      {
        try
        {
          sfs.add(new Number(getNetworkmbps_scale_factor()));
        }
        catch (Exception e)
        {
          sfs.add(new Number("1"));
        }
      }
      // These entries match the session and SGA target ids that getResourceIds adds for this case.
      // They are always 1, since no scale factor applies to them.
      if (isOciDatabaseADBS())
      {
        if (!isUseSessionConfigValueSelected() && isUseSessionCustomValueSelected())
        {
          sfs.add(new Number("1"));
        }
        if (!isUseSgaTargetConfigValueSelected() && isUseSgaTargetCustomValueSelected())
        {
          sfs.add(new Number("1"));
        }
      }
    }
    catch (SQLException e)
    {
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    }

    scale_factors = new Number[sfs.size()];
    for (int i = 0; i < scale_factors.length; i++)
    {
      scale_factors[i] = (Number) sfs.elementAt(i);
    }

    return scale_factors;
  }

  private Number[] getConfigIds()
  {

    Number[] config_ids = null;
    Vector ids = new Vector();

    if (isCpuSelected())
    {
      ids.add(new Number(8014));
    }
    if (isMemSelected())
    {
      ids.add(new Number(8019));
    }
    if (isStgSelected())
    {
      ids.add(new Number(8021));
    }
    if (isDiskMbSelected())
    {
      ids.add(new Number(8062));
    }
    if (isDiskCntSelected())
    {
      ids.add(new Number(8063));
    }
    if (isNetSelected())
    {
      ids.add(new Number(8061));
    }

    config_ids = new Number[ids.size()];
    for (int i = 0; i < config_ids.length; i++)
    {
      config_ids[i] = (Number) ids.elementAt(i);
    }

    return config_ids;
  }

  // Return custom values for Use session* sga*, -1 if not defined
  private Number[] getInitParamCustValues()
  {
    List<Number> init_params = new LinkedList<Number>();

    try
    {
      if (!isUseSessionConfigValueSelected() && isUseSessionCustomValueSelected())
      {
        try
        {
          init_params.add(new Number(getSessionCustomValue()));
        }
        catch (Exception e)
        {
          init_params.add(new Number("90"));
        }
      }
      else
      {
        init_params.add(new Number("-1"));
      }

      if (!isUseSgaTargetConfigValueSelected() && isUseSgaTargetCustomValueSelected())
      {
        try
        {
          init_params.add(new Number(getSgaTargetCustomValue()));
        }
        catch (Exception e)
        {
          init_params.add(new Number("1.0"));
        }
      }
      else
      {
        init_params.add(new Number("-1"));
      }
    }
    catch (SQLException e)
    {
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    }

    return init_params.toArray(new Number[0]);
  }

  // Return init params if custom values are not provided
  private Number[] getInitParams()
  {
    List<Number> init_params = new LinkedList<Number>();

    if (isUseSessionConfigValueSelected() && !isUseSessionCustomValueSelected())
    {
      init_params.add(new Number(8280));
    }
    if (isUseSgaTargetConfigValueSelected() && !isUseSgaTargetCustomValueSelected())
    {
      init_params.add(new Number(8281));
    }

    return init_params.toArray(new Number[0]);
  }

  /**
   * rsc_reqs must be parallel to rsc_ids and at least as long. Each requirement is rounded up, so
   * 2.1 becomes 3. Ids with no matching field, such as the unshared-storage extras or the init
   * parameters, are ignored. If an id repeats, the last value wins.
   */
  private void setTotalResourcesRequired(Number[] rsc_ids, double[] rsc_reqs)
  {
    for (int i = 0; i < rsc_ids.length; i++)
    {
      if (rsc_ids[i].intValue() == 8055 || rsc_ids[i].intValue() == 8101)
      {
        m_rsc_cpuRequired = (long) Math.ceil(rsc_reqs[i]);
      }
      else if (rsc_ids[i].intValue() == 8056 || rsc_ids[i].intValue() == 8102)
      {
        m_rsc_memRequired = (long) Math.ceil(rsc_reqs[i]);
      }
      else if (rsc_ids[i].intValue() == 8004 || rsc_ids[i].intValue() == 8259)
      {
        m_rsc_stgRequired = (long) Math.ceil(rsc_reqs[i]);
      }
      else if (rsc_ids[i].intValue() == 8003 || rsc_ids[i].intValue() == 8104)
      {
        m_rsc_diskMbRequired = (long) Math.ceil(rsc_reqs[i]);
      }
      else if (rsc_ids[i].intValue() == 8002 || rsc_ids[i].intValue() == 8105)
      {
        m_rsc_diskCntRequired = (long) Math.ceil(rsc_reqs[i]);
      }
      else if (rsc_ids[i].intValue() == 8005)
      {
        m_rsc_netRequired = (long) Math.ceil(rsc_reqs[i]);
      }
    }

  }

  public String refreshTargetsAssignRscReq()
  {
    if (m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "refreshTargetsAssignRscReq", new Object[0]);

    // The view object is initialized only on the first call. Later calls only apply the new-server
    // reset below.
    if (m_first == true)
    {

      if (m_log.isFineEnabled())
        m_log.fine("Initialize TargetsAssignRscReqByIdForTrain VO");

      PlanCreationAMImpl am = (PlanCreationAMImpl) getApplicationModule("PlanForTrainIterator");
      PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl("PlanForTrainIterator");
      Number plan_id = vr.getPlanId();

      ViewObject vo = getViewObjImpl("TargetsAssignRscReqByIdForTrainIterator", "TargetsAssignRscReqByIdForTrain");
      vo.setNamedWhereClauseParam("p_plan_ID", plan_id);
      vo.executeQuery();

      // Without create-like, every row is reset to automatic mapping and any remembered manual
      // rows are dropped.
      if (!m_createLike)
      { // it's not CreateLike, clear up people's selection on copy like

        while (vo.hasNext())
        {
          Row row = vo.next();
          row.setAttribute("DestServer", getMsg("AUTO_MAPPING"));
          row.setAttribute("TargetServerName", null);
        }

        m_mapped_rows.clear();

      }
      else
      {
        while (vo.hasNext())
        {

          Row row = vo.next();

          Object catObj = row.getAttribute("CatTargetGuid");
          if (catObj != null)
          {
            Raw catGuid = (Raw) catObj;

            // Each stored mapping is removed once it is applied, so it is used at most once.
            // Mappings for targets no longer in the plan stay in the map.
            if (m_manual_tgt_mappings.containsKey(catGuid))
            {
              String[] destTgtNameDetail = m_manual_tgt_mappings.remove(catGuid);    //{DestTargetName, TargetName, ServerName}
              row.setAttribute("TargetServerName", destTgtNameDetail[0]);
              String tgtName = destTgtNameDetail[1];
              String serverName = destTgtNameDetail[2];
              // The display text becomes "target(server)" when a server name is known, and just
              // the target name otherwise.
              if(serverName!=null) {
                row.setAttribute("DestServer", tgtName + "("+serverName+")");
              } else {
                row.setAttribute("DestServer", tgtName);
              }
              // Rows are remembered so that choosing a new server can revert them to automatic
              // mapping.
              m_mapped_rows.add(row);
            }
            else
            {
              row.setAttribute("DestServer", getMsg("AUTO_MAPPING"));
              row.setAttribute("TargetServerName", null);
            }
          }

        }
      }

      m_first = false;
    }


    // Choosing a new server undoes every manual mapping made so far and empties the list, so
    // running this again has no further effect.
    if (isNewServerSelected())
    {
      for (int i = 0; i < m_mapped_rows.size(); i++)
      {
        Row row = (Row) m_mapped_rows.get(i);
        row.setAttribute("DestServer", getMsg("AUTO_MAPPING"));
        row.setAttribute("TargetServerName", null);
      }

      m_mapped_rows.clear();
    }
    if (m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "refreshTargetsAssignRscReq");
    return null;
  }

  private void cleanupTables()
  {
    if (m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "cleanupTables", new Object[0]);

    PlanCreationAMImpl am = (PlanCreationAMImpl) getApplicationModule("PlanForTrainIterator");
    PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl("PlanForTrainIterator");
    // Falls back to plan id 0 when there is no current plan row, so cleanup is still called.
    Number plan_id = new Number(0);
    if (vr != null)
    {
      plan_id = vr.getPlanId();
    }

    if (m_log.isFineEnabled())
      m_log.fine("To clean up tables for plan: " + plan_id);

    am.cleanupTables(plan_id);
    
    if (m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "cleanupTables");
  }
}
