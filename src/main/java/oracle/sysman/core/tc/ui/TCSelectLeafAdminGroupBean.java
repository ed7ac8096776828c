/*
 * Builds and updates a cascading set of drop-down rows used to pick an admin group, level by
 * level, from a group hierarchy down to a leaf. Callers must set the group map and root name, and
 * may set a preselected group name, before the tree model is first read. The first getTreeModel
 * call with no model set runs initializeData once. It builds one row per level on the path to the
 * preselected group, and recalculateTree then trims rows below the selected level and appends rows
 * for the levels beneath it. Each value change sets the selected name and reruns recalculateTree;
 * when a leaf is reached, its name becomes the target name.
 */
package oracle.sysman.core.tc.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.core.groups.ui.view.Util;
import oracle.sysman.core.groups.uimodel.AdminGroup;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

import org.apache.myfaces.trinidad.model.TreeModel;

public class TCSelectLeafAdminGroupBean
{
    
  /**
   * Only the setter assigns this field here, so getTreeModel returns null until a model is set
   * from outside.
   */
  private TreeModel m_treeModel;
  /**
   * Set before initializeData runs, so later reads that still find a null model do not rebuild the
   * rows a second time.
   */
  private boolean m_dataInitialized = false;
  /**
   * Groups keyed by group name and looked up through m_selectedGroupName; it must be set before
   * the first getTreeModel call or any selection change.
   */
  private HashMap<String, AdminGroup> m_allAdminGroups;
  private String rootNodeName="";
  Logger m_logger = Logger.getLogger(TCSelectLeafAdminGroupBean.class);
  
