/*
 * Stand-in for the system patching model's model.exalogic.ExalogicBase, a component of an Exalogic system: its addresses, homes, roles, named values and users. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

import java.util.ArrayList;
import java.util.List;
import model.common.AbstractBaseTarget;

public class ExalogicBase extends AbstractBaseTarget {

    private String ip;

    public String getIP() {
        return ip;
    }

    public void setIP(String IP) {
        this.ip = IP;
    }

    private String id;

    public String getID() {
        return id;
    }

    public void setID(String ID) {
        this.id = ID;
    }

    private String uri;

    public String getURI() {
        return uri;
    }

    public void setURI(String URI) {
        this.uri = URI;
    }

    private String home;

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    private String oracleHome;

    public String getOracleHome() {
        return oracleHome;
    }

    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    private final List<String> roleList = new ArrayList<String>();

    public List<String> getRoleList() {
        return roleList;
    }

    private final List<KeyValuePair> keyValuePairs = new ArrayList<KeyValuePair>();

    public List<KeyValuePair> getKeyValuePairs() {
        return keyValuePairs;
    }

    private final List<UserCredentials> endUserCredentials = new ArrayList<UserCredentials>();

    public List<UserCredentials> getEndUserCredentials() {
        return endUserCredentials;
    }
}
