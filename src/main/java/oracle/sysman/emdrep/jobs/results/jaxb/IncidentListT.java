package oracle.sysman.emdrep.jobs.results.jaxb;

import java.util.List;

/**
 * <p>Java interface for the IncidentListT type, holding a list of incident elements.</p>
 */
public interface IncidentListT
{

  /**
   * Accesses the underlying list value for the incident element of this object.
   * 
   * <p>The mapping between XML Schema and collection items is
   * 
   * <ul>
   *   <li>Java class for global xs element incident <code> oracle.sysman.emdrep.jobs.results.jaxb.IncidentTImpl </code>
   * </ul>
   * 
   * @return A reference to the List of
   * <code> oracle.sysman.emdrep.jobs.results.jaxb.IncidentTImpl
   * </code>
   */
  List getIncident();


}
