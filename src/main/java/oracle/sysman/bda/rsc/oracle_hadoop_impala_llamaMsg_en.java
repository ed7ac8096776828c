package oracle.sysman.bda.rsc;

/**
 * Resource Bundle Class for the English locale, reusing the base bundle's entries
 */
public class oracle_hadoop_impala_llamaMsg_en extends oracle_hadoop_impala_llamaMsg
{

}
