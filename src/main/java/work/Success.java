/*
 * Value object for a successful work result that holds output data and bases equality and hash on
 * that data.
 */
package work;

import androidx.work.Data;

/**
 * The only constructor sets Data.EMPTY, so every Success built here equals every other.
 */
public final class Success {
    public final Data outputData;

    public Success() {
        // Data.EMPTY rather than null, so equals and hashCode never meet a null field.
        this.outputData = Data.EMPTY;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || Success.class != object.getClass()) {
            return false;
        }
        Success other = (Success) object;
        return this.outputData.equals(other.outputData);
    }

    @Override
    public int hashCode() {
        // Uses the same scheme as Failure, class-name hash times 31 plus the data hash, with a
        // different class name.
        int classHash = Success.class.getName().hashCode() * 31;
        return this.outputData.hashCode() + classHash;
    }

    @Override
    public String toString() {
        return "Success {mOutputData=" + this.outputData + "}";
    }
}
