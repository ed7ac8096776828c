/*
 * Reads provisioning profile settings from a DIP server over JMX and copies them into profile
 * beans. Each public method opens a JMX connection from the runtime metadata, looks up the
 * provisioning-profile MBean through DIPJMXHelper, and invokes operations that take the profile
 * name as their only String argument. testDBConnection can reuse a connection the caller passes
 * in. getProvProfileMetaDataByName stores the sync direction label and profile version, and
 * fillCompleteProvProfile later reads these to choose which further operations to call, so it must
 * run second. The private helpers turn tabular MBean results into mapping-rule and event beans
 * through BeanUtil. An MBeanException is unwrapped to its target exception, and failures are
 * rethrown as RuntimeException, except in testDBConnection.
 */
package oracle.sysman.emas.model.iam.dip.utl;

import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.TabularData;
import javax.management.remote.JMXConnector;

import oracle.sysman.emas.model.iam.dip.DIPEventConfigurationBean;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileBean;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileConnectionDetails;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileEventSubscriptionBean;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileMappingRuleBean;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileSubscriptionModeBean;
import oracle.sysman.emas.model.iam.dip.DIPRuntimeMetaData;
import oracle.sysman.emas.rsc.iam.dip.DIPMsg;

public class DIPJMXProvProfileHelper extends DIPJMXHelper {
    /**
     * Loaded once per class, using the DIPMsg class name as the bundle base name; it supplies the
     * localized text stored when a value is not known.
     */
    private static ResourceBundle s_res = ResourceBundle.getBundle(DIPMsg.class.getName());

    /**
     * Returns the profile names exposed by the MBean's ProvProfiles attribute; any failure during
     * connect, reload or read is rethrown as a RuntimeException.
     */
    public static String[] getAllProvProfiles(DIPRuntimeMetaData meta) {
        String[] ret = null;
        JMXConnector jmxcon = null;
        try {
            jmxcon = getJMXConnection(meta);
            MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
            ObjectName provName = DIPJMXHelper.getProvProfileObjectName(mcon, meta.getTarget(), meta.getType());
            // The reload operation is invoked with no arguments before the attribute is read, so
            // the read comes after the reload on the same connection.
            mcon.invoke(provName, "reload", null, null);
            ret = (String[]) mcon.getAttribute(provName, "ProvProfiles");
            closeJMXCon(jmxcon);
        } catch (Exception e) {
            // The JMX layer wraps exceptions raised by the MBean in MBeanException, so the target
            // exception is used as the cause to expose the server-side error.
            Exception e1 = e;
            if (e1 instanceof MBeanException) {
                e1 = ((MBeanException) e1).getTargetException();
            }
            throw new RuntimeException("Error reading provisioning profiles", e1);
        } finally {
            if (jmxcon != null) {
                try {
                    // An exception thrown here replaces any exception already propagating from the
                    // catch block, following Java's finally semantics.
                    closeJMXCon(jmxcon);
                } catch (Exception e) {
                    throw new RuntimeException("Error while closing connection:", e);
                }
            }
        }
        return ret;
    }

