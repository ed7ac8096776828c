/*
 * Command-line tool that reads the agent's targets.xml under the Oracle home given as the first
 * argument. For each oracle_ovd target it asks on the console for that component's keystore
 * password. It then exports the serverselfsigned certificate from the component's keys.jks and
 * imports it into the agent's monitoring wallet. exportCertificate and importCertificate can also
 * be called separately; each loads or creates its store from the given path.
 */
package oracle.sysman.emas.model.iam.common;

import java.io.ByteArrayInputStream;
import java.io.Console;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.security.auth.x500.X500Principal;

import oracle.security.pki.OracleWallet;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetsHandler;

public class GetOVDCertificate {
	
	public static void main(String args[]) throws Exception
	{
		int numArgs = args.length;
		if(numArgs < 1)
			throw new Exception("Provide the EMAgent OracleHome on the commandline");
		String emBits = args[0];
		FileInputStream targetsStream = new FileInputStream(emBits+File.separator+"sysman"+File.separator+"emd"+File.separator+"targets.xml");	  
		
		Vector<TargetInstance> targets;
		try {
			targets = TargetsHandler.parseTargetsFromStream(targetsStream);
		} finally {
			targetsStream.close();
		}
		Console console = System.console();
		String targetOI;
		String targetCp;
		String componentName;
		for (int i = 0; i < targets.size(); i++)
		{
			TargetInstance target = targets.get(i);
			
			if(target.getType().equals("oracle_ovd"))
			{	
				targetOI = target.getProperty("OracleInstance");
				targetCp = target.getProperty("CanonicalPath");
				// Takes the third slash-separated piece of the canonical path; for "/farm/ovd1"
				// the split gives "", "farm", "ovd1", so the component is "ovd1".
				componentName = targetCp.split("/")[2];
				System.out.println("Found one ovd "+targetCp);
				String alias = "serverselfsigned";
				String keyStorePath = targetOI+File.separator+"config"+File.separator+"OVD"+File.separator+componentName+File.separator+"keystores"+File.separator+"keys.jks";
				char[] password = console.readPassword("%s ", "Enter the KeyStore Password for "+componentName);
				System.out.println("keyStorePath = "+keyStorePath);
				Certificate certificate = GetOVDCertificate.exportCertificate(keyStorePath, password, alias);			
				
				X509Certificate cert = (X509Certificate) certificate;	
				
				// A missing keystore file loads as an empty store, so the certificate lookup
				// returns null and processing stops here.
				if (certificate == null)
					throw new Exception("No certificate with alias "+alias+" found in "+keyStorePath);
				String walletDir = args[0]+File.separator+"sysman"+File.separator+"config"+File.separator+"monwallet"+File.separator+"ewallet.p12";
				File wallet = new File(walletDir);
				// The certificate's subject DN is used as the alias, and importCertificate
				// compares it against the wallet's pending request DNs.
				GetOVDCertificate.importCertificate(walletDir, "<wallet-password>".toCharArray(),cert.getSubjectX500Principal().toString(), certificate);
				System.out.println("Completed importing OVD Certificate for "+componentName);
			}
		}
		
	}
	
	  public static Certificate exportCertificate(String filename, char[] password, String alias) throws Exception 
	  {
		    if (alias == null) 
		      throw new Exception("Alias required");  
		    if (password == null) 
		      password = new char[0];  
		    FileInputStream fis = null;
		    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		    try {  
		     
		      File file = new File(filename);
		      // When the file is absent, fis stays null and load initialises an empty keystore
		      // instead of failing.
		      if (file.exists())
		        fis = new FileInputStream(file); 
		      keyStore.load(fis, password);
		    } finally {
		    	 if (fis != null)
				        fis.close(); 
		    }
		    return keyStore.getCertificate(alias);
		  }
	  
	  public static void importCertificate(String filename, char[] password, String alias, Certificate certificate) throws Exception 
	  {
		    OracleWallet wallet = new OracleWallet();
		    File file = new File(filename);   
		    // An existing wallet is opened with the password; otherwise a new one is created with
		    // it and saved to the same location below.
		    if (file.exists()) {
		      wallet.open(filename, password);
		    } else {
		      wallet.create(password);
		    } 
		    boolean trustPoint = true;
		    X500Principal newDNObj = new X500Principal(alias);
		    // a certificate matching a pending request DN is not imported as a trust point
		    for (X500Principal existingDNObj : wallet.getCertReqDNs(0, true)) {
		      if (newDNObj.equals(existingDNObj)) {
		        trustPoint = false;
		        break;
		      } 
		    } 
		    InputStream inStream = new ByteArrayInputStream(certificate.getEncoded());
		    wallet.importCert(inStream, trustPoint);
		    // The save step takes a directory, so a file path such as .../monwallet/ewallet.p12 is
		    // reduced to its parent .../monwallet.
		    if (!file.isDirectory())
		      file = file.getParentFile(); 
		    wallet.saveAs(file.toString());
	  }
}
