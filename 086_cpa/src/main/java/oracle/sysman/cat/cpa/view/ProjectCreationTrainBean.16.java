package oracle.sysman.cat.cpa.view;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.emInternalSDK.db.consolidation.util.FeatureUsageUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import org.apache.myfaces.trinidad.context.RequestContext;

/**************************************************************************************************************************************************************
 * Train page bean class
 *
 **************************************************************************************************************************************************************/
public class ProjectCreationTrainBean extends AbstractTrainViewBean
{
  /**
   * The consolidation type starts as "P2V"; only "D2D" changes what the feature usage logging
   * does.
   */
  private String consolidation_type = "P2V";
  private RichTable sourceserverstable;
  private RichInputText rescpu;
  private RichInputText resmemgb;
  private static Logger m_log = Logger.getLogger(ProjectCreationTrainBean.class);

  
  private RichSelectOneChoice recommendedP2PDestination;

  private RichTreeTable sourceDatabaseTable;

  private String recommendedP2PEngSys;
  private RichSelectOneChoice projectBenchmark;
  private RichOutputText bmrkRstrOutputText; 
  /**
   * This holds the list index, not the benchmark name, and is null until a restricted benchmark is
   * chosen.
   */
  private Integer m_oldBenchmarkIdx = null; //old benchmark index, used to track the old value in case the user is not ok with a benchmark
  

  /**
   * Sets the benchmark filter on the benchmark list view object and re-executes its query.
   */
  public void initializeBenchmarkVO()
  {
    DCBindingContainer dc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = dc.findIteratorBinding("BenchmarkList1Iterator");
    ViewObject vo = iter.getViewObject();
    if (isD2c_selected())
    {
        // D2C projects hide the spec_jbb_metric_name benchmark; every other type passes "1" as the
        // parameter value.
        vo.setNamedWhereClauseParam("SKIP_BENCHMARK", "spec_jbb_metric_name");
    }
    else
    {
        vo.setNamedWhereClauseParam("SKIP_BENCHMARK", "1");
    }
    vo.executeQuery();
    
  }

  private boolean m_enableRemoveTarget = false;

  public void setEnableRemoveTarget(boolean m_enableRemoveTarget)
  {
    this.m_enableRemoveTarget = m_enableRemoveTarget;
  }

  public boolean isEnableRemoveTarget()
  {
    return m_enableRemoveTarget;
  }

  
  public void setRecommendedP2PDestination(RichSelectOneChoice recommendedP2PDestination)
  {
    this.recommendedP2PDestination = recommendedP2PDestination;
  }

  public RichSelectOneChoice getRecommendedP2PDestination()
  {
    return recommendedP2PDestination;
  }

  private String m_recommendedP2PDestinationsel = "exadata";

  public void recommendedP2PDestselected(ValueChangeEvent valueChangeEvent)
  {
    // The value is read from the bound component, not from the event; a null value keeps the
    // earlier choice, which starts as "exadata".
    Object recomP2PDest = recommendedP2PDestination.getValue();
    if (recomP2PDest != null)
    {
      m_recommendedP2PDestinationsel = recomP2PDest.toString();
    }

    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();
    // The table is found by its full client id, so renaming the page containers breaks this
    // lookup.
    RichTable t1 = (RichTable)root.findComponent("emT:pc1:t1");
    RequestContext.getCurrentInstance().addPartialTarget(t1);
  }

  public void setRecommendedP2PEngSys(String recommendedP2PEngSys)
  {
    this.recommendedP2PEngSys = recommendedP2PEngSys;
  }

  public void setProjectBenchmark(RichSelectOneChoice projectBenchmark)
  {
    this.projectBenchmark = projectBenchmark;
  }

  public RichSelectOneChoice getProjectBenchmark()
  {
    return projectBenchmark;
  }

  public String getRecommendedP2PEngSys()
  {
    return recommendedP2PEngSys;
  }

  private String m_selectedProjectBenchmark = "none";