    /**
     * Fills the basic fields of a profile bean, creating a new one when ret is null. Five or more
     * MBean calls share one connection, and an unrecognized profile mode aborts the whole read.
     */
    public static DIPProvProfileBean getProvProfileMetaDataByName(String pfName,
                                                                  DIPProvProfileBean ret,
                                                                  DIPRuntimeMetaData meta) {
        // A caller-supplied bean is updated in place and returned, so fields this method does not
        // set keep their earlier values.
        ret = ret == null ? new DIPProvProfileBean() : ret;
        ret.getMeta().setTarget(meta.getTarget());
        ret.getMeta().setType(meta.getType());
        JMXConnector jmxcon = null;
        try {
            jmxcon = getJMXConnection(meta);
            MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
            ret.setProfileName(pfName);
            ObjectName provName = DIPJMXHelper.getProvProfileObjectName(mcon, meta.getTarget(), meta.getType());
            String tmp = (String) mcon.invoke(provName, "getProfileVersion", new String[]{pfName}, new String[]{"java.lang.String"});
            ret.setProfileVersion(tmp);
            tmp = (String) mcon.invoke(provName, "getAppName", new String[]{pfName}, new String[]{"java.lang.String"});
            ret.setAppName(tmp);
            int tmpint = (Integer) mcon.invoke(provName, "getProfileSchedule", new String[]{pfName}, new String[]{"java.lang.String"});
            ret.setProfileInterval(tmpint);
            // The schedule arrives as a total number of seconds and is split into parts: 3725
            // seconds gives SS 3725 % 60 = 5, MM (3725 / 60) % 60 = 2, HH 3725 / 3600 = 1.
            ret.setProfileIntervalSS(tmpint % 60);
            ret.setProfileIntervalMM((tmpint / 60) % 60);
            ret.setProfileIntervalHH(tmpint / 3600);
            tmp = (String) mcon.invoke(provName, "getProfileMode", new String[]{pfName}, new String[]{"java.lang.String"});
            String direction = tmp;
            // DIP's mode text is matched case-insensitively and stored as the shorter labels
            // "Both", "To Application" or "To OID", which fillCompleteProvProfile later compares
            // case-sensitively.
            if ("Both".equalsIgnoreCase(direction)) {
                ret.setSyncDirection("Both");
                ret.setSyncAppToOID(true);
                ret.setSyncOIDToApp(true);
                boolean tmpbool = (Boolean) mcon.invoke(provName, "isInboundProfileEnabled", new String[]{pfName}, new String[]{"java.lang.String"});
                ret.setAppToOIDEnabled(tmpbool);
                tmpbool = (Boolean) mcon.invoke(provName, "isOutboundProfileEnabled", new String[]{pfName}, new String[]{"java.lang.String"});
                ret.setAppToOIDInverseEnabled(tmpbool);
            } else if ("OID To Application".equalsIgnoreCase(direction)) {
                ret.setSyncDirection("To Application");
                ret.setSyncAppToOID(false);
                ret.setSyncOIDToApp(true);
                String version = ret.getProfileVersion();
                // The match is on a substring: "1.0" and "2.1" both contain "1" and use
                // isProfileEnabled, while "2.0" falls to isOutboundProfileEnabled. A null version
                // throws NullPointerException, which the catch wraps.
                if (version.indexOf("1") > -1) {
                    boolean tmpbool = (Boolean) mcon.invoke(provName, "isProfileEnabled", new String[]{pfName}, new String[]{"java.lang.String"});
                    ret.setAppToOIDInverseEnabled(tmpbool);

                } else {
                    boolean tmpbool = (Boolean) mcon.invoke(provName, "isOutboundProfileEnabled", new String[]{pfName}, new String[]{"java.lang.String"});
                    ret.setAppToOIDInverseEnabled(tmpbool);
                }
            } else if ("Application To OID".equalsIgnoreCase(direction)) {
                ret.setSyncDirection("To OID");
                ret.setSyncAppToOID(true);
                ret.setSyncOIDToApp(false);
                boolean tmpbool = (Boolean) mcon.invoke(provName, "isInboundProfileEnabled", new String[]{pfName}, new String[]{"java.lang.String"});
                ret.setAppToOIDEnabled(tmpbool);
            } else {
                // Any mode other than the three handled ones stops the read, so the bean is left
                // partly filled and the caller receives a RuntimeException.
                throw new Exception("Illegal response for profile mode from DIP. ProfileName:" + pfName + ": Response:" + direction);
            }
            String lastTime = null;
            // The last execution time is not fetched over JMX; the bundle's UNKNOWN text is stored
            // in its place.
            lastTime = lastTime == null ? s_res.getString("UNKNOWN") : lastTime;
            ret.setLastExecTime(lastTime);
        } catch (Exception e) {
            Exception e1 = e;
            if (e1 instanceof MBeanException) {
                e1 = ((MBeanException) e1).getTargetException();
            }
            throw new RuntimeException("Error reading prov profiles:profile name:" + pfName + ":", e1);
        } finally {
            if (jmxcon != null) {
                try {
                    closeJMXCon(jmxcon);
                } catch (Exception e) {
                    throw new RuntimeException("Error while closing connection:", e);
                }
            }
        }
        return ret;
    }


