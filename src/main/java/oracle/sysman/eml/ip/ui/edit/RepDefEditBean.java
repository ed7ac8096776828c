/*
 * Backs the report definition edit page by wrapping one IPReport and exposing bean getters and
 * setters, most of which read or write that report directly. The constructor takes a supplied
 * report and schedule bean or creates new ones. It then loads the message bundle, and only after
 * that builds the public reports URL, the on-demand target selection bean and the email sender,
 * because those steps read the bundle and the report. The resolved default time zone region is
 * kept in a static field, so every instance shares it after the first lookup. The static privilege
 * checks combine the authorization service with a configuration property. getElemTableData turns
 * each report element into a row map with display text and form-submit commands for the element
 * table.
 */
package oracle.sysman.eml.ip.ui.edit;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.access.AccessElement;
import oracle.sysman.emSDK.access.AccessPageSegmentBean;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ip.render.JITSelectionBean;
import oracle.sysman.eml.ip.render.elem.ElemUtil;
import oracle.sysman.eml.ip.render.elem.ParamController;
import oracle.sysman.eml.ip.render.reg.IPElement;
import oracle.sysman.eml.ip.render.reg.IPRegistration;
import oracle.sysman.eml.ip.render.reg.IPReport;
import oracle.sysman.resources.eml.ip.IPMsg;

import org.apache.log4j.Category;

/**
   Object-backing Bean for the Report Definition Edit page
 */
public class RepDefEditBean
{

    /** constructor */
    public RepDefEditBean(ServletContext sctx, HttpServletRequest req)
    {
	// Passing nulls makes the full constructor create a new report and a new schedule bean.
	this(sctx, req, null, null);
    }

    /** constructor */
    public RepDefEditBean(ServletContext sctx, HttpServletRequest req, IPReport report,
			  ScheduleSegmentBean schedBean)
    {
	// A supplied report is used as is; otherwise a new report gets privileges from the request and
	// session, and its last editor is set to the logged in user name.
	if(report != null)
	    m_ipReport = report;
	else
	{
	    HttpSession httpSess = req.getSession();
	    m_ipReport = new IPReport();
	    m_ipReport.setPrivs(sctx, req, httpSess);
	    String user = LoginUtil.getUserName(httpSess);
	    // The user name is stored upper-cased and trimmed; a null name from getUserName would
	    // raise NullPointerException here.
	    user = user.toUpperCase().trim();
	    m_ipReport.setLastEditBy(user);
	}

	// Only a newly created schedule bean gets the default time zone; a supplied bean keeps
	// whatever zone it already has.
	if(schedBean != null)
	    m_scheduleBean = schedBean;
	else
	{
	    m_scheduleBean = new ScheduleSegmentBean();
	    setDefaultTimeZone(req, m_scheduleBean);
	}

      // The bundle must be loaded before the init calls below, because initJITSelectionBean reads
      // its prompt and tip text from m_rb.
      m_rb = NLSUtil.getBundle( IPMsg.class.getName(), req);

        // Initialize the URL pattern for accessing the Public Reports page
        initPublicReportURL(sctx);
        // Initialize JITSelectionBean
        initJITSelectionBean(req,sctx);

        //Initialize the email sender, if not already present, using the report owner's email address
        //or the EM notification email address
        initEmailSender(sctx, req);
    }

