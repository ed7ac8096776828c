package oracle.sysman.core.common.events.diag.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle of the event system's diagnostics: its incident messages and the descriptions of
 * its dumps.
 */
public class EventDiagMsg extends ListResourceBundle
{
  static final Object[][] contents = new Object[][]
  {
    { "EM-03802", "Rule processing of an event traced on the request of its publisher" },
    { "GENERIC_OBJECT_DUMP_DESC", "Dumps the objects of the event system handed to it, each under its label" },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
