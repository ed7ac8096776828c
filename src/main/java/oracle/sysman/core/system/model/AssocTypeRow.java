/*
 * Holds one association type's name, description, message key and resource bundle name, and
 * resolves a display name localized for the current request.
 */
package oracle.sysman.core.system.model;

import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Wrapper for the Assoc Type Row
 */
public class AssocTypeRow {
  /**
   * Constructor
   */
  public AssocTypeRow( String assocTypeName,
                       String assocDescription,
                       String assocNlsID,
                       String assocResourceBundle )
  {
    m_assocTypeName = assocTypeName;
    m_assocNlsID = assocNlsID;
    m_assocDescription = assocDescription;
    m_assocResourceBundle = assocResourceBundle;
  }

  public String getAssocTypeName()
  {
    return m_assocTypeName;
  }
  
  public String getAssocNlsID()
  {
    return m_assocNlsID;
  }
  
  public String getAssocDescription()
  {
    return m_assocDescription;
  }
  
  public String getAssocResourceBundle()
  {
    return m_assocResourceBundle;
  }
  
  public String getAssocTypeDisplayName() {
    // Needs an active JSF request; outside one, getCurrentInstance returns null.
    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = (HttpServletRequest)ectx.getRequest();
    // The description is the fallback returned whenever the localized lookup cannot complete.
    String dName = m_assocDescription;
    try {
      ResourceBundle rs = NLSUtil.getBundle(m_assocResourceBundle, request);
      dName = rs.getString(m_assocNlsID);   
    } catch (Exception e) {
    }
    return dName;
  }

  /**
   * Package-private fields, assigned only by the constructor in this class.
   */
  String m_assocTypeName = null;
  String m_assocNlsID;
  String m_assocDescription;
  String m_assocResourceBundle;
}
