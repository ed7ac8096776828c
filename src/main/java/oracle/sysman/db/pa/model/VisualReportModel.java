/*
 * Builds a privilege-analysis tree for one capture policy from report-service rows, then expands
 * it lazily. loadUsersRoless creates one root per unused user or role, and each root holds a dummy
 * child so the view can expand it later. populateChild fills a root with role chains and system
 * privileges. loadObjectPrivs adds an Object Privileges folder of schemas, and the populateChildOb
 * methods expand schema, then object type, then object name, then object privilege, on demand.
 * nodesMap, instance, roleMap and sysprivMap are shared across these calls, so loadUsersRoless
 * (directly or through isTreeReady) must run before any expansion.
 */
package oracle.sysman.db.pa.model;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.sysman.db.pa.bean.CapturePolicyBean;
import oracle.sysman.db.pa.common.ParentInfoTreeItem;
import oracle.sysman.db.pa.common.TreeItem;
import oracle.sysman.db.pa.service.PolicyService;
import oracle.sysman.db.pa.service.ReportService;
import oracle.sysman.db.pa.service.RevokeService;
import oracle.sysman.emSDK.model.EMObject;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Category;

public class VisualReportModel extends EMObject
{
  /**
   * Keys of the row columns read below; NOT_APPLICABLE is the stale state given to lazily built
   * nodes.
   */
  private static final String USED_COUNT            ="uc";
  private static final String UNUSED_COUNT          ="unc";
  private static final String NOT_APPLICABLE        ="n/a";
  private static final String UNUSED_OBJECT_COUNT   ="unoc";
  private static final String USED_OBJECT_COUNT     ="uoc";
  private static final String GRANTEE               ="grantee";
  private static final String GRANTED_ROLE          ="granted_role";

  private static final Category s_log = Category.getInstance("db.pa");
  private String policyName;
  private String policyType;
  /**
   * Root nodes keyed by user or role name, filled by add2TreeLazyRootNode and looked up by
   * populateChild.
   */
  private Map<String,TreeItem> nodesMap;
  private ReportService reportService;
  private PolicyService policyService;
  /**
   * Ordered list of root nodes, returned by getInstance; it stays null until the first load, which
   * isTreeReady treats as "not loaded".
   */
  private Object instance                =null;
  private RevokeService revokeService;
  /**
   * Maps a grantee to a comma-joined list of the roles granted to it, e.g. rows (G,R1) and (G,R2)
   * give "R1,R2"; populateChild fills it and add2Tree reads it to mark revoked roles.
   */
  private Map<String,String> roleMap=new HashMap<String,String>();
  /**
   * Same shape as roleMap but for system privileges, read by add2Tree's system privilege check.
   */
  private Map<String,String> sysprivMap=new HashMap<String,String>();

  public void initializeData()
  {
    // Loads with no search filter, so all unused users and roles of the policy become roots.
    loadUsersRoless(null);
    
  }
  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public String getPolicyName()
  {
    return policyName;
  }
  
  private void  intializeTree() throws SQLException 
  {
    // Each load starts from a new root list and node map, so earlier roots are dropped; the policy
    // type read here is later passed to the object queries.
    nodesMap     = new WeakHashMap<String, TreeItem>();
    instance     = new ArrayList<TreeItem>();
    CapturePolicyBean policy  = getPolicyService().getPolicyBean(policyName);
    policyType   = policy.getType();
  }

