/*
 * Adapts the Fetchlet contract for collectors that call other fetchlets. The agent stores a runner
 * through setExecuteFetchlet. The inherited getMetric checks that runner and forwards every
 * argument, plus the runner, to the abstract seven-argument getMetric that subclasses write.
 * setExecuteFetchlet must therefore be called before the first collection.
 */
package oracle.sysman.emSDK.agent.fetchlet;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.datacollection.CollectionFactory;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * A fetchlet that runs other fetchlets of the agent for its collection. The agent hands in the
 * runner of its fetchlets when it loads the fetchlet.
 */
public abstract class FetchletExecutor implements Fetchlet
{
  /**
   * Null until setExecuteFetchlet runs, and null again if null is passed to it.
   */
  private ExecuteFetchlet executeFetchlet;

  public void setExecuteFetchlet(ExecuteFetchlet executeFetchlet)
  {
    this.executeFetchlet = executeFetchlet;
  }

  public CollectionResult getMetric(Properties request, ArrayList<ColumnDesc> columnDesc, CollectionFactory factory,
                                    FetchletContext context, TargetID targetID, Map<String, Credential> credentials)
    throws FetchletException
  {
    // Without a runner the collection fails as an internal fault, so the subclass is never called
    // with a null runner.
    if (executeFetchlet == null)
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "No fetchlet runner was handed to " + getClass().getName());
    return getMetric(request, columnDesc, factory, context, targetID, credentials, executeFetchlet);
  }

  public abstract CollectionResult getMetric(Properties request, ArrayList<ColumnDesc> columnDesc,
                                             CollectionFactory factory, FetchletContext context, TargetID targetID,
                                             Map<String, Credential> credentials, ExecuteFetchlet executeFetchlet)
    throws FetchletException;
}
