/*
 * Backs a multi-page wizard that stages software library files onto destination hosts.
 * setStagingEntities turns components into StageEntityEntry rows in m_entities, and by default
 * only files with READY status are ticked. Hosts are gathered in a scratch list through
 * prepareAddDst, setTgtList and handleAddDestDetails, or edited through prepareEditDst and
 * handleEditDestDetails. In both paths the dialog's shared location (m_addLoc) and credential bean
 * (m_addCred) are copied onto entries in m_hosts. doVerifyAndSubmitStageJob checks every host,
 * builds "urn#path" strings for the ticked files, submits one file-transfer job and keeps it in
 * m_stageJob. Errors the user can fix are raised as EMApplicationException, and unexpected
 * failures as EMSystemException.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.sec.credstore.EMCredentialReferenceImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.TargetCredSet;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.TableNode;
import oracle.sysman.emas.pagemodel.jeeappcomp.UIFileEntry;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferManagerImpl;
import oracle.sysman.swlib.impl.storage.txfr.TargetInfoImpl;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

/**
 * One instance carries the whole wizard's state between calls, so the page actions below read and
 * change the same fields rather than passing data to each other.
 */
public class StageEntitiesPageModel extends EMObject
{
    public final static String STAGE_ENTITIES_JOB_COMMAND = "SwlibFileTransfer";
    /**
     * Target type passed to the credential, OS and preferred-credential lookups, so that each
     * destination is treated as a host target.
     */
    private final static String HOST_TYPE = "host";

    private static final Logger s_log = Logger.getLogger("core.swlib.ui");

    /**
     * Search parameters for the entity selector. The constructor creates empty basic and advanced
     * contexts, and prepareEntitySelParam fills in the column set.
     */
    private EntitySelParam m_entitySelParam = null;
    /**
     * Rows the user has ticked in the entities table. remove() drops them from m_entities and then
     * sets this back to null.
     */
    private java.util.List<StageEntityEntry> m_selEntities;
    /**
     * Entities queued for staging, kept unique by URN in setStagingEntities. The ticked file rows
     * of each entry decide what doVerifyAndSubmitStageJob transfers.
     */
    private java.util.List<StageEntityEntry> m_entities; //selected entities
    /**
     * Rebuilt on every submit attempt. Each element is a component URN and a file path joined by
     * "#".
     */
    private List<String> m_urnFileEntries;

    /**
     * Credential bean shown in the view popup. setViewCredBean replaces it each time the popup is
     * prepared.
     */
    private EMCredsSegmentBean m_credSegmentBean = null;
    /**
     * Locale captured once at construction and used for most messages. Some calls read the client
     * locale again instead.
     */
    private Locale m_locale;

    /**
     * Forwarded to the transfer job as its overwrite option. initializeData resets it to false.
     */
    private boolean m_overWriteFlag;
    private String m_hostName;
    private String m_loc;

    /**
     * Destination hosts for the job, unique by host name. isStageEnabled and the submit checks
     * both reject the list if any entry lacks a location or a credential reference.
     */
    private java.util.List<StageHostEntry> m_hosts;
    /**
     * removeHost removes these entries from m_hosts, and prepareEditDst uses them as the list to
     * edit.
     */
    private java.util.List<StageHostEntry> m_selectedHosts; //selected hosts
    /**
     * Read by setViewCredBean and getCredPopupTitle. Cleared whenever hosts are added or removed,
     * so a stale entry is never shown.
     */
    private StageHostEntry m_currentHostEntry; //the host and its location selected from the listed hosts

    /**
     * Scratch list for the add/edit destination dialog. It stays null until prepareAddDst or
     * prepareEditDst creates or assigns it, and setTgtList and removeTargets need it to be
     * non-null.
     */
    private List<StageHostEntry> tgtList = null;
    /**
     * Rows ticked in the scratch list, which removeTargets deletes from tgtList.
     */
    private List<StageHostEntry> selTgtList = null;
    /**
     * Location typed in the dialog. It is applied to every host that the dialog adds or edits.
     */
    private String m_addLoc = null;
    /**
     * Credential bean from the dialog. Its reference is applied to every host that the dialog adds
     * or edits.
     */
    private EMCredsSegmentBean m_addCred = null;
    private EMCredentialReference m_credReference = null;

    // Stage job
    private Job m_stageJob = null;

    public StageEntitiesPageModel()
    {
        super();

        // Stays null until the UI supplies a selection through setSelectedEntities.
        m_selEntities = null;
        m_entities = new ArrayList<StageEntityEntry>();
        m_locale = NLSUtil.getClientLocale();
        m_hosts = new ArrayList<StageHostEntry>();
        // Starts with empty basic and advanced search contexts; the columns are added later by
        // initializeData.
        m_entitySelParam = new EntitySelParam(new BasicSearchContext(),
                                              new AdvanceSearchContext());
    }

