/*
 * Describes one file entry on an upload page: where it is staged, its size, MIME type and source
 * path, where it came from, and its upload status. Entries built from an uploaded file keep that
 * file's input stream for a later reader; the others carry only metadata. Two entries are equal
 * when their stage file paths are equal.
 */
package oracle.sysman.emas.pagemodel.jeeappcomp;

import java.io.IOException;
import java.io.InputStream;

import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.jeeappcomp.JEECompUtil;

import org.apache.myfaces.trinidad.model.UploadedFile;

public class UIFileEntry
{
   String   m_filePath = null;
   String   m_fileMimetype = null;
   long     m_fileSize = 0;
   InputStream m_inputStream = null;
   String      m_srcPath = null;
   String      m_fileType = null;
   /**
    * Every constructor but the one taking uploadFrom leaves this default.
    */
   String      m_uploadFrom = JavaEECompUploadPageModel.UploadMechanism.LOCAL_MACHINE;
   /**
    * Only the constructor taking an existing flag can make this true; all others leave it false.
    */
   boolean     m_existing = false;
   
   String            m_status;
   FileEntryStatusType  m_statusCode;
   
   
   public UIFileEntry(UploadedFile uploadedFile, String filePath) throws IOException
   {
      m_filePath = filePath;
      m_srcPath = uploadedFile.getFilename();
      m_fileMimetype = uploadedFile.getContentType();
      m_fileSize = uploadedFile.getLength();
      // The stream is taken once at construction; whoever reads it consumes it, and setInputStream
      // can replace it.
      m_inputStream = uploadedFile.getInputStream();
   }
   
   public UIFileEntry(UploadedFile uploadedFile, String filePath, String fileType) throws IOException
   {
      m_filePath = filePath;
      m_srcPath = uploadedFile.getFilename();
      m_fileMimetype = uploadedFile.getContentType();
      m_fileSize = uploadedFile.getLength();
      m_inputStream = uploadedFile.getInputStream();
      m_fileType = fileType;
   }
   
   public UIFileEntry(String filePath, long size, String mimeType, String srcPath, boolean existing)
   {
      m_filePath = filePath;
      m_fileMimetype = mimeType;
      m_fileSize = size;
      m_srcPath = srcPath;
      m_existing = existing;
   }
   
   public UIFileEntry(String filePath, long size, String mimeType, String srcPath)
   {
      this(filePath, size, mimeType, srcPath, false);
   }
   
   public UIFileEntry(String filePath, long size, String mimeType, String srcPath, String uploadFrom)
   {
      m_filePath = filePath;
      m_fileMimetype = mimeType;
      m_fileSize = size;
      m_srcPath = srcPath;
      m_uploadFrom = uploadFrom;
   }
   
   public boolean isExistingFileEntry()
   {
      return m_existing;
   }
   
   public String getUploadFrom()
   {
      return m_uploadFrom;
   }
   
   public String getSrcPath()
   {
      return m_srcPath;
   }
   
   public InputStream getInputStream()
   {
      return m_inputStream;
   }
   
   public void setInputStream(InputStream inputStream)
   {
      m_inputStream = inputStream;
   }
   
   public String getStageFilePath()
   {
      return m_filePath;
   }
   
   public String getFileSizeString()
   {
      // A size of zero or less shows the localized label under NOT_AVAIL_LBL instead of a
      // formatted byte count.
      if(m_fileSize > 0)
      {
         return JEECompUtil.getFormattedBytes(m_fileSize);
      }
      return JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE, "NOT_AVAIL_LBL", NLSUtil.getClientLocale());
   }
   
   public long getLength()
   {
      return m_fileSize;
   }
   
   public String getMimetype()
   {
      return m_fileMimetype;
   }
   
   public void setFileEntryStatus(FileEntryStatusType status, String statusStr)
   {
      m_status = statusStr;
      m_statusCode = status;
   }
   
   public FileEntryStatusType getFileEntryStatusCode()
   {
      return m_statusCode;
   }
   
   public String getFileEntryStatus()
   {
	  // A status set through setFileEntryStatus wins; until then the entry shows the localized
	  // label under NEW_LBL.
	  if(m_status!=null)
	  {
		  return m_status;
	  }
      
      return JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE, "NEW_LBL",  NLSUtil.getClientLocale());
   }
   
   @Override
   public boolean equals(Object ob)
   {
	   boolean equals = false;
	   
	   if(ob instanceof UIFileEntry)
	   {
		   UIFileEntry ufe = (UIFileEntry)ob;
		   // Only stage paths are compared, so two entries from different sources staged at the
		   // same path count as equal.
		   equals = ufe.getStageFilePath().equals(getStageFilePath());
	   }
	   
	   return equals;
   }
   
   public void setFileType(String fileType)
   {
      m_fileType = fileType;
   }
   
   public String getFileType()
   {
      return m_fileType;
   }
   
   public String getFileTypeDisplay()
   {
      // The file type itself is used as the bundle key, so it must name an entry in the UI message
      // bundle.
      return JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE, m_fileType, NLSUtil.getClientLocale());
   }
}
