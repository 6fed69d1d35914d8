package app.observer;

import app.event.TextChangeEvent;

/**
 * Observer that is also handed text change events through attach.
 */
public interface DataObserver extends Observer {
    void attach(TextChangeEvent event);
}
