/*
 * Holds one metric entry for an IAM home section: the label, the value, a link URL, the metric
 * name and column, and a short description. It also keeps a cell and a text CSS class chosen from
 * a severity code. Both classes start as the normal styles. Their setters are private, so
 * setSeverityCode is the only outside way to change them, and it always sets the two together.
 */
package oracle.sysman.emas.pagemodel.iam.common;

public class HomeMetric {
  /**
   * These codes are matched in setSeverityCode; a code that matches none of them is rendered the
   * same as normal.
   */
  public final static int SEVERITY_NORMAL = 15;
  public final static int SEVERITY_WARNING = 20;
  public final static int SEVERITY_CRITICAL = 25;

  
  public static final String CSS_CELL_NORMAL = "EmIamHomeSectionValueCellNormal";
  public static final String CSS_CELL_WARNING = "EmIamHomeSectionValueCellWarning";
  public static final String CSS_CELL_CRITICAL = "EmIamHomeSectionValueCellCritical";
  public static final String CSS_TEXT_NORMAL = "EmIamHomeSectionValueTextNormal";
  public static final String CSS_TEXT_WARNING = "EmIamHomeSectionValueTextWarning";
  public static final String CSS_TEXT_CRITICAL = "EmIamHomeSectionValueTextCritical";
  
  private String m_label;
  private String m_value;
  private String m_metricName;
  private String m_metricColumn;
  private String m_url;
  /**
   * The normal styles are the defaults, so a metric that never receives a severity code still
   * renders in the normal style.
   */
  private String m_cssCell = CSS_CELL_NORMAL;
  private String m_cssText = CSS_TEXT_NORMAL;
	private String m_shortDesc;
  
  public HomeMetric() {
    super();
  }

  public void setLabel(String label) {
    m_label = label;
  }
  
  public String getLabel() {
    return m_label;
  }
  
  public void setValue(String value) {
    m_value = value;
  }
  
  public String getValue() {
    return m_value;
  }
  
  public void setUrl(String url) {
    m_url = url;
  }
  
  public String getUrl() {
    return m_url;
  }
  
  private void setCssCell(String cssCell) {
	  m_cssCell =  cssCell;
  }
  
  public String getCssCell() {
	  return m_cssCell;
  }

  private void setCssText(String cssText) {
	  m_cssText =  cssText;
  }
  
  public String getCssText() {
	  return m_cssText;
  }  
  
  /**
   * For example, 20 picks the two warning classes and 25 the two critical classes. Both 15 and any
   * unlisted value, such as 0, fall through to the normal classes.
   */
  public void setSeverityCode(int severityCode) {
	    switch (severityCode)
	    {	      
	      case HomeMetric.SEVERITY_WARNING :
	    	  setCssCell(CSS_CELL_WARNING);	    	  
	    	  setCssText(CSS_TEXT_WARNING);
	        break;
	      case HomeMetric.SEVERITY_CRITICAL :
	    	  setCssCell(CSS_CELL_CRITICAL);  
	    	  setCssText(CSS_TEXT_CRITICAL);
	        break;
	      case HomeMetric.SEVERITY_NORMAL :
	      // SEVERITY_NORMAL shares the default branch, so there is no separate path for it.
	      default :
	    	  setCssCell(CSS_CELL_NORMAL);	    	  
	    	  setCssText(CSS_TEXT_NORMAL);
	        break;
	    }
  }

public void setShortDesc(String shortDesc) {
	this.m_shortDesc = shortDesc;
}

public String getShortDesc() {
	return m_shortDesc;
}

public void setMetricName(String m_metricName) {
	this.m_metricName = m_metricName;
}

public String getMetricName() {
	return m_metricName;
}


public void setMetricColumn(String m_metricColumn) {
	this.m_metricColumn = m_metricColumn;
}

public String getMetricColumn() {
	return m_metricColumn;
}
  
}
