package oracle.sysman.as.wlsc.ui.view;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Base for table views; holds one TableUIBean across requests and publishes itself to the request
 * for the table's collection model.
 */
@SuppressWarnings("serial")
public abstract class BaseTableViewBean extends BaseViewBean
{
  private static final Logger LOG = Logger.getLogger(BaseTableViewBean.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

  // =============================================================================================
  // private attribute section
  // =============================================================================================

  private TableUIBean _table; // Maintained to keep state even between page hits

  // =============================================================================================
  // Method Section, alphabetized by access + name
  // =============================================================================================

  public TableUIBean getTable()
  {
    // Since TableUIBean can keep its own state, no need to construct every time

    if (_table == null)
    {
      // Built lazily once; model and delete model names are read only at first access, so later
      // changes to them are not seen.
      _table = new TableUIBean(getModelBeanName());

      if (getDeleteModelBeanName() != null)
      {
        _table.setDeleteModel(getDeleteModelBeanName());
      }
    }

    // Set the current view bean to request scope so the table's collection model can find it.
    _setCurrentTableViewBeanToRequest();

    return _table;
  }

  /**
   * Must run on every table access, because request attributes last only for the current request.
   */
  protected void _setCurrentTableViewBeanToRequest()
  {
    HttpServletRequest result = (HttpServletRequest) AdfUtil.externalContext().getRequest();

    result.setAttribute("currentTableViewBean", this);

    BaseTableModelBean model = (BaseTableModelBean) getModel();

    if (model != null)
    {
      // Scope values are published only when a model exists; otherwise these attributes stay
      // unset.
      result.setAttribute("scopeTypeSelectsForQBE", model.getScopeTypeSelectsForQBE());
      result.setAttribute("globalScope", model.isGlobalScopeQuery());
      result.setAttribute("partitionScope", model.isPartitionScopeQuery());
    }
  }

  // getFilterCriteria method must be called after table has been constructed
  public Map<String, Object> getFilterCriteria(TableUIBean tBean)
  {
    Map<String, Object> fCri = null;

    // Needs the table's query descriptor to be filterable; a null descriptor throws.
    FilterableQueryDescriptor qDescriptor = (FilterableQueryDescriptor) tBean.getQueryDescriptor();

    fCri = qDescriptor.getFilterCriteria();

    // The same map stays attached to the descriptor and is emptied on each call, so callers fill
    // in fresh criteria.
    if (fCri == null)
    {
      fCri = new HashMap<String, Object>();
      qDescriptor.setFilterCriteria(fCri);
    }
    else
    {
      fCri.clear();
    }

    return fCri;
  }
}
