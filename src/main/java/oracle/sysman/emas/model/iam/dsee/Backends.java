package oracle.sysman.emas.model.iam.dsee;

/*
* This class represents the Backends. Stores the Backends information
* The is later used in BackendsOverviewModel to store all the Backends
* in a 'ArrayList'
*
*/
public class Backends {
  // This variable stores the name of the backend
  private String m_backendName = "";

  // This variable stores the ldapentrycount information for particular backend
  private String m_ldapentrycount = "0";

  // This variable stores Current entrycachesize information for particular backend
  private String m_entrycachesize = "0";

  // This variable stores entrycachecount information for particular backend
  private String m_entrycachecount = "0";

  // This variable stores entrycachehits information for particular backend
  private String m_entrycachehits = "0";

  // This variable stores entrycachetries information for particular backend
  private String m_entrycachetries = "0";

  /**
   * Fields default to an empty name and "0" counts; entrycachesize is not part of equals().
   */
  public Backends() {
  }

  /**
 * setter for the backend name
 * @param backendName
 */
  public void setBackendName(String backendName) {
    // Note: no data integrity check is applied!
    m_backendName = backendName;
  }

  /**
 * getter for the backendName
 * @return backendName
 */
  public String getBackendName() {
    return m_backendName;
  }

  /**
 * setter for the ldapentrycount
 * @param ldapentrycount
 */
  public void setLdapentrycount(String ldapentrycount) {
    // Note: no data integrity check is applied!
    m_ldapentrycount = ldapentrycount;
  }

  /**
 * getter for the ldapentrycount
 * @return ldapentrycount
 */
  public String getLdapentrycount() {
    return m_ldapentrycount;
  }

  /**
 * setter for the entrycachesize
 * @param entrycachesize
 */
  public void setEntrycachesize(String entrycachesize) {
    // Note: no data integrity check is applied!
    m_entrycachesize = entrycachesize;
  }

  /**
 * getter for the entrycachesize
 * @return entrycachesize
 */
  public String getEntrycachesize() {
    return m_entrycachesize;
  }

  /**
 * setter for the entrycachecount
 * @param entrycachecount
 */
  public void setEntrycachecount(String entrycachecount) {
    // Note: no data integrity check is applied!
    m_entrycachecount = entrycachecount;
  }

  /**
 * getter for the entrycachecount
 * @return entrycachecount
 */
  public String getEntrycachecount() {
    return m_entrycachecount;
  }

  /**
 * setter for the entrycachehits
 * @param entrycachehits
 */
  public void setEntrycachehits(String entrycachehits) {
    // Note: no data integrity check is applied!
    m_entrycachehits = entrycachehits;
  }

  /**
 * getter for the entrycachehits
 * @return entrycachehits
 */
  public String getEntrycachehits() {
    return m_entrycachehits;
  }

  /**
 * setter for the entrycachetries
 * @param entyrcachetries
 */
  public void setEntrycachetries(String entyrcachetries) {
    // Note: no data integrity check is applied!
    m_entrycachetries = entyrcachetries;
  }

  /**
 * getter for the entrycachetries
 * @return entrycachetries
 */
  public String getEntrycachetries() {
    return m_entrycachetries;
  }

  /**
   * Omits entrycachesize. A null field, such as an ldapentrycount missing from the lookup map,
   * throws NullPointerException. hashCode is not overridden.
   */
  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Backends))
      return false;
    final Backends target = (Backends) obj;
    return target.getBackendName().equals(this.getBackendName()) &&
           target.getLdapentrycount().equals(this.getLdapentrycount()) &&
           target.getEntrycachecount().equals(this.getEntrycachecount()) &&
           target.getEntrycachehits().equals(this.getEntrycachehits()) &&
           target.getEntrycachetries().equals(this.getEntrycachetries());
  }
}
