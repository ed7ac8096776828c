/*
 * Builds tree nodes for a J2EE module's resource-reference and resource-environment-reference
 * mappings, then saves or rolls back the JNDI names edited on them. _getResMappingInfo reads
 * reference beans from the descriptor (DD) bean and pairs each one with the config (DC) bean that
 * has the same reference name. It returns one category node per non-empty reference kind, and each
 * child node carries its beans, parent bean, property names and a one-entry propList.
 * saveResMappings and rollbackResMappings later read those same node properties back. That makes
 * _getResMappingInfo's output the expected input for both of them.
 */
package oracle.sysman.emas.model.oc4j.deploy.tasks;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSDeployConfigBean;

import weblogic.descriptor.DescriptorBean;

public class ConfigJ2eeTaskModel extends DeployTaskModelBase {
  public static final Logger s_log = Logger.getLogger(ConfigJ2eeTaskModel.class); 

  public final static String KEY_RES_NAME = "name";
  public final static String KEY_RES_TYPE = "type";
  public final static String KEY_RES_JNDI_NAME = "jndiName";
  public final static String KEY_RES_DDBEAN = "ddBean";
  public final static String KEY_RES_DCBEAN = "dcBean";
  
  public final static String KEY_INCOMPLETE_RES_REF_MAPPINGS = "incompleteResRefMappings";
  public final static String KEY_RES_PARENT_DCBEAN = "parentDCBean";
  public final static String KEY_RES_PROP_NAME_IN_PARENT_BEAN = "refPropNameInDCBean";
  public final static String KEY_RES_TYP_PROP_NAME = "resTypePropName"; 

  /**
   * Each row: DD property, category label id, DC property, description property,
   * reference name property, reference type property, JNDI name property.
   */
  String[][] resMappingDefs =
    {
      {"ResourceRefs",
       "CONFIG_WEB_RES_MAPPING_LABEL", 
       "ResourceDescriptions",
       "Descriptions",
       "ResRefName",
       "ResType",
       "JNDIName"
      },
      {"ResourceEnvRefs",
       "CONFIG_WEB_RES_ENV_MAPPING_LABEL", 
       "ResourceEnvDescriptions",
       "Descriptions",
       "ResourceEnvRefName",
       "ResourceEnvRefType",
       "JNDIName"
      }
    };

   public void initializeData() {  
      super.initializeData();                    
   }

  public boolean saveGeneralConfig(Object node) throws Exception
  {
    return false;
  }

  /**
   * @param data list of category tree nodes whose children hold the resource mappings.
   * @return <code>true</code> if there are changes for save; <code>false</code> otherwise.
   */
  public boolean saveResMappings(Object data) throws Exception
  { 
    if (data == null || !(data instanceof List)) return false; 
    List<Object> resMappings = (List<Object>) data; 

    boolean updated = false;
    for (int i = 0; i < resMappings.size(); i++)
    {
      AbstractTreeNode categoryNode= (AbstractTreeNode)resMappings.get(i);
      List children = categoryNode.getChildren();
      
      for (int j = 0; j < children.size(); j++)
      {
        AbstractTreeNode node = (AbstractTreeNode) children.get(j); 
        WLSDeployConfigBean bean = (WLSDeployConfigBean)node.getProperty(KEY_RES_DCBEAN);
        // A null DC bean means _getResMappingInfo found no config entry with this reference name,
        // so one has to be created under the parent before the JNDI value can be stored.
        if (bean == null)
        {
          String resName =(String) node.getProperty(KEY_RES_NAME ); 
          WLSDeployConfigBean parentDCBean = (WLSDeployConfigBean)node.getProperty(KEY_RES_PARENT_DCBEAN); 
          String resRefPropNameInParentBean = (String)node.getProperty( KEY_RES_PROP_NAME_IN_PARENT_BEAN);
          String resTypePropName = (String) node.getProperty(KEY_RES_TYP_PROP_NAME);
          // Without the parent config bean no entry can be created, so this mapping is skipped and
          // the loop moves on to the next child.
          if (parentDCBean == null)
          {
            s_log.warning("Parent DConfigBean is null. RefRes does not set for "+resName, new Object[] {});
            continue;
          }
          // The item is created under the DC property recorded from column 2 (for example
          // "ResourceDescriptions"), and its reference-name property (column 4) is set so it pairs
          // with the DD reference the next time mappings are read.
          bean = new WLSDeployConfigBean((DescriptorBean   )parentDCBean.createPropertyItem(resRefPropNameInParentBean));
          bean.setPropertyVal(resTypePropName, resName);  
        }
        
        Map<String,Object> propList = (Map<String,Object>)node.getProperty("propList");  
        // _saveProperties compares the propList entry's value with its oldValue; only a reported
        // change makes the method return true.
        boolean changed =_saveProperties(bean, propList);
        if (changed)
        {               
          node.setProperty("updated", updated);
          updated = true;
        }
      }     
    }    
    return updated;
  }
  
  /**
   * Undoes edits through _rollbackProperties, but only for nodes that already had a matched config
   * bean; nodes whose bean would be created on save are left alone.
   */
  public void rollbackResMappings(Object data) throws Exception {    
    if (data == null || !(data instanceof List)) return;
    List<Object> resMappings = (List<Object>) data;
    boolean updated = false;
    for (int i = 0; i < resMappings.size(); i++)
    {
      AbstractTreeNode categoryNode= (AbstractTreeNode)resMappings.get(i);
      List children = categoryNode.getChildren();
      
      for (int j = 0; j < children.size(); j++)
      {           
        AbstractTreeNode node = (AbstractTreeNode) children.get(j);
        WLSDeployConfigBean bean = (WLSDeployConfigBean)node.getProperty(KEY_RES_DCBEAN);       
        if (bean != null)
        {
          Map<String,Object> propList = (Map<String,Object>)node.getProperty("propList");          
          _rollbackProperties(bean, propList);
        }        
      }
    }
    return;
  }   
  
