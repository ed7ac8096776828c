package oracle.sysman.emdrep.dbjava.sqleval;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;

/**
 * Start-up service of the repository's SQL evaluation ("SQL Evaluation" among the repository's
 * jobs), registered for an enterprise server with a repository. The evaluation itself runs in the
 * repository's own job; this service holds nothing of its own on the server.
 */
public class BadSQLEvaluation implements Service
{
  public void init(ServletContext context)
  {
  }

  public void destroy()
  {
  }
}
