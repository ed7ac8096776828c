/*
 * Classifies SCA bindings from their reported type string and maps each kind to resource and icon
 * keys. parseMBeanFormat returns a shared instance for most kinds, but for JCA bindings builds a
 * new AdapterType on each call, carrying the adapter subtype from AdapterBindingType. For adapter
 * instances getStringKey and getIconKey delegate to that subtype; every other kind answers from
 * its own code.
 */
package oracle.sysman.emai.model.sca.share.common;

public class BindingType extends AbstractEntityType {
    private BindingType(int type, String typeStr) {
        super(type, typeStr);
    }

    /**
     * The _ADAPTER code is used only by AdapterType instances, which lets the key switches call
     * getImplType for it.
     */
    private static final int _WS = 0;
    private static final int _ADAPTER = 1;
    private static final int _JAVA = 2;
    private static final int _SDO = 3;
    private static final int _WSIF = 4;
    private static final int _B2B = 5;
    private static final int _ADF = 6;
    private static final int _DIRECT = 7;
    private static final int _EJB = 8;
    private static final int _HTTP = 9;
    private static final int _GENERIC = 10;

    // no adapter type here; adapter bindings are created per subtype in parseMBeanFormat
    public static final BindingType WEBSERVICE_TYPE = new BindingType(_WS, "Web service binding");

    public static final BindingType JAVA_TYPE = new BindingType(_JAVA, "Java binding");

    public static final BindingType SDO_TYPE = new BindingType(_SDO, "SDO binding");

    public static final BindingType WSIF_TYPE = new BindingType(_WSIF, "WSIF binding");

    public static final BindingType B2B_TYPE = new BindingType(_B2B, "B2B binding");

    public static final BindingType ADF_TYPE = new BindingType(_ADF, "ADF binding");

    public static final BindingType DIRECT_TYPE = new BindingType(_DIRECT, "Direct binding");

    public static final BindingType EJB_TYPE = new BindingType(_EJB, "EJB binding");
    
    public static final BindingType HTTP_TYPE = new BindingType(_HTTP, "HTTP binding");

    public static final BindingType GENERIC_TYPE = new BindingType(_GENERIC, "Generic binding");

    /**
     * Adapter bindings are the only kind with a subtype; getImplType here overrides the base
     * version, which returns null.
     */
    public static class AdapterType extends BindingType {
        private BindingImplType _implType;

        private AdapterType(int type, String typeStr, BindingImplType implType) {
            super(type, typeStr);
            _implType = implType;
        }

        public BindingImplType getImplType() {
            return _implType;
        }
    }

    /**
     * Order matters: "binding.ws" with impl "http" is checked before plain "binding.ws", so it
     * becomes HTTP_TYPE while any other impl, or null, gives WEBSERVICE_TYPE; unmatched type
     * strings give GENERIC_TYPE.
     */
    public static BindingType parseMBeanFormat(String type, String implTypeStr) {
      if (type.equals("binding.ws") && implTypeStr!=null && implTypeStr.equals("http")) {
          return HTTP_TYPE;
      }
      else if (type.equals("binding.ws")) {
        return WEBSERVICE_TYPE;
      }
      else if (type.equals("binding.jca")) {
          // AdapterBindingType.parseMBeanFormat never returns null, so every adapter binding has a
          // subtype; e.g. impl "File" gives keys ADAPTER_FILE and ADAPTER_FILE_SMALL.
          BindingImplType implType = AdapterBindingType.parseMBeanFormat(implTypeStr);
          // A new instance per call, so adapter bindings cannot be compared by identity as the
          // shared constants can.
          return new AdapterType(_ADAPTER, "Adapter binding", implType);
      } else if (type.equals("binding.wsif")) {
        return WSIF_TYPE;
      } else if (type.equals("binding.java")) {
        return JAVA_TYPE;
      } else if (type.equals("binding.sdo")) {
        return SDO_TYPE;
      } else if (type.equals("binding.b2b")) {
        return B2B_TYPE;
      } else if (type.equals("binding.adf")) {
        return ADF_TYPE;
      } else if (type.equals("binding.direct")) {
        return DIRECT_TYPE;
      } else if (type.equals("binding.ejb")) {
        return EJB_TYPE;
        }
      return GENERIC_TYPE;
    }

