package oracle.sysman.bda.rsc;

/** 
 * English version of the oracle_ndcs resource file.
 */
public class oracle_ndcsMsg_en extends oracle_ndcsMsg {
  
}
