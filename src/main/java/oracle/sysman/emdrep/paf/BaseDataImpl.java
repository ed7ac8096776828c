/*
 * Wraps a job-procedure configuration data object and converts values between that layer's
 * ValueObjects and the plain Java objects and PAF wrappers used on this side. getOldObject turns
 * scalars into Integer, Boolean or String, turns lists into new lists recursively, and wraps maps,
 * target lists and targets. getValueObject runs the other way, building scalars, lists and maps
 * and unwrapping PAF wrappers through getDelegate. The name, description and attribute getters
 * read straight through to the wrapped object.
 */
package oracle.sysman.emdrep.paf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ListDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;

public class BaseDataImpl
{
    /**
     * Set once by the constructor and returned as is by getDelegate; every getter here reads
     * through it.
     */
    protected oracle.sysman.emdrep.jobs.procedure.impl.configuration.BaseDataImpl m_delegate;

    public BaseDataImpl(oracle.sysman.emdrep.jobs.procedure.impl.configuration.BaseDataImpl delegate)
    {
        m_delegate = delegate;
    }

    public oracle.sysman.emdrep.jobs.procedure.impl.configuration.BaseDataImpl getDelegate()
    {
        return m_delegate;
    }

    // Converts a JobPro ValueObject into the corresponding PAF object.
    protected Object getOldObject(ValueObject value)
    {
        Object o = null;
        if (value instanceof ScalarDataImpl)
        {
            String v = ((ScalarDataImpl)value).getActualValue();
            o = v;
            try
            {
                // Example: "42" becomes Integer 42, while "4.2" or "abc" makes valueOf throw, so
                // the catch leaves o as the String.
                Integer intValue = Integer.valueOf(v);
                o = intValue;
            }
            catch (Exception ex)
            {
                //not integer
            }
            // Null values would throw here, since v.equals is called without a check.
            if (v.equals("true") || v.equals("false"))
            {
                o = Boolean.valueOf(v);
            }
        }
        else if (value instanceof ListDataImpl)
        {
            // The converted objects are collected in a new list, so the
            // delegate's list still holds ValueObjects.
            List l = ((ListDataImpl)value).getList();
            List newList = new ArrayList();
            for (int i = 0; i < l.size(); i++)
            {
                ValueObject v = (ValueObject) l.get(i);
                // Each element is converted recursively, so a list nested in a list becomes a
                // nested List of converted values.
                newList.add(getOldObject(v));
            }
            o = newList;
        }
        else if (value instanceof oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl)
        {
            // The new PAF wrapper is built around the configuration object itself, and
            // getValueObject later hands back what the wrapper's getDelegate returns.
            o = new SimpleMapImpl((oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl)value);
        }
        else if (value instanceof oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl)
        {
            o = new TargetListImpl((oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl)value);
        }
        else if (value instanceof oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl)
        {
            o = new TargetImpl((oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl)value);
        }
        // Any other ValueObject type falls through every branch and yields null.
        return o;
    }

    // Converts a PAF object into the corresponding JobPro ValueObject.
    protected ValueObject getValueObject(Object o)
    {
        ValueObject value = null;
        String stringValue = null;
        if (o instanceof Boolean)
        {
            stringValue = Boolean.toString(((Boolean)o).booleanValue());
        }
        else if (o instanceof Integer)
        {
            stringValue = Integer.toString(((Integer)o).intValue());
        }
        else if (o instanceof String)
        {
            stringValue = (String)o;
        }

        // stringValue only marks that o is a Boolean, Integer or String; the scalar is built from
        // o.toString(), which gives the same text for these types, for example Integer 7 gives
        // "7".
        if (stringValue != null)
        {
            value = new ScalarDataImpl(o.toString());
        }
        // This chain is separate from the scalar check above; an object of none of the handled
        // types leaves value null.
        if (o instanceof List)
        {
            List<ValueObject> newList = new ArrayList<ValueObject>();
            Iterator it = ((List)o).iterator();
            while (it.hasNext())
            {
                Object el = it.next();
                // Elements are converted one by one, so an element of an unhandled type becomes a
                // null entry in the new list.
                newList.add(getValueObject(el));
            }
            value = new ListDataImpl();
            ((ListDataImpl)value).setList(newList);
        }
        else if (o instanceof Map)
        {
            value = new oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl();
            Map oldMap = (Map)o;
            Map<String, Object> newMap = new HashMap<String, Object>();
            for (Iterator it = oldMap.keySet().iterator(); it.hasNext();)
            {
                // Map keys are assumed to be Strings; any other key type throws
                // ClassCastException.
                String key = (String) it.next();
                // Each map value is converted recursively, so a nested Map becomes a nested
                // configuration map.
                newMap.put(key, getValueObject(oldMap.get(key)));
            }
            ((oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl)value).setInternalMap(newMap);
        }
        else if (o instanceof SimpleMapImpl)
        {
            // PAF wrappers are unwrapped rather than rebuilt, by casting what getDelegate returns
            // back to its configuration type.
            value = (oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl)((SimpleMapImpl)o).getDelegate();
        }
        else if (o instanceof TargetListImpl)
        {
            value = (oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl)((TargetListImpl)o).getDelegate();
        }
        else if (o instanceof TargetImpl)
        {
            value = (oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl)((TargetImpl)o).getDelegate();
        }
        return value;
    }

    public String getName()
    {
        return m_delegate.getBaseName();
    }

    public String getDescription()
    {
        return m_delegate.getDescription();
    }

    public Object getAttributeValue(String name)
    {
        // Attribute values are passed through MappingUtility, unlike the raw values that
        // BaseElementImpl returns.
        return MappingUtility.convert(m_delegate.getAttributeValue(name));
    }

    public Iterator getAttributeNames()
    {
        return m_delegate.getAttributeNames();
    }
}
