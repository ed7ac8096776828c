/*
 * Decides once, at construction, whether a data source can be synchronized, using numeric flags
 * and an optional parser error message. The five-argument constructor turns the numbers into
 * booleans and then calls evaluateSyncability, which sets isSyncable and, when it is false,
 * records one reason code from the constants below. Only that constructor runs the evaluation; the
 * getters just return the stored results.
 */
package oracle.sysman.eml.ecm.ccs.sync;

/**
 * DataSourceParserInfo is auxiliary class to assist with processing downloaded file.
 * 
 */
public class DataSourceParserInfo
{  
  // static variables: reasons for non-syncability of data source
  public static final int SYNCABLE = 0; // default
  public static final int NO_REVERSE_TRANSFORM = 1; // parser doesn't support reverse transform 
  public static final int PARSER_ERROR = 2;         // couldn't parse correctly
  public static final int NO_PARSER_SPECIFIED = 3;  // no parser specified 
  public static final int NO_PARSER_OUTPUT = 4;     // data source was not parsed
  public static final int UNKNOWN = 5;              

  // Data source fields
  private String dataSrcName;
  private String parserName;  
  
  private boolean isParsed;
  
  private boolean isParserError;
  private String  parserErrorMessage;
    
  // Parser fields
  private boolean hasParser;
  
  private boolean isParserReverseTransformCapable;  
  
  private Boolean isSyncable;
  private int nonSyncableReason = SYNCABLE; 

  public DataSourceParserInfo()
  {
  }

  public DataSourceParserInfo(String inDatasrcName, String inParserName,
      Number inIsParsed, String inParserErrorMessage,
      Number inIsParserReverseTransformCapable)
  {
    this.dataSrcName = inDatasrcName;
    this.parserName = inParserName;
    // Only exactly 1 counts as parsed; 0, 2 or any other value means not parsed.
    this.isParsed = inIsParsed.intValue() == 1;
    this.parserErrorMessage = inParserErrorMessage;
    // Any non-null message, even an empty one, counts as a parser error.
    this.isParserError = parserErrorMessage != null;
    // One number encodes two flags: below 0 means no parser, 0 means a parser without reverse
    // transform, and 1 means a capable parser. For example, -1 gives hasParser false and capable
    // false.
    final int isReverseTransformCapable = inIsParserReverseTransformCapable.intValue();
    this.isParserReverseTransformCapable = isReverseTransformCapable == 1;
    this.hasParser = isReverseTransformCapable > -1;

    evaluateSyncability();
  }

  public boolean isSyncable() {
    return isSyncable;
  }

  public int getNonSyncableReason() {
    return nonSyncableReason;
  }

  public String getDataSourceName() {
    return dataSrcName;
  }

  public String getParserName() {
    return parserName;
  }
  
  private void evaluateSyncability()
  {    
    isSyncable = new Boolean(hasParser &&
                             isParserReverseTransformCapable &&
                             isParsed && 
                             !isParserError);    
    if (!isSyncable)
    {
      // Checks run in a fixed order and the first failure wins; for example, a parsed source with
      // no parser and an error message gets NO_PARSER_SPECIFIED, not PARSER_ERROR.
      if (!hasParser) 
      {
        nonSyncableReason = NO_PARSER_SPECIFIED;
      }
      else if (!isParserReverseTransformCapable)
      {
        nonSyncableReason = NO_REVERSE_TRANSFORM;
      }
      else if (!isParsed) 
      {
        nonSyncableReason = NO_PARSER_OUTPUT;
      }
      else if (isParserError)
      {
        nonSyncableReason = PARSER_ERROR;
      }      
      else
      {
        nonSyncableReason = UNKNOWN;
      }
    }
  }
}
