/*
 * Holds the connection settings of one end of an integration profile (type, host, port,
 * credentials, database SID, file name or Java class) along with flags that say which inputs to
 * show. Setters for the main connection fields set changed, and setType also asks the attached
 * parent profile bean to refresh. setLDAPURL and setDBURL parse connection strings and getLDAPURL
 * produces one. resetDisplay derives the visibility flags from type, and validate checks the
 * fields before use.
 */
package oracle.sysman.emas.model.iam.dip;

public class DIPIntgProfileEndPoint {

    /**
     * Set by setHost, setPort, setType, setUserName and setPass. The constructor calls setPort, so
     * a new endpoint already reports changed as true until setChanged(false) is called.
     */
    private boolean                   changed = false;

    private String                   host ;
    private boolean                  showhost = false;
    /**
     * 389 is the standard LDAP port and the value used when a null URL is parsed.
     */
    private int                      port = 389;
    private boolean                  showport = false;
    private String                   jdbcurl ;
    private boolean                  showjdbcurl = false;
    private String                   type;
    private String                   userName;
    private String                   pass;
    private String                   confirmPass;
    private boolean                  showCredentials = false;
    private boolean                  ssl = false;

    private String                   fileName;
    private boolean                  showfileName = false;


    private String                   javaClass;
    private boolean                  showjavaClass = false;
    private boolean                  showtestconn  = false;
    private boolean                  showtoolbar  = false;
    private DIPIntgProfileBean        parent;
    private DIPConstants.OPERATION     operation;

    private int                      dipOIDSSLMode = 0;

    /**
     * Holds the result of the last isNonldap call; that method recomputes it from type each time.
     */
    private boolean                  nonldap = false;
    private String selectedType ;

    public DIPIntgProfileEndPoint() {
        operation = DIPConstants.OPERATION.NONE;
        setPort(389);
    }


    /**
     * Produces host:port, plus ":2" when ssl is on. A null host becomes empty, so an unset
     * endpoint gives ":389".
     */
    public String getLDAPURL() {
        String ret = null;
        ret = ((host == null) ? "" : host) + ":" + port + (ssl ? ":2" : "");
        return ret;
    }

    public void setDBURL(String url) {
        setLDAPURL(url, true);
    }

    public void setLDAPURL(String url) {
        setLDAPURL(url, false);
    }

    /**
     * Expects "host:port" or "host:port:third". For database URLs the third token is required and
     * is stored in jdbcurl; for LDAP URLs a third token that parses to a positive integer turns
     * ssl on. A non-numeric port raises a RuntimeException that carries the URL.
     */
    private void setLDAPURL(String url, boolean dburl) {

        // Clearing ssl first means a URL without a third token turns it off; the database path
        // never sets it at all.
        ssl = false;
        
        if(url == null) {
            // A null URL resets host to empty and port to 389, and leaves jdbcurl as it was.
            host = "";
            setPort(389);                
            return;
        }

        String[] tokens = url.split(":");
        int len = tokens.length;

        host = tokens[0];
        try {
            setPort(Integer.parseInt(tokens[1]));
        } catch (NumberFormatException nfe) {
            throw new RuntimeException("Unable to parse port in ldap url(" + url + ")", nfe);
        }

        if (dburl) {
            if (len < 3) {
                throw new RuntimeException("DB connect url doesn't specify DB SID:" + url + ":");
            }

            jdbcurl = tokens[2];
        } else {
            if (len < 3) {
                ssl = false;
            } else {
                try {
                    // Example: "h:636:2" turns ssl on, while "h:389:0" or "h:389:x" leave it off;
                    // this matches the ":2" that getLDAPURL writes.
                    int tmp = Integer.parseInt(tokens[2]);
                    if (tmp > 0) {
                        ssl = true;
                    }
                } catch (Exception ex) {
                    ssl = false;
                }
            }
        }

    }


    
    /**
     * Returns a resource key: the Active Directory key when the type is ACTIVEDIRECTORY in any
     * case, and the generic user name key otherwise.
     */
    public String getShortDescForUserName() {
        String ret = "CEIP_USERNAME";
        if ((type != null) && ("ACTIVEDIRECTORY".equalsIgnoreCase(type)) ) {
                ret = "DIP_INTG_GENERAL_TAB_AD_LOGIN_SD";
            
        }
        return ret;
    }
    
    /**
     * Assigns the field directly, so unlike setType it neither notifies the parent nor marks the
     * endpoint changed.
     */
    public void intForCreate() {
        type = "ACTIVEDIRECTORY";
    }

