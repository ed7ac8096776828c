/*
 * Creates target discovery objects by reflection and answers questions about a target's kind from
 * its type string, its properties and its associated targets. Each factory loads an implementation
 * class by its fully qualified name, finds the declared constructor whose parameter types match
 * exactly, and casts the new instance to TargetDiscovery, so the implementations only need to be
 * present at run time. The predicates fetch TargetInstance records through the TargetManager
 * singleton and inspect associations of type websphere_cell, weblogic_domain or jboss_domain, plus
 * the deploymentMode property of cells. No state is kept between calls.
 */
package oracle.sysman.emas.sdk.discovery.common.util;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Vector;

import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emas.sdk.discovery.common.discover.TargetDiscovery;

public class DiscoveryUtil {

	/**
	 * Resolved only through Class.forName. If a class is absent at run time, the matching
	 * factories fail with ClassNotFoundException, which the declared throws Exception passes on to
	 * the caller.
	 */
	private static final String WEBSPHERE_TARGET_DISCOVERY_CLASS_NAME = "oracle.sysman.emas.sdk.discovery.discover.ws.WebsphereTargetDiscovery";
	private static final String WEBLOGIC_TARGET_DISCOVERY_CLASS_NAME = "oracle.sysman.emInternalSDK.as.fmw.discovery.discover.WeblogicTargetDiscovery";
    private static final String JBOSS_TARGET_DISCOVERY_CLASS_NAME   = "oracle.sysman.emas.sdk.discovery.discover.jboss.JBossTargetDiscovery";
    
    /**
     * The implementation must declare a constructor with exactly one MBeanServerConnection
     * parameter. getDeclaredConstructor compares declared parameter types exactly, so a
     * constructor taking Object instead would not be found and NoSuchMethodException is thrown.
     */
    public static TargetDiscovery getWeblogicTargetDiscoveryInstance(
			MBeanServerConnection mbc) throws Exception {

		@SuppressWarnings("rawtypes")
		Class wtdClassObj = Class.forName(WEBLOGIC_TARGET_DISCOVERY_CLASS_NAME);
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Class[] ctrTypeArgs = new Class[1];
		ctrTypeArgs[0] = MBeanServerConnection.class;
		@SuppressWarnings("unchecked")
		Constructor strIntCtor = wtdClassObj
				.getDeclaredConstructor(ctrTypeArgs);
		Object[] ctrValueArgs = new Object[1];
		ctrValueArgs[0] = mbc;
		// An exception thrown inside the implementation's constructor arrives wrapped in
		// InvocationTargetException, not as its own type.
		return (TargetDiscovery) strIntCtor.newInstance(ctrValueArgs);
	}

	/**
	 * Selects the five-String constructor. Values are passed by position, so they must follow the
	 * implementation's parameter order: server, port, username, password, serviceURL.
	 */
	public static TargetDiscovery getWeblogicTargetDiscoveryInstance(
			String server, String port, String username, String password,
			String serviceURL) throws Exception {

		@SuppressWarnings("rawtypes")
		Class wtdClassObj = Class.forName(WEBLOGIC_TARGET_DISCOVERY_CLASS_NAME);
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Class[] ctrTypeArgs = new Class[5];
		// Every slot is String.class, so only the order of ctrValueArgs tells the arguments apart.
		// Swapping two assignments below still compiles and runs, but delivers the values to the
		// wrong parameters.
		for (int i = 0; i < 5; i++) {
			ctrTypeArgs[i] = String.class;
		}
		@SuppressWarnings("unchecked")
		Constructor strIntCtor = wtdClassObj
				.getDeclaredConstructor(ctrTypeArgs);
		Object[] ctrValueArgs = new Object[5];
		ctrValueArgs[0] = server;
		ctrValueArgs[1] = port;
		ctrValueArgs[2] = username;
		ctrValueArgs[3] = password;
		ctrValueArgs[4] = serviceURL;
		return (TargetDiscovery) strIntCtor.newInstance(ctrValueArgs);
	}
	
