package oracle.sysman.as.fmwhome.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.model.NumberRange;
import oracle.sysman.emInternalSDK.core.targetsearch.view.HomeSession;
import oracle.sysman.emSDK.core.uifwk.view.util.HeatmapSliderUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Each setting is kept in a map keyed by session id, so one bean holds values for several sessions
 * without them mixing.
 */
public class FMWHomeSession extends HomeSession
{
  //members
  private Map<String, List<String>> m_heatmapOrderBy;
  private Map<String, Map<Integer, NumberRange>> m_heatmapSliderRange;
  private Map<String, Boolean> m_heatmapSummarize;
  private Map<String, Boolean> m_heatmapHideGreen;
  private Map<String, Integer> m_heatmapSliderColor;

  //get instance
   /**
   * Returns this session's instance
   *
   * @return this session's instance
   */
  public static FMWHomeSession getFMWHomeSession()
  {
    return (FMWHomeSession)AdfUtil.evaluateExpression("#{as_fmwhome_view_FMWHomeSession}", FMWHomeSession.class);
  }
  
  public HomeSession getHomeSession(){return getFMWHomeSession();}
  
  /**
   * Indexed by slider color index: 0 status gray, 1 cpu gray, 2 status color, 3 cpu color. The
   * status modes default to 60..95 and the cpu modes to 5..40.
   */
  private static final int[] SLIDER_MIN_DEFAULTS = new int[]{60,5,60,5};
  private static final int[] SLIDER_MAX_DEFAULTS = new int[]{95,40,95,40};
  private final int SLIDER_STATUS_GRAY_INDEX = 0;
  private final int SLIDER_CPU_GRAY_INDEX = 1;
  private final int SLIDER_STATUS_COLOR_INDEX = 2;
  private final int SLIDER_CPU_COLOR_INDEX = 3;
  private final String CPU_COLORING = "cpu";
  private final String STATUS_COLORING = "member_status";
  
  /**
  * Returns the heat map order by at the provided index
  * 
  * @param level
  * @return the heat map order by at the provided index
  */
  public String getHeatMapOrderBy(int level){
    String answer=null;
    if(m_heatmapOrderBy != null)
    {
      List<String> orderByList = m_heatmapOrderBy.get(getSessionID());
      // A level past the end of the list gives null, not an error.
      if(orderByList != null && orderByList.size() > level)
        answer = orderByList.get(level);
    }
    return answer;
  }
  
  /**
  * Returns the level of the provided heat map order by
  * 
  * @param value
  * @return the level of the provided heat map order by
  */
  public int getHeatMapOrderBy(String value){
    // Returns -1 when the value is absent or no list exists for this session.
    int answer=-1;
    if(m_heatmapOrderBy != null)
    {
      List<String> orderByList = m_heatmapOrderBy.get(getSessionID());
      if(orderByList != null)
        answer = orderByList.indexOf(value);
    }
    return answer;
  }
  
  /**
  * Sets the value of a heat map order by at the provided level
  * 
  * @param level
  * @param orderBy
  */
  public void setHeatMapOrderBy(int level, String orderBy){
    if(m_heatmapOrderBy == null)
      m_heatmapOrderBy = new HashMap<String, List<String>>();
    
    List<String> orderByList = m_heatmapOrderBy.get(getSessionID());
    
    if(orderByList == null)
      orderByList = new ArrayList<String>();
       
    // This is the value being replaced at this level, or null if the list does not reach that far
    // yet.
    final String old = orderByList.size()>level ? orderByList.get(level) : null;
    
    if(null != old && old.equals(orderBy))
      return;
    
    // Replacing a trailing "None" inserts the value before it instead of overwriting it. For
    // example, [a, None] with level 1 and b gives [a, b, None].
    if("None".equals(old))
      orderByList.add(level, orderBy);
    else if("None".equals(orderBy))
    {
      // Choosing "None" cuts off this level and every deeper level, then puts "None" back as the
      // end marker.
      while(orderByList.size() > level)
        orderByList.remove(level);
      orderByList.add("None");
    }
    else
    {
      // Drops the trailing "None" and appends the value when the level is past the end, so the
      // list keeps no gaps.
      if(!orderByList.isEmpty() && "None".equals(orderByList.get(orderByList.size()-1)))
        orderByList.remove(orderByList.size()-1);
      if(orderByList.size() <= level)
        orderByList.add(orderBy);
      else
        orderByList.set(level, orderBy);
    }
    
    // The list always ends with exactly one "None" sentinel after an update.
    if(!orderByList.get(orderByList.size()-1).equals("None"))
      orderByList.add("None");
    
    m_heatmapOrderBy.put(getSessionID(), orderByList);
  }
  