    /**
     * All flags are cleared first, so a null type or one outside the four groups below hides every
     * input.
     */
    public void resetDisplay() {
        String tmp = (type == null) ? "" : type;
        
        showhost = false;
        showport = false;
        showjdbcurl = false;
        showCredentials = false;
        showfileName = false;
        showjavaClass = false;
        showtestconn = false; 
        showtoolbar = false;
        
        
        if ( tmp.equalsIgnoreCase("OID") ||
                 tmp.equalsIgnoreCase("EDIRECTORY") ||
                 tmp.equalsIgnoreCase("ACTIVEDIRECTORY") ||
                 tmp.equalsIgnoreCase("ADAM") ||
                 tmp.equalsIgnoreCase("EXCHANGESERVER2003") ||
                 tmp.equalsIgnoreCase("IPLANET") ||
                 tmp.equalsIgnoreCase("LDAP") ||
                 tmp.equalsIgnoreCase("TIVOLI") ||                 
                 tmp.equalsIgnoreCase("OPENLDAP")  ) {
            showhost = true;
            showport = true;
            showjdbcurl = false;
            showCredentials = true;
            showfileName = false;
            showjavaClass = false;
            showtestconn = true; 
            showtoolbar = true;
        } else if (tmp.equalsIgnoreCase("LDIF") ||
                       tmp.equalsIgnoreCase("TAGGED") ||
                           tmp.equalsIgnoreCase("CSV") ) {

            showhost = false;
            showport = false;
            showjdbcurl = false;
            showCredentials = false;
            showfileName = true;
            showjavaClass = false;
            showtestconn = false; 
            showtoolbar = false;
        } else if (tmp.equalsIgnoreCase("DB")){
            showhost = true;
            showport = true;
            showjdbcurl = true;
            showCredentials = true;
            showfileName = false;
            showjavaClass = false;
            showtestconn = false; 
            showtoolbar = false;
        } else if (tmp.equalsIgnoreCase("CUSTOM")){
            showhost = true;
            showport = true;
            showjdbcurl = false;
            showCredentials = true;
            showfileName = false;
            showjavaClass = true;
            showtestconn = false; 
            showtoolbar = false;
        } 
    }

    /**
     * Copies only the connection fields and keeps type, ssl, file name and class. confirmPass is
     * set to the copied password, so validate's match check passes.
     */
    public void copyFrom(DIPIntgProfileEndPoint src) {
        host =  src.getHost();
        setPort( src.getPort());
        jdbcurl =  src.getJdbcurl();
        userName =  src.getUserName();
        pass =  src.getPass();
        confirmPass = pass;
    }

    
    /**
     * A missing or non-numeric port becomes 0, which validate then rejects. Vendor codes map to
     * endpoint types, with OVD treated as OID and TIVOLI or unknown codes as LDAP. setType runs
     * here, so an attached parent is refreshed.
     */
    public void copyFrom(DIPDirectoryBean dir) {
        host = dir.getHost();
        try{
            setPort(Integer.parseInt(dir.getPort()));
        } catch (Exception ex) {
            setPort(0);
        }
        jdbcurl = dir.getJdbcurl();
        String tmp = dir.getVendor().getValue();
        tmp = (tmp == null) ? "" : tmp;
        
        if ("OID".equalsIgnoreCase(tmp)) {
            setType("OID");
        } else if ("OVD".equalsIgnoreCase(tmp)) {
            setType("OID");
        } else if ("AD".equalsIgnoreCase(tmp)) {
            setType("ACTIVEDIRECTORY");
        } else if ("ADAM".equalsIgnoreCase(tmp)) {
            setType("ADAM");
        } else if ("EXCHANGESERVER2003".equalsIgnoreCase(tmp)) {
            setType("EXCHANGESERVER2003");
        } else if ("TIVOLI".equalsIgnoreCase(tmp)) {
            setType("LDAP");
        } else if ("NOVELL".equalsIgnoreCase(tmp)) {
            setType("EDIRECTORY");
        } else if ("SUN".equalsIgnoreCase(tmp)) {
            setType("IPLANET");
        } else if ("OPENLDAP".equalsIgnoreCase(tmp)) {
            setType("OPENLDAP");
        } else {
            setType("LDAP");
        }
       
    }
    
    public String getDisplayString() {
        StringBuffer ret = new StringBuffer();
        String tmp = getTypeForDisplay();

        ret.append(tmp);
        
        // Non-LDAP types show only the type. Others add host and port: an empty host with port 389
        // gives the type name followed by ":host_data_unavailable:389".
        if (isNonldap()) { //do not display host and port
            
        } else {
            ret.append(":");
            tmp = getHostForDisplay();            
            ret.append(tmp).append(":").append(port);
        }
        return ret.toString();
    }
    