  /**
   * Benchmark was selected, now display a popup if it has restrictions. The selected benchmark
   * is remembered and, when it changed, the targets tables are refreshed.
   */
  public void projectBenchmarkSelected(ValueChangeEvent valueChangeEvent)
  {
    String val = null;
    String oldVal = null;
    if (valueChangeEvent == null)
    {
      // No event: take the value currently held by the choice
      if (projectBenchmark != null)
      {
        Object choice = projectBenchmark.getValue();
        if (choice != null)
        {
          val = choice.toString();
        }
      }
    }
    else
    {
      val = valueChangeEvent.getNewValue().toString();
      // Both the old and new values must be non-null, or toString throws; the old value is parsed
      // later only when the new benchmark has a restriction.
      oldVal = valueChangeEvent.getOldValue().toString();
    }

    // An empty string is treated like no selection, so nothing is refreshed and the stored
    // benchmark stays as it was.
    if (val != null && !val.equals(""))
    {
      // The choice value is the row index of the benchmark inside the filtered list, not a
      // benchmark name; it must parse as an integer or a NumberFormatException is thrown.
      Integer bmIdx = new Integer(val);

      DCBindingContainer dc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding iter = dc.findIteratorBinding("BenchmarkList1Iterator1");
      ViewObject vo = iter.getViewObject();
      // The filter has to match the one used when the list was shown, otherwise the same index can
      // point to a different row; D2C hides the spec_jbb_metric_name benchmark, other types pass
      // "1".
      if (isD2c_selected())
      {
        vo.setNamedWhereClauseParam("SKIP_BENCHMARK", "spec_jbb_metric_name");
      }
      else
      {
        vo.setNamedWhereClauseParam("SKIP_BENCHMARK", "1");
      }
      // The current row is moved to the index, and everything after this reads that row.
      vo.setCurrentRowAtRangeIndex(bmIdx);
      Row row = vo.getCurrentRow();

      // The popup only appears for a real user change; a call with a null event just syncs the
      // stored benchmark with the choice and never touches the tables.
      if (valueChangeEvent != null)
      {
        Object att = row.getAttribute("Restriction");
        if (att != null)
        {
          // We have a benchmark with restriction
          String selectedBenchmark = row.getAttribute("Benchmark").toString();
          String benchmarkRestriction = "";
          String displayName = row.getAttribute("DisplayName").toString();
          if (selectedBenchmark.equals("spec_jbb_metric_name"))
          {
              Object [] repName = {displayName};
              benchmarkRestriction = getFormattedMsg("SPECJBB_RESTRICTION", repName);
          }

          // Display the restriction popup
          saveOldBenchmarkIdx(new Integer(oldVal));
          FacesContext facesCtx = FacesContext.getCurrentInstance();
          UIViewRoot root = facesCtx.getViewRoot();
          //Display/preset restrictions
          bmrkRstrOutputText.setValue(benchmarkRestriction);
          RichPopup infoPopup = (RichPopup)root.findComponent("emT:pc1:p5");
          RichPopup.PopupHints ph = new RichPopup.PopupHints();
          infoPopup.show(ph);
        }
      }

      // Remember the new benchmark and refresh the targets tables when it changed
      String newBenchmark = row.getAttribute("Benchmark").toString();
      // The tables are refreshed only when the benchmark name really changed, so picking the same
      // benchmark again does no work.
      if (m_selectedProjectBenchmark == null || !m_selectedProjectBenchmark.equals(newBenchmark))
      {
        m_selectedProjectBenchmark = newBenchmark;

        if (valueChangeEvent != null)
        {
          if (isD2c_selected())
          {
            EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
            EMViewObjectImpl vo2 = getVOImpl2(getD2cDestinationTableName());

            // The refresh is called with "3", "1" and then "2", in that order, for the D2C source
            // and destination view objects.
            refreshD2CTargetsTable(vo1, vo2, "3");
            refreshD2CTargetsTable(vo1, vo2, "1");
            refreshD2CTargetsTable(vo1, vo2, "2");
          }
          else
          {
            EMViewObjectImpl hsvo = getOSHardwareSummaryVO();
            EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
            EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
            EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();
            refreshTargetsTable(hsvo, null, poolvo, dbvo, exlvo, "1");
          }
        }
      }
    }

    if (valueChangeEvent != null)
    {
      // Refresh the table used for sources.
      RequestContext.getCurrentInstance().addPartialTarget(sourceserverstable);
      RequestContext.getCurrentInstance().addPartialTarget(sourceDatabaseTable);
    }
  }

