package oracle.sysman.eml.formsapp;

/**
    This interface contains constants for page names included in formsApp
    webapp.
*/
public interface FormsappPageNames
{
    /**
     * This value is also a key in the GenSvcHelp topic table, so renaming it changes which help
     * topic the recorder instructions page gets.
     */
    public static final String FORMS_RECORDER_INSTRUCT_PAGE =
        "formsapp/formsRecorderInstruct";
    public static final String FORMS_CONFIG =
        "formsapp/formsConf";
    public static final String FORMS_CONFIG_LOGIN =
        "formsapp/formsConfigLogin";
    public static final String FORMS_CONFIG_CONFIRM =
        "formsapp/formsConfigConfirm";

    /**
        Page that launches the recorder applet from within the formsapp webapp.
    */
    public static final String FORMS_RECORDER_APPLET_PAGE =
        "formsapp/formsRecorderApplet";
    public static final String FORMS_RECORDER_JS_PAGE =
        "formsapp/lib";
}
