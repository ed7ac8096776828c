package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree;

import java.util.ListResourceBundle;

/**
 * Labels of the middleware navigation tree's own folders (SFolder).
 */
public class TreeMsg extends ListResourceBundle
{
  static final Object[][] contents =
  {
    {"SF_WEBCENTER_CONTENT", "WebCenter Content"},
    {"SF_SOA", "SOA"},
    {"SF_PORTAL", "Portal"},
    {"SF_META", "Metadata Repositories"},
    {"SF_IDEN_IDENTITY", "Identity and Access"},
    {"SF_IDEN_DIRECTORY", "Directory Services"},
    {"SF_IDEN_ACCESS", "Access Management"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
