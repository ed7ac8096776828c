package oracle.sysman.emai.model.bi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OracleInstances
{

  /**
   * The Oracle Instance registered on this host
   */
  private List<OracleInstance> oracleInstances = new ArrayList<OracleInstance>();

  /**
   * Constructor.
   */
  public OracleInstances() {
  }

  /**
   * Adds an oracle instance to the collection.
   *
   * @param oracleInstance instance to be added
   */
  public void add(OracleInstance oracleInstance) {
    oracleInstances.add(oracleInstance);
  }


  /**
   * Removes the first instance that is equal to the given one; an instance that is absent is
   * ignored.
   */
  public void remove(OracleInstance oracleInstance) {
    oracleInstances.remove(oracleInstance);
  }

  /**
   * Gets an iterator on the instances.
   *
   * @return iterator on the instances
   */
  public Iterator<OracleInstance> iterator() {
    return oracleInstances.iterator();
  }

  /**
   * Gets the List.
   *
   * @return List
   */
  public final List<OracleInstance> getList() {
    return oracleInstances;
  }

  /**
   * Gets the size.
   *
   * @return size of the instances
   */
  public int size() {
    return oracleInstances.size();
  }

}
