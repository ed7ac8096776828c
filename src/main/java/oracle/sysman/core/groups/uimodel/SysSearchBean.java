/*
 * Holds the criteria of a target search and moves them between the UI, a TargetProperties set and
 * the database. A bean comes from getInstance, which loads a TargetProperties set and clears its
 * non-blank property values. The saved-search overload then reads the current user's stored
 * preference rows and joins them. It splits the result on ROW_SEPARATOR and NV_SEPARATOR and
 * writes each name/value into the bean. saveSearchCriteria does the reverse, encoding only
 * non-blank values into one string that a PL/SQL procedure stores before a commit.
 */
package oracle.sysman.core.groups.uimodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;

import org.apache.log4j.Category;

/**
 * SysSearchBean
 *  This class represents a System search bean that captures the search
 *  criteria specified in the UI.
 */
public class SysSearchBean
{
  private SysSearchBean() {}
  
  private TargetProperties m_globalProps = null;
  private String            m_searchTargetName = null;
  private String            m_searchTargetType = null;

  // Simple search or Adv 
  private int m_searchType = 1;
 
  /**
   * Values for m_searchType; toggle flips between them, and loading a saved search switches to
   * SEARCH_TYPE_ADV when a property value or a true include-members flag is found.
   */
  public static final int SEARCH_TYPE_SIMPLE = 1;
  public static final int SEARCH_TYPE_ADV    = 2;

  // Target type value meaning "no restriction on target type"
  public static final String LIFECYCLE_STATUS_ALL = "ALL";
  /**
   * Written to a saved search only when m_searchType is SEARCH_TYPE_ADV, so in simple mode the
   * flag is not persisted.
   */
  private boolean m_includeMembersPropsInSearch;

  private static final Category m_log = Category.getInstance(SysSearchBean.class);

  public static final String CTX_SYSTEMS = "SYSTEMS_FWK";
  public static final String CTX_GROUPS = "GROUPS_FWK";

  private List<NVPair>        m_lifeCycleStatusPossibleValues;
  private List<NVPair>        m_sitePossibleValues;

  /**
   * Each saved entry is encoded as name, NV_SEPARATOR, value, ROW_SEPARATOR, for example
   * "target_name__N-V__#-#__db1__R-S__#-#__".
   */
  public static final String ROW_SEPARATOR = "__R-S__#-#__";
  public static final String NV_SEPARATOR = "__N-V__#-#__";

  public int getSearchType()
  {
    return m_searchType;
  }

  public void setSearchType(int val)
  {
    m_searchType = val;
  }

  /**
   * @param includeMembersPropsInSearch The includeMembersPropsInSearch to set.
   */
  public void setIncludeMembersPropsInSearch(boolean includeMembersPropsInSearch)
  {
    m_includeMembersPropsInSearch = includeMembersPropsInSearch;
  }

  /**
   * @return Returns the includeMembersPropsInSearch.
   */
  public boolean isIncludeMembersPropsInSearch()
  {
    return m_includeMembersPropsInSearch;
  }

  /**
   * Any value other than 1 becomes 1, so an unexpected type falls back to simple search.
   */
  public void toggle()
  {
   if(m_searchType == 1)
    m_searchType = 2;
   else
     m_searchType = 1;
  }

  public void setSearchTargetType(String searchTargetType) 
  {
    m_searchTargetType = searchTargetType;
  }

  public String getSearchTargetType() 
  {
    return m_searchTargetType;
  }

  public void setSearchTargetName(String searchTargetName) 
  {
    m_searchTargetName = searchTargetName;
  }

  public String getSearchTargetName() 
  {
    return m_searchTargetName;
  }

  public TargetProperties getGlobalTargetProperties() 
  {
    return m_globalProps;
  }

  public void setGlobalTargetProperties(TargetProperties gtp) 
  {
    m_globalProps = gtp;
  }
  
  /**
   * Delegates to the property set, so setGlobalTargetProperties or getInstance must have supplied
   * a non-null one first.
   */
  public void save(Connection conn, 
                   String targetName, 
                   String targetType) throws SQLException
   {
     m_globalProps.save(conn, 
                       targetName, 
                       targetType);
   }



  public static SysSearchBean getInstance(Connection conn, 
                                          Locale locale,
                                          String targetName,
                                          String targetType) throws SQLException
  {
    // Passes onlyGTP as false.
    return getInstance(conn, locale, targetName,targetType,false);
  }

