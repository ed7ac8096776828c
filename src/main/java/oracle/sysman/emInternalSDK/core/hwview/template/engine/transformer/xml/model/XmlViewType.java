/*
 * Binds one view-type element: its type, a required list of Component elements inside a Components
 * wrapper, and optional Overlay elements inside a Layout wrapper. Components can be fetched by
 * name through a map that is filled from the component list on the first lookup.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;

@XmlAccessorType(XmlAccessType.FIELD)
public class XmlViewType {

    @XmlAttribute(name = "type", required = true)
    private HwViewViewType type;

    @XmlElementWrapper(name = "Components", required = true)
    @XmlElement(name = "Component", required = true)
    private List<XmlComponent> components;

    @XmlElementWrapper(name = "Layout")
    @XmlElement(name = "Overlay")
    private List<XmlOverlay> overlays;

    /**
     * Not bound by JAXB; it starts empty and is filled by initMap.
     */
    @XmlTransient
    private Map<String, XmlComponent> componentsMap = new HashMap<String, XmlComponent>();

    public XmlViewType() {
    }

    public void setType(final HwViewViewType type) {
        this.type = type;
    }

    public HwViewViewType getType() {
        return this.type;
    }

    public void setComponents(final List<XmlComponent> components) {
        this.components = components;
    }

    public List<XmlComponent> getComponents() {
        return CollectionsUtil.toNullSafeList(this.components);
    }

    public void setOverlays(final List<XmlOverlay> overlays) {
        this.overlays = overlays;
    }

    public List<XmlOverlay> getOverlays() {
        return CollectionsUtil.toNullSafeList(this.overlays);
    }

    @Override
    public String toString() {
        return String.format("XmlViewType [type = %s]", this.type);
    }

    /**
     * The map is filled only while it is empty. Once built, it keeps the components present at
     * that time; with no components it stays empty, and the fill is retried on each call. An
     * unknown name yields null.
     */
    public XmlComponent getComponentByName(final String name) {
        if (this.componentsMap.isEmpty()) {
            initMap(this.components);
        }
        return this.componentsMap.get(name);
    }

    /**
     * Iterates getComponents; when two components share a name, the later one in the list replaces
     * the earlier.
     */
    private void initMap(List<XmlComponent> components) {
        for (XmlComponent xmlComponent : getComponents()) {
            this.componentsMap.put(xmlComponent.getName(), xmlComponent);
        }
    }
}
