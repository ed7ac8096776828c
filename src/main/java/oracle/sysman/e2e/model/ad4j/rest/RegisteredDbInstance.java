/*
 * Serves a REST view of one registered database, keyed by its name, over GET, PUT and DELETE. Each
 * handler first runs checkRegistereddDB, which requires a definition map under the name plus "
 * cur" in DbConnection.dbDefHash. GET copies that map into the fields, masking the password and
 * leaving host and port null. PUT builds a JDBC URL from host, port and SID, encrypts the password
 * with jamtea, stores everything through DbConnection.modify, then reloads the fields as GET does.
 * DELETE removes the entry and returns a plain resource marked DELETED.
 */
package oracle.sysman.e2e.model.ad4j.rest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.common.PropFileWizard;
import oracle.sysman.e2e.model.ad4j.common.jamtea;

@Path("/registereddbinstance")
@XmlRootElement
public class RegisteredDbInstance extends JvmdResource {
    public static final String START_URI = "/jvmd/registereddbinstance/";
    String hostName;
    String port;
    @XmlElement
    List<String> jdbcUrlHashs = new ArrayList<String>();
    String dbUrl;
    String dbUser;
    String dbPassword;
    String osUser;
    String oracleSID;
    String service;
    @XmlElement
    String defMaxConns;
    @XmlElement
    String hasSqlId;
    @XmlElement
    String hasPort;
    @XmlElement
    String isActive;
    @XmlElement
    List<String[]> configCollection;
        
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPort() {
        return port;
    }
        
    public List<String> getJdbcUrlHashs() {
        return jdbcUrlHashs;
    }

    public void setDbUrl(String dbUrl) {
        this.dbUrl = dbUrl;
    }

    public String getDbUrl() {
        return dbUrl;
    }

    public void setDbUser(String dbUser) {
        this.dbUser = dbUser;
    }
        
    public String getDbUser() {
        return dbUser;
    }

    public void setDbPassword(String dbPassword) {
        this.dbPassword = dbPassword;
    }

    public String getDbPassword() {
        return dbPassword;
    }
        
    public void setOsUser(String osUser) {
        this.osUser = osUser;
    }

    public String getOsUser() {
        return osUser;
    }

    public void setOracleSID(String oracleSID) {
        this.oracleSID = oracleSID;
    }

    public String getOracleSID() {
        return oracleSID;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getService() {
        return service;
    }

    public String getDefMaxConns() {
        return defMaxConns;
    }

    public String getHasSqlId() {
        return hasSqlId;
    }

    public String getHasPort() {
        return hasPort;
    }

    public String getIsActive() {
        return isActive;
    }

    public List<String[]> getConfigCollection() {
        return configCollection;
    }

    /**
     * Needs the " cur" entry to exist, which each handler checks first; for dbName "sales" the
     * lookup key is "sales cur", while the uri and the cache search use the bare name.
     */
    public void setDbInstAttributes(String dbName) throws Exception {
        ConcurrentHashMap<String,Object> dbDefValMap = (ConcurrentHashMap) DbConnection.dbDefHash.get(dbName+" cur");
        this.name = dbName;
        this.uri = START_URI + dbName;
        this.description = "";
        this.resource_state = new ResourceState("READY", "");
                
        dbUrl = (String)dbDefValMap.get("dbUrl");
        hostName = null;
        port = null;
        dbUser = (String)dbDefValMap.get("user");
        // The stored password is never echoed; every reply carries this mask, including the one
        // after a PUT.
        dbPassword = "****";
        osUser = (String)dbDefValMap.get("osUser");                
        oracleSID = (String)dbDefValMap.get("oracleSID");                
        defMaxConns = (String)dbDefValMap.get("defMaxConns");
        hasPort = (String)dbDefValMap.get("hasPort");
        hasSqlId = (String)dbDefValMap.get("hasSqlId");
        isActive = (String)dbDefValMap.get("isActive");
        configCollection = (List<String[]>)dbDefValMap.get("lsnrCfg");
        // Takes the service from the first row with "1" at index 4: rows [..,"svcA","0"] and
        // [..,"svcB","1"] give svcB. With no such row the field keeps its earlier value, becoming
        // empty only if it was null.
        for (String[] lsnrCfg : configCollection) {
            if (lsnrCfg[4].equals("1")) {
                service = lsnrCfg[3];
                break;
            }
        }
        if (service == null) service = "";              
        // Cleared first because this object may already hold hashes, such as ones unmarshalled
        // from a PUT body before modify reloads it.
        jdbcUrlHashs.clear();
        Iterator entries = DbConnection.dbUrlDBCache.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            String urlHash = (String)entry.getKey();
            CopyOnWriteArrayList<String> dbNameList = (CopyOnWriteArrayList<String>) entry.getValue();
            if (dbNameList.contains(dbName)) {
                jdbcUrlHashs.add(urlHash);
            }
        }
    }

