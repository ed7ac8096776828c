/*
 * Holds the settings and derived labels that a policy violations summary page segment reads. The
 * constructor sets the defaults (rollup "Severity", period "1"), builds a source name from the
 * page segment type and instance, and creates the trend overview link from the request. The
 * category, period and rollup setters ignore null or blank input, so the defaults survive.
 * getTimePeriodHeader turns the stored period into a localized label. The link is built during
 * construction, while m_showAllViolCount is still null. Because of that, its showAllViol value
 * comes from the aggregate check, and a later showAllViolCount call changes only
 * getShowAllViolCntFlg.
 */
package oracle.sysman.emSDK.eml.ecm.policy;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyJspMsg;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.util.table.UIXDataSource;

public class PolicyViolationsSummaryBean
{
  // ----------------------- INSTANCE MEMBERS ---------------------
  private String               m_memberTargetTypeFilter;
  
  private String               m_timePeriod;
  private String               m_categoryName;
  
  private String               m_rollupType;
  
  /**
   * Supplied from outside through setUiDataSource; all three getters return this same object.
   */
  private UIXDataSource        m_uiDataSource;
  private String               m_sourceName;
  
  private HttpServletRequest   m_request             =  null ;
  private boolean              m_showHeader          =  false;
  private boolean              m_showTrendLink       =  false;
  private String               m_trendOverviewLink   =  null ;
  /**
   * Defaults to 0; nothing in the bean derives the start or end date from the time period.
   */
  private long                 m_startDate;
  private long                 m_endDate;
  /**
   * The string is kept as given; null means no explicit flag.
   */
  private String               m_showAllViolCount    =  null ;

  // ----------------------- CONSTRUCTORS ---------------------
  public PolicyViolationsSummaryBean(PageSegmentContext psc)
  {
    m_rollupType = "Severity";   // default rollup type
    m_timePeriod = "1";          // default duration is 1 day
    
    // Runs before the request is read, because it depends only on the page segment context.
    setSourceName(psc);

    this.m_request = psc.getHttpServletRequest();
    // getSession() returns the current session, creating one if the request has none.
    m_trendOverviewLink = getTrendOverviewUrl(m_request, (m_request.getSession()).getServletContext());
  }

  public UIXDataSource getUiDataSource()
  {
    return m_uiDataSource;
  }

  public UIXDataSource createUiDataSource(PageSegmentContext psc)
  {
    return m_uiDataSource;
  }
  public void setUiDataSource(UIXDataSource uiDataSource)
  {
    m_uiDataSource = uiDataSource;
  }
  
  public UIXDataSource getPolicyViolationsSummaryJspBean()
  {
    return m_uiDataSource;
  }
  
  public void setCategoryName(String categoryName)
  {
    // Blank or null names leave the previous value in place, so the category cannot be cleared
    // through this setter.
    if (categoryName != null && !categoryName.trim().equals(""))
      this.m_categoryName = categoryName;
  }

  public String getCategoryName()
  {
    return this.m_categoryName;
  }
  
  public void setTimePeriod(String timePeriod)
  {
    // Guards the "1" default the same way, so an empty request value never replaces a usable
    // period.
    if(null != timePeriod && !(timePeriod.trim().equals(""))) {
        this.m_timePeriod = timePeriod;
     }
  }
 
  public String getTimePeriod() 
  {
    return this.m_timePeriod;
  }
  
  public long getStartDate() 
  {
    return this.m_startDate;
  }
  
  public void setStartDate(long startDate) 
  {
    this.m_startDate = startDate;
  }
  
  public long getEndDate() 
  {
    return this.m_endDate;
  }
  
  public void setEndDate(long endDate) 
  {
    this.m_endDate = endDate;
  }

  public void setRollupType(String rollupType)
  {
    if (rollupType != null && !rollupType.trim().equals(""))
      this.m_rollupType = rollupType;
  }
  
  public String getRollupType()
  {
    return this.m_rollupType;
  }
  