    public String getTypeForDisplay() {
        String ret = null;
        String type = getType();

        // Matches case-insensitively against the known type list and returns the list's own
        // spelling; no match, including a null type, falls back to "LDAP".
        for(String refType: DIPConstants.INTG_PROFILE_END_ALLTYPES) {
            if (refType.equalsIgnoreCase(type) ) {
                ret = refType;
                break;
            }
        }                

        ret = (ret == null) ? "LDAP" : ret;
        return ret;
    }
    
    public String getHostForDisplay() {
        String ret = getHost();
        ret = (ret == null) ? "" : ret;
        //an empty host is displayed as host_data_unavailable
        if ("".equalsIgnoreCase(ret.trim())) {
            ret = "host_data_unavailable";
        }
        return ret;
    }

    /**
     * Requires host, type and user name to be set, port within 1 to 65535, and pass equal to
     * confirmPass. An empty host still passes.
     */
    public boolean validate() {
        boolean ret = false;

        if ((host != null) &&
            (port > 0 && port < 65536) &&
            (type != null) &&
            (userName != null) &&
            (pass != null  && confirmPass != null) &&  pass.equals(confirmPass) ) {
            ret = true;
        }

        return ret;
    }

    public void setHost(String host) {
        this.host = host;        
        changed = true;
    }

    public String getHost() {
        return host;
    }

    public void setPort(int port) {
        this.port = port;
        changed = true;
    }

    public int getPort() {
        return port;
    }

    public void setType(String type) {
        this.type = type;
        // Notifies the parent so it can refresh for the new type; with no parent set, only the
        // field and the changed flag change.
        if (parent != null) {
            parent.refreshSrcTgt();
        }
        changed = true;
    }

    public String getType() {
        return type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        changed = true;
    }

    public String getUserName() {
        return userName;
    }

    public void setPass(String pass) {
        this.pass = pass;
        changed = true;
    }

    public String getPass() {
        return pass;
    }

    /**
     * Does not set changed, unlike setPass.
     */
    public void setConfirmPass(String confirmPass) {
        this.confirmPass = confirmPass;
    }

    public String getConfirmPass() {
        return confirmPass;
    }

    public void setParent(DIPIntgProfileBean parent) {
        this.parent = parent;
    }

    public DIPIntgProfileBean getParent() {
        return parent;
    }

    public void setOperation(DIPConstants.OPERATION param) {
        this.operation = param;
    }

    public DIPConstants.OPERATION getOperation() {
        return operation;
    }

    public void setJdbcurl(String param) {
        this.jdbcurl = param;
    }

    public String getJdbcurl() {
        return jdbcurl;
    }

    public boolean isShowport() {
        return showport;
    }

    public boolean isShowjdbcurl() {
        return showjdbcurl;
    }

    public boolean isShowCredentials() {
        return showCredentials;
    }

    public void setFileName(String param) {
        this.fileName = param;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isShowhost() {
        return showhost;
    }

    public boolean isShowfileName() {
        return showfileName;
    }

    public void setJavaClass(String param) {
        this.javaClass = param;
    }

    public String getJavaClass() {
        return javaClass;
    }

    public boolean isShowjavaClass() {
        return showjavaClass;
    }

    public void setShowtestconn(boolean param) {
        this.showtestconn = param;
    }

    public boolean isShowtestconn() {
        return showtestconn;
    }


    public void setSelectedType(String param) {
        this.selectedType = param;
    }

    public String getSelectedType() {
        return selectedType;
    }

    public void setShowtoolbar(boolean param) {
        this.showtoolbar = param;
    }

    public boolean isShowtoolbar() {
        return showtoolbar;
    }

    public void setChanged(boolean b) {
        changed = b;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setSsl(boolean param) {
        this.ssl = param;
    }

    public boolean isSsl() {
        return ssl;
    }

    public void setDipOIDSSLMode(int param) {
        this.dipOIDSSLMode  = param;
    }

    public int getDipOIDSSLMode() {
        return dipOIDSSLMode;
    }

    /**
     * Also stores the result in nonldap. EXCHANGESERVER2003 gets host and port inputs from
     * resetDisplay but is not in this list, so getDisplayString omits its host and port. File, DB,
     * CUSTOM and unknown types also count as non-LDAP.
     */
    public boolean isNonldap() {
        String tmp = (type == null) ? "" : type;

        if (tmp.equalsIgnoreCase("OID") ||
            tmp.equalsIgnoreCase("EDIRECTORY") ||
            tmp.equalsIgnoreCase("ACTIVEDIRECTORY") ||
            tmp.equalsIgnoreCase("ADAM") ||
            tmp.equalsIgnoreCase("IPLANET") ||
            tmp.equalsIgnoreCase("LDAP") ||
            tmp.equalsIgnoreCase("TIVOLI") ||
            tmp.equalsIgnoreCase("OPENLDAP") ){  //ldap types
            nonldap = false;
        } else {
            nonldap = true;
        }

        return nonldap;
    }
}
