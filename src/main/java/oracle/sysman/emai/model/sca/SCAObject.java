/*
 * Base for SOA target models: initializeData picks a server-specific helper, clears cached values
 * and then runs the subclass's initializeSCAData. Connections, the locator and the bulk MBean name
 * all come from that helper, so initializeData must run before any of them is used. Target name
 * and type fall back to inter-page request parameters, and the target type in turn decides how
 * MBean names are resolved. It also derives HTTP ports (preferring the browser's URL under SSO), a
 * configurable instance data window, a related-links list and a cached SOA platform readiness
 * flag.
 */
package oracle.sysman.emai.model.sca;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.servlet.http.HttpServletRequest;

import oracle.soa.management.facade.Locator;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.RelatedLinks;
import oracle.sysman.emai.model.sca.util.DateUtil;
import oracle.sysman.emai.model.sca.util.Port;
import oracle.sysman.emai.model.sca.util.TargetUtil;

public abstract class SCAObject extends EMASObject
{
  /**
   * Server-specific helper; null until initializeData runs, and replaced on each call to it.
   */
  private SCAObjectHelper _helper;
  
  /**
   * Cached lower bound of the instance data window; stays null while the window is disabled.
   */
  private Date _dataWindow;
  /**
   * Tri-state cache: null means not yet fetched, or the last fetch failed.
   */
  private Boolean _soaPlatformReadyStatus;      
  
  /**
   * Configuration property keys read through ConfigManager; the boolean ones count as set only
   * when the value is exactly "true".
   */
  public final static String EM_SOA_DISABLECOUNTS = "em.soa.disableCounts";
  public final static String EM_SOA_INST_DATA_WINDOW_VAL = "em.soa.durationWindowVal";
  public final static String EM_SOA_INST_DATA_WINDOW_UNITS = "em.soa.durationWindowUnits";
  public final static String EM_SOA_INST_DATA_WINDOW_ENABLED = "em.soa.durationWindowEnabled";
  
  /**
   * Attribute of the SOA lifecycle config MBean that holds the composite readiness data.
   */
  private static String SOA_PLATFORM_STATUS_ATTR = "SOAPlatformStatus";

  /**
   * The helper is created before initializeSCAData so that subclass initialization can already
   * reach connections through getHelper; clearing both caches makes the next getDataWindow and
   * isSoaPlatformReady calls recompute.
   */
  public final void initializeData()
  {
    _helper = SCAObjectHelper.getInstance(this);
    _dataWindow = null;
    _soaPlatformReadyStatus = null;
    initializeSCAData();    
  } 
  
  protected SCAObjectHelper getHelper()
  {
    return _helper;
  }
  
  public final Locator getLocator()
  {
    return getHelper().getLocator();
  }
    
  public MBeanServerConnection getConfigMBeanConn()
  {
    return getHelper().getConfigMBeanConn();
  }
  
  public MBeanServerConnection getRuntimeMBeanConn()
  {
    return getHelper().getRuntimeMBeanConn();
  }
  
  public final ObjectName getBulkMbeanName()
  {
    return getHelper().getBulkMbeanName();
  }  
  
  /**
   * Returns the first name that matches, or null when nothing matches or anything is thrown;
   * errors are logged, not propagated. The set from queryNames has no defined order, so a pattern
   * that matches several MBeans yields an arbitrary one of them.
   */
  public final ObjectName resolveMBeanName(ObjectName localName)
  {      
    ObjectName federatedMBeanName = null;
    try
    {                  
      MBeanServerConnection con = getRuntimeMBeanConn();
      
      ObjectName objQuery = null;      
      
      // WebLogic server and domain targets query with the local name as is; every other target
      // type queries with the federated form of the name.
      if(getTargetType().equals("weblogic_j2eeserver")
         || getTargetType().equals("weblogic_domain"))
      {
        objQuery = localName;
      }
      else
      {
        objQuery = WLSUtils.getFederatedObjectName(localName);                
      }      
      
      Set<ObjectName> onameSet = con.queryNames(objQuery, null);
      
      Iterator iter = onameSet.iterator();
      
      if(iter.hasNext())
      {
        federatedMBeanName =  (ObjectName) iter.next();
      }                  
    }
    catch(Throwable ex)
    {
      _sLog.error("Error resolving the mbean " + localName, ex);
    }
    return federatedMBeanName;
  }
  
