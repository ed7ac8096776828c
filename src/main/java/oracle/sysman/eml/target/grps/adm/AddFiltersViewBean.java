/*
 * Presents an AddFiltersSegmentBean to the Add Filters view, handing back its targets table and
 * reporting the table's row count; the block size of 25 is one static value shared by all
 * instances.
 */
package oracle.sysman.eml.target.grps.adm;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.mntr.util.GenDataObjectList;

/**
* The AddFiltersViewBean Class is used with the Page Segment of the Add Filters page
*/
public class  AddFiltersViewBean
{
  
  private AddFiltersSegmentBean m_segmentBean;
  private  static Integer m_defaultBlockSize = new Integer(25); 
  
  public AddFiltersViewBean(AddFiltersSegmentBean segmentBean, HttpServletRequest request)
  {
    m_segmentBean = segmentBean;
  }


  public AddFiltersSegmentBean getSegmentBean()
  {
    return m_segmentBean;
  }
  
  /**
   * Reports 0 when no table has been set, so the view never gets null.
   */
  public Integer getTableMaxValue()
  {
    return m_segmentBean.getTargetsTable() == null ? new Integer(0) : new Integer(m_segmentBean.getTargetsTable().getMax());
  } 
 
  public Integer getDefaultBlockSize()
  {
    return m_defaultBlockSize;
  }
  
  public GenDataObjectList getTableData()
  {
    return m_segmentBean.getTargetsTable();
  }
  
}
