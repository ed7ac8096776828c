/*
 * Backs a create, edit or copy policy group dialog by driving the policy groups view object of the
 * application module that ADFBCFacade supplies. The caller sets the mode and a selection, either
 * name plus owner or a row; then selectRow makes the selected group current, or initNewRow and
 * copyRow fill in a current row that must already exist. addPoliciesToPolicyGroup adds association
 * rows under the current row. commit captures the group's id, name and owner, and in edit mode
 * turns the association changes into target associations before it commits the transaction.
 * m_oOriginalPolicyIds is written by selectRow and copyRow and read by commit as its baseline.
 */
package oracle.sysman.core.ppc.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jbo.InvalidOwnerException;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.TooManyObjectsException;
import oracle.sysman.core.ppc.api.EMTarget;
import oracle.sysman.core.ppc.api.PPCContext;
import oracle.sysman.core.ppc.api.PPCException;
import oracle.sysman.core.ppc.api.PPCManagerFactory;
import oracle.sysman.core.ppc.api.PolicyManager;
import oracle.sysman.core.ppc.api.inst.AssociationType;
import oracle.sysman.core.ppc.model.api.Policy;
import oracle.sysman.core.ppc.model.applicationModule.CorePpcAMImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPlcyPlcyGrpsAssocsVORowImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPolicyGroupsVOImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPolicyGroupsVORowImpl;
import oracle.sysman.core.ppc.ui.model.ADFBCFacade;
import oracle.sysman.core.ppc.ui.util.Utils;
import oracle.sysman.core.ppc.util.PpcUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.ppc.PolicyType;
import oracle.sysman.emSDK.util.logging.Logger;

public class CreatePolicyGroupModel
{

    //--------------------
    //private members
    //--------------------
    private static Logger LOGGER = Logger.getLogger(CreatePolicyGroupModel.class);

    /**
     * Only the exact, case-sensitive value "edit" counts as edit mode; null or any other value
     * means create or copy.
     */
    private String m_sMode;
    private EMViewRowImpl m_oSelectedPolicyGroup;
    /**
     * Name and owner together take precedence over m_oSelectedPolicyGroup when the group row is
     * looked up.
     */
    private String m_sSelectedPolicyGroupName;
    private String m_sSelectedPolicyGroupOwner;
    private List<PolicyType> m_oPolicyTypes;
    private List<String> m_oTargetTypes;
    private boolean m_bHideTargetTypeInfo;
    private Map<String, Object> m_oParamsToReturn;

    private ADFBCFacade adfbcFacade = ADFBCFacade.instance();

    /**
     * Policy ids associated with the group when it was selected or copied; commit compares the
     * current associations against this list to find added and removed policies.
     */
    private List<oracle.jbo.domain.Number> m_oOriginalPolicyIds;

    // TODO Should be updated in realtime
    private String m_sNewPolicyGroupName;
    private String m_sNewPolicyGroupOwner;
    /**
     * Filled by commit from the current row before the transaction commits, so the view can still
     * read the name for its confirmation message afterwards.
     */
    private oracle.jbo.domain.Number m_oNewPolicyGroupId;

    //-----------------------
    //Constructors
    //-----------------------

    public CreatePolicyGroupModel()
    {
        m_bHideTargetTypeInfo = false;
        // Starts empty so that commit's comparison loop has a list to iterate even if selectRow
        // never ran.
        m_oOriginalPolicyIds = new ArrayList<oracle.jbo.domain.Number>();
    }

    //-----------------------
    // public methods
    //-----------------------

    public void setMode(String mode)
    {
        this.m_sMode = mode;
    }

    public String getMode()
    {
        return m_sMode;
    }

    public boolean isEditMode()
    {
        return getMode() != null && getMode().equals("edit");
    }

    public void setSelectedPolicyGroup(EMViewRowImpl row)
    {
        this.m_oSelectedPolicyGroup = row;
    }

    public EMViewRowImpl getSelectedPolicyGroupo()
    {
        return m_oSelectedPolicyGroup;
    }

    public void setSelectedPolicyGroupName(String name)
    {
        this.m_sSelectedPolicyGroupName = name;
    }

    public String getSelectedPolicyGroupName()
    {
        return m_sSelectedPolicyGroupName;
    }

