package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;

/**
 * Represents the list of parameters associated with a phase or step.
 */
public class StepParameterList implements List {

  /**
   * Backing list; all List methods delegate to it.
   */
  private List                     m_list = new ArrayList();

  private BaseStateImpl            m_State;

  private ProcedureExecutionImpl   m_pInst;

  /**
   * Creates a list of parameters
   */
  public StepParameterList() {
    // Nop...
  }

  /*
   * Required by the List interface.
   * 
   * @see java.util.List#size()
   */
  public int size() {
    return m_list.size();
  }

  /*
   * @see java.util.List#isEmpty()
   */
  public boolean isEmpty() {
    return m_list.isEmpty();
  }

  /*
   * @see java.util.List#contains(java.lang.Object)
   */
  public boolean contains(Object o) {
    return m_list.contains(o);
  }

  /*
   * @see java.util.List#iterator()
   */
  public Iterator iterator() {
    return m_list.iterator();
  }

  /*
   * @see java.util.List#toArray()
   */
  public Object[] toArray() {
    return m_list.toArray();
  }

  /*
   * @see java.util.List#toArray(java.lang.Object)
   */
  public Object[] toArray(Object[] a) {
    return m_list.toArray(a);
  }

  /*
   * @see java.util.List#add(java.lang.Object)
   */
  public boolean add(Object o) throws IllegalArgumentException {
    // Rejects anything that is not a StepParameter, including null, with IllegalArgumentException.
    checkElementForInsertion(o);
    return m_list.add(o);
  }

  /*
   * @see java.util.List#remove(java.lang.Object)
   */
  public boolean remove(Object o) {
    return m_list.remove(o);
  }

  /*
   * @see java.util.List#containsAll(java.util.Collection)
   */
  public boolean containsAll(Collection c) {
    return m_list.containsAll(c);
  }

  /*
   * @see java.util.List#addAll(java.util.Collection)
   */
  public boolean addAll(Collection c) {
    // Checks the whole collection before adding any element, so a bad element leaves the list
    // unchanged.
    checkElementCollectionForInsertion(c);
    return m_list.addAll(c);
  }

  /*
   * @see java.util.List#addAll(int, java.util.Collection)
   */
  public boolean addAll(int index, Collection c) {
    checkElementCollectionForInsertion(c);
    return m_list.addAll(index, c);
  }

  /*
   * @see java.util.List#removeAll(java.util.Collection)
   */
  public boolean removeAll(Collection c) {
    return m_list.removeAll(c);
  }

  /*
   * @see java.util.List#retainAll(java.util.Collection)
   */
  public boolean retainAll(Collection c) {
    return m_list.retainAll(c);
  }

  /*
   * @see java.util.List#clear()
   */
  public void clear() {
    m_list.clear();
  }

  /*
   * @see java.util.List#get(int)
   */
  public Object get(int index) {
    return m_list.get(index);
  }

  /*
   * @see java.util.List#set(int, java.lang.Object)
   */
  public Object set(int index, Object element) {
    // Replacement elements are checked too, so set cannot bring in a non-parameter.
    checkElementForInsertion(element);
    return m_list.set(index, element);
  }

  /*
   * @see java.util.List#add(int, java.lang.Object)
   */
  public void add(int index, Object element) throws IllegalArgumentException {
    checkElementForInsertion(element);
    m_list.add(index, element);
  }

  /*
   * @see java.util.List#remove(int)
   */
  public Object remove(int index) {
    return m_list.remove(index);
  }

  /*
   * @see java.util.List#indexOf(java.lang.Object)
   */
  public int indexOf(Object o) {
    return m_list.indexOf(o);
  }

  /*
   * @see java.util.List#lastIndexOf(java.lang.Object)
   */
  public int lastIndexOf(Object o) {
    return m_list.lastIndexOf(o);
  }

  /*
   * @see java.util.List#listIterator()
   */
  public ListIterator listIterator() {
    // List iterators can set and add elements without the StepParameter check.
    return m_list.listIterator();
  }

  /*
   * @see java.util.List#listIterator(int)
   */
  public ListIterator listIterator(int index) {
    return m_list.listIterator(index);
  }

  /*
   * @see java.util.List#subList(int, int)
   */
  public List subList(int fromIndex, int toIndex) {
    // The returned view writes straight through to the backing list without the type check.
    return m_list.subList(fromIndex, toIndex);
  }

  /**
   * A null element fails instanceof and is rejected as well.
   */
  private void checkElementForInsertion(Object elem) throws IllegalArgumentException {
    if (!(elem instanceof StepParameter)) {
      throw new IllegalArgumentException("Elements of type " + StepParameter.class.getName()
          + " can be added. Element: [" + elem + "] cannot be added.");
    }
  }

  private void checkElementCollectionForInsertion(Collection c) throws IllegalArgumentException {
    Iterator it = c.iterator();
    while (it.hasNext()) {
      checkElementForInsertion(it.next());
    }
  }

  /**
   * Sets the state
   */
  public void setState(BaseStateImpl m_State) {
    this.m_State = m_State;
  }

  /**
   * Gets this StepParameterList's State
   */
  public BaseStateImpl getState() {
    return m_State;
  }

  /**
   * Sets the procedure execution to which this list belongs.
   */
  public void setProcedureExecutionImpl(ProcedureExecutionImpl m_pInst) {
    this.m_pInst = m_pInst;
  }

  /**
   * Gets the procedure execution to which this list belongs.
   */
  public ProcedureExecutionImpl getProcedureExecutionImpl() {
    return m_pInst;
  }

  /**
   * Gets the step parameter with the given name.
   */  
  public StepParameter getParameter(String paramName) {
    StepParameter param;
    if (paramName == null)
      return null;
    // m_list is assigned at construction and never reassigned here, so this check always passes.
    if (m_list != null) {
      for (int i = 0; i < m_list.size(); i++) {
        param = (StepParameter) m_list.get(i);
        if (paramName.equals(param.getName())) {
          return param;
        }

      }
    }
    return null;
  }
}
