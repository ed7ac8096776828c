/*
 * Builds an agent operation that runs the perl executable under %perlbin% with the script text as
 * its input, tagged with this module's plugin ID.
 */
package oracle.sysman.am.br.pojo.dao.remoteop;

import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;

public class RemoteOpUtil 
{
   public static TMUserDefinedOperation getTMUserDefinitionOpertaion (String perlScript)
   {
      TMUserDefinedOperation op = new TMUserDefinedOperation("%perlbin%/perl");
      op.setInput(perlScript);  
      op.setPluginId("oracle.sysman.am");
      return op;
   } 
}
