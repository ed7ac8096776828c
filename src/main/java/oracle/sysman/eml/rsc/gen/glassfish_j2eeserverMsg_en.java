/*
 * Declares the English-locale bundle, which adds nothing and inherits every string from
 * glassfish_j2eeserverMsg.
 */
package oracle.sysman.eml.rsc.gen;

public class glassfish_j2eeserverMsg_en extends glassfish_j2eeserverMsg
{
}
