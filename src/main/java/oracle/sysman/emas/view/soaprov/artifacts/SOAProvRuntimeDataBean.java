/*
 * Builds and submits an Enterprise Manager procedure run named "CLONE_SOA_ARTIFACTS" that copies
 * selected SOA artifacts from a reference domain, or from a saved gold image, to a destination
 * host. submitProcedure gets a repository connection and creates a configuration for the latest
 * version of that procedure. populateConfigData then fills it in this order: global flags,
 * transfer variables and the "sourceHost" target (reference mode only), the "destHost" target, and
 * one "compositesTargetHost" target with a child per selected composite. The schedule from the
 * page flow is attached and the run is submitted under instanceName. Two fields carry state
 * between steps: m_connection is set in submitProcedure and read while building the source target,
 * and migrateCompositeSelected is set while computing the flags and read when the composite
 * targets are built.
 */
package oracle.sysman.emas.view.soaprov.artifacts;

import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.management.remote.JMXServiceURL;

import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonProcedureUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emas.model.soaprov.artifacts.AssertionTemplateMetaData;
import oracle.sysman.emas.model.soaprov.artifacts.CompositeMetaData;
import oracle.sysman.emas.model.soaprov.artifacts.GoldImageMetaData;
import oracle.sysman.emas.model.soaprov.artifacts.JPSPolicyMetaData;
import oracle.sysman.emas.model.soaprov.artifacts.SOAProvSQLUtil;
import oracle.sysman.emas.model.soaprov.artifacts.TrainModel;
import oracle.sysman.emas.model.soaprov.artifacts.WSPolicyMetaData;
import oracle.sysman.emas.model.soaprov.util.CommonUtil;
import oracle.sysman.emas.pagemodel.soaprov.artifacts.ScheduleRegionPageModel;

import org.apache.log4j.Logger;

/**
 * Each bean is bound to one instance name and is driven through submitProcedure; the private
 * helpers read selections from the TrainModel passed to them and write procedure variables or
 * target properties.
 */
public class SOAProvRuntimeDataBean
{
    private static final Logger LOGGER = Logger.getLogger(SOAProvRuntimeDataBean.class);
    /**
     * Set to true by setGlobalVariables when at least one composite is selected;
     * setCompositesTargetHostProperties builds per-composite targets only when it is true, so the
     * flag must be computed before the destination target is built.
     */
    private boolean migrateCompositeSelected = false;
    /**
     * Name given to the submitted run through ProcedureManager.submitProcedure.
     */
    private String instanceName;
    /**
     * Connection taken from the execution context at the start of submitProcedure;
     * setSourceHostProperties uses it for the agent home lookup and to get a ProcedureManager, so
     * it is set only after submitProcedure has begun.
     */
    private Connection m_connection;

    public SOAProvRuntimeDataBean(String instanceName)
    {
        this.instanceName = instanceName;
    }

    private String doGetSelectedComposites(TrainModel m_trainModel)
    {
        StringBuffer buf = new StringBuffer();
        List<CompositeMetaData> compositeMdata = m_trainModel.getSelectedComposites();
        if (compositeMdata != null && compositeMdata.size() > 0) {
            Iterator iter = compositeMdata.iterator();
            int counter = 0;
            while (iter.hasNext()) {
                CompositeMetaData mdata = (CompositeMetaData)iter.next();
                // The counter exists only to put a comma before every entry except the first.
                if (counter != 0) {
                    buf.append(",");
                }
                buf.append("/deployed-composites/");
                if(m_trainModel.isProvFromReference() && m_trainModel.getSourceDomainInfo().isHasPartitions()){
                    buf.append(mdata.getPartitionName());
                    buf.append("/");
                }
                buf.append(mdata.getName());
                buf.append("_rev");
                buf.append(mdata.getRevision());
                buf.append("/**");
                ++counter;
            }
            return buf.toString();
        }
        return "";
    }

    /**
     * Joins the selected OWSM assertion templates as
     * "/assertiontemplates/T1,/assertiontemplates/T2"; a null or empty selection gives "".
     */
    private String doGetSelectedAssertionTemplates(TrainModel m_trainModel)
    {
        StringBuffer templatebuf = new StringBuffer();
        List<AssertionTemplateMetaData> templateMdata =
            m_trainModel.getSelectedOwsmTemplates();
        if (templateMdata != null && templateMdata.size() > 0) {
            Iterator iter = templateMdata.iterator();
            int counter = 0;
            while (iter.hasNext()) {
                AssertionTemplateMetaData mdata =
                    (AssertionTemplateMetaData)iter.next();
                if (counter != 0) {
                    templatebuf.append(",");
                }
                templatebuf.append("/assertiontemplates/");
                templatebuf.append(mdata.getTemplateName());
                ++counter;
            }
            return templatebuf.toString();
        }
        return "";
    }

    /**
     * Joins the selected OWSM policies as "/policies/P1,/policies/P2"; a null or empty selection
     * gives "". The result feeds both the owsmPolicySelected flag and the policyList target
     * properties.
     */
    private String doGetSelectedOwsmPolicies(TrainModel m_trainModel)
    {
        StringBuffer policybuf = new StringBuffer();
        List<WSPolicyMetaData> policyMdata =
            m_trainModel.getSelectedOwsmPolicies();
        if (policyMdata != null && policyMdata.size() > 0) {
            Iterator iter = policyMdata.iterator();
            int counter = 0;
            while (iter.hasNext()) {
                WSPolicyMetaData mdata = (WSPolicyMetaData)iter.next();
                if (counter != 0) {
                    policybuf.append(",");
                }
                policybuf.append("/policies/");
                policybuf.append(mdata.getPolicyName());
                counter++;
            }
            return policybuf.toString();
        }
        return "";
    }

