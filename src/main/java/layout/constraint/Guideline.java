package layout.constraint;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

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
        this.t0 = this.mTop;
        this.mAnchors.clear();
        this.mAnchors.add(this.t0);
        ConstraintAnchor[] anchorArray = this.mListAnchors;
        int i = 0;
        int length = anchorArray.length;
        while (i < length) {
            anchorArray[i] = this.t0;
            i = i + 1;
        }
    }

    @Override
    public final boolean isResolvedHorizontally() {
        return this.v0;
    }

    @Override
    public final boolean isResolvedVertically() {
        return this.v0;
    }

    @Override
    public final void updateFromSolver(LinearSystem linearSystem, boolean optimize) {
        if (this.mParent == null) {
            return;
        }
        // Places the guideline at its solved position and stretches it across the parent.
        ConstraintAnchor temp = this.t0;
        int value = linearSystem.getObjectVariableValue(temp);
        if (this.u0 == 1) {
            this.mX = value;
            this.mY = 0;
            setHeight(this.mParent.getHeight());
            setWidth(0);
        } else {
            this.mX = 0;
            this.mY = value;
            setWidth(this.mParent.getWidth());
            setHeight(0);
        }
    }

    /**
     * Setting v0 makes the next b() pin the guide to this offset instead of building relative
     * constraints.
     */
    public final void R(int offset) {
        this.t0.setFinalValue(offset);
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
        this.mAnchors.clear();
        if (this.u0 == 1) {
            this.t0 = this.mLeft;
        } else {
            this.t0 = this.mTop;
        }
        this.mAnchors.add(this.t0);
        ConstraintAnchor[] anchorArray = this.mListAnchors;
        int i = 0;
        int length = anchorArray.length;
        while (i < length) {
            anchorArray[i] = this.t0;
            i++;
        }
    }

    @Override
    public final void addToSolver(LinearSystem system, boolean hasBarriers) {
        ConstraintWidgetContainer parent = (ConstraintWidgetContainer) this.mParent;
        if (parent == null) {
            return;
        }
        ConstraintAnchor left = parent.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor right = parent.getAnchor(ConstraintAnchor.Type.RIGHT);
        ConstraintWidget parent1 = this.mParent;
        // Only a parent whose p0 entry for this axis is 2 gets the extra keep-inside constraints
        // below. Orientation 0 uses index 1 and anchors 3 and 5.
        boolean parentWraps = parent1 != null && parent1.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        if (this.u0 == 0) {
            left = parent.getAnchor(ConstraintAnchor.Type.TOP);
            right = parent.getAnchor(ConstraintAnchor.Type.BOTTOM);
            ConstraintWidget parent2 = this.mParent;
            parentWraps = parent2 != null && parent2.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        }
        // A pinned position is used for one pass only, because v0 is cleared before returning.
        if (this.v0 && this.t0.hasFinalValue()) {
            SolverVariable guide = system.createObjectVariable(this.t0);
            system.addEquality(guide, this.t0.getFinalValue());
            if (this.r0 != -1) {
                if (parentWraps) {
                    system.addGreaterThan(system.createObjectVariable(right), guide, 0, 5);
                }
            } else if (this.s0 != -1 && parentWraps) {
                SolverVariable begin = system.createObjectVariable(right);
                SolverVariable end = system.createObjectVariable(left);
                system.addGreaterThan(guide, end, 0, 5);
                system.addGreaterThan(begin, guide, 0, 5);
            }
            this.v0 = false;
            return;
        }
        // Fixed offset from the start edge, from the end edge, or a ratio of the parent size.
        if (this.r0 != -1) {
            SolverVariable guide = system.createObjectVariable(this.t0);
            SolverVariable begin = system.createObjectVariable(left);
            system.addEquality(guide, begin, this.r0, 8);
            if (parentWraps) {
                system.addGreaterThan(system.createObjectVariable(right), guide, 0, 5);
            }
        } else if (this.s0 != -1) {
            SolverVariable guide = system.createObjectVariable(this.t0);
            SolverVariable end = system.createObjectVariable(right);
            // The offset is negated, so s0 = 20 puts the guide 20 before the end anchor.
            system.addEquality(guide, end, -this.s0, 8);
            if (parentWraps) {
                system.addGreaterThan(guide, system.createObjectVariable(left), 0, 5);
                system.addGreaterThan(end, guide, 0, 5);
            }
        } else if (this.q0 != -1.0f) {
            // The row holds -1 for the guide and the ratio for the end anchor. With ratio 0.5 and
            // the end at 400, that ties the guide to 200.
            SolverVariable guide = system.createObjectVariable(this.t0);
            SolverVariable target = system.createObjectVariable(right);
            float ratio = this.q0;
            ArrayRow row = system.createRow();
            row.variables.put(guide, -1.0f);
            row.variables.put(target, ratio);
            system.addConstraint(row);
        }
    }

    @Override
    public final boolean allowedInBarrier() {
        return true;
    }

    @Override
    public final ConstraintAnchor getAnchor(ConstraintAnchor.Type anchorType) {
        // Only anchor types along this guideline's axis return t0; all others return null.
        int type = anchorType.ordinal();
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
