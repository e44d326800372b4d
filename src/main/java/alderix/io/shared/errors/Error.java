/*
 * Holds an error's code, optional message and list of module names; each constructor fills some of
 * these and leaves the rest null. Constructors taking one module name wrap it in a one-element
 * list, while those taking an object or class build the modules from the class hierarchy through
 * getErrorModules. Overloads chain through this(...), so the code is set first, then the modules,
 * then the message.
 */
package alderix.io.shared.errors;

import java.util.ArrayList;
import java.util.Collection;

public class Error {
    private String errorMessage;
    private Collection<String> errorModules;
    private ErrorCode errorCode;

    public Error(Collection<String> errorModules, ErrorCode errorCode) {
        this(errorCode);
        this.errorModules = errorModules;
    }

    /**
     * Double-brace initialisation builds an anonymous ArrayList subclass holding only this one
     * name.
     */
    public Error(final String errorModule, ErrorCode errorCode) {
        this(new ArrayList<String>() {{
            add(errorModule);
        }}, errorCode);
    }

    public Error(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public Error(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Error(ErrorCode errorCode, String errorMessage) {
        this(errorCode);
        this.errorMessage = errorMessage;
    }

    public Error(String errorModule, ErrorCode errorCode, String errorMessage) {
        this(new ArrayList<String>() {{
            add(errorModule);
        }}, errorCode, errorMessage);
    }

    public Error(Collection<String> errorModules, ErrorCode errorCode, String errorMessage) {
        this(errorModules, errorCode);
        this.errorMessage = errorMessage;
    }

    /**
     * Uses the runtime class of the instance, so a subclass instance lists its own name first.
     */
    public Error(Object instanceModule, ErrorCode errorCode) {
        this(errorCode);
        setErrorModules(getErrorModules(instanceModule.getClass()));
    }

    public Error(Object instanceModule, ErrorCode errorCode, String errorMessage) {
        this(instanceModule, errorCode);
        this.errorMessage = errorMessage;
    }

    public Error(Class clazz, ErrorCode errorCode) {
        this(errorCode);
        setErrorModules(getErrorModules(clazz));
    }

    public Error(Class clazz, ErrorCode errorCode, String errorMessage) {
        this(clazz, errorCode);
        this.errorMessage = errorMessage;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Collection<String> getErrorModules() {
        return errorModules;
    }

    public void setErrorModules(Collection<String> errorModules) {
        this.errorModules = errorModules;
    }

    /* Generate full chain of inheritance */
    public static Collection<String> getErrorModules(Class currentClass) {
        return getErrorModules(currentClass, Object.class);
    }

    /**
     * Recursively lists simple class names from currentClass up the superclass chain, stopping
     * before breakClazz; for example, C extends B extends Object gives [C, B] when breakClazz is
     * Object.
     */
    public static Collection<String> getErrorModules(Class currentClass, Class breakClazz) {

        Collection<String> modules = null;

        // A null superclass also ends the recursion, as for an interface or Object itself, so a
        // breakClazz outside the chain yields names up to and including Object.
        if (currentClass == null || currentClass.equals(breakClazz)) {
            /* RECURSION BREAK */
            modules = new ArrayList<>();
        } else {
            modules = new ArrayList<>();
            modules.add(currentClass.getSimpleName());
            modules.addAll(getErrorModules(currentClass.getSuperclass(), breakClazz));
        }

        return modules;
    }
}
