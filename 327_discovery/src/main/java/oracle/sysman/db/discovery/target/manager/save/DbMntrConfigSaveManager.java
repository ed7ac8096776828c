/*
 * Saves the edits made on a database monitoring-configuration page back to the repository. doSave
 * branches on target type: an oracle_cloud_atp target goes to AddCloudTargetManager, and any other
 * target has its own properties saved and its pluggable databases added, edited or deleted from
 * the three PDB lists on the bean. Deletions run at once inside their loop. New PDBs and edited
 * properties are collected and written afterwards in two batched calls. For every target type, the
 * monitoring credential and the PDB manage mode are then stored and the target's cache entry is
 * cleared.
 */
package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import oracle.sysman.db.conf.targetopscore.autonomous.AddCloudTargetManager;
import oracle.sysman.db.discovery.beans.mntrconfig.DbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.discovery.NameValuePair;

public class DbMntrConfigSaveManager {

    private static final Logger   m_log = Logger.getLogger(DbMntrConfigSaveManager.class);

    /**
     * Writes every change held in the bean through the connection of the current execution
     * context, which is not closed here. Any failure is logged and rethrown as a plain Exception.
     * Its message is prefixed with the name held in currentEntity, or is only the original message
     * when no entity was taken up yet, as on both cloud branches.
     */
    public void doSave(DbMntrConfigBean bean) throws Exception {
	    
	    if(m_log.isFinerEnabled()) m_log.entering(this.getClass().getName(), "doSave", new Object[]{bean});
	    ManageableEntity dbMe = null;

	    // createEntitiesList gathers new PDB entities for one createEntities call;
	    // savePropertiesList gathers the container and the edited PDBs for one saveProperties
	    // call.
	    ArrayList<ManageableEntity> createEntitiesList = new ArrayList<ManageableEntity>();
      ArrayList<ManageableEntity> savePropertiesList = new ArrayList<ManageableEntity>();
      
      Connection conn = null;
      // currentEntity lets the catch block name the entity being worked on. After the loops it
      // still names the last PDB taken up, or the container when all three lists are empty, so a
      // failure in the batched calls is reported under that name.
      ManageableEntity currentEntity = null;
      try
      {
          conn = EMExecutionContext.getExecutionContext().getConnection();

          List<TargetProperty> targetPropsList = null;
          
          // cloud targets are modified through AddCloudTargetManager
  	      if(bean.getTargetType().equals("oracle_cloud_atp") && (bean.getAddManager()!=null)){
  	        bean.getAddManager().modifyTarget();
  	      }else if(bean.getTargetType().equals("oracle_cloud_atp") && (null==bean.getAddManager())){
  	        
              dbMe = bean.getManageableEntity();
              AddCloudTargetManager ac = new AddCloudTargetManager();
              ac.modifyTarget(bean.getTargetName(), bean.getTargetType(), bean.getHost(), bean.getEmdUrl(), dbMe);
          }else{
              dbMe = bean.getManageableEntity();
              // Strips the properties that discovery does not support from the container entity
              // before it is queued for the property save.
              TargetUtils.removeUnsupportedProperties(dbMe);
              currentEntity = dbMe;
                      
              savePropertiesList.add(dbMe);
              m_log.info("Saving properties for Manageable Entity = " + dbMe.getName(), new Object[]{});

              targetPropsList = new ArrayList<TargetProperty>();
              TargetProperties tgtProperties = null;
              // Each PDB to add becomes a new entity carrying all of its non-null properties. It
              // also gets a CDBTargetGuid property that is looked up in the repository for the
              // container entity once per PDB.
              for(PDBTargetEntity pdbAddEntity : bean.getPluggableDbsAddList()){
              	
                ManageableEntity pdbMe = new ManageableEntity(pdbAddEntity.getTargetType(), pdbAddEntity.getTargetName());
                currentEntity = pdbMe;
                
                targetPropsList = new ArrayList<TargetProperty>();
                tgtProperties = pdbAddEntity.getProperties();
                // set the CDBTargetGuid property for the newly added PDB
                Enumeration e = tgtProperties.elements();
                int isAppPDB = 0;
                String appRootName = null;
                while (e.hasMoreElements()) {
                  TargetProperty p = (TargetProperty) e.nextElement();
                  if(p ==null){
                    continue;
                  }
                  
                  if(m_log.isFineEnabled()) m_log.fine("Add Pdb : Adding property " + p.getName() + " with value " + p.getValue() + " to PDB Entity " + pdbMe.getName());
                  targetPropsList.add(p);
                  
                  // The app-PDB flag is set only when is_app_pdb is exactly "YES". Any other
                  // value, or no such property, leaves the PDB linked to the container alone.
                  if("is_app_pdb".equals(p.getName()) && "YES".equals(p.getValue())){
                    isAppPDB = 1;
                  }
                  
                  // container_name names the application root. If several entries carry it, the
                  // last one wins; if none does, appRootName stays null.
                  if("container_name".equals(p.getName())){
                    appRootName = p.getValue();
                  }
                  
                }              	
                targetPropsList.add(new TargetProperty("CDBTargetGuid", EntityManager.instance().getEntityGuid(conn, dbMe)));
                
                TargetProperty targetProperties[] = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
                pdbMe.setProperties(targetProperties);
                
                createEntitiesList.add(pdbMe);
                // an app-PDB is also associated with its application root
                if(isAppPDB == 1){
                  AssocInstance associationCDB = new AssocInstance();
                  AssocInstance associationAppPDB = new AssocInstance();
                  
                  // The container links to the PDB by app_composite_contains, and the application
                  // root, an oracle_pdb entity named by container_name, links to it by
                  // composite_contains.
                  associationCDB.setAssocType("app_composite_contains");
                  associationAppPDB.setAssocType("composite_contains");
                  
                  associationCDB.setSource(dbMe);
                  associationCDB.setDestination(pdbMe);
                  ManageableEntity appRootEntity = new ManageableEntity("oracle_pdb", appRootName);
                  associationAppPDB.setSource(appRootEntity);
                  associationAppPDB.setDestination(pdbMe);

                  pdbMe.setAssociations(new AssocInstance[] {associationCDB, associationAppPDB});
                }else{
                  // A plain PDB gets the single app_composite_contains association from the
                  // container.
                  AssocInstance assoc = new AssocInstance();
                  assoc.setSource(dbMe);
                  assoc.setAssocType("app_composite_contains");
                  assoc.setDestination(pdbMe);
                  pdbMe.setAssociations(new AssocInstance[] {assoc});
                }
                TargetUtils.cleanCache(pdbAddEntity.getTargetName(), pdbAddEntity.getTargetType());
                m_log.info("Adding PDB Entity = " + pdbMe.getName(), new Object[]{});
  
              }
              
              // Edited PDBs get a fresh entity holding only the non-null properties from the bean.
              // Unlike added PDBs, they receive no CDBTargetGuid or associations and join the
              // batched property save.
              for(PDBTargetEntity pdbEditEntity : bean.getPluggableDbsEditList()){
                ManageableEntity pdbMe = new ManageableEntity(pdbEditEntity.getTargetType(), pdbEditEntity.getTargetName());
                currentEntity = pdbMe;

                targetPropsList = new ArrayList<TargetProperty>();
                tgtProperties = pdbEditEntity.getProperties();
                Enumeration e = tgtProperties.elements();
                while (e.hasMoreElements()) {
                   TargetProperty p = (TargetProperty) e.nextElement();
                   if(p ==null){
                      continue;
                   }
                  if(m_log.isFineEnabled()) m_log.fine("Edit pdb : Adding property " + p.getName() + " with value " + p.getValue() + " to PDB Entity " + pdbMe.getName());
                  targetPropsList.add(p);
                }              	
                TargetProperty targetProperties[] = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
                
                pdbMe.setProperties(targetProperties);
                savePropertiesList.add(pdbMe);
                TargetUtils.cleanCache(pdbEditEntity.getTargetName(), pdbEditEntity.getTargetType());
                
                m_log.info("Editing PDB Entity = " + pdbMe.getName(), new Object[]{});                                        
              }
              
              // Deletions are issued immediately, one call per PDB, before the batched create and
              // save below.
              for(PDBTargetEntity pdbDeleteEntity : bean.getPluggableDbsRemoveList()){
                  ManageableEntity pdbMe = new ManageableEntity(pdbDeleteEntity.getTargetType(), pdbDeleteEntity.getTargetName());
                  currentEntity = pdbMe;
                  m_log.info("Deleting PDB Entity = " + pdbMe.getName(), new Object[]{});
                  EntityManager.instance().deleteEntity(conn, pdbMe, false);
                  TargetUtils.cleanCache(pdbDeleteEntity.getTargetName(), pdbDeleteEntity.getTargetType());	            
              }
                        
              // New PDBs are created with their associations in one call, after the deletions
              // above.
              if(createEntitiesList.size() > 0)
              {
                  //remove the columns not supported by dbdiscovery
                  TargetUtils.removeUnsupportedProperties(createEntitiesList);
                  
                  //create the entities in the repository
                  EntityManager.instance().createEntities(conn, createEntitiesList.toArray(new ManageableEntity[0]), true);
              }
              
              // On this branch the container is always in the save list, so this property save
              // always runs.
              if(savePropertiesList.size() > 0)
              {
                  //remove the columns not supported by dbdiscovery
                  TargetUtils.removeUnsupportedProperties(savePropertiesList);
                  
                  //save properties of the entities in the repository
                  EntityManager.instance().saveProperties(conn, savePropertiesList.toArray(new ManageableEntity[0]));
              }
          }
          
          // Each credential field stays an empty string when the bean lacks the matching property,
          // and a repeated property keeps its last value. Names compare case-sensitively.
          String monitorUserName      = "";
          String monitorPassword      = "";
          String monitorRole          = "";
          
          for (TargetEntityProperty mntrProp : bean.getMntrCredsProperties())
          {
              if("UserName".equals(mntrProp.getPropertyName()))
              {
                  monitorUserName = mntrProp.getPropertyValue();
              }
              if("password".equals(mntrProp.getPropertyName()))
              {
                  monitorPassword = mntrProp.getPropertyValue();
              }
              if ("Role".equals(mntrProp.getPropertyName()) )
              {
                  monitorRole = mntrProp.getPropertyValue();
              }
          }
          // The type-specific utility turns the three values into a credential set name and a
          // credential object, which are stored as the target's monitoring credential. This step
          // runs for cloud targets as well.
          NameValuePair<String, EMCredential> credsObject = TargetUtilFactory.instance().getMonitoringCredNameNCredentialObject(bean.getTargetType(), monitorUserName, monitorPassword, monitorRole);
          EMCredentialService credService = EMSecurityContext.getCredentialService();
          credService.setMonitoringCredential(conn, bean.getTargetName(), bean.getTargetType(), credsObject.getName(), credsObject.getValue());

          //set the PDB manage mode for the CDB
          DatabaseDiscoverNSaveUtils.setPDBManageModeForCDB(conn, bean.getTargetName(), bean.getTargetType(), bean.getPdbManageMode());

          // The cache is cleared last, after the credential and manage-mode updates.
          TargetUtils.cleanCache(bean.getTargetName(), bean.getTargetType());
          if(m_log.isFinerEnabled()) m_log.exiting(this.getClass().getName(), "doSave", new Object[0]);
      }
      catch(Exception ex)
      {
          m_log.severe("DbMntrConfigSaveManager-doSave-ex" , ex);
          Exception wrapperException = null;
          if(currentEntity != null)
          {
              wrapperException = new Exception(currentEntity.getName()+ " : " + ex.getMessage());
          }
          else
          {
              wrapperException = new Exception(ex.getMessage());
          }
          throw wrapperException;
      }
    }
}