    /**
     * Resolves the server's default zone to a region id in up to three stages (display list,
     * context region table, fixed fallback), selects it on the schedule bean and caches it for all
     * later instances.
     */
    private void setDefaultTimeZone(HttpServletRequest req, ScheduleSegmentBean s)
    {
	// The cached region is static, so after the first resolution every new bean reuses it without
	// repeating either lookup.
	if(m_defaultTimeZoneRegion != null)
	{
	    s.setSelectedTimeZone(m_defaultTimeZoneRegion);
	    return;
	}

	// Get the server default time zone.
	TimeZone tz = TimeZone.getDefault();
	String tzID  = tz.getID();
	String tzRegion = null;

	// first checking if we can get the server default timezone by using API
	// getTimeZonesForDisplay
	TimeZoneDisplay[] tzd = NLSUtil.getTimeZonesForDisplay(req, TimeZoneDisplay.SHORT);
	// First stage: the server zone ID is matched against each display entry's display name or its
	// region; the first entry that matches either one supplies the region.
	if(tzd != null)
	{
	    for(int i=0; i < tzd.length; i++)
	    {
		if(tzID.equals(tzd[i].getDisplayName()))
		{
		    tzRegion = tzd[i].getTZRegion();
		    break;
		}
		else if (tzID.equals(tzd[i].getTZRegion()))
		{
		    tzRegion = tzd[i].getTZRegion();
		    break;
		}
	    }
	}
	// Second stage: the "timezoneRegions" context attribute is a table of rows whose first cell is
	// a region id and whose second cell, when an Integer, is an offset in minutes.
	if(tzRegion == null)
	{
	    ServletContext sctx = req.getSession().getServletContext();
	    Object[][] regions = (Object[][]) null;
	    regions = (Object[][])sctx.getAttribute("timezoneRegions");
	    // When the attribute is missing or empty, getSupportedTZIDs is called only for its side
	    // effect of filling it, and the attribute is then read again.
	    if (regions == null || regions.length < 1)
	    {
		// populates the "timezoneRegions" context attribute
		NLSUtil.getSupportedTZIDs(req,TimeZoneDisplay.SHORT);
		regions = (Object[][])sctx.getAttribute("timezoneRegions");
	    }
	    if (regions != null)
	    {
		for (int i=0; i < regions.length; i++)
		{
		    // An exact region id match ends the search at once.
		    if (tzID.equals((String)regions[i][0])) 
		    {
			tzRegion = (String)regions[i][0];
			break;
		    }
		    else if (regions[i][1] instanceof Integer)
		    {
			// compare offset
			int offset = ((Integer)(regions[i][1])).intValue();
			// The offset is in minutes, so it is scaled to milliseconds before comparing, e.g.
			// -480 * 1000 * 60 = -28,800,000 matches a raw offset of UTC-8; only the first offset
			// match is kept, and a later exact id match in the loop still replaces it.
			if(tzRegion == null && offset*1000*60 == tz.getRawOffset()) 
			{
			    tzRegion = (String)regions[i][0];
			}
		    }
		}
	    }
	}
	// Last stage: when nothing matched, the fixed default region is used.
	if(tzRegion == null)
	{
	    tzRegion = DEFAULT_DEFAULT_TIMEZONE;
	}

	s.setSelectedTimeZone(tzRegion);
	// Caching happens only after a full resolution, so the early return at the top skips all of
	// the above from then on.
	m_defaultTimeZoneRegion = tzRegion;
    }

    public IPReport getReport()
    {
	return m_ipReport;
    }

    public String getReportGUID()
    {
	return m_ipReport.getID();
    }

    public AccessElement[] getUsers()
    {
        return m_ipReport.getUsers();
    }

    public void setUsers(AccessElement[] users)
    {
        m_ipReport.setUsers(users);
    }

    public void setReportGUID(String reportGUID)
    {
	m_ipReport.setID(reportGUID);
    }
    
    public void setAccessPageSegmentBean(AccessPageSegmentBean bean)
    {
	m_accessBean = bean;
    }

    public AccessPageSegmentBean getAccessPageSegmentBean()
    {
	return m_accessBean;
    }

    public void setJITSelectionBean(JITSelectionBean bean)
    {
	m_jitSelectionBean = bean;
    }

    public JITSelectionBean getJITSelectionBean()
    {
	return m_jitSelectionBean;
    }

    // Publish to public reports page

    public void setPublishToPublic(boolean publishToPublic)
    {
	m_ipReport.setIsPublic(publishToPublic);
    }

    public boolean getPublishToPublic()
    {
    	return m_ipReport.getIsPublic();
    }

    public boolean getShowPublishToPublic()
    {
    	return m_ipReport.getShowPublishToPublic();
    }

    public boolean getAllowEdit()
    {
	// Editing is allowed only while the report is not stored; the same stored flag also disables
	// the target selection bean in initJITSelectionBean.
	return(!getIfStored());
    }

    public boolean getAllowEditPublish()
    {
        // Publishing needs CREATE_JOB, and also SCHEDULE_IP_REPORT when the configuration property
        // is true; any exception while checking leaves the result false.
        boolean ret = false;
        Boolean hasReqPriv = false;
        try
        {
            EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
            EMAuthzService emAuthZService = securityContext.getEMAuthzService();

            EMPermission emPerm = new EMPermission("CREATE_JOB");
            ret = (emAuthZService.checkEMPermission(emPerm));

            // The emctl property oracle.sysman.ip.report.privileges is used to check if the IP report 
            // "Publish report to public reports page" should be enabled or disabled. 
            // If this property is set to true then user should have SCHEDULE_IP_REPORT privilege 
            // in addition to the CREATE_JOB privilege.
            if (ret == true)
            {
                System.out.println("In getAllowEditPublish() the logged in user has the privilege CREATE_JOB. Checking the emctl property oracle.sysman.ip.report.privileges");
                ConfigManager cfgMgr = ConfigManager.getInstance();
                // Boolean.parseBoolean yields false for a null property or any text other than
                // "true" in any letter case, so an unset property keeps the single CREATE_JOB
                // check.
                Boolean isIPReportAccess = Boolean.parseBoolean(cfgMgr.getProperty("oracle.sysman.ip.report.privileges"));
                if (isIPReportAccess)
                {
                    System.out.println("The emctl property oracle.sysman.ip.report.privileges is set tp true, checking if the logged in user has the privilege SCHEDULE_IP_REPORT");                    
                    EMPermission scheduleIPReportPermission = new EMPermission("SCHEDULE_IP_REPORT");
                    hasReqPriv = (emAuthZService.checkEMPermission(scheduleIPReportPermission));
                    // With the property on, the result is the second check's value alone, so
                    // CREATE_JOB without SCHEDULE_IP_REPORT denies.
                    ret = hasReqPriv;  
                }
                else
                {
                    System.out.println("emctl property \"oracle.sysman.ip.report.privileges\" is not set or set to false.");
                }
            }
            else
            {
                System.out.println("In getAllowEditPublish() the logged in user does not have the privilege CREATE_JOB.");
            }
        }
        catch (Exception e)
        {
            // An authorization or configuration failure denies publishing rather than allowing it.
            ret = false;
            m_log.error(e);
        }
        return ret;
    }


