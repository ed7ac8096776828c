/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.activedata.ActiveModelContext,
 * where a page's rendering records which attributes of which active data models it shows. Not
 * served by any registry: only the members that this project's code calls; one context a thread.
 */
package oracle.adf.view.rich.activedata;

import java.util.ArrayList;
import java.util.List;

public class ActiveModelContext {
  private static final ThreadLocal<ActiveModelContext> s_context = new ThreadLocal<ActiveModelContext>() {
    @Override
    protected ActiveModelContext initialValue() {
      return new ActiveModelContext();
    }
  };

  private final List<Object[]> m_infos = new ArrayList<Object[]>();

  public static ActiveModelContext getActiveModelContext() {
    return s_context.get();
  }

  /** Records that the attribute at the key path of the model is shown, so changes to it are pushed. */
  public void addActiveModelInfo(Object model, Object[] keyPath, String attributeName) {
    m_infos.add(new Object[] { model, keyPath, attributeName });
  }
}
