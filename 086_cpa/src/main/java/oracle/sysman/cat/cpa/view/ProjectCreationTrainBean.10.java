package oracle.sysman.cat.cpa.view;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.faces.event.ActionEvent;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean for the project creation train. It keeps the chosen source and destination targets
 * as GUID lists and rebuilds the summary tables from them whenever they change.
 */
public class ProjectCreationTrainBean extends AbstractTrainViewBean
{
    private String consolidation_type = "P2V";
    private ArrayList sourceServers = new ArrayList();
    private ArrayList<SourceTarget> m_sourceDbs = new ArrayList<SourceTarget>();
    private ArrayList<DestServer> m_d2cDestinations = new ArrayList<DestServer>();
    private ArrayList<DestServer> destinationServers = new ArrayList<DestServer>();
    private RichTable sourceserverstable;
    private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
    private RichTable destinationserverstable;
    private ArrayList<AllServer> m_allServers = new ArrayList<AllServer>();
    private static Logger m_log = Logger.getLogger(ProjectCreationTrainBean.class);
    private boolean sourceSelected = false;
    private int count = 0;
    private boolean db_destination_exits = false;
    private boolean exalogic_dest_exists = false;
    private RichCommandButton reviewButton;
    private RichToolbar sourceToolBar;
    private RichToolbar destinationToolBar;
    private RichTreeTable sourceDatabaseTable;
    private RichTable m_d2sDestinationTable;
    private RichTreeTable m_d2dDestinationTable;
    private Map<String, String> m_racInstToRacDb = new HashMap<String, String>();
    private Locale m_locale ;

    // Inner class used to store information about a destination target.
    public class DestServer
    {
        private String guid;
        private boolean retain_source_load;
        private String targetName;
        private String targetType;
        public DestServer(String guid, boolean retain_source_load)
        {
            this.guid = guid;
            this.retain_source_load = retain_source_load;
        }

        @Override
        public boolean equals(Object obj)
        {
            // Two entries are equal only when both the GUID and retain_source_load match. A null
            // guid or an argument that is not a DestServer throws, and hashCode is not overridden.
            if ((this.guid.equals(((DestServer)obj).guid)) && (this.retain_source_load == ((DestServer)obj).retain_source_load))
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        public void setGuid(String guid)
        {
            this.guid = guid;
        }

        public String getGuid()
        {
            return guid;
        }

        public void setRetain_source_load(boolean retain_source_load)
        {
            this.retain_source_load = retain_source_load;
        }

        public boolean isRetain_source_load()
        {
            return retain_source_load;
        }

        public void setTargetName(String target)
        {
            targetName = target;
        }

        public String getTargetName()
        {
            return targetName;
        }

        public void setTargetType(String type)
        {
            targetType = type;
        }

        public String getTargetType()
        {
            return targetType;
        }
    }

    /**
     * Holds one selected source database, identified by GUID, with its display name and type.
     */
    public class SourceTarget
    {
        private String guid;
        private String targetName;
        private String targetType;
        public SourceTarget(String guid)
        {
            this.guid = guid;
        }

        @Override
        public boolean equals(Object obj)
        {
            // Equality is by GUID alone, so contains/indexOf on m_sourceDbs treats the same
            // database as one entry whatever its name or type.
            if (this.guid.equals(((SourceTarget)obj).guid))
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        public void setGuid(String guid)
        {
            this.guid = guid;
        }

        public String getGuid()
        {
            return guid;
        }

        public void setTargetName(String target)
        {
            targetName = target;
        }

        public String getTargetName()
        {
            return targetName;
        }

        public void setTargetType(String type)
        {
            targetType = type;
        }

        public String getTargetType()
        {
            return targetType;
        }
    }

    public void setD2cDestinations(ArrayList<DestServer> destinations)
    {
        this.m_d2cDestinations = destinations;
    }

    public ArrayList<DestServer> getD2cDestinations()
    {
        return m_d2cDestinations;
    }

