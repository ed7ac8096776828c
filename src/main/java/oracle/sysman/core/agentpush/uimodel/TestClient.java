/*
 * Runs a standalone query against the agent push module. main sets up an ADF context and creates a
 * root application module from a local configuration. It then prints the SessionName of every
 * remote-agent-install row, and finally releases the module before restoring the previous context.
 */
package oracle.sysman.core.agentpush.uimodel;

import oracle.adf.share.ADFContext;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.client.Configuration;

public class TestClient
{
  public TestClient()
  {
  }

  public static void main(String[] args)
  {
    ADFContext oldContext = ADFContext.initADFContext(null, null,
                                           null, null);
    try
    {
      String amDef = "oracle.sysman.core.agentpush.uimodel.view.AgentPushAppModuleAM";
      String config = "AgentPushAppModuleAMLocal";
       ApplicationModule am = Configuration.createRootApplicationModule(amDef,config);
      try
      {
      ViewObject vo = am.findViewObject("RemoteAgentPushSession1");
      vo.setWhereClause("INSTALL_TYPE='REMOTE_AGENT_INSTALL'" );
      vo.executeQuery();
      while(vo.hasNext()){
        Row rem = vo.next();
      System.out.println("row name :"+rem.getAttribute("SessionName"));
      }

      } finally
      {
        // Passing true removes the module instead of keeping it for reuse. Because this sits in a
        // finally block, it also runs when the query throws.
        Configuration.releaseRootApplicationModule(am, true);
      }
    } finally
    {
      ADFContext.resetADFContext(oldContext);
    }
   
  }
}
