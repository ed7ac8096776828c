/*
 * Acts as a remote client proxy for the discovery application module. Each method does no work
 * locally. It passes its method name, an array of parameter type names and an array of argument
 * values to riInvokeExportedMethod, and the module on the server runs the real method. Overloads
 * that share one name differ only in their type-name arrays. Primitive values are boxed before
 * they are sent, and a returned Object is cast back to the declared type.
 */
package oracle.sysman.bda.discovery.model.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.bda.discovery.model.applicationModule.common.BDADiscoveryAM;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * The method names and type strings here must match the server module's exported signatures
 * exactly, because the call is resolved by those strings and not by Java linkage.
 */
public class BDADiscoveryAMClient
   extends ApplicationModuleImpl
   implements BDADiscoveryAM {

   public BDADiscoveryAMClient() {
      super();
   }

   public void updateClouderaManagerDetails(String oldClouderaUrl, String clouderaUrl, String clouderaUsername, String clouderaPassword) {
      // The four type names select this overload. Two others share the name: one takes a fifth
      // boolean argument and one takes a credential reference.
      riInvokeExportedMethod(this,"updateClouderaManagerDetails",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String"},new Object[]{oldClouderaUrl, clouderaUrl, clouderaUsername, clouderaPassword});
   }

   public void updateClouderaManagerDetails(String oldClouderaUrl, String clouderaUrl, String clouderaUsername, String clouderaPassword, boolean valid) {
      // The flag is sent boxed as a Boolean, while its type string stays "boolean", so the
      // primitive-parameter overload is the one chosen.
      riInvokeExportedMethod(this,"updateClouderaManagerDetails",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","boolean"},new Object[]{oldClouderaUrl, clouderaUrl, clouderaUsername, clouderaPassword, Boolean.valueOf(valid)});
   }

   public void getClouderaManagers() {
      // Calls without arguments pass null for both the type-name array and the value array.
      riInvokeExportedMethod(this,"getClouderaManagers",null,null);
   }

   public void getSoftwareDetails() {
      riInvokeExportedMethod(this,"getSoftwareDetails",null,null);
   }

   public void createTargets() {
      riInvokeExportedMethod(this,"createTargets",null,null);
   }

   public void initializeBDAs(String hostname, EMCredentialReference agentCredRef) {
      // Non-JDK parameter types are named by their fully qualified class name, in the same form
      // used for java.lang.String.
      riInvokeExportedMethod(this,"initializeBDAs",new String[]{"java.lang.String","oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference"},new Object[]{hostname, agentCredRef});
   }

   public void updatePDUDetails(String bdaName, String pduName, String communityString, String timeout, String port, String module) {
      // The timeout and port go across as strings, so the proxy performs no numeric conversion or
      // range check before sending them.
      riInvokeExportedMethod(this,"updatePDUDetails",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","java.lang.String","java.lang.String"},new Object[]{bdaName, pduName, communityString, timeout, port, module});
   }

   public void updateCiscoSwitchDetails(String bdaName, String ciscoSwitchName, String communityString, String timeout, String port) {
      riInvokeExportedMethod(this,"updateCiscoSwitchDetails",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","java.lang.String"},new Object[]{bdaName, ciscoSwitchName, communityString, timeout, port});
   }

   public void updateAgentCredentials(String bdaName, String hostname, EMCredentialReference credRef) {
      riInvokeExportedMethod(this,"updateAgentCredentials",new String[]{"java.lang.String","java.lang.String","oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference"},new Object[]{bdaName, hostname, credRef});
   }

   public void updateIlomCredentials(String bdaName, String ilomName, EMCredentialReference credRef) {
      riInvokeExportedMethod(this,"updateIlomCredentials",new String[]{"java.lang.String","java.lang.String","oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference"},new Object[]{bdaName, ilomName, credRef});
   }

   public void updateSwitchCredentials(String bdaName, String switchName, EMCredentialReference credRef) {
      riInvokeExportedMethod(this,"updateSwitchCredentials",new String[]{"java.lang.String","java.lang.String","oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference"},new Object[]{bdaName, switchName, credRef});
   }

   public void updateClouderaManagerDetails(String oldClouderaUrl, String clouderaUrl, EMCredentialReference cmCredRef) {
      riInvokeExportedMethod(this,"updateClouderaManagerDetails",new String[]{"java.lang.String","java.lang.String","oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference"},new Object[]{oldClouderaUrl, clouderaUrl, cmCredRef});
   }

   public boolean isAllClouderaManagerValid() {
      // The reply comes back as a plain Object whatever the server method declares.
      Object _ret =  riInvokeExportedMethod(this,"isAllClouderaManagerValid",null,null);
      // The reply is cast to Boolean and unboxed, so a null reply would raise a
      // NullPointerException here and any other type would raise a ClassCastException.
      return ((Boolean)_ret).booleanValue();
   }

   public void longRunningProcess() {
      riInvokeExportedMethod(this,"longRunningProcess",null,null);
   }
}
