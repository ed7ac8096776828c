/*
 * Reads a directory server component's configuration through JMX into typed fields for a settings
 * view, tracks which of them the user edits, and writes back only those. initializeData checks the
 * target's response metric, resolves and loads the configuration MBean from the target's
 * ObjectName property, builds legal-value lists from the MBean's descriptors, and calls fetchData
 * for current values and ports. The attribute and port setters add their name to the shared
 * dirtyFlag set. updateData stores the dirty attributes and ports, invokes save, and refetches.
 * Bulk loading and storing go by reflection over m_attrNames, pairing each name with set, is or
 * get methods.
 */
package oracle.sysman.emas.model.iam.oid;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.Attribute;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.IAMConstants;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * getMasConn, getTargetName, getTargetType and the base initializeData are used here but defined
 * in OIDTmpConfigObject or its ancestors; the MBean reads and writes below go through the
 * connection getMasConn returns.
 */
public class OIDServerParamModel extends OIDTmpConfigObject
{
        // Name of this model in the view scope
    public static final String                  BEAN_NAME                              =
                                                                                         "viewScope.emas_model_iam_oid_OIDServerParamModel";

    private static final Logger                 s_log                                  =
                                                                                         Logger.getLogger(OIDSharedServerParamModel.class.getName());
    public static final String                  MAS_TYPE_OID_COMPONENT                 =
                                                                                         "oracle.iam.management.OIDComponent";
    /**
     * These names double as dirtyFlag keys, so they must equal the strings setOrclNonSSLPort and
     * setOrclSSLPort add, which updateData and storeOrclNonSSLPort then test.
     */
    public final static String                  NON_SSL_PORT                           = "OrclNonSSLPort";
    public final static String                  SSL_PORT                               = "OrclSSLPort";

    /**
     * Each message array is a severity string followed by two message keys; updateData returns one
     * of these arrays as its result, chosen by what was dirty.
     */
    static final String[]                       NO_UPDATE_MSG                          =
                                                                                         { "info",
                                                                                                "MSG_UPDATE_NO_INSTANCE_PARAMETER_SUMMARY",
                                                                                                "MSG_UPDATE_NO_INSTANCE_PARAMETER_DETAIL" };
    static final String[]                       SUCCESS_UPDATE_MSG                     =
                                                                                         {
                                                                                                "info",
                                                                                                "MSG_UPDATE_SUCCESS_INSTANCE_PARAMETER_SUMMARY",
                                                                                                "MSG_UPDATE_SUCCESS_INSTANCE_PARAMETER_DETAIL" };
    static final String[]                       ERROR_UPDATE_MSG                       =
                                                                                         { "error",
                                                                                                "MSG_UPDATE_ERROR_INSTANCE_PARAMETER_SUMMARY",
                                                                                                "MSG_UPDATE_ERROR_INSTANCE_PARAMETER_DETAIL" };
    static final String[]                       WARN_UPDATE_MSG                        =
            { "warn", "MSG_UPDATE_WARN_INSTANCE_PARAMETER_DETAIL",
                    "MSG_UPDATE_WARN_INSTANCE_PARAMETER_DETAIL" };
    /**
     * Set from the target's MachineName property during initializeData, then replaced by the
     * MBean's Host attribute each time getHost succeeds.
     */
    private String                              m_host;
    private String                              m_topologyNodeId;
    private String                              m_ldapBindDN;
    private String                              m_ldapBindPW;
    /**
     * Filled by loadAllAttributes from one bulk read; it still holds the raw server values after
     * the setters have run, which is how the two SASL fields are restored.
     */
    private Map<String, Object>                 m_values;       // to hold the all the attribute values
    /**
     * Null after a successful initializeData, otherwise a localized message explaining the
     * failure; getErrMsg and setErrMsg expose it.
     */
    private String                              initializeFailed                       = null;
    /**
     * Set in initializeData from the configuration MBean; the three legal-value loaders read
     * attribute descriptors from it.
     */
    private ModelMBeanInfo                      m_MBeanInfo;
    /**
     * Resolved by queryConfigMBean in initializeData; attribute reads and writes, port lookups,
     * save and getLDAPBindPwd all target it, so they depend on initializeData having got past that
     * step.
     */
    private ObjectName                          m_configMBean;
    /**
     * Names changed since the last load. A fresh set is made at each initializeData, so a setter
     * called before the first initializeData finds it null.
     */
    private Set<String>                         dirtyFlag;
    /**
     * Response status cached by the last initializeData; when false, that run never reached the
     * config MBean.
     */
    private boolean                             status;
    private String adminPort;

    /**
     * Turns a legal value into a label key: null or empty gives NO_VALUE_KEY, otherwise CONFIG_,
     * the parameter name, an underscore and the value with hyphens replaced by underscores, all
     * uppercased. Example: value "read-only" for OrclServerMode gives
     * CONFIG_ORCLSERVERMODE_READ_ONLY. A non-String value fails the cast with ClassCastException.
     */
    private String getConfigAttributeLabel (Object val, String paramName)
    {
        String label = "NO_VALUE_KEY";

        if (val != null && !"".equals(val))
        {
            label =
                    "CONFIG_" + paramName + "_" + ((String) val).replace('-', '_');
        }

        // Locale.US keeps the uppercasing the same whatever the default locale is, for example
        // under Turkish rules where i would not map to I.
        return label.toUpperCase(Locale.US);
    }

    private ObjectName queryOidComponent() throws Exception
    {
        return queryOidComponent(getMasConn());
    }

    /**
     * Returns null; queryConfigMBean does not read its argument and finds the MBean from the
     * target instance, so this null reaches no MBean call.
     */
    private ObjectName queryOidComponent(MBeanServerConnection masConn) throws Exception
    {
        return null;
    }
    /**
     * Returns the value cached by initializeData without querying the metric again; getStatus1
     * does the actual query.
     */
    public boolean getStatus()
    {
        return status;
    }

    /**
     * Asks MetricUtil for the response metric of this single target and returns true only when the
     * value is 1. When the returned map is null the initial -1 remains and the result is false; if
     * the map held several keys, the last one iterated would decide.
     */
    public boolean getStatus1()
    {
        Integer status = -1;

        List<MetricTargetDetail> targets = new ArrayList<MetricTargetDetail>();

        MetricTargetDetail targetDetails = new MetricTargetDetail(getTargetName(), getTargetType());

        targets.add(targetDetails);
        Map<MetricTargetDetail, Integer> responseValues = MetricUtil.getResponseMetrics(targets);

        if (responseValues != null)
        {
            for (MetricTargetDetail tgtKey : responseValues.keySet()) {
                status = responseValues.get(tgtKey);
                s_log.finest("target " + tgtKey.getTargetName() + " response value = " + status);
            }
        }

        // Comparing the Integer with the int literal unboxes it, so this is a numeric test rather
        // than a reference comparison.
        if (status == 1)
        {
          return true;
        }
        else
        {
          return false;
        }
    }
    /**
     * Builds an ObjectName pattern from the instance and component keys of the target's ObjectName
     * property, takes the first MBean that matches, and invokes its load operation so it holds the
     * current configuration before any attribute is read. The topMbean argument is not read.
     * Example: a target ObjectName with instance=inst1 and component=oid1 gives the pattern
     * *:instance=inst1,name=oid1,type=component,*.
     */
    public ObjectName queryConfigMBean(ObjectName topMbean) throws Exception
    {
        ObjectName result = null;

        TargetInstance instance = TargetUtil.getTargetInstance(getTargetName(), getTargetType());

        // If the target has no ObjectName property, the ObjectName constructor on the next line
        // receives null and throws, which initializeData reports as an initialization failure.
        String objName = instance.getProperty("ObjectName");

        ObjectName oidObjectName  = new ObjectName(objName);
        ObjectName oidConfigObject = new ObjectName("*:instance=" + oidObjectName.getKeyProperty("instance") + ",name=" + oidObjectName.getKeyProperty("component") + ",type=component,*");

        //Call queryNames on the MBeanServerConnection.
        Set s = getMasConn().queryNames(oidConfigObject, null);

        Object[] ob = s.toArray();

        // With no match the array is empty and this indexing throws
        // ArrayIndexOutOfBoundsException; with several matches, the one taken depends on the set's
        // iteration order.
        oidConfigObject = (ObjectName) ob[0];

        result=oidConfigObject;

        // load takes no arguments, hence the empty parameter and signature arrays.
        getMasConn().invoke(oidConfigObject, "load", IAMConstants.EMPTY_OBJECTS,
                                           IAMConstants.EMPTY_STRINGS);

        return result;
    }