    /**
     * Returns the trimmed location's last path segment, used as the plan file name for file-system
     * plans. "/u01/plans/plan.xml" gives a slash index of 10 and so "plan.xml". A null location
     * gives "". When there is no '/' or the only one is at index 0, the last backslash is used
     * instead. "C:\plans\p.xml" therefore gives "p.xml", while "/p.xml" finds no backslash, so it
     * takes substring(0) and returns "/p.xml" unchanged.
     */
    public static String getPlanNameFromLoc(String planLoc)
    {
        String planName = null;
        if (planLoc == null) {
            return "";
        }
        // lastIndexOf returns -1 when the separator is absent, so substring(idx + 1) then returns
        // the whole trimmed string.
        int idx = planLoc.trim().lastIndexOf("/");
        if (idx <= 0) {
            idx = planLoc.trim().lastIndexOf('\\');
        }
        planName = planLoc.trim().substring(idx + 1);
        return planName;
    }

    /**
     * Resolves a software library plan location to the file name stored in its component. When
     * CommonUtil finds no component, the default "plan.xml" is returned. Otherwise getFileName is
     * used, which throws EMSystemException if the component has no file entry.
     */
    public String getPlanFileNameFromSWLibComponentLoc(String planLoc, Connection conn, String emUser) throws UrnException,
                                                                                                              ComponentException
    {
        Component component = CommonUtil.getComponentData(
            conn, planLoc, emUser);
        if(component==null){
            return "plan.xml";
        }
        String fileName = getFileName(component);
        LOGGER.info("Plan File Name from component in swlib : " + fileName);
        return fileName;
    }

    /**
     * Builds the gold image description that is stored in the giMetadataXml source property when a
     * gold image is saved. It carries a fixed label and version, the current time, and the
     * selected templates, policies and composites. The text comes from the object's toString.
     */
    private String doPrepareGIMetadataXml(TrainModel m_trainModel)
    {
        GoldImageMetaData gi =
            new GoldImageMetaData("Prov from Ref", "1.1", new Date());
        gi.setAssertionTemplates(m_trainModel.getSelectedOwsmTemplates());
        gi.setWsPolicies(m_trainModel.getSelectedOwsmPolicies());
        gi.setComposites(m_trainModel.getSelectedComposites());
        JPSPolicyMetaData jpsMd = null;
        // The JPS section exists only when policy store migration, credential store migration or
        // security provider configuration is chosen. Each setter below is guarded by one of these
        // same flags, so it only runs after jpsMd has been created.
        if (m_trainModel.isMigratePolicyStore() ||
            m_trainModel.isMigrateCredStore() ||
            m_trainModel.isConfigureSecProvider()) {
            jpsMd = new JPSPolicyMetaData("jps-config.xml");
        }
        if (m_trainModel.isMigratePolicyStore()) {
            jpsMd.setPolicyStoreFileName("system-jazn-data.xml");
        }
        if (m_trainModel.isMigrateCredStore()) {
            jpsMd.setCredentialStoreFileName("cwallet.sso");
        }
        if (m_trainModel.isConfigureSecProvider()) {
        }
        // The same three-flag test decides whether the JPS section is attached; with none chosen
        // the metadata has no JPS part.
        if (m_trainModel.isMigratePolicyStore() ||
            m_trainModel.isMigrateCredStore() ||
            m_trainModel.isConfigureSecProvider()) {
            gi.setJpsPolicy(jpsMd);
        }
        return gi.toString();
    }

    /**
     * Returns the part of a gold image location after the last '/'. "Components/SOA/gi1" gives
     * "gi1", a location with no '/' is returned whole, and null gives null.
     */
    private String doParseGINameFromLocation(String getProvFromGoldImageLocation)
    {
        if (getProvFromGoldImageLocation == null) {
            return null;
        }
        int idx = getProvFromGoldImageLocation.lastIndexOf("/");
        return getProvFromGoldImageLocation.substring(idx + 1);
    }

    /**
     * Picks the component's main file entry, falling back to the first entry in its file set, and
     * returns that entry's file name. Any failure, including a missing entry, is rethrown as an
     * unchecked EMSystemException carrying the original message and cause.
     */
    private String getFileName(Component cmpt)
    {
        try {
            // Get the FileSet associated with the component.
            FileSet fset = cmpt.getFileSet();
            // Use the main FileEntry, else the first FileEntry in the FileSet
            FileEntry fentry = fset.getMainFileEntry();
            if (fentry == null) {
                // The loop only takes the first element; the break stops it after one pass, and an
                // empty set leaves fentry null.
                for (Iterator fileEntryIter =
                     fset.getFileEntries().iterator(); fileEntryIter.hasNext();) {
                    fentry = (FileEntry)fileEntryIter.next();
                    break;
                }
            }
            // A checked exception is thrown here only so that the catch block below turns it into
            // an EMSystemException.
            if (fentry == null)
                throw new Exception("Failed to get file name for component");

            return fentry.getFileName();
        } catch (Exception e) {
            LocalizedMessage conciseMesage =
                new LocalizedMessage(e.getLocalizedMessage());
            throw new EMSystemException(MessageType.ERROR, conciseMesage, null, e);
        }
    }

