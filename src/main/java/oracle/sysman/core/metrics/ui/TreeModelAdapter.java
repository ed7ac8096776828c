/*
 * Builds the metric-settings tree for one target from ADF Business Components view objects and
 * exposes it as a Trinidad TreeModel. A constructor picks one of two layouts. One nests metric
 * groups and their columns straight under the target. The other places each metric column under
 * its metric categories, with an "Unclassified" bucket for columns that have no category. Both
 * layouts add the target's components and an optional configuration node, mark critical, warning
 * and quarantine flags on ancestor nodes, sort every level, and store the root through setParent.
 * getModel then wraps that root lazily in a ChildPropertyTreeModel. The violation map is cached on
 * the shared MetricSettingsBean, so the first build in a bean fills it and later builds reuse it.
 */
package oracle.sysman.core.metrics.ui;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jbo.ApplicationModule;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg;
import oracle.sysman.core.metrics.ui.tree.MetricColumnTreeItemDetails;
import oracle.sysman.core.metrics.ui.tree.MetricGroupTreeItemDetails;
import oracle.sysman.core.metrics.ui.tree.TargetComponentTreeItemDetails;
import oracle.sysman.core.metrics.ui.tree.TargetTreeItemDetails;
import oracle.sysman.core.metrics.ui.tree.TreeItem;
import oracle.sysman.core.metrics.ui.tree.TreeItemDetails;
import oracle.sysman.core.metrics.uimodel.view.MetricCategoryMapVORowImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetComponentMetricGroupColumnVORowImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetComponentsVORowImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetCurViolationTreeVORowImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricGroupColumnVORowImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetsVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class TreeModelAdapter
{

  /**
   * Root of the built tree, whose item type is Target. It stays null if the tree was never built,
   * for example when a constructor received a null target row.
   */
  private TreeItem _instance = null;

  /**
   * Cached wrapper around _instance that getModel creates on demand. It is transient, so after
   * deserialization it is null and getModel builds it again from _instance.
   */
  private transient TreeModel _model = null;
  private static final String VIOLATION_KEY_SEPERATOR = "|";

  /**
   * Serves three purposes at once: the key of the unclassified node in the category-to-node maps,
   * that node's metric-group name, and the "metricCategory" attribute value on groups placed under
   * it. A real category with this exact name would therefore share the same node.
   */
  private static final String UNCLASSIFIED = "Unclassified";

  /**
   * Always builds the metric-group layout.
   */
  public TreeModelAdapter(ApplicationModule am, TargetsVORowImpl target)
  {
    super();
    constructTree(am, target);
  }

  /**
   * When viewByMet is true, builds the metric-group layout, the same as the two-argument
   * constructor. When it is false, builds the category layout.
   */
  public TreeModelAdapter(ApplicationModule am, TargetsVORowImpl target, boolean viewByMet)
  {
    super();
    if (viewByMet)
    {
      constructTree(am, target);
    }
    else
    {
      constructTreeCategory(am, target);
    }
  }

  /**
   * Leaves the tree empty, so the caller must supply one through setParent or setModel before
   * reading the model.
   */
  public TreeModelAdapter()
  {
    super();

  }

  /**
   * Builds the layout in which each metric group hangs directly under the target or under one of
   * its components. A metric group row carries one column, so consecutive rows of the same group
   * add further column children to the group node created by the first of those rows.
   */
  private void constructTree(ApplicationModule am, TargetsVORowImpl targetRow)
  {

    String violationKey = null;
    // A null row returns at once, and _instance keeps whatever value it had before.
    if (targetRow == null)
    {
      return;
    }
    MetricSettingsBean metricSettingsBeanModel = MetricSettingsPageModelBean.getModel();
    // The violation view object is loaded on every call, but its rows are read only when the bean
    // does not yet hold a cached map.
    ViewObject currentViolationVO = metricSettingsBeanModel.loadTargetCurViolationTree(am);
    Map<String, String> violationMap = metricSettingsBeanModel.getViolationMap();
    // The map cached in the bean is reused unchanged, so violation levels stay as they were on the
    // first build for this bean.
    if (violationMap != null)
    {

    }
    else
    {
      violationMap = new HashMap<String, String>();
      while (currentViolationVO != null && currentViolationVO.hasNext())
      {
        TargetCurViolationTreeVORowImpl tgtCurViolation = (TargetCurViolationTreeVORowImpl) currentViolationVO.next();
        // Keyed by policy GUID. The value "25" marks a critical violation and "20" a warning, and
        // setAlertsInTree reads these values back. For example, a row with CRIT_COUNT 3 stores
        // "25", and a row with CRIT_COUNT 0 stores "20".
        violationMap.put(tgtCurViolation.getPolicyGuid(), (tgtCurViolation.getCRIT_COUNT().intValue() > 0 ? 25 : 20) + "");
      }
      metricSettingsBeanModel.setViolationMap(violationMap);

    }

    // Holds metric group names. Each contains check runs inside the try blocks below, so an
    // exception thrown during the lookup only skips the quarantine flag for that row.
    Set<String> quarantinedMetrics = metricSettingsBeanModel.getQuarantinedMetrics();

    Comparator<TreeItem> allMetComparator = new AllMetComparator();
    // The single-space group and column names are placeholders for non-metric nodes. The null
    // parent and the Target type make this the node at which every upward flag walk stops.
    TreeItem parentNode = new TreeItem(" ", " ", targetRow.getTargetName(), convertTargetNode(targetRow), null,
        TreeItem.ItemType.Target);

    // The view object is found by its instance name and rebound to this target's name and type
    // before each query. The same instance is later shared by both layouts.
    ViewObject metricGroups = am.findViewObject("TargetMetricGroupColumn1");
    metricGroups.setNamedWhereClauseParam("ENTITY_NAME", targetRow.getTargetName());
    metricGroups.setNamedWhereClauseParam("ENTITY_TYPE", targetRow.getTargetType());
    metricGroups.executeQuery();
    // Group names already turned into nodes, searched linearly. The else branch attaches a column
    // to metricGrpNode, the most recently created group node, so the query must return all rows of
    // one group together. For example, rows (CPU,user), (CPU,sys), (Disk,read) give CPU with two
    // columns, then Disk with one.
    List<String> metricGrpNameList = new ArrayList<String>();

    TreeItem metricGrpNode = null;

    while (metricGroups != null && metricGroups.hasNext())
    {

      TargetMetricGroupColumnVORowImpl metricGroupColumn = (TargetMetricGroupColumnVORowImpl) metricGroups.next();

      String metricGrpName = metricGroupColumn.getMetricGroupName();
      if (!metricGrpNameList.contains(metricGrpName))
      {
        // new metric group
        metricGrpNameList.add(metricGrpName);
        // The node label is the group label. The details object copies the group attributes from
        // the same row that also defines the first column.
        metricGrpNode = new TreeItem(metricGroupColumn.getMetricGroupName(), " ", metricGroupColumn.getMetricGroupLabel(),
            convertMetricGroupNode(metricGroupColumn), parentNode, TreeItem.ItemType.MetricGroup);

        parentNode.addChild(metricGrpNode);

        TreeItem metricColumnNode = new TreeItem(metricGroupColumn.getMetricGroupName(), metricGroupColumn.getMetricColumnName(),
            metricGroupColumn.getMetricColumnLabel(), convertMetricColumnNode(metricGroupColumn), metricGrpNode,
            TreeItem.ItemType.MetricColumn);
        // The column GUID, taken as a string, is matched against the policy GUID keys of the
        // violation map.
        violationKey = metricGroupColumn.getMetricColumnGuid().toString();

        if (violationMap.containsKey(violationKey))
        {
          try
          {
            // Marks the column, its group and every ancestor below the root. Any exception here is
            // swallowed, so a failure only leaves the flags unset.
            setAlertsInTree(metricGrpNode, metricColumnNode, violationMap, violationKey);
          }
          catch (Exception e)
          {
          }
        }
        try
        {
          // Runs for every row of the group. It can only set the flag, so repeated calls do not
          // change the result.
          setQuarantineAlertsInTree(metricGrpNode, quarantinedMetrics.contains(metricGroupColumn.getMetricGroupName()));
        }
        catch (Exception e)
        {
        }
        // The column is attached after flagging. Alert flags live on the nodes themselves, so the
        // order does not affect them.
        metricGrpNode.addChild(metricColumnNode);

      }
      else
      {

        // A later row of the current group adds one more column under the same group node.
        TreeItem metricColumnNode = new TreeItem(metricGroupColumn.getMetricGroupName(), metricGroupColumn.getMetricColumnName(),
            metricGroupColumn.getMetricColumnLabel(), convertMetricColumnNode(metricGroupColumn), metricGrpNode, TreeItem.ItemType.MetricColumn);
        violationKey = metricGroupColumn.getMetricColumnGuid().toString();
        if (violationMap.containsKey(violationKey))
        {
          try
          {
            setAlertsInTree(metricGrpNode, metricColumnNode, violationMap, violationKey);
          }
          catch (Exception e)
          {
          }
        }
        try
        {
          setQuarantineAlertsInTree(metricGrpNode, quarantinedMetrics.contains(metricGroupColumn.getMetricGroupName()));
        }
        catch (Exception e)
        {
        }
        metricGrpNode.addChild(metricColumnNode);
      }

    }

    // Each component row of the target becomes a child of the root, followed by that component's
    // own metric groups.
    ViewObject targetComponents = am.findViewObject("TargetComponents1");
    targetComponents.setNamedWhereClauseParam("PARENT_TARGET_NAME", targetRow.getTargetName());
    targetComponents.setNamedWhereClauseParam("PARENT_TARGET_TYPE", targetRow.getTargetType());
    targetComponents.executeQuery();

    while (targetComponents != null && targetComponents.hasNext())
    {
      TargetComponentsVORowImpl targetComponent = (TargetComponentsVORowImpl) targetComponents.next();
      String tdName = targetComponent.getTypeDisplayName();
      // The component label is resolved through the parent target type, the type display name and
      // its NLS id.
      String grpLocal = TargetMetricUtil.getLocalizedDisplayLabel(targetRow.getTargetType(), tdName, targetComponent.getTypeDisplayNlsid());

      TreeItem targetComponentNode = new TreeItem(" ", " ", grpLocal, convertTargetComponentNode(targetComponent), parentNode, TreeItem.ItemType.TargetComponent);

      parentNode.addChild(targetComponentNode);
      // for every component of target , get metric group
      ViewObject tcMetricGroupColumns = am.findViewObject("TargetComponentMetricGroupColumn1");
      tcMetricGroupColumns.setNamedWhereClauseParam("COMPONENT_TYPE", targetComponent.getTargetType());
      tcMetricGroupColumns.setNamedWhereClauseParam("ENTITY_NAME", targetComponent.getParentTargetName());
      tcMetricGroupColumns.setNamedWhereClauseParam("ENTITY_TYPE", targetComponent.getParentTargetType());
      tcMetricGroupColumns.executeQuery();
      // Reset for each component, so a group name that appears under two components gets a
      // separate node under each.
      List<String> tcMetricGrpNameList = new ArrayList<String>();
      TreeItem metricGrpNodeForComponent = null;
      while (tcMetricGroupColumns != null && tcMetricGroupColumns.hasNext())
      {
        TargetComponentMetricGroupColumnVORowImpl tcMetGrpColRow = (TargetComponentMetricGroupColumnVORowImpl) tcMetricGroupColumns.next();
        String tcMetricGrpName = tcMetGrpColRow.getMetricGroupName();
        if (!tcMetricGrpNameList.contains(tcMetricGrpName))
        {
          tcMetricGrpNameList.add(tcMetricGrpName);
          // The group node's parent is the component node, so upward flag walks pass through the
          // component before reaching the root.
          metricGrpNodeForComponent = new TreeItem(tcMetGrpColRow.getMetricGroupName(), " ", tcMetGrpColRow.getMetricGroupLabel(),
              convertMetricGroupNode(tcMetGrpColRow), targetComponentNode, TreeItem.ItemType.MetricGroup);

          targetComponentNode.addChild(metricGrpNodeForComponent);
          TreeItem metricColumnNodeforComponent = new TreeItem(tcMetGrpColRow.getMetricGroupName(), tcMetGrpColRow.getMetricColumnName(),
              tcMetGrpColRow.getMetricColumnLabel(), convertMetricColumnNode(tcMetGrpColRow), metricGrpNodeForComponent,
              TreeItem.ItemType.MetricColumn);
          // Violations are matched per column GUID, as for the target's own metrics.
          violationKey = tcMetGrpColRow.getMetricColumnGuid().toString();

          if (violationMap.containsKey(violationKey))
          {
            try
            {
              setAlertsInTree(metricGrpNodeForComponent, metricColumnNodeforComponent, violationMap, violationKey);
            }
            catch (Exception e)
            {
            }
          }
          try
          {
            setQuarantineAlertsInTree(metricGrpNodeForComponent, quarantinedMetrics.contains(tcMetGrpColRow.getMetricGroupName()));
          }
          catch (Exception e)
          {
          }
          metricGrpNodeForComponent.addChild(metricColumnNodeforComponent);

        }
        else
        {
          // metric group already there
          TreeItem metricColumnNodeforComponent = new TreeItem(tcMetGrpColRow.getMetricGroupName(), tcMetGrpColRow.getMetricColumnName(),
              tcMetGrpColRow.getMetricColumnLabel(), convertMetricColumnNode(tcMetGrpColRow), metricGrpNodeForComponent, TreeItem.ItemType.MetricColumn);

          violationKey = tcMetGrpColRow.getMetricColumnGuid().toString();
          if (violationMap.containsKey(violationKey))
          {
            try
            {
              setAlertsInTree(metricGrpNodeForComponent, metricColumnNodeforComponent, violationMap, violationKey);
            }
            catch (Exception e)
            {
            }
          }
          try
          {
            setQuarantineAlertsInTree(metricGrpNodeForComponent, quarantinedMetrics.contains(tcMetGrpColRow.getMetricGroupName()));
          }
          catch (Exception e)
          {
          }
          metricGrpNodeForComponent.addChild(metricColumnNodeforComponent);

        }
      }// end of while

    }// end of while for target components.
    // for config metric group

    ViewObject targetConfig = am.findViewObject("TargetConfigMetrics1");

    targetConfig.setNamedWhereClauseParam("ENTITY_NAME", targetRow.getTargetName());
    targetConfig.setNamedWhereClauseParam("ENTITY_TYPE", targetRow.getTargetType());
    targetConfig.executeQuery();
    if (targetConfig != null && targetConfig.hasNext())
    {
      // A details object that only says the node is for configuration, with the group, column and
      // component flags cleared.
      TreeItemDetails configTreeItem = new TreeItemDetails();
      configTreeItem.setColumn(false);
      configTreeItem.setGroup(false);
      configTreeItem.setComponent(false);
      configTreeItem.setConfig(true);

      Locale locale = (EMExecutionContext.getExecutionContext()).getLocale();
      // The label comes from CoreMetricsMsg in the execution context's locale, while category
      // labels use the client locale from NLSUtil.
      ResourceBundle bundle = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), locale);

      TreeItem targetConfigNode = new TreeItem(" ", " ", bundle.getString("CONFIG_METRICS"), configTreeItem, parentNode, TreeItem.ItemType.ConfigMetric);
      parentNode.addChild(targetConfigNode);
    }

    // The tree is sorted before it is published. setParent then drops any cached model, so the
    // next getModel call wraps the sorted root.
    sortTree(parentNode);
    this.setParent(parentNode);
  }

  /**
   * Returns the localized "CATEGORY" text followed by " : ". Each category label is this prefix
   * plus the category name. Loads the bundle on each call.
   */
  public String getCategoryPrefix()
  {
    ResourceBundle rb = NLSUtil.getBundle(NLSUtil.getClientLocale(), CoreMetricsMsg.class.getName());
    String msg = rb.getString("CATEGORY") + " : ";
    return msg;
  }

  /**
   * Builds the category layout. Category nodes sit under the target or a component, groups under
   * categories, and columns under groups. A column mapped to N categories appears N times, once
   * under a copy of its group in each category.
   */
  private void constructTreeCategory(ApplicationModule am, TargetsVORowImpl targetRow)
  {
    if (targetRow == null)
    {
      return;
    }
    Comparator<TreeItem> allMetComparator = new AllMetComparator();
    String violationKey = null;

    // Violation map and quarantine set are obtained exactly as in constructTree and are shared
    // with it through the bean.
    MetricSettingsBean metricSettingsBeanModel = MetricSettingsPageModelBean.getModel();
    ViewObject currentViolationVO = metricSettingsBeanModel.loadTargetCurViolationTree(am);
    Map<String, String> violationMap = metricSettingsBeanModel.getViolationMap();
    if (violationMap != null)
    {

    }
    else
    {
      violationMap = new HashMap<String, String>();
      while (currentViolationVO != null && currentViolationVO.hasNext())
      {
        TargetCurViolationTreeVORowImpl tgtCurViolation = (TargetCurViolationTreeVORowImpl) currentViolationVO.next();
        violationMap.put(tgtCurViolation.getPolicyGuid(), (tgtCurViolation.getCRIT_COUNT().intValue() > 0 ? 25 : 20) + "");
      }
      metricSettingsBeanModel.setViolationMap(violationMap);

    }

    Set<String> quarantinedMetrics = metricSettingsBeanModel.getQuarantinedMetrics();

    TreeItem parentNode = new TreeItem(" ", " ", targetRow.getTargetName(), convertTargetNode(targetRow), null, TreeItem.ItemType.Target);

    // Maps an object GUID to every category row that names it. For example, a column GUID G tagged
    // with both "Performance" and "Load" maps to a list of two rows, so G is placed under both
    // category nodes.
    Map<String, List<MetricCategoryMapVORowImpl>> catGuidMap = new HashMap<String, List<MetricCategoryMapVORowImpl>>();
    ResourceBundle sdkRb = NLSUtil.getBundle(NLSUtil.getClientLocale(), SDKUIMsg.class.getName());
    ViewObject cat1 = am.findViewObject("MetricCategoryMap1");
    cat1.setNamedWhereClauseParam("TARGET_NAME", targetRow.getTargetName());
    cat1.setNamedWhereClauseParam("TARGET_TYPE", targetRow.getTargetType());
    cat1.executeQuery();

    List<String> catList = new ArrayList<String>();
    // Category name to category node for the target's own metrics. Component categories use their
    // own map, so nodes are never shared between the target and a component.
    Map<String, TreeItem> categoryNameNodeMap = new HashMap<String, TreeItem>();

    while (cat1 != null && cat1.hasNext())
    {
      MetricCategoryMapVORowImpl mcm = (MetricCategoryMapVORowImpl) cat1.next();
      String metGuid = mcm.getObjectGuid();
      String catName = mcm.getCategoryName();

      // The first row for a GUID starts a list, and later rows append to it. Map lookups below
      // cast these values back to ArrayList, which holds because only ArrayLists are stored.
      if (catGuidMap.get(metGuid) == null)
      {
        ArrayList<MetricCategoryMapVORowImpl> arl = new ArrayList<MetricCategoryMapVORowImpl>();
        arl.add(mcm);
        catGuidMap.put(metGuid, arl);
      }
      else
      {
        ArrayList<MetricCategoryMapVORowImpl> list = (ArrayList<MetricCategoryMapVORowImpl>) catGuidMap.get(metGuid);
        list.add(mcm);
      }
    }

    ViewObject metricGroups = am.findViewObject("TargetMetricGroupColumn1");
    metricGroups.setNamedWhereClauseParam("ENTITY_NAME", targetRow.getTargetName());
    metricGroups.setNamedWhereClauseParam("ENTITY_TYPE", targetRow.getTargetType());
    metricGroups.executeQuery();

    TreeItem metricGrpNode = null;
    TreeItem catParent = null;

    while (metricGroups != null && metricGroups.hasNext())
    {
      TargetMetricGroupColumnVORowImpl metricGroupColumn = (TargetMetricGroupColumnVORowImpl) metricGroups.next();
      String metricGrpName = metricGroupColumn.getMetricGroupName();

      // Category membership is looked up by column GUID string. The key must equal getObjectGuid
      // text exactly, or the column falls into the unclassified bucket.
      String metricGuid = metricGroupColumn.getMetricColumnGuid().toString();
      ArrayList<MetricCategoryMapVORowImpl> list = (ArrayList<MetricCategoryMapVORowImpl>) catGuidMap.get(metricGuid);

      // Columns with no category go under a single "Unclassified" node under the root, created on
      // first need.
      if (list == null)
      {
        boolean nodeFound = false;

        TreeItem unclassifiedMet = categoryNameNodeMap.get(UNCLASSIFIED);
        if (unclassifiedMet == null)
        {
          // Category nodes carry no details object, only a name, a prefixed label and a category
          // item type.
          unclassifiedMet = new TreeItem(UNCLASSIFIED, " ", getCategoryPrefix() + sdkRb.getString("METRIC_CATEGORY_UNCLASSIFIED"), null, parentNode,
              TreeItem.ItemType.MetricCategory_UnClassfied);
          categoryNameNodeMap.put(UNCLASSIFIED, unclassifiedMet);
          parentNode.addChild(unclassifiedMet);
        }
        // A newly created node may report null children, and that case skips the search.
        List<TreeItem> children = unclassifiedMet.getChildren();
        TreeItem metricColumnNode = null;
        List<TreeItem> nestedChildren = new ArrayList<TreeItem>();
        if (children != null)
        {
          for (TreeItem ti : children)
          {
            // Unlike the metric-group layout, an existing group node is found by name among the
            // category's children, so this layout does not depend on row order.
            if (ti.getMetricGroup().equals(metricGroupColumn.getMetricGroupName()))
            {
              metricColumnNode = new TreeItem(metricGroupColumn.getMetricGroupName(), metricGroupColumn.getMetricColumnName(),
                  metricGroupColumn.getMetricColumnLabel(), convertMetricColumnNode(metricGroupColumn), ti, TreeItem.ItemType.MetricColumn);
              violationKey = metricGroupColumn.getMetricColumnGuid().toString();
              if (violationMap.containsKey(violationKey))
              {
                try
                {
                  // The group node found here already received its quarantine flag when it was
                  // created, so only the column's alerts are set.
                  setAlertsInTree(ti, metricColumnNode, violationMap, violationKey);
                }
                catch (Exception ex)
                {
                  System.out.println(ex.toString());
                }
              }

              ti.addChild(metricColumnNode);
              nodeFound = true;
              break;
            }
          }
        }
        if (nodeFound == false)
        {

          TreeItem metricGrpNode1 = new TreeItem(metricGroupColumn.getMetricGroupName(), " ", metricGroupColumn.getMetricGroupLabel(),
              convertMetricGroupNode(metricGroupColumn), unclassifiedMet, TreeItem.ItemType.MetricGroup);
          // Records on the group's details which category this copy of the group sits under.
          // Several copies of one group carry different values.
          metricGrpNode1.getNode().setAttributeInternal("metricCategory", UNCLASSIFIED);
          try
          {
            setQuarantineAlertsInTree(metricGrpNode1, quarantinedMetrics.contains(metricGroupColumn.getMetricGroupName()));
          }
          catch (Exception e)
          {
          }
          unclassifiedMet.addChild(metricGrpNode1);
          metricColumnNode = new TreeItem(metricGroupColumn.getMetricGroupName(), metricGroupColumn.getMetricColumnName(),
              metricGroupColumn.getMetricColumnLabel(), convertMetricColumnNode(metricGroupColumn), metricGrpNode1, TreeItem.ItemType.MetricColumn);
          violationKey = metricGroupColumn.getMetricColumnGuid().toString();
          if (violationMap.containsKey(violationKey))
          {
            try
            {
              setAlertsInTree(metricGrpNode1, metricColumnNode, violationMap, violationKey);
            }
            catch (Exception ex)
            {
              System.out.println(ex.toString());
            }
          }
          metricGrpNode1.addChild(metricColumnNode);
        }
        // Skips the category loop. A column without categories appears only under "Unclassified".
        continue;
      }
      // One pass per category the column belongs to. Each pass finds or creates the category node,
      // then the group node inside it, then adds a new column node.
      for (MetricCategoryMapVORowImpl im : list)
      {
        boolean nodeFound = false;
        String catName = im.getCategoryName();
        catParent = categoryNameNodeMap.get(catName);
        if (catParent == null)
        {
          String nlsCatName = im.getCategoryName();
          // The NLS id, when present, replaces the raw name through the SDKUIMsg bundle in the
          // client locale. Otherwise the raw category name is shown.
          if (im.getCategoryNameNlsid() != null)
          {
            nlsCatName = sdkRb.getString(im.getCategoryNameNlsid());
          }
          nlsCatName = getCategoryPrefix() + nlsCatName;
          TreeItem categoryTreeItem = new TreeItem(im.getCategoryName(), " ", nlsCatName, null, parentNode, TreeItem.ItemType.MetricCategory);
          categoryNameNodeMap.put(im.getCategoryName(), categoryTreeItem);
          parentNode.addChild(categoryTreeItem);
        }

        // Read again from the map so that catParent is the node just inserted when the category
        // was new.
        catParent = categoryNameNodeMap.get(catName);

        List<TreeItem> children = catParent.getChildren();
        TreeItem metricColumnNode = null;
        List<TreeItem> nestedChildren = new ArrayList<TreeItem>();
        if (children != null)
        {
          for (TreeItem ti : children)
          {
            if (ti.getMetricGroup().equals(metricGroupColumn.getMetricGroupName()))
            {
              metricColumnNode = new TreeItem(metricGroupColumn.getMetricGroupName(), metricGroupColumn.getMetricColumnName(),
                  metricGroupColumn.getMetricColumnLabel(), convertMetricColumnNode(metricGroupColumn), ti, TreeItem.ItemType.MetricColumn);
              violationKey = metricGroupColumn.getMetricColumnGuid().toString();
              if (violationMap.containsKey(violationKey))
              {
                try
                {
                  setAlertsInTree(ti, metricColumnNode, violationMap, violationKey);
                }
                catch (Exception ex)
                {
                  System.out.println(ex.toString());
                }
              }

              ti.addChild(metricColumnNode);
              nodeFound = true;
              break;
            }
          }
        }
        if (nodeFound == false)
        {

          TreeItem metricGrpNode1 = new TreeItem(metricGroupColumn.getMetricGroupName(), " ", metricGroupColumn.getMetricGroupLabel(),
              convertMetricGroupNode(metricGroupColumn), catParent, TreeItem.ItemType.MetricGroup);
          // The metricCategory attribute ties this copy of the group to its category.
          metricGrpNode1.getNode().setAttributeInternal("metricCategory", im.getCategoryName());
          try
          {
            setQuarantineAlertsInTree(metricGrpNode1, quarantinedMetrics.contains(metricGroupColumn.getMetricGroupName()));
          }
          catch (Exception e)
          {
          }
          catParent.addChild(metricGrpNode1);
          metricColumnNode = new TreeItem(metricGroupColumn.getMetricGroupName(), metricGroupColumn.getMetricColumnName(),
              metricGroupColumn.getMetricColumnLabel(), convertMetricColumnNode(metricGroupColumn), metricGrpNode1, TreeItem.ItemType.MetricColumn);
          violationKey = metricGroupColumn.getMetricColumnGuid().toString();
          if (violationMap.containsKey(violationKey))
          {
            try
            {
              setAlertsInTree(metricGrpNode1, metricColumnNode, violationMap, violationKey);
            }
            catch (Exception ex)
            {
              System.out.println(ex.toString());
            }
          }
          metricGrpNode1.addChild(metricColumnNode);

        }
      }
    }

    // Components are handled as in constructTree, but with categories nested between the component
    // node and its groups.
    ViewObject targetComponents = am.findViewObject("TargetComponents1");
    targetComponents.setNamedWhereClauseParam("PARENT_TARGET_NAME", targetRow.getTargetName());
    targetComponents.setNamedWhereClauseParam("PARENT_TARGET_TYPE", targetRow.getTargetType());
    targetComponents.executeQuery();

    while (targetComponents != null && targetComponents.hasNext())
    {
      TargetComponentsVORowImpl targetComponent = (TargetComponentsVORowImpl) targetComponents.next();
      String tdName = targetComponent.getTypeDisplayName();
      String grpLocal = TargetMetricUtil.getLocalizedDisplayLabel(targetRow.getTargetType(), tdName, targetComponent.getTypeDisplayNlsid());

      TreeItem targetComponentNode = new TreeItem(" ", " ", grpLocal, convertTargetComponentNode(targetComponent), parentNode,
          TreeItem.ItemType.TargetComponent);

      parentNode.addChild(targetComponentNode);
      // for every component of target , get metric group
      ViewObject tcMetricGroupColumns = am.findViewObject("TargetComponentMetricGroupColumn1");
      tcMetricGroupColumns.setNamedWhereClauseParam("COMPONENT_TYPE", targetComponent.getTargetType());
      tcMetricGroupColumns.setNamedWhereClauseParam("ENTITY_NAME", targetComponent.getParentTargetName());
      tcMetricGroupColumns.setNamedWhereClauseParam("ENTITY_TYPE", targetComponent.getParentTargetType());
      tcMetricGroupColumns.executeQuery();
      List<String> tcMetricGrpNameList = new ArrayList<String>();
      // A fresh category map per component, so each component gets its own category and
      // "Unclassified" nodes.
      Map<String, TreeItem> categoryNameNodeMapTc = new HashMap<String, TreeItem>();
      TreeItem metricGrpNodeForComponent = null;

      while (tcMetricGroupColumns != null && tcMetricGroupColumns.hasNext())
      {
        TargetComponentMetricGroupColumnVORowImpl tcMetGrpColRow = (TargetComponentMetricGroupColumnVORowImpl) tcMetricGroupColumns.next();
        String tcMetricGrpName = tcMetGrpColRow.getMetricGroupName();

        // Uses the category map built from the target's rows. Component columns are matched only
        // against GUIDs returned for this target.
        ArrayList<MetricCategoryMapVORowImpl> list = (ArrayList<MetricCategoryMapVORowImpl>) catGuidMap.get(tcMetGrpColRow.getMetricColumnGuid().toString());

        if (list == null)
        {
          boolean nodeFound = false;
          TreeItem unclassifiedMet = categoryNameNodeMapTc.get(UNCLASSIFIED);
          if (unclassifiedMet == null)
          {
            // Created with the root as its parent but added as a child of the component node.
            // Upward walks follow the parent given here.
            unclassifiedMet = new TreeItem(UNCLASSIFIED, " ", getCategoryPrefix() + sdkRb.getString("METRIC_CATEGORY_UNCLASSIFIED"), null, parentNode,
                TreeItem.ItemType.MetricCategory_UnClassfied);
            categoryNameNodeMapTc.put(UNCLASSIFIED, unclassifiedMet);
            targetComponentNode.addChild(unclassifiedMet);
          }
          List<TreeItem> children = unclassifiedMet.getChildren();
          TreeItem metricColumnNodeforComponent = null;
          List<TreeItem> nestedChildren = new ArrayList<TreeItem>();
          if (children != null)
          {
            for (TreeItem ti : children)
            {
              // Groups are matched by name within this component's category node.
              if (ti.getMetricGroup().equals(tcMetricGrpName))
              {
                metricColumnNodeforComponent = new TreeItem(tcMetGrpColRow.getMetricGroupName(), tcMetGrpColRow.getMetricColumnName(),
                    tcMetGrpColRow.getMetricColumnLabel(), convertMetricColumnNode(tcMetGrpColRow), ti, TreeItem.ItemType.MetricColumn);

                ti.addChild(metricColumnNodeforComponent);
                nodeFound = true;
                break;
              }
            }
          }
          if (nodeFound == false)
          {

            // The group's parent for upward walks is the component node, even though it is added
            // under a category node.
            metricGrpNodeForComponent = new TreeItem(tcMetGrpColRow.getMetricGroupName(), " ", tcMetGrpColRow.getMetricGroupLabel(),
                convertMetricGroupNode(tcMetGrpColRow), targetComponentNode, TreeItem.ItemType.MetricGroup);
            metricGrpNodeForComponent.getNode().setAttributeInternal("metricCategory", UNCLASSIFIED);
            try
            {
              setQuarantineAlertsInTree(metricGrpNodeForComponent, quarantinedMetrics.contains(tcMetGrpColRow.getMetricGroupName()));
            }
            catch (Exception e)
            {
            }
            unclassifiedMet.addChild(metricGrpNodeForComponent);
            metricColumnNodeforComponent = new TreeItem(tcMetGrpColRow.getMetricGroupName(), tcMetGrpColRow.getMetricColumnName(),
                tcMetGrpColRow.getMetricColumnLabel(), convertMetricColumnNode(tcMetGrpColRow), metricGrpNodeForComponent, TreeItem.ItemType.MetricColumn);
            metricGrpNodeForComponent.addChild(metricColumnNodeforComponent);
          }
          continue;
        }
        for (MetricCategoryMapVORowImpl im : list)
        {
          boolean nodeFound = false;
          String categoryName = im.getCategoryName();
          // Looked up in the component's own map, so category nodes with the same name under
          // different components stay separate.
          catParent = categoryNameNodeMapTc.get(categoryName);
          if (catParent == null)
          {
            String nlsCatName = im.getCategoryName();
            if (im.getCategoryNameNlsid() != null)
            {
              nlsCatName = sdkRb.getString(im.getCategoryNameNlsid());
            }
            nlsCatName = getCategoryPrefix() + nlsCatName;
            // Labelled the same way as target-level categories: the prefix plus the NLS text or
            // the raw name.
            TreeItem categoryTreeItem = new TreeItem(im.getCategoryName(), " ", nlsCatName, null, parentNode, TreeItem.ItemType.MetricCategory);
            categoryNameNodeMapTc.put(im.getCategoryName(), categoryTreeItem);
            targetComponentNode.addChild(categoryTreeItem);
          }

          catParent = categoryNameNodeMapTc.get(categoryName);
          List<TreeItem> children = catParent.getChildren();
          TreeItem metricColumnNodeforComponent = null;
          List<TreeItem> nestedChildren = new ArrayList<TreeItem>();

          if (children != null)
          {
            for (TreeItem ti : children)
            {
              if (ti.getMetricGroup().equals(tcMetricGrpName))
              {
                metricColumnNodeforComponent = new TreeItem(tcMetGrpColRow.getMetricGroupName(), tcMetGrpColRow.getMetricColumnName(),
                    tcMetGrpColRow.getMetricColumnLabel(), convertMetricColumnNode(tcMetGrpColRow), ti, TreeItem.ItemType.MetricColumn);
                violationKey = tcMetGrpColRow.getMetricColumnGuid().toString();
                if (violationMap.containsKey(violationKey))
                {
                  try
                  {
                    // The alert walk starts at the found group node and climbs through the parents
                    // recorded at construction, up to the root.
                    setAlertsInTree(ti, metricColumnNodeforComponent, violationMap, violationKey);
                  }
                  catch (Exception ex)
                  {
                    System.out.println(ex.toString());
                  }
                }

                ti.addChild(metricColumnNodeforComponent);
                nodeFound = true;
                break;
              }
            }
          }
          if (nodeFound == false)
          {

            metricGrpNodeForComponent = new TreeItem(tcMetGrpColRow.getMetricGroupName(), " ", tcMetGrpColRow.getMetricGroupLabel(),
                convertMetricGroupNode(tcMetGrpColRow), targetComponentNode, TreeItem.ItemType.MetricGroup);
            // As at the target level, records which category this component group copy belongs to.
            metricGrpNodeForComponent.getNode().setAttributeInternal("metricCategory", im.getCategoryName());
            try
            {
              setQuarantineAlertsInTree(metricGrpNodeForComponent, quarantinedMetrics.contains(tcMetGrpColRow.getMetricGroupName()));
            }
            catch (Exception e)
            {
            }
            catParent.addChild(metricGrpNodeForComponent);
            metricColumnNodeforComponent = new TreeItem(tcMetGrpColRow.getMetricGroupName(), tcMetGrpColRow.getMetricColumnName(),
                tcMetGrpColRow.getMetricColumnLabel(), convertMetricColumnNode(tcMetGrpColRow), metricGrpNodeForComponent, TreeItem.ItemType.MetricColumn);
            violationKey = tcMetGrpColRow.getMetricColumnGuid().toString();
            if (violationMap.containsKey(violationKey))
            {
              try
              {
                setAlertsInTree(metricGrpNodeForComponent, metricColumnNodeforComponent, violationMap, violationKey);
              }
              catch (Exception ex)
              {
                System.out.println(ex.toString());
              }
            }
            metricGrpNodeForComponent.addChild(metricColumnNodeforComponent);
          }
        }
      }
    }

    // Adds the same configuration node under the root as constructTree does.
    ViewObject targetConfig = am.findViewObject("TargetConfigMetrics1");

    targetConfig.setNamedWhereClauseParam("ENTITY_NAME", targetRow.getTargetName());
    targetConfig.setNamedWhereClauseParam("ENTITY_TYPE", targetRow.getTargetType());
    targetConfig.executeQuery();
    if (targetConfig != null && targetConfig.hasNext())
    {
      TreeItemDetails configTreeItem = new TreeItemDetails();
      configTreeItem.setColumn(false);
      configTreeItem.setGroup(false);
      configTreeItem.setComponent(false);
      configTreeItem.setConfig(true);

      Locale locale = (EMExecutionContext.getExecutionContext()).getLocale();
      ResourceBundle bundle = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), locale);

      TreeItem targetConfigNode = new TreeItem(" ", " ", bundle.getString("CONFIG_METRICS"), configTreeItem, parentNode, TreeItem.ItemType.ConfigMetric);
      parentNode.addChild(targetConfigNode);
    }

    // Sort and publish, as at the end of constructTree.
    sortTree(parentNode);
    this.setParent(parentNode);

  }

  /**
   * Retrieves the complete underlying model instance.
   * 
   * @return the raw model instance
   * @throws IntrospectionException
   */
  public TreeModel getModel() throws IntrospectionException
  {

    // Created on the first call, and again after setParent clears the cache.
    // ChildPropertyTreeModel walks TreeItem through its "children" bean property, which is where
    // the declared IntrospectionException comes from.
    if (this._model == null)
    {
      this._model = new ChildPropertyTreeModel(this._instance, "children");
    }
    return this._model;
  }

  /**
   * Replaces the cached model outright. A later setParent call discards it and falls back to
   * wrapping the root.
   */
  public void setModel(TreeModel model)
  {
    this._model = model;
  }

  /**
   * Clearing _model ensures that getModel never returns a wrapper around an older root.
   */
  public void setParent(TreeItem instance)
  {
    this._instance = instance;
    this._model = null;
  }

  /**
   * Returns the root item, or null if no tree has been built or set.
   */
  public TreeItem getParent()
  {
    return this._instance;
  }

  /**
   * Copies the target row's attributes into the root details. The cast fails with
   * ClassCastException for any row that is not a TargetsVORowImpl.
   */
  private TargetTreeItemDetails convertTargetNode(EMViewRowImpl node)
  {
    TargetTreeItemDetails target = new TargetTreeItemDetails();

    TargetsVORowImpl targetRow = (TargetsVORowImpl) node;

    // The root is none of group, column, component or configuration, so every flag is cleared.
    target.setGroup(false);
    target.setColumn(false);
    target.setComponent(false);
    target.setConfig(false);

    target.setTargetName((String) targetRow.getAttribute("TargetName"));
    target.setTargetType((String) targetRow.getAttribute("TargetType"));
    target.setTargetGuid((Raw) targetRow.getAttribute("TargetGuid"));
    if (targetRow.getAttribute("TypeDisplayName") != null)
    {
      target.setTypeDisplayName((String) targetRow.getAttribute("TypeDisplayName"));
    }
    else
    {
      target.setTypeDisplayName("");
    }
    // A missing DisplayName falls back to the target name, and a missing TypeDisplayName becomes
    // "".
    if (targetRow.getAttribute("DisplayName") != null)
    {
      target.setDisplayName((String) targetRow.getAttribute("DisplayName"));
    }
    else
    {
      target.setDisplayName((String) targetRow.getAttribute("TargetName"));
    }
    target.setTimezoneRegion((String) targetRow.getAttribute("TimezoneRegion"));

    return target;
  }

  /**
   * Copies a metric-group row into group details. Rows of either the target's or a component's
   * metric query are accepted, and any other row type throws IllegalArgumentException.
   */
  private TreeItemDetails convertMetricGroupNode(EMViewRowImpl node)
  {
    MetricGroupTreeItemDetails metricGroup = new MetricGroupTreeItemDetails();
    if ((node instanceof TargetMetricGroupColumnVORowImpl) || (node instanceof TargetComponentMetricGroupColumnVORowImpl))
    {

    }
    else
    {
      throw new IllegalArgumentException();
    }
    // The component flag records which of the two queries produced the row.
    if (node instanceof TargetMetricGroupColumnVORowImpl)
    {
      metricGroup.setComponent(false);
    }
    else
    {
      metricGroup.setComponent(true);
    }
    metricGroup.setGroup(true);
    metricGroup.setColumn(false);
    metricGroup.setConfig(false);
    // Missing text attributes become "", the label falls back to the group name, and a missing
    // SourceType becomes -1.
    if (node.getAttribute("ComponentType") != null)
    {
      metricGroup.setComponentType((String) node.getAttribute("ComponentType"));
    }
    else
    {
      metricGroup.setComponentType("");
    }
    metricGroup.setMetricGroupName((String) node.getAttribute("MetricGroupName"));
    metricGroup.setMetricGroupId(((oracle.jbo.domain.Number) node.getAttribute("MetricGroupId")));
    metricGroup.setNumKeys((((oracle.jbo.domain.Number) (node.getAttribute("NumKeys")))));
    if (node.getAttribute("MetricGroupLabel") != null)
    {
      metricGroup.setMetricGroupLabel((String) node.getAttribute("MetricGroupLabel"));
    }
    else
    {
      metricGroup.setMetricGroupLabel((String) node.getAttribute("MetricGroupName"));
    }
    metricGroup.setMetricGroupGuid((Raw) node.getAttribute("MetricGroupGuid"));
    metricGroup.setIsTransposed(((oracle.jbo.domain.Number) node.getAttribute("IsTransposed")));
    metricGroup.setIsTestMetric(((oracle.jbo.domain.Number) node.getAttribute("IsTestMetric")));
    metricGroup.setIsRemote(((oracle.jbo.domain.Number) (node.getAttribute("IsRemote"))));
    metricGroup.setIsAgentCollectable(((oracle.jbo.domain.Number) (node.getAttribute("IsAgentCollectable"))));
    metricGroup.setIsRealTime(((oracle.jbo.domain.Number) (node.getAttribute("IsRealTime"))));
    metricGroup.setIsUploadable(((oracle.jbo.domain.Number) (node.getAttribute("IsUploadable"))));
    if (node.getAttribute("MetricGroupLabelNlsid") != null)
    {
      metricGroup.setMetricGroupLabelNlsid((String) node.getAttribute("MetricGroupLabelNlsid"));

    }
    else
    {
      metricGroup.setMetricGroupLabelNlsid("");
    }
    metricGroup.setEntityGuid((Raw) (node.getAttribute("EntityGuid")));
    metricGroup.setEntityName((String) (node.getAttribute("EntityName")));
    metricGroup.setEntityType((String) (node.getAttribute("EntityType")));
    metricGroup.setIsRepository(((oracle.jbo.domain.Number) (node.getAttribute("IsRepository"))));
    metricGroup.setHasPush(((oracle.jbo.domain.Number) (node.getAttribute("HasPush"))));
    metricGroup.setHasPull(((oracle.jbo.domain.Number) (node.getAttribute("HasPull"))));
    metricGroup.setIsLongRunning(((oracle.jbo.domain.Number) (node.getAttribute("IsLongRunning"))));
    metricGroup.setMetricType(((oracle.jbo.domain.Number) (node.getAttribute("MetricType"))));
    metricGroup.setUsageType(((oracle.jbo.domain.Number) (node.getAttribute("UsageType"))));
    metricGroup.setIsExtension(((oracle.jbo.domain.Number) (node.getAttribute("IsExtension"))));
    if (node.getAttribute("SourceType") != null)
    {
      metricGroup.setSourceType(((oracle.jbo.domain.Number) (node.getAttribute("SourceType"))));
    }
    else
    {
      metricGroup.setSourceType((new oracle.jbo.domain.Number(-1)));
    }

    // The extension flag is set only when IsExtension equals 1 and is otherwise left at the
    // details object's default.
    oracle.jbo.domain.Number extn = (oracle.jbo.domain.Number) (node.getAttribute("IsExtension"));

    int extnInt = extn.intValue();
    if (extnInt == 1)
    {
      metricGroup.setMetricExtn(true);
    }

    String s = (String) (node.getAttribute("Description"));
    String s1 = (String) (node.getAttribute("DescriptionNlsid"));
    String desc = TargetMetricUtil.getLocalizedDisplayLabel(metricGroup.getEntityType(), s, s1);
    // A description that is empty or only whitespace is stored as null, and a null result stays
    // null. For example, "  " becomes null.
    if (desc != null && "".equals(desc.trim()))
    {
      desc = null;
    }

    metricGroup.setDescription(desc);

    metricGroup.setKeysFromMultCols(((oracle.jbo.domain.Number) (node.getAttribute("KeysFromMultCols"))));

    return metricGroup;
  }

  /**
   * Copies a metric-column row into column details. It takes the same two row types as
   * convertMetricGroupNode and throws IllegalArgumentException for any other.
   */
  private TreeItemDetails convertMetricColumnNode(EMViewRowImpl node)
  {
    MetricColumnTreeItemDetails metricColumn = new MetricColumnTreeItemDetails();
    if ((node instanceof TargetMetricGroupColumnVORowImpl) || (node instanceof TargetComponentMetricGroupColumnVORowImpl))
    {

    }
    else
    {
      throw new IllegalArgumentException();
    }
    if (node instanceof TargetMetricGroupColumnVORowImpl)
    {
      metricColumn.setComponent(false);
    }
    else
    {
      metricColumn.setComponent(true);
    }

    metricColumn.setGroup(false);
    metricColumn.setColumn(true);
    metricColumn.setConfig(false);
    metricColumn.setEntityName((String) (node.getAttribute("EntityName")));
    metricColumn.setEntityType((String) (node.getAttribute("EntityType")));
    metricColumn.setMetricGroupName((String) (node.getAttribute("MetricGroupName")));
    metricColumn.setMetricColumnName((String) (node.getAttribute("MetricColumnName")));
    metricColumn.setColumnIndex(((oracle.jbo.domain.Number) (node.getAttribute("ColumnIndex"))));
    metricColumn.setColumnType((String) (node.getAttribute("ColumnType")));
    metricColumn.setDataColumnType(((oracle.jbo.domain.Number) (node.getAttribute("DataColumnType"))));

    metricColumn.setEntityGuid(((Raw) (node.getAttribute("EntityGuid"))));

    metricColumn.setMetricColumnGuid(((Raw) (node.getAttribute("MetricColumnGuid"))));
    metricColumn.setMetricColumnId(((oracle.jbo.domain.Number) (node.getAttribute("MetricColumnId"))));
    // The column label falls back to the column name, the group label falls back to the group
    // name, and missing NLS ids become "".
    if (node.getAttribute("MetricColumnLabel") != null)
    {
      metricColumn.setMetricColumnLabel((String) (node.getAttribute("MetricColumnLabel")));
    }
    else
    {
      metricColumn.setMetricColumnLabel((String) (node.getAttribute("MetricColumnName")));
    }
    if (node.getAttribute("MetricColumnLabelNlsid") != null)
    {
      metricColumn.setMetricColumnLabelNlsid((String) (node.getAttribute("MetricColumnLabelNlsid")));
    }
    else
    {
      metricColumn.setMetricColumnLabelNlsid("");
    }
    metricColumn.setMetricGroupGuid(((Raw) (node.getAttribute("MetricGroupGuid"))));
    metricColumn.setMetricGroupId(((oracle.jbo.domain.Number) (node.getAttribute("MetricGroupId"))));
    if (node.getAttribute("MetricGroupLabel") != null)
    {
      metricColumn.setMetricGroupLabel((String) (node.getAttribute("MetricGroupLabel")));
    }
    else
    {
      metricColumn.setMetricGroupLabel((String) (node.getAttribute("MetricGroupName")));
    }
    if (node.getAttribute("MetricGroupLabelNlsid") != null)
    {
      metricColumn.setMetricGroupLabelNlsid((String) (node.getAttribute("MetricGroupLabelNlsid")));
    }
    else
    {
      metricColumn.setMetricGroupLabelNlsid("");
    }
    metricColumn.setNonThresholdedAlerts(((oracle.jbo.domain.Number) (node.getAttribute("NonThresholdedAlerts"))));
    String s = (String) (node.getAttribute("ColumnDescription"));
    String s1 = (String) (node.getAttribute("ColumnDescriptionNlsid"));
    String desc = TargetMetricUtil.getLocalizedDisplayLabel(metricColumn.getEntityType(), s, s1);
    // Null, empty and whitespace-only descriptions all end up as null.
    if (desc == null || "".equals(desc.trim()))
    {
      desc = null;
    }

    metricColumn.setColumnDescription(desc);
    // Missing unit text and its NLS id are stored as "" rather than null.
    metricColumn.setUnit(node.getAttribute("Unit") != null ? (String) (node.getAttribute("Unit")) : "");
    metricColumn.setUnitNlsid(node.getAttribute("UnitNlsid") != null ? (String) (node.getAttribute("UnitNlsid")) : "");
    return metricColumn;
  }

  /**
   * Copies a target-component row into component details and rejects any other row type with
   * IllegalArgumentException.
   */
  private TreeItemDetails convertTargetComponentNode(EMViewRowImpl node)
  {
    TargetComponentTreeItemDetails targetComponent = new TargetComponentTreeItemDetails();
    if (node instanceof TargetComponentsVORowImpl)
    {

    }
    else
    {
      throw new IllegalArgumentException();
    }
    targetComponent.setGroup(false);
    targetComponent.setColumn(false);
    targetComponent.setComponent(true);
    // Both the component and configuration flags are set for component nodes.
    targetComponent.setConfig(true);

    targetComponent.setComponentParentType((String) (node.getAttribute("ComponentParentType")));
    // Defaults apply when values are missing: MeClass becomes "TARGET", MonitoredBy becomes 1, and
    // the type display name, NLS id and resource bundle become "".
    if (node.getAttribute("MeClass") != null)
    {
      targetComponent.setMeClass((String) (node.getAttribute("MeClass")));
    }
    else
    {
      targetComponent.setMeClass("TARGET");
    }
    if (node.getAttribute("MonitoredBy") != null)
    {
      targetComponent.setMonitoredBy((((oracle.jbo.domain.Number) (node.getAttribute("MonitoredBy")))));
    }
    else
    {
      targetComponent.setMonitoredBy((new oracle.jbo.domain.Number(1)));
    }
    targetComponent.setParentTargetType((String) (node.getAttribute("ParentTargetType")));
    targetComponent.setTargetType((String) (node.getAttribute("TargetType")));
    targetComponent.setTargetTypeGuid((Raw) (node.getAttribute("TargetTypeGuid")));
    if (node.getAttribute("TypeDisplayName") != null)
    {
      targetComponent.setTypeDisplayName((String) (node.getAttribute("TypeDisplayName")));
    }
    else
    {
      targetComponent.setTypeDisplayName("");
    }
    if (node.getAttribute("TypeDisplayNlsid") != null)
    {
      targetComponent.setTypeDisplayNlsid((String) (node.getAttribute("TypeDisplayNlsid")));
    }
    else
    {
      targetComponent.setTypeDisplayNlsid("");
    }
    if (node.getAttribute("TypeResourceBundle") != null)
    {
      targetComponent.setTypeResourceBundle((String) (node.getAttribute("TypeResourceBundle")));
    }
    else
    {
      targetComponent.setTypeResourceBundle("");
    }

    targetComponent.setParentTargetName((String) (node.getAttribute("ParentTargetName")));

    return targetComponent;
  }

  /**
   * Sorts the list returned by getChildren at each level and then recurses into every child, depth
   * first. A null node or null children ends that branch.
   */
  private static void sortTree(TreeItem mainTree)
  {
    Comparator<TreeItem> allMetComparator = new AllMetComparator();
    if (mainTree == null)
    {
      return;
    }
    if (mainTree.getChildren() != null)
    {
      Collections.sort(mainTree.getChildren(), allMetComparator);
      for (TreeItem ti : mainTree.getChildren())
      {
        sortTree(ti);
      }
    }
  }

  /**
   * Orders nodes first by item type, using each ItemType's getOrder value, and then alphabetically
   * by label within the same type.
   */
  static class AllMetComparator implements Comparator<TreeItem>
  {

    @Override
    public int compare(TreeItem o1, TreeItem o2)
    {
      // Labels are compared with String.compareTo, which is case-sensitive, so "Zeta" sorts before
      // "alpha".
      if (o1.getType().equals(o2.getType()))
        return o1.getNodeLabel().compareTo(o2.getNodeLabel());
      Integer order1 = o1.getType().getOrder();
      Integer order2 = o2.getType().getOrder();
      return order1.compareTo(order2);
    }

  }

  /*
   * Method to decide to set metric alerts in tree. Parameters: metricGrpNode, metrcColumnnode, violationMap, violationkey
   */
  private void setAlertsInTree(TreeItem metricGrpNode, TreeItem metricColumnNode, Map<String, String> violationMap, String violationKey) throws Exception
  {
    String violationLevelStr = null;
    TreeItem parent = null;
    violationLevelStr = violationMap.get(violationKey);
    int violationLevel = Integer.parseInt(violationLevelStr);
    if (violationLevel == 25)
    {
      // Critical Violation
      metricGrpNode.setCriticalAlerts(true);
      metricColumnNode.setCriticalAlerts(true);
      parent = metricGrpNode.getParent();
      // The walk stops only at a node whose type is Target, so every node passed in must have such
      // an ancestor.
      while (parent.getType() != TreeItem.ItemType.Target)
      {
        parent.setCriticalAlerts(true);
        parent = parent.getParent();
      }

    }
    else if (violationLevel == 20)
    {
      // Warning Violation
      metricGrpNode.setWarningAlerts(true);
      metricColumnNode.setWarningAlerts(true);
      parent = metricGrpNode.getParent();
      while (parent.getType() != TreeItem.ItemType.Target)
      {
        // A warning never overrides a critical mark on an ancestor. The group and column
        // themselves can still end up with both flags set.
        if (!parent.isCriticalAlerts())
        {
          parent.setWarningAlerts(true);
        }
        parent = parent.getParent();
      }
    }
  }

  /**
   * Sets the quarantine flag on the node and on every ancestor below the Target node, but only
   * when boolVal is true. A false value never clears a flag that is already set. The walk happens
   * even when boolVal is false, and it changes nothing in that case.
   */
  private void setQuarantineAlertsInTree(TreeItem node, Boolean boolVal) throws Exception
  {
    TreeItem parent = null;

    if (!node.isMetricQuarantined() && boolVal)
    {
      node.setMetricQuarantined(boolVal);
    }
    parent = node.getParent();
    while (parent.getType() != TreeItem.ItemType.Target)
    {
      if (!parent.isMetricQuarantined() && boolVal)
      {
        parent.setMetricQuarantined(boolVal);
      }
      parent = parent.getParent();
    }

  }

}
