/*
 * Builds credential request objects from plain string arguments and sends each one through the
 * inherited execute call. That call takes the request, the expected result class and an
 * identifier, and its result is cast to that class. Adding, reading and removing a credential are
 * all keyed by emGuid, and every read or removal also carries a wallet password. No state is kept
 * between calls, so the methods can be called in any order.
 */
package oracle.sysman.apm.ruei.ws.client.credential;

import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.RueiServiceBase;
import oracle.sysman.apm.ruei.ws.types.credential.AddCredentialRequest;
import oracle.sysman.apm.ruei.ws.types.credential.AddCredentialResponse;
import oracle.sysman.apm.ruei.ws.types.credential.CredentialInfo;
import oracle.sysman.apm.ruei.ws.types.credential.GetCredentialRequest;
import oracle.sysman.apm.ruei.ws.types.credential.GetCredentialResponse;
import oracle.sysman.apm.ruei.ws.types.credential.RemoveCredentialRequest;
import oracle.sysman.apm.ruei.ws.types.credential.RemoveCredentialResponse;

public class RueiCredentialServiceClient extends  RueiServiceBase {
        
    public RueiCredentialServiceClient() {
        super("CredentialService","uxCredentialService","http://model.apm.sysman.oracle/");            
    }    
    
    /**
     * The id argument is never placed on the request; it only goes to execute as the third
     * argument, next to the request and the response class.
     */
    public AddCredentialResponse addCredential(String emGuid,String hostName,String port,String sid,
              String userName,String dbPwd,String walletPwd,String connectDescriptor,String id )
          throws RUEIWSException {
        
        AddCredentialRequest  request=new AddCredentialRequest();
        request.setEmGuid(emGuid);
        request.setHostName(hostName);
        request.setPort(port);
        request.setSid(sid);
        request.setUserName(userName);
        request.setDbPwd(dbPwd);
        request.setWalletPwd(walletPwd);
        request.setConnectDescriptor(connectDescriptor);
                
        AddCredentialResponse response = 
          (AddCredentialResponse) execute(request,
                                                  AddCredentialResponse.class,id) ;
        return response;
    }
     
    /**
     * Sends the same GetCredentialRequest as the three-argument overload, but the wallet password
     * is set to an empty string instead of being left unset, and the reply is read as a
     * GetCredentialResponse.
     */
    public GetCredentialResponse getCredential(String emGuid, String id) throws RUEIWSException {
        
        GetCredentialRequest  request=new GetCredentialRequest();
        request.setEmGuid(emGuid);
        request.setWalletPwd("");
                
        GetCredentialResponse response = 
          (GetCredentialResponse) execute(request,
                                                  GetCredentialResponse.class,id) ;
        return response;
    }

    /**
     * Sends the same request type as the two-argument overload but asks execute for a
     * CredentialInfo, so the cast result is a CredentialInfo and not a GetCredentialResponse; the
     * two overloads differ only in the password passed and the class requested.
     */
    public CredentialInfo getCredential(String emGuid, String walletPwd,
                                        String id) throws RUEIWSException {
        CredentialInfo ci = null;
        GetCredentialRequest request = new GetCredentialRequest();
        request.setEmGuid(emGuid);
        request.setWalletPwd(walletPwd);

        ci =
                (CredentialInfo)execute(request, CredentialInfo.class, id);
        return ci;
    }
    
    public RemoveCredentialResponse removeCredential(String emGuid, String walletPwd,
                                        String id) throws RUEIWSException {
            
            RemoveCredentialRequest  request=new RemoveCredentialRequest();
            request.setEmGuid(emGuid);
            request.setWalletPwd(walletPwd);
                    
            RemoveCredentialResponse response = 
              (RemoveCredentialResponse) execute(request,
                                                      RemoveCredentialResponse.class,id) ;
            return response;
        }
}
