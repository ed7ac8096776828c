/*
 * Collects diagnostic agent and manager (engine) information from OcammUtil and the
 * OCAMM_MANAGER_CONFIGURATION table, and turns it into maps and lists for callers. The agent
 * methods keep only entries whose installed flag is "true", derive a version with extractVersion
 * and a status code with getStatus, and flag an upgrade when that version differs from the one
 * OcammUtil.getADPAgentZipVersion reports. The engine methods run the SQL constants through
 * JVMDUtil.getDBData, which fills a flat Vector that is read in fixed-size column groups, and
 * probe managers with isCammEngineDown. Failures inside the query loops are logged, and whatever
 * was collected up to that point is returned.
 */
package oracle.sysman.emas.model.diagagent.handler;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.offlinediag.jvmd.JVMDUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.diagagent.DiagWLUtil;
import oracle.sysman.emas.model.diagagent.agent.ADPAgent;
import oracle.sysman.emas.model.diagagent.agent.DiagnosticAgentBase;
import oracle.sysman.emas.model.diagagent.agent.ServerDetail;
import oracle.sysman.ocamm.DbUtil;
import oracle.sysman.ocamm.OcammManagerPropertiesImpl;
import oracle.sysman.ocamm.OcammUtil;

public class ADPAgentHandler implements DiagnosticAgentHandler {

    private static Logger                        s_log                   = Logger.getLogger(ADPAgentHandler.class);

    /**
     * Key in each agent entry whose value must equal "true", ignoring case, for the agent to be
     * used or counted.
     */
    private static final String                  agentInstalledKey       = "J2EE.Container.AgentInstalled";

    private static final String                  serverDisplayNameKey    = "containerID";

    /**
     * With portKey, forms the "host:port" key under which populateAgents groups agents of one
     * domain.
     */
    private static final String                  hostKey                 = "adminHostID";

    private static final String                  portKey                 = "adminPortID";

    /**
     * Value parsed by extractVersion, which keeps only its third whitespace-separated token.
     */
    private static final String                  versionKey              = "J2EE.Container.AgentBuildID";

    /**
     * Agent state passed to getStatus; a value starting with "REPORTING" yields status "2".
     */
    private static final String                  statusKey               = "J2EE.Container.AgentStatus";

    /**
     * Cache filled by getLatestVersion; while the fetched value is null, every call fetches again.
     */
    private String                               latestVersion           = null;
    /**
     * Returns one HOST, PORT row for a manager name; findEngineDetails runs it against "adminDB"
     * rather than a caller's connection.
     */
    private final static String                  ADP_ENGINE_DETAILS      = " SELECT HOST, PORT  FROM "
                                                                                 + "OCAMM_MANAGER_CONFIGURATION \n"
                                                                                 + " WHERE MANAGER_NAME = ?";
    /**
     * Four columns per row, in this order; findEngineList and findEngineListRepo step through the
     * result Vector four elements at a time and rely on this order.
     */
    private final static String                  ADP_ENGINE_LIST         = " SELECT HOST, PORT, MANAGER_NAME, SERVER_NAME "
                                                                                 + " FROM OCAMM_MANAGER_CONFIGURATION";
    /**
     * Three columns keyed by host and port; getEngineDetail reads only the first row.
     */
    private final static String                  ADP_ENGINE_DET          = " SELECT MANAGER_NAME, SERVER_NAME, \n"
                                                                                 + " VERSION \n"
                                                                                 + " FROM OCAMM_MANAGER_CONFIGURATION WHERE HOST = ? AND PORT = ?";

