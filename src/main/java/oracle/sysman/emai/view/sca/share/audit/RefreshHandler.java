/*
 * Stores a bean name through setReset. doRefresh resolves that name through AdfUtil and calls its
 * RefreshListener doRefresh, returning without action when the name is null or blank or resolves
 * to null.
 */
package oracle.sysman.emai.view.sca.share.audit;

import oracle.sysman.emSDK.view.util.AdfUtil;

public class RefreshHandler
{

    public RefreshHandler()
    {
    }
    public void setReset(String viewModelName) {
      m_view_model_name = viewModelName;
    }
    public void doRefresh() {
      if (m_view_model_name == null || m_view_model_name.trim().length() == 0)
        return;
      RefreshListener view_model_listner = (RefreshListener)AdfUtil.resolveVariable(m_view_model_name);
      if (view_model_listner == null)
        return;
      view_model_listner.doRefresh();
    }
    private String m_view_model_name = null;
}
