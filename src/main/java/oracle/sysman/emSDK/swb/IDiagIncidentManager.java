package oracle.sysman.emSDK.swb;

import java.util.Collection;
import java.util.List;

/** Manager class to perform create, retrieve, modify, delete operations on incident objects.
 */
public interface IDiagIncidentManager
{
   /**
    * Returns all incidents associated with a problem  
    * @param problemId
    * @return list of incidents
    * 
    * @throws DiagException  if there is an error retrieving the incidents  
    */
   List<IDiagIncident> getIncidents(
      long problemId) throws DiagException;

   /**
    * Returns all incidents associated with the incident ids
    * @param incidentIds incident ids
    * @return list of incidents   
    * 
    * @throws DiagException  if there is an error retrieving the incident 
    */
   List<IDiagIncident> getIncidents(
      Collection<Long> incidentIds) throws DiagException;

   /**
    * Returns the incident associated with the incident id  
    * 
    * @param incidentId incident Id
    * @return  IDiagIncident
    * @throws DiagException  if the incident cannot be retrieved  
    */
   IDiagIncident getIncident(
      Long incidentId) throws DiagException;

   /**
    * Returns results of ADR predicate query 
    * 
    * @param predicate ADR predicate
    * @param sortID Column to sort by
    * @param sortAscending Sort ascending or descending
    * @param maxRows Maximum number of rows
    * @param problemIds One or more problem ids
    * @return  List<IDiagIncident>
    * @throws DiagException  if there is an error processing the predicate
    */
   List<IDiagIncident> queryIncidents(
      IDiagPredicate predicate,
      String sortID,
      boolean sortAscending,
      int maxRows,
      List<Long> problemIds) throws DiagException;

   /**  
    * Creates a manual incident by user
    * 
    * @param problemKey
    * @return IDiagIncident  returns the incident object of the newly created user incident
    * 
    * @throws DiagException if there is an error creating the incident 
    */
   IDiagIncident createManualIncident(
      String problemKey) throws DiagException;

   /**
    *  Get available user incident types
    *  
    * @return the list of IDiagUserIncType
    * 
    * @throws DiagException  if there is an error retrieving the user incident types
    */
   List<IDiagUserIncType> getUserIncidentTypes() throws DiagException;
}
