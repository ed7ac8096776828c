package oracle.sysman.db.schemastorage.model;

/**
 * Parent class for all compilable onjects in Schema. This class inherits
 * the properties from the SchemaObjectWrapper and adds compile related functionality.
 */
public abstract class CompilableObject extends SchemaObjectWrapper
{
        /**
         * Compiles the CompilableObject
         *
         * @param commitChanges if true it commits all the changes in backend otherwise only these changes are compiled.
         * @return a boolean value giving the compilation status.
         * @throws Exception
         */
        public abstract boolean compile(boolean commitChanges) throws Exception;

        /**
         *Refreshes the status of the CompilableObject
         *
         * @return a boolean value with which status of the object can be inferred.
         */
        public abstract boolean refreshStatus();

        /**
         * Fetches the current status of the CompilableObject.
         * @return a boolean value giving the status of the object.
         */
        public abstract boolean getStatus();

        /**
         *Fetches the current error text in the CompilableObject
         *@return a String of error text is returned.
         */
        public abstract String getErrorsText();

}
