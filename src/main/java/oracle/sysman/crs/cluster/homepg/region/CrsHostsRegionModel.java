package oracle.sysman.crs.cluster.homepg.region;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.sysman.crs.cluster.model.view.CrsClusterModelAMImpl;
import oracle.sysman.crs.cluster.ui.row.HasTableUiRow;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.has.util.HASConstants;

/**
 * Managed bean used by the layout for the Hosts region.
 */
public class CrsHostsRegionModel
{
  // Get a logger instance to facilitate debugging
  private static final String sourceClass = CrsHostsRegionModel.class.getName();
  private static Logger       s_log       = Logger.getLogger(sourceClass);

  private String              m_targetName;
  private String              m_targetType;

  // the type of table we are about to render: crs, hosts...
  private String              viewType;
  // subviewFlexOnly is to decide what combination of HUB and RIM nodes we need in host EO query if viewType
  // is hosts
  // and also to show only HUB or only RIM nodes information if viewType is crs
  private String              subviewFlexOnly;
  // this mode decides whether we are in flex mode or standard cluster mode
  private String              mode;

  // Deals with CRS view of hosts
  private List<HasTableUiRow> hastableUiRows;
  private List<HasTableUiRow> completeList;
  private List<HasTableUiRow> filteredHubList;
  private List<HasTableUiRow> filteredLeafList;

  /**
   * Get region id used in XML View for binding to task flows
   * 
   * @return region id.
   */
  public String getCrsHostsRegionId()
  {
    return "CRSHOSTS_REGION";
  }

  /**
   * Called before the region renders. A null argument keeps the previous target name or type, so a
   * reused bean keeps showing the last target. Returns the "init_model" outcome once the title and
   * row lists are set.
   */
  public String regionPreTask(Object tn, Object tp)
  {
    s_log.entering(sourceClass, "regionPreTask", new Object[] { tn, tp });

    // get target name and type
    if (tn != null)
    {
      m_targetName = tn.toString();
    }
    if (tp != null)
    {
      m_targetType = tp.toString();
    }

    ResourceBundle sdkrb = ProxyUtil.getBundle("oracle.sysman.emSDK.eml.SDKUIMsg",
        EMExecutionContext.getExecutionContext().getLocale());
    String title = MessageFormat.format(sdkrb.getString("TARGET_CONTEXT_HEADER_TEXT"), m_targetName,
        TargetMetricUtil.getLocalizedTargetTypeLabel(m_targetType));
    RegionUtil.setRegionTitle(title);

    // set defaultViewType
    setViewType("crs", true);

    s_log.finest("Initialising datamodel for has related info");

    hastableUiRows = ClusterUiAdfUtil.getHASTableData(m_targetName);

    // information for flextable
    // save the complete list of hastableUiRows
    completeList = hastableUiRows;
    filteredHubList = new ArrayList<HasTableUiRow>();
    filteredLeafList = new ArrayList<HasTableUiRow>();

    // split the rows into hub and leaf lists by node role
    for (HasTableUiRow row : completeList)
    {
      // A row whose role is neither HUB nor RIM, or null, lands only in completeList, so "all" can
      // show more rows than hub plus leaf together.
      if (HASConstants.NodeRole.HUB.equals(row.getNodeRole()))
        filteredHubList.add(row);

      if (HASConstants.NodeRole.RIM.equals(row.getNodeRole()))
        filteredLeafList.add(row);
    }

    s_log.exiting(sourceClass, "regionPreTask", new Object[] { m_targetName, m_targetType });

    return "init_model";
  }

  /*
   * Sets the view type and refreshes the drop lists of the region, if present in the request scope.
   */
  public void setViewType(String viewType, boolean onRegionLoad)
  {
    // Unlike the one-argument setter, this does not reset subviewFlexOnly in flex mode.
    this.viewType = viewType;

    // The VO is present only if the page registered it in request scope; on a first load it may be
    // absent and nothing is refreshed.
    CrsHostsRegionVO vo = (CrsHostsRegionVO) ClusterUiAdfUtil.getObjectFromRequestScope("crshostsRegionVO");
    if (vo != null)
    {
      vo.refreshDropList();
    }
  }

  /**
   * Set the viewtype on user action
   * @param viewType
   */
  public void setViewType(String viewType)
  {
    this.viewType = viewType;
    if("flex".equalsIgnoreCase(getMode()))
      setSubviewFlexOnly("hub");
  }

  public String getViewType()
  {
    return viewType;
  }

