package oracle.sysman.ccr.collector.install;

import oracle.sysman.ccr.common.ResourceID;

/**
 * <B>CLASS SYNOPSIS</B><P>
 * Class <TT>InvalidValueException</TT> is thrown if an invalid argument value
 * is presented on the command line to an otherwise valid command. For example,
 * if a Response File attribute is expecting a HTTP URL and the command line
 * specifies something else.
 * <Q>
 * Alternate constructors are provided based on different forms of the Message
 * Bundle.<P>
 */
public class InvalidValueException
   extends ConfigCommandException
{
   /**
    * Default constructor - empty argument value
    */
   public InvalidValueException()
   {
      // Exit code 3 is shared by all three constructors, and the message argument here is an empty
      // string.
      super(ConfigResponseMsgID.OCM_INVALID_ARG_VALUE, new String[] { "" }, 3);
   }

   /**
    * Constructor with a resourceID whose translated message is reported as
    * the invalid value description
    */
   public InvalidValueException(
      ResourceID resourceID
      )
   {
      // The message is resolved once at construction, so the text is fixed in the current bundle
      // locale.
      super(ConfigResponseMsgID.OCM_INVALID_ARG_VALUE, new String[] { s_msgBundle.getMessage(resourceID, false)}, 3);
   }

   /**
    * Constructor with a resourceID and replacement arguments used to build
    * the translated invalid value description
    */
   public InvalidValueException(
      ResourceID  resourceID,
      Object[]    args
      )
   {
      // The args fill the placeholders of the inner resource message before it becomes the single
      // argument of OCM_INVALID_ARG_VALUE.
      super(ConfigResponseMsgID.OCM_INVALID_ARG_VALUE, new String[] { s_msgBundle.getMessage(resourceID, false, args)}, 3);
   }
}
