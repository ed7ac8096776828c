/*
 * Handles actions from the transaction topology's context menu for the selected graph node, then
 * hands control to the parent command for the navigation result. For the two known command IDs, it
 * reads a URL property from the selected Node and queues browser JavaScript through Trinidad's
 * ExtendedRenderKitService. That script opens a new window or replaces the current page's location
 * once the response renders. An error-prefixed JVM diagnostics property is routed to the
 * transaction home bean's error display instead.
 */
package oracle.sysman.apm.btm.ui.view.beans;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.core.topology.model.adfintg.GraphObject;
import oracle.sysman.emSDK.core.topology.model.adfintg.Node;
import oracle.sysman.emSDK.core.topology.ui.adfintg.Util;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class BtmTransactionTopologyMenuCommand extends EMNavigationMenuCommand
{
    @Override
    public EMMenuCommandResult execute(EMContext emContext)
    {
        String strCommandID = getId();

        // compareTo returning 0 means the ID equals the literal exactly. Any other ID skips both
        // branches and only reaches super.execute.
        if (strCommandID.compareTo("topology_adfintg_btm_open_operation_detail") == 0)
        {
            GraphObject go = Util.getInstance().getGraphObjectSelected();
            if(go != null && go instanceof Node) {

                // A node without this property yields null, and openUrlInNewWindow then queues no
                // script.
                String url = (String) ((Node)go).getProperty("opViewUrl");
                
                openUrlInNewWindow(url);
            }
        }
        else if (strCommandID.compareTo("topology_adfintg_btm_drilldown_jvmd") == 0)
        {
            GraphObject go = Util.getInstance().getGraphObjectSelected();

            if(go != null && go instanceof Node) {

                String url = (String) ((Node)go).getProperty("jdvmUrl");

                if( url != null && url.startsWith("ERROR GETTING URL: ")) { // The property carries an error message instead of a URL
                    FacesContext facesCtx = FacesContext.getCurrentInstance();
                    BtmTransactionHome bth = (BtmTransactionHome) AdfUtil.resolveVariable(BtmTransactionHome.BEAN_NAME);
                    if (bth != null) {
                        // Only the text after the prefix is shown; for example, "ERROR GETTING
                        // URL: timed out" displays "timed out". When the bean does not resolve,
                        // nothing is shown.
                        bth.showErrorMsg(url.substring("ERROR GETTING URL: ".length()));
                    }
                } else {
                    // A null URL reaches here too and is ignored by the null check inside.
                    openUrlInSameWindow(url);
                }
            }
        }

        //Let the parent class handle wrapping the information inside EMMenuCommandResult and handing it over to the framework
        EMMenuCommandResult emMenuCommandResult = super.execute(emContext);

        return emMenuCommandResult;
    }

    private void openUrlInNewWindow(String url)
    { 
        if (url != null){
            FacesContext fctx = FacesContext.getCurrentInstance();
            ExtendedRenderKitService erks = Service.getRenderKitService(fctx, ExtendedRenderKitService.class);

            StringBuilder script = new StringBuilder();
            script.append("window.open(\"" + escapeForScript(url) + "\");");
            // The script is only queued on the render kit, so it runs in the browser after this
            // request's response is rendered.
            erks.addScript(fctx, script.toString());            
        }    
    }

    private void openUrlInSameWindow(String url)
    {
        if (url != null){
            FacesContext fctx = FacesContext.getCurrentInstance();
            ExtendedRenderKitService erks = Service.getRenderKitService(fctx, ExtendedRenderKitService.class);

            StringBuilder script = new StringBuilder();
            script.append("window.location=\"" + escapeForScript(url) + "\";");
            erks.addScript(fctx, script.toString());            
        }    
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal
    private static String escapeForScript(String value)
    {
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again. Encoding "<" keeps a value containing "</script>" from ending an inline
        // script block.
        return value.replace("\\", "\\\\")
                    .replace("\"", "\\\"")
                    .replace("\r", "\\r")
                    .replace("\n", "\\n")
                    .replace("<", "\\u003C");
    }
}