    /**
     * Groups installed agents by the admin "host:port" of their domain; for example, two servers
     * whose entries carry host "h1" and port "7001" both land in the list under "h1:7001".
     */
    @Override
    public HashMap<String, List<DiagnosticAgentBase>> populateAgents(Connection conn) throws Exception {

        HashMap<String, List<DiagnosticAgentBase>> domainAgentMap = new HashMap<String, List<DiagnosticAgentBase>>();

        Map map = null;

        try {

            // The result maps each engine to a list of agent entry maps; engine.toString() becomes
            // the engine id stored in each ADPAgent.
            map = OcammUtil.getAgentInfo(conn);

            for (Object engine : map.keySet()) {
                List agents = (ArrayList) map.get(engine);
                if (agents == null || agents.isEmpty())
                {
                    continue;
                }
                HashMap<String, String> agent = null;
                for (Iterator iter = agents.iterator(); iter.hasNext();) {
                    agent = (HashMap<String, String>) iter.next();
                    if (agent == null)
                    {
                        continue;
                    }
                    String isAgentInstalled = agent.get(agentInstalledKey);
                    if (isAgentInstalled == null || !isAgentInstalled.equalsIgnoreCase("true"))
                    {
                        continue;
                    }
                    String serverDisplayName = agent.get(serverDisplayNameKey);
                    //getting name by shredding
                    String host = DiagWLUtil.shredBracket(agent.get(hostKey));
                    String port = agent.get(portKey);
                    String version = extractVersion(agent.get(versionKey));
                    // isAgentInstalled is "true" here, so the status is "2" or "1", or "-1" when
                    // the state is missing.
                    String status = getStatus(isAgentInstalled, agent.get(statusKey));
                    ServerDetail server = new ServerDetail();
                    server.setDisplayName(serverDisplayName);
                    server.setTargetType("weblogic_j2eeserver");
                    ADPAgent node = new ADPAgent(version, status, server, engine.toString());

                    // The upgrade flag is set before the host and port check, but agents without a
                    // usable host or port are dropped below and never returned.
                    node.setUpgradeAvailable(isUpgradePossible(node.getVersion()));
                    if (host == null || port == null || host.equals("") || port.equals(""))
                    {
                        continue;
                    }
                    // Agents sharing a key are appended in iteration order; a new list is created
                    // only on the first agent for a key.
                    String key = host + ":" + port;
                    List<DiagnosticAgentBase> agentListForDomain = domainAgentMap.get(key);
                    if (agentListForDomain == null) {
                        agentListForDomain = new ArrayList<DiagnosticAgentBase>();
                        domainAgentMap.put(key, agentListForDomain);
                    }
                    agentListForDomain.add(node);

                }
            }
        } catch (Throwable e) {
            s_log.severe("Not able to populate adp agent list", new Object[0]);
        }

        return domainAgentMap;
    }

    /**
     * Returns the installed agents of the given domain, keyed by server display name.
     */
    public HashMap<String, DiagnosticAgentBase> populateAgents1(String host, String hostIP, String port) throws Exception {
        if (host == null || host.equals(""))
        {
            throw new Exception("Empty host");
        }
        if (port == null || port.equals(""))
        {
            throw new Exception("Empty port");
        }

        HashMap<String, DiagnosticAgentBase> serverAgentMap = new HashMap<String, DiagnosticAgentBase>();

        try {
            // A non-numeric port makes Integer.parseInt throw; the catch below turns this into an
            // empty map, unlike the empty checks above, which throw to the caller.
            List agents = OcammUtil.getAgentInfoByDomain(host, hostIP, Integer.parseInt(port));

            if (agents == null) {

                return serverAgentMap;
            }
            HashMap<String, String> agent = null;
            for (Iterator iter = agents.iterator(); iter.hasNext();) {
                agent = (HashMap<String, String>) iter.next();
                if (agent == null)
                {
                    continue;
                }
                String isAgentInstalled = agent.get(agentInstalledKey);
                if (isAgentInstalled == null || !isAgentInstalled.equalsIgnoreCase("true"))
                {
                    continue;
                }
                String serverDisplayName = agent.get(serverDisplayNameKey);
                String version = extractVersion(agent.get(versionKey));
                String status = getStatus(isAgentInstalled, agent.get(statusKey));
                // Agents built here carry no server detail and no engine id.
                ADPAgent node = new ADPAgent(version, status, null, null);

                node.setUpgradeAvailable(isUpgradePossible(node.getVersion()));
                // A later agent with the same display name replaces an earlier one; a null display
                // name is a valid HashMap key.
                serverAgentMap.put(serverDisplayName, node);
            }
        } catch (Throwable e) {
            s_log.severe("Not able to populate adp agent list", new Object[0]);
        }

        return serverAgentMap;
    }

    @Override
    public String getLatestVersion() {
        if (latestVersion == null)
        {
            latestVersion = OcammUtil.getADPAgentZipVersion();
        }
        return latestVersion;
    }

    /**
     * Any string difference counts as upgradable, whether the current version is older or newer:
     * "1.2" against "1.3" gives true. A null current or latest version gives false.
     */
    public boolean isUpgradePossible(String currVersion) {
        boolean upgradePossible = false;
        if (currVersion != null && getLatestVersion() != null) {
            upgradePossible = (currVersion.compareTo(getLatestVersion()) != 0);

        }
        return upgradePossible;
    }

