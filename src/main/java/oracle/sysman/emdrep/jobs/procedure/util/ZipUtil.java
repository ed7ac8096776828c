/*
 * Packs a byte array into a one-entry zip archive at best compression and unpacks the first entry
 * of such an archive back into bytes. Both methods return null for null input and hand back the
 * input unchanged if any exception is thrown, so a failed conversion still yields usable bytes.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
  public static byte[] compress(byte[] data)
  {
    if (data == null)
      return null;

    try {
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
      ZipOutputStream zipOut = new ZipOutputStream(byteOut);
      zipOut.setMethod(ZipEntry.DEFLATED);
      zipOut.setLevel(Deflater.BEST_COMPRESSION);
      ZipEntry entry = new ZipEntry("z");
      entry.setMethod(ZipEntry.DEFLATED);
      // closeEntry checks the number of bytes written against this declared size.
      entry.setSize(data.length);
      zipOut.putNextEntry(entry);
      zipOut.write(data, 0, data.length);
      zipOut.closeEntry();
      zipOut.flush();
      // Closing writes the archive's central directory, so the array is only complete after this
      // call.
      zipOut.close();
      return byteOut.toByteArray();
    } catch (Exception except) {
      // Ignore it, the caller will just not get compression
    }
    return data;
  }

  public static byte[] uncompress(byte[] data)
  {
    if (data == null)
      return null;

    try {
      byte[] buf = new byte[512];
      ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
      ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
      ZipInputStream zipIn = new ZipInputStream(byteIn);
      // Only this first entry is read. If the input has no entry header, the reads below return -1
      // at once and an empty array results.
      zipIn.getNextEntry();
      int read = 0;
      while ((read = zipIn.read(buf, 0, buf.length)) > 0)
      {
        bytesOut.write(buf, 0, read);
      }
      zipIn.closeEntry();
      zipIn.close();
      return bytesOut.toByteArray();
    } catch (Exception except) {
      // Ignore it, the caller will just not get decompression
    }
    return data;
  }
}
