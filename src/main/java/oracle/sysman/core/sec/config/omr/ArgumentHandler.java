/*
 * Turns command-line tokens for the repository connection's TLS settings into a SecureOMRConfig,
 * and turns such a config back into an argument string plus a map of passwords. The String
 * collector passes each token to accept, which pairs a recognized label with the token after it
 * and sets everything else aside. Its finish step then builds the config, defaulting store types
 * and prompting for store passwords that were not given. The NamedProperty collector starts from a
 * given config and appends each requested property to argString, routing passwords to
 * sensitiveValues instead. combine throws, so neither collector can run on a parallel stream.
 */
package oracle.sysman.core.sec.config.omr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;
import java.util.stream.Collector;

import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.util.passwd.PasswordException;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;

public class ArgumentHandler {
  private static Logger logger = Logger.getLogger(ArgumentHandler.class.getName());
  /**
   * Label waiting for its value; it is cleared once the next non-label token is taken as that
   * value.
   */
  private NamedProperty label;
  private Boolean secureConfigurationProvided;
  /**
   * Counts labels and values alike, so one label with its value adds 2.
   */
  private Integer numOfProperties;
  private Map<NamedProperty, String> values;
  private Map<String, String> sensitiveValues;
  private SecureOMRConfig secureOMRConfig;

  private Boolean prefixDoubleHyphen = Boolean.FALSE;
  private String argString;
  private List<String> remainingArguments = new ArrayList<>();

  /**
   * prefixDoubleHyphen must be assigned before this runs, as the two-argument constructor does,
   * because argString is derived from it here.
   */
  private void init() {
    argString = prefixDoubleHyphen ? "--omr.config.tls" : "-omr.config.tls";
    values = new HashMap<>();
    sensitiveValues = new HashMap<>();
    secureOMRConfig = null;
    secureConfigurationProvided = false;
    numOfProperties = 0;
  }

  public ArgumentHandler() {
    init();
  }

  /**
   * Marks the configuration as provided even if no label is ever accepted, so isOmrSecure is true
   * for handlers built this way.
   */
  public ArgumentHandler(SecureOMRConfig secureOMRConfig, Boolean prefixDoubleHyphen) {
    this.prefixDoubleHyphen = prefixDoubleHyphen;
    init();
    this.secureConfigurationProvided = Boolean.TRUE;
    this.secureOMRConfig = secureOMRConfig;
  }

  public ArgumentHandler(SecureOMRConfig secureOMRConfig) {
    this(secureOMRConfig, Boolean.FALSE);
  }

  /**
   * A label that arrives while another is still waiting replaces it, so the first label gets no
   * value; a non-label with no waiting label goes to remainingArguments.
   */
  public void accept(String input) {
    if (NamedProperty.isNamedProperty(input)) {
      this.label = NamedProperty.of(input);
      logger.info("Processing property " + label.getLongName());
      secureConfigurationProvided = true;
      this.numOfProperties ++;
    } else {
      if (this.label != null) {
        values.put(this.label, input);
        this.numOfProperties ++;
        logger.info("Processed property " + label.getLongName());
        this.label = null;
      } else {
        remainingArguments.add(input);
      }
    }
  }

