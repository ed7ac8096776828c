package oracle.sysman.as.wlsc.model.jdbc;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DOMAIN DataSources' Monitor DataTable.
 * <p>
 **/
public class DSMntrTblModelBean extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(DSMntrTblModelBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");

  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jdbc_DSMntrTblModelBean";

  /**
   * Menu context stamped onto the region context in getRegionContext.
   */
  public static final String MENU_CONTEXT = "DOMAIN-DS-MONITOR";
   
  /**
   * Creates a new DSMntrTblModelBean object.
   */
  public DSMntrTblModelBean()
  {
    super();
  }

  /**
   * @see oracle.sysman.as.wlsc.model.BaseModelBean#getRegionContext()
   */
  @Override
  public WLSRegionContext getRegionContext()
  {
    // The base context is fetched fresh and then tagged, so callers see the domain monitor menu
    // context.
    WLSRegionContext context = super.getRegionContext();
    context.setMenuContext(MENU_CONTEXT);

    return context;
  }

  /**
   * Selection state only; nothing in this bean reads these fields itself.
   */
  private String _selectedDatasourceName;
  private String _selectedDatasourceType;
  
  /**
   * Gets the selectedDatasourceName attribute value
   *
   * @return Returns a String
   */
  public String getSelectedDatasourceName()
  {
    return _selectedDatasourceName;
  }

  /**
   * Sets the selectedDatasourceName attribute value
   *
   * @param  param set the String as the selectedDatasourceName
   */
  public void setSelectedDatasourceName(String param)
  {
    this._selectedDatasourceName = param;
  }
  
  /**
   * Gets the _selectedDatasourceType
   *
   * @return Returns a String
   */
  public String getSelectedDatasourceType()
  {
    return _selectedDatasourceType;
  }

  /**
   * Sets the selectedDatasourceType
   *
   * @param  param set the String as the selectedDatasourceType
   */
  public void setSelectedDatasourceType(String param)
  {
    this._selectedDatasourceType = param;
  }
}