  private String m_targetName = "";
  private String m_targetType = "";
  private String m_selectedGroupName = "";
  /**
   * One map per drop-down row, top level first, with keys propertyName, selectedLabel,
   * propertyValues (NVPairs of display name and group name) and disabled.
   */
  private List<Map> m_adminGroupProperties = new ArrayList<Map>();
  Locale locale = EMExecutionContext.getExecutionContext().getLocale();
  ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale);
  
  public TCSelectLeafAdminGroupBean()
  {
     
  }
  
  public TreeModel getTreeModel() 
  {
    if (m_treeModel == null && !m_dataInitialized)
    {
      m_dataInitialized = true;
      initializeData();
    }
    return m_treeModel;
  }

  public void setTreeModel(TreeModel m_treeModel) 
  {
    this.m_treeModel = m_treeModel;
  }
  
  public void initializeData()
  {
    // With no preselection the root becomes the selection and no path rows are built, so
    // recalculateTree adds only the row listing the root's children.
    if (m_selectedGroupName.equals(""))
    {
      m_selectedGroupName = rootNodeName;
    }
    else
    {
   
      AdminGroup selectedGroupNode = m_allAdminGroups.get(m_selectedGroupName);

      List<Map<String, Object>> propertyValueList = new ArrayList<Map<String, Object>>();
      List<NVPair> agNameValueList = new ArrayList<NVPair>();
  
      // Walk up to the root, collecting each level's selection and its sibling choices
      AdminGroup iterNode = selectedGroupNode;
      // The walk stops at the group with no parent, so the root itself gets no row; each row lists
      // the parent's children as choices, with the current group as the selected label.
      while(iterNode.getParentGroup() != null)
      {
        String propertyName = iterNode.getPropertyDisplayName();
        String groupName = iterNode.getDisplayName();
  
        iterNode = iterNode.getParentGroup();
        Map<String,Object> m = new HashMap<String,Object>();
        m.put("propertyName", propertyName);
        m.put("selectedLabel", groupName);
        agNameValueList = new ArrayList<NVPair>();
        for (AdminGroup childAG : iterNode.getChildren())
        {
          String agName = childAG.getDisplayName();
          String agValue = childAG.getName();
          NVPair nvPair = new NVPair(agName,agValue);
          agNameValueList.add(nvPair);
        }
        m.put("propertyValues", agNameValueList);
        propertyValueList.add(m);
      }
  
      // Add the collected levels from the root downwards
      int hierarchyLevel = propertyValueList.size();
      // Example: for a path root A to B to C, the list holds the C row and then the B row, so this
      // backward loop appends B first and then C.
      for(int i = hierarchyLevel-1; i >= 0; i--)
      {
        Map m = new HashMap();
        m.put("propertyName", propertyValueList.get(i).get("propertyName"));
        m.put("selectedLabel", propertyValueList.get(i).get("selectedLabel"));
        m.put("propertyValues", propertyValueList.get(i).get("propertyValues"));
        m.put("disabled", false);
        m_adminGroupProperties.add(m);
      }
    }
    // This runs in both branches, so whenever the selected group has children, the rows end with a
    // selectable row for those children.
    recalculateTree();
  }

  private void recalculateTree()
  {
    AdminGroup selectedGroupNode = m_allAdminGroups.get(m_selectedGroupName);

    List<NVPair> agNameValueList = new ArrayList<NVPair>();
    String propertyName = selectedGroupNode.getPropertyDisplayName();

    Set<Map> retainedValues = new HashSet<Map>();

    // Keep the property rows up to and including the selected group's level
    for(Map m: m_adminGroupProperties)
    {
      retainedValues.add(m);
      // The property names are compared by value; the break fires at the selected group's level.
      if (propertyName == null ? m.get("propertyName") == null : propertyName.equals(m.get("propertyName")))
            break;
    }

    // Every row after the first one whose propertyName matches the selected group's property is
    // dropped; if none matches, all rows stay. Example: with rows B, C and D, reselecting at B's
    // level keeps only the B row.
    m_adminGroupProperties.retainAll(retainedValues);

    // A null child list marks a leaf, whose name becomes m_targetName; otherwise the target is
    // cleared and rows for the levels below are added.
    if (selectedGroupNode.getChildren() != null)
    {
      Map m = new HashMap<String,Object>();
      // The new row's label is taken from the first child's property display name.
      m.put("propertyName", selectedGroupNode.getChildren().get(0).getPropertyDisplayName());
      m.put("selectedLabel", "");
      for (AdminGroup childAG : selectedGroupNode.getChildren())
      {
        String agName = childAG.getDisplayName();
        String agValue = childAG.getName();
        NVPair nvPair = new NVPair(agName,agValue);
        agNameValueList.add(nvPair);
      }
      m.put("propertyValues", agNameValueList);
      m.put("disabled", false);
      m_adminGroupProperties.add(m);

      // Add disabled, empty rows for the deeper levels
      AdminGroup agNode = selectedGroupNode.getChildren().get(0);
      // The number of disabled rows follows the first child at each level, adding one row per
      // level until a group whose child list is null.
      while (agNode.getChildren() != null)
      {
        Map m1 = new HashMap();
        m1.put("propertyName", agNode.getChildren().get(0).getPropertyDisplayName());
        m1.put("selectedLabel", "");
        m1.put("propertyValues", new ArrayList());
        m1.put("disabled", true);
        m_adminGroupProperties.add(m1);
        agNode = agNode.getChildren().get(0);
      }
      m_targetName = "";
      }
      else
      {
        m_targetName = m_selectedGroupName;
      }
  }

  public void handleSelectProperty(ValueChangeEvent valueChangeEvent)
  {
    if (valueChangeEvent == null)
      return;
    else
    {
      // The new value is treated as a group name and is the key recalculateTree uses in
      // m_allAdminGroups.
      m_selectedGroupName = (String)valueChangeEvent.getNewValue();
      recalculateTree();
      // Refreshes the component with id psl1 so that the rebuilt rows are shown.
      Util.safeRefreshComponent("psl1");
    }
  }

  public AdminGroup getSelectedGroup()
  {
    // Returns null when the map is unset or has no entry for the selected name.
    if ((m_allAdminGroups == null) || (m_allAdminGroups.get(m_selectedGroupName) == null))
     return null;

    return m_allAdminGroups.get(m_selectedGroupName);
  }


  public String getMessage()
  {
    int targetCount = 0;
    targetCount = getSelectedGroup().getNumberOfMembers();

    String msg = "";
    // A count of -1 gives the no-targets text and 1 gives the singular text; any other count,
    // including 0, fills the plural pattern, so 5 is formatted into its argument.
    if (targetCount == -1)
      msg = tcMsg.getString("AG_BRANCH_NO_TARGETS");
    else if (targetCount == 1)
      msg = tcMsg.getString("AG_BRANCH_SINGLE_TARGET");
    else
      msg = MessageFormat.format(tcMsg.getString("AG_BRANCH_TARGETS"),targetCount);

    return msg;
  }

  public void handleCancel(ActionEvent e)
  {
    m_targetName = "";
    // Only the selection fields are reset; the rows already in m_adminGroupProperties are left as
    // they are.
    m_selectedGroupName = rootNodeName;
  }

  public String getTargetName() 
  {
    return m_targetName;
  }
  
  public String getTargetType() 
  {
      return m_targetType;
  }

  public List<Map> getAdminGroupProperties()
  {
    return m_adminGroupProperties;
  }
  
  public Map getReturnValues()
  {
    
    Map returnValues = new HashMap();
    returnValues.put("targetName", m_selectedGroupName);
    // The type is always the literal composite; when the root is selected the map is replaced by
    // an empty one, so the caller receives no target.
    returnValues.put("targetType", "composite");
    if (m_selectedGroupName.equals(rootNodeName))
      returnValues = new HashMap();
  
    return returnValues;
  }
  
  public void setAllAdminGroups(HashMap<String,AdminGroup> m_allAdminGroups)
  {
    this.m_allAdminGroups = m_allAdminGroups;
  }

  public void setRootNodeName(String rootNodeName)
  {
    this.rootNodeName = rootNodeName;
  }

  public String getRootNodeName()
  {
    return this.rootNodeName;
  }

  public String getSelectedGroupName()
  {
    return m_selectedGroupName;
  }

  public void setSelectedGroupName(String m_selectedGroupName)
  {
    this.m_selectedGroupName = m_selectedGroupName;
  }

}
