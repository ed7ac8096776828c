/*
 * Describes a query template: its id, group, type, text, bind-variable definitions and a path.
 * Unlike the other classes here, it has public setters, so its fields can change after the builder
 * creates it. Jackson also reads JSON through the builder. copy() gives an independent copy: a new
 * bindings list holding a copy of each binding, so later setter calls or list changes on one
 * object do not reach the other.
 */
package oracle.sysman.db.restfulapi.common.querytemplate.pojo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Null fields are left out of the JSON. A template with no bindings list therefore has no
 * "bindings" key at all.
 */
@JsonInclude(value= JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = QueryTemplate.QueryTemplateBuilder.class)
public class QueryTemplate {
public static enum TemplateType
{
  SQL_SELECT("SQL_SELECT"),PLSQL("PLSQL");

  private String name;
  private TemplateType(String TemplateType) {

    name = TemplateType;
  }
  public String getName()
  {
    return name;
  }
}

private String templateId;
private String group;
private TemplateType templateType;
private String templateText;
/**
 * Getters, setters and the builder pass this list by reference. Changing the list a caller passed
 * in or got back also changes it here.
 */
private List<QueryBindingDef> bindings;
private String templatePath;

 /*
 ------------------------------------------------------------------------------------------------------
 Constructor
 ------------------------------------------------------------------------------------------------------
 */
 private QueryTemplate(final QueryTemplateBuilder builder) {
      templateId = builder.templateId;
      group = builder.group;
      templateType = builder.templateType;
      templateText = builder.templateText;
      bindings = builder.bindings;
      templatePath = builder.templatePath;
 }
/*
------------------------------------------------------------------------------------------------------
Getters and Setters for all fields
------------------------------------------------------------------------------------------------------
*/
public String getTemplateId()
{
  return templateId;
}

public void setTemplateId(String templateId)
{
  this.templateId = templateId;
}

public String getGroup()
    {
        return group;
    }

    public void setGroup(String TemplateGroup)
    {
        this.group = TemplateGroup;
    }

public TemplateType getTemplateType()
{
  return templateType;
}

public void setTemplateType(TemplateType templateType)
{
  this.templateType = templateType;
}

public String getTemplateText()
{
  return templateText;
}

public void setTemplateText(String templateText)
{
  this.templateText = templateText;
}

public List<QueryBindingDef> getBindings()
{
  return bindings;
}

public void setBindings(List<QueryBindingDef> bindings)
{
  this.bindings = bindings;
}

public String getTemplatePath()
{
  return templatePath;
}

    public void setTemplatePath(String templatePath)
{
  this.templatePath = templatePath;
}

/*
------------------------------------------------------------------------------------------------------
Methods
------------------------------------------------------------------------------------------------------
*/

    public QueryTemplate copy() {
        // A null bindings list becomes an empty stream, so the copy gets an empty list. This means
        // a copy of a template with no bindings writes "bindings": [] where the original left the
        // key out. A list of [a, null, b] becomes [a.copy(), b.copy()], because null entries are
        // dropped, so the copy can be shorter than the original.
        final List<QueryBindingDef> list = Optional.ofNullable(bindings).map(List::stream).orElseGet(Stream::empty)
                                                           .filter(Objects::nonNull).map(QueryBindingDef::copy)
                                                           .collect(Collectors.toList());
        // The other fields are strings or an enum, which cannot change, so they are passed on as
        // they are.
        return
                new QueryTemplateBuilder()
                    .templateId(templateId).templateText(templateText).templateType(templateType)
                    .bindings(list)
                    .templatePath(templatePath)
                    .group(group)
                    .build();
    }

 /*
 ------------------------------------------------------------------------------------------------------
 Builder pattern
 ------------------------------------------------------------------------------------------------------
 */
@JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
public static class QueryTemplateBuilder {
    private String templateId;
    private String group;
    private TemplateType templateType;
    private String templateText;
    private List<QueryBindingDef> bindings;
    private String templatePath;

    public QueryTemplateBuilder() {
    }

    /**
     * The parameter is called templateName, but it sets templateId.
     */
    public QueryTemplateBuilder templateId(String templateName) {
        this.templateId = templateName;
        return this;
    }

    public QueryTemplateBuilder group(String group) {
        this.group = group;
        return this;
    }

    public QueryTemplateBuilder templateType(TemplateType templateType) {
        this.templateType = templateType;
        return this;
    }

    public QueryTemplateBuilder templateText(String templateText) {
        this.templateText = templateText;
        return this;
    }

    public QueryTemplateBuilder bindings(List<QueryBindingDef> bindings) {
        this.bindings = bindings;
        return this;
    }

    public QueryTemplateBuilder templatePath(String templatePath) {
        this.templatePath = templatePath;
        return this;
    }

    /**
     * No checks are made. Any field that was not set stays null, including templateType and
     * templateText.
     */
    public QueryTemplate build() {
        QueryTemplate queryTemplate = new QueryTemplate(this);
        return queryTemplate;
    }
}
 }
