package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * @brief The pojo (plain-old-java-object) used to hold a column of a summary: its name and value type
 */
public class Column
{
    String name;
    ColumnValueType type;

    public Column()
    {
    }

    public Column(String name, ColumnValueType type)
    {
        this.name = name;
        this.type = type;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setType(ColumnValueType type)
    {
        this.type = type;
    }

    public ColumnValueType getType()
    {
        return type;
    }
}
