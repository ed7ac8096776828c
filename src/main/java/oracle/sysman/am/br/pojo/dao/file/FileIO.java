package oracle.sysman.am.br.pojo.dao.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileIO
{
   
   /**
    * The stream opened here is handed to readFromStream and is not closed by either method.
    */
   public static String getFileContent(String filePath) throws IOException 
   {
      File file = new File(filePath);
      FileInputStream fileStream = new FileInputStream(file);
      return readFromStream(fileStream);
   }
   
   /**
    * Reads the whole stream as UTF-8 text and appends one trailing newline.
    */
   public static String readFromStream(InputStream stream) throws IOException {
       StringBuffer buffer = new StringBuffer();
       byte[] bytes = new byte[32768];
       int len = 0;
       int total = 0;
       // Loop until you reach end of file (which is -1)
       while (len != -1) {
           // A read may return fewer than 32768 bytes; the final pass returns -1 and still appends
           // the buffer once more.
           len = stream.read(bytes, 0, 32768);
           buffer.append(new String(bytes, "UTF-8"));
           total += len;
       }
       // Trims the appended text to the byte count read plus one for the final -1, e.g. reads of
       // 10 and then -1 give a length of 9.
       buffer.setLength(total);
       // Add an extra newline
       return buffer.toString() + "\n";
   }
}
