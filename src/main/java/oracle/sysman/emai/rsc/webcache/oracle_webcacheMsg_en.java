/*
 * Declares an empty subclass that inherits everything from oracle_webcacheMsg and adds no members.
 */
package oracle.sysman.emai.rsc.webcache;

public class oracle_webcacheMsg_en extends oracle_webcacheMsg
{
}
