package oracle.sysman.eml.creds.pdp.create;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.creds.CredsUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;

/**
 * View bean for the PDP search page. The bean maintains following information:
 * <LI>Current single-page view ie a block of apply/remove operation list.
 * <LI>UI related data like search fields, Start row of the block.
 */

public class SearchPdpPageViewBean implements PdpUIConstants
{
    /**
     * Resolved per request in the constructor, so option labels follow the caller's locale.
     */
    protected ResourceBundle m_credsBundle = null;

    private static Integer m_defaultBlockSize;
    static
    {
        // Shared by all instances; getDefaultBlockSize returns this same object every time.
        m_defaultBlockSize = new Integer( 25 );    // By default show 25 rows in the UI at any time.
    }
    //
    // Tracks the start row of the last displayed block of data. Each instance of this bean
    // keeps its own value.
    //
    private Integer m_startLocation = null;

    // m_currentRowNo represents the current starting row number for the block of data being shown in UI.
    private Integer m_currentRowNo;

    // UI related field
    private PdpExecutionSearchFields m_pdpExecutionSearchFields;
    public void setSearchFields(PdpExecutionSearchFields searchFields)
    {
        m_pdpExecutionSearchFields = searchFields;
    }

    public oracle.sysman.eml.creds.pdp.create.PdpExecutionSearchFields getSearchFields()
    {
        return m_pdpExecutionSearchFields;
    }


    private SearchSegmentBean m_searchSegmentBean;
    public SearchSegmentBean getSearchSegmentBean()
    {
        return m_searchSegmentBean;
    }
    public void setSearchSegmentBean(SearchSegmentBean searchSegmentBean)
    {
        m_searchSegmentBean = searchSegmentBean;
    }

    /**
     * This is constructor for the View Bean
     *
     * @param request - Http servlet request
     */
    public SearchPdpPageViewBean(HttpServletRequest request)
    {
        // The bundle is fixed at construction, so a later change of request locale is not picked
        // up by this bean.
        m_credsBundle = NLSUtil.getBundle(PrefCredsMsg.class.getName(), request); //getBUndle will handle the null localeID.
    }

    //
    // Setters and Getters for internal fields.
    //
    public Integer getStartLocation()
    {
        return m_startLocation;
    }
    public void setStartLocation(Integer val)
    {
        m_startLocation = val;
    }
    /**
     * Reports 0 when no page data is loaded yet, so the table can show an empty state. The segment
     * bean must be set first, or this call fails.
     */
    public Integer getTableMaxValue()
    {
        return (getSearchSegmentBean().getPdpSearchPageData() == null) ? new Integer(0) :
            new Integer(getSearchSegmentBean().getPdpSearchPageData().getMax());
    }
    public Integer getDefaultBlockSize()
    {
        return m_defaultBlockSize;
    }

    /**
    * Returns the  columninfo[] for Gen data table creation. These are just the Column headers.
    *
    * @param locale locale used for the column header texts
    */
   public static ColumnInfo[] getPdpSearchPageColumnHeaderData(Locale locale)
   {

       // Create ColumninfObject.
       ColumnInfo[] columnInfo = new ColumnInfo[7];

       // Headers use the locale passed in rather than m_credsBundle, so this static method needs
       // no bean instance.
       ResourceBundle credsBundle = ResourceBundle.getBundle(PrefCredsMsg.class.getName(), locale);

       // Array order sets column order, and each comparator key names the field sorted for that
       // column; doSort's column index counts from 0 in this order.
       columnInfo[0] = new ColumnInfo(credsBundle.getString("PDP_COL_HEADER_NAME"), new NamedStringComparator("PDP_NAME") ,true);
       columnInfo[1] = new ColumnInfo(credsBundle.getString("PDP_TYPE_COLUMN_HEADER"), new NamedStringComparator("PDP_TYPE_NLS"), true);
       columnInfo[2] = new ColumnInfo(credsBundle.getString("HOST_TARGET"), new NamedStringComparator ("PDP_HOST_NAME"), true);
       columnInfo[3] = new ColumnInfo(credsBundle.getString("PDP_COL_HEADER_CREATED_BY"), new NamedStringComparator("PDP_APPLIED_BY"), true);
       columnInfo[4] = new ColumnInfo(credsBundle.getString("PDP_COL_HEADER_LAST_MODIFIED"), new NamedStringComparator("PDP_APPLIED_TIME"), true);
       columnInfo[5] = new ColumnInfo(credsBundle.getString("PDP_COL_HEADER_STATUS"), new NamedStringComparator("PDP_SETTING_STATUS"), true);
       // The message column has no comparator.
       columnInfo[6] = new ColumnInfo(credsBundle.getString("PDP_COL_HEADER_MESSAGE"), null, true);

       return columnInfo;
   }


   /**
    * Labels come from the request-locale bundle set in the constructor.
    */
   public List getSearchPDPOptionsList()
   {
       return CredsUtil.getSearchPDPOptionsList(m_credsBundle);
   }

}
