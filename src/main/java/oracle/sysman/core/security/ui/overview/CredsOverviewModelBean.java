/*
 * Collects credential and encryption-key statistics for an overview page once, inside the
 * constructor, over one repository connection taken from the security context. The constructor
 * runs initPdpSummary, initCreds and initKeyData in that order on that connection and then closes
 * it, so the init methods must not close it themselves. SQL errors in initPdpSummary and any
 * exception in initCreds or initKeyData are caught and logged there, so later sections still load.
 * Anything else that escapes reaches the constructor's catch, which logs it and skips the
 * remaining steps. The getters only return what construction stored, and nothing refreshes it.
 */
package oracle.sysman.core.security.ui.overview;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emctl.config.oms.EMKeyCmds;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.passwd.Password;

import org.apache.log4j.Category;

public class CredsOverviewModelBean
{
  private static final Category log = Category.getInstance(CredsOverviewModelBean.class);
  /**
   * This and m_instCount hold the first two OUT values of get_overview_stats, cut to int. Both
   * stay 0 if that call fails before they are read.
   */
  private int m_globalCount = 0;
  private int m_instCount;
  /**
   * The final value is set at the end of initKeyData. It is true only when the key was read from
   * the credential store and could not be read from the repository.
   */
  private boolean m_keySecure = false;
  /**
   * Character count of the key's password. A successful credential-store read overwrites the
   * length taken from the repository.
   */
  private int m_keyStrength;
  /**
   * One map per group, with keys os, pdptype and count. The three lists below also hold one map
   * per row, each with its own keys.
   */
  private ArrayList<HashMap> m_pdpSummary = new ArrayList<HashMap>();
  private ArrayList<HashMap> m_top5CredOwners = new ArrayList<HashMap>();
  private ArrayList<HashMap> m_top5UsersWithCredGrants = new ArrayList<HashMap>();
  private ArrayList<HashMap> m_credtypestats = new ArrayList<HashMap>();
  /**
   * Stays empty when the key was found in neither place; otherwise it is a label ending in a
   * space.
   */
  private String m_keyLocation = "";
  private Locale m_locale;
  /**
   * Resolved once per class load with the locale of the first execution context.
   */
  static ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.security.ui.CoreSecurityUiMsg", EMExecutionContext.getExecutionContext().getLocale());
  
  public CredsOverviewModelBean()
  {
    
    EMExecutionContext context = EMExecutionContext.getExecutionContext();
    m_locale = context.getLocale();

    Connection conn = null;

    try 
    {
        EMSecurityContext.getSecurityContext();
        conn = EMSecurityContext.getConnection();
        // The order matters when a step fails: an exception escaping one step skips every step
        // after it.
        initPdpSummary(conn);
        initCreds(conn);
        initKeyData(conn);
    }
    catch (Exception e) 
    {
        log.error("Could not initialize a connection", e);
    }
    finally 
    {
        JDBCUtil.close(conn);
    }
  }

  public int getGlobalCount()
  {
    return m_globalCount;
  }

  public int getInstCount()
  {
    return m_instCount;
  }


  public ArrayList<HashMap> getPdpSummary()
  {
    return m_pdpSummary;
  }

  public ArrayList<HashMap> getTop5CredOwners()
  {
    return m_top5CredOwners;
  }

  public ArrayList<HashMap> getTop5UsersWithCredGrants()
  {
    return m_top5UsersWithCredGrants;
  }

  public ArrayList<HashMap> getCredTypeStats()
  {
    return m_credtypestats;
  }