    /**
     * Completes a profile bean that already holds its name, version and sync direction, fetching
     * debug level, version-specific settings, event subscriptions and event limits over one
     * connection. Unless refill is true, a bean already marked complete is returned untouched
     * without connecting.
     */
    public static void fillCompleteProvProfile(DIPProvProfileBean pf,
                                               boolean refill,
                                               DIPRuntimeMetaData meta) {
        long start = System.currentTimeMillis();
        if (!refill && pf.isCompletelyFilled()) {
            return;
        }
        JMXConnector jmxcon = null;
        String pfName = pf.getProfileName();
        pf.getMeta().setTarget(meta.getTarget());
        pf.getMeta().setType(meta.getType());
        boolean toAPP = false;
        boolean toOID = false;
        try {
            jmxcon = getJMXConnection(meta);
            MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
            ObjectName provName = DIPJMXHelper.getProvProfileObjectName(mcon, meta.getTarget(), meta.getType());
            // The direction must be one of the labels written by getProvProfileMetaDataByName; for
            // example "Both" sets both toAPP and toOID, and anything else, including null, raises
            // an exception before any MBean call.
            String direction = pf.getSyncDirection();
            if ("Both".equals(direction)) {
                toAPP = true;
                toOID = true;
            } else if ("To Application".equals(direction)) {
                toAPP = true;
                toOID = false;
            } else if ("To OID".equals(direction)) {
                toAPP = false;
                toOID = true;
            } else {
                throw new Exception("Invalid profile direction. Profile Name:" + pfName + ": Direction:" + direction + ":");
            }


            int tmpint = (Integer) mcon.invoke(provName, "getDebugLevel", new String[]{pfName}, new String[]{"java.lang.String"});
            int debug = tmpint;
            // The debug level is stored both as text for display and as the original integer.
            pf.setDebugLevel("" + debug);
            pf.setOriginalDebugLevel(debug);

            // Versions are tested in the order 3, 2, 1 by substring, so a version string
            // containing "3" takes this branch even if it also contains "1" or "2".
            String ver = pf.getProfileVersion();
            if (ver.indexOf("3") > -1) {

                String tmp = (String) mcon.invoke(provName, "getInterfaceType", new String[]{pfName}, new String[]{"java.lang.String"});
                String intfType = tmp;
                // Only JAVA, PLSQL and OID_LDAP are accepted; any other reply aborts the fill
                // before setInterfaceType runs.
                if (!"JAVA".equals(intfType) &&
                    !"PLSQL".equals(intfType) &&
                    !"OID_LDAP".equals(intfType)) {
                    throw new Exception("Illegal value for interface type. ProfileName:" + pfName + ": Interface Type Response:" + intfType + ":");
                }
                pf.setInterfaceType(intfType);
                tmp = (String) mcon.invoke(provName, "getAppDefaultProvPolicy", new String[]{pfName}, new String[]{"java.lang.String"});
                String provPolicy = tmp;
                // The default provisioning policy must be exactly PROVISIONING_REQUIRED or
                // PROVISIONING_NOT_REQUIRED.
                if (!"PROVISIONING_NOT_REQUIRED".equals(provPolicy) && !"PROVISIONING_REQUIRED".equals(provPolicy)) {
                    throw new Exception("Illegal value for Default App Provisioning Policy type. ProfileName:" + pfName + ": Provisioning Policy Response:" + provPolicy + ":");
                }
                pf.setDefaultPolicy(provPolicy);
                // Bootstrap, upgrade and retry subscription flags are read only when the profile
                // syncs toward the application.
                if (toAPP) {
                    DIPProvProfileSubscriptionModeBean sub = new DIPProvProfileSubscriptionModeBean();
                    boolean tmpbool = (Boolean) mcon.invoke(provName, "isBootstrapSubscriptionEnabled", new String[]{pfName}, new String[]{"java.lang.String"});
                    sub.setBootStrap(tmpbool);
                    tmpbool = (Boolean) mcon.invoke(provName, "isUpgradeSubscriptionEnabled", new String[]{pfName}, new String[]{"java.lang.String"});
                    sub.setUpgrade(tmpbool);
                    tmpbool = (Boolean) mcon.invoke(provName, "isRetrySubscriptionEnabled", new String[]{pfName}, new String[]{"java.lang.String"});
                    sub.setRetry(tmpbool);
                    pf.setSubscription(sub);

                }
                //con settings
                if ("PLSQL".equals(intfType)) {
                    // Database connection details are read only for the PLSQL interface type; for
                    // JAVA and OID_LDAP the bean's connection details are left as they were.
                    DIPProvProfileConnectionDetails con = new DIPProvProfileConnectionDetails();
                    tmp = (String) mcon.invoke(provName, "getAppHost", new String[]{pfName}, new String[]{"java.lang.String"});
                    con.setHost(tmp);
                    tmp = (String) mcon.invoke(provName, "getAppPort", new String[]{pfName}, new String[]{"java.lang.String"});
                    con.setPort(tmp);
                    tmp = (String) mcon.invoke(provName, "getAppServiceName", new String[]{pfName}, new String[]{"java.lang.String"});
                    con.setDbName(tmp);
                    tmp = (String) mcon.invoke(provName, "getAppUserID", new String[]{pfName}, new String[]{"java.lang.String"});
                    con.setUser(tmp);
                    tmp = (String) mcon.invoke(provName, "getAppUserPwd", new String[]{pfName}, new String[]{"java.lang.String"});
                    con.setPass(tmp);
                    tmp = (String) mcon.invoke(provName, "getAppServiceName", new String[]{pfName}, new String[]{"java.lang.String"});
                    // The confirmation password is copied from the password just read rather than
                    // fetched separately.
                    con.setConfirmPass(con.getPass());
                    tmp = (String) mcon.invoke(provName, "getInterfaceName", new String[]{pfName}, new String[]{"java.lang.String"});
                    con.setDbPackage(tmp);
                    tmp = (String) mcon.invoke(provName, "getAppDBConnectionType", new String[]{pfName}, new String[]{"java.lang.String"});
                    con.setConnectionType(tmp);
                    pf.setCon(con);
                }
            } else if (ver.indexOf("2") > -1) {
                // Mapping rules apply only to profiles that sync toward OID; the rule list is
                // reset first so a refill replaces old entries instead of adding duplicates.
                if (toOID) {
                    List<HashMap<String, String>> maps = getMappingRuleHashMapForProfile(meta, pfName);
                    pf.resetMappingRules();
                    if (maps != null) {
                        int size = maps.size();
                        for (int i = 0; i < size; i++) {
                            HashMap<String, String> tmp = maps.get(i);
                            DIPProvProfileMappingRuleBean map = getMappingRuleFromHashMap(tmp);
                            // Each rule's list index is its position in the MBean result, so the
                            // first rule gets 0.
                            map.setListIndex(i);
                            pf.getMappingRules().add(map);
                        }
                    }
                }

            } else if (ver.indexOf("1") > -1) {
                //Do nothing
            } else {
                // A version string containing none of "3", "2" or "1" is rejected.
                throw new Exception("Invalid version of profile. ProfileName:" + pfName + ": Profile Version:" + ver + ":");
            }
            //events settings
            if (toAPP) {
                // Events toward the application come from getSubscribedEvents; events toward OID
                // come from getEventPermittedOperations, as chosen in getEventsForProfile.
                List<HashMap<String, String>> events = getEventsForProfile(meta, pfName, true);
                // Resetting before adding keeps a refill from duplicating subscriptions; a null
                // result leaves the reset list empty.
                pf.resetToAppEvents();
                if (events != null) {
                    int size = events.size();
                    for (int i = 0; i < size; i++) {
                        HashMap<String, String> tmp = events.get(i);
                        DIPProvProfileEventSubscriptionBean event = getEventsFromHashMap(tmp);
                        event.setListIndex(i);
                        pf.getToAPPEventSubscriptions().add(event);
                    }
                }
            }

            if (toOID) {
                List<HashMap<String, String>> events = getEventsForProfile(meta, pfName, false);
                pf.resetToOIDEvents();
                if (events != null) {
                    int size = events.size();
                    for (int i = 0; i < size; i++) {
                        HashMap<String, String> tmp = events.get(i);
                        DIPProvProfileEventSubscriptionBean event = getEventsFromHashMap(tmp);
                        event.setListIndex(i);
                        pf.getToOIDEventSubscriptions().add(event);
                    }
                }
            }

            // The five event limits are read for every version and direction and replace any
            // earlier event configuration.
            DIPEventConfigurationBean eventConfig = new DIPEventConfigurationBean();
            tmpint = (Integer) mcon.invoke(provName, "getMaxAllowedErrors", new String[]{pfName}, new String[]{"java.lang.String"});
            eventConfig.setMaxErrors(tmpint);
            tmpint = (Integer) mcon.invoke(provName, "getMaxEventsPerInvocation", new String[]{pfName}, new String[]{"java.lang.String"});
            eventConfig.setMaxEventsPerInvocation(tmpint);
            tmpint = (Integer) mcon.invoke(provName, "getMaxEventsPerSchedule", new String[]{pfName}, new String[]{"java.lang.String"});
            eventConfig.setMaxEventsPerSchedule(tmpint);
            tmpint = (Integer) mcon.invoke(provName, "getMaxFailureLimit", new String[]{pfName}, new String[]{"java.lang.String"});
            eventConfig.setMaxFailureLimit(tmpint);
            tmpint = (Integer) mcon.invoke(provName, "getMaxRetries", new String[]{pfName}, new String[]{"java.lang.String"});
            eventConfig.setMaxRetries(tmpint);
            pf.setEventConfig(eventConfig);

            // The complete flag is set only after every step succeeds, so a failed fill leaves it
            // unset and the next call fetches everything again.
            pf.setCompletelyFilled(true);
        } catch (Exception e) {
            Exception e1 = e;
            if (e1 instanceof MBeanException) {
                e1 = ((MBeanException) e1).getTargetException();
            }
            throw new RuntimeException("Error reading prov profiles: profile name:" + pfName + ":", e1);
        } finally {
            if (jmxcon != null) {
                try {
                    closeJMXCon(jmxcon);
                } catch (Exception e) {
                    throw new RuntimeException("Error while closing connection:", e);
                }
            }
        }
        // The elapsed time is printed only on success, since any exception leaves the method
        // before this line.
        System.out.println("Time Taken:" + (System.currentTimeMillis() - start) + ":ms");
    }


