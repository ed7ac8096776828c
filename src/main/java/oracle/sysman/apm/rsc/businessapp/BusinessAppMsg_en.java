/*
 * English bundle that inherits all its content from BusinessAppMsg.
 */
package oracle.sysman.apm.rsc.businessapp;

public class BusinessAppMsg_en extends BusinessAppMsg
{
}
