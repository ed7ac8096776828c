package oracle.sysman.assistants.common.util.ctree;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.ProxyInputHandler;
import oracle.bali.ewt.grid.hGrid.HDataObject;
import oracle.bali.ewt.painter.NullPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.sysman.assistants.common.util.DependentsListener;

/**
 * Joins two Painters and their InputHandlers together in one grid cell. Each
 * Painter in this class paints its own image; the main Painter is drawn first,
 * followed by the second Painter.
 */
public class HCellHandlerJoiner extends ProxyInputHandler implements Painter{
    /**
     * Horizontal gap in pixels between the main and second painters.
     */
    private static final int HGAP = 2;

    /**
     * Secondary Painter.
     */
    protected Painter m_secondPainter;

    /**
     * Primary Painter.
     */
    protected Painter m_mainPainter;

    /**
     * InputHandler associated with the m_mainPainter.
     */
    protected CellInputHandler m_mainInput;

    /**
     * Value indicates wether the primary or secondary Painter and InputHandler
     * is being displayed.
     */
    protected static final boolean MAIN_PAINTER = true;


    protected static final boolean SECOND_PAINTER = false;

    /**
     * Reference to the grid displaying the HCellHandlerJoiner
     */
    protected Grid m_grid;
    
    protected DependentsListener m_caller;

    /**
     * Construct a new HCellHandlerJoiner
     * 
     * @param mainPainter Painter displaying the main cell contents.
     * @param mainInputHandler InputHandler associated with the
     *            <code>m_mainPainter</code>.
     * @param secondPainter Painter displaying the secondary contents of the
     *            cell.
     * @param secondInputHandler InputHandler associated with the
     *            <code>m_secondPainter</code>.
     * @param caller Listener notified after mouse and key input.
     */
    public HCellHandlerJoiner(Painter mainPainter, CellInputHandler mainInputHandler, Painter secondPainter,
            CellInputHandler secondInputHandler, DependentsListener caller) {
        // The second input handler is the proxied default; the main handler is only called
        // explicitly.
        super(secondInputHandler);
        if (mainPainter == null) {
            m_mainPainter = NullPainter.getPainter();
        } else {
            m_mainPainter = mainPainter;
        }

        if (mainInputHandler == null) {
            m_mainInput = NullInputHandler.getCellInputHandler();
        } else {
            m_mainInput = mainInputHandler;
        }

        if (secondPainter == null) {
            m_secondPainter = NullPainter.getPainter();
        } else {
            m_secondPainter = secondPainter;
        }
        
        // Only this constructor sets the listener; the other leaves m_caller null, so dependents
        // are never notified.
        m_caller = caller;

    }
    
    /**
     * Construct a new HCellHandlerJoiner
     * 
     * @param mainPainter Painter displaying the main cell contents.
     * @param mainInputHandler InputHandler associated with the
     *            <code>m_mainPainter</code>.
     * @param secondPainter Painter displaying the secondary contents of the
     *            cell.
     * @param secondInputHandler InputHandler associated with the
     *            <code>m_secondPainter</code>.
     */
    public HCellHandlerJoiner(Painter mainPainter, CellInputHandler mainInputHandler, Painter secondPainter,
            CellInputHandler secondInputHandler) {
        super(secondInputHandler);
        if (mainPainter == null) {
            m_mainPainter = NullPainter.getPainter();
        } else {
            m_mainPainter = mainPainter;
        }

        if (mainInputHandler == null) {
            m_mainInput = NullInputHandler.getCellInputHandler();
        } else {
            m_mainInput = mainInputHandler;
        }

        if (secondPainter == null) {
            m_secondPainter = NullPainter.getPainter();
        } else {
            m_secondPainter = secondPainter;
        }

    }    
    
