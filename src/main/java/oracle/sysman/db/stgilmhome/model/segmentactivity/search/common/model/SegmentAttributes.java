/*
 * Bundles the search criteria for a segment lookup: text fields for schema, tablespace, name,
 * object name, type and partition, plus four from/to date pairs for lookup, write, full scan and
 * access times. Callers fill it through a constructor or the setters and read it back through the
 * matching getters. No method checks, trims or relates the values. Each date pair is two
 * independent fields, so nothing enforces that a from date precedes its to date, or that both ends
 * are set.
 */
package oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model;

//---------------------------------------------------------------------------------------------------------------------------------------------
/**
 *  Represents Search Criteria in the Segment Lookup Page.
 */
public class SegmentAttributes
{
    /**
     * Every field starts as null, and the getters return null for any criterion that was never
     * set.
     */
    private String schema ;
    private String tablespace;
    private String name;
    private String objName ;
    private String type;
    private String partition;
    private java.util.Date startLookDate; // lookup date from
    private java.util.Date endLookDate; // lookup date to
    private java.util.Date startWriteDate; // write date from
    private java.util.Date endWriteDate; // write date to
    private java.util.Date startFullDate; // full scan date from
    private java.util.Date endFullDate; // full scan date to
    private java.util.Date startAccessDate; // access date from
    private java.util.Date endAccessDate; // access date to


    /**
     * Constructor
     */
    public SegmentAttributes()
    {
    }


    /**
     * Sets only the five text criteria. objName and all eight date bounds stay null, so callers
     * who need them must use the setters afterwards.
     */
    public SegmentAttributes( String schema,
                              String tablespace,
                              String name,
                              String type,
                              String partition )
    {
       this.schema = schema;
       this.tablespace = tablespace;
       this.name = name;
       this.type = type;
       this.partition = partition;
    } // end of constructor


    /**
     * Takes every criterion in field order. objName sits between name and type, so swapped string
     * arguments still compile and land in the wrong fields.
     */
    public SegmentAttributes( String schema,
                              String tablespace,
                              String name,
                              String objName,
                              String type,
                              String partition,
                              java.util.Date startLookDate, //lookup date from
                              java.util.Date endLookDate, // lookup date to
                              java.util.Date startWriteDate, // write date from
                              java.util.Date endWriteDate, // write date to
                              java.util.Date startFullDate, // full scan date from
                              java.util.Date endFullDate, // full scan date to
                              java.util.Date startAccessDate, // access date from
                              java.util.Date endAccessDate // access date to
                            )
    {
       this.schema = schema;
       this.tablespace = tablespace;
       this.name = name;
       this.objName = objName;
       this.type = type;
       this.partition = partition;
       // Each Date reference is stored as passed, without a copy, so a caller that later mutates
       // its Date object changes this criteria object too.
       this.startLookDate = startLookDate;
       this.endLookDate = endLookDate;
       this.startWriteDate = startWriteDate;
       this.endWriteDate = endWriteDate;
       this.startFullDate = startFullDate;
       this.endFullDate = endFullDate;
       this.startAccessDate = startAccessDate;
       this.endAccessDate = endAccessDate;
    } // end of constructor


    public void setSchema(String schema)
    {
        this.schema = schema;
    }


    public String getSchema()
    {
        return this.schema;
    }


    public void setTablespace( String tablespace)
    {
        this.tablespace = tablespace;
    }


    public String getTablespace()
    {
        return this.tablespace;
    }


    public void setName( String name)
    {
        this.name = name;
    }


    public String getName()
    {
        return this.name;
    }


    public void setType(String type)
    {
        this.type = type;
    }


    public String getType()
    {
        return this.type;
    }


    /**
     * Partition is kept as free text like the other string criteria, and an empty string and null
     * stay distinct values.
     */
    public void setPartition(String partition)
    {
        this.partition = partition;
    }


    public String getPartition()
    {
        return this.partition;
    }


    /**
     * Like every date setter here, this stores the given reference as is, and passing null clears
     * the bound.
     */
    public void setStartLookDate( java.util.Date newDate)
    {
        this.startLookDate = newDate;
    }


    /**
     * Returns the stored Date object itself, so changes made to the returned object show up in
     * this instance.
     */
    public java.util.Date getStartLookDate()
    {
        return this.startLookDate;
    }


    public void setEndLookDate( java.util.Date newDate)
    {
        this.endLookDate = newDate;
    }


    public java.util.Date getEndLookDate()
    {
        return this.endLookDate;
    }


    public void setStartWriteDate( java.util.Date newDate)
    {
        this.startWriteDate = newDate;
    }


    public java.util.Date getStartWriteDate()
    {
        return this.startWriteDate;
    }


    public void setEndWriteDate( java.util.Date newDate)
    {
        this.endWriteDate = newDate;
    }


    public java.util.Date getEndWriteDate()
    {
        return this.endWriteDate;
    }


    public void setStartFullDate( java.util.Date newDate)
    {
        this.startFullDate = newDate;
    }


    public java.util.Date getStartFullDate()
    {
        return this.startFullDate;
    }


    public void setEndFullDate( java.util.Date newDate)
    {
        this.endFullDate = newDate;
    }


    public java.util.Date getEndFullDate()
    {
        return this.endFullDate;
    }


    public void setStartAccessDate( java.util.Date newDate)
    {
        this.startAccessDate = newDate;
    }


    public java.util.Date getStartAccessDate()
    {
        return this.startAccessDate;
    }


    public void setEndAccessDate( java.util.Date newDate)
    {
        this.endAccessDate = newDate;
    }


    public java.util.Date getEndAccessDate()
    {
        return this.endAccessDate;
    }


    /**
     * The parameter is called name but it sets objName and leaves the name field untouched. The
     * two are independent criteria.
     */
    public void setObjName( String name )
    {
        this.objName = name;
    }

    /**
     * @return Object Name
     */
    public String getObjName()
    {
        return this.objName;
    }

}