    public void setSelectedPolicyGroupOwner(String owner)
    {
        this.m_sSelectedPolicyGroupOwner = owner;
    }

    public String getSelectedPolicyGroupOwner()
    {
        return m_sSelectedPolicyGroupOwner;
    }

    public void setPolicyTypes(List<PolicyType> policyTypes)
    {
        this.m_oPolicyTypes = policyTypes;
    }

    public List<PolicyType> getPolicyTypes()
    {
        return this.m_oPolicyTypes;
    }

    public void setTargetTypes(List<String> targetTypes)
    {
        this.m_oTargetTypes = targetTypes;
    }

    public List<String> getTargetTypes()
    {
        return this.m_oTargetTypes;
    }

    public boolean isHideTargetTypeInfo()
    {
        return m_bHideTargetTypeInfo;
    }

    public Boolean isHideTargetTypeInfoObject()
    {
        // Boxed variant of the flag for bindings that need an object value.
        return m_bHideTargetTypeInfo;
    }

    public void setHideTargetTypeInfo(boolean isHideTargetTypeInfo)
    {
        m_bHideTargetTypeInfo = isHideTargetTypeInfo;
    }

    public void setHideTargetTypeInfoObject(Boolean isHideTargetTypeInfo)
    {
        // A null wrapper is treated as false rather than being unboxed.
        if (isHideTargetTypeInfo != null)
        {
            setHideTargetTypeInfo(isHideTargetTypeInfo);
        }
        else
        {
            setHideTargetTypeInfo(false);
        }
    }

    // ----------------------------
    //	Helper methods for private/protected functions
    // ----------------------------

    private CorePpcAMImpl getApplicationModule()
    {
        return this.adfbcFacade.getApplicationModule();
    }

    /**
     * Function to set the selected Policy Group row in the BC
     */
    public void selectRow()
    {
        CorePpcAMImpl am = getApplicationModule();
        if (am != null)
        {
            EMViewObjectImpl vo = am.getCorePpcPolicyGroups();
            if (vo != null)
            {
                // The reference row is the current row, or the first row when none is current, and
                // it decides where the selected row lands in the range.
                Row refRow = vo.getCurrentRow();
                if (refRow == null)
                {
                    refRow = vo.first();
                }

                CorePpcPolicyGroupsVORowImpl selectedRow = getSelectedPolicyGroup(vo);

                if (selectedRow != null)
                {
                    // Scrolls the range so the selected row sits at the reference row's range
                    // index, and then makes it current by that index.
                    vo.scrollRangeTo(selectedRow, vo.getRangeIndexOf(refRow));
                    vo.setCurrentRowAtRangeIndex(vo.getRangeIndexOf(selectedRow));

                    // This snapshot is the baseline that commit diffs against in edit mode.
                    m_oOriginalPolicyIds = getAssociatedPolicyIds(selectedRow);
                }
            }
        }
    }

    private CorePpcPolicyGroupsVORowImpl getSelectedPolicyGroup(EMViewObjectImpl vo)
    {

        Row[] rows = null;

        // The key is built from both values in the order name then owner, so both must be set;
        // otherwise the stored row's key is used.
        if (m_sSelectedPolicyGroupName != null && m_sSelectedPolicyGroupOwner != null)
        {
            Key k = new Key(new Object[]
                { m_sSelectedPolicyGroupName, m_sSelectedPolicyGroupOwner });
            rows = vo.findByKey(k, 1, true);
        }
        else if (m_oSelectedPolicyGroup != null)
        {
            rows = vo.findByKey(m_oSelectedPolicyGroup.getKey(), 1, true);
        }

        // Any result other than exactly one row, including no selection at all, yields null.
        if (rows != null && rows.length == 1)
        {
            return (CorePpcPolicyGroupsVORowImpl) rows[0];
        }

        return null;
    }