    /**
     * Static counterpart of isUpgradePossible that skips the cache and fetches the zip version on
     * every call, once per agent in getReportingAgentCount(Connection).
     */
    public static boolean isOutOfDate(String currVersion) {
        boolean upgradePossible = false;
        String availableVersion = OcammUtil.getADPAgentZipVersion();
        if (currVersion != null && availableVersion != null) {
            upgradePossible = (currVersion.compareTo(availableVersion) != 0);

        }
        return upgradePossible;
    }

    /**
     * Returns the third whitespace-separated token: "Agent build 5.0.1" splits into ["Agent",
     * "build", "5.0.1"] and yields "5.0.1". Leading whitespace adds an empty first token, shifting
     * the result. Fewer than three tokens, an empty value, or any occurrence of "Unknown" yields
     * null.
     */
    private static String extractVersion(String agentBuild) {
        if (agentBuild == null || agentBuild.equals("") || agentBuild.indexOf("Unknown") != -1)
        {
            return null;
        }
        String toReturn[] = agentBuild.split("\\s+");
        if (toReturn.length >= 3)
        {
            return toReturn[2];
        }
        return null;
    }

    /**
     * Maps to status codes: "0" when the installed flag is "False" ignoring case; "2" when any
     * other flag comes with a state starting with "REPORTING" (case-sensitive); "1" for any other
     * non-null state; "-1" when the flag is null or the state is null.
     */
    private static String getStatus(String agentInstalled, String agentState) {
        String status = "-1";

        if (agentInstalled != null) {
            if (agentInstalled.equalsIgnoreCase("False"))
            {
                status = "0";
            }
            else if (agentState != null) {

                if (agentState.startsWith("REPORTING"))
                {
                    status = "2";
                }
                else
                {
                    status = "1";
                }
            }
        }
        return status;
    }

