/*
 * Stand-in for the application-development framework's oracle.adf.model.RegionContext: what a
 * region controller is handed, the region's bindings and the phase of the refresh. Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.model;

import oracle.adf.model.binding.DCBindingContainer;

public class RegionContext
{
  private final DCBindingContainer m_regionBinding;
  private final int m_refreshFlag;

  /** @param refreshFlag 1 while the model is prepared, 2 while it is rendered */
  public RegionContext(DCBindingContainer regionBinding, int refreshFlag)
  {
    m_regionBinding = regionBinding;
    m_refreshFlag = refreshFlag;
  }

  public DCBindingContainer getRegionBinding()
  {
    return m_regionBinding;
  }

  public int getRefreshFlag()
  {
    return m_refreshFlag;
  }
}
