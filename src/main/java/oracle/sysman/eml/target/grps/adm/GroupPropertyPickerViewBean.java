package oracle.sysman.eml.target.grps.adm;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;

import org.apache.log4j.Category;

/**
 * View wrapper put in the request as "pageBean"; it gives the page the table settings taken from
 * the cached segment bean.
 */
public class GroupPropertyPickerViewBean
{
	private static final Category m_log = Category.getInstance(GroupPropertyPickerViewBean.class);

    private GroupPropertyPickerBean m_segmentBean;
	private static Integer m_defaultBlockSize = new Integer(25);
    
    public GroupPropertyPickerViewBean(GroupPropertyPickerBean segmentBean)
    {
        setSegmentBean(segmentBean);
    }
		
	/**
	 * Set Segment bean
	 * @param segmentBean
	 *
	 */
	public void setSegmentBean(GroupPropertyPickerBean segmentBean) {
		this.m_segmentBean = segmentBean;
	}


	/**
	 * Get SegmentBean
	 *
	 * @return segmentBean
	 */
	public GroupPropertyPickerBean getSegmentBean() {
		return m_segmentBean;
	}
	
	
    /**
     * Get the column info for the properties table
     * @param request
     *
     * @return ColumnInfo
     */
	public static ColumnInfo[] getColumnInfo(HttpServletRequest request)
	{
		ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
		// Two columns, description then target type, matching the keys put in each row by
		// getDispObject; both have sorting turned off.
		ColumnInfo[] columnInfo = new ColumnInfo[2];

		int cnt = 0;
		//align is not specified

		//column Name 
		columnInfo[cnt++] = new ColumnInfo( grb.getString("PROPERTIES_DESCRIPTION"),
                                           null,
                                           false  /*sort disabled*/);

		//column targetType 
		columnInfo[cnt++] = new ColumnInfo( grb.getString("TARGET_TYPE"),
                                           null,
                                           false );
		return columnInfo;
	}

    /**
     * This method is to get the maximum rows to be displayed on the table based on pageData
     *
     * @return Integer
     */
    public Integer getTableMaxValue()
    {
        // Zero rows when prepareData produced no page data, for example after a database error or
        // with no properties.
        return m_segmentBean.getPageData() == null? new Integer(0) : new Integer(m_segmentBean.getPageData().getMax());
    }

    /**
     * Are there details that can be exposed for this checkbox?
     *
     * @return boolean
     */
	 public boolean getAllDetailsEnabled()
	   {
		 if ((m_segmentBean.getPageData()== null) || (m_segmentBean.getPageData().getMax() <= 0))
			 return false;
		 else
			 return true;
	   }
    /**
     * @return Integer
     */
    public Integer getDefaultBlockSize() {
        // Rows per table page; shared by all instances.
        return m_defaultBlockSize;
    }
}