    /**
     * Returns the GUID of the submitted run. Every failure is rethrown as a ProcedureException
     * carrying only the original message text, including an EMSystemException raised while the
     * configuration is being filled.
     */
    public String submitProcedure(TrainModel m_trainModel) throws Exception
    {
        try {
            // This assignment must come first, because setSourceHostProperties reads m_connection
            // during populateConfigData.
            m_connection =
                    EMExecutionContext.getExecutionContext().getConnection();
            ProcedureManager procMgr =
                ProcedureManagerFactory.instance(m_connection).getManager();

            // Looks up the newest version of the procedure by its name; the configuration is built
            // from that version.
            Procedure proc = procMgr.getLatestProcedureByName("CLONE_SOA_ARTIFACTS");;
            ProcedureConfiguration procConfig =
                procMgr.createProcedureConfiguration(proc);
            //Get the configData for the Procedure Configuration.
            ConfigData configData = procConfig.getConfigData();
            // The ConfigData taken from procConfig is filled in place before procConfig is
            // submitted.
            populateConfigData(configData, m_trainModel);
            // getScheduleDetails returns null when the page's schedule has no start time.
            procConfig.setSchedule(getScheduleDetails());
            String instGuid = procMgr.submitProcedure(procConfig, instanceName);
            return instGuid;
        } catch (SQLException sqle) {
            throw new ProcedureException(sqle.getMessage());
        } catch (PAFException pafe) {
            throw new ProcedureException(pafe.getMessage());
        } catch (Exception e) {
            throw new ProcedureException(e.getMessage());
        }
    }

    /**
     * Fills the procedure variables and targets from the wizard model. Any exception from the
     * steps is logged. An EMSystemException is rethrown as it is, and anything else is wrapped in
     * one whose message comes from CommonUtil.getExceptionMessage.
     */
    private void populateConfigData(ConfigData configData, TrainModel m_trainModel)
    {
        String emUser = EMExecutionContext.getExecutionContext().getEMUser();
        try {
            // Each staging directory name is a fixed prefix followed by the current time in
            // milliseconds, so separate submissions get separate staging and toolkit directories.
            // The three names are taken from separate Date objects.
            String soaprov = "soaprov" + new Date().getTime();
            String soaprov_dest = "soaprov_dest" + new Date().getTime();
            String toolkit = "toolkit" + new Date().getTime();

            // This step must run before the destination step, because it sets
            // migrateCompositeSelected, which decides whether per-composite targets are built.
            setGlobalVariables(configData, m_trainModel);

            // Only reference mode has a source host. When provisioning from a gold image, only the
            // destination target is configured.
            if (m_trainModel.isProvFromReference()) {
                setGlobalVariablesForGITransfer(configData, m_trainModel,soaprov, soaprov_dest);
                setSourceHostProperties(configData, m_trainModel,emUser, soaprov,toolkit);

            }

            // The destination target is always built, and it also builds the composite targets.
            setDestinationHostProperties(configData, m_trainModel,emUser, soaprov_dest,toolkit);
        } catch (Exception e) {
            LOGGER.error("=== Error submitting the procedure ", e);
            // An EMSystemException already holds a localized message, so it is passed on without
            // being wrapped again.
            if (e instanceof EMSystemException) {
                throw (EMSystemException)e;
            }
            LocalizedMessage detailedMsg =
                new LocalizedMessage(CommonUtil.getExceptionMessage(e));
            throw new EMSystemException(MessageType.ERROR, detailedMsg, detailedMsg,
                                        e);
        }
    }