  public List getViewSwitcherDropList()
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
        NLSUtil.getClientLocale());

    List viewFormatList = new ArrayList();
    viewFormatList.add(new SelectItem("crs", rscBundle.getString("CLSWRS_FORMAT")));
    viewFormatList.add(new SelectItem("hosts", rscBundle.getString("HOSTS_FORMAT")));

    return viewFormatList;
  }
    
  /**
   * to provide options to choose: HUB and RIM, HUB only, RIM only
   * @return 
   */
  public List getFlexModeDropList()
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
        NLSUtil.getClientLocale());

    List viewFormatList = new ArrayList();
    viewFormatList.add(new SelectItem("all", rscBundle.getString("HUB_RIM_COMB")));
    viewFormatList.add(new SelectItem("hub", rscBundle.getString("HUB_ONLY")));
    viewFormatList.add(new SelectItem("leaf", rscBundle.getString("RIM_ONLY")));
    
    return viewFormatList;
  }

  /*
   * This attribute has to be used together with ViewType. ViewType decides the context of the table on UI
   * (crs, hosts). This sets the filtering of the host table based on the requirements
   * that follow when ViewType is set to hosts: 1. all: Show HUB and RIM nodes 2. hub: Show only HUB nodes 3.
   * leaf: Show only RIM nodes
   * 
   * If viewType is crs, then we just filter the hastable UIRows to have only HUB or RIM node values nothing
   * else to be done here
   */
  public void setSubviewFlexOnly(String subviewFlexOnly)
  {
    s_log.entering(sourceClass, "setSubviewFlexOnly", new Object[] { m_targetName, m_targetType });

    this.subviewFlexOnly = subviewFlexOnly;
    try
    {

      s_log.finest(" subviewFlexOnly : " + subviewFlexOnly);

      // only if viewtype is hosts, the hosts view object has to be queried
      if ("hosts".equalsIgnoreCase(getViewType()))
      {
        FacesContext ctx = FacesContext.getCurrentInstance();
        BindingContext bindingContext = BindingContext.getCurrent();
        DCDataControl dc = bindingContext.findDataControl("CrsClusterModelAMDataControl");

        s_log.finest("dc =>" + dc);

        CrsClusterModelAMImpl appM = (CrsClusterModelAMImpl) dc.getDataProvider();
        // Filtering runs on the shared application module's view object, so the result holds for
        // every binding that reads CrsHostsInfo1.
        ViewObject vo = appM.getCrsHostsInfo1();

        s_log.finest("vo =>" + vo);

        ViewCriteria vc = null;
        // Any value other than "all", including null, becomes an ActiveNodeRole criterion, so the
        // value must match the attribute's stored role text.
        if (!"all".equalsIgnoreCase(subviewFlexOnly))
        {
          vc = vo.createViewCriteria();
          ViewCriteriaRow vcRow = vc.createViewCriteriaRow();
          vcRow.setAttribute("ActiveNodeRole", subviewFlexOnly);
          vc.addRow(vcRow);

          s_log.finest("vc =>" + vc);

          vo.applyViewCriteria(vc);
        }
        else
        {
          // "all" clears every criteria on the view object, not just ones added here.
          vo.getViewCriteriaManager().clearViewCriterias();
        }
        vo.executeQuery();
        s_log.finest("host filtering query executed.");
        // The criteria are reset only after executeQuery, so the query already run keeps the
        // filter.
        if (vc != null)
          vc.resetCriteria();
      }
      else if ("crs".equalsIgnoreCase(getViewType()))
      { // this is to filter CRS HAS data while rendering the table
        s_log.finest("Filtering HAS data for flex cluster");
        
        if("hub".equalsIgnoreCase(subviewFlexOnly))
        {
          hastableUiRows = filteredHubList;
        }
        else if("leaf".equalsIgnoreCase(subviewFlexOnly))
        {
          hastableUiRows = filteredLeafList;
        }
        else
        {
          hastableUiRows = completeList;
        }
      }
    }
    catch (Exception ex)
    {
      // Passes the exception so the stack trace reaches the log.
      s_log.severe(ex.toString(), ex);
    }

    s_log.exiting(sourceClass, "setSubviewFlexOnly", new Object[] { m_targetName, m_targetType });
  }

  /**
   * The first read sets the default "hub", which also runs the filtering as a side effect of a
   * getter.
   */
  public String getSubviewFlexOnly()
  {
    if (subviewFlexOnly == null)
    {
      // by default attach hub query to EO
      setSubviewFlexOnly("hub");
    }// end if(subviewFlexOnly==null)

    return subviewFlexOnly;

  }

  public void setMode(String mode)
  {
    this.mode = mode;
  }

  public String getMode()
  {
    return mode;
  }

  /**
   * Holds whichever list setSubviewFlexOnly chose last; it is null until regionPreTask has run.
   */
  public List<HasTableUiRow> getHastableUiRows()
  {
    return hastableUiRows;
  }
}
