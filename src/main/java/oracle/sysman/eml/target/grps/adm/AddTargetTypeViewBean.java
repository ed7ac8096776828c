/*
 * Turns the segment bean's selected and available target-type lists into two sorted display lists
 * for the page. Each type becomes a row whose "value" is the internal type name and whose "text"
 * is its localized label. Both lists are built once, by the constructor. A null segment bean or a
 * null input list leaves the matching getter returning null.
 */
package oracle.sysman.eml.target.grps.adm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;

/**
 *
 * View bean sent back to JSP for Add Target Type Page
 */
public class AddTargetTypeViewBean
{
  private AddTargetTypeSegmentBean m_segmentBean;
  private GenDataObjectList m_selectedTargetTypes= null;
  private GenDataObjectList m_availableTargetTypes = null;

  public AddTargetTypeViewBean(AddTargetTypeSegmentBean segmentBean,HttpServletRequest request ) {
    m_segmentBean = segmentBean;
    setSelTargetTypes(request);        
    setAvailTargetTypes(request);
  }

  /**
   * Each row keeps the raw type name as "value" so a posted selection can be matched back, while
   * "text" is what the user sees.
   */
  private void setSelTargetTypes(HttpServletRequest request ){
      if(m_segmentBean == null || m_segmentBean.getSelectetedTargetTypes() == null) return;
      m_selectedTargetTypes  = new GenDataObjectList();
      List tgtTypes = m_segmentBean.getSelectetedTargetTypes();
      for(int i=0; i<tgtTypes.size(); i++){
          String targetType = (String)tgtTypes.get(i);
          DictionaryData elem = new DictionaryData();
                
            String tType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);
            // A missing or blank label falls back to the type name; for example, a type with no
            // localized label is shown under its own name.
            if(tType == null || tType.trim().length() == 0)
          {tType = targetType;}

          elem.put("value", targetType);
          elem.put("text",tType);

          m_selectedTargetTypes.addItem(elem);
      }
      ColumnInfo[] columnInfo = new ColumnInfo[1];
      // Rows are sorted on column 0, and the comparator orders them by their "text" label rather
      // than by the type name.
      columnInfo[0] = new ColumnInfo("PROPERTY_NAME", new NamedStringComparator ( "text" ), true );
      m_selectedTargetTypes.setColumnInfo( columnInfo );
      m_selectedTargetTypes.sort(0);
      m_selectedTargetTypes.setShowAll(true);
  }

  /**
   * Builds the available list the same way as the selected list, with the same label fallback and
   * ordering on "text".
   */
  public void setAvailTargetTypes(HttpServletRequest request ){
      if(m_segmentBean == null || m_segmentBean.getAvailableTargetTypes() == null) return;
      m_availableTargetTypes  = new GenDataObjectList();
      List tgtTypes = m_segmentBean.getAvailableTargetTypes();
      for(int i=0; i<tgtTypes.size(); i++){
          String targetType = (String)tgtTypes.get(i);
          DictionaryData elem = new DictionaryData();
          elem.put("value", targetType);
          String tType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);
          if(tType == null || tType.trim().length() == 0){tType = targetType;}
          elem.put("text",tType);
          m_availableTargetTypes.addItem(elem);
      }
      ColumnInfo[] columnInfo = new ColumnInfo[1];
      columnInfo[0] = new ColumnInfo("text", new NamedStringComparator ( "text" ), true );
      m_availableTargetTypes.setColumnInfo( columnInfo );
      m_availableTargetTypes.sort(0);
      m_availableTargetTypes.setShowAll(true);
  }

  /**
   * Null when the segment bean had no available list, for example after a database error or when
   * no types remain.
   */
  public GenDataObjectList getAvailableTargetTypes(){
    return m_availableTargetTypes;
  }

  public GenDataObjectList getSelectedTargetTypes(){
    return m_selectedTargetTypes;
  }
}
