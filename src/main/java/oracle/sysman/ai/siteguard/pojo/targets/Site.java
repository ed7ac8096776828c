/*
 * Holds the targets and scripts that make up one site, and derives host lists, target lists and
 * name lists from them for membership and credential checks. Targets live in per-kind lists
 * (WLSDomain with its servers, OracleInstance, CAMComponent, NodeManager, OracleDatabase,
 * RACDatabase, plain host names and skipped names). Scripts are routed by ScriptType into one list
 * per type through either addScript overload. The getAll and getTargetNames builders walk these
 * lists in a fixed order and drop duplicates with List.contains; their results feed getAllTargets,
 * doesTargetBelongToSite, isCredTypeValidForSite and getTargetsByCredentialType. appendSiteInfo
 * merges another Site by appending each of its target and script lists, and the four data-guard
 * getters refill shared buffer lists on every call.
 */
package oracle.sysman.ai.siteguard.pojo.targets;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.ai.siteguard.model.helper.TargetHelper;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.db.ScriptType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;

/**
 * Class used to represent a site.
 */
public class Site {

    /**
     * Stays null until setSiteId is called; neither constructor assigns it, and appendSiteInfo
     * never copies it from the merged site.
     */
    private Long siteId = null ;
    private String siteName = null;
    /**
     * Set only by the SiteType constructor or by setSiteType; the no-argument constructor leaves
     * it null.
     */
    private SiteType siteType = null;
    private String systemGuid = null;
    /**
     * The seven lists declared null here are replaced with empty lists by both constructors, so a
     * new Site starts with them non-null. Their setters can still install null, which is why
     * several readers test for null before looping.
     */
    private ArrayList<OracleInstance> oracleInstanceList = null;
    private ArrayList<WLSDomain> wlsDomainList = null;
    private ArrayList<CAMComponent> camComponentList = null;
    private ArrayList<OracleDatabase> oracleDatabaseList = null;
    private ArrayList<RACDatabase> racDatabaseList = null;
    /**
     * Names of targets kept out of the site. Only print and appendSiteInfo read this list; no
     * builder or lookup includes these names.
     */
    private ArrayList<String> skippedTargetList = null;
    /**
     * Host names given to the site directly rather than taken from a component target.
     * getAllHostNames appends them after every component-derived host.
     */
    private ArrayList<String> hostTargetList = null;
    /**
     * Created here rather than in the constructors, like the script lists below it. addNodeManager
     * appends through getNodeManagerList, so it writes into whichever list setNodeManagerList last
     * installed.
     */
    private List<NodeManager> nodeManagerList = new ArrayList<NodeManager>();
    /**
     * Filled by addScript for PRECHECK_SCRIPT. It is merged by appendSiteInfo and returned by
     * getAllScripts and getScriptList, but print does not show it.
     */
    private List<Script> precheckScriptList = new ArrayList<Script>();
    private List<Script> preScriptList = new ArrayList<Script>();
    private List<Script> postScriptList = new ArrayList<Script>();
    private List<Script> globalPreScriptList = new ArrayList<Script>();
    private List<Script> globalPostScriptList = new ArrayList<Script>();
    private List<Script> mountScriptList = new ArrayList<Script>();
    private List<Script> umountScriptList = new ArrayList<Script>();
    private List<Script> storageSwitchoverScriptList = new ArrayList<Script>();
    private List<Script> storageFailoverScriptList = new ArrayList<Script>();
    private List<Script> storageCreatecloneScriptList  = new ArrayList<Script>();
    private List<Script> storageDeletecloneScriptList  = new ArrayList<Script>();
    /**
     * These four lists are working buffers for the data-guard getters near the end of the class.
     * Each call clears and refills its buffer and returns that same instance, so a caller holding
     * an earlier result sees it change.
     */
    private ArrayList<OracleDatabase> dataguardDatabaseList  = new ArrayList<OracleDatabase>();
    private ArrayList<OracleDatabase> nonDataguardDatabaseList = new ArrayList<OracleDatabase>();
    private ArrayList<OracleDatabase> dataguardRACDatabaseList  = new ArrayList<OracleDatabase>();
    private ArrayList<OracleDatabase> nonDataguardRACDatabaseList  = new ArrayList<OracleDatabase>() ;
    /**
     * Set from outside through setDatabaseSystemExist; apart from its getter, nothing in this
     * class reads it, and appendSiteInfo does not merge it.
     */
    private boolean databaseSystemExist = false;

    /**
     * Both constructors create the same seven empty lists, and this one also records the site
     * type. Keep the two in step when a list is added, because appendSiteInfo and getCAMComponent
     * call methods on these lists without a null test.
     */
    public Site(SiteType siteType) {
        this.siteType = siteType;
        this.oracleInstanceList = new ArrayList<OracleInstance>();
        this.wlsDomainList = new ArrayList<WLSDomain>();
        this.camComponentList = new ArrayList<CAMComponent>();
        this.oracleDatabaseList = new ArrayList<OracleDatabase>();
        this.racDatabaseList = new ArrayList<RACDatabase>();
        this.skippedTargetList = new ArrayList<String>();
        this.hostTargetList = new ArrayList<String>();
    }
    /**
     * Leaves siteType, siteId, siteName and systemGuid null for the caller to set.
     */
    public Site() {
        this.oracleInstanceList = new ArrayList<OracleInstance>();
        this.wlsDomainList = new ArrayList<WLSDomain>();
        this.camComponentList = new ArrayList<CAMComponent>();
        this.oracleDatabaseList = new ArrayList<OracleDatabase>();
        this.racDatabaseList = new ArrayList<RACDatabase>();
        this.skippedTargetList = new ArrayList<String>();
        this.hostTargetList = new ArrayList<String>();
    }

    public void setOracleInstanceList(ArrayList<OracleInstance> oracleInstanceList) {
        this.oracleInstanceList = oracleInstanceList;
    }

    /**
     * The list getters return the stored list itself, not a copy, so anything added through the
     * result is seen by every lookup and builder here.
     */
    public ArrayList<OracleInstance> getOracleInstanceList() {
        return oracleInstanceList;
    }

    public void setWlsDomainList(ArrayList<WLSDomain> wlsDomainList) {
        this.wlsDomainList = wlsDomainList;
    }

    public ArrayList<WLSDomain> getWlsDomainList() {
        return wlsDomainList;
    }

    /**
     * Linear scan that returns the first domain whose name equals domainName, ignoring case. It
     * returns null when nothing matches or the list is null. A null domainName never matches,
     * because equalsIgnoreCase returns false for null.
     */
    public WLSDomain getWLSDomain(String domainName) {
        WLSDomain domain = null;
        if(null != this.wlsDomainList) {
            for(WLSDomain wlsDomain : this.wlsDomainList) {
                if(wlsDomain.getName().equalsIgnoreCase(domainName)) {
                    domain = wlsDomain;
                    break;
                }
            }
        }
        return domain;
    }

    /**
     * Returns the first node manager whose host matches hostName, ignoring case, and whose domain
     * home also matches. A null domainHome on either side counts as a match. Example: with
     * hostName "h1" and a null domainHome, the first manager on h1 is returned whatever its domain
     * home. With "/d1", a manager on h1 whose domain home is null is accepted before a later one
     * whose domain home is /d1.
     */
    public NodeManager getNodeManager(String hostName, String domainHome) {
        NodeManager nodeManager = null;
        if(nodeManagerList != null) {
            for(NodeManager nm : nodeManagerList) {
                // Reset for each manager, so a host match alone never selects a manager; the
                // domain-home test must also pass.
                Boolean paramsMatched = false;
                if(nm.getTargetHostName().equalsIgnoreCase(hostName)) {
                	// Null on either side acts as a wildcard for the domain home and ends the
                	// search at this manager.
                	if(domainHome == null || nm.getDomainHome()==null) {
                		paramsMatched = true;
                	}
                	else if(domainHome.equalsIgnoreCase(nm.getDomainHome())) {
						paramsMatched = true;
					}
                	if(paramsMatched) {
                		nodeManager = nm;
                		break;
                	}
                }
            }
        }
        return nodeManager;
    }

    /**
     * Both the instance home and the instance name prefix must match, ignoring case; the first
     * such instance is returned, otherwise null. The prefix is compared as a whole string, not as
     * a prefix of some other name.
     */
    public OracleInstance getOracleInstance(String instanceHome, String targetNamePrefix) {
        OracleInstance instance = null;
        if(null != this.oracleInstanceList) {
            for(OracleInstance oracleInstance : this.oracleInstanceList) {
                if (oracleInstance.getInstanceHome().equalsIgnoreCase(instanceHome) &
                     oracleInstance.getInstanceNamePrefix().equalsIgnoreCase(targetNamePrefix)) {
                    instance = oracleInstance;
                    break;
                }
            }
        }
        return instance;
    }

