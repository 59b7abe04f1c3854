package unnamed;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

/** Callback interface for when ChipGroup's chip selection changes */
public interface ChipSelectionListener {
  /**
   * Called when the selected chips change
   *
   * @param group the ChipGroup whose selection changed
   * @param selectedChips the current selection
   */
  void onChipSelectionChanged(ChipGroup group, ArrayList selectedChips);
}