    /**
     * Dispatches to the remove method for the active consolidation mode. Nothing happens when no
     * mode matches.
     */
    public void removeSelectedDestination(ActionEvent actionEvent)
    {
        if (isP2c_selected())
        {
            removeSelectedP2CDestinationServer();
        }
        else if (isD2s_selected())
        {
            removeSelectedD2SDestination();
        }
        else if (isD2d_selected())
        {
            removeSelectedD2DDestination();
        }
    }

    public void removeSelectedP2CDestinationServer()
    {
        RowKeySet rks = destinationserverstable.getSelectedRowKeys();
        Iterator itr = rks.iterator();
        if (!itr.hasNext())
        {
            if (m_log.isFineEnabled())
            {
                m_log.fine("removeselected::itr has not next, returning ...");
            }
            return;
        }

        while (itr.hasNext())
        {
            Object key = itr.next();
            destinationserverstable.setRowKey(key);
            Object o = destinationserverstable.getRowData();
            // Selected keys whose row data cannot be resolved are skipped rather than cast.
            if (o == null)
            {
                continue;
            }

            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
            Row row = rowData.getRow();
            // A removed row is dropped from both m_allServers and destinationServers, so the
            // refresh below no longer shows it.
            if (containsAllServer(row.getAttribute("TargetGuid").toString()))
            {
                removeAllServer(row.getAttribute("TargetGuid").toString());
            }

            if (containsDestServer(row.getAttribute("TargetGuid").toString()))
            {
                removeDestServer(row.getAttribute("TargetGuid").toString());
            }
        }

        // After removal in P2P, the DB-destination flag is cleared when no destinations remain. It
        // is also cleared while the leading destinations are themselves source servers, and the
        // scan stops at the first one that is not.
        if (db_destination_exits && consolidation_type.equals("P2P"))
        {
            if (destinationServers.isEmpty())
            {
                db_destination_exits = false;
            }
            else
            {
                for (int i = 0; i < destinationServers.size(); i++)
                {
                    if (sourceServers.contains(destinationServers.get(i).getGuid()))
                    {
                        db_destination_exits = false;
                    }
                    else
                    {
                        break;
                    }
                }
            }
        }

        EMViewObjectImpl vo1 = getVOImpl2("OSHardwareSummary1");
        EMViewObjectImpl vo2 = getVOImpl2("OSHardwareSummaryForDestinationServer1");
        EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
        EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
        EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();
        refreshTargetsTable(vo1, vo2, poolvo, dbvo, exlvo, "2");
        // The toolbar is re-rendered only when the table becomes empty, since its buttons depend
        // on there being rows.
        if (destinationserverstable.getRowCount() == 0)
            RequestContext.getCurrentInstance().addPartialTarget(destinationToolBar);
    }

    public void removeSelectedD2SDestination()
    {
        RowKeySet rks = m_d2sDestinationTable.getSelectedRowKeys();
        Iterator itr = rks.iterator();
        if (!itr.hasNext())
        {
            if (m_log.isFineEnabled())
            {
                m_log.fine("removeselectedD2SDestination::itr has not next, returning ...");
            }
            return;
        }

        while (itr.hasNext())
        {
            Object key = itr.next();
            m_d2sDestinationTable.setRowKey(key);
            Object o = m_d2sDestinationTable.getRowData();
            if (o == null)
            {
                continue;
            }

            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
            Row row = rowData.getRow();
            if (containsD2CDest(row.getAttribute("TargetGuid").toString()))
            {
                removeD2CDest(row.getAttribute("TargetGuid").toString());
            }

            if (containsAllServer(row.getAttribute("TargetGuid").toString()))
            {
                removeAllServer(row.getAttribute("TargetGuid").toString());
            }
        }

        EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
        EMViewObjectImpl vo2 = getVOImpl2(this.getD2cDestinationTableName());
        refreshD2CTargetsTable(vo1, vo2, "2");
        if (m_d2sDestinationTable.getRowCount() == 0)
            RequestContext.getCurrentInstance().addPartialTarget(destinationToolBar);
    }

