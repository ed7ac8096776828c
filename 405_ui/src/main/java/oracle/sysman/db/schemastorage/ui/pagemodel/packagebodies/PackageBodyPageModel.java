/*
 * Builds the create, edit and view headers for package body pages from the UI resource bundle;
 * edit and view pass the current object's name to MessageFormat as the first argument, while
 * create returns the bundle text unformatted.
 */
package oracle.sysman.db.schemastorage.ui.pagemodel.packagebodies;

import java.text.MessageFormat;

import oracle.sysman.db.schemastorage.ui.pagemodel.SchemaStorageBasePageModel;

public class PackageBodyPageModel extends SchemaStorageBasePageModel {
    @Override
    public void initializeData() {
        super.initializeData();
    }

    @Override
    public String getCreateHeader() {
        return getUIBundle().getString("CREATE_PACKAGE_BODY");
    }

    @Override
    public String getEditHeader() {
        return MessageFormat.format(getUIBundle().getString("EDIT_PACKAGE_BODY"), getCurrentObjectName());
    }

    @Override
    public String getViewHeader() {
        return MessageFormat.format(getUIBundle().getString("VIEW_PACKAGE_BODY"), getCurrentObjectName());
    }
}
