/*
 * Receives a registration JSON document from Jackson: a group name, which fills the group of any
 * template that leaves it unset, and the templates to register.
 */
package oracle.sysman.db.restfulapi.common.querytemplate;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryTemplate;

/**
 * On writing, null fields are left out; reading is unaffected.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QueryTemplateGroup {
    private String name;
    private List<QueryTemplate> registeredQueries;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<QueryTemplate> getRegisteredQueries() {
        return registeredQueries;
    }

    public void setRegisteredQueries(List<QueryTemplate> registeredQueries) {
        this.registeredQueries = registeredQueries;
    }
}
