package oracle.sysman.emdrep.jobs.procedure.util;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.Random;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emdrep.jobs.procedure.util.Base64EncodeInputStream FILE" prints the
 * file Base64 encoded; the stream encodes in blocks of 6138 bytes, so the file spans several.
 */
public class Base64EncodeInputStreamTest
{
  private static final Random RANDOM = new Random(7);

  @Test
  public void printsTheFileBase64Encoded() throws Exception
  {
    byte[] data = new byte[20000];
    RANDOM.nextBytes(data);
    File f = File.createTempFile("b64", ".bin");
    Files.write(f.toPath(), data);
    ProgramRun r = ProgramRun.run(Base64EncodeInputStream.class, Collections.<String, String>emptyMap(), f.getPath());
    assertEquals(r.exitCode, 0);
    assertEquals(r.output.replaceAll("\\s", ""), Base64.getEncoder().encodeToString(data));
  }

  /** The concatenation of streams that the procedures send reads each stream in turn; its size counts what is left. */
  @Test
  public void catStreamReadsEachStreamInTurn() throws Exception
  {
    CatInputStream cat = new CatInputStream(new ByteArrayInputStream("ab".getBytes()),
                                            new ByteArrayInputStream("cde".getBytes()));
    assertEquals(cat.size(), 5);
    assertEquals(cat.read(), 'a');
    assertEquals(cat.size(), 4);
    byte[] buf = new byte[16];
    StringBuilder sb = new StringBuilder();
    for (int n; (n = cat.read(buf, 0, buf.length)) > 0;)
      sb.append(new String(buf, 0, n));
    assertEquals(sb.toString(), "bcde");
    assertEquals(cat.read(), -1);
    assertEquals(cat.available(), 0);
  }
}
