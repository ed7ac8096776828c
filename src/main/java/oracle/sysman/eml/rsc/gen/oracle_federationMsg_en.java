/*
 * English variant of oracle_federationMsg, adding nothing and inheriting all its entries.
 */
package oracle.sysman.eml.rsc.gen;

public class oracle_federationMsg_en extends oracle_federationMsg {}