	/**
	 * The six-String variant inserts protocol before serviceURL. Java overload resolution picks it
	 * only when the caller passes six String arguments.
	 */
	public static TargetDiscovery getWeblogicTargetDiscoveryInstance(
            String server, String port, String username, String password,
            String protocol, String serviceURL) throws Exception {

        @SuppressWarnings("rawtypes")
        Class wtdClassObj = Class.forName(WEBLOGIC_TARGET_DISCOVERY_CLASS_NAME);
        @SuppressWarnings({ "unchecked", "rawtypes" })
        Class[] ctrTypeArgs = new Class[6];
        for (int i = 0; i < 6; i++) {
            ctrTypeArgs[i] = String.class;
        }
        @SuppressWarnings("unchecked")
        Constructor strIntCtor = wtdClassObj
                .getDeclaredConstructor(ctrTypeArgs);
        Object[] ctrValueArgs = new Object[6];
        ctrValueArgs[0] = server;
        ctrValueArgs[1] = port;
        ctrValueArgs[2] = username;
        ctrValueArgs[3] = password;
        ctrValueArgs[4] = protocol;
        ctrValueArgs[5] = serviceURL;
        return (TargetDiscovery) strIntCtor.newInstance(ctrValueArgs);
    }

	/**
	 * Same one-argument lookup as the WebLogic factory, applied to the WebSphere implementation
	 * class.
	 */
	public static TargetDiscovery getWebsphereTargetDiscoveryInstance(
			MBeanServerConnection mbc) throws Exception {

		@SuppressWarnings("rawtypes")
		Class wtdClassObj = Class.forName(WEBSPHERE_TARGET_DISCOVERY_CLASS_NAME);
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Class[] ctrTypeArgs = new Class[1];
		ctrTypeArgs[0] = MBeanServerConnection.class;
		@SuppressWarnings("unchecked")
		Constructor strIntCtor = wtdClassObj
				.getDeclaredConstructor(ctrTypeArgs);
		Object[] ctrValueArgs = new Object[1];
		ctrValueArgs[0] = mbc;
		return (TargetDiscovery) strIntCtor.newInstance(ctrValueArgs);
	}
	
	/**
	 * Same one-argument lookup, applied to the JBoss implementation class.
	 */
	public static TargetDiscovery getJBossTargetDiscoveryInstance(
			MBeanServerConnection mbc) throws Exception {

		@SuppressWarnings("rawtypes")
		Class wtdClassObj = Class.forName(JBOSS_TARGET_DISCOVERY_CLASS_NAME);
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Class[] ctrTypeArgs = new Class[1];
		ctrTypeArgs[0] = MBeanServerConnection.class;
		@SuppressWarnings("unchecked")
		Constructor strIntCtor = wtdClassObj
				.getDeclaredConstructor(ctrTypeArgs);
		Object[] ctrValueArgs = new Object[1];
		ctrValueArgs[0] = mbc;
		return (TargetDiscovery) strIntCtor.newInstance(ctrValueArgs);
	}

