/*
 * Immutable view model of one hardware component: its info, facet, status and type, its actions
 * and labels, its rendered and not-rendered incident lists, its extension properties and a
 * resource bundle for localized text. Lists are held by reference, and each list getter returns a
 * read-only view after passing the list through CollectionsUtil.toNullSafeList. Extension property
 * values are indexed by name once, at construction, so a lookup by name needs no scan.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo.component;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.action.HwViewAction;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.extension.HwViewExtensionProperty;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewFacet;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;
import oracle.sysman.emSDK.events.IncidentSummary;

public class HwViewComponent {

  private final HwViewComponentStatus                      componentStatus;

  private final HwViewComponentType                        componentType;

  private final HwViewComponentInfo                        componentInfo;

  private final HwViewFacet                                facet;

  private final ResourceBundle                             resourceBundle;

  private final List<HwViewAction>                         actions;

  private final List<IncidentSummary>                      incidents;

  /**
   * Incidents kept apart from the rendered list; the shorter constructor sets this to an empty
   * list.
   */
  private final List<IncidentSummary>                      notRenderedIncidents;

  private final List<HwViewLabel>                          labels;

  private final List<HwViewExtensionProperty>              properties;

  /**
   * Name-to-value index built from properties in the constructor; later changes to the properties
   * list do not show up here.
   */
  private final Map<String, String>                        propertiesAsMap;

  public HwViewComponent(final HwViewComponentInfo componentInfo, final HwViewFacet facet,
      final HwViewComponentStatus componentStatus, final HwViewComponentType componentType,
      final List<HwViewAction> actions, final List<IncidentSummary> incidents,
      final List<HwViewLabel> labels, final List<HwViewExtensionProperty> properties,
      final ResourceBundle resourceBundle) {
    // Delegates with an immutable empty list for the not-rendered incidents.
    this(componentInfo, facet, componentStatus, componentType, actions, incidents,
        Collections.<IncidentSummary> emptyList(), labels, properties, resourceBundle);
  }

  public HwViewComponent(final HwViewComponentInfo componentInfo, final HwViewFacet facet,
      final HwViewComponentStatus componentStatus, final HwViewComponentType componentType,
      final List<HwViewAction> actions, final List<IncidentSummary> incidents,
      final List<IncidentSummary> notRenderedIncidents, final List<HwViewLabel> labels,
      final List<HwViewExtensionProperty> properties, final ResourceBundle resourceBundle) {
    this.componentInfo = componentInfo;
    this.facet = facet;
    this.componentStatus = componentStatus;
    this.componentType = componentType;
    this.actions = actions;
    this.resourceBundle = resourceBundle;
    this.incidents = incidents;
    this.notRenderedIncidents = notRenderedIncidents;
    this.labels = labels;
    this.properties = properties;
    // properties must not be null here, since the loop dereferences it; with duplicate names the
    // later property's value wins, e.g. a=1 followed by a=2 leaves a=2.
    propertiesAsMap = new HashMap<>();
    for (final HwViewExtensionProperty property : properties) {
      propertiesAsMap.put(property.getName(), property.getValue());
    }
  }

  public HwViewComponentInfo getComponentInfo() {
    return componentInfo;
  }

  public HwViewFacet getFacet() {
    return facet;
  }

  public HwViewComponentType getComponentType() {
    return componentType;
  }

  public ResourceBundle getResourceBundle() {
    return resourceBundle;
  }

  /**
   * Returns null for a missing key instead of propagating MissingResourceException; the bundle
   * itself must be non-null, or the call throws NullPointerException.
   */
  public String getLocalizedString(final String bundleKey) {
    try {
      return resourceBundle.getString(bundleKey);
    }
    catch (final MissingResourceException e) {
      return null;
    }
  }

  /**
   * The returned list is read-only, so add or remove calls on it throw
   * UnsupportedOperationException.
   */
  public List<HwViewAction> getActions() {
    return Collections.unmodifiableList(CollectionsUtil.toNullSafeList(actions));
  }

  public List<IncidentSummary> getIncidentSummary() {
    return Collections.unmodifiableList(CollectionsUtil.toNullSafeList(incidents));
  }

  public List<IncidentSummary> getNotRenderedIncidentSummary() {
    return Collections.unmodifiableList(CollectionsUtil.toNullSafeList(notRenderedIncidents));
  }

  public List<HwViewLabel> getLabels() {
    return Collections.unmodifiableList(CollectionsUtil.toNullSafeList(labels));
  }

  public HwViewComponentStatus getComponentStatus() {
    return componentStatus;
  }

  public List<HwViewExtensionProperty> getExtensionProperties() {
    return Collections.unmodifiableList(CollectionsUtil.toNullSafeList(properties));
  }

  /**
   * Returns null for an unknown name or when the stored value is itself null; a null name is
   * accepted, since HashMap allows a null key.
   */
  public String getExtensionPropertyValue(final String propertyName) {
    return propertiesAsMap.get(propertyName);
  }

}