  public String getMemberTargetTypeFilter()
  {
    return this.m_memberTargetTypeFilter;
  }
  
  public void setMemberTargetTypeFilter(String memberTargetTypeFilter)
  {
    this.m_memberTargetTypeFilter = memberTargetTypeFilter;
  }

  public void showHeader(boolean showHeader)
  {
    this.m_showHeader = showHeader;
  }
  
  public void showTrendLink(boolean showTrendLink)
  {
    this.m_showTrendLink = showTrendLink;
  }

  public void showAllViolCount(String showAllFlg)
  {
    this.m_showAllViolCount = showAllFlg;
  }
  
  public String getShowAllViolCntFlg() 
  {
    return this.m_showAllViolCount;
  }
  
  /**
   * For example, type "A" with instance "B" gives "A_B"; a null instance leaves just "A".
   */
  private void setSourceName(PageSegmentContext psc)
  {
    this.m_sourceName = psc.getPageSegmentType();
    
    if (psc.getPageSegmentInstanceName() != null)
    {
      this.m_sourceName += "_" + psc.getPageSegmentInstanceName();
    }
  }

  public boolean getShowHeaderFlg()
  {
    return this.m_showHeader;
  }

  public boolean getShowTrendLinkFlg()
  {
    return this.m_showTrendLink;
  }

  public String getSourceName()
  {
    return this.m_sourceName;
  }
  
  /**
   * A null period gives null. "custom" selects the custom label. "1" uses the hours label with
   * argument "24". Any other value, such as "7", uses the days label with that value as its
   * argument.
   */
  public String getTimePeriodHeader()
  {
	  String timePeriodLabel = null;
	  String args[];
      if (this.m_timePeriod != null) 
	  {          
    	  if (this.m_timePeriod.equals("custom"))
          {
              timePeriodLabel = EcmUIUtil.getResourceString(m_request, PolicyJspMsg.class.getName(),
                                                  "LBL_TIME_PERIOD_CUSTOM", null);
          }
    	  else
    	  {
	         args = new String[1];
	         args[0] = this.m_timePeriod;
	         if(this.m_timePeriod.equals("1"))
	         {
	        	 args[0] = "24";
	        	 timePeriodLabel = EcmUIUtil.getResourceString(m_request, PolicyJspMsg.class.getName(),
	        			                              "LBL_TIME_PERIOD_IN_HRS", args);
	         }
	         else
	         {
	        	 timePeriodLabel = EcmUIUtil.getResourceString(m_request, PolicyJspMsg.class.getName(),
	        			 							 "LBL_TIME_PERIOD_IN_DAYS", args);
	         }
    	  }
      }
      return timePeriodLabel;
  }

  public String getTrendOverviewLink()
  {
    return this.m_trendOverviewLink;
  }

  /**
   * Copies only the target, type and context-type request parameters that are present into the
   * link properties.
   */
  private String getTrendOverviewUrl(HttpServletRequest request, ServletContext context)
  {
    HashMap props = new HashMap();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String contextType = request.getParameter("ctxType");
    
    if(targetName != null) 
    {
      props.put("target", targetName);
    }
    if(targetType != null) 
    {
      props.put("type", targetType);
    }
    if(contextType != null)
    {
      props.put("ctxType", contextType);
    }  
    // An explicit flag takes precedence over the aggregate check below.
    if(this.m_showAllViolCount != null)
    {
      props.put("showAllViol", this.m_showAllViolCount);
    }
    else
    {
      // without an explicit flag, show all violations for aggregate targets
      if(TargetUtil.isAggregate(request, targetType))
        props.put("showAllViol", "true");
      else
        props.put("showAllViol", "false");
    }
    
    IntegrationManager im = IntegrationManager.getInstance(context);
    // Resolves the link through the page URL generator registered under this key, passing the
    // collected properties.
    URLGenerator ug = im.getPageURLGenerator("POLICY_TRENDOVERVIEW");
    String url = ug.getURL(context, request, props);
    return url;
  }

}
