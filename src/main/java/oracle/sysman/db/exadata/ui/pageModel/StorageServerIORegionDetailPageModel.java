/*
 * Backs the storage server I/O region detail page, looked up through a view-scope expression. At
 * construction it builds the request-size choices and splits the databases reported by the
 * view-scope detail model into numbered bunches of ten. Each bunch key ("All", "1", "2", …) maps
 * to first and last database positions in m_dbBunchLimitsMap and appears in the graph and table
 * selectors. The graph and table selections are kept as keys into that map. Choosing a graph bunch
 * also moves the table selection, but not the other way round.
 */
package oracle.sysman.db.exadata.ui.pageModel;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.db.exadata.model.view.StorageServerIORegionDetail;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.TextUtil;

public class StorageServerIORegionDetailPageModel
{


  private ArrayList<SelectItem> m_requestSizeList = null;
  private String m_IOTimeChartY1Format=null;
  private static final String EXADATA_UI_MSG_RSC = "oracle.sysman.db.exadata.ExadataMsg";

  private ResourceBundle m_exadataMsg = ResourceBundle.getBundle(EXADATA_UI_MSG_RSC, IormPerfUtil.getLocale());
  
  private String m_IOTimeBreakDownChartTitle = null;
  private boolean m_dbsAvailable = true;
  /**
   * Values are {first, last} database positions, 1-based and inclusive.
   */
  private HashMap<String, Integer[]> m_dbBunchLimitsMap = new HashMap<String, Integer[]>();

  /**
   * Holds a request-size value from the selector: "All", "Large" or "Small".
   */
  private String m_IORequestSize = "All";

  
  private String m_userSelectedGraphDbBunchIndex="All";
  private String m_userSelectedTableDbBunchIndex="All";

  
  private ArrayList<SelectItem> m_dispGraphDBBunchList = new ArrayList<SelectItem>();
  private ArrayList<SelectItem> m_dispTableDBBunchList = new ArrayList<SelectItem>();

  /**
   * True once there are at least ten databases.
   */
  private boolean m_dispBunchSelOption = false;
  
  public StorageServerIORegionDetailPageModel()
  {
    super();
    
    prepareRequestSizeList();
    
    // This must run after the bundle field is initialized and needs the detail model already
    // present in view scope at construction.
    prepareDatabasesBunchList();
  }
  
  public static StorageServerIORegionDetailPageModel getInstance()
  {
    return (StorageServerIORegionDetailPageModel) AdfUtil.evaluateExpression("#{viewScope.xa_exadata_storage_server_io_region_detail_pageModel}", StorageServerIORegionDetailPageModel.class);
  }
  
  private void prepareRequestSizeList()
  {
    m_requestSizeList = new ArrayList<SelectItem>();
    m_requestSizeList.add(new SelectItem("All", m_exadataMsg.getString("ALL_RQ")));
    m_requestSizeList.add(new SelectItem("Large", m_exadataMsg.getString("LARGE_RQ")));
    m_requestSizeList.add(new SelectItem("Small", m_exadataMsg.getString("SMALL_RQ")));
  }
  
  /**
   * Splits the databases into bunches of 10 for the graph and table selectors.
   */
  private void prepareDatabasesBunchList()
  {
    StorageServerIORegionDetail ssird = (StorageServerIORegionDetail)EMObjectUtil.getEMObject("viewScope.xa_exadata_storage_server_io_region_detail_model");

    
    
    int numOfDbs = ssird.getNumOfDbs();
    
    if(numOfDbs > 0)
    {
      // With exactly 10 databases this flag is true, yet the graph list below still gets only the
      // "All" entry, because bunching starts above 10.
      m_dispBunchSelOption = ((numOfDbs/10)>0);

      int startLimit=1;
      
      // "All" always covers 1..numOfDbs and always heads the table list; the graph list gets "All"
      // only when there are ten or fewer databases.
      m_dbBunchLimitsMap.put("All", new Integer[]{startLimit ,numOfDbs});
      m_userSelectedTableDbBunchIndex = "All";
      m_dispTableDBBunchList.add(new SelectItem("All", m_exadataMsg.getString("ALL_RQ")));

      
      if(!(numOfDbs>10))
      {
        m_dispGraphDBBunchList.add(new SelectItem("All", m_exadataMsg.getString("ALL_RQ")));
        m_userSelectedGraphDbBunchIndex = "All";
      }
      else
      {
        MessageFormat msg = new MessageFormat(m_exadataMsg.getString("DB_BUNCH"), EMExecutionContext.getExecutionContext().getLocale());
        String str = null; 
        int count = 1; 
        // Adds each full bunch of ten while the last position startLimit+9 fits. For 23 databases
        // this adds key "1" for 1–10 and key "2" for 11–20, then stops at startLimit 21 because 23
        // < 30.
        while(numOfDbs >= startLimit-1+10 )
        {
          // The message arguments are the first position, the last position and the total count.
          str = msg.format(new Object[]{startLimit, startLimit-1+10, numOfDbs}).toString();
          
          m_dispGraphDBBunchList.add(new SelectItem(count+"", str));
          m_dispTableDBBunchList.add(new SelectItem(count+"", str));
          m_dbBunchLimitsMap.put(count+"", new Integer[]{startLimit ,startLimit-1+10});

          startLimit += 10; 
          count++;
        }
        
        // Adds the partial remainder bunch. For 23 databases it adds key "3" for 21–23. For
        // exactly 20, startLimit-1 equals 20, so no extra bunch is added.
        if(startLimit-1 < numOfDbs)
        {
          str = msg.format(new Object[]{startLimit, numOfDbs, numOfDbs}).toString();
          m_dispGraphDBBunchList.add(new SelectItem(count+"", str));
          m_dispTableDBBunchList.add(new SelectItem(count+"", str));
          m_dbBunchLimitsMap.put(count+"", new Integer[]{startLimit ,numOfDbs});
        }
        // When bunching, both selectors default to the first bunch, since the graph list has no
        // "All" entry in this case.
        m_userSelectedGraphDbBunchIndex = "1";
        m_userSelectedTableDbBunchIndex = "1";

      }
      
    }
    else
    {
      // With zero databases the selector lists and the limits map stay empty.
      m_dbsAvailable = false;
    }
  }
  
  
  public ArrayList getRequestSizeList()
  {
    return m_requestSizeList;
  }
  
  
  public String getUtilPercChartY1Format()
  {
    return "###.###'%'";
  }
  
