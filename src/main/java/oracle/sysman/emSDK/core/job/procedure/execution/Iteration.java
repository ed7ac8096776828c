/*
 * One node in a tree of iterations, exposing its index, its child iterations and its parent.
 */
package oracle.sysman.emSDK.core.job.procedure.execution;

import java.util.List;

public interface Iteration
{
  int getIndex();

  List<Iteration> getIterations();

  Iteration getParentIteration();
}
