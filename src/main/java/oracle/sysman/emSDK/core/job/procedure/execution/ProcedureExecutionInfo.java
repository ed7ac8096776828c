/*
 * Read-only summary of a procedure execution: identifiers, name, status, creator, and the created,
 * started, last updated and completed timestamps.
 */
package oracle.sysman.emSDK.core.job.procedure.execution;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.job.model.Status;

public interface ProcedureExecutionInfo
{
  public String getGUID();

  public String getName();

  /**
   * Deprecated; getProcedureGUID lets callers refer to the procedure by identifier instead.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.4")
  public Procedure getProcedure();

  public String getProcedureGUID();
  
  public String getInstanceGUID();

  public Status getStatus();
  
  public Date getCreatedOn ();
  
  public Date getStarted ();
  
  public Date getLastUpdated ();
  
  public Date getCompleted ();
  
  /**
   * Takes a Locale because the elapsed time comes back as formatted text rather than as a number.
   */
  public String getElapsedTime (Locale locale);
  
  public String getCreatedBy();
}