    /**
     * @return true if logged in user has the permission to view IP reports page
     */
    static public boolean getAllowViewIPReports()
    {
        // Viewing is allowed by default; VIEW_IP_REPORT is checked only when the configuration
        // property parses as true.
        System.out.println("In getAllowViewIPReports()");
        
        // The emctl property oracle.sysman.ip.report.privileges is used to check if the logged in user has the 
        // permission to view IP reports page. If this property is set to true then user should have VIEW_IP_REPORT 
        // privilege. If the property is not set or set to false then the user is allowed to view IP reports page.
        Boolean hasReqPriv = true;
        ConfigManager cfgMgr = ConfigManager.getInstance();
        Boolean isIPReportAccess = Boolean.parseBoolean(cfgMgr.getProperty("oracle.sysman.ip.report.privileges"));
        if (isIPReportAccess)
        {
            try
            {
                System.out.println("emctl property \"oracle.sysman.ip.report.privileges\" is set to true.");
                EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
                EMAuthzService emAuthZService = securityContext.getEMAuthzService();
                EMPermission emPerm = new EMPermission("VIEW_IP_REPORT");
                hasReqPriv = (emAuthZService.checkEMPermission(emPerm));
                System.out.println("VIEW_IP_REPORT privilege value [" + hasReqPriv + "]");
            }
            catch (Exception e)
            {
                // A failure during the permission check denies viewing.
                hasReqPriv = false;
                m_log.error(e);
            }
        }
        else
        {
            System.out.println("emctl property \"oracle.sysman.ip.report.privileges\" is not set or set to false.");
        }
        
        return hasReqPriv;
    }

    /**
     * @return true if logged in user has the permission to create IP reports
     */
    static public boolean getAllowAuthorIPReports()
    {
        // Same rule as getAllowViewIPReports, but with AUTHOR_IP_REPORT: allowed unless the
        // property is true and the permission check fails or denies.
        System.out.println("In getAllowAuthorIPReports()");
        
        // The emctl property oracle.sysman.ip.report.privileges is used to check if the logged in user has the 
        // permission to create IP reports. If this property is set to true then user should have AUTHOR_IP_REPORT 
        // privilege. If the property is not set or set to false then the user is allowed to create IP reports.        
        Boolean hasReqPriv = true;
        ConfigManager cfgMgr = ConfigManager.getInstance();
        Boolean isIPReportAccess = Boolean.parseBoolean(cfgMgr.getProperty("oracle.sysman.ip.report.privileges"));
        if (isIPReportAccess)
        {
            try
            {
                System.out.println("emctl property \"oracle.sysman.ip.report.privileges\" is set to true.");
                EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
                EMAuthzService emAuthZService = securityContext.getEMAuthzService();
                EMPermission emPerm = new EMPermission("AUTHOR_IP_REPORT");
                hasReqPriv = (emAuthZService.checkEMPermission(emPerm));
                System.out.println("AUTHOR_IP_REPORT privilege value [" + hasReqPriv + "]");
            }
            catch (Exception e)
            {
                // A failure during the permission check denies authoring.
                hasReqPriv = false;
                m_log.error(e);
            }
        }
        else
        {
            System.out.println("emctl property \"oracle.sysman.ip.report.privileges\" is not set or set to false.");
        }
        
        return hasReqPriv;
    }


    public boolean getIfStored()
    {
	return m_ipReport.getIfStored();
    }

    // ScheduleSegementBean check box

    public ScheduleSegmentBean getScheduleBean()
    {
	return m_scheduleBean;
    }

    public void setScheduleBean(ScheduleSegmentBean bean)
    {
	m_scheduleBean = bean;
    }

    public Boolean getScheduleChecked()
    {
        return m_ipReport.getScheduleChecked();
    }

    public void setScheduleChecked(Boolean checked)
    {
	m_ipReport.setScheduleChecked(checked);
    }

    public int getScheduleCheckedInt()
    {
        return  m_ipReport.getScheduleCheckedInt();
    }

    public void setScheduleCheckedInt(int checked)
    {
	// The int form hands the value to the report's int overload of setScheduleChecked.
	m_ipReport.setScheduleChecked(checked);
    }

    public int getOriginalScheduleChecked()
    {
        return m_ipReport.getOriginalScheduleChecked();
    }

