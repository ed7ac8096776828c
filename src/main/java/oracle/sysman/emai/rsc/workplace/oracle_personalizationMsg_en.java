/*
 * Inherits every personalization entry unchanged for the English locale.
 */
package oracle.sysman.emai.rsc.workplace;

public class oracle_personalizationMsg_en extends oracle_personalizationMsg
{
}
