/*
 * Adds no entries, so every English string comes from the superclass contents.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_spark_workerMsg_en extends oracle_hadoop_spark_workerMsg
{

    public oracle_hadoop_spark_workerMsg_en()
    {
    }
}
