package oracle.sysman.assistants.rcu.backend.models;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;

import mockit.Mock;
import mockit.MockUp;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUCommandLineParser;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.SilentRCUModel;

import org.testng.annotations.Test;

/**
 * The storage model reads the tablespaces and datafiles that the database reports.
 */
public class StorageModelTest
{
  /** A bigfile datafile may have more blocks than an int holds; its max size comes from them. */
  @Test
  public void bigfileMaxBlocksGiveTheMaxSize() throws Exception
  {
    RCUModel model = new SilentRCUModel(new RCUCommandLineParser(new String[0]));
    new MockUp<SingletonRCUModel>()
    {
      @Mock
      RCUModel getModel()
      {
        return model;
      }
    };
    model.initialize();
    StorageModel storage = model.getOptionsModel().getStorageModel();
    ArrayList<String[]> tablespaces = new ArrayList<String[]>();
    tablespaces.add(new String[] { "DEV_STB", "PERMANENT", "8", "true", "true", "true", "false" });
    ArrayList<String[]> datafiles = new ArrayList<String[]>();
    datafiles.add(new String[] { "DEV_STB", "/u01/dev_stb.dbf", "100", "90", "true", "128", "4294967293", "true" });

    storage.populateStorage(tablespaces, datafiles);

    assertEquals(storage.getStorageTablespaceBean("DEV_STB").getMaxSizeMB(), 33554431);
  }
}
