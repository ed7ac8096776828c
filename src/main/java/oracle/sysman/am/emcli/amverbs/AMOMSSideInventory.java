package oracle.sysman.am.emcli.amverbs;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class AMOMSSideInventory
{
  /**
   * Part of the VerbKey; the verb is registered under this exact version.
   */
  public static final String VERSION_NUMBER = "13.4.0.0.0.0";
  public static final String VERB_KEY="manage_ra";

  public AMOMSSideInventory()
  {
  }

  /**
   * This method returns a VerbHandler and verb resource provider which will be used to initialize both the server 
   * side and client side context and register the verb class that will be used for the verb VERB_KEY.
   * 
   * @return DefaultCLIControllerContext
   */
  public static DefaultCLIControllerContext getInventory()
  {
    // Create a default VerbHandler
    DefaultVerbHandler dvh = new DefaultVerbHandler();

    // register the manage_ra verb
    VerbKey vk1 = new VerbKey("em",VERB_KEY, VERSION_NUMBER);
    // The class is named as a string, so renaming AMConfigVerb or changing its constructor
    // signature must be mirrored here.
    dvh.addVerb(vk1, "oracle.sysman.am.emcli.amverbs.AMConfigVerb", new Class[] { Connection.class, String.class },
            new String[] {"oracle.sysman.emCLI.RepositoryConnection","oracle.sysman.emCLI.EMUser"} );

    // Create the context with the verbHandler and attach the resource provider that will be used to get the connection
    // The same verbHandler is used on both the client and server side
    DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

    // Only the connection resource gets a provider here.
    context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection",new RepConnFromOMSVRP());
    return context;
  }
}
