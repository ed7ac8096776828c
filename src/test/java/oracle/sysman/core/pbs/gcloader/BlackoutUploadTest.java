/*
 * Drives one metadata upload through RequestMapper with JMockit mock-ups in place: the
 * ConfigManager singleton carrying the newer-blackout flag, a ConnectionService whose private
 * connection comes from a FakeRepository, and a spy on BlackoutDAO.createBlackout. The
 * FakeRepository hands back canned values for the two named procedures and records each call's
 * binds and the commits, which the assertions read back by bind position. All mock-ups are
 * installed before the mapper is created and run.
 */
package oracle.sysman.core.pbs.gcloader;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Arrays;

import mockit.Invocation;
import mockit.Mock;
import mockit.MockUp;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.blackouts.BlackoutDAO;
import oracle.sysman.core.common.events.FakeRepository;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * An agent's blackout upload (a metadata item of type EMAGENT_BLACKOUT), loaded as the upload
 * receiver loads it: RequestMapper on a loader slot, with the newer blackout system on in the
 * server's configuration, so that the blackout is created through the repository's blackout API.
 * The repository is recorded, as it runs elsewhere.
 */
public class BlackoutUploadTest
{
  private static final String AGENT = "https://host1.example.com:3872/emd/main/";

  /**
   * The schedule starts at 10:30:00 with a 90-minute duration, and one target, db1, sits under the
   * blackout.
   */
  private static final String UPLOAD =
    "<UPLOAD UPLOAD_TYPE=\"metadata\" MERGE_TIMESTAMP=\"2026-05-01T10:29:00Z\">"
    + "<METADATA METADATA_TYPE=\"EMAGENT_BLACKOUT\" TARGET_NAME=\"host1.example.com\" TARGET_TYPE=\"host\">"
    + "<Blackout GUID=\"0A1B\" UNIQ_NAME=\"os_patch\" DESCRIPTION=\"OS patching\" NODE_LEVEL=\"0\" ALLOW_JOBS=\"1\">"
    + "<Schedule START_DATE=\"2026-05-01\" START_TIME=\"10:30:00\"><Duration LENGTH=\"90\"/></Schedule>"
    + "<Target NAME=\"db1\" TYPE=\"oracle_database\"/>"
    + "</Blackout></METADATA></UPLOAD>";

  @Test
  public void anAgentsBlackoutUploadIsCreatedThroughTheBlackoutApi() throws Exception
  {
    final ConfigManager config = new ConfigManager();
    // The flag is set on the instance that the mocked getInstance returns, so any code that looks
    // the configuration up sees it on.
    config.setProperty(EMBlackoutService.ENABLE_13C_BLACKOUT, "true");
    new MockUp<ConfigManager>()
    {
      @Mock
      ConfigManager getInstance()
      {
        return config;
      }
    };
    // Each answer pairs a procedure name with the values the fake returns when that procedure is
    // called; create_blackout yields a two-byte GUID.
    FakeRepository repository = new FakeRepository()
      .answer("EMD_LOADER.START_UPLOAD", 6, 0, 7, new ARRAY(null, null, new Object[0]))
      .answer("gc$blackout_sdk.create_blackout", 1, new byte[] { 0x0A, 0x1B });
    final Connection conn = repository.connection();
    final ConnectionService connections = new ConnectionService();
    new MockUp<ConnectionService>()
    {
      @Mock
      ConnectionService getInstance()
      {
        return connections;
      }

      @Mock
      Connection getPrivateConnection()
      {
        return conn;
      }
    };
    final EMBlackout[] created = new EMBlackout[1];
    new MockUp<BlackoutDAO>()
    {
      // The spy keeps the blackout and then calls proceed, so the real DAO still reaches the
      // repository; without proceed no create_blackout call would be recorded.
      @Mock
      void createBlackout(Invocation inv, Connection c, EMBlackout blackout)
      {
        created[0] = blackout;
        inv.proceed();
      }
    };

    Resource res = new Resource();
    // The same Resource is handed to mapper.init and to processAll.
    res.init(0, 1, XMLParser.METADATA_STRING);
    RequestMapper mapper = new RequestMapper();
    mapper.init(XMLParser.METADATA_STRING, AGENT, "key-1", "1",
                new ByteArrayInputStream(UPLOAD.getBytes(StandardCharsets.UTF_8)), null, res, true, "13.5.0.0.0");
    mapper.processAll(res, System.currentTimeMillis());

    // Exactly one create_blackout call is expected, so the upload must not create the blackout
    // twice.
    Assert.assertEquals(repository.calls("gc$blackout_sdk.create_blackout").size(), 1);
    FakeRepository.Call call = repository.calls("gc$blackout_sdk.create_blackout").get(0);
    Assert.assertEquals(call.binds.get(2), "os_patch");
    Assert.assertEquals(call.binds.get(3), "OS patching");
    Assert.assertEquals(call.binds.get(6), 1);
    // The schedule bind is a STRUCT, with its start timestamp at attribute 1; the 90-minute
    // duration is split as 90 = 1 × 60 + 30, giving 1 at attribute 3 and 30 at attribute 4.
    Object[] schedule = ((STRUCT) call.binds.get(4)).getAttributes();
    Assert.assertEquals(schedule[1], Timestamp.valueOf("2026-05-01 10:30:00"));
    Assert.assertEquals(((Number) schedule[3]).intValue(), 1);
    Assert.assertEquals(((Number) schedule[4]).intValue(), 30);
    // The targets bind holds one row per Target element, here name, type and 0.
    Object[] targets = (Object[]) ((ARRAY) call.binds.get(7)).getArray();
    Assert.assertEquals(targets.length, 1);
    Assert.assertEquals(Arrays.asList((Object[]) targets[0]), Arrays.asList("db1", "oracle_database", 0));
    // The spied blackout must carry the uploading agent's URL as its creating EMD URL.
    Assert.assertEquals(created[0].getCreatingEmdUrl(), AGENT);
    Assert.assertEquals(repository.commits, 1);
  }
}
