package oracle.sysman.bda.rsc;

/**
 * English bundle; all entries come from the base bundle.
 */
public class oracle_hadoop_hbaseMsg_en
  extends oracle_hadoop_hbaseMsg
{
}
