/*
 * Converts a slot number taken from a location into x/y coordinates inside an overlay. When the
 * overlay has a usePositions string, the number is first mapped through a cached RangeParser to a
 * zero-based internal index. Grid layouts derive coordinates from columns, cell size and margins.
 * Absolute layouts look the index up in a list of predefined positions. Both add the overlay
 * offset.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.position;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay.HwViewPosition;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.HwViewErrMsgID;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.WrongTemplateDefinitionException;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlComponentPosition;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlGridLayout;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlOverlay;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplateInfo;

public class PositionCalculator {
  private PositionCalculator() {
    //keep hidden
  }

  /**
   * Example: usePositions "10..1", location 4, occupation 2, four columns: index 6 becomes
   * 6-2+1=5, giving column 5%4=1 and row 5/4=1, so x = offsetX + 1*(marginX+cellWidth).
   */
  public static HwViewPosition getAbsolutePositionOfActiveNodeFromGridLayout(XmlOverlay xmlOverlay,
                                                                             int locationPosition,
                                                                             int occupation,
                                                                             LocationDescriptor.HorizontalPosition horizontalPosition) {

    int recalculatedPosition = recalculatePosition(xmlOverlay, locationPosition);
    if (xmlOverlay.getUsePositions() != null) {
      final RangeParser parser = RangeParser.getInstance(xmlOverlay.getUsePositions());
      // In a reversed range the location names the top-numbered slot a multi-slot node fills, so
      // the index is moved back to the node's lowest slot.
      if (parser.isReverseOrder()) {
        recalculatedPosition = recalculatedPosition - occupation + 1;
        if (recalculatedPosition < 0) {
          throw new IllegalStateException(String.format("Position in a container cannot be negative number. Original position: %s, occupation: %s, recalculated position: %s",
                                                        locationPosition,
                                                        occupation,
                                                        recalculatedPosition));
        }
      }
    }

    XmlGridLayout xmlGrid = xmlOverlay.getGridLayout();

    // Cells are filled row by row from index 0 at the top-left.
    int positionX = recalculatedPosition % xmlGrid.getColumns();
    int positionY = recalculatedPosition / xmlGrid.getColumns();

    int absoluteX = xmlOverlay.getOffsetX() + (positionX * (xmlGrid.getMarginX() + xmlGrid.getCellWidth()));
    int absoluteY = xmlOverlay.getOffsetY() + (positionY * (xmlGrid.getMarginY() + xmlGrid.getCellHeight()));
    //set position in middle of cell if horizontalPosition is RIGHT
    if (horizontalPosition == LocationDescriptor.HorizontalPosition.RIGHT) {
      // Half the cell width uses integer division: a width of 31 adds 15.
      absoluteX += xmlGrid.getCellWidth() / 2;
    }

    return new HwViewPosition(absoluteX, absoluteY);
  }

  /**
   * With getSchematicPosition set, this can return null when the chosen entry has no schematic
   * coordinates.
   */
  public static HwViewPosition getAbsolutePositionOfActiveNodeFromAbsoluteLayout(XmlOverlay xmlOverlay, int locationPosition, boolean getSchematicPosition) {
    final int recalculatedPosition = recalculatePosition(xmlOverlay, locationPosition);
    // Indexes past the end of the positions list are reported as a template definition error
    // naming the template and scope.
    if (recalculatedPosition >= xmlOverlay.getAbsoluteLayout().getPositions().size()) {
      XmlTemplateInfo info = xmlOverlay.getTemplateInfo();
      throw new WrongTemplateDefinitionException(HwViewErrMsgID.EMS2501, recalculatedPosition, info.getXmlTemplate(), info.getScope());
    }

    XmlComponentPosition xmlPosition = xmlOverlay.getAbsoluteLayout().getPositions().get(recalculatedPosition);

    return getAbsolutePositionOfNodeFromAbsoluteLayout(xmlOverlay, xmlPosition, getSchematicPosition);
  }

  /**
   * Without usePositions the location number is used unchanged as a zero-based index; with it, a
   * number outside the range makes RangeParser throw.
   */
  public static int recalculatePosition(XmlOverlay xmlOverlay, int locationPosition) {
    int recalculatedPosition = locationPosition;
    if (xmlOverlay.getUsePositions() != null) {
      final RangeParser parser = RangeParser.getInstance(xmlOverlay.getUsePositions());
      recalculatedPosition = parser.getInternalPosition(locationPosition);
    }
    return recalculatedPosition;
  }

  /**
   * Schematic and regular coordinates are both relative to the overlay offset.
   */
  public static HwViewPosition getAbsolutePositionOfNodeFromAbsoluteLayout(XmlOverlay xmlOverlay, XmlComponentPosition xmlPosition, boolean getSchematicPosition) {
    //if we need schematic position and schematic position is not defined within absolutePosition then return null
    if ((getSchematicPosition && (xmlPosition.getSchematicPositionX() == null || xmlPosition.getSchematicPositionY() == null))) {
      // Both schematic coordinates are needed; if either is missing, null is returned rather than
      // mixing schematic and regular values.
      return null;
    }
    //pick schematic or regular position
    int positionX = getSchematicPosition ? xmlPosition.getSchematicPositionX() : xmlPosition.getPositionX();
    int positionY = getSchematicPosition ? xmlPosition.getSchematicPositionY() : xmlPosition.getPositionY();
    int absoluteX = (xmlOverlay.getOffsetX() + positionX);
    int absoluteY = (xmlOverlay.getOffsetY() + positionY);
    return new HwViewPosition(absoluteX, absoluteY);
  }
}
