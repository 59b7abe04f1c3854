package unnamed;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

/** Callback interface for when ChipGroup's chip selection changes */
public interface ChipSelectionListener extends ChipGroup.OnCheckedStateChangeListener {
  /**
   * Called when the selected chips change
   *
   * @param group the ChipGroup whose selection changed
   * @param selectedChips the current selection
   */
  void onChipSelectionChanged(ChipGroup group, ArrayList selectedChips);

  @Override
  default void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
    onChipSelectionChanged(group, new ArrayList(checkedIds));
  }
}
