/*
 * An X509TrustManager that either accepts every server chain when trustall is set, or requires
 * each certificate in the chain to appear among the issuers gathered by CertificateStore from the
 * configured key store files and the default trust store. Client chains are accepted without
 * checks.
 */
package oracle.sysman.emCLI.omsbrowser;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import oracle.sysman.emCLI.CLIClientConfigurationManager;

public class CLIX509TrustManager implements X509TrustManager {

   private boolean trustall;
   private CLIClientConfigurationManager conf;

   public CLIX509TrustManager(boolean trustall, CLIClientConfigurationManager conf) {
      this.trustall=trustall;
      this.conf=conf;
   }

   public void checkClientTrusted(X509Certificate[] chain, String authType)
         throws CertificateException {
      // client certificates are not checked.
   }
 
   public void checkServerTrusted(X509Certificate[] chain, String authType)
         throws CertificateException {
      if (trustall) {
         return;
      }
      
      // The issuer set is rebuilt on every check, and every certificate in the chain must match
      // one exactly, not just the root; an empty chain passes.
      List<X509Certificate> certs=Arrays.asList(getAcceptedIssuers());
      for (int i=0; i<chain.length; i++) {
         if (! certs.contains(chain[i])) {
            throw new CertificateException();
         }
      }
   }

   public X509Certificate[] getAcceptedIssuers() {
      X509Certificate[] certs=null;
      try {
         certs=CertificateStore.getAcceptedIssuers(conf);
      } catch (CertificateException e) {
         // getAcceptedIssuers cannot declare CertificateException, so a load failure surfaces as
         // an Error with the original as its cause.
         Error ex=new Error();
         ex.initCause(e);
         throw ex;
      }
      return certs;
   }

}
