/*
 * Keeps one TimeSelectorViewImpl per view scope. On first use, getViewImpl tags the current view
 * scope with an integer id taken from a static counter. It then looks that id up in the map, and
 * when the id is new it resolves or builds an implementation, stamps the id on it and stores it.
 */
package oracle.sysman.core.view.timeSelector;

import java.util.HashMap;
import java.util.Map;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class TimeSelectorInstances
{
  public static final String BEAN_NAME = "core_timeSelectorInstances";

  public static TimeSelectorInstances getInstance()
  {
    return (TimeSelectorInstances) AdfUtil.resolveVariable(BEAN_NAME);
  }

  private static int s_instanceCount;

  private Map<Integer, TimeSelectorViewImpl> m_viewImplMap = new HashMap<>();

  public TimeSelectorViewImpl getViewImpl()
  {
    Map<String, Object> viewScope = AdfFacesContext.getCurrentInstance().getViewScope();
    Integer instanceId = (Integer) viewScope.get("em_timeSelector_instanceId");
    if (instanceId == null)
    {
      instanceId = s_instanceCount++;
      viewScope.put("em_timeSelector_instanceId", instanceId);
    }
    TimeSelectorViewImpl viewImpl = m_viewImplMap.get(instanceId);
    if (viewImpl == null)
    {
      viewImpl = (TimeSelectorViewImpl) AdfUtil.resolveVariable(TimeSelectorViewImpl.BEAN_NAME);
      // The bean resolved by name is reused only while it has no id yet; once claimed, each
      // further id gets a directly constructed object, so no two ids share one implementation.
      if (viewImpl.instanceId != null)
      {
        viewImpl = new TimeSelectorViewImpl();
      }
      viewImpl.instanceId = instanceId;
      m_viewImplMap.put(instanceId, viewImpl);
    }
    return viewImpl;
  }
}
