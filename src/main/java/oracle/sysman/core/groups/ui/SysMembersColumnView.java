/*
 * Supplies the member column selector used while creating a system, and reads all its state from
 * the create-system model in page flow scope. Opening the selector first initializes the model's
 * column info from its database connection, target type and selected targets, then shows the
 * popup. The available-columns list merges common properties with the metric columns of every
 * target type, as maps holding a key, display text and the column object, sorted by label; the
 * selected list holds only keys. Setting the selection maps those keys back to column objects
 * through the model's all-columns map and records their order.
 */
package oracle.sysman.core.groups.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.system.model.CreateSystemModel;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.rsc.target.EMSysMsg;
import oracle.sysman.eml.target.grps.GroupColumnInfo;
import oracle.sysman.eml.target.grps.adm.GroupManageColumnController;

import org.apache.myfaces.trinidad.context.RequestContext;

public class SysMembersColumnView
{
  public static String BEAN_NAME = "view_system_add_members_column";

  public SysMembersColumnView()
  {
    super();
  }

  /**
   * A SQLException from initialization is rethrown as an EMApplicationException that carries the
   * database message as both summary and detail.
   */
  public void initAllGroupsColumnInfo()
  {
    CreateSystemModel model = getCreateSystemModel();
    try
    {
      model.getMemberColumns().init(model.getConnection(),model.getTargetType(),model.getSelectedTargets());
    }
    catch (SQLException sqle)
    {
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()),
                                             new LocalizedMessage(sqle.getMessage()), sqle);
    }
  }
  
  public List getTargetTypeList(){
    CreateSystemModel model = getCreateSystemModel();
    Map m = model.getMemberColumns().getTargetTypeBucket();
    System.out.println("MAPPP "+m);
    return null;
  }


  /**
   * Returns null when page flow scope holds nothing under the create-system model's bean name.
   */
  public CreateSystemModel getCreateSystemModel()
  {
    CreateSystemModel model = null;
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    model = (CreateSystemModel) pageFlowScope.get(CreateSystemModel.BEAN_NAME);
    return model;
  }

  /**
   * Column info is initialized before the popup opens, so the target type bucket and common
   * properties read by the list getters reflect the current target type and selected targets.
   */
  public void launchAddMemberColumns(ActionEvent ae)
  {
    CreateSystemModel model = getCreateSystemModel();
    initAllGroupsColumnInfo();
    model.getMemberColumns().getTargetTypeBucket();
    CreateSystemView.launchPopupDialog("columnSelector:cs1");
  }

  public void closeMembersColumns(ActionEvent ae)
  {
    CreateSystemView.closePopupDialog("columnSelector:cs1");
  }

  /**
   * Cache for getMetricsColumnsList; once built, the same list is returned on later calls to this
   * bean instance.
   */
  private List metricsUiData = null;
  
  public List getMetricsColumnsList()
  {
    if(metricsUiData != null)
    return metricsUiData;
    
    List cols = new ArrayList();
    Map m = null;
    String selectedTgtType = getCreateSystemModel().getMemberColumns().getSelectedTargetType();
    List<GroupColumnInfo> metCols =  null;
    Map tgtTypes = getCreateSystemModel().getMemberColumns().getTargetTypeBucket();
   // collect the columns of every target type into one list
   metCols = new ArrayList();
   // Each bucket entry maps a target type to its column list; null lists are skipped.
   Iterator itr= tgtTypes.keySet().iterator();
   while(itr.hasNext())
   {
    String s = (String)itr.next();
    List p = (List)tgtTypes.get(s);
    if(p != null)
    {
      metCols.addAll(p);
    }
    
   }
    if (metCols != null)
    {
      for (GroupColumnInfo g: metCols)
      {
        
        m = new HashMap();
        m.put("key",
              generateKey(g));
        String displayLabel = g.getMetricDisplayLabel();
        String metricName = g.getMetricName();
        String metricDisplayName = TargetMetricUtil.getLocalizedLabel(SystemUtil.getCurrentRequest(),g.getMemberTgtType(), g.getMetricLabel(), g.getMetricLabelNlsId());
              
        if (displayLabel == null)
          displayLabel = g.getPropertyDisplayName();
        if (displayLabel == null)
          displayLabel = g.getPropertyName();
        if (g.getMemberTgtType() != null)
        {
          // Example: with no metric display label, property display name "Usage", localized metric
          // label "Memory" and target type label "Host", the text becomes "(Host) Memory :Usage".
          // Without a member target type, only the property label is used.
          displayLabel = (metricDisplayName != null ) ?
                         metricDisplayName + " :" + displayLabel : 
                           (metricName !=null ) ? metricName + " :" + displayLabel:
                          displayLabel;
          displayLabel = "(" + TargetMetricUtil.getLocalizedTargetTypeLabel(g.getMemberTgtType()) +
                         ") " + displayLabel;
        }
        m.put("displayText",
              displayLabel);
        m.put("internalObject",
              g);
        cols.add(m);
      }
      Collections.sort(cols,
                       DEFAULT_METRICS_COLUMN_COMPARATOR);
    }
    List sortedComProps = new ArrayList();
    List commProps = getCreateSystemModel().getMemberColumns().getCommonProps();
    
    ResourceBundle rb = NLSUtil.getBundle(EMSysMsg.class.getName(),SystemUtil.getCurrentRequest());;
    for (int i = 0; i < commProps.size(); i++)
    {
      GroupColumnInfo gc1 = (GroupColumnInfo)commProps.get(i);
      // If resolving or storing a label throws, that property is left out of the list.
      try{
      String text = "";
      
      // Common properties with an NLS id take their label from the resource bundle and the rest
      // from the group column controller; the label is also written back onto the column object.
      if(gc1.getPropertyDisplayNlsId() != null)
      {
        text = rb.getString(gc1.getPropertyDisplayNlsId());
      }
      else
      {
      text = GroupManageColumnController.getSimpleColumnDisplayName(SystemUtil.getCurrentRequest(), gc1);   
      }
      gc1.setPropertyDisplayName(text);
      Map m1 = new HashMap(); 
      m1.put("key",
             generateKey(gc1));
      m1.put("displayText",
             text);
      m1.put("internalObject",
             gc1);
      sortedComProps.add(m1);
      }
      catch(Exception e){
        
      }
     
    }
    // Common properties and metric columns are sorted separately, and the common properties come
    // first in the combined list.
    Collections.sort(sortedComProps,
                     DEFAULT_METRICS_COLUMN_COMPARATOR);
    if (cols != null )
      sortedComProps.addAll(cols);
    metricsUiData = sortedComProps;
    return metricsUiData;
  }

  /**
   * Orders maps by display text case-insensitively, so "alpha" precedes "Beta"; entries with null
   * text sort before all others.
   */
  private static final Comparator<Map> DEFAULT_METRICS_COLUMN_COMPARATOR =
    new Comparator<Map>()
    {
      @Override
      public int compare(Map o1, Map o2)
      {
        int returnVal = 0;
        String name1 = (String)o1.get("displayText");
        String name2 = (String)o2.get("displayText");
        if (name1 == null && name2 == null)
          return 0;
        
        if (name1 == null )
          return -1;
        
        if (name2 == null )
          return 1;
        
        returnVal = String.CASE_INSENSITIVE_ORDER.compare(name1,name2);
        
        return returnVal;   
      }
  };
  
  List m_selecteMetCols = null;
  /**
   * Returns the keys of the model's current member columns in model order, cached until
   * setSelectedMetricCols clears the cache.
   */
  public List getSelectedMetricCols()
  {
    if(m_selecteMetCols != null)
    {
      return m_selecteMetCols;
    }
    
    List cols = new ArrayList();
    Map m = new HashMap();
    List<GroupColumnInfo> metCols =
      getCreateSystemModel().getMemberColumns().getSystemMemberColumns();
    if (metCols != null)
    {
      for (GroupColumnInfo g: metCols)
      {
        m = new HashMap();
        m.put("key",
              generateKey(g));
         String metricName = g.getMetricName();
        String metricDisplayName = TargetMetricUtil.getLocalizedLabel(SystemUtil.getCurrentRequest(),g.getMemberTgtType(), g.getMetricLabel(), g.getMetricLabelNlsId());
        String displayLabel = g.getMetricDisplayLabel();
        if (displayLabel == null)
          displayLabel = g.getPropertyDisplayName();
        if (displayLabel == null)
          displayLabel = g.getPropertyName();
        if (g.getMemberTgtType() != null)
        {
          displayLabel = (metricDisplayName != null ) ?
                         metricDisplayName + " :" + displayLabel : 
                           (metricName !=null ) ? metricName + " :" + displayLabel:
                          displayLabel;
          displayLabel = "(" + TargetMetricUtil.getLocalizedTargetTypeLabel(g.getMemberTgtType()) +
                         ") " + displayLabel;
        }
        m.put("displayText",
              displayLabel);
        m.put("internalObject",
              g);
        cols.add(generateKey(g));
      }
    }
    m_selecteMetCols = cols;
    return m_selecteMetCols;
  }

  /**
   * Replaces the model's chosen columns, and a null list leaves none chosen. Keys absent from the
   * all-columns map are dropped, and display order is the key's position in the incoming list, so
   * keys a, unknown, c give a order 0 and c order 2.
   */
  public void setSelectedMetricCols(List list)
  {
    getCreateSystemModel().getMemberColumns().getSystemMemberColumns().clear();
    m_selecteMetCols = null;
    if(list == null)
    return;
    List cols = new ArrayList();
    Map<String, GroupColumnInfo> allGc = getCreateSystemModel().getMemberColumns().getAllGroupsColumns();
    for (int i = 0; i < list.size(); i++)
    {
      GroupColumnInfo gc= allGc.get((String)list.get(i));
      if (gc!=null) {
             gc.setDisplayOrder(i);
              cols.add(gc); 
             }
       }
       getCreateSystemModel().getMemberColumns().getSystemMemberColumns().addAll(cols);
   }
  
  /**
   * Both the available and selected lists build keys here, so the same key identifies a column in
   * each.
   */
  private String generateKey(GroupColumnInfo gc)
  {
    return gc.getColumnKey();
  }

  private List m_targetTypes = null;
  /**
   * Fetched from the model once and then reused for this bean instance.
   */
  public List getTargetsTypes()
  {
  if(m_targetTypes != null)
  return m_targetTypes;
  
  m_targetTypes = getCreateSystemModel().getMemberColumns().getTargetsTypes();
  return m_targetTypes;
  }
  public String getSelectedTargetType()
  {
    return getCreateSystemModel().getMemberColumns().getSelectedTargetType();
  }

  public void setSelectedTargetType(String tgt)
  {
    getCreateSystemModel().getMemberColumns().setSelectedTargetType(tgt);  
  }
  public String getEditIcon(){
    return SystemUtil.getEditImage(false);
  }
}
