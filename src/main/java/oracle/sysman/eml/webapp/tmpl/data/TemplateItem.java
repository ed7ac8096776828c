/*
 * Implemented by items that can be put in or left out of a template.
 */
package oracle.sysman.eml.webapp.tmpl.data;

public interface TemplateItem
{
  public boolean isIncludeInTemplate();
  public void setIncludeInTemplate(boolean flag);
}
