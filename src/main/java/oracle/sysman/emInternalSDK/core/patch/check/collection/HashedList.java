package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A list of collector and collection source definitions, kept in the order they were added, that
 * can also be looked up by key. Where two elements share a key, the lookup finds the later one.
 */
public class HashedList
{
    private final List<HashableElement> m_list = new ArrayList<HashableElement>();
    private final Map<String, HashableElement> m_byKey = new HashMap<String, HashableElement>();

    public void add(HashableElement element)
    {
        m_list.add(element);
        m_byKey.put(element.getKey(), element);
    }

    public void addAll(HashedList other)
    {
        for (HashableElement e : other.m_list)
            add(e);
    }

    /**
     * @return the element with this key, or null
     */
    public HashableElement get(String key)
    {
        return m_byKey.get(key);
    }

    /**
     * The elements in the order they were added.
     */
    public Iterator iterator()
    {
        return m_list.iterator();
    }

    public boolean isEmpty()
    {
        return m_list.isEmpty();
    }
}
