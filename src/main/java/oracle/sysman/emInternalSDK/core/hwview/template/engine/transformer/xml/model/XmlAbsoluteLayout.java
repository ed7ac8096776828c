package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;

/**
 * Represents the definition of an explicit layout of an overlay.
 * This layout element isn't allowed when 'grid' is used.
 * There could be more than one position object, each of them representing
 * a position within the layout.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlAbsoluteLayout {

    /**
     * Filled by JAXB field access from each Position element; stays null when the XML has none, so
     * read it through the getter.
     */
    @XmlElement(name="Position", required = true)
    private List<XmlComponentPosition> positions;

    public void setPositions(final List<XmlComponentPosition> positions) {
        this.positions = positions;
    }
    
    /**
     * Never returns null: a missing list comes back as an empty list through CollectionsUtil.
     */
    public List<XmlComponentPosition> getPositions() {
        return CollectionsUtil.toNullSafeList(positions);
    }

    
}
