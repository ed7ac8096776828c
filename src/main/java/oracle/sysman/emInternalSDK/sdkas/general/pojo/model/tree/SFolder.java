/*
 * Declares the navigation tree's fixed folders as shared constants, each made once by
 * TreeFactories.staticFolder from the TreeMsg bundle name, a message key and either null or
 * another folder of this class. Static fields initialize in the order written, so a folder passed
 * as the third argument must be declared above the folder that uses it, or it would still be null.
 */
package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.rsc.tree.TreeMsg;

/**
 * The middleware navigation tree's own folders, labelled from TreeMsg, under which the
 * integrations add theirs.
 */
public class SFolder
{
  /**
   * The bundle name handed to every folder below is TreeMsg's class name.
   */
  private static final String BUNDLE = TreeMsg.class.getName();

  public static final StaticFolder SF_WEBCENTER_CONTENT =
    TreeFactories.staticFolder(BUNDLE, "SF_WEBCENTER_CONTENT", null);

  public static final StaticFolder SF_SOA =
    TreeFactories.staticFolder(BUNDLE, "SF_SOA", null);

  public static final StaticFolder SF_CONTENTMANAGEMENT =
    TreeFactories.staticFolder(BUNDLE, "SF_CONTENTMANAGEMENT", null);

  public static final StaticFolder SF_PORTAL =
    TreeFactories.staticFolder(BUNDLE, "SF_PORTAL", null);

  public static final StaticFolder SF_META =
    TreeFactories.staticFolder(BUNDLE, "SF_META", null);

  public static final StaticFolder SF_IDEN_IDENTITY =
    TreeFactories.staticFolder(BUNDLE, "SF_IDEN_IDENTITY", null);

  /**
   * SF_IDEN is the same object as SF_IDEN_IDENTITY, so either name compares identical.
   */
  public static final StaticFolder SF_IDEN = SF_IDEN_IDENTITY;

  public static final StaticFolder SF_IDEN_DIRECTORY =
    TreeFactories.staticFolder(BUNDLE, "SF_IDEN_DIRECTORY", SF_IDEN_IDENTITY);

  public static final StaticFolder SF_IDEN_ACCESS =
    TreeFactories.staticFolder(BUNDLE, "SF_IDEN_ACCESS", SF_IDEN_IDENTITY);

  /**
   * From here the key passed starts with F_, not the SF_ of the field name.
   */
  public static final StaticFolder SF_APPLICATIONS =
    TreeFactories.staticFolder(BUNDLE, "F_APPLICATIONS", null);

  public static final StaticFolder SF_APPLICATIONS_INTERNAL =
    TreeFactories.staticFolder(BUNDLE, "F_APPLICATIONS_INTERNAL", SF_APPLICATIONS);

  public static final StaticFolder SF_APPLICATIONS_RA =
    TreeFactories.staticFolder(BUNDLE, "F_APPLICATIONS_RA", SF_APPLICATIONS);

  public static final StaticFolder SF_FUSIONAPPS =
    TreeFactories.staticFolder(BUNDLE, "F_FUSIONAPPS", null);

  public static final StaticFolder SF_WEBLOGICDOMAIN =
    TreeFactories.staticFolder(BUNDLE, "F_WEBLOGICDOMAIN", null);

  public static final StaticFolder SF_PARTITION =
    TreeFactories.staticFolder(BUNDLE, "F_PARTITION", null);

  public static final StaticFolder SF_WEBSPHERE =
    TreeFactories.staticFolder(BUNDLE, "F_WEBSPHERE", null);

  /**
   * Private, so the class is never instantiated; only its constants are used.
   */
  private SFolder()
  {
  }
}
