/*
 * Holds one static map of filters shared by all subclasses. register stores a filter under its
 * getName value and replaces any earlier filter with that name. getDefaultFilters returns that
 * same map, not a copy.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;

public abstract class Filter
{
   private static Map<String, Filter> s_filters;

   static
   {
      s_filters = new HashMap<String, Filter>();
   }

   protected static void register(Filter filter)
   {
      s_filters.put(filter.getName(), filter);
   }

   public static Map<String, Filter> getDefaultFilters()
   {
      return s_filters;
   }

   abstract public String getName();

   abstract public boolean isFiltered(PAFExecutionArtifactImpl artifact) throws PAFException;
}