    public void removeSelectedD2DDestination()
    {
        RowKeySet rks = m_d2dDestinationTable.getSelectedRowKeys();
        Iterator itr = rks.iterator();
        if (!itr.hasNext())
        {
            if (m_log.isFineEnabled())
            {
                m_log.fine("removeselectedD2DDestination::itr has not next, returning ...");
            }
            return;
        }

        while (itr.hasNext())
        {
            Object key = itr.next();
            m_d2dDestinationTable.setRowKey(key);
            Object o = m_d2dDestinationTable.getRowData();
            if (o == null)
            {
                continue;
            }

            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
            Row row = rowData.getRow();
            String targetGuid = row.getAttribute("TargetGuid").toString();
            // Rows whose GUID maps to a RAC database are skipped, so an instance row cannot be
            // removed on its own.
            if (m_racInstToRacDb.containsKey(targetGuid))
            {
                continue;
            }
            else
            {
                if (containsD2CDest(targetGuid))
                {
                    removeD2CDest(targetGuid);
                }

                if (containsAllServer(targetGuid))
                {
                    removeAllServer(targetGuid);
                }
            }
        }

        EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
        EMViewObjectImpl vo2 = getVOImpl2(this.getD2cDestinationTableName());
        refreshD2CTargetsTable(vo1, vo2, "2");
        if (m_d2dDestinationTable.getRowCount() == 0)
            RequestContext.getCurrentInstance().addPartialTarget(destinationToolBar);
    }

    public String doReview()
    {
        int step = 0;
        if (getCurrentStep() == 1)
        { // Step 1
            count++;
            step = 1;
            if (count == 1)
            {
                setDefaultAttributes();
            }
        }
        else if (getCurrentStep() == 2)
        { // Step 2

            step = 2;
            setProjectDetails();
            setpreconfigplansinfo();
            // Step 2 saves project details before validating the sources, while step 3 validates
            // the destinations first. Returning null keeps the user on the current page.
            if (!validSourceCandidates())
            {
                return null;
            }
        }
        else if (getCurrentStep() == 3)
        { // Step 3
            step = 3;
            if (!validDestinationCandidates())
            {
                return null;
            }
            setProjectDetails();
            setpreconfigplansinfo();
        }
        else if (getCurrentStep() == 4)
        { // Step 4
            step = 4;
            setProjectDetails();
            setpreconfigplansinfo();
        }
        else if (getCurrentStep() == 5)
        { // Step 5
            step = 5;
            setProjectDetails();
            setpreconfigplansinfo();

        }
        else if (getCurrentStep() == 6)
        { // Step 6
            step = 6;
        }
        // Every step from 1 to 6 navigates to review once its checks pass. step is assigned but
        // never read.
        return "goto_review";
    }
    
    /**
     * Set the locale.
     * @param locale the locale to use
     */
    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    public Locale getLocale()
    {
        return m_locale;
    }

    private static class SQLParameterizedMatchFilter extends AbstractParameterizedTargetFilter
    {
        public SQLParameterizedMatchFilter(AbstractTargetFilter f)
        {
            super(f);
        }

