package oracle.sysman.bda.rsc;

/**
 * This class is used to support Localization of messages used in oracle_hadoop_flume_agent Target Type
 * 
 */
public class oracle_hadoop_flume_agentMsg_en extends oracle_hadoop_flume_agentMsg
{

}
