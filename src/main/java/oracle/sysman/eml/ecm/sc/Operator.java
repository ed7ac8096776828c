package oracle.sysman.eml.ecm.sc;

/**
 * The operators of the search filters, and the text helpers they share.
 */
public class Operator
{
  /**
   * The template with every occurrence of find replaced by replacement, both taken literally.
   */
  public static String replaceAll(String template, String find, String replacement)
  {
    return template.replace(find, replacement);
  }
}
