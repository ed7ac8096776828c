package oracle.sysman.emInternalSDK.db.conn;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.util.logging.Logger;

public class DBConnectionStringBuilder {

    /**
     * Logger object for DBConnectionStringBuilder.
     */
    private static final Logger s_log = Logger
            .getLogger(DBConnectionStringBuilder.class);

    private List<ListenerInfo> interfaceList;

    private String m_sid;
    private String m_serviceName;
    private String m_instanceName;
    private String m_sslServerCertDN;

    private boolean useAdmin;
    private boolean dedicatedServer;
    private boolean loadBalance;
    private boolean sourceRoute = false;

    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String SOURCE_ROUTE = "SOURCE_ROUTE";

    private static final String CONNECT_DATA = "CONNECT_DATA";
    private static final String SERVICE_NAME = "SERVICE_NAME";
    private static final String SECURITY = "SECURITY";

    private static final String SSL_SERVER_CERT_DN = "SSL_SERVER_CERT_DN";
    private static final String SID = "SID";
    private static final String INSTANCE_NAME = "INSTANCE_NAME";
    private static final String SERVER = "SERVER";
    private static final String UR = "UR";

    private static final String ADDRESS_LIST = "ADDRESS_LIST";
    private static final String LOAD_BALANCE = "LOAD_BALANCE";
    private static final String ADDRESS = "ADDRESS";
    private static final String PROTOCAL = "PROTOCOL";
    private static final String HOST = "HOST";
    private static final String PORT = "PORT";
    private static final String PROXY_HOST = "HTTPS_PROXY";
    private static final String PROXY_PORT = "HTTPS_PROXY_PORT";

    private static final String EQ = " = ";
    private static final String OB = "(";
    private static final String CB = ")";

    /**
     * Protocol enum
     *
     */
    private enum DatabaseProtocol {
        TCP, TCPS
    };

    private DBConnectionStringBuilder() {
        interfaceList = new ArrayList<ListenerInfo>();
    }

    /**
     * Get a DBConnectionStringBuilder object.
     *
     * @return DBConnectionStringBuilder instance.
     */
    public static DBConnectionStringBuilder getInstance() {
        // Every call returns a fresh builder with an empty listener list and all options off.
        return new DBConnectionStringBuilder();
    }

    /**
     * Add a listener.
     *
     * @param hostName
     *            Name of the host.
     * @param port
     *            Port number.
     * @throws InvalidArgumentException
     *             Invalid argument.
     */
    public void addListener(String hostName, String port)
            throws InvalidArgumentException {
        this.addListener(hostName, port, "TCP");
    }

    /**
     * Add a listener.
     *
     * @param hostName
     *            Name of the host.
     * @param port
     *            Port number.
     * @param protocol
     *            Protocol type (ex. "TCP", "TCPS").
     * @throws InvalidArgumentException
     *             Invalid argument.
     */
    public void addListener(String hostName, String port, String protocol)
            throws InvalidArgumentException {

        this.addListener(hostName, port, protocol, null);
    }

    /**
     * Add a listener.
     *
     * @param hostName
     *            Name of the host.
     * @param port
     *            Port number.
     * @param protocol
     *            Protocol type (ex. "TCP", "TCPS").
     * @param agentUrl
     *            Agent Url value.
     * @throws InvalidArgumentException
     *             Invalid argument.
     */
    public void addListener(String hostName, String port, String protocol,
            String agentUrl) throws InvalidArgumentException {

        if (!Utils.isValidStringValue(new String[] { hostName })) {
            throw new InvalidArgumentException(
                    "hostName must not be null or empty string.");
        }

        if (!Utils.isValidStringValue(new String[] { port })) {
            throw new InvalidArgumentException(
                    "port must not be null or empty string.");
        }

        if (!Utils.isValidStringValue(new String[] { protocol })) {
            throw new InvalidArgumentException(
                    "protocol must not be null or empty string.");
        }

        ListenerInfo obj = new ListenerInfo(hostName, port, protocol);

        // The agent URL may be null, which the three-argument overload passes.
        obj.setAgentUrl(agentUrl);
        this.interfaceList.add(obj);
    }

