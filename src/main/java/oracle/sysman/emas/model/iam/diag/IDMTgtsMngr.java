package oracle.sysman.emas.model.iam.diag;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * Runs the identity management diagnostic tests on a target: the target that they check, and the
 * messages of their results in the client's locale.
 */
public class IDMTgtsMngr
{
  private final ResourceBundle m_bundle;
  private final TargetInstance m_instance;

  public IDMTgtsMngr(Locale locale, TargetInstance instance)
  {
    m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", locale);
    m_instance = instance;
  }

  public String getMessage(String key)
  {
    return m_bundle.getString(key);
  }

  public TargetInstance getTargetInstance()
  {
    return m_instance;
  }
}
