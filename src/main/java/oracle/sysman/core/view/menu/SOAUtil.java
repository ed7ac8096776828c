/*
 * Finds the name of the soainfra target that a given SOA target belongs to, using the target
 * manager's membership data. A composite is first swapped for the partition target it is a member
 * of. The memberships of the resulting target are then searched for an entry of the soainfra type.
 * A TargetException, or no such entry, yields null.
 */
package oracle.sysman.core.view.menu;

import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

class SOAUtil
{
  
  static final String SOAINFRA_TYPE = "oracle_soainfra";
  static final String SOA_COMPOSITE_TYPE = "oracle_soa_composite";
  static final String SOA_PARTITION_TYPE = "oracle_soa_folder";

  static String getSoainfraName(String soaTargetName, String soaTargetType)
  {
    TargetManager targetManager = TargetManager.getInstance();
    TargetInstance soaTarget = null;
    
    try{ 
      soaTarget = targetManager.getTargetInstance(soaTargetName, soaTargetType);
      
      // A composite inside a partition is resolved through its partition
      if(SOA_COMPOSITE_TYPE.equals(soaTargetType))
      {
        Vector<CompositeTarget> memberships = soaTarget.getMemberships();
        
        for (CompositeTarget member : memberships) {
          if (SOA_PARTITION_TYPE.equals(member.getType())) {
            // There is no break, so when several partition memberships are listed the last one
            // wins; with none, the composite itself is searched.
            soaTarget = targetManager.getTargetInstance(member.getName(), member.getType());
          }
        }
      }
    } catch (TargetException te) {
      return null;
    }
    
    // This runs for every target type, not only composites, so a partition or other target is
    // searched directly.
    Vector<CompositeTarget> memberships = soaTarget.getMemberships();

    for (CompositeTarget member : memberships) {
      if (SOAINFRA_TYPE.equals(member.getType())) {
        return member.getName();
      }
    }
    return null;
  }
}