    /**
     * Sets the boolean procedure variables that tell the procedure which artifact groups to
     * process. The OWSM and composite flags are derived from the same selection strings that are
     * later passed to the targets.
     */
    private void setGlobalVariables(ConfigData configData, TrainModel m_trainModel)
    {
        // isCloudInstance is set only in reference mode, and is true when either the source or the
        // destination domain is a cloud instance.
        if (m_trainModel.isProvFromReference()) {
            setConfigDataBoolean(configData, "isCloudInstance",
                                   m_trainModel.getSourceDomainInfo().isCloudInstance() ||
                                   m_trainModel.getDestDomainInfo().isCloudInstance());
        }
        setConfigDataBoolean(configData, "jpsPolicySelected",
                             m_trainModel.isMigratePolicyStore());
        setConfigDataBoolean(configData, "jpsCredSelected",
                             m_trainModel.isMigrateCredStore());
        // Becomes true when either policies or assertion templates are selected; it is written as
        // migrateOwsmSelected after both checks.
        boolean migrateOwsmSelected = false;

            String selOwsmPol = doGetSelectedOwsmPolicies(m_trainModel);
            // The helpers return "" when nothing is selected, so a trimmed length of at least 1
            // means at least one policy was selected.
            if (selOwsmPol != null && selOwsmPol.trim().length() >= 1) {
                setConfigDataBoolean(configData, "owsmPolicySelected", true);
                migrateOwsmSelected = true;
            } else {
                setConfigDataBoolean(configData, "owsmPolicySelected", false);
            }
            String selAssertTemp =
                doGetSelectedAssertionTemplates(m_trainModel);
            if (selAssertTemp != null && selAssertTemp.trim().length() >= 1) {
                setConfigDataBoolean(configData, "owsmAssertionSelected", true);
                migrateOwsmSelected = true;
            } else {
                setConfigDataBoolean(configData, "owsmAssertionSelected", false);
            }

        setConfigDataBoolean(configData, "migrateOwsmSelected",
                             migrateOwsmSelected);

            // Besides setting the variable, a non-empty composite list sets the field that later
            // enables per-composite targets.
            String selComposites = doGetSelectedComposites(m_trainModel);
            if (selComposites != null && selComposites.trim().length() >= 1) {
                setConfigDataBoolean(configData, "compositeSelected", true);
                migrateCompositeSelected = true;
            } else {
                setConfigDataBoolean(configData, "compositeSelected", false);
            }

        setConfigDataBoolean(configData, "b2bSelected", m_trainModel.isShowB2bInfo());
        setConfigDataBoolean(configData, "hwfSelected", m_trainModel.isShowHwfInfo());

        // The three human workflow sub-flags come from checking the selected HWF artifacts for the
        // names "Views", "FlexFieldMappings" and "AttributeLabels". When HWF is not shown, all
        // three are forced to false and the list is not read.
        if (m_trainModel.isShowHwfInfo()) {
            setConfigDataBoolean(configData, "viewSelected",
                                 m_trainModel.getSelectedHwfArtifacts().contains("Views"));
            setConfigDataBoolean(configData, "ffSelected",
                                 (m_trainModel.getSelectedHwfArtifacts().contains("FlexFieldMappings")));
            setConfigDataBoolean(configData, "alSelected",
                                 (m_trainModel.getSelectedHwfArtifacts().contains("AttributeLabels")));
        } else {
            setConfigDataBoolean(configData, "viewSelected", false);
            setConfigDataBoolean(configData, "ffSelected", false);
            setConfigDataBoolean(configData, "alSelected", false);
        }

        setConfigDataBoolean(configData, "provFromRefEnv", m_trainModel.isProvFromReference());
    }

    /**
     * Sets the variables used to move the gold image between hosts in reference mode: host names
     * and login details for both ends, plus the two per-run staging directory names built in
     * populateConfigData.
     */
    private void setGlobalVariablesForGITransfer(ConfigData configData, TrainModel m_trainModel,
            String soaprov, String soaprov_dest)
    {
        setConfigDataString(configData,"REF_HOST_NAME", m_trainModel.getSrcHostName());
        setConfigDataString(configData,"REF_HOST_USERNAME", m_trainModel.getSourceAdminHostUserName());
        setConfigDataString(configData,"REF_HOST_PASSWORD", m_trainModel.getSourceAdminHostPassword());

        setConfigDataString(configData,"DEST_HOST_NAME", m_trainModel.getDstHostName());
        setConfigDataString(configData,"DEST_HOST_USERNAME", m_trainModel.getDestAdminHostUserName());
        setConfigDataString(configData,"DEST_HOST_PASSWORD", m_trainModel.getDestAdminHostPassword());

        setConfigDataString(configData,"SRC_STAGE_DIR", soaprov);
        setConfigDataString(configData,"DEST_STAGE_DIR", soaprov_dest);
    }

