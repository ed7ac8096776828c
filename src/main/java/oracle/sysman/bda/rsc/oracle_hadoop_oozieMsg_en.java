package oracle.sysman.bda.rsc;

/**
 * Resource bundle for target type oracle_hadoop_oozie
 */
public class oracle_hadoop_oozieMsg_en extends oracle_hadoop_oozieMsg {
}
