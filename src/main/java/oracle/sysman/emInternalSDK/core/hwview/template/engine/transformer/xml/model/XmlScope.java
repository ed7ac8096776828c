/*
 * Holds the view types an overlay applies to and answers lookups by HwViewViewType through a map
 * that is built from the bound list on first use.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;

/**
 * Represents the domain of applicability of an overlay.
 * This represents the view type facet, a scope can only contain ViewType elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlScope {
    
    @XmlElement(name="ViewType", required = true)
    private List<XmlViewType> viewTypes;
    
    /**
     * Transient cache keyed by each entry's type and filled by initMap; JAXB never writes it.
     */
    @XmlTransient
    private Map<HwViewViewType, XmlViewType> viewTypesMap = new HashMap<>();
    
    public List<XmlViewType> getViewTypes() {
        return CollectionsUtil.toNullSafeList(viewTypes);
    }
    
    public void setViewTypes(List<XmlViewType> viewTypes) {
        this.viewTypes = viewTypes;
    }

    /**
     * Builds the map on the first call made while it is empty; a later ViewType with the same type
     * replaces an earlier one. Returns null when no entry has the requested type.
     */
    public XmlViewType getViewTypeByType(final HwViewViewType viewType) {
        if (this.viewTypesMap.isEmpty()) {
            initMap(viewTypes);
        }
        return this.viewTypesMap.get(viewType);
    }

    /**
     * Reads the entries through getViewTypes and keys each by its own getType value.
     */
    private void initMap(final List<XmlViewType> viewTypes) {
        for (final XmlViewType xmlViewType : this.getViewTypes()) {
            this.viewTypesMap.put(xmlViewType.getType(), xmlViewType);
        }
    }
}
