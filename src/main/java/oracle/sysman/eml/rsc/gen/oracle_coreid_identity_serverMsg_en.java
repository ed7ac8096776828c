/*
 * Adds no members to its parent, so it behaves exactly as the parent does, under an _en name.
 */
package oracle.sysman.eml.rsc.gen;

public class oracle_coreid_identity_serverMsg_en extends oracle_coreid_identity_serverMsg{
}
