package oracle.sysman.emai.view.workplace;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.sysman.emSDK.view.graph.GraphStyle;

/**
 * This class is used to create the colour mapping for service activity chart using colours from
 * Graph Style class and the list of services provided. The returned colours are then move as 
 * serie to graph for style mapping
 */
public class ColorMapping
{
    /**
     * Keyed by community name, so a name seen twice keeps the colour it got first.
     */
    private Map<String, Color> colorCache;

    private GraphStyle         graphStyle;

    /**
     * Advances once per new key, so colours follow first-seen order, not list position.
     */
    private int                colorIndex = 0;

    public ColorMapping()
    {
        colorCache = new HashMap<String, Color>();
        graphStyle = GraphStyle.getInstance();
    }

    /**
     * This method will return colour mapping for services given in infos list. The method will get
     * the available colours from GraphStyle and provide it to the series 
     * @param infos list of services to which to assign the colours
     * @return Mapping of the services to colours as series that can be moved to graph
     */
    public Map<Integer, Series> getColors(List infos)
    {
        Map<Integer, Series> result = new HashMap<Integer, Series>();
        int size = infos.size();
        for (int i = 0; i < size; i++)
        {
            Object[] info = (Object[])infos.get(i);
            String communityName = (String)info[1];
            Series series = new Series();
            series.setIndex(i);
            series.setColor(getColor(communityName));
            result.put(i, series);
        }
        return result;
    }

    private Color getColor(String key)
    {
        Color result = colorCache.get(key);
        // A null name is a valid HashMap key, so rows with no name share one colour.
        if(result == null)
        {
            result = graphStyle.getSeriesColor(colorIndex++);
            colorCache.put(key, result);
        }
        return result;
    }
}
