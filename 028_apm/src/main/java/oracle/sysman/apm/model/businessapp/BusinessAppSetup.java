package oracle.sysman.apm.model.businessapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.apm.model.types.Item;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.emSDK.core.aslm.Service;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class that contains information regarding BusinessApp
 * This is the object that can be exported/imported
 */

public class BusinessAppSetup {

  public static final String           USE_SYSTEM_TIME_ZONE = "USE_SYSTEM_TIME_ZONE";

  public static final int              AVAILABILITY_SERVICE_TEST = 1;
  public static final int              AVAILABILITY_SYSTEM = 2;
  public static final int              AVAILABILITY_SUBSVC = 3;



  private final static Logger          m_log = Logger.getLogger(BusinessAppSetup.class);


  private String                       businessAppName;          // Name of most generic system
  private String                       businessAppSystem;        // Name of most generic system
  private String                       systemTargetName;         // Most commonly used system
  private String                       systemTargetType;
  private String                       systemTimeZone;
  /**
   * Holds the USE_SYSTEM_TIME_ZONE marker until a real zone is set; compare against the constant
   * before treating it as a zone name.
   */
  private String                       timeZone = USE_SYSTEM_TIME_ZONE;
  private String                       businessAppDescription;
  private int                          availability =   AVAILABILITY_SYSTEM;  // default is by system
  private boolean                      allUp = true;  // On system_based availability, components that are critical for availability are "all up", true by default

  private List<ComponentModel>         componentList = new ArrayList<ComponentModel>();

  private boolean                      inEditMode = false;

  private Map<String, Map<String, LinkItemInfo>>
                                       m_itemMap = new HashMap<String, Map<String, LinkItemInfo>>();  // map indexed by domain

  private List<Service>                m_services = new ArrayList<Service>();  // all services in the business app, ash linked + system related
  private List<Service>                systemRelatedServices = new ArrayList<Service>();  // all system related services in the model
  private List<Service>                selectedServices = new ArrayList<Service>();

  private TargetInstance               rueiSystem;
  private TargetInstance               btmSystem;
  private TargetInstance               eusRueiSystem;
  private TargetInstance               rueiEngine;
  private TargetInstance               btmEngine;

  public static BusinessAppSetup newInstance(String businessAppName) {
    BusinessAppSetup baSetup = new BusinessAppSetup();
    baSetup.setBusinessAppName(businessAppName);

    return baSetup;
  }


  public BusinessAppSetup() {
  }


  /**
   * Puts the setup in edit mode
   * name = targetName of business app
   * businessAppSystem = ^
   */
  public void setEditMode(String targetName) {
    inEditMode = true;
    this.businessAppName = targetName;
    // Both name and system follow the target name, so any earlier distinct system name is lost.
    this.businessAppSystem = targetName;  // the businessAppName might not be unique
  }


  /**
   * Set editmode to false
   * Set name and system equal to targetName
   */
  public void unsetEditMode(String targetName) {
    inEditMode = false;
    this.businessAppName = targetName;
    this.businessAppSystem = targetName;  // the businessAppName might not be unique
  }


  public boolean isEditMode() {
    return inEditMode;
  }


  public void setBusinessAppName(String businessAppName) {
    this.businessAppName = businessAppName;
    this.businessAppSystem = businessAppName; // the business App name might not be unique (?)
  }


  public String getBusinessAppName() {
    return businessAppName;
  }


  public void setBusinessAppDescription(String businessAppDescription) {
    this.businessAppDescription = businessAppDescription;
  }


  public String getBusinessAppDescription() {
    return businessAppDescription;
  }
 

  public boolean isAllComponentsUp() {
	return allUp;
  }


  public void setAllComponentsUp(boolean allUp) {
	this.allUp = allUp;	
  }


  public void setSystemTargetName(String systemTargetName) {
    this.systemTargetName = systemTargetName;
  }


  public String getSystemTargetName() {
    return systemTargetName;
  }


  public void setSystemTargetType(String systemTargetType) {
    this.systemTargetType = systemTargetType;
  }


  public String getSystemTargetType() {
    return systemTargetType;
  }


  public void setSystemTimeZone(String systemTimeZone) {
    this.systemTimeZone = systemTimeZone;
  }


  public String getSystemTimeZone() {
    return systemTimeZone;
  }


  public void setTimeZone(String timeZone) {
    this.timeZone = timeZone;
  }


  /*
   * timezone could contain USE_SYSTEM_TIME_ZONE or it could contain a real timezone
   */
  public String getTimeZone() {
    return timeZone;
  }

  
  public String getBusinessAppSystem() {
    return businessAppSystem;
  }


  public void setAvailability(int availability) {
    this.availability = availability;
  }

