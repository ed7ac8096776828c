package oracle.sysman.emai.model.sca.composite.core.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;
import javax.management.openmbean.CompositeData;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.TransactionManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.TargetUtil;
import oracle.sysman.emas.sdk.progress.listener.ListenerManager;
import oracle.sysman.emas.sdk.progress.listener.MasProgressNotificationListener;

import org.apache.log4j.Logger;

/**
 * Reads and changes the lifecycle (state, mode, default revision) of composites
 */


public final class CompositeLifeCycleObject
    extends SCAObject
{
    // The view scope version of the name
    public static final String BEAN_NAME = "viewScope.emai_soa_model_composite_lifecycle";
    
    // The taskflow (pageflow) scope version of the name
    public static final String TASKFLOW_BEAN_NAME = "pageFlowScope.emai_soa_model_composite_lifecycle"; 
   
    @Override
    protected void initializeSCAData()
    {
        // Resolved once per initialization; every instance lookup and setter below passes this
        // name, so a null result here makes those JMX calls fail and be logged or rethrown.
        _lifeCycleMBean = _getLifeCycleMBean(getMasConn());
    }

    /**
     * Returns the composite states for the given list of DNs.
     * 
     * @param dns The list of VISIBLE composite revisions to lookup
     * 
     * @return A map of the composite DN mapped to its state (if any)
     */
    public Map<CompositeDN, CompositeState> getStates(CompositeDN[] dns) {
        return getStates(this, dns);
    }

    /**
     * Returns the composite states for the given list of DNs.
     * 
     * @param source The source for the SCA target information
     * @param dns The list of VISIBLE composite revisions to lookup
     * 
     * @return A map of the composite DN mapped to its state (if any)
     */
    public static Map<CompositeDN, CompositeState> getStates(SCAObject source, CompositeDN[] dns) {
        // Each call pulls response metrics for every composite target of the source, not only the
        // requested DNs, so asking for one DN costs as much as asking for all.
        long startTime = System.currentTimeMillis();
        Map<CompositeDN, CompositeState> results = new HashMap<CompositeDN, CompositeState>();
        TargetUtil targetUtil = TargetUtil.getInstance(source);
        Map<CompositeDN, MetricTargetDetail> targetDetails = targetUtil.getCompositeTargets(source);
        List<MetricTargetDetail> metricTargets = new ArrayList<MetricTargetDetail>();
        for (MetricTargetDetail metricTarget : targetDetails.values()) {
            metricTargets.add(metricTarget);
        }
        Map<MetricTargetDetail, Integer> responseMetrics = MetricUtil.getResponseMetrics(metricTargets);

        // now build the map of decoded composite states
        for (CompositeDN dn : dns) {
            MetricTargetDetail targetDetail = targetDetails.get(dn);
            Integer responseMetric = responseMetrics.get(targetDetail);
            CompositeState state = CompositeState.mapFromResponseMetric(responseMetric);
            results.put(dn, state);
        }
        long endTime = System.currentTimeMillis();
        System.out.println("Composite state metrics loading time : " + (endTime - startTime));

        return results;
    }
    
    /**
     * Returns the composite state
     * 
     * @param dn The visible composite DN to check
     * 
     * @return The composite state
     */
    public CompositeState getState(CompositeDN dn) {
        return getState(this, dn);
    }

    /**
     * Returns the composite state
     * 
     * @param source The source for the SCA target information
     * @param dn The visible composite DN to check
     * 
     * @return The composite state
     */
    public static CompositeState getState(SCAObject source, CompositeDN dn) {
       // Wraps the single DN in a one-element array and reuses the bulk lookup, so it carries the
       // full metric fetch cost.
       Map<CompositeDN, CompositeState> states = getStates(source, new CompositeDN[]{ dn});
       return states.get(dn);
    }

    /**
     * Checks if the given composite is the default
     * 
     * @param dn The preformatted composite DN
     * 
     * @return True if this composite is the default
     */
    public boolean isDefaultRevision(CompositeDN dn) {
        // When no default can be read the lookup returns null, and equals against null gives false
        // rather than throwing.
        return dn.equals(getDefaultRevision(dn ));
    }

    /**
     * Checks if the given composite is the default
     * 
     * @param dn The preformatted composite DN
     * @param lifeCycleMBean The lifecycle mbean
     * 
     * @return True if this composite is the default
     */
    public static boolean isDefaultRevision(MBeanServerConnection conn, CompositeDN dn, ObjectName lifeCycleMBean) {
        return dn.equals(getDefaultRevision(conn, dn, lifeCycleMBean));
    }


    /**
     * Returns the default revision
     * 
     * @param dn The preformatted composite DN
     * 
     * @return The default revision or null if the deploy has not finished
     */
    public CompositeDN getDefaultRevision(CompositeDN dn) {
        // Uses the runtime MBean connection, not the MAS connection used to find the lifecycle
        // MBean name.
        return getDefaultRevision(getRuntimeMBeanConn(), dn, _lifeCycleMBean);
    }

    /**
      * Returns the default revision
      * 
      * @param con        The open MBeanServerConnection
      * @param dn         The preformatted composite DN
      * @param lifeCycleMBean The lifecycle mbean
      * 
      * @return The default revision or null if the deploy has not finished
      */
      public static CompositeDN getDefaultRevision(MBeanServerConnection con, CompositeDN dn, ObjectName lifeCycleMBean) {
        CompositeDN defaultRevision = null;
        String defaultRevStr = getDefaultComposite(con,dn,lifeCycleMBean);
         
        if(defaultRevStr != null) {   
            // The returned DN string carries a trailing part after its last '*'; only the text
            // before it is parsed. With no '*' present, lastIndexOf gives -1 and substring throws,
            // which this method does not catch.
            defaultRevStr = defaultRevStr.substring(0, defaultRevStr.lastIndexOf('*'));
            defaultRevision = CompositeDN.parseLocatorFormat(defaultRevStr);
            
        }
        return defaultRevision;
    }

    /**
     * Returns the default revision
     * 
     * @param con        The open MBeanServerConnection
     * @param dn         The preformatted composite DN
     * @param lifeCycleMBean The lifecycle mbean
     * 
     * @return The default revision or null if the deploy has not finished
     */
    public static String getDefaultComposite(MBeanServerConnection con, CompositeDN dn, ObjectName lifeCycleMBean) {
        String compositeDN = dn.getLocatorFormat();

        String defaultRevStr = null;
          try {
              // Any failure, including an unexpected return type or a null CompositeData, is
              // logged and turns into a null result.
              CompositeData comDetails = (CompositeData)con.invoke(lifeCycleMBean, 
                                                                   "getDefaultComposite",
                                                                   new Object[] { compositeDN }, 
                                                                   new String[] { "java.lang.String" });
              defaultRevStr = (String)comDetails.get("DN");
              
          } catch (Exception ex) {
              _sLog.error("Error retrieving default revision for " + dn.getCommonFormat(), ex);
        }
        return defaultRevStr;
    }
    
    /**
     * Returns the current composite mode
     * 
     * @param dn The visible composite DN
     * 
     * @return The composite mode, or UNKNOWN on error
     */
    public CompositeMode getMode(CompositeDN dn) {
        MBeanServerConnection con = getRuntimeMBeanConn();
        return getMode(con, dn, _lifeCycleMBean);
    }

    /**
     * Returns the current composite mode
     * 
     * @param con The open MBeanServerConnection
     * @param dn The visible composite DN
     * @param lifeCycleMBean The lifecycle mbean
     * 
     * @return The composite mode, or UNKNOWN on error
     */
    public static CompositeMode getMode(MBeanServerConnection con, CompositeDN dn, ObjectName lifeCycleMBean) {
        // Starts as UNKNOWN so any invoke or cast failure returns UNKNOWN instead of propagating.
        CompositeMode mode = CompositeMode.UNKNOWN;

        String compositeDN = dn.getLocatorFormat();

        try {
            mode = CompositeMode.mapFromMbeanType((String)con.invoke(lifeCycleMBean, 
                                                                    "getCompositeMode",
                                                                    new Object[] { compositeDN }, 
                                                                    new String[] { "java.lang.String" }));
        } catch (Exception ex) {
            _sLog.error("Error retrieving composite mode for " + dn.getCommonFormat(), ex);
        }
        
        return mode;
    }

    /**
     * Returns the deployment timestamp for the given composite
     * 
     * @param compositeDN The visible composite format
     * 
     * @return The date the given composite was deployed or null if the composite has not been deployed
     */
    public Date getDeploymentTime(String compositeDN) {
        MBeanServerConnection con = getRuntimeMBeanConn();
        return getDeploymentTime(con, compositeDN, _lifeCycleMBean);
    }

    /**
     * Returns the deployment timestamp for the given composite
     * 
     * @param con The open MBeanServerConnection
     * @param compositeDN The visible composite format
     * @param lifeCycleMBean The lifecycle mbean
     * 
     * @return The date the given composite was deployed or null if the composite has not been deployed
     */
    public static Date getDeploymentTime(MBeanServerConnection con, String compositeDN, ObjectName lifeCycleMBean) {
        Date deployTime = null;

        try {
            // The MBean returns the time as a string; a null or unparsable value leaves the result
            // null.
            String dateStr = (String)con.invoke(lifeCycleMBean,
                                                "getCompositeDeployedTime",
                                                new Object[] {compositeDN},
                                                new String[] { "java.lang.String" });
            deployTime = convertDeploymentTime( dateStr );
        } catch (Exception ex) {
            _sLog.error("Error retrieving deployed date for " + compositeDN, ex);
        }

        return deployTime;
    }
            
    /**
     * Parses an XML Schema lexical dateTime such as "2010-03-01T10:15:30Z" into a Date; any parse
     * error, including null input, is logged and yields null.
     */
    public static Date convertDeploymentTime( String dateStr ){
        Date deployTime = null;

        try {
        DatatypeFactory factory = DatatypeFactory.newInstance();
        XMLGregorianCalendar cal =  factory.newXMLGregorianCalendar(dateStr);
        deployTime = cal.toGregorianCalendar().getTime();

        } catch (Exception ex) {
            _sLog.error("Error converting deployed date for " + dateStr, ex);
        }

        return deployTime;
    }

    /**
     * Sets the composite mode to the given value
     * 
     * @param con A valid MBeanServerConnection
     * @param dns The list of visible composite dns to change the state of (in preformatted String format)
     * @param tm A valid TransactionManagerObject
     * @param mode The composite mode description (only use supported modes)
     * 
     * @throws Exception If the composite mode cannot be changed, or the given name isn't valid
     */
    public void setMode(final String progMessID, final MBeanServerConnection con, final List<CompositeDN> dns, final TransactionManager tm,
                               CompositeMode mode)
      throws Exception {

        //progressMessage
        MessageStore store = MessageStore.getInstance();
        // The progress message is stored once before the work so listeners see the starting action
        // text, then stored again in the finally block with its final lifecycle value.
        ProgressMessage msg = new ProgressMessage();
        msg.setMessageStoreIdentifier(progMessID);
        String msgString = ResourceUtils.getAppMessage(mode.getActionStringKey(), getLocale());
        msg.addInfo(msgString);
        store.addMessage(msg);
        // The listener must be registered before the MBean calls so their notifications are tied
        // to progMessID; it is removed in the finally block whatever the outcome.
        MasProgressNotificationListener listener = ListenerManager.setupSync(con, progMessID); 
        String mbeanValue = mode.getMBeanFormat();

        try {
            // Each DN gets its own transaction, so a failure rolls back only the current DN; DNs
            // already committed stay changed. An empty list commits nothing and still marks the
            // task with status 11.
            for (CompositeDN dn : dns) {
                tm.startTransaction();

                String compositeDN = dn.getLocatorFormat();

                JMXUtil.invokeOperation(con, 
                                        _lifeCycleMBean,
                                        "setCompositeMode",
                                        new Object[] { compositeDN, mbeanValue },
                                        new String[] { "java.lang.String", "java.lang.String" });

                msgString = ResourceUtils.getAppMessage("COMPOSITE_CONFIG_COMMIT_ACTION", getLocale());
                msg.addInfo(msgString);
                tm.commitTransaction();
            }
            msg.setTaskStatus(11);
        } catch (Exception t) {
            // Rolls back the open transaction and rethrows, so the success status below is skipped
            // while the finally block still runs.
            _handleException(tm, t);
        } finally {
            msg.setTaskLifeCycle(103);
            store.addMessage(msg);
            // Removal errors are swallowed so they cannot hide the exception rethrown from the
            // catch block.
            try {
                ListenerManager.removeListener(con, listener);
            }
            catch (Exception e) {
            }
        }     
    }

    /**
     * Sets the composite state to the given value
     * 
     * @param con A valid MBeanServerConnection
     * @param dns The list of visible composite dns to change the state of (in preformatted String format)
     * @param tm A valid TransactionManagerObject
     * @param state The composite state to set
     * 
     * @throws Exception If the composite state cannot be changed, or the given name isn't valid
     */
    public void setState(final String progMessID, final MBeanServerConnection con, final List<CompositeDN> dns, final TransactionManager tm, CompositeState state)
      throws Exception {

        //progressMessage
        MessageStore store = MessageStore.getInstance();
        ProgressMessage msg = new ProgressMessage();
        msg.setMessageStoreIdentifier(progMessID);
        String msgString = ResourceUtils.getAppMessage(state.getActionStringKey(), getLocale());
        msg.addInfo(msgString);
        store.addMessage(msg);
        MasProgressNotificationListener listener = ListenerManager.setupSync(con, progMessID); 
        String mbeanValue = state.getMBeanFormat();

        try {
            // Same per-DN transaction rule as setMode: earlier DNs stay committed if a later one
            // fails.
            for (CompositeDN dn : dns) {
                String compositeDN = dn.getLocatorFormat();
                tm.startTransaction();

                JMXUtil.invokeOperation(con, 
                                        _lifeCycleMBean,
                                        "setCompositeState",
                                        new Object[] { compositeDN, mbeanValue },
                                        new String[] {"java.lang.String", "java.lang.String"});

                msgString = ResourceUtils.getAppMessage("COMPOSITE_CONFIG_COMMIT_ACTION", getLocale());
                msg.addInfo(msgString);
                tm.commitTransaction();
            }
            msg.setTaskStatus(11);
        } catch (Exception t) {
            _handleException(tm, t);
        } finally {
            msg.setTaskLifeCycle(103);
            store.addMessage(msg);
            try {
                ListenerManager.removeListener(con, listener);
            }
            catch (Exception e) {
            }
        }    
    }

    /**
     * Sets the versioned composite back to the default
     * 
     * @param con a valid MBeanServerConnection
     * @param dns The list of visible composite dns to change the state of (in preformatted String format)
     * @param tm A valid TransactionManagerObject
     * 
     * @throws Exception If the composite cannot be set to the default, or the given name isn't valid
     */
    public void setDefault(final String progMessID, final MBeanServerConnection con,
                           final List<CompositeDN> dns, final TransactionManager tm
                           )
      throws Exception {

        //progressMessage
        MessageStore store = MessageStore.getInstance();
        ProgressMessage msg = new ProgressMessage();
        msg.setMessageStoreIdentifier(progMessID);
        String msgString = ResourceUtils.getAppMessage("COMPOSITE_DEFAULT_ACTION", getLocale());
        msg.addInfo(msgString);
        store.addMessage(msg);
        MasProgressNotificationListener listener = ListenerManager.setupSync(con, progMessID); 

        try {
            // Same per-DN transaction rule as setMode: earlier DNs stay committed if a later one
            // fails.
            for (CompositeDN dn : dns) {
                String compositeDN = dn.getLocatorFormat();
                tm.startTransaction();

                JMXUtil.invokeOperation(con, 
                                        _lifeCycleMBean,
                                        "assignDefaultRevision",
                                        new Object[] { compositeDN },
                                        new String[] { "java.lang.String" });

                msgString = ResourceUtils.getAppMessage("COMPOSITE_CONFIG_COMMIT_ACTION", getLocale());
                msg.addInfo(msgString);
                tm.commitTransaction();
            }
            msg.setTaskStatus(11);
        } catch (Exception t) {
            _handleException(tm, t);
        } finally {
            msg.setTaskLifeCycle(103);
            store.addMessage(msg);
            try {
                ListenerManager.removeListener(con, listener);
            }
            catch (Exception e) {
            }
        }    
    }

    /**
     * Checks if the given exception is a wrapper for another
     * one and cleans up
     * 
     * @param tm A valid TransactionManagerObject
     * @param ex The given exception
     * 
     * @throws Exception A target exception if this is a JMX exception
     */
    private void _handleException(TransactionManager tm, Exception ex)
      throws Exception {
      try {
            // Rollback failure is only logged so that the original exception is still the one
            // thrown.
            tm.rollbackTransaction();
      } catch (Throwable e) {
          _sLog.error("couldn't rollback transaction", e);
      }
      // Unwrap this JMX exception
      if (ex instanceof RuntimeMBeanException) {
          // JMX wraps runtime errors from the MBean; the inner exception is thrown so callers see
          // the real cause.
          throw(((RuntimeMBeanException)ex).getTargetException());
      }
      throw(ex);
    }

    /**
     * Returns the SOA lifecycle mbean
     * 
     * @param con    A valid MBeanServerConnection
     * @param target The target for the operation
     * @param targetType  The targetType for the maplookup
     * 
     * @return The configuration MBean name or null on error
     */
    public static ObjectName getLifeCycleMBean(final MBeanServerConnection con, String target, String targetType) {
        ObjectName configMBeanName = null;

        try {
            // target and targetType are not used; the query matches any soa-infra
            // CompositeLifecycleConfig MBean regardless of other key properties.
            ObjectName query = new ObjectName("oracle.soa.config:name=soa-infra,j2eeType=CompositeLifecycleConfig,*");
            Set<ObjectName> onameSet = con.queryNames(query, null);
            Iterator iter = onameSet.iterator();
            // take the first match
            if (iter.hasNext()){
                configMBeanName = (ObjectName)iter.next();
            }
            
       } catch (Throwable ex) {
            _sLog.error("Error retrieving the lifecycle mbean", ex);
        }

        return configMBeanName;
    }

    
    /**
     * Returns the SOA lifecycle mbean
     * 
     * @param conn    A valid MBeanServerConnection
     *
     * @return The configuration MBean name or null on error
     */
    private ObjectName _getLifeCycleMBean(final MBeanServerConnection conn){
        return getLifeCycleMBean( conn, getTargetName(), getTargetType() );
    }

    private ObjectName _lifeCycleMBean;
    private static final Logger _sLog = Logger.getLogger(CompositeLifeCycleObject.class);
}
