/*
 * Serves secure-communication data to an overview page. fetchData loads root CA, OMS, agent,
 * encryption, statistics, trusted-certificate and unsecured-agent data from
 * SecureCommOverviewUtil, both at construction and again on initializeData. searchOperation
 * filters the agent list by name into agentPropsSearch, which backs the searched view. The agent
 * counts come from secureStats when it is loaded. The operations list is supplied from outside
 * through setOperations and read by getOperationDetails.
 */
package oracle.sysman.core.security.ui.overview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.security.ui.RootCAProperties;
import oracle.sysman.core.security.ui.SecureCommOverviewUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.model.EMObject;

import org.apache.log4j.Category;

public class SecureCommOverviewModelBean extends EMObject
{
  private static final Category log = Category.getInstance(SecureCommOverviewModelBean.class);
  private List<RootCAProperties> rootProps;
  private List<OMSSecureDetails> omsProps;
  private List<AgentSecureDetails> agentProps;
  private List<AgentSecureDetails> agentPropsSearch;
  private List<String> encryptionDefault;
  private SecureStats secureStats;
  private List<CertificateDetails> rotorCerts;
  private List<UnsecureAgents> unsecureAgents;
  /**
   * Returned only when secureStats is null. Nothing here assigns these three counts, so they stay
   * 0.
   */
  private int usecureAgentCount;
  private int expCertAgentCount;
  private int expRegPwdCount;
  private String m_searchString;
  /**
   * Null until setOperations is called, and getOperationDetails iterates it.
   */
  ArrayList<HashMap> m_operations = null;
  ArrayList<HashMap> m_operationsFiltered = null;
  /**
   * Locale used to upper-case both the search string and agent names.
   */
  Locale m_locale;
  
  public SecureCommOverviewModelBean()
  {
    EMExecutionContext context = EMExecutionContext.getExecutionContext();
    m_locale = context.getLocale();
    fetchData();
  }
  
  public void initializeData()
  {
    fetchData();
  }
  
  public void fetchData()
  {
    rootProps = SecureCommOverviewUtil.fetchRootCAProperties();
    omsProps = SecureCommOverviewUtil.fetchOMSSecureDetails();
    agentProps = SecureCommOverviewUtil.fetchAgentData();
    // The search view shares the same list object as agentProps, so each fetch also clears any
    // earlier filter.
    agentPropsSearch = agentProps;
    encryptionDefault = SecureCommOverviewUtil.ftechEncryptionDetails();
    secureStats = SecureCommOverviewUtil.fetchSecureStats();
    rotorCerts = SecureCommOverviewUtil.fetchTrustedCertificates();
    unsecureAgents = SecureCommOverviewUtil.fetchUnsecureAgents();
            
  }

  public List<RootCAProperties> getRootProps()
  {
    return rootProps;
  }

  public List<OMSSecureDetails> getOmsProps()
  {
    return omsProps;
  }

  public void hidePopupActionListener(ActionEvent actionEvent)
  {
  }

  public void cancelPopupActionListener(ActionEvent actionEvent)
  {
  }

  public void setAgentprops(List<AgentSecureDetails> agentprops)
  {
    this.agentProps = agentprops;
  }

  public List<AgentSecureDetails> getAgentprops()
  {
    return agentProps;
  }

  public void setEncryptionDefault(List<String> encryptionDefault)
  {
    this.encryptionDefault = encryptionDefault;
  }

  public List<String> getEncryptionDefault()
  {
    return encryptionDefault;
  }

  public void setSecureStats(SecureStats secureStats)
  {
    this.secureStats = secureStats;
  }

  public SecureStats getSecureStats()
  {
    return secureStats;
  }
   
  public String getSecureKeyImage(boolean is_lock)
  {
    if(is_lock)
    return "/images/checkmark.png";
    else
    return "/images/error.png";
  }
  