  /**
   * Counts host targets per operating-system property and PDP type. The outer join (+) keeps hosts
   * that have no PDP setting row; they arrive with a null type, which becomes NONE. For example,
   * two hosts with a null OS property and no setting give one map {os=<Not Set>, pdptype=NONE,
   * count=2}.
   */
  void initPdpSummary(Connection conn)
  {
    String sql = "SELECT tgts.category_prop_1, hs.PDP_TYPE, count(*) " +
                      " FROM MGMT_PDP_HOST_SETTING hs,MGMT_TARGETS tgts "+
                      "WHERE tgts.target_guid = hs.target_guid(+) " +
                       "  AND tgts.target_type = 'host' group by tgts.category_prop_1, hs.PDP_TYPE ";
    // The list is replaced before the query, so a SQL error leaves it empty or partly filled
    // rather than holding earlier rows.
    m_pdpSummary = new ArrayList<HashMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try 
    {
      ps = conn.prepareStatement(sql);
      rs = ps.executeQuery();

      while (rs.next()) 
      {
    String os = rs.getString(1);
    // Trimming first makes a whitespace-only value fall into the <Not Set> case. Values that
    // differ only by surrounding spaces were grouped apart by SQL, so they yield separate maps
    // with the same os.
    if(os!=null)
    os = os.trim();
    String pdptype = rs.getString(2);
        if(os ==null || os.length() == 0)
        os = "<Not Set>";
    
        if(pdptype==null)
        pdptype = "NONE";
    
    int count = rs.getInt(3);
        HashMap map = new HashMap();
        map.put("os",os);
            map.put("pdptype",pdptype);
        map.put("count",count);
        m_pdpSummary.add(map);
      }
    }
    catch (SQLException e) 
    {
      log.error("Could not get PDP summary details from the repository: " + e.getMessage(), e);
    }
    finally 
    {
      JDBCUtil.close(ps, rs);
    }    
  }

