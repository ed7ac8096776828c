/*
 * Defines the adapter kinds an adapter binding can wrap, as fixed shared instances keyed by
 * integer codes. parseMBeanFormat maps a reported adapter name to one of them, and getStringKey
 * and getIconKey turn the code into resource and icon keys. BindingType calls parseMBeanFormat
 * when it builds an adapter binding, so its adapter keys come from these instances.
 */
package oracle.sysman.emai.model.sca.share.common;

/**
 * class used for adapter binding subtypes.
 */

public final class AdapterBindingType extends BindingImplType
  {
    /**
     * Same text that parseMBeanFormat matches, ignoring case, to return ADAPTER_GENERIC.
     */
    public static final String ADAPTER_GENERIC_JCA      = "ADAPTER_GENERIC_JCA";

    /**
     * Codes only need to be distinct within this class; both key switches dispatch on them, so a
     * new adapter needs a code, a constant and a case in each switch.
     */
    private static final int _AD_AQ      = 0;
    private static final int _AD_CUSTOM  = 1;
    private static final int _AD_DB      = 2;
    private static final int _AD_FILE    = 3;
    private static final int _AD_FTP     = 4;
    private static final int _AD_JMS     = 5;
    private static final int _AD_MQ      = 6;
    private static final int _AD_BAM     = 7;
    private static final int _AD_TCP     = 8;
    private static final int _AD_GENERIC = 10;

    /**
     * These labels feed toString only; localized text comes from getStringKey through getString.
     */
    public static final AdapterBindingType ADAPTER_AQ       = new AdapterBindingType(_AD_AQ,      "AQ Adapter");
    public static final AdapterBindingType ADAPTER_GENERIC  = new AdapterBindingType(_AD_GENERIC, "JCA Adatper");
    public static final AdapterBindingType ADAPTER_CUSTOM   = new AdapterBindingType(_AD_CUSTOM,  "Custom Adatper");
    public static final AdapterBindingType ADAPTER_DB       = new AdapterBindingType(_AD_DB,      "DB Adapter");
    public static final AdapterBindingType ADAPTER_FILE     = new AdapterBindingType(_AD_FILE,    "File Adapter");
    public static final AdapterBindingType ADAPTER_FTP      = new AdapterBindingType(_AD_FTP,     "FTP Adapter");
    public static final AdapterBindingType ADAPTER_JMS      = new AdapterBindingType(_AD_JMS,     "JMS Adapter");
    public static final AdapterBindingType ADAPTER_MQ       = new AdapterBindingType(_AD_MQ,      "MQ Adapter");
    public static final AdapterBindingType ADAPTER_BAM      = new AdapterBindingType(_AD_BAM,     "BAM Adapter");
    public static final AdapterBindingType ADAPTER_TCP      = new AdapterBindingType(_AD_TCP,     "TCP Adapter");


    protected AdapterBindingType(
      int    type,
      String typeStr)
    {
      super(type, typeStr);
    }



    /**
     * Given an mbean value for the tip adapter type, returns the AdapterBindingType
     * that most closely corresponds.
     *
     * @param mbeanFormat
     * @return
     */
    public static AdapterBindingType parseMBeanFormat(String mbeanFormat)
    {

      // Null and any unrecognised name fall back to ADAPTER_CUSTOM, so the result is never null;
      // matching ignores case, e.g. "DATABASE" and "database" both give ADAPTER_DB.
      if(mbeanFormat == null){
        return ADAPTER_CUSTOM;
      }
      else if(mbeanFormat.equalsIgnoreCase("ADAPTER_GENERIC_JCA"))
      {
        return ADAPTER_GENERIC;
      }
      else if(mbeanFormat.equalsIgnoreCase("Database"))
      {
        return ADAPTER_DB;
      }
      else if(mbeanFormat.equalsIgnoreCase("File"))
      {
        return ADAPTER_FILE;
      }
      else if(mbeanFormat.equalsIgnoreCase("JMS"))
      {
        return ADAPTER_JMS;
      }
      else if(mbeanFormat.equalsIgnoreCase("ftp"))
      {
        return ADAPTER_FTP;
      }
      else if(mbeanFormat.equalsIgnoreCase("bam"))
      {
        return ADAPTER_BAM;
      }
      else if(mbeanFormat.equalsIgnoreCase("tcp"))
      {
        return ADAPTER_TCP;
      }
      else
      {
        return ADAPTER_CUSTOM;
      }
    }

    /**
     * Maps the code to a resource key; the generic JCA adapter uses BINDING_TYPE_ADAPTER rather
     * than an ADAPTER_ key, and a code outside the cases gives null.
     */
    public String getStringKey()
    {
      String rscKey = null;
      switch (_type)
      {
      case _AD_AQ:
        rscKey = "ADAPTER_AQ";
        break;
      case _AD_CUSTOM:
        rscKey = "ADAPTER_CUSTOM";
        break;
      case _AD_DB:
        rscKey = "ADAPTER_DB";
        break;
      case _AD_FILE:
        rscKey = "ADAPTER_FILE";
        break;
      case _AD_FTP:
        rscKey = "ADAPTER_FTP";
        break;
      case _AD_JMS:
        rscKey = "ADAPTER_JMS";
        break;
      case _AD_MQ:
        rscKey = "ADAPTER_MQ";
        break;
      case _AD_BAM:
        rscKey = "ADAPTER_BAM";
        break;
      case _AD_TCP:
        rscKey = "ADAPTER_TCP";
        break;
      case _AD_GENERIC:
        rscKey = "BINDING_TYPE_ADAPTER";
        break;
      }
      return rscKey ;
    }

    /**
     * BAM and TCP adapters have no case here, so their icon key is null; the generic adapter uses
     * ADAPTER_JCA_GENERIC.
     */
    public String getIconKey()
    {
      String iconKey = null;
      switch (_type)
      {
      case _AD_AQ:
        iconKey = "ADAPTER_AQ_SMALL";
        break;
      case _AD_CUSTOM:
        iconKey = "ADAPTER_CUSTOM_SMALL";
        break;
      case _AD_DB:
        iconKey = "ADAPTER_DB_SMALL";
        break;
      case _AD_FILE:
        iconKey = "ADAPTER_FILE_SMALL";
        break;
      case _AD_FTP:
        iconKey = "ADAPTER_FTP_SMALL";
        break;
      case _AD_JMS:
        iconKey = "ADAPTER_JMS_SMALL";
        break;
      case _AD_MQ:
        iconKey = "ADAPTER_MQ_SMALL";
        break;
      case _AD_GENERIC:
        iconKey = "ADAPTER_JCA_GENERIC";
        break;
      }
      return iconKey;
    }
  }
