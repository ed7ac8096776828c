/*
 * Singleton that hands each Runnable to the shared PAFDepot's background execution, so every
 * caller reaches one executor through instance().
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;

public class BackgroundExecutor {
   private static BackgroundExecutor s_instance = new BackgroundExecutor();
   
   protected BackgroundExecutor(){
   }
   
   public static BackgroundExecutor instance(){
      return s_instance;
   }
   
   public void execute(Runnable r) {
      PAFDepot.instance().executeInBackground(r);
   }
}
