/*
 * Gives English-locale lookups the parent class's table, adding no entries.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_resourcemgrMsg_en extends oracle_hadoop_resourcemgrMsg
{

}
