/*
 * Empty English variant; en lookups resolve to VSLogMsg's inherited table.
 */
package oracle.sysman.emas.rsc.vs;

public class VSLogMsg_en extends VSLogMsg
{

}
