/*
 * Models one data-mask entry as a string tuple tagged DataMask, with name, value, url and
 * application name, type and id attributes, plus a DataMasks container read from XML. Text goes
 * through parseXMLDocument to the DataMasks element constructor. The newInstance overrides give
 * the base class DataMask objects to build, and the element constructor checks the tag name and
 * that name and value are present.
 */
package oracle.sysman.as.asreplay.ui.model;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.as.asreplay.pojo.AsAsreplayPojoMsgUtil;
import oracle.sysman.as.asreplay.pojo.StringTuple;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class DataMask extends StringTuple {

   public static final String TAG_NAME_DATA_MASK = "DataMask";
   
   public static final String ATTR_NAME_NAME = "name";
   public static final String ATTR_NAME_VALUE = "value";
   public static final String ATTR_NAME_URL = "url";
   public static final String ATTR_NAME_APP_NAME = "appName";
   public static final String ATTR_NAME_APP_TYPE = "appType";
   public static final String ATTR_NAME_APP_ID = "appId";

   public DataMask() {
      // Passes the tag name and the six attribute names this type works with to the base tuple.
      super(TAG_NAME_DATA_MASK, new String[] {ATTR_NAME_NAME,
                                              ATTR_NAME_VALUE,
                                              ATTR_NAME_URL,
                                              ATTR_NAME_APP_NAME,
                                              ATTR_NAME_APP_TYPE,
                                              ATTR_NAME_APP_ID});
   }

   /**
    * Convenience form for the two required attributes; url and the application attributes are not
    * set here.
    */
   public DataMask(String name, String value) {
      this();
      setName(name);
      setValue(value);
   }

   /**
    * Validates after the base constructor has read the element. The type must be DataMask, at
    * least two attributes must exist, name must be non-empty and value must be non-null; an empty
    * value still passes. A failed attribute count throws with no message, while the other checks
    * give a localized one.
    */
   public DataMask(Element element) throws MalformedElementException {
      super(element);
      if ( !TAG_NAME_DATA_MASK.equals(getType()) ) {
         String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME",
                                                      new String[] {element.getTagName()});
         throw new MalformedElementException(msg);
      }
      Set<String> attrNames = getAttributeNames();
      if ( attrNames.size() < 2 ) {
         throw new MalformedElementException();
      }
      
      String name = getName();
      if ( name == null || name.isEmpty() ) {
         String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR",
                                                      new String[] {ATTR_NAME_NAME});         
         throw new MalformedElementException(msg);
      }
      
      String value = getValue();
      if ( value == null ) {
         String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR",
                                                      new String[] {ATTR_NAME_VALUE});         
         throw new MalformedElementException(msg);
      }
   }

   /**
    * Supplies an empty DataMask carrying the full attribute name list for the base class to fill.
    */
   @Override
   protected DataMask newInstance() {
      DataMask newInstance = new DataMask();
      return newInstance;
   }

   /**
    * Builds the instance from an element, so every check of the element constructor applies to it.
    */
   @Override
   protected DataMask newInstance(Element element) throws MalformedElementException {
      DataMask newInstance = new DataMask(element);
      return newInstance;
   }

   public void setName(String name)
   {
      setAttribute(ATTR_NAME_NAME, name);
   }

   public String getName()
   {
      return getAttribute(ATTR_NAME_NAME);
   }

   public void setValue(String value)
   {
      setAttribute(ATTR_NAME_VALUE, value);
   }

   public String getValue()
   {
      return getAttribute(ATTR_NAME_VALUE);
   }

   public void setUrl(String url)
   {
      setAttribute(ATTR_NAME_URL, url);
   }

   public String getUrl()
   {
      return getAttribute(ATTR_NAME_URL);
   }

   public void setAppName(String appName)
   {
      setAttribute(ATTR_NAME_APP_NAME, appName);
   }

   public String getAppName()
   {
      return getAttribute(ATTR_NAME_APP_NAME);
   }

   public void setAppType(String appType)
   {
      setAttribute(ATTR_NAME_APP_TYPE, appType);
   }

   public String getAppType()
   {
      return getAttribute(ATTR_NAME_APP_TYPE);
   }

   public void setAppId(String appId) 
   {
      setAttribute(ATTR_NAME_APP_ID, appId);
   }

   public String getAppId()
   {
      return getAttribute(ATTR_NAME_APP_ID);
   }

   /**
    * Narrows the base clone result to DataMask; how deep the copy goes is decided by the base
    * class.
    */
   @Override
   public DataMask clone() {
      return (DataMask)super.clone();
   }

   public static final class DataMasks extends StringTuple.StringTuples<DataMask> {
      
      public static final String TAG_NAME_DATA_MASKS = "DataMasks";
      
      public DataMasks() {
         super(TAG_NAME_DATA_MASKS);
      }
      
      /**
       * A blank DataMask goes to the base constructor along with the element. Afterwards the
       * container's own type must be DataMasks, or a MalformedElementException naming the actual
       * tag is thrown.
       */
      public DataMasks(Element element) throws MalformedElementException {
         super(element, new DataMask());
         if ( !TAG_NAME_DATA_MASKS.equals(getType()) ) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME",
                                                         new String[] {element.getTagName()});
            throw new MalformedElementException(msg);
         }
      }
      
      /**
       * Null or empty text yields an empty DataMasks rather than an error. Otherwise the text is
       * parsed with DOCTYPE declarations rejected and entity expansion off. A SAX parse failure is
       * rethrown as MalformedElementException with the original text attached, so the caller can
       * report what failed to parse.
       */
      public static DataMasks parseXMLDocument(String xmlDoc) throws ParserConfigurationException, IOException, MalformedElementException {
         if ( xmlDoc == null || xmlDoc.isEmpty() ) {
            return new DataMasks();
         }
         else {
            try {
               DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
               // reject DOCTYPE declarations so no external entities get resolved
               factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
               factory.setExpandEntityReferences(false);
               DocumentBuilder builder = factory.newDocumentBuilder();
               Document doc = builder.parse(new InputSource(new StringReader(xmlDoc)));
               return new DataMasks(doc.getDocumentElement());
            }
            catch ( SAXException e ) {
               MalformedElementException wrapperEx = new MalformedElementException(e);
               wrapperEx.setMalformedXml(xmlDoc);
               throw wrapperEx;
            }
         }
      }
       
      /**
       * The container's children are exactly its data masks; these two methods map that onto the
       * base child list.
       */
      public void setDataMasks(List<DataMask> dataMasks) {
         super.setChildren(dataMasks);
      }
      
      public List<DataMask> getDataMasks() {
         return super.getChildren();
      }
   }
}
