package oracle.sysman.cat.cpa.view;

import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.sysman.cat.cpa.model.applicationModule.ProjectCreationAMImpl;
import oracle.sysman.cat.cpa.model.view.PlanVOImpl;
import oracle.sysman.cat.cpa.model.view.ProjectVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ProjectCreationTrainBean extends AbstractTrainViewBean
{

    private String project_name;
    private String project_id;
    // Consolidation type, either "P2V" or "P2P"
    private String consolidation_type = "P2V";
    private ArrayList sourceServers = new ArrayList();
    // ArrayList containing objects of type DestServer. This allows
    // setting the "retain source load" per destination server.
    private ArrayList<DestServer> destinationServers = new ArrayList();
    // ArrayList to hold the project's OSes for a P2V consolidation.
    private ArrayList<String> p2vossel        =   new ArrayList<String>();
    // RichSelectManyChoice to hold the result of the OS for P2P consolidation.
    private RichSelectManyChoice p2pos;
    // ArrayList to hold the project's OSes for a P2P consolidation.
    private ArrayList<String> p2possel        =   new ArrayList<String>();
    private String baseversionsel =   null;
    private oracle.jbo.domain.Number p_id;
    private boolean first = true;
    private String query;
    // query for ServerPool1Iterator in Destination Server Selector
    private String query_treedestination;


    // RichInputText for Resources Step
    private RichInputText m_specrateRichInput;

    private RichInputText rescpu;


    private RichInputText m_memorygbRichInput;

    private RichInputText resmemgb;

    private RichInputText m_diskspacegbRichInput;

    private RichSelectBooleanRadio usenewserversradiobutton;

    private boolean usenewserversselected    = true ;

    private String m_template_type;

    private Date job_date;

    private ArrayList<AllServer> m_allServers = new ArrayList<AllServer>();

    private static Logger m_log = Logger.getLogger(ProjectCreationTrainBean.class);

    private String conservative = "true";

    private String medium = "true";

    private String aggressive = "true";

    private Schedule m_schedule;

    private ArrayList exalogicDestinations = new ArrayList();

    private boolean usePreconfigSelected = false;

    private String m_selectedProjectBenchmark="none";

    private Locale m_locale;

    /**
     * Creates the project from the wizard state. It refreshes the target tables, checks the
     * preconfigured-plan rule, stores the project attributes, then fills user attributes, scope
     * targets, scope associations, scope OSes and, optionally, preconfigured plans with their
     * resources. Every row goes through the view objects bound to the current page, so the page
     * bindings must contain each iterator named below.
     */
    public void submitP2CProject () throws FileNotFoundException, SQLException
    {

        if(m_log.isFinerEnabled())
            m_log.entering (ProjectCreationTrainBean.class.getName(), "submitP2CProject");

        EMViewObjectImpl vo1 = getOSHardwareSummaryVO();
        EMViewObjectImpl vo02 = getVOImpl2("OSHardwareSummaryForDestinationServer1");
        EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
        EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
        EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();

        DCBindingContainer bindings =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iterBind =
            (DCIteratorBinding) bindings.get("ProjectCreationIterator");
        ProjectVORowImpl vo_pr = ( ProjectVORowImpl) iterBind.getCurrentRow();
        ProjectCreationAMImpl am = 
            (ProjectCreationAMImpl)vo_pr.getApplicationModule() ; 
            // The locale is handed to the application module before any attribute is written, so
            // text it builds for this project uses the user's locale.
            am.setLocale(m_locale);


        // Pass "1" always runs. Pass "2" runs only when a destination server was added, so the
        // summary VOs also reflect the second step's selections before validation reads them.
        refreshTargetsTable(vo1, vo02, poolvo, dbvo, exlvo, "1");
        if(isDestinationServerAdded()) {
            refreshTargetsTable(vo1, vo02, poolvo, dbvo, exlvo, "2");
        }
        
       //Check for preconfigured project type validation
        if (!preconfiguredPlanWithExistingServerValidated()) {
            // Validation happens before anything is written for this submit, so returning here
            // leaves no partial project rows from this call.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                  PlanCreationTrainBean.getMsg("NO_DESTINATION_SERVER_ERROR"), 
                                  null);
            return;
        }
        // The creation date is the current database-domain date. The job date stays null unless a
        // schedule start time is set.
        Date currentDate = new Date((oracle.sql.DATE)Date.getCurrentDate());
        job_date = null;
        // Converts the start time picked in the schedule's time zone to GMT. For example, with a
        // zone at raw offset +1h and 1h DST savings, a 10:00 local start first becomes 09:00.
        // Because 09:00 is still in DST it becomes 08:00. The DST step is kept only if the shifted
        // instant is itself still in DST, which keeps starts near a DST boundary from being moved
        // twice.
        Timestamp t = m_schedule.getStartTime();
        if (t != null) {
        //Create the Java Time Zone from what was selected in the picker.
            TimeZone tz = m_schedule.getTimeZoneInfo().getJavaTimeZone();

            //Add the gmt date.
            java.sql.Date gmtDt =
                new java.sql.Date(m_schedule.getStartTime().getTime() -
                                  tz.getRawOffset());

            java.sql.Date dstDate = null;
            //Check to see if the offsetted date is still in DST. If true then remove the DST Savings.
            if (tz.inDaylightTime(gmtDt)) {
                // dstDate is only a candidate. It replaces gmtDt only after the second
                // inDaylightTime check below.
                dstDate = new java.sql.Date(gmtDt.getTime() - tz.getDSTSavings());

                //Only keep the adjusted date if it is still in DST.
                if (tz.inDaylightTime(dstDate)) {
                    gmtDt = dstDate; 
                }
            }
            job_date = new Date(new Timestamp(gmtDt.getTime()));
        }

       // Called with null so m_selectedProjectBenchmark is settled before it is written with the
       // other project attributes.
       projectBenchmarkSelected(null);
       am.updateProjectAttributes(vo_pr,
                                      consolidation_type, currentDate,
                                      job_date,
                                      m_selectedProjectBenchmark 
                                      );

        // The id and name are read back after the update and used as the project key for every
        // scope, OS and plan row below.
        p_id = vo_pr.getProjectId();
        
        project_name = vo_pr.getProjectName();
        

        if(m_log.isFineEnabled()) {
            m_log.fine("p_id: " + p_id);
            m_log.fine("project_name: " + project_name);
            String localeStr=null;
            if(m_locale != null)
                localeStr=m_locale.toLanguageTag();
            m_log.fine("locale: " + localeStr);
        }

        DCIteratorBinding scopeiterBind =
            (DCIteratorBinding) bindings.get("ScopeTarget2ForProjectIterator");
        EMViewObjectImpl vo_sc = (EMViewObjectImpl) scopeiterBind.getViewObject();

        DCIteratorBinding userattriterBind =
            (DCIteratorBinding) bindings.get("EmctUserAttribute1Iterator");
        EMViewObjectImpl vo_ua = (EMViewObjectImpl) userattriterBind.getViewObject();

        // For each server, up to three user attribute rows are written: spec rate, disk IO and
        // network IO. Each uses the key (data source 2, item id, target guid, today's date). An
        // existing row for today gets only its Value overwritten, otherwise a new row is inserted.
        // Resubmitting on the same day therefore updates rather than duplicates.
        for(int i=0; i<m_allServers.size(); i++) {
            // User specified spec rate
            if(m_allServers.get(i).getIs_project_user_spec() != null &&
               (m_allServers.get(i).getIs_project_user_spec().equals("true")))  
            {

                if(m_log.isFineEnabled()) 
                    m_log.fine("User specified spec rate");

                // A server that is also a destination in a P2V project uses the alternative item
                // id, so source and destination values for one guid go into separate rows.
                int item_id = 8014;
                // The same rule appears for all three attributes below. Change the pairs together.
                if(containsDestServer(m_allServers.get(i).getGuid()) && 
                    consolidation_type.equals("P2V")) 
                {
                    item_id = 8044;
                }

                Key k = new Key(new Object[] {2,item_id,m_allServers.get(i).getGuid(),new Date((oracle.sql.DATE)Date.getCurrentDate())});
                Row[] rows = vo_ua.findByKey(k, 1);
                if(rows.length != 0) {
                    rows[0].setAttribute("Value", m_allServers.get(i).getSpec_rate());
                    if(m_log.isFineEnabled()) {
                        m_log.fine("Set an existing row: "+rows[0].toString());
                    }
                } else {
                    Row row = vo_ua.createRow();
                    row.setAttribute("DataSourceId", 2);
                    row.setAttribute("ItemId", item_id);
                    row.setAttribute("OriginalTargetGuid", m_allServers.get(i).getGuid());
                    row.setAttribute("AppType", "cpa");
                    row.setAttribute("StartDate", new Date((oracle.sql.DATE)Date.getCurrentDate()));
                    row.setAttribute("Value", m_allServers.get(i).getSpec_rate());
                    vo_ua.insertRow(row);
                    if(m_log.isFineEnabled()) {
                        m_log.fine("Create a new row: "+row.toString());
                    }
                }
            }

            // User specified disk io in cps
            if(m_allServers.get(i).getDisk_io_cps() != null) {
                if(m_log.isFineEnabled()) {
                    m_log.fine("User specified disk io in cps");
                }

                int item_id = 8063;
                if(containsDestServer(m_allServers.get(i).getGuid()) && 
                    consolidation_type.equals("P2V")) 
                {
                    item_id = 8066;
                }

                Key k = new Key(new Object[] {2,item_id,m_allServers.get(i).getGuid(),new Date((oracle.sql.DATE)Date.getCurrentDate())});
                Row[] rows = vo_ua.findByKey(k, 1);
                if(rows.length != 0) {
                    rows[0].setAttribute("Value", m_allServers.get(i).getDisk_io_cps());
                    if(m_log.isFineEnabled()) {
                        m_log.fine("Set an existing row: "+rows[0].toString());
                    }
                } else {
                    Row row = vo_ua.createRow();
                    row.setAttribute("DataSourceId", 2);
                    row.setAttribute("ItemId", item_id);
                    row.setAttribute("OriginalTargetGuid", m_allServers.get(i).getGuid());
                    row.setAttribute("AppType", "cpa");
                    row.setAttribute("StartDate", new Date((oracle.sql.DATE)Date.getCurrentDate()));
                    row.setAttribute("Value", m_allServers.get(i).getDisk_io_cps());    
                    vo_ua.insertRow(row);
                    if(m_log.isFineEnabled()) {
                        m_log.fine("Create a new row: "+row.toString());
                    }
                }
            }

            // User specified network io in mbps
            if(m_allServers.get(i).getNetwork_io_mbps() != null) {
                if(m_log.isFineEnabled()) {
                    m_log.fine("User specified network io in mbps");
                }

                int item_id = 8061;
                if(containsDestServer(m_allServers.get(i).getGuid()) && 
                    consolidation_type.equals("P2V")) 
                {
                    item_id = 8064;
                }

                Key k = new Key(new Object[] {2,item_id,m_allServers.get(i).getGuid(),new Date((oracle.sql.DATE)Date.getCurrentDate())});
                Row[] rows = vo_ua.findByKey(k, 1);
                if(rows.length != 0) {
                    rows[0].setAttribute("Value", m_allServers.get(i).getNetwork_io_mbps());
                    if(m_log.isFineEnabled()) {
                        m_log.fine("Set an existing row: "+rows[0].toString());
                    }
                } else {
                    Row row = vo_ua.createRow();
                    row.setAttribute("DataSourceId", 2);
                    row.setAttribute("ItemId", item_id);
                    row.setAttribute("OriginalTargetGuid", m_allServers.get(i).getGuid());
                    row.setAttribute("AppType", "cpa");
                    row.setAttribute("StartDate", new Date((oracle.sql.DATE)Date.getCurrentDate()));
                    row.setAttribute("Value", m_allServers.get(i).getNetwork_io_mbps());
                    vo_ua.insertRow(row);
                    if(m_log.isFineEnabled()) {
                        m_log.fine("Create a new row: "+row.toString());
                    }
                }
            }
        }




        // populate the scope target 2 for project table for source servers
        for(int i=0; i<sourceServers.size(); i++)
        {
            EMViewRowImpl rs = null;

            // A source server that is also chosen as a destination is skipped here. It is written
            // once in the destination loop instead.
            if ( containsDestServer (sourceServers.get(i).toString()) == false)
            {
                rs = (EMViewRowImpl) vo_sc.createRow();

                // populate the new row with a source server
                DCIteratorBinding iternewBind =
                    (DCIteratorBinding)bindings.get("TargetSelectorTargets1Iterator");
                EMViewObjectImpl obj = (EMViewObjectImpl) iternewBind.getViewObject() ;

                //Find the target with this guid
                Object o = sourceServers.get(i);
                Object [] array = {o};
                Key k = new Key(array);
                // The selector is searched by guid. The first match is taken, so the guid must be
                // present there or the array access below fails.
                Row[] rs_jo = obj.findByKey(k, -1);

                // populate the scope target row
                am.setScopeTargetsAttributes(rs,
                    rs_jo[0].getAttribute("TargetGuid").toString(),
                    rs_jo[0].getAttribute("Name").toString(),
                    rs_jo[0].getAttribute("Type").toString(),
                    "source",
                    p_id,null);

                if(m_log.isFineEnabled()) {
                    m_log.fine("Insert source server: "+i);
                }

                vo_sc.insertRow(rs);

            }
        }

        // populate the scope target 2 for project table for destination servers
        for(int i=0; i<destinationServers.size(); i++)
        {
            // populate the new row with a destination server
            DCIteratorBinding iternewBind =
                (DCIteratorBinding)bindings.get("TargetSelectorTargets1Iterator");
            EMViewObjectImpl obj = (EMViewObjectImpl) iternewBind.getViewObject() ;
            Object o = destinationServers.get(i).getGuid();
            String scope = "target";
            // A destination that keeps its source load is stored with scope "sourcetarget" instead
            // of "target". The association rows below reuse the same scope.
            if(destinationServers.get(i).isRetain_source_load())
                scope = "sourcetarget";
            Object [] array = {o};
            Key k = new Key(array);
            Row[] rs_jo = obj.findByKey(k, -1);
            
            //if P2P, workload is considered to be at source level
            oracle.jbo.domain.Number retainWorkload = null;
            // For P2P the workload flag is 1 because the workload counts at the source level. For
            // P2V it stays null.
            if(consolidation_type.equals("P2P")){
                 retainWorkload= new oracle.jbo.domain.Number(1);
            }
            EMViewRowImpl rs = (EMViewRowImpl) vo_sc.createRow();
            am.setScopeTargetsAttributes(rs, 
                rs_jo[0].getAttribute("TargetGuid"),
                rs_jo[0].getAttribute("Name"),
                rs_jo[0].getAttribute("Type"),
                scope,
                p_id, retainWorkload  );

            if(m_log.isFineEnabled()) {
                m_log.fine("Insert destination server: "+i);
            }

            vo_sc.insertRow(rs);
            
            // Exalogic destinations take priority over the P2V pool and P2P machine branches.
            // Exactly one association branch runs per destination.
            if(exalogicDestinations.contains(o)) {
                
                DCIteratorBinding iterassocBind =
                    (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
                EMViewObjectImpl assocvo = (EMViewObjectImpl) iterassocBind.getViewObject() ;
                
                // The Exalogic summary is queried for hosts in P2P and for VM servers in P2V, so
                // matching by name below compares like with like.
                if(consolidation_type.equals("P2P"))
                    exlvo.setNamedWhereClauseParam("p_target_type", "host");
                else
                    exlvo.setNamedWhereClauseParam("p_target_type", "oracle_vm_server");
                exlvo.executeQuery();
                
                for(Row exlrow = exlvo.first(); exlrow != null; exlrow = exlvo.next()) {
                    
                    String exlCloudName = exlrow.getAttribute("SourceTargetName").toString();
                    String name = rs_jo[0].getAttribute("Name").toString();
                    String hostOrVmServerName = exlrow.getAttribute("HostOrVmServerName").toString();

                    if(m_log.isFineEnabled()) {
                        m_log.fine("poolname: " + exlCloudName);
                        m_log.fine("name: " + name);
                        m_log.fine("serverName: " + hostOrVmServerName);
                    }
                    // An association row is created for every summary row whose server name equals
                    // this destination's name. Several pools or machines can each yield one row.
                    if (hostOrVmServerName.equals(name)) {
                        //create association row for this dest server
                        Row row = assocvo.createRow();
                        if(consolidation_type.equals("P2V"))
                            am.setScopeAssocAttributes(row,
                                                            exlCloudName,
                                                            rs_jo[0].getAttribute("TargetGuid"),
                                                            scope,
                                                            "oracle_vm_server_pool",
                                                            1004
                                                            );
                        else if(consolidation_type.equals("P2P"))
                            am.setScopeAssocAttributes(row,
                                                            exlCloudName,
                                                            rs_jo[0].getAttribute("TargetGuid"),
                                                            scope,
                                                            "oracle_dbmachine",
                                                            1005);


                        row.validate();
                        assocvo.insertRow(row);
                    }  
                }
                
            } else if(consolidation_type.equals("P2V")) {

                DCIteratorBinding iterassocBind =
                    (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
                EMViewObjectImpl assocvo = (EMViewObjectImpl) iterassocBind.getViewObject() ;

                // Re-executing resets the iterator, so every destination scans all pool rows from
                // the start.
                poolvo.executeQuery();
                while(poolvo.hasNext()) {
                    Row poolrow = poolvo.next();
                    String poolname = poolrow.getAttribute("SourceTargetName").toString();
                    String name = rs_jo[0].getAttribute("Name").toString();
                    String serverName = poolrow.getAttribute("OvmServerName").toString();

                    if(m_log.isFineEnabled()) {
                        m_log.fine("poolname: " + poolname);
                        m_log.fine("name: " + name);
                        m_log.fine("serverName: " + serverName);
                    }
                
                    // Matching is by exact, case-sensitive name, not by guid.
                    if(serverName.equals(name)) {
                        //create association row for this dest server
                        Row row = assocvo.createRow();
                        am.setScopeAssocAttributes(row,
                                                        poolname,
                                                        rs_jo[0].getAttribute("TargetGuid"),
                                                        scope,
                                                        "oracle_vm_server_pool",
                                                        1004);


                        oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number(project_id) ;
                        row.setAttribute("ProjectId", projectId) ;
                        row.validate(); 
                        assocvo.insertRow(row);
                    }  
                }
            } else if(consolidation_type.equals("P2P")) {

                DCIteratorBinding iterassocBind =
                    (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
                EMViewObjectImpl assocvo = (EMViewObjectImpl) iterassocBind.getViewObject() ;

                dbvo.executeQuery();
                while(dbvo.hasNext()) {
                    Row dbrow = dbvo.next();
                    String dbname = dbrow.getAttribute("SourceTargetName").toString();
                    String name = rs_jo[0].getAttribute("Name").toString();
                    String hostName = dbrow.getAttribute("HostName").toString();

                    if(m_log.isFineEnabled()) {
                        m_log.fine("dbname: " + dbname);
                        m_log.fine("name: " + name);
                        m_log.fine("hostName: " + hostName);
                    }
                
                    if(hostName.equals(name)) {
                        //create association row for this dest server
                        Row row = assocvo.createRow();
                        am.setScopeAssocAttributes(row,
                                                        dbname,
                                                        rs_jo[0].getAttribute("TargetGuid"),
                                                        scope,
                                                        "oracle_dbmachine",
                                                        1005);


                        oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number(project_id) ;
                        row.setAttribute("ProjectId", projectId) ;
                        row.validate(); 
                        assocvo.insertRow(row);
                    }  
                }
            } 
        }

        // populate the scope os table
        DCIteratorBinding scopeiterosBind =
            (DCIteratorBinding) bindings.get("ScopeOsForProjectIterator");
        EMViewObjectImpl vo_os = (EMViewObjectImpl) scopeiterosBind.getViewObject();
        if (consolidation_type.equals("P2V"))
        {
            // os for p2v

            if(m_log.isFineEnabled()) {
                m_log.fine("P2V OS population");
            }
            for(int i=0; i<p2vossel.size(); i++)
            {
                EMViewRowImpl ro = (EMViewRowImpl) vo_os.createRow();
                am.setScopeOsAttributes(ro,
                    p2vossel.get(i), null, p_id);
                vo_os.insertRow(ro);
            }
        }
        else
        {
            // os for p2p
            if(m_log.isFineEnabled()) {
                m_log.fine("P2P OS population");
            }
            // With several P2P OSes, each gets a row without a base version. With one or none, the
            // base version comes from the row picked in the single-choice component.
            if(p2possel.size() > 1) {
                for(int i=0; i <p2possel.size(); i++)
                {
                    EMViewRowImpl ro = (EMViewRowImpl) vo_os.createRow();
                    am.setScopeOsAttributes(ro,
                        p2possel.get(i), null, p_id);
                    vo_os.insertRow(ro);
                }
            } else {

                Integer[] valueIndex1 = null;
                if(p2pos != null) {
                    // The component value is taken as an index array. Only the first index is
                    // used, as a range index in the OS summary iterator.
                    valueIndex1 = (Integer [])p2pos.getValue();
                }

                if (valueIndex1 != null)
                {
                    DCBindingContainer dc =
                    (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
                    DCIteratorBinding iter =  dc.findIteratorBinding("MGMTdollarOS_SUMMARY2Iterator");
                    ViewObject vo3 = iter.getViewObject();
                    // Moving the current row also changes what other bindings on that iterator
                    // see.
                    vo3.setCurrentRowAtRangeIndex(valueIndex1[0]);
                    Row row =  vo3.getCurrentRow();
                    baseversionsel =  row.getAttribute("BaseVersion").toString();
                    EMViewRowImpl ro = (EMViewRowImpl) vo_os.createRow();
                    am.setScopeOsAttributes(ro,
                        p2possel.get(0), baseversionsel, p_id);
                    vo_os.insertRow(ro);
                }
            }
        }


        // If the user selects the option to preconfigure scenarios
        if((usePreconfigSelected) && medium.equals("true")|conservative.equals("true")|aggressive.equals("true")){

            if(m_log.isFineEnabled()) {
                m_log.fine("Pre-configured scenarios population");
            }

            DCIteratorBinding dciplans =
            (DCIteratorBinding) bindings.findIteratorBinding ("PreConfiguredPlans1Iterator");
            EMViewObjectImpl vo_pc = (EMViewObjectImpl) dciplans.getViewObject();

            DCIteratorBinding planBinding = bindings.findIteratorBinding ("Plan2Iterator");
            PlanVOImpl plan_vo = (PlanVOImpl) planBinding.getViewObject();

            DCIteratorBinding dcires =
            (DCIteratorBinding) bindings.findIteratorBinding ("Resource1Iterator");
            EMViewObjectImpl vo_res = (EMViewObjectImpl) dcires.getViewObject();

            DCIteratorBinding dci_pst =
            (DCIteratorBinding) bindings.findIteratorBinding ("PlanScopeTargets1Iterator");
            EMViewObjectImpl vo_pst = (EMViewObjectImpl) dci_pst.getViewObject();

            // Insert rows in to the plan table based on the number of plans requested to be preconfigured
            boolean preconfigplans = false;

            // A set keeps each threshold level once. Only levels that also exist as preconfigured
            // plans get a plan (see getRowByName).
            Set<String> preConfigSet = new HashSet<String>();
            if(conservative.equals("true")) {
                preConfigSet.add("Conservative");
            }

            if(medium.equals("true")){
                preConfigSet.add("Medium");
            }

            if(aggressive.equals("true")){
                preConfigSet.add("Aggressive");
            }

            Row row = null;

            vo_pc.executeQuery();

            // only insert data in to plan table when the record exists for a specific threshold
            for (String value : preConfigSet) {
                row = getRowByName(vo_pc, value);
                if(row!=null){     
                    preconfigplans=true;
                    Row plan_row = plan_vo.createRow();  
                    Object PreConfigPlanName = row.getAttribute("PlanName");
                    // The "use new servers" choice is read from the radio component at submit
                    // time, not from usenewserversselected.
                    boolean newServers = (usenewserversradiobutton.isSelected());
                    am.setPlanAttributes(plan_row,
                        p_id, PreConfigPlanName, row.getAttribute("Description"), row.getAttribute("Type"), row.getAttribute("Aggregation"), 
                            newServers, m_template_type, "P2C");
                    try{
                        plan_row.validate();
                    } catch ( Exception e) {
                        String error = e.getMessage();

                        if (m_log.isFineEnabled()) {
                            m_log.fine("Exception when validating plan_row: " + error);
                        }

                    }
                    
                    plan_vo.insertRow(plan_row) ;

                    // Insert row in plan scope target table
                    insertPlanScopeTargets(plan_row, vo_sc, vo_pst);

                    if(m_log.isFineEnabled())
                        m_log.fine("Insert the CPU resource");

                    Object rescp = rescpu.getValue() ;   
                    String reservedCpu=null;
                    if (rescp != null) 
                    {
                        reservedCpu = rescp.toString() ;
                    }

                    Row row_res = vo_res.createRow() ;

                    // Threshold is stored as a percentage and divided by 100, so 80 becomes 0.8.
                    am.setPlanResources (row_res, new oracle.jbo.domain.Number(8055), "cpuUsageSPECRate",  
                        2, 
                        new oracle.jbo.domain.Number((Object)row.getAttribute("Threshold")).divide(100),
                        m_specrateRichInput.getValue(),
                        reservedCpu,
                        new oracle.jbo.domain.Number(8014), 
                        new oracle.jbo.domain.Number(8000)
                        ) ;

                    // Now that we've created a row & populated it insert it
                    vo_res.insertRow(row_res) ;

                    if(m_log.isFineEnabled())
                        m_log.fine("Insert the memory resource");

                    Object resmem = resmemgb.getValue() ;
                    String reservedmemory=null;
                    if (resmem != null) 
                    {
                        reservedmemory = resmem.toString() ;
                    }
                    row_res = vo_res.createRow() ;

                    am.setPlanResources (row_res, new oracle.jbo.domain.Number(8056), "memUsageGB",  
                        1, 
                        new oracle.jbo.domain.Number((Object)row.getAttribute("Threshold")).divide(100),
                        m_memorygbRichInput.getValue() ,
                        reservedmemory,
                        new oracle.jbo.domain.Number(8019), 
                        new oracle.jbo.domain.Number(8001)
                        ) ;

                    // Now that we've created a row & populated it insert it
                    vo_res.insertRow(row_res) ;

                    // P2V plans on existing servers get only CPU and memory resources. Disk space
                    // is added only otherwise.
                    if (consolidation_type.equals("P2V") && !usenewserversselected)
                        continue;

                    if(m_log.isFineEnabled())
                        m_log.fine("Insert the disk storage resource");

                    row_res = vo_res.createRow() ;

                    am.setPlanResources (row_res, new oracle.jbo.domain.Number(8004), "diskSpaceUsageGB",  
                        3, 
                        new oracle.jbo.domain.Number((Object)row.getAttribute("Threshold")).divide(100),
                        m_diskspacegbRichInput.getValue(),
                        null, 
                        new oracle.jbo.domain.Number(8021), 
                        new oracle.jbo.domain.Number(8057)
                        ) ;
                    // Now that we've created a row & populated it insert it
                    vo_res.insertRow(row_res) ;
                }
            }
        }

        if(m_log.isFineEnabled()) {
            m_log.fine("Restate VOs");
        }
        // The VOs are restored to their saved queries so later wizard use starts from the
        // unfiltered view.
        vo1.setQuery(query);
        vo02.setQuery(query);

        DCBindingContainer bindings4 =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dci2 =
            (DCIteratorBinding) bindings4.findIteratorBinding("ServerPool1Iterator");
        EMViewObjectImpl vo2 = (EMViewObjectImpl) dci2.getViewObject();
        vo2.setQuery(query_treedestination);
        vo2.executeQuery();

        // Reset the preconfigure section of the create project wizard
        resetPreconfigSelection(false);

        Object [] replacement={getProject_name()};
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, getFormattedMsg("PROJECT_CREATED_CONFIRM_DETAIL" ,replacement), true);
    }

}
