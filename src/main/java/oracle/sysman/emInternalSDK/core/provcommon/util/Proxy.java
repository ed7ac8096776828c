/*
 * Holds one proxy configuration (host, port, dont-proxy-for value, and realm, user and password)
 * and serves these values by key to UI rendering through selectValue. Subclasses supply the
 * protocol, the fetching of a resource and the UI action. This base keeps the shared state in
 * protected fields, where a null host means a direct connection and a port of -1 means unset.
 * Values are set by the constructors, by setPasswd, or by the package-private _init methods, which
 * pass each string through ProxyUtil.strValid.
 */
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.net.URL;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

/**
 * Holds the settings of a proxy: host name, port number, dont-proxy-for
 * domains, and proxy realm, user and password.
 */
public abstract class Proxy implements DataObject {
    /**
     * These are the keys selectValue accepts; any other key yields null.
     */
    private static final String SELECT_HOST = "host";
    private static final String SELECT_PORT = "port";
    private static final String SELECT_DONT = "dont";
    private static final String SELECT_RELM = "relm";
    private static final String SELECT_USER = "user";
    private static final String SELECT_PASS = "pass";

    protected String m_hostName         = null;
    protected int    m_portNumber       = -1;
    protected String m_dontProxyFor     = null;
    protected String m_proxyRealm       = null;
    protected String m_proxyUser        = null;
    protected String m_proxyPassword    = null;

    public abstract String getProtocol();

    public abstract boolean getResource(HttpServletRequest req,
                  URL                urlObject,
                  String             method,
                  String             body,
                  String[]           result) throws Exception;

    public abstract EventResult doUIAction(BajaContext context,
                                           Page        page,
                                           URL         urlObject,
                                           String      txtNote,
                                           String      containerName,
                                           String[]    listParameters);

    /**
     * A proxy is direct whenever no host is set, whatever the port holds.
     */
    public boolean isDirectConnection() {
        return (null == m_hostName);
    }

    /**
     * All three of realm, user and password must be non-null. The three-argument constructor
     * leaves them null, so a proxy built with it is not validating.
     */
    public boolean isValidatingProxy() {
        return ((null != m_proxyRealm) &&
                (null != m_proxyUser) &&
                (null != m_proxyPassword));
    }

    public Proxy () {
    }   //fe constructor

    public Proxy (String hostName,
                  int    portNo,
                  String pDont) {
        m_hostName = hostName;
        m_portNumber = portNo;
        m_dontProxyFor = pDont;
    }   //fe constructor

    public Proxy (String pHostName,
                  int    pPortNumber,
                  String pDontProxyFor,
                  String pProxyRealm,
                  String pProxyUser,
                  String pProxyPassword) {
        m_hostName        = pHostName;
        m_portNumber      = pPortNumber;
        m_dontProxyFor    = pDontProxyFor;
        m_proxyRealm      = pProxyRealm;
        m_proxyUser       = pProxyUser;
        m_proxyPassword   = pProxyPassword;
    }   //fe constructor

    public Object selectValue(RenderingContext cx, Object key) {
        String sKey = null;

        try {
            // A key that is not a String makes the cast throw ClassCastException, which is caught
            // and answered with null, as is a blank key.
            sKey = (String)key;
        } catch (Exception e) {
            return (null);
        }
        if ((null == sKey) || (0 == sKey.trim().length())) {
            return (null);
        }   // if

        if (sKey.equals(SELECT_HOST)) {
            return (ProxyUtil.strValid(m_hostName));
        } else if (sKey.equals(SELECT_PORT)) {
            // An unset port is rendered as an empty string instead of "-1".
            if (-1 == m_portNumber) {
                return(new String());
            }
            return (Integer.toString(m_portNumber));
        } else if (sKey.equals(SELECT_DONT)) {
            return (ProxyUtil.strValid(m_dontProxyFor));
        } else if (sKey.equals(SELECT_RELM)) {
            return (ProxyUtil.strValid(m_proxyRealm));
        } else if (sKey.equals(SELECT_USER)) {
            return (ProxyUtil.strValid(m_proxyUser));
        } else if (sKey.equals(SELECT_PASS)) {
            return (ProxyUtil.strValid(m_proxyPassword));
        }
        return (null);
    }   //fe selectValue ()

    /**
     * Unlike the constructors, this passes every string field through ProxyUtil.strValid, while
     * the port is stored as given.
     */
    void _init (String hostName,
                int    portNumber,
                String dontProxyFor,
                String proxyRealm,
                String proxyUser,
                String proxyPassword) {
        m_hostName        = ProxyUtil.strValid(hostName);
        m_portNumber      = portNumber;
        m_dontProxyFor    = ProxyUtil.strValid(dontProxyFor);
        m_proxyRealm      = ProxyUtil.strValid(proxyRealm);
        m_proxyUser       = ProxyUtil.strValid(proxyUser);
        m_proxyPassword   = ProxyUtil.strValid(proxyPassword);
    }   //fe init ()

    /**
     * Copies all six settings from another proxy through the same normalisation: its strings pass
     * through strValid again and the port is copied unchanged.
     */
    void _init (Proxy prototype) {
        _init(prototype.m_hostName, prototype.m_portNumber, prototype.m_dontProxyFor, prototype.m_proxyRealm, prototype.m_proxyUser, prototype.m_proxyPassword);
    }   //fe init ()

    public String getHost() {
        return (m_hostName);
    }   //fe getHost ()

    /**
     * returns -1 if not set
     */
    public int getPort() {
        return (m_portNumber);
    }   //fe getPort ()

    public String getDontProxyFor() {
        return (m_dontProxyFor);
    }   //fe getDontProxyFor ()

    /**
     * Setting the password alone can change isValidatingProxy; passing null, for example, makes it
     * return false.
     */
    public void setPasswd(String passwd) {
        m_proxyPassword = passwd;
    }   //fe setPasswd ()

    public String getProxyUser() {
        return (m_proxyUser);
    }   //fe getProxyUser ()

    public String getProxyPasswd() {
        return (m_proxyPassword);
    }   //fe getProxyPasswd ()

    public String getProxyRealm() {
        return (m_proxyRealm);
    }   //fe getProxyRealm ()
}   //fc class
