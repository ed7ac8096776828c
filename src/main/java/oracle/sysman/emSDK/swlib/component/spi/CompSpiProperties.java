package oracle.sysman.emSDK.swlib.component.spi;

import java.util.ListResourceBundle;

/**
 * The default bundle of CompSpiRsrc. The texts are MessageFormat patterns: a literal single quote
 * is written twice, and {0}, {1} take the caller's arguments by position.
 */
public class CompSpiProperties extends ListResourceBundle
{
  private static final Object[][] CONTENTS =
  {
    { "ERR_FileUploadRequired", "A file must be uploaded for this component." }
    ,{ "ERR_InvalidProperty", "The value of the property ''{0}'' is not valid." }
    ,{ "ERR_InvalidComponentUrn", "The component set for the reference ''{0}'' does not exist in the Software Library." }
    ,{ "ERR_WrongType", "The reference requires a component of type ''{0}'', but is set with a component of type ''{1}''." }
    ,{ "ERR_NullRefComponent", "The required reference ''{0}'' is not set." }
    ,{ "ERR_InvalidValueGenId", "The value generator id must have three non-empty parts." }
    ,{ "WRN_LowerMaturity", "The component set for the reference ''{0}'' has the lower maturity ''{1}''." }
    ,{ "WRN_InactiveState", "The component set for the reference ''{0}'' is inactive." }
  };

  public Object[][] getContents()
  {
    return CONTENTS;
  }
}
