package oracle.sysman.emdrep.registry.probanal;

import java.util.ArrayList;
import java.util.List;

/**
 * A target associated to the source metric's target (or to another associated target) by an
 * association name, with the metrics related to it and its own associated targets; written as an
 * AssocTarget element of the metric dependency XML, its related metrics and associates nested.
 */
public class AssocTarget
{
    private String assocName;
    private String assocTargetType;
    private String targetPattern;
    private List<RelatedMetric> relatedMetrics = new ArrayList<RelatedMetric>();
    private final List<AssocTarget> assocTargets = new ArrayList<AssocTarget>();

    public String getAssocName()
    {
        return assocName;
    }

    public void setAssocName(String assocName)
    {
        this.assocName = assocName;
    }

    public String getAssocTargetType()
    {
        return assocTargetType;
    }

    public void setAssocTargetType(String assocTargetType)
    {
        this.assocTargetType = assocTargetType;
    }

    public String getTargetPattern()
    {
        return targetPattern;
    }

    public void setTargetPattern(String targetPattern)
    {
        this.targetPattern = targetPattern;
    }

    public List<RelatedMetric> getRelatedMetrics()
    {
        return relatedMetrics;
    }

    public void setRelatedMetrics(List<RelatedMetric> relatedMetrics)
    {
        this.relatedMetrics = relatedMetrics == null ? new ArrayList<RelatedMetric>() : relatedMetrics;
    }

    public List<AssocTarget> getAssocTargets()
    {
        return assocTargets;
    }

    public void addAssocTarget(AssocTarget assocTarget)
    {
        assocTargets.add(assocTarget);
    }

    public String toString()
    {
        StringBuilder buf = new StringBuilder();
        buf.append("<AssocTarget AssocName=\"").append(assocName).append("\" AssocTargetType=\"")
           .append(assocTargetType).append("\" ");
        if (targetPattern != null)
            buf.append("TargetPattern=\"").append(targetPattern).append("\" ");
        buf.append(">\n");
        for (RelatedMetric met : relatedMetrics)
            buf.append(met.toString());
        for (AssocTarget tgt : assocTargets)
            buf.append(tgt.toString());
        return buf.append("</AssocTarget>\n").toString();
    }
}