  public void benchmarkInfoDialogListener(DialogEvent dialogEvent)
  {
    // Any outcome other than yes, including closing the dialog, restores the previous benchmark.
    if (!dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      /*
       * The user did not accept the restricions. We discard the benchmark and go to the previous
       * state. Set the correct index and refresh the benchmark list.
       */
      Integer oldIdx = getOldBenchmarkIdx();

      DCBindingContainer dc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding iter = dc.findIteratorBinding("BenchmarkList1Iterator1");
      ViewObject vo = iter.getViewObject();
      if (isD2c_selected())
      {
        vo.setNamedWhereClauseParam("SKIP_BENCHMARK", "spec_jbb_metric_name");
      }
      else
      {
        vo.setNamedWhereClauseParam("SKIP_BENCHMARK", "1");
      }
      vo.setCurrentRowAtRangeIndex(oldIdx);
      Row row = vo.getCurrentRow();

      // The stored name is reset directly, so the next selection compares against the restored
      // benchmark and not the one the user declined.
      m_selectedProjectBenchmark = row.getAttribute("Benchmark").toString();
      projectBenchmark.setValue(oldIdx);
      RequestContext.getCurrentInstance().addPartialTarget(sourceserverstable);
      RequestContext.getCurrentInstance().addPartialTarget(projectBenchmark);
      if (isD2c_selected())
      {
        EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
        EMViewObjectImpl vo2 = getVOImpl2(getD2cDestinationTableName());
        // Unlike a normal selection, only the "3" refresh is done here for D2C.
        refreshD2CTargetsTable(vo1, vo2, "3");
      }
      else
      {
        EMViewObjectImpl hsvo = getOSHardwareSummaryVO();
        EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
        EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
        EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();
        refreshTargetsTable(hsvo, null, poolvo, dbvo, exlvo, "1");
      }
    }
  }

  
  public void setBmrkRstrOutputText(RichOutputText bmrkRstrOutputText)
  {
    this.bmrkRstrOutputText = bmrkRstrOutputText;
  }

  public RichOutputText getBmrkRstrOutputText()
  {
    return bmrkRstrOutputText;
  }

  private void saveOldBenchmarkIdx(Integer m_oldBenchmarkIdx)
  {
    this.m_oldBenchmarkIdx = m_oldBenchmarkIdx;
  }

  private Integer getOldBenchmarkIdx()
  {
    return m_oldBenchmarkIdx;
  }

  public void setResmemgb(RichInputText resmemgb)
  {
    this.resmemgb = resmemgb;
  }

  public RichInputText getResmemgb()
  {
    return resmemgb;
  }

  public void setRescpu(RichInputText rescpu)
  {
    this.rescpu = rescpu;
  }

  public RichInputText getRescpu()
  {
    return rescpu;
  }

  /**
   * This label is for the dialog in which CPU/MEM/benchmark is chosen. Without a benchmark
   * it displays CPU cores. With a benchmark it displays 'CPU(metric)'.
   * 
   * @return The resource CPU label, e.g. CPU Cores or CPU(JOPS).
   */
  public String getResCpu_spec_label()
  {
    String res_cpu_spec_label = null;
    // The stored benchmark starts as "none", and the label stays in CPU cores until a benchmark
    // row has been read.
    if ("none".equals(m_selectedProjectBenchmark))
    {
      res_cpu_spec_label = getMsg("RES_CPU_CORES");
    }
    else
    {
        Object [] replacement = {getSpec_metric()};
        res_cpu_spec_label = getFormattedMsg("RES_CPU_SPEC", replacement);
    }
    return res_cpu_spec_label;
  }

  @Override
  public Object getResult()
  {
    return null;
  }

  @Override
  public String getProcessName()
  {
    return getFormattedMsg("PROJECT_PROCESS_NAME", null);
  }

  @Override
  public void processCancel(ActionEvent actionEvent)
  {
  }

  @Override
  public void processSubmit(ActionEvent actionEvent)
  {
  }
  