  /**
   * Matching ignores case; any unrecognised string, including an empty one, stores -1, which
   * matches none of the AVAILABILITY constants. A null argument throws NullPointerException.
   */
  public void setAvailability(String avail) {
        if (avail.equalsIgnoreCase("subsvc_based_availability"))
              this.availability = AVAILABILITY_SUBSVC;
        else if (avail.equalsIgnoreCase("system_based_availability"))
		this.availability = AVAILABILITY_SYSTEM;
	else if (avail.equalsIgnoreCase("service_test_based_availability"))
		this.availability = AVAILABILITY_SERVICE_TEST;
	else {
		this.availability = -1;
	}
  }

  public int getAvailability() {
    return availability;
  }

  public String getUseSystemTimeZone() {
    return USE_SYSTEM_TIME_ZONE;
  }

  public List<ComponentModel> getComponentList() {
    return componentList;
  }

  public void clearComponents() {
    componentList.clear();
  }

  public void addComponent(ComponentModel component) {
    componentList.add(component);
  }


  /**
   * Clear link items for all domains
   */
  public void clearLinkItems() {
    m_itemMap.clear();
  }


  private void setLinkItems(String domain, String name, LinkItemInfo itemInfo) {
    // A null domain or item info is ignored silently, leaving the previous entry in place.
    if ((domain == null) || (itemInfo == null)) {
      return;
    }

    Map<String, LinkItemInfo> im = m_itemMap.get(domain);
    if (im == null) {
      im = new HashMap<String, LinkItemInfo>();
      m_itemMap.put(domain, im);
    }
    // Only one entry per domain is ever kept: setting items for a new name drops whatever name was
    // stored before in that domain.
    if (im.size() > 0) {
      im.clear();
    }
    im.put(name, itemInfo);
    return;
  }


  /**
   * For specific domain, name pair, set specified list as link items
   * Any previous list or exception will be overridden
   */
  public void setLinkItems(String domain, String name, List<Item> l) {
    LinkItemInfo itemInfo = new LinkItemInfo(name, l, domain);
    setLinkItems(domain, name, itemInfo);
  }


  /**
   * Same as above
   */
  public void setLinkItems(String domain, String name, Exception theExc) {
    // The error form stores an empty item list, so callers reading items after a failure get an
    // empty list instead of null.
    LinkItemInfo itemInfo = new LinkItemInfo(name, true, theExc, domain);
    setLinkItems(domain, name, itemInfo);
  }


  /**
   * For specific domain, name pair, get specified list
   */
  public LinkItemInfo getLinkItems(String domain, String name) {
    LinkItemInfo rval = null;
    Map<String, LinkItemInfo> innerMap = m_itemMap.get(domain);
    if (innerMap != null) {
      rval = innerMap.get(name);
    }
    return rval;
  }


  /**
   * For specific domain, get map of link items.
   */
  public Map<String, LinkItemInfo> getLinkItems(String domain) {
    return m_itemMap.get(domain);
  }


  /*
   * Remove System Name, SystemType, and System Time Zone
   * Also clear components
   */
  public void removeSystem() {
    // Clears components together with the system fields, since components belong to the chosen
    // system.
    clearComponents();
    systemTargetName = null;
    systemTargetType = null;
    systemTimeZone = null;
  }


  public boolean isSystemSelected() {
    return (systemTargetName != null);
  }


  public int numSelectedKeyComponents() {
    int numKeyComponents = 0;
    Iterator<ComponentModel> cit = componentList.iterator();
    while (cit.hasNext()) {
      ComponentModel cm = cit.next();
      if (cm.isKeyComponent()) {
        numKeyComponents++;
      }
    }

    return numKeyComponents;
  }


  public TargetInstance getRueiSystem() {
    return rueiSystem;
  }


  public void setRueiSystem(TargetInstance rueiSystem) {
    this.rueiSystem = rueiSystem;
    this.rueiEngine = null;
  }


  public boolean isRueiAssociated() {
    return (rueiSystem != null);
  }


  /*
   * EUS RUEI methods
   */
  public TargetInstance getEusRueiSystem() {
    return eusRueiSystem;
  }


  public String getEusRueiSystemId() {
    if (eusRueiSystem != null) {
      return eusRueiSystem.getName();
    }

    return null;
  }


  public void setEusRueiSystem(TargetInstance rueiSystem) {
    this.eusRueiSystem = rueiSystem;
  }


  public boolean isEusRueiAssociated() {
    return (eusRueiSystem != null);
  }

  // ends EUS RUEI methods


  //
  // For now, return RUEI system engine
  //

  public TargetInstance getRueiEngine() {
    // The engine is looked up once and cached; changing rueiSystem clears the cached engine.
    if ((rueiEngine == null) && (rueiSystem != null)) {
      rueiEngine = APMUtils.getEngineFromSystem(rueiSystem);
    }

    return rueiEngine;
  }


  public TargetInstance getBtmSystem() {
    return btmSystem;
  }


  public void setBtmSystem(TargetInstance btmSystem) {
    this.btmSystem = btmSystem;
    this.btmEngine = null;
  }


  public boolean isBtmAssociated() {
    return (btmSystem != null);
  }


