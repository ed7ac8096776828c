package oracle.sysman.swlib.impl.storage.plugin;

import java.net.URI;
import java.util.Arrays;

import org.testng.annotations.Test;

public class OMSStoragePluginImplTest
{
  /** A new path that an existing path only extends by a character other than a slash is no duplicate. */
  @Test
  public void aPathSharingOnlyAPrefixIsNoDuplicate() throws Exception
  {
    OMSStorageLocationImpl existing =
      new OMSStorageLocationImpl("loc1", new URI("file:///swlib/bc"), null, null, 0, null);
    OMSStorageLocationImpl added =
      new OMSStorageLocationImpl("loc2", new URI("file:///swlib/b"), null, null, 0, null);
    new OMSStoragePluginImpl().checkDuplicateLocPath(added, Arrays.asList(existing));
  }
}
