package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The root bundle of the wmq_cluster target type's display strings; wmq_clusterMsg_en and the
 * locales beside it fall back to it.
 */
public class wmq_clusterMsg extends ListResourceBundle
{
  static final Object[][] contents = {
    {"wmq_cluster_name", "IBM WebSphere MQ Queue Manager Cluster"},
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