        /**
         * Turns user text into a SQL LIKE pattern. Null or blank becomes "%", the value is wrapped
         * in "%" on both sides and "*" is treated as a wildcard. Example: " db* " becomes "%db%%".
         */
        public void applyValue(String value)
        {
            if (value == null)
            {
                value = "%";
            }
            value = value.trim();
            if (value.equals(""))
            {
                value = "%";
            }
            if (!value.startsWith("%"))
            {
                value = "%" + value;
            }
            if (!value.endsWith("%"))
            {
                value = value + "%";
            }
            // The wildcard replacement runs after the wrapping, so "*" alone becomes "%*%" and
            // then "%%%", which still counts as match-all below.
            value = value.replace('*', '%');
            // A pattern made only of "%" characters would match every row, so the filter is
            // switched off instead of being bound.
            getFilter().setActive(!value.matches("^%*$"));
            List<TargetFilterBindVariable> bindings = new ArrayList<TargetFilterBindVariable>();
            bindings.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, value));
            // The same single bind variable is set on whichever of the two SQL filter kinds is
            // wrapped. Any other filter kind gets only the active flag.
            if (getFilter() instanceof SQLTargetFilter)
            {
                SQLTargetFilter filter = (SQLTargetFilter)getFilter();
                filter.setBindVariables(bindings);
            }
            else if (getFilter() instanceof SQLFragmentTargetFilter)
            {
                SQLFragmentTargetFilter filter = (SQLFragmentTargetFilter)getFilter();
                filter.setBindVariables(bindings);
            }
        }
    }
    