    /**
     * Creates the "sourceHost" target for the reference host. It carries a one-time credential,
     * domain and home locations, staging paths, gold image upload settings and the selected
     * artifact lists. Where the list properties will appear is not known until the target is
     * created.
     */
    private void setSourceHostProperties(ConfigData configData,TrainModel m_trainModel, String emUser, String soaprov, String toolkit) throws CredentialException,
                                                                                                                          SQLException
    {
        // Set target and target properties.
        TargetList sourceHostTList = configData.getTargetList("sourceHost");
        // The target is named after the source host and typed "host"; later properties are set on
        // this object.
        Target srcTgt = sourceHostTList.createTarget(m_trainModel.getSrcHostName(),"host");

        // A one-time credential is built from the entered user name, password and key pair and
        // attached as defaultHostCred, so the run does not rely on stored credentials for this
        // host.
        EMCredentialReference ecr =
        CommonUtil.generateOneTimeHostCredential(m_trainModel.getSourceAdminHostUserName(),
        m_trainModel.getSourceAdminHostPassword(),
        m_trainModel.getSourceAdminHostPublicKey(),m_trainModel.getSourceAdminHostPrivateKey(),srcTgt, true);

        srcTgt.addCredential("defaultHostCred", ecr);
        setTargetProperty(srcTgt, "reposUser", emUser);
        String oracleHome = m_trainModel.getSourceDomainInfo().getSoainfraOracleHome();
        setTargetProperty(srcTgt, "oracleHome", oracleHome);
        setTargetProperty(srcTgt, "wlsHome", m_trainModel.getSourceDomainInfo().getMiddlewareHome());
        setTargetProperty(srcTgt, "middlewareHome", m_trainModel.getSourceDomainInfo().getMiddlewareHome());
        setTargetProperty(srcTgt, "domainHome", m_trainModel.getSourceDomainInfo().getDomainHome());
        setTargetProperty(srcTgt, "protocol", m_trainModel.getSourceDomainInfo().getProtocol());
        setTargetProperty(srcTgt, "scriptLoc", "/scratch/OracleHomes/agent10g/EMStage/" + soaprov + "/scripts");
        setTargetProperty(srcTgt, "stageLocation","EMStage/" + soaprov);
        setTargetProperty(srcTgt, "toolkitLocation","EMStage/" + toolkit);
        setTargetProperty(srcTgt, "toolkitName","toolkit.zip");
        setTargetProperty(srcTgt, "hostName", m_trainModel.getSrcHostName());
        // The default "goldimage.zip" stays only when no gold image is saved; the block below
        // overwrites it with the chosen name.
        setTargetProperty(srcTgt, "giName", "goldimage.zip");
        // The upload flag comes from isSaveGoldImageSelectedByUser, while the block below is
        // controlled by isSaveGoldImage; the two getters are read separately.
        setTargetProperty(srcTgt, "giUploadSelected", String.valueOf(m_trainModel.isSaveGoldImageSelectedByUser()));

        // When a gold image is saved, the source target also gets its name, metadata XML, software
        // library component details, and the absolute path of the zip on the source agent.
        if(m_trainModel.isSaveGoldImage()){
            setTargetProperty(srcTgt,"giName", m_trainModel.getSaveGoldImageName());
            String saveGIMetadataXml = doPrepareGIMetadataXml(m_trainModel);
            setTargetProperty(srcTgt, "giMetadataXml",saveGIMetadataXml);

            setTargetProperty(srcTgt, "componentName",m_trainModel.getSaveGoldImageName());
            setTargetProperty(srcTgt, "componentURN",m_trainModel.getSaveGoldImageLocation());
            setTargetProperty(srcTgt, "componentBinary",m_trainModel.getSaveGoldImageName()+".zip");
            setTargetProperty(srcTgt, "componentDesc", "SOA Artifacts");
            // Looks up the agent's home on the admin server host through m_connection, which
            // submitProcedure has already set.
            String srcEmdRoot = SOAProvSQLUtil.getAgentOracleHome(m_connection, m_trainModel.getSourceDomainInfo().getAdminServerHost());
            // For example, an agent home "/ag", staging name "soaprov123" and image name "gi1"
            // give "/ag/EMStage/soaprov123/gi1.zip"; the same path is added to FILE_LOC_LIST
            // below.
            setTargetProperty(srcTgt,"stageLocAbsPath",srcEmdRoot + "/EMStage/" + soaprov + "/"+
                          m_trainModel.getSaveGoldImageName() + ".zip");

            // The two lists are paired by index: the absolute file to upload and the file entry
            // name it gets in the component.
            List<String> uploadSrcFilePaths = new ArrayList<String>();
            List<String> uploadFileEntryPaths = new ArrayList<String>();

            String filePath =
                srcEmdRoot + "/EMStage/" + soaprov + "/" + m_trainModel.getSaveGoldImageName() + ".zip";
            uploadSrcFilePaths.add(filePath);
            uploadFileEntryPaths.add(m_trainModel.getSaveGoldImageName() + ".zip");
            ProcedureManager pm = ProcedureManagerFactory.instance(m_connection).getManager();
            // These list values are added only if the target already has the named list property;
            // otherwise setListValueToTargetProperty does nothing.
            setListValueToTargetProperty(srcTgt,"FILE_LOC_LIST",uploadSrcFilePaths, pm);
            setListValueToTargetProperty(srcTgt,"FILE_ENTRY_LIST",uploadFileEntryPaths, pm);

        }

        setTargetProperty(srcTgt, "wlsUserName", m_trainModel.getSourceDomainUserName());
        setTargetProperty(srcTgt, "wlsPassword", m_trainModel.getSourceDomainPassword());
        setTargetProperty(srcTgt, "adminServerHost", m_trainModel.getSrcHostName());
        setTargetProperty(srcTgt, "adminServerPort", m_trainModel.getSrcPort());
        setTargetProperty(srcTgt, "soaInfraServerName", m_trainModel.getSourceDomainInfo().getSoaInfraServerDisplayName());
        // The same selection strings used for the global flags go to the target. The GILoc values
        // name the subfolder in the gold image that holds each artifact kind.
        setTargetProperty(srcTgt, "policyList", doGetSelectedOwsmPolicies(m_trainModel));
        setTargetProperty(srcTgt, "policyGILoc", "owsm");
        setTargetProperty(srcTgt, "assertionList", doGetSelectedAssertionTemplates(m_trainModel));
        setTargetProperty(srcTgt, "assertionGILoc", "owsm");
        setTargetProperty(srcTgt, "compositesList", doGetSelectedComposites(m_trainModel));
        setTargetProperty(srcTgt, "compositesGILoc", "soa-composites");
        // The partition flag matches the condition doGetSelectedComposites uses to add partition
        // segments to compositesList.
        setTargetProperty(srcTgt, "hasPartition",String.valueOf(m_trainModel.getSourceDomainInfo().isHasPartitions()));
        setTargetProperty(srcTgt, "username", m_trainModel.getSourceAdminHostUserName());
        setTargetProperty(srcTgt, "password", m_trainModel.getSourceAdminHostPassword());
        // The protocol is parsed from the SOA infra service URL; a malformed URL gives an empty
        // protocol instead of an exception.
        String soaServerProtocol = getProtocol(m_trainModel.getSourceDomainInfo().getSoaInfraServiceUrl());
        setTargetProperty(srcTgt, "soaServerProtocol", soaServerProtocol);
        setTargetProperty(srcTgt, "soaServerHost",m_trainModel.getSourceDomainInfo().getSoaInfraServerHost());
        setTargetProperty(srcTgt, "soaServerPort",m_trainModel.getSourceDomainInfo().getSoaInfraServerPort());
    }

