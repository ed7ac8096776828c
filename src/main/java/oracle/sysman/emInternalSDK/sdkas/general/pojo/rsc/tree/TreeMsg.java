/*
 * Supplies the English labels of the middleware tree's folders as a list resource bundle, where
 * each label is looked up by its key.
 */
package oracle.sysman.emInternalSDK.sdkas.general.pojo.rsc.tree;

import java.util.ListResourceBundle;

/**
 * Labels of the middleware navigation tree's own folders (SFolder), and of the Fusion Applications
 * folder of a product family.
 */
public class TreeMsg extends ListResourceBundle
{
  /**
   * Each key must stay unique, because the bundle maps one key to one label. The
   * ANNOTATED_FUSIONAPPS label keeps a {0} placeholder that a message formatter fills before
   * display.
   */
  static final Object[][] contents =
  {
    {"SF_WEBCENTER_CONTENT", "WebCenter Content"},
    {"SF_SOA", "SOA"},
    {"SF_CONTENTMANAGEMENT", "Content Management"},
    {"SF_PORTAL", "Portal"},
    {"SF_META", "Metadata Repositories"},
    {"SF_IDEN_IDENTITY", "Identity and Access"},
    {"SF_IDEN_DIRECTORY", "Directory Services"},
    {"SF_IDEN_ACCESS", "Access Management"},
    {"F_APPLICATIONS", "Application Deployments"},
    {"F_APPLICATIONS_INTERNAL", "Internal Applications"},
    {"F_APPLICATIONS_RA", "Resource Adapters"},
    {"F_FUSIONAPPS", "Fusion Applications"},
    {"ANNOTATED_FUSIONAPPS", "Fusion Applications ({0})"},
    {"F_WEBLOGICDOMAIN", "WebLogic Domains"},
    {"F_PARTITION", "Domain Partitions"},
    {"F_WEBSPHERE", "WebSphere Cells"}
  };

  /**
   * Returns the shared static array itself, not a copy.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
