/*
 * Supplies iterators over fixed, one-element lists of kotlinx coroutines Android services: an
 * exception pre-handler and a main-dispatcher factory. Each call builds a new instance. If
 * construction fails, the failure is rethrown as ServiceConfigurationError, the error
 * ServiceLoader raises for broken providers.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

/**
 * Fixed service lists for the Android coroutine exception handler and main dispatcher factory.
 */
public final class ServiceIterators {
    public static Iterator exceptionHandlers() {
        try {
            return Arrays.asList(
                    new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}
            ).iterator();
        } catch (Throwable ex) {
            // Wrapping the failure means callers see the same error type a ServiceLoader lookup
            // would throw.
            throw new ServiceConfigurationError(ex.getMessage(), ex);
        }
    }

    public static Iterator dispatcherFactories() {
        try {
            return Arrays.asList(
                    new MainDispatcherFactory[]{new AndroidDispatcherFactory()}
            ).iterator();
        } catch (Throwable ex) {
            throw new ServiceConfigurationError(ex.getMessage(), ex);
        }
    }
}
