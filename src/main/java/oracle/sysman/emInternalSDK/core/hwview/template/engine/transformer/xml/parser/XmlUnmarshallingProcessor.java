/*
 * Runs as the JAXB unmarshal listener and, once a whole XmlTemplate has been built, walks its
 * child and self scopes. It stamps every overlay and component with an XmlTemplateInfo that
 * records its template, scope and view type. It also marks each overlay as grid or absolute
 * layout.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.parser;

import javax.xml.bind.Unmarshaller;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.Scope;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlComponent;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlOverlay;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlScope;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplateInfo;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlViewType;

public class XmlUnmarshallingProcessor extends Unmarshaller.Listener {

  @Override
  public void afterUnmarshal(Object target, Object parent) {
    // JAXB calls this for every object it builds, so every other object is ignored; for the
    // template it fires only after its nested scopes are filled in.
    if (target instanceof XmlTemplate) {
      process((XmlTemplate) target);
    }
  }

  private void process(final XmlTemplate xmlTemplate) {
    // A missing scope is skipped; when both exist, the child scope is handled before the self
    // scope.
    if (xmlTemplate.getScopeChild() != null) {
      processTemplate(xmlTemplate, xmlTemplate.getScopeChild(), Scope.CHILD);
    }
    if (xmlTemplate.getScopeSelf() != null) {
      processTemplate(xmlTemplate, xmlTemplate.getScopeSelf(), Scope.SELF);
    }
  }

  private void processTemplate(final XmlTemplate xmlTemplate, final XmlScope xmlScope, final Scope scope) {
    for (final XmlViewType xmlViewType : xmlScope.getViewTypes()) {
      // Layout type is GRID when a grid layout element is present and ABSOLUTE otherwise, which
      // tells later code whether to read the grid or the absolute layout.
      for (XmlOverlay xmlOverlay : xmlViewType.getOverlays()) {
        // Each overlay and component gets its own new XmlTemplateInfo instead of a shared one.
        xmlOverlay.setTemplateInfo(new XmlTemplateInfo(xmlTemplate, scope, xmlViewType));
        //set layout type
        xmlOverlay.setLayoutType(xmlOverlay.getGridLayout() != null ? XmlOverlay.LayoutType.GRID : XmlOverlay.LayoutType.ABSOLUTE);
      }
      for (XmlComponent xmlComponent : xmlViewType.getComponents()) {
        xmlComponent.setTemplateInfo(new XmlTemplateInfo(xmlTemplate, scope, xmlViewType));
      }
    }
  }
}
