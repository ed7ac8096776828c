/*
 * Holds an ordered list of TargetImpl children together with an optional TargetListDef that the
 * targets consult for their default type and nested definitions. Adding or unmarshalling targets
 * links each one back to this list, and the list is also a graph node whose children are its
 * targets, which is what findTargetList searches depth-first by list name. unmarshall and marshall
 * convert the targets to and from a TargetListTypeImpl element through DataJaxbAdapter. The copy
 * constructor shares the definition but clones every target and relinks it to the new list.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.DepthFirstSearch;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.SearchVisitor;
import oracle.sysman.emdrep.jobs.procedure.xml.DataJaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.TargetListTypeImpl;

public class TargetListImpl extends BaseDataImpl   implements TargetList, Serializable, Cloneable
{

    private static Logger s_log= Logger.getLogger(TargetListImpl.class);
        
    public static final String LOCKED = "locked";

    protected static final long serialVersionUID = 228078043035825696L;

    /**
     * Targets in insertion order; getValues exposes this list itself, not a copy.
     */
    private List<Target> m_list = new ArrayList<Target>();
    /**
     * Transient, so it is not serialized and is null after deserialization until setDef is called
     * again.
     */
    private transient TargetListDef m_def;


    public TargetListImpl()
    {
        super();
    }

    /**
     * The definition is shared; each target is cloned and relinked, because a cloned TargetImpl
     * starts without a list.
     */
    public TargetListImpl(TargetListImpl base)
    {
        super(base);
        m_def = base.m_def;
        for (Target target : base.m_list) 
        {
            TargetImpl t = (TargetImpl)((TargetImpl)target).clone();
            
            t.setTargetList(this);
            t.setParentGraphNode(this);
            m_list.add(t);
        }
    }

    @Override
    public Object clone()
    {
        return new TargetListImpl(this);
    }

    public int size()
    {
        return m_list.size();
    }
    
    public void remove(Target t)
    {
        // Removal uses TargetImpl.equals, so the first target with a matching name and type is
        // removed, not necessarily this instance.
        this.m_list.remove(t);
    }

    public String getName()
    {
        return getBaseName();
    }

    /**
     * Linking the target back lets its getType and getProperty use this list's definition; the
     * target must be a TargetImpl.
     */
    @Override
    public void add(Target t)
    {
        m_list.add(t);
        ((TargetImpl)t).setTargetList(this);
    }

    /**
     * The removed target keeps its link to this list.
     */
    @Override
    public Target remove(int index)
    {
        return m_list.remove(index);
    }

    public Iterator targets()
    {
        return m_list.iterator();
    }


    public void setDef(TargetListDef def)
    {
        this.m_def = def;
    }


    public TargetListDef getDef()
    {
        return this.m_def;
    }



    /**
     * A failure to get a repository connection is only logged at fine level, and a null connection
     * is then passed on. The new target takes this list's exec-data-child flag but is not added to
     * the list, unlike the two-argument overload.
     */
    public Target createTarget()
    {
        Connection conn = null;
        try
        {
            conn = PAFDepot.instance().getPAFContext().getRepositoryConnection();
        } 
        catch(PAFException pe){
        	s_log.fine("Error while obtaining the SQL Connection",pe);
        }
        TargetImpl tgt = ProcedureConfigurationManagerImpl.instance(conn).createTarget(this);
        tgt.setExecDataChild(isExecDataChild());
        return tgt;
    }
    public Target createTarget(String name,String type)
    {
        Target tgt =this.createTarget();
        tgt.setName(name);
    	tgt.setType(type);
        this.add(tgt);
    	return tgt;
    }
    /**
     * Returns the live list, so changes made through it bypass add's back-linking.
     */
    @Override
    public List<Target> getValues()
    {
        return m_list;
    }

    public Target getTargetAt(int index)
    {
        return m_list.get(index);
    }

    public void setLocked(boolean locked)
    {
        String value = Boolean.toString(locked);
        setAttributeValue(LOCKED, value);
    }

    public boolean isLocked()
    {
        String value = (String)getAttributeValue(LOCKED);
        return Boolean.valueOf(value);
    }

    /**
     * Reports a value only when at least one target is present.
     */
    @Override
    public boolean isValueSet()
    {
        return m_list != null && m_list.size() > 0;
    }

    @Override
    public void unmarshall(Object jaxb, String key)
    {
        super.unmarshall(jaxb, key);
        if (jaxb instanceof TargetListTypeImpl) {
            TargetListTypeImpl impl = (TargetListTypeImpl)jaxb;
            // The list is replaced only when the element has an elements section; every
            // unmarshalled entry must be a TargetImpl, and each one is relinked to this list.
            if (impl.getElements() != null) {
                m_list.clear(); //resetting 
                DataJaxbAdapter.instance().unmarshall(impl.getElements().getTarget(), m_list, key);
                for (Object o : m_list) {
                    TargetImpl t = (TargetImpl)o;
                    t.setTargetList(this);
                    t.setParentGraphNode(this);
                }
            }
        }
    }

    @Override
    public Object marshall(Object doc, Object jaxb, String key)
    {
        TargetListTypeImpl impl = null;
        // With no element passed, a new one is created for doc; the elements section is rebuilt
        // from the current targets on every call.
        if (jaxb == null) {
            impl =
                    (TargetListTypeImpl)createJaxbObject(SimpleMapTypeImpl.ElementsTypeImpl.TargetListImpl.class, doc);
        } else {
            impl = (TargetListTypeImpl)jaxb;
        }
        if (m_list != null) {
            TargetListTypeImpl.ElementsTypeImpl ee = (TargetListTypeImpl.ElementsTypeImpl)createJaxbObject(TargetListTypeImpl.ElementsTypeImpl.class,
                                                                                                           doc);
            impl.setElements(ee);
            DataJaxbAdapter.instance().marshall(doc, m_list, ee.getTarget(), key);
        }
        return super.marshall(doc, impl, key);
    }

    /**
     * Trust is not tracked for target lists: setTrusted ignores its argument and isTrusted always
     * returns false.
     */
    @Override
    public void setTrusted(boolean trusted)
    {
        // nothing
    }


    @Override
    public boolean isTrusted()
    {
        return false;
    }
    public ValueType getValueType()
    {
        return ValueType.TARGETLIST;
    }

	/**
	 * Runs a depth-first search from this list, giving SearchVisitor the TargetListImpl class, its
	 * reflected getName method and the name to match. With several matches, the first one holding
	 * a target named targetName wins, otherwise the first match. For example, with two lists named
	 * "L" where only the second holds "a", asking for "a" gives the second and asking for "b"
	 * gives the first.
	 */
	public TargetList findTargetList(String name, String targetName)
	{
    	DepthFirstSearch dfa = new DepthFirstSearch();
        Class clazz = TargetListImpl.class;
    	Method m = null;
		try {
			m = clazz.getMethod("getName", null);
		} catch (NoSuchMethodException nsme) {
			s_log.fine("Method getName() not found for TargetListImpl class.",nsme);
		 }
    	SearchVisitor<TargetList> search = new SearchVisitor<TargetList>(clazz, m, name);
    	dfa.run(this, search);
    	List<TargetList> results = search.getResults();
    	if(results.size() > 0)
    	{
    		if (results.size() > 1) {
				for (TargetList tList : results) {
					if (tList.getValues() != null
							&& tList.getValues().size() > 0) {
						for (Target t : tList.getValues()) {
							if (t.getName().equals(targetName)) {

								return tList;

							}
						}
					}
				}

			}
        	return search.getResults().get(0);
    	}
    		
    	
		return null;
	}

	/**
	 * Same search as the two-argument form, but returns the first match or null.
	 */
	public TargetList findTargetList(String name)
	{
    	DepthFirstSearch dfa = new DepthFirstSearch();
        Class clazz = TargetListImpl.class;
    	Method m = null;
		try {
			m = clazz.getMethod("getName", null);
		} catch (NoSuchMethodException nsme) {
			s_log.fine("Method getName() not found for TargetListImpl class.",nsme);
		 }
    	SearchVisitor<TargetList> search = new SearchVisitor<TargetList>(clazz, m, name);
    	dfa.run(this, search);
    	List<TargetList> results = search.getResults();
    	if(results.size() > 0)
    		return search.getResults().get(0);
		return null;
	}

    /**
     * Finds a nested definition by exact name among this list's definition's children; returns
     * null for an empty name, a missing definition, no nested definitions, or no match.
     */
    public TargetListDef findTargetListDef(String name) {
        if (LangUtil.isEmpty(name) || getDef() == null || LangUtil.isEmpty(getDef().getTargetListDefs())) {
            return null;
        }
        for (TargetListDef tlDef : getDef().getTargetListDefs()) {
            if (name.equals(tlDef.getName())) {
                return tlDef;
            }
        }
        return null;
    }

	/**
	 * Returns a new list holding the targets, in list order, as this node's graph children.
	 */
	@Override
    public List<GraphNode> getChildGraphNodes(ChildAccessMode mode) {
    	List<GraphNode> children = new ArrayList<GraphNode>();
    	for(Target t : m_list)
    	{
    		TargetImpl tgt = (TargetImpl)t;
    		children.add(tgt);
    	}
    	return children;
	}
}