    /**
     * Case-insensitive lookup of a CAMComponent by name; returns the first hit or null. It assumes
     * camComponentList is non-null, as both constructors leave it.
     */
    public CAMComponent getCAMComponent(String camComponentName) {
        CAMComponent camComponent = null;
        for(CAMComponent component : this.camComponentList) {
            if(component.getName().equalsIgnoreCase(camComponentName)) {
                camComponent = component;
                break;
            }
        }
        return camComponent;
    }

    /**
     * Matches the Oracle home and the database name together, ignoring case, and returns the first
     * standalone database found. RAC instances in racDatabaseList are not searched.
     */
    public OracleDatabase getOracleDatabase(String oracleHome, String name) {
        OracleDatabase database = null;
        if(null != this.oracleDatabaseList) {
            for(OracleDatabase oracleDatabase : this.oracleDatabaseList) {
                if (oracleDatabase.getOracleHome().equalsIgnoreCase(oracleHome)
                        && oracleDatabase.getName().equalsIgnoreCase(name)) {
                    database = oracleDatabase;
                    break;
                }
            }
        }
        return database;
    }

    /**
     * Name-only lookup over standalone databases. A name that StringUtil.isEmpty reports as empty
     * returns null before any scan. Otherwise the first case-insensitive match wins, so two
     * databases with the same name in different homes resolve to whichever was added first.
     */
    public OracleDatabase getOracleDatabase(String name) {
    	if(StringUtil.isEmpty(name)){
    		return null;
    	}
    	OracleDatabase database = null;
        if(null != this.oracleDatabaseList) {
            for(OracleDatabase oracleDatabase : this.oracleDatabaseList) {
                if (oracleDatabase.getName().equalsIgnoreCase(name)) {
                    database = oracleDatabase;
                    break;
                }
            }
        }
        return database;
    }
    /**
     * Finds a RACDatabase by the name of the RACDatabase itself, ignoring case, not by the name of
     * one of its instances; returns null when absent.
     */
    public RACDatabase getRACDatabase(String name) {
        RACDatabase racdb = null;
        if(null != this.racDatabaseList) {
            for(RACDatabase racDatabase : this.racDatabaseList) {
                if (racDatabase.getName().equalsIgnoreCase(name)) {
                    racdb = racDatabase;
                    break;
                }
            }
        }
        return racdb;
    }
    /**
     * Writes a readable dump of the site to standard output in sections: domains and their
     * servers, node managers, Oracle instances, standalone databases, RAC databases with their
     * instances, skipped targets, ten script lists and host targets. It only reads state and
     * changes nothing.
     */
    public void print() {
        System.out.println();
        if(null != this.wlsDomainList) {
            for(WLSDomain wlsDomain : wlsDomainList) {
                System.out.println ("Domain Name :- " + wlsDomain.getName());
                ArrayList<WLSServer> wlsServerList = wlsDomain.getWlsServerList();
                if (null != wlsServerList) {
                    for (WLSServer wlsServer : wlsServerList) {
                        // Admin servers are printed with their admin port; every other server uses
                        // the same line without it.
                        if (wlsServer.isAdminServer()) {
                            System.out.println("\t -" + wlsServer.getName() +
                                " running on host : " +
                                wlsServer.getTargetHostName() +
                                " listening on : " +
                                wlsServer.getListenAddress() +
                                " admin port : " +
                                wlsServer.getAdminPort() +
                                " targetGuid : " +
                                wlsServer.getTargetGuid() + " wls home : " +
                                wlsServer.getWlsHome() + " domain home : " +
                                wlsServer.getDomainHome());
                        } else {
                            System.out.println("\t -" + wlsServer.getName() +
                                " running on host : " +
                                wlsServer.getTargetHostName() +
                                " listening on : " +
                                wlsServer.getListenAddress() +
                                " targetGuid : " +
                                wlsServer.getTargetGuid() + " wls home : " +
                                wlsServer.getWlsHome() + " domain home : " +
                                wlsServer.getDomainHome());
                        }
                    }
                }
            }
        }
        System.out.println();
        if(null != nodeManagerList) {
            System.out.println ("NodeManager :- " );
            for(NodeManager nm : nodeManagerList) {
                System.out.println ("Target Name :- " + nm.getName() + ", Target Host Name :- " + nm.getTargetHostName() + ", Domain Name :- " + nm.getDomainName()+  ", Domain Home :- " + nm.getDomainHome() + ", WLS Home :- " + nm.getWlsHome());
            }
        }
        System.out.println();
        if(null != this.oracleInstanceList) {
            for(OracleInstance oracleInstance : oracleInstanceList) {
                System.out.println ("Instance Name :- " + oracleInstance.getInstanceName() + " Instance Home :- " + oracleInstance.getInstanceHome()+ " running on host : " + oracleInstance.getTargetHostName());
                ArrayList<Component> componentList = oracleInstance.getComponentList();
                if(null != componentList) {
                    for(Component component : componentList) {
                        System.out.println ("\t -" + component.getName() + "(Type = " + component.getType() + ")" +
                        "  target Guid : " + component.getTargetGuid());
                    }
                }
            }
        }
        System.out.println();
        if(null != this.oracleDatabaseList) {
            for(OracleDatabase oracleDatabase : oracleDatabaseList) {
                System.out.println ( "Database Name :- " + oracleDatabase.getName()  + " Version :- " + oracleDatabase.getVersion() + " SID :- " + oracleDatabase.getSid() + "  Oracle Home :- " + oracleDatabase.getOracleHome() + " running on host : " + oracleDatabase.getTargetHostName() + " isDGConfigured: " +
                oracleDatabase.isDataGuardConfigured() + " target Guid : " +
                oracleDatabase.getTargetGuid());
            }
        }
        System.out.println();
        if(null != this.racDatabaseList) {
            for(RACDatabase racDatabase : racDatabaseList) {
                System.out.println ("RAC Database Name :- " + racDatabase.getName() + " Version :- " + racDatabase.getVersion());
                ArrayList<OracleDatabase> racInstanceList = racDatabase.getRacInstanceList();
                for( OracleDatabase racInstance : racInstanceList)  {
                    System.out.println ( "  Database Name :- " + "Version :- " + racInstance.getVersion() + " " + racInstance.getName() + " SID :- " + racInstance.getSid() + "  Oracle Home :- " + racInstance.getOracleHome() + "  running on host : " + racInstance.getTargetHostName() + "  target Guid : " + racInstance.getTargetGuid() + "  isDataGuardConfigured : " + racInstance.isDataGuardConfigured());
                }
            }
        }
        System.out.println();
        if(null != this.skippedTargetList) {
            System.out.println( "Skipped Targets :");
            for(String skippedTarget : skippedTargetList) {
                System.out.println(skippedTarget);
            }
        }
                System.out.println();
        // In each script section the path is printed with println and the host names with print. A
        // script's hosts therefore share a line with the next script's Path heading, or with the
        // blank line that ends the section.
        if(null != this.preScriptList) {
            System.out.println( "Pre Script List:");
            System.out.println();
            for(Script script : preScriptList) {
                System.out.println("Path : " + script.getPath() + "  ");
                List<Host> hostList = script.getHosts();
                for(Host host : hostList) {
                    if(host != null) {
                        System.out.print(host.getName() + "  ");
                    }
                }
            }
        }
        System.out.println();
        if(null != this.postScriptList) {
            System.out.println( "Post Script List:");
            System.out.println();
            for(Script script : postScriptList) {
                System.out.println("Path : " + script.getPath() + "  ");
                List<Host> hostList = script.getHosts();
                for(Host host : hostList) {
                    if(host != null) {
                        System.out.print(host.getName() + "  ");
                    }
                }
            }
        }
        System.out.println();
        if(null != this.globalPreScriptList) {
            System.out.println( "Global Pre Script List:");
            System.out.println();
            for(Script script : globalPreScriptList) {
                System.out.println("Path : " + script.getPath() + "  ");
                List<Host> hostList = script.getHosts();
                for(Host host : hostList) {
                    if(host != null) {
                        System.out.print(host.getName() + "  ");
                    }
                }
            }
        }
        System.out.println();
        if(null != this.globalPostScriptList) {
            System.out.println( "Global Post Script List:");
            System.out.println();
            for(Script script : globalPostScriptList) {
                System.out.println("Path : " + script.getPath() + "  ");
                List<Host> hostList = script.getHosts();
                for(Host host : hostList) {
                    if(host != null) {
                        System.out.print(host.getName() + "  ");
                    }
                }
            }
        }
        System.out.println();
        if(null != this.umountScriptList) {
            System.out.println( "UMount Script List:");
            System.out.println();
            for(Script script : umountScriptList) {
                System.out.println("Path : " + script.getPath() + "  ");
                List<Host> hostList = script.getHosts();
                for(Host host : hostList) {
                    if(host != null) {
                        System.out.print(host.getName() + "  ");
                    }
                }
            }
        }
        System.out.println();
        if(null != this.mountScriptList) {
            System.out.println( "Mount Script List:");
            System.out.println();
            for(Script script : mountScriptList) {
                System.out.println("Path : " + script.getPath() + "  ");
                List<Host> hostList = script.getHosts();
                // Only the mount section also prints how many hosts each script carries before
                // listing them.
                System.out.println("Host Count = " + hostList.size());
                for(Host host : hostList) {
                    if(host != null) {
                        System.out.print(host.getName() + "  ");
                    }
                }
            }
        }
        System.out.println();
        // This section and the two clone sections print each host's credential, while the failover
        // section and the earlier ones print host names.
        if(null != this.storageSwitchoverScriptList) {
                System.out.println( "Storage Switchover Script List:");
                System.out.println();
                for(Script script : storageSwitchoverScriptList) {
                    System.out.println("Path : " + script.getPath() + "  ");
                    List<Host> hostList = script.getHosts();
                    for(Host host : hostList) {
                        if(host != null) {
                            System.out.print(host.getCredential() + "  ");
                        }
                    }
                }
            }
        System.out.println();
        if(null != this.storageFailoverScriptList) {
                System.out.println( "Storage Failover Script List:");
                System.out.println();
                for(Script script : storageFailoverScriptList) {
                    System.out.println("Path : " + script.getPath() + "  ");
                    List<Host> hostList = script.getHosts();
                    for(Host host : hostList) {
                        if(host != null) {
                            System.out.print(host.getName() + "  ");
                        }
                    }
                }
            }
        System.out.println();
        if(null != this.storageCreatecloneScriptList) {
               System.out.println( "Storage Create clone Script List:");
               System.out.println();
               for(Script script : storageCreatecloneScriptList) {
                   System.out.println("Path : " + script.getPath() + "  ");
                   List<Host> hostList = script.getHosts();
                   for(Host host : hostList) {
                       if(host != null) {
                           System.out.print(host.getCredential() + "  ");
                       }
                   }
               }
           }
        System.out.println();
        if(null != this.storageDeletecloneScriptList) {
              System.out.println( "Storage Delete clone Script List:");
              System.out.println();
              for(Script script : storageDeletecloneScriptList) {
                  System.out.println("Path : " + script.getPath() + "  ");
                  List<Host> hostList = script.getHosts();
                  for(Host host : hostList) {
                      if(host != null) {
                          System.out.print(host.getCredential() + "  ");
                      }
                  }
              }
          }
        System.out.println();
        if(null != this.hostTargetList) {
          System.out.println("Host Target List:");
          System.out.println();
          for(String hostName : hostTargetList) {
                System.out.println(hostName);
            }
        }
        System.out.println();
    }
    
