/*
 * Reparses an XML file with a non-validating parser that ignores the DTD and writes the parsed
 * document back to the same path, pretty-printed, reporting success as a boolean.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLPrintDriver;

public class XMLWriterUtil
{
   /**
    * Throws IllegalArgumentException for a null argument; otherwise opens a new FileOutputStream
    * on the path, which truncates any existing file, and prints the whole document into it.
    */
   private static void writeXml( XMLDocument xDoc, String fileName )
   throws IOException,
   IllegalArgumentException
   {
      if( xDoc==null || fileName==null )
         throw new IllegalArgumentException("Invalid arguments: "+xDoc+","+fileName); 

      XMLPrintDriver xpd = new XMLPrintDriver(new FileOutputStream(fileName));
      xpd.setFormatPrettyPrint(true);
      xpd.printDocument(xDoc);
      xpd.close();
   }

	public static boolean writeXml(String xmlFile)
   {
      try
      {
         XMLDocument xDoc = null;
         
         DOMParser parser = new DOMParser();
         parser.setValidationMode(0); //Non validating support
         parser.setAttribute("oracle.xml.parser.XMLParser.Standalone", Boolean.TRUE); //To ignore DTD
         FileReader fr = new FileReader( xmlFile);
         try
         {
            parser.parse(fr);
            xDoc = parser.getDocument();
         }
         finally
         {
            fr.close();
         }
         
         writeXml( xDoc, xmlFile );
         writeXml( xDoc, xmlFile );
      }
      catch(Exception ex)
      {
         // Any parse or write failure, such as a missing file, is printed and turned into false.
         ex.printStackTrace();
         return false;
      }
      return true;
   }

}
