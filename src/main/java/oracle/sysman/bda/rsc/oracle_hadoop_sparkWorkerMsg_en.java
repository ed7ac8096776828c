package oracle.sysman.bda.rsc;

/**
 * English locale; all messages come from the base bundle.
 */
public class oracle_hadoop_sparkWorkerMsg_en extends oracle_hadoop_sparkWorkerMsg
{
}
