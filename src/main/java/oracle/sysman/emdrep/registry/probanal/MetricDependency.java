/*
 * Parses the metric dependency XML as a SAX handler, building objects as each element starts. A
 * stack of open AssocTarget elements lets a nested association attach to its parent, while a
 * top-level one goes to the current source metric's list; endElement pops the stack. Each source
 * metric gets a reference to the one shared key-metric list, so key metrics read later still
 * appear in it. The root's TargetType must come before any SourceMetric, because it is copied when
 * the source metric is created.
 */
package oracle.sysman.emdrep.registry.probanal;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the metric dependency XML that ProblemAnalysisUtil writes (a chart set's export): the
 * MetricDependency root with its target type and version, the KeyMetric elements of its header,
 * and each SourceMetric with its AssocTarget tree and their RelatedMetric elements.
 */
public class MetricDependency extends DefaultHandler
{
    private String targetType;
    private String version;
    private final List<KeyMetric> keyMetrics = new ArrayList<KeyMetric>();
    /**
     * Source metrics in document order; getDependencies hands out this same Vector.
     */
    private final Vector<SourceMetric> dependencies = new Vector<SourceMetric>();
    /**
     * Stack of AssocTarget elements still open; its last entry is the innermost one.
     */
    private final LinkedList<AssocTarget> openTargets = new LinkedList<AssocTarget>();
    /**
     * Association list of the SourceMetric being read, replaced at each SourceMetric start; an
     * AssocTarget must appear inside a SourceMetric, since this is null before the first one.
     */
    private List<AssocTarget> sourceTargets;

    public void startElement(String uri, String localName, String qName, Attributes attrs)
    {
        // Uses the local name when the parser reports one, and the qualified name otherwise.
        String name = localName == null || localName.length() == 0 ? qName : localName;
        if ("MetricDependency".equals(name))
        {
            targetType = attrs.getValue("TargetType");
            version = attrs.getValue("version");
        }
        else if ("KeyMetric".equals(name))
        {
            // Key metrics carry no metric type and take their own TargetType attribute rather than
            // the root's.
            keyMetrics.add(new KeyMetric(attrs.getValue("TargetType"), null,
                                         attrs.getValue("MetricName"),
                                         attrs.getValue("MetricColumn"),
                                         attrs.getValue("Category")));
        }
        else if ("SourceMetric".equals(name))
        {
            sourceTargets = new ArrayList<AssocTarget>();
            dependencies.add(new SourceMetric(targetType, attrs.getValue("MetricType"),
                                              attrs.getValue("MetricName"),
                                              attrs.getValue("MetricColumn"),
                                              attrs.getValue("MetricKeys"), false, sourceTargets,
                                              keyMetrics));
        }
        else if ("AssocTarget".equals(name))
        {
            AssocTarget tgt = new AssocTarget();
            tgt.setAssocName(attrs.getValue("AssocName"));
            tgt.setAssocTargetType(attrs.getValue("AssocTargetType"));
            tgt.setTargetPattern(attrs.getValue("TargetPattern"));
            // With no open target this is a top-level association of the current source metric;
            // otherwise it nests under the innermost open one.
            if (openTargets.isEmpty())
                sourceTargets.add(tgt);
            else
                openTargets.getLast().addAssocTarget(tgt);
            openTargets.add(tgt);
        }
        else if ("RelatedMetric".equals(name) && !openTargets.isEmpty())
        {
            AssocTarget tgt = openTargets.getLast();
            // A related metric takes its target type from the enclosing association, and IsConfig
            // parses to false when it is absent or not "true".
            tgt.getRelatedMetrics().add(new RelatedMetric(tgt.getAssocTargetType(), null,
                                                          attrs.getValue("MetricName"),
                                                          attrs.getValue("MetricColumn"),
                                                          attrs.getValue("MetricKeys"),
                                                          Boolean.parseBoolean(attrs.getValue("IsConfig"))));
        }
    }

    public void endElement(String uri, String localName, String qName)
    {
        String name = localName == null || localName.length() == 0 ? qName : localName;
        if ("AssocTarget".equals(name) && !openTargets.isEmpty())
            openTargets.removeLast();
    }

    public String getTargetType()
    {
        return targetType;
    }

    public String getVersion()
    {
        return version;
    }

    public Vector<SourceMetric> getDependencies()
    {
        return dependencies;
    }
}
