/*
 * Builds and edits the table of resource overrides for one partition, reading and writing through
 * edit-session MBeans. initOverrides walks the partition's resource groups and creates one
 * PartitionOverrideBean in m_overridesList for each inherited resource of a group that has a
 * template; JMS system modules become hidden parents of their foreign servers. It then attaches
 * any existing override MBeans and fills each bean's original and override attribute values.
 * Editing works on a copy: beginEdit copies the selected row into m_editOvrd,
 * saveOverrideEditChanges merges changed override values back into the matching list bean, and
 * updateOverrideAttributes writes them to override MBeans, creating any that are missing.
 * m_overridesList is the shared state all of these steps search, so it must be built before an
 * edit is saved.
 */
package oracle.sysman.as.wlsc.model.partition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.partition.AttrValueBean;
import oracle.sysman.as.wlsc.model.cvo.partition.AttrValueBean.AttrType;
import oracle.sysman.as.wlsc.model.cvo.partition.PartitionOverrideBean;
import oracle.sysman.as.wlsc.model.cvo.partition.ResourceType;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.as.wlsc.model.utils.security.PasswordUtils;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class PartitionOverridesRegionModel extends BaseTableTxModelBean
{
  /**
   * Bound to the partition message bundle; most read failures in this class are logged at fine or
   * finer level and not rethrown.
   */
  private static final Logger LOG = Logger.getLogger(PartitionOverridesRegionModel.class, "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg");
  
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_partition_PartitionOverridesRegionModel";

  /**
   * Every override bean, including hidden JMS system module parents and foreign server beans; null
   * means the next getCollection call rebuilds it from the MBeans.
   */
  private List<ConsoleValueObject> m_overridesList = null;
  /**
   * Partition wrapper from the last load; updateOverrideAttributes builds its own fresh wrapper
   * instead of reusing this one.
   */
  private WLSMBeanWrapper m_partitionMBean = null;
  private ArrayList<WLSMBeanWrapper> m_overridableResGrpsList = null;;
  
  /**
   * Working copy of the selected row that the popup edits; null until beginEdit or getEditOvrd
   * runs, and again after resetEditOvrd.
   */
  private PartitionOverrideBean m_editOvrd;
  
  /**
   * Used as the first part of the unique keys of foreign destination and foreign connection
   * factory attributes, e.g. "FD:Q1:" in front of each attribute name.
   */
  public static final String FOREIGN_DEST_ABBRV = "FD";
  public static final String FOREIGN_CONN_FACT_ABBRV = "FCF";
  
  /**
   * Passed to every AttrValueBean created during loading; true when the user lacks the Admin role
   * on the target or the role check fails.
   */
  boolean m_readOnlyFlag = false;

  @Override
  public void initializeData()
  {
    super.initializeData();
    
    try
    {
      // The flag is the negation of the Admin role check, so only users holding that role on this
      // target get editable attributes.
      m_readOnlyFlag = !WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), "Admin");  
    } 
    catch (Exception e) 
    {
      // role could not be determined, so the overrides are shown read-only
      m_readOnlyFlag = true;
    }
  }

  /**
   * initOverrides assigns a fresh list before anything can fail, so the returned list is non-null
   * even when loading stopped early.
   */
  @Override
  protected List<ConsoleValueObject> initializeTableData() throws Exception 
  {
    initOverrides();
    return m_overridesList;
  }
  
  @Override
  public void resetTableData()
  {
    // The next getCollection call sees null and rebuilds the list from the MBeans.
    m_overridesList = null;
  }

  public void resetEditOvrd()
  {
    // The next getEditOvrd call sees null and copies the currently selected row again.
    m_editOvrd = null;
  }

  /**
   * Builds the list in three passes: collect the inherited resources of templated groups, attach
   * existing override MBeans, then fill attribute values. Exceptions are only logged at finer
   * level, so a failure leaves a partly built list in place.
   */
  protected void initOverrides() throws Exception
  {
    m_overridesList = new ArrayList<ConsoleValueObject>();
    m_overridableResGrpsList = new ArrayList<WLSMBeanWrapper>();

    try
    {
      ObjectName objectName = super.getObjectNameFromHandle();
      MBeanServerConnection editConn = getEditMBeanConnection();
      m_partitionMBean = new WLSMBeanWrapper(editConn, objectName);

      //
      // Get the partition's resource groups
      WLSMBeanWrapper[] resourceGrpMBeans = m_partitionMBean.getAttributeMBeanArray("ResourceGroups");

      // With no resource groups the list stays empty and no override attributes are read.
      if(resourceGrpMBeans != null && resourceGrpMBeans.length > 0)
      {
        //
        // If a resource group template has been assigned, then rgMBean could 
        //  potentially contain inherited overrides and we collect it's resources.
        for(int i = 0; i < resourceGrpMBeans.length; i++)
        {
          WLSMBeanWrapper rgMBean = resourceGrpMBeans[i];
          WLSMBeanWrapper rgTemplateMBean = (WLSMBeanWrapper) rgMBean.getAttribute("ResourceGroupTemplate");

          // Groups without a template are skipped, so their resources never appear in the table.
          if(rgTemplateMBean != null)
          {
            //
            // Gather the resource types overridable on partition
            getOverridableResourcesFromBean(rgMBean);
          }
        }

        //
        // Fetch existing overrides in partition
        List<String> partitionOvrdAttrs = new ArrayList<String>();

        // Collects each distinct override-list attribute name in first-seen order; e.g. three JDBC
        // beans and one foreign server bean yield two names, so each list attribute is fetched
        // only once.
        for(int i = 0; i < m_overridesList.size(); i++)
        {
          PartitionOverrideBean ovrd = (PartitionOverrideBean) m_overridesList.get(i);

          // - check for unique partition override attribute names
          String  resOvrdListAttrName = ovrd.getResourceType().getPartitionOvrdListAttrName();
          boolean found = false;

          for(String attrName : partitionOvrdAttrs)
          {
            if(attrName.equals(resOvrdListAttrName))
            {
              found = true;
              break;
            }
          }    

          if(found == false)
          {
            partitionOvrdAttrs.add(ovrd.getResourceType().getPartitionOvrdListAttrName());    
          }
        }

        //
        // Now initialize existing overrides
        getExistingOverrideMBeans(m_partitionMBean, partitionOvrdAttrs);

        //
        //Create the original and override values
        //
        for(int i = 0; i < m_overridesList.size(); i++)
        {
          PartitionOverrideBean overrideInfo = (PartitionOverrideBean) m_overridesList.get(i);
          initOverrideAttrs(overrideInfo);
        }
      }    
    }
    catch(Exception e)
    {
      if(LOG.isFinerEnabled())
      {
        LOG.finer("++++ PartitionOverridesRegionModel: " + e);
      }
    }
  }  


  /**
   * Reads the named list attributes of m_parentMBean in one call and binds each override MBean
   * found to the list bean with the same resource name and type; beans without a match keep no
   * override. It calls itself once for each JMS system resource override, so the foreign server
   * overrides held inside it are bound as well.
   */
  private void getExistingOverrideMBeans(WLSMBeanWrapper m_parentMBean, List<String> ovrdAttrs) throws Exception
  {
    AttributeList prtnAttrList = m_parentMBean.getAttributes(ovrdAttrs.toArray(new String[0]));

    for(int i = 0; i < prtnAttrList.size(); i++)
    {
      Attribute attr = (Attribute) prtnAttrList.get(i);

      if(attr.getValue() != null)
      {
        // Each non-null value is cast to a WLSMBeanWrapper array, the form this wrapper returns
        // for MBean-valued list attributes.
        WLSMBeanWrapper[] resourceOvrdMBeans = ((WLSMBeanWrapper[]) attr.getValue());

        for(int j = 0; j < resourceOvrdMBeans.length; j++)
        {  
          WLSMBeanWrapper resourceOvrdMBean = resourceOvrdMBeans[j];
          if(resourceOvrdMBean != null)
          {
            // The lookup matches on name and on a type derived from the MBean type, so same-named
            // resources of different types stay apart.
            String resTypeString = PartitionOverrideBean.extractResourceType(resourceOvrdMBean.getType());
            PartitionOverrideBean overrideInfo = (PartitionOverrideBean) PartitionOverrideBean.findPartitionOverrideBean(m_overridesList, resourceOvrdMBean.getName(), resTypeString);

            //
            // - assign resource override mbean to each existing override bean
            if(overrideInfo != null)
            {
              overrideInfo.setResourceOverrideMBean(resourceOvrdMBean);
              overrideInfo.setHasOverride(true);

              //
              // - descend into the foreign server overrides of a JMS system resource override
              if(overrideInfo.getResourceType().equals(ResourceType.JMS_SYSTEM_RESOURCE))
              {
                List<String> jmsSysOvrdAttrs = new ArrayList<String>();
                jmsSysOvrdAttrs.add(ResourceType.FOREIGN_SERVER_WLS.getRgtResourceListAttrName());

                getExistingOverrideMBeans(resourceOvrdMBean, jmsSysOvrdAttrs);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Fills attributes for the two handled resource types; any other type gets no attributes and
   * only a fine log entry. JDBC values are gathered by hand from nested MBeans, while foreign
   * servers use the generic readers plus their child trees.
   */
  private void initOverrideAttrs(PartitionOverrideBean overrideInfo) throws Exception
  {
    ResourceType resourceType = overrideInfo.getResourceType();

    switch(resourceType)
    {
    case FOREIGN_SERVER_WLS:

      // Original values come first because initExistingOverrideValues iterates the attributes they
      // create; the child headers are appended afterwards so they are not read as override
      // attributes.
      initOriginalValues(overrideInfo);
      initExistingOverrideValues(overrideInfo);
      initFrnSvrChildAttrs(ResourceType.FOREIGN_DESTINATION_WLS, overrideInfo);
      initFrnSvrChildAttrs(ResourceType.FOREIGN_CONNECTION_FACTORY_WLS, overrideInfo);

      break;
      
    case JDBC_SYSTEM_RESOURCE:
     
      // All three stay null when any MBean along the JDBCResource, JDBCDriverParams, Properties
      // path is missing or a read throws, and then show as empty.
      String userName = null;
      String url = null;
      String pw = null;
      // pwIsSet comes from isSet, which reports whether the password has been set.
      Boolean pwIsSet = false;

      try
      {
        WLSMBeanWrapper resourceMBean = overrideInfo.getResourceMBean();
        WLSMBeanWrapper jdbcMBean = (WLSMBeanWrapper) resourceMBean.getAttribute("JDBCResource");
        if(jdbcMBean != null)
        {
          WLSMBeanWrapper jdbcDriverParamsMBean = (WLSMBeanWrapper) jdbcMBean.getAttribute("JDBCDriverParams");
          if(jdbcDriverParamsMBean != null)
          {
            url = (String) jdbcDriverParamsMBean.getAttribute("Url");
            // Only whether a password is set is read; its value is never fetched and is shown as a
            // fixed mask.
            pwIsSet = isSet(jdbcDriverParamsMBean, "Password");
            WLSMBeanWrapper jdbcDriverPropsMBean = (WLSMBeanWrapper) jdbcDriverParamsMBean.getAttribute("Properties");
            if(jdbcDriverPropsMBean != null)
            {
              WLSMBeanWrapper[] propertyMBeans = jdbcDriverPropsMBean.getAttributeMBeanArray("Properties");
              if(propertyMBeans != null)
              {
                for(int i = 0; i < propertyMBeans.length; i++)
                {
                  WLSMBeanWrapper propertyMBean = propertyMBeans[i];
                  Map<String,String> resultMap = new HashMap<String,String>();
                  // The loop continues after a match, so if several properties are named "user"
                  // the last one wins; the name comparison is case-sensitive.
                  String name = (String) propertyMBean.getAttribute("Name");
                  String driverPropValue = (String) propertyMBean.getAttribute("Value");
                  
                  if(name!=null && name.equals("user"))
                  {
                    userName = driverPropValue;
                  }
                }
              }
            }
          }
        }
      }
      catch (Exception e)
      {
        LOG.fine("Exception occurred fetching JDBCSystemResources attribute values for override popup ", e);
      }
      
      // The beans are added in the order User, URL, Password; saveEditChangesRecursive pairs
      // attributes by position, so the edit copy must keep this order.
      AttrValueBean attr = new AttrValueBean(m_readOnlyFlag, "User", userName);
      overrideInfo.addAttribute(attr);
      attr = new AttrValueBean(m_readOnlyFlag, "URL", url);
      overrideInfo.addAttribute(attr);
      attr = new AttrValueBean(m_readOnlyFlag, "Password", pwIsSet ? "********" : null);
      overrideInfo.addAttribute(attr);
      
      WLSMBeanWrapper resourceOvrdMBean = overrideInfo.getResourceOverrideMBean();
      if(resourceOvrdMBean != null)
      {
        for(AttrValueBean at : overrideInfo.getAttributes())
        {
          // The override mask also comes from isSet, so the override password is never read back.
          if ("Password".equals(at.getAttributeName()))
          {
            pwIsSet = isSet(resourceOvrdMBean, "Password");
            at.setAttributeOverrideValue(pwIsSet ? "********" : null);
          }
          else
          {
            // The attribute names "User" and "URL" are read as strings directly from the override
            // MBean.
            String attrOvrdValue = resourceOvrdMBean.getAttributeString(at.getAttributeName());
            at.setAttributeOverrideValue(attrOvrdValue);
          }
        }
      }
      break;

    default:

      if(LOG.isFineEnabled())
      {
        LOG.fine("Unknown resource type encountered in PartitionOverridesRegionModel.initOverrideAttrs()");
      }

      break;
    }
  }


  // - pass null if no prefix desired for Trinidad-friendly AttrValueBean key
  private void initOriginalValues(PartitionOverrideBean overrideInfo, String keyPrefix)
  {
    // For each attribute name the resource type declares, reads the current value from the
    // resource MBean and appends an AttrValueBean; does nothing when the bean or its MBean is
    // null. A failed read is logged and leaves the value null, but the bean is still added.
    if(overrideInfo != null)
    {
      WLSMBeanWrapper resourceMBean = overrideInfo.getResourceMBean();

      if(resourceMBean != null)
      {
        for(String attrName : overrideInfo.getResourceType().getAttributeNames())
        {
          AttrType attrDataType = overrideInfo.getResourceType().getAttrDataType(attrName);
          boolean isSecret = overrideInfo.getResourceType().isAttributeSecret(attrName);
          String attrStringValue = null;
          Object attrObjectValue = null;
          Boolean pwIsSet = false;

          try
          {
            // - numeric attributes are read as objects
            //
            if(AttrType.Long.equals(attrDataType))
            {
              attrObjectValue = resourceMBean.getAttribute(attrName);
            }
            // - handle secreted data
            else if(isSecret)
            {
              pwIsSet = isSet(resourceMBean, attrName);
              attrStringValue = pwIsSet ? "********" : null;
            }
            // - otherwise just get the attrs for display only
            else
            {
              // - avoid getting child information and only get attribute string
              attrStringValue = resourceMBean.getAttributeString(attrName);
            }
          }
          catch (Exception e)
          {
            if(LOG.isFineEnabled())
            {
              LOG.fine("Exception occurred fetching" + overrideInfo.getResourceType() + " attribute " + attrName + " for override popup ", e);
            }
          }      

          AttrValueBean attr = null;

          if(AttrType.Long.equals(attrDataType))
          {
            // Long values are kept as strings, e.g. a Long 30 becomes "30", and the bean is typed
            // Long so the update step parses it back into a Long.
            attr = new AttrValueBean(m_readOnlyFlag, attrName, (attrObjectValue != null) ? attrObjectValue.toString() : null);
            attr.setType(AttrType.Long);
          }
          else
          {
            // - send in isSecret right away to ensure we honor data-shielding
            attr = new AttrValueBean(m_readOnlyFlag, attrName, attrStringValue, isSecret);
          }

          if(attr != null)
          {
            // - make an attr bean Trinidad-friendly with the accessor/mutator methods for each attr
            if(attr.isIsCopyEnabled() && (keyPrefix != null))
            {
              // - keep the unqualified name if prefix is null, otherwise formulate our standard key
              attr.setAttrKeyValue(keyPrefix + attrName);
            }
            overrideInfo.addAttribute(attr);
          }
        }
      }
    }
  }  


  // - init resource attr bean to current values in resource mbean
  private void initOriginalValues(PartitionOverrideBean overrideInfo)
  {
    // Passes no prefix, so top-level attributes keep their plain names as keys.
    initOriginalValues(overrideInfo, null);
  }

  // - init attr bean to current values in existing override mbean
  private void initExistingOverrideValues(PartitionOverrideBean overrideInfo) throws Exception
  {
    // Sets each attribute's override value from the attached override MBean and leaves all values
    // untouched when none is attached. Long attributes become their string form, secrets become
    // the mask or null, others are read as strings; read failures propagate to the caller.
    WLSMBeanWrapper resourceOvrdMBean = overrideInfo.getResourceOverrideMBean();
    if(resourceOvrdMBean != null)
    {
      for(AttrValueBean at : overrideInfo.getAttributes())
      {
        String attrName = at.getAttributeName();

        if(at.getType() == AttrType.Long)
        {
          Object attrOvrdValue = resourceOvrdMBean.getAttribute(attrName);
          at.setAttributeOverrideValue((attrOvrdValue != null) ? attrOvrdValue.toString() : null);
        }
        else
        {
          boolean isSecret = overrideInfo.getResourceType().isAttributeSecret(attrName);
          String attrOvrdValue;
          if(isSecret)
          {
            Boolean pwIsSet = isSet(resourceOvrdMBean, attrName);
            attrOvrdValue = pwIsSet ? "********" : null;
          }
          else
          {
            attrOvrdValue = resourceOvrdMBean.getAttributeString(attrName);
          }
          at.setAttributeOverrideValue(attrOvrdValue);
        }          
      }
    }
  }

  // - add override child information for a foreign server resource attribute
  private void initFrnSvrChildAttrs(ResourceType resourceType, PartitionOverrideBean frnSvrOvrdInfo) throws Exception
  {
    // Appends a tree to the foreign server bean: a localized header for the child type, one name
    // header per child MBean, and under each the child's attributes with any existing override
    // values. Each child also becomes a child PartitionOverrideBean of the foreign server, so
    // updates recurse into it. Other resource types, a null foreign server MBean or an empty child
    // list add nothing.
    WLSMBeanWrapper frnSvrMBean = frnSvrOvrdInfo.getResourceMBean();

    if((frnSvrMBean != null) && ((resourceType == ResourceType.FOREIGN_DESTINATION_WLS) || (resourceType == ResourceType.FOREIGN_CONNECTION_FACTORY_WLS)))
    {
      String attrListName = resourceType.getRgtResourceListAttrName();
      WLSMBeanWrapper[] childMBeans = frnSvrMBean.getAttributeMBeanArray(attrListName);

      if(childMBeans != null && childMBeans.length > 0)
      {
        String headerMsgID;
        String resourceAbbreviation;
        
        if(resourceType.equals(ResourceType.FOREIGN_DESTINATION_WLS))
        {
          headerMsgID = "FOREIGN_DESTINATIONS";
          resourceAbbreviation = FOREIGN_DEST_ABBRV;
        }
        else
        {
          headerMsgID = "FOREIGN_CONNECTION_FACTORIES";
          resourceAbbreviation = FOREIGN_CONN_FACT_ABBRV;
        }
        
        //
        // - set up tree hierarchy for child type
        AttrValueBean resTypeHdrAttr = new AttrValueBean();
        // The header's name is the localized text, so it appears in the attribute tree as a group
        // label.
        String hdr = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", headerMsgID);
        resTypeHdrAttr.setAttributeName(hdr);
        resTypeHdrAttr.setIsResourceTypeHeader(true);
        frnSvrOvrdInfo.addAttribute(resTypeHdrAttr);
        
        List <AttrValueBean> resTypeHdrChildren = new ArrayList<AttrValueBean>();
        resTypeHdrAttr.setChildren(resTypeHdrChildren);

        for(int i = 0; i < childMBeans.length; i++)
        {
          WLSMBeanWrapper childMBean = childMBeans[i];
          if(childMBean != null)
          {
            PartitionOverrideBean childOvrdInfo = new PartitionOverrideBean();
            childOvrdInfo.setResourceDisplayName(childMBean.getName());
            childOvrdInfo.setResourceName(childMBean.getName());
            childOvrdInfo.setResourceType(childMBean.getType());
            childOvrdInfo.setResourceMBean(childMBean);
            
            frnSvrOvrdInfo.addChild(childOvrdInfo);

            String name = childMBean.getName();
            
            //
            // - create attr for child resource name and add resource type's children attributes
            AttrValueBean resNameHdrAttr = new AttrValueBean();
            resNameHdrAttr.setAttributeName(name);
            resNameHdrAttr.setIsResourceNameHeader(true);
            
            List <AttrValueBean> resNameHdrChildren = new ArrayList<AttrValueBean>();
            // This empty list is replaced below by the child's own attribute list once
            // initOriginalValues has filled it.
            resNameHdrAttr.setChildren(resNameHdrChildren);
            resTypeHdrChildren.add(resNameHdrAttr);
            
            //
            // - re-use init original values to initialize any resource attributes, but pass a prefix
            //    so each attribute gets a unique key
            String keyPrefix = resourceAbbreviation + ":" + name + ":";
            initOriginalValues(childOvrdInfo, keyPrefix);
            
            //
            // - assign children of resource to header and then look for an existing
            //    overridden value
            resNameHdrAttr.setChildren(childOvrdInfo.getAttributes());
            
            WLSMBeanWrapper childOverrideMBean = null;
            WLSMBeanWrapper[] childOvrdMBeans = null;
            
            // - try to find existing override set up in foreign server override hierarchy
            WLSMBeanWrapper foreignSvrOvrdMBean = frnSvrOvrdInfo.getResourceOverrideMBean();
            if(foreignSvrOvrdMBean != null)
            {
              // The same child list attribute name is read from the foreign server override as
              // from the foreign server itself.
              String ovrdListAttrName = resourceType.getRgtResourceListAttrName();
              childOvrdMBeans = foreignSvrOvrdMBean.getAttributeMBeanArray(ovrdListAttrName);
            }
            
            if(childOvrdMBeans != null && childOvrdMBeans.length > 0)
            {
              // Override MBeans are matched to children by name only, and the first match wins.
              for(WLSMBeanWrapper ovrdMBean : childOvrdMBeans)
              {
                if(ovrdMBean.getName().equals(childMBean.getName()))
                {
                  childOverrideMBean = ovrdMBean;
                  break;
                }
              }
              
              if(childOverrideMBean != null)
              {
                childOvrdInfo.setResourceOverrideMBean(childOverrideMBean);
                childOvrdInfo.setHasOverride(true);
                // Runs only after the child's attributes exist, since it fills override values
                // into them.
                initExistingOverrideValues(childOvrdInfo);
              }
            }        
          }
        }
      }
    }
  }


  /**
   * Reads every resource list attribute a template can contribute from one resource group and adds
   * an override bean for each resource inherited into the partition. A JMS system resource becomes
   * a hidden bean with one child bean per foreign server; every other resource becomes a visible
   * top-level bean. Because createOverrideBean appends each bean to m_overridesList, foreign
   * servers appear both as list entries and as children of their module.
   */
  private void getOverridableResourcesFromBean(WLSMBeanWrapper rgMBean) throws Exception
  {
    String[] overridableResourcesListAttrNames = ResourceType.getRgtResourceListAttrNames();
    AttributeList attrList = rgMBean.getAttributes(overridableResourcesListAttrNames);

    for(int i = 0; i < attrList.size(); i++)
    {
      Attribute attr = (Attribute) attrList.get(i);

      if(attr.getValue() != null)
      {
        WLSMBeanWrapper[] resourceMBeans = ((WLSMBeanWrapper[]) attr.getValue());

        for(int j = 0; j < resourceMBeans.length; j++)
        {
          WLSMBeanWrapper resourceMBean = resourceMBeans[j];
          if(resourceMBean != null)
          {
            ObjectName resObjName = resourceMBean.getObjectName();

            //
            // - only resources inherited into the partition are overridable
            if(ScopeUtil.isInherited(resObjName, getEditMBeanConnection())) 
            {
              //
              // - add JMS Sys Res's + descendants as top-level overrides
              String resType = resourceMBean.getType();

              if("JMSSystemResource".equals(resType)) 
              {
                String jmsSysResName = resourceMBean.getName();
                WLSMBeanWrapper jmsResMBean = resourceMBean.getAttributeMBean("JMSResource");

                //
                // - hide technical, top-level 'jms sys module' so create a dummy override prop bean
                //    and mark it as not displayed in table but used as reference to display
                //    the descendants who may inherit this resource override container
                PartitionOverrideBean jmsSysResInfo = createOverrideBean(resourceMBean, rgMBean, jmsSysResName);
                jmsSysResInfo.setDisplayInTable(false);

                WLSMBeanWrapper[] foreignServersMBeans = jmsResMBean.getAttributeMBeanArray("ForeignServers");

                if(foreignServersMBeans != null && foreignServersMBeans.length > 0)
                {
                  for(int k = 0; k < foreignServersMBeans.length; k++)
                  {
                    //
                    // - for each foreign server, add child override prop bean of its own        
                    WLSMBeanWrapper foreignSvrMBean = foreignServersMBeans[k];

                    if(foreignSvrMBean != null)
                    {
                      // E.g. module ModA with foreign server FS1 gives the display name
                      // "ModA/FS1"; getJMSSysModMBean later splits on "/" to find ModA's bean
                      // again.
                      String foreignSvrName = jmsSysResName + "/" +  foreignSvrMBean.getName();
                      PartitionOverrideBean fsInfo = createOverrideBean(foreignSvrMBean, rgMBean, foreignSvrName);

                      //
                      // - child-level attributes are initialized later from the overrides list
                      //
                      // - add foreignServer override to parent
                      jmsSysResInfo.addChild(fsInfo);
                    }
                  }
                }

                //
                // - jmsSysResInfo was already added to the overrides list by createOverrideBean()
              }
              else
              {
                //
                // - createOverrideBean() adds the resource to the overrides list
                createOverrideBean(resourceMBean, rgMBean, null);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Uses the given display name or else the MBean's own name, records the owning group's name and
   * canonical handle when a group is given, and appends the bean to m_overridesList as a side
   * effect.
   */
  private PartitionOverrideBean createOverrideBean(WLSMBeanWrapper resourceMBean, WLSMBeanWrapper rgMBean, String overrideResDisplayName)
  {
    PartitionOverrideBean overrideInfo = new PartitionOverrideBean();

    if(overrideResDisplayName != null)
    {
      overrideInfo.setResourceDisplayName(overrideResDisplayName);
    }
    else
    {
      overrideInfo.setResourceDisplayName(resourceMBean.getName());
    }

    overrideInfo.setResourceName(resourceMBean.getName());
    overrideInfo.setResourceType(resourceMBean.getType());


    if(rgMBean != null)
    {
      overrideInfo.setResourceGroup(rgMBean.getName());
      overrideInfo.setResourceGroupHandle(rgMBean.getObjectName().getCanonicalName());
    }

    overrideInfo.setResourceMBean(resourceMBean);
    m_overridesList.add(overrideInfo);

    return overrideInfo;
  }
  
    @Override
    protected void update(Object context) throws Exception
    {
        // Only the "edit" context triggers a write; any other context does nothing. toString is
        // called directly, so context must be non-null.
        if("edit".equals(context.toString()))
        {
            updateOverrideAttributes();
        }
    }

  /**
   * Returns quietly when no edit is in progress; otherwise merges the edit copy into its list bean
   * and pushes the changed values to override MBeans through a fresh partition wrapper. Update
   * failures are logged as warnings and rethrown.
   */
  public void updateOverrideAttributes() throws Exception
  {
    PartitionOverrideBean changedOvrdInfo = null;

    // - sanity-check
    if(m_editOvrd == null)
    {
      return;
    }

    // - copy the edit changes into the matching override bean
    changedOvrdInfo = saveOverrideEditChanges();

    // - now update any changed attributes
    try
    {
        MBeanServerConnection editConn = getEditMBeanConnection();
        WLSModelContext context = getWLSModelContext();
        // The model context receives the same edit connection before anything is written.
        context.setDomainEditMBeanServerConnection(editConn);
        
        ObjectName objectName = super.getObjectNameFromHandle();
        WLSMBeanWrapper partitionMBean = new WLSMBeanWrapper(editConn, objectName);

        updateOverrideAttributes(changedOvrdInfo, partitionMBean, m_overridesList);
    }
    catch(Exception e)
    {
        LOG.warning("Exception occurred while updating partition resource override", e);
        throw e;
    }
  }


  // - saves the edit changes when in create mode
  public void saveCreateModeEditChanges()
  {
    // Only merges the edit copy into the list bean; nothing is written to MBeans.
    saveOverrideEditChanges();
  }


  /**
   * Finds the list bean with the edit copy's resource name and type and merges the copy into it;
   * returns null when none matches. m_editOvrd must be set, since its name and type are read
   * without a check.
   */
  public PartitionOverrideBean saveOverrideEditChanges()
  {
    PartitionOverrideBean changedBean = (PartitionOverrideBean) PartitionOverrideBean.findPartitionOverrideBean(m_overridesList, m_editOvrd.getResourceName(), m_editOvrd.getResourceTypeString());

    if(changedBean != null)
    {
      saveEditChangesRecursive(changedBean, m_editOvrd);
    }

    return changedBean;
  }


  /**
   * Compares attributes pairwise in list order, copies differing override values into changedBean
   * and sets its change flag when any differ, then recurses into children paired by position. If
   * the edit bean has more attributes than the list bean, the extra ones are skipped after a fine
   * log entry. The pairing relies on the edit bean being a copy that keeps the same order.
   */
  public void saveEditChangesRecursive(PartitionOverrideBean changedBean, PartitionOverrideBean editBean)
  {
    // - reset the changed flag before comparing attributes
    changedBean.setContainsOverrideChanges(false);

    // - iterate current attr set and check for changes in edit attr set
    if((changedBean != null) && (editBean != null))
    {
      Iterator<AttrValueBean> chgdAttrs = changedBean.getAttributes().iterator();  
      List<AttrValueBean> editAttrs = editBean.getAttributes();

      if(editAttrs != null && chgdAttrs != null) 
      {
        for(AttrValueBean editAttr : editAttrs)
        {
          if(chgdAttrs.hasNext())
          {
            AttrValueBean chgdAttr = chgdAttrs.next();

            if(!chgdAttr.overrideEquals(editAttr))
            {
              chgdAttr.setAttributeOverrideValue(editAttr.getAttributeOverrideValue());
              changedBean.setContainsOverrideChanges(true);
            }
          }
          else
          {
            if(LOG.isFineEnabled())
            {
              LOG.fine("Attributes missing in PartitionOverridesRegionModel.saveEditChangesRecursive()");
            }
            break;
          }
        }
      }

      // - iterate and save changes in child-level overrides
      if(changedBean.getChildren() != null && changedBean.getChildren().size() > 0 && editBean.getChildren() != null && editBean.getChildren().size() > 0)
      {
        Iterator<PartitionOverrideBean> chgd = changedBean.getChildren().iterator();
        PartitionOverrideBean changedChild;

        if(chgd != null)
        {
          for(PartitionOverrideBean editChild : editBean.getChildren())
          {
            if(chgd.hasNext())
            {
              changedChild = chgd.next();
              saveEditChangesRecursive(changedChild, editChild);
            }
          }
        }
      }
    }
  }

  // - return the existing override mbean, or create and assign one if none exists
  private static WLSMBeanWrapper getOverrideMBean(PartitionOverrideBean info, WLSMBeanWrapper ctorMBean, List<ConsoleValueObject> overridesList) throws Exception
  {
    // Creates the override MBean at most once per bean: once created it is stored on the bean, so
    // later calls and child lookups reuse it.
    WLSMBeanWrapper overrideMBean = info.getResourceOverrideMBean();

    // - create the override mbean if missing
    if(overrideMBean == null)
    {
      overrideMBean = createOverrideMBean(info, ctorMBean, overridesList);
      info.setResourceOverrideMBean(overrideMBean);
    }

    return overrideMBean;
  }


  /**
   * Invokes the type's create-override operation on the parent with the resource name and returns
   * the new override MBean. Foreign server overrides are created under the JMS system module's
   * override instead of ctorMBean; failures are logged and rethrown.
   */
  private static WLSMBeanWrapper createOverrideMBean(PartitionOverrideBean info, WLSMBeanWrapper ctorMBean, List<ConsoleValueObject> overridesList) throws Exception
  {
    WLSMBeanWrapper resourceOvrdMBean = null;
    ResourceType rt = info.getResourceType();
    String createOp = rt.getCreateOverrideOpName();
    String resourceName = info.getResourceName();
    WLSMBeanWrapper parentMBean = ctorMBean;

    try
    {
      // - foreign server overrides are created under the JMS system module override
      if("ForeignServer".equals(rt.getBaseName()))
      {
        parentMBean = getJMSSysModMBean(info, ctorMBean, overridesList);
      }
      resourceOvrdMBean =  parentMBean.invokeOperationMBean(createOp, resourceName);
    }
    catch(Exception ex)
    {
      LOG.fine("Error creating Override MBean, resourceName = " + resourceName + " createOp = " + createOp, ex);
      throw ex;
    }
    return resourceOvrdMBean;
  }


  // - auto-create foreign server's parent JMS System Module too as part of descendant creation
  private static WLSMBeanWrapper getJMSSysModMBean(PartitionOverrideBean fsInfo, WLSMBeanWrapper partitionMBean, List<ConsoleValueObject> overridesList) throws Exception
  {
    // Finds the module bean by the part of the display name before the first "/", e.g. "ModA/FS1"
    // yields "ModA", then gets or creates its override MBean under the partition. Returns null
    // when the display name is null.
    WLSMBeanWrapper sysModOvrdMBean = null;
    String displayName = fsInfo.getResourceDisplayName();

    if(displayName != null)
    {
      String[] tokens = displayName.split("/");
      if(tokens.length > 0)
      {
        String jmsSysResName = tokens[0];
        ConsoleValueObject cvo = PartitionOverrideBean.findPartitionOverrideBean(overridesList, jmsSysResName, ResourceType.JMS_SYSTEM_RESOURCE.getName());
        PartitionOverrideBean sysResInfo = (PartitionOverrideBean) cvo;     
        sysModOvrdMBean = getOverrideMBean(sysResInfo, partitionMBean, overridesList);
      }
    }

    return sysModOvrdMBean;
  }


  // - wrapper for proper access to recursive call
  public static void updateOverrideAttributes(PartitionOverrideBean info, WLSMBeanWrapper partitionMBean, List<ConsoleValueObject> overridesList) throws Exception
  {
    // Callers pass the partition MBean, which becomes the parent for creating top-level override
    // MBeans.
    updateOverrideAttributesRecursive(info, partitionMBean, overridesList);
  }


  /**
   * Depth-first write of one bean and then its children. The override MBean is fetched or created
   * only when requiresUpdate says so, then changed non-empty values are set on it; each child is
   * processed with this bean's override MBean as its parent, so child overrides are created under
   * it.
   */
  private static void updateOverrideAttributesRecursive(PartitionOverrideBean info, WLSMBeanWrapper ctorMBean, List<ConsoleValueObject> overridesList) throws Exception
  {
    WLSMBeanWrapper overrideMBean = null;

    // - get (and possibly create if necessary) the override mbean for this bean if it
    //    requires an update
    if(PartitionOverrideBean.requiresUpdate(info))
    {
      overrideMBean = getOverrideMBean(info, ctorMBean, overridesList);
    }

    if(info.isContainsOverrideChanges())
    {
      List<AttrValueBean> attrList = info.getAttributes();

      for(AttrValueBean attr : attrList)
      {
        // Null and empty override values are skipped, so clearing a field in the editor never
        // unsets an existing override; so is the mask of a secret that is set but unchanged.
        if(attr.getAttributeOverrideValue() !=  null && attr.getAttributeOverrideValue().length() > 0
           && PasswordUtils.passwordModified(attr.getAttributeOverrideValue()))
        {
          //
          // - Long-typed attributes are set as Long objects
          //
          if(attr.getType() == AttrType.Long)
          {
            // The string is parsed with new Long, so a non-numeric value throws
            // NumberFormatException and ends the update.
            overrideMBean.setAttribute(attr.getAttributeName(), new Long(attr.getAttributeOverrideValue()));
          }
          else
          {
            overrideMBean.setAttribute(attr.getAttributeName(), attr.getAttributeOverrideValue());  
          }
        }
      }
    }

    // - now update any children if there are any
    if(info.getChildren() != null)
    {
      for(PartitionOverrideBean childInfo : info.getChildren())
      {
        updateOverrideAttributesRecursive(childInfo, overrideMBean, overridesList);
      }
    }
  }

  /**
   * Copies the first selected row so edits stay off the table until saved; with nothing selected,
   * the previous copy, possibly null, is returned unchanged.
   */
  public PartitionOverrideBean beginEdit()
  {
  
    PartitionOverrideBean selectedOvrd = getSelectedOvrdBean();
    if(selectedOvrd != null)
    {
      m_editOvrd = PartitionOverrideBean.copy(selectedOvrd);
    }

    return m_editOvrd;
  }

  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    // Only the first call after construction or resetTableData reads the MBeans; load failures are
    // logged, and an empty or partial table is shown.
    if(m_overridesList == null)
    {
      try
      {
        initOverrides();
      }
      catch (Exception e)
      {
        LOG.warning("Exception occurred while initiating partition overrides table.", e);
      }
    }

    return getTableInfo();
  }

  /**
   * Keeps only beans marked for display, which drops the hidden JMS system module beans while
   * keeping their foreign servers.
   */
  public List<ConsoleValueObject> getTableInfo()
  {  
    List<ConsoleValueObject> tableInfo = new ArrayList<ConsoleValueObject>();
    
    for(ConsoleValueObject cvo : m_overridesList)
    {
      PartitionOverrideBean info = (PartitionOverrideBean) cvo;
      if(info.isDisplayInTable())
      {
        tableInfo.add(cvo);
      }
    }
    return tableInfo;
  }

  private PartitionOverrideBean getSelectedOvrdBean()
  {
    PartitionOverrideBean selectedOvrd = null;

    // Only the first selected row is used, even when several are selected.
    List<ConsoleValueObject> selected = getCurrentSelectedRows();
    if(selected.size() > 0)
    {
      selectedOvrd = (PartitionOverrideBean) selected.get(0);
    }

    return selectedOvrd;
  }

  //
  // - invokes the isSet operation on the mbean and returns its result
  private  Boolean isSet(WLSMBeanWrapper mbean, String attributeName)
  {
    // isSet stays false unless the isSet operation reports true.
    Boolean isSet = false;
    // Boolean.TRUE.equals maps a null or non-Boolean result to false, and an exception from the
    // operation also leaves false.
    try
    {
      Object result = mbean.invokeOperation("isSet", attributeName);
      isSet = Boolean.TRUE.equals(result);
    }
    catch(Exception e)
    {
      // pass
    }

    return isSet;
  }
  
  /**
   * Wraps the edit copy's attributes, or an empty list, in a Trinidad tree whose child rows come
   * from each bean's "children" property; calling it can start an edit through getEditOvrd.
   */
  public TreeModel getSelectedAttrList()
  {
    PartitionOverrideBean edit = getEditOvrd();
    List<AttrValueBean> attributes;
    if(edit != null)
    {
      attributes = edit.getAttributes();
    }
    else
    {
      attributes = new ArrayList<AttrValueBean>();
    }

    TreeModel treeModel = new ChildPropertyTreeModel(attributes, "children");
    return treeModel;
  }

  /**
   * Depth-first search in list order: each bean's key is checked before its children and the first
   * match is returned; a null list, a null key or no match gives null.
   */
  public AttrValueBean findAttrValueBean(List<AttrValueBean> attrList, String keyValue)
  {
    AttrValueBean attr = null;

    if(attrList != null && keyValue != null)
    {
      for(AttrValueBean at : attrList)
      {
        // - first check if it's an exact match
        if(keyValue.equals(at.getAttrKeyValue()))
        {
          return at;
        }

        // - and then traverse into any children
        attr = findAttrValueBean(at.getChildren(), keyValue);
        if(attr != null)
        {
          return attr;
        }
      }
    }

    return attr;
  }


  public void setEditOvrd(PartitionOverrideBean m_editOvrd)
  {
    this.m_editOvrd = m_editOvrd;
  }

  public PartitionOverrideBean getEditOvrd()
  {
    // Lazily starts an edit from the current selection when no copy exists yet.
    if(m_editOvrd == null) 
    {
      beginEdit();
    }

    return m_editOvrd;
  }


  /**
   * Returns the live field, so callers see and can change the model's own list.
   */
  public List<ConsoleValueObject> getOverridesList()
  {
    return m_overridesList;
  }
  
  /**
   * Existing attribute beans keep the flag they were created with; only beans created afterwards
   * use the new value.
   */
  public void setReadOnlyFlag(boolean m_readOnlyFlag)
  {
    this.m_readOnlyFlag = m_readOnlyFlag;
  }

  public boolean isReadOnlyFlag()
  {
    return m_readOnlyFlag;
  }

}
