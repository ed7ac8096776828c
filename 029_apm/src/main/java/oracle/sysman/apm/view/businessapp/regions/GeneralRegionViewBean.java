/*
 * Shows the health of one target in a region: current status, the time since that status began, an
 * availability percentage, a 0–100 health score with its status text, a history bar and RUEI/BTM
 * version flags. The no-argument constructor reads the target and versions from page flow scope
 * and then loads everything through initializeData. The health score and each history entry map to
 * a status string and a colour chip using the same cut-offs, 40 and 80. A separate dynamic task
 * flow id switches between the health UI task flow and an empty id as the details popup opens and
 * closes.
 */
package oracle.sysman.apm.view.businessapp.regions;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.jdbc.OracleConnection;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.apm.utils.businessapp.availcalc.ServiceHistoryData;
import oracle.sysman.apm.utils.businessapp.availcalc.SvcAvailData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class GeneralRegionViewBean
{
	private String targetName;
	private String targetType;
	private String targetID;
	private String sinceTime;
	private String availPct;
	private int currentStatus;
	
	/**
	 * The visible flags start false and become true only when the matching version string is
	 * non-empty. The supported flags start true and are replaced by APMUtils.checkVersion only in
	 * that same case.
	 */
	private boolean rueiVersionVisible = false;
	private boolean btmVersionVisible = false;
	private boolean rueiVersionSupported = true;
	private boolean btmVersionSupported = true;
	
	private int health;
	private ResourceBundle m_bundle;
	private Logger logger = Logger.getLogger(GeneralRegionViewBean.class);

	private String taskFlowId = "/WEB-INF/apm/businessapp/apm-healthUi-taskflow.xml#apm-healthUi-taskflow";
	private String emptyTaskFlowId = "";
	/**
	 * Starts as the health UI task flow. Popup cancel and region return set it to the empty id,
	 * and popup fetch restores the full id.
	 */
	private String currentTaskFlowId = taskFlowId;

	private String statusString;
	private String statusLabel; 
	private String rueiVersionLabel = "RUEI Version";
	private String btmVersionLabel = "BTM Version";
	private String rueiVersion = "";
	private String btmVersion = "";
	
	private StackedCigar cigar = null;
	private String availType = "";
	/**
	 * Stays null unless initializeData finds current status 0 on a target whose availability is
	 * system based.
	 */
	private String severityGuid = null;
	private boolean showDetail = false;
	
	private String availStatus;
	public void setShowDetail(boolean showDetail)
	{
		this.showDetail = showDetail;
	}
	
	public boolean isShowDetail()
	{
		return showDetail;
	}
	
	public void setSeverityGuid(String severityGuid)
	{
		this.severityGuid = severityGuid;
	}

	public String getSeverityGuid()
	{
		return severityGuid;
	}
	
	public String getHealthUIDynamicTaskFlowId()
	{
		return currentTaskFlowId;
	}
	
	/**
	 * Swaps the dynamic region to the empty id; the next popup fetch puts the health UI task flow
	 * back.
	 */
	public void cancelPopup(PopupCanceledEvent popupCanceledEvent)
	{
		currentTaskFlowId = emptyTaskFlowId;
	}
	
	public void showPopup(PopupFetchEvent popupFetchEvent)
	{
		currentTaskFlowId = taskFlowId;
	}
	
	public void setCurrentTaskFlowId(String tskFlowId)
	{
		currentTaskFlowId = tskFlowId;
	}

	public void onReturn(RegionNavigationEvent regionNavigationEvent)
	{
		currentTaskFlowId = emptyTaskFlowId;
	}

	public String getTaskFlowId()
	{
		return taskFlowId;
	}
	
	public String getEmptyTaskFlowId()
	{
		return emptyTaskFlowId;
	}

	/**
	 * The bundle must load before statusLabel and initializeData, because the status strings come
	 * from it. initializeData calls equals on rueiVersion and btmVersion, so the page flow scope
	 * is expected to hold them, with an empty string meaning the product is absent.
	 */
	public GeneralRegionViewBean()
	{
		m_bundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(), NLSUtil.getClientLocale());
		targetID = (String) AdfUtil.resolveVariable("pageFlowScope.targetID");
		targetName = (String) AdfUtil.resolveVariable("pageFlowScope.targetName");
		targetType = (String) AdfUtil.resolveVariable("pageFlowScope.targetType");
		rueiVersion = (String) AdfUtil.resolveVariable("pageFlowScope.rueiVersion");
		btmVersion = (String) AdfUtil.resolveVariable("pageFlowScope.btmVersion");
		statusLabel = m_bundle.getString("HEALTH_STATUS");
		initializeData();
	}

	/**
	 * Unlike the other constructor, this one neither sets statusLabel nor calls initializeData. A
	 * caller wanting the status, health and bar filled must call initializeData after
	 * construction.
	 */
	public GeneralRegionViewBean(String targetName, String targetType, String targetID, String rueiVersion, String btmVersion)
	{
		m_bundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(), NLSUtil.getClientLocale());

		this.targetName = targetName;
		this.targetType = targetType;
		this.targetID = targetID;
		this.rueiVersion = rueiVersion;
		this.btmVersion = btmVersion;
	}

	/**
	 * Each step writes its own fields. Only failures that are caught are logged: a target lookup
	 * failure whose cause is a TargetException, and any error while computing availability. Either
	 * way the remaining steps still run.
	 */
	public void initializeData()
	{
		TargetInstance inst = null;
		try
		{
			inst = APMUtils.getTargetInstanceByNameType(targetName, targetType);
		}
		catch (RuntimeException e)
		{
			Throwable ex = e.getCause();
			// Only a TargetException cause is tolerated and replaced with a bare TargetInstance
			// built from type and name; any other runtime failure propagates to the caller.
			if (!(ex instanceof TargetException))
			{
				throw e;
			}
			logger.fine("Unable to get target instance for " + targetName, e);

			inst = new TargetInstance(targetType, targetName);
		}
		// Positional result: 0 is the Integer status, 1 the Date it began, 2 the time zone and 3
		// the availability status string.
		List statusData = BusinessAppUtils.currentStatusAndTimeStamp(targetName, targetType);
		currentStatus = ((Integer)statusData.get(0)).intValue();
		String timeZone = statusData.get(2).toString();
		availStatus = (String)statusData.get(3);
				
		setSinceTime(NLSUtil.getFormattedDateWithTZ(EMExecutionContext.getExecutionContext().getLocale(), (Date) statusData.get(1), timeZone, false));
		OracleConnection conn = null;
		try
		{
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			setAvailPct(BusinessAppUtils.calcAvailabilityForTarget(inst, conn));
		}
		catch (Exception e)
		{
			// availPct stays at its previous value, null on a fresh bean, when this fails.
			logger.fine("Unable to calculate the health status of " + targetName, e);
		}


		// retrieveHealth must run before setStatusString, because the status string is derived
		// from the health field it sets.
		retrieveHealth();
		constructHealthCigarBar();
		statusString = setStatusString();
	
		if (!rueiVersion.equals("")){
			setRueiVersionVisible(true);
			rueiVersionSupported = APMUtils.checkVersion(rueiVersion);
		}
		
		if (!btmVersion.equals("")){
			setBtmVersionVisible(true);
			btmVersionSupported = APMUtils.checkVersion(btmVersion);
		}
		    
		availType = SvcAvailData.getServcieBasedOn(targetName, targetType, conn);
		// The severity GUID and detail flag are set only for status 0 combined with system-based
		// availability; otherwise both keep their defaults.
		if(currentStatus == 0 && availType.equals("system_based_availability")){
			severityGuid = BusinessAppUtils.populateSeverityGuid(targetName, targetType);
			showDetail = true;
		}
		    
		}

	/**
	 * Puts target name and type into page flow scope so the popup's task flow can read them. It
	 * then sends client script that finds the popup by its full client id and shows it, so that id
	 * must match the component's place in the page.
	 */
	public void processClickHealthDetails(ClickEvent event)
	{
		AdfFacesContext.getCurrentInstance().getPageFlowScope().put("targetName", targetName);
		AdfFacesContext.getCurrentInstance().getPageFlowScope().put("targetType", targetType);
		
		ExtendedRenderKitService erks = (ExtendedRenderKitService) Service.getRenderKitService(FacesContext.getCurrentInstance(),
				ExtendedRenderKitService.class);
		StringBuilder strb = new StringBuilder();
		strb.append("var popup = AdfPage.PAGE.findComponent(\"emT:r60:0:healthP\"); ").append("popup.show();");
		erks.addScript(FacesContext.getCurrentInstance(), strb.toString());

	}

	/**
	 * Maps a 0–100 score to a bundle string. For example, 40 gives CRITICAL, 41 and 80 give
	 * WARNING, 81 gives OK, and -1 or 101 gives UNKNOW_TIP.
	 */
	private String setupStatusString(int health)
	{
		if (health < 0 || health > 100)
		{
			return m_bundle.getString("UNKNOW_TIP");
		}
		else
		{
			if (health <= 40)
			{
				return m_bundle.getString("CRITICAL");
			}
			else if (health <= 80)
			{
				return m_bundle.getString("WARNING");
			}
			else
			{
				return m_bundle.getString("OK");
			}
		}
	}

	/**
	 * Despite its name, takes no argument. It recomputes statusString from the current health
	 * field, stores it and returns it.
	 */
	public String setStatusString()
	{
		statusString = setupStatusString(health);

		return statusString;
	}

	/**
	 * Defaults to 100 both when the query returns null and when getting the connection throws. A
	 * failed lookup therefore shows as OK rather than unknown.
	 */
	private void retrieveHealth()
	{
		Connection conn = null;
		Integer healthValue = 100;

		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			healthValue = BusinessAppUtils.queryHealthForTarget(targetID, conn);
			if(healthValue == null){
				healthValue = 100;
			}
			
		}
		catch (SQLException e)
		{
			logger.fine("Unable to get connection for retrieving health " + e.getMessage());
		}

		health = healthValue.intValue();
	}
	
	private List<ServiceHistoryData> retrieveHealthHistory()
	{
		Connection conn = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
		}
		catch (SQLException e)
		{
			logger.fine("Unable to get connection for retrieving health history " + e.getMessage());
		}

		List<ServiceHistoryData> historyDataList = BusinessAppUtils.queryTargetHealthHistory(this.targetID, conn, 1);
		return historyDataList;
	}
	
	/**
	 * Walks the history from last to first, so the bar's elements follow the reverse of the list
	 * order. Each element's size is the entry's interval divided by 18.0; an interval of 36 gives
	 * 2.0. Its label is the status text followed by the start and end dates. The bar is built in a
	 * local variable and assigned to the field only after getChartData.
	 */
	private void constructHealthCigarBar()
	{
		List<ServiceHistoryData> healthList = null;
		healthList = retrieveHealthHistory();

		Locale locale = EMExecutionContext.getExecutionContext().getLocale();

		StackedCigar cigar = new StackedCigar();
		cigar.setHeight(15);
		cigar.setWidthInPixel(200); // length of the bar.

		for (int index = healthList.size() - 1; index >= 0; index--)
		{	
			String colorChipFileName = getColorChipFileName(healthList.get(index).getStatus());
			String displayLabel =  setupStatusString((healthList.get(index).getStatus()));
			displayLabel = displayLabel + " " + NLSUtil.getFormattedDate(locale, healthList.get(index).getStartTime()) + " - " +
					        NLSUtil.getFormattedDate(locale, healthList.get(index).getEndTime()); 
				
			cigar.addElement(new StackedCigar.CigarElement(colorChipFileName, displayLabel, healthList.get(index).getInterval()/18.0));
		}
		

		cigar.getChartData();
		this.cigar = cigar;
	}

	/**
	 * Uses the same cut-offs as setupStatusString, so a history entry's colour and label always
	 * agree. Any change to the 40 and 80 thresholds must be made in both places.
	 */
	private static String getColorChipFileName(int health)
	{
		if (health < 0 || health > 100)
		{
			return StackedCigar.IMAGE_BLACKOUT;
		}
		else
		{
			if (health <= 40)
			{
				return StackedCigar.IMAGE_RED;
			}
			else if (health <= 80)
			{
				return StackedCigar.IMAGE_YELLOW;
			}
			else
			{
				return StackedCigar.IMAGE_UP;
			}
		}
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setSinceTime(String sinceTime)
	{
		this.sinceTime = sinceTime;
	}

	public String getSinceTime()
	{
		return sinceTime;
	}

	public void setAvailPct(String availPct)
	{
		this.availPct = availPct;
	}

	public String getAvailPct()
	{
		return availPct;
	}

	public void setTargetID(String targetID)
	{
		this.targetID = targetID;
	}

	public String getTargetID()
	{
		return targetID;
	}

	public int getHealth()
	{
		return health;
	}

	public String getStatusString()
	{
		return statusString;
	}
	
	public String getStatusLabel()
	{
		return statusLabel;
	}
	
	public String getRueiVersionLabel()
	{
		return rueiVersionLabel;
	}
		
	public String getBtmVersionLabel()
	{
		return btmVersionLabel;
	}
	
	public void setRueiVersionVisible(boolean rueiVersionVisible)
	{
		this.rueiVersionVisible = rueiVersionVisible;
	}
	
	public boolean getRueiVersionVisible()
	{
		return rueiVersionVisible;
	}
	
	public void setBtmVersionVisible(boolean btmVersionVisible)
	{
		this.btmVersionVisible = btmVersionVisible;
	}
	
	public boolean getBtmVersionVisible()
	{
		return btmVersionVisible;
	}
	
	public boolean getRueiVersionSupported()
	{
		return rueiVersionSupported;
	}
	
	public boolean getBtmVersionSupported()
	{
		return btmVersionSupported;
	}
	
	public void setCigar(StackedCigar cigar)
	{
		this.cigar = cigar;
	}

	public StackedCigar getCigar()
	{
		return cigar;
	}
	
	/**
	 * Returns the same 40 used as the critical/warning cut-off in setupStatusString and
	 * getColorChipFileName.
	 */
	public int getCritical_warning(){
		return 40;
	}
	
	/**
	 * Returns the same 80 used as the warning/OK cut-off in the status and colour mappings.
	 */
	public int getWarning_ok(){
		return 80;
	}
	
	public void setHealth(int health)
	{
		this.health = health;
	}

	public void setRueiVersion(String rueiVersion)
	{
		this.rueiVersion = rueiVersion;
	}

	public String getRueiVersion()
	{
		return rueiVersion;
	}

	public void setBtmVersion(String btmVersion)
	{
		this.btmVersion = btmVersion;
	}

	public String getBtmVersion()
	{
		return btmVersion;
	}
     
	/**
	 * Any value other than the two known ones falls through to AVAIL_TYPE_TEST, including the
	 * empty default before initializeData runs.
	 */
	public String getAvailType(){
		if(availType.equals("system_based_availability"))
	    	return m_bundle.getString("AVAIL_TYPE_SYS");
		
		else if(availType.equals("subsvc_based_availability"))
		    return m_bundle.getString("AVAIL_TYPE_SUBSVC");
		else
		    return m_bundle.getString("AVAIL_TYPE_TEST");
	}
	
	/**
	 * Joins the OK, warning and critical tips with single spaces into one description.
	 */
	public String getGaugeShortDesc(){
		return m_bundle.getString("OK_TIP")+" "+m_bundle.getString("WARNING_TIP")+" "+m_bundle.getString("CRITICAL_TIP");
	}

	public int getCurrentStatus()
	{
		return currentStatus;
	}

	public String getAvailStatus()
	{
		return availStatus;
	}
	
	
	
}