    private String getProtocol(String serviceUrl)
    {
        String protocol = "";
        try {
            JMXServiceURL jmxServiceURL = new JMXServiceURL(serviceUrl);
            protocol = jmxServiceURL.getProtocol();
        } catch (MalformedURLException e) {
            String errMsg = "Error while framing the URL :" + e.getMessage();
            LOGGER.error(errMsg, e);
        }
        return protocol;
    }

    /**
     * Creates the "destHost" target with its own one-time credential, domain settings, staging
     * paths and gold image location, then builds the composite targets with that same credential.
     */
    private void setDestinationHostProperties(ConfigData configData,TrainModel m_trainModel,String emUser, String soaprov_dest, String toolkit) throws CredentialException,
                                                                               SQLException, UrnException,
                                                                               ComponentException
    {
        TargetList destHostTList = configData.getTargetList("destHost");
        Target destTgt = destHostTList.createTarget(m_trainModel.getDstHostName(),"host");
        EMCredentialReference ecr =
            CommonUtil.generateOneTimeHostCredential(m_trainModel.getDestAdminHostUserName(),
                                               m_trainModel.getDestAdminHostPassword(),
                                               m_trainModel.getDestAdminHostPublicKey(),
                                               m_trainModel.getDestAdminHostPrivateKey(),destTgt, true);

        destTgt.addCredential("defaultHostCred", ecr);
        setTargetProperty(destTgt, "reposUser", emUser);
        String destOracleHome = m_trainModel.getDestDomainInfo().getSoainfraOracleHome();
        setTargetProperty(destTgt, "oracleHome", destOracleHome);
        setTargetProperty(destTgt, "wlsHome", m_trainModel.getDestDomainInfo().getMiddlewareHome());
        setTargetProperty(destTgt, "middlewareHome", m_trainModel.getDestDomainInfo().getMiddlewareHome());
        setTargetProperty(destTgt, "domainName", m_trainModel.getDestDomainInfo().getDomainName());
        setTargetProperty(destTgt, "domainHome", m_trainModel.getDestDomainInfo().getDomainHome());
        setTargetProperty(destTgt, "protocol", m_trainModel.getDestDomainInfo().getProtocol());
        // Unlike the source target, scriptLoc here is the relative toolkit directory.
        setTargetProperty(destTgt, "scriptLoc", "EMStage/" + toolkit);
        setTargetProperty(destTgt, "stageLocation", "EMStage/" + soaprov_dest);
        setTargetProperty(destTgt, "toolkitLocation","EMStage/" + toolkit);
        setTargetProperty(destTgt, "toolkitName","toolkit.zip");
        setTargetProperty(destTgt, "hostName", m_trainModel.getDestDomainInfo().getAdminServerHost());
        // giName and goldImageLocation start with staging defaults. The two branches below may
        // replace them; in reference mode without a cloud instance, the defaults stay.
        setTargetProperty(destTgt, "giName", "goldimage.zip");
        setTargetProperty(destTgt, "goldImageLocation", "EMStage/" + soaprov_dest);

        // In gold image mode, giName is the last segment of the chosen location plus ".zip", so
        // "Components/SOA/gi1" gives "gi1.zip". The image location becomes the internal path when
        // the model provides one.
        if (!m_trainModel.isProvFromReference()) {
            String goldImagePath =
                m_trainModel.getProvFromGoldImageLocation();
            String giName = doParseGINameFromLocation(goldImagePath);
            setTargetProperty(destTgt, "giName", giName + ".zip");

            String goldImageInternalPath = m_trainModel.getGoldImageInternalPath();
            if(goldImageInternalPath!=null){
                goldImagePath = goldImageInternalPath;
            }
            setTargetProperty(destTgt, "goldImageLocation",
                              goldImagePath);
        }

        // In reference mode with a cloud instance on either side, the image is read from the saved
        // gold image location. A trailing slash is removed so exactly one separator is used:
        // "Components/SOA/" with name "gi1" gives "Components/SOA/gi1".
        if(m_trainModel.isProvFromReference() && (m_trainModel.getSourceDomainInfo().isCloudInstance() ||
                    m_trainModel.getDestDomainInfo().isCloudInstance())){
            setTargetProperty(destTgt,"giName", m_trainModel.getSaveGoldImageName()+".zip");
            String goldImgLocation = m_trainModel.getSaveGoldImageLocation();
            if(goldImgLocation.endsWith("/")){
                goldImgLocation = goldImgLocation.substring(0, goldImgLocation.length()-1);
            }
            setTargetProperty(destTgt, "goldImageLocation",goldImgLocation + "/" + m_trainModel.getSaveGoldImageName());
        }
        setTargetProperty(destTgt, "wlsUserName", m_trainModel.getDestDomainUserName());
        setTargetProperty(destTgt, "wlsPassword", m_trainModel.getDestDomainPassword());
        // adminServerHost is the destination host name from the wizard, while hostName above comes
        // from the destination domain's admin server host.
        setTargetProperty(destTgt, "adminServerHost", m_trainModel.getDstHostName());
        setTargetProperty(destTgt, "adminServerPort", m_trainModel.getDestDomainInfo().getAdminServerPort());
        setTargetProperty(destTgt, "soaInfraServerName", m_trainModel.getDestDomainInfo().getSoaInfraServerDisplayName());
        setTargetProperty(destTgt, "serverTypeAdmin", "AdminServer");
        setTargetProperty(destTgt, "serverTypeManaged", "ManagedServer");
        setTargetProperty(destTgt, "logLoc", "tmp");
        setTargetProperty(destTgt, "adminServerName", "AdminServer");
        setTargetProperty(destTgt, "policyList", doGetSelectedOwsmPolicies(m_trainModel));
        setTargetProperty(destTgt, "policyGILoc", "owsm");
        setTargetProperty(destTgt, "assertionList", doGetSelectedAssertionTemplates(m_trainModel));
        setTargetProperty(destTgt, "assertionGILoc", "owsm");
        // The destination always uses a wildcard covering every composite in the image rather than
        // the selected list; per-composite choices are carried by the compositesTargetHost
        // children.
        setTargetProperty(destTgt, "compositesList", "/deployed-composites/**");
        setTargetProperty(destTgt, "compositesGILoc", "soa-composites");

        String soaServerProtocol = getProtocol(m_trainModel.getDestDomainInfo().getSoaInfraServiceUrl());
        setTargetProperty(destTgt,"soaServerProtocol",soaServerProtocol);
        setTargetProperty(destTgt,"soaServerHost",m_trainModel.getDestDomainInfo().getSoaInfraServerHost());
        setTargetProperty(destTgt,"soaServerPort",m_trainModel.getDestDomainInfo().getSoaInfraServerPort());
        // Composite targets share the destination credential reference, so they use the same
        // one-time host credential.
        setCompositesTargetHostProperties(configData,m_trainModel,emUser,soaprov_dest,toolkit,ecr);

    }