    /**
     * Asks the DIP server to test a database connection and returns the server's reply text. A
     * null db returns null without connecting; failures return a fixed message instead of
     * throwing.
     */
    public static String testDBConnection(DIPProvProfileConnectionDetails db,
                                          JMXConnector jmxcon,
                                          DIPRuntimeMetaData meta) {
        String ret = null;
        boolean close = false;
        if (db == null) {
            return ret;
        }
        try {
            // A connection passed in by the caller is reused and left open; only a connection
            // opened here is closed, as tracked by close.
            if (jmxcon == null) {
                close = true;
                jmxcon = getJMXConnection(meta);
            }
            MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
            ObjectName pName = DIPJMXHelper.getProvProfileObjectName(mcon, meta.getTarget(), meta.getType());
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("dbconnectiontype", db.getConnectionType());
            // Concatenating with "" turns a null host into the text "null" rather than a null map
            // value.
            params.put("host", "" + db.getHost());
            params.put("port", db.getPort());
            params.put("connectstring", db.getDbName());
            params.put("username", db.getUser());
            params.put("password", db.getPass());
            // The parameters are converted to TabularData by BeanUtil and passed as the
            // operation's single argument, with the TabularData class name as its signature.
            ret = (String) mcon.invoke(pName, "testDBConnection",
                                       new Object[]{BeanUtil.getTabularDataFromMap(params)},
                                       new String[]{TabularData.class.getName()});
        } catch (Exception e) {
            Exception e1 = e;
            if (e1 instanceof MBeanException) {
                e1 = ((MBeanException) e1).getTargetException();
            }
            logger.fine(e1.toString());
            // The underlying error is logged only at FINE level, and the caller receives this
            // fixed text in place of the server's reply.
            ret = "Unable to test connection. Check log files.";
        } finally {
            if (jmxcon != null && close) {
                try {
                    closeJMXCon(jmxcon);
                } catch (Exception e) {
                    throw new RuntimeException("Error while closing connection:", e);
                }
            }
        }
        return ret;
    }

