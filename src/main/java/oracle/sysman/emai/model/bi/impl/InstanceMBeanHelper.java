/*
 * Wraps one BI instance target's admin mbean, reached over JMX through a JmxUtil. The constructor
 * validates the target, follows the target's proxy mbean to the admin mbean, and builds an
 * Instance named from the admin mbean's Name attribute; after that the mbean name and Instance
 * stay fixed. Start and stop invoke the admin mbean operations with a signature chosen by the
 * product version the InstanceModel reports, and return the parsed EventLog. Child configuration
 * mbean names are fetched in one batch on first request and kept in a map.
 */
package oracle.sysman.emai.model.bi.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.Instance;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.Instances;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.Status;
import oracle.sysman.emai.rsc.bi.BILogMsg;

/**
 * Represents a BI Instance running on a given host.
 * The name of the BI Instance's admin mbean and the Instance built from it are
 * cached; the status and the start/stop operations are looked up through the
 * admin mbean each time they are invoked.
 */
public class InstanceMBeanHelper {

    /**
     * Only targets whose type equals this string are accepted by the constructor.
     */
    private static final String BI_INSTANCE_TYPE = "oracle_bi_instance";

    private static Logger logger = Logger.getLogger(InstanceMBeanHelper.class, 
                                                    BILogMsg.class.getName());
    
    private InstanceModel instanceModel;
    private JmxUtil jmxUtil;
    private final ObjectName mbean;
    private Instance instance;
    /**
     * Product versions at or above this use the start and stop operations that take one String
     * argument.
     */
    private static final String ADMINMBEANS_JMX_API_VERSION_WITH_START_EVENTLOG = "11.1.1.2.0";
    /**
     * At or above this version the EssbaseConfiguration child mbean name is also requested.
     */
    public static final String ADMINMBEANS_JMX_API_VERSION_WITH_ESSBASE_MBEAN = "11.1.1.5.53";
    /**
     * Null until the first getChildMBeanName call; then maps each requested attribute name to the
     * mbean name read from it.
     */
    private Map<String, ObjectName> childMBeanNames = null;
    
    public InstanceMBeanHelper(InstanceModel instanceModel, JmxUtil jmxUtil, TargetInstance target)
                                                throws ModelException {
    
        // Validation comes first, so a null JmxUtil or a wrong target type fails before any JMX
        // call is made.
        checkParameters(jmxUtil, target);

        this.instanceModel = instanceModel;
        this.jmxUtil = jmxUtil;
 
        //Composing the model starting from the mbeans - the statuses have not been set yet
        mbean = getInstanceMBean(target);

        // Needs mbean and jmxUtil already assigned, since it reads the Name attribute from the
        // admin mbean.
        initializeInstance();

    }

    private void checkParameters(JmxUtil jmxUtil, TargetInstance target)
                                                throws ModelException {
        //run-time type checking
        if (jmxUtil == null) {
            throw new ModelException("JmxUtil is null");
        }
        String targetType = target.getType();
        if (!targetType.equals(BI_INSTANCE_TYPE)) {
            throw new ModelException("Target type is " + targetType + 
                    " and should be " + BI_INSTANCE_TYPE);
        }

    }

    private void initializeInstance() throws ModelException {
      
        this.instance = createInstanceFromMBean(mbean, jmxUtil);

    }
    
    public ObjectName getInstanceMBean() {
        
        return this.mbean;
    }

    private void loadChildMBeanNames() throws ModelException {
        List<String> attrNames = new ArrayList<String>();

        attrNames.add("ServerConfiguration");
        attrNames.add("PresentationConfiguration");
        attrNames.add("SchedulerDatabaseConfiguration");
        attrNames.add("EmailConfiguration");
        attrNames.add("MarketingConfiguration");
        attrNames.add("PerformanceConfiguration");
        attrNames.add("SecurityConfiguration");
        attrNames.add("PresentationServerConfiguration");
        attrNames.add("AvailabilityConfiguration");  
        // On older versions the Essbase attribute is not requested, so
        // getChildMBeanName("EssbaseConfiguration") then returns null.
        if(getInstanceModel().isBIProductStringAtLeastThisVersion(ADMINMBEANS_JMX_API_VERSION_WITH_ESSBASE_MBEAN)){
            attrNames.add("EssbaseConfiguration");  
        }
        attrNames.add("LogConfiguration");

        // All names are read in one getAttributes call; an attribute absent from the returned map
        // is stored as a null entry rather than skipped.
        Map<String, Object> attrs = jmxUtil.getAttributes(getInstanceMBean(), attrNames);
        childMBeanNames = new HashMap<String, ObjectName>(attrs.size());
        for (String childAttrName : attrNames) {
            childMBeanNames.put(childAttrName, (ObjectName)attrs.get(childAttrName));
        }
    }
    

    /**
     * Loads the map lazily on the first call; a name that was never requested, or whose value was
     * absent, returns null.
     */
    public ObjectName getChildMBeanName(String childMBeanAttrName) throws ModelException {
      
        if (this.childMBeanNames == null) {
            loadChildMBeanNames();
        }        
        return childMBeanNames.get(childMBeanAttrName);
    }

    public Instance getInstance() {

        return this.instance;
    }

