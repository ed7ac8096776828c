/*
 * Carries the SSL settings between the admin bean and its callers: wallet and truststore locations
 * with their passwords, the chosen auth type, the cipher suites and protocol versions for each
 * side, the lists of available wallets and truststores, and the assembled parameter map. Every
 * setter stores the reference it is given, so arrays, lists and the map stay shared with the
 * caller.
 */
package oracle.sysman.emas.model.vs;

import java.util.ArrayList;
import java.util.Map;

import oracle.sysman.emas.model.sslconfig.WalletMetaDataInfo;

public class AdvancedSettingsInfo {
    private String clientWallet;
    private String serverWallet;
    private String clientTruststore;
    private String serverTruststore;
    
    /**
     * Passwords are held as char arrays by reference, so clearing the caller's array also clears
     * the value stored here.
     */
    private char[] m_serverWalletPasswordChars;
    private char[] m_clientWalletPasswordChars;
    private char[] m_serverTruststorePasswordChars;
    private char[] m_clientTruststorePasswordChars;
    
    private boolean m_trustPointTransfer;
    /**
     * The bean seeds this with the first auth type offered and reads it back as the default when
     * looking up cipher suites.
     */
    private String m_clientAuthType;

    /**
     * Selected suite names. reInitSettings fills both sides with every offered suite, and
     * clientAuthTypeChanged refills the server side.
     */
    private String[] m_serverCipherSuites;
    private String[] m_clientCipherSuites;
    /**
     * These hold version values from SSLConfigLib's display map, not the display labels.
     */
    private String[] m_serverSSLVersions;
    private String[] m_clientSSLVersions;
    private ArrayList<WalletMetaDataInfo> m_clientWalletsList;
    private ArrayList<WalletMetaDataInfo> m_serverWalletsList;
    private ArrayList<WalletMetaDataInfo> m_clientTruststoreList;
    private ArrayList<WalletMetaDataInfo> m_serverTruststoreList;
    
    /**
     * The bean's apply methods replace this whole map; server keys are "AuthType", "Ciphers",
     * "SSLVersion" and "IsSSLOn", and client entries use the "ClientParameter." prefix.
     */
    private Map<String, Object> m_sslParams;
  

    public AdvancedSettingsInfo() {
            super();
    }

    public void setClientWallet(String clientWallet) {
            this.clientWallet = clientWallet;
    }

    public String getClientWallet() {
            return clientWallet;
    }

    public void setServerWallet(String serverWallet) {
            this.serverWallet = serverWallet;
    }

    public String getServerWallet() {
            return serverWallet;
    }
 

    public void setTrustPointTransfer(boolean trustPointTransfer) {
            m_trustPointTransfer = trustPointTransfer;
    }

    public boolean getTrustPointTransfer() {
            return m_trustPointTransfer;
    }

    /**
     * The array is stored as given, so the bean's getSSLVersions, which falls back to this array
     * when no suites are passed, sees any later changes made to it.
     */
    public void setServerCipherSuites(String[] serverCipherSuites) {
        m_serverCipherSuites = serverCipherSuites;
    }

    public String[] getServerCipherSuites() {
        return m_serverCipherSuites;
    }

    public void setClientCipherSuites(String[] clientCipherSuites) {
        m_clientCipherSuites = clientCipherSuites;
    }

    public String[] getClientCipherSuites() {
        return m_clientCipherSuites;
    }

    public void setClientWalletsList(ArrayList<WalletMetaDataInfo> clientWalletsList) {
        this.m_clientWalletsList = clientWalletsList;
    }

    public ArrayList<WalletMetaDataInfo> getClientWalletsList() {
        return m_clientWalletsList;
    }

    public void setServerWalletsList(ArrayList<WalletMetaDataInfo> serverWalletsList) {
        this.m_serverWalletsList = serverWalletsList;
    }

    public ArrayList<WalletMetaDataInfo> getServerWalletsList() {
        return m_serverWalletsList;
    }

    public void setSslParams(Map<String, Object> sslParams) {
        m_sslParams = sslParams;
    }

    public Map<String, Object> getSslParams() {
        return m_sslParams;
    }

    public void setServerSSLVersions(String[] SSLSSLVersion) {
        m_serverSSLVersions = SSLSSLVersion;
    }

    public String[] getServerSSLVersions() {
        return m_serverSSLVersions;
    }

    public void setClientSSLVersions(String[] SSLSSLVersion) {
        this.m_clientSSLVersions = SSLSSLVersion;
    }

    public String[] getClientSSLVersions() {
        return m_clientSSLVersions;
    }

    /**
     * Changing this alone does not refresh the bean's cipher lists; the bean's
     * clientAuthTypeChanged or setAdvancedSettingsInfo must run for that.
     */
    public void setClientAuthType(String authType) {
        this.m_clientAuthType = authType;
    }

    public String getClientAuthType() {
        return m_clientAuthType;
    }    

  public void setServerWalletPasswordChars(char[] serverWalletPasswordChars)
  {
      m_serverWalletPasswordChars = serverWalletPasswordChars;
  }

  public char[] getServerWalletPasswordChars()
  {
      return m_serverWalletPasswordChars;
  }

  public void setClientWalletPasswordChars(char[] clientWalletPasswordChars)
  {
      m_clientWalletPasswordChars = clientWalletPasswordChars;
  }

  public char[] getClientWalletPasswordChars()
  {
      return m_clientWalletPasswordChars;
  }

  public void setClientTruststore(String newClientTruststore) {
    clientTruststore = newClientTruststore;
  }

  public String getClientTruststore() {
    return clientTruststore;
  }
  
  public void setServerTruststore(String newServerTruststore) {
    serverTruststore = newServerTruststore;
  }

  public String getServerTruststore() {
    return serverTruststore;
  }

  public void setServerTruststorePasswordChars(char[] serverTruststorePasswordChars)
  {
      m_serverTruststorePasswordChars = serverTruststorePasswordChars;
  }

  public char[] getServerTruststorePasswordChars()
  {
      return m_serverTruststorePasswordChars;
  }

  public void setClientTruststorePasswordChars(char[] clientTruststorePasswordChars)
  {
      m_clientTruststorePasswordChars = clientTruststorePasswordChars;
  }

  public char[] getClientTruststorePasswordChars()
  {
      return m_clientTruststorePasswordChars;
  }    

  public void setClientTruststoreList(ArrayList<WalletMetaDataInfo> clientTruststoreList) {
    this.m_clientTruststoreList = clientTruststoreList;
  }

  public ArrayList<WalletMetaDataInfo> getClientTruststoreList() {
    return m_clientTruststoreList;
  }

  public void setServerTruststoreList(ArrayList<WalletMetaDataInfo> serverTruststoreList) {
    this.m_serverTruststoreList = serverTruststoreList;
  }

  public ArrayList<WalletMetaDataInfo> getServerTruststoreList() {
    return m_serverTruststoreList;
  }  
}
