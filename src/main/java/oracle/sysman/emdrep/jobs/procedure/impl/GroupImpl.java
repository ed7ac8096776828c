/*
 * Models a group of steps that sits either in a phase or directly in a procedure, holding its own
 * variable and target-list declarations beside the child steps kept in the inherited container.
 * marshall picks the phase or procedure XML shape from isInPhase(), and unmarshall reads either
 * shape back. After reading, unmarshall rebuilds the identifier-to-target-list map from the list
 * and re-attaches every variable to this group. The copy constructor makes shallow copies of the
 * three collections and re-attaches the variables in the same way. createState hands execution to
 * a GroupStateImpl.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.Group;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.GroupStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.IStep;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.GroupDeclarationsType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.GroupDeclarationsTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseGroupTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureGroupTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl;

/**
 * A group of steps, either inside a phase or directly inside a procedure.
 * 
 * Sub-classes should override AbstractGraphNode methods start/endExecution, 
 * and createState() method.
 */
public class GroupImpl extends PhaseImpl implements Group {
	
	/**
	 * Attribute keys under which the group type, its description and its display name are kept in
	 * the inherited attribute store.
	 */
	private static String GROUP_TYPE_KEY = "group_type_key";
	private static String GROUP_TYPE_DESCRIPTION_KEY = "group_type_description_key";
	private static String GROUP_TYPE_DISPLAY_NAME_KEY = "group_type_display_name_key";
		
	public GroupImpl() {
		
		// The default constructor must create all three collections, because addTargetListDef,
		// addVariableDef and unmarshall write into them without null checks.
		m_targetListDefs = new HashMap();
		m_variables = new ArrayList();
		m_targetLists = new ArrayList();
		
	}

	public GroupImpl(GroupImpl base) {

		this(base, false);

	}

	/**
	 * The ArrayList and HashMap clones are shallow, so the copy holds the same VariableDefImpl and
	 * TargetListDef objects as base in new containers. Adding to or removing from the copy's lists
	 * does not change base's lists.
	 */
	public GroupImpl(GroupImpl base, boolean replace) {

		super(base, replace);
		// Clone the private collections
		m_variables = (List) ((ArrayList)base.m_variables).clone();
		m_targetLists = (List) ((ArrayList)base.m_targetLists).clone();
		m_targetListDefs = (Map) ((HashMap)base.m_targetListDefs).clone();
		
		// Reference the Variables to the
		// created Group
		addGroupReferenceToVars(m_variables.iterator());

	}

    /**
     * Returns true as soon as any child step is a directive, component, registered component or
     * host command step, and false for an empty group or one without such steps.
     */
    public boolean isAddedInPhaseOnly(){
    	Iterator elems = m_container.elements();
    	boolean toRet = false;
 
		while(elems.hasNext())
		{
			StepImpl step = (StepImpl)elems.next();
			if(step instanceof DirectiveStepImpl 	|| step instanceof ComponentStepImpl 
				|| step instanceof RegisteredComponentStepImpl || step instanceof HostCommandStepImpl){
				toRet = true;
				break;
			}else  
				continue;
		}
		
		return toRet;
    }
    
    @Override
    public TargetListDef getTargetListDef(){
    	// A group has no target list of its own here. It reports its parent phase's target list,
    	// or null when it has no parent phase.
    	PhaseImpl parentPhase = (PhaseImpl) getParentPhase();
    	if(parentPhase != null)
    		return parentPhase.getTargetListDef();
    	else 
    		return null;
    }

	@Override
	public Object clone() {

		return new GroupImpl(this);

	}
	
	@Override
	public StepType getStepType(){
		return StepType.GROUP_STEP;
	}

	/**
	 * Returns null when the attribute was never set, as do the two getters below.
	 */
	public String getGroupType() {
		
		return (String) this.getAttributeValue(GROUP_TYPE_KEY);
		
	}
	
	public void setGroupType(String groupType) {
		this.setAttributeValue(GROUP_TYPE_KEY, groupType);
	}
	
	public void setGroupTypeDescription(String desc){		
		this.setAttributeValue(GROUP_TYPE_DESCRIPTION_KEY, desc);		
	}
	
	public void setGroupTypeDisplayName(String name){
		this.setAttributeValue(GROUP_TYPE_DISPLAY_NAME_KEY, name);
	}

	public String getGroupTypeDisplayName() {
		
		return (String) this.getAttributeValue(GROUP_TYPE_DISPLAY_NAME_KEY);
		
	}
	
	public String getGroupTypeDescription() {
		
		return (String) this.getAttributeValue(GROUP_TYPE_DESCRIPTION_KEY);
		
	}
	
