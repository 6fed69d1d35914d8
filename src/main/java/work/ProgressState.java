package work;

import state.OperationState;

public final class ProgressState extends OperationState {
    public final int state;

    public ProgressState(int state) {
        this.state = state;
    }

    /**
     * Only 0 means in progress. Every other value prints SUCCESS.
     */
    @Override
    public String toString() {
        if (this.state == 0) {
            return "IN_PROGRESS";
        }
        return "SUCCESS";
    }
}
