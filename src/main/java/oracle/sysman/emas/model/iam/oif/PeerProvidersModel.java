/*
 * Backs a peer provider list view. initializeData fills a two-entry search type list, finds the
 * circle-of-trust MBean for the monitored target and loads the full provider table from it.
 * searchPeerProviders later re-reads that table over the same connection and MBean and narrows it
 * by the chosen search type and value. Both methods rely on the connection and MBean stored by
 * initializeData, so it must run first. Failures are logged and the list keeps whatever it held
 * before.
 */
package oracle.sysman.emas.model.iam.oif;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.oif.util.Common;
import oracle.sysman.emas.rsc.iam.OIFMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

public class PeerProvidersModel extends EMASObject
{
  public static final String BEAN_NAME = "viewScope.emas_model_iam_oif_PeerProvidersModel";

  /**
   * Resolved when the object is constructed, using the locale that getLocale returns at that time;
   * a later locale change does not reload the labels.
   */
  private ResourceBundle bundle = ResourceBundle.getBundle(OIFMsg.class.getName(), this.getLocale());

  private static final LoggerWrapper m_log = LoggerWrapper.getLogger(PeerProvidersModel.class);
  private MBeanServerConnection m_mbeanServerConn;
  private ObjectName m_cotConfigMBean;
  /**
   * All of these fields stay null until initializeData runs past its isDown check.
   */
  private List<PeerProviders> m_peerProvidersList  = null;
  private List<LabelValuePair> m_metadataSearchList = null;
  private String m_metadataSearchType = null;
  private String m_metadataSearchValue = null;

  public void initializeData()
  {
    // When the target reports a non-positive status, nothing is built: the search list,
    // connection, MBean and provider list all stay null.
    if(isDown()) {
      return;
    }
    
    super.initializeData();

    // The values "id" and "desc" set below are the exact strings searchPeerProviders compares the
    // search type against; only the labels come from the resource bundle.
    m_metadataSearchList = new ArrayList<LabelValuePair>();
    LabelValuePair labelValuePair = new LabelValuePair();

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("PROVIDER_ID"));
    labelValuePair.setValue("id");
    m_metadataSearchList.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("DESC"));
    labelValuePair.setValue("desc");
    m_metadataSearchList.add(labelValuePair);

    // With type "id" and an empty value, a search run before the user types anything takes the
    // blank-value branch and shows every provider.
    m_metadataSearchType = "id";
    m_metadataSearchValue = "";

    m_mbeanServerConn = getMasConn();

    try
    {
      // The target's ObjectName property is parsed, and its Application and Location key
      // properties select which circle-of-trust MBean to use.
      TargetInstance instance = TargetUtil.getTargetInstance(this.getTargetName(), this.getTargetType());
      String objName = instance.getProperty("ObjectName");
      ObjectName oifTopologyNode = new ObjectName(objName);

      String appName = oifTopologyNode.getKeyProperty("Application");
      String location = oifTopologyNode.getKeyProperty("Location");
      
      // This must be stored before the next line, because the table is read through
      // getCotConfigMBean.
      setCotConfigMBean(OIFUtils.getCircleOfTrustMbean(m_mbeanServerConn, appName, location));
      
      setPeerProvidersList(OIFUtils.retrievePeerProvidersTable(m_mbeanServerConn, getCotConfigMBean()));
    }
    catch(MBeanException me){ m_log.error("Failed to load peer providers", me); }
    catch(IOException ie){ m_log.error("Failed to load peer providers", ie); }
    catch(AttributeNotFoundException ae){ m_log.error("Failed to load peer providers", ae); }
    catch(InstanceNotFoundException ie){ m_log.error("Failed to load peer providers", ie); }
    catch(ReflectionException re){ m_log.error("Failed to load peer providers", re); }
    catch(Exception e) 
    {
      // Any failure is logged and swallowed, so the view shows a null provider list instead of an
      // error.
      m_log.error("Failed to load peer providers", e);
    }
  }

  public void searchPeerProviders()
  {
    List<PeerProviders> allProviders = new ArrayList<PeerProviders>();
    List<PeerProviders> resultList = new ArrayList<PeerProviders>();

    try 
    {
      // The full table is fetched again on every search, so results reflect the MBean's current
      // state and not the list loaded earlier.
      allProviders = OIFUtils.retrievePeerProvidersTable(m_mbeanServerConn, getCotConfigMBean());

      // Only the trimmed value is tested, so a value made only of spaces counts as blank and
      // restores the full list.
      if(this.getMetadataSearchValue().trim().compareTo("") == 0)
      {
        // Clears the previous list object in place before replacing it, so any other holder of
        // that same list reference also sees it emptied.
        if(m_peerProvidersList != null)
          m_peerProvidersList.clear();
        setPeerProvidersList(allProviders);
      }
      else
      {
        if(this.getMetadataSearchType().compareTo("id") == 0)
        {
          for(PeerProviders peerProvider : allProviders)
          {
            // Case-sensitive substring match on the trimmed value: a value of " acme " becomes
            // "acme" and matches an ID of "sp-acme-01" at index 3, while "ACME" would not match.
            if(peerProvider.getProviderID().indexOf(this.getMetadataSearchValue().trim()) > -1)
            {
              resultList.add(peerProvider);
            }
          }
        }
        else if(this.getMetadataSearchType().compareTo("desc") == 0)
        {
          for(PeerProviders peerProvider : allProviders)
          {
            if(peerProvider.getDescription().indexOf(this.getMetadataSearchValue().trim()) > -1)
            {
              resultList.add(peerProvider);
            }
          }
        }

        // A search type other than "id" or "desc" matches nothing, so the list is replaced with an
        // empty one.
        if(m_peerProvidersList != null)
          m_peerProvidersList.clear();
        setPeerProvidersList(resultList);
      }
    } 
    catch(MBeanException me) { m_log.error("Failed to search peer providers", me); }
    catch(IOException ie) { m_log.error("Failed to search peer providers", ie); }
    catch(AttributeNotFoundException ae) { m_log.error("Failed to search peer providers", ae); }
    catch(InstanceNotFoundException ie) { m_log.error("Failed to search peer providers", ie); }
    catch(ReflectionException re) { m_log.error("Failed to search peer providers", re); }
  }
  
  public ObjectName getCotConfigMBean()
  {
    return m_cotConfigMBean;
  }

  public void setMetadataSearchType(String metadataSearchType)
  {
    this.m_metadataSearchType = metadataSearchType;
  }

  public void setPeerProvidersList(List<PeerProviders> peerProvidersList)
  {
    m_peerProvidersList = peerProvidersList;
  }

  public List<PeerProviders> getPeerProvidersList()
  {
    return m_peerProvidersList;
  }

  public void setCotConfigMBean(ObjectName cotConfigMBean)
  {
    m_cotConfigMBean = cotConfigMBean;
  }

  public String getMetadataSearchType()
  {
    return m_metadataSearchType;
  }

  public void setMetadataSearchValue(String metadataSearchValue)
  {
    m_metadataSearchValue = metadataSearchValue;
  }

  public String getMetadataSearchValue()
  {
    return m_metadataSearchValue;
  }

  public List<LabelValuePair> getMetadataSearchList()
  {
    return m_metadataSearchList;
  }
  
  public boolean isDown()
  {
    // Any status of zero or below counts as down, and a positive status counts as up.
    if(Common.getResponseStatus(getTargetName(), getTargetType()) <= 0) {
      return true;
    }
    else {
      return false;
    }
  }
}
