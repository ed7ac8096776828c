package oracle.sysman.core.extensibility.ui.pla.pagemodel;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.testng.annotations.Test;

public class ManagedHostDetailsTest
{
  private static ManagedHostDetails host(String name, boolean valid, boolean restart)
  {
    ManagedHostDetails mhd = new ManagedHostDetails(name, "https://" + name + ":3872/emd/main/", null, 1, "Linux");
    mhd.setValidationStatus(valid);
    mhd.setRestartRequired(restart);
    return mhd;
  }

  /**
   * The plug-in deploy prereq page lists failed hosts first, then passed ones without restart, then
   * those needing a restart by name; hosts of one kind keep the order they were listed in.
   */
  @Test
  public void sortsFailedThenPassedThenRestartKeepingOrderOfLikeHosts()
  {
    List<ManagedHostDetails> hosts = new ArrayList<ManagedHostDetails>(Arrays.asList(
        host("restartB", true, true), host("failed1", false, false), host("passed1", true, false),
        host("failed2", false, false), host("passed2", true, false), host("restartA", true, true)));
    Collections.sort(hosts);
    List<String> names = new ArrayList<String>();
    for (ManagedHostDetails mhd : hosts)
      names.add(mhd.getTargetName());
    assertEquals(names, Arrays.asList("failed1", "failed2", "passed1", "passed2", "restartA", "restartB"));
  }
}
