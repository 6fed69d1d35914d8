package layout.constraint;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

/**
 * A guideline exposes one anchor, mAnchor, which fills every slot of mListAnchors and is the only entry in mAnchors, so
 * any anchor lookup resolves to it.
 */
public final class Guideline extends ConstraintWidget {
    public ConstraintAnchor mAnchor;
    public int mRelativeBegin;
    public boolean mResolved;
    public int mRelativeEnd;
    public float mRelativePercent;
    public int mOrientation;

    /**
     * The default orientation is 0, and -1 marks mRelativeBegin, mRelativeEnd and mRelativePercent as unset. The checks in addToSolver() depend
     * on these markers.
     */
    public Guideline() {
        this.mOrientation = 0;
        this.mRelativePercent = -1.0f;
        this.mRelativeBegin = -1;
        this.mRelativeEnd = -1;
        this.mAnchor = this.mTop;
        this.mAnchors.clear();
        this.mAnchors.add(this.mAnchor);
        ConstraintAnchor[] anchorArray = this.mListAnchors;
        int i = 0;
        int length = anchorArray.length;
        while (i < length) {
            anchorArray[i] = this.mAnchor;
            i = i + 1;
        }
    }

    @Override
    public final boolean isResolvedHorizontally() {
        return this.mResolved;
    }

    @Override
    public final boolean isResolvedVertically() {
        return this.mResolved;
    }

    @Override
    public final void updateFromSolver(LinearSystem linearSystem, boolean optimize) {
        if (this.mParent == null) {
            return;
        }
        // Places the guideline at its solved position and stretches it across the parent.
        ConstraintAnchor anchor = this.mAnchor;
        int value = linearSystem.getObjectVariableValue(anchor);
        if (this.mOrientation == 1) {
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
     * Setting mResolved makes the next addToSolver() pin the guide to this offset instead of building relative
     * constraints.
     */
    public final void setFinalValue(int offset) {
        this.mAnchor.setFinalValue(offset);
        this.mResolved = true;
    }

    /**
     * Re-points mAnchors and every mListAnchors slot at the anchor for the new orientation. An unchanged orientation
     * returns early and keeps the lists as they are.
     */
    public final void setOrientation(int orientation) {
        if (this.mOrientation == orientation) {
            return;
        }
        this.mOrientation = orientation;
        this.mAnchors.clear();
        if (this.mOrientation == 1) {
            this.mAnchor = this.mLeft;
        } else {
            this.mAnchor = this.mTop;
        }
        this.mAnchors.add(this.mAnchor);
        ConstraintAnchor[] anchorArray = this.mListAnchors;
        int i = 0;
        int length = anchorArray.length;
        while (i < length) {
            anchorArray[i] = this.mAnchor;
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
        ConstraintWidget horizontalParent = this.mParent;
        // Only a parent whose mListDimensionBehaviors entry for this axis is WRAP_CONTENT gets the extra keep-inside constraints
        // below. Orientation 0 uses index 1 and anchors 3 and 5.
        boolean parentWraps = horizontalParent != null && horizontalParent.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        if (this.mOrientation == 0) {
            left = parent.getAnchor(ConstraintAnchor.Type.TOP);
            right = parent.getAnchor(ConstraintAnchor.Type.BOTTOM);
            ConstraintWidget verticalParent = this.mParent;
            parentWraps = verticalParent != null && verticalParent.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        }
        // A pinned position is used for one pass only, because mResolved is cleared before returning.
        if (this.mResolved && this.mAnchor.hasFinalValue()) {
            SolverVariable guide = system.createObjectVariable(this.mAnchor);
            system.addEquality(guide, this.mAnchor.getFinalValue());
            if (this.mRelativeBegin != -1) {
                if (parentWraps) {
                    system.addGreaterThan(system.createObjectVariable(right), guide, 0, 5);
                }
            } else if (this.mRelativeEnd != -1 && parentWraps) {
                SolverVariable begin = system.createObjectVariable(right);
                SolverVariable end = system.createObjectVariable(left);
                system.addGreaterThan(guide, end, 0, 5);
                system.addGreaterThan(begin, guide, 0, 5);
            }
            this.mResolved = false;
            return;
        }
        // Fixed offset from the start edge, from the end edge, or a ratio of the parent size.
        if (this.mRelativeBegin != -1) {
            SolverVariable guide = system.createObjectVariable(this.mAnchor);
            SolverVariable begin = system.createObjectVariable(left);
            system.addEquality(guide, begin, this.mRelativeBegin, 8);
            if (parentWraps) {
                system.addGreaterThan(system.createObjectVariable(right), guide, 0, 5);
            }
        } else if (this.mRelativeEnd != -1) {
            SolverVariable guide = system.createObjectVariable(this.mAnchor);
            SolverVariable end = system.createObjectVariable(right);
            // The offset is negated, so mRelativeEnd = 20 puts the guide 20 before the end anchor.
            system.addEquality(guide, end, -this.mRelativeEnd, 8);
            if (parentWraps) {
                system.addGreaterThan(guide, system.createObjectVariable(left), 0, 5);
                system.addGreaterThan(end, guide, 0, 5);
            }
        } else if (this.mRelativePercent != -1.0f) {
            // The row holds -1 for the guide and the ratio for the end anchor. With ratio 0.5 and
            // the end at 400, that ties the guide to 200.
            SolverVariable guide = system.createObjectVariable(this.mAnchor);
            SolverVariable target = system.createObjectVariable(right);
            float ratio = this.mRelativePercent;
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
        // Only anchor types along this guideline's axis return mAnchor; all others return null.
        int type = anchorType.ordinal();
        if (type == 1 || type == 3) {
            if (this.mOrientation == 1) {
                return this.mAnchor;
            }
        } else if ((type == 2 || type == 4) && this.mOrientation == 0) {
            return this.mAnchor;
        }
        return null;
    }
}
