/*
 * Paints one of several images in a cell, choosing it on each call from an Integer index carried
 * in the paint data. Each image is wrapped in its own ImageSetPainter, and every sizing, painting
 * and hit-test call is delegated to the painter at the chosen index. Null data or an out-of-range
 * index falls back to index 0.
 */
package oracle.sysman.assistants.common.util.ctree;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import oracle.bali.ewt.graphics.SynthesizingImageSet;
import oracle.bali.ewt.painter.AbstractPainter;
import oracle.bali.ewt.painter.ImageSetPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

public class MultiImagePainter extends AbstractPainter {

    protected ImageSetPainter[] m_imgSetPainter;

    public MultiImagePainter() {
        // Starts with no images; setImages fills the array.
        m_imgSetPainter = new ImageSetPainter[0];
    }

    public MultiImagePainter(Image[] images) {
        setImages(images);
    }

    public void setImages(Image[] images) {


        // A null array is handled as zero images.
        int numImages = (images == null) ? 0 : images.length;
        m_imgSetPainter = new ImageSetPainter[numImages];
        for (int i = 0; i < numImages; i++) {
            // A null entry still gets a painter, built on a null set, so painter positions keep
            // matching image indexes.
            SynthesizingImageSet set = ((images[i] == null) ? null : new SynthesizingImageSet(images[i], 1));
            m_imgSetPainter[i] = new ImageSetPainter(set);
        }
    }

    /**
     * Returns the index of the Image to display. The Image index must be a
     * Integer object. If the data is <code>null</code>, or the index is out of
     * range, the default value of 0 is returned.
     * 
     * @param context Metadata for this paint operation, such as cell extents
     *            and alignment.
     */
    protected int getImgIndex(PaintContext context) {
        Object data = getData(context);

        if (data == null) {
            return 0;
        }

        // Non-null paint data must be an Integer; any other type fails this cast.
        int imgIndex = ((Integer) data).intValue();

        // With three images, data of 5 or -1 both resolve to index 0.
        if ((imgIndex < 0) || (imgIndex >= m_imgSetPainter.length)) {
            return 0;
        }

        return imgIndex;
    }

    public Dimension getSize(PaintContext context, int width, int height) {
        int index = getImgIndex(context);
        return m_imgSetPainter[index].getSize(context, width, height);
    }

    public Dimension getMinimumSize(PaintContext context) {
        int index = getImgIndex(context);
        return m_imgSetPainter[index].getMinimumSize(context);
    }

    public void paint(PaintContext context, Graphics g, int x, int y, int w, int h) {
        int index = getImgIndex(context);
        m_imgSetPainter[index].paint(context, g, x, y, w, h);
    }

    public boolean isTransparent(PaintContext context) {
        int index = getImgIndex(context);
        return m_imgSetPainter[index].isTransparent(context);
    }

    public int getRepaintFlags(PaintContext context) {
        int index = getImgIndex(context);
        return m_imgSetPainter[index].getRepaintFlags(context);
    }

    public Painter getPainterAt(PaintContext context, int width, int height, int x, int y, Painter proxyPainter) {
        int index = getImgIndex(context);
        return m_imgSetPainter[index].getPainterAt(context, width, height, x, y, proxyPainter);
    }
}
