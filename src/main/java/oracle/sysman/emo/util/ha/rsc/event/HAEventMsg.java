/*
 * English message patterns for the high availability events, keyed by operation and outcome. {0}
 * is the MessageFormat slot that the caller fills with the database target. No key is given for a
 * completed backup.
 */
package oracle.sysman.emo.util.ha.rsc.event;

import java.util.ListResourceBundle;

/**
 * The messages of the high availability events; {0} is the database target.
 */
public class HAEventMsg extends ListResourceBundle
{
  private static final Object[][] contents =
  {
    { "BACKUP_STARTED", "Backup of database {0} started." },
    { "BACKUP_FAILED", "Backup of database {0} failed." },
    { "SWITCHOVER_STARTED", "Switchover to database {0} started." },
    { "SWITCHOVER_COMPLETED", "Switchover to database {0} completed." },
    { "SWITCHOVER_FAILED", "Switchover to database {0} failed." },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
