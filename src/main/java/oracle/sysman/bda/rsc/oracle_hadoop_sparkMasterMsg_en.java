package oracle.sysman.bda.rsc;

/**
 * Adds no entries, so every lookup for the en locale falls through to the parent class.
 */
public class oracle_hadoop_sparkMasterMsg_en extends oracle_hadoop_sparkMasterMsg {
// This class is for standard English; All the real info is inherited from oracle_hadoop_sparkMasterMsg class
}
