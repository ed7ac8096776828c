/*
 * Turns a MeModel into the JSON view of the calling user. The fields have no setters, so from is
 * the only way they get values, and any field whose model value is null is left out of the output
 * by the class-level NON_NULL rule.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;

import oracle.sysman.core.sec.authz.pojos.MeModel;

/**
 * Data Transfer Object class for representing the user who calls: its id, name and the details
 * of its profile; those that are not set are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Me {
    private String id;
    private String name;
    private String emails;
    private String contact;
    private String location;
    private String department;
    private String costCenter;
    private String lineOfBusiness;
    private String description;
    private String category;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmails() {
        return emails;
    }

    public String getContact() {
        return contact;
    }

    public String getLocation() {
        return location;
    }

    public String getDepartment() {
        return department;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public String getLineOfBusiness() {
        return lineOfBusiness;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Copies each of the ten fields from the model as it is, with no checks or defaults; a null
     * model throws NullPointerException at the first getter call.
     */
    public static Me from(MeModel model) {
        Me me = new Me();
        me.id = model.getId();
        me.name = model.getName();
        me.emails = model.getEmails();
        me.contact = model.getContact();
        me.location = model.getLocation();
        me.department = model.getDepartment();
        me.costCenter = model.getCostCenter();
        me.lineOfBusiness = model.getLineOfBusiness();
        me.description = model.getDescription();
        me.category = model.getCategory();
        return me;
    }
}
