package oracle.sysman.assistants.rcu.backend.xmldata;

import static org.testng.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import mockit.Mock;
import mockit.MockUp;
import oracle.sysman.assistants.common.storage.StorageTablespaceBean;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUCommandLineParser;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.SilentRCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqDescriptorBean;
import oracle.sysman.assistants.rcu.util.PropertyManager;

import org.testng.annotations.Test;

/**
 * The component and storage files named on the command line are read into components, prereqs
 * and tablespaces.
 */
public class RepositoryConfigManagerTest
{
  /** Parses the two files as the model does; DIR in them stands for the folder they are in. */
  private RepositoryConfigManager parse(String componentInfo, String storage) throws Exception
  {
    PropertyManager.initialize();
    Path dir = Files.createTempDirectory("rcuxml");
    Path compInfo = Files.writeString(dir.resolve("ComponentInfo.xml"), componentInfo.replace("DIR", dir.toString()));
    Path storageFile = Files.writeString(dir.resolve("Storage.xml"), storage);
    Files.writeString(dir.resolve("stb.xml"), "<RepositoryConfig COMP_ID=\"STB\"/>");
    RCUCommandLineParser parser = new RCUCommandLineParser(new String[] {
      "-compInfoXMLLocation", compInfo.toString(), "-storageXMLLocation", storageFile.toString() });
    parser.parse(false);
    RCUModel model = new SilentRCUModel(parser);
    new MockUp<SingletonRCUModel>()
    {
      @Mock
      RCUModel getModel()
      {
        return model;
      }
    };
    model.initialize();
    model.getRepConfigManager().parseXmlData();
    return model.getRepConfigManager();
  }

  /** A detect query without TYPE or OPERATION is the plain one, whatever query came before it. */
  @Test
  public void plainDetectQueryAfterATypedOne() throws Exception
  {
    RepositoryConfigManager manager = parse("<ComponentInfo><PrefixSettings>"
      + "<DetectQuery TYPE=\"SQLSERVER\">s</DetectQuery><DetectQuery>p</DetectQuery></PrefixSettings>"
      + "<Component ID=\"STB\"><RepositoryConfigFile>DIR/stb.xml</RepositoryConfigFile>"
      + "<DetectQuery OPERATION=\"DROP\">d</DetectQuery><DetectQuery>c</DetectQuery></Component>"
      + "</ComponentInfo>", "<StorageAttributes/>");

    assertEquals(manager.getPrefixSettingsBean().getDetectQuery(), "p");
    assertEquals(manager.getComponentInfoBean("STB").getDetectQuery(), "c");
  }

  /**
   * A prereq's ValidIfSet closes at its end tag, so the prereqs after it are read; a prereq whose
   * own ValidIf fails stays out of its set.
   */
  @Test
  public void prereqsAfterAValidIfSetAreRead() throws Exception
  {
    String prereq = "<DBPrerequisite PREREQ_TYPE=\"JAVA\">%s<PrereqIdentifier>i</PrereqIdentifier>"
      + "<PrereqValue>v</PrereqValue></DBPrerequisite>";
    RepositoryConfigManager manager = parse("<ComponentInfo><PrerequisiteDescriptor TYPE=\"CREATE\">"
      + String.format(prereq, "<ValidIfSet><ValidIf MODE=\"STANDALONE\"/></ValidIfSet>")
      + String.format(prereq, "")
      + "<DBPrerequisiteSet>" + String.format(prereq, "<ValidIf MODE=\"CONSOLIDATED\"/>")
      + String.format(prereq, "") + "</DBPrerequisiteSet>"
      + "</PrerequisiteDescriptor></ComponentInfo>", "<StorageAttributes/>");

    PrereqDescriptorBean prereqs = manager.getCreateGlobalPrereqDescriptor();
    assertEquals(prereqs.getPrereqList().size(), 2);
    assertEquals(prereqs.getPrereqSetList().get(0).getPrereqList().size(), 1);
  }

  /**
   * A tablespace's ValidIfSet is judged on all its conditions, and a plain ValidIf in a later
   * tablespace is judged on its own.
   */
  @Test
  public void tablespaceConditionsAfterAValidIfSet() throws Exception
  {
    String tablespace = "<TablespaceAttributes name=\"%s\">%s<type>Permanent</type>"
      + "<DatafileAttributes name=\"x.dbf\"><Size unit=\"MB\">10</Size></DatafileAttributes>"
      + "</TablespaceAttributes>";
    RepositoryConfigManager manager = parse("<ComponentInfo/>", "<StorageAttributes>"
      + String.format(tablespace, "A", "<ValidIfSet MODE=\"CONSOLIDATED\"><ValidIf operation_type=\"ALL\"/></ValidIfSet>")
      + String.format(tablespace, "B", "<ValidIf MODE=\"STANDALONE\"/>")
      + "</StorageAttributes>");

    assertEquals(manager.getStorageTablespaceBeanList().size(), 1);
    StorageTablespaceBean tablespaceB = manager.getStorageTablespaceBeanList().get(0);
    assertEquals(tablespaceB.getTablespaceName(), "B");
  }
}