    /**
     * Add a listener.
     *
     * @param hostName
     *            Name of the host.
     * @param port
     *            Port number.
     * @param protocol
     *            Protocol type (ex. "TCP", "TCPS").
     * @param proxyHost
     *            proxy name.
     * @param proxyPort
     *            proxy port.
     * @throws InvalidArgumentException
     *             Invalid argument.
     */
    public void addListenerWithProxy(String hostName, String port,
            String protocol, String proxyHost, String proxyPort) throws InvalidArgumentException {

        if (!Utils.isValidStringValue(new String[] { hostName })) {
            throw new InvalidArgumentException(
                    "hostName must not be null or empty string.");
        }

        if (!Utils.isValidStringValue(new String[] { port })) {
            throw new InvalidArgumentException(
                    "port must not be null or empty string.");
        }

        if (!Utils.isValidStringValue(new String[] { protocol })) {
            throw new InvalidArgumentException(
                    "protocol must not be null or empty string.");
        }

        if (!Utils.isValidStringValue(new String[] { proxyHost })) {
            throw new InvalidArgumentException(
                    "proxy hostName must not be null or empty string.");
        }

        if (!Utils.isValidStringValue(new String[] { proxyPort })) {
            throw new InvalidArgumentException(
                    "proxy port must not be null or empty string.");
        }

        // This path requires both the proxy host and the proxy port, unlike plain addListener.
        ListenerInfo obj = new ListenerInfo(hostName, port, protocol);
        obj.setProxyHost(proxyHost);
        obj.setProxyPort(proxyPort);
        this.interfaceList.add(obj);
    }

    /**
     * Get list of listener information.
     *
     * @return listener information list.
     */
    public List<ListenerInfo> getListenerList() {
        // The returned list is a new list holding the same ListenerInfo objects. Adding to or
        // removing from it leaves the builder unchanged.
        List<ListenerInfo> list = new ArrayList<ListenerInfo>();

        for (ListenerInfo l : this.interfaceList) {
            list.add(l);
        }

        return list;
    }

    /**
     * Set System Identifier .
     *
     * @param sid
     *            SID for oracle database.
     */
    public void setSid(String sid) {
        this.m_sid = sid;
    }

    /**
     * Get System Identifier .
     *
     * @return SID for oracle database.
     */
    public String getSid() {
        return this.m_sid;
    }


    /**
     * set service name .
     */
    public void setServiceName(String serviceName) {
        this.m_serviceName = serviceName;
    }

    /**
     * Get service name .
     *
     * @return service name for oracle database.
     */
    public String getServiceName() {
        return this.m_serviceName;
    }

    /**
     * Set instance name.
     *
     * @param instanceName name for oracle database.
     */
    public void setInstanceName(String instanceName) {
        this.m_instanceName = instanceName;
    }

    /**
     * Get instance name.
     *
     * @return instance name for oracle database.
     */
    public String getInstanceName() {
        return this.m_instanceName;
    }

    /**
     * Use to generate load balance option.
     */
    public void useLoadBalance() {
        this.loadBalance = true;
    }

    /**
     * Use to generate source route option.
     */
    private void useSourceRoute() {
        this.sourceRoute = true;
    }

    /**
     * Use Dedicated Server option.
     */
    public void useDedicatedServer() {
        this.dedicatedServer = true;
    }

    /**
     * Use useAdmin option.
     */
    public void useAdmin() {
        this.useAdmin = true;
    }

    /**
     * Set SSL Server Cert. DN value.
     */
    public void setSSLServerCertDN(String sslServerCertDN)
    {
        m_sslServerCertDN = sslServerCertDN;
    }

