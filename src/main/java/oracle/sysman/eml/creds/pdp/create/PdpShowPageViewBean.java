/*
 * View bean for the PDP list page. It holds the table data, current row, selected row index and
 * search fields, and it exposes localized option lists and column headers. The constructor loads
 * the PrefCredsMsg bundle for the request, and the two option-list getters pass that bundle to
 * CredsUtil. The static column-header method loads its own bundle from the given Locale, so it
 * works without an instance.
 */
package oracle.sysman.eml.creds.pdp.create;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.creds.CredsUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;

public class PdpShowPageViewBean implements PdpUIConstants
{

  protected ResourceBundle m_credsBundle = null;
  /**
   * Static, so all instances share the same block size of 25.
   */
  private static Integer m_defaultBlockSize = new Integer(25);
  private Integer	m_currentRowNo;
  /**
   * Starts at row 0, so the first row is selected until setSelectedPdpIndex is called.
   */
  private Integer	m_selectedPdpIndex = new Integer(0);
  private ViewPdpSearchFields m_viewPdpSearchFields;
  
  
  public void setSearchFields(ViewPdpSearchFields viewPdpSearchFields)
  {
    m_viewPdpSearchFields = viewPdpSearchFields;
  }

  public ViewPdpSearchFields getSearchFields()
  {
    return m_viewPdpSearchFields;
  }

  
  public PdpShowPageViewBean(HttpServletRequest request)
  {
    super();
    m_credsBundle = NLSUtil.getBundle(PrefCredsMsg.class.getName(), request);
  }

  private GenDataObjectList m_pdpMainPageData = null;

  public void setPdpMainPageData(GenDataObjectList pdpData)
  {
    m_pdpMainPageData = pdpData;
  }

  public GenDataObjectList getPdpMainPageData()
  {
    return m_pdpMainPageData;
  }

  /**
   * True only when data has been set and its getMax is positive; both a null list and an empty
   * list give false.
   */
  public boolean getAllDetailsEnabled()
  {
    if (m_pdpMainPageData != null && m_pdpMainPageData.getMax() > 0)
      return true;
    else
      return false;
  }

  public Integer getCurrentRowNo()
  {
    return m_currentRowNo;
  }

  public void setCurrentRowNo(Integer val)
  {
    m_currentRowNo = val;
  }

  /**
   * Returns 0 instead of null when no data is set, so the page always gets a number.
   */
  public Integer getTableMaxValue()
  {
    return m_pdpMainPageData == null ? new Integer(0) : new Integer(m_pdpMainPageData.getMax());
  }

  public Integer getDefaultBlockSize()
  {

    return m_defaultBlockSize;

  }

  public Integer getSelectedPdpIndex()
  {
    return m_selectedPdpIndex;
  }

  /**
   * A null value resets the index to 0. Otherwise the text is parsed, so "3" gives 3, while "" or
   * "abc" throws NumberFormatException.
   */
  public void setSelectedPdpIndex(String val)

  {
    if(val==null)
      m_selectedPdpIndex = new Integer(0);
    else
      m_selectedPdpIndex = new Integer(val);
  }


  public List getCreatablePDPList()
  {
    return CredsUtil.getCreatablePDPOptionsList(m_credsBundle);
  }


  public List getPdpOptionsList()
  {
    return CredsUtil.getSearchPDPOptionsList(m_credsBundle);
  }


  /**
   * Builds five columns, each pairing a localized header with a comparator on a named row field;
   * the order of the array is the order of the columns. A missing bundle key throws
   * MissingResourceException.
   */
  public static ColumnInfo[] getPdpViewPageColumnHeaderData(Locale locale)
  {

    ColumnInfo[] columnInfo = new ColumnInfo[5];

    ResourceBundle credsBundle =
      ResourceBundle.getBundle(PrefCredsMsg.class.getName(), locale);

    columnInfo[0] =
        new ColumnInfo(credsBundle.getString("PDP_COL_HEADER_NAME"),
                       new NamedStringComparator("PDP_NAME"), true);
    columnInfo[1] =
        new ColumnInfo(credsBundle.getString("PDP_TYPE_COLUMN_HEADER"),
                       new NamedStringComparator("PDP_TYPE_NLS"), true);
    columnInfo[2] =
        new ColumnInfo(credsBundle.getString("PDP_COL_HEADER_CREATED_BY"),
                       new NamedStringComparator("PDP_MODIFIED_BY"), true);
    // Sorts on PDP_MODIFIED_TIME_TS rather than the PDP_MODIFIED_TIME key, and this is the only
    // column whose third argument is false.
    columnInfo[3] =
        new ColumnInfo(credsBundle.getString("PDP_COL_HEADER_LAST_MODIFIED"),
                       new NamedStringComparator("PDP_MODIFIED_TIME_TS"),
                       false);
    columnInfo[4] =
        new ColumnInfo(credsBundle.getString("PDP_COL_HEADER_APPLY_PENDING"),
                       new NamedStringComparator("PDP_APPLY_PENDING_COUNT"),
                       true);
    return columnInfo;

  }

}
