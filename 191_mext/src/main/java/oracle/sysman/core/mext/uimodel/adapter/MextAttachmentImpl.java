/*
 * Holds one metric extension attachment: its filename, and its contents as a BlobDomain, as
 * UTF-8-decoded text and as a byte length. Each contents setter updates all three together. An
 * instance is created either empty, by name, or from an attachments view-object row; getValues
 * writes the name and a copy of the blob back to a row. The owning settings object is checked for
 * duplicate names on rename and is the list that remove() takes this attachment out of. Ordering
 * and equality both go by filename, and the settings' TreeSet and list removal depend on that.
 */
package oracle.sysman.core.mext.uimodel.adapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import oracle.jbo.AttrValException;
import oracle.jbo.JboException;
import oracle.jbo.domain.BlobDomain;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAttachment;
import oracle.sysman.sdkImpl.core.mext.model.view.EmMextAttachmentsVORowImpl;

public class MextAttachmentImpl implements MextAttachment, Comparable
{
  private String fileName = null;
  /**
   * fileContents, fileContentsStr and fileSize describe the same data and must change together
   * through the setters.
   */
  private BlobDomain fileContents = null;
  private String fileContentsStr = null;
  /**
   * Counts bytes in the blob, not characters in the decoded string.
   */
  private long fileSize = 0;

  private MextAdapterSettingImpl adapterSettings = null;

  /**
   * An attachment created by name has a null blob, null text and size 0 until contents are set.
   */
  public MextAttachmentImpl(MextAdapterSettingImpl adapterSettings, String fileName)
  {
    this.fileName = fileName;
    this.adapterSettings = adapterSettings;
  }

  public MextAttachmentImpl(MextAdapterSettingImpl adapterSettings,
                            EmMextAttachmentsVORowImpl attachment)
  {
    this.fileName = attachment.getFilename();
    this.adapterSettings = adapterSettings;
    // Decodes the row's blob right away, so getFileContents and getFileSize are ready without
    // further reads.
    setFileContents(attachment.getFileContents());
  }

  public void getValues(EmMextAttachmentsVORowImpl attachment)
  {
    copyValues(attachment);
  }

  // ---------------------------------------
  // Start: External API methods
  // ---------------------------------------

  @Override
  public String getFilename()
  {
    return this.fileName;
  }

  @Override
  public Long getFileSize()
  {
    return this.fileSize;
  }

  @Override
  public String getFileContents()
  {
    return this.fileContentsStr;
  }

  @Override
  public void setFilename(String filename)
  {
    if (filename == null || filename.isEmpty())
    {
      throw new AttrValException(131,
                                 MextUiModelUtil.getLocalizedMsg("INVALID_FILENAME_NULL"), "INVALID_FILENAME",
                                 "MextAttachment", "Filename");
    }

    else if (!filename.matches("[A-Za-z0-9_][A-Za-z0-9._-]*"))
    {
      throw new AttrValException(131,
                                 MextUiModelUtil.getLocalizedMsg("INVALID_FILENAME_FORMAT"),
                                 "INVALID_FILENAME", "MextAttachment", "Filename");
    }
    else
    {
      // Renaming to the attachment's current name is allowed; any other name already held by the
      // owning settings is rejected.
      if (!filename.equals(this.fileName) && this.adapterSettings.containsAttachment(filename))
      {
        throw new AttrValException(131,
                                   MextUiModelUtil.resolveString(true, "INVALID_FILENAME_DUPLICATE",
                                                                 new Object[] { filename }),
                                   "INVALID_FILENAME", "MextAttachment", "Filename");
      }

      this.fileName = filename;
    }
  }

  @Override
  public void setFileContents(BlobDomain contents)
  {
    this.fileContents = contents;
    if (contents != null)
    {
      InputStream is = contents.getInputStream();
      InputStreamReader in = null;
      int bufferSize = 1024;
      String contentsStr = "";
      int n = 0;
      char[] buffer = new char[bufferSize];

      try
      {
        in = new InputStreamReader(is, "UTF-8");

        // Reads the stream in chunks of up to 1024 characters and appends each chunk. fileSize is
        // the blob's byte length, so text "é" gives one character but size 2.
        while ((n = in.read(buffer, 0, bufferSize)) > 0)
        {
          contentsStr += String.copyValueOf(buffer, 0, n);
        }

        fileContentsStr = contentsStr;
        fileSize = contents.getLength();
      }
      catch (IOException e)
      {
        throw new JboException(e);
      }
      finally
      {
        // Both the blob's stream and the reader are closed in finally, whether or not reading
        // failed.
        contents.closeInputStream();
        try
        {
          if (in != null)
            in.close();
        }
        catch (IOException e)
        {
          throw new JboException(e);
        }
      }
    }
    else
    {
      fileContentsStr = null;
      fileSize = 0;
    }
  }

  @Override
  public void setFileContents(String contents)
  {
    if (contents != null)
    {
      // Text equal to the current text leaves the blob and size untouched.
      if (!contents.equals(fileContentsStr))
      {
        this.fileContents = new BlobDomain();
        OutputStream out = this.fileContents.getOutputStream();
        try
        {
          // The text is encoded as UTF-8, which matches the decoding in the blob setter, so
          // reading it back gives the same string.
          out.write(contents.getBytes("UTF-8"));

          out.close();
        }
        catch (IOException e)
        {
          throw new JboException(e);
        }

        this.fileContents.closeOutputStream();
        fileContentsStr = contents;
        fileSize = this.fileContents.getLength();
      }
    }
    else
    {
      // Null text leaves an empty blob rather than a null one, with size 0.
      fileContentsStr = contents;
      this.fileContents = new BlobDomain();
      fileSize = 0;
    }
  }

  /**
   * Remove this attachment from the parent collection of attachments
   */
  @Override
  public void remove()
  {
    this.adapterSettings.removeAttachment(this);
  }

  @Override
  public boolean equals (Object o)
  {
    // Equality means compareTo returns 0, that is, the same filename; it also holds against a
    // String equal to the filename.
    return compareTo(o) == 0;
  }
  
  @Override
  public int compareTo(Object o)
  {
    if (this == o)
      return 0;
    if (o instanceof MextAttachmentImpl)
    {
      MextAttachmentImpl other = (MextAttachmentImpl) o;

      if (this == other)
      {
        return 0;
      }
      if (getFilename() == null && other.getFilename() == null)
      {
        return 0;
      }
      if (getFilename() == null)
      {
        return -1;
      }
      // String.compareTo orders filenames lexicographically and with case sensitivity.
      return getFilename().compareTo(other.getFilename());
    }
    if(o instanceof String) 
    {
      String oFileName = (String) o;
      return fileName.compareTo(oFileName);
    }
    // Any other type compares as less, so equals returns false for it.
    return -1;
  }

  // ---------------------------------------
  // End: External API methods
  // ---------------------------------------

  private void copyValues(EmMextAttachmentsVORowImpl attachment)
  {
    // getValues ends here: the row receives the current filename, then a blob built from this
    // attachment's bytes, or an empty blob when there are none.
    attachment.setFilename(this.fileName);
    // the VO row gets its own copy of the contents
    BlobDomain newContents = (this.fileContents == null) ? new BlobDomain()
                                                         : new BlobDomain(this.fileContents.toByteArray());
    attachment.setFileContents(newContents);
  }
}