  public static SysSearchBean getInstance(Connection conn, 
                                          Locale locale,
                                          String targetName,
                                          String targetType,
                                          boolean onlyGTP) throws SQLException
  {
    SysSearchBean sb = new SysSearchBean();
    TargetProperties gtp = TargetProperties.getInstance(conn,
                                                        locale,
                                                        targetName,
                                                        targetType,
                                                        true,
                                                        onlyGTP);
    // Clean the property values for a fresh search
    if(gtp != null && gtp.getTargetProperties() != null)
    {
      for(TargetPropertyDef tp : gtp.getTargetProperties())
      {
        // Only non-blank values are set to null; null or whitespace-only values are left as they
        // were.
        if(!isEmpty(tp.getPropertyValue()))
        {
          // set the value to null
          tp.setPropertyValue(null);
        }
      }
    }
    
    sb.setGlobalTargetProperties(gtp);

    return sb;
  }


  /**
   * Get a fresh instance of the SysSearchBean
   * 
   * @param conn    is the db connection
   * @param locale  is the client side locale
   * @return SysSearchBean
   * 
   * @throws SQLException
   */
  public static SysSearchBean getInstance(Connection conn, 
                                          Locale locale) throws SQLException
  {
      // Null target name and type give a bean that is not tied to a specific target.
      SysSearchBean sb = getInstance(conn, 
                                     locale, 
                                     null,
                                     null);
    
    return sb;
  }

  /**
   * Get a search bean for a saved search of the current user.
   * 
   * @param conn          is db connection
   * @param locale        is the current Locale of the user
   * @param searchName    is the user defined search name
   * @param isSystem      true for the systems context, false for the groups context
   * @return SysSearchBean    returns a search bean
   * 
   * @throws SQLException
   */
  public static SysSearchBean getInstance(Connection conn, 
                                          Locale locale, 
                                          String searchName,
                                          boolean isSystem ) throws SQLException
  {
    // Starts from a cleared bean, so any property not named in the saved string stays blank.
    SysSearchBean sb = getInstance(conn, locale);

    TargetProperties gtp = sb.getGlobalTargetProperties();
    // Saved property names are resolved through this map; a name missing from it is logged and
    // skipped below.
    Map<String, TargetPropertyDef> gtps = gtp.getTargetPropertiesAsMap();

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sbf = new StringBuffer();
    try
    {
      String qry = "select USER_NAME," +
                   "PREFERENCE_NAME," +
                   "PREFERENCE_VALUE " + 
                   "from MGMT_USER_PREFERENCES " +
                   "WHERE upper(USER_NAME)=?  and PREFERENCE_NAME =?  and ADDITIONAL_VALUE=?";
      pstmt = conn.prepareStatement(qry);
      // The user name is upper-cased and compared with upper(USER_NAME), so the lookup ignores
      // case.
      pstmt.setString(1,
                      EMExecutionContext.getExecutionContext().getEMUser().toUpperCase());
      pstmt.setString(2,
                      searchName);
      
      String ctx = null;
      if(isSystem)
      {
        ctx = CTX_SYSTEMS;
      }
      else
      {
        ctx = CTX_GROUPS;
      }
      
      pstmt.setString(3,
                      ctx);

      rs = pstmt.executeQuery();
     
      // The values of all matching rows are appended into one string before splitting, so an
      // encoded entry stored across several rows is rejoined.
      while (rs.next())
      {
        String str = rs.getString("PREFERENCE_VALUE");
        sbf.append(str);
      }
      String fullval = sbf.toString();

      // An empty result splits into a single empty element, which the length check below skips,
      // leaving the cleared bean unchanged.
      String vals[] = fullval.split(ROW_SEPARATOR);

      if(vals != null && vals.length > 0)
      {
        for (String nvp : vals)
        {
          if(nvp != null && nvp.length() > 0)
          {
            String nvps[] = nvp.split(NV_SEPARATOR);
            // The reserved keys target_name, target_type and include_members_in_search are checked
            // before the property map, so a property with one of these names cannot be restored.
            if ("target_name".equals(nvps[0]))
            {
              sb.setSearchTargetName(nvps[1]);
            }
            else
            {
              if ("target_type".equals(nvps[0]))
              {
                sb.setSearchTargetType(nvps[1]);
              }
              else
              {
                if ("include_members_in_search".equals(nvps[0]))
                {
                  // Boolean.valueOf yields true only for "true" in any case; any other text turns
                  // the flag off.
                  sb.setIncludeMembersPropsInSearch(Boolean.valueOf(nvps[1]).booleanValue());
                  if (sb.isIncludeMembersPropsInSearch())
                  {
                    sb.setSearchType(SEARCH_TYPE_ADV);
                  }
                } 
                else
                {
                  TargetPropertyDef tp = gtps.get(nvps[0]);
                  if (tp != null)
                  {
                    tp.setPropertyValue(nvps[1]);
                    sb.setSearchType(SEARCH_TYPE_ADV);
                  }
                  else
                  {
                    m_log.error("Property not found " + nvps[0]);
                  }
                }
              }
            }// else
          }// Len > 0
        }
      }
    }// end try
    finally
    {
      // Closing in finally releases the statement and result set even when the query or parsing
      // throws.
      JDBCUtil.close(pstmt, rs);
    }

    return sb;
  }

