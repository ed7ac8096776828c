package oracle.sysman.emas.model.mwm;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Constants of the middleware management (Exalogic) pages.
 */
public final class MWMConstants
{
  /**
   * Keys of the SDK bundle's availability labels, by the pie slice index the status pies use:
   * 0 down, 1 unknown, 2 blackout, 3 up.
   */
  public static final String[] AVAIL_MSG_IDS =
    { "AVAIL_DOWN", "AVAIL_COMBINED_UNKNOWN", "AVAIL_BLACKOUT", "AVAIL_UP" };

  /** Target types of the servers that run on compute nodes (physical and virtual). */
  public static final Set<String> COMPUTE_NODE_TYPES =
    Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("host", "oracle_vm_server")));

  /** Target properties read for an Exalogic system at discovery. */
  public static final String[] PROPERTY_LIST_FOR_EXALOGIC = new String[] { "DeploymentType", "DiscoveryType" };

  /**
   * Keys of the MWM bundle's labels for the State value of a storage head's ZFSStorageState
   * metric (read from its ILOM): 1 active, 0 ready.
   */
  public static final Map<Integer, String> ZFS_STORAGE_STATE_MAP;
  static
  {
    Map<Integer, String> m = new HashMap<Integer, String>();
    m.put(Integer.valueOf(1), "ACTIVE");
    m.put(Integer.valueOf(0), "READY");
    ZFS_STORAGE_STATE_MAP = Collections.unmodifiableMap(m);
  }

  private MWMConstants()
  {
  }
}