    public void initializeData()
    {
        try
        {
            // Runs before the column setup, so the steps below run within the software library
            // context. Any exception in this block is rethrown as EMSystemException with its
            // message appended to "Internal Error : ".
            UIUtil.setSwlibContext();

            //default param prepratoin
            prepareEntitySelParam();

            //set ovwewrite to default
            setOverWriteFlag(false);
        }
        catch (Exception ce)
        {
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("Internal Error : " +
                                                             ce.getMessage()),
                                        new LocalizedMessage("Check the log files for details"), ce);
        }
    }

    private void prepareEntitySelParam() throws Exception
    {
        try
        {
            // Each descriptor is both key and value. A HashMap keeps no insertion order, so the
            // column order shown is left to the selector.
            Map<ColumnDescriptor, ColumnDescriptor> columns = new HashMap<ColumnDescriptor, ColumnDescriptor>();
            columns.put(ColumnDescriptor.TYPE, ColumnDescriptor.TYPE);
            columns.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
            columns.put(ColumnDescriptor.FOLDER, ColumnDescriptor.FOLDER);

            ColumnDescriptor cd = ColumnDescriptor.STATUS;
            columns.put(cd, cd);

            cd = ColumnDescriptor.MATURITY;
            columns.put(cd, cd);


            cd = ColumnDescriptor.DESCRIPTION;
            // The description column stays in the map but is marked invisible.
            cd.setInVisible();
            columns.put(cd, cd);

            cd = ColumnDescriptor.REVISION;
            columns.put(cd, cd);
            m_entitySelParam.setColumnDescriptors(columns);
        }
        catch (Exception e)
        {
            // Any failure while building the map is converted by SWLibUtil into an EM exception
            // with a staging-specific message.
            SWLibUtil.throwEMException(e,
                                       "Error when preparing entity selector for staging");
        }
    }

    public Job doVerifyAndSubmitStageJob()
    {
        // Cleared first, so getStageJob returns null after any check below throws, and holds a job
        // only after a successful submit.
        m_stageJob = null;

        try
        {
            UIUtil.setSwlibContext();
        }
        catch (Exception e)
        {
            SWLibUtil.throwEMException(e,
                                       "Excption when setting Swlib context");
        }

        // The user name and the localized action text form the message arguments for the host,
        // location and file-selection errors below.
        String user = EMExecutionContext.getExecutionContext().getEMUser();
        String action =
            UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                      "STAGE_ACTION", m_locale);

        Object[] args = { user, action };

        String errMsg = null;

        // An empty or null host list skips every check and goes to the else branch, which raises
        // the no-host-selected error.
        if (m_hosts != null && m_hosts.size() > 0)
        {
            //check for any location invalid
            if (m_hosts.size() > 0)
            {
                // Passed to RemoteUtil.isDirectoryWriteable as a buffer; its contents are not read
                // again in this method.
                StringBuffer sb = new StringBuffer();
                StringBuffer hostNames = new StringBuffer();
                boolean stageLocErr = false;
                String location = null;
                String credDetails = null;
                // A host with no location or no credential stops the loop at once. Hosts whose
                // location is not writeable are only collected, so that one error can name all of
                // them.
                for (StageHostEntry she : m_hosts)
                {
                    if (she.getLocation() == null ||
                        she.getCredentialRef() == null)
                    {
                        errMsg =
                                UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                                          "STAGE_ERR_LOCCREDNOTSELECTED_MSG",
                                                          args, m_locale);
                        throw new EMApplicationException(MessageType.ERROR,
                                                         new LocalizedMessage(errMsg),
                                                         null);
                    }
                    else
                    {
                        try
                        {
                            // The trimmed location is what gets checked here, while the untrimmed
                            // host location is what later goes into the target info.
                            location = she.getLocation().trim();
                            boolean dirWriteable =
                                RemoteUtil.isDirectoryWriteable(she.getHostName(),
                                                                location,
                                                                she.getCredentialRef(),
                                                                sb);
                            // The loop continues after an unwriteable host so that every failing
                            // host name is gathered before the single error is thrown.
                            if (!dirWriteable)
                            {
                                stageLocErr = true;

                                try
                                {
                                    // Index 0 is the credential name, 1 the owner and 2 the user
                                    // name. For example, name c1, owner o1 and user u1 give
                                    // "c1(user=u1, owner=o1)".
                                    String[] credDet =
                                        AdminUtil.getCredDetails(she.getCredentialRef(),
                                                                 she.getHostName(),
                                                                 HOST_TYPE);
                                    String userName = credDet[2];
                                    String owner = credDet[1];
                                    String credName = credDet[0];
                                    credDetails =
                                            credName + "(user=" + userName +
                                            ", owner=" + owner + ")";
                                }
                                catch (Exception e)
                                {
                                    // A failed credential lookup is only logged. credDetails keeps
                                    // whatever value it already had, which is null if no earlier
                                    // lookup succeeded.
                                    s_log.warning("Error retrieving credential details, reason: " +
                                                  e.getMessage());
                                }
                                // Host names are separated by a trailing space each. Two failing
                                // hosts h1 and h2 give "h1 h2 ".
                                hostNames.append(she.getHostName() + " ");
                            }
                        }
                        catch (Exception e)
                        {
                            // If the writeability check itself throws, the failure is logged and
                            // the host is not counted as failing.
                            s_log.warning("Error retrieving location access details, reason: " +
                                          e.getMessage());
                        }

                    }
                }

                if (stageLocErr)
                {
                    // location and credDetails hold the values last assigned inside the loop, and
                    // hostNames lists every failing host.
                    Object[] args1 =
                    { location, credDetails, hostNames.toString() };
                    String errorMsg =
                        UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                                  "STAGE_MULT_STAGELOCNOTACCESIBLE",
                                                  args1,
                                                  NLSUtil.getClientLocale());

                    throw new EMApplicationException(MessageType.ERROR,
                                                     new LocalizedMessage(errorMsg),
                                                     null);
                }
            }

            // Built fresh on every call, so entries from an earlier failed attempt do not carry
            // over.
            m_urnFileEntries = new ArrayList<String>();

            // Prepare list of URN and files
            boolean atleastOneSelected = false;
            // Becomes true at the first entity whose file set uses NFS storage and then stays
            // true. It is passed to the job and triggers the Windows target check.
            boolean isNFSStorageType = false;
            List<StageEntityEntry> nfsSrcEntitiesList =
                new ArrayList<StageEntityEntry>();
            ComponentManager cmgr = null;
            try
            {
                // A ComponentException here is converted by SWLibUtil. The loop below depends on
                // cmgr being set.
                cmgr = UIUtil.getComponentManager();
            }
            catch (ComponentException e)
            {
                SWLibUtil.throwEMException(e,
                                           "Exception getting component manager");
            }
            // For each entity, the full component is loaded by URN to find its storage plugin
            // type. The entity's ticked file rows are then turned into URN#path strings.
            for (StageEntityEntry see : m_entities)
            {
                boolean isSrcNFS = false;
                try
                {
                    Component comp =
                        cmgr.getComponent(see.getEntity().getComponentSummary().getUrn());
                    FileSet fs = comp.getFileSet();

                    if (!isNFSStorageType) // The below happens for the first NFS source found
                    {
                        // Example: for entities A (NFS) and B (NFS), A sets the flag and is
                        // recorded. For B this test is skipped, so isSrcNFS stays false and only A
                        // appears in nfsSrcEntitiesList.
                        isSrcNFS =
                                fs.getStoragePluginType() == StoragePluginType.NFS;
                        isNFSStorageType = isSrcNFS;
                        if (isSrcNFS)
                            nfsSrcEntitiesList.add(see);
                    }
                }
                catch (Exception e)
                {
                    // Any failure to load the component or its file set is converted by SWLibUtil
                    // with a plugin-type message.
                    SWLibUtil.throwEMException(e,
                                               "Exception getting plugin type of the entity");
                }

                // Only ticked rows are used. When isSrcNFS is true the file's source path is used,
                // otherwise its stage path. For example, URN u with stage path /s/f.zip gives
                // "u#/s/f.zip".
                for (StageFileEntry sfe : see.getFileEntriesList())
                {
                    if (sfe.isSelectedForStaging())
                    {
                        atleastOneSelected = true;

                        if (isSrcNFS)
                            m_urnFileEntries.add(see.getEntity().getComponentSummary().getUrn().toString() +
                                                 "#" +
                                                 sfe.getFileEntry().getSrcPath());
                        else
                            m_urnFileEntries.add(see.getEntity().getComponentSummary().getUrn().toString() +
                                                 "#" +
                                                 sfe.getFileEntry().getStageFilePath());
                    }
                }
            }

            //Make sure atleast one entity selected for staging
            if (!atleastOneSelected)
            {
                // Reached when no file row in any entity is ticked, including when m_entities is
                // empty.
                errMsg =
                        UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                                  "STAGE_ERR_MULT_ATLEAST_ONE_FILE_MSG",
                                                  args, m_locale);
                throw new EMApplicationException(MessageType.ERROR,
                                                 new LocalizedMessage(errMsg),
                                                 null);
            }

            // submit job

            EMCredentialReference credRef = null;
            Job job = null;
            try
            {
                // Cast to the implementation class because createTargetInfoImpl and
                // submitSwlibFileTransferJob are called on it.
                FileTransferManagerImpl ftmgr =
                    ((FileTransferManagerImpl)FileTransferManagerFactory.getInstance().getFileTransferManager());

                List<TargetInfoImpl> tlist = new ArrayList<TargetInfoImpl>();
                TargetInfoImpl t = null;

                boolean isTargetWinOS = false;

                // Each host becomes one TargetInfoImpl, in the same order as m_hosts. An NFS
                // source combined with a Windows host stops the whole submit.
                for (StageHostEntry host : m_hosts)
                {
                    try
                    {
                        // A failure of the OS check is only logged, and the loop goes on to build
                        // the target for this host.
                        isTargetWinOS =
                                AdminUtil.isTargetOSWindows(null, host.getHostName(),
                                                            HOST_TYPE);
                    }
                    catch (Exception e)
                    {
                        s_log.warning("Windows OS check failed ", e);
                    }


                    if (isTargetWinOS && isNFSStorageType)
                    {
                        // Joins the display names recorded in nfsSrcEntitiesList with commas, for
                        // example "A,B", so the message names the NFS sources.
                        StringBuilder entNames = new StringBuilder();

                        Iterator<StageEntityEntry> i =
                            nfsSrcEntitiesList.iterator();
                        if (i.hasNext())
                        {
                            entNames.append(i.next().getEntity().getDisplayName());
                        }

                        while (i.hasNext())
                        {
                            entNames.append(",");
                            entNames.append(i.next().getEntity().getDisplayName());
                        }

                        args = new Object[] { entNames.toString() };

                        errMsg =
                                UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                                          "STAGE_ERR_NFSSOURCEWINTARGET_MSG",
                                                          args, m_locale);
                        // This throw sits inside the try below, so the catch there wraps it in the
                        // generic staging EMSystemException, with this exception as its cause.
                        throw new EMApplicationException(MessageType.ERROR,
                                                         new LocalizedMessage(errMsg),
                                                         null);
                    }
                    credRef = host.getCredentialRef();
                    // The target is built from the credential's reference GUID rather than from
                    // the reference object, so the credential must already be saved.
                    t =
                            ftmgr.createTargetInfoImpl(host.getHostName(), credRef.getReferenceGuid(),
                                                       host.getLocation());
                    tlist.add(t);
                }

                // Submits one job covering all URN#path entries and all targets, together with the
                // NFS flag and the overwrite option.
                job =
                        ftmgr.submitSwlibFileTransferJob(m_urnFileEntries, tlist,
                                                         isNFSStorageType,
                                                         m_overWriteFlag);
            }
            catch (Exception e)
            {
                // Any failure while building targets or submitting is reported as a system error,
                // with the original exception as its cause.
                throw new EMSystemException(MessageType.ERROR,
                                            new LocalizedMessage("An error was encountered during staging."),
                                            new LocalizedMessage("Please see the log for detail."),
                                            e);
            }

            // Stored only after a successful submit.
            m_stageJob = job;
            return job;
        }
        else
        {
            // Reached when m_hosts is null or empty.
            errMsg =
                    UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                              "STAGE_ERR_NOHOSTSELECTED_MSG",
                                              args, m_locale);
            throw new EMApplicationException(MessageType.ERROR,
                                             new LocalizedMessage(errMsg),
                                             null);
        }
    }

    public void setHostName(String m_hostName)
    {
        this.m_hostName = m_hostName;
    }

    public String getHostName()
    {
        return m_hostName;
    }

    public void setLocation(String m_loc)
    {
        this.m_loc = m_loc;
    }

    public String getLocation()
    {
        return m_loc;
    }

    public void setOverWriteFlag(boolean m_overwriteFlag)
    {
        // Read by doVerifyAndSubmitStageJob when it submits the job.
        this.m_overWriteFlag = m_overwriteFlag;
    }

    public boolean isOverWriteFlag()
    {
        return m_overWriteFlag;
    }


    // ////////////////////////////////////
    // Entities page
    // ///////////////////////////////////
    public String getTitle()
    {
        // Formats the title message with no arguments, in the locale captured at construction.
        Object[] args = { };
        return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                         "STAGE_ENTITIES_ACTION", args,
                                         m_locale);
    }

    public List<StageEntityEntry> getStagingEntities()
    {
        // Returns the live list, not a copy, so changes made by the caller alter the staging set.
        return m_entities;
    }

    public void remove()
    {
        // Removes by equals every row in the current selection, then clears the selection. A
        // selection must have been set before this call.
        m_entities.removeAll(m_selEntities);

        m_selEntities = null;
    }

    public void setSelectedEntities(List<StageEntityEntry> selEntities)
    {
        this.m_selEntities = selEntities;
    }

    public List<StageEntityEntry> getSelectedEntities()
    {
        return m_selEntities;
    }

    public void setStagingEntities(List<ComponentSummary> comps)
    {
        try
        {
            // A null list changes nothing. Otherwise new components are appended; any already
            // present by URN and any with no READY file are skipped.
            UIUtil.setSwlibContext();

            if (comps != null)
            {
                java.util.List<StageEntityEntry> nodes =
                    new ArrayList<StageEntityEntry>();

                // Set when at least one incoming component was already in the list. It stops the
                // "no valid entities" error when some of the input was simply a repeat.
                boolean isOneSelectedAlreadyAdded = false;

                for (ComponentSummary cs : comps)
                {
                    // Check if already added
                    boolean alreadyAdded = false;

                    // Matches by URN against the entities already queued; entities added in this
                    // same call are not compared.
                    for (StageEntityEntry etn : m_entities)
                    {
                        if (etn.getEntity().getComponentSummary().getUrn().equals(cs.getUrn()))
                        {
                            alreadyAdded = true;
                            isOneSelectedAlreadyAdded = alreadyAdded;
                            break;
                        }
                    }

                    if (!alreadyAdded)
                    {
                        TableNode tn = new TableNode(cs);

                        // Get Files
                        List<StageFileEntry> fileList =
                            new ArrayList<StageFileEntry>();
                        // A component with no file set, or with no file entries, gets no file rows
                        // and is dropped below because it has no READY file.
                        FileSet fs = cs.getFileSet();

                        boolean hasAnyReadyFiles = false;
                        int nonReadyFilesCount = 0;

                        if (fs != null)
                        {
                            Iterable<? extends FileEntry> feItbl =
                                fs.getFileEntries();

                            if (feItbl != null)
                            {
                                Iterator<? extends FileEntry> feItr =
                                    feItbl.iterator();

                                FileEntry fe = null;

                                while (feItr.hasNext())
                                {
                                    fe = feItr.next();

                                    if (fe != null)
                                    {
                                        FileEntryStatusType fest =
                                            fe.getStatus();

                                        if (FileEntryStatusType.READY.equals(fest))
                                            hasAnyReadyFiles = true;

                                        UIFileEntry ufe =
                                            new UIFileEntry(fe.getPath(),
                                                            fe.getSize(),
                                                            fe.getContentType(),
                                                            fe.getRelativeSrcPath(),
                                                            true);

                                        // The status label is localized in the captured locale and
                                        // shown next to the file.
                                        String status =
                                            fest.getKey().localize(m_locale);
                                        ufe.setFileEntryStatus(fest, status);


                                        // READY files start ticked and enabled. Any other status
                                        // starts unticked and disabled, and is counted in
                                        // nonReadyFilesCount.
                                        final boolean isSelectedForStaging =
                                            fest == FileEntryStatusType.READY;
                                        final boolean isDisabled =
                                            fest != FileEntryStatusType.READY;

                                        StageFileEntry sfe =
                                            new StageFileEntry(ufe,
                                                               isSelectedForStaging,
                                                               isDisabled);
                                        // Keeps the original FileEntry next to the UI copy built
                                        // above.
                                        sfe.setOriginalFE(fe);
                                        fileList.add(sfe);

                                        if (isDisabled)
                                            nonReadyFilesCount++;
                                    }
                                }
                            }
                        }

                        // An entity is queued only if at least one of its files is READY.
                        if (hasAnyReadyFiles)
                        {
                            StageEntityEntry see =
                                new StageEntityEntry(tn, fileList,
                                                     nonReadyFilesCount);
                            nodes.add(see);
                        }
                    }
                }

                // Example: input [a already queued, b with no READY file] adds nothing and raises
                // no error. Input [b] alone adds nothing and raises NO_VALIDENTITIES.
                if (nodes.size() <= 0)
                {
                    if (!isOneSelectedAlreadyAdded)
                    {
                        Object[] args = { };
                        String msg =
                            UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                                      "NO_VALIDENTITIES", args,
                                                      NLSUtil.getClientLocale());

                        throw new EMApplicationException(MessageType.ERROR,
                                                         new LocalizedMessage(msg),
                                                         new LocalizedMessage(msg));
                    }
                }
                else
                    m_entities.addAll(nodes);

            }
        }
        catch (SQLException e)
        {
            // SQL and storage failures become EM exceptions with the same staging message.
            // Component failures are mapped through the logger-based helper instead.
            SWLibUtil.throwEMException(e,
                                       "Error was encountered while selecting entities for staging.");
        }
        catch (ComponentException e)
        {
            SWLibUtil.throwEMApplicationException(e, s_log);
        }
        catch (StorageException e)
        {
            SWLibUtil.throwEMException(e,
                                       "Error was encountered while selecting entities for staging.");
        }
    }

    public EntitySelParam getEntitySelParam()
    {
        return m_entitySelParam;
    }

    // //////////////////////////////
    // Destination Host page
    // ////////////////////////////////
    public void setSelectedTargets(List<StageHostEntry> targetsSelected)
    {
        // Adds each incoming host not already in m_hosts by name. Each new host takes m_addLoc and
        // the credential from m_addCred, which must exist, for example as set up by prepareAddDst.
        boolean atleastOneAdded = false;
        EMSecurityContext.getSecurityContext();
        EMSecurityContext.getCredentialService();
        EMExecutionContext.getExecutionContext();


        // A null or empty input goes to the else branch and raises the host-not-selected error.
        if (targetsSelected != null && targetsSelected.size() > 0)
        {
            for (StageHostEntry t : targetsSelected)
            {
                StageHostEntry hostBean =
                    new StageHostEntry(t.getHostName(), t.getHostGuid()); // a new instance of the entry is created rather than using the one received in param

                boolean alreadyAdded = false;

                for (StageHostEntry see : m_hosts)
                {
                    // Hosts are compared by name only; the GUID is not checked.
                    if (t.getHostName().equals(see.getHostName()))
                    {
                        alreadyAdded = true;
                        break;
                    }
                }

                if (!alreadyAdded)
                {

                    Object[] args = { };
                    String errMsg = null;

                    // The location is checked only when a new host is found. Hosts added earlier
                    // in the same call stay in m_hosts if a later one fails.
                    if (m_addLoc == null || m_addLoc.trim().length() == 0)
                    {
                        errMsg =
                                UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                                          "STAGE_MULT_NOLOCSPECIFIED_ERR_MSG",
                                                          args, m_locale);
                        throw new EMApplicationException(MessageType.ERROR,
                                                         new LocalizedMessage(errMsg),
                                                         null);
                    }
                    else
                    {
                        hostBean.setLocation(m_addLoc);

                        try
                        {
                            EMCredentialReference credRef =
                                m_addCred.getCredentialReference();

                            // A reference with no GUID has not been stored yet. savecred stores it
                            // and returns the stored copy, so the host always gets a GUID.
                            if (credRef.getReferenceGuid() == null)
                                credRef = savecred(credRef);

                            // The preferred-credential check can throw, and it runs before the
                            // host is added, so a rejected host is not added.
                            checkPrefCred(hostBean.getHostName(), credRef);
                            hostBean.setCredentialRef(credRef);
                        }
                        catch (EMCredentialException e)
                        {
                            throw new EMApplicationException(MessageType.ERROR,
                                                             new LocalizedMessage(e.getMessage(NLSUtil.getClientLocale())),
                                                             new LocalizedMessage(e.getMessage(NLSUtil.getClientLocale())));
                        }

                        m_hosts.add(hostBean);
                        atleastOneAdded = true;
                    }
                }
            }

            // The table selection and the popup's current host are cleared because the host list
            // has changed.
            if (m_selectedHosts != null)
            {
                this.m_selectedHosts.clear();
                m_currentHostEntry = null;
            }

            // Raised when every incoming host was already present.
            if (!atleastOneAdded)
            {
                String errorMessage =
                    UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                              "STAGE_MULT_NOHOSTADDED_MSG",
                                              NLSUtil.getClientLocale());
                throw new EMApplicationException(MessageType.ERROR,
                                                 new LocalizedMessage(errorMessage),
                                                 new LocalizedMessage(errorMessage));
            }
        }
        else
        {
            String errorMessage =
                UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                          "STAGE_MULT_HOSTNOTSELECTED_ERR_MSG",
                                          NLSUtil.getClientLocale());
            throw new EMApplicationException(MessageType.ERROR,
                                             new LocalizedMessage(errorMessage),
                                             new LocalizedMessage(errorMessage));
        }
    }

    public void setSelectedHosts(List<StageHostEntry> selectedHost)
    {
        this.m_selectedHosts = selectedHost;
    }

    public List<StageHostEntry> getSelectedHosts()
    {
        return m_selectedHosts;
    }

    public void setHosts(List<StageHostEntry> hostlist)
    {
        // Replaces the list itself. The methods that loop over m_hosts need it to be non-null.
        this.m_hosts = hostlist;
    }

    public List<StageHostEntry> getHosts()
    {
        return m_hosts;
    }

    public EMCredsSegmentBean getCredSegmentBean()
    {
        return m_credSegmentBean;
    }

    /**
     * Builds a credential bean for host credentials, and the bean always ends in edit mode. The
     * target is set only when both the host name and the location are given. When credRef is
     * given, the stored reference is reloaded after a view-permission check.
     */
    public EMCredsSegmentBean prepareCredBean(String hostName,
                                              String location, EMCredentialReference credRef)
    {
        EMCredsSegmentBean credbean = null;

        try
        {
            String title0 =
                UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                          "CRED_SEG_TITLE",
                                          NLSUtil.getClientLocale());
            credbean = EMCredentialObjectFactory.createCredsSegmentBean(title0);

            // prepareAddDst passes nulls, so its bean has no target. prepareEditDst sets a target
            // only when a single host is being edited.
            if (hostName != null && location != null)
                credbean.setTarget(hostName, HOST_TYPE);

            String instrText =
                UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                          "SPECIFY_GLOBALHOST_CRED_INSTR",
                                          NLSUtil.getClientLocale());
            credbean.setInstruction(instrText);

            // The bean is created with the localized title, but the title is then set to null, so
            // only the instruction text remains.
            credbean.setTitle(null);

            credbean.setActivity(EMCredentialObjectFactory.createDefaultActivity());

            // Always allow new credentials creation
            credbean.setNewCredAllowed(true);

            // Always save in cred store
            credbean.setAlwaysSaveNewCred(true);

            // Provide test button by default
            credbean.setAuthenticatingTargetType(HOST_TYPE);
            credbean.setStripeName("TARGETS");
            credbean.setShowTestButton(true);
            credbean.setEnforcePrefCredsAreSet(true);

            // Applied after the settings above and before the mode or reference is set.
            credbean.applyInputSettings();

            if (credRef == null)
                credbean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            else
            {
                if (credRef instanceof EMCredentialReferenceImpl)
                {
                    EMCredentialReferenceImpl impl =
                        (EMCredentialReferenceImpl)credRef;
                }

                // The reference is replaced by the result of the permission check, which takes the
                // GUID, the location and the host name.
                credRef =
                        SWLibUtil.checkViewPermissionOnNamedCred(credRef.getReferenceGuid(),
                                                                 location,
                                                                 hostName);
                credbean.setCredentialReference(credRef,
                                                EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            }
        }
        catch (EMCredentialException e)
        {
            // Credential errors reach the user as localized application errors. Any other failure
            // becomes a generic system error with its cause attached.
            String ceMsg = e.getMessage(NLSUtil.getClientLocale());
            throw new EMApplicationException(MessageType.ERROR,
                                             new LocalizedMessage(ceMsg),
                                             new LocalizedMessage(ceMsg));
        }
        catch (Exception e)
        {
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("An error was encountered. Please check the logs."),
                                        null, e);
        }

        return credbean;
    }

    public void setCredSegmentBean(EMCredsSegmentBean m_credSegmentBean)
    {
        this.m_credSegmentBean = m_credSegmentBean;
    }

    public void removeHost()
    {
        // Removes the selected hosts and resets the selection and the popup's current host. A
        // selection must have been set before this call.
        m_hosts.removeAll(m_selectedHosts);
        m_selectedHosts = null;
        m_currentHostEntry = null;
    }

    public boolean isStageEnabled()
    {
        boolean result = false;

        // Example: two entities with host h1 (location and credential) and host h2 (location only)
        // gives false. The same entities with h1 alone give true.
        if (m_entities.size() > 0 && this.m_hosts.size() > 0)
        {
            result = true;

            for (StageHostEntry she : m_hosts)
            {
                if (she.getLocation() == null ||
                    she.getCredentialRef() == null)
                {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    public void setTgtList(List<TargetSelectorTarget> targetsSelected)
    {
        // Appends targets not already in tgtList by name, then clears the dialog's selection. A
        // null or empty input leaves everything unchanged.
        if (targetsSelected != null && targetsSelected.size() > 0)
        {
            for (TargetSelectorTarget t : targetsSelected)
            {
                StageHostEntry hostBean =
                    new StageHostEntry(t.getTargetName(), t.getTargetGUID()); // a new instance of the entry is created rather than using the one received in param

                boolean alreadyAdded = false;

                for (StageHostEntry see : tgtList)
                {
                    if (t.getTargetName().equals(see.getHostName()))
                    {
                        alreadyAdded = true;
                        break;
                    }
                }

                if (!alreadyAdded)
                {
                    tgtList.add(hostBean);
                }
            }

            if (selTgtList != null)
            {
                selTgtList.clear();
            }

        }
    }

    public List<StageHostEntry> getTgtList()
    {
        return this.tgtList;
    }

    public void setSelTgtList(List<StageHostEntry> selTgtList)
    {
        this.selTgtList = selTgtList;
    }

    public List<StageHostEntry> getSelTgtList()
    {
        return this.selTgtList;
    }

    public void setAddLoc(String m_addLoc)
    {
        this.m_addLoc = m_addLoc;
    }

    public String getAddLoc()
    {
        return this.m_addLoc;
    }

    public void setAddCred(EMCredsSegmentBean m_addCred)
    {
        this.m_addCred = m_addCred;
    }

    public EMCredsSegmentBean getAddCred()
    {
        return this.m_addCred;
    }

    public void prepareAddDst()
    {
        // Resets the scratch list, its selection and the location, and builds a fresh credential
        // bean with no target and no reference.
        this.tgtList = new ArrayList<StageHostEntry>();
        this.selTgtList = new ArrayList<StageHostEntry>();
        this.m_addLoc = null;
        this.m_addCred = this.prepareCredBean(null, null, null);
    }

    public void handleAddDestDetails()
    {
        // Copies the scratch list into m_hosts through setSelectedTargets, using m_addLoc and
        // m_addCred for each new host.
        this.setSelectedTargets(this.getTgtList());
    }

    public void setCredReference(EMCredentialReference m_credReference)
    {
        this.m_credReference = m_credReference;
    }

    public EMCredentialReference getCredReference()
    {
        return m_credReference;
    }

    public void removeTargets()
    {
        // Sets the selection to null after removing, so setTgtList skips clearing it until a new
        // selection is set.
        this.tgtList.removeAll(this.selTgtList);
        this.selTgtList = null;
    }

    public void prepareEditDst()
    {
        StageHostEntry she;

        // A null or empty selection leaves the dialog state unchanged.
        if (this.m_selectedHosts != null)
        {
            if (this.m_selectedHosts.size() > 0)
            {
                // The scratch list is the same object as m_selectedHosts, so changes made to one
                // show up in the other.
                this.tgtList = this.m_selectedHosts;
                this.selTgtList = null;

                if (this.m_selectedHosts.size() == 1)
                {
                    // With a single host, its location and credential fill the dialog, and the
                    // bean targets that host.
                    she = this.m_selectedHosts.get(0);
                    this.m_addLoc = she.getLocation();
                    this.m_addCred = this.prepareCredBean(she.getHostName(), this.m_addLoc, she.getCredentialRef());
                }
                else
                {
                    // With several hosts, the location starts blank and the bean shows the first
                    // host's credential with no target set.
                    this.m_addLoc = null;
                    this.m_addCred =
                            this.prepareCredBean(null, this.m_addLoc, this.m_selectedHosts.get(0).getCredentialRef());
                }
            }
        }
    }

    public void handleEditDestDetails()
    {
        // A blank location is rejected before any host changes.
        if (this.m_addLoc == null || this.m_addLoc.trim().length() == 0)
        {
            Object[] args = { };
            String errMsg =
                UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                          "STAGE_MULT_NOLOCSPECIFIED_ERR_MSG",
                                          args, m_locale);
            throw new EMApplicationException(MessageType.ERROR,
                                             new LocalizedMessage(errMsg),
                                             null);
        }
        else
        {
            // Each host in m_hosts whose name matches a scratch entry gets the new location and
            // credential.
            for (StageHostEntry she : tgtList)
            {
                for (StageHostEntry shemain : m_hosts)
                {
                    if (she.getHostName().equals(shemain.getHostName()))
                    {
                        // The location is set before the credential is checked, so if the check
                        // below throws, this host keeps the new location.
                        shemain.setLocation(m_addLoc);

                        try
                        {
                            EMExecutionContext.getExecutionContext();
                            EMCredentialReference credRef =
                                m_addCred.getCredentialReference();

                            // An unsaved credential is stored first so that the host keeps a
                            // reference that has a GUID.
                            if (credRef.getReferenceGuid() == null)
                                credRef = savecred(credRef);

                            checkPrefCred(shemain.getHostName(), credRef);

                            shemain.setCredentialRef(credRef);
                        }
                        catch (EMCredentialException e)
                        {
                            throw new EMApplicationException(MessageType.ERROR,
                                                             new LocalizedMessage(e.getMessage(NLSUtil.getClientLocale())),
                                                             new LocalizedMessage(e.getMessage(NLSUtil.getClientLocale())));
                        }
                    }
                }
            }
        }
    }

    public void setViewCredBean()
    {
        try
        {

            String title0 =
                UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                          "CRED_SEG_TITLE",
                                          NLSUtil.getClientLocale());
            // A new bean is created on every call. With no current host it stays empty apart from
            // its title.
            this.m_credSegmentBean =
                    EMCredentialObjectFactory.createCredsSegmentBean(title0);

            if (this.m_currentHostEntry != null)
            {
                EMCredentialReference credRef = null;

                try
                {
                    credRef = this.m_currentHostEntry.getCredentialRef();

                    String credRefGuid = credRef.getReferenceGuid();
                    String locName = this.m_currentHostEntry.getLocation();
                    String hostName = this.m_currentHostEntry.getHostName();

                    // The stored credential is reloaded after a view-permission check for this
                    // host and location, then shown read-only.
                    credRef =
                            SWLibUtil.checkViewPermissionOnNamedCred(credRefGuid,
                                                                     locName,
                                                                     hostName);

                    this.m_credSegmentBean.setTitle(null);
                    this.m_credSegmentBean.setInstruction(null);

                    this.m_credSegmentBean.setTarget(hostName, HOST_TYPE);
                    this.m_credSegmentBean.setCredentialReference(credRef,
                                                                  EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
                    this.m_credSegmentBean.applyInputSettings();
                }
                catch (Exception e)
                {
                    // Failures here are only logged, so the popup opens with a bean that shows no
                    // credential rather than failing.
                    s_log.severe("Error encountered while retrieving credential. User may not have view permission on the credential or the credential may have been deleted.",
                                 e);
                }
            }

        }
        catch (Exception e)
        {
            // Reached only if creating the bean itself fails.
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("An error was encountered. Please check the logs."),
                                        null, e);
        }
    }

    public void setCurrentHostEntry(StageHostEntry m_currentHostEntry)
    {
        this.m_currentHostEntry = m_currentHostEntry;
    }

    public StageHostEntry getCurrentHostEntry()
    {
        return m_currentHostEntry;
    }

    public String getCredPopupTitle()
    {
        String title =
            UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                      "HOST_CRED_SEG_TITLE",
                                      NLSUtil.getClientLocale());

        Object[] args = new Object[1];
        // A current host entry must be set before this call. Its name fills placeholder 0 of the
        // localized pattern, so a pattern containing {0} and host h1 gives the pattern text with
        // h1 in place of {0}.
        args[0] = this.m_currentHostEntry.getHostName();

        MessageFormat mf = new MessageFormat(title);

        return mf.format(args);
    }

    private void checkPrefCred(String hostName,
                               EMCredentialReference credRef)
    {
        try
        {
            EMSecurityContext.getSecurityContext();
            EMCredentialService svc =
                EMSecurityContext.getCredentialService();

            // Only credential-set references of the implementation type are checked; any other
            // reference passes without a check.
            if (credRef instanceof EMCredentialReferenceImpl)
            {
                EMCredentialReferenceImpl credRefImpl =
                    (EMCredentialReferenceImpl)credRef;
                EMCredentialReference.CredReferenceType credReferenceType =
                    credRef.getCredReferenceType();
                if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.equals(credReferenceType))
                {
                    // Builds a one-element list naming this host and the credential set, which is
                    // the form the validation service takes.
                    TargetCredSet tcs =
                        new TargetCredSet(hostName, HOST_TYPE,
                                          credRefImpl.getCredSetName());
                    List<TargetCredSet> credSetList =
                        new ArrayList<TargetCredSet>();
                    credSetList.add(tcs);

                    credSetList = svc.validatePrefcredsForTarget(credSetList);

                    // A non-empty result means the preferred credentials for the set are not ready
                    // on this host, and the user sees an error naming the host.
                    if (credSetList != null && credSetList.size() > 0)
                    {
                        Object[] arg = { hostName };
                        String errorMsg =
                            UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                                      "STAGE_MULT_PREFCREDNOTSET_ERR_MSG",
                                                      arg,
                                                      NLSUtil.getClientLocale());
                        throw new EMApplicationException(MessageType.ERROR,
                                                         new LocalizedMessage(errorMsg),
                                                         null);
                    }
                }
            }
        }
        catch (EMCredentialException e)
        {
            // Credential-service errors are passed on as localized application errors.
            String ceMsg = e.getMessage(NLSUtil.getClientLocale());
            throw new EMApplicationException(MessageType.ERROR,
                                             new LocalizedMessage(ceMsg),
                                             new LocalizedMessage(ceMsg));
        }
    }

    private EMCredentialReference savecred(EMCredentialReference credRef)
    {
        String credGuid = null;
        EMCredentialReference retcred = null;

        try
        {
            EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
            EMSecurityContext.getSecurityContext();
            EMCredentialService svc =
                EMSecurityContext.getCredentialService();

            // Saves the reference on the execution context's connection, then loads it back by the
            // returned GUID so the caller holds the stored form.
            credGuid =
                    svc.saveCredentialReference(emCtx.getConnection(), credRef);
            retcred = svc.getCredentialReference(credGuid);

        }
        catch (SQLException e)
        {
            // SQL failures are converted by SWLibUtil without an extra message.
            SWLibUtil.throwEMException(e, null);
        }
        catch (EMCredentialException e)
        {
            throw new EMApplicationException(MessageType.ERROR,
                                             new LocalizedMessage(e.getMessage(NLSUtil.getClientLocale())),
                                             new LocalizedMessage(e.getMessage(NLSUtil.getClientLocale())));
        }

        return retcred;
    }


    public Job getStageJob()
    {
        // Null until a submit succeeds, and cleared again at the start of every submit attempt.
        return m_stageJob;
    }
}