  public TargetInstance getBtmEngine() {
    // Cached the same way as the RUEI engine; setBtmSystem clears it.
    if ((btmEngine == null) && (btmSystem != null)) {
      btmEngine = APMUtils.getEngineFromSystem(btmSystem);
    }
    return btmEngine;
  }


  /**
   * Returns system id for specified apm type
   * return should not be null, but in case it is, don't return string "null"
   */
  public String getSystemId(String apmType) {
    // Returns null for an unknown type or an unset system, and only "RUEI" and "BTM" are
    // recognised, matched with case.
    String engineId = null;

    TargetInstance sysTarget = null;
    if ("RUEI".equals(apmType)) {
      sysTarget = getRueiSystem();
    } else if ("BTM".equals(apmType)) {
      sysTarget = getBtmSystem();
    } else {
      m_log.warning("getSystemId: unknown apmType of " + apmType + " for BA " + getBusinessAppName(), new Object[0]);
    }

    if (sysTarget != null) {
      engineId = sysTarget.getName();
    }

    return engineId;
  }


  /**
   * Sets the selected apm system for the specified type
   */
  public void setSystemTarget(String apmType, TargetInstance sysTarget) {
    if ("RUEI".equals(apmType)) {
      setRueiSystem(sysTarget);
    } else if ("BTM".equals(apmType)) {
      setBtmSystem(sysTarget);
    } else {
      m_log.warning("setSystem unknown apmType of " + apmType + " for BA " + getBusinessAppName(), new Object[0]);
    }
  }


  public void clearSelectedServices() {
    if (selectedServices != null) {
      selectedServices.clear();
    } else {
      selectedServices = new ArrayList<Service>();
    }
  }


  // services are all services in the model
  public void setServices(List<Service> m_services) {
    // When the list is null the caller's list is adopted by reference; otherwise new services are
    // merged in without duplicates and nothing is removed.
    if (this.m_services == null) {
      this.m_services = m_services;
    } else if (m_services != null) {
      for (Service service : m_services) {
        if (!this.m_services.contains(service)) {
          //add service to all services
          this.m_services.add(service);
        }
      }
    }
  }


  public List<Service> getServices() {
    return m_services;
  }


  /**
   * The full list is rebuilt as the selected services plus new system-related ones, so a service
   * that is both selected and system related is counted only as selected. Example: selected [A],
   * incoming [A, B] gives all [A, B] and system related [B].
   */
  public void setSystemRelatedServices(List<Service> services) {
    if (m_services == null) {
      if (services == null) {
        m_services = new ArrayList<Service>();
        systemRelatedServices = new ArrayList<Service>();
      } else {
        m_services = new ArrayList<Service>(services);
        systemRelatedServices = new ArrayList<Service>(services);
      }
    } else {
      // need to be careful not to alter the selected ones

      clearSystemRelatedServices();
      m_services = new ArrayList<Service>(selectedServices);

      if (services != null) {
        for (Service service : services) {
          if (!m_services.contains(service)) {
            //add service to the system related services
            m_services.add(service);
            systemRelatedServices.add(service);
          }
        }
      }
    }
  }


  public void clearSystemRelatedServices() {
    if (systemRelatedServices != null) {
      systemRelatedServices.clear();
    } else {
      systemRelatedServices = new ArrayList<Service>();
    }
  }


  public List<Service> getSystemRelatedServices() {
    return systemRelatedServices;
  }


  /**
   * The full list becomes the surviving system-related services plus newly selected ones not
   * already among them. Example: system related [A, B], incoming [B, C] drops A, gives all [B, C]
   * and selected [C].
   */
  public void setSelectedServices(List<Service> services) {
    if (m_services == null) {
      if (services == null) {
        m_services = new ArrayList<Service>();
        systemRelatedServices = new ArrayList<Service>();
      } else {
        // In this branch systemRelatedServices keeps its earlier contents and is not reset.
        m_services = new ArrayList<Service>(services);
        selectedServices = new ArrayList<Service>(services);
      }
    } else {
      // need to be careful not to alter the system-related ones
      clearSelectedServices();

      // remove the ones no longer selected
      if ((systemRelatedServices != null) && (systemRelatedServices.size() > 0)) {
        Iterator i = systemRelatedServices.iterator();
        while (i.hasNext()) {
          Service service = (Service) i.next();
          // A null argument deselects everything, so every system-related service is removed.
          if (services == null || !services.contains(service)) {
            i.remove();
          }
        }
      } else {
        systemRelatedServices = new ArrayList<Service>();
      }

      m_services = new ArrayList<Service>(systemRelatedServices);
      if (services != null) {
        for (Service service : services) {
          if (!m_services.contains(service)) {
            m_services.add(service);
            selectedServices.add(service); // remember which ones were selected
          }
        }
      }

    }
  }


  public List<Service> getSelectedServices() {
    return selectedServices;
  }


} // end BusinessAppSetUp