  public ObjectName getMBeanName(SCAEntityDN dn)
  {   
    ObjectName localName = dn.getMBeanFormat();
    
    return resolveMBeanName(localName);
         
  }
  
  public boolean getStandaloneMode()
  {
    return EMServletUtil.isJMXConsoleMode();
  }  
  
  /**
   * Falls back to the "target" request parameter when the superclass has no name; the result may
   * still be null.
   */
  @Override
  public String getTargetName()
  {
    String tgtName = super.getTargetName();
    if (tgtName == null)
    {
      tgtName = _getFromIPMBean("target");
    }
    
    return tgtName;
  }
  
  /**
   * Same fallback as getTargetName, using the "type" parameter; resolveMBeanName branches on this
   * value.
   */
  @Override
  public String getTargetType()
  {
    String tgtType = super.getTargetType();
    if (tgtType == null)
    {
      tgtType = _getFromIPMBean("type");      
    }
    
    return tgtType;
  }

  /**
   * An SSO-derived port wins; otherwise the connection helper looks up the "https" or "http" port
   * for the current target name and type.
   */
  public Port getHttpPort(boolean isSecure)
  {
    Port httpPort = _getSSOPort(isSecure);
    
    if(httpPort != null)
    {
      return httpPort;
    }
    if (isSecure)
    {
      return getHelper().getConnHelper().getPort("https", getTargetName(), getTargetType());
    }
    else
    {     
      return getHelper().getConnHelper().getPort("http", getTargetName(), getTargetType());
    }
  }
  
  /**
   * Only under an SSO login does this build a port, taking host and port from the URL of the
   * current JSF request; the protocol comes from isSecure, not from the URL. Returns null when
   * there is no factory, no SSO login or any exception, which sends getHttpPort on to the
   * connection helper.
   */
  protected Port _getSSOPort(boolean isSecure)
  {
    EMASConnectionFactory factory = AppServerLogin.getEMASConnectionFactory();
            
    Port ssoPort = null;
    if (factory != null)
    {
      if (factory.isLoggedInFromSSO())
      {
        try 
        {
          HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
          URI emURI = new URI(request.getRequestURL().toString());
          emURI.getPort();
          ssoPort = new Port();
          ssoPort.setHost(emURI.getHost());           
          ssoPort.setPortsInUse((new Integer(emURI.getPort())).toString());
          
          if (isSecure)
          {
            ssoPort.setProtocol("https");
          }
          else
          {
            ssoPort.setProtocol("http");
          } 
        }
        catch(Exception e)
        {
          _sLog.error("Error retrieving SSO port details." + e);
        }
      }
    }
    
    return ssoPort;
  }
  
  /**
   * A missing property or any value other than "true" gives false, which keeps metric fetching
   * IMMEDIATE in SOARuntimeModel.
   */
  public boolean getDisableCounts()
  {
    ConfigManager cm = ConfigManager.getInstance();
    String disableCounts = cm.getProperty(EM_SOA_DISABLECOUNTS);
    
    return disableCounts == null ? false : disableCounts.equals("true");
  }
  
