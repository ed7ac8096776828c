/*
 * Stand-in for the system patching model's model.common.EMtargetTypes: the managed target types a
 * system patch's sub patches name. The constants are the target types' own names, since callers
 * compare toString() with a target's type and look them up with valueOf(type). Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package model.common;

public enum EMtargetTypes {
  host,
  oracle_exadata,
  oracle_ibswitch,
  oracle_database,
  rac_database,
  cluster,
  has,
  oracle_home,
  oracle_si_server_ilom,
  oracle_si_netswitch,
  oracle_si_switch_oracle_ib,
  oracle_si_zfssa_storage_server,
  oracle_si_virtual_server,
  oracle_nimbula_site
}
