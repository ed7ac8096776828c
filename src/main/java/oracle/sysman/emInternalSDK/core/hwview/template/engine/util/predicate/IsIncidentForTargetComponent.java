package oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate;

import java.util.Objects;

import oracle.sysman.emSDK.events.IncidentSummary;

/** Predicate to test if a given incident is for the target component specified by the GUID. */
public class IsIncidentForTargetComponent implements Predicate<IncidentSummary>
{
   /** Target component GUID to search for.  */
   private final String targetComponentGuid;

   /**
    * Constructor that sets the target component GUID to search for.
    * @param targetComponentGuid
    */
   public IsIncidentForTargetComponent(String targetComponentGuid)
   {
      super();
      // Failing fast here means apply never sees a null GUID, so an incident without a component
      // GUID simply gives false.
      this.targetComponentGuid =
         Objects.requireNonNull(targetComponentGuid, "Target component GUID is a mandatory parameter.");
   }

   /** {@inheritDoc} */
   @Override
   public boolean apply(IncidentSummary incident)
   {
      return targetComponentGuid.equals(incident.getTargetCompGuid());
   }
}
