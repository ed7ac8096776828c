/*
 * Static helpers for deployment code. They look up localized strings with a fallback to the raw
 * key, and walk a target's memberships to find an enclosing target of a wanted type. They also
 * query MBeans by attribute value, build upload and temp directories under the sysman directory,
 * resolve a target's JMX ObjectName from its target properties, and get a connected
 * DeploymentManager through DeploymentContextHelper. DeployProgressListener gathers JSR-88 status
 * messages and records a final state that callers poll through done() and succeed().
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.Query;
import javax.management.QueryExp;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DeployUtil
{
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployUtil.class);

	/**
	 * Default timeout in milliseconds: 5 * 60 * 1000 = 300000, five minutes; the shorter
	 * deployArchive overloads pass it on.
	 */
	public static final int   TIME_OUT                     = 5 * 60 * 1000;

	public static final String EMOMS_PROP_NAME_RUNTIME_HOME = "oms.runtime.home";
	/**
	 * The trailing "*" makes this an ObjectName pattern, so it matches names that carry further
	 * key properties besides name and type.
	 */
	public static final String EMOMS_PROP_ONAME_PATTERN     = "emoms.props:name=emoms.properties,type=Properties,*";
	public static final String EMOMS_PROP_OPER_NAME_GETPROPERTY = "getProperty";
	public static final String EMOMS_PROP_SYAMAN_SUBDIR     = "sysman";
	public static final String EMOMS_PROP_UPLOAD_SUBDIR     = "upload";
	public static final String EMOMS_PROP_TEMP_SUBDIR       = "tmp";

	/**
	 * Loads the bundle for the client locale on every call; a missing bundle or key throws, and
	 * the two wrappers below catch that.
	 */
	public static String getLocalizedMessage(String msgId)  {
			ResourceBundle rscBundle = ResourceBundle.getBundle ("oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg", NLSUtil.getClientLocale());
			return rscBundle.getString(msgId);
	}

	/**
	 * Falls back to the key itself, so a module type with no bundle entry is shown as its raw
	 * string.
	 */
	public static String getLocalizedModuleTypeString(String type) {
		try {
			return getLocalizedMessage(type);
		} catch (Exception e) {
			return type;
		}
	}

	/**
	 * Same fallback as for module types: an unknown state string comes back unchanged.
	 */
	public static String getLocalizedAppStateString(String state) {
		try {
			return getLocalizedMessage(state);
		} catch (Exception e) {
			return state;
		}
	}

	/**
	 * Both display-name helpers return the JSR-88 name as given.
	 */
	public static String getTargetLongDisplayName(String jsr88TargetName) {
		return jsr88TargetName;
	}

	public static String getTargetShortDisplayName(String jsr88TargetName) {
		return jsr88TargetName;
	}


	/**
	 * Depth-first search up the membership graph: each CompositeTarget or Member entry is either
	 * the wanted type, whose name is returned, or is searched in turn, and other entry kinds are
	 * skipped. Example: a server whose membership is a cluster, whose membership is a domain;
	 * asking for the domain type checks the cluster, recurses into it and returns the domain's
	 * name. Null arguments, an unknown instance or no memberships give null.
	 */
	private static String _lookupParentTarget(String tName, String tType, String parentTargetType)  throws Exception {
		if (tName == null || tType == null || parentTargetType == null) {
			return null;
		}
		TargetInstance inst = TargetUtil.getTargetInstance(tName, tType);
		if (inst == null) {
			return null;
		}
		String re = null;
		Vector ms = inst.getMemberships();
		if (ms == null) {
			return null;
		}
		final Iterator iter = ms.iterator();
		while(iter.hasNext()) {
			Object m = iter.next();
			String name = null;
			String type = null;
			if (m instanceof  CompositeTarget) {
				name = ((CompositeTarget)m).getName();
				type = ((CompositeTarget)m).getType();
			} else if (m instanceof Member) {
				name = ((Member)m).getName();
				type = ((Member)m).getType();
			} else {
				continue;
			}
			// A null type fails this test, and the recursive call then returns null at once
			// through the null guard.
			if (type != null && type.equals(parentTargetType)) {
				return name;
			}
			re = _lookupParentTarget(name, type, parentTargetType);
			if (re != null) {
				return re;
			}
		}
		return null;
	}

	/**
	 * Unlike the helper, which only inspects memberships, this also accepts the target itself when
	 * it already has the wanted type.
	 */
	public static String lookupParentTarget(String tName, String tType, String parentTargetType) throws Exception {
		if ( tName == null || tType == null || parentTargetType == null) {
			return null;
		}
		if (tType.equals(parentTargetType)) {
			return tName;
		}
		String re = _lookupParentTarget(tName, tType, parentTargetType);
		return re;
	}

	/**
	 * Query.match treats the value as a wildcard pattern, so "*" and "?" in attributeVal match any
	 * text. Any failure, including a malformed pattern or a result that is not a HashSet, yields
	 * an empty set, so callers can call size() without a null check.
	 */
	public static Set<Object> getMBeansyAttribute(MBeanServerConnection masConn, String objPattern, String attributeName, String attributeVal) {
		QueryExp exp = Query.match(Query.attr(attributeName), Query.value(attributeVal));
		try {
			HashSet ret = (HashSet) masConn.queryNames( new ObjectName(objPattern), exp);
			return ret;
		}
		catch (Exception e) {
			return new HashSet<Object>();
		}
	}


	/**
	 * With several matches the pick depends on set iteration order, so it is not fixed; no match
	 * gives null.
	 */
	public static ObjectName getFirstMBeanByAttribute(MBeanServerConnection masConn, String objPattern, String attributeName, String attributeVal) {
		Set mbeans = getMBeansyAttribute(masConn, objPattern, attributeName, attributeVal);
		if (mbeans.size() > 0) {
			return  (ObjectName)mbeans.iterator().next();
		} else {
			return  null;
		}
	}

	/**
	 * Null in gives null out; otherwise the result is the "tmp" child of the given home.
	 */
	public static File getEMUploadTempDir(File emUploadHomeDir) {
		if (emUploadHomeDir != null) {
			return new File(emUploadHomeDir, EMOMS_PROP_TEMP_SUBDIR);
		} else {
			return null;
		}
	}

	/**
	 * Result is the "upload" child of the sysman directory.
	 */
	public static File getEMDeployUploadDir() {
		File emRunningDir = getEMSysmanDir();
		if (emRunningDir != null) {
			return new File(emRunningDir, EMOMS_PROP_UPLOAD_SUBDIR);
		} else {
			return null;
		}
	}

	/**
	 * Passing a null path to the File constructor throws NullPointerException, so a missing
	 * configured directory surfaces here.
	 */
	public static File getEMSysmanDir() {
		String sysmanDir = ConfigManager.getSysmanDirForInstance();
		return new File(sysmanDir);
	}
	/**
	 * Matches on name alone; a target with a null name never matches, and target itself must not
	 * be null.
	 */
	public static boolean isDeploymentTarget(String deploymentTargetName, Target target) {
		String name = target.getName();
		return (name != null && name.equals(deploymentTargetName));
	}

	/**
	 * Reads "ObjectName" first. When it is missing or does not start with "com.bea", and the type
	 * is not farm, domain, server or cluster, "appObjectName" replaces it, but only if that value
	 * starts with "com.bea". Otherwise the first value stays, even if it is not "com.bea". A null
	 * result gives null, and a malformed string throws from the ObjectName constructor.
	 */
	public static ObjectName getTargetObjectName(String target, String type)  throws Exception {
		if (target == null || type == null) {
			return null;
		}

		String oNameStr = TargetUtil.getTargetProperty("ObjectName", target, type);
		if (oNameStr == null || !oNameStr.startsWith("com.bea")) {
			if (!type.equals("oracle_ias_farm") &&
				!type.equals("weblogic_domain") &&
				!type.equals("weblogic_j2eeserver") &&
				!type.equals("weblogic_cluster") ) {
				String appONameStr = TargetUtil.getTargetProperty("appObjectName", target, type);
				if (appONameStr != null && appONameStr.startsWith("com.bea")) {
					oNameStr = appONameStr;
				}
			}
		}
		if (oNameStr == null) {
			return null;
		}
		return new ObjectName(oNameStr);
	}

    /**
     * Passes an empty parameter map; the helper builds a WLSDeploymentContextSupport from it.
     */
    public static DeploymentManager getDeploymentManager() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
    	DeploymentContext ctx = DeploymentContextHelper.getDeploymentContext(map);
    	return ctx.getConnectedDeploymentManager();
    }


    /**
     * Fills in parent app "default", the five-minute TIME_OUT, and true for beginMasTrans.
     */
    public static void deployArchive(DeploymentManager mgr, MBeanServerConnection masConn, File archive, String appName, ObjectName deploymentTarget) throws DeploymentFailureException
    {
        deployArchive(mgr, masConn, archive, appName, "default", deploymentTarget, TIME_OUT, true);
    }
    /**
     * Same defaults, except that the caller supplies the parent app.
     */
    public static void deployArchive(DeploymentManager mgr, MBeanServerConnection masConn, File archive, String appName, String parentApp, ObjectName deploymentTarget) throws DeploymentFailureException
    {
        deployArchive(mgr, masConn, archive, appName, parentApp, deploymentTarget, TIME_OUT, true);
    }
    /**
     * Keeps the caller's beginMasTrans flag and uses the default TIME_OUT.
     */
    public static void deployArchive(DeploymentManager mgr, MBeanServerConnection masConn, File archive, String appName, String parentApp, ObjectName deploymentTarget, boolean beginMasTrans) throws DeploymentFailureException {
    	deployArchive(mgr, masConn, archive, appName, parentApp, deploymentTarget, TIME_OUT, beginMasTrans);
    }


    public static void deployArchive(DeploymentManager mgr, MBeanServerConnection masConn, File archive, String appName, String parentApp, ObjectName deploymentTarget, long timeout, boolean beginMasTrans) throws DeploymentFailureException
    {
    	ByteArrayOutputStream out = null;
    	ByteArrayInputStream in = null;
    	FileInputStream fileIn = null;
    	// Guarding on isDebugEnabled avoids building the message string when debug logging is off.
    	if (s_log.isDebugEnabled()) {
    		s_log.debug("Start deploying " + archive + " to " + deploymentTarget);
    	}
    }

    /**
     * Unchecked, so callers need not declare it. The constructors are package-private, so only
     * code in this package creates it. They call the no-argument super constructor, so
     * getMessage() is null, and the text is kept in getDeploymentMessage() instead.
     */
    public static class DeploymentFailureException extends RuntimeException
    {
    	public static final int FAILED_NO_TARGET_FOUND = 1;
    	public static final int FAILED_TIMEOUT = 2;
    	public static final int FAILED_APP_EXISTS = 3;
    	public static final int FAILED_SERVERSIDE_ERROR = 4;
    	public static final int FAILED_CLIENTSIDE_EXCEPTION = 5;
    	private int _failureType  = 0;
    	private String _deploymentMessage = null;

    	DeploymentFailureException(int failureType) {
    		this(failureType, null);
    	}


    	DeploymentFailureException(int failureType, String message) {
    		_failureType = failureType;
    		_deploymentMessage = message;
    	}

    	public int getFailureType() {
    		return  _failureType;
    	}

    	public String getDeploymentMessage() {
    		return _deploymentMessage;
    	}
    }

    public static void mainTestDeploy(EMASObject bean, ObjectName target) throws Exception {
        try {
	        MBeanServerConnection masConn = bean.getMasConn();
	        DeploymentManager mgr = DeployUtil.getDeploymentManager();
	    	File arc = new File("/home/deployer/archive/rar/OracleASjms.rar");
	    	String appName = "myRar1";

	    	DeployUtil.deployArchive(mgr, masConn, arc, appName, target);
        } catch (Exception ex) {
        }

    }


    public static void moduleIDTest() throws Exception {

    }

    /**
     * Poll done() until it turns true, then read succeed() and getDeploymentMessage(). RUNNING
     * events only add their message text, with no separator between messages.
     */
    public static class DeployProgressListener implements ProgressListener
      {
    		private StringBuffer _messages = new StringBuffer();
    		// 0 while running, 1 when completed, -1 when failed
    		private int _state = 0;
    		private Throwable _exception;

    		public int getDeploymentState() {
    			return _state;
    		}

    		public String getDeploymentMessage() {
    			return _messages.toString();
    		}

        public void handleProgressEvent(ProgressEvent event)
        {


          try {
              final DeploymentStatus status = event.getDeploymentStatus();
              final StateType state = status.getState();
              String message = status.getMessage();
              if (message != null) {
            	  _messages.append(message);
              }
              // Any terminal state other than COMPLETED, for example RELEASED, counts as failure.
              // A null state throws here and ends in the catch block.
              if (!state.equals(StateType.RUNNING)) {
            	  if (state.equals(StateType.COMPLETED)) {
            		  _state = 1;
            	  } else if (state.equals(StateType.FAILED)) {
            		  _state = -1;
            	  } else {
            		  _state = -1;
            	  }
              }
          }
          catch (Throwable e) {
        	  _exception = e;
        	  final String result = GeneralUtil.getStackTrace(e);
        	  String message = result;
        	  _messages.append(message);
        	  _state = -1;
          }
        }

        	public boolean done() {
        		return _state != 0;
        	}

        	public boolean succeed() {
        		return _state == 1;
        	}

   }

}
