package oracle.sysman.omsca.rsc;

import java.util.ListResourceBundle;

/**
 * Messages of the management server's configuration assistant and of the emctl commands that
 * share them, keyed by message name.
 */
public class OMSCAMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"BIP_DECOMMISSIONED_MSG", "BI Publisher has been decommissioned from Enterprise Manager; the BI Publisher server can no longer be started, stopped or queried with emctl."}
  };
}