    /**
     * Looks up a manager by name and returns "host:port" from the first row, or null for an empty
     * id, no rows, or a failed query. A null column becomes "", so a row with no host gives
     * ":port".
     */
    public String findEngineDetails(String engineId) {
        if (engineId == null || engineId.equals(""))
        {
            return null;
        }
        Vector data = new Vector();
        String engineIp = "";
        String enginePort = "";
        try {
            JVMDUtil.getDBData("adminDB", ADP_ENGINE_DETAILS, data, new String[] { engineId }, new String[] { "S" });
            if (data == null || data.isEmpty())
            {
                return null;
            }
            // Elements 0 and 1 are HOST and PORT of the first row, in ADP_ENGINE_DETAILS column
            // order.
            engineIp = data.elementAt(0) == null ? "" : data.elementAt(0).toString().trim();
            enginePort = data.elementAt(1) == null ? "" : data.elementAt(1).toString().trim();
            return engineIp + ":" + enginePort;

        } catch (Exception e) {
            s_log.severe("Exception while finding engine details: " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Returns "engines", the reachable managers as "host:port", and "engineServers", every row as
     * "host:serverName" whether reachable or not. Both keys are always present, even when the
     * query fails.
     */
    public HashMap<String, List<String>> findEngineList(Connection conn) {
        List<String> engines = new ArrayList<String>();
        List<String> enginesServers = new ArrayList<String>();
        Vector data = new Vector();
        HashMap<String, List<String>> hmap = new HashMap<String, List<String>>();

        try {
            JVMDUtil.getDBData(conn, ADP_ENGINE_LIST, data, null, null);
            if (data != null && !data.isEmpty()) {
                int columnCount = 4;
                String engineIp = "";
                String enginePort = "";
                String engineName = "";
                String engineServer = "";
                // Element i is HOST, i+1 PORT, i+2 MANAGER_NAME and i+3 SERVER_NAME of one row; a
                // Vector length that is not a multiple of four makes elementAt throw, and the
                // outer catch keeps the rows read so far.
                for (int i = 0; i < data.size(); i += columnCount) {
                    engineIp = data.elementAt(i) == null ? "" : data.elementAt(i).toString().trim();
                    enginePort = data.elementAt(i + 1) == null ? "" : data.elementAt(i + 1).toString().trim();
                    engineName = data.elementAt(i + 2) == null ? "" : data.elementAt(i + 2).toString().trim();
                    engineServer = data.elementAt(i + 3) == null ? "" : data.elementAt(i + 3).toString().trim();
                    // Starts as true so that a port Integer.parseInt rejects, an empty one
                    // included, counts the manager as down.
                    boolean engineDown = true;
                    try {
                        engineDown = isCammEngineDown(engineName, engineIp, enginePort);
                    } catch (NumberFormatException nfe) {
                        s_log.fine("ADP manager has an invalid port - Name: " + engineName + " Host: " + engineIp + " Port: " + enginePort);
                    }
                    if (!engineDown)
                    {
                        engines.add(engineIp + ":" + enginePort);
                    }
                    // Added for every row, so this list can be longer than "engines".
                    enginesServers.add(engineIp + ":" + engineServer);

                }
            }
        } catch (Exception e) {
            s_log.severe("Exception while populating JVMD engine list: " + e.getMessage(), e);
        }

        hmap.put("engines", engines);
        hmap.put("engineServers", enginesServers);

        return hmap;
    }

    /**
     * Reads the same rows as findEngineList without probing the managers and skips rows missing
     * host, port or name; each kept row gets its own map under the keys that filterActiveEngines
     * reads.
     */
    public  List<HashMap<String, String>> findEngineListRepo(Connection conn) {
        HashMap<String, String> engine=null;

        Vector data = new Vector();
        List<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();

        try {
            JVMDUtil.getDBData(conn, ADP_ENGINE_LIST, data, null, null);
            if (data != null && !data.isEmpty()) {
                int columnCount = 4;
                String engineIp = "";
                String enginePort = "";
                String engineName = "";
                for (int i = 0; i < data.size(); i += columnCount) {
                    engineIp = data.elementAt(i) == null ? "" : data.elementAt(i).toString().trim();
                    enginePort = data.elementAt(i + 1) == null ? "" : data.elementAt(i + 1).toString().trim();
                    engineName = data.elementAt(i + 2) == null ? "" : data.elementAt(i + 2).toString().trim();
                    if (engineIp==null||enginePort==null||engineName==null||engineIp.equals("")||enginePort.equals("")||engineName.equals(""))
                    {
                        continue;
                    }
                    else
                    {
                        // A new map per row, so the entries in the list never share state.
                        engine=new HashMap<String, String>();
                    }
                    engine.put("engineIp", engineIp);
                    engine.put("enginePort", enginePort);
                    engine.put("engineName", engineName);
                    list.add(engine);

                }
            }
        } catch (Exception e) {
            s_log.severe("Exception while populating JVMD engine list from repo: " + e.getMessage(), e);
        }



        return list;
    }

    /**
     * Probes each engine map and returns "engines" with the reachable ones as "host:port". A null
     * list gives an empty map with no "engines" key.
     */
    public HashMap<String, List<String>> filterActiveEngines(List<HashMap<String, String>> engineList) {
        List<String> engines = new ArrayList<String>();
        HashMap<String, List<String>> hmap = new HashMap<String, List<String>>();
        HashMap<String, String> engine=null;
        String engineIp = "";
        String enginePort = "";
        String engineName = "";
        
        if (engineList!=null)
        {
        for (Iterator<HashMap<String, String>> iter = engineList.iterator(); iter.hasNext();) {

           engine=  iter.next();
            if (engine==null)
            {
                continue;
            }
            engineIp=engine.get("engineIp");
            enginePort=engine.get("enginePort");
            engineName=engine.get("engineName");

                    // Nothing here catches NumberFormatException, so a missing or non-numeric port
                    // throws out of this method.
                    if (!isCammEngineDown(engineName, engineIp, enginePort))
                    {
                        engines.add(engineIp + ":" + enginePort);
                    }

                }

            hmap.put("engines", engines);
        }
        return hmap;
    }

    /**
     * Splits the label at its last colon, so "h1:3800" gives host "h1" and port "3800"; a label
     * with no colon throws. An empty label, no matching row, or a failed query gives an empty map.
     */
    public static HashMap<String, String> getEngineDetail(String labelValue) throws Exception {
        HashMap<String, String> hmap = new HashMap<String, String>();

        if (labelValue == null || labelValue.equals(""))
        {
            return hmap;
        }
        String engineID = "";
        String host = "";
        String port = "";
        String managedServer = "";
        String version = "";
        String reporters = "0";
        int indexColon = labelValue.lastIndexOf(":");
        if (indexColon != -1) {
            port = labelValue.substring(indexColon + 1, labelValue.length());
            host = labelValue.substring(0, indexColon);
        }
        else
        {
            throw new Exception("Invalid Engine Details");
        }
        Vector data = new Vector();

        try {
            // Host and port are bound as strings; only the first matching row's name, server and
            // version are used.
            JVMDUtil.getDBData("adminDB", ADP_ENGINE_DET, data, new String[] { host, port }, new String[] { "S", "S" });
            if (data == null || data.isEmpty())
            {
                return hmap;
            }
            int columnCount = 3;
            engineID = data.elementAt(0) == null ? "" : data.elementAt(0).toString().trim();
            managedServer = data.elementAt(1) == null ? "" : data.elementAt(1).toString().trim();
            version = data.elementAt(2) == null ? "" : data.elementAt(2).toString().trim();
            data.clear();

            try {

                // Counts installed agents for the engine name found above; if this fails,
                // "reporters" keeps "0".
                reporters = getReportingAgentCount(engineID) + "";

            } catch (Exception e) {
                s_log.info("Exception while finding agent count" + e.getMessage(), new Object[] { e });
            }

            hmap.put("managedServer", managedServer);
            hmap.put("reporters", reporters);
            hmap.put("version", version);
            hmap.put("name", engineID);
            hmap.put("host", host);
            hmap.put("port", port);
            // Same value as "managedServer", stored under a second key.
            hmap.put("server_name", managedServer);

        } catch (Exception e) {

            s_log.info("Exception while finding engine detail" + e.getMessage(), new Object[] { e });
        }

        return hmap;
    }

    //true when the manager cannot be reached
    private static boolean isCammEngineDown(String mgrName, String hostName, String port) {

        boolean isStop = true;

        OcammManagerPropertiesImpl mProp = new OcammManagerPropertiesImpl(mgrName, hostName, Integer.parseInt(port), false);

        try {

            isStop = !DbUtil.testConnectToManager(mProp);

            return isStop;

        } catch (Throwable t) {
            s_log.fine("ADP manager is not running - Name: " + mgrName + " Host: " + hostName + " Port: " + port);
            return isStop;
        }
    }

    /**
     * Counts installed agents across all engines as "totalReporterCount", and among those, as
     * "staleReporterCount", the ones whose version differs from the zip version. An agent with no
     * parsable version counts toward the total but never as stale. Both counts are stored as
     * Integer and are always present.
     */
    public static HashMap getReportingAgentCount(Connection conn) throws Exception {

        Map map = null;
        HashMap hmap = new HashMap();
        String isAgentInstalled = "";
        String version = "";
        int totalReporterCount = 0;
        int staleReporterCount = 0;
        try {
            map = OcammUtil.getAgentInfo(conn);
            for (Object engine : map.keySet()) {
                List agents = (ArrayList) map.get(engine);
                if (agents == null || agents.isEmpty())
                {
                    continue;
                }

                HashMap<String, String> agent = null;
                for (Iterator iter = agents.iterator(); iter.hasNext();) {
                    agent = (HashMap<String, String>) iter.next();

                    if (agent == null)
                    {
                        continue;
                    }
                    isAgentInstalled = agent.get(agentInstalledKey);

                    if (isAgentInstalled == null || !isAgentInstalled.equalsIgnoreCase("true"))
                    {
                        continue;
                    }

                    totalReporterCount++;

                    version = extractVersion(agent.get(versionKey));
                    if (isOutOfDate(version)) {
                        staleReporterCount++;
                    }

                }

            }

        } catch (Throwable e) {
            s_log.severe("Not able to populate adp agent list", new Object[0]);
        }
        hmap.put("totalReporterCount", totalReporterCount);
        hmap.put("staleReporterCount", staleReporterCount);

        return hmap;
    }

    /**
     * Counts installed agents of the one engine whose key's toString equals the given name, using
     * OcammUtil.getAgentInfo without a connection. An unknown name gives 0; an empty name throws.
     */
    public static int getReportingAgentCount(String engineServerName) throws Exception {

        if (engineServerName == null || engineServerName.equals(""))
        {
            throw new Exception("Empty Engine Name");
        }
        Map map = null;
        String isAgentInstalled = "";
        int totalReporterCount = 0;

        try {
            map = OcammUtil.getAgentInfo();
            for (Object engine : map.keySet()) {

                if (engine == null || !engineServerName.equals(engine.toString()))
                {
                    continue;
                }

                List agents = (ArrayList) map.get(engine);
                if (agents == null || agents.isEmpty())
                {
                    continue;
                }

                HashMap<String, String> agent = null;
                for (Iterator iter = agents.iterator(); iter.hasNext();) {
                    agent = (HashMap<String, String>) iter.next();

                    if (agent == null)
                    {
                        continue;
                    }
                    isAgentInstalled = agent.get(agentInstalledKey);

                    if (isAgentInstalled == null || !isAgentInstalled.equalsIgnoreCase("true"))
                    {
                        continue;
                    }

                    totalReporterCount++;

                }

            }

        } catch (Throwable e) {
            s_log.severe("Not able to populate adp agent list", new Object[0]);
        }
        return totalReporterCount;

    }

}
