package oracle.sysman.core.landing.uimodel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Represent an OEM URL or action. When the action is invoked, extra parameters (plain values or
 * EL expressions) are placed in the InterPageMessageBean params. A URL may contain substitution
 * tokens in braces (e.g. {ApexRoot}) which are replaced by their macro values.
 */
public class EMURL
{
  private static final Logger s_log = Logger.getLogger(EMURL.class);

  /**
   * Reluctant match: "{A}x{B}" yields two tokens, A and B, rather than one spanning both braces;
   * "{}" never matches and stays literal.
   */
  private static final String patternStr = "\\{(.+?)\\}";
  private static final Pattern s_pattern = Pattern.compile(patternStr);

  public final static String TARGET_NAME_PARAM = "target";
  public final static String TARGET_TYPE_PARAM = "type";

  private String m_url;
  private String m_action;
  // list of extra parameters, and an EL pointing to the value that we need to place in the IPM params.
  private Map<String, String> m_extraParams2EL = new HashMap<String, String>();
  private String m_targetNameParam;
  private String m_targetTypeParam;

  // static definition of macros for URLs.
  private static Map<String, String> s_urlMacros = new HashMap<String, String>();
  static
  {
    s_urlMacros.put("ApexRoot", "https://apex.oracle.com");
  }

  /**
   * URL requested for this action. Substitution tokens in braces (e.g. {ApexRoot}) are replaced
   * by their macro values.
   */
  public void setUrl(String url)
  {
    // Macros are expanded once, here; getUrl returns the expanded form. A null url fails in the
    // matcher.
    m_url = convertMacros(url);
  }

  public void setAction(String action)
  {
    m_action = action;
  }

  public String getUrl()
  {
    return m_url;
  }

  public void setTargetNameParam(String targetNameParam)
  {
    m_targetNameParam = targetNameParam;
  }

  public String getTargetNameParam()
  {
    return m_targetNameParam;
  }

  public void setTargetTypeParam(String targetTypeParam)
  {
    m_targetTypeParam = targetTypeParam;
  }

  public String getTargetTypeParam()
  {
    return m_targetTypeParam;
  }

  public String invokeAction()
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map<String, Object> ipmParams = ipmBean.getParams();

    // any extra EL bindings are added to the IPM
    for(Map.Entry<String, String> entry: getELParams().entrySet()) {
      String value = evaluateEL(entry.getValue());
      // A null result leaves any value already in the IPM params under this key untouched instead
      // of clearing it.
      if(value == null)
        continue;
      ipmParams.put(entry.getKey(), value);
    }

    return m_action;
  }

  private boolean isELString(String value)
  {
    // Only whole-value expressions count as EL; "a#{x}" is passed through as a plain value.
    return value.startsWith("#{") && value.endsWith("}");
  }
  private String evaluateEL(String value)
  {
    if(!isELString(value))
      return value;

    String result = (String)AdfUtil.evaluateExpression(value, String.class);
    if(result == null) {
      s_log.fine("invokeAction EL expression returned null, may be normal: " + value);
    }
    return result;
  }

  private String convertMacros(String url)
  {
    StringBuffer sb = new StringBuffer();
    Matcher matcher = s_pattern.matcher(url);
    while (matcher.find()) {
      String macro = matcher.group(1);
        // appendReplacement reads '$' and '\' in the replacement as group references and escapes,
        // so a macro value holding either would be misread or throw.
        String replacement = lookupMacro(macro);
        matcher.appendReplacement(sb, replacement);
    }
    matcher.appendTail(sb);
    return sb.toString();
  }

  private String lookupMacro(String macro)
  {
    String value = s_urlMacros.get(macro);
    if(value == null) {
      s_log.fine("couldn't find macro " + macro);
      // An unknown macro is left visible as ???name??? in the URL rather than failing, so "{Foo}"
      // becomes "???Foo???".
      value = "???" + macro + "???";
    }
    return value;
  }

  public boolean isActionable()
  {
    // True when either a non-empty URL or a non-empty action is set.
    return (m_url != null && !m_url.isEmpty()) || (m_action != null && !m_action.isEmpty());
  }

  /**
   * Add a parameter to the IPM params which are sent to the action. We can either directly set a value, or use an EL expression.
   * These will be evaluated only when the action is invoked.
   *
   */
  public void addELParam(String name, String elValue)
  {
    // A later call with the same name replaces the earlier value.
    m_extraParams2EL.put(name, elValue);
  }

  public Map<String, String> getELParams()
  {
    // Returns the live map, so callers' changes alter what invokeAction sends.
    return m_extraParams2EL;
  }
}