	/**
	 * Same argument order as the six-String WebLogic factory: server, port, username, password,
	 * protocol, serviceURL.
	 */
	public static TargetDiscovery getWebsphereTargetDiscoveryInstance(
			String server, String port, String username, String password,
			String protocol, String serviceURL) throws Exception {

		@SuppressWarnings("rawtypes")
		Class wtdClassObj = Class.forName(WEBSPHERE_TARGET_DISCOVERY_CLASS_NAME);
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Class[] ctrTypeArgs = new Class[6];
		for (int i = 0; i < 6; i++) {
			ctrTypeArgs[i] = String.class;
		}
		@SuppressWarnings("unchecked")
		Constructor strIntCtor = wtdClassObj
				.getDeclaredConstructor(ctrTypeArgs);
		Object[] ctrValueArgs = new Object[6];
		ctrValueArgs[0] = server;
		ctrValueArgs[1] = port;
		ctrValueArgs[2] = username;
		ctrValueArgs[3] = password;
		ctrValueArgs[4] = protocol;
		ctrValueArgs[5] = serviceURL;
		return (TargetDiscovery) strIntCtor.newInstance(ctrValueArgs);
	}
	/**
	 * Has the same shape as the five-String WebLogic factory, but the fifth value here is
	 * wasDeploymentMode. In the WebSphere class, this constructor and the four- and six-String
	 * ones are told apart only by parameter count.
	 */
	public static TargetDiscovery getWebsphereTargetDiscoveryInstance(
			String server, String port, String username, String password,
			String wasDeploymentMode) throws Exception {
		
		@SuppressWarnings("rawtypes")
		Class wtdClassObj = Class.forName(WEBSPHERE_TARGET_DISCOVERY_CLASS_NAME);
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Class[] ctrTypeArgs = new Class[5];
		for (int i = 0; i < 5; i++) {
			ctrTypeArgs[i] = String.class;
		}
		@SuppressWarnings("unchecked")
		Constructor strIntCtor = wtdClassObj
				.getDeclaredConstructor(ctrTypeArgs);
		Object[] ctrValueArgs = new Object[5];
		ctrValueArgs[0] = server;
		ctrValueArgs[1] = port;
		ctrValueArgs[2] = username;
		ctrValueArgs[3] = password;
		ctrValueArgs[4] = wasDeploymentMode;
		return (TargetDiscovery) strIntCtor.newInstance(ctrValueArgs);
	}
	
    /**
     * Six-String JBoss variant with the same positional order as the WebLogic and WebSphere ones.
     */
    public static TargetDiscovery getJBossTargetDiscoveryInstance(
            String server, String port, String username, String password,
            String protocol, String serviceURL) throws Exception {

        @SuppressWarnings("rawtypes")
        Class wtdClassObj = Class.forName(JBOSS_TARGET_DISCOVERY_CLASS_NAME);
        @SuppressWarnings({ "unchecked", "rawtypes" })
        Class[] ctrTypeArgs = new Class[6];
        for (int i = 0; i < 6; i++) {
            ctrTypeArgs[i] = String.class;
        }
        @SuppressWarnings("unchecked")
        Constructor strIntCtor = wtdClassObj
                .getDeclaredConstructor(ctrTypeArgs);
        Object[] ctrValueArgs = new Object[6];
        ctrValueArgs[0] = server;
        ctrValueArgs[1] = port;
        ctrValueArgs[2] = username;
        ctrValueArgs[3] = password;
        ctrValueArgs[4] = protocol;
        ctrValueArgs[5] = serviceURL;
        return (TargetDiscovery) strIntCtor.newInstance(ctrValueArgs);
    }
    
	/**
	 * Needs a four-String constructor; there is no protocol, service URL or deployment mode
	 * argument.
	 */
	public static TargetDiscovery getWebsphereTargetDiscoveryInstance(
			String server, String port, String username, String password)
			throws Exception {

		@SuppressWarnings("rawtypes")
		Class wtdClassObj = Class.forName(WEBSPHERE_TARGET_DISCOVERY_CLASS_NAME);
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Class[] ctrTypeArgs = new Class[4];
		for (int i = 0; i < 4; i++) {
			ctrTypeArgs[i] = String.class;
		}
		@SuppressWarnings("unchecked")
		Constructor strIntCtor = wtdClassObj
				.getDeclaredConstructor(ctrTypeArgs);
		Object[] ctrValueArgs = new Object[4];
		ctrValueArgs[0] = server;
		ctrValueArgs[1] = port;
		ctrValueArgs[2] = username;
		ctrValueArgs[3] = password;
		return (TargetDiscovery) strIntCtor.newInstance(ctrValueArgs);
	}