    private static String getType(MBeanServerConnection connection, ObjectName objectName) throws Exception
    {
        String name[] = null;

        name = (String[]) JMXUtil.invokeOperation(connection, objectName, "type", IAMConstants.EMPTY_OBJECTS,
                                                             IAMConstants.EMPTY_STRINGS);

        return name[2];
    }

    /**
     * Runs the availability check, then the MBean setup, and records any failure as a message
     * instead of throwing, so the page can show getErrMsg.
     */
    @Override
    public void initializeData()
    {
        super.initializeData();

        // Replacing the set drops any edits pending from an earlier initialization.
        dirtyFlag = new HashSet<String>();
        status = getStatus1();

        // When the target is not reported up, no MBean is touched: the message comes from the
        // OVDMsg bundle's OVD_DOWN entry with the target name as {0}, and the method returns
        // without the closing log line.
        if (!status)
        {
            Locale locale = AdfUtil.getClientLocale();
            ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);

            initializeFailed =
                    MessageFormat.format(resourceBundle.getString("OVD_DOWN"), getTargetName());

            return;
        }

        // Initialize the data model from the OID configuration MBean
        try
        {
            // The order matters: the config MBean must be set before its MBeanInfo is read, the
            // MBeanInfo before loadAllAttributeMetaData reads descriptors, and both before
            // fetchData reads values and ports.
            setConfigMBean(queryConfigMBean(queryOidComponent()));
            setMBeanInfo((ModelMBeanInfo) getMasConn().getMBeanInfo(getConfigMBean()));

            // load the meta data only once
            loadAllAttributeMetaData();

            // will load the value for each attribute
            fetchData();
            // Host and bind DN come from target properties rather than the MBean; getHost later
            // refreshes the host from the MBean.
            TargetInstance instance = TargetUtil.getTargetInstance(getTargetName(), getTargetType());
            m_host = instance.getProperty("MachineName");
            m_ldapBindDN = instance.getProperty("LDAPBindDN");
            // Clears a message left by an earlier failed run.
            initializeFailed = null;
        }
        catch (Exception e)
        {
            // Any exception above ends setup at that step, so fields set by later steps keep their
            // old values; the exception's message becomes {0} of OID_SVRCONFIGINIT_FAILED in the
            // OIDMsg bundle.
            Locale locale = AdfUtil.getClientLocale();
            ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OIDMsg", locale);

            initializeFailed =
                    MessageFormat.format(resourceBundle.getString("OID_SVRCONFIGINIT_FAILED"), e.getMessage());
            s_log.severe("Error", e);
        }

