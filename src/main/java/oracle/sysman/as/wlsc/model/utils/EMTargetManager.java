/*
 * Loads EM targets once, at construction, into an in-memory index and answers lookups from it. For
 * each processed target type, it asks TargetManager for every target and keeps those whose names
 * start with the current domain target name. It files each kept target under the Name key of its
 * ObjectName property, or under its appName for application targets. The weblogic_domain type is
 * handled apart: its single target is fetched by name and held on its own. Status queries go
 * straight to MetricUtil and do not use the index.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class EMTargetManager {
    
    private static final Logger s_log = Logger.getLogger(EMTargetManager.class);
    
    /**
     * Default types indexed when the constructor gets a null array; a non-null array replaces this
     * list entirely.
     */
    private String[] _targetTypeTobeProcessed = {
            "weblogic_domain", 
            "weblogic_j2eeserver",
            "weblogic_cluster",
            "j2ee_application",
            "j2ee_application_domain",
            "j2ee_application_cluster"
    };
    
    /**
     * Outer key is the target type and inner key the MBean Name key or appName; each list holds
     * the targets sharing that key in the order TargetManager returned them.
     */
    private Map<String, Map<String, List<TargetInstance>>> _emTargetMap;
    /**
     * Set only when weblogic_domain is among the processed types and a domain target name was
     * given; stays null otherwise.
     */
    private TargetInstance _wlsDomainEMTarget;
    private String _currentDomainTargetName;
    
    /**
     * With no domain target name, no name prefix filter applies and no domain target is fetched.
     */
    public EMTargetManager() {
        this(null);
    }
    
    public EMTargetManager(String currentDomainTargetName) {
        this(null, currentDomainTargetName);
    }
    
    public EMTargetManager(String[] targetTypes, String currentDomainTargetName) {
        // The name must be stored before _initEMTargetMap runs, because each lookup reads it for
        // filtering and for the domain fetch.
        _currentDomainTargetName = currentDomainTargetName;
        _targetTypeTobeProcessed = (targetTypes!=null)?targetTypes:_targetTypeTobeProcessed;
        _initEMTargetMap();
    }

    private void _initEMTargetMap() {
        _emTargetMap = new HashMap<String, Map<String, List<TargetInstance>>>();
        // Every processed type gets an entry, possibly empty, so a lookup for a type not in the
        // list finds no map at all.
        for (int i=0; i<_targetTypeTobeProcessed.length; i++) {
            _emTargetMap.put(_targetTypeTobeProcessed[i], 
                    _getEMTargetMap(_targetTypeTobeProcessed[i]));
        }
    }

    /**
     * Get a map from MBean name to the EM target instances of the given type.
     * A name maps to a list because several targets may share the same name.
     * @param emTargetType
     */
    private Map<String, List<TargetInstance>> _getEMTargetMap(String emTargetType) {
        // An empty map is returned for a null type, and a partly filled or empty one if the target
        // listing fails.
        Map<String, List<TargetInstance>> result = new HashMap<String, List<TargetInstance>>();
        if(emTargetType == null){
            return result;
        }
        
        try {
            TargetManager tm = TargetManager.getInstance();

            if("weblogic_domain".equals(emTargetType)) {
                // the domain target is looked up by its target name only
                if(_currentDomainTargetName!=null) {
                    _wlsDomainEMTarget = tm.getTargetInstance(_currentDomainTargetName, "weblogic_domain");
                }
                // The weblogic_domain entry is always left empty; its target is reachable only
                // through getDomainEMTargetInstance.
                return result;
            }

            Collection<TargetInstance> targetInstance = tm.getTargetsByType(emTargetType);
            for (TargetInstance target : targetInstance) {
                if (target.getName() != null) {
                    // Prefix match on the target name: with a domain target name dom1, a target
                    // named dom1_server1 is kept and dom2_server1 is skipped.
                    if ((_currentDomainTargetName == null) || (target.getName().startsWith(_currentDomainTargetName)))
                    {

                        // Each target's associated MBean name is read
                        // from its properties
                        String tONameStr = null;
                        String appName = null;
                        
                        if ("j2ee_application".equals(emTargetType) || "j2ee_application_cluster".equals(emTargetType)|| "j2ee_application_domain".equals(emTargetType)) {
                            // application targets carry the MBean name
                            // in the "appObjectName" property
                            tONameStr = target.getProperty("appObjectName");
                            if(tONameStr == null) { 
                                // try the standard way as well
                                tONameStr = target.getProperty("ObjectName");
                            }
                            
                            if(tONameStr == null) {
                                // fall back to the application name
                                appName = target.getProperty("appName");
                            }
                            
                        } else {
                            tONameStr = target.getProperty("ObjectName");
                        }
                        
                        // Targets with neither an object name nor an appName are left out of the
                        // index.
                        if( tONameStr == null && appName == null ) {
                            continue;
                        }

                        try {
                            String name = null;
                            if (tONameStr != null) {
                                // For an ObjectName such as d:Name=srv1,Type=Server the key is
                                // srv1; key properties are case-sensitive, so a lower-case name=
                                // or type= key causes a skip.
                                ObjectName tOName = new ObjectName(tONameStr);
                                // if this name doesn't have type
                                // property in its name, skip
                                String typeFromMBean = tOName.getKeyProperty("Type");
                                // if this name doesn't have name
                                // property in its name, skip
                                String nameFromMBean = tOName.getKeyProperty("Name");
                                if (typeFromMBean == null || nameFromMBean == null) {
                                    continue;
                                }
                                name = nameFromMBean;
                            } else {
                                // An appName is used as the key as it stands, with no parsing.
                                name = appName;
                            }

                            // Targets sharing a key accumulate: two targets whose ObjectNames both
                            // carry Name=srv1 end up in one two-element list under srv1.
                            List<TargetInstance> instancesWithSameName = result.get(name);
                            if (instancesWithSameName == null) {
                                instancesWithSameName = new ArrayList<TargetInstance>();
                                result.put(name, instancesWithSameName);
                            }

                            instancesWithSameName.add(target);

                        } catch (Exception e) {
                            // A malformed ObjectName throws inside this block; only that target is
                            // skipped and the loop continues.
                            if (s_log.isLoggable(Level.SEVERE)) {
                                s_log.severe(e.getMessage(), e);
                            }
                        }
                    }
                }
            
            } // endfor           
            
        } catch (Exception e) {
                // A failure outside the per-target block ends processing of this type, and the
                // targets already filed are kept.
                s_log.warning("Exception occurs while loading EM target info. Skipped anyway");
                // add the exception messages to log file
                if (s_log.isLoggable(Level.SEVERE)) {
                    s_log.severe(e.getMessage(), e);
                }

        }
        
        return result;
    }
        
    public TargetInstance getDomainEMTargetInstance() {
        return _wlsDomainEMTarget;
    }

    /**
     * Get EM target instance
     * @param targetType
     * @param name
     */
    public TargetInstance getEMTargetInstance(String targetType, String name) {
        if (_emTargetMap == null) { // bad state
            return null;
        }
        // Returns the target filed first under the name, or null when the type was not processed
        // or the name is unknown.
        Map<String, List<TargetInstance>> instMap = _emTargetMap.get(targetType);
        if (instMap != null) {
            List<TargetInstance> instances = instMap.get(name);
            if (instances != null && instances.size() > 0) {
                return instances.get(0); //return the 1st one
            }
        }
        return null;
    }
    
    /**
     * Get EM target instances
     * @param targetType
     * @param name
     * @return A list of targets that match the name
     */
    public List<TargetInstance> getEMTargetInstances(String targetType, String name) {
        if (_emTargetMap == null) { // bad state
            new ArrayList<TargetInstance>();
        }
        // Returns the list held in the index itself, so changes to it show in later lookups; an
        // unknown name under a processed type yields null, while an unprocessed type yields a new
        // empty list.
        Map<String, List<TargetInstance>> instMap = _emTargetMap.get(targetType);
        if (instMap != null) {
            return instMap.get(name);
        }
        return new ArrayList<TargetInstance>();
    }

    /**
     * Get EM target status map
     * @param emTargetNames
     * @param emTargetType
     */
    public Map<String, Integer> getEMTargetStatus(Collection<String> emTargetNames, String emTargetType) {
        // Builds one MetricTargetDetail per name with the shared type, asks MetricUtil for
        // response metrics in one call, and keys the result by each returned detail's target name;
        // null keys are skipped, and any exception is logged and leaves what was collected so far.
        Map<String, Integer> result = new HashMap<String, Integer>();
        if(emTargetNames==null || emTargetType==null) {
            return result;
        }
        
        try {
            List<MetricTargetDetail> mtdList = new ArrayList<MetricTargetDetail>();
            for (String emTargetName : emTargetNames) {
                MetricTargetDetail mtd = new MetricTargetDetail(emTargetName, emTargetType);
                mtdList.add(mtd);
            }

            Map<MetricTargetDetail, Integer> statusMap = MetricUtil.getResponseMetrics(mtdList);

            if (statusMap == null) {
                return result;
            }

            Iterator<MetricTargetDetail> iter = statusMap.keySet().iterator();

            while (iter.hasNext()) {
                MetricTargetDetail key = iter.next();
                if(key==null) {
                    continue;
                }

                Integer value = statusMap.get(key);

                result.put(key.getTargetName(), value);
            }
            
        } catch (Exception e) {
            s_log
                    .warning("Exception occurs when getting target status.", e);
        }
        return result;
    }
    
    /**
     * Get EM target status map
     * @param emTargets
     */
    public Map<TargetInstance, Integer> getEMTargetStatus(Collection<TargetInstance> emTargets) {
        // Follows the same steps as the name-based overload, but each detail carries its
        // TargetInstance and the result is keyed by that instance instead of by name.
        Map<TargetInstance, Integer> result = new HashMap<TargetInstance, Integer>();
        if(emTargets==null) {
            return result;
        }

        try {
            List<MetricTargetDetail> mtdList = new ArrayList<MetricTargetDetail>();
            for (TargetInstance emTarget : emTargets) {
                MetricTargetDetail mtd = new MetricTargetDetail(emTarget.getName(), emTarget.getType(), emTarget);
                mtdList.add(mtd);
            }

            Map<MetricTargetDetail, Integer> statusMap = MetricUtil.getResponseMetrics(mtdList);

            if (statusMap == null) {
                return result;
            }

            Iterator<MetricTargetDetail> iter = statusMap.keySet().iterator();

            while (iter.hasNext()) {
                MetricTargetDetail key = iter.next();
                if(key==null) {
                    continue;
                }

                Integer value = statusMap.get(key);

                result.put(key.getTargetInstance(), value);
            }

        } catch (Exception e) {
            s_log
                    .warning("Exception occurs when getting target status.", e);
        }
        return result;
    }
    
    public static Object getNewEmTargetBean(String shortName, String emTargetType) {
        try{
            // The class is looked up by name with this class's loader at run time, so if it or its
            // three-String constructor is absent, the method returns null, as it does on any other
            // failure.
            Class cl = Class.forName("oracle.sysman.as.wlsc.ui.view.EMTargetUIBean", true, EMTargetManager.class.getClassLoader());
            Constructor cons = cl.getConstructor(new Class[] {String.class, String.class, String.class});
            // The middle constructor argument is always null.
            return cons.newInstance(new Object[] {shortName, null, emTargetType});
            
        }catch(Exception e){
            if (s_log.isFineEnabled()) {
                s_log
                        .fine("Exception occurs while creating new EmTargetBean.");
            }
            return null;
        }
    }
    
}