    public void mousePressed(MouseEvent event, Grid grid, int column, int row) {        
        boolean processed = false;        
        // The main handler gets the first try only when the cell's node is enabled and the event
        // is not already consumed.
        if (displayEnabled(grid, column, row, MAIN_PAINTER) && !event.isConsumed() ) {
            processed = processMousePressed(event, grid, column, row);

        }

        // Falls through to the second handler when the main handler did not take the press.
        if (!event.isConsumed() && !processed) {            
            super.mousePressed(event, grid, column, row);
        }
        // Runs after every press, even a consumed one, so dependent cells always get updated.
        if (m_caller != null) {
            m_caller.handleDependents(event, grid, column, row);
        }
    }    

    /**
     * Override of CellInputHandler's keyTyped method.
     * 
     * @param event The KeyEvent being processed.
     * @param grid The grid
     * @param x The x index of the cell
     * @param y The y index of the cell
     */
    public void keyTyped(KeyEvent event, Grid grid, int x, int y) {
        // Unlike mousePressed, key events go to the main handler without a hit test.
        if (displayEnabled(grid, x, y, MAIN_PAINTER)) {
            m_mainInput.keyTyped(event, grid, x, y);
        }
        
        if ( ! event.isConsumed() ) {
            super.keyTyped(event, grid, x, y);
        }

        // Let the listener update the dependent cells
        if (m_caller != null) {
            m_caller.handleDependents(event, grid, x, y);
        }
    }    
    
    public Rectangle getEditControlBounds(Grid g, int x, int y) {
        Rectangle r = super.getEditControlBounds(g, x, y);

        // The editBounds would be null if super did not handle this forward.
        // In this case, make the bounds to be the full cell width since we are
        // now the editor. If subclasses that
        // care about drawing in the grid cell want to adjust these edit bounds
        // they will have to override
        // this method.
        if (r == null) {
            int vCellHeight = g.getRowHeight(y);
            int HCellWidth = g.getColumnWidth(x);
            r = new Rectangle(0,0 ,HCellWidth, vCellHeight);
        }
        // Restrict the edit bounds to the painter bounds.
        PaintBounds pData = getPaintBounds(g, x, y);
        // Remaining width after the offset; for example, a 300-pixel column with x 400 gives -100.
        int altWidth = g.getColumnWidth(x) - pData.x;
        r.x = pData.x;
        r.width = Math.min(pData.width, altWidth);

        return r;
    }    

    /**
     * Starts cell editing. Data wrapped in a HDataObject is unwrapped before
     * it is passed on.
     * 
     * @param g The grid
     * @param x The Grid's x index of the cell
     * @param y The Grid's y index of the cell
     * @param data The data to place inside the cell editor.
     */
    public void startEdit(Grid g, int x, int y, Object data) {
        if (data instanceof HDataObject) {
            // Editors get the unwrapped value, not the tree wrapper.
            data = ((HDataObject) data).getData();
        }

        super.startEdit(g, x, y, data);
    }    
    
    /**
     * Translates the coordinates of the passed in MouseEvent based on the
     * relative offset of the different parts of this component.
     */
    protected void translateMouseEvent(MouseEvent evt, Grid g, int x, int y, boolean toPainter) {
        PaintBounds pData = getPaintBounds(g, x, y);
        
        // With the fixed bounds, this is always a 400-pixel shift, toward the painter when
        // toPainter is true and back otherwise.
        int HCellOffset = pData.x;
        int tx = 0, ty = 0;
            
        if (toPainter) {
            tx = -HCellOffset;
            ty = 0;
        } else {
            tx = HCellOffset;
            ty = 0;
        }
        
        evt.translatePoint(tx, ty);

    }    
    
    /**
     * Returns the size of this painter, bounded above by <code>width</code>
     * and <code>height</code>. Painters that vary their size based on the
     * contents of the cell (e.g., the size of a contained String) will compute
     * their size here. Simpler painters can just return
     * <code>getPreferredSize</code> (when it is within the bounds of
     * <code>width</code> and <code>height</code>), or just the bounds
     * themselves.
     * 
     * @param context Metadata for this paint operation, such as cell extents
     *            and alignment.
     * @param width The width of the rectangle to be painted to.
     * @param height The height of the rectangle to be painted to.
     * @return A Dimension that encloses this Painter's painted contents.
     */
    public Dimension getSize(PaintContext context, int width, int height) {
        // The preferred size is clipped to width and height. Each call creates a new Dimension, so
        // changing it here is local.
        Dimension size = getPreferredSize(context);

        if (size.width > width)
            size.width = width;
        if (size.height > height)
            size.height = height;

        return size;
    }    