  private void add2Tree(String                nodeName, 
                        TreeItem              parent, 
                        TreeItem.NodeType     type,
                        boolean               isUsed,
                        Map<String,TreeItem>  refMap)
  {
    TreeItem node  = null;
    // Privileges are keyed "parentText_nodeName" and roles by name alone. So a privilege already
    // under this parent is skipped, and a role already anywhere in this root's tree is skipped,
    // which makes each role appear once while later paths reuse that first node through refMap.
    if(!refMap.containsKey(parent.getText()+"_"+nodeName) && !(TreeItem.NodeType.Role.equals(type) && refMap.containsKey(nodeName)))
    {
      node = new TreeItem(nodeName,type);
      node.setUsed(isUsed);
      if (type.equals(TreeItem.NodeType.Role)){
        // A role counts as revoked unless roleMap lists it for the parent. The check looks for
        // the whole name as one entry of the comma-joined list.
        if(! ((roleMap.containsKey(parent.getText())) && ((","+roleMap.get(parent.getText())+",").indexOf(","+nodeName+",")>=0)))
          {node.setRevoked(true);}
      }
      else
        if ((type.equals(TreeItem.NodeType.SystemPrivilege)) && ! ((sysprivMap.containsKey(parent.getText()))&&(((","+sysprivMap.get(parent.getText())+",").indexOf(","+nodeName+","))>=0)))
          
          node.setRevoked(true);
        
      // A dummy placeholder list is replaced rather than appended to. The parent also becomes used
      // as soon as any child is used.
      List children = parent.getChildren(); 
      if(children == null || parent.isDummyChild())
      {
        children = new ArrayList<TreeItem>();
      }
      parent.setChildren(children);
      parent.setDummyChild(false);
      parent.setUsed(parent.isUsed() || isUsed); 
      // Any type other than system or object privilege becomes a direct child, adds its own counts
      // to the parent and is keyed by name so later path steps can find it as a parent.
      if(!type.equals(TreeItem.NodeType.SystemPrivilege) && !type.equals(TreeItem.NodeType.ObjectPrivilege) )
      {
        children.add(node);
        parent.setUnusedCount(parent.getUnusedCount() + node.getUnusedCount());
        parent.setUsedCount(parent.getUsedCount() + node.getUsedCount());
        refMap.put(nodeName, node);
        // The user name comes from the "__ROOT" entry that populateChild puts in refMap.
        node.setUserName(refMap.get("__ROOT").getText());
        node.setParentId(parent.hashCode());
      }
      else
      {
        // Because privileges are keyed per parent, the same privilege can sit under several roles,
        // and each one adds exactly 1 to its parent's used or unused count. An object privilege is
        // only recorded and counted here, never attached to a child list.
        refMap.put(parent.getText()+"_"+nodeName, node);
        node.setUserName(refMap.get("__ROOT").getText());
        if(isUsed)
          parent.setUsedCount(parent.getUsedCount() + 1);
        else
          parent.setUnusedCount(parent.getUnusedCount() + 1);

        if(type.equals(TreeItem.NodeType.SystemPrivilege))
        {
          // The folder is made on first need for each parent and starts both revoked and fully
          // granted. The two checks below clear these flags, so it ends revoked only if all its
          // privileges are revoked, and fully granted only if none are.
          TreeItem sysFolder = parent.getSysPrivs();
          if(sysFolder == null)
          {
            sysFolder = new TreeItem("System Privileges",TreeItem.NodeType.Folder);
            sysFolder.setParentId(parent.hashCode());
            sysFolder.setRoleName(parent.getText());
            sysFolder.setUserName(parent.getUserName());
            sysFolder.setRevoked(true);
            sysFolder.setFullyGranted(true);
            sysFolder.setState(TreeItem.NodeState.Closed);
            sysFolder.setChildren(new ArrayList<TreeItem>());
            parent.setSysPrivs(sysFolder);
            children.add(sysFolder);
          }
          if(sysFolder.isRevoked() && !node.isRevoked())
            sysFolder.setRevoked(false);
          if (sysFolder.isFullyGranted()&& node.isRevoked())
            sysFolder.setFullyGranted(false);
          List<TreeItem> sysChildren = sysFolder.getChildren();
          node.setParentId(sysFolder.hashCode());
          sysChildren.add(node);
          if(isUsed)
            sysFolder.setUsedCount(sysFolder.getUsedCount() + 1);          
          else
            sysFolder.setUnusedCount(sysFolder.getUnusedCount() + 1);
        }
      }
    }    
  }
  
  private ReportService getReportService() 
  {
    if(reportService == null)
    {
      // Created on first use for this model's target name and type, then reused; the policy and
      // revoke services follow the same pattern.
      reportService = ReportService.getInstance(getTargetName(), getTargetType());
    }
    return reportService;
  }

