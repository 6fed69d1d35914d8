/*
 * Declares a one-method callback that takes an untyped event object through attach.
 */
package app.observer;

public interface DataObserver {
    void attach(Object event);
}