    public void setOriginalScheduleChecked(int checked)
    {
	m_ipReport.setOriginalScheduleChecked(checked);
    }

    // Email Page
 
    public boolean getStoreChecked()
    {
	return m_ipReport.getStoreChecked();
    }

    public void setStoreChecked(boolean val)
    {
      m_ipReport.setStoreChecked(val);
    }

    public Boolean getEmailChecked()
    {
	return m_ipReport.getEmailChecked();
    }

    public void setEmailChecked(Boolean checked)
    {
	m_ipReport.setEmailChecked(checked);
    }

    public String getEmailFromText()
    {
	// The report owner is passed as message argument {0} of the localized "from" text.
	return MessageFormat.format(m_rb.getString("IP_PURGE_EMAIL_FROM_TEXT"),
                                    new String[]{m_ipReport.getOwner()});
    }

    public String getEmailSender()
    {
	return m_ipReport.getEmailSender();    	
    }

    public void setEmailSender(String sender)
    {
	m_ipReport.setEmailSender(sender);
    }

    public String getEmailSubject()
    {
	return m_ipReport.getEmailSubject();
    }

    public void setEmailSubject(String subject)
    {
	m_ipReport.setEmailSubject(subject);
    }

    public String getEmailRecipients()
    {
	return m_ipReport.getEmailRecipients();
    }

    public void setEmailRecipients(String to)
    {
	m_ipReport.setEmailRecipients(to);
    }

    public String getPurgeNumIntervals()
    {
	return m_ipReport.getPurgeNumIntervals();
    }

    public void setPurgeNumIntervals(String num)
    {
	m_ipReport.setPurgeNumIntervals(num);
    }

    public String getPurgeRetentionInterval()
    {
	return  m_ipReport.getPurgeRetentionInterval();
    }

    public void setPurgeRetentionInterval(String interval)
    {
	m_ipReport.setPurgeRetentionInterval(interval);
    }

    public String getPurgeKeepVersions()
    {
	return m_ipReport.getPurgeKeepVersions();
    }

    public void setPurgeKeepVersions(String versions)
    {
	m_ipReport.setPurgeKeepVersions(versions);
    }

    public void setPurgePolicyMode(String mode)
    {
	m_ipReport.setPurgePolicyMode(mode);
    }

    /**
     * Fixed purge policy mode keys, returned so the page can compare them with getPurgePolicyMode.
     */
    public String getpurgeNoPolicyMode()
    {
	return "NO_POLICY_MODE";
    }

    public String getPurgeNumDaysMode()
    {
	return "KEEP_DAYS_MODE";
    }

    public String getPurgeNumVersionsMode()
    {
	return "KEEP_VERSIONS_MODE";
    }

    public String getPurgePolicyMode()
    {
	return m_ipReport.getPurgePolicyMode();
    }

    public ArrayList getretentionIntervalOptions()
    {
	// Builds a new option list on every call.
	return loadRetentionIntervalOptions();
    }

    public String getCategoryName()
    {
    	return m_ipReport.getCat();
    }

    public void setCategoryName(String categoryName)
    {
	m_ipReport.setCatXlat(categoryName);
    }

    public String getCategoryNameNLS()
    {
    	return m_ipReport.getCatNLS();
    }

    public void setCategoryNameNLS(String categoryNameNLS)
    {
	m_ipReport.setCatNLS(categoryNameNLS);
    }

    public String getSubcategoryName()
    {
    	return m_ipReport.getSubCat();
    }

    public void setSubcategoryName(String subcategoryName)
    {
	m_ipReport.setSubCatXlat(subcategoryName);
    }

    public String getSubcategoryNameNLS()
    {
    	return m_ipReport.getSubCatNLS();
    }

    public void setSubcategoryNameNLS(String subcategoryNameNLS)
    {
	m_ipReport.setSubCatNLS(subcategoryNameNLS);
    }

    public void setTitle(String title)
    {
	m_ipReport.setTitle(title);
    }

    public String getTitle()
    {
	return m_ipReport.getTitle();
    }

    public void setDescription(String description)
    {
	m_ipReport.setDesc(description);
    }

    public String getDescription()
    {
	return m_ipReport.getDesc();
    }

    public void setOwner(String owner)
    {
        m_ipReport.setOwner(owner);
    }    

    public String getOwner()
    {
	return m_ipReport.getOwner();
    }    

    public void setStyle(String style)
    {
        m_ipReport.setStyle(style);
    }    

    public String getStyle()
    {
        return m_ipReport.getStyle();
    }  

    public void setShowNavigation(boolean val)
    {
        m_ipReport.setShowNavigation(val);
    }

    public boolean getShowNavigation()
    {
        return m_ipReport.getShowNavigation();
    }

    public void setShowTOC(boolean val)
    {
        // The boolean is stored on the report as Integer 1 or 0.
        if (val)
          m_ipReport.setAddTOC(new Integer(1));
        else
          m_ipReport.setAddTOC(new Integer(0));
    }

    public boolean getShowTOC()
    {
        return m_ipReport.getShowTOC();
    }

