package oracle.sysman.emas.model.unmanagedRsc.ldap;

/**
 * Information for an LDAP.
 */
public class LdapInfo
{
   /** The LDAP's display name. */
   private String name = "";
   /** The LDAP's specific type. */
   private String type = "";
   /** The LDAP's specific version. */
   private String version = "";
   /** The LDAP's host name or network address. */
   private String host = "";
   /** The LDAP's port. */
   private long port = 389;
   /** Whether the port is secure. */
   private boolean isSSL = false;


   /** One of the possible values of {@link LdapInfo #type}. */
   public static final String OID = "OID";
   /** One of the possible values of {@link LdapInfo #type}. */
   public static final String OVD = "OVD";
   /** One of the possible values of {@link LdapInfo #type}. */
   public static final String AD = "AD";
   /** One of the possible values of {@link LdapInfo #type}. */
   public static final String SUN = "SUN";
   /** One of the possible values of {@link LdapInfo #type}. */
   public static final String NOVELL = "NOVELL";

   /**
    * @param newName
    *           The new name.
    */
   public void setName(String newName)
   {
      name = newName;
   }

   /**
    * @return Get the name.
    */
   public String getName()
   {
      return name;
   }

   /**
    * @param newType
    *           The new Type.
    */
   public void setType(String newType)
   {
      type = newType;
   }

   /**
    * @return Get the Type.
    */
   public String getType()
   {
      return type;
   }

   /**
    * @param newVersion
    *           The new version.
    */
   public void setVersion(String newVersion)
   {
      version = newVersion;
   }

   /**
    * @return Get the version.
    */
   public String getVersion()
   {
      return version;
   }

   /**
    * @param newHost
    *           The new host.
    */
   public void setHost(String newHost)
   {
      host = newHost;
   }

   /**
    * @return Get the host.
    */
   public String getHost()
   {
      return host;
   }

   /**
    * @param newPort
    *           The new port.
    */
   public void setPort(long newPort)
   {
      port = newPort;
   }

   /**
    * @return Get the port.
    */
   public long getPort()
   {
      return port;
   }

   /**
    * @param newIsSSL
    *           Whether or not the port (and therefore the LDAP) is secure.
    */
   public void setIsSSL(boolean newIsSSL)
   {
      isSSL = newIsSSL;
   }

   /** @return Whether or not the port (and therefore the LDAP) is secure. */
   public boolean getIsSSL()
   {
      return isSSL;
   }
}
