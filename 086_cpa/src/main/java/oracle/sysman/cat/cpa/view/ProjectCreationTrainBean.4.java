package oracle.sysman.cat.cpa.view;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.sql.DATE;
import oracle.sysman.cat.cpa.model.applicationModule.ProjectCreationAMImpl;
import oracle.sysman.cat.cpa.model.view.PlanScopeTargetsVORowImpl;
import oracle.sysman.cat.cpa.model.view.PlanVOImpl;
import oracle.sysman.cat.cpa.model.view.ProjectVORowImpl;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The managed bean for the Project Creation train stop.
 */
public class ProjectCreationTrainBean extends AbstractTrainViewBean
{

    private String              project_name;
    private String              project_id;
    private String              consolidation_type = "P2V";
    private ArrayList<SourceTarget> m_sourceDbs = new ArrayList<>();
    private ArrayList<DestServer> m_d2cDestinations = new ArrayList<>();  // select destinations for D2C
    private Map<String, String[]> m_hostGuidToDBMachineNameAndGuid = null;
    private Map<String, String[]> m_racInstGuidToRacDBNameAndGuid = null;
    private oracle.jbo.domain.Number p_id;
    private String m_dbquery;
    private String query_dest;
    private RichInputText m_specrateRichInput;
    private RichInputText       rescpu;
    private RichInputText       m_memorygbRichInput;
    private RichInputText       resmemgb;
    private String              m_template_type;
    private Date job_date ;
    private ArrayList<AllServer>  m_allServers = new ArrayList<>();
    private static Logger m_log = Logger
                    .getLogger(ProjectCreationTrainBean.class);
    private String conservative = "true";
    private String medium = "true";
    private String aggressive = "true";
    private Schedule m_schedule;
    private boolean usePreconfigSelected = false;
    private String m_selectedProjectBenchmark = "none";
    private Locale m_locale;


    /**
     * Copies every scope target row of the project into the plan scope targets view for one plan.
     * A validation failure is logged at severe level, and the row is still inserted.
     */
    private void insertPlanScopeTargets(Row plan_row, EMViewObjectImpl vo_sc, EMViewObjectImpl vo_pst){
        if (m_log.isFineEnabled())
        {
            m_log.fine("Insert Plan Scope Targets");
        }
        oracle.jbo.domain.Number planId = (oracle.jbo.domain.Number)plan_row.getAttribute("PlanId");
        oracle.jbo.domain.Number projectId = (oracle.jbo.domain.Number)plan_row.getAttribute("ProjectId");

        RowSetIterator rsi_sc = vo_sc.createRowSetIterator(null);
        while (rsi_sc.hasNext())
        {
            Row sc_row = rsi_sc.next();
            Raw originalTargetGuid = (Raw)sc_row.getAttribute("OriginalTargetGuid");
            String scopeType = (String)sc_row.getAttribute("ScopeType");

            // Only the GUID and scope type are set here; the new row is not given the plan or
            // project id read above.
            PlanScopeTargetsVORowImpl pst_row = (PlanScopeTargetsVORowImpl)vo_pst.createRow();
            pst_row.setOriginalTargetGuid(originalTargetGuid);
            pst_row.setScopeType(scopeType);

            try{
                pst_row.validate();
            }catch(Exception e){
                String error = e.getMessage();
                m_log.severe("Exception when validating pst_row: " + error);
            }

            vo_pst.insertRow(pst_row);

        }
        // The iterator is closed after the loop; an exception thrown inside the loop leaves it
        // open.
        rsi_sc.closeRowSetIterator();
    }

