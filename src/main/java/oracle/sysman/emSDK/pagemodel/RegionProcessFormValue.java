package oracle.sysman.emSDK.pagemodel;

/**
 * Processes the form values a region needs to render.
 */
public interface RegionProcessFormValue {    
        /**
         * Takes no arguments and returns nothing, so any result stays within the implementer.
         */
        void processFormValue();
}
