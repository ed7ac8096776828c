package oracle.sysman.db.haepa.ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.db.haepa.ui.util.AdvisorUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This is the viewbean class for the recommendations page.
 * The data from the database is retrieved and wrapped
 * into a single data object used by all the sections on the page.
 */

public class AdvisorRecommendationsViewBean{
  private static final Logger m_log = Logger.getLogger("db.epa");
  private ResourceBundle m_bundle = null;
  private String m_group = null;
  private String m_group_type = null;
  private String m_target = null;
  private String m_type = null;
  private String m_outcome = null;
  private HashMap<String, String> props;
  private int maaStatus = 0;
  private Recommendations m_data= null;
  private Timestamp m_lastUpdate;
  
  /**
   * The constructor.  Sets up global text string and retreives
   * the parameter from the context
   */
  public AdvisorRecommendationsViewBean() 
  {
    String rb = "oracle.sysman.db.haepa.ui.DbHaEpaUiMsg";
    Locale locale = NLSUtil.getClientLocale();
    m_bundle = ResourceBundle.getBundle (rb,locale);
    m_target = AdvisorUtil.getValueFromContext("maa_target");
    m_type = AdvisorUtil.getValueFromContext("maa_type");
    m_group = AdvisorUtil.getValueFromContext("group");
    m_group_type = "composite";
    // The group is written back so it is kept for the following pages.
    AdvisorUtil.setValueInIpmBean("group", m_group);
    props = new HashMap<String, String>();

    // All data is loaded while the bean is being constructed; when nothing is found, m_data
    // remains null.
    initializeData();
  }
  /**
   * 
   * @return the data object
   */
  public Recommendations getData()
  {
    return m_data;
  }

  /**
   * Call to the data object return the effective bandwidth
   * @return the bandwidth
   */
  public int getAvailBandwidth()
  {
    // This throws a NullPointerException if no data was loaded, which happens when maaStatus was
    // not positive or nothing could be read.
    return m_data.getAvailBandwidth();
  }
  
  /**
   * Call to the data object return the effective bandwidth as a string
   * @return the bandwidth
   */
  public String getAvailBandwidthStr()
  {
    return m_data.getAvailBandwidthStr();
  }

  /**
   * In the global settings section, the user can change the effective 
   * bandwidth.  This method sets the new value into the data object
   * so that it can update the send and receive rates.  There are no
   * associated database updates for this change.
   * @param availBandwidth
   */
  public void setAvailBandwidth(int availBandwidth)
  {
    m_data.setAvailBandwidth(availBandwidth);
    // Changing the bandwidth updates the send and receive rates in memory only, and then the
    // component "emT:ot61" is refreshed through partial page rendering.
    m_data.updateSendRcv(true);
    UIXComponent component = (UIXComponent) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:ot61");
    if ( component != null ) 
    {
      RequestContext.getCurrentInstance().addPartialTarget(component);
    }
  }

  /**
   * Sets the target name which we may have retained
   * @param target
   */
  public void setTarget(String target) {
    this.m_target = target;
  }

  /**
   *  
   * @return the target name
   */
  public String getTarget() {
    return m_target;
  }

  /**
   * Sets the target type which we may have retained
   * @param type
   */
  public void setType(String type) {
    this.m_type = type;
  }

  /**
   * 
   * @return the target type
   */
  public String getType() {
    return m_type;
  }

  /**
   * Sets the group name
   * @param group
   */
  public void setGroup(String group) {
    this.m_group = group;
  }

  /**
   * 
   * @return the group name
   */
  public String getGroup() {
    return m_group;
  }

  /**
   * Sets the group type
   * @param group_type
   */
  public void setGroupType(String group_type) {
    this.m_group_type =group_type;
  }

  /**
   * 
   * @return the group type
   */
  public String getGroupType() {
    return m_group_type;
  }

  /**
   * 
   * @return the outcome object
   */
  public String returnAction()
  {
      return m_outcome;
  }


  /**
   * Validate parameters after user clicks return on page. 
   * Want to keep current selected target.
   * @param actionEvent
   */
  public void checkViewParamsReturnAction(ActionEvent actionEvent) {
    m_outcome = "return_haepa_home";
    //Determine what the new target should be set to
    m_type = m_group_type;
    m_target = m_group;
    AdvisorUtil.setTargetNameAndTypeInIpmBean(m_group, m_group_type);
  }