    public boolean isOneSourceRowSelected()
    {
        if (isP2c_selected())
        {
            if ((sourceserverstable != null) && (sourceserverstable.getRowCount() > 0))
            {
                // In P2C any selected key is enough. The D2C branch below also requires the first
                // key to resolve to row data, because a tree table key can point to no row.
                if (sourceserverstable.getSelectedRowKeys().size() >= 1)
                {
                    return true;
                }
            }
        }
        else if (isD2c_selected())
        {
            if (sourceDatabaseTable != null)
            {
                RowKeySet rks = sourceDatabaseTable.getSelectedRowKeys();
                if ((rks != null) && (rks.size() >= 1))
                {
                    Iterator it = rks.iterator();
                    if ((it != null) && (it.hasNext()))
                    {
                        Object key = it.next();
                        if (key != null)
                        {
                            sourceDatabaseTable.setRowKey(key);
                            Object o = sourceDatabaseTable.getRowData();
                            if (o != null)
                                return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isOneDestinationRowSelected()
    {
        if (isP2c_selected())
        {
            if ((destinationserverstable != null) && (destinationserverstable.getRowCount() > 0))
            {
                if (destinationserverstable.getSelectedRowKeys().size() >= 1)
                {
                    return true;
                }
            }
        }
        else if (isD2s_selected())
        {
            if (m_d2sDestinationTable != null)
            {
                RowKeySet rks = m_d2sDestinationTable.getSelectedRowKeys();
                if ((rks != null) && (rks.size() >= 1))
                {
                    return true;
                }
            }
        }
        else if (isD2d_selected())
        {
            if (m_d2dDestinationTable != null)
            {
                RowKeySet rks = m_d2dDestinationTable.getSelectedRowKeys();
                if ((rks != null) && (rks.size() >= 1))
                {
                    Iterator it = rks.iterator();
                    if ((it != null) && (it.hasNext()))
                    {
                        Object key = it.next();
                        if (key != null)
                        {
                            m_d2dDestinationTable.setRowKey(key);
                            Object o = m_d2dDestinationTable.getRowData();
                            if (o != null)
                                return true;
                        }
                    }
                }
            }
        }

        return false;
    }
    
    public void returnFromTargetSelector(ReturnEvent e)
    {
        if (m_log.isFinerEnabled())
        {
            m_log.entering(ProjectCreationTrainBean.class.getName(), "returnFromTargetSelector", new Object[] {
            });
        }

        EMViewObjectImpl vo = getOSHardwareSummaryVO();
        EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
        EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
        // The selector's returned bean replaces the stored one, because the progress task reads
        // the selection from the field and not from the event.
        TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();
        m_targetSelectorUIBean = ret;
        List<TargetSelectorTarget> targets = m_targetSelectorUIBean.getSelectedTargets();
        // A null selection, for example when the selector is cancelled, leaves all state
        // untouched.
        if (targets == null)
        {
            if (m_log.isFineEnabled())
            {
                m_log.fine("targets is null, returning ...");
            }
            return;
        }

        launchReturnFromTargetSelectorProgress(vo, poolvo, dbvo);

        // The work is started through the progress dialog, and the review button is then enabled
        // without waiting for it to finish.
        sourceSelected = true;   
        reviewButton.setDisabled(false);
        RequestContext.getCurrentInstance().addPartialTarget(reviewButton);
        RequestContext.getCurrentInstance().addPartialTarget(sourceToolBar);
        if (m_log.isFinerEnabled())
        {
            m_log.exiting(ProjectCreationTrainBean.class.getName(), "returnFromTargetSelector");
        }
    }

    public String launchReturnFromTargetSelectorProgress(EMViewObjectImpl vo, EMViewObjectImpl poolvo, EMViewObjectImpl dbvo)
    {
        ProgressHandler ph = new ProgressHandler();
        // Only P2C and D2C register a task. In any other mode the handler is launched without a
        // method.
        if (isP2c_selected())
        {
            ph.setMethod("#{pageFlowScope.trainBean.selectTargetsTask}");
        }
        else if (isD2c_selected())
        {
            ph.setMethod("#{pageFlowScope.trainBean.selectDBTargetsTask}");
        }
        ph.setTaskName(PlanCreationTrainBean.getMsg("POPULATE_TARGETS"));
        // A value and maximum of -1 give an indeterminate progress bar, and -1 is also the start
        // state that the task methods test for.
        ph.setValue(-1);
        ph.setMaximum(-1);
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
        return null;
    }

    public void selectTargetsTask()
    {
        EMViewObjectImpl vo1 = getVOImpl2("OSHardwareSummary1");
        EMViewObjectImpl vo2 = getVOImpl2("OSHardwareSummaryForDestinationServer1");
        EMViewObjectImpl poolvo = getVOImpl2("OSHardwareSummaryForDestinationServerPool2");
        EMViewObjectImpl dbvo = getVOImpl2("OSHardwareSummaryForDestinationDBMachine1");
        EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        // The progress value works as a two-phase state: -1 means do the work, -2 means work done,
        // report completion. Each branch moves it to the next state, so the work runs once even if
        // the handler calls back again.
        if (ph.getValue() == -1)
        {
            List<TargetSelectorTarget> targets = m_targetSelectorUIBean.getSelectedTargets();

            if (targets == null)
            {
                if (m_log.isFineEnabled())
                {
                    m_log.fine("targets is null, returning ...");
                }
                // A null selection still moves to -2 so the dialog can close through the
                // completion branch.
                ph.setValue(-2);
                return;
            }

            for (int i = 0; i < targets.size(); i++)
            {
                String guid = targets.get(i).getTargetGUID().toString();
                // A GUID that is already a P2P destination becomes a source here, so its
                // destination entry is marked to retain source load.
                if (!sourceServers.contains(guid))
                {
                    if (containsDestServer(guid))
                    {
                        DestServer server = getDestServer(guid);
                        server.setRetain_source_load(true);
                    }
                    sourceServers.add(guid);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("added in sourceServers: " + guid);
                    }
                }
                // In P2P with no DB machine or Exalogic destination chosen, each source server is
                // also added as its own destination, keeping its source load.
                if (!containsDestServer(guid) && consolidation_type.equals("P2P") && !db_destination_exits && !exalogic_dest_exists)
                {
                    DestServer temp = new DestServer(guid, true);
                    destinationServers.add(temp);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("added in destinationServers: " + guid);
                    }
                }
                // m_allServers holds one placeholder entry per GUID for both sources and
                // destinations. The contains check keeps a re-selected target from getting a
                // duplicate entry.
                if (!containsAllServer(guid))
                {
                    AllServer temp = new AllServer(guid, null, null, null, null, null, null, null, null, null);
                    m_allServers.add(temp);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("added in allServers: " + guid);
                    }
                }
            }

            // "1" here and "2" in the remove methods select which refresh path runs. The tables
            // are rebuilt from the updated lists before the progress state moves on.
            refreshTargetsTable(vo1, vo2, poolvo, dbvo, exlvo, "1");
            sourceserverstable.setVisible(true);
            RequestContext.getCurrentInstance().addPartialTarget(sourceserverstable);
            ph.setValue(-2);

            if (m_log.isFineEnabled())
            {
                m_log.fine("Finished refreshing targets table");
            }
        }
        else if (ph.getValue() == -2)
        {
            ph.setCurrentMessage(PlanCreationTrainBean.getMsg("OPERATION_COMPLETED"));
            ph.setValue(0);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
    }

    public void selectDBTargetsTask()
    {
        EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
        EMViewObjectImpl vo2 = getVOImpl2(this.getD2cDestinationTableName());
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        // This uses the same -1/-2 progress protocol as selectTargetsTask, but for the database
        // sources of the D2C flows.
        if (ph.getValue() == -1)
        {
            List<TargetSelectorTarget> targets = m_targetSelectorUIBean.getSelectedTargets();

            if (targets == null)
            {
                if (m_log.isFineEnabled())
                {
                    m_log.fine("targets is null, returning ...");
                }
                ph.setValue(-2);
                return;
            }

            for (int i = 0; i < targets.size(); i++)
            {
                String guid = targets.get(i).getTargetGUID().toString();
                String target = targets.get(i).getTargetName().toString();
                String type = targets.get(i).getTargetType().toString();
                // Duplicates are detected by GUID only, through SourceTarget.equals, so
                // re-selecting a database keeps its first name and type.
                if (!containsD2CSource(guid))
                {
                    SourceTarget st = new SourceTarget(guid);
                    st.setTargetName(target);
                    st.setTargetType(type);
                    m_sourceDbs.add(st);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("added in sourceServers: " + guid);
                    }
                }
                if (!containsAllServer(guid))
                {
                    AllServer temp = new AllServer(guid, null, null, null, null, null, null, null, null, null);
                    m_allServers.add(temp);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("added in allServers: " + guid);
                    }
                }
            }

            refreshD2CTargetsTable(vo1, vo2, "1");
            sourceDatabaseTable.setVisible(true);
            AdfFacesContext.getCurrentInstance().addPartialTarget(sourceDatabaseTable);
            ph.setValue(-2);

            if (m_log.isFineEnabled())
            {
                m_log.fine("Finished refreshing targets table");
            }
        }
        else if (ph.getValue() == -2)
        {
            ph.setCurrentMessage(PlanCreationTrainBean.getMsg("OPERATION_COMPLETED"));
            ph.setValue(0);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
    }

    /**
     * Calculates I/O capacity from the current, maximum and typical I/O capacity
     * of the source machine.
     * @param value current value of the I/O capacity
     * @param max_value maximum observed value of the I/O capacity
     * @param typical_value typical value of the I/O capacity
     * @return the larger of three times the current value or the maximum value,
     *         and the typical value
     */
    public double calculateIOCapacity(Double value, Double max_value, Double typical_value)
    {
        // Unboxes all three arguments, so a null value, max_value or typical_value throws
        // NullPointerException. Example: value 10, max 25, typical 20 gives thrice 30 > 25, then
        // 30 > 20, so 30 is returned.
        Double thrice_value = 3 * value;
        // The result is the maximum of the three candidates 3*value, max_value and typical_value.
        // When thrice equals max the else branch picks max or typical, which gives the same
        // maximum.
        if (thrice_value > max_value)
        {
            if (typical_value > thrice_value)
                return typical_value;
            else
                return thrice_value;
        }
        else
        {
            // Example: value 5, max 25, typical 20 gives thrice 15, not above 25, so the larger of
            // 25 and 20, which is 25, is returned.
            if (max_value > typical_value)
                return max_value;
            else
                return typical_value;
        }
    }
}
