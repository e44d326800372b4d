package alderix.io.deploymenttool.core.errorhandling;

import alderix.io.shared.errors.Error;

/**
 * Turns an error into a message for the user; never null.
 */
public interface ErrorResolver {

    String resolve(Error error);
}
