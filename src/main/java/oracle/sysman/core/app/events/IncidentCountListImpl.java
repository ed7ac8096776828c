/*
 * Wraps a map of incident counts keyed by Target in a lookup keyed by text, so that counts can be
 * read back for any Target object with the same name and type. The constructor copies each entry
 * once under a name|type key. Each getter rebuilds that key with getKey and reads one field of the
 * stored IncidentCount.
 */
package oracle.sysman.core.app.events;

import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.emSDK.events.IncidentCount;
import oracle.sysman.emSDK.events.IncidentCountList;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class IncidentCountListImpl implements IncidentCountList 
{
  //-----------------------------------------------------------------------------------------||
  //  Metadata and Constants
  //-----------------------------------------------------------------------------------------||
  private static final Logger	s_log = Logger.getLogger("core.app.events.IncidentCountListImpl");


  //-----------------------------------------------------------------------------------------||
  //  Instance Variables
  //-----------------------------------------------------------------------------------------||
  private HashMap<String, IncidentCount> incidentCounts;
  
  //-----------------------------------------------------------------------------------------||
  //  Constructors
  //-----------------------------------------------------------------------------------------||
  public IncidentCountListImpl(HashMap<Target, IncidentCount> _counts)
  {
    
    // The key set is walked once and the passed map is not kept, so later changes to it do not
    // show here.
    Iterator it  = _counts.keySet().iterator();
    
    incidentCounts = new 
      HashMap<String, IncidentCount>();
    
    while (it.hasNext())
    {
      Target t = (Target)it.next();
      // Two targets with equal name and type produce the same key, so the later one in iteration
      // order replaces the earlier.
      String key = t.getName() + "|" + t.getType();
      incidentCounts.put(key, _counts.get(t));
    }
  
  }

  //-----------------------------------------------------------------------------------------||
  //  Public Methods
  //-----------------------------------------------------------------------------------------||
  public int getCriticalCount(Target target) 
  {
    // Precondition: the target's name and type must match an entry given to the constructor;
    // otherwise get returns null and the call throws NullPointerException.
    return (incidentCounts.get(getKey(target))).getCriticalCount();
  }

  public int getFatalCount(Target target) 
  {
    return (incidentCounts.get(getKey(target))).getFatalCount();
  }

  public int getWarningCount(Target target) 
  {
    return (incidentCounts.get(getKey(target))).getWarningCount();
  }

  public int getEscalatedCount(Target target) 
  {
    return (incidentCounts.get(getKey(target))).getEscalatedCount(); 
  }

  private String getKey(Target target)
  {
    // Example: name host1 and type host give the key host1|host, the same form the constructor
    // builds.
    return (target.getName() + "|" + target.getType());
  }

}
