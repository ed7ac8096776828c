/*
 * Backs the storage server home I/O page, looked up through a view-scope expression. At
 * construction it builds the localized request-size choices once. Its getters then supply the
 * chart axis format patterns and the I/O time chart title, which depends on whether the page-flow
 * model reports latency support.
 */
package oracle.sysman.db.exadata.ui.pageModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.db.exadata.model.view.StorageServerHomeIO;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class StorageServerHomeIOPageModel
{


  private ArrayList<SelectItem> m_requestSizeList = null;
  public static final String EXADATA_UI_MSG_RSC = "oracle.sysman.db.exadata.ExadataMsg";
  /**
   * Field initializers run before the constructor body, so the bundle is already loaded when
   * prepareRequestSizeList reads its labels.
   */
  private ResourceBundle m_exadataMsg = ResourceBundle.getBundle(EXADATA_UI_MSG_RSC, IormPerfUtil.getLocale());
  
  private String m_IOTimeChartY1Format = null;


  public static StorageServerHomeIOPageModel getInstance()
  {
    return (StorageServerHomeIOPageModel) AdfUtil.evaluateExpression("#{viewScope.xa_exadata_home_io_pageModel}", StorageServerHomeIOPageModel.class);
  }


  public StorageServerHomeIOPageModel()
  {
    super();
   
    prepareRequestSizeList();

  }


  private void prepareRequestSizeList()
  {
    m_requestSizeList = new ArrayList<SelectItem>();
    // The values "All", "Large" and "Small" are what the selector submits; only the labels come
    // from the bundle.
    m_requestSizeList.add(new SelectItem("All", m_exadataMsg.getString("ALL_RQ")));
    m_requestSizeList.add(new SelectItem("Large", m_exadataMsg.getString("LARGE_RQ")));
    m_requestSizeList.add(new SelectItem("Small", m_exadataMsg.getString("SMALL_RQ")));
  }


  public void setRequestSizeList(ArrayList<SelectItem> requestSizeList)
  {
    m_requestSizeList = requestSizeList;
  }


  public ArrayList getRequestSizeList()
  {
    return m_requestSizeList;
  }

  public String getIOTimeBreakdownChartTitle()
  {
    // The model is read from page-flow scope on every call rather than cached, so the title
    // follows that model's current support flag; the model must be present under this key.
    Map<String, Object> pageFlowScopeMap = RequestContext.getCurrentInstance().getPageFlowScope();
    StorageServerHomeIO sshi = (StorageServerHomeIO) pageFlowScopeMap.get("xa_exadata_home_io_model");

    if(sshi.getBasicBean().isHDFDLatencySupport())
    {
      return m_exadataMsg.getString("IO_TIME_BREAK_DOWN_TITLE");
    }
    else
    {
      return m_exadataMsg.getString("IORM_WT_VALUE_TITLE");
    }
  }

  public String getUtilPercChartY1Format()
  {
    // Quoting the percent sign makes it a literal suffix, so DecimalFormat does not multiply by
    // 100: 42.5 renders as "42.5%", with at most three fraction digits.
    return "###.###'%'";
  }

  public String getIOTimeChartY1Format()
  {
    
    // The pattern is built once per instance from the locale-specific default format, capped at
    // four fraction digits and two integer digits, and reused afterwards.
    if(m_IOTimeChartY1Format == null)
    {
      DecimalFormat nf = (DecimalFormat)DecimalFormat.getInstance(IormPerfUtil.getLocale());
      nf.setMaximumFractionDigits(4);
      nf.setMaximumIntegerDigits(2);
      m_IOTimeChartY1Format = nf.toPattern();
    }
    
    return m_IOTimeChartY1Format;
    
  }

  
}