    /**
     * Copies the scope, filter and container entries of one rule row into a mapping-rule bean; the
     * filter entry becomes the condition, and a missing key leaves that field null.
     */
    private static DIPProvProfileMappingRuleBean getMappingRuleFromHashMap(HashMap<String, String> tmp) {
        DIPProvProfileMappingRuleBean ret = new DIPProvProfileMappingRuleBean();
        ret.setScope(tmp.get("scope"));
        ret.setCondition(tmp.get("filter"));
        ret.setContainer(tmp.get("container"));
        return ret;
    }

    /**
     * Uses the MBean connection held by meta rather than the one opened by
     * fillCompleteProvProfile, and returns the rows of the getMappingRules result as maps.
     */
    private static List<HashMap<String, String>> getMappingRuleHashMapForProfile(DIPRuntimeMetaData meta,
                                                                                 String pfName) throws Exception {
        MBeanServerConnection mcon = meta.getMascon();
        List<HashMap<String, String>> maps = BeanUtil.getMapListFromTabularData((TabularData[])
                mcon.invoke(DIPJMXHelper.getProvProfileObjectName(mcon, meta.getTarget(), meta.getType()), "getMappingRules",
                            new Object[]{pfName}, new String[]{"java.lang.String"}));
        return maps;
    }

    /**
     * Copies the action, container, scope and attriblist entries of one event row; action becomes
     * the operation and attriblist the attributes.
     */
    private static DIPProvProfileEventSubscriptionBean getEventsFromHashMap(HashMap<String, String> tmp) {
        DIPProvProfileEventSubscriptionBean ret = new DIPProvProfileEventSubscriptionBean();
        ret.setOperation(tmp.get("action"));
        ret.setContainer(tmp.get("container"));
        ret.setScope(tmp.get("scope"));
        ret.setAttributes(tmp.get("attriblist"));
        return ret;
    }

    /**
     * Returns the event rows for one direction, reading through the MBean connection held by meta;
     * the toAPP flag selects the MBean operation.
     */
    private static List<HashMap<String, String>> getEventsForProfile(DIPRuntimeMetaData meta,
                                                                     String pfName,
                                                                     boolean toAPP) throws Exception {
        String operation = "getEventPermittedOperations";
        if (toAPP) {
            operation = "getSubscribedEvents";
        }
        List<HashMap<String, String>> events = null;
        try {
            MBeanServerConnection mcon = meta.getMascon();
            events = BeanUtil.getMapListFromTabularData((TabularData[])
                    mcon.invoke(DIPJMXHelper.getProvProfileObjectName(mcon, meta.getTarget(), meta.getType()),
                                operation,
                                new Object[]{pfName}, new String[]{"java.lang.String"}));
        } catch (Exception e) {
            Exception e1 = e;
            if (e1 instanceof MBeanException) {
                e1 = ((MBeanException) e1).getTargetException();
            }
            // The unwrapped target exception is rethrown, so callers see the server-side error
            // instead of the MBeanException wrapper.
            throw e1;
        }
        return events;
    }
}
