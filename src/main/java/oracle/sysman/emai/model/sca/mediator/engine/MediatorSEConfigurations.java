/*
 * Holds the mediator service engine settings shown on the configuration page and moves them to and
 * from the MediatorConfig MBean over JMX. The constructor resolves the MBean names once.
 * readConfig fetches the attributes listed in _attributeNames, realigns them by name and copies
 * them into fields by index, and updateConfig sends the same twelve names back in the same order.
 * The shared index order of _attributeNames, readConfig and updateConfig is what ties each
 * attribute to its field, so all three must change together. Getters and setters let the page read
 * and edit the fields between a read and a save.
 */
package oracle.sysman.emai.model.sca.mediator.engine;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.common.SCAEntityConfig;

/**
 * MediatorSEConfigurations represents the Configurations of the Mediator SE.
 *
 */
public class MediatorSEConfigurations extends SCAEntityConfig
{
    /**
     * This is null when no MediatorConfig MBean was found or the lookup failed, and readConfig and
     * updateConfig use it as it is.
     */
    private final ObjectName _mediatorConfigObjectName;
    /**
     * Resolved once in the constructor; it is null when nothing matched or the lookup failed.
     */
    private final ObjectName _xpathConfigObjectName;


    //instance variables to contain the value
    //
    
    private Integer                                 _deferredListenerThreadCount;
    private String                                  _deferredTopic;
    private String                                  _errorTopic;  
    private String                                  _errorRetryTopic;  
    private java.lang.Boolean                       _instanceTrackingEnabled;
	private java.lang.Boolean                       _topicConnectionFactory;
    private String                                  _instanceTrackingLevel;
    private String                                  _metricsLevel;
    
    private Integer                                 _deferredWorkerThreadCount;
    private Integer                                 _deferredMaxRowsRetrieved;
    private Integer                                 _deferredPayloadCacheSize;
    private Integer                                 _deferredLockerThreadSleep;
    private Integer                                 _errorLockerThreadSleep;
    private Integer                                 _retryLockerThreadSleep;
    private String                                  _parameters;
    private Integer                                 _resequencerPayloadCacheSize;
    private Integer                                 _containerIdLeaseRefresh;
    private Integer                                 _containerIdLeaseTimeout;
    private Integer                                 _resequencerLockerThreadSleep;
    private Integer                                 _resequencerMaxGroupsLocked;
    private Integer                                 _resequencerMaxRowsRetrieved;
    private Integer                                 _resequencerWorkerThreadCount;
    
    //list of attribute names of the MediatorConfig mbean
    
    private String[] _attributeNames= {"AuditLevel", "MetricsLevel",
                                "DeferredWorkerThreadCount", "DeferredMaxRowsRetrieved",
                                "DeferredLockerThreadSleep", "ErrorLockerThreadSleep",
                                "Parameters", "ContainerIdLeaseRefresh",
                                "ContainerIdLeaseTimeout",
                                "ResequencerLockerThreadSleep", "ResequencerMaxGroupsLocked",
                                "ResequencerWorkerThreadCount"};
                                
    private MediatorSEConfigModel _model;
    
    private static final LoggerWrapper     _log      = LoggerWrapper.getLogger(MediatorSEConfigurations.class);
    public MediatorSEConfigurations(MediatorSEConfigModel model, MBeanServerConnection masConn)
    {
        super(masConn);
        _model = model;
        
        //get the MBEAN names for the main settings and the Xpath functions
        _mediatorConfigObjectName = _getMediatorConfigObjectName(masConn);
        // Both lookups catch their own exceptions, so missing MBeans do not make construction
        // fail; the names are left null instead.
        _xpathConfigObjectName = _getXpathConfigObjectName(masConn);
    }
    
    private ObjectName _getXpathConfigObjectName(MBeanServerConnection masConn)
    {
        try
        {
            // The trailing ,* makes this an ObjectName pattern that matches any further key
            // properties beyond name and type.
            ObjectName localObjName = new ObjectName("oracle.as.soainfra.config:name=mediator,type=MediatorXpathFunctionsConfig,*");
            // Unlike the MediatorConfig lookup, this query is not wrapped in a federated name.
            Collection<ObjectName> onames = JMXUtil.queryObjectNames(masConn, localObjName);

            if(onames.size() < 1)
            {
                return null;
            }
            // With several matches, the first one the collection yields is taken.
            return onames.iterator().next();

        } catch (Exception ex)
        {
            _log.debug("Error creating the mbean object name for :", ex);
        }
        return null;
    }
    
