/*
 * Builds a TarInputStream from InputStreamTarEntry items, reads it to the end in 100-byte chunks,
 * and checks the result. The checks cover header fields at the TarEntry offsets, where each
 * entry's content sits, the zero fill, the total against size(), and the header checksum.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.testng.annotations.Test;

/**
 * The tar stream that carries files to a remote host for the procedure jobs: each entry's header,
 * content and fill to the block, then the two end blocks, in the size it announces.
 */
public class TarInputStreamTest
{
  private static String field(byte[] tar, int offset, int len)
  {
    // Header fields are padded with NULs, so they are stripped before the text is compared.
    return new String(tar, offset, len, StandardCharsets.US_ASCII).replace("\0", "");
  }

  @Test
  public void streamsTheEntriesAsATarArchive() throws Exception
  {
    byte[] script = "print 1;\n".getBytes(StandardCharsets.US_ASCII);
    byte[] data = new byte[600];
    Arrays.fill(data, (byte) 'x');
    // The first entry has a directory and no length argument; the second gives its length of 600
    // explicitly and has no directory.
    TarEntry[] entries = {
      new InputStreamTarEntry(new ByteArrayInputStream(script), "run.pl", "bin", "755"),
      new InputStreamTarEntry(new ByteArrayInputStream(data), "data.bin", null, "644", 600L) };
    // The second argument is written into the magic field, as the check on the magic field below
    // confirms.
    TarInputStream tar = new TarInputStream(entries, "TOKEN42");
    // The size is taken before any byte is read, so it is worked out in advance, not counted from
    // the output.
    long size = tar.size();

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[100];
    int n;
    while ((n = tar.read(buf, 0, buf.length)) > 0)
      out.write(buf, 0, n);
    tar.close();
    byte[] bytes = out.toByteArray();

    // That is 512 for the first header, plus 512 for 9 bytes of content filled to one block, plus
    // 512 for the second header, plus 1024 for 600 bytes taking two blocks, plus the 1024 of the
    // two end blocks, 3584 in all.
    assertEquals(bytes.length, 512 + 512 + 512 + 1024 + 1024);
    assertEquals(size, bytes.length);
    // The directory and the name are joined with a slash.
    assertEquals(field(bytes, TarEntry.IDX_NAME, 100), "bin/run.pl");
    assertEquals(field(bytes, TarEntry.IDX_MODE, 8), "0000755");
    // The size is written in octal and zero-padded to 11 digits: 9 is 011.
    assertEquals(field(bytes, TarEntry.IDX_SIZE, 12), "00000000011");
    assertEquals(field(bytes, TarEntry.IDX_MAGIC, 7), "TOKEN42");
    assertEquals(new String(bytes, 512, script.length, StandardCharsets.US_ASCII), "print 1;\n");
    // The byte right after the content is zero fill up to the block boundary.
    assertEquals(bytes[512 + script.length], 0);
    assertEquals(field(bytes, 1024 + TarEntry.IDX_NAME, 100), "data.bin");
    // 600 in octal is 1130, from 1*512 + 1*64 + 3*8 + 0.
    assertEquals(field(bytes, 1024 + TarEntry.IDX_SIZE, 12), "00000001130");
    // The second entry's content starts at 1536, after header, block, header; its last 'x' is at
    // offset 599 and fill follows at 600.
    assertEquals(bytes[1536 + 599], 'x');
    assertEquals(bytes[1536 + 600], 0);
    // After the end blocks, read returns -1.
    assertEquals(tar.read(), -1);
  }

  /** A name with non-ASCII letters gets the unsigned byte sum that the remote untar checks. */
  @Test
  public void headerChecksumIsTheUnsignedByteSum() throws Exception
  {
    // The accented letters produce header bytes at 0x80 or above, which would count as negative in
    // a signed byte sum.
    TarInputStream tar = new TarInputStream(new TarEntry[] {
      new InputStreamTarEntry(new ByteArrayInputStream(new byte[1]), "r\u00e9sum\u00e9.txt") });
    byte[] header = new byte[512];
    // Reads loop until the full 512-byte header is collected, since a single read may return fewer
    // bytes.
    for (int off = 0, n; off < header.length && (n = tar.read(header, off, header.length - off)) > 0; off += n);
    tar.close();

    long sum = 0;
    for (int i = 0; i < header.length; i++)
      sum += (i >= TarEntry.IDX_CHKSUM && i < TarEntry.IDX_TYPEFLAG) ? ' ' : header[i] & 0xff;
    // The first 6 characters of the checksum field are parsed as octal.
    assertEquals(Long.parseLong(field(header, TarEntry.IDX_CHKSUM, 6), 8), sum);
  }
}