    public void initNewRow()
    {
        CorePpcAMImpl am = getApplicationModule();

        if (am != null)
        {
            CorePpcPolicyGroupsVOImpl vo = (CorePpcPolicyGroupsVOImpl) am.getCorePpcPolicyGroups();
            if (vo != null)
            {
                // The current row is expected to be the newly created group row; this method only
                // sets its name.
                CorePpcPolicyGroupsVORowImpl row = (CorePpcPolicyGroupsVORowImpl) vo.getCurrentRow();
                boolean isNameExists = false;
                int i = 1;

                String name;
                // Tries the localized base name, then "base (2)", "base (3)" and so on until the
                // name is free for the current EM user; if the base name and "(2)" exist, the
                // result is "base (3)".
                do
                {
                    name = PpcUtil.localizeString(EMExecutionContext.getExecutionContext().getLocale(), "PPC_POLICY_GROUP_NEW_GROUP_NAME",
                            "oracle.sysman.core.ppc.ui.CorePpcUiMsg");

                    if (i > 1)
                    {
                        name += " (" + i + ")";
                    }

                    if (adfbcFacade.checkPolicyGroupNameExists(name, EMExecutionContext.getExecutionContext().getEMUser(), false))
                    {
                        isNameExists = true;
                        i++;
                    }
                    else
                    {
                        isNameExists = false;
                        break;
                    }

                }
                while (isNameExists == true);

                row.setAttribute("Name", name);
            }
        }
    }

    public void copyRow()
    {
        CorePpcAMImpl am = getApplicationModule();

        if (am != null)
        {
            CorePpcPolicyGroupsVOImpl vo = (CorePpcPolicyGroupsVOImpl) am.getCorePpcPolicyGroups();
            if (vo != null)
            {
                // Requires a selection that resolves to a row, because the source's Name and
                // Description are read directly.
                CorePpcPolicyGroupsVORowImpl sourceRow = getSelectedPolicyGroup(vo);
                // The current row receives the copy, and the selected source row is left
                // unchanged.
                CorePpcPolicyGroupsVORowImpl row = (CorePpcPolicyGroupsVORowImpl) vo.getCurrentRow();

                String name = PpcUtil.localizeString(EMExecutionContext.getExecutionContext().getLocale(), "PPC_COPY_OF",
                        "oracle.sysman.core.ppc.ui.CorePpcUiMsg", new Object[]
                            { sourceRow.getAttribute("Name") });

                row.setAttribute("Name", name);
                row.setAttribute("Description", sourceRow.getAttribute("Description"));

                // Get the list of policies associated to the original policy to be copied
                // and set them to the new copy
                m_oOriginalPolicyIds = getAssociatedPolicyIds(sourceRow);
                // Also replaces the baseline with the source's policy list, so the copy starts
                // with the same associations as its source.
                addPoliciesToPolicyGroup(m_oOriginalPolicyIds);
            }
        }
    }

    /**
     * Reads the associations of the current group row, including ones added but not yet committed.
     */
    public List<oracle.jbo.domain.Number> getCurrentlySelectedPolicyIds()
    {
        List<oracle.jbo.domain.Number> ids = new ArrayList<oracle.jbo.domain.Number>();
        CorePpcAMImpl am = getApplicationModule();

        if (am != null)
        {
            CorePpcPolicyGroupsVOImpl vo = (CorePpcPolicyGroupsVOImpl) am.getCorePpcPolicyGroups();
            CorePpcPolicyGroupsVORowImpl currentPolicyGroupRow = (CorePpcPolicyGroupsVORowImpl) vo.getCurrentRow();
            ids = getAssociatedPolicyIds(currentPolicyGroupRow);
        }

        return ids;
    }

    /**
     * Builds a new list each call; it is empty when the row is null or has no association rows,
     * and the reset makes the walk start from the first association.
     */
    private List<oracle.jbo.domain.Number> getAssociatedPolicyIds(CorePpcPolicyGroupsVORowImpl row)
    {
        List<oracle.jbo.domain.Number> ids = new ArrayList<oracle.jbo.domain.Number>();

        if (row != null)
        {
            RowIterator iter = row.getCorePpcPlcyPlcyGrpsAssocs();

            iter.reset();

            while (iter.hasNext())
            {
                CorePpcPlcyPlcyGrpsAssocsVORowImpl plcyRow = (CorePpcPlcyPlcyGrpsAssocsVORowImpl) iter.next();
                ids.add(plcyRow.getPolicyId());
            }
        }

        return ids;
    }