  /**
   * @param l The list to set.
   */
  public void setLifeCycleStatusPossibleValues(List<NVPair> l)
  {
    m_lifeCycleStatusPossibleValues = l;
  }

  /**
   * @param l The list to set.
   */
  public void setSitePossibleValues(List<NVPair> l)
  {
    m_sitePossibleValues = l;
  }


  /**
   * Returns true only when every property value is blank, the target name is blank and the target
   * type is blank or "ALL". For example, type "ALL" with nothing else set gives true, but a target
   * name "db1" gives false.
   */
  public boolean getNoSearchDone()
  {
    boolean targetPropertyEmpty = true;
    if(m_globalProps != null && m_globalProps.getTargetProperties() != null)
    {
      for(TargetPropertyDef tp : m_globalProps.getTargetProperties())
      {
        if( !isEmpty(tp.getPropertyValue()))
        {
          targetPropertyEmpty = false;
          break;
        }
      }
    }
    
    return targetPropertyEmpty && 
           isEmpty(m_searchTargetName) && 
            (isEmpty(m_searchTargetType) || (LIFECYCLE_STATUS_ALL.equals(m_searchTargetType)));
  }

  /**
   * Properties are written first, then target_name, target_type when it is neither blank nor
   * "ALL", then the include-members flag in advanced mode. For example, property "Location" = "X"
   * with name "db1" gives
   * "Location__N-V__#-#__X__R-S__#-#__target_name__N-V__#-#__db1__R-S__#-#__".
   */
  public void saveSearchCriteria(Connection conn, 
                                 String criteriaName,
                                 boolean isSystem) throws SQLException
  {
    StringBuffer sb = new StringBuffer("");
    if(m_globalProps != null && m_globalProps.getTargetProperties() != null)
    {
      for(TargetPropertyDef tp : m_globalProps.getTargetProperties())
      {
        if(!isEmpty(tp.getPropertyValue()))
        {
          sb.append(tp.getPropertyName()).
          append(NV_SEPARATOR).
          append(tp.getPropertyValue()).
          append(ROW_SEPARATOR);            
        }
        
      }            
    }
  
    if(!isEmpty(m_searchTargetName))
    {
      sb.append("target_name").append(NV_SEPARATOR).append(m_searchTargetName).append(ROW_SEPARATOR);
    }
    if(!isEmpty(m_searchTargetType) &&
       !LIFECYCLE_STATUS_ALL.equals(m_searchTargetType))
    {
      sb.append("target_type").append(NV_SEPARATOR).append(m_searchTargetType).append(ROW_SEPARATOR);
    }
    if (m_searchType == SEARCH_TYPE_ADV)
    {
      sb.append("include_members_in_search").append(NV_SEPARATOR).
         append(Boolean.toString(m_includeMembersPropsInSearch)).append(ROW_SEPARATOR);
    }
    String criteriaStr = sb.toString();
  
    OracleCallableStatement cstmt = null;
    try
    {
      String query = "BEGIN em_system.SAVE_SEARCH_CRITERIA(?,?,?,?); END;";
      cstmt = (OracleCallableStatement)conn.prepareCall(query);
     
      // The user name is passed as the execution context returns it, while loading compares it
      // upper-cased.
      String userName=EMExecutionContext.getExecutionContext().getEMUser();
      cstmt.clearParameters();
      cstmt.setString(1, userName);
      cstmt.setString(2,
                      criteriaName);
      cstmt.setString(3, criteriaStr);
      
      String ctx = null;
      if(isSystem)
      {
        ctx = CTX_SYSTEMS;
      }
      else
      {
        ctx = CTX_GROUPS;
      }
        
      cstmt.setString(4, ctx);
      cstmt.execute();
      // The commit is on the caller's connection, so any other pending work on it is committed as
      // well.
      conn.commit();
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }
  
  /**
   * Treats null and whitespace-only strings as empty, so "  " counts as no value everywhere in the
   * bean.
   */
  private static boolean isEmpty(String str)
  {
    if((str != null && !"".equals(str.trim())))
    {
      return false;
    } 
     else
    {
      return true;
    }
  }
}
