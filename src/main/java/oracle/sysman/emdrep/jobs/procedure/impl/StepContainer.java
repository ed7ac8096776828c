package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.Step;

/**
 * This is an common implementation of step container.
 */
public class StepContainer implements java.util.Collection {

    /**
     * Hashed storage.
     */
    protected Map<String, Step> m_hash;

    /**
     * Linked list for processing.
     */
    protected LinkedList<Step> m_list = new LinkedList<Step>();

    /**
     * Constructor. Will create a container with an underlying LinkedList.
     */
    public StepContainer() {
        m_hash = new HashMap<String, Step>();
    }

    /**
     * Return the steps of the container.
     * 
     * @return List<Step> - list of Steps
     */
    public List<Step> steps() {
        return m_list;
    }

    /**
     * @return An iteration of elements in the step container.
     */
    public Iterator elements() {
        return m_list.iterator();
    }

    /**
     * This will return a child to a parent identified by a GUID.
     * 
     * @param guid
     * @return Step
     */
    public Step getChild(String guid) {
        // Looks up by GUID in the hash only, so a step that is in the list but missing from the
        // hash is not found.
        return m_hash.get(guid);
    }

    /**
     * Find a step with a GUID and insert a new step prefix or suffix into the
     * list. This assumes that the guids are unique.
     */
    public synchronized void insertStep(String guid, int position, Step step) {
        if (step == null)
            return;

        // A null GUID means append at the end of the list.
        if (guid == null) {
            m_list.add(step);
            m_hash.put(step.getGUID(), step);
            return;
        }

        Step obj = m_hash.get(guid);

        // An unknown GUID inserts nothing: the new step is silently dropped.
        if (obj != null) {
            int index = m_list.indexOf(obj);
            // Position 0 or negative inserts before the found step and any positive value inserts
            // after it; for example, with list [A,B] and target B, position 1 gives [A,B,new] and
            // position 0 gives [A,new,B].
            if (index >= 0) {
                // if prefix position is before the step, otherwise after the step
                if (position > 0) {
                    ++index;
                }
                m_list.add(index, step);
            } else {
                // The step is in the hash but not in the list, so the new step is appended at the
                // end instead.
                m_list.add(step);
            }
            // The hash is keyed by the new step's GUID, so a duplicate GUID replaces the earlier
            // hash entry while both steps stay in the list.
            m_hash.put(step.getGUID(), step);
        }
    }

    /**
     * Remove an object from the step container.
     */
    public synchronized void removeStep(String guid) {
        if (guid == null)
            return;
        Step obj = m_hash.get(guid);
        if (obj == null)
            return;
        // The hash and the list are both updated so lookups and iteration stay consistent.
        m_hash.remove(guid);
        m_list.remove(obj);
    }

    /**
     * Synchronized replacement of one step with another step. Will insert new step
     * into the current spot of obj.
     */
    public synchronized boolean replaceStep(Step obj, Step newObj) {
        if ((obj == null) || (newObj == null)) {
            return false;
        }

        // The list position is taken before removal so that the new step takes the same index.
        int position = m_list.indexOf(obj);

        if (position < 0) {
            return false;
        }

        // removeStep looks the step up by GUID, so a step that is in the list but whose GUID maps
        // to nothing in the hash stays in the list as well.
        removeStep(obj.getGUID());
        m_hash.put(newObj.getGUID(), newObj);
        m_list.add(position, newObj); // add to list

        return true;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#size()
     */
    @Override
    public int size() {
        return m_list.size();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#isEmpty()
     */
    @Override
    public boolean isEmpty() {
        return m_list.isEmpty();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#contains(java.lang.Object)
     */
    @Override
    public boolean contains(Object o) {
        return m_list.contains(o);
    }

    /* (non-Javadoc)
     * @see java.util.Collection#iterator()
     */
    @Override
    public Iterator iterator() {
        return m_list.iterator();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#toArray()
     */
    @Override
    public Object[] toArray() {
        return m_list.toArray();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#toArray(java.lang.Object[])
     */
    @Override
    public Object[] toArray(Object[] a) {
        return m_list.toArray(a);
    }

    /* (non-Javadoc)
     * @see java.util.Collection#add(java.lang.Object)
     */
    @Override
    public boolean add(Object o) {
        // Objects that are not steps are rejected by returning false instead of throwing.
        if (o instanceof Step) {
            insertStep(null, 0, (Step) o);
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#remove(java.lang.Object)
     */
    @Override
    public boolean remove(Object o) {
        if (o instanceof Step) {
            // Returns true only when a step with that GUID was present.
            String guid = ((Step) o).getGUID();
            boolean present = (guid != null) && (m_hash.get(guid) != null);
            removeStep(guid);
            return present;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#containsAll(java.util.Collection)
     */
    @Override
    public boolean containsAll(Collection c) {
        // The bulk operations are not supported here; each always returns false and leaves the
        // container unchanged.
        return false;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#addAll(java.util.Collection)
     */
    @Override
    public boolean addAll(Collection c) {
        return false;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#removeAll(java.util.Collection)
     */
    @Override
    public boolean removeAll(Collection c) {
        return false;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#retainAll(java.util.Collection)
     */
    @Override
    public boolean retainAll(Collection c) {
        return false;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#clear()
     */
    @Override
    public void clear() {
        m_list.clear();
        m_hash.clear();
    }
}
