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

  /**
   * Maps a target's current status code (the array index) to its pie slice index of
   * AVAIL_MSG_IDS: down, up, unknown (metric error, agent down, unreachable, pending), blackout.
   */
  public static final int s_statusIndexArray[] = { 0, 3, 1, 1, 1, 2, 1 };

  /** Target types that a system is linked to by its managed_by association (VM manager, Nimbula site). */
  public static final String[] VIRTUAL_TARGET_TYPES = { "oracle_vm_manager", "oracle_nimbula_site" };

  /** Child types of a rack that the middleware management tree lists under it. */
  public static final Set<String> RACK_MEMBERS =
    Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("oracle_exa_ilom", "oracle_exa_pdu",
      "oracle_ibswitch", "sun_storage_7000", "oracle_exa_cisco_switch", "host")));

  /** Target types of the middleware that runs on a host, as the host summary lists them. */
  public static final String[] MW_TYPES =
    { "weblogic_domain", "weblogic_cluster", "weblogic_j2eeserver", "oracle_coherence", "oracle_otd_instance" };

  private MWMConstants()
  {
  }
}
