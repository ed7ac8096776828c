/*
 * Reads an XML file of property definitions with SAX and turns each PropDef element into a
 * PropertyDefinition; its main method can then write those definitions out as a PL/SQL script. The
 * parser registers itself as both content and error handler, so parseXMLFile drives startElement,
 * characters and endElement in document order. Those callbacks share three pieces of state: the
 * definition being filled, a text buffer for the current leaf element, and the vector of finished
 * definitions. A definition is added only when its closing tag arrives with a name set, and the
 * vector grows across every parse done with one instance.
 */
package oracle.sysman.emSDK.omsproperties;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

@Deprecated
@DeprecatedSince("11.1.0.1")
public class XMLPropDefParser extends DefaultHandler
{
 private XMLReader                            m_xr                  = null;

 public static final Category                 m_log                 = Category.getInstance("emSDK.OMSProperties.Parser");

 /**
  * Collects the text of the current leaf element. Null means text is being ignored, either before
  * a leaf opens or after a leaf's value has been used.
  */
 private StringBuffer                         m_readValue           = null;
 /**
  * Replaced at each PropDef start tag and added to m_pDefs at its end tag, so fields from one
  * definition never carry into the next.
  */
 private PropertyDefinition                   m_propDef             = null;
 /**
  * Finished definitions in document order. It is never cleared, so a second parseXMLFile call on
  * the same instance appends to the first call's results.
  */
 private Vector<PropertyDefinition>            m_pDefs               = new Vector<PropertyDefinition>();

 private boolean isDebug = false;
 /**
  * Debug nesting depth: raised at each PropDef or PropDefList start tag and lowered at its end
  * tag, at four spaces per level.
  */
 private int indentCtr = 0;
 
 private static String XPP_INDENT_SPACE = "    ";

 public XMLPropDefParser() throws SAXException
 {
   // createXMLReader loads the named SAX driver class and throws SAXException if it cannot, so
   // construction fails instead of leaving a parser with no reader. DefaultHandler's warning and
   // error callbacks do nothing, so only fatal parse errors stop parsing.
   m_xr = XMLReaderFactory.createXMLReader("oracle.xml.parser.v2.SAXParser");
   m_xr.setContentHandler(this);
   m_xr.setErrorHandler(this);
 }
 
 /**
  * Returns the live vector, not a copy, so later parses on this instance change what the caller
  * holds.
  */
 public Vector<PropertyDefinition> getPropertyDefinitions()
 {
   return m_pDefs;
 }

 public void parseXMLFile(String l_xmlFile)
   throws SAXException, IOException
 {
   FileInputStream l_fReader = null;
   InputSource  l_inSrc   = null;
   
   try
   {
     l_fReader = new FileInputStream(l_xmlFile);
     l_inSrc   = new InputSource(l_fReader);
 
     // Every callback below runs inside this call, and any SAXException one of them throws ends
     // the parse here.
     m_xr.parse(l_inSrc);
   }
   finally
   {
     // Runs whether or not parsing succeeded. If the file could not be opened, l_fReader is still
     // null and nothing is closed.
     if(l_fReader != null)
       l_fReader.close();
   }
 }

 public boolean getDebug()
 {
   return isDebug;
 }

 public void setDebug(boolean l_isDebug)
 {
   this.isDebug = l_isDebug;
 }

//=============================================================
// ContentHandler methods

 public void startDocument()
 {
 }

 public void endDocument()
 {
 }

 /**
  * Only PropDef and PropDefList skip the buffer reset. Every other element, known or not, starts a
  * fresh buffer, which discards any text left over from earlier.
  */
 public void startElement(String namespaceURI,
                   String localName,
                   String qName,
                   Attributes atl
                   )
  throws SAXException
  {
    if("PropDef".equals(localName))
      m_propDef = new PropertyDefinition();

    // reset character buffer
    if("PropDef".equals(localName) || "PropDefList".equals(localName))
    {
      //output only in debug mode
      if(isDebug)
      {
        // Example: a leaf inside a PropDef inside a PropDefList prints at depth two, which is
        // eight spaces.
        for(int i=0; i<indentCtr; i++)
          System.out.print(XPP_INDENT_SPACE);

        System.out.println("<"+localName+">");

        indentCtr++;
      }
    }
    else
      m_readValue = new StringBuffer();
  }

