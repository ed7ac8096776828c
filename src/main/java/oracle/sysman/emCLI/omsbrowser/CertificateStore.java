/*
 * Collects trusted certificates from key store files and from the JVM's default trust material,
 * and appends certificates to a key store file. A store is read by loading it without a password,
 * feeding it to a TrustManagerFactory, and taking the accepted issuers of each X509 trust manager
 * it yields. getAcceptedIssuers unions the local file, the home file and the default store.
 * addTrustedCertificates loads a store, adds entries under fresh aliases and rewrites the file.
 * Failures are rethrown as CertificateException with the cause attached and are logged only in
 * debug mode.
 */
package oracle.sysman.emCLI.omsbrowser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emSDK.emCLI.Files;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.Utility;

public class CertificateStore {

   /**
    * A HashSet merges certificates that appear in more than one source, so each one is returned
    * once, in no fixed order.
    */
   public static X509Certificate[] getAcceptedIssuers(CLIClientConfigurationManager conf) throws CertificateException {

      Set trusted=new HashSet();
      File file=conf.getLocalKeyStoreFile();
      trusted.addAll(CertificateStore.getTrustedCertificates(file));
      file=conf.getHomeKeyStoreFile();
      trusted.addAll(CertificateStore.getTrustedCertificates(file));
      // A null KeyStore makes TrustManagerFactory.init fall back to the platform's default trust
      // store.
      trusted.addAll(CertificateStore.getTrustedCertificates((KeyStore)null));

      X509Certificate[] certs=new X509Certificate[trusted.size()];
      return (X509Certificate[])trusted.toArray(certs);
   }

   /**
    * Only X509TrustManager instances contribute; any other trust manager type from the factory is
    * ignored.
    */
   private static Set getTrustedCertificates(KeyStore ks) throws CertificateException {

      Set trusted=new HashSet();
      String tma=TrustManagerFactory.getDefaultAlgorithm();
      TrustManagerFactory tmf;
      try {
         tmf=TrustManagerFactory.getInstance(tma);
         tmf.init(ks);
      } catch (NoSuchAlgorithmException e) {
         CertificateException ex=new CertificateException();
         ex.initCause(e);
         throw ex;
      } catch (KeyStoreException e) {
         CertificateException ex=new CertificateException();
         ex.initCause(e);
         throw ex;
      }

      TrustManager[] tms=tmf.getTrustManagers();
      for (int i=0; i<tms.length; i++) {
         if (tms[i] instanceof X509TrustManager) {
            X509TrustManager tm=(X509TrustManager)tms[i];
            X509Certificate[] certs=tm.getAcceptedIssuers();
            trusted.addAll(Arrays.asList(certs));
         }
      }
      return trusted;
   }

   /**
    * A null or missing file yields an empty set, so a store that is absent is not an error, while
    * a file that exists but fails to load throws.
    */
   private static Set getTrustedCertificates(File keyStoreFile) throws CertificateException {

      if (keyStoreFile == null) {
         return new HashSet(0);
      }
      BufferedInputStream ksin=null;

      try {
         KeyStore ks;
         try {
            ks=KeyStore.getInstance(KeyStore.getDefaultType());
            ksin=new BufferedInputStream(new FileInputStream(keyStoreFile));
         } catch (KeyStoreException e) {
            CertificateStore.log("KeyStoreException " + e.getMessage());
            CertificateException ex=new CertificateException();
            ex.initCause(e);
            throw ex;
         } catch (FileNotFoundException e) {
            CertificateStore.log("FileNotFoundException " + e.getMessage());
            return new HashSet(0);
         }

         try {
            // A null password loads the entries without verifying the store's integrity.
            ks.load(ksin, null);
         } catch (IOException e) {
            CertificateStore.log("FileNotFoundException2 " + e.getMessage());
            CertificateException ex=new CertificateException();
            ex.initCause(e);
            throw ex;
         } catch (NoSuchAlgorithmException e) {
            CertificateStore.log("NoSuchAlgorithmException " + e.getMessage());
            CertificateException ex=new CertificateException();
            ex.initCause(e);
            throw ex;
         }

         return CertificateStore.getTrustedCertificates(ks);
      } finally {
         if (ksin != null) 
            try { ksin.close(); } catch (IOException e) {}
      }
   }