  /**
   * Calls mgmt_credentials_ui.get_overview_stats, whose five OUT parameters are two counts, two
   * SMP_EMD_NVPAIR_ARRAY collections and a cursor, and unpacks them in that order. Any exception,
   * such as a null count, stops the unpacking at that point. Fields already filled keep their new
   * values, and the rest keep their old ones.
   */
  void initCreds(Connection conn)
  {
      OracleCallableStatement cstmt = null;
      ResultSet cursorRs = null;
      try 
      {
        String sql = "begin mgmt_credentials_ui.get_overview_stats(?,?,?,?,?); end;"; 
        cstmt = (OracleCallableStatement)conn.prepareCall(sql);
        cstmt.registerOutParameter(1, OracleTypes.NUMBER);
        cstmt.registerOutParameter(2, OracleTypes.NUMBER);
        cstmt.registerOutParameter(3, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
        cstmt.registerOutParameter(4, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
        cstmt.registerOutParameter(5, OracleTypes.CURSOR); 
        cstmt.execute();
        
        BigDecimal value = cstmt.getBigDecimal(1);
        // intValue drops any fraction, and for larger values it keeps only the low 32 bits.
        m_globalCount = value.intValue(); 
        value = cstmt.getBigDecimal(2);
        m_instCount = value.intValue();
            
        // Each element is a STRUCT whose first attribute is stored as user and second as count, in
        // array order. An empty array gives an empty list.
        Array array = cstmt.getArray(3);
        Object[] items = ((Object[]) array.getArray()); 
        
        STRUCT struct = null;
        HashMap map = null;
        m_top5CredOwners = new ArrayList<HashMap>();
        for(int i=0;i<items.length;i++)
        {
           System.out.println(items);
           struct = (STRUCT)items[i];
           map = new HashMap();
           Object atts[] = struct.getAttributes();
           map.put("user",atts[0]);
           map.put("count",atts[1]);
           m_top5CredOwners.add(map);
        }   
    
        array = cstmt.getArray(4);
        items = ((Object[]) array.getArray()); 
        
        m_top5UsersWithCredGrants = new ArrayList<HashMap>();
       for(int i=0;i<items.length;i++)
       {
         System.out.println(items);
         struct = (STRUCT)items[i];
         map = new HashMap();
         Object atts[] = struct.getAttributes();
         map.put("user",atts[0]);
         map.put("count",atts[1]);
         m_top5UsersWithCredGrants.add(map);
        }     
        
        // Each cursor row holds a target type, a credential type and a count. Both types become
        // localized labels, the credential type through its metadata display name and NLS id.
        EMCredTypeMetadataService metadataService = EMCredTypeMetadataService.getInstance();
        m_credtypestats = new ArrayList<HashMap>();
        cursorRs = cstmt.getCursor(5);
        while (cursorRs.next())
        {
          map = new HashMap();
          String targetType = cursorRs.getString(1);
          String credType = cursorRs.getString(2);
          int count = cursorRs.getInt(3);
      String ttLabel = EMCredNLSUtils.getLocalizedTargetTypeLabel(targetType);
        EMCredTypeMetaData credTypeMetaData = metadataService.getCredTypeMetadata(targetType, credType);
      String ctLabel = EMCredNLSUtils.getLocalizedDisplayLabel(targetType, credTypeMetaData.getCredTypeDisplayName(), credTypeMetaData.getCredTypeNLSId());
          map.put("targettype", ttLabel);
          map.put("credtype", ctLabel);
          map.put("count",count);
          m_credtypestats.add(map);
        }
     }
     catch (Exception e)
     {
       log.error("Could not get Credentials details from the repository: " + e.getMessage(), e);
     }
     finally 
     {
           JDBCUtil.close(cstmt);
           JDBCUtil.close(cursorRs);
     }
  }

  /**
   * Works out where the encryption key lives and whether that counts as secured. A successful
   * repository read sets inRepos. The second try reads the key from the credential store through
   * the domain-runtime MBean server found from the INSTANCE_HOME property, then passes that key to
   * getEmKeyFromRepos. inCredStore is set only if both calls succeed. The two tries are
   * independent, so a failure in one does not skip the other.
   */
  void initKeyData(Connection conn)
  {
    boolean inRepos = false;
    boolean inCredStore = false;
    Password emKeyInRepos = null;
    try
    {
      emKeyInRepos = EMKeyCmds.getEmKeyFromRepos((OracleConnection)conn);
      m_keyStrength = emKeyInRepos.getPassword().length;
      m_keySecure = false;
      inRepos = true;
    }
    catch (Exception e)
    {
      m_keySecure = true;
    }
    try
    {
      String instanceHome = System.getProperty("INSTANCE_HOME");
      MBeanServerConnection mbeanConn = null;
      mbeanConn = EmctlUtil.getMBeanServerConn(instanceHome,"weblogic.management.mbeanservers.domainruntime");
      Password emKeyInCredStore = EMKeyCmds.getEmKeyFromCredStore(mbeanConn);
      EMKeyCmds.getEmKeyFromRepos((OracleConnection)conn, emKeyInCredStore);
      inCredStore = true;
      // Reached only after both calls above succeed, so this length replaces any length taken from
      // the repository.
      m_keyStrength = emKeyInCredStore.getPassword().length;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // When the key is in both places, the Repository label wins because it is assigned last. For
    // example, inCredStore=true and inRepos=false give "Credential Store " and a secured key.
    if(inCredStore)
    m_keyLocation = "Credential Store ";
    if(inRepos)
    m_keyLocation = "Repository ";
    // The key counts as secured only when it is in the credential store and not in the repository
    if(inCredStore && !inRepos)
    m_keySecure  = true;
    else
    m_keySecure = false;
    
  }
  

  public String getKeyLocation()
  {
    return m_keyLocation;
    
  }

  public int getKeyStrength()
  {
    return m_keyStrength;
  }
  
  public String getSecureKeyImage()
  {
    if(m_keySecure)
    return "/images/checkmark.png";
    else
    return "/images/error.png";
  }

  /**
   * Loads the bundle for the constructor's locale on every call. A missing EMKEY_SECURED or
   * EMKEY_UNSECURED key throws MissingResourceException.
   */
  public String getSecureKeyStatus()
  {
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.core.security.ui.CoreSecurityUiMsg", m_locale);
    if(m_keySecure)
    return bundle.getString("EMKEY_SECURED");
    else
    return bundle.getString("EMKEY_UNSECURED");
  }
 
}
