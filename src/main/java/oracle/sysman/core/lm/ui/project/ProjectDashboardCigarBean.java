/*
 * Turns a progress percentage into data for a 100-pixel stacked bar and into a tooltip. The bar
 * has a complete segment and an incomplete segment that add up to 100. The percentage comes from
 * the current table row for the plain getters, or from the page's ProgressPercent binding for the
 * Details getters. Built chart data is cached per percentage, so rows with the same value share
 * one list. The constructor needs an active FacesContext whose request is an HttpServletRequest.
 */
package oracle.sysman.core.lm.ui.project;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.lm.ui.util.UiNLSUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
* Creates a bean class containing data to be rendered in a cigar chart
 */
public class ProjectDashboardCigarBean
{
  private ResourceBundle coreLMRscBundle = null;

  private String m_completeTooltip;
  private String m_incompleteTooltip;

  /**
   * Keyed by the integer percentage; each distinct value is built once for the life of this bean.
   */
  private HashMap<Integer, List<Map<String, String>>> m_cigarCache = 
                                                                     new HashMap<Integer, List<Map<String, String>>>();

  private static final String S_COMPLETE_MSGID =
    "PERCENTAGE_COMPLETE";
  private static final String S_INCOMPLETE_MSGID =
    "PERCENTAGE_INCOMPLETE";

  public ProjectDashboardCigarBean()
  {
    // get tooltip strings
    m_completeTooltip = UiNLSUtil.getString(S_COMPLETE_MSGID);
    m_incompleteTooltip = UiNLSUtil.getString(S_INCOMPLETE_MSGID);

    // Set up a resource bundle
    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = (HttpServletRequest)ectx.getRequest();
    coreLMRscBundle = 
       ResourceBundle.getBundle("oracle.sysman.core.lm.ui.CoreLmUiMsg", request.getLocale());
  }

  /**
  * Return the cigar chart data
  */
  public List<Map<String, String>> getCigarChartData() 
  {
    return getCigarChartData(getRowProgressPercent());
  }

  /**
   * Example: 40 gives a complete segment of 40 and an incomplete segment of 60 (100 - 40).
   */
  private List<Map<String, String>> getCigarChartData(Integer percentage)
  {
    List<Map<String, String>> cigarData = m_cigarCache.get(percentage);

    if (cigarData == null) 
    {
      StackedCigar cigar = new StackedCigar();
      cigar.setWidthInPixel(100);
      cigar.setHeight(10);
      cigar.setUseBorder(true);
      cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, 
                                                     m_completeTooltip, 
                                                     percentage.intValue()));
      cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, 
                                                     m_incompleteTooltip, 
                                                     100 - percentage.intValue()));
      cigarData = cigar.getChartData();

      // Data built for a value is cached and returned again for later requests with the same
      // percentage.
      m_cigarCache.put(percentage, cigarData);
    }

    return cigarData;
  }
  
  /**
  * Return the cigar chart tooltip
  */
 public String getCigarChartTooltip() 
 {
   Integer percentage = getRowProgressPercent();
   return getCigarChartTooltip(percentage);
  }

  /**
   * Takes the percentage as a message argument, so row and details tooltips share one message
   * format.
   */
  private String getCigarChartTooltip(Integer percentage)
  {
    // Create the tooltip
    String tooltip = UiNLSUtil.getString("TASK_PROGRESS_PERCENT_DESC", new Object[]{percentage});
    return tooltip;
  }

  /**
  * Return the cigar chart data
  */
  public List<Map<String, String>> getDetailsCigarChartData() 
  {
    return getCigarChartData(getDetailsProgressPercent());
  }

  private Integer getDetailsProgressPercent() 
  {
    Integer val = 0;

    // get the ProgressPercent val
    oracle.jbo.domain.Number percentageNum =
      (oracle.jbo.domain.Number)AdfUtil.evaluateExpression("#{bindings.ProgressPercent.inputValue}", 
                                                           oracle.jbo.domain.Number.class);
    // A missing ProgressPercent binding value is treated as 0%, so the bar shows as fully
    // incomplete instead of failing.
    if (percentageNum != null) 
    {
      val = percentageNum.intValue();
    }

    return val;
  }

  private Integer getRowProgressPercent()
  {
    Integer val = 0;
    
    // get the ProgressPercent val
    oracle.jbo.domain.Number percentageNum =
    (oracle.jbo.domain.Number)AdfUtil.evaluateExpression("#{row.ProgressPercent}", 
                                                         oracle.jbo.domain.Number.class);
    // Same rule as the details case: with no row value the bar is built for 0%.
    if (percentageNum != null)
    {
        val = percentageNum.intValue();
    }

    return val;
  }

  /**
  * Return the details cigar chart tooltip
  */
 public String getDetailsCigarChartTooltip() 
 {
    Integer percentage = getDetailsProgressPercent();
    return getCigarChartTooltip(percentage);
 }
}