    /**
     * Collects host names, not node manager names. It takes distinct target host names from node
     * managers first, then from every server of every domain, then from CAM components.
     * isCredTypeValidForSite and getTargetsByCredentialType use it for NODEMANAGER. Example: a
     * manager on h1 and servers on h1 and h2 give [h1, h2].
     */
    public ArrayList<String> getAllNodeManagers() {
        ArrayList<String> nodeManagerNameList = new ArrayList<String>();
        if(nodeManagerList != null) {
            for(NodeManager nodeManager : nodeManagerList) {
                String nodeManagerName = nodeManager.getTargetHostName();
                // contains compares exact strings, so "h1" and "H1" both stay, and names are not
                // trimmed here as they are in getAllHostNames.
                if(!nodeManagerNameList.contains((nodeManagerName))) {
                    nodeManagerNameList.add(nodeManagerName);
                }
            }
        }
        if(wlsDomainList != null) {
            for(WLSDomain wlsDomain : wlsDomainList) {
                ArrayList<WLSServer> wlsServerList = wlsDomain.getWlsServerList();
                if(wlsServerList != null) {
                    for(WLSServer wlsServer : wlsServerList) {
                        String nodeManagerName = wlsServer.getTargetHostName();
                        if(!nodeManagerNameList.contains((nodeManagerName))) {
                            nodeManagerNameList.add(nodeManagerName);
                        }
                    }
                }
            }
        }
        if(camComponentList != null) {
            for(CAMComponent component : camComponentList) {
                String nodeManagerName = component.getTargetHostName();
                if(!nodeManagerNameList.contains((nodeManagerName))) {
                    nodeManagerNameList.add(nodeManagerName);
                }
            }
        }
        return nodeManagerNameList;
    }
    /**
     * Distinct CAMComponent names in list order; only exact duplicates collapse.
     */
    public ArrayList<String> getAllCAMComponents() {
        ArrayList<String> camComponentNameList = new ArrayList<String>();
        if(camComponentList != null) {
            for(CAMComponent component : camComponentList) {
                String camComponentName = component.getName();
                if(!camComponentNameList.contains((camComponentName))) {
                    camComponentNameList.add(camComponentName);
                }
            }
        }
        return camComponentNameList;
    }

    /**
     * Trimmed names of servers whose isAdminServer is true, across all domains. Duplicates are
     * tested on the trimmed form, so " AdminServer" and "AdminServer" count once. An empty result
     * makes WLSADMIN invalid in isCredTypeValidForSite.
     */
    public ArrayList<String> getAllWlsAdminServers() {
        ArrayList<String> adminServerList = new ArrayList<String>();
        if(null != this.wlsDomainList) {
            for(WLSDomain wlsDomain : wlsDomainList) {
                ArrayList<WLSServer> wlsServerList = wlsDomain.getWlsServerList();
                if(null != wlsServerList) {
                    for (WLSServer wlsServer : wlsServerList) {
                        if (wlsServer.isAdminServer()) {
                            String targetName = wlsServer.getName().trim();
                            if(!adminServerList.contains(targetName)) {
                                adminServerList.add(targetName);
                            }
                        }
                    }
                }
            }
        }
        return adminServerList;
    }
    /**
     * Wraps each name from getAllHostNames in a new Target of type "host", keeping that list's
     * order and distinctness. getAllTargets places these before all non-host targets.
     */
    public ArrayList<Target> getAllHostTargets() {
        ArrayList<Target> targetList = new ArrayList<Target>();
        ArrayList<String> hostList = getAllHostNames();
        for(String hostName : hostList) {
            Target hostTarget = new Target();
            hostTarget.setName(hostName);
            hostTarget.setType("host");
            targetList.add(hostTarget);
        }
        return targetList;
    }
    /**
     * Collects distinct host names in a fixed order: servers of each domain, Oracle instances,
     * node managers, CAM components, standalone databases, RAC instances, then hostTargetList.
     * Null entries are skipped for Oracle instances, node managers, CAM components and standalone
     * databases. Example: a server on "h1 " and a database on h2 give [h1, h2].
     */
    public ArrayList<String> getAllHostNames() {
        ArrayList<String> hostNameList = new ArrayList<String>();
        if(null != this.wlsDomainList) {
            for(WLSDomain wlsDomain : wlsDomainList) {
                ArrayList<WLSServer> wlsServerList = wlsDomain.getWlsServerList();
                if(null != wlsServerList) {
                    for(WLSServer wlsServer : wlsServerList) {
                        // Only server host names are trimmed before the duplicate test, so a later
                        // source that reports the same host with surrounding spaces adds a second
                        // entry.
                        String hostName = wlsServer.getTargetHostName().trim();
                        if(!hostNameList.contains(hostName)) {
                            hostNameList.add(hostName);
                        }
                    }
                }
            }
        }
        if(null != this.oracleInstanceList) {
             for(OracleInstance oracleInstance : oracleInstanceList) {
                 if(null != oracleInstance) {
                     String hostName = oracleInstance.getTargetHostName();
                     if(!hostNameList.contains(hostName)) {
                         hostNameList.add(hostName);
                     }
                 }
             }
         }
        if(null != this.nodeManagerList) {
             for(NodeManager nodeManager : nodeManagerList) {
                 if(null != nodeManager) {
                     String hostName = nodeManager.getTargetHostName();
                     if(!hostNameList.contains(hostName)) {
                         hostNameList.add(hostName);
                     }
                 }
             }
         }
        if(null != this.camComponentList) {
             for(CAMComponent camComponent : camComponentList) {
                 if(null != camComponent) {
                     String hostName = camComponent.getTargetHostName();
                     if(!hostNameList.contains(hostName)) {
                         hostNameList.add(hostName);
                     }
                 }
             }
         }
        if(null != this.oracleDatabaseList) {
             for(OracleDatabase oracleDatabase : oracleDatabaseList) {
                 if(null != oracleDatabase) {
                     String hostName = oracleDatabase.getTargetHostName();
                     if(!hostNameList.contains(hostName)) {
                         hostNameList.add(hostName);
                     }
                 }
             }
         }
        if(null != this.racDatabaseList) {
              for(RACDatabase racDatabase : racDatabaseList){
                  ArrayList<OracleDatabase> racInstanceList = racDatabase.getRacInstanceList();
                  if(null != racInstanceList){
                      for(OracleDatabase racInstance : racInstanceList) {
                          String hostName = racInstance.getTargetHostName();
                          if(!hostNameList.contains(hostName)) {
                              hostNameList.add(hostName);
                          }
                      }
                  }
              }
          }
        // Host names given to the site directly come last, and only when no earlier source already
        // supplied the exact same string.
        if(null != this.hostTargetList) {
                for(String hostName : hostTargetList){
                    if(!hostNameList.contains(hostName)) {
                        hostNameList.add(hostName);
                    }
                }
            }
        return hostNameList;
    }
    /**
     * Names of standalone databases in list order, with duplicates kept and no trimming. RAC
     * databases are covered by getAllRacDatabaseNames.
     */
    public ArrayList<String> getAllDatabaseNames() {
        ArrayList<String> oracleDatabaseNameList = new ArrayList<String>();
        for(OracleDatabase oracleDatabase : oracleDatabaseList) {
            oracleDatabaseNameList.add(oracleDatabase.getName());
        }
        return oracleDatabaseNameList;
    }