  /**
   * Echoes the closing tag in debug mode, then either files the finished definition or stores the
   * trimmed buffer text in the matching field of m_propDef. Each handled leaf sets the buffer to
   * null, so whitespace between elements is not gathered into the next value.
   */
  public void endElement(String namespaceURI,
                   String localName,
                   String qName)
    throws SAXException
  {
    try
    {
      //output only in debug mode
      if(isDebug)
      {
        if("PropDef".equals(localName) || "PropDefList".equals(localName))
        {
          indentCtr--;

          for(int i=0; i<indentCtr; i++)
            System.out.print(XPP_INDENT_SPACE);

          System.out.println("</"+localName+">");
          System.out.println();
        }
        else
        {
          for(int i=0; i<indentCtr; i++)
            System.out.print(XPP_INDENT_SPACE);

          System.out.println("<"+localName+">"+ (m_readValue!=null ? m_readValue.toString().trim() : "") +"</"+localName+">");
        }

      }
      
      //if this is end of a Property Definition then add the Prop Def object to the Vector
      if("PropDef".equals(localName))
      {
        //Validation check that Prop Name is not null or not found
        if(m_propDef.getPropertyName() != null)
          m_pDefs.add(m_propDef);
        else
          throw new SAXException("Property Name cannot be null. Invalid Property Definition"
                                  +" file.");

        //No Character Buffer to process as it corresponds to the Prop Def List or Prop Def
        return;
      }

      //check if character buffer is non-empty before processing further
      boolean isValueEmpty = (m_readValue !=null ? (m_readValue.toString().trim().length() >0) : false);

      // isValueEmpty is true only when the trimmed buffer has at least one character. A name
      // element must have such text or the whole parse fails. For the other elements, blank text
      // is skipped and the field keeps its starting value.
      if("name".equals(localName))
      {
        if(!isValueEmpty)
          throw new SAXException("Property Name cannot be null. Invalid Property Definition"
                                  +" file.");

        m_propDef.setPropertyName(m_readValue.toString().trim());

        //Reset Buffer after processing
        m_readValue = null;
      }
      else if(isValueEmpty)
      {
        // Trimmed once and shared by every branch below. A tag that matches none of them leaves
        // the buffer in place until the next start tag replaces it.
        String l_strValue = m_readValue.toString().trim();

        if("displayName".equals(localName))
        {
          m_propDef.setPropertyDisplayName(l_strValue);
          m_readValue = null;
        }
        else if("displayNameNLSid".equals(localName))
        {
          m_propDef.setPropertyDisplayNameNlsId(l_strValue);
          m_readValue = null;
        }
        else if("description".equals(localName))
        {
          m_propDef.setPropertyDescription(l_strValue);
          m_readValue = null;
        }
        else if("module".equals(localName))
        {
          m_propDef.setPropertyModule(l_strValue);
          m_readValue = null;
        }
        else if("resourseBundle".equals(localName))
        {
          m_propDef.setPropertyResBundle(l_strValue);
          m_readValue = null;
        }
        else if("scope".equals(localName))
        {
          // The scope, dataType, requireRestart and cateory tags pass the text through a lookup on
          // their type class instead of storing the string.
          m_propDef.setPropertyScope(ScopeType.getScopeType(l_strValue));
          m_readValue = null;
        }
        else if("dataType".equals(localName))
        {
          m_propDef.setPropertyDataType(DataType.getDataType(l_strValue));
          m_readValue = null;
        }
        else if("requireRestart".equals(localName))
        {
          m_propDef.setPropertyRestartType(RestartType.getRestartType(l_strValue));
          m_readValue = null;
        }
        else if("cateory".equals(localName))
        {
          m_propDef.setPropertyCatType(CategoryType.getCategoryType(l_strValue));
          m_readValue = null;
        }
        else if("group".equals(localName))
        {
          m_propDef.setPropertyGroupName(l_strValue);
          m_readValue = null;
        }
        else if("propertyChangeListener".equals(localName))
        {
          m_propDef.setPropertyChangeListener(l_strValue);
          m_readValue = null;
        }
        else if("lowerRange".equals(localName))
        {
          // Example: "10" becomes 10.0. Text that is not a number raises NumberFormatException,
          // which the catch below does not turn into a SAXException. Bounds are stored for any
          // data type, but main writes them only for NUMBER.
          m_propDef.setPropertyLower((new Double(Double.parseDouble(l_strValue))).doubleValue());
          m_readValue = null;
        }
        else if("upperRange".equals(localName))
        {
          m_propDef.setPropertyUpper((new Double(Double.parseDouble(l_strValue))).doubleValue());
          m_readValue = null;
        }
        else if("possibleValues".equals(localName))
        {
          // Each possibleValues element adds one entry, so repeating the tag builds the list in
          // document order.
          m_propDef.addPropertyPossibleValue(l_strValue);
          m_readValue = null;
        }
      }
    }
    catch(InvalidPropertyDefinitionException ie)
    {
      // Only the message is carried into the SAXException, which stops the parse and reaches the
      // caller of parseXMLFile.
      ie.printStackTrace();
      throw new SAXException(ie.getMessage());
    }
  }

