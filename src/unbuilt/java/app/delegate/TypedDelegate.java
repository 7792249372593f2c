/*
 * Bundles many unrelated callback roles into one class. The int type records which role an
 * instance plays, and target holds the object that role works on. Each method casts target back to
 * the class it expects, so the constructor used must match the methods later called; a mismatch
 * fails with ClassCastException at call time. One group of methods treats target as an array of
 * MediaTrack children, combining their times and activity and fanning out seeks and advances. The
 * other methods forward to a player, view, type map, fragment or receiver held in target.
 */
package app.delegate;

import types.KotlinType;

import property.PropertyHandle;

import media.MediaContainer;
import media.MediaTrack;
import media.TrackGroupArray;

import core.ViewCompat;
import core.ViewRegistry;
import core.WindowInsetsCompat;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.d0_2;
import androidx.paging.LoadType;
import androidx.paging.T_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import host.HostListener;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.internal.G_2;
import com.google.android.material.navigation.NavigationView;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.e4_2;
import com.google.common.reflect.I_2;
import com.google.common.reflect.N_2;
import com.luck.picture.lib.entity.LocalMedia;

import action.PendingAction;
import common.InitialPadding;
import common.ListenerEntry;
import descriptors.ClassSymbol;
import descriptors.Classifier;
import events.MeterListener;
import font.FontApplier;
import graph.NeighborProvider;
import hints.HintState;
import install.ResultListener;
import layout.SizeSpec;
import menu.MenuBuilder;
import menu.MenuCallback;
import observe.ValueObserver;
import photo.GestureListener;
import photo.ZoomController;
import resolve.ClassResolver;
import scan.MediaScanner;
import scopes.ClassScope;
import ui.ActionListener;
import ui.PreviewFragment;
import util.UiUtils;
import widget.ActionHolder;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import kotlinx.coroutines.flow.SharedFlowImpl;

import holder.ResultHolder;

/**
 * Shared callback implementation; {@code type} selects the behaviour and {@code target} holds the wrapped object.
 */
