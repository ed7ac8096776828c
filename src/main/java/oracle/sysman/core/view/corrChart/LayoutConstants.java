/*
 * Holds fixed pixel paddings, font settings and size limits used to lay out charts, plus integer
 * conversions between pixels and a virtual coordinate space 32000 units wide and centred on zero.
 */
package oracle.sysman.core.view.corrChart;

/**
 * This class encapsulates all of the constants used in the layout and rendering of
 * correlation charts
 * 
 */
public final class LayoutConstants
{
   public static final int MARGIN_PAD = 17;

   public static final int Y_AXIS_PAD = 12;

   public static final int HANDLE_WIDTH = 14;

   public static final int LEGEND_PLOT_GAP = 3;

   public static final int HORIZONTAL_SCROLLBAR_PAD = 20;

   public static final int LEGEND_HEIGHT_PAD = 18;

   public static final int TIMELINE_FONT_SIZE = 11;

   public static final int LEGEND_FONT_SIZE = 11;

   public static final String FONT_FACE = "Helvetica";
   
   public static final int MAX_STATE_CHART_LABEL_WIDTH = 200;

   public static final int STATE_CHART_LABEL_WIDTH_PAD = 10;

   public static final int STATE_CHART_PLOT_LABEL_GAP = 12;
   
   public static final int MIN_H_MARGIN = 25;
   
   /**
    * Virtual coordinates run from -16000 to +16000, so zero maps to the middle of the graph.
    */
   public static final int DVT_VIRTUAL_GRAPH_SIZE = 32000;

   private LayoutConstants()
   {
      // this constructor intentionally left blank
   }

   public static int dvtCoordToPixels(int dvtCoord, int graphSizePixels)
   {
      // Shifts -16000 to zero, then scales; coordinate 0 on a 400-pixel graph gives
      // 16000*400/32000 = 200, and integer division truncates any fraction.
      return (DVT_VIRTUAL_GRAPH_SIZE/2 + dvtCoord)*graphSizePixels/DVT_VIRTUAL_GRAPH_SIZE;
   }

   public static int pixelCoordToDvt(int pixelCoord, int graphSizePixels)
   {
      // Inverse of dvtCoordToPixels: 200 pixels on a 400-pixel graph gives 200*32000/400 - 16000 =
      // 0; a zero graph size throws ArithmeticException.
      return pixelCoord*DVT_VIRTUAL_GRAPH_SIZE/graphSizePixels - DVT_VIRTUAL_GRAPH_SIZE/2;
   }

   public static int dvtLengthToPixels(int dvtLength, int graphSizePixels)
   {
      // Lengths are only scaled, never shifted by the centre offset.
      return dvtLength*graphSizePixels/DVT_VIRTUAL_GRAPH_SIZE;
   }

   public static int pixelLengthToDvt(int pixelLength, int graphSizePixels)
   {
      return pixelLength*DVT_VIRTUAL_GRAPH_SIZE/graphSizePixels;
   }
}
