/*
 * Helpers for the web service pages that look up MBean names over a JMX connection and read target
 * properties through TargetManager. queryNames is the base of the lookups: getObjectName takes one
 * element from it, and the isJRFWebService and isWeblogicWebService probes test its size. The two
 * target-name helpers supply the key values that these and J2EEAppHomePageIntg build their query
 * patterns from. getServerURL turns an endpoint name into the HTTP URL of its server.
 */
package oracle.sysman.emas.model.wsmmt.util;

import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.wsmmt.intg.J2EEAppHomePageIntg;
import oracle.sysman.emas.rsc.wsmmt.WsmmtLog2Msg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

/**
 * Utility methods for looking up web service MBeans and target properties
 */
public class Util2 {

        /**
         * Built from J2EEAppHomePageIntg's package name and the WsmmtLog2Msg bundle, the same pair
         * J2EEAppHomePageIntg.getLogger uses, so both classes log under one logger name.
         */
        private static final Logger s_log = Logger.getLogger(J2EEAppHomePageIntg.class.getPackage().getName(), WsmmtLog2Msg.class.getName());

        private static final String[] NO_KEYS   = new String[] {};

        public static Logger getLogger() {
            return s_log;
        }

        /**
         * On a null connection, a malformed pattern, a failed query or no match, an empty TreeSet
         * comes back, so callers can call size() without a null check. A non-empty result is the
         * connection's own set, passed back as is, so callers that need a fixed order copy it into
         * a TreeSet.
         */
        public static Set<ObjectName> queryNames(MBeanServerConnection conn, String queryString) {
            ObjectName queryObjName = null;
            Set<ObjectName> s = null;

            if(conn == null) {
                getLogger().severe("Connection is null.", new Object[0]);
                return new TreeSet<ObjectName>();
            }

            try {
                // A malformed pattern throws here and is handled like a query with no match.
                queryObjName = new ObjectName(queryString);
                s = conn.queryNames(queryObjName, null);
                if(s==null || s.size()==0)
                    //So we always return not null
                    return new TreeSet<ObjectName>();
                else
                    return s;
            } catch (Exception e) {
                getLogger().fine("Instance not found with this query:" + queryString, e);
                return new TreeSet<ObjectName>();
            }
        }

        /*
         * Returns the first ObjectName matching the given query string, which may
         * contain wildcards (e.g. "com.bea:*"), or null if nothing matches.
         */
        public static ObjectName getObjectName(MBeanServerConnection conn, String queryString) {
            ObjectName obj = null;
            // Which match counts as first depends on the iteration order of the set the connection
            // returned.
            Set s = Util2.queryNames(conn, queryString);
            if (s == null || s.size() == 0)
                return null;
            obj = (ObjectName)s.iterator().next();
            return obj;
        }

        //If the target is on premise or it's a weblogic 10g managed server, then
        //it's a ORACLE/OWSM web services
        public static final boolean isJRFWebService(EMASObject emas) {
            Set<ObjectName> s = null;

            // Both probes return true for this target type and in repository mode without
            // querying, so such a target counts as both kinds.
            if(emas.getTargetType().equals("weblogic_j2eeserver"))
                return true;

            if(WsmUtil.isRepositoryMode()) {
                return true;
            }

            String appRuntimeName = Util2.getAppRuntimeNameForJeeAppTarget(emas.getTargetType(), emas.getTargetName());
            // Tried first with the J2EEApplication key and then with the Application key, as
            // getOracleWSPorts does, but with no Location key, so ports on any server match. For
            // app runtime name "app", the first pattern begins
            // "oracle.j2ee.config:J2EEApplication=app,".
            String queryString = "oracle.j2ee.config:J2EEApplication=" + appRuntimeName +
            ",type=WebServicesConfig.WebServiceConfig.WebServicePortConfig,wsconfigtype=WebServicePortConfig,*";

            s = queryNames(emas.getMasConn(), queryString);

            if(s.size() > 0)
                return true;

            queryString = "oracle.j2ee.config:Application=" + appRuntimeName +
            ",type=WebServicesConfig.WebServiceConfig.WebServicePortConfig,wsconfigtype=WebServicePortConfig,*";

            s = queryNames(emas.getMasConn(), queryString);

            if(s.size() > 0)
                return true;

            return false;
        }