    /**
     * Creates one "compositesTargetHost" target for the destination host. When composites are
     * selected, it adds one child target per composite to that target's compositesList property,
     * each with deployment, plan and partition settings.
     */
    private void setCompositesTargetHostProperties(ConfigData configData,TrainModel m_trainModel,String emUser,
            String soaprov_dest,String toolkit, EMCredentialReference ecr)
    throws CredentialException, UrnException, ComponentException, SQLException
    {

        TargetList compListTList = null;
        Target compListTgt = null;

        // This target is created even when no composites are selected; in that case it only
        // receives the credential at the end.
        TargetList compTargetHostTList = configData.getTargetList("compositesTargetHost");
        Target compTargetHost =
            compTargetHostTList.createTarget(m_trainModel.getDstHostName(),
                                             "host");

        // The flag comes from setGlobalVariables, so this method depends on that step having run
        // earlier in populateConfigData.
        if (migrateCompositeSelected) {
            Iterator compListIter =
                m_trainModel.getSelectedComposites().iterator();
            while (compListIter.hasNext()) {
                CompositeMetaData compMetadata =
                    (CompositeMetaData)compListIter.next();
                //Targetlist to hold the composite artifacts
                compListTList =
                        (TargetList)compTargetHost.getProperty("compositesList");
                compListTgt =
                        compListTList.createTarget(m_trainModel.getDstHostName(),
                                                   "host");
                //Add composite properties
                compListTgt.addCredential("defaultHostCred", ecr);
                setTargetProperty(compListTgt, "reposUser", emUser);
                setTargetProperty(compListTgt, "oracleHome",
                                  m_trainModel.getDestDomainInfo().getSoainfraOracleHome());
                setTargetProperty(compListTgt, "scriptLoc", "/scratch/OracleHomes/agent10g/EMStage/" +
                                          soaprov_dest + "/" + toolkit);
                setTargetProperty(compListTgt, "stageLocation", "EMStage/" +
                                          soaprov_dest);
                setTargetProperty(compListTgt, "toolkitLocation","EMStage/" +toolkit);
                setTargetProperty(compListTgt, "wlsUserName",
                                  m_trainModel.getDestDomainUserName());
                setTargetProperty(compListTgt, "wlsPassword",
                                  m_trainModel.getDestDomainPassword());
                setTargetProperty(compListTgt, "adminServerHost",
                                  m_trainModel.getDstHostName());
                setTargetProperty(compListTgt, "adminServerPort",
                                  m_trainModel.getDestDomainInfo().getAdminServerPort());
                setTargetProperty(compListTgt, "soainfraPort",
                                  m_trainModel.getDestDomainInfo().getSoaInfraServerPort());
                setTargetProperty(compListTgt, "compositeType",
                                      "abspath");
                // A SW_LIBRARY plan maps to "swlib" and FILE_SYSTEM maps to "abspath". Any other
                // or null type leaves planType "" and no planFileName is set.
                String compositePlanType = "";
                if (compMetadata.getConfigPlanLocationType() != null) {
                    if ("SW_LIBRARY".equals(compMetadata.getConfigPlanLocationType().toString()))
                        compositePlanType = "swlib";
                    else if ("FILE_SYSTEM".equals(compMetadata.getConfigPlanLocationType().toString()))
                        compositePlanType = "abspath";
                }

                setTargetProperty(compListTgt, "planType", compositePlanType);

                // A null plan location becomes "" so the prefix check below is never done on null
                // and planPath is always written as a string.
                String planPath = compMetadata.getConfigPlanLocation();
                if(planPath==null){
                    planPath = "";
                }
                // File-system plans use the location's last segment as their file name.
                if ("abspath".equals(compositePlanType)) {
                    setTargetProperty(compListTgt, "planFileName",
                                      getPlanNameFromLoc(compMetadata.getConfigPlanLocation()));
                } else if ("swlib".equals(compositePlanType)) {
                    // A library plan prefers its internal path. Otherwise a location starting with
                    // "Components/" gets the prefix "COMP_", so "Components/SOA/plan1" becomes
                    // "COMP_Components/SOA/plan1". The resolved path is then used to look up the
                    // component's file name, or "plan.xml" if no component is found.
                    String internalPlanPath = compMetadata.getConfigPlanInternalPath();
                    if(internalPlanPath!=null){
                        planPath = internalPlanPath;
                    }
                    else{
                        if(planPath.startsWith("Components/")){
                            planPath = "COMP_"+planPath;
                        }
                    }
                     setTargetProperty(compListTgt,"planFileName",getPlanFileNameFromSWLibComponentLoc(planPath,
                                       EMExecutionContext.getExecutionContext().getConnection(),
                                       EMExecutionContext.getExecutionContext().getEMUser()));
                }

                // This is written after any rewrite above, so a library plan gets its internal or
                // prefixed path rather than the raw location.
                setTargetProperty(compListTgt, "planPath", planPath);
                // Plans and composite archives are placed in the same soa-composites folder under
                // the run's destination staging directory.
                setTargetProperty(compListTgt, "planDestnLoc",
                                  "EMStage/" + soaprov_dest + "/soa-composites");
                setTargetProperty(compListTgt, "compositePath",
                                  "EMStage/" + soaprov_dest + "/soa-composites");
                setTargetProperty(compListTgt, "compositeFileName",compMetadata.getCanonicalName());
                setTargetProperty(compListTgt, "serviceURL",
                                  m_trainModel.getDestDomainInfo().getServiceUrl());
                // Overwrite and partition settings are taken per composite, so each child target
                // can differ.
                setTargetProperty(compListTgt, "overWrite",
                                  Boolean.toString(compMetadata.isOverwrite()));
                setTargetProperty(compListTgt, "partitionName",
                                  compMetadata.getDestinationPartitionName());
                setTargetProperty(compListTgt, "hasPartition",
                                  Boolean.toString(m_trainModel.getDestDomainInfo().isHasPartitions()));
            }
        }

        compTargetHost.addCredential("defaultHostCred", ecr);

    }


