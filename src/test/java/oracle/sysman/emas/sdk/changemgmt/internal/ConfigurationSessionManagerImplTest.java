/*
 * Drives ConfigurationSessionManagerImpl for named users through a recording cycle in a temporary
 * directory, and through reading and saving edit session preferences. The recording test depends
 * on its order: start, query, a second start, stop, query again.
 */
package oracle.sysman.emas.sdk.changemgmt.internal;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.sysman.emas.sdk.changemgmt.EditSessionPreferences;
import oracle.sysman.emas.sdk.changemgmt.RecordingInfoBean;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * A console user's change center session: recording to a script file (one at a time, the file
 * kept once stopped) and the user's own preferences.
 */
public class ConfigurationSessionManagerImplTest
{
  @Test
  public void recordsToOneFileAtATimeAndKeepsItAfterStopping() throws Exception
  {
    File dir = Files.createTempDirectory("recording").toFile();
    // The script file already holds text before recording starts.
    Files.write(new File(dir, "Script.py").toPath(), "old\n".getBytes(StandardCharsets.UTF_8));
    ConfigurationSessionManagerImpl manager = new ConfigurationSessionManagerImpl("recorder");

    // Returns the path of the recording file, which the recording info must then report.
    String path = manager.startRecording(dir.getPath(), "Script.py", false);
    RecordingInfoBean info = manager.getRecordingInfo(true);
    Assert.assertTrue(info.isRecording());
    Assert.assertEquals(info.getRecordingFileName(), path);
    // Reads back empty, although a file of that name already held text.
    Assert.assertEquals(manager.getRecordingContents(path), "");
    try
    {
      // A second start while one recording runs must throw IllegalStateException, whatever file or
      // flag it names.
      manager.startRecording(dir.getPath(), "Other.py", true);
      Assert.fail("a second recording started");
    }
    catch (IllegalStateException expected)
    {
    }

    manager.stopRecording();
    info = manager.getRecordingInfo(true);
    Assert.assertFalse(info.isRecording());
    // After stopping, the info no longer shows a recording but still names the same file.
    Assert.assertEquals(info.getRecordingFileName(), path);
  }

  @Test
  public void keepsEachUsersPreferencesApart()
  {
    ConfigurationSessionManagerImpl first = new ConfigurationSessionManagerImpl("first");
    // The preferences come back as a working copy, so a change to it is not seen until
    // setEditSessionPreferences saves it.
    EditSessionPreferences preferences = first.getEditSessionPreferences();
    Assert.assertFalse(preferences.getAutoCommit());
    // The defaults are auto commit off and a timeout of 300.
    Assert.assertEquals(preferences.getOperationTimeout(), 300L);
    preferences.setAutoCommit(true);
    Assert.assertFalse(first.getEditSessionPreferences().getAutoCommit(), "a working copy changed the saved value");

    first.setEditSessionPreferences(preferences);
    Assert.assertTrue(first.getEditSessionPreferences().getAutoCommit());
    // A manager of another user still sees the default, so the saved change belongs to the first
    // user only.
    Assert.assertFalse(new ConfigurationSessionManagerImpl("second").getEditSessionPreferences().getAutoCommit());
  }
}
