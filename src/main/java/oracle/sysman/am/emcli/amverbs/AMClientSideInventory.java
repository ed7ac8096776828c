package oracle.sysman.am.emcli.amverbs;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * Builds the verb registry that the EM command line client loads for the Recovery Appliance
 * commands.
 */
public class AMClientSideInventory
{
  public static final String EM = "em";
  /**
   * Version tag registered with the manage_ra verb key; it is part of the key together with EM and
   * the verb name.
   */
  public static final String VERSION_NUMBER = "13.4.0.0.0.0";


  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh =new DefaultVerbHandler();

    // Resource bundle holding the NLS messages for the verbs
    String msgclass = "oracle.sysman.am.emcli.amverbs.AMClientSideMsg";
    // Help topic the manage_ra verb is listed under
    String helpGroup  = "zdlra";

    // Add management plugin verb entries.
    VerbKey vk = new VerbKey( EM, "manage_ra", VERSION_NUMBER );
    NLSKey usage = new NLSKey( msgclass, "MANAGE_RA_USAGE" );
    // The key is spelled MANAGER_RA_SUMMARY, not MANAGE_RA_SUMMARY, and must match the entry in
    // AMClientSideMsg exactly or the summary lookup finds nothing.
    NLSKey summary = new NLSKey( msgclass, "MANAGER_RA_SUMMARY" );
    // The verb is routed to FileArgRemoteVerb, which handles it remotely with file arguments such
    // as -input_file; usage and summary are resolved from msgclass at run time.
    dvh.addVerb( vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, helpGroup );

    // Create the command context
    DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh,dvh,dvh,dvh);
    // The group key must equal helpGroup's message entry, ZDLRA_PUSH_HELP_GROUP, so the help topic
    // shows a readable title.
    NLSKey groupName = new NLSKey(  
      msgclass,
    "ZDLRA_PUSH_HELP_GROUP");

    // Register the help group
    context.registerHelpGroup(helpGroup, groupName);

    // The same handler serves all four roles of the context, so every verb added to dvh above is
    // visible through it.
    return context;
  }
}