    /**
     * Reads the schedule bean from the page flow's schedule region page model. A schedule without
     * a start time is returned as null, which submitProcedure passes to setSchedule.
     */
    private Schedule getScheduleDetails()
    {
        ScheduleRegionPageModel m_schedulePM =
            (ScheduleRegionPageModel)EMObjectUtil.getEMObject("pageFlowScope.emas_pagemodel_soaprov_ScheduleRegionPageModel");
        Schedule schedule = m_schedulePM.getScheduleBean();
        if (schedule.getStartTime() == null)
            schedule = null;
        return schedule;
    }

    /**
     * Every string target property in this class is written through this method, which passes it
     * to ProvCommonProcedureUtil.
     */
    private void setTargetProperty(Target target, String key, String value)
    {
        ProvCommonProcedureUtil.setTargetPropertyForStringVal(target, key, value);
    }

    /**
     * Writes a string procedure variable through ProvCommonProcedureUtil; used for the transfer
     * variables.
     */
    private void setConfigDataString(ConfigData configData,String key, String value)
    {
        ProvCommonProcedureUtil.setStringValueToDPVariable(configData, key,value);
    }

    /**
     * Writes a boolean procedure variable through ProvCommonProcedureUtil; used for every
     * selection flag.
     */
    private void setConfigDataBoolean(ConfigData configData,String key, boolean value)
    {
        ProvCommonProcedureUtil.setConfigDataBoolean(configData, key, value);
    }

    /**
     *
     * @param target {@code Target} object.
     * @param propertyName Property name.
     * @param propertyValue Property value.
     * @param pm Procedure manager used to create the scalar values.
     */
    protected void setListValueToTargetProperty(Target target, String propertyName, List<String> propertyValue, ProcedureManager pm)
    {
            // Does nothing for a null target, a null or empty name, or a null or empty list, so
            // callers do not need to check these first.
            if (target == null || propertyName == null || propertyName.isEmpty() || propertyValue == null || propertyValue.size() == 0) {
                return;
            }
            // The property must already exist on the target as a ListValue; if it is absent,
            // nothing is added.
            ListValue property = (ListValue)target.getProperty(propertyName);
            if (property != null) {
                for(String val:propertyValue){
                    ScalarValue scalarVal = null;
                    try {
                        // Each string is wrapped in a new scalar value created by the
                        // ProcedureManager and appended. The list is written back after each
                        // addition. A LockedVariableException is logged, and the remaining values
                        // are still processed.
                        scalarVal = pm.createScalarValue();
                        if (null != scalarVal) {
                            scalarVal.setActualValue(val);
                            property.add(scalarVal);
                            target.setProperty(propertyName, property);
                        }
                    } catch (LockedVariableException e) {
                        LOGGER.error("Error occured while setting target property.", e);
                    }

                }
            }
        }
}