  /**
  * Sets the value of the the provided heatmap slider range
  * 
  * @param range
  */
  private void setHeatmapSliderRangeValue(NumberRange range){
    if(m_heatmapSliderRange == null)
      m_heatmapSliderRange = new HashMap<String, Map<Integer, NumberRange>>();
    
    final String s_id = getSessionID();
    
    if(!m_heatmapSliderRange.containsKey(s_id))
      m_heatmapSliderRange.put(s_id, new HashMap<Integer, NumberRange>());
    
    // The range is stored under the current color mode, so each of the four modes keeps its own
    // range.
    m_heatmapSliderRange.get(s_id).put(getHeatmapSliderColor(), range);
    
    HeatmapSliderUtil.getInstance().setRange(range);
    FMWHomeView.getFMWHomeView().updateHeatMap();
  }
  
  /**
  * Returns this session's heatmap slider range
  * 
  * @return this session's heatmap slider range
  */
  public NumberRange getHeatmapSliderRange(){
    NumberRange range = null;
    if(m_heatmapSliderRange != null
      && m_heatmapSliderRange.containsKey(getSessionID()))
      range = m_heatmapSliderRange.get(getSessionID()).get(getHeatmapSliderColor());
    
    if(range == null)
      range = new NumberRange(SLIDER_MIN_DEFAULTS[getHeatmapSliderColor()], SLIDER_MAX_DEFAULTS[getHeatmapSliderColor()]);
    
    return range;
  }
  
  /**
  * Sets the value of heatmap summarize
  * 
  * @param summarize
  */
  public void setHeatMapSummarize(boolean summarize){
    if(m_heatmapSummarize == null)
      m_heatmapSummarize = new HashMap<String, Boolean>();
    m_heatmapSummarize.put(getSessionID(), summarize);
    
    FMWHomeView.getFMWHomeView().updateNumLevels();
  }
  
  /**
  * Returns this session's heatmap summarize
  * 
  * @return this session's heatmap summarize
  */
  public boolean getHeatMapSummarize(){
    if(m_heatmapSummarize!=null)
    {
      Boolean summarize = m_heatmapSummarize.get(getSessionID());
      if(summarize != null)
        return summarize;
    }
    
    // Reading stores the default false for this session, which also triggers the level update on
    // the view.
    setHeatMapSummarize(false);
    return false;
  }
  
  /**
  * Sets the value of heatmap hide green
  * 
  * @param hideGreen
  */
  public void setHeatmapHideGreen(boolean hideGreen){
    if(m_heatmapHideGreen == null)
      m_heatmapHideGreen = new HashMap<String, Boolean>();
    m_heatmapHideGreen.put(getSessionID(), hideGreen);
    
    FMWHomeView.getFMWHomeView().updateHideGreen();
  }
  
  /**
  * Returns this session's heatmap hide green
  * 
  * @return this session's heatmap hide green
  */
  public boolean getHeatmapHideGreen(){
    if(m_heatmapHideGreen!=null)
    {
      Boolean hideGreen = m_heatmapHideGreen.get(getSessionID());
      if(hideGreen != null)
        return hideGreen;
    }
    
    // Reading stores the default false for this session, which also triggers a hide-green update
    // on the view.
    setHeatmapHideGreen(false);
    return false;
  }
  
  /**
  * Sets this session's heatmap slider color
  * 
  * @param color
  */
  public void setHeatmapSliderColor(int color) {
    if(m_heatmapSliderColor == null)
      m_heatmapSliderColor = new HashMap<String, Integer>();
    m_heatmapSliderColor.put(getSessionID(), color);
    
    HeatmapSliderUtil sliderUtil = HeatmapSliderUtil.getInstance();
    sliderUtil.setColorIndex(color);
    // The range is pushed after the color index has been changed, so the slider shows the range
    // stored for the new mode.
    sliderUtil.setRange(getHeatmapSliderRange());
    FMWHomeView.getFMWHomeView().updateHeatMap();
  }
  
  /**
  * Returns this session's heatmap slider color
  * 
  * @return this session's heatmap slider color
  */
  public int getHeatmapSliderColor()
  {
    // With nothing stored, status in color is the default mode.
    if(m_heatmapSliderColor == null)
      return SLIDER_STATUS_COLOR_INDEX;
    
    Integer color = m_heatmapSliderColor.get(getSessionID());
    if(color == null)
      return SLIDER_STATUS_COLOR_INDEX;
    
    return color;
  }
  
  /**
  * Changes the colors of the slider
  */
  public void toggleHeatmapSliderColor()
  {
    // Switches between color and grayscale while keeping the metric, cpu or status.
    switch(getHeatmapSliderColor())
    {
      case(SLIDER_STATUS_GRAY_INDEX):
        setHeatmapSliderColor(SLIDER_STATUS_COLOR_INDEX);
        break;
      case(SLIDER_CPU_GRAY_INDEX):
        setHeatmapSliderColor(SLIDER_CPU_COLOR_INDEX);
        break;
      case(SLIDER_CPU_COLOR_INDEX):
        setHeatmapSliderColor(SLIDER_CPU_GRAY_INDEX);            
        break;
      default:
      case(SLIDER_STATUS_COLOR_INDEX):
        setHeatmapSliderColor(SLIDER_STATUS_GRAY_INDEX);            
        break;
    }
  }
  