  public void loadUsersRoless(List<String> searchItems) 
  {
    
    s_log.debug("VisualReportModel.loadUsersRoless : Initiated");
    try 
    {
      // A SQLException from the policy lookup or the queries is only logged by the catch below,
      // leaving the tree with whatever roots were added before it.
      intializeTree();
      List<DynaBean> reportData = null;
      List<DynaBean> roleData=null;
      
      // A null list loads everything; otherwise the filtered service overloads are used.
      if(searchItems == null)
      {
        reportData = getReportService().loadUnusedUsers(policyName);
        roleData=getReportService().loadUnusedRoles(policyName);
        }
      else
      {
        reportData = getReportService().loadUnusedUsers(policyName,searchItems);
        roleData=getReportService().loadUnusedRoles(policyName,searchItems);
        }
      String userName = null;
      int unused_count   = 0;
      int used_count   = 0;
      int unoc   = 0;
      int uoc   = 0;
      for (DynaBean db : reportData) 
      {   
        userName = (String)db.get("username");
        unused_count   = ((BigDecimal)db.get(UNUSED_COUNT)).intValue();
        used_count    = ((BigDecimal)db.get(USED_COUNT)).intValue();
        unoc    = ((BigDecimal)db.get(UNUSED_OBJECT_COUNT)).intValue();
        uoc    = ((BigDecimal)db.get(USED_OBJECT_COUNT)).intValue();
        add2TreeLazyRootNode(userName,TreeItem.NodeType.User, unused_count,used_count,unoc,uoc);
      }
      String roleName = null;
      for (DynaBean db : roleData) 
      {   
        roleName = (String)db.get("rolename");
        unused_count   = ((BigDecimal)db.get(UNUSED_COUNT)).intValue();
        unoc    = ((BigDecimal)db.get(UNUSED_OBJECT_COUNT)).intValue();
        // Role rows carry no used figures, so both used counts are passed as 0.
        add2TreeLazyRootNode(roleName,TreeItem.NodeType.Role, unused_count,0,unoc,0);
      }

      s_log.debug("VisualReportModel.loadUsersRoless : Executed"); 
    } 
    catch (SQLException e) 
    {
      s_log.error("VisualReportModel.loadUsersRoless: Error Occured.", e);
    }     
  }

  private void add2TreeLazyRootNode(String               nodeName, 
                                    TreeItem.NodeType    type,
                                    int                  unc, 
                                    int                  us,
                                    int                  unoc,
                                    int                  uoc)
  {
    // Null names and names already present are ignored, so when a role shares a name with a user,
    // only the user root (loaded first) is kept.
    if(nodeName == null || nodesMap.containsKey(nodeName))
      return;

    TreeItem node  = null;
    node  = new TreeItem(nodeName,type);
    node.setStaleState(NOT_APPLICABLE);
    // for lazy loading
    addDummyChild(node);
    // The flag tells add2Tree and the expansion methods that the children list is only a
    // placeholder and should be replaced.
    node.setDummyChild(true);
    node.setUnusedCount(unc);
    node.setUsedCount(us);
    node.setUnusedObjCount(unoc);
    node.setUsedObjCount(uoc);
    ((List)instance).add(node);
    nodesMap.put(nodeName, node);                                
  }

  private void addDummyChild(TreeItem node)
  {
    // Only a node with no children gets the placeholder, so real children are never overwritten.
    // The placeholder has text "dummy" and no type, which is what loadObjectPrivs looks for.
    if(node != null && node.getChildren() == null)
    {
      List dummyChild = new ArrayList<TreeItem>();
      dummyChild.add(new TreeItem("dummy",null));
      node.setChildren(dummyChild);
    }
  }

  /**
   * Turns child into an expandable lazy node under node. Its object counts come from the row's
   * used and unused columns, its user and role names and parent link are copied from node, and it
   * is appended to children.
   */
  public void setChildValues(TreeItem         node, 
                             ParentInfoTreeItem child, 
                             DynaBean           db, 
                             List<TreeItem>     children)
  {
    addDummyChild((TreeItem) child);
    child.setDummyChild(true);
    
    child.setUnusedObjCount(((BigDecimal)db.get(UNUSED_COUNT)).intValue());
    child.setUsedObjCount(((BigDecimal)db.get(USED_COUNT)).intValue());
    child.setParentId(node.hashCode());
    child.setUserName(node.getUserName());
    child.setRoleName(node.getRoleName());
    child.setParentItem(node);
    child.setStaleState(NOT_APPLICABLE);
    children.add(child);    
  }

  /**
   * Replaces node's children with one ObjectType item per row of getObjType, queried with node's
   * user, role and text. The dummy flag and children are cleared before the query runs.
   */
  public void populateChildObType(TreeItem node,int depth)
  {

    if( node == null )
      return ;
      node.setDummyChild(false);
      node.setChildren(new ArrayList<TreeItem>());
    
      List<DynaBean> childData = getReportService().getObjType(policyName, node.getUserName(),node.getRoleName(),node.getText(),depth);

      List<TreeItem> children = new ArrayList<TreeItem>();
      ParentInfoTreeItem child = null;

      for(DynaBean db : childData)
      { 
        child = new ParentInfoTreeItem((String)db.get("ob_type"), TreeItem.NodeType.ObjectType);
        setChildValues(node,child,db,children);
      }
      node.setChildren(children);
    
  }