    public void setGenerateOwnerContext(boolean val)
    {
        m_ipReport.setGenerateOwnerContext(val);
    }

    public boolean getGenerateOwnerContext()
    {
        return m_ipReport.getGenerateOwnerContext();
    }
  
    public String getGeneralPageInstruction()
    {
	return m_rb.getString("GENERAL_PAGE_INSTRUCTION"); 
    }

    public String getSchedulePageInstruction()
    {
	// The owner fills argument {0} of the localized schedule instruction.
	return MessageFormat.format(m_rb.getString("SCHEDULE_PAGE_INSTRUCTION"),
                                    new String[]{m_ipReport.getOwner()});
    }
   
    public String getScheduleHintText()
    {
          // The hint embeds the already formatted owner-context option text as its argument.
          return MessageFormat.format(m_rb.getString("IP_SCHEDULE_HINT_TEXT"),
                                     new String[]{getGenerateOwnerContextText()});
    } 

    /**
     * Tries the newer message with the owner as {0}; if that throws (for example a missing key),
     * falls back to the older message and replaces the literal text SYSMAN in it with the owner.
     */
    public String getTargetPrivilegesInstructions()
    {
        String owner=null;
        // The owner stays null when there is no report.
        if( m_ipReport != null)  
	   owner = m_ipReport.getOwner();

        String retval = null;
        try {
           retval = MessageFormat.format(m_rb.getString("TARGET_PRIVILEGES_INSTRUCTIONS_2"), 
                                                         new String[]{owner});
        } catch (Exception e) {
           retval = m_rb.getString("TARGET_PRIVILEGES_INSTRUCTIONS"); 
           retval = retval.replaceAll("SYSMAN",owner);
        }

        return retval;
    }

    public String getGenerateOwnerContextText()
    {
	return MessageFormat.format(m_rb.getString("GENERATE_CONTEXT_OPTION"), 
                                    new String[]{m_ipReport.getOwner()});
    }

    public String getGenerateOwnerContextTip()
    {
	// The tip's argument is itself another localized string, the on-demand target selection label.
	return MessageFormat.format(m_rb.getString("GENERATE_CONTEXT_OPTION_TIP"), 
                                    new String[]{m_rb.getString("SELECT_TARGETS_ON_DEMAND")});
    }
    // Target Selection mode switch

    public void setTargetSelectionMode(String mode)
    {
	// Only the exact "ON_DEMAND_MODE" value selects on-demand mode; any other non-null value
	// selects list mode, and a null mode raises NullPointerException.
	if(mode.equals("ON_DEMAND_MODE"))
	    m_ipReport.setIsJIT(new Integer(1));
	else
	    m_ipReport.setIsJIT(new Integer(0));
    }

    public String getTargetSelectionMode()
    {
	// Reverse of the setter: JIT value 1 maps to on-demand mode and any other value maps to list
	// mode.
	if(m_ipReport.getIsJIT().intValue() == 1)
	    return "ON_DEMAND_MODE";

	return "TARGET_LIST_MODE";
    }

    // Target Selection page components

    public boolean getDisableLayoutButton()
    {
      boolean disableWhatYouSeeButton = false;
      IPElement[] elements = getElements();

      // The layout button is disabled when the report has no elements, whether the array is null
      // or empty.
      if (elements == null || elements.length <= 0) 
      {
        disableWhatYouSeeButton = true;
      }
      return disableWhatYouSeeButton;
    }

    public String[] getJITTargetTypes()
    {
	return m_ipReport.getJITTargetTypes();
    }

    public void setJITTargetTypes(String[] targetTypes)
    {
	m_ipReport.setJITTargetTypes(targetTypes);
    }

    public String getTargetType()
    {
	// Returns the first on-demand target type, or "any_type" when that array is null or empty.
	if(m_ipReport.getJITTargetTypes() != null && m_ipReport.getJITTargetTypes().length > 0)
	    return m_ipReport.getJITTargetTypes()[0];
	else
	    return "any_type";
    }

    public String getReportTargetType()
    {
	// In on-demand mode the first JIT target type is used, otherwise the type of the first JIT
	// target; a null or empty array throws and is swallowed, giving "any_type".
	try
	{
	    if(m_ipReport.isJITTarget())
		return m_ipReport.getJITTargetTypes()[0];
	    else
	    {
		return m_ipReport.getJITTargets()[0].getType();
	    }
	}
	catch(Exception e)
	{
	    // No target type available, fall back to any type
	}

	return "any_type";
    }
   

    // Elements
    public void setElements(IPElement[] list)
    {
	m_ipReport.setElements(list);
    }

    public void addElements(IPElement[] list)
    {
	m_ipReport.addElements(list);
    }

    public IPElement[] getElements()
    {
	return m_ipReport.getElements();
    }