	/**
	 * The lookup uses Object.class for all three slots, so the implementation must declare
	 * (Object, Object, Object) exactly. Arguments of any concrete type still fit, because only
	 * declared parameter types are compared.
	 */
	public static TargetDiscovery getWebsphereTargetDiscoveryInstance(
			Object customClientConnector, Object mbeanConnection,
			Object containerConnection) throws Exception {

		@SuppressWarnings("rawtypes")
		Class wtdClassObj = Class.forName(WEBSPHERE_TARGET_DISCOVERY_CLASS_NAME);
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Class[] ctrTypeArgs = new Class[3];
		for (int i = 0; i < 3; i++) {
			ctrTypeArgs[i] = Object.class;
		}
		@SuppressWarnings("unchecked")
		Constructor strIntCtor = wtdClassObj
				.getDeclaredConstructor(ctrTypeArgs);
		Object[] ctrValueArgs = new Object[3];
		ctrValueArgs[0] = customClientConnector;
		ctrValueArgs[1] = mbeanConnection;
		ctrValueArgs[2] = containerConnection;
		return (TargetDiscovery) strIntCtor.newInstance(ctrValueArgs);
	}

	 /**
     * Returns a <code>boolean</code> value as to whether the application server is WebLogic Server domain based
     * @param targetName TargetName
     * @param targetType TargetType
     * @return boolean value
     */
    
    public static boolean isWebLogic(final String targetName,
                                     final String targetType) {

        // A weblogic_domain type returns at once, without any repository lookup.
        if (targetType.equals("weblogic_domain")) {
            return true;
        }

        TargetManager tgtInst = TargetManager.getInstance();

        try {

            TargetInstance instance = tgtInst.getTargetInstance(targetName,
                                                                targetType);

            // In repositoryless mode, only the instance's associations are inspected.
            if (EMServletUtil.isEMRepositoryless()) {

                final Vector<AssocTargetInstance> assocInstances = instance.getAssocTargetInstances();
                // No associations is the only path in this method that returns false.
                if ((assocInstances == null) || (assocInstances.size() == 0)) {
                    return false;
                }
                else {
                    for (int i = 0; i < assocInstances.size(); i++) {

                        final AssocTargetInstance aInst = assocInstances.get(i);
                        if (aInst.getAssocTgtType()
                                 .equals("weblogic_domain")) {
                            return true;
                        }
                    }
                    return true;

                }

            }

            // Any exception in this part, such as from a null instance or a null collection, is
            // caught below and also yields true.
            final TargetManager tm = TargetManager.getInstance();
            final Collection<TargetInstance> secureTargetInstances = tm
                    .getAssociatedTargets(instance.getName(),
                                          instance.getType(),
                                          "farm");

            if (secureTargetInstances.size() <= 0) {
                return true;
            }
            return true;
        }
        catch (final Exception e) {

            return true;
        }

    }

    /**
     * return a <code>boolean</code> value as to whether the WebSphere E.M. target is ND based based
     * @param targetName TargetName
     * @param targetType TargetType
     * @return boolean value
     */
    public static boolean isWebSphereND(String targetName, String targetType) {
        // Lookup failures are swallowed and reported as false, so callers cannot tell a missing
        // target from one that is not ND.
        final TargetManager tgtInst = TargetManager.getInstance();
        boolean retu = false;

        try {

            TargetInstance instance = tgtInst.getTargetInstance(targetName, targetType);

            retu = isWebSphereND(instance);

        }
        catch (Exception e) {
            // do nothing, just return false;
        }
        return retu;
    }

