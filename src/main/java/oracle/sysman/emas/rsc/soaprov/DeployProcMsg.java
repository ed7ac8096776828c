/*
 * Supplies the English display texts for the steps of SOA provisioning procedures as a Java
 * resource bundle. Each row of the static contents table pairs a string key with its text, and
 * getContents hands that table to ListResourceBundle, which reads it on the first lookup and
 * builds a key map from it. The keys cover a procedure that deploys composites onto a target SOA
 * Infra server, and one that extracts artifacts from a source domain into a gold image and
 * migrates them to a destination domain. Most labels have a matching key ending in _DESC that
 * holds a longer description.
 */
package oracle.sysman.emas.rsc.soaprov;

import java.util.ListResourceBundle;

/**
 * Must stay public with a usable no-argument constructor (here the implicit one), because
 * ResourceBundle.getBundle creates bundle classes reflectively from the base name
 * "oracle.sysman.emas.rsc.soaprov.DeployProcMsg". DeployProcMsg_en extends it and inherits this
 * same table.
 */
public class DeployProcMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when a key is first requested, not on every lookup, and keeps
     * the map it builds in the bundle instance. Every row must hold a String key at index 0 and a
     * non-null value at index 1. A null in either place throws NullPointerException when the map
     * is built, and a non-String key throws ClassCastException. If two rows shared a key, the
     * later row would replace the earlier one in the map without any error.
     */
    @Override
    public Object[][] getContents() {
                // Returns the static array itself, not a copy, so every DeployProcMsg and
                // DeployProcMsg_en instance builds its map from the same rows.
                return contents;    }
    /**
     * Keys match exactly and are case-sensitive: getString("MIGRATE_JPS") on this bundle yields
     * "Migrate JPS Configuration", and getString("MIGRATE_JPS_DESC") yields "Migrates JPS Policy
     * and Credentials stores". A key found neither here nor in a parent bundle makes getString
     * throw MissingResourceException, so renaming a key here breaks any lookup still using the old
     * name. Several texts repeat under different keys, for example DEPLOY_COMPOSITES and
     * DEPLOY_COMPOSITES_PHASE both map to "Deploy SOA Composites". Since lookups go by key and not
     * by text, a key cannot be dropped just because its text duplicates another's. The field is
     * package-private, so other classes in this package can read the rows directly.
     */
    static final Object[][] contents = {
            {
                    "DEPLOY_SOA_COMPOSITES",       "Deploy SOA composites"
            } ,
            {
                    "SOA_COMPOSITE_DEPLOY_DESC",   "Procedure for provisioning SOA Composites on a selected soainfra domain."
            } ,
            {
                    "SOA_COMPOSITE_DEPLOY_ORACLE_SOFTWARE_TYPE", "Middleware Provisioning"
            } ,
            {
                    "ON_TARGET_SOAINFRA",  "On Target SOA Infra Server"
            },
            {
                    "ON_TARGET_SOAINFRA_DESC",  "Actions executed on target SOA Infra Server"
            } ,
            {
                    "PREPARE_AND_DEPLOY_COMPOSITES",  "Prepare and deploy Composites"
            } ,
            {
                    "PREPARE_AND_DEPLOY_COMPOSITES_DESC",  "Prepare and deploy composites"
            } ,
            {
                    "STAGE_COMPOSITE_JAR",  "Stage SOA Composite from software library"
            } ,
            {
                    "STAGE_COMPOSITES_JAR_DESC",  "Composite jar is placed in stage area"
            } ,
            {
                    "STAGE_COMPOSITE_FROM_ABSPATH",  "Stage Composite jar from file system"
            } ,
            {
                    "STAGE_COMPOSITE_FROM_ABSPATH_DESC",  "Composite jar is staged from file system"
            } ,
            {
                    "STAGE_PLAN_XML",  "Stage config plan from software library"
            } ,
            {
                    "STAGE_PLAN_XML_DESC",  "Configuration plan is staged in this phase"
            } ,
            {
                    "DEPLOY_SOA_COMPOSITES_DESC",   "Composites are deployed in the target soa infra domain"
            } ,
            {
                      "CLEAN_TEMP_FILES", "Cleanup Stage area"
            },
            {
                      "CLEAN_TEMP_FILES_DESC", "Stage area is cleaned up after deployment"
            },
            {
                    "STAGE_TOOLKIT",                      "Stage Toolkit"
            },
            {
                    "STAGE_TOOLKIT_ON_SOURCE",            "Stage Toolkit On Source"
            },
            {
                    "STAGE_TOOLKIT_DESC",  "Toolkit containing scripts to perform deployment is downloaded from software library"
            },
            {
                    "UNZIP_TOOLKIT",                      "Unzip Toolkit"
            },
            {
                    "UNZIP_TOOLKIT_ON_SOURCE",            "Unzip Toolkit on Source"
            },
            {
                    "UNZIP_TOOLKIT_DESC",   "Toolkit is unpacked in this step"
            },
            {
                    "CLONE_SOA_ARTIFACTS", "SOA Artifacts Provisioning"
            },
            {
                    "CLONE_SOA_ARTIFACTS_DESC", "Deployment procedure to provision SOA artifacts"
            },
            {
                    "SOA_ARTIFACTS_PROV_ORACLE_SOFTWARE_TYPE", "Middleware Provisioning"
            },
            {
                    "SOA_ARTIFACTS_PROV_ORACLE_SOFTWARE_DESC", "Procedure for provisioning SOA Artifacts such as SOA composites, Web Services policies and Java Platform Security configuration."
            },
            {
                    "ON_SOURCE_SOAINFRA", "On Source SOA Infra Domain"
            },
            {
                    "ON_SOURCE_SOAINFRA_DESC", "Creates and transfers gold image of SOA Artifacts to destination."
            },
            {
                    "PREPARE_TOOLKIT", "Prepare toolkit"
            },
            {
                    "PREPARE_TOOLKIT_ON_SOURCE", "Prepare toolkit on source"
            },
            {
                    "PREPARE_TOOLKIT_DESC", "Downloads required scripts from Software Library for performing various operations and stages them to the appropriate location for execution."
            },
            {
                    "CREATE_GOLD_IMAGE_STRUCT", "Create GOLD Image Structure"
            },
            {
                    "CREATE_GOLD_IMAGE_STRUCT_DESC", "Prepares directory structure for building the gold image of SOA artifacts."
            },
            {
                    "EXTRACT_B2B", "Extract B2B Configuration"
            },
            {
                    "EXTRACT_B2B_DESC", "B2B Configuration is extracted."
            },
            {
                    "EXTRACT_B2B_CONFIG", "Extract B2B Configuration Step"
            },
            {
                    "EXTRACT_B2B_CONFIG_DESC", "B2B Configuration is extracted from source MDS."
            },
            {
                    "EXTRACT_COMPOSITES", "Extract SOA Composites"
            },
            {
                    "EXTRACT_COMPOSITES_DESC", "Extracts and packages SOA composites from the Source SOA Infra Domain."
            },
            {
                    "EXTRACT_HUMAN_WF", "Extract Human Workflow artifacts"
            },
            {
                    "EXTRACT_HUMAN_WF_DESC", "Human Workflow artifacts are extracted in this phase."
            },
            {
                    "EXTRACT_VIEWS_STEP", "Extract Views"
            },
            {
                    "EXTRACT_VIEWS_STEP_DESC", "Standard workflow views are extracted in this step."
            },
            {
                    "EXTRACT_ATTRIBUTE_LABELS_STEP", "Extract Attribute labels"
            },
            {
                    "EXTRACT_ATTRIBUTE_LABELS_STEP_DESC", "All protected Attribute labels are extracted in this step."
            },
            {
                    "EXTRACT_FLEX_FIELD_MAPPINGS_STEP",  "Extract Flexfield mappings"
            },
            {
                    "EXTRACT_FLEX_FIELD_MAPPINGS_STEP_DESC",  "All Non Protected Payload Flexfield mappings are extracted in this step."
            },
            {
                    "UPLOAD_GOLD_IMAGE_PHASE", "Upload Gold Image"
            },
            {
                    "EXTRACT_SOA_COMPOSITES", "Extract SOA Composites"
            },
            {
                    "EXTRACT_SOA_COMPOSITES_DESC", "Executes scripts to extract SOA composites."
            },
            {
                    "PACKAGE_SOA_COMPOSITES", "Package SOA Composites"
            },
            {
                    "PACKAGE_SOA_COMPOSITES_DESC", "Packages SOA composites as individual deployable jars and places them in the staging area."
            },
            {
                    "EXTRACT_JPS", "Extract JPS Artifacts"
            },
            {
                    "EXTRACT_JPS_DESC", "Extracts JPS artifacts to the stage area."
            },
            {
                    "EXTRACT_JPS_CONFIG", "Extract JPS Configuration"
            },
            {
                    "EXTRACT_JPS_CONFIG_DESC", "Extracts JPS Configuration from Source SOA Infra Domain."
            },
            {
                    "EXTRACT_OWSM", "Extract OWSM Assertion Templates and Policies"
            },
            {
                    "EXTRACT_OWSM_DESC", "Extracts OWSM Assertion Templates and Web Service Policies to the staging area."
            },
            {
                    "EXTRACT_OWSM_ASSERTIONS", "Extract Assertion Templates"
            },
            {
                    "EXTRACT_OWSM_ASSERTIONS_DESC", "Extracts Assertion Templates to the staging area."
            },
            {
                    "EXTRACT_OWSM_POLICIES", "Extract Web Service Policies"
            },
            {
                    "EXTRACT_OWSM_POLICIES_DESC", "Extracts Web Service Policies to the staging area."
            },
            {
                    "UPLOAD_GOLD_IMAGE", "GOLD Image Creation"
            },
            {
                    "UPLOAD_GOLD_IMAGE_DESC", "Creates gold image of staged SOA artifacts. If selected, it is also uploaded to Software Library."
            },
            {
                    "ARCHIVE_GOLD_IMAGE", "Archive Gold Image"
            },
            {
                    "ARCHIVE_GOLD_IMAGE_DESC", "Creates an archive of staged SOA artifacts"
            },
            {
                    "TRANSFER_GOLD_IMAGE", "Transfer Gold image"
            },
            {
                    "TRANSFER_GOLD_IMAGE_PHASE", "Transfer Gold Image"
            },
            {
                    "TRANSFER_GOLD_IMAGE_DESC", "Transfers gold image to the Destination SOA Infra Domain."
            },
            {
                    "CLEAN_UP_SOURCE_STAGE", "Cleanup Staging Area"
            },
            {
                    "CLEAN_UP_SOURCE_STAGE_DESC", "Clears the staging area"
            },
            {
                    "CLEANUP_SOURCE_STAGE", "Cleanup Staging Area"
            },
            {
                    "CLEANUP_SOURCE_STAGE_DESC", "Stage area is cleaned in this step"
            },
            {
                    "ON_DESTN_SOAINFRA", "On Destination SOA Infra Domain"
            },
            {
                    "ON_DESTN_SOAINFRA_DESC", "Deploys SOA artifacts on the Destination SOA Infra Domain"
            },
            {
                    "PREPARE_GOLD_IMAGE", "Unpack Gold Image"
            },
            {
                    "PREPARE_GOLD_IMAGE_DESC", "Unpacks SOA artifacts gold image to the staging area for importing it into Destination SOA Infra Domain."
            },
            {
                    "STAGE_GOLD_IMAGE", "Stage Gold Image"
            },
            {
                    "STAGE_GOLD_IMAGE_DESC", "Stages the gold image."
            },
            {
                    "UNZIP_GOLD_IMAGE", "Unzip Gold Image"
            },
            {
                    "UNZIP_GOLD_IMAGE_DESC", "Unzips the gold image to the staging area."
            },
            {
                    "MIGRATE_JPS", "Migrate JPS Configuration"
            },
            {
                    "MIGRATE_JPS_DESC", "Migrates JPS Policy and Credentials stores"
            },
            {
                    "MIGRATE_JPS_POLICYSTORE", "Migrate Policy Store"
            },
            {
                    "MIGRATE_JPS_POLICYSTORE_DESC", "Migrates Policy store"
            },
            {
                    "MIGRATE_JPS_CREDSTORE", "Migrate Credential Store"
            },
            {
                    "MIGRATE_JPS_CREDSTORE_DESC", "Migrates Credential store"
            },
            {
                    "MIGRATE_OWSM", "Migrate OWSM Assertion Templates and Policies"
            },
            {
                    "MIGRATE_OWSM_DESC", "Imports Assertion Templates and Web Service policies."
            },
            {
                    "MIGRATE_OWSM_ASSERTIONS", "Migrate Assertion Templates"
            },
            {
                    "MIGRATE_OWSM_ASSERTIONS_DESC", "Imports Assertion Templates"
            },
            {
                    "MIGRATE_OWSM_POLICIES", "Migrate Web Service policies"
            },
            {
                    "MIGRATE_OWSM_POLICIES_DESC", "Imports Web Service Policies"
            },
            {
                    "MIGRATE_B2B", "Migrate B2B Configuration"
            },
            {
                    "MIGRATE_B2B_DESC", "B2B Configuration is imported in this phase"
            },
            {
                    "MIGRATE_B2B_CONFIG", "Migrate B2B Configuration step"
            },
            {
                    "MIGRATE_B2B_CONFIG_DESC", "B2B Configuration is imported into MDS in this step."
            },
            {
                    "MIGRATE_HUMAN_WF", "Migrate Human Workflow Configuration"
            },
            {
                    "MIGRATE_HUMAN_WF_DESC", "Human WOrkflow Configuration is migrated in this phase"
            },
            {
                    "MIGRATE_VIEWS_STEP", "Migrate Views"
            },
            {
                    "MIGRATE_VIEWS_STEP_DESC", "Standard workflow views are imported in this step."
            },
            {
                    "MIGRATE_ATTRIBUTE_LABELS_STEP", "Migrate Attribute Labels"
            },
            {
                    "MIGRATE_ATTRIBUTE_LABELS_STEP_DESC", "Protected Attribute labels are imported in this step."
            },
            {
                    "MIGRATE_FLEX_FIELD_MAPPINGS_STEP", "Migrate Flexfield mappings"
            },
            {
                    "MIGRATE_FLEX_FIELD_MAPPINGS_STEP_DESC", "Non Protected Payload Flexfield mappings are imported in this step."
            },
            {
                    "DEPLOY_COMPOSITES_PHASE", "Deploy SOA Composites"
            },
            {
                    "DEPLOY_COMPOSITES_PHASE_DESC", "Deploys SOA composites"
            },
            {
                    "DEPLOY_COMPOSITES", "Deploy SOA Composites"
            },
            {
                    "DEPLOY_COMPOSITES_DESC", "Deploys SOA composites"
            },
            {
                    "STAGE_PLAN_FROM_SWLIB", "Stage Configuration Plan from Software Library"
            },
            {
                    "STAGE_PLAN_FROM_SWLIB_DESC", "Stages configuration plan from Software Library."
            },
            {
                    "STAGE_PLAN_FROM_ABSPATH", "Stage Configuration Plan from File system"
            },
            {
                    "STAGE_PLAN_FROM_ABSPATH_DESC", "Stages configuration plan from the file system."
            },
            {
                    "APPLY_CONFIG_PLAN", "Applies configuration plan"
            },
            {
                    "APPLY_CONFIG_PLAN_DESC", "A new configuration plan is applied to the SOA Composite"
            },
            {
                    "DEPLOY_COMPOSITE", "Deploy SOA Composite"
            },
            {
                    "DEPLOY_COMPOSITE_DESC", "Deploys SOA composite on Destination SOA Infra Domain."
            },
            {
                    "CLEAN_UP_DESTN_STAGE", "Clean up Stage area"
            },
            {
                    "CLEAN_UP_DESTN_STAGE_DESC", "Clears the staging area on the destination host"
            },
            {
                    "CLEANUP_DEST_STAGE", "Clean up Stage area"
            },
            {
                    "CLEANUP_DEST_STAGE_DESC", "Clears the staging area on the destination host"
            }
    };
}