    private ObjectName _getMediatorConfigObjectName(MBeanServerConnection masConn)
    {
        try
        {
            ObjectName localObjName = new ObjectName("oracle.as.soainfra.config:name=mediator,type=MediatorConfig,*");
            // The pattern is wrapped by WLSUtils.getFederatedObjectName before the query, and a
            // null query expression adds no further filter.
            Set<ObjectName> onameSet = masConn.queryNames(WLSUtils.getFederatedObjectName(localObjName), null);

            // A Set has no fixed order, so with several matching MBeans the choice of which one is
            // returned is not defined here.
            Iterator iter = onameSet.iterator();
            if(!iter.hasNext())
                return null;
            else
                return (ObjectName) iter.next();

        } catch (Exception ex)
        {
            // Any failure, including a malformed pattern, is logged and yields null.
            _log.debug("Error creating the mbean object name for :", ex);
        }
        return null;
    }

    /**
     * Builds a list with exactly one slot for each entry of _attributeNames, in that order,
     * holding the matching attribute or null. For example, a reply holding only MetricsLevel gives
     * null, then the MetricsLevel attribute, then ten nulls.
     */
    private AttributeList _alignByName(AttributeList list)
    {
        if(list == null)
            return null;
        AttributeList aligned = new AttributeList();
        for(String name : _attributeNames)
        {
            Attribute found = null;
            for(Object o : list)
            {
                // Null entries are skipped, and when a name occurs twice the later attribute wins,
                // because the scan does not stop at a match.
                if(o != null && name.equals(((Attribute)o).getName()))
                    found = (Attribute)o;
            }
            aligned.add(found);
        }
        return aligned;
    }

    
    
    /**
     * read the configurations from weblogic
     */
    protected void readConfig() 
    {
		try
		{
            // When the target is down, nothing is read and the fields keep their current values.
            if ( isCurrentTargetDown() )
            {
               return;
            }
            _debug("\n\n\n\n ====>>>>>>>>> MediatorSEConfigModel.readConfig() ------------ starts");
			MBeanServerConnection masConnection = getMasConn();

            // getAttributes may leave out attributes it cannot read, so the result is realigned by
            // name to the _attributeNames positions and a left-out attribute reads as null.
            AttributeList attributeList = _alignByName(masConnection.getAttributes(_mediatorConfigObjectName, _attributeNames));

            // Slot i here is _attributeNames[i]. A null slot leaves the field's earlier value
            // untouched rather than clearing it.
            if(attributeList != null)
            {
                if(attributeList.get(0) != null)
                {
                    // AuditLevel is stored in _instanceTrackingLevel. A value of an unexpected
                    // type throws ClassCastException, which the outer catch logs, so the later
                    // fields stay unread and the defaults below are not applied.
                    this._instanceTrackingLevel = (String)((Attribute)attributeList.get(0)).getValue();
                }
                if(attributeList.get(1) != null)
                {
                    this._metricsLevel = (String)((Attribute)attributeList.get(1)).getValue();
                }
                if(attributeList.get(2) != null)
                {
                    this._deferredWorkerThreadCount = (Integer)((Attribute)attributeList.get(2)).getValue();
                }
                if(attributeList.get(3) != null)
                {
                    this._deferredMaxRowsRetrieved = (Integer)((Attribute)attributeList.get(3)).getValue();
                }
                if(attributeList.get(4) != null)
                {
                    this._deferredLockerThreadSleep = (Integer)((Attribute)attributeList.get(4)).getValue();
                }
                if(attributeList.get(5) != null)
                {
                    this._errorLockerThreadSleep = (Integer)((Attribute)attributeList.get(5)).getValue();
                }
                if(attributeList.get(6) != null)
                {
                     String val = (String)((Attribute)attributeList.get(6)).getValue();
                     // A blank Parameters value, for example three spaces, is stored as null, and
                     // updateConfig sends null back as an empty string.
                     this._parameters = (val == null || ("").equals(val.trim())) ? null : val;
                }
                if(attributeList.get(7) != null)
                {
                    this._containerIdLeaseRefresh = (Integer)((Attribute)attributeList.get(7)).getValue();
                }
                if(attributeList.get(8) != null)
                {
                    this._containerIdLeaseTimeout = (Integer)((Attribute)attributeList.get(8)).getValue();
                }
                if(attributeList.get(9) != null)
                {
                    this._resequencerLockerThreadSleep = (Integer)((Attribute)attributeList.get(9)).getValue();
                }
                if(attributeList.get(10) != null)
                {
                    this._resequencerMaxGroupsLocked = (Integer)((Attribute)attributeList.get(10)).getValue();
                }
                if(attributeList.get(11) != null)
                {
                    this._resequencerWorkerThreadCount = (Integer)((Attribute)attributeList.get(11)).getValue();
                }
            }

            //prepopulate null values with suitable defaults
            //
            if(_instanceTrackingLevel == null)
            {
                // The defaults apply whenever the field is still null after reading, whether the
                // attribute was missing or the server returned null for it.
                _instanceTrackingLevel = "Inherit";
            }

            if(_metricsLevel == null)
            {
                _metricsLevel = "Enabled";
            }
            
            _debug("\n\n\n\n ====>>>>>>>>> MediatorSEConfigModel.readConfig() ------------ ends");
        }catch(Throwable ex)
        {
            // Every failure is logged at debug level and not rethrown, so callers cannot tell a
            // failed read from a successful one.
            _debug(ex);
        }
    }


