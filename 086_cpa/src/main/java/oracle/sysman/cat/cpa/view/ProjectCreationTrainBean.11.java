package oracle.sysman.cat.cpa.view;

import java.util.ArrayList;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Row;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Backing bean for the project-creation train: it tracks the chosen source and destination servers
 * and fills the source ("1") and destination ("2") server tables, using a consolidation type of
 * "P2V" or "P2P". This bean is the single owner of per-server overrides; they are kept in
 * m_allServers and must survive repeated refreshes.
 */
public class ProjectCreationTrainBean extends AbstractTrainViewBean {

    private String consolidation_type = "P2V";

    /**
     * Raw list of source target guids; membership is tested with contains(guid), so the entries
     * must be guid strings.
     */
    private ArrayList sourceServers = new ArrayList();

    private ArrayList<DestServer> destinationServers =
        new ArrayList<DestServer>();

    private RichTable sourceserverstable;

    /**
     * Set to true here and never read or changed within this class.
     */
    private boolean first = true;

    /**
     * Base table query. It must contain the literal placeholder "(null) and 1=0", which
     * refreshTargetsTable swaps for a guid-list subquery.
     */
    private String query;

    private RichTable destinationserverstable;


    private ArrayList<AllServer> m_allServers =
        new ArrayList<AllServer>();

    private String submitAction;

    private static Logger m_log =
        Logger.getLogger(ProjectCreationTrainBean.class);

    /**
     * Both flags are only read here. While either is set in P2P mode, destinations that are not
     * database or Exalogic nodes are pruned on each refresh.
     */
    private boolean db_destination_exits=false;
    private boolean exalogic_dest_exists=false;

    /**
     * Names of the servers in the table just shown whose CPU, memory, storage or I/O figures are
     * not positive. This is rebuilt on every non-empty refresh.
     */
    private ArrayList<String> m_missingConfigServers =
        new ArrayList<String>();

    /**
     * "none" means no benchmark, so CPU sufficiency is judged by core count rather than by spec
     * rate.
     */
    private String m_selectedProjectBenchmark = "none";

    /**
     * A chosen destination server. Identity is guid plus retain_source_load, which is why
     * containsDestServer and removeDestServer, not contains or remove, are the way to look one up
     * by guid alone.
     */
    public class DestServer {
        private String guid;

        private boolean retain_source_load;

        private String targetName;
        private String targetType;

        public DestServer(String guid, boolean retain_source_load) {
            this.guid = guid;
            this.retain_source_load = retain_source_load;
        }

