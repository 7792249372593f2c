/*
 * Accessibility handling shared by several widgets: each override of m, o, p and r switches on
 * kind and casts target to the type that kind serves. Those types are ViewPager (0), W4.f_2 (1),
 * BottomSheetDragHandleView (2), MaterialButtonToggleGroup (3), CheckableImageButton (4),
 * NavigationMenuItemView (5) and q5.k_2 (6). kind and target are fixed together at construction
 * and must match each other.
 */
package ui.pager;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager.widget.ViewPager;

import b1.m_2;
import b1.n_2;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

/**
 * Accessibility delegate whose behaviour is selected by {@code kind}.
 */
public final class AccessibilityDelegateAdapter extends a1.c_2 {

    /**
     * Chooses the branch in every override; cases exist for 0 to 6, and any other value only
     * reaches the superclass or c.
     */
    public final int kind;
    /**
     * Cast to the type that kind expects on each use, so a mismatched pair throws
     * ClassCastException in the first branch that casts it.
     */
    public final Object target;

    public AccessibilityDelegateAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void m(View host, AccessibilityEvent e) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                super.m(host, e);
                // Kind 0 reports the event as coming from a ViewPager and as never scrollable; the
                // getClass calls only throw if target is null.
                e.setClassName(ViewPager.class.getName());
                ((ViewPager) target).getClass();
                e.setScrollable(false);
                if (e.getEventType() == 4096) {
                    ((ViewPager) target).getClass();
                }
                return;
            case 4:
                super.m(host, e);
                // Kind 4 mirrors the button's x flag into the event's checked state.
                e.setChecked(((CheckableImageButton) target).x);
                return;
            default:
                super.m(host, e);
        }
    }

    @Override
    public final void o(View host, n_2 info) {
        // Each case first lets the delegate in c fill the wrapped info.a, then adds its own data.
        View.AccessibilityDelegate original = this.c;
        AccessibilityNodeInfo infoInner = info.a;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                original.onInitializeAccessibilityNodeInfo(host, infoInner);
                info.i(ViewPager.class.getName());
                ((ViewPager) target).getClass();
                info.n(false);
                ((ViewPager) target).getClass();
                return;
            case 1:
                original.onInitializeAccessibilityNodeInfo(host, infoInner);
                W4.f_2 behavior = (W4.f_2) target;
                // When M is set, the node gets action 1048576 through info.a and is marked
                // dismissable; otherwise it is marked not dismissable.
                if (behavior.M) {
                    info.a(1048576);
                    infoInner.setDismissable(true);
                } else {
                    infoInner.setDismissable(false);
                }
                return;
            case 3:
                original.onInitializeAccessibilityNodeInfo(host, infoInner);
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) target;
                int i = MaterialButtonToggleGroup.M;
                group.getClass();
                // Column of the host among the group's checked buttons, or -1 if not found.
                int columnIndex;
                if (host instanceof MaterialButton) {
                    columnIndex = 0;
                    // Counts the children before host that are MaterialButton and have d true;
                    // e.g. if only child 0 qualifies and host is child 2, the column is 1.
                    for (int childIndex = 0; childIndex < group.getChildCount(); childIndex++) {
                        View childAt = group.getChildAt(childIndex);
                        if (childAt == host) {
                            info.k(m_2.a(0, 1, columnIndex, 1, false, ((MaterialButton) host).Q));
                            return;
                        }
                        if ((group.getChildAt(childIndex) instanceof MaterialButton) && group.d(childIndex)) {
                            columnIndex++;
                        }
                    }
                }
                // Reached when the loop ends without finding host, which gives column -1.
                columnIndex = -1;
                info.k(m_2.a(0, 1, columnIndex, 1, false, ((MaterialButton) host).Q));
                return;
            case 4:
                original.onInitializeAccessibilityNodeInfo(host, infoInner);
                CheckableImageButton button = (CheckableImageButton) target;
                // Checkable and checked come from the button's y and x flags.
                infoInner.setCheckable(button.y);
                infoInner.setChecked(button.x);
                return;
            case 5:
                original.onInitializeAccessibilityNodeInfo(host, infoInner);
                infoInner.setCheckable(((NavigationMenuItemView) target).c0);
                return;
            case 6:
                original.onInitializeAccessibilityNodeInfo(host, infoInner);
                // Kind 6 always adds action 1048576 and marks the node dismissable, with no
                // condition.
                info.a(1048576);
                infoInner.setDismissable(true);
                return;
            default:
                original.onInitializeAccessibilityNodeInfo(host, infoInner);
        }
    }

    @Override
    public final void p(View host, AccessibilityEvent e) {
        switch (this.kind) {
            case 2:
                super.p(host, e);
                // Only event type 1 triggers d on the drag handle; the superclass call has already
                // run for every event.
                if (e.getEventType() == 1) {
                    BottomSheetDragHandleView data = (BottomSheetDragHandleView) this.target;
                    int i = BottomSheetDragHandleView.O;
                    data.d();
                }
                return;
            default:
                super.p(host, e);
        }
    }

    @Override
    public final boolean r(View host, int action, Bundle args) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kind 0 returns the superclass result and never handles an action itself; actions
                // 4096 and 8192 only null-check target.
                if (!super.r(host, action, args)) {
                    if (action == 4096 || action == 8192) {
                        ((ViewPager) target).getClass();
                    }
                    return false;
                }
                return true;
            case 1:
                // Action 1048576 is consumed, and cancel runs, only while M is set; otherwise the
                // superclass decides.
                if (action == 1048576) {
                    W4.f_2 behavior = (W4.f_2) target;
                    if (behavior.M) {
                        behavior.cancel();
                        return true;
                    }
                }
                return super.r(host, action, args);
            case 6:
                // Kind 6 always consumes action 1048576 after calling a(3) on target.
                if (action == 1048576) {
                    ((q5.k_2) (q5.i_2) target).a(3);
                    return true;
                }
                return super.r(host, action, args);
            default:
                return super.r(host, action, args);
        }
    }
}
