/*
 * Represents a named group of procedure variables shown together in the UI, whose NLS display name
 * and description are handled through ProcBasedDisplayableImpl. unmarshall and marshall move the
 * name, description and variable references between this object and a VariableZoneTypeImpl JAXB
 * element. The base class handles its own part first on read and last on write. The owning
 * ProcedureImpl is not part of the XML: it is supplied afterwards through postUnmarshall or
 * setProcedure and returned by getProcedure.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.VariableZone;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcBasedDisplayableImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.VariableReferences;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.VariableRefGroupType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.VariableZoneTypeImpl;

public class VariableZoneImpl extends ProcBasedDisplayableImpl implements VariableZone
{
    private VariableReferences m_variables;
    /**
     * Null until postUnmarshall or setProcedure is called.
     */
    private ProcedureImpl m_proc;
    
    public VariableZoneImpl()
    {
        m_variables = new VariableReferences();
        m_proc = null;
    }
    
    
    /**
     * The variable references are copied into a new VariableReferences, but the procedure
     * reference is shared with base, not duplicated.
     */
    public VariableZoneImpl(VariableZoneImpl base) 
    {
        super(base);
        m_variables = new VariableReferences(base.m_variables);
        m_proc = base.m_proc;
    }

    
    @Override
    public void unmarshall(Object jaxb)
    {
        // Base-class fields are read for any object type. The zone-specific fields are read only
        // for a VariableZoneTypeImpl.
        super.unmarshall(jaxb);
        if (jaxb instanceof VariableZoneTypeImpl)
        {
	        VariableZoneTypeImpl impl = (VariableZoneTypeImpl)jaxb;
	        unmarshallNameDescription(impl.getDisplayName(), impl.getDescription());
	
	        m_variables.unmarshall(impl.getVariables());                
        }
    }

    @Override
    public Object marshall(Object doc, Object jaxb)
    {
        VariableZoneTypeImpl impl;
        
        if (jaxb == null)
            impl = (VariableZoneTypeImpl)createJaxbObject(VariableZoneTypeImpl.class, doc);
        else
            impl = (VariableZoneTypeImpl)jaxb;
        
        // Fresh NLS elements are created on each call and filled by marshallNameDescription. They
        // replace any display name and description already present on a supplied jaxb object.
        NLSedElementType nlsDisplayName = (NLSedElementTypeImpl)createJaxbObject(NLSedElementTypeImpl.class,doc);
        NLSedElementType nlsDesc = (NLSedElementTypeImpl)createJaxbObject(NLSedElementTypeImpl.class,doc);
        marshallNameDescription(nlsDisplayName, nlsDesc);
        
        impl.setDisplayName(nlsDisplayName);
        impl.setDescription(nlsDesc);

        VariableRefGroupType vars = (VariableRefGroupType)JaxbAdapter.instance().marshall(m_variables, doc);
        impl.setVariables(vars);

        // The filled element is passed to the base class, which adds its own fields and returns
        // the result.
        return super.marshall(doc, impl);
        
    }
    
    @Override
    public List<VariableDef> getVariables()
    {
        return m_variables.getVariables();
    }

    @Override
    public void postUnmarshall(ProcedureImpl proc)
    {
        m_proc = proc;
    }

    public void setProcedure(ProcedureImpl proc)
    {
        m_proc = proc;
    }
    
    /**
     * Lets inherited display logic resolve against the owning procedure. Returns null until one is
     * set.
     */
    @Override
    protected ProcedureImpl getProcedure()
    {
        return m_proc;
    }

    @Override
    public List<GraphNode> getChildGraphNodes(ChildAccessMode mode)
    {
        List<GraphNode> children = new ArrayList<GraphNode>();
        // Both constructors assign m_variables, so the zone's variable references are normally its
        // single child.
        if (m_variables != null)
            children.add(m_variables);
        return children;
    }
}