    /**
     * no validation is performed for the Mediator SE configurations
     * @throws JMException
     * @throws IOException
     */
    protected void validateConfig() throws JMException, IOException
    {

    }

    /**
     * save the configurations to weblogic
     * @throws JMException
     * @throws IOException
     */
    protected void updateConfig() throws JMException, IOException
    {
        // A down target makes the save a silent no-op: no exception is thrown and nothing is
        // written.
        if ( isCurrentTargetDown() )
        {
            return;
        }
        
        _debug("\n\n\n\n ====>>>>>>>>> MediatorSEConfigModel.updateConfig() ------------ starts");
        
        MBeanServerConnection masConn = getMasConn();
        
        // The defaults are written back into the fields, so after a save getAuditLevel returns
        // Inherit instead of null.
        _instanceTrackingLevel = _instanceTrackingLevel != null ? _instanceTrackingLevel : "Inherit";
        _metricsLevel = _metricsLevel != null ? _metricsLevel : "Enabled";
                
        // The list must follow the order of _attributeNames, and null Integer fields are sent as
        // null values.
        AttributeList attributeList = new AttributeList();
        attributeList.add(new Attribute(_attributeNames[0], _instanceTrackingLevel));
        attributeList.add(new Attribute(_attributeNames[1], _metricsLevel));
        attributeList.add(new Attribute(_attributeNames[2], _deferredWorkerThreadCount));
        attributeList.add(new Attribute(_attributeNames[3], _deferredMaxRowsRetrieved));
        attributeList.add(new Attribute(_attributeNames[4], _deferredLockerThreadSleep));
        attributeList.add(new Attribute(_attributeNames[5], _errorLockerThreadSleep));
        // Parameters is sent as an empty string when null, the reverse of the mapping in
        // readConfig.
        attributeList.add(new Attribute(_attributeNames[6], (_parameters == null)? "" : _parameters.toString()));
        attributeList.add(new Attribute(_attributeNames[7], _containerIdLeaseRefresh));
        attributeList.add(new Attribute(_attributeNames[8], _containerIdLeaseTimeout));
        attributeList.add(new Attribute(_attributeNames[9], _resequencerLockerThreadSleep));
        attributeList.add(new Attribute(_attributeNames[10], _resequencerMaxGroupsLocked));
        attributeList.add(new Attribute(_attributeNames[11], _resequencerWorkerThreadCount));
        
        // The result list holds the attributes actually set; a shorter list means some were rejected.
        AttributeList setList = masConn.setAttributes(_mediatorConfigObjectName, attributeList);
        // With twelve attributes sent and eleven returned, this check throws. Attributes the
        // server accepted stay set, because nothing here rolls them back.
        if(setList == null || setList.size() < attributeList.size())
        {
            throw new JMException("Not all MediatorConfig attributes were set");
        }

        _debug("\n\n\n\n ====>>>>>>>>> MediatorSEConfigModel.updateConfig() ------------ ends");
    }
    
    /**
     * log debug msg
     * @param msg
     */
    public void _debug(String msg)
    {
        _log.debug(msg);
    }
    
    /**
     * log debug msg and exception
     * @param t
     */
    public void _debug(Throwable t)
    {
        // Logs the throwable's message together with its stack trace at debug level.
        _log.debug(t.getMessage(), t);
    }

    public String getAuditLevel()
    {
        // AuditLevel is held in _instanceTrackingLevel, and this returns Inherit after a read
        // where the attribute was missing.
        return _instanceTrackingLevel;
    }

    public String getMetricsLevel()
    {
        // Returns Enabled after a read or save that found no value.
        return _metricsLevel;
    }

    public Integer getDeferredWorkerThreadCount()
    {
        return _deferredWorkerThreadCount;
    }

    public Integer getDeferredMaxRowsRetrieved()
    {
        return _deferredMaxRowsRetrieved;
    }

