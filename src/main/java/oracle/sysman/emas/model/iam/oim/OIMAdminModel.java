/*
 * Reads orchestration, operation-configuration and request-diagnostic data from three MXBeans over
 * the connection from getMasConn(), and turns each result into a list of row objects. Each public
 * query method first calls one of the three init methods. That init method uses checkServer() to
 * choose a naming scheme, reads properties from the first member target of type "oracle_oim", and
 * stores the resulting ObjectName in a field. The query then invokes one named operation on that
 * field's bean. The three ObjectName fields and mbean are instance state rewritten on every query,
 * so each query depends on the init call made just before it. Init failures are only logged, while
 * invocation failures are logged and rethrown as EMSystemException.
 */
package oracle.sysman.emas.model.iam.oim;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.OIMMsg;
import oracle.sysman.emas.sdk.discovery.common.util.DiscoveryUtil;

/**
 * Wraps the OIM diagnostic MXBeans reached through the monitoring connection. Every query method
 * first rebuilds the ObjectName it needs, then invokes one operation and maps the returned
 * CompositeData into view rows.
 */
public class OIMAdminModel extends EMASObject
{

    public static final String BEAN_NAME = "viewScope.emas_model_iam_oim_OIMAdminModel";
    /**
     * Shared by all instances. Every catch block below writes its formatted message here together
     * with the caught exception, so the stack trace is kept in the log.
     */
    private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OIMAdminModel.class);
    /**
     * Resolved once per instance, when the field initializer runs at construction, using the
     * client locale current at that moment. It supplies the INIT_MBEAN_ERROR and MBEAN_OP_ERROR
     * patterns, each passed to String.format with mbean as the only argument.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(OIMMsg.class.getName(), NLSUtil.getClientLocale());
    /**
     * These are the only two values checkServer() returns besides null. The init methods compare
     * against them with equalsIgnoreCase, so a differently cased value would still select the
     * branch.
     */
    public static final String SERVER_TYPE_WAS = "websphere";
    public static final String SERVER_TYPE_WLS = "weblogic";
    /**
     * Declared but not read by the shown methods; every call goes through getMasConn().
     */
    MBeanServerConnection mbsc = null;
    /**
     * Holds the name of the MXBean most recently initialised. The error messages format it, so a
     * failure is reported against whichever bean was set last.
     */
    private String mbean = null;

    /**
     * Operation names passed as strings to JMXUtil.invokeOperation. This one and
     * FIND_EVENT_HANDLERS are invoked on m_oimOpMbean. A name the bean does not expose makes the
     * invoke fail, which the query methods report as EMSystemException.
     */
    public static final String FIND_CONFIG_OPS = "findConfiguredOperations";
    public static final String FIND_EVENT_HANDLERS = "findEventHandlers";
    /**
     * This name and the four after it are invoked on m_oimOrchMbean. The search takes a
     * CompositeData and two Integers, and the other four each take one Long operation ID.
     */
    public static final String FIND_OPERATIONS = "findOperations";
    public static final String FIND_EVT_BY_PROC_ID = "findEventsByProcessId";
    public static final String FIND_OOB_EVT_BY_PROC_ID = "findOffBandEventsByProcessId";
    public static final String FIND_CHILD_OPS = "findChildOperations";
    public static final String FIND_PARENT_OPS = "findParentOperation";
    /**
     * Invoked only on m_requestMbean, with a single String request ID.
     */
    public static final String FIND_REQ_COMP_INFO = "findRequestCompositeInfo";

    /**
     * Set by initOrchestrationsMbean. It is read by instanceSearch, getInstanceDetails,
     * getOOBOperationsList, getChildOperations and getParentOperations, and stays null until an
     * init call gets as far as assigning it.
     */
    private ObjectName m_oimOrchMbean;
    /**
     * Set by initOperationsMbean and read by fetchOperationsData and getConfigurations.
     */
    private ObjectName m_oimOpMbean;
    /**
     * Set by initRequestMbean and read only by getRequestCompositeDetails.
     */
    private ObjectName m_requestMbean;

    /* 
     * initializes OrchestrationDiagnosticMXBean
     * 
     */
    public void initOrchestrationsMbean()
    {
        // Any exception from the member lookup, the ObjectName constructor or queryNames lands in
        // the single catch below. No Exception reaches the caller, and whatever the field holds at
        // that point stays in place.
        try {
            Collection<TargetInstance> instances;
            String serverName = null;
            // Returns null when the target is neither WebSphere nor WebLogic. The call on the next
            // lines then throws, the catch logs it, and m_oimOrchMbean keeps its previous value.
            String serverType = checkServer();
            // Set after checkServer() but before the branches. A failure in either branch is
            // reported under this name, while a failure inside checkServer() is reported under the
            // name left by the previous init call.
            mbean = "OrchestrationDiagnosticMXBean";
            if (serverType.equalsIgnoreCase(SERVER_TYPE_WLS)) {
                // Member targets are fetched again on every init call, so a change in the target's
                // members is picked up by the next query.
                instances = TargetManager.getInstance().getMembers(getTargetName(), getTargetType());
                Iterator iter = instances.iterator();
                while (iter.hasNext()) {
                    TargetInstance memberInstance = (TargetInstance) iter.next();
                    // Only the first member of type oracle_oim is used. If none exists, serverName
                    // stays null and the pattern becomes "Location=null".
                    if (memberInstance.getType().equals("oracle_oim")) {
                        serverName = memberInstance.getProperty("ServerNames");
                        break;
                    }
                }                
                // On WebLogic the trailing ",*" makes this a pattern. The query below swaps in the
                // first concrete name it matches, and it keeps the pattern if nothing matches.
                m_oimOrchMbean = new ObjectName("oracle.iam:Location=" + serverName + ",name=" + mbean +",type=IAMAppRuntimeMBean,Application=oim,*");
                // A null query argument adds no filter beyond the name pattern itself, so every
                // registered bean whose Location, name, type and Application keys match is
                // returned.
                Set<ObjectName> mbeans = getMasConn().queryNames(m_oimOrchMbean, null);
                if(mbeans != null && mbeans.size() > 0){
                    // When several beans match, the set's iteration order decides which one wins.
                    m_oimOrchMbean = mbeans.toArray(new ObjectName[0])[0];
                }               
            } else if (serverType.equalsIgnoreCase(SERVER_TYPE_WAS)) {
                instances = TargetManager.getInstance().getMembers(getTargetName(), getTargetType());
                Iterator iter = instances.iterator();
                String serverNodeName = null;
                String adminServerNodeName = null;
                // Example: a member with cellName C1, nodeName N1 and ServerNames S1 yields a name
                // with keys cell=C1, node=N1 and process=S1, next to the fixed name, type and
                // Application keys. Key order in the string does not affect ObjectName equality.
                String cellName = null;
                while (iter.hasNext()) {
                    TargetInstance memberInstance = (TargetInstance) iter.next();
                    if (memberInstance.getType().equals("oracle_oim")) {
                        serverName = memberInstance.getProperty("ServerNames");
                        // The member's own nodeName is preferred. The next line reads nodeName
                        // through DiscoveryUtil.getWASDepMgrTrgtInstProp, and that value is used
                        // below only when this one is null.
                        serverNodeName = memberInstance.getProperty("nodeName");
                        adminServerNodeName = DiscoveryUtil.getWASDepMgrTrgtInstProp(memberInstance, "nodeName");
                        cellName = memberInstance.getProperty("cellName");
                        // Stopping at the first matching member keeps all four values from the
                        // same member, so the cell, node and process keys stay consistent with
                        // each other.
                        break;
                    }
                }
                // Falls back to the deployment manager's node name when the member has no node of
                // its own.
                if (serverNodeName == null && adminServerNodeName != null)
                    serverNodeName = adminServerNodeName;
               
                // On WebSphere the name is built in full with no query. Any member property left
                // null goes into the key as the text "null".
                m_oimOrchMbean = new ObjectName("oracle.iam:cell="+cellName + ",name="+mbean+",type=IAMAppRuntimeMBean,node="+serverNodeName+",Application=oim,process="+serverName);  
            }
        }

        catch (Exception e) {
            // Formats the bundle pattern with the current mbean value. If the key were absent from
            // the bundle, getString would throw MissingResourceException out of this catch block.
            String msg = 
                String.format(m_bundle.getString("INIT_MBEAN_ERROR"), 
                              mbean);
            // Only logged. The caller goes on to invoke its operation on whatever name the field
            // holds.
            m_log.error(msg, e);
        }

    }
    /*
     * Initializes operations config mbean
     * 
     */
    public void initOperationsMbean()
    {
        // Same lookup as initOrchestrationsMbean, except that the bean name is
        // OperationConfigMXBean and the type key is IAMAppDesignMBean rather than
        // IAMAppRuntimeMBean. The result goes to m_oimOpMbean.
        try {
            Collection<TargetInstance> instances;
            String serverName = null;
            String serverType = checkServer();
            mbean = "OperationConfigMXBean";
            if (serverType.equalsIgnoreCase(SERVER_TYPE_WLS)) {
                instances = TargetManager.getInstance().getMembers(getTargetName(), getTargetType());
                Iterator iter = instances.iterator();
                while (iter.hasNext()) {
                    TargetInstance memberInstance = (TargetInstance) iter.next();
                    if (memberInstance.getType().equals("oracle_oim")) {
                        serverName = memberInstance.getProperty("ServerNames");
                        break;
                    }
                }
                // Example: with ServerNames S1 the pattern carries Location=S1,
                // name=OperationConfigMXBean and type=IAMAppDesignMBean plus the wildcard. The
                // query then replaces it with the first registered name that matches.
                m_oimOpMbean = new ObjectName("oracle.iam:Location=" + serverName + ",name=" + mbean + ",type=IAMAppDesignMBean,Application=oim,*");
                Set<ObjectName> mbeans = getMasConn().queryNames(m_oimOpMbean, null);
                if(mbeans != null && mbeans.size() > 0){
                    m_oimOpMbean = mbeans.toArray(new ObjectName[0])[0];
                }
               
            } else if (serverType.equalsIgnoreCase(SERVER_TYPE_WAS)) {
                instances = TargetManager.getInstance().getMembers(getTargetName(), getTargetType());
                Iterator iter = instances.iterator();
                String serverNodeName = null;
                String adminServerNodeName = null;
                String cellName = null;
                while (iter.hasNext()) {
                    TargetInstance memberInstance = (TargetInstance) iter.next();
                    if (memberInstance.getType().equals("oracle_oim")) {
                        serverName = memberInstance.getProperty("ServerNames");
                        serverNodeName = memberInstance.getProperty("nodeName");
                        adminServerNodeName = DiscoveryUtil.getWASDepMgrTrgtInstProp(memberInstance, "nodeName");
                        cellName = memberInstance.getProperty("cellName");
                        break;
                    }
                }
                if (serverNodeName == null && adminServerNodeName != null)
                    serverNodeName = adminServerNodeName;
               
                m_oimOpMbean = new ObjectName("oracle.iam:cell=" + cellName + ",name=" + mbean + ",type=IAMAppDesignMBean,node="+serverNodeName + ",Application=oim,process="+serverName);           
            
            }
        } catch (Exception e) {
            // The message names OperationConfigMXBean unless checkServer() threw before mbean was
            // reassigned.
            String msg =
                    String.format(m_bundle.getString("INIT_MBEAN_ERROR"),
                                  mbean);
            m_log.error(msg, e);
        }
    }

    /*
     * initializes Request Diagnostic MXBean
     */
    public void initRequestMbean()
    {
        // Same lookup again, with the IAMAppRuntimeMBean type key as for the orchestration bean.
        // The result is kept in its own field, so the three beans never overwrite each other's
        // names.
        try {
            Collection<TargetInstance> instances;
            String serverName = null;
            String serverType = checkServer();
            // After this assignment, any error message from getRequestCompositeDetails names
            // RequestDiagnosticMXBean.
            mbean = "RequestDiagnosticMXBean";
            if (serverType.equalsIgnoreCase(SERVER_TYPE_WLS)) {
                instances = TargetManager.getInstance().getMembers(getTargetName(), getTargetType());
                Iterator iter = instances.iterator();
                while (iter.hasNext()) {
                    TargetInstance memberInstance = (TargetInstance) iter.next();
                    if (memberInstance.getType().equals("oracle_oim")) {
                        serverName = memberInstance.getProperty("ServerNames");
                        break;
                    }
                }
                // Example: with ServerNames S1 the pattern carries Location=S1 and
                // name=RequestDiagnosticMXBean, and the first matching registered name replaces
                // it.
                m_requestMbean = new ObjectName("oracle.iam:Location=" + serverName + ",name=" + mbean + ",type=IAMAppRuntimeMBean,Application=oim,*");
                Set<ObjectName> mbeans = getMasConn().queryNames(m_requestMbean, null);
                if(mbeans != null && mbeans.size() > 0){
                    m_requestMbean = mbeans.toArray(new ObjectName[0])[0];
                }            
               
            } else if (serverType.equalsIgnoreCase(SERVER_TYPE_WAS)) {
                instances = TargetManager.getInstance().getMembers(getTargetName(), getTargetType());
                Iterator iter = instances.iterator();
                String serverNodeName = null;
                String adminServerNodeName = null;
                String cellName = null;
                while (iter.hasNext()) {
                    TargetInstance memberInstance = (TargetInstance) iter.next();
                    if (memberInstance.getType().equals("oracle_oim")) {
                        serverName = memberInstance.getProperty("ServerNames");
                        serverNodeName = memberInstance.getProperty("nodeName");
                        adminServerNodeName = DiscoveryUtil.getWASDepMgrTrgtInstProp(memberInstance, "nodeName");
                        cellName = memberInstance.getProperty("cellName");
                        break;
                    }
                }
                if (serverNodeName == null && adminServerNodeName != null)
                    serverNodeName = adminServerNodeName;
               
                m_requestMbean = new ObjectName("oracle.iam:cell=" + cellName + ",name=" +  mbean + ",type=IAMAppRuntimeMBean,node="+serverNodeName+",Application=oim,process="+serverName);        
            
            }
        } catch (Exception e) {
            String msg =
                    String.format(m_bundle.getString("INIT_MBEAN_ERROR"),
                                  mbean);
            m_log.error(msg, e);
        }
    }

    /**
     * Checks for WebSphere first, so a target that matches both tests is reported as "websphere".
     * Returns null for any other server type.
     */
    public String checkServer()
    {
        String serverType = null;
        // All three DiscoveryUtil checks receive the same target name and type. Because of
        // short-circuit || and else, isWebSphereAS runs only when isWebSphereND is false, and
        // isWebLogic runs only when both are false.
        if (DiscoveryUtil.isWebSphereND(getTargetName(), getTargetType()) || DiscoveryUtil.isWebSphereAS(getTargetName(), getTargetType()))
            serverType = SERVER_TYPE_WAS;
        else if (DiscoveryUtil.isWebLogic(getTargetName(), getTargetType()))
            serverType = SERVER_TYPE_WLS;
        // Example: a target for which isWebSphereAS is true returns SERVER_TYPE_WAS without
        // isWebLogic ever being called.
        return serverType;
    }
    
     /**
      * Lists the configured operations as name and description pairs. Null array entries are
      * skipped, and a null result gives an empty list.
      */
     public ArrayList<ConfiguredOps> fetchOperationsData(){           
     // Re-resolves the operation-config bean on every call. A failed lookup is only logged, so the
     // invoke below runs with m_oimOpMbean as the init left it.
     initOperationsMbean();
     ArrayList<ConfiguredOps> configuredOps = new ArrayList<ConfiguredOps>();
     CompositeData[] configOps = null;
     try {
          // Null params and signature are passed for this no-argument operation. A result that is
          // not a CompositeData[] throws ClassCastException inside the try, so it is reported the
          // same way as a failed call.
          configOps = (CompositeData[])JMXUtil.invokeOperation(getMasConn(), m_oimOpMbean, FIND_CONFIG_OPS, null, null);
     } catch (Exception e) {
         String msg =
                 String.format(m_bundle.getString("MBEAN_OP_ERROR"),
                               mbean);
         m_log.error(msg, e);
         // Unlike the init methods, an invocation failure is wrapped and rethrown to the caller.
         throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(""), e);
         
     }
     if(configOps != null){
         for(int i=0;i<configOps.length;i++){
             if(configOps[i]!=null){          
                 // Both items are cast to String. A value of another type throws
                 // ClassCastException here, outside the try, so it reaches the caller unwrapped.
                 String op = (String)configOps[i].get("name");
                 String desc = (String)configOps[i].get("description");
                 ConfiguredOps co = new ConfiguredOps();
                 // The item named "name" is stored as the operation ID; no separate name field is
                 // set.
                 co.setOperationID(op);
                 co.setDescription(desc);            
                 configuredOps.add(co);
             }
         }    
     }
     // Example: a bean result of {A, null, B} yields two rows, A then B, in array order.
     return configuredOps;
    }

    /**
     * Lists the event handlers configured for the operation named by configOp.
     */
    public ArrayList<EventHandlers> getConfigurations(String configOp){
        // Re-resolves the same bean as fetchOperationsData before each lookup of handlers.
        initOperationsMbean();
        CompositeData[] eventHandlersCData = null;
        ArrayList<EventHandlers> configsList = new ArrayList<EventHandlers>();
        // configOp is sent as the single argument unchanged, including when it is null.
        Object[] params = { configOp };
        // JMX matches an operation by name plus signature, so this entry must name the parameter's
        // class exactly.
        String[] signature = { "java.lang.String" };
        try {
        eventHandlersCData=(CompositeData[])JMXUtil.invokeOperation(getMasConn(), m_oimOpMbean, FIND_EVENT_HANDLERS, params, signature);
        }
        catch (Exception e) {
            String msg = 
                String.format(m_bundle.getString("MBEAN_OP_ERROR"), 
                              mbean);
            m_log.error(msg, e);  
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(""), e);
        }
        if(eventHandlersCData != null){
        for (int i = 0; i < eventHandlersCData.length; i++) {
            if (eventHandlersCData[i] != null) {
                EventHandlers evt = new EventHandlers();
                // getEventFromCData fills evt in place and returns the same object, so the
                // assignment does not change which instance is added.
                evt = getEventFromCData(eventHandlersCData[i], evt);
                configsList.add(evt);
            }
        }
        }
      return configsList;
    }
    
    
    /**
     * Fills the given handler and returns it. The offBand, custom and conditional items must be
     * non-null Booleans, or unboxing throws NullPointerException.
     */
    private static EventHandlers getEventFromCData(CompositeData tmp, EventHandlers eventHandler){
        eventHandler.setEventHandler((String)tmp.get("name"));
        eventHandler.setConfigClass((String)tmp.get("class"));
        eventHandler.setStage((String)tmp.get("stage"));
        // order is cast to String like the other text items, so the bean must report it as text or
        // a ClassCastException reaches the caller.
        eventHandler.setOrder((String)tmp.get("order"));
        eventHandler.setLocation((String)tmp.get("location"));
        // The item is cast to Boolean and then unboxed, so the row holds a primitive flag.
        eventHandler.setOffBand((boolean)(Boolean)tmp.get("offBand"));
               
        // custom=true maps to "Custom"; anything else maps to "OOB".
        if((boolean)(Boolean)tmp.get("custom")){
            eventHandler.setCustom("Custom");
        }else{
            eventHandler.setCustom("OOB"); 
        }  
        eventHandler.setConditional((boolean)(Boolean)tmp.get("conditional"));
        return eventHandler;
    }
 
    /**
     * Searches orchestrated operations that match searchFields. Null entries in the result are
     * skipped.
     */
    public List<OrchestratedOperationInfo> instanceSearch(CompositeData searchFields){
        CompositeData[] orchestratedOps = null;
        ArrayList<OrchestratedOperationInfo> instances = new ArrayList<OrchestratedOperationInfo>();
        // Runs after the result list is created. The invoke below always uses the m_oimOrchMbean
        // value this call just set, or the old value kept after a logged failure.
        initOrchestrationsMbean();
        // Passes 0 for both Integer arguments of findOperations.
        Object[] params = {searchFields,0,0 };
        // The Integer entries match the autoboxed 0 values in params. A signature naming "int"
        // instead would describe a different operation to JMX.
        String[] signature = { "javax.management.openmbean.CompositeData","java.lang.Integer","java.lang.Integer" };
        try {
         orchestratedOps=(CompositeData[])JMXUtil.invokeOperation(getMasConn(), m_oimOrchMbean, FIND_OPERATIONS, params, signature);
        }
        catch(Exception e){
            String msg = 
                String.format(m_bundle.getString("MBEAN_OP_ERROR"), 
                              mbean);
            m_log.error(msg, e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(""), e);
        }
      
        if(orchestratedOps != null){
        for(int itr=0;itr<orchestratedOps.length;itr++){
            if(orchestratedOps[itr] != null){
                OrchestratedOperationInfo orchOpInfo = new OrchestratedOperationInfo();
                orchOpInfo.setName((String)orchestratedOps[itr].get("name"));
                // operationID is cast to Long and beneficiary to String[]. Any other runtime type
                // throws ClassCastException outside the try, which reaches the caller directly.
                orchOpInfo.setOperationID((Long)orchestratedOps[itr].get("operationID"));           
                orchOpInfo.setBeneficiary((String[])orchestratedOps[itr].get("beneficiary"));
                orchOpInfo.setStatus((String)orchestratedOps[itr].get("status"));
                if(orchestratedOps[itr].get("startDate") != null){
                // Dates are formatted in the client locale at MEDIUM length. A null date leaves
                // the field unset rather than setting an empty string.
                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale()); 
                // DateFormat.format(Object) accepts a Date or a Number of epoch milliseconds. Any
                // other type of startDate throws IllegalArgumentException.
                orchOpInfo.setStartDate(df.format(orchestratedOps[itr].get("startDate")));
                }
                orchOpInfo.setErrorMessage((String)orchestratedOps[itr].get("errorMessage"));
                orchOpInfo.setErrorDetails((String)orchestratedOps[itr].get("errorDetails"));
                // context and contextID are copied as separate String items. Both may be null, and
                // then the row simply holds null.
                orchOpInfo.setContext((String)orchestratedOps[itr].get("context"));
                orchOpInfo.setContextID((String)orchestratedOps[itr].get("contextID"));
                orchOpInfo.setEcid((String)orchestratedOps[itr].get("ecid"));
                // "bulk" must be present and non-null, or unboxing throws NullPointerException.
                orchOpInfo.setBulk((boolean)(Boolean)orchestratedOps[itr].get("bulk"));
                instances.add(orchOpInfo);
            }
        }
        }
        // Rows keep the order of the bean's array, minus skipped null entries.
        return instances;
    }
    
    /**
     * Returns the events recorded for one orchestration process. Start and end times stay unset
     * when they are absent.
     */
    public ArrayList<InstancesDetails> getInstanceDetails(Long operationID){
        // Re-resolves the orchestration bean so the Long ID below is sent to a freshly looked-up
        // name.
        initOrchestrationsMbean();
        ArrayList<InstancesDetails> instDetails = new ArrayList<InstancesDetails>();
        CompositeData[] instDetCData = null;
        // operationID is sent boxed as given, so a null ID reaches the bean as a null argument.
        Object[] params = { operationID };
        String[] signature = { "java.lang.Long" };
        try {
        instDetCData=(CompositeData[])JMXUtil.invokeOperation(getMasConn(), m_oimOrchMbean, FIND_EVT_BY_PROC_ID, params, signature);
        }
        catch (Exception e) {
            String msg = 
                String.format(m_bundle.getString("MBEAN_OP_ERROR"), 
                              mbean);
            m_log.error(msg, e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(""), e);
        }
        if(instDetCData != null){
        for (int i = 0; i < instDetCData.length; i++) {
            if (instDetCData[i] != null) {
                InstancesDetails instDet = new InstancesDetails();
                if(instDetCData[i].get("endTime") != null){
                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale());
                // endTime and startTime are checked separately. Example: an event with endTime set
                // and startTime null gets only a formatted end time.
                instDet.setEndTime(df.format(instDetCData[i].get("endTime")));
                }
                instDet.setErrorMessage((String)instDetCData[i].get("errorMessage"));
                instDet.setErrorDetails((String)instDetCData[i].get("errorDetails"));
                // The row's event ID comes from "causedEventId", while its own id comes from "id".
                instDet.setEventID((Long)instDetCData[i].get("causedEventId"));
                instDet.setId((Long)instDetCData[i].get("id"));
                // name and stage are cast to String. A non-String value throws ClassCastException
                // outside the try.
                instDet.setName((String)instDetCData[i].get("name"));
                instDet.setStage((String)instDetCData[i].get("stage"));
                if(instDetCData[i].get("startTime") != null){
                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale()); 
                instDet.setStartTime(df.format(instDetCData[i].get("startTime")));
                }
                instDet.setStatus((String)instDetCData[i].get("status"));
                instDetails.add(instDet);
            }
        }
        }
        // Example: three non-null events come back as three rows in the bean's order, and a null
        // array gives an empty list.
        return instDetails;
    }
    

    /**
     * Mapped the same way as getInstanceDetails, but it returns off-band events.
     */
    public ArrayList<InstancesDetails> getOOBOperationsList(Long operationID){
        initOrchestrationsMbean();
        ArrayList<InstancesDetails> instDetails = new ArrayList<InstancesDetails>();
        CompositeData[] oobDetCData = null;
        Object[] params = { operationID };
        String[] signature = { "java.lang.Long" };
        try {
        // Same single Long parameter and signature as getInstanceDetails; only the operation name
        // differs.
        oobDetCData=(CompositeData[])JMXUtil.invokeOperation(getMasConn(), m_oimOrchMbean, FIND_OOB_EVT_BY_PROC_ID, params, signature);
        }
        catch (Exception e) {
            String msg = 
                String.format(m_bundle.getString("MBEAN_OP_ERROR"), 
                              mbean);
            m_log.error(msg, e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(""), e);
        }
        if(oobDetCData != null){
        for (int i = 0; i < oobDetCData.length; i++) {
            // Null entries are skipped here just as in getInstanceDetails.
            if (oobDetCData[i] != null) {    
                InstancesDetails instDet = new InstancesDetails();
                if(oobDetCData[i].get("endTime") != null){
                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale());
                instDet.setEndTime(df.format(oobDetCData[i].get("endTime")));
                }
                instDet.setErrorMessage((String)oobDetCData[i].get("errorMessage"));
                instDet.setErrorDetails((String)oobDetCData[i].get("errorDetails"));
                instDet.setEventID((Long)oobDetCData[i].get("causedEventId"));
                instDet.setId((Long)oobDetCData[i].get("id"));
                instDet.setName((String)oobDetCData[i].get("name"));
                instDet.setStage((String)oobDetCData[i].get("stage"));
                if(oobDetCData[i].get("startTime") != null){
                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale()); 
                instDet.setStartTime(df.format(oobDetCData[i].get("startTime")));
                }
                instDet.setStatus((String)oobDetCData[i].get("status"));
                instDetails.add(instDet);
            }
        }
        }
        // A null result from the bean gives an empty list rather than null.
        return instDetails;
    }
     
    /**
     * Returns the raw CompositeData array without mapping, and may return null.
     */
    public CompositeData[] getChildOperations(Long operationID){
        initOrchestrationsMbean();
        CompositeData[] childOps = null;
        Object[] params = { operationID };
        String[] signature = { "java.lang.Long" };
        try {
            // No row mapping follows, so callers must read the CompositeData item names
            // themselves.
            childOps=(CompositeData[])JMXUtil.invokeOperation(getMasConn(), m_oimOrchMbean, FIND_CHILD_OPS, params, signature);
            
        } catch (Exception e) {
            String msg = 
                String.format(m_bundle.getString("MBEAN_OP_ERROR"), 
                              mbean);
            m_log.error(msg, e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(""), e);
        }
        // A null from the bean is returned unchanged, unlike the list-returning methods, which
        // turn null into an empty list.
        return childOps;
    }
    
    /**
     * Returns a single CompositeData rather than an array, and may return null.
     */
    public CompositeData getParentOperations(Long operationID){           
        initOrchestrationsMbean();
        CompositeData parentOps = null;
        Object[] params = { operationID };
        String[] signature = { "java.lang.Long" };
        try {
            // The result is cast to a single CompositeData. If the bean returned an array instead,
            // the cast would fail inside the try and surface as EMSystemException.
            parentOps=(CompositeData)JMXUtil.invokeOperation(getMasConn(), m_oimOrchMbean, FIND_PARENT_OPS, params, signature);
            
        } catch (Exception e) {
            String msg = 
                String.format(m_bundle.getString("MBEAN_OP_ERROR"), 
                              mbean);
            m_log.error(msg, e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(""), e);
        }
        return parentOps;
    }
    
    /**
     * Unlike the other mappers, this loop does not skip null entries, so a null element throws
     * NullPointerException.
     */
    public List<RequestCompositeDetails> getRequestCompositeDetails(String requestID){
        List<RequestCompositeDetails> compDetails = new ArrayList<RequestCompositeDetails>();
        CompositeData[] compDetailsCD = null;
        // Called after the result list is created and before the invoke. From here on, mbean reads
        // "RequestDiagnosticMXBean" in any error message below.
        initRequestMbean();
        // The signature uses String.class.getName(), which is "java.lang.String", the same as the
        // literal used elsewhere.
        String[] signature = {String.class.getName()};
        String[] params = {requestID};
        try{
        compDetailsCD = (CompositeData[])JMXUtil.invokeOperation(getMasConn(), m_requestMbean, FIND_REQ_COMP_INFO, params, signature);
        }catch (Exception e) {
            String msg = 
                String.format(m_bundle.getString("MBEAN_OP_ERROR"), 
                              mbean);
            m_log.error(msg, e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(""), e);
        }
        if(compDetailsCD != null){
        for (int i=0;i<compDetailsCD.length;i++){
            RequestCompositeDetails rcd = new RequestCompositeDetails();
            // Only compositeName and conversationID are read from each entry; any other items are
            // ignored.
            rcd.setCompositeName((String)compDetailsCD[i].get("compositeName"));
            rcd.setConversationID((String)compDetailsCD[i].get("conversationID"));
            compDetails.add(rcd);
        }
        }
        // Example: a bean result of two entries gives two rows in the same order, and a null
        // result gives an empty list.
        return compDetails;
    }
    
}
