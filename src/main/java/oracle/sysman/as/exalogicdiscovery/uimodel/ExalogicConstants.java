package oracle.sysman.as.exalogicdiscovery.uimodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The target types and error codes by which the Exalogic discovery sorts what the agent reports.
 */
public final class ExalogicConstants
{
  /** Systems infrastructure targets monitored through an access point, each with its MAP target type. */
  public static final List<String> SI_AP_TARGETS =
    Collections.unmodifiableList(Arrays.asList("oracle_si_server_ilom", "oracle_si_zfssa_storage_server_akcli",
                                               "oracle_si_zfssa_diskshelf_server_akcli", "oracle_si_host_remote_ssh",
                                               "oracle_si_switch_oracle_ib", "oracle_si_switch_cisco_ios"));

  /** Systems infrastructure targets that have no MAP target type. */
  public static final List<String> SI_NONMAP_TARGETS =
    Collections.unmodifiableList(Arrays.asList("oracle_si_pdu"));

  /** Target types that take a place (rack slots, or a PDU slot) in a rack. */
  public static final List<String> RACK_PLACABLE_TARGETS =
    Collections.unmodifiableList(Arrays.asList("oracle_si_server_map", "oracle_si_zfssa_storage_server",
                                               "oracle_si_diskshelf", "oracle_si_netswitch", "oracle_si_pdu"));

  /** The hardware target types that are members of an Exalogic rack. */
  public static final List<String> RACK_MEMBERS =
    Collections.unmodifiableList(Arrays.asList("oracle_exa_ilom", "oracle_ibswitch", "oracle_exa_pdu",
                                               "sun_storage_7000", "oracle_exa_cisco_switch"));

  /** Discovery error codes of an internal failure of the agent's discovery. */
  public static final List<String> INTERNAL_ERROR_OCCURED_CATEGORY =
    Collections.unmodifiableList(Arrays.asList("INIT_ERROR"));

  /** Discovery error codes of a discovery that found no target. */
  public static final List<String> NO_TARGETS_DISCOVERED_CATEGORY =
    Collections.unmodifiableList(Arrays.asList("NO_TARGETS_DISCOVERED"));

  /**
   * For each rack member type, the association that joins it to each type of parent (its rack, and
   * for a switch its InfiniBand network), as the agent reports the parent: app_composite_contains.
   */
  public static final Map<String, Map<String, String>> EXA_ASSOCS = memberAssocs("exa_rack");

  /** As EXA_ASSOCS, for the members of a private cloud appliance's rack. */
  public static final Map<String, Map<String, String>> OPCM_ASSOCS = memberAssocs("opcm_rack");

  private static Map<String, Map<String, String>> memberAssocs(String rackType)
  {
    Map<String, Map<String, String>> assocs = new HashMap<String, Map<String, String>>();
    for (String member : RACK_MEMBERS)
    {
      Map<String, String> parents = new HashMap<String, String>();
      parents.put(rackType, "app_composite_contains");
      if ("oracle_ibswitch".equals(member))
        parents.put("oracle_ibnetwork", "app_composite_contains");
      assocs.put(member, Collections.unmodifiableMap(parents));
    }
    return Collections.unmodifiableMap(assocs);
  }

  private ExalogicConstants()
  {
  }
}
