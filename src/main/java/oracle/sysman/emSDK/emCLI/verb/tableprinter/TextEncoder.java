package oracle.sysman.emSDK.emCLI.verb.tableprinter;

/**
* Interface to be implemented by any TextEncoder
*/
public interface TextEncoder
{
  //Encode text
  public String encodeText(String s, String rowSep, String colSep);
}