    /**
     * Names of the RACDatabase objects themselves, not of their instances, with duplicates kept.
     */
    public ArrayList<String> getAllRacDatabaseNames() {
        ArrayList<String> racDatabaseNameList            = new ArrayList<String>();
        for(RACDatabase racDatabase : racDatabaseList) {
            racDatabaseNameList.add(racDatabase.getName());
        }
        return racDatabaseNameList;
    }

    

    public void setOracleDatabaseList(ArrayList<OracleDatabase> oracleDatabaseList) {
        this.oracleDatabaseList = oracleDatabaseList;
    }

    public ArrayList<OracleDatabase> getOracleDatabaseList() {
        return oracleDatabaseList;
    }
    
    /**
     * Flattens the instance lists of every non-null RACDatabase into one new list, so a database
     * with three instances contributes three entries. Each RACDatabase must return a non-null
     * instance list, because addAll is called on it directly.
     */
    public ArrayList<OracleDatabase> getAllRACDatabaseList() {
        ArrayList<OracleDatabase> racDBList = new ArrayList<OracleDatabase>();
        if (null != this.racDatabaseList) {
            for (RACDatabase racDatabase : this.racDatabaseList) {
                if(null != racDatabase) {
                    racDBList.addAll(racDatabase.getRacInstanceList());
                }  
            }
        }
        return racDBList;
    }

    /**
     * Picks one representative per RAC database whose own data-guard flag is false, namely the
     * first entry of its instance list, which must hold at least one entry for get(0). Example:
     * RAC A (flag false, instances a1, a2) and RAC B (flag true) give [a1]. Compare
     * getNonDataguardRACDatabaseList, which tests each instance's flag and keeps every match.
     */
    public List<OracleDatabase> getRACNonDataguardDatabaseList(){
        List<OracleDatabase> racNonDGDatabaseList = new ArrayList<OracleDatabase>();
        ArrayList<RACDatabase> racDatabaseList = getRacDatabaseList();
        if ( null != racDatabaseList ) {
            for ( RACDatabase racDatabase : racDatabaseList ){
                // The flag on the RACDatabase decides, not the flags of its instances.
                if (racDatabase.isDataGuardConfigured() == false) {
                	ArrayList<OracleDatabase> racInstanceList = racDatabase.getRacInstanceList();
                    racNonDGDatabaseList.add(racInstanceList.get(0));
                }
            }    
        }
        return racNonDGDatabaseList;
    }
    
    /**
     * Mirror of getRACNonDataguardDatabaseList for RAC databases whose flag is true. It follows
     * the same one-instance-per-database rule and also needs a non-empty instance list.
     */
    public List<OracleDatabase> getRACDataguardDatabaseList(){
        List<OracleDatabase> racDGDatabaseList = new ArrayList<OracleDatabase>();
        ArrayList<RACDatabase> racDatabaseList = getRacDatabaseList();
        if ( null != racDatabaseList ) {
            for ( RACDatabase racDatabase : racDatabaseList ){
                if (racDatabase.isDataGuardConfigured() == true) {
                    ArrayList<OracleDatabase> racInstanceList = racDatabase.getRacInstanceList();
                    racDGDatabaseList.add(racInstanceList.get(0));
                }
            }    
        }
        return racDGDatabaseList;
    }
    public void setSkippedTargetList(ArrayList<String> skippedTargetList) {
        this.skippedTargetList = skippedTargetList;
    }

    public ArrayList<String> getSkippedTargetList() {
        return skippedTargetList;
    }

    public void setRacDatabaseList(ArrayList<RACDatabase> racDatabaseList) {
        this.racDatabaseList = racDatabaseList;
    }

