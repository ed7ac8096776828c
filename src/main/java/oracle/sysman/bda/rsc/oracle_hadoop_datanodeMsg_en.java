package oracle.sysman.bda.rsc;

/** 
 *
 * English resources for the Hadoop datanodes
 */
public class oracle_hadoop_datanodeMsg_en extends oracle_hadoop_datanodeMsg
{
}