    /**
     * Compute the preferred size of the painted Image.
     * 
     * @see oracle.bali.ewt.painter.Painter#getPreferredSize(PaintContext)
     */
    public Dimension getPreferredSize(PaintContext context) {
        Dimension p1 = m_mainPainter.getPreferredSize(context);
        Dimension p2 = m_secondPainter.getPreferredSize(context);
        // Widths add up with the gap; for example, 16 + 100 + 2 = 118, and the height is the
        // taller of the two.
        return new Dimension(p1.width + p2.width + HGAP, Math.max(p1.height, p2.height));
    }    

    public Dimension getMinimumSize(PaintContext context) {
        // Same sum as the preferred size; the order of the two painters makes no difference.
        Dimension p1 = m_secondPainter.getMinimumSize(context);
        Dimension p2 = m_mainPainter.getMinimumSize(context);

        return new Dimension(p1.width + p2.width + HGAP, Math.max(p1.height, p2.height));
    }    
    
    public Dimension getMaximumSize(PaintContext context) {
        Dimension p1 = m_secondPainter.getMaximumSize(context);
        Dimension p2 = m_mainPainter.getMaximumSize(context);
        return new Dimension(p1.width + p2.width + HGAP, Math.max(p1.height, p2.height));
    }       
    
    /**
     * Override of Painter's paint method. The primary painter paints and
     * disables itself based on it's enabled property, then the secondary
     * painter does the same.
     * 
     * @param context Metadata for this paint operation, such as cell extents
     *            and alignment.
     * @param g Offscreen memory graphics to paint to.
     * @param xpos Upper left of the area where drawing may occur.
     * @param ypos Upper left of the area where drawing may occur.
     * @param w The width allocated for painting.
     * @param h The height allocated for painting.
     */
    public void paint(PaintContext context, Graphics g, int xpos, int ypos, int w, int h) {
        // Each painter gets its own wrapper, so its disabled and read-only flags do not leak into
        // the other.
        PaintContextWrapper wrappedContext = new PaintContextWrapper(context);
        wrappedContext.setDisabled(!displayEnabled(context, MAIN_PAINTER));
        wrappedContext.setReadOnly(displayReadOnly(context, MAIN_PAINTER));
        Dimension p1 = m_mainPainter.getPreferredSize(context);
        int x = xpos;
        // Centers the main painter vertically in the cell.
        int y = ypos + (h - p1.height) / 2;
        m_mainPainter.paint(wrappedContext, g, x, y, p1.width, p1.height);

        wrappedContext = new PaintContextWrapper(context);
        wrappedContext.setDisabled(!displayEnabled(context, SECOND_PAINTER));
        wrappedContext.setReadOnly(displayReadOnly(context, SECOND_PAINTER));
        Dimension p2 = m_secondPainter.getPreferredSize(context);
        x = xpos + p1.width + HGAP;
        y = ypos + (h - p2.height) / 2;
        // The second painter takes the rest of the width after the main painter and the gap.
        w -= p1.width + HGAP;
        m_secondPainter.paint(wrappedContext, g, x, y, w, p2.height);

        // Changes only a new object returned by getPaintBounds, so these values are never stored
        // or read.
        PaintBounds pData = getPaintBounds(context);
        pData.x = p1.width + HGAP;
        pData.width = xpos + Math.min(p2.width + 2 * 4, w);

    }

    /**
     * @see oracle.bali.ewt.painter.Painter#contains(PaintContext,int,int,int,int)
     */
    public boolean contains(PaintContext context, int width, int height, int x, int y) {
        // Any point inside the cell counts as a hit on this joiner, not on either inner painter.
        boolean contains = (getPainterAt(context, width, height, x, y, null) != null);
        return contains;
    }

