/*
 * Inserts the lines of one text file into another just before the first line that contains a given
 * closing tag, written as "</" + outerTag + ">". insert writes the merged output to
 * "<xmlFile>.bak" by calling copyUntilEndTag, appendFileToPW and copyRest in that order on one
 * PrintWriter, then hands the backup and the original to Util.fileRename. The original file is
 * touched only by that last call, so a missing tag or a failed write before it leaves the original
 * as it was.
 */
package oracle.sysman.emSDK.targetIntg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emd.targetIntg.Util;

public class XmlInserter
{
  /**
   * Loaded once with the default locale; only the missing-tag message is looked up in it, while
   * the other messages go through Util.getMessage without a bundle.
   */
  private static ResourceBundle s_resBundle = null;
  static
  {
    s_resBundle = ResourceBundle.getBundle(CoreConfigMsg.class.getName(), Locale.getDefault());
  }


  public static void insert(String xmlFile, String insertFile,
                            String outerTag) throws IOException
  {
    // Matching is a plain substring search within each line, so the tag must appear exactly in
    // this form.
    String searchTag = "</" + outerTag + ">";
    File xmlF = new File(xmlFile);
    File xmlBakF = new File(xmlFile + ".bak");
    File insertF = new File(insertFile);
    if(!xmlF.exists())
    {
      throw new FileNotFoundException(Util.getMessage("FILE_NOT_FOUND",
          xmlFile));
    }
    if(!insertF.exists())
    {
      throw new FileNotFoundException(Util.getMessage("FILE_NOT_FOUND",
          insertFile));
    }
    if(xmlBakF.exists() && !xmlBakF.delete())
    {
      throw new IOException(Util.getMessage("FILE_NOT_WRITEABLE",
          xmlBakF.getPath()));
    }
    // Lines are written with println through the default charset, so the output gets the platform
    // line separator whatever the source files used.
    PrintWriter pw = new PrintWriter(new FileOutputStream(xmlBakF), true);
    try
    {
      FileInputStream xmlFis = new FileInputStream(xmlF);

      BufferedReader xmlFRdr = new BufferedReader(new InputStreamReader(xmlFis));

      try
      {
        String endLine = copyUntilEndTag(xmlFRdr, pw, xmlF.getPath(),
            searchTag);
        appendFileToPW(pw, insertF);
        copyRest(xmlFRdr, pw, endLine);
      }
      finally
      {
        try
        {
          xmlFRdr.close();
        }
        catch (IOException ex)
        {
         }
      }
    }
    finally
    {
      pw.close();
    }
    // PrintWriter does not throw on write errors and only records them, so this check is what
    // turns a failed write into an IOException before the rename.
    if(pw.checkError())
    {
      throw new IOException(Util.getMessage("FILE_NOT_WRITEABLE",
          xmlBakF.getPath()));
    }
    Util.fileRename(xmlBakF, xmlF);

  }

  private static String copyUntilEndTag(BufferedReader rdr, PrintWriter pw,
                                        String filename, String searchTag) throws
      IOException
  {
    String line = null;
    int startPos = -1;
    while ( (line = rdr.readLine()) != null &&
           (startPos = line.indexOf(searchTag)) == -1)
    {
      pw.println(line);
    }
    if(line == null)
    {
      throw new IOException(Util.getMessage(s_resBundle, "NO_END_TAG",
          searchTag, filename));
    }
    // Example: with outerTag "list" and the line "  <a/></list>", this writes "  <a/>" and returns
    // "</list>", which copyRest writes after the inserted lines.
    pw.println(line.substring(0, startPos));
    return line.substring(startPos);

  }

  private static void copyRest(BufferedReader rdr, PrintWriter pw, String endLine) throws
      IOException
  {
    pw.println(endLine);
    String line = null;
    while ( (line = rdr.readLine()) != null)
    {
      pw.println(line);
    }
  }

  private static void appendFileToPW(PrintWriter pw, File appendF) throws
      IOException
  {
    FileInputStream fis = null;
    BufferedReader fRdr = null;
    String line = null;

    try
    {
      fis = new FileInputStream(appendF);

      fRdr = new BufferedReader(new InputStreamReader(fis));
      while ( (line = fRdr.readLine()) != null)
      {
        pw.println(line);
      }
    }
    finally
    {
      if(fRdr != null)
      {
        try
        {
          fRdr.close();
        }
        catch (IOException ignoredEx)
        {
        }
      }
    }
  } // appendFileToPW()

}
