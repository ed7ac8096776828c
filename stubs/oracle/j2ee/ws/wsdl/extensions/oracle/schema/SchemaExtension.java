// Stand-in for the application server's WSDL schema extension
// (oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaExtension): registers the served WSDL
// reader's schema (de)serializer for the types' schemas of each XML schema namespace.
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import javax.wsdl.Types;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.schema.Schema;
import javax.xml.namespace.QName;

import com.ibm.wsdl.extensions.schema.SchemaConstants;
import com.ibm.wsdl.extensions.schema.SchemaDeserializer;
import com.ibm.wsdl.extensions.schema.SchemaImpl;
import com.ibm.wsdl.extensions.schema.SchemaSerializer;

public class SchemaExtension
{
  public static void registerSerializersAndTypes(ExtensionRegistry registry)
  {
    for (QName schema : new QName[] { SchemaConstants.Q_ELEM_XSD_1999, SchemaConstants.Q_ELEM_XSD_2000, SchemaConstants.Q_ELEM_XSD_2001 }) {
      registry.registerSerializer(Types.class, schema, new SchemaSerializer());
      registry.registerDeserializer(Types.class, schema, new SchemaDeserializer());
      registry.mapExtensionTypes(Types.class, schema, SchemaImpl.class);
    }
  }
}