   /**
    * If the file does not exist, ksin stays null and load(null, null) starts an empty store, so
    * the file is created on save. Aliases continue from the current entry count: a store holding 3
    * entries that receives 2 certificates gains "cert4" and "cert5".
    */
   public static void addTrustedCertificates(File keyStoreFile, char[] password, Set certs) throws CertificateException {

      KeyStore ks=null;
      BufferedInputStream ksin=null;
      try {
         try {
            ks=KeyStore.getInstance(KeyStore.getDefaultType());
            ksin=new BufferedInputStream(new FileInputStream(keyStoreFile));
         } catch (KeyStoreException e) {
            CertificateStore.log("KeyStoreException " + e.getMessage());
            CertificateException ex=new CertificateException();
            ex.initCause(e);
            throw ex;
         } catch (FileNotFoundException e) {
            CertificateStore.log("FileNotFoundException " + e.getMessage());
         }

         try {
            ks.load(ksin, null);
         } catch (IOException e){
            CertificateStore.log("IOException " + e.getMessage());
            CertificateException ex=new CertificateException();
            ex.initCause(e);
            throw ex;
         } catch (NoSuchAlgorithmException e) {
            CertificateStore.log("NoSuchAlgorithmException2 " + e.getMessage());
            CertificateException ex=new CertificateException();
            ex.initCause(e);
            throw ex;
         }
      } finally {
         if (ksin != null) try { ksin.close(); } catch (IOException e) {}
      }

      int ncerts;
      try {
         ncerts=ks.size();
      } catch (KeyStoreException e){
         CertificateStore.log("KeyStoreException3 " + e.getMessage());
         CertificateException ex=new CertificateException();
         ex.initCause(e);
         throw ex;
      }

      for (Iterator iter=certs.iterator(); iter.hasNext();) {
         ncerts++;
         X509Certificate cert=(X509Certificate)iter.next();
         String alias="cert" + ncerts;
         try {
            ks.setCertificateEntry(alias, cert);
         } catch (KeyStoreException e) {
            CertificateStore.log("KeyStoreException4 " + e.getMessage());
            CertificateException ex=new CertificateException();
            ex.initCause(e);
            throw ex;
         }
      }

      BufferedOutputStream ksout=null;

      try {
         Files files = Utility.getFiles();
         // File access is set up through the Files utility before the store is truncated and
         // written back under the given password.
         files.establishUserAccessOnlyFile( keyStoreFile.toString(),true );
         ksout=new BufferedOutputStream(new FileOutputStream(keyStoreFile, false));
         ks.store(ksout, password);
      } catch (FileNotFoundException e) {
         CertificateStore.log("FileNotFoundException3 " + e.getMessage());
         CertificateException ex=new CertificateException();
         ex.initCause(e);
         throw ex;
      } catch (KeyStoreException e) {
         CertificateStore.log("FileNotFoundException5 " + e.getMessage());
         CertificateException ex=new CertificateException();
         ex.initCause(e);
         throw ex;
      } catch (IOException e) {
         CertificateStore.log("IOException5 " + e.getMessage());
         CertificateException ex=new CertificateException();
         ex.initCause(e);
         throw ex;
      } catch (NoSuchAlgorithmException e) {
         CertificateStore.log("NoSuchAlgorithmException2 " + e.getMessage());
         CertificateException ex=new CertificateException();
         ex.initCause(e);
         throw ex;
      } finally {
         if (ksout != null) try { ksout.close(); } catch (IOException e) {}
      }

   }
   
   /**
    * Messages are written at INFO level only in debug mode and are dropped otherwise.
    */
   static void log(String s)
   {
      if( CLIClientConfigurationManager.isDebugMode() )
      {
         Logging.getLogger().log(Level.INFO, s);
      }
   }

}
