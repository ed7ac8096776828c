package oracle.sysman.core.omsproperties.ui.model;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatusHelper;
import oracle.sysman.core.omsproperties.ui.pagemodel.OmsProperty;
import oracle.sysman.core.omsproperties.ui.pagemodel.PropertyHistory;
import oracle.sysman.core.omsproperties.ui.util.OmsPropertiesUtils;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Model for view objects of the Set Property popup on the OMS Properties landing page
 *
 */
public class SetPropertyModel extends EMObject
{
 
  public static final String BEAN_NAME = "core_omsproperties_setprop_model";
  public static final String SQL_HIST_LIST =
      "SELECT transaction_id, prev_state, curr_state, prev_oms.host_url prev_oms_name, "
      + "      curr_oms.host_url curr_oms_name, old_value, new_value, changed_by, changed_on "
      + " FROM em_oms_property_hist hist, mgmt_oms_states prev_oms, mgmt_oms_states curr_oms"
      + " WHERE hist.prev_oms_id = prev_oms.omsid(+) "
      + " AND hist.curr_oms_id = curr_oms.omsid(+) "
      + " AND prev_oms.application_type(+) = 'console' "
      + " AND curr_oms.application_type(+) = 'console' "
      + " AND hist.property_id = hextoraw(?) ORDER BY hist.changed_on DESC";

  public static final String SQL_SEARCH_PROP_NAME =
      "SELECT * FROM em_oms_property WHERE is_hidden = 0 AND category in (1, 2)"
      + " AND property_name = ''{0}''";
 
  private List<OmsProperty>   m_propList;
  private OmsProperty  m_searchedProp;
  private String       m_searchPropName;
  private RichInputText m_searchPropTextComp;  
  private RichPopup m_popup;

	private static final Logger s_log =
    Logger.getLogger(SetPropertyModel.class);
  
  /**
   * Nothing to initialize.
   * 
   * @see oracle.sysman.emSDK.model.EMObject#initializeData()
   */  
  public void initializeData()
  {
  }

  /**
   * Search for a property with the given name in the database. The method has return type List to be consistent
   * with other methods on other Models. Compared in a case sensitive manner.
   * 
   * @param propName Name that the user has typed and is looking for
   * @return List<OmsProperty> of the matching properties, may be empty
   */
  public List<OmsProperty> searchPropertyName (String propName)
  {
    // escape quotes so the name stays inside the SQL string literal
    String safeName = (propName == null) ? null : propName.replace("'", "''");
    String qry = MessageFormat.format(SQL_SEARCH_PROP_NAME, safeName);
    return OmsPropertiesUtils.getPropertyList(getConnection(), qry);    

  }

  /**
   * Get History of the specified property, all earlier changes to the property arranged in descending order of changed_on 
   * 
   * @param prop OmsProperty we are searching history for
   * @return List<PropertyHistory> History, may be empty
   */
  public List<PropertyHistory> getPropHistory (OmsProperty prop)
  {
    List<PropertyHistory> propHistList = new ArrayList<PropertyHistory>();
    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);

    PreparedStatement stmt = null;
    ResultSet rs = null;    
    try
    {
      stmt = getConnection().prepareStatement(SQL_HIST_LIST);
      stmt.setString(1, prop.getPropertyId());
      rs = stmt.executeQuery();
      while (rs.next())
      {
        // there can be several rows per transaction, they are merged into one PropertyHistory
        int transactionId = rs.getInt("transaction_id");
        
        PropertyHistory propHist = getPropHistory(propHistList, transactionId);
        
        if (propHist == null)
        {
          String changedBy = rs.getString("changed_by");

          Timestamp ts = rs.getTimestamp("changed_on", cal);
          Date changedOn = null;
          if (ts != null)
          {
            long timestampInLongMS = ts.getTime() + EMPluginDeploymentStatusHelper.getTZ_OFFSET();
            changedOn = new java.sql.Date(timestampInLongMS);
          }
          propHist = new PropertyHistory(transactionId, changedBy, changedOn);
          propHistList.add(propHist);
        }
        
        String prevOmsName = rs.getString("prev_oms_name");
        if (prevOmsName == null) prevOmsName="";
        
        String oldValue = rs.getString("old_value");
        if (oldValue == null)
          oldValue = OmsPropertiesUtils.getResourceString("FACTORY_DEFAULT");
        
        propHist.addOldValue(prevOmsName, oldValue);
        
        String currOmsName = rs.getString("curr_oms_name");
        if (currOmsName == null)
          currOmsName = "";
        
        String newValue = rs.getString("new_value");
        if (newValue == null)
          newValue = OmsPropertiesUtils.getResourceString("FACTORY_DEFAULT");
        
        propHist.addNewValue(currOmsName , newValue);

      }         
    }
    catch (SQLException sqle)
    {
      s_log.log(Level.SEVERE, "Unable to fetch Property History Info ", sqle);
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }

    return propHistList;
  }  

  public void setSearchedProp(OmsProperty searchedProp)
  {
    m_searchedProp = searchedProp;
    if (m_searchedProp != null)
      m_searchPropName = m_searchedProp.getName();     
  }

  /**
   * Return the property the user has searched by name, if found. 
   * @return OmsProperty which is found as a result of search, if any, else null
   */  
  public OmsProperty getSearchedProp()
  {
    return m_searchedProp;
  }

  public void setSearchPropName(String searchPropName)
  {
    m_searchPropName = searchPropName;
  }

  /**
   * Return the name of the property the user is searching for
   * @return String name of the searched property
   */  
  public String getSearchPropName()
  {
    return m_searchPropName;
  }

  public void setSearchPropTextComp(RichInputText searchPropTextComp)
  {
    m_searchPropTextComp = searchPropTextComp;
  }

  public RichInputText getSearchPropTextComp()
  {
    return m_searchPropTextComp;
  }
  
  /**
   * Helper to get the PropertyHistory object with matching transactionId from the input List 
   * @param propHistList 
   * @param transactionId 
   * @return PropertyHistory with the specified transactionId, else null
   */
  private PropertyHistory getPropHistory(List<PropertyHistory> propHistList, int transactionId)
  {
    PropertyHistory propHist = null;
    if (propHistList != null)
    {
      for (PropertyHistory hist : propHistList)
        if (hist.getTransactionId() == transactionId)
        {
          propHist = hist;
          break;
        }
    }
    
    return propHist;
  }  
  
  public void setPropList(List<OmsProperty> propList)
  {
    m_propList = propList;
  }

  public List<OmsProperty> getPropList()
  {
    return m_propList;
  }

  public void setPopup(RichPopup popup)
  {
    m_popup = popup;
  }

  public RichPopup getPopup()
  {
    return m_popup;
  }
}