  public void initializeData()
  {
    populateTotalRecs();
  }

  /**
   * Reads the last update time and MAA status of the target and,
   * if there is data, loads all of it.
   */
  public void populateTotalRecs() 
  {
    PreparedStatement prepStmt = null;
    ResultSet rs = null;
    try {
      EMConnection reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      prepStmt = reposConn.prepareStatement("select maa.last_update,"+
                                            "maa.total_recs,maa.maa_status, maa.rto,maa.rpo "+
                                            "from db_ha_maa maa "+
                                            " where maa.target_guid = "+
                                            "(select target_guid from mgmt_targets "+
                                            " where target_name=? and target_type=? )");
      prepStmt.setString(1, m_target);
      prepStmt.setString(2, m_type);
      rs = prepStmt.executeQuery();
      if (rs != null) {
        // Only the first row is read. When no row matches, m_lastUpdate keeps its value and
        // maaStatus stays 0.
        if (rs.next()) {
          m_lastUpdate = rs.getTimestamp(1);
          maaStatus = rs.getInt(3);
        }
      }

    }
    catch (SQLException se) {
      m_log.severe("SQLEXCEPTION in EpahaSummaryRegionModel:getTotalRecs " +
                   se.toString(), new Object[0]);
    }
    finally {

      JDBCUtil.close(prepStmt, rs);
    }
    // The full data set is loaded only for a positive MAA status. A SQL error above leaves the
    // status at 0, so the load is skipped.
    if (maaStatus > 0)
      getAllRecs();
  }

  /**
   * 
   * @return the time of the last update to the data
   */
  public Timestamp getLastUpdate()
  {
    return m_lastUpdate;
  }

  /**
   * Retrieves all the data for the targets from the server 
   * and initializes the global data object with it.
   */
  public void getAllRecs()
  {  

    PreparedStatement prepStmt = null;
    ResultSet rs = null;
    Object obj;
    Recommendations recs;
    int count = 0;
    
    
    try {
      EMConnection reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      prepStmt = reposConn.prepareStatement("select d.maa_data from db_ha_maa d "+
                                            " where d.target_guid=(select target_guid from mgmt_targets "+
                                            " where target_name=? and target_type=? )");
      prepStmt.setString(1,m_target);
      prepStmt.setString(2,m_type);
      rs = prepStmt.executeQuery();
      // The result of next() is not checked. If the row was removed since the status query, the
      // read below throws an SQLException, which is then logged.
      rs.next();
      obj = readData(rs,"maa_data");
      // The stored blob has to deserialize to a Recommendations object, or a ClassCastException is
      // thrown and not caught here.
      recs=(Recommendations)obj;
      // A null column leaves m_data as it was.
      if (recs == null) return;
      // The bundle is attached after reading so that text follows the current client locale.
      recs.setBundle(m_bundle);
      m_data = recs;
      m_log.fine("retrieved data for " +recs.getTargetName());

    }
    catch (ClassNotFoundException e) {
        m_log.severe("ClassNotFoundException in EpahaSummaryRegionModel:getAllRecs ", new Object[0]);
    }
    catch (IOException se) {
      m_log.severe("IOEXCEPTION in EpahaSummaryRegionModel:getAllRecs " +se.toString(), new Object[0]);
    }
    catch (SQLException se) {
      m_log.severe("SQLEXCEPTION in EpahaSummaryRegionModel:getAllRecs " +se.toString(), new Object[0]);
    }
    finally {
      JDBCUtil.close(prepStmt, rs);
    }

  }
  
  /**
   * The utility to read the resultset column and convert to an object
   * @param rs resultset
   * @param column blob column name
   * @return returned object
   * @throws SQLException
   * @throws IOException
   * @throws ClassNotFoundException
   */
  public Object readData(ResultSet rs,String column)
                          throws SQLException,IOException,ClassNotFoundException
             {
                   // A SQL NULL column gives null and no object is read.
                   byte[] buf = rs.getBytes(column);
                   if (buf != null) {
                   ObjectInputStream objectIn = new ObjectInputStream(new ByteArrayInputStream(buf));
                   return objectIn.readObject();
                                    }
                   return null;
             }  
}
