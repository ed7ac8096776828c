/*
 * Backs the all-host PDP page view. It holds the search fields, the segment bean whose page data
 * fills the table, the selected PDP option index, a template list and the apply and clear flags.
 * It derives table facts from the segment bean's data. Localized text for the option list comes
 * from the request's bundle, and the column headers come from a caller-supplied locale. The
 * segment bean must be set before getAllDetailsEnabled or getTableMaxValue is called, since both
 * dereference it without a null check.
 */
package oracle.sysman.eml.creds.pdp.create;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.creds.CredsUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;

import org.apache.log4j.Category;

public class AllHostPdpPageViewBean implements PdpUIConstants
{

  private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, AllHostPdpPageViewBean.class) ;
  private AllHostPdpPageSearchFields m_allHostPdpPageSearchFields;
  private AllHostPdpPageSegmentBean m_allHostPdpPageSegmentBean;
  /**
   * Default of 25 returned by getDefaultBlockSize; static, so every instance shares this one
   * Integer.
   */
  private static Integer m_defaultBlockSize = new Integer(25);
  /**
   * Starts at 0, and setSelectedPdpIndex returns it to 0 on null input.
   */
  private Integer m_selectedPdpIndex = new Integer(0);
  private List m_pdpTemplateList = null;
  /**
   * Loaded once from the request in the constructor and later passed to CredsUtil by
   * getPdpOptionsList.
   */
  protected ResourceBundle m_credsBundle = null;
  private boolean m_applyEnabled;
  private boolean m_clearEnabled;
  

  public AllHostPdpPageViewBean(HttpServletRequest request)
  {
      m_credsBundle = NLSUtil.getBundle( PrefCredsMsg.class.getName(), request);
  }

  public void setAllHostPdpPageSearchFields(AllHostPdpPageSearchFields allHostPdpPageSearchFields)
  {
    m_allHostPdpPageSearchFields = allHostPdpPageSearchFields;
  }

  public  AllHostPdpPageSearchFields getAllHostPdpPageSearchFields()
  {
    return m_allHostPdpPageSearchFields ;
  }

  public void setSegmentBean(AllHostPdpPageSegmentBean allHostPdpPageSegmentBean)
  {
    m_allHostPdpPageSegmentBean = allHostPdpPageSegmentBean;
  }

  public AllHostPdpPageSegmentBean getSegmentBean()
  {
    return m_allHostPdpPageSegmentBean;
  }

  public void setApplyEnabled( boolean applyEnabled)
  {
    m_applyEnabled = applyEnabled;
  }

  public boolean getApplyEnabled()
  {
    return m_applyEnabled;
  }

  public void setClearEnabled(boolean clearEnabled)
  {
    m_clearEnabled = clearEnabled;
  }

  public boolean getClearEnabled()
  {
    return m_clearEnabled;
  }

  public boolean getAllDetailsEnabled()
  {
    // True only when page data exists and its getMax is above 0, so no data, or a max of 0, gives
    // false.
    if (m_allHostPdpPageSegmentBean.getPageData() != null && m_allHostPdpPageSegmentBean.getPageData().getMax() > 0)
    {
	  return true;
    }
    return false;
  }

  public static ColumnInfo[] getAllHostPdpPageColumnHeaderData( Locale locale )
  {
	      // The index order fixes the header order. Column 0 sorts with TargetNameComparator, and
	      // each other column uses a NamedStringComparator on its named key.
	      ColumnInfo[] columnInfo = new ColumnInfo[5]; 
	      // Loaded by locale rather than from a request, so this static method needs no instance
	      // and never touches m_credsBundle.
	      ResourceBundle  credsBundle = ResourceBundle.getBundle( PrefCredsMsg.class.getName(), locale );
		
	      columnInfo[0] = new ColumnInfo(credsBundle.getString("PDP_COL_HEADER_NAME"), new TargetNameComparator(), true);
		      
	      columnInfo[1] = new ColumnInfo(credsBundle.getString("PDP_TARGET_STATUS"), new NamedStringComparator("CURRENT_STATUS_IMG_KEY"), true);
		      
	      columnInfo[2] = new ColumnInfo(credsBundle.getString("PDP_LBL_SETTING_TYPE"), new NamedStringComparator("PDP_TYPE"), true);
		      
	      columnInfo[3] = new ColumnInfo(credsBundle.getString("PDP_AGENT_OS"), new NamedStringComparator("OS"), true);
		      
		      columnInfo[4] = new ColumnInfo(credsBundle.getString("PDP_CMD_LBL_EDIT"), new NamedStringComparator("EDIT_IMG_KEY"), true);
	  return columnInfo;
  }


  public Integer getTableMaxValue()
  {
    // Null page data reports 0 instead of throwing, but a null segment bean still causes a
    // NullPointerException.
    return (m_allHostPdpPageSegmentBean.getPageData() == null) ? 
              new Integer(0) :
              new Integer(m_allHostPdpPageSegmentBean.getPageData().getMax());
  }

  public Integer getDefaultBlockSize()
  {
    return m_defaultBlockSize;
  }

    public List getPdpOptionsList()
    {
        return CredsUtil.getAllHostSearchPDPOptionsList(m_credsBundle);
    }

  public Integer getSelectedPdpIndex()
  {
      return m_selectedPdpIndex;
  }

  public void setSelectedPdpIndex( String val)
  {
      // Null maps to 0; any other text is parsed by new Integer(String), so a non-numeric value
      // such as "abc" throws NumberFormatException.
      if (val == null) 
        m_selectedPdpIndex = new Integer(0);
      else
        m_selectedPdpIndex = new Integer( val );
  }
  
  public List getPdpTemplateList()
  {
        // Returns null until setPdpTemplateList has been called.
        return m_pdpTemplateList;
  }

  public void setPdpTemplateList( List pdpTemplateList)
  {
        m_pdpTemplateList = pdpTemplateList;
  }


}
