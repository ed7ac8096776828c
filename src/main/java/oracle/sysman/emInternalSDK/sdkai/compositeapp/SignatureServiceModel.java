/*
 * Service model for composite application systems that reorders its constructor arguments into
 * ServicesModel and always marks the system as not configurable. The accessors are aliases over
 * inherited getters, so CompositeApplication can ask for the application name and type and the
 * service name and type.
 */
package oracle.sysman.emInternalSDK.sdkai.compositeapp;

import oracle.sysman.ai.compositeapp.model.ServicesModel;

public class SignatureServiceModel extends ServicesModel {

    public SignatureServiceModel(String SignatureServiceName, String SignatureServiceType, String systemName, String systemType, String applicationName,
            String applicationType, String webServiceName, String endPointName, String endPointURI, String targetComponentName, String targetComponentType,
            boolean createService) {

        // The superclass takes the application name and type first, while this constructor takes
        // the service name and type first.
        super(applicationName, applicationType, SignatureServiceName, SignatureServiceType, systemName, systemType, webServiceName, endPointName,
                endPointURI, targetComponentName, targetComponentType, createService);
        this.setIsSystemConfigurable(false);

    }

    public String getApplicationName() {

        return this.getAppName();
    }

    public String getApplicationType() {

        return this.getAppType();
    }

    public String SignatureServiceName() {
        return this.getEmServiceName();
    }

    public String SignatureServiceType() {
        return this.getEmServiceType();
    }

}
