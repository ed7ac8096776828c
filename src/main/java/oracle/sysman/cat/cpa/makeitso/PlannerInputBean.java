/*
 * Carries planner input: the chosen migration method and an ordered mapping from each destination
 * to the source databases assigned to it. The LinkedHashMap keeps insertion order, so iteration
 * and toString follow the order in which destinations were added.
 */
package oracle.sysman.cat.cpa.makeitso;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.cat.cpa.model.makeitso.Destination;
import oracle.sysman.cat.cpa.model.makeitso.PlannerInput;
import oracle.sysman.cat.cpa.model.makeitso.SourceDatabase;

public class PlannerInputBean implements PlannerInput
{
    /**
     * Keys rely on Destination equals and hashCode, which are value-based for DestinationBean.
     */
    private LinkedHashMap<Destination, List<SourceDatabase>> m_mapping;
    private MigrationMethod m_migrationMethod;

    public LinkedHashMap<Destination, List<SourceDatabase>> getMapping()
    {
        return m_mapping;
    }

    public void setMapping(LinkedHashMap<Destination, List<SourceDatabase>> mapping)
    {
        this.m_mapping = mapping;
    }

    public MigrationMethod getMigrationMethod()
    {
        return m_migrationMethod;
    }

    public void setMigrationMethod(MigrationMethod method)
    {
        this.m_migrationMethod = method;
    }

    /**
     * With a null mapping, output stops after the "Mapping =" header. Each entry prints as "
     * <destination> <-- [sources]", with sources rendered through the list's toString.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("MigrationMethod = " + getMigrationMethod() + "\n");
        
        sb.append("Mapping = \n");
        if(m_mapping != null)
        {
            for(Map.Entry<Destination, List<SourceDatabase>> e : m_mapping.entrySet())
            {
                sb.append("  " + e.getKey() );
                sb.append(" <-- ");
                sb.append(e.getValue());
                sb.append("\n");
            }
        }
        return sb.toString();
    }
}
