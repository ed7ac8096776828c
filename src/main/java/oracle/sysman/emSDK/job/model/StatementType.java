/*
 * Enumerates step and stepset kinds, each with a numeric code and a message id for localized text.
 * A static map filled once at class load turns codes back into constants, and isParamsource(int)
 * uses that lookup to classify raw codes. Display text comes from the job SDK resource bundle for
 * the given or default locale.
 */
package oracle.sysman.emSDK.job.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.resources.emSDK.job.JobSDKMsg;

/**
 * Statement (step and stepset) types
 */
public enum StatementType implements NLSedString {
    STEP(1, "TYPE_STEP"),
    SERIAL_STEPSET(2, "TYPE_SERIAL_STEPSET"),
    SWITCH_STEPSET(3, "TYPE_SWITCH_STEPSET"),
    PARALLEL_STEPSET(4, "TYPE_PARALLEL_STEPSET"),
    ITERATIVE_SERIAL_STEPSET(5, "TYPE_ITERATIVE_SERIAL_STEPSET"),
    ITERATIVE_PARALLEL_STEPSET(6, "TYPE_ITERATIVE_PARALLEL_STEPSET"),
    JOB(7, "TYPE_JOB"),
    PARAMSRC(8, "TYPE_PARAMSRC"),
    PARAMSRC_RESTART(9, "TYPE_PARAMSRC_RESTART"),
    /**
     * No constant has code 10 or 11, so get returns null for those. Some constants share a message
     * id with another, e.g. PARAMSRC_RESTART_EXEC reuses TYPE_PARAMSRC_RESTART.
     */
    FLATTEN_TARGETS(12, "TYPE_UNKNOWN"),
    PARAMSRC_RESTART_EXEC(13, "TYPE_PARAMSRC_RESTART"),
    SUBSCRIBE(14, "TYPE_SUBSCRIBE"),
    ACTION_REQUIRED(16, "TYPE_ACTION_REQUIRED"),
    SUSPEND(15, "TYPE_SUSPEND") ;
    
    /* Code -> StatementType */
    private static final Map<Integer, StatementType> s_stmtTypeMap = 
      new HashMap<Integer, StatementType>();
    
    static {
        // Every code is distinct, so no put overwrites an earlier entry.
        for (StatementType s : EnumSet.allOf(StatementType.class)) {
            s_stmtTypeMap.put(s.getCode(), s);
        }
    }
    
    private final int m_code;
    private final String m_msgid;

    private StatementType(int code, String msgid) {
        m_code = code;
        m_msgid = msgid;
    }
    
    /**
     * @return int code
     */
    public int getCode()
    {
      return m_code;
    }

    /**
     * (Deprecated)
     * @return String id
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public String getMessageID()
    {
      return m_msgid;
    }        
    
    /*
     * (@inheritdoc}
     */
    public String getID() {
      return m_msgid;
    }

    /*
     * {@inheritDoc}
     */
    public String getDefaultString() {
      // Returns the raw message id, not translated text.
      return m_msgid;
    }
    
    /*
     * {@inheritDoc}
     */
    public String getString(Locale locale) {
      ResourceBundle bundle = ProxyUtil.getBundle(
          JobSDKMsg.class.getName(), locale);
      // ResourceBundle.getString throws MissingResourceException when the key is absent.
      return bundle.getString(m_msgid);
    }

    /*
     * {@inheritDoc}
     */
    public String getString() {
      return getString(Locale.getDefault());
    }
    
    public boolean isParamsource()
    {
      return this == PARAMSRC || this == PARAMSRC_RESTART || this == PARAMSRC_RESTART_EXEC;
    }
    
    static public boolean isParamsource(int code)
    {
      StatementType type = get(code);
      // An unknown code gives false rather than an exception, e.g. isParamsource(10) is false.
      return (null != type) && type.isParamsource();
    }
    
    static public StatementType get(int code)
    {
      return s_stmtTypeMap.get(code);
    }
}
