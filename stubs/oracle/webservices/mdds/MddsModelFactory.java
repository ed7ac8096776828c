// Stand-in for the application server's schema-model factory (oracle.webservices.mdds.MddsModelFactory):
// builds a schema builder over schema documents given by URL or as streams.
package oracle.webservices.mdds;

import java.io.InputStream;

import oracle.webservices.ConnectionConfig;

public class MddsModelFactory
{
  public static MddsModelFactory newInstance()
  {
    return new MddsModelFactory();
  }

  public MddsSchemaBuilder getMddsSchemaBuilderFromSchema(String[] schemaUrls, InputStream[] schemaStreams,
                                                          String[] baseUris, ConnectionConfig config)
  {
    return new MddsSchemaBuilder(schemaUrls, schemaStreams, config);
  }
}
