/*
 * Holds final references to a LinearLayoutCompat root, a ChipGroup, four Chips, a RecyclerView and
 * the TextView emptyText. There is no inflate method, so whoever builds it must find and pass
 * every view.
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

/** A view binding for chips panel views. */
public final class ChipPanelBinding implements ViewBinding {
  @NonNull public final LinearLayoutCompat rootView;

  @NonNull public final Chip chipAll;

  @NonNull public final Chip chipArchived;

  @NonNull public final ChipGroup chipGroup;

  @NonNull public final Chip chipFavorite;

  @NonNull public final Chip chipRecent;

  @NonNull public final TextView emptyText;

  @NonNull public final RecyclerView recyclerView;

  /**
   * Parameter order differs from field order, with recyclerView before emptyText. The four Chip
   * parameters share one type, so swapping them still compiles.
   */
  public ChipPanelBinding(
      @NonNull LinearLayoutCompat rootView,
      @NonNull Chip chipAll,
      @NonNull Chip chipArchived,
      @NonNull ChipGroup chipGroup,
      @NonNull Chip chipFavorite,
      @NonNull Chip chipRecent,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.chipAll = chipAll;
    this.chipArchived = chipArchived;
    this.chipGroup = chipGroup;
    this.chipFavorite = chipFavorite;
    this.chipRecent = chipRecent;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
