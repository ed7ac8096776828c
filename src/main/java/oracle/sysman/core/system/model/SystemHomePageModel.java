/*
 * Loads the region layout for a system's home page from the
 * EM_SYSTEM.GET_SYSTEM_HOME_PAGE_METADATA procedure. initializeData must run before the getters.
 * It calls init, which reads the default layout and an include-defaults flag from one cursor and
 * region rows from another. init then drops the regions cancelled by removal rows and puts the
 * rest in display order. The resulting list and display scheme are kept in fields and returned as
 * they are.
 */
package oracle.sysman.core.system.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class SystemHomePageModel extends EMObject
{
  public static final String BEAN_NAME = "model_system_homepage";
   private final String BLANK_REGION = "WEB-INF/config/adfc/emcore-blank-region#emcore-blank-task-flow";
  private String m_displayScheme;

  private List<SysRegionElement> m_regionEntries;

  /**
   * Integration type that marks a region to add. It is matched ignoring case, and every other
   * value is treated as a removal.
   */
  private static String ADD                            = "A";
  private static String REMOVE                         = "D";
  /**
   * Whether non-mandatory default regions are appended; true only when INCLUDE_DEFAULT_REGIONS is
   * 1.
   */
  private boolean        m_showDefaultOptional;
  private final static Category m_log                  = Category.getInstance(SystemHomePageModel.class);


  public SystemHomePageModel()
  {
    super();
  }

  public void initializeData()
  {
    // Elapsed time is logged in whole seconds by integer division, so 1800 ms logs as 1 and
    // anything under a second logs as 0.
    long startTime = System.currentTimeMillis();
    m_regionEntries = init(getConnection());
    AllSystemsModel.logDebug( m_log, "Time spent in SystemHomePageModel page Model layer  (secs) " + (System.currentTimeMillis() - startTime) / 1000);
  }

  @Override
  public String getTargetName()
  {
    return super.getTargetName();
  }

  public List<SysRegionElement> getRegionCustomizationEntries()
  {
    return m_regionEntries;
  }

  /**
   * Runs the metadata procedure for this model's target type and returns the ordered regions. A
   * SQLException is printed and rethrown wrapped in EMSystemException, and both cursors and the
   * statement are closed in every case.
   */
  private List<SysRegionElement> init(Connection conn)
  {
    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    ResultSet rs1 = null;
    List<SysRegionElement> regs = new ArrayList<SysRegionElement>();
    List<SysRegionElement> removedRegion = new ArrayList<SysRegionElement>();
    try
    {
      cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN EM_SYSTEM.GET_SYSTEM_HOME_PAGE_METADATA(?,?,?); END;");
      cstmt.setString(1, getTargetType());
      cstmt.registerOutParameter(2, OracleTypes.CURSOR);
      cstmt.registerOutParameter(3, OracleTypes.CURSOR);
      cstmt.execute();
      rs1 = (ResultSet) cstmt.getCursor(2);
      // Each row overwrites the layout and the flag, so the last row wins. With no rows they keep
      // their earlier values, which are null and false on the first load.
      while (rs1.next())
      {
        m_displayScheme = rs1.getString("DEFAULT_LAYOUT");
        m_showDefaultOptional = rs1.getInt("INCLUDE_DEFAULT_REGIONS") == 1 ? true : false;
      }
      rs = (ResultSet) cstmt.getCursor(3);
      while (rs.next())
      {

        String tgtType = rs.getString("target_type");
        String taskFlowId = rs.getString("task_flow_id");
        String titleDefText = rs.getString("title_def_text");

        String titleBundle = rs.getString("title_resbundle");
        String titleNlsId = rs.getString("title_nlsid");
        String intgType = rs.getString("integration_type");
        boolean isMandatory = (rs.getInt("MANDATORY_REGION") == 1) ? true : false;
        int displayOrder = rs.getInt("display_order");
        int height = rs.getInt("height_in_px");

        SysRegionElement re = new SysRegionElement(tgtType, taskFlowId, titleBundle, titleNlsId, titleDefText, intgType,
            isMandatory, displayOrder, height);

        // Splits rows by integration type: A rows become candidates, and all others are kept aside
        // to cancel candidates that have the same region id.
        if (ADD.equalsIgnoreCase(intgType))
          regs.add(re);
        else
          removedRegion.add(re);

      }
      if (removedRegion.size() > 0)
      {
        // Each removal row deletes at most the first non-mandatory candidate whose region id
        // matches, so mandatory regions can never be removed this way.
        for (int i = 0; i < removedRegion.size(); i++)
        {
          String tf = removedRegion.get(i).getRegionId();
          for (int k = 0; k < regs.size(); k++)
          {
            if (!regs.get(k).isMandatoryRegion() && regs.get(k).getRegionId().equals(tf))
            {
              regs.remove(k);
              break;
            }
          }
        }
      }

      //order: default mandatory first, then target type specific, then default optional
      List<SysRegionElement> defaultMandatoryReg = new ArrayList<SysRegionElement>();
      List<SysRegionElement> defaultOptReg = new ArrayList<SysRegionElement>();
      List<SysRegionElement> tgtTypeReg = new ArrayList<SysRegionElement>();
      // The relative order from the cursor is kept within each of the three groups.
      for (SysRegionElement re : regs)
      {
        if (re.isDefaultRegion())
        {
          if (re.isMandatoryRegion())
          {
            defaultMandatoryReg.add(re);
          }
          else
            defaultOptReg.add(re);
        }
        else
          tgtTypeReg.add(re);
      }
      //overwite the regs with correct order
      regs.clear();
      regs.addAll(defaultMandatoryReg);
      regs.addAll(tgtTypeReg);
      // When the flag is off, default optional regions are left out entirely, even those that no
      // removal row cancelled.
      if (m_showDefaultOptional)
        regs.addAll(defaultOptReg);

      return regs;
    }
    catch (SQLException sqle)
    {

      sqle.printStackTrace();
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()),
          new LocalizedMessage(sqle.getMessage()), sqle);

    }
    finally
    {
      JDBCUtil.close(rs1);
      JDBCUtil.close(cstmt, rs);
    }
  }

  public String getDisplayScheme()
  {
    return m_displayScheme;
  }
}
