/*
 * Immutable key that names a template by target type and template name, used as the map key in
 * XmlTemplateStore. Equality and hash code compare both parts and accept null for either part.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;

public final class XmlTemplateId {
  public static final String DEFAULT_TEMPLATE_NAME = "default"; 
  /**
   * Global fallback id that XmlTemplateStore.getXmlTemplate uses when neither the requested
   * template nor the target type's "default" template exists.
   */
  public static final XmlTemplateId HWVIEW_DEFAULT_TEMPLATE_ID = createId("hwview-default", DEFAULT_TEMPLATE_NAME); 
  
  private final String targetType;
  private final String templateName;
  
  /**
   * Both parts are null, so this id equals only another id whose two parts are both null.
   */
  public XmlTemplateId() {
    this(null, null);
  }
  
  public static final XmlTemplateId createId(String targetType, String templateName) {
    return new XmlTemplateId(targetType, templateName);
  }
  
  public static final XmlTemplateId createId(XmlTemplate xmlTemplate) {
    return createId(xmlTemplate.getTargetType(), xmlTemplate.getTemplateName());
  }
  
  private XmlTemplateId(String targetType, String templateName) {
    this.targetType = targetType;
    this.templateName = templateName;
  }

  @Override
  public boolean equals(Object object) {
    if(this == object) {
      return true;
    }
    
    if(!(object instanceof XmlTemplateId)) {
      return false;
    }
    
    XmlTemplateId other = (XmlTemplateId)object;
    if(targetType == null ? other.targetType != null : !targetType.equals(other.targetType)) {
      return false;
    }
    if(templateName == null ? other.templateName != null : !templateName.equals(other.templateName)) {
      return false;
    }
    
    return true;
  }
  
  @Override
  public int hashCode() {
    // Nulls count as 0, which keeps the hash consistent with equals. Example: with both parts null
    // the hash is 37*(37*1+0)+0 = 1369.
    final int PRIME = 37;
    int result = 1;
    result = PRIME*result + ((targetType == null) ? 0 : targetType.hashCode());
    result = PRIME*result + ((templateName == null) ? 0 : templateName.hashCode());
    return result;
  }
  
  @Override
  public String toString() {
    return String.format("XmlTemplateId [targetType=%s; templateName=%s]", targetType, templateName);
  }
}
