/*
 * Wraps a paint context so a painter can be told to draw disabled or read-only without changing
 * the cell's own state. getPaintState adds flag bits to the wrapped context's state, and
 * getPaintData unwraps an HDataObject so callers see the node object itself.
 */
package oracle.sysman.assistants.common.util.ctree;

import oracle.bali.ewt.grid.hGrid.HDataObject;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.PaintContextProxy;

public class PaintContextWrapper extends PaintContextProxy
{

    private PaintContext m_context;

    private boolean      m_disabled;

    private boolean      m_readOnly;

    public PaintContextWrapper( PaintContext context )
    {
        setPaintContext( context );
    }

    public void setPaintContext( PaintContext context )
    {
        m_context = context;
    }

    protected PaintContext getPaintContext()
    {
        return this.m_context;
    }

    public void setDisabled( boolean disabled )
    {
        this.m_disabled = disabled;
    }
    
    public void setReadOnly( boolean readOnly )
    {
        this.m_readOnly = readOnly;
    }

    public int getPaintState()
    {
        int state = getPaintContext().getPaintState();

        // 4 marks read-only, 1 marks disabled
        if (m_readOnly) {
            // Read-only wins when both flags are set, so a wrapped state of 0 becomes 4, not 5;
            // bits already present are kept.
            state |= 4;
        }
        else if ( this.m_disabled )
        {
            state |= 1;
        }

        return state;
    }

    public Object getPaintData( Object key )
    {
        Object data = super.getPaintData( key );
        if ( data instanceof HDataObject ) {
            data = ((HDataObject) data).getData();
        }

        return data;
    }    

}
