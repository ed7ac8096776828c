/*
 * Maps lower-case action strings to enum constants through a static table keyed by each constant's
 * toString, so getAction can turn a string back into its constant.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.policy;

import java.util.HashMap;
import java.util.Map;

public enum Action
{
   INSERT("insert"),
   UPDATE("update");

   private static Map<String, Action> s_actions;

   private String m_action;

   static
   {
      s_actions = new HashMap<String, Action>();

      Action[] values = values();

      for (Action a : values)
      {
         s_actions.put(a.toString(), a);
      }
   }

   Action(String action)
   {
      m_action = action;
   }

   public String toString()
   {
      return m_action;
   }

   /**
    * The lookup is exact and case-sensitive, so an unknown string or null yields null.
    */
   public static Action getAction(String action)
   {
      return s_actions.get(action);
   }
}
