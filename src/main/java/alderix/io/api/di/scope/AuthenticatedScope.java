/*
 * Runtime-retained javax.inject scope annotation for bindings shared within one component.
 */
package alderix.io.api.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AuthenticatedScope {
}
