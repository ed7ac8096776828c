/*
 * Declares an English-locale variant of j2ee_applicationMsg that adds no members of its own.
 */
package oracle.sysman.eml.rsc.gen;

public class j2ee_applicationMsg_en extends j2ee_applicationMsg
{
}
