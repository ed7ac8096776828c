/*
 * Only constants, with no fields or methods, so each kind is known by its name() alone, and
 * renaming a constant changes which kind a stored name maps to.
 */
package oracle.sysman.as.discovery.pojo.exalogic;

/**
 * Kinds of engineered-system components found by discovery; a component bean carries its kind by
 * the constant's name.
 */
public enum ComponentType
{
  oracle_si_server_map,
  oracle_si_zfssa_storage_server,
  oracle_si_pdu,
  oracle_si_netswitch_gateway,
  oracle_si_netswitch_spine,
  oracle_si_netswitch_ethernet,
  oracle_si_virtual_server_control,
  oracle_si_server_map_services,
  oracle_si_server_map_services_nimbula,
  /**
   * The constants from here name the services on the virtual server control and lack the
   * oracle_si_ prefix of those above.
   */
  virtual_server_control_service_cloudui,
  virtual_server_control_service_db_infra,
  virtual_server_control_service_ics_mgmt,
  virtual_server_control_service_mcs_mgmt,
  virtual_server_control_service_opsserver,
  virtual_server_control_service_otd_ext,
  virtual_server_control_service_otd_infra,
  virtual_server_control_service_otd_psm,
  virtual_server_control_service_psm,
  virtual_server_control_service_sdi,
  virtual_server_control_service_sim,
  virtual_server_control_service_tas_central,
  virtual_server_control_service_tas_dc
}
