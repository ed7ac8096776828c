/*
 * Shared integer codes: one set tells the kind of execution state (procedure, rolling, parallel,
 * target, compute step, manual step, job producer, group, inner procedure), numbered 0 to 8,
 * another set gives log levels, and CONFIG is the default log level.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import oracle.sysman.emSDK.util.logging.Level;

public interface Constants {
   public static final int TYPE_PROCEDURE_STATE        = 0;
   public static final int TYPE_ROLLING_STATE          = 1;
   public static final int TYPE_PARALLEL_STATE         = 2;
   public static final int TYPE_TARGET_STATE           = 3;
   public static final int TYPE_COMPUTE_STEP_STATE     = 4;
   public static final int TYPE_MANUAL_STEP_STATE      = 5;
   public static final int TYPE_JOB_PRODUCER_STATE     = 6;
   public static final int TYPE_GROUP_STATE            = 7;
   public static final int TYPE_INNER_PROCEDURE_STATE  = 8;
   
   /**
    * Log level codes run 0 to 3 and then 5 to 7; no constant here takes the value 4.
    */
   public static final int LEVEL_SEVERE = 0;
   public static final int LEVEL_WARNING = 1;
   public static final int LEVEL_INFO = 2;
   public static final int LEVEL_CONFIG = 3;
   public static final int LEVEL_FINE = 5;
   public static final int LEVEL_FINER = 6;
   public static final int LEVEL_FINEST = 7;

   public static final Level DEFAULT_LOG_LEVEL = Level.CONFIG;
}