  public String getIOTimeChartY1Format()
  {
    if(m_IOTimeChartY1Format == null)
    {
      DecimalFormat nf = (DecimalFormat)DecimalFormat.getInstance(IormPerfUtil.getLocale());
      nf.setMaximumFractionDigits(4);
      nf.setMaximumIntegerDigits(2);
      m_IOTimeChartY1Format = nf.toPattern();
    }
    
    return m_IOTimeChartY1Format;
    
  }
  
  public String getIOTimeBreakDownChartTitle()
  {
    // The title is computed once per instance from the view-scope model's support flag and then
    // reused.
    if(m_IOTimeBreakDownChartTitle == null)
    {
      StorageServerIORegionDetail ssird = (StorageServerIORegionDetail)EMObjectUtil.getEMObject("viewScope.xa_exadata_storage_server_io_region_detail_model");

      if(ssird.getBasicBean().isHDFDLatencySupport())
      {
        m_IOTimeBreakDownChartTitle = m_exadataMsg.getString("IO_TIME_BREAK_DOWN_TITLE");
      }
      else
      {
        m_IOTimeBreakDownChartTitle = m_exadataMsg.getString("IORM_WT_VALUE_TITLE");
      }
    }
    return m_IOTimeBreakDownChartTitle;
    
    
  }
  
  public ArrayList<SelectItem> getDispGraphDBBunchList()
  {
    return m_dispGraphDBBunchList;
  }

  public void setIORequestSize(String IORequestSize)
  {
    // Null or empty input is ignored, so the previous request size stays in effect.
    if(!TextUtil.isNullOrEmpty(IORequestSize))
    {
      if(!IORequestSize.equals(m_IORequestSize))
      {
        m_IORequestSize = IORequestSize;
      }
    }
  }


  public String getIORequestSize()
  {
    return m_IORequestSize;
  }

  public void setUserSelectedGraphDbBunchIndex(String userSelectedDbBunchIndex)
  {
    if(!TextUtil.isNullOrEmpty(userSelectedDbBunchIndex))
    {
      // The table selection is moved together with the graph selection, so picking a graph bunch
      // resets the table to the same bunch.
      if(!userSelectedDbBunchIndex.equals(m_userSelectedGraphDbBunchIndex))
      {
        m_userSelectedGraphDbBunchIndex = userSelectedDbBunchIndex;
        m_userSelectedTableDbBunchIndex = userSelectedDbBunchIndex;
      }
    }
  }


  public String getUserSelectedGraphDbBunchIndex()
  {
    return m_userSelectedGraphDbBunchIndex;
  }


  /**
   * Returns the map held by this instance itself, so callers see and share its contents.
   */
  public HashMap<String, Integer[]> getDbBunchLimitsMap()
  {
    return m_dbBunchLimitsMap;
  }

  public void setUserSelectedTableDbBunchIndex(String userSelectedTableDbBunchIndex)
  {
    // Null or empty input is ignored. Unlike the graph setter, this changes only the table
    // selection.
    if(!TextUtil.isNullOrEmpty(userSelectedTableDbBunchIndex))
    {
      if(!userSelectedTableDbBunchIndex.equals(m_userSelectedTableDbBunchIndex))
      {
        m_userSelectedTableDbBunchIndex = userSelectedTableDbBunchIndex;
      }
    }
  }


  public String getUserSelectedTableDbBunchIndex()
  {
    return m_userSelectedTableDbBunchIndex;
  }


  
  public ArrayList<SelectItem> getDispTableDBBunchList()
  {
    return m_dispTableDBBunchList;
  }


  public boolean isDispBunchSelOption()
  {
    return m_dispBunchSelOption;
  }
}
