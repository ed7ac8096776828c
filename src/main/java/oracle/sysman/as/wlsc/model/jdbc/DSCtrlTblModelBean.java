package oracle.sysman.as.wlsc.model.jdbc;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * MOdel bean for the DataSource's control instance DataTable.
 * <p>
 **/
public class DSCtrlTblModelBean extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(DSCtrlTblModelBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");

  /**
   * Scoped bean key used to look this bean up; the prefix ties its lifetime to the view.
   */
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jdbc_DSCtrlTblModelBean";

  /**
   * Menu context stamped onto the region context in getRegionContext.
   */
  public static final String MENU_CONTEXT = "DS-CONTROL";
  


  /**
   * Creates a new DSCtrlTblModelBean object.
   */
  public DSCtrlTblModelBean()
  {
    super();
  }

  /**
   * @see oracle.sysman.as.wlsc.model.BaseModelBean#getRegionContext()
   */
  @Override
  public WLSRegionContext getRegionContext()
  {
    // The base context is fetched fresh and then tagged, so every caller sees this table's menu
    // context rather than whatever the base class set.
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
   * Gets the selectedDatasourceName.
   * @return Returns a String
   */
  public String getSelectedDatasourceName()
  {
    return _selectedDatasourceName;
  }

  /**
   * Sets the selectedDatasourceName.
   * @param param The selectedDatasourceName to set.
   */
  public void setSelectedDatasourceName(String param)
  {
    _selectedDatasourceName = param;
  }
  
  /**
   * Gets the _selectedDatasourceType
   * @return Returns a String
   */
  public String getSelectedDatasourceType()
  {
    return _selectedDatasourceType;
  }

  /**
   * Sets the selectedDatasourceType
   * @param param The selectedDatasourceType to set.
   */
  public void setSelectedDatasourceType(String param)
  {
    _selectedDatasourceType = param;
  }
}
