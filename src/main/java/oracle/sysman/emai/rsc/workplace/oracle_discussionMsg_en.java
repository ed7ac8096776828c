/*
 * Inherits every discussion entry unchanged, serving as the English-locale bundle.
 */
package oracle.sysman.emai.rsc.workplace;

public class oracle_discussionMsg_en extends oracle_discussionMsg
{
}
