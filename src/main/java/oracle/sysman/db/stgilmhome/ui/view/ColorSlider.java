/*
 * Maps numeric values onto colour palettes for a heatmap slider, and supplies a JSF page with the
 * slider's bounds, image URL and date check. The constructor sets the slider bounds and a default
 * NumberRange of 0 to 100. It then calls buildColors, so the static palette list exists before
 * getColor reads it. getColor and getColorFile both read the current range and the palette index
 * from getHeatmapSliderColor, so the server-side colours and the image URL use the same settings.
 * The palette list is static and shared by every instance, while the bounds, range, width and
 * dates belong to each instance.
 */
package oracle.sysman.db.stgilmhome.ui.view;

import java.awt.Color;
import java.sql.Date;
import java.util.ArrayList;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.model.NumberRange;
import oracle.sysman.db.stgilmhome.ui.util.DbILMHomeuiUtil;

public class ColorSlider 
{
  /**
   * Slider bounds sent in the image URL as s_min and s_max; setting them does not change m_range,
   * so getColor is unaffected.
   */
  private long                   m_minValue;
  private long                   m_maxValue;
  /**
   * Step size, set to 1 by the constructor and never changed here, since there is no setter.
   */
  private long                   m_minIncrement;
  private long                   m_imageWidth;
  /**
   * Range that getColor spreads the palette over; replaced through setHeatmapSliderRange.
   */
  private NumberRange            m_range                  = null;

  private final long             SLIDER_MIN_DEFAULT       = 0L;

  private final long             SLIDER_MAX_DEFAULT       = 100L;

  private final long             SLIDER_MIN_INC_DEFAULT   = 1L;

  /**
   * Palettes indexed by the number getHeatmapSliderColor returns. Each inner list runs from the
   * colour for values below the range to the colour for values at or above it.
   */
  private static ArrayList<ArrayList<Color>> m_colors;

  public static final long[]     SLIDER_MIN_DEFAULTS      =
    { 60L, 5L, 60L, 5L };

  public static final long[]     SLIDER_MAX_DEFAULTS      =
    { 95L, 40L, 95L, 40L };
  private Date  startSliderDate;
  private Date endSliderDate;

  public ColorSlider(long imageWidth) 
  {
    m_minValue     = SLIDER_MIN_DEFAULT;
    m_maxValue     = SLIDER_MAX_DEFAULT;
    m_minIncrement = SLIDER_MIN_INC_DEFAULT;
    m_imageWidth   = imageWidth;
    m_range        = new NumberRange(m_minValue, m_maxValue);
    buildColors();
  }

  public ColorSlider() 
  {
        // Default image width of 1000, passed to the main constructor, which also fills the
        // palettes.
        this(1000L);
  }

  public static ArrayList<ArrayList<Color>> buildColors()
  {
  	// Builds only when the list is missing or empty, so later calls and other instances get the
  	// same shared lists.
  	if (m_colors == null || m_colors.isEmpty())
        {
          	m_colors = new ArrayList<ArrayList<Color>>();

  		// grayscale
  		m_colors.add(new ArrayList<Color>());
  		m_colors.get(0).add(new Color(0, 0, 0));
  		m_colors.get(0).add(new Color(23, 23, 23));
  		m_colors.get(0).add(new Color(46, 46, 46));
  		m_colors.get(0).add(new Color(80, 80, 80));
  		m_colors.get(0).add(new Color(103, 103, 103));
  		m_colors.get(0).add(new Color(126, 126, 126));
  		m_colors.get(0).add(new Color(150, 150, 150));
  		m_colors.get(0).add(new Color(173, 173, 173));
  		m_colors.get(0).add(new Color(196, 196, 196));
  		m_colors.get(0).add(new Color(220, 220, 220));
  		m_colors.get(0).add(new Color(243, 243, 243));

  		// grayscale
  		m_colors.add(new ArrayList<Color>());
  		m_colors.get(1).add(new Color(0, 0, 0));
  		m_colors.get(1).add(new Color(23, 23, 23));
  		m_colors.get(1).add(new Color(46, 46, 46));
  		m_colors.get(1).add(new Color(80, 80, 80));
  		m_colors.get(1).add(new Color(103, 103, 103));
  		m_colors.get(1).add(new Color(126, 126, 126));
  		m_colors.get(1).add(new Color(150, 150, 150));
  		m_colors.get(1).add(new Color(173, 173, 173));
  		m_colors.get(1).add(new Color(196, 196, 196));
  		m_colors.get(1).add(new Color(220, 220, 220));
  		m_colors.get(1).add(new Color(243, 243, 243));

  		// blue to red
  		m_colors.add(new ArrayList<Color>());
  		m_colors.get(2).add(new Color(1197941));
  		m_colors.get(2).add(new Color(1200017));
  		m_colors.get(2).add(new Color(2714789));
  		m_colors.get(2).add(new Color(3700879));
  		m_colors.get(2).add(new Color(4491134));
  		m_colors.get(2).add(new Color(5281899));
  		m_colors.get(2).add(new Color(5940320));
  		m_colors.get(2).add(new Color(7059275));
  		m_colors.get(2).add(new Color(8307516));
  		m_colors.get(2).add(new Color(9814835));
  		m_colors.get(2).add(new Color(11453232));
  		m_colors.get(2).add(new Color(13025839));
  		m_colors.get(2).add(new Color(13877807));
  		m_colors.get(2).add(new Color(14926639));
  		m_colors.get(2).add(new Color(15382063));
  		m_colors.get(2).add(new Color(15179824));
  		m_colors.get(2).add(new Color(14583089));
  		m_colors.get(2).add(new Color(13921076));
  		m_colors.get(2).add(new Color(13194037));
  		m_colors.get(2).add(new Color(12400950));
  		m_colors.get(2).add(new Color(11152425));

  		// green to red
  		m_colors.add(new ArrayList<Color>());
  		m_colors.get(3).add(new Color(63, 144, 59));
  		m_colors.get(3).add(new Color(67, 172, 63));
  		m_colors.get(3).add(new Color(100, 196, 83));
  		m_colors.get(3).add(new Color(139, 214, 89));
  		m_colors.get(3).add(new Color(173, 217, 103));
  		m_colors.get(3).add(new Color(210, 224, 124));
  		m_colors.get(3).add(new Color(213, 187, 91));
  		m_colors.get(3).add(new Color(211, 151, 83));
  		m_colors.get(3).add(new Color(204, 131, 67));
  		m_colors.get(3).add(new Color(197, 101, 66));
  		m_colors.get(3).add(new Color(187, 57, 58));
  
        }
  	return m_colors;
  }   