  /**
   * Linear scan that returns the first map whose name equals opname, or null if none does. It
   * needs setOperations to have been called with maps that each hold a String under name.
   */
  HashMap getOperationDetails(String opname)
  {
    HashMap entry = null;
    Iterator it = m_operations.iterator();
       
    while(it.hasNext())
    {
       entry = (HashMap)it.next();
       String name = (String)entry.get("name");
       if(name.equals(opname))
       return entry;
    }
    return null;
      
  }

  public void setTrustCerts(List<CertificateDetails> trustCerts)
  {
    this.rotorCerts = trustCerts;
  }

  public List<CertificateDetails> getTrustCerts()
  {
    return rotorCerts;
  }

  public void setRootProps(List<RootCAProperties> rootProps)
  {
      this.rootProps = rootProps;
  }

  public void setOmsProps(List<OMSSecureDetails> omsProps)
  {
    this.omsProps = omsProps;
  }

  /**
   * Live statistics take priority over the stored field; the two getters below work the same way.
   */
  public int getUsecureAgentCount()
  {
    if (secureStats != null) return secureStats.getUnsecuredAgents();
    return usecureAgentCount;
  }

  public int getExpCertAgentCount()
  {
    if (secureStats != null) return secureStats.getAgentExpCert();
    return expCertAgentCount;
  }

  public int getExpRegPwdCount()
  {
    if (secureStats != null) return secureStats.getRegPwdExp();
    return expRegPwdCount;
  }

  public void setOperations(ArrayList<HashMap> m_operations)
  {
    this.m_operations = m_operations;
  }

  public ArrayList<HashMap> getOperations()
  {
    return m_operations;
  }

  public void setOperationsFiltered(ArrayList<HashMap> m_operationsFiltered)
  {
    this.m_operationsFiltered = m_operationsFiltered;
  }

  public ArrayList<HashMap> getOperationsFiltered()
  {
    return m_operationsFiltered;
  }

  /**
   * Filters agentProps into a new list by a case-insensitive substring match on agent name. For
   * example, search "ost" becomes "OST", which matches "HOST01:3872". A null or empty search
   * string restores the full list.
   */
  public void searchOperation(ActionEvent actionEvent)
  {
    String name, upperName;
    
    if(m_searchString == null || m_searchString.length()==0)
    {
      agentPropsSearch = agentProps;
      return;
    } 
    // With a non-empty search and no agent data loaded, agentPropsSearch keeps its current value.
    if (agentProps != null) 
    {
      String search = m_searchString.toUpperCase(m_locale);
      agentPropsSearch = new  ArrayList();
      for (AgentSecureDetails agentSecure: agentProps)
      {
        name = agentSecure.getAgentName();
        upperName = name.toUpperCase(m_locale);
        if (upperName.contains(search))
        {
          agentPropsSearch.add(agentSecure);
        }
      }
    }
  }

  public void setSearchString(String s)
  {
    this.m_searchString = s;
  }

  public String getSearchString()
  {
    return m_searchString;
  }

  public void setAgentPropsSearch(List<AgentSecureDetails> agentPropsSearch)
  {
    this.agentPropsSearch = agentPropsSearch;
  }

  public List<AgentSecureDetails> getAgentPropsSearch()
  {
    return agentPropsSearch;
  }

  public void setUnsecureAgents(List<UnsecureAgents> unsecureAgents)
  {
    this.unsecureAgents = unsecureAgents;
  }

  public List<UnsecureAgents> getUnsecureAgents()
  {
    return unsecureAgents;
  }

  /**
   * Navigation failures are logged, and the user stays on the current page.
   */
  public void gotoRegPwd(ActionEvent actionEvent)
  {
    String url ="/em/faces/core-security-regpassword";
    try
    {
      NavigationUtil.redirectToPage(url);      
    }catch (Exception e)
    {
      log.warn("Redirect to " + url + " failed", e);
    }
  } 
  
}
