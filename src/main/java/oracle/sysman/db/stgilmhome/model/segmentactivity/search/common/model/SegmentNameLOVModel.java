/*
 * Carries one name string, stored by setName and returned unchanged by getName.
 */
package oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model;

public class SegmentNameLOVModel
{
    String name;

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
