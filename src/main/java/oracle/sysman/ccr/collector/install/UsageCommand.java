/*
 * Prints the command-line usage text by fetching eighteen messages, USAGE_01 through USAGE_18,
 * from the ConfigResponse message bundle and writing them to the console in key order. It reads no
 * response file and keeps no state beyond the shared bundle, so execute() can run at any time and
 * any number of times.
 */
package oracle.sysman.ccr.collector.install;

import oracle.sysman.ccr.common.MessageBundle;

/**
 * <B>CLASS SYNOPSIS</B><P>
 * The <TT>UsageCommand</TT> class prints usage information.
 */
class UsageCommand
   extends ConfigResponseCommand
{
   /**
    * Loaded once when the class is initialized; every usage key below is looked up in this bundle
    * by name.
    */
   private static final MessageBundle s_msgBundle = MessageBundle.getInstance("oracle.sysman.ccr.collector.install.ConfigResponse");

   /**
    * Constructor
    */
   UsageCommand()
   {
      
   }
   
   /**
    * execute() - Override the abstract declaration in ConfigResponseCommand.
    * writes the usage text to the console.
    */
   public void execute() throws ConfigCommandException
   {
      // Output order follows the numbered keys, so adding a usage line means adding a new key and
      // a call at the matching position.
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_01, false));
      // USAGE_02 is the only entry sent through displayLine instead of displayWrappedLines.
      displayLine(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_02, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_03, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_04, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_05, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_06, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_07, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_08, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_09, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_10, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_11, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_12, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_13, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_14, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_15, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_16, false));
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_17, false));
      // Nothing in this method throws, despite the declared ConfigCommandException.
      displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.USAGE_18, false));
   }
}