  /**
   * Locale-formatted form of getDataWindow, or null when the window is disabled.
   */
  public String getDataWindowStr()
  {
    Date dataWindow = getDataWindow();
    
    if(dataWindow != null)
    {
      return DateUtil.format(dataWindow, getLocale());
    }
    return null;    
  }  
  
  
  /**
   * Computed once per initializeData and cached, but only when the enabled property is "true";
   * otherwise null is returned on every call. The start defaults to one hour before now, and a
   * valid value and unit replace that, e.g. value 2 with unit "hours" gives 2 * 3,600,000 =
   * 7,200,000 ms back.
   */
  public Date getDataWindow()
  {
    if(_dataWindow == null)
    {             
      long timeInMillis = System.currentTimeMillis() - (60 * 60 * 1000);
      
      ConfigManager cm = ConfigManager.getInstance();
      
      String dataWindowEnabledStr = cm.getProperty(EM_SOA_INST_DATA_WINDOW_ENABLED);
      
      boolean dataWindowEnabled = (dataWindowEnabledStr != null) ? dataWindowEnabledStr.equals("true") : false;        
      
      if(dataWindowEnabled)
      {
        String dataWindowValStr = cm.getProperty(EM_SOA_INST_DATA_WINDOW_VAL);
        
        try
        {                 
          // A missing or non-numeric value throws here, before timeInMillis is reassigned, so the
          // one-hour default is kept and cached.
          Long dataWindowLong = new Long(dataWindowValStr);
        
          String dataWindowUnit = cm.getProperty(EM_SOA_INST_DATA_WINDOW_UNITS);
          
          // A unit other than hours, minutes or days leaves this at zero, so the window starts at
          // the current time.
          Long dataWindowMillis = new Long(0);                
                    
          if("hours".equals(dataWindowUnit))
          {
            dataWindowMillis = new Long(dataWindowLong * 60 * 60 * 1000);
          }
          else if("minutes".equals(dataWindowUnit))
          {
            dataWindowMillis = new Long(dataWindowLong * 60 * 1000);
          }          
          else if("days".equals(dataWindowUnit))
          {
            dataWindowMillis = new Long(dataWindowLong * 60 * 60 * 24 * 1000);
          }
          
          timeInMillis = System.currentTimeMillis() - dataWindowMillis;
          
        }
        catch(Exception ex)
        {
          _sLog.error("Error retrieving the data window details", ex);
        }  
        
        _dataWindow = new Date(timeInMillis);        
                  
      }        

    }
    
    return _dataWindow;
  }
  
  /**
   * Returns a one-entry list holding a link to the SOA infrastructure home page for the soa-infra
   * target found from this target's name and type.
   */
  public List<Map> getRelatedLinks()
  {
    List<Map> rlList = new ArrayList<Map>();
    Map<String, String> lmap1 = new HashMap<String, String>();
    TargetUtil targetUtil = TargetUtil.getInstance(this);
    
    String soainfra_target_name = targetUtil.getSOAInfraTargetName(getTargetName(), getTargetType());
    
    targetUtil.getSOAParentTargetName(getTargetName(), getTargetType());
    
    lmap1.put("link_id",RelatedLinks.ID.SOAINFRA_HOME.value());
    lmap1.put("link_text", "SOAINFRA_HOME");
    lmap1.put("link_action", "goto_ai/soa/infra");
    lmap1.put("target", soainfra_target_name);
    lmap1.put("targettype","oracle_soainfra");
    //Add the soainfra home link to the related links list.
    rlList.add(lmap1);
    return rlList;
  }
  
  protected abstract void initializeSCAData();
  
    
  /**
   * Reads a string parameter from the current page's InterPageMessageBean; returns null when the
   * key is absent.
   */
  protected String _getFromIPMBean(String key)
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    
    Map params = ipmBean.getParams();
    
    String val = (String)params.get(key);
    
    return val; 
  }  
  
  /**
   * Reads the helper field directly, so initializeData must have run first.
   */
  public final SCAObjectHelper.ServerTypes getServerType()
  {
    return _helper.getServerType();
  }
  
  /**
   * Fetched once and cached; if fetching fails the cache stays null, the call reports true and the
   * next call tries again.
   */
  public boolean isSoaPlatformReady()
  {
    if(_soaPlatformReadyStatus == null)
    {
      try
      {    
        // Wildcard pattern resolved through resolveMBeanName, which picks the first matching
        // MBean.
        ObjectName lname = new ObjectName("oracle.soa.config:name=soa-infra,j2eeType=CompositeLifecycleConfig,*");
        ObjectName oname = resolveMBeanName(lname);
        
        MBeanServerConnection con = getRuntimeMBeanConn();
        
        CompositeData cdata = (CompositeData)con.getAttribute(oname, SOA_PLATFORM_STATUS_ATTR);
        
        _soaPlatformReadyStatus = (Boolean)cdata.get("isReady");
                 
      }
      catch(Exception ex)
      {
        _sLog.error("Error retrieving SOA Platform status." + ex);
      } 
    }
    
    return _soaPlatformReadyStatus != null ? _soaPlatformReadyStatus.booleanValue() : true;
       
  }

  private static final LoggerWrapper _sLog =
    LoggerWrapper.getLogger(SCAObject.class);
}