    /**
     * For each non-null id not already associated with the current group row, creates an
     * association row that links the group id and the policy id; a null list or a missing current
     * row does nothing.
     */
    public void addPoliciesToPolicyGroup(List<oracle.jbo.domain.Number> policyIds)
    {
        if (policyIds != null)
        {
            CorePpcAMImpl am = getApplicationModule();

            if (am != null)
            {

                CorePpcPolicyGroupsVOImpl vo = (CorePpcPolicyGroupsVOImpl) am.getCorePpcPolicyGroups();
                CorePpcPolicyGroupsVORowImpl currentPolicyGroupRow = (CorePpcPolicyGroupsVORowImpl) vo.getCurrentRow();

                if (currentPolicyGroupRow != null)
                {
                    RowIterator iter = currentPolicyGroupRow.getCorePpcPlcyPlcyGrpsAssocs();

                    for (oracle.jbo.domain.Number policyId : policyIds)
                    {

                        if (policyId != null)
                        {
                            boolean isFound = false;

                            // Reset before every scan so each id is checked against all
                            // associations from the start.
                            iter.reset();

                            CorePpcPlcyPlcyGrpsAssocsVORowImpl row;

                            // The scan ends when next() returns null, past the last association
                            // row.
                            while ((row = (CorePpcPlcyPlcyGrpsAssocsVORowImpl) iter.next()) != null)
                            {

                                if (policyId.equals(row.getPolicyId()))
                                {
                                    isFound = true;
                                    break;
                                }
                            }

                            if (isFound == false)
                            {

                                try
                                {
                                    CorePpcPlcyPlcyGrpsAssocsVORowImpl newRow = (CorePpcPlcyPlcyGrpsAssocsVORowImpl) iter.createRow();

                                    newRow.setPolicyGroupId(currentPolicyGroupRow.getPolicyGroupId());
                                    newRow.setPolicyId(policyId);

                                    iter.insertRow(newRow);

                                    LOGGER.finer("Added policy with ID " + policyId + " to policy group (" + currentPolicyGroupRow + ")");
                                }
                                catch (TooManyObjectsException tmoe)
                                {
                                    LOGGER.warning("Policy with ID " + policyId + " is already in the policy group (" + currentPolicyGroupRow + ")",
                                            tmoe);
                                }
                                catch (InvalidOwnerException ioe)
                                {
                                    LOGGER.severe("Cannot add policy with ID " + policyId + " to policy group (" + currentPolicyGroupRow + ")", ioe);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

	/**
	 * Get username of current logged user
	 * @return username of currently logged user
	 */
	public String getCurrentUsername() {
		String username = EMExecutionContext.getExecutionContext().getEMUser();
		return username;
	}    
    
    /**
     * Commits the current group row; in edit mode it first turns association changes into target
     * associations, and any JboException rolls the transaction back and is rethrown.
     */
    public void commit() throws JboException
    {

        CorePpcAMImpl am = getApplicationModule();

        if (am != null)
        {
            try
            {
                CorePpcPolicyGroupsVOImpl vo = (CorePpcPolicyGroupsVOImpl) am.getCorePpcPolicyGroups();

                if (vo != null)
                {
                    CorePpcPolicyGroupsVORowImpl row = (CorePpcPolicyGroupsVORowImpl) vo.getCurrentRow();

                    // Captured before the transaction commits; the id is also used below to look
                    // up the group's targets.
                    m_oNewPolicyGroupId = row.getPolicyGroupId();
                    m_sNewPolicyGroupName = row.getName();
                    m_sNewPolicyGroupOwner = row.getOwner();
                    
                    // update lastUpdatedBy user
                    row.setLastUpdatedBy(getCurrentUsername());

                    if (this.isEditMode())
                    {
                        List<oracle.jbo.domain.Number> newPolicyIds = getAssociatedPolicyIds(row);
                        List<oracle.jbo.domain.Number> removedPolicyIds = new ArrayList<oracle.jbo.domain.Number>();

                        // Find out the removed policies from the old list using the new list
                        for (oracle.jbo.domain.Number originalPolicyId : m_oOriginalPolicyIds)
                        {
                            oracle.jbo.domain.Number newPolicyId = null;
                            boolean isFoundMatch = false;

                            for (int i = 0; i < newPolicyIds.size(); i++)
                            {
                                newPolicyId = newPolicyIds.get(i);
                                if (originalPolicyId.equals(newPolicyId))
                                {
                                    isFoundMatch = true;
                                    break;
                                }
                            }

                            if (isFoundMatch == true)
                            {
                                // remove(Object) drops the first equal element; both branches
                                // remove the id.
                                newPolicyIds.remove(originalPolicyId);
                            }
                            else
                            {
                                // This policy is no longer associated to this policy group
                                removedPolicyIds.add(originalPolicyId);
                                newPolicyIds.remove(originalPolicyId);
                            }
                        }

                        PPCManagerFactory ppcFactory = PPCManagerFactory.getInstance();
                        // The factory's existing context is saved so the finally block can restore
                        // it after the temporary context below.
                        PPCContext oldContext = ppcFactory.getPPCContext();

                        // Associate the new ones to the current policy group's associated targets
                        Connection conn;
                        try
                        {
                            PolicyManager pManager = ppcFactory.getPolicyManager();
                            conn = am.getCurrentConnection();
                            String user = EMExecutionContext.getExecutionContext().getEMUser();
                            // The policy manager works on the application module's own connection,
                            // so its changes join the same transaction committed below.
                            ppcFactory.setPPCContext(conn, user);

                            // Only targets already associated with this group are considered, and
                            // a policy is linked to a target only when their target types match.
                            List<EMTarget> targets = Utils.getEmTargetsAssociatedToPolicyGroup(conn, m_oNewPolicyGroupId.longValue());

                            for (oracle.jbo.domain.Number newPolicyId : newPolicyIds)
                            {
                                Policy policy = pManager.getPolicy(newPolicyId.longValue()); // TODO may be a function in the manager that will return the list of policies associated to the policy group in 1 query

                                for (EMTarget target : targets)
                                {
                                    if (policy.getTargetType().equals(target.getType()))
                                    {
                                        // Associate the policy to the target
                                        pManager.associatePolicyToTarget(policy, target, m_oNewPolicyGroupId.longValue(),
                                                AssociationType.POLICY_GROUP);
                                    }
                                }
                            }

                            // Manage the removed policies
                            for (oracle.jbo.domain.Number removedPolicy : removedPolicyIds)
                            {
                                // Removed policies are deassociated from the same type-matched
                                // group targets, and the association type is POLICY_GROUP.
                                Policy policy = pManager.getPolicy(removedPolicy.longValue());

                                for (EMTarget target : targets)
                                {
                                    if (policy.getTargetType().equals(target.getType()))
                                    {
                                        pManager.deassociatePolicyToTarget(policy, target, m_oNewPolicyGroupId.longValue(),
                                                AssociationType.POLICY_GROUP);
                                    }
                                }
                            }

                        }
                        catch (SQLException sqle)
                        {
                            LOGGER.severe("Unable to get connection from ApplicationModule", sqle);
                            // The SQLException is wrapped in a JboException so the outer handler
                            // rolls back.
                            throw new JboException(sqle);
                        }
                        catch (PPCException ppce)
                        {
                            LOGGER.severe("Unable to get associate/deasociate target to/from policy", ppce);
                            // PPC failures are wrapped the same way, so a failed association rolls
                            // back the row changes too.
                            throw new JboException(ppce);
                        }
                        finally
                        {
                            ppcFactory.setPPCContext(oldContext);
                        }

                    }
                }

                // Reached in both modes; in create mode only the row and its association rows are
                // committed.
                am.getDBTransaction().commit();
            }
            catch (JboException jboe)
            {
                LOGGER.severe("Cannot commit policy group changes", jboe);
                // Rolls back before rethrowing, so a failed commit leaves no partial changes in
                // the transaction.
                am.getDBTransaction().rollback();
                throw jboe;
            }
        }
    }

    public String getNewPolicyGroupName()
    {
        return m_sNewPolicyGroupName;
    }

    public String getNewPolicyGroupOwner()
    {
        return m_sNewPolicyGroupOwner;
    }

    public oracle.jbo.domain.Number getNewPolicyGroupId()
    {
        return m_oNewPolicyGroupId;
    }

    public void setParamsToReturn(Map<String, Object> m_oParamsToReturn)
    {
        // This map is copied into the inter-page message bean when the dialog is committed or
        // cancelled.
        this.m_oParamsToReturn = m_oParamsToReturn;
    }

    public Map<String, Object> getParamsToReturn()
    {
        return m_oParamsToReturn;
    }

}
