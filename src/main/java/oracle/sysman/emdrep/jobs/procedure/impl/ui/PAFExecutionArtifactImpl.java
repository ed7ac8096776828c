/*
 * A tree node for the procedure execution UI that wraps either a step definition or a runtime step
 * state. addChild stores children in order and points each one back at its parent, and the parent
 * chain is used to build slash-separated names and to find the execution context. A filtered node
 * is hidden from its parent's getChildren and getChildGraphNodes results, and its own visible
 * descendants are shown in its place. Action checks first require manage-job permission on the
 * submission and then ask a per-action getter, and the selected action is run through an execution
 * manager.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionArtifact;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.Graph;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitable;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureExecutionManager;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;

public class PAFExecutionArtifactImpl extends PAFStepStateArtifact implements PAFExecutionArtifact, Visitable, GraphNode
{
	protected static Logger s_log = Logger.getLogger(PAFExecutionArtifactImpl.class);

	/**
	 * When true, this node is left out of its parent's child views and its children take its
	 * place; clearFilters resets it for a whole subtree.
	 */
	private boolean mFiltered = false;
	private boolean mSelected;
	/**
	 * Children are kept in insertion order and duplicates are not rejected; readers cast every
	 * entry to PAFExecutionArtifactImpl.
	 */
	private List<PAFExecutionArtifact> m_children = new ArrayList();
	/**
	 * Set by addChild or setParent; removeChild and removeChildren do not clear it on the removed
	 * child.
	 */
	private PAFExecutionArtifactImpl m_parent;
	private PAFExecutionAction mSelectedAction;

	public PAFExecutionArtifactImpl(AbstractJaxbImpl step)
	{
		super(step);
	}

	public PAFExecutionArtifactImpl(StepState p_state)
	{
		super(p_state);
	}

	/**
	 * The base class has no actions, so it returns a new empty list on each call; subclasses
	 * override it to supply actions.
	 */
	protected List<PAFExecutionAction> getConfiguredActions()
	{
		List<PAFExecutionAction> configuredActions = new ArrayList();

		return configuredActions;
	}

	public List<PAFExecutionAction> getActions() {
		// The configured list is wrapped in an unmodifiable view, so callers of getActions cannot
		// change it.
		List<PAFExecutionAction> actions = Collections.unmodifiableList(getConfiguredActions());

		return actions;
	}

	public boolean isFiltered() {
		return this.mFiltered;
	}

	public void setFiltered(boolean p_filtered) { this.mFiltered = p_filtered; }

	public boolean isActionAllowed(PAFExecutionAction p_action)
	{
		// A null action, or a user without manage-job permission for the submission, gets false
		// before any per-action getter is called.
		if ((p_action == null) || (!PAFPrivilegeUtil.hasManageJobPermission(getSubmissionGUID()))) {
			return false;
		}
		switch (p_action) {
		case DEBUG:
			return getDebugActionAllowed();
		case ABORT:
			return getAbortActionAllowed();
		case PAUSE:
			return getPauseActionAllowed();
		case RESUME:
			return getResumeActionAllowed();
		case IGNORE:
			return getIgnoreActionAllowed();
		case RETRY:
			return getRetryActionAllowed();
		case RETRY_STEP:
			return getRetryStepActionAllowed();
		case UPDATE_RETRY:
			return getUpdateRetryActionAllowed();
		case CONFIRM:
			return getConfirmActionAllowed();
		case INCIDENT:
			return getIncidentActionAllowed();
		}

		// Any action without a case above is refused.
		return false;
	}

	public ExecutionContext getRootExecutionContext()
	{
		// Runtime state takes precedence; the parent chain is searched only when a step definition
		// is present.
		if (getStepState() != null)
			return getStepState().getExecutionContext();
		if (getStep() != null) {
			return getExecutionContextFromParent();
		}
		return null;
	}

	/**
	 * Climbs parents recursively to the root, and returns a context only when that root is a
	 * ProcedureExecutionArtifactImpl; any other root gives null.
	 */
	private ExecutionContext getExecutionContextFromParent()
	{
		if ((getParent() == null) && ((this instanceof ProcedureExecutionArtifactImpl)))
			return ((ProcedureExecutionArtifactImpl)this).getExecutionContext();
		if (getParent() != null) {
			return getParent().getExecutionContextFromParent();
		}
		return null;
	}

	public void removeChild(PAFExecutionArtifact child) {
		this.m_children.remove(child);
	}

	public void removeChildren() {
		this.m_children.clear();
	}

	public void addChild(PAFExecutionArtifact child)
	{
		this.m_children.add(child);
		// The child must be a PAFExecutionArtifactImpl; otherwise the cast throws
		// ClassCastException after the child has already been added to the list.
		PAFExecutionArtifactImpl peai = (PAFExecutionArtifactImpl)child;
		peai.setParent(this);
	}

	public String getName()
	{
		if (getAbstractJaxbImpl() != null) {
			// The definition's "name" attribute wins; otherwise the state's step GUID is used, and
			// null is returned when neither exists.
			return (String)getAbstractJaxbImpl().getAttributeValue("name");
		}

		return this.m_state != null ? ((BaseStateImpl)this.m_state).getStepGUID() : null;
	}

	public void accept(Visitor visitor, VisitorContext context)
	{
		visitor.visit(this, context);
	}

	public GraphNode getParentGraphNode() {
		return this.m_parent;
	}

	public List<GraphNode> getChildGraphNodes(ChildAccessMode accessMode)
	{
		// Recursively replaces each filtered child with its visible graph children, e.g. children
		// B(filtered, with children C and D) and E give [C, D, E].
		List nodes = new ArrayList();
		for (PAFExecutionArtifact pea : this.m_children) {
			PAFExecutionArtifactImpl peaImpl = (PAFExecutionArtifactImpl)pea;

			if (peaImpl.isFiltered())
				nodes.addAll(peaImpl.getChildGraphNodes(accessMode));
			else {
				nodes.add(peaImpl);
			}
		}
		return nodes;
	}

	public Graph getGraph()
	{
		return null;
	}

	public String getFQName()
	{
		// Names are collected from this node up to the root, skipping target artifacts, then
		// joined root-first; e.g. P → Ph → target → S gives the list [S, Ph, P] and the result
		// "P/Ph/S".
		List l = new ArrayList();

		GraphNode node = this; for (GraphNode parent = null;
		node != null; node = parent) {
			GraphNode tnode = node;
			parent = tnode.getParentGraphNode();
			if (!(tnode instanceof TargetExecutionArtifactImpl)) {
				l.add(((PAFExecutionArtifactImpl)tnode).getName());
			}
		}
		// If every node on the path is a target artifact, the list is empty and this get throws
		// IndexOutOfBoundsException.
		String fqname = (String)l.get(l.size() - 1);
		for (int i = l.size() - 2; i >= 0; i--) {
			fqname = fqname + "/" + (String)l.get(i);
		}
		return fqname;
	}

	protected void lazyLoadExecutionDetails()
			throws PAFException
	{
		// The base class has nothing to load, so it only logs at fine level.
		if (s_log.isFineEnabled())
		{
			s_log.fine("Current PAFExecutionArtifact doesn't have any lazy properties to be initialized");
		}
	}

	public String getUiTemplate()
	{
		// PhaseExecutionArtifactImpl overrides this and returns "parentArtifact".
		return "basicArtifact";
	}

	public void performArtifactAction(IProcedureExecutionManager p_execMgr)
			throws PAFException
	{
		// Without a manager or a selected action, the call does nothing.
		if ((p_execMgr == null) || (getSelectedAction() == null)) {
			return;
		}

		p_execMgr.performOperation(getStepState(), getSelectedAction(), null);
	}

	public void setParent(PAFExecutionArtifactImpl parent)
	{
		this.m_parent = parent;
	}

	public PAFExecutionArtifactImpl getParent() {
		return this.m_parent;
	}

	public boolean isSelected() {
		return this.mSelected;
	}
	public void setSelected(boolean p_selected) { this.mSelected = p_selected; }

	public void addAll(List<PAFExecutionArtifact> children) {
		 // Each child goes through addChild, so its parent pointer is set.
		 for (PAFExecutionArtifact child : children)
			  addChild(child);
	}

	public List<PAFExecutionArtifact> getChildren()
	{
		// Filtered children are replaced by their own visible children recursively, and the result
		// is a new unmodifiable list separate from m_children.
		List children = new ArrayList();
		for (PAFExecutionArtifact child : this.m_children) {
			PAFExecutionArtifactImpl pea = (PAFExecutionArtifactImpl)child;
			if (pea.isFiltered())
			{
				children.addAll(pea.getChildren());
			}
			else
				children.add(pea);
		}
		return Collections.unmodifiableList(children);
	}

	public void setSelectedAction(PAFExecutionAction p_selectedAction) {
		this.mSelectedAction = p_selectedAction;
	}

	public PAFExecutionAction getSelectedAction() {
		return this.mSelectedAction;
	}

	public void clearFilters()
	{
		// Resets this node first, then each descendant depth-first.
		setFiltered(false);
		for (PAFExecutionArtifact pea : m_children)
		{
			PAFExecutionArtifactImpl peaImpl = (PAFExecutionArtifactImpl)pea;
			peaImpl.clearFilters();
		}
	}
}
