/*
 * One row of the privilege selection popup. The constructor resolves the privilege's metadata once
 * and keeps its translated name, its description and a comma-joined list of display names for its
 * included privileges, all in the given locale. Only the selected flag changes afterwards; the
 * view bean ticks and reads it while the popup is open.
 */
package oracle.sysman.core.sec.access;

import java.util.Locale;

import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class PrivilegeRow {
  private final String m_privName;
  private final String m_privNameTranslated;
  private final String m_privDescTranslated;
  private String m_includedPrivileges;
  private final SecurityClassMetadataManager manager;
  
  /**
   * Initialize the object.
   * @param privName
   * @param locale
   */
  public PrivilegeRow(final String privName, final Locale locale) {
    // The manager must be set before populateIncludedPrivileges runs, because that method looks up
    // each included privilege through it.
    manager =  EMSecurityContext.getSecClassManager();
    m_privName = privName ;
    final PrivilegeProperties privProps = manager.getPrivilege(privName);
    m_privNameTranslated = privProps.getPrivDisplayName(locale);
    m_privDescTranslated = privProps.getPrivDescription(locale);    
    populateIncludedPrivileges(privProps, locale);
  }
  
  private boolean selected = false;

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
  
  public String getPrivName() {
    return m_privName;
  }

  public String getPrivNameTranslated() {
    return m_privNameTranslated;
  }

  public String getPrivDescTranslated() {
    return m_privDescTranslated;
  }
  
  public String getIncludedPrivileges() {
    return m_includedPrivileges;
  }
  
  private void populateIncludedPrivileges(final PrivilegeProperties privProps, final Locale locale) {
    final StringBuffer buffer = new StringBuffer();
    
    final String[] includedPrivs = privProps.getIncludeInPrivs();
    String privTranslatedName;
    
    // A null include list yields an empty string. Otherwise each included privilege's display name
    // is looked up in the given locale and joined with ', ', with no separator after the last
    // name.
    if (includedPrivs !=null ) {
      int size = includedPrivs.length;
      int counter = 0;
      for(String privName : includedPrivs) {
        counter++;
        privTranslatedName = manager.getPrivilege(privName).getPrivDisplayName(locale);
        buffer.append(privTranslatedName);
        if (size != counter) {
          buffer.append(", ");
        }
      }
    }   
    m_includedPrivileges = buffer.toString();
  }

}