        /**
         * No hashCode override goes with this, so DestServer must not be used as a hash key.
         * Passing a non-DestServer throws ClassCastException, and a null guid throws
         * NullPointerException.
         */
        public boolean equals(Object obj) {
            if (this.guid.equals(((DestServer)obj).guid) &&
                this.retain_source_load == ((DestServer)obj).retain_source_load) {
                return true;
            } else {
                return false;
            }
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getGuid() {
            return guid;
        }

        public void setRetain_source_load(boolean retain_source_load) {
            this.retain_source_load = retain_source_load;
        }

        public boolean isRetain_source_load() {
            return retain_source_load;
        }

        public void setTargetName(String target) {
            targetName=target;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetType(String type) {
            targetType=type;
        }

        public String getTargetType() {
            return targetType;
        }
    }

    /**
     * Re-queries one server table and recomputes each row's capacity, name, role and render flags.
     * tableType "1" picks vo1 (the source table), "2" picks vo2 (the destination table), and "3"
     * only resets both tables. Any other value falls through to vo2 but builds an empty guid list.
     */
    public void refreshTargetsTable(EMViewObjectImpl vo1, EMViewObjectImpl vo2, EMViewObjectImpl poolvo, EMViewObjectImpl dbvo, EMViewObjectImpl exlvo, String tableType) {
        
        if (m_log.isFinerEnabled()) {
              m_log.entering(ProjectCreationTrainBean.class.getName(), "refreshTargetsTable", new Object[0]); 
          }   
        // The reset path clears submitAction and binds an empty guid list to both tables. It
        // leaves the selections and destination pruning untouched.
        if (tableType.equals("3")) {
            submitAction = "";
            vo1.setQuery(this.query);
            vo1.setNamedWhereClauseParam("p_guid_list", "");
            vo1.executeQuery();
            
            vo2.setQuery(this.query);
            vo2.setNamedWhereClauseParam("p_guid_list", "");
            vo2.executeQuery();
            return;
        }

        EMViewObjectImpl vo;
        if (tableType.equals("1")) {
            vo = vo1;
        } else {
            vo = vo2;
        }

        // With no servers known, a stale database-destination flag would wrongly trigger P2P
        // pruning.
        if (m_allServers.size() == 0) {
            db_destination_exits=false;
        }

        if ((!db_destination_exits && !exalogic_dest_exists) || !consolidation_type.equals("P2P")) {
            // In P2P mode every server is also a destination candidate
            if (consolidation_type.equals("P2P")) {
                for (int i = 0; i < m_allServers.size(); i++) {
                    String guid = m_allServers.get(i).getGuid();
                    if (!containsDestServer(guid)) {
                        destinationServers.add(new DestServer(guid, true));
                    }
                }
            }
        } else if (consolidation_type.equals("P2P")) {
            // Guids are collected first and removed afterwards, so that destinationServers is not
            // changed while the index loop walks it.
            ArrayList<String> guids_to_remove=new ArrayList<String>();
            for (int i = 0; i < destinationServers.size(); i++) {
                boolean is_db_or_exl_node=false;
                // dbvo is re-executed for every destination because a break can leave its iterator
                // mid-way through. Each scan must start again from the first row.
                dbvo.executeQuery();
                while (dbvo.hasNext()) {
                    Row dbrow=dbvo.next();
                    String target_guid=dbrow.getAttribute("TargetGuid").toString();
                    
                    if(target_guid.equals(destinationServers.get(i).getGuid())) {
                       is_db_or_exl_node=true;
                       break;  
                    }
                  }
                if (!is_db_or_exl_node) {
                    exlvo.setNamedWhereClauseParam("p_target_type", "host");
                    exlvo.executeQuery();
                    while (exlvo.hasNext()) {
                        Row exlrow=exlvo.next();
                        String target_guid=exlrow.getAttribute("TargetGuid").toString();
                        if (target_guid.equals(destinationServers.get(i).getGuid())) {
                            is_db_or_exl_node=true;
                            break;
                        }
                    }
                }
                if (!is_db_or_exl_node) {
                    guids_to_remove.add(destinationServers.get(i).getGuid());
                }
            }
            for (int i = 0; i < guids_to_remove.size(); i++) {
                removeDestServer(guids_to_remove.get(i));

                // A server that is dropped as a destination is relabelled back to a plain source
                // in the source table.
                for (Row r = vo1.first(); r != null; r = vo1.next()) {
                    String rGuid = r.getAttribute("TargetGuid").toString();
                    if (rGuid != null &&
                        rGuid.equals(guids_to_remove.get(i))) {
                        r.setAttribute("ServerType",
                                       getFormattedMsg("SOURCE_SERVER", null));
                        break;
                    }
                }

            }

        }

        // Submit starts enabled. It is cleared by no sources, by a failed preconfigured-plan
        // check, or later by any row with missing configuration.
        submitAction = "commit";
        if (sourceServers.isEmpty()  || !preconfiguredPlanWithExistingServerValidated() ) {
            submitAction = "";
        }
        
        // No servers are known yet, so the base query runs unchanged. Its "1=0" placeholder
        // returns no rows, and the method stops before the table is repainted.
        if (m_allServers.size() == 0) {
            vo.setQuery(query);
            vo.setNamedWhereClauseParam("p_benchmark",
                                        m_selectedProjectBenchmark);
            vo.setNamedWhereClauseParam("p_guid_list", "");
            vo.executeQuery();
            if (m_log.isFineEnabled()) {
                m_log.fine("allServer is empty, execute VO: " + query);
            } 
            return;
        }
        
        // Comma-joined guids with no trailing comma; for example, three sources give "g1,g2,g3".
        // An empty selection binds "".
        String target_guids = "";
        if (tableType.equals("1")) {
            target_guids = "";
            for (int i = 0; i < sourceServers.size(); i++) {
                target_guids += sourceServers.get(i).toString();
                if (i < sourceServers.size() - 1)
                    target_guids += ",";
            }
        } else if (tableType.equals("2")) {
            target_guids = "";
            for (int i = 0; i < destinationServers.size(); i++) {
                target_guids += destinationServers.get(i).getGuid();
                if (i < destinationServers.size() - 1)
                    target_guids += ",";
            }
        }

        String orderByClause = " order by Type, ServerName";
        // Replace the empty placeholder with a subquery over the bound guid list
        vo.setQuery(query.replaceAll("\\(null\\) and 1=0", "(select /*+ cardinality(t 10) */ * from TABLE(CAST(EMCT_CPA_UTIL.in_raw_list2(:p_guid_list)" +
                        " as MGMT_JOB_GUID_ARRAY)) t)" ) +orderByClause);
        vo.setNamedWhereClauseParam("p_benchmark", m_selectedProjectBenchmark);
        vo.setNamedWhereClauseParam("p_guid_list", target_guids);
        if (m_log.isFineEnabled()) {
            m_log.fine("Execute VO, new query: " + vo.getQuery());
        } 
        vo.executeQuery();
        // If changeQuery reports a change, the same substitution and binds are applied again and
        // the query runs a second time.
        if (changeQuery(vo)) {
            vo.setQuery(query.replaceAll("\\(null\\) and 1=0", "(select /*+ cardinality(t 10) */ * from TABLE(CAST(EMCT_CPA_UTIL.in_raw_list2(:p_guid_list)" +
                                         " as MGMT_JOB_GUID_ARRAY)) t)" ) +orderByClause);
            vo.setNamedWhereClauseParam("p_benchmark", m_selectedProjectBenchmark);
            vo.setNamedWhereClauseParam("p_guid_list", target_guids);
            if (m_log.isFineEnabled()) {
                m_log.fine("Execute VO, new query: " + vo.getQuery());
            } 
            vo.executeQuery();
        }

        m_missingConfigServers.clear();
        // In each row, values the user has already stored on the AllServer win. Otherwise the
        // database user value is used, or a derived default, and that default is then stored so
        // that later refreshes keep it.
        for (Row row = vo.first(); row != null; row = vo.next()) {

                String guid = row.getAttribute("TargetGuid").toString();
                
                // Null attributes count as 0. A non-numeric attribute makes parseDouble throw
                // NumberFormatException.
                Double rate=0d;
                Double diskiocps = 0d;
                Double diskiocpsmax = 0d;
                Double diskiombps = 0d;
                Double networkiombps = 0d;
                Double  networkiombpsmax= 0d;
                Double userdiskiocps = 0d;
                Double userdiskiombps = 0d;
                Double usernetworkiombps = 0d;

                if (row.getAttribute("Cpuspecrate") != null) {
                    rate =
                            Double.parseDouble(row.getAttribute("Cpuspecrate").toString());
                }

                if (row.getAttribute("Diskiocpsvalue") != null) {
                    diskiocps =
                            Double.parseDouble(row.getAttribute("Diskiocpsvalue").toString());
                }

                if (row.getAttribute("Diskiocpsmaxvalue") != null) {
                    diskiocpsmax =
                            Double.parseDouble(row.getAttribute("Diskiocpsmaxvalue").toString());
                }

                if (row.getAttribute("Diskiombpsvalue") != null) {
                    diskiombps =
                            Double.parseDouble(row.getAttribute("Diskiombpsvalue").toString());
                }

                if (row.getAttribute("Networkiombpsvalue") != null) {
                    networkiombps =
                            Double.parseDouble(row.getAttribute("Networkiombpsvalue").toString());
                }

                if (row.getAttribute("Networkiombpsmaxvalue") != null) {
                    networkiombpsmax =
                            Double.parseDouble(row.getAttribute("Networkiombpsmaxvalue").toString());
                }

                if (row.getAttribute("Userdiskiocps") != null) {
                    userdiskiocps =
                            Double.parseDouble(row.getAttribute("Userdiskiocps").toString());
                }

                if (row.getAttribute("Userdiskiombps") != null) {
                    userdiskiombps =
                            Double.parseDouble(row.getAttribute("Userdiskiombps").toString());
                }

                if (row.getAttribute("Usernetworkiombps") != null) {
                    usernetworkiombps =
                            Double.parseDouble(row.getAttribute("Usernetworkiombps").toString());
                }

                // The third argument appears to be a per-metric cap: 125.0 for network MB/s and
                // 100000.0 for disk I/O calls per second.
                Double optimumnetworkiombps=calculateIOCapacity(networkiombps,networkiombpsmax,125.0);
                Double optimumdiskiocps=calculateIOCapacity(diskiocps,diskiocpsmax,100000.0);
                
                // Raw measured values are always copied over, while the adjustable values below
                // are only filled in when they are unset.
                getAllServer(guid).setDisk_io_cps_value(diskiocps);
                getAllServer(guid).setDisk_io_mbps_value(diskiombps);
                getAllServer(guid).setNetwork_io_mbps_value(networkiombps);

                if (getAllServer(guid).getIs_user_spec() != null) {
                    if (getAllServer(guid).getIs_user_spec().equals("true")) {
                        row.setAttribute("UserSpec",
                                         getAllServer(guid).getSpec_rate());
                        row.setAttribute("IsUserSpec", true);
                    } else if (getAllServer(guid).getIs_user_spec().equals("false")) {
                        // A negative spec rate is shown as its absolute value; for example, -12.5
                        // is shown as 12.5.
                        if (rate < 0.0) {
                            row.setAttribute("UserSpec", rate * -1.0);
                        } else {
                            row.setAttribute("UserSpec", rate);
                        }
                        row.setAttribute("IsUserSpec", false);
                    }
                } else {
                    if (row.getAttribute("Cpuuserspecrate") == null) {
                        // For a negative rate, IsUserSpec is not set on either the AllServer or
                        // the row. The next refresh therefore comes back to this branch.
                        if (rate < 0.0) {
                            row.setAttribute("UserSpec", rate * -1.0);
                            getAllServer(guid).setSpec_rate(rate * -1.0);
                        } else {
                            row.setAttribute("UserSpec", rate);
                            getAllServer(guid).setSpec_rate(rate);
                            getAllServer(guid).setIs_user_spec("false");
                            row.setAttribute("IsUserSpec", false);
                        }
                    } else {
                        row.setAttribute("UserSpec",
                                         row.getAttribute("Cpuuserspecrate"));
                        getAllServer(guid).setSpec_rate(Double.parseDouble(row.getAttribute("Cpuuserspecrate").toString()));
                        row.setAttribute("IsUserSpec", true);
                        getAllServer(guid).setIs_user_spec("true");
                    }
                }

                // A user disk-calls value only counts when it is positive. Otherwise the capped
                // value derived from the measured figures is the default.
                if (userdiskiocps > 0.0) {

                    if (getAllServer(guid).getDisk_io_cps() != null) {
                        row.setAttribute("DiskIOCps",
                                         getAllServer(guid).getDisk_io_cps());

                    } else {

                        row.setAttribute("DiskIOCps", userdiskiocps);
                        getAllServer(guid).setDisk_io_cps(userdiskiocps);

                    }
                } else {
                    if (getAllServer(guid).getDisk_io_cps() != null) {
                        row.setAttribute("DiskIOCps",
                                         getAllServer(guid).getDisk_io_cps());
                    } else {
                        row.setAttribute("DiskIOCps", optimumdiskiocps);
                        getAllServer(guid).setDisk_io_cps(optimumdiskiocps);
                    }
                }

                // Unlike the other two metrics, user disk MB/s is tested for presence rather than
                // for being positive. The fallback is three times the measured value; for example,
                // 40 MB/s gives 120.
                if (row.getAttribute("Userdiskiombps") != null) {

                    if (getAllServer(guid).getDisk_io_mbps() != null) {
                        row.setAttribute("DiskIOMbps",
                                         getAllServer(guid).getDisk_io_mbps());
                    } else {
                        row.setAttribute("DiskIOMbps", userdiskiombps);
                        getAllServer(guid).setDisk_io_mbps(userdiskiombps);
                    }
                } else {
                    if (getAllServer(guid).getDisk_io_mbps() != null) {
                        row.setAttribute("DiskIOMbps",
                                         getAllServer(guid).getDisk_io_mbps());
                    } else {
                        row.setAttribute("DiskIOMbps", diskiombps * 3.0);
                        getAllServer(guid).setDisk_io_mbps(diskiombps * 3.0);
                    }
                }


                if (usernetworkiombps > 0.0) {

                    if (getAllServer(guid).getNetwork_io_mbps() != null) {
                        row.setAttribute("NetworkIOMbps",
                                         getAllServer(guid).getNetwork_io_mbps());
                    } else {
                        row.setAttribute("NetworkIOMbps", usernetworkiombps);
                        getAllServer(guid).setNetwork_io_mbps(usernetworkiombps);
                    }
                } else {
                    if (getAllServer(guid).getNetwork_io_mbps() != null) {
                        row.setAttribute("NetworkIOMbps",
                                         getAllServer(guid).getNetwork_io_mbps());
                    } else {
                        row.setAttribute("NetworkIOMbps",
                                         optimumnetworkiombps);
                        getAllServer(guid).setNetwork_io_mbps(optimumnetworkiombps);
                    }
                }

                // Name starts as the plain server name. Any database or Exalogic match appends
                // "(source target name)" to it, and the last match wins.
                boolean source = false;
                boolean destination = false;
                boolean retain = false;
                if (sourceServers.contains(guid)) {
                    if (m_log.isFineEnabled()) {
                        m_log.fine("Contained in sourceServers");
                    }
                    source = true;
                    row.setAttribute("Name",
                                     row.getAttribute("Servername").toString());
                }

                dbvo.executeQuery();

                boolean db_node=false;
                boolean exl_node=false;
                while (dbvo.hasNext()) {
                    Row dbrow=dbvo.next();
                    String guidc=dbrow.getAttribute("TargetGuid").toString();
                    if (guidc.equals(guid)) {
                        row.setAttribute("Name",
                                         row.getAttribute("Servername") +
                                         "(" +
                                         dbrow.getAttribute("SourceTargetName").toString() +
                                         ")");
                        db_node=true;
                    }
                }
        
        // Exalogic host names are only applied in P2P mode. For destinations, the oracle_vm_server
        // lookup below runs in either mode.
        if (exalogic_dest_exists && consolidation_type.equals("P2P")) {

          exlvo.setNamedWhereClauseParam("p_target_type", "host");
          exlvo.executeQuery();

          while (exlvo.hasNext()) {
            Row exlrow=exlvo.next();
            String guidc=exlrow.getAttribute("TargetGuid").toString();
            if (guidc.equals(guid)) {
              row.setAttribute("Name",
                               row.getAttribute("Servername") +
                               "(" +
                               exlrow.getAttribute("SourceTargetName").toString() +
                               ")");
              exl_node=true;
            }
          }
        }

        // Rows with no node match get their plain name back, which overwrites any name left from
        // an earlier pass.
        if (!db_node && !exl_node) {
          row.setAttribute("Name", row.getAttribute("Servername"));
        }

                if (containsDestServer(guid)) {
                    if (m_log.isFineEnabled()) {
                        m_log.fine("Contained in DestServer");
                    }
                    destination = true;
                    retain =
                            this.getDestServer(guid).isRetain_source_load();
                    // In P2V mode, a destination's name also gets its pool's source target name.
                    if (consolidation_type.equals("P2V")) {
                        poolvo.executeQuery();
                        while (poolvo.hasNext()) {
                            Row poolrow=poolvo.next();
                            String guidc=poolrow.getAttribute("TargetGuid").toString();
                            if (guidc.equals(guid)) {
                                row.setAttribute("Name",
                                                 row.getAttribute("Servername") +
                                                 "(" +
                                                 poolrow.getAttribute("SourceTargetName").toString() +
                                                 ")");
                            }
                        }
                    }

          if (exalogic_dest_exists) {
            exlvo.setNamedWhereClauseParam("p_target_type", "oracle_vm_server");
            exlvo.executeQuery();

            while (exlvo.hasNext()) {
              Row exlrow=exlvo.next();
              String guidc=exlrow.getAttribute("TargetGuid").toString();
              if (guidc.equals(guid)) {
                row.setAttribute("Name",
                                 row.getAttribute("Servername") +
                                 "(" +
                                 exlrow.getAttribute("SourceTargetName").toString() +
                                 ")");
              }
            }

          }
                }


                // Source-only rows are locked as sources and cannot be chosen as destinations. A
                // row that is neither source nor destination gets none of these flags set.
                if (source && !destination) {
                  if (m_log.isFineEnabled()) {
                    m_log.fine("source but not destination");
                  }
                  row.setAttribute("RetainSourceLoad", true);
                  row.setAttribute("RenderSource", false);
                  row.setAttribute("DisableSource", true);
                  row.setAttribute("RenderDestination", false);
                  row.setAttribute("DisableDestination", true);
                  row.setAttribute("DestinationCandidate", false);
                  row.setAttribute("ServerType",
                                   getFormattedMsg("SOURCE_SERVER", null));
                  row.setAttribute("TargetType",
                                   TargetMetricUtil.getLocalizedTargetTypeLabel("host"));
                }

                // Destination-only rows are shown as hosts in P2P mode and as Oracle VM servers
                // otherwise.
                if (destination && !source) {
                  if (m_log.isFineEnabled()) {
                    m_log.fine("destination but not source");
                  }
                    row.setAttribute("DestinationCandidate", true);
                    row.setAttribute("RenderDestination", true);
                    row.setAttribute("DisableDestination", true);
                    row.setAttribute("RenderSource", true);
                    row.setAttribute("RetainSourceLoad", retain);
                    row.setAttribute("DisableSource", false);
                    row.setAttribute("ServerType",
                                     getFormattedMsg("DESTINATION_SERVER",
                                                     null));
                    if (consolidation_type.equals("P2P")) {
                        row.setAttribute("TargetType",
                                         TargetMetricUtil.getLocalizedTargetTypeLabel("host"));
                    } else {
                        row.setAttribute("TargetType",
                                         TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_vm_server"));
                    }

                }
                if (destination && source) {
                  if (m_log.isFineEnabled()) {
                    m_log.fine("destination and source");
                  }
                    row.setAttribute("DestinationCandidate", true);
                    row.setAttribute("RenderDestination", true);
                    row.setAttribute("DisableDestination", true);
                    row.setAttribute("RenderSource", true);
                    row.setAttribute("RetainSourceLoad", retain);
                    row.setAttribute("DisableSource", false);
                    row.setAttribute("ServerType",
                                     getFormattedMsg("SOURCE_DESTINATION_SERVER",
                                                     null));
                    row.setAttribute("TargetType",
                                     TargetMetricUtil.getLocalizedTargetTypeLabel("host"));

                    // When the destination table is refreshed in P2P mode, the matching row in the
                    // source table is relabelled too, so both tables agree.
                    if (consolidation_type.equals("P2P") &&
                        tableType.equals("2")) {
                        for (Row r = vo1.first(); r != null; r = vo1.next()) {
                            String rGuid =
                                r.getAttribute("TargetGuid").toString();
                            if (rGuid != null && rGuid.equals(guid)) {
                                r.setAttribute("ServerType",
                                               getFormattedMsg("SOURCE_DESTINATION_SERVER",
                                                               null));
                                break;
                            }
                        }
                    }
                }

                Double cpu_spec = 0.0;
                Integer cpu_cores = 0;
                Double memory = 0.0;
                Double disk_storage = 0.0;
                Double disk_io_cps = 0.0;
                Double network_io_mbps = 0.0;

                if (row.getAttribute("UserSpec") != null) {
                    cpu_spec =
                            Double.parseDouble(row.getAttribute("UserSpec").toString());
                }
                // In "none" mode, Cpuspecrate is read as a whole core count. A decimal value there
                // makes parseInt throw NumberFormatException.
                if ("none".equals(m_selectedProjectBenchmark) &&
                    row.getAttribute("Cpuspecrate") != null) {
                    cpu_cores =
                            Integer.parseInt(row.getAttribute("Cpuspecrate").toString());
                }
                if (row.getAttribute("Memorygb") != null) {
                    memory =
                            Double.parseDouble(row.getAttribute("Memorygb").toString());
                }
                if (row.getAttribute("Diskstoragegb") != null) {
                    disk_storage =
                            Double.parseDouble(row.getAttribute("Diskstoragegb").toString());
                }
                if (row.getAttribute("DiskIOCps") != null) {
                    disk_io_cps =
                            Double.parseDouble(row.getAttribute("DiskIOCps").toString());
                }
                if (row.getAttribute("NetworkIOMbps") != null) {
                    network_io_mbps =
                            Double.parseDouble(row.getAttribute("NetworkIOMbps").toString());
                }

                // A server is incomplete if any needed figure is zero or negative. Disk storage is
                // only required outside P2V. One such server is enough to disable submit.
                if ((!"none".equals(m_selectedProjectBenchmark) &&
                     cpu_spec <= 0) ||
                    ("none".equals(m_selectedProjectBenchmark) &&
                     cpu_cores <= 0) ||
                    memory <= 0 ||
                    (!consolidation_type.equals("P2V") && disk_storage <= 0) ||
                    disk_io_cps <= 0 || network_io_mbps <= 0) {
                    m_missingConfigServers.add(row.getAttribute("Servername").toString());
                    submitAction = "";
                }
            }
            // Only the table that was refreshed is sent back for a partial repaint.
            if (tableType.equals("1")) {
                RequestContext.getCurrentInstance().addPartialTarget(this.sourceserverstable);
            } else {
                RequestContext.getCurrentInstance().addPartialTarget(this.destinationserverstable);
            }
            if (m_log.isFinerEnabled()) {
                m_log.exiting(ProjectCreationTrainBean.class.getName(), "refreshTargetsTable");
            }
        }


}
