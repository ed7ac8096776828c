package oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate;

import oracle.sysman.emSDK.events.IncidentSummary;

/** Predicate to test if a given incident is for the target specified. */
public class IsIncidentForTarget implements Predicate<IncidentSummary>
{
   /** Name of the target to search for.  */
   private final String targetName;

   /** Type of the target to search for.  */
   private final String targetType;

   /**
    * Constructor that sets the name and type of the target to search for.
    * @param targetName
    * @param targetType
    */
   public IsIncidentForTarget(
      String targetName,
      String targetType)
   {
      this.targetName = targetName;
      this.targetType = targetType;
   }

   /** {@inheritDoc} */
   @Override
   public boolean apply(IncidentSummary incident)
   {
      // Both name and type must match; the stored values are the receivers, so null fields on the
      // incident give false, but a null name or type here throws.
      return (targetType.equals(incident.getTargetType()) &&
              targetName.equals(incident.getTargetName()));
   }
}
