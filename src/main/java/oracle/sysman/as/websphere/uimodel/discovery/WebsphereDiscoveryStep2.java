/*
 * Validates which discovered WebSphere targets the user selected and summarises that selection for
 * review. reviewSelections first calls checkTargetSelection, which throws
 * WebsphereDiscoveryException for a bad selection, then walks into a cell's members and joins the
 * selected names into one string. The constructor loads the locale's bundle into a static field,
 * which getEmdUrl reads, so every instance uses the bundle loaded last. getEmdUrl resolves an
 * agent name to its single agent URL by database query. parseMemberResult matches discovered
 * server instances against one table row and rewrites that row's name and port.
 */
package oracle.sysman.as.websphere.uimodel.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class WebsphereDiscoveryStep2
{

  public static final String UI_MSG_BUNDLE = "oracle.sysman.as.websphere.uimodel.rsc.WebsphereMsg";

  private static LoggerWrapper m_log = LoggerWrapper.getLogger(WebsphereDiscoveryStep2.class);

  private static ResourceBundle m_bundle;

  /** review the target selections
    * @param discTargets list of discovered targets
    * @param discInput discInput input data
    * @return WebsphereDiscoveryReview the discovery objects for review
    */
  public WebsphereDiscoveryReview reviewSelections(List<WebsphereTargetTableInfo> discTargets, WebsphereDiscoveryInput discInput) throws WebsphereDiscoveryException
  {
    // Validation runs first, so an invalid selection throws before any review object is built.
    checkTargetSelection(discTargets);
    WebsphereDiscoveryReview discReview = new WebsphereDiscoveryReview();
    Iterator serverIt = discTargets.iterator();
    discReview.setHostname(discInput.getHostname());
    discReview.setUsername(discInput.getUsername());
    //iterate over all targets
    while (serverIt.hasNext())
    {
      WebsphereTargetTableInfo jt = (WebsphereTargetTableInfo)serverIt.next();
      // This type check ignores case, unlike checkTargetSelection. On a cell the outer iterator is
      // replaced by the cell's member iterator, so the members are walked next and any top-level
      // entries after the cell are never visited.
      if ("websphere_cell".equalsIgnoreCase(jt.getType()))
      {
        serverIt =  jt.getMembers().iterator();
        discReview.setCellName(jt.getName());
        discReview.setCell(true);
        continue;
      }
      // Selected, non-null names are joined with a comma and space: selecting s1 then s2 gives
      // "s1, s2"; with nothing selected, setMembers is never called.
      if (jt.isSelect())
      {
        if (discReview.getMembers() != null)
        {
          if (jt.getName() != null)
          {
            discReview.setMembers(discReview.getMembers() + ", " + jt.getName());
          }
        }
        else
        {
          if (jt.getName() != null)
          {
            discReview.setMembers(jt.getName());
          }
        }
      }
    }
    return discReview;
  }

  public void checkTargetSelection(List<WebsphereTargetTableInfo> discTargets) throws WebsphereDiscoveryException
  {
    // Only the first entry is inspected, and an empty list passes without error.
    Iterator tgtIt = discTargets.iterator();
    if (!tgtIt.hasNext())
    {
      return;
    }

    String exceptionMsg;

    WebsphereTargetTableInfo target = (WebsphereTargetTableInfo)tgtIt.next();
    // For a cell, one selected member is enough to pass; a non-cell first entry must itself be
    // selected.
    if (target.getType().equals("websphere_cell"))
    {
      List<WebsphereTargetTableInfo> memtgts = target.getMembers();
      for (Iterator memIt = memtgts.iterator(); memIt.hasNext();)
      {
        WebsphereTargetTableInfo member = (WebsphereTargetTableInfo)memIt.next();
        if (member.isSelect())
        {
          return;
        }
      }
      exceptionMsg = "Atleast one server/cluster should be selected for the Cell: ";
    }
    else if (target.isSelect())
    {
      return;
    }
    else
    {
      exceptionMsg = "The Standalone server has to be selected for the discovery: ";
    }
    // Both failure cases append the offending target's name to a fixed English message.
    throw new WebsphereDiscoveryException(exceptionMsg + target.getName());
  }


  /** Constructor for the class
    * @param locale Locale of Launching user
  */
  public WebsphereDiscoveryStep2(Locale locale)
  {
    // Because the bundle is static, the locale of the most recently constructed instance applies
    // to all instances.
    m_bundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
  }

  /**
   * Collects the distinct emd_url values of oracle_emd targets with the given name and throws a
   * localized message plus the name when there are zero or several.
   */
  private String getEmdUrl(String agentDisplayName) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    String host            = agentDisplayName;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      String query    = "select distinct emd_url from mgmt_targets where target_name=? and target_type='oracle_emd'";
      stmt            = conn.prepareStatement(query);
      stmt.setString(1, host);
      rs = stmt.executeQuery();
      ArrayList emdList = new ArrayList();
      while(rs != null && rs.next())
        {
          emdList.add(rs.getString(1));
        }
      // exactly one agent must match the given name
      if (emdList.size() > 1)  throw new WebsphereDiscoveryException(m_bundle.getString("MORE_THAN_ONE_AGENT")+host);
      else if (emdList.size() == 0) throw new WebsphereDiscoveryException(m_bundle.getString("NO_AGENT")+host);
      return (String)emdList.get(0);
    }
    finally
    {
        // Only the statement and result set are released; the connection from the execution
        // context stays open.
        JDBCUtil.close(stmt,rs);
    }
  }

  /**
   * Static, with its own bundle argument shadowing the static field. An empty or null target list
   * always throws, naming the host when the row has no port, otherwise naming the port.
   */
  private static void parseMemberResult(WebsphereTargetTableInfo jt,
                           Vector        targets,
                           ResourceBundle    m_bundle,
                           String pName)
                           throws Exception
  {

    String message;
    String specifiedPort = jt.getPort();
    String formattedMsg;

    String host          = jt.getOnHost();
    String displayName   = m_bundle.getString("WEBSPHERE_J2EESERVER_DISPLAY_NAME");
    if (targets ==null || (targets != null && targets.size()==0))
    {
      if ((null == specifiedPort) || "".equals(specifiedPort))
      {

        formattedMsg =  MessageFormat.format(m_bundle.getString("PRV_PORT_LOCAL_DISC"), new Object[]{host});
        throw new WebsphereDiscoveryException(formattedMsg);
      }
      else
      {
        message       =  "";
          message       = m_bundle.getString("NO_SERVERS_FOUND_RUNNING_2");
        formattedMsg  =  MessageFormat.format(message, new Object[]{specifiedPort});
        throw new WebsphereDiscoveryException(formattedMsg);
      }
    }
    else
    {

       for(Enumeration e = targets.elements();e.hasMoreElements();)
       {
          TargetInstance target = (TargetInstance)e.nextElement();
        if(target.getType().equals("websphere_j2eeserver"))
        {
          String hostname = target.getProperty("hostname");
          String tgtName = target.getName();
          // The JNDI port is the text after the last underscore of the instance name: instance
          // x_9100, host h1 and pName p give the key h1_p_9100, which must equal the row's current
          // name.
          String jndiport = tgtName.substring(tgtName.lastIndexOf("_") + 1);

          String tName = hostname + "_" + pName + "_" + jndiport;
          if(tName.equals(jt.getName()))
          {
          String jmxport  = target.getProperty("jmxport");
          String homedir  = target.getProperty("homeDir");
          String confdir  =  target.getProperty("confDir");
          String serviceUrl =  target.getProperty("serviceURL");
          m_log.debug("WebsphereDiscoveryStep2::parseMemberResult:confDir::" + confdir);
          boolean monitored = false;
          m_log.debug("monitored....." + monitored);
          if(monitored)
              continue;

          // After the rename, later instances are compared against the full instance name instead
          // of the original key.
          jt.setName(tgtName);
          jt.setPort(jmxport);

          if(confdir  == null)
          {
              confdir = "";
          }
          if(specifiedPort.equals(jmxport) && host.equals(hostname))
          {
            if(jt.getPassword() != null)
              jt.setPassword(jt.getPassword());
          }
          m_log.debug("stand alone member Data...." + jt);
          }
        }
      }

    }

  }


} // WebsphereDiscoveryStep2
