/*
 * Holds final references to a LinearLayoutCompat root, a ChipGroup, three Chips, a RecyclerView
 * and a TextView. The caller supplies every view, since no inflate method exists here.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/** A view binding for filter views. */
public final class FilterPanelBinding implements ViewBinding {
  @NonNull public final LinearLayoutCompat rootView;

  @NonNull public final Chip chipAll;

  @NonNull public final ChipGroup chipGroup;

  @NonNull public final Chip chipRecent;

  @NonNull public final Chip filterFavorite;

  @NonNull public final TextView emptyText;

  @NonNull public final RecyclerView recyclerView;

  /**
   * The Chips come in the order chipAll, chipRecent, then filterFavorite after chipGroup. All are
   * Chips, so a swapped argument still compiles.
   */
  public FilterPanelBinding(
      @NonNull LinearLayoutCompat rootView,
      @NonNull Chip chipAll,
      @NonNull Chip chipRecent,
      @NonNull ChipGroup chipGroup,
      @NonNull Chip filterFavorite,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.chipAll = chipAll;
    this.chipRecent = chipRecent;
    this.chipGroup = chipGroup;
    this.filterFavorite = filterFavorite;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