	/**
	 * Looks up a declared target list by the identifier it was added or unmarshalled under.
	 * Returns null for an unknown identifier.
	 */
	public TargetListDefImpl getTargetListDef(String expr){
		return (TargetListDefImpl)m_targetListDefs.get(expr);
	}

	@Override
	public List<VariableDef> getVariableDefs() {
		return m_variables;
	}

	public List<TargetListDef> getTargetListDefs() {
		return m_targetLists;
	}
	
	/**
	 * Keeps the list and the map in step. A second target list with the same identifier appears
	 * twice in the list, but only the later one is found through getTargetListDef(String).
	 */
	public void addTargetListDef(TargetListDefImpl tgtList)
	{		
		m_targetLists.add(tgtList);
		m_targetListDefs.put(tgtList.getIdentifier(),tgtList);
	} 

	public void addVariableDef(VariableDefImpl var)
	{
		m_variables.add(var);
	}

	// Override Phase's method
    @Override
    public synchronized void insertStep(String procGUID, int position, IStep step){
        ((StepImpl)step).setProcedure(getProcedure());
        ((StepImpl)step).setParentGraphNode(this);
        m_container.insertStep(procGUID,position,step);
        return;
    }
		
	
	/**
	 * Collects, in declaration order, the variables whose expression isUnboundVariable accepts.
	 * The result is a new list, so changing it does not touch m_variables.
	 */
	public List<VariableDef> getUnboundVariableDefs(){
		
		List<VariableDef> list = new ArrayList<VariableDef>();
		Iterator it = this.m_variables.iterator();
		
		while(it.hasNext()){
			VariableDefImpl var = (VariableDefImpl) it.next();
			if(isUnboundVariable(var.getExpression())){
				list.add(var);
			}
		}
		
		return list;
	}

	/**
	 * A value counts as unbound only if ExpressionManager sees it as an expression-language string
	 * and it contains the text UNBOUND anywhere. A null value counts as bound.
	 */
	protected boolean isUnboundVariable(String value) {
		if (null == value) {
			return false;
		} else {
			if (ExpressionManager.instance().isExprLangString(value)
				&& (value.indexOf(UNBOUND) != -1)) {
				return true;
			}
		}
		return false;
	}

	protected final String UNBOUND = "UNBOUND";
	protected List<VariableDef> m_variables;

	protected List<TargetListDef> m_targetLists;
	/**
	 * Index from target-list identifier to definition, derived from m_targetLists. It is rebuilt
	 * at the end of unmarshall.
	 */
	private Map<String,TargetListDef> m_targetListDefs;

	@Override
	public Object marshall(Object doc, Object jaxb) {
		// The same group model has two XML shapes: one nested in a phase and one nested directly
		// in a procedure.
		if(isInPhase())
			return inPhaseMarshall(doc, jaxb);
		else
			return outOfPhaseMarshall(doc, jaxb);
	}


	/**
	 * The declarations element is created only when there is at least one target list or variable,
	 * and the steps element only when the container is non-empty. Group type fields are written
	 * only when set.
	 */
	public Object inPhaseMarshall(Object doc, Object jaxb)
	{
		PhaseGroupTypeImpl impl;

		if (jaxb == null)
		{
			// When no JAXB object is passed in, a new phase-level group element is created in doc.
			impl =
			(PhaseStepTypeImpl.GroupImpl) createJaxbObject(PhaseStepTypeImpl.GroupImpl.class, doc);

		} else
		impl = (PhaseGroupTypeImpl) jaxb;

		if(this.getGroupTypeDescription()!=null)
			impl.setGroupTypeDescription(this.getGroupTypeDescription());
		if(this.getGroupType()!=null)
			impl.setGroupType(this.getGroupType());
		if(this.getGroupTypeDisplayName()!=null)
			impl.setGroupTypeDisplayName(this.getGroupTypeDisplayName());

		if (m_targetLists.size() + m_variables.size() > 0) {

		GroupDeclarationsType de =
		(GroupDeclarationsTypeImpl) createJaxbObject(GroupDeclarationsTypeImpl.class, doc);

		impl.setDeclarations(de);
		JaxbAdapter.instance().marshall(doc, m_targetLists, impl.getDeclarations().getTargetList());
		JaxbAdapter.instance().marshall(doc, m_variables, impl.getDeclarations().getVariable());
		}

		if (m_container.size() > 0) {

		// Inside a phase, children are marshalled into the compute, manual and job step list.
		PhaseStepTypeImpl steps = (PhaseStepTypeImpl) createJaxbObject(PhaseStepTypeImpl.class, doc);
		impl.setSteps(steps);
		JaxbAdapter.instance().marshall(doc, m_container,
		impl.getSteps().getComputeStepOrManualStepOrJobStep());
		}

		return super.marshall(doc, impl);
	}

