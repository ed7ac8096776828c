package oracle.sysman.apm.utils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * Instance of a class that defines a APM engine service. 
 * An APM engine service is related to target instance. Target instance is represented by an 
 * object. The properties related to this object is stored in a list 
 * named m_properties.
 */
public class APMEngineDescription {
    private final String m_engineId;
    private final String m_name;
    private TargetInstance m_engineTarget = null;
    private final List<AbstractMap.SimpleEntry<String,String> > m_properties;
    /**
     * Uses the target's name as both the engine id and the name. Because m_engineTarget is not
     * final, it is set after the delegated constructor.
     */
    public APMEngineDescription(TargetInstance target,
                                List<AbstractMap.SimpleEntry<String,String> > properties) {
        this(target.getName(), target.getName(), properties);
        m_engineTarget = target;
    }
    
    public APMEngineDescription(String engineId, String name,
                                List<AbstractMap.SimpleEntry<String,String> > properties) {
        m_engineId = engineId;
        m_name = name;
        // A null list becomes an empty mutable list. A non-null list is kept as given, so changes
        // made through getProperties affect the caller's list.
        if (properties != null){
            m_properties = properties;
        }
        else {
            m_properties = new ArrayList<>();
    }
    }

    public TargetInstance getEngineTarget() {
        return m_engineTarget;
    }
    public String getEngineId() {
        return m_engineId;
    }
    
    public String getName() {
        return m_name;
    }
    
    public List<AbstractMap.SimpleEntry<String,String> >  getProperties() {
        return m_properties;
    }
}
