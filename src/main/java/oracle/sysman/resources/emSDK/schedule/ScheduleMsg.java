/*
 * Supplies the English display text for scheduling screens as a Java resource bundle. getContents
 * hands ListResourceBundle a table whose rows pair a key string from ScheduleMsgID with its text,
 * and ResourceBundle lookups such as getString then resolve a key to that text; for example,
 * getString(ScheduleMsgID.SCHED_FREQHRS) yields "Frequency (hours)". The public no-argument
 * constructor lets ResourceBundle.getBundle create the bundle from its class name. Rows are stored
 * under the constants' string values, not their field names, so the SCHED_SECONDS row is stored
 * under "SECONDS" and answers to that string.
 */
package oracle.sysman.resources.emSDK.schedule;

import java.util.ListResourceBundle;

/**
 * Schedule messages
 */
public class ScheduleMsg extends ListResourceBundle
{
    /**
     * Constructor
     */
    public ScheduleMsg()
    {
    }

    // Return array with strings
    @Override
    public Object[][] getContents()
    {
        // Returns the single static table itself, not a copy, so every instance of this bundle
        // shares the same rows. ListResourceBundle reads these pairs to build its key lookup.
        // Every key and every text must be non-null, or that build throws a NullPointerException.
        // If two rows shared a key, the later row would replace the earlier one in the lookup. A
        // key with no row, such as ScheduleMsgID.SCHED_NOSCHEDS, is not found here, so
        // ResourceBundle tries any parent bundle and otherwise throws MissingResourceException.
        return contents;
    }

    // Schedule messages
    static final Object[][] contents = {
                {ScheduleMsgID.SCHED_START                      , "Start"                    },
                {ScheduleMsgID.SCHED_END                        , "End"                      },
                {ScheduleMsgID.SCHED_DATE                       , "Date"                     },
                {ScheduleMsgID.SCHED_TIME                       , "Time"                     },
                {ScheduleMsgID.SCHED_TIMEZONE                   , "Time Zone"                },
                {ScheduleMsgID.SCHED_REPEAT                     , "Repeat"                   },
                {ScheduleMsgID.SCHED_FREQUENCY                  , "Frequency"                },
                {ScheduleMsgID.SCHED_STARTDATE                  , "Start Date"               },
                {ScheduleMsgID.SCHED_STARTTIME                  , "Start Time"               },
                {ScheduleMsgID.SCHED_ENDTIME                    , "End Time"                 },
                {ScheduleMsgID.SCHED_TITLEREPEATING             , "Repeating"                },
                {ScheduleMsgID.SCHED_NOENDDATE                  , "No End Date"              },
                {ScheduleMsgID.SCHED_ENDDATE                    , "End Date"                 },
                {ScheduleMsgID.SCHED_SPECIFIEDENDDATE           , "Specified End Date"       },
                {ScheduleMsgID.SUNDAY                           , "Sunday"                   },
                {ScheduleMsgID.MONDAY                           , "Monday"                   },
                {ScheduleMsgID.TUESDAY                          , "Tuesday"                  },
                {ScheduleMsgID.WEDNESDAY                        , "Wednesday"                },
                {ScheduleMsgID.THURSDAY                         , "Thursday"                 },
                {ScheduleMsgID.FRIDAY                           , "Friday"                   },
                {ScheduleMsgID.SATURDAY                         , "Saturday"                 },
                {ScheduleMsgID.SCHED_FREQSEC                    , "Frequency (seconds)"      },
                {ScheduleMsgID.SCHED_FREQMIN                    , "Frequency (minutes)"      },
                {ScheduleMsgID.SCHED_FREQHRS                    , "Frequency (hours)"        },
                {ScheduleMsgID.SCHED_FREQDAYS                   , "Frequency (days)"         },
                {ScheduleMsgID.SCHED_FREQWEEK                   , "Frequency (week)"         },
                {ScheduleMsgID.SCHED_FREQMONTHLY                , "Frequency (months)"       },
                {ScheduleMsgID.SCHED_FREQYEARLY                 , "Frequency (year)"         },
                {ScheduleMsgID.SCHED_FREQDAYSOFWEEK             , "Day of Week"              },
                {ScheduleMsgID.AM                               , "AM"                       },
                {ScheduleMsgID.PM                               , "PM"                       },
                {ScheduleMsgID.SCHED_SECONDLY                   , "Every N seconds"          },
                {ScheduleMsgID.SCHED_MINUTELY                   , "Every N minutes"          },
                {ScheduleMsgID.SCHED_DAILY                      , "Every N days"             },
                {ScheduleMsgID.SCHED_WEEKLY                     , "Specific days of the week"},
                {ScheduleMsgID.SCHED_HOURLY                     , "Every N hours"            },
                {ScheduleMsgID.SCHED_MONTHLY                    , "Specific days of the month"},
                {ScheduleMsgID.SCHED_YEARLY                     , "Specific days of the year", },
                {ScheduleMsgID.SCHED_IMMEDIATELY                , "Immediately"              },

                {ScheduleMsgID.SCHED_SECONDS                    , "seconds"                  },
                {ScheduleMsgID.SCHED_LATER                      , "Later"                    },
                {ScheduleMsgID.SCHED_VALUEREQSELECTION          , "A Value needs to be selected" },
                {ScheduleMsgID.SCHED_VALUEREQENTER              , "A Value needs to be entered"},
                {ScheduleMsgID.END_DATE_LESS_THAN_START         , "End Date should be later than Start Date"},
                {ScheduleMsgID.SCHED_DO_NOT_REPEAT              , "Do not repeat"            },
                {ScheduleMsgID.START_DATE_BEFORE_CURR_DATE      , "Start Date should be later than today's Date" },
                {ScheduleMsgID.SCHED_EXPIRATION                 , "Expiration"               },
                {ScheduleMsgID.SCHED_EXP_INFINITE               , "Never Expire"             },
                {ScheduleMsgID.SCHED_EXP_LIMIT                  , "Expire Limit"             },
                {ScheduleMsgID.SCHED_MINUTES                    , "Minutes"                  },
                {ScheduleMsgID.SCHED_HOURS                      , "Hours"                    },
                {ScheduleMsgID.SCHED_BY_WEEKS                   , "Every N weeks"            },
                {ScheduleMsgID.EMPTY_STRING                     , ""                         }
    };
}
