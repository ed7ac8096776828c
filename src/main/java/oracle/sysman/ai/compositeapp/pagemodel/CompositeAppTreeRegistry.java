/*
 * Builds the context-pane navigation tree for a composite application target. When the tree root's
 * cached type is composite_application_system, the root visit fetches child-to-parent target pairs
 * from CompositeAppRegistry and attaches every target through arcs in the custom relation, either
 * under a localized category folder or under its parent's node when that parent was placed first.
 * Placement runs in three passes, top-level types, then intermediate types, then everything else,
 * so parents exist before their children look them up. Folder nodes later get an icon and
 * parameters, and every node whose name appears in the deploymentServers map gets a sort name with
 * that server appended in parentheses.
 */
package oracle.sysman.ai.compositeapp.pagemodel;

import java.sql.Connection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.ai.compositeapp.model.CompositeAppRegistry;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CompositeAppTreeRegistry implements EMRegistry
{
    /**
     * The logger is obtained for CompositeAppRegistry, so messages from this registry appear under
     * that class's logging category.
     */
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(CompositeAppRegistry.class);
    public static final String COMPAPP_CUSTOM_RELATION = "compapp-custom-relation";
    private static final String UI_MSG_BUNDLE = "oracle.sysman.ai.compositeapp.rsc.CompositeAppMsg";
    public CompositeAppTreeRegistry()
    {
    }

    /**
     * Returns the cache map for a datakey, creating and storing an empty one when absent, so
     * callers can write into the result and have the values stay in the tree cache.
     */
    private static Map<String, Object> getCacheData(Map<String, Map<String, Object>> cache, String datakey)
    {
        Map<String, Object> data = cache.get(datakey);
        if (data == null)
        {
            data = new HashMap<String, Object>();
            cache.put(datakey, data);
        }
        return data;
    }
    /**
     * Cache key under which the combined display name is stored; nameToDisplay checks it before
     * the display and target name keys.
     */
    public static final String SORT_NAME = "SORT_" + TargetControlsStandards.TARGET_NAME_KEY;
    /**
     * Passed to getCompAppTreeData during root population and read in modifyNode keyed by target
     * name; it lives on the registry instance and is never cleared in this class, so entries from
     * earlier populations remain.
     */
    Map<String,String> deploymentServers = new HashMap<String, String>();
    
    /**
     * Called for each node as the tree is built; it populates the whole tree on the root visit,
     * decorates folder nodes, and then for any node adds the deployment server suffix. The same
     * node is returned, possibly null.
     */
    public EMNode modifyNode(EMNode node)
    {
        if (node != null)
        {
            String datakey = node.getDataKey();
            EMNode parent = (EMNode) node.getParent();
            EMTree tree = node.getTree();

            Map<String, Map<String, Object>> cache = tree.getCache();
            String rootDatakey;
            // A node with no parent is the root itself; otherwise the tree's root supplies the
            // datakey whose cache holds the composite application's target name and type.
            if (parent == null)
            {
                rootDatakey = datakey;
            }
            else
            {
                EMNode root = (EMNode) tree.getRoot();
                rootDatakey = root.getDataKey();
            }
            Map<String, Object> rootData = getCacheData(cache, rootDatakey);
            String rootTargetType = (String) rootData.get(TargetControlsStandards.TARGET_TYPE_KEY);
            String rootTargetName = (String) rootData.get(TargetControlsStandards.TARGET_NAME_KEY);
           
            s_log.debug("Registry is called");
            


            // Nodes in trees rooted at any other target type skip the population and folder
            // handling but still reach the suffix step below.
            if ("composite_application_system".equals(rootTargetType))
            {
                // Marks the node as belonging to the custom relation used by every arc this
                // registry adds.
                node.setHKey(COMPAPP_CUSTOM_RELATION);
                s_log.debug("Registry is called : composite application");
            
                // Population happens only on the root visit, so every folder and target node below
                // exists only after the root has passed through here.
                if (parent == null)
                {
                    populateAllChildren(tree, rootDatakey, rootTargetName, rootTargetType);
                   
                }
                else if ("FOLDER".equals(TargetControlsStandards.extractDatakeyType(datakey)))
                {
                    Map<String, Object> data = getCacheData(cache, datakey);
              
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("target", rootTargetName);
                    params.put("type", rootTargetType);
                    params.put("datakey", datakey);
                    // The parameters carry the composite application's name and type plus the
                    // folder's own datakey; the action is set to null and a folder icon is
                    // supplied.
                    data.put("NODE_IPM_PARAMS", params);
                    data.put("NODE_FROM_ACTION", null);
                    data.put("NODE_ICON", "/images/folder_ena.png");

                }
              
            }
            // Runs for every non-null node, re-reading the datakey and fetching the node's cache
            // entry through the tree.
            datakey = node.getDataKey();
            EMTree sameTree = tree;
            // Show the deployment server name in parentheses after the child's name
            Map<String, Object> child_data = sameTree.getCacheData(datakey);
            String childDisplayName = nameToDisplay(child_data);
            String childName = (String)child_data.get("TARGET_NAME");
            // Looks up a deployment server by the node's raw target name; nodes with no entry, or
            // with no non-empty name under any NAME_KEYS key, keep their existing sort name.
            String parentDisplayName = deploymentServers.get(childName);
            if (parentDisplayName != null && childDisplayName != null && parentDisplayName != null)
            {
                // For example, a display name orders_app whose target name maps to server ms1
                // gives a stored sort name of "orders_app (ms1)".
                String newString = combineTargetNames(childDisplayName, parentDisplayName);
           
                child_data.put(SORT_NAME, newString);
            }
        }
        return node;
    }

   
    /**
     * Order of preference for the name shown on a node: an already stored sort name, then the
     * display name, then the target name.
     */
    private static final String[] NAME_KEYS =
    {
        SORT_NAME, TargetControlsStandards.TARGET_DISPLAY_NAME_KEY,
        TargetControlsStandards.TARGET_NAME_KEY
    };

    /**
     * Returns the first value under NAME_KEYS that is a non-empty String, or null when none
     * qualifies, including when a value is present but not a String.
     */
    private String nameToDisplay(Map<String, Object> data)
    {
        for (String key : NAME_KEYS)
        {
            Object name = data.get(key);
            if (name instanceof String && ((String)name).length() > 0)
            {
                return (String)name;
            }
        }
        return null;
    }
   
    /**
     * Appends the second name in parentheses after a space, e.g. "d1" and "ms1" give "d1 (ms1)".
     */
    private String combineTargetNames(String firstName, String inParens)
    {
        StringBuilder newName = new StringBuilder();
        newName.append(firstName);
        newName.append(" (");
        newName.append(inParens);
        newName.append(")");
        String newString = newName.toString();
        return newString;
    }
    /**
     * Left empty, so child lists are not altered after creation.
     */
    public void modifyChildren(EMNode node)
    {

    }

    /**
     * Reads the composite application's member targets and adds every one to the tree under the
     * root datakey. Each category folder is created lazily the first time a target of that
     * category is met, so a category with no targets gets no folder.
     */
    private void populateAllChildren(EMTree tree, String rootDatakey, String rootTargetName, String rootTargetType)
    {
       
        Connection conn = null;
        
        CompositeAppRegistry compReg = new CompositeAppRegistry ();
        try
        {
           
            // The connection comes from the execution context and is closed in the finally block
            // whether population succeeds or fails.
            conn = EMExecutionContext.getExecutionContext().getConnection();
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            // Folder names are looked up in the message bundle for the request's locale; the
            // resulting translated name is also part of each folder's datakey.
            ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale); 
            // Keys are child targets and values their parent targets; deploymentServers is handed
            // over for the call to fill.
            Map<ManageableEntity,ManageableEntity>  mapTargets = compReg.getCompAppTreeData (rootTargetName, rootTargetType, conn, deploymentServers);
            Set<ManageableEntity> children = new HashSet<ManageableEntity> (mapTargets.keySet());
            Set<ManageableEntity> parents = new HashSet<ManageableEntity> (mapTargets.values());
            Map<String,String> folderDataKey = new HashMap <String, String>(); 
            String returnedDataKey ="";  //To be used as container for return values from addChildTarget and addChildFolder method calls
            Map<ManageableEntity,String> dataKeyMap = new HashMap<ManageableEntity,String>(); // Map of target to data key   
            // The union of parents and children, so a target that is both a child and a parent is
            // placed once.
            Set<ManageableEntity> targets = new HashSet <ManageableEntity>(parents);
            targets.addAll(children);
            // Targets already placed in the tree; later passes attach a child under its parent's
            // node only if the parent is in this set.
            Set<ManageableEntity> createdNodes = new HashSet <ManageableEntity>();
            String pos="";
            
//Part 1: add the top-level targets (domains, coherence clusters, SOA infrastructure, databases) to their folders in the tree
            for (ManageableEntity target: targets)
            {
                // Reset per target so a type matching no branch leaves the empty literal and is
                // not marked as created.
                returnedDataKey="";
                if (target.getType().equals("weblogic_domain") )
                {
                        // folderDataKey maps a category to its folder's datakey so each folder is
                        // added once per population.
                        if (folderDataKey.get("weblogic_domain") == null)
                        {
                            folderDataKey.put("weblogic_domain",addChildFolder(tree, rootDatakey, msgBundle.getString("WEBLOGIC_DOMAINS")));
                        }
                        returnedDataKey = addChildTarget(tree, folderDataKey.get("weblogic_domain"), target.getType(), target.getName());
                        dataKeyMap.put(target, returnedDataKey);
                }
                else if (target.getType().equals("oracle_coherence"))
                {
                        if (folderDataKey.get("oracle_coherence") == null)
                            {
                            String coherenceFolderKey= addChildFolder(tree, rootDatakey, msgBundle.getString("COHERENCE_CLUSTERS"));
                              folderDataKey.put("oracle_coherence",coherenceFolderKey );

                            }
                        returnedDataKey=addChildTarget(tree, folderDataKey.get("oracle_coherence"), target.getType(), target.getName());
                        dataKeyMap.put(target, returnedDataKey);
                      }
                else if (target.getType().equals("oracle_soainfra"))
                {
                    if (folderDataKey.get("SOA") == null)
                    {
                        folderDataKey.put("SOA",addChildFolder(tree, rootDatakey, msgBundle.getString("SOA") ));

                    }
                    returnedDataKey=addChildTarget(tree, folderDataKey.get("SOA"), target.getType(), target.getName());
                    dataKeyMap.put(target, returnedDataKey);                                                       
                }
                else if (target.getType().equals("oracle_database") || target.getType().equals("oracle_dbsys"))
                {
                    // Both oracle_database and oracle_dbsys share the databases folder.
                    if (folderDataKey.get("oracle_database") == null)
                    {
                        folderDataKey.put("oracle_database",addChildFolder(tree, rootDatakey, msgBundle.getString("DATABASES") ));
                        
                    }
                    // Database targets are not recorded in dataKeyMap, so no later pass can nest a
                    // child under a database node.
                    pos = folderDataKey.get("oracle_database");                                               
                    returnedDataKey=addChildTarget(tree, pos, target.getType(), target.getName());
                }
            // A target whose type matched no branch still holds the empty-literal reference and
            // stays in the set for the next pass.
            if (returnedDataKey!="")
                {
                  createdNodes.add(target);
                }
            }
            // Leaves only the targets the first pass did not place.
            targets.removeAll(createdNodes); // Remove all targets which have been added to the tree already
            
           
//Part 2: add the intermediate targets, under their parent node if it was created, otherwise under the folder
            for (ManageableEntity target: targets)
            {   returnedDataKey="";
                // Application clusters always go straight into the application deployments folder,
                // where the third pass can then nest their applications.
                if (target.getType().equals("j2ee_application_cluster") )
                {
                   if (folderDataKey.get("j2ee_application") == null)
                   {
                       folderDataKey.put("j2ee_application",addChildFolder(tree, rootDatakey, msgBundle.getString("APPLICATION_DEPLOYMENTS")));
                   }
                   returnedDataKey=addChildTarget(tree, folderDataKey.get("j2ee_application"), target.getType(), target.getName() );
                   dataKeyMap.put(target, returnedDataKey);                                           
                }
            
                else if (target.getType().equals("weblogic_cluster"))
                {
                   if (folderDataKey.get("weblogic_domain") == null)
                   {
                         folderDataKey.put("weblogic_domain",addChildFolder(tree, rootDatakey, msgBundle.getString("WEBLOGIC_DOMAINS") ));
                   }
                    // A cluster nests under its domain's node only when the parent is a
                    // weblogic_domain placed in the first pass; otherwise it falls back to the
                    // WebLogic domains folder, which is created here if needed.
                    if (mapTargets.get(target).getType().equals("weblogic_domain")   && createdNodes.contains(mapTargets.get(target)))                                                               
                    {
                        pos = dataKeyMap.get (mapTargets.get (target)); 
                    }
                    else 
                    {
                        pos = folderDataKey.get ("weblogic_domain");                                                       
                    }
                   returnedDataKey=addChildTarget (tree,pos, target.getType(), target.getName() );     
                   dataKeyMap.put(target, returnedDataKey);                                           

                }
                else if (target.getType().equals("oracle_coherence_cache") || target.getType().equals("oracle_coherence_node"))
                {
                 if (folderDataKey.get("oracle_coherence") == null)
                       {
                           folderDataKey.put("oracle_coherence", addChildFolder(tree, rootDatakey, msgBundle.getString("COHERENCE_CLUSTERS") ));
                       }
                   // Caches and nodes nest under their coherence cluster's node when that cluster
                   // was placed in the first pass, otherwise under the coherence clusters folder.
                   if (mapTargets.get(target).getType().equals("oracle_coherence")  && createdNodes.contains(mapTargets.get(target)))                                                                
                   {
                    pos = dataKeyMap.get (mapTargets.get (target)); 
                   }
                   else
                   {
                    pos = folderDataKey.get ("oracle_coherence");                                                        }
                   returnedDataKey=addChildTarget(tree, pos, target.getType(), target.getName() );
                      dataKeyMap.put(target, returnedDataKey);                                           
  
                }
                else if (target.getType().equals("oracle_soa_folder"))
                {
                    if (folderDataKey.get("SOA") == null)
                    {
                        folderDataKey.put("SOA", addChildFolder(tree, rootDatakey, msgBundle.getString("SOA") ));

                    }
                    // A SOA folder nests under its SOA infrastructure node when that parent was
                    // placed in the first pass, otherwise under the SOA category folder.
                    if (mapTargets.get (target).getType().equals ("oracle_soainfra")   && createdNodes.contains(mapTargets.get(target)))                                                                
                    {
                     pos = dataKeyMap.get (mapTargets.get (target)); 
                    }
                    else
                    {
                     pos = folderDataKey.get ("SOA");                                                        }
                  returnedDataKey=addChildTarget(tree, pos, target.getType(), target.getName() );
                    dataKeyMap.put(target, returnedDataKey);                                           

                }                
                else if (target.getType().equals("fusion_apps_cluster_app"))
                {
                    // Fusion cluster applications always go into the fusion applications folder,
                    // where the third pass can nest their applications.
                    if (folderDataKey.get("fusion_apps_j2ee_app") == null)
                    {
                        folderDataKey.put("fusion_apps_j2ee_app", addChildFolder(tree, rootDatakey,  msgBundle.getString("FUSION_APPLICATIONS")  ));
                    }
                     pos = folderDataKey.get ("fusion_apps_j2ee_app");                                                        
                    returnedDataKey=addChildTarget(tree, pos, target.getType(), target.getName() );
                    dataKeyMap.put(target, returnedDataKey);                                           
                 }
            if (returnedDataKey!="")
                {
                  createdNodes.add(target);
                }
            }
            // What remains are the types neither pass handled; the third pass places all of them.
            targets.removeAll(createdNodes);
                
       

//Part 3: add all remaining targets, that is, children whose parent was not placed in the tree by the earlier parts

        for (ManageableEntity target: targets)
        {
            // For example, with app cluster c1 placed in the second pass, an application whose
            // parent is c1 goes under c1's node; with any other parent it goes into the
            // application deployments folder.
            if (target.getType().equals("j2ee_application") )
            {
                if (folderDataKey.get("j2ee_application") == null)
                {
                    folderDataKey.put("j2ee_application", addChildFolder(tree, rootDatakey, msgBundle.getString("APPLICATION_DEPLOYMENTS") ));
                 }
                if (mapTargets.get(target).getType().equals("j2ee_application_cluster")   && createdNodes.contains(mapTargets.get(target)) )
                {
                    pos = dataKeyMap.get (mapTargets.get (target)); 
                    }
                else
                {
                    pos = folderDataKey.get ("j2ee_application");                                                       }
                addChildTarget(tree, pos, target.getType(), target.getName() );
                }
                    
            else if (target.getType().equals("weblogic_j2eeserver"))
            {
                  if (folderDataKey.get("weblogic_domain") == null)
                    {
                            folderDataKey.put("weblogic_domain",addChildFolder(tree, rootDatakey,  msgBundle.getString("WEBLOGIC_DOMAINS") ));
                    }
                // A server nests under its parent when that parent is a domain or cluster already
                // placed, so a chain domain d1, cluster c1, server ms1 ends as d1 > c1 > ms1
                // across the three passes.
                if ((mapTargets.get(target).getType().equals("weblogic_domain") || mapTargets.get(target).getType().equals("weblogic_cluster")) && createdNodes.contains(mapTargets.get(target)))                                                             
                {
                    pos = dataKeyMap.get (mapTargets.get (target)); 
                    }
                else 
                {
                    pos = folderDataKey.get ("weblogic_domain");                                                  }
                addChildTarget (tree, pos , target.getType(), target.getName() );
            }

            else if (target.getType().equals("bea_alsb"))
            {
                // Service bus targets always go into the shared SOA folder.
                if (folderDataKey.get("SOA") == null)
                {
                    folderDataKey.put("SOA", addChildFolder(tree, rootDatakey, msgBundle.getString("SOA")));
                }
               pos = folderDataKey.get ("SOA");                                                      
                addChildTarget (tree, pos, target.getType(), target.getName() );
            }
                
            else if (target.getType().equals("host"))
            {
               // Hosts always go into their own hosts folder.
               if (folderDataKey.get("host") == null)
               {
                    folderDataKey.put("host", addChildFolder(tree, rootDatakey,msgBundle.getString("HOSTS") ));
               }
                pos = folderDataKey.get ("host");                                                      
               addChildTarget (tree, pos, target.getType(), target.getName() );
            }
            else if (target.getType().equals("oracle_soa_composite"))
            {
                if (folderDataKey.get("SOA") == null)
                {
                    folderDataKey.put("SOA", addChildFolder(tree, rootDatakey,  msgBundle.getString("SOA") ));
                }
                // A composite nests under a SOA folder or SOA infrastructure node when that parent
                // was placed, otherwise under the SOA category folder.
                if ((mapTargets.get(target).getType().equals("oracle_soa_folder") || mapTargets.get(target).getType().equals("oracle_soainfra"))  && createdNodes.contains(mapTargets.get(target)))                                                               
                {
                    pos = dataKeyMap.get (mapTargets.get (target)); 
                    }
                else
                {
                    pos = folderDataKey.get ("SOA");                                               }
                returnedDataKey=addChildTarget(tree, pos, target.getType(), target.getName() );
            }
                
            else if (target.getType().equals("fusion_apps_j2ee_app"))
            {
                 if (folderDataKey.get("fusion_apps_j2ee_app") == null)
                    {
                    folderDataKey.put("fusion_apps_j2ee_app", addChildFolder(tree, rootDatakey, msgBundle.getString("FUSION_APPLICATIONS") ));
                    }
                // A fusion application nests under its cluster application's node when that node
                // was placed in the second pass.
                if (mapTargets.get (target).getType ().equals ("fusion_apps_cluster_app")  && createdNodes.contains(mapTargets.get(target)) )
                   {
                   pos = dataKeyMap.get (mapTargets.get (target)); 
                   }
                else
                   {
                 pos = folderDataKey.get ("fusion_apps_j2ee_app"); 
                   }
                addChildTarget(tree, pos, target.getType(), target.getName() );
            }
            else
            {
                // Any type not matched above, including types that are neither parents nor known
                // children, lands in the others folder.
                if (folderDataKey.get("OTHERS") == null)
                {
                    folderDataKey.put("OTHERS", addChildFolder(tree, rootDatakey, msgBundle.getString("OTHERS") ));
                    
                    }
                        pos = folderDataKey.get ("OTHERS");                                                      
                        addChildTarget(tree, pos, target.getType(), target.getName() );
                             }                                                              
        }          
        }
    catch(Exception e)
        {
            // Any failure is logged and swallowed, leaving whatever folders and arcs were added
            // before it in the tree.
            s_log.error("Error in navigation tree", e);
        }
    finally
    {
        JDBCUtil.close(conn);
    }
            }
        
    private String addChildFolder(EMTree tree, String parentId, String translatedFolderName)
    {
        return addChildFolder(tree, parentId, translatedFolderName, null);
    }
  
    private String addChildFolder(EMTree tree, String parentId, String translatedFolderName, String folderOutcome)
    {
        // The datakey combines the translated folder name with the parent's datakey, so the same
        // name under the same parent always yields the same folder key.
        String folderDatakey = TargetControlsStandards.generateDatakey("FOLDER", translatedFolderName + parentId);
        Graph<String> graph = tree.getGraph();
        graph.addArc(new Arc(COMPAPP_CUSTOM_RELATION, parentId, folderDatakey));
        // The translated name is stored in the folder's cache so the folder node can be labelled.
        Map<String, Object> folderData = getCacheData(tree.getCache(), folderDatakey);
        folderData.put("FOLDER_NAME", translatedFolderName);
        if (folderOutcome != null && folderOutcome.length() > 0)
        {
            // An outcome is stored only when non-empty; the three-argument overload passes null,
            // so folders here never get one.
            folderData.put("NODE_OUTCOME", folderOutcome);
        }
        return folderDatakey;
    }
    
    private String addChildTarget(EMTree tree, String parentId, String targetType, String targetName)
    {
        // The target's datakey is derived from type and name alone, so adding the same target
        // twice yields the same datakey and another arc to the same node.
        String targetDatakey = TargetControlsStandards.generateTargetID(targetType, targetName);
        Graph<String> graph = tree.getGraph();
        String relation = COMPAPP_CUSTOM_RELATION;
        // Coherence caches and nodes also get an arc in the default context relation.
        if (targetType.equals("oracle_coherence_cache") || targetType.equals("oracle_coherence_node") ) 
        {
             // Coherence caches and nodes get an extra arc in the default-context relation in
             // addition to the custom relation arc.
             graph.addArc(new Arc("default-context", parentId, targetDatakey));
        }
        graph.addArc(new Arc(relation, parentId,targetDatakey));
        return targetDatakey;
    }

}