  /**
   * A parser may split one element's text over several calls, and appending joins the pieces. Text
   * that arrives while the buffer is null is dropped.
   */
  public void characters(char[] cbuf, int start, int len)
      throws SAXException
  {
    if(m_readValue != null)
      m_readValue.append(cbuf, start, len);
  }

 //Quote a value as an SQL string literal, doubling embedded single quotes
 private static String quoteSql(String l_value)
 {
   // String.valueOf turns null into the text null before quoting. Example: it's becomes 'it''s'.
   return "'" + String.valueOf(l_value).replace("'", "''") + "'";
 }

 /**
  * Accepts three argument shapes: the XML path alone, -debug and the path, or -sql, an output path
  * and the XML path; the XML file is always the last argument. For -sql, it writes one anonymous
  * block that calls the definition procedure once per parsed definition.
  */
 public static void main(String[] args)
 {
   String ARGS_USAGE = "USAGE : <javahome>/java -classpath <classpath> XMLPropDefParser [-debug|(-sql <absolute path of sql file for insert commands>)] <absolute path of property definition XML file>";
   String        l_sqlFile = null;
   BufferedWriter out      = null;

   boolean isArgsValid = false;
   boolean writeSQL    = false;
   boolean l_failed    = false;
   
   try
   {
     XMLPropDefParser m_propParser = new XMLPropDefParser();

     //check and process command options
     if(args.length == 1)
       isArgsValid = true;
     else if(args.length == 2 && args[0].equals("-debug"))
     {
       m_propParser.setDebug(true);

       isArgsValid = true;
     }  
     else if(args.length == 3 && args[0].equals("-sql"))
     {
       // Example: -sql out.sql defs.xml is three arguments, so out.sql is the target and defs.xml,
       // the last one, is parsed.
       l_sqlFile = args[1].trim();
       writeSQL  = true;
       
       isArgsValid = true;
     }

     if(!isArgsValid)
       throw new Exception("Invalid Arguements.\n"+ARGS_USAGE);
     
     m_propParser.parseXMLFile(args[args.length-1]);

     if(writeSQL)
     {
       //====== Write to the SQL File Here
       Vector<PropertyDefinition>m_pDefs = m_propParser.getPropertyDefinitions();
  
       // Opened only after a successful parse, so a bad XML file leaves any existing SQL file
       // untouched. FileWriter replaces the file's contents.
       out = new BufferedWriter(new FileWriter(l_sqlFile));
       
       // The header declares l_temp_array once, and each definition with possible values reassigns
       // it just before its own call.
       out.write(
"Rem\n" +
"Rem\n" +
"Rem omsproperties_definitions.sql\n" +
"Rem\n" +
"Rem Copyright (c) 2009, Oracle and/or its affiliates. All rights reserved.\n" +
"Rem\n" +
"Rem    NAME\n" +
"Rem    omsproperties_definitions.sql - <one-line expansion of the name>\n" +
"Rem\n" +
"Rem    DESCRIPTION\n" +
"Rem    sql file to insert the oms property definitions in repository.\n" +
"Rem\n" +
"Rem    NOTES\n" +
"Rem    \n" +
"Rem\n" +
"Rem    MODIFIED   (MM/DD/YY)\n" +
"Rem    jdoe        07/02/09 - Created\n" +
"Rem\n" +
"DECLARE\n" +
"\n" +
"  l_temp_array SMP_EMD_LARGE_STRING_ARRAY := SMP_EMD_LARGE_STRING_ARRAY();\n" +
"\n");

       out.write("\nBEGIN\n");

       for(int i=0; i<m_pDefs.size(); i++)
       {
         PropertyDefinition l_pd = (PropertyDefinition)m_pDefs.elementAt(i);
         Vector<String> l_pVec = l_pd.getPropertyPossibleValues();

         // A null or empty possible-values vector sends NULL to the call instead of the array.
         boolean l_hasPossibleVals = (l_pVec != null && l_pVec.size() >0);

         if(l_hasPossibleVals)
         {
           //Write out full string for SMP_EMD_LARGE_STRING_ARRAY() to an array
           StringBuffer l_strBuf = new StringBuffer();
           l_strBuf.append("  l_temp_array := SMP_EMD_LARGE_STRING_ARRAY(");

           // Null entries are left out. Example: values a and b give l_temp_array :=
           // SMP_EMD_LARGE_STRING_ARRAY('a', 'b');
           for(int j=0; j<l_pVec.size(); j++)
           {
             if(l_pVec.elementAt(j) != null)
               l_strBuf.append(quoteSql(l_pVec.elementAt(j))
                 +(j <l_pVec.size()-1 ? ", " : ""));
           }
           l_strBuf.append(");\n\n");

           out.write(l_strBuf.toString());
         }

         // Fourteen arguments, always in this order: the name, six optional strings that become
         // NULL when unset, the scope, data type, restart and category values unquoted, the lower
         // and upper bounds, and the array or NULL. Types other than DataType.NUMBER send 0.0 for
         // both bounds, which is how a double zero concatenates.
         out.write(
                "  EM_OMS_PROPERTIES.set_oms_property_definition(\n" +
                "        " + quoteSql(l_pd.getPropertyName()) + ", \n" +
                "        " + (l_pd.getPropertyDisplayName()      !=null ? quoteSql(l_pd.getPropertyDisplayName())      : "NULL") + ", \n" +
                "        " + (l_pd.getPropertyDisplayNameNlsId() !=null ? quoteSql(l_pd.getPropertyDisplayNameNlsId()) : "NULL") + ", \n" +
                "        " + (l_pd.getPropertyDescription()      !=null ? quoteSql(l_pd.getPropertyDescription())      : "NULL") + ", \n" +
                "        " + (l_pd.getPropertyModule()           !=null ? quoteSql(l_pd.getPropertyModule())           : "NULL") + ", \n" +
                "        " + (l_pd.getPropertyResBundle()        !=null ? quoteSql(l_pd.getPropertyResBundle())        : "NULL") + ", \n" +
                "        " + (l_pd.getPropertyChangeListener()   !=null ? quoteSql(l_pd.getPropertyChangeListener())   : "NULL") + ", \n" +
                "        " + l_pd.getPropertyScope().getValue() + ",  " +
                            l_pd.getPropertyDataType().getValue() + ",  " +
                            l_pd.getPropertyRestartType().getValue() +  ",  " +
                            l_pd.getPropertyCatType().getValue() + ", \n" +
                "        " + (l_pd.getPropertyDataType() == DataType.NUMBER ? l_pd.getPropertyLower() : 0d) + ",  " +
                             (l_pd.getPropertyDataType() == DataType.NUMBER ? l_pd.getPropertyUpper() : 0d) + ",  " +
                            (l_hasPossibleVals ? "l_temp_array" : "NULL") +
                            ");\n\n");
       }
       // One COMMIT covers every call in the block, and the lone slash line makes SQL command-line
       // tools run the block.
       out.write("\n  COMMIT;\nEND;\n/\n");

     }

   }
   catch(Exception e)
   {
     // All failures, including bad arguments, are printed and end the process with a non-zero
     // status once the output file is closed.
     e.printStackTrace();
     l_failed = true;
   }
   finally
   {
     try
     {
       // A close failure is swallowed so it cannot replace the real outcome. This runs before the
       // exit check below.
       if(out != null)
         out.close();
     }
     catch(IOException ie)
     {

     }
   }

   // The non-zero exit happens only after the writer has been closed; on success main just
   // returns.
   if(l_failed)
     System.exit(1);
 }
}
