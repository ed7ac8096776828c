package oracle.sysman.emSDK.view.graph;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Bean that loads skin colors for graph components.
 */
public final class GraphStyle{

    /**
     * Failures here are logged only at finer level, so a missing or broken style file shows up as
     * an empty palette and nothing more.
     */
    private static final Logger s_log = Logger.getLogger(GraphStyle.class);
    /** Constant for graph style managed bean name. */
    public static final String BEAN_NAME = "sdk_graphStyle";
    private List<Color> m_seriesColors;
    /**
     * Returns the instance of <tt>GraphStyle</tt> bean.
     * @return the instance of <tt>GraphStyle</tt> bean.
     */
    public static GraphStyle getInstance(){
        // Resolved by managed bean name, so the result depends on the bean being registered as
        // sdk_graphStyle.
        return (GraphStyle) AdfUtil.resolveVariable(BEAN_NAME);
    }

    /** PostConstruct method initializes skin colors. */    
    @PostConstruct
    public void init(){
        // A list is built locally and assigned in finally, so m_seriesColors is never null after
        // init. It is empty when there is no faces context, no style file or a parse failure.
        List<Color> seriesColors = new ArrayList<>();
        InputStream in = null;
        try {
            FacesContext facesContext = FacesContext.getCurrentInstance();
            // Outside a faces request there is no context, so no colors are loaded.
            if (facesContext != null && facesContext.getExternalContext() != null) {
                in = facesContext.getExternalContext().getResourceAsStream(GraphConstants.STYLE_PATH);
                if (in != null) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // no external entities are resolved while reading the style file
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    // External parameter entities are turned off as well as general ones, so
                    // neither kind is fetched during parsing.
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    dbf.setExpandEntityReferences(false);
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    Document doc = db.parse(in);
                    Element rootElem = doc.getDocumentElement();
                    // Every Series element at any depth counts, in document order, and that order
                    // is the palette order.
                    NodeList seriesList = rootElem.getElementsByTagName("Series");
                    for (int i = 0; i < seriesList.getLength(); i++) {
                        Element series = (Element) seriesList.item(i);
                        // getAttribute returns an empty string when the attribute is missing, and
                        // Color.decode then throws.
                        String color = series.getAttribute("color");
                        // Colors are decoded as numbers, for example #FF0000 or 0xFF0000. One bad
                        // value aborts the loop, but the colors read before it are kept.
                        seriesColors.add(Color.decode(color));
                    }
                }
            }
        } catch (Exception e) {
            if (s_log.isFinerEnabled()) {
                s_log.finer("Failed to read graph style file", e);
            }
        } finally {
            // This assignment runs even after an exception, so a partially read palette is
            // published.
            m_seriesColors = seriesColors;
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                if (s_log.isFinerEnabled()) {
                    s_log.finer("Failed to close input stream for graph style file", e);
                }
            }
        }
    }
    /**
     * Returns number of series colors available.
     * @return number of series colors skin provides.
     */
    public int getSeriesColorCount(){
        // Zero when the skin gave no colors.
        return m_seriesColors.size();
    }
    /**
     * Returns color for idx-th series. If idx is greater than number of available colors in the skin, then
     * it will continue from the beginning. E.g. if you call this method with idx == getSeriesColorCount() + 2,
     * you will get the color at index 2.
     * 
     * @param idx index of series
     * @return series color that corresponds to series at index =idx, or null if the skin provides no colors.
     */
    public Color getSeriesColor(int idx){
        // This guard is needed because the modulo below would divide by zero on an empty list.
        if(m_seriesColors.isEmpty()){
            return null;
        }
        // The index wraps around. With 15 colors, idx 17 gives index 2. A negative idx gives a
        // negative remainder and get then throws.
        return m_seriesColors.get(idx % m_seriesColors.size());
    }
}
