package oracle.sysman.bda.rsc;

/*
 English version of oracle_hadoop_hbase_regionserverMsg resource bundle
*/
public class oracle_hadoop_hbase_regionserverMsg_en extends oracle_hadoop_hbase_regionserverMsg
{

}