    /**
     * Get SSL Server Cert. DN value.
     */
    public String getSSLServerCertDN()
    {
        return m_sslServerCertDN;
    }

    /**
     * Retrieves JDBC connect descriptor based on given arguments.
     *
     * @return connect string.
     * @throws InvalidArgumentException is a SDK exception raised if wrong arguments are passed
     */
    public String getConnectDescriptor() throws InvalidArgumentException {
        StringBuilder connectString = new StringBuilder();

        connectString.append(getSourceRouteString());
        connectString.append(getAddressListString());
        connectString.append(getConnectDataString());
        connectString.append(getSecurityString());

        // Pieces are appended in the order source route, addresses, connect data, security, and
        // the whole is wrapped in DESCRIPTION. A single TCP listener with service "s" gives
        // "(DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = h)(PORT = 1521))(CONNECT_DATA =
        // (SERVICE_NAME = s)))".
        return getKeyValStr(DESCRIPTION, connectString);
    }

    /**
     * Retrieves JDBC connect descriptor.
     *
     * @return connect string, null if any exception occured while building
     *         connect string
     */
    @Override
    public String toString() {
        // This returns null rather than throwing when the descriptor cannot be built, for example
        // when no listener or neither service name nor SID is set.
        String connectString = null;
        try {
            connectString = getConnectDescriptor();
        } catch (InvalidArgumentException e) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Caught exception while build connect string", e);
            }
        }
        return connectString;
    }

    /**
     * Generates DBConnectionStringBuilder corresponding to the given connect
     * string
     *
     * @param connectString for the database
     * @return the connect string builder created for connecting to database.
     */
    public static DBConnectionStringBuilder valueOf(String connectString)
            throws InvalidArgumentException {
        DBConnectionStringBuilder builder = null;
        // The whole input is lowercased before parsing, so every value read back (host, service
        // name, SID, DN) ends up in lower case in the builder. The parsers compare against
        // lowercased keywords for the same reason.
        String connectDesc = connectString.toLowerCase(Locale.US);

        // The check is "> 0", not ">= 0", so a string that begins with "connect_data" at index 0
        // goes to the easy connect parser. Any other string containing connect_data is treated as
        // a full descriptor.
        if (connectDesc.indexOf(CONNECT_DATA.toLowerCase()) > 0) {
            builder = parseConnectDescriptor(connectDesc);
        } else {
            builder = parseEasyConnectionString(connectDesc);
        }

        return builder;
    }

    /**
     * Get address list
     *
     * @return address list.
     * @throws InvalidArgumentException
     *             Invalid argument.
     */
    private String getAddressListString() throws InvalidArgumentException {
        StringBuilder addressBuf;

        // At least one listener is required. Otherwise getConnectDescriptor, and therefore
        // toString, fails.
        if (this.interfaceList.isEmpty()) {
            throw new InvalidArgumentException(
                    "Listener information didn't set.");
        }

        addressBuf = new StringBuilder();

        // LOAD_BALANCE is emitted inside the address list, ahead of the first ADDRESS.
        if (this.loadBalance) {
            addressBuf.append(getKeyValStr(LOAD_BALANCE, "ON"));
        }

        for (ListenerInfo curr : this.interfaceList) {
            // A port field may hold a comma-separated list. For example, "1521, 1522" yields two
            // ADDRESS entries for the same host and protocol, and blank items are skipped.
            String[] ports = curr.getPort().split(",");
            for (String port : ports) {
                // Remove surrounding spaces
                port = port.trim();

                if (!port.isEmpty()) {
                    StringBuilder addressLineBuf = new StringBuilder();

                    // If Proxy Host and port are supplied add them to the
                    // connect descriptor.
                    if (curr.getProxyHost() == null
                            || curr.getProxyHost().trim().isEmpty()) {
                        // Do nothing
                    } else {
                        addressLineBuf.append(getKeyValStr(PROXY_HOST,
                                curr.getProxyHost()));
                        addressLineBuf.append(getKeyValStr(PROXY_PORT,
                                curr.getProxyPort()));
                    }

                    addressLineBuf
                            .append(getKeyValStr(PROTOCAL, curr.getProtocol()));
                    addressLineBuf.append(getKeyValStr(HOST,
                            curr.getInsterfaceName()));
                    addressLineBuf.append(getKeyValStr(PORT, port));
                    addressLineBuf.replace(0, addressLineBuf.length(),
                            getKeyValStr(ADDRESS, addressLineBuf));
                    addressBuf.append(addressLineBuf);
                }
            }
        }

        // The ADDRESS_LIST wrapper depends on the number of listeners, not on the number of
        // addresses. One listener with two ports gives two bare ADDRESS entries.
        if (this.interfaceList.size() > 1) {
            addressBuf.replace(0, addressBuf.length(),
                    getKeyValStr(ADDRESS_LIST, addressBuf));
        }

        return addressBuf.toString();
    }

    /**
     * Get source route string.
     *
     * @return connect sourceroute.
     */
    private String getSourceRouteString() {
        StringBuilder sourceRouteBuf;

        sourceRouteBuf = new StringBuilder();

        if (this.sourceRoute) {
            sourceRouteBuf.append(getKeyValStr(SOURCE_ROUTE, "YES"));
        }

        return sourceRouteBuf.toString();
    }

    /**
     * Get connect data
     *
     * @return connect data.
     * @throws InvalidArgumentException
     *             Invalid argument.
     */
    private String getConnectDataString() throws InvalidArgumentException {
        StringBuilder connectData;
        boolean isValidConnectData;

        connectData = new StringBuilder();
        isValidConnectData = false;

        if (Utils.isValidStringValue(new String[] { this.m_serviceName })) {
            connectData.append(getKeyValStr(SERVICE_NAME, m_serviceName));
            isValidConnectData = true;
        }

        // A service name takes precedence over a SID. When both are set, only SERVICE_NAME is
        // written. INSTANCE_NAME is written only alongside a service name.
        if (isValidConnectData) {
            // Service Name is provided, attach INSTANCE_NAME if present.
            if (Utils.isValidStringValue(new String[] { this.m_instanceName })) {
                connectData.append(getKeyValStr(INSTANCE_NAME, m_instanceName));
            }
        } else {
            if (Utils.isValidStringValue(new String[] { this.m_sid })) {
                connectData.append(getKeyValStr(SID, m_sid));
                isValidConnectData = true;
            }
        }

        // SERVER and UR are added only once a service name or SID has been accepted. With neither
        // present, the method throws instead.
        if (isValidConnectData) {
            if (this.dedicatedServer) {
                connectData.append(getKeyValStr(SERVER, "DEDICATED"));
            }

            if (this.useAdmin) {
                connectData.append(getKeyValStr(UR, "A"));
            }

            connectData.replace(0, connectData.length(),
                    getKeyValStr(CONNECT_DATA, connectData.toString()));

            return connectData.toString();
        } else {
            throw new InvalidArgumentException("Invalid sid or service name.");
        }
    }

    /**
     * Get security string.
     *
     * @return security string, or an empty string if no SSL server cert DN is set.
     */
    private String getSecurityString() {
        StringBuilder securityData;

        securityData = new StringBuilder();

        if (Utils.isValidStringValue(new String[] { this.m_sslServerCertDN })) {
            securityData.append(getKeyValStr(SSL_SERVER_CERT_DN,
                    this.m_sslServerCertDN));

            // SECURITY is omitted entirely when no DN is set, so the descriptor has no empty
            // SECURITY block.
            return getKeyValStr(SECURITY, securityData.toString());
        } else {
            return "";
        }
    }

    /**
     * Pair key and value.
     *
     * @param key
     *            Key of target value.
     * @param val
     *            Value of the key.
     * @return key - value pair string.
     */
    private String getKeyValStr(String key, StringBuilder val) {
        return getKeyValStr(key, val.toString());
    }

    /**
     * Pair key and value.
     *
     * @param key
     *            Key of target value.
     * @param val
     *            Value of the key.
     * @return key - value pair string.
     */
    private String getKeyValStr(String key, String val) {
        StringBuilder keyValBuf;

        keyValBuf = new StringBuilder(OB);
        keyValBuf.append(key);
        keyValBuf.append(EQ);
        // The value is inserted as given, so nested pairs build up by wrapping. For example, key
        // "PORT" and value "1521" give "(PORT = 1521)".
        keyValBuf.append(val);
        keyValBuf.append(CB);
        return keyValBuf.toString();
    }

    /**
     * Parse host, port, protocol information(EZ connect) to construct connect
     * string for the database.
     *
     * @param easyConnDesc
     *            EZ connect string.
     * @return the corresponding DBConnectionStringBuilder.
     * @throws InvalidArgumentException is a SDK exception raised if wrong arguments are passed
     */
    private static DBConnectionStringBuilder parseEasyConnectionString(
            String easyConnDesc) throws InvalidArgumentException {

        String host = null;
        String port = null;
        String protocol = null;
        DBConnectionStringBuilder builder = DBConnectionStringBuilder
                .getInstance();

        // Easy connect
        String[] address = easyConnDesc.split(":");

        if (address.length < 1) {
            throw new InvalidArgumentException("Invalid connect string: "
                    + easyConnDesc);
        }

        if (address.length == 1) {
            address = easyConnDesc.split("/");
            if (address.length < 2) {
                throw new InvalidArgumentException("Invalid connect string: "
                        + easyConnDesc);
            }
            host = address[0];
            port = "1521";
            builder.setServiceName(address[1].trim());
        } else if (address.length == 2) {
            host = address[0];

            address = address[1].split("/");
            if (address.length < 2) {
                throw new InvalidArgumentException("Invalid connect string: "
                        + easyConnDesc);
            }
            port = address[0];
            builder.setServiceName(address[1].trim());
        } else if (address.length == 3) {
            host = address[0];
            port = address[1];
            builder.setSid(address[2].trim());

        } else if (address.length == 4) {
            host = address[0];
            port = address[1];
            builder.setSid(address[2].trim());
            protocol = address[3].trim();

        } else {
            throw new InvalidArgumentException("Invalid connect string: "
                    + easyConnDesc);
        }

        if (protocol != null) {
            // Only the fourth field of the colon form is checked against TCP and TCPS,
            // case-insensitively. Protocols passed to addListener directly are only checked for
            // being non-empty.
            if (isValidProtocol(protocol)) {

                builder.addListener(host, port, protocol);
            } else {
                throw new InvalidArgumentException("Invalid connect string: "
                        + easyConnDesc);
            }
        } else {
            // With no protocol given, the listener defaults to TCP.
            builder.addListener(host, port);

        }

        return builder;
    }

    /**
     * Converts connect string to DBConnectionStringBuilder
     *
     * @param connectDesc
     *            the connect string to convert
     * @return the connect string builder created for connecting to database.
     * @throws InvalidArgumentException is a SDK exception raised if wrong arguments are passed
     */
    private static DBConnectionStringBuilder parseConnectDescriptor(
            String connectDesc) throws InvalidArgumentException {

        String temp = null;
        int startIndex = 0;

        DBConnectionStringBuilder builder = DBConnectionStringBuilder
                .getInstance();
        connectDesc = connectDesc.toLowerCase(Locale.US);

        // Check for loadbalance attr
        startIndex = connectDesc.indexOf(ADDRESS_LIST.toLowerCase(Locale.US));
        if (startIndex > -1) {
            // Skipping past the ADDRESS_LIST keyword lets the later ADDRESS search start after it,
            // so "address_list" itself is not read as a listener.
            startIndex = startIndex + ADDRESS_LIST.length();
            temp = getConnectStringAttr(connectDesc, LOAD_BALANCE.toLowerCase(),
                    startIndex);
            if (temp == null) {
                // not there
            } else if (temp.equals("on")) {
                builder.useLoadBalance();
            }
        } else {
            startIndex = 0;
        }

        startIndex = connectDesc.indexOf(ADDRESS.toLowerCase(), startIndex);

        // if there is no address listener then connect string is incorrect
        if (startIndex < 0 || startIndex > connectDesc.length()) {
            throw new InvalidArgumentException("Invalid connect string: "
                    + connectDesc);
        }

        // Listener strings
        while (startIndex > -1) {
            String port = null;
            String protocol = null;
            String host = null;
            String proxyHost = null;
            String proxyPort = null;

            // Each attribute is looked up as its first occurrence at or after startIndex. The
            // search does not stop at the current ADDRESS block.
            temp = getConnectStringAttr(connectDesc, PROTOCAL.toLowerCase(),
                    startIndex);

            protocol = temp == null ? protocol : temp;

            // The "(" prefix stops this search from matching the "port" inside "https_proxy_port".
            // Without it, a proxy listener could report the proxy port as the listener port.
            temp = getConnectStringAttr(connectDesc, "(" + PORT.toLowerCase(),
                    startIndex);

            port = temp == null ? port : temp;

            temp = getConnectStringAttr(connectDesc, HOST.toLowerCase(),
                    startIndex);

            host = temp == null ? host : temp;

            // set the proxy host and port
            temp = getConnectStringAttr(connectDesc,
                    PROXY_HOST.toLowerCase() + "=", startIndex);
            if (temp == null) {
                temp = getConnectStringAttr(connectDesc,
                        PROXY_HOST.toLowerCase() + " =", startIndex);
            }

            proxyHost = temp == null ? proxyHost : temp;

            temp = getConnectStringAttr(connectDesc, PROXY_PORT.toLowerCase(),
                    startIndex);

            proxyPort = temp == null ? proxyPort : temp;

            // A listener is added with proxy data only when a proxy host was found. Then a missing
            // proxy port makes addListenerWithProxy throw.
            if (proxyHost != null) {
                builder.addListenerWithProxy(host, port, protocol, proxyHost,
                        proxyPort);
            } else {
                builder.addListener(host, port, protocol);
            }

            // The offset 7 is the length of "address", so the next search starts past the keyword
            // just handled. When no further "address" follows, the result is -1 and the loop ends.
            startIndex = connectDesc.indexOf(ADDRESS.toLowerCase(),
                    startIndex + 7);
        }

        // fetch Service Name
        startIndex = connectDesc.indexOf(CONNECT_DATA.toLowerCase());

        // If there is no connect_data string, it's an error
        if (startIndex < 0 || startIndex > connectDesc.length()) {
            throw new InvalidArgumentException("Invalid connect string: "
                    + connectDesc);
        }

        temp = getConnectStringAttr(connectDesc, SERVICE_NAME.toLowerCase(Locale.US),
                startIndex);
        if (temp != null) {
            builder.setServiceName(temp);
        }

        /*
         * Check on SID
         */

        temp = getConnectStringAttr(connectDesc, SID.toLowerCase(Locale.US), startIndex);
        if (temp != null) {
            builder.setSid(temp);
        }

        /*
         * Check instance name to retrive any
         */

        temp = getConnectStringAttr(connectDesc, INSTANCE_NAME.toLowerCase(Locale.US),
                startIndex);
        if (temp != null) {
            builder.setInstanceName(temp);
        }

        /*
         * Get Server tag
         */
        temp = getConnectStringAttr(connectDesc, SERVER.toLowerCase(),
                startIndex);
        // Values are compared in lower case because the input was lowercased in valueOf.
        if (temp != null && temp.equals("dedicated")) {

            builder.useDedicatedServer();
        }

        /*
         * get UR tag value to check for admin
         */
        temp = getConnectStringAttr(connectDesc, UR.toLowerCase(), startIndex);
        if (temp != null && temp.equals("a")) {

            builder.useAdmin();
        }
        // Look if we have source_route attribute. If not we can ignore it
        startIndex = connectDesc.indexOf(DESCRIPTION.toLowerCase(Locale.US));
        temp = getConnectStringAttr(connectDesc,
                SOURCE_ROUTE.toLowerCase(), startIndex);
        if (temp != null && temp.equals("yes")) {

            builder.useSourceRoute();
        }

        // Look if we have ssl_server_cert_dn attribute. If not we can ignore it
        startIndex = connectDesc.indexOf(SECURITY.toLowerCase(Locale.US));

        temp = getConnectStringSSLServerCertDNAttr(connectDesc,
                SSL_SERVER_CERT_DN.toLowerCase(), startIndex);

        if (temp != null && !temp.trim().isEmpty()) {
            // Set DN
            builder.setSSLServerCertDN(temp);
        }

        return builder;
    }

    /**
     * Get connect string attribute value
     *
     * @param connectDesc
     *            the connection string to parse
     * @param attrName
     *            the attribute to get value from
     * @param startIndex
     *            the index from which to start ananlyzing string
     * @return the value of attribute or null if not present
     */
    private static String getConnectStringAttr(String connectDesc,
            String attrName, int startIndex) {
        String resStr = null;
        String temp;
        int l_startIndex;

        // Incase if we can't find the start index of it return null.
        if (startIndex < 0 || startIndex > connectDesc.length()) {
            return resStr;
        }

        l_startIndex = connectDesc.indexOf(attrName, startIndex);
        // A match at index 0 is treated as absent, the same as no match.
        if (l_startIndex > 0 && l_startIndex < connectDesc.length()) {
            int endIndex = connectDesc.indexOf(")", l_startIndex);
            // The value runs from the keyword to the next ")". Splitting on "=" must give exactly
            // two parts, so a value that itself contains "=" yields null here.
            temp = connectDesc.substring(l_startIndex, endIndex);
            String[] a = temp.split("=");
            if (a.length == 2) {
                resStr = a[1].trim();
            }

        }

        return resStr;
    }


    /**
     * Get connect string attribute value
     *
     * @param connectDesc
     *            the connection string to parse
     * @param attrName
     *            the attribute to get value from
     * @param startIndex
     *            the index from which to start ananlyzing string
     * @return the value of attribute or null if not present
     */
    private static String getConnectStringSSLServerCertDNAttr(String connectDesc,
            String attrName, int startIndex) {
        String resStr = null;
        String temp;
        int l_startIndex;


        // Incase if we can't find the start index of it return null.
        if (startIndex < 0 || startIndex > connectDesc.length()) {
            return resStr;
        }

        l_startIndex = connectDesc.indexOf(attrName, startIndex);
        if (l_startIndex > 0 && l_startIndex < connectDesc.length()) {
            int endIndex = connectDesc.indexOf(")", l_startIndex);
            temp = connectDesc.substring(l_startIndex, endIndex);
            //Do the split only 1 time, preserve the value after '='
            String[] a = temp.split("=", 2);
            if (a.length == 2) {
                resStr = a[1].trim();
            }

        }

        return resStr;
    }

    /**
     * Determines if the specified protocol is valid.
     *
     * @param protocolStr
     * @return true if the given protocol is valid.
     */
    private static boolean isValidProtocol(String protocolStr) {
        boolean validProtocol = false;
        if (protocolStr != null) {
            for (DatabaseProtocol p : DatabaseProtocol.values()) {
                if (protocolStr.equalsIgnoreCase(p.toString())) {
                    return true;
                }
            }
        }
        return validProtocol;
    }
}
