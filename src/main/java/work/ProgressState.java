/*
 * Names a work state: 0 prints as IN_PROGRESS, and any other value prints as SUCCESS.
 */
package work;

public final class ProgressState {
    public final int state;

    public ProgressState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        if (this.state == 0) {
            return "IN_PROGRESS";
        }
        return "SUCCESS";
    }
}
