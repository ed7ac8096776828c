/*
 * Backs an ADF/JSF page that turns one consolidation plan's stored source-to-destination mappings
 * into a migration command, instruction text, input XML and a messages table, kept separately for
 * each migration method. init loads the plan's attributes from the repository, rejects plans it
 * cannot handle, and then loadImplementation restores any outputs saved earlier. Generating runs
 * through a progress handler: constructPlannerInput reads the mappings and drops sources and
 * destinations that no longer exist, are unlicensed, are too old or map onto themselves, and
 * invokeGenerator passes the result to a CommandGenerator. Every result getter and setter reads or
 * writes the entry for the current m_migrationMethod, so the UI selection, saving and loading all
 * work by first setting that field. saveImplementation checks a last-saved timestamp for
 * optimistic locking and then writes each method's results in its own transaction.
 */
package oracle.sysman.cat.cpa.view;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichCodeEditor;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.util.Marker;
import oracle.adf.view.rich.util.MarkerUtils;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sysman.cat.cpa.makeitso.CompositeDestinationBean;
import oracle.sysman.cat.cpa.makeitso.DestinationBean;
import oracle.sysman.cat.cpa.makeitso.PlannerInputBean;
import oracle.sysman.cat.cpa.makeitso.SourceDatabaseBean;
import oracle.sysman.cat.cpa.model.makeitso.BaseCommandGenerator;
import oracle.sysman.cat.cpa.model.makeitso.CommandGenerationException;
import oracle.sysman.cat.cpa.model.makeitso.CommandGenerator;
import oracle.sysman.cat.cpa.model.makeitso.CompositeDestination;
import oracle.sysman.cat.cpa.model.makeitso.Destination;
import oracle.sysman.cat.cpa.model.makeitso.MigrationXMLValidationException;
import oracle.sysman.cat.cpa.model.makeitso.PlannerInput;
import oracle.sysman.cat.cpa.model.makeitso.SourceDatabase;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Holds the state of the page for one plan; the result maps are keyed by the migration method
 * string, so switching methods in the UI shows that method's own output without regenerating.
 */
public class ImplementScenarioBean
{
  // Please note that some fields may contain Phantom values, and some Real values. Please pay attention to the context when using these values.
  
  private int m_planId;
  private String m_planName;
  private String m_projectName;
  private String m_consolidationType;
  private String m_destDBLayerType; // SI, CDB
  private String m_destDBClustering; // NONRACDB, RACDB
  private String m_planStatus;
  private String m_migrationMethod; // DATA_GUARD, RMAN_CLONE, DATA_PUMP, TTS
  /**
   * Stays null when the count query returns no row, and in that case init does not treat the plan
   * as having no mapped sources.
   */
  private Integer m_countMappedSources;
  
  // Lazy Loading Fields
  private boolean m_useNewServer;
  /**
   * Null means not yet computed; hasMinVersionSourceForTTS fills it once and then returns the
   * cached value.
   */
  private Boolean m_hasMinVersionSourceForTTS;
  /**
   * Null means not yet computed; hasMinVersionSourceForDataGuard fills it on first use.
   */
  private Boolean m_hasMinVersionSourceForDataGuard;
  private Map<String, String> m_migrationMethodToMigrationCommand; // DATA_GUARD => GENERATED_COMMAND ...
  private Map<String, String> m_migrationMethodToMigrationCommandInstruction; // DATA_GUARD => GENERATED_COMMAND_INSTRUCTION ...
  private Map<String, String> m_migrationMethodToMigrationXML; // DATA_GUARD => GENERATED_XML ...
  private Map<String, SortableModel> m_migrationMethodToMessagesModel; // DATA_GUARD => generated error/warnings/messages
  /**
   * Set when generation fails and read by onGenerationProgressDialogClose; launchGenerate clears
   * it before each run.
   */
  private String m_generationError;
  private String m_validationError;
  /**
   * Collect the messages of a single generation run, from the exclusion steps in
   * constructPlannerInput and from the generator; launchGenerate resets both to null.
   */
  private List<String> m_generationWarnings;
  private List<String> m_generationInfoMsgs;
  /**
   * Lazily loaded by getMappedExistingCDBDestinations; null means not loaded, and an empty set
   * means loaded with no matches.
   */
  private Set<String> m_mappedExistingCDBDestinations;
  /**
   * Lazily loaded by getSourceDBToSourceHosts; maps each mapped source database to the host names
   * it runs on.
   */
  private Map<SourceDatabase, Set<String>> m_sourceDBToSourceHosts;
  /**
   * Lazily loaded by getDestinationRacDbName; maps an existing destination instance name to the
   * RAC database that contains it.
   */
  private Map<String,String> m_destRacInstanceNameToRacDbName;
  
  /**
   * Newest updated_date of the plan's saved implementation rows at load time; saveImplementation
   * compares it with the current value before writing.
   */
  private Date m_lastSavedOn;  // optimistic locking
  
  private static Logger s_log = Logger.getLogger(ImplementScenarioBean.class);
  
  // For Partial Refresh
  private RichOutputFormatted m_migrationCommandComponent;
  private RichOutputText m_migrationCommandInstructionComponent;
  private static final String MIGRATION_METHOD_DATA_GUARD = "DATA_GUARD";
  private static final String MIGRATION_METHOD_RMAN_CLONE = "RMAN_CLONE";
  private static final String MIGRATION_METHOD_DATA_PUMP = "DATA_PUMP";
  private static final String MIGRATION_METHOD_TTS = "TTS";
  /**
   * The minimum versions are compared as text in SQL by mappedSourceExistsWithMinVersion and
   * through VersionUtil in constructPlannerInput.
   */
  private static final String MIN_SRC_DB_VER_DATA_GUARD = "10.2";
  private static final String MIN_SRC_DB_VER_TTS = "11.2.0.3";
  /**
   * Keys of each row map in the messages model; saveImplementation reads the rows back through the
   * same keys.
   */
  private static final String COLUMN_SEVERITY = "severity";
  private static final String COLUMN_MESSAGE = "message";
  /**
   * Passed to the generator as the input XML file name and also returned by
   * getGeneratedInputXMLFileName.
   */
  private static final String GENERATED_XML_FILE_NAME = "cpa_db_migration_input.xml";
  /**
   * Phantom RAC database names are this prefix plus a counter that starts at 1, giving RAC_DB_1,
   * RAC_DB_2 and so on.
   */
  private static final String PHANTOM_RAC_DB_NAME_PREFIX = "RAC_DB_";
  
  
  private RichToolbar m_toolbar;
  private RichTable m_messagesTable;
  private RichCodeEditor m_migrationXMLComponent;
  
  // Layout
  private RichPanelGroupLayout m_outputPanel;
  
  // Popups
  private RichPopup m_editMigrationXMLPopup;
  private RichPopup m_regenerateConfirmationPopup;
  
  public ImplementScenarioBean()
  {
    super();
  }
    
  /**
   * This method needs to be invoked in order for the bean to get initialized.
   * @param planId
   * @param planName
   * @param projectName
   * @return true if existing scenario successfully to be loaded, false otherwise.
   */
  public boolean init(Integer planId, String planName, String projectName)
  {
    // The lazy caches set to null below are reloaded on their next access, and the result maps are
    // replaced with empty ones, so generated output from a previous plan is not shown for this
    // one.
    m_planId = planId;
    m_planName = planName;
    m_projectName = projectName;
    m_mappedExistingCDBDestinations = null;
    m_hasMinVersionSourceForTTS = null;
    m_migrationMethodToMigrationCommand = new HashMap<String, String>();
    m_migrationMethodToMigrationCommandInstruction = new HashMap<String, String>();
    m_migrationMethodToMigrationXML = new HashMap<String, String>();
    m_migrationMethodToMessagesModel = new HashMap<String, SortableModel>();
    m_sourceDBToSourceHosts = null;
    
    // Joins the plan to its project to read the consolidation type together with the plan's status
    // and destination settings; if no row matches, these fields are not assigned here.
    String sql = "select pr.consolidation_type," +
            "        pl.status, " +
            "        pl.use_new_server_flag," +
            "        pl.dest_db_layer_type," +
            "        pl.dest_db_clustering " +
            "   from emct_cpa_plans pl, emct_cpa_projects pr " +
            "  where pl.plan_id = ? " +
            "    and pl.project_id =  pr.project_id ";
    
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      repConn = EMSecurityContext.getConnection();
        
    	stmt = repConn.prepareStatement(sql);
            
    	stmt.setInt(1, planId);
            
    	rs = stmt.executeQuery();
    	
    	if (rs.next())
    	{
        m_consolidationType = rs.getString(1);
    		m_planStatus = rs.getString(2);
    		// getInt returns 0 for a SQL NULL, so a missing flag counts as using existing
    		// destinations.
    		m_useNewServer = rs.getInt(3) == 1;
        m_destDBLayerType = rs.getString(4); // SI, CDB
        m_destDBClustering = rs.getString(5); // NONRACDB, RACDB
    	}
           
      // Only types starting with D2 pass this check; for example D2S and D2D continue, while a
      // null type shows the error dialog and returns false.
      if (getConsolidationType() == null ||
          (getConsolidationType() != null && !getConsolidationType().startsWith("D2")))
      {
        // A missing or non-D2* consolidation type is reported as an error, not assumed to be D2D.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, PlanCreationTrainBean.getMsg("ERROR_CONSOLIDATION_TYPE"), null);
        return false;
      }
      else if (!("Completed".equals(getPlanStatus()) ||
                 "Seeded".equals(getPlanStatus())))
      {
  	    // If planId is not in Completed (or Seeded) status, we display Alert Dialog, and return without initializing this bean.
  	    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, PlanCreationTrainBean.getMsg("ERROR_SCENARIO_STATUS"), null);
  	    return false;
      }
    
      // Closes the first statement and result set before the variables are reused for the count
      // query; the finally block closes the second pair.
      JDBCUtil.close(stmt, rs);
    
      // Counts in-scope sources the same way mappedSourceExistsWithMinVersion filters them, so a
      // RAC database whose instances are also in scope is counted once, through the RAC database
      // only.
      sql = "select count(1) " +
            "  from emct_cpa_plan_scope_targets s " +
            " where plan_id = ? " +
               "   and scope_type in ('source','sourcetarget') " + // Exclude 'targetsource' target type.
               "   and original_target_guid not in " +
               "       (select e.cat_target_guid " +
               "          from emct_cpa_src_exceptions e " +
               "         where e.plan_id = s.plan_id) " + // i.e. Exclude targets on exceptions list.
               "   and original_target_guid not in " +
               "       (select ri.target_guid " +
               "          from gc$target rd, " +
               "               gc_assoc_instances assoc, " +
               "               gc$target ri " +
               "         where rd.target_type         = 'rac_database' " +
               "           and assoc.source_me_guid = rd.target_guid " +
               "           and assoc.assoc_type     = 'cluster_contains' " +
               "           and assoc.dest_me_guid   = ri.target_Guid " +
               "           and ri.target_type       = 'oracle_database' " +
               "           and s.original_target_guid = ri.target_guid) "; // i.e. Exclude RAC instances.     
        
      stmt = repConn.prepareStatement(sql);
        