  /** As getColor(Double), for a whole number of days. */
  public Color getColor(long value)
  {
    return getColor(Double.valueOf(value));
  }

  /**
   * The value must be non-null, because comparing it unboxes it. Values below the minimum take the
   * first entry and values at or above the maximum take the last. So a range whose two ends are
   * equal never reaches the division.
   */
  public Color getColor(Double value)
  {
  	NumberRange range = getHeatmapSliderRange();
  	int colorIndex = getHeatmapSliderColor();
  	
  	if (value < range.getMinimum().doubleValue()) {
  		return m_colors.get(colorIndex).get(0);
  	}   
        else
        {
  		if (value >= range.getMaximum().doubleValue()) 
                {
  			return m_colors.get(colorIndex).get(m_colors.get(colorIndex).size() - 1);
  		}    
                else 
                {
  			// map the value linearly onto the inner entries of the palette
  			int index = ((int)((value - range.getMinimum().doubleValue()) / (range.getMaximum().doubleValue() - range.getMinimum().doubleValue()) * (m_colors.get(colorIndex).size() - 2))) + 1;
  			
                        // With a range of 0 to 100 and 21 entries, 50 gives 50/100*19 = 9.5,
                        // truncated to 9, plus 1, which is index 10. 99.9 gives index 19, so the
                        // first and last entries stay reserved for out-of-range values.
                        return m_colors.get(colorIndex).get(index);
  		}
  	}
  }

  public long getMinIncrement() 
  {
        return m_minIncrement;
  }

  public long getMinValue() 
  {
    return m_minValue;
  }

  public void setMinValue(long minValue) 
  {
    this.m_minValue = minValue;
  }

  public long getMaxValue() 
  {
    return m_maxValue;
  }

  public void setMaxValue(long maxValue) 
  {
    this.m_maxValue = maxValue;
  }

  public long getImageWidth() 
  {
    return m_imageWidth;
  }

  public void setImageWidth(long imageWidth) 
  {
    this.m_imageWidth = imageWidth;
  }

  public String getColorFile() 
  {
    NumberRange range = getHeatmapSliderRange();
    
    // The URL comes back already wrapped in double quotes and starts from the request's context
    // path, so a current FacesContext is needed. The query carries both the colour range (max,
    // min) and the slider bounds (s_max, s_min), which are set separately and can differ.
    return "\""
           + FacesContext.getCurrentInstance().getExternalContext()
                         .getRequestContextPath() + "/slider-images2"
           + "?max=" +  range.getMaximum() 
           + "&min=" + range.getMinimum() 
           + "&s_max=" + m_maxValue 
           + "&s_min=" + m_minValue 
           + "&s_width=" + m_imageWidth
           + "&color=" + getHeatmapSliderColor() +"\"";
  }

  /**
   * @return the heatmapSliderRange
   */
  public NumberRange getHeatmapSliderRange() 
  {
    return m_range;
  }
 
  /**
   * A new range changes both the colours getColor returns and the max and min in the URL from
   * getColorFile.
   */
  public void setHeatmapSliderRange(NumberRange range) 
  {
    m_range = range;
  }
  public int getHeatmapSliderColor() 
  {
    // always the blue to red palette
    return 2;
  }

public void setStartSliderDate(Date startSliderDate)
{
this.startSliderDate = startSliderDate;
}

public Date getStartSliderDate()
{
return startSliderDate;
}

public void setEndSliderDate(Date endSliderDate)
{
this.endSliderDate = endSliderDate;
}

public boolean validateDates(Date startSliderDate, Date endSliderDate)
{
  // Checks the dates passed in, not the stored fields. If either is null, no check is made and the
  // result is true.
  if(endSliderDate != null && startSliderDate != null)
  {
    // Only a start strictly after the end fails, so equal dates pass. The DATES_VIOLATION message
    // is shown at info severity with the end date, then the start date, as its arguments.
    if(startSliderDate.after(endSliderDate))
    {
      DbILMHomeuiUtil.showFacesMessage(
        FacesMessage.SEVERITY_INFO, "DATES_VIOLATION", 
          endSliderDate, startSliderDate);
          return false;
    }
  } 
  return true;
}

public Date getEndSliderDate()
{
 return endSliderDate;
}

}
