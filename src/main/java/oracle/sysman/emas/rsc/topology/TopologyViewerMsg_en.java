/*
 * Declares the English variant as an empty subclass, inheriting everything from TopologyViewerMsg.
 */
package oracle.sysman.emas.rsc.topology;

public class TopologyViewerMsg_en extends TopologyViewerMsg
{
}
