/*
 * Holds the English locale bundle, which adds no entries of its own and inherits everything from
 * AmProcedureMsg.
 */
package oracle.sysman.am.br.pojo.rsc;

public class AmProcedureMsg_en extends AmProcedureMsg
{

}
