/*
 * Supplies a repository database connection as a verb resource. When the context holds a CLI
 * executor, the connection comes from the security context; otherwise it comes from the inline
 * command context. With neither present it returns null.
 */
package oracle.sysman.emSDK.emCLI;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emCLI.InlineCmdContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class RepConnFromOMSVRP implements VerbResourceProvider{

  /** value for resource key which links to resource with the name "oracle.sysman.emCLI.RepositoryConnection" */
  public static final String REPOSITORY_CONNECTION_RESOURCE_KEY = "oracle.sysman.emCLI.RepositoryConnection";

  /** @see oracle.sysman.emSDK.emCLI.VerbResourceProvider */
  public Object getVerbResource(CLIControllerContext context, String verbResourceKey)
  {
    CLIPageHandler.CLIExecutor ce = (CLIPageHandler.CLIExecutor) context.getVerbResource("oracle.sysman.emCLI.CLIExecutor");
    InlineCmdContext ic = (InlineCmdContext) context.getVerbResource("oracle.sysman.emCLI.InlineCmdContext");
    if(ce==null && ic == null) {
      return null;
    }
    Connection conn = null;
    try
    {
      if(ce!=null){
        conn = EMSecurityContext.getConnection();
      } else {
        conn = ic.getConnection();
      }
      return conn;
    }
    catch(SQLException ex)
    {
      // ComponentDependencyException must be unchecked, since this method declares no exceptions;
      // the SQL failure becomes key CLI-20110 with the original exception kept as its cause.
      ComponentDependencyException e = new ComponentDependencyException(CLIMsg.class, "CLI-20110", (Object[])null);
      e.initCause(ex);
      throw e;
    }
  } 
}