  /**
   * Expands an object type. The query also needs the text of the type's parent item, so node must
   * have its parent item set, as setChildValues does.
   */
  public void populateChildObName(ParentInfoTreeItem node,int depth)
  {
    
    if( node == null )
      return ;
      
      node.setDummyChild(false);
      node.setChildren(new ArrayList<TreeItem>());
    
      TreeItem parent = node.getParentItem();
      List<DynaBean> childData = getReportService().getObjName(policyName, node.getUserName(),node.getRoleName(),parent.getText(),node.getText(),depth);

      List<TreeItem> children = new ArrayList<TreeItem>();

      ParentInfoTreeItem child = null;

      for(DynaBean db : childData)
      { 
        child = new ParentInfoTreeItem((String)db.get("ob_name"), TreeItem.NodeType.ObjectName);
        setChildValues(node,child,db,children);
      }
      node.setChildren(children);
   }   

  public void populateChildObPriv(ParentInfoTreeItem node,int depth)
  {

    if( node == null )
      return ;
      node.setDummyChild(false);
      node.setChildren(new ArrayList<TreeItem>());
    
      // Walks two levels up from an object name to its type and then to the type's parent, whose
      // text is the first object argument of the query. The type must be a ParentInfoTreeItem for
      // the cast to succeed.
      TreeItem parent = node.getParentItem();
      TreeItem parentParent = ((ParentInfoTreeItem)parent).getParentItem();
      List<DynaBean> childData = getReportService().getObjPriv(policyName,node.getUserName(),node.getRoleName(),parentParent.getText(),parent.getText(),node.getText(),depth);

      List<TreeItem> children = new ArrayList<TreeItem>();
 
      ParentInfoTreeItem child = null;

      for(DynaBean db : childData)
      { 
        child = new ParentInfoTreeItem((String)db.get("obj_priv"), TreeItem.NodeType.ObjectPriv);
        // One extra service call per row looks up the grantee, which becomes the child's role name
        // instead of the inherited one. Privilege children get no dummy child, so they are leaves.
        String grantee=getReportService().getGrantee(parentParent.getText(),node.getText(),(String)db.get("obj_priv"));
        child.setUnusedObjCount(((BigDecimal)db.get(UNUSED_COUNT)).intValue());
        child.setUsedObjCount(((BigDecimal)db.get(USED_COUNT)).intValue());
        child.setParentId(node.hashCode());
        child.setUserName(node.getUserName());
        child.setRoleName(grantee);
        child.setParentItem(node);
        children.add(child);
      }
      node.setChildren(children);
  } 

