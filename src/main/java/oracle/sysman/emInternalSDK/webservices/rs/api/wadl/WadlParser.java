package oracle.sysman.emInternalSDK.webservices.rs.api.wadl;

import oracle.webservices.ConnectionConfig;

/**
 * Interface to defined a WADL parser capable of parsing different WADL format
 */
public interface WadlParser
{

  /**
   * The parser takes its connection settings from this config, so it should be set before parse is
   * called.
   */
  public void setConnectionConfig(ConnectionConfig connConfig);

  public ConnectionConfig getConnectionConfig();
  
  /**
   * Method to parse a WADL file
   * @return An implementation object of WadlDocument
   * @throws WadlParsingException
   */
  public WadlDocument parse() throws WadlParsingException;
}
