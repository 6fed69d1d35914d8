/*
 * Value object for a failed work result that holds output data and compares equal to another
 * Failure only when both hold equal Data.
 */
package work;

import androidx.work.Data;

public final class Failure {
    public final Data outputData;

    /**
     * With no data, the failure carries Data.EMPTY, never null.
     */
    public Failure() {
        this(Data.EMPTY);
    }

    public Failure(Data value) {
        // A null value here makes equals, hashCode and toString depend on null, and equals and
        // hashCode throw NullPointerException.
        this.outputData = value;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || Failure.class != object.getClass()) {
            return false;
        }
        Failure other = (Failure) object;
        return this.outputData.equals(other.outputData);
    }

    @Override
    public int hashCode() {
        // Class-name hash times 31 plus the data hash, so a Failure and a Success with equal data
        // usually hash differently.
        int classHash = Failure.class.getName().hashCode() * 31;
        return this.outputData.hashCode() + classHash;
    }

    @Override
    public String toString() {
        return "Failure {mOutputData=" + this.outputData + "}";
    }
}
