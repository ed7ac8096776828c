package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What an import of a rule set reports: the errors (why the rule set or its rules came in broken)
 * and the warnings (what was left out or changed on the way).
 */
public class ImportMessages implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final List<String> m_errors = new ArrayList<String>();
  private final List<String> m_warnings = new ArrayList<String>();

  public List<String> getErrors()
  {
    return m_errors;
  }

  public List<String> getWarnings()
  {
    return m_warnings;
  }
}
