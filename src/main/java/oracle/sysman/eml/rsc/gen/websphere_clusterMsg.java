package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The root bundle of the websphere_cluster target type's display strings; websphere_clusterMsg_en
 * and the locales beside it fall back to it.
 */
public class websphere_clusterMsg extends ListResourceBundle
{
  static final Object[][] contents = {
    {"websphere_cluster_name", "IBM WebSphere Application Server Cluster"},
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
