/*
 * Replaces EventBus's subscriber call in Robolectric tests. It takes the subscription's reflected
 * method, makes it accessible and invokes it on the subscriber with the event. A test then sees
 * the handler's own failure.
 */
package de.greenrobot.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** On the JVM a public method of a non-public subscriber class needs setAccessible before EventBus can call it. */
@Implements(EventBus.class)
public class ShadowEventBus {

    @Implementation
    protected void invokeSubscriber(Subscription subscription, Object event) {
        Method method = subscription.subscriberMethod.method;
        method.setAccessible(true);
        try {
            method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // The handler's RuntimeException is rethrown unwrapped instead of as an
            // InvocationTargetException. A checked cause is wrapped in a RuntimeException.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
