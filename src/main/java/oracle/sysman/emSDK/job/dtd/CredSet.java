package oracle.sysman.emSDK.job.dtd;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents a &lt;credSet&gt; tag in the jobDefinition.xml file
 *
 */
public class CredSet extends JobCredRecord implements XmlPrintable, XmlParseable, Cloneable
{
  // Constants
  public static final String TAGNAME         = "credSet";

  /**
   * These attribute names are shared by init and printXml, so they define the tag format in both
   * directions.
   */
  public static final String ATTR_NAME        = "name";
  public static final String ATTR_TARGET_NAME = "targetName";
  public static final String ATTR_TARGET_TYPE = "targetType";

  public CredSet()
  {
      super();
  }

  /**
   *
   * @param rec the record to copy
   */
  public CredSet( JobCredRecord rec ) {
      super( rec );
  }


  /**
   *
   * @param name name
   * @param targetName targetName
   * @param targetType targetType
   * @param containerLocation container location
   * @param userName username
   * @param credSetColumn a list of CredSetColumns (one per credential column)
   */
  public CredSet( String name, String targetName, String targetType,
                  String containerLocation, String userName, List credSetColumn ) {
      // add a CredRowRecord for each credentialSetColumn
      super( targetName, targetType,
             containerLocation, userName, name,
              (CredRowRecord[]) credSetColumn.toArray(new CredRowRecord [ credSetColumn.size() ]) );
  }
  
  /**
   *
   * @param name name
   * @param targetName targetName
   * @param targetType targetType
   */
  public CredSet( String name, String targetName, String targetType ) {
      super( targetName, targetType,
             null, null, name, null );
  }

  /**
   * Populates this instance from the attributes of the XML tag.
   *
   * @param attribs all attributes given in XML tag
   */
  public void init( Attributes attribs ) throws SAXException {
      // Missing attributes are stored as null without being rejected.
      setTargetName(  attribs.getValue( ATTR_TARGET_NAME  ) );
      setTargetType(  attribs.getValue( ATTR_TARGET_TYPE  ) );
      setSetName(  attribs.getValue( ATTR_NAME  ) );
  }

  /**
   * Returns an iterator over the credential set columns.
   *
   * @return CredSetColumns
   */
  public Iterator getCredSetColumns() {
    // Arrays.asList throws on a null array, so this fails when the set has no columns, while
    // printXml allows that case.
    CredRowRecord[] credRowRecordArray = getValues();
    List credRowRecordList = Arrays.asList( credRowRecordArray );

    return credRowRecordList.iterator();
  }

  /**
   * Prints this instance in XML format.
   *
   * @param pw the print writer for output
   */
  @Override
  public void printXml( XmlPrintWriter pw )
  {
      pw.printIndent();
      pw.print( '<' );
      pw.print( TAGNAME );
      pw.printAttr( ATTR_NAME, getSetName()  );
      pw.printAttr( ATTR_TARGET_NAME,  getTargetName() );
      pw.printAttr( ATTR_TARGET_TYPE,  getTargetType() );
      pw.println( '>' );

      pw.indentIn();
      CredRowRecord[] credSetColumns = getValues();
      if ( credSetColumns != null ) {
        for (int idx = 0; idx < credSetColumns.length; idx++) {
          // The cast assumes every column is a CredSetColumn. Plain CredRowRecord entries, such as
          // those from the copy constructor, throw ClassCastException.
          CredSetColumn credSetColumn = (CredSetColumn)credSetColumns[idx];
          credSetColumn.printXml( pw );
        }
      }
      pw.indentOut();

      pw.printIndent();
      pw.endTag( TAGNAME );
  }

  @Override
  public Object clone() {
      // This relies on JobCredRecord.clone to create the copy.
      CredSet credSet = (CredSet) super.clone();
      return credSet;
  }
}
