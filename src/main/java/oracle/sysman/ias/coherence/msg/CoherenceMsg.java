package oracle.sysman.ias.coherence.msg;

import java.util.ListResourceBundle;

/**
 * Default-locale messages of the Coherence pages of Exalogic (BaseView and its views); the
 * texts are MessageFormat patterns.
 */
public class CoherenceMsg extends ListResourceBundle
{
  private static final Object[][] contents =
  {
    {"UPGRADER_MSG_FOR_EXALOGIC", "Upgrade the agents that monitor these Coherence clusters: {0}"},
    {"NodesRunningCache", "Nodes running the cache {0}"},
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
