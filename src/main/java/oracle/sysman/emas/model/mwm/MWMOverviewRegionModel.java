/*
 * Page-flow model for the overview region. initializeData builds an MWMOverviewRegionData from the
 * current target and the two discovery flags, then copies its results into fields for the page.
 * The other members turn those results into labels, a rack display name and a redirect to the
 * current-availability page. The Boolean flags and the member type and status are filled only
 * through setters, so they must be set before use; a null flag throws NullPointerException when
 * unboxed.
 */
package oracle.sysman.emas.model.mwm;

import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class MWMOverviewRegionModel extends EMASObject {

  private static LoggerWrapper s_log = LoggerWrapper.getLogger(MWMOverviewRegionModel.class);

  public static final String BEAN_NAME = "pageFlowScope.emas_model_mwm_MWMOverviewRegionModel";

  private ResourceBundle m_bundle;

  /**
   * Separate from m_rackCount; only setNoOfRacks writes it.
   */
  private int m_noOfRacks;

  private MWMIncidentInfo m_incident;

  private String m_discoveryType;

  private int m_fabricStatus;

  private List<MWMExaTarget> m_hardware;

  private int m_rackCount;

  private String m_fabricTarget;

  private String m_fabricTargetType;
  
  private String m_virtualTarget;
  private String m_virtualTargetType;
  
  private String m_mbrTgtType;
  
  private int m_mbrStatus;
  
  private Boolean m_hwTargetsDisc;

  private Boolean m_siExalogic;

  @Override
  public void initializeData() {
    super.initializeData();
    // Loaded before the try so the catch block can take its error text from it.
    m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());
    Connection conn = null;
    try {
      conn = getConnection();
      // Both Boolean flags are unboxed into the constructor's boolean parameters here.
      MWMOverviewRegionData data = new MWMOverviewRegionData(getTargetName(), getTargetType(), getHwTargetsDisc(), getSiExalogic(), conn, m_bundle);
      m_rackCount = data.getRackCount();
      m_hardware = data.getHardwareStatus();
      m_incident = data.getIncident();
      m_fabricStatus = data.getFabricStatus();
      m_fabricTarget = data.getFabricTarget();
      m_virtualTarget = data.getVirtualTarget();
      m_virtualTargetType = data.getVirtualTargetType();

    } catch (Exception ex) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Exception occured MWMOverviewRegion:initializeData()", ex);
      }
      // Any failure, including SQL errors and missing bundle keys, becomes an EMSystemException
      // with the TARGETS_DATA_EXCEPTION text; the finally block still closes the connection.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m_bundle.getString("TARGETS_DATA_EXCEPTION")),
          new LocalizedMessage(""), ex);
    } finally {
      JDBCUtil.close(conn);
    }
  }

  public void setNoOfRacks(int m_noOfRacks) {
    this.m_noOfRacks = m_noOfRacks;
  }

  public int getNoOfRacks() {
    return m_noOfRacks;
  }

  public void setIncident(MWMIncidentInfo m_incident) {
    this.m_incident = m_incident;
  }

  public MWMIncidentInfo getIncident() {
    return m_incident;
  }

  public List<MWMExaTarget> getHardware() {
    return m_hardware;
  }

  public int getRackCount() {
    return m_rackCount;
  }

  public String getDiscoveryType() {
    return m_discoveryType;
  }

  /**
   * True only when the discovery type is exactly opscenter; a null type gives false.
   */
  public boolean isOCVirtual() {
    return "opscenter".equals(m_discoveryType);
  }

  public void setDiscoveryType(String m_discoveryType) {
    this.m_discoveryType = m_discoveryType;
  }

  public int getFabricStatus() {
    return m_fabricStatus;
  }

  public String getFabricTarget() {
    return m_fabricTarget;
  }
  
  /**
   * Fixed to oracle_eci, the type the fabric branch of MWMOverviewRegionData looks up.
   */
  public String getFabricTargetType(){
    return "oracle_eci";
  }   
  
  /**
   * Builds an absolute URL to /console/monitoring/availCurrent carrying target, type, member type
   * and status, and redirects through the JSF external context; an IOException from the redirect
   * is wrapped in a plain Exception.
   */
  public void redirectToAvailability() throws Exception { 
	    String statusHistoryDest = null;   
	    HashMap<String, String> props = new HashMap<String, String>();  
		props.put( "target", this.getTargetName() );  
		props.put( "type", this.getTargetType() );  
		props.put( "mbrTgtType", this.getMbrTgtType() );     
	    String sDestPage = "monitoring/availCurrent";  
	    // Member status 6 widens the filter to 3,2,4,6; any other status is passed alone, so 1
	    // gives curStatus=1.
	    if("6".equals(Integer.toString(getMbrStatus()))) {		    
	        props.put( "curStatus", "3,2,4,6" );
	    }else{
	    	props.put( "curStatus", Integer.toString(getMbrStatus()) );
	    } 
		String url = "/console/" + sDestPage;  
		String returnUrl = NavigationUtil.getUixURL(props);             
		statusHistoryDest = url + returnUrl; 
	    FacesContext context = FacesContext.getCurrentInstance();
	    context.getViewRoot().getViewId();
	    ExternalContext ec = context.getExternalContext();
	    String requestContextPath = ec.getRequestContextPath();
	    ec.getRequestServletPath();
	    Object opaqueRequest = ec.getRequest();
	    ServletRequest request = (ServletRequest) opaqueRequest;
	    // Scheme, host, port and context path come from the current servlet request, so the
	    // redirect targets the same server and application.
	    String pageUrl = request.getScheme() + "://" + request.getServerName()
	        + ":" + request.getServerPort() + requestContextPath
	        + statusHistoryDest;
	    try {
		    ec.redirect(pageUrl);	     
	    } catch (IOException e) {
	    	if (s_log.isDebugEnabled()) {
	    		s_log.debug("Exception occured in navigating to Status History Page", e);
	    	}
	    	throw new Exception(e);
	    }	  
	  }
	public void setMbrTgtType(String m_mbrTgtType) {
	    this.m_mbrTgtType = m_mbrTgtType;
    }
	
	public String getMbrTgtType() {
	    return m_mbrTgtType;
    }
	public void setMbrStatus(int m_mbrStatus) {
	    this.m_mbrStatus = m_mbrStatus;
    }
	
	public int getMbrStatus() {
	    return m_mbrStatus;
    }
	/**
	 * Unboxes the flag, so it throws NullPointerException when the flag was never set.
	 */
	public boolean isHwTgtsDisc() {
		return m_hwTargetsDisc;
	}
	public void setHwTargetsDisc(Boolean m_hwTargetsDisc) {
		this.m_hwTargetsDisc = m_hwTargetsDisc;
	}

	public Boolean getHwTargetsDisc() {
		return m_hwTargetsDisc;
	}

	public String getNimbulaTargetType() {
		return "oracle_nimbula_site";
	}

  public String getVirtualTarget() {
    return m_virtualTarget;
  }

  public String getVirtualTargetType() {
    return m_virtualTargetType;
  }
  
  /**
   * Gives an empty string when no virtual target type was found; oracle_vm_manager maps to the
   * VM_MANAGER text and every other type to NIMBULA_SITE.
   */
  public String getLabelMessage(){
    String type = getVirtualTargetType();
    String virtualMsg="";
    if( null != type ){
    if(type.equals("oracle_vm_manager"))
      virtualMsg = m_bundle.getString("VM_MANAGER");
    else
      virtualMsg = m_bundle.getString("NIMBULA_SITE");
    }
    return virtualMsg;
  }

  public void setSiExalogic(Boolean siExalogic) {
    this.m_siExalogic = siExalogic;
  }

  public Boolean getSiExalogic() {
    return m_siExalogic;
  }

  /**
   * Uses the oracle_si_rack label when the Si flag is true and exa_rack otherwise; the flag is
   * unboxed, so it must be set first.
   */
  public String getRackDisplayName(){
    if(getSiExalogic())
      return TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_si_rack");
    else
      return TargetMetricUtil.getLocalizedTargetTypeLabel("exa_rack");
  }
}