  /**
  * Getter for heatmap coloring
  */
  public String getHeatmapColoring()
  {
    switch(getHeatmapSliderColor())
    {
      case(SLIDER_CPU_COLOR_INDEX):
      case(SLIDER_CPU_GRAY_INDEX):
        return CPU_COLORING;
      case(SLIDER_STATUS_COLOR_INDEX):
      case(SLIDER_STATUS_GRAY_INDEX):
      default:
        return STATUS_COLORING;
    }
  }
  
  /**
  * Setter for heatmap coloring
  */
  public void setHeatmapColoring(String coloring)
  {}
  
  /**
  * Sets the value of heatmap colors
  * 
  * @param coloring
  */
  public void setHeatmapColoringValue(String coloring){
    // Keeps the current color or grayscale choice and changes only the metric. Any value other
    // than "cpu" means status, and a null coloring throws.
    if (isHeatmapColor())
    {
      if (coloring.equals(CPU_COLORING))
      {
        setHeatmapSliderColor(SLIDER_CPU_COLOR_INDEX);
      }
      else
      {
        setHeatmapSliderColor(SLIDER_STATUS_COLOR_INDEX);
      }
    }        
    else
    {
      if (coloring.equals(CPU_COLORING))
      {
        setHeatmapSliderColor(SLIDER_CPU_GRAY_INDEX);
      }
      else
      {
        setHeatmapSliderColor(SLIDER_STATUS_GRAY_INDEX);
      }
    }
    
    FMWHomeView.getFMWHomeView().updateHeatMap();
    AdfFacesContext.getCurrentInstance().addPartialTarget(
        FMWHomeRequest.getFMWHomeRequest().getSelectionDetailsBinding());
  }
  
    /**
  * Resets heatmap coloring to statuses but maintains color/grayscale
  */
  public void resetHeatmapColoringValue()
  {
    // Switches the metric back to status while keeping color or grayscale.
    switch(getHeatmapSliderColor())
    {
      case(SLIDER_CPU_COLOR_INDEX):
      case(SLIDER_STATUS_COLOR_INDEX):
        setHeatmapSliderColor(SLIDER_STATUS_COLOR_INDEX);
        break;
      case(SLIDER_CPU_GRAY_INDEX):
      case(SLIDER_STATUS_GRAY_INDEX):
      default:
        setHeatmapSliderColor(SLIDER_STATUS_GRAY_INDEX);
        break;
    }
  }
  
  /**
  * Returns the heatmap color indicator
  * 
  * @return the heatmap color indicator
  */
  public String getHeatmapColorIndicator()
  {
    ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.as.fmwhome.ui.AsFmwhomeUiMsg", AdfUtil.getClientLocale());
    if(isHeatmapCpuUsage())
      return rb.getString("CPU_LBL");
    return rb.getString("STATUS_LBL");
  }
  
  /**
  * Returns the heatmap slider label
  * 
  * @return the heatmap slider label
  */
  public String getHeatmapSliderLabel()
  {
    ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.as.fmwhome.ui.AsFmwhomeUiMsg", AdfUtil.getClientLocale());
    if(isHeatmapCpuUsage())
      return rb.getString("CPU_SLIDER_LABEL");
    return rb.getString("STATUS_SLIDER_LBL");
  }
  /**
  * Sets the value of the heatmap slider range
  * 
  * @param valueChangeEvent
  */

  public void userSetHeatmapRange(ValueChangeEvent valueChangeEvent)
  {
    // The event value is assumed to be a NumberRange; a different type throws a
    // ClassCastException.
    setHeatmapSliderRangeValue((NumberRange)valueChangeEvent.getNewValue());
  }
  
  /**
  * Returns true if heatmap is colored by member status
  * 
  * @return true if heatmap is colored by member status
  */
  public boolean isHeatmapMemberStatus ()
  {
    if(getHeatmapSliderColor() == SLIDER_STATUS_COLOR_INDEX || getHeatmapSliderColor() == SLIDER_STATUS_GRAY_INDEX)
      return true;
    return false;
  }
  /**
  * Returns true if heatmap is colored by CPU usage
  * 
  * @return true if heatmap is colored by CPU usage
  */
  public boolean isHeatmapCpuUsage()
  {
    if(getHeatmapSliderColor() == SLIDER_CPU_COLOR_INDEX || getHeatmapSliderColor() == SLIDER_CPU_GRAY_INDEX)
      return true;
    return false;
  }
  
  /**
  * Returns true if heatmap is grayscale
  * 
  * @return true if heatmap is grayscale
  */
  public boolean isHeatmapGrayscale ()
  {
    final int color = getHeatmapSliderColor();
    if(color == SLIDER_CPU_GRAY_INDEX || color == SLIDER_STATUS_GRAY_INDEX)
      return true;
    return false;
  }
  
  /**
  * Returns true if heatmap is color
  * 
  * @return true if heatmap is color
  */
  public boolean isHeatmapColor()
  {
    final int color = getHeatmapSliderColor();
    if(color == SLIDER_CPU_COLOR_INDEX || color == SLIDER_STATUS_COLOR_INDEX)
      return true;
    return false;
  }
}