      stmt.setInt(1, planId);
        
      rs = stmt.executeQuery();
      
      if (rs.next())
      {
        m_countMappedSources = rs.getInt(1);
      }
      
      // A count of zero stops initialisation with an error dialog; the early returns above still
      // pass through the finally block, which closes the statement.
      if (m_countMappedSources != null && m_countMappedSources.intValue() == 0)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, PlanCreationTrainBean.getMsg("ERROR_NO_MAPPING"), null);
        return false;
      }
    }
    catch (Exception e)
    {
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    // Verify Licensed Target requirement per plan.
    List<String> nonLIcensedtargets = new ArrayList<String>();
    PlanCreationTrainBean.LICENSE_CHECK checkAgainst = null;
    
    // Determine Licensed check applicability.
    if (getConsolidationType() != null && getConsolidationType().equals("D2S"))
    {
      // only check against sources
      checkAgainst = PlanCreationTrainBean.LICENSE_CHECK.AGAINST_SOURCE;
    }
    else if (getConsolidationType() != null && getConsolidationType().equals("D2D"))
    {
      // if using existing, check against both sources and destinations otherwise just check sources
      checkAgainst = useExistingDestinations() ? PlanCreationTrainBean.LICENSE_CHECK.AGAINST_SOURCE_AND_DESTINATION : PlanCreationTrainBean.LICENSE_CHECK.AGAINST_SOURCE;
    }
    
    // Unlicensed targets only add a page error here and init still loads and returns true;
    // constructPlannerInput removes those targets later, when generating.
    if (checkAgainst != null && !PlanCreationTrainBean.hasLicensedTargetsInPlan(checkAgainst, m_planId, m_planName, false, null, nonLIcensedtargets))
    {
      FacesMessage msg = new FacesMessage(PlanCreationTrainBean.getFormattedMsg("TARGET_WITHOUT_DIAG_LICENSE_ERROR_PER_PLAN", new Object[]{PlanCreationTrainBean.joinListWithSeparator(nonLIcensedtargets, ", "), m_planName}));
  		msg.setSeverity(FacesMessage.SEVERITY_ERROR);
  		FacesContext fc = FacesContext.getCurrentInstance();
  		fc.addMessage(null, msg);
    }
    
    // Sets m_lastSavedOn, fills the per-method maps from saved rows and finally sets the current
    // method back to null.
    loadImplementation();
    
    return true;
  }

  public String getHeader()
  {
    // The title is filled with the plan name and then the project name.
    return PlanCreationTrainBean.getFormattedMsg("IMPLEMENT_SCENARIO_TITLE", new Object[]{m_planName, m_projectName});
  }

  public int getPlanId()
  {
    return m_planId;
  }

  public String getMigrationMethod()
  {
    return m_migrationMethod;
  }

  public void setMigrationMethod(String value)
  {
    // Besides the UI selection, this setter is also used while saving or loading implementation data for a specific migration method.
    // The getters of generated results below are keyed by the current migration method.
    
    m_migrationMethod = value;
  }
  
  /**
   * Maps the method strings used as map keys and database values to the generator enum; null or
   * any other string gives null.
   */
  public static PlannerInput.MigrationMethod toEnum(String method)
  {
    if (MIGRATION_METHOD_DATA_GUARD.equals(method))
    {
      return PlannerInput.MigrationMethod.ONLINE_DATAGUARD;
    }
    else if (MIGRATION_METHOD_RMAN_CLONE.equals(method))
    {
      return PlannerInput.MigrationMethod.OFFLINE_RMAN_CLONE;
    }
    else if (MIGRATION_METHOD_DATA_PUMP.equals(method))
    {
      return PlannerInput.MigrationMethod.OFFLINE_DATA_PUMP;
    }
    else if (MIGRATION_METHOD_TTS.equals(method))
    {
        return PlannerInput.MigrationMethod.ONLINE_TTS;
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Inverse of toEnum; any value other than these four, including null, gives null, and the save
   * and load loops use this to key each method's rows.
   */
  public static String toString(PlannerInput.MigrationMethod method)
  {
    if (PlannerInput.MigrationMethod.ONLINE_DATAGUARD.equals(method))
    {
      return MIGRATION_METHOD_DATA_GUARD;
    }
    else if (PlannerInput.MigrationMethod.OFFLINE_RMAN_CLONE.equals(method))
    {
      return MIGRATION_METHOD_RMAN_CLONE;
    }
    else if (PlannerInput.MigrationMethod.OFFLINE_DATA_PUMP.equals(method))
    {
      return MIGRATION_METHOD_DATA_PUMP;
    }
    else if (PlannerInput.MigrationMethod.ONLINE_TTS.equals(method))
    {
        return MIGRATION_METHOD_TTS;
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Builds the resource key by appending _LABEL to the method string, so DATA_PUMP is looked up as
   * DATA_PUMP_LABEL.
   */
  private String getMigrationMethodDisplay()
  {
    if (getMigrationMethod() == null)
    {
      return null;
    }
    else
    {
      return PlanCreationTrainBean.getMsg(getMigrationMethod() + "_LABEL");
    }
  }
  
  public String getConsolidationType()
  {
    return m_consolidationType;
  }
  
  /**
   * Existing destinations and new servers are exclusive; both are derived from the single
   * m_useNewServer flag.
   */
  public boolean useExistingDestinations()
  {
    return !useNewServer();
  }
  
  public boolean useNewServer()
  {
    return m_useNewServer;
  }
  
  public String getDestDBLayerType()
  {
    return m_destDBLayerType;
  }
  
  public String getDestDBClustering()
  {
    return m_destDBClustering;
  }
  
  public String getPlanStatus()
  {
    return m_planStatus;
  }
  
  public String getMinSrcDBVer()
  {
    // Returns null for all migration methods, except for DataGuard and TTS that a min source version exists.
    
    String migrationMethod = getMigrationMethod();
    
    if (MIGRATION_METHOD_DATA_GUARD.equals(migrationMethod))
    {
      return MIN_SRC_DB_VER_DATA_GUARD;
    }
    else if (MIGRATION_METHOD_TTS.equals(migrationMethod))
    {
        return MIN_SRC_DB_VER_TTS;
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Runs the version query at most once per bean and then returns the cached Boolean; the log
   * entry is written only when finer logging is on and no source qualifies.
   */
  public Boolean hasMinVersionSourceForDataGuard()
  {
    if (m_hasMinVersionSourceForDataGuard == null)
    {
      m_hasMinVersionSourceForDataGuard = mappedSourceExistsWithMinVersion(MIN_SRC_DB_VER_DATA_GUARD);
      if (s_log.isFinerEnabled() && !m_hasMinVersionSourceForDataGuard)
      {
        s_log.exiting(ImplementScenarioBean.class.getName(),"No Min Version Source for Data Guard.");
      }
    }
    
    return m_hasMinVersionSourceForDataGuard;
  }
  
  public Boolean hasMinVersionSourceForTTS()
  {
    if (m_hasMinVersionSourceForTTS == null)
    {
      m_hasMinVersionSourceForTTS = mappedSourceExistsWithMinVersion(MIN_SRC_DB_VER_TTS);
      if (s_log.isFinerEnabled() && !m_hasMinVersionSourceForTTS)
      {
        s_log.exiting(ImplementScenarioBean.class.getName(),"No Min Version Source for TTS.");
      }
    }
    
    return m_hasMinVersionSourceForTTS;
  }

  private boolean mappedSourceExistsWithMinVersion(String minDBVersion)
  {
    String sql = " select count(1) " +
  		         "   from emct_cpa_plan_scope_targets s, mgmt_targets t, mgmt_target_properties p " +
  		         "  where s.original_target_guid = t.target_guid " +
  		         "    and t.target_guid = p.target_guid " +
  		         "    and s.plan_id = ? " +
  		         "    and t.target_type in ('oracle_database', 'rac_database') " + // TODO: Needed, or is this implied?
  		         "    and p.property_name = 'Version' " +
  		         "    and p.property_value not like '_.%' " + // i.e. Exclude e.g. '11.g'
  		         "    and p.property_value >= ? " +
  		         "    and s.scope_type in ('source','sourcetarget') " +
  		         "    and s.original_target_guid not in " +
               "        (select e.cat_target_guid " +
               "           from emct_cpa_src_exceptions e " +
               "          where e.plan_id = s.plan_id) " + // i.e. Exclude targets on exceptions list.
               "    and s.original_target_guid not in " +
               "        (select ri.target_guid " +
               "           from gc$target rd, " +
               "                gc_assoc_instances assoc, " +
               "                gc$target ri " +
               "          where rd.target_type         = 'rac_database' " +
               "            and assoc.source_me_guid = rd.target_guid " +
               "            and assoc.assoc_type     = 'cluster_contains' " +
               "            and assoc.dest_me_guid   = ri.target_Guid " +
               "           and ri.target_type       = 'oracle_database' " +
               "            and s.original_target_guid = ri.target_guid) "; // i.e. Exclude RAC instances.

     Connection repConn = null;
     PreparedStatement stmt = null;
     ResultSet rs = null;
        
     try
     {
       repConn = EMSecurityContext.getConnection();
        
       stmt = repConn.prepareStatement(sql);
            
       stmt.setInt(1, getPlanId());
       stmt.setString(2, minDBVersion);
            
       rs = stmt.executeQuery();
       
       if (!rs.next())
       {
         // the query must return a row so if it doesn't something is wrong
         return false;
       }
       // A count greater than zero means at least one qualifying source exists; a count of zero
       // gives false.
       return rs.getInt(1) > 0;
     }
     catch (Exception e)
     {
       LocalizedMessage lm = new LocalizedMessage(e.getMessage());
       throw new EMSystemException(MessageType.ERROR, lm, null);
     }
     finally
     {
       JDBCUtil.close(stmt, rs);
     }
  }
      
  /**
   * Lazily loads the names of this plan's mapped destination databases whose CDB property is YES;
   * constructPlannerInput uses the set to decide per destination whether it is a container
   * database.
   */
  public Set<String> getMappedExistingCDBDestinations()
  {
    if (m_mappedExistingCDBDestinations == null)
    {
      String sql = "select d.target_server_name " +
                   "  from emct_cpa_rpt_mapping_tgt d, mgmt_targets t, mgmt_target_properties p " +
                   "  where d.plan_id = ? " +
                   "   and d.target_server_name = t.target_name " +
                   "   and d.target_type = t.target_type " +
                   "   and t.target_guid = p.target_guid " +
                   "    and d.target_type = 'oracle_database' " + // TODO: Needed, or is this implied?
                   "   and p.property_name = 'CDB' " +
                   "   and p.property_value = 'YES' ";

      Connection repConn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
              
      try
      {
        repConn = EMSecurityContext.getConnection();
              
        stmt = repConn.prepareStatement(sql);
                  
        stmt.setInt(1, getPlanId());
                  
        rs = stmt.executeQuery();
        
        // The set is created before the loop, so an empty result still caches an empty set and the
        // query is not run again.
        m_mappedExistingCDBDestinations = new HashSet<String>();
        
        while (rs.next())
        {
          m_mappedExistingCDBDestinations.add(rs.getString(1));
        }
        
        if (s_log.isFinerEnabled() && m_mappedExistingCDBDestinations.isEmpty())
        {
          s_log.exiting(ImplementScenarioBean.class.getName(),"No mapped existing CDB destination.");
        }
      }
      catch (Exception e)
      {
        LocalizedMessage lm = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, null);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    
    return m_mappedExistingCDBDestinations;
  }
  
  /**
   * Returns the command stored for the current method; null when no method is selected or nothing
   * has been generated or loaded for it.
   */
  public String getMigrationCommand()
  {
    if (getMigrationMethod() != null)
    {
      return m_migrationMethodToMigrationCommand.get(getMigrationMethod());
    }
    else
    {
      return null;
    }
  }

  /**
   * Stores under whichever method is current, so callers must set the method first;
   * invokeGenerator and loadImplementation do this.
   */
  private void setMigrationCommand(String value)
  {
    m_migrationMethodToMigrationCommand.put(getMigrationMethod(), value);
  }
  
  public String getMigrationCommandInstruction()
  {
    if (getMigrationMethod() != null)
    {
      return m_migrationMethodToMigrationCommandInstruction.get(getMigrationMethod());
    }
    else
    {
      return null;
    }
  }

  private void setMigrationCommandInstruction(String value)
  {
    m_migrationMethodToMigrationCommandInstruction.put(getMigrationMethod(), value);
  }

  public String getMigrationXML()
  {
    if (getMigrationMethod() != null)
    {
      return m_migrationMethodToMigrationXML.get(getMigrationMethod());
    }
    else
    {
      return null;
    }
  }

  /**
   * Also called by closeEditor with the text edited in the popup, which replaces the generated XML
   * for the current method.
   */
  public void setMigrationXML(String value)
  {
    m_migrationMethodToMigrationXML.put(getMigrationMethod(), value);
  }

  public boolean isDataGuardEnabled()
  {
    // Data Guard needs a D2S plan and at least one in-scope source at version 10.2 or later; the
    // version query runs only for D2S plans because of the short-circuit.
    return "D2S".equals(getConsolidationType()) && hasMinVersionSourceForDataGuard();
  }

  public boolean isRMANCloneEnabled()
  {
    // RMAN clone is offered only for D2S plans, with no version requirement.
    return "D2S".equals(getConsolidationType());
  }

  public boolean isDataPumpEnabled()
  {
    // Data Pump is offered for both D2S and D2D plans.
    return "D2S".equals(getConsolidationType()) ||
           "D2D".equals(getConsolidationType());
  }
  
  public boolean isTTSEnabled()
  {
    // TTS depends only on the source versions, not on the consolidation type.
    return hasMinVersionSourceForTTS();
  }

  public void generate(ActionEvent actionEvent)
  {
    // getGenerated is true when the current method already has a command or messages, so a run
    // that produced only messages also asks for confirmation.
    if (getGenerated())
    {
      // When clicking "Regenerate" button, we should always warn the user that Regenerate will cause manual changes to be lost.
      getRegenerateConfirmationPopup().show(new RichPopup.PopupHints());
      
      // When user chooses "Yes" in that pop up, invoke launchGenerate().
    }
    else
    {
      launchGenerate();
    }
  }
  
  public void setRegenerateConfirmationPopup(RichPopup value)
  {
    m_regenerateConfirmationPopup = value;
  }

  public RichPopup getRegenerateConfirmationPopup()
  {
    return m_regenerateConfirmationPopup;
  }

  public void regenerateConfirmationDialogListener(DialogEvent dialogEvent)
  {
    // Any outcome other than yes leaves the existing results of the method unchanged.
    if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome()))
    {
      launchGenerate();
    }
  }
  
  private void launchGenerate()
  {
    // Clearing the previous run's error and messages makes the counts shown after this run cover
    // only this run.
    setGenerationError(null);
    setGenerationWarnings(null);
    setGenerationInfoMsgs(null);
    
    ProgressHandler ph = new ProgressHandler();
    
    // The progress handler calls generate() through this EL expression and
    // onGenerationProgressDialogClose when its dialog closes, so the bean must be reachable as
    // implementScenarioBean in pageFlowScope.
    ph.setMethod("#{pageFlowScope.implementScenarioBean.generate}");
    ph.setOnDlgCloseMethod("#{pageFlowScope.implementScenarioBean.onGenerationProgressDialogClose}");
    ph.setTaskName(PlanCreationTrainBean.getMsg("GENERATE"));
    ph.setValue(-1L);
    ph.setMaximum(-1L);
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }

  /**
   * Builds the planner input and runs the generator, storing results under the current method. The
   * finally block marks the progress as completed even when generation fails, so the dialog closes
   * and the close handler can report the stored error. Exceptions other than
   * CommandGenerationException, such as the EMSystemException thrown by the queries, still
   * propagate after the finally block.
   */
  public void generate() // Invoked by the progress handler
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

    try
    {
      PlannerInputBean pib = constructPlannerInput();
      // A null planner input means every mapping was excluded; the reason has already been added
      // as an info message and no command is generated.
      if (pib != null)
      {
        invokeGenerator(pib);
      }
    }
    catch (CommandGenerationException e)
    {
      // Only the user-facing message is kept; any results stored before the failure stay in the
      // maps.
      setGenerationError(e.getNLSUserErrorMessage());
      return;
    }
    finally
    {
      ph.setCurrentMessage(PlanCreationTrainBean.getMsg("OPERATION_COMPLETED"));
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
  }
  
  /**
   * Chooses the summary dialog after generation: the error text if there is one, otherwise a
   * dialog typed WARNING when there are warnings and INFORMATION when there are none. For example,
   * a run that produced a command with 2 warnings and 1 info shows GENERATED_WITH with the
   * arguments 2 and 1 as a warning.
   */
  public void onGenerationProgressDialogClose()
  {
    if (getGenerationError() != null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, PlanCreationTrainBean.getMsg("GENERATION_FAILED"), getGenerationError(), true);
    }
    else
    {
      int warnings = 0;
      int infos = 0;
      if (getGenerationWarnings() != null) 
      {
        warnings = getGenerationWarnings().size();
      }
      if (getGenerationInfoMsgs() != null)
      {
        infos = getGenerationInfoMsgs().size();
      }
      AdfUtil.MESSAGE_TYPE msgType = AdfUtil.MESSAGE_TYPE.INFORMATION;
      if (warnings > 0)
      {
        msgType = AdfUtil.MESSAGE_TYPE.WARNING;
      }
      if (getMigrationCommand() != null)
      {
        // The migration command has been generated
        AdfUtil.showMessageDialog(msgType, PlanCreationTrainBean.getFormattedMsg("GENERATED_WITH", new Object[]{warnings, infos}), null, true);
      }
      else
      {
        // The migration command has not been generated, so display a different message.
        AdfUtil.showMessageDialog(msgType, PlanCreationTrainBean.getFormattedMsg("GENERATED_MESSAGES", new Object[]{warnings, infos}), null, true);
      }
    }
    
    // Runs on both paths, so the table for the current method always holds this run's error,
    // warnings and infos, replacing the earlier rows.
    setMessages(getGenerationError(), getGenerationWarnings(), getGenerationInfoMsgs());
    refreshOutputComponents();
  }

  /**
   * Turns the messages into table rows in the order error, then warnings, then infos, and stores
   * them as the messages model of the current method.
   */
  private void setMessages(String error, List<String> warnings, List<String> infoMsgs)
  {
    // Severity codes: 25 = error, 20 = warning, 18 = info
    List<Map<String, Object>> rowsList = new ArrayList<Map<String, Object>>();
    Map<String, Object> rowMap = null;
    
    if (error != null)
    {
      rowMap = new HashMap<String, Object>();
      rowMap.put(COLUMN_SEVERITY, 25);
      // Uses the error passed in, so on load this row holds the stored text.
      rowMap.put(COLUMN_MESSAGE, error);
      rowsList.add(rowMap);
    }
    
    if (warnings != null)
    {
      for (String warning : warnings)
      {
        rowMap = new HashMap<String, Object>();
        rowMap.put(COLUMN_SEVERITY, 20);
        rowMap.put(COLUMN_MESSAGE, warning);
        rowsList.add(rowMap);
      }
    }
    
    if (infoMsgs != null)
    {
      for (String info : infoMsgs)
      {
        rowMap = new HashMap<String, Object>();
        rowMap.put(COLUMN_SEVERITY, 18);
        rowMap.put(COLUMN_MESSAGE, info);
        rowsList.add(rowMap);
      }
    }
    
    // An empty result removes any earlier model for the method.
    if (!rowsList.isEmpty())
    {
      m_migrationMethodToMessagesModel.put(getMigrationMethod(), new SortableModel(rowsList));
    }
    else
    {
      m_migrationMethodToMessagesModel.remove(getMigrationMethod());
    }
  }

  /**
   * Reports the outcome of the last validateMigrationXML call through m_validationError.
   */
  public void onValidationProgressDialogClose()
  {
    if (getValidationError() != null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, PlanCreationTrainBean.getMsg("VALIDATION_FAILED"), getValidationError(), true);
    }
    else
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, PlanCreationTrainBean.getMsg("MIGRATION_XML_VALID"), null, true);
    }
  }

  /**
   * Looks up the generator for the current method and validates the XML with the client's request
   * locale; a failure is returned as MigrationXMLValidationException.
   */
  private void invokeValidator(String migrationXML) throws MigrationXMLValidationException
  {
    CommandGenerator gen = BaseCommandGenerator.getInstance(ImplementScenarioBean.toEnum(getMigrationMethod()));
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    gen.setLocale(locale);
        
    if (s_log.isFinerEnabled())
    {
      s_log.fine("Invoking validateMigrationXML() on CommandGenerator");
    }

    gen.validateMigrationXML(migrationXML,locale);
  }

  /**
   * Validates the migration XML, or the stored one if null is passed.
   * Throws ValidatorException with a code editor marker when the XML is invalid.
   * @param migrationXML
   */
  public void validateMigrationXML(String migrationXML)
  {
    setValidationError(null);
    // A null argument validates the XML already stored for the current method.
    if (migrationXML == null) migrationXML = getMigrationXML();
    
    try
    {
      invokeValidator(migrationXML);
    }
    catch (MigrationXMLValidationException e)
    {
      setValidationError(e.getNLSUserErrorMessage());
      FacesMessage message = new FacesMessage(e.getNLSUserErrorMessage());

      // Line and column numbers are used only when both are positive; otherwise the message
      // carries no code editor marker.
      Integer lineNumber = e.getLineNumber() > 0 ? e.getLineNumber() : null;
      Integer columnNumber = e.getColNumber() > 0 ? e.getColNumber() : null;
      if (lineNumber != null && columnNumber != null) {
        Marker marker = new Marker(FacesMessage.SEVERITY_FATAL, lineNumber, columnNumber, null, null, e.getMessage());
        message = MarkerUtils.addCodeEditorMarker(message, marker);
      }
      
      // Throwing ValidatorException makes JSF reject the submitted value and show the message;
      // m_validationError keeps the same text for onValidationProgressDialogClose.
      throw new ValidatorException(message);
    }
  }
  
  public SortableModel getMessagesModel()
  {
    if (getMigrationMethod() != null)
    {
      return m_migrationMethodToMessagesModel.get(getMigrationMethod());
    }
    else
    {
      return null;
    }
  }
  
  /**
   * True only when the current method's model wraps a non-empty list.
   */
  public boolean getShowMessagesTable()
  {
    SortableModel messagesModel = getMessagesModel();
    if (messagesModel != null)
    {
      List data = (List) messagesModel.getWrappedData();
      if (data != null && !data.isEmpty()) return true;
    }
    return false;
  }
  
  /**
   * Drives the Regenerate confirmation and the save loop; a method with messages but no command,
   * such as a run where every source was excluded, still counts as generated.
   */
  public boolean getGenerated()
  {
    return getMigrationCommand() != null || getMessagesModel() != null;
  }
  
  /**
   * Builds the destination-to-sources mapping for the current method from the plan's stored
   * mapping, then removes, in order, sources that no longer exist, unlicensed targets,
   * destinations that no longer exist, sources below the method's minimum version and
   * self-mappings, recording each removal as a warning or info message. Returns null when nothing
   * is left; otherwise adds hints about phantom names and, for D2S, groups sources mapped to
   * several hosts under a composite destination.
   */
  public PlannerInputBean constructPlannerInput()
  {
    LinkedHashMap<Destination, List<SourceDatabase>> mapping = new LinkedHashMap<Destination, List<SourceDatabase>>(); // Empty if all mapped Sources were excluded
    // These start from the plan-level settings; for existing destinations the loop recomputes them
    // for each row.
    boolean isRAC = "RACDB".equals(getDestDBClustering());
    boolean isCDB = "CDB".equals(getDestDBLayerType());
    boolean isD2S = "D2S".equals(getConsolidationType());
    Set<SourceDatabase> allMappedSources = new HashSet<SourceDatabase>();
    // Gives each distinct new destination RAC instance name a numbered phantom RAC database name.
    Map<String,String> phantomRacInstanceNameToRacDBName = new HashMap<String,String>();
    int racDbCount = 1;

    Connection repConn = null;
    String sql = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      repConn = EMSecurityContext.getConnection();
      
      // Ordering by the destination column first keeps the rows of one destination together, which
      // the grouping at the end of the loop relies on.
      sql = "select distinct s.target_server_name, s.target_pdb_name, s.source_server_name, s.target_type, p.property_value " +
            "  from emct$cpa_rpt_mapping_src s, mgmt_targets t, mgmt_target_properties p " +
            "   where s.source_server_name = t.target_name " + // Inner-join to exclude mapped Sources that no longer exist
            "   and s.target_type = t.target_type " +
            "   and p.property_name = 'Version' " +
            "   and t.target_guid = p.target_guid " +
            "   and s.plan_id = ? " +
            " order by 1,2,3,4 ";              
        
        stmt = repConn.prepareStatement(sql);
            
        stmt.setInt(1, getPlanId());
            
        rs = stmt.executeQuery();
            
        String dstTargetType = null;
        String dstCDBTargetType = null;
        
        // The destination type is fixed here for new destinations: host for D2S, a PDB inside a
        // RAC or single-instance CDB for D2D CDB, otherwise a RAC or single-instance database; for
        // existing destinations it stays null and is set for each row.
        if ("D2S".equals(getConsolidationType()))
        {
          dstTargetType = "host";
        }
        else if ("D2D".equals(getConsolidationType()) && useNewServer() && isCDB)
        {
          dstTargetType = "oracle_pdb";
          dstCDBTargetType = isRAC ? "rac_database" : "oracle_database";
        }
        else if (useNewServer())
        {
          dstTargetType = isRAC ? "rac_database" : "oracle_database";
        }
        
        // The result set from above must be sorted by destination target name
        String prevDstTargetName = null;
        DestinationBean dst = null;
        List<SourceDatabase> mappedSrc = null;
        while (rs.next())
        {
          String dstTargetName = null;
          String dstTargetDBInstanceName = null;
          String dstCDBTargetName = null;
          // Column 1 holds the destination host for D2S plans and a destination database instance
          // name for other plans.
          if (isD2S)
          {
            dstTargetName = rs.getString(1);
          }
          else
          {
            dstTargetDBInstanceName = rs.getString(1);
          }
          String dstPDBTargetName = rs.getString(2);
          
          String srcTargetName = rs.getString(3);
          String srcTargetType = rs.getString(4);
          SourceDatabaseBean src = new SourceDatabaseBean(srcTargetName, srcTargetType);
          src.setVersion(rs.getString(5));
          
          // For RAC destinations there may be several rows per source database; only the first mapping of each source is kept.
          if (!"D2S".equals(getConsolidationType()))
          {
            if (useNewServer())
            {
              // Map each destination RAC instance to a phantom RAC database.
              if (isRAC)
              {
                // A source already placed under a destination is skipped, so with RAC destinations
                // it stays under the first destination in sort order.
                if (allMappedSources.contains(src))
                {
                  // Source was already mapped, skip further mappings.
                  continue;
                }
                else if (!phantomRacInstanceNameToRacDBName.containsKey(dstTargetDBInstanceName))
                {
                  String newDestRacDBName = PHANTOM_RAC_DB_NAME_PREFIX + (racDbCount++);
                  phantomRacInstanceNameToRacDBName.put(dstTargetDBInstanceName, newDestRacDBName);
                }
              }
              
              // For CDB destinations the mapped target is the PDB from column 2, and its container
              // is the phantom RAC name or the instance name itself.
              if (isCDB)
              {
                dstTargetName = dstPDBTargetName;
                dstCDBTargetName = isRAC ? phantomRacInstanceNameToRacDBName.get(dstTargetDBInstanceName) : dstTargetDBInstanceName;
              }
              else
              {
                dstTargetName = isRAC ? phantomRacInstanceNameToRacDBName.get(dstTargetDBInstanceName) : dstTargetDBInstanceName;
              }
            }
            else
            {
              // For existing destinations, RAC and CDB are determined per destination instance.
              isRAC = isDestinationDbInstanceRac(dstTargetDBInstanceName);
              
              // A destination counts as a CDB when its name is among the plan's mapped
              // destinations with the CDB property set to YES.
              isCDB = getMappedExistingCDBDestinations().contains(dstTargetDBInstanceName);
              
              if (isCDB)
              {
                // In an existing CDB the PDB takes the source database's name.
                dstTargetName = srcTargetName;
                dstTargetType = "oracle_pdb";
                if (isRAC)
                {
                  if (allMappedSources.contains(src))
                  {
                    // Src was already mapped, and is not eligible for additional mappings within this plan.
                    continue;
                  }
                  // The container of a RAC CDB destination is the RAC database the instance
                  // belongs to, not the instance itself.
                  dstCDBTargetName = getDestinationRacDbName(dstTargetDBInstanceName);
                  dstCDBTargetType = "rac_database";
                }
                else
                {
                  dstCDBTargetName = dstTargetDBInstanceName;
                  dstCDBTargetType = "oracle_database";
                }
              }
              else if (isRAC)
              {
                if (allMappedSources.contains(src))
                {
                  // Src was already mapped, and is not eligible for additional mappings within this plan.
                  continue;
                }
                dstTargetName = getDestinationRacDbName(dstTargetDBInstanceName);
                dstTargetType = "rac_database";
              }
              else
              {
                dstTargetName = dstTargetDBInstanceName;
                dstTargetType = "oracle_database";
              }
            }
          }
          // A new destination and list are started only when the name differs from the previous
          // row, so rows (h1,s1), (h1,s2), (h2,s3) give h1 with [s1, s2] and h2 with [s3].
          if (dstTargetName != null && !dstTargetName.equals(prevDstTargetName))
          {
            dst = new DestinationBean(dstTargetName, dstTargetType, useNewServer(), dstCDBTargetName, dstCDBTargetType);
            mappedSrc = new ArrayList<SourceDatabase>();
          }
          if (mappedSrc != null) 
          {
            mappedSrc.add(src);
          }
          // The same key and list are put again for every row of a destination; LinkedHashMap
          // keeps the position of the first insertion.
          if (dst != null && mappedSrc != null)
          {
            mapping.put(dst, mappedSrc);
          }
          // Recorded for every row, not only RAC ones, so the RAC duplicate checks above also see
          // sources placed under non-RAC destinations.
          allMappedSources.add(src);
          prevDstTargetName = dstTargetName;
        }
    }
    catch (Exception e)
    {
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    // Exclude mapped sources that no longer exist.
    
    Set<SourceDatabase> nonExistentSources = new HashSet<SourceDatabase>();
    // A TreeSet keeps the names in the warning sorted and without duplicates, printed in bracket
    // form such as [DB1, DB2].
    Set<String> removedSources = new TreeSet<String>();
    
    try
    {
      repConn = EMSecurityContext.getConnection();
      
      // Lists mapped sources whose name and type pair no longer exists among the targets; each is
      // named in the warning whether or not it reached the mapping.
      sql = "select  source_server_name,target_type " +
            "  from emct$cpa_rpt_mapping_src " + 
            " where (source_server_name, target_type) not in " +
            "(select target_name, target_type " +
            "from mgmt_targets) " +
            "   and plan_id = ? ";              
        
        stmt = repConn.prepareStatement(sql);
            
        stmt.setInt(1, getPlanId());
            
        rs = stmt.executeQuery();
            
        while (rs.next())
        {
          String srcTargetName = rs.getString(1);
          String srcTargetType = rs.getString(2);
          SourceDatabase src = new SourceDatabaseBean(srcTargetName, srcTargetType);
          nonExistentSources.add(src);
          removedSources.add(srcTargetName);
        }
    }
    catch (Exception e)
    {
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    // Removes those sources from every destination list and drops a destination once its list is
    // empty, using the iterators so the map can be changed while walking it.
    Iterator<Destination> destIt = mapping.keySet().iterator();
    while (destIt.hasNext())
    {
      Destination dst = destIt.next();
      List<SourceDatabase> lsrc = mapping.get(dst);
      Iterator<SourceDatabase> srcIt = lsrc.iterator();
      while (srcIt.hasNext())
      {
        SourceDatabase src = srcIt.next();
        if (nonExistentSources.contains(src))
        {
          srcIt.remove();
          removedSources.add(src.getTargetName());
          if (lsrc.isEmpty())
          {
            destIt.remove();
          }
        }
      }
    }
    if (!removedSources.isEmpty())
    {
      addGenerationWarning(PlanCreationTrainBean.getFormattedMsg("EXCLUDED_SOURCE_NON_EXISTENT", new Object[]{removedSources.toString()}));
    }

    // Exclude targets that are not licensed.
    
    List<SourceDatabase> nonLicensedTargets = new ArrayList<SourceDatabase>(); // Holds both sources and destinations.

    List<String> removedTargets = new ArrayList<String>();
    PlanCreationTrainBean.LICENSE_CHECK checkAgainst = null;
    
    if (getConsolidationType() != null && getConsolidationType().equals("D2S"))
    {
      // only check against sources
      checkAgainst = PlanCreationTrainBean.LICENSE_CHECK.AGAINST_SOURCE;
    }
    else if (getConsolidationType() != null && getConsolidationType().equals("D2D"))
    {
      // if using existing, check against both sources and destinations otherwise just check sources
      checkAgainst = useExistingDestinations() ? PlanCreationTrainBean.LICENSE_CHECK.AGAINST_SOURCE_AND_DESTINATION : PlanCreationTrainBean.LICENSE_CHECK.AGAINST_SOURCE;
    }
    
    // Unlike the call in init, this call collects target objects rather than names, so they can be
    // matched against the mapping entries.
    if (checkAgainst != null && !PlanCreationTrainBean.hasLicensedTargetsInPlan(checkAgainst, m_planId, m_planName, false, nonLicensedTargets, null) )
    {
      Iterator<Destination> it1 = mapping.keySet().iterator();
      while (it1.hasNext())
      {
        Destination dst = it1.next();
        List<SourceDatabase> lsrc = mapping.get(dst);
        boolean destRemoved = false;
        // An unlicensed destination is removed with all its sources; its unlicensed sources are
        // still listed in the warning.
        if (nonLicensedTargets.contains(new SourceDatabaseBean(dst.getTargetName(),dst.getTargetType())))
        {
          it1.remove();
          destRemoved = true;
          removedTargets.add(dst.getTargetName());
        }
        Iterator<SourceDatabase> it2 = lsrc.iterator();
        while (it2.hasNext())
        {
          SourceDatabase src = it2.next();
          if (nonLicensedTargets.contains(src))
          {
            if (!destRemoved)
            {
              it2.remove();
            }
            removedTargets.add(src.getTargetName());
            if (lsrc.isEmpty() && !destRemoved)
            {
              it1.remove();
            }            
          }
        }
      }
      if (!removedTargets.isEmpty())
      {
        // "Excluded %s because these targets are not licensed." 
        addGenerationWarning(PlanCreationTrainBean.getFormattedMsg("EXCLUDED_TARGETS_NON_LICENSED", new Object[]{PlanCreationTrainBean.joinListWithSeparator(removedTargets, ", ")}));
      }
    }
    
    // Only existing destinations are checked against the current targets; phantom destinations of
    // new servers have no target to look up.
    if (useExistingDestinations())
    {
      Set<Destination> nonExistentDestinations = new HashSet<Destination>();
      Set<String> removedDestinations = new TreeSet<String>();
      
      try
      {
        repConn = EMSecurityContext.getConnection();
        
        // Lists the plan's mapped destination pairs that no longer exist; names are reported even
        // when they were not present in the mapping.
        sql = "select  target_server_name,target_type " +
              "  from emct_cpa_rpt_mapping_tgt " + 
              " where (target_server_name, target_type) not in " +
              "(select target_name, target_type " +
              "from mgmt_targets) " +
              "   and plan_id = ? ";
          
          stmt = repConn.prepareStatement(sql);
              
          stmt.setInt(1, getPlanId());
              
          rs = stmt.executeQuery();
              
          while (rs.next())
          {
            String dstTargetName = rs.getString(1);
            String dstTargetType = rs.getString(2);
            // Built with the existing-destination flag so it can match the mapping's keys for this
            // plan type.
            DestinationBean dst = new DestinationBean(dstTargetName, dstTargetType, false); // always use existing case
            nonExistentDestinations.add(dst);
            removedDestinations.add(dstTargetName);
          }
      }
      catch (Exception e)
      {
        LocalizedMessage lm = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, null);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      
      Iterator<Destination> it1 = mapping.keySet().iterator();
      while (it1.hasNext())
      {
        Destination dst = it1.next();
        if (nonExistentDestinations.contains(dst))
        {
          it1.remove();
        }
      }
      if (!removedDestinations.isEmpty())
      {
        addGenerationWarning(PlanCreationTrainBean.getFormattedMsg("EXCLUDED_DESTINATION_NON_EXISTENT", new Object[]{removedDestinations.toString()}));
      }
    }
    
    // Exclude sources below the minimum version.
    
    if (getMinSrcDBVer() != null)
    {
      // A fresh set means this warning lists only the sources removed for their version.
      removedSources = new TreeSet<String>();
      Iterator<Destination> it1 = mapping.keySet().iterator();
      while (it1.hasNext())
      {
        Destination dst = it1.next();
        List<SourceDatabase> lsrc = mapping.get(dst);
        Iterator<SourceDatabase> it2 = lsrc.iterator();
        while (it2.hasNext())
        {
          SourceDatabase src = it2.next();
          String v = src.getVersion();
          // A negative result from compareVersions, with 4 as its third argument, means the source
          // version is below the method's minimum, and the source is removed.
          if (VersionUtil.compareVersions(v, getMinSrcDBVer(), 4) < 0)
          {
            it2.remove();
            removedSources.add(src.getTargetName());
            if (lsrc.isEmpty())
            {
              it1.remove();
            }
          }
        }
      }
      if (!removedSources.isEmpty())
      {
        addGenerationWarning(PlanCreationTrainBean.getFormattedMsg("EXCLUDED_SOURCE_OLD_VERSION", new Object[]{getMinSrcDBVer(), removedSources.toString()}));
      }
    }
        
    // Exclude self-mappings.
    
    if ("D2S".equals(getConsolidationType()) && useExistingDestinations())
    {
      Map<SourceDatabase, Set<String>> sourceDBToSourceHosts = getSourceDBToSourceHosts();
      // Destination hosts are computed once from the mapping as it stands before this loop removes
      // anything.
      Map<SourceDatabase, Set<String>> sourceDBToDestinationHosts = getSourceDBToD2SDestinationHosts(mapping);
      
      removedSources = new TreeSet<String>();
      Iterator<Destination> it1 = mapping.keySet().iterator();
      while (it1.hasNext())
      {
        Destination dst = it1.next();
        List<SourceDatabase> lsrc = mapping.get(dst);
        Iterator<SourceDatabase> it2 = lsrc.iterator();
        while (it2.hasNext())
        {
          SourceDatabase src = it2.next();
          if (sourceDBToSourceHosts.get(src).equals(sourceDBToDestinationHosts.get(src)))
          {
            it2.remove();
            removedSources.add(src.getTargetName());
            if (lsrc.isEmpty())
            {
              it1.remove();
            }
          }
        }
      }
      if (!removedSources.isEmpty())
      {
        addGenerationInfoMsg(PlanCreationTrainBean.getFormattedMsg("EXCLUDED_SOURCE_D2S_SELF_MAPPING", new Object[]{removedSources.toString()}));
      }
    }
    else if ("D2D".equals(getConsolidationType()) && useExistingDestinations())
    {
      removedSources = new TreeSet<String>();
      Iterator<Destination> it1 = mapping.keySet().iterator();
      while (it1.hasNext())
      {
        Destination dst = it1.next();
        List<SourceDatabase> lsrc = mapping.get(dst);
        Iterator<SourceDatabase> it2 = lsrc.iterator();
        while (it2.hasNext())
        {
          SourceDatabase src = it2.next();
          if (dst.getTargetType().equals(src.getTargetType()) && dst.getTargetName().equals(src.getTargetName()))
          {
            it2.remove();
            removedSources.add(src.getTargetName());
            if (lsrc.isEmpty())
            {
              it1.remove();
            }
          }
        }
      }
      if (!removedSources.isEmpty())
      {
        addGenerationInfoMsg(PlanCreationTrainBean.getFormattedMsg("EXCLUDED_SOURCE_D2D_SELF_MAPPING", new Object[]{removedSources.toString()}));
      }
    }
    
    // Nothing to generate if all mapped sources were excluded.
    
    if (mapping.isEmpty())
    {
      addGenerationInfoMsg(PlanCreationTrainBean.getMsg("EXCLUDED_ALL"));
      // generate() treats null as nothing to generate and skips the generator; the EXCLUDED_ALL
      // info message explains the outcome.
      return null; 
    }
    
    // New-server plans use phantom names, so a message reminding the user to replace them is
    // chosen by consolidation type, destination layer and, for CDB, whether the method is Data
    // Pump.
    if (useNewServer())
    {
      if ("D2S".equals(getConsolidationType()))
      {
        addGenerationInfoMsg(PlanCreationTrainBean.getMsg("REPLACE_PHANTOM_NAMES_D2S"));
      }
      else if ("CDB".equals(getDestDBLayerType()))
      {
        if (MIGRATION_METHOD_DATA_PUMP.equals(getMigrationMethod()))
        {
          addGenerationInfoMsg(PlanCreationTrainBean.getMsg("REPLACE_PHANTOM_NAMES_D2D_CDB_DATA_PUMP"));
        }
        else
        {
          addGenerationInfoMsg(PlanCreationTrainBean.getMsg("REPLACE_PHANTOM_NAMES_D2D_CDB"));
        }
      }
      else
      {
        addGenerationInfoMsg(PlanCreationTrainBean.getMsg("REPLACE_PHANTOM_NAMES_D2D_NONCDB"));
      }
    }

    // D2S Data Pump and TTS runs get a reminder to create the destination database.
    if ("D2S".equals(getConsolidationType()) && (MIGRATION_METHOD_DATA_PUMP.equals(getMigrationMethod()) || MIGRATION_METHOD_TTS.equals(getMigrationMethod())))
    {
      addGenerationInfoMsg(PlanCreationTrainBean.getMsg("CREATE_DATA_PUMP_DESTINATION_DB"));
    }
    
    // D2D Data Pump runs into existing destinations get a PDB reminder when any mapped destination
    // is a CDB.
    if ("D2D".equals(getConsolidationType()) && MIGRATION_METHOD_DATA_PUMP.equals(getMigrationMethod()) && useExistingDestinations() && getMappedExistingCDBDestinations().size() > 0)
    {
      addGenerationInfoMsg(PlanCreationTrainBean.getMsg("CREATE_DATA_PUMP_DESTINATION_PDB"));
    }
    
    if ("D2S".equals(getConsolidationType()))
    {
      // Sources mapped to more than one destination host are moved under a composite destination.
      Map<SourceDatabase, Set<String>> sourceDBToDestinationHosts = getSourceDBToD2SDestinationHosts(mapping);
      // Collects, for each multi-host source, its destinations in mapping order; these become the
      // parts of the composite destination.
      Map<SourceDatabase, List<Destination>> sourceDatabaseToDestinationsForReplacement = new HashMap<SourceDatabase, List<Destination>>();
      Iterator<Destination> it1 = mapping.keySet().iterator();
      while (it1.hasNext())
      {
        Destination dst = it1.next();
        List<SourceDatabase> lsrc = mapping.get(dst);
        Iterator<SourceDatabase> it2 = lsrc.iterator();
        while (it2.hasNext())
        {
          SourceDatabase src = it2.next();
          if (sourceDBToDestinationHosts.get(src).size() > 1)
          {
            List<Destination> allDstOfSrc = sourceDatabaseToDestinationsForReplacement.get(src);
            if (allDstOfSrc == null)
            {
              allDstOfSrc = new ArrayList<Destination>();
              allDstOfSrc.add(dst);
              sourceDatabaseToDestinationsForReplacement.put(src, allDstOfSrc);
            }
            else
            {
              allDstOfSrc.add(dst);
            }
            it2.remove();
            if (lsrc.isEmpty())
            {
              it1.remove();
            }
          }
        }
      }
      
      for (Map.Entry<SourceDatabase, List<Destination>> e : sourceDatabaseToDestinationsForReplacement.entrySet())
      {
        SourceDatabase s = e.getKey();
        List<Destination> d = e.getValue();
        // If an equal composite key is already in the mapping, the source joins that key's list
        // instead of adding a second entry.
        CompositeDestination cd = new CompositeDestinationBean(d, useNewServer());
        List<SourceDatabase> mappedSources = mapping.get(cd);
        if (mappedSources == null)
        {
          mappedSources = new ArrayList<SourceDatabase>();
          mappedSources.add(s);
          ((LinkedHashMap) mapping).put(cd, mappedSources);
        }
        else if (!mappedSources.contains(s))
        {
          mappedSources.add(s);
        }
      }
    }
    
    // Create and return the planner input
    PlannerInputBean pib = new PlannerInputBean();
    // The planner input carries the method enum and the filtered mapping; the generator reads
    // both.
    pib.setMigrationMethod(toEnum(getMigrationMethod()));
    pib.setMapping(mapping);
    
    return pib;
  }
  
  /**
   * Lazily loads the hosts of each mapped source database. The first branch follows hosted_by from
   * a single-instance database to its host, and the second goes from a RAC database through
   * cluster_contains to its instances and then to their hosts. Sorting by source keeps each
   * database's rows together, so they share one host set.
   */
  private Map<SourceDatabase, Set<String>> getSourceDBToSourceHosts()
  {
    if (m_sourceDBToSourceHosts == null)
    {
      m_sourceDBToSourceHosts = new HashMap<SourceDatabase, Set<String>>();
      Connection repConn = null;
      String sql = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      
      try
      {
        sql = "select s.source_server_name, s.target_type, h.target_name " +
                        "  from emct$cpa_rpt_mapping_src s, gc$target db, gc_assoc_instances gai, gc$target h " +
                        " where s.source_server_name = db.target_name " +
                        "    and s.target_type = db.target_type " +
                        "    and db.target_guid = gai.source_me_guid " +
                        "    and gai.dest_me_guid = h.target_guid " +
                        "    and s.target_type = 'oracle_database' " + // SINGLE_INSTANCE Oracle Database case.
                        "    and gai.assoc_type='hosted_by'" +
                        "    and h.target_type  ='host'" +
                        "    and s.plan_id = ? " +
                        " union " +
                        "select s.source_server_name, s.target_type, h.target_name " +
                        "  from emct$cpa_rpt_mapping_src s, gc$target rd," +
                        "  gc_assoc_instances rdri, gc$target ri, gc_assoc_instances rih, gc$target h " +
                        " where s.source_server_name = rd.target_name " +
                        "    and s.target_type = rd.target_type " +
                        "    and rd.target_guid = rdri.source_me_guid " +
                        "    and rdri.dest_me_guid = ri.target_guid " +
                        "    and ri.target_guid = rih.source_me_guid " +
                        "    and rih.dest_me_guid = h.target_guid " +
                        "     and s.target_type = 'rac_database' " + // RAC Database case.
                        "    and rdri.assoc_type='cluster_contains' " +
                        "    and ri.target_type = 'oracle_database' " +
                        "    and rih.assoc_type='hosted_by'" +
                        "    and h.target_type  ='host'" +
                        "    and s.plan_id = ? " +
                        " order by 1, 2 "; // The result must be sorted by source database
                       
          repConn = EMSecurityContext.getConnection();
          
          stmt = repConn.prepareStatement(sql);
              
          stmt.setInt(1, getPlanId());
          stmt.setInt(2, getPlanId());
              
          rs = stmt.executeQuery();
          
          SourceDatabase prevSrc = null;
          Set<String> srcHosts = null;
          while (rs.next())
          {
            String srcTargetName = rs.getString(1);
            String srcTargetType = rs.getString(2);
            String srcHostName = rs.getString(3);
            SourceDatabase src = new SourceDatabaseBean(srcTargetName, srcTargetType);
            
            // A new host set starts only when the source changes from the previous row; the
            // following rows add to it.
            if (!src.equals(prevSrc))
            {
              srcHosts = new HashSet<String>();
            }
            if (srcHosts != null)
            {
              srcHosts.add(srcHostName);
            }
            
            m_sourceDBToSourceHosts.put(src, srcHosts);
            
            prevSrc = src;
          }
        }
        catch (Exception e)
        {
          LocalizedMessage lm = new LocalizedMessage(e.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
        }
        finally
        {
          JDBCUtil.close(stmt, rs);
        }
    }
    return m_sourceDBToSourceHosts;
  }
  
  /**
   * Inverts the mapping to give each source the set of destination names it is mapped to; in D2S
   * plans these are host names. Example: {h1: [s1], h2: [s1, s2]} gives s1 → {h1, h2} and s2 →
   * {h2}.
   */
  private Map<SourceDatabase, Set<String>> getSourceDBToD2SDestinationHosts(LinkedHashMap<Destination, List<SourceDatabase>> mapping)
  {
    Map<SourceDatabase, Set<String>> result = new HashMap<SourceDatabase, Set<String>>();
    Set<String> hosts = null;
    for (Destination h : mapping.keySet())
    {
      for (SourceDatabase s : mapping.get(h))
      {
        if (result.containsKey(s))
        {
          hosts = result.get(s);
        }
        else
        {
          hosts = new HashSet<String>();
        }

        hosts.add(h.getTargetName());
        result.put(s, hosts);
      }
    }
    return result;
  }
  
  /**
   * Reads the client locale from the current HTTP request, so it needs an active FacesContext.
   */
  public static Locale getLocale()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    return NLSUtil.getClientLocale(request);
  }

  /**
   * Configures the generator with locale, input file name and planner input before asking for
   * output, then stores the command, instruction and XML under the current method. The generator's
   * warnings and infos are appended after those added by constructPlannerInput, so the table lists
   * the exclusion messages first.
   */
  private void invokeGenerator(PlannerInputBean pib) throws CommandGenerationException
  {
    CommandGenerator gen = BaseCommandGenerator.getInstance(pib.getMigrationMethod());
    Locale locale = getLocale();
        
    if (s_log.isFinerEnabled())
    {
      s_log.fine("Invoking Command Generator with PlannerInputBean: " + pib);
    }

    gen.setLocale(locale);
    gen.setGeneratedInputXMLFileName(getGeneratedInputXMLFileName());
    gen.setPlannerInput(pib);
    String generatedCommand = gen.generatEMCLICommand();
    setMigrationCommand(generatedCommand);
    String generatedCommandInstruction = gen.generatEMCLICommandInstruction();
    setMigrationCommandInstruction(generatedCommandInstruction);
    String generatedInputXML = gen.generateInputXML();
    setMigrationXML(generatedInputXML);
    addGenerationWarnings(gen.getGenerationWarnings());
    addGenerationInfoMsgs(gen.getGenerationInfoMsgs());
  }
  
  /**
   * The command is wrapped in pre tags so output formatting keeps its line breaks; the table,
   * output panel and toolbar are added as partial targets so their rendering follows the new
   * state.
   */
  private void refreshOutputComponents()
  {
    getMigrationCommandComponent().setValue("<pre>" + getMigrationCommand() + "</pre>"); // Keep line breaks in output_formatted
    getMigrationCommandInstructionComponent().setValue(getMigrationCommandInstruction());
    RequestContext.getCurrentInstance().addPartialTarget(getMigrationCommandComponent());
    RequestContext.getCurrentInstance().addPartialTarget(getMessagesTable());
    RequestContext.getCurrentInstance().addPartialTarget(getOutputPanel());
    RequestContext.getCurrentInstance().addPartialTarget(getToolbar());
  }
  
  public String getGeneratedInputXMLFileName()
  {
    return GENERATED_XML_FILE_NAME;
  }
  
  public void onSaveAndReturn(ActionEvent actionEvent)
  {
    saveImplementation();
  }

  /**
   * Aborts with a concurrent-edit error when the newest stored save is later than the one seen at
   * load time; for example, loaded at T1 and saved elsewhere at T2 later than T1. If either
   * timestamp is null, the check is skipped. Otherwise each generated method is written in its own
   * transaction.
   */
  private void saveImplementation()
  {
    // Check for optimistic locking
    Object[] lastSaved = fetchLastSavedInfo();
    Date lastSavedOn = (Date) lastSaved[0];
    String lastSavedBy = (String) lastSaved[1];
    if (lastSavedOn != null && getLastSavedOn() != null && lastSavedOn.after(getLastSavedOn()))
    {
      // the implementation was saved by another transaction; abort before trying any insert/updates
      LocalizedMessage conciseMessage = new LocalizedMessage(PlanCreationTrainBean.getMsg("CONCURRENT_EDIT_ERROR"));
      LocalizedMessage detailMessage =  new LocalizedMessage(PlanCreationTrainBean.getFormattedMsg("CONCURRENT_EDIT_ERROR_DETAIL",
              new Object[]{lastSavedBy}));
      throw new EMSystemException(MessageType.ERROR, conciseMessage, detailMessage);
    }

    // Save generated info for each supported migration method
    for (PlannerInput.MigrationMethod m : PlannerInput.MigrationMethod.values())
    {
      // Each pass switches the current method so the per-method getters below read that method's
      // results.
      String migrationMethod = toString(m);
      setMigrationMethod(migrationMethod);
      
      // Methods without results are skipped, so rows already stored for them stay as they are.
      if (getGenerated())
      {
        String migrationCommand = getMigrationCommand();
        String migrationXML = getMigrationXML();
     
        // Parameters 1 to 4 serve the ON and UPDATE parts and 5 to 8 the INSERT part; in both
        // cases the XML column is set to an empty CLOB, which is then filled through its locator.
        String sql = "MERGE INTO emct_cpa_plan_impl \n" +
                     "USING dual\n" + 
                     "ON (plan_id = ? and migration_method = ?)\n" +
                     "WHEN MATCHED THEN \n " +
                     "UPDATE SET updated_date = SYSDATE, updated_by = ?, migration_command=?, migration_xml=empty_clob()\n" +
                     "WHEN NOT MATCHED THEN\n " +
                     "INSERT (plan_id, migration_method, creation_date, updated_date, updated_by, migration_command, migration_xml)\n " +
                     "VALUES (?, ?, SYSDATE, SYSDATE, ?, ?, empty_clob())";
        
        int planId = getPlanId();
        String emUser = EMSecurityContext.getSecurityContext().getEMUser();
        
        Connection repConn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        CLOB migrationXMLClob = null;
        boolean wasAutoCommit = false;
        
        try
        {
          repConn = EMSecurityContext.getConnection();
          // Auto-commit is turned off so the upsert, the XML write and the message rewrite commit
          // or roll back together; the finally block restores it.
          wasAutoCommit = repConn.getAutoCommit();
          
    	    if (wasAutoCommit)
          {
      	    repConn.setAutoCommit(false);
    	    }
          
          // Upsert the implementation row with an empty CLOB
          stmt = (OraclePreparedStatement) repConn.prepareStatement(sql);
          
          stmt.setInt(1, planId);
          stmt.setString(2, migrationMethod);
          stmt.setString(3, emUser);
          stmt.setString(4, migrationCommand);
          stmt.setInt(5, planId);
          stmt.setString(6, migrationMethod);
          stmt.setString(7, emUser);
          stmt.setString(8, migrationCommand);
          
          stmt.execute();
          
          JDBCUtil.close(stmt);
          
          // Write the migration XML into the CLOB
          if (migrationXML != null)
          {
            // FOR UPDATE locks the just-upserted row and returns a writable locator for its empty
            // CLOB.
            sql = "SELECT migration_xml FROM emct_cpa_plan_impl WHERE plan_id=? and migration_method = ? FOR UPDATE";
            stmt = (OraclePreparedStatement) repConn.prepareStatement(sql);
            stmt.setInt(1, planId);
            stmt.setString(2, migrationMethod);
            rs = (OracleResultSet) stmt.executeQuery();
            if (rs.next())
            {
              migrationXMLClob = (CLOB) rs.getCLOB(1);
              Writer writer = (Writer)migrationXMLClob.setCharacterStream(0L);
              writer.write(migrationXML);
              writer.flush();
              writer.close();
            }
            else
            {
              s_log.log(Level.WARNING, "Unable to select just-upserted CLOB reference for writing migration XML", new Object[0]);
            }
            JDBCUtil.close(stmt, rs);
          }
          
          // Save Messages
          // First delete all prior stored messages for (plan_id, migration_method).
          sql = "DELETE emct_cpa_plan_impl_msg WHERE plan_id=? and migration_method = ?";
          stmt = (OraclePreparedStatement) repConn.prepareStatement(sql);
          stmt.setInt(1, planId);
          stmt.setString(2, migrationMethod);
          stmt.executeUpdate();

          JDBCUtil.close(stmt);
          
          SortableModel messagesModel = getMessagesModel();
          List<Map<String, Object>> rowsList = null;
          if (messagesModel != null)
          {
            rowsList = (List<Map<String, Object>>) messagesModel.getWrappedData();
          }
          if (rowsList != null && !rowsList.isEmpty())
          {
            // Insert Messages with (plan_id, migration_method, severity, message).
            sql = "INSERT INTO emct_cpa_plan_impl_msg (plan_id, migration_method, severity, message) " +
                  "VALUES (?, ?, ?, empty_clob()) RETURNING message INTO ? ";
            stmt = (OraclePreparedStatement) repConn.prepareStatement(sql);
            for (Map<String, Object> rowMap : rowsList)
            {
              // The cast needs severity stored as an Integer, as setMessages does.
              int severity = (Integer) rowMap.get(COLUMN_SEVERITY);
              String message = (String) rowMap.get(COLUMN_MESSAGE);
              
              stmt.setInt(1, planId);
              stmt.setString(2, migrationMethod);
              stmt.setInt(3, severity);
              stmt.registerReturnParameter(4,OracleTypes.CLOB);
              
              stmt.execute();
              
              rs = (OracleResultSet) stmt.getReturnResultSet();
              rs.next();
              CLOB messageClob = (CLOB) rs.getCLOB(1);
              Writer writer = (Writer)messageClob.setCharacterStream(0L);
              writer.write(message);
              writer.flush();
              writer.close();
              
              JDBCUtil.close(rs);
            }
          }
          
          // Committing per method means a later failure rolls back only that method; methods
          // already saved stay committed.
          repConn.commit();
        }
        catch (Exception e)
        {
          if (repConn != null)
          {
            try
            {
              repConn.rollback();
            }
            catch (SQLException se)
            {
              s_log.log(Level.WARNING, "Exception trying to roll back", se);
            }
          }
          LocalizedMessage lm = new LocalizedMessage(e.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
        }
        finally
        {
          JDBCUtil.close(stmt, rs);
          // Auto-commit is restored only if it was on before, leaving the connection as it was
          // found.
          if (wasAutoCommit)
          {
            try
            {
              repConn.setAutoCommit(true);
            }
            catch (SQLException e)
            {
              s_log.log(Level.WARNING, "Exception trying to restore auto commit to true", e);
            }
          }
        }
      }
    }
  }

  private void loadImplementation()
  {
    // From emct_cpa_plan_impl: migration_command, migration xml
    // From emct_cpa_plan_impl_msg: severity, message
    
    // Get last saved on
    Object[] lastSaved = fetchLastSavedInfo();
    // Only the date is kept; the name of the last saver is needed only for the concurrent-edit
    // message.
    setLastSavedOn((Date) lastSaved[0]);
    
    int planId = getPlanId();
    
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    // Load generated info for each supported migration method
    for (PlannerInput.MigrationMethod m : PlannerInput.MigrationMethod.values())
    {
      String migrationMethod = toString(m);
      setMigrationMethod(migrationMethod);
      
      String sql = "SELECT migration_command, migration_xml, updated_date, updated_by FROM " +
                   "emct_cpa_plan_impl " +
                   "WHERE plan_id=? and migration_method = ?";
      
      Clob migrationXMLClob = null;
      
      try
      {
        repConn = EMSecurityContext.getConnection();
          
        stmt = repConn.prepareStatement(sql);
            
        stmt.setInt(1, planId);
        stmt.setString(2, migrationMethod);
            
        rs = stmt.executeQuery();
        
        // With no saved row, the maps stay empty for this method; an empty stored XML is not put
        // into the map, so getMigrationXML then returns null.
        if (rs.next())
        {
          String migrationCommand = rs.getString(1);
          migrationXMLClob = rs.getClob(2);
          String migrationXML = clobToString(migrationXMLClob);
          setMigrationCommand(migrationCommand);
          if (migrationXML != null && !migrationXML.isEmpty())
          {
            setMigrationXML(migrationXML);
          }
        }
        
        JDBCUtil.close(stmt, rs);
          
        String error = null;
        List<String> warnings = null;
        List<String> infoMsgs = null;
        
        sql = "SELECT severity, message FROM emct_cpa_plan_impl_msg " +
              "WHERE plan_id = ? and migration_method = ? ";
        
        stmt = repConn.prepareStatement(sql);
        
        stmt.setInt(1, planId);
        stmt.setString(2, migrationMethod);
        rs = stmt.executeQuery();
        
        // Severity codes that are not listed are ignored, and if several error rows exist the last
        // one read wins.
        while (rs.next())
        {
          int severity = rs.getInt(1);
          Clob messageClob = rs.getClob(2);
          String message = clobToString(messageClob);
          
          // Severity codes as stored by setMessages()
          switch (severity)
          {
            case 25:
              error = message;
              break;
            case 18:
              if (infoMsgs == null) 
              {
                infoMsgs = new ArrayList<String>();
              }
              infoMsgs.add(message);
              break;
            case 20:
              if (warnings == null) 
              {
                warnings = new ArrayList<String>();
              }
              warnings.add(message);
              break;
          }
        }
        
        // Rebuilds the messages model for this method; with no stored messages any model is
        // removed.
        setMessages(error, warnings, infoMsgs);
      }
      catch (Exception e)
      {
        LocalizedMessage lm = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, null);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    
    // Reset migrationMethod to Phantom value
    setMigrationMethod(null);
  }
  
  /**
   * Gets last saved information.
   * @return Array representing OUT parameter consisting of lastUpdatedOn(Date) and lastUpdatedBy(String)
   */
  private Object[] fetchLastSavedInfo()
  {
    // Stays two nulls when no row exists, and saveImplementation then skips the concurrent-edit
    // check.
    Object[] result = new Object[2];

    // Picks the row or rows with the newest updated_date across all methods of the plan; only the
    // first row read is used.
    String sql = "SELECT updated_by, updated_date " +
                 "  FROM emct_cpa_plan_impl " +
                 " WHERE plan_id = ? " +
                 "   AND updated_date = (SELECT max(updated_date) FROM emct_cpa_plan_impl WHERE plan_id=?)";
    
    int planId = getPlanId();
    
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      repConn = EMSecurityContext.getConnection();
        
      stmt = repConn.prepareStatement(sql);
          
      stmt.setInt(1, planId);
      stmt.setInt(2, planId);
          
      rs = stmt.executeQuery();
      
      if (rs.next())
      {
        String lastUpdatedBy = rs.getString(1);
        // Read the timestamp using an explicit UTC calendar
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
        Date lastUpdatedOn = rs.getTimestamp(2, cal);
        result[0] = lastUpdatedOn;
        result[1] = lastUpdatedBy;
      }
    }
    catch (Exception e)
    {
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return result;
  }
  
  /**
   * Reads the whole CLOB into a String in chunks of at most 102400 characters; a 300000-character
   * CLOB takes three full reads and a shorter last one. A zero-length CLOB gives chunk size 0,
   * skips the loop and returns an empty string; a null CLOB, or a read error, which is only
   * logged, gives null.
   */
  public static String clobToString( Clob clob )
  {
     String result = null;
     
     if ( clob != null )
     {      
        Reader clobReader = null;
        
        try
        {             
           StringBuffer val = new StringBuffer();
           long clobLen = clob.length();
           int chunkSize = clobLen>1024*100? 1024*100: (int)clobLen;
           clobReader = clob.getCharacterStream();
           int numCharRead = 0;
           char[] buffer = new char[chunkSize];
          
           while ( chunkSize > 0 && (numCharRead = clobReader.read( buffer, 0, chunkSize )) != -1 )
           {
              val.append(buffer,0,numCharRead);
           }

          result = val.toString();
        }
        catch (Exception e)
        {
          s_log.log(Level.WARNING, "Error trying to read from Clob",  e);
        }
        finally
        {
          try
          {
            if ( clobReader != null ) clobReader.close();
          }
          catch( Exception e)
          {
            s_log.log(Level.WARNING, "Error closing clob reader", e);
          }
        }
     }
    
     return result;
  }
  
  /**
   * Writes the current method's XML as UTF-8; the writer is flushed but not closed, so the stream
   * stays with the caller.
   */
  public void downloadMigrationXML(FacesContext fc, OutputStream out) throws IOException
  {
    OutputStreamWriter w = new OutputStreamWriter(out, "UTF-8");
    w.write(getMigrationXML());
    w.flush();
  }

  public void setMigrationCommandComponent(RichOutputFormatted value)
  {
    m_migrationCommandComponent = value;
  }

  public RichOutputFormatted getMigrationCommandComponent()
  {
    return m_migrationCommandComponent;
  }
  
  public void setMigrationCommandInstructionComponent(RichOutputText value)
  {
    m_migrationCommandInstructionComponent = value;
  }

  public RichOutputText getMigrationCommandInstructionComponent()
  {
    return m_migrationCommandInstructionComponent;
  }

  private String getGenerationError()
  {
    return m_generationError;
  }

  private void setGenerationError(String value)
  {
    m_generationError = value;
  }

  private String getValidationError()
  {
    return m_validationError;
  }

  private void setValidationError(String value)
  {
    m_validationError = value;
  }

  private List<String> getGenerationWarnings()
  {
    return m_generationWarnings;
  }

  private void setGenerationWarnings(List<String> value)
  {
    m_generationWarnings = value;
  }
  
  /**
   * Creates the list on first use and appends one warning.
   */
  private void addGenerationWarning(String value)
  {
    if (m_generationWarnings == null) 
    {
      m_generationWarnings = new ArrayList<String>();
    }
    m_generationWarnings.add(value);
  }
  
  /**
   * A null list is ignored; otherwise every warning is appended in order.
   */
  private void addGenerationWarnings(List<String> value)
  {
    if (value == null) return;
    
    if (m_generationWarnings == null) 
    {
      m_generationWarnings = new ArrayList<String>();
    }
    m_generationWarnings.addAll(value);
  }

  private List<String> getGenerationInfoMsgs()
  {
    return m_generationInfoMsgs;
  }

  private void setGenerationInfoMsgs(List<String> value)
  {
    m_generationInfoMsgs = value;
  }

  /**
   * Null messages are ignored, so a missing resource text adds no empty row.
   */
  private void addGenerationInfoMsg(String value)
  {
    if (value == null)
    {
      return;
    }
    if (m_generationInfoMsgs == null) 
    {
      m_generationInfoMsgs = new ArrayList<String>();
    }
    m_generationInfoMsgs.add(value);
  }
  
  /**
   * Creates the list on first use and appends all given info messages.
   */
  private void addGenerationInfoMsgs(List<String> value)
  {
    if (m_generationInfoMsgs == null) 
    {
      m_generationInfoMsgs = new ArrayList<String>();
    }
    m_generationInfoMsgs.addAll(value);
  }

  public Date getLastSavedOn()
  {
    return m_lastSavedOn;
  }

  public void setLastSavedOn(Date value)
  {
    m_lastSavedOn = value;
  }

  public void setToolbar(RichToolbar toolbar)
  {
    m_toolbar = toolbar;
  }

  public RichToolbar getToolbar()
  {
    return m_toolbar;
  }

  /**
   * Changing the method only switches which stored results are shown; nothing is regenerated.
   */
  public void onMigrationMethodChange(ValueChangeEvent valueChangeEvent)
  {
    setMigrationMethod((String) valueChangeEvent.getNewValue());
    refreshOutputComponents();
  }

  public void setMessagesTable(RichTable value)
  {
    m_messagesTable = value;
  }

  public RichTable getMessagesTable()
  {
    return m_messagesTable;
  }

  public void setMigrationXMLComponent(RichCodeEditor value)
  {
    m_migrationXMLComponent = value;
  }

  public RichCodeEditor getMigrationXMLComponent()
  {
    return m_migrationXMLComponent;
  }
  
  /**
   * JSF validator hook for the XML editor; a null value is accepted without checking, and an
   * invalid one surfaces as the ValidatorException thrown by validateMigrationXML.
   */
  public void onValidateMigrationXML(FacesContext context, UIComponent component, Object value)
  {
    if (value == null) { return; }
    validateMigrationXML(value.toString());
  }

  public void onMigrationXMLPopupFetch(PopupFetchEvent popupFetchEvent)
  {
    // Resetting the editor makes it read the model's XML again when the popup opens, instead of
    // keeping an earlier unsaved submitted value.
    if (getMigrationXMLComponent() != null) getMigrationXMLComponent().resetValue();
  }

  public void setOutputPanel(RichPanelGroupLayout value)
  {
    m_outputPanel = value;
  }

  public RichPanelGroupLayout getOutputPanel()
  {
    return m_outputPanel;
  }

  public void setEditMigrationXMLPopup(RichPopup value)
  {
    m_editMigrationXMLPopup = value;
  }

  public RichPopup getEditMigrationXMLPopup()
  {
    return m_editMigrationXMLPopup;
  }
  
  public String getEditMigrationXMLTitle()
  {
    // With no method selected the display label, and so the title argument, is null.
    return PlanCreationTrainBean.getFormattedMsg("EDIT_MIGRATION_XML_TITLE", new Object[]{getMigrationMethodDisplay()});
  }

  public void closeEditor(ActionEvent ae)
  {
    // Takes the raw submitted text, before conversion, and stores it under the current method,
    // replacing the generated XML.
    String submittedXML = (String) getMigrationXMLComponent().getSubmittedValue();
    setMigrationXML(submittedXML);
    if (getEditMigrationXMLPopup() != null) getEditMigrationXMLPopup().hide();
  }
  
  public void validate(ActionEvent actionEvent)
  {
    // Shows the valid-XML dialog directly and does not run validation itself.
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, PlanCreationTrainBean.getMsg("MIGRATION_XML_VALID"), null);
  }
  
  /**
   * An instance is treated as RAC exactly when it appears in the instance-to-RAC-database map.
   */
  private boolean isDestinationDbInstanceRac(String dbInstanceName) {
      return getDestinationRacDbName(dbInstanceName) != null;
  }

  /**
   * Lazily loads, for plans using existing servers only (flag 0), each mapped destination instance
   * together with the server_pool value that names its RAC database; the join to rac_database
   * targets keeps only RAC databases that still exist. Returns null for an instance with no such
   * entry.
   */
  private String getDestinationRacDbName(String destinationRacInstanceName) {
    
      if (m_destRacInstanceNameToRacDbName == null) {
          m_destRacInstanceNameToRacDbName = new HashMap<String, String>();
          Connection repConn = null;
          String sql = null;
          PreparedStatement stmt = null;
          ResultSet rs = null;
          try {
              sql 
                  = "SELECT mt.target_server_name, mt.server_pool " +
                    "  FROM emct_cpa_rpt_mapping_tgt mt, emct_cpa_plans p, mgmt_targets t " +
                    " WHERE mt.plan_id = p.plan_id " +
                    "   AND mt.server_pool = t.target_name " + // Inner-join to keep only existing RAC databases
                    "   AND mt.target_type = 'oracle_database' " +
                    "   AND t.target_type = 'rac_database' " +
                    "   AND p.use_new_server_flag = 0 " +
                    "   AND p.plan_id = ?";
              repConn = EMSecurityContext.getConnection();
              stmt = repConn.prepareStatement(sql);
              stmt.setInt(1, getPlanId());
              rs = stmt.executeQuery();
              while (rs.next()) {
                  String dstRacInstanceName = rs.getString(1);
                  String dstRacDbName = rs.getString(2);
                  m_destRacInstanceNameToRacDbName.put(dstRacInstanceName, dstRacDbName);
              }
          }
          catch (Exception e) {
              LocalizedMessage lm = new LocalizedMessage(e.getMessage());
              throw new EMSystemException(MessageType.ERROR, lm, null);
          }
          finally {
              JDBCUtil.close(stmt, rs);
          }
      }
      
      return m_destRacInstanceNameToRacDbName.get(destinationRacInstanceName);
  }

  /**
   * CommandGenerator that builds fixed test output from the planner input without calling a real
   * generator.
   */
  private class TestCommandGenerator implements CommandGenerator
  {
    PlannerInput m_plannerInput;
    Locale m_locale;
    String m_generatedInputXMLFileName;
    
    public TestCommandGenerator()
    {
      super();
    }

    public void setPlannerInput(PlannerInput pi)
    {
      m_plannerInput = pi;
    }

    public void setLocale(Locale locale)
    {
      m_locale = locale;
    }

    public String generatEMCLICommand() throws CommandGenerationException
    {
      StringBuffer sb = new StringBuffer();
      // Produces a one-line command with -method= set to the planner input's method and
      // -input_xml= set to the outer bean's file name.
      sb.append("TestEMCLI -method=" + m_plannerInput.getMigrationMethod() + " -input_xml=" + getGeneratedInputXMLFileName());
      return sb.toString();
    }
    
    @SuppressWarnings({"unchecked"}) // Mapping values are read as List<SourceDatabase>
    public String generateInputXML() throws CommandGenerationException
    {
      // Writes one destination element per mapping key, with cdb_name and cdb_type only when a
      // container is set, and a source element for each mapped source; a null planner input gives
      // an empty string.
      StringBuffer sb = new StringBuffer();

      if (m_plannerInput != null)
      {
        sb.append("<test migrationMethod=\"" + m_plannerInput.getMigrationMethod() + "\">\n");
      
        for (Destination d : m_plannerInput.getMapping().keySet())
        {
          sb.append("  <destination name=\"" + d.getTargetName() + "\"");
          sb.append(" type=\"" + d.getTargetType() + "\"");
          if (d.getCDBTargetName() != null)
          {
            sb.append(" cdb_name=\"" + d.getCDBTargetName() + "\"");
            sb.append(" cdb_type=\"" + d.getCDBTargetType() + "\"");
          }
          sb.append(">\n");
          // The mapping values are cast through a raw List to read them as SourceDatabase.
          for (SourceDatabase s : (List<SourceDatabase>) (List) m_plannerInput.getMapping().get(d))
          {
            if (d.getTargetName().equals(s.getTargetName()) && d.getTargetType().equals(s.getTargetType()))
            {
              // A source mapped onto itself is rejected.
              throw new TestCommandGeneratorException("Test Exception!");
            }
            sb.append("    <source name=\"" + s.getTargetName() + "\"");
            sb.append(" type=\"" + s.getTargetType() + "\"/>\n");
          }
          sb.append("  </destination>\n");
        }
        sb.append("</test>\n");
      }
      return sb.toString();
    }
    
    public List<String> getGenerationWarnings()
    {
      // Returns no warnings or infos, so a test run adds no generator messages.
      return Collections.emptyList();
    }
    
    public List<String> getGenerationInfoMsgs()
    {
      return Collections.emptyList();
    }

    public void setGeneratedInputXMLFileName(String value)
    {
      m_generatedInputXMLFileName = value;
    }
    
    public void validateMigrationXML(String xml, Locale locale) throws TestMigrationXMLValidationException
    {
      // Any XML containing the text OFFLINE is rejected with a test validation message; other XML,
      // or null, passes.
      if (xml != null && xml.contains("OFFLINE"))
      {
        throw new TestMigrationXMLValidationException("Test Message for Invalid XML!");
      }
    }
    
    public String generatEMCLICommandInstruction() throws CommandGenerationException
    {
      // No instruction text is produced, so the instruction entry for the method is stored as
      // null.
      return null;
    }
  }
  
  /**
   * Carries a plain message returned as the user-facing error, so generate() can show it like a
   * real generation failure.
   */
  private class TestCommandGeneratorException extends CommandGenerationException
  {
    private String m_NLSUserErrorMessage;
    
    public TestCommandGeneratorException(String msg)
    {
      super();
      m_NLSUserErrorMessage = msg;
    }
    
    public String getNLSUserErrorMessage()
    {
      return m_NLSUserErrorMessage;
    }
  } // TestCommandGeneratorException
  
  /**
   * Carries a plain message as the user-facing validation error; it has no line or column, so
   * validateMigrationXML adds no code editor marker for it.
   */
  private class TestMigrationXMLValidationException extends MigrationXMLValidationException
  {
    private String m_NLSUserErrorMessage;
    
    public TestMigrationXMLValidationException(String msg)
    {
      super();
      m_NLSUserErrorMessage = msg;
    }
    
    public String getNLSUserErrorMessage()
    {
      return m_NLSUserErrorMessage;
    }
  } // TestMigrationXMLValidationException
} // ImplementScenarioBean
