package oracle.sysman.emWebservices.inbound.annotatingAlerts;

/**
 * The <code>AlertAnnotation</code> bean holds an annotation request of the web service
 * (<code>AlertAnnotationProcessor.annotateAlert</code>): the user and password of its author, the
 * GUID of the alert and the annotation's text; the service's request document is bound onto it.
 */
public class AlertAnnotation
{
    private String username;
    private String password;
    private String alertGUID;
    private String annotation;

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getAlertGUID()
    {
        return alertGUID;
    }

    public void setAlertGUID(String alertGUID)
    {
        this.alertGUID = alertGUID;
    }

    public String getAnnotation()
    {
        return annotation;
    }

    public void setAnnotation(String annotation)
    {
        this.annotation = annotation;
    }
}