    /**
     * Applies a PUT body to the named database; every required field is checked before anything is
     * encrypted or stored, so a rejected body changes nothing.
     */
    public void modify(String dbName) throws Exception {
        // Can't modify target DB
        if (dbName.endsWith("oracle_database")) {
            throw new Exception("Database with name "+dbName+" is target DB and cannot be modified");
        }
        if (hostName == null || hostName.isEmpty() || port == null || port.isEmpty() 
                || oracleSID == null || oracleSID.isEmpty()) {
            throw new Exception ("Host/Port/SID cannot be NULL/BLANK");
        }
        // Example: host db1, port 1521 and SID orcl give jdbc:oracle:thin:@db1:1521:orcl; any
        // dbUrl sent in the body is replaced.
        dbUrl = "jdbc:oracle:thin:@"+hostName+":"+port+":"+oracleSID;
        if (dbUser == null || dbUser.isEmpty()) {
            throw new Exception ("DB User Name cannot be NULL/BLANK");
        }
        if (dbPassword == null || dbPassword.isEmpty()) {
            throw new Exception ("DB Password cannot be NULL/BLANK");
        }
        // Optional fields become empty strings rather than null before being passed on.
        if (osUser == null) osUser = "";
        if (service == null) service = "";
        // The password is passed on only in encrypted form, using the key held in PropFileWizard.
        dbPassword = jamtea.transform(dbPassword, PropFileWizard.p_enckey, "enc");
        DbConnection.modify(dbName+" cur", dbUrl, dbUser, dbPassword, osUser, oracleSID, service, hostName, port, false, null);
        // Reload so the reply reflects what DbConnection now holds, with the password masked
        // again.
        setDbInstAttributes(dbName);
    }

    /**
     * Rejects null or empty names, the reserved name dict, and names whose definition map under
     * name plus " cur" is missing or empty.
     */
    public void checkRegistereddDB(String dbName) throws Exception {
        if (dbName == null || dbName.isEmpty()) throw new Exception("Database Name cannot be NULL/EMPTY");
        if (dbName.equals("dict")) throw new Exception("Database with name "+dbName+" is not valid resource");
        ConcurrentHashMap<String,Object> dbDefValMap = (ConcurrentHashMap) DbConnection.dbDefHash.get(dbName+" cur");
        if (dbDefValMap == null || dbDefValMap.isEmpty()) 
            throw new Exception("Database with name "+dbName+" not registered");
    }

    /**
     * The name pattern .* lets the path segment contain slashes.
     */
    @GET
    @Path("{name:.*}")
    public RegisteredDbInstance getRegisteredDbInstance(@PathParam("name") String dbName) throws Exception {
        checkRegistereddDB(dbName);
        setDbInstAttributes(dbName);
        return this;
    }

    @PUT
    @Path("{name:.*}")
    public RegisteredDbInstance putRegisteredDbInstance(RegisteredDbInstance dbInstObj,
                                                        @PathParam("name") String dbName) throws Exception{
        // Checks the path name against the registry; modify then runs on the body object, which is
        // returned.
        checkRegistereddDB(dbName);
        dbInstObj.modify(dbName);
        return dbInstObj;
    }

    @DELETE
    @Path("{name:.*}")
    public JvmdResource deleteRegisteredDbInstance(@PathParam("name") String dbName) throws Exception {
        checkRegistereddDB(dbName);
        // Removes the entry under the same " cur" key the other handlers read.
        oracle.sysman.e2e.model.ad4j.common.DbConnection.Remove(dbName+" cur");
        ResourceState resourceState = new ResourceState("DELETED", "");
        // The reply is a bare JvmdResource carrying only name, uri, an empty description and the
        // DELETED state.
        JvmdResource jvmdResourceObj = new JvmdResource(dbName, START_URI+dbName, "", resourceState);
        return jvmdResourceObj;
    }
}
