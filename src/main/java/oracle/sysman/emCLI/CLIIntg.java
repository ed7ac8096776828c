/*
 * Hooks the command-line page into the servlet integration framework at startup, but only outside
 * single-node mode: it registers a URL generator for targets of type oracle_emcli and an
 * EMCLILoaderPageHandler under the name cli.
 */
package oracle.sysman.emCLI;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageHandlerManager;

public class CLIIntg extends Integration
{
    public static final String CLI_TYPE = "oracle_emcli";
    public static final String CLI_HOME = "cli";
    public static final String CLI_DIR = "cli";

    public void init(ServletContext context)
    {
        IntegrationManager im = IntegrationManager.getInstance(context);
        PageHandlerManager phm = PageHandlerManager.getInstance(context);
        System.out.println("Entering emcli intg  isSingleNodeMode "+EMServletUtil.isSingleNodeMode(context));
        // In single-node mode nothing is registered, so this class adds no URL generator or cli
        // page handler.
        if (!EMServletUtil.isSingleNodeMode(context))
        {
            URLGenerator ug = URLGenerator.create("cli");
            im.setTargetURLGenerator(CLI_TYPE, ug);
            EMCLILoaderPageHandler ph = new EMCLILoaderPageHandler();
            phm.setPageHandler("cli", ph);
            
        }
        System.out.println("Exiting emcli intg ");
    }
}
