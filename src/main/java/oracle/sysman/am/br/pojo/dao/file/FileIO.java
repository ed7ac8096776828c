package oracle.sysman.am.br.pojo.dao.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileIO
{
   
   /**
    * The stream opened here is handed to readFromStream and is closed here once it has been read.
    */
   public static String getFileContent(String filePath) throws IOException 
   {
      File file = new File(filePath);
      FileInputStream fileStream = new FileInputStream(file);
      try {
         return readFromStream(fileStream);
      } finally {
         fileStream.close();
      }
   }
   
   /**
    * Reads the whole stream as UTF-8 text and appends one trailing newline.
    */
   public static String readFromStream(InputStream stream) throws IOException {
       StringBuffer buffer = new StringBuffer();
       byte[] bytes = new byte[32768];
       int len = 0;
       ByteArrayOutputStream out = new ByteArrayOutputStream();
       // Loop until you reach end of file (which is -1)
       while (len != -1) {
           // A read may return fewer than 32768 bytes; only the bytes actually read are kept,
           // and the final -1 adds nothing.
           len = stream.read(bytes, 0, 32768);
           if (len > 0) {
               out.write(bytes, 0, len);
           }
       }
       // Decodes all bytes read at once, so multi-byte characters stay whole.
       buffer.append(out.toString("UTF-8"));
       // Add an extra newline
       return buffer.toString() + "\n";
   }
}
