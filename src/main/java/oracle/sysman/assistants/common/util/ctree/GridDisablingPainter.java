package oracle.sysman.assistants.common.util.ctree;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.UIDefaults;

import oracle.bali.ewt.painter.AbstractWrappingPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

/**
 * A painter that forces the wrapped painter to draw in enabled, read-only mode
 * or disabled mode. To use this painter, wrap it around a painter that would
 * draw the cell's contents.
 * 
 */
public class GridDisablingPainter extends AbstractWrappingPainter {
    private boolean _useLightColors;
    private boolean _dontEmboss;

    public GridDisablingPainter() {
        super();
    }

    /**
     * Wraps the passed in Painter.
     * 
     * @param wrappedPainter Wrapped painter.
     */
    public GridDisablingPainter(Painter wrappedPainter) {
        super(wrappedPainter);
    }

    /**
     * Draws the wrapped painter in enabled, read-only mode or disabled mode.
     * 
     */
    @Override
    public void paint(PaintContext context, Graphics g, int x, int y, int w, int h) {
        Color disabledColor = null;

        int state = context.getPaintState();
        // Bit 1 of the paint state marks a disabled cell, as set by PaintContextWrapper.
        if ((state & 1) != 0) {
            // Disabled: draw wrapped painter in disabled mode
            disabledColor = g.getColor();

            UIDefaults defaults = context.getPaintUIDefaults();

            // Bit 4 marks read-only, but both branches below pick the same color, so the flag has
            // no visible effect.
            boolean readOnly = ((state & 4) != 0);

            // Selected cells keep the paint foreground
            Color color = ((state & 0x20) == 0) ? (readOnly ? defaults.getColor("textInactiveText")
                    : defaults.getColor("textInactiveText"))
                    : context.getPaintForeground();
            g.setColor(color);
        }

        super.paint(context, g, x, y, w, h);

        // Restores the color only when it was changed, so the Graphics state is the same as on
        // entry.
        if (disabledColor != null) {
            g.setColor(disabledColor);
        }
    }

    @Override
    public int getRepaintFlags(PaintContext context) {
        // Adds repaint flag 1 so cells are repainted when their enabled state changes.
        return (super.getRepaintFlags(context) | 1);
    }
}