    // Table data of elements
    public ArrayList getElemTableData()
    {
	IPElement[] elementList = m_ipReport.getElements();
	
	// Null means there is no element array at all; otherwise the list has one map per element, in
	// element order.
	if(elementList == null)
	    return null;

	ArrayList list = new ArrayList();
        IPElement elem;
	HashMap elemMap;
        
	for(int i=0;i<elementList.length;i++)
	{
            elem = elementList[i];
            // The display keys below are put into the map from getValues, and that same map is
            // added to the result list.
            elemMap = elem.getValues();
            //Adding header to element
            String header = (String)elem.getParameters().get("oracle.sysman.eml.ip.render.elem.headerParam");
            // The header is added only when the element has a header parameter.
            if (header != null)
            {
              elemMap.put("elementHeader",header);
            }
 
            //Adding Targets List to element
            String targetOverride = (String)elem.getParameters().get("oracle.sysman.eml.ip.render.elem.SetTargetsOption.InheritOrOverride");
            // Target text precedence: inherit-from-viewer shows the TARGETS_INHERITED text,
            // use-all shows ALL_TARGETS, otherwise the element's own target names are joined; with
            // none of these, the key is not set.
            if ("oracle.sysman.eml.ip.render.elem.SetTargetsOption.InheritOrOverride.InheritTargetsSelectedByViewer".equals(targetOverride)) 
            {
              elemMap.put("elementTargetNames",m_rb.getString("TARGETS_INHERITED"));
            } 
            else if ("oracle.sysman.eml.ip.render.elem.SetTargetsOption.InheritOrOverride.UseAllTargets".equals(targetOverride))
            {
              elemMap.put("elementTargetNames",m_rb.getString("ALL_TARGETS"));
            }
            else if (elem.getTargets() != null)
            {
              IPTarget[] tgts = elem.getTargets();
              IPTarget tgt;
              StringBuffer names = new StringBuffer();
	      for(int t=0;t<tgts.length;t++)
	      {
		tgt = tgts[t];
		if(names.length() > 0)
		  names.append(", ");
                names.append(tgt.getName());
              }
              //Handling the target list that exceeds 120 characters
              int maxLength = 120;
              int truncLength = maxLength-20;
              // A joined list longer than 120 characters is cut to 100 and wrapped in the
              // TOTAL_TARGETS message with the target count, e.g. 30 targets joining to 250
              // characters show the first 100 characters plus "30".
              if (names.length() > maxLength) 
              {
                names.setLength(truncLength);
                names = new StringBuffer(MessageFormat.format(m_rb.getString("TOTAL_TARGETS"),
                                         new String[] {names.toString(),
                                                       new StringBuilder().append(tgts.length).toString()}));
              }
              elemMap.put("elementTargetNames",names.toString());
            }

            // The element index i is embedded in the event name so the handler can find the
            // element; the list position must therefore match the element array position.
            String deleteCommand = new StringBuilder().append("submitForm('editRepDefForm',1,{'event':'doDeleteElements:")
                                   .append(i)
                                   .append("'});return false").toString();

            elemMap.put("deleteCommand",deleteCommand);

            String configureCommand = new StringBuilder().append("submitForm('editRepDefForm',1,{'event':'doSetParameters:")
                                      .append(i)
                                      .append("'});return false").toString();
            elemMap.put("configureCommand",configureCommand);
            
            boolean showConfigureButton = false;
            String[] paramControllers = elem.getParamClasses();
            Class paramClass;
            // Each parameter class is created through its no-argument constructor: a
            // ParamController adds its hasEditableParameters answer, and any other class forces
            // the button on.
            if (paramControllers != null && paramControllers.length > 0) 
            {
              for (int j = 0; j < paramControllers.length; j++) 
              {
                try
                {
                  paramClass = Class.forName(paramControllers[j]);
                  Object paramInstance = paramClass.newInstance();
                  if (paramInstance instanceof ParamController) 
                  {
                    ParamController pc = (ParamController)paramInstance;
                    // Once true, the short-circuit skips further hasEditableParameters calls,
                    // although later classes are still instantiated.
                    showConfigureButton = showConfigureButton ||
                                          pc.hasEditableParameters(m_ipReport,elem);
                  } 
                  else 
                  {
                    showConfigureButton = true;
                  }
                } 
                catch (Exception e) 
                {
                    // A class that cannot be loaded or created is logged and ignored, so it does
                    // not turn the button on.
                    m_log.error(e);
                }
              }
            }
            // The flag is stored as the string "true" or "false" in the row map.
            elemMap.put("showConfigureButton",showConfigureButton?"true":"false");
            list.add(elemMap);
        }
        return list;
    }

    public void addTargets(oracle.sysman.eml.ip.render.reg.IPTarget[] list)
    {
       // A null target list or a report without elements leaves everything unchanged.
       if(list == null)
	   return;
 
       IPElement[] elementList = m_ipReport.getElements();
       if(elementList == null)
	   return;

       oracle.sysman.eml.ip.render.reg.IPTarget target;
       IPElement element;
       for(int i=0;i<list.length;i++)
       {
          target = list[i];
          for (int e=0; e < elementList.length; e++)
          {
             element = elementList[e];
             // Only elements whose getSelected is true receive the targets.
             if(element.getSelected())
                element.addTargets(list);
          }
       }
    }

