/*
 * Read-only description of a diagnostic checker: its identity, names, class, help topic, parameter
 * list, and an availability code from the two offline constants.
 */
package oracle.sysman.emSDK.swb;

import java.util.List;

public interface IDiagChecker
{
   // Option values of checker availability
   public static final int OFFLINE_CAPABLE = 0;
   public static final int OFFLINE_NOT_CAPABLE = 1;

   long getCheckerId();

   List<IDiagCheckerParam> getParameters();

   String getName();

   String getLocalizedName();

   String getDescription();

   String getCheckerClass();

   int getAvailability();

   String getHelpTopic();
}
