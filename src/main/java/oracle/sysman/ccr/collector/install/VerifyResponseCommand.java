package oracle.sysman.ccr.collector.install;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLPeerUnverifiedException;

import oracle.sysman.ccr.common.MessageBundle;

/**
 * <B>CLASS SYNOPSIS</B><P>
 * Class <TT>VerifyResponseCommand</TT> implements the verify response
 * command-line operation. It implements abstract method <TT>execute()</TT>
 * to verify the supplied Response File: the license must be accepted, the
 * network configuration must be connected and a connection must succeed.
 * <P>
 */
class VerifyResponseCommand
   extends ConfigResponseCommand
   implements ConfigResponseExitConsts
{
   /*
    * Data
    */
   private static MessageBundle  s_msgBundle = MessageBundle.getInstance("oracle.sysman.ccr.collector.install.ConfigResponse");
   private String                m_strResponseFile;

   /**
    * Constructor for <TT>VerifyResponseCommand</TT>
    */
   VerifyResponseCommand
      (
         String   strResponseFile
      )
   {
      m_strResponseFile = strResponseFile;
   }
   
   /**
    * execute() - override the abstract declaration in ConfigResponseCommand. 
    */
   void execute() throws ConfigCommandException
   {
      /*
       * Convert response file to a ResponseFile instance. This is the binding/throwing
       * points for the ResponseNotFoundException
       */
      ResponseFile         respFile;

      try {
         respFile = ResponseFile.reconstituteResponseFile(m_strResponseFile);
      } catch (FileNotFoundException e) {
         throw new ResponseNotFoundException(new String[] { m_strResponseFile, e.getMessage()});
      }
      
      /*
       * Report the first failure found.
       */
      if (!respFile.getLicenseInstance().licenseAccepted()) {
         throw new VerifyResponseCommandException(ConfigResponseMsgID.VERIFY_LICENSE_DECLINED, 12);
      }
      
      // The copy keeps the connection test from changing the parsed configuration. If
      // getNetworkConfig returns null, the copy constructor receives null before the check below.
      NetworkConfiguration       netConfig = new NetworkConfiguration(respFile.getNetworkConfig());   // work on a copy
      
      // A constructor result is never null, so this check cannot fire on the copy.
      if (null == netConfig) {
         throw new VerifyResponseCommandException(ConfigResponseMsgID.VERIFY_UNEXPECTED_FAILURE, 11);
      }
      
      if (netConfig.isDisconnectedNetConfig()) {
         throw new VerifyResponseCommandException(ConfigResponseMsgID.VERIFY_DISCONNECTED_MODE, 10);
      }
      
      try {
         /*
          * testExtendedConnection() returns null if no connection could be made
          */
         if (null == netConfig.testExtendedConnection()) {
            // A null result gives an empty detail message, while exceptions pass their own
            // message; all connection failures share exit code 9.
            throw new VerifyResponseCommandException(ConfigResponseMsgID.VERIFY_CONNECT_FAILURE, new String[] { "" }, 9);
         }
         
      } catch (ConnectionException e) {
         throw new VerifyResponseCommandException(ConfigResponseMsgID.VERIFY_CONNECT_FAILURE, new String[] { e.getMessage() }, 9);
      } catch (UnknownHostException e) {
         throw new VerifyResponseCommandException(ConfigResponseMsgID.VERIFY_CONNECT_FAILURE, new String[] { e.getMessage() }, 9);
      } catch (SSLPeerUnverifiedException e) {
         throw new VerifyResponseCommandException(ConfigResponseMsgID.VERIFY_CONNECT_FAILURE, new String[] { e.getMessage() }, 9);
      } catch (IOException e) {
         throw new VerifyResponseCommandException(ConfigResponseMsgID.VERIFY_CONNECT_FAILURE, new String[] { e.getMessage() }, 9);
      }
      
      // Success prints to System.out directly, not through Stdout as QueryResponseCommand does.
      System.out.println(s_msgBundle.getMessage(ConfigResponseMsgID.VERIFY_CONNECTIVITY_SUCCESS, false));
   }
}