    /**
     * Option values are the number of days per retention unit: 1, 7, 31 and 365, each with a
     * localized label.
     */
    public ArrayList loadRetentionIntervalOptions()
    {
	ArrayList optionList = new ArrayList();
	HashMap optionRow = new HashMap();

	// day
	optionRow = new HashMap();
	optionRow.put("text",m_rb.getString("IP_PURGE_RETENTION_INTERVAL_DAYS"));
	optionRow.put("value","1");
	optionList.add(optionRow);

	// week
	optionRow = new HashMap();
	optionRow.put("text",m_rb.getString("IP_PURGE_RETENTION_INTERVAL_WEEKS"));
	optionRow.put("value","7");
	optionList.add(optionRow);

	// month
	optionRow = new HashMap();
	optionRow.put("text",m_rb.getString("IP_PURGE_RETENTION_INTERVAL_MONTHS"));
	optionRow.put("value","31");
	optionList.add(optionRow);
	
	// year
	optionRow = new HashMap();
	optionRow.put("text",m_rb.getString("IP_PURGE_RETENTION_INTERVAL_YEARS"));
	optionRow.put("value","365");
	optionList.add(optionRow);

	return optionList;
    }

    public String getReportTimePeriodText()
    {
	String s = ElemUtil.getReportTimePeriodText(m_ipReport);
	// With no stored period text, "0:0" is returned instead of null.
	if(s == null)
	    s = "0:0";
	return s;
    }

    public void setReportTimePeriodText(String text)
    {
	// The text is stored unparsed in the report's parameter map.
	m_ipReport.getParameters().put("oracle.sysman.eml.ip.render.elem.TimePeriodParam",text);
    }

    public String getReportTimeZone()
    {
	String s = ElemUtil.getReportTimeZone(m_ipReport);
	// A missing zone is returned as an empty string instead of null.
	if(s == null)
	s = "";
	return s;
    }

    public void setReportTimeZone(String text)
    {
	m_ipReport.getParameters().put("oracle.sysman.eml.ip.render.elem.TimezoneRegion",text);
    }

   public void setReportTimePeriodOption(boolean b)
    {
       // Stored as the string "true" or "false"; the getter treats only an exact "true" as true
       // and an absent key as false.
       if (b == true)
         m_ipReport.getParameters().put("oracle.sysman.eml.ip.render.elem.TimePeriodOption","true");
       else
         m_ipReport.getParameters().put("oracle.sysman.eml.ip.render.elem.TimePeriodOption","false");
    }

    public boolean getReportTimePeriodOption()
    {
        boolean b = false;
        // A missing parameter or any value other than "true" reads as false.
        String option = (String)m_ipReport.getParameters().get("oracle.sysman.eml.ip.render.elem.TimePeriodOption");
        if (option != null && option.equals("true"))
          b = true;
        return b;
    }

    public void setReportTimePeriodUserCust(boolean b)
    {
       // Same string encoding as the time period option flag.
       if (b == true)
         m_ipReport.getParameters().put("oracle.sysman.eml.ip.render.elem.TimePeriodUserCust","true");
       else
         m_ipReport.getParameters().put("oracle.sysman.eml.ip.render.elem.TimePeriodUserCust","false");
    }

    public boolean getReportTimePeriodUserCust()
    {
        boolean b = false;
        // A missing parameter or any value other than "true" reads as false.
        String option = (String)m_ipReport.getParameters().get("oracle.sysman.eml.ip.render.elem.TimePeriodUserCust");
        if (option != null && option.equals("true"))
          b = true;
        return b;
    }

    /**
      Returns the URL of the public reports page
     */
    public String getPublicReportsPage()
    {
        return m_publicReportURL;
    }

    /**
      Initializes the URL for accessing the public reports page. This URL pattern is dependent
      upon the servlet engine's context path value and therefore needs to be initialized at
      runtime.
    */
    private void initPublicReportURL( ServletContext servletContext )
    {
        String emPublicServletPath = EMServletUtil.getPublicServletPath( servletContext );
        // Appends "/reports" to the public servlet path, e.g. "/em/public" gives
        // "/em/public/reports".
        m_publicReportURL = new StringBuilder().append( emPublicServletPath ).append( "/" ).append( "reports" ).toString();
    }