public class TypedDelegate
		implements MediaContainer,
		MediaTrack,
		ResultListener,
		HostListener,
		G_2,
		com.google.android.material.button.a,
		FontApplier,
		com.google.android.material.internal.g_2,
		SizeSpec,
		MenuCallback,
		PendingAction,
		GestureListener,
		NeighborProvider,
		ValueObserver
{

	/**
	 * Role code. After construction only handleSwipe reads it, taking the pager branch for 7 and
	 * the swipe-dismiss branch for any other value.
	 */
	public int type;
	/**
	 * Role-specific object, typed as Object so one field can serve every role.
	 */
	public Object target;

	/**
	 * Builds a default target from the code. 4 gets a fresh HintState with separate prepend and
	 * append holders and its own lock. 11 leaves target null, 20 gets an empty immutable map, 25
	 * an empty Bundle, and any other code a new CopyOnWriteArrayList.
	 */
	public TypedDelegate(int type) {
		this.type = type;
		switch (type) {
			case 4:
				HintState accessor = new HintState();
				accessor.owner = this;
				accessor.prependHints = new T_2();
				accessor.appendHints = new T_2();
				accessor.lock = new ReentrantLock();
				target = accessor;
				break;

			case 11:
				break;

			case 20:
				target = ImmutableMap.of();
				break;

			case 25:
				target = new Bundle();
				break;

			default:
				this.target = new CopyOnWriteArrayList();
				break;
		}
	}

	/**
	 * Type 0 wrapping a player, the shape refreshHints and removeChild cast target to.
	 */
	public TypedDelegate(MediaPlayerImpl target) {
		this(0, target);
	}

	public TypedDelegate(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	/**
	 * Type 15 keeps the group's overlay rather than the group itself.
	 */
	public TypedDelegate(ViewGroup viewGroup) {
		this.type = 15;
		this.target = viewGroup.getOverlay();
	}

	/**
	 * Type 18 only configures the behaviour and leaves target null. Clamping each fraction into 0
	 * to 1 keeps 0.1 and 0.6 unchanged.
	 */
	public TypedDelegate(SwipeDismissBehavior swipeDismissBehavior) {
		this.type = 18;
		swipeDismissBehavior.getClass();
		swipeDismissBehavior.I = Math.min(Math.max(0.0f, 0.1f), 1.0f);
		swipeDismissBehavior.J = Math.min(Math.max(0.0f, 0.6f), 1.0f);
		swipeDismissBehavior.y = 0;
	}

	/**
	 * Type 10 wraps the toggle group.
	 */
	public TypedDelegate(MaterialButtonToggleGroup materialButtonToggleGroup) {
		this(10, materialButtonToggleGroup);
	}

	@Override
	public final void onTypefaceChanged(Typeface typeface) {
		com.google.android.material.internal.c_2 textHelper = (com.google.android.material.internal.c_2) this.target;
		// The follow-up call runs only when o returns true for the new typeface.
		if (textHelper.o(typeface)) {
			textHelper.i(false);
		}
	}

	@Override
	public final void seekTo(long position) {
		// Forwards the same position to each child track in array order.
		for (MediaTrack track : (MediaTrack[]) this.target) {
			track.seekTo(position);
		}
	}

	/**
	 * Picks the shared flow of the holder for the load direction. Only PREPEND and APPEND have
	 * holders, so REFRESH or any other value throws.
	 */
	public final SharedFlowImpl getHintsFlow(LoadType loadType) {
		SharedFlowImpl flow;
		switch (loadType) {
			case PREPEND:
				flow = ((T_2) ((HintState) this.target).prependHints).b;
				break;
			case APPEND:
				flow = ((T_2) ((HintState) this.target).appendHints).b;
				break;
			default:
				throw new IllegalArgumentException("invalid load type for hints");
		}
		return flow;
	}

	public final void refreshHints() {
		MediaPlayerImpl target = (MediaPlayerImpl) this.target;
		// Decrements the player's reference count and goes on to rebuild only when the count drops
		// to zero or below. A count of 3 needs three calls before the rebuild happens.
		int size = target.refCount + -1;
		target.refCount = size;
		if (size > 0) {
			return;
		}
		// The first pass sums each renderer's group count so the array is sized exactly; renderers
		// holding 2 and 3 groups give a total of 5.
		int total = 0;
		for (MediaRenderer renderer : target.renderers) {
			renderer.prepare();
			total += renderer.trackGroups.c;
		}
		d0_2[] groups = new d0_2[total];
		int index = 0;
		// The second pass copies groups in renderer order, so each renderer's groups are
		// contiguous and index ends at total.
		for (MediaRenderer renderer : ((MediaPlayerImpl) this.target).renderers) {
			renderer.prepare();
			int size2 = renderer.trackGroups.c;
			for (int i2 = 0; i2 < size2; i2++) {
				renderer.prepare();
				groups[index] = renderer.trackGroups.a(i2);
				index++;
			}
		}
		((MediaPlayerImpl) this.target).mediaTracks = new TrackGroupArray(groups);
		// The handler is notified only after mediaTracks has been replaced, so it sees the
		// complete combined array.
		target.handler.notifyTracksChanged(target);
	}

	public final void onScale(float scale, float focusX, float focusY, float dx, float dy) {
		float currentScale = ((ZoomController) this.target).getScale();
		ZoomController controller = (ZoomController) this.target;
		// Applies the scale about the focus point, then the pan offset, but only while the current
		// scale is below maxScale or the gesture shrinks. At max scale a factor of 1.2 is ignored,
		// translation included, while 0.8 still applies.
		if (currentScale < controller.maxScale || scale < 1.0F) {
			controller.matrix.postScale(scale, scale, focusX, focusY);
			controller.matrix.postTranslate(dx, dy);
			controller.applyMatrix();
		}
	}

	public final void removeListener(MeterListener listener) {
		// Matches listeners by identity and marks each match released before removing it.
		// Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop is
		// allowed and duplicate entries are all removed.
		for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) this.target) {
			if (entry.listener == listener) {
				entry.released = true;
				((CopyOnWriteArrayList) this.target).remove(entry);
			}
		}
	}

	public final Type resolve(TypeVariable variable) {
		// Seeds resolution with a table built from this variable and this instance.
		return resolveVariable(variable, new com.google.common.reflect.f_2(variable, this));
	}

	public Type resolveVariable(TypeVariable variable, com.google.common.reflect.f_2 table) {
		// Looks the variable up in the map held in target. A mapped type is resolved again through
		// the table rather than returned as is.
		Type type = (Type) ((ImmutableMap) this.target).get(new com.google.common.reflect.g_2(variable));
		if (type == null) {
			Type[] bounds = variable.getBounds();
			// An unmapped variable with no bounds comes back unchanged.
			if (bounds.length == 0) {
				return variable;
			}
			Type[] types = new com.google.common.reflect.j_2(table).c(bounds);
			// When I_2.a is set and resolving left the bounds equal, the original variable is
			// kept; otherwise a new variable is built with the resolved bounds.
			if (I_2.a && Arrays.equals(bounds, types)) {
				return variable;
			}
			return N_2.e(variable.getGenericDeclaration(), variable.getName(), types);
		}
		return new com.google.common.reflect.j_2(table).b(type);
	}

	@Override
	public final void removeChild(MediaTrack track) {
		MediaRenderer renderer = (MediaRenderer) track;
		MediaPlayerImpl player = (MediaPlayerImpl) this.target;
		player.handler.removeChild(player);
	}

	@Override
	public final long getEarliestTime() {
		// Smallest time among the children, skipping any child reporting Long.MIN_VALUE. Children
		// at 500 and 300 give 300. If no child has a time, Long.MIN_VALUE is returned.
		long min = Long.MAX_VALUE;
		for (MediaTrack track : (MediaTrack[]) this.target) {
			long earliestTime = track.getEarliestTime();
			if (earliestTime != Long.MIN_VALUE) {
				min = Math.min(min, earliestTime);
			}
		}
		return min == Long.MAX_VALUE ? Long.MIN_VALUE : min;
	}

	@Override
	public final long getLatestTime() {
		// Uses the same rule as getEarliestTime: the smallest child value, with Long.MIN_VALUE
		// skipped and returned when no child has one.
		long min = Long.MAX_VALUE;
		for (MediaTrack track : (MediaTrack[]) this.target) {
			long latestTime = track.getLatestTime();
			if (latestTime != Long.MIN_VALUE) {
				min = Math.min(min, latestTime);
			}
		}
		return min == Long.MAX_VALUE ? Long.MIN_VALUE : min;
	}

	@Override
	public final boolean isAnyActive() {
		// Stops at the first active child; an empty array yields false.
		for (MediaTrack track : (MediaTrack[]) this.target) {
			if (track.isAnyActive()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean advanceTo(androidx.media3.exoplayer.N_2 info) {
		boolean advanced = false;
		boolean advancedThisRound;
		// Repeats rounds until one makes no progress, and returns whether any round advanced a
		// child.
		do {
			long earliestTime = getEarliestTime();
			// No child has a time left, so the flag gathered so far is returned.
			if (earliestTime == Long.MIN_VALUE) {
				return advanced;
			}
			advancedThisRound = false;
			for (MediaTrack track : (MediaTrack[]) this.target) {
				long earliestTime2 = track.getEarliestTime();
				// A child is advanced if its time equals the group minimum or is not after info.a.
				// With children at 100 and 400 and info.a at 200, only the first is advanced in
				// that round.
				boolean isDue = earliestTime2 != Long.MIN_VALUE && earliestTime2 <= info.a;
				if (earliestTime2 == earliestTime || isDue) {
					advancedThisRound |= track.advanceTo(info);
				}
			}
			advanced |= advancedThisRound;
		} while (advancedThisRound);
		return advanced;
	}

	@Override
	public final void showErrorMessage(Object obj) {
		String str = (String) obj;
		((PreviewFragment) ((ResultHolder) this.target).fragment).dismissLoading();
		String message;
		Context context;
		// TextUtils.isEmpty treats null as empty, so a null path also takes this branch.
		if (TextUtils.isEmpty(str)) {
			androidx.fragment.app.y_2 fragment;
			int resId;
			// Two checks on the media's Q value choose among three resource strings, the last
			// being the fallback.
			if (e4_2.c0(((LocalMedia) ((ResultHolder) this.target).media).Q)) {
				fragment = (PreviewFragment) ((ResultHolder) this.target).fragment;
				resId = 2131952177;
			} else if (e4_2.h0(((LocalMedia) ((ResultHolder) this.target).media).Q)) {
				fragment = (PreviewFragment) ((ResultHolder) this.target).fragment;
				resId = 2131952180;
			} else {
				fragment = (PreviewFragment) ((ResultHolder) this.target).fragment;
				resId = 2131952178;
			}
			message = fragment.s(resId);
			context = ((PreviewFragment) ((ResultHolder) this.target).fragment).n();
		}
		else {
			// A MediaScanner is constructed for the path before the message, which is a resource
			// string followed on a new line by the path.
			new MediaScanner(((PreviewFragment) ((ResultHolder) this.target).fragment).l(), str);
			context = ((PreviewFragment) ((ResultHolder) this.target).fragment).n();
			message = ((PreviewFragment) ((ResultHolder) this.target).fragment).s(2131952179) + "\n" + str;
		}
		UiUtils.showMessage(context, message);
	}

	@Override
	public final void runPendingCallback() {
		ActionListener actionListener = ((ActionHolder) this.target).actionListener;
		// Does nothing when no action listener is set.
		if (actionListener != null) {
			actionListener.onAction();
		}
	}

	@Override
	public final ViewGroup.LayoutParams createLayoutParams() {
		// -2 is WRAP_CONTENT, so the view wraps its content in both directions.
		return new ViewGroup.LayoutParams(-2, -2);
	}

	@Override
	public final int getPaddingEnd() {
		return ((ExtendedFloatingActionButton) target).f0;
	}

	@Override
	public final int getPaddingStart() {
		return ((ExtendedFloatingActionButton) target).e0;
	}

	@Override
	public final int getFabHeight() {
		return ((ExtendedFloatingActionButton) target).getMeasuredHeight();
	}

	@Override
	public final int getFabWidth() {
		// Measured width minus the collapsed padding on both sides, plus e0 and f0. With measured
		// 200, collapsed padding 16 and e0 and f0 of 12 each: 200 - 32 + 24 = 192.
		return ((ExtendedFloatingActionButton) target).getMeasuredWidth() -
				((ExtendedFloatingActionButton) target).getCollapsedPadding() * 2 +
				((ExtendedFloatingActionButton) target).e0 +
				((ExtendedFloatingActionButton) target).f0;
	}

	@Override
	public final boolean handleSwipe(View view) {
		switch (this.type) {
			case 7:
				// Targets the page after the view's current one, moving there smoothly only when
				// viewPager.T is set; true is returned either way.
				int currentItem = ((ViewPager2) view).getCurrentItem() + 1;
				ViewPager2 viewPager = ((androidx.viewpager2.widget.k_2) this.target).z;
				if (viewPager.T) {
					viewPager.f(currentItem, true);
				}
				return true;
			default:
				// When w rejects the view it is left untouched and false is returned.
				if (((SwipeDismissBehavior) this.target).w(view)) {
					WeakHashMap weakHashMap = ViewRegistry.views;
					boolean rtl = ViewCompat.d(view) == 1;
					int i = ((SwipeDismissBehavior) this.target).y;
					// Slides the view one full width out. The offset is negative when y is 0 and d
					// returned 1, or y is 1 and d did not; otherwise it is positive.
					view.offsetLeftAndRight((i == 0 && rtl) || (i == 1 && !rtl) ? -view.getWidth() :
							view.getWidth());
					// Alpha 0 hides the moved view; the dismiss listener, if present, is notified
					// last.
					view.setAlpha(0.0f);
					com.google.android.material.bottomappbar.b_2 dismissListener =
							((SwipeDismissBehavior) this.target).v;
					if (dismissListener != null) {
						dismissListener.l(view);
					}
					return true;
				}
				return false;
		}
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat,
			InitialPadding padding) {
		boolean secondChanged;
		boolean firstChanged;
		secondChanged = false;
		// Copies up to three inset values into the bar, each guarded by its own flag. A change to
		// the first value alone never triggers the relayout below.
		if (((BottomAppBar) this.target).K0) {
			((BottomAppBar) this.target).R0 = windowInsetsCompat.a();
		}
		if (((BottomAppBar) this.target).L0) {
			firstChanged = ((BottomAppBar) this.target).T0_3 != windowInsetsCompat.b();
			((BottomAppBar) this.target).T0_3 = windowInsetsCompat.b();
		} else {
			firstChanged = false;
		}
		if (((BottomAppBar) this.target).M0) {
			boolean changed = ((BottomAppBar) this.target).S0 != windowInsetsCompat.c();
			((BottomAppBar) this.target).S0 = windowInsetsCompat.c();
			secondChanged = changed;
		}
		// A change to the second or third value cancels both animators, where present, before V
		// and U run. The insets are returned unchanged.
		if (firstChanged || secondChanged) {
			BottomAppBar bottomAppBar = (BottomAppBar) this.target;
			Animator animator = bottomAppBar.B0;
			if (animator != null) {
				animator.cancel();
			}
			Animator animator2 = bottomAppBar.A0;
			if (animator2 != null) {
				animator2.cancel();
			}
			((BottomAppBar) this.target).V();
			((BottomAppBar) this.target).U();
		}
		return windowInsetsCompat;
	}

	@Override
	public final Iterable getSupertypeDescriptors(Object obj) {
		ClassResolver resolver = (ClassResolver) this.target;
		Classifier classifier = (ClassSymbol) obj;
		PropertyHandle[] properties = ClassResolver.properties;
		Collection collection = classifier.getTypeConstructor().getSupertypes();
		Iterable iterable = (Iterable) collection;
		ArrayList arrayList = new ArrayList();
		for (KotlinType kotlinType : (Iterable<KotlinType>) iterable) {
			Classifier declaration = kotlinType.x0().getDeclaration();
			ClassScope scope = null;
			Classifier original;
			if (declaration != null) {
				original = declaration.getOriginal();
			} else {
				original = null;
			}
			ClassSymbol symbol;
			if (original instanceof ClassSymbol) {
				symbol = (ClassSymbol) original;
			} else {
				symbol = null;
			}
			if (symbol != null) {
				scope = resolver.resolveScope(symbol);
			}
			if (scope != null) {
				arrayList.add(scope);
			}
		}
		return arrayList;
	}

	@Override
	public final void onMenuModeChange(MenuBuilder menuBuilder) {

	}

	@Override
	public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
		((NavigationView) this.target).getClass();
		// Always returns false for any item.
		return false;
	}

	@Override
	public final void onReceiveResult(int i, Object obj) {
		// Every code, including 6 to 8 whose payload is cast to Throwable, is passed on as the
		// receiver's result code.
		if (i == 6 || i == 7 || i == 8) {
			Throwable th = (Throwable) obj;
		}
		((ProfileInstallReceiver) this.target).setResultCode(i);
	}
}