  public void commitAll(List<Object> data) throws Exception {}

  public void rollbackAll(List<Object> data) throws Exception {}

  /**
   * Resets the ejb node's incomplete flag before scanning, so the flag reflects only this call's
   * references.
   */
  protected List<Object> _getResMappingInfo (
                              final WLSDeployConfigBean parentDDBean,
                              final WLSDeployConfigBean parentDCBean,
                              final AbstractTreeNode ejbNode) 
                                    throws Exception
  {   
    ejbNode.setProperty(KEY_INCOMPLETE_RES_REF_MAPPINGS, Boolean.FALSE);
    List<Object> resMappings = new ArrayList<Object>();

    for (int j = 0; j < resMappingDefs.length; j ++) 
    { 
      Object category = parentDDBean.getPropertyValue(resMappingDefs[j][0]);

      // A reference kind gets a category node only when its DD property is a non-empty array of
      // DescriptorBean; otherwise it adds nothing to the result.
      if (category != null && category.getClass().isArray() && Array.getLength(category) != 0 &&
          DescriptorBean.class.isAssignableFrom(category.getClass().getComponentType()))
      { 
          // The DC property may be an array, a single DescriptorBean or null; the branches below
          // handle each case when looking for a match.
          Object resMapConfigBeans = parentDCBean.getPropertyValue(resMappingDefs[j][2]);

          AbstractTreeNode categoryNode = new AbstractTreeNode(getDeployModel().getLocalizedMessage(resMappingDefs[j][1]));
          categoryNode.setGroupNode(true);
          resMappings.add(categoryNode);
          
          for (int l = 0; l < Array.getLength(category); l++ )
          { 
            WLSDeployConfigBean ddbean = new WLSDeployConfigBean((DescriptorBean) Array.get(category, l));
            String resName = ddbean.getPropertyStringValue(resMappingDefs[j][4]);
            String resType = ddbean.getPropertyStringValue(resMappingDefs[j][5]);
          
            AbstractTreeNode node =  new AbstractTreeNode(resName);
  
            categoryNode.addChild( node);

            node.setProperty("name", resName);
            node.setProperty("type", resType);

            WLSDeployConfigBean matchedConfigBean = null;
            
            if (resMapConfigBeans != null)
            { 
              if (resMapConfigBeans.getClass().isArray())
              {  
                for (int p = 0; p < Array.getLength(resMapConfigBeans); p++ )
                { 
                  WLSDeployConfigBean cbean = new WLSDeployConfigBean((DescriptorBean) Array.get(resMapConfigBeans, p));
                  String resName1 = cbean.getPropertyStringValue(resMappingDefs[j][4]);
                  // Matching is by exact, case-sensitive equality of the reference names, and the
                  // first match wins. For example, a DD ResRefName "jdbc/Orders" pairs with the
                  // first ResourceDescriptions bean whose ResRefName is also "jdbc/Orders".
                  if (resName != null && resName1 != null && resName1.equals(resName))
                  {
                    matchedConfigBean = cbean; 
                    break;
                  }
                } 
              }
              else if (resMapConfigBeans instanceof DescriptorBean) 
              { 
                WLSDeployConfigBean cbean = new WLSDeployConfigBean((DescriptorBean) resMapConfigBeans);
                String resName1 = cbean.getPropertyStringValue(resMappingDefs[j][4]);
                if (resName != null && resName1 != null && resName1.equals(resName))
                {
                  matchedConfigBean = cbean; 
                }
              }
            }              
            boolean tempCreated = false;

            String jndiName = null;
            if (matchedConfigBean !=null) 
            {
              jndiName = matchedConfigBean.getPropertyStringValue(resMappingDefs[j][6]);
            }
            
            // A missing match, or a JNDI name that is empty after trimming, marks the mappings as
            // incomplete on both the field and the ejb node.
            if (jndiName == null || jndiName.trim().length() == 0)
            {
              incompleteResRefMappings = true;
              ejbNode.setProperty(KEY_INCOMPLETE_RES_REF_MAPPINGS, Boolean.TRUE);
              s_log.fine("setting incompleteResRefMappings to true");
            }
  
            node.setProperty(KEY_RES_DDBEAN, ddbean);
            node.setProperty(KEY_RES_DCBEAN, matchedConfigBean);
            node.setProperty(KEY_RES_PARENT_DCBEAN, parentDCBean);
            node.setProperty(KEY_RES_PROP_NAME_IN_PARENT_BEAN, resMappingDefs[j][2]);
            node.setProperty(KEY_RES_TYP_PROP_NAME, resMappingDefs[j][4]);
            node.setProperty("tempCreated", tempCreated);
            node.setProperty(KEY_RES_NAME, resName);
            node.setProperty(KEY_RES_TYPE, resType);

            
            // value and oldValue both start as the current JNDI name, so a later save sees a
            // change only after value is edited.
            Map<String,Object> propList = new HashMap<String,Object>();
            Map propDate = new HashMap();
            propDate.put("name", resMappingDefs[j][6]);
            propDate.put("value", jndiName);
            propDate.put("oldValue", jndiName);
            propList.put(resMappingDefs[j][6], propDate);
            node.setProperty("propList", propList);                                       
          }         
        } 
    }
    return  resMappings;     
  } 
  /**
   * Within this class it is only ever set to true, so it records whether any call to
   * _getResMappingInfo found a reference without a JNDI name.
   */
  protected boolean incompleteResRefMappings = false;
}