    /**
     * Returns the live list, so callers that add to it change what every RAC walker here sees.
     */
    public ArrayList<RACDatabase> getRacDatabaseList() {
        return racDatabaseList;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteName() {
        return this.siteName;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public Long getSiteId() {
        return this.siteId;
    }

    public SiteType getSiteType() {
        return siteType;
    }

    public void setSiteType(SiteType siteType) {
        this.siteType = siteType;
    }

    /**
     * The script-list setters replace the list reference outright. After a null is set, addScript
     * for that type would call add on null, while print and getAllScripts skip the list.
     */
    public void setPreScriptList(List<Script> preScriptList) {
        this.preScriptList = preScriptList;
    }

    public List<Script> getPreScriptList() {
        return preScriptList;
    }

    public void setPostScriptList(List<Script> postScriptList) {
        this.postScriptList = postScriptList;
    }

    public List<Script> getPostScriptList() {
        return postScriptList;
    }

    public void setGlobalPreScriptList(List<Script> globalPreScriptList) {
        this.globalPreScriptList = globalPreScriptList;
    }

    public List<Script> getGlobalPreScriptList() {
        return globalPreScriptList;
    }

    public void setGlobalPostScriptList(List<Script> globalPostScriptList) {
        this.globalPostScriptList = globalPostScriptList;
    }

    public List<Script> getGlobalPostScriptList() {
        return globalPostScriptList;
    }

    public void setMountScriptList(List<Script> mountScriptList) {
        this.mountScriptList = mountScriptList;
    }

    public List<Script> getMountScriptList() {
        return mountScriptList;
    }

    public void setUmountScriptList(List<Script> umountScriptList) {
        this.umountScriptList = umountScriptList;
    }

    public List<Script> getUmountScriptList() {
        return umountScriptList;
    }
    
    /**
     * A null manager is ignored; any other manager is appended even when an equal one is already
     * present.
     */
    public void addNodeManager(NodeManager nodeManager) {
    	if(nodeManager != null) {
    		this.getNodeManagerList().add(nodeManager);
    	}
    }
    
    /**
     * Routes a script into the list for its own ScriptType through a chain of equals tests. A null
     * script is ignored, and a type outside the chain matches no branch, so the script is dropped
     * without notice. Writing ScriptType.X.equals(type) means a null type simply matches nothing,
     * unlike the two-argument overload.
     */
    public void addScript(Script script) {
    	ScriptType type = null;
    	if(script != null) {
    		type = script.getScriptType();
    		if(ScriptType.MOUNT.equals(type)) {
    			mountScriptList.add(script);
    		} else if(ScriptType.UNMOUNT.equals(type)) {
    			umountScriptList.add(script);
    		} else if(ScriptType.STORAGE_SWITCHOVER.equals(type)) {
                storageSwitchoverScriptList.add(script);
            } else if(ScriptType.STORAGE_FAILOVER.equals(type)) {
                storageFailoverScriptList.add(script);
            } else if(ScriptType.STORAGE_CREATECLONE.equals(type)) {
                storageCreatecloneScriptList.add(script); 
            } else if(ScriptType.STORAGE_DELETECLONE.equals(type)) {
                storageDeletecloneScriptList.add(script); 
            } else if(ScriptType.PRE_SCRIPT.equals(type)) {
                preScriptList.add(script);
            } else if(ScriptType.POST_SCRIPT.equals(type)) {
                postScriptList.add(script);
            } else if(ScriptType.GLOBAL_PRE_SCRIPT.equals(type)) {
                globalPreScriptList.add(script);
            } else if(ScriptType.GLOBAL_POST_SCRIPT.equals(type)) {
                globalPostScriptList.add(script);
            } else if(ScriptType.PRECHECK_SCRIPT.equals(type)) {
            	precheckScriptList.add(script);
            }
    	}
    }
    
    public void setStorageSwitchoverScriptList(List<Script> storageSwitchoverScriptList) {
        this.storageSwitchoverScriptList = storageSwitchoverScriptList;
    }

    public List<Script> getStorageSwitchoverScriptList() {
        return storageSwitchoverScriptList;
    }

    public void setStorageFailoverScriptList(List<Script> storageFailoverScriptList) {
        this.storageFailoverScriptList = storageFailoverScriptList;
    }

    public List<Script> getStorageFailoverScriptList() {
        return storageFailoverScriptList;
    }
    
    public void setStorageCreatecloneScriptList(List<Script> storageCreatecloneScriptList) {
        this.storageCreatecloneScriptList = storageCreatecloneScriptList;
    }
    
    public List<Script> getStorageCreatecloneScriptList() {
        return storageCreatecloneScriptList;
    }
    public void setStorageDeletecloneScriptList(List<Script> storageDeletecloneScriptList) {
        this.storageDeletecloneScriptList = storageDeletecloneScriptList;
    }
    
    public List<Script> getStorageDeletecloneScriptList() {
        return storageDeletecloneScriptList;
    }
    
    
    /**
     * Merges another site into this one by appending each of its script and target lists onto the
     * matching list here, then returns this for chaining. Nothing is deduplicated, so appending
     * the same site twice doubles every entry. siteId, name, type, system GUID, the
     * databaseSystemExist flag and the data-guard buffers are left as they are. The lists on both
     * sides must be non-null, because addAll is called on them directly.
     */
    public Site appendSiteInfo(Site site) {
       // A null site leaves this one unchanged, and this is still returned.
       if(site != null) {
           mountScriptList.addAll(site.getMountScriptList());
           umountScriptList.addAll(site.getUmountScriptList());
           precheckScriptList.addAll(site.getPrecheckScriptList());
           preScriptList.addAll(site.getPreScriptList());
           postScriptList.addAll(site.getPostScriptList());
           globalPreScriptList.addAll(site.getGlobalPreScriptList());
           globalPostScriptList.addAll(site.getGlobalPostScriptList());
           storageSwitchoverScriptList.addAll(site.getStorageSwitchoverScriptList());
           storageFailoverScriptList.addAll(site.getStorageFailoverScriptList());
           storageCreatecloneScriptList.addAll(site.getStorageCreatecloneScriptList());
           storageDeletecloneScriptList.addAll(site.getStorageDeletecloneScriptList());
           oracleInstanceList.addAll(site.getOracleInstanceList());
           wlsDomainList.addAll(site.getWlsDomainList());
           oracleDatabaseList.addAll(site.getOracleDatabaseList());
           racDatabaseList.addAll(site.getRacDatabaseList());
           skippedTargetList.addAll(site.getSkippedTargetList());
           hostTargetList.addAll(site.getHostTargetList());
           camComponentList.addAll(site.getCamComponentList());
           nodeManagerList.addAll(site.getNodeManagerList());
       }
       return this;
    }

	public void setNodeManagerList(List<NodeManager> nodeManagerList) {
		this.nodeManagerList = nodeManagerList;
	}

	public List<NodeManager> getNodeManagerList() {
		return nodeManagerList;
	}

	//Args
	//scriptType - Type of the script
	//Desc
	//Selectively add script to respective script list by ScriptType.
	public void addScript(Script script, ScriptType scriptType) {
		// The type comes from the caller rather than from the script, so a script can be filed
		// under a type other than its own. scriptType must be non-null because equals is called on
		// it, while a null script is appended as is. A type not named in the chain is ignored.
		if (scriptType.equals(ScriptType.UNMOUNT)) {
			umountScriptList.add(script);
		} else if (scriptType.equals(ScriptType.MOUNT)) {
			mountScriptList.add(script);
		} else if (scriptType.equals(ScriptType.PRECHECK_SCRIPT)) {
			precheckScriptList.add(script);
		} else if (scriptType.equals(ScriptType.PRE_SCRIPT)) {
			preScriptList.add(script);
		} else if (scriptType.equals(ScriptType.POST_SCRIPT)) {
			postScriptList.add(script);
		} else if (scriptType.equals(ScriptType.GLOBAL_PRE_SCRIPT)) {
			globalPreScriptList.add(script);
		} else if (scriptType.equals(ScriptType.GLOBAL_POST_SCRIPT)) {
			globalPostScriptList.add(script);
		} else if (scriptType.equals(ScriptType.STORAGE_FAILOVER)) {
			storageFailoverScriptList.add(script);
		} else if (scriptType.equals(ScriptType.STORAGE_SWITCHOVER)) {
			storageSwitchoverScriptList.add(script);
		} else if (scriptType.equals(ScriptType.STORAGE_CREATECLONE)) {
			storageCreatecloneScriptList.add(script);
		} else if (scriptType.equals(ScriptType.STORAGE_DELETECLONE)) {
			storageDeletecloneScriptList.add(script);
		}
	}

	//Args -
	//oracleInstance - Oracle Instance
	//Desc - Method to add OracleInstance
	public void addOracleInstance(OracleInstance oracleInstance) {
		// There is no null check, so a null instance can enter the list. getAllHostNames and the
		// target builders test each entry for null before reading it.
		oracleInstanceList.add(oracleInstance);
	}

	//Args - hostTargetList
	//Desc -  set hostTargetList
	public void setHostTargetList(ArrayList<String> hostTargetList) {
		// Replaces the list reference. getAllHostNames and print tolerate null, but appendSiteInfo
		// needs a non-null list on both sides.
		this.hostTargetList = hostTargetList;
	}

	//Args - None
	//Desc - Get hostTargetList
	public ArrayList<String> getHostTargetList() {
		return hostTargetList;
	}
	
	//Args - None
    //Desc - Get All Database Instances Name
    public ArrayList<String> getAllDatabaseInstanceNames() {
    	// Distinct names of standalone databases followed by RAC instances. Duplicates are checked
    	// against the trimmed name. Both kinds of name are stored trimmed.
    	ArrayList<String> allDatabaseInstanceNameList = new ArrayList<String>();
    	// Feeds the DATABASE_SYSDBA branches of isCredTypeValidForSite and
    	// getTargetsByCredentialType. Example: a database named "orcl " and RAC instances "orcl"
    	// and "rac1" give [orcl, rac1]. Every database and instance needs a non-null name, because
    	// trim is called on it.
    	if (null != this.oracleDatabaseList) {
            for (OracleDatabase oracleDatabase : this.oracleDatabaseList) {
            	String targetName = oracleDatabase.getName().trim();
                if(!allDatabaseInstanceNameList.contains(targetName)) {
                	allDatabaseInstanceNameList.add(targetName);
                }
            }
        }
    	if(null != this.racDatabaseList) {
            for(RACDatabase racDatabase : this.racDatabaseList) {
                ArrayList<OracleDatabase> racInstanceList = racDatabase.getRacInstanceList();
                if(null != racInstanceList) {
                    for(OracleDatabase racInstance : racInstanceList) {
                    	String targetName = racInstance.getName().trim();
                        if(!allDatabaseInstanceNameList.contains(targetName)) {
                            allDatabaseInstanceNameList.add(targetName);
                        }
                    }
                }
            }
        }
    	return allDatabaseInstanceNameList;
    }
    
    //Args - None
    //Desc - Get All Database Instances Guid
    public ArrayList<String> getAllDatabaseInstanceGuids() {
        // Same walk as getAllDatabaseInstanceNames but over target GUIDs: standalone databases
        // first, then RAC instances, each GUID trimmed before the duplicate test. Every database
        // and instance needs a non-null GUID, because trim is called on it.
        ArrayList<String> allDatabaseInstanceGuidList = new ArrayList<String>();
    	if (null != this.oracleDatabaseList) {
            for (OracleDatabase oracleDatabase : this.oracleDatabaseList) {
                String targetGuid = oracleDatabase.getTargetGuid().trim();
                if(!allDatabaseInstanceGuidList.contains(targetGuid)) {
                	allDatabaseInstanceGuidList.add(targetGuid);
                }
            }
        }
        if(null != this.racDatabaseList){
            for(RACDatabase racDatabase : this.racDatabaseList){
                ArrayList<OracleDatabase> racInstanceList = racDatabase.getRacInstanceList();
                if(null != racInstanceList) {
                    for (OracleDatabase racInstance : racInstanceList) {
                        String targetGuid = racInstance.getTargetGuid().trim();
                        if (!allDatabaseInstanceGuidList.contains(targetGuid)) {
                            allDatabaseInstanceGuidList.add(targetGuid);
                        }
                    }
                }
            }
        }
        return allDatabaseInstanceGuidList;
    }
    
    //Args -
    //ScriptType - Type of Script
    //Desc - Get List of Scripts by ScriptType
	public List<Script> getScriptList(ScriptType scriptType) {
		// Returns the live list for the given type, not a copy, so adding to the result changes
		// the site. A type outside the chain yields null, and scriptType itself must be non-null
		// because equals is called on it.
		List<Script> scriptList = null;
		if (scriptType.equals(ScriptType.MOUNT)) {
			scriptList = mountScriptList;
		} else if (scriptType.equals(ScriptType.UNMOUNT)) {
			scriptList = umountScriptList;
		} else if (scriptType.equals(ScriptType.PRECHECK_SCRIPT)) {
			scriptList = precheckScriptList;
		} else if (scriptType.equals(ScriptType.PRE_SCRIPT)) {
			scriptList = preScriptList;
		} else if (scriptType.equals(ScriptType.POST_SCRIPT)) {
			scriptList = postScriptList;
		} else if (scriptType.equals(ScriptType.GLOBAL_PRE_SCRIPT)) {
			scriptList = globalPreScriptList;
		} else if (scriptType.equals(ScriptType.GLOBAL_POST_SCRIPT)) {
			scriptList = globalPostScriptList;
		} else if (scriptType.equals(ScriptType.STORAGE_FAILOVER)) {
			scriptList = storageFailoverScriptList;
		} else if (scriptType.equals(ScriptType.STORAGE_SWITCHOVER)) {
			scriptList = storageSwitchoverScriptList;
		} else if (scriptType.equals(ScriptType.STORAGE_CREATECLONE)) {
			scriptList = storageCreatecloneScriptList;
		} else if (scriptType.equals(ScriptType.STORAGE_DELETECLONE)) {
			scriptList = storageDeletecloneScriptList;
		}
		return scriptList;
	}
    
    //Args - None
    //Desc - Get all scripts associated with the site
    public ArrayList<Script> getAllScripts() {
    	// Concatenates the eleven script lists into a new list in the order mount, unmount,
    	// precheck, pre, post, global pre, global post, storage switchover, storage failover,
    	// create clone, delete clone. A script filed in two lists appears twice. Each list is
    	// tested for null because the setters can install null.
    	ArrayList<Script> scriptList = new ArrayList<Script>();
    	
    	if(null != this.mountScriptList) {
            scriptList.addAll(mountScriptList);
        }
    	if(null != this.umountScriptList) {
            scriptList.addAll(umountScriptList);
        }
    	if(null != this.precheckScriptList) {
            scriptList.addAll(precheckScriptList);
        }
    	if(null != this.preScriptList) {
            scriptList.addAll(preScriptList);
        }
    	if(null != this.postScriptList) {
            scriptList.addAll(postScriptList);
        }
    	if(null != this.globalPreScriptList) {
            scriptList.addAll(globalPreScriptList);
        }
    	if(null != this.globalPostScriptList) {
            scriptList.addAll(globalPostScriptList);
        }
    	if(null != this.storageSwitchoverScriptList) {
            scriptList.addAll(storageSwitchoverScriptList);
        }
    	if(null != this.storageFailoverScriptList) {
            scriptList.addAll(storageFailoverScriptList);
        }
    	if(null != this.storageCreatecloneScriptList) {
            scriptList.addAll(storageCreatecloneScriptList);
        }
    	if(null != this.storageDeletecloneScriptList) {
            scriptList.addAll(storageDeletecloneScriptList);
        }
    	return scriptList;
    }

	public void setDatabaseSystemExist(boolean databaseSystemExist) {
		this.databaseSystemExist = databaseSystemExist;
	}

	public boolean isDatabaseSystemExist() {
		return databaseSystemExist;
	}

        /**
         * Host names followed by the non-repository form of the other target names. The two halves
         * are joined without a cross-check, so a component that shares a name with a host appears
         * twice.
         */
        public ArrayList<String> getAllTargetNames() {
                ArrayList<String> allTargetNameList = new ArrayList<String>();
                allTargetNameList.addAll(getAllHostNames());
                allTargetNameList.addAll(getAllNonHostTargetNamesNonRepo());
                return allTargetNameList;
        }
	
	
        /**
         * Host targets, then non-host targets, each as a Target carrying a type string.
         * doesTargetBelongToSite searches this combined list.
         */
        public ArrayList<Target> getAllTargets() {
            ArrayList<Target> allTargetsList = new ArrayList<Target>();
        	allTargetsList.addAll(getAllHostTargets());
        	allTargetsList.addAll(getAllNonHostTargets());
            return allTargetsList;
        }
	

        /**
         * Builds typed Targets. Each domain becomes weblogic_domain and its servers
         * weblogic_j2eeserver, followed by oracle_instance, weblogic_nodemanager and cam_component
         * entries, with oracle_database for both standalone databases and RAC instances. Each
         * entry except the domains passes the Target.isMemberOf test before it is added; domain
         * targets are always added. Node managers are named by their plain name here, not by the
         * composed names the name builders use.
         */
        public ArrayList<Target> getAllNonHostTargets() {
            ArrayList<Target> allNonHostTargetList = new ArrayList<Target>();
            if(null != this.wlsDomainList) {
                for(WLSDomain wlsDomain : wlsDomainList) {
                    Target targetDom = new Target();
                    targetDom.setName(wlsDomain.getName());
                    targetDom.setType("weblogic_domain");
                    allNonHostTargetList.add(targetDom);
                    ArrayList<WLSServer> wlsServerList = wlsDomain.getWlsServerList();
                    if(null != wlsServerList) {
                        for(WLSServer wlsServer : wlsServerList) {
                            Target targetSrv = new Target();
                            targetSrv.setName(wlsServer.getName());
                            targetSrv.setType("weblogic_j2eeserver");
                            if(!targetSrv.isMemberOf(allNonHostTargetList)) {
                            	allNonHostTargetList.add(targetSrv);
                            }
                        }
                    }
                }
            }
            if(null != this.oracleInstanceList) {
                 for(OracleInstance oracleInstance : oracleInstanceList) {
                     if(null != oracleInstance) {
                         Target target = new Target();
                         target.setName(oracleInstance.getTargetName());
                         target.setType("oracle_instance");
                         if(!target.isMemberOf(allNonHostTargetList)) {
                             allNonHostTargetList.add(target);
                         }
                     }
                 }
             }
            if(null != this.nodeManagerList) {
                 for(NodeManager nodeManager : nodeManagerList) {
                     if(null != nodeManager) {
                         Target target = new Target();
                         target.setName(nodeManager.getName());
                         target.setType("weblogic_nodemanager");
                         if(!target.isMemberOf(allNonHostTargetList)) {
                             allNonHostTargetList.add(target);
                         }
                     }
                 }
             }
            if(null != this.camComponentList) {
                 for(CAMComponent camComponent : camComponentList) {
                     if(null != camComponent) {
                         Target target = new Target();
                         target.setName(camComponent.getName());
                         target.setType("cam_component");
                         if(!target.isMemberOf(allNonHostTargetList)) {
                             allNonHostTargetList.add(target);
                         }
                     }
                 }
             }
            if(null != this.oracleDatabaseList) {
                 for(OracleDatabase oracleDatabase : oracleDatabaseList) {
                     if(null != oracleDatabase) {
                         Target target = new Target();
                         target.setName(oracleDatabase.getName());
                         target.setType("oracle_database");
                         if(!target.isMemberOf(allNonHostTargetList)) {
                             allNonHostTargetList.add(target);
                         }
                     }
                 }
             }
            if(null != this.racDatabaseList) {
                  for(RACDatabase racDatabase : racDatabaseList){
                      ArrayList<OracleDatabase> racInstanceList = racDatabase.getRacInstanceList();
                      if(null != racInstanceList){
                          for(OracleDatabase racInstance : racInstanceList) {
                              Target target = new Target();
                              target.setName(racInstance.getName());
                              // RAC instances take the same oracle_database type as standalone
                              // databases, and the RACDatabase itself gets no Target.
                              target.setType("oracle_database");
                              if(!target.isMemberOf(allNonHostTargetList)) {
                                  allNonHostTargetList.add(target);
                              }
                          }
                      }
                  }
              }
            return allNonHostTargetList;
        }
	
	/**
	 * Plain names for the non-host targets, in the same source order as getAllNonHostTargets.
	 * Domain names are added without a duplicate test; every other name is tested with an exact
	 * contains. RAC databases contribute their instance names, not the database name.
	 */
	public ArrayList<String> getAllNonHostTargetNamesNonRepo() {
			ArrayList<String> allTargetNameList = new ArrayList<String>();
			if(null != this.wlsDomainList) {
				for(WLSDomain wlsDomain : wlsDomainList) {
					allTargetNameList.add(wlsDomain.getName());
					ArrayList<WLSServer> wlsServerList = wlsDomain.getWlsServerList();
					if(null != wlsServerList) {
						for(WLSServer wlsServer : wlsServerList) {
							String targetName = wlsServer.getName();
							if(!allTargetNameList.contains((targetName))) {
								allTargetNameList.add(targetName);
							}
						}
					}
				}
			}
			if(null != this.oracleInstanceList) {
				 for(OracleInstance oracleInstance : oracleInstanceList) {
					 if(null != oracleInstance) {
						 String targetName = oracleInstance.getTargetName();
						 if(!allTargetNameList.contains((targetName))) {
							 allTargetNameList.add(targetName);
						 }
					 }
				 }
			 }
			if(null != this.nodeManagerList) {
				 for(NodeManager nodeManager : nodeManagerList) {
					 if(null != nodeManager) {
						 // The node manager name is composed as name + "_" + domain name, e.g.
						 // "nm1" in domain "base_domain" gives "nm1_base_domain". The
						 // StringBuilder constructor needs a non-null name, while a null domain
						 // name appends the text "null".
						 StringBuilder nmTargetName = new StringBuilder(nodeManager.getName()) ;
						 nmTargetName.append("_");
						 nmTargetName.append(nodeManager.getDomainName());
						 String nmTarget = nmTargetName.toString();
						 if(!allTargetNameList.contains((nmTarget))) {
							 allTargetNameList.add(nmTarget);
						 }
					 }
				 }
			 }
			if(null != this.camComponentList) {
				 for(CAMComponent camComponent : camComponentList) {
					 if(null != camComponent) {
						 String targetName = camComponent.getName();
						 if(!allTargetNameList.contains((targetName))) {
							 allTargetNameList.add(targetName);
						 }
					 }
				 }
			 }
			if(null != this.oracleDatabaseList) {
				 for(OracleDatabase oracleDatabase : oracleDatabaseList) {
					 if(null != oracleDatabase) {
						 String targetName = oracleDatabase.getName();
						 if(!allTargetNameList.contains((targetName))) {
							 allTargetNameList.add(targetName);
						 }
					 }
				 }
			 }
			if(null != this.racDatabaseList) {
				  for(RACDatabase racDatabase : racDatabaseList){
					  ArrayList<OracleDatabase> racInstanceList = racDatabase.getRacInstanceList();
					  if(null != racInstanceList){
						  for(OracleDatabase racInstance : racInstanceList) {
							  String targetName = racInstance.getName();
							  if(!allTargetNameList.contains((targetName))) {
								  allTargetNameList.add(targetName);
							  }
						  }
					  }
				  }
			  }
			return allTargetNameList;
	}

	/**
	 * Same walk as the NonRepo form with two differences. Node manager names come from
	 * TargetHelper.getNodeManagerTargetName using the WLS version, domain home and WLS home. RAC
	 * databases contribute their own name rather than the names of their instances.
	 */
	public ArrayList<String> getAllNonHostTargetNamesRepo() {
                ArrayList<String> allTargetNameList = new ArrayList<String>();
                if(null != this.wlsDomainList) {
                    for(WLSDomain wlsDomain : wlsDomainList) {
                        // Domain names skip the duplicate test, so two domains with the same name
                        // both appear.
                        allTargetNameList.add(wlsDomain.getName());
                        ArrayList<WLSServer> wlsServerList = wlsDomain.getWlsServerList();
                        if(null != wlsServerList) {
                            for(WLSServer wlsServer : wlsServerList) {
                                String targetName = wlsServer.getName();
                                if(!allTargetNameList.contains((targetName))) {
                                    allTargetNameList.add(targetName);
                                }
                            }
                        }
                    }
                }
                if(null != this.oracleInstanceList) {
                     for(OracleInstance oracleInstance : oracleInstanceList) {
                         if(null != oracleInstance) {
                             String targetName = oracleInstance.getTargetName();
                             if(!allTargetNameList.contains((targetName))) {
                                 allTargetNameList.add(targetName);
                             }
                         }
                     }
                 }
                if(null != this.nodeManagerList) {
                     for(NodeManager nodeManager : nodeManagerList) {
                         if(null != nodeManager) {
                             String wlsVersion = nodeManager.getWlsVersion();
                             String domainDir = nodeManager.getDomainHome();
                             String wlsHome = nodeManager.getWlsHome();
                             // The duplicate test runs on the helper's result, so two managers
                             // that map to the same target name yield one entry.
                             String nmTarget = TargetHelper.getNodeManagerTargetName(wlsVersion,domainDir,wlsHome);
                             if(!allTargetNameList.contains((nmTarget))) {
                                 allTargetNameList.add(nmTarget);
                             }
                         }
                     }
                 }
                if(null != this.camComponentList) {
                     for(CAMComponent camComponent : camComponentList) {
                         if(null != camComponent) {
                             String targetName = camComponent.getName();
                             if(!allTargetNameList.contains((targetName))) {
                                 allTargetNameList.add(targetName);
                             }
                         }
                     }
                 }
                if(null != this.oracleDatabaseList) {
                     for(OracleDatabase oracleDatabase : oracleDatabaseList) {
                         if(null != oracleDatabase) {
                             String targetName = oracleDatabase.getName();
                             if(!allTargetNameList.contains((targetName))) {
                                 allTargetNameList.add(targetName);
                             }
                         }
                     }
                 }
                if(null != this.racDatabaseList) {
                      for(RACDatabase racDatabase : racDatabaseList){
						  // The RACDatabase name stands for the whole RAC database here; null
						  // entries are skipped and its instances are not listed.
						  if(null != racDatabase) {
							  String targetName = racDatabase.getName();
							  if(!allTargetNameList.contains((targetName))) {
								  allTargetNameList.add(targetName);
							  }
						  }
                      }
                  }
                return allTargetNameList;
        }

    /**
     * Repo-style name list without data-guard databases. Standalone databases and RACDatabase
     * entries whose isDataGuardConfigured is true are left out; for RAC the database's own flag is
     * tested. Every other kind is listed as in getAllNonHostTargetNamesRepo. Example: db1 (flag
     * true), db2 (flag false) and RAC r1 (flag false) contribute db2 and r1.
     */
    public ArrayList<String> getTargetNamesSkipDataGuardTargetsRepo() {
        ArrayList<String> allTargetNameList = new ArrayList<String>();
        if(null != this.wlsDomainList) {
            for(WLSDomain wlsDomain : wlsDomainList) {
                allTargetNameList.add(wlsDomain.getName());
                ArrayList<WLSServer> wlsServerList = wlsDomain.getWlsServerList();
                if(null != wlsServerList) {
                    for(WLSServer wlsServer : wlsServerList) {
                        String targetName = wlsServer.getName();
                        if(!allTargetNameList.contains((targetName))) {
                            allTargetNameList.add(targetName);
                        }
                    }
                }
            }
        }
        if(null != this.oracleInstanceList) {
             for(OracleInstance oracleInstance : oracleInstanceList) {
                 if(null != oracleInstance) {
                     String targetName = oracleInstance.getTargetName();
                     if(!allTargetNameList.contains((targetName))) {
                         allTargetNameList.add(targetName);
                     }
                 }
             }
         }
        if(null != this.nodeManagerList) {
             for(NodeManager nodeManager : nodeManagerList) {
                 if(null != nodeManager) {
                     String wlsVersion = nodeManager.getWlsVersion();
                     String domainDir = nodeManager.getDomainHome();
                     String wlsHome = nodeManager.getWlsHome();
                     String nmTarget = TargetHelper.getNodeManagerTargetName(wlsVersion,domainDir,wlsHome);
                     if(!allTargetNameList.contains((nmTarget))) {
                         allTargetNameList.add(nmTarget);
                     }
                 }
             }
         }
        if(null != this.camComponentList) {
             for(CAMComponent camComponent : camComponentList) {
                 if(null != camComponent) {
                     String targetName = camComponent.getName();
                     if(!allTargetNameList.contains((targetName))) {
                         allTargetNameList.add(targetName);
                     }
                 }
             }
         }
        if(null != this.oracleDatabaseList) {
             for(OracleDatabase oracleDatabase : oracleDatabaseList) {
                 if(null != oracleDatabase) {
                     if(!oracleDatabase.isDataGuardConfigured()){
                         String targetName = oracleDatabase.getName();
                         if(!allTargetNameList.contains((targetName))) {
                             allTargetNameList.add(targetName);
                         }
                     }
                 }
             }
         }
        if(null != this.racDatabaseList) {
              for(RACDatabase racDatabase : racDatabaseList){
				  if(null != racDatabase) {
					  if(!racDatabase.isDataGuardConfigured()) {
						  String targetName = racDatabase.getName();
						  if(!allTargetNameList.contains((targetName))) {
							  allTargetNameList.add(targetName);
						  }
					  }
				  }
              }
          }
        return allTargetNameList;
    }

    /**
     * NonRepo-style counterpart of the data-guard filter. Node managers are named name_domain, and
     * RAC databases contribute instance names. The filter uses each instance's own flag, so one
     * RAC database can contribute some of its instances and not others.
     */
    public ArrayList<String> getTargetNamesSkipDataGuardTargetsNonRepo() {
        ArrayList<String> allTargetNameList = new ArrayList<String>();
                if(null != this.wlsDomainList) {
                    for(WLSDomain wlsDomain : wlsDomainList) {
                        allTargetNameList.add(wlsDomain.getName());
                        ArrayList<WLSServer> wlsServerList = wlsDomain.getWlsServerList();
                        if(null != wlsServerList) {
                            for(WLSServer wlsServer : wlsServerList) {
                                String targetName = wlsServer.getName();
                                if(!allTargetNameList.contains((targetName))) {
                                    allTargetNameList.add(targetName);
                                }
                            }
                        }
                    }
                }
                if(null != this.oracleInstanceList) {
                     for(OracleInstance oracleInstance : oracleInstanceList) {
                         if(null != oracleInstance) {
                             String targetName = oracleInstance.getTargetName();
                             if(!allTargetNameList.contains((targetName))) {
                                 allTargetNameList.add(targetName);
                             }
                         }
                     }
                 }
                if(null != this.nodeManagerList) {
                     for(NodeManager nodeManager : nodeManagerList) {
                                 StringBuilder nmTargetName = new StringBuilder(nodeManager.getName()) ;
                                 nmTargetName.append("_");
                                 nmTargetName.append(nodeManager.getDomainName());
                                 String nmTarget = nmTargetName.toString();
                                 if(!allTargetNameList.contains((nmTarget))) {
                                     allTargetNameList.add(nmTarget);
                                 }
                     }
                 }
                if(null != this.camComponentList) {
                     for(CAMComponent camComponent : camComponentList) {
                         if(null != camComponent) {
                             String targetName = camComponent.getName();
                             if(!allTargetNameList.contains((targetName))) {
                                 allTargetNameList.add(targetName);
                             }
                         }
                     }
                 }
                if(null != this.oracleDatabaseList) {
                     for(OracleDatabase oracleDatabase : oracleDatabaseList) {
                         if(null != oracleDatabase) {
                             String targetName = oracleDatabase.getName();
                             if(!oracleDatabase.isDataGuardConfigured()) {
                                     if(!allTargetNameList.contains((targetName))) {
                                         allTargetNameList.add(targetName);
                                     }
                             }
                         }
                     }
                 }
                if(null != this.racDatabaseList) {
                      for(RACDatabase racDatabase : racDatabaseList){
                          ArrayList<OracleDatabase> racInstanceList = racDatabase.getRacInstanceList();
                          if(null != racInstanceList){
                              for(OracleDatabase racInstance : racInstanceList) {
                                  String targetName = racInstance.getName();
                                  // Each instance's own flag decides, not the flag of its
                                  // RACDatabase.
                                  if(!racInstance.isDataGuardConfigured()) {
                                          if(!allTargetNameList.contains((targetName))) {
                                              allTargetNameList.add(targetName);
                                          }
                                  }
                              }
                          }
                      }
                  }
                return allTargetNameList;
        }

    /**
     * Rebuilds the full target list on each call and looks for an exact, case-sensitive match on
     * both name and type. Host targets carry type "host"; the other type strings come from
     * getAllNonHostTargets. Example: ("h1", "host") is true when h1 appears in getAllHostNames,
     * but ("H1", "host") is false.
     */
    public boolean doesTargetBelongToSite(String targetName, String targetType) {
    	boolean belongs = false;
    	
    	List<Target> allTargetsList = getAllTargets();
    	// The first match ends the scan.
    	for(Target target : allTargetsList) {
    		if(target.getName().equals(targetName) && target.getType().equals(targetType)) {
    			belongs = true;
    			break;
    		}
    	}
    	return belongs;    	
    }
    
    /**
     * A credential type is valid when the site has at least one target it applies to. Host
     * credentials need any host, WLSADMIN an admin server, DATABASE_SYSDBA a database or RAC
     * instance name, and NODEMANAGER any host from getAllNodeManagers. Any other type is invalid.
     * A null credType throws, because a switch on an enum dereferences it.
     */
    public boolean isCredTypeValidForSite(CredentialType credType) {
    	boolean valid = false;
    	switch(credType) {
    		case HOSTNORMAL:
    		case HOSTPRIVILEGED:
    			// Both host credential kinds share one test against the full host list.
    			valid = !getAllHostNames().isEmpty();
    			break;
    		case WLSADMIN:
    			valid = !getAllWlsAdminServers().isEmpty();
    			break;
    		case DATABASE_SYSDBA:
    			valid = !getAllDatabaseInstanceNames().isEmpty();
    			break;
    		case NODEMANAGER:
    			valid = !getAllNodeManagers().isEmpty();
    			break;
    		default:
    			valid = false;
    	}
    	return valid;
    }

	public void setSystemGuid(String systemGuid) {
		this.systemGuid = systemGuid;
	}

	public String getSystemGuid() {
		return systemGuid;
	}

	public void setCamComponentList(ArrayList<CAMComponent> camComponentList) {
		this.camComponentList = camComponentList;
	}

	public ArrayList<CAMComponent> getCamComponentList() {
		return camComponentList;
	}

	public void setPrecheckScriptList(List<Script> precheckScriptList) {
		this.precheckScriptList = precheckScriptList;
	}

	public List<Script> getPrecheckScriptList() {
		return precheckScriptList;
	}

    /**
     * Clears the shared buffer and refills it with standalone databases whose flag is true, then
     * returns that same buffer. A later call replaces what an earlier caller received.
     * oracleDatabaseList must be non-null.
     */
    public ArrayList<OracleDatabase> getDataguardDatabaseList() {
        // Clearing first keeps entries from an earlier call from staying when a database's flag
        // has changed since then.
        dataguardDatabaseList.clear();
        for(OracleDatabase database: getOracleDatabaseList()){
            if(database.isDataGuardConfigured()){ dataguardDatabaseList.add(database);}
        }
    return dataguardDatabaseList;
    }

    /**
     * Complement of getDataguardDatabaseList over standalone databases, with the same
     * clear-and-refill buffer behaviour. Together the two results split oracleDatabaseList into
     * disjoint parts.
     */
    public ArrayList<OracleDatabase> getNonDataguardDatabaseList() {
        nonDataguardDatabaseList.clear();
        for(OracleDatabase database: getOracleDatabaseList()){
            if(!database.isDataGuardConfigured()){ nonDataguardDatabaseList.add(database);}
        }
    return nonDataguardDatabaseList;
    }

    /**
     * Filters the RAC instances from getAllRACDatabaseList by each instance's own flag. Unlike
     * getRACDataguardDatabaseList, it returns every matching instance rather than one per
     * database. Example: instances a1 (flag true) and a2 (flag false) of one RAC database give
     * [a1] here.
     */
    public ArrayList<OracleDatabase> getDataguardRACDatabaseList() {
        dataguardRACDatabaseList.clear();
        for(OracleDatabase database: getAllRACDatabaseList()){
            if(database.isDataGuardConfigured()){ dataguardRACDatabaseList.add(database);}
        }
    return dataguardRACDatabaseList;
    }

    /**
     * Instance-level complement of getDataguardRACDatabaseList, kept in its own reused buffer and
     * refilled on each call.
     */
    public ArrayList<OracleDatabase> getNonDataguardRACDatabaseList() {
            nonDataguardRACDatabaseList.clear();
            for(OracleDatabase database: getAllRACDatabaseList()){
                if(!database.isDataGuardConfigured()){ nonDataguardRACDatabaseList.add(database);}
            }
        return nonDataguardRACDatabaseList;
    }
	
	/**
	 * Returns a new list of the target names a credential type applies to, using the same mapping
	 * as isCredTypeValidForSite. An unmatched type gives an empty list. For NODEMANAGER the
	 * entries are host names from getAllNodeManagers, and for DATABASE_SYSDBA they are trimmed
	 * database and instance names.
	 */
	public List<String> getTargetsByCredentialType(CredentialType credentialType) {
		List<String> targetNames = new ArrayList<String>();
		switch(credentialType) {
    		case HOSTNORMAL:
    		case HOSTPRIVILEGED:
    			targetNames.addAll(getAllHostNames());
    			break;
    		case WLSADMIN:
    			targetNames.addAll(getAllWlsAdminServers());
    			break;
    		case DATABASE_SYSDBA:
    			targetNames.addAll(getAllDatabaseInstanceNames());
    			break;
    		case NODEMANAGER:
    			targetNames.addAll(getAllNodeManagers());
    			break;
    		default:
    			break;
		}
		return targetNames;
	}
    
}