    /**
     * Prepends "binding." and passes an empty impl string, so "ws" gives WEBSERVICE_TYPE and "jca"
     * an adapter wrapping ADAPTER_CUSTOM.
     */
    public static BindingType parseLocatorFormat(String locatorFormat) {
      return parseMBeanFormat("binding." + locatorFormat, "");
    }

    /**
     * With a subtype, e.g. ("ws", "http") gives HTTP_TYPE and ("jca", "JMS") an adapter wrapping
     * ADAPTER_JMS.
     */
    public static BindingType parseLocatorFormat(String locatorFormat, String subType) {
        return parseMBeanFormat("binding." + locatorFormat, subType);
      }

    // this method is really just applicable to adapter bindings with subtypes
    public BindingImplType parseImplMBeanFormat(String mbeanFormat) {
        // Returns null here, and AdapterType does not override it, so adapter bindings return null
        // too.
        return null;
    }

    public BindingImplType getImplType() {
      return null;
    }

    public String getStringKey() {
        String rscKey = null;
        switch (_type) {
        case _WS:
            rscKey = "BINDING_TYPE_WS";
            break;
        case _ADAPTER:
            // Delegates to the adapter subtype, e.g. ADAPTER_DB yields "ADAPTER_DB" and the
            // generic JCA adapter "BINDING_TYPE_ADAPTER".
            rscKey = getImplType().getStringKey();
            break;
        case _JAVA:
            rscKey = "BINDING_TYPE_JAVA";
            break;
        case _SDO:
            rscKey = "BINDING_TYPE_SDO";
            break;
        case _WSIF:
            rscKey = "BINDING_TYPE_WSIF";
            break;
        case _B2B:
            rscKey = "BINDING_TYPE_B2B";
            break;
        case _ADF:
            rscKey = "BINDING_TYPE_ADF";
            break;
        case _DIRECT:
            rscKey = "BINDING_TYPE_DIRECT";
            break;
        case _EJB:
            rscKey = "BINDING_TYPE_EJB";
            break;
        case _HTTP:
            rscKey = "BINDING_TYPE_HTTP";
            break;    
        case _GENERIC:
            rscKey = "BINDING_TYPE_GENERIC";
            break;
        default:
            break;
        }
        return rscKey;
    }

    public String getIconKey() {
        String iconKey = null;
        switch (_type) {
        case _WS:
            iconKey = "WS_BINDING_SMALL";
            break;
        case _ADAPTER:
            iconKey = getImplType().getIconKey();
            break;
        case _JAVA:
            iconKey = "JAVA_BINDING_SMALL";
            break;
        case _SDO:
            iconKey = "SDO_BINDING_SMALL";
            break;
        case _WSIF:
            iconKey = "WSIF_BINDING_SMALL";
            break;
        case _B2B:
            iconKey = "B2B_BINDING_SMALL";
            break;
        // TODO: add ADF
        case _DIRECT:
            iconKey = "DIRECT_INBOUND_BINDING_SMALL";
            break;
        case _EJB:
            iconKey = "EJB_BINDING_SMALL";
            break;
        case _HTTP:
            iconKey = "HTTP_BINDING_SMALL";
            break;
        case _GENERIC:
            iconKey = "GENERIC_BINDING_SMALL";
            break;
        default:
            // ADF bindings have no case above and land here, getting the generic icon; for
            // non-adapter kinds this method never returns null.
            iconKey = "GENERIC_BINDING_SMALL";
        }

        return iconKey;
    }
}
