/*
 * Unmarshals an Overlay element from inline XML with JAXB and asks PositionCalculator for the
 * absolute position of a slot in the overlay's grid. The expected numbers are written as sums, so
 * the offset, margin and cell parts of each coordinate can be read off.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.position;

import static org.testng.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay.HwViewPosition;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlOverlay;

import org.testng.annotations.Test;

/**
 * The place of a component in an overlay's grid, as a template's Overlay element gives the grid.
 */
public class PositionCalculatorTest {

  private static XmlOverlay overlay(String xml) throws Exception {
    return JAXBContext.newInstance(XmlOverlay.class).createUnmarshaller()
      .unmarshal(new StreamSource(new StringReader(xml)), XmlOverlay.class).getValue();
  }

  @Test
  public void gridCellsFillRowByRowWithMargins() throws Exception {
    XmlOverlay xmlOverlay = overlay("<Overlay offsetX='10' offsetY='5'>"
      + "<Grid columns='4' rows='2' cellWidth='20' cellHeight='8' marginX='2' marginY='1'/></Overlay>");
    // The expected cell is row 1, column 2, counted from zero: x = 10 + 2 * (2 + 20) = 54 and y =
    // 5 + 1 * (1 + 8) = 14, each step being cell size plus margin.
    HwViewPosition position = PositionCalculator.getAbsolutePositionOfActiveNodeFromGridLayout(
      xmlOverlay, 6, 1, LocationDescriptor.HorizontalPosition.FULL);
    assertEquals(position.getX(), 10 + 2 * (2 + 20));
    assertEquals(position.getY(), 5 + 1 * (1 + 8));
    HwViewPosition right = PositionCalculator.getAbsolutePositionOfActiveNodeFromGridLayout(
      xmlOverlay, 6, 1, LocationDescriptor.HorizontalPosition.RIGHT);
    // RIGHT moves x by 10 here, half the cell width of 20.
    assertEquals(right.getX(), position.getX() + 10);
  }

  @Test
  public void reversedRangeAnchorsAtTheLowestCellAndMissingMarginsAreZero() throws Exception {
    XmlOverlay xmlOverlay = overlay("<Overlay usePositions='10..1'>"
      + "<Grid columns='1' rows='10' cellWidth='30' cellHeight='4'/></Overlay>");
    HwViewPosition position = PositionCalculator.getAbsolutePositionOfActiveNodeFromGridLayout(
      xmlOverlay, 4, 3, LocationDescriptor.HorizontalPosition.FULL);
    assertEquals(position.getX(), 0);
    // This overlay has no offsets or margins, so x is 0 and y is row 4 times cellHeight 4, which
    // is 16.
    assertEquals(position.getY(), 4 * 4);
  }
}
