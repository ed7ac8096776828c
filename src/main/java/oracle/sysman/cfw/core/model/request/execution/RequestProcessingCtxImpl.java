/*
 * Keeps one request-processing context per thread in a ThreadLocal, bundling a JDBC connection,
 * the request details and the step's execution info. setContext replaces any context already on
 * the calling thread, getRequestProcessingCtx reads it and removeContext clears it. Other threads
 * never see it, so setting, reading and removing must all happen on the thread that does the work.
 */
package oracle.sysman.cfw.core.model.request.execution;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionInfoCtx;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestProcessingCtx;

public class RequestProcessingCtxImpl implements RequestProcessingCtx
{
  private static ThreadLocal<RequestProcessingCtxImpl> _context = new ThreadLocal<RequestProcessingCtxImpl>();
  private RequestDetails requestDetails;
  private RequestExecutionInfoCtx executionCtx;
  private Connection connection;


  private RequestProcessingCtxImpl()
  {
  }

  public static void setContext(Connection conn, RequestDetails reqDetails, RequestExecutionInfoCtx executionCtx)
  {
    RequestProcessingCtxImpl ctx = new RequestProcessingCtxImpl();
    ctx.requestDetails = reqDetails;
    ctx.executionCtx = executionCtx;
    ctx.connection = conn;
    _context.set(ctx);
  }
  
  public static RequestProcessingCtx getRequestProcessingCtx()
  {
    if (isContextSet())
    {
      return _context.get();
    }

    // Reading before setContext fails with a NullPointerException that carries a message, rather
    // than returning null.
    throw new NullPointerException("Context not set yet");
  }

  public static void removeContext()
  {
    if (isContextSet())
    {
      _context.remove();
    }
  }

  public static boolean isContextSet()
  {
    return _context.get() != null ? true : false;
  }

  @Override
  public RequestDetails getRequestDetails()
  {
    return requestDetails;
  }

  @Override
  public RequestExecutionInfoCtx getExecutonCtx()
  {
    return executionCtx;
  }

  public Connection getConnection()
  {
    return connection;
  }


}
