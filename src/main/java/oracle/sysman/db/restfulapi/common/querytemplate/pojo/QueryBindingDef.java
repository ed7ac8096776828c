/*
 * Holds one bind variable of a query template: its name, SQL data type, direction, whether it is
 * required, a default value and a valueFrom string. The private constructor means instances come
 * only from the nested builder, and Jackson uses that same builder when it reads JSON. The two
 * nested enums are written to JSON as their string values. copy() sends every field back through a
 * fresh builder and returns a new instance.
 */
package oracle.sysman.db.restfulapi.common.querytemplate.pojo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * Null fields are left out of the JSON output, but required is a primitive boolean, so it is
 * always written, even when it is false.
 */
@JsonInclude(value= JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = QueryBindingDef.QueryBindingDefBuilder.class)
public class QueryBindingDef
{
  /*
------------------------------------------------------------------------------------------------------
Types
------------------------------------------------------------------------------------------------------
*/
  public static enum DataType
  {
    VARCHAR2("VARCHAR2"),
    NUMBER("NUMBER"),
    INTEGER("INTEGER"),
    CLOB("CLOB");

    private final String value;

    DataType(final String v)
    {
      value = v;
    }

    /**
     * Jackson uses this string as the JSON form of the constant, and toString returns the same
     * text.
     */
    @JsonValue
    public String getValue()
    {
      return value;
    }

    @Override
    public String toString()
    {
      return value;
    }

  }

  public static enum BindMode
  {
    /**
     * BindMode works like DataType: IN is written as "IN" and OUT as "OUT".
     */
    IN("IN"),
    OUT("OUT");

    private final String value;

    BindMode(final String v)
    {
      value = v;
    }

    @JsonValue
    public String getValue()
    {
      return value;
    }

    @Override
    public String toString()
    {
      return value;
    }

  }

  /*
------------------------------------------------------------------------------------------------------
Fields
------------------------------------------------------------------------------------------------------
*/
  private final String name;
  private final DataType dataType;
  private final BindMode mode;
  /**
   * Stays false when the builder's required(...) is never called, because a boolean field starts
   * as false.
   */
  private final boolean required;
  private final String defaultValue;
  private String valueFrom;
  /*
  ------------------------------------------------------------------------------------------------------
  Constructor
  ------------------------------------------------------------------------------------------------------
  */
  private QueryBindingDef(final QueryBindingDefBuilder builder)
  {
    name = builder.name;
    dataType = builder.dataType;
    mode = builder.mode;
    required = builder.required;
    defaultValue = builder.defaultValue;
    valueFrom = builder.valueFrom;
  }

  /*
------------------------------------------------------------------------------------------------------
Getters for fields
------------------------------------------------------------------------------------------------------
*/
  public String getName()
  {
    return name;
  }
  public DataType getDataType()
  {
    return dataType;
  }
  public BindMode getMode()
  {
    return mode;
  }
  public boolean getRequired()
  {
    return required;
  }
  public String getDefaultValue()
  {
    return defaultValue;
  }

  public String getValueFrom()
  {
    return valueFrom;
  }

/*
------------------------------------------------------------------------------------------------------
Methods
------------------------------------------------------------------------------------------------------
*/

public QueryBindingDef copy() {
    // Every field is a String, an enum or a boolean, and none of these can change. The copy
    // therefore shares no state that either object can alter.
    return new QueryBindingDefBuilder().name(name).dataType(dataType).mode(mode).required(required).defaultValue(defaultValue).valueFrom(valueFrom).build();
}

/*
------------------------------------------------------------------------------------------------------
Builder pattern
------------------------------------------------------------------------------------------------------
*/
@JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
public static class QueryBindingDefBuilder{
  private String name;
  private DataType dataType;
  private BindMode mode;
  private boolean required;
  private String defaultValue;
  private String valueFrom;

  public QueryBindingDefBuilder(){
  }

  /**
   * Because withPrefix is empty, Jackson matches each JSON property to the builder method with the
   * same name. Each method returns this so calls can be chained.
   */
  public QueryBindingDefBuilder name(String name){
    this.name = name;
    return this;
  }

  public QueryBindingDefBuilder dataType(DataType dataType){
    this.dataType = dataType;
    return this;
  }

  public QueryBindingDefBuilder mode(BindMode mode){
    this.mode = mode;
    return this;
  }

  public QueryBindingDefBuilder required(boolean required){
    this.required = required;
    return this;
  }

  public QueryBindingDefBuilder defaultValue(String defaultValue){
    this.defaultValue = defaultValue;
    return this;
  }

  public QueryBindingDefBuilder valueFrom(String valueFrom){
    this.valueFrom = valueFrom;
    return this;
  }

  /**
   * No checks are made here. Fields that were never set stay null, and required stays false.
   */
  public QueryBindingDef build(){
    QueryBindingDef queryBindingDef =  new QueryBindingDef(this);
    return queryBindingDef;
  }
}
}
