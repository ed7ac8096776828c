package oracle.sysman.core.common.events.metadata;

/**
 * An operator that a rule's condition may use on an attribute of a data type, as the rules pages
 * list it: its name, the key of its label in the event model's bundle, and its code.
 */
public class Operator
{
  private final String m_name;
  private final String m_nlsId;
  private final String m_code;

  public Operator(oracle.sysman.emInternalSDK.core.common.events.metadata.Operator op)
  {
    m_name = op.name();
    m_nlsId = op.getNLSID();
    m_code = String.valueOf(op.getInternalCode());
  }

  public String getName()
  {
    return m_name;
  }

  public String getNLSID()
  {
    return m_nlsId;
  }

  /** The code of the operator in the expression rows (OPERATOR_CODE), as text. */
  public String getCode()
  {
    return m_code;
  }
}
