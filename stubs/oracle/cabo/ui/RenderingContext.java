/*
 * Stand-in for the web UI framework's oracle.cabo.ui.RenderingContext, the state of one rendering
 * pass. Not served by any registry: only the members that this project's code calls, written from
 * the callers.
 */
package oracle.cabo.ui;

import oracle.cabo.share.nls.LocaleContext;

public interface RenderingContext {
  LocaleContext getLocaleContext();

  Object getProperty(Object namespace, Object key);
}
