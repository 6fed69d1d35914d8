package app.money.dao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * The repository's LiveData of a Room query: it holds the value of the query's LiveData (the
 * InvalidationTracker's, which re-runs the query when one of its tables changes) while it is
 * observed.
 */
public class TrackingLiveData<T> extends MediatorLiveData<T> {
    public TrackingLiveData(LiveData<T> query) {
        // The query is observed only while this has active observers, and each new result replaces
        // the value.
        addSource(query, this::setValue);
    }
}
