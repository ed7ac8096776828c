/*
 * Backs a workload and replay import flow. It holds the chosen import source, the database target,
 * host, version and credential settings, the workloads and replays found at that source, and the
 * subset the user selected. createWorkloadReplay turns the selections into new workload rows and,
 * when replays are selected, into trial rows under an existing or newly created replay task,
 * attaching each new row to its ImportWorkload or ImportReplay. setWorkloadParameters and
 * setReplayParameters then read those attached rows, plus the capture or replay details, to append
 * job parameters that include SQL text for each item, so they rely on createWorkloadReplay having
 * run first. The no-argument setSelectedWorkloads and setSelectedReplays must run after discovery
 * to fill the selected lists that these later steps iterate.
 */
package oracle.sysman.db.dbreplay.ui;

import java.util.ArrayList;
import java.util.List;

import oracle.binding.OperationBinding;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.DbReplayTrialVORowImpl;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DBReplayCaptureSQLs;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadCapture;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadReplay;
import oracle.sysman.db.dbreplay.pojo.DbreplayTrialProperty;
import oracle.sysman.db.dbreplay.pojo.DbreplayWorkloadProperty;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPropertyUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ImportTrainModel
{
    /**
     * Page definition id that initializeIterators searches for the "DbReplayTaskExecuteWithParams"
     * operation binding.
     */
    private static final String INITIALIZE_PAGE_DEF                   = "oracle_sysman_db_dbreplay_ui_replay_import_task_flow_replay_import_task_flow_initializePageDef";
    /**
     * Bean key passed to createCredSegmentBean for the database credential segment bean.
     */
    private static final String DB_CRED_BEAN_INSTANCE_NAME            = "dbreplay_import_db_cred_instance";
    /**
     * Bean key for the host credential segment bean, which is built against the same database
     * target but with "host" as the authenticating type.
     */
    private static final String DB_HOST_CRED_BEAN_INSTANCE_NAME       = "dbreplay_import_db_host_cred_instance";
    /**
     * Created on first use by getLogger and shared by every instance.
     */
    private static Logger       logger                                = null;
    /**
     * Null means no existing task. In that case getReplayTaskVO returns null, createWorkloadReplay
     * makes a new task, and setReplayParameters leaves monitorReplay and the
     * capture-AWR-for-replay import off.
     */
    private Number              taskId;
    /**
     * Filled by discovery. The getter replaces null with an empty list, so callers never see null.
     */
    private List<ImportWorkload> discoveredWorkloads;
    private List<ImportReplay>  discoveredReplays;
    /**
     * Rebuilt from the discovered list by the no-argument setSelectedWorkloads. Its order fixes
     * the index of every per-workload array built in setWorkloadParameters.
     */
    private List<ImportWorkload> selectedWorkloads;
    private List<ImportReplay>  selectedReplays;
    /**
     * Defaults to "1", which equals getImportDirectorySourceValue, so a new model starts with the
     * directory source selected.
     */
    private String              selectedImportSource                  = "1";
    private String              importDatabaseTargetName;
    private String              importDatabaseTargetType;
    private String              importDatabaseVersion;
    private String              importDatabaseHostTargetName;
    private String              importWorkloadLocation;
    private String              importDatabaseCredRefGuid;
    private String              importDatabaseHostCredRefGuid;
    private String              replayTaskName;
    private String              directoryObjectName;
    /**
     * Cached once built by the getter. reset does not clear it, so it outlives a reset of the
     * selections.
     */
    private EMCredsSegmentBean  importDatabaseCredSegmentBean;
    private EMCredsSegmentBean  importDatabaseHostCredSegmentBean;
    /**
     * Defaults to true. It is one of the conditions for getCaptureAwr in setWorkloadParameters and
     * for caching IMPORT_POST_CAPTURE_AWR_EXPORT on workload rows.
     */
    private boolean             postCaptureAwrExport                  = true;
    /**
     * Set to true by initializeData when the existing task has more than one workload. It controls
     * whether the consolidated-location property is cached.
     */
    private boolean             consolidatedReplay;

    private static Logger getLogger()
    {
        if (logger==null)
        {
            logger = Logger.getLogger(ImportTrainModel.class);
        }
        return logger;
    }

    /**
     * Does nothing without a positive task id. Otherwise it executes the page definition's task
     * binding before looking up the task row, then scans that task's workloads only far enough to
     * see whether there is a second one.
     */
    public void initializeData()
    {
        if (getTaskId()==null || getTaskId().intValue()<1)
        {
            return;
        }

        initializeIterators();

        DbReplayTaskVORow taskVORow = getReplayTaskVO();

        if (taskVORow==null)
        {
            return;
        }
        RowIterator workloadIter = taskVORow.getDbReplayWorkloads();
        // Counts rows until a second one appears. With one workload, the first pass moves i from 0
        // to 1 and hasNext is then false, so the flag is untouched. With two or more, the second
        // pass sees i equal to 1 and sets the flag to true.
        int i = 0;
        while (workloadIter.hasNext()) // check if replay has more than one workload
        {
            if (i>0)
            {
                setConsolidatedReplay(true);
                break;
            }
            i++;
            workloadIter.next();
        }
    }

    /**
     * Clears only the selection state and the typed task name. Task id, source, target,
     * credentials and flags stay as they are, and each list getter hands out a fresh empty list on
     * its next call.
     */
    public void reset()
    {
        setDiscoveredWorkloads(null);
        setDiscoveredReplays(null);
        setSelectedWorkloads(null);
        setSelectedReplays(null);
        setReplayTaskName(null);
    }

    /* Used to query existing workloads and replays for task specified by task ID */
    public void setTaskId(Number taskId)
    {
        this.taskId = taskId;
    }

    public Number getTaskId()
    {
        return taskId;
    }

    /**
     * Looks the task up through the application module on every call rather than caching it.
     * Several getters use this, so the returned row always reflects the current taskId.
     */
    public DbReplayTaskVORow getReplayTaskVO()
    {
        if (getTaskId()==null)
        {
            return null;
        }

        DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
        DbReplayTaskVORow task = am.findTaskById(getTaskId());

        return task;
    }

    /**
     * Returns a new list that is empty when there is no task or the task gives no iterator. Each
     * row is cast to DbReplayWorkloadVORow while the task's workload iterator is advanced to its
     * end.
     */
    public List<DbReplayWorkloadVORow> getReplayTaskWorkloads()
    {
        List<DbReplayWorkloadVORow> workloads = new ArrayList<DbReplayWorkloadVORow>();
        DbReplayTaskVORow task = getReplayTaskVO();
        if (task != null)
        {
            RowIterator workloadIter = task.getDbReplayWorkloads();
            if(workloadIter != null)
            {
                while (workloadIter.hasNext())
                {
                    workloads.add((DbReplayWorkloadVORow)workloadIter.next());
                }
            }
        }
        return workloads;
    }

    public void setDiscoveredWorkloads(final List<ImportWorkload> discoveredWorkloads)
    {
        this.discoveredWorkloads = discoveredWorkloads;
    }

    /**
     * Creates the list lazily so callers can add discovered items to the returned list directly.
     * Passing null to the setter makes the next call start over with an empty list.
     */
    public List<ImportWorkload> getDiscoveredWorkloads()
    {
        if (discoveredWorkloads == null)
        {
            discoveredWorkloads = new ArrayList<ImportWorkload>();
        }
        return discoveredWorkloads;
    }

    /**
     * Replaces the selected list rather than appending to it, keeping only discovered workloads
     * whose isSelected is true, in discovery order. Calling it twice gives the same result.
     */
    public void setSelectedWorkloads()
    {
        selectedWorkloads = new ArrayList<ImportWorkload>();
        for (ImportWorkload workload : getDiscoveredWorkloads())
        {
            if (workload.isSelected())
            {
                selectedWorkloads.add(workload);
            }
        }
    }

    public void setSelectedWorkloads(final List<ImportWorkload> selectedWorkloads)
    {
        this.selectedWorkloads = selectedWorkloads;
    }

    public List<ImportWorkload> getSelectedWorkloads()
    {
        if(selectedWorkloads == null)
        {
            selectedWorkloads = new ArrayList<ImportWorkload>();
        }
        return selectedWorkloads;
    }

    public void setDiscoveredReplays(final List<ImportReplay> discoveredReplays)
    {
        this.discoveredReplays = discoveredReplays;
    }

    public List<ImportReplay> getDiscoveredReplays()
    {
        if (discoveredReplays == null)
        {
            discoveredReplays = new ArrayList<ImportReplay>();
        }
        return discoveredReplays;
    }

    /**
     * Rebuilds the selected replays from the discovered ones flagged by isSelected, keeping
     * discovery order. setReplayParameters builds its per-replay arrays in that order.
     */
    public void setSelectedReplays()
    {
        selectedReplays = new ArrayList<ImportReplay>();
        for (ImportReplay row : getDiscoveredReplays())
        {
            if (row.isSelected())
            {
                selectedReplays.add(row);
            }
        }
    }

    public void setSelectedReplays(final List<ImportReplay> selectedReplays)
    {
        this.selectedReplays = selectedReplays;
    }

    public List<ImportReplay> getSelectedReplays()
    {
        if (selectedReplays == null)
        {
            selectedReplays = new ArrayList<ImportReplay>();
        }
        return selectedReplays;
    }

    /**
     * The three source codes are "1" for directory, "2" for database and "3" for attach. The
     * isImportSource checks compare the selected source against them, so any other value makes all
     * three checks false.
     */
    public String getImportDirectorySourceValue()
    {
        return "1";
    }

    public String getImportDatabaseSourceValue()
    {
        return "2";
    }

    public String getImportAttachSourceValue()
    {
        return "3";
    }

    /**
     * Calls equals on the constant, so a null selected source yields false instead of throwing.
     */
    public boolean isImportSourceDirectory()
    {
        return getImportDirectorySourceValue().equals(getSelectedImportSource());
    }

    public boolean isImportSourceDatabase()
    {
        return getImportDatabaseSourceValue().equals(getSelectedImportSource());
    }

    public boolean isImportSourceAttach()
    {
        return getImportAttachSourceValue().equals(getSelectedImportSource());
    }

    public void setSelectedImportSource(String selectedImportSource)
    {
        this.selectedImportSource = selectedImportSource;
    }

    public String getSelectedImportSource()
    {
        return selectedImportSource;
    }

    public void setImportDatabaseTargetName(final String importDatabaseTargetName)
    {
        this.importDatabaseTargetName = importDatabaseTargetName;
    }

    public String getImportDatabaseTargetName()
    {
        return importDatabaseTargetName;
    }

    public void setImportDatabaseTargetType(final String importDatabaseTargetType)
    {
        this.importDatabaseTargetType = importDatabaseTargetType;
    }

    public String getImportDatabaseTargetType()
    {
        return importDatabaseTargetType;
    }

    public void setImportDatabaseVersion(final String importDatabaseVersion)
    {
        this.importDatabaseVersion = importDatabaseVersion;
    }

    public String getImportDatabaseVersion()
    {
        return importDatabaseVersion;
    }

    public void setImportDatabaseHostTargetName(final String importDatabaseHostTargetName)
    {
        this.importDatabaseHostTargetName = importDatabaseHostTargetName;
    }

    public String getImportDatabaseHostTargetName()
    {
        return importDatabaseHostTargetName;
    }

    public void setImportWorkloadLocation(final String importWorkloadLocation)
    {
        this.importWorkloadLocation = importWorkloadLocation;
    }

    public String getImportWorkloadLocation()
    {
        return importWorkloadLocation;
    }

    public void setImportDatabaseCredRefGuid(final String importDatabaseCredRefGuid)
    {
        this.importDatabaseCredRefGuid = importDatabaseCredRefGuid;
    }

    public String getImportDatabaseCredRefGuid()
    {
        return importDatabaseCredRefGuid;
    }

    public void setImportDatabaseHostCredRefGuid(final String importDatabaseHostCredRefGuid)
    {
        this.importDatabaseHostCredRefGuid = importDatabaseHostCredRefGuid;
    }

    public String getImportDatabaseHostCredRefGuid()
    {
        return importDatabaseHostCredRefGuid;
    }

    public void setReplayTaskName(final String taskName)
    {
        this.replayTaskName = taskName;
    }

    /**
     * An existing task's name takes priority over any name set through setReplayTaskName. The
     * stored name is returned only when no task row is found.
     */
    public String getReplayTaskName()
    {
        DbReplayTaskVORow taskVORow = getReplayTaskVO();
        if (taskVORow!=null)
        {
            return taskVORow.getName();
        }
        return replayTaskName;
    }

    public void setDirectoryObjectName(final String directoryObjectName)
    {
        this.directoryObjectName = directoryObjectName;
    }

    public String getDirectoryObjectName()
    {
        return directoryObjectName;
    }

    /**
     * Builds the bean once, using the target type both as the target's type and as the
     * authenticating type, with no credential reference. On EMCredentialException the error is
     * passed to handleException and logged at INFO, and the field stays null, so the next call
     * tries again.
     */
    public EMCredsSegmentBean getImportDatabaseCredSegmentBean()
    {
        if (importDatabaseCredSegmentBean!=null)
        {
            return importDatabaseCredSegmentBean;
        }
        try
        {
            importDatabaseCredSegmentBean = createCredSegmentBean(DB_CRED_BEAN_INSTANCE_NAME,
                                                           getImportDatabaseTargetName(),
                                                           getImportDatabaseTargetType(),
                                                           getImportDatabaseTargetType(),
                                                           null);
        }
        catch (EMCredentialException emce)
        {
            DbreplayUiUtil.handleException(emce);
            if (getLogger().isLoggable(Level.INFO))
            {
                getLogger().info("Failed to get credential segment bean for target "+getImportDatabaseTargetName()+" of type "+getImportDatabaseTargetType());
            }
        }
        return importDatabaseCredSegmentBean;
    }

    /**
     * Same lazy build as the database bean, but the authenticating type is "host" while the target
     * is still the database target name and type.
     */
    public EMCredsSegmentBean getImportDatabaseHostCredSegmentBean()
    {
        if (importDatabaseHostCredSegmentBean!=null)
        {
            return importDatabaseHostCredSegmentBean;
        }
        try
        {
            importDatabaseHostCredSegmentBean = createCredSegmentBean(DB_HOST_CRED_BEAN_INSTANCE_NAME,
                                                           getImportDatabaseTargetName(),
                                                           getImportDatabaseTargetType(),
                                                           "host",
                                                           null);
        }
        catch (EMCredentialException emce)
        {
            DbreplayUiUtil.handleException(emce);
            if (getLogger().isLoggable(Level.INFO))
            {
                getLogger().info("Failed to get credential segment bean for host of target "+getImportDatabaseTargetName()+" of type "+getImportDatabaseTargetType());
            }
        }
        return importDatabaseHostCredSegmentBean;
    }

    /**
     * Pushes the current target details into both beans, creating them first through the getters
     * if needed. The host bean receives "host" and the host target name as its last two arguments.
     * A failure is logged only at FINE and leaves both beans as they were.
     */
    public void updateCredSegmentBeans()
    {
        try
        {
            String NULL = null;
            DbreplayUiUtil.updateEditCredentialBean(getImportDatabaseCredSegmentBean(),
                                         getImportDatabaseTargetName(),
                                         getImportDatabaseTargetType(),
                                         NULL,
                                         getImportDatabaseTargetType(),
                                         getImportDatabaseTargetName());

            DbreplayUiUtil.updateEditCredentialBean(getImportDatabaseHostCredSegmentBean(),
                                         getImportDatabaseTargetName(),
                                         getImportDatabaseTargetType(),
                                         NULL,
                                         "host",
                                         getImportDatabaseHostTargetName());
        }
        catch (EMCredentialException emce)
        {
            if (getLogger().isLoggable(Level.FINE))
            {
                getLogger().fine("Unable to update credential segment bean", emce);
            }
        }
    }

    public void setConsolidatedReplay(final boolean consolidatedReplay)
    {
        this.consolidatedReplay = consolidatedReplay;
    }

    public boolean isConsolidatedReplay()
    {
        return consolidatedReplay;
    }

    public void setPostCaptureAwrExport(final boolean postCaptureExportAwr)
    {
        this.postCaptureAwrExport = postCaptureExportAwr;
    }

    public boolean isPostCaptureAwrExport()
    {
        return postCaptureAwrExport;
    }

    /**
     * The workload and replay XML is built once from all selected items, and the same char arrays
     * are stored on every new workload row and trial row. If building either XML fails, that
     * failure is logged at FINE and a null array is saved in its place.
     */
    public void createWorkloadReplay()
    {
        DbReplayAppModel applicationModule = DbreplayUiUtil.getApplicationModule();
        // Collects the new workload rows so that a newly created task can be linked to all of
        // them.
        List<DbReplayWorkloadVORow> workloadVORows = new ArrayList<DbReplayWorkloadVORow>(getSelectedWorkloads().size());

        char[] importWorkloadXml = null;
        char[] importReplayXml = null;
        try
        {
            String xml = ImportWorkload.toXml(getSelectedWorkloads());
            if (xml!=null)
            {
                importWorkloadXml = xml.toCharArray();
            }
        }
        catch(Exception e)
        {
            if (getLogger().isFineEnabled())
            {
                getLogger().fine("Unable to generate import workload XML", e);
            }
        }

        try
        {
            String xml = ImportReplay.toXml(getSelectedReplays());
            if (xml!=null)
            {
                importReplayXml = xml.toCharArray();
            }
        }
        catch(Exception e)
        {
            if (getLogger().isFineEnabled())
            {
                getLogger().fine("Unable to generate import replay XML", e);
            }
        }

        /* Create workloads */
        for (ImportWorkload importWorkload : getSelectedWorkloads())
        {
            // saveWorkloadProperties also attaches this row to the ImportWorkload, which is how
            // setWorkloadParameters later finds the new workload id and name.
            DbReplayWorkloadVORow workloadVORow = applicationModule.createWorkload();
            saveWorkloadProperties(workloadVORow, importWorkload);
            DbreplayPropertyUtil.saveProperty(workloadVORow, DbreplayWorkloadProperty.IMPORT_WORKLOADS, importWorkloadXml);
            DbreplayPropertyUtil.saveProperty(workloadVORow, DbreplayWorkloadProperty.IMPORT_REPLAYS, importReplayXml);
            workloadVORows.add(workloadVORow);
        }

        // With no replays selected, only workload rows are created. No task is looked up or
        // created.
        if (getSelectedReplays().isEmpty())
        {
            return;
        }

        /* Create or use existing replay task */
        DbReplayTaskVORow taskVORow = getReplayTaskVO();
        // A task is created only when no existing task is found, and only that new task gets the
        // new workload rows added. An existing task is used as it is.
        if (taskVORow==null)
        {
            taskVORow = applicationModule.createTask();
            saveReplayTaskProperties(taskVORow, workloadVORows);
        }

        /* Create replays */
        for (ImportReplay importReplay : getSelectedReplays())
        {
            // Each trial row is created and inserted through the task's own trial iterator, so it
            // becomes a child of that task. saveReplayProperties then fills it and attaches it to
            // the ImportReplay.
            RowIterator trialIter = taskVORow.getDbReplayTrials();
            DbReplayTrialVORow trialVORow = (DbReplayTrialVORowImpl) trialIter.createRow();
            trialIter.insertRow(trialVORow);
            saveReplayProperties(taskVORow, trialVORow, importReplay);
            DbreplayPropertyUtil.saveProperty(trialVORow, DbreplayTrialProperty.IMPORT_WORKLOADS, importWorkloadXml);
            DbreplayPropertyUtil.saveProperty(trialVORow, DbreplayTrialProperty.IMPORT_REPLAYS, importReplayXml);
        }
    }

    /**
     * Appends workload job parameters. Every per-workload array uses the selection order, so index
     * i in ids, names, directories, capture ids and SQL arrays refers to the same workload. The
     * boolean flags are guarded by their own negation, so once any workload sets one to true,
     * later workloads leave it true.
     */
    public void setWorkloadParameters(List<Variable> parameters)
    {
        int size = getSelectedWorkloads().size();
        // workloadIds is always allocated because it is added even for an empty selection. The
        // other arrays are created inside the loop and stay null when nothing is selected, but
        // they are only added after the size check.
        String workloadIds[] = new String[size];
        String workloadNames[] = null;
        String workloadDirectoryObjectNames[] = null;
        String dbCaptureIds[] = null;
        String monitorCaptureSqls[] = null;
        String collectCaptureStatsSqls[] = null;
        String importCaptureAwrSqls[] = null;
        String importCaptureUserCallGraphSqls[] = null;

        // All four support checks depend only on the import database version, not on each
        // capture's own version.
        boolean awrSupported = DbreplayPojoUtil.isAwrSupported(getImportDatabaseVersion());
        boolean relativeToDbTimeZone = DbreplayPojoUtil.isRelativeToDbTimeZone(getImportDatabaseVersion());
        boolean userCallGraphSupported = DbreplayPojoUtil.isUserCallGraphSupported(getImportDatabaseVersion());
        boolean stsCaptureSupported = DbreplayPojoUtil.isStsCaptureSupported(getImportDatabaseVersion());
        boolean getCaptureAwr = false;
        boolean getWorkloadAnalyzerReport = false;
        boolean importCaptureAwr = false;
        boolean importCaptureUserCallGraph = false;
        DbReplayWorkloadVORow workloadVORow;
        DbaWorkloadCapture dbaWorkloadCapture;

        int i = 0;
        for (ImportWorkload importWorkload : getSelectedWorkloads())
        {
            workloadVORow = importWorkload.getWorkloadVORow();
            dbaWorkloadCapture = importWorkload.getDbaWorkloadCapture();

            workloadIds[i] = workloadVORow.getId().toString();
            if (workloadNames==null)
            {
                workloadNames = new String[size];
            }
            workloadNames[i] = workloadVORow.getName();
            if (workloadDirectoryObjectNames==null)
            {
                workloadDirectoryObjectNames = new String[size];
            }
            workloadDirectoryObjectNames[i] = dbaWorkloadCapture.getDirectory();
            if (dbCaptureIds == null)
            {
                dbCaptureIds = new String[size];
            }
            dbCaptureIds[i] = String.valueOf(dbaWorkloadCapture.getId());

            // Only a single-workload import can export capture AWR. With two selected workloads,
            // size is 2, the flag stays false, and no exportCaptureAwrSql is added.
            if (!getCaptureAwr && size==1 && awrSupported && isPostCaptureAwrExport()) // only for a single workload with post-capture AWR export requested
            {
                getCaptureAwr = importWorkload.isOriginal() && // not consolidated
                                    (isImportSourceAttach() || "NO".equals(dbaWorkloadCapture.getAwrExported())); // capture must be attached or AWR not already exported
            }

            if (!getWorkloadAnalyzerReport && !isImportSourceAttach()) // don't do for live capture
            {
                getWorkloadAnalyzerReport = dbaWorkloadCapture.isAnalyzerReportAvailable(); // only call import if capture has Workload Analyzer report available
            }

            if (!importCaptureAwr && awrSupported)
            {
                // True when any capture has an AWR db id of -1 and an AWR exported value of "YES".
                // The second pass below then builds an import SQL for every selected workload, not
                // only for the ones that matched.
                importCaptureAwr = dbaWorkloadCapture.getAwrDbId() == -1 && "YES".equals(dbaWorkloadCapture.getAwrExported());
            }

            // Both the import database version and the capture's own database version must support
            // user call graphs.
            if (!importCaptureUserCallGraph && !isImportSourceAttach() && userCallGraphSupported) // only for previous capture (not current capture)
            {
                importCaptureUserCallGraph = DbreplayPojoUtil.isUserCallGraphSupported(dbaWorkloadCapture.getDbVersion());
            }

            if (monitorCaptureSqls == null)
            {
                monitorCaptureSqls = new String[size];
            }
            // STS is enabled when the capture has a SQL set name
            boolean enableSts = ( dbaWorkloadCapture.getSqlsetName() != null && !dbaWorkloadCapture.getSqlsetName().isEmpty() );
            // The sixth argument is 120 for the attach source and 0 otherwise.
            monitorCaptureSqls[i] = DBReplayCaptureSQLs.getMonitorDBCaptureSql(workloadVORow.getName(),
                                                                  workloadVORow.getType(),
                                                                  dbaWorkloadCapture.getId(),
                                                                  dbaWorkloadCapture.getName(),
                                                                  dbaWorkloadCapture.getDirectory(),
                                                                  (isImportSourceAttach()) ? 120 : 0,
                                                                  relativeToDbTimeZone,
                                                                  enableSts);

            if (collectCaptureStatsSqls == null)
            {
                collectCaptureStatsSqls = new String[size];
            }
            collectCaptureStatsSqls[i] = DBReplayCaptureSQLs.getCollectDBStatsSql(workloadVORow.getName(),
                                                                     workloadVORow.getType(),
                                                                     dbaWorkloadCapture.getId(),
                                                                     dbaWorkloadCapture.getName(),
                                                                     dbaWorkloadCapture.getDirectory(),
                                                                     stsCaptureSupported);
            i++;
        }

        // Runs as a second pass because the flag is known only after the first loop. It fills the
        // array in the same selection order as the other arrays.
        if (importCaptureAwr)
        {
            i = 0;
            importCaptureAwrSqls = new String[size];
            for (ImportWorkload importWorkload : getSelectedWorkloads())
            {
                dbaWorkloadCapture = importWorkload.getDbaWorkloadCapture();
                importCaptureAwrSqls[i++] = DBReplayCaptureSQLs.getImportCaptureAwrSql(dbaWorkloadCapture.getId());
            }
        }

        if (importCaptureUserCallGraph)
        {
            i = 0;
            importCaptureUserCallGraphSqls = new String[size];
            for (ImportWorkload importWorkload : getSelectedWorkloads())
            {
                dbaWorkloadCapture = importWorkload.getDbaWorkloadCapture();
                importCaptureUserCallGraphSqls[i++] = DBReplayCaptureSQLs.getImportCaptureUserCallGraphSql(dbaWorkloadCapture.getId());
            }
        }

        // These two parameters are always added. For an empty selection, monitorCapture is
        // "false", workloadIds is an empty array, and nothing else is appended.
        parameters.add(new Parameter("workloadIds", workloadIds));
        parameters.add(new Parameter("monitorCapture", String.valueOf(size>0)));
        if (size < 1)
        {
            return;
        }

        parameters.add(new Parameter("workloadNames", workloadNames));
        parameters.add(new Parameter("workloadDirectoryObjectNames", workloadDirectoryObjectNames));
        parameters.add(new Parameter("workloadType", "DBReplayWorkload"));
        parameters.add(new Parameter("stopDbCapture", String.valueOf(isImportSourceAttach())));
        parameters.add(new Parameter("dbCaptureIds", dbCaptureIds));
        // When AWR is supported, exactly one of the two ASH flags is true, depending on attach.
        // When AWR is not supported, both are false.
        boolean getCaptureAsh = isImportSourceAttach() && awrSupported; // only need to import ASH if getting live ASH from DB capture
        boolean getCaptureHistAsh = !isImportSourceAttach() && awrSupported; // historical capture ASH when not attached to a live capture
        parameters.add(new Parameter("getCaptureAwr", String.valueOf(getCaptureAwr)));
        parameters.add(new Parameter("getCaptureAsh", String.valueOf(getCaptureAsh)));
        parameters.add(new Parameter("getCaptureHistAsh", String.valueOf(getCaptureHistAsh)));
        parameters.add(new Parameter("getWorkloadAnalyzerReport", String.valueOf(getWorkloadAnalyzerReport)));
        parameters.add(new Parameter("importCaptureAwr", String.valueOf(importCaptureAwr)));
        parameters.add(new Parameter("importCaptureUserCallGraph", String.valueOf(importCaptureUserCallGraph)));
        // Unlike importCaptureUserCallGraph, this parameter ignores the source and the capture
        // versions and uses only the import database version.
        parameters.add(new Parameter("getCaptureUserCallGraph", String.valueOf(DbreplayPojoUtil.isUserCallGraphSupported(getImportDatabaseVersion()))));
        parameters.add(new Parameter("monitorCaptureSqls", monitorCaptureSqls));
        parameters.add(new Parameter("collectCaptureStatsSqls", collectCaptureStatsSqls));

        // The stop and export SQLs use only the first selected capture's id. getCaptureAwr can
        // only be true when exactly one workload is selected, so for the export SQL this is the
        // only capture.
        DbaWorkloadCapture firstDbaWorkloadCapture = getSelectedWorkloads().get(0).getDbaWorkloadCapture();

        if (isImportSourceAttach())
        {
            parameters.add(new Parameter("stopDbCaptureSql", DBReplayCaptureSQLs.getStopDBCaptureSql(firstDbaWorkloadCapture.getId(), stsCaptureSupported)));
        }

        if (getCaptureAwr)
        {
            parameters.add(new Parameter("exportCaptureAwrSql", DBReplayCaptureSQLs.getExportAwrSql(firstDbaWorkloadCapture.getId())));
        }

        if (importCaptureAwr)
        {
            parameters.add(new Parameter("importCaptureAwrSqls", importCaptureAwrSqls));
        }

        if (importCaptureUserCallGraph)
        {
            parameters.add(new Parameter("importCaptureUserCallGraphSqls", importCaptureUserCallGraphSqls));
        }
    }

    /**
     * Appends replay job parameters, indexing trial ids, names, replay ids, timeline names and
     * import SQL arrays by selection order. The import flags stick once any replay sets them.
     */
    public void setReplayParameters(List<Variable> parameters)
    {
        int size = getSelectedReplays().size();
        String trialIds[] = new String[size];
        String trialNames[] = null;
        String dbReplayIds[] = null;
        String importReplayAwrSqls[] = null;
        String importReplayUserCallGraphSqls[] = null;
        String dbReplayTimelineNames[] = null;

        boolean awrSupported = DbreplayPojoUtil.isAwrSupported(getImportDatabaseVersion());
        boolean userCallGraphSupported = DbreplayPojoUtil.isUserCallGraphSupported(getImportDatabaseVersion());
        boolean stsCaptureSupported = DbreplayPojoUtil.isStsCaptureSupported(getImportDatabaseVersion());
        boolean consolidatedReplaySupported = DbreplayPojoUtil.isConsolidatedReplaySupported(getImportDatabaseVersion());
        boolean importReplayAwr = false;
        boolean importReplayUserCallGraph = false;
        DbaWorkloadReplay dbaWorkloadReplay;
        DbReplayTrialVORow trialVORow;

        int i = 0;
        for (ImportReplay importReplay : getSelectedReplays())
        {
            trialVORow = importReplay.getTrialVORow();
            dbaWorkloadReplay = importReplay.getDbaWorkloadReplay();

            trialIds[i] = trialVORow.getId().toString();
            if (trialNames==null)
            {
                trialNames = new String[size];
            }
            trialNames[i] = trialVORow.getName();
            if (dbReplayIds==null)
            {
                dbReplayIds = new String[size];
            }
            dbReplayIds[i] = String.valueOf(dbaWorkloadReplay.getId());
            if (dbReplayTimelineNames==null)
            {
                dbReplayTimelineNames = new String[size];
            }
            dbReplayTimelineNames[i] = dbaWorkloadReplay.getScheduleName();

            // True when any replay has an AWR db id of -1 and an AWR exported value of "YES". As
            // with captures, the import SQL is then built for every selected replay.
            if (!importReplayAwr && awrSupported)
            {
                importReplayAwr = dbaWorkloadReplay.getAwrDbId() == -1 && "YES".equals(dbaWorkloadReplay.getAwrExported());
            }

            // User call graph import needs the import source to be something other than attach and
            // both versions to support it.
            if (!importReplayUserCallGraph && !isImportSourceAttach() && userCallGraphSupported) // only for previous replay (not current replay)
            {
                importReplayUserCallGraph = DbreplayPojoUtil.isUserCallGraphSupported(dbaWorkloadReplay.getDbVersion());
            }
            i++;
        }

        if (importReplayAwr)
        {
            i = 0;
            importReplayAwrSqls = new String[size];
            for (ImportReplay importReplay : getSelectedReplays())
            {
                dbaWorkloadReplay = importReplay.getDbaWorkloadReplay();
                importReplayAwrSqls[i++] = DBReplayCaptureSQLs.getImportReplayAwrSql(dbaWorkloadReplay.getId());
            }
        }

        if (importReplayUserCallGraph)
        {
            i = 0;
            importReplayUserCallGraphSqls = new String[size];
            for (ImportReplay importReplay : getSelectedReplays())
            {
                dbaWorkloadReplay = importReplay.getDbaWorkloadReplay();
                importReplayUserCallGraphSqls[i++] = DBReplayCaptureSQLs.getImportReplayUserCallGraphSql(dbaWorkloadReplay.getId());
            }
        }

        parameters.add(new Parameter("trialIds", trialIds));
        // Added even for an empty selection. It is true only when an existing task is set and the
        // source is attach.
        parameters.add(new Parameter("monitorReplay", String.valueOf(getTaskId()!=null && isImportSourceAttach())));
        if (size < 1)
        {
            return;
        }

        parameters.add(new Parameter("trialNames", trialNames));
        // getReplayTaskName returns the existing task's name when a task row is found, and the
        // typed name otherwise.
        parameters.add(new Parameter("taskName", getReplayTaskName()));
        parameters.add(new Parameter("testType", "DBReplayTest"));
        parameters.add(new Parameter("stopDbReplay", String.valueOf(isImportSourceAttach())));
        parameters.add(new Parameter("dbReplayIds", dbReplayIds));
        parameters.add(new Parameter("dbReplayTimelineNames", dbReplayTimelineNames));
        parameters.add(new Parameter("monitorReplayIntervalSeconds", String.valueOf(120)));
        parameters.add(new Parameter("importReplayAwr", String.valueOf(importReplayAwr)));
        // Depends only on whether a task id is set, and the matching SQL below is added under the
        // same condition.
        parameters.add(new Parameter("importCaptureAwrForReplay", String.valueOf(getTaskId()!=null)));
        parameters.add(new Parameter("importReplayUserCallGraph", String.valueOf(importReplayUserCallGraph)));
        boolean getReplayHistAsh = !isImportSourceAttach() && awrSupported; // historical replay ASH when not attached to a live replay
        parameters.add(new Parameter("getReplayHistAsh", String.valueOf(getReplayHistAsh)));

        // Parses back the string built from the first replay's id. The stop SQL and the
        // capture-AWR-for-replay SQL are built only for that first replay.
        long firstDbReplayId = Long.parseLong(dbReplayIds[0]);
        if (isImportSourceAttach())
        {
            parameters.add(new Parameter("stopDbReplaySql", DBReplayCaptureSQLs.getStopDBReplaySql(firstDbReplayId, stsCaptureSupported)));
        }

        if (importReplayAwr)
        {
            parameters.add(new Parameter("importReplayAwrSqls", importReplayAwrSqls));
        }

        if (getTaskId()!=null) // existing task: also import the capture AWR for the replay
        {
            parameters.add(new Parameter("importCaptureAwrForReplaySql", DBReplayCaptureSQLs.getImportCaptureAwrForReplaySql(firstDbReplayId, consolidatedReplaySupported)));
        }

        if (importReplayUserCallGraph)
        {
            parameters.add(new Parameter("importReplayUserCallGraphSqls", importReplayUserCallGraphSqls));
        }
    }

    /**
     * Executes the task binding from the initialize page definition. initializeData calls this
     * before it reads the task row.
     */
    private void initializeIterators()
    {
        OperationBinding op = DbreplayUiUtil.findOperationBinding(INITIALIZE_PAGE_DEF, "DbReplayTaskExecuteWithParams");
        op.execute();
    }

    /**
     * Creates and initializes a bean under the given key. If the target name, target type or
     * authenticating type is null or empty, the bean is returned at that point, without a target
     * and without applyInputSettings. A credential GUID that cannot be resolved is logged at FINE,
     * and the bean is still applied without the reference.
     */
    private EMCredsSegmentBean createCredSegmentBean(String beanKey, String targetName, String targetType, String authTargetType, String credRefGuid) throws EMCredentialException
    {
        EMCredsSegmentBean credSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(beanKey);
        DbreplayUiUtil.initializeEditCredentialBean(credSegmentBean);
        if ( (targetName==null || targetName.isEmpty())
               || (targetType==null || targetType.isEmpty())
               || (authTargetType==null || authTargetType.isEmpty()) )
        {
            return credSegmentBean; // return non-initialized segment bean
        }
        credSegmentBean.setAuthenticatingTargetType(authTargetType);
        credSegmentBean.setTarget(targetName, targetType);
        if (credRefGuid!=null)
        {
            try
            {
                EMCredentialReference credRef = CredentialUtil.getCredentialReference(credRefGuid);
                DbreplayUiUtil.updateEditCredentialBeanReference(credSegmentBean, credRef);
            }
            catch (EMCredentialException emce)
            {
                if (getLogger().isFineEnabled())
                {
                    String emUser = EMExecutionContext.getExecutionContext().getEMUser();
                    getLogger().fine("Invalid credential reference GUID for user " + emUser + " ("+beanKey+"): "+credRefGuid);
                }
            }
        }
        credSegmentBean.applyInputSettings();
        return credSegmentBean;
    }

    /**
     * The new name becomes the row name and the source name becomes its description, and the
     * current user becomes the owner. The row is attached to the ImportWorkload before
     * saveProperties runs, so that call operates with the row already set.
     */
    private void saveWorkloadProperties(DbReplayWorkloadVORow workloadVORow, ImportWorkload importWorkload)
    {
        workloadVORow.setName(importWorkload.getNewName());
        workloadVORow.setDescription(importWorkload.getName());
        workloadVORow.setType("DBReplayWorkload");
        workloadVORow.setStatusFromInt(4);
        workloadVORow.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
        workloadVORow.setLocationType(new Number(0));

        importWorkload.setWorkloadVORow(workloadVORow);
        importWorkload.saveProperties();
    }

    /**
     * Caches the import settings on a workload row. The storage host is the import database host,
     * and user-managed storage is 0. The location is cached only for the directory source, the
     * consolidated flag only for the directory source with a consolidated replay, and the task
     * name only when replays are selected.
     */
    public void addCachedWorkloadProperties(DbReplayWorkloadVORow workloadVORow, ImportWorkload importWorkload)
    {
        importWorkload.addCachedProperties();
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.IMPORT_SOURCE, getSelectedImportSource());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.IMPORT_DATABASE_VERSION, getImportDatabaseVersion());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.CAPTURE_TARGET_NAME, getImportDatabaseTargetName());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.CAPTURE_TARGET_TYPE, getImportDatabaseTargetType());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.CAPTURE_HOST_NAME, getImportDatabaseHostTargetName());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.CAPTURE_DB_CRED_REF_GUID, getImportDatabaseCredRefGuid());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.CAPTURE_HOST_CRED_REF_GUID, getImportDatabaseHostCredRefGuid());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.USER_MANAGED_STORAGE_HOST_NAME, getImportDatabaseHostTargetName());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.USER_MANAGED_STORAGE, (long)0); // 0 = false

        if (isImportSourceDirectory())
        {
            DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.IMPORT_WORKLOAD_LOCATION, getImportWorkloadLocation());
            if (isConsolidatedReplay())
            {
                DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.IMPORT_LOCATION_CONSOLIDATED, 1);
            }
        }

        if (isPostCaptureAwrExport())
        {
            DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.IMPORT_POST_CAPTURE_AWR_EXPORT, 1);
        }

        if (!getSelectedReplays().isEmpty())
        {
            DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.IMPORT_REPLAY_TASK_NAME, getReplayTaskName());
        }
    }

    /**
     * Runs only for a newly created task, so getReplayTaskName falls back to the typed name. Every
     * workload row created in this run is linked to the new task.
     */
    private void saveReplayTaskProperties(DbReplayTaskVORow taskVORow, List<DbReplayWorkloadVORow> workloadVORows)
    {
        taskVORow.setName(getReplayTaskName());
        taskVORow.setType("DBReplayTest");
        taskVORow.setStatus(new Number(4));
        taskVORow.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
        taskVORow.setLocationType(new Number(0));
        for (DbReplayWorkloadVORow workloadVORow : workloadVORows)
        {
            taskVORow.addWorkload(workloadVORow);
        }
    }

    /**
     * Attaches both the task and the trial row to the ImportReplay. setReplayParameters reads the
     * trial row back from it for the trial id and name.
     */
    private void saveReplayProperties(DbReplayTaskVORow taskVORow, DbReplayTrialVORow trialVORow, ImportReplay importReplay)
    {
        trialVORow.setName(importReplay.getNewName());
        trialVORow.setDescription(importReplay.getName());
        trialVORow.setStatus(new Number(4));
        trialVORow.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
        trialVORow.setLocationType(new Number(0));
        importReplay.setTaskVORow(taskVORow);
        importReplay.setTrialVORow(trialVORow);
    }

    /**
     * Caches the replay settings on a trial row, reusing the import host and its credential GUID
     * as the external storage host. The consolidated flag is cached only for the directory source
     * when no existing task is set and the replay is consolidated.
     */
    public void addCachedReplayProperties(DbReplayTrialVORow trialVORow, ImportReplay importReplay)
    {
        importReplay.addCachedProperties();
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.IMPORT_SOURCE, getSelectedImportSource());
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.IMPORT_DATABASE_VERSION, getImportDatabaseVersion());
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.REPLAY_TARGET_NAME, getImportDatabaseTargetName());
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.REPLAY_TARGET_TYPE, getImportDatabaseTargetType());
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.REPLAY_HOST_NAME, getImportDatabaseHostTargetName());
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.REPLAY_DB_CRED_REF_GUID, getImportDatabaseCredRefGuid());
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.REPLAY_HOST_CRED_REF_GUID, getImportDatabaseHostCredRefGuid());
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.EXT_STORAGE_HOST_NAME, getImportDatabaseHostTargetName());
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.EXT_STORAGE_HOST_CRED_REF_GUID, getImportDatabaseHostCredRefGuid());

        if (isImportSourceDirectory())
        {
            DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.IMPORT_WORKLOAD_LOCATION, getImportWorkloadLocation());
            if (getTaskId()==null && isConsolidatedReplay())
            {
                DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.IMPORT_LOCATION_CONSOLIDATED, 1l);
            }
        }

        // Every selected replay makes this list non-empty, so the task name is cached whenever any
        // replay is selected.
        if (!getSelectedReplays().isEmpty())
        {
            DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.IMPORT_REPLAY_TASK_NAME, getReplayTaskName());
        }
    }
}
