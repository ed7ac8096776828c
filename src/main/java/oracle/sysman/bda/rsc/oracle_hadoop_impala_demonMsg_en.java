package oracle.sysman.bda.rsc;

/**
 * Resource Bundle for cloudera hadoop impala demon target type
 */
public class oracle_hadoop_impala_demonMsg_en extends oracle_hadoop_impala_demonMsg
{
}