    /**
     * @see oracle.bali.ewt.painter.Painter#getPainterAt(PaintContext,int,int,int,int,Painter)
     */
    public Painter getPainterAt(PaintContext context, int width, int height, int x, int y, Painter proxyPainter) {
        if (x >= 0 && y >= 0 && x < width && y < height) {
            return this;
        }
        return null;
    }

    /**
     * @see oracle.bali.ewt.painter.Painter#isTransparent(PaintContext)
     */
    public boolean isTransparent(PaintContext context) {
        // Always transparent, because the two painters may not cover the whole cell.
        return true;
    }

    /**
     * @see oracle.bali.ewt.painter.Painter#getRepaintFlags(PaintContext)
     */
    public int getRepaintFlags(PaintContext context) {
        // Repaint and invalidate flags come only from the second painter; the main painter's flags
        // are ignored.
        int flags = m_secondPainter.getRepaintFlags(context);
        return flags;
    }    
    
    @Override
    public int getInvalidateFlags(PaintContext context) {        
        return m_secondPainter.getInvalidateFlags(context);
    } // getInvalidateFlags
    
    /* ------------------------------------------------------------ */
    /*
     * Internals
     */
    
    /**
     * Processes mouse presses; if the event occurred in the first painter,
     * forwards to the first input handler, returning <code>true</code>.
     * Returns <code>false</code> otherwise.
     */
    protected boolean processMousePressed(MouseEvent evt, Grid g, int x, int y) {
        Object data = CompTreeUtils.getDataFromHGrid(g, x, y);

        if (data != null) {
            // These results are not used.
            g.getRowHeight(y);
            g.getColumnWidth(x);
            PaintBounds pData = getPaintBounds(g, x, y);

            // Check if the click is in the non-hGridHCell area
            if (evt.getX() <= pData.x) {
                m_mainInput.mousePressed(evt, g, x, y);
                return true;
            }
        }

        return false;
    }    
    
    /**
     * Gets whether the primary or secondary Painter should be enabled.
     * 
     * @param context Metadata for this paint operation, such as cell extents
     *            and alignment.
     * @param whichPainter One of the following:
     *            <ul>
     *            <li>MAIN_PAINTER
     *            <li>SECOND_PAINTER
     *            </ul>
     * @return <code>true</code> if the Painter should draw enabled,
     *         <code>false</code> otherwise.
     */
    protected boolean displayEnabled(PaintContext context, boolean whichPainter) {
        Object data = context.getPaintData(null);
        return displayEnabled(data, whichPainter);
    }    
    
    /**
     * Gets whether the primary or secondary Painter should be enabled.
     * 
     * @param g The grid.
     * @param x The x index of the cell.
     * @param y The y index of the cell.
     * @param whichPainter One of the following:
     *            <ul>
     *            <li>MAIN_PAINTER
     *            <li>SECOND_PAINTER
     *            </ul>
     * @return <code>true</code> if the Painter should draw enabled,
     *         <code>false</code> otherwise.
     */
    protected boolean displayEnabled(Grid g, int x, int y, boolean whichPainter) {
        Object data = CompTreeUtils.getDataFromHGrid(g, x, y);
        return displayEnabled(data, whichPainter);
    }    
    
    
    // -------------------------------------------------
    
    private class PaintBounds extends Rectangle {
        /**
         * PaintBounds extends Rectangle, which is Serializable, so it carries a fixed serial
         * version.
         */
        private static final long serialVersionUID = 1287631980196265915L;
        
        /**
         * The Painter owning these bounds.
         */
        public Painter painter;
        
        /**
         * Constructs a new PaintBounds object.
         * 
         * @param p The Painter.
         * @param xCoord The x coordinate of the bounds.
         * @param width The width of the bounds.
         */
        public PaintBounds(Painter p, int xCoord, int width) {
            this.painter = p;
            this.x = xCoord;
            this.width = width;
        }
    }
    
