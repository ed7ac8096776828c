/*
 * Provides the English display strings for the InfiniBand topology pages as a Java list resource
 * bundle. Its getContents returns a static table that pairs each IBTopologyMsgID key with its
 * text.
 */
package oracle.sysman.core.infiniband.ui.rsc;

import java.util.ListResourceBundle;

public class
IBTopologyMsg extends ListResourceBundle
{
  public
  Object[][]
  getContents()
    {
      return contents;
    }

  static final Object [][] contents  =
    {
    {  IBTopologyMsgID.SWITCH_CONTEXT_MENU, "Switch Topology" },
    {  IBTopologyMsgID.SWITCH_TOPOLOGY	   , "Switch Topology" },
    {  IBTopologyMsgID.HOME		   , "Home"   },
    {  IBTopologyMsgID.PERFORMANCE	   , "Performance" },
    {  IBTopologyMsgID.ADMINISTRATION	   , "Administration" },
    {  IBTopologyMsgID.TOPOLOGY		   , "Topology" },
  };
}
