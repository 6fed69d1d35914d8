/*
 * Stateless marker for a retry result. Any two Retry objects are equal and share a hash taken from
 * the class name.
 */
package work;

import androidx.work.Data;

public final class Retry {
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || Retry.class != object.getClass()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Retry.class.getName().hashCode();
    }

    @Override
    public String toString() {
        return "Retry";
    }
}
