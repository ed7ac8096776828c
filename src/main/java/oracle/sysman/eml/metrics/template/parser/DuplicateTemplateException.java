package oracle.sysman.eml.metrics.template.parser;

/**
 * When same Template Name exists in multiple different files
 * and are trying to save in repository.
 * File name, Template name and target type are provided as details
 */
@SuppressWarnings("serial")
public class DuplicateTemplateException extends Exception 
{
  /** name of the file where the template was found */
  private String m_fileName;
  
  /** name of the template which has duplicate */
  private String m_tmplName;
  
  /** target type of the duplicate template */
  private String m_targetType;
  
  /**
   * Constructor
   * 
   * @param fileName name of file having duplicate template
   * @param tmplName name of duplicate template
   * @param targetType target type of the duplicate template
   */
  public DuplicateTemplateException(String fileName, String tmplName,
      String targetType) 
  {
    // The exception has no detail message, so callers must read the getters for context.
    super();
    m_fileName = fileName;
    m_tmplName = tmplName;
    m_targetType = targetType;
  }

  /**
   * @return the file where duplicate was found
   */
  public String getFileName() 
  {
    return m_fileName;
  }

  /**
   * @return the duplicate template name
   */
  public String getTemplateName() 
  {
    return m_tmplName;
  }

  /**
   * @return the target type associated with duplicate template
   */
  public String getTargetType() 
  {
    return m_targetType;
  }
}