    /**
     * Start the BI Instance.
     * Calls the admin mbean of the BI Instance.
     */
    public EventLog start() throws ModelException {

        logger.fine("start ...");

        String methodName = "start";
        Object[] methodParams;
        String[] methodSig;
        // Newer versions take one String argument, passed as "NONE", and the signature array must
        // list its type so the JMX invocation matches that operation; older versions use the
        // no-argument form.
        if (getInstanceModel().isBIProductStringAtLeastThisVersion(ADMINMBEANS_JMX_API_VERSION_WITH_START_EVENTLOG)) {
            methodParams = new Object[] { "NONE" };
            methodSig = new String[] { String.class.getName() };
            logger.finest("Using new method for start...");
        } else {
            methodParams = new Object[] { };
            methodSig = new String[] { };
            logger.finest("Using old method for start...");
        }
        
        CompositeData eventlogData = 
            (CompositeData)jmxUtil.invokeMethod(this.mbean, methodName, methodParams, methodSig);

        EventLog eventLog = null;
        // A null result from the operation makes this method return null, so callers must check
        // before reading events.
        if (eventlogData != null) {
            eventLog = EventLog.from(eventlogData);
            logger.finer("Got an eventLog; " + eventLog.getLog().size() + 
                         " events ...");
        }

        logger.finer("start; finished");

        return eventLog;

    }

    /**
     * Stop the BI Instance.
     * Calls the admin mbean of the BI Instance.
     */
    public EventLog stop() throws ModelException {

        logger.fine("stop ...");

        String methodName = "stop";
        Object[] methodParams;
        String[] methodSig;
        // Same version switch as start: one "NONE" String argument on newer versions, no arguments
        // otherwise.
        if (getInstanceModel().isBIProductStringAtLeastThisVersion(ADMINMBEANS_JMX_API_VERSION_WITH_START_EVENTLOG)) {
            methodParams = new Object[] { "NONE" };
            methodSig = new String[] { String.class.getName() };
            logger.finest("Using new method for stop...");
        } else {
            methodParams = new Object[] { };
            methodSig = new String[] { };
            logger.finest("Using old method for stop...");
        }
        
        CompositeData eventlogData = 
            (CompositeData)jmxUtil.invokeMethod(this.mbean, methodName, methodParams, methodSig);

        EventLog eventLog = null;
        // As in start, no composite result means a null EventLog is returned.
        if (eventlogData != null) {
            eventLog = EventLog.from(eventlogData);
            logger.finer("Got an eventLog; " + eventLog.getLog().size() + 
                         " events ...");
        }

        logger.finer("stop; finished");

        return eventLog;

    }
    
    private ObjectName getInstanceMBean(TargetInstance target) throws ModelException {        
        ObjectName biInstanceMBean = createMBeanFromTarget(target);
        // A proxy whose AdminMBean attribute is null is rejected here, so mbean is never null
        // after construction.
        if (biInstanceMBean == null) {
            throw new ModelException("Instance mbean is null");
        }
        return biInstanceMBean;
    }

    private ObjectName createMBeanFromTarget(TargetInstance target) 
    throws ModelException {

        // The target's ObjectName property names a proxy mbean; its AdminMBean attribute holds the
        // name of the actual admin mbean.
        String emProxyMBeanName = target.getProperty("ObjectName");
        ObjectName emProxyMBean = jmxUtil.createObjectName(emProxyMBeanName);

        ObjectName adminMBean = (ObjectName)jmxUtil.getAttribute(emProxyMBean, "AdminMBean");

        return adminMBean;
    }


    /**
     * Create a set of BI Instances from a list of admin mBeans.
     * 
     * @param instanceMBeans
     *            Array of the MBeans, one for each Instance
     * @return The set of Instances
     */
    public Instances createInstancesFromInstanceMBeans(ObjectName[] instanceMBeans,
                                                                JmxUtil jmxUtil)
                                                throws ModelException {

        Instances instances = new Instances();
        
        // Each admin mbean gives one Instance, added in array order; only the Name attribute is
        // read, and the given JmxUtil is used instead of this helper's.
        for (ObjectName instanceMBean : instanceMBeans) {
            Instance instance = createInstanceFromMBean(instanceMBean, jmxUtil);
            instances.add(instance);
        }
        
        return instances;
        
    }

    /**
     * Get the Instance details from the admin mbean.
     * 
     * @return the Instance
     */
    private Instance createInstanceFromMBean(ObjectName mbean, JmxUtil jmxUtil)
                                                throws ModelException {

        // The Instance gets only a name here; no components are attached.
        String name = (String)jmxUtil.getAttribute(mbean, "Name");

        Instance instance = new InstanceImpl(name);

        return instance;

    }

    /**
     * Get the status of the BI Instance through its admin mbean.
     */
    public Status getStatus() throws ModelException {
        
        // The ServiceStatus text is converted by the Status factory, so the accepted values are
        // decided there.
        String statusString = (String)jmxUtil.getAttribute(mbean, "ServiceStatus");
        Status status = Status.createStatusFromInstanceServiceStatus(statusString);

        return status;

    }
    
    /**
     * Returns the InstanceModel for this instance.
     * @return the InstanceModel
     */
    public InstanceModel getInstanceModel() throws ModelException
    {
        // Returns the model given to the constructor, which start, stop and loadChildMBeanNames
        // query for the product version.
        return this.instanceModel;
    }
    
}
