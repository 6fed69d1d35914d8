package layout.constraint;

import v.ArrayRow;
import v.LinearSystem;
import v.SolverVariable;

/**
 * A guideline exposes one anchor, t0, which fills every slot of Q and is the only entry in R, so
 * any anchor lookup resolves to it.
 */
public final class Guideline extends ConstraintWidget {
    public ConstraintAnchor t0;
    public int r0;
    public boolean v0;
    public int s0;
    public float q0;
    public int u0;

    /**
     * The default orientation is 0, and -1 marks r0, s0 and q0 as unset. The checks in b() depend
     * on these markers.
     */
    public Guideline() {
        this.u0 = 0;
        this.q0 = -1.0f;
        this.r0 = -1;
        this.s0 = -1;
        this.t0 = this.J;
        this.R.clear();
        this.R.add(this.t0);
        ConstraintAnchor[] anchorArray = this.Q;
        int i = 0;
        int length = anchorArray.length;
        while (i < length) {
            anchorArray[i] = this.t0;
            i = i + 1;
        }
    }

    @Override
    public final boolean A() {
        return this.v0;
    }

    @Override
    public final boolean B() {
        return this.v0;
    }

    @Override
    public final void Q(LinearSystem linearSystem, boolean optimize) {
        if (this.T == null) {
            return;
        }
        // Places the guideline at its solved position and stretches it across the parent.
        ConstraintAnchor temp = this.t0;
        int value = LinearSystem.n(temp);
        if (this.u0 == 1) {
            this.Y = value;
            this.Z = 0;
            L(this.T.k());
            O(0);
        } else {
            this.Y = 0;
            this.Z = value;
            O(this.T.q());
            L(0);
        }
    }

    /**
     * Setting v0 makes the next b() pin the guide to this offset instead of building relative
     * constraints.
     */
    public final void R(int offset) {
        this.t0.l(offset);
        this.v0 = true;
    }

    /**
     * Re-points R and every Q slot at the anchor for the new orientation. An unchanged orientation
     * returns early and keeps the lists as they are.
     */
    public final void S(int orientation) {
        if (this.u0 == orientation) {
            return;
        }
        this.u0 = orientation;
        this.R.clear();
        if (this.u0 == 1) {
            this.t0 = this.I;
        } else {
            this.t0 = this.J;
        }
        this.R.add(this.t0);
        ConstraintAnchor[] anchorArray = this.Q;
        int i = 0;
        int length = anchorArray.length;
        while (i < length) {
            anchorArray[i] = this.t0;
            i++;
        }
    }

    @Override
    public final void b(LinearSystem system, boolean hasBarriers) {
        ConstraintWidgetContainer parent = (ConstraintWidgetContainer) this.T;
        if (parent == null) {
            return;
        }
        ConstraintAnchor left = parent.i(2);
        ConstraintAnchor right = parent.i(4);
        ConstraintWidget parent1 = this.T;
        // Only a parent whose p0 entry for this axis is 2 gets the extra keep-inside constraints
        // below. Orientation 0 uses index 1 and anchors 3 and 5.
        boolean parentWraps = parent1 != null && parent1.p0[0] == 2;
        if (this.u0 == 0) {
            left = parent.i(3);
            right = parent.i(5);
            ConstraintWidget parent2 = this.T;
            parentWraps = parent2 != null && parent2.p0[1] == 2;
        }
        // A pinned position is used for one pass only, because v0 is cleared before returning.
        if (this.v0 && this.t0.c) {
            SolverVariable guide = system.k(this.t0);
            system.d(guide, this.t0.d());
            if (this.r0 != -1) {
                if (parentWraps) {
                    system.f(system.k(right), guide, 0, 5);
                }
            } else if (this.s0 != -1 && parentWraps) {
                SolverVariable begin = system.k(right);
                SolverVariable end = system.k(left);
                system.f(guide, end, 0, 5);
                system.f(begin, guide, 0, 5);
            }
            this.v0 = false;
            return;
        }
        // Fixed offset from the start edge, from the end edge, or a ratio of the parent size.
        if (this.r0 != -1) {
            SolverVariable guide = system.k(this.t0);
            SolverVariable begin = system.k(left);
            system.e(guide, begin, this.r0, 8);
            if (parentWraps) {
                system.f(system.k(right), guide, 0, 5);
            }
        } else if (this.s0 != -1) {
            SolverVariable guide = system.k(this.t0);
            SolverVariable end = system.k(right);
            // The offset is negated, so s0 = 20 puts the guide 20 before the end anchor.
            system.e(guide, end, -this.s0, 8);
            if (parentWraps) {
                system.f(guide, system.k(left), 0, 5);
                system.f(end, guide, 0, 5);
            }
        } else if (this.q0 != -1.0f) {
            // The row holds -1 for the guide and the ratio for the end anchor. With ratio 0.5 and
            // the end at 400, that ties the guide to 200.
            SolverVariable guide = system.k(this.t0);
            SolverVariable target = system.k(right);
            float ratio = this.q0;
            ArrayRow row = system.l();
            row.d.g(guide, -1.0f);
            row.d.g(target, ratio);
            system.c(row);
        }
    }

    @Override
    public final boolean c() {
        return true;
    }

    @Override
    public final ConstraintAnchor i(int anchorType) {
        // Only anchor types along this guideline's axis return t0; all others return null.
        int type = v.e_2.a(anchorType);
        if (type == 1 || type == 3) {
            if (this.u0 == 1) {
                return this.t0;
            }
        } else if ((type == 2 || type == 4) && this.u0 == 0) {
            return this.t0;
        }
        return null;
    }
}
