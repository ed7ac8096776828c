/*
 * Holds the search criteria (hostname and version) for a list of command-line client installs and
 * forwards refreshes and deletions for that list. The constructor records once whether the current
 * user is a super user, and which JVM version is running. doRefresh finds the application module
 * through the current page's bindings, so it works only inside a JSF request whose page defines
 * the install iterator. deleteInstance runs one delete on a connection the caller supplies and
 * leaves commit or rollback to the caller.
 */
package oracle.sysman.core.cli.ui.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.sysman.core.cli.model.applicationModule.CoreCliAppModuleAMImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class CLIInstallsModel
{
  private String m_hostname = "";
  private String m_version = "";
  private boolean m_super = false;
  private String m_javaVersion = "";

  public CLIInstallsModel()
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    // Read once here, so later changes to the security context are not reflected in isSuperuser.
    m_super = sc.isSuperUser();
    m_javaVersion = System.getProperty("java.version");
  }

  public String getHostname()
  {
    return m_hostname;
  }

  public void setHostname(String hostname)
  {
    m_hostname = hostname;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  public void doRefresh()
  {
    CoreCliAppModuleAMImpl am = getApplicationModule();
    am.doInstanceRefresh(m_hostname,m_version);
  }

  /**
   * The cast assumes the iterator's data control is backed by CoreCliAppModuleAMImpl; any other
   * module type causes a ClassCastException.
   */
  CoreCliAppModuleAMImpl getApplicationModule()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    DCBindingContainer bc = (DCBindingContainer)
      fc.getApplication().evaluateExpressionGet(fc, "#{bindings}", DCBindingContainer.class);
    DCIteratorBinding iter = bc.findIteratorBinding("EmClientInstallsROVOIterator");
    DCDataControl dc = iter.getDataControl();
    CoreCliAppModuleAMImpl obj = (CoreCliAppModuleAMImpl) dc.getApplicationModule();
    return obj;
  }

  public void deleteInstance(Connection conn, String guid) throws SQLException
  {
    PreparedStatement ps = null;
    try
    {
      // The guid arrives as hex text, and HEXTORAW turns it into the raw id the column is matched
      // against; nothing is committed here.
      ps = conn.prepareStatement("delete from em_cli_instances where cli_inst_id = HEXTORAW(?)");
      ps.setString(1, guid);
      ps.executeUpdate();
    }
    finally
    {
      // Closing in finally releases the statement even when executeUpdate throws.
      JDBCUtil.close(ps);
    }
  }

  public boolean isSuperuser()
  {
    return m_super;
  }

  public String getJavaVersion()
  {
    return m_javaVersion;
  }
}
