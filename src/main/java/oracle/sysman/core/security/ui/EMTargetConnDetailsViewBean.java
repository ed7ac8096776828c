/*
 * Shows the connection details of one target, chosen by the name and type set on the bean. Each
 * read asks the security context for the target's connection and returns its name/value pairs,
 * translated through the resource bundle the details name when that bundle loads.
 */
package oracle.sysman.core.security.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionDetails;
import oracle.sysman.emSDK.sec.targetauth.NVPair;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class EMTargetConnDetailsViewBean
{

  private String m_targetName = "";

  private String m_targetType = "";

  private List connectionDetails = null;

  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, EMTargetConnDetailsViewBean.class);

  public EMTargetConnDetailsViewBean ()
  {
  }

  public void init ()
  {
    connectionDetails = new ArrayList();
  }
  
  public String getTargetName ()
  {
    return m_targetName;
  }

  public void setTargetName (String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetType ()
  {
    return m_targetType;
  }

  public void setTargetType (String targetType)
  {
    m_targetType = targetType;
  }
   
  /**
   * Queried again on every call, with no caching; returns null when the security context has no
   * connection for the target name and type.
   */
  public List getConnectionDetails ()
  {
    EMSecurityContext secCtxt = EMSecurityContext.getSecurityContext();
    EMTargetConnection tconn = secCtxt.getTargetConnection(getTargetName(), getTargetType());
    if (tconn != null)
    {
      EMTargetConnectionDetails tconDetails = tconn.getConnectionDetails();
      return showNLSConnDetails(tconDetails);
    }
    return null;
    
  }
  
  /**
   * If the bundle cannot be loaded, the pairs are returned untranslated as the same list. With a
   * bundle, a null or empty list gives null and null pairs are dropped. Each name or value flagged
   * as coming from the bundle is replaced by its bundle text, and the raw string is kept when the
   * lookup fails. For example, a pair (host_label, web1) with only the name flagged becomes (Host,
   * web1) if the bundle maps host_label to Host.
   */
  protected List showNLSConnDetails (EMTargetConnectionDetails tconDetails)
  {
    String sRB = tconDetails.getConnectionInfoRB();
    ResourceBundle rb = null;
    List nlsConnDetails = null;
 
    // Get the resource bundle
    try
    {
      // Any exception, including the NullPointerException a null bundle name causes, is swallowed
      // and leaves rb null, which selects the untranslated path.
      rb = ResourceBundle.getBundle(sRB, NLSUtil.getClientLocale());
    }
    catch (Exception e)
    {  
    }
    if (rb != null)
    {
      if (tconDetails.getConnectionDetails() != null &&
          tconDetails.getConnectionDetails().size() > 0)
      {
        nlsConnDetails = new ArrayList();
        List connDetails = tconDetails.getConnectionDetails();
        for (int i = 0; i < connDetails.size(); i++)
        {
          NVPair nvPair = (NVPair)connDetails.get(i);
          if (nvPair != null)
          {
            String sKey = nvPair.getName();
            String sValue = nvPair.getValue();
            
            String sNLSKey  = sKey;
            String sNLSValue = sValue;
            
            boolean isKeyFromRB = nvPair.isNameFromRB();
            boolean isValueFromRB = nvPair.isValueFromRB();
            
            if (isKeyFromRB)
            {
              try
              {
                sNLSKey = rb.getString(sKey);
              }
              catch (Exception e)
              {
              }
            }
            if (isValueFromRB)
            {
              try 
              {
                sNLSValue = rb.getString(sValue);
              }
              catch (Exception e)
              {
              }
            }
            nlsConnDetails.add(new NVPair(sNLSKey, sNLSValue));
          }
        }    
      }
      return nlsConnDetails;
    }
    else
    {
      return tconDetails.getConnectionDetails();
    }
  }

}