  /**
   * Helper method for logging CPA feature usage of the given source targets and, for D2D
   * consolidation, of the given destination targets. Does nothing if either list is null.
   * */
  private void logDbCpaFeatureUsage(ArrayList<SourceTarget> sourceDbs,
                                    ArrayList<DestServer> destDbs) 
    throws SQLException, Exception
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(ProjectCreationTrainBean.class.getName(), "logDbCpaFeatureUsage", new Object[]{});
    }

    // The repository connection is fetched before the null checks, so it is obtained even when
    // nothing is logged.
    Connection reposConn = EMSecurityContext.getConnection();

    if(sourceDbs == null)
    {
      return;
    }
    
    if(destDbs == null)
    {
      return;
    }

    // Sources without a target name are skipped; the rest are each logged once under the same
    // feature name.
    for(SourceTarget sourceDb : sourceDbs)
    {
      if(sourceDb.getTargetName() != null)
      {
        FeatureUsageUtil.logFeatureUsage(reposConn,
                                       "db_diag",
                                       "DATABASE_CONSOLIDATION_WORKBENCH",
                                       sourceDb.getTargetName(),
                                       sourceDb.getTargetType());
      }
    }
    if (m_log.isFineEnabled())
    {
      m_log.fine("Logged Feaure Usage for source targets - create project");
    }
    // if the consolidation_type is D2D, we need to log the usage for the destination targets, too
    if(consolidation_type.equals("D2D"))
    {
      for(DestServer destDb : destDbs)
      {
        if(destDb.getTargetName() != null)
        {
          FeatureUsageUtil.logFeatureUsage(reposConn,
                                                "db_diag",
                                                "DATABASE_CONSOLIDATION_WORKBENCH",
                                                destDb.getTargetName(),
                                                destDb.getTargetType());
        }
      }
      if (m_log.isFineEnabled())
      {
        m_log.fine("Logged Feaure Usage for dest targets - create project");
      }        
    }

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(ProjectCreationTrainBean.class.getName(), "logDbCpaFeatureUsage"); //$NON-NLS-1$  
    }    
  }
  
    /**
   * Used to keep track of a source
   * 
   */
  public class SourceTarget
  {
    private String guid;
    private String targetName;
    private String targetType;

    public SourceTarget(String guid)
    {
      this.guid = guid;
    }

    @Override
    public boolean equals(Object obj)
    {
      if ((guid.equals(((SourceTarget)obj).guid)))
      {
        return true;
      }
      return false;

    }

    /**
     * @param guid the guid to set
     */
    public void setGuid(String guid)
    {
      this.guid = guid;
    }

    /**
     * @return the guid
     */
    public String getGuid()
    {
      return guid;
    }

    /**
     * @param target the targetName to set
     */
    public void setTargetName(String target)
    {
      this.targetName = target;
    }

    /**
     * @return the targetName
     */
    public String getTargetName()
    {
      return targetName;
    }

    /**
     * @param type the targetType to set
     */
    public void setTargetType(String type)
    {
      this.targetType = type;
    }

    /**
     * @return the targetType
     */
    public String getTargetType()
    {
      return targetType;
    }
  }

    /**
   * Used to keep track of a destination
   */
  public class DestServer
  {
    private String guid;
    private boolean retain_source_load;
    private String targetName;
    private String targetType;

    public DestServer(String guid, boolean retain_source_load)
    {
      this.guid = guid;
      this.retain_source_load = retain_source_load;
    }

    @Override
    public boolean equals(Object obj)
    {
      if ((guid.equals(((DestServer)obj).guid)) &&
          (retain_source_load == ((DestServer)obj).retain_source_load))
      {
        return true;
      }
      return false;

    }

    /**
     * @param guid the guid to set
     */
    public void setGuid(String guid)
    {
      this.guid = guid;
    }

    /**
     * @return the guid
     */
    public String getGuid()
    {
      return guid;
    }

    /**
     * @param retain_source_load the retain_source_load to set
     */
    public void setRetain_source_load(boolean retain_source_load)
    {
      this.retain_source_load = retain_source_load;
    }

    /**
     * @return the retain_source_load
     */
    public boolean isRetain_source_load()
    {
      return retain_source_load;
    }

    /**
     * @param target the targetName to set
     */
    public void setTargetName(String target)
    {
      this.targetName = target;
    }

    /**
     * @return the targetName
     */
    public String getTargetName()
    {
      return targetName;
    }

    /**
     * @param type the targetType to set
     */
    public void setTargetType(String type)
    {
      this.targetType = type;
    }

    /**
     * @return the targetType
     */
    public String getTargetType()
    {
      return targetType;
    }
  }
}