    /**
     * return a <code>boolean</code> value as to whether the WebSphere E.M. target is ND based based
     * @param instance TargetInstance
     * @return boolean value
     */
    public static boolean isWebSphereND(TargetInstance instance) {
        final String targetType = instance.getType();

        // A cell decides from its own deploymentMode. Only the exact, case-sensitive string WAS-ND
        // gives true; any other value or a missing property gives false.
        if (targetType.equals("websphere_cell")) {

            try {
                if (instance.getProperty("deploymentMode") != null) {
                    if (instance.getProperty("deploymentMode").equals("WAS-ND")) { return true; }
                }

            }
            catch (Exception e) {
                // do nothing, just return false;
            }
            return false;

        }

        // For any other type, each websphere_cell association is loaded and its deploymentMode is
        // checked, and the first WAS-ND cell returns true. Example: a server associated with cell
        // c1 (WAS-AS) and then cell c2 (WAS-ND) returns true on reaching c2.
        try {
            final Vector<AssocTargetInstance> assocInstances = instance.getAssocTargetInstances();
            if ((assocInstances == null) || (assocInstances.size() == 0)) {
                return false;
            }
            final TargetManager tgtInst = TargetManager.getInstance();
            for (int i = 0; i < assocInstances.size(); i++) {

                final AssocTargetInstance aInst = assocInstances.get(i);
                if (aInst.getAssocTgtType().equals("websphere_cell")) {
                    final TargetInstance waAstargetInst = tgtInst.getTargetInstance(aInst.getAssocTgtName(), aInst.getAssocTgtType());
                    final String deplMode = waAstargetInst.getProperty("deploymentMode");
                    if ((deplMode != null) && deplMode.equals("WAS-ND")) { return true; }
                }

            }
            return false;
        }
        catch (Exception e) {

            return false;
        }

    }

    /**
     * return a <code>boolean</code> value as to whether the WebSphere E.M. target is AS based based
     * @param targetName TargetName
     * @param targetType TargetType
     * @return boolean value
     */
    public static boolean isWebSphereAS(String targetName, String targetType) {
        // Mirrors the name-based isWebSphereND, with lookup failures reported as false.
        final TargetManager tgtInst = TargetManager.getInstance();
        boolean retu = false;

        try {

            TargetInstance instance = tgtInst.getTargetInstance(targetName, targetType);

            retu = isWebSphereAS(instance);

        }
        catch (Exception e) {
            // do nothing, just return retu.
        }
        return retu;
    }

    /**
     * return a <code>boolean</code> value as to whether the WebSphere E.M. target is AS based based
     * @param instance TargetInstance
     * @return boolean value
     */
    public static boolean isWebSphereAS(TargetInstance instance) {
        final String targetType = instance.getType();

        // Same decision as in isWebSphereND, but matching WAS-AS instead of WAS-ND.
        if (targetType.equals("websphere_cell")) {

            try {
                if (instance.getProperty("deploymentMode") != null) {
                    if (instance.getProperty("deploymentMode").equals("WAS-AS")) { return true; }
                }

            }
            catch (Exception e) {
                // do nothing, just return false;
            }
            return false;

        }

        // Walks the websphere_cell associations as isWebSphereND does; the first cell whose mode
        // is WAS-AS returns true.
        try {
            final Vector<AssocTargetInstance> assocInstances = instance.getAssocTargetInstances();
            if ((assocInstances == null) || (assocInstances.size() == 0)) {
                return false;
            }
            final TargetManager tgtInst = TargetManager.getInstance();
            for (int i = 0; i < assocInstances.size(); i++) {

                final AssocTargetInstance aInst = assocInstances.get(i);
                if (aInst.getAssocTgtType().equals("websphere_cell")) {
                    final TargetInstance waAstargetInst = tgtInst.getTargetInstance(aInst.getAssocTgtName(), aInst.getAssocTgtType());
                    final String deplMode = waAstargetInst.getProperty("deploymentMode");
                    if ((deplMode != null) && deplMode.equals("WAS-AS")) { return true; }
                }

            }
            return false;
        }
        catch (Exception e) {

            return false;
        }

    }

    /**
     * return a <code>boolean</code> value as to whether the WebSphere target is WebSphere AS or ND based
     * @param ti TargetInstance
     * @return boolean value
     */
    public static boolean isWebSphere(TargetInstance ti) {
        // True when either mode check succeeds. For a non-cell target, this can load every
        // associated cell twice, once for each check.
        if (!isWebSphereAS(ti) && !isWebSphereND(ti)) { return false; }
        return true;
    }