	/**
	 * Mirrors inPhaseMarshall, but uses the procedure-level group element. Its children go into
	 * the phase, group and manual step list.
	 */
	public Object outOfPhaseMarshall(Object doc, Object jaxb)
	{
		ProcedureGroupTypeImpl impl;

		if (jaxb == null)
		{
			impl = (ProcedureStepTypeImpl.GroupImpl) createJaxbObject(ProcedureStepTypeImpl.GroupImpl.class, doc);

		} else
		impl = (ProcedureGroupTypeImpl) jaxb;


		if(this.getGroupTypeDescription()!=null)
			impl.setGroupTypeDescription(this.getGroupTypeDescription());
		if(this.getGroupType()!=null)
			impl.setGroupType(this.getGroupType());
		if(this.getGroupTypeDisplayName()!=null)
			impl.setGroupTypeDisplayName(this.getGroupTypeDisplayName());

		if (m_targetLists.size() + m_variables.size() > 0) {

		GroupDeclarationsType de =
		(GroupDeclarationsTypeImpl) createJaxbObject(GroupDeclarationsTypeImpl.class, doc);

		impl.setDeclarations(de);
		JaxbAdapter.instance().marshall(doc, m_targetLists, impl.getDeclarations().getTargetList());
		JaxbAdapter.instance().marshall(doc, m_variables, impl.getDeclarations().getVariable());
		}

		if (m_container.size() > 0) {

		ProcedureStepTypeImpl steps = (ProcedureStepTypeImpl) createJaxbObject(ProcedureStepTypeImpl.class, doc);
		impl.setSteps(steps);
		JaxbAdapter.instance().marshall(doc, m_container,
		impl.getSteps().getPhaseOrGroupOrManualStep());
		}

		return super.marshall(doc, impl);
	}

	@Override
	public void unmarshall(Object jaxb)
	{
		// The superclass runs first. Then whichever of the two group element types jaxb is fills
		// in this group's fields; an object of neither type leaves them untouched.
		super.unmarshall(jaxb);
		if (jaxb instanceof PhaseGroupTypeImpl)
		{
			PhaseGroupTypeImpl impl = (PhaseGroupTypeImpl) jaxb;
			// The group type fields are copied even when null, so they overwrite any earlier
			// values.
			this.setGroupType(impl.getGroupType());
			this.setGroupTypeDescription(impl.getGroupTypeDescription());
			this.setGroupTypeDisplayName(impl.getGroupTypeDisplayName());
			if (impl.getDeclarations() != null)
			{
				JaxbAdapter.instance().unmarshall(
					impl.getDeclarations().getTargetList(),
					m_targetLists);
				JaxbAdapter.instance().unmarshall(
					impl.getDeclarations().getVariable(),
					m_variables);
			}

			if (impl.getSteps() != null)
			{

				JaxbAdapter.instance().unmarshall(
					impl.getSteps().getComputeStepOrManualStepOrJobStep(),
					m_container);
			}

		}
		if (jaxb instanceof ProcedureGroupTypeImpl)
		{
			ProcedureGroupTypeImpl impl = (ProcedureGroupTypeImpl) jaxb;
			this.setGroupType(impl.getGroupType());
			this.setGroupTypeDescription(impl.getGroupTypeDescription());
			this.setGroupTypeDisplayName(impl.getGroupTypeDisplayName());

			if (impl.getDeclarations() != null)
			{
				JaxbAdapter.instance().unmarshall(
					impl.getDeclarations().getTargetList(),
					m_targetLists);
				JaxbAdapter.instance().unmarshall(
					impl.getDeclarations().getVariable(),
					m_variables);
			}

			if (impl.getSteps() != null)
				JaxbAdapter.instance().unmarshall(
					impl.getSteps().getPhaseOrGroupOrManualStep(),
					m_container);			

		}
		
		// Rebuilds the lookup map from the freshly read list. For duplicate identifiers, the later
		// entry wins.
		for (TargetListDef t : m_targetLists)
			m_targetListDefs.put(((TargetListDefImpl) t).getIdentifier(), t);

		// Reference the Variables to the
		// created Group
		addGroupReferenceToVars(m_variables.iterator());
	}

	/**
	 * Clears each variable's expression and then sets this group as its owner.
	 */
	public void addGroupReferenceToVars(Iterator i) {
		while (i.hasNext()) {
			VariableDefImpl def = (VariableDefImpl) i.next();
			// reset the expression before attaching the variable to this group
			def.setExpression(null);
			def.setGroup(this);
		}
	}
	
	/**
	 * Create a state for this Group.
	 */
	@Override
	public BaseStateImpl createState(BaseStateImpl parent, ExecutionContextImpl ctx)
	{
		return new GroupStateImpl(this, parent, ctx);
	}

}
