/*
 * Picks and configures the performance bean for the page's target when initializeData runs. An
 * oracle_exadata target gets the single-cell bean from view scope, and an oracle_exadata_grid or
 * oracle_exadata_dbsys target gets the multi-cell bean. The model's target type and name are
 * copied onto that bean before it is stored as cellPerfBean. getCellPerfBean therefore returns
 * null until initializeData has handled a matching target type, and any other type leaves the
 * field unchanged.
 */
package oracle.sysman.db.exadata.model.view;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CellPerformModel extends EMObject
{
  /**
   * Holds the bean chosen by initializeData, typed as the common CellPerformBean so callers need
   * not know which variant applies.
   */
  private CellPerformBean cellPerfBean;
  private CellPerfSeriesLabelFormatter m_cellSeriesLabelFormatter;

  public CellPerformModel()
  {
  }

  public void initializeData()
  {

    // A new formatter is created on every call, replacing any formatter set earlier through
    // setCellSeriesLabelFormatter.
    m_cellSeriesLabelFormatter = new CellPerfSeriesLabelFormatter();

    FacesContext context = FacesContext.getCurrentInstance();

    ExaCommon.traceFinest(m_log, "Calling initializData() of CellPerformModel");

    HttpServletRequest servletRequest = (HttpServletRequest)context.getExternalContext().getRequest();

    if (this.getTargetType().equals("oracle_exadata")) {
      // The view-scope entry must be a SingleCellPerformBean, or the cast throws
      // ClassCastException.
      SingleCellPerformBean siBean = (SingleCellPerformBean) EMObjectUtil.getEMObject("viewScope.xa_exadata_singlecell_perf_bean");
      siBean.setTargetType(this.getTargetType());
      siBean.setTargetName(this.getTargetName());

      this.setCellPerfBean(siBean);
      ExaCommon.traceFinest(m_log, "Creating single cell perform bean for target " + this.getTargetName() + "," + this.getTargetType());
    }
    else if(this.getTargetType().equals("oracle_exadata_grid")||this.getTargetType().equals("oracle_exadata_dbsys"))
    {
      // The grid and dbsys types share the multi-cell bean, and the entry must be a
      // MultiCellPerformBean for the cast to succeed.
      MultiCellPerformBean multiBean = (MultiCellPerformBean) EMObjectUtil.getEMObject("viewScope.xa_exadata_multicell_perf_bean");
      multiBean.setTargetType(this.getTargetType());
      multiBean.setTargetName(this.getTargetName());
      this.setCellPerfBean(multiBean);
      ExaCommon.traceFinest(m_log, "Creating multicell perform bean for target " + this.getTargetName() + "," + this.getTargetType());
    }
  }

  public void setCellPerfBean(CellPerformBean cellPerfBean) 
  {
    this.cellPerfBean = cellPerfBean;
  }

  public CellPerformBean getCellPerfBean() 
  {
    return cellPerfBean;
  }

  private static Logger m_log = Logger.getLogger(CellPerformModel.class);

  /**
   * @param m_cellSeriesLabelFormatter the seriesLabelFormatter to set
   */
  public void setCellSeriesLabelFormatter(CellPerfSeriesLabelFormatter m_cellSeriesLabelFormatter)
  {
    this.m_cellSeriesLabelFormatter = m_cellSeriesLabelFormatter;
  }

  /**
   * @return the seriesLabelFormatter
   */
  public CellPerfSeriesLabelFormatter getCellSeriesLabelFormatter()
  {
    return m_cellSeriesLabelFormatter;
  }

}
