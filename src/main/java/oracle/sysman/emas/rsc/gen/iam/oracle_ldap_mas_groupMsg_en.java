/*
 * Serves English-locale lookups by inheriting the base bundle's contents unchanged.
 */
package oracle.sysman.emas.rsc.gen.iam;

public class oracle_ldap_mas_groupMsg_en extends oracle_ldap_mas_groupMsg  
{
}