    /**
     * Must run after m_rb and m_ipReport are set, since it reads prompts from the bundle and
     * targets and the stored flag from the report.
     */
    private void initJITSelectionBean(HttpServletRequest req, ServletContext context)
    {
      //Create a new JITSelectionBean and set initial values
      m_jitSelectionBean = new JITSelectionBean(req);
      m_jitSelectionBean.setLovTargetPrompt(m_rb.getString("TARGET"));
      m_jitSelectionBean.setLovTip(m_rb.getString("USE_REPORT_TARGET_TIP")); 
  
      // The return URL points to reports/edit under the console servlet path, with the selection
      // bean's own query parameters added.
      String console = EMServletUtil.getServletPath(context, req) + "/";

      //The return URL points back to the report edit page
      String returnURL = URLUtil.getURL(console + "reports/edit", 
                                        m_jitSelectionBean.getQueryParams());

      m_jitSelectionBean.setReturnURL(returnURL);
 
      //"Prepopulate" the existing IP target
      oracle.sysman.eml.ip.render.reg.IPTarget[] targets = m_ipReport.getJITTargets();
      ArrayList list = new ArrayList();
 
      // Each existing JIT target becomes a SelectedTarget whose name is used as both its target
      // name and display name, with a localized type label and its GUID.
      if (targets != null && targets.length > 0) 
      {
        oracle.sysman.eml.ip.render.reg.IPTarget target = null;
        SelectedTarget selTgt = null;
        for (int i=0; i < targets.length; i++) 
        {
          target = targets[i];
          selTgt = new SelectedTarget();
          selTgt.setTargetName(target.getName());
          selTgt.setDisplayName(target.getName());
          selTgt.setTargetType(target.getType());
          String displayType = TargetMetricUtil.getLocalizedTargetTypeLabel(req, target.getType());
          selTgt.setTypeDisplayName(displayType);
          selTgt.setTargetGUID(target.getID());
          list.add(selTgt);
        }
        
      } 
 
      // Called even with an empty list, so a new report starts with no preselected targets.
      m_jitSelectionBean.addSelectedTargets(req,list); 

      // A stored report's target selection is disabled, matching getAllowEdit.
      m_jitSelectionBean.setDisabled(getIfStored());
    }

   /**
    * Initialize the email sender, if not already present, using the report owner's email address
    * or the EM notification email address.
    */
    private void initEmailSender(ServletContext servletContext, HttpServletRequest request)
    {
        String sender = getEmailSender();
        // A sender that is already present and not blank is kept unchanged.
        if(sender != null && sender.trim().length() > 0)
            return;
        try
        {
            // The owner's own address is tried first; any exception counts as no address.
            sender = IPRegistration.getUserEmail(servletContext, request, m_ipReport.getOwner());
        }
        catch(Exception e)
        {
            sender = null;
        }
        if(sender == null || sender.trim().length() == 0)
        {
            try
            {
                // If that fails, the EMAIL_ADDRESS entry of the notification settings is used,
                // again treating any exception as no address.
                sender = (String)IPRegistration.getEmailNotification(servletContext, request).get("EMAIL_ADDRESS");
            }
            catch(Exception e)
            {
                sender = null;
            }
        }
        // A whitespace-only result becomes null, so the report gets either a non-blank address or
        // null.
        if(sender != null && sender.trim().length() == 0)
        {
            sender = null;
        }
        setEmailSender(sender);
    }
  
   /**
    * Returns ResourceBundle
    */
    public ResourceBundle getBundle()
    {
      return m_rb;
    }        

   /**
    * Sets the ReadOnly mode of schedule section
    */
    public void setReadOnlySchedule(boolean b)
    {
      m_readOnlySchedule = b;
      // The flag is kept here and also pushed into the schedule bean, so the checkbox state
      // survives page refreshes.
      getScheduleBean().setReadOnlyMode(b);
    }   
      
   /**
    * Returns whether schedule section is in read only mode
    */
    public boolean getReadOnlySchedule()
    {
      return m_readOnlySchedule;
    }

   /**
    * Checks disable state for schedule section controls
    */
    public boolean getDisableScheduleCheckbox()
    {
      // The checkbox is disabled only when the section is read-only and the schedule was
      // originally unchecked (0).
      if (m_readOnlySchedule == true && 
          getOriginalScheduleChecked() == 0)
      {
         return true;
      }
      return false;
    }           

    private static org.apache.log4j.Category s_log = org.apache.log4j.Category.getInstance(RepDefEditBean.class);
    /**
     * Static, so the static privilege checks can log failures through it as well.
     */
    private static Category m_log = Category.getInstance(  RepDefEditBean.class);
    private IPReport m_ipReport = null;
    private ResourceBundle m_rb = null;
    private ScheduleSegmentBean m_scheduleBean = null;
    private AccessPageSegmentBean m_accessBean = null;
    private JITSelectionBean m_jitSelectionBean = null;
    private String m_publicReportURL = null;

    /**
     * Shared by all instances; written once setDefaultTimeZone resolves a region, and read on
     * every later call.
     */
    private static String m_defaultTimeZoneRegion = null;
    /**
     * Last-resort region used when neither the display list nor the region table matches the
     * server zone.
     */
    private static final String DEFAULT_DEFAULT_TIMEZONE = "America/Los_Angeles";

    /* Denotes whether the schedule section is in read only mode.
     * Required to preserve disable state of the schedule checkbox, through page refreshes
     */
    private boolean m_readOnlySchedule = false;

}
