/*
 * Answers English-locale lookups with the base bundle's contents, inherited as is.
 */
package oracle.sysman.emas.rsc.gen.iam;

public class oracle_ovd_mas_groupMsg_en extends oracle_ovd_mas_groupMsg  
{
}
