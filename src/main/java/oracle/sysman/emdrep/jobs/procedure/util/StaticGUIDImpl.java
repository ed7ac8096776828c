/*
 * Hands out GUIDs from a text file with one GUID per line, in file order. A separate counter file
 * stores how many lines are used, so a new instance resumes after them. setInstance and instance
 * share one instance process-wide. Call save after use, or the next instance reads the same GUIDs
 * again.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

public class StaticGUIDImpl
{
  private static StaticGUIDImpl s_instance;
  int m_count;
  File m_counter;
  File m_source;
  RandomAccessFile m_file;

  public static void setInstance(StaticGUIDImpl impl)
  {
    s_instance = impl;
  }

  public static StaticGUIDImpl instance()
  {
    return s_instance;
  }

  public StaticGUIDImpl(File src, File counter) throws IOException
  {
    m_source = src;
    m_counter = counter;
    // The counter file holds a single decimal count on its first line. If the file is missing or
    // unreadable, the count falls back to 0 and reading starts at the first GUID.
    try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(counter))))
    {
      String c = br.readLine();
      m_count = Integer.parseInt(c);
    }
    catch (IOException e)
    {
      m_count = 0;
    }
    // The seek offset is count times the line width. With "\n" as the separator, each line takes
    // 33 bytes, so a count of 5 seeks to byte 165.
    m_file = new RandomAccessFile(m_source, "r");
    // each line holds a 32 character GUID followed by a line separator
    m_file.seek(m_count * (32 + System.getProperty("line.separator").length()));
  }
  
  public String getGUID()
  {
    try
    {
      // RandomAccessFile.readLine returns null at end of file. The count advances after every call
      // that does not throw.
      String s = m_file.readLine();
      m_count++;
      return s;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  public void save() throws IOException
  {
    // Overwrites the counter file with the current count as one decimal line.
    FileOutputStream fout = new FileOutputStream(m_counter);
    PrintWriter pw = new PrintWriter(fout, true);
    pw.println(m_count);
    pw.flush();
    pw.close();
    fout.close();
  }

  public static void main(String[] args)
  {
    try
    {
      // Takes the GUID file and the counter file as arguments, prints the next 100 GUIDs and
      // stores the new count.
      StaticGUIDImpl impl = new StaticGUIDImpl(new File(args[0]), new File(args[1]));
      for (int i = 0; i < 100; i++)
        System.out.println(impl.getGUID());
      impl.save();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