    /**
     * Gets whether the primary or secondary Painter should display an enabled
     * (read-write) or disabled iconic representation.
     * 
     * @param data the object that must be queried.
     * @param whichPainter One of the following:
     *            <ul>
     *            <li>MAIN_PAINTER
     *            <li>SECOND_PAINTER
     *            </ul>
     * @return <code>true</code> if the Painter should draw enabled,
     *         <code>false</code> otherwise.
     */
    protected boolean displayEnabled(Object data, boolean whichPainter) {

        // Only a CompTreeObject with its name disabled turns a painter off; other data and null
        // stay enabled, and whichPainter is ignored.
        if (data instanceof CompTreeObject && !( (CompTreeObject) data).isNameEnabled()) {
            // Disable cell if CompTreeObject is not enabled
            return false;
        }
        return true;
    }    
    
    /**
     * Gets whether the primary or secondary Painter should display an enabled
     * (read-write) or read-only representation.
     * 
     * @param context Metadata for this paint operation, such as cell extents
     *            and alignment.
     * @param whichPainter One of the following:
     *            <ul>
     *            <li>MAIN_PAINTER
     *            <li>SECOND_PAINTER
     *            </ul>
     * @return <code>true</code> if the Painter should draw in read-only mode,
     *         <code>false</code> otherwise.
     */
    protected boolean displayReadOnly(PaintContext context, boolean whichPainter) {
        Object data = context.getPaintData(null);
        return displayReadOnly(data, whichPainter);
    }    
    
    /**
     * Gets whether the primary or secondary Painter should display an enabled
     * (read-write) or read-only iconic representation.
     * 
     * @param g The grid.
     * @param x The x index of the cell.
     * @param y The y index of the cell.
     * @param whichPainter One of the following:
     *            <ul>
     *            <li>MAIN_PAINTER
     *            <li>SECOND_PAINTER
     *            </ul>
     * @return <code>true</code> if the Painter should draw in read-only mode,
     *         <code>false</code> otherwise.
     */
    protected boolean displayReadOnly(Grid g, int x, int y, boolean whichPainter) {
        Object data = CompTreeUtils.getDataFromHGrid(g, x, y);
        return displayReadOnly(data, whichPainter);
    }    
    
    /**
     * Gets whether the primary or secondary Painter should display a
     * read-only representation.
     * 
     * @param data the object that must be queried.
     * @return <code>true</code> if the ReadOnly property is <code>true</code>,
     *         <code>false</code> otherwise.
     */
    protected boolean displayReadOnly(Object data, boolean whichPainter) {

        boolean readOnly = false;
        if (data instanceof CompTreeObject) {
            // Non-tree data is never read-only.
            readOnly = ((CompTreeObject) data).isReadOnly();
        }
        return readOnly;
    }        
    
    /**
     * Gets the component bounding rectangle for the cell.
     * 
     * @param context Metadata for this paint operation.
     * 
     * @return PaintBounds for specified component.
     */
    protected PaintBounds getPaintBounds(PaintContext context) {
        Object data = context.getPaintData(null);
        return getPaintBounds(data);
    }

    /**
     * Gets the component bounding rectangle for the cell.
     * 
     * @param g The grid.
     * @param x The x index of the cell.
     * @param y The y index of the cell.
     * 
     * @return PaintBounds for specified component.
     */
    protected PaintBounds getPaintBounds(Grid g, int x, int y) {
        Object data = CompTreeUtils.getDataFromHGrid(g, x, y);
        return getPaintBounds(data);
    }
    
   /**
    * Creates new Rectangle for the cell with fixed location and dimensions.
    * 
    * @param data data object
    * 
    * @return PaintBounds for specified component.
    */
    protected PaintBounds getPaintBounds(Object data) {
 
        // Returns fixed bounds, x 400 and width 0, whatever the data is.
        return (new PaintBounds(this, 400, 0));
    }

}
