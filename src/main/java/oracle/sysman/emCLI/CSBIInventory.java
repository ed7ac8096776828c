/*
 * Builds a new controller context holding the built-in em verbs on each call to getInventory.
 * Every verb is registered on one DefaultVerbHandler with a VerbKey, the name of its implementing
 * class, optional constructor types and names, and usage and summary keys into the CLIMsg resource
 * class. That single handler is then passed as all four constructor arguments of the context.
 */
package oracle.sysman.emCLI;

import oracle.sysman.emSDK.emCLI.CLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class CSBIInventory
{
  /**
   * Same string as CLIVersionConstants.DEFAULT_CLI_VERB_VERSION and as each VerbKey literal below;
   * each copy is separate, so a version change must touch all of them.
   */
  private static final String VERB_VERSION = "11.2.0.1.0.0";

  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();
    String msgclass = "oracle.sysman.emSDK.emCLI.CLIMsg";

    // Setup and version have several usage lines, so they go through addVerbWithNLSKeyArray; the
    // other verbs pass single keys to addVerb.
    NLSKey[] usages = null;
    NLSKey[] summaries = null;

    VerbKey vk = new VerbKey("em", "help", "11.2.0.1.0.0");

    NLSKey usage = new NLSKey(msgclass, "HELP_USAGE");
    NLSKey summary = new NLSKey(msgclass, "HELP_SUMMARY");

    // Only help and version receive a Class array naming CLIControllerContext with a matching name
    // string; the other verbs pass null for both.
    dvh.addVerb(vk, "oracle.sysman.emCLI.verb.HelpVerb", new Class[] { CLIControllerContext.class }, new String[] { "oracle.sysman.emSDK.emCLI.ControllerContext" }, usage, summary, null);

    vk = new VerbKey("em", "setup", "11.2.0.1.0.0");

    usages = new NLSKey[4];
    summaries = new NLSKey[1];
    usages[0] = new NLSKey(msgclass, "SETUP_USAGE_1");
    usages[1] = new NLSKey(msgclass, "SETUP_USAGE_2");
    usages[2] = new NLSKey(msgclass, "SETUP_USAGE_3");
    usages[3] = new NLSKey(msgclass, "SETUP_USAGE_4");
    summaries[0] = new NLSKey(msgclass, "SETUP_SUMMARY");

    dvh.addVerbWithNLSKeyArray(vk, "oracle.sysman.emCLI.verb.SetupVerb", null, null, usages, summaries, null);

    vk = new VerbKey("em", "status", "11.2.0.1.0.0");

    usage = new NLSKey(msgclass, "STATUS_USAGE");
    summary = new NLSKey(msgclass, "STATUS_SUMMARY");

    dvh.addVerb(vk, "oracle.sysman.emCLI.verb.StatusVerb", null, null, usage, summary, null);

    vk = new VerbKey("em", "invoke_ws", "11.2.0.1.0.0");

    usage = new NLSKey(msgclass, "INVOKE_WS_USAGE");
    summary = new NLSKey(msgclass, "INVOKE_WS_SUMMARY");

    dvh.addVerb(vk, "oracle.sysman.emCLI.verb.InvokeWSVerb", null, null, usage, summary, null);

    vk = new VerbKey("em", "version", "11.2.0.1.0.0");

    // New arrays are made rather than overwriting the setup ones, which were already handed to the
    // handler.
    usages = new NLSKey[4];
    summaries = new NLSKey[1];
    usages[0] = new NLSKey(msgclass, "VERSION_USAGE_1");
    usages[1] = new NLSKey(msgclass, "VERSION_USAGE_2");
    usages[2] = new NLSKey(msgclass, "VERSION_USAGE_3");
    usages[3] = new NLSKey(msgclass, "VERSION_USAGE_4");
    summaries[0] = new NLSKey(msgclass, "VERSION_SUMMARY");

    dvh.addVerbWithNLSKeyArray(vk, "oracle.sysman.emCLI.verb.VersionVerb", new Class[] { CLIControllerContext.class }, new String[] { "oracle.sysman.emSDK.emCLI.ControllerContext" }, usages, summaries, null);

    vk = new VerbKey("em", "sync", "11.2.0.1.0.0");

    // The sync usage key is picked from EMCLIStateManager at call time; a context built earlier
    // keeps whichever key was chosen then.
    if (EMCLIStateManager.getInstance().isEmcliAdvanced())
      usage = new NLSKey(msgclass, "SYNC_USAGE_ADVANCED");
    else {
      usage = new NLSKey(msgclass, "SYNC_USAGE");
    }

    summary = new NLSKey(msgclass, "SYNC_SUMMARY");

    dvh.addVerb(vk, "oracle.sysman.emCLI.verb.SynchronizeVerb", null, null, usage, summary, null);

    vk = new VerbKey("em", "argfile", "11.2.0.1.0.0");

    usage = new NLSKey(msgclass, "ARGFILE_USAGE");
    summary = new NLSKey(msgclass, "ARGFILE_SUMMARY");

    dvh.addVerb(vk, "oracle.sysman.emCLI.verb.CommandLineFileVerb", null, null, usage, summary, null);

    vk = new VerbKey("em", "logout", "11.2.0.1.0.0");

    usage = new NLSKey(msgclass, "LOGOUT_USAGE");
    summary = new NLSKey(msgclass, "LOGOUT_SUMMARY");

    dvh.addVerb(vk, "oracle.sysman.emCLI.verb.LogoutVerb", null, null, usage, summary, null);

    vk = new VerbKey("em", "login", "11.2.0.1.0.0");

    usage = new NLSKey(msgclass, "LOGIN_USAGE");
    summary = new NLSKey(msgclass, "LOGIN_SUMMARY");

    dvh.addVerb(vk, "oracle.sysman.emCLI.verb.LoginVerb", null, null, usage, summary, null);

    DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

    return context;
  }
}
