/*
 * Base for configuration data values that keeps its name, flags and description as string
 * attributes and converts a subset of them to and from a JAXB BaseDataTypeImpl. Each value also
 * sits in a visitor graph as a leaf: accept hands itself to the visitor, and the node reports no
 * children. Two separate parent links are kept. The JAXB parent is read by subclasses when they
 * build their own JAXB elements, while the graph parent is used for graph navigation.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.Graph;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.xml.DataJaxbConvertible;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.BaseDataTypeImpl;

public abstract class BaseDataImpl extends DataJaxbConvertible implements Cloneable, GraphNode
{

    public BaseDataImpl()
    {
        super();
    }

    public Object clone()
    {
        // Any CloneNotSupportedException is swallowed and reaches callers as a null result rather
        // than an exception.
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException cnse)
        {
            return null; // should never occur
        }
    }

    public BaseDataImpl(BaseDataImpl base)
    {
        super(base);
    }

    /**
     * Does not call the superclass. Only name, valueSet and trusted are read, and any argument
     * that is not a BaseDataTypeImpl leaves this object unchanged.
     */
    public void unmarshall(Object jaxb, String name)
    {
        if (jaxb instanceof BaseDataTypeImpl)
        {
            BaseDataTypeImpl impl = (BaseDataTypeImpl)jaxb;
            setBaseName(impl.getName());
            setAttributeValue(VALUESET, impl.getValueSet());
            setAttributeValue(TRUSTED, impl.getTrusted());
        }
    }

    public Object marshall(Object doc, Object jaxb, String name)
    {
        BaseDataTypeImpl impl;

        // With no target, a new BaseDataTypeImpl is created from doc; otherwise the caller's
        // object is filled in place and returned.
        if (jaxb == null)
            impl = (BaseDataTypeImpl)createJaxbObject(BaseDataTypeImpl.class, doc);
        else
            impl = (BaseDataTypeImpl)jaxb;
        // Null attributes are skipped, so values already present on a supplied JAXB object are
        // kept; readOnly and description are not written here.
        if (getBaseName() != null)
            impl.setName(getBaseName());
        if (getAttributeValue(VALUESET) != null)
            impl.setValueSet((String)getAttributeValue(VALUESET));
        if (getAttributeValue(TRUSTED) != null)
            impl.setTrusted((String)getAttributeValue(TRUSTED));
        
        return impl;
    }

    public void setValueSet(boolean isSet)
    {
        String value = Boolean.toString(isSet);
        setAttributeValue(VALUESET, value);
    }

    /**
     * Flags are stored as strings, so Boolean.valueOf turns a missing attribute into false and
     * accepts "true" in any letter case; the same holds for isTrusted and isReadOnly.
     */
    public boolean isValueSet()
    {
        return Boolean.valueOf((String)getAttributeValue(VALUESET)).booleanValue();
    }

    public void setTrusted(boolean isTrusted)
    {
        String value = Boolean.toString(isTrusted);
        setAttributeValue(TRUSTED, value);
    }

    public boolean isTrusted()
    {
        return Boolean.valueOf((String)getAttributeValue(TRUSTED)).booleanValue();
    }

    public void setReadOnly(boolean isReadOnly)
    {
        String value = Boolean.toString(isReadOnly);
        setAttributeValue(READONLY, value);
    }

    public boolean isReadOnly()
    {
        return Boolean.valueOf((String)getAttributeValue(READONLY)).booleanValue();
    }

    public String getBaseName()
    {
        return (String)getAttributeValue(NAME);
    }

    public String getDescription()
    {
        return (String)getAttributeValue(DESCRIPTION);
    }

	public void setBaseName(String name) {
		setAttributeValue(NAME, name);
	}

	public void setDescription(String desc) {
		setAttributeValue(DESCRIPTION, desc);
	}

	/**
     * The JAXB parent of this object.
     */
    protected BaseDataTypeImpl getJaxbParent()
    {
        return m_jaxbParent;
    }

    /**
     * The parent of the JAXB object.
     */
    protected void setJaxbParent(BaseDataTypeImpl parent)
    {
        m_jaxbParent = parent;
    }


    /**
     * Jaxb parent.
     */
    protected BaseDataTypeImpl m_jaxbParent;



	@Override
	public void accept(Visitor visitor, VisitorContext context) {
		visitor.visit(this, context);
	}

	@Override
	public GraphNode getParentGraphNode() {
		return m_parent;
	}

    /**
     * Sets the parent of this node
     * @param parent The node which is to become the parent of this node.
     */
    public void setParentGraphNode(GraphNode parent)
    {
        m_parent = parent;
    }

	@Override
	public List<GraphNode> getChildGraphNodes(ChildAccessMode mode) {
		// A new empty list is returned on each call, so this node is a leaf and callers can change
		// the list without affecting the node.
		return new ArrayList<GraphNode>();
	}

	public Graph getGraph() {
		return null;
	}
	
	public String getFQName(){
		return "";
	}
	
	protected boolean m_execDataChild = false;
    /**
     * Graph parent, kept apart from m_jaxbParent; it stays null until setParentGraphNode is
     * called.
     */
    protected GraphNode m_parent = null;
    
    public void setExecDataChild(boolean execDataChild){
    	m_execDataChild = execDataChild;
    }
    
    public boolean isExecDataChild(){
    	return m_execDataChild;
    }
    
    /**
     * Attribute keys under which each value is stored; AbstractDataImpl adds its own typeName key
     * beside these.
     */
    public static final String NAME = "name";
    public static final String VALUESET = "valueSet";
    public static final String TRUSTED = "trusted";
    public static final String DESCRIPTION = "description";
    public static final String READONLY = "readOnly";
}