    public void submitD2CProject(){
        if ( m_log.isFinerEnabled())
        {
          m_log.entering(ProjectCreationTrainBean.class.getName(), "submitD2CProject");
        }
        EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
        EMViewObjectImpl vo2 = getVOImpl2(getD2cDestinationTableName());
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iterBind = (DCIteratorBinding)bindings.get("ProjectCreationIterator");
        ProjectVORowImpl vo_pr = (ProjectVORowImpl) iterBind.getCurrentRow();
        ProjectCreationAMImpl am = (ProjectCreationAMImpl)vo_pr.getApplicationModule();
        // The application module builds the plan and scope rows, so it needs the locale before any
        // of them are created.
        am.setLocale(m_locale);

        // If any preconfigPlan selected creates new destination plan then if +already+ existing destination plan selected - error!
        if ( ! preconfiguredPlanWithExistingServerValidated() )
        {
            AdfUtil.showMessageDialog
            (
                AdfUtil.MESSAGE_TYPE.ERROR,        //Type
                PlanCreationTrainBean.getMsg ("NO_DESTINATION_SERVER_ERROR")  //Detail
                ,
                null                                //Title
            ); 
            return;
        }

        // This single "now" value is the project's creation date; the user attribute keys below
        // build their own current dates separately.
        Date currentDate = new Date((DATE)Date.getCurrentDate());
        
        // Reset on every submit so that a schedule with no start time clears any job date left
        // over from an earlier submit.
        job_date = null;
        Timestamp t = m_schedule.getStartTime();
        if ( t != null )
        {
          // Convert the scheduled start time to GMT, taking daylight saving into account
          TimeZone tz = m_schedule.getTimeZoneInfo().getJavaTimeZone();

          // The scheduled start time is treated as local wall-clock time in the schedule's zone;
          // subtracting only the raw offset gives a first GMT guess. Example: 09:00 in a zone at
          // UTC-5 becomes 14:00 GMT.
          java.sql.Date gmtDt = new java.sql.Date (m_schedule.getStartTime().getTime() - tz.getRawOffset());
          // If that first guess falls inside daylight time, the DST savings are also subtracted.
          // Example: a one-hour saving turns 14:00 GMT into 13:00 GMT.
          if (tz.inDaylightTime(gmtDt)) {
              java.sql.Date dstDate = new java.sql.Date (gmtDt.getTime() - tz.getDSTSavings());
              // The shifted instant is kept only if it is still in daylight time, so a start time
              // near a DST transition keeps the raw-offset result instead of crossing the
              // boundary.
              if (tz.inDaylightTime(dstDate)) {
                  gmtDt = dstDate;
              }
          }
          job_date = new Date(new Timestamp (gmtDt.getTime()));
        }
        
        am.updateProjectAttributes( vo_pr,
                                    consolidation_type,
                                    currentDate,
                                    job_date,
                                    m_selectedProjectBenchmark
                                   );

        p_id = vo_pr.getProjectId();
        project_name = vo_pr.getProjectName();
        if (m_log.isFineEnabled())
        { m_log.fine("p_id: " + p_id);
          m_log.fine("project_name: " + project_name);
          String localeStr = null;
          if (m_locale != null)
            localeStr = m_locale.toLanguageTag();
          m_log.fine("locale: " + localeStr);
        }
        DCIteratorBinding scopeiterBind = (DCIteratorBinding)bindings.get("ScopeTarget2ForProjectIterator");
        EMViewObjectImpl vo_sc = (EMViewObjectImpl)scopeiterBind.getViewObject();
        DCIteratorBinding userattriterBind = (DCIteratorBinding)bindings.get("EmctUserAttribute1Iterator");
        EMViewObjectImpl vo_ua = (EMViewObjectImpl)userattriterBind.getViewObject();
        // Each server can store up to three user-specified values: spec rate, disk I/O and network
        // I/O. Each one is written to the user attribute view as an upsert, keyed on data source
        // 2, the item id, the server GUID and today's date.
        for(int i=0; i<m_allServers.size(); i++){

            // A spec rate is written only when the server is flagged as user-specified with the
            // string "true". Disk and network values are written whenever they are non-null.
            if( m_allServers.get(i).getIs_project_user_spec() != null
                    && m_allServers.get(i).getIs_project_user_spec().equals("true") )
            {
                if (m_log.isFineEnabled())
                {
                    m_log.fine("User specified spec rate");
                }
                // The item id starts at the default and switches to the alternate id only when the
                // server is also a D2C destination and the consolidation type is P2V. The same
                // rule is used for disk and network I/O below.
                int item_id = 8014;
                if(containsDestServer(m_allServers.get(i).getGuid()) &&
                        consolidation_type.equals("P2V"))
                    item_id = 8044;
                Key k = new Key(new Object[]{2, item_id,
                                                         m_allServers.get(i).getGuid(),new Date((DATE)Date.getCurrentDate())});
                // The key holds today's date, so a row is reused only if it was written on the
                // same date; otherwise a new row is inserted.
                Row[] rows = vo_ua.findByKey(k, 1);
                if(rows.length != 0){
                    rows[0].setAttribute("Value", m_allServers.get(i).getSpec_rate());
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Set an existing row: "+ rows[0].toString());
                    }
                }else{
                    Row row = vo_ua.createRow();
                    row.setAttribute("DataSourceId", 2);
                    row.setAttribute("ItemId", item_id);
                    row.setAttribute("OriginalTargetGuid", m_allServers.get(i).getGuid());
                    row.setAttribute("AppType", "cpa");
                    row.setAttribute("StartDate",new Date((DATE)Date.getCurrentDate()));
                    row.setAttribute("Value", m_allServers.get(i).getSpec_rate());
                    vo_ua.insertRow(row);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Create a new row: "+ row.toString());
                    }
                }
            }
            if( m_allServers.get(i).getDisk_io_cps() != null )
            {
                if (m_log.isFineEnabled())
                {
                    m_log.fine("User specified disk io in cps");
                }
                int item_id = 8063;
                if(containsDestServer(m_allServers.get(i).getGuid()) &&
                        consolidation_type.equals("P2V"))
                    item_id = 8066;
                Key k = new Key(new Object[]{2, item_id,
                                                         m_allServers.get(i).getGuid(),new Date((DATE)Date.getCurrentDate())});
                Row[] rows = vo_ua.findByKey(k, 1);
                if(rows.length != 0){
                    rows[0].setAttribute("Value", m_allServers.get(i).getDisk_io_cps());
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Set an existing row: "+ rows[0].toString());
                    }
                }else{
                    Row row = vo_ua.createRow();
                    row.setAttribute("DataSourceId", 2);
                    row.setAttribute("ItemId", item_id);
                    row.setAttribute("OriginalTargetGuid", m_allServers.get(i).getGuid());
                    row.setAttribute("AppType", "cpa");
                    row.setAttribute("StartDate",new Date((DATE)Date.getCurrentDate()));
                    row.setAttribute("Value", m_allServers.get(i).getDisk_io_cps());
                    vo_ua.insertRow(row);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Create a new row: "+ row.toString());
                    }
                }
            }
            if( m_allServers.get(i).getNetwork_io_mbps() != null )
            {
                if (m_log.isFineEnabled())
                {
                    m_log.fine("User specified network io in mbps");
                }
                int item_id = 8061;
                if(containsDestServer(m_allServers.get(i).getGuid()) &&
                        consolidation_type.equals("P2V"))
                    item_id = 8064;
                Key k = new Key(new Object[]{2, item_id,
                                                         m_allServers.get(i).getGuid(),new Date((DATE)Date.getCurrentDate())});
                Row[] rows = vo_ua.findByKey(k, 1);
                if(rows.length != 0){
                    rows[0].setAttribute("Value", m_allServers.get(i).getNetwork_io_mbps());
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Set an existing row: "+ rows[0].toString());
                    }
                }else{
                    Row row = vo_ua.createRow();
                    row.setAttribute("DataSourceId", 2);
                    row.setAttribute("ItemId", item_id);
                    row.setAttribute("OriginalTargetGuid", m_allServers.get(i).getGuid());
                    row.setAttribute("AppType", "cpa");
                    row.setAttribute("StartDate",new Date((DATE)Date.getCurrentDate()));
                    row.setAttribute("Value", m_allServers.get(i).getNetwork_io_mbps());
                    vo_ua.insertRow(row);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Create a new row: "+ row.toString());
                    }
                }
            }
        }
        DCIteratorBinding iternewBind = null;
        EMViewObjectImpl obj = null;
        // step 1: insert source Dbs
        for(int i=0; i< m_sourceDbs.size(); i++){
            // A source that is also a D2C destination is skipped here; the destination loop adds
            // it with scope "sourcetarget".
            if( ! containsD2CDest(m_sourceDbs.get(i).getGuid().toString()) )
            {

                EMViewRowImpl rs = (EMViewRowImpl)vo_sc.createRow();
                iternewBind = (DCIteratorBinding)bindings.get("TargetSelectorTargets1Iterator");
                obj = (EMViewObjectImpl)iternewBind.getViewObject();
                Object obj1 = m_sourceDbs.get(i).getGuid();
                Object[] array = {obj1};
                Key key = new Key(array);
                // byKey[0] is read without a length check, so every selected GUID must resolve in
                // the target selector view.
                Row[] byKey = obj.findByKey(key, -1);
                am.setScopeTargetsAttributes(rs, byKey[0].getAttribute("TargetGuid").toString(), byKey[0].getAttribute("Name").toString(), byKey[0].getAttribute("Type").toString(), "source", p_id, null);
                if (m_log.isFineEnabled())
                {
                    m_log.fine("Insert source Dbs: "+ i);
                }
                vo_sc.insertRow(rs);

                // Then insert association to host. If host information is unavailable then an association will not be made
                // but a planScopeTargets will be...
                Object hostGuid = byKey[0].getAttribute("HostGuid");
                if( hostGuid != null )
                {
                  DCIteratorBinding iterassocBind = (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
                  EMViewObjectImpl assocvo = (EMViewObjectImpl)iterassocBind.getViewObject();
                  Row row = assocvo.createRow();
                  am.setScopeAssocAttributes(row, byKey[0].getAttribute("HostName").toString(), byKey[0].getAttribute("TargetGuid"), "source", byKey[0].getAttribute("HostType").toString(), 1008, hostGuid );
                  try
                  {
                    // The association rows take their project id from project_id, not from p_id. A
                    // value that is not numeric raises SQLException, which is logged and skips
                    // only that association.
                    oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number(project_id);
                    row.setAttribute("ProjectId", projectId);
                    row.validate();
                    assocvo.insertRow(row);
                  }
                  catch (SQLException e)
                  {
                    m_log.fine(e.getMessage());
                  }
                  if (m_log.isFineEnabled())
                  {
                    m_log.fine("Insert association to host: " + hostGuid);
                  }
                }
            }
        }

        // if the source databases contain rac instances then create an assoc for the RAC DB
        if (! m_sourceDbs.isEmpty() )
        {
          populateRacInfo();
        }
        if ( ( m_racInstGuidToRacDBNameAndGuid != null ) && ! m_racInstGuidToRacDBNameAndGuid.isEmpty() )
        {
          DCIteratorBinding iterassocBind = (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
          EMViewObjectImpl assocvo = (EMViewObjectImpl)iterassocBind.getViewObject();
          for (int i=0; i< m_sourceDbs.size(); i++)
          {
            String sourceDbInstGuid = m_sourceDbs.get(i).getGuid();
            if (! containsD2CDest(sourceDbInstGuid))
            {
              String racDbName = null;
              String racDbGuid = null;
              // Only instances found in the map get a rac_database association; single-instance
              // sources get none.
              if (m_racInstGuidToRacDBNameAndGuid.containsKey(sourceDbInstGuid))
              {
                // Could be a rac instance
                racDbName = m_racInstGuidToRacDBNameAndGuid.get(sourceDbInstGuid)[0]; 
                racDbGuid = m_racInstGuidToRacDBNameAndGuid.get(sourceDbInstGuid)[1]; 
                Row row = assocvo.createRow();
                am.setScopeAssocAttributes(row, racDbName, sourceDbInstGuid, "source", "rac_database", 1006, racDbGuid );
                try
                {
                  oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number(project_id);
                  row.setAttribute("ProjectId", projectId);
                  row.validate();
                  assocvo.insertRow(row);
                }
                catch (SQLException e)
                {
                  m_log.fine(e.getMessage());
                }
              }
            }
          }
         }
        // end of insert rac

        // insert the destinations..
        for(int i=0; i< m_d2cDestinations.size(); i++)
        {
          // The lookup view is re-fetched each pass; it must come from the same binding used for
          // the sources.
          iternewBind = (DCIteratorBinding)bindings.get("TargetSelectorTargets1Iterator");
          obj = (EMViewObjectImpl)iternewBind.getViewObject();

          //is this destination also a Source?
          String obj1 = m_d2cDestinations.get(i).getGuid();
          String scope = "target";
          // A destination that is also a selected source gets scope "sourcetarget" so it counts on
          // both sides. The same check is repeated in the DB machine and RAC association loops.
          for(int j=0; j<m_sourceDbs.size();j++){
            if(obj1.equals(m_sourceDbs.get(j).getGuid())){
              scope = "sourcetarget";
              break;
            }
          }
          Object[] array = {obj1};
          Key key = new Key(array);
          Row[] byKey = obj.findByKey(key, -1);

          // Destinations are marked to retain their workload; sources pass null for this value.
          oracle.jbo.domain.Number retainWorkload = new oracle.jbo.domain.Number(1);
          EMViewRowImpl rs = (EMViewRowImpl)vo_sc.createRow();
          // Unlike the source loop, the attributes are passed as raw objects without toString, so
          // null values reach the application module as they are.
          am.setScopeTargetsAttributes(rs, byKey[0].getAttribute("TargetGuid"), byKey[0].getAttribute("Name"), byKey[0].getAttribute("Type"), scope, p_id, retainWorkload);

          if (m_log.isFineEnabled())
          {
            m_log.fine("Insert destination Database: " + i);
          }
          vo_sc.insertRow(rs);
          //save scope assoc
          Object hostGuid = byKey[0].getAttribute("HostGuid");
          if(hostGuid != null){
            DCIteratorBinding iterassocBind = (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
            EMViewObjectImpl assocvo = (EMViewObjectImpl)iterassocBind.getViewObject();
            Row row = assocvo.createRow();
            am.setScopeAssocAttributes(row, byKey[0].getAttribute("HostName").toString(), byKey[0].getAttribute("TargetGuid"), scope, byKey[0].getAttribute("HostType").toString(), 1008, hostGuid);
            try
            {
              oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number (project_id);
              row.setAttribute("ProjectId", projectId );
              row.validate();
              assocvo.insertRow(row);
            }
            catch (SQLException e)
            {
              m_log.fine (e.getMessage());
            }
            if (m_log.isFineEnabled())
            {
              m_log.fine("Insert association to host: "+ hostGuid);
            }
          }
          // Destinations that belong to a cluster also get a cluster association, in addition to
          // the host association.
          Object clusterGuid = byKey[0].getAttribute("ClusterGuid");
          if(clusterGuid != null){
            DCIteratorBinding iterassocBind = (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
            EMViewObjectImpl assocvo = (EMViewObjectImpl)iterassocBind.getViewObject();
            Row row = assocvo.createRow();
            am.setScopeAssocAttributes(row, byKey[0].getAttribute("ClusterName").toString(), byKey[0].getAttribute("TargetGuid"), scope, "cluster", 1001, clusterGuid);
            try
            {
              oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number(project_id);
              row.setAttribute("ProjectId", projectId);
              row.validate();
              assocvo.insertRow(row);
            }
            catch (SQLException e)
            {
              m_log.fine(e.getMessage());
            }

            if (m_log.isFineEnabled())
            {
              m_log.fine("Insert association to cluster: "+ clusterGuid);
            }
          }
        }
        // insert the db machine assocs for the destinations..
        if (! m_d2cDestinations.isEmpty())
        {
          populateDbMachineInfo();
        }

        if ( m_hostGuidToDBMachineNameAndGuid != null  && ! m_hostGuidToDBMachineNameAndGuid.isEmpty() )
        {
          DCIteratorBinding iterassocBind = (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
          EMViewObjectImpl assocvo = (EMViewObjectImpl)iterassocBind.getViewObject();
          for (int i=0; i< m_d2cDestinations.size(); i++)
          {
            String destGuid = m_d2cDestinations.get(i).getGuid();
            String scope = "target";
            for(int j=0; j<m_sourceDbs.size();j++)
            {
              if(destGuid.equals(m_sourceDbs.get(j).getGuid()))
              {
                scope = "sourcetarget";
                break;
              }
            }
            String dbMcName = null;
            String dbMcGuid = null;  
            if (m_hostGuidToDBMachineNameAndGuid.containsKey(destGuid))
            {
              dbMcName = m_hostGuidToDBMachineNameAndGuid.get(destGuid)[0];
              dbMcGuid = m_hostGuidToDBMachineNameAndGuid.get(destGuid)[1];

              Row row = assocvo.createRow();
              am.setScopeAssocAttributes(row, dbMcName, destGuid, scope, "oracle_dbmachine", 1005, dbMcGuid );
              try
              {
                oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number(project_id);
                row.setAttribute("ProjectId", projectId);
                row.validate();
                assocvo.insertRow(row);
              }
              catch (SQLException e)
              {
                m_log.fine(e.getMessage());
              }
            }
          }
        }
        // RAC
        if (! m_d2cDestinations.isEmpty())
        {
          populateRacInfo();
        }
        if ( ( m_racInstGuidToRacDBNameAndGuid != null ) && ! m_racInstGuidToRacDBNameAndGuid.isEmpty() )
        {
          DCIteratorBinding iterassocBind = (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
          EMViewObjectImpl assocvo = (EMViewObjectImpl)iterassocBind.getViewObject();
          for (int i=0; i< m_d2cDestinations.size(); i++)
          {
            String destGuid = m_d2cDestinations.get(i).getGuid();
            String scope = "target";
            for(int j=0; j<m_sourceDbs.size();j++)
            {
              if(destGuid.equals(m_sourceDbs.get(j).getGuid()))
              {
                scope = "sourcetarget";
                break;
              }
            }
            String racDbName = null;
            String racDbGuid = null;
            if (m_racInstGuidToRacDBNameAndGuid.containsKey(destGuid))
            {
              // Could be a rac instance
              racDbName = m_racInstGuidToRacDBNameAndGuid.get(destGuid)[0]; 
              racDbGuid = m_racInstGuidToRacDBNameAndGuid.get(destGuid)[1]; 

              Row row = assocvo.createRow();
              am.setScopeAssocAttributes(row, racDbName, destGuid, scope, "rac_database", 1006, racDbGuid );
              try
              {
                oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number(project_id);
                row.setAttribute("ProjectId", projectId);
                row.validate();
                assocvo.insertRow(row);
              }
              catch (SQLException e)
              {
                m_log.fine(e.getMessage());
              }
            }
          }
        }

        //scenario population

        if(usePreconfigSelected && (medium.equals("true")| conservative.equals("true") | aggressive.equals("true"))){
            if (m_log.isFineEnabled())
            {
                m_log.fine("Pre-configured scenarios population");
            }
            DCIteratorBinding dciplans = (DCIteratorBinding)bindings.findIteratorBinding("PreConfiguredPlans1Iterator");
            EMViewObjectImpl vo_pc= null ;
            vo_pc = (EMViewObjectImpl)dciplans.getViewObject();
            DCIteratorBinding planBinding = bindings.findIteratorBinding("Plan2Iterator");
            PlanVOImpl plan_vo = (PlanVOImpl)planBinding.getViewObject(); 
            DCIteratorBinding dcires = bindings.findIteratorBinding("Resource1Iterator");
            EMViewObjectImpl vo_res = (EMViewObjectImpl)dcires.getViewObject();
            DCIteratorBinding dci_pst = bindings.findIteratorBinding("PlanScopeTargets1Iterator");
            EMViewObjectImpl vo_pst = (EMViewObjectImpl)dci_pst.getViewObject();
            boolean preconfigplans = false;
            // A set of scenario names means each chosen scenario creates one plan. The iteration
            // order of the HashSet is not fixed, so plans may be created in any order.
            Set<String> preConfigSet = new HashSet<>();
            if(conservative.equals("true"))
              preConfigSet.add("Conservative");
            if(medium.equals("true"))
              preConfigSet.add("Medium");
            if(aggressive.equals("true"))
              preConfigSet.add("Aggressive");
            Row row = null;
            // Re-running the query makes getRowByName see the current pre-configured plans. A
            // scenario name with no matching row is silently skipped.
            vo_pc.executeQuery();
            for(String value: preConfigSet)
            {
              row = getRowByName(vo_pc, value);

              if(row != null){
                preconfigplans = true;
                Row plan_row = plan_vo.createRow();

                String destDbLayerType = null;
                String destDbClustering = null;
                oracle.jbo.domain.Number destDbInstanceNumber = null;
                oracle.jbo.domain.Number destOnNewServerFlag = null;
                String destServerLayerType = null;

                // Handle pre-config in D2D
                if ( isD2d_selected() && isUseNewD2dDatabaseOrNewD2sDbMcSelected() )
                {
                  destDbLayerType = "containerdb".equals( getDestinationDbArch() ) ?  "CDB" : "SDB";
                  destDbClustering = "RACDB";
                  destDbInstanceNumber = new oracle.jbo.domain.Number(2);
                  if ( isOnNewExadataselected() )
                  {
                    destOnNewServerFlag = new oracle.jbo.domain.Number(1);
                    destServerLayerType = "O_SERVER";
                  }
                  else
                  {
                    destOnNewServerFlag = new oracle.jbo.domain.Number(0);
                  }
                }
                // D2S with a new DB machine sets only the server layer type; the database fields
                // stay null.
                if ( isD2s_selected() && isUseNewD2dDatabaseOrNewD2sDbMcSelected() )
                {
                  destServerLayerType = "O_SERVER";
                }

                 am.setPlanAttributes(plan_row, p_id,
                                         row.getAttribute("PlanName"),
                                         row.getAttribute("Description"),
                                         row.getAttribute("Type"),
                                         row.getAttribute("Aggregation"),
                                         isUseNewD2dDatabaseOrNewD2sDbMcSelected(),
                                         m_template_type,
                                         destDbLayerType,
                                         destDbClustering,
                                         destDbInstanceNumber,
                                         destOnNewServerFlag,
                                         destServerLayerType,
                                         "D2C"
                                        );
                try{
                    plan_row.validate();
                }catch(Exception e){
                    String error = e.getMessage();
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Exception when validating plan_row: "+ error);
                    }
                }

                plan_vo.insertRow(plan_row);

                 // Step 0: Insert Plan ScopeTargets
                insertPlanScopeTargets(plan_row, vo_sc, vo_pst);

                // Step 1: Insert Plan Resource CPU
                oracle.jbo.domain.Number cpuCode = null;
                oracle.jbo.domain.Number cpuConfigCode = null;
                oracle.jbo.domain.Number cpuUtilCode = null;
                oracle.jbo.domain.Number memCode = null;
                oracle.jbo.domain.Number memConfigCode = null;
                oracle.jbo.domain.Number memUtilCode = null;
                // The first set of resource codes is used for D2D unless the target is a new
                // database on existing Exadata; all other cases use the second set.
                if ( isD2d_selected() &&
                     ( ( ! isUseNewD2dDatabaseOrNewD2sDbMcSelected() ) ||
                       ( ! isOnExistingExadataselected() )
                     )
                   )
                {
                  cpuCode = new oracle.jbo.domain.Number( 8101);
                  cpuConfigCode = new oracle.jbo.domain.Number( 8151);
                  cpuUtilCode = new oracle.jbo.domain.Number( 8126);
                  memCode = new oracle.jbo.domain.Number( 8102);
                  memConfigCode = new oracle.jbo.domain.Number( 8152 );
                  memUtilCode = new oracle.jbo.domain.Number( 8127);
                }
                else
                {
                  cpuCode = new oracle.jbo.domain.Number( 8055);
                  cpuConfigCode = new oracle.jbo.domain.Number( 8014);
                  cpuUtilCode = new oracle.jbo.domain.Number( 8000);
                  memCode = new oracle.jbo.domain.Number( 8056);
                  memConfigCode = new oracle.jbo.domain.Number( 8019 );
                  memUtilCode = new oracle.jbo.domain.Number( 8001);
                }

                if( m_log.isFineEnabled()){
                    m_log.fine("Insert the CPU resource");
                }

                Object cpuCapNewTgt = m_specrateRichInput.getValue();
                Object memCapNewTgt = m_memorygbRichInput.getValue();
                Object rescp = rescpu.getValue();
                String reservedCpu = null;
                // Reserved CPU may be left empty; in that case null is passed instead of a string.
                if(rescp!= null){
                	reservedCpu = rescp.toString();
                }
                Row row_res = vo_res.createRow();
                try{
                    // The scenario Threshold is stored as a percentage and passed as a fraction.
                    // Example: 80 becomes 0.8.
                    am.setPlanResources(row_res, cpuCode, "cpuUsageSPECRate", 2, new oracle.jbo.domain.Number(row.getAttribute("Threshold")).divide(100),
                                            cpuCapNewTgt, reservedCpu, cpuConfigCode, cpuUtilCode);
                }catch(SQLException e){
                    m_log.fine(e.getMessage());

                }
                vo_res.insertRow(row_res);


                // Step 2: Insert Plan Resource Memory
                if( m_log.isFineEnabled() ){
                    m_log.fine("Insert the memory resource");
                }

                Object resmem = resmemgb.getValue();
                String reservedmemory = null;
                if(resmem!= null){
                	reservedmemory = resmem.toString();
                }
                row_res = vo_res.createRow();
                try{
                    am.setPlanResources(row_res, memCode, "memUsageGB", 1,
                                            new oracle.jbo.domain.Number(row.getAttribute("Threshold")).divide(100), memCapNewTgt, reservedmemory, memConfigCode, memUtilCode);
                }catch(SQLException e){
                    m_log.fine(e.getMessage());
                }
                vo_res.insertRow(row_res);

              }
            }

         }

        // The source and destination tables are given back their saved queries once all rows are
        // in place.
        vo1.setQuery(m_dbquery);
        vo2.setQuery(query_dest);

        // log CPA feature usage
        try
        {
          logDbCpaFeatureUsage(m_sourceDbs, m_d2cDestinations);
        } catch (SQLException se)
        {
          m_log.fine("SQLException in logging CPA feature usage  :"
              + se.getMessage());
          LocalizedMessage lm = new LocalizedMessage(se.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
        } catch (Exception ex)
        {
          m_log.fine("Exception in logging CPA feature usage : "
              + ex.getMessage());
          LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
        }

        // The project name shown comes from the row after updateProjectAttributes has run.
        Object replacement[] = { getProject_name() };
        AdfUtil.passMessage (
            AdfUtil.MESSAGE_TYPE.CONFIRMATION,
            null,
            getFormattedMsg("PROJECT_CREATED_CONFIRM_DETAIL", replacement),
            true
        );
        if ( m_log.isFinerEnabled())
        {
          m_log.exiting(ProjectCreationTrainBean.class.getName(), "submitD2CProject");
        }
    }

}