        //If the target is a weblogic 11g managed server, then
        //it's a weblogic web services
        public static final boolean isWeblogicWebService(EMASObject emas) {
            Set<ObjectName> s = null;

            if(emas.getTargetType().equals("weblogic_j2eeserver"))
                return true;

            if(WsmUtil.isRepositoryMode()) {
                return true;
            }

            String appRuntimeName = Util2.getAppRuntimeNameForJeeAppTarget(emas.getTargetType(), emas.getTargetName());

            //first check if it's a 11g application
            String serverName = Util2.getServerNameForJeeAppTarget(emas.getTargetType(), emas.getTargetName());
            // When no WseePortRuntime MBeans match, the Application-key port pattern below is also
            // tried, so a target that has only oracle.j2ee.config port MBeans still returns true.
            String queryString = "com.bea:ServerRuntime=" + serverName
                + ",ApplicationRuntime=" + appRuntimeName + ",Type=WseePortRuntime,*";

            s = queryNames(emas.getMasConn(), queryString);

            if(s.size() > 0)
                //It's a weblogic 11g ws
                return true;

            //If it's not a weblogic 11g ws , check if it's weblogic 10g ws;
            queryString = "oracle.j2ee.config:Application=" + appRuntimeName +
            ",type=WebServicesConfig.WebServiceConfig.WebServicePortConfig,wsconfigtype=WebServicePortConfig,*";

            s = queryNames(emas.getMasConn(), queryString);

            if(s.size() > 0)
                return true;

            return false;
        }

        /**
         * Returns the ApplicationRuntime MBean name, taken from the "Name" key of the
         * target's RuntimeObjectName property.
         *
         * @return the application runtime name, or an empty string if it can't be determined
         */
        public static String getAppRuntimeNameForJeeAppTarget(String targeType, String targetName) {

            TargetInstance inst = null;
            String appName = null;
            ObjectName runtimeObject = null;

            try {
                inst = TargetManager.getInstance().getTargetInfo(targetName, targeType);
                // For a RuntimeObjectName of "com.bea:Name=app,Type=ApplicationRuntime",
                // getKeyProperty yields "app". A name with no Name key yields null, and that null
                // is returned.
                String runtimeObjectName = inst.getProperties().getValue("RuntimeObjectName");
                runtimeObject = new ObjectName(runtimeObjectName);
                appName = runtimeObject.getKeyProperty("Name");
                return appName;
            } catch (Exception e) {
                // A missing target, a missing property or an unparsable name each end here and
                // return an empty string.
                getLogger().info("Not able to get application name for target " + targetName, new Object[]{e});
                return "";
            }


        }

        public static String getServerNameForJeeAppTarget(String targeType, String targetName) {

            TargetInstance inst = null;
            String serverName = null;

            try {
                inst = TargetManager.getInstance().getTargetInfo(targetName, targeType);
                // The ServerNames property is returned unchanged and is used as both the
                // ServerRuntime and the Location key value in the query patterns.
                serverName = inst.getProperties().getValue("ServerNames");
                return serverName;
            } catch (Exception e) {
                getLogger().severe("Not able to get server name for target" + targetName,e);
                return "";
            }
        }
        /**
         * Takes the ServerRuntime key of the endpoint name, looks up the matching ServerRuntime
         * MBean and invokes its getURL operation with "http". An exception from the invocation
         * gives an empty string, and a null result from getURL is returned as null.
         */
        public static String getServerURL(MBeanServerConnection conn, ObjectName objName) {
            String url = null;
            String serverName = objName.getKeyProperty("ServerRuntime");
            ObjectName serverRuntime = null;
            serverRuntime = getObjectName(conn, "com.bea:Name=" + serverName + ",Location=" + serverName + ",Type=ServerRuntime,*");
            try{
                // The signature array must name java.lang.String so that the one-argument getURL
                // operation is matched.
                url = (String)conn.invoke(serverRuntime, "getURL", new Object[]{"http"}, new String[]
                                                                                                      {"java.lang.String"});
            }catch(Exception e){
                return "";
            }
            return url;
        }
}
