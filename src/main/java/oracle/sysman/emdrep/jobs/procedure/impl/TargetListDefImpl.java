/*
 * Models a target-list definition inside a job procedure: a named container of nested target
 * lists, property definitions and credential usages that converts to and from its JAXB form.
 * unmarshall fills the three child lists from XML, then postUnmarshall attaches the owning
 * procedure and registers this definition in the procedure's target-list table. The variable
 * expression identifying the list is derived lazily from the name and the graph position, then
 * cached, and both equality and hashing rest on it. cloneForGroup builds a copy with fresh child
 * copies whose expression and group are left unset.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.procedure.BaseElement;
import oracle.sysman.emSDK.core.job.procedure.ContainerElement;
import oracle.sysman.emSDK.core.job.procedure.Group;
import oracle.sysman.emSDK.core.job.procedure.PropertyDef;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.procedure.impl.credential.CredentialUsageImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.ICredentialUsageDef;
import oracle.sysman.emdrep.jobs.procedure.isdk.IPropertyDef;
import oracle.sysman.emdrep.jobs.procedure.isdk.ITargetListDef;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.TargetListTypeImpl;

public class TargetListDefImpl extends ProcBasedDisplayableImpl implements ITargetListDef, ContainerElement, PropertyDefOwner, Cloneable
{
	public final static String TARGETLIST = "targetList";
	public final static String REQUIRED = "required";
	public final static String TYPE = "type";
	public final static String GROUP_ID = "${step.groupID}";

	/**
	 * Cached variable expression; when null, getExpression derives it on first call and stores it
	 * here, so from then on it is fixed.
	 */
	protected String m_expression;
	protected GroupImpl m_group;
	/**
	 * Owning procedure, set by postUnmarshall or by a parent's addTargetList;
	 * addCredentialUsageDef reads it, so it must be set before credentials are added.
	 */
	protected ProcedureImpl m_proc;
	protected List<TargetListDef> m_targetLists = new ArrayList<TargetListDef>();
	protected List<PropertyDef> m_properties = new ArrayList<PropertyDef>();
	protected List<CredentialUsageDef> m_credUsages = new ArrayList<CredentialUsageDef>();

	public TargetListDefImpl(String exp)
	{
		m_expression = exp;
	}

	public TargetListDefImpl()
	{
		
	}
	
	/**
	 * Copies the name and clones each child; expression and group stay null so getExpression
	 * derives them again for the copy, and m_proc stays null until the copy is attached. Every
	 * child must be the concrete impl class, or the casts below throw ClassCastException.
	 */
	public TargetListDefImpl(TargetListDefImpl base)
	{
		// Targets
		m_targetLists = new ArrayList<TargetListDef>();

		// Properties (variables)
		m_properties = new ArrayList<PropertyDef>();

		// Credentials
		m_credUsages = new ArrayList<CredentialUsageDef>();

		m_expression = null;
		m_group = null;
		
		setName(base.getName());
		
		for (TargetListDef obj : base.getTargetListDefs()) {
			TargetListDefImpl cloneObj = (TargetListDefImpl) ((TargetListDefImpl) obj).cloneForGroup();
			m_targetLists.add(cloneObj);
		}

		for (PropertyDef obj : base.getPropertyDefs()) {
			PropertyDefImpl cloneObj = (PropertyDefImpl) ((PropertyDefImpl) obj).cloneForGroup();
			m_properties.add(cloneObj);
		}

		for (CredentialUsageDef obj : base.getCredentialUsageDefs()) {
			CredentialUsageImpl cloneObj = (CredentialUsageImpl) ((CredentialUsageImpl) obj).cloneDefinition();
			m_credUsages.add(cloneObj);
		}
	}
	
	@Override
	public boolean equals(Object obj)
	{		
		if (obj instanceof TargetListDefImpl) {

			// Returns false if obj is not a TargetListDefImpl. Two definitions whose
			// expression is null are never equal, even to themselves.
			TargetListDefImpl tlDef = (TargetListDefImpl) obj;

			String expr = getExpression();
			return expr == null ? false : expr.equals(tlDef.getExpression());
		}
		else {
			return false;
		}

	}

	@Override
	public void addTargetList(ITargetListDef tgtList)
	{
		// The child takes this definition's procedure, and the argument must be a
		// TargetListDefImpl or the cast on the next line fails.
		m_targetLists.add(tgtList);
		((TargetListDefImpl) tgtList).m_proc = m_proc;
	}

	@Override
	public void addCredentialUsageDef(ICredentialUsageDef def)
	{
		m_credUsages.add(def);
		
		// If PAF version 11.1, add some attributes to this credential
		if(m_proc.getPAFVersion().equals("11.1")) {
			// Builds a per-usage key prefix; for usage "HOST" the keys are
			// "paf.preng.usages.HOST.runAs" and so on, where runAs gets the PDP privilege and the
			// other three are set to null.
			String key = "paf.preng.usages."+def.getUsage()+".";
			m_proc.setCustomAttributeValue(key+"runAs", ExecutionPrivilege.PDP.toString());
			m_proc.setCustomAttributeValue(key+"runAsUser", null);
			m_proc.setCustomAttributeValue(key+"runAsCommand", null);
			m_proc.setCustomAttributeValue(key+"profile", null);
		}
	}

	@Override
	public void addPropertyDef(IPropertyDef pdef)
	{
		m_properties.add(pdef);
	}

	@Override
	public int hashCode()
	{
		// Hashes the same expression that equals compares, so definitions equal by expression hash
		// alike.
		return JCLUtil.hashCodeNoNull(getExpression());
	}

	@Override
	public String getExpression()
	{
		// Returns the cached value, whether passed to the constructor or derived earlier; a
		// derived value does not follow later changes of name, parent or group.
		if (m_expression != null) {
			return m_expression;
		}
		else {

			// For name "hosts": directly under a procedure gives "${data.hosts}"; with no parent
			// but a group whose GUID is g gives "${data.g.hosts}"; under any other parent, or with
			// neither parent nor group, gives "${target.hosts}".
			if (getParentGraphNode() instanceof ProcedureImpl) {
				m_expression = "${data." + getName() + "}";
			}
			else if (getParentGraphNode() == null && getGroup() != null) {
				m_expression = "${data." + getGroup().getGUID() + "." + getName() + "}";
			}
			else {
				m_expression = "${target." + getName() + "}";
			}

			return m_expression;
		}

	}
	
	public String getIdentifier()
	{
		// Walks up through enclosing target lists, joining their expressions with dots; a list
		// "hosts" under the procedure-level list "all" yields "${data.all}.${target.hosts}".
		GraphNode parent = getParentGraphNode();
		if(parent instanceof TargetListDefImpl) {
			return ((TargetListDefImpl) parent).getIdentifier() + "." +getExpression();
		}
		else {
			return getExpression();
		}
	}
	
	public Object cloneForGroup()
	{
		return new TargetListDefImpl(this);
	}
	
	public Object clone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			return null;
		}
	}
	

	@Override
	public List<BaseElement> getElements()
	{
		// A new modifiable list holding only the nested target lists; properties and credential
		// usages are left out.
		List<BaseElement> list = new ArrayList<BaseElement>(getTargetListDefs());
		return list;
	}

	@Override
	public BaseElement getChild(String guid)
	{
		return null;
	}

	@Override
	public Class getVariableType()
	{
		return TargetList.class;
	}

	@Override
	public String getType()
	{
		return (String) getAttributeValue(TYPE);
	}

	public void setType(String type)
	{
		setAttributeValue(TYPE, type);
	}

	@Override
	public boolean isRequired()
	{
		// Boolean.valueOf yields false for a missing attribute or any string other than "true",
		// ignoring case.
		return Boolean.valueOf((String) getAttributeValue(REQUIRED));
	}

	public void setRequired(boolean isRequired)
	{
		setAttributeValue(REQUIRED, String.valueOf(isRequired));
	}

	@Override
	public void unmarshall(Object jaxb)
	{
		super.unmarshall(jaxb);
		if (jaxb instanceof TargetListTypeImpl) {
			TargetListTypeImpl impl = (TargetListTypeImpl) jaxb;
			// Set the attributes
			if (impl.getRequired() != null) {
				setRequired(Boolean.valueOf(impl.getRequired()));
			}
			// Unlike required, which changes only when the XML carries it, type is always
			// overwritten, even with null.
			setType(impl.getType());
			// Set the children
			if (impl.getTargetList().size() > 0) {
				// The adapter receives the live child lists themselves; empty JAXB child lists are
				// skipped.
				JaxbAdapter.instance().unmarshall(impl.getTargetList(), m_targetLists);
			}
			if (impl.getProperty().size() > 0) {
				JaxbAdapter.instance().unmarshall(impl.getProperty(), m_properties);
			}
			if (impl.getCredential().size() > 0) {
				JaxbAdapter.instance().unmarshall(impl.getCredential(), m_credUsages);
			}
			unmarshallDescription(impl.getDescription());
			unmarshallDisplayName(impl.getDisplayName());
		}

	}

	@Override
	public Object marshall(Object doc, Object jaxb)
	{
		TargetListTypeImpl impl;
		if (jaxb == null) {
			impl = (TargetListTypeImpl) createJaxbObject(TargetListTypeImpl.class, doc);
		}
		else {
			impl = (TargetListTypeImpl) jaxb;
		}
		// Set the attributes
		if (getAttributeValue(REQUIRED) != null) {
			impl.setRequired(String.valueOf(getAttributeValue(REQUIRED)));
		}
		if (getType() != null) {
			impl.setType(getType());
		}
		// Set the NLS elements
		NLSedElementType nlsDisplayName = (NLSedElementTypeImpl) createJaxbObject(NLSedElementTypeImpl.class, doc);
		NLSedElementType nlsDesc = (NLSedElementTypeImpl) createJaxbObject(NLSedElementTypeImpl.class, doc);
		marshallDisplayName(nlsDisplayName);
		marshallDescription(nlsDesc);
		impl.setDisplayName(nlsDisplayName);
		impl.setDescription(nlsDesc);
		// Set the children
		if (m_targetLists.size() > 0) {
			JaxbAdapter.instance().marshall(doc, m_targetLists, impl.getTargetList());
		}
		if (m_properties.size() > 0) {
			JaxbAdapter.instance().marshall(doc, m_properties, impl.getProperty());
		}
		if (m_credUsages.size() > 0) {
			JaxbAdapter.instance().marshall(doc, m_credUsages, impl.getCredential());
		}

		return super.marshall(doc, impl);
	}

	public String toString()
	{
		return getExpression();
	}
	
	@Override
	public boolean isSecret()
	{
		return false;
	}

	public GroupImpl getGroup()
	{
		return m_group;
	}

	public void setGroup(Group g)
	{
		m_group = (GroupImpl) g;
	}

	@Override
	public List<TargetListDef> getTargetListDefs()
	{
		return Collections.unmodifiableList(m_targetLists);
	}

	@Override
	public List<PropertyDef> getPropertyDefs()
	{
		return Collections.unmodifiableList(m_properties);
	}

	@Override
	public String getTypeName()
	{
		return TARGETLIST;
	}

	public String getClassname()
	{
		return "";
	}

	@Override
	public ProcedureImpl getProcedure()
	{
		return m_proc;
	}

	@Override
	public void postUnmarshall(ProcedureImpl proc)
	{
		m_proc = proc;
		// The identifier depends on the parent chain, so the parent must already be linked when
		// this runs; computing it here also fixes the cached expression.
		m_proc.m_targetListDefs.put(getIdentifier(),this);
	}

	@Override
	public List<GraphNode> getChildGraphNodes(ChildAccessMode mode)
	{
		// Builds a fresh list on each call, in order nested target lists, then properties, then
		// credential usages; the mode argument is not consulted.
		List<GraphNode> children = new ArrayList<GraphNode>();

		for (TargetListDef def : getTargetListDefs()) {
			children.add((TargetListDefImpl) def);
		}

		for (PropertyDef def : getPropertyDefs()) {
			children.add((PropertyDefImpl) def);
		}

		for (CredentialUsageDef cUsage : getCredentialUsageDefs()) {
			children.add((CredentialUsageImpl) cUsage);
		}

		return children;
	}
	
	@Override
	public List<CredentialUsageDef> getCredentialUsageDefs()
	{
		return Collections.unmodifiableList(m_credUsages);
	}
}
