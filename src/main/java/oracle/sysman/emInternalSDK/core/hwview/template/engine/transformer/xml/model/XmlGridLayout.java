package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Represents the 'Grid' layout of an overlay: the overlay's positions are cells of equal size,
 * filled row by row, with a margin between neighbouring cells.
 * This layout element isn't allowed when 'Absolute' is used.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlGridLayout {

    @XmlAttribute(name="columns", required = true)
    private int columns;

    @XmlAttribute(name="rows", required = true)
    private int rows;

    @XmlAttribute(name="cellWidth", required = true)
    private int cellWidth;

    @XmlAttribute(name="cellHeight", required = true)
    private int cellHeight;

    @XmlAttribute(name="marginX")
    private Integer marginX;

    @XmlAttribute(name="marginY")
    private Integer marginY;

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    /**
     * A missing margin reads as 0, as the overlay's offsets do.
     */
    public Integer getMarginX() {
        return this.marginX == null ? 0 : this.marginX.intValue();
    }

    public Integer getMarginY() {
        return this.marginY == null ? 0 : this.marginY.intValue();
    }
}
