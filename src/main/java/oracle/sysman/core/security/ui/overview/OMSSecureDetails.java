/*
 * Holds the security settings of one OMS as a mutable row: a loader fills it through the setters,
 * and the page reads it through the getters. The port, load balancer and certificate values are
 * returned as stored. The icon and status getters compute their result from the two lock flags on
 * each call instead of caching it. The lock status labels are looked up in the message bundle for
 * the locale of the current execution context.
 */
package oracle.sysman.core.security.ui.overview;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Per-OMS view row holding plain and secure ports, lock flags and certificates; lock flags drive
 * the icon and label getters below.
 */
public class OMSSecureDetails
{
    private int m_omsid;
    private String m_name;
    /**
     * These fields are package-private, unlike the id and name, so code in the same package can
     * read or write them directly without the setters.
     */
    int m_consoleSecurePort;
    int m_consolePort;
    int m_uploadPort;
    int m_uploadSecurePort;
    boolean m_uploadLock;
    boolean m_consoleLock;
    /**
     * Load balancer fields default to "N/A" so the page shows text when no load balancer is
     * configured.
     */
    String m_slbhost = "N/A";
    String m_slbUploadSecurePort = "N/A";
    String m_slbConsoleSecurePort = "N/A" ;
    /**
     * The certificate objects stay null until their setters are called, and the getters return the
     * same reference that was stored.
     */
    CertificateDetails m_uploadCert; 
    CertificateDetails m_consoleCert;       
    String m_uploadImagePath = null;
    String m_consoleImagePath = null;
    /**
     * Bundle is resolved once per class load with the locale of the first execution context; the
     * lock status labels use the caller's locale through currentBundle().
     */
    static ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.security.ui.CoreSecurityUiMsg", EMExecutionContext.getExecutionContext().getLocale());

    /**
     * The bundle is looked up on every call, so each request gets labels in the locale of its own
     * execution context.
     */
    private static ResourceBundle currentBundle()
    {
      return ResourceBundle.getBundle("oracle.sysman.core.security.ui.CoreSecurityUiMsg", EMExecutionContext.getExecutionContext().getLocale());
    }

    public void setOmsid(int m_omsid)
    {
      this.m_omsid = m_omsid;
    }

    public int getOmsid()
    {
      return m_omsid;
    }

    public void setName(String m_name)
    {
      this.m_name = m_name;
    }

    public String getName()
    {
      return m_name;
    }

    public void setConsoleSecurePort(int m_consoleSecurePort)
    {
      this.m_consoleSecurePort = m_consoleSecurePort;
    }

    public int getConsoleSecurePort()
    {
      return m_consoleSecurePort;
    }

    public void setConsolePort(int m_consolePort)
    {
      this.m_consolePort = m_consolePort;
    }

    public int getConsolePort()
    {
      return m_consolePort;
    }

    public void setUploadPort(int m_uploadPort)
    {
      this.m_uploadPort = m_uploadPort;
    }

    public int getUploadPort()
    {
      return m_uploadPort;
    }

    public void setUploadSecurePort(int m_uploadSecurePort)
    {
      this.m_uploadSecurePort = m_uploadSecurePort;
    }

    public int getUploadSecurePort()
    {
      return m_uploadSecurePort;
    }

    public void setUploadLock(boolean m_uploadLock)
    {
      this.m_uploadLock = m_uploadLock;
    }

    public boolean isUploadLock()
    {
      return m_uploadLock;
    }

    public void setConsoleLock(boolean m_consoleLock)
    {
      this.m_consoleLock = m_consoleLock;
    }

    public boolean isConsoleLock()
    {
      return m_consoleLock;
    }

    public void setSlbhost(String m_slbhost)
    {
      this.m_slbhost = m_slbhost;
    }

    public String getSlbhost()
    {
      return m_slbhost;
    }

    public void setSlbUploadSecurePort(String m_slbUploadSecurePort)
    {
      this.m_slbUploadSecurePort = m_slbUploadSecurePort;
    }

    public String getSlbUploadSecurePort()
    {
      return m_slbUploadSecurePort;
    }

    public void setSlbConsoleSecurePort(String m_slbConsoleSecurePort)
    {
      this.m_slbConsoleSecurePort = m_slbConsoleSecurePort;
    }

    public String getSlbConsoleSecurePort()
    {
      return m_slbConsoleSecurePort;
    }

    /**
     * The setter is named setUploadCertificate and the getter getUploadCert. Under JavaBeans
     * naming they form two different properties, so anything bound to uploadCert can read the
     * value but not write it.
     */
    public void setUploadCertificate(CertificateDetails m_uploadCert)
    {
      this.m_uploadCert = m_uploadCert;
    }

    public CertificateDetails getUploadCert()
    {
      return m_uploadCert;
    }

    public void setConsoleCertificate(CertificateDetails m_consoleCert)
    {
      this.m_consoleCert = m_consoleCert;
    }

    public CertificateDetails getConsoleCert()
    {
      return m_consoleCert;
    }
    
  /**
   * The image path fields are never read; the icon is derived from the lock flag on every call.
   */
  public String getUploadImagePath()
  { 
    // The lock flag is a boolean field that defaults to false, so a row whose setUploadLock was
    // never called shows the error icon.
    if(m_uploadLock)
      return "/images/checkmark.png";
     else
      return "/images/error.png";
  }  
  
  public String getConsoleImagePath()
  { 
    if(m_consoleLock)
     return "/images/checkmark.png";
    else
     return "/images/error.png";  
  }

  /**
   * A true flag returns the LOCKED label and a false flag the UNLOCKED label. For example,
   * setConsoleLock(true) gives the localized text stored under the LOCKED key.
   */
  public String getSecureConsoleLockStatus()
  {
    if ( m_consoleLock )
      return currentBundle().getString("LOCKED");
    else
      return currentBundle().getString("UNLOCKED");    
  }

  public String getSecureUploadLockStatus()
  {
    if ( m_uploadLock )
      return currentBundle().getString("LOCKED");
    else
      return currentBundle().getString("UNLOCKED");    
  }
}