  public ArgumentHandler finish() {
    logger.info("Processing " + numOfProperties + " inputs");
    // Adds 1 per keystore and 2 per truststore, and subtracts the same for each matching password,
    // so 1, 2 or 3 names the stores still lacking a password. For example, both stores with only
    // the truststore password give 1 + 2 - 2 = 1, so only the keystore password is prompted. Map
    // order does not change the sum, and an AtomicReference is used because the lambda cannot
    // assign a local.
    AtomicReference<Integer> passwordPromptTacker = new AtomicReference<>(0);
    SecureOMRConfig.Builder builder = new SecureOMRConfig.Builder();
    StringBuffer storeInputStrBuff = new StringBuffer("");
    values.forEach((namedProperty , v) -> {
      switch(namedProperty) {
        case KEYSTORE : {
          builder.keyStore(v);
          storeInputStrBuff.append(",keyStoreFound");
          passwordPromptTacker.set(passwordPromptTacker.get()+1);
          break;
        }
        case TRUSTSTORE : {
          builder.trustStore(v);
          storeInputStrBuff.append(",trustStoreFound");
          passwordPromptTacker.set(passwordPromptTacker.get()+2);
          break;
        }
        case KEYSTORE_PASSWORD : {
          builder.keyStorePassword(v);
          passwordPromptTacker.set(passwordPromptTacker.get()-1);
          break;
        }
        case TRUSTSTORE_PASSWORD : {
          builder.trustStorePassword(v);
          passwordPromptTacker.set(passwordPromptTacker.get()-2);
          break;
        }
        case KEYSTORE_TYPE : {
          builder.keyStoreType(v);
          storeInputStrBuff.append(",keyStoreTypeFound");
          break;
        }
        case TRUSTSTORE_TYPE : {
          builder.trustStoreType(v);
          storeInputStrBuff.append(",trustStoreTypeFound");
          break;
        }
        default: break;
      }
    });

    //A store given without its type defaults to PKCS12.
    String storeInputs = storeInputStrBuff.toString();
    if (storeInputs.contains(",trustStoreFound") && !storeInputs.contains(",trustStoreTypeFound")) {
      builder.trustStoreType("PKCS12");
    }

    if (storeInputs.contains(",keyStoreFound") && !storeInputs.contains(",keyStoreTypeFound")) {
      builder.keyStoreType("PKCS12");
    }

    //Prompt for the passwords of the stores given without one (1 = keystore, 2 = truststore, 3 = both).
    try {
      // A password given without its store makes the sum negative, which matches no case, so
      // nothing is prompted.
      switch (passwordPromptTacker.get()) {
        case 1 : {
          Password kPassword = CoreOMSConfigAssistantUtil.readPassword(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.KEYSTORE_PASSWORD_PROMPT), true, false);
          builder.keyStorePassword(String.valueOf(kPassword.getPassword()));
          break;
        }
        case 2 : {
          Password tPassword =  CoreOMSConfigAssistantUtil.readPassword(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.TRUSTSTORE_PASSWORD_PROMPT), true, false);
          builder.trustStorePassword(String.valueOf(tPassword.getPassword()));
          break;
        }
        case 3 : {
          Password kPassword = CoreOMSConfigAssistantUtil.readPassword(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.KEYSTORE_PASSWORD_PROMPT), true, false);
          builder.keyStorePassword(String.valueOf(kPassword.getPassword()));
          Password tPassword = CoreOMSConfigAssistantUtil.readPassword(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.TRUSTSTORE_PASSWORD_PROMPT), true, false);
          builder.trustStorePassword(String.valueOf(tPassword.getPassword()));
          break;
        }
        default: break;
      }
    } catch (PasswordException ex) {
      throw new SecureOMRConfigException(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.GENERIC_ERROR));
    }


    // With the no-argument constructor and no label accepted, the builder is discarded and the
    // config stays null.
    if (secureConfigurationProvided) {
      secureOMRConfig = builder.build();
    }
    return this;
  }

  /**
   * Both collectors pass this as the combiner, and it only gets called on parallel streams.
   */
  public ArgumentHandler combine(ArgumentHandler input) {
    throw new UnsupportedOperationException("Parallel Stream not supported");
  }

  public Boolean isOmrSecure() {
    return secureConfigurationProvided;
  }

  public SecureOMRConfig getSecureOMRConfig() {
    return secureOMRConfig;
  }

  public Integer getNumOfProperties() {return numOfProperties;}

  public String getArgString() {
    return argString;
  }

  public List<String> getRemainingArguments() {
    return remainingArguments;
  }

  public Map<String, String> getSensitiveValues() {
    return sensitiveValues;
  }

  public static Collector<String, ?, ArgumentHandler> collector() {
    return Collector.of(
            ArgumentHandler::new,
            ArgumentHandler::accept,
            ArgumentHandler::combine,
            ArgumentHandler::finish
    );
  }

  public static Collector<NamedProperty, ?, ArgumentHandler> collector(SecureOMRConfig secureOMRConfig) {
    return collector(secureOMRConfig, Boolean.FALSE);
  }

  /**
   * Has no finisher, so finish never runs and the handler is returned as accumulated; the given
   * config must be non-null because append reads from it.
   */
  public static Collector<NamedProperty, ?, ArgumentHandler> collector(SecureOMRConfig secureOMRConfig, Boolean prefixDoubleHyphens) {
    return Collector.of(
            () -> new ArgumentHandler(secureOMRConfig, prefixDoubleHyphens),
            ArgumentHandler::append,
            ArgumentHandler::combine
    );
  }

  /**
   * Store paths and types are appended to argString as the prefix plus the short name, followed by
   * the value; the keystore and the types are skipped when absent. Passwords never enter argString
   * and are kept in sensitiveValues under the short name. For example, KEYSTORE with /x/ks.p12
   * turns "-omr.config.tls" into "-omr.config.tls -o.c.t.keystore /x/ks.p12".
   */
  private void append(NamedProperty namedArguments) {
    switch (namedArguments) {
      case KEYSTORE: argString = secureOMRConfig.getKeyStore().map(x ->
              String.join(" ", argString, getArgPrefix() + namedArguments.getShortName(), x)).orElse(argString);
        break;
      case TRUSTSTORE: argString = String.join(" ", argString, getArgPrefix() + namedArguments.getShortName(),
              secureOMRConfig.getTrustStore());
        break;
      case KEYSTORE_PASSWORD: secureOMRConfig.getKeyStorePassword().ifPresent(x -> {
        String s = sensitiveValues.put(namedArguments.shortName, x);});
        break;
      case TRUSTSTORE_PASSWORD: secureOMRConfig.getTrustStorePassword().ifPresent(x -> {
        String s = sensitiveValues.put(namedArguments.shortName, x);});
        break;
      case KEYSTORE_TYPE: argString = secureOMRConfig.getKeyStoreType().map(x ->
              String.join(" ", argString, getArgPrefix() + namedArguments.getShortName(), x)).orElse(argString);
        break;
      case TRUSTSTORE_TYPE: argString = secureOMRConfig.getTrustStoreType().map(x ->
              String.join(" ", argString, getArgPrefix() + namedArguments.getShortName(), x)).orElse(argString);
        break;
    }
  }

  private String getArgPrefix() {
    return prefixDoubleHyphen ? "--" : "-";
  }
}
