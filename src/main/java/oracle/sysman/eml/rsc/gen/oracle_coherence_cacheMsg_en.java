/*
 * Declares an empty subclass, so every member comes from oracle_coherence_cacheMsg unchanged.
 */
package oracle.sysman.eml.rsc.gen;

public class oracle_coherence_cacheMsg_en extends oracle_coherence_cacheMsg {
}