    /**
     * Returns the value of a property of the deployment manager server ("dmgr") of the WebSphere cell
     * associated with the given target instance.
     * @param targetInstance TargetInstance
     * @param propertyName property name
     * @return Property value
     * @throws TargetException
     */
    public static String getWASDepMgrTrgtInstProp(
                                                  final TargetInstance targetInstance,
                                                  final String propertyName) throws TargetException {
        // Searches the associated cells in order. Within each cell, members are loaded one by one,
        // and the first member whose ServerNames equals dmgr supplies the value. Returns null when
        // there are no associations, no cell association or no dmgr member. TargetException from a
        // lookup reaches the caller.
        final Vector<AssocTargetInstance> assocInstances = targetInstance.getAssocTargetInstances();
        final TargetManager tm = TargetManager.getInstance();
        String propertyValue = null;
        if ((assocInstances == null) || (assocInstances.size() == 0)) {
            return null;
        }
        TargetInstance rootTgtIns = null;
        TargetInstance wasAdminServerTargIns = null;
        Vector<Member> rootTgtMemberInstances = null;

        for (int i = 0; i < assocInstances.size(); i++) {

            final AssocTargetInstance aInst = assocInstances.get(i);
            if (aInst.getAssocTgtType().equals("websphere_cell")) {

                rootTgtIns = tm.getTargetInstance(aInst.getAssocTgtName(), aInst.getAssocTgtType());

                rootTgtMemberInstances = rootTgtIns.getMembers();

                for (int j = 0; j < rootTgtMemberInstances.size(); j++) {
                    final Member memInst = rootTgtMemberInstances.get(j);
                    wasAdminServerTargIns = tm.getTargetInstance(memInst.getName(), memInst.getType());
                    // An exact, case-sensitive match. The returned value can still be null if the
                    // dmgr member lacks propertyName.
                    if (wasAdminServerTargIns.getProperty("ServerNames")
                                             .equals("dmgr")) {
                        propertyValue = wasAdminServerTargIns.getProperty(propertyName);
                        return propertyValue;
                    }
                }
            }

        }
        return propertyValue;

    }

    public static String getWASConsoleHomeURL(TargetInstance cellTi) {
        final StringBuffer urlStBuff = new StringBuffer("https://");
        final String host = cellTi.getProperty("MachineName");
        final String httpsPort = cellTi.getProperty("consoleHTTPSPort");
        urlStBuff.append(host);
        urlStBuff.append(':');
        urlStBuff.append(httpsPort);
        urlStBuff.append("/ibm/console");

        return urlStBuff.toString();
    }

    public static void setSecureTargetAssociation(
                                                  final TargetInstance secureTarget,
                                                  final TargetInstance target) {
        // Adds an association under the fixed name secureTarget that points at secureTarget's name
        // and type. Only target is modified.
        final AssocTargetInstance assoc = new AssocTargetInstance("secureTarget",
                                                                  secureTarget.getName(),
                                                                  secureTarget.getType());
        target.addAssocTargetInstance(assoc);
    }
    
    public static boolean isJBoss(String targetName,
            String targetType) {

		// A jboss_domain type is true at once. Otherwise the result is true only when some
		// association has type jboss_domain; no associations, no match, or any lookup exception
		// gives false.
		if (targetType.equals("jboss_domain")) {
			return true;
		}

		TargetManager tgtInst = TargetManager.getInstance();

		try {

			TargetInstance instance = tgtInst.getTargetInstance(targetName,
					targetType);

			final Vector<AssocTargetInstance> assocInstances = instance.getAssocTargetInstances();
			if ((assocInstances == null) || (assocInstances.size() == 0)) {
				return false;
			} else {
				for (int i = 0; i < assocInstances.size(); i++) {

					final AssocTargetInstance aInst = assocInstances.get(i);
					if (aInst.getAssocTgtType()
							.equals("jboss_domain")) {
						return true;
					}
				}
				return false;

			}


		} catch (final Exception e) {

			return false;
		}

	}

}