    public Integer getDeferredPayloadCacheSize()
    {
        // The deferred payload cache size is not in _attributeNames, so readConfig never fills it
        // and updateConfig never sends it; it holds only what the setter stored.
        return _deferredPayloadCacheSize;
    }

    public Integer getDeferredLockerThreadSleep()
    {
        return _deferredLockerThreadSleep;
    }

    public Integer getErrorLockerThreadSleep()
    {
        return _errorLockerThreadSleep;
    }

    public Integer getRetryLockerThreadSleep()
    {
        // Like the deferred payload cache size, this value is never exchanged with the MBean.
        return _retryLockerThreadSleep;
    }

    public String getParameters()
    {
        // This is null rather than blank when the server value had no visible characters.
        return _parameters;
    }

    public Integer getResequencerPayloadCacheSize()
    {
        // This value is also kept only in this object and is not read from or written to the
        // MBean.
        return _resequencerPayloadCacheSize;
    }


    public Integer getContainerIdLeaseRefresh()
    {
        return _containerIdLeaseRefresh;
    }

    public Integer getContainerIdLeaseTimeout()
    {
        return _containerIdLeaseTimeout;
    }


    public void setAuditLevel(String value)
    {
        // A null value stored here is replaced by Inherit at the next updateConfig.
        _instanceTrackingLevel = value;
    }


    public void setMetricsLevel(String value)
    {
        // A null value stored here is replaced by Enabled at the next updateConfig.
        _metricsLevel = value;
    }

    public void setDeferredWorkerThreadCount(Integer value)
    {
        _deferredWorkerThreadCount = value;
    }

    public void setDeferredMaxRowsRetrieved(Integer value)
    {
        _deferredMaxRowsRetrieved = value;
    }

    public void setDeferredPayloadCacheSize(Integer value)
    {
        _deferredPayloadCacheSize = value;
    }

    public void setDeferredLockerThreadSleep(Integer value)
    {
        _deferredLockerThreadSleep = value;
    }

    public void setErrorLockerThreadSleep(Integer value)
    {
        _errorLockerThreadSleep = value;
    }

    public void setRetryLockerThreadSleep(Integer value)
    {
        _retryLockerThreadSleep = value;
    }

    public void setParameters(String value)
    {
        // Stored as given; updateConfig sends a blank string unchanged, and only null becomes
        // empty.
        _parameters = value;
    }

    public void setResequencerPayloadCacheSize(Integer value)
    {
        _resequencerPayloadCacheSize = value;
    }

    public void setContainerIdLeaseRefresh(Integer value)
    {
        _containerIdLeaseRefresh = value;
    }

    public void setContainerIdLeaseTimeout(Integer value)
    {
        _containerIdLeaseTimeout = value;
    }



    /**
 * @param value the _resequencerLockerThreadSleep to set
 */
public void setResequencerLockerThreadSleep(Integer value)
{
    // Sent as ResequencerLockerThreadSleep, slot nine of _attributeNames.
    _resequencerLockerThreadSleep = value;
}

/**
 * @return the _resequencerLockerThreadSleep
 */
public Integer getResequencerLockerThreadSleep()
{
    return _resequencerLockerThreadSleep;
}

/**
 * @param value the _resequencerMaxGroupsLocked to set
 */
public void setResequencerMaxGroupsLocked(Integer value)
{
    // Sent as ResequencerMaxGroupsLocked, slot ten.
    _resequencerMaxGroupsLocked = value;
}

/**
 * @return the _resequencerMaxGroupsLocked
 */
public Integer getResequencerMaxGroupsLocked()
{
    return _resequencerMaxGroupsLocked;
}

/**
 * @param value the _resequencerMaxRowsRetrieved to set
 */
public void setResequencerMaxRowsRetrieved(Integer value)
{
    // Unlike the other resequencer values, this one is not in _attributeNames and never reaches
    // the MBean.
    _resequencerMaxRowsRetrieved = value;
}

/**
 * @return the _resequencerMaxRowsRetrieved
 */
public Integer getResequencerMaxRowsRetrieved()
{
    return _resequencerMaxRowsRetrieved;
}

/**
 * @param value the _resequencerWorkerThreadCount to set
 */
public void setResequencerWorkerThreadCount(Integer value)
{
    // Sent as ResequencerWorkerThreadCount, the last of the twelve attributes.
    _resequencerWorkerThreadCount = value;
}

/**
 * @return the _resequencerWorkerThreadCount
 */
public Integer getResequencerWorkerThreadCount()
{
    return _resequencerWorkerThreadCount;
}
    
}