  public void populateChild(String nodeName)
  {

    TreeItem node = nodesMap.get(nodeName);

    if( node == null ) return ;

    // add2Tree adds child counts into each parent, so the root's counts from the report query are
    // saved here and restored at the end, even after a SQL error.
    int unc = node.getUnusedCount();
    int uc  = node.getUsedCount();

    Map<String,TreeItem> refMap = new HashMap<String,TreeItem>();
    // "__ROOT" lets add2Tree find the root to copy the user name. The name entry makes the root
    // the parent whenever a path starts with the root's own name.
    refMap.put("__ROOT", node);
    refMap.put(nodeName, node);

    node.setUserName(nodeName);

    List<DynaBean> reportData = null;
    List<DynaBean> roleMapData = null;
    List<DynaBean> sysPrivMapData=null;
    
    try
    {
      // Builds the per-grantee lists, appending with a comma when a grantee repeats.
      roleMapData=getReportService().loadRoleMap();
      for(DynaBean db : roleMapData)
      { 
        if(roleMap.get((String)db.get(GRANTEE))==null)
          roleMap.put((String) db.get(GRANTEE),(String)db.get(GRANTED_ROLE));
        else{
          roleMap.put((String) db.get(GRANTEE),roleMap.get(db.get(GRANTEE))+','+(String)db.get(GRANTED_ROLE));
        }
      }
      sysPrivMapData=getReportService().loadSysPrivMap();
      for(DynaBean db : sysPrivMapData)
      { 
        if(sysprivMap.get((String)db.get(GRANTEE))==null)
          sysprivMap.put((String) db.get(GRANTEE),(String)db.get("privilege"));
        else{
          sysprivMap.put((String) db.get(GRANTEE),sysprivMap.get(db.get(GRANTEE))+','+(String)db.get("privilege"));
        }
      }
      // Each row's path is an SQL array. One element attaches the privilege to the root itself,
      // while longer paths add a role chain: path [U,R1,R2] with privilege P adds R1 under U, then
      // R2 under R1, then P in R2's System Privileges folder.
      reportData = getReportService().loadUnusedSysChildNodes(nodeName, policyName);
      String sysPriv = null;
      
      String[] arr = null;
      for(DynaBean db : reportData)
      {
        sysPriv = (String)db.get("sys_priv");
        arr = (String[])((java.sql.Array)db.get("path")).getArray();
        if(arr == null ||  arr.length == 0)
        {
          continue;
        }
        else if(arr.length == 1)
        {
          add2Tree(sysPriv,node,TreeItem.NodeType.SystemPrivilege,false,refMap);
        }
        else
        {
          for(int i = 1; i < arr.length; i++)
          {
            add2Tree(arr[i],getOrCreateNode(arr[i-1], refMap),TreeItem.NodeType.Role,false,refMap);
          }
          add2Tree(sysPriv,getOrCreateNode(arr[arr.length-1], refMap),TreeItem.NodeType.SystemPrivilege,false,refMap);
        }
      }
      // Used privileges go in after unused ones, with isUsed true; one already placed under the
      // same parent in the unused pass is skipped by add2Tree's key check.
      reportData = getReportService().loadUsedSysChildNodes(nodeName, policyName);
      
      for(DynaBean db : reportData)
      {
        sysPriv = (String)db.get("sys_priv");
        arr = (String[])((java.sql.Array)db.get("path")).getArray();
        if(arr == null ||  arr.length == 0)
        {
          continue;
        }
        else if(arr.length == 1)
        {
          add2Tree(sysPriv,node,TreeItem.NodeType.SystemPrivilege,true,refMap);
        }
        else
        {
          for(int i = 1; i < arr.length; i++)
          {
            add2Tree(arr[i],getOrCreateNode(arr[i-1], refMap),TreeItem.NodeType.Role,true,refMap);
          }
          add2Tree(sysPriv,getOrCreateNode(arr[arr.length-1], refMap),TreeItem.NodeType.SystemPrivilege,true,refMap);
        }
      }
      // Each row is a comma list of names. Only rows with more than one name whose first name is
      // this root are used, and the walk stops early if the root's name appears again. Every role
      // added here is not marked used, and it gets a dummy child so it can be expanded through
      // loadObjectPrivs.
      reportData = getReportService().loadObjTreeStruc(nodeName, policyName,policyType);
      String nodes = null;
      boolean isUsed = false;
      for(DynaBean db : reportData)
      {
        nodes = (String)db.get("nodes");
        if(nodes == null || nodes.length() == 0)
        {
          continue;
        }

        arr = nodes.split(",");
        if(arr.length == 1 || !nodeName.equals(arr[0]))
        {

          continue;
        }

        for(int i = 1; i < arr.length && !nodeName.equals(arr[i]); i++)
        {
          add2Tree(arr[i],getOrCreateNode(arr[i-1], refMap),TreeItem.NodeType.Role,isUsed,refMap);
          addDummyChild(refMap.get(arr[i]));
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error("VisualReportModel.populateChild: Error Occured.", e);
    }
    node.setUnusedCount(unc);
    node.setUsedCount(uc);
  }

  public Object getInstance()
  {
    return instance;
  }
  
  /**
   * Loads data on the first call when no tree exists, and always returns true, even if that load
   * logged an error.
   */
  public boolean isTreeReady()
  {
    if(instance == null)
    {
      initializeData();
    }

    return true;
  }

  private TreeItem getOrCreateNode(String                name, 
                                   Map<String,TreeItem>  refMap)
  {
    TreeItem aNode = refMap.get(name);
    // A name not in refMap yields a new role node that is neither registered nor linked into the
    // tree.
    return aNode == null ? new TreeItem(name,TreeItem.NodeType.Role) : aNode ;
  }

  public void loadObjectPrivs(TreeItem parentNode, int depth)
  {
    s_log.info("VisualReportModel.loadObjectPrivs: Intiated."+depth);

    try
    {
      if(parentNode.getChildren() != null && "dummy".equalsIgnoreCase(parentNode.getChildren().get(0).getText()))
      {
        parentNode.getChildren().remove(0);
      }
      List<TreeItem> children = parentNode.getChildren();
      if(children != null)
      {
        // Per-role object privilege counts arrive as a map keyed by role name and are copied onto
        // Role children; roles missing from the map keep their counts.
        Map<String,DynaBean> roleCount = getReportService().getObjPrivsCountperRole(policyName, parentNode.getUserName(), parentNode.getText(),depth);
        for(TreeItem item : children)
        {
          if(item.getType().equals(TreeItem.NodeType.Role))
          {
            DynaBean db = roleCount.get(item.getText());
            if(db != null)
            {
              item.setUnusedObjCount(((BigDecimal)db.get(UNUSED_COUNT)).intValue());
              item.setUsedObjCount(((BigDecimal)db.get(USED_COUNT)).intValue());
            }
          }
        }
      }
      List<DynaBean> reportData = getReportService().loadObjectPrivs(parentNode.getText() ,policyName,parentNode.getUserName(),policyType);
      // The folder's counts are sums over its schema children, e.g. schemas with used counts 2 and
      // 3 give the folder a used count of 5.
      TreeItem objPrivs = new TreeItem("Object Privileges",TreeItem.NodeType.Folder);
      objPrivs.setState(TreeItem.NodeState.Closed);
      objPrivs.setStaleState(NOT_APPLICABLE);
      objPrivs.setParentId(parentNode.hashCode());
      objPrivs.setRoleName(parentNode.getText());
      objPrivs.setUserName(parentNode.getUserName());
      List<TreeItem> objData = new ArrayList<TreeItem>();
      TreeItem anItem = null;
      for(DynaBean db : reportData)
      {
        anItem =new TreeItem((String)db.get("object_owner"),TreeItem.NodeType.Schema);
        anItem.setStaleState(NOT_APPLICABLE);
        addDummyChild(anItem);
        anItem.setDummyChild(true);
        anItem.setParentId(objPrivs.hashCode());
        anItem.setUnusedObjCount(((BigDecimal)db.get(UNUSED_COUNT)).intValue());
        anItem.setUsedObjCount(((BigDecimal)db.get(USED_COUNT)).intValue());
        anItem.setUserName(parentNode.getUserName());
        anItem.setRoleName(parentNode.getText());
        objData.add(anItem);
        objPrivs.setUsedObjCount(objPrivs.getUsedObjCount() + anItem.getUsedObjCount());
        objPrivs.setUnusedObjCount(objPrivs.getUnusedObjCount() + anItem.getUnusedObjCount());
      }
      
      // The folder is inserted as the first child only when at least one schema row came back and
      // the parent has a children list.
      if(!objData.isEmpty() && parentNode.getChildren() != null)
      {
        objPrivs.setChildren(objData);
        parentNode.getChildren().add(0,objPrivs);
      }
    }
    catch (SQLException e)
    {
      s_log.error("VisualReportModel.loadObjectPrivs: Error Occured.", e);
    }
    // The loaded flag is set even when a query failed.
    parentNode.setObjectPrivsLoaded(true);
    
  }
  
  public List<String> getPolicyList()
  {
    List<String> policyList = null;
    
    try
    {
      policyList = getPolicyService().getPolicyList();
    }
    catch (SQLException e)
    {
      // A SQL error yields an empty list instead of being thrown.
      policyList = new ArrayList<String>(0);
    }

    return policyList;
  }
   

  public List<String> getUsersInCapture (String policyName) 
  {
    s_log.debug("VisualReportModel.getUsersInCapture : Initiated");
    return getReportService().getGranteesInCapture(policyName);
  }
  
  private PolicyService getPolicyService()
  {
    if(policyService == null)
    {
      policyService = PolicyService.getInstance(getTargetName(), getTargetType());
    }
    return policyService;
  }
  
  private RevokeService getRevokeService()
  {
    if(revokeService == null)
    {
      revokeService = RevokeService.getInstance(getTargetName(), getTargetType());
    }
    return revokeService;
  }
  
  public void revokeSysPrivlegesOrRole(String revokeString) throws SQLException
  {
    
      getRevokeService().revokeSysPrivsOrRole(revokeString);
    
  }
  
  /**
   * Object privilege revokes go through the same service method as system privileges and roles.
   */
  public void revokeObjPrivs(String revokeString) throws SQLException
  {
    
      getRevokeService().revokeSysPrivsOrRole(revokeString);
    
  }
  /**
   * Object privilege regrants go through the same service method as system privileges and roles.
   */
  public void regrantObjPrivs(String grantString) throws SQLException
  {
    
      getRevokeService().regrantSysPrivsOrRole(grantString);
  }

  public void regrantSysPrivlegesOrRole(String grantString) throws SQLException
  {
    
      getRevokeService().regrantSysPrivsOrRole(grantString);
  }
 
}
