/*
 * English variant of oracle_federation_sysMsg that adds no entries of its own.
 */
package oracle.sysman.eml.rsc.gen;

public class oracle_federation_sysMsg_en extends oracle_federation_sysMsg  {}