        s_log.info("OIDServerParamModel has been initialized", new Object[0]);
    }

    /**
     * Null means the last initializeData completed; otherwise it is the localized failure text.
     */
    public String getErrMsg()
    {
        return initializeFailed;
    }

    public void setErrMsg(String m)
    {
        initializeFailed = m;
    }

    /**
     * Asks the JpsCredentialStore MBean for the credential stored under mapName and keyName and
     * returns its password item. Returns an empty string when the call returns null or when
     * anything throws, including a missing password item or a non-String value; the failure is
     * logged, not propagated.
     */
    private String getCredentialAlias(MBeanServerConnection mbconn, String mapName, String keyName)
    {
        String ret = "";

        try
        {
            ObjectName objName = new ObjectName("com.oracle.jps", "type", "JpsCredentialStore");

            // The signature array has to list one type per argument, in order, for the MBean
            // server to find the operation.
            CompositeData pwdData =
                    (CompositeData) mbconn.invoke(objName, "getPortableCredential", new Object[] { mapName, keyName },
                                                  new String[] { "java.lang.String", "java.lang.String" });


            if (pwdData != null)
            {
                ret = (String) pwdData.get("password");
            }

        }
        catch (Exception e)
        {
            ret = "";
            s_log.severe("Error", e);
        }
        return ret;
    }

    /**
     * Returns the string form of the first PortObjects entry whose type key is
     * component.sslconfig, or null when none matches. Any exception, including the
     * NullPointerException from an entry that has no type key, also yields null.
     */
    public String getSslEndPointName()
    {
       String keyProp = null;
       try{
		   ObjectName ports[] = (ObjectName[]) getMasConn().getAttribute(getConfigMBean(),
																	 "PortObjects");

		   for(ObjectName obj : ports)
		   {
			   keyProp = obj.getKeyProperty("type");

			   if(keyProp.equals("component.sslconfig"))
			   {
				 return obj.toString();
			   }
		   }
	   }catch(Exception e)
	   {
			return null;
	   }
       return null;
    }

    /**
     * Rereads the Host attribute on every call; on failure it logs and returns the last cached
     * value, which may still be the MachineName set during initializeData.
     */
    public String getHost()
    {
        try
        {
            m_host = (String) getMasConn().getAttribute(getConfigMBean(), "Host");
        }
        catch (Exception e)
        {
        s_log.severe("Error", e);
        }
        return m_host;
    }

    public String getTopologyNodeID()
    {
        return m_topologyNodeId;
    }

    public String getLDAPBindDN()
    {
        return m_ldapBindDN;
    }

    /**
     * The key is ODSSM_ followed by the config MBean's instance key, looked up in the odssm map;
     * for instance inst1 it is ODSSM_inst1. Before the config MBean is set, m_configMBean is null
     * and this throws NullPointerException.
     */
    public String getLDAPBindPwd()
    {
        String instanceName = m_configMBean.getKeyProperty("instance");
        return getCredentialAlias(getMasConn(), "odssm", "ODSSM_" + instanceName);
    }

    /**
     * Reads all listed attributes, then both ports, and returns success; failures inside
     * loadAllAttributes are only logged, while port failures propagate. After it returns, no
     * change is pending in dirtyFlag.
     */
    public String fetchData() throws Exception
    {
        loadAllAttributes();
        loadOrclNonSSLPort();
        return "success";
    }

    /**
     * True when any pending change is one of the names below. Call it before updateData, since a
     * successful update leaves dirtyFlag empty.
     */
    public boolean containsRestartParameters()
    {
        String[] rs =
        { "OrclDispThreads", "OrclPluginWorkers", "OrclMaxCc", "OrclServerProcs",
                "OrclSaslAuthenticationModeAuth", "OrclSaslAuthenticationModeAuthInt",
                "OrclSaslAuthenticationModeAuthConf", "OrclSaslCipherChoice3DES", "OrclSaslCipherChoiceDES",
                "OrclSaslCipherChoice3DES", "OrclSaslCipherChoiceRC4", "OrclSaslCipherChoiceRC4_40",
                "OrclSaslCipherChoiceRC4_56", "OrclSaslMechanismExternal", "OrclSSLPort", "OrclNonSSLPort" };

        for (String s : rs) {
            if (dirtyFlag.contains(s)) return true;
        }

        return false;
    }

    /**
     * Null unless the last updateData stored a non-SSL port change, in which case it holds the
     * OID_ADMINPORT text.
     */
    public String getAdminPortChangeMsg()
    {
        return adminPort;
    }

    /**
     * Chooses the result before writing: no dirty names gives NO_UPDATE_MSG, a dirty non-SSL port
     * gives WARN_UPDATE_MSG, anything else SUCCESS_UPDATE_MSG. It then stores attributes and
     * ports, invokes save even when nothing was dirty, and refetches. When the non-SSL port
     * changed it also updates the register MBean and returns before the refetch. On any exception
     * it refetches to drop partial edits, logs, and rethrows.
     */
    public String[] updateData() throws Exception
    {
        String[] ret = SUCCESS_UPDATE_MSG;

        try
        {
            // For example, with only OrclMaxCc dirty the result stays SUCCESS_UPDATE_MSG; with
            // OrclNonSSLPort and OrclMaxCc dirty it becomes WARN_UPDATE_MSG.
            if (dirtyFlag.size() == 0)
            {
                ret = NO_UPDATE_MSG;
            }

            else if (dirtyFlag.contains("OrclNonSSLPort"))
            {
                ret = WARN_UPDATE_MSG;
            }

            // Attributes are written before ports, and save is invoked only after both writes have
            // gone through.
            storeAllAttributes();
            storeOrclNonSSLPort();

            getMasConn().invoke(m_configMBean, "save", IAMConstants.EMPTY_OBJECTS, IAMConstants.EMPTY_STRINGS);

            // The non-SSL flag is still set here because storeOrclNonSSLPort removes only the SSL
            // flag, which lets this branch see that the port was written.
            if (dirtyFlag.contains("OrclNonSSLPort"))
            {
                // change the register info
                ObjectName registerObj =
                    new ObjectName("oracle.as.management.mbeans.register" + ":" + "Location=AdminServer" + "," + "type=register");

                //Call queryNames on the MBeanServerConnection.
                Set s = getMasConn().queryNames(registerObj,null);

                Object[] ob = s.toArray();

                // First match from the query; an empty result throws here and goes to the catch
                // below, after the port change and save have already happened.
                ObjectName obj = (ObjectName) ob[0];

                // Passes the instance and name keys of the config MBean and the new non-SSL port
                // as an Integer, with null for the other four arguments; the signature strings
                // must line up with the seven arguments, [B being a byte array.
                getMasConn().invoke(obj, "updateComponent",
                                                   new Object[] { m_configMBean.getKeyProperty("instance"),
                                                                  m_configMBean.getKeyProperty("name"), null,
                                                                  null, new Integer(getOrclNonSSLPort()), null, null },
                                                   new String[] { "java.lang.String", "java.lang.String",
                                                                  "javax.management.openmbean.TabularData",
                                                                  "javax.management.openmbean.TabularData",
                                                                  "java.lang.Integer", "[B", "[B" });

                Locale locale = AdfUtil.getClientLocale();
                ResourceBundle resourceBundle =
                        ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OIDMsg", locale);
                // Text for getAdminPortChangeMsg, so the view can report the port change.
                adminPort =   resourceBundle.getString("OID_ADMINPORT");

                // This returns early without fetchData, so the local values stay as entered until
                // the next fetch; the non-SSL flag is cleared now that the change is stored.
                dirtyFlag.remove(NON_SSL_PORT);
                return ret;
            }
            else
            {
                // Clears a message from an earlier port change.
                adminPort = null;
            }

            // Refetching replaces the fields with server values and clears dirtyFlag through
            // loadAllAttributes.
            fetchData();
        }
        catch (Exception e)
        {
            // The refetch discards the unsaved edits; if it fails too, that failure is only
            // logged, so the caller receives the original exception.
            try
            {
                fetchData();
            }
            catch (Exception f)
            {
             s_log.severe("Error", f);
            }
            s_log.severe("Error", e);
            ret = new String[ERROR_UPDATE_MSG.length +1];
            for(int i=0; i<ERROR_UPDATE_MSG.length; i++)
            {
                ret[i] = ERROR_UPDATE_MSG[i];
            }
            ret[ERROR_UPDATE_MSG.length] = getRealError(e);
            throw e;
        }

        return ret;
    }

    /**
     * Unwraps one level: the cause's message if there is a cause, else the exception's own. An
     * MBeanException wrapping an IOException yields the IOException's message; a cause with a null
     * message yields null.
     */
    public static String getRealError(Exception e)
    {
        return (e.getCause() != null)? e.getCause().getMessage() : e.getMessage();
    }

    private void setConfigMBean(ObjectName configMBean)
    {
        this.m_configMBean = configMBean;
    }

    private ObjectName getConfigMBean()
    {
        return this.m_configMBean;
    }

    public void setMBeanInfo(ModelMBeanInfo mBeanInfo) throws Exception
    {
        this.m_MBeanInfo = mBeanInfo;
    }

    public ModelMBeanInfo getMBeanInfo()
    {
        return this.m_MBeanInfo;
    }

    /**
     * Initial non-SSL port shown until loadOrclNonSSLPort replaces it with the server's value or
     * N/A.
     */
    private String m_OrclNonSSLPort       = "389";
    /**
     * Null until loadOrclNonSSLPort runs.
     */
    private String m_OrclSSLPort;

    public String getOrclNonSSLPort()
    {
        return m_OrclNonSSLPort;
    }

    public String getOrclSSLPort()
    {
        return m_OrclSSLPort;
    }


    /**
     * Marks the SSL port dirty; storeOrclNonSSLPort writes it and then removes the flag.
     */
    public void setOrclSSLPort(String port)
    {
        dirtyFlag.add("OrclSSLPort");
        m_OrclSSLPort  = port;
    }

    /**
     * Marks the non-SSL port dirty; besides the port write, this flag makes updateData return
     * WARN_UPDATE_MSG and update the register MBean.
     */
    public void setOrclNonSSLPort(String port)
    {
        dirtyFlag.add("OrclNonSSLPort");
        m_OrclNonSSLPort = port;
    }

    /**
     * Writes each dirty port to every PortObjects entry of the matching type, converting the
     * string with Integer.parseInt, so a value such as N/A throws NumberFormatException. It
     * removes the SSL flag but keeps the non-SSL one for updateData's later check.
     */
    public void storeOrclNonSSLPort() throws Exception
    {
        if(dirtyFlag.contains(NON_SSL_PORT))
        {
            String keyProp = null;
            String val = getOrclNonSSLPort();

            ObjectName ports[] = (ObjectName[]) getMasConn().getAttribute(getConfigMBean(),
                                                                     "PortObjects");

            for (ObjectName obj : ports) {
                keyProp = obj.getKeyProperty("type");

                // An entry with no type key makes keyProp null and this call throw
                // NullPointerException.
                if (keyProp.equals("component.nonsslport")) {
                    getMasConn().setAttribute(obj, new Attribute("Port", Integer.parseInt(val)));
                }
            }
        }

        if(dirtyFlag.contains(SSL_PORT))
        {
            String keyProp = null;
            String val = getOrclSSLPort();

            ObjectName ports[] = (ObjectName[]) getMasConn().getAttribute(getConfigMBean(),
                                                                     "PortObjects");

            for (ObjectName obj : ports) {
                keyProp = obj.getKeyProperty("type");

                if (keyProp.equals("component.sslconfig")) {
                    getMasConn().setAttribute(obj, new Attribute("Port", Integer.parseInt(val)));
                }
            }

            // Removed only after every matching entry has been written.
            dirtyFlag.remove(SSL_PORT);
        }
    }

    /**
     * Loads both ports through their setters, which mark them dirty, then removes both flags so a
     * plain load leaves no pending port change. The SSL lookup also refreshes sslEnabled, and a
     * port type missing from PortObjects loads as N/A.
     */
    public void loadOrclNonSSLPort() throws Exception
    {
        setOrclNonSSLPort(getPort("component.nonsslport"));
        setOrclSSLPort(getPort("component.sslconfig"));

        dirtyFlag.remove(NON_SSL_PORT);
        dirtyFlag.remove(SSL_PORT);
    }

    public String getGroupMsg()
    {
        return grpMsg;
    }

    public boolean getGroup()
    {
        return false;
    }

    private String grpMsg = null;
    /**
     * String form of the SSL port entry's SSLEnabled attribute, set only by getPort for
     * component.sslconfig; null until that lookup finds the entry.
     */
    private String sslEnabled = null;
    public String getSSLEnabled()
    {
        return sslEnabled;
    }

    /**
     * Scans PortObjects for the first entry whose type key equals endPointName and returns its
     * Port attribute as a string, or N/A when none matches. For component.sslconfig it also caches
     * SSLEnabled. Failures of the MBean calls propagate to the caller.
     */
    public String getPort(String endPointName) throws Exception
    {
        String keyProp = null;
        ObjectName ports[] = (ObjectName[]) getMasConn().getAttribute(getConfigMBean(),
                                                                 "PortObjects");

        for (ObjectName obj : ports) {
            keyProp = obj.getKeyProperty("type");

            if (keyProp.equals(endPointName)) {
                String port = getMasConn().getAttribute(obj, "Port").toString();

                if(endPointName.equals("component.sslconfig"))
                {
                    sslEnabled = getMasConn().getAttribute(obj, "SSLEnabled").toString();
                }
                return port;
            }
        }

        return "N/A";
    }


    /**
     * Kept only in this model: its setter leaves dirtyFlag alone and the name is not in
     * m_attrNames, so loads and stores never touch it.
     */
    private boolean            m_OrclNonSSLPortAutoSelect   = true;


    /**
     * @param orclNonSSLPortAutoSelect the orclNonSSLPortAutoSelect field to set
     */
    public void setOrclNonSSLPortAutoSelect(boolean orclNonSSLPortAutoSelect)
    {
        m_OrclNonSSLPortAutoSelect = orclNonSSLPortAutoSelect;
    }

    /**
     * @return the orclNonSSLPortAutoSelect field
     */
    public boolean isOrclNonSSLPortAutoSelect()
    {
        return m_OrclNonSSLPortAutoSelect;
    }

    /**
     * Drives both bulk transfers: loadAllAttributes requests exactly these names and applies each
     * through set plus the name, and storeAllAttributes writes a name only when it is dirty. The
     * order matters for loading because linked setters see fields loaded earlier; OrclDebugAll is
     * first, so the individual debug values read after it replace what its setter spreads.
     */
    private final String[]                 m_attrNames                            =
                                                                                         { "OrclDebugAll",
                                                                                                "OrclAnonymousBindsFlag",
                                                                                                "OrclEventLevelAddAccess",
                                                                                                "OrclEventLevelCriticalDBError",
                                                                                                "OrclEventLevelDeleteAccess",
                                                                                                "OrclEventLevelProxyUserLogin",
                                                                                                "OrclEventLevelReplicationLogin",
                                                                                                "OrclEventLevelSuperUserLogin",
                                                                                                "OrclEventLevelWriteAccess",
                                                                                                "OrclEventLevelServerTermCount",
                                                                                                "OrclOpTrackLevelBind",
                                                                                                "OrclOpTrackLevelCompare",
                                                                                                "OrclSaslAuthenticationModeAuth",
                                                                                                "OrclSaslAuthenticationModeAuthInt",
                                                                                                "OrclSaslAuthenticationModeAuthConf",
                                                                                                "OrclSaslCipherChoice3DES",
                                                                                                "OrclSaslCipherChoiceDES",
                                                                                                "OrclSaslCipherChoiceRC4",
                                                                                                "OrclSaslCipherChoiceRC4_40",
                                                                                                "OrclSaslCipherChoiceRC4_56",
                                                                                                "OrclStatsFlag",
                                                                                                "OrclStatsLevel",
                                                                                                "OrclStatsPeriodicity",
                                                                                                "OrclDebugACI",
                                                                                                "OrclDebugConfig",
                                                                                                "OrclDebugConnections",
                                                                                                "OrclDebugDB",
                                                                                                "OrclDebugEntryParsing",
                                                                                                "OrclDebugFlag",
                                                                                                "OrclDebugFunction",
                                                                                                "OrclDebugHeavyTrace",
                                                                                                "OrclDebugNetStat",
                                                                                                "OrclDebugOpAbandon",
                                                                                                "OrclDebugOpAdd",
                                                                                                "OrclDebugOpBind",
                                                                                                "OrclDebugOpCompare",
                                                                                                "OrclDebugOpDelete",
                                                                                                "OrclDebugOpModify",
                                                                                                "OrclDebugOpModRdn",
                                                                                                "OrclDebugOpSearch",
                                                                                                "OrclDebugOpUnBind",
                                                                                                "OrclDebugPacketHandling",
                                                                                                "OrclDebugPluginExternal",
                                                                                                "OrclDebugPluginInternal",
                                                                                                "OrclDebugRepl",
                                                                                                "OrclDebugSchema",
                                                                                                "OrclDebugSearchFilter",
                                                                                                "OrclDebugTrace",
                                                                                                "OrclDispThreads",
                                                                                                "OrclEcacheEnabled",
                                                                                                "OrclEcacheMaxEntSize",
                                                                                                "OrclEcacheMaxEntries",
                                                                                                "OrclEcacheMaxSize",
                                                                                                "OrclLdapConnTimeout",
                                                                                                "OrclMaxCc",
                                                                                                "OrclMaxConnInCache",
                                                                                                "OrclMaxLdapConns",
                                                                                                "OrclMaxLogFileSize",
                                                                                                "OrclMaxLogFiles",
                                                                                                "OrclNwRwTimeout",
                                                                                                "OrclPluginWorkers",
                                                                                                "OrclSaslMechanismExternal",
                                                                                                "OrclServerMode",
                                                                                                "OrclServerProcs",
                                                                                                "OrclSizeLimit",
                                                                                                "OrclTimeLimit",
                                                                                                "OrclGenerateChangeLog",
                                                                                                "OrclMaxServerRespTime",
                                                                                                "OrclReqAttrCase"};

    /**
     * Field types follow the attribute types on the MBean: reflection hands each raw value to the
     * setter, so an int setter needs an Integer and a boolean setter a Boolean, or Method.invoke
     * throws IllegalArgumentException and loadAllAttributes skips that attribute.
     */
    private boolean                 orclDebugAll;
    private boolean                 m_OrclReqAttrCase;
    private int                     m_OrclMaxServerRespTime;
    private boolean                 m_OrclGenerateChangeLog;
    private boolean                 m_OrclDebugACI;
    private boolean                 m_OrclDebugConfig;
    private boolean                 m_OrclDebugConnections;
    private boolean                 m_OrclDebugDB;
    private boolean                 m_OrclDebugEntryParsing;
    private int                     m_OrclDebugFlag;
    private boolean                 m_OrclDebugFunction;
    private boolean                 m_OrclDebugHeavyTrace;
    private boolean                 m_OrclDebugNetStat;
    private boolean                 m_OrclDebugOpBind;
    private boolean                 m_OrclDebugOpUnBind;
    private boolean                 m_OrclDebugOpAdd;
    private boolean                 m_OrclDebugOpDelete;
    private boolean                 m_OrclDebugOpModify;
    private boolean                 m_OrclDebugOpModRdn;
    private boolean                 m_OrclDebugOpCompare;
    private boolean                 m_OrclDebugOpSearch;
    private boolean                 m_OrclDebugOpAbandon;
    private boolean                 m_OrclDebugPacketHandling;
    private boolean                 m_OrclDebugPluginExternal;
    private boolean                 m_OrclDebugPluginInternal;
    private boolean                 m_OrclDebugRepl;
    private boolean                 m_OrclDebugSchema;
    private boolean                 m_OrclDebugSearchFilter;
    private boolean                 m_OrclDebugTrace;
    private int                     m_OrclDispThreads;
    private boolean                 m_OrclEcacheEnabled;
    private int                     m_OrclEcacheMaxEntSize;
    private int                     m_OrclEcacheMaxEntries;
    private int                     m_OrclEcacheMaxSize;
    private int                     m_OrclLdapConnTimeout;
    private int                     m_OrclMaxCc;
    private int                     m_OrclMaxConnInCache;
    private int                     m_OrclMaxLdapConns;
    private int                     m_OrclMaxLogFileSize;
    private int                     m_OrclMaxLogFiles;
    private int                     m_OrclNwRwTimeout;
    private int                     m_OrclPluginWorkers;
    private boolean                 m_OrclSaslMechanismExternal;
    private String                    m_OrclServerMode;
    /**
     * Built from MBean descriptors during initializeData, not from attribute values, so fetchData
     * leaves them unchanged.
     */
    private List<LabelValuePair> m_OrclOpTrackLevelBindLegalValueList;
    private List<LabelValuePair> m_OrclOpTrackLevelCompareLegalValueList;
    private List<LabelValuePair> m_OrclServerModeLegalValueList;
    private int                     m_OrclServerProcs;
    private int                     m_OrclSizeLimit;
    private int                     m_OrclTimeLimit;
    private boolean                 m_OrclActivateReplication;
    private int                     m_OrclAnonymousBindsFlag;
    private boolean                 m_OrclEventLevelAddAccess;
    private boolean                 m_OrclEventLevelCriticalDBError;
    private boolean                 m_OrclEventLevelDeleteAccess;
    private boolean                 m_OrclEventLevelProxyUserLogin;
    private boolean                 m_OrclEventLevelReplicationLogin;
    private boolean                 m_OrclEventLevelSuperUserLogin;
    private boolean                 m_OrclEventLevelWriteAccess;
    private boolean                 m_OrclEventLevelServerTermCount;
    private int                     m_OrclOpTrackLevelBind;
    private int                     m_OrclOpTrackLevelCompare;
    private boolean                 m_OrclSaslAuthenticationModeAuth;
    private boolean                 m_OrclSaslAuthenticationModeAuthInt;
    private boolean                 m_OrclSaslAuthenticationModeAuthConf;
    private boolean                 m_OrclSaslCipherChoice3DES;
    private boolean                 m_OrclSaslCipherChoiceDES;
    private boolean                 m_OrclSaslCipherChoiceRC4;
    private boolean                 m_OrclSaslCipherChoiceRC4_40;
    private boolean                 m_OrclSaslCipherChoiceRC4_56;
    private boolean                 m_OrclStatsFlag;
    private boolean                 m_OrclStatsLevel;
    private int                     m_OrclStatsPeriodicity;

    /**
     * Reads only metadata, so it runs once per initializeData. A missing attribute, descriptor or
     * legalValues field makes the chained calls throw, and initializeData then reports failure.
     */
    private void loadAllAttributeMetaData() throws Exception
    {
        // The list of legalValues for each configurable attribute
        loadOrclOpTrackLevelBindLegalValueList();
        loadOrclOpTrackLevelCompareLegalValueList();
        loadOrclServerModeLegalValueList();
    }

    /**
     * Every value is pushed through its public setter by reflection. The setters mark themselves
     * dirty, so dirtyFlag is cleared at the end, even after a failure, to leave a fresh load with
     * no pending changes. A name with no setter is silently skipped. A failing attribute is logged
     * and skipped, and the others still load.
     */
    private void loadAllAttributes()
    {
        // load all the attributes but the atribute "TopologyNodeId"
        try
        {
            // One bulk read for all names; a name absent from the returned map gives null, which
            // String setters such as setOrclServerMode accept as the value.
            m_values = JMXUtil.getAttributeValues(getMasConn(), getConfigMBean(), m_attrNames);

            for (String attr : m_attrNames)
            {
                // Only the first method with the matching name is invoked. A null value for a
                // primitive setter makes invoke throw, which skips only that attribute.
                Method[] methods = getClass().getMethods();
                String methodName = "set" + attr;
                Object tmpVal = m_values.get(attr);

                for (Method m : methods) {
                    if (m.getName().equals(methodName)) {
                        try {
                            m.invoke(this, tmpVal);
                        } catch (Exception e) {
                            s_log.severe("Error loading " + attr, e);
                        }
                        break;
                    }
                }
            }

            // The linked SASL setters can turn these on while later values are still unloaded,
            // so the loaded server values are put back.
            m_OrclSaslAuthenticationModeAuth = Boolean.TRUE.equals(m_values.get("OrclSaslAuthenticationModeAuth"));
            // Example: server values RC4 false, RC4_40 false, RC4_56 true, starting from fields
            // that are all false. setOrclSaslCipherChoiceRC4(false) sees both others off and turns
            // RC4_40 on; setOrclSaslCipherChoiceRC4_40(false) then sees RC4 and RC4_56 off and
            // turns RC4 on; RC4_56 loads true. RC4 ends true, so it is reset here from the map to
            // false.
            m_OrclSaslCipherChoiceRC4 = Boolean.TRUE.equals(m_values.get("OrclSaslCipherChoiceRC4"));
        }
        catch (Exception e)
        {
            s_log.severe("Error", e);
        }

        dirtyFlag.clear();
    }

    // store all the configurable attributes
    private void storeAllAttributes() throws Exception
    {
        try
        {
            // Writes dirty listed names one setAttribute at a time, removing each flag only after
            // its write succeeds, so on failure that name and those not yet reached stay dirty.
            // Dirty names outside the list, such as the two ports, are left for
            // storeOrclNonSSLPort.
            for (String attr : m_attrNames)
            {
                if (dirtyFlag.contains(attr))
                {
                    storeAttribute(attr);
                    dirtyFlag.remove(attr);
                }
            }
        }
        catch (Exception e)
        {
            // The exception is rethrown so updateData can refetch and report it.
            s_log.severe("Error", e);
            throw e;
        }
    }

    public boolean isOrclDebugAll()
    {
        return orclDebugAll;
    }

    /**
     * Sets fifteen individual debug fields to the same value, each through its own setter so each
     * is marked dirty and written on the next store. The per-operation OrclDebugOp fields and
     * OrclDebugFlag are not changed.
     */
    public void setOrclDebugAll(boolean val)
    {
        dirtyFlag.add("OrclDebugAll");
        orclDebugAll = val;

        // the orclDebugAll value is propagated to the individual debug fields
        setOrclDebugHeavyTrace(val);
        setOrclDebugPacketHandling(val);
        setOrclDebugConnections(val);
        setOrclDebugSearchFilter(val);
        setOrclDebugEntryParsing(val);
        setOrclDebugConfig(val);
        setOrclDebugACI(val);
        setOrclDebugDB(val);
        setOrclDebugSchema(val);
        setOrclDebugRepl(val);
        setOrclDebugNetStat(val);
        setOrclDebugFunction(val);
        setOrclDebugTrace(val);
        setOrclDebugPluginExternal(val);
        setOrclDebugPluginInternal(val);
    }

    /**
     * Uses the get prefix; storeAttribute tries is plus the name first and falls back to get, so
     * either form is found.
     */
    public boolean getOrclReqAttrCase()
    {
        return m_OrclReqAttrCase;
    }

    public void setOrclReqAttrCase(boolean b)
    {
        dirtyFlag.add("OrclReqAttrCase");
        m_OrclReqAttrCase = b;
    }

    public int getOrclMaxServerRespTime()
    {
        return m_OrclMaxServerRespTime;
    }

    public void setOrclMaxServerRespTime(int resp)
    {
        dirtyFlag.add("OrclMaxServerRespTime");
        m_OrclMaxServerRespTime = resp;
    }

    /**
     * @param orclChangeLogEnabled the orclGenerateChangeLog field to set
     */
    public void setOrclGenerateChangeLog(boolean orclChangeLogEnabled)
    {
        dirtyFlag.add("OrclGenerateChangeLog");
        m_OrclGenerateChangeLog = orclChangeLogEnabled;
    }

    /**
     * @return the orclGenerateChangeLog field
     */
    public boolean isOrclGenerateChangeLog()
    {
        return m_OrclGenerateChangeLog;
    }

    public boolean isOrclDebugACI()
    {
        return m_OrclDebugACI;
    }

    public void setOrclDebugACI(boolean val)
    {
        dirtyFlag.add("OrclDebugACI");
        m_OrclDebugACI = val;
    }

    public boolean isOrclDebugConfig()
    {
        return m_OrclDebugConfig;
    }

    public void setOrclDebugConfig(boolean val)
    {
        dirtyFlag.add("OrclDebugConfig");
        m_OrclDebugConfig = val;
    }

    public boolean isOrclDebugConnections()
    {
        return m_OrclDebugConnections;
    }

    public void setOrclDebugConnections(boolean val)
    {
        dirtyFlag.add("OrclDebugConnections");
        m_OrclDebugConnections = val;
    }

    public boolean isOrclDebugDB()
    {
        return m_OrclDebugDB;
    }

    public void setOrclDebugDB(boolean val)
    {
        dirtyFlag.add("OrclDebugDB");
        m_OrclDebugDB = val;
    }

    public boolean isOrclDebugEntryParsing()
    {
        return m_OrclDebugEntryParsing;
    }

    public void setOrclDebugEntryParsing(boolean val)
    {
        dirtyFlag.add("OrclDebugEntryParsing");
        m_OrclDebugEntryParsing = val;
    }

    /**
     * Returns int despite the is prefix; storeAttribute looks up is plus the name first, so this
     * is the method it calls to read OrclDebugFlag, and the value goes out as an Integer.
     */
    public int isOrclDebugFlag()
    {
        return m_OrclDebugFlag;
    }

    public void setOrclDebugFlag(int val)
    {
        dirtyFlag.add("OrclDebugFlag");
        m_OrclDebugFlag = val;
    }

    public boolean isOrclDebugFunction()
    {
        return m_OrclDebugFunction;
    }

    public void setOrclDebugFunction(boolean val)
    {
        dirtyFlag.add("OrclDebugFunction");
        m_OrclDebugFunction = val;
    }

    public boolean isOrclDebugHeavyTrace()
    {
        return m_OrclDebugHeavyTrace;
    }

    public void setOrclDebugHeavyTrace(boolean val)
    {
        dirtyFlag.add("OrclDebugHeavyTrace");
        m_OrclDebugHeavyTrace = val;
    }

    public boolean isOrclDebugNetStat()
    {
        return m_OrclDebugNetStat;
    }

    public void setOrclDebugNetStat(boolean val)
    {
        dirtyFlag.add("OrclDebugNetStat");
        m_OrclDebugNetStat = val;
    }

    public boolean isOrclDebugOpBind()
    {
        return m_OrclDebugOpBind;
    }

    public boolean isOrclDebugOpUnBind()
    {
        return m_OrclDebugOpUnBind;
    }

    public boolean isOrclDebugOpAdd()
    {
        return m_OrclDebugOpAdd;
    }

    public boolean isOrclDebugOpDelete()
    {
        return m_OrclDebugOpDelete;
    }

    public boolean isOrclDebugOpModify()
    {
        return m_OrclDebugOpModify;
    }

    public boolean isOrclDebugOpModRdn()
    {
        return m_OrclDebugOpModRdn;
    }

    public boolean isOrclDebugOpCompare()
    {
        return m_OrclDebugOpCompare;
    }

    public boolean isOrclDebugOpSearch()
    {
        return m_OrclDebugOpSearch;
    }

    public boolean isOrclDebugOpAbandon()
    {
        return m_OrclDebugOpAbandon;
    }

    /**
     * The per-operation debug setters stand alone: setOrclDebugAll does not call them, and they
     * call no other setter.
     */
    public void setOrclDebugOpBind(boolean val)
    {
        dirtyFlag.add("OrclDebugOpBind");
        m_OrclDebugOpBind = val;
    }

    public void setOrclDebugOpUnBind(boolean val)
    {
        dirtyFlag.add("OrclDebugOpUnBind");
        m_OrclDebugOpUnBind = val;
    }

    public void setOrclDebugOpAdd(boolean val)
    {
        dirtyFlag.add("OrclDebugOpAdd");
        m_OrclDebugOpAdd = val;
    }

    public void setOrclDebugOpDelete(boolean val)
    {
        dirtyFlag.add("OrclDebugOpDelete");
        m_OrclDebugOpDelete = val;
    }

    public void setOrclDebugOpModify(boolean val)
    {
        dirtyFlag.add("OrclDebugOpModify");
        m_OrclDebugOpModify = val;
    }

    public void setOrclDebugOpModRdn(boolean val)
    {
        dirtyFlag.add("OrclDebugOpModRdn");
        m_OrclDebugOpModRdn = val;
    }

    public void setOrclDebugOpCompare(boolean val)
    {
        dirtyFlag.add("OrclDebugOpCompare");
        m_OrclDebugOpCompare = val;
    }

    public void setOrclDebugOpSearch(boolean val)
    {
        dirtyFlag.add("OrclDebugOpSearch");
        m_OrclDebugOpSearch = val;
    }

    public void setOrclDebugOpAbandon(boolean val)
    {
        dirtyFlag.add("OrclDebugOpAbandon");
        m_OrclDebugOpAbandon = val;
    }

    public boolean isOrclDebugPacketHandling()
    {
        return m_OrclDebugPacketHandling;
    }

    public void setOrclDebugPacketHandling(boolean val)
    {
        dirtyFlag.add("OrclDebugPacketHandling");
        m_OrclDebugPacketHandling = val;
    }

    public boolean isOrclDebugPluginExternal()
    {
        return m_OrclDebugPluginExternal;
    }

    public void setOrclDebugPluginExternal(boolean val)
    {
        dirtyFlag.add("OrclDebugPluginExternal");
        m_OrclDebugPluginExternal = val;
    }

    public boolean isOrclDebugPluginInternal()
    {
        return m_OrclDebugPluginInternal;
    }

    public void setOrclDebugPluginInternal(boolean val)
    {
        dirtyFlag.add("OrclDebugPluginInternal");
        m_OrclDebugPluginInternal = val;
    }

    public boolean isOrclDebugRepl()
    {
        return m_OrclDebugRepl;
    }

    public void setOrclDebugRepl(boolean val)
    {
        dirtyFlag.add("OrclDebugRepl");
        m_OrclDebugRepl = val;
    }

    public boolean isOrclDebugSchema()
    {
        return m_OrclDebugSchema;
    }

    public void setOrclDebugSchema(boolean val)
    {
        dirtyFlag.add("OrclDebugSchema");
        m_OrclDebugSchema = val;
    }

    public boolean isOrclDebugSearchFilter()
    {
        return m_OrclDebugSearchFilter;
    }

    public void setOrclDebugSearchFilter(boolean val)
    {
        dirtyFlag.add("OrclDebugSearchFilter");
        m_OrclDebugSearchFilter = val;
    }

    public boolean isOrclDebugTrace()
    {
        return m_OrclDebugTrace;
    }

    public void setOrclDebugTrace(boolean val)
    {
        dirtyFlag.add("OrclDebugTrace");
        m_OrclDebugTrace = val;
    }

    public int getOrclDispThreads()
    {
        return m_OrclDispThreads;
    }

    /**
     * OrclDispThreads is one of the names containsRestartParameters checks, as are OrclMaxCc,
     * OrclPluginWorkers, OrclServerProcs and OrclSaslMechanismExternal.
     */
    public void setOrclDispThreads(int val)
    {
        dirtyFlag.add("OrclDispThreads");
        m_OrclDispThreads = val;
    }

    public boolean isOrclEcacheEnabled()
    {
        return m_OrclEcacheEnabled;
    }

    public void setOrclEcacheEnabled(boolean val)
    {
        dirtyFlag.add("OrclEcacheEnabled");
        m_OrclEcacheEnabled = val;
    }

    public int getOrclEcacheMaxEntSize()
    {
        return m_OrclEcacheMaxEntSize;
    }

    public void setOrclEcacheMaxEntSize(int val)
    {
        dirtyFlag.add("OrclEcacheMaxEntSize");
        m_OrclEcacheMaxEntSize = val;
    }

    public int getOrclEcacheMaxEntries()
    {
        return m_OrclEcacheMaxEntries;
    }

    public void setOrclEcacheMaxEntries(int val)
    {
        dirtyFlag.add("OrclEcacheMaxEntries");
        m_OrclEcacheMaxEntries = val;
    }

    public int getOrclEcacheMaxSize()
    {
        return m_OrclEcacheMaxSize;
    }

    public void setOrclEcacheMaxSize(int val)
    {
        dirtyFlag.add("OrclEcacheMaxSize");
        m_OrclEcacheMaxSize = val;
    }

    public int getOrclLdapConnTimeout()
    {
        return m_OrclLdapConnTimeout;
    }

    public void setOrclLdapConnTimeout(int val)
    {
        dirtyFlag.add("OrclLdapConnTimeout");
        m_OrclLdapConnTimeout = val;
    }

    public int getOrclMaxCc()
    {
        return m_OrclMaxCc;
    }

    public void setOrclMaxCc(int val)
    {
        dirtyFlag.add("OrclMaxCc");
        m_OrclMaxCc = val;
    }

    public int getOrclMaxConnInCache()
    {
        return m_OrclMaxConnInCache;
    }

    public void setOrclMaxConnInCache(int val)
    {
        dirtyFlag.add("OrclMaxConnInCache");
        m_OrclMaxConnInCache = val;
    }

    public int getOrclMaxLdapConns()
    {
        return m_OrclMaxLdapConns;
    }

    public void setOrclMaxLdapConns(int val)
    {
        dirtyFlag.add("OrclMaxLdapConns");
        m_OrclMaxLdapConns = val;
    }

    public int getOrclMaxLogFileSize()
    {
        return m_OrclMaxLogFileSize;
    }

    public void setOrclMaxLogFileSize(int val)
    {
        dirtyFlag.add("OrclMaxLogFileSize");
        m_OrclMaxLogFileSize = val;
    }

    public int getOrclMaxLogFiles()
    {
        return m_OrclMaxLogFiles;
    }

    public void setOrclMaxLogFiles(int val)
    {
        dirtyFlag.add("OrclMaxLogFiles");
        m_OrclMaxLogFiles = val;
    }

    public int getOrclNwRwTimeout()
    {
        return m_OrclNwRwTimeout;
    }

    public void setOrclNwRwTimeout(int val)
    {
        dirtyFlag.add("OrclNwRwTimeout");
        m_OrclNwRwTimeout = val;
    }

    public int getOrclPluginWorkers()
    {
        return m_OrclPluginWorkers;
    }

    public void setOrclPluginWorkers(int val)
    {
        dirtyFlag.add("OrclPluginWorkers");
        m_OrclPluginWorkers = val;
    }

    public boolean isOrclSaslMechanismExternal()
    {
        return m_OrclSaslMechanismExternal;
    }

    public void setOrclSaslMechanismExternal(boolean val)
    {
        dirtyFlag.add("OrclSaslMechanismExternal");
        m_OrclSaslMechanismExternal = val;
    }

    public String getOrclServerMode()
    {
        return m_OrclServerMode;
    }

    /**
     * Reflection can pass null here when the server value is absent, since a String parameter
     * accepts it, unlike the primitive setters.
     */
    public void setOrclServerMode(String val)
    {
        dirtyFlag.add("OrclServerMode");
        m_OrclServerMode = val;
    }

    public List<LabelValuePair> getOrclOpTrackLevelBindLegalValueList()
    {
        return m_OrclOpTrackLevelBindLegalValueList;
    }

    /**
     * Turns the descriptor's legalValues into pairs whose value is the raw string and whose label
     * is a key from getConfigAttributeLabel. Null or empty entries are kept with the label
     * NO_VALUE_KEY, unlike the server-mode list, which drops them.
     */
    private void loadOrclOpTrackLevelBindLegalValueList() throws MBeanException
    {
        // The descriptor field must be an Object array of Strings; anything else fails one of the
        // casts here or below.
        Object[] legalValues =
                (Object[]) getMBeanInfo().getAttribute("OrclOpTrackLevelBind").getDescriptor().getFieldValue("legalValues");
        List<LabelValuePair> ret = new ArrayList<LabelValuePair>(legalValues.length);

        for (Object o : legalValues) {
            LabelValuePair lvp = new LabelValuePair();
            lvp.setLabel(getConfigAttributeLabel(o, "OrclOpTrackLevelBind"));
            lvp.setValue((String) o);
            ret.add(lvp);
        }

        m_OrclOpTrackLevelBindLegalValueList = ret;
    }

    public List<LabelValuePair> getOrclOpTrackLevelCompareLegalValueList()
    {
        return m_OrclOpTrackLevelCompareLegalValueList;
    }

    /**
     * Same construction as the bind list, for OrclOpTrackLevelCompare.
     */
    private void loadOrclOpTrackLevelCompareLegalValueList() throws MBeanException
    {
        Object[] legalValues =
                (Object[]) getMBeanInfo().getAttribute("OrclOpTrackLevelCompare").getDescriptor().getFieldValue("legalValues");
        List<LabelValuePair> ret = new ArrayList<LabelValuePair>(legalValues.length);

        for (Object o : legalValues) {
            LabelValuePair lvp = new LabelValuePair();
            lvp.setLabel(getConfigAttributeLabel(o, "OrclOpTrackLevelCompare"));
            lvp.setValue((String) o);
            ret.add(lvp);
        }

        m_OrclOpTrackLevelCompareLegalValueList = ret;
    }

    public List<LabelValuePair> getOrclServerModeLegalValueList()
    {
        return m_OrclServerModeLegalValueList;
    }

    /**
     * Like the bind list, except that null and empty legal values are skipped, so the list offers
     * only non-empty modes, each logged at info level.
     */
    private void loadOrclServerModeLegalValueList() throws MBeanException
    {
        Object[] legalValues =
                (Object[]) getMBeanInfo().getAttribute("OrclServerMode").getDescriptor().getFieldValue("legalValues");
        List<LabelValuePair> ret = new ArrayList<LabelValuePair>(legalValues.length);

        for (Object o : legalValues) {
            // remove null and empty string
            if (o != null && !((String) o).equals("")) {
                LabelValuePair lvp = new LabelValuePair();
                lvp.setLabel(getConfigAttributeLabel(o, "OrclServerMode"));
                s_log.info("Server Mode Value " + o, new Object[0]);
                lvp.setValue((String) o);
                ret.add(lvp);
            }
        }

        m_OrclServerModeLegalValueList = ret;
    }

    public int getOrclServerProcs()
    {
        return m_OrclServerProcs;
    }

    public void setOrclServerProcs(int val)
    {
        dirtyFlag.add("OrclServerProcs");
        m_OrclServerProcs = val;
    }

    public int getOrclSizeLimit()
    {
        return m_OrclSizeLimit;
    }

    public void setOrclSizeLimit(int val)
    {
        dirtyFlag.add("OrclSizeLimit");
        m_OrclSizeLimit = val;
    }

    public int getOrclTimeLimit()
    {
        return m_OrclTimeLimit;
    }

    public void setOrclTimeLimit(int val)
    {
        dirtyFlag.add("OrclTimeLimit");
        m_OrclTimeLimit = val;
    }

    public boolean isOrclActivateReplication()
    {
        return m_OrclActivateReplication;
    }

    public void setOrclActivateReplication(boolean val)
    {
        dirtyFlag.add("OrclActivateReplication");
        m_OrclActivateReplication = val;
    }

    public int getOrclAnonymousBindsFlag()
    {
        return m_OrclAnonymousBindsFlag;
    }

    public void setOrclAnonymousBindsFlag(int val)
    {
        dirtyFlag.add("OrclAnonymousBindsFlag");
        m_OrclAnonymousBindsFlag = val;
    }

    public boolean isOrclEventLevelAddAccess()
    {
        return m_OrclEventLevelAddAccess;
    }

    public void setOrclEventLevelAddAccess(boolean val)
    {
        dirtyFlag.add("OrclEventLevelAddAccess");
        m_OrclEventLevelAddAccess = val;
    }

    public boolean isOrclEventLevelCriticalDBError()
    {
        return m_OrclEventLevelCriticalDBError;
    }

    public void setOrclEventLevelCriticalDBError(boolean val)
    {
        dirtyFlag.add("OrclEventLevelCriticalDBError");
        m_OrclEventLevelCriticalDBError = val;
    }

    public boolean isOrclEventLevelDeleteAccess()
    {
        return m_OrclEventLevelDeleteAccess;
    }

    public void setOrclEventLevelDeleteAccess(boolean val)
    {
        dirtyFlag.add("OrclEventLevelDeleteAccess");
        m_OrclEventLevelDeleteAccess = val;
    }

    public boolean isOrclEventLevelProxyUserLogin()
    {
        return m_OrclEventLevelProxyUserLogin;
    }

    public void setOrclEventLevelProxyUserLogin(boolean val)
    {
        dirtyFlag.add("OrclEventLevelProxyUserLogin");
        m_OrclEventLevelProxyUserLogin = val;
    }

    public boolean isOrclEventLevelReplicationLogin()
    {
        return m_OrclEventLevelReplicationLogin;
    }

    public void setOrclEventLevelReplicationLogin(boolean val)
    {
        dirtyFlag.add("OrclEventLevelReplicationLogin");
        m_OrclEventLevelReplicationLogin = val;
    }

    public boolean isOrclEventLevelSuperUserLogin()
    {
        return m_OrclEventLevelSuperUserLogin;
    }

    public void setOrclEventLevelSuperUserLogin(boolean val)
    {
        dirtyFlag.add("OrclEventLevelSuperUserLogin");
        m_OrclEventLevelSuperUserLogin = val;
    }

    public boolean isOrclEventLevelWriteAccess()
    {
        return m_OrclEventLevelWriteAccess;
    }

    public void setOrclEventLevelWriteAccess(boolean val)
    {
        dirtyFlag.add("OrclEventLevelWriteAccess");
        m_OrclEventLevelWriteAccess = val;
    }

    public boolean isOrclEventLevelServerTermCount()
    {
        return m_OrclEventLevelServerTermCount;
    }

    public void setOrclEventLevelServerTermCount(boolean val)
    {
        dirtyFlag.add("OrclEventLevelServerTermCount");
        m_OrclEventLevelServerTermCount = val;
    }

    public int getOrclOpTrackLevelBind()
    {
        return m_OrclOpTrackLevelBind;
    }

    public void setOrclOpTrackLevelBind(int val)
    {
        dirtyFlag.add("OrclOpTrackLevelBind");
        m_OrclOpTrackLevelBind = val;
    }

    public int getOrclOpTrackLevelCompare()
    {
        return m_OrclOpTrackLevelCompare;
    }

    public void setOrclOpTrackLevelCompare(int val)
    {
        dirtyFlag.add("OrclOpTrackLevelCompare");
        m_OrclOpTrackLevelCompare = val;
    }

    public boolean isOrclSaslAuthenticationModeAuth()
    {
        return m_OrclSaslAuthenticationModeAuth;
    }

    /**
     * Keeps at least one of the three authentication modes on. Example: Auth true, AuthInt false,
     * AuthConf false; setOrclSaslAuthenticationModeAuth(false) first calls
     * setOrclSaslAuthenticationModeAuthInt(true), then stores false, leaving AuthInt as the only
     * mode on.
     */
    public void setOrclSaslAuthenticationModeAuth(boolean val)
    {
        dirtyFlag.add("OrclSaslAuthenticationModeAuth");

        // The check reads the other two fields before this field changes, and the nested call
        // passes true, which skips its own check, so the chain stops after one step.
        if (!val && !isOrclSaslAuthenticationModeAuthInt() && !isOrclSaslAuthenticationModeAuthConf()) {
            setOrclSaslAuthenticationModeAuthInt(true);
        }

        m_OrclSaslAuthenticationModeAuth = val;
    }

    public boolean isOrclSaslAuthenticationModeAuthInt()
    {
        return m_OrclSaslAuthenticationModeAuthInt;
    }

    /**
     * Clearing AuthInt while Auth and AuthConf are both off turns Auth back on.
     */
    public void setOrclSaslAuthenticationModeAuthInt(boolean val)
    {
        dirtyFlag.add("OrclSaslAuthenticationModeAuthInt");

        if (!val && !isOrclSaslAuthenticationModeAuth() && !isOrclSaslAuthenticationModeAuthConf()) {
            setOrclSaslAuthenticationModeAuth(true);
        }

        m_OrclSaslAuthenticationModeAuthInt = val;
    }

    public boolean isOrclSaslAuthenticationModeAuthConf()
    {
        return m_OrclSaslAuthenticationModeAuthConf;
    }

    /**
     * Same rule as AuthInt: with the other two off, clearing AuthConf turns Auth on.
     */
    public void setOrclSaslAuthenticationModeAuthConf(boolean val)
    {
        dirtyFlag.add("OrclSaslAuthenticationModeAuthConf");

        if (!val && !isOrclSaslAuthenticationModeAuth() && !isOrclSaslAuthenticationModeAuthInt()) {
            setOrclSaslAuthenticationModeAuth(true);
        }

        m_OrclSaslAuthenticationModeAuthConf = val;
    }

    public boolean isOrclSaslCipherChoice3DES()
    {
        return m_OrclSaslCipherChoice3DES;
    }

    /**
     * 3DES and DES form a pair with at least one on: clearing one while the other is off turns the
     * other on.
     */
    public void setOrclSaslCipherChoice3DES(boolean val)
    {
        dirtyFlag.add("OrclSaslCipherChoice3DES");

        if (!val && !isOrclSaslCipherChoiceDES()) {
            setOrclSaslCipherChoiceDES(true);
        }

        m_OrclSaslCipherChoice3DES = val;
    }

    public boolean isOrclSaslCipherChoiceDES()
    {
        return m_OrclSaslCipherChoiceDES;
    }

    public void setOrclSaslCipherChoiceDES(boolean val)
    {
        dirtyFlag.add("OrclSaslCipherChoiceDES");

        if (!val && !isOrclSaslCipherChoice3DES()) {
            setOrclSaslCipherChoice3DES(true);
        }

        m_OrclSaslCipherChoiceDES = val;
    }

    public boolean isOrclSaslCipherChoiceRC4()
    {
        return m_OrclSaslCipherChoiceRC4;
    }

    /**
     * Of RC4, RC4_40 and RC4_56 at least one stays on; clearing RC4 with both others off turns
     * RC4_40 on.
     */
    public void setOrclSaslCipherChoiceRC4(boolean val)
    {
        dirtyFlag.add("OrclSaslCipherChoiceRC4");

        if (!val && !isOrclSaslCipherChoiceRC4_40() && !isOrclSaslCipherChoiceRC4_56()) {
            setOrclSaslCipherChoiceRC4_40(true);
        }

        m_OrclSaslCipherChoiceRC4 = val;
    }

    public boolean isOrclSaslCipherChoiceRC4_40()
    {
        return m_OrclSaslCipherChoiceRC4_40;
    }

    /**
     * Clearing RC4_40 with RC4 and RC4_56 off turns RC4 on.
     */
    public void setOrclSaslCipherChoiceRC4_40(boolean val)
    {
        dirtyFlag.add("OrclSaslCipherChoiceRC4_40");

        if (!val && !isOrclSaslCipherChoiceRC4() && !isOrclSaslCipherChoiceRC4_56()) {
            setOrclSaslCipherChoiceRC4(true);
        }

        m_OrclSaslCipherChoiceRC4_40 = val;
    }

    public boolean isOrclSaslCipherChoiceRC4_56()
    {
        return m_OrclSaslCipherChoiceRC4_56;
    }

    /**
     * Clearing RC4_56 with RC4 and RC4_40 off turns RC4 on.
     */
    public void setOrclSaslCipherChoiceRC4_56(boolean val)
    {
        dirtyFlag.add("OrclSaslCipherChoiceRC4_56");

        if (!val && !isOrclSaslCipherChoiceRC4() && !isOrclSaslCipherChoiceRC4_40()) {
            setOrclSaslCipherChoiceRC4(true);
        }

        m_OrclSaslCipherChoiceRC4_56 = val;
    }

    public boolean isOrclStatsFlag()
    {
        return m_OrclStatsFlag;
    }

    public void setOrclStatsFlag(boolean val)
    {
        dirtyFlag.add("OrclStatsFlag");
        m_OrclStatsFlag = val;
    }

    public boolean isOrclStatsLevel()
    {
        return m_OrclStatsLevel;
    }

    public void setOrclStatsLevel(boolean val)
    {
        dirtyFlag.add("OrclStatsLevel");
        m_OrclStatsLevel = val;
    }

    public int getOrclStatsPeriodicity()
    {
        return m_OrclStatsPeriodicity;
    }

    public void setOrclStatsPeriodicity(int val)
    {
        dirtyFlag.add("OrclStatsPeriodicity");
        m_OrclStatsPeriodicity = val;
    }

    // load one configurable attribute
    private void loadAttribute(String attrName) throws Exception
    {
        // Reads one attribute from the config MBean and applies it through the first public set
        // method with the matching name. Unlike loadAllAttributes, a failed read or invoke
        // propagates, and the setter's dirty flag is left in place.
        Object tmpVal = null;

        try
        {
            tmpVal = getMasConn().getAttribute(getConfigMBean(), attrName);
        }
        catch (Exception e)
        {
            tmpVal = null;
            throw e;
        }

        // getMethods lists public methods only, including inherited ones, so only a public setter
        // can be found.
        Method[] methods = getClass().getMethods();
        String methodName = "set" + attrName;

        for (Method m : methods) {
            if (m.getName().equals(methodName)) {
                m.invoke(this, tmpVal);
                break;
            }
        }
    }

    // store one configurable attribute
    private void storeAttribute(String attrName) throws Exception
    {
        // Reads the value through is plus the name, or get plus the name when no is method exists,
        // and sends it in one setAttribute call. With neither method the second lookup throws
        // NoSuchMethodException to storeAllAttributes; Method.invoke boxes primitive returns, so
        // int fields go out as Integer and boolean fields as Boolean.
        Class[] EMPTY_CLASS_ARRAY = new Class[0];
        Object[] EMPTY_OBJECT_ARRAY = new Object[0];
        Method method = null;

        try
        {
            method = getClass().getMethod("is" + attrName, EMPTY_CLASS_ARRAY);
        }
        catch (NoSuchMethodException e)
        {
            method = getClass().getMethod("get" + attrName, EMPTY_CLASS_ARRAY);
        }

        Object retVal = method.invoke(this, EMPTY_OBJECT_ARRAY);

        // Any failure here propagates before storeAllAttributes removes the flag, so the attribute
        // stays dirty.
        getMasConn().setAttribute(getConfigMBean(), new Attribute(attrName, retVal));
    }
}
