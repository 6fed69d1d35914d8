/*
 * A Runnable that sets the shared AtomicBoolean to true when run. Both branches of the switch set
 * true, so mode does not change the outcome.
 */
package work;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagSetter implements Runnable {
    public final int mode;
    public final AtomicBoolean flag;

    public FlagSetter(AtomicBoolean value, int mode) {
        this.mode = mode;
        this.flag = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.flag.set(true);
                return;
            default:
                this.flag.set(true);
                return;
        }
    }
}
