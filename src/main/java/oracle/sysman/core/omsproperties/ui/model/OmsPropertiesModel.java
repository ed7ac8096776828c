package oracle.sysman.core.omsproperties.ui.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.core.omsproperties.ui.pagemodel.MgmtServerInfo;
import oracle.sysman.core.omsproperties.ui.pagemodel.OmsProperty;
import oracle.sysman.core.omsproperties.ui.util.OmsPropertiesUtils;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Model for view objects of the OMS Properties landing page
 *
 */
public class OmsPropertiesModel extends EMObject
{
  public static final String BEAN_NAME = "core_omsproperties_omsprop_model";
	private static final Logger s_log =
    Logger.getLogger(OmsPropertiesModel.class);
  
  private List<OmsProperty>   m_propList;
  private List<MgmtServerInfo>  m_omsInfoList;

  /**
   * Initialize all attributes to make sure they are reloaded from the db when displayed 
   * on the property listing page.
   * 
   * @see oracle.sysman.emSDK.model.EMObject#initializeData()
   */
  public void initializeData()
  {
    m_propList = null; //initialize 
    m_omsInfoList = null; //initialize
  }

  /**
   * Method to get a List of OmsProperty objects to be shown on the landing page.
   * The query is run on first access after initialization.
   * 
   * @return List<OmsProperty> The list of OmsProperties of category 1 or 2, to be shown on landing page. 
   */
  public List<OmsProperty> getPropList()
  {
    if (m_propList == null)
    {
      String sqlStr =
        "SELECT * FROM em_oms_property WHERE is_hidden = 0 AND category = 2"
        + " UNION SELECT * FROM em_oms_property WHERE is_hidden = 0 AND category = 1 AND property_value is not null";        
      m_propList = OmsPropertiesUtils.getPropertyList(getConnection(), sqlStr);     
      
      // sort the list
      Collections.sort(m_propList);
    }
    return m_propList;
  }

  /**
   * Method to get a List of MgmtServerInfo objects of all console OMS's.
   * The query is run on first access after initialization.
   * 
   * @return List<MgmtServerInfo> of all console OMS's
   */
  public List<MgmtServerInfo> getOmsInfoList()
  {
    if (m_omsInfoList == null)
    {
      m_omsInfoList = new ArrayList<MgmtServerInfo>();
      
      Statement stmt = null;
      ResultSet rs = null;
      try
      {
        Connection conn = getConnection();
        stmt = conn.createStatement();
        rs =
            stmt.executeQuery("SELECT omsid, host_url FROM mgmt_oms_states WHERE application_type='console'");
        while (rs.next())
        {
          int omsId = rs.getInt("omsid");
          String omsName = rs.getString("host_url");
          
          MgmtServerInfo omsInfo = new MgmtServerInfo(omsId,omsName);
          m_omsInfoList.add(omsInfo);          
        }
      }
      catch (SQLException e)
      {
        s_log.log(Level.SEVERE, "Unable to fetch OMS Info", e);
      }
      finally
      {
        JDBCUtil.close(stmt,rs);
      }
    }
    return m_omsInfoList;
  }
 
}
