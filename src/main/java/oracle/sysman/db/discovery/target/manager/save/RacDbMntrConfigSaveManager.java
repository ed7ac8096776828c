/*
 * Applies a monitoring-configuration edit for a RAC database: the RAC entity and edited instances
 * and PDBs have their properties saved, added instances and PDBs are created with their
 * associations, and removed ones are deleted. Removals are issued at once inside their loops,
 * while creations and property saves are collected in two lists and submitted in batch calls after
 * every loop has run. The monitoring credential and the PDB manage mode are written last, and then
 * the RAC target's cache is cleared. Throughout, currentEntity tracks the entity being built so
 * that any failure is rethrown with that entity's name prefixed.
 */
package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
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

public class RacDbMntrConfigSaveManager {
    /**
     * Logger instance.
     */
    private static final Logger m_log = Logger.getLogger(RacDbMntrConfigSaveManager.class);

    /**
     * Saves the RAC database, its instances, PDBs and monitoring credentials to Enterprise Manager.
     * @throws Exception
     */
    public void doSave(final RacDbMntrConfigBean bean) throws Exception {
        // The entry trace, and its argument array, is built only when finer logging is enabled.
        if (m_log.isFinerEnabled()) {
            m_log.entering(getClass().getName(), "doSave", new Object[] { bean });
        }

        // Entities collected here are created in one createEntities call near the end: the RAC
        // entity alongside each added instance, plus each added PDB.
        final ArrayList<ManageableEntity> createEntitiesList = new ArrayList<ManageableEntity>();
        // Entities whose properties are updated in one saveProperties call: the RAC entity itself
        // plus each edited instance and PDB.
        final ArrayList<ManageableEntity> savePropertiesList = new ArrayList<ManageableEntity>();

        Connection conn = null;
        // Holds the entity being processed so the catch block can prefix its name to the error
        // message; it is never reset, so errors from the batch calls and the credential save carry
        // the name of the last entity assigned here.
        ManageableEntity currentEntity = null;
        try {
            // This single connection is shared by every repository call below, including the
            // immediate deletes.
            conn = EMExecutionContext.getExecutionContext().getConnection();
            // Get the ManageableEntity instance from bean
            final ManageableEntity racMe = bean.getManageableEntity();
            currentEntity = racMe;
            // The RAC entity is always in the save list, so its properties are saved even when no
            // instance or PDB changes.
            savePropertiesList.add(racMe);
            m_log.info("Added entity to the savePropertiesList = " + racMe.getName());

            final List<TargetEntityProperty> racdbAllProperties = bean.getAllProperties();
            TargetProperty serviceNameTP = null;
            // Takes the first property named ServiceName from the RAC database; that one value is
            // given to every added and edited instance, which is why instance-level ServiceName
            // properties are skipped below.
            for (TargetEntityProperty p : racdbAllProperties) {
                if ("ServiceName".equals(p.getPropertyName())) {
                    serviceNameTP = new TargetProperty("ServiceName", p.getPropertyValue());
                    break;
                }
            }

            // Associations of the RAC entity gathered across all added instances.
            final List<AssocInstance> racAssociations = new ArrayList<>();
            for (final RacInstanceTargetEntity racInstAddEntity : bean.getRacInstancesAddList()) {
                // Add Instance
                final ManageableEntity instMe = new ManageableEntity(racInstAddEntity.getTargetType(), racInstAddEntity.getTargetName());
                currentEntity = instMe;
                // Each new instance is monitored through the agent URL recorded for that instance.
                instMe.setAgent(racInstAddEntity.getEmdUrl());
                final List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
                // The RAC ServiceName is always the first entry in each instance's property array.
                targetPropsList.add(serviceNameTP);
                for (TargetEntityProperty staticProp : racInstAddEntity.getProperties()) {
                    // Skipped so the instance does not carry a second ServiceName besides the RAC
                    // one.
                    if (staticProp.getPropertyName().equals("ServiceName")) {continue;}
                    TargetProperty targetProperty = new TargetProperty(staticProp.getPropertyName(),staticProp.getPropertyValue());
                    targetPropsList.add(targetProperty);
                    if (m_log.isFineEnabled()) m_log.fine("Add Rac Instance : Adding property "+targetProperty.getName()+" with value "+targetProperty.getValue()+" to Rac Instance Entity "+instMe.getName());
                }
                final TargetProperty[] targetProperties = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
                instMe.setProperties(targetProperties);
                final List<AssocInstance> associations = new ArrayList<>();
                // racMe is the same object on every pass, so when it is finally created it carries
                // the agent URL of the last added instance.
                racMe.setAgent(racInstAddEntity.getEmdUrl());
                // racMe is queued together with each new instance, so with two added instances the
                // list holds racMe, inst1, racMe, inst2.
                createEntitiesList.add(racMe);
                createEntitiesList.add(instMe);

                m_log.info("Add Rac Instance : Added entity to the createEntitiesList = "+racMe.getName());
                m_log.info("Add Rac Instance : Added entity to the createEntitiesList = " + instMe.getName());

                /*
                 * Add Associations as well to racMe and racIE assoc
                 */
                AssocInstance assoc = new AssocInstance();
                // Each new instance is linked from the RAC entity by two associations,
                // cluster_contains and rac_instance.
                assoc.setSource(racMe);
                assoc.setDestination(instMe);
                assoc.setAssocType("cluster_contains");
                associations.add(assoc);
                assoc = new AssocInstance();
                assoc.setSource(racMe);
                assoc.setDestination(instMe);
                assoc.setAssocType("rac_instance");
                associations.add(assoc);

                // The RAC entity's associations build up on every pass, so after the loop
                // they hold the two associations of each added instance.
                racAssociations.addAll(associations);
                // The array is rebuilt from the growing list on each pass, so the last pass sets
                // the complete set.
                racMe.setAssociations(racAssociations.toArray(new AssocInstance[0]));

                // Clears cached data for the instance so later reads reflect the change.
                TargetUtils.cleanCache(racInstAddEntity.getTargetName(), racInstAddEntity.getTargetType());
            }
            // Applying the same OracleHome property value to all the RAC instances
            String syncOH = null;
            // The OracleHome of the first edited instance becomes the value for all edited
            // instances; for example, edits carrying H1, H2, H2 are all saved as H1. If the list
            // is empty, its first entry is null or it has no OracleHome, syncOH stays null and
            // each instance keeps its own value.
            if(!bean.getRacInstancesEditList().isEmpty() && bean.getRacInstancesEditList().get(0) != null && bean.getRacInstancesEditList().get(0).getProperty("OracleHome") != null){
                syncOH = bean.getRacInstancesEditList().get(0).getProperty("OracleHome").getPropertyValue();
            }
            for (final RacInstanceTargetEntity racInstEditEntity : bean.getRacInstancesEditList()) {
                // The repository answer for this instance decides whether its Protocol property is
                // kept.
                boolean isManagedBy13c = DiscoverySQLUtil.isTargetMonitoredBy13cAgent(conn,racInstEditEntity.getTargetName(), racInstEditEntity.getTargetType());
                // Edit instance
                final ManageableEntity instMe = new ManageableEntity(racInstEditEntity.getTargetType(), racInstEditEntity.getTargetName());
                currentEntity = instMe;
                final List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
                targetPropsList.add(serviceNameTP);
                for (TargetEntityProperty staticProp : racInstEditEntity.getProperties()) {
                    if (staticProp.getPropertyName().equals("Protocol")) {
                        // Protocol is written only for instances monitored by a 13c agent;
                        // otherwise it is left out of the property array entirely.
                        if (isManagedBy13c) {
                            TargetProperty targetProperty = new TargetProperty(staticProp.getPropertyName(),staticProp.getPropertyValue());
                            targetPropsList.add(targetProperty);
                        }
                    }else{
                        if (staticProp.getPropertyName().equals("OracleHome") && syncOH != null){
                            // This overwrites the value on the bean's own property object, so the
                            // bean also holds the synchronized home after the call.
                            staticProp.setPropertyValue(syncOH);
                        }
                        // Checked after the OracleHome step; ServiceName is skipped for the same
                        // reason as for added instances.
                        if (staticProp.getPropertyName().equals("ServiceName")) {continue;}
                        TargetProperty targetProperty = new TargetProperty(staticProp.getPropertyName(),staticProp.getPropertyValue());
                        targetPropsList.add(targetProperty);
                        if (m_log.isFineEnabled()) m_log.fine("Edit Rac Instance : Adding property "+targetProperty.getName()+" with value "+targetProperty.getValue()+" to Rac Instance Entity "+instMe.getName());
                    }
                }
                final TargetProperty[] targetProperties = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
                instMe.setProperties(targetProperties);
                // create properties list to be saved.
                savePropertiesList.add(instMe);

                TargetUtils.cleanCache(racInstEditEntity.getTargetName(), racInstEditEntity.getTargetType());

                m_log.info("Edit Rac Instance : Added entity to the savePropertiesList = " + instMe.getName());
            }

            // Removed instances are deleted right away on conn, before any creation or save below
            // is submitted.
            for (final RacInstanceTargetEntity racInstDeleteEntity : bean.getRacInstancesRemoveList()) {
                // delete instance
                final ManageableEntity instMe = new ManageableEntity(racInstDeleteEntity.getTargetType(), racInstDeleteEntity.getTargetName());
                currentEntity = instMe;
                EntityManager.instance().deleteEntity(conn, instMe, false);
                m_log.info("Delete Rac Instance : Deleted entity " + instMe.getName());

                TargetUtils.cleanCache(racInstDeleteEntity.getTargetName(), racInstDeleteEntity.getTargetType());
            }

            for (final PDBTargetEntity pdbAddEntity : bean.getPluggableDbsAddList()) {
                // add pdb
                final ManageableEntity pdbMe = new ManageableEntity(pdbAddEntity.getTargetType(), pdbAddEntity.getTargetName());
                currentEntity = pdbMe;
                final List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
                final TargetProperties tgtProperties = pdbAddEntity.getProperties();
                final Enumeration e = tgtProperties.elements();
                // Set to 1 only for a property is_app_pdb with value YES; appRootName takes the
                // value of container_name, the last one if it appears twice.
                int isAppPDB = 0;
                String appRootName = null;
                while (e.hasMoreElements()) {
                    TargetProperty p = (TargetProperty) e.nextElement();
                    // Null entries in the property enumeration are skipped.
                    if (p == null)
                        continue;
                    if (m_log.isFineEnabled()) m_log.fine("Add Pdb : Adding property "+p.getName()+" with value "+p.getValue()+" to PDB Entity "+pdbMe.getName());
                    targetPropsList.add(p);
                    if ("is_app_pdb".equals(p.getName()) && "YES".equals(p.getValue()))
                    {
                        isAppPDB = 1;
                    }
                    if ("container_name".equals(p.getName()))
                    {
                        appRootName = p.getValue();
                    }
                }
                // The RAC entity's GUID is looked up through conn and appended as CDBTargetGuid,
                // tying the new PDB to this container.
                targetPropsList.add(new TargetProperty("CDBTargetGuid", EntityManager.instance().getEntityGuid(conn, racMe)));
                final TargetProperty[] targetProperties = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
                pdbMe.setProperties(targetProperties);
                createEntitiesList.add(pdbMe);

                m_log.info("Add PDB : Added entity to the createEntitiesList = " + pdbMe.getName());
                // An application PDB gets two associations: app_composite_contains from the RAC
                // entity and composite_contains from an oracle_pdb entity named by container_name.
                if (isAppPDB == 1) {
                    AssocInstance associationCDB = new AssocInstance();
                    AssocInstance associationAppPDB = new AssocInstance();
                    associationCDB.setAssocType("app_composite_contains");
                    associationAppPDB.setAssocType("composite_contains");
                    associationCDB.setSource(racMe);
                    associationCDB.setDestination(pdbMe);

                    ManageableEntity m_appRootEntity = new ManageableEntity("oracle_pdb", appRootName);
                    associationAppPDB.setSource( m_appRootEntity);
                    associationAppPDB.setDestination(pdbMe);
                    pdbMe.setAssociations(new AssocInstance[]{associationCDB,associationAppPDB});


                } else {
                    // Any other PDB gets a single app_composite_contains association from the RAC
                    // entity.
                    AssocInstance assoc = new AssocInstance();
                    assoc.setSource(racMe);
                    assoc.setAssocType("app_composite_contains");
                    assoc.setDestination(pdbMe);
                    pdbMe.setAssociations(new AssocInstance[] { assoc });
                }

                TargetUtils.cleanCache(pdbAddEntity.getTargetName(), pdbAddEntity.getTargetType());
            }

            // Edited PDBs copy their non-null properties unchanged, with no ServiceName or CDB
            // GUID added, and are queued for the property save.
            for (final PDBTargetEntity pdbEditEntity : bean.getPluggableDbsEditList()) {
                // edit pdb
                final ManageableEntity pdbMe = new ManageableEntity(pdbEditEntity.getTargetType(), pdbEditEntity.getTargetName());
                currentEntity = pdbMe;
                final List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
                final TargetProperties tgtProperties = pdbEditEntity.getProperties();
                final Enumeration e = tgtProperties.elements();
                while (e.hasMoreElements()) {
                    TargetProperty p = (TargetProperty) e.nextElement();
                    if (p == null)
                        continue;
                    if (m_log.isFineEnabled()) m_log.fine("Edit Pdb : Adding property "+p.getName()+" with value "+p.getValue()+" to PDB Entity "+pdbMe.getName());
                    targetPropsList.add(p);
                }

                final TargetProperty[] targetProperties = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
                pdbMe.setProperties(targetProperties);
                // create properties list to be saved.
                savePropertiesList.add(pdbMe);
                m_log.info("Edit PDB : Added entity to the savePropertiesList = " + pdbMe.getName());

                TargetUtils.cleanCache(pdbEditEntity.getTargetName(), pdbEditEntity.getTargetType());
            }

            for (final PDBTargetEntity pdbDeleteEntity : bean.getPluggableDbsRemoveList()) {
                // delete pdb
                final ManageableEntity pdbMe = new ManageableEntity(pdbDeleteEntity.getTargetType(), pdbDeleteEntity.getTargetName());
                currentEntity = pdbMe;
                // Like removed instances, PDBs are deleted immediately rather than batched.
                EntityManager.instance().deleteEntity(conn, pdbMe, false);
                m_log.info("Delete PDB : Deleted entity " + pdbMe.getName());

                TargetUtils.cleanCache(pdbDeleteEntity.getTargetName(), pdbDeleteEntity.getTargetType());
            }

            // Creation is submitted before the property save; each list first goes through
            // TargetUtils.removeUnsupportedProperties, and an empty list skips its call.
            if (createEntitiesList.size() > 0) {
                TargetUtils.removeUnsupportedProperties(createEntitiesList);
                EntityManager.instance().createEntities(conn, createEntitiesList.toArray(new ManageableEntity[0]), true);
            }
            if (savePropertiesList.size() > 0) {
                TargetUtils.removeUnsupportedProperties(savePropertiesList);
                EntityManager.instance().saveProperties(conn, savePropertiesList.toArray(new ManageableEntity[0]));

            }

            // Save Monitoring Credential
            String monitorUserName = "";
            String monitorPassword = "";
            String monitorRole = "";
            // UserName, password and Role are matched by exact, case-sensitive name; any that is
            // absent keeps its initial value, and a repeated name keeps the last one.
            for (TargetEntityProperty mntrProp : bean.getMntrCredentials()) {
                if ("UserName".equals(mntrProp.getPropertyName())) {
                    monitorUserName = mntrProp.getPropertyValue();
                }
                if ("password".equals(mntrProp.getPropertyName())) {
                    monitorPassword = mntrProp.getPropertyValue();
                }
                if ("Role".equals(mntrProp.getPropertyName())) {
                    monitorRole = mntrProp.getPropertyValue();
                }
            }
            // The factory maps the target type and the three values to a credential set name and a
            // credential object, which are then stored for the RAC target.
            NameValuePair<String, EMCredential> credsObject = TargetUtilFactory.instance().getMonitoringCredNameNCredentialObject(bean.getTargetType(),
                    monitorUserName, monitorPassword, monitorRole);

            EMCredentialService credService = EMSecurityContext.getCredentialService();
            credService.setMonitoringCredential(conn, bean.getTargetName(), bean.getTargetType(), credsObject.getName(), credsObject.getValue());
            // The bean's PDB manage mode is written for the CDB after the credential.
            DatabaseDiscoverNSaveUtils.setPDBManageModeForCDB(conn, bean.getTargetName(), bean.getTargetType(),bean.getPdbManageMode());
            // clean the cache after updating the properties
            TargetUtils.cleanCache(bean.getTargetName(), bean.getTargetType());

            // The exit trace is logged only on the success path.
            if(m_log.isFinerEnabled()) m_log.exiting(getClass().getName(), "doSave");
        } catch (Exception ex) {
            m_log.severe("RacDbMntrConfigSaveManager-doSave-ex", ex);
            // Only the message is carried over, as "name : message"; for example, error X while
            // handling inst2 becomes "inst2 : X". The stack trace survives only in the severe log
            // entry above.
            Exception wrapperException = null;
            if (currentEntity != null) {
                wrapperException = new Exception(currentEntity.getName() + " : " + ex.getMessage());
            } else {
                wrapperException = new Exception(ex.getMessage());
            }
            throw wrapperException;
        }
    }

}
