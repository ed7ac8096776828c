package oracle.sysman.db.haepa.ui.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jbo.ApplicationModule;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.EmoJDBCUtil;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * * This class contains all the utility methods for the HA pages.
 */


public class AdvisorUtil
{

  /*
   * private members
   */
  private static Logger m_log = Logger.getLogger("db.epa");
  /**
   * Shared by every caller of this class because it is static. Nothing shown here assigns it, so
   * it stays null unless set elsewhere.
   */
  private static ApplicationModule haEpaAm = null;
  
  /*
   * Application module definition name
   */
  public static final String HAEPA_APPMODULE_DEF_NAME = "oracle.sysman.db.haepa.model.applicationModule.GroupMembersAM";
  /**
   * Configuration name that goes with the application module definition above. The two are used as
   * a pair.
   */
  public static final String HAEPA_APPMODULE_CONFIG_NAME = "GroupMembersAMLocal";
  
  public static final String FLATMEMBERS_VO = "FlatMembers";


  /**
   * Keys for parameters passed between the HA pages. The producer and the consumer must spell them
   * the same way.
   */
  public static final String RUN_EXEC="runsOrExecutionsChoice";
  public static final String RUN="run";
  public static final String EXECID="execId";
  public static final String JOBNAME="jobName";


  /**
   * * This method is used to retrieve the HttpServletRequest
   * object from the FacesContext Objects
   * 
   * @return HttpServletRequest servlet {@link HttpServletRequest}
   *         returns HttpServletRequest object
   */
  public static HttpServletRequest getRequest()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request =
        (HttpServletRequest) context.getExternalContext().getRequest();
    return request;
  }

  /**
   * * This method is used to retrieve the target type from the
   * EMContext object
   * 
   * @return String target_type {@link String} returns the target
   *         type as String
   */
  public static String getTargetTypeFromContext()
  {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    return pageContext.getType();
  }


  /**
   * * This method used to retrieve the target name from the
   * EMContext
   * 
   * @return target_name String {@link String} returns the target
   *         name of the target
   */
  public static String getTargetFromContext()
  {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    return pageContext.getName();
  }

  /**
   * * This method is adds a Faces message to the FacesContext
   * 
   * @param componentId String {@link String} component Id
   * @param severity FacesMessage.Severity {@link
   *          FacesMessage.Severity} level of the Faces message
   * @param errSummaryMsg String {@link String} Message summary
   * @param errMsgDesc String {@link String} Message Description
   */
  public static void addMessage(String componentId,
                                FacesMessage.Severity severity,
                                String errSummaryMsg, String errMsgDesc)
  {
    FacesMessage fm = new FacesMessage();
    fm.setSeverity(severity);
    fm.setDetail(errMsgDesc);
    fm.setSummary(errSummaryMsg);
    FacesContext.getCurrentInstance().addMessage(componentId, fm);
  }

  /**
   * * This method is used to set the target name and target type
   * for which recommendations are being generated into the
   * InterPageMessageBean
   * 
   * @param target String {@link String} target name
   * @param type String {@link String} target type
   */
  public static void setTargetNameAndTypeInIpmBean(String target, String type)
  {
    InterPageMessageBean ipmBean =
        InterPageMessageBean.getCurrentInstance();
    // The map is untyped, so any value can be stored under these keys. Readers have to cast back
    // to the type that was put in.
    Map params = ipmBean.getParams();
    // Uses the plain keys "target" and "type". These are separate from the "maa_target" and
    // "maa_type" keys used below, so the two pairs never overwrite each other.
    params.put("target", target);
    params.put("type", type);
  }
  /**
   * * This method is used to set the MAA target name and target type
   * into the InterPageMessageBean
   * 
   * @param target String {@link String} target name
   * @param type String {@link String} target type
   */
  public static void setMAATargetNameAndTypeInIpmBean(String target, String type)
  {
    InterPageMessageBean ipmBean =
        InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    params.put("maa_target", target);
    params.put("maa_type", type);
  }
  /**
   * * This method is used to set the target list in the
   * InterPageMessageBean
   * 
   * @param name String {@link String} key of the list
   * @param value ArrayList {@link ArrayList} list of target
   *          names
   */
  public static void setTargetList(String name,ArrayList value)
  {
    InterPageMessageBean ipmBean =
        InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    params.put(name, value);
  }
  
  /**
   * * This method is used to set a variable in the
   * InterPageMessageBean
   * 
   * @param name String {@link String} name of the variable
   * @param value String {@link String} value of the variable
   */
  public static void setValueInIpmBean(String name,String value)
  {
    InterPageMessageBean ipmBean =
        InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    params.put(name, value);
  }

  /**
   * * This method is used to get a variable from the
   * InterPageMessageBean
   * 
   * @param name String {@link String} name of the variable
   * @return value String {@link String} value of the variable
   */
  public static String getValueFromContext(String name)
  {
    InterPageMessageBean ipmBean =
        InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    // Throws ClassCastException if the key holds a non-String, for example a list stored by
    // setTargetList. Returns null when the key is absent.
    return (String) params.get(name);
  }
  
  /**
   * * This method is used to get the flattened target list from
   * the InterPageMessageBean
   * 
   * @param name String {@link String} key of the list
   * @return value ArrayList {@link ArrayList} list of target
   *         names
   */
  public static ArrayList getTargetList(String name)
  {
    InterPageMessageBean ipmBean =
        InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    // Reading a key stored by setValueInIpmBean fails the cast. An absent key yields null rather
    // than an empty list.
    return (ArrayList) params.get(name);
  }
  
  /**
   * * This method is used to remove the target list from the
   * InterPageMessageBean
   * 
   * @param name String {@link String} key of the list
   */
  public static void removeTargetList(String name)
  {
    InterPageMessageBean ipmBean =
      InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    params.remove(name);
  }
  
  /**
   * * This method is used to partially refresh a component
   * 
   * @param name String {@link String} id of the component
   */
  public static void reloadComponent(String name)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIViewRoot root = context.getViewRoot();
    UIXComponent component = 
            (UIXComponent)(root.findComponent(name)); 
    RequestContext adfContext = 
            RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(component);
  } 

  /**
   * * This method is used to get the host for a given target
   * name and target type
   * 
   * @param target String {@link String} target name
   * @param type String {@link String} target type
   * @return host String {@link String} target host
   */
  public static String getTargetHost(String target,String type)
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rs = null;
    String host=null;
    try
    {
      // Returns null when there is no security context, in which case the next call throws
      // NullPointerException. That exception is not a SQLException, so this catch does not handle
      // it.
      EMConnection conn = AdvisorUtil.getRepositoryConnection();
      pstmt =
          (OraclePreparedStatement) conn.prepareStatement(AdvisorSqlList.GET_TARGET_HOST);
      pstmt.setString(1,target);
      pstmt.setString(2,type);
      rs = (OracleResultSet) pstmt.executeQuery();
      
      // Each row overwrites the previous one, so if the name and type match several rows, the last
      // row returned wins. No row leaves host as null.
      while(rs.next()){
          host = rs.getString(1);
          m_log.fine("Host for target : " + target + " is " +host);
      
      }

    }
    catch (SQLException e)
    {
      m_log.severe("getTargetHost SQLException : "+ e.getMessage(), new Object[0]);
      // On a database error, host is whatever was read before the failure, often null. Callers
      // cannot tell an error apart from a missing target.
      return host;
    }   
    finally
    {      
        // Only the statement and result set are closed here. The repository connection is left
        // open.
        EmoJDBCUtil.close(pstmt, rs);      
    }
    return host;
  }


  /**
   * * This method is used to execute a sql statement by
   * providing the connection, query, bindings and the number of
   * columns expected. The connection is closed afterwards.
   * 
   * @param conn {@link Connection} connection
   * @param query String {@link String} sql query
   * @param bindings bind parameters (String, Long or Integer)
   * @param numColumns number of columns
   * @return rows {@link ArrayList} returns array of string
   *         objects
   * @throws SQLException {@link SQLException} throws sql
   *           exception
   */
  public static ArrayList executeQuery(Connection conn, String query, Object[] bindings,
                 int numColumns) throws SQLException
{
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ArrayList rows = new ArrayList();

    try {
        stmt = conn.prepareStatement(query);
        m_log.fine("printing query" +query);
        // The loop test also guards against null bindings, which means the query runs with no
        // binds. A binding of any other type is skipped without being set, so its placeholder
        // stays unbound and execution fails.
        for (int i = 0; ((bindings != null) && (i < bindings.length)); i++) {
             if (bindings[i] instanceof String) {
                    stmt.setString(i+1, (String)bindings[i]);
             } else if (bindings[i] instanceof Long) {
                    stmt.setLong(i+1, ((Long)bindings[i]).longValue());
             } else if (bindings[i] instanceof Integer) {
                  stmt.setInt(i+1, ((Integer)bindings[i]).intValue());
             }
             m_log.fine("printing bindings.." + bindings[i]);

        }

        rs = stmt.executeQuery();
        String[] s = null;
    
        while(rs.next()) {
            // Each row becomes a String[] of exactly numColumns entries. If the query returns
            // fewer columns than numColumns, getString throws.
            s = new String[numColumns];
            for(int i = 0; i < numColumns; i++) {       
            s[i] = rs.getString(i+1);
            }
            rows.add(s);
        }

     }
     finally {
       JDBCUtil.close(stmt, rs);
       // The caller's connection is always closed, even when an exception is thrown. Do not reuse
       // the connection after this call.
       conn.close();
    }
    return rows;
}


  /**
   * * This method is used to get the repository connection
   * 
   * @return EMConnection {@link EMConnection} connection
   * @throws SQLException {@link SQLException} sql exception
   */
  public static EMConnection getRepositoryConnection() throws SQLException
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    if (sc != null)
    {
      // The connection comes from the static accessor, not from sc. The cast assumes it is an
      // EMConnection.
      Connection conn = EMSecurityContext.getConnection();
      return (EMConnection) conn;
    }
    // Returns null, not an exception, when there is no security context. Callers must check for
    // null.
    return null;
  }


}
